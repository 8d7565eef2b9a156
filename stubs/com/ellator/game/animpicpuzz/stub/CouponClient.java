// Stand-in for the coupon server (netManager.coupon): no network. The code is checked against the
// table below; the answer is a diamond reward (AdControl.ApplyCouponReward) or a STR_COUPON_* error
// shown in the dialog's text. Used codes are remembered as the server would (app preferences).
package com.ellator.game.animpicpuzz.stub;

import android.view.View;
import android.widget.TextView;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.R;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.mainActivity;

public class CouponClient {

	// 쿠폰 번호, 보상 (다이아)
	public static final String[] COUPON_CODE = { "WELCOME100", "PUZZLE500", "AQUA1000" };
	public static final int[] COUPON_REWARD = { 100, 500, 1000 };


	public void useCoupon(String code, String gameId, View v) {

		int err;
		android.content.SharedPreferences used = Applet.mainApp.getSharedPreferences("coupon_used", 0);
		int idx = -1;
		for(int i=0; i<COUPON_CODE.length; i++)
		{
			if(COUPON_CODE[i].equalsIgnoreCase(code)) { idx = i; }
		}

		if(code.length() == 0) { err = LanguageGlobal.STR_COUPON_ERR_NOT_SEND_COUPON; }
		else if(!gameId.equals(Applet.mainApp.getString(R.string.hungryapp_coupon_gameid))) { err = LanguageGlobal.STR_COUPON_ERR_ISNOT_APPKEY; }
		else if(idx < 0) { err = LanguageGlobal.STR_COUPON_ERR_ISNOT_COUPON; }
		else if(used.getBoolean(COUPON_CODE[idx], false)) { err = LanguageGlobal.STR_COUPON_ERR_ALREADY_USE_COUPON; }
		else
		{
			// 지급: 창을 닫고 보상 화면(19)으로
			used.edit().putBoolean(COUPON_CODE[idx], true).commit();
			mainActivity.gameView.removeView(v);
			Applet.netManager.adControl.ApplyCouponReward(COUPON_REWARD[idx]);
			return;
		}

		((TextView) v.findViewById(R.id.coupon_text)).setText(LanguageGlobal.STR_SRC_COUPON[err]);
	}
}
