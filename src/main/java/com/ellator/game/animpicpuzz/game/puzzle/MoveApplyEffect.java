/*
 * Holds one pooled flying effect: a kind and five integer parameters stored in packed form through
 * ClbUtil with Applet.testValue, plus a state, its tick counter, a force and fixed-point position
 * vectors. MoveApplyEffectManager fills these fields, advances them each frame, and copies one
 * slot over another when it removes an effect.
 */
package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.stVector2;

public class MoveApplyEffect 
{
	private byte kind;
	
	/**
	 * Five parameters whose meaning depends on the kind; they are stored packed, so read and write
	 * them only through GetValue and SetValue.
	 */
	private int [] value = new int[5];
	
	public byte state;
	public int state_tick;
	
	public int force;
	public stVector2 curvec = new stVector2();
	public stVector2 targetpos = new stVector2();
	public stVector2 moveVec = new stVector2(); 
	public stVector2 beforeVec = new stVector2();
	
	public stVector2 calcVec = new stVector2();
	
	public void init()
	{
		// Sets all five packed entries to zero and returns to STATE_READY with tick 0; the kind is
		// left as it was.
		ClbUtil.PackCipherIntArrayMemset(Applet.testValue, value, 0,0,value.length);
		ChangeState(MoveApplyEffectManager.STATE_READY);
	}
	
	public void ChangeState(int s)
	{
		state = (byte) s;
		state_tick = 0;
	}
	
	/**
	 * Copies the stored packed forms as they are, without unpacking, which works because both
	 * objects use the same Applet.testValue; the manager uses this to move the last live entry
	 * into a freed slot.
	 */
	public void Copy(MoveApplyEffect t)
	{
		this.kind = t.kind;
		System.arraycopy(t.value, 0, this.value, 0, this.value.length);
		
		this.state = t.state;
		this.state_tick = t.state_tick;
		this.force = t.force;
		
		this.curvec.copy(t.curvec);
		this.targetpos.copy(t.targetpos);
		this.moveVec.copy(t.moveVec);
		this.beforeVec.copy(t.beforeVec);
		this.calcVec.copy(t.calcVec);
	}
	
	public byte GetKind()
	{
		return (byte) ClbUtil.GetUnpackValueCipher(Applet.testValue,kind);
	}
	
	public void SetKind(byte k)
	{
		kind = (byte) ClbUtil.PackValueCipher(Applet.testValue,k);
	}
	
	public int GetValue(int i)
	{
		return ClbUtil.GetUnpackCipherByIntArrayIndex(Applet.testValue,value,i);
	}
	
	public void SetValue(int i,int v)
	{
		ClbUtil.SetPackCipherByIntArrayIndex(Applet.testValue,value,i,v);
	}
	
	public void AddValue(int i,int v)
	{
		// Read-modify-write through the packed accessors, so the sum is packed again before it is
		// stored.
		SetValue(i,GetValue(i)+v);
	}
}
