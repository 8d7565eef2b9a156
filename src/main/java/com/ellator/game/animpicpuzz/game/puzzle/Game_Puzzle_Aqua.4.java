package com.ellator.game.animpicpuzz.game.puzzle;
import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.ClbUtil;

public class Game_Puzzle_Aqua implements GameInterface
{
	public boolean bTouch;
	public int    chainCnt;
	public int    chainState;
	public int    comboCnt;
	public int    cursor;
	public int    fallSaftyTick;
	public int    stickBlockCnt;
	public int    turnScore;
	public MatchedBlockManager matchBlockManager = new MatchedBlockManager();
	
	public PuzzleBlk []block = new PuzzleBlk[64];
	
	public int []floatBlockLineCnt;
	public FloatBlk [][]floatBlockLine;
	
	public short   []stickBlocks;
	
	public int GetNormalBlockCntAtLine(int x){	return GetNormalBlockCntAtLine(x,0,7);	}
	public int GetNormalBlockCntAtLine(int x, int y1, int y2)
	{
		int cnt=0;
		if(y1<0)y1=0;
		if(y2>=8)y2=7;
		
		for(int y=y1;y<=y2;y++)
		{
			int index=(y*8)+x;
			if(stickBlocks[index]==0)
			{
				if(block[index].kind>=0)cnt++;
			}
		}
		return cnt;
	}
	public int GetFloatBlockCntAtLine(int x){	return GetFloatBlockCntAtLine(x,0,7);}
	public int GetFloatBlockCntAtLine(int x, int y1, int y2)
	{
		if(y2>=8)y2=7;
		int sty1=y1<0?0:y1;
		// The window runs from 45 past the position of row y2 to 45 past the position of row y1,
		// so a floating block partly inside the end rows still counts.
		sty1=GetPosY_BlockIndex_y(sty1)+45;
		int sty2=GetPosY_BlockIndex_y(y2)-45;
		
		int cnt=0;
		for(int i=0;i<floatBlockLineCnt[x];i++)
		{
			if(floatBlockLine[x][i].y>=sty2 && floatBlockLine[x][i].y<=sty1)
				cnt++;
		}
		return cnt;
	}
	public int GetNormalBlockCntFromBottomBeforeStick(int x)
	{
		int cnt=0;
		for(int y=0;y<8;y++)
		{
			int index=(y*8)+x;
			if(stickBlocks[index]!=0)
			{
				break;
			}
			if(block[index].kind>=0 && block[index].state < 6)
			{
				cnt++;
			}
		}
		return cnt;
	}
	public int CheckFlaotLineAtIndex(int blkIndex)
	{
		for(int x=0;x<8;x++)
		{
			int num=floatBlockLineCnt[x];
			for(int i=0;i<num;i++)
			{
				if(floatBlockLine[x][i].blockIndex==blkIndex)
					return x;
			}
		}
		return -1;
	}
	public int FindFloatBlockArroundCell(int x,int y)
	{
		int ny=GetPosY_BlockIndex_y(y);
		int min=ny-22;
		int max=ny+22;
		
		for(int i=0;i<floatBlockLineCnt[x];i++)
		{
			if(floatBlockLine[x][i].blockIndex!=100 && floatBlockLine[x][i].y>min && floatBlockLine[x][i].y<max)
			{
				return i;
			}
		}
		return -1;
	}
	public int FindEmptyCellFromBottomIncludeFloat(int x,int sty)
	{
		int y=sty;
		while(y<8)
		{
			
			int index=(y*8)+x;
			
			if(stickBlocks[index]!=0)
			{
				//ずっと上まで見ると固定ブロックがある
				return -1;
			}
			if(block[index].kind<0)
			{
				if(FindFloatBlockArroundCell(x,y)<0)
					return y;
			}
			y++;
		}
		return -1;
		
	}
	public int GetMakeNewFloatBlockFromBottom(int x)
	{
		// A stuck block in row 0 also gives 0, so that column is treated like one with none.
		int stickY=GetFirstStickBlockFromBottom(x,0);//固定ブロックが無い→0
		if(stickY==0)return 0;
		
		int normalCount = GetNormalBlockCntFromBottomBeforeStick(x);
		
		int sy = stickY;
		if(stickY == normalCount)
		{
			return 0;
		}
		int sy2=GetPosY_BlockIndex_y(stickY);
		int floatCnt=0;
		for(int i=0;i<floatBlockLineCnt[x];i++)
		{
			if(floatBlockLine[x][i].y>sy2)
			{
				floatCnt++;
			}
		}
		if(normalCount+floatCnt>=sy)
		{
			return 0;
		}
		// This is how many cells below the stuck row still have no normal or floating block; e.g.
		// stickY=5, 2 normal, 1 floating gives 2.
		int ret=sy-(normalCount+floatCnt);
		return ret;
	}
	
	public int GetEmptyBlocks()
	{
		int cnt=0;
		for(int i=0;i<64;i++)
		{
			if(block[i].kind>=0)
			{
				cnt++;
			}
		}
		int cnt2=0;
		for(int x=0;x<8;x++)
		{
			cnt2+=floatBlockLineCnt[x];
		}
		// Floating and stuck blocks can overlap the occupied count, so the result is clamped at 0.
		cnt=64-(cnt+cnt2+stickBlockCnt);
		if(cnt<0)cnt=0;
		return cnt;
	}
	public int GetBottomOverStickCntByLine(int x, int y)
	{
		int sy=y;
		int cnt=0;
		while(sy>=0)
		{
			if(stickBlocks[(sy*8)+x]!=0) cnt++;
			sy--;
		}
		return cnt;
	}
	public int GetFirstBottomNotStickIndexByLine(int x)
	{
		for(int y=0;y<8;y++)
		{
			int index=(y*8)+x;
			
			if(stickBlocks[index]==0)
			{
				return y;
			}
		}
		return 8;
	}
	
	public int CheckFallDownMoveArea(int x, int py)
	{
		int by = GetY_BlockIndex(py);
		int index=(by*8)+x;
		if(block[index].kind<0 && stickBlocks[index]==0)
		{
			return -1;
		}
		return index;
	}
	
	public int GetStackBlockUnderByLine(int x, int py)
	{
		int by = GetY_BlockIndex(py);
		
		int ny;
		//空ブロックを探す
		for(ny = by; ny < 8; ny++)
		{
			int index=(ny*8)+x;
			
			if(block[index].kind>=0)
			{
				ny--;
				break;
			}
			else if(stickBlocks[index]!=0 && ny>GetFirstBottomNotStickIndexByLine(x))
			{
				//最下段は低くとも下まで落とす
				ny--;
				break;
			}
		}
		// The scan found nothing, so the block lands on row 7.
		if(ny >= 8)
		{
			ny = 7;
		}
		return ny;
	}
	public int GetStackBlockUnderByLineSkipDisappear(int x, int py)
	{
		int by = GetY_BlockIndex(py);
		
		int ny;
		//空ブロックを探す
		for(ny = by; ny < 8; ny++)
		{
			int index=(ny*8)+x;
			
			// Blocks with state 6 or more are passed over as if empty.
			if(block[index].kind>=0 && block[index].state < 6)
			{
				ny--;
				break;
			}
			else if(stickBlocks[index]!=0 && ny>GetFirstBottomNotStickIndexByLine(x))
			{
				//最下段は低くとも下まで落とす
				ny--;
				break;
			}
		}
		if(ny >= 8)
		{
			ny = 7;
		}
		return ny;
	}
	public int CheckHoleLine(int x,int dir)
	{
		// Only row 0 is checked. dir 1 moves toward column 0 and dir 3 toward column 7.
		if(dir==1)
		{
			while(x>=0)
			{
				if(stickBlocks[x]==0)
					return x;
				x--;
			}
		}
		else if(dir==3)
		{
			while(x<8)
			{
				if(stickBlocks[x]==0)
					return x;
				x++;
			}
		}
		return -1;
	}
	public int CheckHole(int index,int dir)
	{
		int x=index%8;
		int y=index/8;
		if(index<0 || index>=64) return -1;
		int sx=x;
		int sy=y;
		// Each step lowers the row index if it can, otherwise moves sideways in dir and turns back
		// at a wall or stuck cell. The result is the column where row 0 is reached, and each pass
		// is capped at 100 steps.
		for(int ct=0;ct<100;ct++)
		{
			if(sy<=0)
				return sx;
			if(dir==1)
			{
				if(sy>0 && stickBlocks[((sy-1)*8)+sx]==0)
					sy--;
				else if(sx>0 && stickBlocks[(sy*8)+sx-1]==0)
					sx--;
				else if(sx==0 || stickBlocks[(sy*8)+sx-1]!=0)
					dir=3;
				
				if(sy<=0)
					return sx;
			}
			else if(dir==3)
			{
				if(sy>0 && stickBlocks[((sy-1)*8)+sx]==0)
					sy--;
				else if(sx<7 && stickBlocks[(sy*8)+sx+1]==0)
					sx++;
				else if(sx==7 || stickBlocks[(sy*8)+sx+1]!=0)
					dir=1;
				
				if(sy<=0)
					return sx;
			}
		}
		// The second pass starts again from the original cell in the other direction.
		if(dir==1) dir=3;
		else dir=1;

		for(int ct=0;ct<100;ct++)
		{
			if(y<=0)
			{
				return x;
			}
			if(dir==1)
			{
				if(y>0 && stickBlocks[((y-1)*8)+x]==0)
					y--;
				else if(x>0 && stickBlocks[(y*8)+x-1]==0)
					x--;
				else if(x==0 || stickBlocks[(y*8)+x-1]!=0)
					dir=3;
				
				if(y<=0)
					return x;
			}
			else if(dir==3)
			{
				if(y>0 && stickBlocks[((y-1)*8)+x]==0)
					y--;
				else if(x<7 && stickBlocks[(y*8)+x+1]==0)
					x++;
				else if(x==7 || stickBlocks[(y*8)+x+1]!=0)
					dir=1;
				
				if(y<=0)
					return x;
			}
		}
		return -1;
	}
	public int GetHoleLineClosest(int x)
	{
		// Returns a signed column offset to an open cell in row 0, negative to the left, and 0
		// when x is open or none is found.
		if(stickBlocks[x]==0)return 0;
		
		for(int i=1;i<8;i++)
		{
			int lx=-8;
			int rx=8;
			if(x-i>=0)
			{
				if(stickBlocks[x-i]==0)
					lx=i*-1;
			}
			else
			{
				if(x+i<8 && stickBlocks[x+i]==0) rx=i;
			}
			if(cons.ABS(lx) > cons.ABS(rx)) return rx;
			else if(cons.ABS(lx) < cons.ABS(rx)) return lx;
			else if(cons.ABS(lx) < 8)
			{
				if(x<4)
					return lx;
				else
					return rx;
			}
		}
		
		return 0;
	}
	public int CheckEmptyHole(int x, int sy)
	{
		int y=sy;
		int cnt=0;
		while(y>=0 && stickBlocks[(y*8)+x]==0)
		{
			if(block[(y*8)+x].kind<0||block[(y*8)+x].state >= 6)
				cnt++;
			y--;
		}
		return cnt;
	}
	public boolean CanBlockMove(int fi,int ti)
	{
		if(fi==ti) return false;
		if(fi<0||fi>=64) return false;
		if(ti<0||ti>=64) return false;
		int fx=fi%8;
		int fy=fi/8;
		int tx=ti%8;
		int ty=ti/8;
		
		int dx=fx-tx;
		if(cons.ABS(dx)>1) return false;
		int dy=fy-ty;
		if(cons.ABS(dy)>1) return false;
		//どちらも固定ブロックがあると行けない
		if(stickBlocks[fi]!=0) return false;
		if(stickBlocks[ti]!=0) return false;
		
		//斜めならはさみ動かしができないか
		if(cons.ABS(dx)==1&&cons.ABS(dy)==1)
		{
			if(stickBlocks[(ty*8)+fx]!=0
				&&stickBlocks[(fy*8)+tx]!=0)
				return false;
		}
		return true;
	}
	
	public int GetLeftRightUpperStick(int index)
	{
		// Returns 1 or 3 for a free side of the stuck cell at index-8, choosing by half when both
		// are free. It returns -1 or -2 by half when neither is, and -10 when that cell is not
		// stuck.
		if(index < 8) return -1;
		
		int px = index%8;
		int ti = index - 8;
		if(stickBlocks[ti]!=0)
		{
			if(px > 0 && stickBlocks[ti - 1] == 0 && CanBlockMove(index,ti-1))
			{
				if(px < 7 && stickBlocks[ti + 1] == 0 && CanBlockMove(index,ti+1))
				{
					if(px < 4) return 1;
					else return 3;
				}
			}
			if(px > 0 && stickBlocks[ti - 1] == 0 && CanBlockMove(index,ti-1))
			{
				return 1;
			}
			else if(px< 7 && stickBlocks[ti+1]==0 && CanBlockMove(index,ti+1))
			{
				return 3;
			}
			if(px < 4) return -1;
			else return -2;
		}

		return -10;
	}
	
	public int UpdateBlockErase()
	{
		return matchBlockManager.Update();
	}

	public void UpdateFallBoard()
	{
		// This is counted before the float update so that a new fall resets chainCnt and the
		// safety tick.
		int flt=CheckFloatBlock();

		if(chainState==0)
		{
			if(flt>0)
			{
				//何か浮遊ブロックがある→落下状態
				ChangeChainState(1);//CHECK_FALL
				chainCnt=0;
			}
		}
		UpdateFloatBlock();
		EraseStickInBlocksDirect();
		if(chainState==1)//CHECK_FALL
		{
			int afh = GetBlockKindSame(-1);	//隣り合う同じブロックサーチ
			boolean allnormal = CheckAllBlockStateNormalOrDisappearInTick(15);
			// fallSaftyTick counts ticks with every block settled and no floats. After 30 such
			// ticks the board is settled even if GetBlockKindSame still reports something.
			if(flt > 0)
			{
				fallSaftyTick = 0;
			}
			if(allnormal)
			{
				fallSaftyTick++;
			}
			// && binds tighter than ||, so both sides need allnormal.
			if(afh == 0 && allnormal || (allnormal && fallSaftyTick > 30))
			{
				//宙浮きブロック全消し
				ClbUtil.memset(floatBlockLineCnt,0,0,floatBlockLineCnt.length);
				// Floating lines and dis_param are cleared before FallStateFinish so that the
				// match check sees a plain board.
				for(int i=0;i<64;i++)
				{
					block[i].dis_param = 0;
				}
				//ステップリセット
				FallStateFinish();
				
				//消えるブロックが無いかチェック
				int canMatch = CheckMatchStart_FallOver();

				if(canMatch == 0)
				{
					//繰り返し判定
					int afh2 = GetBlockKindSame(-1);
					boolean allnormal2 = CheckAllBlockStateNormalOrDisappearInTick(15);
					if((afh2 == 0 && allnormal2) || (allnormal2 && fallSaftyTick > 30))
					{
						int noMatch=CheckNoMatchesBlock();
						// A negative result leaves no possible match and moves to proc state 8.
						// Otherwise play returns to state 0.
						if(noMatch<0)
						{
							//詰み
							InitChainEnd();
							ChangeProcState(8);
							comboCnt=0;
							turnScore=0;
						}
						else
						{
							InitChainEnd();
							ChangeProcState(0);
							comboCnt=0;
							turnScore=0;

						}
					}
				}
				else
				{
					chainCnt++;
					ChangeProcState(4);
				}
			}
			
		}
		else
		{
			int afh = GetBlockKindSame(-1);
			
			//全ブロック通常状態チェック
			boolean allnormal = CheckAllBlockNormalState();
			if(flt > 0)
			{
				fallSaftyTick = 0;
			}
			if(allnormal)
			{
				fallSaftyTick++;
			}
			//全ブロック通常状態になったら次のステップに移行する
			if(afh == 0 && allnormal || (allnormal && fallSaftyTick > 30))
			{
				//ステップリセット
				FallStateFinish();

				//消えるブロックが無いかチェック
				int canMatch = CheckMatchStart_FallOver();
				if(canMatch == 0)
				{
					//繰り返し判定
					int afh2 = GetBlockKindSame(-1);
					boolean allnormal2 = CheckAllBlockNormalState();
					if((afh2 == 0 && allnormal2) || (allnormal2 && fallSaftyTick > 30))
					{
						int noMatch=CheckNoMatchesBlock();
						if(noMatch<0)
						{
							//詰み
							InitChainEnd();
							ChangeProcState(8);
							comboCnt=0;
							turnScore=0;
						}
						else
						{
							InitChainEnd();
							ChangeProcState(0);
							comboCnt=0;
							turnScore=0;
						}
					}
				}
				else
				{
					chainCnt++;
					ChangeProcState(4);
				}
			}
		}
		
		if(cursor >= 0)
		{
			// The cursor is released when its block is disappearing or in state 4.
			if(block[cursor].state >= 6 || block[cursor].state == 4)
			{
				bTouch=false;
				InitCursor();
			}

		}
		
	}

}
