/*
 * Writes debug lines under the tag commonsdk only while debug is true, and it is false by default.
 * String.valueOf turns a null message into "null".
 */
package cn.draritro.commonsdk.util;

import android.util.Log;

/**
 * The channels' log; an adapter's setLogEnabled may switch it.
 */
public class LogUtil {
    public static boolean debug = false;

    public static void log(String msg) {
        if (debug) {
            Log.d("commonsdk", String.valueOf(msg));
        }
    }
}
