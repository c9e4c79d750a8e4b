package settings;

import app.download.UpgradePrompt;
import app.network.ApiCallback;
import io.reactivex.disposables.CompositeDisposable;
import game.util.GameUtils;

import com.android.base.helper.download.UpgradeConf;

public class UpgradeCheckCallback extends ApiCallback<UpgradeConf> {

    public final SettingsPage settingsPage;

    /**
     * The disposables are handed to the base callback so the request is tied to the page.
     */
    public UpgradeCheckCallback(SettingsPage page, CompositeDisposable disposables) {
        super(disposables);
        this.settingsPage = page;
    }

    @Override
    public void handleData(UpgradeConf result) {
        // Shows the upgrade prompt only when the server flags an update; otherwise tells the user
        // they are already current.
        if (result.update){
            new UpgradePrompt(settingsPage, result, new UpgradeDownloadListener(this));
        }
        else {
            GameUtils.showToast("当前已经是最新版本", 0, 0);
        }
    }
}
