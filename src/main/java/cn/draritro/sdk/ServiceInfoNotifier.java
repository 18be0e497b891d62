/*
 * Posted to the UI thread after startup loads the login result. A non-null result with a non-zero
 * code shows the service info message as a toast.
 */
package cn.draritro.sdk;

import cn.draritro.sdk.entry.LoginResult;
import cn.draritro.sdk.util.ToastUtil;

class ServiceInfoNotifier implements Runnable {
	final KkkSdkCore core;
	final LoginResult loginResult;

	ServiceInfoNotifier(KkkSdkCore core, LoginResult loginResult) {
		this.core = core;
		this.loginResult = loginResult;
	}

	@Override
	public void run() {
		if (loginResult != null && loginResult.code != 0) {
			ToastUtil.show(core.activity, KkkService.getServiceInfo(core.activity).message);
		}
	}
}
