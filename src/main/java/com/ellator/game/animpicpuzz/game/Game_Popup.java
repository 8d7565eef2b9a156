/*
 * Drives the warning and confirmation popup. screenChange fills popupString from the warnString
 * template for the chosen kind and presets the selection. inputProcess moves the YES/NO selection
 * and runs the action for warnKind when YES is confirmed. paint grows or shrinks the box over the
 * fade ticks and draws the text only when the box is fully open.
 */
package com.ellator.game.animpicpuzz.game;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.canvas.Canvas_Popup;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.data.ThemaManager;
import com.ellator.game.animpicpuzz.lib.ClbTextData;
import com.ellator.game.animpicpuzz.lib.Graph;

public class Game_Popup {
	/**
	 * Returns false only for a null canvas; every other path resets the keys and returns true. Key
	 * 17 closes any popup before the screen is checked.
	 */
	public static boolean inputProcess( Canvas_Popup popupCanvas )
	{
		if( popupCanvas == null )
			return false ;
		
		int warnKind = popupCanvas.warnKind ;
		if( Applet.KeyPressCheck( 17 ) ){
			popupCanvas.changeNextScreenBack();
			Applet.KeyPressReset() ;
			return true ;
		}
		
		switch( popupCanvas.screenId ){
		case 40:       // YES(0) / NO(1)콤보 팝업 .
			// Keys 14 and 15 both compute (menuSelect + 1) % 2, so each one toggles between 0
			// (YES) and 1 (NO).
			if( Applet.KeyPressCheck_Ctrl( 14 )){
				popupCanvas.menuSelect = (popupCanvas.menuSelect + 1 ) % 2 ;
				Sound.SetEf(2, 0);
			}else if( Applet.KeyPressCheck_Ctrl( 15 )){
				++popupCanvas.menuSelect;
				popupCanvas.menuSelect %= 2 ;
				Sound.SetEf(2, 0);
			}else if( Applet.KeyPressCheck_Ctrl( 2 ) || 
					Applet.KeyPressCheck_Ctrl( 16 ) && popupCanvas.menuSelect == 1 ){
				// Because && binds tighter than ||, key 2 closes the popup whatever is selected,
				// while key 16 closes it here only when NO (1) is selected.
				popupCanvas.changeNextScreenBack(); 
				Applet.KeyPressReset() ;
				return true ;
			}
			
			// This point is reached with key 16 only when YES (0) is selected.
			if( Applet.KeyPressCheck_Ctrl( 16 )){

				if( popupCanvas.menuSelect == 0 ){
					switch( warnKind ){
					case 1 :
						Applet.popCanvasStackAll();
						// All stacked canvases are cleared first, so screen 5 is pushed onto an
						// empty stack.
						popupCanvas.changeNextScreenPush( 5, 0, 1, 0 );
						Applet.AddEffectList(0, 0, 0, 1, -16777216, 0 );	
						Sound.SetEf(4, 0);
						break ;
					
					// 게임불러오기 파트.
					case 6 :
						Applet.savedGame.LoadSavedGameByPreference();
				        
				        Applet.infoString = Applet.savedGame.GetSavedTimeByShared();
				        
						popupCanvas.changeNextScreenBack();
						break;
					case 4 :
						Applet.savedGame.SaveSavedGameAll();
						Applet.infoString = Applet.savedGame.GetSavedTimeByShared();
						popupCanvas.changeNextScreenBack();
						break;
					case 5:
						Applet.savedGame.LoadSavedGameByCloud();
						popupCanvas.changeNextScreenBack();
						break ;
					case 7:
						// 마켓으로 보낸다. 
						Intent intent = new Intent( Intent.ACTION_VIEW );
						// If no store app can open the link, the exception is ignored so the value
						// below is still saved and the popup still closes.
						intent.setData( Uri.parse("market://details?id="+Applet.mainApp.getPackageName() ));
						try {
							Applet.mainApp.startActivity(intent);
						} catch( ActivityNotFoundException e ) {
							// No store app available; the popup still closes below.
						}
						
						// Stores 60*2 = 120 and writes it to disk at once with SaveFile(1, ...).
						Applet.gameData[20] = 60*2 ;
						Applet.SaveFile( 1, 0, 0 );
						popupCanvas.changeNextScreenBack();
						break;

					default :
						popupCanvas.changeNextScreenBack();
						break;
					}
					Applet.KeyPressReset();
					return true ;
				}
			}break;
		// Popups other than screen 40 close on the first input pass that gets past the key-17
		// check.
		default:
			popupCanvas.changeNextScreenBack();
			Applet.KeyPressReset();
			return true ;
		}
		 
		
		// Reached on screen 40 when nothing closed the popup; the keys are reset so a held key is
		// not read twice.
		Applet.KeyPressReset();
		return true;
	}
	
	public static void paint( Canvas_Popup popupCanvas ){
		ClbTextData.SetTextIndex(1);
		int warnKind = popupCanvas.warnKind ;
		
		int textHeight = ClbTextData.GetParsingTextTotalLine()*cons.TEXT_GAP_NORMAL ; 
		
		int modul = 1 ;
		// While opening, modul falls from pageFadeTick toward 0. For example, with pageFadeTick 5
		// and runState_tick 2, modul is 3 and the box is (textHeight+45)/3 tall. In runState 2 it
		// rises again, so the box shrinks.
		if( popupCanvas.runState != 2) {
			modul = popupCanvas.pageFadeTick - ((popupCanvas.runState_tick > popupCanvas.pageFadeTick) ? popupCanvas.pageFadeTick:popupCanvas.runState_tick ) ;
		}else{
			modul = (popupCanvas.runState_tick > popupCanvas.pageFadeTick) ? popupCanvas.pageFadeTick:popupCanvas.runState_tick ;
		}
		// The clamp avoids division by zero and gives the full height.
		if( modul <= 0 ) modul = 1 ;
		
		
		if( popupCanvas.screenId == 40 ){
			Applet.DrawPopupWarn( Graph.lcd_cw, Graph.lcd_ch, 600, (textHeight+45)/modul, 1, 1, 10, popupCanvas.title_kind, 220, null ) ;			
		}
		else{
			Applet.DrawPopupWarn( Graph.lcd_cw, Graph.lcd_ch, 600, (textHeight+45)/modul, 1, 1, 0, popupCanvas.title_kind, 220, null ) ;
		}
		
		if( modul <= 1 ){
			Graph.SetColor(-12770294);
			// Centres the text block vertically by subtracting half its height, then moves it down
			// 20.
			ClbTextData.DrawCurPageText(Graph.lcd_cw, Graph.lcd_ch - (textHeight>>1) + 20 , 1, 1, cons.TEXT_GAP_NORMAL, -1 ) ;
		}
		ClbTextData.SetTextIndex(0);
	}

	/**
	 * nextScreen is used directly as the warnString index, so that entry must exist.
	 */
	public static void screenChange( Canvas_Popup popupCanvas, int perScreen, int nextScreen ){
		int warnUniqueKind = nextScreen ;
		
		switch( warnUniqueKind ){
		case 2 : {
			int storeValue = Applet.storeValue ; 
			// storeValue is kept at 1 or 2 because index storeValue-1 is also read; for example, 5
			// becomes 1 and uses title[1], title[0] and ThemaOpenLimit[0].
			if( storeValue < 1 || storeValue >= 3 ){
				storeValue = 1 ;
			}
			String titleSample[] = ThemaManager.ThemaTitleName ;
			popupCanvas.popupString = String.format( warnString[warnUniqueKind], titleSample[storeValue], titleSample[storeValue-1], ThemaManager.ThemaOpenLimit[storeValue-1], Applet.themaManager.GetData( storeValue-1, 0 )  ) ;
			}break;
		case 3 : {
			int storeValue = Applet.storeValue ;
			if( storeValue < 1 || storeValue >= 3 ){
				storeValue = 1 ;
			}
			popupCanvas.popupString = String.format( warnString[warnUniqueKind], ThemaManager.ThemaTitleName[storeValue] );
			}break;
		case 4:
			popupCanvas.popupString = String.format( warnString[warnUniqueKind], Applet.savedGame.CurSavedGameDescription() );
			break;
		case 6:
			popupCanvas.popupString = String.format( warnString[warnUniqueKind], Applet.savedGame.GetSavedScriptionByShared() );	
			break;
		default :
			popupCanvas.popupString = warnString[warnUniqueKind] ; 
			break ;
		}
		
		
		// 기본 선택값 설정.
		switch( warnUniqueKind ){
		// Only kinds 0 and 1 preset NO; other kinds keep the previous menuSelect.
		case 0 :
			popupCanvas.menuSelect = 1 ;
			break ;
		case 1 :
			popupCanvas.menuSelect = 1 ; // 디폴트 'NO'
			break ;
			
		}
	}
	
	/**
	 * Must be filled before screenChange runs, because every branch reads it.
	 */
	public static String warnString[];
	
}
