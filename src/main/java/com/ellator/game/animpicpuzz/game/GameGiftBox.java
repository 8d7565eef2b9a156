package com.ellator.game.animpicpuzz.game;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.lib.ClbRms;
import com.ellator.game.animpicpuzz.stub.GiftServer;

/**
 * One gift list of the message box. A gift is (from, kind, param, value): from indexes
 * View_MessageBox.giftFromString, the rest is an M_Compensation. Gifts waiting on the server
 * (GiftServer, box id) are counted by GetListServerCnt and moved into the list by ReceiveServer.
 * The list is kept in the RMS record "gift"+box.
 */
public class GameGiftBox {
	public static String[] GIFT_CAT_KIND_STR;

	public static final int LIST_MAXNUM = 100;

	int box;
	boolean bLoad;
	int listCnt;
	public int[] from	= new int[LIST_MAXNUM];
	public int[] kind	= new int[LIST_MAXNUM];
	public int[] param	= new int[LIST_MAXNUM];
	public int[] value	= new int[LIST_MAXNUM];

	public GameGiftBox(int box) {
		this.box = box;
	}

	public int GetListCnt() {
		Load();
		return listCnt;
	}

	public int GetListServerCnt() {
		return GiftServer.count(box);
	}

	/** Moves the gifts waiting on the server into the list. */
	public void ReceiveServer() {
		Load();
		if (GetListServerCnt() > LIST_MAXNUM - listCnt) return;
		int[][] list = GiftServer.fetch(box);
		for (int i = 0; i < list.length && listCnt < LIST_MAXNUM; i++) {
			from[listCnt] = list[i][0];
			kind[listCnt] = list[i][1];
			param[listCnt] = list[i][2];
			value[listCnt] = list[i][3];
			listCnt++;
		}
		if (list.length > 0) Save();
	}

	/** Gift i goes to the reward display (which applies it) and leaves the list. */
	public void Receive(int i) {
		if (i < 0 || i >= GetListCnt()) return;
		Applet.compBox.SetComp(kind[i], param[i], value[i]);
		Remove(i);
		Save();
		Applet.changeNextScreenDirect(19, 1, 0, 0);
	}

	/** Every gift is applied at once, each with its own notice. */
	public void ReceiveAll() {
		for (int i = 0; i < GetListCnt(); i++) {
			Applet.tempCompensation.Set(kind[i], param[i], value[i]);
			Applet.tempCompensation.Apply();
		}
		listCnt = 0;
		Save();
	}

	void Remove(int i) {
		for (; i < listCnt - 1; i++) {
			from[i] = from[i + 1];
			kind[i] = kind[i + 1];
			param[i] = param[i + 1];
			value[i] = value[i + 1];
		}
		listCnt--;
	}

	void Load() {
		if (bLoad) return;
		bLoad = true;
		if (ClbRms.open("gift" + box, false, 2000)) {
			listCnt = ClbRms.readInt();
			ClbRms.readIntArray(from, 0, listCnt);
			ClbRms.readIntArray(kind, 0, listCnt);
			ClbRms.readIntArray(param, 0, listCnt);
			ClbRms.readIntArray(value, 0, listCnt);
		}
		ClbRms.close();
	}

	void Save() {
		ClbRms.open("gift" + box, true, 2000);
		ClbRms.writeInt(listCnt);
		ClbRms.writeIntArray(from, 0, listCnt);
		ClbRms.writeIntArray(kind, 0, listCnt);
		ClbRms.writeIntArray(param, 0, listCnt);
		ClbRms.writeIntArray(value, 0, listCnt);
		ClbRms.close();
	}
}
