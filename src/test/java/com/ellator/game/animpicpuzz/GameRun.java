package com.ellator.game.animpicpuzz;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.ellator.game.animpicpuzz.lib.ClbUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Drives the app as a player would: frames, taps and drags in logical coordinates, back, shots, restart. Used by Play and the tests. */
public class GameRun {

	{
		// the boards are random: a fixed seed makes each run of a script or test play the same game
		try {
			Field f = ClbUtil.class.getDeclaredField("rnd");
			f.setAccessible(true);
			((Random) f.get(null)).setSeed(1);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public ActivityController<mainActivity> ctl = Robolectric.buildActivity(mainActivity.class).setup();
	Bitmap bmp;

	public int top() {
		return Applet.getActiveCanvasId();
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		for (int k = 1; k <= 8; k++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * k / 8, y1 + (y2 - y1) * k / 8);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void back() {
		ctl.get().onBackPressed();
	}

	public void frames(int n) {
		for (; n > 0; n--)
			frame();
	}

	/** waits (at most max frames) until the top screen is id */
	public boolean waitFor(int id, int max) {
		for (; max > 0 && top() != id; max--)
			frame();
		return top() == id;
	}

	public void shot(String name) throws IOException {
		File f = name.contains("/") ? new File(name) : new File("target/shots", name);
		f.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			draw().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	public void restart() {
		ctl.pause().stop().destroy();
		ctl = Robolectric.buildActivity(mainActivity.class).setup();
		bmp = null;
	}

	View view() {
		View v = mainActivity.view;
		if (v.getWidth() == 0) {
			v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			v.layout(0, 0, 720, 1280);
		}
		return v;
	}

	/** one frame of the loop, then the view drawn (a device draws every frame too) */
	public void frame() {
		ShadowLooper.idleMainLooper(33, TimeUnit.MILLISECONDS);
		draw();
	}

	Bitmap draw() {
		View v = view();
		if (bmp == null || bmp.getWidth() != v.getWidth() || bmp.getHeight() != v.getHeight())
			bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bmp));
		return bmp;
	}

	/** logical (x, y) -> pixels of a w x h view, the inverse of Applet.Paint's fit */
	static float[] toView(int w, int h, int x, int y) {
		float s = Math.min(w / 720f, h / 1280f);
		return new float[] { (w - 720 * s) / 2 + x * s, (h - 1280 * s) / 2 + y * s };
	}

	/** the colour at logical (x, y) in the last frame drawn */
	public int pixel(int x, int y) {
		float[] p = toView(bmp.getWidth(), bmp.getHeight(), x, y);
		return bmp.getPixel((int) p[0], (int) p[1]);
	}

	void touch(int action, int x, int y) {
		View v = view();
		float[] p = toView(v.getWidth(), v.getHeight(), x, y);
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, p[0], p[1], 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** accepts the terms (the first tap checks both boxes, the second accepts) and waits for theme select (4) */
	public boolean toThemeSelect() {
		frames(20);
		tap(530, 1210);
		frames(5);
		tap(530, 1210);
		return waitFor(4, 250);
	}

	/** from any start (terms, logo, theme select) to the main menu (5) of the theme row at rowY, closing the bonus (14) and reward (19) boxes on the way */
	void toMenu(int rowY) {
		for (int n = 0; n < 60; n++) {
			int t = top();
			if (t == 1) tap(530, 1210);
			else if (t == 4) { tap(360, rowY); frames(3); tap(360, rowY); }
			else if (t == 14) tap(360, 970);
			else if (t == 19) tap(360, 810);
			else if (t == 5 && n > 0) { frames(30); if (top() == 5) return; continue; }
			frames(20);
		}
	}

	public void toAquaMap() {
		toMenu(1008);
	}

	public void toDogMenu() {
		toMenu(285);
	}

	/** cell (row*8+col, row 0 at the bottom) of the aqua board -> screen x, y */
	public static int cellX(int cell) {
		return 45 + 90 * (cell % 8);
	}

	public static int cellY(int cell) {
		return 1280 - 120 - 45 - 90 * (cell / 8);
	}
}
