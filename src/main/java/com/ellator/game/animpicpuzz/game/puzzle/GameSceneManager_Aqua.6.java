package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.AquaData;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.stVector2;

public class GameSceneManager_Aqua {
	public SceneEnemy enemy = new SceneEnemy();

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

		public WaitEnemy(){
			vec = new stVector2();
		}

		public void Set( int startX, int startY, int vecX, int vecY, int enemyType, int space ){

			type	= enemyType;
			before_x = x	= cons.FIX( startX );
			before_y = y	= cons.FIX( startY );
			offset_x = offset_y	= 0;
			vec.x	= vecX;
			vec.y	= vecY;
			// The starting force is negative, so for the first frames the enemy moves against vec
			// before acceleration turns it around.
			force	= -cons.FIX( 5 );

			// Size is a percentage that grows by 2 per frame during ENTER, so it reaches 100 after
			// 20 frames.
			size	= 60;
			shake_x = shake_y	= 0;
			offset_x = offset_y	= 0;

			spaceIndex	= (byte)space;

			//初期状態
			ChangeState( STATE_ENTER );
		}

		//引数の内容をコピーする
		public void Copy( WaitEnemy parent ){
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

			// The vector is copied into this object's own stVector2, so the two enemies never
			// share one.
			vec.copy(parent.vec);
			force	= parent.force;
			size	= parent.size;

			spaceIndex	= parent.spaceIndex;
		}


		//状態アップデート
		public int Update(){

			int result = 0;

			tick++;			//カウンタを進める
			motionTick++;

			//ブレ補正
			if( shake_x != 0 ){
				// Halving with a sign flip makes the shake swing back and forth as it settles,
				// e.g. 8, -4, 2, -1, 0, since Java's -1/2 is 0.
				shake_x = -(shake_x / 2);
			}
			if( shake_y != 0 ){
				// Unlike X, Y keeps its sign and only shrinks, e.g. 9, 6, 4, 2, 1, 0.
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
				// Any unknown state is handled as disappearing. Result 2 is returned on every
				// frame after tick 15 until the caller removes the enemy.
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

			// The state must be set before ChangeMotion runs, because ChangeMotion's guards read
			// it; with the old state, the switch to MOTION_DISAPPEAR could be refused.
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

			motion = changeMotion;

			//モーションカウンタリセット
			motionTick = 0;
		}
	}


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

		public TreasureStage(){
			//初期化
			box = new TreasureBox[3]; // 3箱分

			// Exactly three boxes, one per BOX_TYPE value. The box index also selects boxPosX.
			for( int i = 0 ; i < 3 ; ++i ){
				box[i] = new TreasureBox();	// 初期化
			}
		}

		// パラメーター初期化
		public void Init( int level_, int gagePerCoin_ ){
			// 受け取る
			level = (byte)level_;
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
			int kind_ = (int)AquaData.compensation_treasureBox[level*6];
			int cnt_ = (int)AquaData.compensation_treasureBox[level*6+1];
			box[BOX_TYPE_LOW	].Set( (byte)BOX_TYPE_LOW	, (byte)kind_, (short)cnt_, (byte)BOX_TYPE_LOW   );

			kind_ = (int)AquaData.compensation_treasureBox[level*6+2];
			cnt_ = (int)AquaData.compensation_treasureBox[level*6+3];
			box[BOX_TYPE_MIDDLE ].Set( (byte)BOX_TYPE_MIDDLE, (byte)kind_, (short)cnt_, (byte)BOX_TYPE_MIDDLE);

			kind_ = (int)AquaData.compensation_treasureBox[level*6+4];
			cnt_ = (int)AquaData.compensation_treasureBox[level*6+5];
			box[BOX_TYPE_HI		].Set( (byte)BOX_TYPE_HI	, (byte)kind_, (short)cnt_, (byte)BOX_TYPE_HI    );
		}

		// ステート変更
		public void ChangeState(int state,int type){
			// type is used directly as an index into box, so it must be 0..2.
			box[type].ChangeState(state);
		}
		// モーション変更
		public void ChangeMotion(int motion,int type){
			box[type].ChangeMotion(motion);
		}



		// アップデート
		public void Update(){
			box[BOX_TYPE_LOW	].Update();
			box[BOX_TYPE_MIDDLE ].Update();
			box[BOX_TYPE_HI		].Update();
		}

		public int GetBoxPosX(int index){
			return boxPosX[index];
		}
		public int GetBoxPosY(int index){
			// All boxes share one Y coordinate, the house's draw_y.
			return	GameMain.sceneControl_aqua.house.draw_y;
		}
	}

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

			// State is stored in packed form through PackValueCipher. Always use SetState and
			// GetState, because direct reads of the field don't give the plain state value.
			SetState( (byte)state_ );

			tick = 0;

			switch(state_){

			case STATE_CLOSE:	// 閉じ
				break;

			case STATE_OPENING:	// 開き途中

				Sound.SetEf(31);
				ChangeMotion(MOTION_OPENING);
				// Spawning drops uses index for the box position, so Set must assign index before
				// any change to STATE_OPENING.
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

			++tick;			//カウンタを進める

			++motionTick;

			int state_ = GetState();

			switch( state_ ){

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
		public static final int STATE_NORMAL		= 0;			// 通常
		public static final int STATE_BOMB			= 1;			// 爆弾

		public int		state;				// 状態
		public int 		tick;				// カウンタ

		public int 		x;					// 座標X
		public int 		y;					// 座標Y

		public int		value;				// 効力

		// 設定
		public void Set( int set_x, int set_y, int set_value ){
			x		= set_x;
			y		= set_y;
			value	= set_value;

			// 初期状態
			ChangeState( STATE_NORMAL );
		}

		// クローン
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

		//状態アップデート
		public int Update(){

			++tick;			//カウンタを進める

			switch( state ){

				//通常
				case STATE_NORMAL:

					// Returns 1 once, on the frame it turns into a bomb. In STATE_BOMB it returns
					// 2 on every frame after tick 25.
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


		public WaterBomb(){
			vec = new stVector2();
		}

		// 設定
		public void Set( int set_x, int set_y, int set_vecX, int set_vecY, int set_force, int set_value ){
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

			++tick;			//カウンタを進める

			switch( state ){

				//通常
				case STATE_NORMAL:

					// 更新前座標を保持
					before_x = x;
					before_y = y;

					// 水面以下に到達したら爆散開始
					if( (int)y > (int)GameMain.sceneControl_aqua.sceneY-50 ){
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

		public DynamicDrop(){
			vec = new stVector2();
		}

		// 設定
		public void Set( int set_x, int set_y, int set_vecX, int set_vecY,
							int set_force, int set_count ,int set_layer){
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

			++tick;			//カウンタを進める

			// count drops on every frame in any state. Reaching 0 only starts the 5-frame
			// disappear phase.
			--count;		// 残数が減る

			x += vec.x;
			y += vec.y;

			if( vec.x != 0 )
			{
				// X speed decays by a fifth each frame, e.g. 100, 80, 64.
				vec.x = vec.x * 4 / 5;
			}

			// Above force, Y speed shrinks by a third while above 65536 and otherwise drops by
			// 65536. Below force-65536 it shrinks by a tenth. Between those bounds it is left
			// unchanged.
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

					// Both leaving the top edge and finishing the disappear phase return 1. The
					// caller cannot tell the two apart.
					if( cons.UNFIX(y) < -10 ){

						// 画面端まで到達したら除去
						return 1;
					}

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

		public WaterDrop(){
			vec = new stVector2();
		}

		// 設定
		public void Set( int set_x, int set_y, int set_layer, int set_speed ){
			// The short form moves straight down: vec.x is 0 and vec.y equals speed.
			Set( set_x, set_y, set_layer, set_speed, 0, set_speed );
		}

		// 設定
		public void Set( int set_x, int set_y, int set_layer, int set_speed, int set_vecX, int set_vecY ){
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

			++tick;			//カウンタを進める

			--count;		// 残数が減る

			x += vec.x;
			y += vec.y;

			if( vec.x != 0 ){	//XベクトルがあるならXベクトルを減衰
				vec.x = vec.x * 7 / 8;
			}else
			{
				// Layers 2 and 3 never wobble. Other layers wobble only once vec.x has decayed to
				// 0.
				if( !(layer == 2 || layer == 3)  ){
					// ふらふらさせる

					int ugoki = count % 8;	// カウントに応じて x位置を揺らす
					// Over each 8 counts the drop moves 1 left twice and 1 right twice, so the
					// wobble has no net drift.
					if( ugoki == 1 || ugoki == 3 ){

						x -= cons.FIX(1);

					}else if( ugoki == 5 || ugoki == 7 ){

						x += cons.FIX(1);
					}
				}
			}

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

				// Reaching count 0 switches to STATE_DISAPPEAR, but the edge check below still
				// runs on that same frame.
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
}
