/*
 * Shows the user's profile and balances and routes taps to other pages and home tabs. initPage
 * binds the nickname, mobile and avatar views to the shared App.user and wires each entry to
 * onClick. loadAccount fetches account info, and AccountCallback writes it into App.user and calls
 * back to redraw the balances. Closing the bill or withdraw page triggers another load through
 * that page's listener. Static accessors let these callbacks reach the page's views.
 */
package app.home;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.android.base.view.RadiusImageView;
import com.garlarix.R;
import com.garlarix.application.App;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;

import account.BillPage;
import account.RecentGamesPage;
import app.reward.ColorRes;
import game.menu.HomeTab;
import app.remote.api.AccountApi;
import app.util.SpanBuilder;
import app.web.WebPageFragment;
import game.util.GameUtils;
import settings.SettingsPage;
import util.text.StringUtils;

public class MinePage extends GameListFragment implements View.OnClickListener {
    public TextView mobileView;
    public TextView nicknameView;
    public RadiusImageView avatarView;
    public TextView goldView;
    public TextView creditView;

    public MinePage() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_mine;
    }

    @Override
    public void initPage() {
        super.initPage();
        creditView = findView(R.id.vi_credit);
        goldView = findView(R.id.vi_gold);
        creditView.setOnClickListener(this);
        goldView.setOnClickListener(this);
        nicknameView = findView(R.id.vi_account_nickname);
        mobileView = findView(R.id.vi_mobile);
        avatarView = findView(R.id.vi_avatar);
        App.user
                .bindNickname(nicknameView)
                .bindMobile(mobileView)
                .bindAvatar(avatarView);
        // 提现
        findView(R.id.vi_withdraw).setOnClickListener(this);
        // 最近常玩
        findView(R.id.vi_recent_play).setOnClickListener(this);
        // 休闲游戏
        findView(R.id.vi_leisure).setOnClickListener(this);
        // 幸运转盘
        findView(R.id.vi_turntable).setOnClickListener(this);
        // 任务大厅
        findView(R.id.vi_task).setOnClickListener(this);
        // 帮助与反馈
        findView(R.id.vi_help_feedback).setOnClickListener(this);
        // 设置
        findView(R.id.vi_settings).setOnClickListener(this);
        // 页面浏览
        GameUtils.trackPageView("我的");
    }

    /**
     * Requests account info; the result arrives asynchronously in AccountCallback, which is tied
     * to this page's disposables.
     */
    public final void loadAccount() {
        AccountApi.AccountApiHolder.INSTANCE.getAccountInfo().subscribe(new AccountCallback(this, disposables));
    }

    /**
     * Renders gold and credit from App.user as two-line spans, with the number on the first line
     * in black, 15dp and bold. Gold is shown as is; credit is divided by 100 and shown with two
     * decimals, so a credit of 1234 shows as 12.34.
     */
    public final void updateBalanceViews() {
        String goldText = String.valueOf(App.user.getGold());
        String s = StringUtils.concatPair(goldText, "\n金币");
        // The spans cover only the number: for a gold of 350 the length is 3, so styling covers
        // characters 0 to 2 and the label line stays plain.
        int goldTextLength = goldText.length();
        SpanBuilder
                .create(s)
                // 金币数字大字
                .setColor(ColorRes.colorBlack, 0, goldTextLength)
                .spannable.setSpan(new AbsoluteSizeSpan(15, true), 0, goldTextLength, SpanBuilder.flags);
        // Reads back through SpanBuilder.current, so it relies on that field holding the builder
        // made just above; it must run before the next create call.
        SpanBuilder.current.spannable.setSpan(new StyleSpan(1), 0, goldTextLength, SpanBuilder.flags);
        goldView.setText(SpanBuilder.current.spannable);
        DecimalFormat df = new DecimalFormat("0.00");
        // Casting to double before dividing keeps the cents; integer division would drop them.
        String change = df.format((double) App.user.getCredit() / 100);
        String sb2 = StringUtils.concatPair(change, "\n零钱");
        int changeLength = change.length();
        SpanBuilder.create(sb2)
                // 零钱数字大字
                .setColor(ColorRes.colorBlack, 0, changeLength)
                .spannable.setSpan(new AbsoluteSizeSpan(15, true), 0, changeLength, SpanBuilder.flags);
        SpanBuilder.current.spannable.setSpan(new StyleSpan(1), 0, changeLength, SpanBuilder.flags);
        creditView.setText(SpanBuilder.current.spannable);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Stays null for an unknown view id, in which case only the auto-tracking call below runs.
        String click = null;
        switch (v.getId()) {
            case R.id.vi_credit:
            case R.id.vi_gold:
                // Both balance views open the bill page; its close listener reloads the account so
                // the balances reflect any change.
                addFragment(new BillPage().setCloseListener(new IncomeRefreshListener(this)));
                click = "收入明细";
                break;
            case R.id.vi_task:
                homeFragment.selectTab(HomeTab.TASK);
                click = "任务大厅";
                break;
            case R.id.vi_leisure:
                homeFragment.selectTab(HomeTab.MINI_GAME);
                click = "休闲游戏";
                break;
            case R.id.vi_turntable:
                homeFragment.selectTab(HomeTab.BIG_WHEEL);
                click = "幸运转盘";
                break;
            case R.id.vi_withdraw:
                // The withdraw page is a web page built from a relative path; closing it also
                // reloads the account.
                addFragment(WebPageFragment.newInstance(GameUtils.buildUrl("withdraw/index.html")).setCloseListener(new WithdrawRefreshListener(this)));
                click = "提现";
                break;
            case R.id.vi_recent_play:
                addFragment(new RecentGamesPage());
                click = "最近常玩";
                break;
            case R.id.vi_help_feedback:
                addFragment(WebPageFragment.newInstance(GameUtils.buildUrl("help/help.html")));
                click = "帮助与反馈";
                break;
            case R.id.vi_settings:
                addFragment(new SettingsPage());
                click = "设置";
                break;
            default:
                break;
        }
        if (click != null) {
            GameUtils.trackClick("我的", click);
        }
        // This analytics call runs for every click, whether or not a named click was tracked
        // above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onShow() {
        updateBalanceViews();
    }

    /**
     * The host home fragment must be set here before use, since onClick and AccountCallback call
     * into it.
     */
    public static MinePage create(HomeFragment hostFragment) {
        MinePage tabFragment = new MinePage();
        tabFragment.homeFragment = hostFragment;
        return tabFragment;
    }

    public static void refreshBalance(MinePage minePage) {
        minePage.updateBalanceViews();
    }

    public static RadiusImageView getAvatarView(MinePage minePage) {
        return minePage.avatarView;
    }

    public static TextView getCreditView(MinePage minePage) {
        return minePage.creditView;
    }

    public static TextView getGoldView(MinePage minePage) {
        return minePage.goldView;
    }

    public static void reloadAccount(MinePage minePage) {
        minePage.loadAccount();
    }
}
