/*
 * Shows a popup over a dimmed screen, with the text and the actions supplied by Game_Popup.
 * screenChange stores the param as warnKind, lets Game_Popup fill popupString, then word-wraps
 * that text into text slot 1. TouchSetting sizes the yes/no buttons from slot 1's line count, so
 * the wrap has to happen first. Keys are swallowed while a fade runs.
 */
package com.ellator.game.animpicpuzz.canvas;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.game.Game_Popup;
import com.ellator.game.animpicpuzz.lib.CanvasData;
import com.ellator.game.animpicpuzz.lib.ClbCanvas;
import com.ellator.game.animpicpuzz.lib.ClbTextData;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;

/**
 * Warning popups over the current screen: 40 yes/no, 41 notice. The text and the actions are in
 * Game_Popup; warnKind is the screen param.
 */
public class Canvas_Popup extends ClbCanvas {

	public int warnKind;
	public int menuSelect;
	public int title_kind;
	public String popupString;

	@Override
	public boolean screenChange(int nextScr, int screenLoading, int screenParam) {
		// Captured before anything else so Game_Popup learns which screen the popup covers.
		int before = Applet.curScreenId;
		screenId = nextScr;
		warnKind = screenParam;
		changeRunState(1);
		Game_Popup.screenChange(this, before, screenParam);
		// Game_Popup.paint 는 텍스트 슬롯 1 을 읽는다
		ClbTextData.SetTextIndex(1);
		ClbTextData.WordWrapingPage(popupString, 540, 600, cons.TEXT_GAP_NORMAL, 1);
		// Slot 0 is restored so the rest of the code keeps writing to the default slot.
		ClbTextData.SetTextIndex(0);
		return true;
	}

	@Override
	public void TouchSetting(int runState, int runState_tick) {
		TouchScreen.initTouch();
		if (screenId == 40) {
			// DrawPopupWarn 이 그리는 자리: 상자 아래 70
			int h = TextLines() * cons.TEXT_GAP_NORMAL + 45;
			int y = Graph.lcd_ch + h / 2 + 70;
			// Key 16 (yes) sits 150 left of centre and 17 right of it; being 260 wide, they leave
			// a 40 px gap.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw - 150, y, 260, 100, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw + 150, y, 260, 100, 1, 1, 0, 0);
		} else {
			// On the notice popup the whole screen is one key-16 button, so any tap acts.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
		}
	}

	/**
	 * Switches to slot 1 only for the count and restores slot 0.
	 */
	static int TextLines() {
		ClbTextData.SetTextIndex(1);
		int n = ClbTextData.GetParsingTextTotalLine();
		ClbTextData.SetTextIndex(0);
		return n;
	}

	@Override
	public boolean inputProcess() {
		if (Applet.keyInput == 0) return false;
		// Keys pressed during a fade are consumed without any action.
		if (runState == 1 || runState == 2) {
			Applet.KeyPressReset();
			return true;
		}
		// 16 은 "예" 버튼: Game_Popup 은 menuSelect 0 일 때만 실행한다
		if (screenId == 40 && Applet.KeyPressCheck(16)) menuSelect = 0;
		return Game_Popup.inputProcess(this);
	}

	@Override
	public void update() {
		tick++;
		runState_tick++;
		if (runState == 1 && runState_tick > pageFadeTick) {
			runState = 0;
			Applet.TouchSetting(0, 0);
		} else if (runState == 2 && runState_tick > pageFadeTick) {
			Applet.updateChangeScreen();
		}
	}

	@Override
	public void paint(CanvasData cData) {
		// Dims the covered screen with black at alpha 160.
		PixelOp.set(Applet.gPixelOp, 1, 160, -16777216L);
		Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
		Game_Popup.paint(this);
	}
}
