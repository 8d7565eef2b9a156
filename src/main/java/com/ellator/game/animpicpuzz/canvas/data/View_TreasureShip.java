/*
 * A popup for choosing one of four treasure stages, laid out 2 by 2, each showing its key cost
 * and, once played, its attempt count and best diamond value. The player's key count, a
 * rewarded-video button and a close button are also shown. Start loads the images and becomes run
 * after 15 ticks, and run installs the touch buttons. Close switches to back. After 15 ticks in
 * back or go, Update frees the images and returns -1 or 1. Choosing a stage compares the key count
 * with that stage's cost: with too few keys it opens screen 6; otherwise it sets play mode 1,
 * stores the stage and opens screen 12.
 */
package com.ellator.game.animpicpuzz.canvas.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchButton;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.AquaData;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;

public class View_TreasureShip {
	public static final int STATE_START	= 0;
	public static final int STATE_RUN	= 1;
	public static final int STATE_BACK	= 2;
	public static final int STATE_GO	= 3;
	public int runState, tick, menuSelect;
	
	public myImage	imgBoard,
			imgTreasure;
	
	/**
	 * -1 marks that no stage has been chosen before the popup starts.
	 */
	public void init() {
		menuSelect = -1;
		changeRunState(STATE_START);
	}
	
	/**
	 * Only the board is checked, so both images load together or not at all; garbage collection
	 * runs on every call.
	 */
	public boolean Load() {
		if (imgBoard == null){
			imgBoard = ClbLoader.CreateImage(4204);
			imgTreasure = ClbLoader.CreateImage(4205, 0xff, 0x00);
		}
		ClbUtil.SystemGC();
		
		return true;
	}

	public boolean Free() {
		cons.SAFE_DELETE_IMAGE(imgBoard);
		imgBoard = null;
		cons.SAFE_DELETE_IMAGE(imgTreasure);
		imgTreasure = null;
		
		return true;
	}

	public void TouchSetting(int mode, int param) {
		Applet.SetTouchMenuPay(0);
		
		TouchButton btn;

		// Stage buttons share id 16 and carry i as their parameter; i = 3 gives (cw + 160, ch +
		// 220), matching the treasure positions in Paint.
		for (int i = 0;i < 4; i++) {//0,0   1,0  0,1  1,1
			btn = TouchScreen.mButton[TouchScreen.button_count++];
			btn.SetButton(16,
					(Graph.lcd_cw - 160) + ((i % 2) * 320),//0  1  0  1 
					(Graph.lcd_ch - 100) + ((i / 2) * 320),//0  0  1  1 
					310, 290, 1, 1, 0, i);
		}

		// Id 10 is the video button and id 17 the close button, both at the spots where Paint
		// draws them.
		btn = TouchScreen.mButton[TouchScreen.button_count++];
		btn.SetButton(10, Graph.lcd_cw + 110, Graph.lcd_ch + 450, 180, 90, 1, 1, 0, 0);
		btn = TouchScreen.mButton[TouchScreen.button_count++];
		btn.SetButton(17, Graph.lcd_cw + 300, Graph.lcd_ch + 510, 90, 90, 1, 1, 0, 0);
	}

	public void InputKey(int key) {
		if (key == 0)
			return;
		
		// Input during the first 5 ticks returns before KeyPressReset, so an early press stays
		// pending.
		if (tick < 5) return;
		
		if (!Applet.CheckTouchMenuPay()) {
			if (Applet.KeyPressCheck(17)) {
				// The buttons are cleared before the state change so no stage can be tapped while
				// the popup slides out. The move tick is set again after changeRunState.
				Applet.ChangeMoveTick(-5, 17, false);
				TouchScreen.DeleteClrBtn();
				changeRunState(STATE_BACK);
				Applet.ChangeMoveTick(-5, 17);
			}
			else if (Applet.KeyPressCheck(16)) {
				// Bounds the stored parameter to 0..3 before it indexes TREASURE_OPEN_GOLD.
				if (TouchScreen.paramStore >= 0 && TouchScreen.paramStore < 4) {
					Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore);
					
					if (Applet.themaManager.themaAqua.GetKeyCnt() < AquaData.TREASURE_OPEN_GOLD[TouchScreen.paramStore]) {
						Applet.changeNextScreenDirect(6, 1, 0, 7, false);
					}
					else {
						Applet.playMode = 1;
						Applet.themaManager.themaAqua.SetCurTreasureStage(TouchScreen.paramStore);
						Applet.changeNextScreenDirect(12, 1, 0, 0, false);
					}
				}
			} else if (Applet.KeyPressCheck(10)) {
				if (Applet.netManager.adControl.CheckAvailRvBtn(5, 0, 0)) {
					Applet.ChangeMoveTick(-5, 10);
					Applet.netManager.adControl.ShowRewardVideo();
				}
			}
		}
		Applet.KeyPressReset();
	}

	public int Update() {
		tick++;
		switch (runState) {
			case STATE_START:
				if (tick > 15)
					changeRunState(STATE_RUN);
				break;
			case STATE_BACK:
			case STATE_GO:
				if (tick > 15) {
					Free();
					if (runState == STATE_BACK)
						return -1;
					else
						return 1;
				}
				break;
		}
		return 0;
	}

	public void changeRunState(int s) {
		// tick is reset first so every state starts its 15-tick timer from zero.
		tick = 0;
		runState = s;

		switch (runState) {
			case STATE_START:
				Load();
				break;
			case STATE_RUN:
				Applet.TouchSetting(0, 0);
				break;
		}
	}
		
	public void Paint() {
		int mx = Graph.lcd_cw;
		int my = Graph.lcd_ch;
		int i, x, y, h1, w, dy;
		int keycnt = Applet.themaManager.themaAqua.GetKeyCnt();

		int canvasID = Applet.getActiveCanvasId();

		switch (runState) {
			case STATE_RUN:
				break;
			case STATE_START:
				// Start slides the popup in and back slides it out; run and go draw at the centre.
				mx += Applet.PopupMoveTick(75, 15, tick, 1);
				break;
			case STATE_BACK:
				mx += Applet.PopupMoveTick(75, 15, tick, 2);
				break;
			case STATE_GO:
				break;
		}
		
		Graph.DrawImage(imgBoard, mx, my, 0, 0, 0, 1, 1,  0, null);
		Applet.DrawOutlineString(mx, my - 450, 1, 1, 0xffffffff, 0xffa51010, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_TREASURE_STAGE], 3, 5);

		x = mx - 160;
		y = my + 450;
		
		// The key-count bar is drawn through the same pixel operation the reward popup uses for
		// its backdrop.
		PixelOp.set(Applet.gPixelOp, 1, 160, 0xFF000000);
		Graph.DrawImagePart(Applet.imgWoodCommonListBar, x, y, 130, 86, 0, 0, 0, 0, 0, 2, 1, 0, Applet.gPixelOp);
		Graph.DrawImagePart(Applet.imgWoodCommonListBar, x, y, 130, 86, 495, 0, 0, 0, 0, 0, 1, 0, Applet.gPixelOp);
		Graph.DrawImage(Applet.imgTreasureKey, x - 70, y, 0, 0, 0, 1, 1, 0, null);
		Graph.DrawNum(Applet.imgNumber_Money, x - 40, y, 0, keycnt, 0, 1, -3, true);
		
		
		for (i = 0;i < 4; i++) {
			x = (mx - 160) + ((i % 2) * 320);
			y = (my - 100) + ((i / 2) * 320);
			
			w = 0;
			// The press offset applies only on canvas 21 and only to the stage whose parameter
			// matches; dy carries it to the record row as well.
			if (canvasID == 21) {
				if (Applet.move_tick < 0 && Applet.moveValue == 16 && Applet.moveParam == i)
					w = Applet.move_tick << 1;
			}
			
			dy = w;
			h1 = 220;
			short recordCnt = Applet.themaManager.themaAqua.GetRecordTreasureCnt(i);
			// The record row appears only for attempt counts from 1 to 9999.
			if (recordCnt > 0 && recordCnt < 10000) {//최고기록돌파갯수
				Applet.DrawRoundTextRectHorz(x, y + 150 + dy, h1 + 60, 1, 1, 0, null);
				Applet.tempString = "\ub3c4\uc804\ud68c\uc218:" + recordCnt;//도전회수
				Applet.DrawOutlineString(x - 110, y + 157 + dy, 0, 1, 0xffffff00, 0xff000000, Applet.tempString, 1, 6);
				int recordDia = Applet.themaManager.themaAqua.GetRecordTreasureDia(i);//최고가격
				Graph.DrawImage(Applet.imgIconShopSm, (x + 50), y  + 155 + dy, 0, 0, 0, 1, 1, 0, null);
				Graph.DrawNum(Applet.imgNumber_itemPack, x + 70, y + 155 + dy, 0, recordDia, 0, 1, -2,  true);
			}
			
			//보물List
			Graph.DrawImage(imgTreasure, x, y + w, 0, i, 0, 1, 1, 0, null);
			Graph.DrawImage(Applet.imgTreasureKey, x - 50, y + w + 105, 0, 0, 0, 1, 1, 0, null);
			Graph.DrawNum(Applet.imgNumber_Money, x - 20, y + 105 + w, 0, AquaData.TREASURE_OPEN_GOLD[i], 0, 1, -3, true);
		}
		
		// Uses the same availability check as InputKey, so the video button is drawn only when a
		// press on it would do something.
		if (Applet.netManager.adControl.CheckAvailRvBtn(5, 0, 0)) {
			x = mx + 110;
			y = my + 455;
			Applet.netManager.adControl.adGame.DrawRvBtn(x, y, 10, 0, 0, 4, null);
		}
		
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnClose, mx + 300, my + 510, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 21, 0);
	}
}
