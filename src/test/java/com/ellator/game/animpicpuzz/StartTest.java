package com.ellator.game.animpicpuzz;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: terms, logo, theme select; accepted terms are kept over a restart. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void termsThenLogoThenThemeSelectAndKeptOverRestart() {
		GameRun run = new GameRun();
		run.frames(30);
		assertEquals(1, run.top());
		run.tap(530, 1210);		// the first tap checks both boxes
		run.frames(5);
		assertEquals(1, run.top());
		run.tap(530, 1210);
		assertTrue(run.waitFor(2, 30));
		assertTrue(run.waitFor(4, 200));
		run.back();
		run.frames(10);
		assertEquals(4, run.top());
		run.restart();
		run.frames(2);
		assertEquals(2, run.top());
		assertTrue(run.waitFor(4, 200));
	}
}
