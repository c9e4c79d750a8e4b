/*
 * Holds the ordered list of home tabs. reload(true) returns false and leaves the list untouched.
 * reload(false), which the constructor also runs, clears the list, refills it with all four tabs
 * in order and returns true.
 */
package game.menu;

import java.util.ArrayList;
import java.util.List;

public class TabConfig {

    public List<HomeTab> items = new ArrayList<>();

    public synchronized boolean reload(boolean keepCurrent) {
        if (keepCurrent) {
            return false;
        }
        items.clear();
        items.add(HomeTab.BIG_WHEEL);
        items.add(HomeTab.MINI_GAME);
        items.add(HomeTab.TASK);
        items.add(HomeTab.ME);
        return true;
    }

    public TabConfig() {
        this.reload(false);
    }
}
