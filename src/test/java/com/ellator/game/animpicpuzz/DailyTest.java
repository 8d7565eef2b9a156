package com.ellator.game.animpicpuzz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.ellator.game.animpicpuzz.canvas.data.View_EnterBonus;
import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.data.DailySpin_Aqua;
import com.ellator.game.animpicpuzz.data.GameCharInfo_Hero;
import com.ellator.game.animpicpuzz.lib.ClbUtil;

/** Daily jobs: the attendance bonus (14), the daily spin (18) in aqua and dog, the rate-the-app prompt (40, 7). */
@RunWith(RobolectricTestRunner.class)
public class DailyTest {

	static final int DOG = 285, AQUA = 1008;

	GameRun run;

	@After
	public void end() {
		if (run != null) run.ctl.pause().stop().destroy();		// the next test's activity starts its own frame loop
	}

	static GameCharInfo_Hero hero() {
		return CharacterManager.defaultHeroData;
	}

	/** terms accepted, theme select */
	GameRun start() {
		run = new GameRun();
		assertTrue(run.toThemeSelect());
		return run;
	}

	/** from theme select into a theme's main menu (5) and past its fade-in, where the daily checks run */
	void theme(int y) {
		run.frames(20);
		run.tap(360, y);
		run.frames(15);
		if (run.top() == 4)
			run.tap(360, y);
		run.frames(60);
	}

	/** main menu -> theme select (home) -> a theme's main menu again */
	void again(int y) {
		run.tap(43, 135);
		assertTrue(run.waitFor(4, 40));
		theme(y);
	}

	/** takes the day's bonus: 14 -> 19 -> 5 */
	void takeBonus() {
		assertEquals(14, run.top());
		run.tap(360, 970);
		assertTrue(run.waitFor(19, 30));
		run.frames(20);
		run.tap(360, 810);
		assertTrue(run.waitFor(5, 40));
		run.frames(10);
	}

	/** centre of the button with this key in the current touch layout */
	static int[] button(int key) {
		for (int i = 0; i < TouchScreen.button_count; i++)
			if (TouchScreen.mButton[i].key == key)
				return new int[] { TouchScreen.mButton[i].x + TouchScreen.mButton[i].w / 2, TouchScreen.mButton[i].y + TouchScreen.mButton[i].h / 2 };
		fail("no button " + key);
		return null;
	}

	static DailySpin_Aqua spin() {
		return Applet.themaManager.GetCurThema() == 2 ? Applet.dailySpin_aqua : Applet.dailySpin_anim;
	}

	/** pulls the lever and waits until the machine takes input again (after the result, when it ran) */
	void pull() {
		run.drag(640, 590, 640, 800);
		run.frames(10);
		for (int n = 0; n < 400 && spin().step != DailySpin_Aqua.SLOT_MAC_STEP_INPUT; n++)
			run.frame();
		run.frames(60);		// the coins and the gold fly to the counters
	}

	@Test
	public void bonusOnANewDayOnceAndKeptOverRestart() {
		start();
		theme(DOG);
		assertEquals(14, run.top());
		assertEquals(1, Applet.enterBonus.GetDays());
		assertEquals(1, Applet.enterBonus.GetTotalDays());
		int coin = hero().GetCoinCnt();
		takeBonus();
		assertEquals(coin + 300, hero().GetCoinCnt());

		// the same day, after a restart: no bonus
		run.restart();
		assertTrue(run.waitFor(4, 250));
		theme(DOG);
		assertEquals(5, run.top());

		// the next day: the saved day (slot 5) is another one
		Applet.enterBonus.SetLastDay((byte) (Applet.enterBonus.GetLastDay() % 28 + 1));
		Applet.SaveFile(5, 0, 0);
		run.restart();
		assertTrue(run.waitFor(4, 250));
		theme(DOG);
		assertEquals(14, run.top());
		assertEquals(2, Applet.enterBonus.GetDays());
		assertEquals(2, Applet.enterBonus.GetTotalDays());
		int ticket = hero().GetTicketCnt();
		takeBonus();
		assertEquals(ticket + 2, hero().GetTicketCnt());
	}

	@Test
	public void checkLastDayCountsEachDayOnceAndWrapsTheWeek() {
		View_EnterBonus b = new View_EnterBonus();
		assertTrue(b.CheckLastDay(3, 14));
		assertFalse(b.CheckLastDay(3, 14));
		assertEquals(1, b.GetDays());
		assertTrue(b.CheckLastDay(4, 14));		// same day of another month
		assertEquals(2, b.GetDays());
		b.SetDays((short) View_EnterBonus.BONUS_DAY_MAXNUM);
		assertTrue(b.CheckLastDay(4, 15));
		assertEquals(1, b.GetDays());
		assertEquals(3, b.GetTotalDays());
	}

	@Test
	public void aquaFreeSpinGivesItsRewardAndNoSecondSpinWithoutSpins() {
		start();
		theme(AQUA);
		takeBonus();
		assertEquals(1, hero().GetDailyFreeSpin());
		run.tap(384, 1220);
		assertTrue(run.waitFor(18, 30));
		run.frames(30);
		int dia = hero().GetDiaCnt(), coin = hero().GetCoinCnt();

		pull();
		DailySpin_Aqua s = Applet.dailySpin_aqua;
		assertEquals(1, s.runCount);
		assertEquals(0, hero().GetDailyFreeSpin());
		assertTrue(hero().GetDailySpinTime() > ClbUtil.CurrentTimeMs());
		// the reward: gold on the first reel(s) pays diamonds, each animal 50 coins
		int[] gold = { 0, 2, 10, 50, 200 };
		int animals = 0;
		for (DailySpin_Aqua.Slots r : s.slots)
			if (r.slot == DailySpin_Aqua.SLOT_ICON_ANIMAL) animals++;
		assertEquals(dia + gold[s.gainIndexs[0]], hero().GetDiaCnt());
		assertEquals(coin + 50 * animals, hero().GetCoinCnt());

		// no spins and fewer than 1000 coins: the lever does nothing
		coin = hero().GetCoinCnt();
		assertTrue(coin < DailySpin_Aqua.SPIN_SINGLE_COIN);
		pull();
		assertEquals(1, s.runCount);
		assertEquals(coin, hero().GetCoinCnt());

		run.tap(640, 1070);				// close (TouchScreen.SetButton_Clr)
		assertTrue(run.waitFor(5, 40));
	}

	@Test
	public void dogFreeSpinKeepsTheDayAndItsRewardOverRestart() {
		start();
		theme(DOG);
		takeBonus();
		run.tap(535, 1220);
		assertTrue(run.waitFor(18, 30));
		run.frames(30);
		int coin = hero().GetCoinCnt();
		pull();
		assertEquals(1, Applet.dailySpin_anim.runCount);
		assertEquals(0, hero().GetDailyFreeSpin());
		int won = hero().GetCoinCnt();
		assertTrue(won > coin);			// the animals' coins reached the counter after the lever's save

		run.restart();
		assertEquals(won, hero().GetCoinCnt());
		assertEquals(ClbUtil.GetCurrentDayTime(1), Applet.dailySpin_anim.GetLastMonth());
		assertEquals(ClbUtil.GetCurrentDayTime(2), Applet.dailySpin_anim.GetLastDay());
		assertEquals(0, hero().GetDailyFreeSpin());
	}

	@Test
	public void boughtSpinsAreUsedAfterTheFreeSpinBeforeCoins() {
		start();
		theme(DOG);
		takeBonus();
		hero().SetCoinCnt(12000);		// long play
		run.tap(535, 1220);
		assertTrue(run.waitFor(18, 30));
		run.frames(30);
		int[] b = button(11);			// get spins: the shop's spin tab
		run.tap(b[0], b[1]);
		assertTrue(run.waitFor(6, 30));
		run.frames(30);
		run.tap(540, 600);				// 10 spins for 10000 coins
		run.frames(30);
		assertEquals(10, hero().GetSpinCnt());
		assertEquals(2000, hero().GetCoinCnt());
		run.back();						// the thanks message
		run.frames(20);
		run.tap(670, 130);				// close the shop
		assertTrue(run.waitFor(18, 40));
		run.frames(20);
		pull();							// the free spin
		assertEquals(10, hero().GetSpinCnt());
		pull();							// a bought one, not coins
		assertEquals(2, Applet.dailySpin_anim.runCount);
		assertEquals(9, hero().GetSpinCnt());
	}

	@Test
	public void ratePromptAfterFiveClearsYesSendsToTheMarket() {
		start();
		yesOnTheRatePrompt();
		Intent i = shadowOf(run.ctl.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=" + run.ctl.get().getPackageName(), i.getDataString());
		// answered: not asked again at the next multiple of five
		Applet.themaManager.SetData(0, 0, 10);
		again(DOG);
		assertEquals(5, run.top());
	}

	@Test
	public void ratePromptYesWithNoStoreAppClosesIt() {
		start();
		shadowOf(run.ctl.get().getApplication()).checkActivities(true);	// nothing opens market links
		yesOnTheRatePrompt();
		assertEquals(120, Applet.gameData[20]);
	}

	/** the dog menu after five clears opens the rate prompt (40); yes closes it */
	void yesOnTheRatePrompt() {
		theme(DOG);
		takeBonus();
		Applet.themaManager.SetData(0, 0, 5);		// five stages cleared (long play)
		again(DOG);
		assertEquals(40, run.top());
		run.frames(20);
		int[] yes = button(16);
		run.tap(yes[0], yes[1]);
		assertTrue(run.waitFor(5, 40));
	}

	@Test
	public void ratePromptOnTheAquaMapNoClosesIt() {
		start();
		theme(AQUA);
		takeBonus();
		Applet.themaManager.themaAqua.SetCurStage(3);	// the map shows it at stage 3
		again(AQUA);
		assertEquals(40, run.top());
		run.frames(20);
		int[] no = button(17);
		run.tap(no[0], no[1]);
		assertTrue(run.waitFor(5, 40));
		assertNull(shadowOf(run.ctl.get()).getNextStartedActivity());
		run.frames(30);
		assertEquals(5, run.top());
	}
}
