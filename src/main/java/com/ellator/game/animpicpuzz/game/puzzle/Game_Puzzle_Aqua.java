package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.game.SkillBox;
import com.ellator.game.animpicpuzz.lib.ClbMath;
import com.ellator.game.animpicpuzz.lib.ClbRms;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.KeyAniManager;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;
import com.ellator.game.animpicpuzz.lib.stVector2;

/**
 * Match-three puzzle board of 64 blocks, driven one tick at a time by UpdateProcState; procState
 * picks the phase and procStep the sub-phase.
 *
 * Plays an 8x8 board stored row-major as index y*8+x. Row 0 is the bottom row on screen: its y
 * coordinate is sy (or block_sy), and rows go up by 90 px each.
 *
 * Board logic for the aqua puzzle: an 8x8 grid indexed row * 8 + column, with blocks that leave
 * the grid tracked per column as float blocks.
 *
 * Puzzle board state and drawing for one mode. The board is 8x8, stored row-major: index = row * 8
 * + column. Cells with kind 9, a fence or a nonzero stickBlocks entry are kept out of shuffles and
 * random swaps.
 *
 * Draws the Aqua puzzle board of 64 cells, the blocks on it and the blocks sliding along the 8
 * float lines, and scatters blocks for a shake.
 *
 * Puzzle mode on an 8x8 board held row-major in block[], so index = row * 8 + column, index - 8 is
 * the row before and index + 8 the row after.
 *
 * Puzzle game for the aqua mode. The board is held in 64 block slots, and the matched-block code
 * indexes it directly with byte block indexes.
 */
@SuppressWarnings("ALL")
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
	public int procStep;	//각 State 마다 가지는 Step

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
	public int maxComboCnt;	// 최대 콤보 횟수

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
	public int block_sy;	// ブロック描画位置
	// 无旋转  中心点位置 图片中心点
	public int board_cx;
	public int board_cy;

	//> 내부에서 사용하는 지역 변수 정의.
	public int fallCnt;		//> 낙하시킬 블록의 갯수.
	public int matchBlockCnt;	//> 조건이 맞은 블록의 수.
	public int swapDir;	//> 스왑의 진행 방향.
	public int swapBlock_1;
	public int swapBlock_2;

	/**
	 * Bounds for the line effects: sx to ex across, ey is the upper limit and sy the lower one.
	 */
	public int ex, ey, sx, sy;	// sy: ステージ描画位置	// sy, ey: 整个黑色消失扫把效果的开始y 和 结束y坐标

	//> 현재 터치 변호.
	public int lastRelaseCursor;
	public int dragSignTick;
	public boolean bTouch;
	public int clickBox;

	//> 회전 시작을 알린다.
	public boolean bTurnOn;
	
	public int idleTick;

	// new block
	public int[] newBlockSame = new int[2];
	public byte[] newBlockArray = new byte[20];
	public int newBlockArrayMax;
	public ItemManager itemManager = new ItemManager();

	//> 콤보 카운트...
	public int chainCnt;
	public int comboCnt;	// 콤보 횟수
	public int chainState;	
	public int chainStateTick;

	//> 블록 처리에 필요한 변수들 정의.
	// 特殊ブロック
	public int blkEx_trap;	// 特殊ブロック TRAP
	public int blkEx_box;
	public int blkEx_ice;	// 特殊ブロック ICE

	/**
	 * GetNewBlockCnt value at the last trap firing.
	 */
	public int blkExStack_trap;		//> 여기서 켜진 숫자 처리...	// 特殊ブロック TRAP
	public int blkExStack_box;		//> 여기서 켜진 숫자 처리...
	public int blkExStack_ice;		//> 여기서 켜진 숫자 처리...	// 特殊ブロック ICE

	public int blkExCnt_trap;		//> 여기서 켜진 숫자 처리...	// 特殊ブロック TRAP カウント
	public int blkExCnt_box;		//> 여기서 켜진 숫자 처리...
	public int blkExCnt_ice;		//> 여기서 켜진 숫자 처리...	// 特殊ブロック ICE カウント

	public int blkExMax_trap;		//> 여기서 켜진 숫자 처리...	// 特殊ブロック TRAP MAX
	public int blkExMax_box;		//> 여기서 켜진 숫자 처리...
	public int blkExMax_ice;		//> 여기서 켜진 숫자 처리...	// 特殊ブロック ICE MAX

	// 필드 기본정보
	public int cursor;	//현제 캐릭터가 있는 위치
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

	public int turnScore;	// 해당 턴의 스코어
	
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
	// ステージブロック
	/**
	 * The 8x8 board, indexed row * 8 + column.
	 */
	public PuzzleBlk [] block;		//> 내부에서 사용하는 BLOCK의 갯수...	// ブロック
	public PuzzleBlk [] spareBlock;
	public MatchedBlockManager matchBlockManager = new MatchedBlockManager();
	public BlockPattern blockPattern= new BlockPattern();
	public BoardWater boardWater = new BoardWater();	// ステージ背景アニメ
	public MatchBlocks [] matchBlock;
	/**
	 * Number of used entries in each floatBlockLine column.
	 */
	public int[] floatBlockLineCnt;	// 浮遊ブロック終端
	// 浮遊ブロック
	public FloatBlk [][] floatBlockLine;	// 浮遊ブロック	//各方向滚动的list
	/**
	 * Blocks used first by Falling_NoMatch; only the first floatNoMatchCnt entries are read.
	 */
	public FloatBlk [] floatNoMatch;

	// 내부 처리를 위한 변수 
	public short[] newExBlock;	// 特殊ブロック
	public int[] newExBlockParam;	// 特殊ブロック　パラメーター
	public byte[] backBlocks;
	// ステージ情報
	/**
	 * Nonzero marks a stuck cell, which the refill and shuffle code never moves.
	 */
	public short[] stickBlocks;	// 필드에 위치한 스틱 소유자 리스트(스틱 소유 한 후 스틱 번호를 셋팅)
	public short[] stickBlockCorner;	// 가운데만 있고 양끝에 없는걸 저장해준다...(이런 것들은 블록이 없음...)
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
		// Clamped so the colour count used below is between 5 and 6, one more than the
		// BLK_KIND_NORMAL5 and BLK_KIND_NORMAL6 kind indexes.
		if(blockKindMax  < BLK_KIND_NORMAL5 + 1) blockKindMax = BLK_KIND_NORMAL5 + 1;
		else if(blockKindMax  > BLK_KIND_NORMAL6 + 1) blockKindMax = BLK_KIND_NORMAL6 + 1;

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
				block[blkInitBox[k]].kind = BLK_KIND_BOX;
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

	@Override
	public void UpdateProcState()
	{
		procState_tick++;
		switch (procState)
		{
			case PROC_IDLE:
				
				// Click Help
				
				if(GameMain.gameState != GameMain.GAME_STATE_RUN || Applet.gameTutorial_aqua.tutorial != 0) break;
				
				idleTick ++;
				
				// The first hint appears once, after 120 idle ticks and only if none is shown; the
				// block below replays it every 120 ticks.
				if (idleTick == 120 && idleHelpIndex < 0)
				{
					int blockIndex = CheckNoMatchesBlock();
					if(blockIndex >= 0) 
					{
						idleHelpIndex = blockIndex;
						block[idleHelpIndex].ChangeState(BLK_STATE_IDLE_ANI);
						block[idleHelpIndex].aniParam = 0;
					}
				}
	
				// Ten ticks into idle, a board with no possible match goes to the shuffle state 8.
				if(procState_tick == 10)
				{

					if(CheckNoMatchesBlock() < 0)
					{
						ChangeProcState(PROC_NO_MATCH);
					}
				}			
				
				if(idleHelpIndex >= 0 && idleTick % 120 == 0)
				{
					block[idleHelpIndex].ChangeState(BLK_STATE_IDLE_ANI);
					block[idleHelpIndex].aniParam = 0; 
				}
	
				break;
	
			case PROC_SWAPPING:			
	
				// Special Block Need Check! 
				if(     block[swapBlock_1].kind < 6 && block[swapBlock_2].kind < 6 
	    			 && block[swapBlock_1].special > 0 && block[swapBlock_1].special < 6
	    			 && block[swapBlock_2].special > 0 && block[swapBlock_2].special < 6     )
	    		{
	
	    			
					// Two special blocks combine when their drawn centres come within 40 units;
					// negating and halving the offsets makes them bounce back.
					if(ClbUtil.Distance2D(block[swapBlock_1].x + block[swapBlock_1].offset_x, block[swapBlock_1].y + block[swapBlock_1].offset_y, block[swapBlock_2].x + block[swapBlock_2].offset_x, block[swapBlock_2].y + block[swapBlock_2].offset_y) < 40 )
					{	

						block[swapBlock_1].offset_x	= -block[swapBlock_1].offset_x/2;
						block[swapBlock_1].offset_y	= -block[swapBlock_1].offset_y/2;
						block[swapBlock_2].offset_x = -block[swapBlock_2].offset_x/2;
						block[swapBlock_2].offset_y = -block[swapBlock_2].offset_y/2;
	
						byte tempSpecial = block[swapBlock_1].special; 
						block[swapBlock_1].special = block[swapBlock_2].special;
						block[swapBlock_2].special = tempSpecial;
						
						block[swapBlock_1].ChangeState(BLK_STATE_BOMB);
						block[swapBlock_2].ChangeState(BLK_STATE_BOMB);
	
						block[swapBlock_1].specialTick = 100; 
						block[swapBlock_2].specialTick = 100; 							
						
						ChangeProcState(PROC_BLK_ERASE);
						InitCursor(); 
						Sound.SetEf(50, 0); 
					} 
				} 
	    		else 	    		
	    		{
					if(block[swapBlock_1].offset_x == 0 && block[swapBlock_1].offset_y == 0
					&& block[swapBlock_2].offset_x == 0 && block[swapBlock_2].offset_y == 0)
					{
						// A swap that makes no match is reversed, and state 3 waits for both
						// blocks to settle before returning to idle.
						if(CheckMatchStart_Drag() == 0) 
						{
							SwapBlock(swapBlock_1, swapDir);
							ChangeProcState(PROC_SWAPPING_BACK);
						}
						else
						{						
							comboCnt 	= 0;
							turnScore 	= 0;							
							
							GameMain.GoTurnOn();   						
							
							ChangeProcState(PROC_BLK_ERASE);
							ResetBlockChanged(); 						
						}
					}
				}			
				break;
			case PROC_SWAPPING_BACK:
				if(block[swapBlock_1].offset_x == 0 && block[swapBlock_1].offset_y == 0
				&& block[swapBlock_2].offset_x == 0 && block[swapBlock_2].offset_y == 0)
				{					
					ChangeProcState(PROC_IDLE);
				}
				break;	
			case PROC_BLK_ERASE:
				
				// Stays in the erase phase until UpdateBlockErase reports a positive result.
				if(UpdateBlockErase() <= 0) break;				

				ChangeProcState(PROC_FALL);				
				
				break;

			case PROC_FALL:				
			
				UpdateFallBoard();
				
				break;

			case PROC_ITEM_APPLY:
				
				if(itemManager.Update() > 0)
				{
					switch(itemManager.kind)
					{
						case 20: 						
							
							SetMatchBlockApply(checkFall, -10, 1);						
	
							ChangeProcState(PROC_BLK_ERASE);						
							
							if(itemManager.param >= 0 && itemManager.param < 7)
							{	
								int score = itemManager.applyCnt * GameData_Aqua.GetBlockBaseScore();  							
								
								GameMain.gameMission_aqua.AddScore(score);
								GameMain.gameEvent.Set(0, 5, GetPosX_BlockIndex(itemManager.blockIndex), GetPosY_BlockIndex(itemManager.blockIndex) - 30, score, 0, 0, 0, 0);
							}
							
							break;
						case 4:
						case 21:
						case 22:
							SetMatchBlockApply(checkFall, -10, 1);

							ChangeProcState(PROC_BLK_ERASE);

							break;
	
						case 23:
						{
							int chkVal = CheckMatchStart_Drag();
							if(chkVal > 0) 
							{
								comboCnt 	= 0;
								turnScore 	= 0;
								
								ChangeProcState(PROC_BLK_ERASE);
								ResetBlockChanged();
							}
							else if (procState == PROC_ITEM_APPLY) {
								ChangeProcState(PROC_IDLE);
							}
							break;
						}
					}
				}
				break;


			// Super-mode intro lasts about 60, 20 and 20 ticks, with a sound at tick 15 of the
			// last step, then resumes the state saved in procStateBefore.
			case PROC_MISSION_CLEAR	:
				switch(procStep)
				{
					case 0:
						if(procState_tick > 60)
						{
							procStep = 1;
							procState_tick = 0;
						} 
						break;
					case 1	:
						if(procState_tick > 20)
						{
							procStep = 2;
							procState_tick = 0;
						} 
						break;
											
					case 2	:
						if(procState_tick == 15) Sound.SetEf(16, 0);
						else if(procState_tick > 20)
						{		
							superMode = 1;
							ChangeProcState(procStateBefore); 
							
						} 
						break;


				}
				break;			
 
			case PROC_NO_MATCH:

				switch(procStep)
				{
				case 0: 
					if(procState_tick > 60) {procStep = 1; procState_tick = 0;}
					
					break;
				case 1: 
					
					if(procState_tick > 60) {procStep = 2; procState_tick = 0;						
					}
					break;
				case 2:
					if(procState_tick > 20) {procStep = 3; procState_tick = 0;}
					else
					{
						// Shake the blocks in place
						int range = procState_tick / 8 + 2;
						int half = range >> 1;
						for(int i = 0; i < 64; i++)
						{
							if(block[i].kind == BLK_KIND_BOX) continue;
							if(block[i].fence > 0) continue;

							block[i].offset_x = ClbUtil.Rand(range) - half;
							block[i].offset_y = ClbUtil.Rand(range) - half;
						}
					}
					break;
				case 3: 					
					stVector2 dist = new stVector2();
					int cnt = 0;
					int superCnt = GetBlockKindSame(9);
					int fenceCnt = GetBlockCntFence(true);

					// Pull the blocks toward the board centre
					for(int i=0; i < 64; i++)
					{							
						if(block[i].kind == BLK_KIND_BOX) continue;
						
						if(block[i].fence > 0) continue;

						int distance = ClbUtil.Distance2D(block[i].x + block[i].offset_x, block[i].y + block[i].offset_y, board_cx, board_cy);
						if(distance < 10) cnt++;

						// Speed grows with the tick; after tick 15 and within 200 units it becomes
						// distance/5, e.g. 100 units away moves 20 then 16, easing into the
						// centre.
						int speed = procState_tick;
						if(speed > 15 && distance < 200) speed = distance / 5;

						// The direction is made fixed-point before normalising and scaled back by
						// UNFIX after the multiply so small unit vectors keep precision.
						dist.x = cons.FIX(board_cx - (block[i].x + block[i].offset_x));
						dist.y = cons.FIX(board_cy - (block[i].y + block[i].offset_y));
						ClbMath.NormalVector2D_fast(dist);
						block[i].offset_x += cons.UNFIX(dist.x * speed);
						block[i].offset_y += cons.UNFIX(dist.y * speed);
					} 						

					// Moves on once every movable block is within 10 units of the centre; kind 9,
					// fenced and stuck blocks never move, so they are left out of the 64.
					if(cnt >= 64 - superCnt - fenceCnt - stickBlockCnt)
					{
						procStep = 4;
						procState_tick = 0;
					}

					if(procState_tick == 15) Sound.SetEf(8, 2);
					break;
				case 4: 
					if(procState_tick == 1) Sound.SetEf(0, 1);
					else if(procState_tick > 10) 
					{
						MixNoMatchesBlock();
						
						procStep = 5;
						procState_tick = 0; 
					
						for(int i = 0; i < 64; i++) 
					    	if(block[i].state < 7) block[i].ChangeFace(0, 0); 
						 
						Sound.SetEf(8, 2);						
						
					} 
					break;
				case 5:
					cnt = 0;
					boolean ret; dist = new stVector2();
 					superCnt = GetBlockKindSame(9);
					fenceCnt = GetBlockCntFence(true);

					// Ease the blocks back to their places
					for(int i=0; i < 64; i++)
					{							
						if(block[i].kind == BLK_KIND_BOX) continue;
						else if(block[i].fence > 0) continue;
						ret = (block[i].offset_x == 0 && block[i].offset_y == 0);
						if(ret) cnt++;
						else 
						{
							// Integer decay to 4/5 always reaches zero, e.g. 4 -> 3 -> 2 -> 1 ->
							// 0, and -4 -> -3 because Java truncates toward zero, so step 5 ends.
							block[i].offset_x = block[i].offset_x * 4 / 5;
							block[i].offset_y = block[i].offset_y * 4 / 5;
						}
					}												
					
					if(cnt >= 64 - superCnt - fenceCnt - stickBlockCnt)
					{
						procStep = 6;
						procState_tick = 0;
					}					
					break;
					
				case 6:

					// Shuffle ends only when CheckEraseBottom returns 0; otherwise state 8 stays
					// at step 6.
					if(CheckEraseBottom() == 0)
					{
						ChangeProcState(PROC_IDLE);
					}
				}
				break; 

		}

	}

	
	public void InitData()
	{
		// All board arrays must be allocated before InitData; it only clears them.
		ClbUtil.memset(backBlocks, 0, 0, backBlocks.length);
		ClbUtil.memset(stickBlocks, 0, 0, stickBlocks.length);
		stickBlockCnt = 0;
		ClbUtil.memset(strikeBlocks, 0, 0, strikeBlocks.length);
		ClbUtil.memset(floatBlockLineCnt, 0, 0, floatBlockLineCnt.length);
		// These two are cleared for exactly 64 entries, so they need at least 64 slots.
		ClbUtil.memset(stickDir, 0, 0, 64);
		ClbUtil.memset(stickBlockCorner, 0, 0, 64);
			
		comboCnt	= 0; 
		turnScore 	= 0;	
		maxComboCnt = 0;
		superMode	= 0;

			
		ChangeChainState  (0)	;
		clickBox = 0;			
			 
		SetNewBlockCnt(0)		;
		SetDeleteBackBlockCnt(0);			
		
		InitBlockAll();
		
		checkDrag.EndCheck();
	}

	public void SetInitExBlock(int trap, int box, int ice, int gtrap, int gbox, int gice) {
		blkEx_trap = trap;
		blkEx_box = box;
		blkEx_ice = ice;
		// Limits are four times the given g counts, e.g. gbox 3 gives 12.
		blkExMax_trap = gtrap * 4;
		blkExMax_box = gbox * 4;
		blkExMax_ice = gice * 4;
	}

	/**
	 * Stores the caller's array reference, so later changes to that array show here.
	 */
	public void SetInitBackBlock(int blkInitBackCnt, int[] blkInitBack) {

		this.blkInitBackCnt = blkInitBackCnt;
		this.blkInitBack = blkInitBack;
	}

	public void SetInitTrapBlock(int blkInitTrapCnt, int[] blkInitTrap) {

		this.blkInitTrapCnt = blkInitTrapCnt;
		this.blkInitTrap = blkInitTrap;
	}

	public void SetInitIceBlock(int blkInitIceCnt, int[] blkInitIce) {

		this.blkInitIceCnt = blkInitIceCnt;
		this.blkInitIce = blkInitIce;
	}

	public void SetInitBoxBlock(int blkInitBoxCnt, int[] blkInitBox) {

		this.blkInitBoxCnt = blkInitBoxCnt;
		this.blkInitBox = blkInitBox;
	}

	public void SetInitFillBlock(int blkInitFillCnt, int[] blkInitFill) {

		this.blkInitFillCnt = blkInitFillCnt;
		this.blkInitFill = blkInitFill;
	}

	/**
	 * Two passes. The first records the stuck neighbours and the open diagonal corners of each
	 * stuck cell. The second replaces each nonzero stickBlocks entry with a tile number taken from
	 * those bits and the cell's place on the board edge.
	 */
	public void InitSetStickBlock()							// 풀에 고정된 블록들을 처리한다.
	{
		int x;
		int y;
		int i;

		// stickDir bits: 0x01 next row, 0x02 left, 0x04 previous row, 0x08 right
		for(i=0; i<64; i++){
			if(stickBlocks[i]==0){		// Only Work Stick Blocks
				continue;
			}
			x=i%8;
			y=i/8;

			if(x>0){
				if(stickBlocks[i-1]!=0){
					stickDir[i]|=0x02;
				}
			}

			if(x<7){
				if(stickBlocks[i+1]!=0){
					stickDir[i]|=0x08;
				}
			}

			if(y>0){
				if(stickBlocks[i-8]!=0){
					stickDir[i]|=0x04;
				}
			}

			if(y<7){
				if(stickBlocks[i+8]!=0){
					stickDir[i]|=0x01;
				}
			}

			// Both direction bits are set only when both neighbours exist. That keeps the diagonal
			// index in range, e.g. bits 0x03 mean x>0 and y<7, so i+8-1 is valid.
			if((stickDir[i]&0x03)==0x03){
				// Corner bits: 0x02 is the next row to the left, 0x80 the next row to the right,
				// 0x08 the previous row to the left, 0x20 the previous row to the right.
				if(stickBlocks[i+8-1]==0){
					stickBlockCorner[i]|=0x02;
				}
			}

			if((stickDir[i]&0x09)==0x09){
				if(stickBlocks[i+8+1]==0){
					stickBlockCorner[i]|=0x80;
				}
			}

			if((stickDir[i]&0x06)==0x06){
				if(stickBlocks[i-8-1]==0){
					stickBlockCorner[i]|=0x08;
				}
			}

			if((stickDir[i]&0x0c)==0x0c){
				if(stickBlocks[i-8+1]==0){
					stickBlockCorner[i]|=0x20;
				}
			}
		}

		for(i=0; i<64; i++){
			if (stickBlocks[i] == 0) {		// Only Work Stick Blocks
				continue;
			}
			// Neighbours with lower indexes are already rewritten by this point. The increment at
			// the end of the loop keeps every stuck cell nonzero, so the ==0 tests on them still
			// give the right answer.
			switch(stickDir[i]){
			case 0x00:
				if(i==0){
					stickBlocks[i]=0x02;
					break;
				}
				if(i==7){
					stickBlocks[i]=0x00;
					break;
				}
				if(i==56){
					stickBlocks[i]=0x08;
					break;
				}
				if(i==63){
					stickBlocks[i]=0x06;
					break;
				}
				if(i<8){
					stickBlocks[i]=0x01+8;
					break;
				}
				if(i>56){
					stickBlocks[i]=0x03+8;
					break;
				}
				x=i%8;
				if(x==0){
					stickBlocks[i]=0x06+8;
					break;
				}
				if(x==7){
					stickBlocks[i]=0x04+8;
					break;
				}

				stickBlocks[i]=0x07+8;
				break;
			case 0x01:
				if(i==0){
					stickBlocks[i]=0x05;
					break;
				}

				x=i%8;
				if(x==0){
					stickBlocks[i]=0x08;
					break;
				}

				if(i==7){
					stickBlocks[i]=0x03;
					break;
				}

				if(x==7){
					stickBlocks[i]=0x06;
					break;
				}
				y=i/8;
				if(y==0){
					stickBlocks[i]=0x08+2;
					break;
				}
				stickBlocks[i]=0x08+3;
				break;
			case 0x02:
				if(i==7){
					stickBlocks[i]=0x01;
					break;
				}
				if(i<7){
					stickBlocks[i]=0x02;
					break;
				}
				if(i==63){
					stickBlocks[i]=0x07;
					break;
				}
				if(i>56){
					stickBlocks[i]=0x00+8;
					break;
				}
				x=i%8;
				if(x==7){
					stickBlocks[i]=0x05+8;
					break;
				}
				stickBlocks[i]=0x06+8;
				break;
			case 0x03:
				if(i==7){
					if(stickBlocks[i+8-1]==0){
						stickBlocks[i]=17;
						break;
					}
					stickBlocks[i]=4;
					break;
				}
				x=i%8;
				if(x==7){
					stickBlocks[i]=0x07;
					break;
				}
				if(i<7){
					stickBlocks[i]=0x05;
					break;
				}
				stickBlocks[i]=0x08;
				break;
			case 0x04:
				if(i==63){
					stickBlocks[i]=0x00;
					break;
				}

				x=i%8;
				if(x==0){
					stickBlocks[i]=0x02;
					break;
				}

				if(i==7){
					stickBlocks[i]=0x05;
					break;
				}

				if(x==7){
					stickBlocks[i]=0x00;
					break;
				}

				y=i/8;
				if(y==7){
					stickBlocks[i]=0x08+2;
					break;
				}

				stickBlocks[i]=0x08+1;
				break;
			case 0x05:
				x=i%8;
				if(x==0){
					stickBlocks[i]=0x05;
					break;
				}
				if(x==7){
					stickBlocks[i]=0x03;
					break;
				}
				stickBlocks[i]=0x08+2;
				break;
			case 0x06:
				if(i==63){
					if(stickBlocks[i-8-1]==0){
						stickBlocks[i]=19;
						break;
					}
					stickBlocks[i]=4;
					break;
				}

				x=i%8;
				if(x==7){
					stickBlocks[i]=0x01;
					break;
				}

				if(i>56){
					stickBlocks[i]=0x05;
					break;
				}

				stickBlocks[i]=0x02;
				break;
			case 0x07:
				x=i%8;
				if(x==7){
					if(stickBlocks[i+8-1]==0 && stickBlocks[i-8-1]==0){
						stickBlocks[i]=22;
						break;
					}
					if(stickBlocks[i+8-1]==0){
						stickBlocks[i]=17;
						break;
					}
					if(stickBlocks[i-8-1]==0){
						stickBlocks[i]=19;
						break;
					}
					stickBlocks[i]=4;
					break;
				}
				stickBlocks[i]=0x05;
				break;
			case 0x08:
				if(i==0){
					stickBlocks[i]=0x01;
					break;
				}
				if(i<8){
					stickBlocks[i]=0x00;
					break;
				}
				if(i==56){
					stickBlocks[i]=0x07;
					break;
				}
				if(i>56){
					stickBlocks[i]=0x06;
					break;
				}

				x=i%8;
				if(x==0){
					stickBlocks[i]=0x08+5;
					break;
				}
				stickBlocks[i]=0x08+4;
				break;
			case 0x09:
				if(i==0){
					if(stickBlocks[i+8+1]==0){
						stickBlocks[i]=16;
						break;
					}
					stickBlocks[i]=4;
					break;
				}
				x=i%8;
				if(x==0){
					stickBlocks[i]=0x07;
					break;
				}
				if(i<7){
					stickBlocks[i]=0x03;
					break;
				}
				stickBlocks[i]=0x06;
				break;
			case 0x0a:
				if(i<8){
					stickBlocks[i]=0x01;
					break;
				}
				if(i>56){
					stickBlocks[i]=0x07;
					break;
				}
				stickBlocks[i]=0x08+5;
				break;
			case 0x0b:
				if(i<8){
					if(stickBlocks[i+8-1]==0 && stickBlocks[i+8+1]==0){
						stickBlocks[i]=20;
						break;
					}
					if(stickBlocks[i+8-1]==0){
						stickBlocks[i]=17;
						break;
					}
					if(stickBlocks[i+8+1]==0){
						stickBlocks[i]=16;
						break;
					}
					stickBlocks[i]=4;
					break;
				}
				stickBlocks[i]=0x07;
				break;
			case 0x0c:
				if(i==56){
					if(stickBlocks[i-8+1]==0){
						stickBlocks[i]=18;
						break;
					}
					stickBlocks[i]=4;
					break;
				}
				x=i%8;
				if(x==0){
					stickBlocks[i]=0x01;
					break;
				}
				if(i>56){
					stickBlocks[i]=0x03;
					break;
				}
				stickBlocks[i]=0x00;
				break;
			case 0x0d:
				x=i%8;
				if(x==0){
					if(stickBlocks[i+8+1]==0 && stickBlocks[i-8+1]==0){
						stickBlocks[i]=23;
						break;
					}
					if(stickBlocks[i+8+1]==0){
						stickBlocks[i]=16;
						break;
					}
					if(stickBlocks[i-8+1]==0){
						stickBlocks[i]=18;
						break;
					}
					stickBlocks[i]=4;
					break;
				}
				stickBlocks[i]=0x03;
				break;
			case 0x0e:
				if(i>56){
					if(stickBlocks[i-8-1]==0 && stickBlocks[i-8+1]==0){
						stickBlocks[i]=21;
						break;
					}
					if(stickBlocks[i-8-1]==0){
						stickBlocks[i]=19;
						break;
					}
					if(stickBlocks[i-8+1]==0){
						stickBlocks[i]=18;
						break;
					}
					stickBlocks[i]=4;
					break;
				}
				stickBlocks[i]=0x01;
				break;
			case 0x0f:		// 뭉텅이임...... 블록과 블록의 이음새를 엮어주는 것임..
				// Here x is reused as a corner mask with the same bit values as stickBlockCorner.
				// The row and column guards keep the diagonal reads on the board.
				if(i<8){
					x=0;
				}else{
					x=0;
					if(i%8>0 && stickBlocks[i-8-1]==0){
						x|=0x08;
					}
					if(i%8<7 && stickBlocks[i-8+1]==0){
						x|=0x20;
					}
				}
				if(i<56){
					if(i%8>0 && stickBlocks[i+8-1]==0){
						x|=0x02;
					}
					if(i%8<7 && stickBlocks[i+8+1]==0){
						x|=0x80;
					}
				}
				if(x==0){
					stickBlocks[i]=4;
				}else if(x==0xa0){
					stickBlocks[i]=23;
				}else if(x==0x0a){
					stickBlocks[i]=22;
				}else if(x==0x28){
					stickBlocks[i]=21;
				}else if(x==0x82){
					stickBlocks[i]=20;
				}else if(x==0x08){
					stickBlocks[i]=19;
				}else if(x==0x20){
					stickBlocks[i]=18;
				}else if(x==0x02){
					stickBlocks[i]=17;
				}else if(x==0x80){
					stickBlocks[i]=16;
				}else{
					stickBlocks[i]=4;
				}
				break;
			}
			// Shifts every tile number up by one so that even tile 0 stays nonzero, since
			// stickBlocks[i]==0 means "not stuck" everywhere else.
			stickBlocks[i]++;
		}
	}

	/**
	 * Only works in procState 0 or 6. Maps a touch to a cell, e.g. touch_x=sx+185 gives column 2,
	 * and touch_y=sy-100 gives row 1. Touches outside sx..ex or ey..sy are rejected rather than
	 * clamped.
	 */
	public boolean CheckCursorTouch(int touch_x, int touch_y)
	{
		int ret;
		int kk;
		int x;
		int y;

		if(procState!=PROC_IDLE && procState!=PROC_ITEM_READY){
			return false;
		}

		bTouch=true;
		if(touch_x<sx){
			bTouch=false;
			ret=-1;
		}else if(touch_x>ex){
			bTouch=false;
			ret=-1;
		}else{
			ret=(touch_x-sx)/90;
			if(ret<0 || ret>=8){
				bTouch=false;
			}
		}
		x=ret;

		if(touch_y>sy){
			bTouch=false;
			ret=-1;
		}else if(touch_y<ey){
			bTouch=false;
			ret=-1;
		}else{
			ret=(sy-touch_y)/90;
			if(ret<0 || ret>=8){
				bTouch=false;
			}
		}
		y=ret;

		if(bTouch==false){
			return false;
		}
		InitIdleHelp();
		kk=y*8+x;

		// In procState 6 the selected item decides which cells may be picked. This branch always
		// returns true once the touch lands on the board.
		if(procState==PROC_ITEM_READY){
			switch(Applet.gameItem.GetCurSelect()){
				case 1:
					if(stickBlocks[kk]==0){
						if(block[kk].kind!=BLK_KIND_BOX &&
								block[kk].state<BLK_STATE_NORMAL_MAXNUM){
							if(kk==cursor){
								CursorSelect(-1, -1);
							}else if(kk==Applet.gameItem.changeCursor){
								if(Applet.gameItem.changeCursor>=0){
									if(block[Applet.gameItem.changeCursor].kind>=0 &&
											block[Applet.gameItem.changeCursor].kind<BLK_KIND_NORMAL_MAXNUM){
										block[Applet.gameItem.changeCursor].ChangeFace(0, 0); // 해체중......
									}
								}
								Applet.gameItem.changeCursor=-1;
								Sound.SetEf(7, 3);
							}else{
								if(cursor<0){
									CursorSelect(x, y);
									lastRelaseCursor=kk;
								}else{
									if(Applet.gameItem.changeCursor<0){
										Applet.gameItem.changeCursor=kk;
										if(block[Applet.gameItem.changeCursor].kind>=0 &&
												block[Applet.gameItem.changeCursor].kind<BLK_KIND_NORMAL_MAXNUM) {
											block[Applet.gameItem.changeCursor].ChangeFace(2, 300); // 변신중......
											block[Applet.gameItem.changeCursor].offset_y-=20;
										}
										Sound.SetEf(1, 2);
									}
								}
							}
						}
					}
					break;
				case 0:
					if(stickBlocks[kk]==0){
						if(block[kk].kind!=BLK_KIND_JEWEL &&
								block[kk].kind!=BLK_KIND_FLOWER &&
								block[kk].state<BLK_STATE_NORMAL_MAXNUM){
							CursorSelect(x, y);
							lastRelaseCursor=kk;
						}
					}
					break;
				case 2:
					if(stickBlocks[kk]==0){
						if(block[kk].kind!=BLK_KIND_JEWEL &&
								block[kk].kind!=BLK_KIND_FLOWER &&
								block[kk].kind!=BLK_KIND_BOX &&
								block[kk].state<BLK_STATE_NORMAL_MAXNUM){
							CursorSelect(x, y);
							lastRelaseCursor=kk;
						}
					}
					break;
			}
			return true;
		}else{
			if(!CheckBlockMove(kk, true)){
				bTouch=false;
				return false;
			}
		}

		cursor_before_x=cursor_x;
		cursor_before_y=cursor_y;

		// Touching a kind 7 or 8 block sets it off at once without a swap and moves to procState
		// 5.
		if(block[kk].kind==BLK_KIND_FLOWER || block[kk].kind==BLK_KIND_JEWEL){
			block[kk].ChangeState(BLK_STATE_DISAPPEAR_BOX);
			Sound.SetEf(1, 2);
			SetBackBlockChange(kk, 0);
			lastRelaseCursor=kk;
			bTouch=false;
			InitCursor();
			ChangeProcState(PROC_FALL);
			return true;
		}

		if(cursor_x<0||cursor_y<0){
			CursorSelect(x, y);
			Sound.SetEf(1, 2);
			return true;
		}

		if(cursor_x==x && cursor_y==y){
			CursorSelect(-1, -1);
			Sound.SetEf(2, 2);
			return false;
		}
		// cursor_before_x was just set to cursor_x, so this tests whether the new cell is in the
		// cursor's column. The direction codes passed to SwapNeighbor are: 0 row up (y+1), 2 row
		// down, 1 column left, 3 column right.
		if(cursor_before_x==x){
			if(cursor_y>0 && y==cursor_y-1){
				ret=2;
			}else if(cursor_y<7 && y==cursor_y+1){
				ret=0;
			}else{
				ret=-1;
			}
		}else if(cursor_y==y){
			if(cursor_x>0 && x==cursor_x-1){
				ret=1;
			}else if(cursor_x<7 && x==cursor_x+1){
				ret=3;
			}else{
				ret=-1;
			}
		}else{
			ret=-1;
		}

		if(ret>=0){
			SwapNeighbor(ret);
			lastRelaseCursor=kk;
			Sound.SetEf(8, 1);
			return true;
		}else{
			// A touch that is not next to the cursor moves the selection there instead of
			// swapping.
			CursorSelect(x, y);
		}

		return false;
	}

	public boolean CheckCursorDrag(int touch_x, int touch_y)
	{
		int ret;
		
		if(procState!=PROC_IDLE){
			return false;
		}

		if(TouchScreen.bTouch==false){
			return false;
		}

		if(cursor_x<0 || cursor_y<0){
			return false;
		}

		// Drags of 10 px or less are ignored. Angles in the gaps between the four 60-degree
		// windows also do nothing, so diagonal drags never swap.
		if(TouchScreen.dragLength<=10){
			return false;
		}

		ret=-1;
		if(TouchScreen.dragAngle>60 && TouchScreen.dragAngle<120){
			ret=0;
		}else if(TouchScreen.dragAngle>240 && TouchScreen.dragAngle<300){
			ret=2;
		}else if(TouchScreen.dragAngle>150 && TouchScreen.dragAngle<210){
			ret=1;
		}else if(TouchScreen.dragAngle>330||TouchScreen.dragAngle<30){
			ret=3;
		}

		if(ret<0){
			return false;
		}

		ret=SwapNeighbor(ret);
		// A negative result from SwapNeighbor leaves lastRelaseCursor as it was.
		if(ret>=0){
			lastRelaseCursor=ret;
		}
		// Clears the touch so the same drag cannot start a second swap on the next frame.
		TouchScreen.bTouch=false;
		Applet.KeyPressReset();
		Sound.SetEf(8, 1);
		return true;
	}
	
	public void UpdateGame()
	{
		if(dragSignTick>0){
			dragSignTick--;
		}

		cursorTick++;

		UpdateBack();
		UpdateBlocks();
		UpdateMatchBlocks();
		blockPattern.Update();
		boardWater.Update();

		UpdateProcState();
	}

	/**
	 * Only state 0 resets the chain count. Other states keep counting the chain.
	 */
	public void ChangeChainState(int state)
	{
		chainState=state;
		chainStateTick=0;

		if(state==0){
			chainCnt=0;
		}
	}

	public int CheckMatchStart_Drag()
	{
		int ret;

		ret=FindBlockMatches_Draged();

		return ret;
	}

	public int CheckMatchStart_FallOver()
	{
		int ret;

		ret=FindBlockMatches_All();

		return ret;
	}

	/**
	 * Swaps contents through the shared tempBlock, so each array slot keeps its own object.
	 */
	public void Exchange2Blocks(PuzzleBlk b1, PuzzleBlk b2)
	{
		tempBlock.Copy(b1);
		b1.Copy(b2);
		b2.Copy(tempBlock);
	}

	public void UpdateBlocks()
	{
		int i;

		if(procState!=PROC_NO_MATCH){
			for(i=0; i<64; i++){
				block[i].Update(false);
			}
		}else{
			for(i=0; i<64; i++){
				block[i].Update(true);
			}
		}
	}

	public void UpdateBack()
	{ 
		int i;

		for(i=0; i<64; i++){
			// Negative entries are countdowns that rise by one each frame until they reach 0.
			if(backBlocks[i]<0){
				backBlocks[i]++;
			}
		}
	}

	/**
	 * Unlike CheckCursorTouch, this clamps out-of-board positions to column 0..7 instead of
	 * rejecting them.
	 */
	public int GetX_BlockIndex(int x)
	{
		int ret;

		ret=(x-sx)/90;

		if(ret<0){
			ret=0;
		}
		if(ret>7){
			ret=7;
		}

		return ret;
	}

	public int GetY_BlockIndex(int y)
	{
		int ret;

		ret=(sy-y)/90;

		if(ret<0){
			ret=0;
		}
		if(ret>7){
			ret=7;
		}

		return ret;
	}

	public int GetPosX_BlockIndex(int n)
	{
		return block_sx+(n%8)*90;
	}

	public int GetPosX_BlockIndex_x(int x)
	{
		return block_sx+x*90;
	}

	public int GetPosY_BlockIndex(int n)
	{
		return block_sy-(n/8)*90;
	}

	public int GetPosY_BlockIndex_y(int y)
	{
		return block_sy-y*90;
	}

	/**
	 * Scans from last_y down toward row 0. It skips the cursor cell and stuck cells, and returns
	 * -1 if no empty cell is found.
	 */
	public int GetFirstEmptyBlockByLineFormTop(int x, int last_y)
	{
		int i;

		for(i=last_y; i>=0; i--){
			if(block[i*8+x].kind<0 && i*8+x!=cursor && stickBlocks[i*8+x]==0){
				break;
			}
		}

		return i;
	}

	public int GetFirstStickBlockFromTop(int x, int last_y)
	{
		int i;

		for(i=last_y; i>=0; i--){
			if(stickBlocks[i*8+x]!=0){
				return i;
			}
		}

		return -1;
	}

	public int GetFirstNotStickBlockFromTop(int x, int last_y)
	{
		int i;

		for(i=last_y; i>=0; i--){
			if(stickBlocks[i*8+x]==0){
				return i;
			}
		}

		return -1;
	}

	/**
	 * Returns 8 when no stuck cell lies at or above last_y.
	 */
	public int GetFirstStickBlockFromBottom(int x, int last_y)
	{
		int i;

		for(i=last_y; i<8; i++){
			if(stickBlocks[i*8+x]!=0){
				return i;
			}
		}

		return i;
	}

	/**
	 * Returns 8 when every cell from last_y to row 7 is stuck.
	 */
	public int GetFirstNotStickBlockFromBottom(int x, int last_y)
	{
		int i;

		for(i=last_y; i<8; i++){
			if(stickBlocks[i*8+x]==0){
				return i;
			}
		}

		return i;
	}

	public int GetEmptyBlockAtLine(int x)
	{
		return GetEmptyBlockAtLine(x, 0, 7);
	}

	public int GetEmptyBlockAtLine(int x, int start_y, int end_y)
	{
		int count;
		int y;
		int i;

		count=0;

		// Only the lower bound of start_y and the upper bound of end_y are clamped. If start_y is
		// greater than end_y, the count is 0.
		if(start_y<0){
			start_y=0;
		}

		if(end_y>=8){
			end_y=7;
		}

		for(y=start_y; y<=end_y; y++){
			i=y*8+x;
			if(stickBlocks[i]==0){
				if(block[i].kind<0){
					count++;
				}
			}
		}

		return count;
	}

	public int GetStickBlockAtLine(int x)
	{
		return GetStickBlockAtLine(x, 0, 7);
	}

	public int GetStickBlockAtLine(int x, int start_y, int end_y)
	{
		int count;
		int y;
		int i;

		count=0;

		if(start_y<0){
			start_y=0;
		}

		if(end_y>=8){
			end_y=7;
		}

		for(y=start_y; y<=end_y; y++){
			i=y*8+x;
			if(stickBlocks[i]!=0){
				count++;
			}
		}

		return count;
	}

	public int GetNormalBlockCntAtLine(int x){	return GetNormalBlockCntAtLine(x,0,7);	}
	public int GetNormalBlockCntAtLine(int x, int y1, int y2)
	{
		int cnt=0;
		if(y1<0)y1=0;
		if(y2>=8)y2=7;
		
		for(int y=y1;y<=y2;y++)
		{
			int index=(y*8)+x;
			if(stickBlocks[index]==0)
			{
				if(block[index].kind>=0)cnt++;
			}
		}
		return cnt;
	}
	public int GetFloatBlockCntAtLine(int x){	return GetFloatBlockCntAtLine(x,0,7);}
	public int GetFloatBlockCntAtLine(int x, int y1, int y2)
	{
		if(y2>=8)y2=7;
		int sty1=y1<0?0:y1;
		// The window runs from 45 past the position of row y2 to 45 past the position of row y1,
		// so a floating block partly inside the end rows still counts.
		sty1=GetPosY_BlockIndex_y(sty1)+45;
		int sty2=GetPosY_BlockIndex_y(y2)-45;
		
		int cnt=0;
		for(int i=0;i<floatBlockLineCnt[x];i++)
		{
			if(floatBlockLine[x][i].y>=sty2 && floatBlockLine[x][i].y<=sty1)
				cnt++;
		}
		return cnt;
	}
	public int GetNormalBlockCntFromBottomBeforeStick(int x)
	{
		int cnt=0;
		for(int y=0;y<8;y++)
		{
			int index=(y*8)+x;
			if(stickBlocks[index]!=0)
			{
				break;
			}
			if(block[index].kind>=0 && block[index].state < BLK_STATE_NORMAL_MAXNUM)
			{
				cnt++;
			}
		}
		return cnt;
	}
	public int CheckFloatLineAtIndex(int blkIndex)
	{
		for(int x=0;x<8;x++)
		{
			int num=floatBlockLineCnt[x];
			for(int i=0;i<num;i++)
			{
				if(floatBlockLine[x][i].blockIndex==blkIndex)
					return x;
			}
		}
		return -1;
	}
	public int FindFloatBlockArroundCell(int x,int y)
	{
		int ny=GetPosY_BlockIndex_y(y);
		int min=ny-22;
		int max=ny+22;
		
		for(int i=0;i<floatBlockLineCnt[x];i++)
		{
			if(floatBlockLine[x][i].blockIndex!=100 && floatBlockLine[x][i].y>min && floatBlockLine[x][i].y<max)
			{
				return i;
			}
		}
		return -1;
	}
	public int FindEmptyCellFromBottomIncludeFloat(int x,int sty)
	{
		int y=sty;
		while(y<8)
		{
			
			int index=(y*8)+x;
			
			if(stickBlocks[index]!=0)
			{
				//ずっと上まで見ると固定ブロックがある
				return -1;
			}
			if(block[index].kind<0)
			{
				if(FindFloatBlockArroundCell(x,y)<0)
					return y;
			}
			y++;
		}
		return -1;
		
	}
	public int GetMakeNewFloatBlockFromBottom(int x)
	{
		// A stuck block in row 0 also gives 0, so that column is treated like one with none.
		int stickY=GetFirstStickBlockFromBottom(x,0);//固定ブロックが無い→0
		if(stickY==0)return 0;
		
		int normalCount = GetNormalBlockCntFromBottomBeforeStick(x);
		
		int sy = stickY;
		if(stickY == normalCount)
		{
			return 0;
		}
		int sy2=GetPosY_BlockIndex_y(stickY);
		int floatCnt=0;
		for(int i=0;i<floatBlockLineCnt[x];i++)
		{
			if(floatBlockLine[x][i].y>sy2)
			{
				floatCnt++;
			}
		}
		if(normalCount+floatCnt>=sy)
		{
			return 0;
		}
		// This is how many cells below the stuck row still have no normal or floating block; e.g.
		// stickY=5, 2 normal, 1 floating gives 2.
		return sy-(normalCount+floatCnt);
	}
	
	public int GetEmptyBlocks()
	{
		int cnt=0;
		for(int i=0;i<64;i++)
		{
			if(block[i].kind>=0)
			{
				cnt++;
			}
		}
		int cnt2=0;
		for(int x=0;x<8;x++)
		{
			cnt2+=floatBlockLineCnt[x];
		}
		// Floating and stuck blocks can overlap the occupied count, so the result is clamped at 0.
		cnt=64-(cnt+cnt2+stickBlockCnt);
		if(cnt<0)cnt=0;
		return cnt;
	}
	public int GetBottomOverStickCntByLine(int x, int y)
	{
		int sy=y;
		int cnt=0;
		while(sy>=0)
		{
			if(stickBlocks[(sy*8)+x]!=0) cnt++;
			sy--;
		}
		return cnt;
	}
	public int GetFirstBottomNotStickIndexByLine(int x)
	{
		for(int y=0;y<8;y++)
		{
			int index=(y*8)+x;
			
			if(stickBlocks[index]==0)
			{
				return y;
			}
		}
		return 8;
	}
	
	public int CheckFallDownMoveArea(int x, int py)
	{
		int by = GetY_BlockIndex(py);
		int index=(by*8)+x;
		if(block[index].kind<0 && stickBlocks[index]==0)
		{
			return -1;
		}
		return index;
	}
	
	public int GetStackBlockUnderByLine(int x, int py)
	{
		int by = GetY_BlockIndex(py);
		
		int ny;
		//空ブロックを探す
		for(ny = by; ny < 8; ny++)
		{
			int index=(ny*8)+x;
			
			if(block[index].kind>=0)
			{
				ny--;
				break;
			}
			else if(stickBlocks[index]!=0 && ny>GetFirstBottomNotStickIndexByLine(x))
			{
				//最下段は低くとも下まで落とす
				ny--;
				break;
			}
		}
		// The scan found nothing, so the block lands on row 7.
		if(ny >= 8)
		{
			ny = 7;
		}
		return ny;
	}
	public int GetStackBlockUnderByLineSkipDisappear(int x, int py)
	{
		int by = GetY_BlockIndex(py);
		
		int ny;
		//空ブロックを探す
		for(ny = by; ny < 8; ny++)
		{
			int index=(ny*8)+x;
			
			// Blocks with state 6 or more are passed over as if empty.
			if(block[index].kind>=0 && block[index].state < BLK_STATE_NORMAL_MAXNUM)
			{
				ny--;
				break;
			}
			else if(stickBlocks[index]!=0 && ny>GetFirstBottomNotStickIndexByLine(x))
			{
				//最下段は低くとも下まで落とす
				ny--;
				break;
			}
		}
		if(ny >= 8)
		{
			ny = 7;
		}
		return ny;
	}
	public int CheckHoleLine(int x,int dir)
	{
		// Only row 0 is checked. dir 1 moves toward column 0 and dir 3 toward column 7.
		if(dir==1)
		{
			while(x>=0)
			{
				if(stickBlocks[x]==0)
					return x;
				x--;
			}
		}
		else if(dir==3)
		{
			while(x<8)
			{
				if(stickBlocks[x]==0)
					return x;
				x++;
			}
		}
		return -1;
	}
	public int CheckHole(int index,int dir)
	{
		int x=index%8;
		int y=index/8;
		if(index<0 || index>=64) return -1;
		int sx=x;
		int sy=y;
		// Each step lowers the row index if it can, otherwise moves sideways in dir and turns back
		// at a wall or stuck cell. The result is the column where row 0 is reached, and each pass
		// is capped at 100 steps.
		for(int ct=0;ct<100;ct++)
		{
			if(sy<=0)
				return sx;
			if(dir==1)
			{
				if(sy>0 && stickBlocks[((sy-1)*8)+sx]==0)
					sy--;
				else if(sx>0 && stickBlocks[(sy*8)+sx-1]==0)
					sx--;
				else if(sx==0 || stickBlocks[(sy*8)+sx-1]!=0)
					dir=3;
				
				if(sy<=0)
					return sx;
			}
			else if(dir==3)
			{
				if(sy>0 && stickBlocks[((sy-1)*8)+sx]==0)
					sy--;
				else if(sx<7 && stickBlocks[(sy*8)+sx+1]==0)
					sx++;
				else if(sx==7 || stickBlocks[(sy*8)+sx+1]!=0)
					dir=1;
				
				if(sy<=0)
					return sx;
			}
		}
		// The second pass starts again from the original cell in the other direction.
		if(dir==1) dir=3;
		else dir=1;

		for(int ct=0;ct<100;ct++)
		{
			if(y<=0)
			{
				return x;
			}
			if(dir==1)
			{
				if(y>0 && stickBlocks[((y-1)*8)+x]==0)
					y--;
				else if(x>0 && stickBlocks[(y*8)+x-1]==0)
					x--;
				else if(x==0 || stickBlocks[(y*8)+x-1]!=0)
					dir=3;
				
				if(y<=0)
					return x;
			}
			else if(dir==3)
			{
				if(y>0 && stickBlocks[((y-1)*8)+x]==0)
					y--;
				else if(x<7 && stickBlocks[(y*8)+x+1]==0)
					x++;
				else if(x==7 || stickBlocks[(y*8)+x+1]!=0)
					dir=1;
				
				if(y<=0)
					return x;
			}
		}
		return -1;
	}
	public int GetHoleLineClosest(int x)
	{
		// Returns a signed column offset to an open cell in row 0, negative to the left, and 0
		// when x is open or none is found.
		if(stickBlocks[x]==0)return 0;
		
		for(int i=1;i<8;i++)
		{
			int lx=-8;
			int rx=8;
			if(x-i>=0)
			{
				if(stickBlocks[x-i]==0)
					lx=i*-1;
			}
			if(x+i<8)
			{
				if(x+i<8 && stickBlocks[x+i]==0) rx=i;
			}
			if(cons.ABS(lx) > cons.ABS(rx)) return rx;
			else if(cons.ABS(lx) < cons.ABS(rx)) return lx;
			else if(cons.ABS(lx) < 8)
			{
				if(x<4)
					return lx;
				else
					return rx;
			}
		}
		
		return 0;
	}
	public int CheckEmptyHole(int x, int sy)
	{
		int y=sy;
		int cnt=0;
		while(y>=0 && stickBlocks[(y*8)+x]==0)
		{
			if(block[(y*8)+x].kind<0||block[(y*8)+x].state >= BLK_STATE_NORMAL_MAXNUM)
				cnt++;
			y--;
		}
		return cnt;
	}
	public boolean CanBlockMove(int fi,int ti)
	{
		if(fi==ti) return false;
		if(fi<0||fi>=64) return false;
		if(ti<0||ti>=64) return false;
		int fx=fi%8;
		int fy=fi/8;
		int tx=ti%8;
		int ty=ti/8;
		
		int dx=fx-tx;
		if(cons.ABS(dx)>1) return false;
		int dy=fy-ty;
		if(cons.ABS(dy)>1) return false;
		//どちらも固定ブロックがあると行けない
		if(stickBlocks[fi]!=0) return false;
		if(stickBlocks[ti]!=0) return false;
		
		//斜めならはさみ動かしができないか
		if(cons.ABS(dx)==1&&cons.ABS(dy)==1)
		{
			if(stickBlocks[(ty*8)+fx]!=0
				&&stickBlocks[(fy*8)+tx]!=0)
				return false;
		}
		return true;
	}
	
	public int GetLeftRightUpperStick(int index)
	{
		// Returns 1 or 3 for a free side of the stuck cell at index-8, choosing by half when both
		// are free. It returns -1 or -2 by half when neither is, and -10 when that cell is not
		// stuck.
		if(index < 8) return -1;
		
		int px = index%8;
		int ti = index - 8;
		if(stickBlocks[ti]!=0)
		{
			if(px > 0 && stickBlocks[ti - 1] == 0 && CanBlockMove(index,ti-1))
			{
				if(px < 7 && stickBlocks[ti + 1] == 0 && CanBlockMove(index,ti+1))
				{
					if(px < 4) return 1;
					else return 3;
				}
			}
			if(px > 0 && stickBlocks[ti - 1] == 0 && CanBlockMove(index,ti-1))
			{
				return 1;
			}
			else if(px< 7 && stickBlocks[ti+1]==0 && CanBlockMove(index,ti+1))
			{
				return 3;
			}
			if(px < 4) return -1;
			else return -2;
		}

		return -10;
	}
	
	public int UpdateBlockErase()
	{
		return matchBlockManager.Update();
	}

	public void UpdateFallBoard()
	{
		// This is counted before the float update so that a new fall resets chainCnt and the
		// safety tick.
		int flt=CheckFloatBlock();

		if(chainState==0)
		{
			if(flt>0)
			{
				//何か浮遊ブロックがある→落下状態
				ChangeChainState(1);//CHECK_FALL
				chainCnt=0;
			}
		}
		UpdateFloatBlock();
		EraseStickInBlocksDirect();
		if(chainState==1)//CHECK_FALL
		{
			int sameCnt = GetBlockKindSame(-1);	//隣り合う同じブロックサーチ
			boolean allnormal = CheckAllBlockStateNormalOrDisappearInTick(15);
			// fallSaftyTick counts ticks with every block settled and no floats. After 30 such
			// ticks the board is settled even if GetBlockKindSame still reports something.
			if(flt > 0)
			{
				fallSaftyTick = 0;
			}
			if(allnormal)
			{
				fallSaftyTick++;
			}
			// && binds tighter than ||, so both sides need allnormal.
			if(sameCnt == 0 && allnormal || (allnormal && fallSaftyTick > 30))
			{
				//宙浮きブロック全消し
				ClbUtil.memset(floatBlockLineCnt,0,0,floatBlockLineCnt.length);
				// Floating lines and dis_param are cleared before FallStateFinish so that the
				// match check sees a plain board.
				for(int i=0;i<64;i++)
				{
					block[i].dis_param = 0;
				}
				//ステップリセット
				FallStateFinish();
				
				//消えるブロックが無いかチェック
				int canMatch = CheckMatchStart_FallOver();

				if(canMatch == 0)
				{
					//繰り返し判定
					int afh2 = GetBlockKindSame(-1);
					boolean allnormal2 = CheckAllBlockStateNormalOrDisappearInTick(15);
					if((afh2 == 0 && allnormal2) || (allnormal2 && fallSaftyTick > 30))
					{
						int noMatch=CheckNoMatchesBlock();
						// A negative result leaves no possible match and moves to proc state 8.
						// Otherwise play returns to state 0.
						if(noMatch<0)
						{
							//詰み
							InitChainEnd();
							ChangeProcState(PROC_NO_MATCH);
							comboCnt=0;
							turnScore=0;
						}
						else
						{
							InitChainEnd();
							ChangeProcState(PROC_IDLE);
							comboCnt=0;
							turnScore=0;

						}
					}
				}
				else
				{
					chainCnt++;
					ChangeProcState(PROC_BLK_ERASE);
				}
			}
			
		}
		else
		{
			int sameCnt = GetBlockKindSame(-1);
			
			//全ブロック通常状態チェック
			boolean allnormal = CheckAllBlockNormalState();
			if(flt > 0)
			{
				fallSaftyTick = 0;
			}
			if(allnormal)
			{
				fallSaftyTick++;
			}
			//全ブロック通常状態になったら次のステップに移行する
			if(sameCnt == 0 && allnormal || (allnormal && fallSaftyTick > 30))
			{
				//ステップリセット
				FallStateFinish();

				//消えるブロックが無いかチェック
				int canMatch = CheckMatchStart_FallOver();
				if(canMatch == 0)
				{
					//繰り返し判定
					int afh2 = GetBlockKindSame(-1);
					boolean allnormal2 = CheckAllBlockNormalState();
					if((afh2 == 0 && allnormal2) || (allnormal2 && fallSaftyTick > 30))
					{
						int noMatch=CheckNoMatchesBlock();
						if(noMatch<0)
						{
							//詰み
							InitChainEnd();
							ChangeProcState(PROC_NO_MATCH);
							comboCnt=0;
							turnScore=0;
						}
						else
						{
							InitChainEnd();
							ChangeProcState(PROC_IDLE);
							comboCnt=0;
							turnScore=0;
						}
					}
				}
				else
				{
					chainCnt++;
					ChangeProcState(PROC_BLK_ERASE);
				}
			}
		}
		
		if(cursor >= 0)
		{
			// The cursor is released when its block is disappearing or in state 4.
			if(block[cursor].state >= BLK_STATE_NORMAL_MAXNUM || block[cursor].state == BLK_STATE_RESET_MOVE)
			{
				bTouch=false;
				InitCursor();
			}

		}
		
	}

	/**
	 * Lifts unsupported blocks into float lists, slides neighbours diagonally into gaps, refills
	 * columns from the top and sorts each list by y. Returns the number of float entries created.
	 */
	public int CheckFloatBlock()
	{
		int i,j,k;
		int w1;
		int fCnt = 0;
		int fBlockCreateCntArray[] = new int[8];
		
		// 浮遊ブロックを取り出す
		// 取り出したブロックはブロックが存在しない状態にする
		for(j=0;j<8;j++)
		{
			w1 = 7;
			while(w1 >= 0)
			{
				int idx1 = GetFirstEmptyBlockByLineFormTop(j,w1);	// 現在の位置から、上からの空きブロックを検索
				int idx2 = GetFirstStickBlockFromTop(j,idx1);		// 空きブロックの上から、固着しているブロックを取得
				if(idx2 < 0)										// 固着ブロックが存在しない場合
				{
					k = idx1;
					while(k >= 0)									// 空のブロック位置より上のブロックを計算する
					{
						// 浮遊チェック
						w1 = (k * 8 + j);
						
						// Only existing, unstuck blocks with state below 6 float; the copy is
						// taken before the cell is cleared with kind -1.
						if(0 <= block[w1].kind && block[w1].state < BLK_STATE_NORMAL_MAXNUM && 0 == stickBlocks[w1])
						{
							floatBlockLine[j][floatBlockLineCnt[j]].Set(block[w1]);
							floatBlockLine[j][floatBlockLineCnt[j]].blockIndex = 100;
							floatBlockLineCnt[j]++;
							block[w1].ChangeBlockDirect(-1, 0 ,0);
							
							fCnt++;
							fBlockCreateCntArray[j]++;
						}
						
						// チェック終了
						
						if(newExBlock[w1] >= 7)
						{
							// An ex-block is released only while its column array has room;
							// otherwise it stays in newExBlock.
							if(floatBlockLineCnt[j] < floatBlockLine[j].length)
							{
								floatBlockLine[j][floatBlockLineCnt[j]].Set(newExBlock[w1],block[w1].x,block[w1].y,0,0,0,0,0,newExBlockParam[w1],0,0,0);
								floatBlockLine[j][floatBlockLineCnt[j]].blockIndex = 100;
								newExBlock[w1] = 0;
								newExBlockParam[w1] = 0;
								floatBlockLineCnt[j]++;
								fCnt++;
							}
						}
						k--;
					}
					break;
				}
				else
				{
					k = idx1;
					while(k > idx2)									// 固着なブロックと空きブロックの間のブロックを計算する
					{
						// 浮遊チェック
						w1 = (k * 8 + j);
						
						if(0 <= block[w1].kind && block[w1].state < BLK_STATE_NORMAL_MAXNUM && 0 == stickBlocks[w1])
						{
							floatBlockLine[j][floatBlockLineCnt[j]].Set(block[w1]);
							floatBlockLine[j][floatBlockLineCnt[j]].blockIndex = 100;
							floatBlockLineCnt[j]++;
							block[w1].ChangeBlockDirect(-1, 0 ,0);
							
							fCnt++;
							fBlockCreateCntArray[j]++;
						}
						
						// チェック終了
						
						if(newExBlock[w1] >= 7)
						{
							if(floatBlockLineCnt[j] < floatBlockLine[j].length)
							{
								floatBlockLine[j][floatBlockLineCnt[j]].Set(newExBlock[w1],block[w1].x,block[w1].y,0,0,0,0,0,newExBlockParam[w1],0,0,0);
								floatBlockLine[j][floatBlockLineCnt[j]].blockIndex = 100;
								newExBlock[w1] = 0;
								newExBlockParam[w1] = 0;
								floatBlockLineCnt[j]++;
								fCnt++;
							}
						}
						k--;
					}
					
					w1 = GetFirstNotStickBlockFromTop(j, idx2);
				}
			}
		}
		
		// A column is skipped as soon as no stuck block or no gap is left below row 8.
		int idx_target = 0;
		// 落下判定
		for(i=0;i<8;i++)
		{
			j = 0;
			while(j < 8)
			{
				int idx1 = GetFirstStickBlockFromBottom(i, j);
				if(idx1 >= 8)
				{
					break;
				}
				j = GetFirstNotStickBlockFromBottom(i,idx1);
				if(j >= 8)
				{
					break;
				}
				int idx2 = j;
				// 空白数
				int stick_idx = GetFirstStickBlockFromBottom(i, idx2);
				int block_cnt = GetNormalBlockCntAtLine(i, idx2, stick_idx - 1) + GetFloatBlockCntAtLine(i);
				int space_cnt = stick_idx - idx2;
				// If the normal blocks in the gap plus this column's float blocks can fill it,
				// nothing needs to slide in; j already points past the gap, so continue still
				// advances.
				if(block_cnt >= space_cnt)
				{
					continue;
				}
				
				// 落下判定する段数（最大2段）
				int chk_cnt = space_cnt - (block_cnt + 1);
				if(chk_cnt > 1)
				{
					chk_cnt = 1;
				}
				
				for (k = chk_cnt; k >= 0; k--)
				{
					int line = idx2 + k;
					int idx_block = line * 8 + i;
					
					// A cell that already has a float block heading for it is left alone.
					if(CheckFloatLineAtIndex(idx_block) >= 0)
					{
						continue;
					}
					
					boolean falling_flag = false;
					int float_col = -1;								// 移動元の浮遊ブロック列
					int float_idx = -1;								// 移動元の浮遊ブロック番号
					
					final int dir = GetLeftRightUpperStick(idx_block);
					
					switch (dir)
					{
					case -2:
						{
							idx_target = idx_block + 1;
							// The i < 7 test must come first: at column 7, idx_block + 1 is the
							// next row's column 0, or 64 on the last row.
							if ((i < 7) && (0 == stickBlocks[idx_target]))
							{
								if (CheckFloatLineAtIndex(idx_block) < 0)
								{
									int col = i + 1;
									int idx3 = FindFloatBlockArroundCell(col, line);
									if (idx3 >= 0)
									{
										int idx4 = FindEmptyCellFromBottomIncludeFloat(col, line);
										
										// A float block is borrowed from the neighbour column only
										// when that column has no empty cell of its own.
										if (idx4 < 0 && CanBlockMove(idx_target, idx_block))
										{
											float_idx = FindFloatBlockArroundCell(col, line);
											float_col = col;
											idx_target = -1;
											falling_flag = true;
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								if ((i < 7))
								{
									if (0 == stickBlocks[idx_target])
									{
										if (block[idx_target].kind >= 0 && block[idx_target].state < BLK_STATE_NORMAL_MAXNUM)
										{
											int idx3 = CheckHole(idx_target, 3);
											if (idx3 >= 0)
											{
												if (CanBlockMove(idx_target, idx_block))
												{
													falling_flag = true;
												}
											}
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								if (i > 0)
								{
									// idx_target is still idx_block + 1 here, so this is the cell
									// left of idx_block.
									int idx3 = idx_target - 2;
									if ((0 == stickBlocks[idx3]) && CheckFloatLineAtIndex(idx_block) < 0)
									{
										int col = i - 1;
										int idx4 = FindFloatBlockArroundCell(col, line);
										
										if (idx4 >= 0)
										{
											int idx5 = FindEmptyCellFromBottomIncludeFloat(col, line);
											
											if (idx5 < 0 && CanBlockMove(idx3, idx_block))
											{
												float_idx = FindFloatBlockArroundCell(col, line);
												float_col = col;
												idx_target = -1;
												falling_flag = true;
											}
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								if (i > 0)
								{
									int idx3 = idx_target - 2;
									if ((0 == stickBlocks[idx3]))
									{
										if (block[idx3].kind >= 0 && block[idx3].state < BLK_STATE_NORMAL_MAXNUM)
										{
											int idx4 = CheckHole(idx3, 1);
											
											if (idx4 >= 0)
											{
												if (CanBlockMove(idx3, idx_block))
												{
													falling_flag = true;
													idx_target -= 2;
												}
											}
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								idx_target = -1;
							}
						}
						break;
					case -1:
						{
							idx_target = idx_block - 1;
							if (i > 0)
							{
								if ((0 == stickBlocks[idx_target]))
								{
									if (CheckFloatLineAtIndex(idx_block) < 0)
									{
										int col = i - 1;
										int idx3 = FindFloatBlockArroundCell(col, line);
										
										if (idx3 >= 0)
										{
											int idx4 = FindEmptyCellFromBottomIncludeFloat(col, line);
											
											if (idx4 < 0 && CanBlockMove(idx_target, idx_block))
											{
												float_idx = FindFloatBlockArroundCell(col, line);
												float_col = col;
												idx_target = -1;
												falling_flag = true;
											}
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								// i > 0 is tested first so a cell in column 0 never reads
								// idx_block - 1.
								if (i > 0 && 0 == stickBlocks[idx_target])
								{
									if (block[idx_target].kind >= 0 && block[idx_target].state < BLK_STATE_NORMAL_MAXNUM)
									{
										int idx3 = CheckHole(idx_target, 1);
										if (idx3 >= 0)
										{
											if (CanBlockMove(idx_target, idx_block))
											{
												falling_flag = true;
											}
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								if (i < 7)
								{
									int idx3 = idx_target + 2;
									if ((0 == stickBlocks[idx3]))
									{
										if (CheckFloatLineAtIndex(idx_block) < 0)
										{
											int col = i + 1;
											int idx4 = FindFloatBlockArroundCell(col, line);
											
											if (idx4 >= 0)
											{
												int idx5 = FindEmptyCellFromBottomIncludeFloat(col, line);
												
												if (idx5 < 0 && CanBlockMove(idx3, idx_block))
												{
													float_idx = FindFloatBlockArroundCell(col, line);
													float_col = col;
													falling_flag = true;
													idx_target = -1;
												}
											}
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								if (i < 7)
								{
									int idx3 = idx_target + 2;
									if ((0 == stickBlocks[idx3]))
									{
										if (block[idx3].kind >= 0 && block[idx3].state < BLK_STATE_NORMAL_MAXNUM)
										{
											int idx4 = CheckHole(idx3, 3);
											
											if (idx4 >= 0)
											{
												if (CanBlockMove(idx3, idx_block))
												{
													falling_flag = true;
													idx_target += 2;
												}
											}
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								idx_target = -1;
							}
						}
						break;
					case 1:
						{
							// 左上のブロック
							line--;
							idx_target = line * 8 + i - 1;
							if (i > 0)
							{
								if (CheckFloatLineAtIndex(idx_block) < 0)
								{
									int col = i - 1;
									int idx3 = FindFloatBlockArroundCell(col, line);
									if (idx3 >= 0)
									{
										int idx4 = FindEmptyCellFromBottomIncludeFloat(col, line);
										
										if (idx4 < 0 && CanBlockMove(idx_target, idx_block))
										{
											float_idx = FindFloatBlockArroundCell(col, line);
											float_col = col;
											idx_target = -1;
											falling_flag = true;
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								if (i > 0 && block[idx_target].kind >= 0 && block[idx_target].state < BLK_STATE_NORMAL_MAXNUM && 0 == stickBlocks[idx_target])
								{
									int idx3 = CheckHole(idx_target, 1);
									if (idx3 >= 0)
									{
										if (CanBlockMove(idx_target, idx_block))
										{
											falling_flag = true;
										}
									}
								}
							}
						}
						break;
					case 3:
						{
							// 右上のブロック
							line--;
							idx_target = line * 8 + i + 1;
							if (i < 7)
							{
								if (CheckFloatLineAtIndex(idx_block) < 0)
								{
									int col = i + 1;
									int idx3 = FindFloatBlockArroundCell(col, line);
									if (idx3 >= 0)
									{
										int idx4 = FindEmptyCellFromBottomIncludeFloat(col, line);
										
										if (idx4 < 0 && CanBlockMove(idx_target, idx_block))
										{
											float_idx = FindFloatBlockArroundCell(col, line);
											float_col = col;
											idx_target = -1;
											falling_flag = true;
										}
									}
								}
							}
							
							if ((falling_flag == false))
							{
								if (i < 7 && block[idx_target].kind >= 0 && block[idx_target].state < BLK_STATE_NORMAL_MAXNUM && 0 == stickBlocks[idx_target])
								{
									int idx3 = CheckHole(idx_target, 3);
									if (idx3 >= 0)
									{
										if (CanBlockMove(idx_target, idx_block))
										{
											falling_flag = true;
										}
									}
								}
							}
						}
						break;
					default:
						break;
					}
					
					// 結果
					if (idx_target >= 0 && (falling_flag == true))
					{
						// 落下可能
						if (block[idx_target].state < BLK_STATE_NORMAL_MAXNUM && 0 == stickBlocks[idx_target])
						{
							// An ex-block sitting in the empty cell takes priority: it is released
							// in place and the chosen neighbour block stays on the grid.
							if (newExBlock[idx_block] >= 7)
							{
								floatBlockLine[i][floatBlockLineCnt[i]].Set(newExBlock[idx_block], block[idx_block].x, block[idx_block].y,0,0,0,0,0,newExBlockParam[idx_block]);
								newExBlock[idx_block] = 0;
								newExBlockParam[idx_block] = 0;
								floatBlockLineCnt[i]++;
								fCnt++;
								fBlockCreateCntArray[i]++;
							}
							else if (block[idx_target].kind >= 0)
							{
								floatBlockLine[i][floatBlockLineCnt[i]].Set(block[idx_target]);
								floatBlockLine[i][floatBlockLineCnt[i]].x = block[idx_block].x;
								floatBlockLine[i][floatBlockLineCnt[i]].y = block[idx_block].y;
								
								// The slide animation starts 60 units off to the side (90 * 4 / 6
								// = 60, or -60 when the source column is left of i); the vertical
								// offset is set only when the rows differ and is otherwise left as
								// copied.
								floatBlockLine[i][floatBlockLineCnt[i]].offset_x = ((idx_target % 8) < i) ? -90 : 90;
								floatBlockLine[i][floatBlockLineCnt[i]].offset_x = (floatBlockLine[i][floatBlockLineCnt[i]].offset_x * 4 / 6);
								if((idx_target / 8) < (idx_block / 8))
								{
									floatBlockLine[i][floatBlockLineCnt[i]].offset_y = 90;
									floatBlockLine[i][floatBlockLineCnt[i]].offset_y = (floatBlockLine[i][floatBlockLineCnt[i]].offset_y * 4 / 6);
								}
								else if((idx_target / 8) > (idx_block / 8))
								{
									floatBlockLine[i][floatBlockLineCnt[i]].offset_y = -90;
									floatBlockLine[i][floatBlockLineCnt[i]].offset_y = (floatBlockLine[i][floatBlockLineCnt[i]].offset_y * 4 / 6);
								}
								floatBlockLineCnt[i]++;
								block[idx_target].ChangeBlockDirect(-1, 0 ,0);
								
								fCnt++;
								fBlockCreateCntArray[i]++;
							}
						}
					}
					else if(float_idx >= 0 && float_col >= 0)
					{
						// 隣の列の浮遊ブロックをこの列へ移す
						floatBlockLine[float_col][float_idx].offset_x += floatBlockLine[float_col][float_idx].x - block[idx_block].x;
						floatBlockLine[float_col][float_idx].offset_y += floatBlockLine[float_col][float_idx].y - block[idx_block].y;
						floatBlockLine[float_col][float_idx].x = block[idx_block].x;
						floatBlockLine[float_col][float_idx].y = block[idx_block].y;
						
						// The copy must be made before DeleteFloatBlockAtLine removes the source
						// entry; a moved block is not new, so fCnt is left unchanged.
						floatBlockLine[i][floatBlockLineCnt[i]].Copy(floatBlockLine[float_col][float_idx]);
						floatBlockLineCnt[i]++;
						fBlockCreateCntArray[i]++;
						
						DeleteFloatBlockAtLine(float_col, float_idx);
					}
				}
			}
		}
		
		int newBlockKind = 0;
		
		// ブロック補充
		for(j = 0; j < 8; j++)
		{
			int createCount = GetMakeNewFloatBlockFromBottom(j);
			
			if (createCount > 0)
			{
				for(i = 0; i < createCount; i++)
				{
					boolean trap_bomb_create_flag = false;
					boolean boomb_create_flag = false;
					
					// ブロック生成
					try
					{
						if(Applet.gameTutorial_aqua.tutorial != 0)
						{
							newBlockKind = Applet.gameTutorial_aqua.GetNewBlockByLine(j);
						}
						else if(GameMain.sceneControl_aqua.CheckEnemyIn())
						{
							switch(GameMain.sceneControl_aqua.enemy.type)
							{
							case 0:
								newBlockKind = 6;
								boomb_create_flag = false;
								break;
							case 1:
								newBlockKind = 9;
								boomb_create_flag = false;
								break;
							case 2:
								newBlockKind = GetNewBlock();
								trap_bomb_create_flag = true;
								if(newBlockKind >= 7)
								{
									newBlockKind = ClbUtil.Rand(5);
								}
								break;
							default:
								boomb_create_flag = false;
								break;
							}
						}
						else
						{
							newBlockKind = GetNewBlock();
							int gimmickControl = GameMain.sceneControl_aqua.CheckSceneObstructInGame();
							if( gimmickControl >= 0)
							{
								switch(gimmickControl)
								{
								case 0:
									newBlockKind = 9;
									break;
								case 1:
									boomb_create_flag = true;
									if(newBlockKind >= 7)
									{
										newBlockKind = ClbUtil.Rand(5);
									}
									break;
								case 2:
									boomb_create_flag = false;
									if(newBlockKind >= 7)
									{
										newBlockKind = ClbUtil.Rand(5);
									}
									trap_bomb_create_flag = true;
									break;
								default:
									boomb_create_flag = false;
									break;
								}
							}
							
							if (newBlockKind < 7 && blkEx_trap > 0 && blkExCnt_trap < blkExMax_trap)
							{
								k = GetNewBlockCnt();
								// The trap obstruct fires every blkEx_trap new blocks, counted
								// from the last firing, up to blkExMax_trap times; e.g. every 20
								// with the last firing at 40 fires again at 60.
								if (k - blkExStack_trap >= blkEx_trap)
								{
									blkExCnt_trap++;
									blkExStack_trap = k;
									GameMain.sceneControl_aqua.SceneObstructCreate(1);
								}
							}
							
							// Same rule for ice, but it is not fired for a spawn that is already a
							// bomb.
							if(false == boomb_create_flag && blkEx_ice > 0 && blkExCnt_ice < blkExMax_ice && newBlockKind < 7)
							{
								k = GetNewBlockCnt();
								if (k - blkExStack_ice >= blkEx_ice)
								{
									blkExCnt_ice++;
									blkExStack_ice = k;
									GameMain.sceneControl_aqua.SceneObstructCreate(2);
								}
							}
						}
					}
					catch (Exception e)
					{
						// 生成に失敗したブロックは補充しない
						continue;
					}
					
					try
					{
						// ブロック生成
						k = block_sy + 90;
						if(floatBlockLineCnt[j] > 0)
						{
							// A new block goes 70 below the last entry added to the column once
							// that entry is past block_sy + 45; e.g. block_sy 100 and last y 200
							// give y 270, while last y 120 keeps y 190.
							if(floatBlockLine[j][floatBlockLineCnt[j] - 1].y > (block_sy + 45))
							{
								k = floatBlockLine[j][floatBlockLineCnt[j] - 1].y + 70;
							}
						}
						
						// If the column array is full this index throws, and the block is dropped
						// without being counted.
						floatBlockLine[j][floatBlockLineCnt[j]].Set(newBlockKind, block[j].x, k, 0, boomb_create_flag ? 1 : 0, trap_bomb_create_flag ? 1 : 0, 0, 0, 0);
						floatBlockLineCnt[j]++;
						fCnt++;
						fBlockCreateCntArray[j]++;
						
						// 演出作成
						boardWater.WaterDropGroupCreate(block[j].x, sy + 20, 0, ClbUtil.Rand_2(10, 15), 0);
						
					}
					catch (Exception e)
					{
						// 設置失敗は無視する
					}
					
				}
			}
		}
		// 浮遊ブロックをY座標順に並べる
		for(i = 0; i < 8; i++)
		{
			if(floatBlockLineCnt[i] > 1)
			{
				SortFloatBlockLineByPosY(i);
			}
		}
		
		return fCnt;
	}

	// Moves the floating blocks of every column and lands them on the stack below
	public void UpdateFloatBlock() 
	{
		
		// Walks the 8 columns. A block lands only when its x offset is within 10 and its tick has
		// reached 0, so blocks still sliding sideways or waiting keep falling.
		for( int f=0; f < 8; f++ )
		{
			if( floatBlockLineCnt[f] > 0 )
			{
				for( int fb=0; fb < floatBlockLineCnt[f]; fb++ )
				{
					floatBlockLine[f][fb].Update();
					
					int under_bi = GetStackBlockUnderByLineSkipDisappear( f, floatBlockLine[f][fb].y );
					int under_y = GetPosY_BlockIndex_y(under_bi);
					
					if( cons.ABS(floatBlockLine[f][fb].offset_x) <= 10 )
					{
						floatBlockLine[f][fb].tick++;
						if( floatBlockLine[f][fb].tick >= 0 )
						{
							if( floatBlockLine[f][fb].y+floatBlockLine[f][fb].offset_y >= under_y )
							{
									// A block already at or below its landing y is pulled back
									// toward under_y + fb*90, a third of the gap per frame.
									// Example: fb=0, under_y=300, y=330 gives -10, which is raised
									// to a step of -15. A zero result also becomes -15; positive
									// results are kept.
									int outCnt = (fb*90+under_y-floatBlockLine[f][fb].y)/3;
									if( outCnt <= 0 && ( outCnt > -15 ) )
									{
										outCnt = -15;
									}
									floatBlockLine[f][fb].y += outCnt;
									
									if( floatBlockLine[f][fb].y < under_y+90 && floatBlockLine[f][fb].blockIndex == 100 )
									{
										floatBlockLine[f][fb].blockIndex = -1;
									}
							}
							else
							{
								if( under_bi >= 0 )
								{
									int ti = under_bi*8 + f;
									if( ti < 64 )
									{
										// Lands the float block in the stack cell above the one
										// found below. It starts offset by half the gap so it
										// eases into place, with a bounce and a face change.
										block[ti].ChangeBlockDirect( floatBlockLine[f][fb] );
										
										block[ti].offset_x = (floatBlockLine[f][fb].x-block[ti].x)/2;
										block[ti].offset_y = (floatBlockLine[f][fb].y-block[ti].y)/2;
										block[ti].bouce_y = 10;
										block[ti].ChangeFace( 2, 5 );

										
										// remove the landed block from the line
										floatBlockLineCnt[f]--;
										// The later entries shift down one slot and fb steps back,
										// so the entry moved into slot fb is also handled this
										// frame. When the last entry lands, nothing shifts.
										if( fb < floatBlockLineCnt[f] )
										{
											for( int rfb=fb; rfb < floatBlockLineCnt[f]; rfb ++ )
											{
												floatBlockLine[f][rfb].Copy( floatBlockLine[f][rfb+1] );
											}
											fb--;
										} 
										
										fallCnt++;
										// The sound plays only on the first landing until fallCnt
										// is cleared elsewhere.
										if( fallCnt == 1 )
										{
											Sound.SetEf(7,0);
										} 
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	// Sorts the floating blocks of a line by shown y; returns whether anything was swapped
	public boolean SortFloatBlockLineByPosY( int line ) 
	{
		boolean isChange = false;
		
		int sortCnt = floatBlockLineCnt[line]-1;
		boolean isSort = true;
		// Bubble sort, ascending by y + offset_y. It makes at most count-1 passes and stops after
		// a pass with no swap. Entries swap contents through tempFloatBlk, so the objects stay in
		// their slots.
		while( sortCnt > 0 && isSort == true )
		{
			isSort = false;
		    for (int i=0; i<floatBlockLineCnt[line]-1; ++i) 
		    {
		    	int fi = floatBlockLine[line][i].y + floatBlockLine[line][i].offset_y;
		    	int fi_next = floatBlockLine[line][i+1].y + floatBlockLine[line][i+1].offset_y;
		    	if ( fi > fi_next ) 
		        {
		    		tempFloatBlk.Copy(floatBlockLine[line][i]);
		    		floatBlockLine[line][i].Copy(floatBlockLine[line][i+1]);
		    		floatBlockLine[line][i+1].Copy(tempFloatBlk);
		    		
		    		isChange = true;
		            isSort = true;
		        }
		    }
		    sortCnt--;
		}
		
		{
			for( int i=floatBlockLineCnt[line]-1; i>0; i-- )
			{
				int showY = floatBlockLine[line][i].y + floatBlockLine[line][i].offset_y;
				int showY_before = floatBlockLine[line][i-1].y + floatBlockLine[line][i-1].offset_y;
			}
		}

		return isChange;
	}

	public void DeleteFloatBlockAtLine( int line, int i ) {
		// An index out of range is ignored. Otherwise later entries are copied down one slot.
		if( i >= 0 && i < floatBlockLineCnt[line] )
		{
			floatBlockLineCnt[line]--;			
			for( int rfb=i; rfb < floatBlockLineCnt[line]; rfb ++ )
			{
				floatBlockLine[line][rfb].Copy( floatBlockLine[line][rfb+1] );
			}
		}
	}

	public void FallStateFinish()
	{
		for( int p1=0; p1<64; p1++ )
		{
			// Cells held by a stick and empty cells (kind < 0) keep their state.
			if( stickBlocks[p1] == 0 )
			{
				continue;
			}
			if( block[p1].kind < 0 )
			{
				continue;	
			}
				
			if( block[p1].state != BLK_STATE_DISAPPEAR )
			{
				block[p1].ChangeState( BLK_STATE_DISAPPEAR );
			}
		}
	}
	
	public void EraseStickInBlocksDirect()
	{
		for( int p1=0; p1<64; p1++ )
		{
			if( stickBlocks[p1] == 0 )
			{
				continue;
			}
			if( block[p1].kind < 0 )
			{
				continue;	
			}
				
			block[p1].kind = -1;
		}
	}
	
	public void InitIdleHelp() 
	{
		idleTick = 0;
		idleHelpDir = -1;
		idleHelpIndex = -1;
	}

	public void InitCursor() {
		cursor = -1;
		cursor_y = -1;
		cursor_x = -1;
		cursor_before_y = -1;
		cursor_before_x = -1;
		curSelBlock.init();
		curSelBlock.kind = -1;
	}

	// Selects the block at (x,y); a negative x or y clears the selection
	public void CursorSelect( int x, int y )
	{
		if( x >= 0 && y >= 0 )
		{
			// reset the face of the previously selected block
			if( cursor >= 0 && ( cursor_x != x || cursor_y != y ) )
			{
				if( block[cursor].kind >= 0 && block[cursor].kind < BLK_KIND_NORMAL_MAXNUM )
				{
					block[cursor].ChangeFace( 0, 0 );
				}
			}			
			
			cursor_x = x;
			cursor_y = y;
			
			// The board is 8 wide, so the index is row*8 + column.
			cursor = cursor_y*8+cursor_x;
			
			cursorTick = -5;
			if( block[cursor].kind >= 0 && block[cursor].kind < BLK_KIND_NORMAL_MAXNUM )
			{
				block[cursor].ChangeState( BLK_STATE_NORMAL );
				
				block[cursor].ChangeFace( 2, 300 );
			}
			// Lifts the chosen block 20 units as selection feedback, whatever its kind.
			block[cursor].offset_y -= 20;
		}
		else
		{		
			if( cursor >= 0 )
			{
				if( block[cursor].kind >= 0 && block[cursor].kind < BLK_KIND_NORMAL_MAXNUM )
				{
					block[cursor].ChangeFace( 0, 0 );
				}
			}
			cursor_x = cursor_y = cursor = -1;
			cursorTick = 0;
		}
	}

	public boolean CheckBlockMove(int p, boolean isCheckFence )
	{
		// Empty cells, kind 9 and any state of 6 or above cannot move. A cell held by a stick
		// cannot move either.
		if( block[p].kind < 0 || block[p].kind == BLK_KIND_BOX || block[p].state >= BLK_STATE_NORMAL_MAXNUM )
		{
			return false;
		}
		// fence
		if( isCheckFence )
		{
			if( block[p].fence > 0 )
			{
				return false;
			} 
		} 	
		if( stickBlocks[p] != 0 )
		{
			return false;
		}		
		return true;
	}

	public boolean CheckNormalBlock(int p )
	{
		// "Normal" here means kinds 0 to 5 below state 6, with no fence, no special and no stick.
		if( block[p].kind < 0 || block[p].kind >= 6 || block[p].state >= BLK_STATE_NORMAL_MAXNUM )
		{
			return false;
		}
		// fence
		{
			if( block[p].fence > 0 )
			{
				return false;
			} 
		} 	
		// special
		{
			if( block[p].special > 0 )
			{
				return false;
			} 
		} 
		if( stickBlocks[p] != 0 )
		{
			return false;
		}		
		return true;
	}
	
	public void InitChain() {
		ChangeChainState( 0 );
		chainCnt = 0;
	}

	public void InitChainEnd() {
		InitChain();
		InitFallEnd_All();
		NewExBlockReset();
		matchCount = 0;
	}

	public void InitFallEnd_Drag() {

		checkDrag.InitCheck();
	}
	
	public void InitFallEnd_All() {
		checkFall.InitCheck();
	}
	
	public void InitBlockAll() {
		for( int pi = 0; pi < 64; pi ++ )
		{
			block[pi].InitAll();
		}
	}

	public void ResetBlockMoveBefore() {		
		for( int pi = 0; pi < 64; pi ++ )
		{
			block[pi].ResetBefore();
		}
	}
	
	public void ResetBlockChanged() {
		for( int pi = 0; pi < 64; pi ++ )
		{
			block[pi].ResetChanged();			
		}
	}
	
	public void SetBackBlockChange( int pi, int newKind )
	{
		if( newKind == 0 && backBlocks[pi] == 1 )
		{
			int mi = GameMain.gameMission_aqua.CheckMission( 7 );
			if( mi >= 0 )
			{
				GameMain.moveApplyEffect.AddMoveApplyEffect(GetPosX_BlockIndex(pi), 
						GetPosY_BlockIndex(pi),									
						GameMain.gameMission_aqua.GetMissionPosX(mi), 
						GameMain.gameMission_aqua.GetMissionPosY(), 
						3, mi, 7, 1, 0, 0 );
			}
			
			AddDeleteBackBlockCnt( 1 );

			// Setting -12 makes this cell no longer match == 1, so it is not counted or rewarded
			// again.
			backBlocks[pi] = -12;
		}	
	}
	
	// An increase block puts a fence on a random normal neighbour once its counter runs out
	public boolean TurnUp()
	{
		for( int f=0; f< 64; f++ )
		{
			if( block[f].kind == 6 )
			{
				// Each kind-6 block waits four calls (count 0 to 3) before it acts.
				if( block[f].incCnt < 3 )
				{
					block[f].incCnt++;
				}
				else
				{
					block[f].incCnt = 0;
					int ti = ClbUtil.Rand( 4 );
					// Starts from a random direction and turns through all four until a normal
					// neighbour is found. The directions are 0 = down (+8), 1 = left (-1), 2 = up
					// (-8), 3 = right (+1).
					for( int ci = 0; ci < 4; ci ++ )
					{
						int targetIndex = -1;
						if( ti == 0 && f < 56 )
						{
							targetIndex = f+8;
						}
						else if( ti == 2 && f >= 8 )
						{
							targetIndex = f-8;
						}
						else if( ti == 1 && f%8 > 0 )
						{
							targetIndex = f-1;
						}
						else if( ti == 3 && f%8 < 7 )
						{
							targetIndex = f+1;
						}
						if( targetIndex >= 0 && CheckNormalBlock( targetIndex ) )
						{
							block[targetIndex].fence = -10;		
							
							// At most one fence is placed per call. Returning here also means
							// kind-6 blocks later in the scan are not counted this call.
							return true;
						} 
						else
						{
							ti++;
							ti%=4;
						}
					}
				}
			}
		}
		return false;
	}
	
	public void MakeNewBlock( int p)
	{
		block[p].kind = (short)GetNewBlock( );	
	}
	
	public int GetNewBlock()
	{
		int nb;
		
		if( GameMain.gameState == GameMain.GAME_STATE_RUN )
		{
			int cb = GetNewBlockCnt();
			this.AddNewBlockCnt(1);
			
			// Makes an obstruction every blkEx_box new blocks, up to blkExMax_box times. Example:
			// with blkEx_box=10 and a stack of 0, it fires at count 10, and the next one comes at
			// 20.
			if( blkEx_box > 0 && blkExCnt_box < blkExMax_box && cb-blkExStack_box >= blkEx_box )
			{
				blkExCnt_box++;
				blkExStack_box = cb;
				GameMain.sceneControl_aqua.SceneObstructCreate(0);
			}
			
			nb = newBlockArray[ClbUtil.Rand(newBlockArrayMax)];
			// A draw equal to the last two is re-rolled only once, so three of a kind in a row can
			// still happen.
			if( nb == newBlockSame[0] && nb == newBlockSame[1] )
			{
				nb = newBlockArray[ClbUtil.Rand(newBlockArrayMax)];
			}
			newBlockSame[0] = newBlockSame[1];
			newBlockSame[1] = nb;
		}
		else
		{
			int maxBlk = GameData_Aqua.GetNewBlockKindMax();
			// The kind range is clamped to 5..6, so kinds run from 0 to 4 or from 0 to 5.
			if( maxBlk < 5 )
			{
				maxBlk = 5;
			}
			else if( maxBlk > 6 )
			{
				maxBlk = 6;
			}
			nb = ClbUtil.Rand(maxBlk);
			
			// avoid three of the same kind in a row
			if( nb == newBlockSame[0] && nb == newBlockSame[1] )
			{
				nb = ClbUtil.Rand(maxBlk);
			}
			
			newBlockSame[0] = newBlockSame[1];
			newBlockSame[1] = nb;
		}

		return nb;
	}

	public void NewExBlockReset()
	{
		ClbUtil.memset( newExBlock, 0, 0, newExBlock.length );
		ClbUtil.memset( newExBlockParam, 0, 0, newExBlockParam.length );
	}

	public boolean SwapBlock( int p, int dir )
	{
		// setting
		swapBlock_1 = p;
		swapDir = dir;
		
		// block[p] is overwritten first, so its old contents must be saved for the neighbour.
		tempBlock.Copy( block[swapBlock_1] );
		switch( dir )
		{
		case 0:
				// Each block starts offset by one cell (90) toward its old position, so the swap
				// animates. Directions match CheckSwapBlock, and no bounds are checked here.
				block[swapBlock_1].ChangeBlockOther( block[swapBlock_1+8], 0, -90 );
				block[swapBlock_1+8].ChangeBlockOther( tempBlock, 0, 90 );
				swapBlock_2 = swapBlock_1+8;
				
			break;
		case 1:
				block[swapBlock_1].ChangeBlockOther( block[swapBlock_1-1], -90, 0 );
				block[swapBlock_1-1].ChangeBlockOther( tempBlock, 90, 0 );
				swapBlock_2 = swapBlock_1-1;
			break;
		case 2:
				block[swapBlock_1].ChangeBlockOther( block[swapBlock_1-8], 0, 90 );
				block[swapBlock_1-8].ChangeBlockOther( tempBlock, 0, -90 );
				swapBlock_2 = swapBlock_1-8;
			break;
		case 3:
				block[swapBlock_1].ChangeBlockOther( block[swapBlock_1+1], 90, 0 );
				block[swapBlock_1+1].ChangeBlockOther( tempBlock, -90, 0 );
				swapBlock_2 = swapBlock_1+1;
			break;
		}
		
		// Only the two swapped indices are queued for the match check.
		checkDrag.EndCheck();
		checkDrag.AddChangeBlockIndex( swapBlock_1 );
		checkDrag.AddChangeBlockIndex( swapBlock_2 );
	
		return true;
	}

	// Swaps the selected block with its neighbour in the given direction; returns the neighbour index or -1
	public int SwapNeighbor( int dir )
	{
		int targetIndex = CheckSwapBlock( dir );
		if( targetIndex < 0 )
		{
			return -1;
		}
		
		SwapBlock( cursor, dir );	
		
		this.ChangeProcState( PROC_SWAPPING );
		
		// The selection is cleared after every successful swap.
		InitCursor();
		
		return targetIndex;
	}
			
	public int CheckSwapBlock( int dir )
	{
		// no neighbour beyond the board edge
		if( dir == 2 && cursor_y == 0 || dir == 0 && cursor_y == 7 || dir == 1 && cursor_x == 0 || dir == 3 && cursor_x == 7 )
		{
			return -1;
		}
		
		int targetIndex = cursor;
		switch( dir )
		{
			case 0:
				targetIndex += 8;
			break;
			case 1:
				targetIndex -= 1;
			break;
			case 2:
				targetIndex -= 8;
			break;
			case 3:
				targetIndex += 1;
			break;
		}
		// Only the target is tested, with its fence counted.
		if( !CheckBlockMove( targetIndex, true ) )
		{
			return -1;
		}

		return targetIndex;
	}

	public void InitTurnOn()
	{
		for( int f=0; f< 64; f ++ )
		{
			if( block[f].special > 0 && block[f].specialTick < 100 ) 
			{
				block[f].specialTick = 100;
			}
		}
	}
	
	public int GetCntSameBlockByArrs( byte[] checkArrs, int checkArrsCntA, int typeB )
	{
		int result = 0;
		
		if( checkArrs == null )
		{
			return 0;
		}
		
		// A count at or past the array length is capped at length-1.
		if( checkArrsCntA >= checkArrs.length )
		{
			checkArrsCntA = checkArrs.length-1;
		}
		
		for( int i = 0; i < checkArrsCntA; i ++ )
		{
			if( checkArrs[i] == typeB )
			{
				result++;
			}
		} 	
		
		return result;
	}
	
	public int GetCntSameBlockByBlockIndexArrs( byte[] checkArrs, int checkArrsCntA, int typeB )
	{
		int result = 0;
		
		if( checkArrs == null )
		{
			return 0;
		}
		
		if( checkArrsCntA >= checkArrs.length )
		{
			checkArrsCntA = checkArrs.length-1;
		}
		
		for( int i = 0; i < checkArrsCntA; i ++ )
		{
			if( checkArrs[i] >= 0 && checkArrs[i] < 64 )
			{
				if( block[checkArrs[i]].kind == typeB )
				{
					result++;
				}
			}
		} 	
		
		return result;
	}

	public int GetCntStrikeBlockTotal()
	{
		int result = 0;
		
		// Sums only the first 10 entries.
		for( int i = 0; i < 10; i ++ )
		{
			result+=strikeBlocks[i];
		}
		
		return result;
	}
	
	int GetBackBlockRemainCnt()
	{
		int result = 0;
		for( int f=0; f< 64; f ++ )
		{
			// Cells held by a stick are not counted as remaining.
			if( stickBlocks[f] == 0 && backBlocks[f] == 1 )
			{
				result++;
			}
		}
		return result;
	}

	public int GetBlockStateSame( int state )
	{
		int sc = 0;	
		for( int i = 0; i < 64; i ++ )
		{
			if( stickBlocks[i] == 0 && block[i].state == state )
			{
				sc++;
			}
		}
		return sc;
	}

	public int GetBlockKindSame( int kind )
	{
		int sc = 0;	
		for( int i = 0; i < 64; i ++ )
		{
			if( stickBlocks[i] == 0 && block[i].kind == kind )
			{
				sc++;
			}
		}
		return sc;
	}
	
	// counts blocks whose offset is not zero
	public int GetBlockOffsetNotZeroCnt()
	{
		int sc = 0;	
		for( int i = 0; i < 64; i ++ )
		{
			if( block[i].offset_x != 0 || block[i].offset_y != 0 )
			{
				sc++;
			}
		}
		return sc;
	}
	
	public int GetBlockCntFence( boolean isExFence )
	{
		int cnt = 0;
		for( int f=0; f< 64; f ++ )
		{
			// With isExFence set, kinds of 7 and above are skipped. Empty cells (kind < 0) are
			// still counted.
			if( !isExFence || block[f].kind < BLK_KIND_NORMAL_MAXNUM )
			{
				if( block[f].fence != 0 )
				{
					cnt++;
				}
			}
		}
		
		return cnt;
	}
	
	public int GetBlockCntIce( boolean isExFence )
	{
		int cnt = 0;
		for( int f=0; f< 64; f ++ )
		{
			if( !isExFence || block[f].kind < BLK_KIND_NORMAL_MAXNUM )
			{
				if( block[f].ice != 0 )
				{
					cnt++;
				}
			}
		}
		
		return cnt;
	}
	
	public int CheckBlockSpecialCnt( )
	{
		int cnt = 0;
		for( int f=0; f< 64; f ++ )
		{
			if( block[f].special > 0 && block[f].special < 6 )
			{
				cnt+=1;
			} 
		}
		return cnt;
	}
	
	public boolean CheckAllBlockNormalState()
	{
		for( int f=0; f< 64; f ++ )
		{
			if( block[f].state >= BLK_STATE_NORMAL_MAXNUM )
			{
				return false;
			}
		}
		
		return true;
	}
	
	public boolean CheckAllBlockStateNormalOrDisappearInTick(int tick)
	{
		for( int f=0; f< 64; f ++ )
		{
			// Passes when every block is below state 6, or is in state 6 or 7 with a tick greater
			// than the given tick.
			if( block[f].state >= BLK_STATE_NORMAL_MAXNUM && ! ( ( block[f].state == BLK_STATE_DISAPPEAR && block[f].tick > tick ) || (block[f].state == BLK_STATE_DISAPPEAR_BOX && block[f].tick > tick )  ) )
			{
				return false;
			}			
		}
		
		return true;
	}
	
	// searches forward (wrapping) for a normal block, at most 32 steps
	public int GetNormalBlockIndexFromStartIndex( int fromIndex )
	{
		// Checks only 32 cells, wrapping past 63. Example: from 60 it checks 60..63 and then
		// 0..27.
		for( int f=32; f> 0; f --  )
		{
			fromIndex%=64;
			if( block[fromIndex].kind >= 0 && block[fromIndex].kind < BLK_KIND_NORMAL_MAXNUM )
			{
				return fromIndex;
			}
			fromIndex++;
		}  
		return -1;
	}
	
	// searches forward (wrapping) for a cell with or without a back block, at most 32 steps
	public int GetBackBlockIndexFromStartIndex( int fromIndex, boolean isContain )
	{
		for( int f=32; f> 0; f --  )
		{
			fromIndex%=64;
			if( isContain )
			{
				if( backBlocks[fromIndex] == 1 )
				{
					return fromIndex;
				}
			}
			else
			{
				if( backBlocks[fromIndex] == 0 )
				{
					return fromIndex;
				}
			}
			fromIndex++;
		}  
		return -1;
	}

	public void SetMatchBlockApply( CheckBlock matchBlock, int score_mode_type, int add_score )
	{
		if( matchBlock.checkBlockMatchCnt == 0 )
		{
			return;
		} 
		
		matchBlockManager.AddVariousBlocks( matchBlock.checkBlockMatch, matchBlock.checkBlockMatchCnt, add_score );
	}

    public void DrawArrowBombLine( int kind, int p, int tick )
	{
		// Drawing is clipped to the band between ey and sy.
		Graph.SetClip( 0, ey, Graph.lcd_w, sy-ey, 0, 0 );
		{
			int x = GetPosX_BlockIndex(p);
			int y = GetPosY_BlockIndex(p);
		
			// fade in at the start and fade out at the end
			Applet.gPixelOp_3.kind = 0;
			// Ticks 0 to 2 ramp up, and ticks 13 to 15 ramp down to 0. Between them the op is left
			// at kind 0.
			if( tick < 3 )
			{
				PixelOp.set(Applet.gPixelOp_3, 1, (tick*100), -16777216L );
			}
			else if( tick > 12 )
			{
				PixelOp.set(Applet.gPixelOp_3, 1, ((15-tick)*100), -16777216L );
			}
			
			
			// Kind 1 draws a horizontal line, 2 a vertical line, 3 both, and 5 the bomb. Any other
			// kind draws nothing.
			switch( kind )
			{
			case 1:
				DrawArrowBombLine_Right( x, y, tick, Applet.gPixelOp_3 );
				DrawArrowBombLine_Left( x, y, tick, Applet.gPixelOp_3 );
				break;
			case 2:
				DrawArrowBombLine_Up( x, y, tick, Applet.gPixelOp_3 );
				DrawArrowBombLine_Down( x, y, tick, Applet.gPixelOp_3 );
			break;
			case 3:
				DrawArrowBombLine_Up( x, y, tick, Applet.gPixelOp_3 );
				DrawArrowBombLine_Down( x, y, tick, Applet.gPixelOp_3 );
				DrawArrowBombLine_Left( x, y, tick, Applet.gPixelOp_3 );
				DrawArrowBombLine_Right( x, y, tick, Applet.gPixelOp_3 );
				break;
			case 5:
				DrawArrowBombLine_Bomb( x, y, tick, Applet.gPixelOp_3 );
			break;
			}
		} 
		Graph.ResetClip();
 	}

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
		if (block[x].state >= BLK_STATE_NORMAL_MAXNUM)
			return;

		if (block[x].kind >= 0 && block[x].kind != BLK_KIND_JEWEL && block[x].kind != BLK_KIND_FLOWER)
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
				ChangeProcState(PROC_ITEM_APPLY);
				break;

			case 5:
				ItemApply_Bomb(x);
				SetMatchBlockApply(checkFall, -10, 1);
				break;

			case 20:
				itemManager.SetItem(sKind, x, block[x].kind);
				ChangeProcState(PROC_ITEM_APPLY);
				break;

			case 21:
				itemManager.SetItem(sKind, 0, 0);
				ChangeProcState(PROC_ITEM_APPLY);
				break;

			case 22:
				itemManager.SetItem(sKind, x, block[x].kind);
				ChangeProcState(PROC_ITEM_APPLY);
				break;

			case 23:
				itemManager.SetItem(sKind, cursor, Applet.gameItem.changeCursor);
				ChangeProcState(PROC_ITEM_APPLY);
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
				if (cursor >= 0 && (stickBlocks[cursor] != 0 || block[cursor].kind == BLK_KIND_JEWEL
						|| block[this.cursor].kind == BLK_KIND_FLOWER || block[this.cursor].kind == BLK_KIND_BOX || block[this.cursor].state >= BLK_STATE_NORMAL_MAXNUM))
				{
					CursorSelect(-1, -1);
				}
				break;

			case 1:
				if (cursor >= 0 && (stickBlocks[cursor] != 0 || block[cursor].kind == BLK_KIND_BOX
						|| block[this.cursor].state >= BLK_STATE_NORMAL_MAXNUM))
				{
					CursorSelect(-1, -1);
				}
				// Reset on every selection, so a change target must be picked again.
				Applet.gameItem.changeCursor = -1;
				break;

			case 2:
				if (cursor >= 0 && (stickBlocks[cursor] != 0 || block[cursor].kind == BLK_KIND_FLOWER
						|| block[this.cursor].kind == BLK_KIND_BOX || block[this.cursor].state >= BLK_STATE_NORMAL_MAXNUM))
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
			if (block[i].kind < BLK_KIND_NORMAL_MAXNUM)
			{
				block[i].ChangeState(BLK_STATE_DISAPPEAR);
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
			int row = nRow - 1;
			for (; row >= 0; row--)
			{
				if (stickBlocks[row * nRow + i] == 0)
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
				if (stickBlocks[idx] == 0 && (block[idx].kind == BLK_KIND_FLOWER || block[idx].kind == BLK_KIND_JEWEL)
						&& block[idx].state == BLK_STATE_NORMAL)
				{
					block[idx].ChangeState(BLK_STATE_DISAPPEAR_BOX);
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
				if (block[x - 1].kind == BLK_KIND_BOX && block[x - 1].state < BLK_STATE_NORMAL_MAXNUM)
				{
					block[x - 1].ChangeState(BLK_STATE_BOMB);
					checkCnt++;
				}
			}

			if (x % 8 < 7)
			{
				if (block[x + 1].kind == BLK_KIND_BOX && block[x + 1].state < BLK_STATE_NORMAL_MAXNUM)
				{
					block[x + 1].ChangeState(BLK_STATE_BOMB);
					checkCnt++;
				}
			}

			if (x + 8 < 64)
			{
				if (block[x + 8].kind == BLK_KIND_BOX && block[x + 8].state < BLK_STATE_NORMAL_MAXNUM)
				{
					block[x + 8].ChangeState(BLK_STATE_BOMB);
					checkCnt++;
				}
			}

			if (x - 8 >= 0)
			{
				if (block[x - 8].kind == BLK_KIND_BOX && block[x - 8].state < BLK_STATE_NORMAL_MAXNUM)
				{
					block[x - 8].ChangeState(BLK_STATE_BOMB);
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
				if (block[x - 1].kind == 6 && block[x - 1].state < BLK_STATE_NORMAL_MAXNUM)
				{
					block[x - 1].ChangeState(BLK_STATE_BOMB);
					checkCnt++;
				}
			}

			if (x % 8 < 7)
			{
				if (block[x + 1].kind == 6 && block[x + 1].state < BLK_STATE_NORMAL_MAXNUM)
				{
					block[x + 1].ChangeState(BLK_STATE_BOMB);
					checkCnt++;
				}
			}

			if (x + 8 < 64)
			{
				if (block[x + 8].kind == 6 && block[x + 8].state < BLK_STATE_NORMAL_MAXNUM)
				{
					block[x + 8].ChangeState(BLK_STATE_BOMB);
					checkCnt++;
				}
			}

			if (x - 8 >= 0)
			{
				if (block[x - 8].kind == 6 && block[x - 8].state < BLK_STATE_NORMAL_MAXNUM)
				{
					block[x - 8].ChangeState(BLK_STATE_BOMB);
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

    // Fills empty cells column by column: first with the prepared floating blocks,
    // then by swapping in randomly chosen movable blocks.
    int Falling_NoMatch() {
        
        int floating = 0;
        int i, k;

        for (i = 0; i < 8; i++) {
            for (k = 0; k < 8; k++) {
                // The outer loop walks columns (i); the inner loop walks rows (k) from the top.
                int pos = k * 8 + i;

                if ((this.block[pos].kind < 0) && (this.stickBlocks[pos] == 0)) {
                    break;
                }
            }

            // The column has no empty, free cell, so nothing is filled.
            if (k >= 8) {
                continue;
            }

            for (; k < 8; k++) {
                int pos = k * 8 + i;

                if ((this.block[pos].kind < 0) && (this.stickBlocks[pos] == 0)) {
                    if (floating < this.floatNoMatchCnt) {
                        this.block[pos].ChangeBlockDirect(this.floatNoMatch[floating]);
                        floating++;
                        continue;
                    }

                    int nTag;
                    // This must find at least one other cell that is not kind 9, not fenced and
                    // not stuck, or it never ends. The picked cell's kind is not checked, so it
                    // may be another empty cell.
                    do {
                        nTag = ClbUtil.Rand(64);
                    } while ((nTag == pos) || (this.block[nTag].kind == BLK_KIND_BOX) || (this.block[nTag].fence != 0) || (this.stickBlocks[nTag] != 0));

                    Exchange2Blocks(this.block[pos], this.block[nTag]);
                }
            }
        }

        return floating;
    }

    // Builds a shuffled index table; empty and stuck cells keep their own index.
    public void MixArrayExtBox(int[] src) {
        int[] backup = new int[60];
        int i, k, n;

        k = 0;
        n = 0;
        for (i = 0; i < 64; i++) {
            if ((this.block[i].kind != BLK_KIND_BOX) && (this.stickBlocks[i] == 0)) {
                src[i] = i;
                continue;
            }

            backup[k] = i;
            k++;
            src[i] = -1;
        }

        for (i = 0; i < 64; i++) {
            if (src[i] < 0) {
                continue;
            }
            int other = ClbUtil.Rand(64);
            // Swapping only with movable slots keeps src a permutation of the movable indices.
            if (src[other] < 0) {
                continue;
            }

            int tmp = src[i];
            src[i] = src[other];
            // Indices are below 64, so the byte cast keeps the value.
            src[other] = (byte) tmp;
        }

        for (; n < k; n++) {
            src[backup[n]] = backup[n];
        }
    }

    /**
     * Rearranges the free blocks, then refills until FindBlockMatches_NoMatch reports no matches.
     * Always returns 0.
     */
    public int MixNoMatchesBlock() {
        int[] bufMix = new int[64];
        int[] drawX = new int[64];
        int[] drawY = new int[64];
        MixArrayExtBox(bufMix);

        int n;

        // Copy into spareBlock first: bufMix[j] may be a cell already written in this pass, so
        // copying straight into block would read overwritten data. Each cell keeps its own screen
        // offset.
        for (int j = 0; j < 64; j++) {
            // A pair is skipped if either end is kind 9 or fenced. The same test is repeated in
            // the next loops so they touch the same cells.
            if (this.block[j].kind == BLK_KIND_BOX || this.block[j].fence > 0 || this.block[bufMix[j]].kind == BLK_KIND_BOX || this.block[bufMix[j]].fence > 0) {
                continue;
            }

            this.spareBlock[j].CopyEx(this.block[bufMix[j]], false);
            this.spareBlock[j].offset_x = this.block[j].offset_x;
            this.spareBlock[j].offset_y = this.block[j].offset_y;
            drawX[j] = this.block[j].offset_x;
            drawY[j] = this.block[j].offset_y;
        }

        for (int j = 0; j < 64; j++) {
            if (this.block[j].kind == BLK_KIND_BOX || this.block[j].fence > 0 || this.block[bufMix[j]].kind == BLK_KIND_BOX || this.block[bufMix[j]].fence > 0) {
                continue;
            }

            this.block[j].Copy(this.spareBlock[j]);
        }

        // Remove any matches the shuffle produced
        while (true) {
            n = FindBlockMatches_NoMatch();

            if (n > 0) {
                Falling_NoMatch();
            } else {
                break;
            }
        }

        // Puts back the offsets saved in the first pass, and clears the spare slots.
        for (int j = 0; j < 64; j++) {
            if (this.block[j].kind != BLK_KIND_BOX && this.block[j].fence <= 0 && this.block[bufMix[j]].kind != BLK_KIND_BOX && this.block[bufMix[j]].fence <= 0) {
                this.spareBlock[j].InitAll();
                this.block[j].offset_x = drawX[j];
                this.block[j].offset_y = drawY[j];
            }
        }

        return 0;
    }

    // Looks for a move that makes a match, starting at a random cell.
    // Returns the block to move (direction in idleHelpDir) or -1 if none.
    public int CheckNoMatchesBlock() {
        int n = ClbUtil.Rand(8);
        int m = ClbUtil.Rand(8);

        for (int i = n; i < n + 8; i++) {
            for (int j = m; j < m + 8; j++) {
                int x = j % 8;
                int y = i % 8;
                int k = y * 8 + x;

                // Only kinds 0..6 can form hint matches.
                if ((this.block[k].kind < 0) || (this.block[k].kind >= BLK_KIND_NORMAL_MAXNUM)) {
                    continue;
                }
                // Vertical pair k, k+8: look for a third block next to row y+2, or below it. The
                // y, x guards keep every index inside 0..63 (k+24 needs y < 5).
                if ((y < 6) && (this.block[k].kind == this.block[(k + 8)].kind)) {
                    if ((x > 0) && (this.block[(k + 8 * 2 - 1)].kind == this.block[k].kind) && (CheckBlockMove(k + 8 * 2 - 1, true)) && (CheckBlockMove(k + 8 * 2, true))) {
                        this.idleHelpDir = 3;
                        return k + 8 * 2 - 1;
                    }

                    if ((x < 7) && (this.block[(k + 8 * 2 + 1)].kind == this.block[k].kind) && (CheckBlockMove(k + 8 * 2 + 1, true)) && (CheckBlockMove(k + 8 * 2, true))) {
                        this.idleHelpDir = 1;
                        return k + 8 * 2 + 1;
                    }

                    if ((y < 5) && (this.block[(k + 8 * 3)].kind == this.block[k].kind) && (CheckBlockMove(k + 8 * 3, true)) && (CheckBlockMove(k + 8 * 2, true))) {
                        this.idleHelpDir = 2;
                        return k + 8 * 3;
                    }

                }

                // Vertical gap k, _, k+16: a block beside row y+1 can slide into the gap.
                if ((y < 6) && (this.block[(k + 8 * 2)].kind == this.block[k].kind)) {
                    if ((x < 7) && (this.block[(k + 8 + 1)].kind == this.block[k].kind) && (CheckBlockMove(k + 8 + 1, true)) && (CheckBlockMove(k + 8, true))) {
                        this.idleHelpDir = 1;
                        return k + 8 + 1;
                    }

                    if ((x > 0) && (this.block[(k + 8 - 1)].kind == this.block[k].kind) && (CheckBlockMove(k + 8 - 1, true)) && (CheckBlockMove(k + 8, true))) {
                        this.idleHelpDir = 3;
                        return k + 8 - 1;
                    }

                }

                if ((y > 1) && (this.block[k].kind == this.block[(k - 8)].kind)) {
                    if ((x > 0) && (this.block[(k - 8 * 2 - 1)].kind == this.block[k].kind) && (CheckBlockMove(k - 8 * 2 - 1, true)) && (CheckBlockMove(k - 8 * 2, true))) {
                        this.idleHelpDir = 3;
                        return k - 8 * 2 - 1;
                    }

                    if ((x < 7) && (this.block[(k - 8 * 2 + 1)].kind == this.block[k].kind) && (CheckBlockMove(k - 8 * 2 + 1, true)) && (CheckBlockMove(k - 8 * 2, true))) {
                        this.idleHelpDir = 1;
                        return k - 8 * 2 + 1;
                    }

                    if ((y > 2) && (this.block[(k - 8 * 3)].kind == this.block[k].kind) && (CheckBlockMove(k - 8 * 3, true)) && (CheckBlockMove(k - 8 * 2, true))) {
                        this.idleHelpDir = 0;
                        return k - 8 * 3;
                    }

                }

                // Horizontal pair k-1, k: look for a third block next to column x-2, or left of
                // it.
                if ((x > 1) && (this.block[k].kind == this.block[(k - 1)].kind)) {
                    if ((y < 7) && (this.block[(k + 8 * 1 - 2)].kind == this.block[k].kind) && (CheckBlockMove(k + 8 * 1 - 2, true)) && (CheckBlockMove(k - 2, true))) {
                        this.idleHelpDir = 2;
                        return k + 8 * 1 - 2;
                    }

                    if ((y > 0) && (this.block[(k - 8 * 1 - 2)].kind == this.block[k].kind) && (CheckBlockMove(k - 8 * 1 - 2, true)) && (CheckBlockMove(k - 2, true))) {
                        this.idleHelpDir = 0;
                        return k - 8 * 1 - 2;
                    }

                    if ((x > 2) && (this.block[(k - 3)].kind == this.block[k].kind) && (CheckBlockMove(k - 3, true)) && (CheckBlockMove(k - 2, true))) {
                        this.idleHelpDir = 3;
                        return k - 3;
                    }

                }

                // Horizontal gap k-2, _, k: a block above or below column x-1 can slide in.
                if ((x > 1) && (this.block[(k - 2)].kind == this.block[k].kind)) {
                    if ((y < 7) && (this.block[(k + 8 * 1 - 1)].kind == this.block[k].kind) && (CheckBlockMove(k + 8 * 1 - 1, true)) && (CheckBlockMove(k - 1, true))) {
                        this.idleHelpDir = 2;
                        return k + 8 * 1 - 1;
                    }

                    if ((y > 0) && (this.block[(k - 8 * 1 - 1)].kind == this.block[k].kind) && (CheckBlockMove(k - 8 * 1 - 1, true)) && (CheckBlockMove(k - 1, true))) {
                        this.idleHelpDir = 0;
                        return k - 8 * 1 - 1;
                    }

                }

                if ((x < 6) && (this.block[k].kind == this.block[(k + 1)].kind)) {
                    if ((y < 7) && (this.block[(k + 8 * 1 + 2)].kind == this.block[k].kind) && (CheckBlockMove(k + 8 * 1 + 2, true)) && (CheckBlockMove(k + 2, true))) {
                        this.idleHelpDir = 2;
                        return k + 8 * 1 + 2;
                    }

                    if ((y > 0) && (this.block[(k - 8 * 1 + 2)].kind == this.block[k].kind) && (CheckBlockMove(k - 8 * 1 + 2, true)) && (CheckBlockMove(k + 2, true))) {
                        this.idleHelpDir = 0;
                        return k - 8 * 1 + 2;
                    }

                    if ((x < 5) && (this.block[(k + 3)].kind == this.block[k].kind) && (CheckBlockMove(k + 3, true)) && (CheckBlockMove((k + 2), true))) {
                        this.idleHelpDir = 1;
                        return k + 3;
                    }

                }

            }

        }

        return -1;
    }

    public void UpdateMatchBlocks() {
        int i;
        new stVector2();
        
        // A finished entry is replaced by the last one, so order is not kept. The entry moved into
        // slot i is not updated until the next call.
        for (i = 0; i < matchBlockCnt; i++) {
            if (this.matchBlock[i].Update() > 0) {
                matchBlockCnt -= 1;
                if (i != matchBlockCnt) {
                    this.matchBlock[i].Copy(this.matchBlock[matchBlockCnt]);
                }
            }
        }
    }

    public void DrawMatchBlocks() {
        for (int i=0; i < matchBlockCnt; i++) {
            // State 1 fades in at 80 per tick, state 2 holds 180, and other states fade out at 60
            // per tick.
            if (this.matchBlock[i].state == 1) {
                PixelOp.set(Applet.gPixelOp,1,(this.matchBlock[i].tick * 80), -16777216L);
            } else if (this.matchBlock[i].state == 2) {
                PixelOp.set(Applet.gPixelOp,1,(3 * 60), -16777216L);
            } else {
                PixelOp.set(Applet.gPixelOp,1,((3 - this.matchBlock[i].tick) * 60), -16777216L);
            }

            if (this.matchBlock[i].blockKind < 7) {
            Graph.DrawImageRotateZoom(Applet.imgEffSpot, this.matchBlock[i].cx, this.matchBlock[i].cy,
                    0, 0, 0, 150, 150, 1, 1,
                    (this.matchBlock[i].tick * 5), 0, 0, Applet.gPixelOp);
            }
        }
    }    

    public void PaintGame(int y) {

        DrawBoard(y);
        DrawBlocks(y);


        int i;

        for (i = 0; i < this.boardWater.waterDropCount; i++) {

            if (this.boardWater.waterDrop[i].state != 0) {
                // Falling drops fade from 200 at tick 0 to 0 at tick 5. Other drops stay at 200.
                PixelOp.set(Applet.gPixelOp_2,1,((5 - this.boardWater.waterDrop[i].tick) * 40), -16777216L);
            } else {
                PixelOp.set(Applet.gPixelOp_2,1,(200), -16777216L);
            }

            Graph.DrawImage(GameMain.imgWaterDrop,
                    cons.UNFIX(this.boardWater.waterDrop[i].x),
                    cons.UNFIX(this.boardWater.waterDrop[i].y) + y,
                    this.boardWater.waterDrop[i].size, 0, 0, 1, 1, 0, Applet.gPixelOp_2);

        }


        if (this.idleHelpIndex >= 0) {
            int nX = GetPosX_BlockIndex(this.idleHelpIndex);
            int nY = GetPosY_BlockIndex(this.idleHelpIndex);

            // The arrow shows for the first 40 of every 120 ticks.
            int nTick = this.idleTick % 120;
            
            // Bubble alpha pulses between 120 and 180 over 60 ticks.
            PixelOp.set(Applet.gPixelOp,1,((120 + cons.ABS (30 - Applet.tick % 60) * 2)), -16777216L);
            Graph.DrawImage(GameMain.imgBlkEff_HelpBubble, nX, nY + 2, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);

            if (nTick < 40) {
                PixelOp.set(Applet.gPixelOp,1,(Graph.ALPHA_MAX - nTick * 6), -16777216L);

                // The arrow starts 45 px out on the side opposite the move and drifts 1 px per
                // tick further out.
                switch (idleHelpDir) {
                    case 0:
                        Graph.DrawImage(Applet.imgArrowHorz, nX, nY - 45 - nTick, 0, 0, 0, 1, 1, 3, Applet.gPixelOp);
                        break;
                    case 1:
                        Graph.DrawImage(Applet.imgArrowHorz, nX - 45 - nTick, nY, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
                        break;
                    case 2:
                        Graph.DrawImage(Applet.imgArrowHorz, nX, nY + 45 + nTick, 0, 0, 0, 1, 1, 5, Applet.gPixelOp);
                        break;
                    case 3:
                        Graph.DrawImage(Applet.imgArrowHorz, nX + 45 + nTick, nY, 0, 0, 0, 1, 1, 1, Applet.gPixelOp);
                        break;
                }

            }

        }
        if (this.cursor >= 0) {
            int size = 100;
            PuzzleBlk blk = block[cursor];
            if (this.cursorTick >= 0) {

                Graph.DrawImage(GameMain.imgBlockSelect, GetPosX_BlockIndex(this.cursor), GetPosY_BlockIndex(this.cursor), 0, 0, 0, 1, 1, 0, null);
            } else {
                // A negative cursorTick grows the frame: -5 gives size 120 at alpha ALPHA_MAX -
                // 250.
                size = (100 - (this.cursorTick << 2));
                PixelOp.set(Applet.gPixelOp, 1, (Graph.ALPHA_MAX +(50 * this.cursorTick)), -16777216L);
                Graph.DrawImageScale(GameMain.imgBlockSelect, GetPosX_BlockIndex(this.cursor), GetPosY_BlockIndex(this.cursor), 0, 0, 0, size, size, 1, 1, 0, 0, Applet.gPixelOp);

            }

        }

        if (this.procState == PROC_ITEM_READY) {
            if (Applet.gameItem.GetCurSelect() == 1) {
                if (Applet.gameItem.changeCursor >= 0) {
                    Graph.DrawImage(GameMain.imgBlockSelect, GetPosX_BlockIndex(Applet.gameItem.changeCursor),
                            GetPosY_BlockIndex(Applet.gameItem.changeCursor), 0, 0, 0, 1, 1, 0, null);
                }

            }

        }

        if (this.procState == PROC_BLK_ERASE) {
            this.matchBlockManager.Paint();

        } else if (this.procState == PROC_ITEM_APPLY) {
            this.itemManager.Paint();
        }

        if (this.procState == PROC_NO_MATCH) {
            if ((this.procStep == 0) || (this.procStep == 1)) {
                if ((this.procStep == 0) && (this.procState_tick < 5)) {
                    PixelOp.set(Applet.gPixelOp, 1, this.procState_tick * 30, -16777216L);
                } else if ((this.procStep == 1) && (this.procState_tick > 55)) {
                    PixelOp.set(Applet.gPixelOp, 1, (60 - this.procState_tick) * 30, -16777216L);
                } else {
                    PixelOp.set(Applet.gPixelOp, 1, 160, -16777216L);
                }

                // Darkens the band from ey down to sy.
                Graph.FillRect_Ex(0, this.ey, Graph.lcd_w, this.sy - this.ey, 0, 0, 0, Applet.gPixelOp);

                y = this.board_cy;

                Applet.gPixelOp.kind = 0;

                int w, h;

                // Entry squash: tick 0 gives w 150, h 25, easing to 100x100 by tick 5. Ticks
                // 56..60 run the same squash in reverse.
                if (this.procState_tick < 5) {
                    
                    PixelOp.set(Applet.gPixelOp_2, 4, (5 - this.procState_tick) * 60, -1L);

                    h = 100 - (5 - this.procState_tick) * 15;
                    w = 100 + (5 - this.procState_tick) * 10;
                } else if (this.procState_tick > 55) {

                    PixelOp.set(Applet.gPixelOp_2, 4, Graph.ALPHA_MAX - (60 - this.procState_tick) * 60, -1L);
                    h = 100 - (this.procState_tick - 55) * 15;
                    w = 100 + (this.procState_tick - 55) * 10;
                } else {
                    w = 100;
                    h = 100;
                    Applet.gPixelOp_2.kind = 0;
                }

                // procStep selects the frame, 0 or 1.
                Graph.DrawImageScale(GameMain.imgTxtNoMatch, Graph.lcd_cw, y, this.procStep, 0, 0, w, h, 1, 1, 0, 0, Applet.gPixelOp_2);
            }

        } else if (this.procState == PROC_MISSION_CLEAR) {
            if ((this.procStep == 0) && (this.procState_tick < 5)) {
                PixelOp.set(Applet.gPixelOp, 1, this.procState_tick * 30, -16777216L);
            } else if ((this.procStep == 2) && (this.procState_tick > 15)) {
                PixelOp.set(Applet.gPixelOp, 1, (20 - this.procState_tick) * 30, -16777216L);
            } else {
                PixelOp.set(Applet.gPixelOp, 1, 160, -16777216L);
            }

            Graph.FillRect_Ex(0, this.ey, Graph.lcd_w, this.sy - this.ey, 0, 0, 0, Applet.gPixelOp);

            if ((this.procStep == 0) || (this.procStep == 1)) {
                y = this.board_cy;

                int nWidth = 100;
                int nHeight = 100;
                Applet.gPixelOp.kind = 0;

                if (this.procState_tick < 5) {
                    PixelOp.set(Applet.gPixelOp, 4, (5 - this.procState_tick) * 60, -1L);

                    nHeight = 100 - (5 - this.procState_tick) * 15;
                    nWidth = 100 + (5 - this.procState_tick) * 10;
                }

                // Only step 0 plays the exit squash.
                if ((this.procStep == 0) && (this.procState_tick > 55)) {
                    nHeight = 100 - (this.procState_tick - 55) * 15;
                    nWidth += (this.procState_tick - 55) * 10;
                    PixelOp.set(Applet.gPixelOp, 4, Graph.ALPHA_MAX - (60 - this.procState_tick) * 60, -1L);
                }

                Graph.DrawImageScale(GameMain.imgGameMissionClear, Graph.lcd_cw, y, this.procStep, 0, 0, nWidth, nHeight, 1, 1, 0, 0, Applet.gPixelOp);
            } else if (this.procStep == 2) {
                if (this.procState_tick > 20) {
                    PaintMissionClearNeon(428);
                }

                y = this.board_cy;

                // Over 20 ticks the image shrinks to 60% and moves from the centre toward x = 2 *
                // lcd_cw - 60, y = 428. The integer division runs first, so the end point can be
                // up to 19 px short.
                int nScale = 100 - this.procState_tick * 2;

                Applet.gPixelOp.kind = 0;

                if (this.procState_tick > 15) {
                    // Fades out from tick 16 (alpha 200) to tick 20 (alpha 0).
                    PixelOp.set(Applet.gPixelOp, 1, (20 - this.procState_tick) * 50, -16777216L);
                }

                Graph.DrawImageScale(GameMain.imgGameMissionClear,
                        Graph.lcd_cw + (Graph.lcd_cw - 60) / 20 * this.procState_tick,
                        y - (y - 428) / 20 * this.procState_tick, 1, 0, 0, nScale, nScale, 1, 1, 0, 0,
                        Applet.gPixelOp);
            }
        }

        if (this.superMode > 0) {
            PaintMissionClearNeon(428);
        }

    }

    public void PaintMissionClearNeon(int y) {
        // Tiles frames 5..7 every 18 px from lcd_w - 91 leftward until x reaches -10. The frame
        // advances every 3 ticks.
        for (int i = Graph.lcd_w - 91; i > -10; i -= 90 / 5) {
            Graph.DrawImage(GameMain.imgGameMissionClear, i, y, (Applet.tick % 9) / 3 + 5, 0, 0, 0, 2, 0, null);
        }

        Graph.DrawImage(GameMain.imgGameMissionClear, Graph.lcd_w, y, (Applet.tick % 9) / 3 + 2, 0, 0, 2, 2, 0, null);
    }

    public void PaintMissionClearNeon(int x, int y) {
        Graph.DrawImage(GameMain.imgMissionClearBoard, x, y, 0, (Applet.tick % 9) / 3, 0, 1, 1, 0, null);
    }

    public void DrawBoard(final int screen_y_offset) {
        int i, x, y;

        Graph.DrawImage(GameMain.imgBoard, Graph.lcd_cw, sy + screen_y_offset,
                0, 0, 0,
                1, 2, 0, null);
        for (i = 0; i < 64; i++) {
            x = GetPosX_BlockIndex(i);
            y = GetPosY_BlockIndex(i) + screen_y_offset;

            if (backBlocks[i] == 1) { //背景方块
                Graph.DrawImage(Applet.imgAquaBlock[12], x, y, 0, 0, 0, 1, 1, 0, null);
            }
            else if (backBlocks[i] < 0) {//消除掉的地方绘制兰花效果
                // Negative values are animation frames: -16 plays frame 0 and -1 plays frame 15.
                KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_back, backBlocks[i] + 16, x, y, 0, 100, 100, 0, 0, 0, 0, 0xFF000000);
            }

            if (stickBlocks[i] > 0) {
                // stickBlocks is 1-based: 0 means no stick and n draws frame n - 1.
                Graph.DrawImage(GameMain.imgBoardStick, x, y, stickBlocks[i] - 1, 0, 0, 1, 1, 0, null);
            }

            if (stickBlockCorner[i] > 0) {
                // Corner bits: 2 top-left, 0x80 top-right, 0x08 bottom-left, 0x20 bottom-right;
                // each draws one 18x18 quarter of the corner image against the cell edge 45 pixels
                // from its center.
                if ((stickBlockCorner[i] & 2) == 2) {
                    Graph.DrawImagePart(GameMain.imgBoardStickCorner, x - 45, y - 45, 3 * 6, 3 * 6, 0, 0, 0, 0, 0, 0, 0, 0, null);
                }
                if ((stickBlockCorner[i] & 0x80) == 0x80) {
                    Graph.DrawImagePart(GameMain.imgBoardStickCorner, x + 45 - 3 * 6, y - 45, 3 * 6, 3 * 6, 3 * 6, 0, 0, 0, 0, 0, 0, 0, null);
                }
                if ((stickBlockCorner[i] & 0x08) == 0x08) {
                    Graph.DrawImagePart(GameMain.imgBoardStickCorner, x - 45, y + 45 - 3 * 6, 3 * 6, 3 * 6, 0, 3 * 6, 0, 0, 0, 0, 0, 0, null);
                }
                if ((stickBlockCorner[i] & 0x20) == 0x20) {
                    Graph.DrawImagePart(GameMain.imgBoardStickCorner, x + 45 - 3 * 6, y + 45 - 3 * 6, 3 * 6, 3 * 6, 3 * 6, 3 * 6, 0, 0, 0, 0, 0, 0, null);
                }
            }
        }
    }
    public void DrawBlocks(final int screen_y_offset) {
        int k, i;
        int d = 0;

        // From state 2 on, drawing is clipped to the band between ey and sy used by the sweep
        // effect.
        if (GameMain.gameState > GameMain.GAME_STATE_READY) {
            Graph.SetClip(0, ey + screen_y_offset, Graph.lcd_w, sy - ey + screen_y_offset, 0, 0);
        }

        // Draw order decides overlap: from state 2 on cells draw from index 0 up, before that from
        // 63 down, so the opposite end lands on top.
        if (GameMain.gameState >= GameMain.GAME_STATE_RUN) {
            for (i = 0; i < 64; i++) {
                DrawBlock(i, screen_y_offset);
            }
        }
        else {
            for (i = 64 - 1; i >= 0; i--) {
                DrawBlock(i, screen_y_offset);
            }
        }

        int ts;
        for (i = 0; i < 8; i++) {
            for (k = 0; k < floatBlockLineCnt[i]; k++) {
                ts = 0;
                d = cons.ABS(floatBlockLine[i][k].offset_x);
                // shrink the block while it passes the middle of its slide
                if (d > 10 && d < 80) {
                    // d of 45 gives 50 percent, d of 11 or 79 gives 84 percent; outside 11 to 79
                    // the block is full size.
                    ts = 50 + cons.ABS(45 - d);
                }
                else {
                    ts = 100;
                }
                switch (floatBlockLine[i][k].kind) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        Graph.DrawImageScale(Applet.imgAquaBlock[floatBlockLine[i][k].kind], floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y, 0, 2, 0, ts, ts, 1, 1, 0, 0, null);
                        break;

                    case 6:
                        Graph.DrawImageScale(Applet.imgAquaBlock[6], floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y, 0, 0, 0, ts, ts, 1, 1, 0, 0, null);
                        break;

                    case 7:
                        Graph.DrawImageScale(Applet.imgAquaBlock[7], floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y, 0, 0, 0, ts, ts, 1, 1, 0, 0, null);
                        if (!(floatBlockLine[i][k].blockInfo <= 1 || floatBlockLine[i][k].blockInfo >= 10) && ts == 100) {
                            Graph.DrawNum(Applet.imgNumber_chip_middle, floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x + 30, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y + 30, 0, floatBlockLine[i][k].blockInfo, 1, 1, -3, true);
                        }
                        break;
                    case 8:
                        Graph.DrawImageScale(Applet.imgAquaBlock[8], floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y, 0, 0, 0, ts, ts, 1, 1, 0, 0, null);
                        if (!(floatBlockLine[i][k].blockInfo <= 1 || floatBlockLine[i][k].blockInfo >= 10) && ts == 100) {
                            Graph.DrawNum(Applet.imgNumber_chip_middle, floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x + 30, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y + 30, 0, floatBlockLine[i][k].blockInfo, 1, 1, -3, true);
                        }
                        break;

                    case 9:
                        Graph.DrawImageScale(Applet.imgAquaBlock[11], floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y, 0, 0, 0, ts, ts, 1, 1, 0, 0, null);
                        break;
                    default:
                        break;
                }
                // Overlays are drawn only at full size, so they disappear while the block is
                // shrunk mid-slide.
                if (ts == 100) {
                    if (floatBlockLine[i][k].special > 0 && floatBlockLine[i][k].special < 6) {
                        Graph.DrawImage(GameMain.imgBlockBombDir, floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x + 30, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y - 30, floatBlockLine[i][k].special - 1, 0, 0, 1, 1, 0, null);
                    }
                    if (floatBlockLine[i][k].fence > 0) {
                        Graph.DrawImage(Applet.imgAquaBlock[9], floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y, 0, 0, 0, 1, 1, 0, null);
                    }
                    else if (floatBlockLine[i][k].ice > 0) {
                        Graph.DrawImage(Applet.imgAquaBlock[10], floatBlockLine[i][k].x + floatBlockLine[i][k].offset_x, floatBlockLine[i][k].y + floatBlockLine[i][k].offset_y, 0, 0, 0, 1, 1, 0, null);
                    }
                }
            }
        }
        Graph.ResetClip();
    }

    public void DrawBlock(final int bi, final int screen_y_offset) {
        final PuzzleBlk blk = block[bi];

        if (blk.kind < 0 || blk.kind >= 10) {
            return;
        }

        myImage img = null;
        short f = blk.kind;
        int num = 0;

        boolean add_light = false;
        int s = 100;
        int ty = 0;
        int scale;

        // gPixelOp is shared by every block, so its effect kind is reset here or the previous
        // block's effect would carry over to this one.
        Applet.gPixelOp.kind = 0;
        if (blk.kind < BLK_KIND_NORMAL_MAXNUM) {
            if (blk.state == BLK_STATE_IDLE_ANI && blk.kind < BLK_KIND_NORMAL_MAXNUM) {
                if (blk.aniParam == 1) {
                    // Bob over a 32-tick cycle: tick 0 gives 0 and tick 16 gives -10, so aniParam
                    // 1 lifts the block up to 10 pixels and aniParam 2 lowers it by the same
                    // amount.
                    ty = (cons.ABS(16 - blk.tick % 32) - 16) * 2 / 3;
                }
                else if (blk.aniParam == 2) {
                    ty = -((cons.ABS(16 - blk.tick % 32) - 16) * 2 / 3);
                }
                if (blk.kind < 6) {

                    Graph.DrawImage(Applet.imgAquaMotionBlock[blk.kind], blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset + ty, 0, blk.tick % 32 >> 2, 0, 1, 1, 0, null);
                }
                else {
                    Graph.DrawImage(Applet.imgAquaBlock[blk.kind], blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset + ty, 0, 0, 0, 1, 1, 0, null);
                }
            }
            else {
                img = Applet.imgAquaBlock[blk.kind];
                f = blk.face;
                num = 0;
            }
        }
        else {
            // Kind 9 uses image slot 11 because slots 9 and 10 hold the fence and ice overlays.
            if (blk.kind == BLK_KIND_BOX) {
                img = Applet.imgAquaBlock[11];
                num = 0;
            }
            else {
                img = Applet.imgAquaBlock[blk.kind];
                // Only counts 2 to 9 are shown; 0 or 1 hides the number.
                num = (blk.blockInfo > 1 && blk.blockInfo < 10) ? blk.blockInfo : 0;
            }
            f = 0;
        }
        switch (blk.state) {
            case 1:
                // Grows from 70 percent at tick 0 to 100 percent at tick 5.
                s = 100 - 6 * (5 - blk.tick);
                break;

            case 2:
                // Shrinks from 130 percent at tick 0 to 100 percent at tick 5.
                s = 100 + 6 * (5 - blk.tick);
                break;

            case 3:
                // Kind 4 level peaks at 250 when tick is 5 and is 0 at ticks 0 and 10.
                PixelOp.set(Applet.gPixelOp, 4, (5 - cons.ABS(5 - blk.tick)) * 50, -1L);
                break;

            case 4:
                // Rises 0 to 200 over ticks 0 to 4, then falls from 250 at tick 5 to 0 at tick 10.
                if (blk.tick < 5) {
                    PixelOp.set(Applet.gPixelOp, 4, blk.tick * 50, -1L);
                }
                else {
                    PixelOp.set(Applet.gPixelOp, 4, (5 * 2 - blk.tick) * 50, -1L);
                }
                break;

            case 6:
                if (blk.fence == 0 && blk.ice == 0) {
                    // Fades from level 250 at tick 0 to 0 at tick 5 and stays at 0; skipped for
                    // fenced or iced blocks.
                    if (blk.tick < (1 + 5)) {
                        PixelOp.set(Applet.gPixelOp, 1, (5 - blk.tick) * 50, 0xFF000000);
                    }
                    else {
                        PixelOp.set(Applet.gPixelOp, 1, 0, 0xFF000000);
                    }
                }
                break;

            case 7:
                // Fade level falls from 252 at tick 0 to 0 at tick 7 while the block grows from
                // 100 to 149 percent.
                PixelOp.set(Applet.gPixelOp, 1, (7 - blk.tick) * 36, 0xFF000000);
                s = 100 + blk.tick * 7;
                // Kind 9 draws the block in dis_param (only kinds below 7) under the box animation
                // and returns, skipping the normal draw.
                if (blk.kind == BLK_KIND_BOX) {
                    if (blk.dis_param < 7) {
                        Graph.DrawImage(Applet.imgAquaBlock[blk.dis_param], blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset, 0, 1, 0, 1, 1, 0, null);
                    }
                    KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_box, blk.tick, blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset, 0, 100, 100, 0, 0, 0, 0, 0xFF000000); // 绘制发光效果
                    return;
                }
                break;

            case 9:
                // Waits 7 ticks, then the kind 4 level rises by 30 per tick; add_light paints the
                // rotating light over the block at the end.
                if (blk.tick > (1 + 6)) {
                    PixelOp.set(Applet.gPixelOp, 4, (blk.tick - (1 + 6)) * 30, -1L);
                }
                add_light = true;
                break;

            case 8:
                if (blk.fence != 0) //栅栏动物
                {
                    Graph.DrawImage(img, blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset, 0, f, 0, 1, 1, 0, null);
                    if (num > 1) {
                        Graph.DrawNum(Applet.imgNumber_chip_middle, blk.x + blk.offset_x + 30, blk.y + blk.offset_y + 30 + screen_y_offset, 0, num, 1, 1, -3, true);
                    }

                    KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_trap, blk.tick, blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset, 0, 100, 100, 0, 0, 0, 0, 0xFF000000);
                }
                else if (blk.ice != 0) {
                    Graph.DrawImage(img, blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset, 0, f, 0, 1, 1, 0, null);
                    KeyAniManager.Paint_OP_Container_Ani(GameMain.aniBlkEff_ice, blk.tick, blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset, 0, 100, 100, 0, 0, 0, 0, 0xFF000000);
                }
                else {
                    // Kind 4 level rises to 200 at tick 4 while scale dips to 84 percent, then
                    // both return by tick 8.
                    PixelOp.set(Applet.gPixelOp, 4, (4 - cons.ABS(4 - blk.tick)) * 50, -1L);
                    scale = 100 - 4 * (4 - cons.ABS(4 - blk.tick));
                    Graph.DrawImageScale(img, blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset, 0, f, 0, scale, scale, 1, 1, 0, 0, Applet.gPixelOp);

                    if (num > 1) {
                        Graph.DrawNum(Applet.imgNumber_chip_middle, blk.x + blk.offset_x + 30, blk.y + blk.offset_y + 30 + screen_y_offset, 0, num, 1, 1, -3, true);
                    }
                    if (blk.special > 0 && blk.special < 6) {
                        Graph.DrawImage(GameMain.imgBlockBombDir, blk.x + blk.offset_x + 30, blk.y + blk.offset_y - 30 + screen_y_offset, blk.special - 1, 0, 0, 1, 1, 0, null);
                    }
                }
                // State 8 returns here, so the generic draw and the overlays below are skipped;
                // each branch above draws its own number and bomb icon.
                return;

            default:
                break;
        }

        // Kinds 7 and up never bounce; they always take the plain scaled draw.
        if (blk.bouce_y == 0 || blk.kind >= BLK_KIND_NORMAL_MAXNUM) {
            Graph.DrawImageScale(img, blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset, 0, f, 0, s, s, 1, 1, 0, 0, Applet.gPixelOp);
            if (blk.state == BLK_STATE_DISAPPEAR) {
                Graph.DrawImage(GameMain.imgBlkEff_Circle, blk.x + blk.offset_x, blk.y + blk.offset_y + 2, 0, blk.tick / 2, 0, 1, 1, 0, null);
            }
        }
        else {
            if (blk.bouce_y != 0) {
                if (blk.bouce_y > 0) {
                    // Positive bouce_y makes a small hop: values 1 to 5 give e of 0, 1, 2, 1, 0,
                    // so the block drops by up to 4 pixels and comes back.
                    int e = (blk.bouce_y > 2) ? (5 - blk.bouce_y) : blk.bouce_y - 1;
                    Graph.DrawImage(img, blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset + ((e) << 1), 0, f, 0, 1, 1, 0, Applet.gPixelOp);
                }
                else {
                    // squash and stretch while bouncing
                    int h2 = myImage.getHeight_Image(img, f) >> 1;
                    int o = cons.ABS(blk.bouce_y);
                    int fx, fy;
                    fx = 0;
                    fy = -30;

                    if (o > 12) {
                        o = 16 - o;
                        fx = 3 * o;
                        fy = -10 * o;
                    }
                    else if (o == 12) {
                        fx = 9;
                    }
                    else if (o > 6) {
                        o = 12 - o;
                        fx = 9 - 4 * o;
                        fy = -10 * 3 + 8 * o;
                    }
                    else if (o == 6) {
                        fx = -4 * 2 - 2;
                        fy = 3 * 2 + 4;
                    }
                    else if (o > 2) {
                        o = (6 - o) * 3;
                        fx = o - 10;
                        fy = 10 - o;
                    }
                    else {
                        fx = 0;
                        fy = 0;
                    }
                    if (blk.bouce_y > 0) {
                        Graph.DrawImageScale(img, blk.x + blk.offset_x, blk.y + blk.offset_y - h2 + screen_y_offset, 0, f, 0, s + fx, s + fy, 1, 0, 0, 0, Applet.gPixelOp);
                    }
                    else {
                        // Drawn offset by half the frame height from the block position while
                        // bouncing.
                        Graph.DrawImageScale(img, blk.x + blk.offset_x, blk.y + blk.offset_y + h2 + screen_y_offset, 0, f, 0, s + fx, s + fy, 1, 2, 0, 0, Applet.gPixelOp);
                    }
                }
            }
        }

        // special 1 to 5 picks frame special - 1 of the bomb direction icon, scaled with the
        // block.
        if (blk.special > 0 && blk.special < 6) {
            Graph.DrawImageScale(GameMain.imgBlockBombDir, blk.x + blk.offset_x + 30, blk.y + blk.offset_y - 30 + screen_y_offset + ty, blk.special - 1, 0, 0, s, s, 1, 1, 0, 0, Applet.gPixelOp);
        }
        //block last situation show in here
        if (blk.kind == 6) {
            // Kind 6 shows a countdown of 3 - incCnt while incCnt is below 3; after that it shows
            // icon frame 1 and flashes it during the first 10 ticks of every 30.
            if (blk.incCnt < 3) {
                Graph.DrawImage(GameMain.imgBlockEnemyIcon, blk.x + blk.offset_x + 25, blk.y + blk.offset_y + 25 + screen_y_offset + ty, 0, 0, 0, 1, 1, 0, null);
                Graph.DrawNum(Applet.imgNumber_Micro, blk.x + blk.offset_x + 25, blk.y + blk.offset_y + 25 + screen_y_offset + ty, 0, 3 - blk.incCnt, 1, 1, 0, false);
            }
            else {
                Graph.DrawImage(GameMain.imgBlockEnemyIcon, blk.x + blk.offset_x + 25, blk.y + blk.offset_y + 25 + screen_y_offset + ty, 0, 1, 0, 1, 1, 0, null);

                if ((blk.tick % 30) < 10) {
                    // Uses gPixelOp_2 so gPixelOp, still needed by the number drawn next, is left
                    // untouched. Level is 250 at tick 0, 0 at tick 5 and 200 at tick 9.
                    PixelOp.set(Applet.gPixelOp_2, 4, cons.ABS(5 - blk.tick % 30) * 50, -1L);
                    Graph.DrawImage(GameMain.imgBlockEnemyIcon, blk.x + blk.offset_x + 25, blk.y + blk.offset_y + 25 + screen_y_offset + ty, 0, 1, 0, 1, 1, 0, Applet.gPixelOp_2);
                }
            }
        }
        //绘制数字
        if (num > 1) {
            Graph.DrawNum_Ex(Applet.imgNumber_chip_middle, blk.x + blk.offset_x + 30, blk.y + blk.offset_y + 30 + screen_y_offset + ty, 0, num, 1, 1, 100, 100, -3, true, 0, Applet.gPixelOp);
        }

        if (blk.fence > 0 && blk.state != BLK_STATE_DISAPPEAR) {
            Graph.DrawImageScale(Applet.imgAquaBlock[9], blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset + ty, 0, 0, 0, s, s, 1, 1, 0, 0, Applet.gPixelOp);
        }
        else if (blk.fence < 0 && blk.state != BLK_STATE_DISAPPEAR) //fade out .
        {
            // A negative fence is a fading fence: -1 gives level 225 at 105 percent scale, -9
            // gives 25 at 145 percent. Fence wins over ice when both are set.
            PixelOp.set(Applet.gPixelOp_2, 1, (10 + blk.fence) * 25, 0xFF000000);
            Graph.DrawImageScale(Applet.imgAquaBlock[9], blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset + ty, 0, 0, 0, 100 - 5 * blk.fence, 100 - 5 * blk.fence, 1, 1, 0, 0, Applet.gPixelOp_2);
        }
        else if (blk.ice > 0 && blk.state != BLK_STATE_DISAPPEAR) {
            Graph.DrawImageScale(Applet.imgAquaBlock[10], blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset + ty, 0, 0, 0, s, s, 1, 1, 0, 0, Applet.gPixelOp);
        }
        else if (blk.ice < 0 && blk.state != BLK_STATE_DISAPPEAR) {
            PixelOp.set(Applet.gPixelOp_2, 1, (10 + blk.ice) * 25, 0xFF000000);
            Graph.DrawImageScale(Applet.imgAquaBlock[10], blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset + ty, 0, 0, 0, 100 - 5 * blk.ice, 100 - 5 * blk.ice, 1, 1, 0, 0, Applet.gPixelOp_2);
        }
        if (add_light == true) {
            KeyAniManager.Paint_OP_Container_Ani(GameMain.aniRotLight, blk.tick, blk.x + blk.offset_x, blk.y + blk.offset_y + screen_y_offset, 0, 100, 100, 0, 0, 0, 0, 0xFF000000); // 绘制发光效果
        }
    }
    
    //随机抖动
    public void StartRandomShake(final int _x, final int _y, final int _w, final int _h) {
        // Scatters each block of kind below 7 without a fence to a random point in a _w by _h box
        // centred on the board centre moved by _x, _y; offsets are kept relative to each block's
        // own x, y, and a random tick puts their animations out of step.
        int i;
        int cx = board_cx + _x;
        int cy = board_cy + _y;
        int left = cx - (_w >> 1);
        int top = cy - (_h >> 1);
        int ox, oy;
        for (i = 0; i < 64; i++) {
            if (block[i].kind < BLK_KIND_NORMAL_MAXNUM && (block[i].fence == 0)) {
                ox = left + ClbUtil.Rand(_w);
                oy = top + ClbUtil.Rand(_h);

                block[i].offset_x = ox - block[i].x;
                block[i].offset_y = oy - block[i].y;
                block[i].tick = ClbUtil.Rand(64);
            }
        }
    }

	/**
	 * The first step blocks glide back to their home offset and then run Update; the rest bob in
	 * place until step reaches them.
	 */
	public void UpdateStartRandom(int step)
	{
		int idx;
		stVector2 dist = new stVector2();
			
		// 움직임이 끝났으면
		for(idx = 0; idx < step; idx++)
		{
			// Keeps step values above 64 from indexing past the board; the idle loop below then
			// does nothing.
			if( idx >= 64 ) continue;
			if(block[idx].offset_x == 0 && block[idx].offset_y == 0)
			{					
				block[idx].Update(false);
				
			}
			else if( ClbUtil.Distance2D(block[idx].offset_x, block[idx].offset_y, 0, 0) < 10)
			{				
				// Near home the offset shrinks by a third each frame, using integer division
				// toward zero, e.g. 7 -> 4 -> 2 -> 1 -> 0 or -7 -> -4 -> -2 -> -1 -> 0, so it
				// always lands on exactly 0.
				block[idx].offset_x = block[idx].offset_x * 2 / 3;
				block[idx].offset_y = block[idx].offset_y * 2 / 3;
				block[idx].bouce_y = -10;
			}
			else
			{
				// 0,0 좌표로 이동
				dist.x = cons.FIX(-block[idx].offset_x);
				dist.y = cons.FIX(-block[idx].offset_y);
				// Offsets are turned to fixed point so the direction can be normalised, then
				// scaled back, which moves the block about 15 units toward home per frame.
				ClbMath.NormalVector2D_fast(dist);
				block[idx].offset_x += cons.UNFIX(dist.x * 15);
				block[idx].offset_y += cons.UNFIX(dist.y * 15);
			}			
		}
		
		for( ;idx < 64; idx++)
		{
			block[idx].tick++;
			// Goes up for 10 ticks and down for 10, so the bob has no net drift over each 20
			// ticks.
			if(block[idx].tick % 20 < 10)
			{
				block[idx].offset_y++;
			}
			else
			{
				block[idx].offset_y--;
			}
		}
	}
	
	
	public boolean Initialize(int difficulty) 
	{
		return true;
	}

	
	@Override
	public boolean FreeResource(int step)
	{
		return true;
	}
	
	public void PaintEffect()
	{
	}
	
	public int RemoveIconBlockAll()
	{
		int b;
		for(b = 0; b < 64; b++)
		{
		}

		return 0;		
	}
	
	

	@Override
	public void GameStart() 
	{
		
	}


	@Override
	public boolean InputProcess(int frame) 
	{
		return true;
	}

	

	@Override
	public int CheckButton(int key, int type) 
	{
		
		return type;
	}
	
	/**
	 * Match search over the shared board. The visited flags in chkBlk, chkBlk_virt and chkBlk_horz
	 * stay set between searches until InitCheck, so a block is collected once per check round.
	 */
	public class CheckBlock
	{
		public int checkBlockMatchCnt;
		public byte checkBlockMatch[] = new byte[64];				
		public byte changeBlk[] = new byte[64];
		public int changeBlkCnt;
		public byte chkBlk[] = new byte[64];
		public byte chkBlk_virt[] = new byte[64];
		public byte chkBlk_horz[] = new byte[64];
		public int chk_dir;
		public int sameBombBlockCnt;
		public int checkItemMatchCnt;
		public byte sameBombBlocks[] = new byte[64];		
		
		
		public PuzzleBlk block[];
		
		public int chkSameBlocksCnt;
		public Game_Puzzle_Aqua gamePuzzle;
		
		public void Init( Game_Puzzle_Aqua gamePuzzle )
		{
			this.gamePuzzle = gamePuzzle;
			// Keeps a reference to the game's own block array, so changes here show on the board.
			this.block = gamePuzzle.block;
		}
		
		/**
		 * Call before a new round of FindBlockMatches; without it the leftover visited flags would
		 * hide blocks from the search.
		 */
		public void InitCheck()
		{
			ClbUtil.memset(chkBlk, (byte)0, 0, chkBlk.length);
			ClbUtil.memset(chkBlk_virt, (byte)0, 0, chkBlk_virt.length);
			ClbUtil.memset(chkBlk_horz, (byte)0, 0, chkBlk_horz.length);
			ClbUtil.memset(sameBombBlocks, (byte)0, 0, sameBombBlocks.length);
			
			GameMain.gamePuzzle_aqua.matchBlockManager.Init();
			chk_dir = -1;
			sameBombBlockCnt = 0;
		}
		
		public void EndCheck() 
		{ 
			changeBlkCnt = 0; 
			chk_dir = -1;
		}
		
		/**
		 * Moves idx to the end if it is already listed, so each index appears once and the latest
		 * change comes last.
		 */
		public void AddChangeBlockIndex(int idx)
		{
			int i;

			for(i = 0; i < changeBlkCnt; i++)
			{
				if(changeBlk[i] == idx)
				{
					if(i < changeBlkCnt - 1)
					{
						System.arraycopy(changeBlk, i + 1, changeBlk, i, changeBlkCnt - i - 1);
					}	
					changeBlkCnt--;
					break;
				}
			}		
			changeBlk[changeBlkCnt++] = (byte)idx;
		}

		public void SetChangeBlockAll()
		{
			int i;
			for(i = 63; i >= 0; i--)
			{			
				changeBlk[i] = (byte)i;
			}
			
			changeBlkCnt = 64; 
		}

		
		/**
		 * Counts the runs of 3 or more through index and registers the group under the current
		 * matchCount, which then goes up by one.
		 */
		public int FindBlockMatches(int index)
		{
			chkSameBlocksCnt = 0;
			
			// 수직방향을 찾는다.
			FindBlockMatches_Virt(index);
			
			// 수평방향을 찾는다.
			FindBlockMatches_Horz(index);
			
			if(chkSameBlocksCnt > 0)
			{
				
				GameMain.gamePuzzle_aqua.matchBlockManager.AddMatchedSameBlock(GameMain.gamePuzzle_aqua.matchCount);
				GameMain.gamePuzzle_aqua.matchCount++;
			}
					
			
			return chkSameBlocksCnt;
		}

		
		
		public void FindBlockMatches_Virt(int index)
		{			
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, (byte)0, 0, checkBlockMatch.length);
			// Only blocks of kind 0 to 6 and neighbours with state below 6 join a run; the start
			// block is always counted.
			FindMatchBlock_Virt(index);
			
			// 2개 이하라면 넘어간다.
			if(checkBlockMatchCnt >= 3)
			{
				// The last argument marks the run's direction: 1 for vertical here, 0 for
				// horizontal.
				GameMain.gamePuzzle_aqua.matchBlockManager.AddSameBlocks(checkBlockMatch, checkBlockMatchCnt, 1);
				chkSameBlocksCnt++;
				int matchCnt = checkBlockMatchCnt;
				// The run is copied because the cross search below clears checkBlockMatch and
				// fills it again.
				byte matchbackup[] = new byte[matchCnt];
				System.arraycopy(checkBlockMatch, 0, matchbackup, 0, matchCnt);
					
				for(int i = 0; i < matchCnt; i++)					
				{
					// Each block of a vertical run is checked for a horizontal run through it.
					// Blocks already flagged are not collected again, so the mutual calls with
					// FindBlockMatches_Horz end once no new run of 3 turns up.
					FindBlockMatches_Horz(matchbackup[i]);
					sameBombBlocks[sameBombBlockCnt++] = matchbackup[i];						
				}
			}
		}

		public void FindBlockMatches_Horz(int index)
		{		
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, (byte)0, 0, checkBlockMatch.length);
			FindMatchBlock_Horz(index);
			
			// 2개 이하라면 넘어간다.
			if(checkBlockMatchCnt >= 3)
			{
				GameMain.gamePuzzle_aqua.matchBlockManager.AddSameBlocks(checkBlockMatch, checkBlockMatchCnt, 0);
				chkSameBlocksCnt++;
				int matchCnt = checkBlockMatchCnt;
				byte matchbackup[] = new byte[matchCnt];
				System.arraycopy(checkBlockMatch, 0, matchbackup, 0, matchCnt);
					
				for(int i = 0; i < matchCnt; i++)					
				{
					FindBlockMatches_Virt(matchbackup[i]);
					
					sameBombBlocks[sameBombBlockCnt++] = matchbackup[i]; 
				}			
			}
		}

		
		
		
		/**
		 * Clears the vertical and the horizontal runs of 3 or more through index right away, with
		 * no group registered, and returns how many blocks were cleared.
		 */
		public int FindBlockMatchesFast(int index)
		{
			int cnt = 0;
			
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, (byte)0, 0, checkBlockMatch.length);
			FindMatchBlock_Virt(index);
			
			if(checkBlockMatchCnt >= 3)
			{
				SetMatchBlockKind(-1);
				SetMatchBlockInit();
				cnt += checkBlockMatchCnt;
			}
			
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, (byte)0, 0, checkBlockMatch.length);
			FindMatchBlock_Horz(index);
			
			if(checkBlockMatchCnt >= 3)
			{
				SetMatchBlockKind(-1);
				SetMatchBlockInit();
				cnt += checkBlockMatchCnt;
			}
			
			return cnt;
		}
		
		
		/**
		 * Moves each matched block into the next floatNoMatch slot and then clears it.
		 * floatNoMatchCnt only goes up here, so the caller has to reset it.
		 */
		public int FindBlockMatchesNoMatch(int index)
		{
			int cnt = 0;
			
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, (byte)0, 0, checkBlockMatch.length);
			FindMatchBlock_Virt(index);
			
			if(checkBlockMatchCnt >= 3)
			{
				for(int i = 0; i < checkBlockMatchCnt; i++)
				{	
					// Fenced blocks stay in place and are not counted.
					if(block[checkBlockMatch[i]].fence != 0) continue;						
					GameMain.gamePuzzle_aqua.floatNoMatch[GameMain.gamePuzzle_aqua.floatNoMatchCnt++].Set(block[checkBlockMatch[i]]);

					block[checkBlockMatch[i]].ChangeBlockDirect(-1 , 0, 0);
					block[checkBlockMatch[i]].init();
					cnt++;
				}
			}		
			
			checkBlockMatchCnt = 0;
			ClbUtil.memset(checkBlockMatch, (byte)0, 0, checkBlockMatch.length);
			FindMatchBlock_Horz(index);
			
			if(checkBlockMatchCnt >= 3)
			{
				for(int i = 0; i < checkBlockMatchCnt; i++)
				{	
					if(block[checkBlockMatch[i]].fence != 0) continue;
					GameMain.gamePuzzle_aqua.floatNoMatch[GameMain.gamePuzzle_aqua.floatNoMatchCnt++].Set(block[checkBlockMatch[i]]);
						
					block[checkBlockMatch[i]].ChangeBlockDirect(-1 , 0, 0);
					block[checkBlockMatch[i]].init();
					cnt++;
				}				
			}
			
			return cnt;
		}
		
		
		/**
		 * Flood fill over the four neighbours. The column tests index % 8 stop a run from wrapping
		 * from one row's end to the next row's start.
		 */
		public void FindMatchBlock(int index)
		{	
			checkBlockMatch[checkBlockMatchCnt++] = (byte)index;			
			chkBlk[index] = 1;
			
			if(index >= 8 && block[index].kind >= 0 && block[index].kind < BLK_KIND_NORMAL_MAXNUM)
			{
				
				if(block[index].kind == block[index - 8].kind) 
				{
					if(chkBlk[index - 8] == 0) 
					{
						if(block[index - 8].state < BLK_STATE_NORMAL_MAXNUM)
							FindMatchBlock(index - 8);
					}
					
				}
			}
			
			if(index%8 != 7 && block[index].kind >= 0 && block[index].kind < BLK_KIND_NORMAL_MAXNUM)
			{
				if(block[index].kind == block[index +1].kind) 
				{
					if(chkBlk[index + 1] == 0) 
					{
						if(block[index + 1].state < BLK_STATE_NORMAL_MAXNUM)
							FindMatchBlock(index + 1);
					}
					
				}
			}
			
			if(index%8 != 0 && block[index].kind >= 0 && block[index].kind < BLK_KIND_NORMAL_MAXNUM)
			{
				if(block[index].kind == block[index -1].kind) 
				{
					if(chkBlk[index - 1] == 0) 
					{
						if(block[index - 1].state < BLK_STATE_NORMAL_MAXNUM)
							FindMatchBlock(index - 1);
					}
					
				}
			}
			
			if(index < 56 && block[index].kind >= 0 && block[index].kind < BLK_KIND_NORMAL_MAXNUM)
			{
				if(block[index].kind == block[index + 8].kind) 
				{
					if(chkBlk[index + 8] == 0) 
					{
						if(block[index + 8].state < BLK_STATE_NORMAL_MAXNUM)
							FindMatchBlock(index + 8);
					}
					
				}
			}
		}
		
		
		
		
		public void FindMatchBlock_Virt(int index)
		{		
			checkBlockMatch[checkBlockMatchCnt++] = (byte)index;			
			chkBlk_virt[index] = 1;
			
			if(index >= 8 && block[index].kind >= 0 && block[index].kind < BLK_KIND_NORMAL_MAXNUM)
			{				
				if(block[index].kind == block[index - 8].kind) 
				{
					if(chkBlk_virt[index - 8] == 0) 
					{
						if(block[index - 8].state < BLK_STATE_NORMAL_MAXNUM)
							FindMatchBlock_Virt(index - 8);
					}
					
				}
			}
			
			if(index < 56 && block[index].kind >= 0 && block[index].kind < BLK_KIND_NORMAL_MAXNUM)
			{
				if(block[index].kind == block[index + 8].kind) 
				{
					if(chkBlk_virt[index + 8] == 0) 
					{
						if(block[index + 8].state < BLK_STATE_NORMAL_MAXNUM)
							FindMatchBlock_Virt(index + 8);
					}					
				}
			}
		}
		
		
		
		public void FindMatchBlock_Horz(int index)
		{
			checkBlockMatch[checkBlockMatchCnt++] = (byte)index;			
			chkBlk_horz[index] = 1;
			
			
			// 오른쪽
			if(index%8 != 7 && block[index].kind >= 0 && block[index].kind < BLK_KIND_NORMAL_MAXNUM)
			{
				if(block[index].kind == block[index +1].kind) 
				{
					if(chkBlk_horz[index + 1] == 0) 
					{
						if(block[index + 1].state < BLK_STATE_NORMAL_MAXNUM)
							FindMatchBlock_Horz(index + 1);
					}
					
				}
			}

			// 왼쪽
			if(index%8 != 0 && block[index].kind >= 0 && block[index].kind < BLK_KIND_NORMAL_MAXNUM)
			{
				if(block[index].kind == block[index -1].kind) 
				{
					if(chkBlk_horz[index - 1] == 0) 
					{
						if(block[index - 1].state < BLK_STATE_NORMAL_MAXNUM)
							FindMatchBlock_Horz(index - 1);
					}
				}
			}
		}		
		
		
		public void FindMatchBlock_North(int index)
		{
			checkBlockMatch[checkBlockMatchCnt++] = (byte)index;			
			chkBlk_horz[index] = 1;

			if(index < 56 && block[index].kind >= 0 && block[index].kind < BLK_KIND_NORMAL_MAXNUM)
			{
				if(block[index].kind == block[index + 8].kind) 
				{
					if(chkBlk_virt[index + 8] == 0) 
					{
						if(block[index + 8].state < BLK_STATE_NORMAL_MAXNUM)
							FindMatchBlock_North(index + 8);
					}					
				}
			}
		}
		
		
		public void FindMatchBlock_South(int index)
		{
			checkBlockMatch[checkBlockMatchCnt++] = (byte)index;			
			chkBlk_horz[index] = 1;
			
				if(index >= 8 && block[index].kind >= 0 && block[index].kind < BLK_KIND_NORMAL_MAXNUM)
			{				
				if(block[index].kind == block[index - 8].kind) 
				{
					if(chkBlk_virt[index - 8] == 0) 
					{
						if(block[index - 8].state < BLK_STATE_NORMAL_MAXNUM)
							FindMatchBlock_Virt(index - 8);
					}
					
				}
			}
		}
		
		
		public void FindMatchBlock_Left(int index)
		{
			checkBlockMatch[checkBlockMatchCnt++] = (byte)index;			
			chkBlk_horz[index] = 1;
			
			if(index%8 != 0 && block[index].kind >= 0 && block[index].kind < BLK_KIND_NORMAL_MAXNUM)
			{
				if(block[index].kind == block[index -1].kind) 
				{
					if(chkBlk_horz[index - 1] == 0) 
					{
						if(block[index - 1].state < BLK_STATE_NORMAL_MAXNUM)
							FindMatchBlock_Horz(index - 1);
					}
					
				}
			}
		}
		
		
		public void FindMatchBlock_Right(int index)
		{
			checkBlockMatch[checkBlockMatchCnt++] = (byte)index;			
			chkBlk_horz[index] = 1;
			
			if(index%8 != 7 && block[index].kind >= 0 && block[index].kind < BLK_KIND_NORMAL_MAXNUM)
			{
				if(block[index].kind == block[index +1].kind) 
				{
					if(chkBlk_horz[index + 1] == 0) 
					{
						if(block[index + 1].state < BLK_STATE_NORMAL_MAXNUM)
							FindMatchBlock_Horz(index + 1);
					}
					
				}
			}
		}
		
		
		// 선택된 블록들의 중심 좌표를 얻는다. x 좌표 관련 된 부분이다.
		public int GetMatchBlocksCenterX()
		{
			// Integer average of the block positions, truncated; an empty set gives 0.
			if(checkBlockMatchCnt <= 0) return 0;
			int ret = 0, i;
			for(i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				ret += block[blkidx].x;
			}
			
			ret /= checkBlockMatchCnt;
			
			return ret;				
		}		
		
		// 선택된 블록들의 중심 좌표를 얻는다. y 좌표 관련 된 부분이다.
		public int GetMatchBlocksCenterY()
		{
			if(checkBlockMatchCnt <= 0) return 0;
			int ret = 0, i;
			for(i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				ret += block[blkidx].y;
			}
			
			ret /= checkBlockMatchCnt;
			
			return ret;				
		}
		
		
		
		// 선택된 블록들중 가장 좌편에 있는 블록의 인덱스를 얻는다.
		public int GetMatchBlockLeftMost()
		{
			// Keeps the first block seen when columns tie; with no blocks it returns index 0.
			int left = 8;
			byte retIdx = 0;
			
			for(int i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				int x = blkidx % 8;

				if(x < left)
				{					
					left = x;
					retIdx = blkidx;
				}
			}
			
			return retIdx;					
		}
		
		
		// 선택된 블록들중 가장 오른편에 있는 블록의 인덱스를 얻는다.
		public int GetMatchBlockRightMost()
		{
			byte x = 0;
			int right = -1;
			byte retIdx = 0;
			
			for(int i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				x = (byte)(blkidx % 8);
				
				if(x > right)
				{					
					right = x;
					retIdx = blkidx;
				}
			}
			
			return retIdx;					
		}
		
		
		/**
		 * Picks the block with the largest row, index / 8.
		 */
		public int GetMatchBlockUpMost()
		{
			byte y = 0;
			int up = -1;
			byte retIdx = 0;
			
			for(int i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				y = (byte)(blkidx / 8);
				
				if(y > up)
				{					
					up = y;
					retIdx = blkidx;
				}
			}
			
			return retIdx;		
		}
		
		
		/**
		 * Picks the block with the smallest row, index / 8.
		 */
		public int GetMatchBlockDownMost()
		{
			int down = 8;
			byte retIdx = 0;
			
			for(int i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				int y = blkidx / 8;
				
				if(y < down)
				{					
					down = y;
					retIdx = blkidx;
				}
			}
			
			return retIdx;				
		}
		
		

		/**
		 * Returns a column, not a block index; with no blocks it returns 8.
		 */
		public int GetLineMatchBlockLeftMost()
		{
			int left = 8;
			
			for(int i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				int x = blkidx % 8;
				if(x < left) left = x;					
			}
			
			return left;				
		}
		
		

		public int GetLineMatchBlockRightMost()
		{
			int right = -1;
			
			for(int i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				int x = blkidx % 8;
				if(x > right) right = x;					
			}			
			return right;					
		}
		
		
		
		
		/**
		 * Returns the largest row; with no blocks it returns -1.
		 */
		public int GetLineMatchBlockUpMost()
		{
			int up = -1;
			
			for(int i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				int y = blkidx / 8;
				
				if(y > up) up = y;					
			}
			
			return up;				
		}		
		
		
		
		/**
		 * Returns the smallest row; with no blocks it returns 8.
		 */
		public int GetLineMatchBlockDownMost()
		{
			int down = 8;
			
			for(int i = 0; i < checkBlockMatchCnt; i++)
			{
				byte blkidx = checkBlockMatch[i];
				int y = blkidx / 8;
				
				if(y < down) down = y;					
			}
			
			return down;					
		}
		
		
		
		public void SetMatchBlockState(int state)
		{
			for(int b = 0; b < checkBlockMatchCnt; b++)
			{					
				block[checkBlockMatch[b]].ChangeState(state);
			}		
		}
		
		
		public void SetMatchBlockKind(int kind)
		{
			for(int b = 0; b < checkBlockMatchCnt; b++)
			{					
				byte blkIdx = checkBlockMatch[b];
				block[blkIdx].ChangeBlockDirect(kind, 0, 0);
			}		
		}
		
		
		public void SetMatchBlockInit()
		{
			for(int b = 0; b < checkBlockMatchCnt; b++)
			{					
				byte blkIdx = checkBlockMatch[b];
				block[blkIdx].init();
			}		
		}
		
		
		// direct 방향으로 가장 끝에 있는 항목의 위치를 얻는다. 항목이 없으면 -1 또는 100을 돌려준다.
		public int GetMostIndex_byDirect(byte info[], int cnt, int direct)
		{			
			// Returns a position in info, not a board index. direct 0 takes the largest row, 2 the
			// smallest row, 1 the smallest column and 3 the largest column; any other direct
			// returns 0.
			int most = 0;
			
			int i, k = 0;
			
			switch(direct)
			{
				case 0:
					for(i = 0, most = -1, k = -1; i < cnt; i++)
					{
						if(info[i]/8 > most)
						{
							most = info[i]/8;
							k = i;
						} 
					}
					return k;
					
				case 2:
					for(i = 0, most = 100, k = 100; i < cnt; i++)
					{
						if(info[i]/8 < most)
						{
							most = info[i]/8;
							k = i;
						} 
					}
					return k;					
					
				case 1:
					for(i = 0, most = 100, k = 100; i < cnt; i++)
					{
						if(info[i]%8 < most)
						{
							most = info[i]%8;
							k = i;
						} 
					}
					return k;					
					
					
				case 3:
					for(i = 0, most = -1, k = -1; i < cnt; i++)
					{
						if(info[i]%8 > most)
						{
							most = info[i]%8;
							k = i;
						} 
					}
					return k;					
					
			}			
			
			return 0;
		}
		
		
	}

	
	@Override
	public void DrawTutorial(int sel, int keep, int frmCnt) 
	{
		
	}



	@Override
	public boolean LoadResource(int step) 
	{

		return true;
	}



	@Override
	public void SetCurChip_Game(long amount) {
		
	}



	@Override
	public void AddCurChip_Game(long amount) {
		
	}



	@Override
	public void AddChipCount_Game(long delta) {
		
	}



	@Override
	public long GetChipCount_Game() {
		return 0;
	}



	@Override
	public void SetChipCount_Game(long count) {
		
	}



	@Override
	public long GetCurChip_Game() {
		return 0;
	}



	@Override
	public void ApplyAddChipCount() {

	}

	@Override
	public void ApplyBettingUp() {

	}


	@Override
	public int GetMissionGageMaxCnt_Game() 
	{
		return 0;
	 }



	@Override
	public int GetMissionGageCnt_Game() {
		return 0;
	}



	@Override
	public void AddMissionGageCnt_Game(int delta) {
		
	}



	@Override
	public void SetMissionGageCnt_Game(short cnt) {
		
	}

	

	@Override
	public void SetStepState(int stage, int hellOn, int miniGageCnt) {
		
		
	}



	@Override
	public int GetStepState() {

		
		return 0;
	}

    // Collects matched groups, special arrows and event blocks and plays out their removal.
    public class MatchedBlockManager {

        public int tick;

        public SameBlocks[] sameBlocks;
        public MatchedSameBlock[] sameMatchedBlock;
        public SpecialArrow[] specialArrow;
        public VariousBlocks[] variousBlocks;

        public int sameBlocksCnt;
        public int sameMatchedBlockCnt;
        public int specialArrowCnt;
        public int variousBlockCnt;

        public int blkEraseBlocksCnt;
        public int blkEraseSpecialCnt;

        public MatchedBlockManager() {
            int i;
            sameBlocks = new SameBlocks[64];
            for (i = 0; i < 64; i++) {
                sameBlocks[i] = new SameBlocks();
            }

            sameMatchedBlock = new MatchedSameBlock[64];
            for (i = 0; i < 64; i++) {
                sameMatchedBlock[i] = new MatchedSameBlock();
            }

            specialArrow = new SpecialArrow[10];
            for (i = 0; i < 10; i++) {
                specialArrow[i] = new SpecialArrow();
            }

            variousBlocks = new VariousBlocks[10];
            for (i = 0; i < 10; i++) {
                variousBlocks[i] = new VariousBlocks();
            }
        }

        public void Init() {
            int i;
            for (i = 0; i < 64; i++) {
                sameBlocks[i].Init();
            }
            for (i = 0; i < 64; i++) {
                sameMatchedBlock[i].init();
            }
            for (i = 0; i < 10; i++) {
                variousBlocks[i].Init();
            }

            sameBlocksCnt = 0;
            sameMatchedBlockCnt = 0;
            specialArrowCnt = 0;
            variousBlockCnt = 0;
            blkEraseBlocksCnt = 0;
            blkEraseSpecialCnt = 0;

            tick = 0;
        }

        // 1. same blocks
        public void AddSameBlocks(byte[] arrIndex, int arrCnt, int direct) {
            // Each call fills the next free group slot and attaches it to the matched entry that
            // is still open. That entry only counts once AddMatchedSameBlock closes it. There are
            // 64 slots per Init and no bounds check.
            sameBlocks[sameBlocksCnt].SetBlocks(arrIndex, arrCnt, direct);
            sameBlocks[sameBlocksCnt].SetXY(0, 0);

            sameMatchedBlock[sameMatchedBlockCnt].AddBlocks(sameBlocks[sameBlocksCnt]);
            sameBlocksCnt++;
        }

        // 2 matched block
        public void AddMatchedSameBlock(int curComboCnt) {
            // Must run after every AddSameBlocks for this entry, because the score and the
            // averaged center cover only the groups attached so far. The score is recomputed with
            // the combo count and the bomb trace when the entry starts in Update.
            sameMatchedBlock[sameMatchedBlockCnt].CalcScore(0);
            sameMatchedBlock[sameMatchedBlockCnt].SetXY(0, 0);
            sameMatchedBlock[sameMatchedBlockCnt].ChangeState(MatchedSameBlock.STATE_NONE);
            sameMatchedBlock[sameMatchedBlockCnt].comboCnt = curComboCnt;

            sameMatchedBlockCnt++;
        }

        // 3 specail icon
        public boolean AddSpecialArrow(int kind, int index, int state) {
            // From game state 5 on, no arrow is queued, and false tells the caller it was dropped.
            if (GameMain.gameState >= GameMain.GAME_STATE_END_BLOCK_BREAKUP) return false;
            specialArrow[specialArrowCnt].Set(kind, index);
            specialArrow[specialArrowCnt].ChangeState(state);
            specialArrowCnt++;
            return true;
        }

        /**
         * Leaves the slot's previous state as it was.
         */
        public boolean AddSpecialArrow(int kind, int index) {
            if (GameMain.gameState >= GameMain.GAME_STATE_END_BLOCK_BREAKUP) return false;
            specialArrow[specialArrowCnt].Set(kind, index);
            specialArrowCnt++;
            return true;
        }

        // 4 various blocks
        public void AddVariousBlocks(byte[] arrIndex, int arrCnt, int direct) {
            variousBlocks[variousBlockCnt].SetBlocks(arrIndex, arrCnt, direct);
            variousBlocks[variousBlockCnt].SetXY(0, 0);
            variousBlocks[variousBlockCnt].ChangeState(1);
            variousBlockCnt++;
        }

        /**
         * Runs in three phases. First it starts one matched entry every 10 ticks. Then it fires
         * the arrows in order. Then, every 7 ticks, it sends all live entries out. Returns 1 only
         * on a phase-three tick when nothing is left playing.
         */
        public int Update() {
            int i;
            boolean bSpecial = false;
            tick++;

            if (blkEraseBlocksCnt < sameMatchedBlockCnt) {
                if (blkEraseBlocksCnt < sameMatchedBlockCnt && tick % 10 == 1 ||
                        blkEraseBlocksCnt >= sameMatchedBlockCnt && tick % 7 == 1) {
                    sameMatchedBlock[blkEraseBlocksCnt++].ChangeState(MatchedSameBlock.STATE_START);
                }
            } else if (blkEraseSpecialCnt < specialArrowCnt) {
                if (specialArrow[blkEraseSpecialCnt].state == 2 &&
                        specialArrow[blkEraseSpecialCnt].tick > 3) {
                    // An arrow fires only after more than 3 ticks in state 2, so later arrows wait
                    // for earlier ones.
                    specialArrow[blkEraseSpecialCnt++].ChangeState(3);
                }
            } else if (blkEraseBlocksCnt < sameMatchedBlockCnt && tick % 12 == 1 ||
                    blkEraseBlocksCnt >= sameMatchedBlockCnt && tick % 7 == 1) {
                for (i = 0; i < blkEraseBlocksCnt; i++) {
                    if (sameMatchedBlock[i].state == MatchedSameBlock.STATE_START
                            || sameMatchedBlock[i].state == MatchedSameBlock.STATE_NORMAL) {
                        // The negative tick staggers removal. Entry i needs 5*i + 2 more updates
                        // before leaving; for i = 2 the tick starts at -10 and leaves after 12
                        // updates.
                        sameMatchedBlock[i].ChangeState(MatchedSameBlock.STATE_OUT, i * (-5));
                    }
                }
                bSpecial = true;
            }

            for (i = 0; i < blkEraseBlocksCnt; i++) {
                sameMatchedBlock[i].Update();
            }
            for (i = 0; i < specialArrowCnt; i++) {
                specialArrow[i].Update();
            }

            // finished entries are replaced by the last one
            i = 0;
            while (i < variousBlockCnt) {
                if (variousBlocks[i].Update() > 0) {
                    // Removal does not keep order. The step back re-runs the same slot so the
                    // moved entry is still updated exactly once this tick.
                    variousBlocks[i].Copy(variousBlocks[--variousBlockCnt]);
                    i--;
                }
                i++;
            }

            if (bSpecial == true && variousBlockCnt == 0) {
                for (i = 0; i < specialArrowCnt; i++) {
                    if (specialArrow[i].state != 0) return 0;
                }
                // Finished only when no block still reports state 8, the state BlocksBomb sets on
                // matched blocks.
                if (GameMain.gamePuzzle_aqua.GetBlockStateSame(8) == 0) return 1;
            }

            return 0;
        }

        public void Paint() {
            int i, cx, cy;
            for (i = 0; i < specialArrowCnt; i++) {
                if (specialArrow[i].state == 0) continue;
                cx = GameMain.gamePuzzle_aqua.GetPosX_BlockIndex(specialArrow[i].index);
                cy = GameMain.gamePuzzle_aqua.GetPosY_BlockIndex(specialArrow[i].index);
                Applet.gPixelOp.kind = 0;
                int scale = 60;
                if (specialArrow[i].state == 2) {
                    scale = 60;
                } else if (specialArrow[i].state == 1) {
                    // Pulse over ticks 0 to 8: 60 at tick 0, 108 at tick 4, back to 60 at tick 8.
                    scale = 60 + 12 * (4 - cons.ABS(4 - specialArrow[i].tick));
                } else if (specialArrow[i].state == 3) {
                    if (specialArrow[i].tick < 12) {
                        // Grows 4 per tick up to 96 at tick 9, then holds 100 for ticks 10 and 11
                        // while the bomb line is drawn.
                        scale = 60 + ((specialArrow[i].tick < 10) ? 4 * specialArrow[i].tick : 40);
                        GameMain.gamePuzzle_aqua.DrawArrowBombLine(specialArrow[i].kind, specialArrow[i].index,
                            specialArrow[i].tick);
                    } else {
                        // Shrinks 20 per tick, from 100 at tick 12 to 0 at tick 17. The fade value
                        // drops from 650 to 450 over the same ticks.
                        scale = 100 - 20 * (specialArrow[i].tick - 12);
                        PixelOp.set(Applet.gPixelOp, 1, (25 - specialArrow[i].tick) * 50, 0xFF << 24);
                    }
                }
                // Frames start at kind 1, so kind 0 would ask for frame -1.
                Graph.DrawImageScale(GameMain.imgBlockSpecialIcon, cx, cy, 0, specialArrow[i].kind - 1, 0, scale, scale, 1, 1, 0, 0, Applet.gPixelOp);
            }

            // combo cnt
            for (i = 0; i < blkEraseBlocksCnt; i++) {
                // Shown only during STATE_START. The number drawn is comboCnt + 1, and the second
                // image set is used from comboCnt 3.
                if (sameMatchedBlock[i].comboCnt < 1) continue;
                if (sameMatchedBlock[i].state == MatchedSameBlock.STATE_START) {
                    Applet.gPixelOp.kind = 0;
                    Graph.DrawImageScale(GameMain.imgCombo, sameMatchedBlock[i].cx, sameMatchedBlock[i].cy - 10, 0, sameMatchedBlock[i].comboCnt < 3 ? 0 : 1, 0, 70, 70, 1, 1, 0, 0, Applet.gPixelOp);
                    Graph.DrawImageScale(sameMatchedBlock[i].comboCnt < 3 ? GameMain.imgNumCombo_1 : GameMain.imgNumCombo_2, sameMatchedBlock[i].cx, sameMatchedBlock[i].cy + 10, 10, 0, 0, 70, 70, 2, 1, 0, 0, Applet.gPixelOp);
                    Graph.DrawNum_Ex(sameMatchedBlock[i].comboCnt < 3 ? GameMain.imgNumCombo_1 : GameMain.imgNumCombo_2, sameMatchedBlock[i].cx, sameMatchedBlock[i].cy + 10, 0, sameMatchedBlock[i].comboCnt + 1, 0, 1, 70, 70, 0, false, 0, Applet.gPixelOp);
                }
            }
        }
    }

    // One group of matched blocks that is scored and removed together.
    public class MatchedSameBlock {
        public static final byte STATE_NONE = 0;
        public static final byte STATE_START = 1;
        public static final byte STATE_NORMAL = 2;
        public static final byte STATE_OUT = 3;

        public short blockKind;
        public int comboCnt;
        public int score;
        public byte state;
        public int tick;

        public int cx, cy;
        public int sameBlocksCnt;
        /**
         * AddBlocks does not check this capacity of 64.
         */
        public SameBlocks[] sameBlocks = new SameBlocks[64];

        public void init() {
            blockKind = -1;
            comboCnt = 0;
            score = 0;
            cx = cy = -100;
            sameBlocksCnt = 0;

            ChangeState(STATE_NONE);
        }

        public void ChangeState(int state) {
            this.state = (byte) state;
            tick = 0;
        }

        /**
         * Lets the caller start from a chosen tick, including a negative one used as a delay.
         */
        public void ChangeState(int state, int tick) {
            this.state = (byte) state;
            this.tick = tick;
        }

        public void AddScore(int s) {
            score += s;
        }

        /**
         * The entry takes its kind from the last group added.
         */
        public void AddBlocks(SameBlocks b) {
            sameBlocks[sameBlocksCnt++] = b;
            blockKind = b.blockKind;
        }

        public int GetTotalBlockCnt() {
            int total = 0;
            for (int i = 0; i < sameBlocksCnt; i++) {
                // Counts groups of 3 or more, including special, fenced and iced blocks.
                if (sameBlocks[i] != null && sameBlocks[i].blockCount >= 3) {
                    total += sameBlocks[i].blockCount;
                }
            }
            return total;
        }

        public void CalcScore(int bBomb) {
            int i, j, totalCnt;
            score = 0;
            for (i = 0; i < sameBlocksCnt; i++) {
                if (sameBlocks[i] == null) {
                    continue;
                }
                if (sameBlocks[i].blockCount >= 3) {
                    int blkCnt = sameBlocks[i].blockCount;

                    // special, fenced and iced blocks are not counted
                    totalCnt = blkCnt;
                    for (j = 0; j < blkCnt; j++) {
                        byte idx = sameBlocks[i].blocksIndex[j];
                        if (GameMain.gamePuzzle_aqua.block[idx].kind >= BLK_KIND_NORMAL_MAXNUM ||
                                GameMain.gamePuzzle_aqua.block[idx].fence > 0 || GameMain.gamePuzzle_aqua.block[idx].ice > 0) totalCnt--;
                    }
                    // Example: 5 counted blocks score 5 * base + 4 * over. Capped at 6 blocks, the
                    // over part is at most 9 * over.
                    if (totalCnt > 6) totalCnt = 6;

                    score += GameData_Aqua.GetBlockBaseScore() * totalCnt;
                    if (totalCnt >= 3) {
                        score += (totalCnt - 3) * (totalCnt - 3) * GameData_Aqua.GetBlockOverScore();
                    }

                    if (comboCnt > 0) {
                        // The multiplier is comboCnt + 1 up to combo 4 and 6 after that, so combo
                        // 2 adds 6 * combo score and combo 5 adds 30. The bonus is added once per
                        // group.
                        score += GameData_Aqua.GetBlockComboScore() * comboCnt * ((comboCnt < 5) ? comboCnt + 1 : 6);
                    }
                    if (bBomb == 1) {
                        GameMain.sceneControl_aqua.TraceBombCreate(blkCnt - 1, (GameMain.gameMission_aqua.CheckMission(sameBlocks[i].blockKind) < 0) ? 0 : 1);
                    }
                }
            }

            // turnScore keeps the largest single-match score of the turn.
            if (score > GameMain.gamePuzzle_aqua.turnScore) GameMain.gamePuzzle_aqua.turnScore = score;
        }

        public void BlocksBomb() {
            int i;
            for (i = 0; i < sameBlocksCnt; i++) {
                sameBlocks[i].ChangeBlocksState(8);
            }

            int curMatchedScore = score;
            // Super mode scales only the reported value; the stored score is left unchanged.
            if (GameMain.gamePuzzle_aqua.superMode > 0) curMatchedScore *= GameData_Aqua.GetMissionOverScoreMulty();
            GameMain.sceneControl_aqua.BlocksBomb(curMatchedScore);
        }

        public void SetMatchBlock() {
            MatchBlocks mb = GameMain.gamePuzzle_aqua.matchBlock[GameMain.gamePuzzle_aqua.matchBlockCnt];
            mb.init();
            for (int i = 0; i < sameBlocksCnt; i++) {
                mb.AddBlocks(sameBlocks[i].blocksIndex, sameBlocks[i].blockCount);
            }

            mb.role = 0;
            mb.blockKind = blockKind;
            mb.comboCnt = (byte) GameMain.gamePuzzle_aqua.matchCount;
            mb.cx = cx;
            mb.cy = cy;
            mb.score = score;
            mb.ChangeState(1, 0);
            GameMain.gamePuzzle_aqua.matchBlockCnt++;
        }

        public void ApplyMatchScore() {
            if (Applet.gameTutorial_aqua.tutorial > 0) {
                if (Applet.gameTutorial_aqua.bScoreApply == true) {
                    int curMatchedScore = score;
                    if (GameMain.gamePuzzle_aqua.superMode > 0) curMatchedScore *= GameData_Aqua.GetMissionOverScoreMulty();
                    GameMain.gameMission_aqua.AddScore(curMatchedScore);
                    GameMain.gameEvent.Set(0, 5, cx, cy - 50, curMatchedScore, 0, 0, 0, 0);
                } else {
                    // never add score in tutorial
                }
            } else {
                int curMatchedScore = score;
                if (GameMain.gamePuzzle_aqua.superMode > 0) curMatchedScore *= GameData_Aqua.GetMissionOverScoreMulty();
                GameMain.gameMission_aqua.AddScore(curMatchedScore);
                GameMain.gameEvent.Set(0, 5, cx, cy - 50, curMatchedScore, 0, 0, 0, 0);
            }
        }

        public void CheckMakeExBlock() {
            if (GameMain.gameState >= GameMain.GAME_STATE_END_BLOCK_BREAKUP) return;

            if (comboCnt > GameMain.gamePuzzle_aqua.maxComboCnt) GameMain.gamePuzzle_aqua.maxComboCnt = comboCnt;
            if (comboCnt > GameMain.gamePuzzle_aqua.comboCnt) GameMain.gamePuzzle_aqua.comboCnt = comboCnt;

            // every third combo places a new extra block
            if (comboCnt >= 2 && (comboCnt + 1) % 3 == 0 && GameMain.gameState < GameMain.GAME_STATE_END_BLOCK_BREAKUP) {
                int i, t;
                int kind, param;
                int minIndex = 100;
                byte index = 0;

                // Ten percent chance of kind 8 with param 1. Otherwise kind 7 with param 1 at
                // combo 2, 2 at combo 5 and 4 at combo 8.
                if (ClbUtil.Rand(100) < 10) {
                    kind = 8;
                    param = 1;
                } else {
                    kind = 7;
                    t = (comboCnt - 2) / 2;
                    param = (t > 0) ? t + 1 : 1;
                }

                // Tutorial 1 forces the kind at steps 9 and 18 and always uses param 1.
                if (Applet.gameTutorial_aqua.tutorial > 0 && Applet.gameTutorial_aqua.tutorial == 1) {
                    kind = Applet.gameTutorial_aqua.step == 9 ? 7 : kind;
                    kind = Applet.gameTutorial_aqua.step == 18 ? 8 : kind;
                    param = 1;
                }

                for (i = 0; i < sameBlocksCnt; i++) {
                    t = sameBlocks[i].GetMostIndex_byDirect(1);
                    // Positions are compared across groups; the smallest wins, and on a tie the
                    // earlier group is kept.
                    if (t < minIndex) {
                        minIndex = t;
                        index = sameBlocks[i].blocksIndex[t];
                    }
                }
                GameMain.gamePuzzle_aqua.newExBlock[index] = (short) kind;
                GameMain.gamePuzzle_aqua.newExBlockParam[index] = param;
            }

            // special blocks from large or crossing matches
            int i, j;
            byte index;
            int maxRemoveCnt = 0;
            int maxRemoveIdx = -1;

            // A match made of several groups gives the extra groups as a bonus to the group with
            // the most breakable blocks.
            int bonusCnt = sameBlocksCnt - 1;

            for (i = sameBlocksCnt - 1; i >= 0; i--) {
                sameBlocks[i].realBreakCnt = 0;
                for (j = 0; j < sameBlocks[i].blockCount; j++) {
                    index = sameBlocks[i].blocksIndex[j];
                    // Unlike CalcScore, special kinds count here; only ice and fence are excluded.
                    if (GameMain.gamePuzzle_aqua.block[index].ice == 0 && GameMain.gamePuzzle_aqua.block[index].fence == 0) {
                        sameBlocks[i].realBreakCnt++;
                    }
                }
                // The loop runs backwards and needs a strictly larger count, so ties go to the
                // highest group index.
                if (sameBlocks[i].realBreakCnt > maxRemoveCnt) {
                    maxRemoveCnt = sameBlocks[i].realBreakCnt;
                    maxRemoveIdx = i;
                }
            }

            for (i = 0; i < sameBlocksCnt; i++) {
                if (sameBlocks[i].realBreakCnt < 4 && bonusCnt <= 0) {
                    continue;
                }
                byte elementKind = 4;
                int t1 = sameBlocks[i].realBreakCnt;

                if (bonusCnt > 0 && i == maxRemoveIdx) {
                    t1 += bonusCnt;
                    if (t1 > 6) t1 = 6;
                }

                // Result: 6 or more gives kind 4, and 5 gives 3. Exactly 4 gives 5 with a bonus, 2
                // when the first two indexes differ by at most 4, and otherwise 1.
                if (t1 < 4) continue;
                if (t1 <= 5) {
                    elementKind = 1;
                    if (t1 == 5) {
                        elementKind = 3;
                    } else if (bonusCnt > 0) {
                        elementKind = 5;
                    } else if (cons.ABS(sameBlocks[i].blocksIndex[0] - sameBlocks[i].blocksIndex[1]) <= 4) {
                        elementKind = 2;
                    }
                }

                if (Applet.gameTutorial_aqua.tutorial > 0 && Applet.gameTutorial_aqua.tutorial == 1) {
                    elementKind = (Applet.gameTutorial_aqua.step == 6) ? 2 : elementKind;
                }

                // prefer the block where the cursor was released
                index = -1;
                for (j = 0; j < sameBlocks[i].blockCount; j++) {
                    if (sameBlocks[i].blocksIndex[j] == GameMain.gamePuzzle_aqua.lastRelaseCursor) {
                        index = sameBlocks[i].blocksIndex[j];
                        break;
                    }
                }
                // An index of -1 means the release cursor is not in this group, so an end of the
                // group chosen by its direction is used.
                if (index >= 0 && index < 64) {
                    GameMain.gamePuzzle_aqua.block[index].specialChk = elementKind;
                } else {
                    t1 = (sameBlocks[i].direction == 0) ?
                            sameBlocks[i].GetMostIndex_byDirect(3) :
                            sameBlocks[i].GetMostIndex_byDirect(2);

                    GameMain.gamePuzzle_aqua.block[sameBlocks[i].blocksIndex[t1]].specialChk = elementKind;
                }

            }
        }

        public int Update() {
            tick++;

            if (state == STATE_START) {
                // CalcScore must come before BlocksBomb, SetMatchBlock and ApplyMatchScore,
                // because all three read score.
                if (tick == 1) {
                    CheckMakeExBlock();
                    CalcScore(1);
                    BlocksBomb();
                    SetMatchBlock();
                    ApplyMatchScore();
                    // Kinds 7 and up get no animal sound.
                    if (blockKind < 7) Applet.MakeAnimalSnd(blockKind);
                } else if (tick == 5) {
                    Sound.SetEf(28);
                } else if (tick > 10) {
                    ChangeState(STATE_NORMAL);
                    if (comboCnt > 0) GameMain.SetEvent(1, cx, cy, comboCnt, 0, 0, 0, 0);
                }
            } else if (state == STATE_OUT && tick > 1) {
                ChangeState(STATE_NONE);
                return 1;
            }
            return 0;
        }

        // center of all groups, moved by the given offset
        public void SetXY(int x, int y) {
            // An empty entry keeps its old center, which is -100 after init. Integer division
            // truncates: centers 10 and 15 give 12.
            if (sameBlocksCnt <= 0) return;
            int sumX = 0, sumY = 0;
            for (int i = 0; i < sameBlocksCnt; i++) {
                sumX += sameBlocks[i].cx;
                sumY += sameBlocks[i].cy;
            }
            cx = sumX / sameBlocksCnt + x;
            cy = sumY / sameBlocksCnt + y;
        }

        public void Copy(MatchedSameBlock copy) {
            blockKind = copy.blockKind;
            comboCnt = copy.comboCnt;
            score = copy.score;
            state = copy.state;
            tick = copy.tick;

            cx = copy.cx;
            cy = copy.cy;

            sameBlocksCnt = copy.sameBlocksCnt;
            for (int i = 0; i < sameBlocksCnt; i++) {
                // Group references are shared, not duplicated, and slots past sameBlocksCnt keep
                // their old references.
                sameBlocks[i] = copy.sameBlocks[i];
            }
        }
    }

    /**
     * One block's full state, either filled by Set or copied from a board block. offset_x and
     * offset_y drift back to zero through Update.
     */
    public class FloatBlk {
        public short kind;      // 方块种类
        public byte state;     // 状态
        public int tick;       // 计时用
        public byte special;     // 方块特殊状态序号
        public int specialTick;  // 特殊状态计时用
        public byte specialChk;  // 各特殊状态标志点
        public int x, y;    // 坐标X,Y
        public int offset_x, offset_y; //偏移坐标
        public byte face;      // 表情
        public int faceTick;   // 表情计时
        public short fence;      // 围栏
        public short ice;        // 冰块
        public byte angry;      // 怒火
        public int blockInfo; //方块信息
        public int incCnt; // 递增计数
        public int moveDir; // 移动方向
        public int dis_param; //距离参数
        public int param; //参数
        public int aniParam; //动画参数
        public short blockIndex;

        public void Set(int k, int px, int py, int sp, int fe, int ic, int an, int sc, int blkInfo) {
            Set(k, px, py, sp, fe, ic, an, sc, blkInfo, 0, 0, 0);
        }

        public void Set(int k, int px, int py, int sp, int fe, int ic, int an, int sc, int blkInfo, int dir, int offx, int offy) {
            kind = (short) k;
            x = px;
            y = py;
            fence = (short) fe;
            ice = (short) ic;
            angry = (byte) an;
            specialChk = (byte) sc;
            blockInfo = blkInfo;
            moveDir = dir;

            ChangeSpecial(sp, 0);
            ChangeState(0);
            offset_x = offx;
            offset_y = offy;

            // This must come after ChangeState(0), which resets tick to 0. The -2 overrides that
            // reset, so moving it above would leave tick at 0.
            this.tick = -2;
            this.incCnt = 0;
            this.dis_param = 0;
            this.param = 0;
            this.aniParam = 0;
            this.blockIndex = -1;
        }

        /**
         * A null argument leaves every field untouched. moveDir and blockIndex are reset rather
         * than copied.
         */
        public void Set(PuzzleBlk b) {
            if (b != null) {
                kind = b.kind;
                state = b.state;
                tick = b.tick;
                special = b.special;
                specialTick = b.specialTick;
                specialChk = b.specialChk;
                x = b.x;
                y = b.y;
                face = b.face;
                faceTick = b.faceTick;
                fence = b.fence;
                ice = b.ice;
                angry = b.angry;
                blockInfo = b.blockInfo;
                incCnt = b.incCnt;
                dis_param = b.dis_param;
                param = b.param;
                aniParam = b.aniParam;
                offset_x = b.offset_x;
                offset_y = b.offset_y;
                moveDir = 0;
                blockIndex = -1;
            }
        }

        /**
         * Resets tick to 0. The two-argument form starts the tick at ms instead.
         */
        public void ChangeState(int st) {
            state = (byte) st;
            tick = 0;
        }

        public void ChangeState(int st, int ms) {
            state = (byte) st;
            tick = ms;
        }

        public void ChangeSpecial(int st) {
            special = (byte) st;
            specialTick = 0;
        }

        public void ChangeSpecial(int st, int ms) {
            special = (byte) st;
            specialTick = ms;
        }

        public void ChangeFace(int f, int st) {
            face = (byte) f;
            faceTick = st;
        }

        /**
         * face and faceTick are not copied and keep this block's current values.
         */
        public void Copy(FloatBlk b) {
            kind = b.kind;
            state = b.state;
            tick = b.tick;
            special = b.special;
            specialTick = b.specialTick;
            specialChk = b.specialChk;
            x = b.x;
            y = b.y;
            offset_x = b.offset_x;
            offset_y = b.offset_y;
            fence = b.fence;
            ice = b.ice;
            angry = b.angry;
            incCnt = b.incCnt;
            moveDir = b.moveDir;
            blockInfo = b.blockInfo;
            dis_param = b.dis_param;
            param = b.param;
            aniParam = b.aniParam;
            blockIndex = b.blockIndex;
        }

        /**
         * Offsets move 15 toward zero per call and are clamped so they never cross it. For
         * example, 40 becomes 25, then 10, then 0.
         */
        public void Update() {
            if (offset_x != 0) {
                if (offset_x > 0) {
                    offset_x -= 15;
                    if (offset_x < 0)
                        offset_x = 0;
                } else {
                    offset_x += 15;
                    if (offset_x > 0)
                        offset_x = 0;
                }
            }

            if (offset_y != 0) {
                if (offset_y > 0) {
                    offset_y -= 15;
                    if (offset_y < 0)
                        offset_y = 0;
                } else {
                    offset_y += 15;
                    if (offset_y > 0)
                        offset_y = 0;
                }
            }
        }
    }

    /**
     * One cleared group: up to 64 board indices and a short two-stage timer.
     */
    public class MatchBlocks {
        public byte[] blocksIndex = new byte[64];

        public short[] blocksKind = new short[64];
        public byte blockCount;
        public byte state;  //状态
        public int tick;
        public byte role;  //角色
        public int roleParam; //特殊参数
        public short blockKind;  //消除的方块属性
        public byte comboCnt;  //连击数
        public int score;
        public int cx, cy;   //坐标

        public void init() {
            this.blockCount = 0;
            this.state = 0;
            this.tick = 0;
            this.comboCnt = 0;
            this.score = 0;
            this.role = 0;
            this.roleParam = 0;
        }

        public void ChangeState(int st) {
            state = (byte) st;
            tick = 0;
        }

        public void ChangeState(int st, int ms) {
            state = (byte) st;
            tick = ms;
        }


        public void AddScore(int s) {
            score += s;
        }

        public void AddBlock(int sp) {
            blocksIndex[blockCount++] = (byte) sp;
        }

        /**
         * Callers reset with init() first, so the first copy starts at 0; later calls append and
         * the kind loop rereads every entry. blocksKind keeps only kinds below 7 or 9, packed from slot 0. More than 64
         * entries throws ArrayIndexOutOfBoundsException.
         */
        public void AddBlocks(byte[] block, int count) {
            System.arraycopy(block, 0, this.blocksIndex, blockCount, count);
            int cnt = 0;
            for (int i = 0; i < blockCount + count; i++) {
                if (GameMain.gamePuzzle_aqua.block[this.blocksIndex[i]].kind < BLK_KIND_NORMAL_MAXNUM ||
                        GameMain.gamePuzzle_aqua.block[this.blocksIndex[i]].kind == BLK_KIND_BOX) {
                    blocksKind[cnt++] = GameMain.gamePuzzle_aqua.block[this.blocksIndex[i]].kind;
                }
            }
            this.blockCount += count;
        }

        /**
         * After ChangeState(1, 0), the third call moves to state 3. The third call after that
         * returns 1 and goes back to 0. Every other call returns 0.
         */
        public int Update() {
            tick++;
            if (state == 1) {
                if (tick > 2) {
                    ChangeState(3);
                }
            } else if (state == 3) {
                if (tick > 2) {
                    ChangeState(0);
                    return 1;
                }
            }
            return 0;
        }

        public void Copy(MatchBlocks matchBlk) {
            System.arraycopy(matchBlk.blocksIndex, 0, this.blocksIndex, 0, blocksIndex.length);
            System.arraycopy(matchBlk.blocksKind, 0, this.blocksKind, 0, blocksKind.length);
            this.blockCount = matchBlk.blockCount;
            this.state = matchBlk.state;
            this.tick = matchBlk.tick;
            this.role = matchBlk.role;
            this.roleParam = matchBlk.roleParam;
            this.blockKind = matchBlk.blockKind;
            this.comboCnt = matchBlk.comboCnt;
            this.score = matchBlk.score;
            this.cx = matchBlk.cx;
            this.cy = matchBlk.cy;
        }
    }

    /**
     * INSTALL becomes READY after 8 updates. READY holds until ChangeState(STATE_BOMB) is called
     * from elsewhere. BOMB applies the item on the 10th update and returns to NONE on the 16th.
     */
    public class SpecialArrow {
        public final static byte STATE_NONE = 0;
        public final static byte STATE_INSTALL = 1; //安装中
        public final static byte STATE_READY = 2;    //等待使用中
        public final static byte STATE_BOMB = 3;    //触发爆炸

        public byte state;  //状态 0: none,1:install, 2:ready, 3:bomb
        public byte kind;   //类型
        public byte index;  //位置 0~63
        public int tick;     //计时

        public void Set(int kd, int idx) {
            kind = (byte) kd;
            index = (byte) idx;
            ChangeState(1);
        }

        /**
         * The sound plays each time STATE_BOMB is entered, so repeating the call replays it and
         * restarts the timer.
         */
        public void ChangeState(int st) {
            state = (byte) st;
            tick = 0;
            if (state == STATE_BOMB) {
                if (kind == 3)
                    Sound.SetEf(18);
                else
                    Sound.SetEf(19);
            }
        }

        public void Update() {
            tick++;
            if (state == STATE_INSTALL) {
                if (tick > 7) {
                    ChangeState(STATE_READY);
                }
            } else if (state == STATE_BOMB) {
                // An exact match applies the item only once per bomb.
                if (tick == 10) {
                    GameMain.gamePuzzle_aqua.ItemApply(kind, index);
                } else if (tick > 15) {
                    ChangeState(STATE_NONE);
                }
            }


        }
    }

    /**
     * A group of same-kind blocks with its pivot and link direction. It holds at most 64 board
     * indices.
     */
    public class SameBlocks {
        public byte[] blocksIndex = new byte[64];

        public byte blockCount;
        public int cx, cy;          //同色消除枢纽坐标
        public short blockKind;   //同色消除方块
        public byte realBreakCnt; //实际消除的个数
        public byte direction;   //链接方向

        /**
         * -1 and -100 mark "no kind" and "no pivot" until blocks are set.
         */
        public void Init() {
            blockCount = 0;
            realBreakCnt = 0;
            blockKind = -1;
            direction = 0;
            cx = cy = -100;
        }

        public void AddBlock(int sp) {
            blocksIndex[blockCount++] = (byte) sp;
        }

        /**
         * Appends after the current count, so Init should come first. Only indices 0-63 with kind
         * 0-6 or 9 are taken. blockKind ends as the kind of the last block admitted and stays -1
         * if none qualify.
         */
        public void SetBlocks(byte[] block, int count, int dir) {
            for (int i = 0; i < count; i++) {
                if ((block[i] >= 0 && block[i] < 64) &&
                        ((GameMain.gamePuzzle_aqua.block[block[i]].kind >= 0 && GameMain.gamePuzzle_aqua.block[block[i]].kind < BLK_KIND_NORMAL_MAXNUM) ||
                                GameMain.gamePuzzle_aqua.block[block[i]].kind == BLK_KIND_BOX)) {

                    blocksIndex[blockCount++] = block[i];
                    blockKind = GameMain.gamePuzzle_aqua.block[block[i]].kind;
                }
            }
            direction = (byte) dir;
        }

        public void ChangeBlocksState(int state) {
            for (int i = 0; i < blockCount; i++) {
                GameMain.gamePuzzle_aqua.block[blocksIndex[i]].ChangeState(state);
            }
            // State 8 also clears the matching background blocks, as BlocksBomb does when
            // backDelete is 1.
            if (state == 8) {
                for (int i = 0; i < blockCount; i++) {
                    //把相对应的背景方块也设置为消除
                    GameMain.gamePuzzle_aqua.SetBackBlockChange(blocksIndex[i], 0);
                }
            }
        }

        public void SetXY(int dx, int dy) {
            if (blockCount <= 0) return;

            int x = 0, y = 0;
            for (int i = 0; i < blockCount; i++) {

                if (blocksIndex[i] >= 0 && blocksIndex[i] < 64) {

                    x += GameMain.gamePuzzle_aqua.block[blocksIndex[i]].x;
                    y += GameMain.gamePuzzle_aqua.block[blocksIndex[i]].y;
                }
            }
            // Entries skipped by the range check still count in the divisor. Example: x of 100,
            // 140 and 180 gives 420 / 3 = 140, then dx is added. Integer division truncates.
            this.cx = x / blockCount + dx;
            this.cy = y / blockCount + dy;
        }

        /**
         * Returns a position within blocksIndex, not a board index. A board index is row * 8 +
         * column, so 19 is row 2, column 3. Strict comparisons keep the first of equal values. An
         * empty list or an unknown dir gives 0.
         */
        public int GetMostIndex_byDirect(int dir) {
            int a = -1, b = 0;
            switch (dir) {
                case 0: { //找y轴最大值, y = key/8
                    b = 0;
                    for (int i = 0; i < blockCount; i++) {
                        if (blocksIndex[i] / 8 > a) {
                            a = blocksIndex[i] / 8;
                            b = i;
                        }
                    }
                }
                break;

                case 1: { //找x轴最小值 x = key%8
                    b = 0;
                    a = 100;
                    for (int i = 0; i < blockCount; i++) {
                        if (blocksIndex[i] % 8 < a) {
                            a = blocksIndex[i] % 8;
                            b = i;
                        }
                    }
                }
                break;

                case 2: { //找y轴最小值 y = key/8
                    b = 0;
                    a = 100;
                    for (int i = 0; i < blockCount; i++) {
                        if (blocksIndex[i] / 8 < a) {
                            a = blocksIndex[i] / 8;
                            b = i;
                        }
                    }
                }
                break;

                case 3: { //找x轴最大值
                    b = 0;
                    for (int i = 0; i < blockCount; i++) {
                        if (blocksIndex[i] % 8 > a) {
                            a = blocksIndex[i] % 8;
                            b = i;
                        }
                    }
                }
                break;
                default:
                    break;
            }

            return b;
        }

    }

    /**
     * A group cleared in one burst. Update scores it, bombs it, records a match and adds the
     * mission score.
     */
    public class VariousBlocks {
        public final static byte STATE_NONE = 0;
        public final static byte STATE_START = 1;  //开始消除
        public final static byte STATE_NORMAL = 2;
        public final static byte STATE_OUT = 3;

        public byte[] blocksIndex = new byte[64];

        public byte blockCount;
        public int cx, cy;          //同色消除枢纽坐标

        public byte state;  //状态
        public int score;   //消除得分
        public int tick;
        public byte backDelete;//同时需要消除背景方块

        public void Init() {
            this.blockCount = 0;
            this.score = 0;
            cy = cx = -100;
            this.ChangeState(STATE_NONE);
        }

        public void ChangeState(int st) {
            this.state = (byte) st;
            this.tick = 0;
        }

        public void AddScore(int s) {
            this.score += s;
        }

        public void SetBlocks(byte[] a, int count, int dlt) {
            for (int i = 0; i < count; i++) {
                if ((a[i] >= 0 && a[i] < 64) &&
                        ((GameMain.gamePuzzle_aqua.block[a[i]].kind >= 0 && GameMain.gamePuzzle_aqua.block[a[i]].kind < BLK_KIND_NORMAL_MAXNUM) ||
                                GameMain.gamePuzzle_aqua.block[a[i]].kind == BLK_KIND_BOX)) {

                    blocksIndex[blockCount++] = a[i];
                }
            }
            backDelete = (byte) dlt;

            this.ChangeState(STATE_START);
        }

        public void CalcScore() {
            int i, blockcount = 0;
            score = 0;
            int allCount = blockCount;
            for (i = 0; i < blockCount; i++) {
                int index = blocksIndex[i];
                // SetBlocks admits only kinds 0-6 and 9, so this check drops kind 9 plus any
                // fenced or iced block from the count. For example, five blocks with one iced give
                // 4 × base score.
                if (GameMain.gamePuzzle_aqua.block[index].kind >= BLK_KIND_NORMAL_MAXNUM ||
                        GameMain.gamePuzzle_aqua.block[index].fence > 0 || GameMain.gamePuzzle_aqua.block[index].ice > 0) {

                    allCount--;
                }

            }
            blockcount = allCount;
            score = blockcount * GameData_Aqua.GetBlockBaseScore();
        }

        public void BlocksBomb() {
            for (int i = 0; i < blockCount; i++) {
                GameMain.gamePuzzle_aqua.block[blocksIndex[i]].ChangeState(BLK_STATE_BOMB);
            }
            if (backDelete == 1) { //设置背景方块
                for (int i = 0; i < blockCount; i++) {
                    GameMain.gamePuzzle_aqua.SetBackBlockChange(blocksIndex[i], 0);
                }
            }
            //添加灯球
            int addScore = score;
            // The cast drops any fraction. For example, 101 × 1.5 = 151.5 would become 151.
            if (GameMain.gamePuzzle_aqua.superMode > 0) {
                addScore = (int) (addScore * GameData_Aqua.GetMissionOverScoreMulty());
            }
            GameMain.sceneControl_aqua.BlocksLightBomb(addScore);
        }

        public void SetMatchBlock() {
            MatchBlocks matchBlk = GameMain.gamePuzzle_aqua.matchBlock[GameMain.gamePuzzle_aqua.matchBlockCnt];
            // init must run before AddBlocks so the copy lands at offset 0. The slot at
            // matchBlockCnt is filled here, then the count is advanced.
            matchBlk.init();

            matchBlk.AddBlocks(blocksIndex, blockCount);

            matchBlk.role = 0;
            matchBlk.blockKind = -1;
            matchBlk.comboCnt = (byte) 0;
            matchBlk.cx = cx;
            matchBlk.cy = cy;
            matchBlk.score = score;

            matchBlk.ChangeState(1, 0);
            GameMain.gamePuzzle_aqua.matchBlockCnt++;
        }

        /**
         * The multiplier is applied here again from the same base score, so the light bomb and the
         * mission both receive the same amount. The popup is placed 50 above cy.
         */
        public void ApplyMatchScore() {
            int addScore = score;
            if (GameMain.gamePuzzle_aqua.superMode > 0) {
                addScore = (int) (addScore * GameData_Aqua.GetMissionOverScoreMulty());
            }
            GameMain.gameMission_aqua.AddScore(addScore);
            GameMain.gameEvent.Set(0, 5, cx, cy - 50, addScore, 0, 0, 0, 0);
        }

        public int Update() {   //1:结束
            // tick is raised before the checks, so the whole burst runs on the first call after
            // STATE_START. The object reports done on the 11th call. Any state other than
            // STATE_START reports done at once.
            tick++;
            if (this.state != STATE_START) {
                return 1;
            }
            if (tick == 1) {
                CalcScore();
                BlocksBomb();
                // SetMatchBlock reads blocksIndex and blockCount, so it must run before the count
                // is cleared below. CalcScore must run first because BlocksBomb, SetMatchBlock and
                // ApplyMatchScore all use the score it sets.
                SetMatchBlock();
                ApplyMatchScore();
                // With the count cleared, a later SetXY returns early and cx, cy keep their last
                // values.
                blockCount = 0;
            } else if (tick > 10) {
                this.ChangeState(STATE_NONE);
                return 1;
            }
            return 0;
        }

        public void SetXY(int dx, int dy) {
            if (blockCount <= 0) return;

            int x = 0, y = 0;
            for (int i = 0; i < blockCount; i++) {

                if (blocksIndex[i] >= 0 && blocksIndex[i] < 64) {

                    x += GameMain.gamePuzzle_aqua.block[blocksIndex[i]].x;
                    y += GameMain.gamePuzzle_aqua.block[blocksIndex[i]].y;
                }
            }
            this.cx = x / blockCount + dx;
            this.cy = y / blockCount + dy;
        }

        /**
         * Same rules as SameBlocks: returns a position in blocksIndex, the first of equal values,
         * or 0 when empty.
         */
        public int GetMostIndex_byDirect(int dir) {
            int a = -1, b = 0;
            switch (dir) {
                case 0: { //找y轴最大值, y = key/8
                    b = 0;
                    for (int i = 0; i < blockCount; i++) {
                        if (blocksIndex[i] / 8 > a) {
                            a = blocksIndex[i] / 8;
                            b = i;
                        }
                    }
                }
                break;

                case 1: { //找x轴最小值 x = key%8
                    b = 0;
                    a = 100;
                    for (int i = 0; i < blockCount; i++) {
                        if (blocksIndex[i] % 8 < a) {
                            a = blocksIndex[i] % 8;
                            b = i;
                        }
                    }
                }
                break;

                case 2: { //找y轴最小值 y = key/8
                    b = 0;
                    a = 100;
                    for (int i = 0; i < blockCount; i++) {
                        if (blocksIndex[i] / 8 < a) {
                            a = blocksIndex[i] / 8;
                            b = i;
                        }
                    }
                }
                break;

                case 3: { //找x轴最大值
                    b = 0;
                    for (int i = 0; i < blockCount; i++) {
                        if (blocksIndex[i] % 8 > a) {
                            a = blocksIndex[i] % 8;
                            b = i;
                        }
                    }
                }
                break;
                default:
                    break;
            }

            return b;
        }

        /**
         * The whole 64-entry array is copied regardless of blockCount. backDelete is not copied.
         */
        public void Copy(VariousBlocks vb) {
            this.blockCount = vb.blockCount;
            this.score = vb.score;
            this.state = vb.state;
            this.tick = vb.tick;
            this.cx = vb.cx;
            this.cy = vb.cy;

            System.arraycopy(vb.blocksIndex, 0, this.blocksIndex, 0, blocksIndex.length);
        }
    }

	/*******************************************
		STRUCT / CLASS
	********************************************/

	public class BoardWater
	{
		public class WaterDrop
		{
			public int					x, y;
			public byte					layer, size;
			public int					count, speed;
			public stVector2			vec = new stVector2();
			
			public int					state, tick;
			
			public static final int		STATE_NORMAL			= 0;
			public static final int		STATE_DISAPPEAR			= 1;
			
			/*******************************************
				INLINE
			********************************************/
			public void Set( int x, int y, int layer, int speed )
			{
				Set( x, y, layer, speed, 0, speed );
			}

			/* set */
			public void Set( int x, int y, int layer, int speed, int vecX, int vecY )
			{
				this.x = x;
				this.y = y;
				this.layer = (byte)layer;
				// Rolls below 4 become 3, 4 and 5 become 4, larger rolls drop by one, e.g. 6 gives
				// 5.
				this.size = (byte)ClbUtil.Rand( 8 );
				if ( this.size < 4 )
					this.size = 3;
				else if ( this.size < 6 )
					this.size = 4;
				else
					this.size -= 1;
				this.speed = speed;
				this.count = ClbUtil.Rand_2( 30, 50 );
				vec.x = vecX;
				vec.y = vecY;
				ChangeState( STATE_NORMAL );
			}

			/* state */
			public void ChangeState( int state )
			{
				this.state = state;
				this.tick = 0;
			}

			/* update */
			public int Update( )
			{
				// Returns 1 when the drop should be removed, 0 otherwise.
				tick++;
				count--;

				x += vec.x;
				y += vec.y;

				if ( vec.x != 0 )
				{
					// Sideways speed shrinks by an eighth per tick, truncating to 0 (7, 6, 5, 4,
					// 3, 2, 1, 0); only then does the count-driven wobble start.
					vec.x = vec.x * 7 / 8;
				}
				else
				{	
					// Once count goes negative the remainder is negative and no case matches, so a
					// vanishing drop stops wobbling.
					switch ( (this.count) % 11 )
					{
						case 1: case 4:
							x -= cons.FIX( 1 );
							break;
						case 7: case 10:
							x += cons.FIX( 1 );
							break;
					}
				}

				// Between speed - 65536 and speed, vec.y is left unchanged.
				if ( vec.y > speed )
				{
					y += cons.UNFIX( vec.y );

					// Above 65536 vec.y loses a third per tick; at or below it, it steps down by
					// 65536.
					if ( vec.y > 65536 )
						vec.y = vec.y * 2 / 3;
					else
						vec.y -= 65536;
				}
				else if ( vec.y < speed - 65536 )
				{
					vec.y = vec.y * (15 - 1) / 15;
				}

				switch( state )
				{
					case STATE_NORMAL:
						// count running out starts a 6-update vanish; a drop above ey - 50 is
						// removed at once.
						if ( count <= 0 )
							ChangeState( STATE_DISAPPEAR );
						if ( y < GameMain.gamePuzzle_aqua.ey - 50 )
							return 1;
						break;
					default:
						if ( tick > 5 )
							return 1;
						break;
				}

				return 0;	
			}

			/* copy */
			public void Copy( WaterDrop pSrc )
			{
				state = pSrc.state;
				tick = pSrc.tick;
				
				x = pSrc.x;
				y = pSrc.y;
				count = pSrc.count;
				layer = pSrc.layer;
				speed = pSrc.speed;
				size = pSrc.size;
				vec.copy( pSrc.vec );
			}
		}
		
		public int					waterDropCount;
		public static final int	    WATER_DROP_MAXNUM		= 100;
		public WaterDrop[]			waterDrop;
		
		public static final int		STYLE_BOTTOM			= 0;
		public static final int		STYLE_BLOCK				= 1;

		/* constructor */
		public BoardWater( )
		{
			waterDrop = new WaterDrop[WATER_DROP_MAXNUM];
			for ( int i = 0; i < WATER_DROP_MAXNUM; i++ )
			{
				waterDrop[i] = new WaterDrop();
			}
		}

		/* init */
		public void	Init()
		{
			waterDropCount = 0;
		}

		/* create */
		public void WaterDropCreate( int x, int y, int layer, int speed )
		{
			// The pool is fixed at WATER_DROP_MAXNUM; drops past it are silently dropped.
			if ( waterDropCount >= WATER_DROP_MAXNUM )
				return;

			waterDrop[waterDropCount].Set( x, y, layer, speed );
			waterDropCount++;
		}

		/* group */
		public void WaterDropGroupCreate( int x, int y, int layer, int num, int style )
		{
			int	speed, unit;

			// At most 20 drops per call; a full pool ends the call early.
			if ( num > 20 )
				num = 20;

			switch ( style )
			{
				case STYLE_BOTTOM:
					for ( int i = 0, max = num; i < max; i++ )
					{
						if ( waterDropCount >= WATER_DROP_MAXNUM )
							return;

						// STYLE_BOTTOM spreads drops 40 either side of x and gives them no
						// sideways speed.
						speed = ClbUtil.Rand( 80 ) - 40;
						waterDrop[waterDropCount++].Set( 
							cons.FIX( x + speed ),
							cons.FIX( y + ClbUtil.Rand( 10 ) - 5 ),
							layer,
							-cons.FIX( ClbUtil.Rand( 3 ) + 3 ),
							0,
							-cons.FIX( ClbUtil.Rand( 5 ) + 3 ) );
					}
					break;
				default:
					// spread width grows with the number of drops
					unit = num * 2 + 10;
					for ( int i = 0, max = num; i < max; i++ )
					{
						if ( waterDropCount >= WATER_DROP_MAXNUM )
							return;

						speed = ClbUtil.Rand( unit ) - ( unit >> 1 );
						waterDrop[waterDropCount++].Set(
							cons.FIX( x + speed ),
							cons.FIX( y + ClbUtil.Rand( 10 ) - 5 ),
							layer,
							-cons.FIX( ClbUtil.Rand( 3 ) + 2 ),
							-cons.FIX( ClbUtil.Rand( unit >> 2 ) - ( unit >> 3 ) ),
							-cons.FIX( ClbUtil.Rand( 5 ) + 3 ) );
					}
					break;
			}
		}

		/* update */
		public void	Update()
		{
			for ( int i = 0, max = waterDropCount; i < max; i++ )
			{
				if ( waterDrop[i].Update() > 0 )
				{
					// The deleted slot now holds the former last drop, which has not been updated
					// this frame, so i and max step back to update that slot once.
					WaterDropDelete( i );
					i--;
					max--;
				}
			}
		}

		/* delete: the last drop takes the freed slot */
		public void WaterDropDelete( int index )
		{
			int		max;

			max = --waterDropCount;
			// Removal copies the last live drop's fields into the freed slot instead of swapping
			// references, so every slot keeps its own object and drop order is not kept. index
			// must be below waterDropCount; deleting the last drop copies it onto itself.
			waterDrop[index].Copy( waterDrop[max] );
		}
	}
	
	public class PuzzleBlk
	{
		/* base data */
		public short				kind;
		public byte					blockIndex;		// Block Index
		public byte					state;
		public int					tick;	
		/* move data */
		public int					offset_x;		// PutX = x + offset_x
		public int					offset_y;		// PutY = y + offset_y
		/* support data */
		public byte					special;		// Special Type
		public byte					face;			// Face Icon Type
		public int					specialTick;	// Special Generate Time
		public int					faceTick;		// Face Display Time
		public byte					fillPreserve;
		/* reserve data */
		public byte					bChanged;
		public byte					specialChk;		// Calc Special
		public short				fence;			// Fence
		public short				ice;			// Ice
		public byte					angry;			// Angry
		public int					blockInfo;
		public int					incCnt;
		public int					dis_param;		// ChangeState 用
		public int					param;
		public int					aniParam;
		public int					bouce_x;
		public int					bouce_y;
		/* position */
		public int					x, y;
		
		/*******************************************
			INLINE
		********************************************/
		public PuzzleBlk()
		{

		}

		/* set xy */
		public PuzzleBlk( int x, int y )
		{
			SetXY( x, y );
		}

		/* set xy & index */
		public PuzzleBlk( int x, int y, int index )
		{
			SetXY( x, y, index );
		}

		/* set xy */
		public void	SetXY( int x, int y )
		{
			this.x = x;
			this.y = y;
		}

		/* set xy & index */
		public void	SetXY( int x, int y, int index )
		{
			this.x = x;
			this.y = y;
			this.blockIndex = (byte)index;
		}

		/* init-1 */
		public void	init()
		{
			bChanged = 0;
			offset_x = 0;
			offset_y = 0;
			blockInfo = 0;
			specialChk = 0;
			fillPreserve = 0;

			ChangeState( 0 );
		}

		/* init-2 */
		public void	InitAll()
		{
			init();
			ChangeSpecial( 0, 0 );
			ChangeFace( 0, 0 );
			fence = 0;
			ice = 0;
			angry = 0;
			dis_param = 0;
			param = 0;
			aniParam = 0;
			bouce_x = bouce_y = 0;
		}

		/* update */
		public void	Update( boolean pause )
		{
			if ( !pause )
			{
				// Offsets shrink by a quarter per tick, truncating toward zero, e.g. 10, 7, 5, 3,
				// 2, 1, 0.
				if ( offset_x != 0 )
					offset_x = (offset_x * 3) / 4;
				if ( offset_y != 0 )
					offset_y = (offset_y * 3) / 4;
				if ( bouce_y != 0 )
				{
					if ( bouce_y > 0 )
						bouce_y--;
					else if ( bouce_y < 0 )
						bouce_y++;
				}
				if ( bouce_x != 0 )
				{
					if ( bouce_x > 0 )
						bouce_x--;
					else if ( bouce_x < 0 )
						bouce_x++;
				}
			}

			// Faces and their timers run even while paused; only offsets and bounces freeze.
			if ( faceTick > 0 )
			{
				if ( (--faceTick) == 0 )
					ChangeFace( 0, 0 );
			}
			// A negative fence or ice counts up each tick and ends at 1 instead of 0, so it ends
			// set rather than cleared.
			if ( fence < 0 )
			{
				if ( ++fence == 0 )
					fence = 1;
			}
			if ( ice < 0 )
			{
				if ( ++ice == 0 )
					ice = 1;
			}

			tick++;
			specialTick++;

			// 8 starts a destroy, which goes on in 6 (normal kinds) or 7 (kinds 7, 8, 9)
			switch( state )
			{
				case 0:
					// From tick 101 on, each tick has a Rand( 100 ) < 20 chance to play state 5.
					if ( special > 0 && special < 6
						&& tick > 100 && ClbUtil.Rand( 100 ) < 20 )
					{
						ChangeState( 5 );
					}
					break;
				case 1:
				case 2:
				case 3:
					if ( tick <= 12 )
						break;
					ChangeState( 0 );
					break;
				case 4:
					// Content saved in spareBlock is restored halfway, at tick 5.
					if ( tick == 5 )
					{
						if ( bChanged != 0 )
							this.Copy( GameMain.gamePuzzle_aqua.spareBlock[blockIndex] );
					}
					else
					{
						if ( tick > 10 )
							ChangeState( 0 );
					}
					break;
				case 5:
					if ( tick <= 32 )
						break;
					ChangeState( 0 );
					break;
				case 6:
					if ( tick == 1 )
					{
						// A block with a pending specialChk and no special is not removed; it
						// clears fence or ice if present, otherwise counts its kind, then turns
						// into the new special.
						if ( special == 0 && specialChk > 0 && specialChk < 6 )
						{
							/* init() clears specialChk, keep it for the new special */
							byte	chk = specialChk;
							
							if ( fence != 0 )
							{
								int		missionPos;
								missionPos = GameMain.gameMission_aqua.CheckMission( 8 );
								if ( missionPos >= 0 )
								{
									GameMain.moveApplyEffect.AddMoveApplyEffect( 
										x + offset_x, y + offset_y, 
										GameMain.gameMission_aqua.GetMissionPosX( missionPos ),
										GameMain.gameMission_aqua.GetMissionPosY(),
										3, missionPos, 
										8,
										1,
										0,
										0 );
								}
								fence = 0;
							}
							else if ( ice != 0 )
							{
								int		missionPos;
								missionPos = GameMain.gameMission_aqua.CheckMission( 11 );
								if ( missionPos >= 0 )
								{
									GameMain.moveApplyEffect.AddMoveApplyEffect( 
										x + offset_x, y + offset_y, 
										GameMain.gameMission_aqua.GetMissionPosX( missionPos ),
										GameMain.gameMission_aqua.GetMissionPosY(),
										3, missionPos, 
										11,
										1,
										0,
										0 );
								}
								ice = 0;
							}
							else
							{
								if ( kind >= 0 && kind < 6 )
								{
									GameMain.sceneControl_aqua.MakeAnimal( kind, 0 );
								}
								if ( kind < 7 )
								{
									int		missionPos;
									missionPos = GameMain.gameMission_aqua.CheckMission( kind + 1 );
									if ( missionPos >= 0 )
									{
										GameMain.moveApplyEffect.AddMoveApplyEffect( 
											x + offset_x, y + offset_y, 
											GameMain.gameMission_aqua.GetMissionPosX( missionPos ),
											GameMain.gameMission_aqua.GetMissionPosY(),
											3, missionPos, 
											kind + 1,
											1,
											0,
											0 );
									}
								}
							}
							
							init();
							// The new special's tick starts at comboCnt, so with a higher combo it
							// passes the 60-tick check in states 7 and 8 sooner.
							ChangeSpecial( chk, GameMain.gamePuzzle_aqua.comboCnt );
							ChangeState( 3 );
						}
						break;
					}
					
					// Fence, then ice, takes the hit instead of the block: the block returns to
					// state 0 with its kind kept.
					if ( tick > 10 )
					{
						if ( fence > 0 )
						{
							int		missionPos;
							missionPos = GameMain.gameMission_aqua.CheckMission( 8 );
							if ( missionPos >= 0 )
							{
								GameMain.moveApplyEffect.AddMoveApplyEffect( 
									x + offset_x, y + offset_y, 
									GameMain.gameMission_aqua.GetMissionPosX( missionPos ),
									GameMain.gameMission_aqua.GetMissionPosY(),
									3, missionPos, 
									8,
									1,
									0,
									0 );
							}
							fence = 0;
							
							ChangeState( 0 );
							ChangeFace( 2, 40 );
							break;
						}
						if ( ice > 0 )
						{
							int		missionPos;
							missionPos = GameMain.gameMission_aqua.CheckMission( 11 );
							if ( missionPos >= 0 )
							{
								GameMain.moveApplyEffect.AddMoveApplyEffect( 
									x + offset_x, y + offset_y, 
									GameMain.gameMission_aqua.GetMissionPosX( missionPos ),
									GameMain.gameMission_aqua.GetMissionPosY(),
									3, missionPos, 
									11,
									1,
									0,
									0 );
							}
							ice = 0;
							
							ChangeState( 0 );
							ChangeFace( 2, 40 );
							break;
						}
						
						if ( kind >= 0 && kind < 6 )
						{
							GameMain.sceneControl_aqua.MakeAnimal( kind, 0 );
						}
						if ( kind < 7 )
						{
							int		missionPos;
							missionPos = GameMain.gameMission_aqua.CheckMission( kind + 1 );
							if ( missionPos >= 0 )
							{
								GameMain.moveApplyEffect.AddMoveApplyEffect( 
									x + offset_x, y + offset_y, 
									GameMain.gameMission_aqua.GetMissionPosX( missionPos ),
									GameMain.gameMission_aqua.GetMissionPosY(),
									3, missionPos, 
									kind + 1,
									1,
									0,
									0 );
							}
						}
						 
						// kind is set to -1 before init(), which resets flags but never touches
						// kind.
						kind = -1;
						init();
					}
					break;
					
				case 7:
					if ( tick == 1 )
					{
						/* kind 9 picks a random animal kind */
						if ( kind == 9 )
						{
							int	max = GameData_Aqua.GetNewBlockKindMax();
							// The range is max clamped to 5..7, e.g. max 3 gives Rand( 5 ), max 9
							// gives Rand( 7 ).
							dis_param = ClbUtil.Rand( max >= 5 ? ( max > 7 ? 7 : max ) : 5 );
							Sound.SetEf( 51 );
							int		missionPos;
							missionPos = GameMain.gameMission_aqua.CheckMission( 9 );
							if ( missionPos >= 0 )
							{
								GameMain.moveApplyEffect.AddMoveApplyEffect( 
									x + offset_x, y + offset_y, 
									GameMain.gameMission_aqua.GetMissionPosX( missionPos ),
									GameMain.gameMission_aqua.GetMissionPosY(),
									3, missionPos, 
									9,
									1,
									0,
									0 );
							}
						}

						// A special older than 60 ticks is passed on as an arrow and cleared only
						// if AddSpecialArrow accepts it; a younger one moves into specialChk.
						if ( special > 0 && special < 6 )
						{
							if ( specialTick > 60 )
							{
								if ( GameMain.gamePuzzle_aqua.matchBlockManager.AddSpecialArrow( special, blockIndex ) )
									ChangeSpecial( 0, 0 );
							}
							else
							{
								specialChk = special;
								special = 0;
							}
						}
						break;
					}
					// Kinds 7 and 8 fire their event on tick 7 and are removed after tick 14; kind
					// 9 instead takes the kind picked on tick 1 and stays.
					if ( tick == 7 )
					{
						if ( kind == 7 )
						{
							// blockInfo counts only from 2 up to 10 (5 for kind 8); any other
							// value gives 1.
							int cnt = blockInfo > 1 && blockInfo <= 10 ? blockInfo : 1;
							
							GameMain.SetEvent( 4, x, y, cnt, 0, 0, 0, 0 );
						}
						else if ( kind == 8 )
						{
							int cnt = blockInfo > 1 && blockInfo <= 5 ? blockInfo : 1;
							
							GameMain.SetEvent( 3, x, y, cnt, 0, 0, 0, 0 );
						}
						else if ( kind == 9 )
						{
							kind = (short) dis_param;
							ChangeState( 0 );
							ChangeFace(1, 60);
						}
						break;
					}
					if ( tick > 14 )
					{
						kind = -1;
						init();
					}
					break;
				case 8:
					if ( tick == 1 )
					{
						if ( special > 0 && special < 6 )
						{
							if ( specialTick > 60 )
							{
								if ( GameMain.gamePuzzle_aqua.matchBlockManager.AddSpecialArrow( special, blockIndex ) )
									ChangeSpecial( 0, 0 );
							}
							else
							{
								specialChk = special;
								special = 0;
							}
						}
						
						/* effect */
						if ( fence != 0 )
							Sound.SetEf( 50 );
						else if ( ice != 0 )
							Sound.SetEf( 50 );
					}
					
					/* step change*/
					if ( tick > 8 )
					{
						short subKind = kind; 
						if ( subKind != 7
							&& subKind != 8
							&& subKind != 9 )
						{
							ChangeState( 6 );
							GameMain.gamePuzzle_aqua.boardWater.WaterDropGroupCreate( x, y, 0, ClbUtil.Rand_2( 10, 15 ), 1 );
						}
						else
						{
							ChangeState( 7 );
						}
					}
					
					break;
				case 9:
					// Unlike state 8, this path makes no water drops.
					if ( tick != 1 && tick > 20 )
					{
						short subKind = kind; 
						if ( subKind != 7
							&& subKind != 8
							&& subKind != 9 )
						{
							ChangeState( 6 );
						}
						else
						{
							ChangeState( 7 );
						}
					}
					// Shakes for the first 6 ticks; afterwards only offset_x is zeroed and
					// offset_y is left to decay.
					if ( tick < 7 )
					{
						offset_x = ClbUtil.Rand( 10 ) - 5;
						offset_y = ClbUtil.Rand( 10 ) - 5;
					}
					else
						offset_x = 0;
					break;
				default:
					break;
			}
		}

		/* change state */
		public void	ChangeState( int toState )
		{
			state = (byte)toState;
			tick = 0;

			switch ( toState )
			{
				case 0:
					ChangeFace( 0, 0 );
					break;
				case 1:
				case 2:
				case 4:
					ChangeFace( 2, 60 );
					break;
				case 8:
				case 9:
					ChangeFace( 2, 30 );
					break;
				case 6:
					{
						if ( fence == 0 && ice != 0 )
							;
						ChangeFace( 2, 30 );
					}
					break;
			}
			
			// Entering state 8 always sets dis_param to 1.
			switch ( toState )
			{
				case 8:
					dis_param = 1;
					break;
			}
		}

		/* change special type */
		public void	ChangeSpecial( int specType, int newTick )
		{
			special = (byte)specType;
			specialTick = newTick;
		}

		
		
		/* change face type */
		public void	ChangeFace( int faceType, int newTick )
		{
			face = (byte)faceType;
			faceTick = newTick;
		}

		/* Change Block Other Kind */
		public void ChangeBlockOther( PuzzleBlk pBlock, int offsetX, int offsetY )
		{
			// Only the first change saves the block into spareBlock, so repeated changes still
			// keep the content from before any change.
			if ( bChanged == 0 )
			{
				bChanged = 1;
				GameMain.gamePuzzle_aqua.spareBlock[blockIndex].Copy( this );
			}
			
			if ( pBlock == null )
			{
				kind = -1;
			}
			else
				this.Copy( pBlock );
			offset_x = offsetX;
			offset_y = offsetY;
			
			ChangeFace( 2, 1000 );
		}
		
		/* Change Block Direct By Kind */
		public void ChangeBlockDirect( int toKind, int offsetX, int offsetY )
		{
			kind = (short)toKind;
			offset_x = offsetX;
			offset_y = offsetY;
		}
		
		/* Change Block Direct */
		public void ChangeBlockDirect( PuzzleBlk pBlock, int offsetX, int offsetY )
		{
			if ( pBlock != null )
			{
				this.Copy( pBlock );
			}
			offset_x = offsetX;
			offset_y = offsetY;
		}
		
		/* Change Block Direct by Float */
		public void ChangeBlockDirect( FloatBlk pBlock )
		{
			if ( pBlock != null )
			{
				kind			= pBlock.kind;
				special			= pBlock.special;
				specialTick		= pBlock.specialTick;
				specialChk		= pBlock.specialChk;
				face			= pBlock.face;
				faceTick		= pBlock.faceTick;
				fence			= pBlock.fence;
				ice				= pBlock.ice;
				angry			= pBlock.angry;
				blockInfo		= pBlock.blockInfo;
				incCnt			= pBlock.incCnt;
				dis_param		= pBlock.dis_param;
				param			= pBlock.param;
				aniParam		= pBlock.aniParam;
			}
		}
		
		/* reset */
		public void ResetBefore()
		{
			if ( bChanged != 0 )
			{
				this.Copy( GameMain.gamePuzzle_aqua.spareBlock[blockIndex] );
				init();
				ChangeState( 4 );
			}
		}
		
		/**
		 * Keeps the changed content and cuts the face set by ChangeBlockOther from 1000 ticks to
		 * 10.
		 */
		public void ResetChanged()
		{
			if ( bChanged != 0 )
			{
				bChanged = (byte)0;
				faceTick = 10;
			}
		}
		
		/* copy */
		public void	Copy( PuzzleBlk pSrc )
		{
			kind			= pSrc.kind;
			state			= pSrc.state;
			tick			= pSrc.tick;
			offset_x		= pSrc.offset_x;
			offset_y		= pSrc.offset_y;
			special			= pSrc.special;
			specialTick		= pSrc.specialTick;
			specialChk		= pSrc.specialChk;
			face			= pSrc.face;
			faceTick		= pSrc.faceTick;
			fence			= pSrc.fence;
			ice				= pSrc.ice;
			angry			= pSrc.angry;
			blockInfo		= pSrc.blockInfo;
			incCnt			= pSrc.incCnt;
			dis_param		= pSrc.dis_param;
			param			= pSrc.param;
			aniParam		= pSrc.aniParam;
		}

		/* copy ex */
		public void	CopyEx( PuzzleBlk pSrc, boolean posCopy )
		{
			kind			= pSrc.kind;
			state			= pSrc.state;
			tick			= pSrc.tick;
			special			= pSrc.special;
			specialTick		= pSrc.specialTick;
			specialChk		= pSrc.specialChk;
			face			= pSrc.face;
			faceTick		= pSrc.faceTick;
			fence			= pSrc.fence;
			ice				= pSrc.ice;
			angry			= pSrc.angry;
			blockInfo		= pSrc.blockInfo;
			incCnt			= pSrc.incCnt;
			dis_param		= pSrc.dis_param;
			param			= pSrc.param;
			aniParam		= pSrc.aniParam;
			if ( posCopy )
			{
				offset_x = pSrc.offset_x;
				offset_y = pSrc.offset_y;
			}
		}
	}

    /**
     * timed waves over the 64-cell board, indexed 0..63 in groups of 8. It reads and changes
     * GameMain.gamePuzzle_aqua, not the enclosing instance.
     */
    public class BlockPattern{
        public int state;
        public int pattern;
        public int step;
        public int tick;
        public int step_tick;

        public static final int STATE_NONE = 0;
        public static final int STATE_RUN = 1;
        public static final int PATTERN_NONE = 0;
        public static final int PATTERN_SAME = 1;
        public static final int PATTERN_LEFT = 2;
        public static final int PATTERN_RIGHT = 3;
        public static final int PATTERN_UP = 4;
        public static final int PATTERN_DOWN = 5;
        public static final int PATTERN_11_TO_5 = 6;
        public static final int PATTERN_7_TO_1 = 7;
        public static final int PATTERN_5_TO_11 = 8;
        public static final int PATTERN_1_TO7 = 9;
        public static final int PATTERN_MAXNUM = 6;

        public void Init(){
            state = STATE_NONE;
            pattern = PATTERN_NONE;
            tick = 0;
        }
        public void ChangeState(int state){
            ChangeState(state,0);
        }
        public void ChangeState(int state, int tick){
            this.state = state;
            this.tick = tick;
            pattern = PATTERN_NONE;
        }
        public void ChangePattern(int pattern){
            ChangePattern(pattern, 0);
        }
        public void ChangePattern(int pattern ,int tick){
            // ChangeState clears pattern and tick, so both must be assigned after it, or the
            // pattern would stay PATTERN_NONE. ChangePattern(PATTERN_NONE) leaves state at
            // STATE_RUN and restarts tick, so the 100-update wait before the next random pattern
            // begins again.
            ChangeState(STATE_RUN);
            ChangeStep(0);
            this.pattern = pattern;
            this.tick = tick;
        }
        public void ChangeStep(int step){
            ChangeStep(step,0);
        }
        public void ChangeStep(int step, int step_tick){
            this.step = step;
            this.step_tick = step_tick;
        }
        public void Update(){
            // once procState passes 3 the waves stop: state drops to STATE_NONE, which also clears
            // the pattern, and no ticks advance.
            if(GameMain.gamePuzzle_aqua.procState > 3) {
                if(state != STATE_NONE)ChangeState(STATE_NONE);
                return;
            }
            tick++;
            step_tick++;
            switch(pattern){
                case PATTERN_NONE:
                    // after more than 100 idle updates, each update rolls Rand(100) < 10 to start
                    // a pattern picked by Rand_2 between PATTERN_LEFT and PATTERN_MAXNUM.
                    if(tick > 100 && ClbUtil.Rand(100) < 10 ){
                        ChangePattern(ClbUtil.Rand_2(PATTERN_LEFT,PATTERN_MAXNUM));
                    }
                    break;
                case PATTERN_SAME:
                    // a step fires when step_tick exceeds 10, i.e. on the 11th update after
                    // ChangeStep reset it to 0. The same gate applies to every pattern below.
                    if(step_tick > 10){
                        // fires once. Every block of one random kind, other than the cursor and
                        // idle help cell, with state below 6 goes to state 5. The pattern then
                        // ends. Unlike the sweeps, this does not check stickBlocks or kind >= 7.
                        int chg_kind = ClbUtil.Rand(5);
                        for(int f = 0;f < 64;f++){
                            if(f == GameMain.gamePuzzle_aqua.cursor || f == GameMain.gamePuzzle_aqua.idleHelpIndex) continue;
                            if(GameMain.gamePuzzle_aqua.block[f].kind != chg_kind)continue;
                            if(GameMain.gamePuzzle_aqua.block[f].state < BLK_STATE_NORMAL_MAXNUM){
                                GameMain.gamePuzzle_aqua.block[f].ChangeState(BLK_STATE_IDLE_ANI);
                                GameMain.gamePuzzle_aqua.block[f].aniParam = 1;
                            }
                        }
                        ChangePattern(PATTERN_NONE);
                    }
                    break;
                case PATTERN_LEFT:
                    if(step_tick > 10) {
                        if (step < 8) {
                            for(int f = 0;f < 8;f++) {
                                // step 0 hits 7, 15, ..., 63 (index % 8 == 7). Each later step
                                // lowers index % 8 by one, and step 8 ends the pattern.
                                int b = f * 8 + 8 - 1 - step;
                                if (b == GameMain.gamePuzzle_aqua.cursor || b == GameMain.gamePuzzle_aqua.idleHelpIndex) continue;
                                // a swept cell is triggered only if it is not the cursor or idle
                                // help cell, its kind is below 7, its state is below 6 and
                                // stickBlocks is 0. It goes to state 5 with aniParam 1, or 2 for
                                // DOWN, 11_TO_5 and 1_TO7.
                                if(GameMain.gamePuzzle_aqua.block[b].kind >= BLK_KIND_NORMAL_MAXNUM)continue;
                                if(GameMain.gamePuzzle_aqua.block[b].state < BLK_STATE_NORMAL_MAXNUM &&
                                        GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                    GameMain.gamePuzzle_aqua.block[b].ChangeState(BLK_STATE_IDLE_ANI);
                                    GameMain.gamePuzzle_aqua.block[b].aniParam = 1;
                                }
                            }
                            ChangeStep(step + 1);
                        } else ChangePattern(PATTERN_NONE);
                    }
                    break;
                case PATTERN_RIGHT:
                    if(step_tick > 10) {
                        if (step < 8) {
                            for(int f = 0;f < 8;f++) {
                                // step n hits the cells with index % 8 == n.
                                int b = f * 8 + step;
                                if (b == GameMain.gamePuzzle_aqua.cursor || b == GameMain.gamePuzzle_aqua.idleHelpIndex) continue;
                                if(GameMain.gamePuzzle_aqua.block[b].kind >= BLK_KIND_NORMAL_MAXNUM)continue;
                                if(GameMain.gamePuzzle_aqua.block[b].state < BLK_STATE_NORMAL_MAXNUM &&
                                        GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                    GameMain.gamePuzzle_aqua.block[b].ChangeState(BLK_STATE_IDLE_ANI);
                                    GameMain.gamePuzzle_aqua.block[b].aniParam = 1;
                                }
                            }
                            ChangeStep(step + 1);
                        } else ChangePattern(PATTERN_NONE);
                    }
                    break;
                case PATTERN_UP:
                    if(step_tick > 10) {
                        if (step < 8) {
                            for(int f = 0;f < 8;f++) {
                                // step n hits cells 8n to 8n+7.
                                int b = step * 8 + f;
                                if (b == GameMain.gamePuzzle_aqua.cursor || b == GameMain.gamePuzzle_aqua.idleHelpIndex) continue;
                                if(GameMain.gamePuzzle_aqua.block[b].kind >= BLK_KIND_NORMAL_MAXNUM)continue;
                                if(GameMain.gamePuzzle_aqua.block[b].state < BLK_STATE_NORMAL_MAXNUM &&
                                        GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                    GameMain.gamePuzzle_aqua.block[b].ChangeState(BLK_STATE_IDLE_ANI);
                                    GameMain.gamePuzzle_aqua.block[b].aniParam = 1;
                                }
                            }
                            ChangeStep(step + 1);
                        } else ChangePattern(PATTERN_NONE);
                    }
                    break;
                case PATTERN_DOWN:
                    if(step_tick > 10) {
                        if (step < 8) {
                            for(int f = 0;f < 8;f++) {
                                // step 0 hits 56..63 and step 7 hits 0..7.
                                int b = (8 - 1 - step) * 8 + f;
                                if (b == GameMain.gamePuzzle_aqua.cursor || b == GameMain.gamePuzzle_aqua.idleHelpIndex) continue;
                                if(GameMain.gamePuzzle_aqua.block[b].kind >= BLK_KIND_NORMAL_MAXNUM)continue;
                                if(GameMain.gamePuzzle_aqua.block[b].state < BLK_STATE_NORMAL_MAXNUM &&
                                        GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                    GameMain.gamePuzzle_aqua.block[b].ChangeState(BLK_STATE_IDLE_ANI);
                                    GameMain.gamePuzzle_aqua.block[b].aniParam = 2;
                                }
                            }
                            ChangeStep(step + 1);
                        } else ChangePattern(PATTERN_NONE);
                    }
                    break;
                case PATTERN_11_TO_5:
                    if(step_tick > 10) {
                        // diagonal patterns run 16 steps: 0-7 cover eight diagonals and 8-14 the
                        // other seven. Step 15 touches no cell, so the pattern ends one step
                        // period after the last diagonal.
                        if(step < 8 * 2){
                            if(step >= 8) {
                                // g only advances on cells that are not the cursor or the idle help block
                                int g = 0;
                                for(int f = 8 - 1;f >= 0;f--){
                                    // b = (15-step)*8 - 1 - 9g. Step 8 hits 55, 46, ..., 1 and
                                    // breaks when the next value, -8, drops below zero. Step 14
                                    // hits only 7 and step 15 hits nothing.
                                    int b = (8 - 1 - (step - 8)) * 8 - 1 - g - g * 8;
                                    if(!(b >= 0))break;
                                    if(b == GameMain.gamePuzzle_aqua.cursor || b == GameMain.gamePuzzle_aqua.idleHelpIndex) continue;
                                    if(GameMain.gamePuzzle_aqua.block[b].kind < BLK_KIND_NORMAL_MAXNUM &&
                                            GameMain.gamePuzzle_aqua.block[b].state < BLK_STATE_NORMAL_MAXNUM &&
                                            GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                        GameMain.gamePuzzle_aqua.block[b].ChangeState(BLK_STATE_IDLE_ANI);
                                        GameMain.gamePuzzle_aqua.block[b].aniParam = 2;
                                    }
                                    g++;
                                }
                            }
                            else{
                                for(int f = step;f >= 0;f--){
                                    // first half: b = 8*(7-f) + (step-f), one diagonal per step
                                    // starting at 56. Step 0 hits only 56, step 1 hits 48 and 57,
                                    // step 7 hits 0, 9, ..., 63.
                                    int b = step + 56 - f - f * 8;
                                    if(b == GameMain.gamePuzzle_aqua.cursor || b == GameMain.gamePuzzle_aqua.idleHelpIndex) continue;
                                    if(GameMain.gamePuzzle_aqua.block[b].kind >= BLK_KIND_NORMAL_MAXNUM)continue;
                                    if(GameMain.gamePuzzle_aqua.block[b].state < BLK_STATE_NORMAL_MAXNUM &&
                                            GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                        GameMain.gamePuzzle_aqua.block[b].ChangeState(BLK_STATE_IDLE_ANI);
                                        GameMain.gamePuzzle_aqua.block[b].aniParam = 2;
                                    }
                                }
                            }
                            ChangeStep(step + 1);
                        } else ChangePattern(PATTERN_NONE);
                    }
                    break;
                case PATTERN_7_TO_1:
                    if(step_tick > 10) {
                        if(step < 8 * 2){
                            if(step < 8){
                                for(int f = 0;f <= step && step - f >= 0 && f < 8;f++){
                                    // b = 8*(step-f) + f. Step 0 hits 0, step 1 hits 8 and 1, step
                                    // 7 hits 56, 49, ..., 7.
                                    int b = step * 8 - f * 8 + f;
                                    if(b == GameMain.gamePuzzle_aqua.cursor || b == GameMain.gamePuzzle_aqua.idleHelpIndex) continue;
                                    if(GameMain.gamePuzzle_aqua.block[b].kind >= BLK_KIND_NORMAL_MAXNUM)continue;
                                    if(GameMain.gamePuzzle_aqua.block[b].state < BLK_STATE_NORMAL_MAXNUM &&
                                            GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                        GameMain.gamePuzzle_aqua.block[b].ChangeState(BLK_STATE_IDLE_ANI);
                                        GameMain.gamePuzzle_aqua.block[b].aniParam = 1;
                                    }
                                }
                            }
                            else{
                                // g only advances on cells that are not the cursor or the idle help block
                                int g = 0;
                                for(int f = step - 8 + 1;f < 8;f++){
                                    // b = f + 56 - 8g with f starting at step-7. Step 8 hits 57,
                                    // 50, ..., 15 and step 14 hits only 63. At step 15 f starts at
                                    // 8 and the loop does not run.
                                    int b = f + 56 - g * 8;
                                    if(b == GameMain.gamePuzzle_aqua.cursor || b == GameMain.gamePuzzle_aqua.idleHelpIndex) continue;
                                    if(GameMain.gamePuzzle_aqua.block[b].kind < BLK_KIND_NORMAL_MAXNUM &&
                                            GameMain.gamePuzzle_aqua.block[b].state < BLK_STATE_NORMAL_MAXNUM &&
                                            GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                        GameMain.gamePuzzle_aqua.block[b].ChangeState(BLK_STATE_IDLE_ANI);
                                        GameMain.gamePuzzle_aqua.block[b].aniParam = 1;
                                    }
                                    g++;
                                }
                            }
                            ChangeStep(step + 1);
                        } else ChangePattern(PATTERN_NONE);
                    }
                    break;
                case PATTERN_5_TO_11:
                    if(step_tick > 10) {
                        if(step < 8 * 2){
                            if(step < 8){
                                for(int f = 0;f <= step;f++){
                                    // b = 8*step + 7 - 9f. Step 0 hits 7, step 1 hits 15 and 6,
                                    // step 7 hits 63, 54, ..., 0.
                                    int b = step * 8 + 7 - f - f * 8;
                                    if(b == GameMain.gamePuzzle_aqua.cursor || b == GameMain.gamePuzzle_aqua.idleHelpIndex) continue;
                                    if(GameMain.gamePuzzle_aqua.block[b].kind >= BLK_KIND_NORMAL_MAXNUM)continue;
                                    if(GameMain.gamePuzzle_aqua.block[b].state < BLK_STATE_NORMAL_MAXNUM &&
                                            GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                        GameMain.gamePuzzle_aqua.block[b].ChangeState(BLK_STATE_IDLE_ANI);
                                        GameMain.gamePuzzle_aqua.block[b].aniParam = 1;
                                    }
                                }
                            }
                            else{
                                // g only advances on cells that are not the cursor or the idle help block
                                int g = 0;
                                for(int f = 6 - (step - 8);f >= 0;f--){
                                    // b = 70 - step - 9g. Step 8 hits 62, 53, ..., 8 and step 14
                                    // hits only 56. At step 15 f starts at -1 and nothing is hit.
                                    int b = 62 - (step - 8) - g - g * 8;
                                    if(!(b >= 0))break;
                                    if(b == GameMain.gamePuzzle_aqua.cursor || b == GameMain.gamePuzzle_aqua.idleHelpIndex) continue;
                                    if(GameMain.gamePuzzle_aqua.block[b].kind < BLK_KIND_NORMAL_MAXNUM &&
                                            GameMain.gamePuzzle_aqua.block[b].state < BLK_STATE_NORMAL_MAXNUM &&
                                            GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                        GameMain.gamePuzzle_aqua.block[b].ChangeState(BLK_STATE_IDLE_ANI);
                                        GameMain.gamePuzzle_aqua.block[b].aniParam = 1;
                                    }
                                    g++;
                                }
                            }
                            ChangeStep(step + 1);
                        } else ChangePattern(PATTERN_NONE);
                    }
                    break;
                case PATTERN_1_TO7:
                    if(step_tick > 10) {
                        if(step < 8 * 2){
                            if(step < 8){
                                for(int f = 0;f <= step;f++){
                                    // b = 63 - step - 7f. Step 0 hits 63, step 1 hits 62 and 55,
                                    // step 7 hits 56, 49, ..., 7.
                                    int b = 63 - step + f - f * 8;
                                    if(b == GameMain.gamePuzzle_aqua.cursor || b == GameMain.gamePuzzle_aqua.idleHelpIndex) continue;
                                    if(GameMain.gamePuzzle_aqua.block[b].kind >= BLK_KIND_NORMAL_MAXNUM)continue;
                                    if(GameMain.gamePuzzle_aqua.block[b].state < BLK_STATE_NORMAL_MAXNUM &&
                                            GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                        GameMain.gamePuzzle_aqua.block[b].ChangeState(BLK_STATE_IDLE_ANI);
                                        GameMain.gamePuzzle_aqua.block[b].aniParam = 2;
                                    }
                                }
                            }
                            else{
                                // g only advances on cells that are not the cursor or the idle help block
                                int g = 0;
                                for(int f = 6 - (step - 8);f >= 0;f--){
                                    // b = 8f + g with f starting at 14-step. Step 8 hits 48, 41,
                                    // ..., 6 and step 14 hits only 0.
                                    int b = f * 8 + g;
                                    if(!(b >= 0))break;
                                    if(b == GameMain.gamePuzzle_aqua.cursor || b == GameMain.gamePuzzle_aqua.idleHelpIndex) continue;
                                    if(GameMain.gamePuzzle_aqua.block[b].kind < BLK_KIND_NORMAL_MAXNUM &&
                                            GameMain.gamePuzzle_aqua.block[b].state < BLK_STATE_NORMAL_MAXNUM &&
                                            GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                        GameMain.gamePuzzle_aqua.block[b].ChangeState(BLK_STATE_IDLE_ANI);
                                        GameMain.gamePuzzle_aqua.block[b].aniParam = 2;
                                    }
                                    g++;
                                }
                            }
                            ChangeStep(step + 1);
                        } else ChangePattern(PATTERN_NONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }
	/**
	 * Runs one item effect, chosen by kind (4, 20, 21, 22 or 23), over the shared 64-block board.
	 * tick counts calls to Update, and state moves the effect through its phases.
	 */
    public class ItemManager{
        public byte kind;
        public byte state;
        public byte blockIndex;
        public byte step;
        public int tick;
        public int store;
        public int param;
        public int [] blocks = new int[30];
        public int blocksCnt;
        public int [] blocks_tick = new int[30];
        public int [] blocks_param = new int[30];
        public int [] blocks_param2 = new int[30];
        public int applyCnt;
        stVector2 calcVec = new stVector2();

        /**
         * resets the counters and zeroes all four arrays. It also resets the idle help on the game
         * object.
         */
        public void Init(){
            ChangeState(0);
            blocksCnt = 0;
            applyCnt = 0;
            store = 0;
            ClbUtil.memset(blocks,0,0,blocks.length);
            ClbUtil.memset(blocks_tick,0,0,blocks_tick.length);
            ClbUtil.memset(blocks_param,0,0,blocks_param.length);
            ClbUtil.memset(blocks_param2,0,0,blocks_param2.length);
            GameMain.gamePuzzle_aqua.InitIdleHelp();
        }
        /**
         * always starts from a reset manager and cursor. kind and blockIndex are stored as bytes,
         * so values outside -128..127 would wrap.
         */
        public void SetItem(int kind, int blockIndex, int param){
            ChangeState(0);
            Init();
            GameMain.gamePuzzle_aqua.InitCursor();
            this.kind = (byte) kind;
            this.blockIndex = (byte) blockIndex;
            this.param = param;
            switch (this.kind) {
                case 4:{
                    blocksCnt = 2;
                    int f = 0;
                    // the loop ends only after two distinct cells of kind >= 0 are drawn. The
                    // drawn range must therefore hold at least two such cells.
                    while (f < blocksCnt) {
                        int tmp = ClbUtil.Rand_2(8, 56);
                        // skip empty cells and a repeat of the first pick
                        if (GameMain.gamePuzzle_aqua.block[tmp].kind < 0 || f == 1 && blocks[0] == tmp)continue;
                        blocks[f] = (byte) tmp;
                        blocks_tick[f] = 0;
                        f++;
                    }
                }
                break;
                case 20:{
                    for (int f = 0; f < 64; f++) {
                        // only blocks whose kind equals param and lies in 0..6 are raised by 20
                        // with face 2. A param outside 0..6 changes nothing.
                        if (GameMain.gamePuzzle_aqua.block[f].kind != this.param)continue;
                        if (GameMain.gamePuzzle_aqua.block[f].kind < 0)continue;
                        if (GameMain.gamePuzzle_aqua.block[f].kind >= BLK_KIND_NORMAL_MAXNUM)continue;
                        GameMain.gamePuzzle_aqua.block[f].ChangeFace(2, 100);
                        GameMain.gamePuzzle_aqua.block[f].offset_y -= 20;
                    }
                }
                break;
                case 21:{
                    for (int f = 0; f < 64; f++){
                        // kind 6 blocks are only raised by 10. Kinds 0..5 are raised by 10 and
                        // change face only when fence > 0.
                        if(GameMain.gamePuzzle_aqua.block[f].kind == 6){
                            GameMain.gamePuzzle_aqua.block[f].offset_y -= 10;
                        }else{
                            if(GameMain.gamePuzzle_aqua.block[f].kind >= 0 && GameMain.gamePuzzle_aqua.block[f].kind < 6) {
                                if (GameMain.gamePuzzle_aqua.block[f].fence > 0) {
                                    GameMain.gamePuzzle_aqua.block[f].ChangeFace(2, 100);
                                    GameMain.gamePuzzle_aqua.block[f].offset_y -= 10;
                                }
                            }
                        }
                    }
                }
                break;
                case 22:
                    // only the chosen cell, and only if its kind is in 0..6.
                    if (GameMain.gamePuzzle_aqua.block[this.blockIndex].kind >= 0
                            && GameMain.gamePuzzle_aqua.block[this.blockIndex].kind < BLK_KIND_NORMAL_MAXNUM) {
                        GameMain.gamePuzzle_aqua.block[this.blockIndex].ChangeFace(2, 100);
                        GameMain.gamePuzzle_aqua.block[this.blockIndex].offset_y -= 20;
                    }
                    break;
                case 23:{
                    // both cells are snapshotted before being cleared. blocks[0..1] hold the
                    // indices, and blocks[2..9] hold kind, fence, special and ice, param's value
                    // before blockIndex's. blocksCnt counts only the two indices.
                    blocksCnt = 2;
                    blocks[0] = blockIndex;
                    blocks[1] = param;
                    blocks[2] = GameMain.gamePuzzle_aqua.block[param].kind;
                    blocks[3] = GameMain.gamePuzzle_aqua.block[blockIndex].kind;
                    blocks[4] = GameMain.gamePuzzle_aqua.block[param].fence;
                    blocks[5] = GameMain.gamePuzzle_aqua.block[blockIndex].fence;
                    blocks[6] = GameMain.gamePuzzle_aqua.block[param].special;
                    blocks[7] = GameMain.gamePuzzle_aqua.block[blockIndex].special;
                    blocks[8] = GameMain.gamePuzzle_aqua.block[param].ice;
                    blocks[9] = GameMain.gamePuzzle_aqua.block[blockIndex].ice;
                    // positions are stored crossed: entries 0 and 1 are each cell's own x, and
                    // entries 2 and 3 the other cell's. With param at x 10 and blockIndex at x 50
                    // this gives {10, 50, 50, 10}. y uses the same layout.
                    blocks_param[0] = GameMain.gamePuzzle_aqua.block[param].x;
                    blocks_param[1] = GameMain.gamePuzzle_aqua.block[blockIndex].x;
                    blocks_param[2] = GameMain.gamePuzzle_aqua.block[blockIndex].x;
                    blocks_param[3] = GameMain.gamePuzzle_aqua.block[param].x;
                    blocks_param2[0] = GameMain.gamePuzzle_aqua.block[param].y;
                    blocks_param2[1] = GameMain.gamePuzzle_aqua.block[blockIndex].y;
                    blocks_param2[2] = GameMain.gamePuzzle_aqua.block[blockIndex].y;
                    blocks_param2[3] = GameMain.gamePuzzle_aqua.block[param].y;
                    // the cells are cleared only after every field above has been read. Clearing
                    // earlier would snapshot the cleared values.
                    GameMain.gamePuzzle_aqua.block[blockIndex].kind = -1;
                    GameMain.gamePuzzle_aqua.block[blockIndex].init();
                    GameMain.gamePuzzle_aqua.block[param].kind = -1;
                    GameMain.gamePuzzle_aqua.block[param].init();
                }
                break;
                default:
                    break;
            }
        }
        /**
         * any state change also restarts tick and step.
         */
        public void ChangeState(int state){
            this.state = (byte) state;
            tick = 0;
            step = 0;
        }

        /**
         * applies to the 8 cells sharing index / 8, then the 8 sharing index % 8. For index 19
         * that is 16..23, then 3, 11, ..., 59. Cell 19 is visited in both loops and ends with the
         * second loop's face duration of 100.
         */
        public void LightingSmallBomb(int index){
            int bx = index / 8;
            for(int f = 0;f < 8;f++){
                int b = bx * 8 + f;
                GameMain.gamePuzzle_aqua.CheckBlockItemApply(index,b);
                GameMain.gamePuzzle_aqua.block[b].blockInfo = 1;
                GameMain.gamePuzzle_aqua.block[b].ChangeFace(2,60);
            }
            int by = index % 8;
            for(int f = 0;f < 8;f++){
                int b = f * 8 + by;
                GameMain.gamePuzzle_aqua.CheckBlockItemApply(index,b);
                GameMain.gamePuzzle_aqua.block[b].blockInfo = 1;
                GameMain.gamePuzzle_aqua.block[b].ChangeFace(2,100);
            }
        }

		/**
		 * Advances the effect by one tick. Returns 1 only once its last phase has waited more than
		 * 20 ticks (kind 4) or 10 ticks (the others), and 0 on every other call.
		 */
		public int Update()
		{
			tick++;

			switch(kind)
			{
				case 4:
				{
					// 번개가 닿은 블럭 터트리기
					for (int i = 0; i < this.blocksCnt; i++)
					{
						// A bolt's counter starts at 1 and rises once per tick. It explodes
						// exactly once, on the tick it reaches 12, and Paint draws the bolt only
						// for counts 1 to 11.
						if (this.blocks_tick[i] > 0)
						{
							this.blocks_tick[i]++;
							if (this.blocks_tick[i] == 12)
							{
								LightingSmallBomb(this.blocks[i]);
							}
						}
					}

					if (state == 0)
					{
						// 8 tick 마다 번개 하나씩 시작
						if (tick % 8 == 1)
						{
							if (step < this.blocksCnt)
							{
								this.blocks_tick[step] = 1;
								step++;
								Sound.SetEf(19, step + 2);
								return 0;
							}
							ChangeState(1);
						}
						return 0;
					}
					if (state == 1)
					{
						int doneCnt = 0;
						for (int i = 0; i < this.blocksCnt; i++)
						{
							// Each count passes 12 one tick after its explosion, so this phase
							// ends only when every bolt has exploded.
							if (this.blocks_tick[i] > 12)
							{
								doneCnt++;
							}
						}
						if (doneCnt >= this.blocksCnt)
						{
							ChangeState(2);
						}
						return 0;
					}
					if (state == 2 && tick > 20)
					{
						return 1;
					}
					return 0;
				}

				case 20:
					if (state == 0)
					{
						if (tick % 5 == 4)
						{
							int		i, sbi, minVal = 10000, minDis;
							// Ties on distance keep the lowest index, because the comparison is
							// strict.
							for (i = 0, sbi = -1; i < 64; i++)
							{
								if (GameMain.gamePuzzle_aqua.block[i].kind == this.param && GameMain.gamePuzzle_aqua.block[i].fence == 0 && GameMain.gamePuzzle_aqua.block[i].ice == 0)
								{
									// 아이템 자신의 블럭에 닿으면 그 블럭을 가져간다
									if (i == this.blockIndex) break;
									minDis = ClbMath.Distance2D(GameMain.gamePuzzle_aqua.block[i].x, GameMain.gamePuzzle_aqua.block[i].y, GameMain.gamePuzzle_aqua.block[this.blockIndex].x, GameMain.gamePuzzle_aqua.block[this.blockIndex].y);
									if (minDis < minVal)
									{
										minVal		= minDis;
										sbi			= i;
									}
								}
							}
							// The loop only stops early at the item's own block. In that case the
							// item's own block is taken instead of the nearest one.
							if (i < 64) sbi = i;

							if (sbi < 0)
							{
								// 같은 종류의 블럭이 없다면, 아이템 소멸.....
								ChangeState(1);
							}
							else
							{
								if (GameMain.gamePuzzle_aqua.block[sbi].special > 0 && GameMain.gamePuzzle_aqua.block[sbi].special < 6)
								{
									// 같은 종류를 가져갈 경우 특수효과 처리.......
									GameMain.gamePuzzle_aqua.matchBlockManager.AddSpecialArrow(GameMain.gamePuzzle_aqua.block[sbi].special, sbi);
								}
								this.blocks[this.blocksCnt]			= GameMain.gamePuzzle_aqua.block[sbi].kind;
								// This sum equals the taken block's own x, so the flight starts
								// where that block stood.
								this.blocks_param[this.blocksCnt]	= GameMain.gamePuzzle_aqua.block[this.blockIndex].x + (GameMain.gamePuzzle_aqua.block[sbi].x - GameMain.gamePuzzle_aqua.block[this.blockIndex].x);
								this.blocks_param2[this.blocksCnt]	= GameMain.gamePuzzle_aqua.block[this.blockIndex].y + (GameMain.gamePuzzle_aqua.block[sbi].y - GameMain.gamePuzzle_aqua.block[this.blockIndex].y);
								this.blocks_tick[this.blocksCnt]	= 0;
								this.blocksCnt++;
								applyCnt++;

								// 해당 블럭 ---> 제거 연출
								GameMain.gamePuzzle_aqua.block[sbi].kind			= -1;
								GameMain.gamePuzzle_aqua.block[sbi].init();
								GameMain.gamePuzzle_aqua.checkDrag.AddChangeBlockIndex(sbi);
								GameMain.gameMission_aqua.AddScore(GameData_Aqua.GetBlockBaseScore());
								GameMain.gameEvent.Set(0, 5, GameMain.gamePuzzle_aqua.block[sbi].x, GameMain.gamePuzzle_aqua.block[sbi].y - 50, GameData_Aqua.GetBlockBaseScore(), 0, 0, 0, 0);
							}
						}
					}
					else if (state == 1)
					{
						if (tick % 5 == 4)
						{
							int i;
							for (i = 63; i >= 0; i--)
							{
								// Scans from index 63 downward and releases only one fenced or
								// iced block of the same kind every 5 ticks.
								if (GameMain.gamePuzzle_aqua.block[i].kind == this.param && (GameMain.gamePuzzle_aqua.block[i].fence != 0 ||  GameMain.gamePuzzle_aqua.block[i].ice != 0) && GameMain.gamePuzzle_aqua.block[i].state < BLK_STATE_NORMAL_MAXNUM)
								{
									GameMain.gamePuzzle_aqua.block[i].ChangeState(BLK_STATE_BOMB);
									break;
								}
							}

							if (i < 0)
							{
								// 처리 블럭이 없으면......
								ChangeState(2);
							}
						}
					}
					else if (state == 2)
					{
						// 블럭이 날라가는.....
						if (this.blocksCnt == 0)
						{
							ChangeState(3);
						}
					}
					else if (state == 3)
					{
						// 아이템 파괴....
						if (tick > 10)
						{
							return 1;
						}
					}

					for (int i = 0; i < this.blocksCnt; i++)
					{
						this.blocks_tick[i]++;
						// A step is at most 30 pixels, so a block within 30 snaps onto the target
						// first. It is removed on the next tick, once its position matches
						// exactly.
						if (ClbMath.Distance2D(this.blocks_param[i], this.blocks_param2[i], GameMain.gamePuzzle_aqua.block[this.blockIndex].x, GameMain.gamePuzzle_aqua.block[this.blockIndex].y) < 30)
						{
							// 폭팔
							if (this.blocks_param[i] == GameMain.gamePuzzle_aqua.block[this.blockIndex].x && this.blocks_param2[i] == GameMain.gamePuzzle_aqua.block[this.blockIndex].y)
							{
								// 소멸
								if (this.param < 6)
								{
									// 미션에서 감소....
									int k = GameMain.gameMission_aqua.CheckMission(this.param + 1);
									if (k >= 0) GameMain.moveApplyEffect.AddMoveApplyEffect(GameMain.gamePuzzle_aqua.block[this.blockIndex].x, GameMain.gamePuzzle_aqua.block[this.blockIndex].y, GameMain.gameMission_aqua.GetMissionPosX(k), GameMain.gameMission_aqua.GetMissionPosY(), 3, k, this.param + 1, 1, 0, 0);
									GameMain.sceneControl_aqua.MakeAnimals(this.param, 1);
								}

								// The last entry is moved into this slot, and i is stepped back so
								// the moved entry is still processed this tick.
								this.blocks[i]			= this.blocks[this.blocksCnt - 1];
								this.blocks_param[i]	= this.blocks_param[this.blocksCnt - 1];
								this.blocks_param2[i]	= this.blocks_param2[this.blocksCnt - 1];
								this.blocks_tick[i]		= this.blocks_tick[this.blocksCnt - 1];
								this.blocksCnt--;
								i--;
								continue;
							}
							else
							{
								// 튕겨주기...
								this.blocks_param[i]	= GameMain.gamePuzzle_aqua.block[this.blockIndex].x;
								this.blocks_param2[i]	= GameMain.gamePuzzle_aqua.block[this.blockIndex].y;
							}
						}
						else
						{
							// 이동
							int iSpeed = this.blocks_tick[i] << 1;
							if (iSpeed > 30) iSpeed = 30;
							// The direction is normalised in fixed point and scaled by iSpeed
							// before converting back to pixels.
							this.calcVec.x = cons.FIX(GameMain.gamePuzzle_aqua.block[this.blockIndex].x - this.blocks_param[i]);
							this.calcVec.y = cons.FIX(GameMain.gamePuzzle_aqua.block[this.blockIndex].y - this.blocks_param2[i]);
							ClbMath.NormalVector2D_fast(this.calcVec);
							this.blocks_param[i]	+= cons.UNFIX(this.calcVec.x * iSpeed);
							this.blocks_param2[i]	+= cons.UNFIX(this.calcVec.y * iSpeed);
						}
					}
					break;

				case 21:
					if (state == 0)
					{
						if (tick % 5 == 4)
						{
							for (int i = 63; i >= 0; i--)
							{
								// Only one block, kind 6 or fenced, is released every 5 ticks. The
								// scan runs from index 63 downward.
								if (GameMain.gamePuzzle_aqua.block[i].kind == 6 && GameMain.gamePuzzle_aqua.block[i].state < BLK_STATE_NORMAL_MAXNUM)
								{
									GameMain.gamePuzzle_aqua.block[i].ChangeState(BLK_STATE_BOMB);
									return 0;
								}
								else if (GameMain.gamePuzzle_aqua.block[i].fence != 0 && GameMain.gamePuzzle_aqua.block[i].state < BLK_STATE_NORMAL_MAXNUM)
								{
									GameMain.gamePuzzle_aqua.block[i].ChangeState(BLK_STATE_BOMB);
									return 0;
								}
							}

							// 처리할 블럭이 없으면.....
							ChangeState(1);
						}
					}
					else if (state == 1)
					{
						if (tick > 10)
						{
							return 1;
						}
					}
					break;

				case 22:
					if (state == 0)
					{
						if (tick > 10)
						{
							// The item's own index is passed as both blocks of the pair.
							GameMain.gamePuzzle_aqua.CheckBlockItemApply(this.blockIndex, this.blockIndex);
							ChangeState(1);
							applyCnt = 1;
						}
					}
					else if (state == 1)
					{
						// 아이템 파괴....
						if (tick > 10)
						{
							return 1;
						}
					}
					break;

				case 23:
					if (state == 0)
					{
						// 두 블럭이 서로의 자리로 이동 (blocks[0,1]: 블럭 인덱스, [2,3]: 종류, [4,5]: 펜스, [6,7]: 특수, [8,9]: 얼음, [10,11]: 도착)
						for (int n = 0; n < 2; n++)
						{
							this.blocks_tick[n]++;
							// A pair member that has arrived keeps its copied board data and is
							// not moved again.
							if (this.blocks[10 + n] != 0) continue;

							// blocks_param and blocks_param2 hold the current position at [0,1]
							// and the destination at [2,3]. This differs from the layout of
							// blocks.
							if (ClbMath.Distance2D(this.blocks_param[n], this.blocks_param2[n], this.blocks_param[2 + n], this.blocks_param2[2 + n]) < 30)
							{
								if (this.blocks_param[n] == this.blocks_param[2 + n] && this.blocks_param2[n] == this.blocks_param2[2 + n])
								{
									// 도착하면 블럭 정보 교체
									GameMain.gamePuzzle_aqua.block[this.blocks[n]].init();
									GameMain.gamePuzzle_aqua.block[this.blocks[n]].kind		= (short) this.blocks[2 + n];
									GameMain.gamePuzzle_aqua.block[this.blocks[n]].fence	= (byte) this.blocks[4 + n];
									GameMain.gamePuzzle_aqua.block[this.blocks[n]].special	= (byte) this.blocks[6 + n];
									GameMain.gamePuzzle_aqua.block[this.blocks[n]].ice		= (byte) this.blocks[8 + n];
									this.blocks[10 + n] = 1;
									GameMain.gamePuzzle_aqua.checkDrag.AddChangeBlockIndex(this.blocks[n]);
								}
								else
								{
									this.blocks_param[n]	= this.blocks_param[2 + n];
									this.blocks_param2[n]	= this.blocks_param2[2 + n];
								}
							}
							else
							{
								// 이동
								int iSpeed = this.blocks_tick[n] << 1;
								if (iSpeed > 30) iSpeed = 30;
								this.calcVec.x = cons.FIX(this.blocks_param[2 + n] - this.blocks_param[n]);
								this.calcVec.y = cons.FIX(this.blocks_param2[2 + n] - this.blocks_param2[n]);
								ClbMath.NormalVector2D_fast(this.calcVec);
								this.blocks_param[n]	+= cons.UNFIX(this.calcVec.x * iSpeed);
								this.blocks_param2[n]	+= cons.UNFIX(this.calcVec.y * iSpeed);
							}
						}

						// The item finishes only after both blocks have landed.
						if (this.blocks[10] > 0 && this.blocks[11] > 0)
						{
							ChangeState(1);
						}
					}
					else if (state == 1)
					{
						if (tick > 10)
						{
							return 1;
						}
					}
					break;
			}
			return 0;
		}

		/**
		 * Draws the item effect for the current kind. Kinds 21 and 22 draw nothing here.
		 */
		public void	Paint()
		{
			int		i;
			switch(kind)
			{
				case 4:
					for (i = 0; i < blocksCnt; i++)
					{
						if (blocks_tick[i] > 0 && blocks_tick[i] < 12)
						{
							KeyAniManager.Paint_OP_Container_Ani(GameMain.aniLightning, blocks_tick[i], GameMain.gamePuzzle_aqua.GetPosX_BlockIndex(blocks[i]), GameMain.gamePuzzle_aqua.GetPosY_BlockIndex(blocks[i]),  0, 100, 100, 0, 0, 0, 0, 0xFF000000);
						}
					}

					for (i = 0; i < 64; i++)
					{
						// 특수 블록일 경우...
						if (GameMain.gamePuzzle_aqua.block[i].blockInfo == 1)
						{
							if (GameMain.gamePuzzle_aqua.block[i].face == 2)
							{
								KeyAniManager.Paint_OP_Container_Ani(GameMain.aniRotLight, this.tick, GameMain.gamePuzzle_aqua.GetPosX_BlockIndex(i), GameMain.gamePuzzle_aqua.GetPosY_BlockIndex(i), 0, 100, 100, 0, 0, 0, 0, 0xFF000000);
							}
						}
					}
					break;

				case 20:
					// The pulse runs from 100 down to 0 and back every 20 ticks. For example, tick
					// 0 gives 100 and tick 10 gives 0.
					PixelOp.set(Applet.gPixelOp, 4, cons.ABS(10 - tick % 20) * 10, 0xFFFFFF00);
					Graph.DrawImageRotate(GameMain.imgBlkEff_Hole, GameMain.gamePuzzle_aqua.block[blockIndex].x, GameMain.gamePuzzle_aqua.block[blockIndex].y, 0, 0, 0, 1, 1, Applet.tick * 10, 0, 0, Applet.gPixelOp);
					for (i = 0; i < blocksCnt; i++)
					{
						if (param < 7)
							Graph.DrawImage(Applet.imgAquaBlock[param], blocks_param[i], blocks_param2[i], 0, 2, 0, 1, 1, 0, null);
						else
						{
							myImage img = null;
							// Kinds 7, 8 and 9 use images 7, 8 and 11. Any other kind of 7 or more
							// draws nothing.
							switch (param)
							{
								case 7:
									img = Applet.imgAquaBlock[7];
									break;
								case 8:
									img = Applet.imgAquaBlock[8];
									break;
								case 9:
									img = Applet.imgAquaBlock[11];
									break;
							}
							if (img != null)	Graph.DrawImage(img, blocks_param[i], blocks_param2[i], 0, 0, 0, 1, 1, 0, null);
						}
					}
					break;

				case 23:
					if (blocks[2] < 7)
						Graph.DrawImage(Applet.imgAquaBlock[blocks[2]], blocks_param[0], blocks_param2[0], 0, 2, 0, 1, 1, 0, null);
					else
					{
						myImage img = null;
						switch (blocks[2])
						{
							case 7:
								img = Applet.imgAquaBlock[7];
								break;
							case 8:
								img = Applet.imgAquaBlock[8];
								break;
							case 9:
								img = Applet.imgAquaBlock[11];
								break;
						}
						if (img != null)	Graph.DrawImage(img, blocks_param[0], blocks_param2[0], 0, 0, 0, 1, 1, 0, null);
					}

					if (blocks[4] > 0)
					{
						Graph.DrawImage(Applet.imgAquaBlock[9], blocks_param[0], blocks_param2[0], 0, 0, 0, 1, 1, 0, null);
					}
					if (blocks[6] > 0)
					{
						// Special values start at 1, so the frame is special minus one.
						Graph.DrawImage(GameMain.imgBlockBombDir, blocks_param[0] + 30, blocks_param2[0] - 30, blocks[6] -1, 0, 0, 1, 1, 0, null);
					}

					if (blocks[3] < 7)
						Graph.DrawImage(Applet.imgAquaBlock[blocks[3]], blocks_param[1], blocks_param2[1], 0, 2, 0, 1, 1, 0, null);
					else
					{
						myImage img = null;
						switch (blocks[3])
						{
							case 7:
								img = Applet.imgAquaBlock[7];
								break;
							case 8:
								img = Applet.imgAquaBlock[8];
								break;
							case 9:
								img = Applet.imgAquaBlock[11];
								break;
						}
						if (img != null) Graph.DrawImage(img, blocks_param[1], blocks_param2[1], 0, 0, 0, 1, 1, 0, null);
					}

					if (blocks[5] > 0)
					{
						Graph.DrawImage(Applet.imgAquaBlock[9], blocks_param[1], blocks_param2[1], 0, 0, 0, 1, 1, 0, null);
					}
					if (blocks[7] > 0)
					{
						Graph.DrawImage(GameMain.imgBlockBombDir, blocks_param[1] + 30, blocks_param2[1] - 30, blocks[7] -1, 0, 0, 1, 1, 0, null);
					}
					break;
			}

		}

    }

}
