/*
 * Turns the channel SDK's sign-in events into messages for LinyouHandler, and clears the static
 * user id on logout.
 */
package cn.draritro.commonsdk.channel;

import com.sandglass.game.interf.SGUserListenerInf;

import cn.draritro.commonsdk.api.SdkManager;

/**
 * A sign-in's token is verified off the UI thread; LinyouHandler gets the verified user id, or
 * null when the sign-in or the verification failed.
 */
class LinyouUserListener implements SGUserListenerInf {
    final LinyouChannel channel;

    LinyouUserListener(LinyouChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onLogin(int code, final String token) {
        if (code != 0) {
            channel.handler.obtainMessage(0, null).sendToTarget();
            return;
        }
        // A new thread because verifyToken blocks on the server; the handler moves the result back
        // to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                channel.handler.obtainMessage(0, SdkManager.getInstance(channel.activity).verifyToken(token)).sendToTarget();
            }
        }).start();
    }

    @Override
    public void onLogout() {
        // Only the user id is cleared; loginTime keeps its old value.
        LinyouChannel.userId = null;
    }
}
