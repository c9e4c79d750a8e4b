package app.gamesdk2;

/**
 * A {@link java.lang.Runnable} with name.
 */
public interface NamedRunnable extends Runnable {
    /**
     * Returns the name of this task.
     */
    String getName();
}
