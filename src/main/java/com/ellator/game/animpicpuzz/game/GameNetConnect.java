/*
 * Looks up in-app product data for a purchase, opens the platform purchase dialog, and credits the
 * bought goods to the saved hero and aqua data. A purchase starts in BuyLink, which calls BuySet
 * to copy the product id, name and price into the GameNet and to store the kind and parameters.
 * CashBuyApply later reads those stored fields back and credits the goods. When the store reports
 * a bought product id, BuyApplyByProductid maps it to an index and runs BuySet and then
 * CashBuyApply. GameNet.payCount is the shared guard that lets a stored purchase be applied at
 * most once until it is reset to 0.
 */
package com.ellator.game.animpicpuzz.game;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.GameNet;
import com.ellator.game.animpicpuzz.data.CharacterManager;

import java.util.ArrayList;

public class GameNetConnect {
	public static String AppID = "YOUR_APP_ID";
	/**
	 * Values 0 to 7 line up with the storeSub cases that CashBuyApply handles.
	 */
	public static final short BUY_KIND_DIA = 0 ;
	public static final short BUY_KIND_COIN = 1 ;
	public static final short BUY_KIND_TICKET = 2 ;
	public static final short BUY_KIND_BOOSTER = 3 ;
	public static final short BUY_KIND_ITEM_ANIM = 4 ;
	public static final short BUY_KIND_ITEM_AQUA = 5 ;
	public static final short BUY_KIND_SPIN = 6 ;
	public static final short BUY_KIND_KEY = 7 ;
	public static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	
	public static int bander_kind = 1 ;
	
	/**
	 * The position of an id is its pack index: it is used as param2 in BuySet and as storeParam in
	 * CashBuyApply, so SkillBox.CASH_DIA_NAME, CASH_DIA_MONEY and CASH_DIA_CNT need entries in the
	 * same order.
	 */
	public static final String[] PAYMENT_ID_CHIP = {
			// 인앱 아이디
			"purchase_001",
			"purchase_002",
			"purchase_003",
			"purchase_004",
			"purchase_005",
	};
	
	public static String ONE_KEY = "";
	public static String ACTUAL_BUY_MENT = "" ;

	
	/**
	 * Returns false without opening the dialog when BuySet rejects the request; otherwise it
	 * clears buyResult and passes the prepared id, name and price on.
	 */
	public boolean BuyLink( GameNet gameNet, int buyKind, int param1, int param2, int param3 ){
		if( !BuySet( gameNet, buyKind, param1, param2, param3 ) )
			return false;
		gameNet.buyResult = 0 ;
		
		Applet.mainApp.IAP_popPurchaseDlg( gameNet.payCodeId, gameNet.bp_pay_name, param1, param2, gameNet.pay_money );        // 인-앱아이템 구매를 위한 결재창 실행.
		return true ;
	}	
	public float CheckPurchaseMoney( int buyKind, int param1, int param2 ){
		return 0.0F;
		
	}
	
	/**
	 * Only param1 == 0, a diamond pack, is accepted; any other value shows message 10 and returns
	 * false with the store fields unchanged. param2 must be a valid index into PAYMENT_ID_CHIP,
	 * otherwise the lookup throws.
	 */
	public boolean BuySet( GameNet gameNet, int buyKind, int param1, int param2, int param3){
		Applet.gameNet.payCount = 0;
		switch( param1 ){
		case 0 :
			gameNet.payCodeId = PAYMENT_ID_CHIP[param2];
			gameNet.bp_pay_name = SkillBox.CASH_DIA_NAME[param2];
			// The price row is chosen by Applet.language, and bp_pay_money holds the same price as
			// text.
			gameNet.pay_money = SkillBox.CASH_DIA_MONEY[Applet.language][param2];                                    // 금액을 미리 세팅해둔다.
			gameNet.bp_pay_money = ""+gameNet.pay_money;
			break;
		default:
			gameNet.SetMessage(10, 0);
			return false;
		}
		
		// These are stored so that the one-argument CashBuyApply can replay the purchase later
		// without its parameters.
		gameNet.storeKind = buyKind ;
		gameNet.storeSub = param1 ;
		gameNet.storeParam = param2 ;
		gameNet.storeParam2 = param3 ;
		
		return true ;
	}
	/**
	 * Linear search; for example "purchase_003" matches i = 2, so BuySet stores sub 0 and param 2,
	 * and CashBuyApply credits CASH_DIA_CNT[2] diamonds. An unknown id credits nothing and returns
	 * false.
	 */
	public boolean BuyApplyByProductid( String productid ){
		Applet.gameNet.payCount = 0;
		for( int i = 0 ; i < PAYMENT_ID_CHIP.length ; i++ ){
			if( productid.equals( PAYMENT_ID_CHIP[i] ) ){
				BuySet( Applet.gameNet, 1, 0,  i, 0 ) ;
				CashBuyApply( Applet.gameNet ) ;  // 캐쉬 사용한 구매 적용.
				return true ;
			}
		}
		return false ;
	}
	
	public boolean CashBuyApply( GameNet gameNet ){
		return CashBuyApply( gameNet, gameNet.storeSub, gameNet.storeParam, gameNet.storeParam2 );
	}
	
	
	// 상점에서 사용하는 구매 아이템의 pick up. + 인-앱 아이템 pick up. 구매성공해서 아이템이 들어오는 로직.
	public boolean CashBuyApply( GameNet gameNet, int storeSub, int param1, int param2 ){
		// A nonzero payCount means this stored purchase was already applied.
		if( gameNet.payCount > 0 ){
			// 한 번만 적용되도록 막는다.
			return false;
 		}
		
		switch( storeSub ){
		case 0:  // 다이아 
			if( param1 < 0 || param1 >= SkillBox.CASH_DIA_MAXNUM ) return false;
			CharacterManager.defaultHeroData.AddDiaCnt( SkillBox.CASH_DIA_CNT[param1] );
			Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
			break;
		case 1: // 코인
			if( param1 < 0 || param1 >= SkillBox.CASH_COIN_MAXNUM ) return false;
			// Coin packs are paid with diamonds, so the price goes in negated before the coins are
			// added.
			CharacterManager.defaultHeroData.AddDiaCnt( -SkillBox.CASH_COIN_MONEY[param1] );
			CharacterManager.defaultHeroData.AddCoinCnt( SkillBox.CASH_COIN_CNT[param1] );
			Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
			break;
		case 2: // 티켓
			// The ticket count is set to 5, not added to, and this case has no range check.
			CharacterManager.defaultHeroData.SetTicketCnt( 5 );
			CharacterManager.defaultHeroData.AddDiaCnt( -SkillBox.CASH_TICKET_MONEY );
			Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
			Applet.freeCharge.ChangeState(0) ;			// 무료충전시간 다시 시작하도록.
			break ;
		case 3:	// 부스터 구입
			if( param1 < 0 || param1 >= SkillBox.CASH_GAMEITEM_MAXNUM ) return false ;
			
			// param2 picks the booster slot and is not range-checked here, unlike in cases 4 and
			// 5.
			CharacterManager.defaultHeroData.AddDiaCnt( -SkillBox.CASH_BOOSTER_MONEY[param2][param1] );
			CharacterManager.defaultHeroData.AddPreItemCnt( param2, SkillBox.CASH_GAMITEM_CNT[param1] ) ;
		
			Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
			break ;
		
		case 4 :    // 애니메테마 아이템 구입
			if( param1 < 0 || param1 >= SkillBox.CASH_GAMEITEM_MAXNUM ) return false ;
			if( param2 < 0 || param2 >= 5 ) return false ;
			
			CharacterManager.defaultHeroData.AddDiaCnt( -SkillBox.CASH_ANIM_ITEM_MONEY[param2][param1] );
			CharacterManager.defaultHeroData.AddAnimItemCnt( param2, SkillBox.CASH_GAMITEM_CNT[param1] ) ;
			
			Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
			break;
		
		case 5 : 	// 아쿠아 아이템 구입
			if( param1 < 0 || param1 >= SkillBox.CASH_GAMEITEM_MAXNUM ) return false ;
			if( param2 < 0 || param2 >= 4 ) return false ;

			CharacterManager.defaultHeroData.AddDiaCnt( -SkillBox.CASH_AQUA_ITEM_MONEY[param2][param1] );
			Applet.themaManager.themaAqua.AddAquaItemCnt( param2, SkillBox.CASH_GAMITEM_CNT[param1] ) ;
			
			// Aqua items live in themaAqua, so that data is saved as well as the hero.
			Applet.SaveFile( 14, 2, 0 );
			Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
			break;
			
		case 6 : 
			if( param1 < 0 || param1 >= SkillBox.CASH_SPIN_MAXNUM ) return false ;

			// Spins are paid with coins, not diamonds.
			CharacterManager.defaultHeroData.AddCoinCnt( -SkillBox.CASH_SPIN_MONEY[param1]  );
			CharacterManager.defaultHeroData.AddSpinCnt( SkillBox.CASH_SPIN_CNT[param1] );
			
			Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
			break;
			
		case 7 :
			if( param1 < 0 || param1 >= SkillBox.CASH_GAMEITEM_MAXNUM ) return false ;

			CharacterManager.defaultHeroData.AddDiaCnt( -SkillBox.CASH_KEY_MONEY[param1]  );			// 다이아 주고
			Applet.themaManager.themaAqua.AddKeyCnt( SkillBox.CASH_KEY_CNT[param1] ) ;					//  아쿠아 키를 얻는다.
			
			Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
			Applet.SaveFile( 14, 2, 0 );
			break;
			
		// An unknown storeSub credits nothing but still counts as applied below.
		default :
			break ;
		}
		
		// This blocks any repeat until BuySet or BuyApplyByProductid resets the count to 0.
		gameNet.payCount ++;
		return false ;
	}
	
	/**
	 * Builds a new list in array order, so callers can change it without touching PAYMENT_ID_CHIP.
	 */
	public static ArrayList<String> GetAllInappName(){
		ArrayList<String> inappList = new ArrayList<String>();
		for( int i = 0 ; i < PAYMENT_ID_CHIP.length; i++ ){
			inappList.add( PAYMENT_ID_CHIP[i] );
		}
		return inappList ;
	}
}
