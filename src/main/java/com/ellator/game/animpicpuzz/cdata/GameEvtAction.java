package com.ellator.game.animpicpuzz.cdata;

import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.game.EvtAction;

/**
 * Event popups of the game screen (GameMain.gameEvent). The parts 0..eventCnt-1 are live; the
 * logic is in game.EvtAction, which gets this container as its first argument.
 */
public class GameEvtAction {

	public int eventCnt;
	public EvtActionPart[] eventPart = new EvtActionPart[EvtAction.GAME_EVENT_MAXNUM];
	public boolean bAction;

	private EvtAction evt = new EvtAction();


	public GameEvtAction() {

		for(int i=0; i<eventPart.length; i++) { eventPart[i] = new EvtActionPart(); }
	}


	public void init() {

		for(int i=0; i<eventPart.length; i++)
		{
			ImgRelease(i);
			eventPart[i] = new EvtActionPart();
		}
		eventCnt = 0;
		bAction = false;
	}


	public void Set(int user, int kind, int p1, int p2, int p3, int p4, int p5, int p6, int p7) {

		evt.Set(this, user, kind, p1, p2, p3, p4, p5, p6, p7);
	}


	public void ForceExit() {

		evt._ForceExit(this);
	}


	public boolean Run() {

		return evt.Run(this);
	}


	public void Draw() {

		evt.Draw(this);
	}


	public boolean InputKey(int key) {

		return evt.InputKey(this, key);
	}


	public void ChangeRunState(int idx, int state) {

		eventPart[idx].runState = state;
		eventPart[idx].mTick = 0;
		evt._ChangeRunState(this, idx, state);
	}


	/**
	 * Releases part idx and moves it behind the live range; later parts shift down by one.
	 * Its runState is left as it is, because EvtAction.Run still reads it after the call.
	 */
	public void Free(int idx) {

		if(idx < 0 || idx >= eventCnt) { return; }

		ImgRelease(idx);
		EvtActionPart part = eventPart[idx];
		for(int i=idx; i<eventCnt-1; i++) { eventPart[i] = eventPart[i+1]; }
		eventPart[--eventCnt] = part;
		if(eventCnt == 0) { bAction = false; }
	}


	public void ImgRelease(int idx) {

		EvtActionPart part = eventPart[idx];
		for(int i=0; i<part.aniContainer.length; i++)
		{
			cons.SAFE_DELETE_ANICONTAINER(part.aniContainer[i]);
			part.aniContainer[i] = null;
		}
		evt._ImgRelease(part);
	}
}
