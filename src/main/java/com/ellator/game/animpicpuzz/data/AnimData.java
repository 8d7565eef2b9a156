package com.ellator.game.animpicpuzz.data;

/**
 * Stage tables of the dog and cat themes: 365 daily stages (day of the year).
 * Built once from a few stage templates (TPL) cycled over the days, with difficulty rising every
 * two months. Stages 0,4,9,15,19 carry the tutorial boards (base, cray, box, trap, stone).
 */
public class AnimData {

	public static final int STAGE_MAXNUM = 365;

	/** 11 per stage: [0] moves, [1] block kind count, [2] mission count, [3..10] (kind,value) x4 */
	public static byte[] missionArray = new byte[STAGE_MAXNUM*11];
	/** 4 per stage: box max/4, box interval, trap interval, stone interval (0 = none) */
	public static byte[] specialBlockRatio = new byte[STAGE_MAXNUM*4];
	/** 5 per stage: pattern id, back, trap, box, fill counts (each at most 28) */
	public static short[] patternArray = new short[STAGE_MAXNUM*5];
	/** 1 star score */
	public static int[] starScore = new int[STAGE_MAXNUM];

	public static float starScore2_story = 1.5f;
	public static float starScore3_story = 2.0f;
	public static float starScoreMax_story = 2.4f;

	/** 2 per stage: 3 star reward (M_Compensation kind, amount) */
	public static short[] compensation_3star_story = new short[STAGE_MAXNUM*2];

	/** stage templates: moves, kinds, pattern id, (kind,value) x4, box max/4, box/trap/stone interval */
	static final short[][] TPL = {
		{28,6,  0,  1,15,  2,15,  0, 0,  0, 0,   0, 0, 0, 0},
		{26,6,  5,  8,16,  3,14,  0, 0,  0, 0,   0, 0, 0, 0},
		{27,6,  0,  4,16,  5,16,  6,16,  0, 0,   0, 0, 0, 0},
		{26,6,  6, 10, 8,  1,16,  0, 0,  0, 0,   1,14, 0, 0},
		{26,6,  7,  9,16,  2,18,  0, 0,  0, 0,   0, 0, 0, 0},
		{28,6,  0, 11, 6,  3,16,  0, 0,  0, 0,   0, 0, 0, 8},
		{27,6,  8,  8, 8,  9, 8, 10, 4,  4,12,   0, 0, 0, 0},
		{26,6,  9,  8,28,  0, 0,  0, 0,  0, 0,   0, 0, 0, 0},
		{28,6, 90, 10, 6,  5,18,  0, 0,  0, 0,   0, 0, 0, 0},
		{27,6, 91,  8, 4,  9,12,  1,16,  0, 0,   0, 0, 0, 0},
		{25,6,  0,  1,20,  2,20,  3,20,  0, 0,   0, 0,12, 0},
		{26,6,  5,  8,16,  6,16,  0, 0,  0, 0,   0, 0, 0, 0},
	};
	/** tutorial stages, same layout as TPL */
	static final int[] TUT_STAGE = { 0, 4, 9, 15, 19 };
	static final short[][] TUT = {
		{25,6,  1,  1, 8,  2, 8,  0, 0,  0, 0,   0, 0, 0, 0},
		{25,6,  2,  8, 9,  0, 0,  0, 0,  0, 0,   0, 0, 0, 0},
		{25,6,  3, 10, 8,  0, 0,  0, 0,  0, 0,   0, 0, 0, 0},
		{25,6,  4,  9, 5,  0, 0,  0, 0,  0, 0,   0, 0, 0, 0},
		{25,6,  0, 11, 4,  0, 0,  0, 0,  0, 0,   0, 0, 0, 6},
	};
	/** 3 star rewards cycled over the stages: (kind, amount) */
	static final short[] REWARD = { 1,100, 0,1, 6,1, 1,200, 2,1, 0,2 };

	static {
		for(int s=0;s<STAGE_MAXNUM;s++)
		{
			int tier = s/61;	// 0..5, two months each
			short[] t = TPL[s%TPL.length];
			for(int k=0;k<TUT_STAGE.length;k++)
				if(TUT_STAGE[k] == s) { t = TUT[k]; tier = 0; }

			int moves = t[0] - tier;
			missionArray[s*11] = (byte)(moves < 15 ? 15 : moves);
			missionArray[s*11+1] = (byte)t[1];	// the board (Game_Puzzle_Aqua's) keeps 5 or 6 kinds
			int cnt = 0;
			for(int i=0;i<4;i++)
			{
				int kind = t[3+i*2], value = t[4+i*2];
				if(kind == 0) break;
				if(kind <= 7) value += tier*3;	// animals: more to collect later
				missionArray[s*11+3+i*2] = (byte)kind;
				missionArray[s*11+4+i*2] = (byte)value;
				cnt++;
			}
			missionArray[s*11+2] = (byte)cnt;

			for(int i=0;i<4;i++)
				specialBlockRatio[s*4+i] = (byte)t[11+i];

			int id = t[2];
			byte[][] cells = id < 90 ? AnimData_patern1.CELLS[id] : AnimData_patern2.CELLS[id-90];
			patternArray[s*5] = (short)id;
			for(int k=0;k<4;k++)
				patternArray[s*5+1+k] = (short)cells[k].length;

			starScore[s] = 800 + s*12 + tier*100;
			int r = (s%(REWARD.length/2))*2;
			compensation_3star_story[s*2] = REWARD[r];
			compensation_3star_story[s*2+1] = (short)(REWARD[r+1] * (REWARD[r] == 1 ? 1 + tier/2 : 1));
		}
	}
}
