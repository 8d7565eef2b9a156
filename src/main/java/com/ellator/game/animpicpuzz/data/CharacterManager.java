/*
 * Keeps the game's characters in static arrays and forwards per-character requests to GameChar,
 * plus calendar and resource-id arithmetic over a fixed 365-day year. init, also run by the
 * constructor, must come first: it fills character, and then SetHero caches the hero's index, info
 * and GameChar in static fields. Each index-taking wrapper that reaches a GameChar range-checks
 * the index first and returns 0, -1, null or nothing when it is out of bounds. The day helpers use
 * a zero-based day of the year as the common key, converting it to month, day of month and weekday
 * through dayCntByMonth and START_WEEK_YEAR, and the resource-id helpers build on the same count.
 */
package com.ellator.game.animpicpuzz.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.lib.StandingChara;

public class CharacterManager
{

	public static final int CHAR_DRAW_SCREEN_SIDE_GAP	= 180;
	public static final int CHAR_SCREEN_SIZE_MOVE_GAP	= 80;
	public static final int CHAR_OUT_SCREEN_SIZE_GAP	= 300;
	public static final int CHAR_PLAY_SCALE				= 100;

	//-----------------------------------
	public static final short CHARACTER_KIND_HERO				= 0;
	public static final short CHARACTER_KIND_MAXNUM			= 1;

	public static final short GAME_CHARACTER_KIND_HERO		= 0;
	public static final short GAME_CHARACTER_KIND_WOMAN		= 1;
	public static final short GAME_CHARACTER_KIND_ENEMY		= 2;
	public static final int NOCHAR_KIND_MAXNUMBER			= 3;

	public static final short SEX_MAN		= 1;
	public static final short SEX_WOMAN		= 0;

	public static final short TICKET_BASE_MAXNUM			= 5;

	//-----------------------------------
	public static final String[] chaName_noFace	= {""};

	/**
	 * START_WEEK_YEAR equals WEEK_FRI, so day 0 of the year falls on a Friday.
	 */
	public static byte WEEK_SUN=0, WEEK_MON=1, WEEK_TUE=2, WEEK_WED=3, WEEK_THU=4, WEEK_FRI=5, WEEK_SAT=6, WEEK_MAXNUM=7, START_WEEK_YEAR=5;
	/**
	 * Fixed non-leap month lengths summing to 365; every calendar helper below walks this table.
	 */
	public static byte[] dayCntByMonth	= {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

	public static byte[] MONTH_SCENE_INDEX	= {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

	public static GameChar[] character;
	public static GameChar default_hero;
	public static int defaultHeroIndex;
	public static GameCharInfo_Hero defaultHeroData;
	public static GameChar pChar_hero;

	public static String[] chara_name;
	public static String[] monthThema;



	//========================================================
	public CharacterManager()
	{

		// Constructing an instance reruns the static init, replacing every shared character with a
		// fresh GameChar.
		init();

	}

	public static void init()
	{
		// Only one entry (CHARACTER_KIND_MAXNUM) is built, so 0 is the only index every wrapper
		// below accepts.
		character = new GameChar[CHARACTER_KIND_MAXNUM];
		for( int i=0 ; i<CHARACTER_KIND_MAXNUM ; i++ )
		{
			character[i] = new GameChar(i);
		}

		// SetHero runs last because it reads charInfo from the array just filled.
		SetHero( CHARACTER_KIND_HERO );
	}

	public static void Initialize(int index)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return;
		character[index].init();
	}

	public static int SaveData(int index)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return 0;
		return character[index].charInfo.SaveData(0, 0);
	}

	public static int LoadData(int index)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return 0;
		return character[index].charInfo.LoadData(0, 0);
	}

	public static void InitData(int index)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return;
		character[index].init();
	}

	public static void FreeData(int index)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return;
		character[index].Free();
	}

	public static void FreeDataAllCharacter()
	{
		for( int i=0 ; i<CHARACTER_KIND_MAXNUM ; i++ )
		{
			character[i].Free();
		}
	}

	public static void SetHero( int index )
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return;
		// Caches the index, its info cast to GameCharInfo_Hero and the GameChar itself, so hero
		// code reads defaultHeroData and pChar_hero without a lookup.
		defaultHeroIndex = index;
		defaultHeroData = (GameCharInfo_Hero)character[ CharacterManager.defaultHeroIndex ].charInfo;
		pChar_hero = character[ CharacterManager.defaultHeroIndex ];
	}

	public static void SetSC(int index, StandingChara sc)
	{
		// A null sc or a bad index leaves the existing charData in place.
		if( sc==null )
			return;
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return;
		character[index].charData = sc;
	}

	public static int SetResourceId( int index, int rid )
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return -1;
		// Returns the stored value after the short cast, so ids above 32767 come back wrapped,
		// e.g. 40000 returns -25536.
		return character[index].char_res_id = (short)rid;
	}

	public static int ChangeMotion(int index, int m, int tick)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return 0;
		return character[index].ChangeMotion( m, index, tick );
	}

	public static int ChangeFace(int index, int f)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return 0;
		return character[index].ChangeFace( f );
	}

	public static int ChangeCloth(int index, int c)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return 0;
		return character[index].ChangeCloth( c );
	}

	public static int ChangeAccesory(int index, int a)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return 0;
		return character[index].ChangeAccesory( a );
	}

	public static int ChangeEffect(int index, int e)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return 0;
		return character[index].ChangeEffect( e );
	}

	public static int ChangeLayerBase(int index, int uselayer)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return 0;
		return character[index].ChangeLayerBase( uselayer );
	}

	public static int ChangeLayerBetween(int index, int uselayer)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return 0;
		return character[index].ChangeLayerBetween( uselayer );
	}

	public static int ChangeLayerAfterFace(int index, int uselayer)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return 0;
		return character[index].ChangeLayerAfterFace( uselayer );
	}

	public static int ChangeFlip(int index, int dir)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return 0;
		return character[index].ChangeFlip( dir );
	}

	public static GameChar GetGameCharByIndex(int index)
	{
		// A bad index yields null rather than an exception, so callers must check the result.
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return null;

		return character[index];
	}

	public static void Prepare(int kind, int motion, int face, int sold)
	{

	}

	public static void Draw(int index)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return;
		character[index].Draw();
	}

	public static void Draw_xy(int index, int x, int y)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return;
		character[index].Draw_xy(x, y);
	}

	public static void Draw_xy(int index, int x, int y, int face_x, int face_y, long drawmode)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return;
		character[index].Draw_xy(x, y, face_x, face_y, drawmode);
	}

	public static void Draw_direct(int index, int x, int y)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return;
		character[index].Draw_direct(x, y);
	}

	public static void Draw_direct(int index, int x, int y, int face_x, int face_y, long drawmode)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return;
		character[index].Draw_direct(x, y, face_x, face_y, drawmode);
	}

	public static void Draw_direct_scale(int index, int x, int y, int scale_x, int scale_y)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return;
		character[index].Draw_direct_scale(x, y, scale_x, scale_y);
	}

	public static void Draw_direct_scale(int index, int x, int y, int scale_x, int scale_y, int face_x, int face_y, long drawmode)
	{
		if( index<0 || index>=CHARACTER_KIND_MAXNUM )
			return;
		character[index].Draw_direct_scale(x, y, scale_x, scale_y, face_x, face_y, drawmode);
	}

	public static void Draw_face(int index, int x, int y)
	{

	}

	public static void StoryEpisodeClearProcess()
	{
		Applet.themaManager.AddData( 0, 1 );
		Applet.themaManager.SetData( 4, 0 );
		Applet.themaManager.SetData( 8, 0 );
		Applet.works.UpdateResult( 1 );
	}

	public static void StoryEpisodeClearProcess( boolean isUpdateData )
	{
		// The base process runs first, so the save, when requested, writes the already updated
		// theme data.
		StoryEpisodeClearProcess();

		if( isUpdateData ) Applet.SaveFile( 14, Applet.themaManager.GetCurThema(), 0 );
	}

	public static int GetMonthByDayCnt( int days )
	{
		int i, dcnt = 0;

		// Cumulative search: day 31 passes January (total 31) and stops at February (total 59),
		// giving 1; negative days give 0, and days of 365 or more fall through to 11.
		for( i=0; i<12; i++ )
		{
			dcnt += dayCntByMonth[ i ];
			if( days < dcnt ) return i;
		}

		return 11;
	}

	public static int GetDayByDayCnt( int days )
	{
		int i, dcnt = 0, sub = 0;

		// Returns a zero-based day within the month: day 31 gives 0, the first of February; days
		// of 365 or more give 0, and negative days come back unchanged.
		for( i=0; i<12; i++ )
		{
			dcnt += dayCntByMonth[ i ];
			if( days < dcnt ) return days - sub;
			sub += dayCntByMonth[ i ];
		}

		return 0;
	}

	public static int GetStackDayByMonth( int month_idx )
	{
		int i, cnt =0;

		// Counts the days before the month, e.g. month 2 gives 31+28 = 59; month_idx above 12
		// would read past the table.
		for( i=0; i<month_idx; i++ ) cnt += dayCntByMonth[ i ];

		return cnt;
	}

	public static int GetStackDayByMonthDay( int month_idx, int day )
	{
		return GetStackDayByMonth( month_idx ) + day;
	}

	public static int GetWeekByDayCnt( int day_idx )
	{
		// Day 0 maps to 5 (Friday) and day 2 to (2+5)%7 = 0 (Sunday); a negative input can leave a
		// negative remainder, e.g. -6 becomes -1, which is clamped to WEEK_SUN.
		day_idx %= WEEK_MAXNUM;
		day_idx += START_WEEK_YEAR;
		day_idx %= WEEK_MAXNUM;

		if( day_idx<0 )
			day_idx = 0;
		return day_idx;
	}

	public static int GetWeekByMonthDay( int month_idx, int day )
	{
		int i, day_idx = 0;

		for( i=0; i<month_idx; i++ ) day_idx += dayCntByMonth[ i ];

		day_idx += day;

		return GetWeekByDayCnt( day_idx );
	}

	public static int GetColorDayByDayCnt( int day_idx )
	{
		// Converts to month and day and back, so days of 365 or more land on month 11 day 0, which
		// is day 334, and take that day's weekday.
		return GetColorDayByMonthDay( GetMonthByDayCnt( day_idx ), GetDayByDayCnt( day_idx ) );
	}

	public static int GetColorDayByMonthDay( int month_idx, int day )
	{
		if( GetWeekByMonthDay( month_idx, day )==WEEK_SUN ) return 1;
		return 0;
	}

	public static int GetResIdByDayCnt( int kind, int day )
	{
		// An out-of-range kind falls back to 0, and an out-of-range day to the last stage of that
		// kind.
		if( kind<0 || kind>=NOCHAR_KIND_MAXNUMBER )
			kind = 0;
		if( day<0 || day>=ThemaManager.ThemaStageMax[kind] )
			day = ThemaManager.ThemaStageMax[kind]-1;

		int id = 0;
		// Each kind gets a 400-id block starting at 2000, so kind 1 day 5 gives 2405; days of 200
		// and above have 200 subtracted before the day is added.
		if( day<200 )
			id = 2000 + kind * 400;
		else
		{
			id = 2000 + kind * 400;
			day -= 200;
		}

		return id + day;
	}

	public static int GetResIdByMonthDay( int kind, int month_index, int day )
	{
		return GetResIdByDayCnt( kind, GetStackDayByMonth( month_index ) + day );
	}

	public static boolean Check3StarBonusDay( int day )
	{
		if( GetWeekByDayCnt( day )==WEEK_SUN ) return true;
		return false;
	}

	public static int GetOrder3StarBonusDay( int day_idx )
	{
		return GetOrderWeekByDayCnt( day_idx, WEEK_SUN );
	}

	public static int GetOrderWeekByDayCnt( int day_idx, int week )
	{
		int i, cnt = 0, tmp_week = 0;

		// Counts only the days before day_idx, not day_idx itself, so the result is a zero-based
		// order: for Sundays, day 9 gives 1 because only day 2 precedes it.
		for( i=0; i<day_idx; i++ )
		{
			tmp_week = START_WEEK_YEAR + i;
			tmp_week %= WEEK_MAXNUM;
			if( tmp_week==week ) cnt++;
		}
		return cnt;
	}

	public static int CharacterIndexByResourceId( int resource_id )
	{
		// Subtracts 20000 at most once: 20003 gives 3, 45000 gives 25000.
		if( resource_id >= 20000 ) resource_id -= 20000;
		return resource_id;
	}

	public static void Copy(GameChar dst, GameChar src)
	{

	}

	public static int CheckMotionChangeResource( int resource, int motion, int random )
	{
		// Returns motion unchanged; resource and random do not affect the result.
		return motion;
	}

	public static int GetCharacterStyle( int res_id )
	{
		return 0;
	}

	public static int GetCharacterSkin( int res_id )
	{
		return 0;
	}

	public static int Motion_WorldToLocal( int res_id, int world_motion )
	{
		return world_motion;
	}

	public static int GetBaseCharIndex( int pc_index )
	{
		// Out-of-range indexes map to 0, the hero slot, instead of an error value.
		if( pc_index<0 || pc_index>=CHARACTER_KIND_MAXNUM )
			return 0;
		return pc_index;
	}


}
