package com.ellator.game.animpicpuzz.cdata;

import com.ellator.game.animpicpuzz.lib.AniContainer;

/**
 * One event popup slot of GameEvtAction. runState 1: starting, 0: running, 2: finishing, 3: released.
 */
public class EvtActionPart {

	public int mEventKind;
	public int mEventUser;
	public int mEventParam, mEventParam_2, mEventParam_3, mEventParam_4, mEventParam_5, mEventParam_6, mEventParam_7;

	public int mTick;
	public int mStackTick;
	public int runState;
	public int skipOutTick;
	public int maxTick;

	public boolean bGamePause;

	public AniContainer[] aniContainer = new AniContainer[1];
}
