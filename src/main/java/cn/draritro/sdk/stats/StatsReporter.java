/*
 * Sends one blocking post with the package name, device model and OS release and ignores the
 * answer, so a failure is only logged.
 */
package cn.draritro.sdk.stats;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import cn.draritro.sdk.api.ApiClient;

/**
 * Reports the device and the game's package to the server at each init.
 */
public class StatsReporter {
	public static void report(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("package", context.getPackageName());
		params.put("model", Build.MODEL);
		params.put("os", Build.VERSION.RELEASE);
		ApiClient.getInstance(context).post("stats", params);
	}
}
