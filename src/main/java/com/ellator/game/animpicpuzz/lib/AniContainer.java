package com.ellator.game.animpicpuzz.lib;

/**
 * Keyframe animation set. The clips (wraps) are the rows of wrapList_mid2 (a sheet made by
 * ClbLoader.CreateAniContainer, sub-image = wrap); null means not loaded.
 */
public class AniContainer{

	public int tick;
	public byte curWrapIndex;
	public myImage wrapList_mid2;

	public static void Update(AniContainer a){
		if(a != null)	a.tick++;
	}
}
