/*
 * Calendar album of the current theme, one month per page. Each day draws its stage button, the
 * face for that day from the month's face image, the day number and three stars; days at or beyond
 * the clear count are greyed. ChangeMonth swaps the single face image, and Free drops it when the
 * slide-out finishes. Keys 14 and 15 move through months 0 to 11, and 17 closes.
 */
package com.ellator.game.animpicpuzz.canvas.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchButton;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.data.ThemaManager;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;

/**
 * Calendar album (screen 16) of the current anim theme: one month a page, each day with its
 * animal face and the stars won; days not cleared yet are grey. Keys 14/15 turn the month.
 */
public class View_AlbumCalendar extends View_Slide {
	public int mon;
	public myImage imgFace;

	public void init() {
		int t = Applet.themaManager.GetCurThema();
		// The clear count serves as a day index, so the album opens on the month holding that day.
		int day = Applet.themaManager.GetStageClearCnt(t);
		ChangeMonth(CharacterManager.GetMonthByDayCnt(day));
		changeRunState(STATE_START);
	}

	void ChangeMonth(int m) {
		mon = m;
		// Only one month's face image is held at a time; the old one is released before the next
		// loads.
		cons.SAFE_DELETE_IMAGE(imgFace);
		imgFace = ClbLoader.CreateImage(ThemaManager.FaceResourceStartIndex[Applet.themaManager.GetCurThema()] + mon, -1, 0);
		ClbUtil.SystemGC();
	}

	void Free() {
		cons.SAFE_DELETE_IMAGE(imgFace);
		imgFace = null;
		ClbUtil.SystemGC();
	}

	public void TouchClick(int x, int y) {
		// 입력은 TouchSetting의 버튼으로 처리
	}

	public void TouchSetting(int mode, int param) {
		TouchScreen.initTouch();
		TouchButton btn = TouchScreen.mButton[TouchScreen.button_count++];
		btn.SetButton(14, Graph.lcd_cw - 290, Graph.lcd_ch - 400, 100, 100, 1, 1, 0, 0);//이전 달
		btn = TouchScreen.mButton[TouchScreen.button_count++];
		btn.SetButton(15, Graph.lcd_cw + 290, Graph.lcd_ch - 400, 100, 100, 1, 1, 0, 0);//다음 달
		btn = TouchScreen.mButton[TouchScreen.button_count++];
		btn.SetButton(17, Graph.lcd_cw + 290, Graph.lcd_ch - 530, 90, 90, 1, 1, 0, 0);//닫기
	}

	public void InputKey(int key) {
		if (key == 0)
			return;

		if (runState == STATE_RUN) {
			if (Applet.KeyPressCheck(17)) {
				Applet.ChangeMoveTick(-5, 17);
				changeRunState(STATE_END);
			}
			else if (Applet.KeyPressCheck(14)) {
				// Months are bounded to 0..11, and Paint hides the arrow at each end.
				if (mon > 0) {
					ChangeMonth(mon - 1);
					Sound.SetEf(2, 0);
				}
			}
			else if (Applet.KeyPressCheck(15)) {
				if (mon < 11) {
					ChangeMonth(mon + 1);
					Sound.SetEf(2, 0);
				}
			}
		}
		// The key is cleared in every state so an unhandled press does not stay pending.
		Applet.KeyPressReset();
	}

	public int Update() {
		// When the slide-out ends, the face image is freed and 1 is returned.
		if (super.Update() == 0)
			return 0;
		Free();
		return 1;
	}

	void StartSound() {
	}

	public void Paint() {
		int mx = Graph.lcd_cw, my = Graph.lcd_ch;
		int t = Applet.themaManager.GetCurThema();
		int clearCnt = Applet.themaManager.GetStageClearCnt(t);
		// stackDay is the stage index of the month's first day, so day i is stage stackDay + i.
		int stackDay = CharacterManager.GetStackDayByMonth(mon);
		// The weekday of the month's first day is the starting column.
		int dayWeek = CharacterManager.GetWeekByMonthDay(mon, 0);
		int day = CharacterManager.dayCntByMonth[mon];
		int x, y, row = 0, stage, star, monStar = 0;

		mx += SlideX();

		Applet.DrawWoodCommonPopup(mx, my + 30, 1160, 1, 1, 1);
		Applet.DrawTitleBandString(mx, my - 530, 1, ThemaManager.ThemaTitleName[t]);

		// 월 표시와 화살표
		Applet.tempString = (mon + 1) + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_TIME_MONTH];
		Applet.DrawOutlineString(mx, my - 400, 1, 1, 0xfffff479, 0xff000000, Applet.tempString, 3, 4);
		if (mon > 0)
			Graph.DrawImage(Applet.imgArrowHorz, mx - 290, my - 400, 0, 0, 0, 1, 1, 0, null);
		if (mon < 11)
			Graph.DrawImage(Applet.imgArrowHorz, mx + 290, my - 400, 0, 0, 0, 1, 1, 1, null);

		PixelOp.set(Applet.gPixelOp_2, 6, Graph.ALPHA_MAX, 0xff000000);
		for (int i = 0; i < day; i++) {
			// Columns are 98 px apart from mx-294 and rows 115 px from my-270; dayWeek 3 in row 1
			// gives x = mx, y = my-155.
			x = mx - 294 + dayWeek * 98;
			y = my - 270 + row * 115;
			stage = stackDay + i;

			// Uncleared days get button frame 2 and the face drawn through gPixelOp_2 (mode 6,
			// full alpha).
			if (stage >= clearCnt) {
				// 미클리어: 회색 얼굴
				Graph.DrawImage(Applet.imgBtnStage, x, y, 0, 2, 0, 1, 1, 0, null);
				Graph.DrawImage(imgFace, x, y - 1, 0, i, 0, 1, 1, 0, Applet.gPixelOp_2);
			}
			else {
				// Cleared Sundays use button frame 1 and other days frame 0.
				Graph.DrawImage(Applet.imgBtnStage, x, y, 0, dayWeek == CharacterManager.WEEK_SUN ? 1 : 0, 0, 1, 1, 0, null);
				Graph.DrawImage(imgFace, x, y - 1, 0, i, 0, 1, 1, 0, null);
			}
			// The number colour is 2 for Sunday, 1 for Saturday and 0 for other days.
			Graph.DrawNum(Applet.imgNumberStage, x - 41, y - 41, dayWeek == CharacterManager.WEEK_SUN ? 2 : (dayWeek == CharacterManager.WEEK_SAT ? 1 : 0), i + 1, 0, 1, -2, false);

			star = Applet.themaManager.GetStageStar(stage);
			monStar += star;
			// Three star slots are drawn, filled where j < star.
			for (int j = 2; j >= 0; j--)
				Graph.DrawImage(Applet.imgIconStar, x - 20 + j * 20, y + 38, 0, j < star ? 0 : 1, 0, 1, 1, 0, null);

			dayWeek++;
			// After the last weekday the column wraps to 0 and the row advances.
			if (dayWeek >= CharacterManager.WEEK_MAXNUM) {
				dayWeek = 0;
				row++;
			}
		}

		// 이 달의 별 / 전체 별
		y = my + 460;
		Graph.DrawImage(Applet.imgIconStar, mx - 120, y, 0, 0, 0, 1, 1, 0, null);
		// Shows the month's stars over the month's maximum of 3 per day, with the theme total in
		// brackets; a 30-day month shows "/ 90".
		Applet.tempString = monStar + " / " + (day * 3) + "   (" + Applet.themaManager.GetStarCntThema(t) + ")";
		Applet.DrawOutlineString(mx - 90, y, 0, 1, 0xffffffff, 0xff000000, Applet.tempString, 2, 2);

		Applet.DrawImageScaleByMoveTick(Applet.imgBtnClose, mx + 290, my - 530, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 16, 0);
	}
}
