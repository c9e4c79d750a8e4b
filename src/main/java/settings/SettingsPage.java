/*
 * Settings screen linking to the about page, the agreement and privacy web pages, a cache-clear
 * action and an upgrade check. Clear cache empties CacheCleaner's caches and queues
 * ApkDirCleanTask to delete the APK download folder. It also clears the web view caches and the
 * UserManager state, then shows a toast. The upgrade check subscribes UpgradeCheckCallback, which
 * either shows an UpgradePrompt or reports that the app is current.
 */
package settings;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.reward.CacheCleaner;
import app.core.UserManager;
import app.navigation.BaseNavFragment;
import app.remote.api.ConfigApi;
import app.util.ThreadUtils;
import app.web.WebPageFragment;
import app.base.AppContext;
import game.util.GameUtils;

import com.garlarix.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.QbSdk;

public class SettingsPage extends BaseNavFragment implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.page_settings;
    }

    @Override
    public void initPage() {
        getTitleBar().titleView.setText("设置");
        TextView aboutView = findView(R.id.tvAbout);
        TextView agreementView = findView(R.id.tvAgreement);
        TextView privacyView = findView(R.id.tvPrivacy);
        TextView clearCacheView = findView(R.id.tvClearCache);
        TextView upgradeView = findView(R.id.tvUpgrade);

        aboutView.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        upgradeView.setOnClickListener(this);
        clearCacheView.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the navigation cases assign fragment; the other cases leave it null.
        BaseNavFragment fragment = null;
        final CacheCleaner cacheCleaner;
        switch (v.getId()) {
            case R.id.tvAgreement:
                fragment = WebPageFragment.newInstance(GameUtils.buildUrl("help/agreement.html"));
                addFragment(fragment);
                break;
            case R.id.tvPrivacy:
                fragment = WebPageFragment.newInstance(GameUtils.buildUrl("help/privacy.html"));
                addFragment(fragment);
                break;
            case R.id.tvAbout:
                fragment = new AboutPage();
                addFragment(fragment);
                break;
            case R.id.tvClearCache:
                // Same lazy creation as ApkDirCleanTask; in-memory cache is cleared here, while
                // the on-disk APK folder is cleared off the main thread.
                if (CacheCleaner.instance == null) {
                    CacheCleaner.instance = new CacheCleaner();
                }
                cacheCleaner = CacheCleaner.instance;
                cacheCleaner.clearAll();
                Runnable cleanTask = new ApkDirCleanTask(this);
                // The toast below appears right after queuing, before the folder deletion has
                // necessarily finished.
                ThreadUtils.executor
                        .execute(cleanTask);
                Context appContext = AppContext.instance.getApplicationContext();
                // Both QbSdk calls are given the application context rather than the page.
                QbSdk.clear(appContext);
                QbSdk.clearAllWebViewCache(appContext, false);
                UserManager userManager = UserManager.getInstance();
                userManager.setSession(userManager.session);
                UserManager.getInstance().clear();
                GameUtils.showToast("清除成功", 0, 0);
                break;

            case R.id.tvUpgrade:
                // The reply is handled by UpgradeCheckCallback, which receives this page so the
                // prompt can be shown on it.
                ConfigApi.ConfigApiHolder.INSTANCE.getUpgradeConfig()
                        .subscribe(new UpgradeCheckCallback(this, disposables));
                break;

            default:
                break;
        }
        // Runs for every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
