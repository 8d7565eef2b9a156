package com.ellator.game.animpicpuzz.lib;

import com.ellator.game.animpicpuzz.Applet;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Single-record store: a record is a file in the app's private storage (Context of Applet.mainApp),
 * read and written in order through Data streams (big endian). One record is open at a time.
 * A read open of a missing record returns false; a write open creates or truncates it and close()
 * flushes it. close() after a failed open does nothing. Reading past the end gives 0 / leaves arrays.
 */
public class ClbRms{

	static final String TAG = "ClbRms";
	static DataInputStream in;
	static DataOutputStream out;

	/** sizeHint is a capacity only */
	public static boolean open(String name, boolean write, int sizeHint){
		close();
		try{
			if(write)
				out = new DataOutputStream(new BufferedOutputStream(Applet.mainApp.openFileOutput(name, Context.MODE_PRIVATE), Math.max(sizeHint, 512)));
			else
				in = new DataInputStream(new BufferedInputStream(Applet.mainApp.openFileInput(name)));
			return true;
		}catch(IOException e){
			if(write)	Log.w(TAG, "cannot write " + name, e);
			return false;
		}
	}

	public static void close(){
		try{
			if(out != null)	out.close();
			if(in != null)	in.close();
		}catch(IOException e){
			Log.w(TAG, "close", e);
		}
		out = null;
		in = null;
	}

	public static boolean Delete(String name){
		return Applet.mainApp.deleteFile(name);
	}

	public static int readInt(){
		try{
			return in.readInt();
		}catch(IOException | NullPointerException e){
			return 0;
		}
	}

	public static long readLong(){
		try{
			return in.readLong();
		}catch(IOException | NullPointerException e){
			return 0;
		}
	}

	public static void readByteArray(byte[] a, int off, int len){
		try{
			in.readFully(a, off, len);
		}catch(IOException | NullPointerException e){
			Log.w(TAG, "short record");
		}
	}

	public static void readShortArray(short[] a, int off, int len){
		try{
			for(int i = 0; i < len; i++)	a[off + i] = in.readShort();
		}catch(IOException | NullPointerException e){
			Log.w(TAG, "short record");
		}
	}

	public static void readIntArray(int[] a, int off, int len){
		try{
			for(int i = 0; i < len; i++)	a[off + i] = in.readInt();
		}catch(IOException | NullPointerException e){
			Log.w(TAG, "short record");
		}
	}

	public static void writeInt(int v){
		try{
			out.writeInt(v);
		}catch(IOException | NullPointerException e){
			Log.w(TAG, "write", e);
		}
	}

	public static void writeLong(long v){
		try{
			out.writeLong(v);
		}catch(IOException | NullPointerException e){
			Log.w(TAG, "write", e);
		}
	}

	public static void writeByteArray(byte[] a, int off, int len){
		try{
			out.write(a, off, len);
		}catch(IOException | NullPointerException e){
			Log.w(TAG, "write", e);
		}
	}

	public static void writeShortArray(short[] a, int off, int len){
		try{
			for(int i = 0; i < len; i++)	out.writeShort(a[off + i]);
		}catch(IOException | NullPointerException e){
			Log.w(TAG, "write", e);
		}
	}

	public static void writeIntArray(int[] a, int off, int len){
		try{
			for(int i = 0; i < len; i++)	out.writeInt(a[off + i]);
		}catch(IOException | NullPointerException e){
			Log.w(TAG, "write", e);
		}
	}
}
