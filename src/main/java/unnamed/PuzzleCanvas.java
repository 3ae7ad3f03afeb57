package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import selrovia.ResourceLoader;
import selrovia.SelroVia;

/**
 * Main drawing/input canvas. The board is a 10 x 10 grid of cells.
 * Moves are made with the pointer, the number keys or the
 * directional keys (mapped to KEY_NUM2/4/6/8 and FIRE to KEY_NUM5).
 */
public final class PuzzleCanvas extends Canvas implements CommandListener {

    private Board board;
    private int cellSize;
    private int cornerRadius;
    private int boardLeft;

    private Image boardImage = null;

    public boolean imageStale = true;

    private Random random = new Random();
    public int level = 1;

    private String[] imageFiles = {
            "i1.dat","i2.dat","i3.dat","i4.dat","i5.dat",
            "i6.dat","i7.dat","i8.dat","i9.dat","i10.dat",
            "i11.dat","i12.dat","i13.dat"
    };

    public SelroVia app;

    private Command undoCommand = new Command("Undo", Command.BACK, 1);
    private Command startOverCommand = new Command("Start Over", Command.SCREEN, 1);
    private Command loadCommand = new Command("New/Load", Command.SCREEN, 2);
    private Command saveCommand = new Command("Save", Command.SCREEN, 3);
    private Command unlockCommand = new Command("Unlock", Command.SCREEN, 4);
    private Command helpCommand = new Command("Help", Command.HELP, 5);
    private Command exitCommand = new Command("Exit", Command.EXIT, 6);

    public SaveStore slots = new SaveStore();

    // Constructor
    public PuzzleCanvas(SelroVia app) {
        // Initialize the game board
        board = new Board(level, null);
        this.app = app;
        // Add the commands to the canvas

        addCommand(undoCommand);
        addCommand(startOverCommand);
        addCommand(loadCommand);
        addCommand(saveCommand);

        addCommand(helpCommand);
        addCommand(exitCommand);

        pickRandomLevel();
    }

    // Updates the unlock command based on the current score
    public final void updateUnlockCommand() {
        GameProgress progress = new GameProgress();
        int progressScore = progress.score;
        // removeCommand does nothing if the command is absent. The command is re-added only while
        // the stored score is 0, so it never appears twice.
        removeCommand(unlockCommand);
        if (progressScore == 0) {
            addCommand(unlockCommand);
        }
    }

    // Randomly selects a level for the game
    public final int pickRandomLevel() {
        int progressState = 3; // Default number of selectable images
        GameProgress progress = new GameProgress();
        if (GameProgress.checkCode(progress.code, progress.score)) {
            progressState = imageFiles.length;
        }
        // nextInt() can be negative, and so can the remainder. With progressState 3 it lies in
        // -2..2, and the sign flip below turns it into 0..2.
        level = random.nextInt() % progressState;
        if (level < 0) {
            level *= -1;
        }
        // Shifts the range to 1..progressState. Level 0 is never picked here.
        level++;
        imageStale = true; // Mark the image as stale to reload it
        return level;
    }

    // Loads the board image based on the selected level
    private void loadBoardImage() {
        // The index wraps with modulo. Level 1 reads i2.dat and level 13 reads i1.dat.
        String imageFileName = imageFiles[level % imageFiles.length];
        ResourceLoader resourceLoader = new ResourceLoader();
        Image sourceImage = resourceLoader.loadImage(imageFileName);
        // With no source image, boardImage is cleared, and drawCell then draws plain rounded
        // rectangles instead of picture pieces.
        if (sourceImage == null) {
            boardImage = null;
        }
        // boardImage must already hold a blank image whose size is the scaling target. paint
        // creates it just before calling this method. If it is null, nothing is loaded.
        if (sourceImage != null && boardImage != null) {
            boardImage = scaleImage(sourceImage, boardImage.getWidth(), boardImage.getHeight());
        }
    }

    // Scales an image to the specified width and height using nearest-neighbor interpolation
    private static Image scaleImage(Image src, int targetWidth, int targetHeight) {
        Image stretchedImg;
        Image scaledImg;
        Graphics g;
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        // Scaling takes two passes. Columns are stretched first into an image that keeps the
        // source height, and its rows are then picked in the second loop.
        stretchedImg = Image.createImage(targetWidth, srcHeight);
        g = stretchedImg.getGraphics();
        // The ratio is kept in 16.16 fixed point to avoid floats. For a 200-pixel source scaled to
        // 100, ratioX is 2 << 16 = 131072, so every second source column is used. It fits in an
        // int only for source widths below 32768.
        int ratioX = (srcWidth << 16) / targetWidth;
        // Starting half a step in samples the middle of each source span. In the 200-to-100
        // example x starts at 65536, so the columns used are 1, 3, 5 and so on, not 0, 2, 4.
        int x = ratioX / 2;
        // Scale horizontally
        for (int i = 0; i < targetWidth; i++) {
            g.setClip(i, 0, 1, srcHeight);
            int sx = x >> 16;
            // The one-pixel clip lets only one column through. Shifting the whole source left by
            // sx places source column sx exactly on target column i.
            g.drawImage(src, i - sx, 0, Graphics.TOP | Graphics.LEFT);
            x += ratioX;
        }
        scaledImg = Image.createImage(targetWidth, targetHeight);
        g = scaledImg.getGraphics();
        int ratioY = (srcHeight << 16) / targetHeight;
        int y = ratioY / 2;
        // Scale vertically
        for (int i = 0; i < targetHeight; i++) {
            g.setClip(0, i, targetWidth, 1);
            int sy = y >> 16;
            g.drawImage(stretchedImg, 0, i - sy, Graphics.TOP | Graphics.LEFT);
            y += ratioY;
        }
        return scaledImg;
    }

    // Draws a portion of the image at the cell location
    private void drawCellImage(Graphics g, int cellX, int cellY, int cellSize, int boardX) {
        // The clip exposes one cell of the board, and boardImage is drawn over the whole board
        // behind it. boardX is the board's left edge.
        g.setClip(boardX + cellX * cellSize, cellY * cellSize,
                cellSize, cellSize);
        // The clip is reset afterwards so that the outlines and text drawn later are not cut to
        // this cell.
        g.drawImage(boardImage, boardX, 0, 0);
        // Reset the clip rectangle
        g.setClip(0, 0, getWidth(), getHeight());
    }

    // Draws a single cell on the board (image, color-filled, or empty)
    private void drawCell(final Graphics g, final int col, final int row) {
        // The 'z' and '|' cases draw their own outline and break out of this block. Empty and
        // default cells fall through to the shared outline at the end.
        outline:
        {
            switch (board.cellAt(col, row)) {
                case 0:
                    // Empty cell
                    g.setColor(gridColor);
                    break;
                case 'z':
                    // Draw gray cell with rounded corners
                    g.setColor(gridColor);
                    g.drawRect(boardLeft + (col * cellSize), (row * cellSize),
                            (cellSize - 1), (cellSize - 1));
                    g.setColor(grayColor);
                    g.fillRoundRect(boardLeft + (col * cellSize) + 2, (row * cellSize) + 2,
                            cellSize - 4, cellSize - 4, cornerRadius, cornerRadius);
                    // The outline is already drawn, skip the one below
                    break outline;
                case '|':
                    // Draw green cell with rounded corners
                    g.setColor(gridColor);
                    g.drawRect(boardLeft + (col * cellSize), (row * cellSize),
                            (cellSize - 1), (cellSize - 1));
                    g.setColor(filledColor);
                    g.fillRoundRect(boardLeft + (col * cellSize) + 2, (row * cellSize) + 2,
                            cellSize - 4, cellSize - 4, cornerRadius, cornerRadius);
                    // The outline is already drawn, skip the one below
                    break outline;
                // Picture pieces are used only for levels 1..999. Levels from 1000 up, and a
                // missing image, get a rectangle filled in gridColor.
                default:
                    // Default case: Draw a filled round rectangle or an image
                    g.setColor(gridColor);
                    // Use the image for visual cell filling (if available and applicable)
                    if (boardImage != null && level != 0 && level <= 999) {
                        // Draw a portion of the image on the cell
                        drawCellImage(g, col, row, cellSize, boardLeft);
                    } else {
                        // Draw a filled round rectangle when the image is not available
                        g.fillRoundRect(boardLeft + (col * cellSize) + 2, (row * cellSize) + 2,
                                cellSize - 4, cellSize - 4, cornerRadius, cornerRadius);
                    }
                    break;
            }
            g.drawRect(boardLeft + (col * cellSize), (row * cellSize),
                    (cellSize - 1), (cellSize - 1));
        }
        // When the cell's value equals the move count, the frame goes at the cursor, not at (col,
        // row). cursorRow is the horizontal index and cursorCol the vertical one.
        if (board.cellAt(col, row) == board.moveCount) {
            g.setColor(cursorColor);
            g.drawRect(boardLeft + board.cursorRow * cellSize,
                    board.cursorCol * cellSize,
                    (cellSize - 1), (cellSize - 1));
        }
    }

    /** DRAW THE BOARD **************************************************************/
    //this is not efficient.  a faster way is to only redraw the squares that changed.
    public final void paint(Graphics g) {
        clearBackground(g);
        // Calculate cell size and position for drawing the board
        cellSize = Math.min(getWidth() / 10, getHeight() / 10);
        // Even cell sizes get square corners. Odd ones get a radius of cellSize - 6, for example
        // 11 for 17-pixel cells.
        if (cellSize % 2 == 0) {
            cornerRadius = 0;
        } else {
            cornerRadius = (cellSize - 6);
        }
        // Centres the board horizontally, and it always starts at y = 0. On 240 x 200 the cells
        // are 20 pixels and boardLeft is 20.
        boardLeft = (getWidth() - (cellSize * 10)) / 2;
        // Draw the game board
        if (imageStale) {
            int imageSize = 10 * cellSize;
            // A blank image of board size is made first because loadBoardImage takes its width and
            // height as the scaling target.
            boardImage = Image.createImage(imageSize, imageSize);
            loadBoardImage();
            imageStale = false;
        }
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                drawCell(g, i, j); // Draw each cell on the board
            }
        }
        // Draw the cursor on top of the cell if in cursor movement state
        if (board.state == Board.INIT) {
            // INIT is choosing the hole, STARTED is making moves and FINISHED is level completed.
            g.setColor(cursorColor);
            g.drawRect(boardLeft + board.cursorRow * cellSize,
                    board.cursorCol * cellSize, (cellSize - 1), (cellSize - 1));
        }
        // Draw the move history text at the bottom of the screen
        final Font font = g.getFont();
        int moveTextHeight = font.getHeight();
        // The move history is drawn only if a full line of text fits below the board.
        if (10 * cellSize + moveTextHeight < getHeight()) {
            g.setColor(textColor);
            g.setFont(font);

            g.drawString(board.moveHistory, 0, getHeight() - moveTextHeight, Graphics.TOP | Graphics.LEFT);
        }
    }

    private void clearBackground(Graphics g) {
        g.setColor(backgroundColor);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    // Set the level for the game
    public final void setLevel(int newLevel) {
        // This does not set imageStale, so the current picture stays.
        level = newLevel;
        board = new Board(level, null);
        repaint();
    }

    // Handles the command actions
    public final void commandAction(Command c, Displayable d) {
        if (c == startOverCommand) {
            setLevel(level); // Restart the level
        }
        if (c == undoCommand) {
            board.undo(); // Undo the last move
            repaint(); // Repaint the canvas
        }
        if (c == loadCommand) {
            app.startLoader(); // Start the loader
        }
        if (c == saveCommand) {
            app.startSaver(); // Start the saver
        }
        if (c == unlockCommand) {
            app.startUnlocker(); // Start the unlocker
        }
        if (c == helpCommand) {
            app.startHelp(); // Start the help screen
        }
        if (c == exitCommand) {
            // MIDP does not call destroyApp for notifyDestroyed, so it is called first to let the
            // app clean up.
            app.destroyApp(false); // Exit the app
            app.notifyDestroyed(); // Notify the app has been destroyed
        }
    }

    /** Touch screens **************************************************************/
    // Handle pointer pressed events
    public final void pointerPressed(int x, int y) {
        // Integer division truncates toward zero, so a tap up to one cell left of the board still
        // gives column 0.
        int interimCol = (x - boardLeft) / cellSize;
        int interimRow = y / cellSize;

        switch (board.state) {
            // The cursor follows the tap even when the cell is not empty. Only an empty cell moves
            // on to STARTED.
            case Board.INIT:
                // A tap off the board leaves the cursor where it is.
                if (interimCol < 0 || interimCol > 9 || interimRow > 9) {
                    break;
                }
                // Move the cursor and select the hole if it's empty
                board.cursorRow = interimCol;
                board.cursorCol = interimRow;
                if (board.isEmpty(board.cursorRow, board.cursorCol)) {
                    board.moveTo(board.cursorRow, board.cursorCol);
                    board.state = Board.STARTED; // Change state to selecting the origin
                }
                break;

            case Board.STARTED:
                // Select the origin for the move
                if (board.isOpen(interimCol, interimRow)) {
                    board.moveTo(interimCol, interimRow);
                    // moveTo sets FINISHED when the move completes the level.
                    if (board.state == Board.FINISHED) {
                        onLevelCompleted(); // Handle level completion
                    }
                }
                break;
        }
        repaint(); // Repaint the canvas
    }

    // Handle key pressed events
    public final void keyPressed(int keyCode) {
        // Map the game action, if any, to the matching number key
        switch (this.getGameAction(keyCode)) {
            case Canvas.UP:
                keyCode = Canvas.KEY_NUM2;
                break;
            case Canvas.DOWN:
                keyCode = Canvas.KEY_NUM8;
                break;
            case Canvas.LEFT:
                keyCode = Canvas.KEY_NUM4;
                break;
            case Canvas.RIGHT:
                keyCode = Canvas.KEY_NUM6;
                break;
            case Canvas.FIRE:
                keyCode = Canvas.KEY_NUM5;
                break;
            default:
                break;
        }

        // Directional keys were rewritten to number keys above, so one code path serves both.
        switch (board.state) {
            case Board.INIT:
                // Move the cursor or select the hole
                switch (keyCode) {
                    case Canvas.KEY_NUM2:
                        if (board.cursorCol > 0) {
                            board.cursorCol--; // Move cursor up
                        }
                        break;
                    case Canvas.KEY_NUM8:
                        if (board.cursorCol < 9) {
                            board.cursorCol++; // Move cursor down
                        }
                        break;
                    case Canvas.KEY_NUM6:
                        if (board.cursorRow < 9) {
                            board.cursorRow++; // Move cursor right
                        }
                        break;
                    case Canvas.KEY_NUM4:
                        if (board.cursorRow > 0) {
                            board.cursorRow--; // Move cursor left
                        }
                        break;
                    // Only in INIT does 5 select a hole. Keys 1, 3, 7 and 9 are ignored here.
                    case Canvas.KEY_NUM5:
                        if (board.isEmpty(board.cursorRow, board.cursorCol)) {
                            board.moveTo(board.cursorRow, board.cursorCol);
                            board.state = Board.STARTED; // Change state to selecting the origin
                        }
                        break;
                }
                break;
            // Key 5 has no effect while moving.
            case Board.STARTED:
                // Move in four directions or diagonally
                switch (keyCode) {
                    case Canvas.KEY_NUM7: // Diagonal downward-left
                        if (board.isOpen(board.cursorRow - Board.diagonalStep, board.cursorCol + Board.diagonalStep)) {
                            board.moveTo(board.cursorRow - Board.diagonalStep, board.cursorCol + Board.diagonalStep);
                            if (board.state == Board.FINISHED) {
                                onLevelCompleted(); // Handle level completion
                            }
                        }
                        break;
                    case Canvas.KEY_NUM9: // Diagonal downward-right
                        if (board.isOpen(board.cursorRow + Board.diagonalStep, board.cursorCol + Board.diagonalStep)) {
                            board.moveTo(board.cursorRow + Board.diagonalStep, board.cursorCol + Board.diagonalStep);
                            if (board.state == Board.FINISHED) {
                                onLevelCompleted(); // Handle level completion
                            }
                        }
                        break;
                    case Canvas.KEY_NUM1: // Diagonal upward-left
                        if (board.isOpen(board.cursorRow - Board.diagonalStep, board.cursorCol - Board.diagonalStep)) {
                            board.moveTo(board.cursorRow - Board.diagonalStep, board.cursorCol - Board.diagonalStep);
                            if (board.state == Board.FINISHED) {
                                onLevelCompleted(); // Handle level completion
                            }
                        }
                        break;
                    case Canvas.KEY_NUM3: // Diagonal upward-right
                        if (board.isOpen(board.cursorRow + Board.diagonalStep, board.cursorCol - Board.diagonalStep)) {
                            board.moveTo(board.cursorRow + Board.diagonalStep, board.cursorCol - Board.diagonalStep);
                            if (board.state == Board.FINISHED) {
                                onLevelCompleted(); // Handle level completion
                            }
                        }
                        break;
                    case Canvas.KEY_NUM8: // Downward
                        if (board.isOpen(board.cursorRow, board.cursorCol + Board.straightStep)) {
                            board.moveTo(board.cursorRow, board.cursorCol + Board.straightStep);
                            if (board.state == Board.FINISHED) {
                                onLevelCompleted(); // Handle level completion
                            }
                        }
                        break;
                    case Canvas.KEY_NUM2: // Upward
                        if (board.isOpen(board.cursorRow, board.cursorCol - Board.straightStep)) {
                            board.moveTo(board.cursorRow, board.cursorCol - Board.straightStep);
                            if (board.state == Board.FINISHED) {
                                onLevelCompleted(); // Handle level completion
                            }
                        }
                        break;
                    case Canvas.KEY_NUM6: // Right
                        if (board.isOpen(board.cursorRow + Board.straightStep, board.cursorCol)) {
                            board.moveTo(board.cursorRow + Board.straightStep, board.cursorCol);
                            if (board.state == Board.FINISHED) {
                                onLevelCompleted(); // Handle level completion
                            }
                        }
                        break;
                    case Canvas.KEY_NUM4: // Left
                        if (board.isOpen(board.cursorRow - Board.straightStep, board.cursorCol)) {
                            board.moveTo(board.cursorRow - Board.straightStep, board.cursorCol);
                            if (board.state == Board.FINISHED) {
                                onLevelCompleted(); // Handle level completion
                            }
                        }
                        break;
                }
                break;
        }
        repaint(); // Repaint the canvas
    }

    // Handle level completion
    private void onLevelCompleted() {
        String mess = "Level Completed!"; // Default completion message
        GameProgress progress;
        // For levels from 1000 up, unlock the next level and tell the user
        if (level >= 1000) {
            progress = new GameProgress();
            int i = progress.level;
            // The bound is 3, or 20 when GameProgress.checkCode accepts the stored code and score.
            int bound = 3;

            if (GameProgress.checkCode(progress.code, progress.score)) {
                bound = 20;
            }

            // Levels from 1000 form a progression indexed from 1 (1000 gives 1). The next one
            // unlocks only when the completed level is the highest unlocked and below bound.
            // Example: at level 1001 with progress.level 2 and bound 3, progress becomes 3.
            // Completing 1002 unlocks nothing more.
            if ((level - 999 < bound) && ((level - 999) == i)) {
                progress.setLevel(i + 1);
                mess += "\nA new Level is now available"; // Inform the user of a new level
            }
        }
        HelpAlert ms = new HelpAlert(app, "Congratulations", mess);
        app.startHelp(ms); // Start the help screen with the completion message
    }

    // Save the current game state
    public final void saveGame(final String storeName) {
        // The level is stored with the board bytes so that restoreGame can rebuild the same Board.
        slots.writeRecord(level, storeName, board.toBytes());
    }

    // Load the list of saved games
    public final void loadGameList(List gameList) {
        slots.listRecords(gameList);
    }

    // Restore the game state from a saved game
    public final void restoreGame(final String storeName) {
        // One byte per cell of the 10 x 10 board.
        byte[] boardData = new byte[100];
        level = slots.readRecord(storeName, boardData);
        board = new Board(level, boardData);
        // Only levels 1..998 reload the picture. For other levels the previous image is kept.
        if (level > 0 && level < 999) {
            imageStale = true; // Mark the image as stale to reload it
        }
    }

    /**
     * Colors are 0x00RRGGBB, and MIDP setColor ignores the top byte.
     */
    private static int backgroundColor = 0x00FFFFFF;
    private static int gridColor = 0x00000000;
    private static int grayColor = 0x00808080;
    private static int cursorColor = 0x00FF0000;
    private static int filledColor = 0x0000FF00;
    private static int textColor = 0x00000000;

}
