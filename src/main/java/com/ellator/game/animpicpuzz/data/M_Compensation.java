/*
 * Describes one reward as a kind code, a byte parameter and an amount, and can check, grant,
 * describe and draw it. Set fills the three fields. Apply first checks them with CheckAvailable,
 * then adds the amount to the default hero's counters or to the aqua theme's counters. It can then
 * save the matching data, plays an effect sound and can post a notice built by ToString. Draw
 * shows the same text as ToString but without the gain word. CheckAvailable is static, so a kind,
 * param and value can be tested before any reward object exists.
 */
package com.ellator.game.animpicpuzz.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.cdata.Sound;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.game.SkillBox;
import com.ellator.game.animpicpuzz.lib.ClbTextData;
import com.ellator.game.animpicpuzz.lib.Graph;

public class M_Compensation {

	/**
	 * Kind codes tested by Apply, ToString and CheckAvailable. COMPENSATION_MAXNUMBER is one past
	 * the last kind and has no branch of its own in this class, so CheckAvailable rejects it and
	 * ToString renders it as the nothing word.
	 */
	public final static byte	COMPENSATION_DIA		= 0;
	public final static byte	COMPENSATION_COIN		= 1;
	public final static byte	COMPENSATION_TICKET		= 2;
	public final static byte	COMPENSATION_ITEM_ANIM	= 3;
	public final static byte	COMPENSATION_ITEM_AQUA	= 4;
	public final static byte	COMPENSATION_BOOSTER	= 5;
	public final static byte	COMPENSATION_SPIN		= 6;
	public final static byte	COMPENSATION_KEY		= 7;
	public final static byte	COMPENSATION_MAXNUMBER	= 8;
	
	public byte kind;
	/**
	 * Picks which item for the anim item, aqua item and booster kinds; the other kinds ignore it.
	 */
	public byte param;
	public int value;

	/**
	 * The byte casts keep only the low 8 bits, so kind or param of 300 is stored as 44.
	 * CheckAvailable later rejects any wrapped value that falls outside its ranges.
	 */
	public void Set(int _kind, int _param, int _value){
		kind	= (byte)_kind;
		param	= (byte)_param;
		value	= _value;
	}
	
	//**************************************************
	// 보상 실행		
	//**************************************************
	public void Apply(){
		// Grants the reward with both a notice and a save.
		Apply(true);
	}
	public void Apply(boolean isNotce){
		Apply(isNotce, true);
	}
	public void Apply(boolean isNotce, boolean isSaveFile){
		
		// A rejected reward does nothing at all: no counter change, no save, no sound and no
		// notice.
		if (!CheckAvailable(kind, param, value)) return;
	
		if (kind == COMPENSATION_DIA){
			CharacterManager.defaultHeroData.AddDiaCnt(value);
			// With isSaveFile false the hero counter changes only in memory, and nothing here
			// writes it out.
			if(isSaveFile)Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
		}
		else
		if (kind == COMPENSATION_COIN){
			CharacterManager.defaultHeroData.AddCoinCnt(value);
			if(isSaveFile)Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
		}
		else
		if (kind == COMPENSATION_TICKET){
			CharacterManager.defaultHeroData.AddTicketCnt(value);
			if(isSaveFile)Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
		}
		else
		if (kind == COMPENSATION_ITEM_ANIM){
			CharacterManager.defaultHeroData.AddAnimItemCnt(param, value);
			if(isSaveFile)Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
		}
		else
		if (kind == COMPENSATION_ITEM_AQUA){
			// Aqua items and keys go to the aqua theme object instead of the hero, so they are
			// saved through the theme save call with THEMA_AQUA rather than the hero save.
			Applet.themaManager.themaAqua.AddAquaItemCnt(param, value);
			if(isSaveFile)Applet.SaveFile(14, ThemaManager.THEMA_AQUA, 0);
		}
		else
		if (kind == COMPENSATION_BOOSTER){
			CharacterManager.defaultHeroData.AddPreItemCnt(param, value);
			if(isSaveFile)Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
		}
		else
		if (kind == COMPENSATION_SPIN){
			CharacterManager.defaultHeroData.AddSpinCnt(value);
			if(isSaveFile)Applet.SaveFile(3, CharacterManager.defaultHeroIndex, 0);
		}
		else
		if (kind == COMPENSATION_KEY){
			Applet.themaManager.themaAqua.AddKeyCnt(value);
			if(isSaveFile)Applet.SaveFile(14, ThemaManager.THEMA_AQUA, 0);
		}
		
		// Reached for every kind that passed CheckAvailable.
		Sound.SetEf(11);
		
		// The notice uses the gain form of the text, so a coin reward shows the converted amount,
		// the coin word and then the gain word.
		if (isNotce) Applet.AddNoticeString(ToString(1), 2);
	}
	
	//**************************************************
	// 보상 문자열 출력
	//**************************************************
	public String ToString(int isGain){
		return ToString(kind, param, value, isGain);
	}
	/**
	 * Builds the text from the amount and a localised word. Dia, coin, ticket and spin amounts go
	 * through ConvertNumberDotString, while item, booster and key amounts print as the raw number
	 * followed by the unit word.
	 */
	public static String ToString(int kind, int param, int value, int isGain){

		String src = "";

		if (kind == COMPENSATION_DIA){
			src = Applet.ConvertNumberDotString(value) + " " + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_RES_DIA];
		}
		else
		if (kind == COMPENSATION_COIN){
			src = Applet.ConvertNumberDotString(value)  + " " + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_RES_COIN];
		}
		else
		if (kind == COMPENSATION_TICKET){
			src = Applet.ConvertNumberDotString(value) + " " + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_RES_TICKET];
		}
		else
		if (kind == COMPENSATION_ITEM_ANIM){
			// param indexes the name array directly and is not range checked here; only
			// CheckAvailable limits it.
			src = SkillBox.anim_Item_name[param] + " " + value + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_UNIT];
		}
		else
		if (kind == COMPENSATION_ITEM_AQUA){
			src = SkillBox.aqua_Item_name[param] + " " + value + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_UNIT];
		}
		else
		if (kind == COMPENSATION_BOOSTER){
			src = SkillBox.preItem_name[param] + " " + value + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_UNIT];
		}
		else
		if (kind == COMPENSATION_SPIN){
			src = Applet.ConvertNumberDotString(value) + " " + LanguageGlobal.STR_SRC_ETC_2[LanguageGlobal.STR_ETC_SPIN];
		}
		else
		if (kind == COMPENSATION_KEY){
			// Unlike the item kinds, a space separates the amount from the unit word.
			src = SkillBox.keyItem_name + " " + value + " " + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_UNIT];
		}
		else{
			// Any unknown kind, including COMPENSATION_MAXNUMBER, gives the nothing word, and the
			// gain word can still be appended to it.
			src = ""+LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_NOTING];
		}
		
		// Only the value 1 appends the gain word; 0 or any other value leaves it off.
		if (isGain==1) src += " " + LanguageGlobal.STR_SRC_WORD[LanguageGlobal.STR_WORD_GAIN];

		return src;
	}
	
	
	
	//**************************************************
	// 보상 아이템 오브젝트 출력 실행
	//**************************************************
	public void Draw(int x, int y, int w, int h, int palete){
		// Uses the form without the gain word.
		String strText = ToString(0);
		Graph.SetColor(palete);
		ClbTextData.DrawString_Simple(strText, x, y, w, h);
	}
	
	
	//**************************************************
	// 보상이 가능한지 체크
	//**************************************************
	public static boolean CheckAvailable(int kind, int param, int value){
	
		// Each kind has its own inclusive amount cap, and the item and booster kinds also have a
		// param range; zero or negative amounts fail for every kind. For example, a ticket of 100
		// passes but 101 fails, and an aqua item with param 4 fails because only 0 to 3 are
		// allowed.
		if (kind == COMPENSATION_DIA){
			if (value>0 && value <= 1000)return true;
		}
		else
		if (kind == COMPENSATION_COIN){
			if (value>0 && value <= 10000)return true;
		}
		else
		if (kind == COMPENSATION_TICKET){
			if (value>0 && value <= 100)return true;
		}
		else
		if (kind == COMPENSATION_ITEM_ANIM){
			if (value>0 && value <= 10 && param>=0 && param<5)return true;
		}
		else
		if (kind == COMPENSATION_ITEM_AQUA){
			if (value>0 && value <= 10 && param>=0 && param<4)return true;
		}
		else
		if (kind == COMPENSATION_BOOSTER){
			if (value>0 && value <= 10 && param>=0 && param<3)return true;
		}
		else
		if (kind == COMPENSATION_SPIN){
			if (value>0 && value <= 10)return true;
		}
		else
		if (kind == COMPENSATION_KEY){
			if (value>0 && value <= 1000)return true;
		}

		// Reached for unknown kinds and for every failed range check, because the nested ifs fall
		// through instead of returning false.
		return false;
	}
	
}
