/*
 * Three ways to report to the game: a login code with a fixed success or failure message, a login
 * success with the login as JSON, and a charge code with its fixed message.
 */
package cn.draritro.commonsdk.util;

import android.app.Activity;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;

/**
 * Hands the channels' results to the game; login results on the UI thread.
 */
public class CallbackHelper {
    public static void notifyLoginResult(Activity activity, final CommonSdkCallBack callBack, final int code) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only code 0 reads as success; -1, which the Linyou and Qihoo paths send, gets
                // the failure text.
                callBack.loginOnFinish(code == 0 ? "登录成功" : "登录失败", code);
            }
        });
    }

    public static void notifyLoginSuccess(Activity activity, String userId, String userName, String channelId,
            final CommonSdkCallBack callBack) {
        // The shared instance is filled on the calling thread, and the Runnable renders it later
        // on the UI thread. runOnUiThread runs it at once when the caller is already on that
        // thread.
        final CommonBackLoginInfo info = CommonBackLoginInfo.getInstance();
        info.userId = userId;
        info.userName = userName;
        info.channelId = channelId;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.loginOnFinish(info.toString(), 0);
            }
        });
    }

    public static void notifyChargeResult(CommonSdkCallBack callBack, int code) {
        // Called directly, so the game gets the result on the caller's thread.
        callBack.chargeOnFinish(code == 0 ? "支付成功" : "支付失败", code);
    }
}
