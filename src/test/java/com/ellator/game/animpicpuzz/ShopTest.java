package com.ellator.game.animpicpuzz;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.data.GameCharInfo_Hero;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.game.SkillBox;
import com.ellator.game.animpicpuzz.lib.ClbRms;
import com.ellator.game.animpicpuzz.lib.ClbUtil;

/** The shop (6): opened from the top bar and the game's item slot, buying with diamonds, refusals, the billing stand-in, the free ticket charge. */
// native graphics: the legacy canvas keeps a growing record of every draw on GameRun's bitmap, which made the game test run minutes
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {

	// top bar "+" (Applet.PAY_X + 75, PAY_Y); shop rows (SkillBox.TouchSetting, begY = 120)
	static final int PLUS_DIA = 200, PLUS_COIN = 435, PLUS_THIRD = 670, PLUS_Y = 42;
	static final int BUY_X = 540, ROW_Y = 360, ROW_GAP = 135, ITEM_ROW_Y = 600, TICKET_BUY_Y = 820;

	GameRun run;

	@After
	public void end() {
		run.ctl.pause().stop().destroy();	// stops the frame loop before the next test starts the app again
	}

	static GameCharInfo_Hero hero() {
		return CharacterManager.defaultHeroData;
	}

	static GameRun openShop(GameRun run, int plusX) {
		run.tap(plusX, PLUS_Y);
		assertTrue(run.waitFor(6, 10));
		run.frames(25);
		return run;
	}

	@Test
	public void coinsBoughtWithDiamondsFromTheTopBarAreKeptOverRestart() {
		run = new GameRun();
		run.toDogMenu();
		assertEquals(5, hero().GetDiaCnt());
		int coins = hero().GetCoinCnt();
		openShop(run, PLUS_COIN);
		assertEquals(SkillBox.CASH_TAP_COIN, Applet.skillBox.clickedCashTab);
		assertNotEquals(run.pixel(250, 340), run.pixel(120, 340));	// the first coin pack's icon stands on its row
		run.tap(BUY_X, ROW_Y);				// 500 coins for 5 diamonds
		run.frames(5);
		assertEquals(0, hero().GetDiaCnt());
		assertEquals(coins + 500, hero().GetCoinCnt());
		run.back();							// the thanks message
		run.frames(15);
		run.back();							// the shop
		assertTrue(run.waitFor(5, 40));
		run.restart();
		run.toDogMenu();
		assertEquals(0, hero().GetDiaCnt());
		assertEquals(coins + 500, hero().GetCoinCnt());
	}

	@Test
	public void tooFewDiamondsOpenTheDiamondTabWhereUnpaidBillingGrantsNothing() {
		run = new GameRun();
		run.toDogMenu();
		int coins = hero().GetCoinCnt();
		openShop(run, PLUS_COIN);
		run.tap(BUY_X, ROW_Y + ROW_GAP);	// 1100 coins for 10 diamonds, 5 held
		run.frames(25);
		assertEquals(5, hero().GetDiaCnt());
		assertEquals(coins, hero().GetCoinCnt());
		assertEquals(SkillBox.CASH_TAP_ITEM_DIA, Applet.skillBox.clickedCashTab);
		run.tap(BUY_X, ROW_Y);				// 50 diamonds for money: the stand-in answers unpaid
		assertTrue(run.waitFor(80, 10));
		run.frames(20);
		assertEquals(5, hero().GetDiaCnt());
		run.tap(360, 640);					// the failure message closes
		assertTrue(run.waitFor(6, 30));
		run.frames(10);
		run.back();							// the diamond tab goes back to the coin tab
		run.frames(25);
		assertEquals(SkillBox.CASH_TAP_COIN, Applet.skillBox.clickedCashTab);
		assertEquals(6, run.top());
	}

	@Test
	public void aPaidAnswerGrantsTheDiamondsOnce() {
		run = new GameRun();
		run.toDogMenu();
		openShop(run, PLUS_DIA);
		// the store's paid answer for the 110 diamond pack, as its purchase callback gives it (the stand-in only refuses)
		Applet.gameNet.netConnect.BuyApplyByProductid("purchase_002");
		Applet.gameNet.buyResult = LanguageGlobal.STR_NET_PURCHASE_SUCCESS;
		Applet.gameNet.SetMessage(Applet.gameNet.buyResult, 0);
		assertTrue(run.waitFor(80, 10));
		assertEquals(5 + 110, hero().GetDiaCnt());
		assertFalse(Applet.gameNet.netConnect.CashBuyApply(Applet.gameNet));	// the same payment again
		assertEquals(5 + 110, hero().GetDiaCnt());
		assertTrue(Applet.gameNet.netConnect.BuyApplyByProductid("purchase_002"));	// a new payment
		assertEquals(5 + 220, hero().GetDiaCnt());
		assertFalse(Applet.gameNet.netConnect.BuyApplyByProductid("no_such_product"));
		assertEquals(5 + 220, hero().GetDiaCnt());
	}

	@Test
	public void anEmptyGameItemSlotOpensTheShopAndTheBoughtItemsShowInTheGame() {
		run = new GameRun();
		run.toDogMenu();
		run.tap(560, 488);					// day 1
		assertTrue(run.waitFor(12, 40));
		run.frames(20);
		run.tap(360, 1085);					// start
		assertTrue(run.waitFor(50, 60));
		run.frames(300);
		run.tap(655, 390);					// skip the tutorial
		run.frames(60);
		run.tap(205, 1230);					// item slot 0 (one held): use it on a block
		run.frames(30);
		run.tap(315, 755);
		run.frames(10);
		run.tap(160, 1230);
		run.frames(90);
		assertEquals(0, hero().GetAnimItemCnt(0));
		hero().SetDiaCnt(15);				// diamonds a player earns over many stages
		run.tap(205, 1230);					// the empty slot opens the item tab
		assertTrue(run.waitFor(6, 10));
		run.frames(25);
		assertEquals(SkillBox.CASH_TAP_ANIM_ITEM, Applet.skillBox.clickedCashTab);
		run.tap(BUY_X, ITEM_ROW_Y);			// 3 for 15 diamonds
		run.frames(5);
		assertEquals(0, hero().GetDiaCnt());
		assertEquals(3, hero().GetAnimItemCnt(0));
		run.back();
		run.frames(15);
		run.back();
		assertTrue(run.waitFor(50, 40));
	}

	@Test
	public void keysBoughtOnTheAquaMapAreKeptOverRestart() {
		run = new GameRun();
		run.toAquaMap();
		int keys = Applet.themaManager.themaAqua.GetKeyCnt();
		hero().SetDiaCnt(20);
		openShop(run, PLUS_THIRD);
		assertEquals(SkillBox.CASH_TAP_KEY, Applet.skillBox.clickedCashTab);
		run.tap(BUY_X, ITEM_ROW_Y);			// 20 keys for 20 diamonds
		run.frames(5);
		assertEquals(keys + 20, Applet.themaManager.themaAqua.GetKeyCnt());
		run.restart();
		run.toAquaMap();
		assertEquals(keys + 20, Applet.themaManager.themaAqua.GetKeyCnt());
		assertEquals(0, hero().GetDiaCnt());
	}

	@Test
	public void theTicketChargeRunsFromAUsedTicketKeepsOverRestartAndABoughtFillStopsIt() {
		run = new GameRun();
		run.toDogMenu();
		assertEquals(0, Applet.freeCharge.GetState());
		hero().SetTicketCnt(4);				// as after a game's start
		Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
		run.frames(2);
		assertEquals(1, Applet.freeCharge.GetState());
		long due = Applet.freeCharge.GetTimeCnt();
		assertTrue(due > ClbUtil.CurrentTimeMs() && due <= ClbUtil.CurrentTimeMs() + SkillBox.FREE_CHARGY_TIME);
		run.restart();
		run.toDogMenu();
		assertEquals(4, hero().GetTicketCnt());
		assertEquals(due, Applet.freeCharge.GetTimeCnt());

		// three minutes pass (written as the record the timer keeps): one ticket comes, the next charge starts
		ClbRms.open("fcg", true, 20);
		ClbRms.writeInt(1);
		ClbRms.writeLong(ClbUtil.CurrentTimeMs() - 1000);
		ClbRms.close();
		hero().SetTicketCnt(3);
		hero().SetDiaCnt(5);
		Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
		run.restart();
		run.toDogMenu();
		assertEquals(4, hero().GetTicketCnt());
		assertTrue(Applet.freeCharge.GetTimeCnt() > ClbUtil.CurrentTimeMs());

		openShop(run, PLUS_THIRD);			// the ticket tab
		assertEquals(SkillBox.CASH_TAP_TICKET, Applet.skillBox.clickedCashTab);
		run.tap(BUY_X, TICKET_BUY_Y);		// fill to 5 for 5 diamonds
		run.frames(5);
		assertEquals(5, hero().GetTicketCnt());
		assertEquals(0, hero().GetDiaCnt());
		assertEquals(0, Applet.freeCharge.GetState());
		run.back();							// the thanks message; then the full ticket tab closes itself
		assertTrue(run.waitFor(5, 60));
	}
}
