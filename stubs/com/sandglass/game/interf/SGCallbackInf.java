package com.sandglass.game.interf;

/**
 * Stand-in for Linyou's (sandglass) SDK: the answer to a call, code 0 for success.
 */
public interface SGCallbackInf {
    void onCallBack(int code, String message);
}
