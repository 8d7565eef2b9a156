package com.ellator.game.animpicpuzz.data;

/**
 * Anim board patterns with ids 0..89, 112 entries each: back[28], trap[28], box[28], fill[28].
 * Only the ids AnimData uses are built (0..9); each slice holds its cell list (row*8+col, row 0 at
 * the bottom) and zeros after it. AnimData reads the counts from CELLS.
 */
public class AnimData_patern1 {

	static final byte[] N = {};
	/** per id: {back, trap, box, fill}. 1..4 are the tutorial boards (BASE, CRAY, BOX, TRAP). */
	static final byte[][][] CELLS = {
		{ N, N, N, N },
		{ N, N, N, {0,1,6,7,8,9,14,15,16,23,24,31,32,39,40,47,48,49,54,55,56,57,58,59,60,61,62,63} },
		{ {0,1,2,5,6,7,13,21,29}, N, N, {24,31,32,39} },
		{ N, N, {18,19,20,21,42,43,44,45}, {14,15,48,49} },
		{ N, {19,20,22,34,42}, N, {2,5,56,57,62,63} },
		{ {24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39}, N, N, N },
		{ N, N, {32,33,34,35,36,37,38,39}, {0,7,56,63} },
		{ N, {0,9,18,27,36,45,54,63,7,14,21,28,35,42,49,56}, N, N },
		{ {8,9,10,11,12,13,14,15}, {40,41,42,43,44,45,46,47}, {27,28,35,36}, {0,1,6,7} },
		{ {1,2,3,4,5,6,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,25,26,27,28,29,30}, N, N, N },
	};

	public static short[] patternSourceArray_1 = Build(CELLS);

	static short[] Build(byte[][][] cells)
	{
		short[] a = new short[cells.length*112];
		for(int id=0;id<cells.length;id++)
			for(int k=0;k<4;k++)
				for(int i=0;i<cells[id][k].length;i++)
					a[id*112+k*28+i] = cells[id][k][i];
		return a;
	}
}
