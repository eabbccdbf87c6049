package com.jh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until a condition holds, for work that ends on a worker thread.
 */
public class Idle {

	public static void until(BooleanSupplier condition) throws InterruptedException {
		// Runs at most 1000 rounds of 10 ms, about ten seconds, idling the main looper each round.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checks once more, so a timeout fails with a message.
		assertTrue("condition not reached", condition.getAsBoolean());
	}
}
