package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.game.SkillBox;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;

public class Game_Puzzle_Aqua implements GameInterface
{
	/**
	 * Bounds for the line effects: sx to ex across, ey is the upper limit and sy the lower one.
	 */
	public int ex;
	public int ey;
	public int sx;
	public int sy;

	// 필드 기본정보
	public int cursor;//현제 캐릭터가 있는 위치
	/**
	 * The 8x8 board, indexed row * 8 + column.
	 */
	public PuzzleBlk[] block = new PuzzleBlk[64];
	public short[] stickBlocks; // 필드에 위치한 스틱 소유자 리스트(스틱 소유 한 후 스틱 번호를 셋팅)

	public int floatNoMatchCnt;
	public PuzzleBlk[] spareBlock;
	public FloatBlk[] floatNoMatch;

	public CheckBlock checkFall = new CheckBlock();

	
	public ItemManager itemManager = new ItemManager();
	
	public void DrawArrowBombLine_Right(int sx, int sy, int frm, PixelOp op)
	{
		int xx = sx;
		for (; xx < ex; xx += 260)
		{
			// The operator order is (frm % 4) >> 1, so the flip changes every two frames: frames
			// 0-1 use one, frames 2-3 the other. af rises with frm / 2 and stays at 3 from frame 6
			// on.
			if (frm % 4 >> 1 == 0)
			{
				int af = (frm / 2 < 3 ? frm / 2 : 3);  //0,1,2,3-fix
				Graph.DrawImage(GameMain.imgBlkEff_Line, xx, sy, 0, af, 0, 0, 1, 0, op);
			}
			else
			{
				int af = (frm / 2 < 3 ? frm / 2 : 3);  //0,1,2,3-fix
				Graph.DrawImage(GameMain.imgBlkEff_Line, xx, sy, 0, af, 0, 0, 1, 2, op);
			}
		}
	}

	//
	public void DrawArrowBombLine_Left(int sx, int sy, int frm, PixelOp op)
	{
		int xx = sx;
		for (; xx > this.sx; xx -= 260)
		{
			if (frm % 4 >> 1 == 0)
			{
				int af = (frm / 2 < 3 ? frm / 2 : 3);  //0,1,2,3-fix
				Graph.DrawImage(GameMain.imgBlkEff_Line, xx, sy, 0, af, 0, 2, 1, 0, op);
			}
			else
			{
				int af = (frm / 2 < 3 ? frm / 2 : 3);  //0,1,2,3-fix
				Graph.DrawImage(GameMain.imgBlkEff_Line, xx, sy, 0, af, 0, 2, 1, 2, op);
			}
		}
	}

	//
	public void DrawArrowBombLine_Up(int sx, int sy, int frm, PixelOp op)
	{
		int yy = sy;
		if (frm % 4 >> 1 == 0)
		{
			for (; yy > this.ey; yy -= 260)
			{
				int af = (frm / 2 < 3 ? frm / 2 : 3);  //0,1,2,3-fix
				Graph.DrawImage(GameMain.imgBlkEff_Line, sx, yy, 0, af, 0, 2, 1, 3, op);
			}
		}
		else
		{
			for (; yy > this.ey; yy -= 259)
			{
				int af = (frm / 2 < 3 ? frm / 2 : 3);  //0,1,2,3-fix
				Graph.DrawImage(GameMain.imgBlkEff_Line, sx, yy, 0, af, 0, 0, 1, 5, op);
			}
		}
	}

	//
	public void DrawArrowBombLine_Down(int sx, int sy, int frm, PixelOp op)
	{
		int yy = sy;
		if (frm % 4 >> 1 == 0)
		{
			for (; yy < this.sy; yy += 260)
			{
				int af = (frm / 2 < 3 ? frm / 2 : 3);  //0,1,2,3-fix
				Graph.DrawImage(GameMain.imgBlkEff_Line, sx, yy, 0, af, 0, 0, 1, 3, op);
			}
		}
		else
		{
			for (; yy < this.sy; yy += 259)
			{
				int af = (frm / 2 < 3 ? frm / 2 : 3);  //0,1,2,3-fix
				Graph.DrawImage(GameMain.imgBlkEff_Line, sx, yy, 0, af, 0, 2, 1, 5, op);
			}
		}
	}

	//
	public void DrawArrowBombLine_Diagonal_11(int sx, int sy, int frm, PixelOp op)
	{
		int xx = sx;
		int yy = sy;
		// The 10-pixel margin lets a 183-pixel step still draw at the board edge. Both halves
		// start at the origin, so it is drawn twice.
		for (; xx > this.sx - 10 && yy > this.ey - 10; xx -= 183, yy -= 183)
		{
			if (frm % 4 >> 1 == 0)
			{
				int af = (frm / 2 < 3 ? frm / 2 : 3);  //0,1,2,3-fix
				Graph.DrawImageRotate(GameMain.imgBlkEff_Line, xx, yy, 0, af, 0, 2, 1, 45, 0, 0, op);
			}
			else
			{
				int af = (frm / 2 < 3 ? frm / 2 : 3);  //0,1,2,3-fix
				Graph.DrawImageRotate(GameMain.imgBlkEff_Line, xx, yy, 0, af, 0, 2, 1, 45, 2, 0, op);
			}
		}
		// the second half starts again from the origin
		xx = sx;
		yy = sy;
		for (; xx < this.ex + 10 && yy < this.sy + 10; xx += 183, yy += 183)
		{
			if (frm % 4 >> 1 == 0)
			{
				int af = (frm / 2 < 3 ? frm / 2 : 3);  //0,1,2,3-fix
				Graph.DrawImageRotate(GameMain.imgBlkEff_Line, xx, yy, 0, af, 0, 0, 1, 45, 0, 0, op);
			}
			else
			{
				int af = (frm / 2 < 3 ? frm / 2 : 3);  //0,1,2,3-fix
				Graph.DrawImageRotate(GameMain.imgBlkEff_Line, xx, yy, 0, af, 0, 0, 1, 45, 2, 0, op);
			}
		}
	}

	//
	public void DrawArrowBombLine_Diagonal_1(int sx, int sy, int frm, PixelOp op)
	{
		int xx = sx;
		int yy = sy;
		for (; xx < this.ex + 10 && yy > this.ey - 10; xx += 183, yy -= 183)
		{
			if (frm % 4 >> 1 == 0)
			{
				int af = (frm / 2 < 3 ? frm / 2 : 3);  //0,1,2,3-fix
				Graph.DrawImageRotate(GameMain.imgBlkEff_Line, xx, yy, 0, af, 0, 0, 1, 315, 0, 0, op);
			}
			else
			{
				int af = (frm / 2 < 3 ? frm / 2 : 3);  //0,1,2,3-fix
				Graph.DrawImageRotate(GameMain.imgBlkEff_Line, xx, yy, 0, af, 0, 0, 1, 315, 2, 0, op);
			}
		}

		// the second half starts again from the origin
		xx = sx;
		yy = sy;
		for (; xx > this.sx - 10 && yy < this.sy + 10; xx -= 183, yy += 183)
		{
			if (frm % 4 >> 1 == 0)
			{
				int af = (frm / 2 < 3 ? frm / 2 : 3);  //0,1,2,3-fix
				Graph.DrawImageRotate(GameMain.imgBlkEff_Line, xx, yy, 0, af, 0, 2, 1, 315, 0, 0, op);
			}
			else
			{
				int af = (frm / 2 < 3 ? frm / 2 : 3);  //0,1,2,3-fix
				Graph.DrawImageRotate(GameMain.imgBlkEff_Line, xx, yy, 0, af, 0, 2, 1, 315, 2, 0, op);
			}
		}
	}

	//
	public void DrawArrowBombLine_Bomb(int sx, int sy, int frm, PixelOp op)
	{
		int dx, af, wh;
		if (frm < 6)  //인트로효과- 라인이 퍼져나가는모습
		{
			dx = (5 - frm) * 25;
			wh = 100 - dx * 18 / 25;
			dx = 135 - dx;
		}
		else
		{
			// After the intro, dx pulses from -6 to 6: frm 8 gives size 106 and offset 141, and
			// frm 12 gives 94 and 129.
			dx = cons.ABS((frm % 8) - 4) * 3 - 6;
			wh = 100 + dx;
			dx = 135 + dx;
		}

		int af2 = 0;
		// af2 is 0 for frm % 8 of 0 or 1, and 3 to 5 for the rest.
		af = (frm % 8) >> 1;
		if (af > 0)
		{
			af--;
			af2 = af + 3;
		}

		Graph.DrawImageScale(GameMain.imgBlkEff_Line, sx, sy, 0, 4, 0, wh, wh, 1, 1, af2, 0, op);

		Graph.DrawImage(GameMain.imgBlockSpecialIcon, sx + dx, sy, 0, 5, 0, 1, 1, 0, op);
		Graph.DrawImage(GameMain.imgBlockSpecialIcon, sx - dx, sy, 0, 5, 0, 1, 1, 1, op);
		Graph.DrawImage(GameMain.imgBlockSpecialIcon, sx, sy - dx, 0, 5, 0, 1, 1, 5, op);
		Graph.DrawImage(GameMain.imgBlockSpecialIcon, sx, sy + dx, 0, 5, 0, 1, 1, 3, op);
	}

	public void PrepareIdle()
	{
		InitCursor();
	}

	//
	void CheckBlockItemApply(int sKind, int x)
	{
		// Cells at state 6 or above are skipped, and kinds below 0, 7 and 8 are never queued.
		if (block[x].state >= 6)
			return;

		if (block[x].kind >= 0 && block[x].kind != 8 && block[x].kind != 7)
			checkFall.checkBlockMatch[checkFall.checkBlockMatchCnt++] = (byte) x;
	}

	//
	void ItemApply_Horz(int x)
	{
		int nRow = 8;
		int mRow = x / nRow;
		for (int i = 0; i < nRow; i++)
			CheckBlockItemApply(x, mRow * nRow + i);
	}

	//
	void ItemApply_Virt(int x)
	{
		int nRow = 8;
		int nCol = x % nRow;
		for (int i = 0; i < nRow; i++)
			CheckBlockItemApply(x, i * nRow + nCol);
	}

	//
	void ItemApply_Diagonal_11(int x)
	{
		int nRow = 8;
		int mRow = x / nRow;
		int nCol = x % nRow;

		int i = nCol, ii = mRow;
		// First walks down-left, then up-right. The starting cell is queued by both walks.
		while (i >= 0 && ii < nRow)
		{
			CheckBlockItemApply(x, ii * nRow + i);

			i--;
			ii++;
		}

		i = nCol;
		ii = mRow;
		while (i < nRow && ii >= 0)
		{
			CheckBlockItemApply(x, ii * nRow + i);

			i++;
			ii--;
		}
	}

	//
	void ItemApply_Diagonal_1(int x)
	{
		int nRow = 8;
		int mRow = x / nRow;
		int nCol = x % nRow;

		int i = nCol, ii = mRow;
		// First walks down-right, then up-left. The starting cell is queued by both walks.
		while (i < nRow && ii < nRow)
		{
			CheckBlockItemApply(x, ii * nRow + i);

			i++;
			ii++;
		}

		i = nCol;
		ii = mRow;
		while (i >= 0 && ii >= 0)
		{
			CheckBlockItemApply(x, ii * nRow + i);

			i--;
			ii--;
		}
	}

	//
	void ItemApply_Bomb(int x)
	{
		int nRow = 8;
		int sHalf = 1;
		int mRow = x / nRow;
		int nCol = x % nRow;

		// A 3x3 area clipped to the board. Example: x = 0 queues 0, 1, 8 and 9.
		for (int i = mRow + sHalf; i >= mRow - sHalf; i--)
		{
			if (i < 0 || i >= nRow)
				continue;

			int y = i * nRow;
			for (int ii = nCol + sHalf; ii >= nCol - sHalf; ii--)
			{
				if (ii < 0 || ii >= nRow)
					continue;

				CheckBlockItemApply(x, y + ii);
			}
		}
	}

	//
	void ItemApply_SameBlock(int x, int tKind)
	{
		int nRow = 8;
		for (int i = 0; i < nRow * nRow; i++)
		{
			if (block[i].kind == tKind)
				CheckBlockItemApply(x, i);
		}
	}

	//
	public void ItemApply(int sKind, int x)
	{
		Sound.SetEf(24, 0);
		checkFall.checkBlockMatchCnt = 0;
		ClbUtil.memset(checkFall.checkBlockMatch, 0, (byte) 0, checkFall.checkBlockMatch.length);

		// Cases 20 and 22 read block[x] without this range test, so x must be 0..63 for them.
		if (x >= 0 && x < 64)
			SetBackBlockChange(x, 0);

		// line and bomb items clear blocks at once, the others are handed to itemManager
		switch (sKind)
		{
			case 1:
				ItemApply_Horz(x);
				SetMatchBlockApply(checkFall, -10, 1);
				break;

			case 2:
				ItemApply_Virt(x);
				SetMatchBlockApply(checkFall, -10, 1);
				break;

			case 3:
				// The cursor cell is queued by both passes, so it appears twice in
				// checkBlockMatch.
				ItemApply_Horz(x);
				ItemApply_Virt(x);
				SetMatchBlockApply(checkFall, -10, 1);
				break;

			case 4:
				itemManager.SetItem(sKind, x, 0);
				ChangeProcState(7);
				break;

			case 5:
				ItemApply_Bomb(x);
				SetMatchBlockApply(checkFall, -10, 1);
				break;

			case 20:
				itemManager.SetItem(sKind, x, block[x].kind);
				ChangeProcState(7);
				break;

			case 21:
				itemManager.SetItem(sKind, 0, 0);
				ChangeProcState(7);
				break;

			case 22:
				itemManager.SetItem(sKind, x, block[x].kind);
				ChangeProcState(7);
				break;

			case 23:
				itemManager.SetItem(sKind, cursor, Applet.gameItem.changeCursor);
				ChangeProcState(7);
				break;
		}

		GameMain.sceneControl_aqua.TraceBombCreate(2, 0);
	}

	//
	public int CheckGameItemOk()
	{
		switch (Applet.gameItem.GetCurSelect())
		{
			case 0:
				if (cursor < 0)
				{
					Applet.gameItem.noticeStr = SkillBox.playItem_notice[0];
					return 0;
				}
				break;

			case 1:
				if (cursor < 0)
				{
					Applet.gameItem.noticeStr = SkillBox.playItem_notice[0];
					return 0;
				}
				if (Applet.gameItem.changeCursor < 0)
				{
					Applet.gameItem.noticeStr = SkillBox.playItem_notice[1];
					return 0;
				}
				break;

			case 2:
				if (cursor < 0)
				{
					Applet.gameItem.noticeStr = SkillBox.playItem_notice[0];
					return 0;
				}
				break;

			case 3:
			{
				// Counts over GameMain.gamePuzzle_aqua, not this instance. Kind 6 or a fence
				// counts as a box target.
				int boxCount = 0;
				for (int i = 64 - 1; i >= 0; i--)
				{
					if (GameMain.gamePuzzle_aqua.block[i].kind == 6 || GameMain.gamePuzzle_aqua.block[i].fence > 0)
						boxCount++;
				}
				if (boxCount == 0)
				{
					Applet.gameItem.noticeStr = SkillBox.playItem_notice[2];
					return 0;
				}
				break;
			}
		}
		return 1;
	}

	//
	public void ReadyGameItem()
	{
		switch (Applet.gameItem.GetCurSelect())
		{
			case 0:
				if (cursor >= 0 && (stickBlocks[cursor] != 0 || block[cursor].kind == 8
						|| block[this.cursor].kind == 7 || block[this.cursor].kind == 9 || block[this.cursor].state >= 6))
				{
					CursorSelect(-1, -1);
				}
				break;

			case 1:
				if (cursor >= 0 && (stickBlocks[cursor] != 0 || block[cursor].kind == 9
						|| block[this.cursor].state >= 6))
				{
					CursorSelect(-1, -1);
				}
				// Reset on every selection, so a change target must be picked again.
				Applet.gameItem.changeCursor = -1;
				break;

			case 2:
				if (cursor >= 0 && (stickBlocks[cursor] != 0 || block[cursor].kind == 7
						|| block[this.cursor].kind == 9 || block[this.cursor].state >= 6))
				{
					CursorSelect(-1, -1);
				}
				break;
		}
	}

	void ApplyBackBlockAll()
	{
		checkFall.checkBlockMatchCnt = 0;
		ClbUtil.memset(checkFall.checkBlockMatch, 0, (byte) 0, checkFall.checkBlockMatch.length);

		for (int i = 0; i < 64; i++)
		{
			// Negative kinds pass this test too and are queued.
			if (block[i].kind < 7)
			{
				block[i].ChangeState(6);
				checkFall.checkBlockMatch[checkFall.checkBlockMatchCnt++] = (byte) i;
			}
		}

		SetMatchBlockApply(checkFall, -10, 0);
	}

	int CheckEraseBottom()
	{
		int nRow = 8;
		for (int i = 0; i < nRow; i++)
		{
			int a1 = 8 - 1;
			for (; a1 >= 0; a1--)
			{
				if (stickBlocks[a1 * nRow + i] == 0)
					break;
			}
		}
		return 0;
	}

	int CheckEraseJewelBlock()
	{
		int checkCnt = 0;
		for (int x = 0; x < 8; x++)
		{
			for (int y = 0; y < 8; y++)
			{
				int idx = y * 8 + x;
				// Scans column by column. Only an unstuck kind 7 or 8 at state 0 is started.
				if (stickBlocks[idx] == 0 && (block[idx].kind == 7 || block[idx].kind == 8)
						&& block[idx].state == 0)
				{
					block[idx].ChangeState(7);
					Sound.SetEf(24);
					checkCnt++;
				}
			}
		}
		return checkCnt;
	}

	// 매치 블록 주변에 상자가 있으면 깨준다
	int CheckBoxBombByBlockMatch()
	{
		int checkCnt = 0;
		// Reads checkFall.sameBombBlocks, so it must run after the match scan and EndCheck.
		for (int i = 0; i < checkFall.sameBombBlockCnt; i++)
		{
			int x = checkFall.sameBombBlocks[i];
			if (block[x].fence != 0 || block[x].ice != 0)
				continue;

			// The x % 8 checks stop a left or right neighbour from wrapping onto the next row. A
			// box next to two matched cells changes state only once, because state 8 fails the
			// state < 6 test the second time.
			if (x % 8 > 0)
			{
				if (block[x - 1].kind == 9 && block[x - 1].state < 6)
				{
					block[x - 1].ChangeState(8);
					checkCnt++;
				}
			}

			if (x % 8 < 7)
			{
				if (block[x + 1].kind == 9 && block[x + 1].state < 6)
				{
					block[x + 1].ChangeState(8);
					checkCnt++;
				}
			}

			if (x + 8 < 64)
			{
				if (block[x + 8].kind == 9 && block[x + 8].state < 6)
				{
					block[x + 8].ChangeState(8);
					checkCnt++;
				}
			}

			if (x - 8 >= 0)
			{
				if (block[x - 8].kind == 9 && block[x - 8].state < 6)
				{
					block[x - 8].ChangeState(8);
					checkCnt++;
				}
			}
		}
		return checkCnt;
	}

	// 매치 블록 주변에 적이 있으면 깨준다
	int CheckEnemyErasebByBlockMatch()
	{
		int checkCnt = 0;
		for (int i = 0; i < checkFall.sameBombBlockCnt; i++)
		{
			int x = checkFall.sameBombBlocks[i];
			if (block[x].fence != 0 || block[x].ice != 0)
				continue;

			if (x % 8 > 0)
			{
				if (block[x - 1].kind == 6 && block[x - 1].state < 6)
				{
					block[x - 1].ChangeState(8);
					checkCnt++;
				}
			}

			if (x % 8 < 7)
			{
				if (block[x + 1].kind == 6 && block[x + 1].state < 6)
				{
					block[x + 1].ChangeState(8);
					checkCnt++;
				}
			}

			if (x + 8 < 64)
			{
				if (block[x + 8].kind == 6 && block[x + 8].state < 6)
				{
					block[x + 8].ChangeState(8);
					checkCnt++;
				}
			}

			if (x - 8 >= 0)
			{
				if (block[x - 8].kind == 6 && block[x - 8].state < 6)
				{
					block[x - 8].ChangeState(8);
					checkCnt++;
				}
			}
		}
		return checkCnt;
	}

	//
	int FindBlockMatches_Draged()
	{
		checkFall.InitCheck();

		int checkCnt = 0;
		for (int x = 64 - 1; x >= 0; x--)
			checkCnt += checkFall.FindBlockMatches(x);

		checkFall.EndCheck();
		// Neighbour breaking runs only when the scan found a match.
		if (checkCnt > 0)
		{
			CheckEraseBottom();
			CheckBoxBombByBlockMatch();
			CheckEnemyErasebByBlockMatch();
		}
		return checkCnt;
	}

	//
	int FindBlockMatches_All()
	{
		checkFall.InitCheck();

		int checkCnt = 0;
		for (int x = 64 - 1; x >= 0; x--)
			checkCnt += checkFall.FindBlockMatches(x);

		checkFall.EndCheck();
		// Jewel erasing adds to the count, so jewels alone also trigger neighbour breaking.
		checkCnt += CheckEraseBottom();
		checkCnt += CheckEraseJewelBlock();
		if (checkCnt > 0)
		{
			CheckBoxBombByBlockMatch();
			CheckEnemyErasebByBlockMatch();
		}
		return checkCnt;
	}

	//
	int FindBlockMatches_Fast()
	{
		checkFall.InitCheck();

		int checkCnt = 0;
		// Unlike the other scans, there is no EndCheck here.
		for (int x = 64 - 1; x >= 0; x--)
			checkCnt += checkFall.FindBlockMatchesFast(x);
		return checkCnt;
	}

	//
	int FallingFast()
	{
		int checkCnt = 0;
		for (int x = 0; x < 8; x++)
		{
			int y = 0;
			while (y < 8)
			{
				if (block[y * 8 + x].kind < 0)
					break;
				y++;
			}

			if (y >= 8)
				continue;

			// l is the first empty row, and later non-empty cells are packed down to it in order.
			// Every row from l up is then either overwritten by a later move or refilled, so
			// source cells need no clearing. Example: kinds A, empty, B, then empties gives A, B
			// and six new blocks, and the method returns 6.
			int l = y++;
			while (y < 8)
			{
				if (block[y * 8 + x].kind >= 0)
					block[l++ * 8 + x].ChangeBlockDirect(block[y * 8 + x].kind, 0, 0);
				y++;
			}

			for (; l < 8; l++, checkCnt++)
				block[l * 8 + x].ChangeBlockDirect(GetNewBlock(), 0, 0);
		}
		return checkCnt;
	}

	// 무조건 파괴되지 않은 블록스킵
	void SkipNoMatchBlock()
	{
		int fallCnt = 0;
		// Repeats until a refilled board has no match, so the number of passes depends on what
		// GetNewBlock returns.
		do
		{
			fallCnt = FindBlockMatches_Fast();
			if (fallCnt > 0)
				FallingFast();
		} while (fallCnt > 0);
	}

	// 터지지 않았는데 모두같은 같이 왔다면 색을 변경해준다.
	int FindBlockMatches_NoMatch()
	{
		int checkCnt = 0;
		checkFall.InitCheck();
		floatNoMatchCnt = 0;
		for (int i = 64 - 1; i >= 0; i--)
			checkCnt += checkFall.FindBlockMatchesNoMatch(i);

		// Runs only when two or more blocks are held. If all of them share one kind, each one is
		// re-rolled with a 40% chance, so a re-roll can still give the same kind.
		if (floatNoMatchCnt > 1)
		{
			short kind = floatNoMatch[0].kind;
			int i = 1;
			for (; i < floatNoMatchCnt; i++)
			{
				if (floatNoMatch[i].kind != kind)
				{
					kind = -1;
					break;
				}
			}

			// 양쪽이 모두 같은 블록이라면 블록을 변화 또는 현재랜덤 블록
			if (kind >= 0)
			{
				for (int j = 0; j < floatNoMatchCnt; j++)
				{
					if (ClbUtil.Rand(100) < 40)
					{
						byte kindNum = GameData_Aqua.GetNewBlockKindMax();
						// Keeps the kind range at 5 or 6 whatever GetNewBlockKindMax returns.
						if (kindNum < 5)
						{
							kindNum = 5;
						}
						else if (kindNum > 6)
						{
							kindNum = 6;
						}
						floatNoMatch[j].kind = (short) ClbUtil.Rand(kindNum);
					}
				}
			}

			// Each mixer value is used as an index into floatNoMatch, so it must be below
			// floatNoMatchCnt. The spareBlock copy keeps the shuffle from reading slots it has
			// already overwritten. Both arrays need at least floatNoMatchCnt entries.
			byte[] mixer = new byte[floatNoMatchCnt];
			ClbUtil.MixArray_Byte(mixer, 0, mixer.length);
			for (int k = 0; k < floatNoMatchCnt; k++)
				spareBlock[k].ChangeBlockDirect(floatNoMatch[mixer[k]]);

			for (int k = 0; k < floatNoMatchCnt; k++)
				floatNoMatch[k].Set(spareBlock[k]);
		}
		return checkCnt;
	}
}
