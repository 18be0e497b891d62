/*
 * Wraps ProgressDialog.show with an indeterminate, cancelable spinner. The back key cancels it and
 * calls the listener; dismiss does not call the listener.
 */
package cn.draritro.commonsdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class DialogHelper {
    /**
     * A cancelable spinner; its cancel goes to the listener.
     */
    public static ProgressDialog showProgressDialog(Activity activity, String title, String message,
            DialogInterface.OnCancelListener listener) {
        return ProgressDialog.show(activity, title, message, true, true, listener);
    }
}
