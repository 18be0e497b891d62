/*
 * Maps LenovoGameApi payment results onto the common charge callback stored by init. Code 1001
 * becomes status 0; every other code becomes -2, including 1003, which only logs a different
 * message.
 */
package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.util.CallbackHelper;
import cn.draritro.commonsdk.util.LogUtil;

import com.lenovo.lsf.gamesdk.LenovoGameApi;

class LenovoPayListener implements LenovoGameApi.IPayResult {
    final LenovoChannel channel;

    LenovoPayListener(LenovoChannel channel) {
        this.channel = channel;
    }

    public void onPayResult(int resultCode, String orderid, String content) {
        if (1001 == resultCode) {
            CallbackHelper.notifyChargeResult(channel.callBack, 0);
        } else if (1003 == resultCode) {
            CallbackHelper.notifyChargeResult(channel.callBack, -2);
            LogUtil.log("return cancel");
        } else {
            LogUtil.log("支付失败");
            CallbackHelper.notifyChargeResult(channel.callBack, -2);
        }
    }
}
