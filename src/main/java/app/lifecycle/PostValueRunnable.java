package app.lifecycle;

import android.arch.lifecycle.LiveData;

public class PostValueRunnable implements Runnable {
	public final LiveData liveData;

	@Override
	public void run() {
		Object newValue;
		// The pending value is swapped out under the lock shared with posters; setValue then runs
		// outside the lock.
		synchronized (liveData.mDataLock) {
			newValue = liveData.mPendingData;
			liveData.mPendingData = LiveData.NOT_SET;
		}
		liveData.setValue(newValue);
	}

	public PostValueRunnable(LiveData liveData) {
		this.liveData = liveData;
	}
}
