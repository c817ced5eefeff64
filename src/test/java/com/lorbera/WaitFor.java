/*
 * Test helper that polls a condition for up to 10 seconds. Every 50 ms it idles the Robolectric
 * main looper so that posted AsyncTask results are delivered.
 */
package com.lorbera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Runs the main looper while AsyncTasks work on their own thread, until a condition holds. */
public final class WaitFor {

    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a timeout fails with the given description.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Waits for any toast and returns its text. */
    public static String toast() throws InterruptedException {
        // Any earlier toast in the test satisfies this at once, so the text returned is the latest
        // toast, not necessarily a new one.
        until("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
