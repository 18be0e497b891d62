package com.qihoo.gamecenter.sdk.common;

/**
 * Stand-in for Qihoo's game SDK: how it answers a call, with JSON.
 */
public interface IDispatcherCallback {
    void onFinished(String data);
}
