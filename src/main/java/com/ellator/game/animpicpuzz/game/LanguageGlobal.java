/*
 * Holds the game's localized UI text and the line-index constants used to pick entries from it.
 * InitSetting loads each text file line by line from a "speech" directory into the static
 * STR_SRC_* arrays. When Applet.language is 1 or 2, it reads from a numbered subdirectory instead.
 * It then hands several of those arrays to other classes and slices the item, animal-name, word
 * and popup tables into SkillBox, ThemaManager, GameGiftBox and GameNetConnect fields. The two
 * tutorial methods load a single tutorial script on demand. InitSetting must run before any
 * STR_SRC_* array or derived field is read.
 */
package com.ellator.game.animpicpuzz.game;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.canvas.data.View_MainMenuManager_Aqua;
import com.ellator.game.animpicpuzz.canvas.data.View_MessageBox;
import com.ellator.game.animpicpuzz.canvas.data.View_Works;
import com.ellator.game.animpicpuzz.data.ThemaManager;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbUtil;

public class LanguageGlobal {

    //worksSelect
    public static String[] STR_SRC_WORKS_NAME;
    /**
     * Each STR_SRC_* array holds one element per line of its file, filled by InitSetting; until
     * then every one of them is null.
     */
    public static String[] STR_SRC_WORKS_CNT;
    /**
     * These file names are relative to "speech" or "speech/<language>", not to the working
     * directory; DirectoryCombine_FullPath turns the combined path into the path actually read.
     */
    public static String fName_worksName = "src/file_src_works_name.txt";
    public static String fName_worksCnt = "src/file_src_works_cnt.txt";

    //game
    public static String[] STR_SRC_POPUP;
    public static String[] STR_SRC_WORD;
    public static String[] STR_SRC_ETC;
    public static String[] STR_SRC_ETC_2;
    public static String[] STR_SRC_ETC_3;
    public static String[] STR_SRC_COUPON;
    public static String[] STR_SRC_NET;
    public static String[] STR_SRC_AGREE;

    public static String fName_popup = "src/file_src_popup.txt";
    public static String fName_word = "src/file_src_word.txt";
    public static String fName_etc = "src/file_src_etc.txt";
    public static String fNmae_etc2 = "src/file_src_etc2.txt";
    public static String fNmae_etc3 = "src/file_src_etc3.txt";
    public static String fName_coupon = "src/file_src_coupon.txt";
    /**
     * Unlike its neighbours this name has no "src/" part, so it resolves directly under "speech"
     * or "speech/<language>".
     */
    public static String fName_net = "file_game_network.txt";
    public static String fName_agree_manage = "src/file_src_agree_manage.txt";

    /**
     * Line indexes into an ETC text table, declared final. The mutable groups below reuse several
     * of the same numbers, so a constant's value alone does not tell which file's line it selects.
     */
    public static final byte STR_ETC_ID=0;
    public static final byte STR_ETC_SKIP=1;
    public static final byte STR_ETC_COUPON=2;
    public static final byte STR_ETC_VERSION=3;
    public static final byte STR_ETC_NOT_CLEAR_GALLERY=4;
    public static final byte STR_ETC_VIEW_ARCHIEVEMENT=5;
    public static final byte STR_ETC_VIEW_RANKING=6;
    public static final byte STR_ETC_SELECT=7;
    public static final byte STR_ETC_CANCEL=8;
    public static final byte STR_ETC_RESET_MIDNIGHT=9;
    public static final byte STR_ETC_ANIMAL_GALLERY=10;
    public static final byte STR_ETC_TXT_MISSION=11;
    public static final byte STR_ETC_TXT_BOOSTER=12;
    public static final byte STR_ETC_TXT_LEVEL=13;
    public static final byte STR_ETC_TXT_OBTAIN=14;
    /**
     * Not final, and the values repeat the group above: 1 is both STR_ETC_SKIP and
     * STR_ETC_FRIEND_INVITE, and 14 is both STR_ETC_TXT_OBTAIN and STR_ETC_CHALLENGE. Each must be
     * paired with the array whose line it names.
     */
    public static byte STR_ETC_FRIEND_INVITE=1;
    public static byte STR_ETC_HERO=3;
    public static byte STR_ETC_BY=8;
    public static byte STR_ETC_SEND_BULLET=7;
    public static byte STR_ETC_FROM_PEOPLE=6;
    public static byte STR_ETC_PEOPLE_CNT=2;
    public static byte STR_ETC_NOT_ACQUIRE=5;
    public static byte STR_ETC_CHALLENGE=14;
    public static byte STR_ETC_SUCCESS=15;
    public static byte STR_ETC_FAIL=16;
    public static byte STR_ETC_SCORE=17;
    public static byte STR_ETC_GAIN=18;
    public static byte STR_ETC_MISSION_CHALLENGE_FAIL=19;
    public static byte STR_ETC_MESSAGE=20;
    public static byte STR_ETC_MESSAGE_BOX=21;
    public static byte STR_ETC_GIFT=22;
    public static byte STR_ETC_GIFT_BOX=23;
    public static byte STR_ETC_ACHIEVEMENT=24;
    public static byte STR_ETC_SPIN=25;
    public static byte STR_ETC_SPIN_REMAIN_TIME=26;
    public static byte STR_ETC_SPIN_USE_FREE=27;
    public static byte STR_ETC_FULL_CHARGING=28;
    public static byte STR_ETC_CONTINUE_HEART_BUY=29;
    public static byte STR_ETC_SPIN_BUY=30;
    public static byte STR_ETC_TURN_ADD=31;
    public static byte STR_ETC_INQUIRY=32;
    public static byte STR_ETC_NOTICE=33;
    public static byte STR_ETC_SEND=34;
    public static byte STR_ETC_RECIEVE=35;
    public static byte STR_ETC_ALL_SELECT=36;
    public static byte STR_ETC_TREASURE_STAGE=37;
    public static byte STR_ETC_GIFT_RECEIVE_IN_PROCESS=38;

    /**
     * Another index group whose values, 0 and 4 and 9 to 13, collide with the two groups above.
     */
    public static byte STR_ETC_ENTER_GIFT = 0;
    public static byte STR_ETC_ENTER_BONUS = 12;
    public static byte STR_ETC_RECEIVE_ENTER_BONUS = 13;
    public static byte STR_ETC_REWARD_GIFT_SEND = 11;
    public static byte STR_ETC_WORKS_CUR_STEP_SUCCESS = 10;
    public static byte STR_ETC_WORKS_STEP_SUCCESS = 9;
    public static byte STR_ETC_DO_GIFT = 4;

    /**
     * Line indexes for STR_SRC_NET, loaded from fName_net, covering purchase, connection and exit
     * messages in file order 0 to 12.
     */
    public static byte STR_NET_NONE=0;
    public static byte STR_NET_PURCHASE_ING=1;
    public static byte STR_NET_PURCHASE_SUCCESS=2;
    public static byte STR_NET_PURCHASE_FAIL=3;
    public static byte STR_NET_PURCHASE_CANCEL=4;
    public static byte STR_NET_BILLING_REQUEST_FAIL=5;
    public static byte STR_NET_NO_LICENSE=6;
    public static byte STR_NET_CONNECTING=7;
    public static byte STR_NET_NOT_CONNECT=8;
    public static byte STR_NET_CANCEL_CONNECT=9;
    public static byte STR_NET_PROGRAM_EXIT=10;
    public static byte STR_NET_WOULD_PROGRAM_EXIT=11;
    public static byte STR_NET_CHEAT_DISCOVERY=12;

    public static byte STR_AGREE_TERMS_SERVICE=1;
    public static byte STR_AGREE_PRIVATE_POLICY=2;
    public static byte STR_AGREE_AGREE_TERMS=3;
    public static byte STR_AGREE_CONFIRMATION=4;
    public static byte STR_AGREE_POLICY=5;
    public static byte STR_AGREE_POLICY_TERMS=0;
    public static byte STR_AGREE_VIEW_WEBPAGE=6;


    //-option
    public static String[] STR_SRC_OPTION;
    public static String fName_option = "src/file_src_option.txt";


    //-mainmenu
    public static String[] STR_SRC_MAINMENU;
    public static String fName_mainmenu = "src/file_src_mainmenu.txt";

    /**
     * Line indexes into STR_SRC_WORD. InitSetting itself reads 1, 2, 3, 4, 5, 6 and 12, so the
     * word file needs at least 13 lines for InitSetting to finish.
     */
    public static byte STR_WORD_CASH_MONEY_SIGN=1;
    public static byte STR_WORD_GAME_MONEY_SIGN=0;

    public static byte STR_WORD_RES_DIA=2;
    public static byte STR_WORD_RES_COIN=3;
    public static byte STR_WORD_RES_TICKET=4;
    public static byte STR_WORD_RES_KEY=5;
    public static byte STR_WORD_RES_SPIN=6;
    public static byte STR_WORD_RES_PACKAGE=7;
    public static byte STR_WORD_NOTING=8;
    public static byte STR_WORD_GAIN=9;
    public static byte STR_WORD_UNIT=10;
    public static byte STR_WORD_TH=11;
    public static byte STR_WORD_CHARGING=12;
    public static byte STR_WORD_DISCOUNT=13;
    public static byte STR_WORD_OPEN=14;
    public static byte STR_WORD_TIME_YEAR=15;
    public static byte STR_WORD_TIME_MONTH=16;
    public static byte STR_WORD_TIME_DAY=17;
    public static byte STR_WORD_TIME_HOUR=18;
    public static byte STR_WORD_TIME_MINITE=19;
    public static byte STR_WORD_TIME_SECOND=20;
    public static byte STR_WORD_MENU=21;
    public static byte STR_WORD_FREE=22;
    public static byte STR_WORD_RESULT=23;
    public static byte STR_TITLE_NAME_NOTICE=24;
    public static byte STR_TITLE_NAME_WARNING=25;
    public static byte STR_TITLE_NAME_SLOT_TABLE=26;
    public static byte STR_TITLE_NAME_RANK=27;
    public static byte STR_TITLE_NAME_FINISH=28;
    public static byte STR_WORD_CANCEL=30;
    public static byte STR_WORD_OK=29;
    public static byte STR_WORD_EXIT=31;


    /**
     * Used by InitSetting as an index into STR_SRC_ETC rather than STR_SRC_WORD, so it selects the
     * first line of the etc file.
     */
    public static byte STR_CASH_MONEY=0;



    /**
     * Small line indexes whose target array is not fixed by this class; values 1 to 11 overlap the
     * word and etc indexes above.
     */
    public static byte STR_GIFT_COUNT_CHARGING=1;
    public static byte STR_GIFT_COUNT_OPEN=2;
    public static byte STR_GIFT_MONEY_CHARGING=3;
    public static byte STR_GIFT_THANKS_USE=4;
    public static byte STR_GIFT_NOTHING=5;

    public static byte STR_MESSAGE_NOTHING=8;
    public static byte STR_BET_SUCCESS_ALL_CHALLENGE=6;
    public static byte STR_BET_FAIL_CHALLENGE=7;

    public static byte STR_VIDEO_REWARD=10;
    public static byte STR_VIDEO_AND_REWARD=11;
    public static byte STR_EXIT_REALY=9;

    //gameitem
    public static String[] STR_SRC_GAME_ITEM;
    public static String fName_gameItem = "src/file_src_gameitem.txt";

    //animalName
    public static String[] STR_SRC_ANIMAL_NAME;
    public static String fName_animalname = "src/file_src_animal_name.txt";

    //mapMent
    public static String[] STR_SRC_MAP_MENT;
    public static String fName_mapMent = "src/file_src_map_ment.txt";

    //saveGame
    public static String[] STR_SRC_SAVE_GAME;
    public static String fName_savegame = "src/file_src_savegame.txt";



    /**
     * Final line indexes for STR_SRC_COUPON, 0 to 13, from the processing message through the
     * coupon error messages.
     */
    public static final byte STR_COUPON_PROCESSING=0;
    public static final byte STR_COUPON_ITEM_ISSUED=1;
    public static final byte STR_COUPON_UNKNOWN=2;
    public static final byte STR_COUPON_ERROR_CODE=3;
    public static final byte STR_COUPON_ENTER=4;
    public static final byte STR_COUPON_ERR_NOT_SEND_KEY=5;
    public static final byte STR_COUPON_ERR_NOT_SEND_COUPON=6;
    public static final byte STR_COUPON_ERR_NOT_SEND_ID=7;
    public static final byte STR_COUPON_ERR_ISNOT_APPKEY=8;
    public static final byte STR_COUPON_ERR_ISNOT_COUPON=9;
    public static final byte STR_COUPON_ERR_NOT_PERIOD=10;
    public static final byte STR_COUPON_ERR_CANNOT_USE_COUPON=11;
    public static final byte STR_COUPON_ERR_ALREADY_USE_COUPON=12;
    public static final byte STR_COUPON_ERR_SAME_USE_COUPON=13;

    /**
     * Final line indexes for STR_SRC_SAVE_GAME, 0 to 7, covering save and load prompts and
     * completion messages.
     */
    public static final byte STR_SG_SAVE=0;
    public static final byte STR_SG_GAME_SAVE=1;
    public static final byte STR_SG_LOAD_CLOUD=2;
    public static final byte STR_SG_LOAD_SHARED=3;
    public static final byte STR_SG_GAME_SAVE_CONTENT=4;
    public static final byte STR_SG_LOAD_FINISH=5;
    public static final byte STR_SG_SAVE_FINISH_CLOUD=6;
    public static final byte STR_SG_SAVE_FINISH_SHARED=7;

    /**
     * InitSetting also hands this array to View_MessageBox.giftFromString.
     */
    public static String[] STR_SRC_GIFT_FROM;
    public static String fName_giftFrom = "src/file_src_gift_from.txt";

    /**
     * Per-theme tutorial script paths, selected by index in the two TutorialSetting methods;
     * neither array is assigned anywhere else in this class.
     */
    public static String[] fName_tut_anim, fName_tut_aqua;

    static {
        // Index order for the anim tutorials is base, cray, box, trap, stone, so num 2 loads the
        // box tutorial.
        fName_tut_anim = new String[]{
                "etc/anim/file_anim_tut_base.txt",
                "etc/anim/file_anim_tut_cray.txt",
                "etc/anim/file_anim_tut_box.txt",
                "etc/anim/file_anim_tut_trap.txt",
                "etc/anim/file_anim_tut_stone.txt"
        };
        // The aqua list uses a different order (base, ice, box, cray, trap), so the same num can
        // mean a different tutorial than in fName_tut_anim, e.g. num 3 is cray here but trap
        // there.
        fName_tut_aqua = new String[]{
                "etc/aqua/file_aqua_tut_base.txt",
                "etc/aqua/file_aqua_tut_ice.txt",
                "etc/aqua/file_aqua_tut_box.txt",
                "etc/aqua/file_aqua_tut_cray.txt",
                "etc/aqua/file_aqua_tut_trap.txt"
        };
    }

    /**
     * Loads one anim tutorial script into Applet.gameTutorial_anim.txt_tut, replacing any previous
     * one. num must be 0 to 4, otherwise the array access throws ArrayIndexOutOfBoundsException.
     * The method returns true on every path that completes.
     */
    public static boolean TutorialSetting_Anim(int num) {
        String path = "speech";
        // Only languages 1 and 2 have their own subdirectory; 0, negative values and 3 or more all
        // fall back to the base "speech" directory.
        if (Applet.language > 0 && Applet.language < 3)
        {
            path = ClbUtil.DirectoryCombine(path, "" + Applet.language);
        }
        // The tutorial path is joined after the language part, giving for example
        // speech/2/etc/anim/file_anim_tut_base.txt when language is 2 and num is 0.
        path = ClbUtil.DirectoryCombine(path, fName_tut_anim[num]);
        path = ClbUtil.DirectoryCombine_FullPath(path);

        Applet.gameTutorial_anim.txt_tut = ClbLoader.getFileStringsByLine(path);
        return true;
    }

    /**
     * Aqua counterpart of TutorialSetting_Anim, using fName_tut_aqua and writing
     * Applet.gameTutorial_aqua.txt_tut; the same 0 to 4 range applies to num.
     */
    public static boolean TutorialSetting_Aqua(int num) {
        String path = "speech";
        if (Applet.language > 0 && Applet.language < 3)
        {
            path = ClbUtil.DirectoryCombine(path, "" + Applet.language);
        }
        path = ClbUtil.DirectoryCombine(path, fName_tut_aqua[num]);
        path = ClbUtil.DirectoryCombine_FullPath(path);

        Applet.gameTutorial_aqua.txt_tut = ClbLoader.getFileStringsByLine(path);
        return true;
    }

    /**
     * Loads every text table for the current Applet.language and builds derived strings from them.
     * Files are read first and slicing comes after, so STR_SRC_POPUP, STR_SRC_GAME_ITEM,
     * STR_SRC_WORD, STR_SRC_ETC and STR_SRC_ANIMAL_NAME are all filled before their lines are
     * indexed. Calling it again rebuilds every field from the language current at that time. It
     * returns true on every path that completes.
     */
    public static boolean InitSetting() {
        String path = "speech";
        // Each load below resets path to "speech" first, because the previous step left path
        // holding a full file path.
        if (Applet.language > 0 && Applet.language < 3)
        {
            path = ClbUtil.DirectoryCombine(path, "" + Applet.language);
        }

        path = ClbUtil.DirectoryCombine(path, fName_word);
        path = ClbUtil.DirectoryCombine_FullPath(path);
        STR_SRC_WORD = ClbLoader.getFileStringsByLine(path);

        path = "speech";
        if (Applet.language > 0 && Applet.language < 3)
        {
            path = ClbUtil.DirectoryCombine(path, "" + Applet.language);
        }

        path = ClbUtil.DirectoryCombine(path, fName_etc);
        path = ClbUtil.DirectoryCombine_FullPath(path);
        STR_SRC_ETC = ClbLoader.getFileStringsByLine(path);

        path = "speech";
        if (Applet.language > 0 && Applet.language < 3)
        {
            path = ClbUtil.DirectoryCombine(path, "" + Applet.language);
        }

        path = ClbUtil.DirectoryCombine(path, fNmae_etc2);
        path = ClbUtil.DirectoryCombine_FullPath(path);
        STR_SRC_ETC_2 = ClbLoader.getFileStringsByLine(path);

        path= "speech";
        if(Applet.language>0 && Applet.language<3)
        {
            path=ClbUtil.DirectoryCombine(path,""+Applet.language);
        }

        path=ClbUtil.DirectoryCombine(path,fNmae_etc3);
        path=ClbUtil.DirectoryCombine_FullPath(path);
        STR_SRC_ETC_3=ClbLoader.getFileStringsByLine(path);

        path = "speech";
        if (Applet.language > 0 && Applet.language < 3)
        {
            path = ClbUtil.DirectoryCombine(path, "" + Applet.language);
        }

        path = ClbUtil.DirectoryCombine(path, fName_popup);
        path = ClbUtil.DirectoryCombine_FullPath(path);
        // Chained assignment: Game_Popup.warnString and STR_SRC_POPUP end up referring to the same
        // array object.
        Game_Popup.warnString = STR_SRC_POPUP = ClbLoader.getFileStringsByLine(path);

        path = "speech";
        if (Applet.language > 0 && Applet.language < 3)
        {
            path = ClbUtil.DirectoryCombine(path, "" + Applet.language);
        }

        path = ClbUtil.DirectoryCombine(path, fName_net);
        path = ClbUtil.DirectoryCombine_FullPath(path);
        STR_SRC_NET = ClbLoader.getFileStringsByLine(path);


        path= "speech";
        if(Applet.language>0 && Applet.language<3)
        {
            path=ClbUtil.DirectoryCombine(path,""+Applet.language);
        }

        path=ClbUtil.DirectoryCombine(path,fName_giftFrom);
        path=ClbUtil.DirectoryCombine_FullPath(path);
        // View_MessageBox.giftFromString and STR_SRC_GIFT_FROM share one array reference after
        // this line.
        View_MessageBox.giftFromString = STR_SRC_GIFT_FROM = ClbLoader.getFileStringsByLine(path);

        //worksselect
        path = "speech";
        if (Applet.language > 0 && Applet.language < 3)
        {
            path = ClbUtil.DirectoryCombine(path, "" + Applet.language);
        }

        path = ClbUtil.DirectoryCombine(path, fName_worksName);
        path = ClbUtil.DirectoryCombine_FullPath(path);
        // View_Works gets the same array references as STR_SRC_WORKS_NAME here and
        // STR_SRC_WORKS_CNT below.
        View_Works.worksQuestName = STR_SRC_WORKS_NAME = ClbLoader.getFileStringsByLine(path);

        path = "speech";
        if (Applet.language > 0 && Applet.language < 3)
        {
            path = ClbUtil.DirectoryCombine(path, "" + Applet.language);
        }

        path = ClbUtil.DirectoryCombine(path, fName_worksCnt);
        path = ClbUtil.DirectoryCombine_FullPath(path);
        View_Works.worksQuestNumberName = STR_SRC_WORKS_CNT = ClbLoader.getFileStringsByLine(path);

        path = "speech";
        if (Applet.language > 0 && Applet.language < 3)
        {
            path = ClbUtil.DirectoryCombine(path, "" + Applet.language);
        }

        path = ClbUtil.DirectoryCombine(path, fName_gameItem);
        path = ClbUtil.DirectoryCombine_FullPath(path);
        STR_SRC_GAME_ITEM = ClbLoader.getFileStringsByLine(path);

        path = "speech";
        if (Applet.language > 0 && Applet.language < 3)
        {
            path = ClbUtil.DirectoryCombine(path, "" + Applet.language);
        }

        path = ClbUtil.DirectoryCombine(path, fName_mainmenu);
        path = ClbUtil.DirectoryCombine_FullPath(path);
        STR_SRC_MAINMENU = ClbLoader.getFileStringsByLine(path);

        path = "speech";
        if (Applet.language > 0 && Applet.language < 3)
        {
            path = ClbUtil.DirectoryCombine(path, "" + Applet.language);
        }

        path = ClbUtil.DirectoryCombine(path, fName_option);
        path = ClbUtil.DirectoryCombine_FullPath(path);
        STR_SRC_OPTION = ClbLoader.getFileStringsByLine(path);

        path = "speech";
        if (Applet.language > 0 && Applet.language < 3)
        {
            path = ClbUtil.DirectoryCombine(path, "" + Applet.language);
        }

        path = ClbUtil.DirectoryCombine(path, fName_mapMent);
        path = ClbUtil.DirectoryCombine_FullPath(path);
        // View_MainMenuManager_Aqua.mapMent shares the array loaded into STR_SRC_MAP_MENT.
        View_MainMenuManager_Aqua.mapMent = STR_SRC_MAP_MENT = ClbLoader.getFileStringsByLine(path);


        path = "speech";
        if (Applet.language > 0 && Applet.language < 3)
        {
            path = ClbUtil.DirectoryCombine(path, "" + Applet.language);
        }

        path = ClbUtil.DirectoryCombine(path, fName_savegame);
        path = ClbUtil.DirectoryCombine_FullPath(path);
        STR_SRC_SAVE_GAME = ClbLoader.getFileStringsByLine(path);

        path = "speech";
        if (Applet.language > 0 && Applet.language < 3)
        {
            path = ClbUtil.DirectoryCombine(path, "" + Applet.language);
        }

        path = ClbUtil.DirectoryCombine(path, fName_coupon);
        path = ClbUtil.DirectoryCombine_FullPath(path);
        STR_SRC_COUPON = ClbLoader.getFileStringsByLine(path);

        path = "speech";
        if (Applet.language > 0 && Applet.language < 3)
        {
            path = ClbUtil.DirectoryCombine(path, "" + Applet.language);
        }

        path = ClbUtil.DirectoryCombine(path, fName_agree_manage);
        path = ClbUtil.DirectoryCombine_FullPath(path);
        STR_SRC_AGREE = ClbLoader.getFileStringsByLine(path);


        path = "speech";
        if (Applet.language > 0 && Applet.language < 3)
        {
            path = ClbUtil.DirectoryCombine(path, "" + Applet.language);
        }

        path = ClbUtil.DirectoryCombine(path, fName_animalname);
        path = ClbUtil.DirectoryCombine_FullPath(path);
        // The animal-name file is read as one flat list: three theme titles first, then each
        // theme's sub names in order, with n walking the list.
        STR_SRC_ANIMAL_NAME = ClbLoader.getFileStringsByLine(path);

        //1. thema title name
        int n=0;
        ThemaManager.ThemaTitleName=new String[3];
        for(int i=0;i<3;i++)
        {
            ThemaManager.ThemaTitleName[i]=STR_SRC_ANIMAL_NAME[n];
            n++;
        }

        //2, thema sub name

        ThemaManager.AnimalSubName=new String[3][];
        for(int i=0;i<3;i++)
        {
            // Each inner array is sized from that theme's group count, so a count of 0 gives an
            // empty array and consumes no lines.
            ThemaManager.AnimalSubName[i]=new String[ThemaManager.AnimalGroupCnt[i]];
            for(int j=0;j<ThemaManager.AnimalGroupCnt[i];j++)
            {
                ThemaManager.AnimalSubName[i][j]=STR_SRC_ANIMAL_NAME[n];
                n++;
            }
        }

        // The game-item file layout fixed by the loops below: 0 to 2 pre-item names, 3 to 5 their
        // explanations, 6 to 20 anim items in three blocks of five, 21 to 32 aqua items in three
        // blocks of four, 33 the after-turn text, 34 to 36 play notices, 37 and 38 the key item.
        SkillBox.preItem_name=new String[3];
        SkillBox.preItem_explain=new String[3];

        SkillBox.anim_Item_name=new String[5];
        SkillBox.anim_Item_explain=new String[5];
        SkillBox.anim_Item_start_explain=new String[5];

        SkillBox.aqua_Item_name=new String[4];
        SkillBox.aqua_Item_explain=new String[4];
        SkillBox.aqua_Item_start_explain=new String[4];

        SkillBox.playItem_notice=new String[3];

        int n2=0;


        // Names and explanations sit three lines apart, so item i reads lines i and i+3.
        for(int i=0;i<3;i++)
        {
            SkillBox.preItem_name[i]=STR_SRC_GAME_ITEM[i];
            SkillBox.preItem_explain[i]=STR_SRC_GAME_ITEM[i+3];
        }

        for(int i=0;i<5;i++)
        {
            SkillBox.anim_Item_name[i]=STR_SRC_GAME_ITEM[n2+6];
            SkillBox.anim_Item_explain[i]=STR_SRC_GAME_ITEM[n2+11];
            SkillBox.anim_Item_start_explain[i]=STR_SRC_GAME_ITEM[n2+16];

            n2++;
        }

        //21~24
        //25~28
        //29~32
        n2=0;
        for(int i=0;i<4;i++)
        {
            SkillBox.aqua_Item_name[i]=STR_SRC_GAME_ITEM[n2+21];
            SkillBox.aqua_Item_explain[i]=STR_SRC_GAME_ITEM[n2+25];
            SkillBox.aqua_Item_start_explain[i]=STR_SRC_GAME_ITEM[n2+29];
            n2++;
        }

        // 33까지 끝
        SkillBox.afterItem_turn_explain=STR_SRC_GAME_ITEM[33];




        //34~38
        SkillBox.playItem_notice[0]=STR_SRC_GAME_ITEM[34];
        SkillBox.playItem_notice[1]=STR_SRC_GAME_ITEM[35];
        SkillBox.playItem_notice[2]=STR_SRC_GAME_ITEM[36];

        SkillBox.keyItem_name=STR_SRC_GAME_ITEM[37];
        SkillBox.keyItem_explain=STR_SRC_GAME_ITEM[38];

        //SkillBox 에러는 마지막
        SkillBox.SKILL_ERROR_STR=new String[1];
        // The loop runs once, with i = 0, so it copies only the final popup line; with a 20-line
        // popup file it reads index 19. An empty popup file would make the index -1 and throw.
        for(int i=0;i<1;i++)
        {
            SkillBox.SKILL_ERROR_STR[i]=STR_SRC_POPUP[STR_SRC_POPUP.length-1+i];
        }

        // Each cash table's size comes from its MAXNUM constant, and the matching CNT array must
        // have at least that many entries.
        SkillBox.CASH_DIA_NAME=new String[SkillBox.CASH_DIA_MAXNUM];
        SkillBox.CASH_DIA_EXPLAIN=new String[SkillBox.CASH_DIA_MAXNUM];
        for(int i=0;i<SkillBox.CASH_DIA_MAXNUM;i++)
        {
            // The name is "<count> <dia word>" with a space. The explanation joins count and word
            // without a space and then adds " <charging word>". ConvertNumberDotString formats the
            // count.
            SkillBox.CASH_DIA_NAME[i]=Applet.ConvertNumberDotString(SkillBox.CASH_DIA_CNT[i])+" "+STR_SRC_WORD[STR_WORD_RES_DIA];
            SkillBox.CASH_DIA_EXPLAIN[i]=Applet.ConvertNumberDotString(SkillBox.CASH_DIA_CNT[i])+STR_SRC_WORD[STR_WORD_RES_DIA]+" "+STR_SRC_WORD[STR_WORD_CHARGING];

        }

        SkillBox.CASH_COIN_NAME=new String[SkillBox.CASH_COIN_MAXNUM];
        SkillBox.CASH_COIN_EXPLAIN=new String[SkillBox.CASH_COIN_MAXNUM];
        for(int i=0;i<SkillBox.CASH_COIN_MAXNUM;i++)
        {
            SkillBox.CASH_COIN_NAME[i]=Applet.ConvertNumberDotString(SkillBox.CASH_COIN_CNT[i])+" "+STR_SRC_WORD[STR_WORD_RES_COIN];
            SkillBox.CASH_COIN_EXPLAIN[i]=Applet.ConvertNumberDotString(SkillBox.CASH_COIN_CNT[i])+STR_SRC_WORD[STR_WORD_RES_COIN]+" "+STR_SRC_WORD[STR_WORD_CHARGING];

        }

        SkillBox.CASH_SPIN_NAME=new String[SkillBox.CASH_SPIN_MAXNUM];
        SkillBox.CASH_SPIN_EXPLAIN=new String[SkillBox.CASH_SPIN_MAXNUM];
        for(int i=0;i<SkillBox.CASH_SPIN_MAXNUM;i++)
        {
            SkillBox.CASH_SPIN_NAME[i]=Applet.ConvertNumberDotString(SkillBox.CASH_SPIN_CNT[i])+" "+STR_SRC_WORD[STR_WORD_RES_SPIN];
            SkillBox.CASH_SPIN_EXPLAIN[i]=Applet.ConvertNumberDotString(SkillBox.CASH_SPIN_CNT[i])+STR_SRC_WORD[STR_WORD_RES_SPIN]+" "+STR_SRC_WORD[STR_WORD_CHARGING];
        }

        SkillBox.CASH_KEY_NAME=new String[SkillBox.CASH_KEY_MAXNUM];
        SkillBox.CASH_KEY_EXPLAIN=new String[SkillBox.CASH_KEY_MAXNUM];
        for(int i=0;i<SkillBox.CASH_KEY_MAXNUM;i++)
        {
            SkillBox.CASH_KEY_NAME[i]=Applet.ConvertNumberDotString(SkillBox.CASH_KEY_CNT[i])+" "+STR_SRC_WORD[STR_WORD_RES_KEY];
            SkillBox.CASH_KEY_EXPLAIN[i]=Applet.ConvertNumberDotString(SkillBox.CASH_KEY_CNT[i])+STR_SRC_WORD[STR_WORD_RES_KEY]+" "+STR_SRC_WORD[STR_WORD_CHARGING];
        }

        // The count is the literal 5 and is not formatted by ConvertNumberDotString. In
        // 5+STR_SRC_WORD[...] the int joins the String, so the result starts with the character 5
        // and no arithmetic happens.
        SkillBox.CASH_TICKET_NAME=5+" "+STR_SRC_WORD[STR_WORD_RES_TICKET];
        SkillBox.CASH_TICKET_EXPLAIN=5+STR_SRC_WORD[STR_WORD_RES_TICKET]+" "+STR_SRC_WORD[STR_WORD_CHARGING];



        GameGiftBox.GIFT_CAT_KIND_STR=new String[3];
        GameGiftBox.GIFT_CAT_KIND_STR[0]=STR_SRC_WORD[STR_WORD_CASH_MONEY_SIGN];


        // Indexes the etc table with STR_CASH_MONEY, which is 0, so the text comes from the first
        // line of file_src_etc.txt.
        GameNetConnect.ACTUAL_BUY_MENT=STR_SRC_ETC[STR_CASH_MONEY];



        // Reaching this return means every file load and index above completed; the method has no
        // path that returns false.
        return true;
    }
}
