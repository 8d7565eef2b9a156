/*
 * Drives the Aqua theme's scrolling stage map. It lays out stage buttons, streamed background
 * strips, clouds and animated decorative objects along one tall vertical map, and turns taps and
 * key presses into stage launches or screen changes. Initialize reads the time of the last message
 * save; init rebuilds every MAP_OBJ from mapObjInfo, may attach speech messages through
 * PrepareMapObj, picks the starting scroll and calls Load for the fixed images. Each frame, Update
 * clamps the drag scroll, streams map strips through LoadFieldMap and ticks every object's state
 * machine, and Paint then draws everything from the same scroll value. The scroll lives in the
 * shared TouchScreen drag area, while store_list_pos_y can pin it across screen switches.
 */
package com.ellator.game.animpicpuzz.canvas.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.AquaData;
import com.ellator.game.animpicpuzz.data.ThemaManager;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.game.puzzle.GameMain;
import com.ellator.game.animpicpuzz.lib.AniContainer;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbMath;
import com.ellator.game.animpicpuzz.lib.ClbRms;
import com.ellator.game.animpicpuzz.lib.ClbTextData;
import com.ellator.game.animpicpuzz.lib.ClbThreadSystem;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.KeyAniManager;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;
import com.ellator.game.animpicpuzz.lib.stVector2;

/**
 * Map coordinates put x relative to the screen centre and y growing upward from the map bottom.
 * Touch code turns a screen y into a map y as lcd_h - y plus the drag scroll, and drawing places a
 * map y at listTop minus that y. That is why the stage, object and cloud tables list y values that
 * rise as the map is climbed.
 */
public class View_MainMenuManager_Aqua {
    /**
     * Object type ids. Each one selects a row of mapObjRangeInfo, a row of motion_endKey and an
     * entry of aniMapObj, so this order must match those tables.
     */
    static public final int MAP_FISH_1 = 0;
    static public final int MAP_FISH_2 = 1;
    static public final int MAP_FISH_3 = 2;
    static public final int MAP_FISH_4 = 3;
    static public final int MAP_CHAR_1 = 4;
    static public final int MAP_CHAR_2 = 5;
    static public final int MAP_CHAR_3 = 6;
    static public final int MAP_CHAR_4 = 7;
    static public final int MAP_CHAR_5 = 8;
    static public final int MAP_CHAR_6 = 9;
    static public final int MAP_BOART = 10;
    static public final int MAP_FISHING = 11;
    static public final int MAP_FISHING_BACK = 12;
    static public final int MAP_PIRATE_1 = 13;
    static public final int MAP_PIRATE_2 = 14;
    static public final int MAP_WOOD_DOCK = 15;
    static public final int MAP_BOSS = 16;
    /**
     * Number of object types. It sizes aniMapObj and bounds the animation load and free loops, one
     * container per type.
     */
    static public final int MAP_OBJ_MAXNUM = 17;

    /**
     * Number of slots in imgMap; every value in fieldMapIndex must stay below this.
     */
    static public final int MAP_IMG_MAXNUM = 39;
    /**
     * Height in map units of one background strip. It is also the base of the arrow scroll step
     * (MAP_PART_HEIGHT - 100 = 900) and of the reachable limit above the current stage.
     */
    static public final int MAP_PART_HEIGHT = 1000;
    /**
     * Facing of a map object. DrawMapObject passes 0 for OBJ_RIGHT and 1 otherwise to the
     * animation painter, and fish drift and pop-in offsets take their x sign from it.
     */
    static public final int OBJ_RIGHT = 0;
    static public final int OBJ_LEFT = 1;

    /**
     * Bottom bar slots. TouchSetting gives bottom button i the last argument i, and InputKey
     * switches on TouchScreen.paramStore against these values.
     */
    static public final int ITEM_MAINBOTTOM_WORKS = 0;
    static public final int ITEM_MAINBOTTOM_MESSAGE = 1;
    static public final int ITEM_MAINBOTTOM_OPTION = 2;
    static public final int ITEM_MAINBOTTOM_SLOT = 3;
    static public final int ITEM_MAINBOTTOM_FREE = 4;
    static public final int ITEM_MAINBOTTOM_MAXNUM = 5;

    static public String[] mapMent;

    /**
     * How many consecutive strings each message type owns in LanguageGlobal.STR_SRC_MAP_MENT, in
     * MENT_TYPE order. GetCntMapMentTypeStack sums the counts before a type to find its first
     * string, so the ten entries cover 54 strings.
     */
    static public int[] mentTypeCnt = {6, 5, 5, 4, 5, 6, 6, 12, 2, 3};
    static public final int MENT_TYPE_TIME_AM = 0;
    static public final int MENT_TYPE_TIME_PM = 1;
    static public final int MENT_TYPE_CON_12_OVER = 2;
    static public final int MENT_TYPE_CON_24_OVER = 3;
    static public final int MENT_TYPE_CON_48_OVER = 4;
    static public final int MENT_TYPE_PLAY_3STAR = 5;
    static public final int MENT_TYPE_PLAY_RANK_TOP = 6;
    static public final int MENT_TYPE_ETC = 7;
    static public final int MENT_TYPE_REWARD_BEFORE = 8;
    static public final int MENT_TYPE_REWARD_AFTER = 9;
    static public final int MENT_TYPE_MAX = 10;

    /**
     * Coins sent flying to the coin counter when a reward message is tapped.
     */
    static public final int GIFT_COIN_CNT = 100;
    /**
     * Minimum gap between map rewards: 1000 * 60 * 60 ms, one hour. PrepareMapObj compares it
     * against the stored reward time.
     */
    static public final int GIFT_NEXT_TIME = 1000 * 60 * 60;

    /**
     * Four ints per object type: hit-box width, hit-box height, x offset and y offset.
     * CheckClickMapObj reads them at type << 2 and builds the box at posX plus the third entry and
     * posY minus the fourth. DrawMapObject uses the height entry to lift the speech balloon; for
     * MAP_FISH_1 that gives -80 - 35 = -115.
     */
    static public int[] mapObjRangeInfo = {
            100, 80, -45, -80,
            80, 55, -42, -55,
            140, 130, -72, -130,
            120, 120, -54, -120,
            60, 85, -30, -85,
            58, 90, -29, -90,
            40, 40, -21, -40,
            78, 108, -39, -108,
            58, 65, -29, -68,
            86, 95, -47, -96,
            215, 150, -72, -115,
            140, 100, -86, -84,
            106, 92, -61, -81,
            217, 174, -107, -170,
            218, 288, -108, -336,
            200, 135, 46, -165,
            150, 205, -60, -275,
    };


    /**
     * Boss marker for each stage within a block of 20, read as stageSection[i % 20] for stages
     * below 320. A value of 2 draws the submarine button, 1 the crab, 0 the octopus and -1 a
     * numbered button. Stage index 24 gives 24 % 20 = 4, so it shows the submarine.
     */
    static public int[] stageSection = {
            -1, -1, -1, -1, 2,
            -1, -1, -1, -1, 1,
            -1, -1, -1, -1, 2,
            -1, -1, -1, -1, 0
    };

    /**
     * Four ints per map object, read by init at i << 2: type, x relative to the screen centre, map
     * y and facing. DrawMapObject walks this table from the end and stops early, so entries need
     * rising map y, allowing for its 400-unit margin.
     */
    static public int[] mapObjInfo = {
            5, 170, 120, OBJ_LEFT,
            11, 180, 365, OBJ_LEFT,
            2, 120, 1430, OBJ_LEFT,
            10, 210, 2220, OBJ_LEFT,
            14, -220, 2880, OBJ_RIGHT,
            3, 225, 3240, OBJ_LEFT,
            2, -185, 3680, OBJ_RIGHT,
            1, 200, 4385, OBJ_LEFT,
            7, -140, 5500, OBJ_RIGHT,
            6, -220, 5580, OBJ_RIGHT,
            4, -270, 5595, OBJ_RIGHT,
            15, -310, 5430, OBJ_RIGHT,
            1, 160, 6050, OBJ_LEFT,
            1, -190, 6150, OBJ_RIGHT,
            11, 220, 6440, OBJ_LEFT,
            0, -220, 6690, OBJ_RIGHT,
            2, 190, 7270, OBJ_LEFT,
            0, -300, 7390, OBJ_RIGHT,
            7, 200, 7690, OBJ_LEFT,
            3, 280, 8090, OBJ_LEFT,
            1, 200, 8390, OBJ_LEFT,
            0, 270, 9020, OBJ_LEFT,
            2, -250, 9320, OBJ_RIGHT,
            1, -260, 9810, OBJ_RIGHT,
            11, 260, 9820, OBJ_LEFT,
            14, 230, 10050, OBJ_LEFT,
            2, -200, 10520, OBJ_RIGHT,
            1, 240, 11310, OBJ_LEFT,
            0, 310, 11760, OBJ_LEFT,
            6, -210, 11960, OBJ_RIGHT,
            4, 220, 12560, OBJ_RIGHT,
            5, 300, 12520, OBJ_LEFT,
            7, -260, 12670, OBJ_LEFT,
            15, 405, 12670, OBJ_LEFT,
            2, -250, 13520, OBJ_RIGHT,
            1, -200, 14000, OBJ_RIGHT,
            11, 250, 14620, OBJ_LEFT,
            6, 310, 14990, OBJ_LEFT,
            15, -310, 15610, OBJ_RIGHT,
            1, -170, 15830, OBJ_RIGHT,
            1, 240, 16220, OBJ_LEFT,
            10, -250, 16890, OBJ_RIGHT,
            3, 200, 17460, OBJ_LEFT,
            2, 250, 18270, OBJ_LEFT,
            0, -290, 19520, OBJ_RIGHT,
            11, 260, 20050, OBJ_LEFT,
            1, -260, 20700, OBJ_RIGHT,
            14, -230, 20910, OBJ_RIGHT,
            1, 280, 21940, OBJ_LEFT,
            7, -140, 22170, OBJ_LEFT,
            6, -190, 22830, OBJ_RIGHT,
            0, 230, 23480, OBJ_LEFT,
            1, -270, 23700, OBJ_RIGHT,
            6, -320, 24140, OBJ_RIGHT,
            3, 300, 24830, OBJ_LEFT,
            14, -240, 26000, OBJ_RIGHT,
            2, -270, 26640, OBJ_RIGHT,
            1, -200, 27090, OBJ_RIGHT,
            6, 320, 28090, OBJ_LEFT,
            4, 310, 28160, OBJ_LEFT,
            1, -220, 29410, OBJ_RIGHT,
            11, 280, 29830, OBJ_LEFT,
            5, 280, 30170, OBJ_LEFT,
            7, -250, 31030, OBJ_RIGHT,
            1, 260, 31400, OBJ_LEFT,
            6, 280, 32110, OBJ_LEFT,
            7, 290, 32950, OBJ_LEFT,
            0, -220, 33810, OBJ_RIGHT,
            14, -240, 34040, OBJ_RIGHT,
            2, -260, 34920, OBJ_RIGHT,
            10, 210, 35210, OBJ_LEFT,
            14, -220, 35870, OBJ_RIGHT,
            3, 225, 36230, OBJ_LEFT,
            2, -185, 36670, OBJ_RIGHT,
            1, 200, 37375, OBJ_LEFT,
            7, -140, 38490, OBJ_RIGHT,
            6, -220, 38570, OBJ_RIGHT,
            4, -270, 38585, OBJ_RIGHT,
            15, -310, 38420, OBJ_RIGHT,
            1, 160, 39040, OBJ_LEFT,
            1, -190, 39140, OBJ_RIGHT,
            11, 220, 39430, OBJ_LEFT,
            0, -220, 39680, OBJ_RIGHT,
            2, 190, 40260, OBJ_LEFT,
            0, -300, 40380, OBJ_RIGHT,
            7, 200, 40680, OBJ_LEFT,
            3, 280, 41080, OBJ_LEFT,
            1, 200, 41380, OBJ_LEFT,
            0, 270, 42010, OBJ_LEFT,
            2, -250, 42310, OBJ_RIGHT,
            1, -260, 42800, OBJ_RIGHT,
            11, 260, 42810, OBJ_LEFT,
            14, 230, 43040, OBJ_LEFT,
            2, -200, 43510, OBJ_RIGHT,
            1, 240, 44300, OBJ_LEFT,
            0, 310, 44750, OBJ_LEFT,
            6, -210, 44950, OBJ_RIGHT,
            4, 220, 45550, OBJ_RIGHT,
            5, 300, 45510, OBJ_LEFT,
            7, -260, 45660, OBJ_LEFT,
            15, 405, 45660, OBJ_LEFT,
            2, -250, 46510, OBJ_RIGHT,
            1, -200, 46990, OBJ_RIGHT,
            11, 250, 47610, OBJ_LEFT,
            6, 310, 47980, OBJ_LEFT,
            15, -310, 48600, OBJ_RIGHT,
            1, -170, 48820, OBJ_RIGHT,
            1, 240, 49210, OBJ_LEFT,
            10, -250, 49880, OBJ_RIGHT,
            3, 200, 50450, OBJ_LEFT,
            2, 250, 51260, OBJ_LEFT,
            0, -290, 52510, OBJ_RIGHT,
            11, 260, 53040, OBJ_LEFT,
            1, -260, 53690, OBJ_RIGHT,
            14, -230, 53900, OBJ_RIGHT,
            1, 280, 54930, OBJ_LEFT,
            7, -140, 55160, OBJ_LEFT,
            6, -190, 55820, OBJ_RIGHT,
            0, 230, 56470, OBJ_LEFT,
            1, -270, 56690, OBJ_RIGHT,
            6, -320, 57130, OBJ_RIGHT,
            3, 300, 57820, OBJ_LEFT,
            14, -240, 58990, OBJ_RIGHT,
            2, -270, 59630, OBJ_RIGHT,
            1, -200, 60080, OBJ_RIGHT,
            6, 320, 61080, OBJ_LEFT,
            4, 310, 61150, OBJ_LEFT,
            1, -220, 62400, OBJ_RIGHT,
            11, 280, 62820, OBJ_LEFT,
            5, 280, 63160, OBJ_LEFT,
            7, -250, 64020, OBJ_RIGHT,
            1, 260, 64390, OBJ_LEFT,
            6, 280, 65100, OBJ_LEFT,
            7, 290, 65940, OBJ_LEFT,
            0, -220, 66800, OBJ_RIGHT,
            14, -240, 67030, OBJ_RIGHT,
            2, -260, 67910, OBJ_RIGHT,
            6, -290, 68340, OBJ_RIGHT,
            1, 190, 68720, OBJ_LEFT,
            7, 270, 68980, OBJ_LEFT,
            4, -290, 69620, OBJ_RIGHT,
            5, 300, 69590, OBJ_LEFT,
            13, -220, 69880, OBJ_RIGHT,
            16, 130, 71050, OBJ_RIGHT,
    };

    /**
     * Three ints per cloud: x offset from the screen centre, distance subtracted from the current
     * stage's screen offset, and image frame. Paint stops at the first cloud below the screen, so
     * rows must keep a non-increasing y.
     */
    static public int[] cloudPos = {
            -200, 2590, 1,
            180, 2580, 0,
            -360, 2500, 0,
            360, 2500, 1,
            0, 2480, 2,
            180, 2400, 1,
            -180, 2360, 0,
            150, 2300, 2,
            -190, 2220, 1,
            100, 2180, 3,
            320, 2120, 1,
            -130, 2060, 0,
            210, 1980, 1,
            -120, 1920, 3,
            -270, 1840, 3,
            80, 1810, 1,
            290, 1700, 3,
            -220, 1650, 0,
            230, 1570, 2,
            -310, 1500, 3,
            -30, 1410, 1,
            280, 1310, 2,
            -250, 1220, 0,
            -250, 1220, 0,
            180, 1120, 3,
            -130, 1000, 0,
    };

    /**
     * Image slot for each 1000-unit strip of the map, bottom strip first. Rows 0 to 34 use slots 0
     * to 34, and the remaining rows reuse slots 2 to 34 before adding 35 to 38, so one loaded
     * image can serve two rows 33 strips apart. LoadFieldMap fills slot n with
     * ClbLoader.CreateImage(4428 + n).
     */
    static public byte[] fieldMapIndex = {

            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10,
            11,
            12,
            13,
            14,
            15,
            16,
            17,
            18,
            19,
            20,
            21,
            22,
            23,
            24,
            25,
            26,
            27,
            28,
            29,
            30,
            31,
            32,
            33,
            34,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10,
            11,
            12,
            13,
            14,
            15,
            16,
            17,
            18,
            19,
            20,
            21,
            22,
            23,
            24,
            25,
            26,
            27,
            28,
            29,
            30,
            31,
            32,
            33,
            34,
            35,
            36,
            37,
            38,
    };

    /**
     * Two ints per stage: button x relative to the screen centre, and button map y. Paint and
     * CheckClickBtn read index i << 1. The current stage's y sets the starting scroll, the scroll
     * limits, and which objects get messages.
     */
    static public int[] stageBtnPos = {
            16, 293,
            -34, 466,
            8, 673,
            -76, 864,
            -45, 1109,
            -135, 1317,
            -80, 1499,
            93, 1645,
            271, 1743,
            198, 1932,
            15, 2048,
            -83, 2246,
            22, 2440,
            -26, 2624,
            105, 2785,
            200, 2918,
            178, 3126,
            26, 3271,
            -34, 3460,
            -15, 3720,
            28, 3940,
            115, 4133,
            -15, 4302,
            -90, 4495,
            45, 4660,
            102, 4857,
            19, 5060,
            -20, 5303,
            97, 5518,
            65, 5770,
            -32, 6005,
            17, 6264,
            -20, 6516,
            80, 6730,
            165, 6954,
            22, 7163,
            -89, 7386,
            -243, 7560,
            -203, 7827,
            -50, 8018,
            33, 8308,
            -50, 8517,
            30, 8736,
            127, 8945,
            75, 9167,
            -10, 9370,
            -105, 9595,
            -50, 9812,
            40, 10000,
            -60, 10178,
            -17, 10398,
            96, 10611,
            65, 10863,
            -36, 11102,
            -12, 11320,
            -53, 11562,
            34, 11770,
            162, 11924,
            153, 12129,
            -5, 12274,
            18, 12472,
            77, 12648,
            -20, 12805,
            -120, 12984,
            -32, 13179,
            28, 13400,
            -56, 13610,
            30, 13826,
            123, 14030,
            70, 14260,
            -15, 14470,
            -110, 14680,
            -50, 14905,
            40, 15096,
            -70, 15284,
            -17, 15480,
            95, 15700,
            67, 15946,
            -37, 16192,
            5, 16444,
            -24, 16688,
            70, 16908,
            165, 17130,
            20, 17346,
            -100, 17567,
            -245, 17737,
            -205, 18000,
            -55, 18198,
            32, 18483,
            -80, 18720,
            25, 18917,
            123, 19121,
            70, 19344,
            -10, 19558,
            -105, 19774,
            -50, 19990,
            40, 20180,
            -62, 20360,
            -15, 20570,
            98, 20782,
            65, 21032,
            -38, 21274,
            -15, 21495,
            -50, 21736,
            30, 21947,
            160, 22095,
            130, 22298,
            -5, 22452,
            15, 22642,
            80, 22818,
            -20, 22990,
            -120, 23155,
            -28, 23355,
            34, 23572,
            -55, 23786,
            27, 24010,
            125, 24209,
            70, 24436,
            -10, 24650,
            -108, 24858,
            -58, 25077,
            40, 25268,
            -65, 25446,
            -30, 25637,
            110, 25789,
            0, 25964,
            -35, 26190,
            24, 26410,
            -20, 26669,
            60, 26893,
            120, 27100,
            100, 27323,
            15, 27527,
            65, 27758,
            -20, 27968,
            75, 28160,
            -35, 28366,
            35, 28597,
            -78, 28800,
            -45, 29052,
            55, 29292,
            0, 29550,
            35, 29809,
            -60, 30013,
            -145, 30240,
            0, 30455,
            110, 30674,
            145, 30888,
            185, 31122,
            72, 31308,
            -14, 31592,
            -82, 31827,
            -15, 32020,
            -30, 32242,
            -50, 32456,
            25, 32655,
            -70, 32882,
            -60, 33100,
            -20, 33290,
            65, 33463,
            -10, 33660,
            105, 33865,
            75, 34115,
            -20, 34364,
            25, 34610,
            -10, 34865,
            15, 35048,
            -83, 35246,
            22, 35440,
            -26, 35624,
            105, 35785,
            200, 35918,
            178, 36126,
            26, 36271,
            -34, 36460,
            -15, 36720,
            28, 36940,
            115, 37133,
            -15, 37302,
            -90, 37495,
            45, 37660,
            102, 37857,
            19, 38060,
            -20, 38303,
            97, 38518,
            65, 38770,
            -32, 39005,
            17, 39264,
            -20, 39516,
            80, 39730,
            165, 39954,
            22, 40163,
            -89, 40386,
            -243, 40560,
            -203, 40827,
            -50, 41018,
            33, 41308,
            -50, 41517,
            30, 41736,
            127, 41945,
            75, 42167,
            -10, 42370,
            -105, 42595,
            -50, 42812,
            40, 43000,
            -60, 43178,
            -17, 43398,
            96, 43611,
            65, 43863,
            -36, 44102,
            -12, 44320,
            -53, 44562,
            34, 44770,
            162, 44924,
            153, 45129,
            -5, 45274,
            18, 45472,
            77, 45648,
            -20, 45805,
            -120, 45984,
            -32, 46179,
            28, 46400,
            -56, 46610,
            30, 46826,
            123, 47030,
            70, 47260,
            -15, 47470,
            -110, 47680,
            -50, 47905,
            40, 48096,
            -70, 48284,
            -17, 48480,
            95, 48700,
            67, 48946,
            -37, 49192,
            5, 49444,
            -24, 49688,
            70, 49908,
            165, 50130,
            20, 50346,
            -100, 50567,
            -245, 50737,
            -205, 51000,
            -55, 51198,
            32, 51483,
            -80, 51720,
            25, 51917,
            123, 52121,
            70, 52344,
            -10, 52558,
            -105, 52774,
            -50, 52990,
            40, 53180,
            -62, 53360,
            -15, 53570,
            98, 53782,
            65, 54032,
            -38, 54274,
            -15, 54495,
            -50, 54736,
            30, 54947,
            160, 55095,
            130, 55298,
            -5, 55452,
            15, 55642,
            80, 55818,
            -20, 55990,
            -120, 56155,
            -28, 56355,
            34, 56572,
            -55, 56786,
            27, 57010,
            125, 57209,
            70, 57436,
            -10, 57650,
            -108, 57858,
            -58, 58077,
            40, 58268,
            -65, 58446,
            -30, 58637,
            110, 58789,
            0, 58964,
            -35, 59190,
            24, 59410,
            -20, 59669,
            60, 59893,
            120, 60100,
            100, 60323,
            15, 60527,
            65, 60758,
            -20, 60968,
            75, 61160,
            -35, 61366,
            35, 61597,
            -78, 61800,
            -45, 62052,
            55, 62292,
            0, 62550,
            35, 62809,
            -60, 63013,
            -145, 63240,
            0, 63455,
            110, 63674,
            145, 63888,
            185, 64122,
            72, 64308,
            -14, 64592,
            -82, 64827,
            -15, 65020,
            -30, 65242,
            -50, 65456,
            25, 65655,
            -70, 65882,
            -60, 66100,
            -20, 66290,
            65, 66463,
            -10, 66660,
            105, 66865,
            75, 67115,
            -20, 67364,
            25, 67610,
            -10, 67865,
            135, 68058,
            170, 68300,
            30, 68513,
            -80, 68730,
            -240, 68910,
            -195, 69170,
            -35, 69396,
            40, 69655,
            95, 69914,
            -20, 70110,
            -150, 70310,
            -160, 70570,
            40, 70788,
            200, 70974,
            135, 71210,
    };

    /**
     * One decorative object on the map, with two independent state machines. state and motion
     * drive its animation, and the ment_* fields drive an optional speech balloon. Update must be
     * called once per frame; it advances the counters, runs ControlState, then ends finished
     * one-shot motions.
     */
    public class MAP_OBJ {
        /**
         * Object states. The same values are reused for ment_state, where CLICKED means fading in,
         * NORMAL means shown, DISAPPEAR means fading out and APPEAR means no message.
         */
        public static final int STATE_NORMAL = 0;
        public static final int STATE_CLICKED = 1;
        public static final int STATE_DISAPPEAR = 2;
        public static final int STATE_APPEAR = 3;

        /**
         * Motion ids double as the column in motion_endKey and as the animation wrap index set in
         * DrawMapObject.
         */
        public static final int MOTION_NORMAL = 0;
        public static final int MOTION_CLICK = 1;
        public static final int MOTION_DISAPPEAR = 2;
        public static final int MOTION_APPEAR = 3;
        public static final int MOTION_EX_1 = 4;
        public static final int MOTION_MAXNUM = 5;

        /**
         * One of the MAP_ type ids; it indexes motion_endKey, mapObjRangeInfo and aniMapObj.
         */
        public int type;
        /**
         * Base position from mapObjInfo; PosX and PosY add the nudge and the drift to it.
         */
        public int map_x;
        public int map_y;
        public int state;
        /**
         * Frames since the last ChangeState; ControlState's random timers test it.
         */
        public int tick;
        public int dir;
        public int motion;
        /**
         * Frames since the last ChangeMotion. It is used as the animation frame and compared with
         * motion_endKey.
         */
        public int motionTick;
        /**
         * Index into LanguageGlobal.STR_SRC_MAP_MENT, or -1 when no message is attached.
         */
        public int ment_index;
        public int ment_type;
        /**
         * Frames spent in the current ment_state. It may start negative to delay the balloon,
         * which DrawMapObject hides while it is below 0.
         */
        public int ment_tick;
        /**
         * Frames the fully shown message stays up before it starts fading out.
         */
        public int ment_tickmax;
        public int ment_state;
        /**
         * 1 while an attached reward message still holds its coins, -1 otherwise.
         */
        public int gift;

        /**
         * Pixel nudge added to the position. Fish pop in with it, and ControlState walks it back
         * to 0.
         */
        public int offset_x;
        public int offset_y;
        /**
         * Fixed-point step length per frame toward targetVec.
         */
        public int targetForce;
        /**
         * Drift goal in fixed-point units relative to the base position; an x of 0 means no goal
         * is set.
         */
        public stVector2 targetVec = new stVector2();
        /**
         * Current drift in fixed-point units. It moves toward targetVec each frame and is
         * converted with cons.UNFIX in PosX and PosY.
         */
        public stVector2 targetPos = new stVector2();

        /**
         * Taps on this object while no message is fully shown; ChangeMent resets it.
         */
        public int touchCnt;

        /**
         * Frame count at which each motion ends, with one row per type and one column per motion
         * id. Update only acts on the CLICK, APPEAR and EX_1 columns and skips a 0 entry, so
         * NORMAL (0 in every row) never ends. A fish click ends at frame 10.
         */
        public int[][] motion_endKey = {
                {0, 10, 4, 4, 18},
                {0, 10, 4, 4, 18},
                {0, 10, 4, 4, 18},
                {0, 10, 4, 4, 18},

                {0, 10, 4, 4, 18},
                {0, 10, 4, 4, 18},
                {0, 10, 4, 4, 18},
                {0, 10, 4, 4, 18},
                {0, 10, 4, 4, 18},
                {0, 10, 4, 4, 18},

                {0, 10, 4, 4, 30},
                {0, 10, 4, 4, 18},
                {0, 10, 4, 4, 18},

                {0, 10, 4, 4, 12},
                {0, 10, 4, 4, 10},

                {0, 10, 0, 0, 10},
                {0, 10, 4, 4, 25},

        };

        /**
         * Places the object at its table position and resets it to the normal state and motion,
         * with no nudge and no drift goal. Message fields are left as they are; initMent clears
         * them.
         */
        public void Init(int _type, int _x, int _y, int _dir) {
            type = _type;
            map_x = _x;
            map_y = _y;
            dir = _dir;

            state = STATE_NORMAL;
            tick = 0;

            ChangeMotion(MOTION_NORMAL);
            offset_y = offset_x = 0;
            targetVec.init();
        }

        /**
         * Advances the object by one frame: counters first, then behaviour in ControlState, then
         * the end of one-shot motions, then the balloon timeline.
         */
        public void Update() {
            tick++;
            motionTick++;
            ControlState();

            // Once a click, EX_1 or appear motion reaches its end frame, a follow-up is chosen.
            // For example, a fish clicked at motionTick 10 disappears on a 40% roll if it carries
            // a message. If it carries none, that roll changes nothing and the same test runs
            // again next frame.
            if (motion_endKey[type][motion] != 0 && motionTick >= motion_endKey[type][motion]
                    && (motion == MAP_OBJ.MOTION_CLICK || motion == MAP_OBJ.MOTION_EX_1
                    || motion == MAP_OBJ.MOTION_APPEAR)) {
                if (motion == MAP_OBJ.MOTION_CLICK && type >= MAP_FISH_1 && type <= MAP_FISH_4
                        && ClbUtil.Rand(100) < 40) {
                    if (ment_index >= 0) ChangeState(MAP_OBJ.STATE_DISAPPEAR);
                } else if (motion == MAP_OBJ.MOTION_CLICK && type >= MAP_CHAR_1 && type <= MAP_CHAR_6
                        && ClbUtil.Rand(100) < 40) {
                    // Characters get a 40% chance to chain into EX_1 after a click. EX_1 then ends
                    // through the same test and, failing the click checks, returns to normal.
                    ChangeMotion(MAP_OBJ.MOTION_EX_1);
                } else ChangeState(MAP_OBJ.STATE_NORMAL);
            }

            // Balloon timeline, with ment_tick counting frames in ment_state: fade in for 5
            // frames, stay for ment_tickmax frames, fade out for 5 frames, then the message is
            // removed.
            if (ment_index >= 0 && ment_state != MAP_OBJ.STATE_APPEAR) {
                ment_tick++;

                if (ment_state == MAP_OBJ.STATE_NORMAL) {
                    if (ment_tick > ment_tickmax) {
                        ment_state = MAP_OBJ.STATE_DISAPPEAR;
                        ment_tick = 0;
                    }

                } else if (ment_state == MAP_OBJ.STATE_CLICKED) {
                    // Fade-in ends once the tick passes 5, so a tick started at -10 by a reward
                    // waits 16 frames.
                    if (ment_tick > 5)
                        ment_state = MAP_OBJ.STATE_NORMAL;

                } else if (ment_state == MAP_OBJ.STATE_DISAPPEAR) {
                    // After the fade-out the message is dropped, which sets ment_state to APPEAR
                    // and stops this block from running.
                    if (ment_tick > 5)
                        ChangeMent(-1, -1, 0);
                }
            }
        }

        /**
         * Clears the message and any pending reward.
         */
        public void initMent() {
            ChangeMent(-1, -1, 0);
            gift = -1;
        }

        /**
         * Attaches message _mentIndex of type _mentType and starts its fade-in, or with a negative
         * index detaches the message by setting ment_state to APPEAR. _mentTickMax is stored only
         * when a message is attached.
         */
        public void ChangeMent(int _mentType, int _mentIndex, int _mentTickMax) {
            ment_type = _mentType;
            if ((ment_index = _mentIndex) >= 0) {
                ment_state = MAP_OBJ.STATE_CLICKED;
                ment_tick = 0;
                ment_tickmax = _mentTickMax;
            } else {
                ment_state = MAP_OBJ.STATE_APPEAR;
            }

            // Any message change restarts the tap count that CheckClickMapObj uses to trigger a
            // new message.
            touchCnt = 0;
        }


        public void ChangeMotion(int _motion) {
            motion = _motion;
            motionTick = 0;
        }

        /**
         * Sets the state and the matching motion and restarts both tick counters; states without a
         * case (NORMAL) use MOTION_NORMAL.
         */
        public void ChangeState(int _state) {
            int _motion = MOTION_NORMAL;

            switch (_state) {
                case STATE_DISAPPEAR:
                    _motion = MOTION_DISAPPEAR;
                    break;
                case STATE_APPEAR:
                    _motion = MOTION_APPEAR;
                    break;
                case STATE_CLICKED:
                    _motion = MOTION_CLICK;
                    break;
            }

            ChangeMotion(_motion);
            state = _state;
            tick = 0;

            // A fish that reappears drops its drift and gets an added 10 to 20 pixel nudge:
            // negative x when facing right, positive x otherwise, and positive y. ControlState
            // then walks the nudge back to 0, one pixel every second frame.
            if ((type == MAP_FISH_1 || type == MAP_FISH_2 || type == MAP_FISH_3 || type == MAP_FISH_4)
                    && state == MAP_OBJ.STATE_APPEAR) {
                targetVec.init();
                targetPos.init();

                if (dir == OBJ_RIGHT)
                    ChangeOffset(0 - ClbUtil.Rand_2(10, 20), ClbUtil.Rand_2(10, 20));
                else
                    ChangeOffset(ClbUtil.Rand_2(10, 20), ClbUtil.Rand_2(10, 20));
            }

        }

        /**
         * Per-frame behaviour: first advances any drift, then applies the type-specific random
         * motion changes.
         */
        public void ControlState() {
            // Drift runs only in the normal state, and only while targetPos has not reached
            // targetVec on x.
            if (state == STATE_NORMAL && targetVec.x != 0 && targetVec.x != targetPos.x) {
                // With more than one pixel left, targetPos steps targetForce along the unit vector
                // toward the goal. Otherwise it snaps to the goal, which ends the drift and lets
                // PIRATE_2 detect arrival.
                if (ClbUtil.Distance2D(cons.UNFIX(targetPos.x), cons.UNFIX(targetPos.y), cons.UNFIX(targetVec.x),
                        cons.UNFIX(targetVec.y)) > 1) {
                    Applet.calcVec2.x = (targetVec.x - targetPos.x);
                    Applet.calcVec2.y = (targetVec.y - targetPos.y);
                    // Applet.calcVec2 serves as scratch space for the direction, so it is read
                    // only within these lines.
                    ClbMath.NormalVector2D_fast(Applet.calcVec2);

                    targetPos.x += cons.FIXMULT(Applet.calcVec2.x, targetForce);
                    targetPos.y += cons.FIXMULT(Applet.calcVec2.y, targetForce);

                } else {
                    targetPos.copy(targetVec);
                }
            }

            switch (type) {
                case MAP_FISH_1:
                case MAP_FISH_2:
                case MAP_FISH_3:
                case MAP_FISH_4: {
                    if (motion == MAP_OBJ.MOTION_NORMAL) {
                        // After 20 frames in a state, the nudge shrinks by one pixel toward 0 on
                        // each axis every second frame, so a 20-pixel pop-in settles about 40
                        // frames later.
                        if (tick > 20 && tick % 2 == 0) {
                            if (offset_x != 0) {
                                if (offset_x > 0)
                                    offset_x--;
                                else
                                    offset_x++;
                            }
                            if (offset_y != 0) {
                                if (offset_y > 0)
                                    offset_y--;
                                else
                                    offset_y++;
                            }
                        }
                        // Every 30 frames after frame 40, a 5% roll makes the fish either vanish
                        // or play EX_1, half each.
                        if (tick > 40 && tick % 30 == 0 && ClbUtil.Rand(100) < 5) {
                            if (ClbUtil.Rand(100) < 50) {
                                ChangeState(MAP_OBJ.STATE_DISAPPEAR);
                            } else {
                                ChangeMotion(MAP_OBJ.MOTION_EX_1);
                            }
                        } else if (targetVec.x == 0) {
                            // With no drift goal set, every tick where tick % 10 == 9 after frame
                            // 40 has a 10% chance to pick one.
                            if (tick > 40 && tick % 10 == 9 && ClbUtil.Rand(100) < 10) {
                                // Right-facing fish aim 20 to 40 pixels right, and downward by a
                                // quarter to all of that amount. Left-facing fish mirror x; their
                                // y range also stays negative, because both bounds come from the
                                // negative x.
                                if (dir == OBJ_RIGHT) {
                                    targetVec.x = cons.FIX(ClbUtil.Rand_2(20, 40));
                                    targetVec.y = -ClbUtil.Rand_2(targetVec.x >> 2, targetVec.x);
                                } else {
                                    targetVec.x = -cons.FIX(ClbUtil.Rand_2(20, 40));
                                    targetVec.y = ClbUtil.Rand_2(targetVec.x, targetVec.x >> 2);
                                }

                                // Drift speed is drawn fresh for each goal, and targetPos restarts
                                // at 0 so the drift begins from the base position.
                                targetForce = ClbUtil.Rand_2(20000, 50000);
                                targetPos.init();
                            }

                        } else {
                            // While a drift goal is set, the fish instead rolls 3% every fifth
                            // frame to vanish or play EX_1.
                            if (tick % 5 == 0 && ClbUtil.Rand(100) < 3) {
                                if (ClbUtil.Rand(100) < 50) {
                                    ChangeState(MAP_OBJ.STATE_DISAPPEAR);
                                } else {
                                    ChangeMotion(MAP_OBJ.MOTION_EX_1);
                                }
                            }
                        }
                    } else if (motion == MAP_OBJ.MOTION_CLICK) {
                        if (motionTick >= motion_endKey[type][motion]) {

                        }
                    } else if (state == MAP_OBJ.STATE_DISAPPEAR) {
                        // A vanished fish rolls 10% every fifth frame after frame 20 to reappear,
                        // and ChangeState then pops it in with a fresh nudge.
                        if (tick > 20 && tick % 5 == 0 && ClbUtil.Rand(100) < 10)
                            ChangeState(MAP_OBJ.STATE_APPEAR);
                    }

                }
                break;

                case MAP_CHAR_1:
                case MAP_CHAR_2:
                case MAP_CHAR_3:
                case MAP_CHAR_4:
                case MAP_CHAR_5:
                case MAP_CHAR_6: {
                    if (motion == MAP_OBJ.MOTION_NORMAL) {
                        // Characters play EX_1 on a 5% roll every tenth frame after frame 40.
                        if (tick > 40 && tick % 10 == 0 && ClbUtil.Rand(100) < 5) {
                            ChangeMotion(MAP_OBJ.MOTION_EX_1);
                        }

                    } else if (motion == MAP_OBJ.MOTION_CLICK) {
                        if (motionTick >= motion_endKey[type][motion]) {

                        }
                    } else if (motion == MAP_OBJ.MOTION_EX_1) {
                        if (motionTick >= motion_endKey[type][motion]) {

                        }
                    }
                }
                break;

                case MAP_BOART: {
                    if (motion == MAP_OBJ.MOTION_NORMAL) {
                        // Same idle pattern, at 10% every tenth frame after frame 20.
                        if (tick > 20 && tick % 10 == 0 && ClbUtil.Rand(100) < 10) {
                            ChangeMotion(MAP_OBJ.MOTION_EX_1);
                        }

                    } else if (motion == MAP_OBJ.MOTION_CLICK) {
                        if (motionTick >= motion_endKey[type][motion]) {

                        }
                    }
                }
                break;

                case MAP_FISHING:
                case MAP_FISHING_BACK: {
                    if (motion == MAP_OBJ.MOTION_NORMAL) {

                    } else if (motion == MAP_OBJ.MOTION_CLICK) {
                        if (motionTick >= motion_endKey[type][motion]) {

                        }
                    }
                }
                break;

                case MAP_PIRATE_1: {
                    if (motion == MAP_OBJ.MOTION_NORMAL) {
                        if (tick > 20 && tick % 10 == 0 && ClbUtil.Rand(100) < 10) {
                            ChangeMotion(MAP_OBJ.MOTION_EX_1);
                        }

                    } else if (motion == MAP_OBJ.MOTION_CLICK) {
                        if (motionTick >= motion_endKey[type][motion]) {

                        }
                    }
                }
                break;

                case MAP_PIRATE_2: {
                    if (motion == MAP_OBJ.MOTION_NORMAL) {
                        // PIRATE_2 sweeps repeatedly along a line. Its first goal lies along trig
                        // table entry 330 at length lcd_w + lcd_cw, with the x sign flipped
                        // according to which side of centre map_x lies on.
                        if (targetVec.x == 0) {
                            if (map_x < 0) {
                                targetVec.x = ClbMath.Cos[330] * (Graph.lcd_w + Graph.lcd_cw);
                                targetVec.y = ClbMath.Sin[330] * (Graph.lcd_w + Graph.lcd_cw);
                            } else {
                                targetVec.x = -ClbMath.Cos[330] * (Graph.lcd_w + Graph.lcd_cw);
                                targetVec.y = ClbMath.Sin[330] * (Graph.lcd_w + Graph.lcd_cw);
                            }

                            // Sweep speed is random for each pass, and targetPos starts at 0.
                            targetForce = ClbUtil.Rand_2(30000, 100000);
                            targetPos.init();
                        } else if (targetVec.x == targetPos.x) {
                            if (map_x < 0) {
                                targetVec.x = ClbMath.Cos[330] * (Graph.lcd_w + Graph.lcd_cw);
                                targetVec.y = ClbMath.Sin[330] * (Graph.lcd_w + Graph.lcd_cw);
                            } else {
                                targetVec.x = -ClbMath.Cos[330] * (Graph.lcd_w + Graph.lcd_cw);
                                targetVec.y = ClbMath.Sin[330] * (Graph.lcd_w + Graph.lcd_cw);
                            }
                            if (map_x < 0) {
                                targetPos.x = -ClbMath.Cos[330] * (Graph.lcd_cw);
                                targetPos.y = -ClbMath.Sin[330] * (Graph.lcd_cw);
                            } else {
                                targetPos.x = ClbMath.Cos[330] * (Graph.lcd_cw);
                                targetPos.y = -ClbMath.Sin[330] * (Graph.lcd_cw);
                            }
                            targetForce = ClbUtil.Rand_2(30000, 100000);
                            offset_x = ClbUtil.Rand_2(-20, 20);
                            offset_y = ClbUtil.Rand_2(-50, 50);
                        }

                    } else if (motion == MAP_OBJ.MOTION_CLICK) {
                        if (motionTick >= motion_endKey[type][motion]) {

                        }
                    }
                }
                break;

                case MAP_WOOD_DOCK: {
                    if (motion == MAP_OBJ.MOTION_NORMAL) {

                    } else if (motion == MAP_OBJ.MOTION_CLICK) {
                        if (motionTick >= motion_endKey[type][motion]) {

                        }
                    }
                }
                break;

                case MAP_BOSS: {
                    if (motion == MAP_OBJ.MOTION_NORMAL) {
                        if (tick > 20 && tick % 10 == 0 && ClbUtil.Rand(100) < 10) {
                            ChangeMotion(MAP_OBJ.MOTION_EX_1);
                        }

                    } else if (motion == MAP_OBJ.MOTION_CLICK) {
                        if (motionTick >= motion_endKey[type][motion]) {

                        }
                    }
                }
                break;
            }
        }

        /**
         * Only objects in the normal state react to taps, so a clicked, vanished or appearing
         * object is ignored until it returns to normal.
         */
        public boolean CheckClicked() {
            return (state == MAP_OBJ.STATE_NORMAL);
        }

        /**
         * Adds a nudge and clamps it: characters to 5 pixels on each axis, other types to 20 on
         * each axis.
         */
        public void AddOffset(int _x, int _y) {
            offset_x += _x;
            offset_y += _y;
            int maxX = 5;
            int maxY = 20;
            if (type >= MAP_CHAR_1 && type <= MAP_CHAR_6) {
                maxY = 5;
            } else {
                if (type == MAP_BOART || type == MAP_PIRATE_1) {
                    map_y = 10;
                }
                maxX = 20;
            }

            if (offset_x < -maxX)
                offset_x = -maxX;
            else if (offset_x > maxX)
                offset_x = maxX;

            if (offset_y < -maxY)
                offset_y = -maxY;
            else if (offset_y > maxY)
                offset_y = maxY;

        }

        /**
         * Adds to the nudge with no clamp, unlike AddOffset.
         */
        public void ChangeOffset(int _x, int _y) {
            offset_x += _x;
            offset_y += _y;
        }

        /**
         * Map x: base plus nudge plus the drift converted with cons.UNFIX.
         */
        public int PosX() {
            return map_x + offset_x + cons.UNFIX(targetPos.x);
        }

        /**
         * Map y built the same way; drawing code subtracts it from listTop.
         */
        public int PosY() {
            return map_y + offset_y + cons.UNFIX(targetPos.y);
        }
    }

    ;

    /**
     * One entry per mapObjInfo row, created once in init and reused after that.
     */
    public MAP_OBJ[] mapObj;
    /**
     * Number of objects read from mapObjInfo, four ints each.
     */
    int mapObjCnt = 144;

    /**
     * Background strip images by slot. LoadFieldMap fills and frees entries as the map scrolls,
     * while Load only allocates the array.
     */
    public myImage[] imgMap;
    public myImage imgBtn_stage;
    public myImage imgStageBtn;
    public myImage imgBtn_octopus;
    public myImage imgBtn_subMarine;
    public myImage imgBtn_crab;
    public myImage imgStageBetween;
    public myImage imgStarStage;
    public myImage imgStarStageFill;
    public myImage imgTxtBonus;
    public myImage imgNumber_stage;

    public myImage imgCloud;
    public myImage imgBtnTreasure;
    /**
     * Pinned scroll position. 0 means drawing and streaming follow the live drag; any other value
     * overrides the drag until Update sees the drag move away.
     */
    public int store_list_pos_y;
    /**
     * Scroll saved when leaving for a stage or the treasure screen; init reuses it if the current
     * stage button lies close to it.
     */
    public int store_play_before_pos_y;
    /**
     * Frames left before the stage screen is posted after a stage tap; Update counts it down.
     */
    public int storeStageTick;
    /**
     * Number of times PrepareMapObj has attached at least one message. Time-of-day and absence
     * messages are offered only while it is 0.
     */
    public int prepareMapCnt = 0;

    /**
     * Rotating position within the ETC messages. It is advanced before each use, so consecutive
     * ETC messages differ whenever there is more than one.
     */
    public int mapObjMentEtcIndex;
    /**
     * Time of the last message save in ms. LoadData reads it, and PrepareMapObj compares against
     * it for the 12, 24 and 48 hour absence messages.
     */
    public long lastMapSaveTime;

    public int[][] socialStage = new int[ThemaManager.ThemaStageMax[2]][];

    /**
     * Sets lastMapSaveTime before any PrepareMapObj call, and starts the ETC message rotation at a
     * random point.
     */
    public void Initialize() {
        LoadData();
        mapObjMentEtcIndex = ClbUtil.Rand(mentTypeCnt[MENT_TYPE_ETC]);
    }

    /**
     * Resets the objects and the scroll for entering the map; bStart also reattaches messages. It
     * must run before Update or Paint, since it creates mapObj and calls Load.
     */
    public void init(boolean bStart) {
        int curStage = Applet.themaManager.themaAqua.GetData(0);
        // A stored selected stage, when non-negative, takes priority over the progress value for
        // positioning.
        int savedStage = Applet.themaManager.themaAqua.GetCurStage();
        if (savedStage >= 0)
            curStage = savedStage;
        // Objects are allocated once but reinitialised on every call, so their animations and
        // drift restart.
        if (mapObj == null) {
            mapObj = new MAP_OBJ[mapObjCnt];
            for (int i = 0; i < mapObjCnt; i++)
                mapObj[i] = new MAP_OBJ();
        }

        for (int i = 0; i < mapObjCnt; i++) {
            mapObj[i].Init(mapObjInfo[i << 2], mapObjInfo[(i << 2) + 1], mapObjInfo[(i << 2) + 2], mapObjInfo[(i << 2) + 3]);
        }
        if (bStart) {
            InitSocialStages();

            PrepareMapObj();
        }

        storeStageTick = 0;
        // Subtracting lcd_ch centres the button vertically. Example with lcd_ch 640 and a button
        // at 5060: playY is 4420, and a saved scroll of 4300 lies within 640 / 3 = 213 of it, so
        // the saved view is kept.
        int playY = stageBtnPos[(curStage << 1) + 1] - Graph.lcd_ch;
        if (store_play_before_pos_y > 0 && cons.ABS(playY - store_play_before_pos_y) < (Graph.lcd_ch / 3)) {
            store_list_pos_y = store_play_before_pos_y;
        } else {
            // Otherwise the view centres on the button but never scrolls below the map bottom;
            // stage 0 at y 293 with lcd_ch 640 clamps to 0.
            store_list_pos_y = stageBtnPos[(curStage << 1) + 1] - Graph.lcd_ch;
            if (store_list_pos_y < 0)
                store_list_pos_y = 0;
        }


        // Loads the fixed images here, so Update and Paint can index imgMap and aniMapObj.
        Load();
        // tutorial is shown once at stage 3 and once more at stage 5
        if ((Applet.gameData[20] == 0 && curStage == 3) || (Applet.gameData[20] < 2 && curStage == 5)) {
            // Records the scroll to return to, then jumps to the tutorial screen and bumps and
            // saves the gameData[20] counter that the condition checks.
            store_list_pos_y = TouchScreen.mTouchArea[0].touchDragMove.y;
            Applet.changeNextScreenDirect(40, 1, 0, 7, false);
            Applet.gameData[20]++;
            Applet.SaveFile(1, 0, 0);
        }

    }

    public void InitSocialStages() {
    }

    /**
     * Loads the button, star, cloud and animation assets the first time only. The imgMap null
     * check is the guard, so a reload happens only after Free nulls it. Map strips are not loaded
     * here.
     */
    public void Load() {
        if (imgMap == null) {
            imgMap = new myImage[MAP_IMG_MAXNUM];
            imgBtn_stage = ClbLoader.CreateImage(4411, 255, 0);
            imgStageBtn = ClbLoader.CreateImage(17, 255, 0);
            imgBtn_octopus = ClbLoader.CreateImage(4413, 255, 0);
            imgBtn_subMarine = ClbLoader.CreateImage(4412, 255, 0);
            imgBtn_crab = ClbLoader.CreateImage(4414, 255, 0);
            imgStageBetween = ClbLoader.CreateImage(4415, 255, 0);
            imgStarStage = ClbLoader.CreateImage(4416, 255, 0);
            imgStarStageFill = ClbLoader.CreateImage(4419, 255, 0);
            imgTxtBonus = ClbLoader.CreateImage(4417, 255, 0);
            imgNumber_stage = ClbLoader.CreateImage(18);
            imgCloud = ClbLoader.CreateImage(4427, 255, 0);
            imgBtnTreasure = ClbLoader.CreateImage(1009);
            // One animation container per object type, indexed by type.
            for (int i = 0; i < MAP_OBJ_MAXNUM; i++) {
                aniMapObj[i] = ClbLoader.CreateAniContainer(12800 + i);
            }

            ClbUtil.SystemGC();
        }
    }

    /**
     * Releases every image and animation and nulls the references. Load must run again before the
     * next Update or Paint, because LoadFieldMap indexes imgMap.
     */
    public void Free() {
        for (int i = 0; i < MAP_IMG_MAXNUM; i++) {
            cons.SAFE_DELETE_IMAGE(imgMap[i]);
            imgMap[i] = null;
        }

        imgMap = null;
        cons.SAFE_DELETE_IMAGE(imgBtn_stage);
        imgBtn_stage = null;
        cons.SAFE_DELETE_IMAGE(imgStageBtn);
        imgStageBtn = null;
        cons.SAFE_DELETE_IMAGE(imgBtn_octopus);
        imgBtn_octopus = null;
        cons.SAFE_DELETE_IMAGE(imgBtn_subMarine);
        imgBtn_subMarine = null;
        cons.SAFE_DELETE_IMAGE(imgBtn_crab);
        imgBtn_crab = null;
        cons.SAFE_DELETE_IMAGE(imgStageBetween);
        imgStageBetween = null;
        cons.SAFE_DELETE_IMAGE(imgStarStage);
        imgStarStage = null;
        cons.SAFE_DELETE_IMAGE(imgStarStageFill);
        imgStarStageFill = null;
        cons.SAFE_DELETE_IMAGE(imgTxtBonus);
        imgTxtBonus = null;
        cons.SAFE_DELETE_IMAGE(imgNumber_stage);
        imgNumber_stage = null;
        cons.SAFE_DELETE_IMAGE(imgCloud);
        imgCloud = null;
        cons.SAFE_DELETE_IMAGE(imgBtnTreasure);
        imgBtnTreasure = null;
        for (int i = 0; i < MAP_OBJ_MAXNUM; i++) {
            cons.SAFE_DELETE_ANICONTAINER(aniMapObj[i]);
            aniMapObj[i] = null;
        }
        ClbUtil.SystemGC();
    }

    /**
     * Sets lastMapSaveTime to now and writes only it, closes whether or not the open succeeded, and always returns 1.
     */
    public int SaveData() {
        lastMapSaveTime = ClbUtil.CurrentTimeMs();
        if (ClbRms.open("mfd", true, 20)) {
            ClbRms.writeLong(lastMapSaveTime);
        }
        ClbRms.close();
        return 1;
    }

    /**
     * Reads the last message save time. If the record cannot be opened, the current time is used
     * instead, so a first run shows no absence messages.
     */
    public int LoadData() {
        if (ClbRms.open("mfd", false, 20)) {
            lastMapSaveTime = ClbRms.readLong();
        } else {
            lastMapSaveTime = ClbUtil.CurrentTimeMs();
        }
        ClbRms.close();
        return 1;
    }

    /**
     * Animations per object type; Load fills them and DrawMapObject indexes them by MAP_OBJ.type.
     */
    public AniContainer[] aniMapObj = new AniContainer[MAP_OBJ_MAXNUM];

    /**
     * Rebuilds the screen's buttons and drag area. The button ids used here are the ones InputKey
     * tests with KeyPressCheck.
     */
    public void TouchSetting(int _offset_x, int _offset_y) {
        TouchScreen.initTouch();
        byte i = 0;
        int y = i;
        Applet.SetTouchMenuPay(y);
        y = Graph.lcd_h - 70;
        // Five bottom-bar buttons spaced 108 pixels apart, starting 300 left of centre, matching
        // where Paint draws them.
        for (i = 0; i < 5; i++) {
            TouchScreen.mButton[TouchScreen.button_count++].SetButton(13, Graph.lcd_cw - 300 + i * 108, y, 100, 100, 1, 1, 0, i);
        }

        // Treasure button, id 15.
        TouchScreen.mButton[TouchScreen.button_count++].SetButton(15, Graph.lcd_w - 80, Graph.lcd_h - 90, 130, 150, 1, 1, 0, 0);

        // Scroll arrows with id 12: param 0 at y 230 scrolls up, and param 1 at y 310 scrolls
        // down.
        TouchScreen.mButton[TouchScreen.button_count++].SetButton(12, Graph.lcd_cw + 315, 230, 60, 60, 1, 1, 0, 0);
        TouchScreen.mButton[TouchScreen.button_count++].SetButton(12, Graph.lcd_cw + 315, 310, 60, 60, 1, 1, 0, 1);

        // A single drag area covers the whole screen; its vertical drag is the map scroll.
        TouchScreen.mTouchArea[0].SetTouchDragArea(0, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
        TouchScreen.touchArea_count = 1;
        TouchScreen.mTouchArea[0].minmax_height.x = 0;
        // Upper scroll bound of 70330 map units, which the arrow handling in InputKey also clamps
        // to.
        TouchScreen.mTouchArea[0].minmax_height.y = 70330;
        TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, 43, 135, 60, 60, 1, 1, 0, 0);
        // Starts the drag at the pinned scroll, so the map reopens where it was left.
        TouchScreen.mTouchArea[0].touchDragMove.y = TouchScreen.mTouchArea[0].curDrag.y = store_list_pos_y;
    }

    /**
     * Handles a tap (event 0) on the map when no drag area is active and no key is held, testing
     * stage buttons first and then map objects. Returns true only when a stage button was hit.
     */
    public boolean TouchClick(int _x, int _y, int _event, int _clickCnt) {
        if (_event == 0) {
            if (TouchScreen.touchArea_value == 0 && Applet.keyInput == 0) {
                int curStage = Applet.themaManager.themaAqua.GetData(0);
                // Clamped to the last stage, so the button table is not read past its end once
                // every stage is cleared.
                curStage = curStage >= ThemaManager.ThemaStageMax[2] ? ThemaManager.ThemaStageMax[2] - 1 : curStage;
                // Taps more than MAP_PART_HEIGHT above the current stage's button are ignored,
                // which keeps the locked region out of reach.
                if (Graph.lcd_h - _y + TouchScreen.mTouchArea[0].touchDragMove.y > stageBtnPos[(curStage << 1) + 1] + (MAP_PART_HEIGHT))
                    return false;

                // Converts screen to map coordinates: x becomes relative to the centre, and y
                // becomes lcd_h - y plus the scroll.
                int result = CheckClickBtn(_x - Graph.lcd_cw, Graph.lcd_h - _y + TouchScreen.mTouchArea[0].touchDragMove.y);
                if (result >= 0) {
                    // Starts the press animation, which Paint reads through moveValue 7 and
                    // moveParam.
                    Applet.ChangeMoveTick(-5, 7, result);

                    // Only cleared stages and the current one can start; a locked button still
                    // animates and consumes the tap.
                    if (result <= Applet.themaManager.themaAqua.GetData(0)) {
                        // Update posts the stage screen 5 frames later, after the press animation
                        // has played.
                        storeStageTick = 5;
                        Applet.playMode = 0;
                        Applet.themaManager.themaAqua.SetCurStage(result);
                        Applet.storeScreenPush(12, 1, 0, 0);
                        store_list_pos_y = TouchScreen.mTouchArea[0].touchDragMove.y;
                        store_play_before_pos_y = store_list_pos_y;

                    }
                    return true;
                }

                // A hit object plays sound effect 5; CheckClickMapObj has already updated its
                // state and message.
                if (CheckClickMapObj(_x - Graph.lcd_cw, Graph.lcd_h - _y + TouchScreen.mTouchArea[0].touchDragMove.y) >= 0) {
                    Sound.SetEf(5);
                }
            }


        }
        return false;
    }

    /**
     * Dragging and release need no work here and simply return true.
     */
    public boolean TouchDrag(int _x, int _y) {
        return true;
    }

    public boolean TouchRelease(int _x, int _y) {
        return true;
    }

    /**
     * Returns at once for _keyCode 0 or a _keyState below 5. Otherwise it checks the pay menu
     * first, then the bottom bar (13), the treasure button (15) and the scroll arrows (12).
     * KeyPressReset at the end clears the press in every path that gets that far.
     */
    public int InputKey(int _keyCode, int _key, int _keyState) {
        if (_keyCode == 0) {
            return 0;
        } else if (_keyState < 5) {
            return 0;
        }
        // When the pay menu took the press, only the scroll is remembered.
        if (Applet.CheckTouchMenuPay()) {
            store_list_pos_y = TouchScreen.mTouchArea[0].touchDragMove.y;
        } else if (Applet.KeyPressCheck(13)) {
            Applet.ChangeMoveTick(-5, 13, TouchScreen.paramStore);
            store_list_pos_y = TouchScreen.mTouchArea[0].touchDragMove.y;
            switch (TouchScreen.paramStore) {
                case ITEM_MAINBOTTOM_WORKS:
                    Applet.RequestWorks();
                    break;
                case ITEM_MAINBOTTOM_MESSAGE:
                    Applet.changeNextScreenDirect(15, 1, 0, 0, false);
                    break;
                case ITEM_MAINBOTTOM_OPTION:
                    Applet.changeNextScreenDirect(7, 1, 0, 0, false);
                    break;
                case ITEM_MAINBOTTOM_SLOT:
                    Applet.changeNextScreenDirect(18, 1, 0, 0);
                    break;
                case ITEM_MAINBOTTOM_FREE:
                    Applet.changeNextScreenDirect(20, 1, 0, 0, false);
                    break;
            }
        } else if (Applet.KeyPressCheck(15)) {
            // Treasure also records store_play_before_pos_y, so init can restore this view on
            // return.
            Applet.ChangeMoveTick(-5, 15, TouchScreen.paramStore);
            store_list_pos_y = TouchScreen.mTouchArea[0].touchDragMove.y;
            store_play_before_pos_y = store_list_pos_y;
            Applet.changeNextScreenDirect(21, 1, 0, 0, false);
        } else if (Applet.KeyPressCheck(12)) {
            if (TouchScreen.paramStore == 0) {
                Applet.ChangeMoveTick(-5, 12, TouchScreen.paramStore);
                // This guard matches the condition under which Paint draws the up arrow.
                if (TouchScreen.mTouchArea[0].touchDragMove.y < TouchScreen.mTouchArea[0].minmax_height.y - 100) {
                    TouchScreen.mTouchArea[0].touchDragMove.y += MAP_PART_HEIGHT - 100;
                    if (TouchScreen.mTouchArea[0].touchDragMove.y > TouchScreen.mTouchArea[0].minmax_height.y)
                        TouchScreen.mTouchArea[0].touchDragMove.y = TouchScreen.mTouchArea[0].minmax_height.y;
                }
            } else if (TouchScreen.paramStore == 1) {
                Applet.ChangeMoveTick(-5, 12, TouchScreen.paramStore);
                if (TouchScreen.mTouchArea[0].touchDragMove.y > 100) {
                    TouchScreen.mTouchArea[0].touchDragMove.y -= MAP_PART_HEIGHT - 100;
                    if (TouchScreen.mTouchArea[0].touchDragMove.y < 0)
                        TouchScreen.mTouchArea[0].touchDragMove.y = 0;
                }
            }
        }
        Applet.KeyPressReset();
        return 0;
    }

    /**
     * Per-frame step: limits the scroll, releases the pinned scroll once the user drags, streams
     * map strips, ticks all objects and posts a pending stage screen.
     */
    public int Update(int _value, int _param) {
        int curStage = Applet.themaManager.themaAqua.GetData(0);
        curStage = curStage >= ThemaManager.ThemaStageMax[2] ? ThemaManager.ThemaStageMax[2] - 1 : curStage;
        // A hard limit of 1200 units above the current stage button always applies. After release,
        // any scroll above 1000 eases back 20 units a frame. Example with the button at 5060:
        // dragging stops at 6260, and a release at 6200 returns to 6060 in 7 frames.
        if ((TouchScreen.mTouchArea[0].touchDragMove.y > (stageBtnPos[(curStage << 1) + 1] + 1200)))
            TouchScreen.mTouchArea[0].touchDragVec.y =
                    TouchScreen.mTouchArea[0].touchDragMove.y = (stageBtnPos[(curStage << 1) + 1] + 1200);

        if (!TouchScreen.bTouch) {
            if (TouchScreen.mTouchArea[0].touchDragMove.y > (stageBtnPos[(curStage << 1) + 1] + (View_MainMenuManager_Aqua.MAP_PART_HEIGHT))) {
                TouchScreen.mTouchArea[0].touchDragMove.y -= 20;
                TouchScreen.mTouchArea[0].touchDragVec.y = TouchScreen.mTouchArea[0].touchDragMove.y;
            }
        }
        // Once _param passes 20 and no stage is pending, a pinned scroll that differs from a
        // nonzero drag is dropped, so drawing follows the finger.
        if (_param > 20 && storeStageTick <= 0) {
            if (store_list_pos_y != 0 && store_list_pos_y != TouchScreen.mTouchArea[0].touchDragMove.y
                    && TouchScreen.mTouchArea[0].touchDragMove.y != 0) {
                store_list_pos_y = 0;
            }
        }
        // Streaming runs before the objects tick and before Paint, so strips near the view exist
        // when they are drawn.
        LoadFieldMap();
        // Every object ticks each frame, including those off screen, so their timers keep running.
        for (int i = 0; i < mapObjCnt; i++) {
            mapObj[i].Update();
        }

        // Counts down the delay started by a stage tap, and posts the stored screen when it
        // reaches 0.
        if (storeStageTick > 0) {
            storeStageTick--;
            if (storeStageTick == 0)
                Applet.postStoreScreenDirect();
        }

        GameMain.moveApplyEffect.UpdateMoveApplyEffect();
        return 0;
    }

    /**
     * Keeps strip images loaded within two strips of the visible area and frees those two to four
     * strips away; rows farther out are left alone.
     */
    public void LoadFieldMap() {
        // Uses the same reference as Paint: the pinned scroll when set, otherwise the drag, plus
        // the screen height, and never below lcd_h.
        int listTop = store_list_pos_y == 0 ? (TouchScreen.mTouchArea[0].touchDragMove.y + Graph.lcd_h) : (store_list_pos_y + Graph.lcd_h);
        if (listTop < Graph.lcd_h)
            listTop = Graph.lcd_h;
        for (int i = 0; i < fieldMapIndex.length; i++) {
            // Screen y of row i's strip; strips stack upward 1000 units each.
            int r = listTop - i * View_MainMenuManager_Aqua.MAP_PART_HEIGHT;
            // Example with lcd_h 1280 and scroll 5000 (listTop 6280). Row 2 sits at 4280, which is
            // inside lcd_h + 4000 but beyond lcd_h + 2000, so its image is freed. Row 3 sits at
            // 3280 and is loaded.
            if (r < Graph.lcd_h + (MAP_PART_HEIGHT << 2) && r > -(MAP_PART_HEIGHT << 2)) {
                if (r <= Graph.lcd_h + (MAP_PART_HEIGHT << 1) && r >= -(MAP_PART_HEIGHT << 1)) {
                    if (imgMap[fieldMapIndex[i]] == null)
                        imgMap[fieldMapIndex[i]] = ClbLoader.CreateImage(4428 + fieldMapIndex[i]);
                } else if (imgMap[fieldMapIndex[i]] != null) {
                    // The slot is nulled after release, so the load branch fetches it again when
                    // the row comes back into range.
                    cons.SAFE_DELETE_IMAGE(imgMap[fieldMapIndex[i]]);
                    imgMap[fieldMapIndex[i]] = null;
                }
            }
        }


    }

    /**
     * Returns the first stage whose 120 by 120 box at (button x - 60, button y - 30) contains the
     * map point, or -1 if none does.
     */
    public int CheckClickBtn(int _x, int _y) {
        for (int i = 0; i < ThemaManager.ThemaStageMax[2]; i++) {
            if (ClbUtil.CollisionRectPoint(stageBtnPos[i << 1] - 60, stageBtnPos[(i << 1) + 1] - 30, 120, 120, _x, _y))
                return i;
        }
        return -1;
    }


    /**
     * Finds the first tappable object whose hit box holds the map point, moves it to the clicked
     * state and updates its message. Returns the object's index, or -1.
     */
    public int CheckClickMapObj(int _x, int _y) {
        for (int i = 0; i < mapObjCnt; i++) {
            int posY = mapObj[i].PosY();
            // Objects more than 500 units above or below the tap are skipped before the box test.
            if (posY < _y - 500 || posY > _y + 500)
                continue;

            // Docks never react to taps.
            if (mapObj[i].type == MAP_WOOD_DOCK)
                continue;

            if (mapObj[i].CheckClicked()) {
                int type = mapObj[i].type;
                int posX = mapObj[i].PosX();
                // The hit box comes from the type's mapObjRangeInfo row: x starts at posX plus the
                // third entry, y at posY minus the fourth, with the first two entries as its size.
                if (ClbUtil.CollisionRectPoint(posX + mapObjRangeInfo[(type << 2) + 2], posY - mapObjRangeInfo[(type << 2) + 3],
                        mapObjRangeInfo[(type << 2)], mapObjRangeInfo[(type << 2) + 1], _x, _y, 0, 2)) {
                    mapObj[i].ChangeState(MAP_OBJ.STATE_CLICKED);
                    // A fully shown message decides the outcome: a pending reward is paid, or a
                    // message that has been up for more than 60 frames is dismissed.
                    if (mapObj[i].ment_index >= 0 && mapObj[i].ment_state == MAP_OBJ.STATE_NORMAL) {
                        if (mapObj[i].ment_type == MENT_TYPE_REWARD_BEFORE && mapObj[i].gift >= 0) {
                            // Clearing gift first means the reward is paid only once per message.
                            mapObj[i].gift = -1;
                            // Reward-after strings start at 6+5+5+4+5+6+6+12+2 = 51, so one of
                            // strings 51 to 53 is shown for 10 to 15 seconds.
                            mapObj[i].ChangeMent(MENT_TYPE_REWARD_AFTER, GetCntMapMentTypeStack(MENT_TYPE_REWARD_AFTER)
                                            + ClbUtil.Rand(mentTypeCnt[MENT_TYPE_REWARD_AFTER]),
                                    ClbThreadSystem.GetTickBySecond(ClbUtil.Rand_2(10, 15)));
                            // Starting ment_tick at -10 hides the balloon for 10 frames while the
                            // coins fly; the fade-in runs after that.
                            mapObj[i].ment_tick = -10;
                            // Coins start 50 pixels above the object's screen position and fly to
                            // the coin counter.
                            GameMain.moveApplyEffect.AddMoveApplyEffect(Graph.lcd_cw + mapObj[i].PosX(), Graph.lcd_h
                                            + TouchScreen.mTouchArea[0].touchDragMove.y - posY - 50,
                                    Applet.GetUiPosX_Coin(), Applet.GetUiPosY_Coin(), 5, GIFT_COIN_CNT, 0, 0, 0, 0);
                            // Storing the reward time restarts the one-hour GIFT_NEXT_TIME wait
                            // checked in PrepareMapObj, and the file is saved at once.
                            Applet.themaManager.themaAqua.SetMapRewardTime(ClbUtil.CurrentTimeMs());
                            Applet.SaveFile(3, 0, 0);
                        } else if (mapObj[i].ment_state == MAP_OBJ.STATE_NORMAL && mapObj[i].ment_tick > 60) {
                            // Starts the fade-out; Update removes the message 5 frames later.
                            mapObj[i].ment_state = MAP_OBJ.STATE_DISAPPEAR;
                            mapObj[i].ment_tick = 0;
                        }
                    } else {
                        // With no message, or with one still fading, each tap counts. The third
                        // tap, or a 20% roll on any tap, attaches the next ETC message for 5 to 10
                        // seconds; ETC strings start at index 37.
                        mapObj[i].touchCnt++;
                        if (mapObj[i].touchCnt > 2
                                || ClbUtil.Rand(100) < 20) {
                            mapObjMentEtcIndex = (mapObjMentEtcIndex + 1) % mentTypeCnt[MENT_TYPE_ETC];

                            mapObj[i].ChangeMent(MENT_TYPE_ETC, GetCntMapMentTypeStack(MENT_TYPE_ETC)
                                            + mapObjMentEtcIndex,
                                    ClbThreadSystem.GetTickBySecond(ClbUtil.Rand_2(5, 10)));
                        }
                    }
                    // Only the first hit is handled, so overlapping objects never react to the
                    // same tap.
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Draws the view back to front: strips, path dots, stage buttons with stars, map objects and
     * coin effects, a white top band, clouds, and then the fixed home, arrow, bottom-bar and
     * treasure UI.
     */
    public void Paint(int _offset_x, int _offset_y, int _offset_wid, int _offset_hei) {
        int curStage = Applet.themaManager.themaAqua.GetData(0);
        int moveTabKind = Applet.getActiveCanvasId();
        int row;
        // listTop is the screen y of map y 0, floored at lcd_h as in LoadFieldMap; every map
        // element is drawn at listTop minus its map y.
        int listTop = _offset_y + (store_list_pos_y == 0 ? TouchScreen.mTouchArea[0].touchDragMove.y : store_list_pos_y);
        if (listTop < Graph.lcd_h)
            listTop = Graph.lcd_h;
        // Strips are walked bottom first. Rows still below the screen are skipped, and the loop
        // stops at the first row above it.
        for (row = 0; row < fieldMapIndex.length; row++) {
            int r = listTop - row * (MAP_PART_HEIGHT);
            if (r > Graph.lcd_h + MAP_PART_HEIGHT)
                continue;
            else if (r < -100)
                break;
            Graph.DrawImage(imgMap[fieldMapIndex[row]], _offset_x, r, 0, 0, 0, 1, 2, 0, null);
        }

        PixelOp.set(Applet.gPixelOp_2, 6, Graph.ALPHA_MAX, 0xff000000);
        int btnPosOffset = _offset_x;
        // Stage buttons are walked in order, and a button above the screen ends the loop because
        // later stages lie higher.
        for (int i = 0; i < ThemaManager.ThemaStageMax[2]; i++) {

            int posX = btnPosOffset + stageBtnPos[i << 1];
            int posY = listTop - stageBtnPos[(i << 1) + 1];
            if (posY < -100)
                break;
            else if (posY > Graph.lcd_h + 100)
                continue;

            int stageOfsY = 0;

            // A pressed button sinks by twice -move_tick (10 pixels at move_tick -5). The current
            // stage instead bobs between -5 and 7 over 24 frames: 7 at tick % 24 == 0, and -5 at
            // 12.
            if (Applet.move_tick < 0 && Applet.moveValue == 7 && Applet.moveParam == i)
                stageOfsY -= Applet.move_tick << 1;
            else
                stageOfsY = i == curStage ? (cons.ABS(12 - Applet.tick % 24) - 5) : 0;

            // Two dots at 3/8 and 6/9 of the way to the next button form the path; the last stage
            // has none.
            if (i < ThemaManager.ThemaStageMax[2] - 1) {
                int nextBtnPosX = _offset_x + stageBtnPos[((i + 1) << 1)];
                int nextBtnPosY = listTop - stageBtnPos[((i + 1) << 1) + 1];
                int gapX = nextBtnPosX - posX;
                int gapY = nextBtnPosY - posY;

                Graph.DrawImage(imgStageBetween, posX + (gapX * 3 / 8), posY + (gapY * 3 / 8), 0, 0, 0, 1, 1, 0, null);
                Graph.DrawImage(imgStageBetween, posX + (gapX * 6 / 9), posY + (gapY * 6 / 9), 0, 0, 0, 1, 1, 0, null);
            }

            // Stages below 320 take their boss look from stageSection; later ones ask AquaData.
            if (i < 320) {
                if (stageSection[i % 20] == 2) {
                    Graph.DrawImageScale(imgBtn_stage, posX, posY + 35, 0, 1, 0,
                            100 + stageOfsY, 100 + stageOfsY, 1, 1, 0, 0, null);
                    Graph.DrawImage(imgBtn_subMarine, posX, posY + stageOfsY, 0, 0, 0, 1, 1, 0, null);
                } else if (stageSection[i % 20] == 1) {
                    Graph.DrawImageScale(imgBtn_stage, posX, posY + 35, 0, 1, 0,
                            100 + stageOfsY, 100 + stageOfsY, 1, 1, 0, 0, null);
                    Graph.DrawImage(imgBtn_crab, posX, posY + stageOfsY, 0, 0, 0, 1, 1, 0, null);
                } else if (stageSection[i % 20] == 0) {
                    Graph.DrawImageScale(imgBtn_stage, posX, posY + 35, 0, 1, 0,
                            100 + stageOfsY, 100 + stageOfsY, 1, 1, 0, 0, null);
                    Graph.DrawImage(imgBtn_octopus, posX, posY + stageOfsY, 0, 0, 0, 1, 1, 0, null);
                } else {
                    // Plain stages beyond the reached one show a lock; the others show their
                    // 1-based number.
                    if (i > curStage) {
                        Graph.DrawImageScale(imgBtn_stage, posX + 1, posY + 8, 0, 1, 0,
                                100 + stageOfsY, 100 + stageOfsY, 1, 1, 0, 0, null);
                        Graph.DrawImage(imgBtn_stage, posX, posY - 36 + stageOfsY, 0, 0, 0, 1, 1, 0, null);
                        Graph.DrawImage(Applet.imgKeyLockIcon, posX, posY - 40 + stageOfsY, 0, 0, 0, 1, 1, 0, null);
                    } else {
                        Graph.DrawImageScale(imgBtn_stage, posX + 1, posY + 8, 0, 1, 0,
                                100 + stageOfsY, 100 + stageOfsY, 1, 1, 0, 0, null);
                        Graph.DrawImage(imgBtn_stage, posX, posY - 36 + stageOfsY, 0, 2, 0, 1, 1, 0, null);
                        Graph.DrawNum(imgNumber_stage, posX, posY - 40 + stageOfsY, 0, i + 1, 1, 1, -2, false);
                    }
                }
                // Cleared stages show three stars, with k below the stored star count using
                // imgStarStage. Boss buttons place the stars on a wider, higher arc.
                if (i < curStage) {
                    byte r1 = Applet.themaManager.themaAqua.GetStarCnt(i);

                    if (stageSection[i % 20] < 0) {
                        for (int k = 0; k < 3; k++) {
                            Graph.DrawImage((k < r1) ? imgStarStage : imgStarStageFill, posX - 31 + k * 28 + (k == 0 ? 2 : 0), posY + 18 - (k == 1 ? 12 : 0) - (k == 0 ? 6 : 0) + stageOfsY, 0, k, 0, 1, 1, 0, null);
                        }
                    } else {
                        for (int k = 0; k < 3; k++) {
                            Graph.DrawImage((k < r1) ? imgStarStage : imgStarStageFill, posX - 39 + k * 40 + (k == 0 ? 2 : 0), posY - 43 - (k == 1 ? 18 : 0) - (k == 0 ? 6 : 0) + stageOfsY, 0, k, 0, 1, 1, 0, null);
                        }
                    }

                }
            } else {
                // A negative boss kind falls through to the lock or number button, as stageSection
                // -1 does.
                int bossKind = AquaData.GetBossKindByStage(i);
                if (bossKind == 2) {
                    Graph.DrawImageScale(imgBtn_stage, posX, posY + 35, 0, 1, 0,
                            100 + stageOfsY, 100 + stageOfsY, 1, 1, 0, 0, null);
                    Graph.DrawImage(imgBtn_subMarine, posX, posY + stageOfsY, 0, 0, 0, 1, 1, 0, null);
                } else if (bossKind == 1) {
                    Graph.DrawImageScale(imgBtn_stage, posX, posY + 35, 0, 1, 0,
                            100 + stageOfsY, 100 + stageOfsY, 1, 1, 0, 0, null);
                    Graph.DrawImage(imgBtn_crab, posX, posY + stageOfsY, 0, 0, 0, 1, 1, 0, null);
                } else if (bossKind == 0) {
                    Graph.DrawImageScale(imgBtn_stage, posX, posY + 35, 0, 1, 0,
                            100 + stageOfsY, 100 + stageOfsY, 1, 1, 0, 0, null);
                    Graph.DrawImage(imgBtn_octopus, posX, posY + stageOfsY, 0, 0, 0, 1, 1, 0, null);
                } else if (i > curStage) {
                    Graph.DrawImageScale(imgBtn_stage, posX + 1, posY + 8, 0, 1, 0,
                            100 + stageOfsY, 100 + stageOfsY, 1, 1, 0, 0, null);
                    Graph.DrawImage(imgStageBtn, posX, posY - 36 + stageOfsY, 0, 0, 0, 1, 1, 0, null);
                    Graph.DrawImage(Applet.imgKeyLockIcon, posX, posY - 40 + stageOfsY, 0, 0, 0, 1, 1, 0, null);
                } else {
                    Graph.DrawImageScale(imgBtn_stage, posX + 1, posY + 8, 0, 1, 0,
                            100 + stageOfsY, 100 + stageOfsY, 1, 1, 0, 0, null);
                    Graph.DrawImage(imgStageBtn, posX, posY - 36 + stageOfsY, 0, 2, 0, 1, 1, 0, null);
                    Graph.DrawNum(imgNumber_stage, posX, posY - 40 + stageOfsY, 0, i + 1, 1, 1, -2, false);
                }
                if (i < curStage) {
                    byte r1 = Applet.themaManager.themaAqua.GetStarCnt(i);

                    if (bossKind < 0) {
                        for (int k = 0; k < 3; k++) {
                            Graph.DrawImage((k < r1) ? imgStarStage : imgStarStageFill, posX - 31 + k * 28 + (k == 0 ? 2 : 0),
                                    posY + 18 - (k == 1 ? 12 : 0) - (k == 0 ? 6 : 0) + stageOfsY, 0, k, 0, 1, 1, 0, null);
                        }
                    } else {
                        for (int k = 0; k < 3; k++) {
                            Graph.DrawImage((k < r1) ? imgStarStage : imgStarStageFill, posX - 39 + k * 40 + (k == 0 ? 2 : 0),
                                    posY - 43 - (k == 1 ? 18 : 0) - (k == 0 ? 6 : 0) + stageOfsY, 0, k, 0, 1, 1, 0, null);
                        }
                    }

                }
            }
        }

        if (true) {
            // Objects and coin effects share the map's x offset and listTop, so they scroll with
            // the strips.
            DrawMapObject(btnPosOffset, listTop);

            GameMain.moveApplyEffect.DrawMoveApplyEffect();

        }
        // ofsCurStage is the screen y of the current stage button; it drives the white band and
        // the clouds.
        int ofsCurStage = listTop - stageBtnPos[(curStage << 1) + 1];

        // A white band grows from the top when the button lies well below the screen. Example:
        // ofsCurStage 3000 gives py = 3000 - 2500 + 300 = 800, clamped to lcd_h.
        if (ofsCurStage > 2200) {
            int py = ofsCurStage - 2500;
            if (ofsCurStage > 500 && ofsCurStage < 4000)
                py += ofsCurStage / 10;
            if (py > 0) {
                if (py > Graph.lcd_h) py = Graph.lcd_h;
                Graph.SetColor(0xffffffff);
                Graph.FillRect(0, 0, Graph.lcd_w, py, 0, 0);
            }
        }

        // Clouds are placed relative to the current stage button. Between offsets 500 and 4000
        // they shift by a tenth of that offset, so in that range they move at a different rate
        // than the map.
        int maxCloud = cloudPos.length / 3;
        for (int i = 0; i < maxCloud; i++) {
            int cloudX = Graph.lcd_cw + cloudPos[i * 3];
            int cloudY = ofsCurStage - cloudPos[i * 3 + 1];
            int cloudFrame = cloudPos[i * 3 + 2];
            if (ofsCurStage > 500 && ofsCurStage < 4000)
                cloudY += ofsCurStage / 10;
            // Clouds above the screen are skipped, and the first one below it ends the loop.
            if (cloudY < -100)
                continue;
            else if (cloudY > Graph.lcd_h + 100)
                break;

            // The pixel op is reset for each cloud, so only the last four clouds get the extra
            // alpha setting; cloud 25 uses 150 + 1 * 30 = 180.
            Applet.gPixelOp.kind = 0;
            if (i > maxCloud - 5)
                PixelOp.set(Applet.gPixelOp, 1, 150 + (maxCloud - i) * 30, 0xff000000);

            Graph.DrawImage(imgCloud, cloudX, cloudY, 0, cloudFrame, 0, 1, 1, 0, Applet.gPixelOp);
        }

        // The home button slides in with the popup move tick.
        Applet.DrawImageScaleByMoveTick(Applet.imgBtnHome,
                45 - Applet.PopupMoveTick(10, 15, _offset_hei, _offset_wid), 138, 0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);


        // The up arrow is drawn only while InputKey's up guard would pass. It pulses over a
        // 20-frame cycle and shifts with its own press animation.
        if (TouchScreen.mTouchArea[0].touchDragMove.y < TouchScreen.mTouchArea[0].minmax_height.y - 100) {
            int pk = (cons.ABS((Applet.tick % 20) - 10) / 2);
            if (Applet.move_tick < 0 && Applet.moveValue == 12 && Applet.moveParam == 0)
                pk += Applet.move_tick << 2;
            Graph.DrawImage(Applet.imgBtnShopPlus, Graph.lcd_cw + 315, 230 + pk, 0, 3, 0, 1, 1, 0, null);
        }

        // The down arrow is drawn when the scroll is above 100, the same test InputKey uses.
        if (TouchScreen.mTouchArea[0].touchDragMove.y > 100) {
            int pk = (-cons.ABS((Applet.tick % 20) - 10) / 2);
            if (Applet.move_tick < 0 && Applet.moveValue == 12 && Applet.moveParam == 1)
                pk -= Applet.move_tick << 2;
            Graph.DrawImage(Applet.imgBtnShopPlus, Graph.lcd_cw + 315, 310 + pk, 0, 4, 0, 1, 1, 0, null);
        }

        // Bottom-bar slot i draws icon and label i + 1 at the positions TouchSetting gave its
        // buttons; only the message slot shows a badge.
        int[] listIconIndex = {1, 2, 3, 4, 5};
        byte maxListIndex = 5;
        int moveAbsolutePosY = Applet.PopupMoveTick(14, 15, _offset_hei, _offset_wid);
        for (int i = 0; i < maxListIndex; i++) {
            int imgItemPosX = Graph.lcd_cw - 300 + i * 108;
            int imgItemPosY = Graph.lcd_h - 60;
            // The pressed slot sinks only while canvas id 5 is active.
            if (moveTabKind == 5 && Applet.move_tick < 0 && Applet.moveValue == 13 && Applet.moveParam == i)
                imgItemPosY += Applet.move_tick << 1;

            Graph.DrawImage(Applet.imgBtnFlower, imgItemPosX, imgItemPosY + moveAbsolutePosY, 0, 0, 0, 1, 1, 0, null);
            Graph.DrawImage(Applet.imgIconMainmenu, imgItemPosX + 1, imgItemPosY - 3 + moveAbsolutePosY, 0, listIconIndex[i], 0, 1, 1, 0, null);

            Applet.DrawOutlineString(imgItemPosX, imgItemPosY + 45 + moveAbsolutePosY, 1, 1, 0xffffffff, 0xff000000,
                    LanguageGlobal.STR_SRC_MAINMENU[listIconIndex[i]], 3);

            // The badge count adds the gift, server gift and friend gift list sizes, and nothing
            // is drawn at 0.
            int newMessage = (i == 1 ? (Applet.messageBox.gift.GetListCnt() + Applet.messageBox.gift.GetListServerCnt() + Applet.messageBox.friendGift.GetListCnt()) : 0);
            if (newMessage > 0) {
                int newMessagePosX = imgItemPosX + 38;
                int newMessagePosY = imgItemPosY - 59;
                Graph.DrawImage(Applet.imgIconRedBall, newMessagePosX, newMessagePosY + 4 + moveAbsolutePosY, 0, 0, 0, 1, 1, 0, null);
                Graph.DrawNum(Applet.imgNumber_Micro, newMessagePosX, newMessagePosY + moveAbsolutePosY, 0, newMessage, 1, 1, -1, false);
            }
        }

        {
            // Treasure button with the key count below it; the plus icon is clipped to a 120 by 36
            // area.
            int treasurePosX = Graph.lcd_w - 80;
            int treasurePosY = Graph.lcd_h - 100;
            if (Applet.move_tick < 0 && Applet.moveValue == 15)
                treasurePosY += Applet.move_tick << 1;
            Graph.DrawImage(imgBtnTreasure, treasurePosX + moveAbsolutePosY, treasurePosY, 0, 0, 0, 1, 1, 0, null);
            Graph.DrawImage(Applet.imgShopChipFrame, treasurePosX + moveAbsolutePosY, treasurePosY + 70, 0, 2, 0, 1, 1, 0, null);
            Graph.SetClip(treasurePosX + moveAbsolutePosY, treasurePosY + 69, 120, 36, 1, 1);
            Graph.DrawImage(Applet.imgIconPlusShop, treasurePosX - 50 + moveAbsolutePosY, treasurePosY + 50, 0, 7, 0, 0, 0, 0, null);
            Graph.ResetClip();

            Graph.DrawNum(Applet.imgNumber_chip_middle, treasurePosX - 5 + moveAbsolutePosY, treasurePosY + 69, 0,
                    Applet.themaManager.themaAqua.GetKeyCnt(), 0, 1, -3, true);
        }
    }

    /**
     * Paints every object near the view along with its speech balloon. x is Paint's horizontal
     * offset and y is its listTop.
     */
    public void DrawMapObject(final int x, final int y) {
        // Walked from the last entry, so lower objects draw over higher ones. Objects above the
        // screen are skipped, and the loop stops at the first object more than 400 pixels below
        // it.
        for (int i = mapObjCnt - 1; i >= 0; i--) {
            int posy = y - mapObj[i].PosY();
            if (posy < -100)
                continue;
            else if (posy > Graph.lcd_h + 400)
                break;

            int posx = x + mapObj[i].PosX();
            int type = mapObj[i].type;
            // The motion picks the animation wrap, and motionTick picks the frame.
            aniMapObj[type].curWrapIndex = (byte) mapObj[i].motion;
            KeyAniManager.Paint_OP_Container_Ani(aniMapObj[type], mapObj[i].motionTick, posx, posy, 0,
                    100, 100, 0, mapObj[i].dir == OBJ_RIGHT ? 0 : 1, 0, 0, 0xff000000);

            // A balloon shows only when a message is attached, the object is normal or clicked,
            // and any negative start tick has run out.
            if (mapObj[i].ment_index >= 0 && mapObj[i].ment_state != MAP_OBJ.STATE_APPEAR
                    && (mapObj[i].state == MAP_OBJ.STATE_NORMAL || mapObj[i].state == MAP_OBJ.STATE_CLICKED)
                    && mapObj[i].ment_tick >= 0) {


                switch (type) {
                    case MAP_FISH_1:
                    case MAP_FISH_2:
                    case MAP_FISH_3:
                    case MAP_FISH_4:
                    case MAP_CHAR_1:
                    case MAP_CHAR_2:
                    case MAP_CHAR_3:
                    case MAP_CHAR_4:
                    case MAP_CHAR_5:
                    case MAP_CHAR_6:
                    case MAP_BOART:
                    case MAP_FISHING:
                    case MAP_FISHING_BACK:
                    case MAP_PIRATE_1:
                    case MAP_PIRATE_2: {
                        // The balloon sits 35 pixels above the type's hit-box height.
                        final int y1 = -mapObjRangeInfo[(type << 2) + 1] - 35;
                        Applet.gPixelOp.kind = 0;
                        // Fade alpha steps by 50 per frame, rising during fade-in and falling
                        // during fade-out; tick 2 gives 100 fading in and 150 fading out.
                        if (mapObj[i].ment_state == MAP_OBJ.STATE_CLICKED) {
                            PixelOp.set(Applet.gPixelOp, 1, mapObj[i].ment_tick * 50, 0xff000000);
                        } else if (mapObj[i].ment_state == MAP_OBJ.STATE_DISAPPEAR) {
                            PixelOp.set(Applet.gPixelOp, 1, (5 - mapObj[i].ment_tick) * 50, 0xff000000);
                        }

                        Graph.DrawImage(Applet.imgSpeechBalloonRect, posx + 22, posy + y1, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
                        // Text appears only while the message is fully shown.
                        if (mapObj[i].ment_state == MAP_OBJ.STATE_NORMAL) {
                            ClbTextData.BeginOutlineText(0xffffffff, 0xff000000, 1);
                            // Language 2 uses multi-line drawing and switches to font 6 for
                            // strings of 18 chars or more, restoring font 2 afterwards. Other
                            // languages use direct wrapping, with different size arguments for
                            // long strings.
                            if (Applet.language == 2) {
                                if (LanguageGlobal.STR_SRC_MAP_MENT[mapObj[i].ment_index].length() < 18) {
                                    ClbTextData.DrawMultiLineString(LanguageGlobal.STR_SRC_MAP_MENT[mapObj[i].ment_index], posx - 60,
                                            posy + y1 - 20, posx + 90, 80, 0, 0xffffffff, 0, -1);
                                } else {
                                    ClbTextData.SetFont(6);
                                    ClbTextData.DrawMultiLineString(LanguageGlobal.STR_SRC_MAP_MENT[mapObj[i].ment_index], posx - 65,
                                            posy + y1 - 20, posx + 95, 80, 0, 0xffffffff, 0, -1);
                                    ClbTextData.SetFont(2);
                                }
                            } else {
                                if (LanguageGlobal.STR_SRC_MAP_MENT[mapObj[i].ment_index].length() < 18) {
                                    ClbTextData.DrawDirectWraping(LanguageGlobal.STR_SRC_MAP_MENT[mapObj[i].ment_index], posx + 20,
                                            posy + y1 - 12, 170, 80, 24, 1, 1, 0xffffffff, 2, 1);
                                } else {
                                    ClbTextData.DrawDirectWraping(LanguageGlobal.STR_SRC_MAP_MENT[mapObj[i].ment_index], posx + 20,
                                            posy + y1 - 12, 170, 80, 20, 1, 1, 0xffffffff, 6, 1);
                                }
                            }
                            ClbTextData.EndOutlineText();
                        }

                    }
                    break;
                }


            }
        }
    }

    /**
     * Clears all messages, then gives each of up to three objects nearest the current stage button
     * at most one message. The priority order is reward, three-star win, time of day, absence,
     * then ETC. The time is saved whenever a message was placed, and the method always returns 0.
     */
    public int PrepareMapObj() {
        int curStage = Applet.themaManager.themaAqua.GetData(0);
        int[] mapObjIndex = new int[3];
        int[] mapObjUseCheck = new int[MENT_TYPE_MAX];
        // Clamped so the button table is read within range after the last stage.
        curStage = (curStage >= ThemaManager.ThemaStageMax[2] ? ThemaManager.ThemaStageMax[2] - 1 : curStage);

        int stageTopOfsY = stageBtnPos[(curStage << 1) + 1];

        InitMapMentAll();
        // Fills mapObjIndex with the nearest objects within 400 units, using -1 for empty slots.
        GetClosetMapObjIndex(stageTopOfsY, mapObjIndex);
        int totalMentCnt = 0;
        for (int i = 0; i < 3; i++) {
            if (mapObjIndex[i] < 0) continue;
            MAP_OBJ obj = mapObj[mapObjIndex[i]];
            // Wood docks and the boss have no case here, so they never get messages.
            switch (obj.type) {
                case MAP_FISH_1:
                case MAP_FISH_2:
                case MAP_FISH_3:
                case MAP_FISH_4:
                case MAP_CHAR_1:
                case MAP_CHAR_2:
                case MAP_CHAR_3:
                case MAP_CHAR_4:
                case MAP_CHAR_5:
                case MAP_CHAR_6:
                case MAP_BOART:
                case MAP_FISHING:
                case MAP_FISHING_BACK:
                case MAP_PIRATE_1:
                case MAP_PIRATE_2: {
                    // A reward needs a stage past 0, no reward placed yet in this call, more than
                    // an hour since the last paid reward, and a 70% roll. It sets gift so that
                    // CheckClickMapObj pays out on tap.
                    if (curStage > 0 && mapObjUseCheck[MENT_TYPE_REWARD_BEFORE] == 0
                            && ClbUtil.CurrentTimeMs() >
                            Applet.themaManager.themaAqua.GetMapRewardTime() + GIFT_NEXT_TIME
                                    && ClbUtil.Rand(100) < 70) {
                        obj.gift = 1;
                        obj.ChangeMent(MENT_TYPE_REWARD_BEFORE, GetCntMapMentTypeStack(MENT_TYPE_REWARD_BEFORE)
                                        + ClbUtil.Rand(mentTypeCnt[MENT_TYPE_REWARD_BEFORE]),
                                ClbThreadSystem.GetTickBySecond(ClbUtil.Rand_2(30, 60)));
                        totalMentCnt++;
                        mapObjUseCheck[MENT_TYPE_REWARD_BEFORE]++;
                        break;
                    } else if (mapObjUseCheck[MENT_TYPE_PLAY_3STAR] == 0
                            && GameMain.playLastVictory > 0
                            && GameMain.playLastStar == 3
                            && ClbUtil.Rand(100) < 70) {
                        // Three-star praise needs a won play that ended with 3 stars and a 70%
                        // roll, and is placed at most once per call.
                        obj.ChangeMent(MENT_TYPE_PLAY_3STAR, GetCntMapMentTypeStack(MENT_TYPE_PLAY_3STAR)
                                        + ClbUtil.Rand(mentTypeCnt[MENT_TYPE_PLAY_3STAR]),
                                ClbThreadSystem.GetTickBySecond(ClbUtil.Rand_2(15, 30)));
                        totalMentCnt++;
                        mapObjUseCheck[MENT_TYPE_PLAY_3STAR]++;
                        break;
                    } else if (prepareMapCnt == 0) {

                        // On the first preparation only: a 50% roll for a time-of-day greeting
                        // when GetCurrentDayTime(3) is 6 to 9 (AM type) or 18 to 21 (PM type).
                        if (ClbUtil.Rand(100) < 50) {
                            int timeInfo = ClbUtil.GetCurrentDayTime(3);
                            if (timeInfo > 5 && timeInfo < 10) {
                                if (mapObjUseCheck[MENT_TYPE_TIME_AM] == 0) {
                                    obj.ChangeMent(MENT_TYPE_TIME_AM, GetCntMapMentTypeStack(MENT_TYPE_TIME_AM)
                                                    + ClbUtil.Rand(mentTypeCnt[MENT_TYPE_TIME_AM]),
                                            ClbThreadSystem.GetTickBySecond(ClbUtil.Rand_2(15, 30)));
                                    totalMentCnt++;
                                    mapObjUseCheck[MENT_TYPE_TIME_AM]++;
                                    break;
                                }
                            } else if (timeInfo > 17 && timeInfo < 22) {
                                if (mapObjUseCheck[MENT_TYPE_TIME_PM] == 0) {
                                    obj.ChangeMent(MENT_TYPE_TIME_PM, GetCntMapMentTypeStack(MENT_TYPE_TIME_PM)
                                                    + ClbUtil.Rand(mentTypeCnt[MENT_TYPE_TIME_PM]),
                                            ClbThreadSystem.GetTickBySecond(ClbUtil.Rand_2(15, 30)));
                                    totalMentCnt++;
                                    mapObjUseCheck[MENT_TYPE_TIME_PM]++;
                                    break;
                                }
                            }
                        }

                        // Then a 50% roll for an absence message, checked from the longest gap
                        // down: 172800000 ms (48 h), 86400000 (24 h), then 43200000 (12 h) since
                        // lastMapSaveTime. The first unused type whose gap has passed is placed.
                        if (ClbUtil.Rand(100) < 50) {
                            if (mapObjUseCheck[MENT_TYPE_CON_48_OVER] == 0
                                    && lastMapSaveTime < ClbUtil.CurrentTimeMs() - 172800000L
                                    ) {
                                obj.ChangeMent(MENT_TYPE_CON_48_OVER, GetCntMapMentTypeStack(MENT_TYPE_CON_48_OVER)
                                                + ClbUtil.Rand(mentTypeCnt[MENT_TYPE_CON_48_OVER]),
                                        ClbThreadSystem.GetTickBySecond(ClbUtil.Rand_2(15, 30)));
                                totalMentCnt++;
                                mapObjUseCheck[MENT_TYPE_CON_48_OVER]++;
                                break;
                            } else if (mapObjUseCheck[MENT_TYPE_CON_24_OVER] == 0
                                    && lastMapSaveTime < ClbUtil.CurrentTimeMs() - 86400000L
                                    ) {
                                obj.ChangeMent(MENT_TYPE_CON_24_OVER, GetCntMapMentTypeStack(MENT_TYPE_CON_24_OVER)
                                                + ClbUtil.Rand(mentTypeCnt[MENT_TYPE_CON_24_OVER]),
                                        ClbThreadSystem.GetTickBySecond(ClbUtil.Rand_2(15, 30)));
                                totalMentCnt++;
                                mapObjUseCheck[MENT_TYPE_CON_24_OVER]++;
                                break;
                            } else if (mapObjUseCheck[MENT_TYPE_CON_12_OVER] == 0
                                    && lastMapSaveTime < ClbUtil.CurrentTimeMs() - 43200000L
                                    ) {
                                obj.ChangeMent(MENT_TYPE_CON_12_OVER, GetCntMapMentTypeStack(MENT_TYPE_CON_12_OVER)
                                                + ClbUtil.Rand(mentTypeCnt[MENT_TYPE_CON_12_OVER]),
                                        ClbThreadSystem.GetTickBySecond(ClbUtil.Rand_2(15, 30)));
                                totalMentCnt++;
                                mapObjUseCheck[MENT_TYPE_CON_12_OVER]++;
                                break;
                            }
                        }
                    }


                    // An object still without a message gets a 50% chance of the next ETC message,
                    // at most two per call. The break statements above skip this step for objects
                    // that already got one.
                    if (ClbUtil.Rand(100) < 50 && mapObjUseCheck[MENT_TYPE_ETC] < 2) {
                        mapObjMentEtcIndex = (mapObjMentEtcIndex + 1) % mentTypeCnt[MENT_TYPE_ETC];
                        obj.ChangeMent(MENT_TYPE_ETC, GetCntMapMentTypeStack(MENT_TYPE_ETC)
                                        + mapObjMentEtcIndex,
                                ClbThreadSystem.GetTickBySecond(ClbUtil.Rand_2(10, 20)));
                        totalMentCnt++;
                        mapObjUseCheck[MENT_TYPE_ETC]++;
                    }

                }
                break;
            }
        }

        // Counting and saving make later absence messages measure from now, and turn time and
        // absence messages off for later calls.
        if (totalMentCnt > 0) {
            prepareMapCnt++;
            SaveData();
        }


        return 0;
    }

    /**
     * Detaches messages and rewards from every object.
     */
    public void InitMapMentAll() {
        for (int i = 0; i < mapObjCnt; i++)
            mapObj[i].initMent();
    }

    /**
     * Index of the first string of message type _ment, found as the sum of mentTypeCnt before it;
     * for example, 6 + 5 = 11 for MENT_TYPE_CON_12_OVER. Out-of-range types give 0.
     */
    public int GetCntMapMentTypeStack(int _ment) {
        int result = 0;
        if (_ment >= 0 && _ment < MENT_TYPE_MAX) {
            for (int i = 0; i < _ment; i++)
                result += mentTypeCnt[i];
        }
        return result;
    }


    /**
     * Returns the index of the object ranked _whatObj by distance from _stageTopY among objects
     * within 400 map units, or -1 when fewer were found.
     */
    public int GetClosetMapObjIndex(int _stageTopY, int _whatObj) {
        // The scratch arrays hold 20 entries, so at most 20 objects may lie within 400 units of
        // one y.
        int[] tmpMapObjIndex = new int[20];
        int[] tmpMapObjDis = new int[20];
        int foundCnt = 0;

        for (int i = 0; i < mapObjCnt; i++) {
            int dis = cons.ABS(mapObj[i].PosY() - _stageTopY);
            if (dis <= 400) {
                tmpMapObjIndex[foundCnt] = i;
                tmpMapObjDis[foundCnt++] = dis;
            }
        }

        // Sorts the distances with the indices kept in step; the first entries are then taken as
        // the nearest.
        ClbUtil.SimpleSortFSAndIndex(tmpMapObjDis, tmpMapObjIndex, 0, foundCnt);

        if (_whatObj >= foundCnt)
            return -1;
        else
            return tmpMapObjIndex[_whatObj];
    }

    /**
     * Array form used by PrepareMapObj: writes the three nearest indices, with -1 in each slot
     * beyond what was found.
     */
    public void GetClosetMapObjIndex(int _stageTopY, int[] _whatObj) {
        int[] tmpMapObjIndex = new int[20];
        int[] tmpMapObjDis = new int[20];
        int foundCnt = 0;

        for (int i = 0; i < mapObjCnt; i++) {
            int dis = cons.ABS(mapObj[i].PosY() - _stageTopY);
            if (dis <= 400) {
                tmpMapObjIndex[foundCnt] = i;
                tmpMapObjDis[foundCnt++] = dis;
            }
        }

        ClbUtil.SimpleSortFSAndIndex(tmpMapObjDis, tmpMapObjIndex, 0, foundCnt);

        for (int i = 0; i < 3; i++) {
            if (i < foundCnt)
                _whatObj[i] = tmpMapObjIndex[i];
            else
                _whatObj[i] = -1;
        }

    }
}
