/*
 * Layout resource and setup hook that BaseNavFragment uses to build a page.
 */
package app.navigation;

public interface PageLayout
{
    int getLayoutId ();

    void initPage ();
}
