/*
 * Reacts to home tab selection: it shows the tab's page through HomeFragment.showTab and stores
 * the tab's label as the page tag for click tracking. The top bar is hidden on the ME tab, and
 * selecting the BIG_WHEEL tab posts a RedbagFetchTask. Every selection is also reported to Sensors
 * Data.
 */
package app.home;

import android.support.design.widget.TabLayout;

import game.util.GameUtils;
import app.util.ViewUtils;
import game.menu.HomeTab;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {

  public final HomeFragment home;

  public TabSelectListener(HomeFragment home) {
    this.home = home;
  }

  @Override @SensorsDataInstrumented public void onTabSelected(TabLayout.Tab tab) {
    HomeTab homeTab = (HomeTab) tab.getTag();
    // Tabs without a HomeTab tag are only tracked.
    if (homeTab == null) {
      SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
      return;
    }
    HomeFragment.showTab(home, homeTab);
    HomeFragment.setPageTag(home, homeTab.label);
    if (GameUtils.equalsChars(homeTab.label, HomeTab.ME.label)) {
      ViewUtils.hide(HomeFragment.getTopBar(home));
    } else {
      ViewUtils.show(HomeFragment.getTopBar(home));
    }
    if (GameUtils.equalsChars(homeTab.label, HomeTab.BIG_WHEEL.label)) {
      // Posted to the root view's queue; the task fetches only while no countdown timer exists,
      // and without loading shown.
      home.getRootView().post(new RedbagFetchTask(this));
    }
    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
  }

  @Override public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override public void onTabReselected(TabLayout.Tab tab) {

  }
}
