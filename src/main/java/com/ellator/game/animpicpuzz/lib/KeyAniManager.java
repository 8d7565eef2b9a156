package com.ellator.game.animpicpuzz.lib;

/**
 * Plays the clip a.curWrapIndex of a container. A placeholder clip lasts FRAMES ticks (frame =
 * tick, cell = frame modulo the cells of the row), centred on (x,y). A negative tick draws
 * nothing; from tick FRAMES on it keeps looping and returns 1 (finished), before that 0.
 */
public class KeyAniManager{

	static final int FRAMES = 16;
	static final PixelOp tmpOp = new PixelOp();

	public static int Paint_OP_Container_Ani(AniContainer a, int tick, int x, int y, int z0, int scaleX, int scaleY, int angleDeg, int flip, int pixelKind, int pixelValue, long pixelColor){
		PixelOp.set(tmpOp, pixelKind, pixelValue, pixelColor);
		return Paint_OP_Container_Ani(a, tick, x, y, z0, scaleX, scaleY, angleDeg, flip, tmpOp);
	}

	public static int Paint_OP_Container_Ani(AniContainer a, int tick, int x, int y, int z0, int scaleX, int scaleY, int angleDeg, int flip, PixelOp op){
		if(tick < 0)	return 0;
		if(a != null && a.wrapList_mid2 != null){
			myImage img = a.wrapList_mid2;
			Graph.draw(img, x, y, 0, 0, img.cw, img.ch, tick % FRAMES, a.curWrapIndex, 1, 1,
					scaleX / 100f, scaleY / 100f, angleDeg % 360, flip != 0 ? 1 : 0, op);
		}
		return tick >= FRAMES ? 1 : 0;
	}
}
