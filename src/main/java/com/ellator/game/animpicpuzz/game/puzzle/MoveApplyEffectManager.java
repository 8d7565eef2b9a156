/*
 * Keeps a fixed pool of 100 MoveApplyEffect objects, of which the first listCnt are live, and runs
 * each one through READY, MOVE and APPLY states. AddMoveApplyEffect fills the next free slot.
 * UpdateMoveApplyEffect runs once per frame: it waits, steers each effect toward its target, and
 * then grants its reward or triggers its action. DrawMoveApplyEffect renders each live effect
 * according to its kind and state. Finished effects are removed by copying the last live entry
 * into their slot, so list order is not kept.
 */
package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.lib.ClbMath;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.KeyAniManager;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.stVector2;

public class MoveApplyEffectManager 
{
	public static final byte STATE_READY			=0;
	public static final byte STATE_MOVE			=1;
	public static final byte STATE_APPLY			=2;
	
	
	public static final byte EFFECT_SCORE_ADD				=1;
	public static final byte EFFECT_COIN_ADD				=2;
	public static final byte EFFECT_MISSION_ADD			=3;
	public static final byte EFFECT_ADD_USER_GOLD			=4;
	public static final byte EFFECT_ADD_USER_COIN			=5;
	public static final byte EFFECT_ADD_TICKET_ADD			=6;
	public static final byte EFFECT_ADD_KEY_ADD			=7;
	public static final byte EFFECT_ENEMY_ATK				=8;
	public static final byte EFFECT_ADD_COMPENSATION		=9;
	public static final byte EFFECT_TREASURE_BOX_OPEN		=10;
	public static final byte EFFECT_MAXNUM					=11;
	
	public static final byte EFFECT_LIST_MAX		=100;
	/**
	 * Slots are allocated once in the constructor and reused; only indices below listCnt are live.
	 */
	public MoveApplyEffect moveEffect [] = new MoveApplyEffect[EFFECT_LIST_MAX];
	public int listCnt;
	
	public MoveApplyEffectManager()
	{
		for(int i = 0 ; i < EFFECT_LIST_MAX ; i ++)
		{
			moveEffect[i] = new MoveApplyEffect();
		}
		
		init();
	}
	
	public void init()
	{
		listCnt = 0;
	}
	
	stVector2 calcVec = new stVector2();
	
	/**
	 * Counts live effects of a kind. With onlyActive, effects already in STATE_APPLY are skipped,
	 * since they stay in the list for a few ticks while they finish.
	 */
	public int GetEffectCnt_byKind(int _kind,boolean onlyActive)
	{
		int cnt = 0;
		
		if (onlyActive == true)
		{
			for(int i = 0 ; i < listCnt ; i ++)
			{
				if( moveEffect[i].GetKind() == _kind && moveEffect[i].state != STATE_APPLY)
				{
					cnt ++;
				}
			}
		}
		else
		{
			for(int i = 0 ; i < listCnt ; i ++)
			{
				if( moveEffect[i].GetKind() == _kind)
				{
					cnt ++;
				}
			}
		}
		
		return cnt;
	}
	
	
	/**
	 * Same count, but also matched on parameter 0.
	 */
	public int GetEffectCnt_byKind(int _kind,int _value1,boolean onlyActive)
	{
		int cnt = 0;
		
		if (onlyActive == true)
		{
			for(int i = 0 ; i < listCnt ; i ++)
			{
				if( moveEffect[i].GetKind() == _kind && moveEffect[i].GetValue(0) == _value1 && moveEffect[i].state != STATE_APPLY)
				{
					cnt ++;
				}
			}
		}
		else
		{
			for(int i = 0 ; i < listCnt ; i ++)
			{
				if( moveEffect[i].GetKind() == _kind && moveEffect[i].GetValue(0) == _value1)
				{
					cnt ++;
				}
			}
		}
		
		return cnt;
	}
	
	/**
	 * Positions are given in whole pixels and stored through cons.FIX. When all 100 slots are in
	 * use, the request is dropped silently. Most kinds start in STATE_MOVE with force 40, and the
	 * score kind keeps that default. Treasure box and mission kinds start in STATE_READY so they
	 * pause first.
	 */
	public void AddMoveApplyEffect(int sx,int sy,int tx,int ty,int kind,int v0,int v1,int v2,int v3,int v4 )
	{
		if (listCnt >= EFFECT_LIST_MAX)
		{
			return;
		}
		else if(listCnt >= EFFECT_LIST_MAX /2 - 1)
		{
			listCnt = listCnt;
		}
		MoveApplyEffect eff = moveEffect[listCnt];
		
		eff.SetKind((byte) kind);
		
		eff.SetValue(0,v0);
		eff.SetValue(1,v1);
		eff.SetValue(2,v2);
		eff.SetValue(3,v3);
		eff.SetValue(4,v4);

		eff.curvec.x = cons.FIX(sx);
		eff.curvec.y = cons.FIX(sy);
		eff.targetpos.x = cons.FIX(tx);
		eff.targetpos.y = cons.FIX(ty);
		
		
		// beforeVec starts at the start point, so the enemy-attack trail image coincides with the
		// head until the first move.
		eff.beforeVec.copy(eff.curvec);
		
		eff.ChangeState(STATE_MOVE);
		
		eff.force = 40;
		
		if (kind == EFFECT_TREASURE_BOX_OPEN)
		{
			eff.force = 20;
			eff.ChangeState(STATE_READY);
		}
		else if (kind == EFFECT_MISSION_ADD)
		{
			eff.force = 10;
			eff.ChangeState(STATE_READY);
		}
		else if(kind == EFFECT_COIN_ADD)
		{
			// Coin-like kinds get a random speed from Rand_2(25,35), so several launched together
			// do not move in lockstep.
			eff.force = ClbUtil.Rand_2(25,35);
		}
		else if (		kind == EFFECT_ADD_USER_GOLD
					||	kind == EFFECT_ADD_USER_COIN
					||	kind == EFFECT_ADD_TICKET_ADD
					||	kind == EFFECT_ADD_KEY_ADD)
		{
			eff.force = ClbUtil.Rand_2(25,35);
		}
		else if(kind == EFFECT_ENEMY_ATK)
		{
			// Enemy attacks start slow; the update accelerates them by 1 per tick up to 45.
			eff.force = 5;	
		}
		else if(kind == EFFECT_ADD_COMPENSATION)
		{
			eff.force = 30;
		}
		listCnt ++;
	}
	
	
	
	public void UpdateMoveApplyEffect()
	{
		// state_tick is incremented before the state is checked, so the first tick seen in any
		// state is 1, because ChangeState resets it to 0.
		for(int i = 0 ; i < listCnt ; i ++)
		{
			MoveApplyEffect eff = moveEffect[i];
	
			eff.state_tick ++;
			
			if ( eff.state == STATE_READY)
			{
				
				// The treasure box pause plays its sound once on tick 1 and moves on at tick 21.
				if (eff.GetKind() == EFFECT_TREASURE_BOX_OPEN)
				{
					if (eff.state_tick > 20)
					{
						eff.ChangeState(STATE_MOVE);
					}
					else
					{
						if (eff.state_tick == 1)
						{
							Sound.SetEf(0);
						}
					}
				
				}
				else
				{
					if (eff.state_tick > 5)
					{
						// Only mission effects reach this branch from AddMoveApplyEffect. After 5
						// ticks a launch angle r = 90 - Rand_2(-10, 20) is picked; a draw of 20
						// gives 70 and a draw of -10 gives 100. y is negated so the first push
						// goes up the screen. The force gets a large random boost, which the MOVE
						// state then caps.
						if (eff.GetKind() == EFFECT_MISSION_ADD)
						{
							int r = 90 - ClbUtil.Rand_2(-10, 20);
							eff.moveVec.x = ClbMath.Cos[r];
							eff.moveVec.y = -ClbMath.Sin[r];
							eff.force += ClbUtil.Rand_2(200000,400000);
							
						}
					
						eff.ChangeState(STATE_MOVE);
					}
				}
			}
			else if(eff.state == STATE_MOVE)
			{
				if (eff.GetKind() == EFFECT_MISSION_ADD)
				{
					int realDist = ClbMath.Distance2D(cons.UNFIX(eff.curvec.x),cons.UNFIX(eff.curvec.y), cons.UNFIX(eff.targetpos.x), cons.UNFIX(eff.targetpos.y));
					
					// Mission effects apply once they are within 30 pixels or after 100 ticks in
					// MOVE, so one that never closes in still delivers.
					if (realDist < 30 || eff.state_tick > 100)
					{
						eff.ChangeState(STATE_APPLY);
					}
					else
					{
						// Force grows by 1/40 of itself per tick (for example, 400 becomes 410)
						// and is clamped to cons.FIX(20).
						eff.force += eff.force/40;
						if (eff.force > cons.FIX(20))
						{
							eff.force = cons.FIX(20);
						}
						// Through tick 19 the launch direction is kept. From tick 20 the effect
						// steers toward the target, and while it is more than 100 pixels away,
						// 20000 is subtracted from y before renormalizing, which bends the path
						// upward.
						if (eff.state_tick >= 20)
						{
							calcVec.x = eff.targetpos.x - eff.curvec.x;
							calcVec.y = eff.targetpos.y - eff.curvec.y;
							
							ClbMath.NormalVector2D_fast(calcVec);
							
							if (realDist > 100)
								calcVec.y -= 20000;
							ClbMath.NormalVector2D_fast(calcVec);
							eff.moveVec.copy(calcVec);
						}
						
						eff.beforeVec.copy(eff.curvec);
						
						// For mission effects both moveVec and force are fixed-point, hence
						// FIXMULT.
						eff.curvec.x += cons.FIXMULT(eff.moveVec.x,eff.force);
						eff.curvec.y += cons.FIXMULT(eff.moveVec.y,eff.force);
					}
				}
				else
				{
					// Within 30 pixels, enemy attacks apply at once. Other kinds snap onto the
					// target on one tick; on the next tick they find the position equal and switch
					// to APPLY, which gives one drawn frame exactly at the target.
					if (ClbMath.Distance2D(cons.UNFIX(eff.curvec.x),cons.UNFIX(eff.curvec.y), cons.UNFIX(eff.targetpos.x), cons.UNFIX(eff.targetpos.y)) < 30)
					{
						if (eff.GetKind() == EFFECT_ENEMY_ATK)
						{
							eff.ChangeState(STATE_APPLY);
						}
						else
						{
							if (eff.curvec.x == eff.targetpos.x && eff.curvec.y == eff.targetpos.y)
							{
								eff.curvec.copy(eff.targetpos);
								eff.ChangeState(STATE_APPLY);
							}
							else
							{
								eff.curvec.x = eff.targetpos.x;
								eff.curvec.y = eff.targetpos.y;
							}
						}
					}
					else
					{
						if (eff.GetKind() == EFFECT_ENEMY_ATK)
						{
							if (eff.force < 45)
							{
								eff.force ++;
							}
						}
						
						// beforeVec keeps the previous position for the enemy-attack trail image.
						eff.beforeVec.copy(eff.curvec);
						
						calcVec.x = eff.targetpos.x - eff.curvec.x;
						calcVec.y = eff.targetpos.y - eff.curvec.y;
						
						ClbMath.NormalVector2D_fast(calcVec);
						eff.moveVec.copy(calcVec);
		
						// Here the normalized direction is multiplied by force directly, unlike
						// the FIXMULT used for mission effects.
						eff.curvec.x += calcVec.x *eff.force;
						eff.curvec.y += calcVec.y *eff.force;
					}
				}
			}
			else if (eff.state == STATE_APPLY)
			{
				
				// Each case either finishes in one tick or runs a short tail; removeNow marks the
				// effect for removal at the end of this iteration.
				boolean removeNow = false;
				switch(eff.GetKind())
				{
				case (EFFECT_SCORE_ADD):
				{
					int addScore = eff.GetValue(0);
					
					if(Applet.themaManager.GetCurThema() == 2)
					{
						GameMain.gameMission_aqua.AddScore(addScore);
					}
					else
					{
						GameMain.gameMission_anim.AddScore(addScore);
					}
					Sound.SetEf(8,2);
					removeNow = true;
				}
				break;
				case (EFFECT_COIN_ADD):
				{	
					// During ticks 1 to 5 the effect keeps drifting along its last direction while
					// its force halves each tick (30 gives 15, 7, 3, 1, 0). The reward is granted
					// only on tick 2, and the effect is removed on tick 6.
					if (eff.state_tick <= 5)
					{
						eff.force /= 2;
		
						eff.curvec.x += cons.FIXMULT(eff.moveVec.x,eff.force);
						eff.curvec.y += cons.FIXMULT(eff.moveVec.y,eff.force);
						
						if (eff.state_tick == 2)
						{
							GameMain.AddCoinAdd(eff.GetValue(0));
						}
					}
					else
					{
						removeNow = true;
					}
				}
				break;
				case (EFFECT_MISSION_ADD):
				{	
					if (eff.state_tick <= 5)
					{
						// Same decelerating tail as the coin case. On tick 2 the gain goes to the
						// aqua mission set when the current theme is 2, otherwise to the anim one.
						eff.force /= 2;
		
						eff.curvec.x += cons.FIXMULT(eff.moveVec.x,eff.force);
						eff.curvec.y += cons.FIXMULT(eff.moveVec.y,eff.force);
						
						if (eff.state_tick == 2)
						{
							int missionId = eff.GetValue(0);
							int clear = eff.GetValue(1);
							int gain = eff.GetValue(2);
							int Id = eff.GetValue(3);
							
							if(Applet.themaManager.GetCurThema() == 2)
							{
								GameMain.gameMission_aqua.AddMissionGain(missionId,gain);
							}
							else
							{
								GameMain.gameMission_anim.AddMissionGain(missionId,gain);
							}
					
						}
					}
					else
					{
						removeNow = true;
					}
				}
				break;
				// Same five-tick tail; the count in parameter 0 is added once, on tick 2.
				case (EFFECT_ADD_USER_GOLD):
				{	
					if (eff.state_tick <= 5)
					{
						eff.force /= 2;
		
						eff.curvec.x += cons.FIXMULT(eff.moveVec.x,eff.force);
						eff.curvec.y += cons.FIXMULT(eff.moveVec.y,eff.force);
						
						if (eff.state_tick == 2)
						{
							int addCnt =  eff.GetValue(0);
							
							CharacterManager.defaultHeroData.AddDiaCnt(addCnt);
						}
					}
					else
					{
						removeNow = true;
					}
				}
				break;
				case (EFFECT_ADD_USER_COIN):
				{	
					if (eff.state_tick <= 5)
					{
						eff.force /= 2;
		
						eff.curvec.x += cons.FIXMULT(eff.moveVec.x,eff.force);
						eff.curvec.y += cons.FIXMULT(eff.moveVec.y,eff.force);
						
						if (eff.state_tick == 2)
						{
							int addCnt =  eff.GetValue(0);
							
							CharacterManager.defaultHeroData.AddCoinCnt(addCnt);
						}
					}
					else
					{
						removeNow = true;
					}
				}
				break;
				case (EFFECT_ADD_TICKET_ADD):
				{	
					if (eff.state_tick <= 5)
					{
						eff.force /= 2;
		
						eff.curvec.x += cons.FIXMULT(eff.moveVec.x,eff.force);
						eff.curvec.y += cons.FIXMULT(eff.moveVec.y,eff.force);
						
						if (eff.state_tick == 2)
						{
							int addCnt =  eff.GetValue(0);
							
							CharacterManager.defaultHeroData.AddTicketCnt(addCnt);
							
							Sound.SetEf(24);
						}
					}
					else
					{
						removeNow = true;
					}
				}
				break;
				case (EFFECT_ADD_KEY_ADD):
				{	
					{
						int addCnt =  eff.GetValue(0);
						
						Applet.themaManager.themaAqua.AddKeyCnt(addCnt);
					}
					removeNow = true;
				}
				break;
				case (EFFECT_ENEMY_ATK):
				{	
					GameMain.sceneControl_anim.enemy.ApplyAttackEnemy(eff.GetValue(0),eff.GetValue(1));
					removeNow = true;
				}
				break;
				case (EFFECT_ADD_COMPENSATION):
				{	
					// Compensation plays its sound on tick 1, applies parameters 0 to 2 on tick 2,
					// and is removed on tick 6.
					if (eff.state_tick == 1)
					{
						Sound.SetEf(30);
					}
					if (eff.state_tick == 2)
					{
						int value1 = eff.GetValue(0);
						int value2 = eff.GetValue(1);
						int value3 = eff.GetValue(2);
						
						Applet.tempCompensation.Set(value1,value2,value3);
		
						Applet.tempCompensation.Apply();
						
						
					}
					else if(eff.state_tick > 5)
					{
						removeNow = true;
					}
				}
				break;
				case (EFFECT_TREASURE_BOX_OPEN):
				{	
					int boxKind = eff.GetValue(0);
					
					GameMain.sceneControl_aqua.treasureStage.ChangeState(1,boxKind);
					
					Sound.SetEf(24);
					removeNow = true;
					
				}
				break;
				}
				
				// remove by moving the last effect into this slot, then re-check this index
				if (removeNow == true)
				{
					--listCnt;
					
					// The last live entry is copied over this one; when this was the last entry,
					// it copies onto itself and the loop ends. Decrementing i makes the moved
					// entry, which has not been updated this frame, get its update now.
					moveEffect[i].Copy(moveEffect[listCnt]);
					
					--i;
				}
			}
		}
		
	}
	
	/**
	 * The per-state PixelOp setup is done before the per-kind draw call, and gPixelOp.kind is
	 * reset for each effect.
	 */
	public void DrawMoveApplyEffect()
	{
		
		// gPixelOp_2 is reset once per frame; the treasure box branch below changes it, which also
		// affects later effects drawn with it in the same frame.
		PixelOp.set(Applet.gPixelOp_2,1,120, -16777216L);
		
		for(int i = 0 ; i < listCnt ; i ++)
		{
			MoveApplyEffect eff = moveEffect[i];
			
			Applet.gPixelOp.kind = 0;
			int addScale = 100;
			int addRot = eff.state_tick*5;
			
			byte kind = eff.GetKind();
			if (eff.state == STATE_READY)
			{
				
				if (kind == EFFECT_TREASURE_BOX_OPEN)
				{
					Applet.gPixelOp_2.kind = 0;
					
					if (eff.state_tick > 15)
					{
						// During ticks 16 to 20 the second value falls by 50 per tick, from 200 at
						// tick 16 to 0 at tick 20.
						PixelOp.set(Applet.gPixelOp_2,1,(20-eff.state_tick)*50, -16777216L);
					}
					KeyAniManager.Paint_OP_Container_Ani(Applet.aniWinLight,eff.state_tick,cons.UNFIX(eff.curvec.x),cons.UNFIX(eff.curvec.y),0,50,50,0,0,Applet.gPixelOp_2);
					PixelOp.set(Applet.gPixelOp,4,120, -1L);
				}
				else
				{
					// For other READY effects the value rises by 50 per tick, from 50 at tick 1 to
					// 250 at tick 5.
					PixelOp.set(Applet.gPixelOp,1,eff.state_tick*50, -16777216L);
				}			
			}
			else if(eff.state == STATE_APPLY)
			{
				// In APPLY the value falls by 40 per tick and the scale grows by 20 per tick: tick
				// 1 gives 200 and 120, and tick 5 gives 40 and 200.
				PixelOp.set(Applet.gPixelOp,1,((6-eff.state_tick)*40), -16777216L);
				
				addScale += eff.state_tick*20;
				
			}
			
			switch(eff.GetKind())
			{
			case (EFFECT_SCORE_ADD):
			{
				Graph.DrawImageRotateZoom(Applet.imgEffSpot,cons.UNFIX(eff.curvec.x),cons.UNFIX(eff.curvec.y),0,2,0,addScale,addScale,1,1,addRot,0,0
		   				 ,Applet.gPixelOp);
			}
			break;
			case (EFFECT_COIN_ADD):
			{
				Graph.DrawImageScale(Applet.imgSceneCoin,cons.UNFIX(eff.curvec.x),cons.UNFIX(eff.curvec.y),0,0,0,addScale,addScale,1,1,0,0
		                 ,Applet.gPixelOp);
			}
			break;
			case (EFFECT_MISSION_ADD):
			{
                Graph.DrawImageRotateZoom(Applet.imgEffSpot,cons.UNFIX(eff.curvec.x),cons.UNFIX(eff.curvec.y),0,1,0,addScale,addScale,1,1,addRot,0,0
		   				 ,Applet.gPixelOp);
			}
			break;
			case (EFFECT_ADD_USER_GOLD):
			{
				Graph.DrawImageScale(Applet.imgSceneCoin,cons.UNFIX(eff.curvec.x),cons.UNFIX(eff.curvec.y),0,0,0,addScale,addScale,1,1,0,0
		                 ,Applet.gPixelOp);
			}
			break;
			case (EFFECT_ADD_USER_COIN):
			{
				Graph.DrawImageScale(Applet.imgSceneCoin,cons.UNFIX(eff.curvec.x),cons.UNFIX(eff.curvec.y),0,0,0,addScale,addScale,1,1,0,0
		                 ,Applet.gPixelOp);
			}
			break;
			case (EFFECT_ADD_TICKET_ADD):
			{
				Graph.DrawImageScale(Applet.imgIconShopMiddle,cons.UNFIX(eff.curvec.x),cons.UNFIX(eff.curvec.y),0,2,0,addScale,addScale,1,1,0,0
		                 ,Applet.gPixelOp);
			}
			break;
			case (EFFECT_ADD_KEY_ADD):
			{
				Graph.DrawImageScale(Applet.imgIconShopMiddle,cons.UNFIX(eff.curvec.x),cons.UNFIX(eff.curvec.y),0,7,0,addScale,addScale,1,1,0,0
		                 ,Applet.gPixelOp);
			}
			break;
			case (EFFECT_ADD_COMPENSATION):
			{
				Graph.DrawImageScale(Applet.imgIconShopMiddle,cons.UNFIX(eff.curvec.x),cons.UNFIX(eff.curvec.y),0,0,0,addScale,addScale,1,1,0,0
		                 ,Applet.gPixelOp);
			}
			break;
			case (EFFECT_ENEMY_ATK):
			{
				
				// Enemy attacks are drawn twice: a trail image at beforeVec using gPixelOp_2, then
				// the head at curvec using gPixelOp. Each is rotated to face its target, with 180
				// added and taken mod 360 to turn the VectorToDegree angle around.
				eff.calcVec.x = eff.targetpos.x - eff.beforeVec.x;
				eff.calcVec.y = eff.targetpos.y - eff.beforeVec.y;
				
				ClbMath.NormalVector2D_fast(eff.calcVec);

				int rot = (ClbMath.VectorToDegree(eff.calcVec) + 180)%360;
				
				Graph.DrawImageRotateZoom(Applet.imgAttackMon,cons.UNFIX(eff.beforeVec.x),cons.UNFIX(eff.beforeVec.y),0,0,0,addScale,addScale,1,1,rot,1,0
		   				 ,Applet.gPixelOp_2);
				
				
				eff.calcVec.x = eff.targetpos.x - eff.curvec.x;
				eff.calcVec.y = eff.targetpos.y - eff.curvec.y;
				ClbMath.NormalVector2D_fast(eff.calcVec);

				rot = (ClbMath.VectorToDegree(eff.calcVec) + 180)%360;
				Graph.DrawImageRotateZoom(Applet.imgAttackMon,cons.UNFIX(eff.curvec.x),cons.UNFIX(eff.curvec.y),0,0,0,addScale,addScale,1,1,rot,1,0
		   				 ,Applet.gPixelOp);
				
			}
			break;
			case (EFFECT_TREASURE_BOX_OPEN):
			{
				Graph.DrawImageRotateZoom(Applet.imgStarIcon,cons.UNFIX(eff.curvec.x),cons.UNFIX(eff.curvec.y),0,0,0,addScale,addScale,1,1,addRot,0,0
		                 ,Applet.gPixelOp);
				
			}
			break;
			}
			
		}
	}
}
