/*
 * Adapts the Matrix SDK to SdkChannel. Each action is an Intent to ContainerActivity, and the
 * Intents differ in function_code and flags. init stores the orientation that every builder reads,
 * plus the callBack used for results. handleLoginResponse turns a login reply into the static
 * tokenInfo and starts ServerLoginTask. The static userInfo and tokenInfo are then read by
 * createOrder, buildPayIntent, submitExtendData2 and logout.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.SdkChannel;
import cn.draritro.commonsdk.api.SdkManager;
import cn.draritro.commonsdk.entry.CommonBackChargeInfo;
import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.entry.QihooUserInfo;
import cn.draritro.commonsdk.entry.TokenInfo;
import cn.draritro.commonsdk.util.CallbackHelper;
import cn.draritro.commonsdk.util.DialogHelper;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooChannel implements SdkChannel {
    /**
     * Tag passed to SdkManager.createOrder.
     */
    final String channelName = "360";
    Activity activity;
    /**
     * Holds the verification dialog shown by handleLoginResponse; a later login replaces the
     * reference.
     */
    ProgressDialog progressDialog;
    /**
     * Access Token实体
     */
    static TokenInfo tokenInfo;
    /**
     * 用户信息实体
     */
    static QihooUserInfo userInfo;
    /**
     * 请求code回调
     */
    private IDispatcherCallback loginCallback = new QihooLoginCallback(this);

    /**
     * Both dispatcher callbacks are created once per channel and reused for every login or account
     * switch.
     */
    private IDispatcherCallback switchCallback = new QihooSwitchCallback(this);


    /**
     * 方向
     */
    private static boolean landscape;
    /**
     * 登录后执行，需要向应用服务器验证登录合法性
     */
    ServerLoginTask verifyTask;

    /**
     * Set only by init. handlePayResponse and notifyLoginResult use it, so init must run before
     * them.
     */
    CommonSdkCallBack callBack;
    /**
     * 登录开始时间 毫秒
     */
    static long loginTime = 0;

    /**
     * Used by logout with the stored user id and access token.
     */
    private Intent buildTokenIntent(String qid, String access_token) {
        Bundle bundle = new Bundle();
        bundle.putString("access_token", access_token);
        bundle.putString("qihoo_user_id", qid);
        bundle.putInt("function_code", 2052);
        Intent tokenIntent = new Intent(activity, ContainerActivity.class);
        tokenIntent.putExtras(bundle);
        return tokenIntent;
    }

    /**
     * Every builder targets ContainerActivity from the activity stored at call time and reads the
     * static landscape flag. The login and switch bundles are identical apart from function_code.
     */
    private Intent buildLoginIntent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", landscape);//横屏必传参数
        bundle.putBoolean("login_bg_transparent", true);//启用窗口透明
        bundle.putString("response_type", "code");
        bundle.putInt("function_code", 257);
        Intent loginIntent = new Intent(activity, ContainerActivity.class);
        loginIntent.putExtras(bundle);
        return loginIntent;
    }

    /**
     * init runs this intent through Matrix.execute, not invokeActivity.
     */
    private Intent buildUserCenterIntent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", landscape);//横屏必传参数
        bundle.putInt("function_code", 2053);
        Intent userCenterIntent = new Intent(activity, ContainerActivity.class);
        userCenterIntent.putExtras(bundle);
        return userCenterIntent;
    }

    private Intent buildSwitchIntent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", landscape);//横屏必传参数
        bundle.putBoolean("login_bg_transparent", true);//启用窗口透明
        bundle.putString("response_type", "code");
        bundle.putInt("function_code", 258);
        Intent switchIntent = new Intent(activity, ContainerActivity.class);
        switchIntent.putExtras(bundle);
        return switchIntent;
    }

    private Intent buildExitIntent() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", landscape);//横屏必传参数
        bundle.putInt("function_code", 2050);
        Intent exitIntent = new Intent(activity, ContainerActivity.class);
        exitIntent.putExtras(bundle);
        return exitIntent;
    }

    /**
     * Reads tokenInfo and userInfo without checking them, so a completed login is needed. amount
     * and rate are sent as strings, so an amount of 600 becomes "600".
     */
    protected Intent buildPayIntent(CommonSdkChargeInfo chargeInfo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", landscape);//横屏必传参数
        bundle.putString("access_token", tokenInfo.getAccessToken());
        bundle.putString("qihoo_user_id", userInfo.getId());
        bundle.putString("amount", "" + chargeInfo.getAmount());
        bundle.putString("rate", "" + chargeInfo.getRate());
        bundle.putString("product_name", chargeInfo.getProductName());
        bundle.putString("product_id", chargeInfo.getProductId());
        bundle.putString("notify_uri", "http://netgame.example/platform_api/?channel=360&ac=notify");
        bundle.putString("app_name", PhoneInfoUtil.getGameName(activity));
        bundle.putString("app_user_name", chargeInfo.getRoleName());
        bundle.putString("app_user_id", chargeInfo.getRoleId());
        bundle.putString("app_ext_1", chargeInfo.getCallBackInfo());// 自定义参数
        bundle.putString("app_order_id", chargeInfo.getOrderId());
        Intent payIntent = new Intent(activity, ContainerActivity.class);
        // Here function_code is put on the Intent itself rather than in the bundle; putExtras then
        // merges in the bundle, which has no function_code key.
        payIntent.putExtra("function_code",
                1025);

        payIntent.putExtras(bundle);
        return payIntent;
    }

    private IDispatcherCallback exitCallback = new QihooExitCallback(this);

    @Override
    public String createOrder(CommonSdkChargeInfo chargeInfo, Activity context) {
        // If either static is missing, the string "null" is returned. Otherwise the user id
        // becomes uid, and an empty reply, a missing order_id or a JSONException yields a real
        // null.
        if (userInfo == null || tokenInfo == null) {// 非登录
            return "null";
        } else {// 登录成功的
            chargeInfo.setUid(userInfo.getId());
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
     * Each call starts its own thread.
     */
    @Override
    public void syncState(int state) {
        // 在子线程中同步状态
        new Thread(new QihooStateRunnable(this, state)).start();
    }

    @Override
    public void pay(Activity context, CommonSdkChargeInfo chargeInfo) {
        this.activity = context;
        Matrix.invokeActivity(context, buildPayIntent(chargeInfo), new QihooPayCallback(this));
    }

    /**
     * Runs only when userInfo has a non-empty id, and the work happens on a worker thread.
     */
    @Override
    public void submitExtendData2(Activity context, CommonSdkExtendData data) {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getId())) {
            new Thread(new QihooExtendDataRunnable(this, context, data)).start();
        }
    }

    @Override
    public void init(Activity context, CommonSdkInitInfo commSdkInitInfo, CommonSdkCallBack callBack) {
        this.activity = context;
        // landscape is static, so the orientation from the latest init applies to every builder in
        // every instance.
        landscape = commSdkInitInfo.isLandScape();
        this.callBack = callBack;
        Matrix.init(context);
        Matrix.execute(context, buildUserCenterIntent(), new QihooInitCallback(this));
        // Success is reported right after Matrix.execute, without waiting for QihooInitCallback.
        callBack.initOnFinish("初始化成功", 0);
    }

    @Override
    public void login(Activity context, CommonSdkLoginInfo loginParam) {
        this.activity = context;
        // isFirst is set only here, while loginTime is reset by both login and switchAccount.
        PhoneInfoUtil.isFirst = true;
        loginTime = System.currentTimeMillis();
        Matrix.invokeActivity(context, buildLoginIntent(), loginCallback);
    }

    @Override
    public void setFloatMenuVisible(Activity context, boolean visible) {
        this.activity = context;
    }

    /**
     * Error codes 0 and -2 give status 0, while 1 and -1 give -1; any other code leaves payStatus
     * as constructed. Both error_code and error_msg must be present, because getInt and getString
     * otherwise throw JSONException and no callback fires. For example,
     * {"error_code":1,"error_msg":""} leads to chargeOnFinish with -1.
     */
    public void handlePayResponse(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            int errno = jsonObject.getInt("error_code");
            jsonObject.getString("error_msg");
            CommonBackChargeInfo payStatus = new CommonBackChargeInfo();
            switch (errno) {
                case 0:
                    payStatus.statusCode = 0;
                    payStatus.desc = "充值流程完成";
                    break;
                case 1:
                    payStatus.statusCode = -1;
                    payStatus.desc = "充值流程未完成";
                    break;
                case -1:
                    payStatus.statusCode = -1;
                    payStatus.desc = "充值流程未完成";
                    break;
                case -2:
                    payStatus.statusCode = 0;
                    payStatus.desc = "充值流程完成";
                    break;
                default:
                    break;
            }
            callBack.chargeOnFinish(payStatus.toString(), payStatus.statusCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        // Copies the flag into the static LogUtil.debug.
        if (enabled) {
            LogUtil.debug = true;
        } else {
            LogUtil.debug = false;
        }
    }

    @Override
    public boolean exit(Activity context) {
        this.activity = context;
        // Returns true at once; the exit result comes through exitCallback.
        Matrix.invokeActivity(context, buildExitIntent(), exitCallback);
        return true;
    }

    /**
     * 通知登录结果
     */
    protected void notifyLoginResult(int code) {
        CallbackHelper.notifyLoginResult(activity, callBack, code);
    }

    @Override
    public void switchAccount(Activity context, CommonSdkLoginInfo loginParam) {
        this.activity = context;
        loginTime = System.currentTimeMillis();
        Matrix.invokeActivity(context, buildSwitchIntent(), switchCallback);
    }

    /**
     * The timestamp is set before parsing, so failed or malformed replies also update it. A
     * non-zero errno reports -1, while a missing errno throws and nothing is reported.
     */
    protected void handleLoginResponse(String str) {
        CommonBackLoginInfo.getInstance().timestamp = System.currentTimeMillis() + "";
        try {
            JSONObject jsonObject = new JSONObject(str);
            int error = jsonObject.getInt("errno");
            if (error != 0) {
                notifyLoginResult(-1);
            } else {
                tokenInfo = TokenInfo.pareJson(jsonObject.optString("data"));
                // Any earlier verification still running is cancelled, so only the newest token is
                // checked.
                if (verifyTask != null) {
                    verifyTask.cancel(true);
                }
                verifyTask = new ServerLoginTask(this, activity, tokenInfo.getAccessToken());
                verifyTask.execute();
                // The dialog opens after the task starts, and QihooLoginCancelListener handles
                // cancelling it.
                progressDialog = DialogHelper.showProgressDialog(activity, "登录验证", "正在请求应用服务器,请稍候……",
                        new QihooLoginCancelListener(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean logout(Activity context) {
        this.activity = context;
        // Dereferences userInfo and tokenInfo, so it needs a completed login; it returns true
        // before QihooTokenCallback runs.
        Matrix.execute(context, buildTokenIntent(userInfo.getId(), tokenInfo.getAccessToken()), new QihooTokenCallback(this));
        return true;
    }

    @Override
    public boolean hasUserCenter(Activity context) {
        this.activity = context;
        return false;
    }

    @Override
    public void onDestroy(Activity context) {
        // The context goes straight to Matrix.destroy and is not stored.
        Matrix.destroy(context);
    }

    @Override
    public boolean hasCustomExit(Activity context) {
        return false;
    }

}
