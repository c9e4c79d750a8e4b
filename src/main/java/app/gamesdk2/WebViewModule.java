package app.gamesdk2;

/**
 * The game page's web view as the H5 activity drives it (platform WebView or X5).
 */
public interface WebViewModule {
    boolean isSupported();

    void pause();

    void resume();

    void release();

    /**
     * Takes View visibility values such as View.VISIBLE or View.GONE.
     */
    void setVisibility(int visibility);

    void evaluateJs(String js);
}
