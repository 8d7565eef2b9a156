package com.ellator.game.animpicpuzz;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: mvn -q test -Dtest=Play -Dplay=FILE
 * FILE holds one command a line, in logical coordinates (720 x 1280):
 *   tap X Y | drag X1 Y1 X2 Y2 | back | wait N (frames of 33 ms) | shot NAME.png | restart
 * Empty lines and lines starting with # are skipped. After each line the top screen's id is printed.
 * Shots go to target/shots/NAME.png (a name with a '/' is used as the path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Play {

	@Test
	public void play() throws Exception {
		String file = System.getProperty("play");
		if (file == null) throw new IllegalArgumentException("-Dplay=FILE is missing");
		List<String> lines = Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8);
		GameRun run = new GameRun();
		for (String line : lines) {
			String[] p = line.trim().split("\\s+");
			if (p[0].isEmpty() || p[0].startsWith("#")) continue;
			switch (p[0]) {
			case "tap":
				run.tap(i(p[1]), i(p[2]));
				break;
			case "drag":
				run.drag(i(p[1]), i(p[2]), i(p[3]), i(p[4]));
				break;
			case "back":
				run.back();
				break;
			case "wait":
				run.frames(i(p[1]));
				break;
			case "shot":
				run.shot(p[1]);
				break;
			case "restart":
				run.restart();
				break;
			default:
				throw new IllegalArgumentException("unknown command: " + line);
			}
			System.out.println(line.trim() + "\t-> screen " + run.top());
		}
	}

	static int i(String s) {
		return Integer.parseInt(s);
	}
}
