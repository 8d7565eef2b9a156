package com.ellator.game.animpicpuzz.data;

import com.ellator.game.animpicpuzz.lib.ClbRms;

/**
 * Per-install user number shown as the ID on the option screen. Made once at random and kept in
 * the RMS record "udt".
 */
public class UserData {
	long uniqueNum;

	public long GetUniqueNum() {
		if (uniqueNum == 0) {
			if (ClbRms.open("udt", false, 20))
				uniqueNum = ClbRms.readLong();
			ClbRms.close();

			if (uniqueNum <= 0) {
				// 10자리 번호
				uniqueNum = 1000000000L + (long)(Math.random() * 9000000000L);
				ClbRms.open("udt", true, 20);
				ClbRms.writeLong(uniqueNum);
				ClbRms.close();
			}
		}
		return uniqueNum;
	}
}
