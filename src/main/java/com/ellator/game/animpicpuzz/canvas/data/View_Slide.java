package com.ellator.game.animpicpuzz.canvas.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.Sound;

/**
 * The slide-in, run and slide-out states of the popup screens made after View_RewardBox's pattern
 * (works, message box, reward display, attendance bonus, albums): 15 ticks each way.
 */
public class View_Slide {
	public static final int STATE_START	= 0;
	public static final int STATE_RUN	= 1;
	public static final int STATE_END	= 2;

	public int runState, tick;

	/** 1 once the slide-out is over (the caller then closes the screen) */
	public int Update() {
		tick++;
		if (runState == STATE_START && tick > 15)
			changeRunState(STATE_RUN);
		else if (runState == STATE_END && tick > 15)
			return 1;
		return 0;
	}

	public void changeRunState(int s) {
		runState = s;
		tick = 0;
		if (runState == STATE_START)
			StartSound();
		else if (runState == STATE_RUN)
			Applet.TouchSetting(0, 0);
	}

	void StartSound() {
		Sound.SetEf(3, 0);
	}

	/** x offset of the popup while it slides in or out */
	int SlideX() {
		if (runState == STATE_START)
			return Applet.PopupMoveTick(75, 15, tick, 1);
		if (runState == STATE_END)
			return Applet.PopupMoveTick(75, 15, tick, 2);
		return 0;
	}
}
