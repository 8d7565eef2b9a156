/*
 * Runs the item bar under the puzzle board for two layouts: theme 2 (aqua) with four item slots,
 * and every other theme with five. TouchSetting registers the slot and popup buttons. inputProcess
 * reads presses back through TouchScreen.paramStore: choosing a stocked slot moves the puzzle into
 * PROC_ITEM_READY and records the slot, and confirming maps the slot to an item id, applies it,
 * consumes stock and saves. Cancelling starts a negative procState_tick countdown that update ends
 * through CancelApplyItem. paint draws the bar, the popup sliding with procState_tick, and the
 * help and notice banners that update counts down.
 */
package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.game.SkillBox;
import com.ellator.game.animpicpuzz.lib.ClbTextData;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;

/**
 * Per-game item state shared with the puzzle objects in GameMain; the selection, step and pre-item
 * values are held packed through ClbUtil with Applet.testValue, so they are read and written only
 * through the getters and setters at the end.
 */
public class GameItem {
    /**
     * Three pre-item flags held in packed form; GetPreItem and SetPreItem ignore indexes outside
     * 0..2.
     */
    private byte[] preContents = new byte[3];//사전 아이템 체크 값 (암호화 저장)

    /**
     * Selected slot, packed; -1 means nothing is selected, valid slots are 0..3 for aqua and 0..4
     * otherwise.
     */
    private int curSelect;//현재 사용하려는 아이템
    /**
     * Reset to 0 by init, DoApplyPlayItem and CancelApplyItem.
     */
    private int itemUseStep;//아이템 사용 단계
    private int afterItemChk; //아이템 사용 후 체크 값

    /**
     * Every call resets the frame counters, changeCursor, the selection and the step; only a first
     * call (isFirst) also clears the three packed pre-item flags.
     */
    public void init(boolean isFirst) {
        if (isFirst) {
            // Fills all three entries of preContents, starting at index 0.
            ClbUtil.PackCipherArrayMemset(Applet.testValue, preContents, 0, 0, preContents.length);
        }

        tick = 0;
        helpTick = 0;
        this.changeCursor = -1;
        this.SetAfterItemCheck(0);
        this.SetCurSelect(-1);
        this.SetItemUseStep(0);
    }

    /**
     * Frame counter raised in update and reset only by init; inputProcess ignores confirm and
     * cancel until it passes 5.
     */
    public int tick;

    /**
     * Appends buttons at TouchScreen.button_count and advances the count for each one; the last
     * argument is the param that inputProcess later sees as TouchScreen.paramStore.
     */
    public void TouchSetting(int touch_x, int touch_y) {
        int i = Applet.themaManager.GetCurThema();
        if (i == 2) {
            if (GameMain.gamePuzzle_aqua.GetProcState() == Game_Puzzle_Aqua.PROC_ITEM_READY) {
                int param = 0;
                // While the popup is open, three buttons are registered: param 0 confirm (id 2),
                // param 1 cancel (id 17) and param 2 item help (id 2), so inputProcess tells
                // confirm from help by paramStore 0 versus 2.
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(2, Graph.lcd_cw - 200, Graph.lcd_h - 50, 280, 80, 1, 1, 0, param++);//확인
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + 200, Graph.lcd_h - 50, 280, 80, 1, 1, 0, param++);//취소
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(2, Graph.lcd_cw, Graph.lcd_h - 55, 100, 100, 1, 1, 0, param++);//아이템 설명
            } else {
                if (Applet.playMode == 0) {
                    // Aqua slot buttons exist only in playMode 0, matching Paint_Aqua; slot ii
                    // sits at lcd_cw-150+ii*120, so slot 3 is at lcd_cw+210, the same x as its
                    // icon.
                    for (int ii = 0; ii < 4; ii++) {
                        TouchScreen.mButton[TouchScreen.button_count++].SetButton(1, Graph.lcd_cw - 150 + ii * 120, Graph.lcd_h - 55, 100, 100, 1, 1, 0, ii);
                    }
                }
            }
        } else {
            // The non-aqua puzzle is checked against the Game_Puzzle_Aqua state constants, as
            // everywhere else in this class.
            if (GameMain.gamePuzzle_anim.GetProcState() == Game_Puzzle_Aqua.PROC_ITEM_READY) {
                int param = 0;
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(2, Graph.lcd_cw - 200, Graph.lcd_h - 50, 280, 80, 1, 1, 0, param++);//확인
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + 200, Graph.lcd_h - 50, 280, 80, 1, 1, 0, param++);//취소
                TouchScreen.mButton[TouchScreen.button_count++].SetButton(2, Graph.lcd_cw, Graph.lcd_h - 55, 100, 100, 1, 1, 0, param++);//아이템 설명
            } else {
                // Five slots spaced 100 apart, from lcd_cw-155 to lcd_cw+245, matching the icons
                // in Paint_Anim.
                for (int ii = 0; ii < 5; ii++) {
                    TouchScreen.mButton[TouchScreen.button_count++].SetButton(1, Graph.lcd_cw - 155 + ii * 100, Graph.lcd_h - 50, 100, 100, 1, 1, 0, ii);
                }
            }
        }
    }

    /**
     * Input 0 returns at once; every other path also returns false, so the result never reports
     * the input as handled.
     */
    public boolean inputProcess(int var) {
        if (var == 0) {
            return false;
        }

        if (Applet.themaManager.GetCurThema() == 2) {  // 아쿠아 테마
            // Aqua outside playMode 0 takes no item input, consistent with no slot buttons being
            // registered.
            if (Applet.playMode != 0) {
                return false;
            }
            if (Applet.KeyPressCheck(1)) {
                // A slot press counts only while the board is idle, so a popup can't open during
                // board movement or while another popup is open.
                if (GameMain.gamePuzzle_aqua.GetProcState() == Game_Puzzle_Aqua.PROC_IDLE) {//보드 정렬 중에는 비활성화
                    if (TouchScreen.paramStore >= 0 && TouchScreen.paramStore < 4) {
                        Applet.ChangeMoveTick(-5, 1, TouchScreen.paramStore, true);
                        // With none of this item in stock, the popup is not opened; SetChiper
                        // records the slot and the game switches screens directly.
                        if (Applet.themaManager.themaAqua.GetAquaItemCnt(TouchScreen.paramStore) == 0) {//보유하고 있는 아이템이 없는 경우
                            Applet.SetChiper(5, TouchScreen.paramStore);
                            Applet.changeNextScreenDirect(6, 1, 0, 5, false);
                        } else {
                            // Sets the state first, then records the slot, because ReadyGameItem
                            // and later paint calls run with PROC_ITEM_READY and the new selection
                            // in place.
                            GameMain.gamePuzzle_aqua.ChangeProcState(Game_Puzzle_Aqua.PROC_ITEM_READY);
                            this.SetCurSelect(TouchScreen.paramStore);
                            GameMain.gamePuzzle_aqua.ReadyGameItem();
                            GameMain.SetTouch(0, 0);
                        }
                    }
                }
            }
            if (Applet.KeyPressCheck(2) || Applet.KeyPressCheck(17)) {
                if (GameMain.gamePuzzle_aqua.GetProcState() == Game_Puzzle_Aqua.PROC_ITEM_READY) {//아이템 사용 확인 중일 때만
                    // Presses are accepted only after five frames since init and while
                    // procState_tick is positive, which excludes the negative closing countdown
                    // that cancel starts.
                    if (this.tick > 5) {
                        if (GameMain.gamePuzzle_aqua.procState_tick > 0) {
                            if (Applet.KeyPressCheck(17)) {
                                Applet.ChangeMoveTick(-5, 17);
                                // Starts the closing countdown at -10; Paint_Aqua adds 10, so the
                                // popup begins at offset 0, and update clears the selection once
                                // the tick reaches -1.
                                GameMain.gamePuzzle_aqua.procState_tick = -10;
                            } else {
                                Applet.ChangeMoveTick(-5, 2, TouchScreen.paramStore, false);
                                // paramStore 0 is confirm and 2 is help; param 1 is the cancel
                                // button, whose id 17 is handled above.
                                if (TouchScreen.paramStore == 0) {
                                    // The puzzle must accept the item now; otherwise a 90-frame
                                    // notice banner and effect sound 29 play and the popup stays
                                    // open.
                                    if (GameMain.gamePuzzle_aqua.CheckGameItemOk() > 0) {
                                        int itemId = -1;
                                        int curSel = this.GetCurSelect();
                                        // Aqua slot to item id: 0→22, 1→23, 2→20, 3→21; any other
                                        // selection leaves -1, which skips applying but still
                                        // plays sound 4.
                                        switch (curSel) {
                                            case 0: {
                                                itemId = 22;
                                                break;
                                            }
                                            case 1: {
                                                itemId = 23;
                                                break;
                                            }
                                            case 2: {
                                                itemId = 20;
                                                break;
                                            }
                                            case 3: {
                                                itemId = 21;
                                                break;
                                            }
                                        }
                                        if (itemId >= 0) {
                                            // Applies the item at the puzzle cursor, then
                                            // DoApplyPlayItem takes one from stock and saves; it
                                            // also resets the selection to -1, so it must come
                                            // after the selection is read.
                                            GameMain.gamePuzzle_aqua.ItemApply(itemId, GameMain.gamePuzzle_aqua.cursor);
                                            this.DoApplyPlayItem();
                                            GameMain.SetTouch(0, 0);
                                        }
                                        Sound.SetEf(4, 3);
                                    } else {
                                        // 90 frames of banner, faded in and out over the first and
                                        // last five by paint.
                                        this.noticeTick = 90;
                                        Sound.SetEf(29, 3);
                                    }
                                } else if (TouchScreen.paramStore == 2) {
                                    // Opens the item description banner for 90 frames; help is
                                    // drawn in place of any notice while both run.
                                    this.helpTick = 90;
                                    Sound.SetEf(5, 3);
                                }
                            }
                        }
                    }
                }
            }

        }

        else {

            // The five-slot layout has no playMode check, unlike aqua.
            if (Applet.KeyPressCheck(1)) {
                if (GameMain.gamePuzzle_anim.GetProcState() == Game_Puzzle_Aqua.PROC_IDLE) {//보드 정렬 중에는 비활성화
                    if (TouchScreen.paramStore >= 0 && TouchScreen.paramStore < 5) {
                        Applet.ChangeMoveTick(-5, 1, TouchScreen.paramStore, true);
                        // Stock for these slots comes from the default hero's data, not from the
                        // aqua theme.
                        if (CharacterManager.defaultHeroData.GetAnimItemCnt(TouchScreen.paramStore) == 0) {//보유하고 있는 아이템이 없는 경우
                            Applet.SetChiper(5, TouchScreen.paramStore);
                            Applet.changeNextScreenDirect(6, 1, 0, 4, false);
                        } else {
                            GameMain.gamePuzzle_anim.ChangeProcState(Game_Puzzle_Aqua.PROC_ITEM_READY);
                            this.SetCurSelect(TouchScreen.paramStore);
                            GameMain.gamePuzzle_anim.ReadyGameItem();
                            GameMain.SetTouch(0, 0);
                        }
                    }
                }
            }
            if (Applet.KeyPressCheck(2) || Applet.KeyPressCheck(17)) {
                if (GameMain.gamePuzzle_anim.GetProcState() == Game_Puzzle_Aqua.PROC_ITEM_READY) {//아이템 사용 확인 중일 때만
                    if (this.tick > 5) {
                        if (GameMain.gamePuzzle_anim.procState_tick > 0) {
                            if (Applet.KeyPressCheck(17)) {
                                Applet.ChangeMoveTick(-5, 17);
                                // Cancel countdown starts at -5 here, matching the +5 offset in
                                // Paint_Anim: dy is 0 at -5 and 4*60=240 at -1.
                                GameMain.gamePuzzle_anim.procState_tick = -5;
                            } else {
                                Applet.ChangeMoveTick(-5, 2, TouchScreen.paramStore, false);
                                if (TouchScreen.paramStore == 0) {
                                    if (GameMain.gamePuzzle_anim.CheckGameItemOk() > 0) {
                                        int itemId = -1;
                                        int curSel = this.GetCurSelect();
                                        // Slot to item id for this layout: 0→23, 1→24, 2→20, 3→21,
                                        // 4→22.
                                        switch (curSel) {
                                            case 0: {
                                                itemId = 23;
                                                break;
                                            }
                                            case 1: {
                                                itemId = 24;
                                                break;
                                            }
                                            case 2: {
                                                itemId = 20;
                                                break;
                                            }
                                            case 3: {
                                                itemId = 21;
                                                break;
                                            }
                                            case 4: {
                                                itemId = 22;
                                                break;
                                            }
                                        }
                                        if (itemId >= 0) {
                                            GameMain.gamePuzzle_anim.ItemApply(itemId, GameMain.gamePuzzle_anim.cursor);
                                            this.DoApplyPlayItem();
                                            GameMain.SetTouch(0, 0);
                                        }
                                        Sound.SetEf(4, 3);
                                    } else {
                                        this.noticeTick = 90;
                                        Sound.SetEf(29, 3);
                                    }
                                } else if (TouchScreen.paramStore == 2) {
                                    this.helpTick = 90;
                                    Sound.SetEf(5, 3);
                                }
                            }
                        }
                    }
                }
            }

        }

        return false;
    }

    /**
     * Frames left on the help banner and the notice banner; each is set to 90 and counted down by
     * update.
     */
    public int helpTick;
    public int noticeTick;

    /**
     * Text of the notice banner; only its empty start value is set here.
     */
    public String noticeStr = "";

    /**
     * Advances tick, counts both banners down to 0, and closes a cancelled popup; always returns
     * 0.
     */
    public int update() {
        this.tick++;
        if (this.helpTick > 0) {
            this.helpTick--;
        }
        if (this.noticeTick > 0) {
            this.noticeTick--;
        }

        if (Applet.themaManager.GetCurThema() == 2) {  // 아쿠아 테마

            if (GameMain.gamePuzzle_aqua.GetProcState() == Game_Puzzle_Aqua.PROC_ITEM_READY) {
                // The cancel countdown has reached -1: clear the selection, return the puzzle to
                // idle and reset the touch state.
                if (GameMain.gamePuzzle_aqua.procState_tick == -1) {
                    this.CancelApplyItem();
                    GameMain.gamePuzzle_aqua.ChangeProcState(Game_Puzzle_Aqua.PROC_IDLE);
                    GameMain.SetTouch(0, 0);
                }
            }

        } else {

            if (GameMain.gamePuzzle_anim.GetProcState() == Game_Puzzle_Aqua.PROC_ITEM_READY) {
                if (GameMain.gamePuzzle_anim.procState_tick == -1) {
                    this.CancelApplyItem();
                    GameMain.gamePuzzle_anim.ChangeProcState(Game_Puzzle_Aqua.PROC_IDLE);
                    GameMain.SetTouch(0, 0);
                }
            }

        }


        return 0;
    }

    /**
     * Only aqua (theme 2) uses Paint_Aqua; every other theme uses Paint_Anim.
     */
    public void paint(int clip_y) {

        if (Applet.themaManager.GetCurThema() == 2) {  // 아쿠아 테마
            Paint_Aqua(clip_y);
        } else {
            Paint_Anim(clip_y);
        }


    }

    /**
     * Draws the five-slot bar, stock badges, back button, and while PROC_ITEM_READY the confirm
     * popup with its help or notice banner; clip_y shifts everything vertically.
     */
    public void Paint_Anim(int clip_y) {
        //하단 메뉴
        {
            {
                // Board top image anchored at the bottom centre of the screen.
                Graph.DrawImage(GameMain.imgBoardTop, Graph.lcd_cw, Graph.lcd_h + clip_y, 0, 0, 0, 1, 2, 0, null);
            }
        }

        for (int i = 0; i < 5; i++) {
            //아이템 이미지
            int x = Graph.lcd_cw - 155 + i * 100;
            int y = Graph.lcd_h - 48 + clip_y;
            // Icon frame i for slot i, drawn at the same x as its touch button.
            Applet.DrawImageScaleByMoveTick(Applet.imgAnimItemIcon, x, y, 0, i, 0, 1, 1, 0, null, 1, i, Applet.moveParam, 10);

            //체크 표시
            x += 32;
            y += 25;
            Graph.DrawImage(Applet.imgItemCheckCircle, x, y, 0, 0, 0, 1, 1, 0, null);
            //체크 개수
            if (CharacterManager.defaultHeroData.GetAnimItemCnt(i) > 0) {
                if (CharacterManager.defaultHeroData.GetAnimItemCnt(i) < 10) {
                    Graph.DrawNum(Applet.imgNumber_itemCheck, x + 1, y + 1, 0, CharacterManager.defaultHeroData.GetAnimItemCnt(i), 1, 1, 0, false);
                } else {
                    Graph.DrawNum(Applet.imgNumber_chip_middle, x + 2, y + 0, 0, CharacterManager.defaultHeroData.GetAnimItemCnt(i), 1, 1, -3, false);
                }
            } else // 보유 아이템 없다면 체크 회색 표시
            {
                // Frame 10 of the check-digit image is the grey mark shown when the stock is zero.
                Graph.DrawImage(Applet.imgNumber_itemCheck, x + 1, y + 1, 10, 0, 0, 1, 1, 0, null);
            }
        }

        //뒤로 버튼
        if (Applet.gameTutorial_anim.tutorial == 0) {
            Applet.DrawImageScaleByMoveTick(Applet.imgBtnBack, 65, Graph.lcd_h - 52 + clip_y, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
        }

        if (GameMain.gamePuzzle_anim.GetProcState() == Game_Puzzle_Aqua.PROC_ITEM_READY) {
            {//아이템 선택 확인 팝업
                // Range check before the selection indexes the icon and the explanation array.
                if (Applet.gameItem.GetCurSelect() >= 0 && Applet.gameItem.GetCurSelect() < 5) {
                    int dy = 0;
                    // Opening: dy = 5 - min(tick, 5), so tick 0 gives 5*60=300 pixels below and
                    // tick 5 or more gives 0; closing: tick -5 gives 0 and -1 gives 240, so the
                    // popup slides back down.
                    if (GameMain.gamePuzzle_anim.procState_tick >= 0) {
                        dy = 5 - (GameMain.gamePuzzle_anim.procState_tick > 5 ? 5 : GameMain.gamePuzzle_anim.procState_tick);
                    } else {
                        dy = GameMain.gamePuzzle_anim.procState_tick + 5;
                    }
                    dy = dy * 60;
                    // The popup and all its buttons share dy so they move as one.
                    Graph.DrawImage(GameMain.imgGameItemPopup, Graph.lcd_cw, Graph.lcd_h + dy + clip_y, 0, 0, 0, 1, 2, 0, null);
                    //확인 버튼
                    Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, Graph.lcd_cw - 200, Graph.lcd_h - 50 + dy + clip_y, 0, 0, 0, 1, 1, 0, null, 2, 0, Applet.moveParam, 0);
                    //취소 버튼
                    Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, Graph.lcd_cw + 200, Graph.lcd_h - 50 + dy + clip_y, 0, 3, 0, 1, 1, 0, null, 17, 0, 0, 0);
                    //확인
                    Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, Graph.lcd_cw - 200, Graph.lcd_h - 50 + dy + clip_y, 3, 0, 0, 1, 1, 0, null, 2, 0, Applet.moveParam, 0);
                    //취소
                    Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, Graph.lcd_cw + 200, Graph.lcd_h - 50 + dy + clip_y, 4, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
                    {
                        Applet.DrawImageScaleByMoveTick(Applet.imgAnimItemIcon, Graph.lcd_cw, Graph.lcd_h - 55 + dy + clip_y, 0, Applet.gameItem.GetCurSelect(), 0, 1, 1, 0, null, 2, 2, Applet.moveParam, 0);
                    }
                }
            }
            // Help takes priority: notice text is drawn only when no help banner is running.
            if (this.helpTick > 0) {
                Applet.gPixelOp.kind = 0;
                // Fade values: helpTick 4 passes 200 and 1 passes 50; helpTick 89 passes 50 and 86
                // passes 200.
                if (this.helpTick < 5) {
                    PixelOp.set(Applet.gPixelOp, 1, this.helpTick * 50, 0xff000000);
                } else if (this.helpTick > 85) {
                    PixelOp.set(Applet.gPixelOp, 1, (90 - this.helpTick) * 50, 0xff000000);
                }

                // Description text for the selected slot, picked by the same index the popup icon
                // uses.
                Applet.tempString = SkillBox.anim_Item_explain[Applet.gameItem.GetCurSelect()];
                Graph.SetColor(0xffffffff);
                // Under 700 wide the text fits one line on the plain strip; wider text gets the
                // strip scaled by 100,180 and is wrapped to 660 wide with text index 2, set back
                // to 0 afterwards.
                if (ClbTextData.GetStringWidth(Applet.tempString) < 700) {
                    Graph.DrawImage(Applet.img_display_line, Graph.lcd_cw, Graph.lcd_h - 150 + clip_y, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
                    Graph.DRAWSTRING(Graph.lcd_cw, Graph.lcd_h - 150 + clip_y, 1, 1, Applet.tempString);
                } else {
                    Graph.DrawImageScale(Applet.img_display_line, Graph.lcd_cw, Graph.lcd_h - 160 + clip_y, 0, 0, 0, 100, 180, 1, 1, 0, 0, Applet.gPixelOp);
                    ClbTextData.SetTextIndex(2);
                    ClbTextData.WordWrapingPage(Applet.tempString, 660, 50 + clip_y, cons.TEXT_GAP_NORMAL, 2);
                    ClbTextData.DrawCurPageText(Graph.lcd_cw, Graph.lcd_h - 170 + clip_y, 1, 1, cons.TEXT_GAP_NORMAL, 0xffffffff);
                    ClbTextData.SetTextIndex(0);
                }
            } else if (this.noticeTick > 0) {

                // Same fade timing as the help banner, driven by noticeTick.
                Applet.gPixelOp.kind = 0;
                if (this.noticeTick < 5) {
                    PixelOp.set(Applet.gPixelOp, 1, this.noticeTick * 50, 0xff000000);
                } else if (this.noticeTick > 85) {
                    PixelOp.set(Applet.gPixelOp, 1, (90 - this.noticeTick) * 50, 0xff000000);
                }
                Graph.SetColor(0xffffffff);
                if (ClbTextData.GetStringWidth(this.noticeStr) < 700) {
                    Graph.DrawImage(Applet.img_display_line, Graph.lcd_cw, Graph.lcd_h - 150 + clip_y, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
                    Graph.DRAWSTRING(Graph.lcd_cw, Graph.lcd_h - 150 + clip_y, 1, 1, this.noticeStr);
                } else {
                    Graph.DrawImageScale(Applet.img_display_line, Graph.lcd_cw, Graph.lcd_h - 160 + clip_y, 0, 0, 0, 100, 180, 1, 1, 0, 0, Applet.gPixelOp);
                    ClbTextData.SetTextIndex(2);
                    ClbTextData.WordWrapingPage(this.noticeStr, 660, 50 + clip_y, cons.TEXT_GAP_NORMAL, 2);
                    ClbTextData.DrawCurPageText(Graph.lcd_cw, Graph.lcd_h - 170 + clip_y, 1, 1, cons.TEXT_GAP_NORMAL, 0xffffffff);
                    ClbTextData.SetTextIndex(0);
                }
            }
        }
    }

    /**
     * Aqua version of Paint_Anim: four slots 120 apart, shown only in playMode 0, with a 120-pixel
     * popup slide; the extra 50 argument is passed on every DrawImageScaleByMoveTick call.
     */
    public void Paint_Aqua(int clip_y) {
        //하단 메뉴
        {
            {
                Graph.DrawImage(GameMain.imgBoardTop, Graph.lcd_cw, Graph.lcd_h + clip_y, 0, 0, 0, 1, 2, 0, null);
            }
        }

        // Slots are hidden outside playMode 0, matching TouchSetting and inputProcess.
        if (Applet.playMode == 0) {
            for (int i = 0; i < 4; i++) {
                //아이템 이미지
                int x = Graph.lcd_cw - 150 + i * 120;
                int y = Graph.lcd_h - 55 + clip_y;
                Applet.DrawImageScaleByMoveTick(Applet.imgAquaItemIcon, x, y, 0, i, 0, 1, 1, 0, null, 1, i, Applet.moveParam, 50, 10);

                //체크 표시
                x += 45;
                y += 32;
                Graph.DrawImage(Applet.imgItemCheckCircle, x, y, 0, 0, 0, 1, 1, 0, null);
                //체크 개수
                if (Applet.themaManager.themaAqua.GetAquaItemCnt(i) > 0) {
                    if (Applet.themaManager.themaAqua.GetAquaItemCnt(i) < 10) {
                        Graph.DrawNum(Applet.imgNumber_itemCheck, x + 1, y + 1, 0, Applet.themaManager.themaAqua.GetAquaItemCnt(i), 1, 1, 0, false);
                    } else {
                        Graph.DrawNum(Applet.imgNumber_chip_middle, x + 2, y + 0, 0, Applet.themaManager.themaAqua.GetAquaItemCnt(i), 1, 1, -3, false);
                    }
                } else // 보유 아이템 없다면 체크 회색 표시
                {
                    Graph.DrawImage(Applet.imgNumber_itemCheck, x + 1, y + 1, 10, 0, 0, 1, 1, 0, null);
                }
            }
        }

        //뒤로 버튼
        if (Applet.gameTutorial_aqua.tutorial == 0) {
            // The back button here is frame 4 of the board top image, not imgBtnBack.
            Applet.DrawImageScaleByMoveTick(GameMain.imgBoardTop, 75, Graph.lcd_h - 55 + clip_y, 4, 0, 0, 1, 1, 0, null, 17, 0, 0, 50, 0);
        }

        if (GameMain.gamePuzzle_aqua.GetProcState() == Game_Puzzle_Aqua.PROC_ITEM_READY) {
            {//아이템 선택 확인 팝업
                // Only aqua slots 0..3 index aqua_Item_explain and the icon.
                if (Applet.gameItem.GetCurSelect() >= 0 && Applet.gameItem.GetCurSelect() < 4) {
                    int dy = 0;
                    if (GameMain.gamePuzzle_aqua.procState_tick >= 0) {
                        // Opening: dy = 10 - min(tick, 10), times 12: tick 0 gives 120 and tick 10
                        // or more gives 0; closing from -10 gives 0 up to -1 giving 9*12=108.
                        dy = 10 - (GameMain.gamePuzzle_aqua.procState_tick > 10 ? 10 : GameMain.gamePuzzle_aqua.procState_tick);
                    } else {
                        dy = GameMain.gamePuzzle_aqua.procState_tick + 10;
                    }
                    dy = dy * 12;
                    Graph.DrawImage(GameMain.imgGameItemPopup, Graph.lcd_cw, Graph.lcd_h + dy + clip_y, 0, 0, 0, 1, 2, 0, null);
                    //확인 버튼
                    Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, Graph.lcd_cw - 200, Graph.lcd_h - 50 + dy + clip_y, 0, 0, 0, 1, 1, 0, null, 2, 0, Applet.moveParam, 50, 0);
                    //취소 버튼
                    Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, Graph.lcd_cw + 200, Graph.lcd_h - 50 + dy + clip_y, 0, 3, 0, 1, 1, 0, null, 17, 0, 0, 50, 0);
                    //확인
                    Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, Graph.lcd_cw - 200, Graph.lcd_h - 50 + dy + clip_y, 3, 0, 0, 1, 1, 0, null, 2, 0, Applet.moveParam, 50, 0);
                    //취소
                    Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, Graph.lcd_cw + 200, Graph.lcd_h - 50 + dy + clip_y, 4, 0, 0, 1, 1, 0, null, 17, 0, 0, 50, 0);
                    {
                        Applet.DrawImageScaleByMoveTick(Applet.imgAquaItemIcon, Graph.lcd_cw, Graph.lcd_h - 55 + dy + clip_y, 0, Applet.gameItem.GetCurSelect(), 0, 1, 1, 0, null, 2, 2, Applet.moveParam, 50, 0);
                    }
                }
            }
            if (this.helpTick > 0) {
                Applet.gPixelOp.kind = 0;
                if (this.helpTick < 5) {
                    PixelOp.set(Applet.gPixelOp, 1, this.helpTick * 50, 0xff000000);
                } else if (this.helpTick > 85) {
                    PixelOp.set(Applet.gPixelOp, 1, (90 - this.helpTick) * 50, 0xff000000);
                }

                // Description text for the selected aqua slot.
                Applet.tempString = SkillBox.aqua_Item_explain[Applet.gameItem.GetCurSelect()];
                Graph.SetColor(0xffffffff);
                if (ClbTextData.GetStringWidth(Applet.tempString) < 700) {
                    Graph.DrawImage(Applet.img_display_line, Graph.lcd_cw, Graph.lcd_h - 150 + clip_y, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
                    Graph.DRAWSTRING(Graph.lcd_cw, Graph.lcd_h - 150 + clip_y, 1, 1, Applet.tempString);
                } else {
                    Graph.DrawImageScale(Applet.img_display_line, Graph.lcd_cw, Graph.lcd_h - 160 + clip_y, 0, 0, 0, 100, 180, 1, 1, 0, 0, Applet.gPixelOp);
                    ClbTextData.SetTextIndex(2);
                    // Unlike Paint_Anim, the wrap call here gets a fixed 50 with no clip_y added.
                    ClbTextData.WordWrapingPage(Applet.tempString, 660, 50, cons.TEXT_GAP_NORMAL, 2);
                    ClbTextData.DrawCurPageText(Graph.lcd_cw, Graph.lcd_h - 170 + clip_y, 1, 1, cons.TEXT_GAP_NORMAL, 0xffffffff);
                    ClbTextData.SetTextIndex(0);
                }
            } else if (this.noticeTick > 0) {

                Applet.gPixelOp.kind = 0;
                if (this.noticeTick < 5) {
                    PixelOp.set(Applet.gPixelOp, 1, this.noticeTick * 50, 0xff000000);
                } else if (this.noticeTick > 85) {
                    PixelOp.set(Applet.gPixelOp, 1, (90 - this.noticeTick) * 50, 0xff000000);
                }
                Graph.SetColor(0xffffffff);
                if (ClbTextData.GetStringWidth(this.noticeStr) < 700) {
                    Graph.DrawImage(Applet.img_display_line, Graph.lcd_cw, Graph.lcd_h - 150 + clip_y, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
                    Graph.DRAWSTRING(Graph.lcd_cw, Graph.lcd_h - 150 + clip_y, 1, 1, this.noticeStr);
                } else {
                    Graph.DrawImageScale(Applet.img_display_line, Graph.lcd_cw, Graph.lcd_h - 160 + clip_y, 0, 0, 0, 100, 180, 1, 1, 0, 0, Applet.gPixelOp);
                    ClbTextData.SetTextIndex(2);
                    ClbTextData.WordWrapingPage(this.noticeStr, 660, 50, cons.TEXT_GAP_NORMAL, 2);
                    ClbTextData.DrawCurPageText(Graph.lcd_cw, Graph.lcd_h - 170 + clip_y, 1, 1, cons.TEXT_GAP_NORMAL, 0xffffffff);
                    ClbTextData.SetTextIndex(0);
                }
            }
        }
    }


    /**
     * Takes one of the selected item from stock, adds one to the hero's item-use count and saves;
     * aqua stock lives in the theme and is saved with SaveFile(14, 2, 0), hero stock with
     * SaveFile(3, defaultHeroIndex, 0).
     */
    public void DoApplyPlayItem() {

        if (Applet.themaManager.GetCurThema() == 2) {  // 아쿠아 테마

            int curSel = this.GetCurSelect();
            // An out-of-range selection changes and saves nothing, but the selection and step
            // below are still reset.
            if (curSel >= 0 && curSel < 4) {
                Applet.themaManager.themaAqua.AddAquaItemCnt(curSel, -1);
                CharacterManager.defaultHeroData.AddGameItemUseCnt(1);

                Applet.SaveFile(14, 2, 0);
            }

        } else {

            int curSel = this.GetCurSelect();
            if (curSel >= 0 && curSel < 5) {
                CharacterManager.defaultHeroData.AddAnimItemCnt(curSel, -1);
                CharacterManager.defaultHeroData.AddGameItemUseCnt(1);

                Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
            }

        }

        // Clearing the selection also stops the popup from drawing, since paint checks its range.
        this.SetCurSelect(-1);
        this.SetItemUseStep(0);
    }

    /**
     * Clears the selection and step without touching stock or saving.
     */
    public void CancelApplyItem() {
        this.SetCurSelect(-1);
        this.SetItemUseStep(0);
    }


    /**
     * For each of the three pre-item flags above 0, takes one from the hero's matching pre-item
     * count; saves only if at least one changed, and leaves the flags as they are.
     */
    public void DoSubPreItem() {
        int changeCnt = 0;
        for (int i = 0; i < 3; i++) {
            if (this.GetPreItem(i) > 0) {
                CharacterManager.defaultHeroData.AddPreItemCnt(i, -1);
                changeCnt++;
            }
        }
        if (changeCnt > 0) {
            Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
        }
    }


    /**
     * Returns 0 for an index outside 0..2, so callers that loop over 0..2 never see a value from
     * outside the array.
     */
    public int GetPreItem(int idx) {
        if (idx >= 0 && idx < 3) {
            return ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, preContents, idx);
        }
        return 0;
    }

    /**
     * An index outside 0..2 is ignored.
     */
    public void SetPreItem(int idx, int var) {
        if (idx >= 0 && idx < 3) {
            ClbUtil.SetPackCipherByArrayIndex(Applet.testValue, preContents, idx, var);
        }
    }

    /**
     * Counts how many of the three pre-item flags are above 0, for example flags 1, 0, 2 give 2.
     */
    public int GetPreItemCheckCnt() {
        int result = 0;
        for (int i = 0; i < 3; i++) {
            if (this.GetPreItem(i) > 0) {
                result++;
            }
        }
        return result;
    }

    //			curSelect

    public int GetCurSelect() {
        // Unpacks the stored selection; the result is -1 after init, apply or cancel.
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, curSelect);
    }

    public void SetCurSelect(int var) {
        curSelect = ClbUtil.PackValueCipher(Applet.testValue, var);
    }

    //			itemUseStep

    public int GetItemUseStep() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, itemUseStep);
    }

    public void SetItemUseStep(int var) {
        itemUseStep = ClbUtil.PackValueCipher(Applet.testValue, var);
    }

    //			afterItemChk
    public int GetAfterItemCheck() {
        return ClbUtil.GetUnpackValueCipher(Applet.testValue, afterItemChk);
    }

    public void SetAfterItemCheck(int var) {
        afterItemChk = ClbUtil.PackValueCipher(Applet.testValue, var);
    }

    /**
     * Set to -1 by init; nothing else in this class reads or writes it.
     */
    public int changeCursor;


}
