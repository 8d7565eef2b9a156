package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.AniContainer;
import com.ellator.game.animpicpuzz.lib.ClbMath;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.KeyAniManager;
import com.ellator.game.animpicpuzz.lib.myImage;
import com.ellator.game.animpicpuzz.lib.stVector2;

public class GameSceneManager_Aqua
{

	public SceneEnemy enemy = new SceneEnemy();

	public AnimalHouse house = new AnimalHouse();

	public static int[] ENEMY_MAXCNT = { 2 };
	public myImage imgIconMon;
	public AniContainer aniMon;

	public byte hurryUp;

	public stVector2 calcVec = new stVector2();


	public class TraceBomb
	{
		public static final int STATE_READY = 0;
		public static final int STATE_MOVE = 1;
		public static final int STATE_BOMB = 2;
		public static final int TYPE_NORMAL = 0;
		public static final int TYPE_BIG = 1;
		public final int[] BOMB_POWER = {1, 2};
	    private byte bombType;
		public int state;
		public int tick;
		public int targetId;
		public int force;
		public int angle;
		public int distance;
		public stVector2 curPos = new stVector2();
		public stVector2 oldPos = new stVector2();
		public stVector2 calcVec = new stVector2();
		public stVector2 forceVec = new stVector2();


		// bombType is kept packed with Applet.testValue
		public byte GetBombType()
		{
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, bombType);
		}


		public void SetBombType(byte bombType)
		{
			this.bombType = ClbUtil.PackValueCipher(Applet.testValue, bombType);
		}


		public void Set(int x, int y, int targetId, int bombType)
		{
			// A nonzero value under 10000 in magnitude is taken as whole units and converted with
			// FIX; larger values are kept as they are, and zero stays zero.
			if(x != 0 && cons.ABS(x) < 100 * 100)
			{
				x = cons.FIX(x);
			}

			if(y != 0 && cons.ABS(y) < 100 * 100)
			{
				y = cons.FIX(y);
			}

			curPos.x = oldPos.x = x;
			curPos.y = oldPos.y = y;
			angle = ClbUtil.Rand(360);
			distance = 0;
			force = cons.FIX(1);
			this.targetId = targetId;
			SetBombType((byte)bombType);
			ChangeState(STATE_READY);
		}


		public void ChangeState(int state)
		{
			this.state = state;
			tick = 0;
		}


		public int Update()
		{
			int state = STATE_READY;
			tick++;
			switch(this.state)
			{
			// The bomb waits ticks 1 to 10; ChangeState resets tick, so STATE_MOVE starts from 0.
			case STATE_READY:
				if(tick > 10)
				{
					state = STATE_MOVE;
					ChangeState(state);
				}
				break;
			case STATE_MOVE:
				// The index is checked against the live count because EnemyControl.Update compacts
				// the array, so an id can fall out of range or point at a different enemy.
				if(targetId < GameMain.sceneControl_aqua.enemyControl.GetEnemyCnt())
				{
					if(GameMain.sceneControl_aqua.enemyControl.enemy[targetId].state < EnemyObj.STATE_END)
					{
						oldPos.copy(curPos);
						calcVec.x = GameMain.sceneControl_aqua.enemyControl.enemy[targetId].curPos.x - curPos.x;
						calcVec.y = GameMain.sceneControl_aqua.enemyControl.enemy[targetId].curPos.y - curPos.y;
						distance = cons.UNFIX(ClbMath.Distance2D(0,0, calcVec.x, calcVec.y));
						ClbMath.NormalVector2D_fast(calcVec);
						angle = ClbMath.VectorToDegree(calcVec);

						// Within 30 units the bomb switches to STATE_BOMB but still takes this
						// frame's step below.
						if(distance < 30)
						{
							ChangeState(STATE_BOMB);
						}
						forceVec.x = ClbMath.Cos[angle] * 6;
						forceVec.y = -ClbMath.Sin[angle] * 6;
						curPos.x += forceVec.x;
						curPos.y += forceVec.y;
					}
					else
					{
						// The target is at or past STATE_END, so each tick has a 20% chance to
						// detonate in place.
						if(ClbUtil.Rand(100) < 20)
						{
							ChangeState(STATE_BOMB);
						}
					}
				}
				else
				{
					// The target id is out of range: a 20% roll retargets at random if any enemy
					// exists; otherwise a second roll under 30 detonates, about 24% of ticks (0.8
					// * 0.3).
					if(ClbUtil.Rand(100) < 20)
					{
						if(GameMain.sceneControl_aqua.enemyControl.GetEnemyCnt() > 0)
						{
							targetId = ClbUtil.Rand(GameMain.sceneControl_aqua.enemyControl.GetEnemyCnt());
						}
					}
					else if(ClbUtil.Rand(100) < 30)
					{
						state = STATE_BOMB;
						ChangeState(state);
					}
				}
				break;
			case STATE_BOMB:
				// The work is spread over ticks: tick 1 deals damage and plays the effect and
				// sound, tick 2 drops coins, and from tick 6 Update returns 1 to mark the bomb
				// finished.
				if(tick == 1)
				{
					if(targetId < GameMain.sceneControl_aqua.enemyControl.GetEnemyCnt())
					{
						calcVec.x = GameMain.sceneControl_aqua.enemyControl.enemy[targetId].curPos.x - curPos.x;
						calcVec.y = GameMain.sceneControl_aqua.enemyControl.enemy[targetId].curPos.y - curPos.y;
						ClbMath.NormalVector2D_fast(calcVec);
						// Knockback is the unit direction to the enemy scaled by a random length
						// from Rand_2(10, 20).
						distance = ClbUtil.Rand_2(10,20);
						calcVec.x *= distance;
						calcVec.y *= distance;
						// Any type other than TYPE_NORMAL uses the big power of 2; a normal bomb
						// uses 1.
						GameMain.sceneControl_aqua.enemyControl.ApplyAttackEnemy(targetId, BOMB_POWER[GetBombType() == TYPE_NORMAL ? TYPE_NORMAL : TYPE_BIG], calcVec);
					}

					// Adding the house draw offset turns house-relative coordinates into screen
					// coordinates.
					Applet.AddEffectList(11, cons.UNFIX(curPos.x) + GameMain.sceneControl_aqua.house.draw_x, cons.UNFIX(curPos.y) + GameMain.sceneControl_aqua.house.draw_y, 80, 0, 3);
					Sound.SetEf(12);
				}
				else if(tick == 2)
				{
					GameMain.sceneControl_aqua.coin.CoinBombGenerate(curPos.x, curPos.y, 1, 0, 1);
				}
				else if(tick > 5)
				{
					return 1;
				}
				break;
			}
			return 0;
		}


		public void Copy(TraceBomb obj)
		{
			// The packed value is copied raw, so it unpacks correctly only under the same
			// Applet.testValue.
			bombType = obj.bombType;
			state = obj.state;
			tick = obj.tick;
			targetId = obj.targetId;
			force = obj.force;
			angle = obj.angle;
			distance = obj.distance;
			curPos.copy(obj.curPos);
			oldPos.copy(obj.oldPos);
			calcVec.copy(obj.calcVec);
			forceVec.copy(obj.forceVec);
		}
	}


	public class EnemyObj
	{
		public static final int TYPE_SUBMARINE = 0;
		public static final int TYPE_MAXNUM = 1;
		public static final int STATE_NORMAL = 0;
		public static final int STATE_MOVE = 1;
		public static final int STATE_ACTION = 2;
		public static final int STATE_ESCAPE = 3;
		public static final int STATE_BOMB = 4;
		public static final int STATE_END = 6;
		public static final int MOTION_NORMAL = 0;
		public static final int MOTION_MOVE = 1;
		public static final int MOTION_ACTION = 2;
		public static final int MOTION_DAMAGE = 3;
		public static final int MOTION_BOMB = 4;
		public static final int MOTION_END = 5;
		public static final int MAX_SPEED = 15;
		public static final int HIJACK_MAXNUM = 20;
		public static final int ENEMY_ACTION_HEIGHT = 160;
	    private byte type;
	    private int hijackCnt;
	    private int strength;
		private int strengthMax;
		private int pattern;
		private int patternStep;
		private int patternCnt;
		public int state;
		public int tick;
		public int motion;
		public int motionTick;
		public int uid;
		public int force;
		public int angle;
		public int damageAngle;
		public stVector2 curPos = new stVector2();
		public stVector2 oldPos = new stVector2();
		public stVector2 targetPos = new stVector2();
		public stVector2 calcVec = new stVector2();
		public stVector2 damageVec = new stVector2();
		public int shakeX;
		public int shakeY;
		public int hijackingId;
		public int[] hijackAnimals = new int[HIJACK_MAXNUM];
		public int bombType;
		public int speedMax;
		public long nexttime;
		public int damageStackTick;
		public int[][] MOTION_TICK = {
				{100*1000, 100*1000, 10*1000, 10, 13, 15},
		};


		/**
		 * Resets every per-enemy field; nexttime starts at a random Rand_2(2000, 5000).
		 */
		public void Set(int x, int y, int type, int strengthMax, int speedMax, int uid)
		{
			SetType((byte)type);
			SetStrength(strengthMax);
			SetStrengthMax(strengthMax);
			this.speedMax = speedMax;
			curPos.x = oldPos.x = x;
			curPos.y = oldPos.y = y;
			angle = 0;
			damageAngle = 0;
			force = 0;
			shakeY = 0;
			shakeX = 0;
			damageVec.init();
			SetPattern(0);
			SetPatternStep(0);
			SetPatternCnt(0);
			SetHijackCnt(0);
			damageStackTick = 0;
			this.uid = uid;
			hijackingId = -1;
			ClbUtil.memset(hijackAnimals, 0, 0, hijackAnimals.length);
			bombType = 5;
			nexttime = ClbUtil.Rand_2(2000, 5000);
			ChangeState(STATE_NORMAL);
		}


		public void Copy(EnemyObj obj)
		{
			type = obj.type;
			hijackCnt = obj.hijackCnt;
			strength = obj.strength;
			strengthMax = obj.strengthMax;
			pattern = obj.pattern;
			patternStep = obj.patternStep;
			patternCnt = obj.patternCnt;
			state = obj.state;
			tick = obj.tick;
			motion = obj.motion;
			motionTick = obj.motionTick;
			uid = obj.uid;
			force = obj.force;
			angle = obj.angle;
			damageAngle = obj.damageAngle;
			curPos.copy(obj.curPos);
			oldPos.copy(obj.oldPos);
			targetPos.copy(obj.targetPos);
			calcVec.copy(obj.calcVec);
			damageVec.copy(obj.damageVec);
			shakeX = obj.shakeX;
			shakeY = obj.shakeY;
			hijackingId = obj.hijackingId;
			ClbUtil.memcpy(obj.hijackAnimals, 0, hijackAnimals, 0, hijackAnimals.length);
			speedMax = obj.speedMax;
			nexttime = obj.nexttime;
			bombType = obj.bombType;
			damageStackTick = obj.damageStackTick;
		}


		public void ChangeState(int state)
		{
			ChangeState(state, 0);
		}


		public void ChangeState(int state, int tick)
		{
			this.state = state;
			this.tick = tick;
			
			switch(state)
			{
			case STATE_NORMAL:
				ChangeMotion(MOTION_NORMAL);
				force = 0;
				break;
			case STATE_MOVE:
				ChangeMotion(MOTION_MOVE);
				break;
			case STATE_ACTION:
				ChangeMotion(MOTION_ACTION);
				force = 0;
				break;
			case STATE_ESCAPE:
				ChangeMotion(MOTION_MOVE);
				break;
			case STATE_BOMB:
				ChangeMotion(MOTION_BOMB);
				force = 0;
				break;
			case STATE_END:
				ChangeMotion(MOTION_END);
				break;
			}

			// Outside x of plus or minus 200 units, the target heads back inward by 100 to 300;
			// otherwise it picks a random side. The target is always higher: with y = -40 it lands
			// between -90 and -240.
			if(this.state == STATE_ESCAPE)
			{
				int x = cons.UNFIX(curPos.x);
				int y = cons.UNFIX(curPos.y);

				if(x < -200)
				{
					targetPos.x = curPos.x + cons.FIX(ClbUtil.Rand_2(100, 300));
				}
				else if(x > 200)
				{
					targetPos.x = curPos.x - cons.FIX(ClbUtil.Rand_2(100, 300));
				}
				else if(ClbUtil.Rand(100) < 50)
				{
					targetPos.x = -cons.FIX(ClbUtil.Rand(Graph.lcd_cw - 70));
				}
				else
				{
					targetPos.x = cons.FIX(ClbUtil.Rand(Graph.lcd_w - 70));
				}

				if(y > -100)
				{
					targetPos.y = -cons.FIX(ClbUtil.Rand_2(-y + 50, -y + 200));
				}
				else if(y > -160)
				{
					targetPos.y = -cons.FIX(ClbUtil.Rand_2(-y, -y + 100));
				}
				else
				{
					targetPos.y = -cons.FIX(ClbUtil.Rand_2(-y - 50, -y + 50));
				}

				// The pattern advances once for every second escape.
				AddPatternCnt(1);
				if(GetPatternCnt() % 2 == 0)
				{
					SetPattern(GetPattern() + 1);
				}
			}			
		}


		public void ChangeMotion(int motion)
		{
			this.motion = motion;
			motionTick = 0;
		}


		public void MakeMonDeadSnd() 
		{if(GetType() == TYPE_SUBMARINE)
		{
			int state = this.state;
			
			if(state == STATE_BOMB)
			{
				Sound.SetEf(33);
			}
			
			else if(state == STATE_END)
			{
				Sound.SetEf(34);
			}
		}
		
		}
	}


	public class EnemyControl
	{
		public static final int ENEMY_MAXNUM = 2;
	    private int enemyCnt;
	    private int deadCnt;
		public int makeEnemyCnt;
		private int[] enemyLimit;
		public EnemyObj[] enemy;
		public final int[] GAGE_OFFSET_Y = {32};


		public EnemyControl()
		{
			// One slot, since TYPE_MAXNUM is 1 and the index is the enemy type.
			enemyLimit = new int[1];
			enemy = new EnemyObj[ENEMY_MAXNUM];

			for(int i=0; i<ENEMY_MAXNUM; i++)
			{
				enemy[i] = new EnemyObj();
			}
		}


		/**
		 * The counters are stored packed with Applet.testValue, so they must always go through
		 * these accessors; the Add methods are read-modify-write.
		 */
		public int GetEnemyCnt()
		{
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, enemyCnt);
		}


		public void SetEnemyCnt(int enemyCnt)
		{
			this.enemyCnt = ClbUtil.PackValueCipher(Applet.testValue, enemyCnt);
		}


		public void AddEnemyCnt(int value)
		{
			SetEnemyCnt(GetEnemyCnt() + value);
		}


		public int GetDeadCnt()
		{
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, deadCnt);
		}


		public void SetDeadCnt(int deadCnt)
		{
			this.deadCnt = ClbUtil.PackValueCipher(Applet.testValue, deadCnt);
		}


		public void AddDeadCnt(int value)
		{
			SetDeadCnt(GetDeadCnt() + value);
		}


		public int GetEnemyLimit(int type)
		{
			return ClbUtil.GetUnpackCipherByIntArrayIndex(Applet.testValue, enemyLimit, type);
		}


		public void SetEnemyLimit(int type, int value)
		{
			ClbUtil.SetPackCipherByIntArrayIndex(Applet.testValue, enemyLimit, type, value);
		}


		public void InitStage(int enemyMax)
		{
			int type = 0;

			// enemyMax is clamped to ENEMY_MAXCNT[0], which is 2; type is later reused as the
			// spawn side.
			if(enemyMax > ENEMY_MAXCNT[type])
			{
				enemyMax = ENEMY_MAXCNT[type];
			}

			SetEnemyLimit(type, enemyMax);
			SetEnemyCnt(0);
			SetDeadCnt(0);
			makeEnemyCnt = 0;

			// spawn side alternates between 1 (left) and 3 (right)
			if(ClbUtil.Rand(100) < 50)
			{
				type = 1;
			}
			else
			{
				type = 3;
			}


			for(int i=0; i<enemyMax; ++i)
			{
				MakeEnemy(0, type);

				if(type == 1)
				{
					type = 3;
				}

				else
				{
					type = 1;
				}
			}
		}


		public void MakeEnemy(int pop, int side)
		{
			int count = GetEnemyCnt();
			// This does nothing for an invalid pop or when every slot is full; a new enemy goes at
			// index count.
			if(pop < 0 || pop >= EnemyObj.TYPE_MAXNUM)
			{
			}
			else if(count >= ENEMY_MAXNUM)
			{
			}
			else
			{

				int type = EnemyObj.TYPE_SUBMARINE;
				int strengthMax = 15;
				// Positions are relative to the house. With draw_x = 100, side 1 gives x = -150,
				// which is screen x -50; the other side gives screen x lcd_w + 50.
				int x = side == 1 ? -cons.FIX(GameMain.sceneControl_aqua.house.draw_x + 50) : cons.FIX(Graph.lcd_w + 50 - GameMain.sceneControl_aqua.house.draw_x);
				// With r = Rand(60), y = -(r + 130) units.
				int y = -cons.FIX(ClbUtil.Rand(60) + EnemyObj.ENEMY_ACTION_HEIGHT - 30);
				int speedMax = cons.FIX(15);
				this.enemy[count].Set(x, y, type, strengthMax, speedMax, makeEnemyCnt);
				AddEnemyCnt(1);
				makeEnemyCnt++;
			}
		}


		public void ApplyAttackEnemy(int enemyId, int power, stVector2 vec)
		{
			int count = GetEnemyCnt();

			if(enemyId >= 0 && enemyId < count)
			{
				// Enemies in STATE_BOMB or later ignore attacks; power is passed negated to
				// InflictDamage.
				if(this.enemy[enemyId].state >= EnemyObj.STATE_BOMB)
				{
				}
				else
				{
					this.enemy[enemyId].InflictDamage(-power, vec);
				}
			}
		}


		public int GetTargetEnemyIndex()
		{
			int count = GetEnemyCnt();

			if(count <= 0)
			{
				return -1;
			}
			else
			{
				return ClbUtil.Rand(count);
			}
		}


		public int GetEnemyPosX(int enemyId)
		{
			int count = GetEnemyCnt();

			if(enemyId < 0 || enemyId >= count)
			{
				return -1;
			}
			else
			{
				return this.enemy[enemyId].curPos.x;
			}
		}


		public int GetEnemyPosY(int enemyId)
		{
			int count = GetEnemyCnt();

			if(enemyId < 0 || enemyId >= count)
			{
				return -1;
			}
			else
			{
				return this.enemy[enemyId].curPos.y;
			}
		}


		public int GetSameEnmeyCnt(int type)
		{
			int cnt = 0;
			int count = GetEnemyCnt();

			for(int i=0; i<count; i++)
			{
				if(enemy[i].GetType() == type)
				{
					cnt++;
				}
			}
			return cnt;
		}


		public void Update()
		{
			int i;
			int count = GetEnemyCnt();

			// After a removal the count is re-read and i is stepped back, so the enemy moved into
			// slot i is still updated this frame.
			for(i=0; i<count; i++)
			{
				if(enemy[i].Update() > 0)
				{
					// remove the finished enemy by moving the last one into its slot
					if(i < count - 1)
					{
						count--;
						enemy[i].Copy(enemy[count]);
					}
					else
					{
						count--;
					}
					AddEnemyCnt(-1);
					AddDeadCnt(1);
					count = GetEnemyCnt();
					i--;
				}
			}


			int nextPop = 0;
			// New enemies are added only while hurryUp is 0, at most one per type per frame;
			// nextPop stays 0, so the type is always 0.
			if(GameMain.sceneControl_aqua.hurryUp == 0)
			{
				for(i=0; i<EnemyObj.TYPE_MAXNUM; i++)
				{
					if(GetSameEnmeyCnt(i) < GetEnemyLimit(i))
					{
						MakeEnemy(nextPop, ClbUtil.Rand(100) < 50 ? 1 : 3);
					}
				}
			}
		}
		

        public void Paint(int offsetX, int offsetY)
        {
        	int i;
        	int type;
        	int count = GetEnemyCnt();
        	int x;
        	int y;
        	int descent;

        	// Enemies are drawn grouped by type, so lower types paint under higher ones.
        	for(type=0; type<EnemyObj.TYPE_MAXNUM; type++)
        	{
				for(i=0; i<count; i++)
				{
					if(enemy[i].GetType() == type)
					{
						x = cons.UNFIX(enemy[i].curPos.x) + enemy[i].shakeX + offsetX;
						y = cons.UNFIX(enemy[i].curPos.y) + enemy[i].shakeY + offsetY;
						// Brings damageAngle into 0..359 for values from -360 up; for example, -30
						// becomes 330.
						descent = (enemy[i].damageAngle + 360) % 360;

						if(enemy[i].state == EnemyObj.STATE_ACTION)
						{
							Graph.DrawImageScale(GameMain.imgBlkEff_Up, x, y + 65 + (enemy[i].motionTick % 5), 0, 0, 0, 95, 95, 1, 1, 2, 0, null);
						}

						// aniMon is shared, so the motion must be selected before each enemy is
						// painted.
						GameMain.sceneControl_aqua.aniMon.curWrapIndex = (byte)enemy[i].motion;
						KeyAniManager.Paint_OP_Container_Ani(GameMain.sceneControl_aqua.aniMon,enemy[i].motionTick, x, y + 0, 0, 100, 100, descent, 0, 0, 0, 0xFFFFFFFFFF000000L);

						if(enemy[i].GetStrength() > 0)
						{
							Applet.DrawGageAndFrame((x - 27 + 0),
								(y - GAGE_OFFSET_Y[type] - 10 + 0),
								GameMain.sceneControl_aqua.imgIconMon, 1,
								GameMain.sceneControl_aqua.imgIconMon, 0,
								-4, 1, enemy[i].GetStrengthMax(),
								enemy[i].GetStrength(), null);
						
						}
					}
				}
        	}
        }
	}
}
