/*
 * When a dialog is cancelled, sets the charge activity's cancelled flag, which ChargeRequestThread
 * clears before a request and then checks.
 */
package cn.draritro.sdk;

import android.content.DialogInterface;

class ChargeDismissListener implements DialogInterface.OnCancelListener {
	
	final ChargeAcitivity activity;
	
	ChargeDismissListener(ChargeAcitivity chargeActivity){
		activity = chargeActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.cancelled = true;
	}
}
