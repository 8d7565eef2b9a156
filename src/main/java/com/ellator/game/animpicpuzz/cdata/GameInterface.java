/*
 * Declares the calls GameMain makes on whichever puzzle board is active: saving, loading, deleting
 * and initial setup, resource loading and freeing by step, the per-frame process and step state,
 * drawing of the board, effects and tutorial, touch and key input, the chip and betting counters,
 * and the mission gauge counts.
 */
package com.ellator.game.animpicpuzz.cdata;

/**
 * One puzzle board (Game_Puzzle_Aqua, Game_Puzzle_Anim), driven by GameMain through curGame.
 */
public interface GameInterface {

	// 저장 / 초기화
	boolean SaveFile(int mode, int l, int stage);
	boolean LoadFile(int mode, int l, int stage);
	boolean DeleteFile(int mode, int l, int stage);
	boolean InitSetting(int l);

	// 리소스
	boolean LoadResource(int step);
	boolean FreeResource(int step);

	// 진행
	void GameStart();
	void Update();
	void UpdateProcState();
	int GetProcState();
	void ChangeProcState(int state);
	void SetStepState(int stage, int hellOn, int miniGageCnt);
	int GetStepState();

	// 그리기
	void Paint();
	void DrawEffect();
	void DrawTutorial(int sel, int keep, int frmCnt);

	// 입력
	void TouchSetting(int p, int lastRelease);
	boolean TouchDrag(int x, int y);
	boolean TouchClick(int x, int y);
	boolean TouchRelease(int x, int y);
	boolean InputProcess(int frame);
	int CheckButton(int key, int type);

	// 칩
	void SetCurChip_Game(long amount);
	void AddCurChip_Game(long amount);
	long GetCurChip_Game();
	void AddChipCount_Game(long delta);
	void SetChipCount_Game(long count);
	long GetChipCount_Game();
	void ApplyAddChipCount();
	void ApplyBettingUp();

	// 미션 게이지
	int GetMissionGageMaxCnt_Game();
	int GetMissionGageCnt_Game();
	void AddMissionGageCnt_Game(int delta);
	void SetMissionGageCnt_Game(short cnt);
}
