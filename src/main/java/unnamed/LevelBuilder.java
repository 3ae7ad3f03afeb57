/*
 * Writes one of twenty fixed wall layouts into a Board's 10x10 cells, chosen by the level number
 * passed to the constructor, then counts the walls. A switch sets the cells, then the private
 * counter stores the total in moveCount, which the constructor copies into targetCount. Only cells
 * a case names are written, and every other cell keeps what the Board already held, so the wall
 * totals below assume no walls on entry. A level outside 1 to 20 matches no case, so no cells are
 * written and only the existing walls are counted.
 */
package unnamed;

// Fills the board for a level: cells set to 122 are walls, cells set to 0 are empty.
public final class LevelBuilder {
	public LevelBuilder(int curLevel, Board b) {
		int i, j;
		int cellIndex = 0;
		switch (curLevel) {
		// Columns 0 to 8 plus three cells of column 9 make 93 walls, and clearing four cells
		// around (5,7) leaves 89.
		case 1:
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 9; j++) {
					b.cells[i][j] = 122;
				}
			}
			b.cells[0][9] = 122;
			b.cells[1][9] = 122;
			b.cells[9][9] = 122;
			b.cells[5][6] = 0;
			b.cells[5][7] = 0;
			b.cells[6][7] = 0;
			b.cells[4][7] = 0;
			break;
		// The 6x6 block over rows and columns 2 to 7 gives 36 walls, and the single cells around
		// it add 32 distinct ones, for 68.
		case 2:
			for (i = 2; i < 8; i++) {
				for (j = 2; j < 8; j++) {
					b.cells[i][j] = 122;
				}
			}
			b.cells[0][0] = 122;
			b.cells[3][0] = 122;
			b.cells[3][0] = 122;
			b.cells[6][0] = 122;
			b.cells[9][0] = 122;
			b.cells[1][1] = 122;
			b.cells[2][1] = 122;
			b.cells[4][1] = 122;
			b.cells[5][1] = 122;
			b.cells[7][1] = 122;
			b.cells[8][1] = 122;
			b.cells[1][2] = 122;
			b.cells[8][2] = 122;
			b.cells[0][3] = 122;
			b.cells[9][3] = 122;
			b.cells[1][4] = 122;
			b.cells[8][4] = 122;
			b.cells[1][5] = 122;
			b.cells[8][5] = 122;
			b.cells[0][6] = 122;
			b.cells[9][6] = 122;
			b.cells[1][7] = 122;
			b.cells[8][7] = 122;
			b.cells[1][8] = 122;
			b.cells[2][8] = 122;
			b.cells[4][8] = 122;
			b.cells[5][8] = 122;
			b.cells[7][8] = 122;
			b.cells[8][8] = 122;
			b.cells[0][9] = 122;
			b.cells[3][9] = 122;
			b.cells[3][9] = 122;
			b.cells[6][9] = 122;
			b.cells[9][9] = 122;
			break;
		// Rows 0 to 4 and the two outer columns on each side give 70 walls, and nine scattered
		// cells in the lower room bring it to 79.
		case 3:
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 10; j++) {
					if (i == 0 || i == 1 || j == 0 || j == 1 || i == 2 || i == 3
							|| i == 4 || j == 8 || j == 9) {
						b.cells[i][j] = 122;
					}
				}
			}
			b.cells[5][2] = 122;
			b.cells[5][3] = 122;
			b.cells[6][2] = 122;
			b.cells[8][2] = 122;
			b.cells[9][2] = 122;
			b.cells[9][3] = 122;
			b.cells[7][4] = 122;
			b.cells[5][6] = 122;
			b.cells[9][6] = 122;
			break;
		// The condition leaves only rows 2 to 6 by columns 3 to 6 open, giving 80 walls, and the
		// two cleared cells in row 4 join that room to the side, leaving 78.
		case 4:
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 10; j++) {
					if (i == 0 || i == 1 || j == 0 || j == 1 || j == 2 || j == 7
							|| i == 7 || i == 8 || i == 9 || j == 8 || j == 9) {
						b.cells[i][j] = 122;
					}
				}
			}
			b.cells[4][2] = 0;
			b.cells[4][7] = 0;
			break;
		// A border two cells thick gives 64 walls around a 6x6 room, and three cells in each of
		// its corners add 12, for 76.
		case 5:
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 10; j++) {
					if (i == 0 || i == 1 || j == 0 || j == 1 || i == 8 || i == 9
							|| j == 8 || j == 9) {
						b.cells[i][j] = 122;
					}
				}
			}
			b.cells[2][2] = 122;
			b.cells[2][3] = 122;
			b.cells[3][2] = 122;
			b.cells[6][2] = 122;
			b.cells[7][3] = 122;
			b.cells[7][2] = 122;
			b.cells[2][6] = 122;
			b.cells[2][7] = 122;
			b.cells[3][7] = 122;
			b.cells[6][7] = 122;
			b.cells[7][7] = 122;
			b.cells[7][6] = 122;
			break;
		// Columns 0 to 6 give 70 walls, four cleared cells drop that to 66, and 14 cells in
		// columns 7 to 9 bring it to 80.
		case 6:
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 7; j++) {
					b.cells[i][j] = 122;
				}
			}
			b.cells[4][5] = 0;
			b.cells[5][5] = 0;
			b.cells[1][6] = 0;
			b.cells[8][6] = 0;
			b.cells[0][7] = 122;
			b.cells[1][7] = 122;
			b.cells[8][7] = 122;
			b.cells[9][7] = 122;
			b.cells[0][8] = 122;
			b.cells[1][8] = 122;
			b.cells[2][8] = 122;
			b.cells[4][8] = 122;
			b.cells[5][8] = 122;
			b.cells[7][8] = 122;
			b.cells[8][8] = 122;
			b.cells[9][8] = 122;
			b.cells[0][9] = 122;
			b.cells[9][9] = 122;
			break;
		
		// Only the 5x5 corner where both i and j exceed 4 stays open, giving 75 walls.
		case 7:
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 10; j++) {
					if (i <= 4 || j <= 4){
						b.cells[i][j] = 122;
					}
				}
			}
			break;
		// Rows 0 to 2 and 7 to 9 give 60 walls. In the middle rows 22 cells are added, and the two
		// cleared cells in column 6 break the top and bottom bands, for 80 in total.
		case 8:
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 10; j++) {
					if (i < 3 || i > 6){
						b.cells[i][j] = 122;
					}
				}
			}
			b.cells[3][0] = 122;
			b.cells[6][0] = 122;
			b.cells[4][1] = 122;
			b.cells[5][1] = 122;
			b.cells[4][2] = 122;
			b.cells[5][2] = 122;
			b.cells[3][3] = 122;
			b.cells[6][3] = 122;
			b.cells[3][4] = 122;
			b.cells[6][4] = 122;
			b.cells[4][5] = 122;
			b.cells[5][5] = 122;
			b.cells[3][6] = 122;
			b.cells[6][6] = 122;
			b.cells[2][6] = 0;
			b.cells[7][6] = 0;
			b.cells[3][7] = 122;
			b.cells[6][7] = 122;
			b.cells[4][8] = 122;
			b.cells[5][8] = 122;
			b.cells[3][9] = 122;
			b.cells[4][9] = 122;
			b.cells[5][9] = 122;
			b.cells[6][9] = 122;
			break;
		// Every column except 0 and 2 is filled, giving 80 walls.
		case 9:
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 10; j++) {
					if (j != 0 && j != 2){
						b.cells[i][j] = 122;
					}
				}
			}
			break;
		// The four 3x3 corners give 36 walls and the rest of the outer ring gives 16. Two 2x2
		// blocks on each side then add 16, for 68.
		case 10:
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 10; j++) {
					if (((i < 3 || i > 6) && (j < 3 || j > 6))
							|| i == 0 || i == 9 || j == 0 || j == 9){
						b.cells[i][j] = 122;
					}
				}
			}
			b.cells[5][1] = 122;
			b.cells[4][1] = 122;
			b.cells[5][2] = 122;
			b.cells[4][2] = 122;
			b.cells[5][7] = 122;
			b.cells[4][7] = 122;
			b.cells[5][8] = 122;
			b.cells[4][8] = 122;
			b.cells[1][5] = 122;
			b.cells[2][5] = 122;
			b.cells[1][4] = 122;
			b.cells[2][4] = 122;
			b.cells[7][5] = 122;
			b.cells[8][5] = 122;
			b.cells[7][4] = 122;
			b.cells[8][4] = 122;
			break;
			case 11:
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 10; j++) {
					// cellIndex numbers the cells in row order from 0 to 99. Every third cell,
					// starting at (0,0), stays empty: 34 open cells and 66 walls.
					if (cellIndex % 3 != 0)
						b.cells[i][j] = 122;
					cellIndex++;
				}
			}
			break;
		// The outer ring gives 36 walls, and 32 inner cells, placed in pairs by the three column
		// loops, bring it to 68.
		case 12:
			for (i = 0; i < 10; i += 1) {
				for (j = 0; j < 10; j += 1) {
					if (i == 0 || i == 9 || j == 0 || j == 9)
						b.cells[i][j] = 122;
				}
			}
			b.cells[1][1] = 122;
			b.cells[4][1] = 122;
			b.cells[5][1] = 122;
			b.cells[8][1] = 122;
			for (j = 2; j < 4; j++) {
				b.cells[2][j] = 122;
				b.cells[3][j] = 122;
				b.cells[6][j] = 122;
				b.cells[7][j] = 122;
			}
			for (j = 4; j < 6; j++) {
				b.cells[1][j] = 122;
				b.cells[4][j] = 122;
				b.cells[5][j] = 122;
				b.cells[8][j] = 122;
			}
			for (j = 6; j < 8; j++) {
				b.cells[2][j] = 122;
				b.cells[3][j] = 122;
				b.cells[6][j] = 122;
				b.cells[7][j] = 122;
			}
			b.cells[1][8] = 122;
			b.cells[4][8] = 122;
			b.cells[5][8] = 122;
			b.cells[8][8] = 122;
			break;
		// Rows 4 to 9 give 60 walls, and three L-shaped groups of three cells in rows 1 and 2
		// bring it to 69.
		case 13:
			for (i = 4; i < 10; i++) {
				for (j = 0; j < 10; j++) {
					b.cells[i][j] = 122;
				}
			}
			b.cells[1][1] = 122;
			b.cells[2][1] = 122;
			b.cells[1][2] = 122;
			b.cells[1][4] = 122;
			b.cells[2][4] = 122;
			b.cells[1][5] = 122;
			b.cells[1][7] = 122;
			b.cells[2][7] = 122;
			b.cells[1][8] = 122;
			break;
		// The board starts full. The first loop opens rows 1, 2, 4, 5, 7 and 8 in columns 0, 3, 6
		// and 9, and the second opens the transposed cells, 48 in all. That leaves 52 walls: 16
		// posts where both indices are multiples of 3 and sixteen 2x2 blocks.
		case 14:
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 10; j++) {
					b.cells[i][j] = 122;
				}
			}
			for (i = 0; i < 4; i += 1) {
				b.cells[1][i * 3] = 0;
				b.cells[2][i * 3] = 0;
				b.cells[4][i * 3] = 0;
				b.cells[5][i * 3] = 0;
				b.cells[7][i * 3] = 0;
				b.cells[8][i * 3] = 0;
			}
			for (i = 0; i < 4; i += 1) {
				b.cells[i * 3][1] = 0;
				b.cells[i * 3][2] = 0;
				b.cells[i * 3][4] = 0;
				b.cells[i * 3][5] = 0;
				b.cells[i * 3][7] = 0;
				b.cells[i * 3][8] = 0;
			}
			break;
		// Rows with i % 4 of 0 or 1 start the counter at 0, which puts walls at columns 0, 1, 4,
		// 5, 8 and 9. The other rows start at 2, which puts walls at columns 2, 3, 6 and 7. This
		// forms a 2x2 checkerboard with 6 x 6 + 4 x 4 = 52 walls.
		case 15:
			for (i = 0; i < 10; i++) {
				int pattern;
				if (i % 4 == 0 || i % 4 == 1){
					pattern = 0;
				}else{
					pattern = 2;
				}
				for (j = 0; j < 10; j++) {
					if (pattern % 4 == 0 || pattern % 4 == 1) {
						b.cells[i][j] = 122;
					}
					pattern++;
				}
			}
			break;
		// The top three rows and left three columns give 30 + 21 = 51 walls, around a 7x7 open
		// area.
		case 16:
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 10; j++) {
					if (i == 0 || i == 1 || i == 2 || j == 0 || j == 1 || j == 2) {
						b.cells[i][j] = 122;
					}
				}
			}
			break;
		// Three full rows give 30 walls.
		case 17:
			for (i = 0; i < 10; i++) {
				for (j = 0; j < 10; j++) {
					if (i == 1 || i == 4 || i == 7) {
						b.cells[i][j] = 122;
					}
				}
			}
			break;
		// These are the 24 cells that case 14 opens in its first loop, here set as the only walls.
		case 18:
			for (i = 0; i < 4; i += 1) {
				b.cells[1][i * 3] = 122;
				b.cells[2][i * 3] = 122;
				b.cells[4][i * 3] = 122;
				b.cells[5][i * 3] = 122;
				b.cells[7][i * 3] = 122;
				b.cells[8][i * 3] = 122;
			}
			break;
		
		// Only the four corners are walls, so the count is 4.
		case 19:
			b.cells[0][0] = 122;
			b.cells[0][9] = 122;
			b.cells[9][0] = 122;
			b.cells[9][9] = 122;
			break;
		// Twenty-six single cells make four diamond rings, a pair at the centre and a cup shape in
		// columns 6 and 7, so the count is 26.
		case 20:
			b.cells[1][1] = 122;
			b.cells[2][1] = 122;
			b.cells[0][2] = 122;
			b.cells[0][3] = 122;
			b.cells[3][2] = 122;
			b.cells[3][3] = 122;
			b.cells[1][4] = 122;
			b.cells[2][4] = 122;
			b.cells[7][1] = 122;
			b.cells[8][1] = 122;
			b.cells[6][2] = 122;
			b.cells[6][3] = 122;
			b.cells[9][2] = 122;
			b.cells[9][3] = 122;
			b.cells[7][4] = 122;
			b.cells[8][4] = 122;
			b.cells[5][5] = 122;
			b.cells[4][5] = 122;
			b.cells[2][6] = 122;
			b.cells[7][6] = 122;
			b.cells[2][7] = 122;
			b.cells[3][7] = 122;
			b.cells[4][7] = 122;
			b.cells[5][7] = 122;
			b.cells[6][7] = 122;
			b.cells[7][7] = 122;
			break;
		}
		countWalls(b);
		b.targetCount = b.moveCount;
	}
	
	/**
	 * Counts cells equal to 122 over the full 10x10 grid. A byte suffices because the total is at
	 * most 100. Any other cell value counts as open.
	 */
	private static void countWalls(Board b) {
		int i, j;
		byte cntWalls = 0;
		for (i = 0; i < 10; i++) {
			for (j = 0; j < 10; j++) {
				if (b.cells[i][j] == 122)
					cntWalls++;
			}
		}
		b.moveCount = cntWalls;
	}
	
}
