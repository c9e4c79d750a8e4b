/*
 * Posted by HomeFragment.selectTabDelayed; finds the tab whose tag is the given HomeTab and
 * selects it.
 */
package app.home;

import android.support.design.widget.TabLayout;

import game.menu.HomeTab;

public class SelectTabTask implements Runnable {

  public final HomeFragment home;
  public final HomeTab tab;

  public SelectTabTask(HomeFragment home, HomeTab tab) {
    this.home = home;
    this.tab = tab;
  }

  @Override public void run() {
    if (HomeFragment.getTabLayout(home) == null) {
      return;
    }
    int count = HomeFragment.getTabLayout(home).getTabCount();
    for (int i = 0; i < count; i++) {
      TabLayout.Tab t = HomeFragment.getTabLayout(home).getTabAt(i);
      // Tags are compared by identity, which works because HomeTab is an enum. If no tab matches,
      // nothing is selected.
      if (t != null && t.getTag() == tab) {
        t.select();
        return;
      }
    }
  }
}
