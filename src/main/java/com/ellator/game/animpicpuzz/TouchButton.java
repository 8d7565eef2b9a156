package com.ellator.game.animpicpuzz;

/** one registered button of TouchScreen: a press inside the anchored rect raises key (with param_2) */
public class TouchButton{

	public int key, x, y, w, h, param_1, param_2;

	/** ax, ay: 0 left/top, 1 centre, 2 right/bottom of the rect at (x, y) */
	public void SetButton(int key, int x, int y, int w, int h, int ax, int ay, int param_1, int param_2){
		this.key = key;
		this.x = x - (ax == 1 ? w / 2 : ax == 2 ? w : 0);
		this.y = y - (ay == 1 ? h / 2 : ay == 2 ? h : 0);
		this.w = w;
		this.h = h;
		this.param_1 = param_1;
		this.param_2 = param_2;
	}

	boolean Hit(int px, int py){
		return px >= x && px < x + w && py >= y && py < y + h;
	}
}
