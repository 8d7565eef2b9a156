package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.AniContainer;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.myImage;
import com.ellator.game.animpicpuzz.lib.stVector2;

public class GameSceneManager_Aqua
{
	public class LightBomb
	{
		public static final int STATE_BOMB = 1;
		public static final int STATE_NORMAL = 0;
		public int	state;
		public int	tick;
		public int	value;
		public int	x;
		public int	y;

		public void Set(int x, int y, int value)
		{
			this.x = x;
			this.y = y;
			this.value = value;
			ChangeState(STATE_NORMAL);
		}

		/**
		 * Copies every field, so a slot overwritten during swap-removal carries over its state and
		 * tick unchanged.
		 */
		public void Copy(LightBomb bomb)
		{
			this.state = bomb.state;
			this.tick = bomb.tick;
			this.x = bomb.x;
			this.y = bomb.y;
			this.value = bomb.value;
		}
		public void ChangeState(int state)
		{
			this.state = state;
			this.tick = 0;
		}
		// 60 -> 25 -> erase
		// result : 0 - nothing
		//				1 - bomb
		//				2 - 삭제해라
		public int Update()
		{
			tick++;
			if (this.state == STATE_NORMAL){
				if (tick > 60){
					ChangeState(STATE_BOMB);
					return 1;
				}
			}else{
				if (tick > 25){
					return 2;
				}
			}
			return 0;
		}
	}

	public static final int ANIMAL_MAXNUM = 50;
	public static final int DROP_SIZE_LARGY = 2;
	public static final int DROP_SIZE_MIDDLE = 1;
	public static final int DROP_SIZE_SMALL = 0;
	public static final int DYNAMIC_DTOP_MAXNUM = 200;
	public static final int LAYER_EFF = 3;
	public static final int LAYER_FAR = 2;
	public static final int LAYER_MAXNUM = 4;
	public static final int LAYER_MIDDLE = 1;
	public static final int LAYER_NEAR = 0;
	public static final int SCENE_OBSTRUCT_MAXNUM = 4;

	// SCENE OBJECT CONSTANTS
	public static final int SCENE_TYPE_ENEMY = 1;
	public static final int SCENE_TYPE_NONE = 0;
	public static final int SCENE_TYPE_TREASURE = 2;

	public static final int TRIGGER_ANIMAL_LANDING = 0;
	public static final int TRIGGER_HURRYUP = 1;
	public static final int WAIT_ENEMY_MAXNUM = 3;
	public static final int WATER_BOMB_MAXNUM = 10;
	public static final int WATER_DROP_MAXNUM = 300;

	public static int[] ENEMY_MAXCNT = {2};
	public static int[] waitEnemy_shootTargetX = {180, 260, 340};

	public AniContainer	aniMon;
	public AniContainer[]	aniSceneObstruct;
	public AniContainer[]	aniTreasureBox;
	public AniContainer	aniWaitEnemy;
	public int	animalCnt;
	public byte	animalEnter_tick;
	public int	animalMakeCnt;
	private int	curGoldGage;
	public int	dynamicDropCnt;
	public int	enemyType;
	public int	goldGageAni;
	public int	goldGageInc;
	public byte	hurryUp;
	public myImage	imgBomb;
	public myImage	imgExplosion;
	public myImage	imgGoldGage;
	public myImage	imgIconMon;
	public myImage	imgStrengthGage;
	public myImage	imgTreasureStack;
	public myImage	imgWaterBalloon;
	public int	lightBombCnt;
	private int	maxGoldGage;
	public int	sceneHeight;
	public int	sceneObstructCnt;
	public int	sceneType;		// 0 - none
								// 1 - enemy
								// 2 - treasure
	public int	sceneX;
	public int	sceneY;
	public int	waitEnemyCnt;
	public int	waterBombCnt;
	public int	waterDropCount;
	public int	waterDropIncrease;
	public int[]	sceneObstruct_posX = {200, 480, 580, 100};
	public int[]	strikeAnimals = new int[7];
	public TreasureStage	treasureStage = new TreasureStage();
	public SceneEnemy	enemy = new SceneEnemy();
	public stVector2	enterVec = new stVector2();
	public stVector2	calcVec = new stVector2();
	public AnimalHouse	house = new AnimalHouse();
	public SceneCoin	coin = new SceneCoin();
	public TraceBombControl	traceBomb = new TraceBombControl();
	public SceneAnimal[]	animal = null;
	public SceneAnimal[]	spareAnimal = null;
	public SceneAnimal	tempAnimal = new SceneAnimal();
	public EnemyControl	enemyControl = new EnemyControl();
	public WaterDrop[]	waterDrop = new WaterDrop[WATER_DROP_MAXNUM];
	public WaterBomb[]	waterBomb;
	public LightBomb[]	lightBomb;
	public DynamicDrop[]	dynamicDrop;
	public WaitEnemy[]	waitEnemy;
	public SceneObstruct[]	sceneObstruct;

	/**
	 * All effect pools are allocated here once. Per-stage state is reset by Init through the
	 * counters only, not by reallocating.
	 */
	public GameSceneManager_Aqua()
	{
		int i;
		for (i = 0; i < WATER_DROP_MAXNUM; i++){
			waterDrop[i] = new WaterDrop();
		}
		waterBomb = new WaterBomb[WATER_BOMB_MAXNUM];
		for (i = 0; i < WATER_BOMB_MAXNUM; i++){
			waterBomb[i] = new WaterBomb();
		}
		lightBomb = new LightBomb[10];
		for (i = 0; i < 10; i++){
			lightBomb[i] = new LightBomb();
		}
		dynamicDrop = new DynamicDrop[DYNAMIC_DTOP_MAXNUM];
		for (i = 0; i < DYNAMIC_DTOP_MAXNUM; i++){
			dynamicDrop[i] = new DynamicDrop();
		}
		waitEnemy = new WaitEnemy[WAIT_ENEMY_MAXNUM];
		for (i = 0; i < WAIT_ENEMY_MAXNUM; i++){
			waitEnemy[i] = new WaitEnemy();
		}
		sceneObstruct = new SceneObstruct[SCENE_OBSTRUCT_MAXNUM];
		for (i = 0; i < SCENE_OBSTRUCT_MAXNUM; i++){
			sceneObstruct[i] = new SceneObstruct();
		}
	}

	public int GetCurGoldGage()
	{
		// The field holds only the packed form, keyed by Applet.testValue. Read and write it only
		// through these accessors, or the stored value will not unpack.
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curGoldGage);
	}
	public void SetCurGoldGage(int value)
	{
		curGoldGage = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	public void AddCurGoldGage(int value)
	{
		int save_goldGage = GetCurGoldGage();
		int inc_value;
		int max_goldGage;

		inc_value = value + save_goldGage;
		max_goldGage = GetMaxGoldGage();
		// A value of 5 is set only when the gauge crosses a multiple of the maximum. For example,
		// with a maximum of 10, going from 8 to 13 gives 8/10=0 and 13/10=1, so it fires. The
		// maximum must not be zero here.
		if ((save_goldGage / max_goldGage) != (inc_value / max_goldGage)){
			goldGageInc = 5;
		}

		// goldGage는 maxGoldGage를 넘어설 수 있다.
		goldGageAni = 10;
		SetCurGoldGage(inc_value);
	}
	public int GetMaxGoldGage()
	{
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, maxGoldGage);
	}
	public void SetMaxGoldGage(int value)
	{
		maxGoldGage = ClbUtil.PackValueCipher(Applet.testValue, value);
	}

	public void Init(int type, int subType, int level, int enemySpeed, int stage)
	{
		sceneType = type;

		sceneX = Graph.lcd_cw;
		sceneY = Graph.lcd_ch - 270;
		sceneHeight = 450;

		animalEnter_tick = 0;
		animalCnt = 0;
		hurryUp = 0;

		SetMaxGoldGage(10);
		SetCurGoldGage(0);
		goldGageAni = 0;
		goldGageInc = 0;

		animalMakeCnt = 0;
		sceneObstructCnt = 0;
		waterDropCount = 0;
		dynamicDropCnt = 0;
		waitEnemyCnt = 0;
		waterBombCnt = 0;
		lightBombCnt = 0;
		ClbUtil.memset(strikeAnimals, 0, 0, strikeAnimals.length);

		if (type == SCENE_TYPE_ENEMY){
			enemyType = subType;

			// The house sits 270 to the right of the scene centre in enemy and treasure scenes,
			// and at the centre otherwise.
			house.Init(sceneX + 270, sceneY - 20);

			// Any subType above 1 is treated as enemy type 2. LoadResource picks the waiting-enemy
			// animation with the same three-way split.
			if (subType == 0){
				enemy.Init(subType, enemySpeed, level);
			}else if (subType == 1){
				enemy.Init(subType, enemySpeed, level);
			}else{
				enemy.Init(2, enemySpeed, level);
			}
		}else if (type == SCENE_TYPE_TREASURE){
			// treasure house
			house.Init(sceneX + 270, sceneY - 20);

			treasureStage.Init(subType, level);
		}else{
			house.Init(sceneX, sceneY - 20);
		}

		enemyControl.InitStage(stage);

		traceBomb.Init();
	}

	public boolean LoadResource()
	{
		int i;
		// The animal pools are allocated only once. Later loads reuse them and Init only resets
		// animalCnt.
		if (this.animal == null){
			this.animal = new SceneAnimal[ANIMAL_MAXNUM];
			this.spareAnimal = new SceneAnimal[ANIMAL_MAXNUM];
			for (i = 0; i < ANIMAL_MAXNUM; i++){
				this.animal[i] = new SceneAnimal();
				this.spareAnimal[i] = new SceneAnimal();
			}
		}

		if (sceneType == SCENE_TYPE_ENEMY){
			enemy.Load();

			imgStrengthGage = ClbLoader.CreateImage(4232, 15, 0);
			imgBomb = ClbLoader.CreateImage(4229, 0, 0);
			imgExplosion = ClbLoader.CreateImage(4230, 0, 0);
			if (enemyType == 0){
				aniWaitEnemy = ClbLoader.CreateAniContainer(12204);
			}else if (enemyType == 1){
				aniWaitEnemy = ClbLoader.CreateAniContainer(12205);
			}else{
				aniWaitEnemy = ClbLoader.CreateAniContainer(12206);
			}
		}else if (sceneType == SCENE_TYPE_TREASURE){
			imgGoldGage = ClbLoader.CreateImage(4228, 255, 0);
			imgWaterBalloon = ClbLoader.CreateImage(4227, 0, 0);
			imgTreasureStack = ClbLoader.CreateImage(4223);
			aniTreasureBox = new AniContainer[3];
			for (i = 0; i < 3; i++){
				aniTreasureBox[i] = ClbLoader.CreateAniContainer(12600 + i);
			}
		}
		// The obstruction animations are loaded only while the array is null. FreeResource nulls
		// it, so the next load rebuilds it.
		if (aniSceneObstruct == null){
			aniSceneObstruct = new AniContainer[3];
			aniSceneObstruct[0] = ClbLoader.CreateAniContainer(12208);
			aniSceneObstruct[2] = ClbLoader.CreateAniContainer(12209);
			aniSceneObstruct[1] = ClbLoader.CreateAniContainer(12210);
		}

		aniMon = ClbLoader.CreateAniContainer(13000);
		imgIconMon = ClbLoader.CreateImage(4951);

		house.LoadResource();

		return true;
	}
	public boolean FreeResource()
	{
		int i;
		// Which resources get released depends on sceneType, so this must run before Init switches
		// the scene to another type.
		if (sceneType == SCENE_TYPE_ENEMY){
			enemy.Free();
			cons.SAFE_DELETE_IMAGE(imgStrengthGage);
			imgStrengthGage = null;
			cons.SAFE_DELETE_IMAGE(imgBomb);
			imgBomb = null;
			cons.SAFE_DELETE_IMAGE(imgExplosion);
			imgExplosion = null;
			cons.SAFE_DELETE_ANICONTAINER(aniWaitEnemy);
			aniWaitEnemy = null;
		}else if (sceneType == SCENE_TYPE_TREASURE){
			cons.SAFE_DELETE_IMAGE(imgGoldGage);
			imgGoldGage = null;
			cons.SAFE_DELETE_IMAGE(imgWaterBalloon);
			imgWaterBalloon = null;
			cons.SAFE_DELETE_IMAGE(imgTreasureStack);
			imgTreasureStack = null;
			for (i = 0; i < 3; i++){
				cons.SAFE_DELETE_ANICONTAINER(aniTreasureBox[i]);
				aniTreasureBox[i] = null;
			}
			aniTreasureBox = null;
		}
		for (i = 0; i < 3; i++){
			cons.SAFE_DELETE_ANICONTAINER(aniSceneObstruct[i]);
		}
		aniSceneObstruct = null;
		cons.SAFE_DELETE_ANICONTAINER(aniMon);
		aniMon = null;
		cons.SAFE_DELETE_IMAGE(imgIconMon);
		imgIconMon = null;

		house.FreeResource();

		return true;
	}

	/**
	 * Removes in O(1) by overwriting the slot with the last animal, which does not keep the order.
	 * An index at or past animalCnt is ignored.
	 */
	public void DeleteAnimalDirect(int index)
	{
		if (index < animalCnt){
			animal[index].Copy(animal[--animalCnt]);
		}
	}

	public void Update()
	{
		int i;
		int value;

		if (goldGageInc > 0){
			goldGageInc--;
		}
		if (goldGageAni > 0){
			goldGageAni--;
		}

		int	ret = 0;
		// remove finished animals by moving the last one into their slot
		for (i = 0; i < animalCnt; i++){
			value = animal[i].Update();
			if (value > 0){
				// Swap-remove: the last animal moves into this slot. i-- makes the moved animal
				// update this same frame, so the array stays dense but unordered.
				animal[i].Copy(animal[--animalCnt]);
				ret++;
				i--;
			}
		}
		if (ret > 0){
			// Sorting runs only after a removal, because swap-removal is the only step here that
			// breaks the order.
			SortAnimals();
		}

		if (sceneType == SCENE_TYPE_ENEMY){
			enemy.Update();
		}else if (sceneType == SCENE_TYPE_TREASURE){
			treasureStage.Update();
		}
		// The enemy controller and trace bombs advance only while limit 0 is positive.
		if (enemyControl.GetEnemyLimit(0) > 0){
			enemyControl.Update();
			traceBomb.Update();
		}

		coin.Update();

		SceneObstructControl();
		DynamicDropControl();
		WaterDropControl();
		WaterBombControl();
		LightBombControl();
		WaitEnemyControl();
	}
}
