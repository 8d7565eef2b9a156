package com.ellator.game.animpicpuzz.lib;

import com.ellator.game.animpicpuzz.cons;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * All drawing goes through here, in the 720 x 1280 logical screen.
 * Hooks for Applet (not called by the game code):
 * - SetCanvas(Canvas c, float scale): the frame's canvas and the scale from the logical screen to
 *   the surface; call it each frame before painting (Graph applies canvas.scale itself).
 * - BeginOffscreen() / EndOffscreen(): between the two, every draw goes into frameBuffer (a
 *   720 x 1280 Bitmap, cleared to black at Begin), which CopyImageFrameBuffer blits. MakeBackImage
 *   uses this pair.
 * Anchors 0/1/2 = left/centre/right (top/centre/bottom), taken on the untransformed frame; trans
 * 0 none, 1 mirror-h, 2 flip-v, 3 rot90 CW, 4 rot180, 5 rot270 CW, around the anchor point.
 * A null image, a recycled bitmap or no canvas draws nothing.
 */
public class Graph{

	public static int lcd_w = 720, lcd_h = 1280, lcd_cw = 360, lcd_ch = 640;
	public static final int ALPHA_MAX = 255;

	/** back image drawn by CopyImageFrameBuffer (filled between BeginOffscreen and EndOffscreen) */
	public static Bitmap frameBuffer;

	static Canvas cv;
	static int color = 0xFFFFFFFF;
	static int clipSave = -1;
	static Canvas frameCv;
	static int frameClip = -1;

	static final Paint imgPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	static final Paint fillPaint = new Paint();
	static final Rect src = new Rect();
	static final RectF dst = new RectF();

	public static void SetCanvas(Canvas c, float scale){
		cv = c;
		clipSave = -1;
		if(c != null)	c.scale(scale, scale);
	}

	public static void BeginOffscreen(){
		if(frameBuffer == null)	frameBuffer = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		frameBuffer.eraseColor(0xFF000000);
		frameCv = cv;	frameClip = clipSave;
		cv = new Canvas(frameBuffer);
		clipSave = -1;
	}

	public static void EndOffscreen(){
		cv = frameCv;	clipSave = frameClip;
		frameCv = null;
	}

	static int anc(int size, int anchor){
		return anchor == 1 ? size / 2 : anchor == 2 ? size : 0;
	}

	static int clamp(int v){
		return v < 0 ? 0 : v > 255 ? 255 : v;
	}

	//--------------------------------------------------------------------------------
	// images
	//--------------------------------------------------------------------------------
	/** the core: part (srcX,srcY,w,h) of cell (f,s), anchored at (x,y), then rotated/scaled/transformed around it */
	static void draw(myImage img, int x, int y, int srcX, int srcY, int w, int h, int f, int s, int ax, int ay,
			float sx, float sy, float angle, int trans, PixelOp op){
		if(cv == null || img == null || img.bmp == null || img.bmp.isRecycled())	return;
		if(srcX < 0){ w += srcX; srcX = 0; }
		if(srcY < 0){ h += srcY; srcY = 0; }
		if(srcX + w > img.cw)	w = img.cw - srcX;
		if(srcY + h > img.ch)	h = img.ch - srcY;
		if(w <= 0 || h <= 0)	return;
		int l = Math.floorMod(f, img.frames) * img.cw + srcX;
		int t = Math.floorMod(s, img.subs) * img.ch + srcY;
		src.set(l, t, l + w, t + h);
		int dx = -anc(w, ax), dy = -anc(h, ay);
		dst.set(dx, dy, dx + w, dy + h);
		PixelOp.apply(op, imgPaint);
		if(imgPaint.getAlpha() == 0)	return;
		cv.save();
		cv.translate(x, y);
		if(angle != 0)	cv.rotate(angle);
		if(sx != 1 || sy != 1)	cv.scale(sx, sy);
		switch(trans){
		case 1:	cv.scale(-1, 1);	break;
		case 2:	cv.scale(1, -1);	break;
		case 3:	cv.rotate(90);		break;
		case 4:	cv.rotate(180);		break;
		case 5:	cv.rotate(270);		break;
		}
		cv.drawBitmap(img.bmp, src, dst, imgPaint);
		cv.restore();
	}

	public static void DrawImage(myImage img, int x, int y, int f, int s, int z0, int ax, int ay, int trans, PixelOp op){
		if(img != null)	draw(img, x, y, 0, 0, img.cw, img.ch, f, s, ax, ay, 1, 1, 0, trans, op);
	}

	public static void DrawImageScale(myImage img, int x, int y, int f, int s, int z0, int scaleX, int scaleY, int ax, int ay, int trans, int z1, PixelOp op){
		if(img != null)	draw(img, x, y, 0, 0, img.cw, img.ch, f, s, ax, ay, scaleX / 100f, scaleY / 100f, 0, trans, op);
	}

	public static void DrawImageRotate(myImage img, int x, int y, int f, int s, int z0, int ax, int ay, int angleDeg, int trans, int z1, PixelOp op){
		if(img != null)	draw(img, x, y, 0, 0, img.cw, img.ch, f, s, ax, ay, 1, 1, angleDeg % 360, trans, op);
	}

	public static void DrawImageRotateZoom(myImage img, int x, int y, int f, int s, int z0, int scaleX, int scaleY, int ax, int ay, int angleDeg, int trans, int z1, PixelOp op){
		if(img != null)	draw(img, x, y, 0, 0, img.cw, img.ch, f, s, ax, ay, scaleX / 100f, scaleY / 100f, angleDeg % 360, trans, op);
	}

	public static void DrawImagePart(myImage img, int x, int y, int w, int h, int srcX, int srcY, int f, int s, int z0, int ax, int ay, int trans, PixelOp op){
		draw(img, x, y, srcX, srcY, w, h, f, s, ax, ay, 1, 1, 0, trans, op);
	}

	//--------------------------------------------------------------------------------
	// numbers: digits are frames 0-9 of sub-image s, frame 10 is the sign glyph (only on sheets with more than 10 frames)
	//--------------------------------------------------------------------------------
	public static void DrawNum(myImage img, int x, int y, int s, long value, int alignX, int alignY, int gap, boolean sign){
		DrawNum_Ex(img, x, y, s, value, alignX, alignY, 100, 100, gap, sign, 0, null);
	}

	public static void DrawNum_Ex(myImage img, int x, int y, int s, long value, int alignX, int alignY, int scaleX, int scaleY, int gap, boolean sign, int z0, PixelOp op){
		if(cv == null || img == null)	return;
		String d = Long.toString(Math.abs(value));
		int gx = -anc(GetNumberWidth(img, value, gap, sign), alignX);
		cv.save();
		cv.translate(x, y);
		cv.scale(scaleX / 100f, scaleY / 100f);
		if(sign && img.frames > 10){
			draw(img, gx, 0, 0, 0, img.cw, img.ch, 10, s, 0, alignY, 1, 1, 0, 0, op);
			gx += img.cw + gap;
		}
		for(int i = 0; i < d.length(); i++){
			draw(img, gx, 0, 0, 0, img.cw, img.ch, d.charAt(i) - '0', s, 0, alignY, 1, 1, 0, 0, op);
			gx += img.cw + gap;
		}
		cv.restore();
	}

	public static int GetNumberWidth(myImage img, long value, int gap, boolean sign){
		if(img == null)	return 0;
		int n = Long.toString(Math.abs(value)).length() + (sign && img.frames > 10 ? 1 : 0);
		return n * img.cw + (n - 1) * gap;
	}

	//--------------------------------------------------------------------------------
	// primitives
	//--------------------------------------------------------------------------------
	public static void SetColor(int argb){
		color = argb;
	}

	public static void DRAWSTRING(int x, int y, int ax, int ay, String s){
		ClbTextData.drawLine(s, x, y, ax, ay, color);
	}

	static void fill(int x, int y, int w, int h, int ax, int ay, int argb){
		if(cv == null)	return;
		x -= anc(w, ax);	y -= anc(h, ay);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(argb);
		cv.drawRect(x, y, x + w, y + h, fillPaint);
	}

	public static void FillRect(int x, int y, int w, int h, int ax, int ay){
		fill(x, y, w, h, ax, ay, color);
	}

	/** op kind 1 / 4: op colour at alpha value; otherwise the current colour */
	public static void FillRect_Ex(int x, int y, int w, int h, int ax, int ay, int z0, PixelOp op){
		if(op != null && (op.kind == 1 || op.kind == 4))
			fill(x, y, w, h, ax, ay, (op.color & 0xFFFFFF) | (clamp(op.value) << 24));
		else
			fill(x, y, w, h, ax, ay, color);
	}

	public static void DrawRect(int x, int y, int w, int h, int ax, int ay){
		if(cv == null)	return;
		x -= anc(w, ax);	y -= anc(h, ay);
		fillPaint.setStyle(Paint.Style.STROKE);
		fillPaint.setStrokeWidth(1);
		fillPaint.setColor(color);
		cv.drawRect(x, y, x + w, y + h, fillPaint);
	}

	public static void DrawLine(int x1, int y1, int x2, int y2){
		if(cv == null)	return;
		fillPaint.setStrokeWidth(1);
		fillPaint.setColor(color);
		cv.drawLine(x1, y1, x2, y2, fillPaint);
	}

	//--------------------------------------------------------------------------------
	// clip
	//--------------------------------------------------------------------------------
	public static void SetClip(int x, int y, int w, int h){
		SetClip(x, y, w, h, 0, 0);
	}

	public static void SetClip(int x, int y, int w, int h, int ax, int ay){
		if(cv == null)	return;
		ResetClip();
		x -= anc(w, ax);	y -= anc(h, ay);
		clipSave = cv.save();
		cv.clipRect(x, y, x + w, y + h);
	}

	public static void ResetClip(){
		if(cv != null && clipSave >= 0)	cv.restoreToCount(clipSave);
		clipSave = -1;
	}

	/** writes the top-left x into cons.wrapInt_x */
	public static void MoveAnchor_x(int x, int w, int anchor){
		cons.wrapInt_x = x - anc(w, anchor);
	}

	public static void MoveAnchor_y(int y, int h, int anchor){
		cons.wrapInt_y = y - anc(h, anchor);
	}

	public static void CopyImageFrameBuffer(int x, int y, int ax, int ay, int z0){
		if(cv == null || frameBuffer == null || frameBuffer.isRecycled())	return;
		imgPaint.setAlpha(255);
		imgPaint.setColorFilter(null);
		cv.drawBitmap(frameBuffer, x - anc(frameBuffer.getWidth(), ax), y - anc(frameBuffer.getHeight(), ay), imgPaint);
	}
}
