package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.ClbMath;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.stVector2;

public class GameSceneManager_Aqua {

	public stVector2 calcVec = new stVector2();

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
		public int[][] motion_endKey = {
				{0, 9, 0, 16},
				{0, 9, 0, 16},
				{0, 9, 0, 16},
		};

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

		public int Update(){
			int ans = 0;
			tick++;
			motionTick++;
			if(shake_x != 0){
				// Flips sign and halves each frame, for example 8, -4, 2, -1, 0. Integer division
				// always brings it back to 0.
				shake_x = -(shake_x/2);
			}
			if(shake_y != 0){
				// Shrinks to two thirds each frame, for example 9, 6, 4, 2, 1, 0.
				shake_y = (shake_y * 2) / 3;
			}
			
			//ステート毎の処理
			switch(state){
			case STATE_ENTER:
				// Fall speed starts at 5 (from Set) and grows by 1 per frame up to 10.
				if(force < 10){
					force++;
				}
				y += force;
				if(y > (GameMain.sceneControl_aqua.sceneY + 50)){
					y = GameMain.sceneControl_aqua.sceneY + 50;
					ChangeState(STATE_WAIT);
					// Must come after ChangeState(STATE_WAIT), because ChangeMotion ignores any
					// non-normal motion while the state is still STATE_ENTER.
					ChangeMotion(MOTION_DAMAGE);
					ans = 1;
				}
				break;
			case STATE_WAIT:
				// Indexed [type][motion]. A 0 end key means the motion never times out. Damage
				// returns to normal after 9 ticks.
				if(motion_endKey[type][motion] != 0){
					if(motionTick >= motion_endKey[type][motion]){
						ChangeMotion(MOTION_NORMAL);
					}
				}
				break;
			default:
				// Only STATE_DISAPPEAR reaches here. Returns 2 once the motion has run for more
				// than 15 ticks.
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

	public class SceneCoin{
		public static final int PARTICLE_MAXNUM = 100;

		public static final int STATE_CREATE = 0;
		public static final int STATE_MOVE = 1;
		public static final int STATE_STOP = 2;
		public static final int STATE_END = 3;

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
				// param2 == 0 starts with the short burst-out phase. Any other value skips
				// straight to falling.
				if(this.param2 == 0){
					ChangeState(STATE_CREATE);
				}else{
					ChangeState(STATE_MOVE);
				}
			}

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

		public SceneCoin(){
			for(int i = 0;i < PARTICLE_MAXNUM;++i){
				particles[i] = new SceneCoin_Part();
			}
			particleCount = 0;
		}

		public void Init(){
			particleCount = 0;
		}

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

		public void CoinDropGenerate(int x, int y, int ax, int ay, int param, int param2){
			// Stops one short of the array, so at most 99 coins are live at once. Extra requests
			// are dropped without notice.
			if(particleCount >= (PARTICLE_MAXNUM-1)){return;}
			particles[particleCount++].Set(x, y, ax, ay, param, param2);
		}

		public void CoinBombGenerate(int x, int y, int num, int param, int param2){
			CoinBombGenerate(x, y, 40, 20, num, param, param2);
		}

		public void CoinBombGenerate(int x, int y, int w, int h, int num, int param, int param2){
			for(int i = 0;i < num;++i){
				CoinBombGenerate(	x + cons.FIX(ClbUtil.Rand(w) - (w>>1)),
						y + cons.FIX(ClbUtil.Rand(h) - (h>>1)),
						cons.FIX(ClbUtil.Rand(10)-5),
						-cons.FIX(ClbUtil.Rand_2(30,50)),
						param, param2);
			}
			// Shakes the scene once per call, even when num is 0.
			GameMain.sceneControl_aqua.SceneShake();
		}

		public void CoinBombGenerate(int x, int y, int ax, int ay, int param, int param2){
			// Same 99-coin limit as the drop generator.
			if(particleCount >= (PARTICLE_MAXNUM-1)){return;}
			particles[particleCount++].Set(x, y, ax, ay, param, param2);
		}

		public void CoinBombGenerate(int x, int y, int w, int h, int num, int ax, int ay, int param, int param2){
			for(int i = 0;i < num;++i){
				CoinBombGenerate(	x + cons.FIX(ClbUtil.Rand(w) - (w>>1)),
						y + cons.FIX(ClbUtil.Rand(h) - (h>>1)),
						ax, ay, param, param2);
			}
			GameMain.sceneControl_aqua.SceneShake();
		}

		public void Update(){
			int i = 0;
			while(i < particleCount){
				++particles[i].state_tick;
				++particles[i].count;
				
				switch(particles[i].state){
				case STATE_CREATE:
					// state_tick is already incremented, so Paint sees ticks 1 to 5 in this state.
					if(particles[i].state_tick > 5){
						particles[i].ChangeState(STATE_MOVE);
					}
					particles[i].calcVec.x = particles[i].ax;
					particles[i].calcVec.y = particles[i].ay;
					ClbMath.NormalVector2D_fast(particles[i].calcVec);
					particles[i].x += particles[i].calcVec.x << 1;
					particles[i].y += particles[i].calcVec.y << 1;
					break;
				case STATE_MOVE:
					// Both rolls must pass. Past 50 ticks the first roll's chance grows with
					// state_tick, and past 120 only the 20% roll is left.
					if(((particles[i].state_tick > 120)||
						((particles[i].state_tick > 50)&&(ClbUtil.Rand(100) < (particles[i].state_tick - 50))))&&(ClbUtil.Rand(100) < 20)){
						particles[i].ChangeState(STATE_END);
					}
					// Horizontal speed decays by 2% per frame, for example 1000 becomes 980.
					particles[i].ax = (particles[i].ax*98)/100;
					if(particles[i].ay < particles[i].maxSpeed){
						// Strong upward speed is cancelled by FIX(4) per frame, otherwise FIX(1),
						// until maxSpeed is reached.
						particles[i].ay += ((particles[i].ay < -cons.FIX(4))?cons.FIX(4):cons.FIX(1));
					}
					particles[i].x += particles[i].ax;
					particles[i].y += particles[i].ay;
					break;
				case STATE_STOP:
					if(particles[i].state_tick > 20){
						//コインを所持数表示位置へ飛ばして、末尾の要素で詰める
						GameMain.moveApplyEffect.AddMoveApplyEffect(cons.UNFIX(particles[i].x) + GameMain.sceneControl_aqua.house.draw_x,
								cons.UNFIX(particles[i].y) + GameMain.sceneControl_aqua.house.draw_y,
								GameMain.GetCoinPosX(),
								GameMain.GetCoinPosY(),
								2, 1, particles[i].rotate, 0, 0, 0);
						--particleCount;
						// Swap-remove: the last particle is moved into slot i, but this case falls
						// through to ++i, so the moved particle is not updated again until the
						// next frame.
						particles[i].copy(particles[particleCount]);
					}
					break;
				case STATE_END:
					if(particles[i].state_tick > 20){
						//コインを所持数表示位置へ飛ばして、末尾の要素で詰めて同じ添字を再処理
						GameMain.moveApplyEffect.AddMoveApplyEffect(cons.UNFIX(particles[i].x) + GameMain.sceneControl_aqua.house.draw_x,
								cons.UNFIX(particles[i].y) + GameMain.sceneControl_aqua.house.draw_y,
								GameMain.GetCoinPosX(),
								GameMain.GetCoinPosY(),
								2, 1, particles[i].rotate, 0, 0, 0);
						--particleCount;
						// Unlike the stop case, continue re-runs the same index, so the particle
						// moved in from the end is updated this frame.
						particles[i].copy(particles[particleCount]);
						continue;
					}else{
						particles[i].ax = (particles[i].ax*98)/100;
						if(particles[i].ay < particles[i].maxSpeed){
							particles[i].ay += ((particles[i].ay < -cons.FIX(4))?cons.FIX(4):cons.FIX(1));
						}
						// Halving after gravity slows the fall while the coin fades out.
						particles[i].ay /= 2;
						particles[i].x += particles[i].ax;
						particles[i].y += particles[i].ay;
					}
					break;
				}
				
				if(particles[i].state < STATE_STOP){
					//一定の高さより下に落ちたら停止ステートに
					if(cons.UNFIX(particles[i].y) > 45){
						particles[i].ChangeState(STATE_STOP);
					//それ以外は回転を処理
					}else{
						// The +360 keeps the result in 0 to 359 if rotSpeed is ever negative.
						particles[i].rotate = (particles[i].rotate + particles[i].rotSpeed + 360) % 360;
					}
				}
				++i;
			}
		}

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
					// At tick 1 the coin draws 340 wide and 60 high with value 200. At tick 5 it
					// reaches 100 by 100 with value 0.
					PixelOp.set(Applet.gPixelOp, 4, 50*(5-particles[i].state_tick), 0xffffffff);
					draw_w = 100+60*(5-particles[i].state_tick);
					draw_h = 100-10*(5-particles[i].state_tick);
				}else{
					if((particles[i].state == STATE_STOP)||(particles[i].state == STATE_END)){
						// Ramps to 240 at tick 20, when the coin is handed off.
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

	public class TraceBombControl{

		public static final int BOMB_MAXNUM = 50;
		public TraceBomb bombs[] = new TraceBomb[BOMB_MAXNUM];
		
		/**
		 * Stored packed through PackValueCipher. Always read and write it through GetBombCnt,
		 * SetBombCnt or AddBombCnt, never directly.
		 */
		private int bombCnt;
		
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

		public void AddBomb(int num, int kind){
			// kind 0 maps to bomb kind 1, and any other value maps to kind 2.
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
			// range is kept at least 1 so Rand(range) has a valid bound. With no counted enemies,
			// every bomb targets enemy 0.
			if(enemycnt> 0){
				range = enemycnt;
			}
			int enemyno;
			for(int i = 0;i < num;++i){
				enemyno = ClbUtil.Rand(range);
				// x is the chosen enemy's x plus an offset between -150 and 149 pixels, converted
				// back to fixed point.
				AddBomb(cons.FIX(cons.UNFIX(GameMain.sceneControl_aqua.enemyControl.enemy[enemyno].curPos.x)+(ClbUtil.Rand(300)-150)), cons.FIX(ClbUtil.Rand_2(0,50)-40), enemyno, _kind);
			}
			return;
		}

		public void AddBomb(int x, int y, int enemyno, int kind){
			if(GetBombCnt() >= BOMB_MAXNUM){return;}//次を加えるスペースが無ければ登録できない
			bombs[GetBombCnt()].Set(x, y, enemyno, kind);
			AddBombCnt(1);
			return;
		}

		public void DeleteBomb(int no){
			// Out-of-range indices are ignored. Removing the last bomb needs no copy.
			if(no >= GetBombCnt()){return;}
			AddBombCnt(-1);
			if(no < GetBombCnt()){
				bombs[no].Copy(bombs[GetBombCnt()]);
			}
		}

		public void Update(){
			int bomblen = GetBombCnt();
			int res;
			for(int i = 0;i < bomblen;++i){
				res = bombs[i].Update();
				if(res > 0){
					if(i < (bomblen-1)){
						// Swap-remove with the last bomb, then --i so the moved bomb is still
						// updated this frame.
						bombs[i].Copy(bombs[bomblen-1]);
					}
					AddBombCnt(-1);
					bomblen = GetBombCnt();
					--i;
				}
			}
		}
	
		public void Paint(int x, int y){
			int draw_x, draw_y;
			int draw_w, draw_h;
			int bomblen = GetBombCnt();
			for(int i = 0;i < bomblen;++i){
				draw_x = cons.UNFIX(bombs[i].curPos.x) + x;
				draw_y = cons.UNFIX(bombs[i].curPos.y) + y;
				Applet.gPixelOp_2.kind = 0;
				// Mirrors the stored angle for drawing, for example 90 becomes 270 and 0 stays 0.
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
						// From tick 3 the sprite grows 40% per tick, for example 140 at tick 3.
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
}
