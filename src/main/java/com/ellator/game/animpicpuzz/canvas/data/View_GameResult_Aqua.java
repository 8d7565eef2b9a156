/*
 * Runs and draws the end-of-round result board for the aqua puzzle in two modes: playMode 0 uses
 * the current stage record and playMode 1 uses the treasure stage record. Update advances tick and
 * drives a six-state machine, and Paint reads the same runState, step, tick and starTick fields to
 * place and animate everything. START plays a sound and shows the banner. SCORE steps launch
 * flying coin, bonus and diamond effects and wait for them to land. A win then passes through
 * STAR, one step per earned star, and every path ends in RUN, where records are saved and buttons
 * registered. InputKey moves RUN to RESTART or MENU, and 16 frames later Update frees the images
 * and returns -1 or 1 instead of 0.
 */
package com.ellator.game.animpicpuzz.canvas.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.AquaData;
import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.data.GameResultData;
import com.ellator.game.animpicpuzz.data.ThemaProc;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.game.puzzle.GameMain;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.KeyAniManager;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;

public class View_GameResult_Aqua {

	public GameResultData gameResult = new GameResultData();
	
	/**
	 * State ids stored in runState; Update and changeRunState switch on the same values written as
	 * literals 0 to 5, so renumbering these needs those cases changed too.
	 */
	public static final int STATE_START = 0;
	public static final int STATE_SCORE = 1;
	public static final int STATE_STAR = 2;
	public static final int STATE_RUN = 3;
	public static final int STATE_RESTART = 4;
	public static final int STATE_MENU = 5;
	
	public int runState;
	/**
	 * Counts Update calls since the last ChangeStep; Update increments it before acting, so the
	 * first frame of a state or step sees tick == 1.
	 */
	public int tick;
	/**
	 * Sub-phase within STATE_SCORE (0 to 3) and, in STATE_STAR, the index of the star being
	 * revealed.
	 */
	public int step;
	/**
	 * Per-star animation counters: -1 means idle, ChangeStep sets one to 0 when its star's step
	 * begins, Update then advances it each frame, and Paint shows its burst once it passes 10.
	 */
	public int starTick[] = new int[3];
	
	public myImage imgBoard;
	public myImage imgBoardObj;

	public myImage imgGage;
	public myImage imgStar;

	public myImage imgStarFrame;

	public myImage imgUiBonus;
	public myImage imgNumerScore;
	
	public myImage imgEnemy;
	
	/**
	 * Entering STATE_START loads the images and clears the star counters, so this must run before
	 * the first Update or Paint.
	 */
	public void init() {
		
		changeRunState(STATE_START);
		
	}
	public void Load() {
		
		Applet.MakeBackImage(2, 0, 0);
		
		// Image creation is skipped while imgBoard is set, so a second Load keeps the loaded
		// images; Free nulls imgBoard so the next Load recreates them, while the background is
		// rebuilt on every call.
		if(imgBoard == null) {
			
			imgBoard = ClbLoader.CreateImage(39, 0, 0);		imgBoardObj = ClbLoader.CreateImage(24, 0, 0);
			
			imgGage = ClbLoader.CreateImage(25, 15, 0);
			imgStar = ClbLoader.CreateImage(26, 15, 0);
			imgStarFrame = ClbLoader.CreateImage(27, 15, 0);
			
			imgUiBonus = ClbLoader.CreateImage(4, 0, 0);
			
			imgNumerScore = ClbLoader.CreateImage(1416);
			imgEnemy = ClbLoader.CreateImage(4203, 15, 0);
			
			ClbUtil.SystemGC();
		}
	}
	/**
	 * Releases each image Load creates and nulls its field, which is how Load knows to reload;
	 * Update calls this just before returning through RESTART or MENU.
	 */
	public void Free() {
		cons.SAFE_DELETE_IMAGE(imgBoard);
		imgBoard = null;
		cons.SAFE_DELETE_IMAGE(imgBoardObj);
		imgBoardObj = null;
		
		cons.SAFE_DELETE_IMAGE(imgGage);
		imgGage = null;
		cons.SAFE_DELETE_IMAGE(imgStar);
		imgStar = null;
		
		cons.SAFE_DELETE_IMAGE(imgStarFrame);
		imgStarFrame = null;

		cons.SAFE_DELETE_IMAGE(imgUiBonus);
		imgUiBonus = null;

		cons.SAFE_DELETE_IMAGE(imgNumerScore);
		imgNumerScore = null;
		
		cons.SAFE_DELETE_IMAGE(imgEnemy);
		imgEnemy = null;

		ClbUtil.SystemGC();
	}
	/**
	 * Appends the result-screen buttons to TouchScreen.mButton after initTouch, all on the row
	 * lcd_ch - 500 + 900, the same row Paint uses; ids 16, 17 and 10 are the keys InputKey checks.
	 */
	public void TouchSetting(int skip_touch_move, int touch_mode) {
		TouchScreen.initTouch();
		Applet.SetTouchMenuPay(0);
		
		int pos_y = Graph.lcd_ch-500;
		
		// Button 16 exists only in playMode 0; playMode 1 gets just 17 and 10, with centres lcd_cw
		// - 45 and lcd_cw + 210 as in playMode 0.
		if(Applet.playMode == 0) {
			int pos_x = Graph.lcd_cw-250;
			
			int back_width = 100;
			int back_height = 80;
			int back_alter_h = 1;
			int back_alter_v = 1;
			
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, pos_x, pos_y + 900, back_width, back_height, back_alter_h, back_alter_v, 0, 0);

			int menu_width = 280;
			int menu_height = 80;
			int menu_alter_h = 1;
			int menu_alter_v = 1;
			
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw-45, pos_y + 900, menu_width, menu_height, menu_alter_h, menu_alter_v, 0, 0);

			int restart_width = 180;
			int restart_height = 80;
			int restart_alter_h = 1;
			int restart_alter_v = 1;
			
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_cw+210, pos_y + 900, restart_width, restart_height, restart_alter_h, restart_alter_v, 0, 0);

		}else {
			int menu_width = 280;
			int menu_height = 80;
			int menu_alter_h = 1;
			int menu_alter_v = 1;
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw-45, pos_y + 900, menu_width, menu_height, menu_alter_h, menu_alter_v, 0, 0);

			int restart_width = 180;
			int restart_height = 80;
			int restart_alter_h = 1;
			int restart_alter_v = 1;
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_cw+210, pos_y + 900, restart_width, restart_height, restart_alter_h, restart_alter_v, 0, 0);
		}

	}
	/**
	 * Keys act only in STATE_RUN while the pay menu is not open; KeyPressReset still runs on every
	 * path past the key == 0 check.
	 */
	public void InputKey(int key) {
		if (key == 0) {
			return;
		}
		
		if(runState == STATE_RUN) {
			
			if(Applet.CheckTouchMenuPay() == false) {
				
				if(Applet.KeyPressCheck(16)) {
					
					// Restart is ignored in playMode 1, which has no button 16.
					if(Applet.playMode == 0) {
						
						// ChangeMoveTick gets the same id that Paint passes to
						// DrawImageScaleByMoveTick for this button.
						Applet.ChangeMoveTick(-5, 16);
						changeRunState(STATE_RESTART);					

					}
					
				}else if(Applet.KeyPressCheck(17)){
					
					Applet.ChangeMoveTick(-5, 17);
					changeRunState(STATE_MENU);

				}else if(Applet.KeyPressCheck(10)) {
					
					// Button 10 works only while adControl reports it available, the same check
					// Paint uses before drawing it, and it jumps straight to screen 20 without the
					// RESTART or MENU slide-out.
					if(Applet.netManager.adControl.CheckAvailRvBtn(1,0,0) == true) {

						Applet.ChangeMoveTick(-5, 10);
						Applet.changeNextScreenDirect(20,1,0,0);

					}
					
				}
				
			}
			Applet.KeyPressReset();
			
		}else {
			
			Applet.KeyPressReset();
		}
	}
	/**
	 * Returns 0 while the board stays up, -1 after the RESTART slide-out and 1 after MENU; in both
	 * exit cases the images are already freed.
	 */
	public int Update() {
		tick++;
		// The flying reward effects advance in every state, since SCORE and STAR wait on their
		// listCnt.
		GameMain.moveApplyEffect.UpdateMoveApplyEffect();

		
		// Only started counters (>= 0) advance; idle ones stay at -1.
		for(int i = 0 ; i < 3 ; i++) {
			
			if( starTick[i] >= 0 ) {
				
				starTick[i]++;
			}
			
		}
		
		switch (runState) {
		case 0:{
			// The sound plays on the first frame; on frame 16 the banner is shown and SCORE
			// begins.
			if(tick == 1) {
				Sound.SetEf(3, 0);
			}else if(tick > 15) {
				Applet.netManager.adControl.ShowBannerAll();
				
				changeRunState(STATE_SCORE);
			}
			break;
		}
		case 1:{
				
			switch (step) {
				case 0:{
					// Step 0 launches a coin effect from the board to the coin UI when the stage
					// gave coins; with none it goes straight to step 1.
					if(tick == 1) {
						if(CharacterManager.defaultHeroData.GetCoinStage() > 0) {

							int coin = CharacterManager.defaultHeroData.GetCoinStage();
							if(Applet.playMode == 1) {

								// Integer division runs first, so the bonus is gagePerCoin times
								// the number of whole gauges: current 80 of max 100 gives 0,
								// current 100 gives one gagePerCoin; GetMaxGoldGage() must be
								// nonzero.
								int coin_t = GameMain.sceneControl_aqua.GetCurGoldGage()/GameMain.sceneControl_aqua.GetMaxGoldGage()*GameMain.sceneControl_aqua.treasureStage.gagePerCoin;
								
								coin += coin_t;
							}
							GameMain.moveApplyEffect.AddMoveApplyEffect(
									Graph.lcd_cw - (Applet.playMode == 0? 120: 30),Graph.lcd_ch-500+720, Applet.GetUiPosX_Coin(), Applet.GetUiPosY_Coin(), 5, coin, 0, 0, 0, 0);
						}else {
							ChangeStep(1);
						}
						GameMain.gameMission_aqua.GetGameResult();
					}
					// After 10 frames step 1 starts whether or not the coins have landed; step 3
					// is what waits for them.
					if(tick > 10) 					ChangeStep(1);
					
					break;
				}
				case 1:{
					if(tick == 1) {
						
						boolean bStarGuide = false;
						// The bonus shows only in playMode 0 with 3 stars this round and fewer
						// than 3 stored; UpdateGameResult runs only on entering STATE_RUN, so
						// GetStarCnt still holds the earlier record here.
						if(Applet.playMode == 0 && GameMain.gameMission_aqua.GetMissionStep() == 3 ){
							int cur_stage = GetThema().GetCurStage();
							
							if(GetThema().GetStarCnt(cur_stage) < 3) {
								bStarGuide = true;
							}
						}
						
						if(bStarGuide == false) {	
							ChangeStep(2);
						}
						
					}else if(tick == 3) {
						Sound.SetEf(31);
					}else if(tick == 25) {
						// Compensation holds (kind, count) pairs per stage, so stage 4 reads
						// entries 8 and 9; kind 0 flies to the diamond UI, 7 to the key UI and 1
						// to the coin UI, and other kinds launch nothing.
						int cur_stage = GetThema().GetCurStage();
						short kind = GetCompensation()[cur_stage*2+0];
						short cnt = GetCompensation()[cur_stage*2+1];
						
						if(kind == 0) {
							GameMain.moveApplyEffect.AddMoveApplyEffect(
									Graph.lcd_cw + 240,Graph.lcd_ch-500+470, Applet.GetUiPosX_Dia(), Applet.GetUiPosY_Dia(), 4, cnt, 0, 0, 0, 0);
						}else if(kind == 7) {
							GameMain.moveApplyEffect.AddMoveApplyEffect(
									Graph.lcd_cw + 240,Graph.lcd_ch-500+470, Applet.GetUiPosX_Key(), Applet.GetUiPosY_Key(), 7, cnt, 0, 0, 0, 0);
						}else if( kind == 1) {
							GameMain.moveApplyEffect.AddMoveApplyEffect(
									Graph.lcd_cw + 240,Graph.lcd_ch-500+470, Applet.GetUiPosX_Coin(), Applet.GetUiPosY_Coin(), 5, cnt, 0, 0, 0, 0);
						}
					}else if(tick > 40) 							ChangeStep(2);
					
					
					break;
				}
				case 2:{
					if(tick == 1) {
						
						boolean diaGuide = false;
						// Step 2 has work only in playMode 1 on a win: it sums counts of kind-0
						// boxes among the first GetMissionStep() boxes, e.g. box 0 giving 5 of
						// kind 0 and box 1 another kind yields 5.
						if(Applet.playMode == 1 && GameMain.gameMission_aqua.GetGameResult() == 1 ) {
							int dia = 0;
							// This local step shadows the field, so the field's sub-phase is
							// untouched.
							int step = GameMain.gameMission_aqua.GetMissionStep();
							for(int i = 0 ; i < step ; i++) {
								if(GameMain.sceneControl_aqua.treasureStage.box[i].GetCompensationKind() == 0) {
									dia += GameMain.sceneControl_aqua.treasureStage.box[i].GetCompensationCnt();
								}
							}

							if(dia > 0) {
								diaGuide = true;
								
								GameMain.moveApplyEffect.AddMoveApplyEffect(
										Graph.lcd_cw - 180,Graph.lcd_ch-500+720, Applet.GetUiPosX_Dia(), Applet.GetUiPosY_Dia(), 4, dia, 0, 0, 0, 0);
							}
						}
						
						
						if(diaGuide == false) {
							ChangeStep(3);
						}
	
					}
					if(tick > 10) ChangeStep(3);
					
					
					break;
				}
				case 3:{
					// Holds until every flying effect has finished; then a win goes to STAR and
					// anything else straight to RUN.
					if(GameMain.moveApplyEffect.listCnt <= 0) {
						if(GameMain.gameMission_aqua.GetGameResult() == 1)		changeRunState(STATE_STAR);
						else													changeRunState(STATE_RUN);
					}
					
					break;
				}
			}
			
			break;
		}
		case 2:{
			
			// Each star step plays the sound and effect at frame 10 at that star's slot (x offsets
			// -175, 0, +175, the middle 20 px higher). After frame 15 it moves on until
			// GetMissionStep()-1, so 3 stars run steps 0, 1 and 2 for 16 frames each.
			if(tick == 10) {
				
				Sound.SetEf(7, 2);
				Applet.AddEffectList(10, Graph.lcd_cw - 175+step*175,Graph.lcd_ch-500+310-(step==1?20:0), 0, 100, 12);
				
			}else if(tick > 15){
				if(step < GameMain.gameMission_aqua.GetMissionStep()-1)		ChangeStep(step+1);
				else {
					// After the last star it waits for the effects to end before entering RUN.
					if(GameMain.moveApplyEffect.listCnt <= 0)							changeRunState(STATE_RUN);
				}
				
			}
			
			break;
		}
		// RUN does nothing per frame; only InputKey moves it on.
		case 3:{
			
			break;
		}
		case 4:{
			// After 16 frames of slide-out the images are freed and the exit code returned.
			if(tick > 15) {
				Free();
				return -1;
			}
			break;
		}
		case 5:{
			if(tick > 15) {
				Free();
				return 1;
			}
			break;
		}
		}
		return 0;
	}
	/**
	 * Resets tick so step-local timing restarts; in STATE_STAR it also starts the counter of star
	 * step, which is why changeRunState sets runState before calling this.
	 */
	public void ChangeStep(int step) {
		this.step = step;
		this.tick = 0;
		
		if(this.runState == STATE_STAR && step < 3) {
			this.starTick[step] = 0;
		}
	}
	/**
	 * runState is set before ChangeStep(0) so that entering STATE_STAR starts starTick[0]; each
	 * state then does its one-time entry work.
	 */
	public void changeRunState(int state) {
		runState = state;

		ChangeStep(0);
		
		switch (runState) {
		case 0:{
			Load();
			
			// Sets the star counters to -1 so Update and Paint treat them as idle until ChangeStep
			// starts one.
			ClbUtil.memset(starTick, -1, 0, 3);
			
			break;
		}
		case 3:{
			
			// Records are written once, on entering RUN, after all reveal animations have
			// finished.
			UpdateGameResult();
			
			if(GameMain.gameMission_aqua.GetGameResult() == 1) {
				Sound.SetEf(11, 2);
			}
			
			// This is Applet's TouchSetting, not the method in this class.
			Applet.TouchSetting(0,0);
			break;
		}
		case 4:{
			// Hides the banner shown at the end of START as the board slides out.
			Applet.netManager.adControl.HideBannerAd();
			break;
		}
		case 5:{
			Applet.netManager.adControl.HideBannerAd();
			break;
		}
		}
	}
	/**
	 * Writes this round into the aqua theme records and saves only on change: file 14 when a score
	 * or star record rose or treasure diamonds were recorded, file 3 with the hero index when
	 * animals were added. Both playLast fields in GameMain are set on every call.
	 */
	public void UpdateGameResult() {
		
		boolean bScore = false;
		boolean bStar = false;
		
		boolean bAnimal = false;
		
		if(Applet.playMode == 1) {
			
			// Per treasure stage, best score and stars are raised only when this round beats them.
			int cur_stage = Applet.themaManager.themaAqua.GetCurTreasureStage();
			
			if(	Applet.themaManager.themaAqua.GetScoreTreasure(cur_stage) < GameMain.gameMission_aqua.GetScore()) {
				Applet.themaManager.themaAqua.SetScoreTreasure(cur_stage, GameMain.gameMission_aqua.GetScore());
				bScore = true;
			}
			
			if(GameMain.gameMission_aqua.GetGameResult() == 1) {
				
				// Only totals from 2 to 9999 are added to the hero's animal count.
				if(GameMain.sceneControl_aqua.GetCntStrikeAnimalTotal() > 1 && GameMain.sceneControl_aqua.GetCntStrikeAnimalTotal() < 10000) {
					
					bAnimal = true;
					
					CharacterManager.defaultHeroData.AddAnimalCnt(GameMain.sceneControl_aqua.GetCntStrikeAnimalTotal());
					
				}

				if(	Applet.themaManager.themaAqua.GetStarTreasure(cur_stage) < GameMain.gameMission_aqua.GetMissionStep()) {
					Applet.themaManager.themaAqua.SetStarTreasure(cur_stage, GameMain.gameMission_aqua.GetMissionStep());
					bStar = true;
				}
				
				{
					int dia = 0;
					int step = GameMain.gameMission_aqua.GetMissionStep();
					for(int i = 0 ; i < step ; i++) {
						if(GameMain.sceneControl_aqua.treasureStage.box[i].GetCompensationKind() == 0) {
							dia += GameMain.sceneControl_aqua.treasureStage.box[i].GetCompensationCnt();
						}
					}
					
					// Diamonds from opened boxes are recorded on every win that has any, and bStar
					// is set so the theme file is saved even with no new record.
					if(dia > 0) {
						
						Applet.themaManager.themaAqua.AddRecordTreasureDia(cur_stage, dia);
						
						bStar = true;
						
					}
				}
				
			}

		}else {
			
			// playMode 0 uses the current stage record instead of the treasure record.
			int cur_stage = Applet.themaManager.themaAqua.GetCurStage();
			
			if(	Applet.themaManager.themaAqua.GetScore(cur_stage) < GameMain.gameMission_aqua.GetScore()) {
				
				Applet.themaManager.themaAqua.SetScore(cur_stage, GameMain.gameMission_aqua.GetScore());
				bScore = true;
				
			}
			
			if(GameMain.gameMission_aqua.GetGameResult() == 1) {
				
				if(GameMain.sceneControl_aqua.GetCntStrikeAnimalTotal() > 1 && GameMain.sceneControl_aqua.GetCntStrikeAnimalTotal() < 10000) {
					
					bAnimal = true;
					
					CharacterManager.defaultHeroData.AddAnimalCnt(GameMain.sceneControl_aqua.GetCntStrikeAnimalTotal());
				}

				// A new star record also reports result 2 to works and, when the current stage
				// equals GetData(0), runs the story episode clear.
				if(	Applet.themaManager.themaAqua.GetStarCnt(cur_stage) < GameMain.gameMission_aqua.GetMissionStep()) {
					
					Applet.themaManager.themaAqua.SetStarCnt(cur_stage, GameMain.gameMission_aqua.GetMissionStep());

						Applet.works.UpdateResult(2);
		
						if(Applet.themaManager.themaAqua.GetCurStage() == Applet.themaManager.themaAqua.GetData(0)) {
	
							CharacterManager.StoryEpisodeClearProcess();
							
						}
					
					bStar = true;
				}
				
			}

		}

		if(bAnimal == true) {
			
			Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
		}
		if(bScore == true || bStar == true) {

			Applet.SaveFile(14, 2, 0);
		}
		GameMain.playLastVictory = (GameMain.gameMission_aqua.GetGameResult() == 1 ? 1: 0);
		GameMain.playLastStar = GameMain.gameMission_aqua.GetMissionStep();
		
	}
	/** the story stage record and 3 star rewards of this result (the anim result gives its theme's) */
	public ThemaProc GetThema() { return Applet.themaManager.themaAqua; }
	/**
	 * (kind, count) pairs indexed by stage*2; Update and Paint both read it with
	 * GetThema().GetCurStage() in playMode 0.
	 */
	public short[] GetCompensation() { return AquaData.compensation_3star_story; }
	public void Paint() {
		
		
		int pos_x = Graph.lcd_cw;
		int pos_y = Graph.lcd_ch-500;

		byte cntStar = GameMain.gameMission_aqua.GetMissionStep();

		// The board x slides in during START and out during RESTART and MENU, using PopupMoveTick
		// over 15 ticks.
		if(runState == STATE_START) {
			
			int moveVal = Applet.PopupMoveTick(75,15,tick,1);
			pos_x += moveVal;
			
		}else if(runState == STATE_RESTART || runState == STATE_MENU) {

			int moveVal = Applet.PopupMoveTick(75,15,tick,2);
			pos_x += moveVal;
			
		}


		int stage = 0;
		
		if(Applet.playMode == 0) {
			
			stage = GetThema().GetCurStage();

		}else if(Applet.playMode == 1) {

			// The treasure stage maps to a story stage through the first of every 11 entries, so
			// treasure stage 2 reads index 22.
			int stageT = Applet.themaManager.themaAqua.GetCurTreasureStage();
			stage = AquaData.treasureStageAtStory[stageT*11];
		}
		
		Applet.DrawButtonPlus(0,0);
		
		int flag = 0;
		int trans = 0;
		
		Graph.DrawImage(imgBoard, pos_x, pos_y, flag, trans, 0, 1, 0, 0, null);

		if(Applet.playMode == 0) {

			// The printed level is 1-based: stage 0 prints 1.
			Applet.DrawOutlineString(pos_x, pos_y+70, 1, 1, 0xffffffff, 0xffa51010, String.valueOf(stage+(1)+ " LEVEL " + (GameMain.gameMission_aqua.GetGameResult() == 1? LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SUCCESS] : LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_FAIL])), 3,5);

		}else {

			Applet.DrawOutlineString(pos_x, pos_y+70, 1, 1, 0xffffffff, 0xffa51010, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_TREASURE_STAGE], 3,5);

		}

		Applet.DrawOutlineString(pos_x - 120 ,pos_y+600-7, 1, 1, 0xff84deff, 0xff0c355b, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_GAIN], 2,4);


		// A win draws gauge, star slots, stars, bursts, score and rewards; a loss draws the enemy
		// and an unfilled gauge instead.
		if(GameMain.gameMission_aqua.GetGameResult() == 1) {
			
			int pos_x_t = pos_x - 295;
			int pos_y_t = pos_y + 320;
			
			int w = myImage.getWidth_Image(imgGage, 0);
			int h = myImage.getHeight_Image(imgGage, 0);
			
			int score = GameMain.gameMission_aqua.GetScore();
			int scoreMax = GameMain.gameMission_aqua.GetScoreMax();

			int score_width = score * w / scoreMax;
			
			int star_width_0 = GameMain.gameMission_aqua.GetStarCnt_1() * w / scoreMax;
			int star_width_1 = GameMain.gameMission_aqua.GetStarCnt_2() * w / scoreMax;
			int star_width_2 = GameMain.gameMission_aqua.GetStarCnt_3() * w / scoreMax;
			
			Graph.DrawImage(imgGage, pos_x_t, pos_y_t, flag, 1, 0, 0, 1, 0, null);
			
			for(int i= 0 ; i < 3 ; i++) {
			
				Graph.DrawImage(imgStarFrame, pos_x - 175+i*175,pos_y_t-10-(i==1?20:0), flag, i, 0, 1, 1, 0, null);

			}
			
			if(runState == STATE_STAR) {
				
				
				// Gauge fill follows the star step: step 0 shows 115 px after frame 10, step 1
				// shows 290 px at once, step 2 shows 465 px and then full width after frame 10.
				if(step >= 2 && tick > 10) {
					
					Graph.DrawImagePart(imgGage, pos_x_t, pos_y_t, w, h, 0, 0, 0, 0, 0, 0, 1, 0, null);

				}else if((step >= 0 && tick > 10) || step > 0) {
					
					Graph.DrawImagePart(imgGage, pos_x_t, pos_y_t, 115+step*175, h, 0, 0, 0, 0, 0, 0, 1, 0, null);
				}
				
				// Earlier stars are drawn at rest; the current one is scaled, with its x position
				// clamped to cntStar.
				int draw_count = step;
				
				if(draw_count > cntStar) draw_count = cntStar;
				
				Applet.gPixelOp.kind = 0;
				
				// alpha is passed as both scale values: 100 normally, or 100 + (10 - tick) * 5
				// early on, e.g. 145 at tick 1 down to 105 at tick 9, alongside PixelOp mode 4 in
				// white with amount (10 - tick) * 50.
				int alpha = 100;
				
				if(tick < 10) {
					
					PixelOp.set(Applet.gPixelOp, 4, (10-tick)*50, 0xffffffff);
					
					alpha += (10-tick)*5;
				}

				for(int i = 0 ; i < step ; i++) {
					
					Graph.DrawImage(imgStar, pos_x - 175+i*175,pos_y_t-10-(i==1?20:0), flag, i, 0, 1, 1, 0, null);
				}
				
				Graph.DrawImageScale(imgStar, pos_x - 175+draw_count*175,pos_y_t-10-(step==1?20:0), flag, step, 0, alpha, alpha, 1, 1, 0, 0, Applet.gPixelOp);

			}else if(runState > STATE_STAR) {
				// After STAR the gauge and stars are drawn from cntStar with the same widths, so 2
				// stars gives 290 px and 3 gives full width.
				if(cntStar >= 3) {
					
					Graph.DrawImagePart(imgGage, pos_x_t, pos_y_t, w, h, 0, 0, 0, 0, 0, 0, 1, 0, null);
					
				}else if(cntStar > 0) {
					
					Graph.DrawImagePart(imgGage, pos_x_t, pos_y_t, 115+(cntStar-1)*175, h, 0, 0, 0, 0, 0, 0, 1, 0, null);
				}

				for(int i= 0 ; i < cntStar ; i++) {
					
					Graph.DrawImage(imgStar, pos_x - 175+i*175,pos_y_t-10-(i==1?20:0), flag, i, 0, 1, 1, 0, null);
				}
			}
			
			// A burst begins once a star's counter passes 10, near STAR's frame-10 effect. Its
			// text rises one pixel and gains 2 in scale per frame up to 29, fading in over 11 to
			// 13 and out over 26 to 29.
			for(int i = 0 ; i < 3 ; i++) {
				
				if(starTick[i] > 10) {
					
					
					KeyAniManager.Paint_OP_Container_Ani(Applet.aniGoodCircle,starTick[i]-10,pos_x - 175+i*175,pos_y_t-10-(i==1?20:0), 0, 160+starTick[i], 160+starTick[i], 0, 0, 0, 0,0xff000000);
					
					if(starTick[i] > 10 && starTick[i] < 30) {

						Applet.gPixelOp.kind = 0;
						
						if( starTick[i] < 10+4) {
							PixelOp.set(Applet.gPixelOp, 1, (starTick[i]-10)*70, 0xff000000);
						}else if( starTick[i] > 25) {
							PixelOp.set(Applet.gPixelOp, 1, (30-starTick[i])*50, 0xff000000);
						}

						Graph.DrawImageScale(Applet.imgTxtStars, pos_x - 175+i*175,pos_y_t-10-(i==1?20:0)-starTick[i], 0, 0, 0, 100+(starTick[i]-10)*2, 100+(starTick[i]-10)*2, 1, 1, 0, 0, Applet.gPixelOp);
						
					}
				}
				
			}
			
			Applet.DrawNumberDotSplit(GameMain.gameMission_aqua.GetScore(), pos_x, pos_y + 500-70,
					1, 1, 0xffffff, 0, imgNumerScore, 13, 100,100, null);

			int pos_y_t_t = pos_y+720;
			if(Applet.playMode == 0) {

				Applet.DrawCompensationIcon(pos_x-120, pos_y_t_t, 1, 0, CharacterManager.defaultHeroData.GetCoinStage(), 15, 10, 0, 1, -3, Applet.imgNumber_chip_middle);
			
			}else {
				

				// These are the same coin and diamond sums Update uses in SCORE steps 0 and 2,
				// recomputed every frame so the shown totals match the flying effects.
				int coin = CharacterManager.defaultHeroData.GetCoinStage();
				int dia = 0;

				coin += GameMain.sceneControl_aqua.GetCurGoldGage()/GameMain.sceneControl_aqua.GetMaxGoldGage()*GameMain.sceneControl_aqua.treasureStage.gagePerCoin;
				
				int step = GameMain.gameMission_aqua.GetMissionStep();
				for(int i = 0 ; i < step ; i++) {
					if(GameMain.sceneControl_aqua.treasureStage.box[i].GetCompensationKind() == 0) {
						dia += GameMain.sceneControl_aqua.treasureStage.box[i].GetCompensationCnt();
					}
				}

				Applet.DrawCompensationIcon(pos_x - 180, pos_y_t_t, 0, 0, dia, 15, 10, 0, 1, -3, Applet.imgNumber_chip_middle);
				Applet.DrawCompensationIcon(pos_x - 30, pos_y_t_t, 1, 0, coin, 15, 10, 0, 1, -3, Applet.imgNumber_chip_middle);
			
			}

			Graph.DrawImage(Applet.imgAquaHouseSign, pos_x + (Applet.playMode == 0?130:170), pos_y_t_t-10, flag, 1, 0, 1, 1, 0, null);
			Graph.DrawImage(Applet.imgAquaHouseSign, pos_x + (Applet.playMode == 0?70:110), pos_y_t_t+40, flag, trans, 0, 1, 2, 0, null);
			Graph.DrawNum(Applet.imgNumberMoneyBlack, pos_x + (Applet.playMode == 0?70:110), pos_y_t_t+27, flag, GameMain.sceneControl_aqua.GetCntStrikeAnimalTotal(), 1,2, -2,false);

			// Shows the NEW tag while gameMission_aqua.newScoreTick is positive.
			if(GameMain.gameMission_aqua.newScoreTick > 0) {
				
				Graph.DrawImage(Applet.imgIconBookmark, pos_x - 238, pos_y+536+88, flag, trans, 0, 1, 0, 0, null);
				Applet.DrawOutlineString(pos_x - 240, pos_y+500+140, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, "NEW", 2, 1);

			}
			
		}else {
			
			// The loss layout has no stars or bursts but shows the same reward row and animal
			// count.
			int pos_y_t = pos_y + 360;
			
			Graph.DrawImage(imgEnemy, pos_x, pos_y_t-150, flag, 1, 0, 1, 1, 0, null);

			Graph.DrawImage(imgGage, pos_x - 295, pos_y_t, flag, 1, 0, 0, 1, 0, null);
			
			for(int i= 0 ; i < 3 ; i++) {
			
				Graph.DrawImage(imgStarFrame, pos_x - 175+i*175,pos_y_t-10-(i==1?20:0), flag, i, 0, 1, 1, 0, null);

			}
			Applet.DrawNumberDotSplit(GameMain.gameMission_aqua.GetScore(), pos_x, pos_y + 470,
					1, 1, 0xffffff, 0, imgNumerScore, 13, 100,100, null);

			int pos_y_t_t = pos_y+720;
			if(Applet.playMode == 0) {

				Applet.DrawCompensationIcon(pos_x-120, pos_y_t_t, 1, 0, CharacterManager.defaultHeroData.GetCoinStage(), 15, 10, 0, 1, -3, Applet.imgNumber_chip_middle);

			}else {
				

				int coin = CharacterManager.defaultHeroData.GetCoinStage();
				int dia = 0;
				
				coin += GameMain.sceneControl_aqua.GetCurGoldGage()/GameMain.sceneControl_aqua.GetMaxGoldGage()*GameMain.sceneControl_aqua.treasureStage.gagePerCoin;
				
				int step = GameMain.gameMission_aqua.GetMissionStep();
				for(int i = 0 ; i < step ; i++) {
					if(GameMain.sceneControl_aqua.treasureStage.box[i].GetCompensationKind() == 0) {
						dia += GameMain.sceneControl_aqua.treasureStage.box[i].GetCompensationCnt();
					}
				}

				Applet.DrawCompensationIcon(pos_x - 180, pos_y_t_t, 0, 0, dia, 15, 10, 0, 1, -3, Applet.imgNumber_chip_middle);
				Applet.DrawCompensationIcon(pos_x - 30, pos_y_t_t, 1, 0, coin, 15, 10, 0, 1, -3, Applet.imgNumber_chip_middle);

			}

			Graph.DrawImage(Applet.imgAquaHouseSign, pos_x + (Applet.playMode == 0?130:170), pos_y_t_t-10, flag, 1, 0, 1, 1, 0, null);
			Graph.DrawImage(Applet.imgAquaHouseSign, pos_x + (Applet.playMode == 0?70:110), pos_y_t_t+40, flag, trans, 0, 1, 2, 0, null);
			Graph.DrawNum(Applet.imgNumberMoneyBlack, pos_x + (Applet.playMode == 0?70:110), pos_y_t_t+27, flag, GameMain.sceneControl_aqua.GetCntStrikeAnimalTotal(), 1,2, -2,false);
		}
		// The story bonus panel shows the stage's (kind, count) reward; its light plays during
		// SCORE step 1 frames 2 to 29, around the frame-25 launch in Update.
		if(Applet.playMode == 0) {

			short kind = GetCompensation()[stage*2+0];
			short cnt = GetCompensation()[stage*2+1];
			
			int bonus_x = pos_x + 240;
			int bonus_y = pos_y + 470;
			// Result 2 lowers the panel by 10 px.
			if(GameMain.gameMission_aqua.GetGameResult() == 2) {
				bonus_y += 10;
			}

			Graph.DrawImage(imgUiBonus, bonus_x, bonus_y, flag, trans, 0, 1, 1, 0, null);

			// gPixelOp is also used by the star draws above, so kind is reset before the optional
			// fade.
			Applet.gPixelOp.kind = 0;
			
			if(runState == STATE_SCORE && step == 1 && tick > 1 && tick < 30) {
				
			KeyAniManager.Paint_OP_Container_Ani(Applet.aniWinLight,tick,bonus_x, bonus_y, 0, 70, 70, 0, 0, 0, 0, 0);

				if(tick < 10) {
					PixelOp.set(Applet.gPixelOp, 4, (10-tick)*20, 0xffffffff);
				}
				
			}

			// The label and check mark read SUCCESS only on a win with 3 stars; otherwise the
			// label reads CHALLENGE.
			Applet.DrawCompensationIcon(bonus_x, bonus_y, kind, 0, cnt, 10, 15, 1, 1, -2, Applet.imgNumber_chip_middle, Applet.gPixelOp);
			
			Graph.DrawImage(Applet.imgGreenBalloon, bonus_x+30, bonus_y+95, flag, trans, 0, 1, 1, 2, null);
		
			Applet.DrawOutlineString(bonus_x+30, bonus_y+105, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline,
					GameMain.gameMission_aqua.GetGameResult() == 1 && cntStar >= 3? LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SUCCESS]: LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_CHALLENGE], 1);
	
			if(GameMain.gameMission_aqua.GetGameResult() == 1 && cntStar >= 3) {
				
				Graph.DrawImage(Applet.imgItemCheckCircle, bonus_x+40, bonus_y-40, flag, trans, 0, 1, 1, 0, null);
				Graph.DrawImage(Applet.imgNumber_itemCheck, bonus_x+40, bonus_y-40, 11, 0, 0, 1, 1, 0, null);
				
			}
			
		}
		
		// The bottom row sits at pos_y + 900, as in TouchSetting: restart (16) and menu (17) in
		// playMode 0, menu only in playMode 1; win and loss differ only in the fourth argument of
		// the menu label.
		if(Applet.playMode == 0) {
			if(GameMain.gameMission_aqua.GetGameResult() == 1) {
				pos_y += 900;
				
				Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm           , pos_x-245, pos_y+5, flag, 8, 0, 1, 1, 0, null, 16,0,0,13,0);
				Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm           , pos_x-250, pos_y, flag, 0, 0, 1, 1, 0, null, 16,0,0,13,0);
				
				Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm           , pos_x-40, pos_y+5, flag, 6, 0, 1, 1, 0, null, 17,0,0,13,0);
				Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm           , pos_x-40, pos_y, 2, 0, 0, 1, 1, 0, null, 17,0,0,13,0);

			}else {
				pos_y += 900;
				
				Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm           , pos_x-245, pos_y+5, flag, 8, 0, 1, 1, 0, null, 16,0,0,13,0);
				Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm           , pos_x-250, pos_y, flag, 0, 0, 1, 1, 0, null, 16,0,0,13,0);
				
				Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm           , pos_x-40, pos_y+5, flag, 6, 0, 1, 1, 0, null, 17,0,0,13,0);
				Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm           , pos_x-40, pos_y, 6, 0, 0, 1, 1, 0, null, 17,0,0,13,0);

			}
		}else {
			pos_y += 900;
				
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm           , pos_x-40, pos_y+5, flag, 6, 0, 1, 1, 0, null, 17,0,0,13,0);
			Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm           , pos_x-40, pos_y, 6, 0, 0, 1, 1, 0, null, 17,0,0,13,0);

		}
		// Button 10 is drawn 210 px right of centre, where TouchSetting places it, and only while
		// adControl reports it available; pos_y already includes the +900.
		if(Applet.netManager.adControl.CheckAvailRvBtn(1,0,0) == true) {
			pos_x += 210;

			Applet.netManager.adControl.DrawRvBtn(pos_x,pos_y+5, 10, 0,0,null);
		}

		// Effects are drawn last so flying rewards pass over the board and buttons.
		GameMain.moveApplyEffect.DrawMoveApplyEffect();
	}
}
