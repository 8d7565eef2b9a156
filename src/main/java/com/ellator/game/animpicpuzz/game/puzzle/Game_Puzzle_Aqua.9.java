package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.KeyAniManager;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;

/**
 * Draws the Aqua puzzle board of 64 cells, the blocks on it and the blocks sliding along the 8
 * float lines, and scatters blocks for a shake.
 */
public class Game_Puzzle_Aqua implements GameInterface {
    public byte[] backBlocks;
    public short[] stickBlocks;
    public short[] stickBlockCorner;
    public PuzzleBlk[] block = new PuzzleBlk[64];

    public int sy, ey;  //整个黑色消失扫把效果的开始y 和 结束y坐标
    public int board_cx, board_cy;// 无旋转  中心点位置 图片中心点

    public int[] floatBlockLineCnt;
    public FloatBlk[][] floatBlockLine; //各方向滚动的list

    public void DrawBoard(final int screen_y_offset) {
        int i, x, y;

        Graph.DrawImage(GameMain.imgBoard, Graph.lcd_cw, sy + screen_y_offset,
                0, 0, 0,
                1, 2, 0, null);
        for (i = 0; i < 64; i++) {
            x = GetPosX_BlockIndex(i);
            y = GetPosY_BlockIndex(i) + screen_y_offset;

            if (backBlocks[i] == 1) { //背景方块
                Graph.DrawImage(Applet.imgAquaBlock[12], x, y, 0, 0, 0, 1, 1, 0, null);
            }
            else if (backBlocks[i] < 0) {//消除掉的地方绘制兰花效果
                // Negative values are animation frames: -16 plays frame 0 and -1 plays frame 15.
                KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_back, backBlocks[i] + 16, x, y, 0, 100, 100, 0, 0, 0, 0, 0xFF000000);
            }

            if (stickBlocks[i] > 0) {
                // stickBlocks is 1-based: 0 means no stick and n draws frame n - 1.
                Graph.DrawImage(GameMain.imgBoardStick, x, y, stickBlocks[i] - 1, 0, 0, 1, 1, 0, null);
            }

            if (stickBlockCorner[i] > 0) {
                // Corner bits: 2 top-left, 0x80 top-right, 0x08 bottom-left, 0x20 bottom-right;
                // each draws one 18x18 quarter of the corner image against the cell edge 45 pixels
                // from its center.
                if ((stickBlockCorner[i] & 2) == 2) {
                    Graph.DrawImagePart(GameMain.imgBoardStickCorner, x - 45, y - 45, 3 * 6, 3 * 6, 0, 0, 0, 0, 0, 0, 0, 0, null);
                }
                if ((stickBlockCorner[i] & 0x80) == 0x80) {
                    Graph.DrawImagePart(GameMain.imgBoardStickCorner, x + 45 - 3 * 6, y - 45, 3 * 6, 3 * 6, 3 * 6, 0, 0, 0, 0, 0, 0, 0, null);
                }
                if ((stickBlockCorner[i] & 0x08) == 0x08) {
                    Graph.DrawImagePart(GameMain.imgBoardStickCorner, x - 45, y + 45 - 3 * 6, 3 * 6, 3 * 6, 0, 3 * 6, 0, 0, 0, 0, 0, 0, null);
                }
                if ((stickBlockCorner[i] & 0x20) == 0x20) {
                    Graph.DrawImagePart(GameMain.imgBoardStickCorner, x + 45 - 3 * 6, y + 45 - 3 * 6, 3 * 6, 3 * 6, 3 * 6, 3 * 6, 0, 0, 0, 0, 0, 0, null);
                }
            }
        }
    }
    public void DrawBlocks(final int screen_y_offset) {
        int k, i;
        int d = 0;

        // From state 2 on, drawing is clipped to the band between ey and sy used by the sweep
        // effect.
        if (GameMain.gameState > 1) {
            Graph.SetClip(0, ey + screen_y_offset, Graph.lcd_w, sy - ey + screen_y_offset, 0, 0);
        }

        // Draw order decides overlap: from state 2 on cells draw from index 0 up, before that from
        // 63 down, so the opposite end lands on top.
        if (GameMain.gameState >= 2) {
            for (i = 0; i < 64; i++) {
                DrawBlock(i, screen_y_offset);
            }
        }
        else {
            for (i = 64 - 1; i >= 0; i--) {
                DrawBlock(i, screen_y_offset);
            }
        }

        int ts;
        for (i = 0; i < 8; i++) {
            for (k = 0; k < floatBlockLineCnt[i]; k++) {
                ts = 0;
                d = cons.ABS(floatBlockLine[i][k].offset_x);
                // shrink the block while it passes the middle of its slide
                if (d > 10 && d < 80) {
                    // d of 45 gives 50 percent, d of 11 or 79 gives 84 percent; outside 11 to 79
                    // the block is full size.
                    ts = 50 + cons.ABS(45 - d);
                }
                else {
                    ts = 100;
                }
                switch (floatBlockLine[i][k].kind) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        Graph.DrawImageScale(Applet.imgAquaBlock[floatBlockLine[i][k].kind], floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y, 0, 2, 0, ts, ts, 1, 1, 0, 0, null);
                        break;

                    case 6:
                        Graph.DrawImageScale(Applet.imgAquaBlock[6], floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y, 0, 0, 0, ts, ts, 1, 1, 0, 0, null);
                        break;

                    case 7:
                        Graph.DrawImageScale(Applet.imgAquaBlock[7], floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y, 0, 0, 0, ts, ts, 1, 1, 0, 0, null);
                        if (!(floatBlockLine[i][k].blockInfo <= 1 || floatBlockLine[i][k].blockInfo >= 10) && ts == 100) {
                            Graph.DrawNum(Applet.imgNumber_chip_middle, floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x + 30, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y + 30, 0, floatBlockLine[i][k].blockInfo, 1, 1, -3, true);
                        }
                        break;
                    case 8:
                        Graph.DrawImageScale(Applet.imgAquaBlock[8], floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y, 0, 0, 0, ts, ts, 1, 1, 0, 0, null);
                        if (!(floatBlockLine[i][k].blockInfo <= 1 || floatBlockLine[i][k].blockInfo >= 10) && ts == 100) {
                            Graph.DrawNum(Applet.imgNumber_chip_middle, floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x + 30, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y + 30, 0, floatBlockLine[i][k].blockInfo, 1, 1, -3, true);
                        }
                        break;

                    case 9:
                        Graph.DrawImageScale(Applet.imgAquaBlock[11], floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y, 0, 0, 0, ts, ts, 1, 1, 0, 0, null);
                        break;
                    default:
                        break;
                }
                // Overlays are drawn only at full size, so they disappear while the block is
                // shrunk mid-slide.
                if (ts == 100) {
                    if (floatBlockLine[i][k].special > 0 && floatBlockLine[i][k].special < 6) {
                        Graph.DrawImage(GameMain.imgBlockBombDir, floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x + 30, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y - 30, floatBlockLine[i][k].special - 1, 0, 0, 1, 1, 0, null);
                    }
                    if (floatBlockLine[i][k].fence > 0) {
                        Graph.DrawImage(Applet.imgAquaBlock[9], floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y, 0, 0, 0, 1, 1, 0, null);
                    }
                    else if (floatBlockLine[i][k].ice > 0) {
                        Graph.DrawImage(Applet.imgAquaBlock[10], floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y, 0, 0, 0, 1, 1, 0, null);
                    }
                }
            }
        }
        Graph.ResetClip();
    }

    public void DrawBlock(final int bi, final int screen_y_offset) {
        final PuzzleBlk blk = block[bi];

        if (blk.kind < 0 || blk.kind >= 10) {
            return;
        }

        myImage img = null;
        short f = blk.kind;
        int num = 0;

        boolean add_light = false;
        int s = 100;
        int ty = 0;
        int tdc;

        // gPixelOp is shared by every block, so its effect kind is reset here or the previous
        // block's effect would carry over to this one.
        Applet.gPixelOp.kind = 0;
        if (blk.kind < 7) {
            if (blk.state == 5 && blk.kind < 7) {
                if (blk.aniParam == 1) {
                    // Bob over a 32-tick cycle: tick 0 gives 0 and tick 16 gives -10, so aniParam
                    // 1 lifts the block up to 10 pixels and aniParam 2 lowers it by the same
                    // amount.
                    ty = (cons.ABS(16 - blk.tick % 32) - 16) * 2 / 3;
                }
                else if (blk.aniParam == 2) {
                    ty = -((cons.ABS(16 - blk.tick % 32) - 16) * 2 / 3);
                }
                if (blk.kind < 6) {

                    Graph.DrawImage(Applet.imgAquaMotionBlock[blk.kind], blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset + ty, 0, blk.tick % 32 >> 2, 0, 1, 1, 0, null);
                }
                else {
                    Graph.DrawImage(Applet.imgAquaBlock[blk.kind], blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset + ty, 0, 0, 0, 1, 1, 0, null);
                }
            }
            else {
                img = Applet.imgAquaBlock[blk.kind];
                f = blk.face;
                num = 0;
            }
        }
        else {
            // Kind 9 uses image slot 11 because slots 9 and 10 hold the fence and ice overlays.
            if (blk.kind == 9) {
                img = Applet.imgAquaBlock[11];
                num = 0;
            }
            else {
                img = Applet.imgAquaBlock[blk.kind];
                // Only counts 2 to 9 are shown; 0 or 1 hides the number.
                num = (blk.blockInfo > 1 && blk.blockInfo < 10) ? blk.blockInfo : 0;
            }
            f = 0;
        }
        switch (blk.state) {
            case 1:
                // Grows from 70 percent at tick 0 to 100 percent at tick 5.
                s = 100 - 6 * (5 - blk.tick);
                break;

            case 2:
                // Shrinks from 130 percent at tick 0 to 100 percent at tick 5.
                s = 100 + 6 * (5 - blk.tick);
                break;

            case 3:
                // Kind 4 level peaks at 250 when tick is 5 and is 0 at ticks 0 and 10.
                PixelOp.set(Applet.gPixelOp, 4, (5 - cons.ABS(5 - blk.tick)) * 50, -1L);
                break;

            case 4:
                // Rises 0 to 200 over ticks 0 to 4, then falls from 250 at tick 5 to 0 at tick 10.
                if (blk.tick < 5) {
                    PixelOp.set(Applet.gPixelOp, 4, blk.tick * 50, -1L);
                }
                else {
                    PixelOp.set(Applet.gPixelOp, 4, (5 * 2 - blk.tick) * 50, -1L);
                }
                break;

            case 6:
                if (blk.fence == 0 && blk.ice == 0) {
                    // Fades from level 250 at tick 0 to 0 at tick 5 and stays at 0; skipped for
                    // fenced or iced blocks.
                    if (blk.tick < (1 + 5)) {
                        PixelOp.set(Applet.gPixelOp, 1, (5 - blk.tick) * 50, 0xFF000000);
                    }
                    else {
                        PixelOp.set(Applet.gPixelOp, 1, 0, 0xFF000000);
                    }
                }
                break;

            case 7:
                // Fade level falls from 252 at tick 0 to 0 at tick 7 while the block grows from
                // 100 to 149 percent.
                PixelOp.set(Applet.gPixelOp, 1, (7 - blk.tick) * 36, 0xFF000000);
                s = 100 + blk.tick * 7;
                // Kind 9 draws the block in dis_param (only kinds below 7) under the box animation
                // and returns, skipping the normal draw.
                if (blk.kind == 9) {
                    if (blk.dis_param < 7) {
                        Graph.DrawImage(Applet.imgAquaBlock[blk.dis_param], blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset, 0, 1, 0, 1, 1, 0, null);
                    }
                    KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_box, blk.tick, blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset, 0, 100, 100, 0, 0, 0, 0, 0xFF000000); // 绘制发光效果
                    return;
                }
                break;

            case 9:
                // Waits 7 ticks, then the kind 4 level rises by 30 per tick; add_light paints the
                // rotating light over the block at the end.
                if (blk.tick > (1 + 6)) {
                    PixelOp.set(Applet.gPixelOp, 4, (blk.tick - (1 + 6)) * 30, -1L);
                }
                add_light = true;
                break;

            case 8:
                if (blk.fence != 0) //栅栏动物
                {
                    Graph.DrawImage(img, blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset, 0, f, 0, 1, 1, 0, null);
                    if (num > 1) {
                        Graph.DrawNum(Applet.imgNumber_chip_middle, blk.x + blk.offset_x + 30, blk.y + blk.offset_y + 30 + screen_y_offset, 0, num, 1, 1, -3, true);
                    }

                    KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_trap, blk.tick, blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset, 0, 100, 100, 0, 0, 0, 0, 0xFF000000);
                }
                else if (blk.ice != 0) {
                    Graph.DrawImage(img, blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset, 0, f, 0, 1, 1, 0, null);
                    KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_ice, blk.tick, blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset, 0, 100, 100, 0, 0, 0, 0, 0xFF000000);
                }
                else {
                    // Kind 4 level rises to 200 at tick 4 while scale dips to 84 percent, then
                    // both return by tick 8.
                    PixelOp.set(Applet.gPixelOp, 4, (4 - cons.ABS(4 - blk.tick)) * 50, -1L);
                    tdc = 100 - 4 * (4 - cons.ABS(4 - blk.tick));
                    Graph.DrawImageScale(img, blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset, 0, f, 0, tdc, tdc, 1, 1, 0, 0, Applet.gPixelOp);

                    if (num > 1) {
                        Graph.DrawNum(Applet.imgNumber_chip_middle, blk.x + blk.offset_x + 30, blk.y + blk.offset_y + 30 + screen_y_offset, 0, num, 1, 1, -3, true);
                    }
                    if (blk.special > 0 && blk.special < 6) {
                        Graph.DrawImage(GameMain.imgBlockBombDir, blk.x + blk.offset_x + 30, blk.y + blk.offset_y - 30 + screen_y_offset, blk.special - 1, 0, 0, 1, 1, 0, null);
                    }
                }
                // State 8 returns here, so the generic draw and the overlays below are skipped;
                // each branch above draws its own number and bomb icon.
                return;

            default:
                break;
        }

        // Kinds 7 and up never bounce; they always take the plain scaled draw.
        if (blk.bouce_y == 0 || blk.kind >= 7) {
            Graph.DrawImageScale(img, blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset, 0, f, 0, s, s, 1, 1, 0, 0, Applet.gPixelOp);
            if (blk.state == 6) {
                Graph.DrawImage(GameMain.imgBlkEff_Circle, blk.x + blk.offset_x, blk.y + blk.offset_y + 2, 0, blk.tick / 2, 0, 1, 1, 0, null);
            }
        }
        else {
            if (blk.bouce_y != 0) {
                if (blk.bouce_y > 0) {
                    // Positive bouce_y makes a small hop: values 1 to 5 give e of 0, 1, 2, 1, 0,
                    // so the block drops by up to 4 pixels and comes back.
                    int e = (blk.bouce_y > 2) ? (5 - blk.bouce_y) : blk.bouce_y - 1;
                    Graph.DrawImage(img, blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset + ((e) << 1), 0, f, 0, 1, 1, 0, Applet.gPixelOp);
                }
                else {
                    // squash and stretch while bouncing
                    int h2 = myImage.getHeight_Image(img, f) >> 1;
                    int o = cons.ABS(blk.bouce_y);
                    int fx, fy;
                    fx = 0;
                    fy = -30;

                    if (o > 12) {
                        o = 16 - o;
                        fx = 3 * o;
                        fy = -10 * o;
                    }
                    else if (o == 12) {
                        fx = 9;
                    }
                    else if (o > 6) {
                        o = 12 - o;
                        fx = 9 - 4 * o;
                        fy = -10 * 3 + 8 * o;
                    }
                    else if (o == 6) {
                        fx = -4 * 2 - 2;
                        fy = 3 * 2 + 4;
                    }
                    else if (o > 2) {
                        o = (6 - o) * 3;
                        fx = o - 10;
                        fy = 10 - o;
                    }
                    else {
                        fx = 0;
                        fy = 0;
                    }
                    if (blk.bouce_y > 0) {
                        Graph.DrawImageScale(img, blk.x + blk.offset_x, blk.y + blk.offset_y - h2 + screen_y_offset, 0, f, 0, s + fx, s + fy, 1, 0, 0, 0, Applet.gPixelOp);
                    }
                    else {
                        // Drawn offset by half the frame height from the block position while
                        // bouncing.
                        Graph.DrawImageScale(img, blk.x + blk.offset_x, blk.y + blk.offset_y + h2 + screen_y_offset, 0, f, 0, s + fx, s + fy, 1, 2, 0, 0, Applet.gPixelOp);
                    }
                }
            }
        }

        // special 1 to 5 picks frame special - 1 of the bomb direction icon, scaled with the
        // block.
        if (blk.special > 0 && blk.special < 6) {
            Graph.DrawImageScale(GameMain.imgBlockBombDir, blk.x + blk.offset_x + 30, blk.y + blk.offset_y - 30 + screen_y_offset + ty, blk.special - 1, 0, 0, s, s, 1, 1, 0, 0, Applet.gPixelOp);
        }
        //block last situation show in here
        if (blk.kind == 6) {
            // Kind 6 shows a countdown of 3 - incCnt while incCnt is below 3; after that it shows
            // icon frame 1 and flashes it during the first 10 ticks of every 30.
            if (blk.incCnt < 3) {
                Graph.DrawImage(GameMain.imgBlockEnemyIcon, blk.x + blk.offset_x + 25, blk.y + blk.offset_y + 25 + screen_y_offset + ty, 0, 0, 0, 1, 1, 0, null);
                Graph.DrawNum(Applet.imgNumber_Micro, blk.x + blk.offset_x + 25, blk.y + blk.offset_y + 25 + screen_y_offset + ty, 0, 3 - blk.incCnt, 1, 1, 0, false);
            }
            else {
                Graph.DrawImage(GameMain.imgBlockEnemyIcon, blk.x + blk.offset_x + 25, blk.y + blk.offset_y + 25 + screen_y_offset + ty, 0, 1, 0, 1, 1, 0, null);

                if ((blk.tick % 30) < 10) {
                    // Uses gPixelOp_2 so gPixelOp, still needed by the number drawn next, is left
                    // untouched. Level is 250 at tick 0, 0 at tick 5 and 200 at tick 9.
                    PixelOp.set(Applet.gPixelOp_2, 4, cons.ABS(5 - blk.tick % 30) * 50, -1L);
                    Graph.DrawImage(GameMain.imgBlockEnemyIcon, blk.x + blk.offset_x + 25, blk.y + blk.offset_y + 25 + screen_y_offset + ty, 0, 1, 0, 1, 1, 0, Applet.gPixelOp_2);
                }
            }
        }
        //绘制数字
        if (num > 1) {
            Graph.DrawNum_Ex(Applet.imgNumber_chip_middle, blk.x + blk.offset_x + 30, blk.y + blk.offset_y + 30 + screen_y_offset + ty, 0, num, 1, 1, 100, 100, -3, true, 0, Applet.gPixelOp);
        }

        if (blk.fence > 0 && blk.state != 6) {
            Graph.DrawImageScale(Applet.imgAquaBlock[9], blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset + ty, 0, 0, 0, s, s, 1, 1, 0, 0, Applet.gPixelOp);
        }
        else if (blk.fence < 0 && blk.state != 6) //fade out .
        {
            // A negative fence is a fading fence: -1 gives level 225 at 105 percent scale, -9
            // gives 25 at 145 percent. Fence wins over ice when both are set.
            PixelOp.set(Applet.gPixelOp_2, 1, (10 + blk.fence) * 25, 0xFF000000);
            Graph.DrawImageScale(Applet.imgAquaBlock[9], blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset + ty, 0, 0, 0, 100 - 5 * blk.fence, 100 - 5 * blk.fence, 1, 1, 0, 0, Applet.gPixelOp_2);
        }
        else if (blk.ice > 0 && blk.state != 6) {
            Graph.DrawImageScale(Applet.imgAquaBlock[10], blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset + ty, 0, 0, 0, s, s, 1, 1, 0, 0, Applet.gPixelOp);
        }
        else if (blk.ice < 0 && blk.state != 6) {
            PixelOp.set(Applet.gPixelOp_2, 1, (10 + blk.ice) * 25, 0xFF000000);
            Graph.DrawImageScale(Applet.imgAquaBlock[10], blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset + ty, 0, 0, 0, 100 - 5 * blk.ice, 100 - 5 * blk.ice, 1, 1, 0, 0, Applet.gPixelOp_2);
        }
        if (add_light == true) {
            KeyAniManager.Paint_OP_Container_Ani(GameMain.aniRotLight, blk.tick, blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset, 0, 100, 100, 0, 0, 0, 0, 0xFF000000); // 绘制发光效果
        }
    }
    
    //随机抖动
    public void StartRandomShake(final int _x, final int _y, final int _w, final int _h) {
        // Scatters each block of kind below 7 without a fence to a random point in a _w by _h box
        // centred on the board centre moved by _x, _y; offsets are kept relative to each block's
        // own x, y, and a random tick puts their animations out of step.
        int i;
        int cx = board_cx + _x;
        int cy = board_cy + _y;
        int left = cx - (_w >> 1);
        int top = cy - (_h >> 1);
        int ox, oy;
        for (i = 0; i < 64; i++) {
            if (block[i].kind < 7 && (block[i].fence == 0)) {
                ox = left + ClbUtil.Rand(_w);
                oy = top + ClbUtil.Rand(_h);

                block[i].offset_x = ox - block[i].x;
                block[i].offset_y = oy - block[i].y;
                block[i].tick = ClbUtil.Rand(64);
            }
        }
    }
}
