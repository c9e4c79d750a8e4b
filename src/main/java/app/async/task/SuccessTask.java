package app.async.task;

/**
 * Runs the loader's start hook on the main thread when a request is sent.
 */
public class SuccessTask implements Runnable {

    public final DataLoader loader;

    public SuccessTask(DataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.successCallback != null) {
            loader.successCallback.invoke();
        }
    }
}
