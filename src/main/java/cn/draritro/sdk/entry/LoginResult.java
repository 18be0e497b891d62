/*
 * Copies five fields out of one JSON answer. A missing code becomes -1, so an answer without one
 * never counts as success, and a missing text field becomes null.
 */
package cn.draritro.sdk.entry;

import org.json.JSONObject;

/**
 * A server answer about the game or an account: code 0 is success, any other code comes with a
 * message. A login also carries the account's uid, user name and session token.
 */
public class LoginResult {
	public int code;
	public String message;
	public String uid;
	public String userName;
	public String token;

	public LoginResult(JSONObject json) {
		code = json.optInt("code", -1);
		message = json.optString("message", null);
		uid = json.optString("uid", null);
		userName = json.optString("username", null);
		token = json.optString("token", null);
	}
}
