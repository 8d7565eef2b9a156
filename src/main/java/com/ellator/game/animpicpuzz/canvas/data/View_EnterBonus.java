package com.ellator.game.animpicpuzz.canvas.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchButton;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.M_Compensation;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.lib.Graph;

/**
 * Daily attendance bonus (screen 14). CheckLastDay counts a new day once: days runs 1..7 through
 * the weekly reward table, totalDays counts every attended day. The screen shows the 7 rewards;
 * OK hands today's reward to the reward display (screen 19), which applies it. Saved by Applet in
 * slot 5 through the getters and setters.
 */
public class View_EnterBonus extends View_Slide {
	public static final int BONUS_DAY_MAXNUM = 7;
	// 출석 일차별 보상 (kind, param, value)
	public static int[] compensationDay = {
		M_Compensation.COMPENSATION_COIN,	0, 300,
		M_Compensation.COMPENSATION_TICKET,	0, 2,
		M_Compensation.COMPENSATION_COIN,	0, 500,
		M_Compensation.COMPENSATION_BOOSTER,0, 1,
		M_Compensation.COMPENSATION_COIN,	0, 1000,
		M_Compensation.COMPENSATION_SPIN,	0, 1,
		M_Compensation.COMPENSATION_DIA,	0, 10,
	};

	byte lastMonth = -1, lastDay = -1;
	short days;
	int totalDays;

	/** True on the first call of a new day; records the day and advances the attendance count. */
	public boolean CheckLastDay(int mon, int day) {
		if (mon == lastMonth && day == lastDay)
			return false;

		lastMonth = (byte)mon;
		lastDay = (byte)day;
		days = (short)(days % BONUS_DAY_MAXNUM + 1);
		totalDays++;
		Applet.SaveFile(5, 0, 0);
		return true;
	}

	public int GetTotalDays()				{ return totalDays; }
	public void SetTotalDays(int v)			{ totalDays = v; }
	public short GetDays()					{ return days; }
	public void SetDays(short v)			{ days = v; }
	public byte GetLastMonth()				{ return lastMonth; }
	public void SetLastMonth(byte v)		{ lastMonth = v; }
	public byte GetLastDay()				{ return lastDay; }
	public void SetLastDay(byte v)			{ lastDay = v; }

	/** Index of today's reward in compensationDay (days 1..7). */
	int TodayIndex() {
		int d = days - 1;
		if (d < 0 || d >= BONUS_DAY_MAXNUM) d = 0;
		return d;
	}

	public void init(int param) {
		changeRunState(STATE_START);
	}

	public void TouchSetting(int mode, int param) {
		TouchScreen.initTouch();
		TouchButton btn = TouchScreen.mButton[TouchScreen.button_count++];
		btn.SetButton(16, Graph.lcd_cw, Graph.lcd_ch + 330, 260, 80, 1, 1, 0, 0);//보상받기
	}

	public void InputKey(int key) {
		if (key == 0)
			return;

		if (runState == STATE_RUN) {
			// 뒤로가기도 보상을 받고 닫는다
			if (Applet.KeyPressCheck(16) || Applet.KeyPressCheck(17)) {
				Applet.ChangeMoveTick(-5, 16);
				int i = TodayIndex();
				Applet.compBox.SetComp(compensationDay[i*3], compensationDay[i*3+1], compensationDay[i*3+2]);
				Applet.AddNoticeString(LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_RECEIVE_ENTER_BONUS], 2);
				changeRunState(STATE_END);
				Applet.changeNextScreenDirect(19, 1, 0, 0);
			}
		}
		Applet.KeyPressReset();
	}

	void StartSound() {
		Sound.SetEf(11);
	}

	public void Paint() {
		int mx = Graph.lcd_cw, my = Graph.lcd_ch;
		int x, y, b;

		mx += SlideX();

		Applet.DrawWoodCommonPopup(mx, my, 900, 1, 1, 1);
		Applet.DrawTitleBandString(mx, my - 400, 1, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_ENTER_BONUS]);

		// 누적 출석일
		Applet.tempString = totalDays + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_TIME_DAY];
		Applet.DrawOutlineString(mx, my - 310, 1, 1, 0xfffff479, 0xff000000, Applet.tempString, 2, 2);

		int today = TodayIndex();
		for (int i = 0; i < BONUS_DAY_MAXNUM; i++) {
			// 4칸, 3칸 두 줄
			if (i < 4) {
				x = mx - 240 + i * 160;
				y = my - 170;
			} else {
				x = mx - 160 + (i - 4) * 160;
				y = my + 80;
			}

			Applet.DrawRoundTextRectHorz(x, y - 85, 130, 1, 1, 0, null);
			Applet.tempString = (i + 1) + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_TIME_DAY];
			Applet.DrawOutlineString(x, y - 85, 1, 1, 0xffffffff, 0xff000000, Applet.tempString, 1, 2);

			b = (i == today) ? (cons.ABS((Applet.tick % 30) - 15) - 7) : 0;
			Applet.DrawCompensationIcon(x, y + b, compensationDay[i*3], compensationDay[i*3+1], compensationDay[i*3+2]);

			// 지난 날은 받음 표시
			if (i < today)
				Graph.DrawImage(Applet.imgItemCheckCircle, x, y, 0, 0, 0, 1, 1, 0, null);
		}

		Applet.tempString = M_Compensation.ToString(compensationDay[today*3], compensationDay[today*3+1], compensationDay[today*3+2], 0);
		Applet.DrawOutlineString(mx, my + 220, 1, 1, 0xff3dfdff, 0xff000000, Applet.tempString, 2, 2);

		Applet.DrawBtnString(mx, my + 330, Applet.imgBtnComm, null, 0, 0,
				LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_RECIEVE], 16, 0, 0, 0);
	}
}
