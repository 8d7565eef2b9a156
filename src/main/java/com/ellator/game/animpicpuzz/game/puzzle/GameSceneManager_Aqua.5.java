package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.AniContainer;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.KeyAniManager;
import com.ellator.game.animpicpuzz.lib.stVector2;

public class GameSceneManager_Aqua {
    /**
     * Draws the house animation, its sign and the remaining money at the draw position plus
     * offset.
     */
    public class AnimalHouse {
        public static final int STATE_START = 0;

        public int state;
        public int draw_x;
        public int draw_y;
        public int offset_x;
        public int offset_y;
        public byte ani_index;
        public int tick;
        public AniContainer aniHouse;

        public void Init(int x, int y) {
            draw_x = x;
            draw_y = y;
            offset_x = 0;
            offset_y = 0;
            ChangeState(STATE_START);
        }

        public void ChangeState(int index) {
            state = index;
            tick = 0;
        }

        /**
         * Does nothing until LoadResource has created the container. Resetting the tick starts the
         * new animation from its first frame.
         */
        public void ChangeAniIndex(int index) {
            if (aniHouse  == null) {
                return;
            }

            ani_index = (byte)index;
            aniHouse.curWrapIndex = (byte)index;
            aniHouse.tick = 0;
        }

        /**
         * Repeated calls keep the existing container. Pair this with FreeResource, which clears
         * the field so it can be created again.
         */
        public boolean LoadResource() {
            if (aniHouse  == null) {
                aniHouse  = ClbLoader.CreateAniContainer(12000);
            }

            return true;
        }

        public boolean FreeResource() {
            cons.SAFE_DELETE_ANICONTAINER(aniHouse);
            aniHouse = null;
            return true;
        }

        /**
         * Draws with no horizontal scene shift.
         */
        public void Paint(int moneyRemain, int year) {
            Paint(moneyRemain, 0, year);
        }
        /**
         * aniHouse must already be loaded, because its tick is read directly. year is added to
         * every y coordinate. The money number sits 12 pixels above the sign, at the same x.
         */
        public void Paint(int moneyRemain, int scene_left, int year) {
            AniContainer.Update(aniHouse);
            KeyAniManager.Paint_OP_Container_Ani(aniHouse, aniHouse.tick,
                    draw_x + offset_x + scene_left, draw_y + offset_y + year,
                    0, 100, 100, 0, 0, 0, 0, -16777216L);

            Graph.DrawImage(Applet.imgAquaHouseSign,
                    draw_x + offset_x + 55 + scene_left, draw_y + offset_y + 20 + year, 0, 0, 0, 1, 2, 0, null);

            Graph.DrawNum(Applet.imgNumberMoneyBlack,
                    draw_x + offset_x + 55 + scene_left, draw_y + offset_y + 8 + year, 0, moneyRemain, 1, 2, -2, false);
        }
    }

    public class SceneEnemy {
        public static final int TYPE_OCTOPUS = 0;
        public static final int TYPE_CRAB = 1;
        public static final int TYPE_SUBMARINE = 2;
        public static final int TYPE_MAXNUM = 3;

        public static final int STATE_NORMAL = 0;
        public static final int STATE_ATTACK = 1;
        public static final int STATE_DAMAGE = 2;
        public static final int STATE_DEAD = 3;

        public static final int MOTION_NORMAL = 0;
        public static final int MOTION_ATTACK = 1;
        public static final int MOTION_DAMAGE = 2;
        public static final int MOTION_DEAD = 3;
        public static final int MOTION_NORMAL_2 = 4;
        public static final int MOTION_ATTACK_2 = 5;
        public static final int MOTION_DAMAGE_2 = 6;
        public static final int MOTION_MAXNUM = 7;

        public static final int MOVE_NONE = 0;
        public static final int MOVE_LEFT = 1;
        public static final int MOVE_RIGHT = 2;

        public int state;
        public int tick;

        public int type;
        public int typeOffsetY;
        public int x;
        public int y;
        public int offset_x;
        public int offset_y;
        public int shake_x;
        public int shake_y;

        public int motion;
        public int motionTick;
        /**
         * Rows are indexed by type and columns by motion. An end key of 0 means the motion never
         * ends on its own. The damage columns (2 and 6) match, so both damage motion sets hit the
         * death check at the same tick.
         */
        public int motion_endKey[][] = {
                { 0, 26, 21, 0, 0, 26, 21 }, // octopus
                { 0, 20, 16, 0, 0, 20, 16 }, // crab
                { 0, 24, 16, 0, 0, 24, 16 }, // submarine
        };
        public int aniGage;

        public int curTurn;
        public int makeTurn;
        public int makeEnemyCnt;
        public byte missionClear;

        /**
         * This is the attack-motion tick at which spawning fires, indexed by type. Each value must
         * stay below that type's attack end key (26, 20, 24). Otherwise the motion ends first and
         * no spawn ever happens.
         */
        public int[] attack_obj_tick = { 15, 13, 14 };
        public int attackAfterTick;

        /**
         * Strength values are kept packed with ClbUtil.PackValueCipher under Applet.testValue, so
         * always read and write them through the Get/Set/Add methods below. Plain arithmetic on
         * these fields gives meaningless numbers.
         */
        private int curStrength;
        private int maxStrength;
        private int addStrength;


        public int moveCmd = MOVE_NONE;
        public stVector2 moveForce = new stVector2();
        public AniContainer enemy;

        /**
         * The turn counter starts one short of makeTurn, so a single IncreaseTurn allows the first
         * attack. attackAfterTick also holds off any attack for the first 10 updates. Load must
         * follow Init, because Load chooses the container by type.
         */
        public void Init(int _type, int turn, int maxstrength) {
            SetMaxStrength(maxstrength);
            SetCurStrength(0);
            SetAddStrength(0);

            type = _type;

            makeTurn = turn;
            makeEnemyCnt = 0;
            curTurn = makeTurn-1;
            makeEnemyCnt = 0;

            shake_x = shake_y = 0;
            offset_x = offset_y = 0;

            x = y = 0;
            attackAfterTick = 10;

            typeOffsetY = 0;
            if (_type == TYPE_SUBMARINE) {
                typeOffsetY = -110;
            } else if (_type == TYPE_CRAB) {
                typeOffsetY = 50;
            }

            y = -40;

            missionClear = 0;
            moveCmd = MOVE_NONE;
            moveForce.init();

            state = STATE_NORMAL;
            tick = 0;

            ChangeMotion(MOTION_NORMAL);
        }
        /**
         * This returns false if a container is already loaded. A type outside the three known ones
         * leaves enemy null but still returns true.
         */
        public boolean Load() {
            if (enemy != null) {
                return false;
            }

            switch (type) {
                case TYPE_OCTOPUS:
                    enemy = ClbLoader.CreateAniContainer(12200);
                    break;
                case TYPE_CRAB:
                    enemy = ClbLoader.CreateAniContainer(12201);
                    break;
                case TYPE_SUBMARINE:
                    enemy = ClbLoader.CreateAniContainer(12202);
                    break;
            }

            return true;
        }

        public boolean Free() {
            cons.SAFE_DELETE_ANICONTAINER(enemy);
            enemy = null;
            return true;
        }
        /**
         * Counters and cooldowns advance even before Load. Shaking, strength transfer and AI only
         * run once the container exists.
         */
        public void Update() {
            tick++;
            motionTick ++;

            if (attackAfterTick > 0) attackAfterTick--;
            if(aniGage > 0) aniGage--;

            if (enemy == null) {
                return;
            }

            // The horizontal shake flips sign and halves each update, with truncating integer
            // division: 10, -5, 2, -1, 0. The vertical shake decays by two thirds: -30, -20, -13,
            // -8, -5, -3, -2, -1, 0.
            if(shake_x != 0) shake_x = -(shake_x/2);
            if(shake_y != 0) shake_y = shake_y*2/3;

            // Pending strength moves into the current strength at most 1 per update. A pending 5
            // takes 5 updates to apply. Anything above the maximum is clamped away but still
            // drained from the pending amount.
            if (GetAddStrength() > 0) {
                int remain = 1;
                if (GetAddStrength() > remain) {
                    remain = 1;
                } else {
                    remain = GetAddStrength();
                }

                AddAddStrength(-remain);
                AddCurStrength(remain);
            }

            if (state == STATE_ATTACK) {
                // The spawn fires exactly once per attack. curTurn goes back to 0 and a 200-update
                // cooldown starts, so the next attack needs both to run out again. The submarine
                // queues two spawns, one on each side.
                if (motionTick == attack_obj_tick[type]) {
                    attackAfterTick = 200;
                    curTurn = 0;
                    makeEnemyCnt ++;

                    switch (type) {
                        case TYPE_OCTOPUS:
                            GameMain.sceneControl_aqua.WaitEnemyCreate(GetPosX(), GetPosY()-140);
                            break;
                        case TYPE_CRAB:
                            GameMain.sceneControl_aqua.WaitEnemyCreate(GetPosX()+120, GetPosY()-160);
                            break;
                        case TYPE_SUBMARINE:
                            GameMain.sceneControl_aqua.WaitEnemyCreate(GetPosX()-130, GetPosY()+offset_y-55);
                            GameMain.sceneControl_aqua.WaitEnemyCreate(GetPosX()+130, GetPosY()+offset_y-55);
                            break;
                    }
                }
            }

            else if (state == STATE_DAMAGE) {
                // Death is checked one tick before the damage motion ends. The end-of-motion check
                // below would otherwise switch back to NORMAL first. Strength counts up, so the
                // enemy dies once the current value reaches the maximum.
                if (motionTick == motion_endKey[type][MOTION_DAMAGE]-1) {
                    if (GetCurStrength() >= GetMaxStrength()) {
                        ChangeState(STATE_DEAD);
                        // A negative index means mission 12 is not active, so no effect is sent.
                        int idx = GameMain.gameMission_aqua.CheckMission(12);
                        if (idx >= 0) {
                            GameMain.moveApplyEffect.AddMoveApplyEffect(GameMain.sceneControl_aqua.sceneX + x + offset_x,
                                    GameMain.sceneControl_aqua.sceneY + y + offset_y - 50,
                                    GameMain.gameMission_aqua.GetMIssionPosX(idx),
                                    GameMain.gameMission_aqua.GetMIssionPosY(),
                                    3,
                                    idx, 12, 1, 0, 0);
                        }
                    }
                }
            }

            Control_Boss();


            // Motions with a nonzero end key fall back to NORMAL when they finish. Zero-key
            // motions, such as normal and dead, keep running.
            if (motion_endKey[type][motion] != 0) {
                if (motionTick >= motion_endKey[type][motion]) {
                    ChangeState(STATE_NORMAL);
                }
            }
        }

        /**
         * Once dead, only a DAMAGE request still has an effect. It adds water drops, a shake and
         * coins without changing the state or motion. Any other request is ignored, so a dead
         * enemy can never return to NORMAL.
         */
        public void ChangeState(int _state) {
            int motionNum = MOTION_NORMAL;
            if (state == STATE_DEAD) {
                if (_state == STATE_DAMAGE) {
                    shake_y = -30;

                    GameMain.sceneControl_aqua.WaterDropGroupCreate(
                            GameMain.sceneControl_aqua.sceneX + GameMain.sceneControl_aqua.enemy.x + GameMain.sceneControl_aqua.enemy.offset_x,
                            GameMain.sceneControl_aqua.sceneY + GameMain.sceneControl_aqua.enemy.y + GameMain.sceneControl_aqua.enemy.offset_y,
                            2, ClbUtil.Rand_2(20, 30));

                    int year = 0;
                    if (type == TYPE_SUBMARINE) {
                        year = -110;
                    } else {
                        year = -30;
                    }

                    int money_num = ClbUtil.Rand(2)+2;
                    for (int i = 0; i < money_num; i++) {
                        // Coin positions are given relative to the house draw position and
                        // converted with cons.FIX.
                        GameMain.sceneControl_aqua.coin.CoinBombGenerate(
                                cons.FIX(GameMain.sceneControl_aqua.sceneX + GameMain.sceneControl_aqua.enemy.x + GameMain.sceneControl_aqua.enemy.offset_x - GameMain.sceneControl_aqua.house.draw_x + ClbUtil.Rand(30)-15),
                                cons.FIX(GameMain.sceneControl_aqua.sceneY + GameMain.sceneControl_aqua.enemy.y + GameMain.sceneControl_aqua.enemy.offset_y - GameMain.sceneControl_aqua.house.draw_y + year + ClbUtil.Rand(20)-10),
                                cons.FIX(ClbUtil.Rand(10)-5),
                                -cons.FIX(ClbUtil.Rand_2(20, 40)),
                                0, 1);
                    }
                }

                return;
            }

            if (type == TYPE_OCTOPUS) {
                // Only the octopus switches to the alternate motion set, once strength reaches two
                // thirds of the maximum. With a maximum of 100 the threshold is 66. Other types
                // keep the missionClear value from Init.
                missionClear = (byte) ((GetCurStrength() < (GetMaxStrength()*2)/3) ? 0 : 1);
            }

            switch (_state) {
                case STATE_NORMAL:
                    motionNum = missionClear == 0 ? MOTION_NORMAL : MOTION_NORMAL_2;
                    break;
                case STATE_ATTACK:
                    motionNum = missionClear == 0 ? MOTION_ATTACK : MOTION_ATTACK_2;
                    break;
                case STATE_DAMAGE:
                    motionNum = missionClear == 0 ? MOTION_DAMAGE : MOTION_DAMAGE_2;
                    shake_x = ClbUtil.Rand_2(2, 10);
                    shake_y = -20;
                    break;
                case STATE_DEAD:
                    motionNum = MOTION_DEAD;
                    shake_y = -30;
                    break;
            }

            // The motion is set before the state changes, so the dead check above always sees the
            // previous state.
            ChangeMotion(motionNum);

            state = _state;
            tick = 0;

            if (state == STATE_ATTACK) {
                GameMain.sceneControl_aqua.WaterDropGroupCreate(
                        GameMain.sceneControl_aqua.sceneX + GameMain.sceneControl_aqua.enemy.x + GameMain.sceneControl_aqua.enemy.offset_x,
                        GameMain.sceneControl_aqua.sceneY + GameMain.sceneControl_aqua.enemy.y + GameMain.sceneControl_aqua.enemy.offset_y,
                        2, ClbUtil.Rand_2(30, 40));
            } else if ((state == STATE_DEAD) || (state == STATE_DAMAGE)) {
                GameMain.sceneControl_aqua.WaterDropGroupCreate(
                        GameMain.sceneControl_aqua.sceneX + GameMain.sceneControl_aqua.enemy.x + GameMain.sceneControl_aqua.enemy.offset_x,
                        GameMain.sceneControl_aqua.sceneY + GameMain.sceneControl_aqua.enemy.y + GameMain.sceneControl_aqua.enemy.offset_y,
                        2, ClbUtil.Rand_2(20, 30));

                int year = 0;
                if (type == TYPE_SUBMARINE) {
                    year = -110;
                } else {
                    year = -50;
                }
                if (state == STATE_DAMAGE) {
                    int money_num = ClbUtil.Rand(2)+2;
                    for (int i = 0; i < money_num; i++) {
                        GameMain.sceneControl_aqua.coin.CoinBombGenerate(
                                cons.FIX(GameMain.sceneControl_aqua.sceneX + GameMain.sceneControl_aqua.enemy.x + GameMain.sceneControl_aqua.enemy.offset_x - GameMain.sceneControl_aqua.house.draw_x + ClbUtil.Rand(30)-15),
                                cons.FIX(GameMain.sceneControl_aqua.sceneY + GameMain.sceneControl_aqua.enemy.y + GameMain.sceneControl_aqua.enemy.offset_y - GameMain.sceneControl_aqua.house.draw_y + year + ClbUtil.Rand(20)-10),
                                cons.FIX(ClbUtil.Rand(10)-5),
                                -cons.FIX(ClbUtil.Rand_2(20, 40)),
                                0, 1);
                    }
                } else {
                    // A death drops 20 coins with a slightly wider horizontal spread than the
                    // Rand(2)+2 coins of a damage hit.
                    for (int i = 0; i < 20; i++) {
                        GameMain.sceneControl_aqua.coin.CoinBombGenerate(
                                cons.FIX(GameMain.sceneControl_aqua.sceneX + GameMain.sceneControl_aqua.enemy.x + GameMain.sceneControl_aqua.enemy.offset_x - GameMain.sceneControl_aqua.house.draw_x + ClbUtil.Rand(30)-15),
                                cons.FIX(GameMain.sceneControl_aqua.sceneY + GameMain.sceneControl_aqua.enemy.y + GameMain.sceneControl_aqua.enemy.offset_y - GameMain.sceneControl_aqua.house.draw_y + year + ClbUtil.Rand(20)-10),
                                cons.FIX(ClbUtil.Rand(12)-6),
                                -cons.FIX(ClbUtil.Rand_2(20, 40)),
                                0, 1);
                    }
                }
            }
        }

        public void ChangeMotion(int _motion) {
            motion  = _motion;
            motionTick = 0;
        }

        /**
         * Movement and bobbing run only in NORMAL. The enemy holds still in x during attack,
         * damage and death.
         */
        public void Control_Boss() {
            if (state == STATE_NORMAL) {
                if (type == TYPE_OCTOPUS || type == TYPE_CRAB) {

                    // Octopus and crab attack only while standing still. The cooldown must have
                    // run out, enough turns must have passed, a 20-in-100 roll must succeed, and
                    // fewer than 2 enemy spawns may be waiting.
                    if (moveCmd == MOVE_NONE && attackAfterTick == 0 && curTurn >= makeTurn && ClbUtil.Rand(100) < 20 && GameMain.sceneControl_aqua.waitEnemyCnt < 2) {
                        ChangeState(STATE_ATTACK);
                        return;
                    }

                    // Left movement is re-evaluated every 5th tick and right movement every 3rd.
                    // Beyond -200 a 50-in-100 roll decides whether to stop or turn. Between -200
                    // and -100 the odds grow with distance: at x = -150, Rand(200) is compared
                    // against 100.
                    if (moveCmd == MOVE_LEFT) {
                        if (tick%5 == 4) {
                            if (x < -200 && ClbUtil.Rand(100) < 50) {
                                ChangeBossMove(ClbUtil.Rand(100) >= 80 ? MOVE_NONE : MOVE_RIGHT, 0, 0);
                            } else if (x < -100) {
                                if (ClbUtil.Rand(200) < -(x+50)) {
                                    ChangeBossMove(ClbUtil.Rand(100) >= 60 ? MOVE_NONE : MOVE_RIGHT, 0, 0);
                                }
                            } else {
                                if (ClbUtil.Rand(100) < 20) {
                                    ChangeBossMove(ClbUtil.Rand(100) >= 40 ? MOVE_NONE : MOVE_RIGHT, 0, 0);
                                }
                            }
                        }
                    } else if (moveCmd == MOVE_RIGHT) {
                        if (tick % 3 == 2) {
                            if (x > 100 && ClbUtil.Rand(100) < 50) {
                                ChangeBossMove(ClbUtil.Rand(100) < 80 ? MOVE_LEFT : MOVE_NONE, 0, 0);
                            } else if (x > 0) {
                                // The odds here also grow with x. At x = 50, Rand(200) is compared
                                // against 100.
                                if (ClbUtil.Rand(200) < x+50) {
                                    ChangeBossMove(ClbUtil.Rand(100) < 60 ? MOVE_LEFT : MOVE_NONE, 0, 0);
                                }
                            } else if (ClbUtil.Rand(100) < 20) {
                                ChangeBossMove(ClbUtil.Rand(100) < 40 ? MOVE_LEFT : MOVE_NONE, 0, 0);
                            }
                        }
                    } else if (moveCmd == MOVE_NONE) {
                        if (ClbUtil.Rand(100) < 20) {
                            if (x < -200) {
                                ChangeBossMove(MOVE_RIGHT, 0,0);
                            } else if (x > 50) {
                                ChangeBossMove(MOVE_LEFT, 0,0);
                            } else {
                                if (ClbUtil.Rand(100) < 50) {
                                    ChangeBossMove(MOVE_LEFT, 0,0);
                                } else {
                                    ChangeBossMove(MOVE_RIGHT, 0,0);
                                }
                            }
                        }
                    }
                } else {
                    // the submarine may attack while moving and rises when it does
                    if (attackAfterTick == 0 && curTurn >= makeTurn && ClbUtil.Rand(100) < 20 && GameMain.sceneControl_aqua.waitEnemyCnt < 2) {
                        // The submarine rises by setting its offset directly. The bobbing below
                        // then moves it back gradually.
                        offset_y = -30;
                        ChangeState(STATE_ATTACK);
                        return;
                    }

                    if (moveCmd == MOVE_LEFT) {
                        if (tick % 5 == 4){
                            if (x < -200 && ClbUtil.Rand(100) < 50) {
                                ChangeBossMove(ClbUtil.Rand(100) >= 80 ? MOVE_NONE : MOVE_RIGHT, 0, 0);
                            } else if (x < -100 && ClbUtil.Rand(200) < -(x+100)) {
                                ChangeBossMove(ClbUtil.Rand(100) >= 60 ? MOVE_NONE : MOVE_RIGHT, 0, 0);
                            }
                        }
                    } else if (moveCmd == MOVE_RIGHT) {
                        if (tick % 3 == 2) {
                            if (x > -50 && ClbUtil.Rand(100) < 20) {
                                ChangeBossMove(ClbUtil.Rand(100) < 80 ? MOVE_LEFT : MOVE_NONE, 0, 0);
                            } else if (x > 0 && ClbUtil.Rand(100) < x) {
                                ChangeBossMove(ClbUtil.Rand(100) < 60 ? MOVE_LEFT : MOVE_NONE, 0, 0);
                            }
                        }
                    } else if (moveCmd == MOVE_NONE) {
                        if (ClbUtil.Rand(100) < 10) {
                            if (x < -200) {
                                ChangeBossMove(MOVE_RIGHT, 0,0);
                            } else if (x > 0) {
                                ChangeBossMove(MOVE_LEFT, 0,0);
                            } else {
                                if (ClbUtil.Rand(100) < 50) {
                                    ChangeBossMove(MOVE_LEFT, 0,0);
                                } else {
                                    ChangeBossMove(MOVE_RIGHT, 0,0);
                                }
                            }
                        }
                    }
                }

                x += moveForce.x;
                // bob up and down, reversing once the offset passes the force
                if (moveForce.y > 0) {
                    // The offset steps by 1 each update and reverses once it passes the force.
                    // With a force of 4 it swings between -5 and 5, and a force of 0 freezes it.
                    // After the submarine's -30 rise, this walks offset_y back one step per
                    // update.
                    if ((++offset_y) > moveForce.y) {
                        moveForce.y = -moveForce.y;
                    }
                } else if (moveForce.y < 0) {
                    if ((--offset_y) < moveForce.y) {
                        moveForce.y = -moveForce.y;
                    }
                }
            }
        }

        public void ChangeBossMove(int moveStart, int bias, int mission_force_y) {
            moveCmd = moveStart;

            if (type == TYPE_OCTOPUS) {
                if (moveStart == MOVE_LEFT) {
                    moveForce.x = -ClbUtil.Rand_2(1, 3);
                    moveForce.y = ClbUtil.Rand(5);
                } else if (moveStart == MOVE_RIGHT) {
                    moveForce.x = ClbUtil.Rand_2(1, 3);
                    moveForce.y = ClbUtil.Rand(5);
                } else if (moveStart == MOVE_NONE) {
                    moveForce.x = 0;
                    moveForce.y = ClbUtil.Rand(3);
                }
            } else if (type == TYPE_CRAB) {
                if (moveStart == MOVE_LEFT) {
                    moveForce.x = -ClbUtil.Rand_2(1, 3);
                    moveForce.y = ClbUtil.Rand(5);
                } else if (moveStart == MOVE_RIGHT) {
                    moveForce.x = ClbUtil.Rand_2(1, 3);
                    moveForce.y = ClbUtil.Rand(5);
                } else if (moveStart == MOVE_NONE) {
                    moveForce.x = 0;
                    moveForce.y = ClbUtil.Rand(3);
                }
            } else {
                if (moveStart == MOVE_LEFT) {
                    moveForce.x = -ClbUtil.Rand_2(1, 3);
                } else if (moveStart == MOVE_RIGHT) {
                    moveForce.x = ClbUtil.Rand_2(1, 3);
                } else if (moveStart == MOVE_NONE) {
                    moveForce.x = 0;
                }
                // The submarine always gets a vertical bob of up to Rand(10), whichever way it
                // moves. The others get Rand(5) while moving and Rand(3) while stopped.
                moveForce.y = ClbUtil.Rand(10);
            }
        }

        /**
         * Attacks need curTurn to reach makeTurn again after each spawn, so this must be called
         * per turn.
         */
        public void IncreaseTurn() {
            curTurn++;
        }

        /**
         * This is in scene space and leaves out offset_x and the shake.
         */
        public int GetPosX() {
            return GameMain.sceneControl_aqua.sceneX + x;
        }

        public int GetPosY() {
            return GameMain.sceneControl_aqua.sceneY + y;
        }

        public int GetCurStrength() {
            return ClbUtil.GetUnpackValueCipher(Applet.testValue, curStrength);
        }

        public void SetCurStrength(int _curstrength) {
            curStrength = ClbUtil.PackValueCipher(Applet.testValue, _curstrength);
        }

        /**
         * The result is clamped to the range 0 to the maximum. Each call also refreshes aniGage to
         * 10, which Update then counts down.
         */
        public void AddCurStrength(int _curstrength) {
            int adjustStrength = GetCurStrength()+_curstrength;
            if (adjustStrength < 0) {
                adjustStrength = 0;
            } else if (adjustStrength > GetMaxStrength()) {
                adjustStrength = GetMaxStrength();
            }
            SetCurStrength(adjustStrength);

            aniGage = 10;
        }

        public int GetMaxStrength() {
            return ClbUtil.GetUnpackValueCipher(Applet.testValue, maxStrength);
        }

        public void SetMaxStrength(int value) {
            maxStrength = ClbUtil.PackValueCipher(Applet.testValue, value);
        }

        public int GetAddStrength() {
            return ClbUtil.GetUnpackValueCipher(Applet.testValue, addStrength);
        }

        public void SetAddStrength(int value) {
            addStrength = ClbUtil.PackValueCipher(Applet.testValue, value);
        }

        public void AddAddStrength(int amount) {
            SetAddStrength(GetAddStrength()+amount);
        }

    }
}
