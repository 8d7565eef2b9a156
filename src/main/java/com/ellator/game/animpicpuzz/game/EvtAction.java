/*
 * Runs short on-screen event popups (combo counts, an all-clear animation, score numbers, coin and
 * jewel gains), each held as one part inside a GameEvtAction. Set fills the next free part, puts
 * it in run state 1 and gives it a kind-specific length and sound. Run advances every part's ticks
 * once per frame, moves it to state 2 once mTick passes maxTick, and frees it after the state-2
 * fade or on state 3. Draw places each part at its parameter position minus mStackTick, so popups
 * climb one pixel per Run call. _ChangeRunState turns finishing coin and jewel parts into flying
 * pickup and mission effects, with separate rules for theme 2 and other themes.
 */
package com.ellator.game.animpicpuzz.game;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.EvtActionPart;
import com.ellator.game.animpicpuzz.cdata.GameEvtAction;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.game.puzzle.GameData_Anim;
import com.ellator.game.animpicpuzz.game.puzzle.GameMain;
import com.ellator.game.animpicpuzz.lib.AniContainer;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.KeyAniManager;
import com.ellator.game.animpicpuzz.lib.PixelOp;

public class EvtAction {

	/**
	 * Kind codes stored in EvtActionPart.mEventKind; Set, Draw, Run and _ChangeRunState all switch
	 * on these values.
	 */
	public static final int EVEACT_ADD_SCORE = 5;
	public static final int EVEACT_ALL_CLEAR = 2;
	public static final int EVEACT_COIN_GAIN = 4;
	public static final int EVEACT_COMBO = 1;
	public static final int EVEACT_JEWEL_GAIN = 3;
	public static final int EVEACT_MAXNUMBER = 6;
	public static final int EVEACT_NONE = 0;
	public static final int GAME_EVENT_MAXNUM = 10;

	/**
	 * Acts only when a coin or jewel part enters state 2 (finishing) or 3 (released), so pickups
	 * fly off as the popup ends. Each flight starts at the popup's current position, (mEventParam,
	 * mEventParam_2 - mStackTick), matching where Draw shows it.
	 */
	public void _ChangeRunState(GameEvtAction evtAction,int idx,int state)
	{

		// runState 2: finishing, 3: released
		if(state == 2 || state == 3)
		{
			switch(evtAction.eventPart[idx].mEventKind)
			{
			case EVEACT_COIN_GAIN:
				{

					if(Applet.themaManager.GetCurThema() == 2)
					{
						int idxMis;
						int addCount;

						// Theme 2 checks mission 10; when a matching mission index comes back, one
						// kind-3 effect flies from the popup to that mission's slot.
						idxMis = GameMain.gameMission_aqua.CheckMission(10);
						if(idxMis >= 0)
						{
							GameMain.moveApplyEffect.AddMoveApplyEffect(
									evtAction.eventPart[idx].mEventParam,
									evtAction.eventPart[idx].mEventParam_2-evtAction.eventPart[idx].mStackTick,
									GameMain.gameMission_aqua.GetMissionPosX(idxMis),
									GameMain.gameMission_aqua.GetMissionPosY()-0,
									3,idxMis,10,1,0,0);
						}

						// Theme 2 coin count is twice mEventParam_3, e.g. 3 gives 6 effects; this
						// matches the number Draw prints beside the coin.
						addCount = evtAction.eventPart[idx].mEventParam_3*2;
						for(int ii=0;ii<addCount;ii++)
						{
							// Each effect starts near the popup, shifted by ClbUtil.Rand(100)-50
							// horizontally and ClbUtil.Rand(80)-80 vertically, and flies to the
							// coin counter.
							GameMain.moveApplyEffect.AddMoveApplyEffect(
									evtAction.eventPart[idx].mEventParam+ClbUtil.Rand(100)-50,
									evtAction.eventPart[idx].mEventParam_2-evtAction.eventPart[idx].mStackTick+ClbUtil.Rand(80)-80,
									GameMain.GetCoinPosX(),
									GameMain.GetCoinPosY(),
									2,1,0,0,0,0);
						}
					}
					else
					{
						int idxMis;
						int addCount;

						idxMis = GameMain.gameMission_anim.CheckMission(12);
						if(idxMis >= 0)
						{
							GameMain.moveApplyEffect.AddMoveApplyEffect(
									evtAction.eventPart[idx].mEventParam,
									evtAction.eventPart[idx].mEventParam_2-evtAction.eventPart[idx].mStackTick,
									GameMain.gameMission_anim.GetMissionPosX(idxMis),
									GameMain.gameMission_anim.GetMissionPosY()-0,
									3,idxMis,12,1,0,0);
						}
						// A second lookup through CheckMissionIndex(12) decides whether the enemy
						// is also asked to take a hit from the popup position.
						idxMis = GameMain.gameMission_anim.CheckMissionIndex(12);
						if(idxMis >= 0)
						{
							GameMain.sceneControl_anim.enemy.RequestAttackEnemyCnt(evtAction.eventPart[idx].mEventParam,
									evtAction.eventPart[idx].mEventParam_2-evtAction.eventPart[idx].mStackTick,-1,4);
						}

						// Other themes scale by GameData_Anim's coin-per-block value, the same
						// factor Draw uses for the printed number.
						addCount = evtAction.eventPart[idx].mEventParam_3*GameData_Anim.GetCoinBlockCoinCnt();
						for(int ii=0;ii<addCount;ii++)
						{
							GameMain.moveApplyEffect.AddMoveApplyEffect(
									evtAction.eventPart[idx].mEventParam+ClbUtil.Rand(100)-50,
									evtAction.eventPart[idx].mEventParam_2-evtAction.eventPart[idx].mStackTick+ClbUtil.Rand(80)-80,
									GameMain.GetCoinPosX(),
									GameMain.GetCoinPosY(),
									2,1,0,0,0,0);
						}
					}
				}
				break;

			case EVEACT_JEWEL_GAIN:
				{

					if(Applet.themaManager.GetCurThema() == 2)
					{
						int idxMis;
						int addCount;

						idxMis = GameMain.gameMission_aqua.CheckMission(10);
						if(idxMis >= 0)
						{
							GameMain.moveApplyEffect.AddMoveApplyEffect(
									evtAction.eventPart[idx].mEventParam,
									evtAction.eventPart[idx].mEventParam_2-evtAction.eventPart[idx].mStackTick,
									GameMain.gameMission_aqua.GetMissionPosX(idxMis),
									GameMain.gameMission_aqua.GetMissionPosY()-0,
									3,idxMis,10,1,0,0);
						}

						// Jewels count ten per unit in theme 2, e.g. mEventParam_3 of 2 gives 20
						// effects, and they use effect kind 5 instead of 2.
						addCount = evtAction.eventPart[idx].mEventParam_3*10;
						for(int ii=0;ii<addCount;ii++)
						{
							GameMain.moveApplyEffect.AddMoveApplyEffect(
									evtAction.eventPart[idx].mEventParam+ClbUtil.Rand(100)-50,
									evtAction.eventPart[idx].mEventParam_2-evtAction.eventPart[idx].mStackTick+ClbUtil.Rand(80)-80,
									GameMain.GetCoinPosX(),
									GameMain.GetCoinPosY(),
									5,1,0,0,0,0);
						}
					}
					else
					{
						int idxMis;
						int addCount;

						idxMis = GameMain.gameMission_anim.CheckMission(12);
						if(idxMis >= 0)
						{
							GameMain.moveApplyEffect.AddMoveApplyEffect(
									evtAction.eventPart[idx].mEventParam,
									evtAction.eventPart[idx].mEventParam_2-evtAction.eventPart[idx].mStackTick,
									GameMain.gameMission_anim.GetMissionPosX(idxMis),
									GameMain.gameMission_anim.GetMissionPosY()-0,
									3,idxMis,12,1,0,0);
						}
						idxMis = GameMain.gameMission_anim.CheckMissionIndex(12);
						if(idxMis >= 0)
						{
							GameMain.sceneControl_anim.enemy.RequestAttackEnemyCnt(evtAction.eventPart[idx].mEventParam,
									evtAction.eventPart[idx].mEventParam_2-evtAction.eventPart[idx].mStackTick,-1,4);
						}


						addCount = evtAction.eventPart[idx].mEventParam_3*GameData_Anim.GetJewalBlockCoinCnt();
						for(int ii=0;ii<addCount;ii++)
						{
							GameMain.moveApplyEffect.AddMoveApplyEffect(
									evtAction.eventPart[idx].mEventParam+ClbUtil.Rand(100)-50,
									evtAction.eventPart[idx].mEventParam_2-evtAction.eventPart[idx].mStackTick+ClbUtil.Rand(80)-80,
									GameMain.GetCoinPosX(),
									GameMain.GetCoinPosY(),
									2,1,0,0,0,0);
						}

					}
				}
				break;
			}
		}
	}

	/**
	 * Pushes every part not already finishing into state 2, so they end through Run's normal
	 * fade-out path.
	 */
	public void _ForceExit(GameEvtAction evtAction)
	{
		for(int ii=0;ii<evtAction.eventCnt;ii++)
		{
			if(evtAction.eventPart[ii].runState != 2)
			{
				evtAction.ChangeRunState(ii,2);
			}
		}

	}

	public void _ImgRelease(EvtActionPart part)
	{
	}

	/**
	 * Fills the next free part with the caller's kind and up to seven parameters. Draw reads
	 * mEventParam and mEventParam_2 as the base position and mEventParam_3 as the value shown.
	 */
	public	void	Set(GameEvtAction evtAction,int evtUser,int evtKind,int	evtParam,int evtparam2,
			int evtParam3,int evtParam4,int	evtParam5,int evtParam6,int	evtParam7)
	{
		EvtActionPart ePart;

		// At most three parts can be live; further requests are dropped silently.
		if(evtAction.eventCnt >= 3)	return ;	// イベント数限界

		// The slot is released before reuse so resources a previous occupant held are dropped
		// first.
		evtAction.ImgRelease(evtAction.eventCnt);

		ePart = evtAction.eventPart[evtAction.eventCnt];
		{
			ePart.mEventKind = evtKind;
			ePart.mEventUser = evtUser;
			ePart.mEventParam = evtParam;
			ePart.mEventParam_2 = evtparam2;
			ePart.mEventParam_3 = evtParam3;
			ePart.mEventParam_4 = evtParam4;
			ePart.mEventParam_5 = evtParam5;
			ePart.mEventParam_6 = evtParam6;
			ePart.mEventParam_7 = evtParam7;

			// Both tick counters restart; Run compares mTick with maxTick and with 5, and Draw
			// subtracts mStackTick from the base y.
			ePart.mTick = 0;
			ePart.mStackTick = 0;
		}

		// State 1 is set on the new slot before eventCnt is increased, since eventCnt still
		// indexes that slot here.
		evtAction.ChangeRunState(evtAction.eventCnt,1);
		evtAction.bAction = true;
		ePart.bGamePause = false;

		// maxTick is the number of Run calls before the part moves to state 2; EVEACT_NONE gets no
		// length and falls to Run's default branch.
		switch(ePart.mEventKind)
		{
		case EVEACT_NONE:
			break;
		case EVEACT_COMBO:
			{
				{
					ePart.skipOutTick = 60;
					ePart.maxTick = 60;
					Sound.SetEf(24, 1);
				}
			}
			break;
		case EVEACT_ALL_CLEAR:
			{
				ePart.skipOutTick = 60;
				ePart.maxTick = 60;
				// Only all-clear loads an animation; Draw plays it and ends the part when the
				// animation reports it is done.
				ePart.aniContainer[0] = ClbLoader.CreateAniContainer(10401);
				Sound.SetEf(13, 1);

			}
			break;

		case EVEACT_ADD_SCORE:
			{
				ePart.skipOutTick = 50;
				ePart.maxTick = 50;
			}
			break;

		case EVEACT_JEWEL_GAIN:
		case EVEACT_COIN_GAIN:
			{
				ePart.skipOutTick = 30;
				ePart.maxTick = 30;
				Sound.SetEf(24, 1);
			}
			break;

		}

		evtAction.eventCnt++;
	}
	/**
	 * Returns false for every key, so events never consume input.
	 */
	public	boolean	InputKey(GameEvtAction evtAction,int key)
	{
		if(key == 0)	return false;

		return false;
	}

	/**
	 * Draws parts 0 to eventCnt-1 in slot order, sharing Applet.gPixelOp, which each case resets
	 * to kind 0 before any fade.
	 */
	public	void	Draw(GameEvtAction evtAction)
	{
		int idxSt,idxEn,ii;
		int drawPx,drawPy;

		// ゲームイベントの描画処理
		int val;

		idxSt = 0;
		idxEn = evtAction.eventCnt;

		for(ii=idxSt;ii<idxEn;ii++)
		{
			{
				EvtActionPart ePart = evtAction.eventPart[ii];

				switch(ePart.mEventKind)
				{
				case EVEACT_COMBO:
					{
						drawPx = ePart.mEventParam;
						drawPy = ePart.mEventParam_2-(ePart.mStackTick);

						//	alpha	create
						Applet.gPixelOp.kind = 0;
						// Scale percent grows during state 1, e.g. mTick 2 gives 80 and mTick 6
						// gives 100; other states stay at 100.
						val = 100;
						if(ePart.runState == 1)
						{
							val = 70+ePart.mTick*5;
						}
						else if(ePart.runState == 2)
						{
							// In state 2 alpha shrinks by 50 per tick as (5 - mTick)*50, e.g.
							// mTick 1 gives 200 and mTick 5 gives 0.
							PixelOp.set(Applet.gPixelOp, 1, (5-ePart.mTick)*50, -16777216L);
						}

						// Combos below 3 use the first combo frame and imgNumCombo_1, larger ones
						// the second frame and imgNumCombo_2. The number shown is mEventParam_3 +
						// 1.
						if(ePart.mEventParam_3 < 3)
						{
							int sx,sy;

							sx=val;sy=val;
							Graph.DrawImageScale(GameMain.imgCombo,drawPx,drawPy-15,0,0,0,sx,sy,1,1,0,0,Applet.gPixelOp);
							Graph.DrawImageScale(GameMain.imgNumCombo_1,drawPx,drawPy+15,10,0,0,sx,sy,2,1,0,0,Applet.gPixelOp);
							Graph.DrawNum_Ex(GameMain.imgNumCombo_1,drawPx,drawPy+15,0,ePart.mEventParam_3+1,0,1,sx,sy,0,false,0,Applet.gPixelOp);
						}
						else
						{
							int sx,sy;
							sx=val;sy=val;
							Graph.DrawImageScale(GameMain.imgCombo,drawPx,drawPy-15,0,1,0,sx,sy,1,1,0,0,Applet.gPixelOp);
							Graph.DrawImageScale(GameMain.imgNumCombo_2,drawPx,drawPy+15,10,0,0,sx,sy,2,1,0,0,Applet.gPixelOp);
							Graph.DrawNum_Ex(GameMain.imgNumCombo_2,drawPx,drawPy+15,0,ePart.mEventParam_3+1,0,1,sx,sy,0,false,0,Applet.gPixelOp);
						}

					}
					break;
				case EVEACT_ALL_CLEAR:
					{
						AniContainer aniContainer;

						// Parts without a loaded animation are skipped, so a failed load never
						// reaches the paint call.
						if(ePart.aniContainer[0] == null)	break;
						aniContainer = ePart.aniContainer[0];
						if(aniContainer == null || aniContainer.wrapList_mid2 == null)	break;

						//	イベントではアニメ処理進行がTick準拠
						AniContainer.Update(aniContainer);
						// The animation is centred on the active theme's board, and a result above
						// 0 puts the part in state 3 so Run frees it.
						if(Applet.themaManager.GetCurThema() == 2)
						{
							if( KeyAniManager.Paint_OP_Container_Ani
									(
											aniContainer,aniContainer.tick,
											GameMain.gamePuzzle_aqua.board_cx,
											GameMain.gamePuzzle_aqua.board_cy,
											0,100,100,0,0,0,0,	-16777216L) > 0
									)	{
								evtAction.ChangeRunState(ii,3);	// 描画終了処理
							}
						}
						else
						{
							if( KeyAniManager.Paint_OP_Container_Ani
									(
											aniContainer,aniContainer.tick,
											GameMain.gamePuzzle_anim.board_cx,
											GameMain.gamePuzzle_anim.board_cy,
											0,100,100,0,0,0,0,	-16777216L) > 0
									)	{
								evtAction.ChangeRunState(ii,3);	// 描画終了処理
							}
						}
					}
					break;

				case EVEACT_ADD_SCORE:
					{
						// The score number rises with mStackTick and shows mEventParam_3 without
						// the +1 used for combos.
						val=ePart.mEventParam_2-(ePart.mStackTick);

						drawPx = ePart.mEventParam;
						drawPy = val;

						Applet.gPixelOp.kind = 0;
						if(ePart.runState == 2)
						{
							PixelOp.set(Applet.gPixelOp, 1, (5-ePart.mTick)*50, -16777216L);
						}

						Graph.DrawNum_Ex(GameMain.imgNumberScore,drawPx,drawPy,0,ePart.mEventParam_3,1,1,100,100,-7,true,0,Applet.gPixelOp);
					}
					break;

				case EVEACT_JEWEL_GAIN:
				case	EVEACT_COIN_GAIN:
					{
						drawPx = ePart.mEventParam;
						drawPy = ePart.mEventParam_2-(ePart.mStackTick);

						Applet.gPixelOp.kind = 0;
						// Fades over the last ticks: with maxTick 30, mStackTick 26 gives alpha
						// 220, 30 gives 100 and 31 gives 70.
						if(ePart.mStackTick > (ePart.maxTick-5))
						{
							PixelOp.set(Applet.gPixelOp, 1, (ePart.maxTick-ePart.mStackTick)*30+100, -16777216L);
						}

						// The count printed at (+30, +30) uses the same multipliers as
						// _ChangeRunState, so the label matches the number of coins that fly.
						if(Applet.themaManager.GetCurThema() == 2)
						{
							Graph.DrawImage(ePart.mEventKind==EVEACT_COIN_GAIN?Applet.imgAquaBlock[7]:Applet.imgAquaBlock[8],drawPx,drawPy,0,0,0,1,1,0,Applet.gPixelOp);
							if(ePart.mEventKind==EVEACT_COIN_GAIN)
								Graph.DrawNum_Ex(Applet.imgNumber_chip_middle,drawPx+30,drawPy+30,0,(ePart.mEventParam_3*2),1,1,100,100,-3,true,0,Applet.gPixelOp);
							else
								Graph.DrawNum_Ex(Applet.imgNumber_chip_middle,drawPx+30,drawPy+30,0,(ePart.mEventParam_3*10),1,1,100,100,-3,true,0,Applet.gPixelOp);
						}
						else
						{
							Graph.DrawImage(ePart.mEventKind==EVEACT_COIN_GAIN?Applet.imgAnimBlock_Flower:Applet.imgAnimBlock_Jewel,drawPx,drawPy,0,0,0,1,1,0,Applet.gPixelOp);
							if(ePart.mEventKind==EVEACT_COIN_GAIN)
								Graph.DrawNum_Ex(Applet.imgNumber_chip_middle,drawPx+30,drawPy+30,0,(ePart.mEventParam_3*GameData_Anim.GetCoinBlockCoinCnt()),1,1,100,100,-3,true,0,Applet.gPixelOp);
							else
								Graph.DrawNum_Ex(Applet.imgNumber_chip_middle,drawPx+30,drawPy+30,0,(ePart.mEventParam_3*GameData_Anim.GetJewalBlockCoinCnt()),1,1,100,100,-3,true,0,Applet.gPixelOp);
						}

					}
					break;

				}

			}
		}

	}
	/**
	 * Always returns true, for any state of evtAction.
	 */
	public	boolean	CheckAutoProcess(GameEvtAction evtAction)
	{
		return true;
	}

	/**
	 * Called once per frame. Returns true when at least one part was freed in this call.
	 */
	public	boolean	Run(GameEvtAction evtAction)
	{

		boolean stateChangeFlg = false;


		// ゲームイベントのRun処理
		for(int ii=0;ii<evtAction.eventCnt;ii++)
		{

			{
				EvtActionPart ePart = evtAction.eventPart[ii];

				// mTick drives the state timers; mStackTick drives the upward drift used by Draw
				// and _ChangeRunState.
				ePart.mTick++;
				ePart.mStackTick++;

				// 現在の状態が動作処理中か
				switch(ePart.mEventKind)
				{
				case EVEACT_COMBO:
				case EVEACT_ALL_CLEAR:
				case EVEACT_ADD_SCORE:
				case EVEACT_JEWEL_GAIN:
				case EVEACT_COIN_GAIN:
					{

						// Known kinds switch to state 2 once mTick exceeds maxTick, e.g. a coin
						// part with maxTick 30 switches on tick 31.
						if(ePart.mTick > ePart.maxTick)
						{
							evtAction.ChangeRunState(ii,2);
						}
					}
					break;

				// Kinds outside the five known codes, including EVEACT_NONE, are freed once mTick
				// exceeds 3.
				default:
					{
						if(ePart.mTick > 3)
						{
							evtAction.Free(ii);
							stateChangeFlg = true;
						}
					}
					break;

				}

				// runState 1: starting, 0: running, 2: finishing, 3: released
				if(ePart.runState == 3)
				{
					// State 3 is freed at once; for all-clear, Draw sets it when the animation
					// finishes.
					evtAction.Free(ii);
					stateChangeFlg = true;
				}
				else
					if(ePart.runState == 2)
					{
						// Finishing parts are freed once mTick exceeds 5, matching the five-step
						// fade in Draw.
						if(ePart.mTick > 5)
						{

							evtAction.Free(ii);
							stateChangeFlg = true;
						}
					}
					else
						if(ePart.runState == 1)
						{
							// Starting parts switch to state 0 after five ticks, which ends the
							// combo grow-in scale in Draw.
							if(ePart.mTick > 5)
							{
								ePart.runState = 0;
							}
						}
			}

		}

		return stateChangeFlg;

	}

}
