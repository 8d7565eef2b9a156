package com.ellator.game.animpicpuzz.canvas.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchButton;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.data.M_Compensation;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;

/**
 * Reward display (screen 19). SetComp takes the reward and applies it to the player's counts
 * (the callers - video, full ad, coupon, achievements, attendance, gifts - hand it over
 * unapplied); the popup then shows its icon and text until OK or close.
 */
public class View_CompBox extends View_Slide {
	public M_Compensation comp = new M_Compensation();

	public void SetComp(M_Compensation c) {
		SetComp(c.kind, c.param, c.value);
	}

	public void SetComp(int kind, int param, int value) {
		comp.Set(kind, param, value);
		// 표시창에 보이므로 알림 문구는 띄우지 않는다
		comp.Apply(false);
	}

	public void init() {
		changeRunState(STATE_START);
	}

	public void TouchSetting(int mode, int param) {
		TouchScreen.initTouch();
		TouchButton btn = TouchScreen.mButton[TouchScreen.button_count++];
		btn.SetButton(16, Graph.lcd_cw, Graph.lcd_ch + 170, 200, 80, 1, 1, 0, 0);//확인
		btn = TouchScreen.mButton[TouchScreen.button_count++];
		btn.SetButton(17, Graph.lcd_cw + 270, Graph.lcd_ch - 200, 90, 90, 1, 1, 0, 0);//닫기
	}

	public void InputKey(int key) {
		if (key == 0)
			return;

		if (runState == STATE_RUN) {
			if (Applet.KeyPressCheck(16) || Applet.KeyPressCheck(17)) {
				Applet.ChangeMoveTick(-5, key);
				changeRunState(STATE_END);
			}
		}
		Applet.KeyPressReset();
	}

	public void Paint() {
		int mx = Graph.lcd_cw, my = Graph.lcd_ch;

		mx += SlideX();

		PixelOp.set(Applet.gPixelOp, 1, 160, 0xff000000);
		Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);

		Applet.DrawWoodCommonPopup(mx, my, 520, 1, 1, 1);
		Applet.DrawTitleBandString(mx, my - 230, 1, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_GAIN]);

		// 보상 아이콘이 위아래로 흔들린다
		int b = (Applet.tick % 30) < 15 ? 0 : -4;
		Applet.DrawCompensationIcon(mx, my - 70 + b, comp.kind, comp.param, comp.value);
		Applet.DrawOutlineString(mx, my + 50, 1, 1, 0xffffffff, 0xff000000, comp.ToString(1), 2, 2);

		Applet.DrawBtnString(mx, my + 170, Applet.imgBtnComm, null, 0, 0,
				LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_OK], 16, 0, 0, 0);
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnClose, mx + 270, my - 200, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 19, 0);
	}
}
