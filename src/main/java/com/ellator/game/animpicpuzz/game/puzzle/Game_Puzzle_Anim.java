package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.game.SkillBox;
import com.ellator.game.animpicpuzz.lib.myImage;

/**
 * Puzzle of the dog and cat (anim) themes. The board rules are the aqua ones, so this is
 * Game_Puzzle_Aqua with the anim differences: animal blocks 0..6 drawn with imgAnimBlock, stone in
 * place of ice (no ice layout: SetInitIceBlock is never called), anim missions and scene, and item 24.
 *
 * The aqua code reaches its partners through statics: GameMain.gamePuzzle_aqua, gameMission_aqua,
 * sceneControl_aqua, Applet.gameTutorial_aqua, Applet.imgAquaBlock/imgAquaMotionBlock and
 * GameData_Aqua. Every call from outside into the inherited code goes through In() and Out(),
 * which point those at the anim objects for the length of the call and put the aqua ones back
 * afterwards, so an aqua game never sees the anim objects.
 */
public class Game_Puzzle_Anim extends Game_Puzzle_Aqua implements GameInterface
{
	public static final int ITEM_KIND_FLOWER_CHANGE = 21;	// anim item ids (GameItem slot order 23,24,20,21,22)
	public static final int ITEM_KIND_CHANGE = 24;

	static int bindDepth;
	static Game_Puzzle_Aqua keepPuzzle;
	static GameMission_Aqua keepMission;
	static GameSceneManager_Aqua keepScene;
	static GameTutorial_Aqua keepTutorial;
	static myImage[] keepBlock, keepMotionBlock;
	static SceneAqua_Anim sceneAnim;
	/** imgAquaBlock order: 0..6 animals, 7 flower, 8 jewel, 9 trap, 10 ice (anim stone), 11 box, 12 back (anim clay). */
	static myImage[] animBlock = new myImage[13];

	public Game_Puzzle_Anim()
	{
		super();
		matchBlockManager = new MatchedBlockManager_Anim();
	}

	public static void In()
	{
		if(bindDepth++ > 0) return;
		keepPuzzle = GameMain.gamePuzzle_aqua;
		keepMission = GameMain.gameMission_aqua;
		keepScene = GameMain.sceneControl_aqua;
		keepTutorial = Applet.gameTutorial_aqua;
		keepBlock = Applet.imgAquaBlock;
		keepMotionBlock = Applet.imgAquaMotionBlock;
		if(sceneAnim == null) sceneAnim = new SceneAqua_Anim();

		GameMain.gamePuzzle_aqua = GameMain.gamePuzzle_anim;
		GameMain.gameMission_aqua = GameMain.gameMission_anim;
		GameMain.sceneControl_aqua = sceneAnim;
		Applet.gameTutorial_aqua = Applet.gameTutorial_anim;
		if(Applet.imgAnimBlock != null)
		{
			for(int i = 0; i < 7; i++) animBlock[i] = Applet.imgAnimBlock[i];
			animBlock[7] = Applet.imgAnimBlock_Flower;
			animBlock[8] = Applet.imgAnimBlock_Jewel;
			animBlock[9] = Applet.imgAnimBlock_Trap;
			animBlock[10] = Applet.imgAnimBlock_Stone;
			animBlock[11] = Applet.imgAnimBlock_Box;
			animBlock[12] = Applet.imgAnimBlock_Clay;
			Applet.imgAquaBlock = animBlock;
			Applet.imgAquaMotionBlock = Applet.imgAnimBlock;
		}
		// initialize_aqua sets all of these again before an aqua stage, so they are not put back.
		GameData_Aqua.SetBlockBaseScore(GameData_Anim.GetBlockBaseScore());
		GameData_Aqua.SetBlockOverScore(GameData_Anim.GetBlockOverScore());
		GameData_Aqua.SetBlockComboScore(GameData_Anim.GetBlockComboScore());
		GameData_Aqua.SetMissionOverScoreMulty(GameData_Anim.GetMissionOverScoreMulty());
		GameData_Aqua.SetNewBlockKindMax(GameData_Anim.GetNewBlockKindMax());
	}

	public static void Out()
	{
		if(--bindDepth > 0) return;
		GameMain.gamePuzzle_aqua = keepPuzzle;
		GameMain.gameMission_aqua = keepMission;
		GameMain.sceneControl_aqua = keepScene;
		Applet.gameTutorial_aqua = keepTutorial;
		Applet.imgAquaBlock = keepBlock;
		Applet.imgAquaMotionBlock = keepMotionBlock;
	}

	/**
	 * The aqua scene calls of the inherited code, sent to the anim scene (animals run to the house,
	 * matches attack the scene monsters). The anim scene has no boss, water or trace bombs.
	 */
	static class SceneAqua_Anim extends GameSceneManager_Aqua
	{
		@Override
		public void MakeAnimal(int kind, int type) { GameMain.sceneControl_anim.MakeAnimal(kind < 0 ? 0 : kind % 7); }
		@Override
		public void MakeAnimals(int kind, int num) { GameMain.sceneControl_anim.MakeAnimals(kind < 0 ? 0 : kind % 7, num); }
		@Override
		public int GetCntStrikeAnimalTotal() { return GameMain.sceneControl_anim.GetCntStrikeAnimalTotal(); }
		@Override
		public boolean CheckEnemyIn() { return false; }
		@Override
		public int CheckSceneObstructInGame() { return GameMain.sceneControl_anim.CheckSceneEnemyInGame(); }
		@Override
		public void SceneObstructCreate(int type) { GameMain.sceneControl_anim.SceneEnemyCreate(type); }
		@Override
		public void TraceBombCreate(int cnt, int mission)
		{
			// A big match (and an item) hits the monsters; a mission colour hits harder.
			GameMain.sceneControl_anim.enemy.RequestAttackEnemyCnt(GameMain.gamePuzzle_anim.board_cx, GameMain.gamePuzzle_anim.board_cy,
					(mission > 0) ? GameData_Anim.MONATK_MULT_MISSION : 1, cnt);
		}
		@Override
		public void BlocksBomb(int blocks) { }
		@Override
		public void BlocksLightBomb(int blocks) { }
		@Override
		public void StarIncrease(int starNo) { }
	}

	public class MatchedBlockManager_Anim extends MatchedBlockManager
	{
		@Override
		public int Update() { In(); int r = super.Update(); Out(); return r; }
		@Override
		public void Paint() { In(); super.Paint(); Out(); }
	}

	//-----------------------------------------------------------------------
	// entries from GameMain, EndBomb, GameItem, the tutorial (bound)
	//-----------------------------------------------------------------------
	@Override
	public boolean SaveFile(int mode, int l, int stage) { In(); boolean r = super.SaveFile(mode, l, stage); Out(); return r; }
	@Override
	public boolean LoadFile(int mode, int l, int stage) { In(); boolean r = super.LoadFile(mode, l, stage); Out(); return r; }
	@Override
	public boolean DeleteFile(int mode, int l, int stage) { In(); boolean r = super.DeleteFile(mode, l, stage); Out(); return r; }
	@Override
	public boolean InitSetting(int l) { In(); boolean r = super.InitSetting(l); Out(); return r; }
	@Override
	public boolean LoadResource(int step) { In(); boolean r = super.LoadResource(step); Out(); return r; }
	@Override
	public boolean FreeResource(int step) { In(); boolean r = super.FreeResource(step); Out(); return r; }
	@Override
	public boolean InputProcess(int frame) { In(); boolean r = super.InputProcess(frame); Out(); return r; }
	@Override
	public int CheckButton(int key, int type) { In(); int r = super.CheckButton(key, type); Out(); return r; }
	@Override
	public boolean TouchDrag(int x, int y) { In(); boolean r = super.TouchDrag(x, y); Out(); return r; }
	@Override
	public boolean TouchClick(int x, int y) { In(); boolean r = super.TouchClick(x, y); Out(); return r; }
	@Override
	public boolean TouchRelease(int x, int y) { In(); boolean r = super.TouchRelease(x, y); Out(); return r; }
	@Override
	public void TouchSetting(int p, int lastRelease) { In(); super.TouchSetting(p, lastRelease); Out(); }
	@Override
	public void Update() { In(); super.Update(); Out(); }
	@Override
	public void Paint() { In(); super.Paint(); Out(); }
	@Override
	public void DrawEffect() { In(); super.DrawEffect(); Out(); }
	@Override
	public void ChangeProcState(int state) { In(); super.ChangeProcState(state); Out(); }
	@Override
	public void InitIdleHelp() { In(); super.InitIdleHelp(); Out(); }
	@Override
	public int CheckBlockSpecialCnt() { In(); int r = super.CheckBlockSpecialCnt(); Out(); return r; }
	@Override
	public void UpdateBlocks() { In(); super.UpdateBlocks(); Out(); }
	@Override
	public void UpdateMatchBlocks() { In(); super.UpdateMatchBlocks(); Out(); }
	@Override
	public int UpdateBlockErase() { In(); int r = super.UpdateBlockErase(); Out(); return r; }
	@Override
	public void InitTurnOn() { In(); super.InitTurnOn(); Out(); }
	@Override
	public boolean CheckAllBlockStateNormalOrDisappearInTick(int tick) { In(); boolean r = super.CheckAllBlockStateNormalOrDisappearInTick(tick); Out(); return r; }
	@Override
	public void DrawArrowBombLine(int kind, int p, int tick) { In(); super.DrawArrowBombLine(kind, p, tick); Out(); }
	@Override
	public void InitCursor() { In(); super.InitCursor(); Out(); }

	/** Back (anim clay) blocks count toward the clay mission; the aqua code asks for kind 7, which in anim is the seventh animal. */
	@Override
	public void SetBackBlockChange(int pi, int newKind)
	{
		if(newKind == 0 && backBlocks[pi] == 1)
		{
			In();
			int mi = GameMain.gameMission_anim.CheckMissionKind(GameMission_Aqua.MISSION_KIND_BACK);
			if(mi >= 0)
				GameMain.moveApplyEffect.AddMoveApplyEffect(GetPosX_BlockIndex(pi), GetPosY_BlockIndex(pi),
						GameMain.gameMission_anim.GetMissionPosX(mi), GameMain.gameMission_anim.GetMissionPosY(), 3, mi, 7, 1, 0, 0);
			AddDeleteBackBlockCnt(1);
			backBlocks[pi] = -12;
			Out();
		}
	}

	//-----------------------------------------------------------------------
	// items. Anim slots 0..4 are erase block, change, cleanup, flower change, erase stone
	// (SkillBox.ANIM_ITEM_*), applied as ids 23, 24, 20, 21, 22 (GameItem).
	//-----------------------------------------------------------------------
	@Override
	public void ReadyGameItem()
	{
		In();
		if(Applet.gameItem.GetCurSelect() == SkillBox.ANIM_ITEM_FLOWER_CHANGE)
		{
			if(cursor >= 0 && (stickBlocks[cursor] != 0 || block[cursor].kind < 0 || block[cursor].kind >= BLK_KIND_NORMAL_MAXNUM || block[cursor].state >= 6))
				CursorSelect(-1, -1);
		}
		else super.ReadyGameItem();
		Out();
	}

	@Override
	public int CheckGameItemOk()
	{
		int r = 1;
		In();
		switch(Applet.gameItem.GetCurSelect())
		{
		case SkillBox.ANIM_ITEM_FLOWER_CHANGE:
			if(cursor < 0) { Applet.gameItem.noticeStr = SkillBox.playItem_notice[0]; r = 0; }
			break;
		case SkillBox.ANIM_ITEM_ERASE_STONE:
			r = (GetBlockCntIce(true) > 0) ? 1 : 0;
			if(r == 0) Applet.gameItem.noticeStr = SkillBox.playItem_notice[2];
			break;
		default:
			r = super.CheckGameItemOk();
			break;
		}
		Out();
		return r;
	}

	@Override
	public void ItemApply(int sKind, int x)
	{
		In();
		switch(sKind)
		{
		case ITEM_KIND_CHANGE_BLOCKS:	super.ItemApply(ITEM_KIND_ERASE_BLOCK, x); break;	// 23: erase one block
		case ITEM_KIND_CHANGE:			super.ItemApply(ITEM_KIND_CHANGE_BLOCKS, x); break;	// 24: swap two blocks
		case ITEM_KIND_ERASE_BLOCK:		super.ItemApply(ITEM_KIND_TRAPS_ERASE, x); break;	// 22: erase stones (and traps)
		case ITEM_KIND_FLOWER_CHANGE:	// 21: every block of the chosen animal becomes a flower
			if(x >= 0 && x < 64 && block[x].kind >= 0 && block[x].kind < BLK_KIND_NORMAL_MAXNUM)
			{
				int k = block[x].kind;
				for(int i = 0; i < 64; i++)
					if(block[i].kind == k && stickBlocks[i] == 0 && block[i].fence == 0) block[i].kind = BLK_KIND_FLOWER;
			}
			break;
		default:						super.ItemApply(sKind, x); break;	// 20 cleanup, 1..5 specials
		}
		Out();
	}
}
