package com.ellator.game.animpicpuzz.stub;

// Stand-in for the cloud copy of the saved game (SavedGameData as JSON, Google Play saved games).
// Nothing leaves the device: the copy is the app-private file "cloud_save.json".

import android.content.Context;

import com.ellator.game.animpicpuzz.Applet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class CloudSave {

	static final String FILE = "cloud_save.json";

	public static void save(String json) {
		try {
			OutputStream out = Applet.mainApp.openFileOutput(FILE, Context.MODE_PRIVATE);
			out.write(json.getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The stored copy, or null when none was saved. */
	public static String load() {
		if (!new File(Applet.mainApp.getFilesDir(), FILE).exists()) return null;
		try {
			InputStream in = Applet.mainApp.openFileInput(FILE);
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) > 0) buf.write(b, 0, n);
			in.close();
			return buf.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
