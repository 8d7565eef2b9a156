/*
 * Holds the tuning values for the aqua puzzle in the same shape as the animal data: fixed
 * constants shared by all stages, then per-stage values. Those values are stored through static
 * setters that pack with ClbUtil.PackValueCipher under Applet.testValue and read through getters
 * that unpack with the same key. The two end-bomb scores sit with the shared constants but are
 * packed ints set at run time, while the mission multiplier is a plain float. Every member is
 * static, so one set of values is shared program-wide.
 */
package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.lib.ClbUtil;

public class GameData_Aqua{

	//-------------------------------------------------------------------------
	// 所有ステージ共通の定数

	// 通常モンスター
	public static final int MON_STRENGTH = 15;
	/**
	 * Single values here replace the three-entry strength and coin arrays of the animal data.
	 */
	public static final int MON_END_COIN = 10;

	// 大型動物
	public static final int BIG_ANIMAL_END_COIN = 10;
	public static final int BIG_ANIMAL_END_PET = 10;

	// ボス
	public static final byte BOSS_END_COIN = 20;
	public static final byte BOSS_DAMAGE_COIN = 2;

	// 追跡爆弾
	public static final int TRACEBOMB_END_CNT = 1;
	
	// ブロック
	public static final int COIN_BLOCK_COIN_CNT = 2;
	public static final int JEWEL_BLOCK_COIN_CNT = 10;

	/**
	 * END_BOMB_COIN_CNT is a fixed byte, while the two end-bomb scores after it are mutable and
	 * packed.
	 */
	public static final byte END_BOMB_COIN_CNT = 3;
	private static int endBombStartScore;
	/**
	 * These accessors use the int form of the pack and unpack calls, so unlike the byte values
	 * below, these scores can exceed 127.
	 */
	public static int GetEndBombStartScore(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, endBombStartScore); }
	public static void SetEndBombStartScore(int endBombStartScore){ GameData_Aqua.endBombStartScore = ClbUtil.PackValueCipher(Applet.testValue, endBombStartScore); }

	private static int endBombIncreaseScore;
	public static int GetEndBombIncreaseScore(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, endBombIncreaseScore); }
	public static void SetEndBombIncreaseScore(int endBombIncreaseScore){ GameData_Aqua.endBombIncreaseScore = ClbUtil.PackValueCipher(Applet.testValue, endBombIncreaseScore); }
	
	//-------------------------------------------------------------------------
	// ステージ変動定数
	
	// 通常得点
	private static byte blockBaseScore;
	/**
	 * From here on each value is a byte, packed on set and unpacked on get with Applet.testValue,
	 * as in the animal data.
	 */
	public static byte GetBlockBaseScore(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, blockBaseScore); }
	public static void SetBlockBaseScore(byte blockBaseScore){ GameData_Aqua.blockBaseScore = ClbUtil.PackValueCipher(Applet.testValue, blockBaseScore); }
	
	// beforeOverForStart‐･turnOverScoreからafterOver‐･への変化で得点が伸びていく
	// その伸びていく部分
	private static byte blockOverScore;
	public static byte GetBlockOverScore(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, blockOverScore); }
	public static void SetBlockOverScore(byte blockOverScore){ GameData_Aqua.blockOverScore = ClbUtil.PackValueCipher(Applet.testValue, blockOverScore); }

	// コンボ時の倍数
	private static byte blockComboScore;
	public static byte GetBlockComboScore(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, blockComboScore); }
	public static void SetBlockComboScore(byte blockComboScore){ GameData_Aqua.blockComboScore = ClbUtil.PackValueCipher(Applet.testValue, blockComboScore); }

	//ミッションが発生した時に updateScoreから updateScore * missionOverScoreMulty
	private static float missionOverScoreMulty;
	/**
	 * Stored as given, not packed.
	 */
	public static float GetMissionOverScoreMulty(){ return missionOverScoreMulty; }
	public static void SetMissionOverScoreMulty(float missionOverScoreMulty){ GameData_Aqua.missionOverScoreMulty = missionOverScoreMulty; }
		
	// 新タイルとして出現する動物の種類
	private static byte newBlockKindMax;
	public static byte GetNewBlockKindMax(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, newBlockKindMax); }
	public static void SetNewBlockKindMax(byte newBlockKindMax){ GameData_Aqua.newBlockKindMax = ClbUtil.PackValueCipher(Applet.testValue, newBlockKindMax); }
	
}
