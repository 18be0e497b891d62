/*
 * Fetches a charge order on a worker thread and hands it to a handler such as ChargeHandler. The
 * constructor runs on the caller's thread: it checks the network, shows a cancellable progress
 * dialog and resets the activity's cancelled flag. run() then calls the API for the pay type and
 * posts the result unless the user cancelled meanwhile.
 */
package cn.draritro.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.dialog.DialogUtil;
import cn.draritro.sdk.entry.ChargeParam;
import cn.draritro.sdk.util.ToastUtil;

class ChargeRequestThread extends Thread {
	final ChargeAcitivity activity;
	private Handler handler;
	private int chargeType;
	private ChargeParam chargeParam;

	public ChargeRequestThread(ChargeAcitivity chargeActivity, Context context, int payType,
			ChargeParam params, Handler handler) {
		this.activity = chargeActivity;
		// Without a network connection, the constructor shows a toast and returns before any
		// dialog is shown or fields are stored.
		if (!ApiClient.isNetworkAvailable(context)) {
			ToastUtil.show(context, "网络连接失败，请检查网络设置");
			return;
		}
		activity.loadingDialog = DialogUtil.showProgress(context, "", true);
		// The flag is reset here, so a cancel from an earlier request does not suppress this one.
		activity.cancelled = false;
		activity.loadingDialog.setOnCancelListener(activity.cancelListener);
		chargeType = payType;
		chargeParam = params;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = chargeType;
		// Type 1 requests a prepay and types 2 to 6 request an order. Any other type leaves obj
		// null.
		switch (chargeType) {
		case 1:
			msg.obj = ApiClient.getInstance(activity).requestPrepay(chargeParam, chargeType);
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			msg.obj = ApiClient.getInstance(activity).requestOrder(chargeParam, chargeType);
			break;
		}
		if (!activity.cancelled) {
			handler.sendMessage(msg);
		}
	}
}
