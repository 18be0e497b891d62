/*
 * Passed to the Tenpay installer prompt; it only keeps a reference to its payment.
 */
package cn.draritro.sdk;

import android.content.DialogInterface;

class TenpayCancelListener implements DialogInterface.OnCancelListener {
	final TenpayPayment payment;

	TenpayCancelListener(TenpayPayment tenpayPayment) {
		payment = tenpayPayment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}
}
