package com.ellator.game.animpicpuzz;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * The start command: mvn -q test -Dtest=Play -Dplay=FILE
 * FILE holds one command a line, in logical coordinates (720 x 1280):
 *   tap X Y | drag X1 Y1 X2 Y2 | back | wait N (frames of 33 ms) | shot NAME.png | restart
 * Empty lines and lines starting with # are skipped. After each line the top screen's id is printed.
 * Shots go to target/shots/NAME.png (a name with a '/' is used as the path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Play {

	ActivityController<mainActivity> ctl;
	Bitmap bmp;

	@Test
	public void play() throws Exception {
		String file = System.getProperty("play");
		if (file == null) throw new IllegalArgumentException("-Dplay=FILE is missing");
		List<String> lines = Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8);
		ctl = Robolectric.buildActivity(mainActivity.class).setup();
		for (String line : lines) {
			String[] p = line.trim().split("\\s+");
			if (p[0].isEmpty() || p[0].startsWith("#")) continue;
			switch (p[0]) {
			case "tap":
				touch(MotionEvent.ACTION_DOWN, i(p[1]), i(p[2]));
				frame();
				touch(MotionEvent.ACTION_UP, i(p[1]), i(p[2]));
				break;
			case "drag": {
				int x1 = i(p[1]), y1 = i(p[2]), x2 = i(p[3]), y2 = i(p[4]);
				touch(MotionEvent.ACTION_DOWN, x1, y1);
				frame();
				for (int k = 1; k <= 8; k++) {
					touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * k / 8, y1 + (y2 - y1) * k / 8);
					frame();
				}
				touch(MotionEvent.ACTION_UP, x2, y2);
				break;
			}
			case "back":
				ctl.get().onBackPressed();
				break;
			case "wait":
				for (int n = i(p[1]); n > 0; n--)
					frame();
				break;
			case "shot": {
				File f = p[1].contains("/") ? new File(p[1]) : new File("target/shots", p[1]);
				f.getAbsoluteFile().getParentFile().mkdirs();
				try (FileOutputStream out = new FileOutputStream(f)) {
					draw().compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				break;
			}
			case "restart":
				ctl.pause().stop().destroy();
				ctl = Robolectric.buildActivity(mainActivity.class).setup();
				bmp = null;
				break;
			default:
				throw new IllegalArgumentException("unknown command: " + line);
			}
			System.out.println(line.trim() + "\t-> screen " + Applet.getActiveCanvasId());
		}
	}

	static int i(String s) {
		return Integer.parseInt(s);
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
	void frame() {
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

	/** logical (x, y) -> view pixels, the inverse of Applet.Paint's fit */
	void touch(int action, int x, int y) {
		View v = view();
		int w = v.getWidth(), h = v.getHeight();
		float s = Math.min(w / 720f, h / 1280f);
		float px = (w - 720 * s) / 2 + x * s, py = (h - 1280 * s) / 2 + y * s;
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, px, py, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}
}
