package com.ellator.game.animpicpuzz.lib;

/** plain int 2-vector (positions are often 16.16 fixed point) */
public class stVector2{

	public int x, y;

	public stVector2(){
	}

	public stVector2(int x, int y){
		this.x = x;
		this.y = y;
	}

	public void init(){
		x = y = 0;
	}

	public void copy(stVector2 src){
		x = src.x;
		y = src.y;
	}
}
