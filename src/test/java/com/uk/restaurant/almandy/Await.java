/*
 * Polls the condition. Between checks it runs the main looper's pending tasks, so results posted
 * from other threads are delivered, and it sleeps 10 ms to let those threads work.
 */
package com.uk.restaurant.almandy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a reply from another thread has shown, or fails after 10 s. */
public final class Await {
    public static void until(BooleanSupplier shown) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!shown.getAsBoolean()) {
            // The condition is tested before the deadline, so a condition already true returns at
            // once without idling.
            if (System.currentTimeMillis() > deadline) throw new AssertionError("nothing arrived");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
