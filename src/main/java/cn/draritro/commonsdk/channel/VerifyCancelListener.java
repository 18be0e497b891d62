/*
 * Cancels the TokenVerifyTask when its progress dialog is cancelled. cancel(true) may interrupt
 * the worker thread and keeps onPostExecute from running.
 */
package cn.draritro.commonsdk.channel;

import android.content.DialogInterface;

class VerifyCancelListener implements DialogInterface.OnCancelListener{
    final TokenVerifyTask task;

    VerifyCancelListener(TokenVerifyTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}
