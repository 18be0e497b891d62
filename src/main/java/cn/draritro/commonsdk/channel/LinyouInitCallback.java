/*
 * Forwards the channel SDK's init result unchanged to the game's initOnFinish, through the
 * callback that LinyouChannel keeps from init.
 */
package cn.draritro.commonsdk.channel;

import com.sandglass.game.interf.SGCallbackInf;

class LinyouInitCallback implements SGCallbackInf {
    final LinyouChannel channel;

    LinyouInitCallback(LinyouChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onCallBack(int code, String message) {
        channel.callBack.initOnFinish(message, code);
    }
}
