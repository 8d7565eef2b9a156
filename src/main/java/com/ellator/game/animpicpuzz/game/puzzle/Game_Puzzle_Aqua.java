package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.ClbRms;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;

public class Game_Puzzle_Aqua implements GameInterface
{
	//=====================================================
	// Constant
	//=====================================================
	public static final int ROWS_NUM = 8;
	public static final int COLS_NUM = 8;
	public static final int ROWS_HALF_NUM = 4;
	public static final int COLS_HALF_NUM = 4;

	public static final int BLOCK_WIDTH = 90;
	public static final int BLOCK_HEIGHT = 90;
	public static final int BLOCK_HALF_WIDTH = (BLOCK_WIDTH >> 1);
	public static final int BLOCK_HALF_HEIGHT = (BLOCK_HEIGHT >> 1);
	public static final int BLOCK_MAXNUM = (ROWS_NUM * COLS_NUM);

	public static final int MATCH_BLOCKS_MAXNUM = 64;
	public static final int FLOAT_BLOCK_MAXNUM = 64;
	public static final int VARIOUS_BLOCKS_MAXNUM = 10;
	public static final int MATCH_COUNT_MAXNUM = 10;

	public static final int MATCH_BLOCK_LIMIT = 3;
	public static final int MATCH_BLOCK_SPECIAL = 4;

	public static final int ENEMY_TURN_CNT = 3;
	public static final int JEWEL_TO_FLOWER_CNT = 5;
	public static final int SAME_TO_FLOWER_MAXNUM = 7;

	//----------------------------------------------------------------------------------------------
	//> 동물 표정 / 움직임
	//----------------------------------------------------------------------------------------------
	public static final int ANIMAL_FACE_NORMAL = 0;
	/**
	 * SURPRISE, EYE and DEAD share index 2, so only three distinct faces exist, matching
	 * ANIMAL_FACE_MAXNUM.
	 */
	public static final int ANIMAL_FACE_SLEEP = 1;
	public static final int ANIMAL_FACE_SURPRISE = 2;
	public static final int ANIMAL_FACE_EYE = 2;
	public static final int ANIMAL_FACE_DEAD = 2;
	public static final int ANIMAL_FACE_MAXNUM = 3;

	public static final int ANIMAL_MOVE_NONE = 0;
	public static final int ANIMAL_MOVE_UP = 1;
	public static final int ANIMAL_MOVE_DOWN = 2;


	//----------------------------------------------------------------------------------------------
	//> Process Condition
	//----------------------------------------------------------------------------------------------
	public static final int PROC_IDLE = 0;
	public static final int PROC_SWAPPING = 1;
	public static final int PROC_TESTING = 2;		// 블록 검사.
	public static final int PROC_SWAPPING_BACK = 3;	// 자동 되돌리기...
	public static final int PROC_BLK_ERASE = 4;		// 조건이 성립된 블록들 부터 제거.
	public static final int PROC_FALL = 5;			// 조건이 성립되어 지워진 블록 이후 블록 낙하.
	public static final int PROC_ITEM_READY = 6;	// 슈퍼아이템을 사용하는 상태.
	public static final int PROC_ITEM_APPLY = 7;	// 슈퍼아이템이 사용된 상태.
	public static final int PROC_NO_MATCH = 8;		// 대상이 없다면..
	public static final int PROC_MISSION_CLEAR = 9;	// 미션 클리어... 아이템 남은것 
	public static final int PROC_MAXNUM = 10;

	public int procState;
	public int procStateBefore;
	public int procState_tick;
	public int procStep;

	//----------------------------------------------------------------------------------------------
	//>  체인 처리 상태. 
	//----------------------------------------------------------------------------------------------
	public static final int CHAIN_STATE_NONE = 0;
	public static final int CHAIN_STATE_CONTINUE = 1;		//> 연쇄가 곧바로 이어지는 상태.

	//----------------------------------------------------------------------------------------------
	//> Block Kind
	//----------------------------------------------------------------------------------------------
	public static final byte BLK_KIND_NORMAL1 = (0+0);
	public static final byte BLK_KIND_NORMAL2 = (0+1);
	public static final byte BLK_KIND_NORMAL3 = (0+2);
	public static final byte BLK_KIND_NORMAL4 = (0+3);
	public static final byte BLK_KIND_NORMAL5 = (0+4);
	public static final byte BLK_KIND_NORMAL6 = (0+5);

	public static final byte BLK_KIND_NORMAL_ENEMY = (0+6);
	/**
	 * Kinds below this bound (0 to 6, enemy included) are ordinary animal blocks; it equals
	 * BLK_KIND_FLOWER, so flower, jewel and box are the kinds at or above it.
	 */
	public static final byte BLK_KIND_NORMAL_MAXNUM = (0+7);

	public static final byte BLK_KIND_FLOWER = (0+7);
	public static final byte BLK_KIND_JEWEL = (0+8);
	public static final byte BLK_KIND_BOX = (0+9);
	public static final byte BLK_KIND_TOTAL_MAXNUM = (0+10);




	//----------------------------------------------------------------------------------------------
	//>  블록의 특수 기능. 
	//----------------------------------------------------------------------------------------------
	public static final byte BLK_SPECIAL_NONE = 0;
	public static final byte BLK_SPECIAL_HORZ = 1;
	public static final byte BLK_SPECIAL_VIRT = 2;
	public static final byte BLK_SPECIAL_CROSS = 3;
	public static final byte BLK_SPECIAL_LIGHTING = 4;
	public static final byte BLK_SPECIAL_BOMB = 5;
	public static final byte BLK_SPECIAL_MAXNUM = 6;

	//----------------------------------------------------------------------------------------------
	//>  블록의 현재 상태. 
	//----------------------------------------------------------------------------------------------
	public static final int BLK_STATE_NORMAL = 0;			//> 일반 상태...
	public static final int BLK_STATE_SHRINK = 1;			//> 축소 상태...........
	public static final int BLK_STATE_EXPAND = 2;			//> 확장 상태...........
	public static final int BLK_STATE_SHINE = 3;			//> 반짝거리는 상태. 
	public static final int BLK_STATE_RESET_MOVE = 4;		//> 중앙으로 되돌리기 이동하는 상태.
	public static final int BLK_STATE_IDLE_ANI = 5;			//> 멀뚱 멀뚱 거리는 상태...
	public static final int BLK_STATE_DISAPPEAR = 6;		//> 사라지는 상태...
	public static final int BLK_STATE_DISAPPEAR_BOX = 7;	//> 상자 깨지는 상태.
	public static final int BLK_STATE_BOMB = 8;				//> 폭발 상태.
	public static final int BLK_STATE_DIS_WAIT = 9;			//> 지워지는 대기 상태.
	public static final int BLK_STATE_MAXNUM = 10;

	public static final int BLK_STATE_NORMAL_MAXNUM = 6;

	//----------------------------------------------------------------------------------------------
	//>  떨어지는 블록의 상태. 
	//----------------------------------------------------------------------------------------------
	public static final int FLOAT_BLK_STATE_FALL = 0;
	public static final int FLOAT_BLK_STATE_LAND = 1;

	//----------------------------------------------------------------------------------------------
	//>  매치된 블록의 상태. 
	//----------------------------------------------------------------------------------------------
	public static final int MATCH_BLK_STATE_NONE = 0;
	public static final int MATCH_BLK_STATE_READY = 1;
	public static final int MATCH_BLK_STATE_MOVE = 2;
	public static final int MATCH_BLK_STATE_DISAPPEAR = 3;
	public static final int MATCH_BLK_STATE_MAXNUM = 4;

	//----------------------------------------------------------------------------------------------
	//>  점수. 
	//----------------------------------------------------------------------------------------------
	public static final int BLOCK_SCORE_COMBO = 20;
	public static final int BLOCK_SCORE_BASE_3 = 20;
	public static final int BLOCK_SCORE_OVER_INC = 40;

	public static final int SPECIAL_BLOCKS_MAXNUM = 10;

	//----------------------------------------------------------------------------------------------
	//>  아이템 관련 상수 Block 
	//----------------------------------------------------------------------------------------------
	public static final int ITEM_KIND_SAME_BLOCK = 20;
	public static final int ITEM_KIND_TRAPS_ERASE = 21;
	public static final int ITEM_KIND_ERASE_BLOCK = 22;
	public static final int ITEM_KIND_CHANGE_BLOCKS = 23;

	public static final int MATCH_COMBO_GIFT_LIMIT = 2;

	//> 새로 추가된 라인의 블록 갯수.
	private int newBlockCnt;
	
	
	public int GetNewBlockCnt()
	{
		// The field holds an encoded value; always read and write it through these accessors,
		// since the raw int is not the count.
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, newBlockCnt);
	}
	
	public void SetNewBlockCnt(int v)
	{
		newBlockCnt = ClbUtil.PackValueCipher(Applet.testValue, v);
	}
	
	/**
	 * Adds a signed delta and clamps at zero, so removing more than is left yields 0, never a
	 * negative count.
	 */
	public void AddNewBlockCnt(int v)	// 플러스면 증가, 마이너스면 감소 
	{
		int value = GetNewBlockCnt() + v;
		if(value < 0) value = 0;
		SetNewBlockCnt(value);
	}
	
	
	/**
	 * Stored encoded like newBlockCnt; use only the accessors below.
	 */
	private int deleteBackBlockCnt;
	public int GetDeleteBackBlockCnt()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, deleteBackBlockCnt);
	}
	
	public void SetDeleteBackBlockCnt(int v)
	{
		deleteBackBlockCnt = ClbUtil.PackValueCipher(Applet.testValue, v);
	}
	
	public void AddDeleteBackBlockCnt(int v)	// 플러스면 증가, 마이너스면 감소 
	{
		// Clamped at zero the same way as AddNewBlockCnt.
		int value = GetDeleteBackBlockCnt() + v;
		if(value < 0) value = 0;
		SetDeleteBackBlockCnt(value);
	}
	
	
	public int superMode;			//> 0이 아니면 슈퍼아이템이 가동되는 상태.
	public int level;	//> 현재 스테이지 레벨.
	public int maxComboCnt;

	static final int STICK_BIT_NONE = 0;
	/**
	 * Single bits N=1, L=2, S=4, R=8; the values below are their ORs, e.g. LRN = 8|2|1 = 11.
	 */
	static final int STICK_BIT_N =	1;	//001
	static final int STICK_BIT_L =	2;	//010
	static final int STICK_BIT_LN =	3;	//011
	static final int STICK_BIT_R =	8;	//1000
	static final int STICK_BIT_RN =	9;	//1001
	static final int STICK_BIT_LR =	10;	//1010
	static final int STICK_BIT_LRN = 11;	//1011

	static final int STICK_BIT_S =	4;	//100
	static final int STICK_BIT_NS = 5;	//101
	static final int STICK_BIT_LS = 6;	//110
	static final int STICK_BIT_NSL = 7;	//111

	static final int STICK_BIT_RS =	12;	//1100
	static final int STICK_BIT_NSR =	13;	//1101
	static final int STICK_BIT_NSLR =	15;	//1111

	static final int STICK_BIT_LRS =	14;	//1110


	//> 블록의 연결 방향 계산을 위한 값.
	static final int STICK_C = 4;		//> 중심...
	static final int STICK_L = 3;		//> 좌측...
	static final int STICK_R = 5;		//> 우측..
	static final int STICK_T = 1;		//> 위..
	static final int STICK_B = 7;		//> 아래..

	static final int STICK_LT = 0;
	static final int STICK_RT = 2;
	static final int STICK_LB = 6;
	static final int STICK_RB = 8;

	static final int STICK_VIRT_C = 10;		//> 중심...
	static final int STICK_VIRT_T = 9;		//> 위..
	static final int STICK_VIRT_B = 11;		//> 아래..

	static final int STICK_HORZ_C = 13;		//> 중심...
	static final int STICK_HORZ_L = 12;		//> 좌측..
	static final int STICK_HORZ_R = 14;		//> 우측..

	static final int STICK_ONE = 15;
	
	static final int STICK_CORNER_LT = 17;
	static final int STICK_CORNER_RT = 16;
	static final int STICK_CORNER_LB = 19;
	static final int STICK_CORNER_RB = 18;

	static final int STICK_CORNER_LRT = 20;
	static final int STICK_CORNER_LRB = 21;
	static final int STICK_CORNER_LTB = 22;
	static final int STICK_CORNER_RTB = 23;

	//> 테스팅 검사용 블록.
	public PuzzleBlk curSelBlock = new PuzzleBlk();
	public CheckBlock checkDrag = new CheckBlock();
	public CheckBlock checkFall = new CheckBlock();
	
	//> 선택한 블록과 스왑한 블록의 정보를 저장한다.
	public PuzzleBlk storeBlock = new PuzzleBlk();

	//> 스왑...되었던 블록의 정보를 저장해 놓는다.
	public PuzzleBlk tempBlock = new PuzzleBlk();
	public FloatBlk tempFloatBlk = new FloatBlk();

	//> 좌표 계산....
	public int block_sx;		//> 첫 블록(좌측 하단)의 중심 좌표.
	public int block_sy;
	public int board_cx;
	public int board_cy;

	//> 내부에서 사용하는 지역 변수 정의.
	public int fallCnt;		//> 낙하시킬 블록의 갯수.
	public int matchBlockCnt;	//> 조건이 맞은 블록의 수.
	public int swapDir;	//> 스왑의 진행 방향.
	public int swapBlock_1;
	public int swapBlock_2;

	public int ex, ey, sx, sy;

	//> 현재 터치 변호.
	public int lastRelaseCursor;
	public int dragSignTick;
	public boolean bTouch;
	public int clickBox;

	//> 회전 시작을 알린다.
	public boolean bTurnOn;
	
	public int idleTick;

	public int[] newBlockSame = new int[2];
	public byte[] newBlockArray = new byte[20];
	public int newBlockArrayMax;
	public ItemManager itemManager = new ItemManager();

	//> 콤보 카운트...
	public int chainCnt;
	public int comboCnt;
	public int chainState;	
	public int chainStateTick;

	//> 블록 처리에 필요한 변수들 정의.
	public int blkEx_trap;
	public int blkEx_box;
	public int blkEx_ice;

	public int blkExStack_trap;		//> 여기서 켜진 숫자 처리...
	public int blkExStack_box;		//> 여기서 켜진 숫자 처리...
	public int blkExStack_ice;		//> 여기서 켜진 숫자 처리...

	public int blkExCnt_trap;		//> 여기서 켜진 숫자 처리...
	public int blkExCnt_box;		//> 여기서 켜진 숫자 처리...
	public int blkExCnt_ice;		//> 여기서 켜진 숫자 처리...

	public int blkExMax_trap;		//> 여기서 켜진 숫자 처리...
	public int blkExMax_box;		//> 여기서 켜진 숫자 처리...
	public int blkExMax_ice;		//> 여기서 켜진 숫자 처리...

	public int cursor;
	public int cursor_x;
	public int cursor_y;

	//> 매치된 블록의 종류중..
	public int matchCount;	
	public int fallSaftyTick;
	public int cursor_before_x;
	public int cursor_before_y;
	public int cursorTick;

	public int between_new_fence;	// 미션으로 fence가 표시되지 못하면 일정시간 마다 생성되는 fence의 간격
	public int cur_between_new_fence;	// 미션으로 fence가 표시되지 못하면 일정시간 마다 생성되는 fence의 간격
	public int pattern_new_fence;	// 처음 스테이지 시작할 때 생성되는 fence

	public int turnScore;
	
	public int idleHelpIndex;
	public int idleHelpDir;
	public static final int IDLE_HELP_TICK = 120;
	public int floatNoMatchCnt;
	

	// 블록들을 초기화 해주기 위한 변수
	public int[] blkInitTrap;
	public int[] blkInitBack;
	public int[] blkInitBox;
	public int[] blkInitIce;
	public int[] blkInitFill;
	public int blkInitFillCnt;
	public int blkInitTrapCnt;
	public int blkInitBackCnt; 
	public int blkInitBoxCnt; 
	public int blkInitIceCnt; 

	//> 블럭들.
	public PuzzleBlk [] block;		//> 내부에서 사용하는 BLOCK의 갯수...
	public PuzzleBlk [] spareBlock;
	public MatchedBlockManager matchBlockManager = new MatchedBlockManager();
	public BlockPattern blockPattern= new BlockPattern();
	public BoardWater boardWater = new BoardWater();
	public MatchBlocks [] matchBlock;
	public int[] floatBlockLineCnt;
	public FloatBlk [][] floatBlockLine;
	public FloatBlk [] floatNoMatch;

	// 내부 처리를 위한 변수 
	public short[] newExBlock;
	public int[] newExBlockParam;
	public byte[] backBlocks;
	public short[] stickBlocks;
	public short[] stickBlockCorner;
	public int stickBlockCnt;
	byte[] stickDir = new byte[BLOCK_MAXNUM];
	public int[] strikeBlocks;

	public Game_Puzzle_Aqua()
	{
		int i;
		
		//> 블럭들.
		block = new PuzzleBlk [BLOCK_MAXNUM];		//> 내부에서 사용하는 BLOCK의 갯수...
		for(i=0;i<BLOCK_MAXNUM;i++)
		{
			block[i] = new PuzzleBlk();	
		}
		//> 블럭들.
		spareBlock = new PuzzleBlk [BLOCK_MAXNUM];		//> 내부에서 사용하는 BLOCK의 갯수...
		for(i=0;i<BLOCK_MAXNUM;i++)
		{
			spareBlock[i] = new PuzzleBlk();	
		}
		matchBlock = new MatchBlocks[MATCH_BLOCKS_MAXNUM];
		for(i=0;i<MATCH_BLOCKS_MAXNUM;i++)
		{
			matchBlock[i] = new MatchBlocks();	
		}

		floatBlockLineCnt = new int[ROWS_NUM];
		floatBlockLine = new FloatBlk[ROWS_NUM][];

		int j;
		for(i=0;i<ROWS_NUM;i++)
		{	
			// Each line gets ROWS_NUM + 5 = 13 slots, more than the 8 cells of a line.
			floatBlockLine[i] = new FloatBlk[ROWS_NUM + 5];
			for(j=0;j<ROWS_NUM + 5;j++)
			{
				floatBlockLine[i][j] =  new FloatBlk();
			}
		}


		floatNoMatch = new FloatBlk[FLOAT_BLOCK_MAXNUM];
		for(i=0;i<FLOAT_BLOCK_MAXNUM;i++)
		{
			floatNoMatch[i] = new FloatBlk();
		}


		//> 연결된 블럭들의 갯수...
		newExBlock = new short[BLOCK_MAXNUM];
		newExBlockParam = new int[BLOCK_MAXNUM];
		backBlocks = new byte[BLOCK_MAXNUM];
		stickBlocks = new short[BLOCK_MAXNUM];
		stickBlockCorner = new short[BLOCK_MAXNUM];

		//> 선형으로 연결된 블록들. Striked Block.
		strikeBlocks = new int[SPECIAL_BLOCKS_MAXNUM];
	}

	@SuppressWarnings("static-access")
	@Override
	public boolean SaveFile(int mode, int l, int stage)
	{
		boolean ret = true;
		// Only mode 6 touches storage: the file is opened for writing and closed at once, and the
		// open result is returned; other modes return true.
		if(mode == 6) // 상태를 저장하는 모드 #6
		{
			ret = ClbRms.open(cons.saveFileName[6], true, 20);		// open only write
			ClbRms.close();
		}

		return ret;
	}

	@SuppressWarnings("static-access")
	@Override
	public boolean LoadFile(int mode, int l, int stage)
	{
		boolean ret = true;
		// Returns false only when mode 6 fails to open its file; other modes always return true.
		if(mode == 6 )		// 상태를 불러오는 모드 #6
		{
			if(!ClbRms.open(cons.saveFileName[6], false, 20))
			{
				ret = false;
			}
			ClbRms.close();
		}
		return ret;
	}

	@SuppressWarnings("static-access")
	@Override
	public boolean DeleteFile(int mode, int l, int stage)
	{
		// Unlike save and load, any mode indexes the file name table directly.
		return ClbRms.Delete(cons.saveFileName[mode]);
	}

	@Override
	public boolean InitSetting(int l)
	{
		level = l;
		int i, j;

		checkDrag.Init(this);
		checkFall.Init(this);

		sx = 0;
		// The board is 8 * 90 = 720 pixels wide, starting at x 0.
		ex = ( sx + BLOCK_WIDTH * ROWS_NUM);

		// The bottom edge sits 120 pixels above the screen bottom and the board grows upward, so
		// ey = sy - 720 is the top edge.
		sy = Graph.lcd_h - 120;
		ey = (sy - BLOCK_HEIGHT * COLS_NUM);

		// Centre of the bottom-left block: (45, sy - 45).
		block_sx = (sx + BLOCK_HALF_WIDTH);
		block_sy = (sy - BLOCK_HALF_HEIGHT);

		board_cx = (sx + ex) >> 1;
		board_cy = (sy + ey) >> 1;

		lastRelaseCursor = -1;
		dragSignTick = 0;
		swapDir = -1;
		InitIdleHelp();

		// 기본 블록들을 초기화 해준다.
		InitData();

		for(i=0;i<ROWS_NUM;i++)
		{
			for(j=0;j<COLS_NUM;j++)
			{
				// Index is row*COLS_NUM + col with row 0 at the bottom; e.g. block 9 (row 1, col
				// 1) is centred at (135, sy - 135).
				block[i*COLS_NUM + j].SetXY(block_sx + BLOCK_WIDTH*j , block_sy - BLOCK_HEIGHT*i, i*COLS_NUM + j);
				// InitAll runs after SetXY for each block.
				block[i*COLS_NUM + j].InitAll();
			}
		}
		PrepareIdle();

		//> 아이템 매니저 객체 초기화.
		itemManager.Init();

		blockPattern.Init();
		
		boardWater.Init();
		
		int blockKindMax = GameData_Aqua.GetNewBlockKindMax();
		// Clamped so the colour count used below is between BLK_KIND_NORMAL5 (4) and
		// BLK_KIND_NORMAL6 (5).
		if(blockKindMax  < BLK_KIND_NORMAL5) blockKindMax = BLK_KIND_NORMAL5;
		else if(blockKindMax  > BLK_KIND_NORMAL6) blockKindMax = BLK_KIND_NORMAL6;

		//> 랜덤하게 색을 배정한다.
		for(i=0;i<BLOCK_MAXNUM;i++)
		{
			block[i].kind = (short) ClbUtil.Rand(blockKindMax);
		}

		SkipNoMatchBlock();

		InitCursor();

		// 기본 블록 종류를 두 개씩 추가하도록 한다 .
		
		for(i=0;i<blockKindMax ;i++)
		{
			// Each colour appears twice: entries 0..max-1 and max..2*max-1 both hold 0..max-1.
			newBlockArray[i] = newBlockArray[i+blockKindMax ] = (byte) i;
		}

		newBlockArrayMax = blockKindMax *2 ;

		// 미션중에 색깔이 미션으로 들어 있다면 새로 생성하는 블락에서 빠지지 않도록 한다 .
		for(i=0;i<GameMain.gameMission_aqua.GetMissionCnt();i++)
		{
			int kind = GameMain.gameMission_aqua.GetMissionKind(i);
			if(i >0 && kind <= BLK_KIND_NORMAL_ENEMY )
			{
				newBlockArray[newBlockArrayMax++] = (byte) (kind-1);
			}
		}

		ClbUtil.MixArray_Byte_NoInit(newBlockArray, 0,newBlockArrayMax,2);
		ClbUtil.MixArray_Byte_NoNaver(newBlockArray, 0,newBlockArrayMax);

		// Each layout list is applied only when its count is 1 to 59; 0 or 60 and above leaves
		// that layer untouched.
		if(blkInitBackCnt > 0 && blkInitBackCnt < 60)
		{
			for(int k=0;k<blkInitBackCnt;k++)
			{
				backBlocks[blkInitBack[k]] = 1;
			}
		}
		if(blkInitTrapCnt > 0 && blkInitTrapCnt < 60)
		{
			for(int k=0;k<blkInitTrapCnt;k++)
			{
				block[blkInitTrap[k]].fence = 1;
			}
		}
		
		if(blkInitIceCnt > 0 && blkInitIceCnt < 60)
		{
			for(int k=0;k<blkInitIceCnt;k++)
			{
				block[blkInitIce[k]].ice = 1;
			}
		}
		if(blkInitBoxCnt > 0 && blkInitBoxCnt < 60)
		{
			for(int k=0;k<blkInitBoxCnt;k++)
			{
				block[blkInitBox[k]].kind = (short)BLK_KIND_BOX;
			}
		}
		if(blkInitFillCnt > 0 && blkInitFillCnt < 60)
		{
			// Filled cells are marked in stickBlocks and given kind -5 before InitSetStickBlock
			// runs, so it sees the whole fill set.
			stickBlockCnt = blkInitFillCnt ;
			for(int k=0;k<blkInitFillCnt;k++)
			{
				stickBlocks[blkInitFill[k]] = 1;
				block[blkInitFill[k]].kind = (short)(-5);
			}

			InitSetStickBlock();
		}


		// Per-stage counters for trap, box and ice restart at zero on every InitSetting.
		blkExCnt_trap = 0;
		blkExCnt_box = 0;
		blkExCnt_ice = 0;
		blkExStack_trap = 0;
		blkExStack_box = 0;
		blkExStack_ice = 0;
		return true;
	}
	
	@Override
	public void Update()
	{
		UpdateGame();
	}
	
	@Override
	public void Paint()
	{
		PaintGame(GameMain.startMove);
	}

	@Override
	public void DrawEffect()
	{
		PaintEffect();
	}

	@Override
	public void TouchSetting(int p, int lastRelease)
	{
		// Registers one drag area covering the whole board: x sx..ex, y ey..sy, 720 by 720 pixels.
		// Each call takes the next slot in mTouchArea.
		TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea(0, sx, ey, ex - sx, sy - ey,0,0,0,0);
	}

	@Override
	public boolean TouchDrag(int x,int y)
	{
		// Drags and releases are ignored while bTouch is false; clicks are always passed on.
		if(!bTouch) return false;
		return CheckCursorDrag(x,y);
	}

	@Override
	public boolean TouchClick(int x,int y)
	{
		return CheckCursorTouch(x,y);
	}

	@Override
	public boolean TouchRelease(int x,int y)
	{
		if(!bTouch) return false;
		return true;
	}

	//-----------------------------------------------------------------------
	// GetProcState
	//-----------------------------------------------------------------------
	@Override
	public int GetProcState()
	{
		return procState;
	}
		
	@Override
	public void ChangeProcState(int state)
	{
		switch(state)
		{
		case PROC_IDLE:
			InitIdleHelp();
			PrepareIdle();
			
			// TurnUp runs once per arming of bTurnOn, then the flag is cleared.
			if(bTurnOn == true)
			{
				TurnUp();
				bTurnOn = false;
			}
			// Mission success is checked only outside super mode.
			if(superMode == 0)
			{
				int num = GameMain.gameMission_aqua.GetCheckMissionSuccess();
				if(num > 0)
				{
					// The return skips the state assignment at the end, so IDLE is not recorded
					// here; this call on GameMain.gamePuzzle_aqua sets the state to
					// PROC_MISSION_CLEAR instead.
					GameMain.gamePuzzle_aqua.ChangeProcState(PROC_MISSION_CLEAR);
					return;
				}
			}
			break;
			
		case PROC_SWAPPING_BACK:
			break;
			
		case PROC_NO_MATCH:
			InitIdleHelp();
			// 브리드할 종류가 없어 자동 스킵 
			for(int i=0;i<BLOCK_MAXNUM;i++)
			{
				block[i].init();

				spareBlock[i].init();
				
				if(block[i].kind >= BLK_KIND_NORMAL_MAXNUM) continue;
				if(block[i].fence != 0 ) continue;
				block[i].ChangeFace(ANIMAL_FACE_SURPRISE, 200);
			}
			Sound.SetEf(0, 1);
			break;
		case PROC_BLK_ERASE:
			break;
		case PROC_SWAPPING:
			break;
		case PROC_TESTING:
			break;
		case PROC_FALL:
			// Falling starts with no counted blocks and a fresh safety tick.
			fallCnt = 0;
			fallSaftyTick = 0;
			Sound.SetEf(8, 2);
			break;
			
		case PROC_MISSION_CLEAR:
			// Entering mission clear makes IDLE the remembered previous state.
			procStateBefore = PROC_IDLE;
			Sound.SetEf(6, 0);
	        // Track 53 starts on channel 102 only if it is not already playing there, so it is not
	        // restarted on repeat entries.
	        if(Sound.getCurPlayingIndex(102) != 53)
	        {
	        	Sound.play(53, 0, true, 102);
	        }
			break;
		}
		// Tick and step restart on every change, even when re-entering the same state.
		procState = state;
		procState_tick = 0;
		procStep = 0;
	}
}
