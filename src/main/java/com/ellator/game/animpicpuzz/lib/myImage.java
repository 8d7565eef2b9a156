package com.ellator.game.animpicpuzz.lib;

import android.graphics.Bitmap;

/**
 * Image handle: one Bitmap cut into a grid of equal cells, columns = frames, rows = sub-images
 * (made by ClbLoader). bmp is public so that cons.SAFE_DELETE_IMAGE can recycle it.
 */
public class myImage{

	public Bitmap bmp;
	int frames = 1, subs = 1, cw, ch;

	myImage(Bitmap b, int frames, int subs){
		bmp = b;
		this.frames = Math.max(1, frames);
		this.subs = Math.max(1, subs);
		cw = b.getWidth() / this.frames;
		ch = b.getHeight() / this.subs;
	}

	/** cell width (every cell of a sheet has the same size, so n does not change it) */
	public static int getWidth_Image(myImage img, int n){
		return img == null ? 0 : img.cw;
	}

	public static int getHeight_Image(myImage img, int n){
		return img == null ? 0 : img.ch;
	}
}
