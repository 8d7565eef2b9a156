/*
 * Runs the puzzle screen. screenChange resets GameMain, optionally loads its resources and tells
 * the ad control that a stage has started. Each frame, input and drawing go to GameMain, or to the
 * current theme's tutorial while that tutorial's counter is above zero. update advances the fade,
 * then the tutorial, then GameMain, and acts on GameMain's result. Touch and key handlers do
 * nothing until the fade-in has passed pageFadeTick ticks.
 */
package com.ellator.game.animpicpuzz.canvas;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.game.puzzle.GameMain;
import com.ellator.game.animpicpuzz.lib.CanvasData;
import com.ellator.game.animpicpuzz.lib.ClbCanvas;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;

/**
 * Screen 50: the puzzle. Drives GameMain and, on tutorial stages, the theme's tutorial.
 */
public class Canvas_Game extends ClbCanvas {

	/**
	 * Theme 2 routes everything to the aqua tutorial; any other theme uses the anim tutorial.
	 */
	static boolean Aqua() {
		return Applet.themaManager.GetCurThema() == 2;
	}

	/**
	 * Re-evaluated on every call, so a tutorial that ends during a frame switches routing back to
	 * GameMain at the next call.
	 */
	static boolean Tutorial() {
		return Aqua() ? Applet.gameTutorial_aqua.tutorial > 0 : Applet.gameTutorial_anim.tutorial > 0;
	}

	@Override
	public boolean screenChange(int nextScr, int screenLoading, int screenParam) {
		screenId = nextScr;
		// runState 1 is the fade-in; update turns it into 0 once runState_tick exceeds
		// pageFadeTick.
		changeRunState(1);
		Applet.bPlaying = true;
		GameMain.initialize(0);
		// Resources are loaded only when the caller asks for it with a positive screenLoading.
		if (screenLoading > 0) loadResource(nextScr, screenParam);
		Applet.netManager.adControl.StageStart();
		return true;
	}

	@Override
	public boolean freeResource(int scr, int type) {
		Applet.bPlaying = false;
		return GameMain.FreeResource(0);
	}

	@Override
	public boolean loadResource(int scr, int type) {
		return GameMain.LoadResource(0);
	}

	@Override
	public boolean TouchDrag(int x, int y) {
		// Drags that arrive during a fade are dropped.
		if (runState != 0) return false;
		if (Tutorial()) return Aqua() ? Applet.gameTutorial_aqua.TouchDrag(x, y) : Applet.gameTutorial_anim.TouchDrag(x, y);
		return GameMain.TouchDrag(x, y);
	}

	@Override
	public boolean TouchClick(int x, int y) {
		if (runState != 0) return false;
		if (Tutorial()) return Aqua() ? Applet.gameTutorial_aqua.TouchClick(x, y) : Applet.gameTutorial_anim.TouchClick(x, y);
		return GameMain.TouchClick(x, y);
	}

	@Override
	public boolean TouchRelease(int x, int y) {
		// Unlike drag and click, release always reaches GameMain, whatever the run state and even
		// during a tutorial.
		return GameMain.TouchRelease(x, y);
	}

	@Override
	public void TouchSetting(int runState, int runState_tick) {
		// Registers the buttons of whichever handler currently receives input.
		if (!Tutorial()) GameMain.SetTouch(0, 0);
		else if (Aqua()) Applet.gameTutorial_aqua.TouchSetting(0, 0);
		else Applet.gameTutorial_anim.TouchSetting(0, 0);
	}

	@Override
	public boolean inputProcess() {
		if (runState == 0) {
			if (!Tutorial()) GameMain.InputKey(Applet.keyInput);
			else if (Aqua()) Applet.gameTutorial_aqua.inputProcess();
			else Applet.gameTutorial_anim.inputProcess();
		}
		// InputKey 는 ITEM_AFTER / PAUSE 에서 키를 남겨 두므로 여기서 비운다
		Applet.KeyPressReset();
		return true;
	}

	@Override
	public void update() {
		tick++;
		runState_tick++;
		// The fade-in is over, so the buttons are rebuilt through Applet.TouchSetting for the run
		// state.
		if (runState == 1 && runState_tick > pageFadeTick) {
			runState = 0;
			Applet.TouchSetting(0, 0);
		} else if (runState == 2 && runState_tick > pageFadeTick) {
			// The fade-out is done and the screen is switched, so the game is not updated in this
			// frame.
			Applet.updateChangeScreen();
			return;
		}

		if (Tutorial()) {
			// 튜토리얼의 Update 는 (설명 단계가 아닐 때) curGame.Update 를 부르고, GameMain.Update 도
			// RUN 이후 curGame.Update 를 부른다. 판은 GameMain 쪽에서만 한 프레임에 한 번 움직이도록
			// 튜토리얼은 Update 만 빠진 curGame 으로 돌린다 (맞는 스왑 뒤 playControl 이 0 이 되어도
			// 판은 계속 움직여 가라앉는다). 스왑 검사는 판이 움직이기 전에 한다.
			GameInterface g = GameMain.curGame;
			// The proxy is installed only for the tutorial's call and restored in finally, so an
			// exception cannot leave GameMain holding it.
			GameMain.curGame = NoUpdate(g);
			try {
				if (Aqua()) Applet.gameTutorial_aqua.Update();
				else Applet.gameTutorial_anim.Update();
			} finally {
				GameMain.curGame = g;
			}
		}
		// Result 1 is a cleared stage, which is reported to the ads and leads to screen 13; result
		// 2 leads to screen 5. Both empty the canvas stack first.
		int r = GameMain.Update();

		if (r == 1) {
			Applet.netManager.adControl.StageClear();
			Applet.popCanvasStackAll();
			Applet.postScreenChange(13, 0, 1, 0);
		} else if (r == 2) {
			Applet.popCanvasStackAll();
			Applet.postScreenChange(5, 0, 1, 1);
		}
	}

	/**
	 * Caches the last wrapped game and its proxy, so a proxy is built once for each curGame
	 * instance.
	 */
	static GameInterface wrapped, noUpdate;

	/** g with Update() doing nothing (every other call goes to g) */
	static GameInterface NoUpdate(final GameInterface g) {
		if (wrapped != g) {
			wrapped = g;
			noUpdate = (GameInterface) Proxy.newProxyInstance(GameInterface.class.getClassLoader(), new Class<?>[] { GameInterface.class },
					new InvocationHandler() {
						public Object invoke(Object p, Method m, Object[] a) throws Throwable {
							// Only a call named Update with no arguments is swallowed; every other
							// call is forwarded to g.
							if (a == null && m.getName().equals("Update")) return null;
							try {
								return m.invoke(g, a);
							} catch (InvocationTargetException e) {
								// Unwraps the reflection wrapper, so callers see the exception
								// that g threw.
								throw e.getCause();
							}
						}
					});
		}
		return noUpdate;
	}

	@Override
	public void paint(CanvasData cData) {
		GameMain.Paint();
		if (Tutorial()) {
			if (Aqua()) Applet.gameTutorial_aqua.Paint();
			else Applet.gameTutorial_anim.Paint();
		}
		// The overlay alpha drops by ALPHA_MAX / pageFadeTick each tick; with 100 and 10 it is 60
		// at tick 4. The pageFadeTick > 0 test keeps the division defined.
		if (runState == 1 && pageFadeTick > 0 && runState_tick <= pageFadeTick) {
			PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - (Graph.ALPHA_MAX / pageFadeTick) * runState_tick, -16777216L);
			Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
		}
	}
}
