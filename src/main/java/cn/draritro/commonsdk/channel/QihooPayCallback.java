/*
 * Hands the channel SDK's raw pay data to QihooChannel.handlePayResponse, which decides what
 * charge result the game gets.
 */
package cn.draritro.commonsdk.channel;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

class QihooPayCallback implements IDispatcherCallback {
    final QihooChannel channel;

    QihooPayCallback(QihooChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFinished(String data) {
        channel.handlePayResponse(data);
    }
}
