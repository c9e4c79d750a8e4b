/*
 * Starts one APK download into downloadDir, or reports an already saved file right away. If the
 * target file is present, the constructor calls onSuccess, optionally installs, and returns
 * without registering. Otherwise the task registers itself by URL, shows a progress notification
 * and subscribes a DownloadSubscriber whose Downloader reports through DownloadTaskListener. The
 * static getters let that listener read the task's state.
 */
package app.download;

import android.content.Intent;
import android.os.Environment;

import com.android.base.R;
import com.garlarix.controller.MainActivity;

import game.util.GameUtils;
import app.base.AppContext;
import app.dialog.NotificationHelper;

import java.io.File;

/**
 * 下载任务
 */
public class DownloadTask {
	
	public static String downloadDir = Environment.getExternalStorageDirectory()+File.separator+ DownloadManager.apkDir;
	public static String tempFilePrefix = "CHGame-down_";
	
	public boolean installAfter;
	public String url;
	public Intent intent;
	public Downloader.DownloadCallback callback;
	public String fileName;
	public NotificationHelper notification;
	
	public DownloadTask(String fileName, String url, boolean installAfter, Downloader.DownloadCallback callback){
		this.fileName = fileName;
		if (!GameUtils.isNotEmptyString(fileName)) {
			this.fileName = DownloadManager.getFileName(url);
		}
		
		// 已存在该文件则直接返回
		File file = new File(downloadDir, this.fileName);
		if (file.exists()) {
			if (callback != null) {
				callback.onSuccess(file);
			}
			if(installAfter){
				// 安装
				GameUtils.installApk(file, AppContext.instance);
			}
			return;
		}
		
		//添加临时文件名前缀
		this.fileName = tempFilePrefix + this.fileName;

		this.url = url;
		this.installAfter = installAfter;
		this.callback = callback;

		DownloadManager.getInstance().tasks.put(url, this);

		intent = new Intent(AppContext.instance, MainActivity.class); // 点击下载进度条后的跳转activity
		intent.putExtra("notification_install_apk", downloadDir + File.separator + this.fileName);

		notification = new NotificationHelper(R.layout.download_progress, intent);
		notification.notification.icon = R.mipmap.download;
		notification.remoteViews.setImageViewResource(R.id.image, R.mipmap.download);
		notification.remoteViews.setTextViewText(R.id.filename, this.fileName);
		// The id hashCode() is reused by the listener to update and cancel this notification.
		notification.show(hashCode());

		Downloader downloader = new Downloader();
		// The callback must be set before the DownloadHandler is built, since the handler copies
		// it in its constructor.
		downloader.callback = new DownloadTaskListener(this);
		downloader.handler = new Downloader.DownloadHandler(downloader);
		HttpClientManager.getInstance().retrofit
				.create(DownloadService.class)
				.download(url)
				.subscribeOn(GameUtils.getScheduler())
				.observeOn(GameUtils.getScheduler())
				.subscribe(new DownloadSubscriber(downloader, downloadDir, this.fileName));
	}
	
	public static Intent getIntent(DownloadTask task){
		return task.intent;
	}

	public static NotificationHelper getNotification(DownloadTask task){
		return task.notification;
	}

	public static Downloader.DownloadCallback getCallback(DownloadTask task){
		return task.callback;
	}

	public static boolean isInstallAfter(DownloadTask task){
		return task.installAfter;
	}

	public static String getUrl(DownloadTask task){
		return task.url;
	}

}
