/*
 * Hands the channel SDK's raw login data to QihooChannel.handleLoginResponse, which does all the
 * parsing; this class keeps no state of its own.
 */
package cn.draritro.commonsdk.channel;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

class QihooLoginCallback implements IDispatcherCallback {
    final QihooChannel channel;

    QihooLoginCallback(QihooChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFinished(String data) {
        channel.handleLoginResponse(data);
    }
}
