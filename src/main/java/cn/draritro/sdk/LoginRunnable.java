/*
 * Performs the network login through ApiClient on the thread that KkkSdkCore.login starts after
 * opening the login screen.
 */
package cn.draritro.sdk;

import android.app.Activity;

import cn.draritro.sdk.api.ApiClient;

class LoginRunnable implements Runnable {
	final KkkSdkCore core;
	final Activity activity;

	LoginRunnable(KkkSdkCore core, Activity context) {
		this.core = core;
		this.activity = context;
	}

	@Override
	public void run() {
		ApiClient.getInstance(activity).login(activity, "1");

	}
}
