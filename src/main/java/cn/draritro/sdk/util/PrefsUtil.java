/*
 * Opens the one private preferences file, kkk_sdk, that every class reading or writing the session
 * shares.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved session: "uid", "token" and the count of successful logins, "登陆times".
 */
public class PrefsUtil {
	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("kkk_sdk", Context.MODE_PRIVATE);
	}
}
