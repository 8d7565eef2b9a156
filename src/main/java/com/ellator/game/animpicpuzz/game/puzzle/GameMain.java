/*
 * Runs one puzzle stage from setup to result for either of two themes: theme 2 uses the aqua
 * puzzle, mission and scene objects, and any other theme uses the anim ones, with curGame pointing
 * at the active puzzle. initialize reads the stage's mission, special-block ratios and board
 * pattern from the data tables, and LoadResource and FreeResource create and release the shared
 * images and animations around a stage. Each frame the caller runs Update and then Paint. Game
 * flow is a state machine: ApplyGameState switches state at once and rebuilds the touch buttons,
 * while PushGameState queues a state that Update applies a few ticks later. UpdateGameState
 * returns 1 when the stage has ended and 2 when the player chose to leave for the main menu. All
 * members are static, so one stage runs at a time.
 */
package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.GameEvtAction;
import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.AnimData;
import com.ellator.game.animpicpuzz.data.AnimData_patern1;
import com.ellator.game.animpicpuzz.data.AnimData_patern2;
import com.ellator.game.animpicpuzz.data.AquaData;
import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.data.ThemaManager;
import com.ellator.game.animpicpuzz.game.Game_Popup;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.game.SkillBox;
import com.ellator.game.animpicpuzz.lib.AniContainer;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbTextData;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.KeyAniManager;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;

/**
 * All members are static, so the class acts as a single global controller whose fields are shared
 * by every caller.
 */
public class GameMain {

	
	/////////////////////////////////////// image define ///////////////////////////////////////////
	public static myImage		imgBlockSpecialIcon;
	/**
	 * Combo images are loaded for both themes; the scene images below are loaded and freed only
	 * for theme 2 and stay null in the anim theme.
	 */
	public static myImage		imgCombo;
	public static myImage		imgNumCombo_1;
	public static myImage		imgNumCombo_2;
	public static myImage		imgSceneNear;
	public static myImage		imgBoardSceneDiv;
	public static myImage		imgSceneBottom;
	
	
	/**
	 * These four block effect images are loaded in both themes; imgBlkEff_Circle is created only
	 * on the theme 2 branch of LoadResource.
	 */
	public static myImage		imgBlkEff_Line;
	public static myImage		imgBlkEff_Up;
	public static myImage		imgBlkEff_Hole;
	public static myImage		imgBlkEff_HelpBubble;
	public static myImage		imgBlkEff_Circle;
	
	
	public static myImage		imgBlockSelect;
	
	public static myImage		imgTxtNoMatch;
	
	/**
	 * The three drop images exist only while theme 2 resources are loaded.
	 */
	public static myImage		imgWaterDrop;
	public static myImage		imgMissionDrop;
	public static myImage		imgFishDrop;
	
	public static myImage		imgNumberScore;
	
	/**
	 * The mission clear board and enemy icon are theme 2 only, while imgGameMissionClear below is
	 * loaded for both themes.
	 */
	public static myImage		imgMissionClearBoard;
	public static myImage		imgBlockEnemyIcon;
	
	public static myImage		imgGameMissionClear;
	/**
	 * The score gauge is created only on the anim branch of LoadResource.
	 */
	public static myImage		imgScoreGage;

	/**
	 * LoadResource treats a non-null imgBoard as proof that the whole set is already loaded, and
	 * FreeResource sets it back to null so the next load runs again.
	 */
	public static myImage		imgBoard;
	public static myImage		imgBoardTop;
	public static myImage		imgBoardStick;
	public static myImage		imgBoardStickCorner;
	public static myImage		imgBlockBombDir;
	public static myImage		imgGameItemPopup;
	/**
	 * The monster icon, count digits, crystal decoration and imgBack are loaded only for the anim
	 * theme. imgBack is the stage background chosen per stage.
	 */
	public static myImage		imgMonIconPumpkind;
	public static myImage		imgMonCristDeco;
	public static myImage		imgNumMonCnt;
	public static myImage		imgBack;
	
	/**
	 * Trap and box effects are loaded in both themes, but from different containers per theme.
	 * Stone is anim only, and back and ice are theme 2 only.
	 */
	public static AniContainer		aniBlkEff_trap;
	public static AniContainer		aniBlkEff_box;
	public static AniContainer		aniBlkEff_stone;
	public static AniContainer		aniBlkEff_back;
	public static AniContainer		aniBlkEff_ice;
    
	/**
	 * aniLightGather and aniLightExpand are created only for theme 2. The rotating light,
	 * lightning and light explosion are shared.
	 */
	public static AniContainer		aniRotLight;
	public static AniContainer		aniLightning;
	public static AniContainer		aniLightExplosion;
	public static AniContainer		aniLightGather;
	public static AniContainer		aniLightExpand;
    
	
	public static AniContainer    aniEff_target1;
	public static AniContainer    aniEff_target2;
	/**
	 * The explosion effect is loaded in both themes from a different container in each.
	 */
	public static AniContainer    aniEff_explosion;
	
	/**
	 * Jagged array of anim enemy animations with three rows, each sized by
	 * GameSceneManager_Anim.ENEMY_WHO_CNT for that row; it is null outside the anim theme.
	 */
	public static AniContainer[][]	aniMon;
	
	/**
	 * Scratch resources owned by the current game state. ApplyGameState deletes all of them before
	 * entering a new state, so each state creates its own and they live only until the next
	 * transition.
	 */
	public static final int IMG_TEMP_MAXNUM		= 5;
	public static myImage[]		imgTemp = new myImage[IMG_TEMP_MAXNUM];
	public static AniContainer	aniTemp;
    
	
	/**
	 * Board index lists for each obstacle kind, 32 entries each. The stage loaders fill only the
	 * first count entries and pass the count alongside, so only that prefix is meaningful and a
	 * count above 32 would overflow.
	 */
	public static int[] 			stickIndexs_back = new int[128/4];
	public static int[] 			stickIndexs_trap = new int[128/4];
	public static int[] 			stickIndexs_box = new int[128/4];
	public static int[] 			stickIndexs_fill = new int[128/4];
	/**
	 * Filled only by the theme 2 loader; the anim loader has no ice kind.
	 */
	public static int[] 			stickIndexs_ice = new int[128/4];
	
	/////////////////////////////////////// resource define ///////////////////////////////////////////
	public static int				playLastVictory = -1;	// 이전 게임 승패
	public static int				playLastStar = -1;		// 이전 게임 별갯수
	/**
	 * Set to 5 by AddCoinAdd and counted down once per Update. Paint lifts the anim coin icon by
	 * twice its value, so a fresh pickup raises it 10 pixels and it settles over five frames.
	 */
	public static int				coinChangeTick;

	
	/////////////////////////////////////// game data define ///////////////////////////////////////////////////
	private static int thema;

	/**
	 * Created lazily on the first anim initialize and then reused for later stages, as is
	 * gamePuzzle_aqua.
	 */
	public static Game_Puzzle_Anim gamePuzzle_anim;
	public static Game_Puzzle_Aqua gamePuzzle_aqua;
	/**
	 * Set by initialize. CheckButton, the file methods, the touch handlers, LoadResource and Paint
	 * all dereference it, so initialize must run before any of them.
	 */
	public static GameInterface curGame;

	public static GameMission_Anim 		gameMission_anim = new GameMission_Anim();
	public static GameMission_Aqua 		gameMission_aqua = new GameMission_Aqua();
	public static GameSceneManager_Anim 	sceneControl_anim = new GameSceneManager_Anim();
	public static GameSceneManager_Aqua 	sceneControl_aqua = new GameSceneManager_Aqua();
	public static SceneCharacter		sceneChar = new SceneCharacter();					// 애니 상황에서만 사용한다.
	/**
	 * Its listCnt holds back FINAL_APPLY and the success/fail exits until queued move effects
	 * finish.
	 */
	public static MoveApplyEffectManager moveApplyEffect = new MoveApplyEffectManager();

	/**
	 * Initialised and updated only in GAME_STATE_END_BOMB, where it spends the turns left over
	 * after a clear.
	 */
	public static EndBomb	endBomb = new EndBomb();
	/**
	 * While its eventCnt is above zero it gets first claim on key input and is run and drawn every
	 * frame.
	 */
	public static GameEvtAction	gameEvent = new GameEvtAction();
	
	/////////////////////////////////////// game flow define ///////////////////////////////////////////
	public static int				startBlockCnt;
	/**
	 * Vertical offset for the opening slide. In the aqua START state it counts from 860 down to 0
	 * by 10 per tick. In the anim READY state it drifts from -80 to about 0, bumps up to 16 and
	 * falls back to 0.
	 */
	public static int				startMove;
	/**
	 * Anim UI slide offset: it runs from 740 down to 0 while the stage gets ready and climbs
	 * toward 950 after a success or failure, before the stage ends.
	 */
	public static int				startUiMove;
	/**
	 * Only set by the GameTimer methods in this class; the ready sequence turns it on just before
	 * entering RUN.
	 */
	public static boolean			timerPlay;
	
	/////////////////////////////////////// touch screen define /////////////////////////////////////////
	public static int 				touchmeMoveUp;
	/**
	 * Impulse from AddTouchmeMove, decaying by 1 per frame.
	 */
	public static int 				touchmeInc;
	/**
	 * Per-frame velocity applied to touchmeMoveUp. It grows by 1 each frame, so the picture falls
	 * back toward 0.
	 */
	public static int 				touchmeDec;
	
	
	/////////////////////////////////////// state define /////////////////////////////////////////
	public static final int GAME_STATE_START			= 0x00;
	public static final int GAME_STATE_READY			= 0x01;
	public static final int GAME_STATE_RUN				= 0x02;
	public static final int GAME_STATE_ITEM_AFTER		= 0x03;
	public static final int GAME_STATE_PAUSE			= 0x04;
	public static final int GAME_STATE_END_BLOCK_BREAKUP	= 0x05;
	/**
	 * Same value as GAME_STATE_END_BLOCK_BREAKUP, so both names denote one state and the switch
	 * statements list only the breakup name.
	 */
	public static final int GAME_STATE_NORMAL			= 0x05;
	public static final int GAME_STATE_END_BOMB			= 0x06;
	public static final int GAME_STATE_FINAL_APPLY		= 0x07;
	public static final int GAME_STATE_CHECK_RESULT		= 0x08;
	public static final int GAME_STATE_OVER				= 0x09;
	/**
	 * Same value as GAME_STATE_OVER. Paint's gameState >= GAME_STATE_OVER test therefore covers
	 * FINISH, SUCCESS, FAIL, END and TO_MAINMENU.
	 */
	public static final int GAME_STATE_FINISH			= 0x09;
	
	public static final int GAME_STATE_SUCCESS			= 0x0A;
	public static final int GAME_STATE_FAIL				= 0x0B;
	public static final int GAME_STATE_END				= 0x0C;
	public static final int GAME_STATE_TO_MAINMENU		= 0x0D;
	
	/**
	 * One past the largest state value.
	 */
	public static final int GAME_STATE_MAXNUM			= 0x0E;
	
	/**
	 * Changed only through ApplyGameState, either directly or via the PushGameState and Update
	 * pair.
	 */
	public static int				gameState;
	/**
	 * Ticks since the state was entered, incremented at the top of UpdateGameState. Several states
	 * reset it again whenever step advances, so it then counts ticks within the current step.
	 */
	public static int				gameState_tick;
	/**
	 * State queued by PushGameState and applied by Update once runState 2 has lasted more than
	 * five ticks.
	 */
	public static int				pushGameState;
	public static int				pushGameOutTick;
	/**
	 * Sub-phase within the current state, reset to 0 by ApplyGameState. The anim READY state
	 * starts it at -1 for the UI slide-in.
	 */
	public static int				step;
	public static int				step_tick;
	
	
	/////////////////////////////////////// gage define /////////////////////////////////////////
	public static final int	GAGE_STATE_NORMAL	= 0;
	public static final int	GAGE_STATE_CHANGE	= 1;
	public static final int	GAGE_STATE_MAXNUM	= 2;
	
	/**
	 * 0 is idle. 1 (GAGE_STATE_CHANGE) is set on every ApplyGameState and cleared by Update after
	 * more than five ticks. 2 is set by PushGameState until the queued state is applied. InputKey
	 * ignores keys in both 1 and 2, and UpdateGameState skips state logic while it is 2.
	 */
	public static int				runState;
	public static int				runState_tick;
	public static int				runCount;
		

	/**
	 * Anim picture offset: it moves to -70 during the READY slide and returns to 0 one step per
	 * tick on the success or fail screens.
	 */
	public static int				pictureMove;

	/////////////////////////////////////// touch event /////////////////////////////////////////
	//
	public static void SetTouch(int stage, int select) {
		// Clears the button list and rebuilds it for the current gameState; ApplyGameState calls
		// this after every transition. Button ids 10, 16 and 17 are the same codes InputKey tests
		// with KeyPressCheck.
		TouchScreen.initTouch();
		
		if(gameState == GAME_STATE_RUN) {
			curGame.TouchSetting(stage, select);
			Applet.gameItem.TouchSetting(stage, select);
			// Only theme 2 gets the id 10 button during play, matching InputKey, which accepts key
			// 10 in RUN only when thema is 2.
			if(thema == 2) {
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_w - 40, Graph.lcd_h-55, 70, 70, 1, 1, 0, 0);		// 보상플레이
			}
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, 65, Graph.lcd_h-52, 100, 100, 1, 1, 0, 0);
			// Catch-all button with id 0 spanning the whole screen, appended after the puzzle,
			// item and specific buttons.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(0, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
		}
		else if(gameState == GAME_STATE_ITEM_AFTER) {
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw-120, Graph.lcd_ch + 420, 280, 100, 1, 1, 0, 0);					// 구입
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, Graph.lcd_cw + 130, Graph.lcd_ch + 420, 180, 100, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + 300, Graph.lcd_ch + 475, 80, 80, 1, 1, 0, 0);
		}
		else if(gameState == GAME_STATE_PAUSE) {
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw-150, Graph.lcd_ch + 200, 280, 120, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw+150, Graph.lcd_ch + 200, 280, 120, 1, 1, 0, 0);
		}
		else{
			// States without their own layout map the whole screen to id 16.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
		}
	}



	/**
	 * Pure delegation to the active puzzle; valid only after initialize has set curGame.
	 */
	public static int CheckButton(int ex, int ey) {
		return curGame.CheckButton(ex, ey);
	}

	public static boolean SaveFile(int saveSlot, int savestate, int saveoption) {
		return curGame.SaveFile(saveSlot, savestate, saveoption);
	}
	
	public static boolean LoadFile(int saveSlot, int savestate, int saveoption) {
		return curGame.LoadFile(saveSlot, savestate, saveoption);
	}
	
	public static boolean DeleteFile(int saveSlot, int savestate, int saveoption) {
		return curGame.DeleteFile(saveSlot, savestate, saveoption);
	}
	
	/**
	 * Deletes, loads and then saves slot 6 through curGame in that order, so curGame must already
	 * be set.
	 */
	public static void GameInitialize() {
		DeleteFile(6, 0,0);
		LoadFile(6, 0,0);
		SaveFile(6, 0,0);
	}
	
	
	/**
	 * Stores the theme in thema, which every later theme branch in this class reads. Theme 2
	 * selects the aqua setup and every other value selects anim.
	 */
	public static void initialize(int gameMode) {
		thema = Applet.themaManager.GetCurThema();
    	
		if(thema == 2)
			initialize_aqua(gameMode);
		else
			initialize_anim(gameMode);
	}
	
///////////////////////////////////// anim 모드 시작 ////////////////////////////////////////////////
	public static void initialize_anim(int gameMode) {
		// The puzzle object survives between stages; only its settings are replaced below.
		if(gamePuzzle_anim == null)
			gamePuzzle_anim = new Game_Puzzle_Anim();
		
		curGame = gamePuzzle_anim;
		// Per-stage presentation counters start fresh each time a stage is initialised.
		coinChangeTick = 0;
		
		playLastVictory = -1;	// 이전 게임 승패
		playLastStar = -1;		// 이전 게임 별갯수

		gameEvent.init();
    	
		// anim
		GameData_Anim.SetBlockBaseScore((byte) 20);			// 기본
		GameData_Anim.SetBlockOverScore((byte) 40);			// 오버
		GameData_Anim.SetBlockComboScore((byte) 30);		// 콤보
		// This default is replaced a few lines below by the stage's own entry from missionArray.
		GameData_Anim.SetNewBlockKindMax((byte) 7);
    			
		// Anim stages use 2.0 here, whereas the aqua setup uses 1.5.
		GameData_Anim.SetMissionOverScoreMulty(2.0f);
		GameData_Anim.SetBigAnimalCoinJump((byte) 1);			// 점프시 코인
		GameData_Anim.SetBigAnimalCoinHouse((byte) 5);			// 집앞 도착시코인
		GameData_Anim.SetBigAnimalCoinEnd((byte) 10);			// 마무리 코인
		GameData_Anim.SetBigAnimalPetEnd((byte) 10);			// 마무리 펫
		GameData_Anim.SetEndBombCoinCnt((byte) 2);
		GameData_Anim.SetCoinBlockCoinCnt((byte) 2);
		GameData_Anim.SetJewalBlockCoinCnt((byte) 10);
   	
		// stage init 
		int curStage = Applet.themaManager.GetCurStage();
		int shiftMin;

		// missionArray holds 11 values per stage. Entry 1 is the block-kind maximum, and entries 0
		// and 2 through 10 are passed to SetMission below.
		GameData_Anim.SetNewBlockKindMax(AnimData.missionArray[curStage*11+1]);
		
		int startScore;
		float score2_story;
		float score3_story;
		float scoreMax_story;

		// The first star threshold is per stage, while the second, third and maximum thresholds
		// are shared story values scaled below.
		startScore = AnimData.starScore[curStage];
		score2_story = AnimData.starScore2_story;
		score3_story = AnimData.starScore3_story;
		scoreMax_story = AnimData.starScoreMax_story;

		// 150 스테이지 이전에는 별 기준 점수를 낮춘다
		if(curStage < 150) {
			// Worked example: stage 100 gives shiftMin 50, so startScore drops by 150 and each
			// shared threshold drops by 50/2000, which is 2.5 percent. Stage 149 lowers them by 3
			// points and 0.05 percent, and stages from 150 up are unchanged.
			shiftMin = 150 - curStage;
			startScore -= shiftMin*3;
			score2_story -= shiftMin*score2_story/2000.0f;
			score3_story -= shiftMin*score3_story/2000.0f;
		}


		// Passes the ten mission values in table order (skipping entry 1), followed by the
		// adjusted star thresholds.
		gameMission_anim.SetMission(AnimData.missionArray[curStage*11+0], AnimData.missionArray[curStage*11+2], AnimData.missionArray[curStage*11+3], AnimData.missionArray[curStage*11+4], AnimData.missionArray[curStage*11+5], AnimData.missionArray[curStage*11+6], AnimData.missionArray[curStage*11+7], AnimData.missionArray[curStage*11+8], AnimData.missionArray[curStage*11+9], AnimData.missionArray[curStage*11+10], startScore, score2_story, score3_story, scoreMax_story);	
		
		// specialBlockRatio holds 4 values per stage and is passed in the order 2, 1, 3, then the
		// constant 10, then entry 0, then 10 again.
		gamePuzzle_anim.SetInitExBlock(AnimData.specialBlockRatio[curStage*4+2], AnimData.specialBlockRatio[curStage*4+1], AnimData.specialBlockRatio[curStage*4+3], 10, AnimData.specialBlockRatio[curStage*4], 10);
		
		
		// patternArray holds 5 shorts per stage: the pattern id followed by the back, trap, box
		// and fill counts.
		short patternID = AnimData.patternArray[curStage*5];
		short backCnt = AnimData.patternArray[curStage*5+1];
		short trapCnt = AnimData.patternArray[curStage*5+2];
		short boxCnt = AnimData.patternArray[curStage*5+3];
		short fillCnt = AnimData.patternArray[curStage*5+4];
	    
		// 패턴 한 개는 112칸: back, trap, box, fill 순서로 28칸씩
		if(patternID < 90) {
			// Ids below 90 index patternSourceArray_1, and the rest index patternSourceArray_2
			// rebased by 90. For example, id 95 reads its back cells from offset 560 of the second
			// table and its trap cells from 588.
			for(int i=0;i<backCnt;i++)
				stickIndexs_back[i] = AnimData_patern1.patternSourceArray_1[patternID*112+0*28+i];
			for(int i=0;i<trapCnt;i++)
				stickIndexs_trap[i] = AnimData_patern1.patternSourceArray_1[patternID*112+1*28+i];
			
			for(int i=0;i<boxCnt;i++)
				stickIndexs_box[i] = AnimData_patern1.patternSourceArray_1[patternID*112+2*28+i];
			
			for(int i=0;i<fillCnt;i++)
				stickIndexs_fill[i] = AnimData_patern1.patternSourceArray_1[patternID*112+3*28+i];
		}
		else{
			for(int i=0;i<backCnt;i++)
				stickIndexs_back[i] = AnimData_patern2.patternSourceArray_2[(patternID-90)*112+0*28+i];
			for(int i=0;i<trapCnt;i++)
				stickIndexs_trap[i] = AnimData_patern2.patternSourceArray_2[(patternID-90)*112+1*28+i];
			
			for(int i=0;i<boxCnt;i++)
				stickIndexs_box[i] = AnimData_patern2.patternSourceArray_2[(patternID-90)*112+2*28+i];
			
			for(int i=0;i<fillCnt;i++)
				stickIndexs_fill[i] = AnimData_patern2.patternSourceArray_2[(patternID-90)*112+3*28+i];
		}

		// Only the first count entries of each array belong to this stage. Later entries may still
		// hold indices from an earlier stage, since the static arrays are not cleared.
		gamePuzzle_anim.SetInitBackBlock(backCnt, stickIndexs_back);
		gamePuzzle_anim.SetInitTrapBlock(trapCnt, stickIndexs_trap);
		gamePuzzle_anim.SetInitBoxBlock(boxCnt, stickIndexs_box);
		gamePuzzle_anim.SetInitFillBlock(fillCnt, stickIndexs_fill);
			
			
		// 스테이지 코인 리셋
		CharacterManager.defaultHeroData.SetCoinStage(0);

			
		// The puzzle is loaded from slot 6 and then set up with InitSetting, after the SetInit
		// calls above have supplied this stage's blocks.
		curGame.LoadFile(6, 0,0);
		curGame.InitSetting(0);
		
		// Resets the background character and the drag values that Update and DrawCharacter read.
		sceneChar.Initialize();
		touchmeMoveUp = 0;
		touchmeInc = 0;
		touchmeDec = 0;

		int mindex = 0;
		int monthCnt = CharacterManager.GetMonthByDayCnt(curStage);
		int dayCnt = CharacterManager.GetDayByDayCnt(curStage);
        
		// When monthCnt is 0 the enemy pattern follows the stage, so stage 30 uses index 6;
		// otherwise it is drawn from ClbUtil.Rand(12). MON_PAT_CONTENTS holds three values per
		// index.
		if(monthCnt == 0)
			mindex = curStage % 12;
		else
			mindex = ClbUtil.Rand(12);
		sceneControl_anim.Init(Graph.lcd_cw, 450, mindex, GameData_Anim.MON_PAT_CONTENTS[mindex*3+0], GameData_Anim.MON_PAT_CONTENTS[mindex*3+1], GameData_Anim.MON_PAT_CONTENTS[mindex*3+2], monthCnt, dayCnt);
	    
		// Anim stages go straight to READY, whereas aqua stages begin with the START board rise.
		ApplyGameState(GAME_STATE_READY);


		// Starts the tutorial only for stages the tutorial reports as having one.
		if(Applet.gameTutorial_anim.CheckTutorialStage(Applet.themaManager.GetCurStage()) > 0) Applet.gameTutorial_anim.Init(Applet.themaManager.GetCurStage());

		// Track 54 is started looping on channel 102 only when it is not already current, so
		// replaying a stage does not restart the music.
		if(Sound.getCurPlayingIndex(102) != 54) {
			Sound.play(54, 0, true, 102);
		}
		ClbUtil.SystemGC();
	}

	
///////////////////////////////////// aqua 모드 시작 ////////////////////////////////////////////////
	public static void initialize_aqua(int gameMode) {
		// As with the anim puzzle, the aqua puzzle is created once and reconfigured for each
		// stage.
		if(gamePuzzle_aqua == null)
			gamePuzzle_aqua = new Game_Puzzle_Aqua();
	
		curGame = gamePuzzle_aqua;
		coinChangeTick = 0;
	
		playLastVictory = -1;	// 이전 게임 승패
		playLastStar = -1;		// 이전 게임 별갯수

		gameEvent.init();
	
		// aqua
		GameData_Aqua.SetBlockBaseScore((byte) 20);			// 기본
		GameData_Aqua.SetBlockOverScore((byte) 40);			// 오버
		// The aqua combo score (20) and block-kind default (6) differ from the anim values of 30
		// and 7.
		GameData_Aqua.SetBlockComboScore((byte) 20);		// 콤보
		GameData_Aqua.SetNewBlockKindMax((byte) 6);
			
		GameData_Aqua.SetMissionOverScoreMulty(1.5f);


		// stage init 
		int curStage;
		int missionCnt;
	
		int startScore;
		float score2_story;
		float score3_story;
		float scoreMax_story;
	
		short patternID;
		int backCnt;
		int trapCnt;
		int boxCnt;
		int fillCnt;
		int iceCnt;

		int shiftMin;
	
		int curSub;
		int bossIndex;

		if(Applet.playMode == 0) {
			// playMode 0 is the story path, with per-stage tables and star scaling; any other mode
			// loads a treasure stage.
			curStage = Applet.themaManager.GetCurStage();
			// The aqua patternArray holds only a pattern id per stage; the counts come from
			// GetPatternCntByKind below.
			patternID = AquaData.patternArray[curStage];
		
			// The aqua missionArray holds 8 values per stage. Entry 1 is the block-kind maximum,
			// and the mission count comes from a separate lookup.
			GameData_Aqua.SetNewBlockKindMax(AquaData.missionArray[curStage*8+1]);
		
			missionCnt = AquaData.GetMissionCntByStage(curStage);
		
			startScore = AquaData.starScore[curStage];
			score2_story = AquaData.starScore2_story;
			score3_story = AquaData.starScore3_story;
			scoreMax_story = AquaData.starScoreMax_story;
		
			// 150 스테이지 이전에는 별 기준 점수를 낮춘다
			if(curStage < 150) {
				// The aqua scaling is steeper than anim. Stage 100 gives shiftMin 50, so
				// startScore drops by 200 and each threshold drops by 50/1000, which is 5 percent.
				shiftMin = 150 - curStage;
				startScore -= shiftMin*4;
				score2_story -= shiftMin*score2_story/1000.0f;
				score3_story -= shiftMin*score3_story/1000.0f;
			}

			gameMission_aqua.SetMission(AquaData.missionArray[curStage*8+0], missionCnt, AquaData.missionArray[curStage*8+2], AquaData.missionArray[curStage*8+3], AquaData.missionArray[curStage*8+4], AquaData.missionArray[curStage*8+5], AquaData.missionArray[curStage*8+6], AquaData.missionArray[curStage*8+7], startScore, score2_story, score3_story, scoreMax_story);
		
			// specialBlockRatio holds 6 values per stage, passed in table order.
			gamePuzzle_aqua.SetInitExBlock(AquaData.specialBlockRatio[curStage*6], AquaData.specialBlockRatio[curStage*6+1], AquaData.specialBlockRatio[curStage*6+2], AquaData.specialBlockRatio[curStage*6+3], AquaData.specialBlockRatio[curStage*6+4], AquaData.specialBlockRatio[curStage*6+5]);
			curSub = curStage;
		}
		else{
			// treasureStageAtStory holds 11 values per treasure stage: 0 is the pattern, 2 the
			// block-kind maximum, 3 a scene value, and 1 and 4 through 10 are mission values.
			// treasureStar holds 4 star values per stage.
			curSub = Applet.themaManager.themaAqua.GetCurTreasureStage();
			patternID = AquaData.treasureStageAtStory[curSub*11+0];

			GameData_Aqua.SetNewBlockKindMax((byte) AquaData.treasureStageAtStory[curSub*11+2]);
			gameMission_aqua.SetMission(AquaData.treasureStageAtStory[curSub*11+1], AquaData.treasureStageAtStory[curSub*11+4], AquaData.treasureStageAtStory[curSub*11+5], AquaData.treasureStageAtStory[curSub*11+6], AquaData.treasureStageAtStory[curSub*11+7], AquaData.treasureStageAtStory[curSub*11+8], AquaData.treasureStageAtStory[curSub*11+9], AquaData.treasureStageAtStory[curSub*11+10], (int) AquaData.treasureStar[curSub*4], AquaData.treasureStar[curSub*4+1], AquaData.treasureStar[curSub*4+2], AquaData.treasureStar[curSub*4+3]);
			gamePuzzle_aqua.SetInitExBlock(0, 0, 0, 0, 0, 0);
			// With curStage set to 0, the story-only boss lookup below is skipped because playMode
			// is not 0.
			curStage = 0;
		}
	
		// Kind codes used by AquaData: 0 fill, 1 back, 2 trap, 3 box, 4 ice.
		backCnt = AquaData.GetPatternCntByKind(patternID, 1);
		trapCnt = AquaData.GetPatternCntByKind(patternID, 2);
		boxCnt = AquaData.GetPatternCntByKind(patternID, 3);
		fillCnt = AquaData.GetPatternCntByKind(patternID, 0);
		iceCnt = AquaData.GetPatternCntByKind(patternID, 4);
	
		// Copies each kind's cell indices into the shared static arrays that the SetInit calls
		// below receive.
		AquaData.SetPatternArrayByKind(patternID, 1, stickIndexs_back);
		AquaData.SetPatternArrayByKind(patternID, 2, stickIndexs_trap);
		AquaData.SetPatternArrayByKind(patternID, 3, stickIndexs_box);
		AquaData.SetPatternArrayByKind(patternID, 0, stickIndexs_fill);
		AquaData.SetPatternArrayByKind(patternID, 4, stickIndexs_ice);

		gamePuzzle_aqua.SetInitFillBlock(fillCnt, stickIndexs_fill);
		gamePuzzle_aqua.SetInitBackBlock(backCnt, stickIndexs_back);
		gamePuzzle_aqua.SetInitTrapBlock(trapCnt, stickIndexs_trap);
		gamePuzzle_aqua.SetInitBoxBlock(boxCnt, stickIndexs_box);
		gamePuzzle_aqua.SetInitIceBlock(iceCnt, stickIndexs_ice);

		// 스테이지 코인 리셋
		CharacterManager.defaultHeroData.SetCoinStage(0);
		
		int scoreMin = 20;		// 폭발블럭 시작점
		// The end-bomb start score is ten times the larger of 20 and the remaining turn limit. A
		// limit of 25 gives 250, and a limit of 12 gives 200.
		int limitCur = gameMission_aqua.GetLimitCur();
		if(limitCur >= scoreMin) scoreMin = limitCur;

		GameData_Aqua.SetEndBombStartScore(scoreMin*10);
		GameData_Aqua.SetEndBombIncreaseScore(0);


		curGame.LoadFile(6, 0,0);
		curGame.InitSetting(0);

		if(Applet.playMode == 0) {
			// A negative result means the stage has no boss.
			int enemy = AquaData.GetBossKindByStage(curStage);
			// 보스전
			if(enemy >= 0) {
				if(curStage < 320) {
					// Example: stage 47 gives 47 % 20 = 7 and 7 % 5 = 2, so bossData entries 4 and
					// 5 are used. The last argument is 1 when curSub is above 15 and 0 otherwise.
					bossIndex = (curStage%20)%5;
					sceneControl_aqua.Init(1, enemy, (int) (AquaData.starScore[curStage]*AquaData.bossData[bossIndex*2]), (int) (AquaData.bossData[bossIndex*2+1]), (curSub > 15)? 1 : 0);
				}
				else{
					// Stages from 320 pair up: stage 325 gives index 2. The star-score factor
					// comes from bossData_ex and the second value from bossData at that index.
					bossIndex = (curStage-320)/2;
					sceneControl_aqua.Init(1, enemy, (int) (AquaData.starScore[curStage]*AquaData.bossData_ex[bossIndex*2]), (int) (AquaData.bossData[bossIndex*2+1]), 2);
				}
				// Boss stages get one extra mission entry of kind 12 appended to the list.
				gameMission_aqua.AddMissionTail(12, 1);
			}
			// 보스전이 아님
			else{
				// Tracing the expression, stage 0 yields 0 and every positive stage yields 1.
				curSub = (curSub > 0) ? 1 : ((curSub <= 5) ? 0 : 2);
				sceneControl_aqua.Init(0, 0, 0, 0, curSub);
			}
			if(Applet.gameTutorial_aqua.CheckTutorialStage(Applet.themaManager.GetCurStage()) > 0) Applet.gameTutorial_aqua.Init(Applet.themaManager.GetCurStage());
		}
		else{
			// Treasure stages use scene type 2 with the treasure index and the table's scene
			// value.
			sceneControl_aqua.Init(2, curSub, AquaData.treasureStageAtStory[curSub*11+3], 0, 0);
		}
		
		// Aqua stages open with the START board rise, which then leads into READY.
		ApplyGameState(GAME_STATE_START);

		if(Sound.getCurPlayingIndex(102) != 54) {
			Sound.play(54, 0, true, 102);
		}
		ClbUtil.SystemGC();
	}
	
	
	/////////////////////////////////////// image system control /////////////////////////////////////////
	//
	public static boolean LoadResource(int resourceType) {
		// The theme and back image are refreshed on every call, even when the image set is already
		// loaded.
		thema = Applet.themaManager.GetCurThema();
		Applet.MakeBackImage(1,0,0);
		
		// 이미 로딩되어 있으면 다시 로딩하지 않는다
		if(imgBoard != null)
			return true;

		// Shared images loaded for both themes. This point is reached only when imgBoard was null,
		// and theme-specific resources are not reloaded otherwise.
		imgBlockSpecialIcon	= ClbLoader.CreateImage(214, 255, 0);
		imgCombo			= ClbLoader.CreateImage(203, 15, 0);
		imgNumCombo_1		= ClbLoader.CreateImage(1402, 0, 0);
		imgNumCombo_2		= ClbLoader.CreateImage(1403, 0, 0);
            
		imgBlkEff_Line		= ClbLoader.CreateImage(209, 255, 0);
		imgBlkEff_Up		= ClbLoader.CreateImage(207, 15, 0);
		imgBlkEff_Hole		= ClbLoader.CreateImage(208, 0, 0);
		imgBlkEff_HelpBubble	= ClbLoader.CreateImage(216, 0, 0);
		imgBlockSelect		= ClbLoader.CreateImage(211, 0, 0);
            
		imgGameMissionClear		= ClbLoader.CreateImage(217, 0, 0);
		// Language 0 uses one no-match caption image and every other language uses the other.
		if(Applet.language == 0)
			imgTxtNoMatch	= ClbLoader.CreateImage(218, 0, 0);
		else
			imgTxtNoMatch	= ClbLoader.CreateImage(219, 0, 0);
		imgNumberScore = ClbLoader.CreateImage(1411, 0, 0);
            
		aniRotLight = ClbLoader.CreateAniContainer(10402);
		aniLightning = ClbLoader.CreateAniContainer(10400);
		aniEff_target1 = ClbLoader.CreateAniContainer(11600);
		aniEff_target2 = ClbLoader.CreateAniContainer(11601);
		aniLightExplosion = ClbLoader.CreateAniContainer(10411);
            
		// The same fields are filled from different resources per theme, and each theme's mission
		// and scene managers load their own resources too.
		if(thema == 2) {
			imgBoard			= ClbLoader.CreateImage(4207, 0, 0);
			imgBoardTop			= ClbLoader.CreateImage(4208, 0, 0);
			imgBoardStick		= ClbLoader.CreateImage(4616, 0, 0);
			imgBoardStickCorner	= ClbLoader.CreateImage(4617, 0, 0);
			imgBlockBombDir		= ClbLoader.CreateImage(4212, 0, 0);
			imgGameItemPopup	= ClbLoader.CreateImage(4213, 0, 0);
			imgBoardSceneDiv	= ClbLoader.CreateImage(4209, 15, 0);
			imgSceneBottom		= ClbLoader.CreateImage(4217, 0, 0);
			imgSceneNear		= ClbLoader.CreateImage(4218, 0, 0);
			imgWaterDrop		= ClbLoader.CreateImage(4222, 0, 0);
			imgMissionDrop		= ClbLoader.CreateImage(4221, 15, 0);
			imgFishDrop			= ClbLoader.CreateImage(4216, 0, 0);
			imgBlockEnemyIcon	= ClbLoader.CreateImage(4231, 15, 0);
			imgMissionClearBoard			= ClbLoader.CreateImage(4233, 255, 0);
			imgBlkEff_Circle	= ClbLoader.CreateImage(4211, 65535, 0);
                
			aniBlkEff_trap = ClbLoader.CreateAniContainer(12400);
			aniBlkEff_box = ClbLoader.CreateAniContainer(12401);
			aniBlkEff_ice = ClbLoader.CreateAniContainer(12402);
			aniBlkEff_back = ClbLoader.CreateAniContainer(12403);
			aniLightGather = ClbLoader.CreateAniContainer(10409);
			aniLightExpand = ClbLoader.CreateAniContainer(10410);

			aniEff_explosion = ClbLoader.CreateAniContainer(11603);
			gameMission_aqua.LoadResource();
			sceneControl_aqua.LoadResource();
		}
		else {
			imgBoard			= ClbLoader.CreateImage(200, 0, 0);
			imgBoardTop			= ClbLoader.CreateImage(201, 0, 0);
			imgBoardStick		= ClbLoader.CreateImage(617, 0, 0);
			imgBoardStickCorner	= ClbLoader.CreateImage(618, 0, 0);
			imgBlockBombDir		= ClbLoader.CreateImage(212, 0, 0);
			imgGameItemPopup	= ClbLoader.CreateImage(215, 0, 0);
			imgScoreGage		= ClbLoader.CreateImage(221, 0, 0);
			imgMonIconPumpkind	= ClbLoader.CreateImage(4951, 0, 0);
			imgNumMonCnt		= ClbLoader.CreateImage(1413, 0, 0);
			imgMonCristDeco		= ClbLoader.CreateImage(4956, 0, 0);

			aniBlkEff_trap = ClbLoader.CreateAniContainer(11000);
			aniBlkEff_box = ClbLoader.CreateAniContainer(11002);
			aniBlkEff_stone = ClbLoader.CreateAniContainer(11001);
			aniEff_explosion = ClbLoader.CreateAniContainer(11602);

			// Builds the three enemy rows with the sizes that FreeResource later walks. Each entry
			// is a separate CreateAniContainer call, even where rows reuse the same container id.
			aniMon = new AniContainer[3][];
			for(int i=0;i<3;i++) {
				aniMon[i] = new AniContainer[GameSceneManager_Anim.ENEMY_WHO_CNT[i]];
				for(int j = 0;j<GameSceneManager_Anim.ENEMY_WHO_CNT[i];j++) {
					if(i == 0) {
						aniMon[i][j] = ClbLoader.CreateAniContainer((j == 0) ? 11400 : 11403 + j);
					}
					else if(i == 1) {
						aniMon[i][j] = ClbLoader.CreateAniContainer(11401);
					}
					else if(i == 2) {
						aniMon[i][j] = ClbLoader.CreateAniContainer((j == 0) ? 11402 : 11403);
					}
				}
			}

			// 스테이지 번호가 테마 최대치를 넘으면 마지막 배경을 사용
			int stage = Applet.themaManager.GetCurStage(); 
			// Clamps to the last background of the theme; with a maximum of 100, stage 120 would
			// use index 99.
			if(stage >= ThemaManager.ThemaStageMax[thema]) stage = ThemaManager.ThemaStageMax[thema]-1;
			// The background id is the theme's start index plus the clamped stage.
			imgBack = ClbLoader.CreateImage(ThemaManager.ThemaResourceStartIndex[thema] + stage);

			gameMission_anim.LoadResource();
			sceneControl_anim.LoadResource();
		}
			
		// Loaded last, after the theme's mission and scene resources; curGame must already be set
		// by initialize.
		curGame.LoadResource(0);
		ClbUtil.SystemGC();
		
		return true;
	}
	
	
	
	public static boolean FreeResource(int resourceType) {
		// Frees the branch matching the theme current at call time.
		thema = Applet.themaManager.GetCurThema();
    	
		curGame.FreeResource(0);
		if(thema == 2) {
			gameMission_aqua.FreeResource();
			sceneControl_aqua.FreeResource();
		}
		else {
			gameMission_anim.FreeResource();
			sceneControl_anim.FreeResource();
		}
        
		// Each delete is followed by a null assignment, so repeated frees pass null and
		// LoadResource's imgBoard test sees the set as unloaded.
		cons.SAFE_DELETE_IMAGE(imgBlockSpecialIcon);
		imgBlockSpecialIcon = null;
		cons.SAFE_DELETE_IMAGE(imgCombo);
		imgCombo = null;
		cons.SAFE_DELETE_IMAGE(imgNumCombo_1);
		imgNumCombo_1 = null;
		cons.SAFE_DELETE_IMAGE(imgNumCombo_2);
		imgNumCombo_2 = null;
        
		cons.SAFE_DELETE_IMAGE(imgBlkEff_Line);
		imgBlkEff_Line = null;
		cons.SAFE_DELETE_IMAGE(imgBlkEff_Up);
		imgBlkEff_Up = null;
		cons.SAFE_DELETE_IMAGE(imgBlkEff_Hole);
		imgBlkEff_Hole = null;
		cons.SAFE_DELETE_IMAGE(imgBlkEff_HelpBubble);
		imgBlkEff_HelpBubble = null;
		cons.SAFE_DELETE_IMAGE(imgBlockSelect);
		imgBlockSelect = null;
        
		cons.SAFE_DELETE_IMAGE(imgGameMissionClear);
		imgGameMissionClear = null;
		cons.SAFE_DELETE_IMAGE(imgTxtNoMatch);
		imgTxtNoMatch = null;
		cons.SAFE_DELETE_IMAGE(imgNumberScore);
		imgNumberScore = null;
        
		cons.SAFE_DELETE_ANICONTAINER(aniRotLight);
		aniRotLight = null;
		cons.SAFE_DELETE_ANICONTAINER(aniLightning);
		aniLightning = null;
		cons.SAFE_DELETE_ANICONTAINER(aniEff_target1);
		aniEff_target1 = null;
		cons.SAFE_DELETE_ANICONTAINER(aniEff_target2);
		aniEff_target2 = null;
		cons.SAFE_DELETE_ANICONTAINER(aniLightExplosion);
		aniLightExplosion = null;
        
		// Clearing imgBoard here is what lets the next LoadResource reload everything.
		cons.SAFE_DELETE_IMAGE(imgBoard);
		imgBoard = null;
		cons.SAFE_DELETE_IMAGE(imgBoardTop);
		imgBoardTop = null;
		cons.SAFE_DELETE_IMAGE(imgBoardStick);
		imgBoardStick = null;
		cons.SAFE_DELETE_IMAGE(imgBoardStickCorner);
		imgBoardStickCorner = null;
		cons.SAFE_DELETE_IMAGE(imgBlockBombDir);
		imgBlockBombDir = null;
		cons.SAFE_DELETE_IMAGE(imgGameItemPopup);
		imgGameItemPopup = null;
        
		if(thema == 2) {
			cons.SAFE_DELETE_IMAGE(imgBoardSceneDiv);
			imgBoardSceneDiv = null;
			cons.SAFE_DELETE_IMAGE(imgSceneBottom);
			imgSceneBottom = null;
			cons.SAFE_DELETE_IMAGE(imgSceneNear);
			imgSceneNear = null;
			cons.SAFE_DELETE_IMAGE(imgWaterDrop);
			imgWaterDrop = null;
			cons.SAFE_DELETE_IMAGE(imgMissionDrop);
			imgMissionDrop = null;
			cons.SAFE_DELETE_IMAGE(imgFishDrop);
			imgFishDrop = null;
			cons.SAFE_DELETE_IMAGE(imgBlockEnemyIcon);
			imgBlockEnemyIcon = null;
			cons.SAFE_DELETE_IMAGE(imgMissionClearBoard);
			imgMissionClearBoard = null;
			cons.SAFE_DELETE_IMAGE(imgBlkEff_Circle);
			imgBlkEff_Circle = null;

			cons.SAFE_DELETE_ANICONTAINER(aniBlkEff_trap);
			aniBlkEff_trap = null;
			cons.SAFE_DELETE_ANICONTAINER(aniBlkEff_box);
			aniBlkEff_box = null;
			cons.SAFE_DELETE_ANICONTAINER(aniBlkEff_back);
			aniBlkEff_back = null;
			cons.SAFE_DELETE_ANICONTAINER(aniBlkEff_ice);
			aniBlkEff_ice = null;
			cons.SAFE_DELETE_ANICONTAINER(aniLightGather);
			aniLightGather = null;
			cons.SAFE_DELETE_ANICONTAINER(aniLightExpand);
			aniLightExpand = null;
			cons.SAFE_DELETE_ANICONTAINER(aniEff_explosion);
			aniEff_explosion = null;
		}
		else {
			cons.SAFE_DELETE_IMAGE(imgScoreGage);
			imgScoreGage = null;
			cons.SAFE_DELETE_IMAGE(imgMonIconPumpkind);
			imgMonIconPumpkind = null;
			cons.SAFE_DELETE_IMAGE(imgNumMonCnt);
			imgNumMonCnt = null;
			cons.SAFE_DELETE_IMAGE(imgMonCristDeco);
			imgMonCristDeco = null;

			cons.SAFE_DELETE_ANICONTAINER(aniBlkEff_trap);
			aniBlkEff_trap = null;
			cons.SAFE_DELETE_ANICONTAINER(aniBlkEff_box);
			aniBlkEff_box = null;
			cons.SAFE_DELETE_ANICONTAINER(aniBlkEff_stone);
			aniBlkEff_stone = null;
			cons.SAFE_DELETE_ANICONTAINER(aniEff_explosion);
			aniEff_explosion = null;
			// Walks the same ENEMY_WHO_CNT sizes used when aniMon was built, then drops each row
			// and the outer array.
			for(int i=0;i<3;i++) {
				for(int j=0;j<GameSceneManager_Anim.ENEMY_WHO_CNT[i];j++) {
					cons.SAFE_DELETE_ANICONTAINER(aniMon[i][j]);
				}
				aniMon[i] = null;
			}
			aniMon = null;
			cons.SAFE_DELETE_IMAGE(imgBack);
			imgBack = null;
		}
        
		// Switches channel 102 to looping track 55 unless it is already current.
		if(Sound.getCurPlayingIndex(102) != 55) {
			Sound.play(55, 0, true, 102);
		}
		ClbUtil.SystemGC();
		
		return true;
	}
	
	/**
	 * Called at the start of every ApplyGameState, so no temporary outlives the state that created
	 * it.
	 */
	public static void TempImageDeleteAll() {
		for(int i=0;i<IMG_TEMP_MAXNUM;i++) {
			cons.SAFE_DELETE_IMAGE(imgTemp[i]);
			imgTemp[i] = null;
		}
		cons.SAFE_DELETE_ANICONTAINER(aniTemp);
		aniTemp = null;
	}
	/**
	 * index must be in 0 to 4, since imgTemp has IMG_TEMP_MAXNUM slots.
	 */
	public static void TempImageDelete(int index) {
		cons.SAFE_DELETE_IMAGE(imgTemp[index]);
		imgTemp[index] = null;
	}
	//////////////////////////////// 인풋 이벤트 처리 함수  /////////////////////////////////////
	//
	public static boolean InputKey(int keyInput) {
		// Returns false at once when no key is pending.
		if(Applet.keyInput == 0) return false;

		// 화면 전환 중에는 입력을 받지 않는다
		if(runState == 2 || runState == 1) return false;
		// In the END state, keys are discarded so they do not carry into the next screen.
		if(gameState == GAME_STATE_END) {
			Applet.KeyPressReset();
			return false;
		}
		// 이벤트가 있으면 체크를 한다
		if(gameEvent.eventCnt > 0) {
			// An active event gets the key first; if it consumes it, the key is reset and no game
			// handling follows.
			if(gameEvent.InputKey(Applet.keyInput) == true) {
				Applet.KeyPressReset();
				return true;
			}
		}

		if(gameState == GAME_STATE_RUN) {
			// Key 17 leaves to screen 9 only when no tutorial is running and the puzzle is idle,
			// pausing the timer first.
			if(Applet.KeyPressCheck(17) && ((thema == 2) ? Applet.gameTutorial_aqua.tutorial : Applet.gameTutorial_anim.tutorial) == 0
					&& gameState == GAME_STATE_RUN && curGame.GetProcState() == Game_Puzzle_Aqua.PROC_IDLE) {
				TouchScreen.DeleteClrBtn();
				Applet.ChangeMoveTick(-5, 17, 0);
				Applet.changeNextScreenPush(9, 1, 0, 0, false);
				GameTimerPause();
				Applet.KeyPressReset();
				return true;
			}
			// Key 10 is theme 2 only and requires the ad control to allow the reward button for
			// this state.
			if(thema == 2 && Applet.KeyPressCheck(10) && ((thema == 2) ? Applet.gameTutorial_aqua.tutorial : Applet.gameTutorial_anim.tutorial) == 0
					&& Applet.netManager.adControl.CheckAvailRvBtn(3, gameState, 0)) {
				Applet.ChangeMoveTick(-5, 10);
				Applet.changeNextScreenDirect(20, 1, 0, 0);
				Applet.KeyPressReset();
				return true;
			}
  	    
			// The item bar is asked first, and the puzzle gets the key only if the item bar
			// declines it.
			if(Applet.gameItem.inputProcess(Applet.keyInput)) {
				return true;
			}
			else {
				return curGame.InputProcess(Applet.keyInput);
			}
		}
		else if(gameState == GAME_STATE_ITEM_AFTER) {
			// Step 1 begins five ticks after entering the state, so early taps on the offer are
			// ignored.
			if(step == 1) {
				if(Applet.KeyPressCheck(17)) {
					Applet.ChangeMoveTick(-5, 17);
					PushGameState(GAME_STATE_CHECK_RESULT, 15);
				}
				else if(Applet.KeyPressCheck(16)) {
					Applet.ChangeMoveTick(-5, 16);
					// Buying spends SkillBox.CASH_AFTERITEM_MONEY and adds 5 turns before
					// returning to RUN. Without enough currency, screen 6 is opened and the state
					// stays as it is.
					if(CharacterManager.defaultHeroData.CheckHasDiaCoin(0, SkillBox.CASH_AFTERITEM_MONEY)) {
						CharacterManager.defaultHeroData.ApplyUseDiaCoin(0, SkillBox.CASH_AFTERITEM_MONEY);
					
						if(thema == 2)
							gameMission_aqua.AddLimitCur(5);
						else
							gameMission_anim.AddLimitCur(5);
					
						PushGameState(GAME_STATE_RUN, 15);
					}
					else {
						Applet.changeNextScreenDirect(6, 1,0,0);
					}
				}
				else if(Applet.KeyPressCheck(10) && Applet.netManager.adControl.CheckAvailRvBtn(1, gameState, 0)) {
					Applet.ChangeMoveTick(-5, 10);
					Applet.changeNextScreenDirect(20, 1, 0, 0);
				}
			}
		}
		else if(gameState == GAME_STATE_PAUSE) {
			// Key 17 resumes play and key 16 queues TO_MAINMENU, which makes UpdateGameState
			// return 2.
			if(Applet.KeyPressCheck(17)) {
				Applet.ChangeMoveTick(-5, 17);
				PushGameState(GAME_STATE_RUN, 15);
			}
			else if(Applet.KeyPressCheck(16)) {
				Applet.ChangeMoveTick(-5, 16);
				PushGameState(GAME_STATE_TO_MAINMENU, 15);
			}
		}

		return false;
	}



	////////////////////////////////////////////// Touch 입력 //////////////////////////////////////////////////////////////////////////
	public static boolean TouchDrag(int mx, int my) {
		// Each touch handler passes the event to the puzzle only when GameTouchEnable allows it.
		if(GameTouchEnable())
			return curGame.TouchDrag(mx, my);
		return false;
	}

	public static boolean TouchClick(int mx, int my) {
		if(GameTouchEnable())
			return curGame.TouchClick(mx, my);
		return false;
	}

	public static boolean TouchRelease(int mx, int my) {
		if(GameTouchEnable())
			return curGame.TouchRelease(mx, my);
		return false;
	}



	// 블럭이 어떠한 연산이 있을때를 확인한다
	public static boolean GameTouchEnable() {
		// Touch works only in RUN while turns remain, no super mode is active and the mission is
		// not yet cleared.
		if(gameState != GAME_STATE_RUN) return false;
		if(thema == 2) {
			if(gameMission_aqua.GetLimitCur() <= 0) return false;
			if(gamePuzzle_aqua.superMode > 0) return false;
			if(gameMission_aqua.CheckMissionClear() > 0) return false;
		}
		else {
			if(gameMission_anim.GetLimitCur() <= 0) return false;
			if(gamePuzzle_anim.superMode > 0) return false;
			if(gameMission_anim.CheckMissionClear() > 0) return false;
		}

		return true;
	}



	public static int CheckGameOver() {
		// Only runs once the board has settled, so the result is judged on a finished move.
		if(CanCheckSuccessFail()) {
			int result;
          
			if(thema == 2) {
				// A negative result is a loss and a positive one a clear.
				result = gameMission_aqua.CheckGameOver();
				if(result != 0) {
					gamePuzzle_aqua.InitIdleHelp();
					if(Applet.playMode == 0) {
						if(result < 0) {
							// The first story-mode loss offers extra turns through ITEM_AFTER and
							// returns 2. Entering that state sets the after-item flag to 1, so a
							// later loss with the flag still set goes straight to CHECK_RESULT.
							if(Applet.gameItem.GetAfterItemCheck() == 0) {
								step = 0;
								PushGameState(GAME_STATE_ITEM_AFTER,15);
								return 2;
							}
							else {
								PushGameState(GAME_STATE_CHECK_RESULT);
								sceneControl_aqua.StageFail();
							}
						}
						else if(result > 0) {
							PushGameState(GAME_STATE_END_BLOCK_BREAKUP);
							sceneControl_aqua.StageClear();
						}
					}
					else {
						// In treasure mode, any nonzero result, win or loss, proceeds to the
						// end-of-board breakup.
						PushGameState(GAME_STATE_END_BLOCK_BREAKUP);
					}
				}
			}
			else {
				result = gameMission_anim.CheckGameOver();
				if(result != 0) {
					gamePuzzle_anim.InitIdleHelp();
					if(result < 0) {
						if(Applet.gameItem.GetAfterItemCheck() == 0) {
							step = 0;
							PushGameState(GAME_STATE_ITEM_AFTER);
							return 2;
						}
						else {
							PushGameState(GAME_STATE_CHECK_RESULT);
						}
					}
					else if(result > 0) {
						PushGameState(GAME_STATE_END_BLOCK_BREAKUP);
					}
				}
			}
		}
		// Also returns 0 after queuing CHECK_RESULT or the breakup; only the ITEM_AFTER offer
		// returns 2.
		return 0;
	}


	public static void ApplyGameState(int state) {
		// Temporaries are freed before the new state is stored, so each case below recreates what
		// it needs.
		TempImageDeleteAll();
		gameState = state;
		gameState_tick = 0;
		step = 0;
		runCount = 0;
		// Sets runState to 1, which blocks key input for just over five ticks after every
		// transition.
		ChangeRunState(GAGE_STATE_CHANGE);
    
		switch(gameState) {
			////////////////////////////////////////////////////////////////////////
			// 초기 하단에서 시작
			////////////////////////////////////////////////////////////////////////
			case GAME_STATE_START :
				// startMove later counts from 860 to 0 by 10 per tick after a 50-tick wait, which
				// takes 86 ticks.
				startBlockCnt = 0;
				startMove = 860;
				gamePuzzle_aqua.StartRandomShake(0, -1100, 700,700);
				break;
				
			////////////////////////////////////////////////////////////////////////
			// 준비
			////////////////////////////////////////////////////////////////////////
			case GAME_STATE_READY :
				if(thema == 2) {
					// Pre-item 0 adds 5 turns, pre-item 1 turns one random cell special, and
					// pre-item 2 sets every mission's gain to 2.
					gameMission_aqua.ChangeState(1);
					if(Applet.gameItem.GetPreItem(0) > 0) gameMission_aqua.AddLimitCur(5);
					// Rand(64) picks a cell index, and the loop repeats until it finds a block of
					// kind 0 to 6 with no fence, so at least one such block must exist.
					if(Applet.gameItem.GetPreItem(1) > 0) {
						int index;
						do {
							index = ClbUtil.Rand(64);
						}while(gamePuzzle_aqua.block[index].kind < 0 || gamePuzzle_aqua.block[index].kind >= 7 || gamePuzzle_aqua.block[index].fence != 0);
						gamePuzzle_aqua.block[index].ChangeSpecial(4, 100);
					}
					if(Applet.gameItem.GetPreItem(2) > 0) {
						for(int i=0;i<gameMission_aqua.GetMissionCnt();i++)
							gameMission_aqua.SetMissionGain(i, (byte) 2);
					}
				}
				else {
					// Step -1 is the anim-only slide-in phase, in which startUiMove falls from 740
					// before the ready countdown starts.
					step = -1;
					startMove = -80;
					startUiMove = 740;
					if(Applet.gameItem.GetPreItem(0) > 0) gameMission_anim.AddLimitCur(5);
					if(Applet.gameItem.GetPreItem(1) > 0) {
						int index;
						do {
							index = ClbUtil.Rand(64);
						}while(gamePuzzle_anim.block[index].kind < 0 || gamePuzzle_anim.block[index].kind >= 7 || gamePuzzle_anim.block[index].fence != 0);
						gamePuzzle_anim.block[index].ChangeSpecial(4, 100);
					}
					if(Applet.gameItem.GetPreItem(2) > 0) {
						for(int i=0;i<gameMission_anim.GetMissionCnt();i++)
							gameMission_anim.SetMissionGain(i, (byte) 2);
					}
				}

				Sound.SetEf(20, 2);
				imgTemp[0] = ClbLoader.CreateImage(204, 15, 0);
				break;
				
			////////////////////////////////////////////////////////////////////////
			// 아이템 선택
			////////////////////////////////////////////////////////////////////////
			case GAME_STATE_ITEM_AFTER:
				// Clears the item selection and marks the after-item offer as used, which
				// CheckGameOver reads on the next loss.
				Applet.gameItem.SetCurSelect(-1);
	
				Applet.gameItem.SetAfterItemCheck(1);
				if(Applet.themaManager.GetCurThema() == 2)
					imgTemp[0] = ClbLoader.CreateImage(4202, 0, 0);
				else 
					imgTemp[0] = ClbLoader.CreateImage(30, 0, 0);
					
				Sound.SetEf(26, 2);
				break;
			
			////////////////////////////////////////////////////////////////////////
			// 종료
			////////////////////////////////////////////////////////////////////////
			case GAME_STATE_FAIL :
				// Result code 2 records a failure; SUCCESS below records 1.
				if(thema == 2)
					gameMission_aqua.SetGameResult((byte) 2);
				else
					gameMission_anim.SetGameResult((byte) 2);
				
				GameTimerPause();
				
				// The tick is reset so the result animation plays from its start, and the null
				// check covers a failed load.
				aniTemp = ClbLoader.CreateAniContainer(10405);
				if(aniTemp != null)
					aniTemp.tick = 0;
				break;
			case GAME_STATE_SUCCESS :
				if(thema == 2)
					gameMission_aqua.SetGameResult((byte) 1);
				else
					gameMission_anim.SetGameResult((byte) 1);
				
				GameTimerPause();
				aniTemp = ClbLoader.CreateAniContainer(10404);
				if(aniTemp != null)
					aniTemp.tick = 0;
				
				break;
				
			// Decides at once and calls StageSuccess or StageFail, which apply the next state from
			// inside this call. The trailing SetTouch therefore runs against the new state as
			// well.
			case GAME_STATE_CHECK_RESULT :
				if(thema == 2) {
					// The scene trigger is raised before the decision, for both outcomes.
					sceneControl_aqua.MakeEventTrigger(0, 0, 1,0,0);
					if(gameMission_aqua.CheckSuccess() > 0)
						StageSuccess();
					else 
						StageFail();
				}
				else {
					sceneControl_anim.MakeEventTrigger(0, 0, 1,0,0);
					if(gameMission_anim.CheckSuccess() > 0)
						StageSuccess();
					else 
						StageFail();
				}
				
				break;
			case GAME_STATE_END_BOMB :
				endBomb.Init();
				break;

			case GAME_STATE_PAUSE :
				// Lays out the pause warning in text slot 1, which Paint draws from, and then
				// restores slot 0 as the default.
				ClbTextData.SetTextIndex(1);
				ClbTextData.WordWrapingPage(Game_Popup.warnString[1], 400, 200, cons.TEXT_GAP_NORMAL, 1);
				ClbTextData.SetTextIndex(0);
				if(thema == 2)
					imgTemp[0] = ClbLoader.CreateImage(3652, 0, 0);
				else {
					imgTemp[0] = ClbLoader.CreateImage(4948, 0, 0);
					imgTemp[1] = ClbLoader.CreateImage(4943, 0, 0);        		
				}
				break;
		}

		// Buttons are rebuilt last so they match the state just entered, including any state a
		// case switched to.
		SetTouch(0,0);
	}



	///////////////////////////////////// 게임 상태 변화 /////////////////////////////////////////
	//
	public static void PushGameState(int state) {
		// Queues the state with a default out tick of 5 and sets runState to 2. Update applies it
		// on the seventh Update call after this one, because the tick check runs before
		// UpdateGameState increments runState_tick.
		pushGameState = state;
		pushGameOutTick = 5;
		ChangeRunState(2);
	}
	
	public static void PushGameState(int state, int tick) {
		// Same as the one-argument form, but stores the caller's out tick.
		pushGameState = state;
		pushGameOutTick = tick;
		ChangeRunState(2);
	}
	
	/**
	 * Restarting runState_tick times every runState phase from zero.
	 */
	public static void ChangeRunState(int state) {
		runState = state;
		runState_tick = 0;
	}



	// 화면의 업데이트 항목을 정의(특수효과 업데이트 등)
	public static int UpdateGameState() {
		// Returns 0 while the stage continues, 1 in END and 2 in TO_MAINMENU.
		int result = 0;
		gameState_tick++;
		runState_tick++;
		// The puzzle is updated for every state from RUN upward, including pause and the ending
		// states, and even while a push is pending.
		if(gameState >= GAME_STATE_RUN) curGame.Update();
		// 다음 상태로 넘어가는 중에는 진행하지 않는다
		if(runState == 2) return result;

		switch(gameState) {
			////////////////////////////////////////////////////////////////////////
			// 초기 하단에서 시작
			////////////////////////////////////////////////////////////////////////
			case GAME_STATE_START :
				// Step 0 waits more than 50 ticks. Step 1 then slides the board up and enters
				// READY when startMove reaches 0.
				if(step == 0) {		// 초기 대기
					if(gameState_tick > 50) {
						step = 1;
						gameState_tick = 0;
					}
				}
				else if(step == 1) {
					if(startMove > 0) {
						startMove -= 10;
						if(startMove <= 0) {
							startMove = 0;
							ApplyGameState(GAME_STATE_READY);
						}
					}
				}
					
				// Blocks are revealed one per tick once the slide begins, or after 20 ticks of
				// waiting, up to all 64 cells.
				if(step > 0 || gameState_tick > 20) {
					if(startBlockCnt < 64) startBlockCnt++;
				}
					
				gamePuzzle_aqua.UpdateStartRandom(startBlockCnt);
				break;
				
				
			////////////////////////////////////////////////////////////////////////
			// 준비
			////////////////////////////////////////////////////////////////////////
			case GAME_STATE_READY :
				// Countdown for aqua: step 0 lasts 50 ticks with sounds at ticks 1 and 5, step 1
				// lasts 30 ticks, and step 2 lasts 10 ticks, after which the timer starts and the
				// puzzle goes idle in RUN.
				if(thema == 2) {
					if(step == 0) {		// 초기 대기
						if(gameState_tick > 50) {
							step = 1;
							gameState_tick = 0;
							Sound.SetEf(3, 0);
						}
						else if(gameState_tick == 5) {
							Sound.SetEf(3, 1);
						}
						else if(gameState_tick == 1) {
							Sound.SetEf(400, 0);
						}
					}
					else if(step == 1) {
						if(gameState_tick > 30) {
							step = 2;
							gameState_tick = 0;
							Sound.SetEf(3, 0);
						}
						else if(gameState_tick == 1) {
							Sound.SetEf(401, 0);
						}
					}
					else {
						if(gameState_tick > 10) {
							GameTimerStart();
							ApplyGameState(GAME_STATE_RUN);
							gamePuzzle_aqua.ChangeProcState(Game_Puzzle_Aqua.PROC_IDLE);
						}
						else if(gameState_tick == 5) {
							Sound.SetEf(20, 1);
						}
					}
						
					// Three more cells are revealed per tick during the countdown, finishing any
					// left from START.
					if(startBlockCnt < 64) startBlockCnt += 3;
					gamePuzzle_aqua.UpdateStartRandom(startBlockCnt);
				}
				else {
					// After 10 ticks, startUiMove falls by 10 per tick, so 740 takes 74 ticks,
					// while pictureMove eases toward -70. Step 0 then begins with a fresh tick
					// count.
					if(step == -1 && gameState_tick > 10) {
						startUiMove -= 10;
						if(startUiMove <= 0) {
							startUiMove = 0;
							step = 0;
							gameState_tick = 0;
						}
						if(pictureMove > -70) pictureMove--;
					}
						
					// During step 0, startMove rises by 2 per tick from -80 to about 0. In step 1
					// it climbs to 16 in the first ticks and then falls by 1 per tick back to 0,
					// giving a small bounce.
					if(step == 0 && gameState_tick > 10)	startMove += 2;
					else if(step == 1) {
						if(gameState_tick < 10 && startMove < 16) startMove += 2;
						else if(startMove > 0) startMove--;
					}
						
					if(step == 0) {		// 초기 대기
						if(gameState_tick > 50) {
							step = 1;
							gameState_tick = 0;
							Sound.SetEf(3, 0);
						}
						else if(gameState_tick == 5) {
							Sound.SetEf(3, 1);
						}
						else if(gameState_tick == 1) {
							Sound.SetEf(400, 0);
						}
					}
					else if(step == 1) {
						if(gameState_tick > 30) {
							step = 2;
							gameState_tick = 0;
							Sound.SetEf(3, 0);
						}
						else if(gameState_tick == 1) {
							Sound.SetEf(401, 0);
						}
					}
					else if(step > 1) {
						if(gameState_tick > 10) {
							GameTimerStart();
							ApplyGameState(GAME_STATE_RUN);
						}
						else if(gameState_tick == 5) {
							Sound.SetEf(20, 1);
						}
					}
				}
				break;
					
			////////////////////////////////////////////////////////////////////////
			// 게임진행(run)  
			////////////////////////////////////////////////////////////////////////
			case GAME_STATE_RUN :
				// Items update every tick, and CheckGameOver may queue the end of play.
				Applet.gameItem.update();
				CheckGameOver();
				break;	
				
			////////////////////////////////////////////////////////////////////////
			// 아이템적용
			////////////////////////////////////////////////////////////////////////
			case GAME_STATE_ITEM_AFTER :
				if(thema == 2) {
					gamePuzzle_aqua.UpdateBlocks();
					gamePuzzle_aqua.boardWater.Update();
				}
				// Enables the offer buttons in InputKey after a 5-tick delay.
				if(step == 0 && gameState_tick > 5) {		// 시작 대기
					step = 1;
					gameState_tick = 0;
				}
				break;
					
			case GAME_STATE_PAUSE:
				if(thema == 2) {
					gamePuzzle_aqua.UpdateBlocks();
					gamePuzzle_aqua.boardWater.Update();
				}
				// Plays the pause sound once, on the first tick of the state.
				if(gameState_tick == 1) Sound.SetEf(3, 0);
				break;

			////////////////////////////////////////////////////////////////////////
			// 끝에 남은 특수 블럭을 터뜨린다
			////////////////////////////////////////////////////////////////////////
			case GAME_STATE_END_BLOCK_BREAKUP :
				// Ending sequence: step 0 triggers leftover blocks of kind 7 or 8 one at a time;
				// step 1 waits for the fall; step 2 fires remaining specials one by one; steps 3
				// and 4 wait for the erase and the fall; step 5 moves on.
				if(thema == 2) {
					if(step == 0) {
						// Fires at ticks 5, 15, 25 and so on, each time picking the highest-index
						// block that qualifies.
						if(gameState_tick % 10 == 5) {
							boolean ck = false;
							for(int i=63;i>=0;i--) {
								if( (gamePuzzle_aqua.block[i].kind == 7 || gamePuzzle_aqua.block[i].kind == 8) && gamePuzzle_aqua.block[i].state == 0) {
									gamePuzzle_aqua.block[i].ChangeState(7);
									Sound.SetEf(24, 1);
									ck = true;
									break;
								}
							}
							// With nothing left to trigger, the board is forced to fall so matches
							// can resolve.
							if(ck == false) {
								step = 1;
								gameState_tick = 0;
								gamePuzzle_aqua.ChangeProcState(Game_Puzzle_Aqua.PROC_FALL);
							}
						}
					}
					else if(step == 1) {
						// Skips straight to step 5 when no special blocks remain on the settled
						// board.
						if(gamePuzzle_aqua.GetProcState() == Game_Puzzle_Aqua.PROC_IDLE) {
							if(gamePuzzle_aqua.CheckBlockSpecialCnt() == 0)
								step = 5;
							else
								step = 2;
							gameState_tick = 0;
						}
					}
					else if(step == 2) {
						// Every 40 ticks, and only while procState is below 6, one special of type
						// 1 to 5 (from special or, failing that, specialChk) is queued as an arrow
						// and cleared from its block.
						if(gamePuzzle_aqua.procState < 6 && gameState_tick % 40 == 5) {
							boolean ck = false;
							for(int i=0;i<64;i++) {
								if((gamePuzzle_aqua.block[i].special > 0 && gamePuzzle_aqua.block[i].special < 6)
										|| (gamePuzzle_aqua.block[i].specialChk > 0 && gamePuzzle_aqua.block[i].specialChk < 6)) {
									if(gamePuzzle_aqua.block[i].special > 0 && gamePuzzle_aqua.block[i].special < 6)
										gamePuzzle_aqua.matchBlockManager.specialArrow[gamePuzzle_aqua.matchBlockManager.specialArrowCnt].Set(gamePuzzle_aqua.block[i].special, i);
									else
										gamePuzzle_aqua.matchBlockManager.specialArrow[gamePuzzle_aqua.matchBlockManager.specialArrowCnt].Set(gamePuzzle_aqua.block[i].specialChk, i);
									gamePuzzle_aqua.matchBlockManager.specialArrowCnt++;
									gamePuzzle_aqua.block[i].ChangeSpecial(0, 0);
									gamePuzzle_aqua.block[i].specialChk = 0;
									Sound.SetEf(8);
									ck = true;
									break;
								}
							}
							if(ck == false) {
								step = 3;
								gameState_tick = 0;
							}
						}
						// Blocks, matches, erasing and water keep animating every tick of this
						// step; states from 6 upward are advanced here as well.
						gamePuzzle_aqua.UpdateBlocks();
						gamePuzzle_aqua.UpdateMatchBlocks();
						gamePuzzle_aqua.UpdateBlockErase();
						gamePuzzle_aqua.boardWater.Update();
						if(gamePuzzle_aqua.procState >= 6)
							gamePuzzle_aqua.UpdateProcState();
					}
					else if(step == 3) {
						gamePuzzle_aqua.UpdateBlocks();
						gamePuzzle_aqua.UpdateMatchBlocks();
						gamePuzzle_aqua.boardWater.Update();
						// Waits until the erase pass reports progress, then drops the blocks.
						if(gamePuzzle_aqua.UpdateBlockErase() > 0) {
							step = 4;
							gameState_tick = 0;
							gamePuzzle_aqua.ChangeProcState(Game_Puzzle_Aqua.PROC_FALL);
						}
					}
					else if(step == 4) {
						if(gamePuzzle_aqua.GetProcState() == Game_Puzzle_Aqua.PROC_IDLE) {
							step = 5;
							gameState_tick = 0;
						}
					}
					else {
						// Leftover turns lead to END_BOMB. Otherwise the stage waits 30 ticks,
						// then goes to FINAL_APPLY and ensures track 54 is playing.
						if(gameMission_aqua.GetLimitCur() > 0)
							ApplyGameState(GAME_STATE_END_BOMB);
						else if(gameState_tick > 30) {
							ApplyGameState(GAME_STATE_FINAL_APPLY);
							if(Sound.getCurPlayingIndex(102) != 54)
								Sound.SetSound(54, 0, true, 102);
						}
					}
				}
				else {
					// Same ending sequence for anim, but with block kinds 8 and 9, state 6 and a
					// 30-tick firing interval, and without the procState or water handling.
					if(step == 0) {
						if(gameState_tick % 10 == 5) {
							boolean ck = false;
							for(int i=63;i>=0;i--) {
								if( (gamePuzzle_anim.block[i].kind == 8 || gamePuzzle_anim.block[i].kind == 9) && gamePuzzle_anim.block[i].state == 0) {
									gamePuzzle_anim.block[i].ChangeState(6);
									Sound.SetEf(24, 1);
									ck = true;
									break;
								}
							}
							if(ck == false) {
								step = 1;
								gameState_tick = 0;
								gamePuzzle_anim.ChangeProcState(Game_Puzzle_Aqua.PROC_FALL);
							}
						}
					}
					else if(step == 1) {
						if(gamePuzzle_anim.GetProcState() == Game_Puzzle_Aqua.PROC_IDLE) {
							if(gamePuzzle_anim.CheckBlockSpecialCnt() == 0)
								step = 5;
							else
								step = 2;
							gameState_tick = 0;
						}
					}
					else if(step == 2) {
						if(gameState_tick % 30 == 5) {
							boolean ck = false;
							for(int i=0;i<64;i++) {
								if((gamePuzzle_anim.block[i].special > 0 && gamePuzzle_anim.block[i].special < 6)
										|| (gamePuzzle_anim.block[i].specialChk > 0 && gamePuzzle_anim.block[i].specialChk < 6)) {
									if(gamePuzzle_anim.block[i].special > 0 && gamePuzzle_anim.block[i].special < 6)
										gamePuzzle_anim.matchBlockManager.specialArrow[gamePuzzle_anim.matchBlockManager.specialArrowCnt].Set(gamePuzzle_anim.block[i].special, i);
									else
										gamePuzzle_anim.matchBlockManager.specialArrow[gamePuzzle_anim.matchBlockManager.specialArrowCnt].Set(gamePuzzle_anim.block[i].specialChk, i);
									gamePuzzle_anim.matchBlockManager.specialArrowCnt++;
									gamePuzzle_anim.block[i].ChangeSpecial(0, 0);
									gamePuzzle_anim.block[i].specialChk = 0;
									Sound.SetEf(8);
									ck = true;
									break;
								}
							}
							if(ck == false) {
								step = 3;
								gameState_tick = 0;
							}
						}
						gamePuzzle_anim.UpdateBlocks();
						gamePuzzle_anim.UpdateMatchBlocks();
						gamePuzzle_anim.UpdateBlockErase();
					}
					else if(step == 3) {
						gamePuzzle_anim.UpdateBlocks();
						gamePuzzle_anim.UpdateMatchBlocks();
						if(gamePuzzle_anim.UpdateBlockErase() > 0) {
							step = 4;
							gameState_tick = 0;
							gamePuzzle_anim.ChangeProcState(Game_Puzzle_Aqua.PROC_FALL);
						}
					}
					else if(step == 4) {
						if(gamePuzzle_anim.GetProcState() == Game_Puzzle_Aqua.PROC_IDLE) {
							step = 5;
							gameState_tick = 0;
						}
					}
					else {
						if(gameMission_anim.GetLimitCur() > 0)
							ApplyGameState(GAME_STATE_END_BOMB);
						else if(gameState_tick > 30) {
							ApplyGameState(GAME_STATE_FINAL_APPLY);
							if(Sound.getCurPlayingIndex(102) != 54)
								Sound.SetSound(54, 0, true, 102);
						}
					}
				}
				break;
					
			case GAME_STATE_END_BOMB :
				// Step 0 runs items and, except during an erase, the match manager, until
				// endBomb.Update reports completion; step 1 then waits 10 ticks.
				if(step == 0) {
					Applet.gameItem.update();

					if(thema == 2) {
						if(curGame.GetProcState() != Game_Puzzle_Aqua.PROC_BLK_ERASE)
							gamePuzzle_aqua.matchBlockManager.Update();	
					}
					else {
						if(curGame.GetProcState() != Game_Puzzle_Aqua.PROC_BLK_ERASE)
							gamePuzzle_anim.matchBlockManager.Update();	
					}
					if(endBomb.Update() > 0) {
						step = 1;
						gameState_tick = 0;
					}
				}
				else {
					if(gameState_tick > 10) {
						ApplyGameState(GAME_STATE_FINAL_APPLY);
						if(Sound.getCurPlayingIndex(102) != 54)
							Sound.SetSound(54, 0, true, 102);
					}
				}
				break;

			// Waits until every queued move effect has finished before judging the result.
			case GAME_STATE_FINAL_APPLY :
				if(thema == 2) {
					gamePuzzle_aqua.UpdateBlocks();
					gamePuzzle_aqua.boardWater.Update();
				}
				// 관련 블럭 정리가 끝나면
				if(moveApplyEffect.listCnt <= 0) {
					ApplyGameState(GAME_STATE_CHECK_RESULT);
				}
				break;

			// Leaves after tick 80 once effects and scene animals are done, or after tick 200 in
			// any case. Aqua applies the mission step and ends at once.
			case GAME_STATE_SUCCESS :
				if(thema == 2) {
					gamePuzzle_aqua.UpdateBlocks();
					gamePuzzle_aqua.boardWater.Update();

					if(gameState_tick == 3)
						Sound.SetEf(24, 0);
					else if(gameState_tick > 80 && ((moveApplyEffect.listCnt <= 0 && sceneControl_aqua.animalCnt <= 0) || gameState_tick > 200)) {
						gameMission_aqua.ApplyMissionStep();
						PushGameState(GAME_STATE_END);
					}
				}
				else {
					// Anim first slides the UI down by 10 per tick until startUiMove reaches 950,
					// then applies the mission step and ends; pictureMove returns to 0 meanwhile.
					if(gameState_tick == 3)
						Sound.SetEf(24, 0);
					else if(gameState_tick > 80 && ((moveApplyEffect.listCnt <= 0 && sceneControl_anim.animalCnt <= 0) || gameState_tick > 200)) {
						// 화면이 아래로 빠지면 넘어간다
						if(startUiMove < 950)	startUiMove += 10;
						else {
							gameMission_anim.ApplyMissionStep();
							PushGameState(GAME_STATE_END);
						}
						if(pictureMove < 0) pictureMove++;
					}
				}
				break;
					
			case GAME_STATE_FAIL :
				if(thema == 2) {
					gamePuzzle_aqua.UpdateBlocks();
					gamePuzzle_aqua.boardWater.Update();
					
					// Same exit timing as success, without applying a mission step.
					if(gameState_tick > 80 && ((moveApplyEffect.listCnt <= 0 && sceneControl_aqua.animalCnt <= 0) || gameState_tick > 200)) {
						PushGameState(GAME_STATE_END);
					}
				}
				else {
					if(gameState_tick > 80 && ((moveApplyEffect.listCnt <= 0 && sceneControl_anim.animalCnt <= 0) || gameState_tick > 200)) {
						// 화면이 아래로 빠지면 넘어간다
						if(startUiMove < 950)	startUiMove += 10;
						else {
							PushGameState(GAME_STATE_END);
						}
						if(pictureMove < 0) pictureMove++;
					}
				}
				break;

			case GAME_STATE_END :
				// The caller sees 1 on every tick spent in END.
				result = 1;
				break;
			case GAME_STATE_TO_MAINMENU :
				result = 2;
				break;
		}
		
		return result;
	}


	/////////////////////////////////////// game main update ///////////////////////////////////////////
	public static int Update() {
		// Clears the brief lockout that ApplyGameState starts.
		if(runState == 1) {
			if(runState_tick > 5) {
				runState = 0;
			}
		}
		else if(runState == 2) {
			// The pending state is applied before UpdateGameState, so its first tick runs in this
			// same frame. ApplyGameState also resets runState to 1, ending the push.
			if(runState_tick > 5) {
				ApplyGameState(pushGameState);
			}
		}
	    
		if(coinChangeTick > 0) coinChangeTick--;
		
		// Example: AddTouchmeMove(10) from rest sets touchmeDec to -10, touchmeInc to 5 and
		// touchmeMoveUp to -5. The next frame gives touchmeInc 4, touchmeDec -9 and touchmeMoveUp
		// -14. The picture rises while touchmeDec is negative, then falls back and is clamped at
		// 0.
		if(touchmeInc > 0) touchmeInc--;
		if(touchmeMoveUp < 0) {
			touchmeDec++;
			if(touchmeDec < -20) touchmeDec = -20;
			touchmeMoveUp += touchmeDec;
			if(touchmeMoveUp > 0) touchmeMoveUp = 0;
			else if(touchmeMoveUp < -Graph.lcd_ch) touchmeMoveUp = -Graph.lcd_ch;
		}
		
		// Only the active theme's mission and scene run; the anim theme also animates the
		// background character.
		if(thema == 2) {
			gameMission_aqua.Update();
			sceneControl_aqua.Update();
		}
		else {
			gameMission_anim.Update();
			sceneControl_anim.Update();
			sceneChar.Update();
		}
			
		moveApplyEffect.UpdateMoveApplyEffect();
			
		// Events run only while one is active; EVE_Draw applies the same test.
		if(gameEvent.eventCnt > 0)
			EVE_Control();
	    	
		return UpdateGameState();
	}
	


	/////////////////////////////////////// game main paint ///////////////////////////////////////////
	public static void Paint() {
		// Theme 2 draws the frame buffer copy, the scene shifted by startMove, the puzzle, the
		// reward button, the items and the mission panel, in that order.
		if(thema == 2) {
			Graph.CopyImageFrameBuffer(Graph.lcd_cw, Graph.lcd_ch, 1,1,0);
			    
			sceneControl_aqua.Paint(startMove);
					
			curGame.Paint();
			// The reward button is drawn only during play, outside the tutorial, and when the ad
			// control allows it, matching the button SetTouch adds.
			if(gameState == GAME_STATE_RUN && (Applet.gameTutorial_aqua.tutorial == 0) && Applet.netManager.adControl.CheckAvailRvBtn(3, 0, 0) ) {
				Applet.netManager.adControl.DrawRvBtn(Graph.lcd_w - 40, Graph.lcd_h-55, 10, 0, 0, null);
			}
			Applet.gameItem.paint(startMove);

			gameMission_aqua.Paint(Graph.lcd_cw, 0);
			    
			// 결과 화면에서는 하단을 검정으로 살짝 가린다
			if(gameState >= GAME_STATE_OVER) {
				// Darkens the lower part of the screen with alpha 90 over an 840-pixel band
				// anchored at the bottom.
				PixelOp.set(Applet.gPixelOp, 1, 90, -16777216L);
				Graph.FillRect_Ex(Graph.lcd_cw, Graph.lcd_h, Graph.lcd_w, 840, 1, 2, 0, Applet.gPixelOp);
			}
		}
		else {
			// 캐릭 그리기	
			DrawCharacter();

			// In the anim theme every layer is offset by startUiMove, so the whole UI slides in
			// and out together.
			sceneControl_anim.Paint(-startUiMove, 0);
				
			curGame.Paint();

			Applet.gameItem.paint(startUiMove);
				
			gameMission_anim.Paint(Graph.lcd_cw, -startUiMove);
			// The coin icon is raised by twice coinChangeTick, and the stage coin count is drawn
			// only once it is above zero.
			Graph.DrawImage(imgBoardTop, GetCoinPosX(), GetCoinPosY() - (coinChangeTick<<1) - startUiMove, 2, 0,0,1,1,0,null);
			if(CharacterManager.defaultHeroData.GetCoinStage() > 0)
				Graph.DrawNum(Applet.imgNumber_chip_middle, GetCoinPosX()+15, GetCoinPosY()+15 - (coinChangeTick<<1) - startUiMove, 0, CharacterManager.defaultHeroData.GetCoinStage(), 1,1,-3, true);
		}
			
			
		switch(gameState) {
			// READY zoom: in steps 0 and 1 the caption shrinks over ticks 0 to 4 from 175 to 115
			// percent, reaching 100 at tick 5. In step 2 it swells from 100 to 160 percent, then
			// drops from 150 toward 50 percent while fading. The anim step -1 draws nothing.
			case GAME_STATE_READY : {
				Applet.gPixelOp.kind = 0;
				int scaleX;
				int scaleY;
				if(step == 0 || step == 1) {
					if(gameState_tick >= 5) {
						scaleX = 100;
						scaleY = 100;
					}
					else {
						scaleX = 100 + (5 - gameState_tick)*15;
						PixelOp.set(Applet.gPixelOp, 4, (5 - gameState_tick)*20, -1L);
						scaleY = scaleX;
					}
				}
				else if(step == 2) {
					if(gameState_tick < 5) {
						scaleX = 100 + gameState_tick*15;
						PixelOp.set(Applet.gPixelOp, 4, gameState_tick*20, -1L);
						scaleY = scaleX;
					}
					else if(gameState_tick > 10) {
						scaleX = 100;
						scaleY = 100;
					}
					else {
						scaleX = 150 - (gameState_tick - 5)*20;
						PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - (gameState_tick - 5)*50, -16777216L);
						scaleY = scaleX;
					}
				}
				else {
					scaleX = 100;
					scaleY = 100;
				}
				if(step == 0)
					Graph.DrawImageScale(imgTemp[0], Graph.lcd_cw, Graph.lcd_h - 500, 0, 0, 0, scaleX, scaleY, 1, 1, 0, 0, Applet.gPixelOp);
				else if(step > 0)
					Graph.DrawImageScale(imgTemp[0], Graph.lcd_cw, Graph.lcd_h - 500, 0, 1, 0, scaleX, scaleY, 1, 1, 0, 0, Applet.gPixelOp);
				break;
			}
			case GAME_STATE_ITEM_AFTER : {
				PixelOp.set(Applet.gPixelOp, 1, 120, -16777216L);
				Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0,0,0, Applet.gPixelOp);
				// The popup slides horizontally using PopupMoveTick mode 2 while leaving (runState
				// 2) and mode 1 otherwise.
				int xp = Graph.lcd_cw + ( (runState == 2) ? 
											Applet.PopupMoveTick(75,15,runState_tick,2) : 
											Applet.PopupMoveTick(75,15,runState_tick,1));

				int yp = Graph.lcd_ch+500;
				Graph.DrawImage(imgTemp[0], xp, yp, 0, 0,0,1,2,0,null);					
				Applet.DrawOutlineString(xp+30, yp-585, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_TURN_ADD], 3, 4);

				Applet.DrawOutlineString(xp, yp-170, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, SkillBox.afterItem_turn_explain, 2);				
				if(thema == 2) {
					Graph.DrawImage(Applet.imgShopChipFrame, xp+140, yp-490, 0, 0,0,1,1,0,null);
					Graph.DrawImage(Applet.imgIconShopMiddle, xp+90, yp-492, 0, 0,0,1,1,0,null);
					Graph.DrawImage(Applet.imgNumber_Aura, xp+130, yp-492, 11, 0,0,2,1,0,null);
					Graph.DrawNum(Applet.imgNumber_Aura, xp+130, yp-492, 0, CharacterManager.defaultHeroData.GetDiaCnt(), 0,1,-5, false);
				}
				else {
					Graph.DrawImage(Applet.imgIconShopMiddle, xp+70, yp-488, 0, 0,0,1,1,0,null);
					Graph.DrawImage(Applet.imgNumber_Aura, xp+120, yp-488, 11, 0,0,2,1,0,null);
					Graph.DrawNum(Applet.imgNumber_Aura, xp+120, yp-488, 0, CharacterManager.defaultHeroData.GetDiaCnt(), 0,1,-3, false);
				}
				Graph.DrawImage(imgTemp[0], xp, yp-310, 1, 0,0,1,1,0,null);
				Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, xp-120, yp-85, 0, 0,0,1,1,0,null, 16, 0,0,0); //"구입");
				Graph.DrawImage(Applet.imgIconPlusShop, xp-130, yp-85, 0, 0,0,2,1,0,null);
				Graph.DrawNum(Applet.imgNumber_Money, xp-110, yp-83, 0, SkillBox.CASH_AFTERITEM_MONEY, 0,1,-2, false);
				if(Applet.netManager.adControl.CheckAvailRvBtn(1, gameState, 0) ) {
					Applet.netManager.adControl.DrawRvBtn(xp+130, yp-80, 10, 0, 0, null);
				}

				Applet.DrawImageScaleByMoveTick(Applet.imgBtnBack, xp+300, yp-25, 0, 0,0,1,1,0,null, 17, 0,0,0); //"바로시작");
				break;
			}
			case GAME_STATE_PAUSE : {
				int yp = Graph.lcd_ch;
				int xp = Graph.lcd_cw + ( (runState == 2) ? 
											Applet.PopupMoveTick(75,15,runState_tick,2) : 
											Applet.PopupMoveTick(75,15,runState_tick,1));
				// Text slot 1 holds the pause warning laid out in ApplyGameState.
				ClbTextData.SetTextIndex(1);
				Applet.DrawPopupWarn(xp, yp, 600, 260, 1, 1, 10, 8, 220, LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_EXIT_REALY]);
				if(thema == 2) {
					Graph.DrawImage(imgTemp[0], xp+200, yp+30, 0, 0,0,1,1,0,null);
					Graph.SetColor(-12770294);
					ClbTextData.DrawCurPageText(xp-40, yp-70, 1, 1, cons.TEXT_GAP_NORMAL, -1);
				}
				else {
					Graph.DrawImage(imgTemp[0], xp+220, yp+60, 0, 0,0,1,1,0,null);
					Graph.DrawImage(imgTemp[1], xp-230, yp+60, 0, 0,0,1,1,0,null);
					Graph.SetColor(-12770294);
					ClbTextData.DrawCurPageText(xp, yp-70, 1, 1, cons.TEXT_GAP_NORMAL, -1);
				}
				ClbTextData.SetTextIndex(0);
				break;
			}
			case GAME_STATE_END_BLOCK_BREAKUP :
				// The special arrows queued from step 2 onward are drawn by the match manager.
				if(step > 1) {
					if(thema == 2)
						gamePuzzle_aqua.matchBlockManager.Paint();
					else
						gamePuzzle_anim.matchBlockManager.Paint();
				}
				break;
			case GAME_STATE_END_BOMB :
				endBomb.Paint();
				break;
					
			case GAME_STATE_FAIL:
			case GAME_STATE_SUCCESS :
				// The result animation is advanced here in Paint, so its playback follows paint
				// calls.
				if(aniTemp != null) {
					AniContainer.Update(aniTemp);
					KeyAniManager.Paint_OP_Container_Ani(aniTemp, aniTemp.tick, Graph.lcd_cw, startUiMove + Graph.lcd_h - 481, 0, 100, 100, 0, 0, 0, 0, -16777216L);
				}
				break;	
		}

		// Move effects, puzzle effects and events are drawn last, above every state's overlay.
		moveApplyEffect.DrawMoveApplyEffect();
			    
		curGame.DrawEffect();
			    
		EVE_Draw();
	}
	
	
	/////////////////////////////////////// chip postion ///////////////////////////////////////////
	//
	public static void AddCoinAdd(int coin) {
		// Also starts the 5-frame coin lift used by Paint.
		CharacterManager.defaultHeroData.AddCoinStage(coin);
		coinChangeTick = 5;
	}

	/**
	 * Coin display anchor per theme, shared by Paint and by callers that aim effects at the coin
	 * counter.
	 */
	public static int GetCoinPosX() {
		return thema == 2 ? Graph.lcd_w - 50 : Graph.lcd_w - 45;
	}
	public static int GetCoinPosY() {
		return thema == 2 ? 25 : 110;
	}


	/////////////////////////////////////// check success ///////////////////////////////////////////
	//
	public static boolean CanCheckSuccessFail() {
		// Theme 2 waits for an idle puzzle that has been idle more than 10 ticks, no queued move
		// effects and no pending mission gains. In boss scenes it also waits for water bombs and
		// for the enemy to leave state 2.
		if(thema == 2) {
			if(gamePuzzle_aqua.GetProcState() != Game_Puzzle_Aqua.PROC_IDLE || gamePuzzle_aqua.procState_tick <= 10 || moveApplyEffect.listCnt > 0 || gameMission_aqua.GetMissionGainTickPlusCnt() != 0)
				return false;
			if(sceneControl_aqua.sceneType == 1 && (sceneControl_aqua.waterBombCnt > 0 || sceneControl_aqua.enemy.state == 2)) return false;
		}
		else{
			// The anim check counts only move effects of kind 3 rather than all of them.
			if(gamePuzzle_anim.GetProcState() != Game_Puzzle_Aqua.PROC_IDLE || gamePuzzle_anim.procState_tick <= 10 || moveApplyEffect.GetEffectCnt_byKind(3, false) > 0 || gameMission_anim.GetMissionGainTickPlusCnt() != 0)
				return false;
		}
		return true;
	}

	public static void StageSuccess() {
		Sound.SetEf(9, 0);
		
		// The state is applied first and the puzzle touch is reset afterwards; StageFail follows
		// the same order.
		ApplyGameState(GAME_STATE_SUCCESS);
		curGame.TouchSetting(0, 0);
	}

	public static void StageFail() {
		Sound.SetEf(22, 0);
		ApplyGameState(GAME_STATE_FAIL);

		curGame.TouchSetting(0, 0);
	}


	
	public static void GoTurnOn() {
		if(thema == 2) {
			// During a tutorial, a turn is spent only once bScoreApply is set.
			if(Applet.gameTutorial_aqua.tutorial > 0 && !Applet.gameTutorial_aqua.bScoreApply)	return ;
			gameMission_aqua.AddLimitCur(-1);
			sceneControl_aqua.IncreaseTurn();
			gamePuzzle_aqua.InitTurnOn();
			gamePuzzle_aqua.bTurnOn = true;
		}
		else {
			if(Applet.gameTutorial_anim.tutorial > 0 && !Applet.gameTutorial_anim.bScoreApply)	return ;
			gameMission_anim.AddLimitCur(-1);
			gamePuzzle_anim.InitTurnOn();
		}
	}
/////////////////////////////////////// game event ///////////////////////////////////////////
	//
	public static void SetEvent(int type, int val0, int val1, int val2, int val3, int val4, int val5, int event_len) {
		// Type -1 force-exits the current event; any other type starts an event in slot 0.
		if(type != -1)
			gameEvent.Set(0, type, val0, val1, val2, val3, val4, val5, event_len);
		else
			gameEvent.ForceExit();
	}

	/**
	 * Always returns true; Update calls it only while an event is active.
	 */
	public static boolean EVE_Control() {
		gameEvent.Run();
		return true;
	}

	public static void EVE_Draw() {
		if(gameEvent.eventCnt <= 0)		return ;
		gameEvent.Draw();
	}



	/**
	 * The background y is lcd_ch plus startMove, touchmeMoveUp and pictureMove. On failure, once
	 * startUiMove passes 300, a black fade of (startUiMove - 300) / 4 is added, capped at 120, so
	 * 500 gives 50.
	 */
	public static void DrawCharacter() {
		sceneChar.Draw(imgBack, Graph.lcd_cw, Graph.lcd_ch+startMove + touchmeMoveUp + pictureMove);
		if(gameState == GAME_STATE_FAIL && startUiMove > 300) {
			int fadeAlpha = (startUiMove-300)/4;
			if(fadeAlpha > 120)	fadeAlpha = 120;
			PixelOp.set(Applet.gPixelOp, 1, fadeAlpha, -16777216L);
			Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0,0,0, Applet.gPixelOp);
		}
	}



	public static void AddTouchmeMove(int delta) {
		// Half the delta builds up touchmeInc, which lifts the picture immediately; the full delta
		// pushes touchmeDec down, so Update keeps it rising for a while.
		touchmeDec -= delta;
		touchmeInc += delta/2;
		touchmeMoveUp -= touchmeInc;
	}

	public static void GameTimerStart() {
		timerPlay = true;
	}
			
	public static void GameTimerStop() {
		timerPlay = false;
	}
		
	/**
	 * Pause and Stop both just clear timerPlay, as Resume and Start both set it.
	 */
	public static void GameTimerPause() {
		timerPlay = false;
	}
		
	public static void GameTimerResume() {
		timerPlay = true;
	}


	public static int SetVoiceSound(int setIndex, int volume, int blance, int state, int loop, int pasueState) {
		return 0;
	}
	public static void MakeBackImage(int imgindex, int spine, int mode) {}

}
