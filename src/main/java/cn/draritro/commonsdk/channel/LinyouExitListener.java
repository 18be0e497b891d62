/*
 * Passes the exit view's code and message straight to the game's exitViewOnFinish, through the
 * callback that LinyouChannel keeps from init.
 */
package cn.draritro.commonsdk.channel;

import com.sandglass.game.interf.SGCallbackInf;

class LinyouExitListener implements SGCallbackInf {
    final LinyouChannel channel;

    LinyouExitListener(LinyouChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onCallBack(int code, String message) {
        channel.callBack.exitViewOnFinish(message, code);
    }
}
