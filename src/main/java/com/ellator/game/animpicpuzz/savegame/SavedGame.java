package com.ellator.game.animpicpuzz.savegame;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.data.ThemaManager;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.stub.CloudSave;

//=============================================================================
//- class : SavedGame
//  옵션 화면의 저장/불러오기 (기기 저장 = SharedPreferences, 클라우드 = stub.CloudSave)
//=============================================================================
public class SavedGame extends SavedGameData {

	/** 저장 팝업에 보이는 현재 진행 설명: 테마별 클리어 수. */
	public String CurSavedGameDescription() {
		String s = "";
		for (int i = 0; i < ThemaManager.THEMA_MAX; i++) {
			if (i > 0) s += ", ";
			s += ThemaManager.ThemaTitleName[i] + " " + Applet.themaManager.GetStageClearCnt(i);
		}
		return s;
	}

	/** 현재 게임을 기기와 클라우드에 모두 저장. */
	public void SaveSavedGameAll() {
		SetSavedataByGamedata();
		SaveSharedPreference();
		CloudSave.save(toString());
		Applet.mainApp.DrawToast(LanguageGlobal.STR_SRC_SAVE_GAME[LanguageGlobal.STR_SG_SAVE_FINISH_CLOUD]);
	}

	public void LoadSavedGameByPreference() {
		loadFromJson(LoadSharedPreference());
		ApplyGameBySavedata();
	}

	public void LoadSavedGameByCloud() {
		// 클라우드 사본이 없으면 아무것도 바꾸지 않는다.
		String json = CloudSave.load();
		if (json == null) return;
		loadFromJson(json);
		ApplyGameBySavedata();
	}
}
