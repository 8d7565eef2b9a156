/*
 * Animal gallery. On first init it builds, for each tab, the stage indexes grouped by the animal
 * group of each stage's resource. It then shows one group of one tab as a face grid with 10 per
 * row, darkening stages at or beyond the tab's clear count. ChangeTab loads the tab's 12 face
 * images, one per month. Free releases them when the tab changes and when Update reports the
 * finished slide-out. All input comes from TouchSetting's buttons; key 11 carries the tab in
 * paramStore.
 */
package com.ellator.game.animpicpuzz.canvas.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchButton;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.data.ThemaManager;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;

/**
 * Animal gallery (screen 17). A tab per theme that has animals (AnimalGroupCnt > 0: dog, cat),
 * a page per animal group (AnimalSubName). Stage j shows animal AnimalResInt[t][j]; the animals
 * of the group's stages appear with their faces, those of stages not cleared yet are dark.
 * Keys 11 (tab), 14/15 (group page), 17 (close).
 */
public class View_AlbumAnimal extends View_Slide {
	public static final int TAB_MAXNUM	= 2;
	public static final int COL_MAXNUM	= 10;

	public int tab, group;
	public myImage[] imgFace = new myImage[12];

	int[][][] member;		// [theme][group] = stage indexes

	public void init() {
		// The table is built only once per instance; later inits reuse it.
		if (member == null) {
			member = new int[TAB_MAXNUM][][];
			for (int t = 0; t < TAB_MAXNUM; t++) {
				int[] cnt = new int[ThemaManager.AnimalGroupCnt[t]];
				// Bounding by both the stage maximum and the resource table keeps j a valid index
				// into each.
				int max = Math.min(ThemaManager.ThemaStageMax[t], ThemaManager.AnimalResInt[t].length);
				for (int j = 0; j < max; j++)
					cnt[Applet.themaManager.GetAnimalGroupByResInt(ThemaManager.AnimalResInt[t][j])]++;

				// The first pass counted stages per group, and this sizes each group exactly. The
				// group id has to fall in 0..AnimalGroupCnt[t]-1.
				member[t] = new int[cnt.length][];
				for (int g = 0; g < cnt.length; g++) {
					member[t][g] = new int[cnt[g]];
					// The counts are reset so they can serve as fill cursors in the second pass.
					cnt[g] = 0;
				}
				for (int j = 0; j < max; j++) {
					int g = Applet.themaManager.GetAnimalGroupByResInt(ThemaManager.AnimalResInt[t][j]);
					// Stages are appended in ascending order, so each page lists them by stage.
					member[t][g][cnt[g]++] = j;
				}
			}
		}
		// Opens on the cat tab when the cat theme is current, otherwise on tab 0.
		ChangeTab(Applet.themaManager.GetCurThema() == ThemaManager.THEMA_CAT ? 1 : 0);
		changeRunState(STATE_START);
	}

	/**
	 * The group goes back to 0 because each tab has its own number of groups.
	 */
	void ChangeTab(int t) {
		tab = t;
		group = 0;
		Free();
		// Face image i is month i of the tab, read in Paint through GetMonthByDayCnt(stage).
		for (int i = 0; i < 12; i++)
			imgFace[i] = ClbLoader.CreateImage(ThemaManager.FaceResourceStartIndex[tab] + i, -1, 0);
	}

	void Free() {
		for (int i = 0; i < 12; i++) {
			cons.SAFE_DELETE_IMAGE(imgFace[i]);
			imgFace[i] = null;
		}
		ClbUtil.SystemGC();
	}

	public void TouchClick(int x, int y) {
		// 입력은 TouchSetting의 버튼으로 처리
	}

	public void TouchSetting(int mode, int param) {
		TouchScreen.initTouch();
		TouchButton btn;
		for (int i = 0; i < TAB_MAXNUM; i++) {
			btn = TouchScreen.mButton[TouchScreen.button_count++];
			// Tab buttons are centred at cw-150 and cw+150; param_2 = i arrives in paramStore when
			// one is pressed.
			btn.SetButton(11, Graph.lcd_cw - 150 + i * 300, Graph.lcd_ch - 430, 280, 80, 1, 1, 0, i);//테마 탭
		}
		btn = TouchScreen.mButton[TouchScreen.button_count++];
		btn.SetButton(14, Graph.lcd_cw - 290, Graph.lcd_ch - 330, 100, 100, 1, 1, 0, 0);//이전 그룹
		btn = TouchScreen.mButton[TouchScreen.button_count++];
		btn.SetButton(15, Graph.lcd_cw + 290, Graph.lcd_ch - 330, 100, 100, 1, 1, 0, 0);//다음 그룹
		btn = TouchScreen.mButton[TouchScreen.button_count++];
		btn.SetButton(17, Graph.lcd_cw + 290, Graph.lcd_ch - 530, 90, 90, 1, 1, 0, 0);//닫기
	}

	public void InputKey(int key) {
		if (key == 0)
			return;

		if (runState == STATE_RUN) {
			// The close key animates the close button and starts the slide-out; Update frees the
			// images when the slide-out ends.
			if (Applet.KeyPressCheck(17)) {
				Applet.ChangeMoveTick(-5, 17);
				changeRunState(STATE_END);
			}
			else if (Applet.KeyPressCheck(11)) {
				// Out-of-range or current-tab presses are ignored, so the 12 images are not
				// reloaded for nothing.
				if (TouchScreen.paramStore >= 0 && TouchScreen.paramStore < TAB_MAXNUM && TouchScreen.paramStore != tab) {
					ChangeTab(TouchScreen.paramStore);
					Sound.SetEf(2, 0);
				}
			}
			else if (Applet.KeyPressCheck(14)) {
				if (group > 0) {
					group--;
					Sound.SetEf(2, 0);
				}
			}
			else if (Applet.KeyPressCheck(15)) {
				// Group pages stop at the tab's last group; Paint hides the matching arrow there.
				if (group < member[tab].length - 1) {
					group++;
					Sound.SetEf(2, 0);
				}
			}
		}
		// The key is cleared in every state, so a key that went unhandled cannot fire later.
		Applet.KeyPressReset();
	}

	/** Animals of the shown page met so far: those whose stage is cleared. */
	public int GetMetCnt() {
		int clearCnt = Applet.themaManager.GetStageClearCnt(tab), met = 0;
		// A stage counts as met when its index is below the tab's clear count, the same test Paint
		// uses to darken faces.
		for (int stage : member[tab][group])
			if (stage < clearCnt)
				met++;
		return met;
	}

	public int Update() {
		// A zero from super.Update means the view is still running; otherwise it has closed, so
		// the images are freed and 1 is returned.
		if (super.Update() == 0)
			return 0;
		Free();
		return 1;
	}

	void StartSound() {
	}

	public void Paint() {
		int mx = Graph.lcd_cw, my = Graph.lcd_ch;
		int x, y, stage, met = GetMetCnt();
		int clearCnt = Applet.themaManager.GetStageClearCnt(tab);
		int[] list = member[tab][group];

		// SlideX shifts the whole page during the slide in and out.
		mx += SlideX();

		Applet.DrawWoodCommonPopup(mx, my + 30, 1160, 1, 1, 1);
		Applet.DrawTitleBandString(mx, my - 530, 1, LanguageGlobal.STR_SRC_ETC_3[LanguageGlobal.STR_ETC_ANIMAL_GALLERY]);

		for (int i = 0; i < TAB_MAXNUM; i++)
			Applet.DrawBtnString(mx - 150 + i * 300, my - 430, Applet.imgBtnComm, null, tab == i ? 0 : 3, 0,
					ThemaManager.ThemaTitleName[i], 11, i, 0, 0);

		// 그룹 이름과 화살표
		Applet.DrawOutlineString(mx, my - 330, 1, 1, 0xfffff479, 0xff000000, ThemaManager.AnimalSubName[tab][group], 3, 4);
		if (group > 0)
			Graph.DrawImage(Applet.imgArrowHorz, mx - 290, my - 330, 0, 0, 0, 1, 1, 0, null);
		if (group < member[tab].length - 1)
			Graph.DrawImage(Applet.imgArrowHorz, mx + 290, my - 330, 0, 0, 0, 1, 1, 1, null);

		// Mode 4 at alpha 170 darkens the faces of stages not met.
		PixelOp.set(Applet.gPixelOp_2, 4, 170, 0xff000000);		// 못 만난 동물은 어둡게
		for (int i = 0; i < list.length; i++) {
			// There are 10 columns 70 px apart, starting at mx-315; i = 13 gives column 3, row 1,
			// so x = mx-105 and y = my-170.
			x = mx - 315 + (i % COL_MAXNUM) * 70;
			y = my - 240 + (i / COL_MAXNUM) * 70;
			// The frame is the stage's day within its month, drawn from that month's image.
			stage = list[i];
			// 얼굴: 스테이지 날짜의 달 이미지, 그 달의 날 번째
			Graph.DrawImageScale(imgFace[CharacterManager.GetMonthByDayCnt(stage)], x, y, 0, CharacterManager.GetDayByDayCnt(stage), 0,
					70, 70, 1, 1, 0, 0, stage < clearCnt ? null : Applet.gPixelOp_2);
		}

		// 만난 동물 수
		Applet.tempString = met + " / " + list.length;
		Applet.DrawOutlineString(mx, my + 480, 1, 1, 0xffffffff, 0xff000000, Applet.tempString, 2, 2);
		// A hint is shown when none of the page's animals is met.
		if (met == 0)
			Applet.DrawOutlineString(mx, my + 420, 1, 1, 0xffcaf6ff, 0xff0a385b, LanguageGlobal.STR_SRC_ETC_3[LanguageGlobal.STR_ETC_NOT_CLEAR_GALLERY], 1, 2);

		Applet.DrawImageScaleByMoveTick(Applet.imgBtnClose, mx + 290, my - 530, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 17, 0);
	}
}
