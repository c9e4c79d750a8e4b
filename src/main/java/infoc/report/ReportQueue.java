package infoc.report;

import java.util.concurrent.LinkedBlockingQueue;

import infoc.analytics.sdk.core.util.Logger;

/**
 * Hands each added item, in order, to the consumer on one worker thread (the consumer may block
 * and do network work). The worker starts with the first item.
 */
public final class ReportQueue<T> {

    public interface Consumer<T> {
        void accept(T t);
    }

    public static class Builder<T> {
        public Consumer<T> consumer;
    }

    public final Consumer<T> consumer;
    public final LinkedBlockingQueue<T> items = new LinkedBlockingQueue<>();
    public Thread worker;

    public ReportQueue(Builder<T> builder, byte unused) {
        this.consumer = builder.consumer;
    }

    public void add(T item) {
        // Nulls are ignored, since LinkedBlockingQueue rejects null.
        if (item == null) {
            return;
        }
        // Offered before the worker check, so the first item is already waiting when the worker
        // starts.
        items.offer(item);
        // Locked so that two first adds start only one worker.
        synchronized (this) {
            if (worker == null) {
                worker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (true) {
                            try {
                                T next = items.take();
                                consumer.accept(next);
                            } catch (InterruptedException e) {
                                // Interruption ends the loop. worker stays set, so no new thread
                                // is started.
                                return;
                            } catch (Exception e) {
                                // Any other error is logged and the loop goes on to the next item.
                                Logger.logException(e);
                            }
                        }
                    }
                }, "infoc-report-queue");
                // A daemon thread, so it does not keep the process from exiting.
                worker.setDaemon(true);
                worker.start();
            }
        }
    }
}
