package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.myImage;

/**
 * Missions of the anim themes: the aqua mission rules with the anim kinds and icons.
 * AnimData kinds are 1..7 animal, 8 clay, 9 trap, 10 box, 11 stone, 12 flower (coin and jewel
 * events count as 12). They are kept in the aqua codes the inherited puzzle code asks for
 * (7 back, 8 trap, 9 box, 10 flower, 11 ice), and the seventh animal, which has no aqua code,
 * as 13. GetMissionKind_Anim gives the anim kind back.
 */
public class GameMission_Anim extends GameMission_Aqua
{
	/** anim kind -> stored (aqua) kind */
	public static final byte[] KIND_FROM_ANIM = { 0, 1, 2, 3, 4, 5, 6, 13, 7, 8, 9, 11, 10 };
	public static final byte MISSION_KIND_ANIMAL_7 = 13;

	public GameMission_Anim()
	{
		super();
	}

	/** The anim game slides the board top in itself (GameMain.startUiMove), so the panel runs from the stage's start. */
	@Override
	public boolean init()
	{
		super.init();
		ChangeState(STATE_RUN);
		return true;
	}

	static int ToAqua(int kind) { return (kind >= 0 && kind < KIND_FROM_ANIM.length) ? KIND_FROM_ANIM[kind] : kind; }

	@Override
	public void SetMission(int limitCur, int missionCnt, int kind0, int value0, int kind1, int value1, int kind2, int value2, int kind3, int value3, int starCnt_1, float starPer_2, float starPer_3, float score_per)
	{
		super.SetMission(limitCur, missionCnt, ToAqua(kind0), value0, ToAqua(kind1), value1, ToAqua(kind2), value2, ToAqua(kind3), value3, starCnt_1, starPer_2, starPer_3, score_per);
	}

	public int GetMissionKind_Anim(int missionNo)
	{
		int k = GetMissionKind(missionNo);
		for(int i = 1; i < KIND_FROM_ANIM.length; i++) if(KIND_FROM_ANIM[i] == k) return i;
		return 0;
	}

	/**
	 * Callers ask with the aqua puzzle's codes (colour+1 for animals, so 7 is the seventh animal)
	 * or with anim 12 (flower, EvtAction). Back blocks use CheckMissionKind(7).
	 */
	@Override
	public int CheckMission(int kind)
	{
		return super.CheckMission(kind == 7 ? MISSION_KIND_ANIMAL_7 : kind == 12 ? MISSION_KIND_FLOWER : kind);
	}

	public int CheckMissionKind(int storedKind)
	{
		return super.CheckMission(storedKind);
	}

	/** The slot of the first mission of that kind, full or not; -1 if none. */
	public int CheckMissionIndex(int kind)
	{
		int k = (kind == 7) ? MISSION_KIND_ANIMAL_7 : (kind == 12) ? MISSION_KIND_FLOWER : kind;
		for(int i = 0; i < GetMissionCnt(); i++) if(GetMissionKind(i) == k) return i;
		return -1;
	}

	public int GetStarPosY(int starNo) { return GetStarPosY(); }

	// the inherited bodies reach the puzzle and scene through GameMain's aqua statics
	@Override
	public int Update() { Game_Puzzle_Anim.In(); int r = super.Update(); Game_Puzzle_Anim.Out(); return r; }
	@Override
	public int CheckMissionClear() { Game_Puzzle_Anim.In(); int r = super.CheckMissionClear(); Game_Puzzle_Anim.Out(); return r; }
	@Override
	public int CheckGameOver() { Game_Puzzle_Anim.In(); int r = super.CheckGameOver(); Game_Puzzle_Anim.Out(); return r; }
	@Override
	public void AddMissionGain(int missionNo, int num) { Game_Puzzle_Anim.In(); super.AddMissionGain(missionNo, num); Game_Puzzle_Anim.Out(); }
	@Override
	public void AddScore(int num) { Game_Puzzle_Anim.In(); super.AddScore(num); Game_Puzzle_Anim.Out(); }

	/** The aqua board top with the mission list drawn with the anim block icons. */
	@Override
	public void Paint(int x, int y)
	{
		byte cnt = GetMissionCnt();
		SetMissionCnt((byte) 0);
		super.Paint(x, y);
		SetMissionCnt(cnt);

		if(state == STATE_NONE) return;
		if(state == STATE_START) y = y - (20 - state_tick) * 8;

		int posX = x - 300;
		int posY = y + GetMissionPosY();
		for(int i = 0; i < cnt; i++, posX += 80)
		{
			byte value = GetMissionValue(i);
			byte gain = GetMissionGain(i);
			int drawTmp = 0;
			if(gain < value)
			{
				Graph.DrawImage(GameMain.imgMissionDrop, posX - 1, posY, 0, 0, 0, 1, 1, 0, null);
				drawTmp = -10;
			}
			else Graph.DrawImage(GameMain.imgMissionDrop, posX - 1, posY, 0, 1, 0, 1, 1, 0, null);

			myImage img = GetMissionIcon(GetMissionKind_Anim(i));
			if(img != null) Graph.DrawImageScale(img, posX, posY - missionGainTick[i] + drawTmp, 0, 0, 0, 60, 60, 1, 1, 0, 0, null);

			if(gain < value)
				Graph.DrawNum(Applet.imgNumber_AquaMissionCnt, posX, posY + 20, 0, value - gain, 1, 1, -2, false);
		}
	}

	/** anim mission kind 1..12 -> its block picture (as View_GamePrepare_Anim draws them) */
	public static myImage GetMissionIcon(int animKind)
	{
		switch(animKind)
		{
		case 1: case 2: case 3: case 4: case 5: case 6: case 7:
			return (Applet.imgAnimBlock != null) ? Applet.imgAnimBlock[animKind - 1] : null;
		case 8: return Applet.imgAnimBlock_Clay;
		case 9: return Applet.imgAnimBlock_Trap;
		case 10: return Applet.imgAnimBlock_Box;
		case 11: return Applet.imgAnimBlock_Stone;
		case 12: return Applet.imgAnimBlock_Flower;
		}
		return null;
	}
}
