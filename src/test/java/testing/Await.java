package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets the main looper run until a condition holds: network answers arrive on other threads. */
public final class Await {

    public static void until(BooleanSupplier condition) {
        // The deadline is 10 s from the call; the condition is still checked once more after every
        // idle.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Callbacks posted by worker threads run only when the main looper is idled, so it is
            // idled before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
