/*
 * Holds the SDK's shared login state in static fields that other classes read and write directly:
 * LoginAcitivity sets loginFlag and userInfo, and loadLogin sets serviceInfo.
 */
package cn.draritro.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.entry.LoginResult;
import cn.draritro.sdk.util.PrefsUtil;

/**
 * Runs from init to exit and holds the login and the game's service info.
 */
public class KkkService extends Service {
	public static boolean loginFlag = false;
	public static LoginResult userInfo;
	static LoginResult serviceInfo;

	/**
	 * Forgets the saved session.
	 */
	public static void resetLogin(Context context) {
		PrefsUtil.getPrefs(context).edit().remove("uid").remove("token").commit();
	}

	/**
	 * Blocks while the server answers. The answer, whatever its code, becomes the service info;
	 * null when the server can't be reached.
	 */
	public static LoginResult loadLogin(Context context, String fromId, String gameId) {
		LoginResult result = ApiClient.getInstance(context).loadServiceInfo(fromId, gameId);
		// A failed request leaves the last service info in place rather than clearing it.
		if (result != null) {
			serviceInfo = result;
		}
		return result;
	}

	public static LoginResult getServiceInfo(Context context) {
		return serviceInfo;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service can be started but not bound.
		return null;
	}
}
