/*
 * Passes the quit result to the channel's callBack as exitViewOnFinish with code 0; a null content
 * arrives as the text "null".
 */
package cn.draritro.commonsdk.channel;

import com.lenovo.lsf.gamesdk.LenovoGameApi;

class LenovoQuitListener implements LenovoGameApi.IQuitCallback {
    final LenovoChannel channel;

    LenovoQuitListener(LenovoChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFinished(String content) {
        channel.callBack.exitViewOnFinish("" + content, 0);
    }
}
