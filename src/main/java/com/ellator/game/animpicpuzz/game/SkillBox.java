/*
 * Runs a popup shop panel with one tab per kind of bundle: dia, coins, ticket refill, booster,
 * anim and aqua items, keys and spins. Each tab draws its rows from static count and price tables,
 * registers one touch button per row, and sends taps through a balance check into a purchase.
 * SetCanvas opens the panel, and changeState(STATE_START) loads the images. update then slides it
 * in for 16 frames and, on STATE_DISAPPEAR, frees the images and reports completion. inputProcess
 * maps pressed button codes to close, buy or ad actions. runState and PushState time the short
 * grow/shrink of the message popup and delay state changes until it finishes.
 */
package com.ellator.game.animpicpuzz.game;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.TouchScreen;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.ClbTextData;
import com.ellator.game.animpicpuzz.lib.ClbUtil;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;

public class SkillBox
{
	/**
	 * Current STATE_* value; only changeState writes it, and it resets tick at the same time.
	 */
	int state;
	/**
	 * Text built by SetError, word-wrapped into text slot 2 and drawn by paint's popup overlay.
	 */
	String messageStr;
	public final static int TIME_EXPLAIN_POPUP = 100;
	//cash state index..
	public final static int STATE_START = 0;
	public final static int STATE_SKILL = 1;
	public final static int STATE_ERROR = 2;
	public final static int STATE_MESSAGE = 3;
	public final static int STATE_DISAPPEAR = 4;
	public final static int STATE_ENTER  = 5;
	public final static int STATE_END = 6;
	
	//run state
	public int  runState;
	/**
	 * pushState is the state entered once runState 2 expires; runState_tick counts update frames
	 * since the last ChangeRunState.
	 */
	public int 	pushState,runState_tick;
	
	/**
	 * Loaded together by Load and released together by Free; imgBoard being null is what tells
	 * Load to (re)load the whole set.
	 */
	public      myImage imgInner,imgBoard,imgItemGold,imgNumberCnt,imgItemFlower,imgIconSale,imgNumberSale;
	/**
	 * paint draws nothing while false; SetCanvas sets it and update clears it when the panel
	 * finishes.
	 */
	public      boolean 	bFocus;
	
	/**
	 * One of the CASH_TAP_* values; it picks the button layout in TouchSetting, the drawing branch
	 * in paint and the price table in ClickBtnIcon.
	 */
	public int clickedCashTab;
	
	public int tabSub; //sub tab index
	
	/**
	 * Row index of the last tapped buy button, used as the column/row index into the current tab's
	 * count and price arrays.
	 */
	public int curSelectCash; //선택한 인덱스.. 
	
	public int   itemChangeTime;
	/**
	 * Frames since the last changeState; drives the slide offset and the 15-frame timeouts in
	 * update.
	 */
	int tick;
	/**
	 * Counted down toward zero in update and reset to zero whenever the tab changes.
	 */
	public int tick_clickCash;
	
	/**
	 * ITEM_DIA and ITEM_COIN draw the same lists as DIA and COIN, but closing them returns to the
	 * tab saved in chiper 6 or 7 instead of closing the panel.
	 */
	public final static int CASH_TAP_DIA = 0;
	public final static int CASH_TAP_COIN = 1;
	public final static int CASH_TAP_TICKET = 2;
	public final static int CASH_TAP_BOOSTER = 3;
	public final static int CASH_TAP_ANIM_ITEM = 4;
	public final static int CASH_TAP_AQUA_ITEM = 5;
	public final static int CASH_TAP_SLOT = 6;
	public final static int CASH_TAP_KEY = 7;
	public final static int CASH_TAP_ITEM_DIA = 8;
	public final static int CASH_TAP_ITEM_COIN = 9;
	public final static int CASH_TAP_MAXNUM = 10;
	
	//결제 에러 메세지.. 
	public int mError;
	/**
	 * param_2 of the message-state button tapped last, stored by CheckButton.
	 */
	public int mSelect;
	
	/**
	 * Passing ERROR_BUY_DIA_THANKS to SetError makes it format the message with the bought
	 * bundle's name; any other index shows SKILL_ERROR_STR as is.
	 */
	public final static int ERROR_BUY_DIA_THANKS = 0;
	public final static int ERROR_MAXNUM = 1;
	
	/**
	 * RES_INDEX_DIA, COIN and TICKET share the values 0, 1 and 2 with CASH_TAP_DIA, COIN and
	 * TICKET, which is why SetError's switch can take BuyLink's tab number directly.
	 */
	public final static int RES_INDEX_DIA = 0;
	public final static int RES_INDEX_COIN = 1;
	public final static int RES_INDEX_TICKET= 2;
	public final static int RES_INDEX_KEY= 3;
	public final static int RES_INDEX_MAXNUM = 4;
	
	public static String SKILL_ERROR_STR[];
  
	public static String[] CASH_DIA_NAME;
	
	public static String CASH_TICKET_NAME;
 
	public static String[] CASH_COIN_NAME;
	
	public static String[] CASH_SPIN_NAME;
	
	public static String[] CASH_KEY_NAME;
  
	//설명
	public static String[] CASH_DIA_EXPLAIN;

	public static String CASH_TICKET_EXPLAIN;

 	public static String[] CASH_COIN_EXPLAIN;
 	
 	public static String[] CASH_SPIN_EXPLAIN;
	
 	public static String[] CASH_KEY_EXPLAIN;
	
	//결제 캐쉬 리스트 
	public static int CASH_DIA_MAXNUM =5;
 	/**
 	 * Dia granted per row; five entries, matching CASH_DIA_MAXNUM and the five buttons
 	 * TouchSetting creates.
 	 */
 	public static int CASH_DIA_CNT[] = {50,110,300,650,3750,}; 
 	
 	/**
 	 * One row per Applet.language, one column per bundle; paint prints row 0 as a dotted integer,
 	 * row 2 with DrawNumberSplitUnit and others as decimal cash, so language 1 bundle 2 shows
 	 * 4.99.
 	 */
 	public static float CASH_DIA_MONEY[][] =
 	{
 		{1000,1900,4900,9900,49900,},
 		{0.99f,1.99f,4.99f,9.99f,49.99f,},
 		{100,190,490,990,4990,},
 	};
 	
  	//할인율 딤지, 할인전 갯수.. 
  	public static int DC_DIA[] = {0,10,20,30,50,};
  	/**
  	 * DC_DIA is the discount percent badge and NOT_DC_CNT_DIA the struck-through pre-discount
  	 * count; row 1 shows 100 crossed out, a 10 badge, and 110 below. Row 0 has 0 and gets no
  	 * strike.
  	 */
  	public static int NOT_DC_CNT_DIA[] = {50,100,250,500,2500,};	
 	
 	public static int CASH_COIN_MAXNUM =5;
 	/**
 	 * Coins granted per row; CASH_COIN_MONEY is the dia price ClickBtnIcon checks, so row 2 gives
 	 * 2500 coins for 20 dia.
 	 */
 	public static int CASH_COIN_CNT[] = {500,1100,2500,4500,9000,}; //권당 코인갯수 
	public static int CASH_COIN_MONEY[] = {5,   10,  20, 30, 50,}; //코인 가격
	
	//티켓,목숨,리프
	public static int CASH_TICKET_MONEY = 5;
	//free ticket chargging.. limit
	public static int FREE_CHARGY_TIME = 1000*60*3;
	
	public final static int PRE_ITEM_TURN_ADD =0;
	public final static int PRE_ITEM_Lighting_ADD =1;
	public final static int PRE_ITEM_MISSION_ADD =2;
	
	//public final code for item ... 
	public final static int PRE_ITEM_MAXNUM=3;
	public final static int PRE_TURN_ADD_CNT = 5;
	
	public static String keyItem_name;
	public static String keyItem_explain;
	public static String[] preItem_name;
	public static String[] preItem_explain; 
	public static int CASH_GAMEITEM_MAXNUM = 3;
 		
	/**
	 * Units per row for item tabs; rows 0 to 2 are drawn and bought with dia, and index 3 is the
	 * entry ClickBtnIcon checks against coins, paired with count 1.
	 */
	public static int[] CASH_GAMITEM_CNT = {3,6,9,1,};
	
	public static String[] anim_Item_name;
	public static String[] anim_Item_explain; 
	
	public final static int ANIM_ITEM_ERASE_BLOCK =0;
	public final static int ANIM_ITEM_CHANGE =1;
	public final static int ANIM_ITEM_CLEANUP =2;
	public final static int ANIM_ITEM_FLOWER_CHANGE =3;
	public final static int ANIM_ITEM_ERASE_STONE = 4;
	
	//public final code for item ...
	public final static int ANIM_ITEM_MAXNUM= 5;
	
	public static String[] anim_Item_start_explain; 
 
	/**
	 * Row chosen by Applet.GetChiper(5); columns 0 to 2 are dia prices for the three drawn rows
	 * and column 3 is compared with the coin count.
	 */
	public static int[][] CASH_ANIM_ITEM_MONEY  =
	{
		{15,30,40,6000},
		{20,35,45,9000},
		{30,50,65,18000},
		{30,50,65,18000},
		{30,50,65,18000},
	};
	
	
	public static String[] aqua_Item_name;
	public static String[] aqua_Item_explain; 
  
	public static String[] aqua_Item_start_explain; 
 	
	public final static int AQUA_ITEM_ERASE_BLOCK =0;
	public final static int AQUA_ITEM_CHANGE =1;
	public final static int AQUA_ITEM_CLEANUP =2;
	public final static int AQUA_ITEM_ERASE_ENEMY =3;
	
	//public final code for item ...
	public final static int AQUA_ITEM_MAXNUM= 4;
	
	/**
	 * Same layout as CASH_ANIM_ITEM_MONEY, one row per aqua item.
	 */
	public static int[][] CASH_AQUA_ITEM_MONEY  =
	{
		{15,30,40,6000},
		{20,35,45,9000},
		{30,50,65,18000},
		{30,50,65,18000},
	};
	
	/**
	 * Same layout, one row per PRE_ITEM_* booster.
	 */
	public static int[][] CASH_BOOSTER_MONEY  =
	{
		{30,50,65,18000},
		{20,35,45,9000},
		{25,40,50,12000},
	};
	
	public static int CASH_SPIN_MAXNUM = 3;
	public static int CASH_SPIN_CNT[]  = {10,50,100,};
	/**
	 * Spin prices are checked against coins, not dia: row 1 gives 50 spins for 40000 coins.
	 */
	public static int CASH_SPIN_MONEY[]  = {10000,40000,60000,};
	
	public static int CASH_KEY_MAXNUM = 3;
	
	public static int CASH_KEY_CNT[]  = {20,50,110,};
	/**
	 * Dia price per key row, checked in ClickBtnIcon.
	 */
	public static int CASH_KEY_MONEY[]  = {20,40,80,};
	
	//public final code for item ...
	public final static int ITEM_NOTICE_NO_CURSOR =0;
	public final static int ITEM_NOTICE_NO_CHANGE_CURSOR =1;
	public final static int ITEM_NOTICE_NO_ENEMY =2;
	
	public static int CASH_AFTERITEM_MONEY = 20;
	public static String afterItem_turn_explain;
	public  final static int AFTER_TURN_ADD_CNT = 5;
	
	public static String playItem_notice[];
	
	public void init()
	{
		StageInit();
	}

	/**
	 * Clearing bFocus keeps paint silent until SetCanvas opens the panel again.
	 */
	public void StageInit()
	{
		mError = 0;
		bFocus = false;
	}

	/**
	 * Only STATE_MESSAGE reacts: a tap with code 16 stores the button's param_2 in mSelect and
	 * plays an effect; the code is returned unchanged in every case.
	 */
	public int CheckButton(int index, int code)
	{
		switch(state)
		{
			case STATE_MESSAGE:
				switch(code)
				{
					case 16: //버튼 눌림
						mSelect = TouchScreen.mButton[index].param_2;
						Sound.SetEf(4, 0);
					break;
				}
			break;
		}
		return code;
	}

	/**
	 * Clears all touch buttons and registers those of the current state; row y positions mirror
	 * paint (begY+240+135*i or begY+480+140*i), so a tap hits the drawn price button, and each row
	 * passes its index i as the last argument.
	 */
	public void TouchSetting(int touch1_x,int touch1_y)
	{
		TouchScreen.initTouch();
		int curY;
		int begY;
		switch(state)
		{
			case STATE_SKILL:
				// curY holds the horizontal centre here despite its name; begY is 520 above the
				// vertical centre, the same origin paint uses before its slide offset.
				curY = Graph.lcd_cw;
				begY = Graph.lcd_ch-520;
				
				// Coin tabs reuse CASH_DIA_MAXNUM for their row count; both lists have five rows.
				if(clickedCashTab == CASH_TAP_DIA || clickedCashTab == CASH_TAP_COIN||clickedCashTab == CASH_TAP_ITEM_DIA || clickedCashTab == CASH_TAP_ITEM_COIN)
				{ 
					for(int i = 0;i<CASH_DIA_MAXNUM;++i)
					{
						TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, curY+180, begY+240+(135*i), 230, 80,1,1,0,i);
					}
				}
				else if(clickedCashTab == CASH_TAP_TICKET) //목숨 
				{ 
					// The ticket tab has a single row, at the same begY+700 paint draws it.
					TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, curY+180, begY+700, 230, 80,1,1,0,0);
				}
				else if(clickedCashTab == CASH_TAP_BOOSTER||clickedCashTab == CASH_TAP_ANIM_ITEM 
						||clickedCashTab == CASH_TAP_AQUA_ITEM || clickedCashTab==CASH_TAP_KEY)
				{
					// Booster, anim item, aqua item and key tabs get three rows each.
					for(int i=0;i<CASH_GAMEITEM_MAXNUM;++i)
					{
						TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, curY+180, begY+480+(140*i), 230, 80,1,1,0,i);
					}
				}
				if(clickedCashTab==CASH_TAP_SLOT) //럭키스핀.. 
				{
					for(int i = 0;i<CASH_SPIN_MAXNUM;++i)
					{
						TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, curY+180, begY+480+(140*i), 230, 80,1,1,0,i);
					}
				}
				
				//닫기 버튼 .. 
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, curY+310, begY+10, 80, 80,1,1,0,0);
				//광고 버튼
				TouchScreen.mButton[TouchScreen.button_count++].SetButton
				(10, curY, begY+900, 180, 80,1,1,0,0);
				
			break;
			
			case STATE_ERROR:
				// The error button spans the full screen height, using touch1_x as its y argument.
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw, touch1_x, 40, Graph.lcd_ch,1,1,0,0);
			break;
			
			case STATE_MESSAGE:
				// Two buttons 40 pixels either side of centre that differ only in their last
				// argument, 0 or 1.
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw-40, touch1_x, 40, Graph.lcd_ch,1,1,0,0);
				TouchScreen.mButton[TouchScreen.button_count++].SetButton(16, Graph.lcd_cw+40, touch1_y, 40, Graph.lcd_ch,1,1,0,1);
			break;
		}
	}
	
	/**
	 * Returns false only when there is no event; every other call reports the input as handled,
	 * even when no branch acted.
	 */
	public boolean inputProcess(int newEvent)
	{
		if(newEvent == 0)
			return false;
		
		switch(state)
		{
			// Any input during the slide-in skips straight to the list.
			case STATE_START:
			case STATE_ENTER:
				changeState(STATE_SKILL);
			break;
			
			// Dismissing the error popup goes through PushState, so the popup shrinks for six
			// frames before STATE_SKILL is re-entered.
			case STATE_ERROR:
				if(Applet.KeyPressCheck_Ctrl(16) || Applet.KeyPressCheck(17))
				{
					Applet.ChangeMoveTick(-5, 17);
					PushState(STATE_SKILL);
				}
			break;
			
			default:
			break;
			
			case STATE_SKILL:
				// Close button: tabs opened as a redirect return to the tab saved in chiper 6 or 7
				// and replay the enter slide; other tabs remove their buttons and slide out.
				if(Applet.KeyPressCheck(17))
				{
					Applet.ChangeMoveTick(-5, 17); 
					//아이템의 경우 
					if(clickedCashTab == CASH_TAP_ITEM_DIA)
					{
						ChangeTab(Applet.GetChiper(6));
						changeState(STATE_ENTER);
					}
					else if(clickedCashTab == CASH_TAP_ITEM_COIN)
					{
						ChangeTab(Applet.GetChiper(7));
						changeState(STATE_ENTER);
					}
					else
					{
						TouchScreen.DeleteClrBtn();
						changeState(STATE_DISAPPEAR); //종료 
					}
					return true;
				}

				// Buy row tapped; TouchScreen.paramStore is passed as the row index.
				if(Applet.KeyPressCheck(16))
				{
					ClickBtnIcon(clickedCashTab, TouchScreen.paramStore);
				}
				//광고..
				else if(Applet.KeyPressCheck(10))
				{
					// The ad button only acts when the rewarded-video button is available, the
					// same test paint uses to draw it.
					if(Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0))
					{
						Applet.ChangeMoveTick(-5, 10, 0, false); //무조건 눌린상태 
						Applet.changeNextScreenDirect(20, 1, 0, 0);
						
					}
					
				}
			break;
		}
		return true;
	}

	/**
	 * Returns true once the panel has finished (end of the slide-out or STATE_END) and bFocus is
	 * off; false on every other frame.
	 */
	public boolean update()
	{
		tick++;
		runState_tick++;
		
		if(tick_clickCash>0)
		{
			--tick_clickCash;
		}   
		
		switch(runState)
		{
			// runState 1 lasts six updates: ChangeRunState zeroes runState_tick and this branch
			// sees 6 > 5 on the sixth increment.
			case 1:
				if(runState_tick > 5)
				{
					runState = 0;
				}
				break;

			// runState 2 fires the pushed state after six updates; changeState then starts
			// runState 1 itself, so it does not fire again.
			case 2:
				if(runState_tick > 5)
				{
					changeState(pushState);
				}
				break;
		}
		
		switch(state)
		{
		case STATE_START:
		case STATE_ENTER:
			// After 16 updates (tick 16 > 15) the slide-in is complete.
			if(tick>15)
			{
				changeState(STATE_SKILL);
			}
			break;

		case STATE_SKILL:
			if(tick > 2)
			{
				// Re-registers the row buttons when fewer than two are present.
				if(TouchScreen.button_count <2)
				TouchSetting(0, 0);
				// The ticket tab closes itself once the ticket count reaches TICKET_BASE_MAXNUM,
				// since a full refill is no longer possible.
				if(clickedCashTab == CASH_TAP_TICKET)
				{
					if(CharacterManager.defaultHeroData.GetTicketCnt()>=CharacterManager.TICKET_BASE_MAXNUM)
					{
						changeState(STATE_DISAPPEAR);
						return false;
					}
				}
			} 
			
		break;

		case STATE_DISAPPEAR:
			// Images are freed only after the 16-frame slide-out so paint can still draw them
			// while moving.
			if(tick>15)
			{
				Free();
				bFocus = false;
				return true;
			}
			break;
			
		case STATE_END:
			bFocus = false;
			return true;

		}
		return false;
	}

	public void ItemInitialize()
	{
		
	}

	/**
	 * index is a caller argument but is overwritten below as the pressed-button y offset.
	 */
	public void paint(int index, int code)
	{
		int 	begX,begY,curY; 
		
		final int 	activeCanvasId = Applet.getActiveCanvasId();
		if(bFocus==false) return;

		begX = Graph.lcd_cw;
		begY = Graph.lcd_ch-520;
		
		
		// Horizontal slide: PopupMoveTick turns tick into an x offset, mode 1 for sliding in and 2
		// for sliding out.
		if(state == STATE_START||state == STATE_ENTER)
		{ 
			begX += Applet.PopupMoveTick(75,15,tick, 1);
		}
		else if(state == STATE_DISAPPEAR)
		{
			begX += Applet.PopupMoveTick(75,15,tick, 2);
		}

		Graph.DrawImage(imgBoard, begX, begY, 0, 0,0, 1,0,0,null);
		Graph.DrawImage(Applet.imgTitleBand, begX, begY+10, 0, 1,0, 1,1,0,null);
		
		switch(clickedCashTab)
		{
		case CASH_TAP_DIA:
		case CASH_TAP_ITEM_DIA:
			Applet.DrawOutlineString(begX, begY+10, 1, 1, 0xfffff479, Applet.color_titleBand_outline,LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_RES_DIA]+" "+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHARGING],3,4);
			// Sets the pixel op used by FillRect_Ex for the strike-through line below.
			PixelOp.set(Applet.gPixelOp, 1, 180, 0xffff0000);
			
			for(int i = 0;i<CASH_DIA_MAXNUM;++i)
			{
				curY = begY+240+(135*i);
				int cntY = curY;
				Graph.DrawImage(imgInner, begX, curY,0, 0, 0,1,1,0,null);
				Graph.DrawImage(imgItemGold, begX-235, curY,i,0, 0,1,1,0,null);
				if(DC_DIA[i]>0)
				{
					Applet.DrawNumberDotSplit(NOT_DC_CNT_DIA[i], begX-90,curY-25, 0, 1, 0xffff,
							-3, Applet.imgNumber_Aura,14);
					//할인전 갯수 취소선.. 
					int width = ClbUtil.NumberCount(NOT_DC_CNT_DIA[i]);
					if(width>2) width =25*(width-2);
					else width = 0;
					Graph.FillRect_Ex(begX-95,curY-25, 60+width, 3,0,1, 0, Applet.gPixelOp);
					
					//할인율 
					Graph.DrawImage(imgIconSale, begX-130,curY-25, 0,0,0,1,1,0,null);
					
					Graph.DrawNum(imgNumberSale, begX-124,curY-20, 0,DC_DIA[i],2,1, -1,false);//Align - left
					Graph.DrawImage(imgNumberSale, begX-125,curY-20, 10, 0, 0,0, 1, 0,null);
					// Discounted rows push the real count 20 px down to leave room for the struck
					// number above it.
					cntY+=20;
				}
				Graph.DrawImage(imgNumberCnt,begX-100,cntY, 10, 0, 0,2,1,0,null);
				Applet.DrawNumberDotSplit(CASH_DIA_CNT[i], begX-105,cntY, 0, 1, 0xffff,
						-1, imgNumberCnt,13);
				// While Applet.move_tick is negative for code 16 and this row, the price button is
				// drawn shifted by move_tick*2 (−5 gives −10), which shows the press; this check
				// applies only with canvas 6 active.
				if(activeCanvasId == 6 && Applet.move_tick<0&&Applet.moveValue == 16&&Applet.moveParam==i)
				{
					index = Applet.move_tick*2;
				}
				else	
				{
					index = 0;
				}
				Graph.DrawImage(imgInner, begX+180, curY+6+index,1, 0, 0,1,1,0,null);
				// Price format depends on language and uses that language's row of CASH_DIA_MONEY.
				if(Applet.language == 0)
				{
					Applet.DrawNumberDotSplit((long)CASH_DIA_MONEY[Applet.language][i],begX+180, begY+240+(135*i)+index, 1, 1,
							0xffff,-1, Applet.imgNumber_Money,13);
				}
				else if(Applet.language == 2)
				{
					Applet.DrawNumberSplitUnit(begX+180, begY+240+(135*i)+index, (long)CASH_DIA_MONEY[Applet.language][i], 1, 1, -1, Applet.imgNumber_Money,13,15,null); 
				}
				else
				{
					Applet.DrawCashMoney(CASH_DIA_MONEY[Applet.language][i],
							begX+180, begY+240+(135*i)+index, 1, 1,
							-1, 0, 14, Applet.imgNumber_Money);
				}
			}
			break;
		case CASH_TAP_ITEM_COIN:
		case CASH_TAP_COIN:
			Applet.DrawOutlineString(begX, begY+10, 1, 1, 0xfffff479, Applet.color_titleBand_outline,LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_RES_COIN]+" "+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHARGING],3,4);
			for(int i = 0;i<CASH_COIN_MAXNUM;++i)
			{
				curY = begY+240+(135*i);
				Graph.DrawImage(imgInner, begX, curY,0, 0, 0,1,1,0,null);
				Graph.DrawImage(imgItemFlower, begX-240, curY,i,0, 0,1,1,0,null);
				
				Graph.DrawImage(imgNumberCnt,begX-140,curY, 10, 0, 0,2,1,0,null);
				Applet.DrawNumberDotSplit(CASH_COIN_CNT[i], begX-142,curY, 0, 1, 0xffff, -1,
						imgNumberCnt,13);
				
				if(activeCanvasId == 6 && Applet.move_tick<0&&Applet.moveValue == 16&&Applet.moveParam==i)
				{
					index = Applet.move_tick*2;
				}
				else	
				{
					index = 0;
				}
				Graph.DrawImage(imgInner, begX+180, curY+6+index,1, 0, 0,1,1,0,null);
				Graph.DrawImage(Applet.imgIconPlusShop, begX+140,curY-2+index, 0, 0, 0,1,1,0,null);
				Graph.DrawNum(Applet.imgNumber_Money, begX+220, curY+index, 0, CASH_COIN_MONEY[i],1,1,0,false);
			}
			break;
		
		
		case CASH_TAP_BOOSTER:
		case CASH_TAP_ANIM_ITEM:
		case CASH_TAP_AQUA_ITEM:
			// Chiper 5 selects which item's name, icon, explanation and price row this tab shows.
			byte curItemIndex = Applet.GetChiper(5);
			if(clickedCashTab == CASH_TAP_BOOSTER)
			{
				Applet.tempString =preItem_name[curItemIndex];
			}
			else if(clickedCashTab == CASH_TAP_ANIM_ITEM)
			{
				Applet.tempString =anim_Item_name[curItemIndex];
			}
			else
			{
				Applet.tempString =aqua_Item_name[curItemIndex];
			}

			Applet.tempString +=" "+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHARGING];
			Applet.DrawOutlineString(begX, begY+10, 1, 1, 0xfffff479, Applet.color_titleBand_outline,Applet.tempString,3,4);

			//item.. 
			Graph.DrawImage(imgInner, begX, begY+250,2, 0, 0,1,1,0,null);
			if(clickedCashTab == CASH_TAP_BOOSTER)
				Graph.DrawImage(Applet.imgPreItemIcon, begX-7, begY+210,0,curItemIndex, 0,1,1,0,null);
			else if(clickedCashTab == CASH_TAP_ANIM_ITEM)
				Graph.DrawImage(Applet.imgAnimItemIcon, begX-7, begY+210,0,curItemIndex, 0,1,1,0,null);
			else
			{
				Graph.DrawImage(Applet.imgAquaItemIcon, begX-7, begY+210,0,curItemIndex, 0,1,1,0,null);
			}
			if(clickedCashTab == CASH_TAP_BOOSTER)
				Applet.tempString =preItem_explain[curItemIndex];
			else if(clickedCashTab == CASH_TAP_ANIM_ITEM)
				Applet.tempString =anim_Item_explain[curItemIndex];
			else
				Applet.tempString =aqua_Item_explain[curItemIndex];

			Graph.SetColor(0xff473f35);
			// Short explanations draw on one line; longer ones are wrapped into text slot 2 at 600
			// px, and slot 0 is restored afterwards so later text calls see it.
			if(ClbTextData.GetStringWidth(Applet.tempString)<600)
			{
				Graph.DRAWSTRING(begX, begY + 300,  1, 1, Applet.tempString); 
			}
			else
			{
				ClbTextData.SetTextIndex(2);
				ClbTextData.WordWrapingPage(Applet.tempString, 600,100, cons.TEXT_GAP_NORMAL, 2);
				ClbTextData.DrawCurPageText(begX, begY + 290,  1, 1, cons.TEXT_GAP_NORMAL, -1);
				
				ClbTextData.SetTextIndex(0);
			}
			
				
			for(int i = 0;i<CASH_GAMEITEM_MAXNUM;++i)
			{
				curY = begY+480+(140*i);
				Graph.DrawImage(imgInner, begX, curY,0, 0, 0,1,1,0,null);
				if(clickedCashTab == CASH_TAP_BOOSTER)
					Graph.DrawImage(Applet.imgPreItemIcon, begX-240, curY,0,curItemIndex, 0,1,1,0,null);
				else if(clickedCashTab == CASH_TAP_ANIM_ITEM)
					Graph.DrawImage(Applet.imgAnimItemIcon, begX-240, curY,0,curItemIndex, 0,1,1,0,null);
				else
					Graph.DrawImage(Applet.imgAquaItemIcon, begX-240, curY,0,curItemIndex, 0,1,1,0,null);
					
				Graph.DrawImage(imgNumberCnt,begX-140,curY, 10, 0, 0,2,1,0,null);
				Applet.DrawNumberDotSplit(CASH_GAMITEM_CNT[i], begX-145,curY, 0, 1, 0xffff, -2,
						imgNumberCnt,13);

				if(Applet.move_tick<0&&Applet.moveValue == 16&&Applet.moveParam==i)
				{
					index = Applet.move_tick*2;
				}
				else	
				{
					index = 0;
				}
				Graph.DrawImage(imgInner, begX+180, curY+8+index,1, 0, 0,1,1,0,null);
				Graph.DrawImage(Applet.imgIconPlusShop,begX+140,curY-2+index,	0, 0, 0,1,1,0,null);
				int money;
				// The price column i comes from the table that matches the tab, with row
				// curItemIndex.
				if(clickedCashTab == CASH_TAP_BOOSTER)
					money = CASH_BOOSTER_MONEY[curItemIndex][i];
				else if(clickedCashTab == CASH_TAP_ANIM_ITEM)
					money = CASH_ANIM_ITEM_MONEY[curItemIndex][i];
				else
					money = CASH_AQUA_ITEM_MONEY[curItemIndex][i];
				Graph.DrawNum(Applet.imgNumber_Money, begX+220, curY+index, 0, money,1,1,0,false);
			}
			break;

		case CASH_TAP_KEY:
			Applet.tempString =keyItem_name+" "+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHARGING];
			Applet.DrawOutlineString(begX, begY+10, 1, 1, 0xfffff479, Applet.color_titleBand_outline,Applet.tempString,3,4);
			Graph.DrawImage(imgInner, begX, begY+250,2, 0, 0,1,1,0,null);
			Graph.DrawImage(Applet.imgTreasureKey, begX-7, begY+210,0, 0, 0,1,1,0,null);
			Applet.tempString =keyItem_explain;
			ClbTextData.DrawDirectWraping(Applet.tempString, begX, begY+300, 520, 80, 24, 1, 1, 0xff473f35, 2,1);
			
			for(int i = 0;i<CASH_GAMEITEM_MAXNUM;++i)
			{
				curY = begY+480+(140*i);
				Graph.DrawImage(imgInner, begX, curY,0, 0, 0,1,1,0,null);
				Graph.DrawImage(imgInner, begX-240, curY+5, 3, 0, 0,1,1,0,null);
				Graph.DrawImage(Applet.imgTreasureKey, begX-240, curY, 0, 0, 0,1,1,0,null);
					
				Graph.DrawImage(imgNumberCnt,begX-140,curY, 10, 0, 0,2,1,0,null);
				Applet.DrawNumberDotSplit(CASH_KEY_CNT[i], begX-145,curY, 0, 1, 0xffff, -2,
						imgNumberCnt,13);

				if(activeCanvasId == 6 && Applet.move_tick<0&&Applet.moveValue == 16&&Applet.moveParam==i)
				{
					index = Applet.move_tick*2;
				}
				else	
				{
					index = 0;
				}
				Graph.DrawImage(imgInner, begX+180, curY+6+index,1, 0, 0,1,1,0,null);
				Graph.DrawImage(Applet.imgIconPlusShop,begX+140,curY-2+index,	0, 0, 0,1,1,0,null);
				Graph.DrawNum(Applet.imgNumber_Money, begX+220, curY+index, 0, CASH_KEY_MONEY[i],1,1,0,false);
			}
			break;

		case CASH_TAP_SLOT: 
			Applet.tempString = LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SPIN]+" "+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_CHARGING];  
			Applet.DrawOutlineString(begX, begY+10, 1, 1, 0xfffff479, Applet.color_titleBand_outline,Applet.tempString,3,4); 
			Graph.DrawImage(imgInner, begX, begY+220,2, 0, 0,1,1,0,null);
			Graph.DrawImage(Applet.imgSpinLeber, begX-3, begY+180, 0, 0, 0,1,1,0,null);
			Applet.DrawShadowString(begX,begY+270, 1, 1,0xff473f35,0,LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SPIN_BUY]); 
			for(int i = 0;i<CASH_SPIN_MAXNUM;++i)
			{
				curY = begY+480+(140*i);
				Graph.DrawImage(imgInner, begX, curY,0, 0, 0,1,1,0,null);
				Graph.DrawImage(Applet.imgSpinLeber, begX-240, curY+2,0, 0, 0,1,1,0,null );
				Graph.DrawImage(imgNumberCnt,begX-140,curY, 10, 0, 0,2,1,0,null);
				Applet.DrawNumberDotSplit(CASH_SPIN_CNT[i], begX-145,curY, 0, 1, 0xffff,-2,imgNumberCnt,13);

				if(Applet.move_tick<0&&Applet.moveValue == 16&&Applet.moveParam==i)
				{
					index = Applet.move_tick*2;
				}
				else	
				{
					index = 0;
				}
				Graph.DrawImage(imgInner, begX+180, curY+8+index,1, 0, 0,1,1,0,null);
				Graph.DrawImageScale(Applet.imgIconPlusShop,begX+110,curY+index,0, 1, 0, 90,90,1,1,0,0,null);
				Graph.DrawNum(Applet.imgNumber_Money, begX+210, curY+2+index, 0, CASH_SPIN_MONEY[i],1,1,-3,false);
			}
 
			Graph.DrawImage(Applet.imgShopChipFrame, begX+205, begY+140,0,0, 0,1,1,0,null);
			Graph.DrawImageScale(Applet.imgSpinLeber, begX+160,begY+140, 0, 0, 0,35,35,1,1,0,0,null);
			
			Graph.DrawImage(Applet.imgNumber_Aura,begX+203,begY+139, 11, 0, 0,2,1,0,null);
			Graph.DrawNum(Applet.imgNumber_Aura, begX+205, begY+139,0, CharacterManager.defaultHeroData.GetSpinCnt(),0,1,-6,false);
			break;
			
		case CASH_TAP_TICKET:
			Applet.DrawOutlineString(begX, begY+10, 1, 1, 0xfffff479, Applet.color_titleBand_outline,LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_RES_TICKET] +" "+ LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_FULL_CHARGING], 3, 4);
			Graph.DrawImage(imgInner, begX, begY+250,2, 0, 0,1,1,0,null);
			Graph.DrawImage(Applet.imgIconPlusShop,begX-5,begY+210,	0, 2, 0,1,1,0,null);
			Graph.DrawImage(Applet.imgGameMenuBar,begX,begY+420,	0, 0, 0,1,1,0,null); //내부 띠 채움 ..
			Applet.DrawShadowString(begX,begY+295, 1, 1,0xff473f35,0,LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_CONTINUE_HEART_BUY]); 
			// The free-charge countdown shows only while tickets are below the maximum and
			// freeCharge is in state 1; a past deadline is clamped to zero rather than shown
			// negative.
			if(CharacterManager.defaultHeroData.GetTicketCnt()<CharacterManager.TICKET_BASE_MAXNUM&&Applet.freeCharge.GetState()==1)
			{
				final long now = ClbUtil.CurrentTimeMs();
				long timeleft = (Applet.freeCharge.GetTimeCnt()-now); 
				if(timeleft<0) timeleft = 0;
				Applet.tempString = Applet.GetStringDatesAll(timeleft,48,1);
				
				Applet.DrawLargyShadowString(begX, begY+420, 1, 1,0xff473f35,0,Applet.tempString);
			}
			Graph.DrawImage(imgInner, begX, begY+700,0, 0, 0,1,1,0,null);
			Graph.DrawImage(imgInner, begX-240, begY+705,3, 0, 0,1,1,0,null);//ticket1
			Graph.DrawImage(Applet.imgIconPlusShop,begX-240,begY+702,	0, 2, 0,1,1,0,null);
			Graph.DrawImage(imgNumberCnt,begX-140,begY+700, 10, 0, 0,2,1,0,null);
			// Row count shows how many tickets the refill adds: the maximum minus the current
			// count.
			Applet.DrawNumberDotSplit(CharacterManager.TICKET_BASE_MAXNUM-CharacterManager.defaultHeroData.GetTicketCnt(), begX-145,begY+700, 0, 1, 0xffff, -2, imgNumberCnt, 13);

			// Only one row exists, so the press offset checks the code without a row parameter.
			if(Applet.move_tick<0&&Applet.moveValue == 16)
			{
				index = Applet.move_tick*2;
			}
			else	
			{
				index = 0;
			}
			Graph.DrawImage(imgInner, begX+180, begY+700+8+index,1, 0, 0,1,1,0,null);
			Graph.DrawImage(Applet.imgIconPlusShop,begX+140, begY+700+-2+index,	0, 0, 0,1,1,0,null);
			Graph.DrawNum(Applet.imgNumber_Money, begX+220, begY+700+index, 0, CASH_TICKET_MONEY,1,1,0,false);
			break;
		}


		// The top balance shows dia on every tab except spins, which shows coins because spins are
		// paid in coins.
		Graph.DrawImage(Applet.imgShopChipFrame,begX-210,begY+142,		0, 0, 0,1,1,0,null);
		if(clickedCashTab!=CASH_TAP_SLOT)
		{
			Graph.DrawImage(Applet.imgIconShopMiddle,begX-260,begY+140,	0, 0, 0,1,1,0,null);
			Graph.DrawImage(Applet.imgNumber_Aura,begX-220,begY+139, 11, 0, 0,2,1,0,null);
			Graph.DrawNum(Applet.imgNumber_Aura, begX-218, begY+139,0, CharacterManager.defaultHeroData.GetDiaCnt(),0,1,-6,false);
		}
		else
		{
			Graph.DrawImage(Applet.imgIconShopMiddle,begX-260,begY+140,	0, 1, 0,1,1,0,null);
			Graph.DrawImage(Applet.imgNumber_Aura,begX-220,begY+139, 11, 0, 0,2,1,0,null);
			Graph.DrawNum(Applet.imgNumber_Aura, begX-218, begY+139,0, CharacterManager.defaultHeroData.GetCoinCnt(),0,1,-6,false);
		}
		// begY moves down 910 for the ad button; the close button below uses begY-900, which is
		// the original begY+10 that TouchSetting registers for it.
		begY += 910;
   
		if(Applet.netManager.adControl.CheckAvailRvBtn(1, 0, 0))
			Applet.netManager.adControl.DrawRvBtn(begX, begY, activeCanvasId==6?10:-1, 0, 0,0, null);
		
		if(state == STATE_ERROR||state == STATE_MESSAGE)
		{
			ClbTextData.SetTextIndex(2);
			// Popup text height is the number of lines parsed into slot 2 times the normal gap.
			int tpos_y =  ClbTextData.GetParsingTextTotalLine() * cons.TEXT_GAP_NORMAL;
			// Popup size divisor: in runState 1 it falls from 5 to 1 as tick grows (grow-in), in
			// runState 2 it rises with runState_tick (shrink-out); with tpos_y 90 and index 3 the
			// popup is (90+30)/3 = 40 tall.
			if(runState == 1)
			{
				index = 5-(runState_tick>5?5:tick);
			}
			else if(runState == 2)
			{
				index = runState_tick;
			}
			else
			{
				index = 0;
			}
			// Clamped to at least 1 so the height division never divides by zero or flips sign.
			if(index<=0) index = 1;
			PixelOp.set(Applet.gPixelOp, 1, 80, 0xff000000);
			Graph.FillRect_Ex(0,0, Graph.lcd_w,Graph.lcd_h,0,0, 0, Applet.gPixelOp);
 
			Applet.DrawPopupWarn
			(Graph.lcd_cw, Graph.lcd_ch
 					, 600,(tpos_y+30)/index
 					, 1, 1, (state == STATE_ERROR?0:10), 8, 220,null);
			
			// Text appears only at full size, when the divisor is 1.
			if(index<=1)
			{
				Graph.SetColor(0xff000000);
				ClbTextData.DrawCurPageText(Graph.lcd_cw, Graph.lcd_ch-(tpos_y>>1)+15, 
 						1, 1, cons.TEXT_GAP_LARGY,-1);
			}
			ClbTextData.SetTextIndex(0);
		}
		else
		{
			// Without a popup the close icon is drawn, scaled by the press tick for code 17.
			Applet.DrawImageScaleByMoveTick(Applet.imgBtnClose, begX+310, begY-900, 1,0,0,
					1,1,0,null, 
					17, 0, 0, 6, 0);
 		}
	}


	public void Load()
	{
		// Skips reloading when the set is already in memory, so repeated STATE_START costs
		// nothing.
		if(imgBoard == null)
		{
			imgBoard = ClbLoader.CreateImage(1207,0, 0);
			imgInner = ClbLoader.CreateImage(1208,0, 0);
			imgNumberCnt = ClbLoader.CreateImage(1407,0, 0);
			imgItemGold = ClbLoader.CreateImage(1209,0, 0);
			imgItemFlower = ClbLoader.CreateImage(1210,0, 0);
			imgNumberSale= ClbLoader.CreateImage(1412,0, 0);
			imgIconSale= ClbLoader.CreateImage(1206,0,	0);
			ClbUtil.SystemGC();
		}
	}

	public void Free()
	{
		// Resets mError and tick and nulls every image so the next Load rebuilds the full set.
		mError = 0;
		tick = 0;
		cons.SAFE_DELETE_IMAGE(imgBoard);imgBoard = null;
		cons.SAFE_DELETE_IMAGE(imgInner);imgInner = null;
		cons.SAFE_DELETE_IMAGE(imgItemGold);imgItemGold = null;
		cons.SAFE_DELETE_IMAGE(imgItemFlower);imgItemFlower = null;
		cons.SAFE_DELETE_IMAGE(imgNumberCnt);imgNumberCnt = null;
		cons.SAFE_DELETE_IMAGE(imgNumberSale);imgNumberSale = null;
		cons.SAFE_DELETE_IMAGE(imgIconSale);imgIconSale = null;

		ClbUtil.SystemGC();
	}


	//index == 구매 index 
	public void SetError(int errorIndex, final int tabIndex,final int listIndex,final int itemIndex)
	{
		// Switching to STATE_ERROR also starts runState 1, so the popup grows in over the next
		// frames.
		Sound.SetEf(17, 0);
		changeState(STATE_ERROR);
		mError = errorIndex;
		int begY;
		
		if(errorIndex!=ERROR_BUY_DIA_THANKS)
		{
			messageStr = SKILL_ERROR_STR[mError];
		}
		else
		{
			// tabIndex is the value BuyLink passes as correctTab: 0 to 2 match RES_INDEX_*, and 3
			// to 7 match the CASH_TAP_* cases.
			switch(tabIndex)
			{
			case RES_INDEX_DIA: //다이아 구매.. 
				messageStr = String.format(SKILL_ERROR_STR[mError],CASH_DIA_NAME[listIndex]);
				break;
			case RES_INDEX_COIN: 
				messageStr = String.format(SKILL_ERROR_STR[mError],CASH_COIN_NAME[listIndex]);
				break;
			case RES_INDEX_TICKET: 
				messageStr = String.format(SKILL_ERROR_STR[mError],CASH_TICKET_NAME);
				break;
				
			case CASH_TAP_BOOSTER:
				// Item message is name, space, unit count and unit word; row 1 gives the name
				// followed by " 6" and the unit.
				Applet.tempString =preItem_name[itemIndex]+" "+CASH_GAMITEM_CNT[listIndex]+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_UNIT];
				messageStr = String.format(SKILL_ERROR_STR[mError],Applet.tempString);
				break;
			case CASH_TAP_ANIM_ITEM:
				Applet.tempString =anim_Item_name[itemIndex]+" "+CASH_GAMITEM_CNT[listIndex]+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_UNIT];
				messageStr = String.format(SKILL_ERROR_STR[mError],Applet.tempString);
				break;
			case CASH_TAP_AQUA_ITEM:
				Applet.tempString =aqua_Item_name[itemIndex]+" "+CASH_GAMITEM_CNT[listIndex]+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_UNIT];
				messageStr = String.format(SKILL_ERROR_STR[mError],Applet.tempString);
				break;
			case CASH_TAP_SLOT: 
				messageStr = String.format(SKILL_ERROR_STR[mError],CASH_SPIN_NAME[listIndex]);
				break;
			case CASH_TAP_KEY:
				messageStr = String.format(SKILL_ERROR_STR[mError],CASH_KEY_NAME[listIndex]);
				break;
			}
		}
		 
		ClbTextData.SetTextIndex(2);
		//width와 면적 
		ClbTextData.WordWrapingPage(messageStr, 400, 200, cons.TEXT_GAP_NORMAL, 2);
		// Places the OK button half the popup height below centre: with a gap of 30 and 3 lines,
		// (90+160)>>1 = 125 below lcd_ch.
		begY =  ClbTextData.GetParsingTextTotalLine() * cons.TEXT_GAP_NORMAL+160;
		begY = (begY>>1);
		begY += Graph.lcd_ch;
	
	
		// Buy rows are dropped, so only the code 17 button exists while the error shows, and
		// inputProcess maps it back to STATE_SKILL.
		TouchScreen.initTouch();
		
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(17, Graph.lcd_cw,begY, 280,120,1,1,0,0);
 		ClbTextData.SetTextIndex(0);

	}
	
	public boolean TouchClick(int key, int param)
	{
		return true;
	}

	public void ChangeRunState(int state)
	{
		runState = state;
		runState_tick = 0;
	}

	/**
	 * Delays the change: update calls changeState(newState) after runState 2 has run six frames.
	 */
	public void PushState(int newState)
	{
		pushState = newState;
		ChangeRunState(2);
	}


	/**
	 * Every entry resets tick and starts runState 1; STATE_START loads images, STATE_SKILL
	 * registers buttons and STATE_END frees images.
	 */
	public void changeState(int state)
	{
		tick = 0;
		this.state = state;
		ChangeRunState(1);
		switch(this.state)
		{
			case STATE_START:
				tick = 0;
				Load(); 
				break;
				
			case STATE_SKILL: 
				TouchSetting(0,0);
				break;
				
			case STATE_ENTER: 
				tick = 0;
				break;
	  
			case STATE_END:
				Free();
				break;
				
		}
	}
	
	public int FreeChargingCnt()
	{
		return 1;
	}
	
	/**
	 * Deadline for the next free ticket, three minutes after now.
	 */
	public long FreeChargingTime()
	{
		return ClbUtil.CurrentTimeMs()+FREE_CHARGY_TIME;
	}
	
	/**
	 * Returns false only when tickets are already full. Otherwise it grants one ticket plus one
	 * per full 180000 ms elapsed since freeCharge's stored time, so 400000 ms gives 2+1 = 3,
	 * capped so the count lands exactly on TICKET_BASE_MAXNUM.
	 */
	public boolean FreeChargingApply()
	{
		if(CharacterManager.defaultHeroData.GetTicketCnt()>=CharacterManager.TICKET_BASE_MAXNUM) return false; 
		int chargeTicketCnt = (int)((ClbUtil.CurrentTimeMs()-Applet.freeCharge.GetTimeCnt())/FREE_CHARGY_TIME);
		chargeTicketCnt+=1;
		
		if(CharacterManager.defaultHeroData.GetTicketCnt()+chargeTicketCnt >= CharacterManager.TICKET_BASE_MAXNUM)
		{
			chargeTicketCnt = CharacterManager.TICKET_BASE_MAXNUM-CharacterManager.defaultHeroData.GetTicketCnt();
		}
		CharacterManager.defaultHeroData.AddTicketCnt(chargeTicketCnt);
		return true;
	}
	
	public void changeMenuItem(int strType)
	{
		itemChangeTime =0;
		Sound.SetEf(2, 0);
	}
	/**
	 * Entry point for opening the panel on a tab: clears the selection, turns focus on, registers
	 * that tab's buttons and starts the slide-in.
	 */
	public void SetCanvas(int index)
	{
		curSelectCash = 0;
		clickedCashTab = index;
		tick_clickCash = 0;
		bFocus = true;
		ChangeTab(index);
		changeState(STATE_START);
	}

	/**
	 * Changing tab rebuilds the touch buttons immediately so they match the new row layout.
	 */
	public void ChangeTab(final int index)
	{
		clickedCashTab = index;
		tick_clickCash = 0;
		TouchSetting(0,0);
	}	
	
	/**
	 * Always returns true, so ClickBtnIcon never takes its early exit.
	 */
	public boolean CheckItemIndex(int tabIndex, final int index)
	{
		return true;
	}
	
	/**
	 * Starts the press animation and records the row, then checks the balance for the tab: dia
	 * tabs always pass because payment is external. Coin, ticket, key and rows 0 to 2 of item tabs
	 * compare dia; item index 3 and spins compare coins.
	 */
	public boolean ClickBtnIcon(int kindIndex, int index)
	{
		boolean returnBool = CheckItemIndex(kindIndex, index);
		if(!returnBool)
		{
			return false;
		}
		Applet.ChangeMoveTick(-5, 16 ,index); 

		curSelectCash = index; 
		returnBool = false;
		switch(clickedCashTab)
		{
			case CASH_TAP_ITEM_DIA:
			case CASH_TAP_DIA:
				returnBool = true;
				break;
				
			case CASH_TAP_ITEM_COIN:
			case CASH_TAP_COIN:
				if(CharacterManager.defaultHeroData.GetDiaCnt()>=CASH_COIN_MONEY[curSelectCash])
				{
					returnBool = true;
				}
				break;
				
			case CASH_TAP_TICKET:
				if(CharacterManager.defaultHeroData.GetDiaCnt()>=CASH_TICKET_MONEY)
				{
					returnBool = true;
				}
				break;
				
			case CASH_TAP_BOOSTER:
			{
				if(index < CASH_GAMEITEM_MAXNUM)
				{
				if(CharacterManager.defaultHeroData.GetDiaCnt() 
							>=CASH_BOOSTER_MONEY[Applet.GetChiper(5)][curSelectCash])
				{
					returnBool = true;
				}
				}
				
				else if(index == CASH_GAMEITEM_MAXNUM)
				{
					if(CharacterManager.defaultHeroData.GetCoinCnt() >=CASH_BOOSTER_MONEY[Applet.GetChiper(5)][curSelectCash])
					{
						returnBool = true;
					}
					else
					{
						Sound.SetEf(29);
						return false;
					}
				}
			}break;
				
			case CASH_TAP_ANIM_ITEM:
			{
				if(index<CASH_GAMEITEM_MAXNUM)
				{
					if(CharacterManager.defaultHeroData.GetDiaCnt() >=CASH_ANIM_ITEM_MONEY[Applet.GetChiper(5)][curSelectCash])
					{
						returnBool = true;
					}
				}
				else if(index == CASH_GAMEITEM_MAXNUM)
				{
					if(CharacterManager.defaultHeroData.GetCoinCnt() >=CASH_ANIM_ITEM_MONEY[Applet.GetChiper(5)][curSelectCash])
					{
						returnBool = true;
					}
					else
					{
						Sound.SetEf(29);
						return false;
					}
				}
			}break;
				
			case CASH_TAP_AQUA_ITEM:
			{
				if(index<CASH_GAMEITEM_MAXNUM)
				{
					if(CharacterManager.defaultHeroData.GetDiaCnt() 
							>=CASH_AQUA_ITEM_MONEY[Applet.GetChiper(5)][curSelectCash])
					{
						returnBool = true;
					}
				}
				else if(index == CASH_GAMEITEM_MAXNUM)
				{
					if(CharacterManager.defaultHeroData.GetCoinCnt() >=CASH_AQUA_ITEM_MONEY[Applet.GetChiper(5)][curSelectCash])
					{
						returnBool = true;
					}
					else
					{
						Sound.SetEf(29);
						return false;
					}
				}
			}break;
			
			case CASH_TAP_KEY:
				{
						if(CharacterManager.defaultHeroData.GetDiaCnt() >=CASH_KEY_MONEY[curSelectCash])
						{
							returnBool = true;
						} 
				}break;
				
				
			case CASH_TAP_SLOT:
			{
				if(CharacterManager.defaultHeroData.GetCoinCnt() 
						>=CASH_SPIN_MONEY[curSelectCash])
				{
					returnBool = true;
				}
			}break;
			
			
		}
		// Affordable purchases go to BuyLink.
		if(returnBool)
		{
			//결제 .. 
			BuyLink();
		}
		else
		{
			// Short on coins for spins only plays an effect.
			if(clickedCashTab ==CASH_TAP_SLOT) 
			{
				Sound.SetEf(29);
				return returnBool;
			}
			//디아가 부족할 경우
			Applet.SetChiper(6, clickedCashTab);
			ChangeTab(CASH_TAP_ITEM_DIA);
			changeState(STATE_ENTER);
		}

		return returnBool;
	}
	
	public boolean BuyLink()
	{
		// The test lists all ten tab values, so any valid clickedCashTab enters the body.
		if(clickedCashTab == CASH_TAP_DIA
				||clickedCashTab == CASH_TAP_COIN||clickedCashTab == CASH_TAP_TICKET
				||clickedCashTab == CASH_TAP_BOOSTER||clickedCashTab == CASH_TAP_ANIM_ITEM
				||clickedCashTab == CASH_TAP_AQUA_ITEM ||clickedCashTab==CASH_TAP_KEY||clickedCashTab==CASH_TAP_SLOT
				||clickedCashTab == CASH_TAP_ITEM_DIA||clickedCashTab == CASH_TAP_ITEM_COIN)
		{
			// Redirect tabs map to their base tab so SetError's RES_INDEX cases (0 and 1) match
			// them.
			int correctTab =clickedCashTab;
			if(correctTab == CASH_TAP_ITEM_DIA) correctTab = CASH_TAP_DIA; 
			else if(correctTab == CASH_TAP_ITEM_COIN) correctTab = CASH_TAP_COIN;
			
			byte curItemIndex = Applet.GetChiper(5);
			if(clickedCashTab == CASH_TAP_DIA || clickedCashTab == CASH_TAP_ITEM_DIA)
			{
				// Dia is bought through gameNet.Link with the chosen row; no thanks popup is
				// raised here, only the runState 1 timer.
				Applet.gameNet.cashBuyKind = CASH_TAP_DIA;
				Applet.gameNet.cashBuyIndex = curSelectCash;
				{
					Sound.SetEf(5, 0);
					Applet.gameNet.Link(1, 0, curSelectCash,0);
					ChangeRunState(1);
					return true;
				}
			}
			else
			{
				// Other tabs are applied at once through CashBuyApply, then the thanks popup names
				// the bundle, using the same tab, row and item index.
				Applet.gameNet.payCount = 0;
				Applet.gameNet.CashBuyApply(correctTab, curSelectCash,curItemIndex);
				
				//결제 에러창 출력하기
				SetError(ERROR_BUY_DIA_THANKS, correctTab, curSelectCash,curItemIndex);
			}
			
		}
		return true;
	}
}
