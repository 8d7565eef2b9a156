package com.ellator.game.animpicpuzz.canvas.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.lib.Graph;

/**
 * Ranking screen (11). No path opens it and there is no ranking server, so it only shows its
 * title and closes on any key.
 */
public class View_GameRank {
	boolean bClose;

	public void Free() {
		bClose = false;
	}

	public void TouchSetting() {
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
	}

	public void TouchClick(int x, int y) {
	}

	public void InputProcess(int key) {
		if (key != 0)
			bClose = true;
		Applet.KeyPressReset();
	}

	public int Update() {
		return bClose ? 1 : 0;
	}

	public void Paint() {
		Applet.DrawOutlineString(Graph.lcd_cw, Graph.lcd_ch, 1, 1, 0xffffffff, 0xff000000,
				LanguageGlobal.STR_SRC_ETC_3[LanguageGlobal.STR_ETC_VIEW_RANKING], 2, 2);
	}
}
