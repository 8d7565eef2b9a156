package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;

/**
 * Puzzle game for the aqua mode. The board is held in 64 block slots, and the matched-block code
 * indexes it directly with byte block indexes.
 */
public class Game_Puzzle_Aqua implements GameInterface {

    public int comboCnt;
    public PuzzleBlk[] block = new PuzzleBlk[64];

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
            if (GameMain.gameState >= 5) return false;
            specialArrow[specialArrowCnt].Set(kind, index);
            specialArrow[specialArrowCnt].ChangeState(state);
            specialArrowCnt++;
            return true;
        }

        /**
         * Leaves the slot's previous state as it was.
         */
        public boolean AddSpecialArrow(int kind, int index) {
            if (GameMain.gameState >= 5) return false;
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
                        if (GameMain.gamePuzzle_aqua.block[idx].kind >= 7 ||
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
                mb.AddBlocks(sameBlocks[i].blocksIndex, sameBlocksCnt);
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
            if (GameMain.gameState >= 5) return;

            if (comboCnt > GameMain.gamePuzzle_aqua.maxComboCnt) GameMain.gamePuzzle_aqua.maxComboCnt = comboCnt;
            if (comboCnt > GameMain.gamePuzzle_aqua.comboCnt) GameMain.gamePuzzle_aqua.comboCnt = comboCnt;

            // every third combo places a new extra block
            if (comboCnt >= 2 && (comboCnt + 1) % 3 == 0 && GameMain.gameState < 5) {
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
}
