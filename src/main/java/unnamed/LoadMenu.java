/*
 * Builds the list of new-game, level and saved-game choices and turns the user's pick into a board
 * on the puzzle canvas. Each accepted selection sets a level or restores a save on app.mainMenu
 * and then calls startApp to go back there, and Exit returns without changes. The Canvas itself
 * draws nothing; only levelList is displayed.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

import selrovia.SelroVia;

public final class LoadMenu
        extends Canvas
        implements CommandListener {

    public SelroVia app;

    public List levelList = null;
    private Command exitCommand = new Command("Exit", Command.EXIT, 5);
    private Command okCommand = new Command("Ok", Command.OK, 0);

    /**
     * Creates a new instance of LoadMenu
     */
    public LoadMenu(SelroVia app) {
        this.app = app;
        // Fixed order: index 0 is the classic game, 1 a random image level, then the "Choose
        // Level..." header, one "-Level n" entry per level in GameProgress, "Load Game...", and
        // saved games, recognised later by a leading space.
        levelList = new List("New/Load Game", List.IMPLICIT);
        levelList.append("Classic Game", null);
        levelList.append("Discover the Image", null);
        levelList.append("Choose Level...", null);
        GameProgress progress = new GameProgress();

        for (int i = 1; i <= progress.level; i++) {
            levelList.append("-Level " + i, null);
        }
        levelList.append("Load Game...", null);
        app.mainMenu.loadGameList(levelList);

        levelList.addCommand(exitCommand);
        levelList.addCommand(okCommand);
        levelList.setCommandListener(this);
    }

    public final void paint(Graphics g) {
    }

    public void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND || c == okCommand) {
            int itemId = levelList.getSelectedIndex();
            if (itemId == 0 || itemId == 1) {
                int levelId = itemId;

                // choose random image level
                if (itemId > 0) {
                    levelId = app.mainMenu.pickRandomLevel();
                }
                app.mainMenu.setLevel(levelId);
                app.startApp();
            }
            // Header entries start with neither a space nor a dash, so picking one changes
            // nothing.
            String item = levelList.getString(itemId);
            // saved puzzle
            if (item.startsWith(" ")) {
                app.mainMenu.restoreGame(item.substring(1));
                app.startApp();
            }

            // level
            if (item.startsWith("-")) {

                // "-Level 12" yields 12 and board id 1011, which Board hands to LevelBuilder as
                // level 12.
                int level = Integer.parseInt(item.substring(item.lastIndexOf(' ') + 1));

                app.mainMenu.setLevel(999 + level);
                app.startApp();
            }

        }
        // on 'exit' return to puzzle board
        if (c == exitCommand) {
            app.startApp();
        }
    }
}
