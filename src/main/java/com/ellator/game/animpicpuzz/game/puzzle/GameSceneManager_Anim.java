/*
 * Runs one puzzle scene built around an animal house: animals drop or jump in, hop back toward the
 * house, and are counted when they reach it. Big animals bounce off the house and eventually burst
 * into coins and small animals. Enemies (egg, pumpkin, honeycomb) sit above the scene, take damage
 * and, for the pumpkin, carry animals off. Each tick, Update advances animals, coins, block coins,
 * rectangle effects, enemies and falling scene enemies in that order, and Paint draws them. The
 * nested classes reach shared scene state through GameMain.sceneControl_anim rather than through
 * their enclosing instance. Every list is kept packed at its front, and an entry is removed by
 * copying the last live entry over it.
 */
package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.AniContainer;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbMath;
import com.ellator.game.animpicpuzz.lib.ClbThreadSystem;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.KeyAniManager;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;
import com.ellator.game.animpicpuzz.lib.stVector2;

/**
 * Owns the animal list, the coin pools, the light effects, the enemy controller and the falling
 * scene enemies of one scene. LoadResource must run before Init or Update, because the animal
 * arrays are allocated there.
 */
public class GameSceneManager_Anim
{
	/**
	 * One animal in the scene. pos is relative to the house draw position: y 0 is the ground and
	 * negative y is above it. Each STATE_ value is also used as a motion index through
	 * ChangeMotion, and Paint skips any motion outside 0..6.
	 */
	public class SceneAnimal
	{
		public final static int STATE_IDLE		= 0;
		public final static int STATE_SLEEP		= 1;
		public final static int STATE_SURPRISE  = 2;
		public final static int STATE_ANGRY   	= 3;
		public final static int STATE_HAPPY		= 4;
		public final static int STATE_LANDING	= 5;
		public final static int STATE_MOVE		= 6;
		public final static int STATE_HIJACKING	= 7;	// 외계인 납치
		public final static int STATE_BOUCE_BACK	= 8;
		public final static int STATE_START		= 9;
		public final static int STATE_END		= 10;
		public final static int STATE_MAXNUM	= 11;
		public final static int TYPE_NORMAL		= 0;
		public final static int TYPE_BIG		= 1;
		public final static int JUMP_PREPARE	= 0;
		public final static int JUMP_FLY		= 1;

		public int kind;

		/**
		 * Stored packed through ClbUtil.PackValueCipher with Applet.testValue, so it must be read
		 * through GetType and written through SetType.
		 */
		private byte type;
		public byte GetType(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, type); }
		public void SetType(byte cnt){ type = ClbUtil.PackValueCipher(Applet.testValue, cnt);}

		/**
		 * tick counts frames since the last ChangeState. stackTick sums ClbThreadSystem gap time
		 * since Set and is compared with storeTime only for big animals.
		 */
		public int tick;
		public long stackTick;
		public long storeTime;
		public int stateStep;
		public int state;

		/**
		 * motion selects the animation drawn in Paint, and motionTick is its frame counter. In
		 * STATE_MOVE, motionTick also times the crouch before a jump.
		 */
		public int motion;
		public int motionTick;

		/**
		 * Both order and uid take animalMakeCnt at spawn, so uid stays unique while the array
		 * index changes through swap deletes and SortAnimals.
		 */
		public int order;
		public int uid;
		public stVector2 pos = new stVector2();
		public stVector2 beforePos = new stVector2();
		public stVector2 offset = new stVector2();
		/**
		 * Velocity stored in the fixed-point form made by cons.FIX. Move converts it with
		 * cons.UNFIX before adding it to pos.
		 */
		public stVector2 moveVector = new stVector2();
		/**
		 * Random per-animal depth from -8 to 3. It is the SortAnimals key, it is added to y when
		 * drawing, and it works as a lane: landings only startle animals whose draw_offset differs
		 * by less than 6.
		 */
		public int draw_offset;

		public stVector2 calcVec = new stVector2();

		public void Init()
		{

		}

		/**
		 * Spawns an animal with order 0 and the default falling velocity.
		 */
		public void Set(int type, int _kind, int x, int y, int draw_offset)
		{
			Set(type, _kind, x, y, draw_offset, 0);
		}

		/**
		 * Resets the animal for a fresh spawn in STATE_START with only a downward gravity
		 * velocity. The first Move then pulls it toward the ground.
		 */
		public void Set(int type, int _kind, int x, int y, int draw_offset, int order)
		{
			SetType((byte)type);
			kind = _kind;
			pos.x = x;
			pos.y = y;
			this.draw_offset = draw_offset;

			this.order = order;
			uid = order;

			// Syncs beforePos with pos so that the crossing test in Move does not compare against
			// the previous occupant of this slot.
			beforePos.copy(pos);

			offset.init();
			stackTick = 0;

			// Only big animals get a stay time. Normal animals keep whatever storeTime the slot
			// held, which their update path never reads.
			if(type == TYPE_BIG)
			{
				storeTime = ClbUtil.Rand_2((int)GameData_Anim.BIG_ANIMAL_TIME[0], (int)GameData_Anim.BIG_ANIMAL_TIME[1]);
			}
			moveVector.x = 0;
			moveVector.y = cons.FIX(GRAVITY_FORCE);

			ChangeState(STATE_START);
		}

		public void Set(int _kind, int x, int y, int draw_offset, int order, int moveVec_x, int moveVec_y)
		{
			Set(TYPE_NORMAL, _kind, x, y, draw_offset, order, moveVec_x, moveVec_y);
		}

		/**
		 * Same reset as the other Set, but with a caller-given velocity. Released or burst animals
		 * use it to fly off in a chosen direction.
		 */
		public void Set(int type, int _kind, int x, int y, int draw_offset, int order, int moveVec_x, int moveVec_y)
		{
			SetType((byte)type);
			kind = _kind;
			pos.x = x;
			pos.y = y;
			this.draw_offset = draw_offset;

			this.order = order;
			uid = order;

			beforePos.copy(pos);

			offset.init();
			stackTick = 0;

			if(type == TYPE_BIG)
			{
				storeTime = ClbUtil.Rand_2((int)GameData_Anim.BIG_ANIMAL_TIME[0], (int)GameData_Anim.BIG_ANIMAL_TIME[1]);
			}
			moveVector.x = moveVec_x;
			moveVector.y = moveVec_y;

			ChangeState(STATE_START);
		}

		/**
		 * Resets tick and stateStep and picks the motion for the new state. Some states, such as
		 * hijacking, reuse the surprise motion.
		 */
		public void ChangeState(int newState)
		{
			state = newState;
			tick = 0;
			stateStep = 0;

			switch(newState)
			{
			case STATE_IDLE:
				ChangeMotion(SceneAnimal.STATE_IDLE);
				break;

			case STATE_SLEEP:
				ChangeMotion(SceneAnimal.STATE_SLEEP);
				break;

			case STATE_SURPRISE:
				ChangeMotion(SceneAnimal.STATE_SURPRISE);
				break;

			case STATE_ANGRY:
				ChangeMotion(SceneAnimal.STATE_ANGRY);
				break;

			case STATE_HAPPY:
				ChangeMotion(SceneAnimal.STATE_HAPPY);
				break;

			case STATE_LANDING:
				ChangeMotion(SceneAnimal.STATE_LANDING);
				break;

			case STATE_MOVE:
				ChangeMotion(SceneAnimal.STATE_MOVE);
				break;

			case STATE_HIJACKING:
				ChangeMotion(SceneAnimal.STATE_SURPRISE);
				break;

			// Launches the animal away from the house. A big animal gets a larger push, for
			// example 50..80 horizontally against 20..40 for a normal one.
			case STATE_BOUCE_BACK:
				ChangeMotion(SceneAnimal.STATE_SURPRISE);
				if(GetType() != TYPE_BIG)
				{
					moveVector.x = cons.FIX(ClbUtil.Rand_2(20, 40));
					moveVector.y = -cons.FIX(ClbUtil.Rand_2(5, 10));
				}
				else
				{
					moveVector.x = cons.FIX(ClbUtil.Rand_2(50, 80));
					moveVector.y = -cons.FIX(ClbUtil.Rand_2(10, 20));
				}

				// The speed is positive, so an animal left of the house (pos.x below 0) has it
				// negated. For example, pos.x -20 gives a leftward vx, so the animal always moves
				// away.
				if(pos.x < 0)
					moveVector.x *= -1;
				break;

			case STATE_START:
				ChangeMotion(SceneAnimal.STATE_SURPRISE);
				break;

			// A normal animal that reaches the house is scored at once through AddAnimals. A big
			// animal only turns angry here and bursts later in Update.
			case STATE_END:
				if(GetType() != TYPE_BIG)
					GameMain.sceneControl_anim.AddAnimals(kind, 1);
				else
					ChangeMotion(SceneAnimal.STATE_ANGRY);
				break;
			}
		}

		public void ChangeMotion(int newMotion)
		{
			motion = newMotion;
			motionTick = 0;
		}

		/**
		 * Ground is y 0 and up is negative, so any y at or below the ground counts as landed.
		 */
		public boolean CheckLanding()
		{
			if(pos.y >= 0)
				return true;
			return false;
		}

		public final static int GRAVITY_FORCE = 2;
		/**
		 * Applies velocity, checks contact with the house at the origin, clamps to the ground,
		 * then applies drag and gravity. It also startles grounded animals in the same lane when a
		 * jumper comes down past a threshold height.
		 */
		public void Move()
		{
			// A zero velocity means the animal is resting. beforePos is then left unchanged as
			// well.
			if(moveVector.x == 0 & moveVector.y == 0)
				return;
			beforePos.copy(pos);

			pos.x += cons.UNFIX(moveVector.x);
			pos.y += cons.UNFIX(moveVector.y);


			if(state != STATE_END)
			{
				if(GetType() != TYPE_BIG)
				{
					// Distance from the house origin. For example, pos (18, -24) gives 30, which
					// is not below 30, so the animal is not yet home.
					int distance = ClbUtil.Distance2D(0, 0, pos.x, pos.y);
					if(distance < 30)
						ChangeState(STATE_END);
				}

				else
				{
					int distance = ClbUtil.Distance2D(0, 0, pos.x, pos.y);
					// A big animal within 50 px bounces off instead of entering. It switches the
					// house animation to index 2 and bursts coins at its screen x.
					if(distance < 50)
					{
						ChangeState(STATE_BOUCE_BACK);
						GameMain.sceneControl_anim.house.ChangeAniIndex(2);
						GameMain.sceneControl_anim.coin.CoinBombGenerate(pos.x + GameMain.sceneControl_anim.house.draw_x, pos.y, GameData_Anim.GetBigAnimalCoinHouse());
					}
				}
			}

			// Landing clamps y to 0 and zeroes the whole velocity, which makes the next Move
			// return early.
			if(pos.y >= 0)
			{
				pos.y = 0;
				moveVector.init();
			}
			else
			{
				if(GetType() != TYPE_BIG)
				{
					// Fires only on the frame the animal falls through y -65, so each descent
					// startles neighbours once rather than every frame.
					if(state == STATE_MOVE && pos.y > -65 && beforePos.y < -65)
					{
						for(int i = 0; i < GameMain.sceneControl_anim.animalCnt; i ++)
						{
							// Neighbours must be on the ground (y above -2), within 15 px
							// horizontally and within 6 in draw_offset.
							if(GameMain.sceneControl_anim.animal[i].pos.y > -2 && cons.ABS(GameMain.sceneControl_anim.animal[i].pos.x - pos.x) < 15
									&& cons.ABS(GameMain.sceneControl_anim.animal[i].draw_offset - draw_offset) < 6)
							{
								motionTick = 0;
								stateStep = 0;
								motionTick = 9;
								if(GameMain.sceneControl_anim.animal[i].state == STATE_IDLE || GameMain.sceneControl_anim.animal[i].state == STATE_SLEEP || GameMain.sceneControl_anim.animal[i].state == STATE_HAPPY)
								{
									int rand = ClbUtil.Rand(100);
									if(rand < 50)
										GameMain.sceneControl_anim.animal[i].ChangeState(STATE_SURPRISE);
									else
										GameMain.sceneControl_anim.animal[i].ChangeState(STATE_ANGRY);
								}
							}
						}
					}
					// Horizontal drag keeps 4/5 per frame, so FIX-scaled 100 becomes 80 and then
					// 64, while gravity adds FIX(2) downward each frame.
					moveVector.x = moveVector.x * 4 / 5;
					moveVector.y = moveVector.y + cons.FIX(GRAVITY_FORCE);
				}

				else
				{
					// Big animals use a lower threshold (-10), a wider reach (30 px), stronger
					// drag (5/6) and double gravity.
					if(state == STATE_MOVE && pos.y > -10 && beforePos.y < -10)
					{
						for(int i = 0; i < GameMain.sceneControl_anim.animalCnt; i ++)
						{
							if(GameMain.sceneControl_anim.animal[i].pos.y > -2 && cons.ABS(GameMain.sceneControl_anim.animal[i].pos.x - pos.x) < 30
									&& cons.ABS(GameMain.sceneControl_anim.animal[i].draw_offset - draw_offset) < 6
									&& (GameMain.sceneControl_anim.animal[i].state == STATE_IDLE || GameMain.sceneControl_anim.animal[i].state == STATE_SLEEP || GameMain.sceneControl_anim.animal[i].state == STATE_HAPPY))
							{
								int rand = ClbUtil.Rand(100);
								if(rand < 50)
									GameMain.sceneControl_anim.animal[i].ChangeState(STATE_SURPRISE);
								else
									GameMain.sceneControl_anim.animal[i].ChangeState(STATE_ANGRY);
							}
						}
					}
					moveVector.x = moveVector.x * 5 / 6;
					moveVector.y = moveVector.y + cons.FIX(GRAVITY_FORCE * 2);
				}
			}
		}

		/**
		 * Returns 1 when the animal should be removed from the list and 0 otherwise. Move runs at
		 * the end unless a branch returns early.
		 */
		public int Update()
		{
			tick ++;
			motionTick ++;
			stackTick += ClbThreadSystem.GetGapTime(0);

			// Normal animals run a random mood machine. Whenever hurryUp is set, every resting
			// state goes straight to STATE_MOVE so all animals head home.
			if(GetType() != TYPE_BIG)
			{
				switch(state)
				{
				case STATE_IDLE:
					// After 20 ticks, each roll has a 30% chance to change state, split evenly
					// between sleep and move. tick is reset so the next roll comes 21 ticks later.
					if(tick > 20)
					{
						if(GameMain.sceneControl_anim.hurryUp == 0)
						{
							tick = 0;
							int rand = ClbUtil.Rand(100);
							if(rand < 30)
							{
								rand = ClbUtil.Rand(100);
								if(rand < 50)
									ChangeState(STATE_SLEEP);
								else
								{
									ChangeState(STATE_MOVE);
								}
							}
						}
						else
							ChangeState(STATE_MOVE);
					}
					break;

				case STATE_SLEEP:
					if(tick > 50)
					{
						if(GameMain.sceneControl_anim.hurryUp == 0)
						{
							// Setting tick to 20 rather than 0 means a failed roll retries after
							// 31 more ticks instead of 51.
							tick = 20;
							int rand = ClbUtil.Rand(100);
							if(rand < 40)
							{
								rand = ClbUtil.Rand(100);
								if(rand < 50)
									ChangeState(STATE_IDLE);
								else
								{
									ChangeState(STATE_MOVE);
								}
							}
						}
						else
							ChangeState(STATE_MOVE);
					}
					break;

				case STATE_SURPRISE:
					if(tick > 30)
					{
						if(GameMain.sceneControl_anim.hurryUp == 0)
						{
							tick = 20;
							int rand = ClbUtil.Rand(100);
							if(rand < 50)
							{
								rand = ClbUtil.Rand(100);
								if(rand < 50)
									ChangeState(STATE_IDLE);
								else
								{
									ChangeState(STATE_MOVE);
								}
							}
						}
						else
							ChangeState(STATE_MOVE);
					}
					break;

				case STATE_ANGRY:
					if(tick > 30)
					{
						if(GameMain.sceneControl_anim.hurryUp == 0)
						{

							tick = 20;
							int rand = ClbUtil.Rand(100);
							if(rand < 50)
							{
								rand = ClbUtil.Rand(100);
								if(rand < 50)
									ChangeState(STATE_IDLE);
								else
								{
									ChangeState(STATE_MOVE);
								}
							}
						}
						else
							ChangeState(STATE_MOVE);
					}
					break;

				case STATE_HAPPY:
					if(tick > 30)
					{
						if(GameMain.sceneControl_anim.hurryUp == 0)
						{
							tick = 10;
							int rand = ClbUtil.Rand(100);
							if(rand < 50)
							{
								rand = ClbUtil.Rand(100);
								if(rand < 50)
									ChangeState(STATE_IDLE);
								else
								{
									ChangeState(STATE_MOVE);
								}
							}
						}
						else
							ChangeState(STATE_MOVE);
					}
					break;

				// After the landing pose (10 ticks), the animal idles or starts moving with equal
				// chance.
				case STATE_LANDING:
					if(tick > 10)
					{
						int rand = ClbUtil.Rand(100);
						if(rand < 50)
							ChangeState(STATE_IDLE);
						else
							ChangeState(STATE_MOVE);
					}
					break;

				case STATE_MOVE:
					// stateStep 0 is the crouch and stateStep 1 is airborne. A landing with
					// stateStep 1 starts a new crouch, so the animal hops repeatedly toward the
					// house.
					if(stateStep == 1 && CheckLanding() == true)
					{
						// landed: prepare the next jump
						motionTick = 0;
						stateStep = 0;
					}
					else
					{
						if(stateStep == 0)
						{
							if(motionTick >= 9)
							{
								stateStep = 1;
								// jump back toward the house
								if(cons.ABS(pos.x) < 100)
								{
									// Near the house the jump covers a fraction of the gap. For
									// example, pos.x 60 with a divisor of 5 gives vx -FIX(12), and
									// with Rand(4) giving 2, vy is -FIX(60/12) = -FIX(5).
									moveVector.x = - cons.FIX(pos.x / ClbUtil.Rand_2(4, 8));
									moveVector.y = - cons.FIX(cons.ABS(pos.x) / (10 + ClbUtil.Rand(4)));
								}
								else
								{
									// Far away, half the distance is used. For example, pos.x 300
									// with a divisor of 8 gives vx -FIX(18), and vy is
									// -FIX(100/12) = -FIX(8).
									moveVector.x = - cons.FIX((pos.x / 2) / ClbUtil.Rand_2(6, 10));
									moveVector.y = - cons.FIX(cons.ABS(pos.x / 3) / (10 + ClbUtil.Rand(4)));
								}
							}
						}
					}
					break;

				case STATE_HIJACKING:
					// If the animal is still in the hijacking state after 50 ticks, it goes back
					// to moving.
					if(tick > 50)
					{
						ChangeState(STATE_MOVE);
					}
					break;

				case STATE_BOUCE_BACK:
					if(CheckLanding() == true)
					{
						ChangeState(STATE_MOVE);
					}
					break;

				case STATE_START:
					// A spawning animal stays in START until it touches the ground. It then enters
					// LANDING and the landing trigger may anger nearby animals.
					if(CheckLanding() == true)
					{
						ChangeState(STATE_LANDING);
						GameMain.sceneControl_anim.MakeEventTrigger(pos.x, pos.y, GameSceneManager_Anim.TRIGGER_ANIMAL_LANDING, 0, GetType());
					}
					else
					{
						// A START animal resting above the ground with zero velocity would never
						// land, so it gets a small random hop to start moving again.
						if(moveVector.x == 0 && moveVector.y == 0)
						{
							moveVector.x += cons.FIX(ClbUtil.Rand(6) - 3);
							moveVector.y -= cons.FIX(ClbUtil.Rand_2(5, 10));
						}
					}
					break;

				case STATE_END:
					// Returning 1 on tick 6 gives the fade in Paint a few frames before the slot
					// is removed.
					if(tick > 5)
						return 1;
					break;
				}
			}
			else
			{
				// Big animals live until stackTick passes storeTime or hurryUp is set, and then
				// burst through STATE_END.
				switch(state)
				{
				case STATE_IDLE:
				case STATE_SLEEP:
					if(stackTick > storeTime)
					{
						// stay time is over: the big animal bursts
						ChangeState(STATE_END);
						// Returns before Move so that the big animal does not move on the frame it
						// starts bursting.
						return 0;
					}
					else
					{
						// Unlike normal animals, resting big animals roll every frame with a 40%
						// chance to start moving.
						if(GameMain.sceneControl_anim.hurryUp == 0)
						{
							tick = 0;
							int rand = ClbUtil.Rand(100);
							if(rand < 40)
								ChangeState(STATE_MOVE);
						}
						else
							ChangeState(STATE_END);
					}

					break;

				case STATE_SURPRISE:
				case STATE_ANGRY:
				case STATE_HAPPY:
					if(stackTick > storeTime)
					{
						// stay time is over: the big animal bursts
						ChangeState(STATE_END);
						return 0;
					}
					else
					{
						if(tick > 30)
						{
							if(GameMain.sceneControl_anim.hurryUp == 0)
							{
								tick = 20;
								int rand = ClbUtil.Rand(100);
								if(rand < 50)
									ChangeState(STATE_IDLE);
								else
									ChangeState(STATE_MOVE);
							}
							else
								ChangeState(STATE_END);
						}
					}
					break;

				case STATE_LANDING:
					if(tick > 10)
					{
						int rand = ClbUtil.Rand(100);
						if(rand < 50)
							ChangeState(STATE_IDLE);
						else
							ChangeState(STATE_MOVE);
					}
					break;

				case STATE_MOVE:
					// Each landing of a jumping big animal bursts coins and plays a sound. There
					// is a 20% chance it then stops to idle; otherwise it crouches again.
					if(stateStep == 1 && CheckLanding() == true)
					{
						// landed: drop coins
						GameMain.sceneControl_anim.coin.CoinBombGenerate(pos.x + GameMain.sceneControl_anim.house.draw_x, pos.y, GameData_Anim.GetBigAnimalCoinJump());
						int rand = ClbUtil.Rand(100);
						if(rand < 20)
						{
							ChangeState(STATE_IDLE);
						}
						else
						{
							motionTick = 0;
							stateStep = 0;
						}

						Sound.SetEf(41);
					}
					else
					{
						if(stateStep == 0)
						{
							if(motionTick >= 9)
							{
								stateStep = 1;
								// jump back toward the house
								if(cons.ABS(pos.x) < 100)
								{
									moveVector.x = - cons.FIX(pos.x / ClbUtil.Rand_2(4, 8));
									moveVector.y = - cons.FIX(cons.ABS(pos.x) / (10 + ClbUtil.Rand(4)));
								}
								else
								{
									// A distant big animal uses the full distance and two thirds
									// for the height. For example, pos.x 300 with a divisor of 6
									// gives vx -FIX(50), and vy is -FIX(200/12) = -FIX(16).
									moveVector.x = - cons.FIX((pos.x) / ClbUtil.Rand_2(6, 10));
									moveVector.y = - cons.FIX(cons.ABS(pos.x * 2 / 3) / (10 + ClbUtil.Rand(4)));
								}
							}
						}
					}
					break;

				case STATE_HIJACKING:
					if(tick > 50)
					{
						ChangeState(STATE_MOVE);
					}
					break;

				case STATE_BOUCE_BACK:
					if(CheckLanding() == true)
					{
						// The two rolls are independent: 30% angry, then 60% of the remaining 70%
						// (42%) surprised, and 28% move.
						if(ClbUtil.Rand(100) < 30)
						{
							ChangeState(STATE_ANGRY);
						}
						else if(ClbUtil.Rand(100) < 60)
						{
							ChangeState(STATE_SURPRISE);
						}
						else
							ChangeState(STATE_MOVE);
						Sound.SetEf(41);
					}
					break;

				case STATE_START:
					// The landing check is skipped on tick 1, when only the entry sound plays, so
					// a big animal cannot land on its first frame.
					if(tick == 1)
						Sound.SetEf(16);
					else if(CheckLanding() == true)
					{
						ChangeState(STATE_LANDING);
						GameMain.sceneControl_anim.MakeEventTrigger(pos.x, pos.y, GameSceneManager_Anim.TRIGGER_ANIMAL_LANDING, 0, GetType());

						GameMain.sceneControl_anim.coin.CoinBombGenerate(pos.x + GameMain.sceneControl_anim.house.draw_x, pos.y, GameData_Anim.GetBigAnimalCoinHouse());
						Sound.SetEf(41);
					}

					break;

				case STATE_END:
					// The burst is timed: sound on tick 1, effect on tick 5, and on tick 16 the
					// coins and the small animals given by GetBigAnimalPetEnd, after which the
					// slot is freed.
					if(tick == 1)
						Applet.MakeAnimalSnd(kind);
					else if(tick == 5)
					{
						Applet.AddEffectList(12, pos.x + GameMain.sceneControl_anim.house.draw_x, pos.y + GameMain.sceneControl_anim.house.draw_y + 10, 0, 0, 4);
						Sound.SetEf(12);
					}

					else if(tick > 15)
					{
						GameMain.sceneControl_anim.coin.CoinBombGenerate(pos.x + GameMain.sceneControl_anim.house.draw_x, pos.y, GameData_Anim.GetBigAnimalCoinEnd());
						GameMain.sceneControl_anim.MakeBombAnimal(kind, pos.x, pos.y, GameData_Anim.GetBigAnimalPetEnd());
						return 1;
					}
					break;
				}
			}

			Move();
			return 0;
		}

		/**
		 * Used by swap deletes and SortAnimals. The packed type byte is copied as is, so it
		 * decodes to the same value.
		 */
		public void Copy(SceneAnimal src)
		{
			type = src.type;
			kind = src.kind;
			state = src.state;
			tick = src.tick;
			stackTick = src.stackTick;
			storeTime = src.storeTime;
			stateStep = src.stateStep;
			motion = src.motion;
			motionTick = src.motionTick;
			order = src.order;
			uid = src.uid;
			draw_offset = src.draw_offset;
			pos.copy(src.pos);
			beforePos.copy(src.beforePos);
			offset.copy(src.offset);
			moveVector.copy(src.moveVector);
			calcVec.copy(src.calcVec);
		}
	}

	/**
	 * Four fixed x slots for scene enemies. spaceIndex of each SceneEnemy is an index into
	 * sceneEnemy_posX.
	 */
	public final static int SCENE_ENEMY_MAXNUM = 4;
	public final static int[] sceneEnemy_posX = {200, 480, 580, 100};

	/**
	 * An obstacle that falls onto the scene floor, waits there, and shakes whenever SceneShake
	 * runs.
	 */
	public class SceneEnemy
	{
		public final static int TYPE_BOX = 0;
		public final static int TYPE_TRAP = 1;
		public final static int TYPE_STONE = 2;
		public final static int TYPE_MAXNUM = 3;

		public final static int STATE_ENTER = 0;
		public final static int STATE_WAIT = 1;
		public final static int STATE_DISAPPEAR = 2;

		public int state;
		public int tick;
		public int motion, motionTick;

		public int type;
		public int x, y;
		public int offset_x, offset_y;
		public int shake_x, shake_y;
		public int force;
		public int size;
		public byte spaceIndex;

		/**
		 * Returns 1 on the frame it lands, which plays a sound, and 2 once it has finished
		 * disappearing, which deletes it.
		 */
		public int Update()
		{
			tick ++;
			motionTick ++;

			// Shake decays each frame. shake_x alternates sign while halving (8, -4, 2, -1, 0),
			// and shake_y shrinks by a third (9, 6, 4, 2, 1, 0).
			if(shake_x != 0) shake_x = -(shake_x / 2);
			if(shake_y != 0) shake_y = shake_y * 2 / 3;


			switch(state)
			{
			case STATE_ENTER:
				// force starts at 5 and is pre-incremented, so the fall speeds up by 6, 7, 8 and
				// so on per frame until y reaches sceneY - 15.
				y += ++force;
				if(y > GameMain.sceneControl_anim.sceneY - 15)
				{
					// The state must change to WAIT before the damage motion is set, because
					// ChangeMotion refuses any motion other than NORMAL while in ENTER.
					y = GameMain.sceneControl_anim.sceneY - 15;
					ChangeState(STATE_WAIT);
					ChangeMotion(MOTION_DAMAGE);
					return 1;
				}
				break;
			case STATE_WAIT:
				// An end key of 0 means the motion loops. Damage ends after 9 ticks and falls back
				// to the normal motion.
				if(motion_endKey[type][motion] != 0 && motionTick >= motion_endKey[type][motion])
					ChangeMotion(MOTION_NORMAL);
				break;
			case STATE_DISAPPEAR:
				if(tick > 15)
					return 2;
				break;
			}

			return 0;
		}

		/**
		 * Places the enemy at the top of its slot with size 100 and starts the fall.
		 */
		public void Set(int sceneX, int sceneY, int type, int spaceIndex)
		{
			this.type = type;
			this.x = sceneX;
			this.y = sceneY;
			force = 5;
			size = 100;
			this.shake_x = this.shake_y = 0;
			this.offset_x = this.offset_y = 0;
			this.spaceIndex = (byte)spaceIndex;
			ChangeState(STATE_ENTER);
		}

		public void ChangeState(int state)
		{
			this.state = state;
			tick = 0;
			switch(state)
			{
			case STATE_ENTER:
				if(motion != MOTION_NORMAL) ChangeMotion(MOTION_NORMAL);
				break;
			case STATE_WAIT:
				if(motion != MOTION_NORMAL) ChangeMotion(MOTION_NORMAL);
				break;
			case STATE_DISAPPEAR:
				ChangeMotion(MOTION_DISAPPEAR);
				break;
			}
		}

		/**
		 * Keeps the motion consistent with the state: an entering enemy stays normal, and a
		 * disappearing one stays in its disappear motion even when SceneShake asks for damage.
		 */
		public void ChangeMotion(int motion)
		{
			if(state == STATE_DISAPPEAR && motion != MOTION_DISAPPEAR) return;
			if(state == STATE_ENTER && motion != MOTION_NORMAL) return;

			this.motion = motion;
			motionTick = 0;
		}

		public void Copy(SceneEnemy src)
		{
			type = src.type;
			state = src.state;
			tick = src.tick;
			motion = src.motion;
			motionTick = src.motionTick;
			x = src.x;
			y = src.y;
			offset_x = src.offset_x;
			offset_y = src.offset_y;
			shake_x = src.shake_x;
			shake_y = src.shake_y;
			force = src.force;
			size = src.size;
			spaceIndex = src.spaceIndex;
		}

		public final static int MOTION_NORMAL = 0;
		public final static int MOTION_DAMAGE = 1;
		public final static int MOTION_DEAD = 2;
		public final static int MOTION_DISAPPEAR = 3;
		public final static int MOTION_MAXNUM = 4;
		/**
		 * Rows are enemy types and columns are motions. The value is the tick at which the motion
		 * ends, and 0 means it has no fixed end.
		 */
		public final int motion_endKey[][] =
		{
			{ 0, 9, 0, 16},
			{ 0, 9, 0, 16},
			{ 0, 9, 0, 16}
		};
	}

	/**
	 * A fixed pool of coin particles. The live ones are particles[0..particleCount-1] and are
	 * removed by swapping in the last one.
	 */
	public class SceneCoin
	{
		/**
		 * x is a screen x. y is relative to the house ground line (Paint adds house.draw_y + 5),
		 * and ax/ay are per-frame pixel velocities.
		 */
		public class SceneCoin_Part
		{
			public int x, y;
			public int param, param2;
			public int ax, ay;

			public int count;
			public int state;
			public int bounce;
			public int rotate;

			public void Set(int x, int y, int ax, int ay, int param, int param2)
			{
				this.x = x;
				this.y = y;
				this.ax = ax;
				this.ay = ay;
				this.param = param;
				this.param2 = param2;

				count = 0;
				state = 0;
				bounce = 0;
				// Starting angle in steps of 10 degrees.
				rotate = ClbUtil.Rand_2(0, 36) * 10;
			}

			public void copy(SceneCoin_Part src)
			{
				this.x = src.x;
				this.y = src.y;
				this.ax = src.ax;
				this.ay = src.ay;
				this.param = src.param;
				this.param2 = src.param2;
				this.count = src.count;
				this.state = src.state;
				this.bounce = src.bounce;
				rotate = src.rotate;
			}
		}

		public final static int PARTICLE_MAXNUM = 100;
		public SceneCoin_Part particles[] = new SceneCoin_Part[PARTICLE_MAXNUM];
		public int particleCount;

		public SceneCoin()
		{
			for(int i = 0; i < PARTICLE_MAXNUM; i ++)
				particles[i] = new SceneCoin_Part();

			particleCount = 0;
		}

		public void Init()
		{
			particleCount = 0;
		}

		/**
		 * Drops coins spread across a 60 x 30 box with a slight sideways drift (Rand(4) - 2) and
		 * no upward speed.
		 */
		public void CoinDropGenerate(int pos_x, int pos_y, int coin_num)
		{
			CoinDropGenerate(pos_x, pos_y, 60, 30, coin_num);
		}

		public void CoinDropGenerate(int pos_x, int pos_y, int offset_x, int offset_y, int coin_num)
		{
			for(int i = 0; i < coin_num; i ++)
			{
				CoinDropGenerate(pos_x + ClbUtil.Rand(offset_x) - (offset_x >> 1), pos_y + ClbUtil.Rand(offset_y) - (offset_y >> 1), ClbUtil.Rand(4) - 2, 0, 0, 0);
			}
		}

		public void CoinDropGenerate(int x, int y, int ax, int ay, int param, int param2)
		{
			// The pool stops at PARTICLE_MAXNUM - 1, so at most 99 coins are live and extra
			// requests are dropped.
			if(particleCount >= PARTICLE_MAXNUM - 1)
				return;

			particles[particleCount].Set(x, y, ax, ay, param, param2);
			particleCount ++;
		}

		/**
		 * Bursts coins upward from a 40 x 20 box and shakes the scene enemies once per call.
		 */
		public void CoinBombGenerate(int pos_x, int pos_y, int coin_num)
		{
			CoinBombGenerate(pos_x, pos_y, 40, 20, coin_num);
		}

		public void CoinBombGenerate(int pos_x, int pos_y, int offset_x, int offset_y, int coin_num)
		{
			for(int i = 0; i < coin_num; i ++)
			{
				// For example, pos (100, 0) gives each coin x 80..119, y -10..9, ax -10..9 and an
				// upward ay of 15..30.
				CoinBombGenerate(pos_x + ClbUtil.Rand(offset_x) - (offset_x >> 1), pos_y + ClbUtil.Rand(offset_y) - (offset_y >> 1), ClbUtil.Rand(20) - 10, -ClbUtil.Rand_2(15, 30), 0, 0);
			}

			GameMain.sceneControl_anim.SceneShake();
		}

		public void CoinBombGenerate(int x, int y, int ax, int ay, int param, int param2)
		{
			if(particleCount >= PARTICLE_MAXNUM - 1)
				return;

			particles[particleCount].Set(x, y, ax, ay, param, param2);
			particleCount ++;
		}

		/**
		 * Shoots coins steeply upward (ay -50..-60) from a 60 px wide strip, without shaking the
		 * scene.
		 */
		public void CoinUpShootGenerate(int pos_x, int pos_y, int coin_num)
		{
			for(int i = 0; i < coin_num; i ++)
			{
				CoinBombGenerate(pos_x + ClbUtil.Rand(60) - 30, pos_y, ClbUtil.Rand(10) - 5, -ClbUtil.Rand_2(50, 60), 0, 0);
			}
		}

		/**
		 * Moves each coin under gravity, bounces it on the ground with shrinking strength, and
		 * after a few bounces may send it to the coin counter.
		 */
		public void Update()
		{
			for(int i = 0; i < particleCount; i ++)
			{
				particles[i].count ++;
				// Ground handling waits until a coin has existed for more than 5 frames, so a coin
				// spawned at or below the ground can leave before it bounces.
				if(particles[i].count > 5)
				{
					if(particles[i].y >= 0)
					{
						particles[i].y = 0;
						// Each bounce is weaker: bounce 0 gives ay -20, then -15 and -10, and from
						// bounce 3 on it is held at -5. The splatter sound plays only for the
						// first two bounces.
						particles[i].ay = particles[i].bounce * 5 - 20;
						if(particles[i].ay > -5)
							particles[i].ay = -5;

						particles[i].bounce ++;

						if(particles[i].bounce < 3)
							Applet.MakeCoinSplatterSnd();
					}
				}

				if(particles[i].bounce > 0)
				{
					// after a few bounces the coin flies to the coin counter
					if(particles[i].bounce > 3 && particles[i].y > -2 && (ClbUtil.Rand(160) < particles[i].bounce * 20))
					{
						// After bounce 3, a grounded coin leaves with probability bounce*20/160
						// (50% at bounce 4). It is handed to moveApplyEffect to fly to the coin
						// counter position.
						GameMain.moveApplyEffect.AddMoveApplyEffect(particles[i].x, particles[i].y + GameMain.sceneControl_anim.house.draw_y + 5,
								GameMain.GetCoinPosX(), GameMain.GetCoinPosY(),
								2, 1,
								0, 0, 0, 0);
						// Swap delete: the last coin is copied into slot i and i is stepped back
						// so that the moved coin is processed this frame.
						--particleCount;
						particles[i].copy(particles[particleCount]);
						i --;
						continue;
					}
				}

				// Fall speed gains 4 per frame and is capped at 20, and y is capped at 5 so that a
				// coin never sinks far below the ground line.
				particles[i].x += particles[i].ax;
				particles[i].ay += 4;
				if(particles[i].ay > 20)
					particles[i].ay = 20;
				particles[i].y += particles[i].ay;
				if(particles[i].y > 5)
					particles[i].y = 5;

				// Adding 360 before the modulo keeps the angle in 0..359 when it turns backwards.
				if(particles[i].ax > 0)
				{
					particles[i].rotate = (particles[i].rotate + 360 + 5) % 360;
				}
				else
				{
					particles[i].rotate = (particles[i].rotate + 360 - 5) % 360;
				}
			}
		}

		/**
		 * offset is added to the y of every coin. A coin with state above 0 is tinted through
		 * PixelOp kind 4 by count*20.
		 */
		public void Paint(int offset)
		{
			for(int i = 0; i < particleCount; i ++)
			{
				Applet.gPixelOp.kind = 0;
				if(particles[i].state > 0)
					PixelOp.set(Applet.gPixelOp, 4, particles[i].count * 20, 0xFFFFFFFF);

				Graph.DrawImageRotate(Applet.imgSceneCoin, particles[i].x, particles[i].y + GameMain.sceneControl_anim.house.draw_y + 5 + offset, 0, 0, 0, 1, 1, 0, 0, 0, Applet.gPixelOp);
			}
		}
	}

	/**
	 * A FIFO queue of pending money shoots. Each entry shoots blockValue coins up from blockX.
	 */
	public class SceneBlockcoin
	{
		public final static int BLOCK_COIN_MAX = 100;

		public int coinCnt = 0;
		public int[] blockX = new int[BLOCK_COIN_MAX];
		public int[] blockValue = new int[BLOCK_COIN_MAX];

		public void Init()
		{
			coinCnt = 0;
		}

		/**
		 * Appends to the end of the queue without checking against BLOCK_COIN_MAX.
		 */
		public void AddBlockcoin(int x, int value)
		{
			blockX[coinCnt] = x;
			blockValue[coinCnt] = value;
			coinCnt ++;
		}

		public void Update()
		{
			if(coinCnt <= 0) return;

			// Only one entry is served every other Applet.tick, which spreads long queues over
			// time.
			if(Applet.tick % 2 == 0) return;

			GameMain.sceneControl_anim.rectEff.AddEff_MoneyShoot(blockX[0] + ClbUtil.Rand(60) - 30);
			GameMain.sceneControl_anim.coin.CoinUpShootGenerate(blockX[0], GameMain.sceneControl_anim.sceneY + 20, blockValue[0]);

			coinCnt --;
			if(coinCnt > 0)
			{
				// Shifts the remaining entries down by one, so index 0 is always the next one
				// served.
				ClbUtil.memcpy(blockX, 1, blockX, 0, coinCnt);
				ClbUtil.memcpy(blockValue, 1, blockValue, 0, coinCnt);
			}
		}
	}

	/**
	 * One rectangle light effect: a solid band of startGap thickness followed by fading stripes,
	 * which grows in, holds for maintain_tick frames, then shrinks away.
	 */
	public class GeoEffect
	{
		public int tick;
		public int maintain_tick;
		public int kind;
		public int type;
		public int diretion;
		public long pixel_color;
		public int pixel_kind;

		public int pixel_value;
		public int sx, sy;
		public int width, height;
		public int anc_x, anc_y;
		public int startGap;
		public int gapSize;

		// 1: opening, 0: holding, 2: closing
		public int runState;
		public int runState_tick;

		/**
		 * Copies all parameters and starts the opening phase (runState 1) with a fresh
		 * runState_tick.
		 */
		public void Set(int type, int kind,
				int diretion,
				int sx, int sy,
				int width, int height, int anc_x, int anc_y,
				int startGap, int gapSize,
				int pixel_kind, int pixel_value, long pixel_color,
				int maintain_tick
				)
		{
			tick = 0;
			this.maintain_tick = maintain_tick;
			this.kind = kind;
			this.type = type;
			this.diretion = diretion;
			this.sx = sx;
			this.sy = sy;
			this.width = width;
			this.height = height;
			this.anc_x = anc_x;
			this.anc_y = anc_y;
			this.startGap = startGap;
			this.gapSize = gapSize;

			this.pixel_kind = pixel_kind;
			this.pixel_value = pixel_value;
			this.pixel_color = pixel_color;

			ChangeRunState(1);
		}

		public void Copy(GeoEffect src)
		{
			tick = src.tick;
			maintain_tick = src.maintain_tick;
			kind = src.kind;
			type = src.type;
			diretion = src.diretion;
			pixel_color = src.pixel_color;
			pixel_kind = src.pixel_kind;
			pixel_value = src.pixel_value;
			sx = src.sx;
			sy = src.sy;
			width = src.width;
			height = src.height;
			anc_x = src.anc_x;
			anc_y = src.anc_y;
			startGap = src.startGap;
			gapSize = src.gapSize;
			runState = src.runState;
			runState_tick = src.runState_tick;
		}

		public void ChangeRunState(int newRunState)
		{
			runState = newRunState;
			runState_tick = 0;
		}

		/**
		 * For a two-sided effect, direction 0 or 2 paints both vertical sides (0 and 2) and 1 or 3
		 * paints both horizontal sides (1 and 3). A one-sided effect paints only its own
		 * direction.
		 */
		public void Paint()
		{
			if(type == EFF_TYPE_RECT_2SIDE)
			{
				switch(diretion)
				{
				case 0:
				case 2:
					PaintOneSideRect(0);
					PaintOneSideRect(2);
					break;
				case 1:
				case 3:
					PaintOneSideRect(1);
					PaintOneSideRect(3);
					break;
				}
			}
			else if(type == EFF_TYPE_RECT_1SIDE)
			{
				PaintOneSideRect(diretion);
			}
		}

		/**
		 * Direction 0 grows upward from sy, 2 downward, 1 leftward and 3 rightward from sx. The
		 * size is scaled by the phase before drawing.
		 */
		public void PaintOneSideRect(int diretion)
		{
			int pixel_value = this.pixel_value;
			int draw_startGap = startGap;
			int draw_width  = width;
			int draw_height = height;

			// While opening, sizes are divided by 6 - runState_tick. For example, height 30 is 6
			// at tick 1 and the full 30 at tick 5.
			if(runState == 1)
			{
				// grows in over 6 ticks
				draw_startGap /= (6 - ((runState_tick == 6) ? 0 : runState_tick));
				if(draw_startGap < 1) draw_startGap = 1;

				switch(diretion)
				{
				case 1:
				case 3:
					draw_width /= 6 - ((runState_tick == 6) ? 0 : runState_tick);
					if(draw_width < 1) draw_width = 1;
					break;

				default:
					draw_height /= 6 - ((runState_tick == 6) ? 0 : runState_tick);
					if(draw_height < 1) draw_height = 1;
					break;
				}
			}
			else if(runState == 2)
			{
				// shrinks away
				draw_startGap /= (runState_tick + 1);
				// While closing, the divisor is runState_tick + 1, so height 30 is 15 at tick 1
				// and 5 at tick 5. The clamp keeps at least a 1 px band.
				if(draw_startGap < 1) draw_startGap = 1;

				switch(diretion)
				{
				case 1:
				case 3:
					draw_width /= (runState_tick + 1);
					if(draw_width < 1) draw_width = 1;
					break;

				default:
					draw_height /= (runState_tick + 1);
					if(draw_height < 1) draw_height = 1;
					break;
				}
			}

			switch(diretion)
			{
			case 0:
				{
					// The anchored left x is read back from cons.wrapInt_x after
					// Graph.MoveAnchor_x.
					Graph.MoveAnchor_x(sx, draw_width, anc_x);
					int ls_sx = cons.wrapInt_x;
					int ls_sy = sy;

					PixelOp.set(Applet.gPixelOp_2, pixel_kind, pixel_value, pixel_color);
                    Graph.FillRect_Ex(ls_sx, ls_sy, draw_width, draw_startGap, 0, 2, 0, Applet.gPixelOp_2);

                    // The stripes fill whatever length is left after the solid band and start just
                    // beyond it.
                    draw_height -= draw_startGap;
                    ls_sy -= draw_startGap;
					if(draw_height > 0 && gapSize != 0)
					{
						// fading stripes beyond the solid part
						int totalcnt = draw_height / gapSize;
						// At least two stripes are drawn even when the remaining length is shorter
						// than two gaps.
						if(totalcnt < 2) totalcnt = 2;

						// The PixelOp value falls linearly to 0 away from the band. For example, a
						// remaining 15 px with gapSize 2 gives 7 stripes, and value 180 gives
						// steps of 25 (150, 125, ... 0).
						int totalcnt_for_pixel = pixel_value / totalcnt;
						for(int i = totalcnt - 1; i >= 0; i --)
						{
							PixelOp.set(Applet.gPixelOp_2, pixel_kind, totalcnt_for_pixel * i, pixel_color);
		                    Graph.FillRect_Ex(ls_sx, ls_sy, draw_width, gapSize, 0, 2, 0, Applet.gPixelOp_2);
							ls_sy -= gapSize;
						}
					}
				}
				break;

			case 1:
				{
					Graph.MoveAnchor_y(sy, draw_height, anc_y);
					int ls_sx = sx;
					int ls_sy = cons.wrapInt_y;

					PixelOp.set(Applet.gPixelOp_2, pixel_kind, pixel_value, pixel_color);

					Graph.FillRect_Ex(ls_sx, ls_sy, draw_startGap, draw_height, 2, 0, 0, Applet.gPixelOp_2);

                    draw_width -= draw_startGap;

                    ls_sx -= draw_startGap;
					if(draw_width > 0 && gapSize != 0)
					{
						int totalcnt = draw_width / gapSize;
						if(totalcnt < 2) totalcnt = 2;

						int totalcnt_for_pixel = pixel_value / totalcnt;

						for(int i = totalcnt - 1; i >= 0; i --)
						{
							PixelOp.set(Applet.gPixelOp_2, pixel_kind, totalcnt_for_pixel * i, pixel_color);
							Graph.FillRect_Ex(ls_sx, ls_sy, gapSize, draw_height, 2, 0, 0, Applet.gPixelOp_2);
							ls_sx -= gapSize;
						}
					}
				}
				break;

			case 2:
				{
					Graph.MoveAnchor_x(sx, draw_width, anc_x);
					int ls_sx = cons.wrapInt_x;
					int ls_sy = sy;

					PixelOp.set(Applet.gPixelOp_2, pixel_kind, pixel_value, pixel_color);
					Graph.FillRect_Ex(ls_sx, ls_sy, draw_width, draw_startGap, 0, 0, 0, Applet.gPixelOp_2);
                    draw_height -= draw_startGap;
                    ls_sy += draw_startGap;
					if(draw_height > 0 && gapSize != 0)
					{
						int totalcnt = draw_height / gapSize;
						if(totalcnt < 2) totalcnt = 2;

						int totalcnt_for_pixel = pixel_value / totalcnt;

						for(int i = totalcnt - 1; i >= 0; i --)
						{
							PixelOp.set(Applet.gPixelOp_2, pixel_kind, totalcnt_for_pixel * i, pixel_color);
							Graph.FillRect_Ex(ls_sx, ls_sy, draw_width, gapSize, 0, 0, 0, Applet.gPixelOp_2);
							ls_sy += gapSize;
						}
					}
				}
				break;

			case 3:
				{
					Graph.MoveAnchor_y(sy, draw_height, anc_y);
					int ls_sx = sx;
					int ls_sy = cons.wrapInt_y;

					PixelOp.set(Applet.gPixelOp_2, pixel_kind, pixel_value, pixel_color);
					Graph.FillRect_Ex(ls_sx, ls_sy, draw_startGap, draw_height, 0, 0, 0, Applet.gPixelOp_2);
                    draw_width -= draw_startGap;
                    ls_sx += draw_startGap;
					if(draw_width > 0 && gapSize != 0)
					{
						int totalcnt = draw_width / gapSize;
						if(totalcnt < 2) totalcnt = 2;

						int totalcnt_for_pixel = pixel_value / totalcnt;

						for(int i = totalcnt - 1; i >= 0; i --)
						{
							PixelOp.set(Applet.gPixelOp_2, pixel_kind, totalcnt_for_pixel * i, pixel_color);
							Graph.FillRect_Ex(ls_sx, ls_sy, gapSize, draw_height, 0, 0, 0, Applet.gPixelOp_2);
							ls_sx += gapSize;
						}
					}
				}
				break;
			}
		}

		/**
		 * kind groups effects so that ForceStateByKind can address them together. type picks one
		 * or two sides in Paint.
		 */
		public final static int EFF_KIND_MAX = 3;
		public final static int EFF_KIND_MONEY_SHOOT = 0;
		public final static int EFF_KIND_BOOTOM = 1;
		public final static int EFF_KIND_TOP = 2;

		public final static int EFF_TYPE_MAX = 3;
		public final static int EFF_TYPE_NONE = 0;
		public final static int EFF_TYPE_RECT_2SIDE = 1;
		public final static int EFF_TYPE_RECT_1SIDE = 2;
	}

	/**
	 * A pool of up to 9 live GeoEffect entries, managed with swap deletes like the coin pool.
	 */
	public class GeoRectEff
	{
		public final static int PARTICLE_MAX = 10;
		public GeoEffect[] particles = new GeoEffect[PARTICLE_MAX];
		public int particleCount;

		public GeoRectEff()
		{
			for(int i = 0; i < PARTICLE_MAX; i ++)
				particles[i] = new GeoEffect();


		}

		public void AddEffect(
				int type, int kind,
				int diretion,
				int sx, int sy,
				int width, int height, int anc_x, int anc_y,
				int startGap, int gapSize,
				int pixel_kind, int pixel_value, long pixel_color,
				int maintain_tick
				)
		{
			// Requests are dropped once 9 effects are live.
			if(particleCount >= PARTICLE_MAX - 1) return;

			// A maintain_tick of 0 or below takes a default by kind: 10 for money shoot and 100
			// for top and bottom.
			if(maintain_tick <= 0){
				switch(kind)
				{
				case GeoEffect.EFF_KIND_MONEY_SHOOT:
					maintain_tick = 10;
					break;
				case GeoEffect.EFF_KIND_BOOTOM:
				case GeoEffect.EFF_KIND_TOP:
					maintain_tick = 100;
					break;
				}
			}

			particles[particleCount].Set(type,kind, diretion, sx, sy, width, height, anc_x, anc_y,
					startGap, gapSize, pixel_kind, pixel_value, pixel_color, maintain_tick);
			++particleCount;
		}

		/**
		 * A narrow two-sided beam 8 px wide, reaching from the floor line to the top, held for 5
		 * frames.
		 */
		public void AddEff_MoneyShoot(int sx)
		{
			AddEffect(GeoEffect.EFF_TYPE_RECT_2SIDE, GeoEffect.EFF_KIND_MONEY_SHOOT, 1,
					sx, GameMain.sceneControl_anim.sceneY,
					8, GameMain.sceneControl_anim.sceneY + 5,
					1, 2, 4,
					2, 4, 220, 0xFFFFFFFF,
					5
					);
		}

		/**
		 * A full-width glow above the floor line with a 15 px solid band and fading stripes, held
		 * for 30 frames.
		 */
		public void AddEff_Bottom()
		{
			AddEffect(GeoEffect.EFF_TYPE_RECT_1SIDE, GeoEffect.EFF_KIND_BOOTOM, 0,
					Graph.lcd_cw, GameMain.sceneControl_anim.sceneY + 1,
					Graph.lcd_w, 30,
					1, 2, 15,
					2, 4, 180, 0xFFFFFFFF,
					30
					);
		}

		/**
		 * Lets callers open, hold or close every effect of a kind at once. runState_tick is only
		 * reset when the state actually changes.
		 */
		public void ForceStateByKind(int kind, int runState)
		{
			for(int i = 0; i < particleCount; i ++)
			{
				if(particles[i].kind == kind)
				{
					if(particles[i].runState != runState)
						particles[i].ChangeRunState(runState);
				}
			}
		}

		/**
		 * Lifecycle per effect: opening for 6 frames, holding until runState_tick passes
		 * maintain_tick, closing for 6 frames, then removal.
		 */
		public void Update()
		{
		    boolean bEraseImage = false;
	        for(int i = 0; i < particleCount; i ++)
            {
                bEraseImage = false;
                particles[i].tick ++;
                particles[i].runState_tick ++;

                if(particles[i].runState == 1 && particles[i].runState_tick > 5)
                	particles[i].ChangeRunState(0);

                if(particles[i].runState == 0)
                {
                	if(particles[i].runState_tick > particles[i].maintain_tick)
                		particles[i].ChangeRunState(2);
                }
                else if(particles[i].runState == 2)
                {
                	if(particles[i].runState_tick > 5)
                		bEraseImage = true;
                }
	            if(bEraseImage)
                {
                    // Swap delete, with i stepped back so the moved effect is updated this frame.
                    particleCount --;
                    particles[i].Copy(particles[particleCount]);
                    i --;
                }
            }
		}

		public void Paint()
		{
			for(int i = 0; i < particleCount; i ++)
			{
				particles[i].Paint();
			}
		}
	}

	/**
	 * The house the animals run toward. draw_x and draw_y are the origin of every animal pos, and
	 * the animation index signals scoring (1) and big-animal hits (2).
	 */
	public class AnimalHouse
	{
		public int state;
		public int tick;

		public int offset_x;
		public int offset_y;

		public int draw_x;
		public int draw_y;

		public AniContainer aniHouse;

		public byte ani_index;

		public void Init(int setX, int setY)
		{
			draw_x = setX;
			draw_y = setY;

			offset_x = 0;
			offset_y = 0;

			ChangeState(0);
		}

		public void ChangeState(int newState)
		{
			state = newState;
			tick = 0;
		}

		/**
		 * Restarts the house animation on another wrap index. It does nothing until LoadResource
		 * has created the container.
		 */
		public void ChangeAniIndex(int index)
		{
			if(aniHouse == null)
				return;

			ani_index = (byte)index;
			aniHouse.curWrapIndex = ani_index;
			aniHouse.tick = 0;
		}

		/**
		 * Creates the animation container only once, so repeated loads reuse it.
		 */
		public boolean LoadResource()
		{
			if(aniHouse == null)
				aniHouse = ClbLoader.CreateAniContainer(10600);

			return true;
		}

		public boolean FreeResource()
		{
			cons.SAFE_DELETE_ANICONTAINER(aniHouse);
			aniHouse = null;

			return true;
		}

		/**
		 * Advances the house animation and draws it at its position, its own offset and the
		 * caller's offset.
		 */
		public void Paint(int offset_x, int offset_y)
		{
			AniContainer.Update(aniHouse);

			KeyAniManager.Paint_OP_Container_Ani(aniHouse, aniHouse.tick,
					draw_x + this.offset_x + offset_x, draw_y + this.offset_y + offset_y,
					0,
					100, 100, 0,
					0,
					0, 0,
					-16777216L);
		}
	}

	/**
	 * An enemy perched above the scene. Every type can be hit and killed, and the pumpkin also
	 * moves toward grounded animals and lifts them away.
	 */
	public class EnemyObj
	{
		public final static int TYPE_EGG = 0;
		public final static int TYPE_PUMPKIN = 1;
		public final static int TYPE_HONEYCOMB = 2;
		public final static int TYPE_MAXNUM = 3;

		public final static int STATE_NORMAL = 0;
		public final static int STATE_MOVE = 1;
		public final static int STATE_ACTION = 2;
		public final static int STATE_DEAD = 3;

		public final static int MOTION_NORMAL = 0;
		public final static int MOTION_MOVE = 1;
		public final static int MOTION_ACTION = 2;
		public final static int MOTION_DAMAGE = 3;
		public final static int MOTION_BOMB = 4;
		public final static int MOTION_END = 5;

		/**
		 * Packed with Applet.testValue like the other counters here, so use the getters and
		 * setters rather than the raw fields.
		 */
		private byte type;
		public byte GetType(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, type); }
		public void SetType(byte data){ type = ClbUtil.PackValueCipher(Applet.testValue, data);}

		public byte who;

		private int hijackCnt;
		public int GetHijackCnt(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, hijackCnt); }
		public void SetHijackCnt(int data){ hijackCnt = ClbUtil.PackValueCipher(Applet.testValue, data);}
		/**
		 * The hijack count never goes below 0.
		 */
		public void AddHijackCnt(int data){ int cnt = GetHijackCnt() + data; cnt = (cnt < 0) ? 0 : cnt; SetHijackCnt(cnt); }

		private int strength;
		private int strengthMax;
		public int GetStrength(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, strength); }
		public void SetStrength(int data){ strength = ClbUtil.PackValueCipher(Applet.testValue, data);}
		/**
		 * Strength is clamped at 0, so a zero result reliably means the enemy is dead.
		 */
		public void AddStrength(int data){ int data_ = GetStrength() + data; data_ = (data_ < 0) ? 0 : data_; SetStrength(data_); }
		public int GetStrengthMax(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, strengthMax); }
		public void SetStrengthMax(int data){ strengthMax = ClbUtil.PackValueCipher(Applet.testValue, data);}
		public void AddStrengthMax(int data){ SetStrengthMax(GetStrengthMax() + data); }

		public int state;
		public int tick;

		public int motion, motionTick;
		public int positionIndex;
		public stVector2 curPos = new stVector2();
		public stVector2 targetPos = new stVector2();
		public int offsetX, offsetY;
		public int shakeX, shakeY;
		public int centerOffsetX, centerOffsetY;

		public int uid;
		public int hijackingId;
		/**
		 * Holds the kinds of the animals carried off, in order, up to GetHijackCnt entries. They
		 * are respawned when the pumpkin dies.
		 */
		public int[] hijackAnimals = new int[EnemyObj.HIJACK_MAXNUM];

		public final static int HIJACK_MAXNUM = 20;

		/**
		 * Gains 10 per hit and loses 1 per Update.
		 */
		public int damageStackTick;

		/**
		 * Countdown reduced by ClbThreadSystem gap time. The random idle behaviour in
		 * MotionControl only acts after it drops below 0.
		 */
		public long nexttime;
		/**
		 * Rows are enemy types and columns are motions. The value is the tick count at which that
		 * motion ends or may change.
		 */
		public final int MOTION_TICK[][] =
			{
				{100000, 100000, 16, 6, 10, 15},
				{100000, 100000, 10000, 10, 13, 15},
				{100000,	80, 16, 9, 12, 15},
			};

		/**
		 * Resets the enemy at full strength. It starts 100 px above its place and settles in 10
		 * frames as Update raises offsetY by 10 per frame.
		 */
		public void Set(int setX, int setY, int setType, int setStrength, int positionIndex, int uid, int setWho)
		{
			SetType((byte)setType);
			SetStrength(setStrength);
			SetStrengthMax(setStrength);

			this.positionIndex = positionIndex;

			curPos.x = setX;
			curPos.y = setY;

			offsetX =0;
			offsetY = -100;
			shakeX = shakeY = 0;

			// The look variant is clamped to 0 when it is beyond the number of variants for the
			// type in ENEMY_WHO_CNT.
			who = (byte)(setWho >= GameSceneManager_Anim.ENEMY_WHO_CNT[setType] ? 0 : setWho);

			switch(setType){
			case TYPE_EGG:
				centerOffsetY = 37;
				break;
			case TYPE_PUMPKIN:
				centerOffsetY = 60;
				break;
			case TYPE_HONEYCOMB:
				centerOffsetY = 50;
				break;
			}

			SetHijackCnt(0);
			damageStackTick = 0;
			this.uid = uid;
			hijackingId = -1;

			ClbUtil.memset(hijackAnimals, 0, 0, hijackAnimals.length);

			nexttime = ClbUtil.Rand_2(2000, 5000);

			ChangeState(STATE_NORMAL);
		}

		/**
		 * Used by the swap delete in EnemyControl.Update. The packed fields are copied encoded as
		 * they are.
		 */
		public void Copy(EnemyObj src)
		{
			type = src.type;
			who = src.who;
			hijackCnt = src.hijackCnt;
			strength = src.strength;
			strengthMax = src.strengthMax;
			state = src.state;
			tick = src.tick;
			motion = src.motion;
			motionTick = src.motionTick;
			positionIndex = src.positionIndex;

			curPos.copy(src.curPos);
			targetPos.copy(src.targetPos);
			offsetX = src.offsetX;
			offsetY = src.offsetY;
			shakeX = src.shakeX;
			shakeY = src.shakeY;
			centerOffsetX = src.centerOffsetX;
			centerOffsetY = src.centerOffsetY;

			uid = src.uid;
			hijackingId = src.hijackingId;
			ClbUtil.memcpy(src.hijackAnimals, 0, this.hijackAnimals, 0, hijackAnimals.length);

			nexttime = src.nexttime;
			damageStackTick = src.damageStackTick;
		}

		public void ChangeState(int newState)
		{
			ChangeState(newState, 0);
		}

		/**
		 * new_tick lets a caller enter a state part way through its timeline. The motion follows
		 * the state.
		 */
		public void ChangeState(int newState, int new_tick)
		{
			state = newState;
			tick = new_tick;

			switch(state)
			{
			case STATE_NORMAL:
				ChangeMotion(MOTION_NORMAL);
				break;
			case STATE_MOVE:
				ChangeMotion(MOTION_MOVE);
				break;
			case STATE_ACTION:
				ChangeMotion(MOTION_ACTION);
				break;
			case STATE_DEAD:
				ChangeMotion(MOTION_END);
				break;
			}
		}

		public void ChangeMotion(int newMotion)
		{
			motion = newMotion;
			motionTick = 0;
		}

		public int GetCurPosX(){ return curPos.x + offsetX; }
		public int GetCurPosY(){ return curPos.y + offsetY; }
		public int GetCenterPosX(){ return curPos.x + offsetX + centerOffsetX; }
		public int GetCenterPosY(){ return curPos.y + offsetY + centerOffsetY; }

		/**
		 * Plays a type-specific death sound, but only while a bomb or end motion is showing.
		 */
		public void MakeMonDeadSnd()
		{
			if(motion == MOTION_BOMB || motion == MOTION_END)
			{
				switch(GetType())
				{
				case 0:
					Sound.SetEf(34);
					break;
				case 1:
					Sound.SetEf(33);
					break;
				case 2:
					Sound.SetEf(32);
					break;
				}
			}
		}

		/**
		 * power is added to strength, so a negative power is a hit. A hit shakes the enemy, adds
		 * to damageStackTick, and either plays the damage motion or starts dying.
		 */
		public void InflictDamage(int power)
		{
			shakeX = ClbUtil.Rand(6) - 3;
			shakeY = -ClbUtil.Rand_2(5, 10);

			damageStackTick += 10;

			if(power < 0)
			{
				Sound.SetEf(21);

				Applet.AddEffectList(12, GetCurPosX(), GetCenterPosY(),
						0, 0, 2);

				if(GetType() == EnemyObj.TYPE_HONEYCOMB){
					// A honeycomb pays coins equal to the hit size capped at its remaining
					// strength, and only when that strength is odd. For example, strength 5 hit by
					// -3 pays 3 coins.
					int animalPayCount = -power;
					if(animalPayCount > GetStrength())
						animalPayCount = GetStrength();

					if(GetStrength() % 2 == 1)
						GameMain.sceneControl_anim.coin.CoinBombGenerate(GetCenterPosX() + 13, GetCenterPosY() - GameMain.sceneControl_anim.house.draw_y - 13, 2, 2, animalPayCount);
				}
			}

			AddStrength((short)power);

			if(GetStrength() > 0){
				ChangeMotion(EnemyObj.MOTION_DAMAGE);
				// A hit pumpkin drops the animal it was lifting, which restarts that animal's fall
				// in STATE_START.
				if(GetType() == EnemyObj.TYPE_PUMPKIN)
				{
					if(hijackingId >= 0)
					{
						int uidPos = GameMain.sceneControl_anim.GetAnimalIndexByUid(hijackingId);
						if(uidPos >= 0)
							GameMain.sceneControl_anim.animal[uidPos].ChangeState(SceneAnimal.STATE_START);
						hijackingId = -1;
					}
				}
			}
			else
			{
				ChangeState(EnemyObj.STATE_DEAD);
			}
		}

		/**
		 * Drives idle animation and, for the pumpkin, the decision to hunt animals. It also ends
		 * the damage motion in every state.
		 */
		public void MotionControl()
		{
			nexttime -= ClbThreadSystem.GetGapTime(0);

			if(state == STATE_NORMAL)
			{
				switch(GetType())
				{
				case TYPE_EGG:
					switch(motion)
					{
					case MOTION_NORMAL:
						// Once the timer runs out, each frame has a 20% chance to act: 50% action,
						// otherwise 50% move. A move also sets a new 1000..3000 timer.
						if(nexttime < 0 && ClbUtil.Rand(100) < 20) {
						    if(ClbUtil.Rand(100) < 50) {
                                ChangeMotion(MOTION_ACTION);
                            } else if(ClbUtil.Rand(100) < 50) {
                                ChangeMotion(MOTION_MOVE);
                                nexttime = ClbUtil.Rand_2(1000, 3000);
                            }
						}
						break;

					case MOTION_MOVE:
						if(nexttime < 0 && ClbUtil.Rand(100) < 30) {
						    ChangeMotion(MOTION_NORMAL);
                            nexttime = ClbUtil.Rand_2(2000, 5000);
						}
						break;

					case MOTION_ACTION:
						if(motionTick >= MOTION_TICK[GetType()][motion])
						{
							if(ClbUtil.Rand(100) < 70)
								ChangeMotion(MOTION_NORMAL);
							else
								ChangeMotion(MOTION_MOVE);
						}
						break;

					default:
						if(motionTick >= MOTION_TICK[GetType()][motion])
							ChangeMotion(MOTION_NORMAL);
						break;
					}
					break;

				case TYPE_PUMPKIN:
					// A pumpkin hunts only while it has room for more animals. It first grabs a
					// normal-state animal within 10 px below it, otherwise it flies to the nearest
					// one, or sometimes wanders 20..50 px.
					if(GetHijackCnt() < hijackAnimals.length && nexttime < 0 && ClbUtil.Rand(100) < 20)
					{
						// an animal right below: take it
						int nearestIndex = GameMain.sceneControl_anim.AnimalIndexNearestInRangeNormalState(GetCurPosX() - GameMain.sceneControl_anim.house.draw_x, 10);
						if(nearestIndex >= 0)
						{
							GameMain.sceneControl_anim.animal[nearestIndex].ChangeState(GameSceneManager_Anim.SceneAnimal.STATE_HIJACKING);
							hijackingId = GameMain.sceneControl_anim.animal[nearestIndex].uid;
							ChangeState(STATE_ACTION);
							Sound.SetEf(42);
							nexttime = ClbUtil.Rand_2(2000, 5000);
							return;
						}

						// otherwise move toward the nearest animal, or wander
						int targetIndex = GameMain.sceneControl_anim.AnimalIndexNearestNormalState(GetCurPosX() - GameMain.sceneControl_anim.house.draw_x);
						if(targetIndex >= 0)
						{
							// The target must be right of x -200 relative to the house and within
							// 150 px of the pumpkin on screen. The screen x is pos.x plus
							// house.draw_x.
							if(GameMain.sceneControl_anim.animal[targetIndex].pos.x > -200
									&& cons.ABS(GameMain.sceneControl_anim.animal[targetIndex].pos.x + GameMain.sceneControl_anim.house.draw_x - curPos.x) < 150)
							{
								hijackingId = GameMain.sceneControl_anim.animal[targetIndex].uid;
								targetPos.x = GameMain.sceneControl_anim.house.draw_x + GameMain.sceneControl_anim.animal[targetIndex].pos.x;
								ChangeState(STATE_MOVE);
								nexttime = ClbUtil.Rand_2(2000, 5000);
								return;
							}
						}
						else if(ClbUtil.Rand(100) < 20)
						{
							int moveDis = ClbUtil.Rand_2(20, 50);
							if(ClbUtil.Rand(100) < 50)
								moveDis *= -1;
							targetPos.x = curPos.x + moveDis;
							ChangeState(STATE_MOVE);
							nexttime = ClbUtil.Rand_2(2000, 5000);
							return;
						}
					}

					// Rechecked because the hunt above may already have changed the state, in
					// which case the idle motion logic must not run.
					if(state == STATE_NORMAL)
					{
						switch(motion)
						{
						case MOTION_NORMAL:
							if(motionTick > 50 && ClbUtil.Rand(100) < 20)
							{
								if(ClbUtil.Rand(100) < 50)
									ChangeMotion(MOTION_ACTION);
								else if(ClbUtil.Rand(100) < 50)
									ChangeMotion(MOTION_MOVE);
							}
							break;

						case MOTION_MOVE:
						case MOTION_ACTION:
							if(motionTick > 50 && ClbUtil.Rand(100) < 30)
								ChangeMotion(ClbUtil.Rand(100) < 50 ? MOTION_NORMAL : MOTION_ACTION);
							break;

						default:
							if(motionTick >= MOTION_TICK[GetType()][motion])
								ChangeMotion(MOTION_NORMAL);
							break;
						}
					}
					break;

				case TYPE_HONEYCOMB:
					switch(motion)
					{
					case MOTION_NORMAL:
						if(nexttime < 0)
						{
							if(ClbUtil.Rand(100) < 20)
							{
								if(ClbUtil.Rand(100) < 50)
								{
									ChangeMotion(MOTION_MOVE);
									nexttime = ClbUtil.Rand_2(5000, 10000);
								}
		                        else if(ClbUtil.Rand(100) < 50) {
                                    ChangeMotion(MOTION_ACTION);
		                        }
							}
						}
						break;

					case MOTION_MOVE:
						// The modulo limits the exit test to frames where motionTick is a multiple
						// of the motion length, so a move ends at a cycle boundary.
						if(nexttime < 0 && motionTick % MOTION_TICK[GetType()][motion] == 0 && ClbUtil.Rand(100) < 50)
						{
							ChangeMotion(MOTION_NORMAL);
							nexttime = ClbUtil.Rand_2(2000, 5000);
						}
						break;

					case MOTION_ACTION:
						if(motionTick >= MOTION_TICK[GetType()][motion])
						{
							if(ClbUtil.Rand(100) < 70)
							{
								ChangeMotion(MOTION_NORMAL);
							}
							else
							{
								ChangeMotion(MOTION_MOVE);
							}
						}
						break;

					default:
						if(motionTick >= MOTION_TICK[GetType()][motion])
							ChangeMotion(MOTION_NORMAL);
						break;
					}
					break;
				}
			}
			// the damage motion returns to the motion of the current state when finished
			if(motion == MOTION_DAMAGE)
			{
			    // When the damage motion ends, an acting enemy returns to the normal motion, a
			    // moving one to the move motion, and any other to normal.
			    if(state == STATE_ACTION) {
                    if(motionTick > MOTION_TICK[GetType()][motion]){
                        ChangeMotion(MOTION_NORMAL);
                    }
			    }
			    else
			    {
			        if(motionTick > MOTION_TICK[GetType()][motion])
                    {
                        if(state == STATE_MOVE)
                        {
                            ChangeMotion(MOTION_MOVE);
                        }
                        else
                        {
                            ChangeMotion(MOTION_NORMAL);
                        }
                    }
			    }
			}
		}

		/**
		 * Stores an animal kind in the next free slot and bumps the pumpkin up 30 px, which
		 * settles in 3 frames. It returns false once 20 are stored.
		 */
		public boolean PutHijack(int animalIndex)
		{
			if(GetHijackCnt() >= hijackAnimals.length)
				return false;

			hijackAnimals[GetHijackCnt()] = animalIndex;
			AddHijackCnt(1);
			offsetY -= 30;
			Sound.SetEf(8);
			return true;
		}

		public int Update()
		{
			tick ++;
			motionTick ++;

			// Both shakes flip sign and shrink by a third each frame, for example -9, 6, -4, 2,
			// -1, 0.
			if(shakeX != 0) shakeX = -(shakeX * 2 / 3);
			if(shakeY != 0) shakeY = -(shakeY * 2 / 3);

			// A raised enemy (negative offsetY) comes down by 10 per frame and a lowered one rises
			// by 5, both stopping exactly at 0.
			if(offsetY != 0){
				if(offsetY < 0){
					offsetY += 10;
					if(offsetY > 0) offsetY = 0;
				}
				else{
					offsetY -= 5;
					if(offsetY < 0) offsetY = 0;
				}
			}

			if(damageStackTick > 0) damageStackTick --;

			// Runs before the state switch, so a state it sets this frame is handled below in the
			// same Update.
			MotionControl();

			switch(state)
			{
			case STATE_NORMAL:
				// Once resting for 10 ticks, any sideways offset left from moving decays by a
				// fifth per frame.
				if(tick > 10 && offsetX != 0)
					offsetX = offsetX * 4 / 5;
				break;

			case STATE_MOVE:

				if(GetType() == EnemyObj.TYPE_PUMPKIN)
				{
					// The pumpkin slides 2 px per frame toward targetPos.x, and an overshoot is
					// clamped onto the target. The move is dropped if the animal with hijackingId
					// is gone.
					if(GetCurPosX() != targetPos.x)
					{
						if(GameMain.sceneControl_anim.GetAnimalIndexByUid(hijackingId) >= 0)
						{
						    if(GetCurPosX() < targetPos.x)
                            {
                                offsetX += 2;
                                if(GetCurPosX() > targetPos.x)
                                    offsetX = targetPos.x - curPos.x;
                            }
                            else
                            {
                                offsetX -= 2;
                                if(GetCurPosX() < targetPos.x)
                                    offsetX = targetPos.x - curPos.x;
                            }
						}
						else
						{
							ChangeState(STATE_NORMAL);
						}
					}
					else
					{
						// arrived: take the animal below if there is one
						if(GetHijackCnt() < hijackAnimals.length)
						{
							int nearestIndex = GameMain.sceneControl_anim.AnimalIndexNearestInRangeNormalState(GetCurPosX() - GameMain.sceneControl_anim.house.draw_x, 10);
							if(nearestIndex >= 0)
							{
								GameMain.sceneControl_anim.animal[nearestIndex].ChangeState(GameSceneManager_Anim.SceneAnimal.STATE_HIJACKING);
								hijackingId = GameMain.sceneControl_anim.animal[nearestIndex].uid;
								ChangeState(STATE_ACTION);
								Sound.SetEf(42);
								return 0;
							}
						}
						ChangeState(STATE_NORMAL);
					}
				}
				else
				{
					ChangeState(STATE_NORMAL);
				}
				break;

			case STATE_ACTION:
				if(GetType() == EnemyObj.TYPE_PUMPKIN)
				{
					if(hijackingId >= 0)
					{
						// On tick 10 the target animal is lifted to y -80, put in the hijacking
						// state and stopped so that gravity does not pull it back.
						if(tick == 10)
						{
							int uidPos = GameMain.sceneControl_anim.GetAnimalIndexByUid(hijackingId);
							if(uidPos >= 0)
							{
								GameMain.sceneControl_anim.animal[uidPos].pos.y = -80;
								if(GameMain.sceneControl_anim.animal[uidPos].state != GameSceneManager_Anim.SceneAnimal.STATE_HIJACKING)
									GameMain.sceneControl_anim.animal[uidPos].ChangeState(GameSceneManager_Anim.SceneAnimal.STATE_HIJACKING);

								GameMain.sceneControl_anim.animal[uidPos].moveVector.init();
							}
							else
							{
								ChangeState(STATE_NORMAL);
							}
						}
						else if(tick > 10)
						{
							int uidPos = GameMain.sceneControl_anim.GetAnimalIndexByUid(hijackingId);
							if(uidPos >= 0)
							{
								// pull the animal up until it reaches the pumpkin
								if(GameMain.sceneControl_anim.house.draw_y + GameMain.sceneControl_anim.animal[uidPos].pos.y < curPos.y + 130)
								{
									// The animal is pulled up 10 px per frame until its screen y
									// is within 130 px below the pumpkin. Then its kind is stored
									// and the animal is removed.
									PutHijack(GameMain.sceneControl_anim.animal[uidPos].kind);
									GameMain.sceneControl_anim.DeleteAnimalDirect(uidPos);
								}
								else
								{
									GameMain.sceneControl_anim.animal[uidPos].pos.y -= 10;
								}
							}
							else
							{
								ChangeState(STATE_NORMAL);
							}
						}
					}
					else
					{
						ChangeState(STATE_NORMAL);
					}
				}
				else if(motionTick > MOTION_TICK[GetType()][motion])
				{
					ChangeState(STATE_NORMAL);
				}
				break;

			case STATE_DEAD:
				// Every type dies on the same timeline: death sound on tick 1, effect on tick 5,
				// coins on tick 10 unless hurryUp is set, and removal once tick passes the
				// MOTION_END length (15).
				switch(GetType())
				{
				case EnemyObj.TYPE_EGG:
					if(tick == 1)
					{
						MakeMonDeadSnd();
					}
					else if(tick == 5)
					{
						Applet.AddEffectList(12, GetCurPosX(), GetCurPosY() + 60, 0, 0, 3);
						Sound.SetEf(38);
					}
				else if(tick == 10)
					{
						if(GameMain.sceneControl_anim.hurryUp == 0)
						{
							GameMain.sceneControl_anim.coin.CoinBombGenerate(GetCurPosX(), GetCurPosY() + 60 - GameMain.sceneControl_anim.house.draw_y,
									GameData_Anim.MON_END_COIN[GetType()]);
						}
					}
				else if(tick > MOTION_TICK[GetType()][motion]){
						return 1;
					}
					break;

				case EnemyObj.TYPE_PUMPKIN:
					if(tick == 1)
					{
						MakeMonDeadSnd();
					}
					else if(tick == 5)
					{
						Applet.AddEffectList(12, GetCurPosX(), GetCurPosY() + 60, 0, 0, 3);
						Sound.SetEf(39);
					}
				else if(tick == 10)
					{
						// release the animal being taken and all hijacked ones
						if(hijackingId >= 0)
						{
							int uidPos = GameMain.sceneControl_anim.GetAnimalIndexByUid(hijackingId);
							if(uidPos >= 0)
							{
								GameMain.sceneControl_anim.animal[uidPos].ChangeState(GameSceneManager_Anim.SceneAnimal.STATE_START);
							}
						}

						for(int i = 0; i < GetHijackCnt(); i ++)
						{
							int y = -cons.FIX(ClbUtil.Rand_2(5, 10));
							int x = cons.FIX(ClbUtil.Rand(30) - 15);
							GameMain.sceneControl_anim.MakeAnimal(hijackAnimals[i], GetCurPosX() - GameMain.sceneControl_anim.house.draw_x + ClbUtil.Rand(20) - 10
									, GetCurPosY() - GameMain.sceneControl_anim.house.draw_y + 60 - ClbUtil.Rand(10), x, y);
						}

						if(GameMain.sceneControl_anim.hurryUp == 0)
						{
							GameMain.sceneControl_anim.coin.CoinBombGenerate(GetCurPosX(), GetCurPosY() + 60 - GameMain.sceneControl_anim.house.draw_y,
									GameData_Anim.MON_END_COIN[GetType()]);
						}
					}
				else if(tick > MOTION_TICK[GetType()][motion]){
						return 1;
					}
					break;

				case EnemyObj.TYPE_HONEYCOMB:
					if(tick == 1)
					{
						MakeMonDeadSnd();
					}
					else if(tick == 5)
					{
						Applet.AddEffectList(12, GetCurPosX(), GetCurPosY() + 60, 0, 0, 3);
						Sound.SetEf(39);
					}
				else if(tick == 10)
					{
						if(GameMain.sceneControl_anim.hurryUp == 0)
						{
							GameMain.sceneControl_anim.coin.CoinBombGenerate(GetCurPosX(), GetCurPosY() + 60 - GameMain.sceneControl_anim.house.draw_y, 
									GameData_Anim.MON_END_COIN[GetType()]);
						}
					}

				else if(tick > MOTION_TICK[GetType()][motion]){
						return 1;
					}
					break;
				}
				break;

			}
			return 0;
		}
	}

	/**
	 * Keeps up to 7 live enemies packed in enemy[0..GetEnemyCnt()-1]. It respawns dead ones up to
	 * the per-type limits while hurryUp is 0.
	 */
	public class EnemyControl
	{
		public final static int ENEMY_MAXNUM = 7;

		private int enemyCnt;
		public int GetEnemyCnt(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, enemyCnt); }
		public void SetEnemyCnt(int data){ enemyCnt = ClbUtil.PackValueCipher(Applet.testValue, data);}
		public void AddEnemyCnt(int data){ SetEnemyCnt(GetEnemyCnt() + data); }

		private int deadCnt;
		public int GetDeadCnt(){ return ClbUtil.GetUnpackValueCipher(Applet.testValue, deadCnt); }
		public void SetDeadCnt(int data){ deadCnt = ClbUtil.PackValueCipher(Applet.testValue, data);}
		public void AddDeadCnt(int data){ SetDeadCnt(GetDeadCnt() + data); }

		/**
		 * Per-type target counts, stored packed through ClbUtil with Applet.testValue.
		 */
		private int[] enemyLimit = new int[SceneEnemy.TYPE_MAXNUM];
		public int GetEnemyLimit(int index){ return ClbUtil.GetUnpackCipherByIntArrayIndex(Applet.testValue, enemyLimit, index);	}
		public void SetEnemyLimit(int index, int data){ ClbUtil.SetPackCipherByIntArrayIndex(Applet.testValue, enemyLimit, index, data);}

		public EnemyObj[] enemy = new EnemyObj[ENEMY_MAXNUM];

		/**
		 * Rows are types. An entry is picked by the variant index curMon chosen in MakeEnemy, not
		 * by position.
		 */
		public final int POS_Y[][] =
		{
				{ 62, 75, 75, 75, 75},
				{ 52 },
				{ 85, 85 }
		};
		/**
		 * Rows are types and entries are the screen x of each position index. A pumpkin has five
		 * perches, an egg three and the honeycomb one.
		 */
		public final int POS_X[][] =
		{
				{ 340, 390, 440 },
				{270, 480, 520, 560, 600},
				{260 }
		};

		/**
		 * Vertical offset of the strength gauge for each type, relative to the drawn enemy.
		 */
		public final int GAGE_OFFSET_Y[] =
		{
				25,
				32,
				-2
		};

		/**
		 * Counts every enemy made this stage and becomes its uid.
		 */
		public int makeEnemyCnt;

		public int curDeco;
		public int curMonth, curDay;

		public EnemyControl()
		{
			for(int i = 0; i < ENEMY_MAXNUM; i ++)
				enemy[i] = new EnemyObj();
		}

		/**
		 * Clamps the requested counts to ENEMY_MAXCNT, stores them as limits, and places pumpkins,
		 * then eggs, then the honeycomb. Pumpkins start at a random perch and eggs at perch 0.
		 */
		public void InitStage(int egg, int pumpkin, int honeycomb, int curMonth, int curDay)
		{
			if(egg > ENEMY_MAXCNT[EnemyObj.TYPE_EGG])
				egg = ENEMY_MAXCNT[EnemyObj.TYPE_EGG];
			if(pumpkin > ENEMY_MAXCNT[EnemyObj.TYPE_PUMPKIN])
				pumpkin = ENEMY_MAXCNT[EnemyObj.TYPE_PUMPKIN];
			if(honeycomb > ENEMY_MAXCNT[EnemyObj.TYPE_HONEYCOMB])
				honeycomb = ENEMY_MAXCNT[EnemyObj.TYPE_HONEYCOMB];

			SetEnemyLimit(EnemyObj.TYPE_EGG, egg);
			SetEnemyLimit(EnemyObj.TYPE_PUMPKIN, pumpkin);
			SetEnemyLimit(EnemyObj.TYPE_HONEYCOMB, honeycomb);
			SetEnemyCnt(0);
			SetDeadCnt(0);

			makeEnemyCnt = 0;

			this.curMonth = curMonth;
			this.curDay = curDay;

			int index = ClbUtil.Rand(POS_X[EnemyObj.TYPE_PUMPKIN].length);
			for(int i = 0; i < pumpkin; i ++){
				int pos_index = EmptyPosition(EnemyObj.TYPE_PUMPKIN, (index + i) % POS_X[EnemyObj.TYPE_PUMPKIN].length);
				// When no position is found, the rest of the stage setup, including the later
				// types, is skipped. Update can still add them later up to the limits.
				if(pos_index < 0){
					return;
				}

				MakeEnemy(EnemyObj.TYPE_PUMPKIN, pos_index);
			}

			index = 0;
			for(int i = 0; i < egg; i ++){
				int pos_index = EmptyPosition(EnemyObj.TYPE_EGG, (index + i) % POS_X[EnemyObj.TYPE_EGG].length);
				if(pos_index < 0){
					return;
				}

				MakeEnemy(EnemyObj.TYPE_EGG, pos_index);
			}

			index = ClbUtil.Rand(POS_X[EnemyObj.TYPE_HONEYCOMB].length);
			for(int i = 0; i < honeycomb; i ++){
				int pos_index = EmptyPosition(EnemyObj.TYPE_HONEYCOMB, (index + i) % POS_X[EnemyObj.TYPE_HONEYCOMB].length);
				if(pos_index < 0){
					return;
				}

				MakeEnemy(EnemyObj.TYPE_HONEYCOMB, pos_index);
			}
		}

		/**
		 * Adds an enemy of setType at pos_index unless the list is full or that type already sits
		 * there. In month 0 or 11 it also picks a seasonal variant.
		 */
		public void MakeEnemy(int setType, int pos_index)
		{
			int enemyCnt = GetEnemyCnt();
			if(setType < 0 || setType >= SceneEnemy.TYPE_MAXNUM)
				return;

			if(enemyCnt >= ENEMY_MAXNUM)
				return;

			int normalmon_offset = 0;
			for(int i = 0; i < enemyCnt; i ++)
			{
				if(setType == enemy[i].GetType() && pos_index == enemy[i].positionIndex){
					return;
				}
			}

			// January and December use seasonal monster looks
			int curMon = 0;
			if(curMonth == 0)
			{
				curDeco = ClbUtil.Rand(2);
				if(setType == EnemyObj.TYPE_EGG){
					if(curDay < 15)
						curMon = ClbUtil.Rand_2(1, 4);
					else
						curMon = ClbUtil.Rand_2(0, 4);
				}
				else if(setType == EnemyObj.TYPE_HONEYCOMB){
					if(curDay >= 15)
						curMon = ClbUtil.Rand(100) / 50;
					else
						curMon = 1;
				}
			}
			else if(curMonth == 11)
			{
				curDeco = ClbUtil.Rand(2);
				if(setType == EnemyObj.TYPE_EGG){
					if(curDay > 15)
						curMon = ClbUtil.Rand_2(1, 4);
					else
						curMon = ClbUtil.Rand_2(0, 4);
				}
				else if(setType == EnemyObj.TYPE_HONEYCOMB){
					if(curDay <= 15)
						curMon = ClbUtil.Rand(100) / 50;
					else
						curMon = 1;
				}
			}
			// The egg y is jittered by -3..2. curMon picks both the row entry in POS_Y and the
			// look passed as who.
			enemy[enemyCnt].Set(POS_X[setType][pos_index], POS_Y[setType][curMon] + (setType == EnemyObj.TYPE_EGG ? ClbUtil.Rand(6) - 3 : normalmon_offset)
					, setType, GameData_Anim.MON_STRENGTH[setType], pos_index, makeEnemyCnt, curMon);

			AddEnemyCnt(1);
			makeEnemyCnt ++;
		}

		/**
		 * Returns a position index for a new enemy, or -1. A honeycomb always gets 0 and an egg
		 * gets the start index; only pumpkins are searched.
		 */
		public int EmptyPosition(int setType, int startPosIndex)
		{
			int returnIndex = -1;

			if(setType < 0 || setType >= SceneEnemy.TYPE_MAXNUM)
				return -1;

			if(setType == EnemyObj.TYPE_HONEYCOMB)
			{
				return 0;
			}
			else if(setType == EnemyObj.TYPE_EGG)
			{
				return startPosIndex;
			}

			int enemyCnt = GetEnemyCnt();
			int roopCnt = 0;

			boolean isBreak = false;
			while(true)
			{
				isBreak = false;
				for(int j = 0; j < enemyCnt; j ++)
				{
					// An occupied candidate moves to the next index, wrapping around, and the loop
					// restarts the occupancy scan from there.
					if(setType == enemy[j].GetType() && startPosIndex == enemy[j].positionIndex){
						startPosIndex ++;
						startPosIndex = startPosIndex % POS_X[setType].length;

	                    // Perch 0 is skipped while a honeycomb is allowed, and perches 1 and 2 are
	                    // skipped while more than two eggs are allowed.
	                    if(setType == EnemyObj.TYPE_PUMPKIN && startPosIndex == 0 && GetEnemyLimit(EnemyObj.TYPE_HONEYCOMB) > 0)
	                    {
							startPosIndex = 1;
						}

	                    if(setType == EnemyObj.TYPE_PUMPKIN) {
	                        if(GetEnemyLimit(EnemyObj.TYPE_EGG) > 2 && (startPosIndex == 1 || startPosIndex == 2)) {
	                            startPosIndex = 3;
	                        }
	                    }

	                    roopCnt ++;
						isBreak = true;
						break;
					}
				}
				if(isBreak == false){

					if(setType == EnemyObj.TYPE_PUMPKIN){

                        if(startPosIndex == 0 && GetEnemyLimit(EnemyObj.TYPE_HONEYCOMB) > 0)
                        {
                            startPosIndex = 1;
                        }

						if(startPosIndex == 1 || startPosIndex == 2) {
                            if(GetEnemyLimit(EnemyObj.TYPE_EGG) > 2)
                            {
                                startPosIndex = 3;
                            }
                        }


                        // minDis is the distance from the candidate to the nearest pumpkin,
                        // starting at 100. For example, a pumpkin at 520 makes candidate 560 too
                        // close (40), while 600 (80) passes.
                        int minDis = 100;
						for(int j = 0; j < enemyCnt; j ++)
						{
							if(setType == enemy[j].GetType()
									&& cons.ABS(POS_X[setType][startPosIndex] - POS_X[setType][enemy[j].positionIndex]) < minDis)
								minDis = cons.ABS(POS_X[setType][startPosIndex] - POS_X[setType][enemy[j].positionIndex]);
						}

						// Even a free, well-spaced candidate is taken only half the time, which
						// randomises where pumpkins appear.
						if(minDis > 60 && ClbUtil.Rand(100) < 50)
							returnIndex = startPosIndex;
						else{
							startPosIndex ++;
							startPosIndex = startPosIndex % POS_X[setType].length;
							roopCnt ++;
						}
					}
					else{
						int minDis = 100;
						for(int j = 0; j < enemyCnt; j ++)
						{
							if(setType == enemy[j].GetType()
									&& cons.ABS(POS_X[setType][startPosIndex] - POS_X[setType][enemy[j].positionIndex]) < minDis){
								minDis = cons.ABS(POS_X[setType][startPosIndex] - POS_X[setType][enemy[j].positionIndex]);
							}
						}
						if(minDis > 50)
							returnIndex = startPosIndex;
						else{
							if(ClbUtil.Rand(100) < 50)
								returnIndex = startPosIndex;
							else{
								startPosIndex ++;
								startPosIndex = startPosIndex % POS_X[setType].length;
								roopCnt ++;
							}
						}
					}
				}

				// Gives up after 15 skips, so a crowded row returns -1 instead of looping forever.
				if(roopCnt >= 15)
					return -1;
				if(returnIndex >= 0)
					break;
			}

			return returnIndex;
		}

		/**
		 * Fires atCnt attacks at random live enemies. The same enemy can be picked more than once.
		 */
		public void RequestAttackEnemyCnt(int sx, int sy, int power, int atCnt)
		{
			int index = 0;
			for(int i = 0; i < atCnt; i ++)
			{
				index = GetTargetEnemyIndex();
				if(index >= 0)
					RequestAttackEnemy(sx, sy, index, power);
			}
		}

		/**
		 * Starts a moving effect from (sx, sy) to the enemy centre, carrying the enemy index and
		 * power as parameters.
		 */
		public void RequestAttackEnemy(int sx, int sy, int enemyIndex, int power)
		{
			int ca_x = GetEnemyCenterX(enemyIndex);
			int ca_y = GetEnemyCenterY(enemyIndex);
			GameMain.moveApplyEffect.AddMoveApplyEffect(sx, sy, ca_x, ca_y, 8, enemyIndex, power, 0, 0, 0);
		}

		/**
		 * Ignores indices outside the live range and enemies already dying, so a late hit cannot
		 * damage a removed or dead enemy.
		 */
		public void ApplyAttackEnemy(int enemyIndex, int power)
		{
			int enemyCnt = GetEnemyCnt();
        	if(enemyIndex < 0 || enemyIndex >= enemyCnt)
        		return;
        	if(enemy[enemyIndex].state == EnemyObj.STATE_DEAD)
        		return;

			enemy[enemyIndex].InflictDamage(power);
		}

		public int GetTargetEnemyIndex()
		{
			int enemyCnt = GetEnemyCnt();
			if(enemyCnt <= 0)
				return -1;
			// Returns -1 when there are no enemies, otherwise a uniformly random live index.
			return ClbUtil.Rand(enemyCnt);
		}
		/**
		 * These position getters return -1 for an index outside the live range.
		 */
		public int GetEnemyPosX(int index)
		{
			int enemyCnt = GetEnemyCnt();
			if(index >= 0 && index < enemyCnt)
				return enemy[index].GetCurPosX();
			return -1;
		}
		public int GetEnemyPosY(int index)
		{
			int enemyCnt = GetEnemyCnt();
			if(index >= 0 && index < enemyCnt)
				return enemy[index].GetCurPosY();
			return -1;
		}
		public int GetEnemyCenterX(int index)
		{
			int enemyCnt = GetEnemyCnt();
			if(index >= 0 && index < enemyCnt)
				return enemy[index].GetCenterPosX();
			return -1;
		}
		public int GetEnemyCenterY(int index)
		{
			int enemyCnt = GetEnemyCnt();
			if(index >= 0 && index < enemyCnt)
				return enemy[index].GetCenterPosY();
			return -1;
		}

		public int GetSameEnmeyCnt(int setType)
		{
			int enemyCnt = GetEnemyCnt();
			int get = 0;
			for(int i = 0; i < enemyCnt; i ++)
			{
				if(enemy[i].GetType() == setType)
					get ++;
			}
			return get;
		}

		/**
		 * Removes enemies whose Update returns 1, counting them as dead. Then, while hurryUp is 0,
		 * each type below its limit may get one new enemy per frame.
		 */
		public void Update()
		{
			int objCnt = GetEnemyCnt();
			for(int i = 0; i < objCnt; i ++)
			{
				if(enemy[i].Update() > 0)
				{
					--objCnt;
					// Swap delete: the last enemy fills slot i and i is stepped back so it is
					// updated this frame.
					enemy[i].Copy(enemy[objCnt]);
					AddEnemyCnt(-1);
					AddDeadCnt(1);
					objCnt = GetEnemyCnt();
					i --;
				}
			}


			if(GameMain.sceneControl_anim.hurryUp == 0)
			{
				for(int i = 0; i < SceneEnemy.TYPE_MAXNUM; i ++)
				{
					if(GetSameEnmeyCnt(i) < GetEnemyLimit(i))
					{
						int enemyIndex = EmptyPosition(i, ClbUtil.Rand(POS_X[i].length));
						if(enemyIndex >= 0)
							MakeEnemy(i, enemyIndex);
					}
				}
			}
		}

		/**
		 * offset is the horizontal scene offset added to each enemy's x. In month 0 or 11 a pair
		 * of decorations is drawn first, with heights swapped according to curDeco.
		 */
		public void Paint(int offset)
		{
			int objCnt = GetEnemyCnt();
			int drawX = 0, drawY = 0;

			if(curMonth == 0 || curMonth == 11)
			{
				Graph.DrawImage(GameMain.imgMonCristDeco, Graph.lcd_cw - 150, curDeco == 0 ? 72 + offset : 76 + offset, curDeco, 0, 0, 0, 0, 0, null);
				Graph.DrawImage(GameMain.imgMonCristDeco, Graph.lcd_cw - 150 + myImage.getWidth_Image(GameMain.imgMonCristDeco, curDeco)
						, curDeco != 0 ? 76 + offset : 72 + offset, curDeco, 0, 0, 0, 0, 0, null);
			}

			// Enemies are drawn grouped by type (egg, pumpkin, honeycomb), so later types overlap
			// earlier ones.
			for(int t = 0; t < SceneEnemy.TYPE_MAXNUM; t ++)
			{
				for(int i = 0; i < objCnt; i ++)
				{
					if(enemy[i].GetType() != t)
						continue;

					if(enemy[i].positionIndex >= 0 && enemy[i].positionIndex < POS_X[t].length)
					{
						drawX = enemy[i].GetCurPosX() + enemy[i].shakeX;
						drawY = enemy[i].GetCurPosY() + enemy[i].shakeY + offset;

						// The animation containers are shared per type and look, so the wrap index
						// must be set from this enemy's motion right before each draw.
						GameMain.aniMon[t][enemy[i].who].curWrapIndex = (byte)enemy[i].motion;
						KeyAniManager.Paint_OP_Container_Ani(GameMain.aniMon[t][enemy[i].who], enemy[i].motionTick, 
								drawX, drawY,
								0,
								100, 100, 0,
								0,
								0, 0,
								-16777216L);

						// The strength gauge is shown only while the enemy is alive. Eggs use a
						// smaller frame and different icon frames.
						if(enemy[i].GetStrength() > 0){
							if(enemy[i].GetType() != EnemyObj.TYPE_EGG) {
								Applet.DrawGageAndFrame(drawX - 27, drawY + GAGE_OFFSET_Y[t], GameMain.imgMonIconPumpkind, 1, GameMain.imgMonIconPumpkind, 0, -4, 1,
					            		enemy[i].GetStrengthMax(), enemy[i].GetStrength(),
					            		null);
							}
							else {
							    Applet.DrawGageAndFrame(drawX - 12, GAGE_OFFSET_Y[t] + drawY - 4, GameMain.imgMonIconPumpkind, 3, GameMain.imgMonIconPumpkind, 2, -2, 0,
					            		enemy[i].GetStrengthMax(), enemy[i].GetStrength(),
					            		null);
							}
						}

						// Shows how many animals this enemy has carried off.
						if(enemy[i].GetHijackCnt() > 0)
						{
							Graph.DrawNum(Applet.imgNumber_chip_middle,
									drawX + 2 , drawY + 46, 0,
									enemy[i].GetHijackCnt(), 1, 1, -3, true);
						}
					}
				}
			}
		}
	}

    public final static int TRIGGER_ANIMAL_LANDING = 0;
	public final static int TRIGGER_HURRYUP = 1;
    /**
     * Reacts to scene events. A landing angers sleeping or happy animals, and hurry-up drives
     * every animal home, bursts big animals and kills every enemy.
     */
    public void MakeEventTrigger(int sx, int sy, int triggerType, int triggerKind, int animalType)
    {
    	int enemyCnt = 0;
    	switch(triggerType)
    	{
    	case TRIGGER_ANIMAL_LANDING:
    		// A normal landing only affects animals within 200 px, while a big landing affects the
    		// whole scene.
    		if(animalType != SceneAnimal.TYPE_BIG)
    		{
	    		for(int i = 0; i < animalCnt; i ++)
	            {
	                if(cons.ABS(sx - animal[i].pos.x ) < 200 && (animal[i].state == SceneAnimal.STATE_SLEEP || animal[i].state == SceneAnimal.STATE_HAPPY))
	                {
	                	animal[i].ChangeState(SceneAnimal.STATE_ANGRY);
	                }
	            }
    		}
    		else
    		{
        		for(int i = 0; i < animalCnt; i ++)
                {
        			if(animal[i].state == SceneAnimal.STATE_SLEEP || animal[i].state == SceneAnimal.STATE_HAPPY)
        				animal[i].ChangeState(SceneAnimal.STATE_ANGRY);
                }
    		}
    		break;

    	case TRIGGER_HURRYUP:
    		// hurryUp stays set until the next Init. It also stops coin drops from dying enemies
    		// and stops new enemies from spawning.
    		hurryUp = 1;

    		for(int i = 0; i < animalCnt; i ++)
            {
    			if(animal[i].GetType() != SceneAnimal.TYPE_BIG)
    			{
		    		if(animal[i].state != SceneAnimal.STATE_MOVE)
		    		{
		    			animal[i].ChangeState(GameSceneManager_Anim.SceneAnimal.STATE_MOVE);
		    		}
    			}
    			else
    			{
    				if(animal[i].state != SceneAnimal.STATE_END)
    				{
    	    			animal[i].ChangeState(GameSceneManager_Anim.SceneAnimal.STATE_END);
    				}
    			}
            }

    		enemyCnt = enemy.GetEnemyCnt();
    		for(int i = 0; i < enemyCnt; i ++)
    		{
    			if(enemy.enemy[i].state != EnemyObj.STATE_DEAD)
    				enemy.enemy[i].ChangeState(EnemyObj.STATE_DEAD);
    		}
    		break;
    	}
    }

    /**
     * With a 50% chance, sends the first scene enemy away if it is waiting on the floor, and
     * returns its type. Otherwise it returns -1.
     */
    public int CheckSceneEnemyInGame() {
		if(sceneEnemyCnt > 0 && ClbUtil.Rand(100) < 50 && sceneEnemy[0].state == SceneEnemy.STATE_WAIT){
			sceneEnemy[0].ChangeState(SceneEnemy.STATE_DISAPPEAR);
			return sceneEnemy[0].type;
		}
		return -1;
	}

    /**
     * Drops a new scene enemy of the given type into a free slot, starting 320 px above the floor
     * line. Nothing happens once all four slots are used.
     */
    public void SceneEnemyCreate(int type) {
    	if(sceneEnemyCnt >= SCENE_ENEMY_MAXNUM) return;

    	byte areaEmpty[] = new byte[SCENE_ENEMY_MAXNUM];
    	ClbUtil.memset(areaEmpty, 0, 0, SCENE_ENEMY_MAXNUM);
    	for(int i = 0; i < sceneEnemyCnt; i ++)
    	{
    		if(sceneEnemy[i].spaceIndex >= 0 && sceneEnemy[i].spaceIndex < sceneEnemy_posX.length)
    			areaEmpty[sceneEnemy[i].spaceIndex] = 1;
    	}

    	// areaEmpty: 1 = occupied, 0 = free; search from a random slot
    	int index = ClbUtil.Rand(SCENE_ENEMY_MAXNUM);
		// Probes forward from a random slot for one not marked occupied. The count check at the
		// top guarantees a free slot exists.
		for(int i = 0; i < SCENE_ENEMY_MAXNUM && areaEmpty[index] != 0; i ++)
		{
			index ++;
			index = index % SCENE_ENEMY_MAXNUM;
		}

		int x = sceneEnemy_posX[index];
		int y = sceneY - 320;
		sceneEnemy[sceneEnemyCnt ++].Set(x, y, type, index);

	}

	/**
	 * Plays the landing sound when an enemy reaches the floor and deletes enemies that have
	 * finished disappearing. i is stepped back after a delete.
	 */
	public void SceneEnemyControl() {
		for(int i = 0; i < sceneEnemyCnt; i ++)
		{
			int ret = sceneEnemy[i].Update();
			if(ret == 1)
			{
			    Sound.SetEf(7);
			}
			else if(ret == 2)
			{
				SceneEnemyDelete(i);
				i --;
			}
		}
    }

    /**
     * Swap delete: the last scene enemy replaces slot idx.
     */
    public void SceneEnemyDelete(int idx){
    	--sceneEnemyCnt;
    	sceneEnemy[idx].Copy(sceneEnemy[sceneEnemyCnt]);
	}

    /**
     * Per-kind count of animals that reached the house. Its total is drawn on the house sign, and
     * AddAnimals ignores kinds of 7 and above.
     */
    public int[] strikeAnimals = new int[7];

	public static final int ANIMAL_MAXNUM = 100;

	/**
	 * Set to 1 by the hurry-up trigger and cleared by Init. Animals, enemies and coin drops all
	 * check it.
	 */
	public byte hurryUp;

	public int animalCnt;
	public int animalMakeCnt;
	public stVector2 enterVec = new stVector2();
	public stVector2 calcVec = new stVector2();
	/**
	 * Both arrays are created once in LoadResource. spareAnimal is scratch space for SortAnimals.
	 */
	public SceneAnimal animal[] = null;
	public SceneAnimal spareAnimal[] = null;
	public SceneAnimal tempAnimal = new SceneAnimal();

	public AnimalHouse house;
	public SceneCoin coin;
	public SceneBlockcoin blockCoin;
	public GeoRectEff rectEff;

	public EnemyControl enemy;

	public int sceneEnemyCnt;
	public SceneEnemy sceneEnemy[] = new SceneEnemy[SCENE_ENEMY_MAXNUM];

	public int sceneX, sceneY;

	public byte animalEnter_tick;

    /**
     * Maximum number of eggs, pumpkins and honeycombs a stage may ask for.
     */
    public static final int[] ENEMY_MAXCNT = { 3, 2, 1 };

	/**
	 * Number of look variants per enemy type, used by EnemyObj.Set to clamp who.
	 */
	public static final int[] ENEMY_WHO_CNT = { 4, 1, 2 };

	/**
	 * Static, so it is shared by every manager instance and loaded only once until FreeResource
	 * clears it.
	 */
	public static AniContainer aniSceneEnemy[];

    public GameSceneManager_Anim()
	{
		house = new AnimalHouse();
		coin = new SceneCoin();
		blockCoin = new SceneBlockcoin();
		rectEff = new GeoRectEff();
		enemy = new EnemyControl();

		for(int i = 0; i < SCENE_ENEMY_MAXNUM; i ++)
		{
			sceneEnemy[i] = new SceneEnemy();
		}
	}

	/**
	 * Resets counters and scores, places the house 270 px left of and 55 px above the scene point,
	 * and sets up the enemies for the stage.
	 */
	public void Init(int x, int y, int Zero, int egg, int pumpkin, int honeycomb, int curMonth, int curDay)
	{
	    sceneX = x;
		sceneY = y;

		animalEnter_tick = 0;
		animalCnt = 0;

		hurryUp = 0;
		animalMakeCnt = 0;

		sceneEnemyCnt = 0;

		ClbUtil.memset(strikeAnimals, 0, 0, strikeAnimals.length);

		house.Init(sceneX - 270, sceneY - 55);

		enemy.InitStage(egg, pumpkin, honeycomb, curMonth, curDay);
	}

    /**
     * Allocates the animal pools and the scene-enemy animations only when they are missing, so it
     * can be called again safely. It fails only if the house load fails.
     */
    public boolean LoadResource()
	{
        if(animal == null)
        {
            animal = new SceneAnimal[ANIMAL_MAXNUM];
            spareAnimal = new SceneAnimal[ANIMAL_MAXNUM];

            for(int i = 0; i < ANIMAL_MAXNUM; i ++) {
            	animal[i] = new SceneAnimal();
            	spareAnimal[i] = new SceneAnimal();
            }
        }

        if(aniSceneEnemy == null) {
        	aniSceneEnemy = new AniContainer[3];

		    aniSceneEnemy[SceneEnemy.TYPE_BOX] = ClbLoader.CreateAniContainer(10602);
		    aniSceneEnemy[SceneEnemy.TYPE_STONE] = ClbLoader.CreateAniContainer(10603);
		    aniSceneEnemy[SceneEnemy.TYPE_TRAP] = ClbLoader.CreateAniContainer(10601);
        }

        if(house.LoadResource() == false)
            return false;

	    return true;
	}

    /**
     * Releases the scene-enemy animations and the house container. The animal arrays are kept.
     */
    public boolean FreeResource()
    {
        for(int i = 0; i < SceneEnemy.TYPE_MAXNUM; i++)
        {
        	cons.SAFE_DELETE_ANICONTAINER(aniSceneEnemy[i]);
        }

        aniSceneEnemy = null;

        if(house.FreeResource() == false)
            return false;

        return true;
    }

	/**
	 * Removes an animal by swapping in the last one. An index at or beyond the live count is
	 * ignored.
	 */
	public void DeleteAnimalDirect(int index)
	{
		if(index < animalCnt)
		{
			--animalCnt;
			animal[index].Copy(animal[animalCnt]);
		}
	}

	/*주요 업데이트부분*/
	public void Update()
	{
		// Updates every animal and swap-deletes those that report 1, then the coins, block coins,
		// effects, enemies and scene enemies.
		int del_cnt = 0;
		for(int i = 0; i < animalCnt; i ++)
		{
			if(animal[i].Update() > 0)
			{
				--animalCnt;
				animal[i].Copy(animal[animalCnt]);
				i --;
				del_cnt ++;
			}
		}

		// Swap deletes break the draw_offset order, so the list is re-sorted when anything was
		// removed.
		if(del_cnt > 0)
			SortAnimals();

		coin.Update();
		blockCoin.Update();
		rectEff.Update();

		enemy.Update();

		SceneEnemyControl();
	}

	/*주요 그리기부분*/
	public void Paint(int baseX, int baseY)
	{
		// Clamps the vertical scroll to -10..80 before anything is drawn.
		if(baseY > 80) baseY = 80;
		else if(baseY < -10) baseY = -10;

		// Paint order sets the layering: effects at the back, then the house, enemies, animals,
		// the house sign, coins, and scene enemies in front.
		rectEff.Paint();

		house.Paint(baseX, baseY);

		enemy.Paint(baseX);

		for(int i = 0; i < animalCnt; i ++)
		{
			// Animals with a kind or motion outside 0..6 are not drawn.
			if(animal[i].kind < 0 || animal[i].kind >= 7 || animal[i].motion < 0 || animal[i].motion >= 7)
                continue;

            calcVec.copy(animal[i].moveVector);
            ClbMath.NormalVector2D_fast(calcVec);
            ClbMath.VectorToDegree(calcVec);

            Applet.gPixelOp.kind = 0;

            if(animal[i].state == SceneAnimal.STATE_END)
            {
            	//동물 사라질때 그림자효과 알파블렌딩
            	if(animal[i].GetType() != SceneAnimal.TYPE_BIG)
            	{
            		// A normal animal fades out at the house by 50 per tick, for example ALPHA_MAX
            		// - 150 on tick 3. A big one is tinted red more strongly up to tick 10.
            		PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - animal[i].tick * 50, 0xFF000000);
            	}
            	else
            	{
            		PixelOp.set(Applet.gPixelOp, 4, (animal[i].tick < 10 ? animal[i].tick : 10) * 20, 0xFFFF0000);
            	}
            }
            else if(animal[i].state == SceneAnimal.STATE_HIJACKING)
            {
                // A hijacked animal gets a beam image above it that bobs by (tick % 5) * 2 px.
                Graph.DrawImageScale(GameMain.imgBlkEff_Up, house.draw_x + animal[i].pos.x,
                		house.draw_y + animal[i].pos.y + animal[i].draw_offset - 60 + (animal[i].tick % 5) * 2 + baseY, 0, 0, 0, 60, 60, 1, 1, 2, 0, null);
            }

            // The animal is drawn mirrored (flag 1) when it is left of the house, so it faces
            // toward it.
            Applet.animalControl_anim.DrawMotion(animal[i].GetType(), animal[i].kind, house.draw_x + animal[i].pos.x, house.draw_y + animal[i].pos.y + animal[i].draw_offset + baseY,
            		animal[i].motionTick, (animal[i].pos.x >= 0 ? 0 : 1), animal[i].motion, Applet.gPixelOp);
		}

		// The sign shows the total of strikeAnimals next to the house.
		Graph.DrawImage(Applet.imgHouseSign, house.draw_x + house.offset_x - 20 + baseX, house.draw_y + house.offset_y + 15 + baseY, 0, 0, 0, 1, 2, 0, null);
        Graph.DrawNum(Applet.imgNumberMoneyBlack,
        		house.draw_x + house.offset_x - 20 + baseX, house.draw_y + house.offset_y + 3 + baseY, 0,
                GetCntStrikeAnimalTotal(), 1, 2, -2, false);

		coin.Paint(baseY);

		for(int i = 0; i < sceneEnemyCnt; i ++)
		{
			if(sceneEnemy[i].type < 0 || sceneEnemy[i].type >= SceneEnemy.TYPE_MAXNUM)
				continue;

			// The container is shared per type, so it is set to this enemy's motion before
			// drawing. size is used as both scale values.
			aniSceneEnemy[sceneEnemy[i].type].curWrapIndex = (byte)sceneEnemy[i].motion;

			KeyAniManager.Paint_OP_Container_Ani(aniSceneEnemy[sceneEnemy[i].type], sceneEnemy[i].motionTick,
                    sceneEnemy[i].x + sceneEnemy[i].offset_x + sceneEnemy[i].shake_x, sceneEnemy[i].y + sceneEnemy[i].offset_y + sceneEnemy[i].shake_y + baseY,
                    0,
                    sceneEnemy[i].size, sceneEnemy[i].size,	0,
                    0,
                    0,
                    0,
                    -16777216L);
        }
	}

	/**
	 * Spawns howMany normal animals of one kind through the random spawn in MakeAnimal.
	 */
	public void MakeAnimals(int kind, int howMany)
	{
	    for(int i = 0; i < howMany; i ++)
			MakeAnimal(SceneAnimal.TYPE_NORMAL, kind);
	}

	/**
	 * Same as MakeAnimals, but every spawned animal is big.
	 */
	public void MakeBigAnimals(int kind, int howMany)
	{
	    for(int i = 0; i < howMany; i ++)
			MakeAnimal(SceneAnimal.TYPE_BIG, kind);
	}

	public void MakeAnimal(int kind)
	{
		MakeAnimal(SceneAnimal.TYPE_NORMAL, kind);
	}

	// spawns either off the right edge or dropping from above
	public void MakeAnimal(int type, int kind)
	{
		// Half the spawns enter from beyond the right screen edge in a leftward arc, and the rest
		// drop from 320..339 px above somewhere between x 200 and 600 relative to the house.
		if(ClbUtil.Rand(100) < 50){
			// Converts the screen edge to house-relative x. For example, lcd_w 800 and
			// house.draw_x 100 give pos_x 750..780.
			int pos_x = Graph.lcd_w - house.draw_x + ClbUtil.Rand_2(50, 80);
			int pos_y = -5 - ClbUtil.Rand(10);

			animal[animalCnt].Set(type, kind, pos_x, pos_y, ClbUtil.Rand(12) - 8, animalMakeCnt);
			animal[animalCnt].moveVector.x = -cons.FIX(ClbUtil.Rand_2(30, 60));
			animal[animalCnt].moveVector.y = -cons.FIX(ClbUtil.Rand_2(8, 16));
		}
		else{
			int pos_x = ClbUtil.Rand_2(200, 600);
			int pos_y = -320 - ClbUtil.Rand(20);

			animal[animalCnt].Set(type, kind, pos_x, pos_y, ClbUtil.Rand(12) - 8, animalMakeCnt);
		}

		animalCnt ++;
		animalMakeCnt ++;
		SortAnimals();
	}

	/**
	 * Spawns a normal animal with a given position and velocity, as used when a pumpkin releases
	 * carried animals.
	 */
	public void MakeAnimal(int kind, int pos_x, int pos_y, int moveVec_x, int moveVec_y)
	{
		animal[animalCnt].Set(kind, pos_x, pos_y, ClbUtil.Rand(12) - 8, animalMakeCnt, moveVec_x, moveVec_y);

		animalCnt ++;
		animalMakeCnt ++;
		SortAnimals();
	}

	/**
	 * Scatters animal_num normal animals from a burst point with random sideways and upward
	 * velocities, then shakes the scene enemies.
	 */
	public void MakeBombAnimal(int kind, int pos_x, int pos_y, int animal_num)
	{
		for(int i = 0; i < animal_num; i ++)
		{
			animal[animalCnt].Set(kind, ClbUtil.Rand(20) + pos_x - 10, pos_y - ClbUtil.Rand_2(15, 30), ClbUtil.Rand(12) - 8, animalMakeCnt, cons.FIX(ClbUtil.Rand(60) - 30), -cons.FIX(ClbUtil.Rand_2(15, 30)));
			animalCnt ++;
			animalMakeCnt ++;
		}

		SceneShake();
	}

	/**
	 * Plays the damage motion on every scene enemy. Entering or disappearing ones ignore it
	 * through ChangeMotion.
	 */
	public void SceneShake() {
		for(int i = 0; i < sceneEnemyCnt; i ++) sceneEnemy[i].ChangeMotion(SceneEnemy.MOTION_DAMAGE);
	}

	/**
	 * Returns the index of the animal closest in x to px. Animals 1000 px or more away are never
	 * chosen, and the result is -1 when none qualify.
	 */
	public int AnimalIndexNearest(int px)
	{
		int minDis = 1000;
		int index = -1;
		for(int i = 0; i < animalCnt; i ++)
		{
			int setDis = cons.ABS(px - animal[i].pos.x);
			if(setDis < minDis){
				index = i;
				minDis = setDis;
			}
		}
		return index;
	}
	/**
	 * Like AnimalIndexNearest, but only normal animals in the idle, sleep, surprise, angry or
	 * happy states (those below STATE_LANDING) count.
	 */
	public int AnimalIndexNearestNormalState(int px)
	{
		int minDis = 1000;
		int index = -1;
		for(int i = 0; i < animalCnt; i ++)
		{
			if(animal[i].state >= SceneAnimal.STATE_LANDING || animal[i].GetType() == SceneAnimal.TYPE_BIG)
				continue;
			int setDis = cons.ABS(px - animal[i].pos.x);
			if(setDis < minDis){
				index = i;
				minDis = setDis;
			}
		}
		return index;
	}

	/**
	 * The nearest animal, or -1 when it is more than ty px away in x.
	 */
	public int AnimalIndexNearestInRange(int px, int ty)
	{
		int index = AnimalIndexNearest(px);
		if(index < 0)
			return index;
		if(cons.ABS(px - animal[index].pos.x) > ty)
			return -1;
		return index;
	}

	public int AnimalIndexNearestInRangeNormalState(int px, int ty)
	{
		int index = AnimalIndexNearestNormalState(px);
		if(index < 0)
			return index;
		if(cons.ABS(px - animal[index].pos.x) > ty)
			return -1;
		return index;
	}

	/**
	 * Finds an animal's current index from its uid, because indices change through swap deletes
	 * and sorting. It returns -1 once the animal is gone.
	 */
	public int GetAnimalIndexByUid(int uid)
	{
		for(int i = 0; i < animalCnt; i ++)
		{
			if(animal[i].uid == uid)
				return i;
		}
		return -1;
	}

	public int GetAnimalSameState(int state)
	{
		int getCnt = 0;
		for(int i = 0; i < animalCnt; i ++)
		{
			if(animal[i].state == state)
				getCnt ++;
		}
		return getCnt;
	}

	/**
	 * Counts animals in the state whose tick is still below low_tick, that is, those that entered
	 * it recently.
	 */
	public int GetAnimalSameState(int state, int low_tick)
	{
		int getCnt = 0;
		for(int i = 0; i < animalCnt; i ++)
		{
			if(animal[i].state == state && animal[i].tick < low_tick)
				getCnt ++;
		}
		return getCnt;
	}

	/* Sorts the animals by draw_offset so they are painted in that order */
	public void SortAnimals()
	{
		// Copies every animal to spareAnimal, sorts the draw_offset keys together with their
		// indices, then copies back any slot whose source index differs.
		if(animalCnt < 2)
			return;

		int keydata[] = new int[animalCnt];
        int indexin[] = new int[animalCnt];
        int savedata[] = new int[animalCnt];

        for(int i = 0; i < animalCnt; i ++) {
            indexin[i] = i;
            savedata[i] = keydata[i] = animal[i].draw_offset;
            spareAnimal[i].Copy(animal[i]);
        }

        ClbUtil.SimpleSortFSAndIndex(keydata, indexin, 0, animalCnt);

        for(int i = 0; i < animalCnt; i ++)
        {
        	if(i != indexin[i])
        		animal[i].Copy(spareAnimal[indexin[i]]);
        }

	}

	public int GetCntStrikeAnimalTotal()
	{
	    int total = 0;
		for(int i = 0; i < strikeAnimals.length; i ++)
		    total += strikeAnimals[i];
		return total;
	}

	/**
	 * Adds get animals of a kind to the score and plays the house's scoring animation (index 1).
	 * Kinds beyond the strikeAnimals array are ignored.
	 */
	public void AddAnimals(int kind, int get)
	{
		if(kind >= strikeAnimals.length)
			return;
		strikeAnimals[kind] += get;
		house.ChangeAniIndex(1);
	}

}
