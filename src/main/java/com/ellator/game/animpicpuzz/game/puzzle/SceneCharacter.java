package com.ellator.game.animpicpuzz.game.puzzle;

import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.myImage;

/**
 * The stage picture behind the anim game (GameMain.imgBack, the day's picture). GameMain draws it
 * through DrawCharacter, centred at (x, y); an end bomb going off (EndBomb.BlowupBomb,
 * ChangeState(7,0)) shakes it for a moment.
 */
public class SceneCharacter
{
	public static final int STATE_NORMAL = 0;
	public static final int STATE_SHAKE = 7;
	public static final int SHAKE_TICK = 10;

	public int state;
	public int tick;
	public long stateTime;

	public void Initialize()
	{
		ChangeState(STATE_NORMAL, 0L);
	}

	public void ChangeState(int newState, long time)
	{
		state = newState;
		stateTime = time;
		tick = 0;
	}

	public void Update()
	{
		tick++;
		if(state == STATE_SHAKE && tick > SHAKE_TICK) ChangeState(STATE_NORMAL, 0L);
	}

	public void Draw(myImage img, int x, int y)
	{
		if(img == null) return;
		int dx = 0, dy = 0;
		if(state == STATE_SHAKE)
		{
			// 4 px, alternating sides, fading out over SHAKE_TICK ticks
			int amp = (SHAKE_TICK - tick) * 4 / SHAKE_TICK;
			dx = ((tick & 1) == 0) ? amp : -amp;
			dy = ((tick & 2) == 0) ? amp : -amp;
		}
		Graph.DrawImage(img, x + dx, y + dy, 0, 0, 0, 1, 1, 0, null);
	}
}
