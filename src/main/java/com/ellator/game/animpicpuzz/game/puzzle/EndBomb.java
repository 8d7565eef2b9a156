/*
 * Runs the end-of-stage bomb sequence. While moves remain, up to three bomb parts are launched
 * onto random board cells, blown up one by one, and the board is made to fall, and this repeats
 * until the move limit reaches zero. Update drives a state machine (prepare, install,
 * prepare-bomb, bomb, fall, end) through ChangeState. It reads and changes the aqua puzzle and
 * mission when the theme is 2, and the anim ones otherwise. Each EndBombPart keeps its own motion
 * and explosion timing; this class picks their cells, starts them in order and waits on their
 * states. Init must run before Update, and Update returns 1 once the sequence has ended.
 */
package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.KeyAniManager;
import com.ellator.game.animpicpuzz.lib.PixelOp;

public class EndBomb{

//*****************************************************************************
// Constants
//*****************************************************************************
	//State
	static public final int	STATE_PREPARE 		= 0;
	static public final int	STATE_INSTALL 		= 1;
	static public final int	STATE_PREPARE_BOMB	= 2;
	static public final int	STATE_BOMB	 		= 3;
	static public final int	STATE_FALL	 		= 4;
	static public final int	STATE_FALL_END 		= 5;
	static public final int	STATE_END	 		= 6;
	
//*****************************************************************************
// Variables
//*****************************************************************************
	public int bombEffectTick;
	/**
	 * Set to 10 by AddBombScore and counted down by one per Update until it reaches 0.
	 */
	public int bombScoreAni;
	/**
	 * Counts entries into STATE_INSTALL since Init, so it tells how many install rounds have run.
	 */
	public int loopCnt;
	/**
	 * These counters and the state are kept in packed form through ClbUtil and Applet.testValue.
	 * Always use the Get, Set and Add methods below, since reading or assigning the field directly
	 * skips the packing.
	 */
	private int bombCnt;
	private int installCnt;
	private int state;
	private int step;
	private int bombScore;
	private int thema;

	/**
	 * Ticks since the last ChangeState; PREPARE_BOMB holds it still while any part is moving.
	 */
	public int stateTick;
	static public final int INSTALL_MAXNUM = 3;
	/**
	 * Parts are created once here and reused; each round re-initialises them instead of allocating
	 * new ones.
	 */
	public EndBombPart[] bombPart = new EndBombPart[INSTALL_MAXNUM];	
	
	
	public EndBomb(){
		for(int i = 0;i < INSTALL_MAXNUM;i++){
			bombPart[i] = new EndBombPart();
		}

	}


//*****************************************************************************
// Public Functions
//*****************************************************************************
	public void Init(){
		// The theme is cached once, so every later branch on thema follows the theme that was
		// active at Init.
		thema = Applet.themaManager.GetCurThema();
		SetState(STATE_PREPARE);
		SetBombCnt(0);
		SetInstallCnt(0);
		SetStep(0);
		for(int i = 0;i < INSTALL_MAXNUM;i++){
			bombPart[i].Init();
		}
		loopCnt=0;
		bombEffectTick=0;

	}

	public void InitInstall(){
		SetInstallCnt(0);
		for(int i = 0;i < INSTALL_MAXNUM;i++){
			bombPart[i].Init();
		}
		bombScoreAni=0;
		SetBombScore(0);
		
		// Cells are chosen only after the parts are reset, because SetInstallPos writes each
		// part's index.
		SetInstallPos();
	}
	
	//Return	1(End Bomb)
	public int Update(){
		stateTick++;
		if(bombScoreAni > 0)bombScoreAni--;
		
		//Sound
		bombEffectTick++;
		// bombEffectTick is reset only by Init, so these two sounds play once per sequence, at
		// ticks 3 and 10.
		if(bombEffectTick==3){
			Sound.SetEf(0);
		}
		else if(bombEffectTick==10){
			Sound.SetEf(29);
		}
		
		switch(GetState()){
		case STATE_PREPARE:
			if(stateTick > 20){
				ChangeState(STATE_INSTALL);
			}
			break;
		case STATE_INSTALL:
			// stateTick counts from 1 after ChangeState, so this fires at ticks 1, 9, 17 and so
			// on, launching at most one bomb every 8 ticks.
			if((stateTick % 8) == 1){
				if(thema == 2){
					// A bomb is launched only while moves remain and fewer than three are out this
					// round. Otherwise the round closes and moves to PREPARE_BOMB, so a round that
					// starts with no moves left installs none.
					if(GameMain.gameMission_aqua.GetLimitCur() > 0 && GetInstallCnt() < 3){
						InstallBomb();
						Sound.SetEf(8);
					}
					else{
						InstallEndBomb();
						ChangeState(STATE_PREPARE_BOMB);
					}
				}
				else{
					if(GameMain.gameMission_anim.GetLimitCur() > 0 && GetInstallCnt() < 3){
						InstallBomb();
						Sound.SetEf(8);
					}
					else{
						InstallEndBomb();
						ChangeState(STATE_PREPARE_BOMB);
					}
				}
			}
			break;
		case STATE_PREPARE_BOMB:
			//모든 폭탄이 발라간후 폭발로 상태전이할것
			if(GetBombPartCnt_byState(EndBombPart.STATE_MOVE) == 0){
				if(stateTick > 15){
					ChangeState(STATE_BOMB);
				}
			}
			else{
				// Undoing the increment freezes the timer, so the 15-tick wait only starts once no
				// part is in STATE_MOVE.
				stateTick--;
			}
			break;
		case STATE_BOMB:
			if(thema == 2){
				// Each BlowupBomb advances step, so parts explode in install order, one every 8
				// ticks. Once step reaches the install count, the board is checked until its
				// blocks settle before falling.
				if(GetStep() < GetInstallCnt()){
					if((stateTick % 8) == 1){
						BlowupBomb();
					}
				}
				else{
					if(stateTick > 10){
						if(GameMain.gamePuzzle_aqua.CheckAllBlockStateNormalOrDisappearInTick(15)){
							ChangeState(STATE_FALL);
						}
					}
				}
			}
			else{
				// Here the 8-tick gate also wraps the settle check, so for other themes the board
				// is only tested on ticks 17, 25 and so on.
				if((stateTick % 8) == 1){
					if(GetStep() < GetInstallCnt()){
						BlowupBomb();
					}
					else{
						if(stateTick > 15){
							if(GameMain.gamePuzzle_anim.CheckAllBlockStateNormalOrDisappearInTick(5)){
								ChangeState(STATE_FALL);
							}
						}
					}
				}
			}
			break;
		case STATE_FALL:
			if(thema == 2){
				// Waits for the puzzle to return to idle after the fall, then either starts
				// another round or ends.
				if(GameMain.gamePuzzle_aqua.GetProcState() == Game_Puzzle_Aqua.PROC_IDLE){
					if(GameMain.gameMission_aqua.GetLimitCur() > 0){
						ChangeState(STATE_PREPARE);
						// This is set after ChangeState has zeroed it, so the next PREPARE lasts
						// 11 ticks instead of 21.
						stateTick=10;
					}
					else{
						ChangeState(STATE_END);
					}
				}
			}
			else{
				if(GameMain.gamePuzzle_anim.GetProcState() == Game_Puzzle_Aqua.PROC_IDLE){
					if(GameMain.gameMission_anim.GetLimitCur() > 0){
						ChangeState(STATE_PREPARE);
						stateTick=10;
					}
					else{
						ChangeState(STATE_END);
					}
				}
			}
			break;
		case STATE_END:
			// Returns before the parts update, so once ended every call returns 1 and the parts
			// stay as they are.
			return 1;
		}
		for( int i = 0;i < INSTALL_MAXNUM;i++){
			bombPart[i].Update();
		}
		return 0;
	}
	
	public void Paint(){
		int index;
		int scale = 0;
		for( int i = 0;i < INSTALL_MAXNUM;i++){
			// Parts in state 0 (STATE_NONE) are not drawn.
			if(bombPart[i].GetState() == 0)		continue;
			
			index = bombPart[i].GetIndex();
			int x = cons.UNFIX(bombPart[i].curvec.x);
			int y = cons.UNFIX(bombPart[i].curvec.y);

			switch(bombPart[i].GetState()){
			case EndBombPart.STATE_READY:
				// The level rises and then falls over the READY ticks: tick 0 gives 0, tick 3
				// gives 240 and tick 5 gives 80.
				PixelOp.set(Applet.gPixelOp, 4, (3 - cons.ABS(3 - bombPart[i].tick)) * 80, -1L);
				Graph.DrawImage(Applet.imgStarIcon, x, y, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
				break;
			case EndBombPart.STATE_MOVE:
				Graph.DrawImageRotate(Applet.imgStarIcon, x, y, 0, 0, 0, 1, 1, bombPart[i].tick * 10, 0, 0, null);
				break;
			case EndBombPart.STATE_INSTALL:
				Applet.gPixelOp.kind = 0;
				if(bombPart[i].tick < 10){
					// The scale grows from 65 at tick 0 to 110 at tick 9 while the level drops
					// from 200 to 20; after that the scale stays at 100.
					scale = (bombPart[i].tick - 7) * 5 + 100;
					PixelOp.set(Applet.gPixelOp, 4, (10 - bombPart[i].tick) * 20, -1L);
				}
				else scale = 100;
				Graph.DrawImageScale(GameMain.imgBlockSpecialIcon,x, y, 0, bombPart[i].GetSpecial() - 1, 0,scale,scale,1,1, 0, 0, Applet.gPixelOp);
				break;
			case EndBombPart.STATE_NORMAL:
				// The jitter offsets are refreshed on each part Update, so the icon shakes in
				// place.
				x += bombPart[i].offset_x;
				y += bombPart[i].offset_y;
				Graph.DrawImage(GameMain.imgBlockSpecialIcon,x, y, 0, bombPart[i].GetSpecial() - 1,0,1,1, 0, null);
				break;
			case EndBombPart.STATE_BOMB:
				// The arrow line draws for ticks 0 to 17. From tick 16 the icon also scales and
				// fades, overriding the reset: tick 16 gives 115, tick 17 gives 100 and tick 20
				// gives 55.
				if(bombPart[i].tick < 18){
					if(thema==2){
						GameMain.gamePuzzle_aqua.DrawArrowBombLine(bombPart[i].GetSpecial(), index, bombPart[i].tick);
					}
					else{
						GameMain.gamePuzzle_anim.DrawArrowBombLine(bombPart[i].GetSpecial(), index, bombPart[i].tick);
					}
					scale = 100;
					Applet.gPixelOp.kind = 0;
				}
				if(bombPart[i].tick > 15){
					scale = 100 - (bombPart[i].tick - 17) * 15;
					PixelOp.set(Applet.gPixelOp, 1, (20 - bombPart[i].tick) * 50, -16777216L);
				}
				Graph.DrawImageScale(GameMain.imgBlockSpecialIcon,x, y, 0, bombPart[i].GetSpecial() - 1, 0,scale,scale,1,1, 0, 0, Applet.gPixelOp);
				break;
			}
		}
		
		//bomb effect
		if(bombEffectTick < 70){
			Applet.gPixelOp.kind = 0;
			Applet.gPixelOp_2.kind = 0;
			if(bombEffectTick > 10 && bombEffectTick<60){
				ClbUtil.Rand(10);
				ClbUtil.Rand(10);
			}
			
			
			// During ticks 0 to 9 the first op's level falls from 250 to 25 while the second's
			// rises from 0 to 225. From 61 to 65 the first rises in steps of 10, and from 66 to 69
			// both drop from ALPHA_MAX by 50 per tick.
			if(bombEffectTick >= 0 && bombEffectTick<10){
				PixelOp.set(Applet.gPixelOp, 4, (10-bombEffectTick)*25, -1L);
				PixelOp.set(Applet.gPixelOp_2, 1, (bombEffectTick)*25, -16777216L);
			}
			else if(bombEffectTick> 60 && bombEffectTick <= 65){
				PixelOp.set(Applet.gPixelOp, 4, (bombEffectTick-60) * 10, -1L);
			}
			else if(bombEffectTick> 65 && bombEffectTick < 70){
				PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - (bombEffectTick-65) * 50, -16777216L);
				
				PixelOp.set(Applet.gPixelOp_2, 1, Graph.ALPHA_MAX - (bombEffectTick-65) * 50, -16777216L);
			}
			
			// The light animation is skipped for theme 2, and it starts at frame 1 on tick 6.
			if (bombEffectTick>5 && thema != 2)
				KeyAniManager.Paint_OP_Container_Ani(Applet.aniWinLight,bombEffectTick-5, Graph.lcd_cw, 320
						, 0, 100, 100
						, 0, 0, 0, 0
						, -16777216L
						);
		}
	}
	
	/**
	 * Every transition resets step and stateTick. Entering INSTALL also resets the parts and picks
	 * their cells. Entering FALL resets the puzzle's cursor and match count and puts the puzzle
	 * into its fall procedure.
	 */
	public void ChangeState(int nextState){
		SetState(nextState);
		SetStep(0);
		stateTick = 0;
		if(nextState == STATE_INSTALL){
			InitInstall();
			loopCnt++;
		}
		else if(nextState == STATE_FALL){
			if(thema == 2){
				GameMain.gamePuzzle_aqua.InitCursor();
				GameMain.gamePuzzle_aqua.matchCount = 0;
				GameMain.gamePuzzle_aqua.ChangeProcState(Game_Puzzle_Aqua.PROC_FALL);
			}
			else{
				GameMain.gamePuzzle_anim.InitCursor();
				GameMain.gamePuzzle_anim.matchCount = 0;
				GameMain.gamePuzzle_anim.ChangeProcState(Game_Puzzle_Aqua.PROC_FALL);
			}
		}
	}
	
	/**
	 * Picks three board cells by random draws, treating the index as an 8-wide grid with row
	 * index/8 and column index%8.
	 */
	public void SetInstallPos(){
		int index;
		int install_ix;
		
		install_ix = 0;
		int tickcounter=0;
			
		if(thema==2){
			do{
				index = ClbUtil.Rand(8) * 8 + ClbUtil.Rand(8);
				tickcounter++;
				//일반블록 위에 발라야 한다.
				if(GameMain.gamePuzzle_aqua.block[index].special == 0
						&& GameMain.gamePuzzle_aqua.stickBlocks[index] == 0
						&& GameMain.gamePuzzle_aqua.block[index].kind >= 0 
						&& GameMain.gamePuzzle_aqua.block[index].kind < 7
						&& GameMain.gamePuzzle_aqua.block[index].fence == 0){
					//같은 열,행에 존재하는가
					int check = 0;
					int i;
					// A qualifying cell is rejected when it shares a row or column with a part
					// already chosen in this call.
					for( i = 0;i < install_ix;i++){
						if(bombPart[i].GetIndex() % 8 == index % 8 ||
						   bombPart[i].GetIndex() / 8 == index / 8){
							check = 1;
							break;
						}
					}
					
					//통과
					if(check == 0 || tickcounter > 0x14){
						// tickcounter counts every draw since the last accepted cell, eligible or
						// not. From the 21st draw on (more than 0x14), a qualifying cell is
						// accepted even if it shares a row or column, for example a row-2 cell
						// next to an earlier row-2 part.
						bombPart[install_ix].SetIndex(index);
						install_ix++;
						tickcounter = 0;
					}
				}
			}while(install_ix < INSTALL_MAXNUM);
		}
		else{
			do{
				index = ClbUtil.Rand(8) * 8 + ClbUtil.Rand(8);
				tickcounter++;
				//일반블록 위에 발라야 한다.
				if(GameMain.gamePuzzle_anim.block[index].special == 0
						&& GameMain.gamePuzzle_anim.stickBlocks[index] == 0
						&& GameMain.gamePuzzle_anim.block[index].kind >= 0 
						&& GameMain.gamePuzzle_anim.block[index].kind < 7
						&& GameMain.gamePuzzle_anim.block[index].fence == 0){
					//같은 열,행에 존재하는가
					int check = 0;
					int i;
					// Same row and column rule and same 20-draw fallback as in the theme-2 branch
					// above.
					for( i = 0;i < install_ix;i++){
						if(bombPart[i].GetIndex() % 8 == index % 8 ||
						   bombPart[i].GetIndex() / 8 == index / 8){
							check = 1;
							break;
						}
					}
					
					//통과
					if(check == 0 || tickcounter > 0x14){
						bombPart[install_ix].SetIndex(index);
						install_ix++;
						tickcounter = 0;
					}
				}
			}while(install_ix < INSTALL_MAXNUM);
		}
	}
	
	
	/**
	 * Launches the next part. READY takes its path from the mission star to the chosen block, so
	 * SetInstallPos must have run this round.
	 */
	public void InstallBomb(){
		int id = GetInstallCnt();
		bombPart[id].ChangeState(EndBombPart.STATE_READY);
		
		if(thema==2){
			// Coins start at the part's start point, given relative to the house draw position in
			// fixed-point.
			CoinGenerate(
					bombPart[id].curvec.x - cons.FIX(GameMain.sceneControl_aqua.house.draw_x)
					, bombPart[id].curvec.y - cons.FIX(GameMain.sceneControl_aqua.house.draw_y)
					, 3
					);
			
			AddInstallCnt(1);
			AddBombCnt(1);
			// Each launch spends one move.
			GameMain.gameMission_aqua.AddLimitCur(-1);
			// When the last move is spent with the score below the first star threshold, the score
			// is raised to 10 past it; for example, threshold 1000 and score 800 add 210, giving
			// 1010.
			if(GameMain.gameMission_aqua.GetLimitCur() <= 0){
				if(GameMain.gameMission_aqua.GetScore() < GameMain.gameMission_aqua.GetStarCnt_1()){
					int sc=GameMain.gameMission_aqua.GetStarCnt_1()
							- GameMain.gameMission_aqua.GetScore()
							+ 10
							;
					GameMain.gameMission_aqua.AddScore(sc);
				}
			}
		}
		else{
			// Here x is unfixed and only the house draw_y is subtracted, and the coin count comes
			// from GameData_Anim.
			CoinGenerate(
						cons.UNFIX(bombPart[id].curvec.x) 
						, cons.UNFIX(bombPart[id].curvec.y) - GameMain.sceneControl_anim.house.draw_y
						, GameData_Anim.GetEndBombCoinCnt()
						);
			
			AddInstallCnt(1);
			AddBombCnt(1);
			GameMain.gameMission_anim.AddLimitCur(-1);
			if(GameMain.gameMission_anim.GetLimitCur() <= 0){
				if(GameMain.gameMission_anim.GetScore() < GameMain.gameMission_anim.GetStarCnt_1()){
					int sc=GameMain.gameMission_anim.GetStarCnt_1()
							- GameMain.gameMission_anim.GetScore()
							+ 10
							;
					GameMain.gameMission_anim.AddScore(sc);
				}
			}
		}
	}
	
	/**
	 * Shows the bomb score for theme 2 only, and only when it is positive.
	 */
	public void InstallEndBomb(){
		if(thema==2){
			int score=GetBombScore();
			if(score > 0){
				Applet.AddEffectList(8, Graph.lcd_cw, 410, score, -3, -1);
			}
		}
	}
	
	public void BlowupBomb(){
		// step is both the index of the next part to explode and the number already exploded.
		int step = GetStep();
		bombPart[step].ChangeState(EndBombPart.STATE_BOMB);
		AddStep(1);
		GameMain.sceneChar.ChangeState(7,0l);
	}
	
	/**
	 * Setting step to the install count makes STATE_BOMB stop exploding parts and go to its settle
	 * check.
	 */
	public void BlowupBombAll(){
		for(int i = 0;i < GetInstallCnt();i++){
			bombPart[i].ChangeState(EndBombPart.STATE_BOMB);
		}
		SetStep(GetInstallCnt());
	}
	
	/**
	 * Counts only the parts installed this round, so unused slots are never counted.
	 */
	public int GetBombPartCnt_byState(int state){
		int cnt = 0;
		for(int i = 0;i < GetInstallCnt();i++){
			if(bombPart[i].GetState() == state)cnt++;
		}
		return cnt;
	}
	
	/**
	 * For theme 2 the velocities are built in fixed-point; the other theme passes Rand_2 results
	 * directly, with the vertical value negated.
	 */
	public void CoinGenerate(int x,int y,int coinCnt){
		if(thema==2){
			for(int i = 0;i < coinCnt;i++){
				GameMain.sceneControl_aqua.coin.CoinBombGenerate( x
												, y
												, cons.FIX(ClbUtil.Rand(8) -4)
												, cons.FIX(5 + ClbUtil.Rand(10))
												, 0, 0
												);
			}
		}
		else{
			for(int i = 0;i < coinCnt;i++){
				GameMain.sceneControl_anim.coin.CoinBombGenerate( x
														, y
														, ClbUtil.Rand_2(5,15)
														, -ClbUtil.Rand_2(5,30)
														, 0, 0
														);
			}
		}
	}
	
//*****************************************************************************
// Set & Get Functions
//*****************************************************************************
	public int GetBombCnt(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, bombCnt); }
	public void SetBombCnt(int cnt){ bombCnt = ClbUtil.PackValueCipher(Applet.testValue, cnt); }
	public void AddBombCnt(int value){ SetBombCnt(GetBombCnt() + value); }

	public int GetInstallCnt(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, installCnt); }
	public void SetInstallCnt(int cnt){ installCnt = ClbUtil.PackValueCipher(Applet.testValue, cnt); }
	public void AddInstallCnt(int value){ SetInstallCnt(GetInstallCnt() + value); }

	public int GetState(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, state); }
	public void SetState(int _state){ state = ClbUtil.PackValueCipher(Applet.testValue, _state); }

	public int GetStep(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, step); }
	public void SetStep(int _n){ step = ClbUtil.PackValueCipher(Applet.testValue, _n); }
	public void AddStep(int value){ SetStep(GetStep() + value); }

	public int GetBombScore(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, bombScore); }
	public void SetBombScore(int score){ bombScore = ClbUtil.PackValueCipher(Applet.testValue, score); }
	/**
	 * Also restarts the 10-tick score animation.
	 */
	public void AddBombScore(int value){ SetBombScore(GetBombScore() + value); bombScoreAni = 10;}
}
