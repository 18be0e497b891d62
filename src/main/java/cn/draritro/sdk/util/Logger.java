/*
 * Writes to logcat under the tag kkk only while the static debug flag is true.
 */
package cn.draritro.sdk.util;

import android.util.Log;

/**
 * The SDK's log; KkkSdkCore.setDebugMode switches it.
 */
public class Logger {
	public static boolean debug = false;

	public static void log(String msg) {
		if (debug) {
			Log.d("kkk", msg);
		}
	}
}
