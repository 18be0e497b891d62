/*
 * Sends one extended-data report for LenovoChannel's user on a worker thread. It reads the static
 * userId and loginTime, which are set by login and TokenVerifyTask, and attaches the whole seconds
 * elapsed since login.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.SdkManager;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

class ExtendDataRunnable implements Runnable {
    final Activity activity;
    final CommonSdkExtendData data;
    final LenovoChannel channel;

    ExtendDataRunnable(LenovoChannel channel, Activity activity, CommonSdkExtendData data) {
        this.channel = channel;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Integer division drops the remainder, so 90,500 ms becomes "90". If loginTime is still
        // 0, the value is the number of seconds since the epoch.
        long elapseRealTime = System.currentTimeMillis() - LenovoChannel.loginTime;
        SdkManager.getInstance(activity).submitExtendData(LenovoChannel.userId, data, "" + elapseRealTime / 1000, LenovoChannel.channelId);
        PhoneInfoUtil.isFirst = true;
        Looper.myLooper().quit();
        Looper.loop();
    }
}
