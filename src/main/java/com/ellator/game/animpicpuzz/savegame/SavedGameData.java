/*
 * Converts the game's global progress to and from a versioned JSON text kept in Android
 * SharedPreferences; that progress lives in static fields of Applet, CharacterManager and the
 * theme objects. SetSavedataByGamedata copies each section into the savedata map as a flat list
 * under a section key. toString wraps that map, encoded by Jackson as a nested JSON string, with a
 * version, a timestamp and a description. Loading reverses this: a constructor or loadFromJson
 * parses the envelope back into savedata, then ApplyGameBySavedata reads each list by fixed
 * positions into the live game state. The write and read sides must add and take entries in the
 * same order in every section, because positions are the only schema.
 */
package com.ellator.game.animpicpuzz.savegame;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.data.CharacterManager;
import com.ellator.game.animpicpuzz.data.ThemaManager;
import com.ellator.game.animpicpuzz.game.LanguageGlobal;
import com.ellator.game.animpicpuzz.lib.ClbSound;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

//=============================================================================
//- class : SavedGameData
//=============================================================================
public class SavedGameData {
    /**
     * Written as the envelope's version field; loadFromJson rejects text carrying any other value,
     * so changing it makes saves written with the old value fail to load through this class.
     */
    private static final String SERIAL_VERSION = "1.0";

    /**
     * Section indices; each is also the position of that section's key in SAVE_IDX_NAME and a case
     * label in ApplyGameBySavedata.
     */
    public static final int SAVE_IDX_OPTION = 0;
    public static final int SAVE_IDX_GAMEDATA = 1;
    public static final int SAVE_IDX_CIPHER = 2;				//暗号
    public static final int SAVE_IDX_HERO_INFO = 3;
    public static final int SAVE_IDX_WORKS = 4;
    public static final int SAVE_IDX_ENTERBONUS = 5;
    public static final int SAVE_IDX_SLOT = 6;
    public static final int SAVE_IDX_ADS = 7;
    public static final int SAVE_IDX_THEMA = 8;
    /**
     * Number of sections and the loop bound in ApplyGameBySavedata; SAVE_IDX_NAME must hold at
     * least this many names.
     */
    public static final int SAVE_IDX_MAXNUM = 9;

    /**
     * JSON keys of the sections in the savedata map, ordered to match the SAVE_IDX_ constants;
     * renaming one makes existing saves lose that section on load, since missing keys are skipped.
     */
    public static String[] SAVE_IDX_NAME = {"option", "gamedata", "cipher", "hero_info", "works", "enter", "slot", "ads", "thema"};

    //-------------------------------------------------------------------------------------------------------------------
    //データ部
    //-------------------------------------------------------------------------------------------------------------------
    Map<String, Object> savedata = new HashMap<String, Object>();

    //-------------------------------------------------------------------------------------------------------------------
    //関数部
    //-------------------------------------------------------------------------------------------------------------------
    public SavedGameData() {
    }

    /**
     * Log tag used when a stored save fails to parse.
     */
    private static final String TAG = "SavedGame";

    public SavedGameData(String compressed) {
        // A null string leaves savedata empty without calling loadFromJson, so isZero reports
        // true.
        if (compressed == null) return;
        loadFromJson(compressed);
    }

    public SavedGameData(byte[] bytes) {
        if (bytes == null) return;
        // Decodes with the platform default charset, the same one toBytes uses to encode.
        loadFromJson(new String(bytes));
    }

    public SavedGameData(SharedPreferences prefs, String saveKey) {
        // A missing key yields the empty default, which loadFromJson treats as no save and leaves
        // savedata empty.
        String compressed = prefs.getString(saveKey, "");
        loadFromJson(compressed);
    }

////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void loadFromJson(String jsonText) {
        // Clearing first means a blank input or a syntax error leaves an empty map rather than
        // sections from an earlier load.
        zero();
        if (jsonText != null && !jsonText.trim().equals("")) {
            try {
                JSONObject base = new JSONObject(jsonText);
                // The envelope holds version, time, scription and data; a missing version key
                // throws JSONException and lands in the syntax-error branch.
                String format = base.getString("version");
                if (!format.equals(SERIAL_VERSION)) {
                    // This exception is caught by the generic handler below and rethrown wrapped,
                    // so a version mismatch reaches the caller as a RuntimeException.
                    throw new RuntimeException("Unexpected loot format " + format);
                }
                ObjectMapper m = new ObjectMapper();
                // data is itself a JSON string produced by toString. Jackson's untyped reading
                // turns each section into a List of numbers, using Integer for values in int range
                // and Long above it; ApplyGameBySavedata relies on this when it casts entries to
                // Integer.
                savedata =
                        m.readValue(base.getString("data"), new TypeReference<Map<String, Object>>() {
                        });
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e(TAG, "Save data has a syntax error: " + jsonText, e);
                // Malformed text is logged and leaves no sections, so the caller sees an empty
                // save rather than an exception.
                savedata.clear();
            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure, including Jackson parsing errors and the version check above,
                // propagates wrapped with the whole input text in the message.
                throw new RuntimeException("Save data has an invalid number in it: " + jsonText, e);
            }
        }
    }

    public String toString() {
        try {
            JSONObject j = new JSONObject();
            ObjectMapper m = new ObjectMapper();
            j.put("version", SERIAL_VERSION);

            // Local wall-clock time at save, read back by GetSavedTimeByShared for display;
            // loading ignores it.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
            String timeStr = fmt.format(curDate);


            j.put("time", timeStr );
            // Depends on Applet.savedGame being set; the description is read back by
            // GetSavedScriptionByShared.
            j.put("scription", Applet.savedGame.CurSavedGameDescription() );
            // The map is stored as a string inside the envelope, so data is JSON encoded twice;
            // loadFromJson reverses this with getString then readValue.
            j.put("data", m.writeValueAsString(savedata));
            return j.toString();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Error converting save data to JSON.", e);
        }
    }

    public byte[] toBytes() {
        // Encodes with the platform default charset, matching the byte-array constructor.
        return toString().getBytes();
    }

//----------------------------------------------------------------------------------------
    //- func : ApplyGameBySavedata
//----------------------------------------------------------------------------------------
    public boolean ApplyGameBySavedata() {

        // An empty map means nothing was loaded; returning false here leaves all game state
        // untouched and skips the save calls below.
        if (isZero()) return false;

        int i;
        Object obj = null;
        List list;
        for (i = 0; i < SAVE_IDX_MAXNUM; i++) {
            obj = savedata.get(SAVE_IDX_NAME[i]);
            // Sections absent from the save keep their current in-game values.
            if (obj == null) continue;

            // Each section has its own try, so a cast or index failure stops only the rest of that
            // section; fields already set in it stay changed, and later sections still apply.
            try {
                switch (i) {
                    case SAVE_IDX_OPTION:
                        list = (List) obj;
                        int index = 0;
                        // Four entries in the order written by SetSavedataByGamedata: sound
                        // volume, BGM volume, vibration, refresh index.
                        if (list != null && list.size() > 0) {

                            Applet.soundVolume = (Integer) list.get(index++);
                            Applet.bgmVolume = (Integer) list.get(index++);

                            //vibration
                            int nVib = (Integer) list.get(index++);
                            ClbSound.setVibration(nVib);

                            //ランキング刷新回数
                            Applet.refreshIndex = (Integer) list.get(index++);
                        }
                        break;

                    case SAVE_IDX_GAMEDATA:
                        list = (List) obj;
                        // Copies as many entries as the save holds, so Applet.gameData must be at
                        // least as long as the saved list.
                        for (int ii = 0; ii < list.size(); ii++) {
                            // Saved as Byte but read back by Jackson as Integer, hence unboxing to
                            // int and then narrowing to byte.
                            Applet.gameData[ii] = (byte) (int) (Integer) list.get(ii);
                        }
                        break;

                    case SAVE_IDX_CIPHER:
                        list = (List) obj;
                        for (int ii = 0; ii < list.size(); ii++) {
                            Applet.cData[ii] = (byte) (int) (Integer) list.get(ii);
                        }
                        break;

                    case SAVE_IDX_HERO_INFO:
                        // Seventeen entries: nine scalars at positions 0 to 8, then three pre-item
                        // counts at 9 to 11 and five animal-item counts at 12 to 16.
                        int idx = 0;
                        list = (List) obj;
                        CharacterManager.defaultHeroData.SetDiaCnt((Integer) list.get(idx++));
                        CharacterManager.defaultHeroData.SetCoinCnt((Integer) list.get(idx++));
                        CharacterManager.defaultHeroData.SetTicketCnt((Integer) list.get(idx++));
                        // Parsed through toString because Jackson yields Integer for small values
                        // and Long for large ones; a direct Integer or Long cast would fail for
                        // one of the two.
                        CharacterManager.defaultHeroData.SetAnimalCnt(Long.parseLong(list.get(idx++).toString()));
                        CharacterManager.defaultHeroData.SetPreItemUseCnt((Integer) list.get(idx++));
                        CharacterManager.defaultHeroData.SetGameItemUseCnt((Integer) list.get(idx++));
                        CharacterManager.defaultHeroData.SetSpinCnt((Integer) list.get(idx++));
                        CharacterManager.defaultHeroData.SetDailyFreeSpin((byte) (int) (Integer) list.get(idx++));
                        CharacterManager.defaultHeroData.SetDailySpinTime(Long.parseLong(list.get(idx++).toString()));

                        for (int ii = 0; ii < 3; ii++)
                            CharacterManager.defaultHeroData.SetPreItemCnt(ii, (byte) (int) (Integer) list.get(idx++));

                        for (int ii = 0; ii < 5; ii++)
                            CharacterManager.defaultHeroData.SetAnimItemCnt(ii, (byte) (int) (Integer) list.get(idx++));

                        break;

                    case SAVE_IDX_WORKS:
                        list = (List) obj;
                        for (int ii = 0; ii < list.size(); ii++) {
                            // As with gameData, the target array must be at least as long as the
                            // saved list.
                            Applet.works.worksStep[ii] = (byte) (int) (Integer) list.get(ii);
                        }
                        break;

                    case SAVE_IDX_ENTERBONUS:
                        list = (List) obj;
                        // Four entries in the write order: last month, last day, days, total days.
                        Applet.enterBonus.SetLastMonth((byte) (int) (Integer) list.get(0));
                        Applet.enterBonus.SetLastDay((byte) (int) (Integer) list.get(1));
                        Applet.enterBonus.SetDays((short) (int) (Integer) list.get(2));
                        Applet.enterBonus.SetTotalDays((Integer) list.get(3));
                        break;

                    case SAVE_IDX_SLOT:
                        list = (List) obj;
                        // Two entries, last month then last day.
                        Applet.dailySpin_anim.SetLastMonth((byte) (int) (Integer) list.get(0));
                        Applet.dailySpin_anim.SetLastDay((byte) (int) (Integer) list.get(1));
                        break;

                    case SAVE_IDX_ADS:
                        list = (List) obj;
                        // Two entries, total reward count then daily reward count.
                        Applet.netManager.adControl.adGame.SetVideoRewardTotalCnt((Integer) list.get(0));
                        Applet.netManager.adControl.adGame.SetVideoDayRewardCnt((Integer) list.get(1));
                        break;

                    case SAVE_IDX_THEMA:
                        list = (List) obj;
                    {
                        // pos walks one flat list: entry 0 is the theme count, and the blocks for
                        // dog, cat and aqua follow in that order. For example, with
                        // ThemaStageMax[0] = 50 the dog block covers positions 1 to 201 (100 data,
                        // 50 stars, 50 scores, current stage), and the cat block starts at 202.
                        int pos = 0;
                        int thema_count = (Integer) list.get(pos++);
                        // Only themes 0 to 2 have a block; a count above 3 reads nothing more, and
                        // a count below 3 leaves the later themes as they are.
                        for( int ii = 0; ii < thema_count; ii++){
                            if(ii == 0){
                                //犬テーマ
                                for (int jj = 0; jj < 100; jj++)
                                    Applet.themaManager.themaDog.data[jj] = (byte) (int) (Integer) list.get(pos++);

                                // Reads a fixed 100 data entries plus ThemaStageMax stars and
                                // scores, so the saved arrays must have exactly these lengths or
                                // every later position shifts.
                                for (int jj = 0; jj < ThemaManager.ThemaStageMax[0]; jj++)
                                    Applet.themaManager.themaDog.star_cnt[jj] = (byte) (int) (Integer) list.get(pos++);

                                for (int jj = 0; jj < ThemaManager.ThemaStageMax[0]; jj++)
                                    Applet.themaManager.themaDog.score[jj] = (Integer) list.get(pos++);

                                //テーマの進み具合
                                Applet.themaManager.themaDog.SetCurStage((Integer) list.get(pos++));
                            }
                            else  if(ii == 1){
                                //猫テーマ
                                for (int jj = 0; jj < 100; jj++)
                                    Applet.themaManager.themaCat.data[jj] = (byte) (int) (Integer) list.get(pos++);

                                for (int jj = 0; jj < ThemaManager.ThemaStageMax[1]; jj++)
                                    Applet.themaManager.themaCat.star_cnt[jj] = (byte) (int) (Integer) list.get(pos++);

                                for (int jj = 0; jj < ThemaManager.ThemaStageMax[1]; jj++)
                                    Applet.themaManager.themaCat.score[jj] = (Integer) list.get(pos++);

                                //テーマの進み具合
                                Applet.themaManager.themaCat.SetCurStage((Integer) list.get(pos++));
                            }
                            else  if(ii == 2){
                                //海底テーマ
                                for (int jj = 0; jj < 100; jj++)
                                    Applet.themaManager.themaAqua.data[jj] = (byte) (int) (Integer) list.get(pos++);

                                for (int jj = 0; jj < ThemaManager.ThemaStageMax[2]; jj++)
                                    Applet.themaManager.themaAqua.star_cnt[jj] = (byte) (int) (Integer) list.get(pos++);

                                for (int jj = 0; jj < ThemaManager.ThemaStageMax[2]; jj++)
                                    Applet.themaManager.themaAqua.score[jj] = (Integer) list.get(pos++);

                                // The aqua block adds five 4-entry treasure and item arrays, a key
                                // count and a reward time before its current stage, in the same
                                // order the saver appends them.
                                for (int jj = 0; jj < 4; jj++)
                                    Applet.themaManager.themaAqua.star_treasure[jj] = (byte) (int) (Integer) list.get(pos++);

                                for (int jj = 0; jj < 4; jj++)
                                    Applet.themaManager.themaAqua.score_treasure[jj] = (Integer) list.get(pos++);

                                for (int jj = 0; jj < 4; jj++)
                                    Applet.themaManager.themaAqua.aquaItemCnt[jj] = (byte) (int) (Integer) list.get(pos++);

                                for (int jj = 0; jj < 4; jj++)
                                    Applet.themaManager.themaAqua.record_treasure_cnt[jj] = (short) (int) (Integer) list.get(pos++);

                                for (int jj = 0; jj < 4; jj++)
                                    Applet.themaManager.themaAqua.record_treasure_dia[jj] = (Integer) list.get(pos++);

                                Applet.themaManager.themaAqua.SetKeyCnt( (Integer) list.get(pos++) );

                                // Long value, parsed through toString for the same Integer-or-Long
                                // reason as the hero's counters.
                                Applet.themaManager.themaAqua.SetMapRewardTime( Long.parseLong(list.get(pos++).toString()) );

                                //テーマの進み具合
                                Applet.themaManager.themaAqua.SetCurStage((Integer) list.get(pos++));
                            }
                        }
                    }
                    break;
                }
            } catch (Exception e) {
                // The exception is discarded and nothing is logged.
                e.toString();
            }
        }

        // Runs after the loop whatever sections were present or failed: ids 0 to 13 once each,
        // then id 14 with second argument 0, 1 and 2, then themaManager.SaveData for the three
        // themes, then a toast.
        Applet.SaveFile(0, 0, 0);
        Applet.SaveFile(1, 0, 0);
        Applet.SaveFile(2, 0, 0);
        Applet.SaveFile(3, 0, 0);
        Applet.SaveFile(4, 0, 0);
        Applet.SaveFile(6, 0, 0);
        Applet.SaveFile(7, 0, 0);
        Applet.SaveFile(5, 0, 0);
        Applet.SaveFile(8, 0, 0);
        Applet.SaveFile(9, 0, 0);
        Applet.SaveFile(10, 0, 0);
        Applet.SaveFile(11, 0, 0);
        Applet.SaveFile(12, 0, 0);
        Applet.SaveFile(13, 0, 0);

        for (i = 0; i < 3; i++) {
            Applet.SaveFile(14, i, 0);
        }

        for (i = 0; i < 3; i++) {
            Applet.themaManager.SaveData(i);
        }
        Applet.mainApp.DrawToast( LanguageGlobal.STR_SRC_SAVE_GAME[5] );

        return true;
    }

    //----------------------------------------------------------------------------------------
    //- func : SetSavedataByGamedata
    //----------------------------------------------------------------------------------------
    public boolean SetSavedataByGamedata() {

        // Starts from an empty map so every section below is freshly captured.
        zero();

        // One scratch list is reused for all sections; each put stores list.clone() because the
        // next section's clear() would otherwise empty the lists already stored.
        ArrayList list = new ArrayList();

        //option
        {list.clear();
            list.add(Applet.soundVolume);
            list.add(Applet.bgmVolume);
            // Vibration value, restored on load through ClbSound.setVibration.
            list.add(ClbSound.getVibration());
            //ランキング刷新回数
            list.add( Applet.refreshIndex );
            savedata.put(SAVE_IDX_NAME[SAVE_IDX_OPTION], list.clone());
        }

        ///进关数据
        list.clear();
        // Byte elements; Jackson writes them as plain numbers, which come back as Integer.
        PutArrayInList(list, Applet.gameData);
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_GAMEDATA], list.clone());

        //cdata(暗号)セーブ
        list.clear();
        PutArrayInList(list, Applet.cData);
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_CIPHER], list.clone());

        //hero info
        list.clear();
        {
            list.add(CharacterManager.defaultHeroData.GetDiaCnt() );
            list.add(CharacterManager.defaultHeroData.GetCoinCnt() );
            list.add(CharacterManager.defaultHeroData.GetTicketCnt() );
            // Multiplying by 1L makes the boxed entry a Long whatever numeric type the getter
            // returns; loading parses it back with Long.parseLong.
            list.add(CharacterManager.defaultHeroData.GetAnimalCnt()*1L );
            list.add(CharacterManager.defaultHeroData.GetPreItemUseCnt() );
            list.add(CharacterManager.defaultHeroData.GetGameItemUseCnt() );
            list.add(CharacterManager.defaultHeroData.GetSpinCnt() );
            list.add(CharacterManager.defaultHeroData.GetDailyFreeSpin() );
            list.add(CharacterManager.defaultHeroData.GetDailySpinTime()*1L );

            // Three then five item counts, read back at positions 9 to 16.
            for (int i = 0; i < 3; i++)
                list.add(CharacterManager.defaultHeroData.GetPreItemCnt(i) );

            for (int i = 0; i < 5; i++)
                list.add(CharacterManager.defaultHeroData.GetAnimItemCnt(i) );

            savedata.put(SAVE_IDX_NAME[SAVE_IDX_HERO_INFO], list.clone());
        }

        //works のステップ保存
        list.clear();
        PutArrayInList(list, Applet.works.worksStep);
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_WORKS], list.clone());

        //enterBonus
        list.clear();
        list.add(Applet.enterBonus.GetLastMonth() );
        list.add(Applet.enterBonus.GetLastDay() );
        list.add(Applet.enterBonus.GetDays() );
        list.add(Applet.enterBonus.GetTotalDays() );
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_ENTERBONUS], list.clone());

        //ランダムアニマルボーナス
        list.clear();
        list.add(Applet.dailySpin_anim.GetLastMonth() );
        list.add(Applet.dailySpin_anim.GetLastDay() );
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_SLOT], list.clone());

        //ADS
        list.clear();
        list.add(Applet.netManager.adControl.adGame.GetVideoRewardTotalCnt() );
        list.add(Applet.netManager.adControl.adGame.GetVideoDayRewardCnt() );
        savedata.put( SAVE_IDX_NAME[SAVE_IDX_ADS],list.clone());

        //THEMA
        list.clear();
        // Theme count written first; the loader reads it as entry 0 and walks that many theme
        // blocks.
        list.add( (byte) 3 );
        for( int i = 0; i < 3; i++ ){
            if(i == 0){
                //犬のデータセーブ
                PutArrayInList(list, Applet.themaManager.themaDog.data);

                PutArrayInList(list, Applet.themaManager.themaDog.star_cnt );

                PutArrayInList(list, Applet.themaManager.themaDog.score );

                //テーマの進み具合
                list.add( Applet.themaManager.themas[i].GetCurStage() );
            }
            else if(i == 1){
                //猫のデータセーブ
                PutArrayInList(list, Applet.themaManager.themaCat.data);

                PutArrayInList(list, Applet.themaManager.themaCat.star_cnt );

                PutArrayInList(list, Applet.themaManager.themaCat.score );

                //テーマの進み具合
                list.add( Applet.themaManager.themaCat.GetCurStage() );
            }
            else if(i == 2){
                //海底のデータセーブ
                PutArrayInList(list, Applet.themaManager.themaAqua.data);

                PutArrayInList(list, Applet.themaManager.themaAqua.star_cnt );

                PutArrayInList(list, Applet.themaManager.themaAqua.score );

                // Aqua-only arrays, each read back by the loader as exactly four entries.
                PutArrayInList(list, Applet.themaManager.themaAqua.star_treasure );

                PutArrayInList(list, Applet.themaManager.themaAqua.score_treasure );

                PutArrayInList(list, Applet.themaManager.themaAqua.aquaItemCnt );

                PutArrayInList(list, Applet.themaManager.themaAqua.record_treasure_cnt );

                PutArrayInList(list, Applet.themaManager.themaAqua.record_treasure_dia );

                list.add( Applet.themaManager.themaAqua.GetKeyCnt() );

                // Long reward time, read back with Long.parseLong.
                list.add( Applet.themaManager.themaAqua.GetMapRewardTime()*1L );

                //テーマの進み具合
                list.add( Applet.themaManager.themaAqua.GetCurStage() );
            }

        }
        // The whole theme section is one flat list, so its length depends on the array lengths at
        // save time.
        savedata.put(SAVE_IDX_NAME[SAVE_IDX_THEMA], list.clone());

        // Always returns true; the map stays in memory until SaveSharedPreference writes it.
        return true;
    }
//----------------------------------------------------------------------------------------

    public void zero() {
        savedata.clear();
    }

    //ifにまだ何ものか
    public boolean isZero() {
        // True when no section key is present, as after zero or a failed or empty load.
        Set<String> keys = savedata.keySet();
        if (keys.size() == 0) {
            return true;
        }
        return false;
    }


    public void PutArrayInList(List list, byte[] array) {
        // A null or empty array adds nothing, which would shift every later position the loader
        // reads by fixed counts.
        if (list == null || array == null || array.length == 0) return;
        for (int i = 0; i < array.length; i++) {
            // Boxed as Byte; the short and int overloads box as Short and Integer in the same way.
            list.add((Byte) array[i]);
        }
    }

    public void PutArrayInList(List list, short[] array) {
        if (list == null || array == null || array.length == 0) return;
        for (int i = 0; i < array.length; i++) {
            list.add((Short) array[i]);
        }
    }

    public void PutArrayInList(List list, int[] array) {
        if (list == null || array == null || array.length == 0) return;
        for (int i = 0; i < array.length; i++) {
            list.add((Integer) array[i]);
        }
    }

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //データの保存
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean SaveSharedPreference() {
        // Preference file and key are both SavedGame; the Load, Delete and Is methods use the same
        // pair.
        SharedPreferences prefs = Applet.mainApp.getSharedPreferences("SavedGame", Context.MODE_PRIVATE);
        String saveKey = "SavedGame";
        return SaveSharedPreference(prefs, saveKey);
    }

    public boolean SaveSharedPreference(SharedPreferences prefs, String saveKey) {
        if (prefs == null) return false;
        // Fewer than two sections counts as nothing to save, so an object that was never filled
        // never overwrites an existing save.
        if (savedata == null || savedata.size() < 2) return false;
        SharedPreferences.Editor editor = prefs.edit();
        // toString stamps the current time and description at this point.
        editor.putString(saveKey, this.toString());
        // apply writes to disk asynchronously, so the toast can appear before the write completes.
        editor.apply();
        Applet.mainApp.DrawToast( LanguageGlobal.STR_SRC_SAVE_GAME[7] );
        return true;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public String LoadSharedPreference() {
        SharedPreferences prefs = Applet.mainApp.getSharedPreferences("SavedGame", Context.MODE_PRIVATE);
        String saveKey = "SavedGame";
        return LoadSharedPreference(prefs, saveKey);
    }

    public String LoadSharedPreference(SharedPreferences prefs, String key) {
        if (prefs == null) return "";
        // Returns the empty string when no save is stored.
        return prefs.getString(key, "");
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public boolean DeleteSharedPreference() {
        SharedPreferences prefs = Applet.mainApp.getSharedPreferences("SavedGame", Context.MODE_PRIVATE);
        String saveKey = "SavedGame";
        return DeleteSharedPreference(prefs, saveKey);
    }

    public boolean DeleteSharedPreference(SharedPreferences prefs, String saveKey) {
        if (prefs == null) return false;
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(saveKey);
        // commit writes synchronously, but its result is not passed on; the method returns true
        // whenever prefs is non-null.
        editor.commit();
        return true;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public boolean IsSharedPreference() {
        SharedPreferences prefs = Applet.mainApp.getSharedPreferences("SavedGame", Context.MODE_PRIVATE);
        String saveKey = "SavedGame";
        return IsSharedPreference(prefs, saveKey);
    }

    public boolean IsSharedPreference(SharedPreferences prefs, String saveKey) {
        String loaddata;
        if (prefs == null) return false;
        loaddata = prefs.getString(saveKey, "");
        if (loaddata == null) return false;
        // Stored text shorter than two characters, including the empty default, counts as no save.
        if (loaddata.length() < 2) return false;
        return true;
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public String GetSavedTimeByShared() {
        // Reads only the envelope, without touching savedata or decoding the data payload.
        String jsonText = LoadSharedPreference();
        if (jsonText == null || jsonText.length() < 2) return "";
        try {
            JSONObject base = new JSONObject(jsonText);
            // A missing key or unparseable text gives an empty string instead of an exception.
            return base.getString("time");
        }
        catch ( JSONException | NumberFormatException e ) {
            return "";
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////////

    public String GetSavedScriptionByShared() {
        String jsonText = LoadSharedPreference();
        if (jsonText == null || jsonText.length() < 2) return "";
        try {
            JSONObject base = new JSONObject(jsonText);
            // Same lookup as the time field, for the description written by toString.
            return base.getString("scription");
        }
        catch ( JSONException | NumberFormatException e ) {
            return "";
        }
    }
//////////////////////////////////////////////////////////////////////////////////////////////
}
