/*
 * Keeps the saved progress for one puzzle theme (the stage range taken from
 * ThemaManager.ThemaStageMax[2]), along with extra counters for keys, a reward time, four treasure
 * slots and four item slots. Every value is held in the packed form that ClbUtil produces with
 * Applet.testValue, so callers read and write it only through the Get/Set/Add pairs here. LoadData
 * fills the fields from the "TMA_AQUA" record, or resets them through Initialize when that record
 * cannot be opened, and SaveData writes them back. LoadFile and SaveFile must keep the same field
 * order.
 */
package com.ellator.game.animpicpuzz.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.lib.ClbRms;
import com.ellator.game.animpicpuzz.lib.ClbUtil;

public class ThemaProc_Aqua extends ThemaProc
{
	private final static String FILE_NAME = "TMA_AQUA";
	private final static int FILE_SIZE = 3000;
	
	/**
	 * Stored packed rather than as plain numbers, so reading this field directly gives the packed
	 * value, not the real count.
	 */
	private int keyCnt;
	private long mapRewardTime;
	
	/**
	 * Indexed by stage number, from 0 up to ThemaStageMax[2] - 1.
	 */
	public byte[] star_cnt = new byte[ ThemaManager.ThemaStageMax[2] ];
	public int[] score = new int[ ThemaManager.ThemaStageMax[2] ];
	
	public byte[] star_treasure = new byte[4];
	public int[] score_treasure = new int[4];
	
	public byte[] aquaItemCnt = new byte[4];
	
	public short[] record_treasure_cnt = new short[4];
	public int[] record_treasure_dia = new int[4];
	
	/**
	 * Kept only in memory, because neither LoadFile nor SaveFile reads or writes it.
	 */
	private int curTreasureStage;
	
	
	public ThemaProc_Aqua(int themaId)
	{
		super(themaId);
	}
	
	@Override
	public boolean LoadData(int themaId)
	{
		boolean ret = false;
		
		// Opening with false is the read path. On failure Initialize sets defaults and false is
		// returned, and close runs in both cases.
		if(ClbRms.open(FILE_NAME, false, FILE_SIZE))
		{
			LoadFile(themaId);
			ret = true;
		}
		else
		{
			Initialize();
		}
		
		ClbRms.close();
		
		return ret;
	}
	
	@Override
	public boolean SaveData(int themaId)
	{
		boolean ret = true;
		
		// Unlike LoadData this opens with true, and it returns false without writing when the open
		// fails.
		if(ClbRms.open(FILE_NAME, true, FILE_SIZE))
		{
			SaveFile(themaId);
		}
		else
		{
			ret = false;
		}
		
		ClbRms.close();
		
		return ret;
	}
	
	private void Initialize()
	{
		ClbUtil.PackCipherArrayMemset(Applet.testValue, data, 0, 0, data.length);
		
		// The setters are used instead of assigning 0 so that the fields hold the packed form of
		// zero that the getters expect.
		SetKeyCnt(0);
		SetMapRewardTime(0);
		
		ClbUtil.PackCipherArrayMemset(Applet.testValue, star_cnt, 0, 0, star_cnt.length);
		ClbUtil.PackCipherIntArrayMemset(Applet.testValue, score, 0, 0, score.length);
		ClbUtil.PackCipherArrayMemset(Applet.testValue, star_treasure, 0, 0, star_treasure.length);
		ClbUtil.PackCipherIntArrayMemset(Applet.testValue, score_treasure, 0, 0, score_treasure.length);
		ClbUtil.PackCipherArrayMemset(Applet.testValue, aquaItemCnt, 0, 0, aquaItemCnt.length);
		ClbUtil.PackCipherShortArrayMemset(Applet.testValue, record_treasure_cnt, 0, 0, record_treasure_cnt.length);
		ClbUtil.PackCipherIntArrayMemset(Applet.testValue, record_treasure_dia, 0, 0, record_treasure_dia.length);
		
		SetCurStage(0);
	}
	
	private void LoadFile(int themaId)
	{
		// Reads the fields in exactly the order SaveFile writes them: data, int key count, long
		// time, then the stage arrays and the four-slot arrays. Any change to one method has to be
		// matched in the other.
		ClbRms.readByteArray(data, 0, data.length);
		
		keyCnt = ClbRms.readInt();
		mapRewardTime = ClbRms.readLong();
		
		ClbRms.readByteArray(star_cnt, 0, star_cnt.length);
		ClbRms.readIntArray(score, 0, score.length);
		ClbRms.readByteArray(star_treasure, 0, star_treasure.length);
		ClbRms.readIntArray(score_treasure, 0, score_treasure.length);
		ClbRms.readByteArray(aquaItemCnt, 0, aquaItemCnt.length);
		ClbRms.readShortArray(record_treasure_cnt, 0, record_treasure_cnt.length);
		ClbRms.readIntArray(record_treasure_dia, 0, record_treasure_dia.length);
	}
	
	private void SaveFile(int themaId)
	{
		ClbRms.writeByteArray(data, 0, data.length);
		
		ClbRms.writeInt(keyCnt);
		ClbRms.writeLong(mapRewardTime);
		
		ClbRms.writeByteArray(star_cnt, 0, star_cnt.length);
		ClbRms.writeIntArray(score, 0, score.length);
		ClbRms.writeByteArray(star_treasure, 0, star_treasure.length);
		ClbRms.writeIntArray(score_treasure, 0, score_treasure.length);
		ClbRms.writeByteArray(aquaItemCnt, 0, aquaItemCnt.length);
		ClbRms.writeShortArray(record_treasure_cnt, 0, record_treasure_cnt.length);
		ClbRms.writeIntArray(record_treasure_dia, 0, record_treasure_dia.length);
	}
	
	
	
	@Override
	public int GetStarCntTotal()
	{
		int ct = 0;
		
		// Adds the unpacked star count of each stage, for example stars {3, 1, 2} give 6.
		for(int i = 0; i < ThemaManager.ThemaStageMax[2]; i++)
		{
			ct += GetStarCnt(i);
		}
		
		return ct;
	}
	
	@Override
	public int GetStarCntTotal(int count)
	{
		int ct = 0;
		
		for(int i = 0; i < ThemaManager.ThemaStageMax[2]; i++)
		{
			// Counts only exact matches, for example stars {3, 1, 3} with count 3 give 2.
			if(GetStarCnt(i) == count)
			{
				ct++;
			}
		}
		
		return ct;
	}
	
	@Override
	public byte GetStarCnt(int index)
	{
		return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, star_cnt, index);
	}
	
	@Override
	public void SetStarCnt(int index, byte cnt)
	{
		ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, star_cnt, index, cnt);
	}
	
	@Override
	public void AddStarCnt(int index, byte add)
	{
		// The sum is cast back to byte, so it wraps, for example 127 + 1 becomes -128.
		SetStarCnt(index, (byte)(GetStarCnt(index) + add));
	}
	
	
	@Override
	public int GetScore(int index)
	{
		return ClbUtil.GetUnpackCipherByIntArrayIndex(Applet.testValue, score, index);
	}
	
	@Override
	public void SetScore(int index, int cnt)
	{
		ClbUtil.SetPackCipherByIntArrayIndex(Applet.testValue, score, index, cnt);
	}
	
	@Override
	public void AddScore(int index, int add)
	{
		SetScore(index, GetScore(index) + add);
	}
	
	
	public int GetKeyCnt()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, keyCnt);
	}
	
	public void SetKeyCnt(int ct)
	{
		keyCnt = ClbUtil.PackValueCipher(Applet.testValue, ct);
	}
	
	public void AddKeyCnt(int ct)
	{
		ct += GetKeyCnt();
		
		// Clamps the result at zero, for example 3 keys with ct = -5 gives -2, which is stored as
		// 0.
		if(ct < 0) ct = 0;
		
		SetKeyCnt(ct);
		
		// Runs on every call, even when ct is 0 or the value was clamped, to restart the hero's
		// key-change tick at 15 and trigger sound effect 14.
		CharacterManager.defaultHeroData.key_change_tick = 15;
		Sound.SetEf(14, 2);
	}
	
	
	public long GetMapRewardTime()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, mapRewardTime);
	}
	
	public void SetMapRewardTime(long time)
	{
		mapRewardTime = ClbUtil.PackValueCipher(Applet.testValue, time);
	}
	
	
	public byte GetStarTreasure(int index)
	{
		return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, star_treasure, index);
	}
	
	public void SetStarTreasure(int index, byte cnt)
	{
		ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, star_treasure, index, cnt);
	}
	
	public void AddStarTreasure(int index, byte add)
	{
		// The byte cast wraps the same way as in AddStarCnt.
		SetStarTreasure(index, (byte)(GetStarTreasure(index) + add));
	}
	
	
	public int GetScoreTreasure(int index)
	{
		return ClbUtil.GetUnpackCipherByIntArrayIndex(Applet.testValue, score_treasure, index);
	}
	
	public void SetScoreTreasure(int index, int cnt)
	{
		ClbUtil.SetPackCipherByIntArrayIndex(Applet.testValue, score_treasure, index, cnt);
	}
	
	public void AddScoreTreasure(int index, int add)
	{
		SetScoreTreasure(index, GetScoreTreasure(index) + add);
	}
	
	
	public byte GetAquaItemCnt(int index)
	{
		return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, aquaItemCnt, index);
	}
	
	public void SetAquaItemCnt(int index, byte ct)
	{
		ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, aquaItemCnt, index, ct);
	}
	
	public void AddAquaItemCnt(int index, int ct)
	{
		// Takes an int but stores a byte, so a result above 127 wraps to a negative value.
		SetAquaItemCnt(index, (byte)(GetAquaItemCnt(index) + ct));
	}
	
	
	public short GetRecordTreasureCnt(int index)
	{
		return ClbUtil.GetUnpackCipherByShortArrayIndex(Applet.testValue, record_treasure_cnt, index);
	}
	
	public void SetRecordTreasureCnt(int index, short cnt)
	{
		ClbUtil.SetPackCipherByShortArrayIndex(Applet.testValue, record_treasure_cnt, index, cnt);
	}
	
	public void AddRecordTreasureCnt(int index, short add)
	{
		// The short cast wraps, for example 32767 + 1 becomes -32768.
		SetRecordTreasureCnt(index, (short)(GetRecordTreasureCnt(index) + add));
	}
	
	public int GetRecordTreasureDia(int index)
	{
		return ClbUtil.GetUnpackCipherByIntArrayIndex(Applet.testValue, record_treasure_dia, index);
	}
	
	public void SetRecordTreasureDia(int index, int cnt)
	{
		ClbUtil.SetPackCipherByIntArrayIndex(Applet.testValue, record_treasure_dia, index, cnt);
	}
	
	public void AddRecordTreasureDia(int index, int add)
	{
		// Plain int addition, so an overflow wraps without any check.
		SetRecordTreasureDia(index, GetRecordTreasureDia(index) + add);
	}
	
	
	public int GetCurTreasureStage()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curTreasureStage);
	}
	
	public void SetCurTreasureStage(int value)
	{
		curTreasureStage = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
}
