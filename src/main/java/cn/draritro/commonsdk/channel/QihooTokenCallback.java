/*
 * Logs the token answer. On errno 0 it clears QihooChannel's static tokenInfo and userInfo, so
 * later calls see no logged-in user.
 */
package cn.draritro.commonsdk.channel;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

import cn.draritro.commonsdk.util.LogUtil;

/**
 * The answer to logout's token call: errno 0 ends the channel's login.
 */
class QihooTokenCallback implements IDispatcherCallback {
    final QihooChannel channel;

    QihooTokenCallback(QihooChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFinished(String data) {
        LogUtil.log("token: " + data);
        try {
            // Any other errno keeps the login. Data that is not JSON, or that has no numeric
            // errno, throws JSONException, which is only printed.
            if (new JSONObject(data).getInt("errno") == 0) {
                QihooChannel.tokenInfo = null;
                QihooChannel.userInfo = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
