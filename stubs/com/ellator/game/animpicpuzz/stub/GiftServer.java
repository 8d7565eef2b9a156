package com.ellator.game.animpicpuzz.stub;

// Stand-in for the game server's gift/message mailbox (the list the server would send to the
// message box, View_MessageBox). No server is contacted: box 0 (gifts) holds one welcome gift list
// that is handed out once per install, box 1 (friend gifts) stays empty since there are no friends.
// Whether the welcome list was delivered is kept in the app-private file "gift_server".

import android.content.Context;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.data.M_Compensation;

import java.io.File;

public class GiftServer {

	// one gift = { from (index into View_MessageBox.giftFromString), kind, param, value }
	static final int[][] WELCOME = {
		{0, M_Compensation.COMPENSATION_DIA,	0, 10},
		{0, M_Compensation.COMPENSATION_COIN,	0, 1000},
		{0, M_Compensation.COMPENSATION_TICKET,	0, 5},
	};
	static final String FILE = "gift_server";

	/** Gifts waiting on the server for the box (0 = gift, 1 = friend gift). */
	public static int count(int box) {
		if (box != 0) return 0;
		return new File(Applet.mainApp.getFilesDir(), FILE).exists() ? 0 : WELCOME.length;
	}

	/** Hands out the waiting gifts of the box; the server then counts them as delivered. */
	public static int[][] fetch(int box) {
		if (count(box) == 0) return new int[0][];
		try {
			Applet.mainApp.openFileOutput(FILE, Context.MODE_PRIVATE).close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return WELCOME;
	}
}
