/*
 * Implemented by the game. Login results arrive on the UI thread through CallbackHelper; charge
 * results arrive on whatever thread calls notifyChargeResult.
 */
package cn.draritro.commonsdk.api;

/**
 * What the game hands to SdkChannel.init. Code 0 is success; a login's success carries the login
 * (CommonBackLoginInfo) as JSON.
 */
public interface CommonSdkCallBack {
    void initOnFinish(String message, int code);

    void loginOnFinish(String result, int code);

    void chargeOnFinish(String message, int code);

    void exitViewOnFinish(String message, int code);
}
