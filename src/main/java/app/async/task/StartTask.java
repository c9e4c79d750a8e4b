package app.async.task;

/**
 * Runs the loader's start hook on the main thread when a request is sent.
 */
public class StartTask implements Runnable {

    public final DataLoader loader;

    public StartTask(DataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // A null startCallback makes this a no-op. It is read when the task runs.
        if (loader.startCallback != null) {
            loader.startCallback.invoke();
        }
    }
}
