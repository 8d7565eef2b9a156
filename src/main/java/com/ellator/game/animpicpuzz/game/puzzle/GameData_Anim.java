/*
 * Holds the tuning values for the animal puzzle: constants shared by every stage, then per-stage
 * values that callers store through static setters and read back through getters. Each byte setter
 * packs its argument with ClbUtil.PackValueCipher keyed by Applet.testValue, and each getter
 * unpacks the field with that same key, so these values are meant to be reached only through their
 * accessors. The mission multiplier is the one stage value kept as a plain float. Every member is
 * static, so all callers share a single set of values.
 */
package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.lib.ClbUtil;

public class GameData_Anim{

	//-------------------------------------------------------------------------
	// 所有ステージ共通の定数

	// 攻撃ブロック
	public static final byte MONATK_MULT_STONE = 10;
	/**
	 * These multipliers are plain shared constants, like the stone one above, and are not packed.
	 */
	public static final byte MONATK_MULT_TRAP = 4;
	public static final byte MONATK_MULT_BACK = 3;
	public static final byte MONATK_MULT_MISSION = 2;
	public static final byte MONATK_MULT_BOX = 2;
	public static final byte MONATK_MULT_FLOWER = 4;

	// モンスター
	public static final int MON_PAT_MAXNUM = 12;

	/**
	 * MON_STRENGTH and MON_END_COIN are parallel three-entry arrays: index 1 pairs strength 30
	 * with 15 coins, while indexes 0 and 2 both give 5 coins, for strengths 10 and 50.
	 */
	public static final int[] MON_STRENGTH 
		= new int[]{10, 30,  50};
	public static final int[] MON_END_COIN 
		= new int[]{5,  15,  5};
	
	/**
	 * This is the only non-final static in the shared block, so any caller can change the current
	 * pattern; it starts at 0.
	 */
	public static int MON_PAT_CUR = 0;
	/**
	 * There are twelve weights, matching MON_PAT_MAXNUM, and they sum to 100: eight at 10 and four
	 * at 5, so each of the last four weighs half as much as each of the first eight.
	 */
	public static final byte[] MON_PAT_RATE = new byte[]{ 10, 10, 10, 10, 10, 10, 10, 10, 5, 5, 5, 5};
	/**
	 * The array is flat and read in groups of four, one value per labelled column; its twenty
	 * values make five groups.
	 */
	public static final byte[] MON_PAT_CONTENTS =
		new byte []{
			// col1, col2, col3, col4
			0, 2, 0, 1,
			2, 0, 2, 2,
			0, 2, 1, 0,
			3, 1, 0, 0,
			
			2, 1, 1, 1,
			1, 2, 1, 1,
			2, 0, 1, 3,
			0, 1, 2, 2,
			
			1, 3, 1, 1};
	
	// 大型動物出現時間
	public static final long[] BIG_ANIMAL_TIME = new long[] {5000, 10000};
	
	//-------------------------------------------------------------------------
	// ステージ変動定数
	
	// 通常得点
	private static byte blockBaseScore;
	/**
	 * Each getter and setter pair from here on works the same way: the setter stores only the
	 * packed byte, the getter unpacks it with the same Applet.testValue key, and the byte
	 * parameter limits values to -128..127.
	 */
	public static byte GetBlockBaseScore(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, blockBaseScore); }
	public static void SetBlockBaseScore(byte blockBaseScore){ GameData_Anim.blockBaseScore = ClbUtil.PackValueCipher(Applet.testValue, blockBaseScore); }
	
	// beforeOverForStart‐･turnOverScoreからafterOver‐･への変化で得点が伸びていく
	// その伸びていく部分
	private static byte blockOverScore;
	public static byte GetBlockOverScore(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, blockOverScore); }
	public static void SetBlockOverScore(byte blockOverScore){ GameData_Anim.blockOverScore = ClbUtil.PackValueCipher(Applet.testValue, blockOverScore); }

	// コンボ時の倍数
	private static byte blockComboScore;
	public static byte GetBlockComboScore(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, blockComboScore); }
	public static void SetBlockComboScore(byte blockComboScore){ GameData_Anim.blockComboScore = ClbUtil.PackValueCipher(Applet.testValue, blockComboScore); }

	//ミッションが発生した時に updateScoreから updateScore * missionOverScoreMulty
	private static float missionOverScoreMulty;
	/**
	 * Stored as given, not packed like its neighbours.
	 */
	public static float GetMissionOverScoreMulty(){ return missionOverScoreMulty; }
	/**
	 * Because the float is taken as is with no key, it does not depend on Applet.testValue, unlike
	 * the other stage values here.
	 */
	public static void SetMissionOverScoreMulty(float missionOverScoreMulty){ GameData_Anim.missionOverScoreMulty = missionOverScoreMulty; }
		
	// 新タイルとして出現する動物の種類
	private static byte newBlockKindMax;
	public static byte GetNewBlockKindMax(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, newBlockKindMax); }
	public static void SetNewBlockKindMax(byte newBlockKindMax){ GameData_Anim.newBlockKindMax = ClbUtil.PackValueCipher(Applet.testValue, newBlockKindMax); }
	
	// 大型動物出現時のコイン発生数
	private static byte bigAnimalCoinJump;
	public static byte GetBigAnimalCoinJump(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, bigAnimalCoinJump); }
	public static void SetBigAnimalCoinJump(byte bigAnimalCoinJump){ GameData_Anim.bigAnimalCoinJump = ClbUtil.PackValueCipher(Applet.testValue, bigAnimalCoinJump); }

	// 大型動物家持ち帰り時のコイン発生数
	private static byte bigAnimalCoinHouse;
	public static byte GetBigAnimalCoinHouse(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, bigAnimalCoinHouse); }
	public static void SetBigAnimalCoinHouse(byte bigAnimalCoinHouse){ GameData_Anim.bigAnimalCoinHouse = ClbUtil.PackValueCipher(Applet.testValue, bigAnimalCoinHouse); }

	// 終了時の大型動物コイン発生数
	private static byte bigAnimalCoinEnd;
	public static byte GetBigAnimalCoinEnd(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, bigAnimalCoinEnd); }
	public static void SetBigAnimalCoinEnd(byte bigAnimalCoinEnd){ GameData_Anim.bigAnimalCoinEnd = ClbUtil.PackValueCipher(Applet.testValue, bigAnimalCoinEnd); }
	
	// 終了時の大型動物ペット交換数
	private static byte bigAnimalPetEnd;
	public static byte GetBigAnimalPetEnd(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, bigAnimalPetEnd); }
	public static void SetBigAnimalPetEnd(byte bigAnimalPetEnd){ GameData_Anim.bigAnimalPetEnd = ClbUtil.PackValueCipher(Applet.testValue, bigAnimalPetEnd); }
	
	// 終了時の爆発に巻き込まれた時のコイン発生数
	private static byte endBombCoinCnt;
	public static byte GetEndBombCoinCnt(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, endBombCoinCnt); }
	public static void SetEndBombCoinCnt(byte endBombCoinCnt){ GameData_Anim.endBombCoinCnt = ClbUtil.PackValueCipher(Applet.testValue, endBombCoinCnt); }

	// コインタイルから出現するコイン
	private static byte coinBlockCoinCnt;
	public static byte GetCoinBlockCoinCnt(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, coinBlockCoinCnt); }
	public static void SetCoinBlockCoinCnt(byte coinBlockCoinCnt){ GameData_Anim.coinBlockCoinCnt = ClbUtil.PackValueCipher(Applet.testValue, coinBlockCoinCnt); }

	// 竜宮城のコイン数
	private static byte jewalBlockCoinCnt;
	public static byte GetJewalBlockCoinCnt(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, jewalBlockCoinCnt); }
	public static void SetJewalBlockCoinCnt(byte jewalBlockCoinCnt){ GameData_Anim.jewalBlockCoinCnt = ClbUtil.PackValueCipher(Applet.testValue, jewalBlockCoinCnt);}
	
}
