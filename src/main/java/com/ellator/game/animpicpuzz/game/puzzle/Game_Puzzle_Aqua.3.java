package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.cdata.Sound;

/**
 * Plays an 8x8 board stored row-major as index y*8+x. Row 0 is the bottom row on screen: its y
 * coordinate is sy (or block_sy), and rows go up by 90 px each.
 */
public class Game_Puzzle_Aqua implements GameInterface
{
	public int procState;

	public int chainStateTick;
	public int chainState;
	public int chainCnt;

	public int sx;
	public int sy;
	public int ex;
	public int ey;

	public int cursorTick;
	public int cursor;
	public int cursor_x;
	public int cursor_y;
	public int cursor_before_x;
	public int cursor_before_y;
	public int lastRelaseCursor;

	public int block_sx;
	public int block_sy;

	public PuzzleBlk tempBlock=new PuzzleBlk();

	public BlockPattern blockPattern=new BlockPattern();
	public BoardWater boardWater=new BoardWater();

	public int dragSignTick;

	byte[] stickDir=new byte[64];
	public short[] stickBlocks;
	public short[] stickBlockCorner;				// 가운데만 있고 양끝에 없는걸 저장해준다...(이런 것들은 블록이 없음...)
	public PuzzleBlk[] block=new PuzzleBlk[64];
	public byte[] backBlocks;

	public boolean bTouch;


	/**
	 * Two passes. The first records the stuck neighbours and the open diagonal corners of each
	 * stuck cell. The second replaces each nonzero stickBlocks entry with a tile number taken from
	 * those bits and the cell's place on the board edge.
	 */
	public void InitSetStickBlock()							// 풀에 고정된 블록들을 처리한다.
	{
		int x;
		int y;
		int i;

		// stickDir bits: 0x01 next row, 0x02 left, 0x04 previous row, 0x08 right
		for(i=0; i<64; i++){
			if(stickBlocks[i]==0){		// Only Work Stick Blocks
				continue;
			}
			x=i%8;
			y=i/8;

			if(x>0){
				if(stickBlocks[i-1]!=0){
					stickDir[i]|=0x02;
				}
			}

			if(x<7){
				if(stickBlocks[i+1]!=0){
					stickDir[i]|=0x08;
				}
			}

			if(y>0){
				if(stickBlocks[i-8]!=0){
					stickDir[i]|=0x04;
				}
			}

			if(y<7){
				if(stickBlocks[i+8]!=0){
					stickDir[i]|=0x01;
				}
			}

			// Both direction bits are set only when both neighbours exist. That keeps the diagonal
			// index in range, e.g. bits 0x03 mean x>0 and y<7, so i+8-1 is valid.
			if((stickDir[i]&0x03)==0x03){
				// Corner bits: 0x02 is the next row to the left, 0x80 the next row to the right,
				// 0x08 the previous row to the left, 0x20 the previous row to the right.
				if(stickBlocks[i+8-1]==0){
					stickBlockCorner[i]|=0x02;
				}
			}

			if((stickDir[i]&0x09)==0x09){
				if(stickBlocks[i+8+1]==0){
					stickBlockCorner[i]|=0x80;
				}
			}

			if((stickDir[i]&0x06)==0x06){
				if(stickBlocks[i-8-1]==0){
					stickBlockCorner[i]|=0x08;
				}
			}

			if((stickDir[i]&0x0c)==0x0c){
				if(stickBlocks[i-8+1]==0){
					stickBlockCorner[i]|=0x20;
				}
			}
		}

		for(i=0; i<64; i++){
			if (stickBlocks[i] == 0) {		// Only Work Stick Blocks
				continue;
			}
			// Neighbours with lower indexes are already rewritten by this point. The increment at
			// the end of the loop keeps every stuck cell nonzero, so the ==0 tests on them still
			// give the right answer.
			switch(stickDir[i]){
			case 0x00:
				if(i==0){
					stickBlocks[i]=0x02;
					break;
				}
				if(i==7){
					stickBlocks[i]=0x00;
					break;
				}
				if(i==56){
					stickBlocks[i]=0x08;
					break;
				}
				if(i==63){
					stickBlocks[i]=0x06;
					break;
				}
				if(i<8){
					stickBlocks[i]=0x01+8;
					break;
				}
				if(i>56){
					stickBlocks[i]=0x03+8;
					break;
				}
				x=i%8;
				if(x==0){
					stickBlocks[i]=0x06+8;
					break;
				}
				if(x==7){
					stickBlocks[i]=0x04+8;
					break;
				}

				stickBlocks[i]=0x07+8;
				break;
			case 0x01:
				if(i==0){
					stickBlocks[i]=0x05;
					break;
				}

				x=i%8;
				if(x==0){
					stickBlocks[i]=0x08;
					break;
				}

				if(i==7){
					stickBlocks[i]=0x03;
					break;
				}

				if(x==7){
					stickBlocks[i]=0x06;
					break;
				}
				y=i/8;
				if(y==0){
					stickBlocks[i]=0x08+2;
					break;
				}
				stickBlocks[i]=0x08+3;
				break;
			case 0x02:
				if(i==7){
					stickBlocks[i]=0x01;
					break;
				}
				if(i<7){
					stickBlocks[i]=0x02;
					break;
				}
				if(i==63){
					stickBlocks[i]=0x07;
					break;
				}
				if(i>56){
					stickBlocks[i]=0x00+8;
					break;
				}
				x=i%8;
				if(x==7){
					stickBlocks[i]=0x05+8;
					break;
				}
				stickBlocks[i]=0x06+8;
				break;
			case 0x03:
				if(i==7){
					if(stickBlocks[i+8-1]==0){
						stickBlocks[i]=17;
						break;
					}
					stickBlocks[i]=4;
					break;
				}
				x=i%8;
				if(x==7){
					stickBlocks[i]=0x07;
					break;
				}
				if(i<7){
					stickBlocks[i]=0x05;
					break;
				}
				stickBlocks[i]=0x08;
				break;
			case 0x04:
				if(i==63){
					stickBlocks[i]=0x00;
					break;
				}

				x=i%8;
				if(x==0){
					stickBlocks[i]=0x02;
					break;
				}

				if(i==7){
					stickBlocks[i]=0x05;
					break;
				}

				if(x==7){
					stickBlocks[i]=0x00;
					break;
				}

				y=i/8;
				if(y==7){
					stickBlocks[i]=0x08+2;
					break;
				}

				stickBlocks[i]=0x08+1;
				break;
			case 0x05:
				x=i%8;
				if(x==0){
					stickBlocks[i]=0x05;
					break;
				}
				if(x==7){
					stickBlocks[i]=0x03;
					break;
				}
				stickBlocks[i]=0x08+2;
				break;
			case 0x06:
				if(i==63){
					if(stickBlocks[i-8-1]==0){
						stickBlocks[i]=19;
						break;
					}
					stickBlocks[i]=4;
					break;
				}

				x=i%8;
				if(x==7){
					stickBlocks[i]=0x01;
					break;
				}

				if(i>56){
					stickBlocks[i]=0x05;
					break;
				}

				stickBlocks[i]=0x02;
				break;
			case 0x07:
				x=i%8;
				if(x==7){
					if(stickBlocks[i+8-1]==0 && stickBlocks[i-8-1]==0){
						stickBlocks[i]=22;
						break;
					}
					if(stickBlocks[i+8-1]==0){
						stickBlocks[i]=17;
						break;
					}
					if(stickBlocks[i-8-1]==0){
						stickBlocks[i]=19;
						break;
					}
					stickBlocks[i]=4;
					break;
				}
				stickBlocks[i]=0x05;
				break;
			case 0x08:
				if(i==0){
					stickBlocks[i]=0x01;
					break;
				}
				if(i<8){
					stickBlocks[i]=0x00;
					break;
				}
				if(i==56){
					stickBlocks[i]=0x07;
					break;
				}
				if(i>56){
					stickBlocks[i]=0x06;
					break;
				}

				x=i%8;
				if(x==0){
					stickBlocks[i]=0x08+5;
					break;
				}
				stickBlocks[i]=0x08+4;
				break;
			case 0x09:
				if(i==0){
					if(stickBlocks[i+8+1]==0){
						stickBlocks[i]=16;
						break;
					}
					stickBlocks[i]=4;
					break;
				}
				x=i%8;
				if(x==0){
					stickBlocks[i]=0x07;
					break;
				}
				if(i<7){
					stickBlocks[i]=0x03;
					break;
				}
				stickBlocks[i]=0x06;
				break;
			case 0x0a:
				if(i<8){
					stickBlocks[i]=0x01;
					break;
				}
				if(i>56){
					stickBlocks[i]=0x07;
					break;
				}
				stickBlocks[i]=0x08+5;
				break;
			case 0x0b:
				if(i<8){
					if(stickBlocks[i+8-1]==0 && stickBlocks[i+8+1]==0){
						stickBlocks[i]=20;
						break;
					}
					if(stickBlocks[i+8-1]==0){
						stickBlocks[i]=17;
						break;
					}
					if(stickBlocks[i+8+1]==0){
						stickBlocks[i]=16;
						break;
					}
					stickBlocks[i]=4;
					break;
				}
				stickBlocks[i]=0x07;
				break;
			case 0x0c:
				if(i==56){
					if(stickBlocks[i-8+1]==0){
						stickBlocks[i]=18;
						break;
					}
					stickBlocks[i]=4;
					break;
				}
				x=i%8;
				if(x==0){
					stickBlocks[i]=0x01;
					break;
				}
				if(i>56){
					stickBlocks[i]=0x03;
					break;
				}
				stickBlocks[i]=0x00;
				break;
			case 0x0d:
				x=i%8;
				if(x==0){
					if(stickBlocks[i+8+1]==0 && stickBlocks[i-8+1]==0){
						stickBlocks[i]=23;
						break;
					}
					if(stickBlocks[i+8+1]==0){
						stickBlocks[i]=16;
						break;
					}
					if(stickBlocks[i-8+1]==0){
						stickBlocks[i]=18;
						break;
					}
					stickBlocks[i]=4;
					break;
				}
				stickBlocks[i]=0x03;
				break;
			case 0x0e:
				if(i>56){
					if(stickBlocks[i-8-1]==0 && stickBlocks[i-8+1]==0){
						stickBlocks[i]=21;
						break;
					}
					if(stickBlocks[i-8-1]==0){
						stickBlocks[i]=19;
						break;
					}
					if(stickBlocks[i-8+1]==0){
						stickBlocks[i]=18;
						break;
					}
					stickBlocks[i]=4;
					break;
				}
				stickBlocks[i]=0x01;
				break;
			case 0x0f:		// 뭉텅이임...... 블록과 블록의 이음새를 엮어주는 것임..
				// Here x is reused as a corner mask with the same bit values as stickBlockCorner.
				// The row and column guards keep the diagonal reads on the board.
				if(i<8){
					x=0;
				}else{
					x=0;
					if(i%8>0 && stickBlocks[i-8-1]==0){
						x|=0x08;
					}
					if(i%8<7 && stickBlocks[i-8+1]==0){
						x|=0x20;
					}
				}
				if(i<56){
					if(i%8>0 && stickBlocks[i+8-1]==0){
						x|=0x02;
					}
					if(i%8<7 && stickBlocks[i+8+1]==0){
						x|=0x80;
					}
				}
				if(x==0){
					stickBlocks[i]=4;
				}else if(x==0xa0){
					stickBlocks[i]=23;
				}else if(x==0x0a){
					stickBlocks[i]=22;
				}else if(x==0x28){
					stickBlocks[i]=21;
				}else if(x==0x82){
					stickBlocks[i]=20;
				}else if(x==0x08){
					stickBlocks[i]=19;
				}else if(x==0x20){
					stickBlocks[i]=18;
				}else if(x==0x02){
					stickBlocks[i]=17;
				}else if(x==0x80){
					stickBlocks[i]=16;
				}else{
					stickBlocks[i]=4;
				}
				break;
			}
			// Shifts every tile number up by one so that even tile 0 stays nonzero, since
			// stickBlocks[i]==0 means "not stuck" everywhere else.
			stickBlocks[i]++;
		}
	}

	/**
	 * Only works in procState 0 or 6. Maps a touch to a cell, e.g. touch_x=sx+185 gives column 2,
	 * and touch_y=sy-100 gives row 1. Touches outside sx..ex or ey..sy are rejected rather than
	 * clamped.
	 */
	public boolean CheckCursorTouch(int touch_x, int touch_y)
	{
		int ret;
		int kk;
		int x;
		int y;

		if(procState!=0 && procState!=6){
			return false;
		}

		bTouch=true;
		if(touch_x<sx){
			bTouch=false;
			ret=-1;
		}else if(touch_x>ex){
			bTouch=false;
			ret=-1;
		}else{
			ret=(touch_x-sx)/90;
			if(ret<0 || ret>=8){
				bTouch=false;
			}
		}
		x=ret;

		if(touch_y>sy){
			bTouch=false;
			ret=-1;
		}else if(touch_y<ey){
			bTouch=false;
			ret=-1;
		}else{
			ret=(sy-touch_y)/90;
			if(ret<0 || ret>=8){
				bTouch=false;
			}
		}
		y=ret;

		if(bTouch==false){
			return false;
		}
		InitIdleHelp();
		kk=y*8+x;

		// In procState 6 the selected item decides which cells may be picked. This branch always
		// returns true once the touch lands on the board.
		if(procState==6){
			switch(Applet.gameItem.GetCurSelect()){
				case 1:
					if(stickBlocks[kk]==0){
						if(block[kk].kind!=9 &&
								block[kk].state<6){
							if(kk==cursor){
								CursorSelect(-1, -1);
							}else if(kk==Applet.gameItem.changeCursor){
								if(Applet.gameItem.changeCursor>=0){
									if(block[Applet.gameItem.changeCursor].kind>=0 &&
											block[Applet.gameItem.changeCursor].kind<7){
										block[Applet.gameItem.changeCursor].ChangeFace(0, 0); // 해체중......
									}
								}
								Applet.gameItem.changeCursor=-1;
								Sound.SetEf(7, 3);
							}else{
								if(cursor<0){
									CursorSelect(x, y);
									lastRelaseCursor=kk;
								}else{
									if(Applet.gameItem.changeCursor<0){
										Applet.gameItem.changeCursor=kk;
										if(block[Applet.gameItem.changeCursor].kind>=0 &&
												block[Applet.gameItem.changeCursor].kind<7) {
											block[Applet.gameItem.changeCursor].ChangeFace(2, 300); // 변신중......
											block[Applet.gameItem.changeCursor].offset_y-=20;
										}
										Sound.SetEf(1, 2);
									}
								}
							}
						}
					}
					break;
				case 0:
					if(stickBlocks[kk]==0){
						if(block[kk].kind!=8 &&
								block[kk].kind!=7 &&
								block[kk].state<6){
							CursorSelect(x, y);
							lastRelaseCursor=kk;
						}
					}
					break;
				case 2:
					if(stickBlocks[kk]==0){
						if(block[kk].kind!=8 &&
								block[kk].kind!=7 &&
								block[kk].kind!=9 &&
								block[kk].state<6){
							CursorSelect(x, y);
							lastRelaseCursor=kk;
						}
					}
					break;
			}
			return true;
		}else{
			if(!CheckBlockMove(kk, true)){
				bTouch=false;
				return false;
			}
		}

		cursor_before_x=cursor_x;
		cursor_before_y=cursor_y;

		// Touching a kind 7 or 8 block sets it off at once without a swap and moves to procState
		// 5.
		if(block[kk].kind==7 || block[kk].kind==8){
			block[kk].ChangeState(7);
			Sound.SetEf(1, 2);
			SetBackBlockChange(kk, 0);
			lastRelaseCursor=kk;
			bTouch=false;
			InitCursor();
			ChangeProcState(5);
			return true;
		}

		if(cursor_x<0||cursor_y<0){
			CursorSelect(x, y);
			Sound.SetEf(1, 2);
			return true;
		}

		if(cursor_x==x && cursor_y==y){
			CursorSelect(-1, -1);
			Sound.SetEf(2, 2);
			return false;
		}
		// cursor_before_x was just set to cursor_x, so this tests whether the new cell is in the
		// cursor's column. The direction codes passed to SwapNeighbor are: 0 row up (y+1), 2 row
		// down, 1 column left, 3 column right.
		if(cursor_before_x==x){
			if(cursor_y>0 && y==cursor_y-1){
				ret=2;
			}else if(cursor_y<7 && y==cursor_y+1){
				ret=0;
			}else{
				ret=-1;
			}
		}else if(cursor_y==y){
			if(cursor_x>0 && x==cursor_x-1){
				ret=1;
			}else if(cursor_x<7 && x==cursor_x+1){
				ret=3;
			}else{
				ret=-1;
			}
		}else{
			ret=-1;
		}

		if(ret>=0){
			SwapNeighbor(ret);
			lastRelaseCursor=kk;
			Sound.SetEf(8, 1);
			return true;
		}else{
			// A touch that is not next to the cursor moves the selection there instead of
			// swapping.
			CursorSelect(x, y);
		}

		return false;
	}

	public boolean CheckCursorDrag(int touch_x, int touch_y)
	{
		int ret;
		
		if(procState!=0){
			return false;
		}

		if(TouchScreen.bTouch==false){
			return false;
		}

		if(cursor_x<0 || cursor_y<0){
			return false;
		}

		// Drags of 10 px or less are ignored. Angles in the gaps between the four 60-degree
		// windows also do nothing, so diagonal drags never swap.
		if(TouchScreen.dragLength<=10){
			return false;
		}

		ret=-1;
		if(TouchScreen.dragAngle>60 && TouchScreen.dragAngle<120){
			ret=0;
		}else if(TouchScreen.dragAngle>240 && TouchScreen.dragAngle<300){
			ret=2;
		}else if(TouchScreen.dragAngle>150 && TouchScreen.dragAngle<210){
			ret=1;
		}else if(TouchScreen.dragAngle>330||TouchScreen.dragAngle<30){
			ret=3;
		}

		if(ret<0){
			return false;
		}

		ret=SwapNeighbor(ret);
		// A negative result from SwapNeighbor leaves lastRelaseCursor as it was.
		if(ret>=0){
			lastRelaseCursor=ret;
		}
		// Clears the touch so the same drag cannot start a second swap on the next frame.
		TouchScreen.bTouch=false;
		Applet.KeyPressReset();
		Sound.SetEf(8, 1);
		return true;
	}
	
	public void UpdateGame()
	{
		if(dragSignTick>0){
			dragSignTick--;
		}

		cursorTick++;

		UpdateBack();
		UpdateBlocks();
		UpdateMatchBlocks();
		blockPattern.Update();
		boardWater.Update();

		UpdateProcState();
	}

	/**
	 * Only state 0 resets the chain count. Other states keep counting the chain.
	 */
	public void ChangeChainState(int state)
	{
		chainState=state;
		chainStateTick=0;

		if(state==0){
			chainCnt=0;
		}
	}

	public int CheckMatchStart_Drag()
	{
		int ret;

		ret=FindBlockMatches_Draged();

		return ret;
	}

	public int CheckMatchStart_FallOver()
	{
		int ret;

		ret=FindBlockMatches_All();

		return ret;
	}

	/**
	 * Swaps contents through the shared tempBlock, so each array slot keeps its own object.
	 */
	public void Exchange2Blocks(PuzzleBlk b1, PuzzleBlk b2)
	{
		tempBlock.Copy(b1);
		b1.Copy(b2);
		b2.Copy(tempBlock);
	}

	public void UpdateBlocks()
	{
		int i;

		if(procState!=8){
			for(i=0; i<64; i++){
				block[i].Update(false);
			}
		}else{
			for(i=0; i<64; i++){
				block[i].Update(true);
			}
		}
	}

	public void UpdateBack()
	{ 
		int i;

		for(i=0; i<64; i++){
			// Negative entries are countdowns that rise by one each frame until they reach 0.
			if(backBlocks[i]<0){
				backBlocks[i]++;
			}
		}
	}

	/**
	 * Unlike CheckCursorTouch, this clamps out-of-board positions to column 0..7 instead of
	 * rejecting them.
	 */
	public int GetX_BlockIndex(int x)
	{
		int ret;

		ret=(x-sx)/90;

		if(ret<0){
			ret=0;
		}
		if(ret>7){
			ret=7;
		}

		return ret;
	}

	public int GetY_BlockIndex(int y)
	{
		int ret;

		ret=(sy-y)/90;

		if(ret<0){
			ret=0;
		}
		if(ret>7){
			ret=7;
		}

		return ret;
	}

	public int GetPosX_BlockIndex(int n)
	{
		return block_sx+(n%8)*90;
	}

	public int GetPosX_BlockIndex_x(int x)
	{
		return block_sx+x*90;
	}

	public int GetPosY_BlockIndex(int n)
	{
		return block_sy-((int)(n/8))*90;
	}

	public int GetPosY_BlockIndex_y(int y)
	{
		return block_sy-y*90;
	}

	/**
	 * Scans from last_y down toward row 0. It skips the cursor cell and stuck cells, and returns
	 * -1 if no empty cell is found.
	 */
	public int GetFirstEmptyBlockByLineFormTop(int x, int last_y)
	{
		int i;

		for(i=last_y; i>=0; i--){
			if(block[i*8+x].kind<0 && i*8+x!=cursor && stickBlocks[i*8+x]==0){
				break;
			}
		}

		return i;
	}

	public int GetFirstStickBlockFromTop(int x, int last_y)
	{
		int i;

		for(i=last_y; i>=0; i--){
			if(stickBlocks[i*8+x]!=0){
				return i;
			}
		}

		return -1;
	}

	public int GetFirstNotStickBlockFromTop(int x, int last_y)
	{
		int i;

		for(i=last_y; i>=0; i--){
			if(stickBlocks[i*8+x]==0){
				return i;
			}
		}

		return -1;
	}

	/**
	 * Returns 8 when no stuck cell lies at or above last_y.
	 */
	public int GetFirstStickBlockFromBottom(int x, int last_y)
	{
		int i;

		for(i=last_y; i<8; i++){
			if(stickBlocks[i*8+x]!=0){
				return i;
			}
		}

		return i;
	}

	/**
	 * Returns 8 when every cell from last_y to row 7 is stuck.
	 */
	public int GetFirstNotStickBlockFromBottom(int x, int last_y)
	{
		int i;

		for(i=last_y; i<8; i++){
			if(stickBlocks[i*8+x]==0){
				return i;
			}
		}

		return i;
	}

	public int GetEmptyBlockAtLine(int x)
	{
		return GetEmptyBlockAtLine(x, 0, 7);
	}

	public int GetEmptyBlockAtLine(int x, int start_y, int end_y)
	{
		int count;
		int y;
		int i;

		count=0;

		// Only the lower bound of start_y and the upper bound of end_y are clamped. If start_y is
		// greater than end_y, the count is 0.
		if(start_y<0){
			start_y=0;
		}

		if(end_y>=8){
			end_y=7;
		}

		for(y=start_y; y<=end_y; y++){
			i=y*8+x;
			if(stickBlocks[i]==0){
				if(block[i].kind<0){
					count++;
				}
			}
		}

		return count;
	}

	public int GetStickBlockAtLine(int x)
	{
		return GetStickBlockAtLine(x, 0, 7);
	}

	public int GetStickBlockAtLine(int x, int start_y, int end_y)
	{
		int count;
		int y;
		int i;

		count=0;

		if(start_y<0){
			start_y=0;
		}

		if(end_y>=8){
			end_y=7;
		}

		for(y=start_y; y<=end_y; y++){
			i=y*8+x;
			if(stickBlocks[i]!=0){
				count++;
			}
		}

		return count;
	}
}
