/*
 * Checks three engine layers under Robolectric, with a fresh main activity set up before each
 * test: packing and unpacking values under one key at byte, short, int and long widths and inside
 * int and byte arrays; the record store, which writes ints, longs and byte runs and reads them
 * back in the same order; and the touch layer, which turns a tap inside a registered button's
 * rectangle into that button's key and parameter. The tests share no state beyond what the
 * activity sets up.
 */
package com.ellator.game.animpicpuzz;

import static org.junit.Assert.*;

import com.ellator.game.animpicpuzz.lib.ClbRms;
import com.ellator.game.animpicpuzz.lib.ClbUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The engine rules the jobs rest on: value packing, the RMS records, buttons becoming keys. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest{

	@Before
	public void start(){
		// Setting up the activity runs its create, start and resume, so each test runs against an
		// app started the way a launch starts it.
		Robolectric.buildActivity(mainActivity.class).setup();
	}

	@Test
	public void packingRoundTripsAtEveryWidth(){
		// The same key k must be passed to both pack and unpack for the value to come back.
		int k = Applet.testValue;
		// Zero, -1 and the minimum and maximum of each width check that the sign and the top bits
		// survive the round trip.
		for(byte v : new byte[]{0, 1, -1, 127, -128})
			assertEquals(v, ClbUtil.GetUnpackValueCipher(k, ClbUtil.PackValueCipher(k, v)));
		for(short v : new short[]{0, 300, -300, Short.MAX_VALUE, Short.MIN_VALUE})
			assertEquals(v, ClbUtil.GetUnpackValueCipher(k, ClbUtil.PackValueCipher(k, v)));
		for(int v : new int[]{0, 123456, -1, Integer.MAX_VALUE, Integer.MIN_VALUE})
			assertEquals(v, ClbUtil.GetUnpackValueCipher(k, ClbUtil.PackValueCipher(k, v)));
		for(long v : new long[]{0L, 1L << 40, -5L, Long.MAX_VALUE})
			assertEquals(v, ClbUtil.GetUnpackValueCipher(k, ClbUtil.PackValueCipher(k, v)));
		// MoveApplyEffect keeps a packed int in a byte field
		byte narrowed = (byte)ClbUtil.PackValueCipher(k, 7);
		// The test expects a packed int cut down to its low byte to unpack, after a cast back to
		// byte, to 7 again.
		assertEquals(7, (byte)ClbUtil.GetUnpackValueCipher(k, narrowed));
		int[] ints = new int[3];
		// Only slot 1 of the three ints is written, and it is read back through the same key.
		ClbUtil.SetPackCipherByIntArrayIndex(k, ints, 1, -42);
		assertEquals(-42, ClbUtil.GetUnpackCipherByIntArrayIndex(k, ints, 1));
		byte[] data = new byte[12];
		// Offset 4 in 12 bytes puts the 4-byte int at bytes 4 to 7, with free bytes on both sides.
		ClbUtil.SetPackCipherByArrayIndex4(k, data, 4, 1000000);
		assertEquals(1000000, ClbUtil.GetUnpackCipherByArrayIndex4(k, data, 4));
	}

	@Test
	public void zeroFilledRegionReadsZeroAsInts(){
		byte[] data = new byte[100];
		// Fills all 100 bytes from offset 0 with a packed 0, so every 4-byte step and the
		// unaligned single index 9 must read 0.
		ClbUtil.PackCipherArrayMemset(Applet.testValue, data, 0, 0, data.length);
		for(int i = 0; i < 100; i += 4)
			assertEquals(0, ClbUtil.GetUnpackCipherByArrayIndex4(Applet.testValue, data, i));
		assertEquals(0, ClbUtil.GetUnpackCipherByArrayIndex(Applet.testValue, data, 9));
	}

	@Test
	public void recordIsWrittenAndReadBack(){
		// Opening with true creates the record. The reads below must follow the write order (int,
		// long, bytes), because the record is read in sequence.
		assertTrue(ClbRms.open("test_rec", true, 20));
		ClbRms.writeInt(77);
		ClbRms.writeLong(1L << 35);
		ClbRms.writeByteArray(new byte[]{1, 2, 3}, 0, 3);
		ClbRms.close();
		assertTrue(ClbRms.open("test_rec", false, 20));
		assertEquals(77, ClbRms.readInt());
		assertEquals(1L << 35, ClbRms.readLong());
		byte[] b = new byte[3];
		ClbRms.readByteArray(b, 0, 3);
		ClbRms.close();
		assertArrayEquals(new byte[]{1, 2, 3}, b);
		assertTrue(ClbRms.Delete("test_rec"));
		// Once the record is deleted, opening it without create fails.
		assertFalse(ClbRms.open("test_rec", false, 20));
		ClbRms.close();
	}

	@Test
	public void tapOnButtonBecomesItsKeyAndParam(){
		TouchScreen.initTouch();
		// The tap at (330, 330) lies right of a 100-wide button at x 200, and the tap at (220,
		// 310) lies inside it. Key 13 and parameter 5 are what the hit must report.
		TouchScreen.mButton[TouchScreen.button_count++].SetButton(13, 200, 300, 100, 60, 1, 1, 0, 5);
		// Clearing keyInput first means the 0 read after the miss shows that no key was set.
		Applet.keyInput = 0;
		TouchScreen.TouchDown(330, 330);
		TouchScreen.TouchUp(330, 330);
		assertEquals(0, Applet.keyInput);
		TouchScreen.TouchDown(220, 310);
		TouchScreen.TouchUp(220, 310);
		assertEquals(13, Applet.keyInput);
		assertEquals(5, TouchScreen.paramStore);
	}
}
