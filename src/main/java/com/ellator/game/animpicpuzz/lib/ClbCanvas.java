package com.ellator.game.animpicpuzz.lib;

import com.ellator.game.animpicpuzz.Applet;

/**
 * Screen base. One object per entry of Applet's canvas stack.
 * runState: 0 running, 1 fade-in, 2 fade-out; a fade lasts pageFadeTick ticks.
 * cData: what paint(cData) receives; Applet keeps cData.id equal to screenId.
 */
public abstract class ClbCanvas{

	public int screenId;
	public int runState;
	public int runState_tick;
	public int tick;
	public int pageFadeTick = 5;
	public CanvasData cData = new CanvasData();

	public abstract boolean screenChange(int nextScr, int screenLoading, int screenParam);
	public abstract void TouchSetting(int runState, int runState_tick);
	public abstract boolean inputProcess();
	public abstract void update();
	public abstract void paint(CanvasData cData);

	// What a screen with nothing of its own to do there does (the popup and game screens).
	public boolean delete_this(){
		return true;
	}

	public boolean handleEvent(int event){
		return true;
	}

	public void changeRunState(int state){
		runState = state;
		runState_tick = 0;
	}

	public boolean freeResource(int scr, int type){
		return true;
	}

	public boolean loadResource(int scr, int type){
		return true;
	}

	public boolean TouchDrag(int x, int y){
		return false;
	}

	public boolean TouchClick(int x, int y){
		return false;
	}

	public boolean TouchRelease(int x, int y){
		return false;
	}

	/** called on a button press with (button index, key); returns the key to use */
	public int CheckButton(int index, int key){
		return key;
	}

	public void changeNextScreenBack(){
		Applet.postScreenBack();
	}

	public void changeNextScreenPush(int id, int overlay, int loading, int param){
		Applet.changeNextScreenPush(id, overlay, loading, param);
	}
}
