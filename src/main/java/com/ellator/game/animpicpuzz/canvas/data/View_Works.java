package com.ellator.game.animpicpuzz.canvas.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchButton;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.data.M_Compensation;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;

/**
 * Achievements (screen 10). Each quest counts one figure of play (stages cleared per theme, stars,
 * reward videos watched) against WORKS_STEP_MAXNUM goals. worksStep[i] is the number of steps
 * whose reward was taken (saved by Applet in slot 4, one byte per quest). A reached step is
 * announced by UpdateResult and its reward is taken here through the reward display.
 */
public class View_Works extends View_Slide {
	public static String[] worksQuestName;			// 업적 이름 (file_src_works_name.txt, 한 줄에 하나)
	public static String[] worksQuestNumberName;	// 업적 단위 (file_src_works_cnt.txt, 한 줄에 하나)

	public static final int WORKS_MAXNUM		= 5;
	public static final int WORKS_STEP_MAXNUM	= 5;

	// 업적별 UpdateResult 종류: 1 스테이지 클리어, 2 별 갱신, 5 동영상 시청
	public static final int[] worksKind = { 1, 1, 1, 2, 5 };

	public static final int[][] worksGoal = {
		{ 1, 30, 100, 200, 365 },		// 강아지 테마 클리어
		{ 1, 30, 100, 200, 365 },		// 고양이 테마 클리어
		{ 1, 50, 100, 200, 336 },		// 바다 테마 클리어
		{ 1, 100, 300, 600, 1000 },		// 별 획득
		{ 1, 20, 50, 100, 200 },		// 동영상 시청
	};

	// 단계별 보상 (kind, param, value)
	public static final int[] worksComp = {
		M_Compensation.COMPENSATION_COIN,	0, 300,
		M_Compensation.COMPENSATION_COIN,	0, 1000,
		M_Compensation.COMPENSATION_DIA,	0, 5,
		M_Compensation.COMPENSATION_DIA,	0, 10,
		M_Compensation.COMPENSATION_DIA,	0, 30,
	};

	public byte[] worksStep = new byte[WORKS_MAXNUM];
	boolean[] bNotice = new boolean[WORKS_MAXNUM];

	/** Current count of quest i, read from the play records. */
	public int GetCount(int i) {
		switch (i) {
			case 0:
			case 1:
			case 2:
				return Applet.themaManager.GetStageClearCnt(i);
			case 3:
				return Applet.themaManager.GetStarCntTotal();
			case 4:
				return Applet.netManager.adControl.adGame.GetVideoRewardTotalCnt();
		}
		return 0;
	}

	/** Goal of quest i's next step; -1 when every step is done. */
	public int GetGoal(int i) {
		if (worksStep[i] < 0 || worksStep[i] >= WORKS_STEP_MAXNUM) return -1;
		return worksGoal[i][worksStep[i]];
	}

	public boolean CheckComplete(int i) {
		int goal = GetGoal(i);
		return goal >= 0 && GetCount(i) >= goal;
	}

	/** Called after play changed the count of a kind; announces a newly reached step once. */
	public void UpdateResult(int kind) {
		for (int i = 0; i < WORKS_MAXNUM; i++) {
			if (worksKind[i] != kind) continue;
			if (CheckComplete(i)) {
				if (!bNotice[i]) {
					bNotice[i] = true;
					Applet.AddNoticeString(worksQuestName[i] + " " + LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_WORKS_STEP_SUCCESS], 2);
				}
			}
			else
				bNotice[i] = false;
		}
	}

	public void init() {
		changeRunState(STATE_START);
	}

	public void TouchClick(int x, int y) {
		// 입력은 TouchSetting의 버튼으로 처리
	}

	public void TouchSetting(int mode, int param) {
		TouchScreen.initTouch();
		TouchButton btn;
		for (int i = 0; i < WORKS_MAXNUM; i++) {
			btn = TouchScreen.mButton[TouchScreen.button_count++];
			btn.SetButton(16, Graph.lcd_cw + 220, Graph.lcd_ch - 330 + i * 150, 150, 80, 1, 1, 0, i);//보상받기
		}
		btn = TouchScreen.mButton[TouchScreen.button_count++];
		btn.SetButton(17, Graph.lcd_cw + 290, Graph.lcd_ch - 500, 90, 90, 1, 1, 0, 0);//닫기
	}

	public void InputKey(int key) {
		if (key == 0)
			return;

		if (runState == STATE_RUN) {
			if (Applet.KeyPressCheck(17)) {
				Applet.ChangeMoveTick(-5, 17);
				changeRunState(STATE_END);
			}
			else if (Applet.KeyPressCheck(16)) {
				int i = TouchScreen.paramStore;
				if (i >= 0 && i < WORKS_MAXNUM && CheckComplete(i)) {
					Applet.ChangeMoveTick(-5, 16, i);
					int s = worksStep[i];
					worksStep[i]++;
					bNotice[i] = false;
					Applet.SaveFile(4, 0, 0);
					Applet.compBox.SetComp(worksComp[s*3], worksComp[s*3+1], worksComp[s*3+2]);
					Applet.changeNextScreenDirect(19, 1, 0, 0);
				}
			}
		}
		Applet.KeyPressReset();
	}

	public void Paint() {
		int mx = Graph.lcd_cw, my = Graph.lcd_ch;
		int x, y, s;

		mx += SlideX();

		PixelOp.set(Applet.gPixelOp, 1, 160, 0xff000000);
		Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);

		Applet.DrawWoodCommonPopup(mx, my + 50, 1100, 1, 1, 1);
		Applet.DrawTitleBandString(mx, my - 500, 1, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_ACHIEVEMENT]);

		for (int i = 0; i < WORKS_MAXNUM; i++) {
			x = mx;
			y = my - 330 + i * 150;
			s = worksStep[i];

			Applet.DrawWoodCommonListBar(x, y, 640, 1, 1, Applet.imgWoodCommonListBar);
			Applet.DrawOutlineString(x - 300, y - 35, 0, 1, 0xfffff479, 0xff000000, worksQuestName[i], 2, 2);

			// 단계 별
			for (int j = 0; j < WORKS_STEP_MAXNUM; j++)
				Graph.DrawImage(Applet.imgIconStar, x + 60 + j * 26, y - 35, 0, j < s ? 0 : 1, 0, 1, 1, 0, null);

			if (s >= WORKS_STEP_MAXNUM) {
				Applet.DrawOutlineString(x - 300, y + 25, 0, 1, 0xffffffff, 0xff000000, LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_TITLE_NAME_FINISH], 1, 2);
				continue;
			}

			// 진행: 현재/목표 단위
			Applet.tempString = Applet.ConvertNumberDotString(GetCount(i)) + " / " + Applet.ConvertNumberDotString(worksGoal[i][s]) + " " + worksQuestNumberName[i];
			Applet.DrawOutlineString(x - 300, y + 25, 0, 1, 0xffffffff, 0xff000000, Applet.tempString, 1, 2);

			Applet.DrawCompensationIcon(x + 100, y + 25, worksComp[s*3], worksComp[s*3+1], worksComp[s*3+2]);

			if (CheckComplete(i)) {
				Applet.DrawBtnString(x + 220, y, Applet.imgBtnComm, null, 0, 0,
						LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_RECIEVE], 16, i, 0, 0);
			}
		}

		Applet.DrawImageScaleByMoveTick(Applet.imgBtnClose, mx + 290, my - 500, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 10, 0);
	}
}
