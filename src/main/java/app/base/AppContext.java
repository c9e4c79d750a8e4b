/*
 * Sets up the application once per process. onCreate finds the current process name by matching
 * this PID in the running-process list. Only when that name equals getMainProcessName does it
 * publish instance, set GameUtils.prefs, run the initLibraries hook, fill AppConfig with device,
 * app and network data, run initRuntimeModules, start crash reporting and, on Android O and above,
 * create a notification channel. Other processes only set instance if it is still null.
 * onTerminate runs releaseResources and then clears prefs and instance.
 */
package app.base;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import app.device.AppConfig;
import game.util.GameUtils;

public abstract class AppContext extends Application {
	/**
	 * AppConfig reads this static field for system services and the content resolver, so it is
	 * assigned before any collect call runs.
	 */
	public static AppContext instance;

	@Override
	public void onCreate() {
		super.onCreate();

		int pid = android.os.Process.myPid();
		// Stays null if the process list is null or has no entry with this PID.
		String currentProcessName = null;
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppList = activityManager.getRunningAppProcesses();
		if (runningAppList != null) {
			for (ActivityManager.RunningAppProcessInfo info : runningAppList) {
				if (info.pid == pid) {
					currentProcessName = info.processName;
					break;
				}
			}
		}

		if (GameUtils.equalsChars(currentProcessName, getMainProcessName())) {
			instance = this;

			long startTime = System.currentTimeMillis();

			// Set before initLibraries so the subclass hooks can already read the default
			// preferences.
			GameUtils.prefs = PreferenceManager.getDefaultSharedPreferences(instance);

			// 初始化第三方库
			initLibraries();

			// 保存手机信息
			AppConfig.collectDeviceInfo(instance);

			// 保存版本信息
			AppConfig.collectAppInfo(instance);

			// 保存手机网络信息
			AppConfig.collectNetworkInfo(instance);

			initRuntimeModules();

			// bugly
			CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", false);

			// 通知相关
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationManager nm = (NotificationManager) instance.getSystemService(Context.NOTIFICATION_SERVICE);
				nm.createNotificationChannel(new NotificationChannel("txw_download", "下载进度", NotificationManager.IMPORTANCE_LOW));
			}

		} else {
			if (instance == null) {
				instance = this;
			}
		}
	}

	public abstract void initLibraries();

	public abstract void initRuntimeModules();

	public abstract String getMainProcessName();

	@Override
	public void onTerminate() {
		super.onTerminate();

		releaseResources();

		GameUtils.prefs = null;
		instance = null;
	}

	public abstract void releaseResources();

}
