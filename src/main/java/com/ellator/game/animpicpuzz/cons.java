package com.ellator.game.animpicpuzz;

import com.ellator.game.animpicpuzz.lib.AniContainer;
import com.ellator.game.animpicpuzz.lib.myImage;

/** constants and small helpers; fixed point is 16.16 (FIX(1) = 65536) */
public class cons{

	public static int FIX(int v){ return v << 16; }
	public static int UNFIX(int v){ return v >> 16; }
	public static int FIXMULT(int a, int b){ return (int)(((long)a * b) >> 16); }
	public static int ABS(int v){ return v < 0 ? -v : v; }

	/** recycles the image's Bitmap; the caller nulls its own reference */
	public static void SAFE_DELETE_IMAGE(myImage img){
		if(img != null && img.bmp != null){
			img.bmp.recycle();
			img.bmp = null;
		}
	}

	public static void SAFE_DELETE_ANICONTAINER(AniContainer a){
		if(a != null){
			SAFE_DELETE_IMAGE(a.wrapList_mid2);
			a.wrapList_mid2 = null;
		}
	}

	// line gap of wrapped text, px
	public static final int TEXT_GAP_NORMAL = 34;
	public static final int TEXT_GAP_LARGY = 40;

	// results of Graph.MoveAnchor_x / MoveAnchor_y
	public static int wrapInt_x, wrapInt_y;

	// ClbRms record names of the puzzle's save modes (GameInterface Save/Load/DeleteFile); 6 = puzzle state
	public static final String[] saveFileName = {"puzzle0", "puzzle1", "puzzle2", "puzzle3", "puzzle4", "puzzle5", "puzzle_state"};

	// language picker names, languages 0..2
	public static final String[] GAME_LANGUAGE_NAME = {"한국어", "English", "日本語"};
}
