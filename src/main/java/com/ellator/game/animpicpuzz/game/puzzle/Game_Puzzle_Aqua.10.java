package com.ellator.game.animpicpuzz.game.puzzle;
import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.ClbMath;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.stVector2;

/**
 * Puzzle mode on an 8x8 board held row-major in block[], so index = row * 8 + column, index - 8 is
 * the row before and index + 8 the row after.
 */
public class Game_Puzzle_Aqua implements GameInterface
{
	public MatchedBlockManager matchBlockManager = new MatchedBlockManager();
	public PuzzleBlk block[] = new PuzzleBlk[64];

	
	public FloatBlk floatNoMatch[];
	public int floatNoMatchCnt;
	
	
	public int matchCount;
	
	
	/**
	 * The first step blocks glide back to their home offset and then run Update; the rest bob in
	 * place until step reaches them.
	 */
	public void UpdateStartRandom(int step)
	{
		int idx;
		stVector2 dist = new stVector2();
			
		// 움직임이 끝났으면
		for(idx = 0; idx < step; idx++)
		{
			// Keeps step values above 64 from indexing past the board; the idle loop below then
			// does nothing.
			if( idx >= 64 ) continue;
			if(block[idx].offset_x == 0 && block[idx].offset_y == 0)
			{					
				block[idx].Update(false);
				
			}
			else if( ClbUtil.Distance2D(block[idx].offset_x, block[idx].offset_y, 0, 0) < 10)
			{				
				// Near home the offset shrinks by a third each frame, using integer division
				// toward zero, e.g. 7 -> 4 -> 2 -> 1 -> 0 or -7 -> -4 -> -2 -> -1 -> 0, so it
				// always lands on exactly 0.
				block[idx].offset_x = block[idx].offset_x * 2 / 3;
				block[idx].offset_y = block[idx].offset_y * 2 / 3;
				block[idx].bouce_y = -10;
			}
			else
			{
				// 0,0 좌표로 이동
				dist.x = cons.FIX(-block[idx].offset_x);
				dist.y = cons.FIX(-block[idx].offset_y);
				// Offsets are turned to fixed point so the direction can be normalised, then
				// scaled back, which moves the block about 15 units toward home per frame.
				ClbMath.NormalVector2D_fast(dist);
				block[idx].offset_x += cons.UNFIX(dist.x * 15);
				block[idx].offset_y += cons.UNFIX(dist.y * 15);
			}			
		}
		
		for( ;idx < 64; idx++)
		{
			block[idx].tick++;
			// Goes up for 10 ticks and down for 10, so the bob has no net drift over each 20
			// ticks.
			if(block[idx].tick % 20 < 10)
			{
				block[idx].offset_y++;
			}
			else
			{
				block[idx].offset_y--;
			}
		}
	}
	
	
	public boolean Initialize(int difficulty) 
	{
		return true;
	}

	
	@Override
	public boolean FreeResource(int step)
	{
		return true;
	}
	
	public void PaintEffect()
	{
	}
	
	public int RemoveIconBlockAll()
	{
		int b;
		for(b = 0; b < 64; b++)
		{
		}

		return 0;		
	}
	
	

	@Override
	public void GameStart() 
	{
		
	}


	@Override
	public boolean InputProcess(int frame) 
	{
		return true;
	}

	

	@Override
	public int CheckButton(int key, int type) 
	{
		
		return type;
	}
	
	/**
	 * Match search over the shared board. The visited flags in chkBlk, chkBlk_virt and chkBlk_horz
	 * stay set between searches until InitCheck, so a block is collected once per check round.
	 */
	public class CheckBlock
	{
		public int checkBlockMatchCnt;
		public byte checkBlockMatch[] = new byte[64];				
		public byte changeBlk[] = new byte[64];
		public int changeBlkCnt;
		public byte chkBlk[] = new byte[64];
		public byte chkBlk_virt[] = new byte[64];
		public byte chkBlk_horz[] = new byte[64];
		public int chk_dir;
		public int sameBombBlockCnt;
		public int checkItemMatchCnt;
		public byte sameBombBlocks[] = new byte[64];		
		
		
		public PuzzleBlk block[];
		
		public int chkSameBlocksCnt;
		public Game_Puzzle_Aqua gamePuzzle;
		
		public void Init( Game_Puzzle_Aqua gamePuzzle )
		{
			this.gamePuzzle = gamePuzzle;
			// Keeps a reference to the game's own block array, so changes here show on the board.
			this.block = gamePuzzle.block;
		}
		
		/**
		 * Call before a new round of FindBlockMatches; without it the leftover visited flags would
		 * hide blocks from the search.
		 */
		public void InitCheck()
		{
			ClbUtil.memset(chkBlk, (byte)0, 0, (int)chkBlk.length);
			ClbUtil.memset(chkBlk_virt, (byte)0, 0, (int)chkBlk_virt.length);
			ClbUtil.memset(chkBlk_horz, (byte)0, 0, (int)chkBlk_horz.length);
			ClbUtil.memset(sameBombBlocks, (byte)0, 0, (int)sameBombBlocks.length);
			
			GameMain.gamePuzzle_aqua.matchBlockManager.Init();
			chk_dir = -1;
			sameBombBlockCnt = 0;
		}
		
		public void EndCheck() 
		{ 
			changeBlkCnt = 0; 
			chk_dir = -1;
		}
		
		/**
		 * Moves idx to the end if it is already listed, so each index appears once and the latest
		 * change comes last.
		 */
		public void AddChangeBlockIndex(int idx)
		{
			int i;

			for(i = 0; i < changeBlkCnt; i++)
			{
				if(changeBlk[i] == idx)
				{
					if(i < changeBlkCnt - 1)
					{
						System.arraycopy(changeBlk, (int)(i + 1), changeBlk, (int)i, (int)(changeBlkCnt - i - 1));
					}	
					changeBlkCnt--;
					break;
				}
			}		
			changeBlk[changeBlkCnt++] = (byte)idx;
		}

		public void SetChangeBlockAll()
		{
			int i;
			for(i = 63; i >= 0; i--)
			{			
				changeBlk[i] = (byte)i;
			}
			
			changeBlkCnt = 64; 
		}

		
		/**
		 * Counts the runs of 3 or more through index and registers the group under the current
		 * matchCount, which then goes up by one.
		 */
		public int FindBlockMatches(int index)
		{
			chkSameBlocksCnt = 0;
			
			// 수직방향을 찾는다.
			FindBlockMatches_Virt(index);
			
			// 수평방향을 찾는다.
			FindBlockMatches_Horz(index);
			
			if(chkSameBlocksCnt > 0)
			{
				
				GameMain.gamePuzzle_aqua.matchBlockManager.AddMatchedSameBlock(GameMain.gamePuzzle_aqua.matchCount);
				GameMain.gamePuzzle_aqua.matchCount++;
			}
					
			
			return chkSameBlocksCnt;
		}

		
		
		public void FindBlockMatches_Virt(int index)
		{			
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, (byte)0, 0, (int)checkBlockMatch.length);
			// Only blocks of kind 0 to 6 and neighbours with state below 6 join a run; the start
			// block is always counted.
			FindMatchBlock_Virt(index);
			
			// 2개 이하라면 넘어간다.
			if(checkBlockMatchCnt >= 3)
			{
				// The last argument marks the run's direction: 1 for vertical here, 0 for
				// horizontal.
				GameMain.gamePuzzle_aqua.matchBlockManager.AddSameBlocks(checkBlockMatch, checkBlockMatchCnt, 1);
				chkSameBlocksCnt++;
				int matchCnt = checkBlockMatchCnt;
				// The run is copied because the cross search below clears checkBlockMatch and
				// fills it again.
				byte matchbackup[] = new byte[matchCnt];
				System.arraycopy(checkBlockMatch, 0, matchbackup, 0, (int)matchCnt);
					
				for(int i = 0; i < matchCnt; i++)					
				{
					// Each block of a vertical run is checked for a horizontal run through it.
					// Blocks already flagged are not collected again, so the mutual calls with
					// FindBlockMatches_Horz end once no new run of 3 turns up.
					FindBlockMatches_Horz(matchbackup[i]);
					sameBombBlocks[sameBombBlockCnt++] = matchbackup[i];						
				}
			}
		}

		public void FindBlockMatches_Horz(int index)
		{		
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, (byte)0, 0, (int)checkBlockMatch.length);
			FindMatchBlock_Horz(index);
			
			// 2개 이하라면 넘어간다.
			if(checkBlockMatchCnt >= 3)
			{
				GameMain.gamePuzzle_aqua.matchBlockManager.AddSameBlocks(checkBlockMatch, checkBlockMatchCnt, 0);
				chkSameBlocksCnt++;
				int matchCnt = checkBlockMatchCnt;
				byte matchbackup[] = new byte[matchCnt];
				System.arraycopy(checkBlockMatch, 0, matchbackup, 0, (int)matchCnt);
					
				for(int i = 0; i < matchCnt; i++)					
				{
					FindBlockMatches_Virt(matchbackup[i]);
					
					sameBombBlocks[sameBombBlockCnt++] = matchbackup[i]; 
				}			
			}
		}

		
		
		
		/**
		 * Clears the vertical and the horizontal runs of 3 or more through index right away, with
		 * no group registered, and returns how many blocks were cleared.
		 */
		public int FindBlockMatchesFast(int index)
		{
			int cnt = 0;
			
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, (byte)0, 0, (int)checkBlockMatch.length);
			FindMatchBlock_Virt(index);
			
			if(checkBlockMatchCnt >= 3)
			{
				SetMatchBlockKind(-1);
				SetMatchBlockInit();
				cnt += checkBlockMatchCnt;
			}
			
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, (byte)0, 0, (int)checkBlockMatch.length);
			FindMatchBlock_Horz(index);
			
			if(checkBlockMatchCnt >= 3)
			{
				SetMatchBlockKind(-1);
				SetMatchBlockInit();
				cnt += checkBlockMatchCnt;
			}
			
			return cnt;
		}
		
		
		/**
		 * Moves each matched block into the next floatNoMatch slot and then clears it.
		 * floatNoMatchCnt only goes up here, so the caller has to reset it.
		 */
		public int FindBlockMatchesNoMatch(int index)
		{
			int cnt = 0;
			
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, (byte)0, 0, (int)checkBlockMatch.length);
			FindMatchBlock_Virt(index);
			
			if(checkBlockMatchCnt >= 3)
			{
				for(int i = 0; i < checkBlockMatchCnt; i++)
				{	
					// Fenced blocks stay in place and are not counted.
					if(block[checkBlockMatch[i]].fence != 0) continue;						
					GameMain.gamePuzzle_aqua.floatNoMatch[GameMain.gamePuzzle_aqua.floatNoMatchCnt++].Set(block[checkBlockMatch[i]]);

					block[checkBlockMatch[i]].ChangeBlockDirect(-1 , 0, 0);
					block[checkBlockMatch[i]].init();
					cnt++;
				}
			}		
			
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, (byte)0, 0, (int)checkBlockMatch.length);
			FindMatchBlock_Horz(index);
			
			if(checkBlockMatchCnt >= 3)
			{
				for(int i = 0; i < checkBlockMatchCnt; i++)
				{	
					if(block[checkBlockMatch[i]].fence != 0) continue;
					GameMain.gamePuzzle_aqua.floatNoMatch[GameMain.gamePuzzle_aqua.floatNoMatchCnt++].Set(block[checkBlockMatch[i]]);
						
					block[checkBlockMatch[i]].ChangeBlockDirect(-1 , 0, 0);
					block[checkBlockMatch[i]].init();
					cnt++;
				}				
			}
			
			return cnt;
		}
		
		
		/**
		 * Flood fill over the four neighbours. The column tests index % 8 stop a run from wrapping
		 * from one row's end to the next row's start.
		 */
		public void FindMatchBlock(int index)
		{	
			checkBlockMatch[checkBlockMatchCnt++] = (byte)index;			
			chkBlk[index] = 1;
			
			if(index >= 8 && block[index].kind >= 0 && block[index].kind < 7)
			{
				
				if(block[index].kind == block[index - 8].kind) 
				{
					if(chkBlk[index - 8] == 0) 
					{
						if(block[index - 8].state < 6)
							FindMatchBlock(index - 8);
					}
					
				}
			}
			
			if(index%8 != 7 && block[index].kind >= 0 && block[index].kind < 7)
			{
				if(block[index].kind == block[index +1].kind) 
				{
					if(chkBlk[index + 1] == 0) 
					{
						if(block[index + 1].state < 6)
							FindMatchBlock(index + 1);
					}
					
				}
			}
			
			if(index%8 != 0 && block[index].kind >= 0 && block[index].kind < 7)
			{
				if(block[index].kind == block[index -1].kind) 
				{
					if(chkBlk[index - 1] == 0) 
					{
						if(block[index - 1].state < 6)
							FindMatchBlock(index - 1);
					}
					
				}
			}
			
			if(index < 56 && block[index].kind >= 0 && block[index].kind < 7)
			{
				if(block[index].kind == block[index + 8].kind) 
				{
					if(chkBlk[index + 8] == 0) 
					{
						if(block[index + 8].state < 6)
							FindMatchBlock(index + 8);
					}
					
				}
			}
		}
		
		
		
		
		public void FindMatchBlock_Virt(int index)
		{		
			checkBlockMatch[checkBlockMatchCnt++] = (byte)index;			
			chkBlk_virt[index] = 1;
			
			if(index >= 8 && block[index].kind >= 0 && block[index].kind < 7)
			{				
				if(block[index].kind == block[index - 8].kind) 
				{
					if(chkBlk_virt[index - 8] == 0) 
					{
						if(block[index - 8].state < 6)
							FindMatchBlock_Virt(index - 8);
					}
					
				}
			}
			
			if(index < 56 && block[index].kind >= 0 && block[index].kind < 7)
			{
				if(block[index].kind == block[index + 8].kind) 
				{
					if(chkBlk_virt[index + 8] == 0) 
					{
						if(block[index + 8].state < 6)
							FindMatchBlock_Virt(index + 8);
					}					
				}
			}
		}
		
		
		
		public void FindMatchBlock_Horz(int index)
		{
			checkBlockMatch[checkBlockMatchCnt++] = (byte)index;			
			chkBlk_horz[index] = 1;
			
			
			// 오른쪽
			if(index%8 != 7 && block[index].kind >= 0 && block[index].kind < 7)
			{
				if(block[index].kind == block[index +1].kind) 
				{
					if(chkBlk_horz[index + 1] == 0) 
					{
						if(block[index + 1].state < 6)
							FindMatchBlock_Horz(index + 1);
					}
					
				}
			}

			// 왼쪽
			if(index%8 != 0 && block[index].kind >= 0 && block[index].kind < 7)
			{
				if(block[index].kind == block[index -1].kind) 
				{
					if(chkBlk_horz[index - 1] == 0) 
					{
						if(block[index - 1].state < 6)
							FindMatchBlock_Horz(index - 1);
					}
				}
			}
		}		
		
		
		public void FindMatchBlock_North(int index)
		{
			checkBlockMatch[checkBlockMatchCnt++] = (byte)index;			
			chkBlk_horz[index] = 1;

			if(index < 56 && block[index].kind >= 0 && block[index].kind < 7)
			{
				if(block[index].kind == block[index + 8].kind) 
				{
					if(chkBlk_virt[index + 8] == 0) 
					{
						if(block[index + 8].state < 6)
							FindMatchBlock_North(index + 8);
					}					
				}
			}
		}
		
		
		public void FindMatchBlock_South(int index)
		{
			checkBlockMatch[checkBlockMatchCnt++] = (byte)index;			
			chkBlk_horz[index] = 1;
			
				if(index >= 8 && block[index].kind >= 0 && block[index].kind < 7)
			{				
				if(block[index].kind == block[index - 8].kind) 
				{
					if(chkBlk_virt[index - 8] == 0) 
					{
						if(block[index - 8].state < 6)
							FindMatchBlock_Virt(index - 8);
					}
					
				}
			}
		}
		
		
		public void FindMatchBlock_Left(int index)
		{
			checkBlockMatch[checkBlockMatchCnt++] = (byte)index;			
			chkBlk_horz[index] = 1;
			
			if(index%8 != 0 && block[index].kind >= 0 && block[index].kind < 7)
			{
				if(block[index].kind == block[index -1].kind) 
				{
					if(chkBlk_horz[index - 1] == 0) 
					{
						if(block[index - 1].state < 6)
							FindMatchBlock_Horz(index - 1);
					}
					
				}
			}
		}
		
		
		public void FindMatchBlock_Right(int index)
		{
			checkBlockMatch[checkBlockMatchCnt++] = (byte)index;			
			chkBlk_horz[index] = 1;
			
			if(index%8 != 7 && block[index].kind >= 0 && block[index].kind < 7)
			{
				if(block[index].kind == block[index +1].kind) 
				{
					if(chkBlk_horz[index + 1] == 0) 
					{
						if(block[index + 1].state < 6)
							FindMatchBlock_Horz(index + 1);
					}
					
				}
			}
		}
		
		
		// 선택된 블록들의 중심 좌표를 얻는다. x 좌표 관련 된 부분이다.
		public int GetMatchBlocksCenterX()
		{
			// Integer average of the block positions, truncated; an empty set gives 0.
			if(checkBlockMatchCnt <= 0) return 0;
			int ret = 0, i;
			for(i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				ret += block[blkidx].x;
			}
			
			ret /= checkBlockMatchCnt;
			
			return ret;				
		}		
		
		// 선택된 블록들의 중심 좌표를 얻는다. y 좌표 관련 된 부분이다.
		public int GetMatchBlocksCenterY()
		{
			if(checkBlockMatchCnt <= 0) return 0;
			int ret = 0, i;
			for(i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				ret += block[blkidx].y;
			}
			
			ret /= checkBlockMatchCnt;
			
			return ret;				
		}
		
		
		
		// 선택된 블록들중 가장 좌편에 있는 블록의 인덱스를 얻는다.
		public int GetMatchBlockLeftMost()
		{
			// Keeps the first block seen when columns tie; with no blocks it returns index 0.
			int left = 8;
			byte retIdx = 0;
			
			for(int i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				int x = blkidx % 8;

				if(x < left)
				{					
					left = x;
					retIdx = blkidx;
				}
			}
			
			return retIdx;					
		}
		
		
		// 선택된 블록들중 가장 오른편에 있는 블록의 인덱스를 얻는다.
		public int GetMatchBlockRightMost()
		{
			byte x = 0;
			int right = -1;
			byte retIdx = 0;
			
			for(int i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				x = (byte)(blkidx % 8);
				
				if(x > right)
				{					
					right = x;
					retIdx = blkidx;
				}
			}
			
			return retIdx;					
		}
		
		
		/**
		 * Picks the block with the largest row, index / 8.
		 */
		public int GetMatchBlockUpMost()
		{
			byte y = 0;
			int up = -1;
			byte retIdx = 0;
			
			for(int i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				y = (byte)(blkidx / 8);
				
				if(y > up)
				{					
					up = y;
					retIdx = blkidx;
				}
			}
			
			return retIdx;		
		}
		
		
		/**
		 * Picks the block with the smallest row, index / 8.
		 */
		public int GetMatchBlockDownMost()
		{
			int down = 8;
			byte retIdx = 0;
			
			for(int i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				int y = blkidx / 8;
				
				if(y < down)
				{					
					down = y;
					retIdx = blkidx;
				}
			}
			
			return retIdx;				
		}
		
		

		/**
		 * Returns a column, not a block index; with no blocks it returns 8.
		 */
		public int GetLineMatchBlockLeftMost()
		{
			int left = 8;
			
			for(int i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				int x = blkidx % 8;
				if(x < left) left = x;					
			}
			
			return left;				
		}
		
		

		public int GetLineMatchBlockRightMost()
		{
			int right = -1;
			
			for(int i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				int x = blkidx % 8;
				if(x > right) right = x;					
			}			
			return right;					
		}
		
		
		
		
		/**
		 * Returns the largest row; with no blocks it returns -1.
		 */
		public int GetLineMatchBlockUpMost()
		{
			int up = -1;
			
			for(int i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				int y = blkidx / 8;
				
				if(y > up) up = y;					
			}
			
			return up;				
		}		
		
		
		
		/**
		 * Returns the smallest row; with no blocks it returns 8.
		 */
		public int GetLineMatchBlockDownMost()
		{
			int down = 8;
			
			for(int i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				int y = blkidx / 8;
				
				if(y < down) down = y;					
			}
			
			return down;					
		}
		
		
		
		public void SetMatchBlockState(int state)
		{
			for(int b = 0; b < checkBlockMatchCnt; b++)
			{					
				block[checkBlockMatch[b]].ChangeState(state);
			}		
		}
		
		
		public void SetMatchBlockKind(int kind)
		{
			for(int b = 0; b < checkBlockMatchCnt; b++)
			{					
				byte blkIdx = checkBlockMatch[b];
				block[blkIdx].ChangeBlockDirect(kind, 0, 0);
			}		
		}
		
		
		public void SetMatchBlockInit()
		{
			for(int b = 0; b < checkBlockMatchCnt; b++)
			{					
				byte blkIdx = checkBlockMatch[b];
				block[blkIdx].init();
			}		
		}
		
		
		// direct 방향으로 가장 끝에 있는 항목의 위치를 얻는다. 항목이 없으면 -1 또는 100을 돌려준다.
		public int GetMostIndex_byDirect(byte info[], int cnt, int direct)
		{			
			// Returns a position in info, not a board index. direct 0 takes the largest row, 2 the
			// smallest row, 1 the smallest column and 3 the largest column; any other direct
			// returns 0.
			int most = 0;
			
			int i, k = 0;
			
			switch(direct)
			{
				case 0:
					for(i = 0, most = -1, k = -1; i < cnt; i++)
					{
						if(info[i]/8 > most)
						{
							most = info[i]/8;
							k = i;
						} 
					}
					return k;
					
				case 2:
					for(i = 0, most = 100, k = 100; i < cnt; i++)
					{
						if(info[i]/8 < most)
						{
							most = info[i]/8;
							k = i;
						} 
					}
					return k;					
					
				case 1:
					for(i = 0, most = 100, k = 100; i < cnt; i++)
					{
						if(info[i]%8 < most)
						{
							most = info[i]%8;
							k = i;
						} 
					}
					return k;					
					
					
				case 3:
					for(i = 0, most = -1, k = -1; i < cnt; i++)
					{
						if(info[i]%8 > most)
						{
							most = info[i]%8;
							k = i;
						} 
					}
					return k;					
					
			}			
			
			return 0;
		}
		
		
	}

	
	@Override
	public void DrawTutorial(int sel, int keep, int frmCnt) 
	{
		
	}



	@Override
	public boolean LoadResource(int step) 
	{

		return true;
	}



	@Override
	public void SetCurChip_Game(long amount) {
		
	}



	@Override
	public void AddCurChip_Game(long amount) {
		
	}



	@Override
	public void AddChipCount_Game(long delta) {
		
	}



	@Override
	public long GetChipCount_Game() {
		return 0;
	}



	@Override
	public void SetChipCount_Game(long count) {
		
	}



	@Override
	public long GetCurChip_Game() {
		return 0;
	}



	@Override
	public void ApplyAddChipCount() {

	}

	@Override
	public void ApplyBettingUp() {

	}


	@Override
	public int GetMissionGageMaxCnt_Game() 
	{
		return 0;
	 }



	@Override
	public int GetMissionGageCnt_Game() {
		return 0;
	}



	@Override
	public void AddMissionGageCnt_Game(int delta) {
		
	}



	@Override
	public void SetMissionGageCnt_Game(short cnt) {
		
	}

	

	@Override
	public void SetStepState(int stage, int hellOn, int miniGageCnt) {
		
		
	}



	@Override
	public int GetStepState() {

		
		return 0;
	}

	
	
	
}
