/*
 * Builds the SDK's dialogs from its own layouts. create makes an untitled dialog and fills the
 * message view; showMessage, showPaySuccess and showProgress build on it and show the result at
 * once.
 */
package cn.draritro.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.draritro.library_3kwan.R;

public class DialogUtil {
	/**
	 * An untitled dialog of the layout; a message that is not empty goes to its kkk_dialog_message.
	 */
	public static Dialog create(Context context, int layout, String message) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		if (!TextUtils.isEmpty(message)) {
			((TextView) dialog.findViewById(R.id.kkk_dialog_message)).setText(message);
		}
		return dialog;
	}

	/**
	 * Shows the message with an OK button. With finish set, OK also closes the activity: the
	 * payment is over.
	 */
	public static void showMessage(final Activity activity, String message, final boolean finish) {
		// Only the OK button runs this listener; dismissing the dialog another way leaves the
		// activity open even with finish set.
		final Dialog dialog = create(activity, R.layout.kkk_dialog, message);
		dialog.findViewById(R.id.kkk_dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (finish) {
					activity.finish();
				}
			}
		});
		dialog.show();
	}

	public static void showPaySuccess(Activity activity) {
		showMessage(activity, "支付成功！", true);
	}

	/**
	 * An empty message keeps the layout's loading text.
	 */
	public static Dialog showProgress(Context context, String message, boolean cancelable) {
		Dialog dialog = create(context, R.layout.kkk_progressbar_dialog, message);
		// Returns the shown dialog so the caller can dismiss it when the work ends; with
		// cancelable false the back key cannot close it.
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}
}
