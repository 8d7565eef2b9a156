/*
 * Holds two animation sets, normal and big, each with one container per motion, and paints a
 * chosen motion through KeyAniManager. Each method that takes kind uses the big set when kind is 1
 * and the normal set otherwise, and each overload without kind passes 0. A container's
 * curWrapIndex selects which animal is shown and persists between calls. Draw paints at a tick the
 * caller gives, while DrawUpdate advances the container's own tick by one per call, and
 * ChangeMotion resets that tick to 0. LoadResource must run before the draw and change methods,
 * since they index the container arrays it creates and FreeResource sets back to null.
 */
package com.ellator.game.animpicpuzz.data;

import com.ellator.game.animpicpuzz.cons;
import com.ellator.game.animpicpuzz.lib.AniContainer;
import com.ellator.game.animpicpuzz.lib.ClbLoader;
import com.ellator.game.animpicpuzz.lib.KeyAniManager;
import com.ellator.game.animpicpuzz.lib.PixelOp;
import com.ellator.game.animpicpuzz.lib.myImage;

public class AnimalControl_Anim
{
	/**
	 * Created once in LoadResource and released with the containers in FreeResource.
	 */
	public myImage imgZZZ;

	public AniContainer[] aniAnimal;
	public AniContainer[] aniBigAnimal;

	public final static int MOTION_IDLE			= 0;
	public final static int MOTION_SLEEP		= 1;
	public final static int MOTION_SURPRISE		= 2;
	public final static int MOTION_ANGRY		= 3;
	public final static int MOTION_HAPPY		= 4;
	public final static int MOTION_LANDING		= 5;
	public final static int MOTION_JUMP			= 6;
	public final static int MOTION_MAXNUM		= 7;

	/**
	 * One slot per motion constant, sized by MOTION_MAXNUM so the MOTION_ values index it
	 * directly.
	 */
	public int[] motion = new int[MOTION_MAXNUM];
	public int[] motionTick = new int[MOTION_MAXNUM];


	//========================================================
	public boolean LoadResource()
	{
		// The null check turns repeat calls into a no-op, so resources load once until
		// FreeResource nulls the arrays again.
		if( aniAnimal == null )
		{
			aniAnimal = new AniContainer[MOTION_MAXNUM];
			aniBigAnimal = new AniContainer[MOTION_MAXNUM];
			for( int i=0; i<MOTION_MAXNUM ; i++ )
			{
				// The ids are consecutive: with MOTION_MAXNUM 7 the normal set takes 10800 to
				// 10806 and the big set 10807 to 10813, so the two ranges meet without overlap
				// only while MOTION_MAXNUM stays 7.
				aniAnimal[i] = ClbLoader.CreateAniContainer(10800+i);
				aniBigAnimal[i] = ClbLoader.CreateAniContainer(10807+i);
			}

			imgZZZ = ClbLoader.CreateImage(4949,0,0);
		}

		return true;
	}

	public boolean FreeResource()
	{
		for( int i=0; i<MOTION_MAXNUM; i++ )
		{
			cons.SAFE_DELETE_ANICONTAINER(aniAnimal[i]);
			aniAnimal[i] = null;

			cons.SAFE_DELETE_ANICONTAINER(aniBigAnimal[i]);
			aniBigAnimal[i] = null;
		}
		aniAnimal = null;
		aniBigAnimal = null;

		cons.SAFE_DELETE_IMAGE(imgZZZ);
		imgZZZ = null;

		return true;
	}



	public void Inititalize()
	{

	}

	//========================================================
	public void ChangeMotion( int motion, int animalIndex, int tick )
	{
		ChangeMotion( 0, motion, animalIndex, tick );
	}

	// kind 1 uses the big animal set, any other kind the normal one
	public void ChangeMotion( int kind, int motion, int animalIndex, int tick )
	{
		// Non-negative motions wrap into 0..6, e.g. 9 becomes 2 (MOTION_SURPRISE); animalIndex is
		// narrowed to a byte, so values above 127 wrap, and resetting tick restarts the sequence
		// that DrawUpdate advances.
		motion %= MOTION_MAXNUM;

		if( kind != 1 )
		{
			aniAnimal[motion].curWrapIndex = (byte)animalIndex;
			aniAnimal[motion].tick = 0;
		}
		else
		{
			aniBigAnimal[motion].curWrapIndex = (byte)animalIndex;
			aniBigAnimal[motion].tick = 0;
		}
	}

	public void DrawMotion( int motion, int x, int y, int tick, int alpha, int idx, PixelOp op )
	{
		DrawMotion( 0, motion, x, y, tick, alpha, idx, op );
	}

	public void DrawMotion( int kind, int motion, int x, int y, int tick, int alpha, int idx, PixelOp op )
	{
		// No wrap is applied to motion here, so it must already be 0..6; the wrap index set here
		// stays in the container for later Draw and DrawUpdate calls.
		if( kind != 1 )
		{
			aniAnimal[motion].curWrapIndex = (byte)idx;
		}
		else
		{
			aniBigAnimal[motion].curWrapIndex = (byte)idx;
		}
		Draw( kind, motion, x, y, tick, alpha, op );
	}

	public void Draw( int motion, int x, int y, int tick, int alpha, PixelOp op )
	{
		Draw( 0, motion, x, y, tick, alpha, op );
	}

	public void Draw( int kind, int motion, int x, int y, int tick, int alpha, PixelOp op )
	{
		if( kind != 1 )
		{
			KeyAniManager.Paint_OP_Container_Ani(aniAnimal[motion], tick, x, y, 0, 100, 100, 0, alpha, op);
		}
		else
		{
			KeyAniManager.Paint_OP_Container_Ani(aniBigAnimal[motion], tick, x, y, 0, 100, 100, 0, alpha, op);
		}
	}


	public void DrawMotionUpdate( int motion, int x, int y, int alpha, int idx, PixelOp op )
	{
		DrawMotionUpdate( 0, motion, x, y, alpha, idx, op );
	}

	public void DrawMotionUpdate( int kind, int motion, int x, int y, int alpha, int idx, PixelOp op )
	{
		if( kind != 1 )
		{
			aniAnimal[motion].curWrapIndex = (byte)idx;
		}
		else
		{
			aniBigAnimal[motion].curWrapIndex = (byte)idx;
		}
		DrawUpdate( kind, motion, x, y, alpha, op );
	}

	public void DrawUpdate( int motion, int x, int y, int alpha, PixelOp op )
	{
		DrawUpdate( 0, motion, x, y, alpha, op );
	}

	public void DrawUpdate( int kind, int motion, int x, int y, int alpha, PixelOp op )
	{
		if( kind != 1 )
		{
			// The tick is incremented before painting, so the first frame drawn after ChangeMotion
			// is tick 1, not 0.
			aniAnimal[motion].tick++;
			KeyAniManager.Paint_OP_Container_Ani(aniAnimal[motion], aniAnimal[motion].tick, x, y, 0, 100, 100, 0, alpha, op);
		}
		else
		{
			aniBigAnimal[motion].tick++;
			KeyAniManager.Paint_OP_Container_Ani(aniBigAnimal[motion], aniBigAnimal[motion].tick, x, y, 0, 100, 100, 0, alpha, op);
		}
	}

	//========================================================
	public int Update( int tick )
	{
		for( int i=0; i<MOTION_MAXNUM; i++ )
		{

		}

		return 0;
	}






}
