/*
 * Runs every ad provider for the game and chooses which one serves each banner, full-screen or
 * rewarded-video request. Providers sit in the ads array at their provider constant, and the use_*
 * tables give the order in which they are tried. Each lifecycle call is passed on to every
 * non-null provider. Public Show* methods only post a message to adHandler, whose handleMessage
 * calls the matching worker method on the handler's thread. Reward state lives in the shared
 * AdGame: ShowRewardVideo_ snapshots the current screen and compensation kind, and
 * ApplyRewardVideo later counts the view, grants the compensation and starts a cooldown.
 */
package com.ellator.game.animpicpuzz.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.R;
import com.ellator.game.animpicpuzz.fbrconfig;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.mainActivity;

public class AdControl {

	/**
	 * Provider indices; they are slots in ads and also the entries of the use_* tables.
	 */
	public static final int AD_ADMOB = 0;
	public static final int AD_ADMOB_SECOND = 1;

	public static final int AD_MAXNUM = 2;
	public static final int BANNER_HEIGHT = 120;

	/**
	 * How many entries of use_banner (and of use_full for FULL_MAXNUM) the loops read, so each
	 * must not exceed its table's length.
	 */
	public static int BANNER_MAXNUM = 1;
	public static int FULL_MAXNUM = 2;

	public static final int RV_MAXNUM = 2;




	/**
	 * Created in InitClass, which must run before any method that indexes it; null slots are
	 * skipped everywhere.
	 */
	public AdsInterface[] ads;
	public int curIdx_full;
	public int curIdx_banner;
	public int curIdx_rv;
	public int curIdx_offerwall;
	/**
	 * Provider index of the full ad most recently shown by ShowFullAd_.
	 */
	public int curPlay_full;

	public AdGame adGame = new AdGame();

	/**
	 * Each use_* table maps a rotation position to a provider index.
	 */
	public int[] use_banner = {
			AD_ADMOB
	};

	public int[] use_full = {
			AD_ADMOB,
			AD_ADMOB_SECOND
	};

	public int[] use_rv = {
			AD_ADMOB,
			AD_ADMOB_SECOND
	};

	public boolean[] activeOw = {
			true,
	};



	/**
	 * When true, InitClass returns before creating ads, and most methods return at once; AdGame
	 * calls placed before the check still run.
	 */
	public static boolean bSkip = false;


	public static final int COUPON_REWARD_LIMIT = 5000;
	
	
	public static final int FULL_ADS_TYPE_NORMAL = 0;
	public static final int FULL_ADS_TYPE_NO_REWARD = 1;
	public int fullAdsType = FULL_ADS_TYPE_NORMAL;
	public static float BANNER_OFFSET_Y = 0;
	
	public int fullPlayCnt;
	/**
	 * End of the shared rewarded-video cooldown, in milliseconds as returned by
	 * ClbUtil.CurrentTimeMs.
	 */
	public long videoRewardEnableTick;
	
	/**
	 * Per-provider cooldown end times, indexed by provider index (use_rv[i] or curIdx_rv), not by
	 * rotation position.
	 */
	public long[] videoRewardEnableTime = new long[RV_MAXNUM];








	public void Initialize() {

		adGame.Initialize();
		
	}


	public void InitClass(Activity act) {

		if(bSkip) { return; }
		
		
		ads = new AdsInterface[AD_MAXNUM];
		ads[AD_ADMOB] = new AdAdmob();
		ads[AD_ADMOB_SECOND] = new AdAdmobSecond();
		
		for(int i=0; (i<AD_MAXNUM); i++)
		{
			if(ads[i] != null) { ads[i].Initialize(act); }
		}

		curIdx_full = AD_ADMOB;
		curIdx_banner = AD_ADMOB;
		curIdx_rv = AD_ADMOB;
		curIdx_offerwall = AD_ADMOB;
	}


	
	public void init() {

		// AdGame is reset before the bSkip check, so game-side limits are reset even with ads
		// disabled.
		adGame.Init();

		if(bSkip) { return; }


		for(int i=0; (i<AD_MAXNUM); i++)
		{
			if(ads[i] != null) { ads[i].init(); }
		}

		// Starting the shared cooldown at the current time lets CheckShowRewardVideo pass its tick
		// test right away.
		videoRewardEnableTick = ClbUtil.CurrentTimeMs();
		ClbUtil.memset(videoRewardEnableTime, videoRewardEnableTick, 0, RV_MAXNUM);
	}


	public void OnSaveInstanceState(Bundle save) {

		if(bSkip) { return; }
	}


	public void OnRestoreInstanceState(Bundle save) {

		if(bSkip) { return; }
	}


	public void OnStart() {

		if(bSkip) { return; }


		for(int i=0; (i<AD_MAXNUM); i++)
		{
			if(ads[i] != null) { ads[i].OnStart(); }
		}
	}


	public void OnStop() {

		if(bSkip) { return; }


		for(int i=0; (i<AD_MAXNUM); i++)
		{
			if(ads[i] != null) { ads[i].OnStop(); }
		}
	}


	public void OnResume() {

		if(bSkip) { return; }


		for(int i=0; (i<AD_MAXNUM); i++)
		{
			if(ads[i] != null) { ads[i].OnResume(); }
		}
	}


	public void OnPause() {

		if(bSkip) { return; }


		for(int i=0; (i<AD_MAXNUM); i++)
		{
			if(ads[i] != null) { ads[i].OnPause(); }
		}
	}


	public void OnDestroy() {

		if(bSkip) { return; }


		for(int i=0; (i<AD_MAXNUM); i++)
		{
			if(ads[i] != null) { ads[i].OnDestroy(); }
		}

	}


	/**
	 * Returns true while any provider reports a visible full ad, so the caller can treat the back
	 * press as consumed.
	 */
	public boolean onBackPressed() {

		if(bSkip) { return false; }


		for(int i=0; (i<AD_MAXNUM); i++)
		{
			if((ads[i] != null) && (ads[i].CheckFullAdVisible() == true)) { return true; }
		}

		return false;
	}


	public boolean CheckBannerVisible() {

		if(bSkip) { return false; }


		for(int i=0; (i<BANNER_MAXNUM); i++)
		{
			if((ads[use_banner[i]] != null) && (ads[use_banner[i]].CheckBannerVisible() == true)) { return true; }
		}

		return false;
	}


	/**
	 * Returns the tallest banner among the providers in use, or 0 when no provider exists.
	 */
	public int GetHeightBannerAd() {

		if(bSkip) { return 0; }


		int ret = 0;
		int ret_sub;
		for(int i=0; (i<BANNER_MAXNUM); i++)
		{
			if(ads[use_banner[i]] != null)
			{
				ret_sub = ads[use_banner[i]].GetHeightBannerAd();
				if(ret_sub > ret) { ret = ret_sub; }
			}
		}

		return ret;
	}


	/**
	 * adGame is saved even when ads are skipped; the return value is 0 when skipped and 1
	 * otherwise.
	 */
	public int SaveData() {
		
		adGame.SaveData();
		
				
		if(bSkip)
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}


	public int LoadData() {
		
		adGame.LoadData();
		

		
		if(bSkip)
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}
	
	
	public void ResetDay() {

		adGame.ResetDay();


		if(bSkip) { return; }
	}
	

	public void StageStart() {

		adGame.StageStart();
		
		
		if(bSkip) { return; }
	}
	
	
	public void StageClear() {

		adGame.StageClear();
		
		
		if(bSkip) { return; }
	}
	
	
	public void Update() {

		adGame.Update();


		if(bSkip) { return; }


		for(int i=0; (i<AD_MAXNUM); i++)
		{
			if(ads[i] != null) { ads[i].Update(); }
		}
	}
	
	
	public void LoadBannerAd() {

		if(bSkip) { return; }


		int idx;
		for(int i=0; (i<BANNER_MAXNUM); i++)
		{
			// Starts at curIdx_banner without advancing it; with BANNER_MAXNUM 1, idx is always 0.
			idx = (curIdx_banner + i) % BANNER_MAXNUM;
			if(ads[use_banner[idx]] != null) { ads[use_banner[idx]].LoadBannerAd(); }
		}
	}


	public void ShowBannerAll() {

		ShowBannerAd(BANNER_MAXNUM);
	}


	public void ShowBannerAd(int maxNum) {

		if(bSkip) { return; }


		if(maxNum > BANNER_MAXNUM) { maxNum = BANNER_MAXNUM; }

		int idx;
		int cnt = 0;
		for(int i=0; (i<BANNER_MAXNUM); i++)
		{
			// The post-increment moves the rotation on each time, so the next call starts at the
			// following provider. Example with BANNER_MAXNUM 2, curIdx_banner 0 and maxNum 1:
			// use_banner[0] is shown, curIdx_banner becomes 1, and the next call begins at
			// use_banner[1].
			idx = curIdx_banner++ % BANNER_MAXNUM;
			if(ads[use_banner[idx]] != null)
			{
				cnt++;
				ads[use_banner[idx]].ShowBannerAd();

				if(cnt >= maxNum) { return; }
			}
		}
	}


	public void HideBannerAd() {

		if(bSkip) { return; }


		for(int i=0; (i<BANNER_MAXNUM); i++)
		{
			if(ads[use_banner[i]] != null) { ads[use_banner[i]].HideBannerAd(); }
		}
	}
	
	
	public void LoadFullAd(boolean bFirst) {

		if(bSkip) { return; }

		
		for(int i=0; (i<FULL_MAXNUM); i++)
		{
			if(ads[use_full[i]] != null) { ads[use_full[i]].LoadFullAd(bFirst); }
		}
	}
	
	
	/**
	 * ret travels as arg1 and becomes maxNum, iType as arg2 and becomes textSize; fullAdsType is
	 * set at once, before the handler runs.
	 */
	public void ShowFullAd(int ret, int iType, int adsType) {

		fullAdsType = adsType;

		adHandler.obtainMessage(ADHANDLER_MSG_SHOW_FULL_AD, ret, iType).sendToTarget();
	}


	private void ShowFullAd_(int maxNum, int textSize) {

		if(bSkip) { return; }


		if(maxNum > FULL_MAXNUM) { maxNum = FULL_MAXNUM; }
		int cnt;

		cnt = 0;
		// Resetting to 0 means the first ready provider in use_full order always wins. Example
		// with maxNum 1: if provider 0 is not ready, position 1 is tried; if it is ready, it is
		// shown, curPlay_full becomes AD_ADMOB_SECOND, and the method returns.
		curIdx_full = 0;
		for(int i=0; (i<FULL_MAXNUM); i++)
		{
			try {
				if((ads[use_full[curIdx_full]] != null) &&
						(ads[use_full[curIdx_full]].CheckShowFullAd() == true)
				) {
					curPlay_full = use_full[curIdx_full];
					ads[use_full[curIdx_full]].ShowFullAd(textSize);
					curIdx_full = ++curIdx_full % FULL_MAXNUM;
					cnt++;
				}
				else
				{
					curIdx_full = ++curIdx_full % FULL_MAXNUM;
				}
			} catch(Exception e) {
				// A provider that throws is treated like one that is not ready, and the rotation
				// still advances.
				curIdx_full = ++curIdx_full % FULL_MAXNUM;
			}

			if(cnt >= maxNum) { return; }
		}
	}


	public void DeleteFullAd() {

		if(bSkip) { return; }


		for(int i=0; (i<FULL_MAXNUM); i++)
		{
			if(ads[use_full[i]] != null) { ads[use_full[i]].DeleteFullAd(); }
		}
	}
	
	
	/**
	 * Grants compensation kind 1 (gold in AdGame, so compensation.Set(0, 0, 1)), counts the play,
	 * then opens screen 19 to show the compensation box.
	 */
	public void ApplyFullAd() {

		if(bSkip) { return; }
		
		
		adGame.SetVideoCompData(1);
		
		fullPlayCnt++;
		
		Applet.compBox.SetComp(adGame.compensation);
		Applet.changeNextScreenDirect(19, 1, 0, 0);
	}
	
	
	/**
	 * Returns a position in use_rv, not a provider index, or -1 while the shared cooldown runs or
	 * when no provider is ready.
	 */
	public int CheckShowRewardVideo() {

		if(bSkip) { return -1; }
		
		
		if(videoRewardEnableTick > ClbUtil.CurrentTimeMs()) { return -1; }

		return CheckChargingRewardVideo();
	}
	
	
	public int CheckChargingRewardVideo() {
		
		long tick = ClbUtil.CurrentTimeMs();
		for(int i=0; (i<RV_MAXNUM); i++)
		{
			// A provider is skipped while its own cooldown runs; an exception from RV_CheckShow
			// counts as not ready.
			if( (ads[use_rv[i]] != null) &&
					(videoRewardEnableTime[use_rv[i]] <= tick) )
			{
				try
				{
					if(ads[use_rv[i]].RV_CheckShow() == true) { return i; }
				}
				catch(Exception e) {}
			}
		}
		
		return -1;
	}


	public void ShowRewardVideo() {

		adHandler.obtainMessage(ADHANDLER_MSG_SHOW_REWARD_VIDEO).sendToTarget();
	}


	/**
	 * Converts the use_rv position to a provider index, hides any banner first, and records the
	 * provider in curIdx_rv so ApplyRewardVideo can set its cooldown. SetRvCompScreen copies the
	 * screen now, before the user can move on.
	 */
	private void ShowRewardVideo_() {

		int idx = CheckShowRewardVideo();
		if(idx < 0) { return; }


		if(Applet.netManager.adControl.CheckBannerVisible() == true) { Applet.netManager.adControl.HideBannerAd(); }

		try
		{
			ads[use_rv[idx]].RV_Show();
			curIdx_rv = use_rv[idx];


			//보상 미리 설정
			adGame.SetRvCompScreen();
		}
		catch(Exception e) { e.toString(); }
	}
	
	
	public void ApplyRewardVideo() {

		if(bSkip) { return; }
		
		
		// The count is raised before SetVideoCompData because the reward-box entry is picked from
		// the daily count minus one; the first box view of a day gives count 1 and entry 0.
		adGame.IncreaseVideoRewardCnt(1);
		
		//선물박스 보상 존재시 적용
		if(adGame.SetVideoCompData() == true)
		{
			adGame.ResetRvCompScreen();
			Applet.compBox.SetComp(adGame.compensation);
			Applet.changeNextScreenDirect(19, 1, 0, 0);
		}
		
		
		int gapTime = fbrconfig.getREWARD_ADS_TIME_GAP();
		long curTick = ClbUtil.CurrentTimeMs();
		
		// The gap is in minutes; for example, a gap of 3 sets the cooldown to 180000 ms from now.
		videoRewardEnableTick = curTick + (gapTime * 60000);

		// The provider that played gets the same end time as the shared cooldown.
		if((curIdx_rv >= 0) && (curIdx_rv < RV_MAXNUM))
		{
			videoRewardEnableTime[curIdx_rv] = ClbUtil.CurrentTimeMs() + (gapTime * 60000);
		}
	}
	
	
	
	/**
	 * Must be called before ShowRewardVideo so that AdGame has recorded the screen that
	 * SetRvCompScreen will copy.
	 */
	public boolean CheckAvailRvBtn(int page, int max, int windowSize) {
		
		if(CheckShowRewardVideo() < 0) { return false; }
		return adGame.CheckAvailRvBtn(page, max, windowSize);
	}
	
	
	public void DrawRvBtn(int startX, int startY, int page, int max, int windowSize, PixelOp op) {
		
		adGame.DrawRvBtn(startX, startY, page, max, windowSize, op);
	}
	
	
	public void DrawRvBtn(int startX, int startY, int page, int max, int windowSize, int compKind, PixelOp op) {
		
		adGame.DrawRvBtn(startX, startY, page, max, windowSize, compKind, op);
	}
	
	
	
	
	public boolean CheckCouponDialog() {

		if(bSkip) { return false; }
		
		
		return true;
	}


	public void ShowCouponDialog() {

		adHandler.obtainMessage(ADHANDLER_MSG_SHOW_COUPON_DIALOG).sendToTarget();
	}


	/**
	 * Inflates the coupon layout over the whole game view. Submit passes the trimmed text, the
	 * game id string and the view to the coupon manager; exit removes the view. A failure while
	 * adding the view is ignored.
	 */
	public void ShowCouponDialog_() {

		LayoutInflater li = LayoutInflater.from(Applet.mainApp);
		View coponView = li.inflate(R.layout.coupon_layout, null);

		// LinearLayout 영역 지정
		LinearLayout.LayoutParams par_linear = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);



		TextView tv = ((TextView) coponView.findViewById(R.id.coupon_text));
		tv.setText(LanguageGlobal.STR_SRC_COUPON[4]);

		coponView.findViewById(R.id.coupon_button).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						EditText et = ((EditText) coponView
								.findViewById(R.id.coupon_edit));
						String str = et.getText().toString().trim();

						Applet.netManager.coupon.useCoupon(str,
								Applet.mainApp.getString(R.string.hungryapp_coupon_gameid),
								coponView);
					}
				});

		coponView.findViewById(R.id.coupon_exit).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						mainActivity.gameView.removeView(coponView);
					}
				});

		try {
			mainActivity.gameView.addView(coponView, par_linear);
		} catch (Exception e) {
			e.toString();
		}
	}
	
	
	public void ApplyCouponReward(int rewardValue) {

		// Only rewards from 1 to COUPON_REWARD_LIMIT (5000) are granted.
		if( (rewardValue <= 0) ||
				(rewardValue > COUPON_REWARD_LIMIT) ) { return; }

		Applet.compBox.SetComp(0, 0, rewardValue);
		Applet.changeNextScreenDirect(19, 1, 0, 0);
	}
	
	
	private final static int ADHANDLER_MSG_SHOW_FULL_AD = 201;
	private final static int ADHANDLER_MSG_SHOW_REWARD_VIDEO = 300;
	private final static int ADHANDLER_MSG_SHOW_COUPON_DIALOG = 400;
	
	
	/**
	 * The no-argument Handler uses the Looper of the thread that constructs AdControl, so the
	 * worker methods run there.
	 */
	private Handler adHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if(msg.what == ADHANDLER_MSG_SHOW_FULL_AD)
			{
				ShowFullAd_(msg.arg1, msg.arg2);
			}
			else if(msg.what == ADHANDLER_MSG_SHOW_REWARD_VIDEO)
			{
				ShowRewardVideo_();
			}
			else if(msg.what == ADHANDLER_MSG_SHOW_COUPON_DIALOG)
			{
				ShowCouponDialog_();
			}
		}
	};
}
