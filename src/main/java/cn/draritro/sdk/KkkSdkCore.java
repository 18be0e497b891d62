/*
 * Serves as the SDK entry point. init must come first, because it stores the activity, fromId and
 * gameId that the helper runnables read, and it posts InitRunnable to a background HandlerThread.
 * InitRunnable starts KkkService, loads the saved login, records the first run and reports stats.
 * login, pay, switchAccount and exit act on the static KkkService state (loginFlag, userInfo) and
 * open LoginAcitivity or ChargeAcitivity with ids passed as intent extras.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.preference.PreferenceManager;

import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.stats.StatsReporter;
import cn.draritro.sdk.task.ThreadPool;
import cn.draritro.sdk.dialog.DialogUtil;
import cn.draritro.sdk.entry.KkkPayInfo;
import cn.draritro.sdk.entry.KkkinitInfo;
import cn.draritro.sdk.entry.LoginResult;
import cn.draritro.sdk.util.AppConfig;
import cn.draritro.sdk.util.CryptoUtil;
import cn.draritro.sdk.util.Logger;
import cn.draritro.sdk.util.PrefsUtil;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class KkkSdkCore {
	
	/**
	 * Holds the float-window x and y from init, or from setLocation; toggleFloat(true) uses it.
	 */
	private int[] location;//位置
	private boolean landscape = false;
	private static IWXAPI wxApi;

	/**
	 * Creates the shared WeChat API once from the application context and reuses it for every
	 * later call.
	 */
	public static IWXAPI getWxApi(Context context) {
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
		}
		return wxApi;
	}

	String fromId,gameId;
	Activity activity;
	
	private void autoLoginIfNeeded() {
		// A stored count above zero, meaning an earlier login, triggers a session refresh during
		// startup.
		int loginTimes = PrefsUtil.getPrefs(activity).getInt("登陆times", 0);
		if (loginTimes > 0) {
			ApiClient.getInstance(activity).refresh();
		}
	}

	/**
	 * The activity is started only while the progress dialog is still showing, so a user who
	 * cancelled the dialog does not get the charge screen.
	 */
	void dismissAndStart(Activity context, Intent i, Dialog progressDialog) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			context.startActivity(i);
		}
	}

	/**
	 * Runs on the init background thread. The login result is sent to the UI thread through
	 * ServiceInfoNotifier because its toast must run there.
	 */
	void startKkkService() {
		Intent intent = new Intent(activity, KkkService.class);
		activity.startService(intent);
		LoginResult loginResult = KkkService.loadLogin(activity, fromId, gameId);
		autoLoginIfNeeded();
		activity.runOnUiThread(new ServiceInfoNotifier(this, loginResult));
	}

	private void registerWx(Activity context) {
		getWxApi(context);
		if (AppConfig.getWxAppId(context) != null) {
			wxApi.registerApp(AppConfig.getWxAppId(context));
		}
	}

	/**
	 * The flag defaults to false, so the first-run record and the flag write happen only on the
	 * first launch. Stats are reported on every init.
	 */
	void initFirstRun(Context context) {
		// 首次运行时记录
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean isFirstRun = prefs.getBoolean("first", false);
		if (!isFirstRun) {
			CryptoUtil.recordFirstRun(context, "3");
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("first", true);
			edit.commit();
		}
		StatsReporter.report(context);
	}
	
	public void showFloatWindow(Activity activity){
		FloatWindowManager.show(activity);
	}


	public void login(Activity context, LoginCallBack callback) {
		KkkService.loginFlag = false;
		// Clears the previous session before the login screen opens. The network login then runs
		// on a new thread through LoginRunnable.
		KkkService.resetLogin(context);
		Intent i = new Intent(context, LoginAcitivity.class);
		i.putExtra("commonIsLand", landscape);
		i.putExtra("fromid", fromId);
		i.putExtra("gameid", gameId);
		context.startActivity(i);
		LoginAcitivity.setCallback(callback);
		new Thread(new LoginRunnable(this, context)).start();
	}

	public void pay(Activity context, KkkPayInfo payInfo) {
		// When isOnlyPay is set, the role id is used as the uid. Otherwise the logged-in user's
		// uid is used, which needs KkkService.userInfo to be set.
		if (payInfo.getIsOnlyPay()) {
			payInfo.setUid(payInfo.getRoleId());
		} else {
			payInfo.setUid(KkkService.userInfo.uid);
		}
		Intent i = new Intent(context, ChargeAcitivity.class);
		payInfo.setClientSecret(CryptoUtil.encrypt(payInfo.getClientSecret()));
		i.putExtra("from_id", fromId);
		i.putExtra("game_id", gameId);
		i.putExtra("uid", payInfo.getUid());
		i.putExtra("area_id", payInfo.getServerId());
		i.putExtra("area_name", payInfo.getServerName());
		i.putExtra("role_id", payInfo.getRoleId());
		i.putExtra("callback_info", payInfo.getCallbackInfo());
		i.putExtra("notify_url", payInfo.getCallbackURL());
		i.putExtra("timestamp", payInfo.getTimesTamp());
		i.putExtra("sign", payInfo.getSin());
		i.putExtra("fee", payInfo.getAmount());
		i.putExtra("userName", payInfo.getUserName());
		// A zero amount adds pay_type=false. Any other amount leaves the extra out.
		if (payInfo.getAmount() == 0) {
			i.putExtra("pay_type", false);
		}
		// Without service info, a progress dialog is shown and the login data is loaded on a
		// worker thread. PayInfoHandler then opens the charge screen.
		if (KkkService.getServiceInfo(context) == null) {
			Dialog progressDialog = DialogUtil.showProgress(context, "", true);
			startServiceAsync(new PayInfoHandler(this, context, i, progressDialog), context);
		} else {
			context.startActivity(i);
		}
	}
	
	
	public void init(Activity context,KkkinitInfo initInfo){
		this.activity = context;
		this.fromId = initInfo.getFromId();
		this.gameId = initInfo.getGameId();
		Logger.log("fromid: " + fromId + "gameID: " + gameId);
		// This only ever sets landscape to true, so a later init with portrait keeps an earlier
		// true.
		if (initInfo.isLandS()) {
			landscape = true;
		}
		location = new int[] { initInfo.getxLocation(), initInfo.getyLocation() };
		
		// The background thread's Looper is quit by InitRunnable once startup work finishes.
		// WeChat registration meanwhile runs on the caller's thread.
		HandlerThread thread = new HandlerThread("3kwansdk", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		new Handler(thread.getLooper()).post(new InitRunnable(this));
		registerWx(context);

	}

	public void toggleFloat(Activity context, boolean isZero) {
		if (isZero) {
			showFloatAt(context, location);
		} else {
			showFloatWindow(context);
		}
	}

	public void showFloatAt(Activity activity, int[] location) {
		// The float window is shown only while logged in with user info present.
		if(!KkkService.loginFlag||KkkService.userInfo==null){
			return;
		}
		FloatWindowManager.showAt(activity, location,fromId,gameId);
	}

	protected void startServiceAsync(Handler handler, Context context) {
		new Thread(new ServiceStartRunnable(this, context, handler)).start();
	}

	public void setDebugMode(boolean isOpen) {
		if (isOpen) {
			Logger.debug = true;
		} else {
			Logger.debug = false;
		}

	}

	public void setLocation(int[] loc) {
		this.location = loc;

	}
	
	/**
	 * Unlike login, this passes no fromid or gameid extras and starts no login thread. It only
	 * resets the session and opens the login screen.
	 */
	public void switchAccount(Activity activity, LoginCallBack callback) {
		toggleFloat(activity, false);
		KkkService.loginFlag = false;
		KkkService.userInfo = null;
		KkkService.resetLogin(activity);

		Intent i = new Intent(activity, LoginAcitivity.class);
		i.putExtra("commonIsLand", landscape);

		activity.startActivity(i);
		LoginAcitivity.setCallback(callback);
	}
	
	/**
	 * Clears the in-memory login and stops the service at once. The network logout runs later on
	 * the shared thread pool.
	 */
	public void exit(Context context){
		KkkService.loginFlag = false;
		KkkService.userInfo = null;
		context.stopService(new Intent(context, KkkService.class));
		ThreadPool.getInstance().execute(new LogoutRunnable(this, context));
	}

}
