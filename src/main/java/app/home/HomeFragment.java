/*
 * Top-level home screen with a tab bar built from TabConfig, a top bar showing avatar, gold and
 * credit, a check-in button, a red bag panel and a countdown button. Tab selection goes from
 * selectTab through a delayed SelectTabTask to the TabLayout, whose TabSelectListener calls
 * showTab to create or reuse the page for that tab. String events on the bus pick a tab, and a
 * CountdownEvent restarts the countdown timer. Account info is fetched at setup and applied by
 * AccountLoadCallback; red bag lists are handled by RedbagListCallback.
 */
package app.home;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.view.ColorfulButton;
import com.garlarix.R;
import com.garlarix.application.App;
import com.garlarix.view.RedbagView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import game.util.GameUtils;
import app.navigation.BaseNavFragment;
import app.util.ViewUtils;
import app.reward.CountdownEvent;
import app.remote.api.AccountApi;
import game.menu.HomeTab;
import game.menu.TabConfig;
import account.BillPage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The root fragment that hosts the main tabs.
 */
public class HomeFragment extends BaseNavFragment implements View.OnClickListener {
  public TabLayout tabLayout;
  /**
   * Counts pages created by showTab, not visits: it rises only when a page is not yet cached, and
   * runAnimation depends on it being exactly 1.
   */
  public int tabVisitCount;
  public TabConfig tabConfig;
  /**
   * Holds one page per tab, filled lazily by showTab; it is created in initPage, and showTab
   * relies on it being set.
   */
  public Map<HomeTab, BaseNavFragment> pageCache;
  public BaseNavFragment currentPage;
  public ImageView avatarView;
  public TextView goldView;
  public ImageView checkInButton;
  public TextView creditView;
  public View topBar;
  /**
   * Set by the CountdownEvent handler and cancelled in onDestroy; RedbagFetchTask skips fetching
   * while this is non-null.
   */
  public CountDownTimer countdownTimer;
  public View redbagPanel;
  public RedbagView redbagView;
  public ColorfulButton countdownButton;
  public String pageTag;
  /**
   * The tab to select during initPage; it is selected only if the configured tabs contain it, and
   * newInstance starts it as null.
   */
  public HomeTab pendingTab;

  public static HomeFragment newInstance() {
    HomeFragment fragment = new HomeFragment();
    fragment.setUniqueTag();
    fragment.pendingTab = null;
    return fragment;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_home;
  }

  @Override public void applyWindowBackground(View view) {
    // Make the root transparent unless it already has a background.
    if (view != null && view.getBackground() == null) {
      view.setBackgroundColor(Color.TRANSPARENT);
    }
  }

  /**
   * Unregisters from the bus joined in initPage and cancels any countdown, so its ticks stop
   * writing to this fragment's button.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    if (countdownTimer != null) {
      countdownTimer.cancel();
    }
  }

  /**
   * Maps a string event to a tab (for example, "tasklist" selects HomeTab.TASK); any other string
   * is ignored here. GameListFragment pages receive the same string events and act on
   * "game_played".
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventArrive(String event) {
    HomeTab tab;
    switch (event) {
      case "game":
        tab = HomeTab.MINI_GAME;
        break;
      case "profile":
        tab = HomeTab.ME;
        break;
      case "tasklist":
        tab = HomeTab.TASK;
        break;
      case "turntable":
        tab = HomeTab.BIG_WHEEL;
        break;
      default:
        return;
    }
    selectTab(tab);
  }

  @Override public void onResume() {
    super.onResume();
    // Rebinds the top bar from App.user on every resume, so values changed on other screens
    // appear.
    refreshProfile();
  }

  /**
   * Order matters: tabLayout must be found before rebuildTabs, which returns early while it is
   * null, and pageCache must exist before tabs are added, because adding the first tab can select
   * it and run showTab through the listener.
   */
  @Override public void initPage() {
    getSwipeLayout().setEnableGesture(false);
    tabLayout = findView(R.id.tab_layout);
    GameUtils.registerBus(this);
    avatarView = findView(R.id.img_avatar);
    avatarView.setOnClickListener(this);
    goldView = findView(R.id.balance_view);
    goldView.setOnClickListener(this);
    creditView = findView(R.id.my_credit);
    creditView.setOnClickListener(this);
    countdownButton = findView(R.id.count_down_button);
    findView(R.id.withdraw_button).setOnClickListener(this);
    tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
    pageCache = new HashMap<>();
    rebuildTabs();
    // The pending tab is selected 100 ms later through SelectTabTask, not immediately.
    if (tabConfig.items.contains(pendingTab)) {
      selectTab(pendingTab);
    }
    topBar = findView(R.id.top_bar);
    redbagPanel = findView(R.id.red_bag_panel);
    redbagPanel.setOnClickListener(this);
    redbagView = findView(R.id.red_bag_view);
    redbagView.setHost(this);
    redbagView.setOnRedbagListener(new RedbagCallback(this));
    checkInButton = findView(R.id.check_in_button);
    checkInButton.setOnClickListener(this);
    // The account response is applied by AccountLoadCallback, which fills App.user and binds the
    // top-bar views found above.
    AccountApi.AccountApiHolder.INSTANCE.getAccountInfo().subscribe(new AccountLoadCallback(this, disposables));
  }

  public static View getRedbagPanel(HomeFragment home) {
    return home.redbagPanel;
  }

  public static String setPageTag(HomeFragment home, String tag) {
    home.pageTag = tag;
    return tag;
  }

  public static void fetchRedbagsFor(HomeFragment home, boolean showLoading) {
    home.fetchRedbags(showLoading);
  }

  public static TextView getCreditView(HomeFragment home) {
    return home.creditView;
  }

  public static ImageView getAvatarView(HomeFragment home) {
    return home.avatarView;
  }

  public static View getTopBar(HomeFragment home) {
    return home.topBar;
  }

  public static CountDownTimer getCountdownTimer(HomeFragment home) {
    return home.countdownTimer;
  }

  public static TextView getGoldView(HomeFragment home) {
    return home.goldView;
  }

  public static TabLayout getTabLayout(HomeFragment home) {
    return home.tabLayout;
  }

  public static ColorfulButton getCountdownButton(HomeFragment home) {
    return home.countdownButton;
  }

  public static RedbagView getRedbagView(HomeFragment home) {
    return home.redbagView;
  }

  public static ImageView getCheckInButton(HomeFragment home) {
    return home.checkInButton;
  }

  /**
   * Tapping the avatar opens the ME tab, while credit, withdraw and balance all open BillPage.
   * Check-in fetches red bags with loading shown, and a tap on the red bag panel stops and hides
   * it. Each top-bar case also sends a tracking event labelled with the current pageTag.
   */
  @Override @SensorsDataInstrumented public void onClick(View view) {
    switch (view.getId()) {
      case R.id.img_avatar:
        selectTab(HomeTab.ME);
        GameUtils.trackClickWithUri("置顶栏", "头像", pageTag);
        break;
      case R.id.my_credit:
      case R.id.withdraw_button:
      case R.id.balance_view:
        addFragment(new BillPage());
        GameUtils.trackClickWithUri("置顶栏", "提现", pageTag);
        break;
      case R.id.check_in_button:
        fetchRedbags(true);
        GameUtils.trackClickWithUri("置顶栏", "打卡", pageTag);
        break;
      case R.id.red_bag_panel:
        redbagView.stop();
        ViewUtils.hide(redbagPanel);
        break;
      default:
        break;
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Every selection goes through the delayed path, so it takes effect after 100 ms.
   */
  public void selectTab(HomeTab t) {
    selectTabDelayed(t, false);
  }

  /**
   * Only one countdown runs at a time: any old timer is cancelled before a new one replaces it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventArrive(CountdownEvent e) {
    if (countdownTimer != null) {
      countdownTimer.cancel();
    }
    // A duration of Integer.MAX_VALUE ms (about 24.8 days) with 1000 ms ticks keeps the timer
    // ticking; the time shown comes from the event's endTime, not from this duration.
    countdownTimer = new RedbagRefreshTimer(this, Integer.MAX_VALUE, 1000, e).start();
  }

  /**
   * With showLoading set, the check-in button is disabled here; RedbagListCallback enables it
   * again on a successful load with showLoading set, or on any error.
   */
  public final void fetchRedbags(boolean showLoading) {
    if (showLoading) {
      checkInButton.setEnabled(false);
    }
    AccountApi.AccountApiHolder.INSTANCE.getRedBagList().subscribe(new RedbagListCallback(this, disposables, showLoading));
  }

  /**
   * Builds the tabs on the first call; later calls rebuild only when tabConfig.reload(true)
   * returns true. Nothing happens before initPage has set tabLayout.
   */
  public synchronized void rebuildTabs() {
    if (tabLayout == null) {
      return;
    }
    boolean rebuildTabs = true;
    if (tabConfig == null) {
      tabConfig = new TabConfig();
    } else {
      rebuildTabs = tabConfig.reload(true);
    }
    if (rebuildTabs) {
      // Old tabs are removed first so that a rebuild does not add them a second time.
      if (tabLayout.getTabCount() > 0) {
        tabLayout.removeAllTabs();
      }
      for (HomeTab item : tabConfig.items) {
        // The HomeTab tag is what SelectTabTask matches and what TabSelectListener reads.
        TabLayout.Tab tab = tabLayout.newTab().setTag(item);
        String name = item.label;
        int res = item.iconRes;
        View customView =
            ViewUtils.inflateAttached(R.layout.tab_small_drawable, tabLayout, false);
        TextView textView = customView.findViewById(R.id.text_view);
        textView.setText(name);
        // The icon goes in the top slot, so it is drawn above the label.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
        tabLayout.addTab(tab.setCustomView(customView));
      }
    }
  }

  public void refreshProfile() {
    App.user.bindAvatar(avatarView)
        .bindGold(goldView)
        .bindCredit(creditView);
  }

  public static void showTab(HomeFragment home, HomeTab tab) {
    // A page is created once per tab and then reused from pageCache on later visits.
    BaseNavFragment page = home.pageCache.get(tab);
    if (page == null) {
      ++home.tabVisitCount;
      GameListFragment tabPage;
      // Ordinals 0, 1 and 2 create TurntablePage, GameListPage and TaskListPage with homeFragment
      // set; any other ordinal uses MinePage.create, which receives home directly.
      switch (tab.ordinal()) {
        case 0:
          tabPage = new TurntablePage();
          tabPage.homeFragment = home;
          break;
        case 1:
          tabPage = new GameListPage();
          tabPage.homeFragment = home;
          break;
        case 2:
          tabPage = new TaskListPage();
          tabPage.homeFragment = home;
          break;
        default:
          tabPage = MinePage.create(home);
          break;
      }
      // currentPage changes only when a page is created, not when a cached page is shown again.
      home.currentPage = tabPage;
      home.pageCache.put(tab, home.currentPage);
      page = home.currentPage;
    }
    // For example, the first page created makes the count 1 and is shown with animation; once a
    // second page exists the count is at least 2, and no later showing animates.
    boolean runAnimation = home.tabVisitCount == 1;
    home.showFragment(page, R.id.tab_container, runAnimation);
  }

  public void selectTabDelayed(final HomeTab tab, boolean delayed) {
    // Without a root view nothing can be posted, so the selection is dropped.
    if (getRootView() == null) {
      return;
    }
    // SelectTabTask does nothing if no tab in the layout carries this HomeTab.
    getRootView().postDelayed(new SelectTabTask(this, tab), 100L);
  }

  /**
   * Returns true when a visible red bag panel was closed; GameListFragment falls back to the
   * double-back exit when this returns false.
   */
  public boolean dismissRedbagIfShown() {
    if (redbagPanel.getVisibility() == View.VISIBLE) {
      redbagView.stop();
      ViewUtils.hide(redbagPanel);
      return true;
    }
    return false;
  }
}
