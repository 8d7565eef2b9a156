package com.ellator.game.animpicpuzz.data;

/**
 * Anim board patterns with ids from 90 on, at (id-90)*112, same layout as AnimData_patern1.
 */
public class AnimData_patern2 {

	static final byte[] N = {};
	/** id 90, 91: {back, trap, box, fill} */
	static final byte[][][] CELLS = {
		{ N, N, {2,10,18,5,13,21}, {56,57,62,63} },
		{ {27,28,35,36}, {18,19,20,21,26,29,34,37,42,43,44,45}, N, N },
	};

	public static short[] patternSourceArray_2 = AnimData_patern1.Build(CELLS);
}
