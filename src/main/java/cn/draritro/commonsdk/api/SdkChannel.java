/*
 * Every adapter offers the game the same lifecycle: init first with the callback, then login,
 * orders and payments, role data and state syncing, and exit at the end. Outcomes that arrive
 * later come back through the init callback, not as return values. Only createOrder, logout, exit
 * and the has* queries answer directly.
 */
package cn.draritro.commonsdk.api;

import android.app.Activity;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

/**
 * A channel adapter as the game calls it. Results go to the CommonSdkCallBack given to init.
 */
public interface SdkChannel {
    void init(Activity context, CommonSdkInitInfo initInfo, CommonSdkCallBack callBack);

    void login(Activity context, CommonSdkLoginInfo loginParam);

    void switchAccount(Activity context, CommonSdkLoginInfo loginParam);

    boolean logout(Activity context);

    /**
     * The server's order id for the logged-in user, "null" before a login, or null when the
     * server gives none.
     */
    String createOrder(CommonSdkChargeInfo chargeInfo, Activity context);

    void pay(Activity context, CommonSdkChargeInfo chargeInfo);

    /**
     * The code goes to the server together with the current user, as QihooStateRunnable does
     * through SdkManager.syncState.
     */
    void syncState(int state);

    void submitExtendData2(Activity context, CommonSdkExtendData data);

    void setFloatMenuVisible(Activity context, boolean visible);

    void setLogEnabled(boolean enabled);

    boolean exit(Activity context);

    boolean hasUserCenter(Activity context);

    void onDestroy(Activity context);

    boolean hasCustomExit(Activity context);
}
