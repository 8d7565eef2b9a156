package com.ellator.game.animpicpuzz.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.lib.ClbRms;
import com.ellator.game.animpicpuzz.lib.ClbUtil;

/**
 * Free ticket charging timer. While the hero holds fewer than 5 tickets the state is 1 (charging)
 * and timeCnt is the time (ms) the next ticket arrives; SkillBox.FreeChargingApply adds the
 * tickets that came due. With 5 tickets the state is 0. State and time are kept in the RMS
 * record "fcg". Every GetState() call brings the timer up to date.
 */
public class FreeCharge {
	public static final int STATE_FULL		= 0;
	public static final int STATE_CHARGING	= 1;

	int state;
	long timeCnt;
	boolean bLoad;

	public void ChangeState(int s) {
		Load();
		state = s;
		if (state == STATE_CHARGING)
			timeCnt = Applet.skillBox.FreeChargingTime();
		Save();
	}

	public int GetState() {
		Load();
		int cnt = CharacterManager.defaultHeroData.GetTicketCnt();

		if (state != STATE_CHARGING) {
			if (cnt < CharacterManager.TICKET_BASE_MAXNUM)
				ChangeState(STATE_CHARGING);
		}
		else if (cnt >= CharacterManager.TICKET_BASE_MAXNUM) {
			ChangeState(STATE_FULL);
		}
		else if (ClbUtil.CurrentTimeMs() >= timeCnt) {
			// 충전시간이 지난 만큼 티켓 지급 후 다음 충전 시작
			Applet.skillBox.FreeChargingApply();
			Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
			ChangeState(CharacterManager.defaultHeroData.GetTicketCnt() < CharacterManager.TICKET_BASE_MAXNUM ? STATE_CHARGING : STATE_FULL);
		}
		return state;
	}

	public long GetTimeCnt() {
		Load();
		return timeCnt;
	}

	void Load() {
		if (bLoad) return;
		bLoad = true;
		if (ClbRms.open("fcg", false, 20)) {
			state = ClbRms.readInt();
			timeCnt = ClbRms.readLong();
		}
		ClbRms.close();
	}

	void Save() {
		ClbRms.open("fcg", true, 20);
		ClbRms.writeInt(state);
		ClbRms.writeLong(timeCnt);
		ClbRms.close();
	}
}
