package com.ellator.game.animpicpuzz.lib;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.Rid;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads assets (AssetManager of Applet.mainApp).
 * Image id N = img/N.png, a grid of equal cells (columns = frames, rows = sub-images);
 * img/index.txt lines "N frames subs" (default 1 1). Every sub-image is loaded, the mask is only a hint.
 * Animation id N = ani/N.png, one row per wrap; ani/index.txt lines "N wraps [cells]" (default 1 wrap,
 * 1 cell per row). Both index files are read once. A missing asset logs a warning and gives null.
 */
public class ClbLoader{

	static final String TAG = "ClbLoader";
	static HashMap<Integer, int[]> imgIndex, aniIndex;

	static InputStream open(String path) throws IOException{
		return Applet.mainApp.getAssets().open(path);
	}

	/** "N a b ..." lines of an index file, by N (an absent file gives an empty table) */
	static HashMap<Integer, int[]> readIndex(String path){
		HashMap<Integer, int[]> m = new HashMap<Integer, int[]>();
		String[] lines = readLines(path, false);
		if(lines == null)	return m;
		for(String l : lines){
			String[] p = l.trim().split("\\s+");
			if(p.length < 2)	continue;
			int[] v = new int[p.length - 1];
			for(int i = 0; i < v.length; i++)	v[i] = Integer.parseInt(p[i + 1]);
			m.put(Integer.parseInt(p[0]), v);
		}
		return m;
	}

	static Bitmap loadBitmap(String path){
		try(InputStream in = open(path)){
			Bitmap b = BitmapFactory.decodeStream(in);
			if(b == null)	Log.w(TAG, "cannot decode " + path);
			return b;
		}catch(IOException e){
			Log.w(TAG, "missing asset " + path);
			return null;
		}
	}

	static int at(int[] v, int i){
		return v != null && v.length > i ? v[i] : 1;
	}

	public static myImage CreateImage(int rid){
		return CreateImage(rid, -1, 0);
	}

	public static myImage CreateImage(int rid, int subMask, int flag){
		Bitmap b = loadBitmap("img/" + rid + ".png");
		if(b == null)	return null;
		if(imgIndex == null)	imgIndex = readIndex("img/index.txt");
		int[] v = imgIndex.get(rid);
		return new myImage(b, at(v, 0), at(v, 1));
	}

	public static AniContainer CreateAniContainer(int rid){
		Bitmap b = loadBitmap("ani/" + rid + ".png");
		if(b == null)	return null;
		if(aniIndex == null)	aniIndex = readIndex("ani/index.txt");
		int[] v = aniIndex.get(rid);
		AniContainer a = new AniContainer();
		a.wrapList_mid2 = new myImage(b, at(v, 1), at(v, 0));
		return a;
	}

	static String[] readLines(String path, boolean warn){
		try(BufferedReader r = new BufferedReader(new InputStreamReader(open(path), StandardCharsets.UTF_8))){
			ArrayList<String> l = new ArrayList<String>();
			for(String s; (s = r.readLine()) != null; )	l.add(s);
			if(!l.isEmpty() && l.get(0).startsWith("\uFEFF"))	l.set(0, l.get(0).substring(1));
			return l.toArray(new String[0]);
		}catch(IOException e){
			if(warn)	Log.w(TAG, "missing asset " + path);
			return null;
		}
	}

	/** one element per line, terminators stripped */
	public static String[] getFileStringsByLine(String path){
		return readLines(path, true);
	}

	/** the whole text of a Rid.file_* resource (only file_src_agree is used) */
	public static String openStringFile(int rid, int a, int b, char sep){
		String path = null;
		switch(rid){
		case Rid.file_src_agree:	path = "speech/src/file_src_agree.txt";	break;
		}
		String[] l = path == null ? null : readLines(path, true);
		if(l == null){
			Log.w(TAG, "no text file for id " + rid);
			return null;
		}
		return String.join("\n", l);
	}
}
