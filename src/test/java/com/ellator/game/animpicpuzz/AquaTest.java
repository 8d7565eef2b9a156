package com.ellator.game.animpicpuzz;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ellator.game.animpicpuzz.ads.AdGame;
import com.ellator.game.animpicpuzz.canvas.data.View_MainMenuManager_Aqua;
import com.ellator.game.animpicpuzz.data.AquaData;
import com.ellator.game.animpicpuzz.data.ThemaProc_Aqua;
import com.ellator.game.animpicpuzz.game.puzzle.GameMain;
import com.ellator.game.animpicpuzz.game.puzzle.GameTutorial_Aqua;
import com.ellator.game.animpicpuzz.game.puzzle.Game_Puzzle_Aqua;
import com.ellator.game.animpicpuzz.lib.TouchArea;

/** The aqua theme: map, prepare, puzzle with its tutorial, game menu, result, kept progress, treasure ship; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AquaTest {

	// map stage buttons at scroll 0 (View_MainMenuManager_Aqua.stageBtnPos, hit box centre)
	static final int S1_X = 376, S1_Y = 957, S2_X = 326, S2_Y = 784, S3_X = 368, S3_Y = 577;

	static ThemaProc_Aqua aqua() {
		return Applet.themaManager.themaAqua;
	}

	static Game_Puzzle_Aqua board() {
		return GameMain.gamePuzzle_aqua;
	}

	/** map stage tap -> prepare -> start -> the board in RUN */
	static void startStage(GameRun run, int x, int y) {
		run.tap(x, y);
		assertTrue(run.waitFor(12, 60));
		run.frames(25);
		run.tap(360, 1085);
		assertTrue(run.waitFor(50, 60));
		for (int n = 0; n < 400 && GameMain.gameState != GameMain.GAME_STATE_RUN; n++)
			run.frame();
		assertEquals(GameMain.GAME_STATE_RUN, GameMain.gameState);
		run.frames(5);
	}

	static void skipTutorial(GameRun run) {
		run.frames(20);
		run.tap(655, 390);
		run.frames(15);
		assertEquals(0, Applet.gameTutorial_aqua.tutorial);
	}

	/** waits until the board is idle again (or the game screen is left) */
	static void settle(GameRun run) {
		for (int n = 0; n < 600; n++) {
			if (run.top() != 50) return;
			if (GameMain.gameState == GameMain.GAME_STATE_RUN && board().procState == 0 && board().procState_tick > 12) return;
			run.frame();
		}
	}

	/** waits until the blocks flying to the mission slots (effects of kind 3) have arrived and counted */
	static void flights(GameRun run) {
		for (int n = 0; n < 600 && GameMain.moveApplyEffect.GetEffectCnt_byKind(3, false) > 0; n++)
			run.frame();
	}

	static boolean movable(int c) {
		Game_Puzzle_Aqua p = board();
		return p.block[c].kind >= 0 && p.block[c].kind < 7 && p.CheckBlockMove(c, true);
	}

	static int same(short[] k, int c, int d) {
		int n = 0;
		for (int i = c + d; n < 4 && inLine(c, i, d) && k[i] == k[c]; i += d) n++;
		return n;
	}

	static boolean inLine(int c, int i, int d) {
		if (i < 0 || i > 63) return false;
		return d == 8 || d == -8 || i / 8 == c / 8;
	}

	static int lineLen(short[] k, int c) {
		if (k[c] < 0 || k[c] >= 7) return 0;
		int h = 1 + same(k, c, 1) + same(k, c, -1), v = 1 + same(k, c, 8) + same(k, c, -8);
		return Math.max(h >= 3 ? h : 0, v >= 3 ? v : 0);
	}

	/** drags the swap that matches the most blocks of a mission's kind (else the longest line) */
	static boolean move(GameRun run) {
		Game_Puzzle_Aqua p = board();
		short[] k = new short[64];
		for (int i = 0; i < 64; i++) k[i] = p.block[i].kind;
		boolean[] want = new boolean[8];
		for (int i = 0; i < GameMain.gameMission_aqua.GetMissionCnt(); i++) {
			int m = GameMain.gameMission_aqua.GetMissionKind(i);
			if (m >= 1 && m <= 6) want[m - 1] = true;
		}
		int best = -1, a0 = -1, b0 = -1;
		for (int a = 0; a < 64; a++)
			for (int d : new int[] { 1, 8 }) {
				int b = a + d;
				if (b > 63 || (d == 1 && b / 8 != a / 8) || !movable(a) || !movable(b) || k[a] == k[b]) continue;
				short t = k[a]; k[a] = k[b]; k[b] = t;
				int la = lineLen(k, a), lb = lineLen(k, b);
				int v = (la > 0 ? la + (want[k[a]] ? 10 : 0) : 0) + (lb > 0 ? lb + (want[k[b]] ? 10 : 0) : 0);
				t = k[a]; k[a] = k[b]; k[b] = t;
				if (v > best) { best = v; a0 = a; b0 = b; }
			}
		if (best <= 0) return false;
		run.drag(GameRun.cellX(a0), GameRun.cellY(a0), GameRun.cellX(b0), GameRun.cellY(b0));
		settle(run);
		return true;
	}

	/** plays moves until the game screen is left */
	static void playOut(GameRun run) {
		for (int n = 0; n < 60 && run.top() == 50; n++) {
			if (GameMain.gameState == GameMain.GAME_STATE_RUN) {
				if (!move(run)) run.frames(30);
			} else if (GameMain.gameState == GameMain.GAME_STATE_ITEM_AFTER) {
				run.frames(10);
				run.tap(660, 1115);		// decline the offer
				run.frames(30);
			} else {
				run.frames(30);
			}
		}
	}

	// ---- jobs, as a new user plays them ----

	@Test
	public void stage1WithTutorialToWinResultSecondStageOpenAndKeptOverRestart() {
		GameRun run = new GameRun();
		run.toAquaMap();
		assertEquals(0, aqua().GetData(0));
		run.tap(S2_X, S2_Y);			// stage 2 is locked
		run.frames(20);
		assertEquals(5, run.top());

		startStage(run, S1_X, S1_Y);
		GameTutorial_Aqua t = Applet.gameTutorial_aqua;
		assertEquals(GameTutorial_Aqua.TUT_STEP_1_BASE, t.tutorial);
		int limit = GameMain.gameMission_aqua.GetLimitCur();
		for (int n = 0; n < 60 && t.tutorial > 0; n++) {
			if (t.playControl > 0 && t.userControl > 0) {
				int a = t.tutorial_chk[0], b = t.tutorial_chk[1];
				run.drag(GameRun.cellX(a), GameRun.cellY(a), GameRun.cellX(b), GameRun.cellY(b));
				settle(run);			// random refills make some swaps take longer
			} else {
				run.tap(360, 640);
			}
			run.frames(25);
		}
		assertEquals(0, t.tutorial);
		// five swaps were played; the last joins two specials, which the code does not count as a move
		assertEquals(limit - 4, GameMain.gameMission_aqua.GetLimitCur());
		assertTrue(GameMain.gameMission_aqua.GetScore() > 0);

		settle(run);
		playOut(run);
		assertTrue(run.waitFor(13, 300));
		assertEquals(1, GameMain.gameMission_aqua.GetGameResult());
		for (int n = 0; n < 400 && aqua().GetStarCnt(0) == 0; n++)	// the result records once its stars are shown
			run.frame();
		assertTrue(aqua().GetStarCnt(0) >= 1);
		assertEquals(GameMain.gameMission_aqua.GetScore(), aqua().GetScore(0));
		assertEquals(1, aqua().GetData(0));

		run.tap(315, 1040);			// to the map
		assertTrue(run.waitFor(5, 100));
		run.restart();
		run.toAquaMap();
		assertEquals(1, aqua().GetData(0));
		assertTrue(aqua().GetStarCnt(0) >= 1);
		run.tap(S3_X, S3_Y);			// stage 3 still locked
		run.frames(20);
		assertEquals(5, run.top());
		run.tap(S2_X, S2_Y);			// stage 2 open
		assertTrue(run.waitFor(12, 60));
		assertEquals(1, Applet.themaManager.GetCurStage());
	}

	@Test
	public void outOfMovesOfferThenLossResultRetryAndBack() {
		GameRun run = new GameRun();
		run.toAquaMap();
		startStage(run, S1_X, S1_Y);
		skipTutorial(run);
		// a player spends 24 moves to get here
		GameMain.gameMission_aqua.SetLimitCur(1);
		settle(run);
		assertTrue(move(run));
		for (int n = 0; n < 200 && GameMain.gameState != GameMain.GAME_STATE_ITEM_AFTER; n++)
			run.frame();
		assertEquals(GameMain.GAME_STATE_ITEM_AFTER, GameMain.gameState);
		run.frames(10);
		run.tap(240, 1060);			// buy +5 moves: too few diamonds, the shop opens
		assertTrue(run.waitFor(6, 30));
		run.frames(30);
		run.back();
		assertTrue(run.waitFor(50, 60));
		run.frames(10);
		run.tap(660, 1115);			// no thanks
		assertTrue(run.waitFor(13, 300));
		assertEquals(2, GameMain.gameMission_aqua.GetGameResult());
		assertEquals(0, aqua().GetStarCnt(0));
		assertEquals(0, aqua().GetData(0));
		run.frames(60);
		run.tap(110, 1040);			// retry
		assertTrue(run.waitFor(12, 100));
		run.frames(25);
		run.tap(125, 1085);			// back to the map
		assertTrue(run.waitFor(5, 60));
	}

	@Test
	public void gameMenuResumeExitConfirmationAndLeave() {
		GameRun run = new GameRun();
		run.toAquaMap();
		startStage(run, S1_X, S1_Y);
		skipTutorial(run);
		settle(run);
		run.tap(65, 1228);
		assertTrue(run.waitFor(9, 30));
		run.frames(15);
		run.tap(360, 400);			// resume
		assertTrue(run.waitFor(50, 30));
		run.frames(15);
		run.back();				// the back key opens the menu too
		assertTrue(run.waitFor(9, 30));
		run.frames(15);
		run.tap(210, 1040);			// exit: asks first
		assertTrue(run.waitFor(50, 30));
		assertEquals(GameMain.GAME_STATE_PAUSE, GameMain.gameState);
		run.frames(10);
		run.tap(510, 840);			// no: play on
		run.frames(30);
		assertEquals(GameMain.GAME_STATE_RUN, GameMain.gameState);
		run.tap(65, 1228);
		assertTrue(run.waitFor(9, 30));
		run.frames(15);
		run.tap(210, 1040);
		assertTrue(run.waitFor(50, 30));
		run.frames(10);
		run.tap(210, 840);			// yes: leave
		assertTrue(run.waitFor(5, 100));
		assertEquals(0, aqua().GetData(0));
	}

	@Test
	public void treasureShipRefusedWithoutKeysPlayedWithKeys() {
		GameRun run = new GameRun();
		run.toAquaMap();
		run.tap(640, 1190);
		assertTrue(run.waitFor(21, 30));
		run.frames(10);
		assertEquals(0, aqua().GetKeyCnt());
		run.tap(200, 540);			// treasure 1 without keys: the key shop instead
		assertTrue(run.waitFor(6, 30));
		run.frames(30);
		run.back();
		assertTrue(run.waitFor(21, 60));
		// keys come from 3 star rewards over many stages
		aqua().SetKeyCnt(3);
		run.frames(10);
		run.tap(200, 540);
		assertTrue(run.waitFor(12, 30));
		assertEquals(1, Applet.playMode);
		run.frames(25);
		run.tap(360, 1085);
		assertTrue(run.waitFor(50, 60));
		assertEquals(3 - AquaData.TREASURE_OPEN_GOLD[0], aqua().GetKeyCnt());
		assertEquals(1, aqua().GetRecordTreasureCnt(0));
		for (int n = 0; n < 400 && GameMain.gameState != GameMain.GAME_STATE_RUN; n++)
			run.frame();
		assertEquals(GameMain.GAME_STATE_RUN, GameMain.gameState);
		assertEquals(AquaData.treasureStageAtStory[1], GameMain.gameMission_aqua.GetLimitCur());
		// play on to a rewarded box: a player needs the stage's moves for it
		GameMain.gameMission_aqua.SetLimitCur(4);
		GameMain.gameMission_aqua.SetMissionGain(0, (byte) (GameMain.gameMission_aqua.GetMissionValue(0) - 1));
		int coins = com.ellator.game.animpicpuzz.data.CharacterManager.defaultHeroData.GetCoinCnt();
		playOut(run);
		assertTrue(run.waitFor(13, 300));
		for (int n = 0; n < 400 && aqua().GetStarTreasure(0) == 0; n++)
			run.frame();
		assertTrue(aqua().GetStarTreasure(0) >= 1);
		assertTrue(com.ellator.game.animpicpuzz.data.CharacterManager.defaultHeroData.GetCoinCnt() > coins);
		run.tap(315, 1040);
		assertTrue(run.waitFor(21, 200));
		// the video button gives the keys that it shows
		int keys = aqua().GetKeyCnt();
		run.frames(10);
		run.tap(470, 1090);
		assertTrue(run.waitFor(19, 30));
		assertEquals(keys + AdGame.videoCompCnt[AdGame.COMP_TYPE_KEY], aqua().GetKeyCnt());
	}

	@Test
	public void mapArrowsScrollAndTheMapStaysAfterTheLift() {
		GameRun run = new GameRun();
		run.toAquaMap();
		TouchArea map = TouchScreen.mTouchArea[0];
		assertEquals(0, map.touchDragMove.y);
		run.tap(675, 230);			// up
		run.frames(20);
		assertEquals(View_MainMenuManager_Aqua.MAP_PART_HEIGHT - 100, map.touchDragMove.y);
		run.tap(675, 310);			// down
		run.frames(20);
		assertEquals(0, map.touchDragMove.y);
		run.drag(150, 500, 150, 800);		// a drag still scrolls
		run.frames(20);
		assertEquals(300, map.touchDragMove.y);
	}

	// ---- the rules those jobs rest on ----

	/** stage 1's open cells get kind (col + 2*row) % 5: no three alike anywhere */
	static void quietBoard() {
		Game_Puzzle_Aqua p = board();
		for (int c = 0; c < 64; c++)
			if (p.block[c].kind >= 0 && p.block[c].kind < 7) {
				p.block[c].kind = (short) ((c % 8 + 2 * (c / 8)) % 5);
				p.block[c].special = 0;
			}
	}

	static void set(int kind, int... cells) {
		for (int c : cells) board().block[c].kind = (short) kind;
	}

	@Test
	public void matchCascadeSpecialAndMissionsOnASetBoard() {
		GameRun run = new GameRun();
		run.toAquaMap();
		startStage(run, S1_X, S1_Y);
		skipTutorial(run);
		settle(run);
		Game_Puzzle_Aqua p = board();

		// blocks rise from the bottom here. A 3-match in row 4 (33,34 and 27 swapped up to 35); the rise then
		// lines up 26 and 27 with 36: a cascade
		quietBoard();
		set(0, 33, 34, 27);
		set(1, 26, 35, 36);
		int score = GameMain.gameMission_aqua.GetScore(), limit = GameMain.gameMission_aqua.GetLimitCur();
		int fish = GameMain.gameMission_aqua.GetMissionGain(0);
		run.drag(GameRun.cellX(27), GameRun.cellY(27), GameRun.cellX(35), GameRun.cellY(35));
		settle(run);
		assertEquals(limit - 1, GameMain.gameMission_aqua.GetLimitCur());
		assertTrue(p.maxComboCnt >= 1);			// counted from 0: the cascade made it 1
		assertTrue(GameMain.gameMission_aqua.GetScore() - score >= 120);
		flights(run);					// the rescued blowfish fly to the mission slot, then count
		assertTrue(GameMain.gameMission_aqua.GetMissionGain(0) - fish >= 3);

		// a swap that matches nothing goes back and costs no move
		quietBoard();
		limit = GameMain.gameMission_aqua.GetLimitCur();
		run.drag(GameRun.cellX(27), GameRun.cellY(27), GameRun.cellX(19), GameRun.cellY(19));
		settle(run);
		assertEquals(limit, GameMain.gameMission_aqua.GetLimitCur());

		// a horizontal special in a match clears its whole row: the two blowfish at the row's end go too
		quietBoard();
		set(0, 33, 34, 37, 38, 43);
		set(2, 35);
		set(3, 36);
		p.block[34].special = Game_Puzzle_Aqua.BLK_SPECIAL_HORZ;
		fish = GameMain.gameMission_aqua.GetMissionGain(0);
		run.drag(GameRun.cellX(43), GameRun.cellY(43), GameRun.cellX(35), GameRun.cellY(35));
		settle(run);
		flights(run);
		assertTrue(GameMain.gameMission_aqua.GetMissionGain(0) - fish >= 5);
	}

	@Test
	public void starsFromScoreAndSuccessNeedsTheMissions() {
		new GameRun();
		com.ellator.game.animpicpuzz.game.puzzle.GameMission_Aqua m = GameMain.gameMission_aqua;
		m.SetMission(20, 1, 1, 8, 0, 0, 0, 0, 1000, AquaData.starScore2_story, AquaData.starScore3_story, AquaData.starScoreMax_story);
		assertEquals(1000, m.GetStarCnt_1());
		assertTrue(m.GetStarCnt_2() > 1000 && m.GetStarCnt_3() > m.GetStarCnt_2() && m.GetScoreMax() >= m.GetStarCnt_3());
		assertEquals(0, m.CheckMissionStep(999));
		assertEquals(1, m.CheckMissionStep(1000));
		assertEquals(2, m.CheckMissionStep(m.GetStarCnt_2()));
		assertEquals(3, m.CheckMissionStep(m.GetStarCnt_3() + 1));
		// the missions decide the win; a win with a low score still gets the first star
		m.SetScore(10);
		m.SetMissionGain(0, (byte) 7);
		assertEquals(0, m.CheckSuccess());
		m.SetMissionGain(0, (byte) 8);
		assertEquals(1, m.CheckSuccess());
		assertEquals(1, m.ApplyMissionStep());
	}

	@Test
	public void progressSavedAndLoaded() {
		new GameRun();
		ThemaProc_Aqua a = aqua();
		a.SetStarCnt(0, (byte) 3);
		a.SetScore(0, 4321);
		a.SetData(0, 1);
		a.SetKeyCnt(2);
		a.SetStarTreasure(1, (byte) 2);
		assertTrue(a.SaveData(2));
		ThemaProc_Aqua b = new ThemaProc_Aqua(2);
		assertTrue(b.LoadData(2));
		assertEquals(3, b.GetStarCnt(0));
		assertEquals(4321, b.GetScore(0));
		assertEquals(1, b.GetData(0));
		assertEquals(2, b.GetKeyCnt());
		assertEquals(2, b.GetStarTreasure(1));
		assertEquals(0, b.GetStarCnt(1));
	}

	@Test
	public void stageTablesKeepTheirRules() {
		for (int s = 0; s < AquaData.STAGE_MAXNUM; s++) {
			int cnt = AquaData.GetMissionCntByStage(s);
			assertTrue(cnt >= 1 && cnt <= 3);
			int kinds = AquaData.missionArray[s * 8 + 1];
			assertTrue(kinds == 5 || kinds == 6);
			assertTrue(AquaData.starScore[s] > 4 * (150 - s));
			for (int k = 0; k < 5; k++)
				assertTrue(AquaData.GetPatternCntByKind(AquaData.patternArray[s], k) <= 32);
			if (s < 320)
				assertEquals(com.ellator.game.animpicpuzz.canvas.data.View_MainMenuManager_Aqua.stageSection[s % 20], AquaData.GetBossKindByStage(s));
			if (AquaData.GetBossKindByStage(s) >= 0) assertTrue(cnt <= 3);
		}
		// the tutorial stages carry their tutorial's board: stage 1 walls the outer ring, stage 10 (box tutorial) its two box rows
		assertEquals(28, AquaData.GetPatternCntByKind(AquaData.patternArray[0], 0));
		assertEquals(8, AquaData.GetPatternCntByKind(AquaData.patternArray[9], 3));
		assertEquals(5, AquaData.GetPatternCntByKind(AquaData.patternArray[19], 2));
		for (int t = 0; t < 4; t++)
			assertTrue(AquaData.TREASURE_OPEN_GOLD[t] > 0);
	}
}
