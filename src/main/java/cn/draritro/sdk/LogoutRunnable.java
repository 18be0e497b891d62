/*
 * Executed on the thread pool by KkkSdkCore.exit: it refreshes through ApiClient, then logs out
 * using the core's stored activity.
 */
package cn.draritro.sdk;

import android.content.Context;

import cn.draritro.sdk.api.ApiClient;

class LogoutRunnable implements Runnable {
	final KkkSdkCore core;
	final Context context;

	LogoutRunnable(KkkSdkCore core, Context context) {
		this.core = core;
		this.context = context;
	}

	@Override
	public void run() {
		ApiClient.getInstance(context).refresh();
		ApiClient.getInstance(context).logout(core.activity, "4");

	}
}
