/*
 * Holds the game's process-wide state in static fields and runs it. Start builds the managers,
 * loads the numbered save slots and the shared images, queues the first screen and starts a 33 ms
 * loop on the main looper. Each Frame hands a queued key to the top canvas only and updates it,
 * then applies the stack operations that screens asked for during that update, so pushes, replaces
 * and pops never happen in the middle of an update. Paint draws every canvas on the stack from the
 * bottom up, scaled to fit the view, then the shared effect and notice lists that Frame ages and
 * expires. Each save slot maps to one record with a fixed field order. The drawing helpers read
 * move_tick, moveValue and moveParam to shrink whichever button is being pressed.
 */
package com.ellator.game.animpicpuzz;

import java.util.ArrayList;
import java.util.Locale;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.ellator.game.animpicpuzz.ads.AdControl;
import com.ellator.game.animpicpuzz.canvas.Canvas_Game;
import com.ellator.game.animpicpuzz.canvas.Canvas_Menu;
import com.ellator.game.animpicpuzz.canvas.Canvas_Popup;
import com.ellator.game.animpicpuzz.canvas.data.View_AlbumAnimal;
import com.ellator.game.animpicpuzz.canvas.data.View_AlbumCalendar;
import com.ellator.game.animpicpuzz.canvas.data.View_CompBox;
import com.ellator.game.animpicpuzz.canvas.data.View_EnterBonus;
import com.ellator.game.animpicpuzz.canvas.data.View_GamePrepare_Anim;
import com.ellator.game.animpicpuzz.canvas.data.View_GamePrepare_Aqua;
import com.ellator.game.animpicpuzz.canvas.data.View_GameRank;
import com.ellator.game.animpicpuzz.canvas.data.View_GameResult_Anim;
import com.ellator.game.animpicpuzz.canvas.data.View_GameResult_Aqua;
import com.ellator.game.animpicpuzz.canvas.data.View_MainMenuManager_Anim;
import com.ellator.game.animpicpuzz.canvas.data.View_MainMenuManager_Aqua;
import com.ellator.game.animpicpuzz.canvas.data.View_MessageBox;
import com.ellator.game.animpicpuzz.canvas.data.View_RewardBox;
import com.ellator.game.animpicpuzz.canvas.data.View_TreasureShip;
import com.ellator.game.animpicpuzz.canvas.data.View_Works;
import com.ellator.game.animpicpuzz.cdata.GameNet;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.data.AnimalControl_Anim;
import com.ellator.game.animpicpuzz.data.AnimalControl_Aqua;
import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.data.DailySpin_Anim;
import com.ellator.game.animpicpuzz.data.DailySpin_Aqua;
import com.ellator.game.animpicpuzz.data.FreeCharge;
import com.ellator.game.animpicpuzz.data.M_Compensation;
import com.ellator.game.animpicpuzz.data.ThemaManager;
import com.ellator.game.animpicpuzz.data.UserData;
import com.ellator.game.animpicpuzz.game.GameScript;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.game.NetManager;
import com.ellator.game.animpicpuzz.game.SkillBox;
import com.ellator.game.animpicpuzz.game.puzzle.GameItem;
import com.ellator.game.animpicpuzz.game.puzzle.GameMain;
import com.ellator.game.animpicpuzz.game.puzzle.GameTutorial_Anim;
import com.ellator.game.animpicpuzz.game.puzzle.GameTutorial_Aqua;
import com.ellator.game.animpicpuzz.lib.AniContainer;
import com.ellator.game.animpicpuzz.lib.ClbCanvas;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbRms;
import com.ellator.game.animpicpuzz.lib.ClbSound;
import com.ellator.game.animpicpuzz.lib.ClbTextData;
import com.ellator.game.animpicpuzz.lib.ClbThreadSystem;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;
import com.ellator.game.animpicpuzz.lib.stVector2;
import com.ellator.game.animpicpuzz.savegame.SavedGame;

/**
 * The hub: global state, managers and images, the start-up, the frame loop (a Handler on the main
 * looper, 33 ms), the canvas stack, saving, and the shared drawing helpers.
 */
public final class Applet {

	// 패킹 키: 저장된 값이 그대로 다시 읽히므로 실행마다 같아야 한다
	public static final int testValue = 0x3A5C9E17;

	public static mainActivity mainApp;

	/**
	 * Frame counter, raised once per Frame; DrawMoveArrow derives its moving offset from it.
	 */
	public static int tick;
	public static int language;
	public static int soundVolume = 4, bgmVolume = 4, voiceVolume = 2;
	/**
	 * Key code for the current frame. Frame copies QueueKey's value here but never clears it, so
	 * it stays set until a handler calls KeyPressReset or another key arrives.
	 */
	public static int keyInput;
	/**
	 * Pressed-button state. ChangeMoveTick sets move_tick negative and Frame counts it up by one
	 * per frame until it reaches 0. While it is below 0, the drawing helpers shrink the button
	 * whose key is moveValue and whose param is moveParam. For example, -5 set during an update
	 * gives five painted frames with the pressed look.
	 */
	public static int move_tick, moveValue, moveParam;
	public static int playMode;
	public static boolean bPlaying;
	/**
	 * curScreenId is the id last entered or reactivated. changeScreen_Id is the id a change is
	 * heading to, and it is set as soon as a fade-out starts.
	 */
	public static int curScreenId, changeScreen_Id;
	public static int storeValue, themaSelectStore, themaSelectStoreY;
	public static String infoString = "", tempString = "", largyString;
	public static int refreshIndex;
	/**
	 * gameData is stored raw as slot 1. cData holds packed values read through GetCDataIndex and
	 * is stored as slot 2.
	 */
	public static byte[] gameData = new byte[32];
	public static byte[] cData = new byte[64];
	/**
	 * Sixteen raw bytes reached only through GetChiper and SetChiper; no save slot writes them.
	 */
	static byte[] chiper = new byte[16];
	/**
	 * Twenty scratch image slots, freed by index through TempImageFree.
	 */
	public static myImage[] imgTemp = new myImage[20];
	public static long color_titleBand_txt = 0xFFFFFFFFL, color_titleBand_outline = 0xFF5A3A1AL;
	/**
	 * gPixelOp_3 is set again with PixelOp.set before each use by the effect, notice and popup
	 * helpers below, so nothing carries over between calls.
	 */
	public static PixelOp gPixelOp, gPixelOp_2, gPixelOp_3;
	public static stVector2 calcVec2;
	public static M_Compensation tempCompensation;

	// managers
	public static ThemaManager themaManager;
	public static GameItem gameItem;
	public static GameTutorial_Aqua gameTutorial_aqua;
	public static GameTutorial_Anim gameTutorial_anim;
	public static View_MainMenuManager_Aqua mainmenuManager_aqua;
	public static View_MainMenuManager_Anim mainmenuManager_anim;
	public static View_GamePrepare_Aqua gamePrepare_aqua;
	public static View_GamePrepare_Anim gamePrepare_anim;
	public static View_GameResult_Aqua gameResult_aqua;
	public static View_GameResult_Anim gameResult_anim;
	public static View_RewardBox rewardBox;
	public static View_TreasureShip treasureShip;
	public static DailySpin_Aqua dailySpin_aqua;
	public static DailySpin_Anim dailySpin_anim;
	public static AnimalControl_Aqua animalControl_aqua;
	public static AnimalControl_Anim animalControl_anim;
	public static SkillBox skillBox;
	public static View_MessageBox messageBox;
	public static View_Works works;
	public static View_EnterBonus enterBonus;
	public static View_CompBox compBox;
	public static View_AlbumCalendar albumCalendar;
	public static View_AlbumAnimal albumAnimal;
	public static View_GameRank gameRank;
	public static GameScript gameScript;
	public static GameNet gameNet;
	public static FreeCharge freeCharge;
	public static UserData userData;
	public static NetManager netManager;
	public static SavedGame savedGame;

	// global images
	public static myImage imgAnimBlock_Stone, imgAnimBlock_Flower, imgAnimBlock_Jewel, imgAnimBlock_Trap, imgAnimBlock_Box, imgAnimBlock_Clay;
	public static myImage imgAnimItemIcon, imgAquaItemIcon, imgAquaBlockSm, imgAquaBlockBoss, imgAquaBlockBossSm;
	public static myImage imgAquaHouseSign, imgHouseSign, imgArrowHorz, imgAttackMon, imgCoinRotate, imgSceneCoin, imgEffSpot;
	public static myImage imgFinger, imgFingerIcon;
	public static myImage imgBtnComm, imgBtnFlower, imgBtnShopPlus, imgBtnBack, imgBtnSkip, imgBtnReward, imgBtnClose, imgBtnHome, imgBtnStage;
	public static myImage imgGameMenuBar, imgGreenBalloon, imgIconBookmark, imgIconMainmenu;
	public static myImage imgIconPlusShop, imgIconRedBall, imgIconShopMiddle, imgIconShopSm, imgIconStar, imgStarIcon;
	public static myImage imgItemCheckCircle, imgKeyLockIcon, imgLockIconSm;
	public static myImage imgNumberMoneyBlack, imgNumberStage, imgNumber_AquaMissionCnt, imgNumber_Aura, imgNumber_LevelYellow, imgNumber_Micro;
	public static myImage imgNumber_Money, imgNumber_Pretty, imgNumber_chip_middle, imgNumber_itemCheck, imgNumber_itemPack;
	public static myImage imgPreItemIcon, imgShopChipFrame, imgSpeechBalloonRect, imgSpinLeber, imgTitleBand, imgTreasureKey;
	public static myImage imgTxtBtnComm, imgTxtStars, imgWoodCommonListBar, img_display_line;
	public static myImage[] imgAnimBlock = new myImage[7];
	public static myImage[] imgAquaBlock = new myImage[13];
	public static myImage[] imgAquaMotionBlock = new myImage[6];
	public static myImage[] imgAquaSceneFish = new myImage[6];
	public static myImage[] imgAquaMotionSceneFish = new myImage[6];
	public static AniContainer aniGoodCircle, aniWinLight;

	//================================================================================
	// 시작
	//================================================================================
	/** Called by mainActivity.onCreate after mainApp and netManager are set. */
	public static void Start(mainActivity act) {
		mainApp = act;
		gPixelOp = new PixelOp();
		gPixelOp_2 = new PixelOp();
		gPixelOp_3 = new PixelOp();
		calcVec2 = new stVector2();
		tempCompensation = new M_Compensation();
		// an earlier activity's screens in this process are left as a pop-all leaves them (a game frees
		// its images), and no game is in progress, as in a new process
		pending.clear();
		// The pop-all is queued and applied at once, so each old canvas frees its resources
		// through ApplyPending before a new stack replaces it. pending was emptied first, so this
		// pop-all is the only operation that runs.
		if (canvasStack != null) { queue(OP_POPALL, 0, 0, 0); ApplyPending(); }
		GameMain.gameState = GameMain.GAME_STATE_START;
		canvasStack = new CanvasStack();
		fadeChange = storedChange = null;
		fadeBack = popAllQueued = false;
		effects.clear();
		notices.clear();
		noticeTick.clear();
		// Without this, a key left from an earlier activity would reach the first new screen.
		keyInput = pendingKey = 0;
		// cData and gameData are reset before slots 1 and 2 are read. A missing record therefore
		// leaves this reset state rather than values from an earlier activity in the same process.
		ClbUtil.PackCipherArrayMemset(testValue, cData, 0, 0, cData.length);
		ClbUtil.memset(gameData, 0, 0, gameData.length);

		// 옵션(언어 포함)을 먼저 읽어야 문자열을 올릴 수 있다
		LoadFile(0);
		LanguageGlobal.InitSetting();

		// The managers must exist before LoadFile(1..14), because slots 4, 5, 6, 13 and 14 read
		// straight into works, enterBonus, dailySpin_anim, the ad control and themaManager.
		themaManager = new ThemaManager();
		gameItem = new GameItem();
		gameTutorial_aqua = new GameTutorial_Aqua();
		gameTutorial_anim = new GameTutorial_Anim();
		mainmenuManager_aqua = new View_MainMenuManager_Aqua();
		mainmenuManager_anim = new View_MainMenuManager_Anim();
		gamePrepare_aqua = new View_GamePrepare_Aqua();
		gamePrepare_anim = new View_GamePrepare_Anim();
		gameResult_aqua = new View_GameResult_Aqua();
		gameResult_anim = new View_GameResult_Anim();
		rewardBox = new View_RewardBox();
		treasureShip = new View_TreasureShip();
		dailySpin_aqua = new DailySpin_Aqua();
		dailySpin_anim = new DailySpin_Anim();
		animalControl_aqua = new AnimalControl_Aqua();
		animalControl_anim = new AnimalControl_Anim();
		skillBox = new SkillBox();
		messageBox = new View_MessageBox();
		works = new View_Works();
		enterBonus = new View_EnterBonus();
		compBox = new View_CompBox();
		albumCalendar = new View_AlbumCalendar();
		albumAnimal = new View_AlbumAnimal();
		gameRank = new View_GameRank();
		gameScript = new GameScript();
		gameNet = new GameNet();
		freeCharge = new FreeCharge();
		userData = new UserData();
		savedGame = new SavedGame();

		themaManager.Init();
		CharacterManager.init();
		// Initialize runs before the slot loads so that slot 13 can read into the ad control;
		// InitClass and init wait until every slot is in.
		AdControl ad = netManager.adControl;
		ad.Initialize();
		// Slots 7 to 12 return at once in LoadFile, so the reads in this loop come from slots 1 to
		// 6, 13 and 14.
		for (int i = 1; i <= 14; i++)
			LoadFile(i);
		ad.InitClass(act);
		ad.init();		// enterBonus (slot 5) is loaded by now
		mainmenuManager_aqua.Initialize();
		animalControl_anim.LoadResource();
		// Runs after LoadFile(0) so that imgTxtBtnComm picks its image by the loaded language.
		LoadGlobalImages();

		// 약관 동의 전이면 1, 아니면 로고 2
		screenChange(GetCDataIndex(48) != 2 ? 1 : 2, 0, 1, 0, 0, 0);
		// Applied at once so the stack holds the first screen before the loop starts; Resume
		// refuses to start while canvasStack is null.
		ApplyPending();
		Pause();	// a loop left from an earlier activity in this process stops here
		Resume();
	}

	/**
	 * Every global image goes through this one loader call with the same extra arguments.
	 */
	static myImage img(int rid) {
		return ClbLoader.CreateImage(rid, -1, 0);
	}

	/**
	 * Resource ids run in blocks: imgAnimBlock[i] takes 600+i for i from 0 to 6, and
	 * imgAquaBlock[i] takes 4600+i for i from 0 to 12. The array sizes and the loop bounds must
	 * agree.
	 */
	static void LoadGlobalImages() {
		for (int i = 0; i < 7; i++) imgAnimBlock[i] = img(600 + i);
		for (int i = 0; i < 13; i++) imgAquaBlock[i] = img(4600 + i);
		for (int i = 0; i < 6; i++) {
			imgAquaMotionBlock[i] = img(4625 + i);
			imgAquaSceneFish[i] = img(4619 + i);
			imgAquaMotionSceneFish[i] = img(4631 + i);
		}
		imgAnimBlock_Stone = img(608); imgAnimBlock_Flower = img(609); imgAnimBlock_Jewel = img(610);
		imgAnimBlock_Trap = img(611); imgAnimBlock_Box = img(612); imgAnimBlock_Clay = img(613);
		imgAnimItemIcon = img(210); imgAquaItemIcon = img(4215);
		imgAquaBlockSm = img(4618); imgAquaBlockBoss = img(4639); imgAquaBlockBossSm = img(4637);
		imgAquaHouseSign = img(4214); imgHouseSign = img(220);
		imgArrowHorz = img(1602); imgAttackMon = img(4954); imgCoinRotate = img(4206); imgSceneCoin = img(222); imgEffSpot = img(1803);
		imgFinger = img(1202); imgFingerIcon = img(1616);
		imgBtnComm = img(1002); imgBtnFlower = img(1003); imgBtnShopPlus = img(1001); imgBtnBack = img(1005);
		imgBtnSkip = img(1006); imgBtnReward = img(1008); imgBtnClose = img(1004); imgBtnHome = img(1000); imgBtnStage = img(18);
		imgGameMenuBar = img(29); imgGreenBalloon = img(1619); imgIconBookmark = img(407); imgIconMainmenu = img(1200);
		imgIconPlusShop = img(0); imgIconRedBall = img(1612); imgIconShopMiddle = img(1); imgIconShopSm = img(2);
		imgIconStar = img(3); imgStarIcon = img(1203);
		imgItemCheckCircle = img(21); imgKeyLockIcon = img(1604); imgLockIconSm = img(6);
		imgNumberMoneyBlack = img(1410); imgNumberStage = img(4418); imgNumber_AquaMissionCnt = img(4200); imgNumber_Aura = img(1409);
		imgNumber_LevelYellow = img(1415); imgNumber_Micro = img(1408); imgNumber_Money = img(1405); imgNumber_Pretty = img(4015);
		imgNumber_chip_middle = img(1401); imgNumber_itemCheck = img(22); imgNumber_itemPack = img(1414);
		imgPreItemIcon = img(20); imgShopChipFrame = img(4000); imgSpeechBalloonRect = img(1620); imgSpinLeber = img(1622);
		imgTitleBand = img(12); imgTreasureKey = img(4017);
		imgTxtBtnComm = img(language == 0 ? 9 : 10); imgTxtStars = img(1814); imgWoodCommonListBar = img(13); img_display_line = img(1611);
		aniGoodCircle = ClbLoader.CreateAniContainer(10412);
		aniWinLight = ClbLoader.CreateAniContainer(10406);
	}

	//================================================================================
	// 프레임 루프
	//================================================================================
	static final Handler handler = new Handler(Looper.getMainLooper());
	static boolean running;
	static int pendingKey;
	/**
	 * The handler posts on the main looper, so Frame runs on the same thread as the View's drawing
	 * and the static state is not shared across threads. The runnable reschedules itself after
	 * each frame, so a period is 33 ms plus the time Frame takes, and invalidate asks the View to
	 * call Paint.
	 */
	static final Runnable frame = new Runnable() {
		public void run() {
			if (!running) return;
			Frame();
			if (mainActivity.view != null) mainActivity.view.invalidate();
			handler.postDelayed(this, 33);
		}
	};

	public static void Resume() {
		// The guard stops a second chain of posts, which would run two frames per period; without
		// a stack there is nothing to update.
		if (running || canvasStack == null) return;
		running = true;
		handler.postDelayed(frame, 33);
	}

	/** stops the loop and writes the hero record (slot 3): goods that reached their counter since the last save are kept */
	public static void Pause() {
		// Only a running loop saves, so a repeated Pause, or the one in Start on a first launch,
		// writes nothing.
		if (running) SaveFile(3, CharacterManager.defaultHeroIndex, 0);
		running = false;
		handler.removeCallbacks(frame);
	}

	/** Back from Android: applied at the start of the next frame. */
	public static void QueueKey(int key) {
		pendingKey = key;
	}

	/**
	 * Order matters here. The key is applied before input handling, and only the top canvas gets
	 * input and update. ApplyPending runs after update, so stack changes a screen asks for take
	 * effect before this frame's Paint. Canvases below the top are painted but not updated.
	 */
	static void Frame() {
		tick++;
		// Counts the pressed-button timer up toward 0; see move_tick.
		if (move_tick < 0) move_tick++;
		if (pendingKey != 0) {
			keyInput = pendingKey;
			pendingKey = 0;
		}
		ClbThreadSystem.Tick();
		TouchScreen.Update();

		ClbCanvas top = Top();
		if (top != null) {
			if (keyInput != 0) top.inputProcess();
			top.update();
		}
		ApplyPending();
		netManager.adControl.Update();
		freeCharge.GetState();	// 무료 티켓 충전: 티켓이 5개 아래면 시간을 재고, 때가 되면 지급 (상점을 열지 않아도)

		// Iterating backwards lets remove(i) run without skipping the next entry. Kind 0 entries
		// go once their tick passes 10 and all other kinds once it passes 16; at 33 ms per frame,
		// a fade lasts about a third of a second.
		for (int i = effects.size() - 1; i >= 0; i--) {
			int[] e = effects.get(i);
			if (++e[6] > (e[0] == 0 ? 10 : 16)) effects.remove(i);
		}
		// notices and noticeTick are parallel lists and must stay the same length. Each notice is
		// dropped once its counter passes 60 frames, about two seconds.
		for (int i = notices.size() - 1; i >= 0; i--) {
			if (++noticeTick.get(i)[0] > 60) {
				notices.remove(i);
				noticeTick.remove(i);
			}
		}
	}

	/** Paints one frame on the View's canvas (w x h px): the logical screen scaled to fit and centred. */
	public static void Paint(Canvas c, int w, int h) {
		if (canvasStack == null) return;
		// Taking the smaller ratio keeps the aspect ratio. For example, a 1440x2560 view showing a
		// 720x1280 logical screen gives s = 2 with no offset, while a wider view leaves black bars
		// at the sides.
		float s = Math.min(w / (float) Graph.lcd_w, h / (float) Graph.lcd_h);
		c.drawColor(0xFF000000);
		int save = c.save();
		c.translate((w - Graph.lcd_w * s) / 2, (h - Graph.lcd_h * s) / 2);
		Graph.SetCanvas(c, s);
		// Canvases are painted from the bottom up, so a popup pushed over a menu draws on top of
		// it.
		for (int i = 0; i <= canvasStack.topIndex; i++)
			canvasStack.canvas[i].paint(canvasStack.canvas[i].cData);
		// Effects and notices are drawn over every canvas, after the clip is reset.
		Graph.ResetClip();
		DrawEffects();
		DrawNotices();
		Graph.SetCanvas(null, 1);
		c.restoreToCount(save);
	}

	/** view pixel -> logical x / y (the inverse of Paint's scale and offset) */
	public static int ToLogicalX(float px, int w, int h) {
		// Uses the same scale and centring as Paint, in reverse. With s = 2 and no offset, a touch
		// at pixel 300 maps to logical 150. A touch inside a black bar maps to a value at or
		// beyond the logical screen's edges.
		float s = Math.min(w / (float) Graph.lcd_w, h / (float) Graph.lcd_h);
		return (int) ((px - (w - Graph.lcd_w * s) / 2) / s);
	}

	public static int ToLogicalY(float py, int w, int h) {
		float s = Math.min(w / (float) Graph.lcd_w, h / (float) Graph.lcd_h);
		return (int) ((py - (h - Graph.lcd_h * s) / 2) / s);
	}

	//================================================================================
	// 캔버스 스택
	//================================================================================
	public static final class CanvasStack {
		/**
		 * A topIndex of -1 means empty. canvas[0..topIndex] are live, and a slot is set to null
		 * when it is popped. Sixteen slots is the depth limit, and ApplyPending drops a push onto
		 * a full stack.
		 */
		public int topIndex = -1;
		public ClbCanvas[] canvas = new ClbCanvas[16];
	}

	public static CanvasStack canvasStack;

	static final int OP_PUSH = 0, OP_REPLACE = 1, OP_POP = 2, OP_POPALL = 3;
	/**
	 * Each entry is {op, id, ld, prm}. Entries can be queued from anywhere during a frame and are
	 * run by ApplyPending.
	 */
	static final ArrayList<int[]> pending = new ArrayList<int[]>();
	static int[] fadeChange;		// Push(ov 0) waiting for the fade-out
	static boolean fadeBack;		// postScreenBack waiting for the fade-out
	static int[] storedChange;		// storeScreenPush
	/**
	 * Set while an OP_POPALL waits in pending, so changeNextScreenPush replaces at once instead of
	 * fading a canvas that is about to be freed.
	 */
	static boolean popAllQueued;

	public static ClbCanvas Top() {
		// Returns null both before Start and when the stack is empty.
		return canvasStack == null || canvasStack.topIndex < 0 ? null : canvasStack.canvas[canvasStack.topIndex];
	}

	public static int getActiveCanvasId() {
		ClbCanvas c = Top();
		// 0 stands for no canvas.
		return c == null ? 0 : c.screenId;
	}

	static void queue(int op, int id, int ld, int prm) {
		if (op == OP_POPALL) popAllQueued = true;
		pending.add(new int[] { op, id, ld, prm });
	}

	/** the deferred stack operations, in the order they were asked for (end of frame) */
	static void ApplyPending() {
		// size() is read on every pass, so operations queued while an Enter or a freeResource runs
		// are applied in this same pass, after the ones already waiting.
		for (int n = 0; n < pending.size(); n++) {
			int[] p = pending.get(n);
			CanvasStack st = canvasStack;
			switch (p[0]) {
			case OP_PUSH:
				// A push beyond the sixteenth slot is dropped without any error.
				if (st.topIndex + 1 < st.canvas.length) {
					st.topIndex++;
					Enter(p[1], p[2], p[3]);
				}
				break;
			case OP_REPLACE:
				// Replacing on an empty stack, as Start's first screen does, puts the canvas at
				// slot 0.
				if (st.topIndex < 0) {
					st.topIndex = 0;
				} else {
					// The old canvas frees its resources before Enter overwrites its slot. No
					// Reactivate is needed, because the new canvas sets itself up.
					ClbCanvas old = st.canvas[st.topIndex];
					old.freeResource(old.screenId, 0);
				}
				Enter(p[1], p[2], p[3]);
				break;
			case OP_POP:
				if (st.topIndex >= 0) {
					ClbCanvas old = st.canvas[st.topIndex];
					old.freeResource(old.screenId, 0);
					st.canvas[st.topIndex] = null;
					st.topIndex--;
					// The canvas now on top registers its touch buttons again.
					Reactivate();
				}
				break;
			case OP_POPALL:
				// Frees canvases from the top down and leaves topIndex at -1. A pending fade is
				// cancelled because the canvas it belonged to is gone.
				for (; st.topIndex >= 0; st.topIndex--) {
					ClbCanvas old = st.canvas[st.topIndex];
					old.freeResource(old.screenId, 0);
					st.canvas[st.topIndex] = null;
				}
				fadeChange = null;
				fadeBack = false;
				break;
			}
		}
		pending.clear();
		popAllQueued = false;
	}

	/** a new canvas for id at canvasStack.topIndex (40/41 popup, 50 game, else menu), its own cData.id = id */
	static void Enter(int id, int ld, int prm) {
		// Only the id picks the class: 40 and 41 make a Canvas_Popup, 50 makes a Canvas_Game, and
		// any other id makes a Canvas_Menu.
		ClbCanvas c = (id == 40 || id == 41) ? new Canvas_Popup() : id == 50 ? new Canvas_Game() : new Canvas_Menu();
		// A canvas that did not set a positive fade length gets 5 frames.
		if (c.pageFadeTick <= 0) c.pageFadeTick = 5;
		c.cData.id = id;
		// The canvas is stored in its slot before initTouch and screenChange run, so Top() and
		// getActiveCanvasId already return it while it sets itself up.
		canvasStack.canvas[canvasStack.topIndex] = c;
		changeScreen_Id = id;
		TouchScreen.initTouch();
		c.screenChange(id, ld, prm);
		curScreenId = id;
	}

	/** the canvas below a popped one is active again: nothing else rebuilds its buttons */
	static void Reactivate() {
		// Sets curScreenId and changeScreen_Id to the new top and has it register its buttons
		// again for its current run state, so the touch buttons match the canvas that is now
		// visible on top.
		ClbCanvas c = Top();
		if (c == null) return;
		curScreenId = changeScreen_Id = c.screenId;
		c.TouchSetting(c.runState, c.runState_tick);
	}

	public static void changeNextScreenDirect(int id, int ov, int ld, int prm) {
		// ov is ignored here: the push is always immediate, applied at the end of the frame.
		queue(OP_PUSH, id, ld, prm);
	}

	public static void changeNextScreenDirect(int id, int ov, int ld, int prm, boolean snd) {
		// snd is ignored.
		changeNextScreenDirect(id, ov, ld, prm);
	}

	/** ov 1: push at once; ov 0: the top fades out, then updateChangeScreen replaces it */
	public static void changeNextScreenPush(int id, int ov, int ld, int prm) {
		ClbCanvas top = Top();
		// For example, changeNextScreenPush(6, 1, ...) queues a push at once.
		// changeNextScreenPush(6, 0, ...) with a menu on top starts that menu's fade-out and
		// stores {6, ld, prm} until updateChangeScreen queues the replace.
		if (ov == 1) {
			queue(OP_PUSH, id, ld, prm);
		} else if (top == null || popAllQueued) {
			queue(OP_REPLACE, id, ld, prm);
		} else {
			// A newer fade request overwrites an earlier one that has not finished and clears
			// fadeBack, so only the newest change is carried out.
			fadeChange = new int[] { id, ld, prm };
			fadeBack = false;
			changeScreen_Id = id;
			top.changeRunState(2);
		}
	}

	public static void changeNextScreenPush(int id, int ov, int ld, int prm, boolean snd) {
		changeNextScreenPush(id, ov, ld, prm);
	}

	public static void postScreenChange(int id, int ov, int ld, int prm) {
		// Both this method and screenChange queue a replace with no fade; ov and the trailing
		// arguments are ignored.
		queue(OP_REPLACE, id, ld, prm);
	}

	public static void screenChange(int id, int ov, int ld, int prm, int a, int b) {
		queue(OP_REPLACE, id, ld, prm);
	}

	public static void postScreenBack() {
		ClbCanvas top = Top();
		if (top == null) return;
		fadeBack = true;
		fadeChange = null;
		// changeScreen_Id points to the screen that will be uncovered, or 0 when the top is the
		// only canvas.
		changeScreen_Id = canvasStack.topIndex > 0 ? canvasStack.canvas[canvasStack.topIndex - 1].screenId : 0;
		top.changeRunState(2);
	}

	public static void postScreenBackDirect() {
		// Pops at the end of the frame without a fade.
		queue(OP_POP, 0, 0, 0);
	}

	/** the top canvas ends its fade-out: carry out the change that started it */
	public static void updateChangeScreen() {
		// The top canvas calls this when its fade-out ends. If neither flag is set, for example
		// after a pop-all cleared them, nothing is queued. postScreenBack and changeNextScreenPush
		// each clear the other's flag, so at most one of the two is pending.
		if (fadeBack) {
			fadeBack = false;
			queue(OP_POP, 0, 0, 0);
		} else if (fadeChange != null) {
			queue(OP_REPLACE, fadeChange[0], fadeChange[1], fadeChange[2]);
			fadeChange = null;
		}
	}

	public static void storeScreenPush(int id, int ov, int ld, int prm) {
		// Only one change is held; a second call overwrites the first.
		storedChange = new int[] { id, ov, ld, prm };
	}

	public static void postStoreScreenDirect() {
		if (storedChange == null) return;
		// Goes through changeNextScreenDirect, so the stored ov has no effect and the screen is
		// always pushed.
		changeNextScreenDirect(storedChange[0], storedChange[1], storedChange[2], storedChange[3]);
		storedChange = null;
	}

	public static void popCanvasStackAll() {
		queue(OP_POPALL, 0, 0, 0);
	}

	public static void RequestWorks() {
		// Pushes screen 10 over the current one.
		changeNextScreenDirect(10, 1, 0, 0);
	}

	public static void TouchSetting(int runState, int runState_tick) {
		ClbCanvas c = Top();
		if (c != null) c.TouchSetting(runState, runState_tick);
	}

	//================================================================================
	// 입력
	//================================================================================
	public static boolean KeyPressCheck(int key) {
		return keyInput == key;
	}

	public static boolean KeyPressCheck_Ctrl(int key) {
		// Runs the same test as KeyPressCheck.
		return keyInput == key;
	}

	public static void KeyPressReset() {
		keyInput = 0;
	}

	public static void ChangeMoveTick(int tick, int value) {
		ChangeMoveTick(tick, value, 0, true);
	}

	public static void ChangeMoveTick(int tick, int value, int param) {
		ChangeMoveTick(tick, value, param, true);
	}

	public static void ChangeMoveTick(int tick, int value, boolean snd) {
		ChangeMoveTick(tick, value, 0, snd);
	}

	public static void ChangeMoveTick(int tick, int value, int param, boolean snd) {
		// (17,-5) 처럼 순서가 바뀐 호출도 받는다
		if (tick > 0 && value < 0) {
			int t = tick;
			tick = value;
			value = t;
		}
		move_tick = tick;
		moveValue = value;
		moveParam = param;
		// Every overload except the one that takes snd plays sound effect 4.
		if (snd) Sound.SetEf(4);
	}

	// 상단 재화 바: 0 다이아, 1 코인, 2 티켓(동물) / 열쇠(아쿠아). "+" 버튼은 키 18, param = 상점 탭
	static final int KEY_MENU_PAY = 18;
	/**
	 * Centre x of each of the three bar cells, with PAY_Y as their y. SetTouchMenuPay registers a
	 * 220 by 80 button at each.
	 */
	static final int[] PAY_X = { 125, 360, 595 };
	static final int PAY_Y = 42;

	static int PayTab(int i) {
		// Cell 2 is the key tab in theme 2 and the ticket tab otherwise, so touch, drawing and the
		// shop tab all follow the current theme.
		return i == 0 ? SkillBox.CASH_TAP_DIA : i == 1 ? SkillBox.CASH_TAP_COIN
				: themaManager.GetCurThema() == 2 ? SkillBox.CASH_TAP_KEY : SkillBox.CASH_TAP_TICKET;
	}

	/**
	 * Appends three buttons after the ones the caller has already registered by raising
	 * TouchScreen.button_count. Each button's param is its shop tab, which TouchScreen.paramStore
	 * carries back to CheckTouchMenuPay.
	 */
	public static void SetTouchMenuPay(int yOffset) {
		for (int i = 0; i < 3; i++)
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(KEY_MENU_PAY, PAY_X[i], PAY_Y + yOffset, 220, 80, 1, 1, 0, PayTab(i));
	}

	public static boolean CheckTouchMenuPay() {
		if (keyInput != KEY_MENU_PAY) return false;
		// Marks the tapped cell as pressed for five frames, with its tab as moveParam so
		// DrawButtonPlus can match it. Then it pushes screen 6 with that tab as prm and consumes
		// the key so no other handler sees it.
		ChangeMoveTick(-5, KEY_MENU_PAY, TouchScreen.paramStore);
		changeNextScreenDirect(6, 1, 0, TouchScreen.paramStore);
		KeyPressReset();
		return true;
	}

	/**
	 * Each position is 70 px left of a cell centre, which is where DrawButtonPlus draws the icon
	 * when its x is 0.
	 */
	public static int GetUiPosX_Dia() { return PAY_X[0] - 70; }
	public static int GetUiPosY_Dia() { return PAY_Y; }
	public static int GetUiPosX_Coin() { return PAY_X[1] - 70; }
	public static int GetUiPosY_Coin() { return PAY_Y; }
	public static int GetUiPosX_Key() { return PAY_X[2] - 70; }
	public static int GetUiPosY_Key() { return PAY_Y; }

	//================================================================================
	// 저장
	//================================================================================
	static String RecordName(int slot) {
		// Slot 3, for example, is kept in the record named save3.
		return "save" + slot;
	}

	public static void SaveFile(int slot, int a, int b) {
		// Slot 14 and slots 7 to 12 return before any record is opened, so they never create a
		// record of this kind.
		switch (slot) {
		case 14:
			themaManager.SaveData(a);		// 테마는 자기 레코드(TMA_*)에 쓴다
			return;
		case 7: case 8: case 9: case 10: case 11: case 12:
			return;		// 쓰는 내용이 없다
		}
		// The record is opened for writing. If that fails, nothing is written, but close is still
		// called before returning.
		if (!ClbRms.open(RecordName(slot), true, 3000)) {
			ClbRms.close();
			return;
		}
		// Each case writes a fixed field order that LoadFile reads back in the same order. Adding
		// or moving a field in one method and not the other shifts every later value in that slot.
		switch (slot) {
		case 0:
			ClbRms.writeInt(soundVolume);
			ClbRms.writeInt(bgmVolume);
			ClbRms.writeInt(ClbSound.getVibration());
			ClbRms.writeInt(language);
			ClbRms.writeInt(refreshIndex);
			break;
		case 1:
			ClbRms.writeByteArray(gameData, 0, gameData.length);
			break;
		case 2:
			ClbRms.writeByteArray(cData, 0, cData.length);
			break;
		case 3:
			// Called while the record is open; Pause passes the default hero index as a.
			CharacterManager.SaveData(a);
			break;
		case 4:
			ClbRms.writeByteArray(works.worksStep, 0, works.worksStep.length);
			break;
		case 5:
			ClbRms.writeInt(enterBonus.GetLastMonth());
			ClbRms.writeInt(enterBonus.GetLastDay());
			ClbRms.writeInt(enterBonus.GetDays());
			ClbRms.writeInt(enterBonus.GetTotalDays());
			break;
		case 6:
			ClbRms.writeInt(dailySpin_anim.GetLastMonth());
			ClbRms.writeInt(dailySpin_anim.GetLastDay());
			break;
		case 13:
			netManager.adControl.SaveData();
			break;
		}
		ClbRms.close();
	}

	/** the load matching SaveFile(slot,..); a missing record keeps the defaults */
	public static void LoadFile(int slot) {
		switch (slot) {
		case 14:
			themaManager.LoadDataAll();
			return;
		case 7: case 8: case 9: case 10: case 11: case 12:
			return;
		}
		// If the open fails, for example before the first save, no field is read and the current
		// values stay; close runs in both cases.
		if (ClbRms.open(RecordName(slot), false, 3000)) {
			switch (slot) {
			case 0:
				soundVolume = ClbRms.readInt();
				bgmVolume = ClbRms.readInt();
				ClbSound.setVibration(ClbRms.readInt());
				language = ClbRms.readInt();
				refreshIndex = ClbRms.readInt();
				break;
			case 1:
				ClbRms.readByteArray(gameData, 0, gameData.length);
				break;
			case 2:
				ClbRms.readByteArray(cData, 0, cData.length);
				break;
			case 3:
				CharacterManager.LoadData(0);
				break;
			case 4:
				ClbRms.readByteArray(works.worksStep, 0, works.worksStep.length);
				break;
			case 5:
				// Values are narrowed as they are read: month and day to byte, and the day count
				// to short.
				enterBonus.SetLastMonth((byte) ClbRms.readInt());
				enterBonus.SetLastDay((byte) ClbRms.readInt());
				enterBonus.SetDays((short) ClbRms.readInt());
				enterBonus.SetTotalDays(ClbRms.readInt());
				break;
			case 6:
				dailySpin_anim.SetLastMonth((byte) ClbRms.readInt());
				dailySpin_anim.SetLastDay((byte) ClbRms.readInt());
				break;
			case 13:
				netManager.adControl.LoadData();
				break;
			}
		}
		ClbRms.close();
		// Runs whether or not the record was found, so the default volumes reach the sound system
		// too. Voice volume is half the effect volume, so 4 gives 2.
		if (slot == 0) {
			voiceVolume = soundVolume / 2;
			ClbSound.setVolume(soundVolume);
			ClbSound.setVolumeBgm(bgmVolume);
			ClbSound.setVolumeVoice(voiceVolume);
		}
	}

	// cData 는 testValue 로 바이트마다 패킹해 둔다 (슬롯 2)
	public static int GetCDataIndex(int i) {
		// Values in cData are stored packed with testValue, so callers use these accessors rather
		// than reading the array directly.
		return ClbUtil.GetUnpackCipherByArrayIndex(testValue, cData, i);
	}

	public static void SetCDataIndex(int i, int v) {
		ClbUtil.SetPackCipherByArrayIndex(testValue, cData, i, v);
	}

	public static void AddCDataIndex(int i, byte d) {
		// Reads, adds and writes back; a negative d lowers the value.
		SetCDataIndex(i, GetCDataIndex(i) + d);
	}

	public static byte GetChiper(int i) {
		return chiper[i];
	}

	public static void SetChiper(int i, int v) {
		// Only the low 8 bits of v are kept.
		chiper[i] = (byte) v;
	}

	//================================================================================
	// 보조
	//================================================================================
	/** x offset of a sliding popup: mode 1 slides in (step*fade -> 0), mode 2 slides out, else 0 */
	public static int PopupMoveTick(int step, int fadeTicks, int tick, int mode) {
		// tick is first clamped to the range 0..fadeTicks. Example: step 40, fadeTicks 5 and tick
		// 2 give 120 in mode 1 and 80 in mode 2; at tick 5, mode 1 reaches 0 and mode 2 reaches
		// 200.
		if (tick > fadeTicks) tick = fadeTicks;
		if (tick < 0) tick = 0;
		return mode == 1 ? step * (fadeTicks - tick) : mode == 2 ? step * tick : 0;
	}

	public static String ConvertNumberDotString(long v) {
		// Locale.US fixes comma grouping whatever the device locale, so 1234567 becomes 1,234,567.
		return String.format(Locale.US, "%,d", v);
	}

	/** remaining time "h:mm:ss" (with days "d h:mm:ss") */
	public static String GetStringDatesAll(long ms, int a, int b) {
		// A negative time shows as 0:00:00. Example: 90061000 ms is 90061 s, which is 1 day, 1
		// hour, 1 minute and 1 second, giving "1d 1:01:01".
		long s = Math.max(0, ms / 1000);
		long d = s / 86400, h = s / 3600 % 24, m = s / 60 % 60;
		s %= 60;
		return d > 0 ? String.format(Locale.US, "%dd %d:%02d:%02d", d, h, m, s) : String.format(Locale.US, "%d:%02d:%02d", h, m, s);
	}

	/** the background that Graph.CopyImageFrameBuffer draws: 1 game, 2 main menu / result, 5 theme select */
	public static void MakeBackImage(int kind, int a, int b) {
		int top, bottom;
		// Kind 1 follows the current theme, kind 5 has its own pair of colours, and any other kind
		// gets the default pair. The upper colour fills down to lcd_ch and the lower colour fills
		// the rest.
		if (kind == 1) {
			boolean aqua = themaManager.GetCurThema() == 2;
			top = aqua ? 0xFF1E5C8C : 0xFF7CC4E8;
			bottom = aqua ? 0xFF0B2E4F : 0xFF7BB55A;
		} else if (kind == 5) {
			top = 0xFF3D6F9E;
			bottom = 0xFF25496D;
		} else {
			top = 0xFF8FCBE6;
			bottom = 0xFFE6D3A3;
		}
		// Drawn between BeginOffscreen and EndOffscreen, so the result goes into Graph's offscreen
		// buffer rather than straight to the screen.
		Graph.BeginOffscreen();
		Graph.SetColor(top);
		Graph.FillRect(0, 0, Graph.lcd_w, Graph.lcd_ch, 0, 0);
		Graph.SetColor(bottom);
		Graph.FillRect(0, Graph.lcd_ch, Graph.lcd_w, Graph.lcd_h - Graph.lcd_ch, 0, 0);
		Graph.EndOffscreen();
	}

	public static void TempImageFree(int i) {
		cons.SAFE_DELETE_IMAGE(imgTemp[i]);
		// Nulling the slot means a later TempImageFreeAll does not pass the old image again.
		imgTemp[i] = null;
	}

	public static void TempImageFreeAll() {
		for (int i = 0; i < imgTemp.length; i++)
			TempImageFree(i);
	}

	// 효과: {kind, x, y, p1, p2, p3, tick}. 0 화면 페이드(p2 색), 8 점수, 10/11/12 빛 번짐
	static final ArrayList<int[]> effects = new ArrayList<int[]>();
	static final ArrayList<String> notices = new ArrayList<String>();
	static final ArrayList<int[]> noticeTick = new ArrayList<int[]>();

	public static void AddEffectList(int kind, int x, int y, int p1, int p2, int p3) {
		// The tick starts at 0, and Frame raises it once per frame until the entry expires.
		effects.add(new int[] { kind, x, y, p1, p2, p3, 0 });
	}

	public static void AddNoticeString(String s, int kind) {
		notices.add(s);
		// The second value stores the kind, but DrawNotices draws every kind the same way.
		noticeTick.add(new int[] { 0, kind });
	}

	static void DrawEffects() {
		for (int[] e : effects) {
			int t = e[6];
			switch (e[0]) {
			case 0:
				// Fade alpha drops by 25 per frame, from 230 at tick 1 down to 5 at tick 10, the
				// last tick drawn.
				PixelOp.set(gPixelOp_3, 1, 255 - t * 25, e[4]);
				Graph.FillRect_Ex(0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, gPixelOp_3);
				break;
			case 8:
				PixelOp.set(gPixelOp_3, 1, 255 - t * 12, 0);
				// The number rises 3 px and loses 12 alpha per frame, so by tick 16 it is 48 px up
				// at alpha 63.
				Graph.DrawNum_Ex(imgNumber_Aura, e[1], e[2] - t * 3, 0, e[3], 1, 1, 100, 100, e[4], false, 0, gPixelOp_3);
				break;
			default:
				// Scale grows from 60% by 5 points per frame, reaching 140% at tick 16. Kind 10
				// with a positive p2 uses p2 as its base percent, so 200 gives 280% at tick 16.
				int sc = (e[0] == 10 && e[4] > 0 ? e[4] : 100) * (60 + t * 5) / 100;
				PixelOp.set(gPixelOp_3, 1, 255 - t * 15, 0);
				Graph.DrawImageScale(imgEffSpot, e[1], e[2], 0, 0, 0, sc, sc, 1, 1, 0, 0, gPixelOp_3);
				break;
			}
		}
	}

	static void DrawNotices() {
		for (int i = 0; i < notices.size(); i++) {
			// Each notice sits in its own 60 px band, 70 px below the one before, starting at y
			// 260.
			int y = 260 + i * 70;
			PixelOp.set(gPixelOp_3, 1, 170, 0xFF000000L);
			Graph.FillRect_Ex(0, y, Graph.lcd_w, 60, 0, 1, 0, gPixelOp_3);
			DrawOutlineString(Graph.lcd_cw, y, 1, 1, -1L, 0xFF000000L, notices.get(i), 2);
		}
	}

	public static void MakeAnimalSnd(int kind) {
		// Kinds 0 to 6 map to effects 43 to 49; any other kind plays nothing.
		if (kind >= 0 && kind < 7) Sound.SetEf(43 + kind, 3);		// voc_animal_pig.. 순서
	}

	public static void MakeCoinSplatterSnd() {
		// Picks between the effects numbered from 36 using ClbUtil.Rand(2).
		Sound.SetEf(36 + ClbUtil.Rand(2), 3);
	}

	//================================================================================
	// 그리기 보조 (이미지 하나 또는 채운 사각형 + 글자)
	//================================================================================
	public static void DrawOutlineString(int x, int y, int ax, int ay, long col, long outline, String s, int font) {
		DrawOutlineString(x, y, ax, ay, col, outline, s, font, 2);
	}

	public static void DrawOutlineString(int x, int y, int ax, int ay, long col, long outline, String s, int font, int style) {
		ClbTextData.SetFont(font);
		// An outline of 0 draws plain text; a style of 0 or less falls back to 2.
		if ((int) outline != 0) ClbTextData.BeginOutlineText((int) col, (int) outline, style > 0 ? style : 2);
		Graph.SetColor((int) col);
		Graph.DRAWSTRING(x, y, ax, ay, s);
		ClbTextData.EndOutlineText();
		// The font is set back to 2 afterwards, so callers that never set a font draw in font 2.
		ClbTextData.SetFont(2);
	}

	public static void DrawShadowString(int x, int y, int ax, int ay, long col, long shadow, String s) {
		// A shadow of 0 means half-transparent black. The shadow is drawn 2 px right and down
		// first, so the text is drawn over it.
		Graph.SetColor((int) shadow == 0 ? 0x80000000 : (int) shadow);
		Graph.DRAWSTRING(x + 2, y + 2, ax, ay, s);
		Graph.SetColor((int) col);
		Graph.DRAWSTRING(x, y, ax, ay, s);
	}

	public static void DrawLargyShadowString(int x, int y, int ax, int ay, long col, long shadow, String s) {
		// Draws exactly as DrawShadowString does.
		DrawShadowString(x, y, ax, ay, col, shadow, s);
	}

	public static void DrawTitleBandString(int x, int y, int kind, String s) {
		Graph.DrawImage(imgTitleBand, x, y, 0, kind, 0, 1, 1, 0, null);
		// kind picks the band's sub-image; the text uses the shared band colours.
		DrawOutlineString(x, y, 1, 1, color_titleBand_txt, color_titleBand_outline, s, 2);
	}

	static boolean Pressed(int key, int param, int curParam) {
		// A button counts as pressed only while move_tick is still counting up and both the key
		// and the param match.
		return move_tick < 0 && moveValue == key && param == curParam;
	}

	public static void DrawBtnString(int x, int y, myImage img, PixelOp op, int f1, int f2, String s, int key, int param, int a, int b) {
		// Defaults are white text with a black outline, font 2 and style 2.
		DrawBtnString(x, y, img, op, f1, f2, s, key, param, a, b, -1L, 0xFF000000L, 2, 2);
	}

	/** buttons themselves are registered by the callers' TouchSetting; key/param only pick the pressed look */
	public static void DrawBtnString(int x, int y, myImage img, PixelOp op, int f1, int f2, String s, int key, int param, int a, int b,
			long col, long outline, int font, int style) {
		// Draws at 90% while this key and param are the pressed ones; a key of 0 or less never
		// looks pressed.
		int sc = key > 0 && move_tick < 0 && moveValue == key && moveParam == param ? 90 : 100;
		Graph.DrawImageScale(img, x, y, f1, f2, 0, sc, sc, 1, 1, 0, 0, op);
		DrawOutlineString(x, y, 1, 1, col, outline, s, font, style);
	}

	public static void DrawImageScaleByMoveTick(myImage img, int x, int y, int f1, int f2, int f3, int ax, int ay, int flip, PixelOp op,
			int key, int param, int curParam, int amount) {
		// amount is the shrink in percentage points, 10 when it is not positive; for example,
		// amount 15 draws at 85%.
		int sc = Pressed(key, param, curParam) ? 100 - (amount > 0 ? amount : 10) : 100;
		Graph.DrawImageScale(img, x, y, f1, f2, f3, sc, sc, ax, ay, flip, 0, op);
	}

	public static void DrawImageScaleByMoveTick(myImage img, int x, int y, int f1, int f2, int f3, int ax, int ay, int flip, PixelOp op,
			int key, int param, int curParam, int canvasId, int amount) {
		// Replaces key with -1 when canvasId is not the top canvas, so a press meant for the top
		// screen does not shrink images on a screen underneath.
		if (getActiveCanvasId() != canvasId) key = -1;
		DrawImageScaleByMoveTick(img, x, y, f1, f2, f3, ax, ay, flip, op, key, param, curParam, amount);
	}

	/** btnType 10: yes (key 16) / no (17) under the box; 0: none. title != null is drawn in the box. */
	public static void DrawPopupWarn(int x, int y, int w, int h, int ax, int ay, int btnType, int titleKind, int alpha, String title) {
		// The anchors turn x and y into a top-left corner, which is read back from cons.wrapInt_x
		// and cons.wrapInt_y.
		Graph.MoveAnchor_x(x, w, ax);
		Graph.MoveAnchor_y(y, h, ay);
		int l = cons.wrapInt_x, t = cons.wrapInt_y;
		PixelOp.set(gPixelOp_3, 1, alpha, 0xFF4A2E14L);
		// A translucent frame, 8 px wide on each side, sits behind the solid box.
		Graph.FillRect_Ex(l - 8, t - 8, w + 16, h + 16, 0, 0, 0, gPixelOp_3);
		Graph.SetColor(0xFFF4E6C4);
		Graph.FillRect(l, t, w, h, 0, 0);
		if (title != null) {
			Graph.SetColor(-12770294);
			ClbTextData.DrawDirectWraping(title, l + w / 2, t + h / 2, w - 60, h, cons.TEXT_GAP_NORMAL, 1, 1, -1, 2, 1);
		}
		if (btnType == 10) {
			// Both buttons sit 70 px below the box's bottom edge, 150 px either side of its
			// centre.
			int by = t + h + 70;
			DrawBtnString(l + w / 2 - 150, by, imgBtnComm, null, 0, 0, LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_OK], 16, 0, 0, 0);
			DrawBtnString(l + w / 2 + 150, by, imgBtnComm, null, 0, 0, LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CANCEL], 17, 0, 0, 0);
		}
	}

	/** the top bar: dia, coin, ticket (anim) or key (aqua), each with its "+" */
	public static void DrawButtonPlus(int x, int yOffset) {
		// The third value follows the theme, matching PayTab for the same cell.
		long[] v = { CharacterManager.defaultHeroData.GetDiaCnt(), CharacterManager.defaultHeroData.GetCoinCnt(),
				themaManager.GetCurThema() == 2 ? themaManager.themaAqua.GetKeyCnt() : CharacterManager.defaultHeroData.GetTicketCnt() };
		for (int i = 0; i < 3; i++) {
			int cx = x + PAY_X[i], cy = PAY_Y + yOffset;
			PixelOp.set(gPixelOp_3, 1, 150, 0xFF000000L);
			Graph.FillRect_Ex(cx, cy, 200, 56, 1, 1, 0, gPixelOp_3);
			// The key icon is used when cell 2 is the key tab; otherwise the cell index itself is
			// passed as the icon kind.
			DrawCompensationIcon(cx - 70, cy, PayTab(i) == SkillBox.CASH_TAP_KEY ? M_Compensation.COMPENSATION_KEY : i, 0, 0);
			Graph.DrawNum(imgNumber_Money, cx + 40, cy, 0, v[i], 2, 1, -2, false);
			// Only the cell whose tab equals moveParam shrinks, to 85%, so the press set by
			// CheckTouchMenuPay shows on the tapped cell alone.
			int sc = Pressed(KEY_MENU_PAY, PayTab(i), moveParam) ? 85 : 100;
			Graph.DrawImageScale(imgBtnShopPlus, cx + 75, cy, 0, 0, 0, sc, sc, 1, 1, 0, 0, null);
		}
	}

	public static void DrawWoodCommonPopup(int x, int y, int h, int ax, int ay, int kind) {
		// 나무 판: 흰 글자가 읽히는 어두운 색
		Graph.SetColor(0xFF4A2E14);
		// The outer board is 16 px wider and 16 px taller than the 680 by h panel. Shifting its y
		// by ay keeps an 8 px rim above and below the panel for each vertical anchor.
		Graph.FillRect(x, y + (ay == 2 ? 8 : ay == 1 ? 0 : -8), 696, h + 16, ax, ay);
		Graph.SetColor(kind == 2 ? 0xFF6B4526 : 0xFF7A5230);
		Graph.FillRect(x, y, 680, h, ax, ay);
	}

	public static void DrawWoodCommonListBar(int x, int y, int w, int ax, int ay, myImage img) {
		DrawWoodCommonListBar(x, y, w, ax, ay, img, null);
	}

	public static void DrawWoodCommonListBar(int x, int y, int w, int ax, int ay, myImage img, PixelOp op) {
		int h = myImage.getHeight_Image(img, 0);
		// When the image reports no height, 40 px is used.
		Graph.DrawImagePart(img, x, y, w, h > 0 ? h : 40, 0, 0, 0, 0, 0, ax, ay, 0, op);
	}

	public static void DrawTitleWindow(int x, int y, int w, int h, int ax, int ay, int a, int b, int c, myImage img, PixelOp op) {
		Graph.SetColor(0xFFE9D2A4);
		Graph.FillRect(x, y, w, h, ax, ay);
		Graph.DrawImage(img, x, y, 0, 0, 0, ax, ay, 0, op);
	}

	public static void DrawRoundTextRectHorz(int x, int y, int w, int ax, int ay, int kind, PixelOp op) {
		PixelOp.set(gPixelOp_3, 1, 160, 0xFF000000L);
		// A caller's PixelOp is used as given; without one, a black fill at alpha 160 is used.
		Graph.FillRect_Ex(x, y, w, 56, ax, ay, 0, op != null ? op : gPixelOp_3);
	}

	/** dir 3 right, 4 left */
	public static void DrawMoveArrow(int dir, int x, int y, int kind) {
		// The offset steps once every 2 frames through 0 to 7 px, a 16-frame cycle. Right arrows
		// move right and are drawn flipped.
		int dx = (tick >> 1) % 8;
		Graph.DrawImage(imgArrowHorz, dir == 3 ? x + dx : x - dx, y, 0, kind, 0, 1, 1, dir == 3 ? 1 : 0, null);
	}

	public static void DrawNumberDotSplit(long v, int x, int y, int ax, int ay, int mask, int gap, myImage img, int dotFrame) {
		DrawNumberDotSplit(v, x, y, ax, ay, mask, gap, img, dotFrame, 100, 100, null);
	}

	/** the number with a dot glyph (frame dotFrame) every three digits */
	public static void DrawNumberDotSplit(long v, int x, int y, int ax, int ay, int mask, int gap, myImage img, int dotFrame, int sx, int sy, PixelOp op) {
		// Only the magnitude is drawn. Example 1234567: 7 digits plus 2 dots make 9 cells, dots go
		// before digits 1 and 4 counting from 0, and with ax 1 drawing starts 4.5 cells left of x.
		String d = Long.toString(Math.abs(v));
		int cw = myImage.getWidth_Image(img, 0) * sx / 100 + gap;
		int n = d.length() + (d.length() - 1) / 3;
		int px = x - (ax == 1 ? n * cw / 2 : ax == 2 ? n * cw : 0);
		for (int i = 0; i < d.length(); i++) {
			if (i > 0 && (d.length() - i) % 3 == 0) {
				Graph.DrawImageScale(img, px, y, dotFrame, 0, 0, sx, sy, 0, ay, 0, 0, op);
				px += cw;
			}
			Graph.DrawImageScale(img, px, y, d.charAt(i) - '0', 0, 0, sx, sy, 0, ay, 0, 0, op);
			px += cw;
		}
	}

	/** number followed by the unit glyph f1 (f2 for a second unit when the value reaches 10000) */
	public static void DrawNumberSplitUnit(int x, int y, long v, int ax, int ay, int gap, myImage img, int f1, int f2, PixelOp op) {
		// The width is the number plus one glyph for the unit, which is drawn at the right end; ax
		// 1 and 2 centre or right-align that whole width.
		int w = Graph.GetNumberWidth(img, v, gap, false) + myImage.getWidth_Image(img, 0);
		int l = x - (ax == 1 ? w / 2 : ax == 2 ? w : 0);
		Graph.DrawNum_Ex(img, l, y, 0, v, 0, ay, 100, 100, gap, false, 0, op);
		Graph.DrawImage(img, l + w - myImage.getWidth_Image(img, 0), y, f1, 0, 0, 0, ay, 0, op);
	}

	/** price: whole numbers for KRW/yen, two decimals otherwise */
	public static void DrawCashMoney(float money, int x, int y, int ax, int ay, int gap, int a, int dotFrame, myImage img) {
		// Language 1 prints a dollar string with two decimals, so 4.99 shows as $4.99. Other
		// languages drop the fraction and draw digit glyphs with dot glyphs, so 1200.5 shows as
		// 1,200.
		if (language == 1) {
			Graph.SetColor(-1);
			Graph.DRAWSTRING(x, y, ax, ay, String.format(Locale.US, "$%.2f", money));
		} else {
			DrawNumberDotSplit((long) money, x, y, ax, ay, 0xffff, gap, img, dotFrame);
		}
	}

	public static void DrawCompensationIcon(int x, int y, int kind, int param, int value) {
		// Defaults place the count 30 px below the icon, drawn with imgNumber_chip_middle.
		DrawCompensationIcon(x, y, kind, param, value, 0, 30, 1, 1, -2, imgNumber_chip_middle, null);
	}

	public static void DrawCompensationIcon(int x, int y, int kind, int param, int value, int nx, int ny, int ax, int ay, int gap, myImage numImg) {
		DrawCompensationIcon(x, y, kind, param, value, nx, ny, ax, ay, gap, numImg, null);
	}

	/** icon (sub-image = M_Compensation kind) and, when value != 0, its count at (x+nx, y+ny) */
	public static void DrawCompensationIcon(int x, int y, int kind, int param, int value, int nx, int ny, int ax, int ay, int gap, myImage numImg, PixelOp op) {
		Graph.DrawImage(imgIconShopMiddle, x, y, 0, kind, 0, 1, 1, 0, op);
		// A value of 0 draws the icon alone.
		if (value != 0) Graph.DrawNum_Ex(numImg, x + nx, y + ny, 0, value, ax, ay, 100, 100, gap, false, 0, op);
	}

	public static void DrawCompensationMiddleIcon(int x, int y, int kind, int param, int value, int nx, int ny, int ax, int ay, int gap, myImage numImg) {
		// Draws the same icon at 80% scale.
		Graph.DrawImageScale(imgIconShopMiddle, x, y, 0, kind, 0, 80, 80, 1, 1, 0, 0, null);
		if (value != 0) Graph.DrawNum(numImg, x + nx, y + ny, 0, value, ax, ay, gap, false);
	}

	/** frame image, then the gauge image cut to cur/max of its width */
	public static void DrawGageAndFrame(int x, int y, myImage frameImg, int frameF, myImage gageImg, int gageF, int gx, int gy, int max, int cur, PixelOp op) {
		Graph.DrawImage(frameImg, x, y, frameF, 0, 0, 0, 0, 0, op);
		int w = myImage.getWidth_Image(gageImg, 0);
		// If max or cur is not positive, only the frame is drawn, which also avoids dividing by
		// zero. A cur above max fills the whole width. Example: width 300, max 200 and cur 50 draw
		// 75 px.
		if (max > 0 && cur > 0)
			Graph.DrawImagePart(gageImg, x - gx, y - gy, w * Math.min(cur, max) / max, myImage.getHeight_Image(gageImg, 0), 0, 0, gageF, 0, 0, 0, 0, 0, op);
	}

	/** count stars of frame `frame`, gap px apart, scaled % */
	public static void DrawIconStars(int x, int y, int ax, int ay, int scale, int gap, int count, int frame, myImage img) {
		int cw = myImage.getWidth_Image(img, 0) * scale / 100 + gap;
		// Example: a 40 px image at scale 100 with gap 4 gives 44 px per star, so 3 stars span 128
		// px and ax 1 starts 64 px left of x.
		int l = x - (ax == 1 ? (count * cw - gap) / 2 : ax == 2 ? count * cw - gap : 0);
		for (int i = 0; i < count; i++)
			Graph.DrawImageScale(img, l + i * cw, y, frame, 0, 0, scale, scale, 0, ay, 0, 0, null);
	}
}
