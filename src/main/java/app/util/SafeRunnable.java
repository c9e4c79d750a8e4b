/*
 * Runs execute and prints any Exception instead of letting it reach the caller, though Errors
 * still propagate.
 */
package app.util;

/**
 * A safe runnable.
 */
public abstract class SafeRunnable implements Runnable {

    public abstract void execute();

    @Override
    public void run() {
        try {
            execute();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
