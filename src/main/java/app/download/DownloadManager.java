/*
 * Keeps a process-wide map of running downloads keyed by URL and starts new ones; DownloadTask
 * adds its URL when it begins, and DownloadTaskListener removes it on success or failure.
 */
package app.download;

import android.widget.Toast;

import game.util.GameUtils;
import util.text.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载管理器
 */
public class DownloadManager {
	
	public static final String apkDir = StringUtils.appendTwoAndGet(StringUtils.newBuilder("examplecorp"), File.separator, "apk");  //下载apk的目录名称

	public Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();

	public DownloadManager(DownloadContext context) {
		new HashMap<>();
	}

	private static final class DownloadManagerHolder {
		public static DownloadManager instance = new DownloadManager(null);
	}

	public static DownloadManager getInstance() {
		return DownloadManagerHolder.instance;
	}
	
	/** 下载 */
	public final synchronized boolean startDownload(String fileName, String url, boolean installAfter, Downloader.DownloadCallback callback) {
		if (GameUtils.isEmptyString(url)) {
			GameUtils.showToast("无下载地址", 0, Toast.LENGTH_SHORT);
			return false;
		}
		if (tasks.containsKey(url)) {
			GameUtils.showToast("正在下载中", 0, Toast.LENGTH_SHORT);
			return false;
		}

		// Returns true even when the task finds the file already saved and reports it at once.
		new DownloadTask(fileName, url, installAfter, callback);
		return true;
	}
	
	/** 根据url地址返回文件名，url为空时返回null */
	public static String getFileName(final String url) {
		if (GameUtils.isEmptyString(url)) {
			return null;
		}
		// Keeps the text after the last slash, or the whole URL if there is none; a 250-character
		// name is cut to its last 100.
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		if(fileName.length()>200){//文件名过长
			fileName = fileName.substring(fileName.length()-100);
		}
		return fileName;
	}
}
