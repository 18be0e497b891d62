/*
 * Turns each server call into a form POST. post builds and sends the body, call parses the answer
 * as JSON, and the public methods fill the form and wrap the JSON in LoginResult or PayOrder.
 * session adds the saved uid and token from PrefsUtil plus the game's package name, and signIn,
 * refresh and logout write that saved session back. Every path is appended to the kkk_server_url
 * setting as plain text, so the setting must end with a slash.
 */
package cn.draritro.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.draritro.sdk.entry.ChargeParam;
import cn.draritro.sdk.entry.LoginResult;
import cn.draritro.sdk.entry.PayOrder;
import cn.draritro.sdk.util.AppConfig;
import cn.draritro.sdk.util.Logger;
import cn.draritro.sdk.util.PrefsUtil;
import cn.draritro.sdk.util.StreamUtils;

/**
 * The platform's server, at the address that the game's setting kkk_server_url gives. Each call
 * blocks, so it runs off the UI thread, and answers null when the server can't be reached.
 */
public class ApiClient {
	private final Context context;

	private ApiClient(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * The client keeps nothing itself: each call reads the game's settings and the saved session.
	 */
	public static ApiClient getInstance(Context context) {
		return new ApiClient(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Posts the form to the server's path and answers the body, or null when the request fails.
	 */
	public String post(String path, Map<String, String> params) {
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				// A null value drops the whole pair, so a missing saved uid is simply not sent.
				// Values are URL-encoded but keys are not. For example, {type=1, uid=null} becomes
				// type=1, and the order of the pairs follows the HashMap.
				if (param.getValue() != null) {
					form.append(form.length() == 0 ? "" : "&").append(param.getKey()).append('=')
							.append(URLEncoder.encode(param.getValue(), "UTF-8"));
				}
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.get(context, AppConfig.SERVER_URL) + path).openConnection();
			// Connecting and reading each wait at most 10 s.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// An HTTP error status makes getInputStream throw, so such an answer also returns
			// null.
			String body = StreamUtils.readText(connection.getInputStream());
			Logger.log(path + " -> " + body);
			return body;
		} catch (IOException e) {
			Logger.log(path + " failed: " + e);
			return null;
		}
	}

	private JSONObject call(String path, Map<String, String> params) {
		String body = post(path, params);
		try {
			// Null means either no answer or a body that isn't a JSON object, and callers cannot
			// tell these apart.
			return body == null ? null : new JSONObject(body);
		} catch (JSONException e) {
			return null;
		}
	}

	private Map<String, String> session(String type) {
		SharedPreferences prefs = PrefsUtil.getPrefs(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("uid", prefs.getString("uid", null));
		params.put("token", prefs.getString("token", null));
		params.put("package", context.getPackageName());
		return params;
	}

	/**
	 * Reports an event of the type (1 the login screen, 3 the first run) with the saved session.
	 */
	public void report(String type) {
		post("event", session(type));
	}

	public LoginResult loadServiceInfo(String fromId, String gameId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("fromid", fromId);
		params.put("gameid", gameId);
		JSONObject json = call("service_info", params);
		return json == null ? null : new LoginResult(json);
	}

	/**
	 * Checks the account. A success saves the session and counts the login in "登陆times".
	 */
	public LoginResult signIn(String userName, String password, String fromId, String gameId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", userName);
		params.put("password", password);
		params.put("fromid", fromId);
		params.put("gameid", gameId);
		JSONObject json = call("login", params);
		if (json == null) {
			return null;
		}
		LoginResult result = new LoginResult(json);
		// Only code 0 saves; a refusal leaves the earlier session and count as they were. The
		// count starts from 0 when it is not yet stored.
		if (result.code == 0) {
			SharedPreferences prefs = PrefsUtil.getPrefs(context);
			prefs.edit().putString("uid", result.uid).putString("token", result.token)
					.putInt("登陆times", prefs.getInt("登陆times", 0) + 1).commit();
		}
		return result;
	}

	/**
	 * Renews the saved session's token.
	 */
	public void refresh() {
		JSONObject json = call("refresh", session("refresh"));
		// A missing code reads as -1, so only an explicit 0 replaces the token.
		if (json != null && json.optInt("code", -1) == 0) {
			PrefsUtil.getPrefs(context).edit().putString("token", json.optString("token")).commit();
		}
	}

	/**
	 * Only reports the event type with the saved session; nothing signs in.
	 */
	public void login(Activity activity, String type) {
		report(type);
	}

	/**
	 * Ends the saved session on the server and forgets its token.
	 */
	public void logout(Activity activity, String type) {
		post("logout", session(type));
		// The token is removed even when the post fails, while the uid stays saved.
		PrefsUtil.getPrefs(context).edit().remove("token").commit();
	}

	public PayOrder requestPrepay(ChargeParam param, int type) {
		return requestCharge("prepay", param, type);
	}

	public PayOrder requestOrder(ChargeParam param, int type) {
		return requestCharge("order", param, type);
	}

	private PayOrder requestCharge(String path, ChargeParam param, int type) {
		// Copies the charge values so that adding type does not change the caller's map; a type
		// key already in it is overwritten.
		Map<String, String> params = new HashMap<String, String>(param);
		params.put("type", String.valueOf(type));
		JSONObject json = call(path, params);
		return json == null ? null : new PayOrder(json);
	}
}
