/*
 * Holds the game side of advertising: reward counters, the pending rewarded-video compensation and
 * the stage-clear counter that paces full ads. CheckAvailRvBtn maps a screen constant to a
 * compensation kind and stores both as current. SetRvCompScreen copies them into the apply pair
 * when a video starts, and SetVideoCompData later fills compensation from that kind. Both reward
 * counters are kept in packed form through ClbUtil and read back through their getters.
 */
package com.ellator.game.animpicpuzz.ads;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.canvas.data.View_RewardBox;
import com.ellator.game.animpicpuzz.data.M_Compensation;
import com.ellator.game.animpicpuzz.fbrconfig;
import com.ellator.game.animpicpuzz.lib.ClbRms;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;

public class AdGame {

	/**
	 * Reward amounts indexed by COMP_TYPE_*; the reward-box and in-game kinds take their values
	 * from View_RewardBox.compensationVideo instead.
	 */
	public static final short[] videoCompCnt = {
		1, 1, 1, 5, 5, 1000
	};

	//컴펜세이션 타입
	public static final int COMP_TYPE_REWARD_BOX = 0;
	public static final int COMP_TYPE_GOLD = 1;
	public static final int COMP_TYPE_INGAME = 2;
	public static final int COMP_TYPE_TICKET = 3;
	public static final int COMP_TYPE_KEY = 4;
	public static final int COMP_TYPE_SPIN = 5;
	
	public static final int COMP_TYPE_MAX = 6;
	
	
	//보상 버튼 표시 가능 스크린
	public static final int RV_SCREEN_NONE = 0;
	public static final int RV_SCREEN_REWARD_BOX = 1;
	public static final int RV_SCREEN_GOLD = 2;
	public static final int RV_SCREEN_INGAME = 3;
	public static final int RV_SCREEN_TICKET = 4;
	public static final int RV_SCREEN_KEY = 5;
	public static final int RV_SCREEN_SPIN = 6;
	
	public static final int RV_SCREEN_MAX = 7;
	
	
	/**
	 * Reward-box and in-game rewards cycle through this many table entries, picked by the daily
	 * count.
	 */
	public static final int VIDEO_DAY_BONUS_CNT = 20;

	//변수
	public M_Compensation compensation = new M_Compensation();

	/**
	 * Stored packed: read and write them only through the Get/Set/Add methods. SaveData and
	 * LoadData move the packed values in the same order.
	 */
	private int videoRewardTotalCnt;
	private int videoDayRewardCnt;
	
	public int limit_turnAdd;
	public int limit_result;
	public int limit_preItem;
	public int limit_playItem;
	public int limit_stagePlayCnt;

	/**
	 * cur* describe the button on screen now; apply* hold the snapshot for the video being played.
	 */
	public int curScreen;
	public int curCompKind;
	public int applyScreen;
	public int applyCompKind;









	public void Initialize() {
		
		SetVideoRewardTotalCnt(0);
		SetVideoDayRewardCnt(0);
	}
	
	
	public void Init() {
		
		curScreen = -1;
		curCompKind = -1;
		
		// After more than one total day the counter starts at -2. The first StageClear raises it
		// to -1, which CheckPlay_StagePlay treats as a forced full ad and then resets to 0.
		if(Applet.enterBonus.GetTotalDays() > 1)
		{
			limit_stagePlayCnt = -1;
			limit_stagePlayCnt--;
		}
		else
		{
			limit_stagePlayCnt = 0;
		}
		limit_playItem = 0;
		limit_preItem = 0;
		limit_result = 0;
		limit_turnAdd = 0;
	}
	
	
	
	
	/*****************************************	데이터 정보	*****************************************/
	public void ResetDay() {
		
		//일일 광고 리워드 횟수
		SetVideoDayRewardCnt(0);
		
		//저장
		Applet.SaveFile(13, 0, 0);
	}
	
	
	/**
	 * The total count always grows; the daily count grows only when the current kind is the reward
	 * box.
	 */
	public void IncreaseVideoRewardCnt(int value) {
		                           
		//리워드 총 카운트
		AddVideoRewardTotalCnt(value);
		
		//리워드 데일리 카운트
		if(curCompKind == COMP_TYPE_REWARD_BOX) { AddVideoDayRewardCnt(value); }
		
		//저장
		Applet.SaveFile(13, 0, 0);
		
		//업적
		Applet.works.UpdateResult(5);
	}
	
	
	public void SaveData() {

		ClbRms.writeInt(videoRewardTotalCnt);
		ClbRms.writeInt(videoDayRewardCnt);
	}


	public void LoadData() {

		videoRewardTotalCnt = ClbRms.readInt();
		videoDayRewardCnt = ClbRms.readInt();
	}
	
	
	
	
	/*****************************************	보상 관련	*****************************************/
	public boolean SetVideoCompData() {
		
		// After ResetRvCompScreen sets both apply values to -1, this returns false, so one
		// snapshot grants its reward at most once.
		if( (applyCompKind < 0) || (applyCompKind >= COMP_TYPE_MAX) ||
			(applyScreen < 0) || (applyScreen >= RV_SCREEN_MAX)	)
		{
			return false;
		}

		return SetVideoCompData(applyCompKind);
	}
	
	
	public boolean SetVideoCompData(int compKind) {
		
		if( (compKind < 0) || (compKind >= COMP_TYPE_MAX) )
		{
			return false;
		}
		
		int idx;
		switch(compKind)
		{
			case COMP_TYPE_REWARD_BOX:
			case COMP_TYPE_INGAME:
				// Example: a daily count of 1 or 21 gives entry 0 (values 0 to 2); a count of 0
				// gives -1 % 20 = -1, which is clamped to 0.
				idx = (GetVideoDayRewardCnt() - 1) % VIDEO_DAY_BONUS_CNT;
				if(idx < 0) { idx = 0; }
				
				compensation.Set(View_RewardBox.compensationVideo[idx * 3],
						View_RewardBox.compensationVideo[(idx * 3) + 1],
						View_RewardBox.compensationVideo[(idx * 3) + 2]);
				break;
			case COMP_TYPE_GOLD:
				// Example: gold sets (0, 0, 1) and key sets (7, 0, 5), taking the amount from
				// videoCompCnt.
				compensation.Set(0, 0, videoCompCnt[compKind]);
				break;
			case COMP_TYPE_TICKET:
				compensation.Set(2, 0, videoCompCnt[compKind]);
				break;
			case COMP_TYPE_KEY:
				compensation.Set(7, 0, videoCompCnt[compKind]);
				break;
			case COMP_TYPE_SPIN:
				compensation.Set(1, 0, videoCompCnt[compKind]);
				break;
		}
		
		return true;
	}
	
	
	public void SetRvCompScreen() {
		
		applyCompKind = curCompKind;
		applyScreen = curScreen;
	}


	public void ResetRvCompScreen() {

		// The daily count wraps back to 0 once it reaches VIDEO_DAY_BONUS_CNT.
		if(GetVideoDayRewardCnt() >= VIDEO_DAY_BONUS_CNT) { SetVideoDayRewardCnt(0); }

		applyScreen = -1;
		applyCompKind = -1;
	}
	
	
	public void StageStart() {
		
		
	}
	
	
	public void StageClear() {
		
		limit_stagePlayCnt++;
		limit_playItem = 0;
		limit_preItem = 0;
		limit_result = 0;
		limit_turnAdd = 0;
	}


	public void Update() {


	}
	
	
	public boolean CheckPlay_StagePlay() {
		
		// The rate comes from fbrconfig. Example with rate 3: three StageClear calls raise the
		// count from 0 to 3, the check returns true, and the count goes back to 0.
		int rate = fbrconfig.getFULL_ADS_RATE_CNT();
		
		// -1 forces a full ad regardless of the play count
		if( (limit_stagePlayCnt == -1) ||
			(limit_stagePlayCnt >= rate) )
		{
			limit_stagePlayCnt = 0;
			return true;
		}
		
		return false;
	}
	
	
	
	
	/*****************************************	보상 구현 (외부)  *****************************************/
	/**
	 * 광고 보상 시작 전 먼저 실행시켜야하는 함수.
	 */
	public boolean CheckAvailRvBtn(int screen, int max, int windowSize) {
		
		// An unknown screen leaves the kind at -1, so a later apply of that snapshot is rejected.
		curCompKind = -1;
		curScreen = screen;
		
		switch(screen)
		{
			case RV_SCREEN_REWARD_BOX:
				curCompKind = COMP_TYPE_REWARD_BOX;
				return true;

			case RV_SCREEN_GOLD:
				curCompKind = COMP_TYPE_GOLD;
				return true;

			case RV_SCREEN_INGAME:
				curCompKind = COMP_TYPE_INGAME;
				return true;

			case RV_SCREEN_TICKET:
				curCompKind = COMP_TYPE_TICKET;
				return true;

			case RV_SCREEN_KEY:
				curCompKind = COMP_TYPE_KEY;
				return true;

			case RV_SCREEN_SPIN:
				curCompKind = COMP_TYPE_SPIN;
				return true;
				
			default:
				return false;
		}
	}
	
	
	/**
	 * 광고 버튼 그리기
	 */
	public void DrawRvBtn(int startX, int startY, int page, int max, int windowSize, PixelOp op) {
		
		DrawRvBtn(startX, startY, page, max, windowSize, curCompKind, op);
	}
	
	/**
	 * 광고 버튼 그리기
	 */
	public void DrawRvBtn(int startX, int startY, int page, int max, int windowSize, int compKind, PixelOp op) {
		
		// While move_tick is negative, page equals moveValue and max equals windowSize, the button
		// moves by twice move_tick; otherwise the offset is 0.
		int tickOffset = (Applet.move_tick < 0) && (Applet.moveValue == page) && (max == windowSize) ? (Applet.move_tick << 1) : 0;
		
		switch(compKind)
		{
			case COMP_TYPE_REWARD_BOX:
				Graph.DrawImage(Applet.imgBtnReward,
						startX,
						startY + tickOffset,
						0, 1, 0, 1, 1, 0, op);
				break;
			case COMP_TYPE_GOLD:
			case COMP_TYPE_SPIN:
					
				Graph.DrawImage(Applet.imgBtnReward,
						startX,
						startY + tickOffset,
						0, 0, 0, 1, 1, 0, op);
				// The spin icon uses kind 1 and gold uses 0; the key icon is drawn 4 px higher
				// with its own number image.
				Applet.DrawCompensationIcon(startX + 30,
						startY + tickOffset,
						(compKind == COMP_TYPE_SPIN) ? 1 : 0,
						0,
						videoCompCnt[compKind]);
				break;
			case COMP_TYPE_KEY:
				Graph.DrawImage(Applet.imgBtnReward,
						startX,
						startY + tickOffset,
						0, 0, 0, 1, 1, 0, op);
				Applet.DrawCompensationIcon(startX + 30,
						startY - 4 + tickOffset,
						7,
						0,
						videoCompCnt[compKind],
						20, -4, 1, 1, 0,
						Applet.imgNumber_LevelYellow);
				break;
			case COMP_TYPE_INGAME:
				Graph.DrawImage(Applet.imgBtnReward,
						startX,
						startY + tickOffset,
						0, 2, 0, 1, 1, 0, op);
				break;
		}
	}
	
	
	
	
	/*****************************************	변수 사용 관련  *****************************************/
	public int GetVideoRewardTotalCnt() {
		
		// Unpacks with Applet.testValue; the Add methods unpack, add and pack again.
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, videoRewardTotalCnt);
	}
	
	
	public void SetVideoRewardTotalCnt(int value) {
		
		videoRewardTotalCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	
	public void AddVideoRewardTotalCnt(int value) {
		
		SetVideoRewardTotalCnt(GetVideoRewardTotalCnt() + value);
	}
	
	
	public int GetVideoDayRewardCnt() {
		
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, videoDayRewardCnt);
	}
	
	
	public void SetVideoDayRewardCnt(int value) {
		
		videoDayRewardCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	
	
	public void AddVideoDayRewardCnt(int value) {
		
		SetVideoDayRewardCnt(GetVideoDayRewardCnt() + value);
	}
}
