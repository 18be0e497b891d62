/*
 * Declares the single hook through which a successful login reaches the game.
 */
package cn.draritro.sdk.api;

import cn.draritro.sdk.entry.LoginResult;

/**
 * What the game hands to KkkSdkCore.login and switchAccount: it gets the account of a successful
 * login, with its uid, user name and session token.
 */
public interface LoginCallBack {
	void onLoginFinish(LoginResult result);
}
