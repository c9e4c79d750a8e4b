/*
 * Static device helpers: a cached Android ID, full-screen immersive mode when a navigation bar is
 * present, dp-to-pixel conversion, brand and screen lookups, and ROM detection from vendor system
 * properties. androidId and productBrand are static caches that are filled on the first lookup. A
 * cache that is still empty is looked up again on the next call.
 */
package app.gamesdk2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.lang.reflect.Method;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class DeviceUtils {
    /**
     * An empty value means not fetched yet, so a lookup that returned nothing is tried again on
     * the next call.
     */
    public static String androidId = "";
    
	@SuppressLint("HardwareIds")
	public static String getAndroidId(Context context){
		// A null context returns "" and leaves the cache untouched.
		if(context == null){
			return "";
		}
		
		if (TextUtils.isEmpty(androidId)){
			String id = "";
			try {
				id = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the lookup threw, id is still "" at this point, so the cache stays empty and the
			// lookup is retried on the next call.
			androidId = id;
		}
		return androidId;
	}
	
    public static void applyImmersiveMode(final Activity activity) {
    	// The bar is treated as absent unless the framework resource or the emulator property says
    	// otherwise.
    	boolean showNav = false;
    	
    	// 根据手机型号判断是否显示导航栏
    	Resources rs = activity.getResources();
    	// getIdentifier returns 0 when the framework has no such bool resource, and showNav then
    	// stays false.
    	int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
    	if (id > 0) {
    		showNav = rs.getBoolean(id);
    	}
    	
    	try {
    		// SystemProperties is reached through reflection, and any failure here keeps the value
    		// taken from the resource.
    		Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");    
    		Method m = systemPropertiesClass.getMethod("get", String.class);    
    		String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");    
    		// 判断现在是不是模拟器，如果是模拟器，系统设置里如果关闭了虚拟导航键，那么adb shell getprop qemu.hw.mainkeys的返回值就为1   
    		if ("1".equals(navBarOverride)) {    
    			// "1" forces the bar off and "0" forces it on. Any other value, including null,
    			// keeps the resource result.
    			showNav = false;
    		} else if ("0".equals(navBarOverride)) {
    			showNav = true;
    		}
    	} catch (Exception e) {

    	}
    	
    	// Without a navigation bar the window flags are left unchanged.
    	if(!showNav)
    		return;
    	
    	// With IMMERSIVE_STICKY, a swipe shows the bars only for a moment and they hide again on
    	// their own, and the LAYOUT flags let the content draw under the bars.
    	activity.getWindow().getDecorView().setSystemUiVisibility(
    			View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
    			View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
    			View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
    			View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
    			View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
    			View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static float dpToPx(Context context, float dp) {
    	// Example: 16 dp on a display with density 2.0 gives 32.0 px.
    	return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String productBrand;

    public static String getBrand() {
		if (TextUtils.isEmpty(productBrand)) {
			// Because getSystemProperty falls back to Build.MODEL, an empty brand property gives
			// the model name, and "unknow" is used only when the model is empty too.
			productBrand = getSystemProperty("ro.product.brand", "unknow");
		}
		return productBrand;
	}

    public static String deviceModel;
	/**
	 * Fallback order: the system property, then Build.MODEL when the property is empty, then
	 * defaultValue when the model is empty as well.
	 */
	public static String getSystemProperty(String property, String defaultValue) {
		String value = SystemProperties.get(property);
		if (TextUtils.isEmpty(value)) {
			value = Build.MODEL;
		}
		if (TextUtils.isEmpty(value)) {
			value = defaultValue;
		}
		return value;
	}

	public static int getSdkInt() {
		// Returns 0 if reading the version throws.
		int sdk = 0;
		try {
			sdk = Build.VERSION.SDK_INT;
		} catch (Exception e) {
		}
		return sdk;
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width in pixels of the current display metrics, which follows the current orientation.
		return dm.widthPixels;
	}

	public static class RomInfo {
		public String name;
		public String version;

		/**
		 * The marker argument is ignored, and every caller here passes null.
		 */
		public RomInfo(String name, String version, DefaultConstructorMarker marker) {
			this.name = name;
			this.version = version;
		}
	}

	/**
	 * Vendor properties are checked in a fixed order and the first value other than "UNKNOWN"
	 * wins, so a device that reports both MIUI and EMUI values is reported as MIUI.
	 */
	public static RomInfo getRomInfo() {
		// Xiaomi
		String version = SystemProperties.get("ro.miui.ui.version.name",
				"UNKNOWN");
		if (version != null && !"UNKNOWN".equals(version)) {
			return new RomInfo("MIUI", version, null);
		}
		// Huawei
		version = SystemProperties.get("ro.build.version.emui", "UNKNOWN");
		if (version != null && !"UNKNOWN".equals(version)) {
			return new RomInfo("EMUI", version, null);
		}
		// Oppo
		version = SystemProperties.get("ro.build.version.opporom", "UNKNOWN");
		if (version != null && !"UNKNOWN".equals(version)) {
			return new RomInfo("OPPO", version, null);
		}
		// Alibaba
		version = SystemProperties.get("ro.yunos.version", "UNKNOWN");
		if (version != null && !"UNKNOWN".equals(version)) {
			return new RomInfo("YunOS", version, null);
		}
		// VIVO
		version = SystemProperties
				.get("ro.vivo.os.build.display.id", "UNKNOWN");
		if (version != null && !"UNKNOWN".equals(version)) {
			return new RomInfo("VIVO", version, null);
		}
		// Letv
		version = SystemProperties.get("ro.letv.release.version", "UNKNOWN");
		if (version != null && !"UNKNOWN".equals(version)) {
			return new RomInfo("letv", version, null);
		}
		// Coolpad
		version = SystemProperties.get("ro.coolpad.ui.theme", "UNKNOWN");
		if (version != null && !"UNKNOWN".equals(version)) {
			return new RomInfo("Coolpad", version, null);
		}
		// Nubia
		version = SystemProperties.get("ro.build.nubia.rom.code", "UNKNOWN");
		if (version != null && !"UNKNOWN".equals(version)) {
			return new RomInfo("nubia", version, null);
		}

		// The display id is used only when it contains "amigo" or "flyme". Otherwise version keeps
		// this value, or "UNKNOWN", for the fallbacks below.
		version = SystemProperties.get("ro.build.display.id", "UNKNOWN");
		if (version != null && !"UNKNOWN".equals(version)) {
			String desc = version.toLowerCase();
			if (desc.contains("amigo")) {
				return new RomInfo("GiONEE", version, null);
			} else if (desc.contains("flyme")) {
				return new RomInfo("Flyme", version, null);
			}
		}

		String fingerprint = "";
		try {
			// A Flyme match here returns with the display-id value as its version.
			fingerprint = Build.FINGERPRINT.toLowerCase();
			if (fingerprint.contains("flyme")) {
				return new RomInfo("FLYME", version, null);
			}
		} catch (Exception e) {

		}

		// fingerprint is still "" only if reading Build.FINGERPRINT threw, and then the display-id
		// value becomes the name with an empty version.
		if (!fingerprint.isEmpty()) {
			// The name is the text before the first slash, so a fingerprint such as
			// "acme/foo/bar:9/x" gives the name "acme" and the version from
			// ro.build.version.incremental.
			int endIdx = fingerprint.indexOf("/");
			if (endIdx == -1) {
				// With no slash in the fingerprint, the name is the display-id value (or
				// "UNKNOWN") and the version is empty.
				return new RomInfo(version, "", null);
			}
			String name = fingerprint.substring(0, endIdx);
			version = SystemProperties.get("ro.build.version.incremental",
					"UNKNOWN");
			return new RomInfo(name, version, null);
		}

		return new RomInfo(version, "", null);
	}
}
