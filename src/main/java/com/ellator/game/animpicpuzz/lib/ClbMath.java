package com.ellator.game.animpicpuzz.lib;

/**
 * Fixed point 16.16 helpers. Cos/Sin: whole degrees 0..359, scaled by FIX(1) = 65536, math convention
 * (angle 90 = y up, so screen movement uses -Sin).
 */
public class ClbMath{

	public static final int[] Cos = new int[360], Sin = new int[360];

	static{
		for(int i = 0; i < 360; i++){
			Cos[i] = (int)Math.round(Math.cos(Math.toRadians(i)) * 65536);
			Sin[i] = (int)Math.round(Math.sin(Math.toRadians(i)) * 65536);
		}
	}

	/** normalises v in place to length FIX(1); (0,0) stays (0,0) */
	public static void NormalVector2D_fast(stVector2 v){
		double len = Math.sqrt((double)v.x * v.x + (double)v.y * v.y);
		if(len == 0)	return;
		v.x = (int)Math.round(v.x * 65536.0 / len);
		v.y = (int)Math.round(v.y * 65536.0 / len);
	}

	/** 0..359, atan2(-y, x): 0 right, 90 up (screen y grows downward) */
	public static int VectorToDegree(stVector2 v){
		int d = (int)Math.round(Math.toDegrees(Math.atan2(-(double)v.y, v.x)));
		return ((d % 360) + 360) % 360;
	}

	public static int Distance2D(int x1, int y1, int x2, int y2){
		double dx = (double)x2 - x1, dy = (double)y2 - y1;
		return (int)Math.sqrt(dx * dx + dy * dy);
	}
}
