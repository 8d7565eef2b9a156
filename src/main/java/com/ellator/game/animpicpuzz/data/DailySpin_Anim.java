package com.ellator.game.animpicpuzz.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.lib.ClbUtil;

/**
 * Daily spin of the dog and cat themes (Applet.dailySpin_anim): the aqua slot machine. The aqua
 * slot drawing reads its pictures through Applet.dailySpin_aqua, so each call points that at this
 * object and puts it back afterwards. In addition it keeps the month and day of the last anim spin
 * (saved in slot 6 and in SavedGameData).
 */
public class DailySpin_Anim extends DailySpin_Aqua
{
	private byte lastMonth;
	private byte lastDay;

	public byte GetLastMonth() { return lastMonth; }
	public void SetLastMonth(byte m) { lastMonth = m; }
	public byte GetLastDay() { return lastDay; }
	public void SetLastDay(byte d) { lastDay = d; }

	DailySpin_Aqua keep;
	int depth;
	void In() { if(depth++ == 0) { keep = Applet.dailySpin_aqua; Applet.dailySpin_aqua = this; } }
	void Out() { if(--depth == 0) Applet.dailySpin_aqua = keep; }

	@Override
	public boolean Init() { In(); boolean r = super.Init(); Out(); return r; }
	@Override
	public void TouchSetting(int backup, int action) { In(); super.TouchSetting(backup, action); Out(); }
	@Override
	public boolean InputKey(int key) { In(); boolean r = super.InputKey(key); Out(); return r; }
	@Override
	public int UpdateGame() {
		In(); int n = runCount; int r = super.UpdateGame(); Out();
		// 스핀을 돌린 날을 남긴다 (슬롯 6)
		if (runCount != n) {
			lastMonth = (byte) ClbUtil.GetCurrentDayTime(1);
			lastDay = (byte) ClbUtil.GetCurrentDayTime(2);
			Applet.SaveFile(6, 0, 0);
		}
		return r;
	}
	@Override
	public void PaintGame() { In(); super.PaintGame(); Out(); }
}
