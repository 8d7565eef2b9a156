package com.ellator.game.animpicpuzz;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Color;

import com.ellator.game.animpicpuzz.game.puzzle.GameMain;
import com.ellator.game.animpicpuzz.game.puzzle.GameMission_Anim;
import com.ellator.game.animpicpuzz.game.puzzle.GameTutorial_Anim;
import com.ellator.game.animpicpuzz.game.puzzle.Game_Puzzle_Anim;

/** Dog and cat themes: calendar menu, prepare, puzzle to a win and a loss, tutorial, result, kept stars, calendar album. */
@RunWith(RobolectricTestRunner.class)
public class AnimTest {

	/** terms, logo, theme select, then the row's main menu with the first-day popups closed */
	static GameRun menu(GameRun run, int rowY) {
		assertTrue(run.toThemeSelect());
		run.frames(60);
		run.tap(360, rowY);		// the first tap selects a row, a tap on the selected row opens it
		run.frames(10);
		if (run.top() == 4) run.tap(360, rowY);
		closePopups(run);
		return run;
	}

	/** the attendance bonus (14) and the reward display (19) over the main menu */
	static void closePopups(GameRun run) {
		for (int i = 0; i < 6; i++) {
			run.frames(60);
			if (run.top() == 14) run.tap(360, 970);
			else if (run.top() == 19) run.tap(360, 810);
			else if (run.top() == 5) break;
		}
		run.frames(40);
		assertEquals(5, run.top());
	}

	static int cx(int p) { return 45 + 90 * (p % 8); }
	static int cy(int p) { return 1115 - 90 * (p / 8); }

	/** taps through the tutorial texts and makes each swap it marks */
	static void playTutorial(GameRun run) {
		GameTutorial_Anim t = Applet.gameTutorial_anim;
		for (int n = 0; n < 60 && t.tutorial > 0; n++) {
			if (t.playControl > 0 && t.userControl > 0 && t.runState == 0) {
				short[] c = t.tutorial_chk;
				if (c.length == 2) run.drag(cx(c[0]), cy(c[0]), cx(c[1]), cy(c[1]));
				else run.tap(cx(c[0]), cy(c[0]));
				run.frames(40);
			} else {
				run.tap(360, 200);
				run.frames(25);
			}
		}
		assertEquals(0, t.tutorial);
	}

	static int kind(Game_Puzzle_Anim g, int p) {
		return g.CheckBlockMove(p, true) && g.block[p].kind < 7 ? g.block[p].kind : -1;
	}

	/** blocks in the line runs of 3+ through p on board k */
	static int run(int[] k, int p) {
		if (k[p] < 0) return 0;
		int x = p % 8, y = p / 8, h = 1, v = 1;
		for (int i = x - 1; i >= 0 && k[y * 8 + i] == k[p]; i--) h++;
		for (int i = x + 1; i < 8 && k[y * 8 + i] == k[p]; i++) h++;
		for (int i = y - 1; i >= 0 && k[i * 8 + x] == k[p]; i--) v++;
		for (int i = y + 1; i < 8 && k[i * 8 + x] == k[p]; i++) v++;
		return (h >= 3 ? h : 0) + (v >= 3 ? v : 0);
	}

	/** the swap {p, q} a player would choose: to win, most blocks of a missing mission animal; to lose, fewest */
	static int[] chooseSwap(boolean win) {
		Game_Puzzle_Anim g = GameMain.gamePuzzle_anim;
		GameMission_Anim m = GameMain.gameMission_anim;
		boolean[] want = new boolean[8];
		for (int i = 0; i < m.GetMissionCnt(); i++) {
			int a = m.GetMissionKind_Anim(i);
			if (a >= 1 && a <= 7 && m.GetMissionGain(i) < m.GetMissionValue(i)) want[a - 1] = true;
		}
		int[] k = new int[64];
		for (int p = 0; p < 64; p++) k[p] = kind(g, p);
		int[] best = null;
		int bestScore = Integer.MIN_VALUE;
		for (int p = 0; p < 64; p++) {
			for (int q : new int[] { p % 8 < 7 ? p + 1 : -1, p < 56 ? p + 8 : -1 }) {
				if (q < 0 || k[p] < 0 || k[q] < 0 || k[p] == k[q]) continue;
				int a = k[p]; k[p] = k[q]; k[q] = a;
				int rp = run(k, p), rq = run(k, q);
				if (rp + rq > 0) {
					int s = (rp + rq) + 10 * ((want[k[p]] ? rp : 0) + (want[k[q]] ? rq : 0));
					if (!win) s = -s;
					if (s > bestScore) { bestScore = s; best = new int[] { p, q }; }
				}
				k[q] = k[p]; k[p] = a;
			}
		}
		return best;
	}

	/** plays the puzzle (50) until the result (13) opens; a loss declines the extra moves */
	static void playToResult(GameRun run, boolean win) {
		for (int n = 0; n < 6000 && run.top() != 13; n++) {
			if (run.top() == 50 && GameMain.gameState == GameMain.GAME_STATE_RUN && GameMain.GameTouchEnable()
					&& GameMain.gamePuzzle_anim.GetProcState() == 0) {
				int[] s = chooseSwap(win);
				if (s != null) {
					run.drag(cx(s[0]), cy(s[0]), cx(s[1]), cy(s[1]));
					run.frames(10);
					continue;
				}
			}
			if (run.top() == 50 && GameMain.gameState == GameMain.GAME_STATE_ITEM_AFTER && GameMain.step == 1) {
				run.tap(660, 1115);
			}
			run.frame();
		}
		assertEquals(13, run.top());
	}

	/** from the calendar: today's stage, prepare, start */
	static void startToday(GameRun run) {
		run.tap(560, 488);		// day 1 of January (today's stage of a new player)
		assertTrue(run.waitFor(12, 30));
		run.frames(40);
		run.tap(360, 1085);		// start
		assertTrue(run.waitFor(50, 60));
	}

	/** from the calendar: today's stage, prepare, the puzzle (with its tutorial) to the result */
	static void playToday(GameRun run, boolean win) {
		startToday(run);
		for (int n = 0; n < 300 && Applet.gameTutorial_anim.tutorial == 0; n++) run.frame();
		boolean sixth = false;		// the stage's six colours all fall in
		for (int i = 0; i < GameMain.gamePuzzle_anim.newBlockArrayMax; i++)
			sixth |= GameMain.gamePuzzle_anim.newBlockArray[i] == Game_Puzzle_Anim.BLK_KIND_NORMAL6;
		assertTrue(sixth);
		playTutorial(run);
		int drawn = 0;		// the board top over the black above the board: the moves left and the missions
		for (int y = 25; y < 160; y += 5)
			for (int x = 0; x < 240; x += 5)
				if (run.pixel(x, y) != Color.BLACK) drawn++;
		assertTrue(drawn > 200);
		playToResult(run, win);
	}

	/** the result's menu button back to the calendar */
	static void resultToMenu(GameRun run) {
		run.frames(200);
		run.tap(315, 1040);
		assertTrue(run.waitFor(5, 100));
		closePopups(run);
	}

	@Test
	public void dogTodayToWinResultAndStarsKeptOverRestart() {
		GameRun run = menu(new GameRun(), 285);
		assertEquals(0, Applet.themaManager.GetCurThema());
		assertEquals(0, Applet.themaManager.GetData(0));		// today's stage: day 1
		playToday(run, true);
		assertEquals(1, GameMain.gameMission_anim.GetGameResult());
		int stars = GameMain.gameMission_anim.GetMissionStep();
		assertTrue(stars > 0);
		resultToMenu(run);
		assertEquals(stars, Applet.themaManager.themaDog.GetStarCnt(0));
		assertEquals(0, Applet.themaManager.themaAqua.GetStarCnt(0));
		assertEquals(1, Applet.themaManager.GetData(0));		// day 2 opened
		assertNotSame(GameMain.gamePuzzle_anim, GameMain.gamePuzzle_aqua);	// the aqua statics are put back
		assertNotSame(Applet.gameTutorial_anim, Applet.gameTutorial_aqua);
		run.restart();
		assertTrue(run.waitFor(4, 300));
		run.frames(60);
		run.tap(360, 285);		// the row chosen last is selected
		closePopups(run);
		assertEquals(stars, Applet.themaManager.themaDog.GetStarCnt(0));
		assertEquals(1, Applet.themaManager.GetData(0));
		assertEquals(1, Applet.GetCDataIndex(GameTutorial_Anim.CDATA_TUT_ANIM));	// the first tutorial is done
	}

	@Test
	public void catWinsTodayThenLosesDayTwoKeepingItsRecord() {
		GameRun run = menu(new GameRun(), 647);
		assertEquals(1, Applet.themaManager.GetCurThema());
		playToday(run, true);
		resultToMenu(run);
		assertEquals(1, Applet.themaManager.GetData(0));
		run.tap(70, 603);		// day 3 is still locked
		run.frames(30);
		assertEquals(5, run.top());
		run.tap(656, 488);		// day 2
		assertTrue(run.waitFor(12, 30));
		run.frames(40);
		run.tap(360, 1085);
		assertTrue(run.waitFor(50, 60));
		playToResult(run, false);
		assertEquals(2, GameMain.gameMission_anim.GetGameResult());
		resultToMenu(run);
		assertEquals(0, Applet.themaManager.themaCat.GetStarCnt(1));
		assertTrue(Applet.themaManager.themaCat.GetScore(1) > 0);
		assertEquals(1, Applet.themaManager.GetData(0));
		assertEquals(0, Applet.themaManager.themaDog.GetStarCnt(0));
	}

	@Test
	public void aStartAfterADogGameInPlayHasNoGameAndAquaStageOneRuns() {
		GameRun run = menu(new GameRun(), 285);
		startToday(run);
		for (int n = 0; n < 400 && GameMain.gameState != GameMain.GAME_STATE_RUN; n++) run.frame();
		assertEquals(GameMain.GAME_STATE_RUN, GameMain.gameState);
		run.restart();		// the activity made again in the same process
		assertNotEquals(GameMain.GAME_STATE_RUN, GameMain.gameState);	// else the aqua start below never returns
		run.toAquaMap();
		AquaTest.startStage(run, AquaTest.S1_X, AquaTest.S1_Y);
	}

	@Test
	public void calendarAlbumOpensFromTheMenuAndCloses() {
		GameRun run = menu(new GameRun(), 285);
		run.tap(75, 1220);
		assertTrue(run.waitFor(16, 60));
		run.frames(40);
		run.back();
		assertTrue(run.waitFor(5, 60));
	}
}
