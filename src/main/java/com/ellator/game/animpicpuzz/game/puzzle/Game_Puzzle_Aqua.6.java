package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;

public class Game_Puzzle_Aqua implements GameInterface
{
	public PuzzleBlk curSelBlock = new PuzzleBlk();
	public CheckBlock checkDrag = new CheckBlock();
	public CheckBlock checkFall = new CheckBlock();
	public PuzzleBlk tempBlock = new PuzzleBlk();
	public FloatBlk tempFloatBlk = new FloatBlk();
	public MatchedBlockManager matchBlockManager = new MatchedBlockManager();

	public short stickBlocks[];
	public byte backBlocks[];
	public PuzzleBlk[] block = new PuzzleBlk[64];
		
	public int floatBlockLineCnt[];
	public FloatBlk[][] floatBlockLine;
	
	public int cursorTick, chainCnt, fallCnt;
	
	public short newExBlock[];
	public int newExBlockParam[];
	public int blkEx_box;
	public int blkExCnt_box;
	public int blkExMax_box;
	public int blkExStack_box;
	
	public byte newBlockArray[] = new byte[20];
	public int newBlockArrayMax;
	
	public int swapBlock_1, swapBlock_2, swapDir;
	public int matchCount;
	public int[] strikeBlocks;
	public int idleTick, idleHelpIndex, idleHelpDir;
	
	// new block
	public int newBlockSame[] = new int[2];

	public int ey, sy;
	public int cursor, cursor_x, cursor_y, cursor_before_x, cursor_before_y;
	
	// Moves the floating blocks of every column and lands them on the stack below
	public void UpdateFloatBlock() 
	{
		
		// Walks the 8 columns. A block lands only when its x offset is within 10 and its tick has
		// reached 0, so blocks still sliding sideways or waiting keep falling.
		for( int f=0; f < 8; f++ )
		{
			if( floatBlockLineCnt[f] > 0 )
			{
				for( int fb=0; fb < floatBlockLineCnt[f]; fb++ )
				{
					floatBlockLine[f][fb].Update();
					
					int under_bi = GetStackBlockUnderByLineSkipDisappear( f, floatBlockLine[f][fb].y );
					int under_y = GetPosY_BlockIndex_y(under_bi);
					
					if( cons.ABS(floatBlockLine[f][fb].offset_x) <= 10 )
					{
						floatBlockLine[f][fb].tick++;
						if( floatBlockLine[f][fb].tick >= 0 )
						{
							if( floatBlockLine[f][fb].y+floatBlockLine[f][fb].offset_y >= under_y )
							{
									// A block already at or below its landing y is pulled back
									// toward under_y + fb*90, a third of the gap per frame.
									// Example: fb=0, under_y=300, y=330 gives -10, which is raised
									// to a step of -15. A zero result also becomes -15; positive
									// results are kept.
									int outCnt = (fb*90+under_y-floatBlockLine[f][fb].y)/3;
									if( outCnt <= 0 && ( outCnt > -15 ) )
									{
										outCnt = -15;
									}
									floatBlockLine[f][fb].y += outCnt;
									
									if( floatBlockLine[f][fb].y < under_y+90 && floatBlockLine[f][fb].blockIndex == 100 )
									{
										floatBlockLine[f][fb].blockIndex = -1;
									}
							}
							else
							{
								if( under_bi >= 0 )
								{
									int ti = under_bi*8 + f;
									if( ti < 64 )
									{
										// Lands the float block in the stack cell above the one
										// found below. It starts offset by half the gap so it
										// eases into place, with a bounce and a face change.
										block[ti].ChangeBlockDirect( floatBlockLine[f][fb] );
										
										block[ti].offset_x = (floatBlockLine[f][fb].x-block[ti].x)/2;
										block[ti].offset_y = (floatBlockLine[f][fb].y-block[ti].y)/2;
										block[ti].bouce_y = 10;
										block[ti].ChangeFace( 2, 5 );

										
										// remove the landed block from the line
										floatBlockLineCnt[f]--;
										// The later entries shift down one slot and fb steps back,
										// so the entry moved into slot fb is also handled this
										// frame. When the last entry lands, nothing shifts.
										if( fb < floatBlockLineCnt[f] )
										{
											for( int rfb=fb; rfb < floatBlockLineCnt[f]; rfb ++ )
											{
												floatBlockLine[f][rfb].Copy( floatBlockLine[f][rfb+1] );
											}
											fb--;
										} 
										
										fallCnt++;
										// The sound plays only on the first landing until fallCnt
										// is cleared elsewhere.
										if( fallCnt == 1 )
										{
											Sound.SetEf(7,0);
										} 
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	// Sorts the floating blocks of a line by shown y; returns whether anything was swapped
	public boolean SortFloatBlockLineByPosY( int line ) 
	{
		boolean isChange = false;
		
		int sortCnt = floatBlockLineCnt[line]-1;
		boolean isSort = true;
		// Bubble sort, ascending by y + offset_y. It makes at most count-1 passes and stops after
		// a pass with no swap. Entries swap contents through tempFloatBlk, so the objects stay in
		// their slots.
		while( sortCnt > 0 && isSort == true )
		{
			isSort = false;
		    for (int i=0; i<floatBlockLineCnt[line]-1; ++i) 
		    {
		    	int fi = floatBlockLine[line][i].y + floatBlockLine[line][i].offset_y;
		    	int fi_next = floatBlockLine[line][i+1].y + floatBlockLine[line][i+1].offset_y;
		    	if ( fi > fi_next ) 
		        {
		    		tempFloatBlk.Copy(floatBlockLine[line][i]);
		    		floatBlockLine[line][i].Copy(floatBlockLine[line][i+1]);
		    		floatBlockLine[line][i+1].Copy(tempFloatBlk);
		    		
		    		isChange = true;
		            isSort = true;
		        }
		    }
		    sortCnt--;
		}
		
		{
			for( int i=floatBlockLineCnt[line]-1; i>0; i-- )
			{
				int showY = floatBlockLine[line][i].y + floatBlockLine[line][i].offset_y;
				int showY_before = floatBlockLine[line][i-1].y + floatBlockLine[line][i-1].offset_y;
			}
		}

		return isChange;
	}

	public void DeleteFloatBlockAtLine( int line, int i ) {
		// An index out of range is ignored. Otherwise later entries are copied down one slot.
		if( i >= 0 && i < floatBlockLineCnt[line] )
		{
			floatBlockLineCnt[line]--;			
			for( int rfb=i; rfb < floatBlockLineCnt[line]; rfb ++ )
			{
				floatBlockLine[line][rfb].Copy( floatBlockLine[line][rfb+1] );
			}
		}
	}

	public void FallStateFinish()
	{
		for( int p1=0; p1<64; p1++ )
		{
			// Cells held by a stick and empty cells (kind < 0) keep their state.
			if( stickBlocks[p1] == 0 )
			{
				continue;
			}
			if( block[p1].kind < 0 )
			{
				continue;	
			}
				
			if( block[p1].state != 6 )
			{
				block[p1].ChangeState( 6 );
			}
		}
	}
	
	public void EraseStickInBlocksDirect()
	{
		for( int p1=0; p1<64; p1++ )
		{
			if( stickBlocks[p1] == 0 )
			{
				continue;
			}
			if( block[p1].kind < 0 )
			{
				continue;	
			}
				
			block[p1].kind = -1;
		}
	}
	
	public void InitIdleHelp() 
	{
		idleTick = 0;
		idleHelpDir = -1;
		idleHelpIndex = -1;
	}

	public void InitCursor() {
		cursor = -1;
		cursor_y = -1;
		cursor_x = -1;
		cursor_before_y = -1;
		cursor_before_x = -1;
		curSelBlock.init();
		curSelBlock.kind = -1;
	}

	// Selects the block at (x,y); a negative x or y clears the selection
	public void CursorSelect( int x, int y )
	{
		if( x >= 0 && y >= 0 )
		{
			// reset the face of the previously selected block
			if( cursor >= 0 && ( cursor_x != x || cursor_y != y ) )
			{
				if( block[cursor].kind >= 0 && block[cursor].kind < 7 )
				{
					block[cursor].ChangeFace( 0, 0 );
				}
			}			
			
			cursor_x = x;
			cursor_y = y;
			
			// The board is 8 wide, so the index is row*8 + column.
			cursor = cursor_y*8+cursor_x;
			
			cursorTick = -5;
			if( block[cursor].kind >= 0 && block[cursor].kind < 7 )
			{
				block[cursor].ChangeState( 0 );
				
				block[cursor].ChangeFace( 2, 300 );
			}
			// Lifts the chosen block 20 units as selection feedback, whatever its kind.
			block[cursor].offset_y -= 20;
		}
		else
		{		
			if( cursor >= 0 )
			{
				if( block[cursor].kind >= 0 && block[cursor].kind < 7 )
				{
					block[cursor].ChangeFace( 0, 0 );
				}
			}
			cursor_x = cursor_y = cursor = -1;
			cursorTick = 0;
		}
	}

	public boolean CheckBlockMove(int p, boolean isCheckFence )
	{
		// Empty cells, kind 9 and any state of 6 or above cannot move. A cell held by a stick
		// cannot move either.
		if( block[p].kind < 0 || block[p].kind == 9 || block[p].state >= 6 )
		{
			return false;
		}
		// fence
		if( isCheckFence )
		{
			if( block[p].fence > 0 )
			{
				return false;
			} 
		} 	
		if( stickBlocks[p] != 0 )
		{
			return false;
		}		
		return true;
	}

	public boolean CheckNormalBlock(int p )
	{
		// "Normal" here means kinds 0 to 5 below state 6, with no fence, no special and no stick.
		if( block[p].kind < 0 || block[p].kind >= 6 || block[p].state >= 6 )
		{
			return false;
		}
		// fence
		{
			if( block[p].fence > 0 )
			{
				return false;
			} 
		} 	
		// special
		{
			if( block[p].special > 0 )
			{
				return false;
			} 
		} 
		if( stickBlocks[p] != 0 )
		{
			return false;
		}		
		return true;
	}
	
	public void InitChain() {
		ChangeChainState( 0 );
		chainCnt = 0;
	}

	public void InitChainEnd() {
		InitChain();
		InitFallEnd_All();
		NewExBlockReset();
		matchCount = 0;
	}

	public void InitFallEnd_Drag() {

		checkDrag.InitCheck();
	}
	
	public void InitFallEnd_All() {
		checkFall.InitCheck();
	}
	
	public void InitBlockAll() {
		for( int pi = 0; pi < 64; pi ++ )
		{
			block[pi].InitAll();
		}
	}

	public void ResetBlockMoveBefore() {		
		for( int pi = 0; pi < 64; pi ++ )
		{
			block[pi].ResetBefore();
		}
	}
	
	public void ResetBlockChanged() {
		for( int pi = 0; pi < 64; pi ++ )
		{
			block[pi].ResetChanged();			
		}
	}
	
	public void SetBackBlockChange( int pi, int newKind )
	{
		if( newKind == 0 && backBlocks[pi] == 1 )
		{
			int mi = GameMain.gameMission_aqua.CheckMission( 7 );
			if( mi >= 0 )
			{
				GameMain.moveApplyEffect.AddMoveApplyEffect(GetPosX_BlockIndex(pi), 
						GetPosY_BlockIndex(pi),									
						GameMain.gameMission_aqua.GetMIssionPosX(mi), 
						GameMain.gameMission_aqua.GetMIssionPosY(), 
						3, mi, 7, 1, 0, 0 );
			}
			
			AddDeleteBackBlockCnt( 1 );

			// Setting -12 makes this cell no longer match == 1, so it is not counted or rewarded
			// again.
			backBlocks[pi] = -12;
		}	
	}
	
	// An increase block puts a fence on a random normal neighbour once its counter runs out
	public boolean TurnUp()
	{
		for( int f=0; f< 64; f++ )
		{
			if( block[f].kind == 6 )
			{
				// Each kind-6 block waits four calls (count 0 to 3) before it acts.
				if( block[f].incCnt < 3 )
				{
					block[f].incCnt++;
				}
				else
				{
					block[f].incCnt = 0;
					int ti = ClbUtil.Rand( 4 );
					// Starts from a random direction and turns through all four until a normal
					// neighbour is found. The directions are 0 = down (+8), 1 = left (-1), 2 = up
					// (-8), 3 = right (+1).
					for( int ci = 0; ci < 4; ci ++ )
					{
						int targetIndex = -1;
						if( ti == 0 && f < 56 )
						{
							targetIndex = f+8;
						}
						else if( ti == 2 && f >= 8 )
						{
							targetIndex = f-8;
						}
						else if( ti == 1 && f%8 > 0 )
						{
							targetIndex = f-1;
						}
						else if( ti == 3 && f%8 < 7 )
						{
							targetIndex = f+1;
						}
						if( targetIndex >= 0 && CheckNormalBlock( targetIndex ) )
						{
							block[targetIndex].fence = -10;		
							
							// At most one fence is placed per call. Returning here also means
							// kind-6 blocks later in the scan are not counted this call.
							return true;
						} 
						else
						{
							ti++;
							ti%=4;
						}
					}
				}
			}
		}
		return false;
	}
	
	public void MakeNewBlcok( int p)
	{
		block[p].kind = (short)GetNewBlock( );	
	}
	
	public int GetNewBlock()
	{
		int nb;
		
		if( GameMain.gameState == 2 )
		{
			int cb = GetNewBlockCnt();
			this.AddNewBlockCnt(1);
			
			// Makes an obstruction every blkEx_box new blocks, up to blkExMax_box times. Example:
			// with blkEx_box=10 and a stack of 0, it fires at count 10, and the next one comes at
			// 20.
			if( blkEx_box > 0 && blkExCnt_box < blkExMax_box && cb-blkExStack_box >= blkEx_box )
			{
				blkExCnt_box++;
				blkExStack_box = cb;
				GameMain.sceneControl_aqua.SceneObstructCreate(0);
			}
			
			nb = newBlockArray[ClbUtil.Rand(newBlockArrayMax)];
			// A draw equal to the last two is re-rolled only once, so three of a kind in a row can
			// still happen.
			if( nb == newBlockSame[0] && nb == newBlockSame[1] )
			{
				nb = newBlockArray[ClbUtil.Rand(newBlockArrayMax)];
			}
			newBlockSame[0] = newBlockSame[1];
			newBlockSame[1] = nb;
		}
		else
		{
			int maxBlk = GameData_Aqua.GetNewBlockKindMax();
			// The kind range is clamped to 5..6, so kinds run from 0 to 4 or from 0 to 5.
			if( maxBlk < 5 )
			{
				maxBlk = 5;
			}
			else if( maxBlk > 6 )
			{
				maxBlk = 6;
			}
			nb = ClbUtil.Rand(maxBlk);
			
			// avoid three of the same kind in a row
			if( nb == newBlockSame[0] && nb == newBlockSame[1] )
			{
				nb = ClbUtil.Rand(maxBlk);
			}
			
			newBlockSame[0] = newBlockSame[1];
			newBlockSame[1] = nb;
		}

		return nb;
	}

	public void NewExBlockReset()
	{
		ClbUtil.memset( newExBlock, 0, 0, newExBlock.length );
		ClbUtil.memset( newExBlockParam, 0, 0, newExBlockParam.length );
	}

	public boolean SwapBlock( int p, int dir )
	{
		// setting
		swapBlock_1 = p;
		swapDir = dir;
		
		// block[p] is overwritten first, so its old contents must be saved for the neighbour.
		tempBlock.Copy( block[swapBlock_1] );
		switch( dir )
		{
		case 0:
				// Each block starts offset by one cell (90) toward its old position, so the swap
				// animates. Directions match CheckSwapBlock, and no bounds are checked here.
				block[swapBlock_1].ChangeBlockOther( block[swapBlock_1+8], 0, -90 );
				block[swapBlock_1+8].ChangeBlockOther( tempBlock, 0, 90 );
				swapBlock_2 = swapBlock_1+8;
				
			break;
		case 1:
				block[swapBlock_1].ChangeBlockOther( block[swapBlock_1-1], -90, 0 );
				block[swapBlock_1-1].ChangeBlockOther( tempBlock, 90, 0 );
				swapBlock_2 = swapBlock_1-1;
			break;
		case 2:
				block[swapBlock_1].ChangeBlockOther( block[swapBlock_1-8], 0, 90 );
				block[swapBlock_1-8].ChangeBlockOther( tempBlock, 0, -90 );
				swapBlock_2 = swapBlock_1-8;
			break;
		case 3:
				block[swapBlock_1].ChangeBlockOther( block[swapBlock_1+1], 90, 0 );
				block[swapBlock_1+1].ChangeBlockOther( tempBlock, -90, 0 );
				swapBlock_2 = swapBlock_1+1;
			break;
		}
		
		// Only the two swapped indices are queued for the match check.
		checkDrag.EndCheck();
		checkDrag.AddChangeBlockIndex( swapBlock_1 );
		checkDrag.AddChangeBlockIndex( swapBlock_2 );
	
		return true;
	}

	// Swaps the selected block with its neighbour in the given direction; returns the neighbour index or -1
	public int SwapNeighbor( int dir )
	{
		int targetIndex = CheckSwapBlock( dir );
		if( targetIndex < 0 )
		{
			return -1;
		}
		
		SwapBlock( cursor, dir );	
		
		this.ChangeProcState( 1 );
		
		// The selection is cleared after every successful swap.
		InitCursor();
		
		return targetIndex;
	}
			
	public int CheckSwapBlock( int dir )
	{
		// no neighbour beyond the board edge
		if( dir == 2 && cursor_y == 0 || dir == 0 && cursor_y == 7 || dir == 1 && cursor_x == 0 || dir == 3 && cursor_x == 7 )
		{
			return -1;
		}
		
		int targetIndex = cursor;
		switch( dir )
		{
			case 0:
				targetIndex += 8;
			break;
			case 1:
				targetIndex -= 1;
			break;
			case 2:
				targetIndex -= 8;
			break;
			case 3:
				targetIndex += 1;
			break;
		}
		// Only the target is tested, with its fence counted.
		if( !CheckBlockMove( targetIndex, true ) )
		{
			return -1;
		}

		return targetIndex;
	}

	public void InitTurnOn()
	{
		for( int f=0; f< 64; f ++ )
		{
			if( block[f].special > 0 && block[f].specialTick < 100 ) 
			{
				block[f].specialTick = 100;
			}
		}
	}
	
	public int GetCntSameBlockByArrs( byte[] checkArrs, int checkArrsCntA, int typeB )
	{
		int result = 0;
		
		if( checkArrs == null )
		{
			return 0;
		}
		
		// A count at or past the array length is capped at length-1.
		if( checkArrsCntA >= checkArrs.length )
		{
			checkArrsCntA = checkArrs.length-1;
		}
		
		for( int i = 0; i < checkArrsCntA; i ++ )
		{
			if( checkArrs[i] == typeB )
			{
				result++;
			}
		} 	
		
		return result;
	}
	
	public int GetCntSameBlockByBlockIndexArrs( byte[] checkArrs, int checkArrsCntA, int typeB )
	{
		int result = 0;
		
		if( checkArrs == null )
		{
			return 0;
		}
		
		if( checkArrsCntA >= checkArrs.length )
		{
			checkArrsCntA = checkArrs.length-1;
		}
		
		for( int i = 0; i < checkArrsCntA; i ++ )
		{
			if( checkArrs[i] >= 0 && checkArrs[i] < 64 )
			{
				if( block[checkArrs[i]].kind == typeB )
				{
					result++;
				}
			}
		} 	
		
		return result;
	}

	public int GetCntStrikeBlockTotal()
	{
		int result = 0;
		
		// Sums only the first 10 entries.
		for( int i = 0; i < 10; i ++ )
		{
			result+=strikeBlocks[i];
		}
		
		return result;
	}
	
	int GetBackBlockRemainCnt()
	{
		int result = 0;
		for( int f=0; f< 64; f ++ )
		{
			// Cells held by a stick are not counted as remaining.
			if( stickBlocks[f] == 0 && backBlocks[f] == 1 )
			{
				result++;
			}
		}
		return result;
	}

	public int GetBlockStateSame( int state )
	{
		int sc = 0;	
		for( int i = 0; i < 64; i ++ )
		{
			if( stickBlocks[i] == 0 && block[i].state == state )
			{
				sc++;
			}
		}
		return sc;
	}

	public int GetBlockKindSame( int kind )
	{
		int sc = 0;	
		for( int i = 0; i < 64; i ++ )
		{
			if( stickBlocks[i] == 0 && block[i].kind == kind )
			{
				sc++;
			}
		}
		return sc;
	}
	
	// counts blocks whose offset is not zero
	public int GetBlockOffsetNotZeroCnt()
	{
		int sc = 0;	
		for( int i = 0; i < 64; i ++ )
		{
			if( block[i].offset_x != 0 || block[i].offset_y != 0 )
			{
				sc++;
			}
		}
		return sc;
	}
	
	public int GetBlockCntFence( boolean isExFence )
	{
		int cnt = 0;
		for( int f=0; f< 64; f ++ )
		{
			// With isExFence set, kinds of 7 and above are skipped. Empty cells (kind < 0) are
			// still counted.
			if( !isExFence || block[f].kind < 7 )
			{
				if( block[f].fence != 0 )
				{
					cnt++;
				}
			}
		}
		
		return cnt;
	}
	
	public int GetBlockCntIce( boolean isExFence )
	{
		int cnt = 0;
		for( int f=0; f< 64; f ++ )
		{
			if( !isExFence || block[f].kind < 7 )
			{
				if( block[f].ice != 0 )
				{
					cnt++;
				}
			}
		}
		
		return cnt;
	}
	
	public int CheckBlockSpecialCnt( )
	{
		int cnt = 0;
		for( int f=0; f< 64; f ++ )
		{
			if( block[f].special > 0 && block[f].special < 6 )
			{
				cnt+=1;
			} 
		}
		return cnt;
	}
	
	public boolean CheckAllBlockNormalState()
	{
		for( int f=0; f< 64; f ++ )
		{
			if( block[f].state >= 6 )
			{
				return false;
			}
		}
		
		return true;
	}
	
	public boolean CheckAllBlockStateNormalOrDisappearInTick(int tick)
	{
		for( int f=0; f< 64; f ++ )
		{
			// Passes when every block is below state 6, or is in state 6 or 7 with a tick greater
			// than the given tick.
			if( block[f].state >= 6 && ! ( ( block[f].state == 6 && block[f].tick > tick ) || (block[f].state == 7 && block[f].tick > tick )  ) )
			{
				return false;
			}			
		}
		
		return true;
	}
	
	// searches forward (wrapping) for a normal block, at most 32 steps
	public int GetNormalBlockIndexFromStartIndex( int fromIndex )
	{
		// Checks only 32 cells, wrapping past 63. Example: from 60 it checks 60..63 and then
		// 0..27.
		for( int f=32; f> 0; f --  )
		{
			fromIndex%=64;
			if( block[fromIndex].kind >= 0 && block[fromIndex].kind < 7 )
			{
				return fromIndex;
			}
			fromIndex++;
		}  
		return -1;
	}
	
	// searches forward (wrapping) for a cell with or without a back block, at most 32 steps
	public int GetBackBlockIndexFromStartIndex( int fromIndex, boolean isContain )
	{
		for( int f=32; f> 0; f --  )
		{
			fromIndex%=64;
			if( isContain )
			{
				if( backBlocks[fromIndex] == 1 )
				{
					return fromIndex;
				}
			}
			else
			{
				if( backBlocks[fromIndex] == 0 )
				{
					return fromIndex;
				}
			}
			fromIndex++;
		}  
		return -1;
	}

	public void SetMatchBlockApply( CheckBlock matchBlock, int score_mode_type, int add_score )
	{
		if( matchBlock.checkBlockMatchCnt == 0 )
		{
			return;
		} 
		
		matchBlockManager.AddVariousBlocks( matchBlock.checkBlockMatch, matchBlock.checkBlockMatchCnt, add_score );
	}

    public void DrawArrowBombLine( int kind, int p, int tick )
	{
		// Drawing is clipped to the band between ey and sy.
		Graph.SetClip( 0, ey, Graph.lcd_w, sy-ey, 0, 0 );
		{
			int x = GetPosX_BlockIndex(p);
			int y = GetPosY_BlockIndex(p);
		
			// fade in at the start and fade out at the end
			Applet.gPixelOp_3.kind = 0;
			// Ticks 0 to 2 ramp up, and ticks 13 to 15 ramp down to 0. Between them the op is left
			// at kind 0.
			if( tick < 3 )
			{
				PixelOp.set(Applet.gPixelOp_3, 1, (tick*100), -16777216L );
			}
			else if( tick > 12 )
			{
				PixelOp.set(Applet.gPixelOp_3, 1, ((15-tick)*100), -16777216L );
			}
			
			
			// Kind 1 draws a horizontal line, 2 a vertical line, 3 both, and 5 the bomb. Any other
			// kind draws nothing.
			switch( kind )
			{
			case 1:
				DrawArrowBombLine_Right( x, y, tick, Applet.gPixelOp_3 );
				DrawArrowBombLine_Left( x, y, tick, Applet.gPixelOp_3 );
				break;
			case 2:
				DrawArrowBombLine_Up( x, y, tick, Applet.gPixelOp_3 );
				DrawArrowBombLine_Down( x, y, tick, Applet.gPixelOp_3 );
			break;
			case 3:
				DrawArrowBombLine_Up( x, y, tick, Applet.gPixelOp_3 );
				DrawArrowBombLine_Down( x, y, tick, Applet.gPixelOp_3 );
				DrawArrowBombLine_Left( x, y, tick, Applet.gPixelOp_3 );
				DrawArrowBombLine_Right( x, y, tick, Applet.gPixelOp_3 );
				break;
			case 5:
				DrawArrowBombLine_Bomb( x, y, tick, Applet.gPixelOp_3 );
			break;
			}
		} 
		Graph.ResetClip();
 	}
}
