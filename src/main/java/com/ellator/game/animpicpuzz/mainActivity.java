/*
 * Hosts the game in one Activity. onCreate builds a FrameLayout holding a GameView that fills it,
 * publishes both through static fields, creates Applet.netManager and only then calls
 * Applet.Start. GameView draws by handing its canvas and size to Applet.Paint, and converts each
 * touch to logical coordinates before passing it to TouchScreen and to Applet's top canvas. Every
 * lifecycle callback forwards to netManager's ad control, so all of them rely on onCreate having
 * set netManager first. The remaining public methods launch Intents, show toasts and hand
 * purchases to Billing.
 */
package com.ellator.game.animpicpuzz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ellator.game.animpicpuzz.game.NetManager;
import com.ellator.game.animpicpuzz.lib.ClbCanvas;
import com.ellator.game.animpicpuzz.stub.Billing;
import com.ellator.game.animpicpuzz.stub.GoogleSignIn;

/**
 * The Activity: a FrameLayout (gameView, also the overlay for the coupon dialog) holding the game
 * View, touch mapping to the 720x1280 logical screen, Intents, and lifecycle to the ads.
 */
public class mainActivity extends Activity {

	public static ViewGroup gameView;
	public static View view;
	public String verName = "1.0";

	/** the game surface: paints the canvas stack, passes touches in logical coordinates */
	static class GameView extends View {
		GameView(Context c) {
			super(c);
		}

		@Override
		protected void onDraw(Canvas c) {
			Applet.Paint(c, getWidth(), getHeight());
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			// Each event is converted once up front, so TouchScreen and the top canvas both see
			// the same logical point.
			int x = Applet.ToLogicalX(e.getX(), getWidth(), getHeight());
			int y = Applet.ToLogicalY(e.getY(), getWidth(), getHeight());
			ClbCanvas top = Applet.Top();
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A button is handled only when TouchScreen accepts the down and reports a pressed
				// index; TouchClick still runs either way.
				if (TouchScreen.TouchDown(x, y) && top != null && TouchScreen.pressButton >= 0)
					Applet.keyInput = top.CheckButton(TouchScreen.pressButton, Applet.keyInput);
				if (top != null) top.TouchClick(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				TouchScreen.TouchMove(x, y);
				if (top != null) top.TouchDrag(x, y);
				break;
			case MotionEvent.ACTION_UP:
			// Cancel is treated like a lift, so a gesture taken away by the system still ends; the
			// canvas gets TouchRelease before TouchScreen.TouchUp runs.
			case MotionEvent.ACTION_CANCEL:
				if (top != null) top.TouchRelease(x, y);
				TouchScreen.TouchUp(x, y);
				break;
			}
			// Returning true claims the gesture, which Android needs in order to keep delivering
			// the MOVE and UP events.
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		Applet.mainApp = this;
		try {
			// If the package lookup throws, verName keeps its default.
			verName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		FrameLayout f = new FrameLayout(this);
		view = new GameView(this);
		f.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		gameView = f;
		setContentView(f);
		// AdControl 의 Handler 가 메인 루퍼에 붙도록 UI 스레드에서 만든다
		Applet.netManager = new NetManager();
		Applet.Start(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Applet.netManager.adControl.OnStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Applet.netManager.adControl.OnResume();
		Applet.Resume();
	}

	@Override
	protected void onPause() {
		// The game pauses before the ads and before the superclass call, the reverse of the order
		// in onResume.
		Applet.Pause();
		Applet.netManager.adControl.OnPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		Applet.netManager.adControl.OnStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Applet.netManager.adControl.OnDestroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		Applet.netManager.adControl.OnSaveInstanceState(out);
	}

	@Override
	protected void onRestoreInstanceState(Bundle in) {
		super.onRestoreInstanceState(in);
		Applet.netManager.adControl.OnRestoreInstanceState(in);
	}

	@Override
	public void onBackPressed() {
		// The ad control sees the back key first; only when it does not consume it is key code 17
		// queued for the game.
		if (Applet.netManager.adControl.onBackPressed()) return;
		Applet.QueueKey(17);
	}

	public void GoogleLogin() {
		GoogleSignIn.signIn(this);
	}

	public void MoveUrlPage(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public void SendMail() {
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + verName);
		startActivity(i);
	}

	public void DrawToast(final String s) {
		// Toasts must be shown on the UI thread, so this posts there and can be called from any
		// thread.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(mainActivity.this, s, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void IAP_popPurchaseDlg(String productId, String name, int sub, int index, float price) {
		Billing.purchase(productId, name, sub, index, price);
	}
}
