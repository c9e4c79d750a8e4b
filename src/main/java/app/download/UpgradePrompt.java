/*
 * Shows an upgrade dialog as soon as it is constructed, titled with the configured version and
 * using its title text as the message. The dialog's negative listener starts the download through
 * UpgradeConfirmListener, which reads conf and callback from this object.
 */
package app.download;

import com.android.base.helper.download.UpgradeConf;

import app.dialog.OverlayDialog;
import app.navigation.BaseNavFragment;
import util.text.StringUtils;

/**
 * 升级提示 弹窗
 */
public class UpgradePrompt {
	
	public UpgradeConf conf;
	public BaseNavFragment host;
	public Downloader.DownloadCallback callback;

	public UpgradePrompt(BaseNavFragment host, UpgradeConf conf, Downloader.DownloadCallback callback) {
		this.conf = conf;
		this.host = host;
		this.callback = callback;
		
		OverlayDialog.AlertOverlay alert = OverlayDialog.builder()
				.setTitle(StringUtils.newBuilder("升级提示:").append(this.conf.version).toString())
				.setMessage(this.conf.title);
		alert.useCancelAsPositive().setNegativeListener(new UpgradeConfirmListener(this));
		alert.showInActivity(this.host.getHostActivity());
	}
}
