/*
 * When the player cancels the progress dialog, cancel(true) asks the pending verification to stop,
 * interrupting it if it is running.
 */
package cn.draritro.commonsdk.channel;

import android.content.DialogInterface;

/**
 * Cancelling the verification's dialog drops the verification: no login result is reported.
 */
class QihooLoginCancelListener implements DialogInterface.OnCancelListener {
    final QihooChannel channel;

    QihooLoginCancelListener(QihooChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        channel.verifyTask.cancel(true);
    }
}
