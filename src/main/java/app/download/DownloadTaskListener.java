/*
 * Bridges Downloader events to one DownloadTask. It updates the task's progress notification under
 * the id task.hashCode() and forwards each event to the task's optional user callback. On success
 * or failure it removes the task's URL from DownloadManager.tasks so the same URL can be
 * downloaded again. On success it also strips the temporary prefix from the file name and
 * optionally installs the APK.
 */
package app.download;

import android.app.PendingIntent;
import android.widget.Toast;

import com.android.base.R;

import game.util.GameUtils;
import app.base.AppContext;
import app.dialog.NotificationHelper;
import util.text.StringUtils;

import java.io.File;

public class DownloadTaskListener implements Downloader.DownloadCallback {
	
	public final DownloadTask task;
	
	public DownloadTaskListener(DownloadTask task) {
		this.task = task;
	}
	
	@Override
	public void onStart(long length) {
		DownloadTask.getIntent(task).putExtra("apk_file_length", length);
		
		NotificationHelper notification = DownloadTask.getNotification(task);
		// FLAG_UPDATE_CURRENT makes the pending intent carry the extras just added, such as the
		// file length.
		notification.notification.contentIntent = PendingIntent.getActivity(AppContext.instance, 0, DownloadTask.getIntent(task), PendingIntent.FLAG_UPDATE_CURRENT);
		notification.notificationManager.notify(task.hashCode(), notification.notification);
		
		if (DownloadTask.getCallback(task) != null) {
			DownloadTask.getCallback(task).onStart(length);
		}
	}

	@Override
	public void onProgress(long current, long total) {
		// An unknown or zero total is skipped to avoid dividing by zero; the user callback is then
		// not told either.
		if (total == 0) {
			return;
		}

		// For 512 of 2048 bytes this gives 25.
		int p = (int) (current * 100 / total);
		DownloadTask.getNotification(task).remoteViews.setProgressBar(R.id.progress, 100, p, false);
		DownloadTask.getNotification(task).remoteViews.setTextViewText(R.id.progress_tip, p + "%");
		DownloadTask.getNotification(task).show(task.hashCode());

		if (DownloadTask.getCallback(task) != null) {
			DownloadTask.getCallback(task).onProgress(current, total);
		}
	}

	@Override
	public void onSuccess(File file) {
		DownloadTask.getNotification(task).remoteViews.setProgressBar(R.id.progress, 100, 100, false);
		DownloadTask.getNotification(task).remoteViews.setTextViewText(R.id.progress_tip, "100%");
		DownloadTask.getNotification(task).show(task.hashCode());
		DownloadTask.getNotification(task).notificationManager.cancel(task.hashCode());

		// A file saved as CHGame-down_b.apk gives checkName b.apk. If the names differ, the prefix
		// was there, and the file is renamed only when b.apk does not already exist; otherwise the
		// callback receives the prefixed file.
		String checkName = file.getName().replace(DownloadTask.tempFilePrefix, "");
		if(!GameUtils.isEmptyString(checkName) && file.exists() && !checkName.equals(file.getName())) {
			String newName = StringUtils.appendTwoAndGet(new StringBuilder().append(file.getParent()), File.separator, checkName);
			File esFile = new File(newName);
			if (!esFile.exists()) {
				if(file.renameTo(new File(newName))) {
					file = esFile;
				}
			}
		}
		
		if (DownloadTask.getCallback(task) != null) {
			DownloadTask.getCallback(task).onSuccess(file);
		}
		
		if(DownloadTask.isInstallAfter(task)){
			// 安装
			GameUtils.installApk(file, AppContext.instance);
		}
		
		DownloadManager.getInstance().tasks.remove(DownloadTask.getUrl(task));
	}

	@Override
	public void onFailure(String error) {
		DownloadTask.getNotification(task).notificationManager.cancel(task.hashCode());
		
		if (DownloadTask.getCallback(task) != null) {
			DownloadTask.getCallback(task).onFailure(error);
		}
		
		GameUtils.showToast("下载失败，请稍候重试", 0, Toast.LENGTH_SHORT);
		DownloadManager.getInstance().tasks.remove(DownloadTask.getUrl(task));
	}

}
