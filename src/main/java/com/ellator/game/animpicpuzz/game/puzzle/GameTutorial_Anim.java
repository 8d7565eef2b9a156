package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;

/**
 * Tutorials of the anim themes (Applet.gameTutorial_anim). They run the aqua tutorial scripts:
 * anim tutorial n (1 base, 2 cray, 3 box, 4 trap, 5 stone; text file fName_tut_anim[n-1]) plays
 * the aqua tutorial of the same blocks (base, cray, box, trap, ice), so the tutorial field holds
 * the aqua TUT_STEP_ number and the anim texts have the line counts of their aqua twins.
 * The count of finished anim tutorials is kept apart from the aqua one, in cData index 30.
 */
public class GameTutorial_Anim extends GameTutorial_Aqua
{
	public static final int CDATA_TUT_ANIM = 30;
	/** anim tutorial number -> aqua tutorial script */
	public static final byte[] TUT_AQUA_BY_ANIM = { TUT_NONE, TUT_STEP_1_BASE, TUT_STEP_4_CRAY, TUT_STEP_3_BOX, TUT_STEP_5_TRAP, TUT_STEP_2_ICE };

	public GameTutorial_Anim()
	{
		// the anim stage of each tutorial, in the order base, cray, box, trap, stone
		tutorialStage = new int[] { 0, 4, 9, 15, 19 };
	}

	@Override
	public void Init(int curStage)
	{
		Game_Puzzle_Anim.In();
		int t = CheckTutorialStage(curStage);
		this.curStage = curStage;
		ChangeTutorial(TUT_AQUA_BY_ANIM[t], -1);
		InitStage();
		playCursor_state = -1;
		bScoreApply = false;
		LoadResource();
		if(t > 0) LanguageGlobal.TutorialSetting_Anim(t - 1);
		Sound.SetEf(17, 2);
		Game_Puzzle_Anim.Out();
	}

	@Override
	public int CheckTutorialStage(int curStage)
	{
		int dataIndex = Applet.GetCDataIndex(CDATA_TUT_ANIM);
		if(dataIndex >= 5 || tutorialStage[dataIndex] != curStage) return TUT_NONE;
		return ++dataIndex;
	}

	@Override
	public int EndTutorial()
	{
		Applet.AddCDataIndex(CDATA_TUT_ANIM, (byte) 1);
		Applet.SaveFile(2, 0, 0);
		tutorial = TUT_NONE;
		GameMain.SetTouch(0, 0);
		return 1;
	}

	// driver methods: the inherited bodies reach the puzzle through GameMain.gamePuzzle_aqua
	@Override
	public boolean TouchClick(int x, int y) { Game_Puzzle_Anim.In(); boolean r = super.TouchClick(x, y); Game_Puzzle_Anim.Out(); return r; }
	@Override
	public boolean TouchDrag(int x, int y) { Game_Puzzle_Anim.In(); boolean r = super.TouchDrag(x, y); Game_Puzzle_Anim.Out(); return r; }
	@Override
	public void TouchSetting(int direction, int select) { Game_Puzzle_Anim.In(); super.TouchSetting(direction, select); Game_Puzzle_Anim.Out(); }
	@Override
	public int CheckButton(int bt_key, int bt_state) { Game_Puzzle_Anim.In(); int r = super.CheckButton(bt_key, bt_state); Game_Puzzle_Anim.Out(); return r; }
	@Override
	public boolean inputProcess() { Game_Puzzle_Anim.In(); boolean r = super.inputProcess(); Game_Puzzle_Anim.Out(); return r; }
	@Override
	public void Update() { Game_Puzzle_Anim.In(); super.Update(); Game_Puzzle_Anim.Out(); }
	@Override
	public int Paint() { Game_Puzzle_Anim.In(); int r = super.Paint(); Game_Puzzle_Anim.Out(); return r; }
}
