/*
 * Runs a three-reel daily slot machine screen with a pull lever, coin bursts and a gold reward
 * popup. The step field walks READY, INPUT, RUN, RESULT and back to INPUT, or to OUT on exit.
 * SetStepState is the only way steps change, and it also rebuilds the touch areas. Each frame the
 * caller runs InputKey, then UpdateGame, which advances the lever, reels, coins and effects before
 * PlayControl decides the next step. PaintGame draws the result, and PlayControl returns 1 when
 * the screen has finished. Init must run first, because it creates the reel positions and loads
 * the images that FreeResource later releases.
 */
package com.ellator.game.animpicpuzz.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.game.puzzle.GameMain;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbMath;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.KeyAniManager;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;
import com.ellator.game.animpicpuzz.lib.stVector2;

public class DailySpin_Aqua
{
	/**
	 * One reel. state and state_tick drive a short visual effect that ends by itself. slotLength
	 * is the scroll distance in pixels. slotRunTime counts down while the reel spins; any value
	 * below -50 means the reel is stopped.
	 */
	public class Slots
	{
		public byte state;
		public int state_tick;
		/**
		 * Fish image index taken from slot_array_animal for the same row as slot; Draw uses it
		 * modulo 6.
		 */
		public short slotInfo;
		
		public byte slot;
		public int slotParam;
		/**
		 * The visible row is (slotLength % (220*20)) / 220, so the value may grow without bound
		 * while the row index wraps around the 20-cell strip.
		 */
		public long slotLength;
		public int slotRunTime;
		
		/**
		 * Vertical pixel shift added when drawing. It is used for the dip at spin start and the
		 * bounce at stop, and PlayControl halves it toward 0.
		 */
		public int offset;
		
		/**
		 * Resets only the effect and the offset; slotLength, slot and slotRunTime are left for the
		 * caller to set.
		 */
		public void Init()
		{
			ChangeState(SLOT_STATE_NORMAL);
			offset = 0;
		}
		
		/**
		 * Sets an explicit countdown instead of the per-state default below.
		 */
		public void ChangeState(int st, int tick)
		{
			state = (byte) st;
			state_tick = tick;
		}
		/**
		 * Chooses how many frames the effect lasts; Update counts this down and falls back to
		 * NORMAL at 0. For example, SHINE runs for 20 frames.
		 */
		public void ChangeState(int st)
		{
			state = (byte) st;
			switch (state)
			{
				case SLOT_STATE_NORMAL:
					state_tick = 0;
					break;
					
				case SLOT_STATE_SHINE:
					state_tick = 20;
					break;
					
				case SLOT_STATE_EXPAND:
				case SLOT_STATE_SHRINK:
					state_tick = 10;
					break;
					
				case SLOT_STATE_BOMB:
					state_tick = 20;
					break;
					
				case SLOT_STATE_ROTATE:
					state_tick = 30;
					break;
					
				default:
					state_tick = 0;
					break;
			}
		}
		
		/**
		 * A reel in NORMAL with tick 0 stays idle; there is no timeout when state_tick is already
		 * 0.
		 */
		public void Update()
		{
			if ( state_tick > 0 )
			{
				state_tick--;
				if ( state_tick <= 0 )
				{
					ChangeState(SLOT_STATE_NORMAL);
				}
			}
		}
		
		/**
		 * The slot and info parameters shadow the fields, so the same method draws both the
		 * stopped icon and the passing rows of a spinning reel.
		 */
		public void Draw(int slot, int info, int drawStep, int gainIndex, int x, int y, myImage image)
		{
			int frame;
			int scale;
			
			// Animal cells skip the state effects; the frame depends only on the machine step: 0
			// by default, 1 while running, 2 on the result screen.
			if ( slot == SLOT_ICON_ANIMAL)
			{
				frame = 0;
				switch(drawStep)
				{
				case SLOT_MAC_STEP_RUN:
					frame = 1;
					break;
				case SLOT_MAC_STEP_RESULT:
					frame = 2;
	    			break;
	    		default:
					break;
				}
				Graph.DrawImage(Applet.dailySpin_aqua.img_fish[info % 6], x, y, 0, frame, 0, 1, 1, 0, null);
				return;
			}
			
			int alpha = 0;
			switch ( state )
			{
				case SLOT_STATE_NORMAL:
					Graph.DrawImage(image, x, y, 0, slot, 0, 1, 1, 0, null);
					break;
					
				case SLOT_STATE_SHINE:
					// Alpha rises and falls over the 20 frames. At tick 19 it is 25, at tick 10 it
					// peaks at 250, at tick 9 it is 225, and at tick 1 it is 25.
					if ( state_tick < 10 )
					{
						alpha = state_tick * 25;
					}
					else
					{
						alpha = (20 - state_tick) * 25;
					}
					PixelOp.set(Applet.gPixelOp, 4, alpha, 0xFFFFFFFF);
					Graph.DrawImage(image, x, y, 0, slot, 0, 1, 1, 0, Applet.gPixelOp);
					break;
					
				case SLOT_STATE_EXPAND:
					// The countdown starts at 10, which gives 100%. It then grows to 120% at tick
					// 5 and returns toward 104% at tick 1, a single pulse.
					if ( state_tick < 5 )
					{
						scale = 100 + (state_tick*4);
					}
					else if ( state_tick < 10 )
					{
						scale = 100 + ((10-state_tick)*4);
					}
					else
						scale = 100;
					Graph.DrawImageScale(image, x, y, 0, slot, 0, scale, scale, 1, 1, 0, 0, null);
					break;
					
				case SLOT_STATE_SHRINK:
					// Mirrors EXPAND: the scale dips to 80% at tick 5 and goes back toward 100%.
					if ( state_tick < 5 )
					{
						scale = 100 - (state_tick*4);
					}
					else if ( state_tick < 10 )
					{
						scale = 100 - ((10-state_tick)*4);
					}
					else
						scale = 100;
					Graph.DrawImageScale(image, x, y, 0, slot, 0, scale, scale, 1, 1, 0, 0, null);
					break;
					
				case SLOT_STATE_BOMB:
					Graph.DrawImage(image, x, y, 0, slot, 0, 1, 1, 0, null);
					// The first frame (tick 20) draws only the plain icon. After that a copy grows
					// from 104% at tick 19 to 176% at tick 1, while its alpha falls from 285 to
					// 15.
					if ( state_tick < 20 )
					{
						scale = 100 + ( (20-state_tick)*4 );
						alpha = (state_tick)*15;
						PixelOp.set(Applet.gPixelOp, 1, alpha, 0xFF000000);
						Graph.DrawImageScale(image, x, y, 0, slot, 0, 
								scale, scale, 1, 1, 0, 0, Applet.gPixelOp);
					}
					break;
					
				case SLOT_STATE_ROTATE:
					// The angle swings between +18 degrees (tick%12 == 0) and -18 degrees (tick%12
					// == 6), so the icon wobbles every 12 frames.
					Graph.DrawImageRotate(image, x, y, 0, slot, 0, 1, 1, 
							((cons.ABS(6-( state_tick%12)) - 3) * 6) % 360, 0, 0, null);
					break;
					
				default:
					break;
			}
		}
	}

	/**
	 * Coin burst particles use fixed-point positions (cons.FIX / UNFIX). Each coin falls for a
	 * while and is then handed to the move-apply effect, which carries it to the coin counter. The
	 * gainGold popup is updated and painted together with the particles.
	 */
	public class SceneCoin
	{
		/**
		 * Reward popup. SetComp starts it. Update plays it out over about 50 frames and returns 1
		 * on the frame it goes back to READY.
		 */
		public class GainGold
		{
			public static final int STATE_READY	=	0;
			public static final int	STATE_COMP	=	1;	// 보상

			public int state;
			/**
			 * Held in packed form through ClbUtil.PackValueCipher with Applet.testValue; read and
			 * write it only through GetGoldCnt and SetGoldCnt.
			 */
			private int goldCnt;
			public int tick;

			public void Init()
			{
				SetGoldCnt(0);
				ChangeState(STATE_READY);
			}

			public void SetComp(int goldCnt)
			{
				// Values outside 1..499 are ignored and the state stays as it was; the largest
				// table reward, 200, passes.
				if (goldCnt < 1 ||  goldCnt >= 500 )		// 잘못된 설정값.
					return ;

				SetGoldCnt(goldCnt);
				ChangeState(STATE_COMP);
			}
			public void ChangeState(int newState)
			{
				this.state = newState;
				this.tick = 0;
			}

			public int Update()
			{
				this.tick++;
				switch ( this.state )
				{
				case STATE_READY:
					break;

				case STATE_COMP:
					// At frame 45 the sound plays and an effect flies from the screen centre to
					// the diamond UI position carrying the gold count. From frame 51 the popup
					// resets.
					if(this.tick == 45)
					{
						Sound.SetEf(11);
						GameMain.moveApplyEffect.AddMoveApplyEffect(Graph.lcd_cw, Graph.lcd_ch,
								Applet.GetUiPosX_Dia(), Applet.GetUiPosY_Dia(), 9, 0, 0, GetGoldCnt(), 0, 0);
					}
					else if(this.tick > 50)
					{
						ChangeState(STATE_READY);
						return 1;
					}
					break;

				default:
					break;
				}
				return 0;
			}

			public void Paint()
			{
				switch ( state ) 
				{
				case STATE_READY:
					break;

				case STATE_COMP:
					// Nothing is drawn for the first 5 frames. The light animation is offset by 5
					// so that it starts at its frame 1 on tick 6.
					if(this.tick > 5)
					{
						// Both operators are shared statics. Before tick 45 only gPixelOp is
						// configured, so the icon drawn with gPixelOp_2 uses this reset state.
						Applet.gPixelOp.kind = 0;
						Applet.gPixelOp_2.kind = 0;

						if(this.tick < 45)
							PixelOp.set(Applet.gPixelOp, 4, 60, 0xffffffff); 
						else
						{
							// Fade-out over the last frames: tick 45 gives 250, tick 49 gives 50,
							// tick 50 gives 0.
							int a = (50-this.tick)*50;
							PixelOp.set(Applet.gPixelOp, 1, a, 0xFF000000);
							PixelOp.set(Applet.gPixelOp_2, 1, a, 0xFF000000);
						}
						KeyAniManager.Paint_OP_Container_Ani(Applet.aniWinLight, this.tick - 5, Graph.lcd_cw,  Graph.lcd_ch,
								0, 100, 100, 0, 0, 4, 60, 0xffffffff);

						Applet.DrawCompensationIcon(Graph.lcd_cw, Graph.lcd_ch, 0, 0, GetGoldCnt(), 0, 
								25, 1, 1, -3, Applet.imgNumber_chip_middle, Applet.gPixelOp_2);
					}
					break;

				default:
					break;
				}
			}

			public int GetGoldCnt() { return ClbUtil.GetUnpackValueCipher(Applet.testValue, goldCnt);}
			public void SetGoldCnt(int goldCnt) { this.goldCnt = ClbUtil.PackValueCipher(Applet.testValue, goldCnt);}
		}

		public static final int STATE_CREATE = 0;
		public static final int STATE_MOVE = 1;
		public static final int PARTICLE_MAXNUM = 100;

		/**
		 * One coin. x, y, ax and ay are fixed-point, count is its total age in frames, and
		 * state_tick is the age within the current state.
		 */
		public class SceneCoin_Part
		{
			public int count;

			public int x, y;								
			public int ax, ay;								

			public int state;						
			public int state_tick;	
			public int param;
			public int param2;
			public int bounce;
			public int rotate;
			public int rotSpeed;

			public stVector2 calcVec;
			public int maxSpeed;

			public SceneCoin_Part()
			{
				// Allocated once so that copy and the CREATE step reuse it without allocating
				// every frame.
				calcVec = new stVector2();
			}

			/**
			 * Gives a random start angle (a multiple of 10), a spin speed from Rand_2(10, 20) and
			 * a fall speed cap. It enters STATE_MOVE directly, so coins made here skip the CREATE
			 * stage.
			 */
			public void Set( int px, int py, int pax, int pay, int p, int p2 )
			{			
				x = px;
				y = py;
				ax = pax;
				ay = pay;
				param = p;
				param2 = p2;
				count = 0;
				state = 0;
				state_tick = 0;
				bounce= 0;
				rotate = ClbUtil.Rand(6*6)*10;
				rotSpeed = ClbUtil.Rand_2(10, 20);
				maxSpeed = ClbUtil.Rand_2(350000,450000);
				ChangeState(STATE_MOVE);

			}

			public void ChangeState( int st )
			{
				state = st;
				state_tick = 0;
			}

			/**
			 * Used for swap-removal in Update. calcVec is copied through calcVec.copy, so the
			 * receiving particle keeps its own vector object.
			 */
			public void copy( SceneCoin_Part p )
			{
				count = p.count;
				x = p.x;
				y = p.y;
				ax = p.ax;
				ay = p.ay;
				state = p.state;
				state_tick = p.state_tick;
				bounce = p.bounce;
				rotate = p.rotate;
				rotSpeed = p.rotSpeed;
				maxSpeed = p.maxSpeed;
				param = p.param;
				param2 = p.param2;
				calcVec.copy(p.calcVec);
			}
		}

		public int base_y;
		public SceneCoin_Part[] particles;
		public int particleCount;

		public GainGold gainGold;

		public SceneCoin()
		{
			int i;
			// Preallocated pool sized to PARTICLE_MAXNUM; particleCount marks how many from the
			// front are live.
			particles = new SceneCoin_Part[100];
			for( i = 0; i < PARTICLE_MAXNUM; i++ )
				particles[i] = new SceneCoin_Part();
			particleCount = 0;

			gainGold = new GainGold();
		}

		/**
		 * Drops all live coins and the popup state at once; the popup's stored gold count is left
		 * as it was.
		 */
		public void Init( int offset )
		{
			base_y = offset;
			particleCount = 0;
			gainGold.ChangeState(GainGold.STATE_READY);
		}

		public void CoinDropGenerate(int x, int y, int coinCnt)
		{
			CoinDropGenerate(x, y, 30, 30, coinCnt);
		}
		/**
		 * Coordinates whose magnitude is below 10000 count as pixels and are converted to fixed
		 * point. Each coin is placed randomly inside a sizeX by sizeY box around the point. For
		 * example, the 30x30 overload offsets by Rand(30)-15, with a sideways speed of Rand(20)-10
		 * and an upward speed of 30..60 in FIX units.
		 */
		public void CoinDropGenerate(int x , int y, int sizeX, int sizeY, int coinCnt)
		{
			if( x != 0 && cons.ABS(x) < 10000 )
				x = cons.FIX(x);

			if( y != 0 && cons.ABS(y) < 10000 )
				y = cons.FIX(y);

			for( int j = 0; j < coinCnt; j++ )
			{
				CoinDropGenerate(x+cons.FIX(ClbUtil.Rand(sizeX)-(sizeX>>1)),
						y+cons.FIX(ClbUtil.Rand(sizeY)-(sizeY>>1)),
						cons.FIX(ClbUtil.Rand(20)-10),
						-cons.FIX(ClbUtil.Rand_2(30, 60)),
						0,0);
			}
		}

		/**
		 * This overload repeats the pixel check, so values already converted pass through
		 * unchanged as long as their magnitude is at least 10000.
		 */
		public void CoinDropGenerate( int x, int y, int ax, int ay, int param, int param2 )
		{
			// At most 99 coins are live, one below the pool size; extra requests are dropped
			// silently.
			if( particleCount >= 99 )
				return;

			if( x != 0 && cons.ABS(x) < 10000 )
				x = cons.FIX(x);

			if( y != 0 && cons.ABS(y) < 10000 )
				y = cons.FIX(y);

			particles[particleCount++].Set(x, y, ax, ay, param, param2);
		}

		public void Update()
		{
			int i;

			for( i = 0; i < particleCount; i++ )
			{
				particles[i].state_tick++;
				particles[i].count++;

				switch( particles[i].state )
				{
				// Pushes the coin 2 units along its normalised velocity each frame until
				// state_tick passes 5, then switches to MOVE.
				case STATE_CREATE:              
					if(particles[i].state_tick >5)
					{
						particles[i].ChangeState(STATE_MOVE);
					}

					particles[i].calcVec.x = particles[i].ax;
					particles[i].calcVec.y = particles[i].ay;
					ClbMath.NormalVector2D_fast(particles[i].calcVec);
					particles[i].x += (particles[i].calcVec.x<<1);
					particles[i].y += (particles[i].calcVec.y<<1);
					break;

				case STATE_MOVE:
					// A coin is never collected before its 11th frame. After that it is collected
					// with a chance of state_tick in 100 per frame, and always once state_tick
					// passes 30.
					if(particles[i].state_tick > 30 || (particles[i].state_tick > 10?
							ClbUtil.Rand(100) < particles[i].state_tick : false))
					{
						GameMain.moveApplyEffect.AddMoveApplyEffect(cons.UNFIX(particles[i].x),cons.UNFIX(particles[i].y),
								Applet.GetUiPosX_Coin(),Applet.GetUiPosY_Coin(), 5,2,particles[i].rotate,0,0,0);
						// Swap-removal: the last live coin moves into slot i, and i-- makes the
						// loop process that moved coin in this same pass.
						particleCount--;
						particles[i].copy(particles[particleCount]);
						i--;
						continue;
					}
					// Sideways speed decays by 2% per frame. Vertical speed climbs by FIX(4) while
					// the coin still rises faster than FIX(4), and by FIX(1) otherwise, until it
					// reaches maxSpeed.
					particles[i].ax = particles[i].ax*98/100;
					if( particles[i].ay < particles[i].maxSpeed)
					{
						particles[i].ay += particles[i].ay < -cons.FIX(4)?cons.FIX(4) : cons.FIX(1);
					}

					particles[i].x += particles[i].ax;
					particles[i].y += particles[i].ay;
					// bounce back off the side edges
					if( particles[i].x < cons.FIX(50) || particles[i].x > cons.FIX(Graph.lcd_w-50) )
					{
						particles[i].ax = -(int)(particles[i].ax*0.8);
					}
					break;
				}

				// Adding 360 before the modulo keeps the angle in 0..359.
				particles[i].rotate = (particles[i].rotate+particles[i].rotSpeed+360)%360;
			}
			gainGold.Update();
		}

		public void Paint()
		{
			int x, y;
			int alpha;

			for( int i=0; i<particleCount; i++ )
			{
				x = cons.UNFIX(this.particles[i].x);
				y = cons.UNFIX(this.particles[i].y);

				int scaleX, scaleY;
				Applet.gPixelOp.kind = 0;

				if(this.particles[i].state == STATE_CREATE)
				{
					// During CREATE the coin starts squashed and bright. At state_tick 1 it is
					// 180% wide, 60% tall with alpha 200, and it reaches 100% by tick 5.
					alpha= (5-particles[i].state_tick)*50;
					PixelOp.set(Applet.gPixelOp, 4, alpha, 0xffffffff); 
					scaleX = 100+((5-particles[i].state_tick)*20);
					scaleY = 100-((5-particles[i].state_tick)*10);
				}
				else
				{
					scaleX = 100;
					scaleY = 100; 
				}
				// rotate/40 gives 0..8 across 0..359, and %8 folds 320..359 back onto frame 0 of
				// the 8-frame strip.
				Graph.DrawImageScale(Applet.imgCoinRotate, x, y, (this.particles[i].rotate/40)%8, 0, 0,
						scaleX, scaleY, 1, 1, 0, 0, Applet.gPixelOp);
			}
			gainGold.Paint();
		}

	};


	////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////
	
	public static final int SLOT_STATE_NORMAL = 0;
	public static final int SLOT_STATE_SHINE = 1;
	public static final int SLOT_STATE_EXPAND = 2;
	public static final int SLOT_STATE_SHRINK = 3;
	public static final int SLOT_STATE_BOMB = 4;
	public static final int SLOT_STATE_ROTATE = 5;
	
	/**
	 * Machine steps held in step and changed only through SetStepState.
	 */
	public static final int SLOT_MAC_STEP_READY = 0;
	public static final int SLOT_MAC_STEP_INPUT = 1;
	public static final int SLOT_MAC_STEP_RUN = 2;
	public static final int SLOT_MAC_STEP_RESULT = 3;
	public static final int SLOT_MAC_STEP_OUT = 4;
	
	/**
	 * The reel row height of 220 is the scroll distance per cell. The width of 175 matches the x
	 * spacing between reels in slotDistOffset.
	 */
	public static final int SLOT_MACHINE_ONE_WIDTH = 175;
	public static final int SLOT_MACHINE_ONE_HEIGHT = 220;
	public static final int SLOT_MACHINE_HOLL_MAX = 3;
	public static final int SLOT_MACHINE_LINE_MAX = 1;
	public static final int SLOT_MACHINE_ARRAY_NUM = 20;

	public static final int GAME_EFF_LUCK_SUCCESS = 0x01;

	/**
	 * Result codes. Each one selects a pair in compensation at index code*2 and is stored in
	 * gainIndexs.
	 */
	public static final int SLOT_RESULT_NONE = 0;
	public static final int SLOT_RESULT_GOLD_1 = 1;
	public static final int SLOT_RESULT_GOLD_2 = 2;
	public static final int SLOT_RESULT_GOLD_3 = 3;
	public static final int SLOT_RESULT_BOX_3 = 4;
	public static final int SLOT_RESULT_MAXNUM = 5;
	
	/**
	 * Codes stored in slot_array_normal and compared in CheckSlotMachineScore.
	 */
	public static final int SLOT_ICON_BOX	=	0;
	public static final int SLOT_ICON_GOLD	=	1;
	public static final int SLOT_ICON_ANIMAL = 2;
	
	public static final int SLOT_ICON_MAXNUM = 3;
	
	/**
	 * One 20-cell strip per reel, in SLOT_ICON_* codes; the reel shows cell i when it stops on row
	 * i.
	 */
	static byte[][] slot_array_normal =
	{
		new byte[]{2,2,0,2,2,1,2,2,0,2,2,1,2,2,0,2,2,1,2,2},
		new byte[]{2,2,0,2,2,1,2,2,2,2,2,1,2,2,0,2,2,1,2,2},
		new byte[]{2,2,2,2,2,1,2,2,0,2,2,1,2,2,2,2,2,1,2,2},
	};
	/**
	 * The fish image index for the same cell in slot_array_normal; it is read only for the animal
	 * cells.
	 */
	static short[][] slot_array_animal =		//fish type
	{
		new short[]{0,1,2,4,5,0,1,2,4,5,0,1,2,4,5,0,1,2,4,5},
		new short[]{0,1,2,4,5,0,1,2,4,5,0,1,2,4,5,0,1,2,4,5},
		new short[]{0,1,2,4,5,0,1,2,4,5,0,1,2,4,5,0,1,2,4,5},
	};
	
	/**
	 * An (x, y) pair per reel, relative to the screen centre. Reel i is at offset[2i],
	 * offset[2i+1], so reel 0 is at (cw-205, ch+65).
	 */
	static final short slotDistOffset[] = new short[]{-175-30, 65, -30, 65, 175-30, 65}; 

	/**
	 * gainCount counts every result recorded. gainIndexs holds recent result codes, with the
	 * newest at index 0.
	 */
	public int gainCount;
	public byte[] gainIndexs = new byte[8];

	public int pictureOffsetX;

	public int menuSelect;
	public byte step;
	public byte stepStore;
	/**
	 * On the result step, 0 means the result is still settling and input is ignored; 1 means it
	 * can be dismissed.
	 */
	public int stepLevel;

	public int tick;

	public int press_key;
	public int press_tick;

	/**
	 * Spin start-up counter. It is 1 or more while the reels dip and launch, -1 once all have
	 * launched, and 0 outside a run.
	 */
	public int runStartTick;
	public int runCount;
	/**
	 * Set by SetStepState: 1 while a step is entering (cleared after 5 frames), 2 while it is
	 * leaving.
	 */
	public byte runState;

	public Slots[] slots;
	
	public int chipAniCnt;
	
	public int luckCnt;
	
	public int board_x;

	public SceneCoin coin;

	/**
	 * Maximum lever drag in pixels; dragging past half of it, 115, completes the pull
	 * automatically.
	 */
	public static final int LEBER_MOVE_LENGTH = 230;
	
	public static final int SPIN_SINGLE_COIN = 1000;
	
	/**
	 * Three hours in milliseconds: 3*60*60*1000 = 10,800,000.
	 */
	public static final int DAILY_SPIN_TIME = 3 * 60 * 60 * 1000;
	public static final int ANIMAL_COIN_MULTY = 2;
	
	public static final int GAIN_ARRAY_MAXNUM = 8;
	
	// pairs per result index: first value and gold amount
	static final int[] compensation =
		{
			1, 50,
			0,2,
			0,10,
			0,50,
			0,200
		};

	public DailySpin_Aqua()
	{
		slots = new Slots[SLOT_MACHINE_HOLL_MAX];
		// Three reels, one per SLOT_MACHINE_HOLL_MAX.
		for ( int a=0; a<slots.length; a++ )
			slots[a] = new Slots();
		
		coin = new SceneCoin();
	}
	
	/**
	 * The order matters. SetStepState(READY, 1) places the board off-screen and sets touch areas,
	 * the coins reset relative to the screen centre, the reels get random rows, and the images
	 * load only if they are not already held.
	 */
	public boolean Init()
	{
		tick = 0;

		runCount = 0;
		chipAniCnt = 0;
		press_tick = 0;
		luckCnt = 1;
		
		gainCount = 0;
		ClbUtil.memset(gainIndexs, 0, 0, gainIndexs.length);
		
		leberClick = false;
		leberMove = 0;
		leberState = 0;

		
		press_key = -1;

		SetStepState(SLOT_MAC_STEP_READY,1,0);
		
		coin.Init(Graph.lcd_ch + 450);
		
		SlotInitNormal();
		
		LoadResource(0);
		return true;
	}

	/**
	 * Loads only while img_machine is null, so repeated calls keep the current images.
	 * FreeResource nulls them so the next call reloads. Six fish images match the info % 6 used in
	 * Slots.Draw.
	 */
	public boolean LoadResource(int loadType)
	{
		if ( img_machine == null )
		{
			img_machine = ClbLoader.CreateImage(1621, 0, 0);
			img_spinLeber = ClbLoader.CreateImage(1622, 0, 0);
			img_leberArrow = ClbLoader.CreateImage(1623, 0, 0);
			img_lightSpot = ClbLoader.CreateImage(1624, 15, 0);
			img_btnGetSpin = ClbLoader.CreateImage(1626, 15, 0);
			img_spinRect = ClbLoader.CreateImage(1625, 0, 0);
			img_icon = ClbLoader.CreateImage(1627, 0xFF, 0);
			img_gainFrame = ClbLoader.CreateImage(1628, 0, 0);
			img_gainRect = ClbLoader.CreateImage(7, 0, 0);
			
			img_fish = new myImage[6];
			for ( int a=0; a<6; a++ )
				img_fish[a] = ClbLoader.CreateImage(4006 + (a), 0xFF, 0);
			
			ClbUtil.SystemGC();
		}
		return true;
	}

	/**
	 * Releases each image and nulls its field, so a later LoadResource reloads everything.
	 */
	public boolean FreeResource(int changeType)
	{
		cons.SAFE_DELETE_IMAGE(img_machine);
		img_machine = null;
		
		cons.SAFE_DELETE_IMAGE(img_spinLeber);
		img_spinLeber = null;
		
		cons.SAFE_DELETE_IMAGE(img_leberArrow);
		img_leberArrow = null;
		
		cons.SAFE_DELETE_IMAGE(img_lightSpot);
		img_lightSpot = null;
		
		cons.SAFE_DELETE_IMAGE(img_btnGetSpin);
		img_btnGetSpin = null;
		
		cons.SAFE_DELETE_IMAGE(img_spinRect);
		img_spinRect = null;
		
		cons.SAFE_DELETE_IMAGE(img_icon);
		img_icon = null;
		
		cons.SAFE_DELETE_IMAGE(img_gainFrame);
		img_gainFrame = null;

		cons.SAFE_DELETE_IMAGE(img_gainRect);
		img_gainRect = null;
		
		for ( int a=0; a<6; a++ )
			cons.SAFE_DELETE_IMAGE(img_fish[a]);
		img_fish = null;
		
		ClbUtil.SystemGC();
		
		return true;
	}


	/**
	 * Rebuilds every touch region for the current step.
	 */
	public void TouchSetting(int backup, int action)
	{
		TouchScreen.initTouch();
		
		switch ( step )
		{
		// The INPUT step gets the lever drag area, limited vertically to 0..LEBER_MOVE_LENGTH,
		// plus button 16 (lever press), button 11 and a clear button. InputKey handles each of
		// these ids.
		case SLOT_MAC_STEP_INPUT:
			TouchScreen.mTouchArea[1].SetTouchDragArea(1, 
					Graph.lcd_cw+275, Graph.lcd_ch-100, 100, 280, 1,0,0,0);
			TouchScreen.mTouchArea[1].minmax_height.x = 0;
			TouchScreen.mTouchArea[1].minmax_height.y = LEBER_MOVE_LENGTH;
			TouchScreen.touchArea_count = 2;
			
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16,
					Graph.lcd_cw + 280, Graph.lcd_ch-50, 120, 120, 1, 1, 0, 0);
			
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(11,
					Graph.lcd_cw + 100, Graph.lcd_ch + 310, 240, 80, 1, 1, 0, 0);
			
			TouchScreen.SetButton_Clr(Graph.lcd_w-80, Graph.lcd_ch+430);
			break;
			
		case SLOT_MAC_STEP_RESULT:
			// The whole screen becomes button 17, so any tap on the result step reaches InputKey.
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(17,
					0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, 0);
			break;
		}
	}
	
	/**
	 * Stops each reel on a random row. slotLength is set to an exact multiple of 220 so the spin
	 * later starts from that row, and slotRunTime -100 marks the reel as stopped.
	 */
	public void SlotInitNormal()
	{
		int val;
		for ( int a=0; a<SLOT_MACHINE_HOLL_MAX; a++ )
		{
			slots[a].Init();
			slots[a].slotRunTime = -100;
			val = ClbUtil.Rand(SLOT_MACHINE_ARRAY_NUM);
			slots[a].slotLength = val * SLOT_MACHINE_ONE_HEIGHT;
			slots[a].slot = slot_array_normal[a][val];
			slots[a].slotInfo = slot_array_animal[a][val];
		}
	}

	/*Game Main */
	public void SetStepState(int step, int state, int param)
	{
		// State 1 means entering a step. Every call resets tick and ends with TouchSetting, so the
		// touch regions always match the new step.
		this.step = (byte) step;
		this.runState = (byte) state;
		tick = 0;

		if ( step == SLOT_MAC_STEP_READY && state == 1 )
			board_x = Graph.lcd_w+Graph.lcd_cw;

		if ( step == SLOT_MAC_STEP_INPUT && state == 1 )
		{
			runStartTick = 0;
		}
		else if ( step == SLOT_MAC_STEP_RUN && state == 1 )
		{
			runStartTick = 1;
		}
		else if ( step == SLOT_MAC_STEP_RESULT && state == 1 )
		{
			stepLevel = 0;
			runStartTick = 1;

			// Caps the history shift at six entries, so the newest result written at index 0
			// cannot push past the 8-byte array.
			int gainCnt = gainCount > 6 ? 6 : gainCount;
			ClbUtil.memcpy(gainIndexs, 0, gainIndexs, 1, gainCnt);
			gainIndexs[0] = (byte) param;
			gainCount++;

			// Codes 1..4 start the reward popup with compensation[code*2+1]. For example, GOLD_3
			// (3) reads index 7 and gets 50, and BOX_3 (4) reads index 9 and gets 200. NONE gets
			// nothing.
			if ( param > 0 && param < 5 )
			{
				coin.gainGold.SetComp(compensation[(param<<1)+1]);
			}

			if ( param == 0 )
				Sound.SetEf(24, 0);
			else if(param>=3)
				Sound.SetEf(9, 0);
			else
				Sound.SetEf(20, 0);
		}
			
		TouchSetting(0,0);
	}
	
	public boolean TouchClick(int key, int param)
	{
		int touchArea_value = TouchScreen.touchArea_value;
		return false;
	}

	public boolean leberClick;
	public int leberMove;
	public int leberState;
	
	public boolean InputKey(int key)
	{
		// Without pending key input nothing is handled and the key state is not reset.
		if ( Applet.keyInput == 0 )
			return false;
		
		switch ( step )
		{
		case SLOT_MAC_STEP_INPUT:
			if ( Applet.KeyPressCheck(17) )
			{
				Applet.ChangeMoveTick(-5, 17);
				SetStepState(SLOT_MAC_STEP_OUT, 1, 0);
			}
			else if(Applet.KeyPressCheck(16) )
			{
				// The lever can be grabbed only while it rests at 0. Returning true here skips
				// KeyPressReset, so the press stays recorded while UpdateGame follows the drag.
				if(leberMove <= 0)
				{
					Sound.SetEf(2, 3);
					leberClick = true;
					return true;
				}
			}
			else if(Applet.KeyPressCheck(11))
			{
				Applet.ChangeMoveTick(-5, 11);
				
				Applet.changeNextScreenDirect(6, 1, 0, 6);
			}
				
			break;

		case SLOT_MAC_STEP_RESULT:
			// Taps during the settling period are ignored. After that the first tap starts the
			// exit animation (runState 2), and later taps do nothing until PlayControl moves on.
			if ( stepLevel <= 0 )
				break;
			else
			{
				if ( runState == 2 )
				{
					;
				}
				else
				{
					SetStepState(SLOT_MAC_STEP_RESULT, 2, 0);
					Sound.SetEf(2, 3);
				}
			}
		}

		Applet.KeyPressReset();
		return false;
	}

	/**
	 * Per-frame order: timers, entry flag, lever, reel effects, coins, effects, then PlayControl,
	 * whose return value is passed back (1 means the screen is finished).
	 */
	public int UpdateGame()
	{
		tick++;
		if ( press_tick > 0 )
			press_tick--;
		if ( chipAniCnt > 0 )
			chipAniCnt--;
		
		if ( runState == 1 && tick > 5 )
			runState = 0;

		// leberState 0 means the lever is under the finger or returning; 1 means it is completing
		// a pull on its own.
		if(leberState == 0)
		{
			if(leberClick)
			{
				if(!TouchScreen.bTouch)		// TOUCH 안함 해제.
					leberClick = false;		
				else
				{
					// The lever follows the drag. Passing 115 pixels hands over to the automatic
					// pull even if the finger is still down.
					leberMove = TouchScreen.mTouchArea[1].curDrag.y;
					if(leberMove > LEBER_MOVE_LENGTH/2)
					{
						leberState = 1;
						leberClick = false;
					}
				}
			}
			else
			{
				if(leberMove != 0)
				{
					// A released lever eases back by a third each frame, for example 90, 60, 40,
					// 26, 17, and so on down to 0. It is written into the touch area so the next
					// drag starts from the same place.
					leberMove = leberMove*2/3;
					TouchScreen.mTouchArea[1].touchDragMove.y = TouchScreen.mTouchArea[1].curDrag.y= leberMove;
				}
			}
		}
		else
		{
			if(leberMove <= LEBER_MOVE_LENGTH)
			{
				// Moves 50 pixels per frame up to the 230 limit, for example 120, 170, 220, then
				// clamped to 230. Afterwards leberState is 0 and leberClick is false, so the
				// return branch above eases the lever back.
				leberMove+=50;
				if(leberMove >= LEBER_MOVE_LENGTH)
				{
					leberMove = LEBER_MOVE_LENGTH;
					leberClick = false;
					leberState = 0;
					Sound.SetEf(26, 0);

					// The day's free spin is used first, then a bought spin, then coins. Without
					// any, only the error sound plays and the step stays at input.
					if(CharacterManager.defaultHeroData.GetDailyFreeSpin()>0)
					{
						runCount++;
						CharacterManager.defaultHeroData.SetDailyFreeSpin((byte)0);
						// 다음 무료 스핀은 다음 날 (남은 시간 표시용)
						java.util.Calendar c = java.util.Calendar.getInstance();
						c.add(java.util.Calendar.DAY_OF_MONTH, 1);
						// The start of the next calendar day in the default time zone, with hour,
						// minute and second zeroed; DrawBoardBottom counts down to it.
						c.set(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH), 0, 0, 0);
						CharacterManager.defaultHeroData.SetDailySpinTime(c.getTimeInMillis());
						// The payment is saved before the spin starts, so the spent spin or coins
						// are recorded whatever happens next.
						Applet.SaveFile(3, 0, 0);
						SetStepState(SLOT_MAC_STEP_RUN, 1, 0);
					}
					else if(CharacterManager.defaultHeroData.GetSpinCnt()>0)
					{
						runCount++;
						CharacterManager.defaultHeroData.AddSpinCnt(-1);
						Applet.SaveFile(3, 0, 0);
						SetStepState(SLOT_MAC_STEP_RUN, 1, 0);
					}
					else if(CharacterManager.defaultHeroData.GetCoinCnt()>= SPIN_SINGLE_COIN)
					{
						runCount++;
						CharacterManager.defaultHeroData.AddCoinCnt(-SPIN_SINGLE_COIN);
						Applet.SaveFile(3, 0, 0);
						SetStepState(SLOT_MAC_STEP_RUN, 1, 0);
					}
					else
					{
						// No spin is available, so the step stays at INPUT and only the sound
						// plays.
						Sound.SetEf(29);
					}
				}
			}
		}

		// 상태 업데이트.
		for ( int a=0; a<SLOT_MACHINE_HOLL_MAX; a++ )
			slots[a].Update();
		
		coin.Update();
		GameMain.moveApplyEffect.UpdateMoveApplyEffect();
		
		return PlayControl();
	}

	public void PaintGame()
	{
		DrawSlotBoard();
		GameMain.moveApplyEffect.DrawMoveApplyEffect();
	}
	
	public int PlayControl()
	{
		switch ( step )
		{
		case SLOT_MAC_STEP_READY:
			// After 15 frames of slide-in the machine accepts input and banners are shown.
			if ( tick > 15 )
			{
				SetStepState(SLOT_MAC_STEP_INPUT, 1, 0);
				
				Applet.netManager.adControl.ShowBannerAll();
			}
			break;
			
		case SLOT_MAC_STEP_INPUT:
			break;
			
		case SLOT_MAC_STEP_RUN:
			// After launch, any leftover dip or the stop bounce (30) halves toward 0: 30, 15, 7,
			// 3, 1, 0.
			if( runStartTick < 0 )
			{
				for( int a=0; a<SLOT_MACHINE_HOLL_MAX; a++ )
				{
					if( slots[a].offset != 0 )
					{
						slots[a].offset = slots[a].offset/2;
					}
				}
			}
			
			// All reels have stopped and runState is 2; the score is taken 6 frames later.
			if( runState == 2 )
			{
				if( tick > 5 )
				{
					CheckSlotMachineScore();
				}
			}
			else if ( runStartTick > 0 )
			{
				// Reel a starts its dip at frame a*3. It drops 8 px per frame for 3 frames, then 4
				// px, then 1 px, reaching about -51. At frame a*3+12 it launches. Reel 0 runs
				// 20..25 frames, and each later reel adds 5..20 frames to the previous one, so the
				// reels stop from left to right.
				runStartTick++;
				for( int a=0; a<SLOT_MACHINE_HOLL_MAX; a++ )
				{
					if( slots[a].slotRunTime < -50 )
					{
						if( runStartTick > (a*3) )
						{
							if(runStartTick > (a*3) &&  runStartTick < (a*3+12))
							{
								if(runStartTick < (a*3+4))
									this.slots[a].offset = -(runStartTick - (a*3))*8;
								else if(runStartTick < (a*3+8))
									this.slots[a].offset = -(32 + (runStartTick - (a*3+4))*4);
								else
									this.slots[a].offset = -(48 + (runStartTick - (a*3+8))*1);
							}
							else if(runStartTick >= (a*3+12))
							{
								if(a == 0)
								{
									slots[a].offset = 0;
									slots[a].slotRunTime  = ClbUtil.Rand_2(20,25);
									Sound.SetEf(25, 1);
								}
								else
								{
									slots[a].offset = 0;
									slots[a].slotRunTime  = slots[a-1].slotRunTime + (short)ClbUtil.Rand_2(5, 20);
								}
							}
						}
					}
				}
				// Reel 2 launches at frame 18, so every reel is spinning before the counter ends;
				// otherwise the else branch would see three stopped reels and end the run at once.
				if ( runStartTick > 21 )
				{
					runStartTick = -1;
				}

				// Its stopped count is ignored during start-up, because the reels not yet launched
				// still count as stopped.
				ControlSlotMachineRun();
			}
			else
			{
				if ( ControlSlotMachineRun() >= SLOT_MACHINE_HOLL_MAX )
				{
					SetStepState(step, 2, 0);
				}
			}
			break;
			
    	case SLOT_MAC_STEP_RESULT:
    		// For the first 11 frames of the result, input is blocked; tick restarts when
    		// dismissal becomes possible.
    		if ( stepLevel == 0 )
			{
				if ( tick > 10 )
				{
					stepLevel = 1;
					tick = 0;
				}
				break;
			}

    		if( runState == 2 )
    		{
				if ( tick > 5 )
    			{
    				SetStepState(SLOT_MAC_STEP_INPUT, 0, 0);
    			}
    		}
    		else
    		{
    			// A win stays on screen for 41 frames and a loss for 11 before returning to INPUT,
    			// unless a tap has already started the exit.
    			if ( gainIndexs[0] > 0 )
				{
					if ( tick > 40 )
					{
						SetStepState(SLOT_MAC_STEP_INPUT, 0, 0);
					}
				}
				else if ( tick > 10 )
				{
					SetStepState(SLOT_MAC_STEP_INPUT, 0, 0);
				}
    		}
			break;
    		
		case SLOT_MAC_STEP_OUT:
			if ( tick > 15 )
			{
				Applet.netManager.adControl.HideBannerAd();
				FreeResource(0);
				return 1;
			}
			break;
		}

		return 0;
	}
	
	/**
	 * Advances every spinning reel by one frame and returns how many are stopped; the local
	 * runCount shadows the field.
	 */
	private int ControlSlotMachineRun()
	{
		int a;
		int runCount = 0;

		for ( a=0; a<SLOT_MACHINE_HOLL_MAX; a++ )
		{
			if ( slots[a].slotRunTime < -50 ) 
			{
				runCount++;
				continue;
			}
			
			slots[a].slotRunTime--;
			// Speed falls in stages: 160 px per frame above 20 frames left, 80 down to 11 frames,
			// 60 down to 5 frames, then 20.
			if ( slots[a].slotRunTime > 20 )
				slots[a].slotLength += 160;
			else if ( slots[a].slotRunTime > 10 )
				slots[a].slotLength += 80;
			else if ( slots[a].slotRunTime > 4 )
				slots[a].slotLength += 60;
			else 
				slots[a].slotLength += 20;
			
			// Rounds the length up to a multiple of 10 so the stop test below can hit the 0..19
			// window.
			if ( (slots[a].slotLength % 10 )!= 0 )
			{
				slots[a].slotLength = slots[a].slotLength - (slots[a].slotLength % 10 ) 
						+ 10;
			}

			// A reel in its last phase stops when it is within 20 px past a row start. At 20 px
			// per frame a row is reached within 11 frames, so slotRunTime stays well above -50
			// before stopping.
			if ( (slots[a].slotRunTime <= 4) && (slots[a].slotLength % SLOT_MACHINE_ONE_HEIGHT) < 20)
			{
				slots[a].slotRunTime = -100;
				slots[a].offset = 30;
				// Example: slotLength 1320 gives (1320 % 4400) / 220 = row 6.
				int idx = ((int) slots[a].slotLength % (SLOT_MACHINE_ONE_HEIGHT * SLOT_MACHINE_ARRAY_NUM)) / SLOT_MACHINE_ONE_HEIGHT;
				slots[a].slot = slot_array_normal[a][idx];
				slots[a].slotInfo = slot_array_animal[a][idx];
				
				Sound.SetEf(30, 2);
				
				if ( slots[a].slot == SLOT_ICON_ANIMAL)
				{
					// An animal stop drops compensation[1]/2 = 25 coins above the reel, subject to
					// the 99-coin cap.
					coin.CoinDropGenerate(GetSlotPosX(a), GetSlotPosY(1) + 10, compensation[1]/2);
					Applet.AddEffectList(11, GetSlotPosX(a), GetSlotPosY(1),130, 0,0);
					Sound.SetEf(17);
					Applet.MakeAnimalSnd(slots[a].slotInfo);
				}
			}
		}

		return runCount;
	}
	
	/**
	 * The checks run in order and the first match wins. Gold counts only from the left: gold,
	 * gold, box gives GOLD_2, while box, gold, gold gives NONE.
	 */
	private void CheckSlotMachineScore()
	{
		byte gainIndex = 0;
		if ( slots[0].slot == SLOT_ICON_BOX && slots[1].slot == SLOT_ICON_BOX && slots[2].slot == SLOT_ICON_BOX )
		{
			gainIndex = SLOT_RESULT_BOX_3;
		}
		else if ( slots[0].slot == SLOT_ICON_GOLD && slots[1].slot == SLOT_ICON_GOLD && slots[2].slot == SLOT_ICON_GOLD)
		{
			gainIndex = SLOT_RESULT_GOLD_3;
		}
		else if ( slots[0].slot == SLOT_ICON_GOLD && slots[1].slot == SLOT_ICON_GOLD )
		{
			gainIndex = SLOT_RESULT_GOLD_2;
		}
		else if ( slots[0].slot == SLOT_ICON_GOLD )
		{
			gainIndex = SLOT_RESULT_GOLD_1;
		}
		SetStepState(SLOT_MAC_STEP_RESULT, 1, gainIndex);
	}
	
	public int GetSlotPosX(int index )
	{
		// index<<1 selects the x entry of reel index's pair in slotDistOffset.
		return Graph.lcd_cw + slotDistOffset[(index<<1)];
	}

	public int GetSlotPosY(int index)
	{
		return Graph.lcd_ch + slotDistOffset[(index<<1)+1];
	}

    public void DrawSlotBoard()
    {
    	int move;
    	int cx, cy;
    	cx = Graph.lcd_cw;
    	cy = Graph.lcd_ch;
    	
    	// The whole board slides with the step tick during entry and exit.
    	if(step == SLOT_MAC_STEP_READY)
    	{
    		move = Applet.PopupMoveTick(75, 15, tick, 1);
    		cx+=move;
    	}
    	else if(step == SLOT_MAC_STEP_OUT)
    	{
    		move = Applet.PopupMoveTick(75, 15, tick, 2);
    		cx+=move;
    	}
    	
    	Graph.DrawImage(img_machine, cx, cy, 0, 0, 0, 1, 1, 0, null);
    	
    	int xposAdd = 225;
    	int i = 0;
    	int adx = 115;
    	
    	// Pay-table row: pair i is drawn at cx+225-i*115, so entry 0 is at the right and entry 4
    	// at cx-235.
    	for(i = 0 ; i < 5 ; i ++)
    	{
    		Applet.DrawCompensationMiddleIcon(cx + xposAdd - i*adx, cy-172, 
    				compensation[i*2], 0, compensation[i*2+1], 30, 5, 1, 1, -4, Applet.imgNumber_chip_middle);
    	}
    	
    	DrawSlot(cx, cy);
    	DrawBoardBottom(cx, cy);
    	coin.Paint();
    }
    
    public void DrawBoardBottom(int drawX, int drawY)
    {
    	int state = 0;
    	int alpha;
    	
    	// Shows the coin price at the lever when no bought spins remain.
    	if(CharacterManager.defaultHeroData.GetSpinCnt() <= 0)
    		Applet.DrawCompensationMiddleIcon(drawX+280, drawY+220, 1 ,0,-SPIN_SINGLE_COIN , 0, 20, 1, 1, -2, Applet.imgNumber_chip_middle);
    	
        Graph.DrawImage(img_spinLeber, drawX+280, drawY-50+leberMove, 0, 0, 0, 1, 1, 0, null);

        // Animation state for the two animals: 4 on result, 2 while running, and 1 when input has
        // been idle for more than 100 frames.
        if(step == SLOT_MAC_STEP_RESULT)
        	state = 4;
        else if(step == SLOT_MAC_STEP_RUN)
        	state = 2;
        else if(step == SLOT_MAC_STEP_INPUT && tick > 100)
        	state = 1;
        
        Applet.animalControl_aqua.DrawUpdate(2,drawX-280, drawY-372, 0, state, null);
        
        Applet.animalControl_aqua.DrawUpdate(1,drawX+285, drawY-372, 0, state, null);
        
        if(step == SLOT_MAC_STEP_RESULT && gainIndexs[0] > 0)
        {
        	int y = 0;
        	Applet.gPixelOp.kind = 0;
        	
        	// The win banner slides down and brightens on entry (tick 0 gives y -50 and alpha
        	// 250), then slides up and fades on exit.
        	if(runState == 1)
        	{
        		y = 0 -((5-tick)*10);
        		alpha = (5 - tick)*50;
        		
        		PixelOp.set(Applet.gPixelOp, 4, alpha, 0xffffffff); 
        	}
        	else if(runState == 2)
        	{
        		y = 0 - ((tick)*10);
        		alpha = (5-tick)*50;
        		
        		PixelOp.set(Applet.gPixelOp, 1, alpha, 0xFF000000);
        	}
        	
        	Graph.DrawImage(img_gainRect, drawX+255-gainIndexs[0]*120-(gainIndexs[0] == 0?20:0), drawY-203, 0, 0, 0,
        			1, 1, 0, Applet.gPixelOp);
        	
        	
        	int lineX = drawX - 35;
        	int lineY = drawY + slotDistOffset[1] - 145 - 18;
        	
        	// A 50 px tall clip lets the banner line and text scroll out of the band.
        	Graph.SetClip(0, lineY, Graph.lcd_w, 50, 0, 0);
        	
        	Graph.DrawImageScale(Applet.img_display_line, lineX, lineY + y,
        			0, 0, 0, 76, 100, 1, 0, 0, 0, null);
    		
    		Applet.tempString = M_Compensation.ToString(compensation[gainIndexs[0]*2], 0, compensation[gainIndexs[0]*2+1], 1);
    		Applet.DrawShadowString(lineX, lineY + 23 + y, 1, 1, Applet.color_titleBand_txt, 0x00L, Applet.tempString);
    		
    		Graph.ResetClip();
        }
        
        if(step == SLOT_MAC_STEP_RESULT)
        {
        	// Twenty lamp positions 32 px apart from drawX-306. A head lamp moves along with a
        	// fading trail, and (id+20)%20 wraps it, so head 1 with trail 3 lights lamp 18.
        	int spotCount = Applet.tick%20;
        	// The trail lengthens with the win, for example GOLD_3 gives 3*2+8 = 14 lamps. Because
        	// idx is at least 8, the divisor idx-5 is never 0.
        	int idx = ((gainIndexs[0])*2+8);
        	for(int i = 0 ; i < idx ; i++)
        	{
        		if(i < 5)
        		{
        			PixelOp.set(Applet.gPixelOp, 4, 100 - (i*20), 0xffffffff); 
        		}
        		else
        		{
        			PixelOp.set(Applet.gPixelOp, 1, (Graph.ALPHA_MAX - (i-5)*(Graph.ALPHA_MAX/(idx - 5))), 0xFF000000);
        		}
        		int id = spotCount-i;
        		int over = (id + 20)%20;
        		Graph.DrawImage(img_lightSpot, drawX-306 + over*32, drawY - 332, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
        	}
        }
        else if(step == SLOT_MAC_STEP_RUN)
        {
        	// While running, the head advances every 2 frames with a 5-lamp trail.
        	int spotCount = (Applet.tick%40)/2;
        	for(int i = 0 ; i < 5 ; i++)
        	{
        		PixelOp.set(Applet.gPixelOp, 1, (Graph.ALPHA_MAX - i*(50)), 0xFF000000);
        		int id = spotCount-i;
        		int over = (id + 20)%20;
        		Graph.DrawImage(img_lightSpot, drawX-306 + over*32, drawY - 332, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
        	}
        }
        else
        {
        	// When idle, the head advances every 5 frames with 3 lamps, plus a flash frame on 4
        	// ticks out of each 5.
        	int spotCount = Applet.tick%(100)/5;
        	for(int i = 0 ; i < 3 ; i++)
        	{
        		PixelOp.set(Applet.gPixelOp, 1, (Graph.ALPHA_MAX - i*(120)), 0xFF000000);
        		int id = spotCount-i;
        		int over = (id + 20)%20;
        		Graph.DrawImage(img_lightSpot, drawX-306 + over*32, drawY - 332, 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
        	}
        	// This local tick shadows the field and holds only the 0..4 phase.
        	int tick = Applet.tick%5;
        	if(tick < 4)
        	{
        		PixelOp.set(Applet.gPixelOp, 1, (80 - (tick)*20), 0xFF000000);
        		Graph.DrawImage(img_lightSpot, drawX-306 + spotCount*32, drawY - 332, 0, 1, 0, 1, 1, 0, Applet.gPixelOp);
        	}
        }
    	
    	// The hint arrow is drawn only while the lever rests on the input step. It moves down 4 px
    	// per frame and fades by 8 per frame over a 30-frame loop.
    	if(step == SLOT_MAC_STEP_INPUT && leberMove == 0)
    	{
    		int tickVal = Applet.tick%30;
    		if(tickVal < 30)
    		{
    			PixelOp.set(Applet.gPixelOp, 1, (220 - tickVal*8), 0xFF000000);
    			Graph.DrawImage(img_leberArrow, drawX+279, drawY + 40 + (tickVal<<2), 0, 0, 0, 1, 1, 0, Applet.gPixelOp);
    		}
    		
    	}
        
        if(CharacterManager.defaultHeroData.GetDailyFreeSpin() == 0)
        {
        	// Counts down to the next-day time stored when the free spin was used; the text
        	// disappears once that time has passed.
        	long time = CharacterManager.defaultHeroData.GetDailySpinTime() - ClbUtil.CurrentTimeMs();
        	if ( time > 0 )
        	{
        		Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SPIN_REMAIN_TIME]+" : ";
        		Applet.tempString += Applet.GetStringDatesAll(time, 56, 1);
        		Applet.DrawOutlineString(drawX - 30, drawY + 245, 1, 1, Applet.color_titleBand_txt, 
        				Applet.color_titleBand_outline, Applet.tempString, 1);
        	}
        }
        else
        {
        	Applet.DrawOutlineString(drawX - 30, drawY + 245, 1, 1, Applet.color_titleBand_txt, 
    				Applet.color_titleBand_outline, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SPIN_USE_FREE], 1);
        }
        
        // The bottom row sits at +310, matching the button 11 touch area set in TouchSetting while
        // the board is not sliding.
        drawY = drawY + 310;
        Graph.DrawImage(img_spinRect, drawX - 150+30, drawY, 0, 0, 0, 1, 1, 0, null);
        
        Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SPIN]+" : "+CharacterManager.defaultHeroData.GetSpinCnt();
        Applet.DrawOutlineString(drawX - 150, drawY, 1, 1, Applet.color_titleBand_txt, 
				Applet.color_titleBand_outline, Applet.tempString, 2);
		
        Applet.DrawImageScaleByMoveTick(img_btnGetSpin, drawX + 100, drawY, 0, 0, 0, 1, 1, 0, null, 11,0,0,0);
	}
	/**
	 * Each reel draws inside a 290 px tall clip around its window. A stopped reel draws one icon
	 * shifted by its offset. A spinning reel draws the two rows overlapping the window.
	 */
	public void DrawSlot(int dx , int dy)
	{
		for(int i = 0; i < SLOT_MACHINE_HOLL_MAX; i++)
		{
			Graph.SetClip(0, dy + slotDistOffset[(i<<1)+1] - 145 - 15,
					Graph.lcd_w, 290);
			if(slots[i].slotRunTime < -50)
			{
				Slots slot = slots[i];
				int x = dx + slotDistOffset[(i<<1)];
				int y = dy + slotDistOffset[(i<<1)+1] + slots[i].offset;
				slots[i].Draw(slot.slot, slot.slotInfo, step, gainIndexs[0], x, y, img_icon);
			}
			else
			{
				// Example: slotLength 1000 gives val 1220, so row 5 is drawn 100 px above centre
				// and row 4 is drawn 120 px below it. As the length grows the strip moves
				// downward.
				int val = (int) (slots[i].slotLength + SLOT_MACHINE_ONE_HEIGHT) % (SLOT_MACHINE_ONE_HEIGHT*SLOT_MACHINE_ARRAY_NUM); 
				int idx = val / SLOT_MACHINE_ONE_HEIGHT;
				int offy = val % SLOT_MACHINE_ONE_HEIGHT;

				for(int k = 0; k < 2; k++)
				{
					byte slot = slot_array_normal[i][(idx - k + 20)%20];
					short slotInfo = slot_array_animal[i][(idx - k + 20)%20];
					int x = dx + slotDistOffset[(i<<1)];
					int y = dy + slotDistOffset[(i<<1)+1] + ((k*(220))+offy - 220) + slots[i].offset;
					slots[i].Draw(slot, slotInfo, step, 0, x, y, img_icon);
				}
			}
			Graph.ResetClip();
		}
	}

	public void ItemInitialize()
	{
		
	}

	/**
	 * Created by LoadResource and null after FreeResource.
	 */
	public myImage img_machine;
	public myImage img_spinLeber;
	public myImage img_leberArrow;
	public myImage img_lightSpot;
	public myImage img_btnGetSpin;
	public myImage img_spinRect;
	public myImage img_icon;
	public myImage img_gainFrame;
	public myImage img_gainRect;
	public myImage[] img_fish;
}
