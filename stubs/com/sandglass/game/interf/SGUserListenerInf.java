package com.sandglass.game.interf;

/**
 * Stand-in for Linyou's (sandglass) SDK: how it tells the game of a sign-in (code 0 with the
 * token) or a sign-out.
 */
public interface SGUserListenerInf {
    void onLogin(int code, String token);

    void onLogout();
}
