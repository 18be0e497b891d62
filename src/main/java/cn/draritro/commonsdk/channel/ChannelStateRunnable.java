/*
 * Sends LenovoChannel's state code to SdkManager on a worker thread, using the static userId and
 * channelId, then sets PhoneInfoUtil.isFirst.
 */
package cn.draritro.commonsdk.channel;

import android.os.Looper;

import cn.draritro.commonsdk.api.SdkManager;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

class ChannelStateRunnable implements Runnable {
    final LenovoChannel channel;
    final int code;

    ChannelStateRunnable(LenovoChannel channel, int code) {
        this.channel = channel;
        this.code = code;
    }

    @Override
    public void run() {
        // This thread gets a Looper only for the duration of the sync; because quit() is queued
        // before loop(), loop() returns at once and the thread can end.
        Looper.prepare();
        SdkManager.getInstance(channel.activity).syncState(LenovoChannel.userId, code, LenovoChannel.channelId);
        PhoneInfoUtil.isFirst = true;
        Looper.myLooper().quit();
        Looper.loop();
    }
}
