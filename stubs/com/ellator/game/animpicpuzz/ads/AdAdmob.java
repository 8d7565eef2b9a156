// Stand-in for the first ad network (AdMob): no SDK, no network. An ad is ready once it is
// loaded; showing it completes at once (posted to the main looper, after AdControl's own
// bookkeeping), as if the player watched it to the end, and the next ad is loaded right after.
package com.ellator.game.animpicpuzz.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ellator.game.animpicpuzz.Applet;

public class AdAdmob implements AdsInterface {

	public boolean bannerLoaded, bannerVisible;
	public boolean fullLoaded, fullVisible;
	public boolean rvLoaded;

	private Handler handler = new Handler(Looper.getMainLooper());


	public void Initialize(Activity act) {}

	public void init() { rvLoaded = true; }

	public void OnStart() {}
	public void OnStop() {}
	public void OnResume() {}
	public void OnPause() {}
	public void OnDestroy() {}

	public void Update() {}


	public void LoadBannerAd() { bannerLoaded = true; }

	public void ShowBannerAd() { bannerVisible = bannerLoaded; }

	public void HideBannerAd() { bannerVisible = false; }

	public boolean CheckBannerVisible() { return bannerVisible; }

	public int GetHeightBannerAd() { return AdControl.BANNER_HEIGHT; }


	public void LoadFullAd(boolean bFirst) { fullLoaded = true; }

	public boolean CheckShowFullAd() { return fullLoaded; }

	public void ShowFullAd(int textSize) {

		fullLoaded = false;
		fullVisible = true;
		handler.post(new Runnable() {
			public void run() {
				fullVisible = false;
				AdControl ac = Applet.netManager.adControl;
				if(ac.fullAdsType == AdControl.FULL_ADS_TYPE_NORMAL) { ac.ApplyFullAd(); }
				LoadFullAd(false);
			}
		});
	}

	public boolean CheckFullAdVisible() { return fullVisible; }

	public void DeleteFullAd() { fullLoaded = false; }


	public boolean RV_CheckShow() { return rvLoaded; }

	public void RV_Show() {

		rvLoaded = false;
		handler.post(new Runnable() {
			public void run() {
				Applet.netManager.adControl.ApplyRewardVideo();
				rvLoaded = true;
			}
		});
	}
}
