package core.game.support;

import app.navigation.Navigable;

/**
 * Posted on the EventBus to open a page (or, with a url, a deep link) in the main activity.
 */
public class NavigateEvent {
    public Navigable page;
    /**
     * Null unless a deep link is set after construction.
     */
    public String url;

    public NavigateEvent(Navigable page) {
        this.page = page;
    }
}
