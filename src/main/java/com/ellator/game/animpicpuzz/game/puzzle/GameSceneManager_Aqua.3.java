package com.ellator.game.animpicpuzz.game.puzzle;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.ClbMath;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.stVector2;

public class GameSceneManager_Aqua
{	
	// =============================================================================
	//
	//
	// Variable
	//
	//
	// =============================================================================

	public int sceneY;
	public int sceneType;
	
	public stVector2 calcVec = new stVector2();
	// treasure
	public TreasureStage treasureStage = new TreasureStage();
	
	// animal 
	public AnimalHouse house = new AnimalHouse();
	public int[] strikeAnimals = new int[7];
	
	public SceneAnimal animal[] = null;
	public SceneAnimal spareAnimal[] = null;
	public int animalCnt;
	
	public int animalMakeCnt;
	
	// enemy
	public EnemyControl enemyControl = new EnemyControl();
	
	// trace bomb
	public TraceBombControl traceBomb = new TraceBombControl();
	public SceneEnemy enemy = new SceneEnemy();
	
	// waterDrop, waterBomb
	public WaterDrop waterDrop[] = new WaterDrop[300];
	public int waterDropCount;
	public int waterDropIncrease;
	public WaterBomb waterBomb[];
	public int waterBombCnt;
	public LightBomb lightBomb[];
	public int lightBombCnt;
	
	public byte hurryUp;
	
	// wait enemy
	public WaitEnemy waitEnemy[];
	public int waitEnemyCnt;
	
	// block
	public SceneObstruct sceneObstruct[];
	public int sceneObstructCnt;
	
	public class LightBomb 
	{
		public final static int STATE_NORMAL = 0;
		public final static int STATE_BOMB = 1;
		
		public int state;
		public int tick;
		
		public int x, y, value;

		public void Set(int setX, int setY, int setValue) {
			x = setX; y = setY; value = setValue;
			ChangeState(STATE_NORMAL);
		}
		
		/**
		 * Copies every field from the given bomb into this one; the delete paths use it to fill a
		 * freed slot.
		 */
		public void Copy(LightBomb dest) { 
			state = dest.state; tick = dest.tick;
			x = dest.x; y = dest.y; value = dest.value;
		}
		
		public void ChangeState(int state) {
			this.state = state;
			tick = 0;
		}
		
		/**
		 * Returns 1 exactly once, on the 61st update in STATE_NORMAL, when it also switches to
		 * STATE_BOMB and resets tick. It returns 2 from the 26th update after that, and 0
		 * otherwise.
		 */
		public int Update() {
			tick++;
			
			if(state == STATE_NORMAL) {
				if(tick > 60) {
					ChangeState(STATE_BOMB);
					return 1;
				}
			} else {
				if(tick > 25) return 2;
			}
			
			return 0;
		}
	}
	
	// =============================================================================
	//
	//
	// Function
	//
	//
	// =============================================================================
	
	public void MakeAnimal(int kind, int type)
	{
		int rand_value = ClbUtil.Rand(100);
		
		// 랜드이면
		if(sceneType == 0)
		{
			// 어항이면
			if(CheckLandMoveAnimal(kind) == false)
			{
				if(rand_value < 35) { // left
					int x, y;										
					x = -Graph.lcd_cw - ClbUtil.Rand_2(50, 80);
					y = -ClbUtil.Rand(100) - 50;
					// animal must already hold an object at animalCnt; this method never checks
					// the count.
					animal[animalCnt].Set(kind, x, y, 0, animalMakeCnt, type);
					animal[animalCnt].moveVector.x = cons.FIX(-ClbUtil.Rand_2(100, 200) - x);
					// The y terms cancel, so the vertical component is Rand(50) - 25; for example
					// Rand 10 gives -15.
					animal[animalCnt].moveVector.y = cons.FIX(ClbUtil.Rand(50) + y - 25 - y);	
				} else if(rand_value < 70) { // right
					int x, y;				
					x = Graph.lcd_cw + ClbUtil.Rand_2(50, 80);
					y = -ClbUtil.Rand(150) - 50;
					animal[animalCnt].Set(kind, x, y, 0, animalMakeCnt, type);
					animal[animalCnt].moveVector.x = cons.FIX(ClbUtil.Rand_2(100, 200) - x);
					animal[animalCnt].moveVector.y = cons.FIX(ClbUtil.Rand(50) + y - 25 - y);	
				} else { // top
					int x, y;
					x = ClbUtil.Rand_2(100, 350);				
					if(ClbUtil.Rand(100) < 50) x = -x;
					y = ClbUtil.Rand_2(20, 50) + 50;
					animal[animalCnt].Set(kind, x, y, 0, animalMakeCnt, type);
					// The target x keeps the sign of the start x, so the animal heads to the same
					// side it came from.
					animal[animalCnt].moveVector.x = cons.FIX((x > 0 ? ClbUtil.Rand_2(100, 250) : -ClbUtil.Rand_2(100, 250)) - x);
					animal[animalCnt].moveVector.y = cons.FIX(-ClbUtil.Rand_2(50, 200) - y);	
				}	
				
				// Only swimming animals get a normalized direction; moveForce sets their speed.
				// Land movers keep the raw fixed-point velocity.
				ClbMath.NormalVector2D_fast(animal[animalCnt].moveVector);
				animal[animalCnt].moveForce = ClbUtil.Rand_2(30, 60);
			}
			else 
			{
				if(rand_value < 50) { // left					
					int x;											
					x = -Graph.lcd_cw - ClbUtil.Rand_2(50, 100);
					int y = -ClbUtil.Rand(50) - 50;
					animal[animalCnt].Set(kind, x, y, ClbUtil.Rand(20), animalMakeCnt, type);
					animal[animalCnt].moveVector.x = cons.FIX(ClbUtil.Rand_2(10, 30));
					animal[animalCnt].moveVector.y = -cons.FIX(ClbUtil.Rand_2(0, 10));
				} else { // right			
					int x;	
					x = Graph.lcd_cw + ClbUtil.Rand_2(50, 100);
					int y = -ClbUtil.Rand(50) - 50;
					animal[animalCnt].Set(kind, x, y, ClbUtil.Rand(20), animalMakeCnt, type);
					animal[animalCnt].moveVector.x = -cons.FIX(ClbUtil.Rand_2(10, 30));
					animal[animalCnt].moveVector.y = -cons.FIX(ClbUtil.Rand_2(0, 10));
				}
			}
		}	// end of if(sceneType == 0)
		else
		{
			// 어항이면
			if(CheckLandMoveAnimal(kind) == false)
			{
				int x, y;
				// Every animal here enters from the left of house.draw_x.
				x = -house.draw_x - ClbUtil.Rand_2(40, 100);
				y = -ClbUtil.Rand(400) + 50;
				animal[animalCnt].Set(kind, x, y, 0, animalMakeCnt, type);
				
				animal[animalCnt].moveVector.x = cons.FIX(-ClbUtil.Rand_2(200, 400) - x);
				animal[animalCnt].moveVector.y = cons.FIX(-ClbUtil.Rand_2(50, 200) - y);
				
				ClbMath.NormalVector2D_fast(animal[animalCnt].moveVector);
				animal[animalCnt].moveForce = ClbUtil.Rand_2(50, 90);
			}
			else 
			{
				int x, y;
				x = -house.draw_x - ClbUtil.Rand_2(40, 100);
				y = -ClbUtil.Rand(50) - 50;
							
				animal[animalCnt].Set(kind, x, y, ClbUtil.Rand(20), animalMakeCnt, type);
				animal[animalCnt].moveVector.x = cons.FIX(ClbUtil.Rand_2(10, 40));			
				animal[animalCnt].moveVector.y = -cons.FIX(ClbUtil.Rand_2(0, 10));
			}			
		}	// end of if(sceneType == 0) ~ else ~
		
		// animalMakeCnt only ever grows and is passed to Set on every spawn, while animalCnt
		// tracks the live slots.
		animalCnt++;
		animalMakeCnt++;
		
		SortAnimals();
	}
	
	public void MakeAnimal(int kind, int x, int y, int forceX, int forceY)
	{
		if(CheckLandMoveAnimal(kind) == false)
		{
			calcVec.x = forceX;
			calcVec.y = forceY;
			ClbMath.NormalVector2D_fast(calcVec);		
			animal[animalCnt].Set(kind, x, y, 0, animalMakeCnt, 0);
			animal[animalCnt].moveVector.copy(calcVec);
			animal[animalCnt].moveForce = ClbUtil.Rand_2(5, 10);
		}
		else
		{		
			// Land movers take forceX and forceY directly as their velocity, without normalizing.
			animal[animalCnt].Set(kind, x, y, ClbUtil.Rand(20), animalMakeCnt, forceX, forceY);
		}
		
		animalCnt++;
		animalMakeCnt++;
		
		SortAnimals();
	}
	
	/**
	 * Unlike the other MakeAnimal paths, these animals are not re-sorted; the scene obstacles are
	 * shaken instead.
	 */
	public void MakeBombAnimal(int kind, int x, int y, int cnt)
	{
		if(CheckLandMoveAnimal(kind) == false)
		{
			for(int i = 0;i < cnt;i++)
			{
				calcVec.x = cons.FIX(ClbUtil.Rand(60) - 30);
				calcVec.y = cons.FIX(ClbUtil.Rand(10) - 20);
				ClbMath.NormalVector2D_fast(calcVec);		
				animal[animalCnt].Set(kind, x, y, 0, animalMakeCnt, 0);
				animal[animalCnt].moveVector.copy(calcVec);
				animal[animalCnt].moveForce = ClbUtil.Rand_2(20, 50);	
				
				animalCnt++;
				animalMakeCnt++;
			}
		}
		else
		{
			for(int i = 0;i < cnt;i++)
			{
				animal[animalCnt].Set(kind, x + ClbUtil.Rand(20) - 10, y - ClbUtil.Rand_2(15, 30), ClbUtil.Rand(12), animalMakeCnt, cons.FIX(ClbUtil.Rand(30)-15), -cons.FIX(ClbUtil.Rand_2(5, 10)));
				
				animalCnt++;
				animalMakeCnt++;
			}
		}
		
		SceneShake();
	}
	
	// 장애물을 움직이게 한다
	public void SceneShake()
	{
		for(int i = 0;i < sceneObstructCnt;i++)
		{
			sceneObstruct[i].ChangeMotion(1);	// 흔들리는 태세로
		}
	}

	/**
	 * Reorders the live animals by draw_offset. Each one is copied into spareAnimal first, so
	 * spareAnimal needs at least animalCnt entries, and the sorted copy is written back into the
	 * same animal objects.
	 */
	public void SortAnimals()
	{	
		if(animalCnt < 2) return;			
		
		// -- get sort info
		int[] keys = new int[animalCnt];
		int[] valueIndex = new int[animalCnt];
		int[] values = new int[animalCnt];
		
		for(int i = 0;i < animalCnt;i++) {
			valueIndex[i] = i;
			keys[i] = animal[i].draw_offset;
			values[i] = keys[i];
			spareAnimal[i].Copy(animal[i]);
		}
		
		// -- sort
		ClbUtil.SimpleSortFSAndIndex(keys, valueIndex, 0, animalCnt);
		
		// -- copy
		for(int i = 0;i < animalCnt;i++) {
			// valueIndex[i] is the old slot that sorted into position i; reading it from
			// spareAnimal keeps later writes from clobbering entries not yet copied.
			animal[i].Copy(spareAnimal[valueIndex[i]]);
		}
		
	}
	
	public void AddAnimals(int type, int addCnt)
	{
		// strikeAnimals has 7 entries, so larger types are ignored.
		if(type >= 7) return;
		
		strikeAnimals[type] += addCnt;
		house.ChangeAniIndex(1);
		
		// 보물 게이지 채운다
		if(sceneType == 2)
		{
			// From mission step 3 on, each animal fills the gold gauge twice as fast.
			if(GameMain.gameMission_aqua.GetMissionStep() < 3)
			{
				AddCurGoldGage(addCnt);
			}
			else
			{
				AddCurGoldGage(addCnt * 2);
			}
			
			int missionStage = GameMain.gameMission_aqua.GetMissionStep();
			// treasureStage.box is indexed by mission step only below 3.
			if(missionStage < 3)
			{
				// 보물상자 계속 열리게끔
				if(treasureStage.box[missionStage].GetState() == 0)
					treasureStage.box[missionStage].ChangeMotion(1);
			}
		}				
	}
	
	// 부딪힌 동물 수의 합계
	public int GetCntStrikeAnimalTotal()
	{
		int ret = 0;
		
		for(int i = 0;i < 7;i++)
		{
			ret += strikeAnimals[i];
		}
		
		return ret;
	}

	// 같은 상태인 동물의 수
	public int GetAnimalSameState(int state)
	{
		int cnt = 0;
		
		for(int i = 0;i < animalCnt;i++)
		{
			if(animal[i].state == state)
			{
				cnt++;
			}
		}
		
		return cnt;
	}
	
	// 같은 상태이면서 tick이 target 미만인 동물의 수
	public int GetAnimalSameState(int state, int target)
	{
		int cnt = 0;
		
		for(int i = 0;i < animalCnt;i++)
		{
			// Counts only animals still within their first target ticks in the given state.
			if(animal[i].state == state && animal[i].tick < target)
			{
				cnt++;
			}
		}
		
		return cnt;
	}
	
	// 제일 가까운 냥이 번호
	public int AnimalIndexNearest(int dir)
	{
		// Starts at 1000, so an animal 1000 or more pixels away on x is never returned. The result
		// is -1 when there is none.
		int dist = 1000;
		int ret = -1;
		
		for(int i = 0;i < animalCnt;i++)
		{
			
			int d = cons.ABS(dir - animal[i].pos.x);
			if(d < dist)
			{
				ret = i; dist = d;
			}
		}
		
		return ret;
	}
	
	public int AnimalIndexNearestNormalState(int dir)
	{
		int dist = 1000;
		int ret = -1;
		
		for(int i = 0;i < animalCnt;i++)
		{
			// States 7 and above, and type 1 animals, are never chosen.
			if(animal[i].state >= 7)
			{
				continue;
			}
			
			if(animal[i].GetType() == 1)
			{
				continue;
			}
			
			int d = cons.ABS(dir - animal[i].pos.x);
			if(d < dist)
			{
				ret = i; dist = d;
			}
		}
		
		return ret;
	}
	
	//범위 내의 가장 가까운 냥이를 찾는다
	public int AnimalIndexNearestInRange(int dir, int range)
	{
		int ret = AnimalIndexNearest(dir);
		if(ret < 0)	return ret;
		
		int dist = cons.ABS(dir - animal[ret].pos.x);
		if(dist > range) return -1;
		
		return ret;
	}
	
	public int AnimalIndexNearestInRangeNormalState(int dir, int range)
	{
		int ret = AnimalIndexNearestNormalState(dir);
		if(ret < 0)	return ret;
		
		int dist = cons.ABS(dir - animal[ret].pos.x);
		if(dist > range) return -1;
		
		return ret;
	}

	public int AnimalIndexNearestNormalStateNotHijacked(int dir)
	{
		int dist = 1000;
		int ret = -1;
		enemyControl.GetEnemyCnt();
		
		for(int i = 0;i < animalCnt;i++)
		{
			// Same filters as AnimalIndexNearestNormalState.
			if(animal[i].state >= 7)
			{
				continue;
			}
			
			if(animal[i].GetType() == 1)
			{
				continue;
			}
				
			int d = cons.ABS(dir - animal[i].pos.x);
			if(d < dist)
			{			
				ret = i; dist = d;
			}
		}
		
		return ret;
	}
		
	public int AnimalIndexNearestInRangeNormalStateNotHijacked(int dir, int range)
	{
		int ret = AnimalIndexNearestNormalStateNotHijacked(dir);
		if(ret < 0)	return ret;
		
		int dist = cons.ABS(dir - animal[ret].pos.x);
		if(dist > range) return -1;
		
		return ret;
	}
	
	// uid로 냥이를 찾아 idx를 넘겨준다
	public int GetAnimalIndexByUid(int uid)
	{
		for(int i = 0;i < animalCnt;i++)
		{
			if(animal[i].uid == uid)
			{
				return i;
			}
		}
		
		return -1;
	}
	
	// 일정 거리 안에 있는 냥이들에게 발동시키도록 한다
	public void MakeEventTrigger(int x, int y, int type, int addOffset, int trapLevel)
	{		
		switch(type)
		{
		case 0:			
			for(int i = 0;i < animalCnt;i++)
			{
				// Only animals within 200 on x, and only in state 1 or 4, are switched to state 3.
				if(cons.ABS(x - animal[i].pos.x) < 200)
				{
					if(animal[i].state == 1 || animal[i].state == 4)
					{
						animal[i].ChangeState(3);					
					}
				}
			}
			break;
			
		case 1:
			hurryUp = 1;
			
			for(int i = 0;i < animalCnt;i++)
			{
				if(animal[i].GetType() == 1)
				{
					if(animal[i].state != 10)
					{
						animal[i].ChangeState(10);
					}
				}
				else
				{
					if(animal[i].state == 6 || animal[i].state == 9)
					{
						if(CheckLandMoveAnimal(animal[i].kind) == true)		// 땅에서만 돌아다니는 녀석이면
							animal[i].moveVector.x = animal[i].moveVector.x * 3 / 2;				// 빠르게 한다
					}
					else
					{
						animal[i].ChangeState(6);					
					}
					
				}
				
			}
			
			// Enemies already in state 4 or later are left as they are.
			if(enemyControl.GetEnemyLimit(0) > 0)
			{
				// 적 상태 전환
				for(int i = 0;i < enemyControl.GetEnemyCnt();i++)
				{
					if(enemyControl.enemy[i].state < 4)
						enemyControl.enemy[i].ChangeState(4);
				}
			}
			
			if(enemyControl.GetEnemyLimit(0) > 0 && traceBomb != null)
			{
				// 추적 폭탄 상태 전환
				for(int i = 0;i < traceBomb.GetBombCnt();i++)
				{
					if(traceBomb.bombs[i].state != 2)
						traceBomb.bombs[i].ChangeState(2);
				}
			}
			break;
		}
		
	}
	
	public void TraceBombCreate(int x, int y)
	{
		// No trace bomb is made when the enemy limit for kind 0 is zero.
		if(enemyControl.GetEnemyLimit(0) == 0) return;
		if(traceBomb == null) return;
		
		traceBomb.AddBomb(x, y);
	}
	
	/* ************************************************************************************
	 * WaterDrop
	 * 
	 ***********************************************************************************  */
	public void WaterDropCreate(int x, int y, int type, int forceY)
	{
		// The limit of 300 matches the size of the waterDrop array.
		if(waterDropCount >= 300) return;
		
		waterDrop[waterDropCount].Set(x, y, type, forceY);
		waterDropCount++;
	}
	
	public void WaterDropGroupCreate(int x, int y, int type, int cnt)
	{
		int groupCnt = 100;
		// A group is capped at 100 drops, and it stops early once the 300-drop pool is full.
		if(cnt <= 100) groupCnt = cnt;
		
		int forceX = 0;
		
		// The spread grows with the group size: cnt 30 gives forceX 21, and makeX is then shifted
		// down by 10 to centre it on x.
		forceX = ((groupCnt * 2) / 3 + 1);
		
		int makeX;
		
		for(int i = 0;i < groupCnt;i++)
		{
			if(waterDropCount >= 300) return;
			
			makeX = ClbUtil.Rand(forceX) - (forceX >> 1);
			waterDrop[waterDropCount].Set(cons.FIX(x + makeX), cons.FIX(y + ClbUtil.Rand(10) - 5), type, -cons.FIX(ClbUtil.Rand(3) + 3),
					(makeX > 0 ? cons.FIX((ClbUtil.Rand(forceX))) : -cons.FIX((ClbUtil.Rand(forceX)))), -cons.FIX(ClbUtil.Rand(10) + 3));
			
			waterDropCount++;
		}
	}
	
	// 언제 나오게 할건지(랜덤) -
	public void WaterDropGenerate()
	{
		if(GameMain.gameState == 0) return;
		
		// The counter runs 1 to 7 and then resets, so a drop is tried only on every seventh call.
		if(++waterDropIncrease > 6)
		{
			waterDropIncrease = 0;
			
			int rand = ClbUtil.Rand(100);
			
			// 한개씩 나온다
			if(rand < 40)
			{
				WaterDropCreate(cons.FIX(ClbUtil.Rand_2(20, Graph.lcd_w - 20)), cons.FIX(sceneY - 30), 2, -cons.FIX(ClbUtil.Rand(2) + 1));
			}
			// 한개씩 나온다
			else if(rand < 70)
			{
				WaterDropCreate(cons.FIX(ClbUtil.Rand_2(20, Graph.lcd_w - 20)), cons.FIX(sceneY - 30), 1, -cons.FIX(ClbUtil.Rand(2) + 2));
			}
			// 아래쪽에서 한개씩 나온다
			else if(rand < 90)
			{
				WaterDropCreate(cons.FIX(ClbUtil.Rand_2(20, Graph.lcd_w - 20)), cons.FIX(sceneY + 80), 0, -cons.FIX(ClbUtil.Rand(3) + 2));
			}
		}
	}
	
	public void WaterDropControl()
	{
		WaterDropGenerate();
		
		int ret;
		
		for(int i = 0;i < waterDropCount;i++)
		{
			ret = waterDrop[i].Update();
			
			// 삭제
			if(ret > 0)
			{
				WaterDropDelete(i);
				
				// WaterDropDelete moved the last drop into slot i, so i is stepped back to update
				// that drop on this same pass.
				i--;
			}
		}
	}
	
	public void WaterDropDelete(int idx)
	{
		// Swap-removes by copying the last live drop into the freed slot, so order is not kept and
		// the caller must look at idx again.
		waterDropCount--;
		waterDrop[idx].Copy(waterDrop[waterDropCount]);
	}
	
	/* ************************************************************************************
	 * WaterBomb
	 * 
	 ***********************************************************************************  */
	
	public void WaterBombCreate(int harm)
	{
		// At most 10 water bombs are live at once.
		if(waterBombCnt >= 10) return;
		
		// 위에서 발사
		int sx, ex, sy;
		
		sx = ClbUtil.Rand_2(50, Graph.lcd_w - 50);
		ex = ClbUtil.Rand_2(Graph.lcd_cw - 100, Graph.lcd_cw + 50);
		
		sy = sceneY;
		
		// Direction from the spawn point (sx, -30) to (ex, sceneY). The y difference is sceneY -
		// (-30).
		stVector2 vec = new stVector2(cons.FIX(ex - sx), cons.FIX(sy + 30));
		
		ClbMath.NormalVector2D_fast(vec);	
		
		waterBomb[waterBombCnt].Set(sx, -30, vec.x, vec.y, ClbUtil.Rand(2) + 6, harm);

		waterBombCnt++;
	}
	
	public void WaterBombControl()
	{
		int ret;
		
		for(int i = 0;i < waterBombCnt;i++)
		{
			ret = waterBomb[i].Update();
			
			if(ret == 1)
			{
				// 폭탄 터짐
				enemy.ChangeState(2);	
				int cnt = waitEnemyCnt;
				
				for(int j = 0;j < cnt;j++)
				{
					waitEnemy[j].ChangeMotion(1);
				}
				
				// The burst appears 25 below the bomb's position.
				DynamicDropCreate(waterBomb[i].x, waterBomb[i].y + 25, 0);
				
				int value = waterBomb[i].value;
				enemy.AddCurStrength(value);
				
				Sound.SetEf(12);
			}
			// 삭제
			else if(ret == 2)
			{
				WaterBombDelete(i);
				
				// The slot now holds the former last bomb, so it is visited again before moving
				// on.
				i--;
			}
		}
	}
	
	public void WaterBombDelete(int idx)
	{
		waterBombCnt--;
		waterBomb[idx].Copy(waterBomb[waterBombCnt]);
	}
		
	
	
	
	/* ************************************************************************************
	 * Light Bomb
	 * 
	 ***********************************************************************************  */
	public void LightBombCreate(int harm)
	{
		// At most 10 light bombs are live at once; each one starts at y 320.
		if(lightBombCnt >= 10) return;
		
		int sx = ClbUtil.Rand_2(Graph.lcd_cw - 150, Graph.lcd_cw + 150);
		
		lightBomb[lightBombCnt].Set(sx, 320, harm);
		
		lightBombCnt++;
	}
	
	public void LightBombControl()
	{
		int ret;
		
		for(int i = 0;i < lightBombCnt;i++)
		{
			ret = lightBomb[i].Update();
			
			if(ret == 1)
			{
				// 광선 폭탄
				enemy.ChangeState(2);	
				int cnt = waitEnemyCnt;
				
				for(int j = 0;j < cnt;j++)
				{
					waitEnemy[j].ChangeMotion(1);
				}
				
				DynamicDropCreate(lightBomb[i].x, lightBomb[i].y, 0);
				
				int value = lightBomb[i].value;
				enemy.AddCurStrength(value);
				
				Sound.SetEf(12);
			}
			// 삭제
			else if(ret == 2)
			{
				LightBombDelete(i);
				
				// The slot now holds the former last bomb, so it is visited again before moving
				// on.
				i--;
			}
		}
	}
	
	public void LightBombDelete(int idx)
	{
		lightBombCnt--;
		lightBomb[idx].Copy(lightBomb[lightBombCnt]);
	}

}
