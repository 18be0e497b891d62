/*
 * Runs one Alipay payment on its own thread, since payV2 blocks until the payment flow ends, then
 * goes back to the UI thread to show the outcome in a dialog whose OK closes the charge screen,
 * paid or not.
 */
package cn.draritro.sdk;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import cn.draritro.sdk.dialog.DialogUtil;
import cn.draritro.sdk.entry.PayOrder;

/**
 * Pays an Alipay order (charge type 2) off the UI thread and shows the result on the charge
 * screen. Result status 9000 is a payment.
 */
class ChargeJob extends Thread {
	final ChargeAcitivity activity;
	final PayOrder payOrder;

	ChargeJob(ChargeAcitivity activity, PayOrder payOrder) {
		this.activity = activity;
		this.payOrder = payOrder;
	}

	@Override
	public void run() {
		final Map<String, String> result = new PayTask(activity).payV2(payOrder.orderInfo, true);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any other status, or a missing one, counts as a failure and shows the memo text.
				if ("9000".equals(result.get("resultStatus"))) {
					DialogUtil.showPaySuccess(activity);
				} else {
					DialogUtil.showMessage(activity, "支付失败：" + result.get("memo"), true);
				}
			}
		});
	}
}
