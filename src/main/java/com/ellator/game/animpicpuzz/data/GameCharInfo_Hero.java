/*
 * Holds the player's diamonds, coins, tickets, usage counters and per-slot item counts, with a new
 * player's values set by init. SaveData and LoadData stream the fields through ClbRms in one fixed
 * order into a record the caller has already opened, so both must change together. coinStage and
 * key_change_tick are not streamed. The Add methods for diamonds, coins, tickets and spins floor
 * the total at zero, item adds clamp to 0..127, and the other counters and every Set method store
 * the value as given.
 */
package com.ellator.game.animpicpuzz.data;

import com.ellator.game.animpicpuzz.lib.ClbRms;

/**
 * The player's goods and counters. Saved with slot 3 (Applet.SaveFile(3,..)) into the record the
 * caller opened, and in SavedGameData's hero_info list (same order as SaveData below).
 */
public class GameCharInfo_Hero {

	public static final int PRE_ITEM_MAXNUM = 3;
	public static final int ANIM_ITEM_MAXNUM = 5;

	int diaCnt;
	int coinCnt;
	int ticketCnt;
	int coinStage;			// coins earned in the current stage, not saved
	long animalCnt;
	int preItemUseCnt;
	int gameItemUseCnt;
	int spinCnt;
	byte dailyFreeSpin;
	long dailySpinTime;
	byte[] preItemCnt = new byte[PRE_ITEM_MAXNUM];
	byte[] animItemCnt = new byte[ANIM_ITEM_MAXNUM];

	/** UI bounce timer, set to 15 when the keys change */
	public int key_change_tick;

	public GameCharInfo_Hero()
	{
		init();
	}

	/** values of a new player */
	public void init()
	{
		diaCnt = 5;
		coinCnt = 500;
		// Starting at TICKET_BASE_MAXNUM means FreeCharge.GetState finds the tickets full and
		// starts no charging timer for a new player.
		ticketCnt = CharacterManager.TICKET_BASE_MAXNUM;
		coinStage = 0;
		animalCnt = 0;
		preItemUseCnt = 0;
		gameItemUseCnt = 0;
		spinCnt = 0;
		dailyFreeSpin = 0;
		dailySpinTime = 0;
		// Each of the 3 pre-game and 5 in-game items starts with one.
		for(int i=0;i<PRE_ITEM_MAXNUM;i++) preItemCnt[i] = 1;
		for(int i=0;i<ANIM_ITEM_MAXNUM;i++) animItemCnt[i] = 1;
		key_change_tick = 0;
	}

	/**
	 * Always returns 1; writes at the caller's current position in the open record.
	 */
	public int SaveData(int a, int b)
	{
		ClbRms.writeInt(diaCnt);
		ClbRms.writeInt(coinCnt);
		ClbRms.writeInt(ticketCnt);
		ClbRms.writeLong(animalCnt);
		ClbRms.writeInt(preItemUseCnt);
		ClbRms.writeInt(gameItemUseCnt);
		ClbRms.writeInt(spinCnt);
		// The byte field is written as an int; LoadData reads an int and casts it back.
		ClbRms.writeInt(dailyFreeSpin);
		ClbRms.writeLong(dailySpinTime);
		ClbRms.writeByteArray(preItemCnt, 0, PRE_ITEM_MAXNUM);
		ClbRms.writeByteArray(animItemCnt, 0, ANIM_ITEM_MAXNUM);
		return 1;
	}

	/**
	 * Reads in exactly the order SaveData writes; a mismatch would shift every later value.
	 */
	public int LoadData(int a, int b)
	{
		diaCnt = ClbRms.readInt();
		coinCnt = ClbRms.readInt();
		ticketCnt = ClbRms.readInt();
		animalCnt = ClbRms.readLong();
		preItemUseCnt = ClbRms.readInt();
		gameItemUseCnt = ClbRms.readInt();
		spinCnt = ClbRms.readInt();
		dailyFreeSpin = (byte) ClbRms.readInt();
		dailySpinTime = ClbRms.readLong();
		ClbRms.readByteArray(preItemCnt, 0, PRE_ITEM_MAXNUM);
		ClbRms.readByteArray(animItemCnt, 0, ANIM_ITEM_MAXNUM);
		return 1;
	}

	public int GetDiaCnt() { return diaCnt; }
	public void SetDiaCnt(int v) { diaCnt = v; }
	/**
	 * Example: diaCnt 3 and AddDiaCnt(-5) gives max(0, -2) = 0.
	 */
	public void AddDiaCnt(int d) { diaCnt = Math.max(0, diaCnt + d); }

	public int GetCoinCnt() { return coinCnt; }
	public void SetCoinCnt(int v) { coinCnt = v; }
	public void AddCoinCnt(int d) { coinCnt = Math.max(0, coinCnt + d); }

	public int GetTicketCnt() { return ticketCnt; }
	public void SetTicketCnt(int v) { ticketCnt = v; }
	public void AddTicketCnt(int d) { ticketCnt = Math.max(0, ticketCnt + d); }

	/** kind 0 = diamonds, 1 = coins */
	public boolean CheckHasDiaCoin(int kind, int amount)
	{
		// Any kind other than 0 checks coins.
		return (kind == 0 ? diaCnt : coinCnt) >= amount;
	}

	public void ApplyUseDiaCoin(int kind, int amount)
	{
		// No balance check here; callers ask CheckHasDiaCoin first, otherwise an overdraw just
		// floors at 0.
		if(kind == 0) AddDiaCnt(-amount);
		else AddCoinCnt(-amount);
	}

	public int GetCoinStage() { return coinStage; }
	public void SetCoinStage(int v) { coinStage = v; }
	public void AddCoinStage(int d) { coinStage += d; }

	public long GetAnimalCnt() { return animalCnt; }
	public void SetAnimalCnt(long v) { animalCnt = v; }
	/**
	 * Takes an int step but accumulates in a long.
	 */
	public void AddAnimalCnt(int d) { animalCnt += d; }

	public int GetPreItemUseCnt() { return preItemUseCnt; }
	public void SetPreItemUseCnt(int v) { preItemUseCnt = v; }
	public void AddPreItemUseCnt(int d) { preItemUseCnt += d; }

	public int GetGameItemUseCnt() { return gameItemUseCnt; }
	public void SetGameItemUseCnt(int v) { gameItemUseCnt = v; }
	public void AddGameItemUseCnt(int d) { gameItemUseCnt += d; }

	public int GetSpinCnt() { return spinCnt; }
	public void SetSpinCnt(int v) { spinCnt = v; }
	public void AddSpinCnt(int d) { spinCnt = Math.max(0, spinCnt + d); }

	public byte GetDailyFreeSpin() { return dailyFreeSpin; }
	public void SetDailyFreeSpin(byte v) { dailyFreeSpin = v; }

	public long GetDailySpinTime() { return dailySpinTime; }
	public void SetDailySpinTime(long v) { dailySpinTime = v; }

	/** item counts are bytes: kept within 0..127 */
	static byte Clamp(int v) { return (byte) (v < 0 ? 0 : (v > 127 ? 127 : v)); }

	public byte GetPreItemCnt(int i) { return preItemCnt[i]; }
	public void SetPreItemCnt(int i, byte v) { preItemCnt[i] = v; }
	/**
	 * Example: a count of 120 plus 10 is 130, which Clamp cuts to 127. i must be 0..2 here and
	 * 0..4 for animItemCnt.
	 */
	public void AddPreItemCnt(int i, int d) { preItemCnt[i] = Clamp(preItemCnt[i] + d); }

	public byte GetAnimItemCnt(int i) { return animItemCnt[i]; }
	public void SetAnimItemCnt(int i, byte v) { animItemCnt[i] = v; }
	public void AddAnimItemCnt(int i, int d) { animItemCnt[i] = Clamp(animItemCnt[i] + d); }
}
