/*
 * doInBackground asks the server, on a worker thread, for the user id behind the access token.
 * onPostExecute runs on the UI thread, closes QihooChannel's progress dialog and reports failure
 * or success. Cancelling the task, as QihooLoginCancelListener does, keeps onPostExecute from
 * running.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.SdkManager;
import cn.draritro.commonsdk.entry.QihooUserInfo;
import cn.draritro.commonsdk.util.CallbackHelper;

/**
 * Verifies a Qihoo login's access token with the server, then reports the login.
 */
class ServerLoginTask extends AsyncTask<Void, Void, String> {
    final QihooChannel channel;
    final Activity activity;
    private final String accessToken;

    ServerLoginTask(QihooChannel channel, Activity activity, String accessToken) {
        this.channel = channel;
        this.activity = activity;
        this.accessToken = accessToken;
    }

    @Override
    protected String doInBackground(Void... params) {
        return SdkManager.getInstance(activity).verifyToken(accessToken);
    }

    @Override
    protected void onPostExecute(String userId) {
        // The dialog is closed first, whatever the outcome, and only if it is still showing.
        if (channel.progressDialog != null && channel.progressDialog.isShowing()) {
            channel.progressDialog.dismiss();
        }
        if (TextUtils.isEmpty(userId)) {
            channel.notifyLoginResult(-1);
        } else {
            // Stored before the game is told, so code that reacts to the login already finds the
            // user id.
            QihooChannel.userInfo = new QihooUserInfo(userId);
            CallbackHelper.notifyLoginSuccess(activity, userId, "", channel.channelName, channel.callBack);
        }
    }
}
