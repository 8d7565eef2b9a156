package com.ellator.game.animpicpuzz.game;

/**
 * Script engine hook of the menus and the tutorial. No script ships, so scriptMode stays 0 and
 * the callers never hand over to it.
 */
public class GameScript {
	public int scriptMode = 0;

	public void KeyProcess(int key) {
	}

	public void Run() {
	}

	public void Draw() {
	}
}
