/*
 * Text entry screen with two modes: saving the current game under a typed title, or entering a
 * five-digit code to unlock levels. The first constructor builds the save mode and the second the
 * unlock mode, each adding only its own command, so levelInfo stays null only in save mode, where
 * the unlock branch cannot run. Each completed action ends by calling startApp to return to the
 * puzzle canvas.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import selrovia.SelroVia;

public final class SaveScreen
        extends Canvas
        implements CommandListener {

    public SelroVia app;

    public TextBox textBox;
    public GameProgress levelInfo;
    private Command exitCommand = new Command("Exit", Command.EXIT, 5);
    private Command saveCommand = new Command("Save", Command.OK, 0);
    private Command unlockCommand = new Command("Unlock", Command.OK, 0);
    private String defaultName = "mySaveGame";

    /**
     * Creates a new instance of SaveScreen
     */
    public SaveScreen(SelroVia app) {
        this.app = app;
        // Titles are capped at 12 characters; constraint 0 allows any text.
        textBox = new TextBox("Save Game Title", defaultName, 12, 0);
        textBox.addCommand(exitCommand);
        textBox.addCommand(saveCommand);
        textBox.setCommandListener(this);
    }

    /**
     * Creates an unlock screen for the given level info
     */
    public SaveScreen(SelroVia app, GameProgress levelInfo) {
        this.app = app;
        this.levelInfo = levelInfo;
        // Numeric entry only, with the level code shown in the title.
        textBox = new TextBox("Number " + levelInfo.code, "", 12, TextField.DECIMAL);
        textBox.addCommand(exitCommand);
        textBox.addCommand(unlockCommand);
        textBox.setCommandListener(this);
    }

    public final void paint(Graphics g) {
    }

    public void commandAction(Command c, Displayable d) {
        if (c == saveCommand) {
            String title = textBox.getString();
            if (title.length() > 0) {
                app.mainMenu.saveGame(title);
                app.startApp();
            }
            // suggest title again and stay
            else {
                textBox.setString(defaultName);
            }
        }
        if (c == unlockCommand) {
            String unlockCode = textBox.getString();
            // Wrong lengths, non-numeric input and failed checks are dropped without a message,
            // and the screen still returns to the puzzle.
            if (unlockCode.length() == 5) {
                try {
                    int codeVal = Integer.parseInt(unlockCode);
                    if (GameProgress.checkCode(levelInfo.code, codeVal)) {
                        levelInfo.setScore(codeVal);
                    }
                } catch (NumberFormatException ex) {
                }
            }
            app.startApp();
        }

        if (c == exitCommand) {
            app.startApp();
        }
    }
}
