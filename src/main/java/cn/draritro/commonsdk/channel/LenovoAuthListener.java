/*
 * Receives the auto-login result from LenovoGameApi. A successful token goes to TokenVerifyTask
 * for server verification, and a failure reports login code -1 through the channel.
 */
package cn.draritro.commonsdk.channel;

import com.lenovo.lsf.gamesdk.LenovoGameApi;

class LenovoAuthListener implements LenovoGameApi.IAuthResult {
    final LenovoChannel channel;

    LenovoAuthListener(LenovoChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFinished(boolean success, String token) {
        if (success) {
            new TokenVerifyTask(channel, token).execute();
        } else {
            channel.notifyLoginFailed();
        }
    }
}
