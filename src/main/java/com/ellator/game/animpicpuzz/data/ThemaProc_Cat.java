/*
 * Keeps the saved stars and score for each stage of one puzzle theme, sized by
 * ThemaManager.ThemaStageMax[1], in the "TMA_CAT" record. Values are held in ClbUtil's packed form
 * with Applet.testValue, so they are reached only through the getters and setters. LoadData reads
 * the record, or falls back to Initialize, and SaveData writes the same fields in the same order.
 */
package com.ellator.game.animpicpuzz.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.lib.ClbRms;
import com.ellator.game.animpicpuzz.lib.ClbUtil;

public class ThemaProc_Cat extends ThemaProc
{
	private final static String FILE_NAME = "TMA_CAT";
	private final static int FILE_SIZE = 3000;
	
	public byte[] star_cnt = new byte[ ThemaManager.ThemaStageMax[1] ];
	public int[] score = new int[ ThemaManager.ThemaStageMax[1] ];
	
	
	public ThemaProc_Cat(int themaId)
	{
		super(themaId);
	}
	
	@Override
	public boolean LoadData(int themaId)
	{
		boolean ret = false;
		
		// Returns true only when the record opened for reading. Otherwise the fields are reset to
		// packed zeros, and close runs either way.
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
		// Sets the shared data block and both stage arrays to packed zero over their full length,
		// and then resets the current stage.
		ClbUtil.PackCipherArrayMemset(Applet.testValue, data, 0, 0, data.length);
		
		ClbUtil.PackCipherArrayMemset(Applet.testValue, star_cnt, 0, 0, star_cnt.length);
		ClbUtil.PackCipherIntArrayMemset(Applet.testValue, score, 0, 0, score.length);
		
		SetCurStage(0);
	}
	
	private void LoadFile(int themaId)
	{
		// The read order of data, stars and then scores must mirror SaveFile, or the values land
		// in the wrong fields.
		ClbRms.readByteArray(data, 0, data.length);
		
		ClbRms.readByteArray(star_cnt, 0, star_cnt.length);
		ClbRms.readIntArray(score, 0, score.length);
	}
	
	private void SaveFile(int themaId)
	{
		ClbRms.writeByteArray(data, 0, data.length);
		
		ClbRms.writeByteArray(star_cnt, 0, star_cnt.length);
		ClbRms.writeIntArray(score, 0, score.length);
	}
	
	
	
	@Override
	public int GetStarCntTotal()
	{
		int ct = 0;
		
		for(int i = 0; i < ThemaManager.ThemaStageMax[1]; i++)
		{
			ct += GetStarCnt(i);
		}
		
		return ct;
	}
	
	@Override
	public int GetStarCntTotal(int count)
	{
		int ct = 0;
		
		for(int i = 0; i < ThemaManager.ThemaStageMax[1]; i++)
		{
			// Counts the stages whose star count equals count exactly, for example {2, 3, 3} with
			// count 3 gives 2.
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
		// The byte cast wraps, so 127 + 1 becomes -128.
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
	
}
