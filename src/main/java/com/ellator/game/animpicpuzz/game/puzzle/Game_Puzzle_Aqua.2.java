package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.ClbMath;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.stVector2;

/**
 * Match-three puzzle board of 64 blocks, driven one tick at a time by UpdateProcState; procState
 * picks the phase and procStep the sub-phase.
 */
public class Game_Puzzle_Aqua implements GameInterface
{
	public CheckBlock checkDrag = new CheckBlock();
	public CheckBlock checkFall = new CheckBlock();
	public ItemManager itemManager = new ItemManager();

	public int comboCnt					;// 콤보 횟수
	public int turnScore				;// 해당 턴의 스코어
	public int maxComboCnt				;// 최대 콤보 횟수

	public int clickBox					;

	public int blkExMax_trap			;
	public int blkExMax_box				;
	public int blkExMax_ice				;
	public int blkEx_trap				;
	public int blkEx_box				;
	public int blkEx_ice				;
	public int blkInitBackCnt			, blkInitTrapCnt			, blkInitBoxCnt			, blkInitIceCnt			, blkInitFillCnt			;
	public int[] blkInitBack			;
	public int[] blkInitTrap			;
	public int[] blkInitBox				;
	public int[] blkInitIce				;
	public int[] blkInitFill			;
	public int procState_tick			;
	public int board_cx					, board_cy					;

	public int idleTick					;
	public int idleHelpIndex			;

	public int superMode				;
	public int procState				;
	public int procStateBefore			;
	public int procStep					;//각 State 마다 가지는 Step	
	public int stickBlockCnt			;
	public int swapBlock_1				;
	public int swapBlock_2				;
	public int swapDir					;

	byte[] stickDir = new byte[64];
	
	public PuzzleBlk block[] = new PuzzleBlk[64];
	
    public byte backBlocks[];
    public short stickBlocks[];
	public short stickBlockCorner[];
	public int strikeBlocks[];
	public int floatBlockLineCnt[];

	@Override
	public void UpdateProcState()
	{
		procState_tick++;
		switch (procState)
		{
			case 0:
				
				// Click Help
				
				if(GameMain.gameState != 2 || Applet.gameTutorial_aqua.tutorial != 0) break;
				
				idleTick ++;
				
				// The first hint appears once, after 120 idle ticks and only if none is shown; the
				// block below replays it every 120 ticks.
				if (idleTick == 120 && idleHelpIndex < 0)
				{
					int blockIndex = CheckNoMatchesBlock();
					if(blockIndex >= 0) 
					{
						idleHelpIndex = blockIndex;
						block[idleHelpIndex].ChangeState(5);
						block[idleHelpIndex].aniParam = 0;
					}
				}
	
				// Ten ticks into idle, a board with no possible match goes to the shuffle state 8.
				if(procState_tick == 10)
				{

					if(CheckNoMatchesBlock() < 0)
					{
						ChangeProcState(8);
					}
				}			
				
				if(idleHelpIndex >= 0 && idleTick % 120 == 0)
				{
					block[idleHelpIndex].ChangeState(5);
					block[idleHelpIndex].aniParam = 0; 
				}
	
				break;
	
			case 1:			
	
				// Special Block Need Check! 
				if(     block[swapBlock_1].kind < 6 && block[swapBlock_2].kind < 6 
	    			 && block[swapBlock_1].special > 0 && block[swapBlock_1].special < 6
	    			 && block[swapBlock_2].special > 0 && block[swapBlock_2].special < 6     )
	    		{
	
	    			
					// Two special blocks combine when their drawn centres come within 40 units;
					// negating and halving the offsets makes them bounce back.
					if(ClbUtil.Distance2D(block[swapBlock_1].x + block[swapBlock_1].offset_x, block[swapBlock_1].y + block[swapBlock_1].offset_y, block[swapBlock_2].x + block[swapBlock_2].offset_x, block[swapBlock_2].y + block[swapBlock_2].offset_y) < 40 )
					{	

						block[swapBlock_1].offset_x	= -block[swapBlock_1].offset_x/2;
						block[swapBlock_1].offset_y	= -block[swapBlock_1].offset_y/2;
						block[swapBlock_2].offset_x = -block[swapBlock_2].offset_x/2;
						block[swapBlock_2].offset_y = -block[swapBlock_2].offset_y/2;
	
						byte tempSpecial = block[swapBlock_1].special; 
						block[swapBlock_1].special = block[swapBlock_2].special;
						block[swapBlock_2].special = tempSpecial;
						
						block[swapBlock_1].ChangeState(8);
						block[swapBlock_2].ChangeState(8);
	
						block[swapBlock_1].specialTick = 100; 
						block[swapBlock_2].specialTick = 100; 							
						
						ChangeProcState(4);
						InitCursor(); 
						Sound.SetEf(50, 0); 
					} 
				} 
	    		else 	    		
	    		{
					if(block[swapBlock_1].offset_x == 0 && block[swapBlock_1].offset_y == 0
					&& block[swapBlock_2].offset_x == 0 && block[swapBlock_2].offset_y == 0)
					{
						// A swap that makes no match is reversed, and state 3 waits for both
						// blocks to settle before returning to idle.
						if(CheckMatchStart_Drag() == 0) 
						{
							SwapBlock(swapBlock_1, swapDir);
							ChangeProcState(3);
						}
						else
						{						
							comboCnt 	= 0;
							turnScore 	= 0;							
							
							GameMain.GoTurnOn();   						
							
							ChangeProcState(4);
							ResetBlockChanged(); 						
						}
					}
				}			
				break;
			case 3:
				if(block[swapBlock_1].offset_x == 0 && block[swapBlock_1].offset_y == 0
				&& block[swapBlock_2].offset_x == 0 && block[swapBlock_2].offset_y == 0)
				{					
					ChangeProcState(0);
				}
				break;	
			case 4:
				
				// Stays in the erase phase until UpdateBlockErase reports a positive result.
				if(UpdateBlockErase() <= 0) break;				

				ChangeProcState(5);				
				
				break;

			case 5:				
			
				UpdateFallBoard();
				
				break;

			case 7:
				
				if(itemManager.Update() > 0)
				{
					switch(itemManager.kind)
					{
						case 20: 						
							
							SetMatchBlockApply(checkFall, -10, 1);						
	
							ChangeProcState(4);						
							
							if(itemManager.param >= 0 && itemManager.param < 7)
							{	
								int score = itemManager.applyCnt * GameData_Aqua.GetBlockBaseScore();  							
								
								GameMain.gameMission_aqua.AddScore(score);
								GameMain.gameEvent.Set(0, 5, GetPosX_BlockIndex(itemManager.blockIndex), GetPosY_BlockIndex(itemManager.blockIndex) - 30, score, 0, 0, 0, 0);
							}
							
							break;
						case 4:
						case 21:
						case 22:
							SetMatchBlockApply(checkFall, -10, 1);

							ChangeProcState(4);

							break;
	
						case 23:
						{
							int chkVal = CheckMatchStart_Drag();
							if(chkVal > 0) 
							{
								comboCnt 	= 0;
								turnScore 	= 0;
								
								ChangeProcState(4);
								ResetBlockChanged();
							}
							else if (procState == 7) {
								ChangeProcState(0);
							}
							break;
						}
					}
				}
				break;


			// Super-mode intro lasts about 60, 20 and 20 ticks, with a sound at tick 15 of the
			// last step, then resumes the state saved in procStateBefore.
			case 9	:
				switch(procStep)
				{
					case 0:
						if(procState_tick > 60)
						{
							procStep = 1;
							procState_tick = 0;
						} 
						break;
					case 1	:
						if(procState_tick > 20)
						{
							procStep = 2;
							procState_tick = 0;
						} 
						break;
											
					case 2	:
						if(procState_tick == 15) Sound.SetEf(16, 0);
						else if(procState_tick > 20)
						{		
							superMode = 1;
							ChangeProcState(procStateBefore); 
							
						} 
						break;


				}
				break;			
 
			case 8:

				switch(procStep)
				{
				case 0: 
					if(procState_tick > 60) {procStep = 1; procState_tick = 0;}
					
					break;
				case 1: 
					
					if(procState_tick > 60) {procStep = 2; procState_tick = 0;						
					}
					break;
				case 2:
					if(procState_tick > 20) {procStep = 3; procState_tick = 0;}
					else
					{
						// Shake the blocks in place
						int range = procState_tick / 8 + 2;
						int half = range >> 1;
						for(int i = 0; i < 64; i++)
						{
							if(block[i].kind == 9) continue;
							if(block[i].fence > 0) continue;

							block[i].offset_x = ClbUtil.Rand(range) - half;
							block[i].offset_y = ClbUtil.Rand(range) - half;
						}
					}
					break;
				case 3: 					
					stVector2 dist = new stVector2();
					int cnt = 0;
					int superCnt = GetBlockKindSame(9);
					int fenceCnt = GetBlockCntFence(true);

					// Pull the blocks toward the board centre
					for(int i=0; i < 64; i++)
					{							
						if(block[i].kind == 9) continue;
						
						if(block[i].fence > 0) continue;

						int distance = ClbUtil.Distance2D(block[i].x + block[i].offset_x, block[i].y + block[i].offset_y, board_cx, board_cy);
						if(distance < 10) cnt++;

						// Speed grows with the tick; after tick 15 and within 200 units it becomes
						// distance/5, e.g. 100 units away moves 20 then 16, easing into the
						// centre.
						int speed = procState_tick;
						if(speed > 15 && distance < 200) speed = distance / 5;

						// The direction is made fixed-point before normalising and scaled back by
						// UNFIX after the multiply so small unit vectors keep precision.
						dist.x = cons.FIX(board_cx - (block[i].x + block[i].offset_x));
						dist.y = cons.FIX(board_cy - (block[i].y + block[i].offset_y));
						ClbMath.NormalVector2D_fast(dist);
						block[i].offset_x += cons.UNFIX(dist.x * speed);
						block[i].offset_y += cons.UNFIX(dist.y * speed);
					} 						

					// Moves on once every movable block is within 10 units of the centre; kind 9,
					// fenced and stuck blocks never move, so they are left out of the 64.
					if(cnt >= 64 - superCnt - fenceCnt - stickBlockCnt)
					{
						procStep = 4;
						procState_tick = 0;
					}

					if(procState_tick == 15) Sound.SetEf(8, 2);
					break;
				case 4: 
					if(procState_tick == 1) Sound.SetEf(0, 1);
					else if(procState_tick > 10) 
					{
						MixNoMatchesBlock();
						
						procStep = 5;
						procState_tick = 0; 
					
						for(int i = 0; i < 64; i++) 
					    	if(block[i].state < 7) block[i].ChangeFace(0, 0); 
						 
						Sound.SetEf(8, 2);						
						
					} 
					break;
				case 5:
					cnt = 0;
					boolean ret; dist = new stVector2();
 					superCnt = GetBlockKindSame(9);
					fenceCnt = GetBlockCntFence(true);

					// Ease the blocks back to their places
					for(int i=0; i < 64; i++)
					{							
						if(block[i].kind == 9) continue;
						else if(block[i].fence > 0) continue;
						ret = (block[i].offset_x == 0 && block[i].offset_y == 0);
						if(ret) cnt++;
						else 
						{
							// Integer decay to 4/5 always reaches zero, e.g. 4 -> 3 -> 2 -> 1 ->
							// 0, and -4 -> -3 because Java truncates toward zero, so step 5 ends.
							block[i].offset_x = block[i].offset_x * 4 / 5;
							block[i].offset_y = block[i].offset_y * 4 / 5;
						}
					}												
					
					if(cnt >= 64 - superCnt - fenceCnt - stickBlockCnt)
					{
						procStep = 6;
						procState_tick = 0;
					}					
					break;
					
				case 6:

					// Shuffle ends only when CheckEraseBottom returns 0; otherwise state 8 stays
					// at step 6.
					if(CheckEraseBottom() == 0)
					{
						ChangeProcState(0);
					}
				}
				break; 

		}

	}

	
	public void InitData()
	{
		// All board arrays must be allocated before InitData; it only clears them.
		ClbUtil.memset(backBlocks, 0, 0, backBlocks.length);
		ClbUtil.memset(stickBlocks, 0, 0, stickBlocks.length);
		ClbUtil.memset(strikeBlocks, 0, 0, strikeBlocks.length);
		ClbUtil.memset(floatBlockLineCnt, 0, 0, floatBlockLineCnt.length);
		// These two are cleared for exactly 64 entries, so they need at least 64 slots.
		ClbUtil.memset(stickDir, 0, 0, 64);
		ClbUtil.memset(stickBlockCorner, 0, 0, 64);
			
		comboCnt	= 0; 
		turnScore 	= 0;	
		maxComboCnt = 0;
		superMode	= 0;

			
		ChangeChainState  (0)	;
		clickBox = 0;			
			 
		SetNewBlockCnt(0)		;
		SetDeleteBackBlockCnt(0);			
		
		InitBlockAll();
		
		checkDrag.EndCheck();
	}

	public void SetInitExBlock(int trap, int box, int ice, int gtrap, int gbox, int gice) {
		blkEx_trap = trap;
		blkEx_box = box;
		blkEx_ice = ice;
		// Limits are four times the given g counts, e.g. gbox 3 gives 12.
		blkExMax_trap = gtrap * 4;
		blkExMax_box = gbox * 4;
		blkExMax_ice = gice * 4;
	}

	/**
	 * Stores the caller's array reference, so later changes to that array show here.
	 */
	public void SetInitBackBlock(int blkInitBackCnt, int[] blkInitBack) {

		this.blkInitBackCnt = blkInitBackCnt;
		this.blkInitBack = blkInitBack;
	}

	public void SetInitTrapBlock(int blkInitTrapCnt, int[] blkInitTrap) {

		this.blkInitTrapCnt = blkInitTrapCnt;
		this.blkInitTrap = blkInitTrap;
	}

	public void SetInitIceBlock(int blkInitIceCnt, int[] blkInitIce) {

		this.blkInitIceCnt = blkInitIceCnt;
		this.blkInitIce = blkInitIce;
	}

	public void SetInitBoxBlock(int blkInitBoxCnt, int[] blkInitBox) {

		this.blkInitBoxCnt = blkInitBoxCnt;
		this.blkInitBox = blkInitBox;
	}

	public void SetInitFillBlock(int blkInitFillCnt, int[] blkInitFill) {

		this.blkInitFillCnt = blkInitFillCnt;
		this.blkInitFill = blkInitFill;
	}
	
}
