/*
 * Adapts SGGameProxy to SdkChannel. init builds an SGGameConfig from the app id and key, registers
 * LinyouUserListener and runs the proxy's startup calls. login, switchAccount, pay and exit hand
 * off to the proxy, and results come back through the callback objects passed to it. The static
 * userId controls whether createOrder and submitExtendData2 act. Most entry points overwrite
 * activity with the given context, and the helper methods that take no context use the stored
 * value.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.SdkChannel;
import cn.draritro.commonsdk.api.SdkManager;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;
import cn.draritro.commonsdk.util.SdkHelper;

import com.sandglass.game.SGGameProxy;
import com.sandglass.game.interf.SGUserListenerInf;
import com.sandglass.game.model.SGGameConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LinyouChannel implements SdkChannel {
    /**
     * Tag passed to SdkManager.createOrder.
     */
    final String channelName = "linyou";

    Activity activity;
    CommonSdkCallBack callBack;
    static long loginTime = 0;
    static String userId;
    static SdkHelper helper = null;
    Dialog dialog;
    /**
     * productId and appKey are filled by init from PhoneInfoUtil and copied into SGGameConfig.
     */
    private String productId = "";
    String appKey = "";
    String serverUrl = "";

    @Override
    public String createOrder(CommonSdkChargeInfo chargeInfo, Activity context) {
        this.activity = context;
        LogUtil.log(userId);
        // With no user, the string "null" is returned. With an empty reply, a reply without
        // order_id, or a JSONException, a real null is returned.
        if (TextUtils.isEmpty(userId)) {// 非登录
            return "null";
        } else {// 登录成功的
            chargeInfo.setUid(userId);
            String orderString = SdkManager.getInstance(context).createOrder(chargeInfo, channelName);
            try {
                if (!TextUtils.isEmpty(orderString)) {
                    JSONObject jsonObject = new JSONObject(orderString);
                    if (jsonObject.has("order_id")) {
                        return jsonObject.getString("order_id");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * State sync does nothing for this channel; no thread is started.
     */
    @Override
    public void syncState(int state) {
    }

    @Override
    public void pay(Activity context, CommonSdkChargeInfo chargeInfo) {
        this.activity = context;
        // An amount of exactly 0 selects the unfixed-price path, and any other amount uses the
        // fixed-price path. For example, an amount of 600 goes to payFixed2.
        if (chargeInfo.getAmount() == 0) {
            payUnFixed2(chargeInfo);
        } else {
            payFixed2(chargeInfo);
        }
    }

    public static void createRole2(Activity context, CommonSdkExtendData data) {
        SGGameProxy.instance().createRole(context, "123", "desccc", "extdesccc", new LinyouCreateRoleCallback());
    }

    public static void upgradeRole2(Activity context, CommonSdkExtendData data) {
        SGGameProxy.instance().upgradeRole(context, "123", "23", "desc", "extendStr", new LinyouUpgradeCallback(context));
    }

    @Override
    public void submitExtendData2(Activity context, CommonSdkExtendData data) {
        this.activity = context;
        // Only with a logged-in user: a worker thread sends the data through
        // LinyouExtendDataRunnable, while the same role fields go to SGGameProxy as a map.
        if (!TextUtils.isEmpty(userId)) {
            new Thread(new LinyouExtendDataRunnable(this, context, data)).start();
            HashMap map = new HashMap();
            map.put("roleId", data.getRoleId());
            map.put("roleName", data.getRoleName());
            map.put("roleLevel", data.getRoleLevel());
            // The proxy's zone keys are filled from the server id and server name getters.
            map.put("zoneId", data.getServceId());
            map.put("zoneName", data.getServceName());
            SGGameProxy.instance().submitExtendData(this.activity, map);
        }
    }

    /**
     * Uses the stored activity, so some entry point such as init must have set it first; the
     * result goes to LinyouServerInitCallback.
     */
    public void initServer2() {
        // 初始化服务器
        SGGameProxy.instance().initServer(activity, "s1", new LinyouServerInitCallback(this));
    }

    @Override
    public void init(Activity context, CommonSdkInitInfo commSdkInitInfo, CommonSdkCallBack callBack) {
        this.activity = context;
        this.callBack = callBack;
        // These values are read before the config is built, because setProductId and setSignKey
        // copy them below.
        this.productId = PhoneInfoUtil.getAppIdSting(activity);
        this.appKey = PhoneInfoUtil.getAppkey(activity);
        this.serverUrl = "http://game.example/api/index";
        // 初始化SDK
        SGGameConfig config = new SGGameConfig();
        //调试模式开启，开启后打印日志
        config.setDebugState(true);
        // These settings are fixed and do not depend on commSdkInitInfo, which init never reads.
        config.setLocation("test");
        config.setorientation(2);
        config.setAdvertiseId("");
        config.setProductId(productId);
        config.setSignKey(appKey);
        config.setChannelParameter(new Bundle());
        SGGameProxy.instance().initWithConfig(activity, config, new LinyouInitCallback(this));

        // The user listener is registered after initWithConfig and before applicationInit and
        // onCreate. init itself reports nothing to callBack; that is left to LinyouInitCallback.
        SGGameProxy.instance().setUserListener(activity, userListener);
        SGGameProxy.instance().applicationInit(activity);
        SGGameProxy.instance().onCreate(activity);
    }

    @Override
    public void login(Activity context, CommonSdkLoginInfo loginParam) {
        this.activity = context;
        // No callback is passed here; userListener, registered in init, is the listener this class
        // gives the proxy for account events.
        SGGameProxy.instance().login(activity, null);
    }

    @Override
    public void setFloatMenuVisible(Activity context, boolean visible) {
        this.activity = context;
        // Showing the menu also calls the proxy's onResume, and hiding it also calls onStop, so
        // toggling visibility doubles as a lifecycle signal.
        if (visible) {
            SGGameProxy.instance().showFloatMenu(this.activity);
            SGGameProxy.instance().onResume(this.activity);
        } else {
            SGGameProxy.instance().hideFloatMenu(this.activity);
            SGGameProxy.instance().onStop(this.activity);
        }
    }

    /**
     * The quantity is fixed at 1 and the callback info is passed through unchanged; the result
     * goes to LinyouPayCallback.
     */
    public void payFixed2(CommonSdkChargeInfo chargeInfo) {
        SGGameProxy.instance().payFixed(activity, chargeInfo.getProductName(), chargeInfo.getProductId(), chargeInfo.getAmount(), 1,
                chargeInfo.getCallBackInfo(), new LinyouPayCallback(this));
    }

    @Override
    public void setLogEnabled(boolean enabled) {
    }

    @Override
    public boolean exit(Activity context) {
        this.activity = context;
        SGGameProxy.instance().exit(activity, new LinyouExitListener(this));
        return true;
    }

    /**
     * As a field initializer, this is created at construction, so it already exists when init
     * registers it.
     */
    private SGUserListenerInf userListener = new LinyouUserListener(this);


    @Override
    public void switchAccount(Activity context, CommonSdkLoginInfo loginParam) {
        this.activity = context;
        SGGameProxy.instance().changeAccount(activity, null);
    }

    public void payUnFixed2(CommonSdkChargeInfo chargeInfo) {
        SGGameProxy.instance().payUnFixed(activity, chargeInfo.getProductName(), chargeInfo.getProductId(), chargeInfo.getAmount(),
                1, chargeInfo.getCallBackInfo(), new LinyouUnfixedPayCallback(this));
    }

    @Override
    public boolean logout(Activity context) {
        this.activity = context;
        return false;
    }

    @Override
    public boolean hasUserCenter(Activity context) {
        this.activity = context;
        return false;
    }

    @Override
    public void onDestroy(Activity context) {
        this.activity = context;
        SGGameProxy.instance().onDestroy(activity);
    }

    @Override
    public boolean hasCustomExit(Activity context) {
        this.activity = context;
        // Calling this logs the user out of the proxy as a side effect, and it still returns
        // false.
        SGGameProxy.instance().logout(activity, null);
        return false;
    }

    Handler handler = new LinyouHandler(this);

}
