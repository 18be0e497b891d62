/*
 * Handles the signal that ServiceStartRunnable sends after loading login data for a pending
 * payment. If service info is still missing it shows a failure toast on the core's activity.
 * Otherwise it dismisses the progress dialog and opens the charge screen.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.draritro.sdk.util.ToastUtil;

class PayInfoHandler extends Handler {
	final KkkSdkCore core;
	final Activity activity;
	final Intent intent;
	final Dialog dialog;

	PayInfoHandler(KkkSdkCore core, Activity activity, Intent intent,
			Dialog dialog) {
		this.core = core;
		this.activity = activity;
		this.intent = intent;
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (KkkService.getServiceInfo(activity) == null) {
			ToastUtil.show(core.activity, "获取充值信息失败！" );
		} else {
			core.dismissAndStart(activity, intent, dialog);
		}
	}
}
