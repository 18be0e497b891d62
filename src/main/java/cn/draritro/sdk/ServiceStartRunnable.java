/*
 * Loads the login data on a worker thread using the core's fromId and gameId, then sends empty
 * message 0 so the handler can continue.
 */
package cn.draritro.sdk;

import android.content.Context;
import android.os.Handler;

class ServiceStartRunnable implements Runnable {
	final KkkSdkCore core;
	final Context context;
	final Handler handler;

	ServiceStartRunnable(KkkSdkCore core, Context context, Handler handler) {
		this.core = core;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		KkkService.loadLogin(context, core.fromId, core.gameId);
		handler.sendEmptyMessage(0);
	}
}
