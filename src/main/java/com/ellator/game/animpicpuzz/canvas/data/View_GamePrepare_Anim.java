/*
 * Runs the pre-stage screen for a puzzle stage as a small state machine driven by the shared tick
 * and runState fields. init enters STATE_START, which loads the board images, and after 15 frames
 * the screen moves to STATE_RUN, where InputKey handles taps. Confirming with button 16 spends one
 * ticket and saves in STATE_DEC, then waits 30 frames before STATE_GO fades the screen out. Going
 * back enters STATE_BACK and slides the board away. Fifteen frames into either exit state, Update
 * frees the images and returns -1 or 1. Paint reads the current stage's star count and mission
 * record to draw the goals, the star gauge, the 3-star bonus and three pre-item toggles.
 */
package com.ellator.game.animpicpuzz.canvas.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.AnimData;
import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.game.SkillBox;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;

public class View_GamePrepare_Anim {
    /**
     * Called once per frame. It returns 0 while the screen stays up, -1 after a back exit and 1
     * after a start exit. Images are freed before any nonzero return, so init must run again
     * before the screen is reused.
     */
    public int Update(){
        tick++;
        // Counts down the explanation text that appears after an item is enabled, and stops at
        // zero.
        if(itemView_tick > 0){
            itemView_tick--;
        }
        {
            switch (runState) {
                case STATE_START:
                    // Fifteen frames matches the PopupMoveTick(75, 15, ...) slide-in in Paint, so
                    // input is only accepted once the board has settled.
                    if (tick > 15) {
                        Applet.netManager.adControl.ShowBannerAll();
                        changeRunState(STATE_RUN);
                    }
                    break;
                case STATE_DEC:{
                    // The ticket was already deducted when this state was entered. These 30 frames
                    // only delay the hand-off to STATE_GO.
                    if(tick > 30){
                        changeRunState(STATE_GO);
                    }
                }break;
                // Both exit states wait 15 frames, so Paint can draw the slide-out (BACK) or the
                // black fade (GO) first.
                case STATE_BACK: case STATE_GO:
                    if (tick > 15) {

                        Free();
                        // Free has already run by this point, so the caller gets the result with
                        // the images released.
                        if (runState == STATE_BACK) return -1;

                        return 1;
                    }
                    break;

            }
        }

        return 0;
    }

    /**
     * Slot index (0..2) of the last toggled pre-item, or -1 before any toggle. Paint uses it to
     * index SkillBox.preItem_explain only while itemView_tick is positive, and that only happens
     * after this has been assigned.
     */
    public int itemSelect;
    public int itemView_tick;

    /**
     * Clears the item selection and the pre-item flags, then enters STATE_START, whose entry step
     * loads the images.
     */
    public void init() {
        itemView_tick = 0;
        itemSelect = -1;
        Applet.gameItem.init(true);
        changeRunState(STATE_START);
    }

    public void InputKey(int keyData) {

        // A keyData of 0 means no input this frame. This return and the next one skip
        // KeyPressReset.
        if (keyData == 0) return;
        // Taps are ignored during slides and transitions because only STATE_RUN handles input.
        if(runState != STATE_RUN) return;

        // When CheckTouchMenuPay is true, no button is handled, but the press is still cleared at
        // the end.
        if (Applet.CheckTouchMenuPay() == false) {

            // Id 17 is the left bottom button registered in TouchSetting.
            if (Applet.KeyPressCheck(17)) {
                Applet.ChangeMoveTick(-5, 17);
                changeRunState(STATE_BACK);
            }
            else if (Applet.KeyPressCheck(16)) {
                Applet.ChangeMoveTick(-5, 16);
                // When CData index 45 equals 1, this branch jumps straight to screen 41 without
                // spending a ticket or pre-items.
                if (Applet.GetCDataIndex(45) == 1) {
                    int nextScreen = 41;

                    Applet.changeNextScreenDirect(nextScreen, 1, 0, 8);
                    Applet.KeyPressReset();
                    return;

                }

                // With no tickets left, it opens screen 6 instead, and runState stays at
                // STATE_RUN.
                if(CharacterManager.defaultHeroData.GetTicketCnt() == 0){
                    Applet.changeNextScreenDirect(6, 1,0,2);
                    Applet.KeyPressReset();
                    return;
                }

                // The checked count is read again after DoSubPreItem, so the recorded value
                // reflects what that call leaves checked. It is clamped to 0..3, one per item
                // slot.
                if(Applet.gameItem.GetPreItemCheckCnt() > 0){

                    Applet.gameItem.DoSubPreItem();

                    int saveCnt = Applet.gameItem.GetPreItemCheckCnt();
                    if(saveCnt < 0){
                        saveCnt = 0;
                    }
                    if(saveCnt > 3){
                        saveCnt = 3;
                    }
                    CharacterManager.defaultHeroData.AddPreItemUseCnt(saveCnt);
                }

                // Touch buttons are cleared so no further taps register during the countdown.
                // Entering STATE_DEC deducts the ticket and saves.
                TouchScreen.DeleteClrBtn();
                changeRunState(STATE_DEC);

            }
            else if (Applet.KeyPressCheck(5)) {


                // The bounds check keeps paramStore inside the three slots, because it indexes the
                // hero's item counts and the game item flags.
                if (TouchScreen.paramStore >= 0
                        && TouchScreen.paramStore < 3){

                    Applet.ChangeMoveTick(-5, 5, TouchScreen.paramStore, false);

                    // Only an owned item can be toggled. With none owned, the slot is passed to
                    // SetChiper and screen 6 is opened.
                    if(CharacterManager.defaultHeroData.GetPreItemCnt(TouchScreen.paramStore) > 0) {

                        // toggle the pre-game item on/off
                        int rv = Applet.gameItem.GetPreItem(TouchScreen.paramStore);
                        // Flips the flag: 0 becomes 1 and 1 becomes 0. Any other stored value v
                        // becomes (v + 1) % 2.
                        rv = ((rv + 1) % 2);
                        Applet.gameItem.SetPreItem(TouchScreen.paramStore, rv);
                        itemSelect = TouchScreen.paramStore;
                        // The explanation shows for 50 frames, and only when an item is switched
                        // on, not off.
                        if(rv > 0){
                            itemView_tick = 50;
                        }

                        Sound.SetEf(5, 3);
                    }
                    else {
                        Applet.SetChiper(5, TouchScreen.paramStore);
                        Applet.changeNextScreenDirect(6, 1,0,3);
                    }
                }


            }
            else if (Applet.KeyPressCheck(10)) {
                // Uses the same availability check that Paint uses to decide whether this button
                // is drawn.
                if (Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0)) {
                    Applet.ChangeMoveTick(-5, 10);


                    Applet.changeNextScreenDirect(20, 1, 0,0);

                }
            }
        }
        // Clears the handled press so it is not processed again next frame.
        Applet.KeyPressReset();
    }
    /**
     * Frames since the last changeRunState call. Every state timer and animation in Update and
     * Paint counts from it.
     */
    public int tick;

    public int runState = STATE_START;

    public static final int STATE_START        = 0;
    public static final int STATE_RUN          = 1;
    public static final int STATE_DEC          = 2;
    public static final int STATE_BACK         = 3;
    public static final int STATE_GO           = 4;

    public myImage imgBoard;
    public myImage imgBoardObj;
    public myImage imgGage;
    public myImage imgStar;
    public myImage imgStarFrame;

    public myImage imgUiBonus;

    /**
     * imgBoard is used as the guard for all six images, because they are created and released
     * together. A repeated STATE_START entry therefore does not reload them.
     */
    public void Load() {

        if (imgBoard == null) {

            imgBoard        = ClbLoader.CreateImage(19, 0, 0);
            imgBoardObj     = ClbLoader.CreateImage(24, 0, 0);
            imgGage         = ClbLoader.CreateImage(25, 15, 0);
            imgStar         = ClbLoader.CreateImage(26, 15, 0);
            imgStarFrame    = ClbLoader.CreateImage(27, 15, 0);
            imgUiBonus      = ClbLoader.CreateImage(4, 0, 0);

            ClbUtil.SystemGC();

        }
    }

    /**
     * Releases each image and nulls the field, so that a later Load passes its null check and
     * reloads.
     */
    public void Free() {
        {
            cons.SAFE_DELETE_IMAGE(imgBoard);
            imgBoard = null;

        }
        {
            cons.SAFE_DELETE_IMAGE(imgBoardObj);
            imgBoardObj = null;
        }
        {
            cons.SAFE_DELETE_IMAGE(imgGage);
            imgGage = null;
        }

        {
            cons.SAFE_DELETE_IMAGE(imgStar);
            imgStar = null;
        }


        {
            cons.SAFE_DELETE_IMAGE(imgStarFrame);
            imgStarFrame = null;
        }

        {
            cons.SAFE_DELETE_IMAGE(imgUiBonus);
            imgUiBonus = null;
        }

        ClbUtil.SystemGC();

    }

    /**
     * The touch areas line up with Paint's layout. Here y1 is lcd_ch + 445, which equals Paint's
     * y1 + 1025 for the bottom row. The item row below is lcd_ch + 270, which equals Paint's itemY
     * of y1 + 850.
     */
    public void TouchSetting(int loop_state, int event_skip_fade) {
        TouchScreen.initTouch();
        Applet.SetTouchMenuPay(0);

       int y1 = Graph.lcd_ch - 580 + 1025;

        //buttons
        {
            // The three bottom buttons are ids 17, 16 and 10, placed 235 pixels left of centre, at
            // centre and 235 right. This matches the x1 - 235, x1 and x1 + 235 used in Paint.
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, (Graph.lcd_cw - 235), y1,
                    170, 80,
                    1, 1,
                    0, 0);
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, (Graph.lcd_cw ), y1,
                    280, 80,
                    1, 1,
                    0, 0);
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(10, (Graph.lcd_cw + 235), y1,
                    170, 80,
                    1, 1,
                    0, 0);

        }

        //item
        y1 = Graph.lcd_ch - 575 + 845;
        // Three item buttons share id 5 at lcd_cw - 170, lcd_cw and lcd_cw + 170, matching Paint's
        // itemX steps of 170. The final argument is the slot index 0..2.
        for(int i = 0; i < 3; i++){
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(5, (Graph.lcd_cw - 170 + i * 170), y1,
                    140, 140,
                    1, 1,
                    0, i);
        }

    }

    /**
     * Resets tick so each state's timing starts from its entry. The switch runs each state's side
     * effect once per entry: START loads images, RUN sets up touch, DEC spends a ticket and saves,
     * and BACK and GO hide the banner ad.
     */
    public void changeRunState(int newState) {
        tick = 0;
        runState = newState;
        switch (newState) {
            case STATE_BACK:
            {
                Applet.netManager.adControl.HideBannerAd();
            }break;
            case STATE_DEC:
            {
                // InputKey only reaches STATE_DEC after confirming that the ticket count is not 0.
                // The save right after the deduction writes it to storage.
                CharacterManager.defaultHeroData.AddTicketCnt(-1);
                Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
            }break;
            case STATE_GO:
            {
                Applet.netManager.adControl.HideBannerAd();
            }break;
            case STATE_RUN:
                Applet.TouchSetting(0, 0);
                break;
            case STATE_START:
                Load();
                break;

        }
    }

    
    /**
     * Draws every state from the same layout. x1 and y1 anchor all elements, so the slide offset
     * moves the whole board.
     */
    public void Paint() {


        int x1 = Graph.lcd_cw;
        int y1 = Graph.lcd_ch - 580;

        int theme = Applet.themaManager.GetCurStage();

        byte star = Applet.themaManager.GetStageStar(theme);

        if(runState == STATE_START){
            // The horizontal slide runs only in START (mode 1) and BACK (mode 2). Every other
            // state draws the board centred.
            x1 += Applet.PopupMoveTick(75, 15, tick, 1);
        }
        else if(runState == STATE_BACK){
            x1 += Applet.PopupMoveTick(75, 15, tick, 2);

        }

        Applet.DrawButtonPlus(0,0);

        {//board
            Graph.DrawImage(imgBoard, x1 , y1, 0, 0, 0, 1, 0, 0, null);


            // The stage number is shown one-based, so theme 0 displays as "1".
            Applet.DrawOutlineString(x1, y1 + 70, 1, 1, -1, 0xffa51010,
                    (theme + 1) + " " + LanguageGlobal.STR_SRC_ETC_3[13],
                    3, 5);

            Applet.DrawOutlineString(x1 + 100, y1 + 440, 1, 1, 0xff84deff, 0xff0c355b,
                    LanguageGlobal.STR_SRC_ETC_3[11], 2, 4);

            Applet.DrawOutlineString(x1 - 120, y1 + 720, 1, 1, 0xfff7fec9, 0xff103d6a,
                    LanguageGlobal.STR_SRC_ETC_3[12], 2, 4);

            // The star gauge, stars and 3-star bonus are drawn only while
            // gameTutorial_anim.tutorial is 0.
            if(Applet.gameTutorial_anim.tutorial == 0) {



                int width_image = myImage.getWidth_Image(imgGage, 0);
                int height_image = myImage.getHeight_Image(imgGage, 0);
                Graph.DrawImage(imgGage, x1 - 295, y1 + 290, 0, 1, 0, 0, 1, 0, null);
                // At 3 or more stars the whole gauge is filled. Otherwise the fill is 115 + (star
                // - 1) * 175 pixels wide: 1 star gives 115 and 2 stars give 290. With 0 stars only
                // the empty gauge is drawn.
                if (star >= 3) {
                    Graph.DrawImagePart(imgGage, x1 - 295, y1 + 290, width_image, height_image, 0, 0, 0, 0, 0, 0, 1, 0, null);
                } else if (star > 0) {
                    Graph.DrawImagePart(imgGage, x1 - 295, y1 + 290, 115 + (star - 1) * 175, height_image, 0, 0, 0, 0, 0, 0, 1, 0, null);
                }


                // Star i is lit when i < star. The middle star is drawn 20 pixels higher.
                for (int i = 0; i < 3; i++) {
                    Graph.DrawImage(i < star ? imgStar : imgStarFrame, x1 - 175 + i * 175, y1 + 280 - (i == 1 ? 20 : 0), 0, i, 0, 1, 1, 0, null);
                }

                {
                    // Two shorts per stage: the item index is at theme * 2 and the count at theme
                    // * 2 + 1. For theme 4 these are entries 8 and 9.
                    short itemIndex = AnimData.compensation_3star_story[theme << 1];
                    short itemCnt = AnimData.compensation_3star_story[(theme << 1) + 1];

                    Graph.DrawImage(imgUiBonus, x1 + 265, y1 + 440, 0, 0, 0, 1, 1, 0, null);
                    Applet.DrawCompensationIcon(x1 + 265,
                                            y1 + 440,
                                            itemIndex,
                                            0,
                                            itemCnt,
                                            10,
                                            15,
                                            1,
                                            1,
                                            -2,
                                            Applet.imgNumber_LevelYellow);
                    // The balloon and label appear only at 3 or more stars.
                    if(star >= 3) {
                        Graph.DrawImage(Applet.imgGreenBalloon, x1 + 265 + 30, y1 + 440 + 95, 0, 0, 0, 1, 1, 2, null);
                        Applet.DrawOutlineString(x1 + 265 + 30,
                                y1 + 440 + 105,
                                1,
                                1,
                                Applet.color_titleBand_txt,
                                Applet.color_titleBand_outline,
                                LanguageGlobal.STR_SRC_ETC_2[star < 3 ? LanguageGlobal.STR_ETC_CHALLENGE : LanguageGlobal.STR_ETC_SUCCESS],
                                1);
                    }


                    // The check mark over the bonus appears only at exactly 3 stars.
                    if(star == 3){
                        Graph.DrawImage(Applet.imgItemCheckCircle, x1 + 265 + 40, y1 + 440 - 40, 0,0,0,1,1,0,null);
                        Graph.DrawImage(Applet.imgNumber_itemCheck, x1 + 265 + 40, y1 + 440 - 40, 11, 0,0,1, 1, 0, null);
                    }
                }




            }

            // 11 bytes per stage: moves, ?, object count, then (type, count) pairs
            int missionPtr = theme * 2 * 5 + theme;
            // missionPtr is theme * 11. For theme 2 the moves byte is at 22, the object count at
            // 24 and the first type/count pair at 25 and 26. Three header bytes plus four pairs
            // fill an 11-byte record.
            byte countObj = AnimData.missionArray[missionPtr + 2];


            // Objects are 130 pixels apart, so starting at x1 - 65 * (n - 1) centres the row. With
            // 3 objects they sit at x1 - 130, x1 and x1 + 130.
            int objX = x1 - 65 * (countObj - 1);
            int objY = y1 + 560;


            Applet.DrawOutlineString(x1  + 280 , y1 + 635, 2, 1,
                    0xff43758e, 0xff093348, ("Moves:"+
                            AnimData.missionArray[missionPtr]), 2, 2);


            for (int i = 0; i < countObj; i++) {

                {
                    int objType = AnimData.missionArray[missionPtr + 3 + i * 2];
                    int objCnt = AnimData.missionArray[missionPtr + 3 + i * 2 + 1];

                    Graph.DrawImageScale(imgBoardObj, objX  + 1 , objY, 0, 0, 0, 110, 110, 1, 1
                            , 0, 0, null);



                    // Types 1 to 7 use imgAnimBlock[type - 1], and types 8 to 12 use their own
                    // images. Any other type draws only the backing tile and the count.
                    switch (objType) {
                        case 1: {
                            Graph.DrawImage(Applet.imgAnimBlock[objType -1], objX , objY - 10, 0, 0, 0, 1, 1, 0, null);

                        }break;
                        case 2: {
                            Graph.DrawImage(Applet.imgAnimBlock[objType - 1], objX , objY - 10, 0, 0, 0, 1, 1, 0, null);
                        }break;
                        case 3: {
                            Graph.DrawImage(Applet.imgAnimBlock[objType - 1], objX , objY - 10, 0, 0, 0, 1, 1, 0, null);
                        }break;
                        case 4: {
                            Graph.DrawImage(Applet.imgAnimBlock[objType - 1], objX , objY - 10, 0, 0, 0, 1, 1, 0, null);
                        }break;
                        case 5: {
                            Graph.DrawImage(Applet.imgAnimBlock[objType - 1], objX , objY - 10, 0, 0, 0, 1, 1, 0, null);
                        }break;
                        case 6: {
                            Graph.DrawImage(Applet.imgAnimBlock[objType - 1], objX , objY - 10, 0, 0, 0, 1, 1, 0, null);
                        }break;
                        case 7: {
                            Graph.DrawImage(Applet.imgAnimBlock[objType - 1], objX , objY - 10, 0, 0, 0, 1, 1, 0, null);
                        }break;
                        case 8: {
                            Graph.DrawImage(Applet.imgAnimBlock_Clay, objX , objY - 10, 0, 0, 0, 1, 1, 0, null);
                        }break;
                        case 9: {
                            Graph.DrawImage(Applet.imgAnimBlock_Trap, objX , objY - 10, 0, 0, 0, 1, 1, 0, null);
                        }break;
                        case 10: {
                            Graph.DrawImage(Applet.imgAnimBlock_Box, objX , objY - 10, 0, 0, 0, 1, 1, 0, null);
                        }break;
                        case 11: {
                            Graph.DrawImage(Applet.imgAnimBlock_Stone, objX , objY - 10, 0, 0, 0, 1, 1, 0, null);
                        }break;
                        case 12: {
                            Graph.DrawImage(Applet.imgAnimBlock_Flower, objX , objY - 10, 0, 0, 0, 1, 1, 0, null);
                        }break;

                    }



                    // The required count is drawn under each object, after which the position
                    // advances to the next slot.
                    Graph.DrawNum(Applet.imgNumberStage, objX , objY + 70, 0, objCnt, 1, 1, -1, false);
                    objX += 130;
                }

            }

            {
                int itemX = x1 - 170;
                int itemY = y1 + 850;
                // gPixelOp_2 is set once here and applied only to the backing tiles of checked
                // items.
                PixelOp.set(Applet.gPixelOp_2, 4, 60, 0xff00cc00);

                for(int i = 0; i < 3; i++){
                    int moveTick = 0;
                    // Gives the press bounce. When the current move is button 5 for this slot and
                    // move_tick is negative, the slot is shifted by twice that value.
                    if (Applet.move_tick < 0
                            && Applet.moveValue == 5 && Applet.moveParam == i) {
                        moveTick += Applet.move_tick * 2;
                    }
                    boolean check = (Applet.gameItem.GetPreItem(i) != 0);

                    Graph.DrawImage(imgBoardObj, itemX, itemY + moveTick, 1, 0, 0, 1, 1, 0, check ? Applet.gPixelOp_2 : null);

                    Graph.DrawImage(Applet.imgPreItemIcon, itemX, itemY + moveTick - 10, 0, i, 0, 1, 1, 0, null);
                    Graph.DrawImage(Applet.imgItemCheckCircle, itemX + 50, itemY + 40 + moveTick, 0,0,0,1, 1, 0, null);

                    // Owned counts under 10 use imgNumber_itemCheck. Larger counts use
                    // imgNumber_chip_middle, offset 2 pixels. An owned count of 0 shows frame 10
                    // of imgNumber_itemCheck instead.
                    if(CharacterManager.defaultHeroData.GetPreItemCnt(i) > 0) {
                        if(CharacterManager.defaultHeroData.GetPreItemCnt(i) < 10) {
                            Graph.DrawNum(Applet.imgNumber_itemCheck, itemX + 50, itemY + 41 + moveTick, 0, CharacterManager.defaultHeroData.GetPreItemCnt(i), 1, 1, 0, false);
                        }
                        else{
                            Graph.DrawNum(Applet.imgNumber_chip_middle, itemX + 52, itemY + 40 + moveTick, 0, CharacterManager.defaultHeroData.GetPreItemCnt(i), 1, 1, -3, false);

                        }
                    }
                    else{
                        Graph.DrawImage(Applet.imgNumber_itemCheck, itemX + 50, itemY + 41 + moveTick, 10, 0,0,1, 1, 0, null);
                    }

                    // A checked slot also gets a left-hand circle showing frame 11.
                    if(check) {

                        Graph.DrawImage(Applet.imgItemCheckCircle, itemX - 50 , itemY + 40 + moveTick, 0,0,0,1, 1, 0, null);

                        Graph.DrawImage(Applet.imgNumber_itemCheck, itemX - 51, itemY + 41 + moveTick, 11, 0,0,1, 1, 0, null);
                    }

                    itemX += 170;
                }

                // Reads itemSelect, which is always assigned before itemView_tick is set positive.
                if(itemView_tick > 0){
                    Applet.DrawShadowString(x1, y1 + 958, 1, 1, -1, 0, SkillBox.preItem_explain[itemSelect]);
                }
            }


            {
                int y2 = y1 + 1025;
                // Ids 16 and 17 match the bottom touch buttons registered in TouchSetting.
                Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x1, y2, 0, 3, 0, 1, 1, 0, null, 16,0,0, 12, 0);
                Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, x1, y2, 1, 0, 0, 1, 1, 0, null, 16,0,0, 12, 0);

                Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, x1 - 235, y2, 0, 1, 0, 1, 1, 0, null, 17, 0,0, 12, 0);
                Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, x1 - 235, y2, 6, 0, 0, 1, 1, 0, null, 17, 0,0, 12, 0);


                if (Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0)) {

                    Applet.netManager.adControl.DrawRvBtn(x1 + 235, y1 + 1030, 10, 0, 0, null);
                }

            }
        }

        // The black overlay is set from tick * 50, which grows each frame until Update leaves
        // STATE_GO 15 frames after it began.
        if(runState == STATE_GO){
            PixelOp.set(Applet.gPixelOp, 1, tick * 50, 0xff000000);

            Graph.FillRect_Ex(0,0, Graph.lcd_w, Graph.lcd_h, 0,0,0, Applet.gPixelOp);
        }


    }


}
