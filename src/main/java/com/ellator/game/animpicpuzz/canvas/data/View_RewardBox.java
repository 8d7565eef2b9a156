/*
 * A popup that shows the ladder of daily video rewards and lets the player watch a rewarded video.
 * init enters the start state, which loads the board image, and Update moves start to run after 15
 * ticks. The end state frees the image after 15 ticks and returns 1. Paint draws a dimmed
 * backdrop, the reward for the current daily count, a 5-by-4 grid of all 20 rewards with the
 * current one bobbing, and the cancel and watch buttons. InputKey acts only in run state: cancel
 * switches to end, and watch shows a video when the ad control allows it.
 */
package com.ellator.game.animpicpuzz.canvas.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchButton;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.M_Compensation;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;

public class View_RewardBox {
	public static final int STATE_START	= 0;
	public static final int STATE_RUN	= 1;
	public static final int STATE_END	= 2;
	
	public int runState, tick, step;
	public myImage	imgBoard;
	
	// reward per daily video count: 20 entries of (type, id, amount)
	public static int[] compensationVideo = {
		0,0,5,0,0,5,5,0,1,0,0,5,5,1,1,0,0,5,5,2,1,0,0,5,
		0,0,5,0,0,10,5,0,2,0,0,10,5,1,2,0,0,10,5,2,2,0,0,10,
		0,0,10,0,0,15,0,0,20,0,0,30
	};
	/**
	 * mode is not read; changeRunState resets tick and step and loads the board.
	 */
	public void init(int mode) {
		changeRunState(STATE_START);
		Sound.SetEf(11);
	}
	
	public void Load() {
		if (imgBoard == null){
			imgBoard = ClbLoader.CreateImage(38, 0, 0);
			ClbUtil.SystemGC();
		}
	}

	public void Free() {
		cons.SAFE_DELETE_IMAGE(imgBoard);
		imgBoard = null;
		ClbUtil.SystemGC();
	}

	/**
	 * Ids 17 (cancel) and 16 (watch) are the ids InputKey tests; both sit 290 below centre, 120
	 * either side of it, which is where Paint draws them.
	 */
	public void TouchSetting(int mode, int param) {
		TouchScreen.initTouch();
		int		mx = Graph.lcd_cw, my = Graph.lcd_ch + 290,
			sx = 120;
		TouchButton btn = TouchScreen.mButton[TouchScreen.button_count++];
		
		btn.SetButton(17, mx - sx, my, 180, 80, 1, 1, 0, 0);//취소
		btn = TouchScreen.mButton[TouchScreen.button_count++];
		btn.SetButton(16, mx + sx, my, 200, 80, 1, 1, 0, 0);//비디오 시청하기
	}

	/**
	 * Keys arriving outside run state are still consumed by KeyPressReset, so nothing queues up
	 * for later.
	 */
	public void InputKey(int key) {
		if (key == 0)
			return;
		
		if (!Applet.CheckTouchMenuPay()) {
			if (runState == STATE_RUN) {
				if (Applet.KeyPressCheck(17)) {
					Applet.ChangeMoveTick(-5, 17);
					changeRunState(STATE_END);
				}
				else if (Applet.KeyPressCheck(16)) {
					if (Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0)) {
						Applet.ChangeMoveTick(-5, 16);
						Applet.netManager.adControl.ShowRewardVideo();
					}
				}
			}
		}
		Applet.KeyPressReset();
	}

	public int Update() {
		tick++;
		switch (runState) {
			case STATE_START:
				// changeRunState zeroes tick, so tick is 1 on the first Update of a state and the
				// sound plays once on opening and once on closing.
				if (tick == 1)
					Sound.SetEf(3, 0);
				else if (tick > 15)
					changeRunState(STATE_RUN);
				break;
				
			case STATE_END:
				if (tick == 1)
					Sound.SetEf(3, 0);
				else if (tick > 15) {
					// Free runs before 1 is returned, so the board image is already released when
					// the caller sees that the popup has finished.
					Free();
					return 1;
				}
				break;
		}
		return 0;
	}

	public void ChangeStep(int s) {
		step = s;
		tick = 0;
	}

	/**
	 * ChangeStep zeroes tick here, which restarts the 15-tick timers in Update for the new state.
	 */
	public void changeRunState(int s) {
		runState = s;
		ChangeStep(0);

		switch (runState) {
			case STATE_START:
				Load();
				break;
				
			case STATE_RUN:
				Applet.TouchSetting(0, 0);
				break;
		}
	}

	public void Paint() {
		int		mx = Graph.lcd_cw, my = Graph.lcd_ch + 360;
		Applet.getActiveCanvasId();

		switch (runState) {
			case STATE_START:
				// Mode 1 slides the popup in while opening and mode 2 slides it out while closing;
				// run state draws at the centre.
				mx += Applet.PopupMoveTick(75, 15, tick, 1);
				break;
				
			case STATE_END:
				mx += Applet.PopupMoveTick(75, 15, tick, 2);
				break;
		}

		PixelOp.set(Applet.gPixelOp, 1, 160, 0xff000000);
		Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
		
		int cnt = Applet.netManager.adControl.adGame.GetVideoDayRewardCnt();
		// Wraps the count into the 20-entry table, so 23 becomes 3. Java keeps the sign on %, so a
		// negative count stays negative and is clamped to 0 below.
		cnt %= 20;
		
		if (cnt < 0)
			cnt = 0;
		Graph.DrawImage(imgBoard, mx, my, 0, 0, 0, 1, 2,  0, null);
		Graph.DrawImage(Applet.imgTitleBand, mx, my - 800, 0, 0, 0, 1, 1, 0, null);
		Applet.DrawOutlineString(mx, my - 800 - 2, 1, 1, 0xfffff479, Applet.color_titleBand_outline, LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_VIDEO_REWARD], 3, 4);
		//시청보상
		Applet.DrawOutlineString(mx, my - 700, 1, 1, 0xffcaf6ff, 0xff0a385b, LanguageGlobal.STR_SRC_ETC[LanguageGlobal.STR_VIDEO_AND_REWARD], 2, 2);//광고와 보상
		
		// Each reward is a triple; count 3 reads entries 9, 10 and 11.
		Applet.tempString = M_Compensation.ToString(compensationVideo[cnt*3], compensationVideo[cnt*3+1], compensationVideo[cnt*3+2], 0);
		Applet.DrawOutlineString(mx, my - 650, 1, 1, 0xff3dfdff, 0xff000000, Applet.tempString, 1, 2);
		
		int x, y, _y, b;
		for (int i = 0;i < 20; i++) {//현재까지의 전체 진행률
			// Five columns 120 apart and four rows 110 apart; i = 7 gives column 2, row 1, so x =
			// mx + 2 and y = my - 452.
			x = mx - 238 + (i % 5 * 120);
			y = my - 562 + (i / 5 * 110);
			
			if (i < cnt)
				Graph.DrawImage(imgBoard, x, y, 1, 0, 0, 1, 1, 0, null);
			
			if (i == cnt)
				Graph.DrawImage(imgBoard, x - 59, y - 54, 2, 0, 0, 0, 0, 0, null);
			
			// Triangle wave with a period of 30 ticks: tick 0 gives |0-15|-7 = 8 and tick 15 gives
			// -7, so the current reward moves between +8 and -7.
			b = (i == cnt) ? (cons.ABS((tick % (15 * 2)) - 15) - 7) : 0;
			_y = y + b;
			
			Applet.DrawCompensationIcon(x, _y, compensationVideo[i*3], compensationVideo[i*3+1], compensationVideo[i*3+2], 0, 30, 1, 1, -2, Applet.imgNumber_LevelYellow);
		}
		
		// my becomes lcd_ch + 290, the same y at which TouchSetting placed both buttons.
		my -= 70;
		Applet.DrawImageScaleByMoveTick(Applet.imgBtnComm, mx - 120, my, 0, 1, 0, 1, 1, 0, null, 17, 0, 0, 20, 0);//취소
		Applet.DrawImageScaleByMoveTick(Applet.imgTxtBtnComm, mx - 120, my, 6, 0, 0, 1, 1, 0, null, 17, 0, 0, 20, 0);//취소
		if (Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0)) {
			b = 0;
			// While the watch press is animating, the button shifts by twice move_tick; move_tick
			// -5 gives -10.
			if (Applet.move_tick < 0 && Applet.moveValue == 16)
				b = Applet.move_tick << 1;
			
			Graph.DrawImage(Applet.imgBtnReward, mx + 120, my + 7 + b, 0, 0, 0, 1, 1, 0, null);
			x = mx + 120 + 30;
			Applet.DrawCompensationIcon(x, my + b, compensationVideo[cnt*3], compensationVideo[cnt*3+1], compensationVideo[cnt*3+2]);
		}
	}
}
