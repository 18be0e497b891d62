/*
 * Holds the charge activity so it can serve as a dialog cancel listener.
 */
package cn.draritro.sdk;

import android.content.DialogInterface;

class ChargeCancelListener implements DialogInterface.OnCancelListener {
	final ChargeAcitivity activity;

	ChargeCancelListener(ChargeAcitivity chargeActivity) {
		activity = chargeActivity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
}
