package com.ellator.game.animpicpuzz.lib;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Per-draw effect. kind 0 none, 1 alpha = value, 4 tint toward color by value/255,
 * 6 greyscale by value/255. value is clamped to 0..255, color keeps the low 32 bits.
 */
public class PixelOp{

	public int kind;
	int value;
	int color;

	public static void set(PixelOp op, int kind, int value, long color){
		op.kind = kind;
		op.value = Graph.clamp(value);
		op.color = (int)color;
	}

	static final ColorMatrix cm = new ColorMatrix();

	/** sets alpha and colour filter of p for op (null or kind 0: plain) */
	static void apply(PixelOp op, Paint p){
		p.setAlpha(255);
		p.setColorFilter(null);
		if(op == null)	return;
		switch(op.kind){
		case 1:
			p.setAlpha(op.value);
			break;
		case 4:
			{
				float t = op.value / 255f, k = 1 - t;
				int c = op.color;
				cm.set(new float[]{
					k, 0, 0, 0, ((c >> 16) & 0xFF) * t,
					0, k, 0, 0, ((c >> 8) & 0xFF) * t,
					0, 0, k, 0, (c & 0xFF) * t,
					0, 0, 0, 1, 0 });
				p.setColorFilter(new ColorMatrixColorFilter(cm));
			}
			break;
		case 6:
			cm.setSaturation(1 - op.value / 255f);
			p.setColorFilter(new ColorMatrixColorFilter(cm));
			break;
		}
	}
}
