/*
 * Turns the channel SDK's pay result into the game's charge result. The channel's message is
 * dropped and CallbackHelper supplies its own.
 */
package cn.draritro.commonsdk.channel;

import com.sandglass.game.interf.SGCallbackInf;

import cn.draritro.commonsdk.util.CallbackHelper;

/**
 * Code 0 is a payment; any other code is reported as -2, as Lenovo's are.
 */
class LinyouPayCallback implements SGCallbackInf {
    final LinyouChannel channel;

    LinyouPayCallback(LinyouChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onCallBack(int code, String message) {
        // For example, code 3 becomes -2, so the game sees only 0 or -2.
        CallbackHelper.notifyChargeResult(channel.callBack, code == 0 ? 0 : -2);
    }
}
