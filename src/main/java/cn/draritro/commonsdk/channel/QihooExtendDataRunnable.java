/*
 * Takes the user id from QihooChannel's static userInfo, which ServerLoginTask sets after
 * verifying a login, and the time from QihooChannel.loginTime. It then posts through SdkManager,
 * whose call blocks.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;

import cn.draritro.commonsdk.api.SdkManager;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;

/**
 * Sends the role data with the whole seconds since the login.
 */
class QihooExtendDataRunnable implements Runnable {
    final QihooChannel channel;
    final Activity activity;
    final CommonSdkExtendData data;

    QihooExtendDataRunnable(QihooChannel channel, Activity activity, CommonSdkExtendData data) {
        this.channel = channel;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        // Whole seconds only: 59999 ms since the login sends "59".
        long seconds = (System.currentTimeMillis() - QihooChannel.loginTime) / 1000;
        SdkManager.getInstance(activity).submitExtendData(QihooChannel.userInfo.getId(), data, "" + seconds, channel.channelName);
    }
}
