package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.ClbMath;
import com.ellator.game.animpicpuzz.lib.ClbThreadSystem;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.stVector2;

public class GameSceneManager_Aqua {

	public stVector2 calcVec = new stVector2();

	public class EnemyObj {
	
		public final static int MOTION_STAND = 0;
		public final static int MOTION_MOVE = 1;
		public final static int MOTION_HIJACK = 2;
		public final static int MOTION_DAMAGE = 3;
		
		public final static int STATE_NORMAL = 0;
		public final static int STATE_MOVE = 1;
		public final static int STATE_HIJACKING = 2;
		public final static int STATE_MOVE_TARGET_SET = 3;
		public final static int STATE_DAMAGE = 4;
		public final static int STATE_PRE_DEAD = 6;
		
		public final static int ENEMY_PATTERN_RANDOM = 0;
		public final static int ENEMY_PATTERN_NORMAL = 1;
		public final static int ENEMY_PATTERN_ANIMAL_HIJACK = 2;

		/**
		 * Rows are indexed by GetType() and columns by motion, so type must stay 0 while there is
		 * only one row. The MOTION_DAMAGE entry makes the damage motion last 10 ticks.
		 */
		public int[][] MOTION_TICK = { 
			{100000, 100000, 10000, 10, 13, 15},
		};
		
		public stVector2 curPos = new stVector2();
		public stVector2 oldPos = new stVector2();
		public stVector2 targetPos = new stVector2();
		public int speedMax;
		public int force;
		public int tick;
		public int motionTick;
		public int motion;
		public int state;
		public long nexttime;
		private int pattern;
		private int patternStep;
		private int patternCnt;
		
		public int shakeX;
		public int shakeY;
		public int damageAngle;
		public int damageStackTick;
		public stVector2 calcVec = new stVector2();
		public int hijackingId;
		private int hijackCnt;
		public int[] hijackAnimals = new int[20];
		private byte type;
		private int strength;
		private int strengthMax;
		
		public stVector2 damageVec = new stVector2();;
		
		// These values are kept packed with a cipher and unpacked on every read
		public byte GetType(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, type);
		}
		public void SetType(byte value){
			type = ClbUtil.PackValueCipher(Applet.testValue, value);
		}
		public int GetHijackCnt(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, hijackCnt);
		}
		public void SetHijackCnt(int value){
			hijackCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
		}
		public void AddHijackCnt(int value){
			// The count is floored at 0. AddStrengthMax, AddPatternStep and AddPatternCnt have no
			// floor.
			value = GetHijackCnt() + value;
			if(value < 0)value = 0;
			SetHijackCnt(value);
		}
		public int GetStrength(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, strength);
		}
		public void SetStrength(int value){
			strength = ClbUtil.PackValueCipher(Applet.testValue, value);
		}
		public void AddStrength(int value){
			value = GetStrength() + value;
			if(value < 0)value = 0;
			SetStrength(value);
		}
		public int GetStrengthMax(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, strengthMax);
		}
		public void SetStrengthMax(int value){
			strengthMax = ClbUtil.PackValueCipher(Applet.testValue, value);
		}
		public void AddStrengthMax(int value){
			value = GetStrengthMax() + value;
			SetStrengthMax(value);
		}
		public int GetPattern(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, pattern);
		}
		public void SetPattern(int value){
			pattern = ClbUtil.PackValueCipher(Applet.testValue, value);
		}
		public int GetPatternStep(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, patternStep);
		}
		public void SetPatternStep(int value){
			patternStep = ClbUtil.PackValueCipher(Applet.testValue, value);
		}
		public void AddPatternStep(int value){
			value = GetPatternStep() + value;
			SetPatternStep(value);
		}
		public int GetPatternCnt(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, patternCnt);
		}
		public void SetPatternCnt(int value){
			patternCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
		}
		public void AddPatternCnt(int value){
			value = GetPatternCnt() + value;
			SetPatternCnt(value);
		}

		/**
		 * Only sets targetPos; the caller changes state to start the move.
		 */
		public void MoveSetByPattern(int mode){
			
			if(mode == ENEMY_PATTERN_RANDOM){
			
				int viewX = cons.UNFIX(curPos.x);
				// Beyond 200 pixels either side the enemy is turned back by 100 to 300 pixels;
				// otherwise it picks a random point on either side.
				if(viewX < -200)targetPos.x = ((curPos.x + cons.FIX(ClbUtil.Rand_2(100,300))));
				else if(viewX > 200)targetPos.x = ((curPos.x - cons.FIX(ClbUtil.Rand_2(100,300))));
				else if(ClbUtil.Rand(100) < 50)targetPos.x = (-cons.FIX(ClbUtil.Rand(Graph.lcd_cw-70))); 
				else targetPos.x = (cons.FIX(ClbUtil.Rand(Graph.lcd_w-70))); 
				targetPos.y = curPos.y;
				
			} else if(mode == ENEMY_PATTERN_NORMAL){
				
				int viewX = cons.UNFIX(curPos.x);
				int viewY = cons.UNFIX(curPos.y);

				if(viewX < -200)targetPos.x = ((curPos.x + cons.FIX(ClbUtil.Rand_2(100,300))));
				else if(viewX > 200)targetPos.x = ((curPos.x - cons.FIX(ClbUtil.Rand_2(100,300))));
				else if(ClbUtil.Rand(100) < 50)targetPos.x = (-cons.FIX(ClbUtil.Rand(Graph.lcd_cw-70))); 
				else targetPos.x = (cons.FIX(ClbUtil.Rand(Graph.lcd_w-70))); 

				if(viewY > -100){
					// e.g. at viewY -50 the target y falls between -100 and -150 pixels.
					targetPos.y = (-cons.FIX(ClbUtil.Rand_2(-viewY+50, -viewY+100)));
				} else if(viewY > -160){
					targetPos.y = (-cons.FIX(ClbUtil.Rand_2(-viewY, -viewY+50)));
				} else {
					targetPos.y = (-cons.FIX(ClbUtil.Rand_2(-viewY-30, -viewY+10)));
				}
				
			} else if(mode == ENEMY_PATTERN_ANIMAL_HIJACK){
				int viewX = cons.UNFIX(curPos.x);

				if(viewX < 0){
					// Past 250 pixels from 0 the range never extends farther outward.
					targetPos.x = cons.FIX(ClbUtil.Rand_2(viewX < -250 ? viewX : viewX-50, viewX+100));
				} else {
					targetPos.x = cons.FIX(ClbUtil.Rand_2(viewX-100, viewX > 250 ? viewX : viewX+50));
				}

				// This offset is added to the previous target y, not to curPos.
				if(ClbUtil.Rand(100) < 60)targetPos.y += cons.FIX(ClbUtil.Rand(40)-20);
				else targetPos.y = (curPos.y);
			} else {
				targetPos.x = (curPos.x);
				targetPos.y = (curPos.y);

			}
		}
		
		public void InflictDamage(int value, stVector2 vec){
			shakeX = ClbUtil.Rand(6) - 3;
			shakeY = -ClbUtil.Rand_2(5, 10);
			damageStackTick += 10;
			if(value < 0 && vec != null){
				damageVec.copy(vec);
				// A damage vector 20 pixels long gives an angle of 30, signed by the horizontal
				// direction. A purely vertical vector leaves the angle unchanged.
				int rad = cons.UNFIX(ClbMath.Distance2D(0, 0, vec.x, vec.y));
				if(vec.x > 0){
					damageAngle = rad * 3 / 2;
				} else if(vec.x < 0) {
					damageAngle = -(rad * 3 / 2);
				}
			}
			// The cast keeps only the low 16 bits of value. AddStrength floors the result at 0, so
			// any hit that brings strength to 0 starts STATE_DAMAGE.
			AddStrength((short) value);
			if(GetStrength() > 0){
				ChangeMotion(MOTION_DAMAGE);
				Applet.AddEffectList(11, cons.UNFIX(curPos.x)+GameMain.sceneControl_aqua.house.draw_x, cons.UNFIX(curPos.y)+GameMain.sceneControl_aqua.house.draw_y, 0,0,2);
			} else {
				ChangeState(STATE_DAMAGE);
			}
			
			// Any hit drops the animal being carried (it is set to state 9) and clears the link,
			// whatever strength remains.
			if(hijackingId >= 0){
				final int idx = GameMain.sceneControl_aqua.GetAnimalIndexByUid(hijackingId);
				if(idx >= 0){
					GameMain.sceneControl_aqua.animal[idx].ChangeState(9);
				}
				hijackingId = -1;
			}
		}
		public int ChkCollisionPoint(int x, int y, int damage){
			// Only enemies below STATE_DAMAGE and not already in the damage motion can be hit,
			// which gives a short pause between hits. Returns 1 on a hit, 0 otherwise.
			if(state < STATE_DAMAGE && motion < MOTION_DAMAGE){
				boolean flag = ClbUtil.CollisionRectPoint(cons.UNFIX(curPos.x), cons.UNFIX(curPos.y), 40, 40, x, y, 1, 1);  
			
				if(flag){
					InflictDamage(-damage, null);
					return 1;
				}
			}
			
			return 0;
		}
		
		public void MotionControl(){
			
			if(state == STATE_NORMAL){
				
				if(motion == MOTION_STAND){
					if(motionTick > 50 && ClbUtil.Rand(100) < 20){
						if(ClbUtil.Rand(100) < 50){
							ChangeMotion(MOTION_HIJACK);
						} else if(ClbUtil.Rand(100) < 50){
							ChangeMotion(MOTION_MOVE);
						} 
					}
				} else if(motion == MOTION_MOVE){
					if(motionTick > 50 && ClbUtil.Rand(100) < 30){
						ChangeMotion(ClbUtil.Rand(100)<50 ? MOTION_STAND : MOTION_HIJACK);
					}
				} else if(motion == MOTION_HIJACK){
					if(motionTick > 50 && ClbUtil.Rand(100) < 30){
						ChangeMotion(ClbUtil.Rand(100)<50 ? MOTION_STAND : MOTION_HIJACK);
					}
				} else {
					if(motionTick >= MOTION_TICK[GetType()][motion]){
						ChangeMotion(MOTION_STAND);
					}
					
				}

			}
			
			if(motion == MOTION_DAMAGE){
				// While hijacking, the damage motion always ends in MOTION_STAND; otherwise a
				// moving enemy resumes MOTION_MOVE.
				if(state == STATE_HIJACKING){
					if(motionTick > MOTION_TICK[GetType()][motion]){
						ChangeMotion(MOTION_STAND);
					}
				} else {
					if(motionTick > MOTION_TICK[GetType()][motion]){
						if(state == STATE_MOVE)ChangeMotion(MOTION_MOVE);
						else ChangeMotion(MOTION_STAND);
					}
				}
			}
		}
		/**
		 * Stores the kind in the next free slot. Returns false, with no sound, once all 20 slots
		 * are used.
		 */
		public boolean PutHijack(int kind){

			if(GetHijackCnt() >= hijackAnimals.length)return false;
			
			hijackAnimals[GetHijackCnt()] = kind;
			AddHijackCnt(1);
			Sound.SetEf(8);
			
			return true;
		}
		public int Update(){
			tick++;
			motionTick++;
			nexttime -= ClbThreadSystem.GetGapTime(0);
			
			if(shakeX != 0){
				// The shake flips sign and loses a third each tick under integer division, e.g. 9,
				// -6, 4, -2, 1, 0.
				shakeX = -(shakeX * 2/3);
			}
			if(shakeY != 0){
				shakeY = -(shakeY * 2/3);
			}
			if(damageAngle != 0){
				// Shrinks to zero, e.g. 30, 24, 19, 15.
				damageAngle = damageAngle * 4/5;
			}
			if(damageVec.x != 0){
				// The knockback applies half of what remains each tick, so a vector of 100 moves
				// 50, then 25, then 12, until it reaches 0.
				curPos.x += damageVec.x/2;
				damageVec.x /= 2;
			}
			if(damageVec.y != 0){
				curPos.y += damageVec.y/2;
				damageVec.y /= 2;
			}
			
			if(damageStackTick > 0)damageStackTick--;
			
			MotionControl();
			
			switch(state){
			case STATE_NORMAL:
				// An enemy farther than Graph.lcd_cw from 0 is sent back inside, but only while
				// GameMain.gameState is not 0.
				if(cons.ABS(cons.UNFIX(curPos.x)) > Graph.lcd_cw){
					if(GameMain.gameState != 0){
						targetPos.x = curPos.x > 0 ? cons.FIX(ClbUtil.Rand_2(100, Graph.lcd_cw-100)) : -cons.FIX(ClbUtil.Rand_2(100, Graph.lcd_cw-100));
						targetPos.y = -cons.FIX(GameMain.sceneControl_aqua.sceneY-160-ClbUtil.Rand(50));
						ChangeState(STATE_MOVE);
					}
				}
				else if(nexttime < 0 && tick > 5 && ClbUtil.Rand(100) < 10){
					int idx = GameMain.sceneControl_aqua.AnimalIndexNearestInRangeNormalStateNotHijacked(cons.UNFIX(curPos.x), 10);
					int idxN = -1;
					if(idx < 0){
						idxN = GameMain.sceneControl_aqua.AnimalIndexNearestNormalStateNotHijacked(cons.UNFIX(curPos.x));
					}
					if(idx >= 0){
						GameMain.sceneControl_aqua.animal[idx].ChangeState(7);
						hijackingId = GameMain.sceneControl_aqua.animal[idx].uid;
						
						Sound.SetEf(42);

						ChangeState(STATE_HIJACKING);
						nexttime = ClbUtil.Rand_2(1000, 5000); 
					} else if(idxN >= 0){
						hijackingId = GameMain.sceneControl_aqua.animal[idxN].uid;
						// Animal positions are plain pixels and enemy positions are fixed-point,
						// hence FIX here and UNFIX on the enemy side.
						targetPos.x = cons.FIX(GameMain.sceneControl_aqua.animal[idxN].pos.x);
						
						// The enemy aims 80 pixels above the animal in y. If it is already past
						// that point, it picks a y between its own and that point.
						if(curPos.y > cons.FIX(GameMain.sceneControl_aqua.animal[idxN].pos.y-80)){
							targetPos.y = cons.FIX(GameMain.sceneControl_aqua.animal[idxN].pos.y-80);
						} else {
							targetPos.y = (cons.FIX(ClbUtil.Rand_2(cons.UNFIX(curPos.y), GameMain.sceneControl_aqua.animal[idxN].pos.y-80)));
						}

						ChangeState(STATE_MOVE);
					} else {
						hijackingId = -1;
						if(ClbUtil.Rand(100) < 20){
							// Modes other than 0 to 2 fall to the last branch of MoveSetByPattern,
							// which keeps the current position as the target.
							MoveSetByPattern(ClbUtil.Rand(100)/25 + GetPatternCnt()); 
							ChangeState(STATE_MOVE);
						}
					}
				}
				
				break;
			case STATE_MOVE_TARGET_SET:
				if(motion == MOTION_STAND || motion == MOTION_MOVE){
					if(ClbMath.Distance2D(cons.UNFIX(curPos.x), cons.UNFIX(curPos.y), cons.UNFIX(targetPos.x), cons.UNFIX(targetPos.y)) >= 40 && tick <= 10){
						calcVec.x = (targetPos.x - curPos.x); 
						calcVec.y = (targetPos.y - curPos.y); 
						ClbMath.NormalVector2D_fast(calcVec);
						oldPos.x = curPos.x;
						oldPos.y = curPos.y;
						// speed falls off with each tick
						curPos.x += cons.FIXMULT(calcVec.x, cons.FIX(80 - tick * 5));
						curPos.y += cons.FIXMULT(calcVec.y, cons.FIX(80 - tick * 5));
					} else {
						ChangeState(STATE_NORMAL);
					}
				}
				break;
			case STATE_MOVE:
				if(motion == MOTION_STAND || motion == MOTION_MOVE){
					int dist = ClbMath.Distance2D(cons.UNFIX(curPos.x), cons.UNFIX(curPos.y), cons.UNFIX(targetPos.x), cons.UNFIX(targetPos.y));
					// While the enemy is at least one step from the target it accelerates toward
					// it; otherwise it snaps onto the target.
					if(force == 0 || dist >= cons.UNFIX(force)){
						// When chasing an animal, the target x follows that animal every tick, and
						// the chase is dropped once the animal is gone.
						if(hijackingId >= 0){
							int idx = GameMain.sceneControl_aqua.GetAnimalIndexByUid(hijackingId);
							if(idx < 0){
								ChangeState(STATE_NORMAL);
								hijackingId = -1;
								break;
							}
							targetPos.x = cons.FIX(GameMain.sceneControl_aqua.animal[idx].pos.x);
						}
						// Free roaming adds 5000 per tick until force reaches FIX(5); chasing adds
						// 30000 per tick up to speedMax.
						if(hijackingId < 0){
							if(force < cons.FIX(5))force += 5000;
						} else {
							if(force < speedMax){
								force += 30000;
							}
						}
						calcVec.x = (targetPos.x - curPos.x); 
						calcVec.y = (targetPos.y - curPos.y); 
						ClbMath.NormalVector2D_fast(calcVec);
						oldPos.x = curPos.x;
						oldPos.y = curPos.y;
						curPos.x += cons.FIXMULT(calcVec.x, force);
						curPos.y += cons.FIXMULT(calcVec.y, force);
						
					} else {
	
						oldPos.x = curPos.x;
						oldPos.y = curPos.y;
						
						curPos.x = targetPos.x;
						curPos.y = targetPos.y;
						// A new hijack on arrival is tried only while hijackAnimals has room.
						if(GetHijackCnt() < hijackAnimals.length){
							int idx = GameMain.sceneControl_aqua.AnimalIndexNearestInRangeNormalStateNotHijacked(cons.UNFIX(curPos.x), 10);
							if(idx >= 0){
								GameMain.sceneControl_aqua.animal[idx].ChangeState(7);
								hijackingId = GameMain.sceneControl_aqua.animal[idx].uid;
								
								Sound.SetEf(42);

								ChangeState(STATE_HIJACKING);
								nexttime = ClbUtil.Rand_2(1000, 5000); 
								break;
							}
						}
						ChangeState(STATE_NORMAL);
					}
				}
				break;
			case STATE_HIJACKING:
				if(hijackingId >= 0){
					// At tick 10 the animal is moved 20 pixels in y, held in state 7 and its
					// motion cleared. After that it is pulled 5 pixels per tick until it is within
					// 30 of the enemy, then stored and deleted.
					if(tick == 10){
						final int idx = GameMain.sceneControl_aqua.GetAnimalIndexByUid(hijackingId);
						if(idx >= 0){
							GameMain.sceneControl_aqua.animal[idx].pos.y-=20;
							if(GameMain.sceneControl_aqua.animal[idx].state != 7){
								GameMain.sceneControl_aqua.animal[idx].ChangeState(7);
							}
							GameMain.sceneControl_aqua.animal[idx].moveVector.init();
						} else {
							ChangeState(STATE_NORMAL);
						}
					} else if(tick > 10){
						final int idx = GameMain.sceneControl_aqua.GetAnimalIndexByUid(hijackingId);
						if(idx >= 0){
							if(GameMain.sceneControl_aqua.animal[idx].pos.y < cons.UNFIX(curPos.y)+30){
								PutHijack(GameMain.sceneControl_aqua.animal[idx].kind);
								GameMain.sceneControl_aqua.DeleteAnimalDirect(idx);
							} else {
								GameMain.sceneControl_aqua.animal[idx].pos.y-=5;
							}
						} else {
							ChangeState(STATE_NORMAL);
						}
					}
				} else {
					ChangeState(STATE_NORMAL);
				}
				break;
			case STATE_DAMAGE:
				if(tick == 2){
					MakeMonDeadSnd();
				} else if(tick > MOTION_TICK[0][motion]){
					ChangeState(STATE_PRE_DEAD);
				}
				break;
			case STATE_PRE_DEAD:
				if(tick == 2){
					MakeMonDeadSnd();
				} else if(tick == 12){
					Applet.AddEffectList(11, cons.UNFIX(curPos.x)+GameMain.sceneControl_aqua.house.draw_x, cons.UNFIX(curPos.y)+GameMain.sceneControl_aqua.house.draw_y, 0,0,3);
					
					Sound.SetEf(50);
					GameMain.sceneControl_aqua.WaterDropGroupCreate(cons.UNFIX(curPos.x)+GameMain.sceneControl_aqua.house.draw_x, cons.UNFIX(curPos.y)+GameMain.sceneControl_aqua.house.draw_y, 2, ClbUtil.Rand_2(10, 20));
				} else if(tick == 14){
					if(hijackingId >= 0){
						final int idx = GameMain.sceneControl_aqua.GetAnimalIndexByUid(hijackingId);
						if(idx >= 0){
							GameMain.sceneControl_aqua.animal[idx].ChangeState(9);
						}
					}
					
					// release every hijacked animal around the enemy
					int hijackAnimalCnt = GetHijackCnt();
					for(int i = 0; i < hijackAnimalCnt; i++){
						// Each stored animal is recreated near the enemy. The last argument is
						// always negative, while the one before it can go either way.
						int mx = -cons.FIX(ClbUtil.Rand_2(5, 10)); 
						int mx2 = cons.FIX(ClbUtil.Rand(30)-15);
						GameMain.sceneControl_aqua.MakeAnimal(hijackAnimals[i], cons.UNFIX(curPos.x)+ClbUtil.Rand(20)-10, cons.UNFIX(curPos.y)+ClbUtil.Rand(20)-10, mx2, mx);  
					}
					GameMain.sceneControl_aqua.SortAnimals();
					
					// Coins drop only when hurryUp is 0.
					if(GameMain.sceneControl_aqua.hurryUp == 0){
						GameMain.sceneControl_aqua.coin.CoinBombGenerate(curPos.x, curPos.y, 10, 0, 1);
					}

					GameMain.sceneControl_aqua.WaterDropGroupCreate(cons.UNFIX(curPos.x)+GameMain.sceneControl_aqua.house.draw_x, cons.UNFIX(curPos.y)+GameMain.sceneControl_aqua.house.draw_y, 2, ClbUtil.Rand_2(20, 30));
				} else if(tick > MOTION_TICK[0][motion]){
					// The only path that returns 1: the death sequence has passed its last tick.
					return 1; 
				}
				break;
			}
			
			return 0;
		}
		
	}
	
}
