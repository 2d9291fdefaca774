package com.lanlevel.coloringbook;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: runs the main looper (the screens' delays included) while other threads do their work. */
public final class MainLooper {

    /** Runs the main looper in 100 ms steps until done, failing after timeoutMillis of real time. */
    public static void waitUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        // Real time, not looper time: each round moves the looper clock 100 ms.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A short real sleep gives the worker threads time to run between rounds.
            Thread.sleep(5);
        }
    }
}
