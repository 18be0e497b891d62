/*
 * Only logs the channel SDK's init data. The game's initOnFinish is not called here, so this
 * callback tells the game nothing.
 */
package cn.draritro.commonsdk.channel;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import cn.draritro.commonsdk.util.LogUtil;

class QihooInitCallback implements IDispatcherCallback {
    final QihooChannel channel;

    QihooInitCallback(QihooChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFinished(String data) {
        LogUtil.log("init: " + data);
    }
}
