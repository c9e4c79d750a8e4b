/*
 * Base screen for fragment navigation: each page inflates its layout into a swipe-back wrapper
 * and, unless it is a tab root, registers with the host activity's FragmentNavigator once the
 * activity is created. Push, pop, show and add helpers build transactions through that navigator
 * and commit them allowing state loss, so calls made after state is saved do not throw. onResume
 * and onPause forward to onShow and onHide only while this page holds the navigator's top tag.
 * When the view is destroyed the page unregisters, disposes its subscriptions and drops its
 * per-view helpers, tag and close listener.
 */
package app.navigation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.AppContext;
import app.util.ActionBarBase;
import app.util.LoadingViewBase;
import app.util.ViewUtils;

import com.android.base.R;
import com.android.base.controller.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseNavFragment extends SwipeBackFragment implements PageLayout, Navigable
{
    /**
     * Identity in the navigator stack and the fragment manager; when null, getNavTag uses the
     * class name, so two open instances of one class need distinct tags or the second add throws
     * DuplicateTagException.
     */
    public String navTag;

    /**
     * Tab roots skip openFragment and closeFragment, so this class's lifecycle never puts them in
     * the navigator's tag stack.
     */
    public boolean isTabRoot;

    /**
     * Kept from the first attach so getHostActivity still has an activity when getActivity returns
     * null.
     */
    public Activity activity;
    public LoadingViewBase viewHelper;
    public ActionBarBase titleBar;
    /**
     * Sent to closeListener on close; when null, a new empty CloseResult is sent instead.
     */
    public CloseResult closeResult;
    /** disposed when view destroyed */
    public CompositeDisposable disposables;
    public CloseListener closeListener;

    public BaseNavFragment () { }

    @Override
    public void onAttach (Activity activity)
    {
        super.onAttach(activity);
        // Only the first attached activity is kept; a later attach does not replace it.
        if (this.activity == null)
            this.activity = activity;
    }

    @Override
    public String getNavTag ()
    {
        String tag = navTag;
        // Without an explicit tag the fully qualified class name is used.
        if (tag == null)
        {
            Class ctrl = getClass();
            if (ctrl == null)
                return null;
            tag = ctrl.getName();
        }
        return tag;
    }

    /**
     * Navigate to given tag, close current at same time
     */
    public Navigable popTo (String tag)
    {
        // Passing true also shows the screen just below the given tag; the transaction is
        // committed here.
        getNavigator().popToTag(tag, true).commitAllowingStateLoss();
        return this;
    }

    public Navigable popSelf ()
    {
        // Popping to its own tag removes this page and every page opened after it.
        return popTo(getNavTag());
    }

    public boolean hideKeyboard ()
    {
        // Returns the result of hiding the keyboard.
        return ViewUtils.hideKeyboard(getActivity());
    }

    /** Confirm open, callback on open */
    @Override
    public Navigable onOpen ()
    {
        return this;
    }

    /** Callback on top */
    @Override
    public void onShow ()
    { }

    /** Callback on next screens shows */
    @Override
    public void onHide ()
    {
        // Leaving the top hides the soft keyboard so it does not stay over the next screen.
        hideKeyboard();
    }

    /** Confirm close, callback on close */
    @Override
    public Navigable onClose ()
    {
        // Called by closeFragment from onDestroyView before closeListener is cleared, so the
        // listener still receives the result.
        if (closeListener != null)
            closeListener.onResult(closeResult != null ? closeResult : new CloseResult());
        return this;
    }

    @Override
    public boolean onBackPressed ()
    {
        // Always consumes the back event.
        popSelf();
        return true;
    }

    @Override
    public void onAttach (Context context)
    {
        super.onAttach(context);
        // Only an Activity context is kept, and only when none is stored yet.
        if (context instanceof Activity)
            if (activity == null)
                activity = (Activity) context;
    }

    /** Navigator of the host activity */
    public FragmentNavigator getNavigator ()
    {
        // Needs an attached host activity; before any attach getHostActivity returns null and this
        // call throws NullPointerException.
        return getHostActivity().navigator;
    }

    public ActionBarBase getTitleBar ()
    {
        return initTitleBar(true);
    }

    /** Shows or hides the title bar, when the page has one */
    public void setTitleBarVisible (boolean visible)
    {
        if (titleBar != null)
            titleBar.container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public ActionBarBase initTitleBar (boolean showBackAction)
    {
        // Built once; showBackAction only matters on the first call, later calls return the
        // existing bar unchanged.
        if (titleBar == null)
        {
            titleBar = new ActionBarBase.ActionBarInflated(this, null);
            if (showBackAction)
            {
                titleBar.upButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.c_arrow_left_color, 0, 0, 0);
                // The back action leaves the activity when this is the only stacked screen,
                // otherwise pops this page.
                titleBar.setActionClickListener(new NavBackClickListener(this));
            }
        }
        return titleBar;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching because the swipe layout becomes its parent.
        View view = inflater.inflate(getLayoutId(), container, false);
        view.setOnClickListener(new ContentClickListener(this)); // close keyboard when click other area
        // The swipe layout is returned, so getView yields the wrapper rather than the inflated
        // content.
        return attachToSwipeLayout(view);
    }

    /**
     * Replaces this fragment, and those above it, with the given one
     */
    public Navigable pushWithOwnTag (Navigable fragment)
    {
        return pushFragment(fragment, getNavTag());
    }

    /**
     * Example: stack A, B, C with this page B and popToTag B: C and B are removed and the new
     * fragment D added in one commit; as their views are destroyed and D registers, the tags
     * become A, D.
     */
    public Navigable pushFragment (Navigable fragment, String popToTag)
    {
        try
        {
            FragmentNavigator navigator = getNavigator();
            int containerId = getHostActivity().getContainerId();
            // false keeps the screen below hidden, since the new fragment covers it.
            FragmentTransaction transaction = navigator.popToTag(popToTag, false); // not showing fragments previous top
            navigator.addFragmentToTransaction(fragment, containerId, transaction, false);
            transaction.commitAllowingStateLoss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Shows the given fragment, pushing it when it is not opened yet
     */
    public Navigable showFragment (Navigable fragment, int containerId, boolean showPreviousFragment)
    {
        try
        {
            FragmentNavigator navigator = getNavigator();
            // The navigator ignores a null fragment or a containerId that is not positive.
            navigator.showFragment(fragment, containerId, showPreviousFragment);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return this;
    }

    public Navigable addFragment (Navigable fragment)
    {
        try
        {
            FragmentNavigator navigator = getNavigator();
            // Adds on top without hiding the current page.
            navigator.addFragment(fragment, getHostActivity().getContainerId());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState); // applies the window background and makes the view clickable
        // Registering here calls the previous top's onHide and then this page's onOpen.
        if (!isTabRoot)
            getNavigator().openFragment(this);
        // A fresh container for each view; onDestroyView disposes it and sets the field to null.
        disposables = new CompositeDisposable();
        // Runs after registration and disposable creation, so page setup can use both.
        initPage();
        getSwipeLayout().addSwipeListener(new SwipeBackListener(this));
        getSwipeLayout().setScrollThresHold(0.2f);
    }

    /** Disposed in {@link #onDestroyView} */
    public CompositeDisposable getDisposables ()
    {
        return disposables;
    }

    /** The fragment's view, that is the swipe layout */
    public View getRootView ()
    {
        return getView();
    }

    public LoadingViewBase getViewHelper ()
    {
        // Lazily wraps the current view; call only after onCreateView, since the helper's view
        // references are dropped in onDestroyView.
        if (viewHelper == null)
        {
            View view = getView();
            viewHelper = new LoadingViewBase.LoadingViewInflated(view);
        }
        return viewHelper;
    }

    public <V extends View> V findView (int resID)
    {
        return ViewUtils.findViewSafe(getView(), resID);
    }

    @Override
    public void onDestroyView ()
    {
        super.onDestroyView();
        // closeFragment runs before closeListener and closeResult are cleared below, so the result
        // is still delivered.
        if (!isTabRoot)
            getNavigator().closeFragment(this);
        if (disposables != null)
        {
            disposables.dispose();
            disposables = null;
        }
        if (viewHelper != null)
        {
            viewHelper.hideViews();
            // The helper's views are hidden, its root removed with a delay, and all its references
            // dropped.
            ViewUtils.removeViewDelayed(viewHelper.rootView);
            viewHelper.loadingView = null;
            viewHelper.reloadView = null;
            viewHelper.rootView = null;
        }

        titleBar = null;
        viewHelper = null;
        // A reused instance falls back to its class name unless a tag is set again.
        navTag = null;
        closeListener = null;
        closeResult = null;
    }

    public Navigable setUniqueTag ()
    {
        // The simple class name followed by the current millisecond clock value gives pages of one
        // class created at different moments different tags.
        return setNavTag(getClass().getSimpleName() + System.currentTimeMillis());
    }

    public Navigable setNavTag (String navTag)
    {
        // Must be set before onActivityCreated registers the page; the stack keeps whatever tag
        // was read then.
        this.navTag = navTag;
        return this;
    }

    public Navigable setCloseListener (CloseListener listener)
    {
        this.closeListener = listener;
        return this;
    }

    @Override
    public void onPause ()
    {
        super.onPause();
        FragmentNavigator navigator = getNavigator();
        // Only the top page reports onHide, so pages already covered get no extra callback.
        if (navigator.isTop(this))
        {
            onHide();
        }
    }

    @Override
    public void onResume ()
    {
        super.onResume();
        FragmentNavigator navigator = getNavigator();
        // Likewise only the top page reports onShow on resume.
        if (navigator.isTop(this))
            onShow();
    }

    @Override
    public void startActivityForResult (Intent intent, int requestCode)
    {
        // Launches only when the intent is non-null, some activity resolves it through the
        // application's package manager, and the fragment is added; otherwise the call does
        // nothing and reports no error.
        if (intent != null)
        {
            Context context = AppContext.instance;
            ComponentName component = intent.resolveActivity(context.getPackageManager());
            if (component != null && isAdded())
            {
                startActivityForResult(intent, requestCode, null);
            }
        }
    }

    public <A extends BaseActivity> A getHostActivity ()
    {
        // Prefers the live activity and falls back to the stored one; the unchecked cast means a
        // host of another type fails with ClassCastException where the result is used.
        Activity activity = getActivity();
        activity = activity == null
                   ? this.activity
                   : activity;
        return (A) activity;
    }
}
