/*
 * Keeps its own stack of navigation tags for one activity beside the support FragmentManager,
 * which holds the fragments under those same tags. popToTag, addFragmentToTransaction and
 * showFragment build transactions, but the tag stack and the set of opened tags change mainly when
 * fragments report back through openFragment and closeFragment from their lifecycle; showFragment
 * reorders the stack directly only for a screen already open. The replaceNext flag carries a
 * pending replace from showFragment to the next openFragment, which then drops the previous top
 * tag. The last entry of tagStack is the top screen.
 */
package app.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import game.util.GameUtils;
import app.util.Logger;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class FragmentNavigator
{
    public FragmentActivity activity;
    /**
     * Ordered bottom to top; the last element is the current screen.
     */
    public List<String> tagStack;
    /**
     * Tags of opened screens, used by isOpened; a tag dropped from the stack by a replace stays
     * here until closeFragment removes it.
     */
    public Set<String> tagSet;
    /**
     * Set by showFragment and cleared by the next openFragment.
     */
    public boolean replaceNext; // works like replace operation, replace top, not add.

    public FragmentNavigator (FragmentActivity activity)
    {
        this.activity = activity;
        tagStack = new LinkedList<>();
        tagSet = new HashSet<>();
        replaceNext = false;
    }

    public FragmentManager getFragmentManager ()
    {
        return activity.getSupportFragmentManager();
    }

    public final FragmentNavigator showInTransaction (FragmentTransaction transaction, Navigable fragment)
    {
        // A null or already visible fragment leaves the transaction unchanged.
        if (null != fragment && !fragment.isVisible())
            transaction.show((Fragment) fragment);
        return this;
    }

    /**
     * Find previous screen and make it on top
     */
    public final FragmentTransaction popToTag (String tag, boolean showPrevious)
    {
        // Always returns a begun transaction, empty when the tag is not stacked; the caller
        // commits it.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        {
            // Example: stack A, B, C, D and tag B removes D, C, then B, and with showPrevious
            // shows A; the stack itself changes later, as each removed fragment calls
            // closeFragment.
            int index = tagStack.indexOf(tag); // find self index
            if (index > -1)
            {
                for (int i = tagStack.size() - 1; i > index; --i) // close additional fragments
                {
                    String additionTag = tagStack.get(i);
                    Logger.debug("navigator closing additional", additionTag);
                    Fragment fragment = findFragment(additionTag);
                    if (null != fragment) transaction.remove(fragment);
                }
                Logger.debug("navigator closing", tag, tagStack);
                Fragment fragment = findFragment(tag);
                if (null != fragment) transaction.remove(fragment);
                if (showPrevious)
                {
                    index = index - 1;
                    if (index > -1) // don't parse for topTag() as current screen is to be closed
                        showInTransaction(transaction, findFragment(tagStack.get(index)));
                }
            }
        }
        return transaction;
    }

    public FragmentNavigator showFragment (Navigable fragment, int containerId, boolean showPrevious) throws DuplicateTagException
    {
        // Does nothing for a null fragment or a containerId that is not positive.
        if (fragment != null && containerId > 0)
        {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (!isOpened(fragment)) // no this fragment in current, push it
            {
                // showPrevious false means replace: the current top is hidden now and its tag
                // dropped when the new fragment calls openFragment.
                replaceNext = !showPrevious;
                addFragmentToTransaction(fragment, containerId, transaction, replaceNext);
                transaction.commitAllowingStateLoss();
            } else // already in adapter stack, pop to it
            {
                // Example: stack A, B, C and showFragment(A): C is hidden, A shown, C gets onHide
                // and leaves the stack, A gets onShow and moves to the end, giving B, A.
                Navigable topFragment = getTopFragment();
                if (topFragment != fragment && null != topFragment && topFragment.isVisible())
                    transaction.hide((Fragment) topFragment);
                showInTransaction(transaction, fragment);
                transaction.commitAllowingStateLoss();

                { // hide current
                    if (null != topFragment)
                        topFragment.onHide();
                }
                { // remove screens to be closed
                    if (null != topFragment)
                        tagStack.remove(topFragment.getNavTag());
                }
                // make given fragment the top fragment
                fragment.onShow();
                // Added by hand because a fragment that is already open does not reach
                // openFragment again; an entry lower in the stack is dropped first.
                tagStack.remove(fragment.getNavTag());
                tagStack.add(fragment.getNavTag()); // Screen on top
            }
        }
        return this;
    }

    public FragmentNavigator addFragment (Navigable fragment, int containerId) throws DuplicateTagException
    {
        if (fragment != null && containerId > 0)
        {
            // Adds on top without hiding the current top.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            addFragmentToTransaction(fragment, containerId, transaction, false);
            transaction.commitAllowingStateLoss();
        }
        return this;
    }

    public <N extends Navigable> N getTopFragment ()
    {
        // Null when the stack is empty.
        return findFragment(getTopTag());
    }

    public <N extends Navigable> N findFragment (String tag)
    {
        if (tag == null) return null;
        // Unchecked cast: a fragment stored under this tag that is not Navigable fails where the
        // result is used.
        return (N) (getFragmentManager().findFragmentByTag(tag));
    }

    public final FragmentTransaction addFragmentToTransaction (Navigable fragment,
                                                               int containerId,
                                                               FragmentTransaction transaction,
                                                               boolean replaceNext)
            throws DuplicateTagException
    {
        // Duplicates are found by tag among fragments that have already reached openFragment.
        if (isOpened(fragment))
            throw new DuplicateTagException();
        else
        {
            Logger.debug("navigator opening", fragment.getNavTag(), tagStack);
            Navigable previous = null;
            // Only a replace hides the previous top.
            if (replaceNext)
                previous = getTopFragment();
            if (null != previous && previous.isVisible())
                transaction.hide((Fragment) previous);
            Fragment frag = (Fragment) fragment;
            // A fragment already in the manager is shown again rather than added a second time
            // under its tag.
            if (!frag.isAdded())
                transaction.add(containerId, frag, fragment.getNavTag());
            else
                transaction.show(frag);
        }
        return transaction;
    }

    public boolean isTop (Navigable fragment)
    {
        if (fragment != null)
        {
            String name = fragment.getNavTag();
            // Matches by tag, so another instance with the same tag also counts as top.
            if (name != null && name.equals(getTopTag()))
                return true;
        }
        return false;
    }

    public boolean isOpened (Navigable fragment)
    {
        return fragment != null && tagSet.contains(fragment.getNavTag());
    }

    public String getTopTag ()
    {
        return GameUtils.isNotEmpty(tagStack)
               ? tagStack.get(tagStack.size() - 1)
               : null;
    }

    public FragmentNavigator closeFragment (final Navigable fragment)
    {
        if (null != fragment)
        {
            String tag = fragment.getNavTag();
            // The tag leaves the stack before onClose and the top lookup, so the screen beneath
            // becomes top and gets onShow.
            tagStack.remove(tag);
            tagSet.remove(tag);
            fragment.onClose();
            final Navigable topFragment = getTopFragment();
            if (topFragment != null)
                topFragment.onShow();
            Logger.debug("navigator confirmClose", tag, tagStack);
        }
        return this;
    }

    public FragmentNavigator openFragment (Navigable fragment)
    {
        if (fragment != null)
        {
            String tag = fragment.getNavTag();
            // The previous top gets onHide before the stack changes.
            Navigable topFragment = getTopFragment();
            {
                if (topFragment != null)
                    topFragment.onHide();
            }
            if (replaceNext)
            {
                replaceNext = false;
                // A pending replace is consumed once, dropping the previous top's tag from the
                // stack.
                tagStack.remove(tagStack.size() - 1); // remove before screen
            }
            // Stacked before onOpen, so isTop is already true for the fragment inside onOpen.
            tagStack.add(tag);
            tagSet.add(tag);
            fragment.onOpen();
            Logger.debug("navigator confirmOpen", tag, tagStack);
        }
        return this;
    }

    /**
     * Inner class, so each instance is created through a navigator instance.
     */
    public class DuplicateTagException extends Exception
    {
        public DuplicateTagException ()
        {
            super("Trying to open a new fragment with an existing tag." +
                          " Please use another tag or use replace instead.");
        }
    }
}
