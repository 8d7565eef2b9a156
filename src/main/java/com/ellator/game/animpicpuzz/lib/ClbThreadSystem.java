package com.ellator.game.animpicpuzz.lib;

import android.os.SystemClock;

/**
 * Frame timing: 30 frames a second (the frame loop posts itself every 33 ms).
 * Hook: Applet calls Tick() once at the start of every frame; GetGapTime(0) then gives the ms
 * since the previous frame (33 before the first Tick).
 */
public class ClbThreadSystem{

	static final int FPS = 30;
	static long lastTime;
	static int gapTime = 1000 / FPS;

	/** once per frame, called by Applet */
	public static void Tick(){
		long now = SystemClock.uptimeMillis();
		if(lastTime != 0)	gapTime = (int)(now - lastTime);
		lastTime = now;
	}

	public static int GetTickBySecond(int seconds){
		return FPS * seconds;
	}

	/** ms since the previous frame; idx is always 0 */
	public static int GetGapTime(int idx){
		return gapTime;
	}
}
