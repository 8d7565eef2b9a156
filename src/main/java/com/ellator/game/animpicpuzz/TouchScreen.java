package com.ellator.game.animpicpuzz;

import com.ellator.game.animpicpuzz.lib.TouchArea;

/**
 * Touch state, all static, in logical coordinates (720 wide).
 * Hooks for Applet (touch events of the frame loop's thread, already mapped to logical coordinates):
 *   TouchDown(x, y): before top.TouchClick. A press inside a registered button (the CLR button first,
 *                    then mButton[0..button_count) in order) sets Applet.keyInput = key,
 *                    paramStore = param_2 and pressButton = its index (-1 for CLR or none). Keys are
 *                    raised on the press, as the game expects: the slot lever takes key 16 while the
 *                    finger is down (DailySpin_Aqua), the map refuses a tap that raised a key
 *                    (View_MainMenuManager_Aqua.TouchClick). touchArea_value = id of the drag area pressed (-1: none). Returns true when a key
 *                    was raised; the canvas's CheckButton(pressButton, key) may then be asked.
 *   TouchMove(x, y): before top.TouchDrag. Updates dragLength/dragAngle (from the press point, degrees,
 *                    0 right, 90 up) and curDrag of the drag area pressed.
 *   TouchUp(x, y):   ends the drag (bTouch = false).
 *   Update():        once per frame; touchDragMove of each area follows touchDragVec.
 * The game sets bTouch = false to consume a drag: later moves of the same finger change nothing.
 */
public class TouchScreen{

	public static TouchButton[] mButton = new TouchButton[64];
	public static int button_count;
	public static TouchArea[] mTouchArea = new TouchArea[8];
	public static int touchArea_count;
	/** id of the drag area pressed last (-1: none) */
	public static int touchArea_value = -1;
	public static int paramStore;
	public static boolean bTouch;
	public static int dragLength, dragAngle, dragTime;
	public static int pointerX, pointerY;
	/** index in mButton of the button pressed last (-1: none or the CLR button) */
	public static int pressButton = -1;

	static final TouchButton clrButton = new TouchButton();
	static boolean bClr;
	static int downX, downY;
	/** the finger has left the press point since TouchDown: a press and lift without a move is no drag */
	static boolean moved;
	static TouchArea dragArea;

	static{
		for(int i = 0; i < mButton.length; i++)	mButton[i] = new TouchButton();
		for(int i = 0; i < mTouchArea.length; i++)	mTouchArea[i] = new TouchArea();
	}

	/** clears every button and drag area (offsets and ranges of the areas stay) */
	public static void initTouch(){
		button_count = 0;
		touchArea_count = 0;
		for(int i = 0; i < mTouchArea.length; i++)	mTouchArea[i].Clear();
		bClr = false;
	}

	/** drops the drag in progress and the easing */
	public static void initTouchMove(){
		dragArea = null;
		dragLength = dragAngle = 0;
		for(int i = 0; i < mTouchArea.length; i++)	mTouchArea[i].touchDragVec.copy(mTouchArea[i].touchDragMove);
	}

	/** the global close button (key 17), 100 x 100 centred at (x, y) */
	public static void SetButton_Clr(int x, int y){
		clrButton.SetButton(17, x, y, 100, 100, 1, 1, 0, 0);
		bClr = true;
	}

	public static void DeleteClrBtn(){
		bClr = false;
	}

	//--------------------------------------------------------------------------------
	// hooks
	//--------------------------------------------------------------------------------
	public static boolean TouchDown(int x, int y){
		pointerX = downX = x;
		pointerY = downY = y;
		bTouch = true;
		moved = false;
		dragLength = dragAngle = 0;
		touchArea_value = -1;
		dragArea = null;
		for(int i = 0; i < touchArea_count && i < mTouchArea.length; i++){
			if(mTouchArea[i].Hit(x, y)){
				dragArea = mTouchArea[i];
				touchArea_value = dragArea.id;
				dragArea.DragStart();
				break;
			}
		}
		pressButton = -1;
		TouchButton b = null;
		if(bClr && clrButton.Hit(x, y))
			b = clrButton;
		for(int i = 0; b == null && i < button_count && i < mButton.length; i++){
			if(mButton[i].Hit(x, y)){
				b = mButton[i];
				pressButton = i;
			}
		}
		if(b == null || b.key == 0)	return false;
		Applet.keyInput = b.key;
		paramStore = b.param_2;
		return true;
	}

	public static boolean TouchMove(int x, int y){
		pointerX = x;
		pointerY = y;
		if(!bTouch)	return false;
		int dx = x - downX, dy = y - downY;
		dragLength = (int)Math.sqrt((double)dx * dx + (double)dy * dy);
		dragAngle = ((int)Math.round(Math.toDegrees(Math.atan2(-dy, dx))) + 360) % 360;
		moved |= dx != 0 || dy != 0;
		if(dragArea != null && moved)	dragArea.Drag(dx, dy);
		return true;
	}

	public static boolean TouchUp(int x, int y){
		boolean was = TouchMove(x, y);
		bTouch = false;
		dragArea = null;
		return was;
	}

	/** once per frame */
	public static void Update(){
		for(int i = 0; i < mTouchArea.length; i++)	mTouchArea[i].Ease();
	}
}
