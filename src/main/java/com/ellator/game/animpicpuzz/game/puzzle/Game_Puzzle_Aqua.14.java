package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.stVector2;

public class Game_Puzzle_Aqua implements GameInterface {
    public int procState;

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
                            if(GameMain.gamePuzzle_aqua.block[f].state < 6){
                                GameMain.gamePuzzle_aqua.block[f].ChangeState(5);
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
                                if(GameMain.gamePuzzle_aqua.block[b].kind >= 7)continue;
                                if(GameMain.gamePuzzle_aqua.block[b].state < 6 &&
                                        GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                    GameMain.gamePuzzle_aqua.block[b].ChangeState(5);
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
                                if(GameMain.gamePuzzle_aqua.block[b].kind >= 7)continue;
                                if(GameMain.gamePuzzle_aqua.block[b].state < 6 &&
                                        GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                    GameMain.gamePuzzle_aqua.block[b].ChangeState(5);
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
                                if(GameMain.gamePuzzle_aqua.block[b].kind >= 7)continue;
                                if(GameMain.gamePuzzle_aqua.block[b].state < 6 &&
                                        GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                    GameMain.gamePuzzle_aqua.block[b].ChangeState(5);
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
                                if(GameMain.gamePuzzle_aqua.block[b].kind >= 7)continue;
                                if(GameMain.gamePuzzle_aqua.block[b].state < 6 &&
                                        GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                    GameMain.gamePuzzle_aqua.block[b].ChangeState(5);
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
                                    if(GameMain.gamePuzzle_aqua.block[b].kind < 7 &&
                                            GameMain.gamePuzzle_aqua.block[b].state < 6 &&
                                            GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                        GameMain.gamePuzzle_aqua.block[b].ChangeState(5);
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
                                    if(GameMain.gamePuzzle_aqua.block[b].kind >= 7)continue;
                                    if(GameMain.gamePuzzle_aqua.block[b].state < 6 &&
                                            GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                        GameMain.gamePuzzle_aqua.block[b].ChangeState(5);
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
                                    if(GameMain.gamePuzzle_aqua.block[b].kind >= 7)continue;
                                    if(GameMain.gamePuzzle_aqua.block[b].state < 6 &&
                                            GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                        GameMain.gamePuzzle_aqua.block[b].ChangeState(5);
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
                                    if(GameMain.gamePuzzle_aqua.block[b].kind < 7 &&
                                            GameMain.gamePuzzle_aqua.block[b].state < 6 &&
                                            GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                        GameMain.gamePuzzle_aqua.block[b].ChangeState(5);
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
                                    if(GameMain.gamePuzzle_aqua.block[b].kind >= 7)continue;
                                    if(GameMain.gamePuzzle_aqua.block[b].state < 6 &&
                                            GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                        GameMain.gamePuzzle_aqua.block[b].ChangeState(5);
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
                                    if(GameMain.gamePuzzle_aqua.block[b].kind < 7 &&
                                            GameMain.gamePuzzle_aqua.block[b].state < 6 &&
                                            GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                        GameMain.gamePuzzle_aqua.block[b].ChangeState(5);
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
                                    if(GameMain.gamePuzzle_aqua.block[b].kind >= 7)continue;
                                    if(GameMain.gamePuzzle_aqua.block[b].state < 6 &&
                                            GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                        GameMain.gamePuzzle_aqua.block[b].ChangeState(5);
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
                                    if(GameMain.gamePuzzle_aqua.block[b].kind < 7 &&
                                            GameMain.gamePuzzle_aqua.block[b].state < 6 &&
                                            GameMain.gamePuzzle_aqua.stickBlocks[b] == 0) {
                                        GameMain.gamePuzzle_aqua.block[b].ChangeState(5);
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
                        if (GameMain.gamePuzzle_aqua.block[f].kind >= 7)continue;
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
                            && GameMain.gamePuzzle_aqua.block[this.blockIndex].kind < 7) {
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

    }

}
