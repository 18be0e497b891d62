/*
 * Only logs the server init's result through LogUtil. The game's callback is not told, so an init
 * failure here shows only in the debug log.
 */
package cn.draritro.commonsdk.channel;

import com.sandglass.game.interf.SGCallbackInf;

import cn.draritro.commonsdk.util.LogUtil;

class LinyouServerInitCallback implements SGCallbackInf {
    final LinyouChannel channel;

    LinyouServerInitCallback(LinyouChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onCallBack(int code, String message) {
        LogUtil.log("initServer " + code + ": " + message);
    }
}
