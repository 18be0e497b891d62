package cn.draritro.sdk;

import android.os.Looper;

/**
 * Runs on the init HandlerThread. The service starts before first-run recording and the stats
 * report.
 */
class InitRunnable implements Runnable {
	final KkkSdkCore core;

	InitRunnable(KkkSdkCore core) {
		this.core = core;
	}

	@Override
	public void run() {
		core.startKkkService();
		core.initFirstRun(core.activity);
		// Nothing else runs on the init thread, so it ends here.
		Looper.myLooper().quit();
	}
}
