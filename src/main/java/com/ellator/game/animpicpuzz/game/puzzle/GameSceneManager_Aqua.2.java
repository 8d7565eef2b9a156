package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.AniContainer;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.KeyAniManager;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;

/**
 * Holds and draws one aqua board scene. Enemies, bombs and turn counting are active only when
 * sceneType is 1, and the treasure boxes only when it is 2.
 */
public class GameSceneManager_Aqua {

 	public SceneEnemy enemy = new SceneEnemy();
 	public AniContainer aniWaitEnemy;
 	public AniContainer[] aniSceneObstruct;
 	
 	public AniContainer[] aniTreasureBox;
 	public int goldGageAni;
 	public int goldGageInc;
	
    public myImage imgGoldGage;
    public myImage imgStrengthGage;
    public myImage imgTreasureStack;
    public myImage imgWaterBalloon;
 	public myImage imgBomb;
 	public myImage imgExplosion;
 	
	public int sceneX;
	public int sceneY;
	public int sceneType;
	public int animalCnt;
	public int waitEnemyCnt;
	public int waterBombCnt;
	public int lightBombCnt;
	public int sceneObstructCnt;
	public TreasureStage treasureStage = new TreasureStage();
	
	public int waterDropCount;
	/**
	 * Fixed capacity: waterDropCount must not exceed 300.
	 */
	public WaterDrop waterDrop[] = new WaterDrop[300];
	public DynamicDrop dynamicDrop[];
	public int dynamicDropCnt;
	public WaterBomb waterBomb[];
	public LightBomb lightBomb[];
	public WaitEnemy waitEnemy[];
	public SceneObstruct sceneObstruct[];
	public SceneAnimal animal[] = null;
	public AnimalHouse house = new AnimalHouse();
	public TraceBombControl traceBomb = new TraceBombControl();
	public EnemyControl enemyControl = new EnemyControl();
	public SceneCoin coin = new SceneCoin();
	
	public void Paint(int offset) {
		if(offset != 0)
		{
			// With a nonzero offset, the divider image is drawn twice, the second copy 860 pixels
			// higher.
			Graph.DrawImage(GameMain.imgBoardSceneDiv, sceneX, offset, 0, 0, 0, 1, 0, 0, null);
			Graph.DrawImage(GameMain.imgBoardSceneDiv, sceneX, offset - 860, 0, 1, 0, 1, 0, 0, null);
		}
		
		if(this.sceneType == 1) {
			if(enemy.enemy != null) {
				enemy.enemy.curWrapIndex = (byte)enemy.motion;
				KeyAniManager.Paint_OP_Container_Ani(
						enemy.enemy,enemy.motionTick,
						this.sceneX + enemy.x + enemy.offset_x + enemy.shake_x,
						this.sceneY + enemy.y + enemy.offset_y + enemy.shake_y + enemy.typeOffsetY + offset,
						0, 100, 100, 0, 0, 0, 0, -16777216L);
				// The enemy strength gage is hidden while the enemy is in state 3.
				if(enemy.state != 3) {
					DrawEnemyGage(this.sceneX + enemy.x + 180, this.sceneY + enemy.y + offset - 90);
				}
			}
		}
		// water drops drawn behind the animals
		for(int drop = 0; drop < this.waterDropCount; ++drop) {
			if(this.waterDrop[drop].layer == 1 || this.waterDrop[drop].layer == 2) {
				// gPixelOp_2 is shared by every drop, so the kind is cleared here to keep a fade
				// set for one drop off the next drop with state 0.
				Applet.gPixelOp_2.kind = 0;
				if(this.waterDrop[drop].state != 0) {
					// Alpha fades from 250 at tick 0 to 0 at tick 5.
					PixelOp.set(Applet.gPixelOp_2, 1, (5 - this.waterDrop[drop].tick) * 50, -16777216L);
				}
				Graph.DrawImage(GameMain.imgWaterDrop, cons.UNFIX(this.waterDrop[drop].x), cons.UNFIX(this.waterDrop[drop].y) + offset, (this.waterDrop[drop].layer == 1)?3:6, 0, 0, 1, 1, 0, Applet.gPixelOp_2);
			}
		}	
		switch(this.sceneType) {
		case 2: {
			Graph.DrawImagePart(GameMain.imgSceneBottom, this.sceneX, 430 + offset, 720, 290, 0, 0, 0, 0, 0, 1, 2, 0, null);
			// Triangle wave with a period of 60 ticks: tick 0 gives 30, tick 30 gives 0, tick 59
			// gives 29.
			PixelOp.set(Applet.gPixelOp, 4, cons.ABS(30 - (Applet.tick % 60)), -256L);
			Graph.DrawImage(this.imgTreasureStack, this.sceneX, this.sceneY - 100 + offset, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
			house.Paint(GetCntStrikeAnimalTotal(), offset);	
            DrawGoldGage(this.house.draw_x + 70, this.house.draw_y - 40 + offset);

            // Assumes exactly three treasure boxes, so aniTreasureBox and treasureStage.box need
            // at least 3 entries.
            for(int i = 0; i < 3; ++i) {				
                aniTreasureBox[i].curWrapIndex = treasureStage.box[i].motion;
                KeyAniManager.Paint_OP_Container_Ani(aniTreasureBox[i], treasureStage.box[i].motionTick,
                                                treasureStage.GetBoxPosX(i), treasureStage.GetBoxPosY(i) + offset, 0, 100, 100,
                                                0, 0, 0, 0, -16777216L);
                if(treasureStage.box[i].GetState() == 2) {
    				// Bobs the balloon between 0 and 5 pixels over each 10-tick cycle.
    				int tick = cons.ABS(5 - (treasureStage.box[i].tick % 10));
    				Graph.DrawImage(this.imgWaterBalloon, treasureStage.GetBoxPosX(i) - 30, treasureStage.GetBoxPosY(i) - 85 + tick + offset, 0, 0, 0, 1, 1, 1, null);
    				Applet.DrawCompensationMiddleIcon(treasureStage.GetBoxPosX(i) - 30 - 10, (treasureStage.GetBoxPosY(i) - 85 + tick) - 5 + offset, this.treasureStage.box[i].GetCompensationKind(), 0, this.treasureStage.box[i].GetCompensationCnt(), 0, 5, 0, 1, -3, Applet.imgNumber_chip_middle);
                } else if(treasureStage.box[i].GetState() == 1) {
                	// The reward icon appears only after the opening motion passes tick 10.
                	if(treasureStage.box[i].motionTick > 10) {
                		Applet.DrawCompensationMiddleIcon(treasureStage.GetBoxPosX(i), treasureStage.GetBoxPosY(i) - 55 + offset, this.treasureStage.box[i].GetCompensationKind(), 0, this.treasureStage.box[i].GetCompensationCnt(), 0, 5, 0, 1, -3, Applet.imgNumber_chip_middle);
                	}
                }
            }
		}	break;
		case 1: {
            Graph.DrawImagePart(GameMain.imgSceneBottom, this.sceneX, 430 + offset, 720, 252, 0, 0, 0, 0, 0, 1, 2, 0, null);
            for(int bomb = 0; bomb < waterBombCnt; ++bomb) {
            	if(this.waterBomb[bomb].state == 1) {
            		// The explosion lasts 18 ticks, and tick/3 steps through frames 0 to 5.
            		if(this.waterBomb[bomb].tick < 18) {
                		Graph.DrawImage(imgExplosion, this.waterBomb[bomb].x, this.waterBomb[bomb].y + 25 + offset, (this.waterBomb[bomb].tick / 3), 0, 0, 1, 2, 0, null);            			
            		}
            	} else {
            		Graph.DrawImage(imgBomb, this.waterBomb[bomb].x, this.waterBomb[bomb].y + offset, 0, 0, 0, 1, 1, 0, null);            		
            	}
            }
            for(int bomb = 0; bomb < lightBombCnt; ++bomb) {
            	if(this.lightBomb[bomb].state == 1) {            		
            		KeyAniManager.Paint_OP_Container_Ani(GameMain.aniLightning, this.lightBomb[bomb].tick, this.lightBomb[bomb].x, this.lightBomb[bomb].y + offset, 0, 100, 100, 0, 0, 0, 0, -16777216L);
            		// The explosion starts after tick 5 and its clock is shifted by 5. The gather
            		// effect runs on the global tick until tick 8.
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
		
		// Everything drawn from here until ResetClip is clipped to the 440-pixel band starting at
		// y 430 plus offset.
		Graph.SetClip(0, 430 + offset, Graph.lcd_w, 440, 0, 2);
		
		// The enemy control and trace bombs are drawn only while GetEnemyLimit(0) is positive.
		if(enemyControl.GetEnemyLimit(0) > 0) {
			enemyControl.Paint(house.draw_x, house.draw_y + offset);
			traceBomb.Paint(house.draw_x, house.draw_y + offset);
		}
		
        for(int i = 0; i < animalCnt; ++i) {
            // Animals whose kind is outside 0..6 or whose motion is outside 0..3 are not drawn.
            if(((this.animal[i].kind >= 0) && (this.animal[i].kind < 7))
            		&& ((this.animal[i].motion >= 0) && (this.animal[i].motion < 4))) {
            	// The shared gPixelOp is cleared per animal so that a tint set for one animal does
            	// not carry over to the next.
            	Applet.gPixelOp.kind = 0;
                if(this.animal[i].state == 10) {                	                	                	
                	if(this.animal[i].GetType() != 1) {
	    				// Dying animals of other types fade by 50 alpha per tick and shrink 10
	    				// percent per tick, e.g. tick 3 gives a ratio of 70.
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
	    				// Type 1 gets a red tint of 20 per tick, capped at 200 from tick 10 on,
	    				// and is drawn at double size.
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
                	if(this.animal[i].GetType() == 1) {
                		// Type 1 pulses with a period of 40 ticks, e.g. tick 0 gives 210, tick 20
                		// gives 50, tick 39 gives 202.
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
			if(this.waterDrop[drop].layer == 0 || this.waterDrop[drop].layer == 3) {
				if(this.waterDrop[drop].state != 0) {
					PixelOp.set(Applet.gPixelOp_2, 1, (5 - this.waterDrop[drop].tick) * 50, -16777216L);
				}
				Graph.DrawImage(GameMain.imgWaterDrop, cons.UNFIX(this.waterDrop[drop].x), cons.UNFIX(this.waterDrop[drop].y) + offset, (this.waterDrop[drop].layer == 0)?3:6, 0, 0, 1, 1, 0, Applet.gPixelOp_2);
			}
		}
		
		for(int i = 0; i < dynamicDropCnt; ++i) {
			if(this.dynamicDrop[i].state != 0) {
				PixelOp.set(Applet.gPixelOp_2, 1, (5 - this.dynamicDrop[i].tick) * 50, -16777216L);
			}
			Graph.DrawImage(GameMain.imgWaterDrop, cons.UNFIX(this.dynamicDrop[i].x), cons.UNFIX(this.dynamicDrop[i].y) + offset, (this.dynamicDrop[i].layer == 0)?3:6, 0, 0, 1, 1, 0, null);
		}
		
		coin.Paint(house.draw_x, house.draw_y + offset);
		
		for(int i = 0; i < sceneObstructCnt; ++i) {
			// Only types 0..2 are drawn, since the type indexes aniSceneObstruct.
			if((this.sceneObstruct[i].type >= 0 && this.sceneObstruct[i].type < 3)) {
                aniSceneObstruct[this.sceneObstruct[i].type].curWrapIndex = (byte)this.sceneObstruct[i].motion;
                KeyAniManager.Paint_OP_Container_Ani(aniSceneObstruct[this.sceneObstruct[i].type], this.sceneObstruct[i].motionTick, 
                		this.sceneObstruct[i].x + this.sceneObstruct[i].offset_x + this.sceneObstruct[i].shake_x, this.sceneObstruct[i].y + this.sceneObstruct[i].offset_y + this.sceneObstruct[i].shake_y + offset, 0, this.sceneObstruct[i].size, this.sceneObstruct[i].size, 0, 0, 0, 0, -16777216L);
			}
		}
		
		// The treasure stage places the near layer 10 pixels lower.
		if(this.sceneType != 2) {
            Graph.DrawImage(GameMain.imgSceneNear, this.sceneX, 427 + offset, 0, 0, 0, 1, 2, 0, null);			
		} else {
            Graph.DrawImage(GameMain.imgSceneNear, this.sceneX, 437 + offset, 0, 0, 0, 1, 2, 0, null);			
		}
	
		Graph.ResetClip();
	}
	
	public void DrawEnemyGage(int x, int y) {    	
		Graph.DrawImage(this.imgStrengthGage, x, y + 5, 0, 1, 0, 1, 2, 0, null);
		int width = myImage.getWidth_Image(this.imgStrengthGage, 0);
		int height = myImage.getHeight_Image(this.imgStrengthGage, 0);
		// Fill height is the share of strength lost, e.g. image height 150, max 10, current 4
		// gives 90. It is capped at the image height, and a max strength of zero throws
		// ArithmeticException.
		int gageHeight = (height * (enemy.GetMaxStrength() - enemy.GetCurStrength())) / enemy.GetMaxStrength();
		gageHeight = (gageHeight > height)?height:gageHeight;
        Applet.gPixelOp.kind = 0;
		if(enemy.aniGage > 0) {
            PixelOp.set(Applet.gPixelOp, 4, enemy.aniGage * 20, -1L);
		}		
		// The source starts at height minus gageHeight, so the bar grows upward from the base of
		// the gage.
		Graph.DrawImagePart(this.imgStrengthGage, x, y, width, gageHeight, 0, height-gageHeight, 0, 0, 0, 1, 2, 0, Applet.gPixelOp);
	    Graph.DrawImage(this.imgStrengthGage, x, y - 155, 0, 2, 0, 1, 1, 0, null);		
	}

    public void DrawGoldGage(int x, int y) {
    	int withDisp = x;
    	int heightDisp = y;
        Graph.DrawImage(this.imgGoldGage, withDisp, heightDisp + 7, 0, 1, 0, 1, 2, 0, null);
        int width = myImage.getWidth_Image(this.imgGoldGage, 0);
        int height = myImage.getHeight_Image(this.imgGoldGage, 0);
        // Only the remainder past full gages fills the bar, e.g. max 10 and current 23 fill 3/10
        // of the height. A max of zero throws ArithmeticException.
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
        // While goldGageInc is positive, the top of the gage is drawn enlarged by 10 percent per
        // step. The coin count below shifts left 2 pixels per step to match.
        if(this.goldGageInc > 0) {
            PixelOp.set(Applet.gPixelOp_2, 4, (this.goldGageInc) * 50, -1L);
            Graph.DrawImageScale(this.imgGoldGage, withDisp, heightDisp - 155, 0, 2, 0
            		, 100 + goldGageInc * 10, 100+ goldGageInc * 10, 1, 1, 0
                        , 0, Applet.gPixelOp_2);        	
        }
        // number of full gages, shown as coins
        int gold = this.GetCurGoldGage() / this.GetMaxGoldGage();
        // The count shown is the number of full gages times gagePerCoin, e.g. 23 of 10 with 5 per
        // coin shows 10.
        if(gold > 0) {
            Graph.DrawImage(Applet.imgNumber_Aura, withDisp - 30 - (this.goldGageInc << 1), heightDisp - 155, 11, 0, 0, 0, 1, 0, null);
            Graph.DrawNum(Applet.imgNumber_Aura, withDisp - 22 - (this.goldGageInc << 1), heightDisp - 155, 0, gold * this.treasureStage.gagePerCoin, 2, 1, -5, false);
        }
    }
    
    public void StarIncrease(int starNo) {
    	if(this.sceneType == 2) {
    		// starNo is 1-based. The effect travels from that mission star to 50 pixels above the
    		// matching box.
    		GameMain.moveApplyEffect.AddMoveApplyEffect(GameMain.gameMission_aqua.GetStarPosX(starNo - 1), GameMain.gameMission_aqua.GetStarPosY(), treasureStage.GetBoxPosX(starNo - 1), treasureStage.GetBoxPosY(starNo - 1) - 50, 10, starNo-1, 0, 0, 0, 0);
    	}    	
    }
    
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
     * Only the last waiting enemy is considered. With a 50 percent chance it moves from state 1 to
     * state 2, and true is returned only in that case.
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
     * Calls MakeAnimal num times with second argument 0. A num of zero or less makes none.
     */
    public void MakeAnimals(int kind, int num) {
    	for(int i = 0; i < num; ++i) {
    		this.MakeAnimal(kind, 0);
    	}
    }
}
