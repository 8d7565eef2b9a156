package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.lib.ClbUtil;

/**
 * Board logic for the aqua puzzle: an 8x8 grid indexed row * 8 + column, with blocks that leave
 * the grid tracked per column as float blocks.
 */
public class Game_Puzzle_Aqua implements GameInterface
{
	public int sy;										// ステージ描画位置
	public BoardWater boardWater = new BoardWater();	// ステージ背景アニメ
	
	// ステージ情報
	public short stickBlocks[];
	public int block_sy;								// ブロック描画位置
	
	// 特殊ブロック
	public int blkEx_trap;								// 特殊ブロック TRAP
	/**
	 * GetNewBlockCnt value at the last trap firing.
	 */
	public int blkExStack_trap;							// 特殊ブロック TRAP
	public int blkExCnt_trap;							// 特殊ブロック TRAP カウント
	public int blkEx_ice;								// 特殊ブロック ICE
	public int blkExStack_ice;							// 特殊ブロック ICE
	public int blkExCnt_ice;							// 特殊ブロック ICE カウント
	public int blkExMax_trap;							// 特殊ブロック TRAP MAX
	public int blkExMax_ice;							// 特殊ブロック ICE MAX
	
	public short newExBlock[];							// 特殊ブロック
	public int newExBlockParam[];						// 特殊ブロック　パラメーター
	
	// 浮遊ブロック
	public FloatBlk floatBlockLine[][];					// 浮遊ブロック
	/**
	 * Number of used entries in each floatBlockLine column.
	 */
	public int floatBlockLineCnt[];						// 浮遊ブロック終端
	
	// ステージブロック
	public PuzzleBlk block[] = new PuzzleBlk[64];		// ブロック
	
	/**
	 * Lifts unsupported blocks into float lists, slides neighbours diagonally into gaps, refills
	 * columns from the top and sorts each list by y. Returns the number of float entries created.
	 */
	public int CheckFloatBlock()
	{
		int i,j,k;
		int w1;
		int fCnt = 0;
		int fBlockCreateCntArray[] = new int[8];
		
		// 浮遊ブロックを取り出す
		// 取り出したブロックはブロックが存在しない状態にする
		for(j=0;j<8;j++)
		{
			w1 = 7;
			while(w1 >= 0)
			{
				int idx1 = GetFirstEmptyBlockByLineFormTop(j,w1);	// 現在の位置から、上からの空きブロックを検索
				int idx2 = GetFirstStickBlockFromTop(j,idx1);		// 空きブロックの上から、固着しているブロックを取得
				if(idx2 < 0)										// 固着ブロックが存在しない場合
				{
					k = idx1;
					while(k >= 0)									// 空のブロック位置より上のブロックを計算する
					{
						// 浮遊チェック
						w1 = (k * 8 + j);
						
						// Only existing, unstuck blocks with state below 6 float; the copy is
						// taken before the cell is cleared with kind -1.
						if(0 <= block[w1].kind && block[w1].state < 6 && 0 == stickBlocks[w1])
						{
							floatBlockLine[j][floatBlockLineCnt[j]].Set(block[w1]);
							floatBlockLine[j][floatBlockLineCnt[j]].blockIndex = 100;
							floatBlockLineCnt[j]++;
							block[w1].ChangeBlockDirect(-1, 0 ,0);
							
							fCnt++;
							fBlockCreateCntArray[j]++;
						}
						
						// チェック終了
						
						if(newExBlock[w1] >= 7)
						{
							// An ex-block is released only while its column array has room;
							// otherwise it stays in newExBlock.
							if(floatBlockLineCnt[j] < floatBlockLine[j].length)
							{
								floatBlockLine[j][floatBlockLineCnt[j]].Set(newExBlock[w1],block[w1].x,block[w1].y,0,0,0,0,0,newExBlockParam[w1],0,0,0);
								floatBlockLine[j][floatBlockLineCnt[j]].blockIndex = 100;
								newExBlock[w1] = 0;
								newExBlockParam[w1] = 0;
								floatBlockLineCnt[j]++;
								fCnt++;
							}
						}
						k--;
					}
					break;
				}
				else
				{
					k = idx1;
					while(k > idx2)									// 固着なブロックと空きブロックの間のブロックを計算する
					{
						// 浮遊チェック
						w1 = (k * 8 + j);
						
						if(0 <= block[w1].kind && block[w1].state < 6 && 0 == stickBlocks[w1])
						{
							floatBlockLine[j][floatBlockLineCnt[j]].Set(block[w1]);
							floatBlockLine[j][floatBlockLineCnt[j]].blockIndex = 100;
							floatBlockLineCnt[j]++;
							block[w1].ChangeBlockDirect(-1, 0 ,0);
							
							fCnt++;
							fBlockCreateCntArray[j]++;
						}
						
						// チェック終了
						
						if(newExBlock[w1] >= 7)
						{
							if(floatBlockLineCnt[j] < floatBlockLine[j].length)
							{
								floatBlockLine[j][floatBlockLineCnt[j]].Set(newExBlock[w1],block[w1].x,block[w1].y,0,0,0,0,0,newExBlockParam[w1],0,0,0);
								floatBlockLine[j][floatBlockLineCnt[j]].blockIndex = 100;
								newExBlock[w1] = 0;
								newExBlockParam[w1] = 0;
								floatBlockLineCnt[j]++;
								fCnt++;
							}
						}
						k--;
					}
					
					w1 = GetFirstNotStickBlockFromTop(j, idx2);
				}
			}
		}
		
		// A column is skipped as soon as no stuck block or no gap is left below row 8.
		int idx_target = 0;
		// 落下判定
		for(i=0;i<8;i++)
		{
			j = 0;
			while(j < 8)
			{
				int idx1 = GetFirstStickBlockFromBottom(i, j);
				if(idx1 >= 8)
				{
					break;
				}
				j = GetFirstNotStickBlockFromBottom(i,idx1);
				if(j >= 8)
				{
					break;
				}
				int idx2 = j;
				// 空白数
				int stick_idx = GetFirstStickBlockFromBottom(i, idx2);
				int block_cnt = GetNormalBlockCntAtLine(i, idx2, stick_idx - 1) + GetFloatBlockCntAtLine(i);
				int space_cnt = stick_idx - idx2;
				// If the normal blocks in the gap plus this column's float blocks can fill it,
				// nothing needs to slide in; j already points past the gap, so continue still
				// advances.
				if(block_cnt >= space_cnt)
				{
					continue;
				}
				
				// 落下判定する段数（最大2段）
				int chk_cnt = space_cnt - (block_cnt + 1);
				if(chk_cnt > 1)
				{
					chk_cnt = 1;
				}
				
				for (k = chk_cnt; k >= 0; k--)
				{
					int line = idx2 + k;
					int idx_block = line * 8 + i;
					
					// A cell that already has a float block heading for it is left alone.
					if(CheckFlaotLineAtIndex(idx_block) >= 0)
					{
						continue;
					}
					
					boolean falling_flag = false;
					int float_col = -1;								// 移動元の浮遊ブロック列
					int float_idx = -1;								// 移動元の浮遊ブロック番号
					
					final int dir = GetLeftRightUpperStick(idx_block);
					
					switch (dir)
					{
					case -2:
						{
							idx_target = idx_block + 1;
							// The i < 7 test must come first: at column 7, idx_block + 1 is the
							// next row's column 0, or 64 on the last row.
							if ((i < 7) && (0 == stickBlocks[idx_target]))
							{
								if (CheckFlaotLineAtIndex(idx_block) < 0)
								{
									int col = i + 1;
									int idx3 = FindFloatBlockArroundCell(col, line);
									if (idx3 >= 0)
									{
										int idx4 = FindEmptyCellFromBottomIncludeFloat(col, line);
										
										// A float block is borrowed from the neighbour column only
										// when that column has no empty cell of its own.
										if (idx4 < 0 && CanBlockMove(idx_target, idx_block))
										{
											float_idx = FindFloatBlockArroundCell(col, line);
											float_col = col;
											idx_target = -1;
											falling_flag = true;
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								if ((i < 7))
								{
									if (0 == stickBlocks[idx_target])
									{
										if (block[idx_target].kind >= 0 && block[idx_target].state < 6)
										{
											int idx3 = CheckHole(idx_target, 3);
											if (idx3 >= 0)
											{
												if (CanBlockMove(idx_target, idx_block))
												{
													falling_flag = true;
												}
											}
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								if (i > 0)
								{
									// idx_target is still idx_block + 1 here, so this is the cell
									// left of idx_block.
									int idx3 = idx_target - 2;
									if ((0 == stickBlocks[idx3]) && CheckFlaotLineAtIndex(idx_block) < 0)
									{
										int col = i - 1;
										int idx4 = FindFloatBlockArroundCell(col, line);
										
										if (idx4 >= 0)
										{
											int idx5 = FindEmptyCellFromBottomIncludeFloat(col, line);
											
											if (idx5 < 0 && CanBlockMove(idx3, idx_block))
											{
												float_idx = FindFloatBlockArroundCell(col, line);
												float_col = col;
												idx_target = -1;
												falling_flag = true;
											}
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								if (i > 0)
								{
									int idx3 = idx_target - 2;
									if ((0 == stickBlocks[idx3]))
									{
										if (block[idx3].kind >= 0 && block[idx3].state < 6)
										{
											int idx4 = CheckHole(idx3, 1);
											
											if (idx4 >= 0)
											{
												if (CanBlockMove(idx3, idx_block))
												{
													falling_flag = true;
													idx_target -= 2;
												}
											}
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								idx_target = -1;
							}
						}
						break;
					case -1:
						{
							idx_target = idx_block - 1;
							if (i > 0)
							{
								if ((0 == stickBlocks[idx_target]))
								{
									if (CheckFlaotLineAtIndex(idx_block) < 0)
									{
										int col = i - 1;
										int idx3 = FindFloatBlockArroundCell(col, line);
										
										if (idx3 >= 0)
										{
											int idx4 = FindEmptyCellFromBottomIncludeFloat(col, line);
											
											if (idx4 < 0 && CanBlockMove(idx_target, idx_block))
											{
												float_idx = FindFloatBlockArroundCell(col, line);
												float_col = col;
												idx_target = -1;
												falling_flag = true;
											}
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								// i > 0 is tested first so a cell in column 0 never reads
								// idx_block - 1.
								if (i > 0 && 0 == stickBlocks[idx_target])
								{
									if (block[idx_target].kind >= 0 && block[idx_target].state < 6)
									{
										int idx3 = CheckHole(idx_target, 1);
										if (idx3 >= 0)
										{
											if (CanBlockMove(idx_target, idx_block))
											{
												falling_flag = true;
											}
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								if (i < 7)
								{
									int idx3 = idx_target + 2;
									if ((0 == stickBlocks[idx3]))
									{
										if (CheckFlaotLineAtIndex(idx_block) < 0)
										{
											int col = i + 1;
											int idx4 = FindFloatBlockArroundCell(col, line);
											
											if (idx4 >= 0)
											{
												int idx5 = FindEmptyCellFromBottomIncludeFloat(col, line);
												
												if (idx5 < 0 && CanBlockMove(idx3, idx_block))
												{
													float_idx = FindFloatBlockArroundCell(col, line);
													float_col = col;
													falling_flag = true;
													idx_target = -1;
												}
											}
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								if (i < 7)
								{
									int idx3 = idx_target + 2;
									if ((0 == stickBlocks[idx3]))
									{
										if (block[idx3].kind >= 0 && block[idx3].state < 6)
										{
											int idx4 = CheckHole(idx3, 3);
											
											if (idx4 >= 0)
											{
												if (CanBlockMove(idx3, idx_block))
												{
													falling_flag = true;
													idx_target += 2;
												}
											}
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								idx_target = -1;
							}
						}
						break;
					case 1:
						{
							// 左上のブロック
							line--;
							idx_target = line * 8 + i - 1;
							if (i > 0)
							{
								if (CheckFlaotLineAtIndex(idx_block) < 0)
								{
									int col = i - 1;
									int idx3 = FindFloatBlockArroundCell(col, line);
									if (idx3 >= 0)
									{
										int idx4 = FindEmptyCellFromBottomIncludeFloat(col, line);
										
										if (idx4 < 0 && CanBlockMove(idx_target, idx_block))
										{
											float_idx = FindFloatBlockArroundCell(col, line);
											float_col = col;
											idx_target = -1;
											falling_flag = true;
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								if (i > 0 && block[idx_target].kind >= 0 && block[idx_target].state < 6 && 0 == stickBlocks[idx_target])
								{
									int idx3 = CheckHole(idx_target, 1);
									if (idx3 >= 0)
									{
										if (CanBlockMove(idx_target, idx_block))
										{
											falling_flag = true;
										}
									}
								}
							}
						}
						break;
					case 3:
						{
							// 右上のブロック
							line--;
							idx_target = line * 8 + i + 1;
							if (i < 7)
							{
								if (CheckFlaotLineAtIndex(idx_block) < 0)
								{
									int col = i + 1;
									int idx3 = FindFloatBlockArroundCell(col, line);
									if (idx3 >= 0)
									{
										int idx4 = FindEmptyCellFromBottomIncludeFloat(col, line);
										
										if (idx4 < 0 && CanBlockMove(idx_target, idx_block))
										{
											float_idx = FindFloatBlockArroundCell(col, line);
											float_col = col;
											idx_target = -1;
											falling_flag = true;
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								if (i < 7 && block[idx_target].kind >= 0 && block[idx_target].state < 6 && 0 == stickBlocks[idx_target])
								{
									int idx3 = CheckHole(idx_target, 3);
									if (idx3 >= 0)
									{
										if (CanBlockMove(idx_target, idx_block))
										{
											falling_flag = true;
										}
									}
								}
							}
						}
						break;
					default:
						break;
					}
					
					// 結果
					if (idx_target >= 0 && (falling_flag == true))
					{
						// 落下可能
						if (block[idx_target].state < 6 && 0 == stickBlocks[idx_target])
						{
							// An ex-block sitting in the empty cell takes priority: it is released
							// in place and the chosen neighbour block stays on the grid.
							if (newExBlock[idx_block] >= 7)
							{
								floatBlockLine[i][floatBlockLineCnt[i]].Set(newExBlock[idx_block], block[idx_block].x, block[idx_block].y,0,0,0,0,0,newExBlockParam[idx_block]);
								newExBlock[idx_block] = 0;
								newExBlockParam[idx_block] = 0;
								floatBlockLineCnt[i]++;
								fCnt++;
								fBlockCreateCntArray[i]++;
							}
							else if (block[idx_target].kind >= 0)
							{
								floatBlockLine[i][floatBlockLineCnt[i]].Set(block[idx_target]);
								floatBlockLine[i][floatBlockLineCnt[i]].x = block[idx_block].x;
								floatBlockLine[i][floatBlockLineCnt[i]].y = block[idx_block].y;
								
								// The slide animation starts 60 units off to the side (90 * 4 / 6
								// = 60, or -60 when the source column is left of i); the vertical
								// offset is set only when the rows differ and is otherwise left as
								// copied.
								floatBlockLine[i][floatBlockLineCnt[i]].offset_x = ((idx_target % 8) < i) ? -90 : 90;
								floatBlockLine[i][floatBlockLineCnt[i]].offset_x = (floatBlockLine[i][floatBlockLineCnt[i]].offset_x * 4 / 6);
								if((idx_target / 8) < (idx_block / 8))
								{
									floatBlockLine[i][floatBlockLineCnt[i]].offset_y = 90;
									floatBlockLine[i][floatBlockLineCnt[i]].offset_y = (floatBlockLine[i][floatBlockLineCnt[i]].offset_y * 4 / 6);
								}
								else if((idx_target / 8) > (idx_block / 8))
								{
									floatBlockLine[i][floatBlockLineCnt[i]].offset_y = -90;
									floatBlockLine[i][floatBlockLineCnt[i]].offset_y = (floatBlockLine[i][floatBlockLineCnt[i]].offset_y * 4 / 6);
								}
								floatBlockLineCnt[i]++;
								block[idx_target].ChangeBlockDirect(-1, 0 ,0);
								
								fCnt++;
								fBlockCreateCntArray[i]++;
							}
						}
					}
					else if(float_idx >= 0 && float_col >= 0)
					{
						// 隣の列の浮遊ブロックをこの列へ移す
						floatBlockLine[float_col][float_idx].offset_x += floatBlockLine[float_col][float_idx].x - block[idx_block].x;
						floatBlockLine[float_col][float_idx].offset_y += floatBlockLine[float_col][float_idx].y - block[idx_block].y;
						floatBlockLine[float_col][float_idx].x = block[idx_block].x;
						floatBlockLine[float_col][float_idx].y = block[idx_block].y;
						
						// The copy must be made before DeleteFloatBlockAtLine removes the source
						// entry; a moved block is not new, so fCnt is left unchanged.
						floatBlockLine[i][floatBlockLineCnt[i]].Copy(floatBlockLine[float_col][float_idx]);
						floatBlockLineCnt[i]++;
						fBlockCreateCntArray[i]++;
						
						DeleteFloatBlockAtLine(float_col, float_idx);
					}
				}
			}
		}
		
		int newBlockKind = 0;
		
		// ブロック補充
		for(j = 0; j < 8; j++)
		{
			int createCount = GetMakeNewFloatBlockFromBottom(j);
			
			if (createCount > 0)
			{
				for(i = 0; i < createCount; i++)
				{
					boolean trap_bomb_create_flag = false;
					boolean boomb_create_flag = false;
					
					// ブロック生成
					try
					{
						if(Applet.gameTutorial_aqua.tutorial != 0)
						{
							newBlockKind = Applet.gameTutorial_aqua.GetNewBlockByLine(j);
						}
						else if(GameMain.sceneControl_aqua.CheckEnemyIn())
						{
							switch(GameMain.sceneControl_aqua.enemy.type)
							{
							case 0:
								newBlockKind = 6;
								boomb_create_flag = false;
								break;
							case 1:
								newBlockKind = 9;
								boomb_create_flag = false;
								break;
							case 2:
								newBlockKind = GetNewBlock();
								trap_bomb_create_flag = true;
								if(newBlockKind >= 7)
								{
									newBlockKind = ClbUtil.Rand(5);
								}
								break;
							default:
								boomb_create_flag = false;
								break;
							}
						}
						else
						{
							newBlockKind = GetNewBlock();
							int gimmickControl = GameMain.sceneControl_aqua.CheckSceneObstructInGame();
							if( gimmickControl >= 0)
							{
								switch(gimmickControl)
								{
								case 0:
									newBlockKind = 9;
									break;
								case 1:
									boomb_create_flag = true;
									if(newBlockKind >= 7)
									{
										newBlockKind = ClbUtil.Rand(5);
									}
									break;
								case 2:
									boomb_create_flag = false;
									if(newBlockKind >= 7)
									{
										newBlockKind = ClbUtil.Rand(5);
									}
									trap_bomb_create_flag = true;
									break;
								default:
									boomb_create_flag = false;
									break;
								}
							}
							
							if (newBlockKind < 7 && blkEx_trap > 0 && blkExCnt_trap < blkExMax_trap)
							{
								k = GetNewBlockCnt();
								// The trap obstruct fires every blkEx_trap new blocks, counted
								// from the last firing, up to blkExMax_trap times; e.g. every 20
								// with the last firing at 40 fires again at 60.
								if (k - blkExStack_trap >= blkEx_trap)
								{
									blkExCnt_trap++;
									blkExStack_trap = k;
									GameMain.sceneControl_aqua.SceneObstructCreate(1);
								}
							}
							
							// Same rule for ice, but it is not fired for a spawn that is already a
							// bomb.
							if(false == boomb_create_flag && blkEx_ice > 0 && blkExCnt_ice < blkExMax_ice && newBlockKind < 7)
							{
								k = GetNewBlockCnt();
								if (k - blkExStack_ice >= blkEx_ice)
								{
									blkExCnt_ice++;
									blkExStack_ice = k;
									GameMain.sceneControl_aqua.SceneObstructCreate(2);
								}
							}
						}
					}
					catch (Exception e)
					{
						// 生成に失敗したブロックは補充しない
						continue;
					}
					
					try
					{
						// ブロック生成
						k = block_sy + 90;
						if(floatBlockLineCnt[j] > 0)
						{
							// A new block goes 70 below the last entry added to the column once
							// that entry is past block_sy + 45; e.g. block_sy 100 and last y 200
							// give y 270, while last y 120 keeps y 190.
							if(floatBlockLine[j][floatBlockLineCnt[j] - 1].y > (block_sy + 45))
							{
								k = floatBlockLine[j][floatBlockLineCnt[j] - 1].y + 70;
							}
						}
						
						// If the column array is full this index throws, and the block is dropped
						// without being counted.
						floatBlockLine[j][floatBlockLineCnt[j]].Set(newBlockKind, block[j].x, k, 0, boomb_create_flag ? 1 : 0, trap_bomb_create_flag ? 1 : 0, 0, 0, 0);
						floatBlockLineCnt[j]++;
						fCnt++;
						fBlockCreateCntArray[j]++;
						
						// 演出作成
						boardWater.WaterDropGroupCreate(block[j].x, sy + 20, 0, ClbUtil.Rand_2(10, 15), 0);
						
					}
					catch (Exception e)
					{
						// 設置失敗は無視する
					}
					
				}
			}
		}
		// 浮遊ブロックをY座標順に並べる
		for(i = 0; i < 8; i++)
		{
			if(floatBlockLineCnt[i] > 1)
			{
				SortFloatBlockLineByPosY(i);
			}
		}
		
		return fCnt;
	}

}
