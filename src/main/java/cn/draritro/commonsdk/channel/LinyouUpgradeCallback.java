/*
 * Ignores the code and shows the message as a short toast. Toast needs a thread with a Looper, so
 * this is expected to be called on the UI thread.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.widget.Toast;

import com.sandglass.game.interf.SGCallbackInf;

/**
 * Shows the player the answer to the role's upgrade.
 */
class LinyouUpgradeCallback implements SGCallbackInf {
    final Activity activity;

    LinyouUpgradeCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(int code, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
