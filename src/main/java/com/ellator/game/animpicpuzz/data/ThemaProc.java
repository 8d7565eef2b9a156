/*
 * Base class for each theme's progress object. It keeps the theme id and current stage in packed
 * form through ClbUtil with Applet.testValue, and a fixed byte block read and written through
 * ClbUtil's packed array accessors. Subclasses supply loading, saving, stars and scores.
 * ThemaManager reaches these objects through its themas array.
 */
package com.ellator.game.animpicpuzz.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.lib.ClbUtil;

public abstract class ThemaProc {

	
	public final static int DATA_SIZE = 100;
	
	private int themaIndex;
	private int curStage;
	
	/**
	 * Every GetData, SetData and AddData call reads or writes this block at the given index.
	 */
	public byte[] data = new byte[DATA_SIZE];


	public ThemaProc(int _themaIndex){
		SetThemaIndex(_themaIndex);
	}
	
	
	public int GetThemaIndex(){
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, themaIndex);
	}
	public void SetThemaIndex(int _data){
		themaIndex = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}
	public int GetData(int index){
		return ClbUtil.GetUnpackCipherByArrayIndex4(Applet.testValue, data, index);
	}
	public void SetData(int index, int _data){
		ClbUtil.SetPackCipherByArrayIndex4(Applet.testValue, data, index, _data);
	}
	public void AddData(int index, int _data){
		// Reads the unpacked value, adds to it and writes it back packed, so the sum is done on
		// the plain value; no cap is applied at this level.
		SetData(index, GetData(index)+_data);
	}
	
	public int GetCurStage(){
		
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curStage) ;
	}
	public void SetCurStage(int _data){
		curStage = ClbUtil.PackValueCipher(Applet.testValue, _data);
	}
	
	
	abstract	public boolean LoadData(int index);
	abstract	public boolean SaveData(int index);
	abstract	public int 		GetStarCntTotal();
	abstract	public int 		GetStarCntTotal(int max);
	abstract	public byte 	GetStarCnt(int stg);
	abstract	public int 		GetScore(int stg);
	abstract	public void 	SetStarCnt(int stg, byte val);
	abstract	public void 	AddStarCnt(int stg, byte val);
	abstract	public void 	SetScore(int stg, int val);
	abstract	public void 	AddScore(int stg, int val);

}
