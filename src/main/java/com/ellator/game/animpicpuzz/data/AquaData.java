package com.ellator.game.animpicpuzz.data;

import com.ellator.game.animpicpuzz.canvas.data.View_MainMenuManager_Aqua;

/**
 * Stage tables of the aqua theme: 336 map stages and 4 treasure stages.
 * The per-stage arrays are built once from a few stage templates (TPL), cycled over the stages
 * with difficulty rising every 48 stages. Stages 0,4,9,15,19 carry the tutorial boards.
 */
public class AquaData {

	public static final int STAGE_MAXNUM = 336;

	/** 8 per stage: [0] moves, [1] block kind count, [2..7] (mission kind, value) x3 packed from [2]. */
	public static byte[] missionArray = new byte[STAGE_MAXNUM*8];
	/** pattern id per stage (index of PATTERN) */
	public static short[] patternArray = new short[STAGE_MAXNUM];
	/** 6 per stage: trap, box, ice interval (0 = never), then their maximum count / 4 */
	public static byte[] specialBlockRatio = new byte[STAGE_MAXNUM*6];
	/** 1 star score */
	public static int[] starScore = new int[STAGE_MAXNUM];

	public static float starScore2_story = 1.5f;
	public static float starScore3_story = 2.0f;
	public static float starScoreMax_story = 2.4f;

	/** 2 per stage: 3 star reward (M_Compensation kind, amount) */
	public static short[] compensation_3star_story = new short[STAGE_MAXNUM*2];

	/** 11 per treasure stage: pattern id, moves, kind count, gagePerCoin, mission count, (kind,value) x3 */
	public static short[] treasureStageAtStory = {
		0,  20, 5,  5, 1,  1,20,  0,0,  0,0,
		6,  22, 5, 10, 2,  7,16,  2,20, 0,0,
		7,  22, 5, 15, 2, 11,12,  3,24, 0,0,
		10, 24, 6, 20, 3,  7, 8, 11, 8, 9,4,
	};
	/** 4 per treasure stage: 1 star score, star 2, star 3 and gauge max multipliers */
	public static float[] treasureStar = {
		1500, 1.5f, 2.0f, 2.4f,
		2000, 1.5f, 2.0f, 2.4f,
		2500, 1.5f, 2.0f, 2.4f,
		3000, 1.5f, 2.0f, 2.4f,
	};
	/** 6 per treasure stage: (kind, count) of the low, middle and high box */
	public static short[] compensation_treasureBox = {
		1,100, 0,2, 7,1,
		1,200, 0,3, 7,2,
		1,300, 0,5, 7,3,
		1,500, 0,8, 7,5,
	};
	/** keys needed to open each treasure stage */
	public static int[] TREASURE_OPEN_GOLD = { 1, 2, 3, 5 };

	/** 2 per index: boss strength multiplier of starScore, enemy attack turn. Below 320 only index 4 is read. */
	public static float[] bossData = {
		0.6f,5, 0.7f,5, 0.8f,4, 0.9f,4, 0.8f,5, 1.0f,4, 1.1f,4, 1.2f,3,
	};
	/** 2 per index (stage-320)/2: strength multiplier for stages 320..335 */
	public static float[] bossData_ex = {
		1.0f,0, 1.0f,0, 1.1f,0, 1.1f,0, 1.2f,0, 1.2f,0, 1.3f,0, 1.4f,0,
	};
	/** boss kind of stages 320..335 (0 octopus, 1 crab, 2 submarine, -1 none) */
	static final byte[] BOSS_EX = { -1,-1,-1,2, -1,-1,-1,1, -1,-1,-1,2, -1,-1,-1,0 };

	/**
	 * Board patterns by kind: {fill, back, trap, box, ice}. Cell = row*8+col, row 0 at the bottom.
	 * 1..5 are the tutorial boards (BASE, ICE, BOX, CRAY(back), TRAP of GameTutorial_Aqua).
	 */
	static final byte[] N = {};
	static final byte[][][] PATTERN = {
		{ N, N, N, N, N },
		{ {0,1,6,7,8,9,14,15,16,23,24,31,32,39,40,47,48,49,54,55,56,57,58,59,60,61,62,63}, N, N, N, N },
		{ N, N, N, N, {16,25,33,45,46,52} },
		{ {14,15,48,49}, N, N, {18,19,20,21,42,43,44,45}, N },
		{ {24,31,32,39}, {0,1,2,5,6,7,13,21,29}, N, N, N },
		{ {2,5,56,57,62,63}, N, {19,20,22,34,42}, N, N },
		{ N, {24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39}, N, N, N },
		{ N, N, N, N, {18,19,20,21,26,29,34,37,42,43,44,45} },
		{ {0,7,56,63}, N, N, {32,33,34,35,36,37,38,39}, N },
		{ N, N, {0,9,18,27,36,45,54,63,7,14,21,28,35,42,49,56}, N, N },
		{ {0,1,6,7}, {8,9,10,11,12,13,14,15}, N, {27,28,35,36}, {40,41,42,43,44,45,46,47} },
		{ N, {1,2,3,4,5,6,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,25,26,27,28,29,30}, N, N, N },
		{ N, N, {27,28,35,36}, N, {9,10,13,14,49,50,53,54} },
		{ {56,57,62,63}, N, N, {2,10,18,5,13,21}, N },
	};

	/** stage templates: moves, kinds, pattern, (kind,value) x3, trap/box/ice interval, trap/box/ice max/4 */
	static final byte[][] TPL = {
		{30,5, 0,  1,15,  3,15,  0, 0,   0, 0, 0, 0,0,0},
		{28,5, 6,  7,16,  2,12,  0, 0,   0, 0, 0, 0,0,0},
		{26,5, 7, 11,12,  4,12,  0, 0,   0, 0, 0, 0,0,0},
		{28,5, 8,  9, 8,  5,15,  0, 0,   0,12, 0, 0,1,0},
		{26,5, 9,  8,16,  1,14,  0, 0,   0, 0, 0, 0,0,0},
		{30,5, 0,  2,18,  6,12,  3,18,   0, 0, 0, 0,0,0},
		{28,5,10,  7, 8, 11, 8,  9, 4,   0, 0, 0, 0,0,0},
		{26,5,11,  7,28,  0, 0,  0, 0,   0, 0, 0, 0,0,0},
		{27,5,12, 11, 8,  8, 4,  4,14,  15, 0,15, 1,0,1},
		{28,5,13,  9, 6,  1,16,  0, 0,   0, 0, 0, 0,0,0},
		{25,5, 0,  3,20,  5,20,  0, 0,  10, 0, 0, 1,0,0},
		{26,5, 7, 11,12,  2,16,  5,16,   0, 0, 0, 0,0,0},
	};
	/** tutorial stages 0,4,9,15,19 (GameTutorial_Aqua.tutorialStage), same layout as TPL */
	static final int[] TUT_STAGE = { 0, 4, 9, 15, 19 };
	static final byte[][] TUT = {
		{25,5, 1,  1, 8,  2, 8,  0, 0,   0, 0, 0, 0,0,0},
		{25,5, 2, 11, 6,  0, 0,  0, 0,   0, 0, 0, 0,0,0},
		{25,5, 3,  9, 8,  0, 0,  0, 0,   0, 0, 0, 0,0,0},
		{25,5, 4,  7, 9,  0, 0,  0, 0,   0, 0, 0, 0,0,0},
		{25,5, 5,  8, 5,  0, 0,  0, 0,   0, 0, 0, 0,0,0},
	};
	/** 3 star rewards cycled over the stages: (kind, amount) */
	static final short[] REWARD = { 1,100, 0,1, 1,200, 7,1, 1,300, 0,2 };

	static {
		for(int s=0;s<STAGE_MAXNUM;s++)
		{
			int tier = s/48;	// 0..6
			byte[] t = TPL[s%TPL.length];
			for(int k=0;k<TUT_STAGE.length;k++)
				if(TUT_STAGE[k] == s) { t = TUT[k]; tier = 0; }

			int moves = t[0] - tier;
			missionArray[s*8] = (byte)(moves < 15 ? 15 : moves);
			missionArray[s*8+1] = (byte)(tier >= 4 ? 6 : t[1]);
			for(int i=0;i<3;i++)
			{
				int kind = t[3+i*2], value = t[4+i*2];
				if(kind >= 1 && kind <= 6) value += tier*3;	// animals: more to collect later
				missionArray[s*8+2+i*2] = (byte)kind;
				missionArray[s*8+3+i*2] = (byte)value;
			}
			patternArray[s] = t[2];
			for(int i=0;i<6;i++)
				specialBlockRatio[s*6+i] = t[9+i];
			// later stages drop a trap now and then where the template has none
			if(tier >= 3 && t[9] == 0) {
				specialBlockRatio[s*6] = (byte)(26 - tier*2);
				specialBlockRatio[s*6+3] = 1;
			}
			starScore[s] = 1000 + s*15 + tier*100;
			int r = (s%(REWARD.length/2))*2;
			compensation_3star_story[s*2] = REWARD[r];
			compensation_3star_story[s*2+1] = (short)(REWARD[r+1] * (REWARD[r] == 1 ? 1 + tier/2 : 1));
		}
	}

	/** number of (kind,value) pairs used from missionArray[stage*8+2] on, 0..3 */
	public static int GetMissionCntByStage(int stage)
	{
		int cnt = 0;
		while(cnt < 3 && missionArray[stage*8+2+cnt*2] > 0) cnt++;
		return cnt;
	}

	/** kind: 0 fill, 1 back, 2 trap, 3 box, 4 ice */
	public static int GetPatternCntByKind(short patternID, int kind)
	{
		if(patternID < 0 || patternID >= PATTERN.length || kind < 0 || kind > 4) return 0;
		return PATTERN[patternID][kind].length;
	}

	public static void SetPatternArrayByKind(short patternID, int kind, int[] out)
	{
		int cnt = GetPatternCntByKind(patternID, kind);
		for(int i=0;i<cnt && i<out.length;i++)
			out[i] = PATTERN[patternID][kind][i];
	}

	/** -1 no boss, 0 octopus, 1 crab, 2 submarine. Below 320 it follows the map's stageSection. */
	public static int GetBossKindByStage(int stage)
	{
		if(stage < 0 || stage >= STAGE_MAXNUM) return -1;
		if(stage < 320) return View_MainMenuManager_Aqua.stageSection[stage%20];
		return BOSS_EX[stage-320];
	}
}
