/*
 * Reads named values from the application's manifest meta-data on each call, with no caching;
 * SERVER_URL and WX_APPID are the names of such entries.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The game's settings: meta-data of the game's application in its AndroidManifest.xml.
 */
public class AppConfig {
	/** The platform's server, such as http://127.0.0.1:8080/ */
	public static final String SERVER_URL = "kkk_server_url";
	public static final String WX_APPID = "kkk_wx_appid";

	/**
	 * The setting's value as text, or null when the game gives none.
	 */
	public static String get(Context context, String name) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(name);
			// Any stored type comes back as text, so an integer entry such as 12 reads as "12"; a
			// missing Bundle or key gives null.
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getWxAppId(Context context) {
		return get(context, WX_APPID);
	}
}
