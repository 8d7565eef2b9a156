/*
 * Shows a two-tab popup of pending gifts and messages and lets the player claim one entry or a
 * whole tab. init can first pull server-held items into both boxes. TouchSetting registers a fixed
 * grid of buttons whose positions match what Paint draws. InputKey maps those button ids to tab
 * switching, single receive, receive-all and close. Both of those methods work on whichever box
 * the tab field currently selects.
 */
package com.ellator.game.animpicpuzz.canvas.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchButton;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.data.M_Compensation;
import com.ellator.game.animpicpuzz.game.GameGiftBox;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;

/**
 * Message and gift box (screen 15). Tab 0 lists gift, tab 1 friendGift; opening the box moves
 * what the server holds into the lists. A row's button receives that gift through the reward
 * display, the bottom button receives the whole tab.
 */
public class View_MessageBox extends View_Slide {
	/**
	 * Only the first six entries of a box get a row and a receive button; any further entries
	 * appear as a "+n" count.
	 */
	public static final int ROW_MAXNUM	= 6;

	/**
	 * Indexed by box.from[i] in Paint, so every from value stored in a box must be a valid index
	 * into this array.
	 */
	public static String[] giftFromString;

	public GameGiftBox gift = new GameGiftBox(0);
	public GameGiftBox friendGift = new GameGiftBox(1);

	public int tab;

	/**
	 * Both input and drawing go through this, so switching tab changes which box a row index
	 * refers to.
	 */
	GameGiftBox CurBox() {
		return tab == 0 ? gift : friendGift;
	}

	/**
	 * Mode 1 pulls server-held items into both boxes before showing; other modes show the lists as
	 * they stand, and the tab always resets to the gift box.
	 */
	public void init(int mode) {
		if (mode == 1) {
			gift.ReceiveServer();
			friendGift.ReceiveServer();
		}
		tab = 0;
		changeRunState(STATE_START);
	}

	public void TouchClick(int x, int y) {
		// 입력은 TouchSetting의 버튼으로 처리
	}

	/**
	 * Ids: 11 for the tabs (param 0 or 1), 16 for each row (param is the row index), 10 for
	 * receive-all, 17 for close. All six row buttons are registered even when fewer entries exist,
	 * which is why InputKey bound-checks the index.
	 */
	public void TouchSetting(int mode, int param) {
		TouchScreen.initTouch();
		int mx = Graph.lcd_cw, my = Graph.lcd_ch;
		TouchButton btn;

		for (int i = 0; i < 2; i++) {
			btn = TouchScreen.mButton[TouchScreen.button_count++];
			btn.SetButton(11, mx - 150 + i * 300, my - 390, 280, 80, 1, 1, 0, i);//탭
		}
		for (int i = 0; i < ROW_MAXNUM; i++) {
			btn = TouchScreen.mButton[TouchScreen.button_count++];
			btn.SetButton(16, mx + 220, my - 270 + i * 110, 150, 80, 1, 1, 0, i);//받기
		}
		btn = TouchScreen.mButton[TouchScreen.button_count++];
		btn.SetButton(10, mx, my + 440, 300, 80, 1, 1, 0, 0);//모두 받기
		btn = TouchScreen.mButton[TouchScreen.button_count++];
		btn.SetButton(17, mx + 290, my - 500, 90, 90, 1, 1, 0, 0);//닫기
	}

	public void InputKey(int key) {
		if (key == 0)
			return;

		if (runState == STATE_RUN) {
			if (Applet.KeyPressCheck(17)) {
				Applet.ChangeMoveTick(-5, 17);
				changeRunState(STATE_END);
			}
			else if (Applet.KeyPressCheck(11)) {
				// A tab param outside 0 and 1 is ignored.
				if (TouchScreen.paramStore == 0 || TouchScreen.paramStore == 1) {
					tab = TouchScreen.paramStore;
					Sound.SetEf(2, 0);
				}
			}
			else if (Applet.KeyPressCheck(16)) {
				// Rejects taps on rows that have no entry, e.g. a tap on row 4 while the box holds
				// 3 entries.
				if (TouchScreen.paramStore >= 0 && TouchScreen.paramStore < CurBox().GetListCnt()) {
					Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore);
					CurBox().Receive(TouchScreen.paramStore);
				}
			}
			else if (Applet.KeyPressCheck(10)) {
				// Receive-all stays registered as a button even when Paint hides it, so an empty
				// box is checked here and the tap does nothing.
				if (CurBox().GetListCnt() > 0) {
					Applet.ChangeMoveTick(-5, 10);
					CurBox().ReceiveAll();
				}
			}
		}
		Applet.KeyPressReset();
	}

	public void Paint() {
		int mx = Graph.lcd_cw, my = Graph.lcd_ch;
		int x, y;

		mx += SlideX();

		PixelOp.set(Applet.gPixelOp, 1, 160, 0xff000000);
		Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);

		Applet.DrawWoodCommonPopup(mx, my + 50, 1100, 1, 1, 1);
		Applet.DrawTitleBandString(mx, my - 500, 1, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_MESSAGE_BOX]);

		// 탭: 선물함 / 메시지
		for (int i = 0; i < 2; i++) {
			x = mx - 150 + i * 300;
			Applet.DrawBtnString(x, my - 390, Applet.imgBtnComm, null, tab == i ? 0 : 3, 0,
					LanguageGlobal.STR_SRC_ETC_2[i == 0 ? LanguageGlobal.STR_ETC_GIFT_BOX : LanguageGlobal.STR_ETC_MESSAGE], 11, i, 0, 0);
			// Each tab gets a red badge with its own box's count, whichever tab is selected.
			int cnt = (i == 0 ? gift : friendGift).GetListCnt();
			if (cnt > 0) {
				Graph.DrawImage(Applet.imgIconRedBall, x + 120, my - 420, 0, 0, 0, 1, 1, 0, null);
				Graph.DrawNum(Applet.imgNumber_Micro, x + 120, my - 424, 0, cnt, 1, 1, -1, false);
			}
		}

		GameGiftBox box = CurBox();
		int cnt = box.GetListCnt();
		if (cnt == 0) {
			Applet.DrawOutlineString(mx, my, 1, 1, 0xffffffff, 0xff000000,
					LanguageGlobal.STR_SRC_ETC[tab == 0 ? LanguageGlobal.STR_GIFT_NOTHING : LanguageGlobal.STR_MESSAGE_NOTHING], 2, 2);
		}

		// Draws at most the smaller of cnt and six rows, 110 pixels apart to match the row
		// buttons.
		for (int i = 0; i < cnt && i < ROW_MAXNUM; i++) {
			x = mx;
			y = my - 270 + i * 110;
			Applet.DrawWoodCommonListBar(x, y, 640, 1, 1, Applet.imgWoodCommonListBar);
			Applet.DrawCompensationIcon(x - 250, y, box.kind[i], box.param[i], box.value[i]);
			Applet.DrawOutlineString(x - 180, y - 20, 0, 1, 0xfffff479, 0xff000000, giftFromString[box.from[i]], 1, 2);
			Applet.DrawOutlineString(x - 180, y + 20, 0, 1, 0xffffffff, 0xff000000,
					M_Compensation.ToString(box.kind[i], box.param[i], box.value[i], 0), 1, 2);
			Applet.DrawBtnString(x + 220, y, Applet.imgBtnComm, null, 0, 0,
					LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_RECIEVE], 16, i, 0, 0);
		}

		// 남은 개수
		if (cnt > ROW_MAXNUM) {
			// With 9 entries this shows "+3", the three entries that have no row yet.
			Applet.tempString = "+" + (cnt - ROW_MAXNUM);
			Applet.DrawOutlineString(mx, my + 370, 1, 1, 0xffffffff, 0xff000000, Applet.tempString, 1, 2);
		}

		if (cnt > 0)
			Applet.DrawBtnString(mx, my + 440, Applet.imgBtnComm, null, 0, 0,
					LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_ALL_SELECT] + " " + LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_RECIEVE], 10, 0, 0, 0);

		// The close image is tied to key 17, so it reacts to the same press as the close button.
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnClose, mx + 290, my - 500, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 15, 0);
	}
}
