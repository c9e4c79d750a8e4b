package app.navigation;

/**
 * Used to implement a self-maintained navigation
 */
public interface Navigable
{
    /**
     * Confirm and work on opening
     *
     * @return self
     */
    Navigable onOpen ();

    /**
     * @return unique name, class name by default
     */
    String getNavTag ();

    /**
     * Callbacks to know this screen will no longer be on top
     */
    void onHide ();

    /**
     * True when the screen handled the back press itself.
     */
    boolean onBackPressed ();

    /**
     * Whether the screen is currently visible
     */
    boolean isVisible ();

    /**
     * Confirm and work on closing
     *
     * @return self
     */
    Navigable onClose ();

    /**
     * Called when navigate to
     */
    void onShow ();

    /**
     * Empty base type; subclasses carry the data for a CloseListener.
     */
    class CloseResult
    { }

    /**
     * Called when screen closed
     */
    interface CloseListener
    {
        /**
         * Called from onClose; result is never null there.
         */
        void onResult (CloseResult result);
    }
}
