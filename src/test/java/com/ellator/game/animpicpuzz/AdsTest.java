package com.ellator.game.animpicpuzz;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellator.game.animpicpuzz.ads.AdControl;
import com.ellator.game.animpicpuzz.ads.AdGame;
import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.game.puzzle.GameMain;

/** Ads and rewards: reward box video, full-screen ad after the set number of stages, coupon dialog; then their rules. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	GameRun run;

	@After
	public void end() {
		if (run != null) run.ctl.pause().stop().destroy();		// the next test's activity starts its own frame loop
	}

	static AdControl ad() {
		return Applet.netManager.adControl;
	}

	static int dia() {
		return CharacterManager.defaultHeroData.GetDiaCnt();
	}

	/** frames in short runs: the default (legacy) canvas keeps a growing text of every draw on GameRun's bitmap */
	static void idle(GameRun run, int n) {
		for (; n > 0; n -= 50) {
			run.bmp = null;
			run.frames(Math.min(50, n));
		}
	}

	/** a reward video watched as from the reward box (the stand-in completes it at once) */
	static void watch(GameRun run) {
		assertTrue(ad().CheckAvailRvBtn(AdGame.RV_SCREEN_REWARD_BOX, 0, 0));
		ad().ShowRewardVideo();
		run.frames(2);
	}

	@Test
	public void rewardBoxVideoGivesTheDayRewardThenWaitsForTheCooldown() {
		run = new GameRun();
		run.toDogMenu();
		int d = dia();
		run.tap(650, 1220);			// bottom slot 5: free charge
		assertTrue(run.waitFor(20, 30));
		run.frames(20);
		run.tap(480, 930);			// watch the video
		assertTrue(run.waitFor(19, 10));
		assertEquals(d + 5, dia());	// first of the day: 5 diamonds, given once
		assertEquals(1, ad().adGame.GetVideoDayRewardCnt());
		run.frames(20);
		run.tap(360, 810);
		assertTrue(run.waitFor(20, 30));
		run.frames(20);
		run.tap(480, 930);			// cooling down: no button, no video
		run.frames(10);
		assertEquals(20, run.top());
		assertEquals(d + 5, dia());
		assertEquals(1, ad().adGame.GetVideoDayRewardCnt());
	}

	@Test
	public void fullAdShowsOnTheMainMenuAfterTheSetNumberOfStages() {
		run = new GameRun();
		run.toDogMenu();
		// two stages already played (a long play)
		ad().adGame.limit_stagePlayCnt = fbrconfig.getFULL_ADS_RATE_CNT() - 1;
		int d = dia();
		run.tap(560, 488);			// stage 1
		assertTrue(run.waitFor(12, 40));
		run.frames(30);
		run.tap(360, 1085);			// start
		assertTrue(run.waitFor(50, 100));
		idle(run, 100);
		GameMain.StageSuccess();	// the stage won (a long play)
		boolean res = false;
		for (int i = 0; i < 8 && !res; i++) {
			run.bmp = null;
			res = run.waitFor(13, 50);
		}
		assertTrue(res);
		assertEquals(fbrconfig.getFULL_ADS_RATE_CNT(), ad().adGame.limit_stagePlayCnt);
		idle(run, 100);
		run.back();
		assertTrue(run.waitFor(19, 60));	// the full ad was shown and its reward follows
		assertEquals(1, ad().fullPlayCnt);
		assertEquals(d + 1, dia());
		assertEquals(0, ad().adGame.limit_stagePlayCnt);
	}

	static String enter(String code) {
		View v = mainActivity.gameView;
		((EditText) v.findViewById(R.id.coupon_edit)).setText(code);
		v.findViewById(R.id.coupon_button).performClick();
		TextView t = (TextView) v.findViewById(R.id.coupon_text);
		return t == null ? null : t.getText().toString();
	}

	@Test
	public void couponDialogGivesAKnownCodeOnceAndRefusesOthers() {
		run = new GameRun();
		run.toDogMenu();
		int d = dia();
		run.back();								// theme select, then options
		assertTrue(run.waitFor(4, 60));
		run.frames(20);
		run.tap(420, 1220);
		assertTrue(run.waitFor(7, 30));
		run.frames(20);
		run.tap(500, 1100);						// the coupon button
		run.frames(2);
		assertEquals(LanguageGlobal.STR_SRC_COUPON[LanguageGlobal.STR_COUPON_ENTER],
				((TextView) mainActivity.gameView.findViewById(R.id.coupon_text)).getText().toString());
		assertEquals(LanguageGlobal.STR_SRC_COUPON[LanguageGlobal.STR_COUPON_ERR_NOT_SEND_COUPON], enter("  "));
		assertEquals(LanguageGlobal.STR_SRC_COUPON[LanguageGlobal.STR_COUPON_ERR_ISNOT_COUPON], enter("NOSUCHCODE"));
		assertEquals(d, dia());
		assertNull(enter("welcome100"));		// accepted: the dialog closes
		run.frames(2);
		assertEquals(19, run.top());
		assertEquals(d + 100, dia());
		run.frames(20);
		run.tap(360, 810);
		assertTrue(run.waitFor(7, 30));

		run.restart();							// the server remembers a used code
		run.toDogMenu();
		ad().ShowCouponDialog();
		run.frames(1);
		assertEquals(LanguageGlobal.STR_SRC_COUPON[LanguageGlobal.STR_COUPON_ERR_ALREADY_USE_COUPON], enter("WELCOME100"));
		assertEquals(d + 100, dia());
		mainActivity.gameView.findViewById(R.id.coupon_exit).performClick();
		assertNull(mainActivity.gameView.findViewById(R.id.coupon_edit));
	}

	@Test
	public void dayCountIsSavedAndResetOnANewDay() {
		run = new GameRun();
		run.toDogMenu();
		watch(run);
		assertEquals(1, ad().adGame.GetVideoDayRewardCnt());
		assertEquals(1, ad().adGame.GetVideoRewardTotalCnt());
		run.restart();
		assertEquals(1, ad().adGame.GetVideoDayRewardCnt());
		Applet.enterBonus.SetLastDay((byte) 0);	// last played on another day
		run.toDogMenu();
		assertEquals(0, ad().adGame.GetVideoDayRewardCnt());
		assertEquals(1, ad().adGame.GetVideoRewardTotalCnt());
		run.restart();
		assertEquals(0, ad().adGame.GetVideoDayRewardCnt());
	}

	@Test
	public void cooldownAndDailyCycle() {
		run = new GameRun();
		run.frames(5);
		long t = System.currentTimeMillis();
		watch(run);
		// the gap is the configured minutes, for all networks together and for the one shown
		assertTrue(ad().videoRewardEnableTick >= t + fbrconfig.getREWARD_ADS_TIME_GAP() * 60000L);
		assertTrue(ad().videoRewardEnableTick <= System.currentTimeMillis() + fbrconfig.getREWARD_ADS_TIME_GAP() * 60000L);
		assertTrue(ad().CheckShowRewardVideo() < 0);
		ad().videoRewardEnableTick = 0;			// the gap passed: the network just shown waits its own gap, the other serves
		assertEquals(1, ad().CheckShowRewardVideo());
		ad().videoRewardEnableTime[AdControl.AD_ADMOB] = 0;
		assertEquals(0, ad().CheckShowRewardVideo());

		// the 20th video of the day gives the last entry, then the cycle starts over
		ad().adGame.SetVideoDayRewardCnt(AdGame.VIDEO_DAY_BONUS_CNT - 1);
		int d = dia();
		ad().videoRewardEnableTick = 0;
		watch(run);
		assertEquals(19, run.top());
		assertEquals(d + 30, dia());
		assertEquals(0, ad().adGame.GetVideoDayRewardCnt());

		// a video from another screen (here the treasure ship's tickets) counts in the total, not the day
		int total = ad().adGame.GetVideoRewardTotalCnt();
		ad().videoRewardEnableTick = 0;
		ad().videoRewardEnableTime[AdControl.AD_ADMOB] = 0;
		assertTrue(ad().CheckAvailRvBtn(AdGame.RV_SCREEN_TICKET, 0, 0));
		int c = CharacterManager.defaultHeroData.GetTicketCnt();
		ad().ShowRewardVideo();
		run.frames(2);
		assertEquals(0, ad().adGame.GetVideoDayRewardCnt());
		assertEquals(total + 1, ad().adGame.GetVideoRewardTotalCnt());
		assertEquals(c + 5, CharacterManager.defaultHeroData.GetTicketCnt());
	}

	@Test
	public void stagesCountedToAFullAd() {
		run = new GameRun();
		run.frames(5);
		AdGame g = ad().adGame;
		int rate = fbrconfig.getFULL_ADS_RATE_CNT();
		g.Init();								// first day: the set number of stages
		for (int i = 1; i < rate; i++) {
			ad().StageClear();
			assertFalse(g.CheckPlay_StagePlay());
		}
		ad().StageClear();
		assertTrue(g.CheckPlay_StagePlay());
		assertFalse(g.CheckPlay_StagePlay());	// counted again from 0

		Applet.enterBonus.SetTotalDays(2);		// later days: the first stage already shows one
		g.Init();
		assertFalse(g.CheckPlay_StagePlay());
		ad().StageClear();
		assertTrue(g.CheckPlay_StagePlay());
	}

	@Test
	public void couponRewardBounds() {
		run = new GameRun();
		run.frames(5);
		int d = dia();
		ad().ApplyCouponReward(0);
		ad().ApplyCouponReward(AdControl.COUPON_REWARD_LIMIT + 1);
		run.frames(2);
		assertNotEquals(19, run.top());
		assertEquals(d, dia());
		ad().ApplyCouponReward(1);
		run.frames(2);
		assertEquals(19, run.top());
		assertEquals(d + 1, dia());
	}
}
