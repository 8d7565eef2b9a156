/*
 * Runs the lower scene of a puzzle screen: animals that fly or walk into a house, and either a
 * boss enemy, three treasure boxes or neither, depending on sceneType, plus pools of water drops,
 * bombs, coins, falling obstructions, roaming enemies and homing trace bombs. Init must run before
 * LoadResource, because LoadResource picks its resources from sceneType and enemyType, and
 * FreeResource releases by the same sceneType. Each frame Update advances gauges, animals, the
 * boss or treasure stage, enemies, trace bombs, coins and every particle pool, then Paint draws
 * them back to front with a vertical offset. Every pool is a preallocated array with a live count,
 * and removal copies the last live entry into the freed slot and revisits that index. Nested
 * classes reach shared state through GameMain.sceneControl_aqua, and many counters are stored
 * packed with ClbUtil.PackValueCipher and unpacked on every read.
 */
package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.AquaData;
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

public class GameSceneManager_Aqua
{
	// =============================================================================
	//
	//
	// Variable
	//
	//
	// =============================================================================

	public static final int ANIMAL_MAXNUM = 100;	// as the anim scene: the end bombs can free more than 50 at once
	public static final int DROP_SIZE_LARGY = 2;
	public static final int DROP_SIZE_MIDDLE = 1;
	public static final int DROP_SIZE_SMALL = 0;
	/**
	 * Capacity of the dynamicDrop pool; DynamicDropCreate tests the literal 200 rather than this
	 * constant, so both must change together.
	 */
	public static final int DYNAMIC_DTOP_MAXNUM = 200;
	public static final int LAYER_EFF = 3;
	public static final int LAYER_FAR = 2;
	public static final int LAYER_MAXNUM = 4;
	public static final int LAYER_MIDDLE = 1;
	/**
	 * Paint compares drop layers as literals: layers 1 and 2 are drawn before the animals and
	 * layers 0 and 3 after them; layers 0 and 1 use image frame 3 and the rest frame 6.
	 */
	public static final int LAYER_NEAR = 0;
	/**
	 * Matches the four entries of sceneObstruct_posX and the literal 4 used by SceneObstructCreate
	 * for its cap and seat table.
	 */
	public static final int SCENE_OBSTRUCT_MAXNUM = 4;

	// SCENE OBJECT CONSTANTS
	public static final int SCENE_TYPE_ENEMY = 1;
	public static final int SCENE_TYPE_NONE = 0;
	public static final int SCENE_TYPE_TREASURE = 2;

	public static final int TRIGGER_ANIMAL_LANDING = 0;
	public static final int TRIGGER_HURRYUP = 1;
	/**
	 * Matches the three entries of waitEnemy_shootTargetX; WaitEnemyCreate keeps a three-slot seat
	 * table of the same size.
	 */
	public static final int WAIT_ENEMY_MAXNUM = 3;
	/**
	 * WaterBombCreate and LightBombCreate cap their pools with the literal 10, and WaterDropCreate
	 * uses the literal 300.
	 */
	public static final int WATER_BOMB_MAXNUM = 10;
	public static final int WATER_DROP_MAXNUM = 300;

	/**
	 * Upper bound on the stage enemy count, indexed by enemy type; EnemyControl.InitStage clamps
	 * its argument to entry 0.
	 */
	public static int[] ENEMY_MAXCNT = {2};
	/**
	 * Screen x that a new waiting enemy aims at, one per seat index; the y target is always
	 * sceneY.
	 */
	public static int[] waitEnemy_shootTargetX = {180, 260, 340};

	public AniContainer	aniMon;
	public AniContainer[]	aniSceneObstruct;
	public AniContainer[]	aniTreasureBox;
	public AniContainer	aniWaitEnemy;
	public int	animalCnt;
	public byte	animalEnter_tick;
	public int	animalMakeCnt;
	/**
	 * Stored packed; read and write it only through GetCurGoldGage and SetCurGoldGage, which also
	 * decide every gauge display.
	 */
	private int	curGoldGage;
	public int	dynamicDropCnt;
	public int	enemyType;
	/**
	 * Frames left of the gauge flash; AddCurGoldGage sets 10, Update counts it down and
	 * DrawGoldGage turns it into brightness.
	 */
	public int	goldGageAni;
	/**
	 * Frames left of the enlarge effect shown when the gauge completes another full turn; set to 5
	 * by AddCurGoldGage.
	 */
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
	/**
	 * X of each obstruction seat; SceneObstructCreate indexes it with the seat it picks.
	 */
	public int[]	sceneObstruct_posX = {200, 480, 580, 100};
	/**
	 * Per-kind count of animals that have entered the house, kinds 0 to 6; its total is the number
	 * drawn on the house sign.
	 */
	public int[]	strikeAnimals = new int[7];
	// treasure
	public TreasureStage	treasureStage = new TreasureStage();
	public SceneEnemy	enemy = new SceneEnemy();
	public stVector2	enterVec = new stVector2();
	public stVector2	calcVec = new stVector2();
	// animal 
	public AnimalHouse	house = new AnimalHouse();
	public SceneCoin	coin = new SceneCoin();
	// trace bomb
	public TraceBombControl	traceBomb = new TraceBombControl();
	/**
	 * Allocated once by LoadResource; animalCnt marks how many leading entries are live, and
	 * spareAnimal is the scratch copy SortAnimals needs.
	 */
	public SceneAnimal[]	animal = null;
	public SceneAnimal[]	spareAnimal = null;
	public SceneAnimal	tempAnimal = new SceneAnimal();
	// enemy
	public EnemyControl	enemyControl = new EnemyControl();
	// waterDrop, waterBomb
	public WaterDrop[]	waterDrop = new WaterDrop[WATER_DROP_MAXNUM];
	public WaterBomb[]	waterBomb;
	public LightBomb[]	lightBomb;
	public DynamicDrop[]	dynamicDrop;
	// wait enemy
	public WaitEnemy[]	waitEnemy;
	// block
	public SceneObstruct[]	sceneObstruct;

	/**
	 * Fills every pool with instances up front; entries are afterwards only reinitialised through
	 * Set and overwritten through Copy.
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
		// The field holds a packed value, so the real gauge is recovered here on every read.
		return ClbUtil.GetUnpackValueCipher(Applet.testValue, curGoldGage);
	}
	public void SetCurGoldGage(int value)
	{
		curGoldGage = ClbUtil.PackValueCipher(Applet.testValue, value);
	}
	/**
	 * Adds to the gauge and decides whether a whole gauge was completed by comparing integer
	 * quotients. With max 10, going from 8 to 11 gives 8/10 = 0 against 11/10 = 1, so goldGageInc
	 * is set to 5; going from 2 to 5 keeps both at 0 and only the 10-frame flash starts. The max
	 * must not be zero, and Init sets it to 10.
	 */
	public void AddCurGoldGage(int value)
	{
		int save_goldGage = GetCurGoldGage();
		int inc_value;
		int max_goldGage;

		inc_value = value + save_goldGage;
		max_goldGage = GetMaxGoldGage();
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

	/**
	 * Resets counters and places the scene: sceneX at the screen centre and sceneY 270 above the
	 * screen middle. Arguments are passed on in other roles: for the enemy scene enemySpeed
	 * becomes the boss's turns between attacks and level its maximum strength; for the treasure
	 * scene subType becomes the treasure level and level becomes the gauge-per-coin value. The
	 * stage argument becomes the roaming enemy limit.
	 */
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

			// In enemy and treasure scenes the house sits 270 pixels right of centre, leaving room
			// for the boss or boxes; otherwise it is centred.
			house.Init(sceneX + 270, sceneY - 20);

			// Boss types 0 and 1 pass through unchanged and any other subType becomes type 2, the
			// submarine.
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

		// A limit of zero here switches off roaming enemies and trace bombs in Update, Paint and
		// TraceBombCreate.
		enemyControl.InitStage(stage);

		traceBomb.Init();
	}

	/**
	 * Loads what the current sceneType needs. The animal arrays and obstruction animations are
	 * created only when still null, so repeated calls keep them; boss art depends on enemyType,
	 * which Init must already have set. Always returns true.
	 */
	public boolean LoadResource()
	{
		int i;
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
		if (aniSceneObstruct == null){
			aniSceneObstruct = new AniContainer[3];
			// Entries are indexed by SceneObstruct type, which Paint uses directly as the array
			// index.
			aniSceneObstruct[0] = ClbLoader.CreateAniContainer(12208);
			aniSceneObstruct[2] = ClbLoader.CreateAniContainer(12209);
			aniSceneObstruct[1] = ClbLoader.CreateAniContainer(12210);
		}

		aniMon = ClbLoader.CreateAniContainer(13000);
		imgIconMon = ClbLoader.CreateImage(4951);

		house.LoadResource();

		return true;
	}
	/**
	 * Releases by the current sceneType, so sceneType must still hold the value LoadResource saw.
	 * The obstruction loop expects LoadResource to have built aniSceneObstruct. The animal arrays
	 * are kept for the next load.
	 */
	public boolean FreeResource()
	{
		int i;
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
	 * Removes one animal by copying the last live animal over it; the array is not re-sorted, so
	 * draw order can be off until the next SortAnimals. An index at or beyond animalCnt is
	 * ignored.
	 */
	public void DeleteAnimalDirect(int index)
	{
		if (index < animalCnt){
			animal[index].Copy(animal[--animalCnt]);
		}
	}

	/**
	 * One frame of the whole scene. Order matters: animals are updated and pruned first, then the
	 * boss or treasure stage, enemies and trace bombs, coins, and last the particle pools, so
	 * effects spawned this frame by earlier steps are moved in the same frame.
	 */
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
				animal[i].Copy(animal[--animalCnt]);
				ret++;
				i--;
			}
		}
		// The swap removal breaks the draw_offset order, so animals are re-sorted once after the
		// loop.
		if (ret > 0){
			SortAnimals();
		}

		if (sceneType == SCENE_TYPE_ENEMY){
			enemy.Update();
		}else if (sceneType == SCENE_TYPE_TREASURE){
			treasureStage.Update();
		}
		// Roaming enemies and trace bombs exist only when the stage limit set by Init is above
		// zero.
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

	/**
	 * Draws the scene shifted down by offset. Layer order is boss, far drops, the scene-type floor
	 * with bombs, waiting enemies, house and treasure boxes, then, inside a clip below y 430,
	 * roaming enemies, trace bombs, animals, near drops, dynamic drops, coins, obstructions and
	 * the near scenery.
	 */
	public void Paint(int offset) {
		if(offset != 0)
		{
			// A nonzero offset also draws the two divider frames, the second 860 pixels above the
			// first.
			Graph.DrawImage(GameMain.imgBoardSceneDiv, sceneX, offset, 0, 0, 0, 1, 0, 0, null);
			Graph.DrawImage(GameMain.imgBoardSceneDiv, sceneX, offset - 860, 0, 1, 0, 1, 0, 0, null);
		}
		
		// Boss scene; the boss's current motion picks the animation track and the strength gauge
		// is hidden in state 3, the dead state.
		if(this.sceneType == 1) {
			if(enemy.enemy != null) {
				enemy.enemy.curWrapIndex = (byte)enemy.motion;
				KeyAniManager.Paint_OP_Container_Ani(
						enemy.enemy,enemy.motionTick,
						this.sceneX + enemy.x + enemy.offset_x + enemy.shake_x,
						this.sceneY + enemy.y + enemy.offset_y + enemy.shake_y + enemy.typeOffsetY + offset,
						0, 100, 100, 0, 0, 0, 0, -16777216L);
				if(enemy.state != 3) {
					DrawEnemyGage(this.sceneX + enemy.x + 180, this.sceneY + enemy.y + offset - 90);
				}
			}
		}
		// water drops drawn behind the animals
		for(int drop = 0; drop < this.waterDropCount; ++drop) {
			if(this.waterDrop[drop].layer == 1 || this.waterDrop[drop].layer == 2) {
				Applet.gPixelOp_2.kind = 0;
				// A drop in its disappearing state fades by (5 - tick) * 50: tick 1 gives 200 and
				// tick 5 gives 0. The kind reset above keeps a previous drop's fade from carrying
				// over.
				if(this.waterDrop[drop].state != 0) {
					PixelOp.set(Applet.gPixelOp_2, 1, (5 - this.waterDrop[drop].tick) * 50, -16777216L);
				}
				Graph.DrawImage(GameMain.imgWaterDrop, cons.UNFIX(this.waterDrop[drop].x), cons.UNFIX(this.waterDrop[drop].y) + offset, (this.waterDrop[drop].layer == 1)?3:6, 0, 0, 1, 1, 0, Applet.gPixelOp_2);
			}
		}	
		switch(this.sceneType) {
		case 2: {
			Graph.DrawImagePart(GameMain.imgSceneBottom, this.sceneX, 430 + offset, 720, 290, 0, 0, 0, 0, 0, 1, 2, 0, null);
			// The alpha follows ABS(30 - tick % 60), a triangle wave from 30 down to 0 and back
			// over 60 frames.
			PixelOp.set(Applet.gPixelOp, 4, cons.ABS(30 - (Applet.tick % 60)), -256L);
			Graph.DrawImage(this.imgTreasureStack, this.sceneX, this.sceneY - 100 + offset, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
			house.Paint(GetCntStrikeAnimalTotal(), offset);	
            DrawGoldGage(this.house.draw_x + 70, this.house.draw_y - 40 + offset);

            // Each box's motion selects its animation track and its motionTick the frame.
            for(int i = 0; i < 3; ++i) {				
                aniTreasureBox[i].curWrapIndex = treasureStage.box[i].motion;
                KeyAniManager.Paint_OP_Container_Ani(aniTreasureBox[i], treasureStage.box[i].motionTick,
                                                treasureStage.GetBoxPosX(i), treasureStage.GetBoxPosY(i) + offset, 0, 100, 100,
                                                0, 0, 0, 0, -16777216L);
                // An open box (state 2) shows its reward in a balloon that bobs by ABS(5 - tick %
                // 10), 0 to 5 pixels.
                if(treasureStage.box[i].GetState() == 2) {
    				int tick = cons.ABS(5 - (treasureStage.box[i].tick % 10));
    				Graph.DrawImage(this.imgWaterBalloon, treasureStage.GetBoxPosX(i) - 30, treasureStage.GetBoxPosY(i) - 85 + tick + offset, 0, 0, 0, 1, 1, 1, null);
    				Applet.DrawCompensationMiddleIcon(treasureStage.GetBoxPosX(i) - 30 - 10, (treasureStage.GetBoxPosY(i) - 85 + tick) - 5 + offset, this.treasureStage.box[i].GetCompensationKind(), 0, this.treasureStage.box[i].GetCompensationCnt(), 0, 5, 0, 1, -3, Applet.imgNumber_chip_middle);
                } else if(treasureStage.box[i].GetState() == 1) {
                	// While opening, the reward icon appears only after 10 frames of the opening
                	// motion.
                	if(treasureStage.box[i].motionTick > 10) {
                		Applet.DrawCompensationMiddleIcon(treasureStage.GetBoxPosX(i), treasureStage.GetBoxPosY(i) - 55 + offset, this.treasureStage.box[i].GetCompensationKind(), 0, this.treasureStage.box[i].GetCompensationCnt(), 0, 5, 0, 1, -3, Applet.imgNumber_chip_middle);
                	}
                }
            }
		}	break;
		case 1: {
            Graph.DrawImagePart(GameMain.imgSceneBottom, this.sceneX, 430 + offset, 720, 252, 0, 0, 0, 0, 0, 1, 2, 0, null);
            for(int bomb = 0; bomb < waterBombCnt; ++bomb) {
            	// An exploding bomb shows explosion frame tick / 3 for ticks below 18, frames 0 to
            	// 5; a falling bomb shows the bomb image.
            	if(this.waterBomb[bomb].state == 1) {
            		if(this.waterBomb[bomb].tick < 18) {
                		Graph.DrawImage(imgExplosion, this.waterBomb[bomb].x, this.waterBomb[bomb].y + 25 + offset, (this.waterBomb[bomb].tick / 3), 0, 0, 1, 2, 0, null);            			
            		}
            	} else {
            		Graph.DrawImage(imgBomb, this.waterBomb[bomb].x, this.waterBomb[bomb].y + offset, 0, 0, 0, 1, 1, 0, null);            		
            	}
            }
            // A light bomb in state 1 plays the lightning from its own tick, adds the explosion
            // from tick 6 on and keeps the gathering glow until tick 8; before that only the glow
            // plays.
            for(int bomb = 0; bomb < lightBombCnt; ++bomb) {
            	if(this.lightBomb[bomb].state == 1) {            		
            		KeyAniManager.Paint_OP_Container_Ani(GameMain.aniLightning, this.lightBomb[bomb].tick, this.lightBomb[bomb].x, this.lightBomb[bomb].y + offset, 0, 100, 100, 0, 0, 0, 0, -16777216L);
            		if(this.lightBomb[bomb].tick > 5) {
                    	KeyAniManager.Paint_OP_Container_Ani(GameMain.aniLightExplosion, this.lightBomb[bomb].tick - 5, this.lightBomb[bomb].x, this.lightBomb[bomb].y + offset, 0, 100, 100, 0, 0, 0, 0, -16777216L);            			
            		}
            		if(this.lightBomb[bomb].tick < 8) {
                    	KeyAniManager.Paint_OP_Container_Ani(GameMain.aniLightGather, Applet.tick, this.lightBomb[bomb].x, this.lightBomb[bomb].y + offset - 180, 0, 100, 100, 0, 0, 0, 0, -16777216L);            			
            		}
            		
            	} else {
                	KeyAniManager.Paint_OP_Container_Ani(GameMain.aniLightGather, this.lightBomb[bomb].tick, this.lightBomb[bomb].x, this.lightBomb[bomb].y + offset - 180, 0, 100, 100, 0, 0, 0, 0, -16777216L);            		
            	}
            }
            // Waiting-enemy positions are fixed-point and unfixed here; size is the percentage
            // scale that grows from 60 to 100 while entering.
            for(int enemy = 0; enemy < waitEnemyCnt; ++enemy) {                        
                aniWaitEnemy.curWrapIndex = (byte)this.waitEnemy[enemy].motion;
                KeyAniManager.Paint_OP_Container_Ani(aniWaitEnemy, this.waitEnemy[enemy].motionTick, cons.UNFIX(this.waitEnemy[enemy].x) + this.waitEnemy[enemy].offset_x + this.waitEnemy[enemy].shake_x, cons.UNFIX(this.waitEnemy[enemy].y) + this.waitEnemy[enemy].offset_y + this.waitEnemy[enemy].shake_y + offset, 0, this.waitEnemy[enemy].size, this.waitEnemy[enemy].size, 0, 0, 0, 0, -16777216L);                        
            }
            house.Paint(GetCntStrikeAnimalTotal(), offset);
		}	break;
		case 0: {
            Graph.DrawImagePart(GameMain.imgSceneBottom, this.sceneX, 430 + offset, 720, 252, 0, 0, 0, 0, 0, 1, 2, 0, null);
            house.Paint(GetCntStrikeAnimalTotal(), offset);
		}	break;
		}
		
		// Everything after this point is clipped to the 440-pixel band starting at y 430 + offset
		// until ResetClip.
		Graph.SetClip(0, 430 + offset, Graph.lcd_w, 440, 0, 2);
		
		if(enemyControl.GetEnemyLimit(0) > 0) {
			enemyControl.Paint(house.draw_x, house.draw_y + offset);
			traceBomb.Paint(house.draw_x, house.draw_y + offset);
		}
		
        // Only animals with a kind from 0 to 6 and a motion from 0 to 3 are drawn. Animal
        // positions are relative to the house, and a negative x mirrors the sprite.
        for(int i = 0; i < animalCnt; ++i) {
            if(((this.animal[i].kind >= 0) && (this.animal[i].kind < 7))
            		&& ((this.animal[i].motion >= 0) && (this.animal[i].motion < 4))) {
            	Applet.gPixelOp.kind = 0;
                // A normal animal that has reached the house fades by 50 per tick and shrinks by
                // 10 percent per tick: at tick 3 the ratio is 70. The last argument grows with
                // tick and the horizontal move vector.
                if(this.animal[i].state == SceneAnimal.STATE_END) {                	                	                	
                	if(this.animal[i].GetType() != SceneAnimal.TYPE_BIG) {
	    				PixelOp.set(Applet.gPixelOp, 1, Graph.ALPHA_MAX - this.animal[i].tick * 50, -16777216L);
	    				int ratio = 100 - this.animal[i].tick * 10;
	                    Applet.animalControl_aqua.Draw(
	                    this.animal[i].kind, 
	                    this.house.draw_x + this.animal[i].pos.x + this.animal[i].offset.x, 
	                    this.house.draw_y + this.animal[i].pos.y + this.animal[i].offset.y + offset + this.animal[i].draw_offset, 
	                    this.animal[i].motionTick, 
	                    (this.animal[i].pos.x >= 0)?0:1, 
	                    this.animal[i].motion, 
	                    this.animal[i].state,
	                    ratio,
	                    this.animal[i].tick * (this.animal[i].moveVector.x / 40000),
	                    Applet.gPixelOp);                		
                	} else {
	    				// A big animal that has reached the house is drawn at 200 percent with a
	    				// red tint that rises 20 per tick and stops at 200 from tick 10.
	    				PixelOp.set(Applet.gPixelOp, 4, ((this.animal[i].tick < 10)?this.animal[i].tick:10) * 20, -65536L);
	                    Applet.animalControl_aqua.Draw(
	                    		this.animal[i].kind, 
	                    		this.house.draw_x + this.animal[i].pos.x + this.animal[i].offset.x, 
	                    		this.house.draw_y + this.animal[i].pos.y + this.animal[i].offset.y + offset + this.animal[i].draw_offset, 
	                    		this.animal[i].motionTick, 
	                    		(this.animal[i].pos.x >= 0)?0:1, 
	                    		this.animal[i].motion, 
	                    		this.animal[i].state,
	                    		200,
	                    		0,
	                    		Applet.gPixelOp);                			
                	}
                } else {
                	int draw_x = this.house.draw_x + this.animal[i].pos.x + this.animal[i].offset.x;
					int draw_y = this.house.draw_y + this.animal[i].pos.y + this.animal[i].offset.y + offset + this.animal[i].draw_offset;
					int ratio = 100;
                	// A living big animal pulses red with 50 + ABS(20 - tick % 40) * 8, from 50 to
                	// 210 over 40 frames, and is drawn at 150 percent.
                	if(this.animal[i].GetType() == SceneAnimal.TYPE_BIG) {
                		PixelOp.set(Applet.gPixelOp, 4, 50 + cons.ABS(20 - (this.animal[i].tick % 40)) * 8, -65536L);
	                    ratio = 150;
                	}
                    Applet.animalControl_aqua.Draw(
                    		this.animal[i].kind, 
                    		draw_x, 
                    		draw_y, 
                    		this.animal[i].motionTick, 
                    		(this.animal[i].pos.x >= 0)?0:1, 
                    		this.animal[i].motion, 
                    		this.animal[i].state,
                    		ratio,
                    		this.animal[i].tick * (this.animal[i].moveVector.x / 40000),
                    		Applet.gPixelOp);              	
                }
            }
        }
		
		// water drops drawn in front of the animals
		for(int drop = 0; drop < this.waterDropCount; ++drop) {
			// The front pass takes layers 0 and 3 with the same fade rule as the back pass.
			if(this.waterDrop[drop].layer == 0 || this.waterDrop[drop].layer == 3) {
				Applet.gPixelOp_2.kind = 0;
				if(this.waterDrop[drop].state != 0) {
					PixelOp.set(Applet.gPixelOp_2, 1, (5 - this.waterDrop[drop].tick) * 50, -16777216L);
				}
				Graph.DrawImage(GameMain.imgWaterDrop, cons.UNFIX(this.waterDrop[drop].x), cons.UNFIX(this.waterDrop[drop].y) + offset, (this.waterDrop[drop].layer == 0)?3:6, 0, 0, 1, 1, 0, Applet.gPixelOp_2);
			}
		}
		
		// Dynamic drops are drawn with frame 3 for layer 0 and frame 6 for any other layer.
		for(int i = 0; i < dynamicDropCnt; ++i) {
			if(this.dynamicDrop[i].state != 0) {
				PixelOp.set(Applet.gPixelOp_2, 1, (5 - this.dynamicDrop[i].tick) * 50, -16777216L);
			}
			Graph.DrawImage(GameMain.imgWaterDrop, cons.UNFIX(this.dynamicDrop[i].x), cons.UNFIX(this.dynamicDrop[i].y) + offset, (this.dynamicDrop[i].layer == 0)?3:6, 0, 0, 1, 1, 0, null);
		}
		
		// Coins and obstructions are drawn above the animals; coin positions are relative to the
		// house.
		coin.Paint(house.draw_x, house.draw_y + offset);
		
		for(int i = 0; i < sceneObstructCnt; ++i) {
			if((this.sceneObstruct[i].type >= 0 && this.sceneObstruct[i].type < 3)) {
                aniSceneObstruct[this.sceneObstruct[i].type].curWrapIndex = (byte)this.sceneObstruct[i].motion;
                KeyAniManager.Paint_OP_Container_Ani(aniSceneObstruct[this.sceneObstruct[i].type], this.sceneObstruct[i].motionTick, 
                		this.sceneObstruct[i].x + this.sceneObstruct[i].offset_x + this.sceneObstruct[i].shake_x, this.sceneObstruct[i].y + this.sceneObstruct[i].offset_y + this.sceneObstruct[i].shake_y + offset, 0, this.sceneObstruct[i].size, this.sceneObstruct[i].size, 0, 0, 0, 0, -16777216L);
			}
		}
		
		// The near scenery sits 10 pixels lower in the treasure scene.
		if(this.sceneType != 2) {
            Graph.DrawImage(GameMain.imgSceneNear, this.sceneX, 427 + offset, 0, 0, 0, 1, 2, 0, null);			
		} else {
            Graph.DrawImage(GameMain.imgSceneNear, this.sceneX, 437 + offset, 0, 0, 0, 1, 2, 0, null);			
		}
	
		Graph.ResetClip();
	}
	
	/**
	 * Draws the boss gauge filling from the bottom with the strength still left. curStrength
	 * counts damage up to maxStrength, so with an image height of 100, max 20 and current 5 the
	 * visible part is 100 * 15 / 20 = 75. The fill height is capped at the image height, and
	 * maxStrength must not be zero.
	 */
	public void DrawEnemyGage(int x, int y) {    	
		Graph.DrawImage(this.imgStrengthGage, x, y + 5, 0, 1, 0, 1, 2, 0, null);
		int width = myImage.getWidth_Image(this.imgStrengthGage, 0);
		int height = myImage.getHeight_Image(this.imgStrengthGage, 0);
		int gageHeight = (height * (enemy.GetMaxStrength() - enemy.GetCurStrength())) / enemy.GetMaxStrength();
		gageHeight = (gageHeight > height)?height:gageHeight;
        Applet.gPixelOp.kind = 0;
		if(enemy.aniGage > 0) {
            PixelOp.set(Applet.gPixelOp, 4, enemy.aniGage * 20, -1L);
		}		
		Graph.DrawImagePart(this.imgStrengthGage, x, y, width, gageHeight, 0, height-gageHeight, 0, 0, 0, 1, 2, 0, Applet.gPixelOp);
	    Graph.DrawImage(this.imgStrengthGage, x, y - 155, 0, 2, 0, 1, 1, 0, null);		
	}

    /**
     * Draws the gold gauge from the remainder: with max 10 and current 23 the fill is 3/10 of the
     * image height, and 23 / 10 = 2 full gauges are shown as 2 * gagePerCoin coins. While
     * goldGageInc counts down, the cap is redrawn enlarged, 150 percent at 5.
     */
    public void DrawGoldGage(int x, int y) {
    	int withDisp = x;
    	int heightDisp = y;
        Graph.DrawImage(this.imgGoldGage, withDisp, heightDisp + 7, 0, 1, 0, 1, 2, 0, null);
        int width = myImage.getWidth_Image(this.imgGoldGage, 0);
        int height = myImage.getHeight_Image(this.imgGoldGage, 0);
        int gageHeight = (height * (this.GetCurGoldGage() % this.GetMaxGoldGage()))
                / this.GetMaxGoldGage();
        Applet.gPixelOp.kind = 0;
        if (this.goldGageAni > 0) {
            PixelOp.set(Applet.gPixelOp, 4, (this.goldGageAni) * 20, -1L);
        }
        Graph.DrawImagePart(this.imgGoldGage, withDisp, heightDisp, width,
                gageHeight, 0, height - gageHeight, 0, 0, 0, 1, 2, 0, Applet.gPixelOp);
        Graph.DrawImage(this.imgGoldGage, withDisp, heightDisp - 155, 0, 2,
                0, 1, 1, 0, null);
        if(this.goldGageInc > 0) {
            PixelOp.set(Applet.gPixelOp_2, 4, (this.goldGageInc) * 50, -1L);
            Graph.DrawImageScale(this.imgGoldGage, withDisp, heightDisp - 155, 0, 2, 0
            		, 100 + goldGageInc * 10, 100+ goldGageInc * 10, 1, 1, 0
                        , 0, Applet.gPixelOp_2);        	
        }
        // number of full gages, shown as coins
        int gold = this.GetCurGoldGage() / this.GetMaxGoldGage();
        if(gold > 0) {
            // The number shifts left by twice goldGageInc so it clears the enlarged cap.
            Graph.DrawImage(Applet.imgNumber_Aura, withDisp - 30 - (this.goldGageInc << 1), heightDisp - 155, 11, 0, 0, 0, 1, 0, null);
            Graph.DrawNum(Applet.imgNumber_Aura, withDisp - 22 - (this.goldGageInc << 1), heightDisp - 155, 0, gold * this.treasureStage.gagePerCoin, 2, 1, -5, false);
        }
    }
    
    /**
     * starNo is one-based and becomes box index starNo - 1; only the treasure scene sends the
     * effect from that star to just above its box.
     */
    public void StarIncrease(int starNo) {
    	if(this.sceneType == 2) {
    		GameMain.moveApplyEffect.AddMoveApplyEffect(GameMain.gameMission_aqua.GetStarPosX(starNo - 1), GameMain.gameMission_aqua.GetStarPosY(), treasureStage.GetBoxPosX(starNo - 1), treasureStage.GetBoxPosY(starNo - 1) - 50, 10, starNo-1, 0, 0, 0, 0);
    	}    	
    }
    
    /**
     * Only the enemy scene reacts; the block count becomes the bomb's damage value.
     */
    public void BlocksBomb(int blocks) {
    	if(this.sceneType == 1) {
    		this.WaterBombCreate(blocks);
    	}
    }

    public void BlocksLightBomb(int blocks) {
    	if(this.sceneType == 1) {
    		this.LightBombCreate(blocks);
    	}
    }
    
    public void IncreaseTurn() {
    	if(this.sceneType == 1) {
    		this.enemy.IncreaseTurn();
    	}
    }

    /**
     * With a 50 percent chance, sends the most recently created waiting enemy, if it is waiting
     * (state 1), into its disappearing state. Returns true only when that happened.
     */
    public boolean CheckEnemyIn() {
    	if(this.sceneType == 1) {
    		if(this.waitEnemyCnt > 0) {
        		if(ClbUtil.Rand(100) < 50) {
        			if(this.waitEnemy[this.waitEnemyCnt-1].state == 1) {
            			this.waitEnemy[this.waitEnemyCnt-1].ChangeState(2);
            			return true;
        			}
        		}
    		}
    	}
    	return false;
    }
    
    /**
     * Each animal is made as a normal animal (type 0) and sorted on every call.
     */
    public void MakeAnimals(int kind, int num) {
    	for(int i = 0; i < num; ++i) {
    		this.MakeAnimal(kind, 0);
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
		// Spawns one animal outside the view, relative to the house. In the land scene (type 0)
		// flyers come from the left (35 percent), right (35 percent) or top (30 percent) with a
		// normalised direction and a force of 30 to 60, while walkers (kinds 1, 4, 5) come from a
		// side with a small raw velocity. In other scenes x = -house.draw_x - 40..100 places the
		// animal left of the screen edge. The slot at animalCnt is written directly, so animalCnt
		// must be below ANIMAL_MAXNUM.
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
					animal[animalCnt].Set(kind, x, y, 0, animalMakeCnt, type);
					animal[animalCnt].moveVector.x = cons.FIX(-ClbUtil.Rand_2(100, 200) - x);
					// y cancels out, so the vertical part is Rand(50) - 25 and the animal drifts
					// roughly level before the direction is normalised.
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
					// A top spawn keeps its side: a positive x aims at a positive target 100 to
					// 250 away from the centre and a negative x at a negative one, while y aims 50
					// to 200 above the house.
					animal[animalCnt].moveVector.x = cons.FIX((x > 0 ? ClbUtil.Rand_2(100, 250) : -ClbUtil.Rand_2(100, 250)) - x);
					animal[animalCnt].moveVector.y = cons.FIX(-ClbUtil.Rand_2(50, 200) - y);	
				}	
				
				ClbMath.NormalVector2D_fast(animal[animalCnt].moveVector);
				animal[animalCnt].moveForce = ClbUtil.Rand_2(30, 60);
			}
			else 
			{
				if(rand_value < 50) { // left					
					int x;											
					x = -Graph.lcd_cw - ClbUtil.Rand_2(50, 100);
					int y = -ClbUtil.Rand(50) - 50;
					// A walker's draw_offset is Rand(20), which both shifts it down and places it
					// in the sort order.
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
		
		// uid is the running spawn count, so uids are unique within one Init period;
		// GetAnimalIndexByUid relies on this.
		animalCnt++;
		animalMakeCnt++;
		
		SortAnimals();
	}
	
	/**
	 * Spawns at a given house-relative point. Flyers get the normalised force direction and a
	 * small force of 5 to 10, so they move only briefly; walkers take forceX and forceY directly
	 * as their fixed-point velocity.
	 */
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
			animal[animalCnt].Set(kind, x, y, ClbUtil.Rand(20), animalMakeCnt, forceX, forceY);
		}
		
		animalCnt++;
		animalMakeCnt++;
		
		SortAnimals();
	}
	
	/**
	 * Spawns cnt animals in a burst at one point. Flyer directions have x from -30 to 29 and y
	 * from -20 to -11 before normalising, so they fan upward; walkers get a small jump with
	 * horizontal speed of up to 15 either way. This method does not call SortAnimals, and it ends
	 * by shaking the obstructions.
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
		// Motion 1 is the damage motion; SceneObstruct.ChangeMotion ignores it for obstructions
		// still entering or disappearing.
		for(int i = 0;i < sceneObstructCnt;i++)
		{
			sceneObstruct[i].ChangeMotion(1);	// 흔들리는 태세로
		}
	}

	/**
	 * Reorders the live animals by draw_offset so Paint draws them in that order, later entries on
	 * top. All live animals are first copied into spareAnimal, because animal[] is overwritten in
	 * place in the final loop. Three arrays are allocated per call; fewer than two animals return
	 * at once.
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
			animal[i].Copy(spareAnimal[valueIndex[i]]);
		}
		
	}
	
	/**
	 * Counts addCnt animals of one kind as arrived and restarts the house animation. In the
	 * treasure scene the gauge gains one per animal while the mission step is below 3 and two
	 * after that, and the box matching the current step, if still closed, plays its action motion.
	 * Kinds of 7 or more are ignored.
	 */
	public void AddAnimals(int type, int addCnt)
	{
		if(type >= 7) return;
		
		strikeAnimals[type] += addCnt;
		house.ChangeAniIndex(1);
		
		// 보물 게이지 채운다
		if(sceneType == 2)
		{
			if(GameMain.gameMission_aqua.GetMissionStep() < 3)
			{
				AddCurGoldGage(addCnt);
			}
			else
			{
				AddCurGoldGage(addCnt * 2);
			}
			
			int missionStage = GameMain.gameMission_aqua.GetMissionStep();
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
		// Sums the seven per-kind counters; the total is drawn on the house sign.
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
		// Counts live animals whose state equals the argument.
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
		// Same as the one-argument form, but also requires tick below target.
		int cnt = 0;
		
		for(int i = 0;i < animalCnt;i++)
		{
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
		// Picks by horizontal distance only; animals 1000 or more pixels away are never chosen,
		// ties keep the earlier index, and -1 means none.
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
	
	/**
	 * Skips states of 7 and up (hijacking, bounce back, start, end) and big animals, so only
	 * settled or walking normal animals qualify.
	 */
	public int AnimalIndexNearestNormalState(int dir)
	{
		int dist = 1000;
		int ret = -1;
		
		for(int i = 0;i < animalCnt;i++)
		{
			if(animal[i].state >= 7)
			{
				continue;
			}
			
			if(animal[i].GetType() == SceneAnimal.TYPE_BIG)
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
		// Returns the nearest animal only if it lies within range pixels horizontally, otherwise
		// -1.
		int ret = AnimalIndexNearest(dir);
		if(ret < 0)	return ret;
		
		int dist = cons.ABS(dir - animal[ret].pos.x);
		if(dist > range) return -1;
		
		return ret;
	}
	
	public int AnimalIndexNearestInRangeNormalState(int dir, int range)
	{
		// Like AnimalIndexNearestInRange but over the filtered candidates of
		// AnimalIndexNearestNormalState.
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
		
		// The state test below excludes STATE_HIJACKING (7), so an animal already being carried is
		// never chosen.
		for(int i = 0;i < animalCnt;i++)
		{
			if(animal[i].state >= 7)
			{
				continue;
			}
			
			if(animal[i].GetType() == SceneAnimal.TYPE_BIG)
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
		// Enemies use this to hijack only an animal at most range pixels away horizontally.
		int ret = AnimalIndexNearestNormalStateNotHijacked(dir);
		if(ret < 0)	return ret;
		
		int dist = cons.ABS(dir - animal[ret].pos.x);
		if(dist > range) return -1;
		
		return ret;
	}
	
	// uid로 냥이를 찾아 idx를 넘겨준다
	public int GetAnimalIndexByUid(int uid)
	{
		// Linear search by uid; -1 when the animal has been removed, which callers use to detect a
		// lost target.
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
		// Reacts to an event at x. Type 0 angers sleeping or happy animals within 200 pixels
		// horizontally. Type 1 is hurry-up: it sets hurryUp, sends big animals into the house,
		// speeds up walkers already moving or starting by half (200000 becomes 300000), forces
		// every other animal to move, and pushes enemies and trace bombs into their end states.
		switch(type)
		{
		case 0:			
			for(int i = 0;i < animalCnt;i++)
			{
				if(cons.ABS(x - animal[i].pos.x) < 200)
				{
					if(animal[i].state == SceneAnimal.STATE_SLEEP || animal[i].state == SceneAnimal.STATE_HAPPY)
					{
						animal[i].ChangeState(SceneAnimal.STATE_ANGRY);					
					}
				}
			}
			break;
			
		case 1:
			hurryUp = 1;
			
			for(int i = 0;i < animalCnt;i++)
			{
				if(animal[i].GetType() == SceneAnimal.TYPE_BIG)
				{
					if(animal[i].state != SceneAnimal.STATE_END)
					{
						animal[i].ChangeState(SceneAnimal.STATE_END);
					}
				}
				else
				{
					if(animal[i].state == SceneAnimal.STATE_MOVE || animal[i].state == SceneAnimal.STATE_START)
					{
						if(CheckLandMoveAnimal(animal[i].kind) == true)		// 땅에서만 돌아다니는 녀석이면
							animal[i].moveVector.x = animal[i].moveVector.x * 3 / 2;				// 빠르게 한다
					}
					else
					{
						animal[i].ChangeState(SceneAnimal.STATE_MOVE);					
					}
					
				}
				
			}
			
			if(enemyControl.GetEnemyLimit(0) > 0)
			{
				// 적 상태 전환
				for(int i = 0;i < enemyControl.GetEnemyCnt();i++)
				{
					// States below 4 become 4, the enemy's damage state, which starts its death
					// sequence.
					if(enemyControl.enemy[i].state < 4)
						enemyControl.enemy[i].ChangeState(4);
				}
			}
			
			if(enemyControl.GetEnemyLimit(0) > 0 && traceBomb != null)
			{
				// 추적 폭탄 상태 전환
				for(int i = 0;i < traceBomb.GetBombCnt();i++)
				{
					// Every trace bomb that is not already exploding goes to state 2 and explodes.
					if(traceBomb.bombs[i].state != 2)
						traceBomb.bombs[i].ChangeState(2);
				}
			}
			break;
		}
		
	}
	
	public void TraceBombCreate(int x, int y)
	{
		// Trace bombs exist only when the stage allows roaming enemies.
		if(enemyControl.GetEnemyLimit(0) == 0) return;
		if(traceBomb == null) return;
		
		// These two ints reach TraceBombControl.AddBomb(num, kind), so x is the number of bombs
		// and y selects the kind: 0 gives kind 1, anything else kind 2.
		traceBomb.AddBomb(x, y);
	}
	
	/* ************************************************************************************
	 * WaterDrop
	 * 
	 ***********************************************************************************  */
	public void WaterDropCreate(int x, int y, int type, int forceY)
	{
		// x and y must already be fixed-point. When 300 drops are live the request is silently
		// dropped.
		if(waterDropCount >= 300) return;
		
		waterDrop[waterDropCount].Set(x, y, type, forceY);
		waterDropCount++;
	}
	
	public void WaterDropGroupCreate(int x, int y, int type, int cnt)
	{
		// Takes x and y in pixels and converts them. cnt is capped at 100, and the spread forceX
		// is two thirds of the count plus one: cnt 12 gives forceX 9 and offsets of Rand(9) - 4.
		int groupCnt = 100;
		if(cnt <= 100) groupCnt = cnt;
		
		int forceX = 0;
		
		forceX = ((groupCnt * 2) / 3 + 1);
		
		int makeX;
		
		for(int i = 0;i < groupCnt;i++)
		{
			if(waterDropCount >= 300) return;
			
			makeX = ClbUtil.Rand(forceX) - (forceX >> 1);
			// A drop's horizontal velocity points the same way as its offset, so the group bursts
			// outward; everything moves upward, with a resting speed of -3 to -5 and a start
			// velocity of -3 to -12, both fixed-point.
			waterDrop[waterDropCount].Set(cons.FIX(x + makeX), cons.FIX(y + ClbUtil.Rand(10) - 5), type, -cons.FIX(ClbUtil.Rand(3) + 3),
					(makeX > 0 ? cons.FIX((ClbUtil.Rand(forceX))) : -cons.FIX((ClbUtil.Rand(forceX)))), -cons.FIX(ClbUtil.Rand(10) + 3));
			
			waterDropCount++;
		}
	}
	
	// 언제 나오게 할건지(랜덤) -
	public void WaterDropGenerate()
	{
		// No ambient drops appear during GameMain's start state.
		if(GameMain.gameState == GameMain.GAME_STATE_START) return;
		
		// The counter runs 1 to 7 and fires on 7, so one roll happens every 7 frames: 40 percent
		// makes a layer-2 drop, 30 percent a layer-1 drop, 20 percent a layer-0 drop from lower
		// down, and 10 percent makes nothing.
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
		// Ambient spawning runs first, so a new drop moves in the same frame.
		WaterDropGenerate();
		
		int ret;
		
		for(int i = 0;i < waterDropCount;i++)
		{
			ret = waterDrop[i].Update();
			
			// 삭제
			if(ret > 0)
			{
				// Removal moves the last drop into slot i, and the i-- makes the loop update that
				// drop too.
				WaterDropDelete(i);
				
				i--;
			}
		}
	}
	
	public void WaterDropDelete(int idx)
	{
		// Swap removal: callers must revisit idx because it now holds the former last drop.
		waterDropCount--;
		waterDrop[idx].Copy(waterDrop[waterDropCount]);
	}
	
	/* ************************************************************************************
	 * WaterBomb
	 * 
	 ***********************************************************************************  */
	
	public void WaterBombCreate(int harm)
	{
		// Ten live bombs is the cap; harm becomes the bomb's damage value.
		if(waterBombCnt >= 10) return;
		
		// 위에서 발사
		int sx, ex, sy;
		
		// Starts at a random x, 30 pixels above the top, aimed at an x near the centre; the
		// vertical part sceneY + 30 is the drop from y -30 to the water line. The speed is 6 or 7
		// along the normalised vector.
		sx = ClbUtil.Rand_2(50, Graph.lcd_w - 50);
		ex = ClbUtil.Rand_2(Graph.lcd_cw - 100, Graph.lcd_cw + 50);
		
		sy = sceneY;
		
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
			
			// Result 1 is the explosion: the boss enters its damage state, every waiting enemy
			// flinches, drops splash and the bomb's value is added to the boss's damage total.
			if(ret == 1)
			{
				// 폭탄 터짐
				enemy.ChangeState(2);	
				int cnt = waitEnemyCnt;
				
				for(int j = 0;j < cnt;j++)
				{
					waitEnemy[j].ChangeMotion(1);
				}
				
				DynamicDropCreate(waterBomb[i].x, waterBomb[i].y + 25, 0);
				
				int value = waterBomb[i].value;
				enemy.AddCurStrength(value);
				
				Sound.SetEf(12);
			}
			// 삭제
			else if(ret == 2)
			{
				// Result 2 comes 18 frames after the explosion; stepping i back revisits the bomb
				// moved into this slot.
				WaterBombDelete(i);
				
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
		if(lightBombCnt >= 10) return;
		
		// Light bombs always strike at y 320, within 150 pixels of the centre.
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
			
			// Same hit effects as a water bomb, with the splash at the bomb's own point.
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
				
				i--;
			}
		}
	}
	
	public void LightBombDelete(int idx)
	{
		// Swap removal; the caller steps its index back.
		lightBombCnt--;
		lightBomb[idx].Copy(lightBomb[lightBombCnt]);
	}

	/**
	 * One animal of the scene, positioned relative to the house. Flyers move by pos += moveVector
	 * * moveForce with a decaying force, while walkers (kinds 1, 4, 5) use moveVector as a
	 * fixed-point velocity with gravity until they reach ground level y 0. Update runs the state
	 * logic and Move each frame and returns 1 once the animal is finished.
	 */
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
		
		/**
		 * Only read for type 1: IDLE ends the animal once stackTick, summed from
		 * ClbThreadSystem.GetGapTime, passes this value.
		 */
		public long storeTime;										// 창고하는 시간
		
		/**
		 * Pushes the drawing down and is the sort key in SortAnimals.
		 */
		public int draw_offset;
		public int stackTick;										// 경과 시간 누적
		
		/**
		 * Shorthand for a normal animal (type 0).
		 */
		public void Set(int _kind, int _x, int _y, int _draw_offset, int _uid)
		{
			Set(_kind, _x, _y, _draw_offset, _uid, 0);
		}
		/**
		 * Reinitialises this pooled object and enters START. The default straight-down vector and
		 * force of 30 to 50 are usually overwritten by the MakeAnimal caller. Type 1 gets a
		 * storage time of 2000 to 10000, and stackTick restarts at zero.
		 */
		public void Set(int _kind, int _x, int _y, int _draw_offset, int _uid, int _type)
		{
			kind = _kind;
			pos.x = _x;
			pos.y = _y;
			draw_offset = _draw_offset;
			uid = _uid;
			
			beforePos.copy(pos);
			offset.init();
			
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
		/**
		 * As the six-argument Set, but the velocity is given directly, type 1 gets a storage time
		 * of 1000 to 2000, and stackTick is left as it was.
		 */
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
			// Every transition restarts tick and stateStep, so the tick tests in Update count from
			// the moment of entry.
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
					// A flyer starts flying to the point (0, -50) beside the house, with force
					// equal to distance / 15 held between 8 and 15: 90 pixels away gives 6, raised
					// to 8, and 300 pixels gives 20, lowered to 15.
					if(!CheckLandMoveAnimal())
					{
						ChangeMotion(3);
						
						calcVec.x = -cons.FIX(pos.x);
						calcVec.y = cons.FIX(-50 - pos.y);
						
						ClbMath.NormalVector2D_fast(calcVec);
						moveVector.copy(calcVec);
						
						moveForce = ClbUtil.Distance2D(0, 0, pos.x, pos.y) / 15;
						if(moveForce < 8)
							moveForce = 8;
						else if(moveForce > 15)
							moveForce = 15;
					}
					else
					{
						ChangeMotion(3);
						moveVector.y = 0;
						// A walker heads horizontally toward x 0, the house; kind 5 is fastest and
						// kind 4 next.
						if(kind == 5)
							moveVector.x = pos.x > 0 ? -ClbUtil.Rand_2(250000, 350000) : ClbUtil.Rand_2(250000, 350000);
						else if(kind == 4)
							moveVector.x = pos.x > 0 ? -ClbUtil.Rand_2(200000, 250000) : ClbUtil.Rand_2(200000, 250000);
						else
							moveVector.x = pos.x > 0 ? -ClbUtil.Rand_2(150000, 200000) : ClbUtil.Rand_2(150000, 200000);

						// During hurry-up the walking speed is raised by half.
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
					// Big animals are knocked back harder; the push points away from the house
					// because it is flipped on the left side.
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
					// A normal animal gets a splash of 3 to 6 drops at screen coordinates; a
					// walker also gets half the distance to the house entrance as one jump.
					if(GetType() != 1)
					{
						ChangeMotion(3);

						// 땅 위에 있으면 작은 집으로 바로 들어가는 이펙트 
						if(CheckLandMoveAnimal())
						{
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
		
		/**
		 * Flyers have landed once their force is spent; walkers once they reach ground level y 0
		 * or below.
		 */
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
		
		/**
		 * Same kinds as the outer CheckLandMoveAnimal; the two must stay in step.
		 */
		public boolean CheckLandMoveAnimal()
		{
			return (kind == 1 || kind == 4 || kind == 5);
		}
		
		/**
		 * Advances one frame; a zero vector means no movement. The final test sends any animal in
		 * a state below 7 that touches the house rectangle (0, -50, 60, 140 in house coordinates)
		 * to END.
		 */
		public void Move()
		{
			if(moveVector.x == 0 && moveVector.y == 0)
				return;

			beforePos.copy(pos);

			if(!CheckLandMoveAnimal())
			{
				// While force remains: in END it halves each frame; outside MOVE it decays to four
				// fifths (50, 40, 32, 25...); in MOVE it stays and the direction is re-aimed at
				// (0, -50) every frame.
				if(moveForce > 0)
				{
					if(state == STATE_END)
						moveForce = moveForce / 2;
					
					pos.x += cons.UNFIX(moveVector.x * moveForce);
					pos.y += cons.UNFIX(moveVector.y * moveForce);
				
					if(state != STATE_MOVE)
					{
						moveForce = moveForce * 4 / 5;
					}
					else
					{
						calcVec.x = -cons.FIX(pos.x);
						calcVec.y = cons.FIX(-50 - pos.y);

						ClbMath.NormalVector2D_fast(calcVec);
						moveVector.copy(calcVec);
					}
				}
				// 이동이 끝나면 offset.y 만 왕복시킴  
				else
				{
					// Once the force is spent, offset.y walks one pixel per frame between -10 and
					// 10, and offsetForce serves only as the direction flag.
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
				// In END a walker's velocity decays to nine tenths per frame so its jump to the
				// house eases off.
				if(state == STATE_END)
				{
					moveVector.x = moveVector.x * 9 / 10;
					moveVector.y = moveVector.y * 9 / 10;
				}

				pos.x += cons.UNFIX(moveVector.x);
				pos.y += cons.UNFIX(moveVector.y);

				// Outside MOVE a walker falls: gravity adds 20000 to the fixed-point y velocity
				// each frame until it reaches y 0, where all velocity is cleared.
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
						moveVector.y += 20000;
					}
				}
			}
			
			if(state < STATE_HIJACKING && ClbUtil.CollisionRectPoint(0, -50, 60, 140, pos.x, pos.y, 1, 1))
				ChangeState(STATE_END);
		}
		
		/**
		 * Returns 1 when the animal should be removed, otherwise 0. Timed states roll random
		 * transitions, and hurryUp turns every such roll into MOVE.
		 */
		public int Update()
		{
			tick++;
			motionTick++;
			stackTick += 	ClbThreadSystem.GetGapTime(0);
			
			switch(state)
			{
				case STATE_IDLE:
				{
						// A type-1 animal whose storage time has run out goes to END and skips
						// movement this frame.
						if(GetType() == 1 && stackTick > storeTime)
						{
							ChangeState(STATE_END);
							return 0;
						}
	
						// Every 21 frames a 30 percent roll changes state: 18 percent sleep and 12
						// percent move overall.
						if(tick > 20)
						{
							if(GameMain.sceneControl_aqua.hurryUp == 0)
							{
								tick = 0;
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
							// Setting tick to 20 makes the next roll come 31 frames later; each
							// roll gives 20 percent idle and 20 percent move.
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
							// Happy animals roll every 21 frames because tick restarts at 10.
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
					// A START animal with no velocity gets a small random push of up to 3 sideways
					// and 2 to 5 upward, both fixed-point.
					if((moveVector.x == 0 && moveVector.y == 0) )
					{
						moveVector.x += cons.FIX(ClbUtil.Rand(6) - 3);
						moveVector.y -= cons.FIX(ClbUtil.Rand_2(2, 5));
					}
					
					if(CheckLanding())
					{
						// In the land scene a landing animal wakes nearby sleepers through trigger
						// type 0; elsewhere it starts moving to the house at once.
						if(GameMain.sceneControl_aqua.sceneType == 0)
						{
							ChangeState(STATE_LANDING);
							GameMain.sceneControl_aqua.MakeEventTrigger(pos.x, pos.y, 0, 0, 0);
						}
						else
							ChangeState(STATE_MOVE);
						
						if (CheckLandMoveAnimal()) {
							moveVector.y = 0;
						}
					}
				}
				break;
				case STATE_END:
					// A normal animal is counted into the house at tick 3 and removed after tick
					// 5, so it is counted exactly once.
					if(GetType() != 1)
					{
						if(tick == 3)
						{
							GameMain.sceneControl_aqua.AddAnimals(kind, 1);
						}
						else if(tick > 5)
							return 1;
					}
					else
					{
						// A big animal explodes at tick 12, bursts into 10 coins and 10 animals of
						// its own kind at tick 13, and is removed after tick 14. The effect and
						// drop calls take screen coordinates, and the coin and animal calls take
						// house-relative ones.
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
			
			// Move runs after the state logic unless a branch returned early.
			Move();
			
			return 0;
		}
		
		public void Init()
		{
		}

		public int GetType() {
			// type is stored packed, so GetType is the only correct way to compare it.
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, type);
		}

		public void SetType(int value) {
			type = ClbUtil.PackValueCipher(Applet.testValue, value);
		}
		
		/**
		 * Copies every field, including the still-packed type, so the copy needs no repacking;
		 * swap removal and SortAnimals rely on this.
		 */
		public void Copy(SceneAnimal _SceneAnimal)
		{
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
			stackTick = _SceneAnimal.stackTick;
			
			pos.copy(_SceneAnimal.pos);
			beforePos.copy(_SceneAnimal.beforePos);
			offset.copy(_SceneAnimal.offset);
			moveVector.copy(_SceneAnimal.moveVector);
			calcVec.copy(_SceneAnimal.calcVec);
			moveForce = _SceneAnimal.moveForce;
			offsetForce = _SceneAnimal.offsetForce;
		}
	}
	
	/**
	 * Places a new waiting enemy at a free seat: a random start is probed forward with wrap-around
	 * until a free seat turns up. If all three were taken, the probe ends on its starting seat
	 * after three tries. The boss attacks only while fewer than two wait and adds at most two, so
	 * at most three exist.
	 */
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
		while(trial < used.length && used[idx] != 0) {
			idx++;
			idx %= used.length;
			trial++;
		}

		int shootTargetX = waitEnemy_shootTargetX[idx];
		int shootTargetY = sceneY; 
		
		// Aims from the spawn point at the seat's x on the water line; the normalised fixed-point
		// vector guides the entry flight.
		stVector2 dirVec = new stVector2(cons.FIX(shootTargetX - x), cons.FIX(shootTargetY - y));
		ClbMath.NormalVector2D_fast(dirVec);
		
		waitEnemy[waitEnemyCnt++].Set(x, y, dirVec.x, dirVec.y, 0, idx);
	}
	
	public void WaitEnemyControl()
	{
		for (int i = 0; i < waitEnemyCnt; i++) 
		{
			int rtn = waitEnemy[i].Update();
			// Result 1 is the moment the enemy hits the surface; result 2 comes 15 frames into its
			// disappearance, after which it is swap-removed.
			if(rtn == 1)
			{
				Sound.SetEf(7);
				WaterDropGroupCreate(cons.UNFIX(waitEnemy[i].x) + waitEnemy[i].offset_x, cons.UNFIX(waitEnemy[i].y) + waitEnemy[i].offset_y, 3, ClbUtil.Rand_2(10, 15));
			}
			else if(rtn == 2)
			{
				WaterDropGroupCreate(cons.UNFIX(waitEnemy[i].x) + waitEnemy[i].offset_x, cons.UNFIX(waitEnemy[i].y) + waitEnemy[i].offset_y, 3, ClbUtil.Rand_2(10, 15));
				WaitEnemyDelete(i);
				i--;
			}
		}
	}
	
	public void WaitEnemyDelete(int _idx)
	{
		// 마지막 항목을 삭제할 자리로 복사
		waitEnemyCnt--;
		// The last waiting enemy fills the freed slot; WaitEnemyControl steps its index back.
		waitEnemy[_idx].Copy(waitEnemy[waitEnemyCnt]);
	}

	public void DynamicDropCreate(int _x, int _y, int _type)
	{
		// Only type 0 does anything: it makes 30 to 50 drops around the point, stopping early if
		// the pool of 200 is full.
		if(_type == 0)
		{
			int cnt = ClbUtil.Rand_2(30, 50);
			for(int i = 0; i < cnt; i++)
			{
				if(dynamicDropCnt >= 200)
					break;
				
				int x, y;
				x = ClbUtil.Rand(30) + _x - 15;
				y = _y - ClbUtil.Rand(20) - 5;
				int moveX = ClbUtil.Rand(20);
				// Drops left of the origin fly left, the rest right; all start upward at 10 to 20
				// units.
				if(x < _x)
					moveX = -moveX;
				int moveY = -ClbUtil.Rand_2(10, 20);
				int kind = ClbUtil.Rand(100) < 50 ? 0 : 1;
				// Kind decides the layer value passed to Set; the resting upward speed is 4 or 2
				// plus 2 to 4, and each drop lives 50 to 100 frames.
				int size = (kind == 0 ? 4 : 2) + ClbUtil.Rand_2(2, 4);
				dynamicDrop[dynamicDropCnt++].Set(cons.FIX(x), cons.FIX(y), cons.FIX(moveX), cons.FIX(moveY), -cons.FIX(size), ClbUtil.Rand_2(50, 100), kind);
			}
		}
	}
	
	public void DynamicDropControl()
	{
		for(int i = 0; i < dynamicDropCnt; i++)
		{
			// Removed drops are replaced by the last one, and i-- updates the moved drop in the
			// same frame.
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
		// Swap removal; the caller revisits _idx.
		dynamicDrop[_idx].Copy(dynamicDrop[dynamicDropCnt]);
	}

	public boolean CheckLandMoveAnimal(int kind)
	{
		// Kinds 1, 4 and 5 walk on the ground; every other kind flies.
		return (kind == 1 || kind == 4 || kind == 5);
	}

	public int CheckSceneObstructInGame()
	{
		// 흔들리기 시작한 지형지물의 type 을 리턴, 없으면 -1 
		int type = -1;
		
		// Only the first obstruction slot is tested: with a 50 percent chance, a waiting
		// obstruction starts disappearing and its type is returned, otherwise -1.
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
		// At most four obstructions; seats work as in WaitEnemyCreate, and the new one falls from
		// 320 pixels above the water line.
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
		int y = sceneY - 320;
		sceneObstruct[sceneObstructCnt++].Set(x, y, _type, idx);

	}
	
	public void SceneObstructControl()
	{
		for(int i = 0; i < sceneObstructCnt; i++)
		{
			int rtn = sceneObstruct[i].Update();
			// Result 1 is the landing frame and only plays a sound; result 2 ends the
			// disappearance and removes the obstruction.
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
		// Swap removal; SceneObstructControl steps its index back.
		sceneObstruct[_idx].Copy(sceneObstruct[sceneObstructCnt]);
	}
	
	public void StageClear()
	{
	}

	public void StageFail()
	{
	}

    /**
     * The house sprite and its screen position. draw_x and draw_y are also the origin that animal,
     * coin, enemy and trace bomb positions are relative to, so moving the house moves all of them.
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

        /**
         * Sets the screen position and restarts at STATE_START.
         */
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
         * Restarts the house animation on the given track; does nothing until LoadResource has
         * created it.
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
         * Creates the animation once; later calls keep the existing one.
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
         * The second argument is the vertical offset; Paint passes the scene offset here.
         */
        public void Paint(int moneyRemain, int year) {
            Paint(moneyRemain, 0, year);
        }
        public void Paint(int moneyRemain, int scene_left, int year) {
            // The animation advances once per paint call, so its speed follows the paint rate.
            AniContainer.Update(aniHouse);
            KeyAniManager.Paint_OP_Container_Ani(aniHouse, aniHouse.tick,
                    draw_x + offset_x + scene_left, draw_y + offset_y + year,
                    0, 100, 100, 0, 0, 0, 0, -16777216L);

            Graph.DrawImage(Applet.imgAquaHouseSign,
                    draw_x + offset_x + 55 + scene_left, draw_y + offset_y + 20 + year, 0, 0, 0, 1, 2, 0, null);

            // The number on the sign is the count passed in, which Paint supplies as the total of
            // arrived animals.
            Graph.DrawNum(Applet.imgNumberMoneyBlack,
                    draw_x + offset_x + 55 + scene_left, draw_y + offset_y + 8 + year, 0, moneyRemain, 1, 2, -2, false);
        }
    }

    /**
     * The boss of the enemy scene, positioned relative to sceneX/sceneY. curStrength counts damage
     * up to maxStrength; it dies when the damage motion ends with the count at the max. Between
     * attacks it wanders, and each attack spawns waiting enemies.
     */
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
         * Frame count of each motion per boss type; 0 marks a motion that never ends by itself,
         * such as normal and dead. Update returns to NORMAL when a nonzero count is reached.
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
         * Frame of the attack motion, per boss type, on which the waiting enemies are spawned.
         */
        public int[] attack_obj_tick = { 15, 13, 14 };
        public int attackAfterTick;

        private int curStrength;
        private int maxStrength;
        /**
         * Damage queued by AddAddStrength, drained into curStrength one point per frame by Update.
         */
        private int addStrength;


        public int moveCmd = MOVE_NONE;
        public stVector2 moveForce = new stVector2();
        public AniContainer enemy;

        /**
         * turn is the number of IncreaseTurn calls between attacks; curTurn starts at turn - 1, so
         * the first attack needs only one more turn. typeOffsetY shifts only the drawing: -110 for
         * the submarine and 50 for the crab.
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
         * Returns false if the animation already exists. Init must have set type first.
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
         * Runs the timers, decays the shake, drains queued damage, spawns waiting enemies during
         * an attack, checks for death after damage, runs the movement AI and returns to NORMAL
         * when a timed motion ends.
         */
        public void Update() {
            tick++;
            motionTick ++;

            if (attackAfterTick > 0) attackAfterTick--;
            if(aniGage > 0) aniGage--;

            if (enemy == null) {
                return;
            }

            // shake_x halves and flips sign (8, -4, 2, -1, 0), and shake_y shrinks by a third
            // (-30, -20, -13, ...) until zero.
            if(shake_x != 0) shake_x = -(shake_x/2);
            if(shake_y != 0) shake_y = shake_y*2/3;

            // Both branches leave remain at 1 or less, so at most one point of queued damage moves
            // per frame.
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
                // On the spawn frame the boss resets curTurn, starts a 200-frame cooldown and adds
                // one waiting enemy, or two beside the submarine.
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
                // On the last frame of the damage motion, a boss whose damage has reached its max
                // dies. CheckMission(12) returns a mission index, and a non-negative one triggers
                // a fly effect from the boss to that mission's slot.
                if (motionTick == motion_endKey[type][MOTION_DAMAGE]-1) {
                    if (GetCurStrength() >= GetMaxStrength()) {
                        ChangeState(STATE_DEAD);
                        int idx = GameMain.gameMission_aqua.CheckMission(12);
                        if (idx >= 0) {
                            GameMain.moveApplyEffect.AddMoveApplyEffect(GameMain.sceneControl_aqua.sceneX + x + offset_x,
                                    GameMain.sceneControl_aqua.sceneY + y + offset_y - 50,
                                    GameMain.gameMission_aqua.GetMissionPosX(idx),
                                    GameMain.gameMission_aqua.GetMissionPosY(),
                                    3,
                                    idx, 12, 1, 0, 0);
                        }
                    }
                }
            }

            Control_Boss();


            // MOTION_NORMAL_2 has end key 0 as well, so only attack and damage motions return to
            // NORMAL here.
            if (motion_endKey[type][motion] != 0) {
                if (motionTick >= motion_endKey[type][motion]) {
                    ChangeState(STATE_NORMAL);
                }
            }
        }

        /**
         * A dead boss accepts no transition: damage only shakes it, splashes and spills 2 or 3
         * coins. For the octopus, damage of at least two thirds of the max switches to the second
         * set of motions: with max 30, 20 or more points select it.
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

            ChangeMotion(motionNum);

            // The state is set after the motion so ChangeMotion sees the old state; nothing in
            // ChangeMotion reads it.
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
                // Damage spills 2 or 3 coins and death spills 20. The coin spawners take
                // house-relative fixed-point positions, so the boss's screen point minus the house
                // position is converted.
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
         * Runs only in NORMAL. The octopus and crab attack only while standing still, off
         * cooldown, after enough turns and with fewer than two waiting enemies, on a 20 percent
         * roll; otherwise they pick left, right or stop with odds that grow as the boss nears an
         * edge.
         */
        public void Control_Boss() {
            if (state == STATE_NORMAL) {
                if (type == TYPE_OCTOPUS || type == TYPE_CRAB) {

                    if (moveCmd == MOVE_NONE && attackAfterTick == 0 && curTurn >= makeTurn && ClbUtil.Rand(100) < 20 && GameMain.sceneControl_aqua.waitEnemyCnt < 2) {
                        ChangeState(STATE_ATTACK);
                        return;
                    }

                    if (moveCmd == MOVE_LEFT) {
                        // Moving left, a check every 5 frames: beyond x -200 a 50 percent chance
                        // to turn, mostly right; from -200 to -100 the chance is -(x + 50) out of
                        // 200, so x -150 gives about half.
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
                        // Moving right, a check every 3 frames: beyond x 100 a 50 percent chance
                        // to turn, mostly left; between 0 and 100 the chance is (x + 50) out of
                        // 200, so x 50 gives about half.
                        if (tick % 3 == 2) {
                            if (x > 100 && ClbUtil.Rand(100) < 50) {
                                ChangeBossMove(ClbUtil.Rand(100) < 80 ? MOVE_LEFT : MOVE_NONE, 0, 0);
                            } else if (x > 0) {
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

                // moveForce.x is whole pixels per frame; moveForce.y is the bob amplitude, not a
                // speed.
                x += moveForce.x;
                // bob up and down, reversing once the offset passes the force
                if (moveForce.y > 0) {
                    // The offset walks one pixel per frame and flips once it passes the amplitude:
                    // with 3 it swings between about -4 and 4. An amplitude of 0 stops the bob.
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

        /**
         * Sets a direction and a speed of 1 to 3 pixels per frame. The octopus and crab get a bob
         * of Rand(5), or Rand(3) when stopping; the submarine always bobs with Rand(10). Only
         * moveStart affects the result.
         */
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
                moveForce.y = ClbUtil.Rand(10);
            }
        }

        /**
         * Turns accumulate until Control_Boss compares curTurn with makeTurn.
         */
        public void IncreaseTurn() {
            curTurn++;
        }

        /**
         * Converts the scene-relative x into screen coordinates.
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
         * Clamps the damage total between 0 and maxStrength and flashes the gauge for 10 frames;
         * adding 5 to 28 with max 30 gives 30.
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

	/**
	 * A minion spawned by a boss attack. It flies from its spawn point toward its seat on the
	 * water line, growing and accelerating; it waits there, flinching when bombs hit; and it fades
	 * out once CheckEnemyIn sends it to DISAPPEAR. Positions are fixed-point.
	 */
	public class WaitEnemy {
		public static final int SCENE_WAIT_MAX = 3;

		//状態
		public static final int STATE_ENTER		= 0;			// 登場
		public static final int STATE_WAIT			= 1;			// 待機
		public static final int STATE_DISAPPEAR	= 2;			// 消滅

		//種類
		public static final int TYPE_OCTOPUS	= 0;				// タコ
		public static final int TYPE_BOX	= 1;					// 箱
		public static final int TYPE_ICE	= 2;					// 氷

		public static final int TYPE_MAXNUM	= 3;					// タイプの最大数

		//モーション
		public static final int MOTION_NORMAL	= 0;			// 普通
		public static final int MOTION_DAMAGE	= 1;			// ダメージ
		public static final int MOTION_DEAD		= 2;			// 死んだ
		public static final int MOTION_DISAPPEAR = 3;			// 消滅

		public static final int MOTION_MAXNUM	= 4;			// モーションの最大数

		//射撃対象の数
		public static final int SHOOT_TARGET_MAXNUM	= 3;


		public int 		type;									// 敵の種類
		public int 		state;									// 状態
		public int 		tick;									// カウンタ
		public int		motion;									// モーション
		public int		motionTick;								// モーションカウンタ

		public int 		x;										// 座標X
		public int 		y;										// 座標Y

		public int		before_x;								// 前回座標X
		public int 		before_y;								// 前回座標Y

		public int		offset_x;								// 座標Xオフセット
		public int 		offset_y;								// 座標Yオフセット

		public int		shake_x;								// ブレX
		public int 		shake_y;								// ブレY

		public stVector2	vec;		 			 			// ベクトル
		public int		force;									// 初期力
		public int		size;									// サイズ倍率

		public byte		spaceIndex;								// 存在場所

		//各モーションのキーフレーム最大数
		public int 	motion_endKey[][] =
		{
				//通常		ダメージ	死亡	消滅
				{0,	21,		0,		16},	// タコ
				{0,	9,		0,		16},	// 箱
				{0,	9,		0,		16},	// 氷
		};

		/**
		 * The vector is created once and reused, because Set and Copy write into it.
		 */
		public WaitEnemy(){
			vec = new stVector2();
		}

		/**
		 * A negative start force makes the enemy first drift backward from its target before the
		 * acceleration turns it around. Size starts at 60 and reaches 100 in 20 frames.
		 */
		public void Set( int startX, int startY, int vecX, int vecY, int enemyType, int space ){

			type	= enemyType;
			before_x = x	= cons.FIX( startX );
			before_y = y	= cons.FIX( startY );
			offset_x = offset_y	= 0;
			vec.x	= vecX;
			vec.y	= vecY;
			force	= -cons.FIX( 5 );

			size	= 60;
			shake_x = shake_y	= 0;
			offset_x = offset_y	= 0;

			spaceIndex	= (byte)space;

			//初期状態
			ChangeState( STATE_ENTER );
		}

		//引数の内容をコピーする
		public void Copy( WaitEnemy parent ){
			// Copies every field into this pooled slot; WaitEnemyDelete uses it to fill a removed
			// slot.
			type	= parent.type;
			state	= parent.state;
			tick	= parent.tick;
			motion	= parent.motion;
			motionTick	= parent.motionTick;

			//座標等
			x	= parent.x;
			y	= parent.y;
			before_x	= parent.before_x;
			before_y		= parent.before_y;

			offset_x	= parent.offset_x;
			offset_y	= parent.offset_y;

			shake_x	= parent.shake_x;
			shake_y	= parent.shake_y;

			vec.copy(parent.vec);
			force	= parent.force;
			size	= parent.size;

			spaceIndex	= parent.spaceIndex;
		}


		//状態アップデート
		public int Update(){

			// Returns 1 on the frame the enemy reaches the water line, 2 when it is ready to be
			// removed, otherwise 0.
			int result = 0;

			tick++;			//カウンタを進める
			motionTick++;

			//ブレ補正
			if( shake_x != 0 ){
				shake_x = -(shake_x / 2);
			}
			if( shake_y != 0 ){
				shake_y = (shake_y * 2) / 3;
			}

			switch( state ){

				//登場
				case STATE_ENTER:

					//サイズを拡大
					if( size < 100 ){

						size += 2;

						if( size > 100 ){
							size = 100;
						}
					}


					//加速
					if( cons.UNFIX(force) < 15 ){
						// Acceleration is slower for the first 20 frames and stops once the force
						// reaches 15 whole units.
						if( tick < 20 ){
							force += 30000;
						}else{
							force += 50000;
						}
					}

					x += cons.FIXMULT(vec.x, force);
					y += cons.FIXMULT(vec.y, force);

					//水面まで到達したら待機状態へ
					if(cons.UNFIX(y) > GameMain.sceneControl_aqua.sceneY - 20){
						// The y is snapped to 20 pixels above the water line, so every waiting
						// enemy rests at the same height.
						y = cons.FIX(GameMain.sceneControl_aqua.sceneY - 20);
						result = 1;
						ChangeState(STATE_WAIT);
					}

					break;

				//待機
				case STATE_WAIT:

					//モーションが終了したら通常状態に戻す
					if( motion_endKey[type][motion] != 0 &&
						motionTick >= motion_endKey[type][motion] ){

						ChangeMotion( MOTION_NORMAL );
					}
					break;

				//消滅
				case STATE_DISAPPEAR:
				default:

					// 15フレーム後に削除
					if( tick > 15 ){
						result = 2;
					}

					break;
			}

			return result;
		}


		//状態変更
		public void ChangeState( int changeState ){

			// Restarts tick, so the disappear timer counts from this call.
			state = changeState;

			tick = 0;

			switch( state ){

				// 登場
				case STATE_ENTER:

					// 通常モーションへ変更
					if( motion != MOTION_NORMAL ){

						ChangeMotion( MOTION_NORMAL );
					}
					break;

				// 待機
				case STATE_WAIT:

					// 通常モーションへ変更
					if( motion != MOTION_NORMAL ){

						ChangeMotion( MOTION_NORMAL );
					}
					break;

				// 消え
				case STATE_DISAPPEAR:

					//消えモーションへ変更
					ChangeMotion( MOTION_DISAPPEAR );
					break;
			}
		}

		//モーションを変更
		public void ChangeMotion( int changeMotion ){

			//消滅中は消えモーション以外に変更しない
			if( state == STATE_DISAPPEAR && changeMotion != MOTION_DISAPPEAR ){
				return;
			}

			//登場中は通常モーション以外に変更しない
			if( state == STATE_ENTER && changeMotion != MOTION_NORMAL ){
				return;
			}

			// Because of the guards above, the flinch sent to every waiting enemy by bomb hits
			// reaches only those in WAIT.
			motion = changeMotion;

			//モーションカウンタリセット
			motionTick = 0;
		}
	}


	/**
	 * Holds the three reward boxes of the treasure scene. Init reads their reward kind and count
	 * from AquaData.compensation_treasureBox, six values per level.
	 */
	public class TreasureStage {

		public static final int BOX_TYPE_LOW	= 0;				// 低グレード
		public static final int BOX_TYPE_MIDDLE	= 1;				// 中グレード
		public static final int BOX_TYPE_HI		= 2;				// 高グレード
		public static final int BOX_TYPE_MAXNUM	= 3;		// 全ての種類数

		// レベルの最大値
		public static final int LEVEL_MAX	= 4;	// 0=レベル1 3=レベル4


		public byte level;			// 現在のお宝補正マップのレベル

		//箱のX座標 毎回変化なし
		public int	boxPosX[] = { 150, 260, 380 };		//横

		public int gagePerCoin;			// コイン1枚に付きのゲージ変動量

		public TreasureBox[] box;		// お宝箱

		/**
		 * The boxes are created once and reinitialised by each Init.
		 */
		public TreasureStage(){
			//初期化
			box = new TreasureBox[3]; // 3箱分

			for( int i = 0 ; i < 3 ; ++i ){
				box[i] = new TreasureBox();	// 初期化
			}
		}

		// パラメーター初期化
		public void Init( int level_, int gagePerCoin_ ){
			// 受け取る
			level = (byte)level_;
			// Init receives the level first and the gauge-per-coin value second;
			// GameSceneManager_Aqua.Init passes its subType and level in that order.
			gagePerCoin = gagePerCoin_;

			// 安全のためチェック
			if( level < 0 ){

				level = 0;

			}else if( level > LEVEL_MAX-1 ){

				level = LEVEL_MAX-1;
			}

			// お宝箱初期化

			//種類
			//コンペンセーション
			//中身数

			// レベルごとに6要素(補正種類と補正個数 × 3箱)
			int kind_ = AquaData.compensation_treasureBox[level*6];
			// Level 2 reads entries 12 and 13 for the low box, 14 and 15 for the middle and 16 and
			// 17 for the high one.
			int cnt_ = AquaData.compensation_treasureBox[level*6+1];
			box[BOX_TYPE_LOW	].Set( (byte)BOX_TYPE_LOW	, (byte)kind_, (short)cnt_, (byte)BOX_TYPE_LOW   );

			kind_ = AquaData.compensation_treasureBox[level*6+2];
			cnt_ = AquaData.compensation_treasureBox[level*6+3];
			box[BOX_TYPE_MIDDLE ].Set( (byte)BOX_TYPE_MIDDLE, (byte)kind_, (short)cnt_, (byte)BOX_TYPE_MIDDLE);

			kind_ = AquaData.compensation_treasureBox[level*6+4];
			cnt_ = AquaData.compensation_treasureBox[level*6+5];
			box[BOX_TYPE_HI		].Set( (byte)BOX_TYPE_HI	, (byte)kind_, (short)cnt_, (byte)BOX_TYPE_HI    );
		}

		// ステート変更
		public void ChangeState(int state,int type){
			// type here is the box index 0 to 2.
			box[type].ChangeState(state);
		}
		// モーション変更
		public void ChangeMotion(int motion,int type){
			box[type].ChangeMotion(motion);
		}



		// アップデート
		public void Update(){
			// Runs each box's timers and state once per frame.
			box[BOX_TYPE_LOW	].Update();
			box[BOX_TYPE_MIDDLE ].Update();
			box[BOX_TYPE_HI		].Update();
		}

		/**
		 * Box index 0 to 2 is not checked here.
		 */
		public int GetBoxPosX(int index){
			return boxPosX[index];
		}
		public int GetBoxPosY(int index){
			// All boxes share the house's y.
			return	GameMain.sceneControl_aqua.house.draw_y;
		}
	}

	/**
	 * A reward box with a packed state, reward kind and reward count. It is closed, shaking
	 * briefly when animals arrive; then opening, with a sound and a splash; and open after 50
	 * frames.
	 */
	public class TreasureBox {
		public static final int STATE_CLOSE		= 0;	// 閉じ
		public static final int STATE_OPENING		= 1;	// 開き途中
		public static final int STATE_OPEN		= 2;	// 開き

		public static final int	MOTION_NORMAL	= 0;	// 普通
		public static final int MOTION_ACTION	= 1;	// アクション
		public static final int MOTION_OPENING	= 2;	// 開き途中
		public static final int MOTION_OPEN		= 3;	// 開き

		public int tick;			// カウンタ

		public int motionTick;		// モーションカウンタ

		public byte type;			// 箱の種類( Low or Mid or Hi )
		public byte index;			// TreasureStage.BOX_TYPE_ の値( Low or Mid or Hi )

		private short compensationCnt;		// 補正個数
		private byte compensationKind;		// 補正種類

		public byte motion;		// モーション
		private byte state;		// 状態

		// Set
		// 種類 補正種類 補正個数
		public void Set(byte type_,byte kind,short cnt,byte index_){
			// Stores the reward packed and starts closed with the normal motion.
			type	= type_;

			// インデックスを設定
			index = index_;

			// 中身も設定
			SetCompensationKind( kind );
			SetCompensationCnt( cnt );

			// モーション初期化
			motion = MOTION_NORMAL;
			motionTick = 0;

			// 閉じ状態
			ChangeState( STATE_CLOSE );
		}

		// ステート変更
		public void ChangeState(int state_){

			// Stores the state packed and restarts tick, so the 50-frame opening timer counts from
			// here.
			SetState( (byte)state_ );

			tick = 0;

			switch(state_){

			case STATE_CLOSE:	// 閉じ
				break;

			case STATE_OPENING:	// 開き途中

				Sound.SetEf(31);
				ChangeMotion(MOTION_OPENING);
				GameMain.sceneControl_aqua.WaterDropGroupCreate(GameMain.sceneControl_aqua.treasureStage.GetBoxPosX(index),
																GameMain.sceneControl_aqua.treasureStage.GetBoxPosY(index),
																3,
																ClbUtil.Rand_2(15,20) );	// 水滴発生
				break;

			case STATE_OPEN:	// 開き

				// モーションを開き状態へ
				ChangeMotion(MOTION_OPEN);

				break;
			}
		}

		// モーション変更
		public void ChangeMotion(int motion_){

			motion = (byte)motion_;

			// モーションカウンタリセット
			motionTick = 0;
		}

		// アップデート
		public void Update(){

			// The action motion returns to normal 10 frames after AddAnimals started it; opening
			// turns into open after 50 frames.
			++tick;			//カウンタを進める

			++motionTick;


			switch( GetState() ){

			case STATE_CLOSE:	// 閉じ状態

				// モーションがアクションになって 10フレーム以上たったら
				if( motion == MOTION_ACTION &&
					motionTick > 10 ){

					// 普通のモーションへ戻す
					ChangeMotion(MOTION_NORMAL);
				}

				break;

			case STATE_OPENING:	// 開き途中状態

				// 50フレーム以上で
				if( tick > 50 ){

					// 開く状態に移動
					ChangeState(STATE_OPEN);

					//開く効果音
					Sound.SetEf(11);

				}
				break;

			case STATE_OPEN:	// 開き状態
				break;
			}
		}

		// ステート得る
		public byte GetState(){
			// The field is packed, so every state test must go through GetState.
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, state);
		}

		// ステート設定
		public void SetState(byte state_){
			state = ClbUtil.PackValueCipher(Applet.testValue, state_);
		}

		// 補正種類得る
		public byte GetCompensationKind(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, compensationKind);
		}
		// 補正種類設定
		public void SetCompensationKind(byte kind_){
			compensationKind = ClbUtil.PackValueCipher(Applet.testValue, kind_);
		}

		// 補正個数得る
		public short GetCompensationCnt(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, compensationCnt);
		}
		// 補正個数設定
		public void SetCompensationCnt(short cnt_){
			compensationCnt = ClbUtil.PackValueCipher(Applet.testValue, cnt_);
		}
	}


	// 爆弾の光
	public class LightBomb{
		/**
		 * Set starts NORMAL; after 60 frames Update returns 1 and enters BOMB, and 25 frames later
		 * returns 2 for removal.
		 */
		public static final int STATE_NORMAL		= 0;			// 通常
		public static final int STATE_BOMB			= 1;			// 爆弾

		public int		state;				// 状態
		public int 		tick;				// カウンタ

		public int 		x;					// 座標X
		public int 		y;					// 座標Y

		public int		value;				// 効力

		// 設定
		public void Set( int set_x, int set_y, int set_value ){
			// set_value is the damage added to the boss when the bomb fires.
			x		= set_x;
			y		= set_y;
			value	= set_value;

			// 初期状態
			ChangeState( STATE_NORMAL );
		}

		// クローン
		/**
		 * Copies every field, so a slot overwritten during swap-removal carries over its state and
		 * tick unchanged.
		 * Copies every field from the given bomb into this one; the delete paths use it to fill a
		 * freed slot.
		 */
		public void Copy( LightBomb clone ){
			state			= clone.state;
			tick 			= clone.tick;

			x				= clone.x;
			y				= clone.y;
			value			= clone.value;
		}

		//状態変更
		public void ChangeState( int changeState ){

			state = changeState;

			tick = 0;
		}

		// 60 -> 25 -> erase
		// result : 0 - nothing
		//				1 - bomb
		//				2 - 삭제해라
		//状態アップデート
		public int Update(){

			// The 1 result is returned only once, on the frame the state changes.
			++tick;			//カウンタを進める

			switch( state ){

				//通常
				case STATE_NORMAL:

					if( tick > 60 ){
						ChangeState( STATE_BOMB );
						return 1;
					}
					break;

				//消滅
				case STATE_BOMB:
				default:
					{
						int TIME = 25;
						if( tick > TIME ){
							return 2;
						}
					}

					break;
			}

			return 0;
		}
	}


	// 爆弾の雨
	public class WaterBomb{
		/**
		 * A bomb falling on a fixed-point direction vector until it passes 50 pixels above the
		 * water line; Update returns 1 there and 2 eighteen frames later.
		 */
		public static final int STATE_NORMAL		= 0;			// 通常
		public static final int STATE_BOMB			= 1;			// 爆散

		public int		state;				// 状態
		public int 		tick;				// カウンタ

		public int 		x;					// 座標X
		public int 		y;					// 座標Y

		public int		before_x;			// 前回座標X
		public int 		before_y;			// 前回座標Y

		public stVector2	vec;		 			// ベクトル
		public int		force;				// 速度

		public int		value;				// 値(種類ではなく効力)


		/**
		 * The vector is created once and reused by Set and Copy.
		 */
		public WaterBomb(){
			vec = new stVector2();
		}

		// 設定
		public void Set( int set_x, int set_y, int set_vecX, int set_vecY, int set_force, int set_value ){
			// Position is in pixels, the direction normalised fixed-point and the force a whole
			// multiplier, so a force of 6 moves about 6 pixels per frame.
			before_x = x	= set_x;
			before_y = y	= set_y;
			vec.x			= set_vecX;
			vec.y			= set_vecY;
			force			= set_force;
			value			= set_value;

			// 初期状態
			ChangeState( STATE_NORMAL );
		}

		// クローン
		public void Copy( WaterBomb clone ){
			// Copies every field; WaterBombDelete uses it to fill a freed slot.
			state			= clone.state;
			tick 			= clone.tick;

			x				= clone.x;
			y				= clone.y;
			before_x		= clone.before_x;
			before_y		= clone.before_y;

			vec.copy(clone.vec);
			force			= clone.force;
			value			= clone.value;
		}

		//状態変更
		public void ChangeState( int changeState ){

			state = changeState;

			tick = 0;
		}

		//状態アップデート
		public int Update(){

			// The explosion test comes before the move, so the bomb is drawn at the position that
			// first crossed the line.
			++tick;			//カウンタを進める

			switch( state ){

				//通常
				case STATE_NORMAL:

					// 更新前座標を保持
					before_x = x;
					before_y = y;

					// 水面以下に到達したら爆散開始
					if( y > GameMain.sceneControl_aqua.sceneY-50 ){
						ChangeState( STATE_BOMB );
						return 1;
					}

					// 移動
					x += cons.UNFIX( vec.x * force );
					y += cons.UNFIX( vec.y * force );
					break;

				//消滅
				case STATE_BOMB:
				default:
					{
						int TIME = 18;
						if( tick > TIME ){
							return 2;
						}
					}

					break;
			}

			return 0;
		}
	}



	// ドロップ(動的パーティクル)
	public class DynamicDrop{
		/**
		 * A short-lived drop. The fixed-point velocity is eased toward the target upward speed in
		 * force, and the drop fades for 5 frames when its count runs out or is removed at once
		 * when it rises above y -10.
		 */
		public static final int STATE_NORMAL		= 0;			// 通常
		public static final int STATE_DISAPPEAR		= 1;			// 消え

		public int 		state;				// 状態
		public int 		tick;				// カウンタ

		public int 		x;					// 座標X
		public int 		y;					// 座標Y

		public stVector2	vec;		 			// ベクトル
		public int		force;				// Y速度の基準値

		public int		count;				// カウント

		public int		layer;				// レイヤー

		/**
		 * The vector is created once and reused.
		 */
		public DynamicDrop(){
			vec = new stVector2();
		}

		// 設定
		public void Set( int set_x, int set_y, int set_vecX, int set_vecY,
							int set_force, int set_count ,int set_layer){
			// set_force is the target vertical velocity, a negative value that means rising;
			// set_count is the lifetime in frames.
			x			= set_x;
			y			= set_y;
			vec.x			= set_vecX;
			vec.y			= set_vecY;
			force			= set_force;
			count			= set_count;
			layer			= set_layer;

			// 初期状態
			ChangeState( STATE_NORMAL );
		}

		//状態変更
		public void ChangeState( int changeState ){

			state = changeState;

			tick = 0;
		}

		//状態アップデート
		public int Update(){

			// Horizontal speed decays to four fifths each frame. Vertical speed is pulled into the
			// band between force - 65536 and force: faster-falling values above 65536 shrink by a
			// third and smaller ones lose 65536 per frame, while anything rising faster than the
			// band slows by a tenth per frame.
			++tick;			//カウンタを進める

			--count;		// 残数が減る

			x += vec.x;
			y += vec.y;

			if( vec.x != 0 )
			{
				vec.x = vec.x * 4 / 5;
			}

			if( vec.y > force )
			{
				if( vec.y > 65536 ){
					vec.y = vec.y * 2 / 3;
				}
				else{
					vec.y -= 65536;
				}
			}
			else if( vec.y < force - 65536 ){
				vec.y = vec.y * 9 / 10;
			}


			switch( state){

				//通常
				case STATE_NORMAL:

					if( cons.UNFIX(y) < -10 ){

						// 画面端まで到達したら除去
						return 1;
					}

					// The count keeps falling after DISAPPEAR starts, but the tick limit ends the
					// drop.
					if( count <= 0 ){

						ChangeState( STATE_DISAPPEAR );
					}

					break;

					// 消え
				case STATE_DISAPPEAR:
				default:

					// 5フレーム後削除
					if( tick > 5 ){

						return 1;
					}

					break;
			}

			return 0;
		}

		// クローン
		public void Copy( DynamicDrop clone ){
			state		= clone.state;
			tick 		= clone.tick;

			x			= clone.x;
			y			= clone.y;
			vec.copy(clone.vec);
			force		= clone.force;
			count		= clone.count;
			layer		= clone.layer;
		}
	}


	// 水滴
	public class WaterDrop{
		/**
		 * An ambient or splash drop that rises toward a target speed and fades for 5 frames once
		 * its random lifetime of 100 to 500 frames ends.
		 */
		public static final int STATE_NORMAL		= 0;						// 通常
		public static final int STATE_DISAPPEAR		= 1;						// 消え


		public int 		state;				// 状態
		public int 		tick;				// カウンタ

		public int 		x;					// 座標X
		public int 		y;					// 座標Y

		public int		count;				// カウンタ
		public int		speed;				// 落下速度 加算

		public stVector2	vec;		 			// ベクトル


		public byte		layer;				// 描画レイヤー

		/**
		 * The vector is created once and reused.
		 */
		public WaterDrop(){
			vec = new stVector2();
		}

		// 設定
		public void Set( int set_x, int set_y, int set_layer, int set_speed ){
			// The ambient form: no sideways velocity and the vertical velocity equal to the target
			// speed.
			Set( set_x, set_y, set_layer, set_speed, 0, set_speed );
		}

		// 設定
		public void Set( int set_x, int set_y, int set_layer, int set_speed, int set_vecX, int set_vecY ){
			// Position and velocities are fixed-point; layer chooses the drawing pass and sway.
			x				= set_x;
			y				= set_y;

			layer			= (byte)set_layer;
			speed			= set_speed;

			//　残数設定
			count = ClbUtil.Rand_2( 100, 500 );

			vec.x			= set_vecX;
			vec.y			= set_vecY;

			// 初期状態
			ChangeState( STATE_NORMAL );
		}


		//状態変更
		public void ChangeState( int changeState ){

			state = changeState;

			tick = 0;
		}

		//状態アップデート
		public int Update(){

			// Sideways speed decays to seven eighths per frame; without it, drops on layers 0 and
			// 1 sway one unit left on counts 1 and 3 and right on 5 and 7 of every 8, so they stay
			// in place on average.
			++tick;			//カウンタを進める

			--count;		// 残数が減る

			x += vec.x;
			y += vec.y;

			if( vec.x != 0 ){	//XベクトルがあるならXベクトルを減衰
				vec.x = vec.x * 7 / 8;
			}else
			{
				if( !(layer == 2 || layer == 3)  ){
					// ふらふらさせる

					int ugoki = count % 8;	// カウントに応じて x位置を揺らす
					if( ugoki == 1 || ugoki == 3 ){

						x -= cons.FIX(1);

					}else if( ugoki == 5 || ugoki == 7 ){

						x += cons.FIX(1);
					}
				}
			}

			// Vertical speed is pulled toward speed as in DynamicDrop, with a slower decay of one
			// fifteenth when rising too fast.
			if( vec.y > speed )
			{
				y += cons.UNFIX(vec.y);

				if( vec.y > 65536 ){
					vec.y = vec.y * 2 / 3;
				}
				else{
					vec.y -= 65536;
				}
			}
			else if( vec.y < speed - 65536 ){
				vec.y = vec.y * 14 / 15;
			}


			switch( state ){

				//通常
			case STATE_NORMAL:

				if( count <= 0 ){

					ChangeState( STATE_DISAPPEAR );
				}

				if( y < -10 ){

					// 画面端まで到達したら除去
					return 1;
				}

				break;

				// 消え
			case STATE_DISAPPEAR:
			default:

				// 5フレーム後削除
				if( tick > 5 ){

					return 1;
				}

				break;
			}

			return 0;
		}

		// クローン
		public void Copy( WaterDrop clone ){
			state			= clone.state;
			tick 			= clone.tick;

			x				= clone.x;
			y				= clone.y;

			count			= clone.count;

			layer			= clone.layer;

			speed			= clone.speed;

			vec.copy(clone.vec);
		}
	}

	/**
	 * A falling obstruction. It drops from above at an increasing speed, lands 50 pixels below the
	 * water line and shows its damage motion for 9 frames, then rests until
	 * CheckSceneObstructInGame starts its 15-frame disappearance.
	 */
	public class SceneObstruct{
		public static final int TYPE_BOX = 0;
		public static final int TYPE_TRAP = 1;
		public static final int TYPE_ICE = 2;
		public static final int TYPE_MAXNUM = 3;

		public static final int STATE_ENTER = 0;
		public static final int STATE_WAIT = 1;
		public static final int STATE_DISAPPEAR = 2;

		public static final int MOTION_NORMAL = 0;
		public static final int MOTION_DAMAGE = 1;
		public static final int MOTION_DEAD = 2;
		public static final int MOTION_DISAPPEAR = 3;
		public static final int MOTION_MAXNUM = 4;

		public int type;
		public int state;
		public int tick;
		public int motion;
		public int motionTick;
		public int shake_x, shake_y;
		public int offset_x, offset_y;
		public int force;
		public int x, y;
		public int size;
		public byte spaceIndex;
		/**
		 * Frame count of each motion per type; 0 means the motion does not end by itself.
		 */
		public int[][] motion_endKey = {
				{0, 9, 0, 16},
				{0, 9, 0, 16},
				{0, 9, 0, 16},
		};

		/**
		 * Starts with a fall speed of 5 pixels per frame and full size.
		 */
		public void Set(int x, int y, int type, int spaceIndex){
			this.type = type;
			this.x = x;
			this.y = y;
			force = 5;
			size = 100;
			this.shake_x = this.shake_y = this.offset_x = this.offset_y = 0;
			this.spaceIndex = (byte) spaceIndex;
			ChangeState(STATE_ENTER);
		}
		
		/**
		 * Copies every field; SceneObstructDelete uses it to fill a freed slot.
		 */
		public void Copy(SceneObstruct obs){
			this.type = obs.type;
			this.state = obs.state;
			this.tick = obs.tick;
			this.motion = obs.motion;
			this.motionTick = obs.motionTick;
			this.x = obs.x;
			this.y = obs.y;
			this.offset_x = obs.offset_x;
			this.offset_y = obs.offset_y;
			this.shake_x = obs.shake_x;
			this.shake_y = obs.shake_y;
			this.force = obs.force;
			this.size = obs.size;
			this.spaceIndex = obs.spaceIndex;
		}

		/**
		 * Returns 1 on the landing frame, 2 when the disappearance is over, otherwise 0.
		 */
		public int Update(){
			int ans = 0;
			tick++;
			motionTick++;
			if(shake_x != 0){
				shake_x = -(shake_x/2);
			}
			if(shake_y != 0){
				shake_y = (shake_y * 2) / 3;
			}
			
			//ステート毎の処理
			switch(state){
			// Speed grows by 1 per frame up to 10 pixels per frame.
			case STATE_ENTER:
				if(force < 10){
					force++;
				}
				y += force;
				if(y > (GameMain.sceneControl_aqua.sceneY + 50)){
					y = GameMain.sceneControl_aqua.sceneY + 50;
					// The state must change first, because ChangeMotion refuses any motion other
					// than normal while entering.
					ChangeState(STATE_WAIT);
					ChangeMotion(MOTION_DAMAGE);
					ans = 1;
				}
				break;
			case STATE_WAIT:
				if(motion_endKey[type][motion] != 0){
					if(motionTick >= motion_endKey[type][motion]){
						ChangeMotion(MOTION_NORMAL);
					}
				}
				break;
			// Covers DISAPPEAR: removal after 15 frames.
			default:
				if(tick > 15){
					ans = 2;
				}
				break;
			}
			return ans;
		}

		public void ChangeState(int state){
			this.state = state;
			tick = 0;
			switch(state){
			case STATE_ENTER:
				if(motion != MOTION_NORMAL){
					ChangeMotion(MOTION_NORMAL);
				}
				break;
			case STATE_WAIT:
				if(motion != MOTION_NORMAL){
					ChangeMotion(MOTION_NORMAL);
				}
				break;
			case STATE_DISAPPEAR:
				ChangeMotion(MOTION_DISAPPEAR);
				break;
			}
		}
		
		public void ChangeMotion(int motion){
			//消える途中は消滅モーション以外を受け付けない
			if(state == STATE_DISAPPEAR && motion != MOTION_DISAPPEAR){
				return;
			}
			//出現中は通常モーション以外を受け付けない
			if(state == STATE_ENTER && motion != MOTION_NORMAL){
				return;
			}
			this.motion = motion;
			motionTick = 0;
		}
	}

	/**
	 * Coin particles in house-relative fixed-point coordinates. They burst, fall with gravity,
	 * stop at ground level and then fly to the coin counter as an effect before being removed. At
	 * most PARTICLE_MAXNUM - 1 are live.
	 */
	public class SceneCoin{
		public static final int PARTICLE_MAXNUM = 100;

		public static final int STATE_CREATE = 0;
		public static final int STATE_MOVE = 1;
		public static final int STATE_STOP = 2;
		public static final int STATE_END = 3;

		/**
		 * One coin particle; param2 0 starts it in CREATE, anything else directly in MOVE.
		 */
		public class SceneCoin_Part{
			public int count;
			public int x,y;
			public int ax, ay;
			public int state, state_tick;
			public int bounce;
			public int rotate, rotSpeed;
			public int maxSpeed;
			public stVector2 calcVec = new stVector2();
			public int param, param2;

			/**
			 * Resets a pooled coin with a random starting angle, spin speed and fall-speed cap.
			 */
			public void Set(int x, int y, int ax, int ay, int param, int param2){
				this.x = x;
				this.y = y;
				this.ax = ax;
				this.ay = ay;
				this.param = param;
				this.param2 = param2;
				count = bounce = rotate = 0;
				state = state_tick = 0;
				rotate = ClbUtil.Rand(36)*10;
				rotSpeed = ClbUtil.Rand_2(10,20);
				maxSpeed = ClbUtil.Rand_2(250000,350000);
				if(this.param2 == 0){
					ChangeState(STATE_CREATE);
				}else{
					ChangeState(STATE_MOVE);
				}
			}

			/**
			 * Stopping pins the coin upright at 90 degrees and clears its velocity.
			 */
			public void ChangeState(int state){
				this.state = state;
				state_tick = 0;
				switch(state){
				case STATE_STOP:
					rotate = 90;
					ay = ax = 0;
					break;
				}
			}
			
			/**
			 * Copies every field; removal uses it to fill a freed slot.
			 */
			public void copy(SceneCoin_Part part){
				this.count = part.count;
				this.x = part.x;
				this.y = part.y;
				this.ax = part.ax;
				this.ay = part.ay;
				this.state = part.state;
				this.state_tick = part.state_tick;
				this.bounce = part.bounce;
				this.rotate = part.rotate;
				this.rotSpeed = part.rotSpeed;
				this.maxSpeed = part.maxSpeed;
				this.param = part.param;
				this.param2 = part.param2;
				this.calcVec.copy(part.calcVec);
			}
		}

		public SceneCoin_Part[] particles = new SceneCoin_Part[PARTICLE_MAXNUM];
		public int particleCount;

		/**
		 * Preallocates every particle so spawning only reinitialises entries.
		 */
		public SceneCoin(){
			for(int i = 0;i < PARTICLE_MAXNUM;++i){
				particles[i] = new SceneCoin_Part();
			}
			particleCount = 0;
		}

		public void Init(){
			particleCount = 0;
		}

		/**
		 * Spreads num coins over a 60 by 30 pixel box around the fixed-point point.
		 */
		public void CoinDropGenerate(int x, int y, int num){
			CoinDropGenerate(x, y, 60, 30, num);
		}

		public void CoinDropGenerate(int x, int y, int w, int h, int num){
			for(int i = 0;i < num;++i){
				CoinDropGenerate(	x + cons.FIX(ClbUtil.Rand(w) - (w>>1)),
									y + cons.FIX(ClbUtil.Rand(h) - (h>>1)),
									ClbUtil.Rand(4)-2, 0, 0, 0);
			}
		}

		/**
		 * Dropped without effect when 99 coins are live.
		 */
		public void CoinDropGenerate(int x, int y, int ax, int ay, int param, int param2){
			if(particleCount >= (PARTICLE_MAXNUM-1)){return;}
			particles[particleCount++].Set(x, y, ax, ay, param, param2);
		}

		public void CoinBombGenerate(int x, int y, int num, int param, int param2){
			CoinBombGenerate(x, y, 40, 20, num, param, param2);
		}

		/**
		 * Spreads num coins over w by h pixels and throws each upward at 30 to 50 units with a
		 * sideways speed of up to 5, then shakes the obstructions once.
		 */
		public void CoinBombGenerate(int x, int y, int w, int h, int num, int param, int param2){
			for(int i = 0;i < num;++i){
				CoinBombGenerate(	x + cons.FIX(ClbUtil.Rand(w) - (w>>1)),
						y + cons.FIX(ClbUtil.Rand(h) - (h>>1)),
						cons.FIX(ClbUtil.Rand(10)-5),
						-cons.FIX(ClbUtil.Rand_2(30,50)),
						param, param2);
			}
			GameMain.sceneControl_aqua.SceneShake();
		}

		public void CoinBombGenerate(int x, int y, int ax, int ay, int param, int param2){
			if(particleCount >= (PARTICLE_MAXNUM-1)){return;}
			particles[particleCount++].Set(x, y, ax, ay, param, param2);
		}

		/**
		 * As above, but every coin gets the same given velocity.
		 */
		public void CoinBombGenerate(int x, int y, int w, int h, int num, int ax, int ay, int param, int param2){
			for(int i = 0;i < num;++i){
				CoinBombGenerate(	x + cons.FIX(ClbUtil.Rand(w) - (w>>1)),
						y + cons.FIX(ClbUtil.Rand(h) - (h>>1)),
						ax, ay, param, param2);
			}
			GameMain.sceneControl_aqua.SceneShake();
		}

		/**
		 * Advances every coin once. Removal copies the last coin into slot i: the END branch
		 * revisits i with continue, while the STOP branch still advances i, so the moved coin
		 * waits until the next frame.
		 */
		public void Update(){
			int i = 0;
			while(i < particleCount){
				++particles[i].state_tick;
				++particles[i].count;
				
				switch(particles[i].state){
				// For 5 frames the coin moves two units along its normalised direction, and after
				// that MOVE takes over.
				case STATE_CREATE:
					if(particles[i].state_tick > 5){
						particles[i].ChangeState(STATE_MOVE);
					}
					particles[i].calcVec.x = particles[i].ax;
					particles[i].calcVec.y = particles[i].ay;
					ClbMath.NormalVector2D_fast(particles[i].calcVec);
					particles[i].x += particles[i].calcVec.x << 1;
					particles[i].y += particles[i].calcVec.y << 1;
					break;
				// After 120 frames a coin ends with a 20 percent chance per frame; between 50 and
				// 120 the chance is (tick - 50) percent of that 20 percent.
				case STATE_MOVE:
					if(((particles[i].state_tick > 120)||
						((particles[i].state_tick > 50)&&(ClbUtil.Rand(100) < (particles[i].state_tick - 50))))&&(ClbUtil.Rand(100) < 20)){
						particles[i].ChangeState(STATE_END);
					}
					// Sideways speed loses 2 percent per frame; gravity adds 4 units while rising
					// faster than 4 and 1 unit otherwise, up to maxSpeed: -40 becomes -36, -32,
					// and so on.
					particles[i].ax = (particles[i].ax*98)/100;
					if(particles[i].ay < particles[i].maxSpeed){
						particles[i].ay += ((particles[i].ay < -cons.FIX(4))?cons.FIX(4):cons.FIX(1));
					}
					particles[i].x += particles[i].ax;
					particles[i].y += particles[i].ay;
					break;
				// A stopped coin is handed to the fly effect after 20 frames and replaced by the
				// last coin.
				case STATE_STOP:
					if(particles[i].state_tick > 20){
						//コインを所持数表示位置へ飛ばして、末尾の要素で詰める
						GameMain.moveApplyEffect.AddMoveApplyEffect(cons.UNFIX(particles[i].x) + GameMain.sceneControl_aqua.house.draw_x,
								cons.UNFIX(particles[i].y) + GameMain.sceneControl_aqua.house.draw_y,
								GameMain.GetCoinPosX(),
								GameMain.GetCoinPosY(),
								2, 1, particles[i].rotate, 0, 0, 0);
						--particleCount;
						particles[i].copy(particles[particleCount]);
					}
					break;
				// An ending coin slides with halved vertical speed, then after 20 frames flies to
				// the counter like a stopped one.
				case STATE_END:
					if(particles[i].state_tick > 20){
						//コインを所持数表示位置へ飛ばして、末尾の要素で詰めて同じ添字を再処理
						GameMain.moveApplyEffect.AddMoveApplyEffect(cons.UNFIX(particles[i].x) + GameMain.sceneControl_aqua.house.draw_x,
								cons.UNFIX(particles[i].y) + GameMain.sceneControl_aqua.house.draw_y,
								GameMain.GetCoinPosX(),
								GameMain.GetCoinPosY(),
								2, 1, particles[i].rotate, 0, 0, 0);
						--particleCount;
						particles[i].copy(particles[particleCount]);
						continue;
					}else{
						particles[i].ax = (particles[i].ax*98)/100;
						if(particles[i].ay < particles[i].maxSpeed){
							particles[i].ay += ((particles[i].ay < -cons.FIX(4))?cons.FIX(4):cons.FIX(1));
						}
						particles[i].ay /= 2;
						particles[i].x += particles[i].ax;
						particles[i].y += particles[i].ay;
					}
					break;
				}
				
				// Creating and moving coins stop once they fall below 45 pixels under the house
				// origin; until then they spin, with + 360 keeping the angle non-negative.
				if(particles[i].state < STATE_STOP){
					//一定の高さより下に落ちたら停止ステートに
					if(cons.UNFIX(particles[i].y) > 45){
						particles[i].ChangeState(STATE_STOP);
					//それ以外は回転を処理
					}else{
						particles[i].rotate = (particles[i].rotate + particles[i].rotSpeed + 360) % 360;
					}
				}
				++i;
			}
		}

		/**
		 * Draws each coin relative to the given origin. A new coin fades in and squashes: at tick
		 * 1 the alpha is 200 and the scale 340 by 60. Stopped and ending coins fade by 12 per
		 * frame, reaching 240 at tick 20.
		 */
		public void Paint(int x, int y){
			int draw_x, draw_y;
			int draw_w = 100;
			int draw_h = 100;
			for(int i = 0;i < particleCount;++i){
				draw_x = cons.UNFIX(particles[i].x) + x;
				draw_y = cons.UNFIX(particles[i].y) + y;
				Applet.gPixelOp.kind = 0;
				//ステートに応じて透明度を変更
				if(particles[i].state == STATE_CREATE){
					// 0xffffffff is a negative int widened to a long, so the colour argument is
					// all ones in every bit.
					PixelOp.set(Applet.gPixelOp, 4, 50*(5-particles[i].state_tick), 0xffffffff);
					draw_w = 100+60*(5-particles[i].state_tick);
					draw_h = 100-10*(5-particles[i].state_tick);
				}else{
					if((particles[i].state == STATE_STOP)||(particles[i].state == STATE_END)){
						PixelOp.set(Applet.gPixelOp, 4, 12*particles[i].state_tick, 0xffffffff);
					}
					draw_w = 100;
					draw_h = 100;
				}
				//回転角40度ごとに8コマを切り替え
				Graph.DrawImageScale(Applet.imgCoinRotate, draw_x, draw_y, (particles[i].rotate/40) % 8, 0, 0, draw_w, draw_h, 1, 1, 0, 0, Applet.gPixelOp);
			}
		}
	}

	/**
	 * Pool of homing bombs aimed at roaming enemies. The live count is stored packed and must be
	 * read through GetBombCnt.
	 */
	public class TraceBombControl{

		public static final int BOMB_MAXNUM = 50;
		public TraceBomb bombs[] = new TraceBomb[BOMB_MAXNUM];
		
		private int bombCnt;
		
		/**
		 * Every read unpacks the stored count.
		 */
		public int GetBombCnt(){
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, bombCnt);
		}
		public void SetBombCnt(int value){
			bombCnt = ClbUtil.PackValueCipher(Applet.testValue, value);
		}
		public void AddBombCnt(int value){
			SetBombCnt(GetBombCnt() + value);
		}
		
		public TraceBombControl(){
			int i = 0;
			while(i < BOMB_MAXNUM){
				bombs[i] = new TraceBomb();
				i++;
			}
		}
		public void Init(){
			SetBombCnt(0);
		}

		/**
		 * Spawns num bombs, each aimed at a random live enemy and placed within 150 pixels of its
		 * x, 40 above to 10 below the house line. kind 0 becomes bomb kind 1 and anything else
		 * kind 2. Nothing is spawned while the pool is full or roaming enemies are off.
		 */
		public void AddBomb(int num, int kind){
			int _kind = 1;
			if(GetBombCnt() >= BOMB_MAXNUM){return;}//次を加えるスペースが無ければ登録できない
			if(GameMain.sceneControl_aqua.enemyControl.GetEnemyLimit(0) <= 0){return;}//敵が設定されていなければ失敗
			if(kind == 0){
				_kind = 1;
			}else{
				_kind = 2;
			}
			int enemycnt = GameMain.sceneControl_aqua.enemyControl.GetEnemyCnt();
			int range = 1;
			if(enemycnt> 0){
				range = enemycnt;
			}
			int enemyno;
			for(int i = 0;i < num;++i){
				enemyno = ClbUtil.Rand(range);
				AddBomb(cons.FIX(cons.UNFIX(GameMain.sceneControl_aqua.enemyControl.enemy[enemyno].curPos.x)+(ClbUtil.Rand(300)-150)), cons.FIX(ClbUtil.Rand_2(0,50)-40), enemyno, _kind);
			}
			return;
		}

		/**
		 * x and y may be in pixels or fixed-point; TraceBomb.Set tells them apart by size.
		 */
		public void AddBomb(int x, int y, int enemyno, int kind){
			if(GetBombCnt() >= BOMB_MAXNUM){return;}//次を加えるスペースが無ければ登録できない
			bombs[GetBombCnt()].Set(x, y, enemyno, kind);
			AddBombCnt(1);
			return;
		}

		/**
		 * Swap removal that leaves an index at or beyond the count alone.
		 */
		public void DeleteBomb(int no){
			if(no >= GetBombCnt()){return;}
			AddBombCnt(-1);
			if(no < GetBombCnt()){
				bombs[no].Copy(bombs[GetBombCnt()]);
			}
		}

		/**
		 * A finished bomb is replaced by the last one and the count re-read, so i-- revisits the
		 * moved bomb.
		 */
		public void Update(){
			int bomblen = GetBombCnt();
			int res;
			for(int i = 0;i < bomblen;++i){
				res = bombs[i].Update();
				if(res > 0){
					if(i < (bomblen-1)){
						bombs[i].Copy(bombs[bomblen-1]);
					}
					AddBombCnt(-1);
					bomblen = GetBombCnt();
					--i;
				}
			}
		}
	
		/**
		 * Draws each bomb rotated to its heading. A new bomb fades in dark over 5 frames, then
		 * brightens; a moving bomb pulses yellow with ABS(20 - tick % 40) * 5, from 0 to 100; an
		 * exploding bomb swells 40 percent per frame from tick 3, so 180 percent at tick 4.
		 */
		public void Paint(int x, int y){
			int draw_x, draw_y;
			int draw_w, draw_h;
			int bomblen = GetBombCnt();
			for(int i = 0;i < bomblen;++i){
				draw_x = cons.UNFIX(bombs[i].curPos.x) + x;
				draw_y = cons.UNFIX(bombs[i].curPos.y) + y;
				Applet.gPixelOp_2.kind = 0;
				int angle = (360-bombs[i].angle)%360;
				if(bombs[i].state == 0){
					if(bombs[i].tick < 5){
						PixelOp.set(Applet.gPixelOp_2, 1, bombs[i].tick*50, 0xff000000);
					}else{
						//アルファ指定
						PixelOp.set(Applet.gPixelOp_2, 4, (10-bombs[i].tick)*50, 0xffffffff);
					}
					draw_w = 100;
					draw_h = 100;
				}else if(bombs[i].state == 2){
					if(bombs[i].tick >= 3){
						PixelOp.set(Applet.gPixelOp_2, 1, (6-bombs[i].tick)*80, 0xffff0000);
						draw_w = 100+(bombs[i].tick-2)*40;
						draw_h = 100+(bombs[i].tick-2)*40;
					}else{
						PixelOp.set(Applet.gPixelOp_2, 4, Graph.ALPHA_MAX, 0xffffffff);
						draw_w = 100;
						draw_h = 100;
					}
				}else{
					//アルファ指定。周期的に明滅させる
					PixelOp.set(Applet.gPixelOp_2, 4, cons.ABS(20-bombs[i].tick%40)*5, 0xffffff00);
					draw_w = 100;
					draw_h = 100;
				}
				Graph.DrawImageRotateZoom(Applet.imgAttackMon, draw_x, draw_y, 0, 0, 0, draw_w, draw_h, 1, 1, angle, 0, 0, Applet.gPixelOp_2);
			}
		}
	}

	/**
	 * A homing bomb: it waits 10 frames, steers toward its target enemy, and on reaching it or
	 * losing it explodes, damaging the enemy and releasing a coin. Update returns 1 when it should
	 * be removed.
	 */
	public class TraceBomb
	{
		public static final int STATE_READY = 0;
		public static final int STATE_MOVE = 1;
		public static final int STATE_BOMB = 2;
		public static final int TYPE_NORMAL = 0;
		public static final int TYPE_BIG = 1;
		/**
		 * Damage per bomb type: normal deals 1, big deals 2.
		 */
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
			// bombType is stored packed; compare it only through this getter.
			return ClbUtil.GetUnpackValueCipher(Applet.testValue, bombType);
		}


		public void SetBombType(byte bombType)
		{
			this.bombType = ClbUtil.PackValueCipher(Applet.testValue, bombType);
		}


		/**
		 * A nonzero coordinate smaller than 10000 in magnitude is taken as pixels and converted,
		 * and larger ones are kept as fixed-point: 120 becomes FIX(120). The heading starts random
		 * and the bomb waits in READY.
		 */
		public void Set(int x, int y, int targetId, int bombType)
		{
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
			// Ten frames after Set the bomb starts homing.
			case STATE_READY:
				if(tick > 10)
				{
					state = STATE_MOVE;
					ChangeState(state);
				}
				break;
			case STATE_MOVE:
				// With a valid, living target the bomb turns toward it and moves six units along
				// the table heading each frame; within 30 pixels it explodes. A dead target makes
				// it explode with a 20 percent chance per frame.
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
						if(ClbUtil.Rand(100) < 20)
						{
							ChangeState(STATE_BOMB);
						}
					}
				}
				else
				{
					// An out-of-range target is replaced with a 20 percent chance; otherwise 30
					// percent of the remaining frames explode, about 24 percent per frame.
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
				// On the first exploding frame the target, if still valid, takes the bomb's damage
				// and a knock of 10 to 20 units along the bomb's approach.
				if(tick == 1)
				{
					if(targetId < GameMain.sceneControl_aqua.enemyControl.GetEnemyCnt())
					{
						calcVec.x = GameMain.sceneControl_aqua.enemyControl.enemy[targetId].curPos.x - curPos.x;
						calcVec.y = GameMain.sceneControl_aqua.enemyControl.enemy[targetId].curPos.y - curPos.y;
						ClbMath.NormalVector2D_fast(calcVec);
						distance = ClbUtil.Rand_2(10,20);
						calcVec.x *= distance;
						calcVec.y *= distance;
						GameMain.sceneControl_aqua.enemyControl.ApplyAttackEnemy(targetId, BOMB_POWER[GetBombType() == TYPE_NORMAL ? TYPE_NORMAL : TYPE_BIG], calcVec);
					}

					Applet.AddEffectList(11, cons.UNFIX(curPos.x) + GameMain.sceneControl_aqua.house.draw_x, cons.UNFIX(curPos.y) + GameMain.sceneControl_aqua.house.draw_y, 80, 0, 3);
					Sound.SetEf(12);
				}
				else if(tick == 2)
				{
					// Coin positions here stay in the bomb's fixed-point house-relative
					// coordinates.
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


		/**
		 * Copies the packed bombType as stored, so it needs no repacking.
		 */
		public void Copy(TraceBomb obj)
		{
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

	/**
	 * Owns the roaming enemies. The live count, dead count and per-type limit are stored packed;
	 * dead enemies are swap-removed and, until hurry-up, replaced so the count stays at the limit.
	 */
	public class EnemyControl
	{
		public static final int ENEMY_MAXNUM = 2;
	    private int enemyCnt;
	    private int deadCnt;
		public int makeEnemyCnt;
		/**
		 * One packed limit per enemy type; only type 0 exists, and a limit of 0 disables roaming
		 * enemies everywhere.
		 */
		private int[] enemyLimit;
		public EnemyObj[] enemy;
		/**
		 * Vertical gap between an enemy and its gauge, per type.
		 */
		public final int[] GAGE_OFFSET_Y = {32};


		/**
		 * Preallocates the enemies; MakeEnemy reinitialises them in place.
		 */
		public EnemyControl()
		{
			enemyLimit = new int[1];
			enemy = new EnemyObj[ENEMY_MAXNUM];

			for(int i=0; i<ENEMY_MAXNUM; i++)
			{
				enemy[i] = new EnemyObj();
			}
		}


		/**
		 * Every read unpacks the stored count.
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


		/**
		 * Clamps the limit to ENEMY_MAXCNT, resets the counters and spawns that many enemies on
		 * alternating sides, the first side chosen at random.
		 */
		public void InitStage(int enemyMax)
		{
			int type = 0;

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


		/**
		 * Adds one enemy if pop is a valid type and fewer than ENEMY_MAXNUM are live. Side 1
		 * places it 50 pixels left of the screen, any other side 50 pixels right of it, with a
		 * height 130 to 189 pixels above the house; strength 15, top speed 15.
		 */
		public void MakeEnemy(int pop, int side)
		{
			int count = GetEnemyCnt();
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
				int x = side == 1 ? -cons.FIX(GameMain.sceneControl_aqua.house.draw_x + 50) : cons.FIX(Graph.lcd_w + 50 - GameMain.sceneControl_aqua.house.draw_x);
				int y = -cons.FIX(ClbUtil.Rand(60) + EnemyObj.ENEMY_ACTION_HEIGHT - 30);
				int speedMax = cons.FIX(15);
				this.enemy[count].Set(x, y, type, strengthMax, speedMax, makeEnemyCnt);
				AddEnemyCnt(1);
				makeEnemyCnt++;
			}
		}


		/**
		 * Enemies at or past state 4 are already dying and take no more damage; power is passed
		 * negated because strength counts down.
		 */
		public void ApplyAttackEnemy(int enemyId, int power, stVector2 vec)
		{
			int count = GetEnemyCnt();

			if(enemyId >= 0 && enemyId < count)
			{
				if(this.enemy[enemyId].state >= EnemyObj.STATE_BOMB)
				{
				}
				else
				{
					this.enemy[enemyId].InflictDamage(-power, vec);
				}
			}
		}


		/**
		 * A random live enemy index, or -1 when none are live.
		 */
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


		/**
		 * Returns the fixed-point position, or -1 for an invalid index.
		 */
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


		/**
		 * Counts live enemies of one type; Update compares it with that type's limit.
		 */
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


		/**
		 * Updates every enemy, swap-removes those whose Update returns above 0 and counts them as
		 * dead, then, unless hurry-up is on, spawns one replacement per type still under its
		 * limit, on a random side.
		 */
		public void Update()
		{
			int i;
			int count = GetEnemyCnt();

			for(i=0; i<count; i++)
			{
				if(enemy[i].Update() > 0)
				{
					// remove the finished enemy by moving the last one into its slot
					if(i < count - 1)
					{
						// The last live enemy fills the slot, and i-- updates it in the same
						// frame.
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
		

        /**
         * Draws enemies grouped by type, positions relative to the given origin. Each is tilted by
         * its damage angle, enemies in state 2 also get an extra rising effect, and living ones
         * get a gauge built from strength and maximum.
         */
        public void Paint(int offsetX, int offsetY)
        {
        	int i;
        	int type;
        	int count = GetEnemyCnt();
        	int x;
        	int y;
        	int descent;

        	for(type=0; type<EnemyObj.TYPE_MAXNUM; type++)
        	{
				for(i=0; i<count; i++)
				{
					if(enemy[i].GetType() == type)
					{
						x = cons.UNFIX(enemy[i].curPos.x) + enemy[i].shakeX + offsetX;
						y = cons.UNFIX(enemy[i].curPos.y) + enemy[i].shakeY + offsetY;
						descent = (enemy[i].damageAngle + 360) % 360;

						if(enemy[i].state == EnemyObj.STATE_ACTION)
						{
							Graph.DrawImageScale(GameMain.imgBlkEff_Up, x, y + 65 + (enemy[i].motionTick % 5), 0, 0, 0, 95, 95, 1, 1, 2, 0, null);
						}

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

	/**
	 * A roaming enemy in house-relative fixed-point coordinates. It hovers, wanders on patterns,
	 * chases and lifts animals, holds up to 20 of their kinds, and on death releases them with
	 * coins. Several constants share values, so cases written with one name also catch the other:
	 * STATE_HIJACKING and STATE_ACTION are 2, STATE_DAMAGE and STATE_BOMB are 4, STATE_PRE_DEAD
	 * and STATE_END are 6, STATE_MOVE_TARGET_SET and STATE_ESCAPE are 3.
	 */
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

		public static final int TYPE_SUBMARINE = 0;
		public static final int TYPE_MAXNUM = 1;
		public static final int STATE_ACTION = 2;
		public static final int STATE_ESCAPE = 3;
		public static final int STATE_BOMB = 4;
		public static final int STATE_END = 6;
		public static final int MOTION_NORMAL = 0;
		public static final int MOTION_ACTION = 2;
		public static final int MOTION_BOMB = 4;
		public static final int MOTION_END = 5;
		public static final int MAX_SPEED = 15;
		public static final int HIJACK_MAXNUM = 20;
		public static final int ENEMY_ACTION_HEIGHT = 160;

		/**
		 * Frame counts per motion for type 0: damage 10, bomb 13, end 15. The death sequence waits
		 * 13 frames in state 4 and 15 in state 6.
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
		/**
		 * Time until the next hijack attempt, reduced by ClbThreadSystem.GetGapTime each frame;
		 * attempts start once it is below zero.
		 */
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
		public int uid;
		public int angle;
		public int bombType;
		
		/**
		 * Full strength, no shake and no hijack, with the first hijack delay 2000 to 5000 away;
		 * uid is the spawn count from EnemyControl.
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


		/**
		 * Copies every field, the packed ones as stored.
		 */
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


		/**
		 * Through the shared values, the hijack state plays the action motion with zero force and
		 * the damage state plays the bomb motion.
		 */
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

			// Escape (value 3) picks a target away from the nearest edge and upward by an amount
			// that depends on height; every second escape raises the pattern.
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


		/**
		 * Plays the death sounds of the submarine type at tick 2 of states 4 and 6.
		 */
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

		// These values are kept packed with a cipher and unpacked on every read
		public byte GetType(){
			// type is stored packed, so comparisons must go through GetType.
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
		/**
		 * The hijack count never drops below zero.
		 */
		public void AddHijackCnt(int value){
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
		 * Chooses a move target by mode: 0 moves only sideways, away from an edge or to a random
		 * x; 1 adds a climb that depends on height; 2 shifts a little around the current x and
		 * often jitters y by up to 20; any other mode keeps the current position.
		 */
		public void MoveSetByPattern(int mode){
			
			if(mode == ENEMY_PATTERN_RANDOM){
			
				int viewX = cons.UNFIX(curPos.x);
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
					targetPos.y = (-cons.FIX(ClbUtil.Rand_2(-viewY+50, -viewY+100)));
				} else if(viewY > -160){
					targetPos.y = (-cons.FIX(ClbUtil.Rand_2(-viewY, -viewY+50)));
				} else {
					targetPos.y = (-cons.FIX(ClbUtil.Rand_2(-viewY-30, -viewY+10)));
				}
				
			} else if(mode == ENEMY_PATTERN_ANIMAL_HIJACK){
				int viewX = cons.UNFIX(curPos.x);

				if(viewX < 0){
					targetPos.x = cons.FIX(ClbUtil.Rand_2(viewX < -250 ? viewX : viewX-50, viewX+100));
				} else {
					targetPos.x = cons.FIX(ClbUtil.Rand_2(viewX-100, viewX > 250 ? viewX : viewX+50));
				}

				// This branch jitters the previous target y rather than the current y.
				if(ClbUtil.Rand(100) < 60)targetPos.y += cons.FIX(ClbUtil.Rand(40)-20);
				else targetPos.y = (curPos.y);
			} else {
				targetPos.x = (curPos.x);
				targetPos.y = (curPos.y);

			}
		}
		
		/**
		 * Damage comes as a negative value. A knock vector also tilts the enemy by 1.5 times its
		 * length, in the direction of its x sign, and the knock is applied over later frames.
		 * Strength left above zero plays the damage motion; otherwise the death sequence starts.
		 * Any animal being carried is released back to START.
		 */
		public void InflictDamage(int value, stVector2 vec){
			shakeX = ClbUtil.Rand(6) - 3;
			shakeY = -ClbUtil.Rand_2(5, 10);
			damageStackTick += 10;
			if(value < 0 && vec != null){
				damageVec.copy(vec);
				int rad = cons.UNFIX(ClbMath.Distance2D(0, 0, vec.x, vec.y));
				if(vec.x > 0){
					damageAngle = rad * 3 / 2;
				} else if(vec.x < 0) {
					damageAngle = -(rad * 3 / 2);
				}
			}
			AddStrength((short) value);
			if(GetStrength() > 0){
				ChangeMotion(MOTION_DAMAGE);
				Applet.AddEffectList(11, cons.UNFIX(curPos.x)+GameMain.sceneControl_aqua.house.draw_x, cons.UNFIX(curPos.y)+GameMain.sceneControl_aqua.house.draw_y, 0,0,2);
			} else {
				ChangeState(STATE_DAMAGE);
			}
			
			if(hijackingId >= 0){
				final int idx = GameMain.sceneControl_aqua.GetAnimalIndexByUid(hijackingId);
				if(idx >= 0){
					GameMain.sceneControl_aqua.animal[idx].ChangeState(SceneAnimal.STATE_START);
				}
				hijackingId = -1;
			}
		}
		/**
		 * Only an enemy not dying and not already in the damage motion can be hit, inside a 40 by
		 * 40 rectangle at its position; returns 1 on a hit.
		 */
		public int ChkCollisionPoint(int x, int y, int damage){
			if(state < STATE_DAMAGE && motion < MOTION_DAMAGE){
				boolean flag = ClbUtil.CollisionRectPoint(cons.UNFIX(curPos.x), cons.UNFIX(curPos.y), 40, 40, x, y, 1, 1);  
			
				if(flag){
					InflictDamage(-damage, null);
					return 1;
				}
			}
			
			return 0;
		}
		
		/**
		 * In NORMAL, idle motions switch at random after 50 frames. A damage motion ends after
		 * MOTION_TICK[type][3], 10 frames, and returns to the move or stand motion that fits the
		 * state.
		 */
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
		 * Stores a carried animal's kind for release on death; false when all 20 slots are used.
		 */
		public boolean PutHijack(int kind){

			if(GetHijackCnt() >= hijackAnimals.length)return false;
			
			hijackAnimals[GetHijackCnt()] = kind;
			AddHijackCnt(1);
			Sound.SetEf(8);
			
			return true;
		}
		/**
		 * One frame of the enemy. Returns 1 when it should be removed, which happens only at the
		 * end of the death sequence.
		 */
		public int Update(){
			tick++;
			motionTick++;
			nexttime -= ClbThreadSystem.GetGapTime(0);
			
			// Shakes flip sign and shrink to two thirds (9, -6, 4, -2, 1, 0); the knock vector
			// moves the enemy by half of what is left each frame, so 16 units move it 8, 4, 2 and
			// 1.
			if(shakeX != 0){
				shakeX = -(shakeX * 2/3);
			}
			if(shakeY != 0){
				shakeY = -(shakeY * 2/3);
			}
			if(damageAngle != 0){
				damageAngle = damageAngle * 4/5;
			}
			if(damageVec.x != 0){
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
				// An enemy outside the visible width flies back inside, except during GameMain's
				// start state.
				if(cons.ABS(cons.UNFIX(curPos.x)) > Graph.lcd_cw){
					if(GameMain.gameState != GameMain.GAME_STATE_START){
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
						GameMain.sceneControl_aqua.animal[idx].ChangeState(SceneAnimal.STATE_HIJACKING);
						hijackingId = GameMain.sceneControl_aqua.animal[idx].uid;
						
						Sound.SetEf(42);

						ChangeState(STATE_HIJACKING);
						nexttime = ClbUtil.Rand_2(1000, 5000); 
					} else if(idxN >= 0){
						hijackingId = GameMain.sceneControl_aqua.animal[idxN].uid;
						targetPos.x = cons.FIX(GameMain.sceneControl_aqua.animal[idxN].pos.x);
						
						if(curPos.y > cons.FIX(GameMain.sceneControl_aqua.animal[idxN].pos.y-80)){
							targetPos.y = cons.FIX(GameMain.sceneControl_aqua.animal[idxN].pos.y-80);
						} else {
							targetPos.y = (cons.FIX(ClbUtil.Rand_2(cons.UNFIX(curPos.y), GameMain.sceneControl_aqua.animal[idxN].pos.y-80)));
						}

						ChangeState(STATE_MOVE);
					} else {
						hijackingId = -1;
						if(ClbUtil.Rand(100) < 20){
							// Rand(100) / 25 is 0 to 3, so a higher pattern count pushes the mode
							// past 2, where the enemy stays put.
							MoveSetByPattern(ClbUtil.Rand(100)/25 + GetPatternCnt()); 
							ChangeState(STATE_MOVE);
						}
					}
				}
				
				break;
			case STATE_MOVE_TARGET_SET:
				// A short dash whose speed falls by 5 each frame, from 75 at tick 1 to 30 at tick
				// 10; it ends after 10 frames or within 40 pixels.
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
				// Moves toward the target while still farther than one step. While chasing, the
				// target x follows the animal and a lost animal ends the chase; free movement
				// accelerates by 5000 up to FIX(5) and chasing by 30000 up to speedMax.
				if(motion == MOTION_STAND || motion == MOTION_MOVE){
					int dist = ClbMath.Distance2D(cons.UNFIX(curPos.x), cons.UNFIX(curPos.y), cons.UNFIX(targetPos.x), cons.UNFIX(targetPos.y));
					if(force == 0 || dist >= cons.UNFIX(force)){
						if(hijackingId >= 0){
							int idx = GameMain.sceneControl_aqua.GetAnimalIndexByUid(hijackingId);
							if(idx < 0){
								ChangeState(STATE_NORMAL);
								hijackingId = -1;
								break;
							}
							targetPos.x = cons.FIX(GameMain.sceneControl_aqua.animal[idx].pos.x);
						}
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
	
						// On arrival the enemy snaps to the target and grabs any eligible animal
						// within 10 pixels.
						oldPos.x = curPos.x;
						oldPos.y = curPos.y;
						
						curPos.x = targetPos.x;
						curPos.y = targetPos.y;
						if(GetHijackCnt() < hijackAnimals.length){
							int idx = GameMain.sceneControl_aqua.AnimalIndexNearestInRangeNormalStateNotHijacked(cons.UNFIX(curPos.x), 10);
							if(idx >= 0){
								GameMain.sceneControl_aqua.animal[idx].ChangeState(SceneAnimal.STATE_HIJACKING);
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
				// At tick 10 the carried animal is lifted 20 pixels and frozen; afterwards it
				// rises 5 pixels per frame until it is within 30 pixels below the enemy, then its
				// kind is stored and the animal removed. An animal starting at y 0 under an enemy
				// at -150 is taken about 20 frames after the lift.
				if(hijackingId >= 0){
					if(tick == 10){
						final int idx = GameMain.sceneControl_aqua.GetAnimalIndexByUid(hijackingId);
						if(idx >= 0){
							GameMain.sceneControl_aqua.animal[idx].pos.y-=20;
							if(GameMain.sceneControl_aqua.animal[idx].state != SceneAnimal.STATE_HIJACKING){
								GameMain.sceneControl_aqua.animal[idx].ChangeState(SceneAnimal.STATE_HIJACKING);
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
				// Death part one: a sound at tick 2, then state 6 once tick passes the frame count
				// of the current motion, 13 for the bomb motion.
				if(tick == 2){
					MakeMonDeadSnd();
				} else if(tick > MOTION_TICK[0][motion]){
					ChangeState(STATE_PRE_DEAD);
				}
				break;
			case STATE_PRE_DEAD:
				// Death part two: an effect, sound and splash at tick 12; at tick 14 the held
				// animal is dropped and every stored kind is released as a new animal near the
				// enemy, with coins unless hurry-up is on; after the end motion's 15 frames Update
				// returns 1.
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
							GameMain.sceneControl_aqua.animal[idx].ChangeState(SceneAnimal.STATE_START);
						}
					}
					
					// release every hijacked animal around the enemy
					int hijackAnimalCnt = GetHijackCnt();
					for(int i = 0; i < hijackAnimalCnt; i++){
						int mx = -cons.FIX(ClbUtil.Rand_2(5, 10)); 
						int mx2 = cons.FIX(ClbUtil.Rand(30)-15);
						GameMain.sceneControl_aqua.MakeAnimal(hijackAnimals[i], cons.UNFIX(curPos.x)+ClbUtil.Rand(20)-10, cons.UNFIX(curPos.y)+ClbUtil.Rand(20)-10, mx2, mx);  
					}
					GameMain.sceneControl_aqua.SortAnimals();
					
					if(GameMain.sceneControl_aqua.hurryUp == 0){
						GameMain.sceneControl_aqua.coin.CoinBombGenerate(curPos.x, curPos.y, 10, 0, 1);
					}

					GameMain.sceneControl_aqua.WaterDropGroupCreate(cons.UNFIX(curPos.x)+GameMain.sceneControl_aqua.house.draw_x, cons.UNFIX(curPos.y)+GameMain.sceneControl_aqua.house.draw_y, 2, ClbUtil.Rand_2(20, 30));
				} else if(tick > MOTION_TICK[0][motion]){
					return 1; 
				}
				break;
			}
			
			return 0;
		}
		
	}
}
