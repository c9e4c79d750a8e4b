/*
 * On confirmation, downloads the prompt's configured URL under a name taken from that URL, without
 * auto-install, reporting to the prompt's callback.
 */
package app.download;

import game.util.ActionCallback;

/**
 * 确认升级后下载新版本并安装
 */
public class UpgradeConfirmListener implements ActionCallback {

	public final UpgradePrompt prompt;

	public UpgradeConfirmListener(UpgradePrompt prompt) {
		this.prompt = prompt;
	}
	
	@Override
	public void call() {
		DownloadManager.getInstance().startDownload(null, prompt.conf.url, false, prompt.callback);
	}
}
