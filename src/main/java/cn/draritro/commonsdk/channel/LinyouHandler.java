/*
 * Bound to the main looper, so the verification result sent from LinyouUserListener's worker
 * thread is handled on the UI thread. There it records the login in LinyouChannel's statics and
 * reports it to the game.
 */
package cn.draritro.commonsdk.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.draritro.commonsdk.util.CallbackHelper;

/**
 * Gets the verified user id from LinyouUserListener in msg.obj; empty means the login failed.
 */
class LinyouHandler extends Handler {
    final LinyouChannel channel;

    LinyouHandler(LinyouChannel channel) {
        super(Looper.getMainLooper());
        this.channel = channel;
    }

    @Override
    public void handleMessage(Message msg) {
        String verified = (String) msg.obj;
        // Covers both null, which is sent for a failed sign-in or verification, and an empty id.
        if (TextUtils.isEmpty(verified)) {
            CallbackHelper.notifyLoginResult(channel.activity, channel.callBack, -1);
        } else {
            LinyouChannel.userId = verified;
            LinyouChannel.loginTime = System.currentTimeMillis();
            CallbackHelper.notifyLoginSuccess(channel.activity, verified, "", channel.channelName, channel.callBack);
        }
    }
}
