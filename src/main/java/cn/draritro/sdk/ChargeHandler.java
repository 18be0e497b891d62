/*
 * Receives the order result from ChargeRequestThread on the handler's thread and routes it to a
 * payment channel. The message's what is the pay type and obj is the PayOrder. The handler returns
 * early on user cancel, a missing order or a non-zero result code. Otherwise it records the start
 * time and dispatches by type.
 */
package cn.draritro.sdk;

import android.os.Handler;
import android.os.Message;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import cn.draritro.sdk.dialog.DialogUtil;
import cn.draritro.sdk.entry.PayOrder;
import cn.draritro.sdk.util.ToastUtil;

class ChargeHandler extends Handler {
	final ChargeAcitivity activity;

	ChargeHandler(ChargeAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The user cancelled while the request ran, so the result is dropped and the loading
		// dialog is left as is.
		if(activity.cancelled){
			return;
		}
		activity.dismissDialog(activity.loadingDialog);
		activity.payOrder = (PayOrder) msg.obj;
		// A null order, including one from an unknown pay type for which the request thread set no
		// obj, is reported as a network failure.
		if (activity.payOrder == null) {
			ToastUtil.show(activity, "对不起，网络连接失败，请确认您的网络是否正常后再尝试，如需帮助请联系客服!");
			return;
		}
		if (activity.payOrder.code != 0) {
			ToastUtil.show(activity, activity.payOrder.message);
			return;
		}
		// The start time is set only once an order has passed both checks above.
		activity.startTime = System.currentTimeMillis();
		// Type 1 only shows the prepay message, type 2 starts a ChargeJob, type 3 uses Tenpay,
		// types 4 and 5 both start UnionPay with the order's tn and the activity's payMode, and
		// type 6 uses WeChat.
		switch (msg.what) {
		case 1:
			DialogUtil.showMessage(activity, activity.payOrder.message, true);
			break;
		case 2:
			new ChargeJob(activity, activity.payOrder).start();
			break;
		case 3:
			new TenpayPayment(activity, activity.payOrder).pay();
			break;
		case 4:
		case 5:
			UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null,
		    		activity.payOrder.tn, activity.payMode);
			break;
		case 6:
			new WeixinPayment(activity, activity.payOrder).pay();
			break;
		}
	}
}
