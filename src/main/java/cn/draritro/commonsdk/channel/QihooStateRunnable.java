/*
 * Sends the state code with the current Qihoo user's id through SdkManager, whose call blocks.
 */
package cn.draritro.commonsdk.channel;

import cn.draritro.commonsdk.api.SdkManager;

class QihooStateRunnable implements Runnable {
    final QihooChannel channel;
    final int code;

    QihooStateRunnable(QihooChannel channel, int code) {
        this.channel = channel;
        this.code = code;
    }

    @Override
    public void run() {
        // userInfo is null before a login and after QihooTokenCallback ends one; in that case the
        // uid goes out as null.
        String userId = QihooChannel.userInfo == null ? null : QihooChannel.userInfo.getId();
        SdkManager.getInstance(channel.activity).syncState(userId, code, channel.channelName);
    }
}
