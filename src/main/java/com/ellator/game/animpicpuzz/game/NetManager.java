package com.ellator.game.animpicpuzz.game;

import com.ellator.game.animpicpuzz.ads.AdControl;
import com.ellator.game.animpicpuzz.stub.CouponClient;

/**
 * Applet.netManager: the ads (AdControl) and the coupon server. Must be built on the main thread,
 * since AdControl's Handler takes the looper of the thread that builds it.
 */
public class NetManager {

	public AdControl adControl;
	public CouponClient coupon;


	public NetManager() {

		adControl = new AdControl();
		coupon = new CouponClient();
	}


	/**
	 * Company logo (screen 2): loads the banner and the first full ad, after AdControl.InitClass.
	 */
	public void InitStart() {

		adControl.LoadBannerAd();
		adControl.LoadFullAd(true);
	}


	/**
	 * Theme select (screen 4): nothing more to prepare; the networks reload their own ads.
	 */
	public void InitStart_2() {
	}
}
