/*
 * Draws aquarium fish from the image arrays held on Applet, keeping a motion and a tick per fish
 * index in two parallel six-slot arrays. DrawMotion and DrawMotionUpdate store the given motion
 * for the index. Draw then paints with that stored motion and the caller's tick, while DrawUpdate
 * first advances the index's own tick. Every path ends in the full Draw, which picks the image
 * set, the frame, and the scale or rotation from the index, motion and draw mode, handling index 5
 * apart from all other indexes.
 */
package com.ellator.game.animpicpuzz.data;

import com.ellator.game.animpicpuzz.Applet;
import com.ellator.game.animpicpuzz.lib.Graph;
import com.ellator.game.animpicpuzz.lib.PixelOp;

public class AnimalControl_Aqua
{
	public final static int MOTION_IDLE			= 0;
	public final static int MOTION_SURPRISE		= 1;
	public final static int MOTION_HAPPY		= 2;
	public final static int MOTION_MOVE			= 3;
	public final static int MOTION_MAXNUM		= 4;

	/**
	 * Six slots (MOTION_MAXNUM+1+1), indexed by the fish index passed to the draw methods rather
	 * than by motion constant, so that index must stay in 0..5.
	 */
	public int[] motion = new int[MOTION_MAXNUM+1 +1];
	public int[] motionTick = new int[MOTION_MAXNUM+1 +1];


	//========================================================
	public boolean LoadResource()
	{

		return true;
	}

	public boolean FreeResource()
	{

		return true;
	}






	public void Inititalize()
	{

	}

	public void ChangeMotion( int motion1, int motion2, int tick )
	{
		ChangeMotion( 0, motion1, motion2, tick );
	}

	public void ChangeMotion( int kind, int motion1, int motion2, int tick )
	{
		// The slot number wraps into 0..5, e.g. 8 goes to slot 2; motion2 is stored as that slot's
		// motion and its tick restarts at 0.
		motion1 %= MOTION_MAXNUM+1 +1;

		motion[motion1] = motion2;
		motionTick[motion1] = 0;
	}

	public void Draw( int index, int x, int y, int tick, int flip, int motion_, int drawmode, int scale, int angle, PixelOp op )
	{
		switch( index )
		{
		default:
			{
				// Motion 3 plays the motion image set at frame (tick%16)>>1, eight frames each
				// held for two ticks, e.g. tick 13 gives frame 6; any other motion draws still
				// frame motion_%4 from the scene set.
				switch(motion_%4)
				{
				case 0:
				case 1:
				case 2:
				default:
					Graph.DrawImageScale(Applet.imgAquaSceneFish[index], x, y, 0, motion_%4, 0, scale, scale, 1, 1, flip, 0, op);
					break;
				case 3:
					Graph.DrawImageScale(Applet.imgAquaMotionSceneFish[index], x, y, 0, (tick%16)>>1, 0, scale, scale, 1, 1, flip, 0, op);
					break;
				}
			}
			break;
		case 5:
			{
				switch(drawmode)
				{
				case 6:
				case 10:
					// Both branches yield an angle in -359..0: 30 gives -30 and -30 gives -30, so
					// positive and negative angles of equal size rotate alike.
					if( angle>0 )
					{
						Graph.DrawImageRotateZoom(Applet.imgAquaSceneFish[index], x, y, 0, 1, 0, scale, scale, 1, 1, -angle%360, flip, 0, op);
					}
					else
					{
						Graph.DrawImageRotateZoom(Applet.imgAquaSceneFish[index], x, y, 0, 1, 0, scale, scale, 1, 1, angle%360, flip, 0, op);
					}
					break;
				default:
					// Unlike other indexes, this tests motion_==3 exactly, so motion 7 draws still
					// frame 3 rather than the moving set.
					if( motion_==3 )
					{
						Graph.DrawImageScale(Applet.imgAquaMotionSceneFish[index], x, y, 0, (tick%16)>>1, 0, scale, scale, 1, 1, flip, 0, op);
					}
					else
					{
						Graph.DrawImageScale(Applet.imgAquaSceneFish[index], x, y, 0, motion_%4, 0, scale, scale, 1, 1, flip, 0, op);
					}
					break;
				}
			}
		}
	}


	public void DrawMotion( int index, int x, int y, int tick, int flip, int motion_, PixelOp op )
	{
		motion[index] = motion_;
		Draw( index, x, y, tick, flip, op );
	}

	public void Draw( int index, int x, int y, int tick, int flip, PixelOp op )
	{
		// Passes drawmode 0, so index 5 never takes the rotate branch through this path.
		Draw( index, x, y, tick, flip, motion[index], 0, 100, 0, op );
	}

	public void DrawMotionUpdate( int index, int x, int y, int flip, int motion_, PixelOp op )
	{
		motion[index] = motion_;
		DrawUpdate( index, x, y, flip, op );
	}

	public void DrawUpdate( int index, int x, int y, int flip, PixelOp op )
	{
		DrawUpdate( index, x, y, flip, 100, op );
	}

	public void DrawUpdate( int index, int x, int y, int flip, int scale, PixelOp op )
	{
		// The tick advances before drawing, so calling this once a frame animates motion 3.
		motionTick[index]++;
		Draw( index, x, y, motionTick[index], flip, motion[index], 0, scale, 0, op );
	}

	//========================================================
	public int Update( int tick )
	{
		for( int i=0; i<MOTION_MAXNUM+1 +1; i++ )
		{

		}

		return 0;
	}





}
