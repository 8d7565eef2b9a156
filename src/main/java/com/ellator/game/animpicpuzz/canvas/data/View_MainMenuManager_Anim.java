/*
 * Runs the main-menu calendar screen. It draws one month's grid of daily stage buttons with face
 * images and a row of menu buttons along the bottom, and a horizontal swipe slides to the previous
 * or next month. Start may first send the player to a weekly offer screen, then Load creates the
 * images and calls ChangeMonth, which rebuilds the touch buttons through TouchSetting and loads
 * that month's faces. Each frame, Update reads the drag of touch area 0 to preload the
 * neighbouring month into imgMonFace2 and counts albumMoveTick down to a month switch, while Paint
 * uses the same drag and tick to place up to two calendars. InputKey turns pressed buttons into
 * screen changes.
 */
package com.ellator.game.animpicpuzz.canvas.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.data.ThemaManager;
import com.ellator.game.animpicpuzz.game.GameNetConnect;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;

public class View_MainMenuManager_Anim {
	
	public myImage imgBoard;
	public myImage imgMarkBonus;
	public myImage imgNameMonth;
	public myImage imgNumberMonth;
	public myImage imgMonth;			// 달력 배경
	public myImage imgMonFace;			// 이달 테마	
	/**
	 * Faces of the neighbouring month, shown while a drag or slide reveals it; null whenever no
	 * neighbour is loaded, which is also the signal Update uses to decide whether to load one.
	 */
	public myImage imgMonFace2;
	/**
	 * Zero-based month 0..11 on display; it is changed only through ChangeMonth so the touch
	 * buttons and face image stay in step with it.
	 */
	public int curMonth;
	public int curDay;
	/**
	 * Month a slide is heading to, or -1 for none; Update applies it when albumMoveTick reaches
	 * zero.
	 */
	public int nextMonth;
	/**
	 * Signed slide countdown: its sign picks the direction, Update steps it one toward zero per
	 * frame, and Paint shifts the calendars 50 px per step; 10 starts a month change, 5 a bounce
	 * back at the first or last month.
	 */
	public	int albumMoveTick;	
	// button
	public static final int ITEM_MAINBOTTOM_GALLERY	= 0;
	public static final int ITEM_MAINBOTTOM_WORKS		= 1;
	public static final int ITEM_MAINBOTTOM_MESSAGE	= 2;
	public static final int ITEM_MAINBOTTOM_OPTION	= 3;
	public static final int ITEM_MAINBOTTOM_SLOT	= 4;
	public static final int ITEM_MAINBOTTOM_FREE	= 5;
	/**
	 * Used as an inclusive bound, so the loops over i <= MAXNUM cover all six items 0..5, FREE
	 * included.
	 */
	public static final int ITEM_MAINBOTTOM_MAXNUM	= 5;
	 
	public void init(boolean bStartLoad)
	{
		albumMoveTick 	= 0;
		nextMonth		= -1;
		
	}
	
	public void Start(boolean bStart)
	{
		if(bStart)
		{
			// Day counter of the furthest unlocked day, used both for the Monday check and as the
			// marker stored in gameData[20].
			int unlockDay = Applet.themaManager.GetData( 0 );
			init(false);
			//-------------------------------------
			// WEEKLY BANDER
			//-------------------------------------
			if( GameNetConnect.bander_kind == 1
					&& Applet.gameData[ 20] < 100 )
			{
				// 월요일만 파는걸로
				int dayWeek		= CharacterManager.GetWeekByDayCnt( unlockDay );
				// The offer fires only on a Monday after day 5; the stored marker is first raised
				// to today, then bumped past it once the screen is queued, so the same day never
				// shows it twice and SaveFile persists that.
				if( unlockDay > 5 && dayWeek == CharacterManager.WEEK_MON )				
				{	
					if(Applet.gameData[ 20] < unlockDay)
					{
						Applet.gameData[ 20] = (byte)unlockDay;
					}
							
					if(Applet.gameData[ 20] == unlockDay)
					{
						Applet.changeNextScreenDirect( 40, 1, 0, 7, false);
														
						Applet.gameData[ 20]++;
						
						Applet.SaveFile( 1, 0, 0);
					}
				}
		
			}
		}
		Load();
	}
	
	public void Load()
	{
		// imgBoard doubles as the loaded flag: a second Load does nothing until Free has nulled
		// it.
		if(imgBoard == null)
		{
			imgBoard		= ClbLoader.CreateImage(31		, 0, 0);	
			imgMarkBonus	= ClbLoader.CreateImage(35		, 0, 0);	
			imgNameMonth	= ClbLoader.CreateImage(414				, 0, 0);	
			imgNumberMonth	= ClbLoader.CreateImage(415		, 0, 0);	
			imgMonth		= ClbLoader.CreateImage(400			, 65535, 0);	
			
			// Opens on the month that holds the furthest unlocked day.
			int curDayCnt = Applet.themaManager.GetData( 0 );
			int monthCnt	= CharacterManager.GetMonthByDayCnt(curDayCnt);
			ChangeMonth(monthCnt);
			ClbUtil.SystemGC();		
		}
			
	}
	
	public void LoadMonthFace( int mon)
	{
		// Out-of-range months return before the delete, so the previous face image stays loaded.
		if( mon < 0 || mon > 11) return;	
		
		cons.SAFE_DELETE_IMAGE(imgMonFace);
		imgMonFace = null;
		
		int thema = Applet.themaManager.GetCurThema();
		// The face sheet index is the theme's start index plus the month, e.g. month 3 loads start
		// + 3.
		imgMonFace	= ClbLoader.CreateImage(ThemaManager.FaceResourceStartIndex[thema]+mon		, -1, 0);	
		
	}
	
	public void Free()
	{
		cons.SAFE_DELETE_IMAGE(imgBoard);
		imgBoard = null;
		
		cons.SAFE_DELETE_IMAGE(imgMarkBonus);
		imgMarkBonus = null;
		
		cons.SAFE_DELETE_IMAGE(imgNameMonth);
		imgNameMonth = null;
		
		cons.SAFE_DELETE_IMAGE(imgNumberMonth);
		imgNumberMonth = null;
		
		cons.SAFE_DELETE_IMAGE(imgMonth);
		imgMonth = null;
		
		cons.SAFE_DELETE_IMAGE(imgMonFace);
		imgMonFace = null;
		
		cons.SAFE_DELETE_IMAGE(imgMonFace2);
		imgMonFace2 = null;
		
		ClbUtil.SystemGC();		
	}
	
	public void TouchSetting( int mx, int my)
	{
		int i;
		int day,dayWeek;
		int actLeft,actTop;
		
		// Touch state is cleared first, so every call rebuilds the whole button list and the drag
		// area below ends up at index 0, the slot Update and Paint read.
		TouchScreen.initTouch();
		
		Applet.SetTouchMenuPay(0);
		
		// ======================
		// item button
		// ======================
		for( i = 0; i <= ITEM_MAINBOTTOM_MAXNUM; i++)
		{		
			// 아이템 
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(13,Graph.lcd_cw-285+i* 115
					, Graph.lcd_h -60
					, 100
					, 100
					, 1
					, 1
					, 0
					, i);
				
		}
		
		// ======================
		// stage button
		// ======================
		dayWeek = CharacterManager.GetWeekByMonthDay( curMonth, 0);
		day		= CharacterManager.dayCntByMonth[ curMonth ];
		actTop  = 488;
		for( i = 0; i < day; i++)
		{	
			actLeft = (Graph.lcd_cw-290)+ dayWeek*98;
			// 스테이지
			TouchScreen.mButton[TouchScreen.button_count++].SetButton(16		,actLeft
					, actTop
					, 94
					, 100
					, 1
					, 1
					, 0
					, i);	
			
			dayWeek++;
			dayWeek %= CharacterManager.WEEK_MAXNUM;
			if( dayWeek == CharacterManager.WEEK_SUN)
			{
				actTop  += 115;
			}
				
		}
		
		// ======================
		// track button
		// ======================
		TouchScreen.mTouchArea[TouchScreen.touchArea_count++].SetTouchDragArea(0,Graph.lcd_cw-360
				, 90
				, Graph.lcd_w
				, 1060
				,0
				,0
				,0
				,0);				
		
		
		// Clamps the horizontal drag of area 0 to plus or minus half the screen width.
		TouchScreen.mTouchArea[0].minmax_width.x = -(Graph.lcd_cw);
		TouchScreen.mTouchArea[0].minmax_width.y = Graph.lcd_cw;
		
		// ======================
		// home button
		// ======================
		i = 0;
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(17			,43
				, 135
				, 60
				, 60
				, 1
				, 1
				, 0
				, i);

	}
	
	public int InputKey( int input_key, int key_param, int tick_move)
	{
		if( input_key == 0) return 0;
		// Presses are handled only once tick_move reaches 5; until then the key stays pending,
		// since KeyPressReset below is not reached.
		if( tick_move < 5) return 0;
		
		if(Applet.KeyPressCheck( 16 ))
		{	
			// Starting a negative move tick on this button is what Paint watches (move_tick < 0,
			// moveValue, moveParam) to draw the pressed offset.
			Applet.ChangeMoveTick( -5 , 16, TouchScreen.paramStore, false);
		
			// Turns month plus day index into an overall day count; only days up to the unlocked
			// one open the stage screen, later ones just play a sound.
			int act_id = CharacterManager.GetStackDayByMonthDay( curMonth, TouchScreen.paramStore);
		
			int unlockDay = Applet.themaManager.GetData(0);
			if( act_id <= unlockDay){
				// 스테이지 화면으로
				Applet.themaManager.SetCurStage( act_id);
				
				Applet.changeNextScreenDirect( 12, 1, 0, act_id);
			}
			else
			{
								
				Sound.SetEf(29,2);
			}
									
		}
		else if ( Applet.KeyPressCheck(13))		
		{ 	
			Applet.ChangeMoveTick( -5 , 13, TouchScreen.paramStore, false);
			switch( TouchScreen.paramStore)
			{
			case ITEM_MAINBOTTOM_GALLERY:
				// 갤러리
				Applet.changeNextScreenPush( 16, 0, 1, 0);				
				break;
			case ITEM_MAINBOTTOM_WORKS:
				Applet.RequestWorks();
				break;
			case ITEM_MAINBOTTOM_MESSAGE:
				Applet.changeNextScreenDirect( 15, 1, 0, 0);
				break;	
			
			case ITEM_MAINBOTTOM_OPTION:
				Applet.changeNextScreenDirect( 7, 1, 0, 0);
				break;	
			case ITEM_MAINBOTTOM_SLOT:
				Applet.changeNextScreenDirect( 18, 1, 0, 0);
				break;	
			case ITEM_MAINBOTTOM_FREE:
				Applet.changeNextScreenDirect( 20, 1, 0, 0);
				break;	
			}			
		}	 
		
		
		// Clears the handled press so it is not acted on again next frame.
		Applet.KeyPressReset();			
		return 0;
	}
	
	public int Update( int input_key, int key_param)
	{
		int i,i2;
		int dragMonth = -1;
		int lastDay;
		
		// Skips the frame while a key is still pending for InputKey.
		if( input_key != 0) return 0;
		
		if( TouchScreen.bTouch)
		{
			// A drag past 200 px commits: the drag is reset and touch ended, then a positive drag
			// heads to the previous month and a negative one to the next, or bounces at month 0 or
			// 11 with nextMonth left at -1.
			if( cons.ABS(TouchScreen.mTouchArea[0].curDrag.x) > 200)
			{
				// 다음달로 이동
				TouchScreen.mTouchArea[0].initVector();
				TouchScreen.bTouch = false;
								
				if( TouchScreen.mTouchArea[0].curDrag.x > 0)
				{
					if( curMonth > 0)
					{
						albumMoveTick = -10;
						Sound.SetEf(2,0);	
						
						// 이전달 + 현재달로 이동
						nextMonth = curMonth - 1;			
					}
					else
					{
						// 되돌아오기
						albumMoveTick = 5;
						Sound.SetEf(2,0);	
						nextMonth = -1;						
					}
					
					
				}
				else
				{
					if( curMonth < 11)
					{
						albumMoveTick = 10;
						Sound.SetEf(2,0);					
						// 현재달 + 다음달로 이동
						nextMonth = curMonth + 1;						
					}
					else
					{				
						// 되돌아오기
						albumMoveTick = -5;
						Sound.SetEf(2,0);
						nextMonth = -1;					
					}
					
				}
				
			}
			else if( cons.ABS(TouchScreen.mTouchArea[0].curDrag.x) > 20)
			{
				
				
				// Between 20 and 200 px the neighbour's faces are loaded once. dragMonth stays -1,
				// and nothing is loaded, when the neighbour's first day is not yet unlocked,
				// matching the rule Paint_Calendar uses before it draws faces of locked days.
				if( imgMonFace2 == null)
				{
					i = Applet.themaManager.GetData( 0 );
								
					if( TouchScreen.mTouchArea[0].curDrag.x>0)
					{
						if( curMonth>0)
						{
							lastDay = CharacterManager.GetStackDayByMonth( curMonth-1 );					
							dragMonth =  lastDay <= i? CharacterManager.dayCntByMonth[ curMonth -1]:-1;
							
							
							
							nextMonth = curMonth - 1;
						}
						else
							dragMonth = -1;				
					}
					else
					{
	
						if( curMonth < 11)
						{
							lastDay = CharacterManager.GetStackDayByMonth( curMonth+1 );
							dragMonth =  lastDay <= i? CharacterManager.dayCntByMonth[ curMonth + 1]:-1;
							nextMonth = curMonth + 1;
						}
						else
							dragMonth = -1;				
					}
					
					if( dragMonth > 0)
					{
						i2 = Applet.themaManager.GetCurThema();
						imgMonFace2 	= ClbLoader.CreateImage( ThemaManager.FaceResourceStartIndex[i2]+nextMonth);							
					}
				}
				
			}
		}	
		else
		{
			if( TouchScreen.mTouchArea[0].curDrag.x != 0)
			{
				// After release the drag halves every frame, e.g. 120, 60, 30, 15, 7, 3, 1, 0,
				// easing the calendar back; integer division always reaches 0.
				TouchScreen.mTouchArea[0].curDrag.x /= 2;
				TouchScreen.mTouchArea[0].touchDragMove.x = TouchScreen.mTouchArea[0].curDrag.x;
				nextMonth = -1;
				// The preloaded faces are freed only once the drag has settled and no slide is
				// running, since Paint may still draw them.
				if( TouchScreen.mTouchArea[0].curDrag.x == 0 && albumMoveTick == 0)
				{
					cons.SAFE_DELETE_IMAGE(imgMonFace2);
					imgMonFace2 = null;
				}
			}
		}
		
		// =============
		// 달 이동하기
		// =============
		if( albumMoveTick != 0)
		{
			// Steps the tick toward zero; a start value of 10 finishes after 10 frames, and only
			// then does the target month become current.
			if( albumMoveTick > 0 ) albumMoveTick--;
			else albumMoveTick++;
			
			if( albumMoveTick == 0)
			{
				if( nextMonth >= 0 && nextMonth <12)
				{
					cons.SAFE_DELETE_IMAGE(imgMonFace2);
					imgMonFace2 = null;
					if( nextMonth >= 0 && nextMonth <12) ChangeMonth(nextMonth);
				}
				nextMonth = -1;
			}
		}
					
		return 0;
	}
	public void ChangeMonth(int mon)
	{
		curMonth = mon;
		// curDay is reset, and the touch buttons are rebuilt because each month has its own day
		// count and first weekday.
		curDay = -1;
		
		TouchSetting( 0,0);			
		LoadMonthFace(curMonth);
	}
	
	public void Paint( int startx, int starty, int tick_move, int tick_cnt)
	{
		int x,y;
		
		x = startx;
		y = starty;
		
		// The live drag offset moves the whole calendar with the finger.
		x += TouchScreen.mTouchArea[0].curDrag.x;
		if( albumMoveTick != 0) 
		{
			if( albumMoveTick > 0)
			{	
				// With a positive tick the current month sits to the left of the next one; e.g. at
				// tick 10 it is drawn at x - lcd_w + 500, and as the tick falls the pair slides 50
				// px per frame.
				x += -Graph.lcd_w+albumMoveTick*50;				
				
				Paint_Calendar( x, y, curMonth, true);
				
				if( nextMonth < 0)
				{
					if( curMonth < 11)
						Paint_Calendar( x+Graph.lcd_w, y,curMonth+1, false);
				}
				else
					Paint_Calendar( x+Graph.lcd_w, y,nextMonth, false);
				
			}
			else
			{
				x += Graph.lcd_w +albumMoveTick*50;
				
				Paint_Calendar( x, y,curMonth, true);
				
				if( nextMonth < 0)
				{
					if( curMonth > 0)
						Paint_Calendar( x-Graph.lcd_w, y,curMonth-1, false);
				}
				else
					Paint_Calendar( x-Graph.lcd_w, y,nextMonth, false);
			}
		}
		else
		{
			x += albumMoveTick*50;
			
			Paint_Calendar( x, y,curMonth, true);
			// While dragging without a slide, the neighbour on the side being revealed is drawn,
			// but only if that month exists.
			if( TouchScreen.mTouchArea[0].curDrag.x < -20)
			{
				if( curMonth < 11)
					Paint_Calendar( x+Graph.lcd_w, y,curMonth+1, false);
			}
			else if( TouchScreen.mTouchArea[0].curDrag.x > 20)
			{
				if( curMonth > 0)
					Paint_Calendar( x-Graph.lcd_w, y,curMonth-1, false);
			}
		}
		
		
		x = 45;
		y = 138;
		
		// The home button slides in with the popup tick.
		x += -Applet.PopupMoveTick(10, 15, tick_cnt, tick_move);
		Applet.DrawImageScaleByMoveTick( Applet.imgBtnHome						,x, y, 0, 0, 0, 1,1,0, null
				, 17, 0
				, 0, 0);
		
		x = startx;
		y = Graph.lcd_h - 60;
		int chatPop = Applet.PopupMoveTick(14, 15, tick_cnt, tick_move);
		Graph.DrawImage( Applet.imgTemp[0], x, y+80+chatPop,0,0,0,1,2, 0, null);
		
		int cards_invenMoveTick;
		int i;
		for( i = 0; i <= ITEM_MAINBOTTOM_MAXNUM; i++)
		{							
			
			// Only the bottom button currently being pressed is offset, by move_tick * 2.
			if( Applet.move_tick<0&&Applet.moveValue == 13 &&i==Applet.moveParam)
			{
				cards_invenMoveTick = y+Applet.move_tick *2;
			}
			else cards_invenMoveTick = y;
			Graph.DrawImage(Applet.imgBtnFlower,x+(-285+i*115), cards_invenMoveTick+chatPop,0, 1
					,0,1,1,0, null);
			
			Graph.DrawImage( Applet.imgIconMainmenu, x+(-285+i*115)+1, cards_invenMoveTick-3+chatPop,0, i,0,1,1,0, null);
			
			// Badge counts: item 2 sums the gift and friend gift lists, item 4 shows the daily
			// free spins; the red ball and number appear only when the count is positive.
			int notReadCnt = 0;
			if( i == 2)
			{
				notReadCnt = Applet.messageBox.gift.GetListCnt()
						+ Applet.messageBox.gift.GetListServerCnt()
						+ Applet.messageBox.friendGift.GetListCnt();
			}
			else if( i == 4)
			{
				notReadCnt = CharacterManager.defaultHeroData.GetDailyFreeSpin();
			}
			if( notReadCnt > 0)
			{
				Graph.DrawImage(Applet.imgIconRedBall,x+(-285+i*115)+30, cards_invenMoveTick-45+chatPop,0
						, 0
						,0,1,1,0, null);
				
				Graph.DrawNum( Applet.imgNumber_Micro		, x+(-285+i*115)+30, cards_invenMoveTick-49+chatPop ,0,notReadCnt,1,1,-1, false);				
			}
		}	
	
	}
	
	public void Paint_Calendar( int x, int y, int mon, boolean curMon)
	{
		int starty;
		int day,dayWeek,unlockDay;
		int stackDay;
		int curStageID;
		int act_id;
		int i,i2;
		int num_val,num_val2;
		
		starty = y + 395;
		
		dayWeek = CharacterManager.GetWeekByMonthDay( mon, 0);
		day		= CharacterManager.dayCntByMonth[ mon ];						
		unlockDay		= Applet.themaManager.GetData( 0 );
		// Days before this month's first day, so stackDay + i is a day's overall index, compared
		// with unlockDay and the current stage.
		stackDay		= CharacterManager.GetStackDayByMonth( mon );
		curStageID 		= Applet.themaManager.GetCurStage();
		act_id			= Applet.getActiveCanvasId();			
		
		
		// --------------------
		// 백그라운드
		// --------------------
		Graph.DrawImage(imgMonth, x ,y, 0, mon, 0, 1, 0, 0, null); 	
		Graph.DrawImage(imgBoard, x ,y+256, 0, 0, 0, 1, 0, 0, null); 			
		
		Graph.DrawImage( imgNameMonth, x+320 ,y+50, mon,0, 0, 2, 1, 0, null);
		
		Graph.DrawImage( Applet.imgIconStar, x -298 , y + 200, 0, 0, 0, 1, 1, 0, null); 		
		Graph.DrawNum(Applet.imgNumber_itemPack, x -288 ,y + 206 ,0,Applet.themaManager.GetStarCntTotal() , 0, 1, -2,true);
		
		// --------------------
		// 동물 수
		// --------------------		
		long animalCnt = CharacterManager.defaultHeroData.GetAnimalCnt();
		int count = 0, count2 =0;
		int temp = ClbUtil.NumberCount(animalCnt);
		
		// 자릿수가 늘어나면 간판을 넓힌다
		if( temp > 3)
		{
			// The sign widens by 11 px per digit beyond three plus 11 px per group of three, e.g.
			// 7 digits give 4*11 + 2*11 = 66 px; the animal is shifted by the same amount.
			count2 = ((temp-3)*11) + (temp/3*11);
			count += count2;
		}
		Applet.animalControl_anim.DrawMotionUpdate(1, mon % 7, x-190+ count , y+110+150, 0, 0,null);
		
		if( count == 0)
		Graph.DrawImage( Applet.imgHouseSign				,x-306, y+110+150			
				, 0
				, 0
				, 0		
				,0, 2, 0, null);
		else
		{
			// The wide sign is built from the 30 px left cap, the 32 px right cap taken from
			// source x 42, and 10 px middle slices from source x 30, with a final partial slice so
			// the fill ends exactly at i.
			Graph.DrawImagePart( Applet.imgHouseSign		,x-306, y+110+150			
				, 30
				, 44
				, 0
				, 0		
				,0, 0, 0, 0
				, 2, 0, null);
			
			Graph.DrawImagePart( Applet.imgHouseSign		,x-306+40+count, y+110+150			
				, 32
				, 44
				, 42
				, 0		
				,0, 0, 0, 0
				, 2, 0, null);
			i = x-306+42+ count;
			for( i2 =  x-306+30; i2 < i;)
			{
				if( i2 + 10 < i)
				{
					Graph.DrawImagePart( Applet.imgHouseSign		,i2, y+110+150			
							, 10
							, 44
							, 30
							, 0		
							,0, 0, 0, 0
							, 2, 0, null);
					i2 += 10;
				}
				else
				{
					Graph.DrawImagePart( Applet.imgHouseSign		,i2, y+110+150			
							, i - i2
							, 44
							, 30
							, 0		
							,0, 0, 0, 0
							, 2, 0, null);	
					i2 += (i - i2);
				}				
			}
		}
		
		
		
		
		
		// The number is centred on the widened sign by adding half the extra width and subtracting
		// half the digit count.
		Applet.DrawNumberDotSplit(animalCnt, x-306+36+(count>>1)-(temp>>1), y+97+150, 1,2,65535,-1, Applet.imgNumberMoneyBlack, 11);
			
		// ------------
		// 양끝 move 방향
		// ------------
		if( Applet.tick%90<60)
		{
			// Arrows show for 60 of every 90 ticks, fading with alpha 240 - (tick % 90) * 4, e.g.
			// 120 at tick 30, while drifting outward.
			PixelOp.set(Applet.gPixelOp, 1,(240-Applet.tick%90*4), -16777216L);
			
			// An arrow is drawn only when a month exists beyond that edge.
			if( mon > 0)
				Graph.DrawImage( Applet.imgArrowHorz, x+290+Applet.tick%90,y+142,0 														
						, 0, 0, 1,1, 1, Applet.gPixelOp);
			if( mon < 11)
				Graph.DrawImage( Applet.imgArrowHorz, x-290-Applet.tick%90,y+142,0														
						, 0, 0, 1,1, 0, Applet.gPixelOp);
		}
		
		PixelOp.set(Applet.gPixelOp_2, 6, Graph.ALPHA_MAX, -16777216L);
		int actLeft;
		i2 = 0;
		for( i = 0; i < day; i++)
		{						
			actLeft = (x-290)+ dayWeek*98;
			
			// offset
			num_val2 = 0;
			// A stage button being pressed on canvas 5 sinks by move_tick * 3.
			if( act_id == 5 && Applet.move_tick<0 && Applet.moveValue == 16 && Applet.moveParam == i)
			{
				num_val2 = Applet.move_tick*3;
			}
			
			num_val = stackDay + i;
			// 미오픈
			if( num_val > unlockDay)
			{
				// 백그라운드									
				
				Graph.DrawImage( Applet.imgBtnStage, actLeft,starty+num_val2, 0, 2, 0, 1, 1, 0, null);							
				// 얼굴
				if( stackDay <= unlockDay)
				{
					Graph.DrawImage( curMon?imgMonFace:imgMonFace2, actLeft,starty-1+num_val2, 0, i, 0, 1, 1, 0, Applet.gPixelOp_2);							
					
					// 자물쇠표시
					Graph.DrawImage( Applet.imgLockIconSm			, actLeft-25, starty-46+num_val2, 0, 0, 0, 1, 1, 0, null);									
				}						
			}
			else
			{								
				// Today's stage wobbles by |10 - tick % 20| - 5, a triangle wave from -5 to 5 over
				// 20 ticks, unless it is being pressed.
				if( num_val == unlockDay && num_val2 == 0)
				{
					// 오늘 스테이지 흔들기
					num_val2 = cons.ABS(10-Applet.tick%20)-5;					
				}
				
				// 배경
				i2 = 0;
				// Sundays use frame 1 of the stage button; the date colour below likewise uses
				// index 2 for Sunday, 1 for Saturday and 0 otherwise.
				if( dayWeek == CharacterManager.WEEK_SUN)
				{
					i2 = 1;
				}
				Graph.DrawImage( Applet.imgBtnStage, actLeft,starty+num_val2			
						, 0,i2,0,1,1,0, null);
				// 얼굴
				Graph.DrawImage( curMon?imgMonFace:imgMonFace2			, actLeft,starty-1+num_val2
						, 0
						, i
						, 0		
						, 1, 1, 0,  null);
					
				// 현재 스테이지 표시
				if( num_val == curStageID)
				{
					Graph.DrawImage( imgMarkBonus			, actLeft+46,starty-51+num_val2
						, 0
						, 0
						, 0		
						,2, 0, 0, null);
				}
				
				// 날짜 표시
				if( dayWeek == CharacterManager.WEEK_SUN)				
				Graph.DrawNum( Applet.imgNumberStage,actLeft-41 ,starty-41+num_val2 , 2,num_val+1,0,1,-2,false);
				else if( dayWeek == CharacterManager.WEEK_SAT)				
				Graph.DrawNum( Applet.imgNumberStage,actLeft-41 ,starty-41+num_val2 , 1,num_val+1,0,1,-2,false);
				else
				Graph.DrawNum( Applet.imgNumberStage,actLeft-41 ,starty-41+num_val2 , 0,num_val+1,0,1,-2,false);
				
				// num_val is reused as the star count; three stars are drawn right to left, filled
				// for every index below that count.
				num_val = Applet.themaManager.GetStageStar( num_val);
								
				for( i2 = 2; i2 >= 0; i2--)
				{
					Graph.DrawImage( Applet.imgIconStar				, actLeft+(-20+i2*20),starty+38+num_val2+0
							,0,i2<num_val?0:1,0,1,1,0, null);									
				}
			}									
			
			// Same weekday wrap and 115 px row step as the stage buttons in TouchSetting, so drawn
			// cells line up with their touch areas.
			dayWeek++;
			dayWeek %= CharacterManager.WEEK_MAXNUM;
			if( dayWeek == CharacterManager.WEEK_SUN)
				starty += 115;
		}	
		
		
	}
		
	/**
	 * Touch callbacks do nothing and report true; input arrives through the TouchScreen buttons
	 * handled in InputKey and the drag read in Update.
	 */
	public boolean TouchClick( int mx, int my, int action, int param)
	{		
		return true;
	}
	public boolean TouchDrag( int mx, int my)
	{
		
		return true;
	}
	public boolean TouchRelease( int mx, int my)
	{

		return true;
	}

}
