/*
 * MIDlet entry point that owns the game's screens and switches the display between them. The
 * puzzle canvas and save screen are created in the constructor, while the load menu, unlock screen
 * and help alert are built anew each time their start method is called. Each start method puts one
 * screen on the display, and the load and save screens return to the puzzle by calling startApp
 * again, which expects mainMenu to exist already.
 */
package selrovia;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameProgress;
import unnamed.HelpAlert;
import unnamed.LoadMenu;
import unnamed.PuzzleCanvas;
import unnamed.SaveScreen;
import unnamed.SplashCanvas;

public class SelroVia extends MIDlet {

	public PuzzleCanvas mainMenu;

	public HelpAlert helpAlert;

	public LoadMenu loadMenu;

	public SaveScreen saveScreen;

	public SaveScreen unlockScreen;

	/**
	 * Set to 1 on the first startApp call so the splash screen is shown only once per run.
	 */
	public byte started = 0;

	public void startApp() {
		if (started == 0) {
			started = 1;
			SplashCanvas splash = new SplashCanvas(this);
			Display.getDisplay(this).setCurrent(splash);
			// Blocks the calling thread for five seconds while the splash stays on screen, then
			// falls through to the main menu.
			try {
				Thread.sleep(5000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		mainMenu.updateUnlockCommand();
		mainMenu.setCommandListener(mainMenu);
		Display.getDisplay(this).setCurrent(mainMenu);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean uncond) {
	}

	/**
	 * Creates a new instance of SelroVia
	 */
	public SelroVia() {
		mainMenu = new PuzzleCanvas(this);
		saveScreen = new SaveScreen(this);
	}

	public void startLoader() {
		loadMenu = new LoadMenu(this);
		loadMenu.setCommandListener(loadMenu);
		Display.getDisplay(this).setCurrent(loadMenu.levelList);
	}

	public void startSaver() {
		saveScreen.setCommandListener(saveScreen);
		Display.getDisplay(this).setCurrent(saveScreen.textBox);
	}

	public void startUnlocker() {
		unlockScreen = new SaveScreen(this, new GameProgress());
		unlockScreen.setCommandListener(unlockScreen);
		Display.getDisplay(this).setCurrent(unlockScreen.textBox);
	}

	public void startHelp() {
		helpAlert = new HelpAlert(this);
		startHelp(helpAlert);
	}

	public void startHelp(HelpAlert help) {
		Display.getDisplay(this).setCurrent(help.alert);
	}
}
