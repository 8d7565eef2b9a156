package com.ellator.game.animpicpuzz;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ellator.game.animpicpuzz.canvas.data.View_AlbumAnimal;
import com.ellator.game.animpicpuzz.canvas.data.View_Works;
import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.data.GameCharInfo_Hero;
import com.ellator.game.animpicpuzz.data.ThemaManager;
import com.ellator.game.animpicpuzz.game.GameGiftBox;
import com.ellator.game.animpicpuzz.game.puzzle.GameMain;

/** Message and gift box (15), achievements (10), animal gallery (17), each from a new user's start. */
@RunWith(RobolectricTestRunner.class)
public class BoxTest {

	GameRun run;

	@After
	public void end() {
		if (run != null) run.ctl.pause().stop().destroy();		// the next test's activity starts its own frame loop
	}

	// theme select (4) bottom bar: slot i at x = 75 + 115 * i
	static final int BAR_Y = 1220, GALLERY_X = 75, WORKS_X = 190, MESSAGE_X = 305;

	/** from the terms (first start) or the logo (restart) to theme select */
	static void toThemeSelect(GameRun run) {
		for (int n = 0; n < 30 && run.top() != 4; n++) {
			if (run.top() == 1) run.tap(530, 1210);
			run.frames(20);
		}
		assertEquals(4, run.top());
	}

	/** opens a popup from the theme select bar and waits until it takes touches */
	static void open(GameRun run, int x, int id) {
		run.frames(15);						// theme select takes touches once it has faded in
		run.tap(x, BAR_Y);
		assertTrue(run.waitFor(id, 30));
		run.frames(20);
	}

	/** The records of a won stage as the result screen writes them (the stage itself is not played here):
	 *  a new user's current stage is the first of the dog theme. */
	static void winStage(int stars) {
		GameMain.gameMission_anim.SetGameResult((byte) 1);
		GameMain.gameMission_anim.SetMissionStep((byte) stars);
		Applet.gameResult_anim.UpdateGameResult();
	}

	static GameCharInfo_Hero hero() {
		return CharacterManager.defaultHeroData;
	}

	/** the count the menus' message slot shows as new */
	static int newCnt() {
		GameGiftBox g = Applet.messageBox.gift;
		return g.GetListCnt() + g.GetListServerCnt() + Applet.messageBox.friendGift.GetListCnt();
	}

	@Test
	public void giftBoxReceiveOneThenAllKeptOverRestart() {
		run = new GameRun();
		toThemeSelect(run);
		assertEquals(3, newCnt());
		int dia = hero().GetDiaCnt(), coin = hero().GetCoinCnt(), ticket = hero().GetTicketCnt();

		open(run, MESSAGE_X, 15);
		assertEquals(3, Applet.messageBox.gift.GetListCnt());
		assertEquals(0, Applet.messageBox.gift.GetListServerCnt());
		run.tap(580, 370 + 5 * 110);		// a row without a gift
		run.frames(5);
		assertEquals(15, run.top());
		run.tap(580, 370 + 110);			// row 1: 1000 coins
		assertTrue(run.waitFor(19, 10));
		assertEquals(coin + 1000, hero().GetCoinCnt());
		run.frames(20);
		run.tap(360, 810);					// OK
		assertTrue(run.waitFor(15, 40));
		assertEquals(coin + 1000, hero().GetCoinCnt());	// granted once
		assertEquals(2, newCnt());

		run.restart();
		toThemeSelect(run);
		assertEquals(2, newCnt());			// the server does not hand the gifts out again
		assertEquals(coin + 1000, hero().GetCoinCnt());

		open(run, MESSAGE_X, 15);
		assertEquals(2, Applet.messageBox.gift.GetListCnt());
		run.tap(360, 1080);					// receive all
		run.frames(5);
		assertEquals(0, newCnt());
		assertEquals(dia + 10, hero().GetDiaCnt());
		assertEquals(ticket + 5, hero().GetTicketCnt());

		run.restart();
		toThemeSelect(run);
		assertEquals(0, newCnt());
		assertEquals(dia + 10, hero().GetDiaCnt());
		assertEquals(coin + 1000, hero().GetCoinCnt());
	}

	@Test
	public void achievementStepFromPlayRewardTakenOnceKept() {
		run = new GameRun();
		toThemeSelect(run);
		View_Works works = Applet.works;
		open(run, WORKS_X, 10);
		assertFalse(works.CheckComplete(0));
		run.tap(580, 310);					// quest 0's reward: not reached yet
		run.frames(5);
		assertEquals(10, run.top());
		run.tap(650, 140);					// close
		assertTrue(run.waitFor(4, 40));

		winStage(3);
		assertTrue(works.CheckComplete(0));	// dog stages cleared: 1 of 1
		assertFalse(works.CheckComplete(1));
		assertTrue(works.CheckComplete(3));	// stars
		int coin = hero().GetCoinCnt();
		open(run, WORKS_X, 10);
		run.tap(580, 310);
		assertTrue(run.waitFor(19, 10));
		assertEquals(coin + 300, hero().GetCoinCnt());
		assertEquals(1, works.worksStep[0]);
		run.frames(20);
		run.tap(360, 810);
		assertTrue(run.waitFor(10, 40));
		run.frames(5);
		run.tap(580, 310);					// the next step (30 stages) is not reached
		run.frames(5);
		assertEquals(10, run.top());
		assertEquals(coin + 300, hero().GetCoinCnt());

		run.restart();
		toThemeSelect(run);
		assertEquals(1, Applet.works.worksStep[0]);
		assertEquals(coin + 300, hero().GetCoinCnt());
		assertFalse(Applet.works.CheckComplete(0));
		assertTrue(Applet.works.CheckComplete(3));	// the star reward is still waiting
	}

	@Test
	public void galleryByThemeUnmetLockedThenMet() {
		run = new GameRun();
		toThemeSelect(run);
		View_AlbumAnimal album = Applet.albumAnimal;
		open(run, GALLERY_X, 17);
		assertEquals(0, album.tab);
		run.tap(70, 310);					// no page before the first
		run.frames(2);
		assertEquals(0, album.group);
		for (int i = 0; i < ThemaManager.AnimalGroupCnt[0]; i++) {	// one page per dog group, then the arrow stops
			run.tap(650, 310);
			run.frames(2);
			if (album.group == 2)			// the first dog stage shows animal 2001, group 2
				assertEquals(0, album.GetMetCnt());
		}
		assertEquals(ThemaManager.AnimalGroupCnt[0] - 1, album.group);
		run.tap(510, 210);					// cat tab
		run.frames(2);
		assertEquals(1, album.tab);
		assertEquals(0, album.group);
		run.tap(650, 110);					// close
		assertTrue(run.waitFor(4, 40));

		winStage(1);
		run.restart();
		toThemeSelect(run);
		album = Applet.albumAnimal;
		open(run, GALLERY_X, 17);
		assertEquals(0, album.GetMetCnt());	// page 0 holds no animal of the first stage
		run.tap(650, 310);
		run.frames(2);
		run.tap(650, 310);
		run.frames(2);
		assertEquals(1, album.GetMetCnt());
	}

	@Test
	public void achievementQuestsFromTextsStepAnnouncedOnceLastStepEnds() {
		run = new GameRun();
		toThemeSelect(run);
		// one line of each text file per quest
		assertEquals(View_Works.WORKS_MAXNUM, View_Works.worksQuestName.length);
		assertEquals(View_Works.WORKS_MAXNUM, View_Works.worksQuestNumberName.length);
		winStage(2);
		int n = Applet.notices.size();
		Applet.works.UpdateResult(1);		// the step reached is announced only once
		Applet.works.UpdateResult(1);
		assertEquals(n, Applet.notices.size());

		Applet.works.worksStep[3] = View_Works.WORKS_STEP_MAXNUM;	// every star step taken (very long play)
		assertEquals(-1, Applet.works.GetGoal(3));
		assertFalse(Applet.works.CheckComplete(3));
		open(run, WORKS_X, 10);
		run.tap(580, 310 + 3 * 150);
		run.frames(5);
		assertEquals(10, run.top());
	}
}
