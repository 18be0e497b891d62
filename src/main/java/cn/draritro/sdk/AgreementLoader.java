/*
 * Reads the agreement text from the asset file on a background thread, then shows it on the UI
 * thread in an AgreementDialog whose view is attached to the login activity. If the read throws
 * IOException, the stack trace is printed and the result is null, so no dialog is shown.
 */
package cn.draritro.sdk;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import cn.draritro.sdk.ui.AgreementDialog;
import cn.draritro.sdk.util.StreamUtils;

class AgreementLoader extends AsyncTask<Void, Void, String> {
	
	final LoginAcitivity loginActivity;
	private Context context;

	public AgreementLoader(LoginAcitivity loginActivity, Context context) {
		this.loginActivity = loginActivity;
		this.context = context;
	}

	@Override
	protected String doInBackground(Void... params) {
		String agreement = null;
		try {
			agreement = StreamUtils.readText(context.getAssets().open("kkk_res/kkk_agreement.txt"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return agreement;
	}
	
	@Override
	protected void onPostExecute(String agreement) {
		super.onPostExecute(agreement);
		if (agreement != null) {
			AgreementDialog agreementDialog = new AgreementDialog(loginActivity, loginActivity);
			agreementDialog.setText(agreement);
			loginActivity.attachDialog(agreementDialog.view);
		}
	};
}
