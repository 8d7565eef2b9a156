/*
 * Holds one aqua puzzle stage's goals and score, and draws the top board: remaining turns, the
 * score gauge with its three star marks, up to four mission slots, and the coin count. SetMission
 * fills the limits and goals, then calls init and LoadResource. After that, AddScore,
 * AddMissionGain and AddLimitCur change the values and start short countdown ticks. Update runs
 * those ticks down and, while a mission tick is running, checks whether every mission is met.
 * Paint then draws from the same values. Each stored number is packed through ClbUtil with
 * Applet.testValue and is read back only through its getter.
 */
package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;

public class GameMission_Aqua {
	//ミッションの種類
	public static final byte MISSION_KIND_NONE		= 0;
	public static final byte MISSION_KIND_ANIMAL_BLOWFISH = 1;//ふぐ
	public static final byte MISSION_KIND_ANIMAL_CRAB      = 2;//カニ
	public static final byte MISSION_KIND_ANIMAL_DOLPHIN = 3;//いるか
	public static final byte MISSION_KIND_ANIMAL_JELLYFISH	= 4;//クラゲ
	public static final byte MISSION_KIND_ANIMAL_PENGUIN	= 5;//ペンギン
	public static final byte MISSION_KIND_ANIMAL_STARFISH	= 6;//ヒトデ
	public static final byte MISSION_KIND_BACK		= 7;//後ろのブロック
	public static final byte MISSION_KIND_TRAP		= 8;//柵のブロック
	public static final byte MISSION_KIND_BOX   = 9;//宝箱
	public static final byte MISSION_KIND_FLOWER    = 10;//花
	public static final byte MISSION_KIND_ICE = 11;//氷
	public static final byte MISSION_KIND_BOSS = 12;//ボス
	public static final byte MISSION_KIND_MAXNUM = 13;
	
	/**
	 * Four slots exist in each mission array, so SetMission and AddMissionTail can write at most
	 * four goals.
	 */
	public static final byte MISSION_CNT_MAXNUM    = 4;
	public static final byte MISSION_REAL_CNT_MAXNUM = 3;

	
	public static final byte GAME_RESULT_NONE		= 0;
	public static final byte GAME_RESULT_SUCCESS	= 1;
	public static final byte GAME_RESULT_FAIL	= 2;
	
	/**
	 * Static, so every instance shares these digit images; LoadResource creates them and
	 * FreeResource releases them for all.
	 */
	public static myImage imgNumberLimit;
	public static myImage imgNumberScore;
	/**
	 * Counts Update calls since the last ChangeState; the start slide in Paint and the switch to
	 * STATE_RUN are both timed from it.
	 */
	public int state_tick;
	public int state;
	
	private int score;//スコア
	private int scoreMax;//スコアの最大値
	private int limit_cur;//ターン数
	private int starCnt_1;//星の評価ポイント
	private int starCnt_2;
	private int starCnt_3;
	private byte missionCnt;//何個ミッションがあるのか
	private byte missionKind[] = new byte[MISSION_CNT_MAXNUM];//ミッションの種類
	private byte missionValue[] = new byte[MISSION_CNT_MAXNUM];//ミッションの数値　最大値
	/**
	 * Holds the progress toward each goal, not the target; a slot is met once its gain reaches
	 * missionValue.
	 */
	private byte missionGain[] = new byte[MISSION_CNT_MAXNUM];//ミッション達成度 合計値
	/**
	 * Each entry is set to 15 when that slot gains, and counts down in Update; while it is
	 * positive, the slot icon is drawn that many pixels higher.
	 */
	public int[] missionGainTick = new int[MISSION_CNT_MAXNUM];
	private byte missionStep;//ステージのスター数の現在の取得数
	private byte gameResult;//結果
	private byte checkMissionSuccess;
	public int scoreChangeTick;
	public int turnChangeTick;
	/**
	 * Counts up, not down: it is 0 until a new high score is passed, then Update adds one each
	 * frame, so the NEW mark shows at most once per init.
	 */
	public int newScoreTick;
	
	public static final byte STAR_MAX	= 3;
	
	public static final byte STATE_NONE = 0;
	public static final byte STATE_START  = 1;
	public static final byte STATE_RUN = 2;
	
	/**
	 * Clears the animation ticks and every slot's gain, and sets STATE_NONE, so Paint draws
	 * nothing until the state is changed elsewhere.
	 */
	public boolean init(){
			
		scoreChangeTick = 0;
		turnChangeTick = 0;
		newScoreTick  = 0;
		ChangeState(STATE_NONE);
		
		ClbUtil.memset(missionGainTick,0,0,missionGainTick.length);	
		ClbUtil.PackCipherArrayMemset(Applet.testValue, missionGain,0,0,missionGain.length);	
	
		return true;
	}



	/**
	 * Three-goal form: it passes 0 for the fourth kind and value, then applies the same percentage
	 * scaling as the four-goal float overload.
	 */
	public void SetMission(int limitCur,int missionCnt,int kind0,int value0,int kind1,int value1,int kind2,int value2,int starCnt_1,float starPer_2,float starPer_3,float score_per){
		SetMission(limitCur,missionCnt,kind0,value0,kind1,value1,kind2,value2,0,0,starCnt_1,starPer_2,starPer_3,score_per);
	}
	public void SetMission(int limitCur,int missionCnt,int kind0,int value0,int kind1,int value1,int kind2,int value2,int starCnt_1,int starPer_2,int starPer_3,int score_Max){
		SetMission(limitCur,missionCnt,kind0,value0,kind1,value1,kind2,value2,0,0,starCnt_1,starPer_2,starPer_3,score_Max);
	}
	/**
	 * Turns the float ratios into absolute thresholds from starCnt_1; with starCnt_1 1000,
	 * starPer_2 1.5, starPer_3 2.0 and score_per 2.5, the thresholds become 1500 and 2000 and
	 * scoreMax becomes 2500.
	 */
	public void SetMission(int limitCur,int missionCnt,int kind0,int value0,int kind1,int value1,int kind2,int value2,int kind3,int value3,int starCnt_1,float starPer_2,float starPer_3,float score_per){
		SetMission(limitCur,missionCnt,kind0,value0,kind1,value1,kind2,value2,kind3,value3,starCnt_1,(int)(starCnt_1*starPer_2),
		(int)(starCnt_1*starPer_3),(int)(starCnt_1*score_per));
	}
	/**
	 * All four kinds and values are written even when missionCnt is smaller; Paint and the checks
	 * read only the first missionCnt slots. init runs after the goals are set, so the gains start
	 * from zero.
	 */
	public void SetMission(int limitCur,int missionCnt,int kind0,int value0,int kind1,int value1,int kind2,int value2,int kind3,int value3,int starCnt_1,int starCnt_2,int starCnt_3,int score_Max){
		
		SetLimitCur(limitCur);
		SetMissionCnt((byte)missionCnt);
				
		SetMissionKind(0,(byte)kind0);
		SetMissionKind(1,(byte)kind1);
		SetMissionKind(2,(byte)kind2);
		SetMissionKind(3,(byte)kind3);
		SetMissionValue(0,(byte)value0);
		SetMissionValue(1,(byte)value1);
		SetMissionValue(2,(byte)value2);
		SetMissionValue(3,(byte)value3);
	
		SetStarCnt_1(starCnt_1);
		SetStarCnt_2(starCnt_2);
		SetStarCnt_3(starCnt_3);		
		SetScoreMax(score_Max);
		SetScore(0);
		SetMissionStep((byte)0);		
		
		SetGameResult(GAME_RESULT_NONE);
		SetCheckMissionSuccess((byte)0);

		init();

		//画像を作成します
		LoadResource();
	
	}

	/**
	 * Appends a goal after the current last slot; with three goals it writes slot 3 and raises the
	 * count to 4, and once four slots are used the call does nothing.
	 */
	public void AddMissionTail(int missionKind,int missionValue){
		int missionCnt_now = GetMissionCnt();
		if(missionCnt_now >= MISSION_CNT_MAXNUM)return;
		
		SetMissionKind(missionCnt_now,(byte)missionKind);
		SetMissionValue(missionCnt_now,(byte)missionValue);
		
		missionCnt_now++;
		SetMissionCnt((byte)missionCnt_now);
		
	}

	
	public boolean LoadResource(){
		//数字画像を作成します
		if(imgNumberLimit == null){
			imgNumberLimit = ClbLoader.CreateImage(4013, 0, 0);			
			imgNumberScore = ClbLoader.CreateImage(4012, 0, 0);
		}
		return true;
	}


	public boolean FreeResource(){
		cons.SAFE_DELETE_IMAGE(imgNumberLimit);
		imgNumberLimit = null;		
		cons.SAFE_DELETE_IMAGE(imgNumberScore);
		imgNumberScore = null;
		
		
		return true;
	}

	/**
	 * Advances one frame. After ChangeState(STATE_START), the 21st call moves to STATE_RUN,
	 * because state_tick is raised before the test.
	 */
	public int Update(){				
		
		state_tick++;

		
		
		switch(state){
		case STATE_START:
			if(state_tick > 20){
				ChangeState(STATE_RUN);
				break;
			}
			break;
		}
		
		//スコア増加画像用
		if(scoreChangeTick > 0)scoreChangeTick--;
		
		//ターン増減 画像用
		if(turnChangeTick > 0)turnChangeTick--;
		
		if(newScoreTick > 0) newScoreTick++;
			
		//ミッション達成時に画像（＋１）を出す用
		for(int i = 0;i < missionGainTick.length;i++){
			if(missionGainTick[i] > 0){				
				missionGainTick[i]--;
				//ミッションクリアしたか
				if(GetCheckMissionSuccess() == 0  &&  
				   CheckMissionClear() > 0){					
					SetCheckMissionSuccess((byte)1);					
					if(GameMain.gamePuzzle_aqua.GetProcState() == Game_Puzzle_Aqua.PROC_IDLE)GameMain.gamePuzzle_aqua.ChangeProcState(Game_Puzzle_Aqua.PROC_MISSION_CLEAR);
				}
			}
		}

				
		return 0;
	}


	public void Paint(int x,int y){
		
		//ハイスコア表示
		int score_hi = Applet.themaManager.GetStageScore();
					
		
		if(state == STATE_NONE)return;	
	
		if(state == STATE_START){
			// Slides the board down from above during the start state: at tick 0 it is 160 px
			// higher, and at tick 20 it is in place.
			y = y - (20 - state_tick) * 8;
		}
		
		//背景
		Graph.DrawImage(GameMain.imgBoardTop, x - 280, y - 25, 1, 0, 0, 1, 0, 0, null);

		Applet.gPixelOp.kind = 0;
		
		//---------------------------------------------
		//残りターン数を表わします
		//---------------------------------------------
		if(turnChangeTick > 0){
			// The effect value fades with the tick: 225 at tick 15, falling by 15 each frame to 0.
			PixelOp.set(Applet.gPixelOp, 4, (turnChangeTick * 15), -1L);
		}			
		Graph.DrawNum_Ex(imgNumberLimit,x - 240,y + 78, 0, GetLimitCur(), 2, 2, 100, 100,0,false, 0,Applet.gPixelOp);
		
		int charWidth		 = Graph.GetNumberWidth(imgNumberLimit,GetLimitCur(),0,false);//数字の幅を取得
		// Frame 10 of the limit digit sheet is drawn just left of the number, offset by the
		// number's measured width.
		Graph.DrawImage(imgNumberLimit, x - 240 - charWidth, y + 78, 10, 0, 0, 2, 2, 0, Applet.gPixelOp);



		//---------------------------------------------
		//スコアを表わします
		//---------------------------------------------
		Applet.gPixelOp.kind = 0;
		if(scoreChangeTick > 0)PixelOp.set(Applet.gPixelOp, 4, (scoreChangeTick*15), -1L);
		// The score text starts scoreChangeTick pixels higher and settles as the tick counts down.
		Applet.DrawNumberDotSplit(GetScore(),x + 60 ,y - scoreChangeTick + 25, 1,1, 0xffffff,0,imgNumberScore,13,100,100,Applet.gPixelOp);

		
		//---------------------------------------------
		//ゲージの表示
		//---------------------------------------------		
		int posX = x - 200;
		int posY = y + 65;
		int gageWidth = myImage.getWidth_Image(GameMain.imgBoardTop, 3); 
		int gageHeight = myImage.getHeight_Image(GameMain.imgBoardTop, 3); 
		

		//今の獲得スコア
		int score_now = ( GetScore() * gageWidth ) / GetScoreMax();
		if(score_now > gageWidth)score_now = gageWidth;
		
		//ゲージ背景
		Graph.DrawImage(GameMain.imgBoardTop, posX - 4, posY + 1, 2, 0, 0, 0, 1, 0, null);
		Graph.DrawImagePart(GameMain.imgBoardTop,posX,posY,score_now,gageHeight,0,0, 3, 0 ,0,0,1, 0, null);
		

		//アニマルスター表示
		int[] starX = new int[3];
		// Star marks use the same scale as the fill, so a star lights (variant 0) once the filled
		// width reaches its mark.
		starX[0]	= (GetStarCnt_1() * gageWidth) / (GetScoreMax());
		starX[1]	= (GetStarCnt_2() * gageWidth) / (GetScoreMax());
		starX[2]	= (GetStarCnt_3() * gageWidth) / (GetScoreMax());
		Graph.SetColor(0xff7e3306);
		for(int i=0;i<3;i++){
			Graph.DrawLine(posX+starX[i]-1, posY-17, posX+starX[i]-1 ,posY + 12);
		}			
		Applet.DrawIconStars(posX + starX[0], posY + 18, 1,1,100,-24, 1, (score_now >= starX[0])? 0:1,Applet.imgStarIcon);
		Applet.DrawIconStars(posX + starX[1], posY + 18, 1,1,100,-24, 2, (score_now >= starX[1])? 0:1,Applet.imgStarIcon);
		Applet.DrawIconStars(posX + starX[2], posY + 18, 1,1,100,-24, 3, (score_now >= starX[2])? 0:1,Applet.imgStarIcon);

		
		//ハイスコアマークを表示
		if(Applet.playMode == 0 && score_hi > 0){
			int scoreHiPos = (score_hi * gageWidth) / GetScoreMax();
			if(scoreHiPos > gageWidth)scoreHiPos = gageWidth;
			Graph.DrawImageScale(Applet.imgArrowHorz, posX + scoreHiPos, posY - 20,0,0,0,50,50,1,1,5,0,null);
		}
		
		//新スコア達成時
		if(newScoreTick > 0){
			int posY2 = 0;
			if(newScoreTick < 10){
				// The bookmark drops in over the first frames: at tick 1 it is 36 px higher, and
				// from tick 10 on it stays in place.
				posY2 = (10 - newScoreTick) * 4;
			}

			Graph.DrawImage(Applet.imgIconBookmark, x - 180, -8 - posY2, 0, 0, 0, 1, 0, 0, null);
			
			// From tick 11 to 19 a second copy grows from 110% to 190% while the value passed to
			// PixelOp falls from 225 to 25, drawn over the first.
			if(newScoreTick > 10 && newScoreTick < 20){
				PixelOp.set(Applet.gPixelOp, 1, (20-newScoreTick)*25, -16777216L);
				int per = 100 + ((newScoreTick - 10) * 10);
				Graph.DrawImageScale(Applet.imgIconBookmark, x - 180 , -8 - posY2, 0, 0, 0, per, per, 1, 0 , 0, 0,Applet.gPixelOp);
			}
			 
			Applet.DrawOutlineString(x - 182, 15 - posY2, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, "NEW", 2, 1);
		}
			
		//ミッションを一覧表示します
		int tblMissionCnt = GetMissionCnt();		
		byte kind;
		
		posX = x - 300;
		posY = y + GetMissionPosY();
		int drawTmp; 
		// Slots are 80 px apart, matching GetMissionPosX.
		for(int i=0;i<tblMissionCnt;i++, posX+=80){
			
			kind = GetMissionKind(i);
			byte value		=	GetMissionValue(i);
			byte gain		=	GetMissionGain(i);
			drawTmp = 0;
			// An unmet slot uses drop frame 0 and raises its icon 10 px; a met slot uses frame 1
			// and shows no remaining count.
			if(gain < value){
				Graph.DrawImage(GameMain.imgMissionDrop, posX-1, posY, 0, 0, 0, 1, 1, 0, null);
				drawTmp = -10;
			}else{
				Graph.DrawImage(GameMain.imgMissionDrop, posX-1, posY, 0, 1, 0, 1, 1, 0, null);
			}
			
				switch(kind){
				case MISSION_KIND_ANIMAL_BLOWFISH:	
				case MISSION_KIND_ANIMAL_CRAB:	
				case MISSION_KIND_ANIMAL_DOLPHIN:	
				case MISSION_KIND_ANIMAL_JELLYFISH:	
				case MISSION_KIND_ANIMAL_PENGUIN:	
				case MISSION_KIND_ANIMAL_STARFISH:	
					// Animal kinds 1 to 6 map straight to icon frames 0 to 5 by subtracting one.
					Graph.DrawImage(Applet.imgAquaBlockSm, posX, posY - missionGainTick[i] + drawTmp, 0,kind-1,0,1,1,0,null);
						break;
				case MISSION_KIND_BACK:	
					Graph.DrawImage(Applet.imgAquaBlockSm, posX, posY - missionGainTick[i] + drawTmp, 0,12,0,1,1,0,null);
						break;
				case MISSION_KIND_TRAP:	
					Graph.DrawImage(Applet.imgAquaBlockSm, posX-1, posY - missionGainTick[i] + drawTmp, 
							0,9,0,1,1,0,null);
					break;	
				case MISSION_KIND_BOX:
					Graph.DrawImage(Applet.imgAquaBlockSm, posX, posY - missionGainTick[i] + drawTmp, 0,11,0,1,1,0,null);
					break;
				case MISSION_KIND_FLOWER:
					Graph.DrawImage(Applet.imgAquaBlockSm, posX, posY - missionGainTick[i] + drawTmp, 0,7,0,1,1,0,null);
					break;
				case MISSION_KIND_ICE:
					Graph.DrawImage(Applet.imgAquaBlockSm, posX, posY - missionGainTick[i] + drawTmp, 0,10,0,1,1,0,null);
					break;
				case MISSION_KIND_BOSS:
					// The boss icon frame follows the current enemy type from the scene control,
					// not the mission value.
					Graph.DrawImage(Applet.imgAquaBlockBossSm, posX-1, posY - missionGainTick[i] + drawTmp, 0,
							GameMain.sceneControl_aqua.enemyType,0,1,1,0,null);
					break;
				default:		
					break;
				}
				
		
			if(gain < value){
				// Shows how many are still needed, for example value 20 and gain 14 gives 6.
				Graph.DrawNum(Applet.imgNumber_AquaMissionCnt,posX,posY + 20,0,value - gain,1,1,-2,false);	
			}
		}	
		
		//ゲーム用アイテム残りを表示
		int itm_chip = CharacterManager.defaultHeroData.GetCoinStage();
		// The coin icon and count lift by twice GameMain.coinChangeTick pixels, and the count is
		// drawn only when above zero.
		Graph.DrawImage(Applet.imgIconShopMiddle, GameMain.GetCoinPosX(), GameMain.GetCoinPosY() + y - (GameMain.coinChangeTick<<1), 0,1,0,1,1,0,null);
		if(itm_chip > 0)	Graph.DrawNum(Applet.imgNumber_chip_middle, GameMain.GetCoinPosX()+15,  y + GameMain.GetCoinPosY() + 10 - (GameMain.coinChangeTick<<1), 0, itm_chip,1,1,-3,true);
			
			
		
	}
	
	/**
	 * Restarting state_tick here is what times the start slide and the move to STATE_RUN.
	 */
	public void ChangeState(int newState){
		state = newState;
		state_tick = 0;
	}
	
		
	public int RemainExpectationScore(){
		// Counts 100 points per remaining turn, so 7 turns left gives 700.
		return GetLimitCur() * (100);
	}
		

	//ミッションステップを反映させます
	public int ApplyMissionStep(){
	
		int score = GetScore();
		if(score >= GetStarCnt_3()){
			SetMissionStep((byte)3);
			return 3;
		}else if(score >= GetStarCnt_2()){
			SetMissionStep((byte)2);
			return 2;
		}else if(score >= GetStarCnt_1()){
			SetMissionStep((byte)1);
			return 1;									
		}	
		
		return 0;		
	}

	//ミッションのステップと今示しているものを比較します
	public int CheckMissionStep(){
		return CheckMissionStep(GetScore());
	}
	/**
	 * Applies the same thresholds as ApplyMissionStep but stores nothing, so it can test a score
	 * that has not been applied.
	 */
	public int CheckMissionStep(int score){		
		if(score >= GetStarCnt_3()){
			return 3;
		}else if(score >= GetStarCnt_2()){
			return 2;
		}else if(score >= GetStarCnt_1()){
			return 1;									
		}
	
		return 0;		
	}
	

//-----------------------------------------------------------------
// ミッションの全てがクリアしているかチェックする
// 
// -----------------------------------------------------------------
	public int CheckMissionClear(){
	
		byte missionCnt = GetMissionCnt();
		byte missionKind,missionValue,missionGain;
		
		for(int i=0;i<missionCnt;i++){			
			missionKind = GetMissionKind(i);
			missionValue = GetMissionValue(i);
			missionGain = GetMissionGain(i);
			// Kind-3 move effects still under way for this slot count as gained, so a goal whose
			// last pieces are still moving is treated as met.
			if(missionValue > missionGain + GameMain.moveApplyEffect.GetEffectCnt_byKind(3, i,true)){
				
				
				//ボスの場合は、ボスが完全に倒されたかもみる
				if(missionKind == MISSION_KIND_BOSS){
					// A boss slot gains one here once the enemy has stayed in state 3 for over 50
					// ticks. That gain starts its tick, which lets Update check the missions
					// again.
					if(GameMain.sceneControl_aqua.enemy.state == 3 && GameMain.sceneControl_aqua.enemy.tick > 50)AddMissionGain(i,1);
				}
				return 0;
			}
		}
		
		return 1;
	}
	
	/**
	 * Returns the index of the first slot with this kind if it is still unmet; if that first match
	 * is already met it returns -1 without looking at later slots.
	 */
	public int CheckMission(int kind){
		byte missionCnt = GetMissionCnt();
		byte missionKind,missionValue,missionGain;
		
		for(int i=0;i<missionCnt;i++){			
			missionKind = GetMissionKind(i);
				
			if(missionKind == kind){
				missionValue = GetMissionValue(i);
				missionGain = GetMissionGain(i);
				if(missionValue > missionGain){
					return i;
				}
				return -1;
			}
		}
		return -1;	
	}

	
	/**
	 * Counts the slots whose gain animation is still running.
	 */
	public int GetMissionGainTickPlusCnt(){
		int cnt	=	0;
		for(int i=0;i<missionGainTick.length;i++){
			if(missionGainTick[i] > 0)cnt++;
		}
		return cnt;
	
	}
	
	/**
	 * Slot x positions count from the screen centre: slot 0 at lcd_cw-300, slot 2 at lcd_cw-140.
	 */
	public int GetMissionPosX(int position){return (Graph.lcd_cw - 300) + (position * 80);}
	public int GetMissionPosY(){return 140;}
	public int GetScoreGagePosY(){return 72;}
	/**
	 * Gives the screen x of the current gauge fill end; it measures frame 2 of the board image and
	 * also clamps a negative score to 0.
	 */
	public int GetScoreGagePosX(){
		int posX = Graph.lcd_cw - 196;
		int gageWidth = myImage.getWidth_Image(GameMain.imgBoardTop, 2); 
		
		int score_now = ( GetScore() * gageWidth ) / GetScoreMax();
		if(score_now > gageWidth)score_now = gageWidth;				
		if(score_now < 0) score_now = 0;

		return posX + score_now;
	}
	public int GetStarPosY(){return 83;}
	/**
	 * starNo 0 and 1 select the first two thresholds; any other value gives the third.
	 */
	public int GetStarPosX(int starNo){
		int gageWidth = myImage.getWidth_Image(GameMain.imgBoardTop, 3); 
		int scoreMax = GetScoreMax();
		int get_star = (starNo == 0)?( (GetStarCnt_1() * gageWidth) / (scoreMax)):
						(starNo == 1)?( (GetStarCnt_2() * gageWidth) / (scoreMax)): ( (GetStarCnt_3() * gageWidth) / (scoreMax));
		return (Graph.lcd_cw - 200) + get_star;
	}
	public int GetTurnPosX(){return 95;}
	public int GetTurnPosY(){return 85;}

	public int CheckGameOver(){	
		
		// Super mode is checked first, so it returns 1 even when no turns remain.
		if(GameMain.gamePuzzle_aqua.superMode > 0)return 1;
		
		if(GetLimitCur() <= 0)	return -1;
				
		return 0;
	}
	/**
	 * When every mission is met, a score below the first star is raised to that threshold plus 10,
	 * so a cleared stage earns at least one star; the stored step is not updated here.
	 */
	public int CheckSuccess(){	
		int result = CheckMissionClear();
		if(result == 0)return 0;
		
		if(GetScore() < GetStarCnt_1()){
			SetScore(GetStarCnt_1()+10);
		}
		
		return 1;
	}

	public int GetLimitCur(){return ClbUtil.GetUnpackValueCipher(Applet.testValue,limit_cur);}
	public void SetLimitCur(int num){limit_cur = ClbUtil.PackValueCipher(Applet.testValue,num);}
	/**
	 * Also starts the 15-frame turn counter effect that Paint shows.
	 */
	public void AddLimitCur(int add_limit){SetLimitCur(GetLimitCur() + add_limit);turnChangeTick = 15;}
	public byte GetCheckMissionSuccess(){return ClbUtil.GetUnpackValueCipher(Applet.testValue,checkMissionSuccess);}
	public void SetCheckMissionSuccess(byte checkMissionSuccess_){checkMissionSuccess = ClbUtil.PackValueCipher(Applet.testValue,checkMissionSuccess_);}
	public byte GetMissionCnt(){return ClbUtil.GetUnpackValueCipher(Applet.testValue,missionCnt);}
	public void SetMissionCnt(byte missionCnt_){missionCnt = ClbUtil.PackValueCipher(Applet.testValue,missionCnt_);}
	public byte GetMissionKind(int missionNo){return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, missionKind, missionNo);}
	public void SetMissionKind(int missionNo,byte num){ClbUtil.SetPackCipherByArrayIndex(Applet.testValue,missionKind,missionNo,num);}
	public byte GetMissionValue(int missionNo){return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue,missionValue,missionNo);}
	public void SetMissionValue(int missionNo,byte num){ClbUtil.SetPackCipherByArrayIndex(Applet.testValue,missionValue,missionNo,num);}
	public byte GetMissionGain(int missionNo){return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue,missionGain,missionNo);}
	public void SetMissionGain(int missionNo,byte num){ClbUtil.SetPackCipherByArrayIndex(Applet.testValue,missionGain,missionNo,num);}
	
	public void AddMissionGain(int missionNo,int num){		
		// The sum is cast to byte, so a gain above 127 wraps.
		SetMissionGain(missionNo, (byte)(GetMissionGain(missionNo)+ num));
		missionGainTick[missionNo]= 15;
		int upCnt = 0;		
		
		Sound.SetEf(23,0);
		
		//ミッション達成時に動物を作成
		if(GetMissionValue(missionNo)== GetMissionGain(missionNo)){
			byte missionKind = GetMissionKind(missionNo);
			if(missionKind >= MISSION_KIND_ANIMAL_BLOWFISH && missionKind <= MISSION_KIND_ANIMAL_STARFISH){
				GameMain.sceneControl_aqua.MakeAnimal(missionKind - 1, 1);
			}else if (missionKind > MISSION_KIND_ANIMAL_STARFISH){
				GameMain.sceneControl_aqua.MakeAnimal(1, ClbUtil.Rand_2( MISSION_KIND_ANIMAL_BLOWFISH ,MISSION_KIND_ANIMAL_STARFISH ));
			}
		}

		byte kind = GetMissionKind(missionNo);
		// For background, trap, box, flower and ice goals, the gain is realigned with what is
		// still on the board.
		if(kind >= MISSION_KIND_BACK && kind <= MISSION_KIND_ICE){
			int missionValue  = GetMissionValue(missionNo);
			int missionGain_ = GetMissionGain(missionNo);
	
			// A scene of type 1 skips this step; see the comment on this line.
			if(GameMain.sceneControl_aqua.sceneType == 1)return;//下のフィールドで0にするはシチレーションの為、無効にします

			switch(kind){
			case MISSION_KIND_BACK:			
				// The remaining count is the back blocks still on the board plus kind-3 effects
				// for this kind. An effect is left out only once it has reached state 2 for at
				// least 2 ticks.
				upCnt = GameMain.gamePuzzle_aqua.GetBackBlockRemainCnt();//下のブロック残りを取得

				//背面消失を加える
				int addCnt = 0;
				for(int i=0;i<GameMain.moveApplyEffect.listCnt;i++){
					if(GameMain.moveApplyEffect.moveEffect[i].GetKind() == 3 &&
					   GameMain.moveApplyEffect.moveEffect[i].GetValue(1) == kind && 
					   !(GameMain.moveApplyEffect.moveEffect[i].state == 2 && GameMain.moveApplyEffect.moveEffect[i].state_tick >= 2)){
						addCnt++;					
					}
				}
				
				upCnt += addCnt;
				break;
			case MISSION_KIND_TRAP:		
									
				//トラップが既に開放されていたら処理しない
				if(GameMain.gamePuzzle_aqua.blkEx_trap > 0)return;
				
				upCnt = GameMain.gamePuzzle_aqua.GetBlockCntFence(true);//トラップのブロック残りを取得

				//演出中の分を加える
				for(int i=0;i<GameMain.moveApplyEffect.listCnt;i++){
					if(GameMain.moveApplyEffect.moveEffect[i].GetKind() == 3 &&
						GameMain.moveApplyEffect.moveEffect[i].GetValue(1) == kind && 
							!(GameMain.moveApplyEffect.moveEffect[i].state == 2 && GameMain.moveApplyEffect.moveEffect[i].state_tick >= 2)){
							upCnt++;					
						}
					}
							break;
			case MISSION_KIND_BOX:
			case MISSION_KIND_FLOWER:
				return;
			case MISSION_KIND_ICE:		
				//氷が既に開放されていたら処理しない
				if(GameMain.gamePuzzle_aqua.blkEx_ice > 0)return;
				
				upCnt = GameMain.gamePuzzle_aqua.GetBlockCntIce(true);//氷のブロック残りを取得
				
				//演出中の分を加える
				for(int i=0;i<GameMain.moveApplyEffect.listCnt;i++){
					if(GameMain.moveApplyEffect.moveEffect[i].GetKind() == 3 &&
						GameMain.moveApplyEffect.moveEffect[i].GetValue(1) == kind && 
							!(GameMain.moveApplyEffect.moveEffect[i].state == 2 && GameMain.moveApplyEffect.moveEffect[i].state_tick >= 2)){
							upCnt++;					
						}
					}
						break;
						
				default:break;                                                                           
			}
		
			// Raises the gain so that the target minus the gain equals what remains; with value
			// 20, gain 12 and 6 left, gain becomes 14. A larger gain is never lowered.
			if(missionGain_ + upCnt < missionValue){
				SetMissionGain(missionNo,(byte) (missionValue - upCnt));
			}
		}
		
	}
	
	public int GetScore(){return ClbUtil.GetUnpackValueCipher(Applet.testValue,score);}
	public void SetScore(int num){score = ClbUtil.PackValueCipher(Applet.testValue,num);}
	/**
	 * Stores the new score, then raises the star step. For each star reached in between,
	 * StarIncrease is called in order; going from step 0 to step 2 calls it for 1 and then 2.
	 */
	public void AddScore(int num){
		int score_now = GetScore();
		int score_add = score_now + num;
		SetScore(score_add);
		
		//スターミッションを確認して、今まで取っていなかったものがあれば加える
		int oldMission = GetMissionStep();
		int nowMission = ApplyMissionStep();
		if(oldMission < nowMission){
			for(int i = oldMission+1;i<=nowMission;i++)GameMain.sceneControl_aqua.StarIncrease(i);
		}
			
		scoreChangeTick = 15;
		
		//ハイスコア達成時の表示があるか
		if(Applet.themaManager.GetStageScore() > 0 && newScoreTick == 0){
			if(score_add > Applet.themaManager.GetStageScore()){
				newScoreTick = 1;
				Sound.SetEf(16,0);
				
				
			}
			
			
		}		
		
	}

	
	public int GetStarCnt_1(){return ClbUtil.GetUnpackValueCipher(Applet.testValue,starCnt_1);}
	public void SetStarCnt_1(int num){starCnt_1 = ClbUtil.PackValueCipher(Applet.testValue,num);}
	public int GetStarCnt_2(){return ClbUtil.GetUnpackValueCipher(Applet.testValue,starCnt_2);}
	public void SetStarCnt_2(int num){starCnt_2 = ClbUtil.PackValueCipher(Applet.testValue,num);}
	public int GetStarCnt_3(){return ClbUtil.GetUnpackValueCipher(Applet.testValue,starCnt_3);}
	public void SetStarCnt_3(int num){starCnt_3 = ClbUtil.PackValueCipher(Applet.testValue,num);}
	public int GetScoreMax(){return ClbUtil.GetUnpackValueCipher(Applet.testValue,scoreMax);}
	public void SetScoreMax(int num){scoreMax = ClbUtil.PackValueCipher(Applet.testValue,num);}
	public byte GetMissionStep(){return ClbUtil.GetUnpackValueCipher(Applet.testValue,missionStep);}
	public void SetMissionStep(byte missionStep_){missionStep = ClbUtil.PackValueCipher(Applet.testValue,missionStep_);}
	/**
	 * The sum is cast to byte before it is packed, like the other byte fields.
	 */
	public void AddMissionStep(byte add){SetMissionStep((byte)(GetMissionStep() + add));}
	public byte GetGameResult(){return ClbUtil.GetUnpackValueCipher(Applet.testValue,gameResult);}
	public void SetGameResult(byte gameResult_){gameResult = ClbUtil.PackValueCipher(Applet.testValue,gameResult_);}

	
}
