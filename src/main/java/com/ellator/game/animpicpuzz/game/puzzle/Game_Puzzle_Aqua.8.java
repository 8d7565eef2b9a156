package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.stVector2;

/**
 * Puzzle board state and drawing for one mode. The board is 8x8, stored row-major: index = row * 8
 * + column. Cells with kind 9, a fence or a nonzero stickBlocks entry are kept out of shuffles and
 * random swaps.
 */
public class Game_Puzzle_Aqua implements GameInterface {

    public int superMode;

    public BoardWater boardWater = new BoardWater();
    public ItemManager itemManager = new ItemManager();

    public int board_cy;

    /**
     * Nonzero marks a stuck cell, which the refill and shuffle code never moves.
     */
    public short[] stickBlocks;
    public PuzzleBlk[] block = new PuzzleBlk[64];
    public PuzzleBlk[] spareBlock;

    public int procState, procState_tick;

    public int floatNoMatchCnt;

    public int idleHelpDir;
    public int idleHelpIndex;
    public int idleTick;

    public int matchBlockCnt;

    public int cursor;
    public int cursorTick;

    public MatchBlocks[] matchBlock;
    public MatchedBlockManager matchBlockManager = new MatchedBlockManager();

    /**
     * Blocks used first by Falling_NoMatch; only the first floatNoMatchCnt entries are read.
     */
    public FloatBlk[] floatNoMatch;

    public int sy;
    public int ey;
    public int procStep;

    // Fills empty cells column by column: first with the prepared floating blocks,
    // then by swapping in randomly chosen movable blocks.
    int Falling_NoMatch() {
        
        int floating = 0;
        int i, k;

        for (i = 0; i < 8; i++) {
            for (k = 0; k < 8; k++) {
                // The outer loop walks columns (i); the inner loop walks rows (k) from the top.
                int pos = k * 8 + i;

                if ((this.block[pos].kind < 0) && (this.stickBlocks[pos] == 0)) {
                    break;
                }
            }

            // The column has no empty, free cell, so nothing is filled.
            if (k >= 8) {
                continue;
            }

            for (; k < 8; k++) {
                int pos = k * 8 + i;

                if ((this.block[pos].kind < 0) && (this.stickBlocks[pos] == 0)) {
                    if (floating < this.floatNoMatchCnt) {
                        this.block[pos].ChangeBlockDirect(this.floatNoMatch[floating]);
                        floating++;
                        continue;
                    }

                    int nTag;
                    // This must find at least one other cell that is not kind 9, not fenced and
                    // not stuck, or it never ends. The picked cell's kind is not checked, so it
                    // may be another empty cell.
                    do {
                        nTag = ClbUtil.Rand(64);
                    } while ((nTag == pos) || (this.block[nTag].kind == 9) || (this.block[nTag].fence != 0) || (this.stickBlocks[nTag] != 0));

                    Exchange2Blocks(this.block[pos], this.block[nTag]);
                }
            }
        }

        return floating;
    }

    // Builds a shuffled index table; empty and stuck cells keep their own index.
    public void MixArrayExtBox(int[] src) {
        int[] backup = new int[60];
        int i, k, n;

        k = 0;
        n = 0;
        for (i = 0; i < 64; i++) {
            if ((this.block[i].kind != 9) && (this.stickBlocks[i] == 0)) {
                src[i] = i;
                continue;
            }

            backup[k] = i;
            k++;
            src[i] = -1;
        }

        for (i = 0; i < 64; i++) {
            if (src[i] < 0) {
                continue;
            }
            int t2 = ClbUtil.Rand(64);
            // Swapping only with movable slots keeps src a permutation of the movable indices.
            if (src[t2] < 0) {
                continue;
            }

            int t1 = src[i];
            src[i] = src[t2];
            // Indices are below 64, so the byte cast keeps the value.
            src[t2] = (byte) t1;
        }

        for (; n < k; n++) {
            src[backup[n]] = backup[n];
        }
    }

    /**
     * Rearranges the free blocks, then refills until FindBlockMatches_NoMatch reports no matches.
     * Always returns 0.
     */
    public int MixNoMatchesBlock() {
        int[] bufMix = new int[64];
        int[] drawX = new int[64];
        int[] drawY = new int[64];
        MixArrayExtBox(bufMix);

        int n;

        // Copy into spareBlock first: bufMix[j] may be a cell already written in this pass, so
        // copying straight into block would read overwritten data. Each cell keeps its own screen
        // offset.
        for (int j = 0; j < 64; j++) {
            // A pair is skipped if either end is kind 9 or fenced. The same test is repeated in
            // the next loops so they touch the same cells.
            if (this.block[j].kind == 9 || this.block[j].fence > 0 || this.block[bufMix[j]].kind == 9 || this.block[bufMix[j]].fence > 0) {
                continue;
            }

            this.spareBlock[j].CopyEx(this.block[bufMix[j]], false);
            this.spareBlock[j].offset_x = this.block[j].offset_x;
            this.spareBlock[j].offset_y = this.block[j].offset_y;
            drawX[j] = this.block[j].offset_x;
            drawY[j] = this.block[j].offset_y;
        }

        for (int j = 0; j < 64; j++) {
            if (this.block[j].kind == 9 || this.block[j].fence > 0 || this.block[bufMix[j]].kind == 9 || this.block[bufMix[j]].fence > 0) {
                continue;
            }

            this.block[j].Copy(this.spareBlock[j]);
        }

        // Remove any matches the shuffle produced
        while (true) {
            n = FindBlockMatches_NoMatch();

            if (n > 0) {
                Falling_NoMatch();
            } else {
                break;
            }
        }

        // Puts back the offsets saved in the first pass, and clears the spare slots.
        for (int j = 0; j < 64; j++) {
            if (this.block[j].kind != 9 && this.block[j].fence <= 0 && this.block[bufMix[j]].kind != 9 && this.block[bufMix[j]].fence <= 0) {
                this.spareBlock[j].InitAll();
                this.block[j].offset_x = drawX[j];
                this.block[j].offset_y = drawY[j];
            }
        }

        return 0;
    }

    // Looks for a move that makes a match, starting at a random cell.
    // Returns the block to move (direction in idleHelpDir) or -1 if none.
    public int CheckNoMatchesBlock() {
        int n = ClbUtil.Rand(8);
        int m = ClbUtil.Rand(8);

        for (int i = n; i < n + 8; i++) {
            for (int j = m; j < m + 8; j++) {
                int x = j % 8;
                int y = i % 8;
                int k = y * 8 + x;

                // Only kinds 0..6 can form hint matches.
                if ((this.block[k].kind < 0) || (this.block[k].kind >= 7)) {
                    continue;
                }
                // Vertical pair k, k+8: look for a third block next to row y+2, or below it. The
                // y, x guards keep every index inside 0..63 (k+24 needs y < 5).
                if ((y < 6) && (this.block[k].kind == this.block[(k + 8)].kind)) {
                    if ((x > 0) && (this.block[(k + 8 * 2 - 1)].kind == this.block[k].kind) && (CheckBlockMove(k + 8 * 2 - 1, true)) && (CheckBlockMove(k + 8 * 2, true))) {
                        this.idleHelpDir = 3;
                        return k + 8 * 2 - 1;
                    }

                    if ((x < 7) && (this.block[(k + 8 * 2 + 1)].kind == this.block[k].kind) && (CheckBlockMove(k + 8 * 2 + 1, true)) && (CheckBlockMove(k + 8 * 2, true))) {
                        this.idleHelpDir = 1;
                        return k + 8 * 2 + 1;
                    }

                    if ((y < 5) && (this.block[(k + 8 * 3)].kind == this.block[k].kind) && (CheckBlockMove(k + 8 * 3, true)) && (CheckBlockMove(k + 8 * 2, true))) {
                        this.idleHelpDir = 2;
                        return k + 8 * 3;
                    }

                }

                // Vertical gap k, _, k+16: a block beside row y+1 can slide into the gap.
                if ((y < 6) && (this.block[(k + 8 * 2)].kind == this.block[k].kind)) {
                    if ((x < 7) && (this.block[(k + 8 + 1)].kind == this.block[k].kind) && (CheckBlockMove(k + 8 + 1, true)) && (CheckBlockMove(k + 8, true))) {
                        this.idleHelpDir = 1;
                        return k + 8 + 1;
                    }

                    if ((x > 0) && (this.block[(k + 8 - 1)].kind == this.block[k].kind) && (CheckBlockMove(k + 8 - 1, true)) && (CheckBlockMove(k + 8, true))) {
                        this.idleHelpDir = 3;
                        return k + 8 - 1;
                    }

                }

                if ((y > 1) && (this.block[k].kind == this.block[(k - 8)].kind)) {
                    if ((x > 0) && (this.block[(k - 8 * 2 - 1)].kind == this.block[k].kind) && (CheckBlockMove(k - 8 * 2 - 1, true)) && (CheckBlockMove(k - 8 * 2, true))) {
                        this.idleHelpDir = 3;
                        return k - 8 * 2 - 1;
                    }

                    if ((x < 7) && (this.block[(k - 8 * 2 + 1)].kind == this.block[k].kind) && (CheckBlockMove(k - 8 * 2 + 1, true)) && (CheckBlockMove(k - 8 * 2, true))) {
                        this.idleHelpDir = 1;
                        return k - 8 * 2 + 1;
                    }

                    if ((y > 2) && (this.block[(k - 8 * 3)].kind == this.block[k].kind) && (CheckBlockMove(k - 8 * 3, true)) && (CheckBlockMove(k - 8 * 2, true))) {
                        this.idleHelpDir = 0;
                        return k - 8 * 3;
                    }

                }

                // Horizontal pair k-1, k: look for a third block next to column x-2, or left of
                // it.
                if ((x > 1) && (this.block[k].kind == this.block[(k - 1)].kind)) {
                    if ((y < 7) && (this.block[(k + 8 * 1 - 2)].kind == this.block[k].kind) && (CheckBlockMove(k + 8 * 1 - 2, true)) && (CheckBlockMove(k - 2, true))) {
                        this.idleHelpDir = 2;
                        return k + 8 * 1 - 2;
                    }

                    if ((y > 0) && (this.block[(k - 8 * 1 - 2)].kind == this.block[k].kind) && (CheckBlockMove(k - 8 * 1 - 2, true)) && (CheckBlockMove(k - 2, true))) {
                        this.idleHelpDir = 0;
                        return k - 8 * 1 - 2;
                    }

                    if ((x > 2) && (this.block[(k - 3)].kind == this.block[k].kind) && (CheckBlockMove(k - 3, true)) && (CheckBlockMove(k - 2, true))) {
                        this.idleHelpDir = 3;
                        return k - 3;
                    }

                }

                // Horizontal gap k-2, _, k: a block above or below column x-1 can slide in.
                if ((x > 1) && (this.block[(k - 2)].kind == this.block[k].kind)) {
                    if ((y < 7) && (this.block[(k + 8 * 1 - 1)].kind == this.block[k].kind) && (CheckBlockMove(k + 8 * 1 - 1, true)) && (CheckBlockMove(k - 1, true))) {
                        this.idleHelpDir = 2;
                        return k + 8 * 1 - 1;
                    }

                    if ((y > 0) && (this.block[(k - 8 * 1 - 1)].kind == this.block[k].kind) && (CheckBlockMove(k - 8 * 1 - 1, true)) && (CheckBlockMove(k - 1, true))) {
                        this.idleHelpDir = 0;
                        return k - 8 * 1 - 1;
                    }

                }

                if ((x < 6) && (this.block[k].kind == this.block[(k + 1)].kind)) {
                    if ((y < 7) && (this.block[(k + 8 * 1 + 2)].kind == this.block[k].kind) && (CheckBlockMove(k + 8 * 1 + 2, true)) && (CheckBlockMove(k + 2, true))) {
                        this.idleHelpDir = 2;
                        return k + 8 * 1 + 2;
                    }

                    if ((y > 0) && (this.block[(k - 8 * 1 + 2)].kind == this.block[k].kind) && (CheckBlockMove(k - 8 * 1 + 2, true)) && (CheckBlockMove(k + 2, true))) {
                        this.idleHelpDir = 0;
                        return k - 8 * 1 + 2;
                    }

                    if ((x < 5) && (this.block[(k + 3)].kind == this.block[k].kind) && (CheckBlockMove(k + 3, true)) && (CheckBlockMove((k + 2), true))) {
                        this.idleHelpDir = 1;
                        return k + 3;
                    }

                }

            }

        }

        return -1;
    }

    public void UpdateMatchBlocks() {
        int i;
        new stVector2();
        
        // A finished entry is replaced by the last one, so order is not kept. The entry moved into
        // slot i is not updated until the next call.
        for (i = 0; i < matchBlockCnt; i++) {
            if (this.matchBlock[i].Update() > 0) {
                matchBlockCnt -= 1;
                if (i != matchBlockCnt) {
                    this.matchBlock[i].Copy(this.matchBlock[matchBlockCnt]);
                }
            }
        }
    }

    public void DrawMatchBlocks() {
        for (int i=0; i < matchBlockCnt; i++) {
            // State 1 fades in at 80 per tick, state 2 holds 180, and other states fade out at 60
            // per tick.
            if (this.matchBlock[i].state == 1) {
                PixelOp.set(Applet.gPixelOp,1,(this.matchBlock[i].tick * 80), -16777216L);
            } else if (this.matchBlock[i].state == 2) {
                PixelOp.set(Applet.gPixelOp,1,(3 * 60), -16777216L);
            } else {
                PixelOp.set(Applet.gPixelOp,1,((3 - this.matchBlock[i].tick) * 60), -16777216L);
            }

            if (this.matchBlock[i].blockKind < 7) {
            Graph.DrawImageRotateZoom(Applet.imgEffSpot, this.matchBlock[i].cx, this.matchBlock[i].cy,
                    0, 0, 0, 150, 150, 1, 1,
                    (this.matchBlock[i].tick * 5), 0, 0, Applet.gPixelOp);
            }
        }
    }    

    public void PaintGame(int y) {

        DrawBoard(y);
        DrawBlocks(y);


        int i;

        for (i = 0; i < this.boardWater.waterDropCount; i++) {

            if (this.boardWater.waterDrop[i].state != 0) {
                // Falling drops fade from 200 at tick 0 to 0 at tick 5. Other drops stay at 200.
                PixelOp.set(Applet.gPixelOp_2,1,((5 - this.boardWater.waterDrop[i].tick) * 40), -16777216L);
            } else {
                PixelOp.set(Applet.gPixelOp_2,1,(200), -16777216L);
            }

            Graph.DrawImage(GameMain.imgWaterDrop,
                    cons.UNFIX(this.boardWater.waterDrop[i].x),
                    cons.UNFIX(this.boardWater.waterDrop[i].y) + y,
                    this.boardWater.waterDrop[i].size, 0, 0, 1, 1, 0, Applet.gPixelOp_2);

        }


        if (this.idleHelpIndex >= 0) {
            int nX = GetPosX_BlockIndex(this.idleHelpIndex);
            int nY = GetPosY_BlockIndex(this.idleHelpIndex);

            // The arrow shows for the first 40 of every 120 ticks.
            int nTick = this.idleTick % 120;
            
            // Bubble alpha pulses between 120 and 180 over 60 ticks.
            PixelOp.set(Applet.gPixelOp,1,((120 + cons.ABS (30 - Applet.tick % 60) * 2)), -16777216L);
            Graph.DrawImage(GameMain.imgBlkEff_HelpBubble, nX, nY + 2, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);

            if (nTick < 40) {
                PixelOp.set(Applet.gPixelOp,1,(Graph.ALPHA_MAX - nTick * 6), -16777216L);

                // The arrow starts 45 px out on the side opposite the move and drifts 1 px per
                // tick further out.
                switch (idleHelpDir) {
                    case 0:
                        Graph.DrawImage(Applet.imgArrowHorz, nX, nY - 45 - nTick, 0, 0, 0, 1, 1, 3, Applet.gPixelOp);
                        break;
                    case 1:
                        Graph.DrawImage(Applet.imgArrowHorz, nX - 45 - nTick, nY, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
                        break;
                    case 2:
                        Graph.DrawImage(Applet.imgArrowHorz, nX, nY + 45 + nTick, 0, 0, 0, 1, 1, 5, Applet.gPixelOp);
                        break;
                    case 3:
                        Graph.DrawImage(Applet.imgArrowHorz, nX + 45 + nTick, nY, 0, 0, 0, 1, 1, 1, Applet.gPixelOp);
                        break;
                }

            }

        }
        if (this.cursor >= 0) {
            int size = 100;
            PuzzleBlk blk = block[cursor];
            if (this.cursorTick >= 0) {

                Graph.DrawImage(GameMain.imgBlockSelect, GetPosX_BlockIndex(this.cursor), GetPosY_BlockIndex(this.cursor), 0, 0, 0, 1, 1, 0, null);
            } else {
                // A negative cursorTick grows the frame: -5 gives size 120 at alpha ALPHA_MAX -
                // 250.
                size = (100 - (this.cursorTick << 2));
                PixelOp.set(Applet.gPixelOp, 1, (Graph.ALPHA_MAX +(50 * this.cursorTick)), -16777216L);
                Graph.DrawImageScale(GameMain.imgBlockSelect, GetPosX_BlockIndex(this.cursor), GetPosY_BlockIndex(this.cursor), 0, 0, 0, size, size, 1, 1, 0, 0, Applet.gPixelOp);

            }

        }

        if (this.procState == 6) {
            if (Applet.gameItem.GetCurSelect() == 1) {
                if (Applet.gameItem.changeCursor >= 0) {
                    Graph.DrawImage(GameMain.imgBlockSelect, GetPosX_BlockIndex(Applet.gameItem.changeCursor),
                            GetPosY_BlockIndex(Applet.gameItem.changeCursor), 0, 0, 0, 1, 1, 0, null);
                }

            }

        }

        if (this.procState == 4) {
            this.matchBlockManager.Paint();

        } else if (this.procState == 7) {
            this.itemManager.Paint();
        }

        if (this.procState == 8) {
            if ((this.procStep == 0) || (this.procStep == 1)) {
                if ((this.procState == 0) && (this.procState_tick < 5)) {
                    PixelOp.set(Applet.gPixelOp, 1, this.procState_tick * 30, -16777216L);
                } else if ((this.procState == 1) && (this.procState_tick > 55)) {
                    PixelOp.set(Applet.gPixelOp, 1, (30 - this.procState_tick) * 30, -16777216L);
                } else {
                    PixelOp.set(Applet.gPixelOp, 1, 160, -16777216L);
                }

                // Darkens the band from ey down to sy.
                Graph.FillRect_Ex(0, this.ey, Graph.lcd_w, this.sy - this.ey, 0, 0, 0, Applet.gPixelOp);

                y = this.board_cy;

                Applet.gPixelOp.kind = 0;

                int w, h;

                // Entry squash: tick 0 gives w 150, h 25, easing to 100x100 by tick 5. Ticks
                // 56..60 run the same squash in reverse.
                if (this.procState_tick < 5) {
                    
                    PixelOp.set(Applet.gPixelOp_2, 4, (5 - this.procState_tick) * 60, -1L);

                    h = 100 - (5 - this.procState_tick) * 15;
                    w = 100 + (5 - this.procState_tick) * 10;
                } else if (this.procState_tick > 55) {

                    PixelOp.set(Applet.gPixelOp_2, 4, Graph.ALPHA_MAX - (60 - this.procState_tick) * 60, -1L);
                    h = 100 - (this.procState_tick - 55) * 15;
                    w = 100 + (this.procState_tick - 55) * 10;
                } else {
                    w = 100;
                    h = 100;
                    Applet.gPixelOp_2.kind = 0;
                }

                // procStep selects the frame, 0 or 1.
                Graph.DrawImageScale(GameMain.imgTxtNoMatch, Graph.lcd_cw, y, this.procStep, 0, 0, w, h, 1, 1, 0, 0, Applet.gPixelOp_2);
            }

        } else if (this.procState == 9) {
            if ((this.procState == 0) && (this.procState_tick < 5)) {
                PixelOp.set(Applet.gPixelOp, 1, this.procState_tick * 30, -16777216L);
            } else if ((this.procState == 2) && (this.procState_tick > 25)) {
                PixelOp.set(Applet.gPixelOp, 1, (30 - this.procState_tick) * 30, -16777216L);
            } else {
                PixelOp.set(Applet.gPixelOp, 1, 160, -16777216L);
            }

            Graph.FillRect_Ex(0, this.ey, Graph.lcd_w, this.sy - this.ey, 0, 0, 0, Applet.gPixelOp);

            if ((this.procStep == 0) || (this.procStep == 1)) {
                y = this.board_cy;

                int nWidth = 100;
                int nHeight = 100;
                Applet.gPixelOp.kind = 0;

                if (this.procState_tick < 5) {
                    PixelOp.set(Applet.gPixelOp, 4, (5 - this.procState_tick) * 60, -1L);

                    nHeight = 100 - (5 - this.procState_tick) * 15;
                    nWidth = 100 + (5 - this.procState_tick) * 10;
                }

                // Only step 0 plays the exit squash.
                if ((this.procStep == 0) && (this.procState_tick > 55)) {
                    nHeight = 100 - (this.procState_tick - 55) * 15;
                    nWidth += (this.procState_tick - 55) * 10;
                    PixelOp.set(Applet.gPixelOp, 4, Graph.ALPHA_MAX - (60 - this.procState_tick) * 60, -1L);
                }

                Graph.DrawImageScale(GameMain.imgGameMissionClear, Graph.lcd_cw, y, this.procStep, 0, 0, nWidth, nHeight, 1, 1, 0, 0, Applet.gPixelOp);
            } else if (this.procStep == 2) {
                if (this.procState_tick > 20) {
                    PaintMissionClearNeon(428);
                }

                y = this.board_cy;

                // Over 20 ticks the image shrinks to 60% and moves from the centre toward x = 2 *
                // lcd_cw - 60, y = 428. The integer division runs first, so the end point can be
                // up to 19 px short.
                int nScale = 100 - this.procState_tick * 2;

                Applet.gPixelOp.kind = 0;

                if (this.procState_tick > 15) {
                    // Fades out from tick 16 (alpha 200) to tick 20 (alpha 0).
                    PixelOp.set(Applet.gPixelOp, 1, (20 - this.procState_tick) * 50, -16777216L);
                }

                Graph.DrawImageScale(GameMain.imgGameMissionClear,
                        Graph.lcd_cw + (Graph.lcd_cw - 60) / 20 * this.procState_tick,
                        y - (y - 428) / 20 * this.procState_tick, 1, 0, 0, nScale, nScale, 1, 1, 0, 0,
                        Applet.gPixelOp);
            }
        }

        if (this.superMode > 0) {
            PaintMissionClearNeon(428);
        }

    }

    public void PaintMissionClearNeon(int y) {
        // Tiles frames 5..7 every 18 px from lcd_w - 91 leftward until x reaches -10. The frame
        // advances every 3 ticks.
        for (int i = Graph.lcd_w - 91; i > -10; i -= 90 / 5) {
            Graph.DrawImage(GameMain.imgGameMissionClear, i, y, (Applet.tick % 9) / 3 + 5, 0, 0, 0, 2, 0, null);
        }

        Graph.DrawImage(GameMain.imgGameMissionClear, Graph.lcd_w, y, (Applet.tick % 9) / 3 + 2, 0, 0, 2, 2, 0, null);
    }

    public void PaintMissionClearNeon(int x, int y) {
        Graph.DrawImage(GameMain.imgMissionClearBoard, x, y, 0, (Applet.tick % 9) / 3, 0, 1, 1, 0, null);
    }

}
