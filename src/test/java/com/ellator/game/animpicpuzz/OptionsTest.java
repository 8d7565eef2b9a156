/*
 * Drives the options screen (7) from theme select through GameRun taps and checks what each
 * control changes: the sound, music and vibration switches on the sound layer and the vibrator
 * shadow, the inquiry and privacy buttons as started intents, and the save, cloud and load
 * buttons, which pass through a yes/no popup (40). Other tests build SavedGameData directly. earn
 * fills every backed-up section from one number, state reads them back as the backup's "data"
 * string, and comparing those strings checks save, read-back, apply and restart. forgetMemory runs
 * before each fresh start because statics outlive activities and tests.
 */
package com.ellator.game.animpicpuzz;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import org.json.JSONObject;

import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.data.GameCharInfo_Hero;
import com.ellator.game.animpicpuzz.data.ThemaManager;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.lib.ClbSound;
import com.ellator.game.animpicpuzz.savegame.SavedGameData;
import com.ellator.game.animpicpuzz.stub.CloudSave;

/** Options (7): sound, music, vibration, inquiry, privacy; the saved-game backup (40 / 4, 5, 6); every save slot over a restart. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	// option screen buttons (Canvas_Menu TouchSetting case 7)
	static final int ON = 400, OFF = 550, SOUND_Y = 460, BGM_Y = 560, VIB_Y = 660;
	/**
	 * The three backup buttons sit in one row at y 840: save, load from cloud, load.
	 */
	static final int SAVE_X = 155, CLOUD_X = 360, LOAD_X = 565, BACKUP_Y = 840;

	GameRun run;

	@After
	public void end() {
		if (run != null) run.ctl.pause().stop().destroy();		// the next test's activity starts its own frame loop
	}

	void toOptions() {
		// Resets the in-memory settings first, so a switch turned off in an earlier test does not
		// carry over.
		forgetMemory();
		run = new GameRun();
		assertTrue(run.toThemeSelect());
		// Theme select needs these frames before its bottom bar takes taps.
		run.frames(20);
		optionsFromThemeSelect();
	}

	void optionsFromThemeSelect() {
		run.tap(420, 1220);
		assertTrue(run.waitFor(7, 30));
		run.frames(20);
	}

	/** taps the popup's yes (key 16) where Canvas_Popup registered it */
	void yes() {
		run.frames(20);
		// Searches the live touch table instead of fixed coordinates, because the popup places its
		// own buttons. The frames before the search let the popup register them.
		for (int i = 0; i < TouchScreen.button_count; i++) {
			TouchButton b = TouchScreen.mButton[i];
			if (b.key == 16) {
				run.tap(b.x + b.w / 2, b.y + b.h / 2);
				run.frames(20);
				return;
			}
		}
		fail("no yes button");
	}

	/** a process that ends loses what is only in memory (statics outlive a restart and a test under Robolectric) */
	static void forgetMemory() {
		Applet.soundVolume = Applet.bgmVolume = 4;
		ClbSound.setVibration(1);
	}

	@Test
	public void soundMusicAndVibrationOffAndOn() {
		toOptions();
		assertEquals(55, ClbSound.getLastSoundIndex(102));
		run.tap(OFF, BGM_Y);
		assertEquals(0, Applet.bgmVolume);
		assertEquals(0, ClbSound.getVolumeBgm());
		// Turning the music back on must resume the same track (55 on channel 102), not only
		// restore the volume.
		run.tap(ON, BGM_Y);
		assertEquals(4, ClbSound.getVolumeBgm());
		assertEquals(55, com.ellator.game.animpicpuzz.cdata.Sound.getCurPlayingIndex(102));

		run.tap(OFF, SOUND_Y);
		assertEquals(0, ClbSound.getVolume());
		run.tap(ON, SOUND_Y);
		assertEquals(4, ClbSound.getVolume());

		// The shadow records the last vibration. Switching vibration on gives a 600 ms buzz, and
		// switching it off leaves none running.
		Vibrator v = (Vibrator) Applet.mainApp.getSystemService(Context.VIBRATOR_SERVICE);
		run.tap(OFF, VIB_Y);
		assertEquals(0, ClbSound.getVibration());
		assertFalse(Shadows.shadowOf(v).isVibrating());
		run.tap(ON, VIB_Y);
		assertEquals(1, ClbSound.getVibration());
		assertTrue(Shadows.shadowOf(v).isVibrating());
		assertEquals(600, Shadows.shadowOf(v).getMilliseconds());
	}

	@Test
	public void inquiryMailAndPrivacyPage() {
		toOptions();
		// The mail and privacy buttons share y 980. Each tap is checked through the intent it put
		// on the shadow activity's started queue.
		run.tap(220, 980);
		Intent mail = Shadows.shadowOf(run.ctl.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		run.frames(10);
		run.tap(500, 980);
		Intent page = Shadows.shadowOf(run.ctl.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(run.ctl.get().getString(R.string.privacy_policy_kr), page.getDataString());
	}

	@Test
	public void optionsKeptOverRestart() {
		toOptions();
		run.tap(OFF, BGM_Y);
		run.tap(OFF, VIB_Y);
		// Only closing with X writes the options to slot 0. forgetMemory then resets the statics,
		// so the values seen after the restart come from that save. soundVolume stays 4 because it
		// was never switched off.
		run.tap(620, 1200);		// X saves slot 0
		assertTrue(run.waitFor(4, 30));
		forgetMemory();
		run.restart();
		assertEquals(0, Applet.bgmVolume);
		assertEquals(0, ClbSound.getVolumeBgm());
		assertEquals(0, ClbSound.getVibration());
		assertEquals(4, Applet.soundVolume);
	}

	@Test
	public void backupSavedThenLoadedBack() {
		toOptions();
		// A new user has no backup, so the info line is empty. After a save it holds the time, for
		// example 2024/01/05 09:03:07.
		assertEquals("", Applet.infoString);
		CharacterManager.defaultHeroData.SetDiaCnt(77);
		run.tap(SAVE_X, BACKUP_Y);
		assertEquals(40, run.top());
		yes();
		assertEquals(7, run.top());
		assertTrue(Applet.infoString.matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals(Applet.savedGame.CurSavedGameDescription(), Applet.savedGame.GetSavedScriptionByShared());

		// Lowering the diamonds to 3 before loading shows that the load brings back the saved 77.
		CharacterManager.defaultHeroData.SetDiaCnt(3);
		run.tap(LOAD_X, BACKUP_Y);
		assertEquals(40, run.top());
		// The load popup quotes the stored description, so the player sees which backup will
		// replace the game.
		assertTrue(((com.ellator.game.animpicpuzz.canvas.Canvas_Popup) Applet.Top()).popupString
				.contains(Applet.savedGame.GetSavedScriptionByShared()));
		yes();
		assertEquals(7, run.top());
		assertEquals(77, CharacterManager.defaultHeroData.GetDiaCnt());
		assertEquals(LanguageGlobal.STR_SRC_SAVE_GAME[LanguageGlobal.STR_SG_LOAD_FINISH], ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadWithNoBackupRefused() {
		toOptions();
		// With no stored backup the load button opens no popup, and the screen stays 7.
		run.tap(LOAD_X, BACKUP_Y);
		run.frames(10);
		assertEquals(7, run.top());
	}

	@Test
	public void loadFromCloud() {
		toOptions();
		CharacterManager.defaultHeroData.SetCoinCnt(1234);
		run.tap(SAVE_X, BACKUP_Y);
		yes();
		// A save also reaches the CloudSave stub, which is why the cloud button can restore 1234
		// coins after they were set to 5.
		assertNotNull(CloudSave.load());
		CharacterManager.defaultHeroData.SetCoinCnt(5);
		run.tap(CLOUD_X, BACKUP_Y);
		assertEquals(40, run.top());
		yes();
		assertEquals(1234, CharacterManager.defaultHeroData.GetCoinCnt());
	}

	/** what a player earns in every section of the backup (k picks the values) */
	static void earn(int k) {
		// Odd k turns music and vibration off, even k turns them on: k 3 gives (3 + 1) % 2 = 0, so
		// music 0 and vibration 0. Each value depends on k, so moving from one k to another
		// changes every section.
		Applet.soundVolume = 0; Applet.bgmVolume = 4 * ((k + 1) % 2); ClbSound.setVibration((k + 1) % 2); Applet.refreshIndex = k;
		Applet.gameData[5] = (byte) k;
		Applet.SetCDataIndex(31, k);
		GameCharInfo_Hero h = CharacterManager.defaultHeroData;
		// The animal count 5000000000 + k lies above the int range, so the long must survive the
		// backup whole.
		h.SetDiaCnt(10 + k); h.SetCoinCnt(20 + k); h.SetTicketCnt(k); h.SetAnimalCnt(5000000000L + k); h.SetPreItemUseCnt(k); h.SetGameItemUseCnt(k);
		h.SetSpinCnt(k); h.SetDailyFreeSpin((byte) k); h.SetDailySpinTime(1700000000000L + k); h.SetPreItemCnt(2, (byte) k); h.SetAnimItemCnt(4, (byte) k);
		Applet.works.worksStep[1] = (byte) k;
		Applet.enterBonus.SetDays((short) k); Applet.enterBonus.SetTotalDays(30 + k);
		Applet.dailySpin_anim.SetLastMonth((byte) k); Applet.dailySpin_anim.SetLastDay((byte) (k + 1));
		Applet.netManager.adControl.adGame.SetVideoRewardTotalCnt(k);
		ThemaManager t = Applet.themaManager;
		t.themaDog.SetData(ThemaManager.DATA_POS, k); t.themaDog.SetCurStage(k); t.themaDog.SetStarCnt(0, (byte) k); t.themaDog.SetScore(0, 100 * k);
		t.themaCat.SetStarCnt(1, (byte) k); t.themaCat.SetScore(1, 200 * k);
		t.themaAqua.SetStarCnt(2, (byte) k); t.themaAqua.SetScore(2, 300 * k); t.themaAqua.SetKeyCnt(k); t.themaAqua.SetMapRewardTime(1600000000000L + k);
		t.themaAqua.aquaItemCnt[3] = (byte) k; t.themaAqua.record_treasure_dia[3] = k;
	}

	/** every backed-up value as the backup writes it (SetSavedataByGamedata reads the game's fields) */
	static String state() throws Exception {
		SavedGameData d = new SavedGameData();
		// Read from the live fields on each call, so the string reflects whatever earn or apply
		// last left.
		d.SetSavedataByGamedata();
		return new JSONObject(d.toString()).getString("data");
	}

	@Test
	public void backupReadBackEqualAndLoadAppliesEverySlotKeptOverRestart() throws Exception {
		forgetMemory();
		run = new GameRun();
		run.frames(5);
		earn(3);
		String earned = state();
		SavedGameData backup = new SavedGameData();
		backup.SetSavedataByGamedata();
		String json = backup.toString();
		// Parsing the backup's JSON and writing it out again must give the same data string.
		assertEquals(earned, new JSONObject(new SavedGameData(json).toString()).getString("data"));

		earn(4);
		// earn(4) changes every section, so the apply must restore all of them. The spot checks
		// use k 3: 10 + 3 = 13 diamonds, 300 * 3 = 900 aqua score, and stage 3.
		assertNotEquals(earned, state());
		assertTrue(new SavedGameData(json).ApplyGameBySavedata());
		assertEquals(earned, state());
		assertEquals(13, CharacterManager.defaultHeroData.GetDiaCnt());
		assertEquals(5000000003L, CharacterManager.defaultHeroData.GetAnimalCnt());
		assertEquals(900, Applet.themaManager.themaAqua.GetScore(2));
		assertEquals(3, Applet.themaManager.themaDog.GetCurStage());

		forgetMemory();
		// The test expects the applied values to come back from storage after a restart.
		// forgetMemory first drops the sound and vibration settings held in memory.
		run.restart();
		assertEquals(earned, state());
	}

	@Test
	public void emptyOrGarbledBackupAppliesNothing() {
		forgetMemory();
		run = new GameRun();
		run.frames(5);
		CharacterManager.defaultHeroData.SetDiaCnt(8);
		// Text that is not JSON yields an empty backup. It applies nothing and is not stored, so
		// the diamonds stay at 8 and a cloud load changes nothing.
		SavedGameData none = new SavedGameData("{ not json");
		assertTrue(none.isZero());
		assertFalse(none.ApplyGameBySavedata());
		assertFalse(none.SaveSharedPreference());
		assertFalse(Applet.savedGame.IsSharedPreference());
		assertNull(CloudSave.load());
		Applet.savedGame.LoadSavedGameByCloud();
		assertEquals(8, CharacterManager.defaultHeroData.GetDiaCnt());
		try {
			// A backup marked with another version must throw a RuntimeException, which the empty
			// catch accepts.
			new SavedGameData("{\"version\":\"0.9\",\"data\":\"{}\"}");
			fail("a backup of another version is not read");
		} catch (RuntimeException e) {
		}
	}
}
