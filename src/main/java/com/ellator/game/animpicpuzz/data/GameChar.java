package com.ellator.game.animpicpuzz.data;

import com.ellator.game.animpicpuzz.lib.StandingChara;

/**
 * A game character. Only index 0, the hero, exists; it holds the hero's goods in charInfo.
 * No character art ships, so the Change* calls only keep the values and Draw* draw nothing.
 */
public class GameChar {

	public int index;
	public GameCharInfo_Hero charInfo;
	public StandingChara charData;
	public short char_res_id;

	public int motion, motionIndex, motionTick;
	public int face, cloth, accesory, effect;
	public int layerBase, layerBetween, layerAfterFace;
	public int flip;

	public GameChar(int index)
	{
		this.index = index;
		charInfo = new GameCharInfo_Hero();
		init();
	}

	/** resets the look; the goods in charInfo are kept */
	public void init()
	{
		motion = motionIndex = motionTick = 0;
		face = cloth = accesory = effect = 0;
		layerBase = layerBetween = layerAfterFace = 0;
		flip = 0;
	}

	public void Free()
	{
		charData = null;
	}

	public int ChangeMotion(int motion, int index, int tick)
	{
		this.motion = motion;
		motionIndex = index;
		motionTick = tick;
		return motion;
	}

	public int ChangeFace(int f) { return face = f; }
	public int ChangeCloth(int c) { return cloth = c; }
	public int ChangeAccesory(int a) { return accesory = a; }
	public int ChangeEffect(int e) { return effect = e; }
	public int ChangeLayerBase(int l) { return layerBase = l; }
	public int ChangeLayerBetween(int l) { return layerBetween = l; }
	public int ChangeLayerAfterFace(int l) { return layerAfterFace = l; }
	public int ChangeFlip(int dir) { return flip = dir; }

	public void Draw() {}
	public void Draw_xy(int x, int y) {}
	public void Draw_xy(int x, int y, int face_x, int face_y, long drawmode) {}
	public void Draw_direct(int x, int y) {}
	public void Draw_direct(int x, int y, int face_x, int face_y, long drawmode) {}
	public void Draw_direct_scale(int x, int y, int scale_x, int scale_y) {}
	public void Draw_direct_scale(int x, int y, int scale_x, int scale_y, int face_x, int face_y, long drawmode) {}
}
