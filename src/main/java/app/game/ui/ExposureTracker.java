/*
 * Holds one shared list of exposure listeners, reached through ExposureTrackerHolder.INSTANCE, and
 * calls reportExposure on each one when notifyListeners runs. All three methods lock the same
 * instance, and adding skips null and entries already present.
 */
package app.game.ui;

import java.util.ArrayList;
import java.util.List;

public class ExposureTracker {
    public List<ExposureListener> listeners = new ArrayList<>();

    private ExposureTracker() {
    }

    public synchronized void notifyListeners() {
        for (ExposureListener listener : listeners) {
            if (listener != null)
                listener.reportExposure();
        }
    }

    public synchronized void addListener(ExposureListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }

    public interface ExposureListener {

        void reportExposure();
    }

    /**
     * Holder class that creates the single shared instance.
     */
    public static final class ExposureTrackerHolder {
        public static final ExposureTracker INSTANCE = new ExposureTracker();
    }

}
