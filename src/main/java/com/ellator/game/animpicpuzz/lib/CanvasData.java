package com.ellator.game.animpicpuzz.lib;

/** what a canvas paints: id = the screen id */
public class CanvasData{

	public int id;
}
