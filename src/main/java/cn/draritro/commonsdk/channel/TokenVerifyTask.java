/*
 * Verifies a LenovoGameApi login token with the server as an AsyncTask. onPreExecute shows a
 * cancellable dialog, and doInBackground calls SdkManager.verifyToken off the main thread.
 * onPostExecute closes the dialog, then either stores the userId and reports success or reports
 * failure.
 */
package cn.draritro.commonsdk.channel;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.SdkManager;
import cn.draritro.commonsdk.util.CallbackHelper;
import cn.draritro.commonsdk.util.DialogHelper;

/**
 * 联想请求服务器验证
 */

class TokenVerifyTask extends AsyncTask<Void, Void, String> {
    final LenovoChannel channel;
    private String token;

    public TokenVerifyTask(LenovoChannel channel, String token) {
        this.channel = channel;
        this.token = token;
    }

    /**
     * 验证token
     *
     * @return 不为空则验证成功，传回userId
     */
    protected String verifyToken(Void... params) {
        return SdkManager.getInstance(channel.activity).verifyToken(token);
    }

    /**
     * 返回token验证结果
     *
     * @param userId 不为空则验证成功，传回userId
     */
    protected void onVerified(String userId) {
        // Reached only through onPostExecute, which AsyncTask skips after cancel(true), so a
        // cancelled check reports neither success nor failure.
        super.onPostExecute(userId);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (TextUtils.isEmpty(userId)) { // 登录失败
            channel.notifyLoginFailed();
        } else {// 登录成功
            // The static userId is stored before notifying, because createOrder and the runnables
            // read it.
            LenovoChannel.userId = userId;
            CallbackHelper.notifyLoginSuccess(channel.activity, userId, "", LenovoChannel.channelId, channel.callBack);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return verifyToken(params);
    }

    private Dialog progressDialog;

    @Override
    protected void onPostExecute(String result) {
        onVerified(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = DialogHelper.showProgressDialog(
                channel.activity,
                "账号验证",
                "正在请求服务器验证...",
                new VerifyCancelListener(this));
    }

}
