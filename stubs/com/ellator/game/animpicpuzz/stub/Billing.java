// Stand-in for the store's in-app billing (behind mainActivity.IAP_popPurchaseDlg): no store.
// It always answers unpaid, so the purchase fails.
package com.ellator.game.animpicpuzz.stub;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;

public class Billing {

	public static void purchase(String productId, String name, int sub, int index, float price) {
		Applet.gameNet.buyResult = LanguageGlobal.STR_NET_PURCHASE_FAIL;
		Applet.gameNet.SetMessage(Applet.gameNet.buyResult, 0);
	}
}
