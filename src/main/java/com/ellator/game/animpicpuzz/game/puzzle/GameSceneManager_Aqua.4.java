package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.ClbMath;
import com.ellator.game.animpicpuzz.lib.ClbThreadSystem;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.stVector2;

public class GameSceneManager_Aqua
{
	/**
	 * Four obstacle seats; SceneObstructCreate's cap and used array are also 4.
	 */
	public int[] sceneObstruct_posX = { 200, 480, 580, 100, };

	public class SceneAnimal
	{
		public static final int SND_ORDER_MAX = 7;

		public static final int STATE_IDLE = 0;
		public static final int STATE_SLEEP = 1;
		public static final int STATE_SURPRISE = 2;
		public static final int STATE_ANGRY = 3;
		public static final int STATE_HAPPY = 4;
		public static final int STATE_LANDING = 5;
		public static final int STATE_MOVE = 6;
		public static final int STATE_HIJACKING = 7;
		public static final int STATE_BOUCE_BACK = 8;
		public static final int STATE_START = 9;
		public static final int STATE_END = 10;
		public static final int STATE_MAXNUM = 11;

		public static final int TYPE_NORMAL = 0;
		public static final int TYPE_BIG = 1;

		public int state;
		public int stateStep;
		public int tick;
		public int motion;
		
		public int motionTick;
		
		private int type;											// 0 이면 일반, 1 이면 코인
		public int kind;
		public int uid;
		
		public long storeTime;										// 창고하는 시간
		
		public int draw_offset;
		public int stackTick;										// 경과 시간 누적
		
		public void Set(int _kind, int _x, int _y, int _draw_offset, int _uid)
		{
			Set(_kind, _x, _y, _draw_offset, _uid, 0);
		}
		public void Set(int _kind, int _x, int _y, int _draw_offset, int _uid, int _type)
		{
			kind = _kind;
			pos.x = _x;
			pos.y = _y;
			draw_offset = _draw_offset;
			uid = _uid;
			
			beforePos.copy(pos);
			offset.init();
			
			// storeTime is only set for type 1; other types keep whatever value was there before.
			if(_type == 1)
				storeTime = ClbUtil.Rand_2(2000, 10000);
			
			moveVector.x = 0;
			moveVector.y = cons.FIX(1);
			moveForce = ClbUtil.Rand_2(30, 50);
			offsetForce = -cons.FIX(2);

			stackTick = 0;
			SetType(_type);

			ChangeState(STATE_START);
		}
		public void Set(int _kind, int _x, int _y, int _draw_offset, int _uid, int _dir_x, int _dir_y)
		{
			Set(_kind, _x, _y, _draw_offset, _uid, _dir_x, _dir_y, 0);
		}
		public void Set(int _kind, int _x, int _y, int _draw_offset, int _uid, int _dir_x, int _dir_y, int _type)
		{
			kind = _kind;
			pos.x = _x;
			pos.y = _y;
			draw_offset = _draw_offset;
			uid = _uid;
			
			beforePos.copy(pos);
			offset.init();
			
			if(_type == 1)
				storeTime = ClbUtil.Rand_2(1000, 2000);
			
			moveVector.x = _dir_x;
			moveVector.y = _dir_y;
			moveForce = ClbUtil.Rand_2(30, 50);
			offsetForce = -cons.FIX(2);
			
			SetType((byte)_type);
			ChangeState(STATE_START);
		}
		
		public void ChangeState(int _state)
		{
			state = _state;
			tick = 0;
			stateStep = 0;
			
			switch(_state)
			{
				case STATE_START:
					ChangeMotion(1);
					break;
				case STATE_IDLE:
					ChangeMotion(3);
					break;
				case STATE_SLEEP:
					ChangeMotion(2);
					break;
				case STATE_SURPRISE:
					ChangeMotion(1);
					break;
				case STATE_ANGRY:
					ChangeMotion(1);
					break;
				case STATE_HAPPY:
					ChangeMotion(2);
					break;
				case STATE_LANDING:
					ChangeMotion(1);
					break;
				case STATE_MOVE:
					if(!CheckLandMoveAnimal())
					{
						ChangeMotion(3);
						
						calcVec.x = -cons.FIX(pos.x);
						calcVec.y = cons.FIX(-50 - pos.y);
						
						ClbMath.NormalVector2D_fast(calcVec);
						moveVector.copy(calcVec);
						
						// Speed comes from the distance to the origin divided by 15, clamped to
						// 8..15; from (300,-400) the distance 500 gives 33, clamped to 15.
						int dis = ClbUtil.Distance2D(0, 0, pos.x, pos.y) / 15;
						moveForce = dis;
						if(moveForce < 8)
							moveForce = 8;
						else if(moveForce > 15)
							moveForce = 15;
					}
					else
					{
						ChangeMotion(3);
						moveVector.y = 0;
						if(kind == 5)
							moveVector.x = pos.x > 0 ? -ClbUtil.Rand_2(250000, 350000) : ClbUtil.Rand_2(250000, 350000);
						else if(kind == 4)
							moveVector.x = pos.x > 0 ? -ClbUtil.Rand_2(200000, 250000) : ClbUtil.Rand_2(200000, 250000);
						else
							moveVector.x = pos.x > 0 ? -ClbUtil.Rand_2(150000, 200000) : ClbUtil.Rand_2(150000, 200000);

						if(GameMain.sceneControl_aqua.hurryUp == 1)
							moveVector.x = moveVector.x * 3 / 2;
					}
					break;
				case STATE_HIJACKING:
					stackTick = 0;
					ChangeMotion(1);
					break;
				case STATE_BOUCE_BACK:
					ChangeMotion(1);
					if(GetType() != 1)
					{
						moveVector.x = cons.FIX(ClbUtil.Rand_2(20, 40));
						moveVector.y = -cons.FIX(ClbUtil.Rand_2(5, 10));
					}
					else
					{
						moveVector.x = cons.FIX(ClbUtil.Rand_2(50, 80));
						moveVector.y = -cons.FIX(ClbUtil.Rand_2(10, 20));
					}
	
					if(pos.x < 0)
						moveVector.x *= -1;
					break;
				case STATE_END:
				{
					if(GetType() != 1)
					{
						ChangeMotion(3);

						// 땅 위에 있으면 작은 집으로 바로 들어가는 이펙트 
						if(CheckLandMoveAnimal())
						{
							// Half the gap to the house door is used as the start velocity, and
							// Move cuts it by 9/10 each frame in STATE_END.
							moveVector.x = -cons.FIX( pos.x + 20) / 2;
							moveVector.y = -cons.FIX(draw_offset + 50) / 2;
						}
						
						GameMain.sceneControl_aqua.WaterDropGroupCreate(GameMain.sceneControl_aqua.house.draw_x + pos.x - 10, GameMain.sceneControl_aqua.house.draw_y + pos.y - 80, 3, ClbUtil.Rand_2(3, 6));
					}
					else
						ChangeMotion(1);
					break;
				}
				case STATE_MAXNUM:
				default:
					break;
			}
		}
		
		public void ChangeMotion(int _motion)
		{
			motion = _motion;
			motionTick = 0;
		}
		
		public stVector2		pos = new stVector2();
		public stVector2		beforePos = new stVector2();
		public stVector2		offset = new stVector2();
		public stVector2		moveVector = new stVector2();
		public stVector2		calcVec = new stVector2();
		public int				moveForce;							// 속도는 이 값에만 영향을 받음, 매프레임마다 감소하고 0 보다 작거나 같을 때 땅 혹은 집에 도달한 거임
		public int				offsetForce;						// offset.y 만 변경해주기 위한 beasic 값 동물이 왔다갔다할 때 사용 
		
		public boolean CheckLanding()
		{
			if(!CheckLandMoveAnimal())
			{
				if(moveForce <= 0)
					return true;
			}
			else
			{
				if(pos.y >= 0)
				{
					return true;
				}
			}
			
			return false;
		}
		
		public boolean CheckLandMoveAnimal()
		{
			return (kind == 1 || kind == 4 || kind == 5);
		}
		
		public void Move()
		{
			if(moveVector.x == 0 && moveVector.y == 0)
				return;

			beforePos.copy(pos);

			if(!CheckLandMoveAnimal())
			{
				if(moveForce > 0)
				{
					if(state == STATE_END)
						moveForce = moveForce / 2;
					
					pos.x += cons.UNFIX(moveVector.x * moveForce);
					pos.y += cons.UNFIX(moveVector.y * moveForce);
				
					if(state != STATE_MOVE)
					{
						// Outside STATE_MOVE the force shrinks every frame and integer division
						// drives it to zero (e.g. 40, 32, 25, 20 ... 1, 0), so CheckLanding is
						// always reached.
						moveForce = moveForce * 4 / 5;
					}
					else
					{
						// In STATE_MOVE the force is not reduced; instead the heading is re-aimed
						// at (0,-50) every frame, steering the animal into the house box.
						calcVec.x = -cons.FIX(pos.x);
						calcVec.y = cons.FIX(-50 - pos.y);

						ClbMath.NormalVector2D_fast(calcVec);
						moveVector.copy(calcVec);
					}
				}
				// 이동이 끝나면 offset.y 만 왕복시킴  
				else
				{
					if(offsetForce < 0)
					{
						if(offset.y > -10)
						{
							offset.y--;
							if(offset.y <= -10)
								offsetForce = cons.FIX(2);
						}
					}
					else
					{
						if(offset.y < 10)
						{
							offset.y++;
							if(offset.y >= 10)
								offsetForce = -cons.FIX(2);
						}
					}
				}
				
				
			}
			else
			{
				if(state == STATE_END)
				{
					moveVector.x = moveVector.x * 9 / 10;
					moveVector.y = moveVector.y * 9 / 10;
				}

				pos.x += cons.UNFIX(moveVector.x);
				pos.y += cons.UNFIX(moveVector.y);

				if(state != STATE_MOVE)
				{
					if(pos.y >= 0)
					{
						pos.y = 0;
						moveVector.y = 0;
						moveVector.x = 0;
						moveVector.y = 0;
					}
					else
					{
						moveVector.x = moveVector.x * 9 / 10;
						// Land animals fall under a fixed-point gravity of 20000 per frame with
						// 9/10 horizontal drag until pos.y reaches 0, the ground line.
						moveVector.y += 20000;
					}
				}
			}
			
			// Only states numbered below STATE_HIJACKING end on reaching the house box around
			// (0,-50), so the HIJACKING, BOUCE_BACK, START and END values must stay at the top of
			// the numbering.
			if(state < STATE_HIJACKING && ClbUtil.CollisionRectPoint(0, -50, 60, 140, pos.x, pos.y, 1, 1))
				ChangeState(STATE_END);
		}
		
		public int Update()
		{
			tick++;
			motionTick++;
			stackTick += 	ClbThreadSystem.GetGapTime(0);
			
			switch(state)
			{
				case STATE_IDLE:
				{
						// Type 1 animals leave on their own once the stored time has passed;
						// stackTick adds up the thread system's gap time.
						if(GetType() == 1 && stackTick > storeTime)
						{
							ChangeState(STATE_END);
							// Returns before Move, so the animal does not move on the frame it
							// enters STATE_END.
							return 0;
						}
	
						if(tick > 20)
						{
							if(GameMain.sceneControl_aqua.hurryUp == 0)
							{
								tick = 0;
								// Every 21 frames there is a 30% chance to change: 18% sleep, 12%
								// move.
								if (ClbUtil.Rand(100) < 30) {
									if (ClbUtil.Rand(100) < 60)
										ChangeState(STATE_SLEEP);
									else
										ChangeState(STATE_MOVE);
								}
							}
							else
								ChangeState(STATE_MOVE);
						}
				}
				break;
				case STATE_SLEEP:
					if(tick > 50)
					{
						if(GameMain.sceneControl_aqua.hurryUp == 0)
						{
							// Resetting tick to 20 rather than 0 makes the next check come 31
							// frames later.
							tick = 20;
							if (ClbUtil.Rand(100) < 40) {
								if (ClbUtil.Rand(100) < 50)
									ChangeState(STATE_IDLE);
								else
									ChangeState(STATE_MOVE);
							}
						}
						else
							ChangeState(STATE_MOVE);
					}
					break;
				case STATE_SURPRISE:
					if(tick > 30)
					{
						if(GameMain.sceneControl_aqua.hurryUp == 0)
						{
							tick = 20;
							if (ClbUtil.Rand(100) < 50) {
								if (ClbUtil.Rand(100) < 50)
									ChangeState(STATE_IDLE);
								else
									ChangeState(STATE_MOVE);
							}
						}
						else
							ChangeState(STATE_MOVE);
					}
					break;
				case STATE_ANGRY:
					if(tick > 30)
					{
						if(GameMain.sceneControl_aqua.hurryUp == 0)
						{
							tick = 20;
							if (ClbUtil.Rand(100) < 50) {
								if (ClbUtil.Rand(100) < 50)
									ChangeState(STATE_IDLE);
								else
									ChangeState(STATE_MOVE);
							}
						}
						else
							ChangeState(STATE_MOVE);
					}
					break;
				case STATE_HAPPY:
					if(tick > 30)
					{
						if(GameMain.sceneControl_aqua.hurryUp == 0)
						{
							tick = 10;
							if (ClbUtil.Rand(100) < 50) {
								if (ClbUtil.Rand(100) < 50)
									ChangeState(STATE_IDLE);
								else
									ChangeState(STATE_MOVE);
							}
						}
						else
							ChangeState(STATE_MOVE);
					}
					break;
				case STATE_LANDING:
					if(tick > 10)
					{
						if (ClbUtil.Rand(100) < 50)
							ChangeState(STATE_IDLE);
						else
							ChangeState(STATE_MOVE);
					}
					break;
				case STATE_BOUCE_BACK:
				{
					if(CheckLanding())
						ChangeState(STATE_MOVE);
					break;
				}
				case STATE_HIJACKING:
					if(tick > 50)
						ChangeState(STATE_MOVE);
					break;
				case STATE_START:
				{
					// An animal spawned with no velocity gets a small random sideways and upward
					// kick.
					if((moveVector.x == 0 && moveVector.y == 0) )
					{
						moveVector.x += cons.FIX(ClbUtil.Rand(6) - 3);
						moveVector.y -= cons.FIX(ClbUtil.Rand_2(2, 5));
					}
					
					if(CheckLanding())
					{
						// Only scene type 0 plays the landing state and fires an event; other
						// scene types start moving right away.
						if(GameMain.sceneControl_aqua.sceneType == 0)
						{
							ChangeState(STATE_LANDING);
							GameMain.sceneControl_aqua.MakeEventTrigger(pos.x, pos.y, 0, 0, 0);
						}
						else
							ChangeState(STATE_MOVE);
						
						if (CheckLandMoveAnimal()) {
							// Clears any vertical speed left from the fall, including when the new
							// state is LANDING.
							moveVector.y = 0;
						}
					}
				}
				break;
				case STATE_END:
					if(GetType() != 1)
					{
						// These tick checks rely on tick rising by exactly one per Update and on
						// ChangeState resetting it to 0.
						if(tick == 3)
						{
							GameMain.sceneControl_aqua.AddAnimals(kind, 1);
						}
						else if(tick > 5)
							return 1;
					}
					else
					{
						if(tick == 1)
							Sound.SetEf(35);
						else if(tick == 12)
						{
							int x = pos.x + GameMain.sceneControl_aqua.house.draw_x + offset.x;
							int y = pos.y + GameMain.sceneControl_aqua.house.draw_y + offset.y;
							Applet.AddEffectList(11, x, y + 5, 0, 0, 3); 
							GameMain.sceneControl_aqua.DynamicDropCreate(x, y + 20, 0);
							Sound.SetEf(12);
							
						}
						else if(tick == 13)
						{
							int x = pos.x + offset.x;
							int y = pos.y + offset.y;
							GameMain.sceneControl_aqua.coin.CoinBombGenerate(cons.FIX(x), cons.FIX(y + 10), 10, 0, 1);
							GameMain.sceneControl_aqua.MakeBombAnimal(kind, x, y + 10, 10);
						}
						else if(tick > 14)
							return 1;
					}
					break;
				default:
					break;
			}
			
			Move();
			
			return 0;
		}
		
		public void Init()
		{
		}

		public int GetType() {
			// type is kept packed with Applet.testValue and must be read and written only through
			// GetType and SetType.
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, type);
		}

		public void SetType(int value) {
			type = ClbUtil.PackValueCipher(Applet.testValue, value);
		}
		
		public void Copy(SceneAnimal _SceneAnimal)
		{
			// The packed type is copied as it is, without unpacking.
			type = _SceneAnimal.type;
			kind = _SceneAnimal.kind;
			state = _SceneAnimal.state;
			tick = _SceneAnimal.tick;
			stateStep = _SceneAnimal.stateStep;
			motion = _SceneAnimal.motion;
			motionTick = _SceneAnimal.motionTick;
			storeTime = _SceneAnimal.storeTime;
			uid = _SceneAnimal.uid;
			draw_offset = _SceneAnimal.draw_offset;
			
			pos.copy(_SceneAnimal.pos);
			beforePos.copy(_SceneAnimal.beforePos);
			offset.copy(_SceneAnimal.offset);
			moveVector.copy(_SceneAnimal.moveVector);
			calcVec.copy(_SceneAnimal.calcVec);
			moveForce = _SceneAnimal.moveForce;
			offsetForce = _SceneAnimal.offsetForce;
		}
	}
	
	public static int[] waitEnemy_shootTargetX =
	{
		180,
		260,
		340,
	};
	
	public int waitEnemyCnt;
	public WaitEnemy[] waitEnemy;

	public void WaitEnemyCreate(int x, int y)
	{
		// 선점 되어있는 자리 판단 
		byte[] used = new byte[3];
		ClbUtil.memset(used, 0, 0, used.length);
		for (int i = 0; i < waitEnemyCnt; i++) {
			int seatIndex = waitEnemy[i].spaceIndex;
			if(seatIndex >= 0 && seatIndex < used.length)
				used[seatIndex] = 1;
		}
		
		int idx = ClbUtil.Rand(used.length);
		int trial = 0;
		// Linear probe from a random start to the first free seat; if all three are taken, idx
		// comes back to its start after three steps and that seat is shared.
		while(trial < used.length && used[idx] != 0) {
			idx++;
			idx %= used.length;
			trial++;
		}

		int shootTargetX = waitEnemy_shootTargetX[idx];
		int shootTargetY = sceneY; 
		
		// Direction toward the chosen seat on sceneY, normalized so the enemy moves at unit speed.
		stVector2 dirVec = new stVector2(cons.FIX(shootTargetX - x), cons.FIX(shootTargetY - y));
		ClbMath.NormalVector2D_fast(dirVec);
		
		waitEnemy[waitEnemyCnt++].Set(x, y, dirVec.x, dirVec.y, 0, idx);
	}
	
	public void WaitEnemyControl()
	{
		for (int i = 0; i < waitEnemyCnt; i++) 
		{
			int rtn = waitEnemy[i].Update();
			if(rtn == 1)
			{
				Sound.SetEf(7);
				WaterDropGroupCreate(cons.UNFIX(waitEnemy[i].x) + waitEnemy[i].offset_x, cons.UNFIX(waitEnemy[i].y) + waitEnemy[i].offset_y, 3, ClbUtil.Rand_2(10, 15));
			}
			else if(rtn == 2)
			{
				WaterDropGroupCreate(cons.UNFIX(waitEnemy[i].x) + waitEnemy[i].offset_x, cons.UNFIX(waitEnemy[i].y) + waitEnemy[i].offset_y, 3, ClbUtil.Rand_2(10, 15));
				WaitEnemyDelete(i);
				// The delete moved the last entry into slot i, so slot i must be updated again.
				i--;
			}
		}
	}
	
	public void WaitEnemyDelete(int _idx)
	{
		// 마지막 항목을 삭제할 자리로 복사
		waitEnemyCnt--;
		// Swap-remove: order is not kept, and the data is copied so every array slot keeps its own
		// object; deleting the last entry copies it onto itself.
		waitEnemy[_idx].Copy(waitEnemy[waitEnemyCnt]);
	}

	public int sceneY;
	
	public SceneObstruct[] sceneObstruct;
	public int sceneObstructCnt;
	public SceneCoin coin = new SceneCoin();

	public SceneAnimal[] animal = null;

	
	public DynamicDrop[] dynamicDrop;
	public int dynamicDropCnt;
	
	public void DynamicDropCreate(int _x, int _y, int _type)
	{
		// Only type 0 produces drops; any other type does nothing.
		if(_type == 0)
		{
			int cnt = ClbUtil.Rand_2(30, 50);
			for(int i = 0; i < cnt; i++)
			{
				// The drop pool is capped at 200 across all calls, so a burst may be cut short.
				if(dynamicDropCnt >= 200)
					break;
				
				int x, y;
				x = ClbUtil.Rand(30) + _x - 15;
				y = _y - ClbUtil.Rand(20) - 5;
				int moveX = ClbUtil.Rand(20);
				// Drops to the left of the center fly left and the rest fly right, spreading the
				// burst outward.
				if(x < _x)
					moveX = -moveX;
				int moveY = -ClbUtil.Rand_2(10, 20);
				int kind = ClbUtil.Rand(100) < 50 ? 0 : 1;
				// Kind 0 drops start larger (6 to 8) than kind 1 drops (4 to 6).
				int size = (kind == 0 ? 4 : 2) + ClbUtil.Rand_2(2, 4);
				dynamicDrop[dynamicDropCnt++].Set(cons.FIX(x), cons.FIX(y), cons.FIX(moveX), cons.FIX(moveY), -cons.FIX(size), ClbUtil.Rand_2(50, 100), kind);
			}
		}
	}
	
	public void DynamicDropControl()
	{
		for(int i = 0; i < dynamicDropCnt; i++)
		{
			if(dynamicDrop[i].Update() > 0)
			{
				DynamicDropDelete(i);
				i--;
			}
		}
	}
	
	public void DynamicDropDelete(int _idx)
	{
		// 마지막 항목을 삭제할 자리로 복사
		dynamicDropCnt--;
		dynamicDrop[_idx].Copy(dynamicDrop[dynamicDropCnt]);
	}

	public boolean CheckLandMoveAnimal(int kind)
	{
		return (kind == 1 || kind == 4 || kind == 5);
	}

	public int CheckSceneObstructInGame()
	{
		// 흔들리기 시작한 지형지물의 type 을 리턴, 없으면 -1 
		int type = -1;
		
		// Only the first obstacle is checked, with a 50% chance per call, and only while it is in
		// state 1.
		if(sceneObstructCnt > 0)
		{
			if(ClbUtil.Rand(100) < 50)
			{
				if(sceneObstruct[0].state == 1)
				{
					sceneObstruct[0].ChangeState(2);
					type = sceneObstruct[0].type;
				}
			}
		}
		
		return type;
	}
	
	public void SceneObstructCreate(int _type)
	{
		// At most four obstacles, one per seat.
		if(sceneObstructCnt >= 4)
			return;

		// 선점 되어있는 자리 판단 
		byte[] used = new byte[4];
		ClbUtil.memset(used, 0, 0, used.length);
		for (int i = 0; i < sceneObstructCnt; i++) {

			int seatIndex = sceneObstruct[i].spaceIndex;
			if(seatIndex >= 0 && seatIndex < sceneObstruct_posX.length)
				used[seatIndex] = 1;
		}
		
		int idx = ClbUtil.Rand(4);
		int trial = 0;
		while(trial < used.length && used[idx] != 0) {
			idx++;
			idx %= used.length;
			trial++;
		}

		int x = sceneObstruct_posX[idx];
		// Obstacles are placed 320 above the scene baseline.
		int y = sceneY - 320;
		sceneObstruct[sceneObstructCnt++].Set(x, y, _type, idx);

	}
	
	public void SceneObstructControl()
	{
		for(int i = 0; i < sceneObstructCnt; i++)
		{
			int rtn = sceneObstruct[i].Update();
			if(rtn == 1)
			{
				Sound.SetEf(7);
			}
			else if(rtn == 2)
			{
				SceneObstructDelete(i);
				i--;
			}
		}
	}
	
	public void SceneObstructDelete(int _idx)
	{
		// 마지막 항목을 삭제할 자리로 복사
		sceneObstructCnt--;
		sceneObstruct[_idx].Copy(sceneObstruct[sceneObstructCnt]);
	}
	
	public void StageClear()
	{
	}

	public void StageFail()
	{
	}
	
}
