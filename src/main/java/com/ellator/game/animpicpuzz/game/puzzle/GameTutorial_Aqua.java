/*
 * Drives the aqua puzzle's scripted tutorials. Init uses a saved progress counter to pick which of
 * five tutorials belongs to the current stage, loads a fixed 8x8 board and then walks through
 * numbered explanation steps. Update runs a small transition state machine (runState) and then
 * Update_Play, which watches the puzzle's swaps. At interactive steps a swap is accepted only if
 * its two cells match tutorial_chk; otherwise it is undone and the step restarts. inputProcess
 * moves through the other steps on key input, and Paint draws the dimmed highlight, text bubble,
 * finger cursor and hint arrows, all sharing state with GameMain.gamePuzzle_aqua, TouchScreen and
 * Applet.
 */
package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.lib.ClbTextData;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;

public class GameTutorial_Aqua {
    public int curStage;
    public int tutorial;
    /**
     * Text for the bubble at the current step; Paint and inputProcess only act on it when its
     * length exceeds 2 and explain_x is not negative, so EraseBaseSign's empty string with x of -1
     * hides it.
     */
    public String explainStr;
    public int explain_x;
    public int explain_y;
    /**
     * Highlight rectangle given by its centre (range_x, range_y) and its full width and height;
     * Paint darkens everything outside it at alpha range_dark and skips it while range_x is
     * negative.
     */
    public int range_x;
    public int range_y;
    public int range_w;
    public int range_h;
    public int range_kind;
    public int range_dark;
    public int finger_x;
    public int finger_y;
    public int finger_kind;
    /**
     * 0 means the step is shown and accepts input, 1 means a step is being entered (back to 0
     * after five ticks), 2 means a step is being left, with store_tut and store_step applied by
     * Update once tick passes 5.
     */
    public int runState;
    public int store_tut;
    public int store_step;
    /**
     * Frames since the last ChangeRunState; it times the transitions, the 20-tick input delay and
     * the pulsing animations in Paint.
     */
    public int tick;
    public int playCursorTick;
    public int playProcess;
    /**
     * playControl lets this class drive the puzzle's Update, and userControl also lets touches and
     * swaps through; both are set only at interactive steps and are cleared on every step change
     * or when the expected swap is made.
     */
    public int playControl;
    public int userControl;
    /**
     * Becomes 2 once the expected swap or single-cell touch is accepted; that blocks further
     * touches and lets Update_Play advance when the board is idle.
     */
    public int touchRelaseState;
    public boolean bScoreApply;
    public int step;

    /**
     * Starting boards of 64 kinds each, stored as eight rows of eight; the arrow and cursor code
     * treats cells differing by 1 as horizontal neighbours and by 8 as vertical ones. ChangeBlocks
     * writes them only into cells whose current kind is 0..6.
     */
    short[] BLK_SET_1_BASE_1 = {
        -5, -5, 4, 0, 1, 2, -5, -5,
        -5, -5, 3, 3, 2, 1, -5, -5,
        -5, 1, 0, 1, 0, 2, 1, -5,
        -5, 2, 1, 3, 3, 1, 2, -5,
        -5, 4, 2, 4, 1, 4, 2, -5,
        -5, 4, 4, 1, 1, 3, 4, -5,
        -5, -5, 4, 0, 4, 2, -5, -5,
        -5, -5, -5, -5, -5, -5, -5, -5
    };

    /**
     * Feed for new blocks, read by GetNewBlockByLine in lines of eight: entry line * 8 + row gives
     * the kind of the line-th new block for that row argument. Negative entries fall back to
     * random kinds, while 0 is used as a real kind.
     */
    short[] BLK_SET_1_BASE_1_EX = {
        -5, -5, 2, 3, 2, 0, -5, -5,
        -5, -5, 0, 0, 0, 0, -5, -5,
        -5, -5, 0, 0, 1, 0, -5, -5,
        -5, -5, 0, 0, 2, 0, -5, -5
    };

    short[] BLK_SET_1_BASE_2 = {
        -5, -5, 4, 3, 1, 4, -5, -5,
        -5, -5, 1, 4, 1, 2, -5, -5,
        -5, 2, 4, 1, 3, 2, 3, -5,
        -5, 4, 0, 1, 4, 1, 1, -5,
        -5, 0, 4, 2, 1, 4, 0, -5,
        -5, 1, 0, 1, 2, 1, 4, -5,
        -5, -5, 2, 2, 1, 4, -5, -5,
        -5, -5, -5, -5, -5, -5, -5, -5
    };

    short[] BLK_SET_1_BASE_2_EX = {
        -5, -5, 0, 0, 0, 0, -5, -5,
        -5, -5, 0, 2, 0, 0, -5, -5,
        -5, -5, 0, 2, 0, 0, -5, -5
    };

    short[] BLK_SET_1_BASE_3 = {
        -5, -5, 3, 4, 2, 4, -5, -5,
        -5, -5, 3, 3, 0, 4, -5, -5,
        -5, 0, 0, 2, 1, 2, 3, -5,
        -5, 1, 2, 0, 3, 4, 0, -5,
        -5, 2, 4, 0, 0, 2, 4, -5,
        -5, 4, 1, 2, 3, 4, 3, -5,
        -5, -5, 4, 0, 0, 2, -5, -5,
        -5, -5, -5, -5, -5, -5, -5, -5
    };

    short[] BLK_SET_2_ICE = {
        2, 4, 3, 2, 1, 0, 4, 1,
        4, 1, 2, 4, 4, 1, 0, 4,
        3, 4, 3, 0, 3, 1, 2, 1,
        0, 3, 0, 4, 1, 4, 3, 3,
        3, 3, 4, 1, 2, 4, 0, 3,
        4, 0, 4, 4, 0, 1, 1, 2,
        1, 0, 1, 3, 1, 3, 1, 0,
        3, 4, 3, 3, 0, 4, 0, 1
    };

    short[] BLK_SET_2_ICE_EX = {
        0, 4, 0, 0, 0, 2, 4, 0,
        0, 0, 0, 0, 0, 0, 0, 0
    };

    short[] BLK_SET_3_BOX = {
        1, 1, 0, 4, 1, 1, 2, 1,
        2, 0, 4, 2, 4, 0, -5, -5,
        3, 3, 11, 11, 11, 11, 0, 4,
        3, 2, 2, 3, 0, 0, 1, 2,
        0, 3, 3, 1, 4, 0, 3, 3,
        2, 1, 11, 11, 11, 11, 0, 4,
        -5, -5, 1, 0, 2, 0, 2, 1,
        2, 2, 4, 1, 1, 3, 0, 0
    };

    short[] BLK_SET_4_CRAY = {
        3, 3, 1, 2, 1, 4, 3, 3,
        4, 2, 3, 3, 2, 3, 1, 0,
        4, 1, 2, 3, 4, 4, 0, 2,
        -5, 4, 0, 1, 4, 4, 0, -5,
        -5, 1, 2, 4, 2, 0, 2, -5,
        2, 1, 0, 3, 0, 3, 2, 4,
        3, 4, 4, 2, 3, 0, 0, 2,
        1, 0, 4, 3, 4, 2, 4, 4
    };

    short[] BLK_SET_4_CRAY_EX = {
        1, 1, 3, 0, 0, 1, 0, 1,
        0, 0, 0, 0, 0, 4, 0, 0,
        0, 0, 0, 0, 0, 3, 0, 0,
        0, 0, 0, 0, 0, 4, 0, 0
    };

    short[] BLK_SET_5_TRAP = {
        2, 0, -5, 1, 2, -5, 0, 4,
        2, 0, 1, 3, 4, 0, 3, 0,
        3, 1, 1, 0, 0, 2, 0, 3,
        1, 0, 4, 0, 2, 1, 4, 3,
        4, 3, 1, 1, 3, 2, 2, 4,
        0, 1, 1, 2, 3, 4, 0, 3,
        4, 2, 0, 4, 0, 4, 2, 2,
        -5, -5, 0, 0, 2, 0, -5, -5
    };

    short[] BLK_SET_5_TRAP_EX = {
        0, 0, 0, 2, 6, 0, 3, 0,
        0, 0, 0, 2, 3, 0, 3, 0
    };

    /**
     * Cell indices of the expected swap at the current interactive step; they are compared with
     * data in order and used for the bubbles and arrows, so they must not be empty once
     * playControl is set.
     */
    public short[] tutorial_chk;
    public short[] tutorial_set;
    /**
     * Stage on which each tutorial runs, indexed by how many tutorials are already finished: with
     * two finished, only stage 9 starts tutorial 3.
     */
    public int[] tutorialStage = {
            0, 4, 9, 15, 19
    };

    /**
     * Reused two-cell target; interactive steps copy a pair from one of the tables below into it
     * before passing it to InitPuzzleControl.
     */
    short[] TUT_CHK = new short[2];
    short[] TUT_CHK_ONE = new short[1];

    /**
     * Pairs of neighbouring cells the player must swap, in step order: 29/28, 36/35 and 50/51
     * differ by 1, while 19/27 and 52/44 differ by 8.
     */
    short[] TUT_CHK_BASE = {
            29, 28, 19, 27, 36, 35, 52, 44, 50, 51
    };

    short[] TUT_CHK_ICE = {
            16, 17, 52, 44
    };

    short[] TUT_CHK_BOX = {
            53, 54
    };

    short[] TUT_CHK_CRAY = {
            13, 5, 10, 2
    };

    short[] TUT_CHK_TRAP = {
            18, 26, 13, 21, 3, 11
    };

    public String[] txt_tut = null;

    /**
     * Cells of the swap last caught by Update_Play, dataCnt of them (2 per swap), for
     * CheckCondition to compare.
     */
    public byte[] data = new byte[20];
    public int dataCnt;
    /**
     * For each row argument, how many entries of tutorial_set have been used; some steps zero it,
     * others keep counting from the previous step.
     */
    public short[] row_ex_index = new short[8];
    /**
     * -1 hidden, 1 pressing (10 ticks, then 0), 0 held, 2 releasing (10 ticks, then -1).
     */
    public int playCursor_state = -1;
    public int playCursor_x;
    public int playCursor_y;
    public int playCursor_tick;
    /**
     * Ticks the scripted cursor spends on each cell-to-cell segment; the per-tick pixel step is 90
     * divided by this, with integer division.
     */
    public int cursorMovePerTick = 10;

    /**
     * Step count per tutorial, indexed by tutorial number; each equals that tutorial's STEP_n_MAX
     * plus one, since steps run from 0 to MAX inclusive.
     */
    public int[] playProcessStepCnt = {
            0,
            24,
            11,
            8,
            8,
            15
    };

    public static final byte TUTORIAL_STATE_MAX = 5;

    /**
     * Tutorial numbers; CheckTutorialStage returns the finished count plus one, so counts 0..4 map
     * to these in order.
     */
    public static final byte TUT_NONE = 0;
    public static final byte TUT_STEP_1_BASE = 1;
    public static final byte TUT_STEP_2_ICE = 2;
    public static final byte TUT_STEP_3_BOX = 3;
    public static final byte TUT_STEP_4_CRAY = 4;
    public static final byte TUT_STEP_5_TRAP = 5;

    /**
     * Step indices within each tutorial; txt_tut is indexed by them, and at STEP_n_MAX the next
     * input ends the tutorial instead of moving on.
     */
    public static final byte STEP_1_1 = 0;
    public static final byte STEP_1_2 = 1;
    public static final byte STEP_1_3 = 2;
    public static final byte STEP_1_4 = 3;
    public static final byte STEP_1_5 = 4;
    public static final byte STEP_1_6 = 5;
    public static final byte STEP_1_7 = 6;
    public static final byte STEP_1_8 = 7;
    public static final byte STEP_1_9 = 8;
    public static final byte STEP_1_10 = 9;
    public static final byte STEP_1_11 = 10;
    public static final byte STEP_1_12 = 11;
    public static final byte STEP_1_13 = 12;
    public static final byte STEP_1_14 = 13;
    public static final byte STEP_1_15 = 14;
    public static final byte STEP_1_16 = 15;
    public static final byte STEP_1_17 = 16;
    public static final byte STEP_1_18 = 17;
    public static final byte STEP_1_19 = 18;
    public static final byte STEP_1_20 = 19;
    public static final byte STEP_1_21 = 20;
    public static final byte STEP_1_22 = 21;
    public static final byte STEP_1_23 = 22;
    public static final byte STEP_1_MAX = 23;

    public static final byte STEP_2_1 = 0;
    public static final byte STEP_2_2 = 1;
    public static final byte STEP_2_3 = 2;
    public static final byte STEP_2_4 = 3;
    public static final byte STEP_2_5 = 4;
    public static final byte STEP_2_6 = 5;
    public static final byte STEP_2_7 = 6;
    public static final byte STEP_2_8 = 7;
    public static final byte STEP_2_9 = 8;
    public static final byte STEP_2_10 = 9;
    public static final byte STEP_2_MAX = 10;

    public static final byte STEP_3_1 = 0;
    public static final byte STEP_3_2 = 1;
    public static final byte STEP_3_3 = 2;
    public static final byte STEP_3_4 = 3;
    public static final byte STEP_3_5 = 4;
    public static final byte STEP_3_6 = 5;
    public static final byte STEP_3_7 = 6;
    public static final byte STEP_3_MAX = 7;

    public static final byte STEP_4_1 = 0;
    public static final byte STEP_4_2 = 1;
    public static final byte STEP_4_3 = 2;
    public static final byte STEP_4_4 = 3;
    public static final byte STEP_4_5 = 4;
    public static final byte STEP_4_6 = 5;
    public static final byte STEP_4_7 = 6;
    public static final byte STEP_4_MAX = 7;

    public static final byte STEP_5_1 = 0;
    public static final byte STEP_5_2 = 1;
    public static final byte STEP_5_3 = 2;
    public static final byte STEP_5_4 = 3;
    public static final byte STEP_5_5 = 4;
    public static final byte STEP_5_6 = 5;
    public static final byte STEP_5_7 = 6;
    public static final byte STEP_5_8 = 7;
    public static final byte STEP_5_9 = 8;
    public static final byte STEP_5_10 = 9;
    public static final byte STEP_5_11 = 10;
    public static final byte STEP_5_12 = 11;
    public static final byte STEP_5_13 = 12;
    public static final byte STEP_5_14 = 13;
    public static final byte STEP_5_MAX = 14;

    /**
     * Step value that makes ChangePlayStep call EndTutorial instead of showing text.
     */
    public static final byte TUTORIAL_END = 100;

    /**
     * Block kind codes; BLK_SET_3_BOX uses 11, the same value as BOX.
     */
    public static final byte STARFISH = 5;
    public static final byte ENEMY = 6;
    public static final byte FLOWER = 7;
    public static final byte JEWEL = 8;
    public static final byte TRAP = 9;
    public static final byte ICE = 10;
    public static final byte BOX = 11;
    public static final byte CRAY = 12;

    public static final byte PENGUIN = 4;

    public static final byte CRAB = 1;
    public static final byte BLOWFISH = 0;
    public static final byte JELLYFISH = 3;
    public static final byte DOLPHIN = 2;

    /**
     * Picks the tutorial for this stage and enters it at step -1, which shows no text; Update_Play
     * moves on to step 0 once GameMain reaches GAME_STATE_RUN. InitStage switches on the tutorial
     * field, so for TUT_NONE it leaves the board untouched.
     */
    public void Init(int curStage) {

        int tutorial = CheckTutorialStage(curStage);
        this.curStage = curStage;
        Applet.gameTutorial_aqua.ChangeTutorial(tutorial, -1);
        InitStage();

        playCursor_state = -1;
        bScoreApply = false;

        LoadResource();

        // Subtracting one gives the zero-based tutorial index; for TUT_NONE this passes -1.
        LanguageGlobal.TutorialSetting_Aqua(this.tutorial - 1);

        Sound.SetEf(17, 2);
    }

    public boolean FreeResource() {
        return true;
    }

    public boolean LoadResource() {
        return true;
    }

    /**
     * Slot 31 of the saved data counts finished tutorials, and EndTutorial adds one to it. The
     * result is that count plus one only when the next unfinished tutorial belongs to curStage:
     * count 2 with stage 9 gives 3, count 2 with stage 4 gives TUT_NONE, and a count of 5 or more
     * always gives TUT_NONE.
     */
    public int CheckTutorialStage(int curStage) {
        int dataIndex = Applet.GetCDataIndex(31);
        if (dataIndex >= 5) {
            return TUT_NONE;
        }

        if (tutorialStage[dataIndex] != curStage) {
            return TUT_NONE;
        }

        return ++dataIndex;
    }

    /**
     * Records completion by bumping slot 31 and saving, so CheckTutorialStage never offers this
     * tutorial again, then turns the tutorial off and hands touch back to GameMain.
     */
    public int EndTutorial() {

        Applet.AddCDataIndex(31, (byte) 1);
        Applet.SaveFile(2, 0, 0);
        tutorial = TUT_NONE;

        GameMain.SetTouch(0, 0);

        return 1;
    }

    /**
     * Loads the current tutorial's starting board; for TUT_NONE or any unlisted number it returns
     * false and changes nothing.
     */
    public boolean InitStage() {
        short[] newPoint = null;
        switch (tutorial) {
            case TUT_NONE:
                break;

            case TUT_STEP_1_BASE:
                newPoint = BLK_SET_1_BASE_1;
                break;

            case TUT_STEP_2_ICE:
                newPoint = BLK_SET_2_ICE;
                break;

            case TUT_STEP_3_BOX:
                newPoint = BLK_SET_3_BOX;
                break;

            case TUT_STEP_4_CRAY:
                newPoint = BLK_SET_4_CRAY;
                break;

            case TUT_STEP_5_TRAP:
                newPoint = BLK_SET_5_TRAP;
                break;
        }
        if (newPoint == null) {
            return false;
        }

        ChangeBlocks(newPoint);

        return true;
    }

    /**
     * Walks all 64 cells, clearing any positive special and replacing the kind only where it is
     * 0..6. Cells holding other kinds, such as -5 or 11, keep them even where newPoint differs,
     * and newPoint must hold at least 64 entries.
     */
    public void ChangeBlocks(short[] newPoint) {
        for (int i = 0; i < 64; i++) {
            if (GameMain.gamePuzzle_aqua.block[i].special > 0) {
                GameMain.gamePuzzle_aqua.block[i].special = 0;
            }

            if (GameMain.gamePuzzle_aqua.block[i].kind >= 0 && GameMain.gamePuzzle_aqua.block[i].kind < 7) {
                GameMain.gamePuzzle_aqua.block[i].kind = newPoint[i];
            }
        }
    }

    public void ChangeTutorial(int tutorial) {
        ChangeTutorial(tutorial, 0);
    }

    public void ChangeTutorial(int tutorial, int step) {
        this.tutorial = tutorial;
        ChangeStep(step);
    }

    /**
     * Ordinary step changes play the entering transition (runState 1) and a sound;
     * ChangeStep(step, runState) is the silent form.
     */
    public void ChangeStep(int step) {
        ChangeStep(step, 1);

        Sound.SetEf(3, 3);
    }

    /**
     * Order matters: the run state and tick are reset first, the old sign is erased, and only then
     * does ChangePlayStep set the new text and puzzle control.
     */
    public void ChangeStep(int step, int runState) {
        this.step = step;
        ChangeRunState(runState);

        EraseBaseSign();

        ChangePlayStep(step);
    }

    /**
     * Sets up one step. Demonstration steps load a board and leave playControl at 0. Interactive
     * steps set the two target cells and an optional block feed, enable both controls and return
     * early, so TouchSetting's buttons are not rebuilt. A null board argument keeps the current
     * board, so such steps continue from the previous position.
     */
    public void ChangePlayStep(int step) {
        playControl = 0;
        userControl = 0;

        if (step == TUTORIAL_END) {
            EndTutorial();
            return;
        }

        if (step >= 0) {
            // txt_tut needs an entry for every step from 0 to STEP_n_MAX; the bubble sits at
            // Graph.lcd_cw, 310 pixels above Graph.lcd_ch.
            SetExplainStr(txt_tut[step], Graph.lcd_cw, Graph.lcd_ch - 310);

            switch (tutorial) {
                case TUT_NONE:

                    break;

                case TUT_STEP_1_BASE:
                    if (step == STEP_1_1) {
                        InitPuzzleControl(BLK_SET_1_BASE_1, null, null);

                        playControl = 0;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;

                    } else if (step == STEP_1_3) {
                        TUT_CHK[0] = TUT_CHK_BASE[0];
                        TUT_CHK[1] = TUT_CHK_BASE[1];
                        InitPuzzleControl(BLK_SET_1_BASE_1, BLK_SET_1_BASE_1_EX, TUT_CHK);
                        // Restarts the feed at each row's first entry; steps such as STEP_1_6 skip
                        // this and go on from where the previous swap left the feed.
                        ClbUtil.memset(row_ex_index, (short) 0, 0, 8);

                        playControl = 1;
                        userControl = 1;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;
                        return;

                    } else if (step == STEP_1_6) {
                        TUT_CHK[0] = TUT_CHK_BASE[2];
                        TUT_CHK[1] = TUT_CHK_BASE[3];
                        InitPuzzleControl(null, BLK_SET_1_BASE_1_EX, TUT_CHK);

                        playControl = 1;
                        userControl = 1;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;
                        return;

                    } else if (step == STEP_1_8) {
                        InitPuzzleControl(BLK_SET_1_BASE_2, null, null);

                        playControl = 0;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;

                    } else if (step == STEP_1_9) {
                        TUT_CHK[0] = TUT_CHK_BASE[4];
                        TUT_CHK[1] = TUT_CHK_BASE[5];
                        InitPuzzleControl(BLK_SET_1_BASE_2, BLK_SET_1_BASE_2_EX, TUT_CHK);
                        ClbUtil.memset(row_ex_index, (short) 0, 0, 8);

                        playControl = 1;
                        userControl = 1;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;
                        return;

                    } else if (step == STEP_1_13) {
                        TUT_CHK[0] = TUT_CHK_BASE[6];
                        TUT_CHK[1] = TUT_CHK_BASE[7];
                        InitPuzzleControl(null, null, TUT_CHK);
                        ClbUtil.memset(row_ex_index, (short) 0, 0, 8);

                        playControl = 1;
                        userControl = 1;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;
                        return;

                    } else if (step == STEP_1_16) {
                        InitPuzzleControl(BLK_SET_1_BASE_3, null, null);
                        // ChangeBlocks has just cleared every special, so these two are set
                        // afterwards; cells 50 and 51 are the pair checked at STEP_1_19.
                        GameMain.gamePuzzle_aqua.block[50].special = 1;
                        GameMain.gamePuzzle_aqua.block[51].special = 2;

                        playControl = 0;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;

                    } else if (step == STEP_1_19) {
                        TUT_CHK[0] = TUT_CHK_BASE[8];
                        TUT_CHK[1] = TUT_CHK_BASE[9];
                        InitPuzzleControl(null, null, TUT_CHK);

                        playControl = 1;
                        userControl = 1;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;
                        return;
                    }
                    break;

                case TUT_STEP_2_ICE:
                    if (step == STEP_2_1) {
                        InitPuzzleControl(BLK_SET_2_ICE, null, null);

                        playControl = 0;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;

                    } else if (step == STEP_2_4) {
                        TUT_CHK[0] = TUT_CHK_ICE[0];
                        TUT_CHK[1] = TUT_CHK_ICE[1];
                        InitPuzzleControl(BLK_SET_2_ICE, BLK_SET_2_ICE_EX, TUT_CHK);
                        ClbUtil.memset(row_ex_index, (short) 0, 0, 8);

                        playControl = 1;
                        userControl = 1;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;
                        return;

                    } else if (step == STEP_2_8) {
                        TUT_CHK[0] = TUT_CHK_ICE[2];
                        TUT_CHK[1] = TUT_CHK_ICE[3];
                        InitPuzzleControl(null, BLK_SET_2_ICE_EX, TUT_CHK);

                        playControl = 1;
                        userControl = 1;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;
                        return;
                    }
                    break;

                case TUT_STEP_3_BOX:
                    if (step == STEP_3_1) {
                        InitPuzzleControl(BLK_SET_3_BOX, null, null);

                        playControl = 0;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;

                    } else if (step == STEP_3_5) {
                        TUT_CHK = TUT_CHK_BOX;
                        InitPuzzleControl(BLK_SET_3_BOX, null, TUT_CHK);
                        ClbUtil.memset(row_ex_index, (short) 0, 0, 8);

                        playControl = 1;
                        userControl = 1;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;
                        return;
                    }
                    break;

                case TUT_STEP_4_CRAY:
                    if (step == STEP_4_1) {
                        InitPuzzleControl(BLK_SET_4_CRAY, null, null);

                        playControl = 0;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;

                    } else if (step == STEP_4_3) {
                        TUT_CHK[0] = TUT_CHK_CRAY[0];
                        TUT_CHK[1] = TUT_CHK_CRAY[1];
                        InitPuzzleControl(BLK_SET_4_CRAY, BLK_SET_4_CRAY_EX, TUT_CHK);
                        ClbUtil.memset(row_ex_index, (short) 0, 0, 8);

                        playControl = 1;
                        userControl = 1;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;
                        return;

                    } else if (step == STEP_4_6) {
                        TUT_CHK[0] = TUT_CHK_CRAY[2];
                        TUT_CHK[1] = TUT_CHK_CRAY[3];
                        InitPuzzleControl(null, BLK_SET_4_CRAY_EX, TUT_CHK);

                        playControl = 1;
                        userControl = 1;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;
                        return;
                    }
                    break;

                case TUT_STEP_5_TRAP:
                    if (step == STEP_5_1) {
                        InitPuzzleControl(BLK_SET_5_TRAP, null, null);

                        playControl = 0;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;

                    } else if (step == STEP_5_5) {
                        TUT_CHK[0] = TUT_CHK_TRAP[0];
                        TUT_CHK[1] = TUT_CHK_TRAP[1];
                        InitPuzzleControl(BLK_SET_5_TRAP, BLK_SET_5_TRAP_EX, TUT_CHK);
                        ClbUtil.memset(row_ex_index, (short) 0, 0, 8);

                        playControl = 1;
                        userControl = 1;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;
                        return;

                    } else if (step == STEP_5_7) {
                        TUT_CHK[0] = TUT_CHK_TRAP[2];
                        TUT_CHK[1] = TUT_CHK_TRAP[3];
                        InitPuzzleControl(null, BLK_SET_5_TRAP_EX, TUT_CHK);

                        playControl = 1;
                        userControl = 1;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;
                        return;

                    } else if (step == STEP_5_13) {
                        TUT_CHK[0] = TUT_CHK_TRAP[4];
                        TUT_CHK[1] = TUT_CHK_TRAP[5];
                        InitPuzzleControl(null, BLK_SET_5_TRAP_EX, TUT_CHK);

                        playControl = 1;
                        userControl = 1;
                        dataCnt = 0;
                        touchRelaseState = 0;
                        bScoreApply = false;
                        return;
                    }
                    break;
            }
        }

        TouchSetting(0, 0);
    }

    /**
     * Runs each frame unless a pending step change fires first. It ages the scripted cursor,
     * leaves step -1 once the game runs, advances interactive steps after the accepted swap has
     * settled, and checks every swap the puzzle starts against the target.
     */
    public void Update_Play() {
        if (playCursor_state >= 0) {
            ++playCursor_tick;
            if (playCursor_state == 1) {
                if (playCursor_tick > 10) {
                    playCursor_state = 0;
                }
            } else if (playCursor_state == 2) {
                if (playCursor_tick > 10) {
                    playCursor_state = -1;
                    playCursor_tick = 0;
                }
            }
        }

        // While the scripted cursor is visible, it overrides the real pointer position.
        if (playCursor_state >= 0) {
            TouchScreen.pointerX = playCursor_x;
            TouchScreen.pointerY = playCursor_y;
        }

        if (step < 0) {
            // Step -1 waits here for the run state; this advance goes straight through
            // ChangeTutorial, with no leaving transition.
            if (GameMain.gameState == GameMain.GAME_STATE_RUN) {
                ChangeTutorial(tutorial, step + 1);
            }
        } else {
            switch (tutorial) {
                case TUT_STEP_1_BASE:
                    if (step == STEP_1_3 || step == STEP_1_6 || step == STEP_1_9 || step == STEP_1_13 || step == STEP_1_19) {

                        // touchRelaseState 2 alone is not enough: the board must also be idle, so
                        // the step waits until matches and falling blocks are done.
                        if (touchRelaseState == 2 && Play_CheckIdle() > 0) {
                            ChangeTutorial(tutorial, step + 1);
                        }
                    }
                    break;

                case TUT_STEP_2_ICE:
                    if (step == STEP_2_4 || step == STEP_2_8) {

                        if (touchRelaseState == 2 && Play_CheckIdle() > 0) {
                            ChangeTutorial(tutorial, step + 1);
                        }
                    }
                    break;

                case TUT_STEP_3_BOX:
                    if (step == STEP_3_5) {

                        if (touchRelaseState == 2 && Play_CheckIdle() > 0) {
                            ChangeTutorial(tutorial, step + 1);
                        }
                    }
                    break;

                case TUT_STEP_4_CRAY:
                    if (step == STEP_4_3 || step == STEP_4_6) {

                        if (touchRelaseState == 2 && Play_CheckIdle() > 0) {
                            ChangeTutorial(tutorial, step + 1);
                        }
                    }
                    break;

                case TUT_STEP_5_TRAP:
                    if (step == STEP_5_5 || step == STEP_5_7 || step == STEP_5_13) {

                        if (touchRelaseState == 2 && Play_CheckIdle() > 0) {
                            ChangeTutorial(tutorial, step + 1);
                        }
                    }
                    break;
            }
        }

        if (playControl > 0 && userControl > 0 && GameMain.gamePuzzle_aqua != null) {
            // Each swap is caught while the puzzle is in PROC_SWAPPING; its cells are compared
            // with tutorial_chk in order, so for a target of 29, 28 it must be recorded with
            // swapBlock_1 = 29 and swapBlock_2 = 28.
            if (GameMain.gamePuzzle_aqua.GetProcState() == Game_Puzzle_Aqua.PROC_SWAPPING) {

                data[0] = (byte) GameMain.gamePuzzle_aqua.swapBlock_1;
                data[1] = (byte) GameMain.gamePuzzle_aqua.swapBlock_2;
                dataCnt = 2;

                if (CheckCondition(tutorial, step) == 0) {

                    // Wrong swap: exchange the two blocks back through tempBlock, reset them and
                    // the cursor, and return the puzzle to idle. The same step is then scheduled
                    // again, so ChangePlayStep sets it up anew.
                    GameMain.gamePuzzle_aqua.tempBlock.Copy(GameMain.gamePuzzle_aqua.block[GameMain.gamePuzzle_aqua.swapBlock_1]);
                    GameMain.gamePuzzle_aqua.block[GameMain.gamePuzzle_aqua.swapBlock_1].Copy(GameMain.gamePuzzle_aqua.block[GameMain.gamePuzzle_aqua.swapBlock_2]);
                    GameMain.gamePuzzle_aqua.block[GameMain.gamePuzzle_aqua.swapBlock_2].Copy(GameMain.gamePuzzle_aqua.tempBlock);
                    GameMain.gamePuzzle_aqua.block[GameMain.gamePuzzle_aqua.swapBlock_1].init();
                    GameMain.gamePuzzle_aqua.block[GameMain.gamePuzzle_aqua.swapBlock_2].init();

                    GameMain.gamePuzzle_aqua.bTouch = false;
                    GameMain.gamePuzzle_aqua.InitCursor();
                    GameMain.gamePuzzle_aqua.ChangeProcState(Game_Puzzle_Aqua.PROC_IDLE);
                    Sound.SetEf(21, 0);

                    PushRunState(tutorial, step);
                } else {

                    // Right swap: let it run, block further input and mark the step as done; the
                    // move to the next step waits in the check above for an idle board.
                    playControl = 0;
                    userControl = 0;
                    touchRelaseState = 2;
                    bScoreApply = true;
                    EraseBaseSign();
                }
            }
        }
        // The puzzle's own update is driven from here only while playControl is set.
        if (playControl > 0 && GameMain.gamePuzzle_aqua != null) {
            GameMain.curGame.Update();
        }
    }

    /**
     * Resets matchCount and installs the step's data. A null tutorial_chk keeps the previous
     * target, but tutorial_set is always replaced, so a null feed means new blocks are random.
     * Boards shorter than 64 entries are ignored.
     */
    public void InitPuzzleControl(short[] newPoint, short[] tutorial_set, short[] tutorial_chk) {
        if (GameMain.gamePuzzle_aqua == null) {
            return;
        }
        GameMain.gamePuzzle_aqua.matchCount = 0;

        if (tutorial_chk != null) {
            this.tutorial_chk = tutorial_chk;
        }
        this.tutorial_set = null;
        if (tutorial_set != null) {
            this.tutorial_set = tutorial_set;
        }

        if (newPoint != null && newPoint.length >= 64) {
            ChangeBlocks(newPoint);
        }
    }

    /**
     * On input, a non-interactive step schedules step + 1 (or TUTORIAL_END at STEP_n_MAX) through
     * PushRunState. Interactive steps and step -1 ignore input, since only an accepted swap or the
     * run state moves them on.
     */
    public int Input_Play() {
        switch (tutorial) {
            case TUT_STEP_1_BASE:
                if (step >= 0) {
                    if (step == STEP_1_3 || step == STEP_1_6 || step == STEP_1_9 || step == STEP_1_13 || step == STEP_1_19) {
                        // these steps advance from Update_Play once the swap is done
                    } else if (step == STEP_1_MAX) {
                        PushRunState(tutorial, TUTORIAL_END);
                    } else {
                        PushRunState(tutorial, step + 1);
                    }
                }
                break;

            case TUT_STEP_2_ICE:
                if (step >= 0) {
                    if (step == STEP_2_4 || step == STEP_2_8) {

                    } else if (step == STEP_2_MAX) {
                        PushRunState(tutorial, TUTORIAL_END);
                    } else {
                        PushRunState(tutorial, step + 1);
                    }
                }
                break;

            case TUT_STEP_3_BOX:
                if (step >= 0) {
                    if (step == STEP_3_5) {

                    } else if (step == STEP_3_MAX) {
                        PushRunState(tutorial, TUTORIAL_END);
                    } else {
                        PushRunState(tutorial, step + 1);
                    }
                }
                break;

            case TUT_STEP_4_CRAY:
                if (step >= 0) {
                    if (step == STEP_4_3 || step == STEP_4_6) {

                    } else if (step == STEP_4_MAX) {
                        PushRunState(tutorial, TUTORIAL_END);
                    } else {
                        PushRunState(tutorial, step + 1);
                    }
                }
                break;

            case TUT_STEP_5_TRAP:
                if (step >= 0) {
                    if (step == STEP_5_5 || step == STEP_5_7 || step == STEP_5_13) {

                    } else if (step == STEP_5_MAX) {
                        PushRunState(tutorial, TUTORIAL_END);
                    } else {
                        PushRunState(tutorial, step + 1);
                    }
                }
                break;
        }
        return 0;
    }

    /**
     * Resetting tick restarts every tick-based timer: transition length, input delay and
     * animations.
     */
    public void ChangeRunState(int newState) {
        runState = newState;
        tick = 0;
    }

    /**
     * Defers the change: runState 2 plays the leaving animation, and Update applies store_tut and
     * store_step once tick passes 5, six updates later.
     */
    public void PushRunState(int store_tut, int store_step) {
        this.store_tut = store_tut;
        this.store_step = store_step;
        ChangeRunState(2);
    }

    /**
     * Also restarts the tutorial at step 0; a positive playProcess makes TouchDrag refuse drags.
     */
    public void ChangePlayProcess(int process) {
        playProcess = process;
        ChangeStep(0);
    }

    /**
     * Hides all guidance, because a negative x turns off the bubble, the highlight and the finger
     * in Paint.
     */
    public void EraseBaseSign() {
        SetExplainStr("", -1, -1);
        SetRangeRect(-1, -1, 0, 0);
        SetFinger(-1, -1, 0);
    }

    /**
     * Pre-wraps the text into text slot 1 at 500 by 120 for Paint's DrawCurPageText, then switches
     * back to slot 0 for other text.
     */
    public void SetExplainStr(String str, int x, int y) {
        explainStr = str;
        explain_x = x;
        explain_y = y;

        ClbTextData.SetTextIndex(1);
        ClbTextData.WordWrapingPage(str, 500, 120, cons.TEXT_GAP_LARGY, 1);
        ClbTextData.SetTextIndex(0);
    }

    public void SetRangeRect(int x, int y, int w, int h) {
        SetRangeRect(x, y, w, h, 0, 180);
    }

    public void SetRangeRect(int x, int y, int w, int h, int kind) {
        SetRangeRect(x, y, w, h, kind, 180);
    }

    public void SetRangeRect(int x, int y, int w, int h, int kind, int range_dark) {
        range_x = x;
        range_y = y;
        range_w = w;
        range_h = h;
        range_kind = kind;
        this.range_dark = range_dark;
    }

    public void SetFinger(int x, int y, int kind) {
        finger_x = x;
        finger_y = y;
        finger_kind = kind;
    }

    public void ChangePlayCursorState(int state) {
        playCursor_state = state;
        playCursor_tick = 0;
    }

    /**
     * Scripted press at (x, y): the finger shrinks in over 10 ticks and the real pointer moves
     * with it. Play_DragBlock only moves it, and Play_ReleaseBlock starts the 10-tick release,
     * after which the finger hides.
     */
    public void Play_TouchBlock(int x, int y) {
        ChangePlayCursorState(1);

        playCursor_x = x;
        playCursor_y = y;
        TouchScreen.pointerX = x;
        TouchScreen.pointerY = y;
    }

    public void Play_DragBlock(int x, int y) {
        playCursor_x = x;
        playCursor_y = y;
        TouchScreen.pointerX = x;
        TouchScreen.pointerY = y;
    }

    public void Play_ReleaseBlock(int x, int y) {
        ChangePlayCursorState(2);

        playCursor_x = x;
        playCursor_y = y;
        TouchScreen.pointerX = x;
        TouchScreen.pointerY = y;
    }

    /**
     * Kind for the next new block of the given row argument. Entries are read at row_ex_index[row]
     * * 8 + row, so repeated calls walk down one column of tutorial_set. With BLK_SET_1_BASE_1_EX
     * and row 2, indices 2, 10, 18 and 26 give 2, 0, 0 and 0; then index 34 is past the 32 entries
     * and random kinds follow. For row 0 the first entry is -5, so the index never advances and
     * every call is random.
     */
    public int GetNewBlockByLine(int row) {
        int kind;

        int index_line = (row_ex_index[row]) * 8 + row;
        if (tutorial_set != null && index_line < tutorial_set.length && tutorial_set[index_line] >= 0) {
            kind = tutorial_set[index_line];
            row_ex_index[row]++;
        } else {
            // Random fallback: the stage's new-kind maximum is clamped to 5..7 before it goes to
            // ClbUtil.Rand.
            byte newKindMax = GameData_Aqua.GetNewBlockKindMax();
            if (newKindMax < 5) {
                newKindMax = 5;
            } else if (newKindMax > 7) {
                newKindMax = 7;
            }

            kind = ClbUtil.Rand(newKindMax);
        }
        return kind;
    }

    /**
     * Direction code from one cell to the next: +1 gives 3, -1 gives 1, +8 gives 0, and anything
     * else gives 2, including -8 and cells that are not neighbours.
     */
    public int Play_DirBlockNext(int block_index, int next_index) {
        if (next_index == block_index + 1) {
            return 3;
        } else if (next_index == block_index - 1) {
            return 1;
        } else if (next_index == block_index + 8) {
            return 0;
        }
        return 2;
    }

    /**
     * Places the scripted cursor along path at the given tick. Each segment lasts
     * cursorMovePerTick ticks and moves 90 / cursorMovePerTick pixels per tick from its start
     * cell. With 10 ticks per segment and a three-cell path, tick 15 puts the cursor 45 pixels
     * from path[1] toward path[2], and tick 20 or more returns 1 for finished. A path of fewer
     * than two cells returns 1 at once for any non-negative tick.
     */
    public int Play_CursorDrag_ByTick(byte[] path, int tick) {
        boolean bMaxTick = tick >= (path.length - 1) * cursorMovePerTick;
        if (bMaxTick) {
            return 1;
        }
        int block_index = tick / cursorMovePerTick;
        int dir = Play_DirBlockNext(path[block_index], path[block_index + 1]);
        int x = GameMain.gamePuzzle_aqua.GetPosX_BlockIndex(path[block_index]);
        int y = GameMain.gamePuzzle_aqua.GetPosY_BlockIndex(path[block_index]);
        int mod = 90 / cursorMovePerTick;

        int mod_tick = tick % cursorMovePerTick;
        // Codes 3 and 1 move along x. Code 0 (next cell +8) decreases y and code 2 increases it,
        // matching DrawTutorialArrow, which also draws toward a +8 neighbour above the cell.
        if (dir == 3) {
            x += mod * mod_tick;
        } else if (dir == 1) {
            x -= mod * mod_tick;
        } else if (dir == 2) {
            y += mod * mod_tick;
        } else if (dir == 0) {
            y -= mod * mod_tick;
        }

        playCursor_x = x;
        playCursor_y = y;
        return 0;
    }

    /**
     * Returns 1 only when the puzzle has been in PROC_IDLE for more than 10 ticks,
     * GetBlockKindSame(-1) and GetBlockOffsetNotZeroCnt both report 0, and
     * CheckAllBlockNormalState holds.
     */
    public int Play_CheckIdle() {
        boolean bTutIdle = false;

        if (GameMain.gamePuzzle_aqua.procState == Game_Puzzle_Aqua.PROC_IDLE && GameMain.gamePuzzle_aqua.procState_tick > 10) {
            int eraseCnt = GameMain.gamePuzzle_aqua.GetBlockKindSame(-1);
            int posCnt = GameMain.gamePuzzle_aqua.GetBlockOffsetNotZeroCnt();
            boolean bNormal = GameMain.gamePuzzle_aqua.CheckAllBlockNormalState();

            if (eraseCnt == 0 && posCnt == 0 && bNormal) {
                bTutIdle = true;
            }
        }
        if (bTutIdle) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Forwards touches to the puzzle only while both controls are on and no swap has been
     * accepted. With a one-cell target it also finishes the step when the released cursor lands on
     * that cell. With two cells, correctness is judged later, on the swap, in Update_Play.
     */
    public boolean TouchClick(int x, int y) {
        if (tutorial == TUT_NONE) {
            return false;
        }
        boolean chkTouch;
        if (playControl > 0 && userControl > 0 && touchRelaseState < 2 && GameMain.gamePuzzle_aqua != null) {
            if (tutorial_chk.length == 1) {
                chkTouch = GameMain.gamePuzzle_aqua.CheckCursorTouch(x, y);
                if (chkTouch && tutorial_chk[0] == GameMain.gamePuzzle_aqua.lastRelaseCursor) {
                    playControl = 0;
                    userControl = 0;
                    touchRelaseState = 2;
                    bScoreApply = true;
                    EraseBaseSign();
                }
                return chkTouch;
            } else {
                chkTouch = GameMain.gamePuzzle_aqua.CheckCursorTouch(x, y);
            }

            return chkTouch;
        }
        return false;
    }

    /**
     * Drags pass under the same conditions as touches, except that any positive playProcess
     * refuses them.
     */
    public boolean TouchDrag(int x, int y) {
        if (playProcess > 0) {
            return false;
        }

        boolean bAllow = false;
        if (playControl > 0 && userControl > 0 && touchRelaseState < 2 && GameMain.gamePuzzle_aqua != null) {
            bAllow = GameMain.gamePuzzle_aqua.CheckCursorDrag(x, y);
        }
        return bAllow;
    }

    /**
     * Rebuilds the touch buttons in order. Button 17 sits where Paint draws the skip image and
     * matches the key inputProcess treats as skip; button 16 covers the whole screen.
     */
    public void TouchSetting(int direction, int select) {
        TouchScreen.initTouch();
        TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_w - 65, 390, 120, 70, 1, 1, 0, 0);
        TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
    }

    public int CheckButton(int bt_key, int bt_state) {

        return 0;
    }

    /**
     * Handles one frame of input. Key 17 while the game runs schedules TUTORIAL_END. Script mode
     * consumes keys first; otherwise keys are dropped during a transition and during the first 20
     * ticks of a step, so a tap cannot skip text that just appeared. Every path clears pending
     * keys, and true means the input was used.
     */
    public boolean inputProcess() {
        if (Applet.keyInput == 0) {
            return false;
        }

        if (Applet.KeyPressCheck(17) && GameMain.gameState >= GameMain.GAME_STATE_RUN) {
            Applet.ChangeMoveTick(17, -5);
            PushRunState(tutorial, TUTORIAL_END);
        }

        {
            if (Applet.gameScript.scriptMode > 0) {
                Applet.gameScript.KeyProcess(Applet.keyInput);
                Applet.KeyPressReset();
                return true;
            } else if (runState != 0) {
                Applet.KeyPressReset();
                return false;
            } else if (tick < 20) {
                Applet.KeyPressReset();
                return false;
            }

            // The click sound plays only when a text bubble is showing.
            if (explain_x >= 0 && explainStr.length() > 2) {
                Sound.SetEf(2, 2);
            }

            Input_Play();
        }
        Applet.KeyPressReset();
        return true;
    }

    /**
     * A change pushed by PushRunState fires when tick reaches 6, and Update_Play is skipped on
     * that frame. An entering transition ends at the same tick, and play continues.
     */
    public void Update() {
        ++tick;

        if (runState == 1) {
            if (tick > 5) {
                runState = 0;
            }
        } else if (runState == 2) {
            if (tick > 5) {
                ChangeTutorial(store_tut, store_step);
                return;
            }
        }
        Update_Play();
    }

    /**
     * Returns 1 only when the number of recorded cells equals the target length and each cell
     * matches its entry, so a two-cell swap never satisfies a one-cell target.
     */
    public int CheckCondition(int tutorial, int step) {
        boolean bChk;

        if (tutorial_chk.length == dataCnt) {
            bChk = true;

            for (int i = 0; i < dataCnt; i++) {
                if (data[i] != tutorial_chk[i]) {
                    bChk = false;
                }
            }

            if (bChk) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Draws, in order, the dimmed highlight (only while runState is 0), the text bubble with its
     * transition shake and fade, the play hints and cursor, and the skip image once the game runs.
     */
    public int Paint() {

        if (range_x >= 0) {
            if (runState == 0) {
                if (range_dark > 0) {
                    PixelOp.set(Applet.gPixelOp, 1, range_dark, 0xFF000000);
                    // Four bands dim everything outside the centred rectangle: above it, below it,
                    // then left and right within its height. For centre (400, 300) and size 200 by
                    // 100, the top band ends at y 250, the bottom one starts at 350, the left one
                    // is 300 wide and the right one starts at x 500.
                    Graph.FillRect_Ex(0, 0, Graph.lcd_w, range_y - (range_h >> 1),
                            0, 0, 0, Applet.gPixelOp);
                    Graph.FillRect_Ex(0, range_y + (range_h >> 1),
                            Graph.lcd_w, Graph.lcd_h - (range_y + (range_h >> 1)),
                            0, 0, 0, Applet.gPixelOp);

                    Graph.FillRect_Ex(0, range_y - (range_h >> 1),
                            range_x - (range_w >> 1), range_h, 0, 0, 0, Applet.gPixelOp);
                    Graph.FillRect_Ex(range_x + (range_w >> 1), range_y - (range_h >> 1),
                            Graph.lcd_w - (range_x + (range_w >> 1)), range_h, 0, 0, 0, Applet.gPixelOp);
                }

                Graph.SetColor(0xFFFFFFFF);
                // Three outlines, at the size and at 2 larger and 2 smaller, give a thicker
                // border.
                Graph.DrawRect(range_x, range_y, range_w, range_h, 1, 1);
                Graph.DrawRect(range_x, range_y, range_w + 2, range_h + 2, 1, 1);
                Graph.DrawRect(range_x, range_y, range_w - 2, range_h - 2, 1, 1);

                if (range_kind >= 0) {
                    int x = range_x + (range_w >> 1);
                    int y = range_y + (range_h >> 1);
                    x -= 10;
                    y -= 10;
                    // ABS(5 - tick % 10) runs 5, 4, ... 0, 1, ... 4 and repeats every 10 ticks, so
                    // the finger icon bobs diagonally by up to 5 pixels.
                    x += cons.ABS(5 - (tick % 10));
                    y += cons.ABS(5 - (tick % 10));
                    Graph.DrawImage(Applet.imgFingerIcon, x, y, 0, 0, 0, 0, 0, 0, null);
                }
            }
        }

        if (explain_x >= 0) {
            if (explainStr.length() > 2) {
                Applet.gPixelOp.kind = 0;
                int listBarShake = 0;

                // While entering, the bar starts shifted 50 pixels at tick 0 and slides in as
                // alpha rises by 50 per tick; leaving reverses both. Text and character are drawn
                // only while gPixelOp.kind is still 0 after the bar.
                if (runState == 1) {
                    listBarShake = (5 - (tick)) * 10;
                    PixelOp.set(Applet.gPixelOp, 1, (tick) * 50, 0xFF000000);
                } else if (runState == 2) {
                    listBarShake = (tick) * 10;
                    PixelOp.set(Applet.gPixelOp, 1, (5 - (tick)) * 50, 0xFF000000);
                }

                Applet.DrawWoodCommonListBar(explain_x, explain_y, 140 - listBarShake,
                        1, 1, Applet.imgWoodCommonListBar, Applet.gPixelOp);

                if (Applet.gPixelOp.kind == 0) {
                    Applet.animalControl_aqua.DrawUpdate(0, explain_x - 260, explain_y, 0, 100, null);

                    Graph.SetColor(0xFFFFFFFF);
                    ClbTextData.SetTextIndex(1);
                    // Text of two or more lines is raised by 8 pixels per line, so 3 lines move up
                    // 24.
                    ClbTextData.DrawCurPageText(explain_x + 40,
                            explain_y - ((ClbTextData.GetParsingTextTotalLine() < 2) ? 0 : (ClbTextData.GetParsingTextTotalLine() * 8)),
                            1, 1, cons.TEXT_GAP_LARGY, 0xFFFFFFFF);
                    ClbTextData.SetTextIndex(0);
                }
            }
        }

        Paint_Play();

        if (GameMain.gameState >= GameMain.GAME_STATE_RUN) {
            Applet.DrawImageScaleByMoveTick(Applet.imgBtnSkip, Graph.lcd_w - 65, 390,
                    0, 0, 0, 1, 1, 0, null, 17, 0, 0, 0);
        }
        return 0;
    }

    /**
     * On a press the finger starts at scale 200 and shrinks to 100 over 10 ticks while alpha rises
     * by 30 per tick; on release it grows back and fades out. At interactive steps, help bubbles
     * on the first and last target cells pulse between alpha 120 and 180 over a 60-tick cycle.
     */
    public void Paint_Play() {
        if (playCursor_state >= 0) {
            Applet.gPixelOp.kind = 0;

            int size = 100;
            if (playCursor_state == 1) {
                size += (10 - playCursor_tick) * 10;
                PixelOp.set(Applet.gPixelOp, 1, (playCursor_tick) * 30, 0xFF000000);
            } else if (playCursor_state == 2) {
                size += (playCursor_tick) * 10;
                PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - (playCursor_tick) * 30, 0xFF000000);
            }

            Graph.DrawImageScale(Applet.imgFinger, playCursor_x, playCursor_y,
                    0, 2, 0, size, size, 0, 0, 0, 0, Applet.gPixelOp);

            if (playCursor_state != 2) {
                DrawTutorialArrow(tutorial_chk);
            }
        }

        if (playControl > 0) {
            int mod = cons.ABS(30 - (tick % 60));
            PixelOp.set(Applet.gPixelOp, 1, 120 + mod * 2, 0xFF000000);
            int posX;
            int posY;

            // Reads tutorial_chk[0], so an interactive step must have set a non-empty target.
            short start_index = tutorial_chk[0];
            posX = GameMain.gamePuzzle_aqua.GetPosX_BlockIndex(start_index);
            posY = GameMain.gamePuzzle_aqua.GetPosY_BlockIndex(start_index);
            Graph.DrawImage(GameMain.imgBlkEff_HelpBubble, posX, posY,
                    0, 0, 0, 1, 1, 0, Applet.gPixelOp);

            short end_index = tutorial_chk[tutorial_chk.length - 1];
            posX = GameMain.gamePuzzle_aqua.GetPosX_BlockIndex(end_index);
            posY = GameMain.gamePuzzle_aqua.GetPosY_BlockIndex(end_index);
            Graph.DrawImage(GameMain.imgBlkEff_HelpBubble, posX, posY,
                    0, 0, 0, 1, 1, 0, Applet.gPixelOp);

            DrawTutorialArrow(tutorial_chk);
        }
    }

    /**
     * Draws one arrow per consecutive pair of target cells, 35 pixels from the first cell toward
     * the second. Over 30 ticks it slides a further 0..29 pixels while fading from alpha 180 to
     * 64. For the pair 29, 28 the second cell is one less, so the arrow sits left of cell 29.
     * Pairs that are not neighbours draw nothing, and so does a null array.
     */
    public void DrawTutorialArrow(short[] index) {
        if (index == null) {
            return;
        }

        int posX;
        int posY;
        int mod = tick % 30;

        PixelOp.set(Applet.gPixelOp, 1, 180 - mod * 4, 0xFF000000);

        for (int i = 1; i < index.length; i++) {
            if (index[i] == index[i - 1] + 1) {
                posX = GameMain.gamePuzzle_aqua.GetPosX_BlockIndex(index[i - 1]);
                posY = GameMain.gamePuzzle_aqua.GetPosY_BlockIndex(index[i - 1]);
                Graph.DrawImage(Applet.imgArrowHorz, posX + 45 - 10 + mod, posY,
                        0, 0, 0, 1, 1, 1, Applet.gPixelOp);

            } else if (index[i] == index[i - 1] - 1) {
                posX = GameMain.gamePuzzle_aqua.GetPosX_BlockIndex(index[i - 1]);
                posY = GameMain.gamePuzzle_aqua.GetPosY_BlockIndex(index[i - 1]);
                Graph.DrawImage(Applet.imgArrowHorz, posX - 45 + 10 - mod, posY,
                        0, 0, 0, 1, 1, 0, Applet.gPixelOp);

            } else if (index[i] == index[i - 1] + 8) {
                posX = GameMain.gamePuzzle_aqua.GetPosX_BlockIndex(index[i - 1]);
                posY = GameMain.gamePuzzle_aqua.GetPosY_BlockIndex(index[i - 1]);
                Graph.DrawImage(Applet.imgArrowHorz, posX, posY - 45 + 10 - mod,
                        0, 0, 0, 1, 1, 3, Applet.gPixelOp);

            } else if (index[i] == index[i - 1] - 8) {
                posX = GameMain.gamePuzzle_aqua.GetPosX_BlockIndex(index[i - 1]);
                posY = GameMain.gamePuzzle_aqua.GetPosY_BlockIndex(index[i - 1]);
                Graph.DrawImage(Applet.imgArrowHorz, posX, posY + 45 - 10 + mod,
                        0, 0, 0, 1, 1, 5, Applet.gPixelOp);
            }
        }
    }
}
