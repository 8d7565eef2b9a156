package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.ClbMath;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.KeyAniManager;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;
import com.ellator.game.animpicpuzz.lib.stVector2;

public class Game_Puzzle_Aqua implements GameInterface
{
	public CheckBlock			checkDrag			= new CheckBlock();
	public MatchedBlockManager	matchBlockManager	= new MatchedBlockManager();
	public PuzzleBlk[]			block				= new PuzzleBlk[64];

	/**
	 * Runs one item effect, chosen by kind (4, 20, 21, 22 or 23), over the shared 64-block board.
	 * tick counts calls to Update, and state moves the effect through its phases.
	 */
	public class ItemManager {
		public int		applyCnt;
		public byte		blockIndex;
		public int		blocksCnt;
		public byte		kind;
		public int		param;
		public byte		state;
		public byte		step;
		public int		tick;

		public int		blocks[]		= new int[30];
		public int[]	blocks_tick		= new int[30];
		public int[]	blocks_param	= new int[30];
		public int[]	blocks_param2	= new int[30];
		stVector2	calcVec = new stVector2();

		/**
		 * Advances the effect by one tick. Returns 1 only once its last phase has waited more than
		 * 20 ticks (kind 4) or 10 ticks (the others), and 0 on every other call.
		 */
		public int Update()
		{
			tick++;

			switch(kind)
			{
				case 4:
				{
					// 번개가 닿은 블럭 터트리기
					for (int i = 0; i < this.blocksCnt; i++)
					{
						// A bolt's counter starts at 1 and rises once per tick. It explodes
						// exactly once, on the tick it reaches 12, and Paint draws the bolt only
						// for counts 1 to 11.
						if (this.blocks_tick[i] > 0)
						{
							this.blocks_tick[i]++;
							if (this.blocks_tick[i] == 12)
							{
								LightingSmallBomb(this.blocks[i]);
							}
						}
					}

					if (state == 0)
					{
						// 8 tick 마다 번개 하나씩 시작
						if (tick % 8 == 1)
						{
							if (step < this.blocksCnt)
							{
								this.blocks_tick[step] = 1;
								step++;
								Sound.SetEf(19, step + 2);
								return 0;
							}
							ChangeState(1);
						}
						return 0;
					}
					if (state == 1)
					{
						int doneCnt = 0;
						for (int i = 0; i < this.blocksCnt; i++)
						{
							// Each count passes 12 one tick after its explosion, so this phase
							// ends only when every bolt has exploded.
							if (this.blocks_tick[i] > 12)
							{
								doneCnt++;
							}
						}
						if (doneCnt >= this.blocksCnt)
						{
							ChangeState(2);
						}
						return 0;
					}
					if (state == 2 && tick > 20)
					{
						return 1;
					}
					return 0;
				}

				case 20:
					if (state == 0)
					{
						if (tick % 5 == 4)
						{
							int		i, sbi, minVal = 10000, minDis;
							// Ties on distance keep the lowest index, because the comparison is
							// strict.
							for (i = 0, sbi = -1; i < 64; i++)
							{
								if (GameMain.gamePuzzle_aqua.block[i].kind == this.param && GameMain.gamePuzzle_aqua.block[i].fence == 0 && GameMain.gamePuzzle_aqua.block[i].ice == 0)
								{
									// 아이템 자신의 블럭에 닿으면 그 블럭을 가져간다
									if (i == this.blockIndex) break;
									minDis = ClbMath.Distance2D(GameMain.gamePuzzle_aqua.block[i].x, GameMain.gamePuzzle_aqua.block[i].y, GameMain.gamePuzzle_aqua.block[this.blockIndex].x, GameMain.gamePuzzle_aqua.block[this.blockIndex].y);
									if (minDis < minVal)
									{
										minVal		= minDis;
										sbi			= i;
									}
								}
							}
							// The loop only stops early at the item's own block. In that case the
							// item's own block is taken instead of the nearest one.
							if (i < 64) sbi = i;

							if (sbi < 0)
							{
								// 같은 종류의 블럭이 없다면, 아이템 소멸.....
								ChangeState(1);
							}
							else
							{
								if (GameMain.gamePuzzle_aqua.block[sbi].special > 0 && GameMain.gamePuzzle_aqua.block[sbi].special < 6)
								{
									// 같은 종류를 가져갈 경우 특수효과 처리.......
									GameMain.gamePuzzle_aqua.matchBlockManager.AddSpecialArrow(GameMain.gamePuzzle_aqua.block[sbi].special, sbi);
								}
								this.blocks[this.blocksCnt]			= GameMain.gamePuzzle_aqua.block[sbi].kind;
								// This sum equals the taken block's own x, so the flight starts
								// where that block stood.
								this.blocks_param[this.blocksCnt]	= GameMain.gamePuzzle_aqua.block[this.blockIndex].x + (GameMain.gamePuzzle_aqua.block[sbi].x - GameMain.gamePuzzle_aqua.block[this.blockIndex].x);
								this.blocks_param2[this.blocksCnt]	= GameMain.gamePuzzle_aqua.block[this.blockIndex].y + (GameMain.gamePuzzle_aqua.block[sbi].y - GameMain.gamePuzzle_aqua.block[this.blockIndex].y);
								this.blocks_tick[this.blocksCnt]	= 0;
								this.blocksCnt++;
								applyCnt++;

								// 해당 블럭 ---> 제거 연출
								GameMain.gamePuzzle_aqua.block[sbi].kind			= -1;
								GameMain.gamePuzzle_aqua.block[sbi].init();
								GameMain.gamePuzzle_aqua.checkDrag.AddChangeBlockIndex(sbi);
								GameMain.gameMission_aqua.AddScore(GameData_Aqua.GetBlockBaseScore());
								GameMain.gameEvent.Set(0, 5, GameMain.gamePuzzle_aqua.block[sbi].x, GameMain.gamePuzzle_aqua.block[sbi].y - 50, GameData_Aqua.GetBlockBaseScore(), 0, 0, 0, 0);
							}
						}
					}
					else if (state == 1)
					{
						if (tick % 5 == 4)
						{
							int i;
							for (i = 63; i >= 0; i--)
							{
								// Scans from index 63 downward and releases only one fenced or
								// iced block of the same kind every 5 ticks.
								if (GameMain.gamePuzzle_aqua.block[i].kind == this.param && (GameMain.gamePuzzle_aqua.block[i].fence != 0 ||  GameMain.gamePuzzle_aqua.block[i].ice != 0) && GameMain.gamePuzzle_aqua.block[i].state < 6)
								{
									GameMain.gamePuzzle_aqua.block[i].ChangeState(8);
									break;
								}
							}

							if (i < 0)
							{
								// 처리 블럭이 없으면......
								ChangeState(2);
							}
						}
					}
					else if (state == 2)
					{
						// 블럭이 날라가는.....
						if (this.blocksCnt == 0)
						{
							ChangeState(3);
						}
					}
					else if (state == 3)
					{
						// 아이템 파괴....
						if (tick > 10)
						{
							return 1;
						}
					}

					for (int i = 0; i < this.blocksCnt; i++)
					{
						this.blocks_tick[i]++;
						// A step is at most 30 pixels, so a block within 30 snaps onto the target
						// first. It is removed on the next tick, once its position matches
						// exactly.
						if (ClbMath.Distance2D(this.blocks_param[i], this.blocks_param2[i], GameMain.gamePuzzle_aqua.block[this.blockIndex].x, GameMain.gamePuzzle_aqua.block[this.blockIndex].y) < 30)
						{
							// 폭팔
							if (this.blocks_param[i] == GameMain.gamePuzzle_aqua.block[this.blockIndex].x && this.blocks_param2[i] == GameMain.gamePuzzle_aqua.block[this.blockIndex].y)
							{
								// 소멸
								if (this.param < 6)
								{
									// 미션에서 감소....
									int k = GameMain.gameMission_aqua.CheckMission(this.param + 1);
									if (k >= 0) GameMain.moveApplyEffect.AddMoveApplyEffect(GameMain.gamePuzzle_aqua.block[this.blockIndex].x, GameMain.gamePuzzle_aqua.block[this.blockIndex].y, GameMain.gameMission_aqua.GetMIssionPosX(k), GameMain.gameMission_aqua.GetMIssionPosY(), 3, k, this.param + 1, 1, 0, 0);
									GameMain.sceneControl_aqua.MakeAnimals(this.param, 1);
								}

								// The last entry is moved into this slot, and i is stepped back so
								// the moved entry is still processed this tick.
								this.blocks[i]			= this.blocks[this.blocksCnt - 1];
								this.blocks_param[i]	= this.blocks_param[this.blocksCnt - 1];
								this.blocks_param2[i]	= this.blocks_param2[this.blocksCnt - 1];
								this.blocks_tick[i]		= this.blocks_tick[this.blocksCnt - 1];
								this.blocksCnt--;
								i--;
								continue;
							}
							else
							{
								// 튕겨주기...
								this.blocks_param[i]	= GameMain.gamePuzzle_aqua.block[this.blockIndex].x;
								this.blocks_param2[i]	= GameMain.gamePuzzle_aqua.block[this.blockIndex].y;
							}
						}
						else
						{
							// 이동
							int iSpeed = this.blocks_tick[i] << 1;
							if (iSpeed > 30) iSpeed = 30;
							// The direction is normalised in fixed point and scaled by iSpeed
							// before converting back to pixels.
							this.calcVec.x = cons.FIX(GameMain.gamePuzzle_aqua.block[this.blockIndex].x - this.blocks_param[i]);
							this.calcVec.y = cons.FIX(GameMain.gamePuzzle_aqua.block[this.blockIndex].y - this.blocks_param2[i]);
							ClbMath.NormalVector2D_fast(this.calcVec);
							this.blocks_param[i]	+= cons.UNFIX(this.calcVec.x * iSpeed);
							this.blocks_param2[i]	+= cons.UNFIX(this.calcVec.y * iSpeed);
						}
					}
					break;

				case 21:
					if (state == 0)
					{
						if (tick % 5 == 4)
						{
							for (int i = 63; i >= 0; i--)
							{
								// Only one block, kind 6 or fenced, is released every 5 ticks. The
								// scan runs from index 63 downward.
								if (GameMain.gamePuzzle_aqua.block[i].kind == 6 && GameMain.gamePuzzle_aqua.block[i].state < 6)
								{
									GameMain.gamePuzzle_aqua.block[i].ChangeState(8);
									return 0;
								}
								else if (GameMain.gamePuzzle_aqua.block[i].fence != 0 && GameMain.gamePuzzle_aqua.block[i].state < 6)
								{
									GameMain.gamePuzzle_aqua.block[i].ChangeState(8);
									return 0;
								}
							}

							// 처리할 블럭이 없으면.....
							ChangeState(1);
						}
					}
					else if (state == 1)
					{
						if (tick > 10)
						{
							return 1;
						}
					}
					break;

				case 22:
					if (state == 0)
					{
						if (tick > 10)
						{
							// The item's own index is passed as both blocks of the pair.
							GameMain.gamePuzzle_aqua.CheckBlockItemApply(this.blockIndex, this.blockIndex);
							ChangeState(1);
							applyCnt = 1;
						}
					}
					else if (state == 1)
					{
						// 아이템 파괴....
						if (tick > 10)
						{
							return 1;
						}
					}
					break;

				case 23:
					if (state == 0)
					{
						// 두 블럭이 서로의 자리로 이동 (blocks[0,1]: 블럭 인덱스, [2,3]: 종류, [4,5]: 펜스, [6,7]: 특수, [8,9]: 얼음, [10,11]: 도착)
						for (int n = 0; n < 2; n++)
						{
							this.blocks_tick[n]++;
							// A pair member that has arrived keeps its copied board data and is
							// not moved again.
							if (this.blocks[10 + n] != 0) continue;

							// blocks_param and blocks_param2 hold the current position at [0,1]
							// and the destination at [2,3]. This differs from the layout of
							// blocks.
							if (ClbMath.Distance2D(this.blocks_param[n], this.blocks_param2[n], this.blocks_param[2 + n], this.blocks_param2[2 + n]) < 30)
							{
								if (this.blocks_param[n] == this.blocks_param[2 + n] && this.blocks_param2[n] == this.blocks_param2[2 + n])
								{
									// 도착하면 블럭 정보 교체
									GameMain.gamePuzzle_aqua.block[this.blocks[n]].init();
									GameMain.gamePuzzle_aqua.block[this.blocks[n]].kind		= (short) this.blocks[2 + n];
									GameMain.gamePuzzle_aqua.block[this.blocks[n]].fence	= (byte) this.blocks[4 + n];
									GameMain.gamePuzzle_aqua.block[this.blocks[n]].special	= (byte) this.blocks[6 + n];
									GameMain.gamePuzzle_aqua.block[this.blocks[n]].ice		= (byte) this.blocks[8 + n];
									this.blocks[10 + n] = 1;
									GameMain.gamePuzzle_aqua.checkDrag.AddChangeBlockIndex(this.blocks[n]);
								}
								else
								{
									this.blocks_param[n]	= this.blocks_param[2 + n];
									this.blocks_param2[n]	= this.blocks_param2[2 + n];
								}
							}
							else
							{
								// 이동
								int iSpeed = this.blocks_tick[n] << 1;
								if (iSpeed > 30) iSpeed = 30;
								this.calcVec.x = cons.FIX(this.blocks_param[2 + n] - this.blocks_param[n]);
								this.calcVec.y = cons.FIX(this.blocks_param2[2 + n] - this.blocks_param2[n]);
								ClbMath.NormalVector2D_fast(this.calcVec);
								this.blocks_param[n]	+= cons.UNFIX(this.calcVec.x * iSpeed);
								this.blocks_param2[n]	+= cons.UNFIX(this.calcVec.y * iSpeed);
							}
						}

						// The item finishes only after both blocks have landed.
						if (this.blocks[10] > 0 && this.blocks[11] > 0)
						{
							ChangeState(1);
						}
					}
					else if (state == 1)
					{
						if (tick > 10)
						{
							return 1;
						}
					}
					break;
			}
			return 0;
		}

		/**
		 * Draws the item effect for the current kind. Kinds 21 and 22 draw nothing here.
		 */
		public void	Paint()
		{
			int		i;
			switch(kind)
			{
				case 4:
					for (i = 0; i < blocksCnt; i++)
					{
						if (blocks_tick[i] > 0 && blocks_tick[i] < 12)
						{
							KeyAniManager.Paint_OP_Container_Ani(GameMain.aniLightning, blocks_tick[i], GameMain.gamePuzzle_aqua.GetPosX_BlockIndex(blocks[i]), GameMain.gamePuzzle_aqua.GetPosY_BlockIndex(blocks[i]),  0, 100, 100, 0, 0, 0, 0, 0xFF000000);
						}
					}

					for (i = 0; i < 64; i++)
					{
						// 특수 블록일 경우...
						if (GameMain.gamePuzzle_aqua.block[i].blockInfo == 1)
						{
							if (GameMain.gamePuzzle_aqua.block[i].face == 2)
							{
								KeyAniManager.Paint_OP_Container_Ani(GameMain.aniRotLight, this.tick, GameMain.gamePuzzle_aqua.GetPosX_BlockIndex(i), GameMain.gamePuzzle_aqua.GetPosY_BlockIndex(i), 0, 100, 100, 0, 0, 0, 0, 0xFF000000);
							}
						}
					}
					break;

				case 20:
					// The pulse runs from 100 down to 0 and back every 20 ticks. For example, tick
					// 0 gives 100 and tick 10 gives 0.
					PixelOp.set(Applet.gPixelOp, 4, cons.ABS(10 - tick % 20) * 10, 0xFFFFFF00);
					Graph.DrawImageRotate(GameMain.imgBlkEff_Hole, GameMain.gamePuzzle_aqua.block[blockIndex].x, GameMain.gamePuzzle_aqua.block[blockIndex].y, 0, 0, 0, 1, 1, Applet.tick * 10, 0, 0, Applet.gPixelOp);
					for (i = 0; i < blocksCnt; i++)
					{
						if (param < 7)
							Graph.DrawImage(Applet.imgAquaBlock[param], blocks_param[i], blocks_param2[i], 0, 2, 0, 1, 1, 0, null);
						else
						{
							myImage img = null;
							// Kinds 7, 8 and 9 use images 7, 8 and 11. Any other kind of 7 or more
							// draws nothing.
							switch (param)
							{
								case 7:
									img = Applet.imgAquaBlock[7];
									break;
								case 8:
									img = Applet.imgAquaBlock[8];
									break;
								case 9:
									img = Applet.imgAquaBlock[11];
									break;
							}
							if (img != null)	Graph.DrawImage(img, blocks_param[i], blocks_param2[i], 0, 0, 0, 1, 1, 0, null);
						}
					}
					break;

				case 23:
					if (blocks[2] < 7)
						Graph.DrawImage(Applet.imgAquaBlock[blocks[2]], blocks_param[0], blocks_param2[0], 0, 2, 0, 1, 1, 0, null);
					else
					{
						myImage img = null;
						switch (blocks[2])
						{
							case 7:
								img = Applet.imgAquaBlock[7];
								break;
							case 8:
								img = Applet.imgAquaBlock[8];
								break;
							case 9:
								img = Applet.imgAquaBlock[11];
								break;
						}
						if (img != null)	Graph.DrawImage(img, blocks_param[0], blocks_param2[0], 0, 0, 0, 1, 1, 0, null);
					}

					if (blocks[4] > 0)
					{
						Graph.DrawImage(Applet.imgAquaBlock[9], blocks_param[0], blocks_param2[0], 0, 0, 0, 1, 1, 0, null);
					}
					if (blocks[6] > 0)
					{
						// Special values start at 1, so the frame is special minus one.
						Graph.DrawImage(GameMain.imgBlockBombDir, blocks_param[0] + 30, blocks_param2[0] - 30, blocks[6] -1, 0, 0, 1, 1, 0, null);
					}

					if (blocks[3] < 7)
						Graph.DrawImage(Applet.imgAquaBlock[blocks[3]], blocks_param[1], blocks_param2[1], 0, 2, 0, 1, 1, 0, null);
					else
					{
						myImage img = null;
						switch (blocks[3])
						{
							case 7:
								img = Applet.imgAquaBlock[7];
								break;
							case 8:
								img = Applet.imgAquaBlock[8];
								break;
							case 9:
								img = Applet.imgAquaBlock[11];
								break;
						}
						if (img != null) Graph.DrawImage(img, blocks_param[1], blocks_param2[1], 0, 0, 0, 1, 1, 0, null);
					}

					if (blocks[5] > 0)
					{
						Graph.DrawImage(Applet.imgAquaBlock[9], blocks_param[1], blocks_param2[1], 0, 0, 0, 1, 1, 0, null);
					}
					if (blocks[7] > 0)
					{
						Graph.DrawImage(GameMain.imgBlockBombDir, blocks_param[1] + 30, blocks_param2[1] - 30, blocks[7] -1, 0, 0, 1, 1, 0, null);
					}
					break;
			}

		}
	}
};
