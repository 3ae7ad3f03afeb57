/*
 * Drives the SelroVia MIDlet end to end inside MicroEmulator's headless host, then checks screens,
 * board fields and stored progress after each step. Helpers pause briefly and then read the
 * current Displayable and its command UI. command fires a soft-key command by its label, pick
 * opens New/Load and confirms a list entry, keys turns digit characters into numeric key presses
 * on the main canvas, and board reads the canvas's private board field by reflection. All tests
 * share one MIDlet and its in-memory records, so the name-sorted order matters: saves and unlocked
 * levels carry over from one test to the next.
 */
package selrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import unnamed.Board;
import unnamed.GameProgress;

/**
 * One test a job of ../shared/JOBS.md, run in order against the real MIDlet in MicroEmulator's
 * headless host. Exit ends the MIDlet, so it runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SelroViaTest {

	/**
	 * Set once in start and used by every test and helper, so no test gets a fresh MIDlet.
	 */
	private static SelroVia app;

	@BeforeClass
	public static void start() {
		// The arguments select an in-memory record store and the system class loader, and then
		// name the MIDlet class to run.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "selrovia.SelroVia"});
		app = (SelroVia) MIDletBridge.getCurrentMIDlet();
	}

	private static Displayable shown() throws InterruptedException {
		// Every helper that reads the display goes through this pause, so screen changes from
		// earlier calls have taken effect before the current screen is read.
		Thread.sleep(400);
		return Display.getDisplay(app).getCurrent();
	}

	private static Vector labels() throws InterruptedException {
		shown();
		Vector labels = new Vector();
		// Command labels come from the emulator's UI for the current screen, because a MIDP
		// Displayable offers no getter for its commands.
		Vector commands = MIDletBridge.getMIDletAccess(app).getDisplayAccess().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			labels.addElement(((CommandUI) commands.elementAt(i)).getCommand().getLabel());
		}
		return labels;
	}

	/** Fires the shown screen's command with this label, as its soft key does. */
	private static void command(String label) throws InterruptedException {
		Displayable d = shown();
		DisplayAccess access = MIDletBridge.getMIDletAccess(app).getDisplayAccess();
		Vector commands = access.getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command c = ((CommandUI) commands.elementAt(i)).getCommand();
			if (c.getLabel().equals(label)) {
				// The current screen is passed as the source, as it would be when the soft key is
				// pressed.
				access.commandAction(c, d);
				return;
			}
		}
		fail("no command " + label + " on " + d);
	}

	private static List newLoad() throws InterruptedException {
		command("New/Load");
		return (List) shown();
	}

	private static void pick(String entry) throws InterruptedException {
		List list = newLoad();
		for (int i = 0; i < list.size(); i++) {
			if (list.getString(i).equals(entry)) {
				list.setSelectedIndex(i, true);
				command("Ok");
				return;
			}
		}
		fail("no entry " + entry);
	}

	private static void keys(String digits) {
		for (int i = 0; i < digits.length(); i++) {
			// KEY_NUM0 to KEY_NUM9 are consecutive codes, so '6' gives KEY_NUM0 + 6, which is
			// KEY_NUM6. keyPressed is called directly, with no pause between keys.
			app.mainMenu.keyPressed(Canvas.KEY_NUM0 + digits.charAt(i) - '0');
		}
	}

	private static Board board() throws Exception {
		// getDeclaredField finds only fields declared by the canvas's runtime class itself.
		Field f = app.mainMenu.getClass().getDeclaredField("board");
		f.setAccessible(true);
		return (Board) f.get(app.mainMenu);
	}

	private static void save(String title) throws InterruptedException {
		command("Save");
		// The first Save opens the title box, and the second Save, issued on that box, stores the
		// game under the title.
		app.saveScreen.textBox.setString(title);
		command("Save");
	}

	@Test
	public void job01StartShowsBoardWithCommands() throws Exception {
		assertSame(app.mainMenu, shown());
		Vector labels = labels();
		// Only presence is checked, not the order or the count of commands.
		String[] expected = {"Undo", "Start Over", "New/Load", "Save", "Help", "Exit", "Unlock"};
		for (int i = 0; i < expected.length; i++) {
			assertTrue(expected[i], labels.contains(expected[i]));
		}
		assertEquals(Board.INIT, board().state);
	}

	@Test
	public void job02KeysMoveOnlyOntoGreenTargets() throws Exception {
		pick("Classic Game");
		keys("6");
		keys("5");
		Board b = board();
		assertEquals(1, b.cellAt(6, 5));
		assertEquals('|', b.cellAt(9, 5));
		keys("6");
		keys("6"); // off the board: nothing
		keys("1");
		assertEquals(2, b.cellAt(9, 5));
		assertEquals(3, b.cellAt(7, 3));
		keys("3");
		keys("7"); // onto a filled cell: nothing
		// Keys 5, 6, 1 and 3 each made a move; the key 6 off the board and the key 7 onto a filled
		// cell add nothing, so the count is 4.
		assertEquals(4, b.moveCount);
		assertEquals("(10,2) (8,4) (10,6) (7,6) ", b.moveHistory);
	}

	@Test
	public void job03PointerPicksStartThenGreenTarget() throws Exception {
		pick("Classic Game");
		// A paint comes before any pointer event. The next two lines repeat the board's layout:
		// ten square cells across the shorter side, centred horizontally. On a 240x320 screen,
		// cell is 24 and left is 0.
		app.mainMenu.paint(Image.createImage(app.mainMenu.getWidth(), app.mainMenu.getHeight()).getGraphics());
		int cell = Math.min(app.mainMenu.getWidth(), app.mainMenu.getHeight()) / 10;
		int left = (app.mainMenu.getWidth() - 10 * cell) / 2;
		app.mainMenu.pointerPressed(left + 2 * cell + 1, 10 * cell + 1); // below the board: nothing
		assertEquals(5, board().cursorCol);
		// The +1 keeps each press inside the cell, off its top-left edge.
		app.mainMenu.pointerPressed(left + 2 * cell + 1, 2 * cell + 1);
		app.mainMenu.pointerPressed(left + 3 * cell + 1, 3 * cell + 1); // not green
		app.mainMenu.pointerPressed(left + 5 * cell + 1, 2 * cell + 1);
		Board b = board();
		assertEquals(1, b.cellAt(2, 2));
		assertEquals(0, b.cellAt(3, 3));
		assertEquals(2, b.cellAt(5, 2));
		assertEquals(Board.STARTED, b.state);
	}

	@Test
	public void job04UndoAndStartOver() throws Exception {
		pick("Classic Game");
		keys("56");
		command("Undo");
		Board b = board();
		assertEquals(1, b.moveCount);
		assertEquals(5, b.cursorRow);
		assertEquals('|', b.cellAt(8, 5));
		command("Undo");
		assertEquals(Board.INIT, b.state);
		assertEquals(0, b.cellAt(5, 5));
		command("Undo"); // nothing left to take back
		assertEquals(0, b.moveCount);
		keys("56");
		command("Start Over");
		shown();
		assertEquals(0, board().moveCount);
		assertEquals(Board.INIT, board().state);
	}

	@Test
	public void job05NewGameChoices() throws Exception {
		pick("Discover the Image");
		// Discover the Image picks a level from 1 to 3.
		assertTrue(app.mainMenu.level >= 1 && app.mainMenu.level <= 3);
		keys("5");
		Image screen = Image.createImage(app.mainMenu.getWidth(), app.mainMenu.getHeight());
		app.mainMenu.paint(screen.getGraphics());
		int cell = Math.min(app.mainMenu.getWidth(), app.mainMenu.getHeight()) / 10;
		int[] pixel = new int[1];
		// Samples the centre pixel of cell (5,5), which the key 5 has just filled.
		screen.getRGB(pixel, 0, 1, (app.mainMenu.getWidth() - 10 * cell) / 2 + 5 * cell + cell / 2, 5 * cell + cell / 2, 1, 1);
		// getRGB includes alpha, so only the low 24 colour bits are compared.
		assertNotEquals(0xFFFFFF, pixel[0] & 0xFFFFFF); // a piece of the picture, not white
		assertNotEquals(0, pixel[0] & 0xFFFFFF); // nor the plain filled cell

		pick("-Level 1");
		assertEquals(1000, app.mainMenu.level);
		int walls = 0;
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 10; c++) {
				walls += board().cellAt(r, c) == 'z' ? 1 : 0;
			}
		}
		// Level 1 starts with 89 cells already filled, and each of them also counts as a target.
		assertEquals(89, walls);
		assertEquals(89, board().targetCount);

		List list = newLoad();
		list.setSelectedIndex(2, true); // "Choose Level..." does nothing
		command("Ok");
		assertSame(list, shown());
		command("Exit");
		assertSame(app.mainMenu, shown());
		assertEquals(1000, app.mainMenu.level);
	}

	@Test
	public void job06CompleteLevelUnlocksNext() throws Exception {
		pick("-Level 1");
		// From the 89 prefilled cells, this sequence fills the last 11 and completes the level.
		keys("85" + "8617617617");
		Alert alert = (Alert) shown();
		assertEquals("Congratulations", alert.getTitle());
		assertTrue(alert.getString().indexOf("A new Level") > 0);
		// A newly made GameProgress reports the level held in the record store, which completing
		// level 1 raised to 2.
		assertEquals(2, new GameProgress().level);
		command("OK");
		// Entry 4 of the list now names the newly unlocked level.
		assertTrue(newLoad().getString(4).equals("-Level 2"));
		command("Exit");

		// completing a level below the highest unlocked one unlocks nothing more
		pick("-Level 1");
		keys("85" + "8617617617");
		assertEquals("Level Completed!", ((Alert) shown()).getString());
		assertEquals(2, new GameProgress().level);
		command("OK");
	}

	@Test
	public void job07SaveAsksTitleAndOverwrites() throws Exception {
		pick("Classic Game");
		keys("5");
		command("Save");
		assertEquals("mySaveGame", app.saveScreen.textBox.getString());
		app.saveScreen.textBox.setString("");
		command("Save"); // an empty title puts the default back and stays
		assertSame(app.saveScreen.textBox, shown());
		assertEquals("mySaveGame", app.saveScreen.textBox.getString());
		app.saveScreen.textBox.setString("slot");
		command("Save");
		assertSame(app.mainMenu, shown());
		keys("6");
		save("slot");
		List list = newLoad();
		int slots = 0;
		for (int i = 0; i < list.size(); i++) {
			// Save names are listed with a leading space. Exactly one entry shows that the second
			// save replaced the first.
			slots += list.getString(i).equals(" slot") ? 1 : 0;
		}
		assertEquals(1, slots);
		command("Exit");
		pick(" slot");
		// The save holds both moves, made with the keys 5 and 6.
		assertEquals(2, board().moveCount);
	}

	@Test
	public void job08LoadRestoresAPlayableBoard() throws Exception {
		pick("Classic Game");
		save("fresh");
		pick("-Level 1");
		keys("85" + "8");
		save("lvl");
		pick("Classic Game");

		pick(" fresh");
		assertSame(app.mainMenu, shown());
		// Level 0 marks the classic game.
		assertEquals(0, app.mainMenu.level);
		assertEquals(Board.INIT, board().state);
		keys("5");
		assertEquals(1, board().cellAt(5, 5));

		pick(" lvl");
		assertEquals(1000, app.mainMenu.level);
		// The 89 prefilled cells count as moves, and keys 5 and 8 add two more, giving 91. Undoing
		// both moves returns to 89 and to INIT.
		assertEquals(91, board().moveCount);
		command("Undo");
		command("Undo");
		assertEquals(Board.INIT, board().state);
		assertEquals(89, board().moveCount);
	}

	@Test
	public void job09UnlockRefusesWrongOrShortEntries() throws Exception {
		// One entry has the right length but a wrong value, and one is a digit short.
		String[] entries = {"00000", "1234"};
		for (int i = 0; i < entries.length; i++) {
			command("Unlock");
			// The unlock box's title shows the stored code number.
			assertEquals("Number " + new GameProgress().code, app.unlockScreen.textBox.getTitle());
			app.unlockScreen.textBox.setString(entries[i]);
			command("Unlock");
			assertSame(app.mainMenu, shown());
			assertEquals(0, new GameProgress().score);
			assertTrue(labels().contains("Unlock"));
		}
	}

	@Test
	public void job10Help() throws Exception {
		command("Help");
		assertEquals("10x10 Help", ((Alert) shown()).getTitle());
		command("OK");
		assertSame(app.mainMenu, shown());
	}

	@Test
	public void job11Exit() throws Exception {
		command("Exit");
		Thread.sleep(400);
		// After Exit the host no longer reports this MIDlet as the current one.
		assertNotEquals(app, MIDletBridge.getCurrentMIDlet());
	}
}
