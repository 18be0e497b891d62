/*
 * Reports the exit to the game with code 0 every time, using the channel SDK's raw data as the
 * message.
 */
package cn.draritro.commonsdk.channel;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

class QihooExitCallback implements IDispatcherCallback {
    final QihooChannel channel;

    QihooExitCallback(QihooChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFinished(String data) {
        channel.callBack.exitViewOnFinish(data, 0);
    }
}
