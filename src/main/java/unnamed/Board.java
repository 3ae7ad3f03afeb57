/*
 * Holds one 10x10 board-filling puzzle: numbered moves, cells open to the next move, the cursor
 * position and a history string. moveTo records a move and marks the cells reachable from it, and
 * undo reverses the latest move and restores the marks around the one before. The constructor
 * builds a board from a level id or from the byte array that toBytes produces. moveTo sets
 * FINISHED when moveCount reaches 100, while undo and the constructor set INIT and STARTED.
 */
package unnamed;

public final class Board {

    /**
     * Jump lengths shared by every board: three cells in a straight line or two along a diagonal.
     */
    static public int diagonalStep = 2;
    static public int straightStep = 3;

    public int state;

    public int cursorRow;
    public int cursorCol;

    /**
     * Indexed [row][col]; 0 is empty, '|' (124) marks a cell open to the next move, 'z' (122) is
     * counted into targetCount, and 1 to 100 are move numbers.
     */
    public byte[][] cells;
    public byte moveCount;
    public byte targetCount;

    private static boolean inBounds(int row, int col) {
        return (row >= 0 && row < 10 && col >= 0 && col < 10);
    }

    public final boolean isOpen(int row, int col) {
        if (inBounds(row, col)) {
            return (cells[row][col] == '|');
        }
        return false;
    }

    public final boolean isEmpty(int row, int col) {
        if (inBounds(row, col)) {
            return (cells[row][col] == 0);
        }
        return false;
    }

    private void clearCell(int row, int col) {
        if (isOpen(row, col)) {
            cells[row][col] = 0;
        }
    }

    /**
     * Removes the open marks on the eight jump targets of the cursor; numbered cells stay because
     * clearCell only touches '|'.
     */
    private void clearAround() {
        clearCell(cursorRow - straightStep, cursorCol);
        clearCell(cursorRow + straightStep, cursorCol);
        clearCell(cursorRow, cursorCol - straightStep);
        clearCell(cursorRow, cursorCol + straightStep);
        clearCell(cursorRow - diagonalStep, cursorCol + diagonalStep);
        clearCell(cursorRow - diagonalStep, cursorCol - diagonalStep);
        clearCell(cursorRow + diagonalStep, cursorCol + diagonalStep);
        clearCell(cursorRow + diagonalStep, cursorCol - diagonalStep);

    }
    public String moveHistory = "";

    /**
     * Expects row and col inside the board and does not check that the cell is open. Old marks
     * around the previous cursor are cleared first; from (5,5) the new marks go on (2,5), (8,5),
     * (5,2), (5,8), (3,7), (3,3), (7,7) and (7,3) where those cells are empty.
     */
    public final byte moveTo(int row, int col) {
        clearAround();
        cursorRow = row;
        cursorCol = col;

        moveCount++;
        cells[row][col] = moveCount;
        // Newest move first and 1-based: a move to row 0, col 2 prepends "(1,3) ".
        moveHistory = "(" + (row + 1) + "," + (col + 1) + ") " + moveHistory;

        if (isEmpty(row - straightStep, col)) {
            cells[row - straightStep][col] = '|';
        }
        if (isEmpty(row + straightStep, col)) {
            cells[row + straightStep][col] = '|';
        }
        if (isEmpty(row, col - straightStep)) {
            cells[row][col - straightStep] = '|';
        }
        if (isEmpty(row, col + straightStep)) {
            cells[row][col + straightStep] = '|';
        }
        if (isEmpty(row - diagonalStep, col + diagonalStep)) {
            cells[row - diagonalStep][col + diagonalStep] = '|';
        }
        if (isEmpty(row - diagonalStep, col - diagonalStep)) {
            cells[row - diagonalStep][col - diagonalStep] = '|';
        }
        if (isEmpty(row + diagonalStep, col + diagonalStep)) {
            cells[row + diagonalStep][col + diagonalStep] = '|';
        }
        if (isEmpty(row + diagonalStep, col - diagonalStep)) {
            cells[row + diagonalStep][col - diagonalStep] = '|';
        }

        // A count of 100 equals the number of cells on the board.
        if (moveCount == 100) {
            state = Board.FINISHED;
        }
        return moveCount;
    }

    public final void undo() {

        //current board cannot be modified
        if (state == Board.INIT) {
            return;
        }

        // With targetCount 3, undo at moveCount 5 steps back to move 4, while undo at moveCount 4
        // takes the else branch and returns the board to INIT.
        if (moveCount > (targetCount + 1)) {
            clearAround();

            // Drops the newest entry up to its space, so "(1,3) (6,6) " becomes "(6,6) ".
            moveHistory = moveHistory.substring(moveHistory.indexOf(" ") + 1);
            cells[cursorRow][cursorCol] = 0;
            moveCount--;

            if (moveCount < 100) {
                state = Board.STARTED;
            }
            // find previous position and mark available cells
            for (int row = 0; row < 10; row++) {
                for (int col = 0; col < 10; col++) {
                    // Moves the cursor to the cell holding the new moveCount and reopens that
                    // cell's empty jump targets.
                    if (cells[row][col] == moveCount) {
                        cursorRow = row;
                        cursorCol = col;

                        if (isEmpty(row - straightStep, col)) {
                            cells[row - straightStep][col] = '|';
                        }
                        if (isEmpty(row + straightStep, col)) {
                            cells[row + straightStep][col] = '|';
                        }
                        if (isEmpty(row, col - straightStep)) {
                            cells[row][col - straightStep] = '|';
                        }
                        if (isEmpty(row, col + straightStep)) {
                            cells[row][col + straightStep] = '|';
                        }
                        if (isEmpty(row - diagonalStep, col + diagonalStep)) {
                            cells[row - diagonalStep][col + diagonalStep] = '|';
                        }
                        if (isEmpty(row - diagonalStep, col - diagonalStep)) {
                            cells[row - diagonalStep][col - diagonalStep] = '|';
                        }
                        if (isEmpty(row + diagonalStep, col + diagonalStep)) {
                            cells[row + diagonalStep][col + diagonalStep] = '|';
                        }
                        if (isEmpty(row + diagonalStep, col - diagonalStep)) {
                            cells[row + diagonalStep][col - diagonalStep] = '|';
                        }
                    }
                }
            }

        } else {
            clearAround();
            moveHistory = "";
            cells[cursorRow][cursorCol] = 0;
            moveCount--;
            state = Board.INIT;
        }
    }
    static public final int INIT = 0;
    static public final int STARTED = 1;
    static public final int FINISHED = 2;

    /**
     * No bounds check here, unlike isOpen and isEmpty.
     */
    public final byte cellAt(int row, int col) {
        return cells[row][col];
    }

    /**
     * Creates a new instance of Board
     */
    public Board(int id, byte[] data) {

        cells = new byte[10][10];
        moveCount = 0;
        targetCount = 0;
        state = INIT;

        // Default cursor, kept only when no loaded cell holds a move number.
        cursorRow = 5;
        cursorCol = 5;

        // Ids above 999 name built-in levels, so id 1000 builds level 1.
        if (id > 999) {
            new LevelBuilder(id - 999, this);
        }
        // create from bytes
        if (data != null) {
            // The walls are counted again from the data below.
            targetCount = 0;
            // Bytes are column-major: row 2, col 3 is read from index 32.
            for (int r = 0; r < 10; ++r) {
                for (int c = 0; c < 10; ++c) {
                    byte b = data[r + 10 * c];
                    cells[r][c] = b;
                    // locate current cursor
                    if (b <= 100 && moveCount < b) {
                        cursorRow = r;
                        cursorCol = c;
                        moveCount = b;
                    }
                    // Since 'z' and '|' are both above 100, the cursor search above skips them
                    // while 'z' cells are tallied here.
                    if (b == 'z') {
                        targetCount++;
                    }
                }
            }
            // A loaded board ends as STARTED, or as FINISHED at 100 moves, unless no own move is made.
            switch (moveCount) {
                case 100:
                    state = FINISHED;
                    break;
                default:
                    state = STARTED;
                    break;
            }
            //force initial

            if (moveCount == targetCount) {
                state = INIT;
            }
        }
    }

    /**
     * Uses the same column-major layout the constructor reads, so a saved board reloads cell for
     * cell.
     */
    public final byte[] toBytes() {
        byte[] bytes = new byte[10 * 10];
        for (int r = 0; r < 10; r++) {
            for (int c = 0; c < 10; c++) {
                bytes[r + 10 * c] = cells[r][c];
            }
        }
        return bytes;
    }
}
