package app.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

/**
 * Headless fragment that forwards the lifecycle events of its host activity
 * to that activity's lifecycle registry.
 *
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ReportFragment extends Fragment {

	private static final String REPORT_FRAGMENT_TAG = "android.arch.lifecycle"
		+ ".LifecycleDispatcher.report_fragment_tag";

	/**
	 * At most one report fragment per activity, found by tag. executePendingTransactions attaches
	 * it at once, so a repeated call finds it and adds no duplicate.
	 */
	public static void injectIfNeeded(Activity activity) {
		android.app.FragmentManager manager = activity.getFragmentManager();
		android.app.Fragment fragment = manager.findFragmentByTag(REPORT_FRAGMENT_TAG);
		if (fragment == null) {
			manager.beginTransaction().add(new ReportFragment(), REPORT_FRAGMENT_TAG).commit();
			manager.executePendingTransactions();
		}
	}

	/**
	 * Registry owners are served first. A plain LifecycleOwner gets the event only if its
	 * lifecycle is a LifecycleRegistry; otherwise the event is dropped.
	 */
	public final void dispatch(Lifecycle.Event event) {
		Activity activity = getActivity();
		if (activity instanceof LifecycleRegistryOwner) {
			((LifecycleRegistryOwner) activity).getLifecycle().handleLifecycleEvent(event);
			return;
		}
		if (activity instanceof LifecycleOwner) {
			Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
			if (lifecycle instanceof LifecycleRegistry) {
				((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// ON_CREATE is sent from onActivityCreated, after the host activity's onCreate has run.
		dispatch(Lifecycle.Event.ON_CREATE);
	}

	@Override
	public void onStart() {
		super.onStart();
		dispatch(Lifecycle.Event.ON_START);
	}

	@Override
	public void onResume() {
		super.onResume();
		dispatch(Lifecycle.Event.ON_RESUME);
	}

	@Override
	public void onPause() {
		super.onPause();
		dispatch(Lifecycle.Event.ON_PAUSE);
	}

	@Override
	public void onStop() {
		super.onStop();
		dispatch(Lifecycle.Event.ON_STOP);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dispatch(Lifecycle.Event.ON_DESTROY);
	}
}
