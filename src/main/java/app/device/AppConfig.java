/*
 * Holds app-wide static values that AppContext.onCreate fills through three collectors.
 * collectDeviceInfo reads telephony identifiers, collectAppInfo reads the version name and a
 * manifest channel, and collectNetworkInfo formats a MAC address. Each collector catches
 * exceptions, so a failed lookup leaves a field at its default or at whatever was assigned before
 * the failure. Other code reads the public static fields directly.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.net.NetworkInterface;

import app.base.AppContext;
import game.util.GameUtils;

public class AppConfig {
	/**
	 * These defaults stay in effect until collectAppInfo overwrites them.
	 */
	public static String versionName = "1.0.0";
	public static String channel = "";
	public static String deviceId = "";
	public static String imsi = "";
	/**
	 * Has no default: it stays null unless an interface named eth1 or wlan0 is found.
	 */
	public static String macAddress;
	public static String logTag = "garlarix";

	/**
	 * 采集网络
	 *
	 * @param context
	 */
	public static void collectNetworkInfo(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		boolean isNetworkAvailable = (networkInfo != null) && networkInfo.isAvailable();

		// Uses AppContext.instance rather than the context argument, so instance must already be
		// set when this method runs.
		ConnectivityManager cm = (ConnectivityManager) AppContext.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				try {
					if (info.getType() != ConnectivityManager.TYPE_WIFI) {
						String extraInfo = info.getExtraInfo().toLowerCase();
						int networkType = info.getSubtype();
						if (!TextUtils.isEmpty(extraInfo)) {
							switch (networkType) {
								default:
									break;
							}
						}
					}
				} catch (Exception e) {
				}

			}
		}

		if (networkInfo != null && networkInfo.isConnected()) {
			networkInfo.getType();
		}

		try {
			StringBuffer sb = new StringBuffer();
			// Prefers eth1 and falls back to wlan0; if neither exists, macAddress is left
			// unchanged.
			NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
			if (networkInterface == null) {
				networkInterface = NetworkInterface.getByName("wlan0");
			}
			if (networkInterface != null) {
				byte[] mac = networkInterface.getHardwareAddress();
				for (byte b : mac) {
					// Each byte becomes two uppercase hex digits plus a colon; for example, bytes
					// 0x0A and 0x1B give "0A:1B:", and the trailing colon is removed below to give
					// "0A:1B".
					sb.append(String.format("%02X:", b));
				}

				// The guard avoids calling deleteCharAt(-1) when the hardware address has no
				// bytes.
				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
				}
				macAddress = sb.toString();
			}
		} catch (Exception e) {
			// ignore...
		}
	}

	/**
	 * 采集设备属性
	 *
	 * @param context
	 */

	public static void collectDeviceInfo(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				// If the phone-state permission is missing, a SecurityException thrown here skips
				// everything after it in the method, and the catch only prints the trace.
				deviceId = tm.getDeviceId();

				imsi = tm.getSubscriberId();
				String netOperator = tm.getNetworkOperatorName();
				int lac = -1;
				int cid = -1;
				CellLocation cellLocation = tm.getCellLocation();
				if (cellLocation instanceof GsmCellLocation) {
					lac = ((GsmCellLocation) cellLocation).getLac();
					cid = ((GsmCellLocation) cellLocation).getCid();

					if (GameUtils.isNotEmptyString(imsi)) {
						String mcc = imsi.substring(0, 3);
						String mnc = imsi.substring(3, 5);
					}

				} else if (cellLocation instanceof CdmaCellLocation) {
					CdmaCellLocation cdma = ((CdmaCellLocation) cellLocation);
					// The CDMA cell id and area code are read from the private fields mCid and
					// mLac by reflection; if either field is absent, NoSuchFieldException ends the
					// method through the catch.
					Field mcid = cdma.getClass().getDeclaredField("mCid");
					mcid.setAccessible(true);
					cid = mcid.getInt(cdma);
					Field mlac = cdma.getClass().getDeclaredField("mLac");
					mlac.setAccessible(true);
					lac = mlac.getInt(cdma);
					int sid = cdma.getSystemId();
					int nid = cdma.getNetworkId();
					int bid = cdma.getBaseStationId();
				}
			}

			String androidId = Settings.Secure.getString(AppContext.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 采集版本信息
	 *
	 * @param context
	 */

	public static void collectAppInfo(Context context) {
		try {
			// 采集app版本信息
			PackageManager pm = context.getPackageManager();
			PackageInfo pi;
			String packageName = context.getPackageName();
			pi = pm.getPackageInfo(packageName, 0);
			int versionCode = pi.versionCode;
			AppConfig.versionName = pi.versionName;

			// 采集app渠道信息
			ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			// The channel comes from the manifest meta-data key ALIYUN_MAN_CHANNEL. The catch
			// below covers only a package that cannot be found.
			AppConfig.channel = bundle.getString("ALIYUN_MAN_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}


}
