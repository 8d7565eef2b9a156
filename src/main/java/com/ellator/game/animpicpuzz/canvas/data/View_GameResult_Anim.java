/*
 * Reuses the aqua result screen for the dog and cat boards. Each entry point is wrapped in
 * Game_Puzzle_Anim.In and Out, so the inherited flow runs against the anim game objects. The
 * theme, the reward table and the record update are overridden, so the inherited logic writes its
 * results into the anim theme.
 */
package com.ellator.game.animpicpuzz.canvas.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.data.AnimData;
import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.data.ThemaProc;
import com.ellator.game.animpicpuzz.game.puzzle.GameMain;
import com.ellator.game.animpicpuzz.game.puzzle.Game_Puzzle_Anim;

/**
 * Result screen of the dog and cat themes (Applet.gameResult_anim). It is the aqua result
 * screen; the mission it reads is GameMain.gameMission_anim (each call is bound through
 * Game_Puzzle_Anim.In/Out), and the record goes to the current anim theme (ThemaProc_Dog/Cat)
 * instead of themaAqua. Anim has no treasure stages.
 */
public class View_GameResult_Anim extends View_GameResult_Aqua {

	/**
	 * Every override brackets the super call the same way; Update keeps the result in r so that
	 * Out still runs before the value is returned.
	 */
	@Override
	public void init() { Game_Puzzle_Anim.In(); super.init(); Game_Puzzle_Anim.Out(); }
	@Override
	public void TouchSetting(int skip_touch_move, int touch_mode) { Game_Puzzle_Anim.In(); super.TouchSetting(skip_touch_move, touch_mode); Game_Puzzle_Anim.Out(); }
	@Override
	public void InputKey(int key) { Game_Puzzle_Anim.In(); super.InputKey(key); Game_Puzzle_Anim.Out(); }
	@Override
	public int Update() { Game_Puzzle_Anim.In(); int r = super.Update(); Game_Puzzle_Anim.Out(); return r; }
	@Override
	public void Paint() { Game_Puzzle_Anim.In(); super.Paint(); Game_Puzzle_Anim.Out(); }

	@Override
	public ThemaProc GetThema() {
		// Theme index 1 selects the cat theme; any other index falls back to the dog theme.
		return (Applet.themaManager.GetCurThema() == 1) ? Applet.themaManager.themaCat : Applet.themaManager.themaDog;
	}

	@Override
	public short[] GetCompensation() {
		// Both anim themes share the story three-star reward table.
		return AnimData.compensation_3star_story;
	}

	@Override
	public void UpdateGameResult() {
		boolean bScore = false, bStar = false, bAnimal = false;
		ThemaProc thema = GetThema();
		int cur_stage = thema.GetCurStage();
		int animals = GameMain.sceneControl_anim.GetCntStrikeAnimalTotal();

		// The score is replaced only when strictly higher, so a tie neither marks nor saves
		// anything.
		if(thema.GetScore(cur_stage) < GameMain.gameMission_anim.GetScore()) {
			thema.SetScore(cur_stage, GameMain.gameMission_anim.GetScore());
			bScore = true;
		}
		// Animals and stars are recorded only on a win (result 1); a loss can still raise the
		// score above.
		if(GameMain.gameMission_anim.GetGameResult() == 1) {
			// Only counts from 2 to 9999 are added to the hero; 0, 1 and counts of 10000 or more
			// are ignored.
			if(animals > 1 && animals < 10000) {
				bAnimal = true;
				CharacterManager.defaultHeroData.AddAnimalCnt(animals);
			}
			// Stars only rise, never fall; a rise reports kind 2 to the achievements and, when the
			// stage equals GetData(0), runs the story episode clear.
			if(thema.GetStarCnt(cur_stage) < GameMain.gameMission_anim.GetMissionStep()) {
				thema.SetStarCnt(cur_stage, GameMain.gameMission_anim.GetMissionStep());
				Applet.works.UpdateResult(2);
				if(cur_stage == thema.GetData(0)) CharacterManager.StoryEpisodeClearProcess();
				bStar = true;
			}
		}
		// Each save runs only when its record changed: slot 3 for the current hero, slot 14 for
		// the current theme.
		if(bAnimal) Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
		if(bScore || bStar) Applet.SaveFile(14, Applet.themaManager.GetCurThema(), 0);
		// The last win flag and star count are set on every result, win or not.
		GameMain.playLastVictory = (GameMain.gameMission_anim.GetGameResult() == 1 ? 1 : 0);
		GameMain.playLastStar = GameMain.gameMission_anim.GetMissionStep();
	}
}
