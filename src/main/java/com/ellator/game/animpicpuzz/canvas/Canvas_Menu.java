/*
 * Runs the game's menu-side screens on one canvas, where the integer screenId picks which setup,
 * touch layout, input handling, per-tick update and drawing code runs. screenChange resets the
 * per-screen state, runs that screen's init and optionally calls loadResource; freeResource
 * releases what the screen being left owned. Each frame inputProcess consumes Applet.keyInput,
 * update advances the tick counters and turns sub-screen results into screen transitions, and
 * paint draws a background, the screen and a fade overlay. runState 1 and 2 mark fade-in and
 * fade-out: input is dropped during both, and the touch layout is only rebuilt by TouchSetting
 * once fade-in ends. Many screens forward to shared objects on Applet, with an aqua variant used
 * when the current theme is 2 and an anim variant otherwise.
 */
package com.ellator.game.animpicpuzz.canvas;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.R;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.data.ThemaManager;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.game.puzzle.GameMain;
import com.ellator.game.animpicpuzz.lib.CanvasData;
import com.ellator.game.animpicpuzz.lib.ClbCanvas;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbSound;
import com.ellator.game.animpicpuzz.lib.ClbTextData;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;

/**
 * The counters tick, runState, runState_tick, screenId and pageFadeTick are not declared here, so
 * they come from ClbCanvas; every method below reads or advances them.
 */
public class Canvas_Menu extends ClbCanvas {

	/**
	 * Page count for the explain screen; menuTap wraps modulo this value, so stepping back from
	 * page 0 gives (0 + 6 - 1) % 6 = 5 and stepping forward from page 5 gives 0.
	 */
	public final static int EXPLAIN_PAGE_CNT = 6; // 6 페이지까지
	/**
	 * Game-menu items, compared with menuSelect after changeMenuItem copies TouchScreen.paramStore
	 * into it. The game-menu layout gives its three small buttons params 1 to 3 and a full-screen
	 * button param 0, so a tap outside those buttons arrives as 0 and resumes play.
	 */
	public final static int ITEM_GAMEMENU_RESUME = 0;
	public final static int ITEM_GAMEMENU_EXIT = 1;
	public final static int ITEM_GAMEMENU_SOUND = 2;
	public final static int ITEM_GAMEMENU_BGM = 3;
	public final static int ITEM_GAMEMENU_MAXNUM = 4;
	/**
	 * Bottom-menu slots on the theme selection screen, matched against TouchScreen.paramStore in
	 * inputProcess. They also choose which badge count drawCanvas_Thema shows. The layout and
	 * drawing loops run i from 0 to 5 inclusive, giving six buttons.
	 */
	public final static int ITEM_MAINBOTTOM_GALLERY = 0;
	public final static int ITEM_MAINBOTTOM_WORKS = 1;
	public final static int ITEM_MAINBOTTOM_MESSAGE = 2;
	public final static int ITEM_MAINBOTTOM_OPTION = 3;
	public final static int ITEM_MAINBOTTOM_SLOT = 4;
	public final static int ITEM_MAINBOTTOM_FREE = 5;
	public final static int ITEM_MAINBOTTOM_MAXNUM = 5;
	public final static int ITEM_THEMABOTTOM_WORKS = 1;
	public final static int ITEM_THEMABOTTOM_MESSAGE = 2;
	public final static int ITEM_THEMABOTTOM_OPTION = 3;
	public final static int ITEM_THEMABOTTOM_SLOT = 4;
	public final static int ITEM_THEMABOTTOM_FREE = 5;
	public final static int ITEM_THEMABOTTOM_GALLERY = 0;
	public final static int ITEM_THEMABOTTOM_MAXNUM = 5;
	/**
	 * Rows of the option screen. drawCanvas_Option loops below ITEM_OPTION_MAXNUM and reads the
	 * sound volume, BGM volume or vibration setting for each row.
	 */
	public final static int ITEM_OPTION_SOUND_EFF = 0;
	public final static int ITEM_OPTION_SOUND_BGM = 1;
	public final static int ITEM_OPTION_VIB = 2;
	public final static int ITEM_OPTION_MAXNUM = 3;

	/**
	 * menuSelect is set to -1 on every screen change. The language screen stores the chosen
	 * language index in it, and the game menu stores the pressed item; changeMenuItem copies the
	 * previous value into menuSelect_before.
	 */
	public int menuSelect;
	public int menuSelect_before;
	/**
	 * menuSelect_sub is zeroed when the option screen opens and set to ITEM_GAMEMENU_MAXNUM when
	 * the game menu opens; update only advances it on screen 7, and only while it is nonzero.
	 */
	public int menuSelect_sub;
	/**
	 * menuTap holds the page index on the explain screen; it is also set to -1 on theme selection
	 * and 0 on the option screen.
	 */
	public int menuTap;
	/**
	 * On the terms screen tempX and tempY act as the two agreement checkboxes, each flipping
	 * between 0 and 1; drawCanvas_Agree draws a check mark for each that is above zero.
	 */
	public int tempX, tempY, tempZ;

	@Override
	public boolean delete_this() {
		return true;
	}

	@Override
	public boolean handleEvent(int event) {
		return true;
	}

	/**
	 * Switches only when either Applet.curScreenId or this canvas's screenId differs from nextScr;
	 * otherwise it returns false with no side effects. On a switch it starts fade-in, clears
	 * menuSelect and itemChangeTime, runs the target screen's init and, if screenLoading is
	 * positive, loads that screen's resources. Some screens (7, 9) create their images here, so
	 * they are loaded even when screenLoading is 0.
	 */
	@Override
	public boolean screenChange(int nextScr, int screenLoading, int screenParam) {
		if (Applet.curScreenId != nextScr || screenId != nextScr) {
			
			// screenId still holds the screen being left at this point, because it is only
			// reassigned below, so this frees the old screen's resources.
			if( nextScr == 10000 ){
				freeResource( screenId, 0 );
			}

			screenId = nextScr;
			// Starts fade-in with runState 1 and a zeroed runState_tick; update moves to runState
			// 0 and builds the touch layout once pageFadeTick ticks have passed.
			changeRunState(1);
			itemChangeTime = 0;

			menuSelect = -1;
			switch (screenId) {
			case 1: // 약관 동의
				tempX = tempY = 0;
				break;

			case 2: // 개발사
				// Entering the developer screen starts the platform sign-in; loadResource then
				// starts the network manager for the same screen.
				Applet.mainApp.GoogleLogin();
				break;

			case 4: // 테마선택
				menuTap = -1;
				tempY = 0;
				// Banner ads are hidden on both theme selection and the main menu, and the main
				// menu may also show a full-screen ad when the ad game check says so.
				Applet.netManager.adControl.HideBannerAd();
				break;

			case 5: // 메인메뉴
				Applet.bPlaying = false;
				Applet.netManager.adControl.HideBannerAd();
				if (Applet.netManager.adControl.adGame.CheckPlay_StagePlay()) {
					Applet.netManager.adControl.ShowFullAd(1, 0, 0);
				}
				break;

			case 6: // 스킬 구매함
				Applet.skillBox.SetCanvas(screenParam);
				break;

			case 7: // 옵션
				menuTap = 0;
				menuSelect_sub = 0;
				// The saved-game time string decides, in both the option drawing and its input,
				// whether the third save-slot button is shown and accepted; it must be longer than
				// one character.
				Applet.infoString = Applet.savedGame.GetSavedTimeByShared();
				// Slot 18 is loaded here rather than in loadResource; freeResource releases slots
				// 17 to 19 when screens 7 or 8 are left.
				Applet.imgTemp[18] = ClbLoader.CreateImage(1600, 0, 0);
				break;

			case 8: // 설명
				menuTap = 0;
				// minmax_height.x is the negative scroll limit for drag area 0: page 0 of
				// imgTemp[19] is shown in a 560-pixel window, so an image 900 high gives -340,
				// while any image under 560 gives 0 and cannot scroll.
				if (myImage.getHeight_Image(Applet.imgTemp[19], 0) < 560) {
					TouchScreen.mTouchArea[0].minmax_height.x = -( 560 - 560 );
				} else {
					TouchScreen.mTouchArea[0].minmax_height.x = -( myImage.getHeight_Image(Applet.imgTemp[19], 0) - 560 );
				}
				TouchScreen.mTouchArea[0].minmax_height.y = 0;
				// Resetting both drag positions and the shared touch move makes the explain page
				// open scrolled to the top.
				TouchScreen.mTouchArea[0].curDrag.init();
				TouchScreen.mTouchArea[0].touchDragMove.init();
				TouchScreen.initTouchMove();
				break;

			case 9: // 게임메뉴
				// Slot 14 holds the game-menu panel and its sound and BGM icons, used by
				// drawCanvas_GameMenu; freeResource frees slots 13 to 15 for this screen.
				menuSelect_sub = ITEM_GAMEMENU_MAXNUM;
				Applet.imgTemp[14] = ClbLoader.CreateImage(28, 0, 0);
				break;

			case 10:
				Applet.works.init();
				break;

			case 12:
				// Theme 2 uses the aqua objects and any other theme uses the anim objects; the
				// same choice is repeated for screens 5, 12, 13 and 18 in every method below.
				if (Applet.themaManager.GetCurThema() == 2) {
					Applet.gamePrepare_aqua.init();
				} else {
					Applet.gamePrepare_anim.init();
				}
				break;

			case 13:
				if (Applet.themaManager.GetCurThema() == 2) {
					Applet.gameResult_aqua.init();
				} else {
					Applet.gameResult_anim.init();
				}
				break;

			case 14:
				Applet.enterBonus.init(screenParam);
				break;

			case 15:
				Applet.messageBox.init(1);
				break;

			case 16:
				Applet.albumCalendar.init();
				break;

			case 17:
				Applet.albumAnimal.init();
				break;

			case 18:
				if (Applet.themaManager.GetCurThema() == 2) {
					Applet.dailySpin_aqua.Init();
				} else {
					Applet.dailySpin_anim.Init();
				}
				break;

			case 19:
				Applet.compBox.init();
				break;
			case 20:
				Applet.rewardBox.init(screenParam);
				break;
			case 21:
				Applet.treasureShip.init();
				break;

			}
			// itemChangeTime is zeroed again here so the count starts after loading rather than
			// before it.
			if (screenLoading > 0) {
				itemChangeTime = 0;
				loadResource(screenId, screenParam);
			}
			return true;
		}
		return false;
	}

	@Override
	public void changeRunState(int screenState) {
		runState = screenState;
		runState_tick = 0;
	}

	/**
	 * The first switch releases temp image slots by screen: listed screens keep their images or
	 * free only their own slots, and every unlisted screen (such as 1, 2, 4 and 5) frees all temp
	 * images. The second switch then releases manager-held data for the main menu and the rank
	 * screen. It always finishes with a garbage collection request and returns true.
	 */
	@Override
	public boolean freeResource(int scr, int type) {

		switch (scr) {

		case 30:
			Applet.TempImageFree(17);
			Applet.TempImageFree(18);
			Applet.TempImageFree(19);
			break;

		// These cases do nothing on purpose so the network and delegated screens fall through
		// without reaching the default, which would free every temp image.
		case 80:
		case 83:
		case 84:
			break;

		case 6:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
			break;

		case 7:
		case 8:
			Applet.TempImageFree(17);
			Applet.TempImageFree(18);
			Applet.TempImageFree(19);
			break;

		case 9:
			Applet.TempImageFree(13);
			Applet.TempImageFree(14);
			Applet.TempImageFree(15);
			break;

		default:
			Applet.TempImageFreeAll();
			break;
		}
		
		switch (scr) {
		case 5:
			if (Applet.themaManager.GetCurThema() == 2) {
				Applet.mainmenuManager_aqua.Free();
			} else {
				Applet.mainmenuManager_anim.Free();
			}
			break;
			
		case 11:
			Applet.gameRank.Free();
			break;
		}

		ClbUtil.SystemGC();
		return true;
	}

	/**
	 * Loads per-screen assets only for screens 1, 2, 4 and 5; every other screen gets only the
	 * garbage collection request. For the main menu, type is passed to the themed manager as the
	 * boolean type == 0.
	 */
	@Override
	public boolean loadResource(int scr, int type) {
		switch (scr) {
		case 1: // 약관 동의
			Applet.largyString = ClbLoader.openStringFile(414, -1, 0, '#');
			break;

		case 2: // 개발사
			Applet.netManager.InitStart();
			Applet.imgTemp[0] = ClbLoader.CreateImage(5200, 0, 0);
			Applet.imgTemp[1] = ClbLoader.CreateImage(5201, 0, 0);
			break;

		case 4: // 테마선택
			Applet.netManager.InitStart_2();
			// The theme image set in slot 5 depends on whether the language index is 0; slot 0 is
			// the bottom frame and slot 6 is the extra row drawn last in drawCanvas_Thema.
			Applet.MakeBackImage(5, 0, 0);
			Applet.imgTemp[0] = ClbLoader.CreateImage(1605, 0, 0);// 프레임
			if (Applet.language == 0) {
				Applet.imgTemp[5] = ClbLoader.CreateImage(410, 65535, 0);
			} else {
				Applet.imgTemp[5] = ClbLoader.CreateImage(411, 65535, 0);
			}
			Applet.imgTemp[6] = ClbLoader.CreateImage(412, 0, 0);
			// The BGM on channel 102 is started with index 55 only if that channel is stopped or
			// playing another index, so moving between theme selection and the main menu does not
			// restart the track.
			if (ClbSound.getPlayState(102) == 0
					|| Sound.getCurPlayingIndex(102) != 55) {
				Sound.SetSound(55, 0, true, 102);
			}
			break;

		case 5: // 메인메뉴
			Applet.MakeBackImage(2, 0, 0);
			Applet.imgTemp[0] = ClbLoader.CreateImage(1605, 0, 0);// 프레임
			if (Applet.themaManager.GetCurThema() == 2) {
				Applet.mainmenuManager_aqua.init(type == 0);
			} else {
				Applet.mainmenuManager_anim.Start(type == 0);
			}
			if (ClbSound.getPlayState(102) == 0
					|| Sound.getCurPlayingIndex(102) != 55) {
				Sound.SetSound(55, 0, true, 102);
			}
			break;

		}

		ClbUtil.SystemGC();
		return true;
	}

	@Override
	public boolean TouchDrag(int x, int y) {
		return runState != 2 && runState != 1;
	}

	@Override
	public boolean TouchClick(int x, int y) {
		if (runState == 2 || runState == 1)
			return false;

		switch (screenId) {
		case 4: // 테마선택
			if (TouchScreen.touchArea_value == 2) {
				// Rows are 362 pixels apart starting 104 pixels below the current drag offset.
				// With a drag offset of 0, y = 700 gives (700 - 104) / 362 = 1; Java division
				// rounds toward zero, so a tap slightly above the list also gives index 0 and must
				// be rejected by the offset check below.
				int index = (y - (104 + TouchScreen.mTouchArea[2].curDrag.y)) / 362;
				// x must fall within 300 pixels of the screen centre, and index 3 is the last row.
				if (index >= 0 && index <= 3 && x > Graph.lcd_cw - 300 && x < Graph.lcd_cw + 300) {
					// offset is the tap's distance from the row centre at 285 + index * 362 +
					// drag, the same positions drawCanvas_Thema uses. For y = 700 and row 1 that
					// is 700 - 362 - 285 = 53, inside the ±170 band; the tap at y = 50 above gives
					// 50 - 285 = -235 and is ignored.
					int offset = y - index * 362 - (TouchScreen.mTouchArea[2].curDrag.y + 285);
					if (offset > -170 && offset < 170) {
						Applet.ChangeMoveTick(-5, 16, index, false);
						// The first tap on a row only highlights it and plays a sound; a second
						// tap on the highlighted row opens it. Row 3 can be highlighted but never
						// opened here.
						if (index != 3 && Applet.themaSelectStore == index) {
							// The scroll position is saved so TouchSetting can restore it when
							// this screen is shown again.
							Applet.themaSelectStoreY = TouchScreen.mTouchArea[2].touchDragMove.y;
							int thema = index - 1;
							// A theme is locked when the previous theme's data value 0 is below
							// its ThemaOpenLimit. Locked themes go to screen 41 with storeValue
							// set to the row, and open ones become the current theme and push the
							// main menu. For row 0 the index > 0 test fails first, so
							// ThemaOpenLimit is never indexed at -1.
							if (index > 0 && Applet.themaManager.GetData(thema, 0) < ThemaManager.ThemaOpenLimit[thema]) {
								Applet.storeValue = index;
								Applet.changeNextScreenDirect(41, 1, 0, 2);
							} else {
								Applet.themaManager.SetCurThema(index);
								Applet.changeNextScreenPush(5, 0, 1, 0);
							}
						} else {
							Applet.themaSelectStore = index;
							Sound.SetEf(4);
						}
						Applet.KeyPressReset();
					}
				}
			}
			break;

		case 5:
			if (Applet.themaManager.GetCurThema() == 2) {
				Applet.mainmenuManager_aqua.TouchClick(x, y, runState, runState_tick);
			} else {
				Applet.mainmenuManager_anim.TouchClick(x, y, runState, runState_tick);
			}
			break;

		case 6:
			Applet.skillBox.TouchClick(x, y);
			break;

		case 10:
			Applet.works.TouchClick(x, y);
			break;

		case 11:
			Applet.gameRank.TouchClick(x, y);
			break;

		case 15:
			Applet.messageBox.TouchClick(x, y);
			break;

		case 16:
			Applet.albumCalendar.TouchClick(x, y);
			break;

		case 17:
			Applet.albumAnimal.TouchClick(x, y);
			break;
		}
		return true;
	}

	@Override
	public boolean TouchRelease(int x, int y) {
		return true;
	}

	/**
	 * Only the skill shop computes its own value; every other screen returns runState_tick
	 * unchanged.
	 */
	@Override
	public int CheckButton(int runState, int runState_tick) {

		if (screenId == 6) {
			return Applet.skillBox.CheckButton(runState, runState_tick);
		}
		return runState_tick;
	}

	/**
	 * Clears the touch state and registers the current screen's buttons and drag areas. The first
	 * SetButton argument matches the key codes tested by KeyPressCheck in inputProcess, and the
	 * last matches the TouchScreen.paramStore values read there. update calls this when fade-in
	 * ends.
	 */
	@Override
	public void TouchSetting(int runState, int runState_tick) {
		TouchScreen.initTouch();
		switch (screenId) {
		case 1: // 약관 동의
			// Terms screen: two code-10 checkbox buttons with params 0 and 1, the code-16 confirm
			// button and the code-13 web-page button. Drag area 1 covers the 630 x 1026 text
			// window that drawCanvas_Agree clips to, and its lower limit of -32000 lets the text
			// scroll almost without bound.
			int height = Graph.lcd_h - 70;
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					10, Graph.lcd_cw - 310, height - 25,
					260, 40, 0, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					10, Graph.lcd_cw - 310, height + 20,
					260, 40, 0, 1, 0, 1);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					16, Graph.lcd_cw + 170, height, 280, 80, 1,
					1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					13, Graph.lcd_cw, height - 110, 480, 60, 1, 1,
					0, 0);
			TouchScreen.mTouchArea[1]
					.SetTouchDragArea(1,
							Graph.lcd_cw, Graph.lcd_h - 135, 630, 1026, 1, 2,
							0, 0);
			TouchScreen.dragTime = 50;
			TouchScreen.touchArea_count = 2;
			TouchScreen.mTouchArea[1].minmax_height.x = -32000;
			TouchScreen.mTouchArea[1].minmax_height.y = 0;
			break;

		case 4: // 테마선택
			Applet.SetTouchMenuPay(0);
			// Six code-13 bottom buttons sit 115 pixels apart, starting 285 left of centre. Their
			// params 0 to 5 are the ITEM_MAINBOTTOM values.
			for (int i = 0; i <= 5; i++) {
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(
						13, Graph.lcd_cw - 285 + i * 115, Graph.lcd_h - 60,
						100, 100, 1, 1, 0, i);
			}
			TouchScreen.mTouchArea[2].SetTouchDragArea(2, Graph.lcd_cw, 90,
					Graph.lcd_w, 1080, 1, 0, 0, 0);
			TouchScreen.dragTime = 50;
			TouchScreen.touchArea_count = 3;
			TouchScreen.mTouchArea[2].minmax_height.x = -420;
			TouchScreen.mTouchArea[2].minmax_height.y = 0;
			// Both drag positions of area 2 are set from the saved themaSelectStoreY so the list
			// reopens where it was left; the list can scroll up to 420 pixels.
			TouchScreen.mTouchArea[2].touchDragMove.y = TouchScreen.mTouchArea[2].curDrag.y = Applet.themaSelectStoreY;
			break;

		case 5:
			if (Applet.themaManager.GetCurThema() == 2) {
				Applet.mainmenuManager_aqua.TouchSetting(runState, runState_tick);
			} else {
				Applet.mainmenuManager_anim.TouchSetting(runState, runState_tick);
			}
			break;

		case 6:
			Applet.skillBox.TouchSetting(runState, runState_tick);
			break;

		case 7: // 옵션
			// Each option row gets two buttons with code i + 5, so 5 is sound, 6 is BGM and 7 is
			// vibration. The left button carries param 1 (on) and the right param 0 (off). Codes 1
			// to 4 and 17 follow, and code 3 for the coupon only when the coupon dialog is
			// enabled.
			int size = Graph.lcd_ch + 340;
			for (int i = 0; i < 3; i++) {
				TouchScreen.mButton[TouchScreen.button_count++]
						.SetButton(i + 5, Graph.lcd_cw + 40,
								Graph.lcd_ch - 180 + (i * 100), 150, 80, 1, 1, 0,
								1);
				TouchScreen.mButton[TouchScreen.button_count++]
						.SetButton(i + 5, Graph.lcd_cw + 190,
								Graph.lcd_ch - 180 + (i * 100), 150, 80, 1, 1, 0,
								0);
			}
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					1, Graph.lcd_cw - 140, size, 220, 90, 1,
					1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					2, Graph.lcd_cw + 140, size, 220, 90, 1,
					1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					4, Graph.lcd_cw - 205, Graph.lcd_ch + 200,
					200, 80, 1, 1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					4, Graph.lcd_cw, Graph.lcd_ch + 200, 200, 80,
					1, 1, 0, 1);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					4, Graph.lcd_cw + 205, Graph.lcd_ch + 200,
					200, 80, 1, 1, 0, 2);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					17, Graph.lcd_cw + 260, Graph.lcd_ch + 560,
					80, 80, 1, 1, 0, 0);
			if (Applet.netManager.adControl.CheckCouponDialog()) // 쿠폰
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(
						3, Graph.lcd_cw + 140, Graph.lcd_ch + 460, 220, 90, 1, 1, 0, 0);
			break;

		case 8: // 설명
			int height3 = Graph.lcd_ch + 325;
			// Codes 14 and 15 page backward and forward and 17 closes. The drag area is appended
			// with touchArea_count++, so it lands at index 0 only when no area is already
			// registered.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					14, Graph.lcd_cw - 200, height3, 80, 60, 1, 1,
					0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					15, Graph.lcd_cw + 200, height3, 80, 60, 1,
					1, 0, 0);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					17, Graph.lcd_cw, height3, 200, 60, 1, 1, 0, 0);

			TouchScreen.mTouchArea[TouchScreen.touchArea_count++]
					.SetTouchDragArea(0, Graph.lcd_cw,
							Graph.lcd_ch - 288, 680, 585, 1, 0, 0, 0);
			TouchScreen.dragTime = 50;
			break;

		case 9: // 게임메뉴
			// The full-screen code-16 button with param 0 is registered after the three item
			// buttons with params 1 to 3. In inputProcess, param 0 maps to ITEM_GAMEMENU_RESUME,
			// so a tap anywhere else resumes the game.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					16, 210, Graph.lcd_h - 240, 280, 80, 1, 1,
					0, 1);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					16, 110, Graph.lcd_h - 120, 160, 80,
					1, 1, 0, 2);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					16, 310, Graph.lcd_h - 120, 160, 80,
					1, 1, 0, 3);
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					16, 0, 0, Graph.lcd_w,
					Graph.lcd_h, 0, 0, 0, 0);
			break;

		case 10:
			Applet.works.TouchSetting(runState, runState_tick);
			break;

		case 11:
			Applet.gameRank.TouchSetting();
			break;

		case 12:
			if (Applet.themaManager.GetCurThema() == 2) {
				Applet.gamePrepare_aqua.TouchSetting(runState, runState_tick);
			} else {
				Applet.gamePrepare_anim.TouchSetting(runState, runState_tick);
			}
			break;

		case 13:
			if (Applet.themaManager.GetCurThema() == 2) {
				Applet.gameResult_aqua.TouchSetting(runState, runState_tick);
			} else {
				Applet.gameResult_anim.TouchSetting(runState, runState_tick);
			}

			break;

		case 14:
			Applet.enterBonus.TouchSetting(runState, runState_tick);
			break;

		case 15:
			Applet.messageBox.TouchSetting(runState, runState_tick);
			break;
		case 16:
			Applet.albumCalendar.TouchSetting(runState, runState_tick);
			break;
		case 17:
			Applet.albumAnimal.TouchSetting(runState, runState_tick);
			break;
		case 18:
			if (Applet.themaManager.GetCurThema() == 2) {
				Applet.dailySpin_aqua.TouchSetting(runState, runState_tick);
			} else {
				Applet.dailySpin_anim.TouchSetting(runState, runState_tick);
			}
			break;
			
		case 19:
			Applet.compBox.TouchSetting(runState, runState_tick);
			break;
		case 20:
			Applet.rewardBox.TouchSetting(runState, runState_tick);
			break;
		case 21:
			Applet.treasureShip.TouchSetting(runState, runState_tick);
			break;

		// Screens without their own layout get one full-screen code-16 button.
		default:
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(
					16, 0, 0, Graph.lcd_w,
					Graph.lcd_h, 0, 0, 0, 0);
			break;

		}
	}

	@Override
	public boolean inputProcess() {
		if (Applet.keyInput == 0)
			return false;

		// 스크립트가 동작중일때 터치가 되었다면, 스크립트로 넘긴다.
		if (Applet.gameScript.scriptMode > 0) {
			Applet.gameScript.KeyProcess(Applet.keyInput);
			Applet.KeyPressReset();
			return true;
		}

		// runState 1: 페이드 인, 2: 페이드 아웃 - 전환 중에는 입력을 버린다
		if (runState == 2 || runState == 1) {
			Applet.KeyPressReset();
			return true;
		}

		switch (screenId) {
		case 1: // 약관 동의
			// Code 10 toggles the checkbox named by paramStore: param 0 flips tempX and any other
			// flips tempY, between 0 and 1 by (value + 1) % 2.
			if (Applet.KeyPressCheck(10)) {
				Applet.ChangeMoveTick(-5, 10, TouchScreen.paramStore);
				if( TouchScreen.paramStore == 0 ){
					tempX = (tempX + 1) % 2;
				} else {
					tempY = (tempY + 1) % 2;
				}
			} else if (Applet.KeyPressCheck(16)) {
				// Confirming with both boxes checked moves to screen 2, stores a data index and
				// saves. Otherwise it checks both boxes and plays effect 29, so a second press
				// goes through.
				Applet.ChangeMoveTick(-5, 16, false);
				if( tempX > 0 && tempY > 0 ){
					Applet.changeNextScreenPush(2, 0, 1, 0);
					Applet.SetCDataIndex( 48, 2 );
					Applet.SaveFile(2, 0, 0);
				} else {
					tempX = tempY = 1;
					Sound.SetEf( 29 );
				}
			} else if (Applet.KeyPressCheck(13)) {
				Applet.ChangeMoveTick(-5, 13);
				if (Applet.language == 0) {
					Applet.mainApp.MoveUrlPage(Applet.mainApp
							.getString(R.string.privacy_policy_kr));
				} else {
					Applet.mainApp.MoveUrlPage(Applet.mainApp
							.getString(R.string.privacy_policy_en));
				}
			}
			break;

		case 2: // 개발사
			// A tap between ticks 61 and 79 jumps the logo straight to tick 80, where
			// drawCanvas_Company starts its fade to white. update leaves the screen after tick
			// 100, so the tap cuts the wait to about 20 ticks.
			if ( tick > 60 && tick < 80 ) {
				tick = 80;
			}
			break;

		case 30: // 언어선택
			// Closing applies the chosen language only if it differs from the current one,
			// re-initialises the language strings, saves and goes back.
			if (Applet.KeyPressCheck(17)) {
				TouchScreen.DeleteClrBtn();
				if (menuSelect != Applet.language) {
					Applet.language = menuSelect;
					LanguageGlobal.InitSetting();
				}
				Applet.SaveFile(0, 0, 0);
				Applet.postScreenBack();
				Sound.SetEf(3, 0);
			} else if (Applet.KeyPressCheck(16) && TouchScreen.paramStore >= 0 && TouchScreen.paramStore < 3) {
				// Only params 0 to 2 are accepted, matching the three names drawn from
				// cons.GAME_LANGUAGE_NAME.
				menuSelect = TouchScreen.paramStore;
				Applet.ChangeMoveTick(-5, 16);
			}
			break;

		// 네트워크 처리
		case 80:
		case 83:
		case 84:
			Applet.gameNet.InputProcess(Applet.keyInput);
			break;

		case 4: // 테마선택
			// Bottom-menu taps are ignored while CheckTouchMenuPay is true. The scroll position is
			// saved before leaving so the list reopens at the same place. Works goes through
			// Applet.RequestWorks instead of changing screen directly.
			if( !Applet.CheckTouchMenuPay() && Applet.KeyPressCheck(13) ){
				Applet.ChangeMoveTick(-5, 13, TouchScreen.paramStore, false);
				Applet.themaSelectStoreY = TouchScreen.mTouchArea[2].touchDragMove.y;
				switch (TouchScreen.paramStore) {
				case ITEM_MAINBOTTOM_GALLERY:
					Applet.changeNextScreenPush(17, 0, 1, 0);
					break;
				case ITEM_MAINBOTTOM_WORKS:
					Applet.RequestWorks();
					break;
				case ITEM_MAINBOTTOM_MESSAGE:
					Applet.changeNextScreenDirect(15, 1, 0, 0);
					break;
				case ITEM_MAINBOTTOM_OPTION:
					Applet.changeNextScreenDirect(7, 1, 0, 0);
					break;
				case ITEM_MAINBOTTOM_SLOT:
					Applet.changeNextScreenDirect(18, 1, 0, 0);
					break;
				case ITEM_MAINBOTTOM_FREE:
					Applet.changeNextScreenDirect(20, 1, 0, 0);
					break;
				}
			}
			break;

		case 5: // 메인메뉴
			// Code 17 returns to theme selection; every other key goes to the themed main menu
			// manager, and a positive result returns at once, skipping the KeyPressReset at the
			// end of this method.
			if( !Applet.CheckTouchMenuPay() ){
				if (Applet.KeyPressCheck(17)) {
					Applet.ChangeMoveTick(-5, 17);
					Applet.changeNextScreenPush(4, 0, 1, 0);
				} else if (Applet.themaManager.GetCurThema() == 2) {
					if (Applet.mainmenuManager_aqua.InputKey(Applet.keyInput, runState,
							runState_tick) > 0)
						return true;
				} else {
					if (Applet.mainmenuManager_anim.InputKey(Applet.keyInput, runState,
							runState_tick) > 0)
						return true;
				}
			}
			break;

		case 6:
			Applet.skillBox.inputProcess(Applet.keyInput);
			break;

		case 7: // 옵션
			// The close check is not chained to the tests below, so the option keys are still
			// examined in the same call after closing.
			if (Applet.KeyPressCheck(17)) {
				TouchScreen.DeleteClrBtn();
				Applet.SaveFile(0, 0, 0);
				Applet.postScreenBack();
				Sound.SetEf(2, 0);
			}
			if (Applet.KeyPressCheck(5)) {
				// Volume is paramStore * 4: the on button gives 4 and the off button 0, and the
				// voice volume is set to half, here 2. Nothing changes and no sound plays when the
				// value is already set.
				if (Applet.soundVolume != TouchScreen.paramStore * 4) {
					Applet.soundVolume = TouchScreen.paramStore * 4;
					ClbSound.setVolume(Applet.soundVolume);
					Applet.voiceVolume = Applet.soundVolume / 2;
					ClbSound.setVolumeVoice(Applet.voiceVolume);
					Sound.SetEf(4, 0);
				}
			} else if (Applet.KeyPressCheck(6)) {
				// After setting a new BGM volume, the last track index on channel 102 is played
				// again whenever one exists.
				if (Applet.bgmVolume != TouchScreen.paramStore * 4) {
					Applet.bgmVolume = TouchScreen.paramStore * 4;
					ClbSound.setVolumeBgm(Applet.bgmVolume);
					if (ClbSound.getLastSoundIndex(102) >= 0) {
						Sound.play(ClbSound.getLastSoundIndex(102), 0, true, 102);
					}
				}
			} else if (Applet.KeyPressCheck(7)) {
				// The vibration setting is compared with paramStore and stored as 1 or 0, then a
				// short vibration is triggered.
				if (ClbSound.getVibration() != TouchScreen.paramStore) {
					ClbSound.setVibration(TouchScreen.paramStore != 0 ? 1 : 0);
					ClbSound.VibrationSet(40, 600);
				}
			} else if (Applet.KeyPressCheck(1)) { // 문의하기
				Applet.ChangeMoveTick(-5, 1);
				Applet.mainApp.SendMail();
			} else if (Applet.KeyPressCheck(2)) { // 개인정보보호정책
				Applet.ChangeMoveTick(-5, 2);
				if (Applet.language == 0) {
					Applet.mainApp.MoveUrlPage(Applet.mainApp
							.getString(R.string.privacy_policy_kr));
				} else {
					Applet.mainApp.MoveUrlPage(Applet.mainApp
							.getString(R.string.privacy_policy_en));
				}
			} else if (Applet.KeyPressCheck(3)) { // 쿠폰
				Applet.ChangeMoveTick(-5, 3);
				Applet.netManager.adControl.ShowCouponDialog();
			} else if (Applet.KeyPressCheck(4)) {
				// Save-slot buttons 0, 1 and 2 open screen 40 with params 4, 5 and 6. Slot 2 also
				// requires the saved-time string to be longer than one character, the same test
				// that decides whether drawCanvas_Option draws it.
				if (TouchScreen.paramStore == 0) {
					Applet.ChangeMoveTick(-5, 4, 0);
					Applet.changeNextScreenDirect(40, 1, 0, 4);
				} else if (TouchScreen.paramStore == 1) {
					Applet.ChangeMoveTick(-5, 4, 1);
					Applet.changeNextScreenDirect(40, 1, 0, 5);
				} else if (TouchScreen.paramStore == 2
						&& Applet.infoString != null
						&& Applet.infoString.length() > 1) {
					Applet.ChangeMoveTick(-5, 4, 2);
					Applet.changeNextScreenDirect(40, 1, 0, 6);
				}
			}
			break;

		case 8: // 설명
			if (Applet.KeyPressCheck(17)) {
				TouchScreen.DeleteClrBtn();
				Applet.postScreenBack();
				Sound.SetEf(3, 0);
			} else if (Applet.KeyPressCheck_Ctrl(14) || Applet.KeyPressCheck_Ctrl(15)) {
				// Code 14 steps back and code 15 forward through the pages with wrap-around. The
				// scroll limit is recomputed from the new page's frame height, and the drag is
				// reset so each page starts at the top.
				if (Applet.KeyPressCheck_Ctrl(14)) {
					changeMenuTap((menuTap + EXPLAIN_PAGE_CNT - 1) % EXPLAIN_PAGE_CNT);
					Applet.ChangeMoveTick(-10, 14);
				} else {
					changeMenuTap((menuTap + 1) % EXPLAIN_PAGE_CNT);
					Applet.ChangeMoveTick(-10, 15);
				}
				// Same rule as on entry: the limit is -(max(height, 560) - 560), so pages under
				// 560 pixels high get 0 and cannot scroll.
				TouchScreen.mTouchArea[0].minmax_height.x = -( ( myImage.getHeight_Image( Applet.imgTemp[19], menuTap ) < 560 ? 560 : myImage.getHeight_Image( Applet.imgTemp[19], menuTap ) ) - 560 );
				TouchScreen.mTouchArea[0].minmax_height.y = 0;
				TouchScreen.dragTime = 50;
				TouchScreen.mTouchArea[0].curDrag.init();
				TouchScreen.mTouchArea[0].touchDragMove.init();
				TouchScreen.initTouchMove();
			}
			break;

		case 9: // 게임메뉴
			// Closing resumes the game timer before going back.
			if( Applet.KeyPressCheck( 17 ) ) {
				TouchScreen.DeleteClrBtn();
				GameMain.GameTimerResume();
				Applet.postScreenBack();
				Sound.SetEf(3, 0);
			} else if (Applet.KeyPressCheck_Ctrl( 16 )) {
				// changeMenuItem copies paramStore into menuSelect, so the switch below acts on
				// the button just pressed.
				Applet.ChangeMoveTick(-5, 16, TouchScreen.paramStore, false);
				changeMenuItem(TouchScreen.paramStore);
				
				switch( menuSelect ){
				case ITEM_GAMEMENU_RESUME:
					GameMain.GameTimerResume();
					Applet.postScreenBack();
					Sound.SetEf(2, 0);
					break;
				case ITEM_GAMEMENU_EXIT:
					// Applies game state 4 and returns to the previous screen.
					GameMain.ApplyGameState( 4 );
					Applet.postScreenBack();
					Sound.SetEf(2, 0);
					break;
				case ITEM_GAMEMENU_SOUND:
					// Sound and BGM toggle between 0 and 5 based on the current library volume;
					// the option screen instead uses 4 for on.
					Applet.soundVolume = ClbSound.getVolume() > 0 ? 0 : 5;
					ClbSound.setVolume(Applet.soundVolume);
					Sound.SetEf(4, 0);
					break;
				case ITEM_GAMEMENU_BGM:
					Applet.bgmVolume = ClbSound.getVolumeBgm() > 0 ? 0 : 5;
					ClbSound.setVolumeBgm(Applet.bgmVolume);
					if( ClbSound.getLastSoundIndex( 102 ) >= 0 )  {
						Sound.play( ClbSound.getLastSoundIndex( 102 ),0,true,102);
					}
					break;
				}
			}
			break;

		case 10:
			Applet.works.InputKey(Applet.keyInput);
			break;

		case 11:
			Applet.gameRank.InputProcess(Applet.keyInput);
			break;

		case 12:
			if (Applet.themaManager.GetCurThema() == 2) {
				Applet.gamePrepare_aqua.InputKey(Applet.keyInput);
			} else {
				Applet.gamePrepare_anim.InputKey(Applet.keyInput);
			}
			break;

		case 13:
			if (Applet.themaManager.GetCurThema() == 2) {
				Applet.gameResult_aqua.InputKey(Applet.keyInput);
			} else {
				Applet.gameResult_anim.InputKey(Applet.keyInput);
			}
			break;

		case 14:
			Applet.enterBonus.InputKey(Applet.keyInput);
			break;

		case 15:
			Applet.messageBox.InputKey(Applet.keyInput);
			break;
		case 16:
			Applet.albumCalendar.InputKey(Applet.keyInput);
			break;
		case 17:
			Applet.albumAnimal.InputKey(Applet.keyInput);
			break;
		case 18:
			if (Applet.themaManager.GetCurThema() == 2) {
				Applet.dailySpin_aqua.InputKey(Applet.keyInput);
			} else {
				Applet.dailySpin_anim.InputKey(Applet.keyInput);
			}
			break;
		case 19:
			Applet.compBox.InputKey(Applet.keyInput);
			break;			
		case 20:
			Applet.rewardBox.InputKey(Applet.keyInput);
			break;
		case 21:
			Applet.treasureShip.InputKey(Applet.keyInput);
			break;
		}
		Applet.KeyPressReset();
		return true;
	}

	@Override
	public void update() {
		tick++;
		runState_tick++;
		itemChangeTime++;

		// 스크립트가 동작중이면, 스크립트 엔진으로 메뉴를 넘긴다.
		if (Applet.gameScript.scriptMode > 0) {
			Applet.gameScript.Run();
			return;
		}

		switch (screenId) {
		case 2: // 개발사로고
			// The logo screen moves to theme selection after 100 ticks.
			if (tick > 100)
				Applet.postScreenChange(4, 0, 1, 0);
			break;

		case 4: // 테마선택
			// After 20 ticks, once the live drag position has moved to a nonzero value other than
			// the saved one, the saved position is cleared. drawCanvas_Thema then follows the live
			// drag instead of the saved value.
			if (tick > 20 && Applet.themaSelectStoreY != 0
					&& Applet.themaSelectStoreY != TouchScreen.mTouchArea[2].touchDragMove.y
					&& TouchScreen.mTouchArea[2].touchDragMove.y != 0 ) {
				Applet.themaSelectStoreY = 0;
			}
			break;

		case 5:
			if (Applet.themaManager.GetCurThema() == 2) {
				Applet.mainmenuManager_aqua.Update(runState, runState_tick);
			} else {
				Applet.mainmenuManager_anim.Update(runState, runState_tick);
			}
			break;
			
		case 6:
			// The skill shop closes itself only while focused and when its update reports true.
			if (Applet.skillBox.bFocus && Applet.skillBox.update()) {
				Applet.postScreenBackDirect();
			}
			break;

		case 7:
			if (menuSelect_sub != 0)
				menuSelect_sub++;
			break;

		case 10:
			// A positive Update result means the sub-screen is done. The runState != 2 guard stops
			// a second back transition while a fade-out is already running.
			if (runState != 2) {
				if (Applet.works.Update() > 0) {
					Applet.postScreenBackDirect();
				}
			}
			break;

		case 11:
			// The rank screen updates even during fade-out; only the back transition is held back.
			int value = Applet.gameRank.Update();

			if (value > 0) {
				if (runState != 2) {
					Applet.postScreenBackDirect();
				}
			}
			break;

		case 12:
			if (runState != 2) {
				int ret = 0;
				if (Applet.themaManager.GetCurThema() == 2) {
					ret = Applet.gamePrepare_aqua.Update();
				} else {
					ret = Applet.gamePrepare_anim.Update();
				}
				// A positive result clears the canvas stack and changes to screen 50, returning so
				// the fade handling below is skipped this tick. A negative result goes back when
				// there is a screen below on the stack, or clears the stack and opens the main
				// menu with param 1.
				if (ret > 0) {
					Applet.popCanvasStackAll();
					Applet.postScreenChange(50, 0, 1, 0);
					return;
				} else if (ret < 0) {
					if( Applet.canvasStack.topIndex > 0 ){
						Applet.postScreenBackDirect();
					} else {
						Applet.popCanvasStackAll();
						Applet.postScreenChange( 5, 0, 1, 1 );	
					}
				}
			}
			break;

		case 13:
			if (runState != 2) {
				// value is the local declared under case 11; all cases of a switch share one
				// scope, and it is assigned here before use.
				value = 0;
				if (Applet.themaManager.GetCurThema() == 2) {
					value = Applet.gameResult_aqua.Update();
					if (value > 0) {
						Applet.popCanvasStackAll();
						// For the aqua theme, playMode 0 returns to the main menu. Any other mode
						// switches to the main menu at once and pushes screen 21 on top. A
						// negative result goes back to screen 12 without loading.
						if (Applet.playMode == 0) {
							Applet.postScreenChange(5, 0, 1, 0);
						} else {
							Applet.screenChange(5, 0, 1, 0, 0, 0);
							Applet.changeNextScreenPush(21, 1, 0, 0);
						}
					} else if (value < 0) {
						Applet.postScreenChange(12, 0, 0, 0);
					}
				} else {
					value = Applet.gameResult_anim.Update();
					if (value > 0) {
						Applet.popCanvasStackAll();
						Applet.postScreenChange(5, 0, 1, 0);
					} else if (value < 0) {
						Applet.postScreenChange(12, 0, 0, 0);
					}
				}
			}
			break;
			
		case 14:
			// The entry bonus updates even during fade-out, and only its back transition is
			// guarded.
			if( Applet.enterBonus.Update() > 0 ){
				if( runState != 2 ){
					Applet.postScreenBackDirect();
				}
			}
			break;

		case 15:
			if (runState != 2) {
				if (Applet.messageBox.Update() > 0) {
					Applet.postScreenBackDirect();
				}
			}
			break;
		case 16:
			if (runState != 2) {
				if (Applet.albumCalendar.Update() > 0) {
					// The calendar album returns to the main menu, while the animal album below
					// returns to theme selection; both clear the stack first.
					Applet.popCanvasStackAll();
					Applet.postScreenChange(5, 0, 1, 1);
				}
			}
			break;
		case 17:
			if (runState != 2) {
				if (Applet.albumAnimal.Update() > 0) {
					Applet.popCanvasStackAll();
					Applet.postScreenChange(4, 0, 1, 1);
				}
			}
			break;
		case 18:
			if (runState != 2) {
				int ret = 0;
				if (Applet.themaManager.GetCurThema() == 2) {
					ret = Applet.dailySpin_aqua.UpdateGame();
				} else {
					ret = Applet.dailySpin_anim.UpdateGame();
				}
				if (ret > 0) {
					Applet.postScreenBackDirect();
				}
			}
			break;
		case 19:
			if (runState != 2) {
				if (Applet.compBox.Update() > 0) {
					Applet.postScreenBackDirect();
				}
			}
			break;
		case 20:
			// Update runs first on every tick, because && evaluates left to right; only the back
			// transition depends on runState.
			if (Applet.rewardBox.Update() > 0 && runState != 2 ) {
				Applet.postScreenBackDirect();
			}
			break;
		case 21:
			if( runState != 2 ){
				// Uses the same result rule as the prepare screen: positive opens screen 50,
				// negative goes back or falls back to the main menu when the stack has nothing
				// below.
				int ret = Applet.treasureShip.Update();
				if( ret > 0 ){
					Applet.popCanvasStackAll();
					Applet.postScreenChange( 50, 0, 1, 0 );
					return;
				} 
				else if( ret < 0 ){
					if( Applet.canvasStack.topIndex > 0 ){ 
						Applet.postScreenBackDirect();						
					} 
					else {
						Applet.popCanvasStackAll();
						Applet.postScreenChange( 5, 0, 1, 1 );
					}
				} 
			}
			break;

		// gamemode
		case 80:
		case 83:
		case 84:
			Applet.gameNet.Run();
			break;

		}

		// When fade-out has lasted more than pageFadeTick ticks, the pending screen change is
		// carried out. When fade-in ends, the screen becomes idle and its touch layout is
		// registered.
		if (runState == 2) {
			if (runState_tick > pageFadeTick) {
				Applet.updateChangeScreen();
				return;
			}
		} else if (runState == 1 && runState_tick > pageFadeTick) {
			runState = 0;
			Applet.TouchSetting( 0, 0 );
			
			if (screenId == 5) {
				// These checks run once, as the main menu finishes fading in. They are skipped
				// while the themed tutorial value is nonzero.
				int tuto = 0;
				if (Applet.themaManager.GetCurThema() == 2) {
					tuto = Applet.gameTutorial_aqua.tutorial;
				} else {
					tuto = Applet.gameTutorial_anim.tutorial;
				}
				// 매일 첫 실행 체크
				if( tuto == 0 ) {
					// CheckLastDay receives the current month and day; when it reports a new day,
					// the free spin is refilled if none is left, the daily ad counters are reset,
					// the bonus screen 14 is opened, gameData[18] is zeroed and the data is saved.
					int cMonth = ClbUtil.GetCurrentDayTime( 1 );
					int cDay = ClbUtil.GetCurrentDayTime( 2 );
					if( Applet.enterBonus.CheckLastDay( cMonth, cDay ) ) {
						
						// 무료 스핀
						if( CharacterManager.defaultHeroData.GetDailyFreeSpin() <= 0 ) {
							// Refills only when the spin count is zero or below, so an unused spin
							// is not raised above 1.
							CharacterManager.defaultHeroData.SetDailyFreeSpin( (byte)1 );
							Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
						}
						
						Applet.netManager.adControl.ResetDay();
						
						Applet.changeNextScreenDirect(14, 1, 0, 0);
						Applet.gameData[ 18 ] = 0;
						Applet.SaveFile(1, 0, 0);
					}
				}
				
				// 클리어 수가 5의 배수가 될 때마다 보상 화면
				if( Applet.gameData[20] < 16 ) {
					// gameData[20] keeps the last rewarded clear count as a byte. With 15 stored
					// and 20 clears, 20 is stored and screen 40 opens with param 7; since stored
					// values are multiples of 5, any value at or past 16 ends the check.
					int check = Applet.themaManager.GetStageClearCntAll();
					if( check > 0 && check % 5 == 0 && Applet.gameData[20] < check ) {
						Applet.gameData[20] = (byte)check;
						Applet.SaveFile(1, 0, 0);
						Applet.changeNextScreenDirect(40, 1, 0, 7, false);
					}
				}
			}
		}
	}

	// 화면에 그림을 그리는 과정
	@Override
	public void paint(CanvasData cData) {
		// The first switch sets the background: dimmed black for overlay screens, nothing for
		// screens that paint fully themselves, and a copy of the frame-buffer image otherwise. The
		// second switch draws the screen, then the script overlay. A black fade is added last only
		// when neither the pending screen nor this one is in the listed ids.
		switch (cData.id) {
		case 1:
		case 6:
		case 7:
		case 8:
		case 9:
		case 11:
		case 12:
		case 14:
		case 18:
		case 30:
		case 80:
		case 83:
		case 84:
			// 반투명 검은 배경
			PixelOp.set(Applet.gPixelOp, 1, 160, -16777216L);
			Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
			break;

		case 10:
		case 15:
		case 19:
		case 20:
		case 21:
			break;

		default:
			Graph.CopyImageFrameBuffer(Graph.lcd_cw, Graph.lcd_ch, 1, 1, 0);
			break;
		}

		switch (cData.id) {
		case 1: // 약관 동의
			drawCanvas_Agree();
			break;

		case 2:
			drawCanvas_Company();
			break;

		case 30: // 언어선택
			drawCanvas_LanguageSel();
			break;

		// gamemode
		case 80:
		case 83:
		case 84:
			Applet.gameNet.Draw();
			break;

		case 4: // 테마선택
			drawCanvas_Thema();
			break;

		case 5:
			drawCanvas_MainMenu();
			break;

		case 6: // 스킬 구매함
			drawCanvas_ItemShop();
			break;

		case 7: // 옵션
			drawCanvas_Option();
			break;

		case 8: // 설명
			drawCanvas_Explain();
			break;

		case 9:
			drawCanvas_GameMenu();
			break;

		case 10:
			drawCanvas_Works();
			break;

		case 11:
			drawCanvas_Rank();
			break;

		case 12:
			drawCanvas_Prepare();
			break;

		case 13: // 게임결과창
			drawCanvas_GameResult();
			break;

		case 14:
			drawCanvas_EnterBonus();
			break;

		case 15:
			drawCanvas_MessageBox();
			break;
		case 16:
			drawCanvas_Album_Calendar();
			break;
		case 17:
			drawCanvas_Album_Animal();
			break;

		case 18:
			drawCanvas_Slot();
			break;

		case 19:
			drawCanvas_CompBox();
			break;

		case 20:
			drawCanvas_RewardBox();
			break;

		case 21:
			drawCanvas_TreasureShip();
			break;

		}

		// 스크립트 모드일 경우, 스크립트 표시
		if( Applet.gameScript.scriptMode > 0 )
			Applet.gameScript.Draw();

		// 창 여닫기 연출(지정 아이디일때만)
		if( pageFadeTick > 0 && runState_tick <= pageFadeTick ) {
			switch ( Applet.changeScreen_Id ) {
			case 4:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 30:
			case 80:
			case 83:
			case 84:
				break;
				
			default:
				switch ( cData.id ) {
				case 4:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 30:
				case 80:
				case 83:
				case 84:
					break;

				default:
					// 다른 화면들은
					if( runState == 1 ) {
						// Fade-in lowers the black overlay by ALPHA_MAX / pageFadeTick per tick,
						// and fade-out raises it by the same step. Integer division rounds the
						// step down, so the end values can stop short of full opacity or full
						// clear.
						PixelOp.set( Applet.gPixelOp, 1, 
								Graph.ALPHA_MAX - ( Graph.ALPHA_MAX / pageFadeTick) * runState_tick, -16777216L);
						Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
					} else if( runState == 2 ) {
						PixelOp.set( Applet.gPixelOp, 1, 
								( Graph.ALPHA_MAX / pageFadeTick) * runState_tick, -16777216L);
						Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
					}
					break;
				}
				break;
			}	
		}
	}

	/**
	 * Plays the select effect, remembers the previous selection and restarts itemChangeTime.
	 */
	public void changeMenuItem(int menuSelect) {
		Sound.SetEf(2, 0);
		menuSelect_before = this.menuSelect;
		this.menuSelect = menuSelect;
		itemChangeTime = 0;
	}

	/**
	 * Plays the select effect and stores the new page index; callers recompute the scroll limit
	 * themselves.
	 */
	public void changeMenuTap(int menuTap) {
		Sound.SetEf(2, 0);
		this.menuTap = menuTap;
	}

	void drawCanvas_Company() {
		// White background with the logo centred.
		Graph.SetColor(-1);
		Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0);
		Graph.DrawImage(Applet.imgTemp[0], Graph.lcd_cw, Graph.lcd_ch, 0, 0, 0, 1, 1, 0, null);
		if (tick < 20 ) {
			// White wash strength is (20 - tick) * 15 while tick is under 20, so 300 at tick 0 and
			// 150 at tick 10, fading the logo in.
			PixelOp.set( Applet.gPixelOp, 4, ( 20 - tick) * 15, -1L );
			Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
		} else if ( tick > 80 ) {
			// After tick 80 the wash grows again as (tick - 80) * 15, reaching 300 at tick 100,
			// the tick at which update leaves the screen.
			PixelOp.set( Applet.gPixelOp, 4, ( tick - 80) * 15, -1L );
			Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
		}
	}

	void drawCanvas_Agree() {
		int six = Graph.lcd_cw;
		int siy = Graph.lcd_h - 10;
		int sty = Graph.lcd_h - 1050 ;

		// PopupMoveTick shifts the popup sideways according to the fade phase, and the text origin
		// sty follows the drag on area 1.
		six += Applet.PopupMoveTick(75, pageFadeTick, runState_tick, runState);
		sty += TouchScreen.mTouchArea[1].touchDragMove.y;

		Graph.SetColor(-1);
		Graph.FillRect( 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0 );
		
		// 종이
		Applet.DrawWoodCommonPopup( six, siy, 1260, 1, 2, 2 );
		
		// 타이틀
		if( Applet.language == 0 ){
			Applet.DrawOutlineString( six, siy-1200, 1, 1, -1L, -16777216L, 
				LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_POLICY_TERMS], 2, 4 );
		} else {
			Applet.DrawOutlineString( six, siy-1200, 1, 1, -1L, -16777216L, 
					LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_POLICY_TERMS], 2, 3 );
		}
		
		// 클립
		Graph.SetClip( six, siy - 125, 630, 1026, 1, 2 );

		// 텍스트
		Graph.SetColor(-1);
		// The text is clipped to the same 630 x 1026 window as the drag area registered in
		// TouchSetting.
		ClbTextData.DrawMultiLineString(Applet.largyString, six - 300, sty, six + 260, 1200,
				0, -1, 0, 0);
		Graph.ResetClip();

		// 스크롤바
		TouchScreen.mTouchArea[1].DrawScrollBar( 0, 0, 1, true, true );
		
		int sy = siy-170;

		int btntemp = 0;
		
		// 웹페이지 보기
		Applet.DrawWoodCommonListBar( six - 1, sy, 80, 1, 1, Applet.imgWoodCommonListBar );
		// While the web-page button (code 13) is pressed, move_tick is negative, and the link text
		// shifts by move_tick * 2 pixels.
		if( Applet.move_tick < 0 && Applet.moveValue == 13 ) {
			btntemp = Applet.move_tick * 2;
		} 
		Applet.DrawOutlineString( six + btntemp, sy, 1, 1, -6825473L, 0L, LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_VIEW_WEBPAGE], 2, 2 );
		Graph.SetColor(-9713153);
		Graph.DrawLine( six-220+btntemp, siy-148, six+220, siy-148 );
		
		int sx = six - 290;
		sy = siy - 85 ;
		Graph.SetColor( -10316102 );
		Graph.FillRect( sx, sy, 38, 38, 1, 1 );
		Graph.SetColor( -15787732 );
		Graph.FillRect( sx, sy, 28, 28, 1, 1 );
		if( Applet.language == 0 ){
			Applet.DrawOutlineString( six - 240, siy - 83, 0, 1, -16777216L, -1L, 
					LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_TERMS_SERVICE], 2, 2 );
		} else {
			Applet.DrawOutlineString( six - 260, siy - 83, 0, 1, -16777216L, -1L, 
					LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_TERMS_SERVICE], 2, 6 );
		}
		
		sy = siy - 40 ;
		Graph.SetColor( -10316102 );
		Graph.FillRect( sx, sy, 38, 38, 1, 1 );
		Graph.SetColor( -15787732 );
		Graph.FillRect( sx, sy, 28, 28, 1, 1 );
		if( Applet.language == 0 ){
			Applet.DrawOutlineString( six - 240, siy - 38, 0, 1, -16777216L, -1L, 
					LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_PRIVATE_POLICY], 2, 2 );
		} else {
			Applet.DrawOutlineString( six - 260, siy - 38, 0, 1, -16777216L, -1L, 
					LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_PRIVATE_POLICY], 2, 6 );
		}
		
		if( tempX > 0 ){
			// A check mark grows by four times the press depth: move_tick -3 gives 150 + 12 = 162.
			// It reacts both to its own checkbox param and to any confirm press (code 16), since
			// confirming without both boxes checks them.
			int iwid = 150;
			if( Applet.move_tick < 0 && 
					(( Applet.moveValue == 10 && Applet.moveParam == 0 ) || ( Applet.moveValue == 16 ) ) ) {
				iwid -= Applet.move_tick << 2;
			}
			Graph.DrawImageScale( Applet.imgNumber_itemCheck, sx, siy - 70, 11, 0, 0, iwid, iwid, 1, 2, 0, 0, null );
		}
		
		if( tempY > 0 ){
			int iwid = 150;
			if( Applet.move_tick < 0 && 
					(( Applet.moveValue == 10 && Applet.moveParam == 1 ) || ( Applet.moveValue == 16 ) ) ) {
				iwid -= Applet.move_tick << 2;
			}
			Graph.DrawImageScale( Applet.imgNumber_itemCheck, sx, siy - 25, 11, 0, 0, iwid, iwid, 1, 2, 0, 0, null );
		}

		// 확인 버튼
		if( tempX != 0 && tempY != 0  ){
			// With both boxes checked the button uses style 0 and the confirmation label;
			// otherwise style 3 and the agree label.
			if( Applet.language == 0 ){
				Applet.DrawBtnString( six + 170, siy - 60, Applet.imgBtnComm, null, 0, 0, 
						LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_CONFIRMATION], 
						16, 0, 0, 0 );
			} else {
				Applet.DrawBtnString( six + 170, siy - 60, Applet.imgBtnComm, null, 0, 0, 
						LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_CONFIRMATION], 
						16, 0, 0, 0 );
			}
		} else {
			if( Applet.language == 0 ){
				Applet.DrawBtnString( six + 170, siy - 60, Applet.imgBtnComm, null, 3, 0, 
						LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_AGREE_TERMS], 
						16, 0, 0, 0 );
			} else {
				Applet.DrawBtnString( six + 170, siy - 60, Applet.imgBtnComm, null, 3, 0, 
						LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_AGREE_TERMS], 
						16, 0, 0, 0, -1L, -16777216L, 2, 2 );
			}
		}
	}

	void drawCanvas_Explain() {
		int six = Graph.lcd_cw;
		int siy = Graph.lcd_ch;

		// The whole page slides with the fade phase; the image is offset by the drag and clipped
		// to the 585-pixel window above the page arrows.
		six += Applet.PopupMoveTick(75, pageFadeTick, runState_tick, runState);

		Graph.SetColor(0xFF091113);
		Graph.FillRect(six, siy, 680, 600, 1, 1);
		
		// 클립
		Graph.SetClip( six, siy - 288, 700, 585, 1, 0 );

		// 이미지
		Graph.DrawImage( Applet.imgTemp[19], six, siy - 285 + TouchScreen.mTouchArea[0].curDrag.y, 
				0, menuTap, 0, 1, 0, 0, null );
		
		// 스크롤바
		TouchScreen.mTouchArea[0].DrawScrollBar( 0, 0, 1, true, true );
		Graph.ResetClip();
		
		Applet.DrawTitleWindow( six, siy, 690, 720, 1, 1, 0, 0, -1, Applet.imgTemp[17], null );
		int sy = siy + 325;
		int sx = six;
		Applet.DrawMoveArrow(4, sx - 200, sy, 0);
		Applet.DrawMoveArrow(3, sx + 200, sy, 0);
		
		// Pages are shown counted from 1, so menuTap 0 reads "1 / 6".
		Applet.tempString = ( menuTap + 1 ) + " / " + EXPLAIN_PAGE_CNT;
		Applet.DrawLargyShadowString(sx + 200, sy - 646, 1, 1, -1L, 0L, Applet.tempString );
	}
	
	void drawCanvas_LanguageSel() {
		int six = Graph.lcd_cw;
		// The panel slides up from below by 80 pixels per remaining fade tick: min(runState_tick,
		// pageFadeTick) ticks remain to be removed during fade-in and idle, and the same amount is
		// added during fade-out. With a pageFadeTick of 8, fade-in tick 3 leaves it 400 pixels
		// low.
		int siy = Graph.lcd_h;
		siy += ( runState != 2 ? pageFadeTick
				- (runState_tick > pageFadeTick ? pageFadeTick : runState_tick)
				: runState_tick > pageFadeTick ? pageFadeTick : runState_tick ) * 80;

		Graph.DrawImage(Applet.imgTemp[17], six, siy, 0, 0, 0, 1, 2, 0, null);
		Graph.DrawImage(Applet.imgTemp[18], six, siy - 450, 0, 0, 0, 1, 1, 0, null);

		int sy = siy - 370;
		for (int i = 0; i < 3; i++) {
			Graph.DrawImage(Applet.imgTemp[19], six - 180, sy, 0, 1, 0, 1, 1, 0,
					null);
			// The highlight is drawn only on the chosen row and scales with the code-16 press
			// animation.
			if (i == menuSelect) {
				Applet.DrawImageScaleByMoveTick(Applet.imgTemp[19], six - 180,
						sy - 5, 0, 0, 0, 1, 1, 0, null, 16, i, menuSelect, 8);
			}
			Applet.DrawLargyShadowString(six, sy + 2, 1,
					1, -1L,
					-16777216L, cons.GAME_LANGUAGE_NAME[i]);
			sy += 80;
		}
	}

	void drawCanvas_ItemShop() {
		Applet.skillBox.paint(runState_tick, runState);
	}

	/**
	 * Counts update ticks since the last screen change or item change.
	 */
	public int itemChangeTime;
	
	void drawCanvas_Option() {
		int six = Graph.lcd_cw;
		int siy = Graph.lcd_ch + 20;
		
		six += Applet.PopupMoveTick(75, pageFadeTick, runState_tick, runState);

		Applet.DrawWoodCommonPopup( six, siy + 100, 1000, 1, 1, 1 );
		Applet.DrawTitleBandString( six, siy - 345, 1, LanguageGlobal.STR_SRC_MAINMENU[Canvas_Menu.ITEM_MAINBOTTOM_OPTION] );

		// 사운드 설정
		int tempx = 0;
		int tempy = 0;

		for (int i = 0; i < ITEM_OPTION_MAXNUM; i++) {
			// Each row reads its live setting; a value of 0 shows the off frame pair (2 and 1) and
			// any other value the on pair (0 and 3).
			int state = 0;
			if (i == Canvas_Menu.ITEM_OPTION_SOUND_EFF) {
				state = Applet.soundVolume;
			} else if (i == Canvas_Menu.ITEM_OPTION_SOUND_BGM) {
				state = Applet.bgmVolume;
			} else if (i == Canvas_Menu.ITEM_OPTION_VIB) {
				state = Sound.getVibration();
			}
			tempx = six - 170;
			tempy = siy - 200 + i * 100;
			Applet.DrawOutlineString(tempx, tempy + 5, 1,
					1, -7874817L, -16757375L,
					LanguageGlobal.STR_SRC_OPTION[i], 5, 5);

			Graph.DrawImage(Applet.imgTemp[18], six+40, tempy, 5, 0, 0, 1, 1, 0,
					null);
			Graph.DrawImage(Applet.imgTemp[18], six+190, tempy, 5, 0, 0, 1, 1, 0,
					null); // 체크바

			if (state == 0) {
				Graph.DrawImage(Applet.imgTemp[18], six+40, tempy, 2, 0, 0, 1, 1, 0,
						null);
				Graph.DrawImage(Applet.imgTemp[18], six+190, tempy, 1, 0, 0, 1, 1,
						0, null);
			} else {
				Graph.DrawImage(Applet.imgTemp[18], six+40, tempy, 0, 0, 0, 1, 1, 0,
						null);
				Graph.DrawImage(Applet.imgTemp[18], six+190, tempy, 3, 0, 0, 1, 1,
						0, null);
			}
		}
		
		tempx = six - 205 ;
		tempy = siy + 180;
		int swid, shei;
		
		// A pressed save-slot button (code 4 with matching param) grows by twice the press depth:
		// move_tick -5 gives 90 + 10 = 100 pixels.
		swid = shei = 90;
		if( Applet.move_tick < 0 && Applet.moveValue == 4 && Applet.moveParam == 0 ){
			swid = ( -Applet.move_tick << 1 ) + 90;
			shei = swid;  
		}
		Graph.DrawImageScale( Applet.imgTemp[18], tempx, tempy, 4, 0, 0, 
				swid, shei, 1, 1, 0, 0, null );
		Applet.DrawOutlineString( tempx+5, tempy, 1, 1, -16176796L, -6628097L, 
				LanguageGlobal.STR_SRC_SAVE_GAME[1], 0, 2 );
		
		tempx = six ;
		tempy = siy + 180;
		swid = shei = 90;
		if( Applet.move_tick < 0 && Applet.moveValue == 4 && Applet.moveParam == 1 ){
			swid = ( -Applet.move_tick << 1 ) + 90;
			shei = swid;  
		}
		Graph.DrawImageScale( Applet.imgTemp[18], tempx, tempy, 4, 0, 0, 
				swid, shei, 1, 1, 0, 0, null );
		Applet.DrawOutlineString( tempx, tempy, 1, 1, -16176796L, -6628097L, 
				LanguageGlobal.STR_SRC_SAVE_GAME[2], 0, 2 );
		
		// 게임 정보
		if (Applet.infoString != null && Applet.infoString.length() > 1 ) {
			// The saved-time label and the third slot button are drawn only when the saved-time
			// string is longer than one character, the same test that enables that button in
			// inputProcess.
			Applet.DrawOutlineString(six + 290, siy + 240, 2,
					1, -13342054L, 0L,
					Applet.infoString 
							+ " "
							+ LanguageGlobal.STR_SRC_SAVE_GAME[0], 0, 6);
			
			tempx = six + 205;
			tempy = siy + 180;
			swid = shei = 90;
			if( Applet.move_tick < 0 && Applet.moveValue == 4 && Applet.moveParam == 2 ){
				swid = ( -Applet.move_tick << 1 ) + 90;
				shei = swid;  
			}
			Graph.DrawImageScale( Applet.imgTemp[18], tempx, tempy, 4, 0, 0, 
					swid, shei, 1, 1, 0, 0, null );
			Applet.DrawOutlineString( tempx-1, tempy, 1, 1, -16176796L, -6628097L, 
					LanguageGlobal.STR_SRC_SAVE_GAME[3], 0, 2 );
		}
		
		tempx = six - 140 ;
		tempy = siy + 320;
		Applet.DrawBtnString( tempx, tempy, Applet.imgTemp[18], null, 0, 4, 
				LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_INQUIRY], 1, 0, 0, 0, 
				-16176796L, -6628097L, 3, 2 );
		
		tempx = six + 140;
		tempy = siy + 320;
		Applet.DrawBtnString( tempx, tempy, Applet.imgTemp[18], null, 0, 4, 
				LanguageGlobal.STR_SRC_AGREE[LanguageGlobal.STR_AGREE_POLICY], 2, 0, 0, 0, 
				-16176796L, -6628097L, 3, 2 );

		if( Applet.netManager.adControl.CheckCouponDialog() ) { // 쿠폰
			Applet.DrawBtnString( six + 140, siy + 440, Applet.imgTemp[18], null, 0, 4, 
					LanguageGlobal.STR_SRC_ETC_3[LanguageGlobal.STR_ETC_COUPON], 3, 0, 0, 0, 
					-16176796L, -6628097L, 3, 2 );
		}

		// 버전, ID
		Applet.DrawOutlineString( six - 270, siy + 450, 0, 1, -13342054L, 0L,
				LanguageGlobal.STR_SRC_ETC_3[3] + ":" + Applet.mainApp.verName, 0 );
		// The user number line is drawn only when the unique number is positive.
		if( Applet.userData.GetUniqueNum() > 0L ) {
			Applet.tempString = LanguageGlobal.STR_SRC_ETC_3[0]
					+ ":" + Applet.userData.GetUniqueNum();
			Applet.DrawOutlineString( six - 260, siy + 540, 0, 1, -15514531L, -6628097L, 
					Applet.tempString, 2, 3 );
		}
		
		tempx = six + 260;
		tempy = siy + 540;
		Applet.DrawImageScaleByMoveTick( Applet.imgBtnClose, tempx, tempy, 0, 0, 0, 1, 1, 0, null, 
				17, 0, 0, 7, 0 );
	}

	void drawCanvas_MainMenu() {
		// The aqua menu is drawn from the bottom edge and the anim menu from y 95; the plus
		// buttons slide with the fade.
		if( Applet.themaManager.GetCurThema() == 2 ) {
			Applet.mainmenuManager_aqua.Paint(Graph.lcd_cw, Graph.lcd_h, runState, runState_tick);
		} else {
			Applet.mainmenuManager_anim.Paint(Graph.lcd_cw, 95, runState, runState_tick);
		}
		
		Applet.DrawButtonPlus(0, -Applet.PopupMoveTick(14, pageFadeTick, runState_tick, runState));
	}

	void drawCanvas_Rank() {
		Applet.gameRank.Paint();
	}

	void drawCanvas_Prepare() {
		if (Applet.themaManager.GetCurThema() == 2) {
			Applet.gamePrepare_aqua.Paint();
		} else {
			Applet.gamePrepare_anim.Paint();
		}
	}

	void drawCanvas_GameResult() {
		if (Applet.themaManager.GetCurThema() == 2) {
			Applet.gameResult_aqua.Paint();
		} else {
			Applet.gameResult_anim.Paint();
		}
	}
	
	void drawCanvas_EnterBonus() {
		Applet.enterBonus.Paint();
	}

	void drawCanvas_MessageBox() {
		Applet.messageBox.Paint();
	}
	
	void drawCanvas_Album_Calendar() {
		Applet.albumCalendar.Paint();
	}

	void drawCanvas_Album_Animal() {
		Applet.albumAnimal.Paint();
	}
	
	void drawCanvas_Works() {
		Applet.works.Paint();
	}
	
	void drawCanvas_Slot() {
		if (Applet.themaManager.GetCurThema() == 2) {
			Applet.dailySpin_aqua.PaintGame();
		} else {
			Applet.dailySpin_anim.PaintGame();
		}
	}

	void drawCanvas_CompBox() {
		Applet.compBox.Paint();
	}

	void drawCanvas_RewardBox() {
		Applet.rewardBox.Paint();
	}
	
	void drawCanvas_TreasureShip() {
		Applet.treasureShip.Paint();
	}
	
	void drawCanvas_GameMenu() {
		
		int x, y;
		x = 0;
		y = Graph.lcd_h;
		// tempx is the number of fade ticks still to move: pageFadeTick - min(runState_tick,
		// pageFadeTick) while not fading out, and min(runState_tick, pageFadeTick) during
		// fade-out. The panel is shifted left 50 pixels per tick, sliding in from the left edge.
		int tempx = pageFadeTick - ( runState_tick > pageFadeTick ? pageFadeTick : runState_tick );
		if( runState == 2 ) {
			tempx = ( runState_tick > pageFadeTick ? pageFadeTick : runState_tick );
		}
		x -= tempx * 50;
		
		Graph.DrawImage( Applet.imgTemp[14], x, y, 0, 0, 0, 0, 2, 0, null );
		// Each button scales with the code-16 press animation when Applet.moveParam matches its
		// param, the same 0 to 3 the game-menu buttons carry.
		Applet.DrawImageScaleByMoveTick( Applet.imgBtnComm, x + 210, y - 360, 0, 0, 0, 1, 1, 0, null, 16, 0, Applet.moveParam, 0 ); 
		Applet.DrawImageScaleByMoveTick( Applet.imgTxtBtnComm, x + 210, y - 360, 5, 0, 0, 1, 1, 0, null, 16, 0, Applet.moveParam, 0 );
		Applet.DrawImageScaleByMoveTick( Applet.imgBtnComm, x + 210, y - 240, 0, 0, 0, 1, 1, 0, null, 16, 1, Applet.moveParam, 0 ); 
		Applet.DrawImageScaleByMoveTick( Applet.imgTxtBtnComm, x + 210, y - 240, 6, 0, 0, 1, 1, 0, null, 16, 1, Applet.moveParam, 0 );
		Applet.DrawImageScaleByMoveTick( Applet.imgBtnComm, x + 110, y - 120, 0, 1, 0, 1, 1, 0, null, 16, 2, Applet.moveParam, 0 );
		Applet.DrawImageScaleByMoveTick( Applet.imgTemp[14], x + 110, y - 120, 1, 0, 0, 1, 1, 0, null, 16, 2, Applet.moveParam, 0 );
		// Frame 3 is drawn over the sound or BGM icon when that volume is exactly 0.
		if( ClbSound.getVolume() == 0.0F ) {
			Applet.DrawImageScaleByMoveTick( Applet.imgTemp[14], x + 110, y - 120, 3, 0, 0, 1, 1, 0, null, 16, 2, Applet.moveParam, 0 );
		}
		Applet.DrawImageScaleByMoveTick( Applet.imgBtnComm, x + 310, y - 120, 0, 1, 0, 1, 1, 0, null, 16, 3, Applet.moveParam, 0 );
		Applet.DrawImageScaleByMoveTick( Applet.imgTemp[14], x + 310, y - 120, 2, 0, 0, 1, 1, 0, null, 16, 3, Applet.moveParam, 0 );
		if( ClbSound.getVolumeBgm() == 0.0F ) {
			Applet.DrawImageScaleByMoveTick( Applet.imgTemp[14], x + 310, y - 120, 3, 0, 0, 1, 1, 0, null, 16, 3, Applet.moveParam, 0 );
		}
	}
	
	void drawCanvas_Thema() {
		int six = Graph.lcd_cw;
		// The press animation on a row is shown only while the active canvas is 4 or 41.
		int si = Applet.getActiveCanvasId();
		int fadetemp = 0;
		// fadetemp counts remaining fade ticks the same way as the game menu.
		if (runState != 2) {
			fadetemp = pageFadeTick
					- (runState_tick > pageFadeTick ? pageFadeTick
							: runState_tick);
		} else {
			fadetemp = runState_tick > pageFadeTick ? pageFadeTick
					: runState_tick;
		}
		PixelOp.set(Applet.gPixelOp_2, 6, Graph.ALPHA_MAX,
				-16777216L);
		// bTouch starts true; once a locked theme is found it stays false, so every later row is
		// drawn with gPixelOp_2.
		boolean bTouch = true;
		int six2 = six;
		// Rows start 285 pixels down plus the scroll offset, using the saved position while it is
		// nonzero and the live drag otherwise; TouchClick uses the same row centres.
		int siy2 = 285 + ( Applet.themaSelectStoreY == 0 ? TouchScreen.mTouchArea[2].touchDragMove.y : Applet.themaSelectStoreY );
		for (int i = 0; i <= 3; i++) {
			int rowShiftX = 0;
			// The highlighted row is shifted 15 pixels left and marked with an arrow on its right.
			if (Applet.themaSelectStore == i) {
				rowShiftX = -15;
				Applet.DrawMoveArrow(4, six2 + 345, siy2, 1);
			}
			
			if (( si == 4 || si == 41 ) && Applet.move_tick < 0 && 
					Applet.moveValue == 16 && Applet.moveParam == i ) {
				rowShiftX += Applet.move_tick << 2;
			}
			// Row 3 is the extra image from slot 6 and has no lock test or stage counter; siy2
			// only advances for rows 0 to 2.
			if( i == 3 ) {
				Graph.DrawImage( Applet.imgTemp[6], six2 + rowShiftX, siy2, 0, 0, 0, 1, 1, 0, null );
			} else {
				// 잠긴 테마가 나오면 이후 테마도 잠긴 상태로 그린다
				if (i > 0) {
					// The lock test matches TouchClick: row i is locked when theme i - 1 has not
					// reached its ThemaOpenLimit.
					int thema = i - 1;
					if( Applet.themaManager.GetData( thema, 0 ) < ThemaManager.ThemaOpenLimit[ thema ] ) {
						bTouch = false;
					}
				}
				
				if( bTouch ) {
					Graph.DrawImage(Applet.imgTemp[5], six2 + rowShiftX, siy2, 0, i, 0,
							1, 1, 0, null); // 테마
					
					// 스테이지 수
					Graph.DrawImage( Applet.imgNumber_LevelYellow, six2 + 220 + rowShiftX, siy2 - 150, 13, 0, 0 , 
							1, 1, 0, null );
					// The stage counter prints the theme's ThemaStageMax on the right of the
					// separator and its data value 0 on the left.
					Graph.DrawNum( Applet.imgNumber_LevelYellow, six2 + 229 + rowShiftX, siy2 - 150, 0, 
							ThemaManager.ThemaStageMax[i], 0, 1, -2, false );
					Graph.DrawNum( Applet.imgNumber_LevelYellow, six2 + 213 + rowShiftX, siy2 - 150, 0, 
							Applet.themaManager.GetData( i, 0 ), 2, 1, -2, false );
				} else {
					Graph.DrawImage(Applet.imgTemp[5], six2 + rowShiftX, siy2, 0, i, 0,
							1, 1, 0, Applet.gPixelOp_2); // 테마
				}
				siy2 += 362 ;
			}
			
		}
		
		Applet.DrawButtonPlus( 0, -Applet.PopupMoveTick(12, pageFadeTick, runState_tick, runState)  );
		
		// 하단 메뉴
		int sty = Graph.lcd_h - 60;
		// The bottom frame and its six buttons slide with the fade; a pressed button (code 13 with
		// matching param) moves by move_tick * 2.
		int tempy = Applet.PopupMoveTick(14, pageFadeTick, runState_tick, runState);
		Graph.DrawImage( Applet.imgTemp[0], six, sty + 80 + tempy, 0, 0, 0, 
				1, 2, 0, null );
		for( int i = 0 ; i <= 5 ; i++ ) {
			int tx = six - 285 + ( 115 * i );
			int ty = sty;
			if( Applet.move_tick < 0 && Applet.moveValue == 13 && Applet.moveParam == i  ) {
				ty += Applet.move_tick * 2;
			}
			Graph.DrawImage( Applet.imgBtnFlower, tx, ty + tempy, 0, 1, 0, 1, 1, 0, null );
			Graph.DrawImage( Applet.imgIconMainmenu, tx + 1, ty - 3 + tempy, 0, i, 0, 1, 1, 0, null );
			
			// Only the message and slot buttons get a badge: the message count sums the gift lists
			// and the friend gift list, and the slot count is the remaining free spins. A badge
			// appears only when the count is above zero.
			int cnt = 0;
			if( i == ITEM_MAINBOTTOM_MESSAGE ) {
				cnt = Applet.messageBox.gift.GetListCnt() + Applet.messageBox.gift.GetListServerCnt() + Applet.messageBox.friendGift.GetListCnt();
			} else if( i == ITEM_MAINBOTTOM_SLOT ) {
				cnt = CharacterManager.defaultHeroData.GetDailyFreeSpin();	
			}
			
			if( cnt > 0 ) {
				Graph.DrawImage( Applet.imgIconRedBall, tx + 30, ty - 45 + tempy, 0, 0, 0, 1, 1, 0, null );
				Graph.DrawNum( Applet.imgNumber_Micro, tx + 30, ty - 49 + tempy, 0, cnt, 1, 1, -1, false );
			}
		}
	}
}
