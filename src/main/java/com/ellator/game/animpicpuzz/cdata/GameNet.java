package com.ellator.game.animpicpuzz.cdata;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.game.GameNetConnect;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.lib.Graph;

/**
 * Purchase state (Applet.gameNet). The purchase logic is in GameNetConnect; a network message
 * (SetMessage) is shown on screen 80 until it is tapped or closed.
 */
public class GameNet {

	public int payCount;
	public int buyResult;
	public String payCodeId;
	public String bp_pay_name;
	public String bp_pay_money;
	public float pay_money;

	public int storeKind, storeSub, storeParam, storeParam2;
	public int cashBuyKind, cashBuyIndex;

	public GameNetConnect netConnect = new GameNetConnect();

	// 표시 중인 메시지 (LanguageGlobal.STR_NET_*)
	public int netMsg;
	public int netTick;


	/**
	 * Shows STR_SRC_NET[msg] over the current screen (screen 80, param p).
	 */
	public void SetMessage(int msg, int p) {

		netMsg = msg;
		netTick = 0;
		Applet.changeNextScreenDirect(80, 1, 0, p);
	}


	public void Link(int buyKind, int param1, int param2, int param3) {

		netConnect.BuyLink(this, buyKind, param1, param2, param3);
	}


	public boolean CashBuyApply(int storeSub, int param1, int param2) {

		return netConnect.CashBuyApply(this, storeSub, param1, param2);
	}


	public void Run() {

		netTick++;
	}


	public void Draw() {

		Applet.DrawPopupWarn(Graph.lcd_cw, Graph.lcd_ch, 600, 200, 1, 1, 0, 8, 220, null);
		Graph.SetColor(0xff000000);
		Graph.DRAWSTRING(Graph.lcd_cw, Graph.lcd_ch, 1, 1, LanguageGlobal.STR_SRC_NET[netMsg]);
	}


	/**
	 * Any tap (key 16, Canvas_Menu's full-screen button) or back (17) closes the message.
	 */
	public boolean InputProcess(int key) {

		if(key != 16 && key != 17) { return false; }

		Sound.SetEf(3, 0);
		Applet.postScreenBack();
		return true;
	}
}
