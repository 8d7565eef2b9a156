/*
 * Moves one bomb marker through its life. On READY it takes the mission star position as its start
 * and a board block as its target, then flies to the block, installs, idles with a jitter, and on
 * BOMB applies its item to the board at tick 10 before returning to NONE. Update advances the
 * state on tick counts, and ChangeState resets the tick and offsets. EndBomb sets the index,
 * starts READY and BOMB, and reads state, tick, position and offsets to draw the part.
 */
package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.ClbMath;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.stVector2;

public class EndBombPart{
	
//*****************************************************************************
// Constants
//*****************************************************************************
	//State
	static public final int STATE_NONE 		= 0;
	static public final int STATE_READY 	= 1;
	static public final int STATE_MOVE 		= 2;
	static public final int STATE_INSTALL 	= 3;
	static public final int STATE_NORMAL 	= 4;
	static public final int STATE_BOMB 		= 5;
	
//*****************************************************************************
// Variables
//*****************************************************************************
	public int offset_x;
	public int offset_y;
	/**
	 * index, state and special are stored in packed form through ClbUtil; use only the getters and
	 * setters.
	 */
	private int index;
	private int state;
	public stVector2 curvec = new stVector2();
	public stVector2 targetpos = new stVector2();
	/**
	 * Ticks since the last ChangeState; Update increments it before acting, so the first Update
	 * after a change sees 1.
	 */
	public int tick;
	public int force;
	private int special;
	
	/**
	 * special is set to 3 in both theme branches.
	 */
	public void Init(){
		ChangeState(STATE_NONE);
		if(Applet.themaManager.GetCurThema() == 2)
			SetSpecial(3);
		else
			SetSpecial(3);
	}
	
	public void ChangeState(int nextState){
		SetState(nextState);
		tick = 0;
		offset_x = offset_y = 0;
		
		if(nextState == STATE_READY){
			int fx,fy;
			int tx,ty;
			// The index must be set before entering READY, since the target is read from the block
			// at GetIndex.
			if(Applet.themaManager.GetCurThema() == 2){
				fx = GameMain.gameMission_aqua.GetStarPosX(0);
				fy = GameMain.gameMission_aqua.GetStarPosY();
				tx = GameMain.gamePuzzle_aqua.block[GetIndex()].x;
				ty = GameMain.gamePuzzle_aqua.block[GetIndex()].y;
			}
			else{
				fx = GameMain.gameMission_anim.GetStarPosX(0);
				fy = GameMain.gameMission_anim.GetStarPosY(0);
				tx = GameMain.gamePuzzle_anim.block[GetIndex()].x;
				ty = GameMain.gamePuzzle_anim.block[GetIndex()].y;
			}
			
			curvec.x = cons.FIX(fx);
			curvec.y = cons.FIX(fy);
			targetpos.x = cons.FIX(tx);
			targetpos.y = cons.FIX(ty);
			
			force = 25;
		}
	}
	
	public void Update(){
		tick++;
		
		switch(GetState()){
		case STATE_NONE:
			break;
		case STATE_READY:
			// READY lasts until tick 6.
			if(tick > 5){
				ChangeState(STATE_MOVE);
			}
			break;
		case STATE_MOVE:
			// Within 20 whole pixels, the first pass snaps to the target and the next pass,
			// finding an exact match, installs; so the install comes one tick after the snap.
			if(ClbMath.Distance2D( cons.UNFIX(curvec.x)
							, cons.UNFIX(curvec.y)
							, cons.UNFIX(targetpos.x)
							, cons.UNFIX(targetpos.y)) < 20){
				 //목표지점에 도달했다.
				if(curvec.x == targetpos.x && curvec.y == targetpos.y){
					curvec.copy(targetpos);
					ChangeState(STATE_INSTALL);
					Sound.SetEf(8);
				}
				else{
					curvec.x = targetpos.x;
					curvec.y = targetpos.y;
				}
			}
			else{
				// Otherwise the point moves along the normalised direction, scaled by force (25).
				stVector2 vec = new stVector2();
				vec.x = targetpos.x - curvec.x;
				vec.y = targetpos.y - curvec.y;
				ClbMath.NormalVector2D_fast(vec);
				
				curvec.x += vec.x * force;
				curvec.y += vec.y * force;
			}
			break;
		case STATE_INSTALL:
			if(tick==2){
				Sound.SetEf(31);
			}
			else if(tick > 10){
				ChangeState(STATE_NORMAL);
			}
			break;
		case STATE_NORMAL:
			// New offsets are drawn each tick, giving the shake that EndBomb draws in
			// STATE_NORMAL.
			offset_x = ClbUtil.Rand(6) - 3;
			offset_y = ClbUtil.Rand(6) - 3;
			break;
		case STATE_BOMB:
			if(tick==1){
				Sound.SetEf(18);
			}
			else if(tick==2){
				Sound.SetEf(12);
			}
			else if(tick==10){
				// The item takes effect at tick 10, midway through the explosion.
				if(Applet.themaManager.GetCurThema() == 2)
					GameMain.gamePuzzle_aqua.ItemApply(GetSpecial(),GetIndex());
				else
					GameMain.gamePuzzle_anim.ItemApply(GetSpecial(),GetIndex());
				
			}
			// Returning to NONE hides the part, and EndBomb stops drawing it.
			if(tick > 20){
				ChangeState(STATE_NONE);
			}
			break;
		}
	}
	
	public int GetState(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, state); }
	public void SetState(int _state){ state = ClbUtil.PackValueCipher(Applet.testValue, _state); }
	public int GetIndex(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, index); }
	public void SetIndex(int _index){ index = ClbUtil.PackValueCipher(Applet.testValue, _index); }
	public int GetSpecial(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, special); }
	public void SetSpecial(int value){ special = ClbUtil.PackValueCipher(Applet.testValue, value); }
}
