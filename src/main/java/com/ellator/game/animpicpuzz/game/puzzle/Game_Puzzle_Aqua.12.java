package com.ellator.game.animpicpuzz.game.puzzle;
import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.cdata.Sound;

@SuppressWarnings("ALL")
public class Game_Puzzle_Aqua implements GameInterface {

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
         * Callers reset with init() first, so the copy starts at 0 and the kind loop reads the
         * same entries. blocksKind keeps only kinds below 7 or 9, packed from slot 0. More than 64
         * entries throws ArrayIndexOutOfBoundsException.
         */
        public void AddBlocks(byte[] block, int count) {
            System.arraycopy(block, 0, this.blocksIndex, blockCount, count);
            int cnt = 0;
            for (int i = 0; i < count; i++) {
                if (GameMain.gamePuzzle_aqua.block[this.blocksIndex[i]].kind < 7 ||
                        GameMain.gamePuzzle_aqua.block[this.blocksIndex[i]].kind == 9) {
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
                        ((GameMain.gamePuzzle_aqua.block[block[i]].kind >= 0 && GameMain.gamePuzzle_aqua.block[block[i]].kind < 7) ||
                                GameMain.gamePuzzle_aqua.block[block[i]].kind == 9)) {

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
                        ((GameMain.gamePuzzle_aqua.block[a[i]].kind >= 0 && GameMain.gamePuzzle_aqua.block[a[i]].kind < 7) ||
                                GameMain.gamePuzzle_aqua.block[a[i]].kind == 9)) {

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
                if (GameMain.gamePuzzle_aqua.block[index].kind >= 7 ||
                        GameMain.gamePuzzle_aqua.block[index].fence > 0 || GameMain.gamePuzzle_aqua.block[index].ice > 0) {

                    allCount--;
                }

            }
            blockcount = allCount;
            score = blockcount * GameData_Aqua.GetBlockBaseScore();
        }

        public void BlocksBomb() {
            for (int i = 0; i < blockCount; i++) {
                GameMain.gamePuzzle_aqua.block[blocksIndex[i]].ChangeState(8);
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

}
