/*
 * Holds one process object per theme (dog, cat, aqua) and routes stage progress, stars and scores
 * to the one selected as current. Static tables give each theme its stage count, animal groups,
 * resource number ranges and the resource ints of its pictures. The resInt helpers split such an
 * int into kind, group and picture number. Init must run first: it creates the three theme
 * objects, loads their saved data, selects the dog theme and sets each theme's current stage from
 * its stored DATA_POS value. The current theme id is kept in packed form through ClbUtil with
 * Applet.testValue, so every current-theme method reads it through GetCurThema.
 */
package com.ellator.game.animpicpuzz.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.lib.ClbUtil;

public class ThemaManager {

	/**
	 * Indexes passed to the theme objects' data accessors, spaced four apart. DATA_POS serves both
	 * as the cleared stage count and as the stage index for the current star and score. GetData
	 * and SetData cap it at the theme's stage maximum.
	 */
	public static final byte DATA_POS  		= 0;
	public static final byte DATA_STEP		= 4;
	public static final byte DATA_PARAM		= 8;
	

	/**
	 * Theme ids are also the indexes into every per-theme array and into themas; THEMA_MAX is the
	 * count, 3.
	 */
	public static final byte THEMA_DOG		= 0;
	public static final byte THEMA_CAT		= 1;
	public static final byte THEMA_AQUA		= 2;
	public static final byte THEMA_MAX		= 3;

	
	/**
	 * Stage count per theme, filled by the static block below; every range check on stages and
	 * positions in this class compares against it.
	 */
	public static int ThemaStageMax[] = new int[THEMA_MAX];

	//** 테마 최대 스테이지 수 
	static{
		// The dog and cat counts equal the sums of their AnimalGroupMax rows: 23 dog groups
		// summing to 365 and 17 cat groups summing to 365. The aqua theme has no groups and no
		// resource ints in these tables.
		ThemaStageMax[THEMA_DOG]	= 365;
		ThemaStageMax[THEMA_CAT]	= 365;
		ThemaStageMax[THEMA_AQUA]	= 336;
	}

	//** 테마 별 동물 그룹
	public static int[] AnimalGroupCnt = {
		23, 		// THEMA_DOG			
		17,			// THEMA_CAT
		0,			// THEMA_AQUA
	};
	
	//** 그룹 별 동물 이미지 갯수
	public static int[][] AnimalGroupMax = {
		{ 8,  8, 18,  9, 40, 16, 30,  4, 13,  5, 16, 13,  9,  9,  9, 10, 31, 21,  4, 55, 11, 10, 16 },
		{ 94, 99, 93, 24,  2,  7,  1,  5, 15,  3,  2,  2,  1,  3,  9,  2,  3, },
		{ },
	};
	
	//** 테마 별 순서대로 테마를 구입할 수 있는 단계
	public static int[] ThemaOpenLimit = {
		0, 			// THEMA_DOG
		0,			// THEMA_CAT
		0,			// THEMA_AQUA
	};

	//** 테마 별 리소스 시작 index
	public static int[] ThemaResourceStartIndex = {
		2000,		// THEMA_DOG
		2400,		// THEMA_CAT
		0,			// THEMA_AQUA
	};
	
	//** 테마 별 첫번째 얼굴 리소스 index
	public static int[] FaceResourceStartIndex = {
		5002,		// THEMA_DOG
		5014,		// THEMA_CAT
		0,			// THEMA_AQUA
	};

	//** 테마 별 리소스 인트값
	public static int[][] AnimalResInt = {			//** 테마 별 모든 동물 인트리스트 
		new int[]{	//THEMA_DOG
			2001, 2006, 3002, 3004, 4003, 4001, 5003, 5002, 6001, 6002, 8001, 8004,
			10005, 10006, 11002, 11007, 12003, 12004, 13001, 13002, 14005, 14006, 15009, 15010, 16006, 16007, 17010,
			17011, 19009, 19007, 20001, 20002, 21005, 21004, 22003, 22005, 6, 1, 1005, 1001, 2003, 2002, 3001, 3003,
			4008, 4004, 5007, 5005, 6004, 6006, 7002, 8007, 8009, 10004, 10015, 11004, 11003, 12005, 12006, 13005,
			13003, 14007, 14008, 15001, 15002, 16005, 16004, 17007, 17009, 19001, 19006, 20003, 20004, 21006, 21007,
			22006, 22004, 4, 3, 1002, 1003, 2004, 2005, 3006, 3007, 4010, 4007, 5006, 5008, 6009, 6003, 7003, 8002,
			8008, 9003, 10007, 10010, 11008, 11012, 12001, 13009, 14002, 15004, 16014, 16018, 17001, 17003, 18002,
			19010, 19020, 20005, 20007, 21002, 21003, 22009, 22002, 5, 1006, 2010, 2007, 3008, 4002, 4012, 5009, 5011,
			6015, 6022, 8010, 10012, 10011, 11006, 12002, 13004, 14003, 15005, 16002, 16003, 17017, 17005, 18003, 19033,
			19032, 20006, 22001, 22010, 8, 1004, 2008, 2009, 3005, 4016, 4015, 5012, 5013, 6016, 6023, 8005, 9004,
			10001, 11001, 12009, 13007, 14004, 15006, 16009, 16013, 17006, 17020, 18001, 19017, 19013, 20008, 21001,
			22011, 2, 1007, 2013, 4006, 4005, 5015, 6011, 8006, 10002, 11005, 13008, 15007, 16001, 17002, 19011, 19019,
			20009, 22014, 2011, 4009, 4013, 5016, 6025, 8011, 10008, 11009, 16008, 16010, 17004, 17008, 19002, 19003,
			22012, 7, 1008, 2012, 3009, 4014, 4011, 5014, 6026, 8013, 9005, 10009, 11010, 12008, 13006, 14009, 15003,
			16011, 16015, 17019, 19031, 19036, 20011, 21010, 22015, 2014, 4017, 4018, 5001, 6017, 7004, 8003, 10013,
			11011, 14001, 15008, 16022, 17014, 19034, 19050, 22016, 2017, 4019, 4021, 5010, 6019, 7001, 8012, 10014,
			11013, 12007, 16012, 16023, 17018, 18004, 19039, 19042, 20010, 21008, 22008, 2018, 4022, 4030, 6014, 10016,
			16019, 17021, 19016, 19025, 22007, 2016, 4038, 4028, 6012, 10003, 16031, 17016, 19018, 19015, 21009, 22013,
			4036, 4026, 6028, 9002, 16025, 17012, 19023, 19026, 2015, 4037, 6005, 16027, 19040, 19049, 4020, 19053,
			19038, 4032, 19005, 19027, 16026, 19012, 19029, 4023, 19052, 19041, 16030, 19051, 19028, 4039, 19004, 19008,
			17013, 19014, 19021, 4029, 19022, 19024, 17015, 19030, 19035, 6007, 4025, 19043, 19048, 16028, 4040, 19044,
			19046, 4033, 19037, 4027, 19047, 4031, 19054, 4034, 4024, 19055, 4035, 5004, 6008, 9001, 16016, 19045, 6010,
			6013, 16017, 6018, 6020, 6021, 6024, 6027, 6029, 6030, 16020, 16021, 16024, 16029,
		},
		new int[] {		// THEMA_CAT
			100001, 100002, 100003, 100004, 100005, 100006, 100010, 100015, 100019, 100029, 100043, 101002, 101003,
			101007, 101013, 101015, 101027, 101028, 101031, 101040, 101044, 102001, 102004, 102005, 102006, 102008,
			102009, 102011, 102019, 102027, 102035, 103001, 103003, 103004, 103005, 103007, 104001, 105002, 105004,
			106001, 107002, 107003, 108002, 108005, 109002, 110001, 111002, 112001, 113001, 114001, 114003, 115001,
			116001, 100048, 100049, 100051, 100057, 100063, 100064, 100065, 100069, 100078, 100080, 101046, 101050,
			101053, 101055, 101058, 101059, 101074, 101079, 101083, 101086, 102040, 102043, 102044, 102050, 102051,
			102056, 102059, 102063, 102066, 102069, 103006, 103013, 103016, 103021, 103023, 105003, 107004, 108003,
			108009, 114006, 116003, 100085, 100087, 100088, 100028, 100011, 100018, 100024, 100026, 100036, 100037,
			101088, 101093, 101099, 101034, 101038, 101029, 101035, 101045, 101047, 101065, 102076, 102075, 102073,
			102074, 102068, 102062, 102047, 102080, 102082, 102087, 103015, 103022, 107005, 108013, 114007, 100007,
			100008, 100009, 100012, 100013, 100014, 100016, 100017, 100020, 100021, 101001, 101004, 101005, 101006,
			101008, 101009, 101010, 101011, 101012, 101014, 102002, 102003, 102007, 102010, 102012, 102013, 102014,
			102015, 102016, 102017, 103002, 103008, 103009, 103010, 104002, 105001, 105005, 107001, 108001, 109001,
			110002, 111001, 113002, 114002, 115002, 116002, 100022, 100023, 100025, 100027, 100030, 100031, 100032,
			100033, 100034, 100035, 101016, 101017, 101018, 101019, 101020, 101021, 101022, 101023, 101024, 101025,
			102018, 102020, 102021, 102022, 102023, 102024, 102025, 102026, 102028, 102029, 103011, 103012, 105007,
			108004, 108007, 109003, 113003, 114004, 100038, 100039, 100040, 100041, 100042, 100044, 100045, 100046,
			100047, 100050, 101026, 101030, 101032, 101033, 101036, 101037, 101039, 101041, 101042, 101043, 102030,
			102031, 102032, 102033, 102034, 102036, 102037, 102038, 102039, 102041, 103014, 103017, 105006, 108006,
			108008, 114008, 100052, 100053, 100054, 100055, 100056, 100058, 100059, 100060, 100061, 100062, 101048,
			101049, 101051, 101052, 101054, 101056, 101057, 101060, 101061, 101062, 102042, 102045, 102046, 102048,
			102049, 102052, 102053, 102054, 102055, 102057, 103018, 108010, 114005, 100066, 100067, 100068, 100070,
			100071, 100072, 100073, 100074, 100075, 100076, 101063, 101064, 101066, 101067, 101068, 101069, 101070,
			101071, 101072, 101073, 102058, 102060, 102061, 102064, 102065, 102067, 102070, 102071, 102072, 102077,
			103019, 108011, 114009, 100077, 100079, 100081, 100082, 100083, 100084, 100086, 100089, 100090, 100091,
			101075, 101076, 101077, 101078, 101080, 101081, 101082, 101084, 101085, 101087, 102078, 102079, 102081,
			102083, 102084, 102085, 102086, 102088, 102089, 102090, 103020, 108012, 100092, 100093, 100094, 101089,
			101090, 101091, 101092, 101094, 101095, 101096, 101097, 101098, 102091, 102092, 102093, 103024, 108014,
			108015,
		},
		new int[] {		//THEMA_AQUA
		},
	};
	
	
	/********************************
	 * 현재 테마 오브젝트 포인터
	 ********************************/
	public ThemaProc curThemaObj = null;
	/**
	 * Indexed by theme id and filled in Init, so methods that index it fail before Init has run.
	 */
	public ThemaProc[] themas = new ThemaProc[THEMA_MAX];
	/**
	 * Typed references to the same objects held in themas, for callers that need theme-specific
	 * methods, as M_Compensation does with themaAqua.
	 */
	public ThemaProc_Dog themaDog;
	public ThemaProc_Cat themaCat;
	public ThemaProc_Aqua themaAqua;
	

	
	/**
	 * Stored packed; it is read only through GetCurThema and written only through SetCurThema.
	 */
	private int curThema;
	
	/**
	 * 테마들을 생성할때 여기에 추가할 것
	 */
	public void Init(){

		//테마 오브젝트 생성
		themaDog		= new ThemaProc_Dog(THEMA_DOG);
		themaCat		= new ThemaProc_Cat(THEMA_CAT);
		themaAqua		= new ThemaProc_Aqua(THEMA_AQUA);
		
		// The objects must be in themas before LoadDataAll and SetCurThema run, because both index
		// this array.
		themas[THEMA_DOG]	= themaDog;
		themas[THEMA_CAT]	= themaCat;
		themas[THEMA_AQUA]	= themaAqua;
		
		// Loads each theme's saved data before the loop below reads DATA_POS.
		LoadDataAll();
		// Init starts on the dog theme whatever theme was current before.
		SetCurThema(THEMA_DOG);

		int clearCntMax = 0;
		
		// 클리어한 스테이지 수를 현재 스테이지로 설정
		for (int i=0; i<THEMA_MAX; ++i){
			// Reads the raw value from the theme object, so the cap applied by this class's
			// GetData is not used here; a stored 0 starts the theme at stage 0.
			clearCntMax = themas[i].GetData(DATA_POS);
			
			themas[i].SetCurStage(clearCntMax);
		}
	}


	

	/**********************************************************************
	 * 테마 로드
	 **********************************************************************/
	public void LoadDataAll(){
	
		for (int i=0; i<THEMA_MAX; ++i){
			LoadData(i);
		}

	}

	
	/**********************************************************************
	 * 테마 로드
	 **********************************************************************/
	public void LoadData(int tId){
	
		if ( tId < 0 || tId >= THEMA_MAX ) return;
		
		// Each theme object's LoadData receives DATA_POS as its index argument; SaveData below
		// does the same.
		themas[tId].LoadData(DATA_POS);
	}

	
	/**********************************************************************
	 * 테마를 파일로 저장
	 **********************************************************************/
	public void SaveData(int tId){
	
		if ( tId < 0 || tId >= THEMA_MAX ) return;
		
		themas[tId].SaveData(DATA_POS);

	}

	

	
	/**********************************************************************
	 * 현재 테마의 원하는 데이터를 가져온다.
	 **********************************************************************/
	public int GetData(int dataIndex){
		return GetData(GetCurThema(),dataIndex);
	}
	
	/**********************************************************************
	 * 테마별 원하는 데이터를 가져올때.
	 **********************************************************************/
	public int GetData(int thema, int dataIndex){
		// An unknown theme id reads as 0 instead of failing.
		if(thema < 0 || thema >= THEMA_MAX) return 0;
		
		int value = themas[thema].GetData(dataIndex);
		
		//클리어 스테이지
		if( dataIndex == DATA_POS ){
			// Caps the cleared count on read: a stored 370 in the dog theme reads as 365. Other
			// indexes are returned unchanged.
			if(value > ThemaStageMax[thema]) return ThemaStageMax[thema];
		}
		
		return value;		
	}
	

	/**********************************************************************
	 * 현재 테마의 원하는 데이터를 셋팅한다.
	 **********************************************************************/
	public void SetData(int dataIndex, int data){
		SetData(GetCurThema(),dataIndex,data);
	}
	public void SetData(int thema, int dataIndex, int data){
		if(thema < 0 || thema >= THEMA_MAX) return;

		//클리어 스테이지
		if( dataIndex == DATA_POS ){
			// Caps the cleared count on write as well, so SetData(THEMA_CAT, DATA_POS, 400) stores
			// 365.
			if(data > ThemaStageMax[thema]){
				data = ThemaStageMax[thema];
			}
		}

		themas[thema].SetData(dataIndex,data);
	}

	/**********************************************************************
	 * 현재 테마의 원하는 데이터를 추가한다.
	 **********************************************************************/
	public void AddData(int dataIndex, int data){
		AddData(GetCurThema(),dataIndex,data);
	}
	
	/**********************************************************************
	 * 테마별 원히는 데이터를 추가할때.
	 **********************************************************************/
	public void AddData(int thema, int dataIndex, int data){
		if(thema < 0 || thema >= THEMA_MAX) return;

		// No cap here: adding to DATA_POS can push the stored value past the stage maximum, and
		// only reads through GetData bring it back down.
		themas[thema].AddData(dataIndex,data);
	}
	
	/**********************************************************************
	 * 현재 테마.
	 **********************************************************************/
	public int GetCurThema(){
		
		// Unpacks the stored id and falls back to the dog theme when the result is out of range,
		// so the value returned is a valid index into themas.
		int ret  = ClbUtil.GetUnpackValueCipher(Applet.testValue, curThema);
		
		if(ret < 0 || ret >= THEMA_MAX){
			ret = 0;
		}
		return ret ;
	}
	
	/**********************************************************************
	 * 현재 테마를 설정한다.
	 **********************************************************************/
	public void SetCurThema(int thema){
		// Invalid ids select the dog theme, so SetCurThema(5) acts like SetCurThema(0). The packed
		// id and curThemaObj are updated together so they point at the same theme.
		if(thema < 0 || thema >= THEMA_MAX) {
			thema = 0;
		}
		
		curThema = ClbUtil.PackValueCipher(Applet.testValue, thema);
		curThemaObj = themas[thema];
	}
	
	
	/**********************************************************************
	 * resInt / 100000 => 패키지 구분 + 서브 구분 
	 **********************************************************************/
	public int GetAnimalKindByResInt(int resInt){
		// A resource int packs three decimal fields: kind from the hundred-thousands up, group in
		// the two digits below that, and picture in the last three digits. For example, 102035
		// gives kind 1, group 2, picture 35, and 2001 gives kind 0, group 2, picture 1. Values
		// below 0 or from 10000000 up give 0.
		if ((resInt >= 0) && (resInt < 10000000)){
			return ( resInt / 100000 );
		}
		else
		{
			return 0;
		}
	}
	
	/**********************************************************************
	 * resInt % 100000 / 1000 => 서브 목록 
	 **********************************************************************/
	public int GetAnimalGroupByResInt(int resInt){
		if ((resInt >= 0) && (resInt < 10000000)){
			// Keeps the two digits above the picture number, so 116003 gives group 16 while its
			// leading 1 is left to the kind.
			return ( (resInt % 100000) / 1000 );
		}
		else
		{
			return 0;
		}
	}

	/**********************************************************************
	 * resInt % 1000 => 사진번호
	 **********************************************************************/
	public int GetAnimalPictureByResInt(int resInt){
		if ((resInt >= 0) && (resInt < 10000000)){
			// The last three digits, so picture numbers run from 0 to 999.
			return ( resInt % 1000 );
		}
		else
		{
			return 0;
		}
	}

	
	/**********************************************************************
	 * 테마별 순서대로 ResInt 로부터 리소스ID(rid)를 가져온다.
	 **********************************************************************/
	public int GetRidByResint(int resInt){

		// Searches each theme's list in theme order, over at most ThemaStageMax entries, and maps
		// position j to that theme's resource start plus j. For example, 2006 is the second dog
		// entry and gives 2001, and 100001 is the first cat entry and gives 2400. The empty aqua
		// list never matches, and an int found nowhere gives -1.
		for(int i=0; i<THEMA_MAX; ++i){
			for(int j=0; j<ThemaStageMax[i] && j<AnimalResInt[i].length; ++j){
				if(resInt == AnimalResInt[i][j]) return (ThemaResourceStartIndex[i]+j);
			}
		}
		
		return -1;
	}

	/**********************************************************************
	 * 테마별 순서대로 포지션을 입력후 rid를 얻는다.
	 **********************************************************************/
	public int GetRidByPos(int tId, int pos)
	{
		if((tId < 0) || (tId >= THEMA_MAX)) return 0;
		// Positions past the end are pulled back to the last stage, so dog position 400 becomes
		// 364 and gives 2364. An unknown theme gives 0 rather than -1.
		if( pos >= ThemaStageMax[tId] ) pos = ThemaStageMax[tId]-1;
		
		return (ThemaResourceStartIndex[tId] + pos);
	}

	
	
	/**********************************************************************
	 * 스테이지
	 * 
	 * @return 현재스테이지
	 **********************************************************************/
	public int  GetCurStage(){
		int tId = GetCurThema();
		// Returns the stage the theme object was last told is current; Init sets it from DATA_POS,
		// but later changes to either value do not update the other here.
		return themas[tId].GetCurStage();
	}
	
	
	/**********************************************************************
	 * 현재 선택중인 테마의 현재 스테이지를 설정
	 **********************************************************************/
	public void SetCurStage(int stg)
	{
		int tId = GetCurThema();
		themas[tId].SetCurStage(stg);
	}
	
	
	/**********************************************************************
	 * 전체 테마의 전체 스테이지 스타 총합을 리턴.
	 * 
	 * @return 스테이지 스타 전체값
	 **********************************************************************/
	public int GetStarCntTotal(){
		
		int total=0;
		
		for ( int i=0; i<THEMA_MAX; ++i ){
			// Adds every theme's own star total, with no theme skipped.
			total += themas[i].GetStarCntTotal();
		}
		
		return total;
	}
	

	
	/**********************************************************************
	 * n 까지 스타 갯수 리턴.
	 * 
	 * @return 스테이지 스타 전체값
	 **********************************************************************/
	public int GetStarCntTotal(int stage){
		
		int total=0;
		
		for ( int i=0; i<THEMA_MAX; ++i ){
			// The same stage limit goes to every theme, and each applies it to its own stage
			// numbering.
			total += themas[i].GetStarCntTotal(stage);
		}
		
		return total;
	}

	/**********************************************************************
	 * 특정 테마의 스테이지 전체 스타수를 리턴.
	 * 
	 * @return 스테이지 스타 전체값
	 **********************************************************************/
	public int GetStarCntThema(int tId){

		// An unknown theme id gives 0 stars.
		if((tId < 0) || (tId >= THEMA_MAX)) return 0;
		
		return themas[tId].GetStarCntTotal();
	}
	
	/**********************************************************************
	 * 특정 테마에 n끼지 스테이지 전체 스타수를 리턴.
	 * 
	 * @return 스테이지 스타 전체값
	 **********************************************************************/
	public int GetStarCntThema(int tId, int stage){

		if((tId < 0) || (tId >= THEMA_MAX)) return 0;
		
		return themas[tId].GetStarCntTotal(stage);
	}
	
	

	/**********************************************************************
	 * 전체 클리어된 스테이지 갯수
	 * 
	 * @return 클리어된 스테이지 갯수
	 **********************************************************************/
	public int GetStageClearCntAll(){

		int cnt = 0;
		
		for(int i=0; i<THEMA_MAX; ++i){
			// Adds the raw stored counts, without the cap that GetData applies.
			cnt += themas[i].GetData(DATA_POS);
		}
		
		return cnt;
	}
	
	/**********************************************************************
	 * 테마 클리어한 스테이지 갯수
	 * 
	 * @return 클리어된 스테이지 갯수
	 **********************************************************************/
	public int GetStageClearCnt(int tId){

		if((tId < 0) || (tId >= THEMA_MAX)) return 0;
		
		return themas[tId].GetData(DATA_POS);
	}
	
	
	
	/**********************************************************************
	 * 현재 선택중인 테마의 선택중인 스테이지의 별개수 리턴.
	 * 
	 * @return 선택중인 스테이지중 별개수
	 **********************************************************************/
	public byte GetStageStar(){
		int tId = GetCurThema();
		// The current theme's capped DATA_POS value is the stage index; unlike the overload taking
		// stg, no stage range check is made here.
		int stg = GetData(tId, DATA_POS);
		return themas[tId].GetStarCnt(stg);
	}
	
	/**********************************************************************
	 * 현재 테마의 특정 스테이지의 별 개수를 리턴.
	 * 
	 * @return 스테이지의 별개수
	 **********************************************************************/
	public byte GetStageStar(int stg){
		int tId = GetCurThema();
		// Stages outside 0 to ThemaStageMax-1 of the current theme read as 0 stars; for example,
		// stage 365 in the cat theme reads as 0.
		if ( stg < 0 || stg >= ThemaStageMax[tId] ) return 0;
		return themas[tId].GetStarCnt(stg);
	}
	
	/**********************************************************************
	 * 현재 선택중인 테마의 선택중인 스테이지의 별개수 셋팅
	 **********************************************************************/
	public void SetStageStar(byte val){
		
		int tId = GetCurThema();
		// Writes to the same stage that GetStageStar() reads: the current theme's capped DATA_POS
		// value.
		int stg = GetData(tId, DATA_POS);

		themas[tId].SetStarCnt(stg, val);
	}
	
	/**********************************************************************
	 * 현재 선택중인 테마의 특정 스테이지의 별개수 셋팅
	 **********************************************************************/
	public void SetStageStar(int stg, byte val){
		
		int tId = GetCurThema();
		// An out-of-range stage is ignored and nothing changes.
		if ( stg < 0 || stg >= ThemaStageMax[tId] ) return;
		
		themas[tId].SetStarCnt(stg, val);
	}
	

	
	/**********************************************************************
	 * 스테이지 스코어
	 * 
	 * @return 스테이지 스코어 값
	 **********************************************************************/
	public int GetStageScore(){
		int tId = GetCurThema();
		// Uses the same capped DATA_POS stage as GetStageStar(), again without a stage range
		// check.
		int stg = GetData(tId, DATA_POS);
		return themas[tId].GetScore(stg);
	}
	
	/**********************************************************************
	 * 현재 테마의 특정 스테이지의 스코어를 리턴.
	 * 
	 * @return 스테이지 스코어 값
	 **********************************************************************/
	public int GetStageScore(int stg){
		int tId = GetCurThema();
		// Stages outside the current theme's range read as a score of 0.
		if ( stg < 0 || stg >= ThemaStageMax[tId] ) return 0;
		return themas[tId].GetScore(stg);
	}
	
	/**********************************************************************
	 * 현재 테마의 현재 스테이지의 스코어를 설정
	 **********************************************************************/
	public void SetStageScore(int score){
		int tId = GetCurThema();
		int stg = GetData(tId, DATA_POS);
		themas[tId].SetScore(stg, score);
	}
	
	/**********************************************************************
	 * 현재 테마의 특정 스테이지의 스코어를 설정
	 **********************************************************************/
	public void SetStageScore(int stg, int score){
		int tId = GetCurThema();
		// An out-of-range stage is ignored and no score is written.
		if ( stg < 0 || stg >= ThemaStageMax[tId] ) return;
		themas[tId].SetScore(stg, score);
	}
	
	public boolean CheckValidThemaByIndex(int _index){
		// The same test the other methods make inline: ids 0 to THEMA_MAX-1 are valid.
		if(_index < 0 || _index >= THEMA_MAX) return false;	
		return true;
	}

	
	public static String[] ThemaTitleName;
	public static String[][] AnimalSubName;

}
