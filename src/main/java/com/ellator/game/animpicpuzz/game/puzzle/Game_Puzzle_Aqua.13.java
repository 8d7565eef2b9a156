package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.cdata.GameInterface;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.stVector2;

public class Game_Puzzle_Aqua implements GameInterface
{
	/*******************************************
		STRUCT / CLASS
	********************************************/

	public class BoardWater
	{
		public class WaterDrop
		{
			public int					x, y;
			public byte					layer, size;
			public int					count, speed;
			public stVector2			vec = new stVector2();
			
			public int					state, tick;
			
			public static final int		STATE_NORMAL			= 0;
			public static final int		STATE_DISAPPEAR			= 1;
			
			/*******************************************
				INLINE
			********************************************/
			public void Set( int x, int y, int layer, int speed )
			{
				Set( x, y, layer, speed, 0, speed );
			}

			/* set */
			public void Set( int x, int y, int layer, int speed, int vecX, int vecY )
			{
				this.x = x;
				this.y = y;
				this.layer = (byte)layer;
				// Rolls below 4 become 3, 4 and 5 become 4, larger rolls drop by one, e.g. 6 gives
				// 5.
				this.size = (byte)ClbUtil.Rand( 8 );
				if ( this.size < 4 )
					this.size = 3;
				else if ( this.size < 6 )
					this.size = 4;
				else
					this.size -= 1;
				this.speed = speed;
				this.count = ClbUtil.Rand_2( 30, 50 );
				vec.x = vecX;
				vec.y = vecY;
				ChangeState( STATE_NORMAL );
			}

			/* state */
			public void ChangeState( int state )
			{
				this.state = state;
				this.tick = 0;
			}

			/* update */
			public int Update( )
			{
				// Returns 1 when the drop should be removed, 0 otherwise.
				tick++;
				count--;

				x += vec.x;
				y += vec.y;

				if ( vec.x != 0 )
				{
					// Sideways speed shrinks by an eighth per tick, truncating to 0 (7, 6, 5, 4,
					// 3, 2, 1, 0); only then does the count-driven wobble start.
					vec.x = vec.x * 7 / 8;
				}
				else
				{	
					// Once count goes negative the remainder is negative and no case matches, so a
					// vanishing drop stops wobbling.
					switch ( (this.count) % 11 )
					{
						case 1: case 4:
							x -= cons.FIX( 1 );
							break;
						case 7: case 10:
							x += cons.FIX( 1 );
							break;
					}
				}

				// Between speed - 65536 and speed, vec.y is left unchanged.
				if ( vec.y > speed )
				{
					y += cons.UNFIX( vec.y );

					// Above 65536 vec.y loses a third per tick; at or below it, it steps down by
					// 65536.
					if ( vec.y > 65536 )
						vec.y = vec.y * 2 / 3;
					else
						vec.y -= 65536;
				}
				else if ( vec.y < speed - 65536 )
				{
					vec.y = vec.y * (15 - 1) / 15;
				}

				switch( state )
				{
					case STATE_NORMAL:
						// count running out starts a 6-update vanish; a drop above ey - 50 is
						// removed at once.
						if ( count <= 0 )
							ChangeState( STATE_DISAPPEAR );
						if ( y < GameMain.gamePuzzle_aqua.ey - 50 )
							return 1;
						break;
					default:
						if ( tick > 5 )
							return 1;
						break;
				}

				return 0;	
			}

			/* copy */
			public void Copy( WaterDrop pSrc )
			{
				state = pSrc.state;
				tick = pSrc.tick;
				
				x = pSrc.x;
				y = pSrc.y;
				count = pSrc.count;
				layer = pSrc.layer;
				speed = pSrc.speed;
				size = pSrc.size;
				vec.copy( pSrc.vec );
			}
		}
		
		public int					waterDropCount;
		public static final int	    WATER_DROP_MAXNUM		= 100;
		public WaterDrop[]			waterDrop;
		
		public static final int		STYLE_BOTTOM			= 0;
		public static final int		STYLE_BLOCK				= 1;

		/* constructor */
		public BoardWater( )
		{
			waterDrop = new WaterDrop[WATER_DROP_MAXNUM];
			for ( int i = 0; i < WATER_DROP_MAXNUM; i++ )
			{
				waterDrop[i] = new WaterDrop();
			}
		}

		/* init */
		public void	Init()
		{
			waterDropCount = 0;
		}

		/* create */
		public void WaterDropCreate( int x, int y, int layer, int speed )
		{
			// The pool is fixed at WATER_DROP_MAXNUM; drops past it are silently dropped.
			if ( waterDropCount >= WATER_DROP_MAXNUM )
				return;

			waterDrop[waterDropCount].Set( x, y, layer, speed );
			waterDropCount++;
		}

		/* group */
		public void WaterDropGroupCreate( int x, int y, int layer, int num, int style )
		{
			int	speed, unit;

			// At most 20 drops per call; a full pool ends the call early.
			if ( num > 20 )
				num = 20;

			switch ( style )
			{
				case STYLE_BOTTOM:
					for ( int i = 0, max = num; i < max; i++ )
					{
						if ( waterDropCount >= WATER_DROP_MAXNUM )
							return;

						// STYLE_BOTTOM spreads drops 40 either side of x and gives them no
						// sideways speed.
						speed = ClbUtil.Rand( 80 ) - 40;
						waterDrop[waterDropCount++].Set( 
							cons.FIX( x + speed ),
							cons.FIX( y + ClbUtil.Rand( 10 ) - 5 ),
							layer,
							-cons.FIX( ClbUtil.Rand( 3 ) + 3 ),
							0,
							-cons.FIX( ClbUtil.Rand( 5 ) + 3 ) );
					}
					break;
				default:
					// spread width grows with the number of drops
					unit = num * 2 + 10;
					for ( int i = 0, max = num; i < max; i++ )
					{
						if ( waterDropCount >= WATER_DROP_MAXNUM )
							return;

						speed = ClbUtil.Rand( unit ) - ( unit >> 1 );
						waterDrop[waterDropCount++].Set(
							cons.FIX( x + speed ),
							cons.FIX( y + ClbUtil.Rand( 10 ) - 5 ),
							layer,
							-cons.FIX( ClbUtil.Rand( 3 ) + 2 ),
							-cons.FIX( ClbUtil.Rand( unit >> 2 ) - ( unit >> 3 ) ),
							-cons.FIX( ClbUtil.Rand( 5 ) + 3 ) );
					}
					break;
			}
		}

		/* update */
		public void	Update()
		{
			for ( int i = 0, max = waterDropCount; i < max; i++ )
			{
				if ( waterDrop[i].Update() > 0 )
				{
					// The deleted slot now holds the former last drop, which has not been updated
					// this frame, so i and max step back to update that slot once.
					WaterDropDelete( i );
					i--;
					max--;
				}
			}
		}

		/* delete: the last drop takes the freed slot */
		public void WaterDropDelete( int index )
		{
			int		max;

			max = --waterDropCount;
			// Removal copies the last live drop's fields into the freed slot instead of swapping
			// references, so every slot keeps its own object and drop order is not kept. index
			// must be below waterDropCount; deleting the last drop copies it onto itself.
			waterDrop[index].Copy( waterDrop[max] );
		}
	}
	
	public class PuzzleBlk
	{
		/* base data */
		public short				kind;
		public byte					blockIndex;		// Block Index
		public byte					state;
		public int					tick;	
		/* move data */
		public int					offset_x;		// PutX = x + offset_x
		public int					offset_y;		// PutY = y + offset_y
		/* support data */
		public byte					special;		// Special Type
		public byte					face;			// Face Icon Type
		public int					specialTick;	// Special Generate Time
		public int					faceTick;		// Face Display Time
		public byte					fillPreserve;
		/* reserve data */
		public byte					bChanged;
		public byte					specialChk;		// Calc Special
		public short				fence;			// Fence
		public short				ice;			// Ice
		public byte					angry;			// Angry
		public int					blockInfo;
		public int					incCnt;
		public int					dis_param;		// ChangeState 用
		public int					param;
		public int					aniParam;
		public int					bouce_x;
		public int					bouce_y;
		/* position */
		public int					x, y;
		
		/*******************************************
			INLINE
		********************************************/
		public PuzzleBlk()
		{

		}

		/* set xy */
		public PuzzleBlk( int x, int y )
		{
			SetXY( x, y );
		}

		/* set xy & index */
		public PuzzleBlk( int x, int y, int index )
		{
			SetXY( x, y, index );
		}

		/* set xy */
		public void	SetXY( int x, int y )
		{
			this.x = x;
			this.y = y;
		}

		/* set xy & index */
		public void	SetXY( int x, int y, int index )
		{
			this.x = x;
			this.y = y;
			this.blockIndex = (byte)index;
		}

		/* init-1 */
		public void	init()
		{
			bChanged = 0;
			offset_x = 0;
			offset_y = 0;
			blockInfo = 0;
			specialChk = 0;
			fillPreserve = 0;

			ChangeState( 0 );
		}

		/* init-2 */
		public void	InitAll()
		{
			init();
			ChangeSpecial( 0, 0 );
			ChangeFace( 0, 0 );
			fence = 0;
			ice = 0;
			angry = 0;
			dis_param = 0;
			param = 0;
			aniParam = 0;
			bouce_x = bouce_y = 0;
		}

		/* update */
		public void	Update( boolean pause )
		{
			if ( !pause )
			{
				// Offsets shrink by a quarter per tick, truncating toward zero, e.g. 10, 7, 5, 3,
				// 2, 1, 0.
				if ( offset_x != 0 )
					offset_x = (offset_x * 3) / 4;
				if ( offset_y != 0 )
					offset_y = (offset_y * 3) / 4;
				if ( bouce_y != 0 )
				{
					if ( bouce_y > 0 )
						bouce_y--;
					else if ( bouce_y < 0 )
						bouce_y++;
				}
				if ( bouce_x != 0 )
				{
					if ( bouce_x > 0 )
						bouce_x--;
					else if ( bouce_x < 0 )
						bouce_x++;
				}
			}

			// Faces and their timers run even while paused; only offsets and bounces freeze.
			if ( faceTick > 0 )
			{
				if ( (--faceTick) == 0 )
					ChangeFace( 0, 0 );
			}
			// A negative fence or ice counts up each tick and ends at 1 instead of 0, so it ends
			// set rather than cleared.
			if ( fence < 0 )
			{
				if ( ++fence == 0 )
					fence = 1;
			}
			if ( ice < 0 )
			{
				if ( ++ice == 0 )
					ice = 1;
			}

			tick++;
			specialTick++;

			// 8 starts a destroy, which goes on in 6 (normal kinds) or 7 (kinds 7, 8, 9)
			switch( state )
			{
				case 0:
					// From tick 101 on, each tick has a Rand( 100 ) < 20 chance to play state 5.
					if ( special > 0 && special < 6
						&& tick > 100 && ClbUtil.Rand( 100 ) < 20 )
					{
						ChangeState( 5 );
					}
					break;
				case 1:
				case 2:
				case 3:
					if ( tick <= 12 )
						break;
					ChangeState( 0 );
					break;
				case 4:
					// Content saved in spareBlock is restored halfway, at tick 5.
					if ( tick == 5 )
					{
						if ( bChanged != 0 )
							this.Copy( GameMain.gamePuzzle_aqua.spareBlock[blockIndex] );
					}
					else
					{
						if ( tick > 10 )
							ChangeState( 0 );
					}
					break;
				case 5:
					if ( tick <= 32 )
						break;
					ChangeState( 0 );
					break;
				case 6:
					if ( tick == 1 )
					{
						// A block with a pending specialChk and no special is not removed; it
						// clears fence or ice if present, otherwise counts its kind, then turns
						// into the new special.
						if ( special == 0 && specialChk > 0 && specialChk < 6 )
						{
							/* init() clears specialChk, keep it for the new special */
							byte	chk = specialChk;
							
							if ( fence != 0 )
							{
								int		missionPos;
								missionPos = GameMain.gameMission_aqua.CheckMission( 8 );
								if ( missionPos >= 0 )
								{
									GameMain.moveApplyEffect.AddMoveApplyEffect( 
										x + offset_x, y + offset_y, 
										GameMain.gameMission_aqua.GetMIssionPosX( missionPos ),
										GameMain.gameMission_aqua.GetMIssionPosY(),
										3, missionPos, 
										8,
										1,
										0,
										0 );
								}
								fence = 0;
							}
							else if ( ice != 0 )
							{
								int		missionPos;
								missionPos = GameMain.gameMission_aqua.CheckMission( 11 );
								if ( missionPos >= 0 )
								{
									GameMain.moveApplyEffect.AddMoveApplyEffect( 
										x + offset_x, y + offset_y, 
										GameMain.gameMission_aqua.GetMIssionPosX( missionPos ),
										GameMain.gameMission_aqua.GetMIssionPosY(),
										3, missionPos, 
										11,
										1,
										0,
										0 );
								}
								ice = 0;
							}
							else
							{
								if ( kind >= 0 && kind < 6 )
								{
									GameMain.sceneControl_aqua.MakeAnimal( kind, 0 );
								}
								if ( kind < 7 )
								{
									int		missionPos;
									missionPos = GameMain.gameMission_aqua.CheckMission( kind + 1 );
									if ( missionPos >= 0 )
									{
										GameMain.moveApplyEffect.AddMoveApplyEffect( 
											x + offset_x, y + offset_y, 
											GameMain.gameMission_aqua.GetMIssionPosX( missionPos ),
											GameMain.gameMission_aqua.GetMIssionPosY(),
											3, missionPos, 
											kind + 1,
											1,
											0,
											0 );
									}
								}
							}
							
							init();
							// The new special's tick starts at comboCnt, so with a higher combo it
							// passes the 60-tick check in states 7 and 8 sooner.
							ChangeSpecial( chk, GameMain.gamePuzzle_aqua.comboCnt );
							ChangeState( 3 );
						}
						break;
					}
					
					// Fence, then ice, takes the hit instead of the block: the block returns to
					// state 0 with its kind kept.
					if ( tick > 10 )
					{
						if ( fence > 0 )
						{
							int		missionPos;
							missionPos = GameMain.gameMission_aqua.CheckMission( 8 );
							if ( missionPos >= 0 )
							{
								GameMain.moveApplyEffect.AddMoveApplyEffect( 
									x + offset_x, y + offset_y, 
									GameMain.gameMission_aqua.GetMIssionPosX( missionPos ),
									GameMain.gameMission_aqua.GetMIssionPosY(),
									3, missionPos, 
									8,
									1,
									0,
									0 );
							}
							fence = 0;
							
							ChangeState( 0 );
							ChangeFace( 2, 40 );
							break;
						}
						if ( ice > 0 )
						{
							int		missionPos;
							missionPos = GameMain.gameMission_aqua.CheckMission( 11 );
							if ( missionPos >= 0 )
							{
								GameMain.moveApplyEffect.AddMoveApplyEffect( 
									x + offset_x, y + offset_y, 
									GameMain.gameMission_aqua.GetMIssionPosX( missionPos ),
									GameMain.gameMission_aqua.GetMIssionPosY(),
									3, missionPos, 
									11,
									1,
									0,
									0 );
							}
							ice = 0;
							
							ChangeState( 0 );
							ChangeFace( 2, 40 );
							break;
						}
						
						if ( kind >= 0 && kind < 6 )
						{
							GameMain.sceneControl_aqua.MakeAnimal( kind, 0 );
						}
						if ( kind < 7 )
						{
							int		missionPos;
							missionPos = GameMain.gameMission_aqua.CheckMission( kind + 1 );
							if ( missionPos >= 0 )
							{
								GameMain.moveApplyEffect.AddMoveApplyEffect( 
									x + offset_x, y + offset_y, 
									GameMain.gameMission_aqua.GetMIssionPosX( missionPos ),
									GameMain.gameMission_aqua.GetMIssionPosY(),
									3, missionPos, 
									kind + 1,
									1,
									0,
									0 );
							}
						}
						 
						// kind is set to -1 before init(), which resets flags but never touches
						// kind.
						kind = -1;
						init();
					}
					break;
					
				case 7:
					if ( tick == 1 )
					{
						/* kind 9 picks a random animal kind */
						if ( kind == 9 )
						{
							int	max = GameData_Aqua.GetNewBlockKindMax();
							// The range is max clamped to 5..7, e.g. max 3 gives Rand( 5 ), max 9
							// gives Rand( 7 ).
							dis_param = ClbUtil.Rand( max >= 5 ? ( max > 7 ? 7 : max ) : 5 );
							Sound.SetEf( 51 );
							int		missionPos;
							missionPos = GameMain.gameMission_aqua.CheckMission( 9 );
							if ( missionPos >= 0 )
							{
								GameMain.moveApplyEffect.AddMoveApplyEffect( 
									x + offset_x, y + offset_y, 
									GameMain.gameMission_aqua.GetMIssionPosX( missionPos ),
									GameMain.gameMission_aqua.GetMIssionPosY(),
									3, missionPos, 
									9,
									1,
									0,
									0 );
							}
						}

						// A special older than 60 ticks is passed on as an arrow and cleared only
						// if AddSpecialArrow accepts it; a younger one moves into specialChk.
						if ( special > 0 && special < 6 )
						{
							if ( specialTick > 60 )
							{
								if ( GameMain.gamePuzzle_aqua.matchBlockManager.AddSpecialArrow( special, blockIndex ) )
									ChangeSpecial( 0, 0 );
							}
							else
							{
								specialChk = special;
								special = 0;
							}
						}
						break;
					}
					// Kinds 7 and 8 fire their event on tick 7 and are removed after tick 14; kind
					// 9 instead takes the kind picked on tick 1 and stays.
					if ( tick == 7 )
					{
						if ( kind == 7 )
						{
							// blockInfo counts only from 2 up to 10 (5 for kind 8); any other
							// value gives 1.
							int cnt = blockInfo > 1 && blockInfo <= 10 ? blockInfo : 1;
							
							GameMain.SetEvent( 4, x, y, cnt, 0, 0, 0, 0 );
						}
						else if ( kind == 8 )
						{
							int cnt = blockInfo > 1 && blockInfo <= 5 ? blockInfo : 1;
							
							GameMain.SetEvent( 3, x, y, cnt, 0, 0, 0, 0 );
						}
						else if ( kind == 9 )
						{
							kind = (short) dis_param;
							ChangeState( 0 );
							ChangeFace(1, 60);
						}
						break;
					}
					if ( tick > 14 )
					{
						kind = -1;
						init();
					}
					break;
				case 8:
					if ( tick == 1 )
					{
						if ( special > 0 && special < 6 )
						{
							if ( specialTick > 60 )
							{
								if ( GameMain.gamePuzzle_aqua.matchBlockManager.AddSpecialArrow( special, blockIndex ) )
									ChangeSpecial( 0, 0 );
							}
							else
							{
								specialChk = special;
								special = 0;
							}
						}
						
						/* effect */
						if ( fence != 0 )
							Sound.SetEf( 50 );
						else if ( ice != 0 )
							Sound.SetEf( 50 );
					}
					
					/* step change*/
					if ( tick > 8 )
					{
						short subKind = kind; 
						if ( subKind != 7
							&& subKind != 8
							&& subKind != 9 )
						{
							ChangeState( 6 );
							GameMain.gamePuzzle_aqua.boardWater.WaterDropGroupCreate( x, y, 0, ClbUtil.Rand_2( 10, 15 ), 1 );
						}
						else
						{
							ChangeState( 7 );
						}
					}
					
					break;
				case 9:
					// Unlike state 8, this path makes no water drops.
					if ( tick != 1 && tick > 20 )
					{
						short subKind = kind; 
						if ( subKind != 7
							&& subKind != 8
							&& subKind != 9 )
						{
							ChangeState( 6 );
						}
						else
						{
							ChangeState( 7 );
						}
					}
					// Shakes for the first 6 ticks; afterwards only offset_x is zeroed and
					// offset_y is left to decay.
					if ( tick < 7 )
					{
						offset_x = ClbUtil.Rand( 10 ) - 5;
						offset_y = ClbUtil.Rand( 10 ) - 5;
					}
					else
						offset_x = 0;
					break;
				default:
					break;
			}
		}

		/* change state */
		public void	ChangeState( int toState )
		{
			state = (byte)toState;
			tick = 0;

			switch ( toState )
			{
				case 0:
					ChangeFace( 0, 0 );
					break;
				case 1:
				case 2:
				case 4:
					ChangeFace( 2, 60 );
					break;
				case 8:
				case 9:
					ChangeFace( 2, 30 );
					break;
				case 6:
					{
						if ( fence == 0 && ice != 0 )
							;
						ChangeFace( 2, 30 );
					}
					break;
			}
			
			// Entering state 8 always sets dis_param to 1.
			switch ( toState )
			{
				case 8:
					dis_param = 1;
					break;
			}
		}

		/* change special type */
		public void	ChangeSpecial( int specType, int newTick )
		{
			special = (byte)specType;
			specialTick = newTick;
		}

		
		
		/* change face type */
		public void	ChangeFace( int faceType, int newTick )
		{
			face = (byte)faceType;
			faceTick = newTick;
		}

		/* Change Block Other Kind */
		public void ChangeBlockOther( PuzzleBlk pBlock, int offsetX, int offsetY )
		{
			// Only the first change saves the block into spareBlock, so repeated changes still
			// keep the content from before any change.
			if ( bChanged == 0 )
			{
				bChanged = 1;
				GameMain.gamePuzzle_aqua.spareBlock[blockIndex].Copy( this );
			}
			
			if ( pBlock == null )
			{
				kind = -1;
			}
			else
				this.Copy( pBlock );
			offset_x = offsetX;
			offset_y = offsetY;
			
			ChangeFace( 2, 1000 );
		}
		
		/* Change Block Direct By Kind */
		public void ChangeBlockDirect( int toKind, int offsetX, int offsetY )
		{
			kind = (short)toKind;
			offset_x = offsetX;
			offset_y = offsetY;
		}
		
		/* Change Block Direct */
		public void ChangeBlockDirect( PuzzleBlk pBlock, int offsetX, int offsetY )
		{
			if ( pBlock != null )
			{
				this.Copy( pBlock );
			}
			offset_x = offsetX;
			offset_y = offsetY;
		}
		
		/* Change Block Direct by Float */
		public void ChangeBlockDirect( FloatBlk pBlock )
		{
			if ( pBlock != null )
			{
				kind			= pBlock.kind;
				special			= pBlock.special;
				specialTick		= pBlock.specialTick;
				specialChk		= pBlock.specialChk;
				face			= pBlock.face;
				faceTick		= pBlock.faceTick;
				fence			= pBlock.fence;
				ice				= pBlock.ice;
				angry			= pBlock.angry;
				blockInfo		= pBlock.blockInfo;
				incCnt			= pBlock.incCnt;
				dis_param		= pBlock.dis_param;
				param			= pBlock.param;
				aniParam		= pBlock.aniParam;
			}
		}
		
		/* reset */
		public void ResetBefore()
		{
			if ( bChanged != 0 )
			{
				this.Copy( GameMain.gamePuzzle_aqua.spareBlock[blockIndex] );
				init();
				ChangeState( 4 );
			}
		}
		
		/**
		 * Keeps the changed content and cuts the face set by ChangeBlockOther from 1000 ticks to
		 * 10.
		 */
		public void ResetChanged()
		{
			if ( bChanged != 0 )
			{
				bChanged = (byte)0;
				faceTick = 10;
			}
		}
		
		/* copy */
		public void	Copy( PuzzleBlk pSrc )
		{
			kind			= pSrc.kind;
			state			= pSrc.state;
			tick			= pSrc.tick;
			offset_x		= pSrc.offset_x;
			offset_y		= pSrc.offset_y;
			special			= pSrc.special;
			specialTick		= pSrc.specialTick;
			specialChk		= pSrc.specialChk;
			face			= pSrc.face;
			faceTick		= pSrc.faceTick;
			fence			= pSrc.fence;
			ice				= pSrc.ice;
			angry			= pSrc.angry;
			blockInfo		= pSrc.blockInfo;
			incCnt			= pSrc.incCnt;
			dis_param		= pSrc.dis_param;
			param			= pSrc.param;
			aniParam		= pSrc.aniParam;
		}

		/* copy ex */
		public void	CopyEx( PuzzleBlk pSrc, boolean posCopy )
		{
			kind			= pSrc.kind;
			state			= pSrc.state;
			tick			= pSrc.tick;
			special			= pSrc.special;
			specialTick		= pSrc.specialTick;
			specialChk		= pSrc.specialChk;
			face			= pSrc.face;
			faceTick		= pSrc.faceTick;
			fence			= pSrc.fence;
			ice				= pSrc.ice;
			angry			= pSrc.angry;
			blockInfo		= pSrc.blockInfo;
			incCnt			= pSrc.incCnt;
			dis_param		= pSrc.dis_param;
			param			= pSrc.param;
			aniParam		= pSrc.aniParam;
			if ( posCopy )
			{
				offset_x = pSrc.offset_x;
				offset_y = pSrc.offset_y;
			}
		}
	}
}
