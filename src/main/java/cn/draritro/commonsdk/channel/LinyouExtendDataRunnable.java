/*
 * Reads LinyouChannel's static userId and loginTime, which LinyouHandler sets on a verified login,
 * and posts them through SdkManager, whose call blocks.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;

import cn.draritro.commonsdk.api.SdkManager;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;

/**
 * Sends the role data with the whole seconds since the login.
 */
class LinyouExtendDataRunnable implements Runnable {
    final LinyouChannel channel;
    final Activity activity;
    final CommonSdkExtendData data;

    LinyouExtendDataRunnable(LinyouChannel channel, Activity activity, CommonSdkExtendData data) {
        this.channel = channel;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        // Integer division drops the remainder: a login 90500 ms ago gives 90.
        long seconds = (System.currentTimeMillis() - LinyouChannel.loginTime) / 1000;
        SdkManager.getInstance(activity).submitExtendData(LinyouChannel.userId, data, "" + seconds, channel.channelName);
    }
}
