package com.ellator.game.animpicpuzz.lib;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;

/**
 * Misc helpers, all static.
 * Value cipher (key = Applet.testValue): byte i of a value (i = 0 lowest) is XORed with key byte K(i) =
 * byte (i & 3) of the key. The byte form uses K(0) on the low 8 bits, the short form K(0),K(1) on the
 * low 16, so a value packed as int and cast to byte unpacks with the byte form. Index4 stores an int in
 * 4 array bytes (little endian), each through the byte form, so a region filled with
 * PackCipherArrayMemset(..,0,..) reads 0. Deterministic: packed values are copied and saved as they are.
 */
public class ClbUtil{

	static final Random rnd = new Random();

	/** 0..n-1 (0 when n <= 0) */
	public static int Rand(int n){
		return n <= 0 ? 0 : rnd.nextInt(n);
	}

	/** min..max inclusive */
	public static int Rand_2(int min, int max){
		return max <= min ? min : min + rnd.nextInt(max - min + 1);
	}

	public static long CurrentTimeMs(){
		return System.currentTimeMillis();
	}

	/** field 1 = month (1..12), 2 = day of month (1..31), 3 = hour (0..23) */
	public static int GetCurrentDayTime(int field){
		Calendar c = Calendar.getInstance();
		switch(field){
		case 1:	return c.get(Calendar.MONTH) + 1;
		case 2:	return c.get(Calendar.DAY_OF_MONTH);
		case 3:	return c.get(Calendar.HOUR_OF_DAY);
		}
		return 0;
	}

	public static void SystemGC(){
		System.gc();
	}

	/** decimal digits of v (0 has 1) */
	public static int NumberCount(long v){
		int n = 1;
		for(v = Math.abs(v / 10); v > 0; v /= 10)	n++;
		return n;
	}

	public static int Distance2D(int x1, int y1, int x2, int y2){
		return ClbMath.Distance2D(x1, y1, x2, y2);
	}

	public static boolean CollisionRectPoint(int x, int y, int w, int h, int px, int py){
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	/** rect anchored at (x, y): 0 left/top, 1 centre, 2 right/bottom */
	public static boolean CollisionRectPoint(int x, int y, int w, int h, int px, int py, int ax, int ay){
		return CollisionRectPoint(x - (ax == 1 ? w / 2 : ax == 2 ? w : 0), y - (ay == 1 ? h / 2 : ay == 2 ? h : 0), w, h, px, py);
	}

	/** sorts keys[start..end) ascending (stable) and applies the same permutation to idx */
	public static void SimpleSortFSAndIndex(int[] keys, int[] idx, int start, int end){
		for(int i = start + 1; i < end; i++){
			int k = keys[i], v = idx[i], j = i - 1;
			for(; j >= start && keys[j] > k; j--){
				keys[j + 1] = keys[j];
				idx[j + 1] = idx[j];
			}
			keys[j + 1] = k;
			idx[j + 1] = v;
		}
	}

	/** a[start..end) = a permutation of start..end-1 */
	public static void MixArray_Byte(byte[] a, int start, int end){
		for(int i = start; i < end; i++)	a[i] = (byte)i;
		MixArray_Byte_NoInit(a, start, end, 1);
	}

	/** shuffles a[start..end) in place, passes times */
	public static void MixArray_Byte_NoInit(byte[] a, int start, int end, int passes){
		for(int p = 0; p < passes; p++){
			for(int i = end - 1; i > start; i--){
				int j = start + rnd.nextInt(i - start + 1);
				byte t = a[i]; a[i] = a[j]; a[j] = t;
			}
		}
	}

	/** rearranges a[start..end) so that equal values are not neighbours where that can be done */
	public static void MixArray_Byte_NoNaver(byte[] a, int start, int end){
		for(int i = start + 1; i < end; i++){
			if(a[i] != a[i - 1])	continue;
			for(int j = i + 1; j < end; j++){
				if(a[j] != a[i]){		// later places are fixed by the following steps
					byte t = a[i]; a[i] = a[j]; a[j] = t;
					break;
				}
			}
		}
	}

	public static void memset(byte[] a, int v, int start, int count){
		Arrays.fill(a, start, start + count, (byte)v);
	}

	public static void memset(short[] a, int v, int start, int count){
		Arrays.fill(a, start, start + count, (short)v);
	}

	public static void memset(int[] a, int v, int start, int count){
		Arrays.fill(a, start, start + count, v);
	}

	public static void memset(long[] a, long v, int start, int count){
		Arrays.fill(a, start, start + count, v);
	}

	/** System.arraycopy (overlapping shifts work in both directions) */
	public static void memcpy(Object src, int srcPos, Object dst, int dstPos, int len){
		System.arraycopy(src, srcPos, dst, dstPos, len);
	}

	public static String DirectoryCombine(String a, String b){
		return a + "/" + b;
	}

	/** the asset path ClbLoader opens: the relative path itself, without doubled or leading '/' */
	public static String DirectoryCombine_FullPath(String p){
		p = p.replaceAll("/+", "/");
		return p.startsWith("/") ? p.substring(1) : p;
	}

	//--------------------------------------------------------------------------------
	// value cipher
	//--------------------------------------------------------------------------------
	/** key bytes 0..3 repeated: the XOR mask of a value n bytes wide */
	static long mask(int key){
		long k = key & 0xFFFFFFFFL;
		return k | (k << 32);
	}

	public static byte PackValueCipher(int key, byte v){
		return (byte)(v ^ key);
	}

	public static byte GetUnpackValueCipher(int key, byte p){
		return (byte)(p ^ key);
	}

	public static short PackValueCipher(int key, short v){
		return (short)(v ^ key);
	}

	public static short GetUnpackValueCipher(int key, short p){
		return (short)(p ^ key);
	}

	public static int PackValueCipher(int key, int v){
		return v ^ key;
	}

	public static int GetUnpackValueCipher(int key, int p){
		return p ^ key;
	}

	public static long PackValueCipher(int key, long v){
		return v ^ mask(key);
	}

	public static long GetUnpackValueCipher(int key, long p){
		return p ^ mask(key);
	}

	public static byte GetUnpackCipherByArrayIndex(int key, byte[] a, int i){
		return GetUnpackValueCipher(key, a[i]);
	}

	public static void SetPackCipherByArrayIndex(int key, byte[] a, int i, int v){
		a[i] = PackValueCipher(key, (byte)v);
	}

	public static short GetUnpackCipherByShortArrayIndex(int key, short[] a, int i){
		return GetUnpackValueCipher(key, a[i]);
	}

	public static void SetPackCipherByShortArrayIndex(int key, short[] a, int i, short v){
		a[i] = PackValueCipher(key, v);
	}

	public static int GetUnpackCipherByIntArrayIndex(int key, int[] a, int i){
		return GetUnpackValueCipher(key, a[i]);
	}

	public static void SetPackCipherByIntArrayIndex(int key, int[] a, int i, int v){
		a[i] = PackValueCipher(key, v);
	}

	/** the int kept in a[i..i+3] (i = byte offset, low byte first), each byte in the byte form */
	public static int GetUnpackCipherByArrayIndex4(int key, byte[] a, int i){
		int v = 0;
		for(int b = 0; b < 4; b++)	v |= (GetUnpackValueCipher(key, a[i + b]) & 0xFF) << (b * 8);
		return v;
	}

	public static void SetPackCipherByArrayIndex4(int key, byte[] a, int i, int v){
		for(int b = 0; b < 4; b++)	a[i + b] = PackValueCipher(key, (byte)(v >> (b * 8)));
	}

	public static void PackCipherArrayMemset(int key, byte[] a, int v, int start, int count){
		memset(a, PackValueCipher(key, (byte)v), start, count);
	}

	public static void PackCipherShortArrayMemset(int key, short[] a, int v, int start, int count){
		memset(a, PackValueCipher(key, (short)v), start, count);
	}

	public static void PackCipherIntArrayMemset(int key, int[] a, int v, int start, int count){
		memset(a, PackValueCipher(key, v), start, count);
	}
}
