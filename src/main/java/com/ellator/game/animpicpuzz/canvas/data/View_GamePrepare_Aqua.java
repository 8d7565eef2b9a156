/*
 * Runs the pre-game preparation popup for the aqua theme. It loads the board images, lays out
 * touch buttons, reacts to taps and paints the level's missions, its stars or treasure rewards,
 * and three pre-item slots. A small state machine (start, run, dec, back, go) moves forward on
 * tick in Update. changeRunState sets tick to zero and runs each state's entry action. Input is
 * taken only in the run state. Update frees the images and returns -1 after back or 1 after go,
 * and 0 otherwise. Paint picks the story layout when playMode is 0 and the treasure layout
 * otherwise.
 */
package com.ellator.game.animpicpuzz.canvas.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.AquaData;
import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.game.SkillBox;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;

public class View_GamePrepare_Aqua {
	/**
	 * imgTreasureBox and imgWaterBallon are loaded only when playMode is 1 and stay null in other
	 * modes.
	 */
	public myImage imgBoard,imgBoardObj,imgGage,imgStar,imgStarFrame,imgUiBonus,imgTreasureBox[],imgWaterBallon;
	
	/**
	 * Counts Update calls since the last changeRunState; it drives the state timeouts, the popup
	 * slide and the final fade.
	 */
	public int tick;
	public int runState ;
	/**
	 * Frames left to show the explanation of itemSelect; set to 50 when a slot is switched on and
	 * counted down in Update.
	 */
	public int itemView_tick;
	/**
	 * Stays -1 until a slot with stock is tapped; Paint indexes the explanation only while
	 * itemView_tick is positive, which happens only after a tap has set this.
	 */
	public int itemSelect;
	
	public final static int STATE_START = 0;
	public final static int STATE_RUN = 1;
	public final static int STATE_DEC = 2;
	public final static int STATE_BACK = 3;
	public final static int STATE_GO = 4;
	
	
	/**
	 * Clears the item selection, re-initialises the game items, then enters STATE_START, whose
	 * entry action loads the images.
	 */
	public void init(){
		itemView_tick = 0;
		itemSelect = -1;
		Applet.gameItem.init(true);
		
		changeRunState( STATE_START);
	}
	
	public void Load(){
		// imgBoard serves as the loaded flag, so repeated calls do nothing until Free has nulled
		// it.
		if( imgBoard != null){
			return;
		}
		
		imgBoard = ClbLoader.CreateImage( 19, 0, 0);
		imgBoardObj = ClbLoader.CreateImage( 24, 0, 0);
		imgGage = ClbLoader.CreateImage( 25, 15, 0);
		imgStar = ClbLoader.CreateImage( 26, 15, 0);
		imgStarFrame = ClbLoader.CreateImage( 27, 15, 0);
		imgUiBonus = ClbLoader.CreateImage( 4, 0, 0);
		// Free releases these under the same playMode test, so playMode is expected to be
		// unchanged between Load and Free.
		if( Applet.playMode == 1){
			imgTreasureBox = new myImage[3];
			for( int i = 0; i < 3; i++){
				imgTreasureBox[i] = ClbLoader.CreateImage( 4224+i, 255, 0);
			}
			imgWaterBallon = ClbLoader.CreateImage( 4227);
		}
		ClbUtil.SystemGC();
	}
	
	public void Free(){
		cons.SAFE_DELETE_IMAGE( imgBoard);
		imgBoard = null;
		cons.SAFE_DELETE_IMAGE( imgBoardObj);
		imgBoardObj = null;
		cons.SAFE_DELETE_IMAGE( imgGage);
		imgGage = null;
		cons.SAFE_DELETE_IMAGE( imgStar);
		imgStar = null;
		cons.SAFE_DELETE_IMAGE( imgStarFrame);
		imgStarFrame = null;
		cons.SAFE_DELETE_IMAGE( imgUiBonus);
		imgUiBonus = null;
		if( Applet.playMode == 1){
			for( int i = 0; i < 3; i++){
				cons.SAFE_DELETE_IMAGE( imgTreasureBox[i]);
			}
			imgTreasureBox = null;
			cons.SAFE_DELETE_IMAGE( imgWaterBallon);
			imgWaterBallon = null;
		}
		ClbUtil.SystemGC();
	}
	
	public void TouchSetting( int param, int sub_param){
		TouchScreen.initTouch();
		Applet.SetTouchMenuPay( 0);
		
		
		// Same row as the buttons Paint draws at py + 1025 with py = lcd_ch - 580: key 17 on the
		// left at -235, key 16 in the centre, key 10 on the right at +235.
		int ch_y = Graph.lcd_ch -580 + 1025;
		TouchScreen.mButton[ TouchScreen.button_count++].SetButton( 17, Graph.lcd_cw - 235, ch_y, 170, 80, 1, 1, 0, 0);
		TouchScreen.mButton[ TouchScreen.button_count++].SetButton( 16, Graph.lcd_cw, ch_y, 280, 80, 1, 1, 0, 0);
		TouchScreen.mButton[ TouchScreen.button_count++].SetButton( 10, Graph.lcd_cw + 235, ch_y, 170, 80, 1, 1, 0, 0);
		
		// pre-game item slots
		for( int i = 0; i < 3; i++){
			// Slots are 170 apart, centred on lcd_cw, at y lcd_ch - 575 + 845, which equals
			// Paint's py + 850; the last argument i reaches InputKey as TouchScreen.paramStore.
			TouchScreen.mButton[ TouchScreen.button_count++].SetButton( 5, Graph.lcd_cw - 170 + i*170, Graph.lcd_ch - 575+845, 140, 140, 1, 1, 0, i);
		}
	}
	
	public void InputKey( int p){
		
		// p == 0 means no input this frame.
		if( p == 0){
			return;
		}


		if( runState != STATE_RUN){
			return;
		}
		
		// While the pay menu is up, the pending key press is dropped.
		if( Applet.CheckTouchMenuPay()){
			Applet.KeyPressReset();
			return;
		}
		
		// Back: Update returns -1 once this state has lasted more than 15 ticks.
		if( Applet.KeyPressCheck( 17)){
			Applet.ChangeMoveTick( -5, 17);
			changeRunState( STATE_BACK);
		}
		else if( Applet.KeyPressCheck( 16)){
			Applet.ChangeMoveTick( -5, 16);
			// Each of these early exits changes screen before any ticket, item or key is spent.
			if( Applet.GetCDataIndex( 45) == 1){
				Applet.changeNextScreenDirect( 41, 1, 0, 8);
				Applet.KeyPressReset();
				return;
			}
			if( CharacterManager.defaultHeroData.GetTicketCnt() == 0){
				Applet.changeNextScreenDirect( 6, 1, 0, 2);
				Applet.KeyPressReset();
				return;
			}
			// Selected pre-items are consumed, then the count read after DoSubPreItem is clamped
			// to 0..3 before it is added to the hero's usage count; for example 5 gives 3 and -1
			// gives 0.
			if( Applet.gameItem.GetPreItemCheckCnt() > 0){
				Applet.gameItem.DoSubPreItem();
				int use_cnt = 0;
				int select_item_cnt = Applet.gameItem.GetPreItemCheckCnt();
				if( select_item_cnt < 0){
					use_cnt = 0;
				}
				else if( select_item_cnt > 3){
					use_cnt = 3;
				}
				else{
					use_cnt = select_item_cnt;
				}
				CharacterManager.defaultHeroData.AddPreItemUseCnt( use_cnt);
			}
			
			// Treasure mode: for stage indexes 0..3 the key count drops by
			// TREASURE_OPEN_GOLD[tIndex], one treasure attempt is recorded and the data is saved;
			// other indexes skip the charge.
			if( Applet.playMode == 1){
				int tIndex = Applet.themaManager.themaAqua.GetCurTreasureStage();
				if( tIndex >= 0 && tIndex < 4){
					Applet.themaManager.themaAqua.AddKeyCnt( -AquaData.TREASURE_OPEN_GOLD[tIndex]);
					Applet.themaManager.themaAqua.AddRecordTreasureCnt( tIndex, (short)1);
					Applet.SaveFile( 14, 2, 0);
				}
			}
			TouchScreen.DeleteClrBtn();
			// Entering STATE_DEC spends the ticket and saves; see changeRunState.
			changeRunState( STATE_DEC);
		}
		else if( Applet.KeyPressCheck( 5)){
			// paramStore must be 0..2, the three slots set up in TouchSetting.
			if( TouchScreen.paramStore >= 0 && TouchScreen.paramStore < 3){
				Applet.ChangeMoveTick( -5, 5, TouchScreen.paramStore, false);
				if( CharacterManager.defaultHeroData.GetPreItemCnt( TouchScreen.paramStore) > 0){
					int p_state = Applet.gameItem.GetPreItem( TouchScreen.paramStore);
					// Toggles between 0 and 1: 0 becomes 1, and 1 becomes 2 % 2 = 0.
					p_state++;
					
					p_state = p_state%2;
					Applet.gameItem.SetPreItem( TouchScreen.paramStore, p_state);
					itemSelect = TouchScreen.paramStore;
					
					if( p_state > 0){
						itemView_tick = 50;
					}
					
					Sound.SetEf( 5, 3);
				}
				else{
					Applet.SetChiper( 5, TouchScreen.paramStore);
					Applet.changeNextScreenDirect( 6, 1, 0, 3);
				}
			}
		}
		else if( Applet.KeyPressCheck( 10)){
			// Same availability check Paint uses before it draws the reward button.
			if( Applet.netManager.adControl.CheckAvailRvBtn( 1, 0, 0)){
				Applet.ChangeMoveTick( -5, 10);
				Applet.changeNextScreenDirect( 20, 1, 0, 0);
			}
		}
		// Runs for every path that did not return early, so each press is handled once.
		Applet.KeyPressReset();
	}
	
	/**
	 * tick is advanced first. The first switch handles timed transitions: START to RUN after 15
	 * ticks with the banner shown, and DEC to GO after 30. The second switch ends BACK or GO after
	 * 15 ticks of their own. Because changeRunState zeroes tick, the call that enters GO sees tick
	 * 0 and cannot return yet.
	 */
	public int Update(){
		tick++;
		
		if( itemView_tick > 0){
			itemView_tick--;
		}
		
		switch( runState){
		case STATE_START:
			if( tick > 15){
				Applet.netManager.adControl.ShowBannerAll();
				changeRunState( STATE_RUN);
			}
			break;
		case STATE_RUN:
			break;
		case STATE_DEC:
			if( tick > 30){
				changeRunState( STATE_GO);
			}
			break;
		}
		
		switch( runState){
		case STATE_BACK:
			if( tick > 15){
				Free();
				return -1;
			}
			break;
		case STATE_GO:
			if( tick > 15){
				Free();
				return 1;
			}
			break;
		}
		
		return 0;
	}
	
	public void changeRunState( int p){
		// Every state's timer starts from zero.
		tick = 0;
		runState = p;
		
		switch( runState){
		case STATE_START:
			Load();
			break;
		case STATE_RUN:
			Applet.TouchSetting( 0, 0);
			break;
		case STATE_DEC:
			// A ticket is spent only here, and saved under the current hero index.
			CharacterManager.defaultHeroData.AddTicketCnt( -1);
			Applet.SaveFile( 3, CharacterManager.defaultHeroIndex, 0);
			break;
		case STATE_BACK:
			Applet.netManager.adControl.HideBannerAd();
			break;
		case STATE_GO:
			Applet.netManager.adControl.HideBannerAd();
			break;
		}
		
	}
	
	public void Paint() {
		int px = Graph.lcd_cw;
		// py is the board's top edge; every element below is placed relative to px and py.
		int py = Graph.lcd_ch-580;
		
		
		int m_x = 0;
		int m_tick = tick;
		// START slides the board in and BACK slides it out by shifting px; other states draw it
		// centred.
		switch( runState){
		case STATE_START:
			m_x = Applet.PopupMoveTick(75,15,m_tick,1);
			px += m_x;
			
			break;
		case STATE_BACK:
			m_x = Applet.PopupMoveTick(75,15,m_tick,2);
			px += m_x;
			
			break;
		}
		
		Applet.DrawButtonPlus( 0, 0);
		Graph.DrawImage( imgBoard, px, py, 0,0, 0, 1, 0, 0, null);
		int star_cnt = 0;
		int story_record_stage = 0;
		int treasure_stage = 0;
		if( Applet.playMode == 0){
			story_record_stage = Applet.themaManager.themaAqua.GetCurStage();
			star_cnt = Applet.themaManager.themaAqua.GetStarCnt( story_record_stage);
			Applet.DrawOutlineString( px, py+70, 1, 1, 0xffffffff, 0xffa51010, (story_record_stage+1) + " LEVEL", 3, 5);
		}
		else{
			treasure_stage = Applet.themaManager.themaAqua.GetCurTreasureStage();
			// A treasure stage is a row of 11 entries in treasureStageAtStory. Entry 0 is its
			// story stage, 1 the move count, 3 the number drawn by the chip frame, 4 the mission
			// count, and 5 onward are type/value pairs.
			story_record_stage = AquaData.treasureStageAtStory[treasure_stage*11];
			star_cnt = Applet.themaManager.themaAqua.GetStarTreasure( treasure_stage);
			Applet.DrawOutlineString( px, py+70, 1, 1, 0xffffffff, 0xffa51010, LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_TREASURE_STAGE], 3, 5);
		}
		
		Applet.DrawOutlineString( px + 100, py + 440, 1, 1, 0xff84deff, 0xff0c355b, LanguageGlobal.STR_SRC_ETC_3[11], 2, 4);
		Applet.DrawOutlineString( px - 120, py + 720, 1, 1, 0xfff7fec9, 0xff103d6a, LanguageGlobal.STR_SRC_ETC_3[12], 2, 4);
		
		// Up to four mission slots. A story stage takes 8 entries in missionArray: entry 0 is the
		// move count and type/value pairs start at entry 2.
		int[] m_type = new int[4];
		int[] m_value = new int[4];
		int m_cnt = 0;
		int boss_kind = -1;
		short score = 0;
		if( Applet.playMode == 0){
			m_cnt = AquaData.GetMissionCntByStage( story_record_stage);
			for( int i = 0; i < m_cnt; i++){
				m_type[i] = AquaData.missionArray[story_record_stage*8 +(i*2) + 2];
				m_value[i] = AquaData.missionArray[story_record_stage*8 +(i*2) + 3];
			}
			
			boss_kind = AquaData.GetBossKindByStage( story_record_stage);
			// A boss adds one slot of type 12 with value 1, drawn using boss_kind as the frame.
			if( boss_kind >= 0){
				// the boss is shown as an extra mission
				m_type[m_cnt] = 12;
				m_value[m_cnt] = 1;
				m_cnt++;
			}
			
			score = AquaData.missionArray[story_record_stage*8];
		}
		else{
			m_cnt = AquaData.treasureStageAtStory[treasure_stage*11+4];
			for( int i = 0; i < m_cnt; i++){
				m_type[i] = AquaData.treasureStageAtStory[treasure_stage*11 +(i*2) + 5];
				m_value[i] = AquaData.treasureStageAtStory[treasure_stage*11 +(i*2) + 6];
			}
			score = AquaData.treasureStageAtStory[treasure_stage*11+1];
		}
		
		Applet.DrawOutlineString( px + 280,  py + 635, 2, 1, 0xff43758e, 0xff093348, "Moves\u25B6"+score, 2, 2);
		
		// Missions are 130 apart and centred on px; three missions sit at px - 130, px and px +
		// 130.
		int m_px = px - (m_cnt-1)*65;
		int m_py = py + 545;
		for( int i = 0; i < m_cnt; i++){
			int type = m_type[i];
			int value = m_value[i];
			
			Graph.DrawImage( imgBoardObj, m_px-1, m_py, 0, 0, 0, 1, 1, 0, null);
			switch( type){
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				// ((Applet.tick + i*10) % 32) >> 2 cycles frames 0..7, four ticks each, with each
				// mission offset by ten ticks.
				Graph.DrawImage( Applet.imgAquaMotionBlock[type-1], m_px-3, m_py - 6, 0, ((Applet.tick+(i*10))%32)>>2, 0, 1, 1, 0, null);
				break;
			case 7:
				Graph.DrawImageScale( Applet.imgAquaBlock[12], m_px-4, m_py-6, 0, 0, 0, 75, 75, 1, 1, 0, 0, null);
				break;
			case 8:
				Graph.DrawImageScale( Applet.imgAquaBlock[9], m_px-3, m_py-6, 0, 0, 0, 80, 80, 1, 1, 0, 0, null);
				break;
			case 9:
				Graph.DrawImageScale( Applet.imgAquaBlock[11], m_px-3, m_py-2, 0, 0, 0, 85, 85, 1, 1, 0, 0, null);
				break;
			case 10:
				Graph.DrawImageScale( Applet.imgAquaBlock[7], m_px-3, m_py-5, 0, 0, 0, 90, 90, 1, 1, 0, 0,  null);
				break;
			case 11:
				Graph.DrawImageScale( Applet.imgAquaBlock[10], m_px-3, m_py-5, 0, 0, 0, 80, 80, 1, 1, 0, 0, null);
				break;
			case 12:
				// boss, bobbing up and down
				Graph.DrawImageScale( Applet.imgAquaBlockBoss, m_px-3, m_py-5-(cons.ABS(10-m_tick%20)>>1), 0, boss_kind, 0, 100, 100, 1, 1, 0, 0,  null);
				break;
			}
			
			Graph.DrawNum( Applet.imgNumber_Pretty, m_px, m_py+70, 0, value, 1, 1, -3, false);
			
			m_px += 130;
		}
		
		
		// The star gauge and rewards are hidden while the aqua tutorial is active.
		if( Applet.gameTutorial_aqua.tutorial == 0){
			if( Applet.playMode == 0){
				int gx = px -295;
				int gy = py+290;
				int img_w = myImage.getWidth_Image( imgGage, 0);
				int img_h = myImage.getHeight_Image( imgGage, 0);
				Graph.DrawImage( imgGage, gx, gy, 0, 1, 0, 0, 1, 0, null);
				if( star_cnt >= 3){
					// Three or more stars fill the gauge fully; otherwise the fill width is 115 +
					// (stars - 1) * 175, so 1 star gives 115 and 2 give 290.
					Graph.DrawImagePart( imgGage, gx, gy, img_w, img_h, 0, 0, 0, 0,0, 0, 1, 0, null);
				}
				else if( star_cnt > 0){
					Graph.DrawImagePart( imgGage, gx, gy, 115 + (star_cnt-1)*175, img_h, 0, 0, 0, 0,0, 0, 1, 0, null);
				}
				

				gx = px-175;
				gy = py+280;
				
				for( int i = 0; i < 3; i++){
					int m_sy = gy;
					if( i == 1){
						// The middle star is raised 20 pixels above the outer two.
						m_sy -= 20;
					}
					if( i < star_cnt){
						Graph.DrawImage( imgStar, gx+ 175*i, m_sy, 0, i, 0, 1, 1, 0, null);
					}
					else{
						Graph.DrawImage( imgStarFrame, gx+ 175*i, m_sy, 0, i, 0, 1, 1, 0, null);
					}
				}
				
				if( Applet.playMode == 0){
					// compensation_3star_story holds two entries per stage: the reward kind, then
					// its value.
					short b_kind =  AquaData.compensation_3star_story[story_record_stage<<1];
					short b_value = AquaData.compensation_3star_story[(story_record_stage<<1) + 1];
					Graph.DrawImage( imgUiBonus, px + 265, py + 440, 0, 0, 0, 1, 1, 0, null);
					Applet.DrawCompensationIcon( px + 265, py + 440, b_kind, 0, b_value, 10, 15, 1, 1, -2, Applet.imgNumber_chip_middle);
					if( star_cnt >= 3){
						Graph.DrawImage( Applet.imgGreenBalloon, px + 265 + 30, py + 440 + 95, 0, 0, 0, 1, 1, 2, null);
						Applet.DrawOutlineString( px + 265 + 30, py + 440 + 105, 1, 1, Applet.color_titleBand_txt, Applet.color_titleBand_outline, (star_cnt < 3 ? LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_CHALLENGE] : LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SUCCESS]), 1);
					}
					if( star_cnt == 3){
						Graph.DrawImage( Applet.imgItemCheckCircle, px + 265 + 40, py + 440 - 40, 0, 0, 0, 1, 1, 0, null);
						Graph.DrawImage( Applet.imgNumber_itemCheck, px + 265 + 40, py + 440 - 40, 0xb, 0, 0, 1, 1, 0, null);
					}
				}
			}
			else{
				int gx = px -295;
				int gy = py+290+5;
				Graph.DrawImage( imgGage, gx, gy, 0, 1, 0, 0, 1, 0, null);
				Graph.DrawImage( Applet.imgShopChipFrame, px, gy-129, 0, 2, 0, 1, 1, 0, null);
				
				Graph.DrawImage( Applet.imgIconShopMiddle, px-30, gy-130, 0, 1, 0, 1, 1, 0, null);
				Graph.DrawImage( Applet.imgNumber_Aura, px+10, gy-130, 10, 0, 0, 2, 1, 0, null);
				Graph.DrawNum( Applet.imgNumber_Aura, px+10, gy-130, 0, AquaData.treasureStageAtStory[treasure_stage*11+3],  0, 1, -5, false);
				
				gx = px-175;
				gy = py+280+5;
				
				for( int i = 0; i < 3; i++){
					int m_sy = gy;
					if( i == 1){
						m_sy -= 20;
					}
					Graph.DrawImageScale( imgTreasureBox[i], gx+ 175*i, m_sy+10, 0, 0, 0, 100, 100, 1, 1, 0, 0, null);
					Graph.DrawImage( imgWaterBallon, gx+ 175*i+60, m_sy-30, 0, 0, 0, 1, 1, 0, null);
					// compensation_treasureBox holds six entries per treasure stage, a kind/value
					// pair for each of the three boxes.
					Applet.DrawCompensationMiddleIcon( gx+ 175*i-5+60, m_sy-4-30, AquaData.compensation_treasureBox[treasure_stage*6+(i*2)],0,  AquaData.compensation_treasureBox[treasure_stage*6+(i*2)+1],0, 5, 0, 1, -3, Applet.imgNumber_chip_middle);
				}
			}
		}
	
		int gx = px-170;
		int gy = py+850;
		// gPixelOp_2 tints the slot board of a selected pre-item.
		PixelOp.set( Applet.gPixelOp_2, 4, 60, 0xff00cc00);
		for( int i = 0; i < 3; i++){
			int m_sy = 0;
			// The slot being pressed (moveValue 5, moveParam i) is shifted by move_tick * 2 while
			// move_tick is negative.
			if( Applet.move_tick < 0 && Applet.moveValue == 5 && Applet.moveParam == i){
				m_sy += Applet.move_tick*2;
			}
			
			boolean select = (Applet.gameItem.GetPreItem( i) == 0 ? false : true);
			Graph.DrawImage( imgBoardObj, gx, gy+m_sy, 1, 0, 0, 1, 1, 0, (select == false ? null : Applet.gPixelOp_2));

			Graph.DrawImage( Applet.imgPreItemIcon, gx, gy+m_sy-10, 0, i, 0, 1, 1, 0, null);
			Graph.DrawImage( Applet.imgItemCheckCircle, gx + 50, gy + 40+m_sy, 0, 0, 0, 1, 1, 0, null);
			if( CharacterManager.defaultHeroData.GetPreItemCnt( i) > 0){
				// Counts below 10 use the itemCheck digits; larger counts switch to the middle
				// chip font.
				if( CharacterManager.defaultHeroData.GetPreItemCnt( i) < 10){
					Graph.DrawNum( Applet.imgNumber_itemCheck, gx + 50, gy+41+m_sy, 0, CharacterManager.defaultHeroData.GetPreItemCnt( i), 1, 1, 0, false);						
				}
				else{
					Graph.DrawNum( Applet.imgNumber_chip_middle, gx + 50+2, gy+40+m_sy, 0, CharacterManager.defaultHeroData.GetPreItemCnt( i), 1, 1, -3, false);						
				}
			}
			else{
				Graph.DrawImage( Applet.imgNumber_itemCheck, gx + 50, gy+41+m_sy, 10, 0, 0, 1, 1, 0, null);
			}
			
			if( select){
				Graph.DrawImage( Applet.imgItemCheckCircle, gx - 50, gy+40+m_sy, 0, 0, 0, 1, 1, 0, null);
				Graph.DrawImage( Applet.imgNumber_itemCheck, gx - 50-1, gy+41+m_sy, 11, 0, 0, 1, 1, 0, null);
			}
			
			gx += 170;
		}
		
		
		if( itemView_tick > 0){
			// itemSelect is a valid slot here because itemView_tick only turns positive after a
			// slot was chosen.
			Applet.DrawShadowString( px, py+958, 1, 1, 0xffffffff, 0, SkillBox.preItem_explain[itemSelect]);
		}
		
		int ch_y = py + 1025;
		Applet.DrawImageScaleByMoveTick( Applet.imgBtnComm, px, ch_y, 0, 3, 0, 1, 1, 0, null,16,0,0,12,0);
		Applet.DrawImageScaleByMoveTick( Applet.imgTxtBtnComm, px, ch_y, 1, 0, 0, 1, 1, 0, null,16,0,0,12,0);

		Applet.DrawImageScaleByMoveTick( Applet.imgBtnComm, px - 235, ch_y, 0, 1, 0, 1, 1, 0, null,17,0,0,12,0);
		Applet.DrawImageScaleByMoveTick( Applet.imgTxtBtnComm, px - 235, ch_y, 6, 0, 0, 1, 1, 0, null,17,0,0,12,0);
		
		if( Applet.netManager.adControl.CheckAvailRvBtn( 1, 0, 0)){
			Applet.netManager.adControl.DrawRvBtn( px + 235, py + 1030, 10, 0, 0, null);
		}
		
		// fade to black before the game starts
		if( runState == STATE_GO){
			int m = 0;
			int alpha = 0x0;
			
			alpha = 0xff000000;
			m = tick*50;
			
			PixelOp.set( Applet.gPixelOp, 1, m, alpha);
			
			Graph.FillRect_Ex( 0, 0, Graph.lcd_w, Graph.lcd_h, 0, 0, 0, Applet.gPixelOp);
		}
	}
}
