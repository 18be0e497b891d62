/*
 * Each getter reads one meta-data key through AppConfig.get with the given context. ExampleRun
 * puts lenovo_appid in the application's meta-data before the game starts.
 */
package cn.draritro.commonsdk.util;

import android.content.Context;

import cn.draritro.sdk.util.AppConfig;

/**
 * The channels' values from the game's settings (its manifest's meta-data).
 */
public class PhoneInfoUtil {
    /**
     * A static flag shared by every caller; nothing in this class reads or writes it.
     */
    public static boolean isFirst = false;

    public static String getAppidLenovo(Context context) {
        return AppConfig.get(context, "lenovo_appid");
    }

    public static String getAppkey(Context context) {
        return AppConfig.get(context, "channel_appkey");
    }

    /** Linyou's product id. */
    public static String getAppIdSting(Context context) {
        return AppConfig.get(context, "channel_appid");
    }

    public static String getGameName(Context context) {
        return AppConfig.get(context, "game_name");
    }
}
