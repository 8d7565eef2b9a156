package com.ellator.game.animpicpuzz.ads;

import android.app.Activity;

/**
 * One ad network as AdControl drives it (AdControl.ads[AD_ADMOB], ads[AD_ADMOB_SECOND]).
 * A watched reward video ends in AdControl.ApplyRewardVideo, a closed full ad in ApplyFullAd,
 * both on the main thread.
 */
public interface AdsInterface {

	void Initialize(Activity act);
	void init();

	// 라이프사이클
	void OnStart();
	void OnStop();
	void OnResume();
	void OnPause();
	void OnDestroy();

	void Update();

	// 배너
	void LoadBannerAd();
	void ShowBannerAd();
	void HideBannerAd();
	boolean CheckBannerVisible();
	int GetHeightBannerAd();

	// 전면 광고
	void LoadFullAd(boolean bFirst);
	boolean CheckShowFullAd();
	void ShowFullAd(int textSize);
	boolean CheckFullAdVisible();
	void DeleteFullAd();

	// 리워드 비디오
	boolean RV_CheckShow();
	void RV_Show();
}
