package com.ellator.game.animpicpuzz.lib;

/**
 * Drag/scroll region of TouchScreen. A drag moves curDrag (clamped: x to minmax_width, y to
 * minmax_height, each x = min and y = max) from where the area rested; touchDragVec is that target and
 * touchDragMove follows it by half the gap each frame (Ease, from TouchScreen.Update). A game that
 * writes touchDragMove itself stops the easing, and the next drag starts from the value it wrote.
 */
public class TouchArea{

	public stVector2 curDrag = new stVector2();
	public stVector2 touchDragMove = new stVector2();
	public stVector2 touchDragVec = new stVector2();
	public stVector2 minmax_width = new stVector2();
	public stVector2 minmax_height = new stVector2();

	/** id given to SetTouchDragArea (-1: not set since TouchScreen.initTouch) */
	public int id = -1;
	int x, y, w, h;
	final stVector2 base = new stVector2(), eased = new stVector2();
	boolean easing;

	/** a7, a8 are always 0 */
	public void SetTouchDragArea(int id, int x, int y, int w, int h, int ax, int ay, int a7, int a8){
		this.id = id;
		this.x = x - (ax == 1 ? w / 2 : ax == 2 ? w : 0);
		this.y = y - (ay == 1 ? h / 2 : ay == 2 ? h : 0);
		this.w = w;
		this.h = h;
	}

	/** drops the inertia vectors (curDrag is kept) */
	public void initVector(){
		touchDragMove.init();
		touchDragVec.init();
		easing = false;
	}

	/** thin bar at the right edge of the area showing the y offset within minmax_height */
	public void DrawScrollBar(int a, int b, int c, boolean d, boolean e){
		int range = minmax_height.y - minmax_height.x;
		if(range <= 0 || h <= 0)	return;
		int bar = Math.max(40, h * h / (h + range));
		int pos = (int)((long)(minmax_height.y - Math.max(minmax_height.x, Math.min(minmax_height.y, touchDragMove.y))) * (h - bar) / range);
		Graph.SetColor(0x80FFFFFF);
		Graph.FillRect(x + w - 8, y + pos, 5, bar, 0, 0);
	}

	//--------------------------------------------------------------------------------
	// used by TouchScreen
	//--------------------------------------------------------------------------------
	public boolean Hit(int px, int py){
		return id >= 0 && px >= x && px < x + w && py >= y && py < y + h;
	}

	/** clears the region, keeping offsets and ranges (screens set ranges before their TouchSetting) */
	public void Clear(){
		id = -1;
		w = h = 0;
	}

	/** a finger went down in the area */
	public void DragStart(){
		base.copy(easing && touchDragMove.x == eased.x && touchDragMove.y == eased.y ? touchDragVec : touchDragMove);
	}

	/** (dx, dy): finger movement since DragStart */
	public void Drag(int dx, int dy){
		curDrag.x = clamp(base.x + dx, minmax_width);
		curDrag.y = clamp(base.y + dy, minmax_height);
		touchDragVec.copy(curDrag);
		if(!easing)	eased.copy(touchDragMove);
		easing = true;
	}

	/** once per frame */
	public void Ease(){
		if(!easing)	return;
		if(touchDragMove.x != eased.x || touchDragMove.y != eased.y){
			easing = false;		// the game moved it
			return;
		}
		touchDragMove.x = step(touchDragMove.x, touchDragVec.x);
		touchDragMove.y = step(touchDragMove.y, touchDragVec.y);
		eased.copy(touchDragMove);
		easing = touchDragMove.x != touchDragVec.x || touchDragMove.y != touchDragVec.y;
	}

	static int step(int v, int to){
		int d = (to - v) / 2;
		return d == 0 ? to : v + d;
	}

	static int clamp(int v, stVector2 mm){
		return v < mm.x ? mm.x : v > mm.y ? mm.y : v;
	}
}
