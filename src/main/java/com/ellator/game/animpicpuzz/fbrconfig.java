package com.ellator.game.animpicpuzz;

/**
 * Remote config values (Firebase Remote Config in the original); the constant defaults only.
 */
public class fbrconfig {

	/** minutes between reward videos */
	public static int getREWARD_ADS_TIME_GAP() {
		return 3;
	}

	/** stage clears between interstitials */
	public static int getFULL_ADS_RATE_CNT() {
		return 3;
	}
}
