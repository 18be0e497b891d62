/*
 * Adapts LenovoGameApi to the SdkChannel interface. init starts the library and reports success to
 * the stored callBack. login records loginTime and starts auto-login. The LenovoAuthListener and
 * TokenVerifyTask chain then fills the static userId, which createOrder, ChannelStateRunnable and
 * ExtendDataRunnable read. Payment and quit results come back through LenovoPayListener and
 * LenovoQuitListener, which use the callBack that init stores, so init has to run first.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.text.TextUtils;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.SdkChannel;
import cn.draritro.commonsdk.api.SdkManager;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.commonsdk.util.CallbackHelper;
import cn.draritro.commonsdk.util.LogUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import com.lenovo.lsf.gamesdk.LenovoGameApi;

import org.json.JSONException;
import org.json.JSONObject;

public class LenovoChannel implements SdkChannel {

    /**
     * channelId is the tag passed to SdkManager for orders, state sync and extended data, and to
     * the login success callback.
     */
    public static String channelId = "lenovo";
    Activity activity;
    CommonSdkCallBack callBack;
    /**
     * 登录开始时间 毫秒
     */
    static long loginTime = 0;
    /**
     * 是否完成登录的标志
     */
    static String userId;

    @Override
    public String createOrder(CommonSdkChargeInfo chargeInfo, Activity context) {
        // Two results are possible here. With no verified user, the string "null" is returned.
        // With an empty reply, a reply without order_id, or unparsable JSON, a real null is
        // returned. For example, a reply {"order_id":"A1"} yields "A1".
        if (TextUtils.isEmpty(userId)) {// 非登录
            return "null";
        } else {// 登录成功的
            chargeInfo.setUid(userId);
            String orderString = SdkManager.getInstance(context).createOrder(chargeInfo, channelId);
            if (!TextUtils.isEmpty(orderString)) {
                try {
                    JSONObject jsonObject = new JSONObject(orderString);
                    if (jsonObject.has("order_id")) {
                        return jsonObject.getString("order_id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Called by LenovoAuthListener and TokenVerifyTask; reports code -1 using the stored activity
     * and callBack.
     */
    void notifyLoginFailed() {
        CallbackHelper.notifyLoginResult(activity, callBack, -1);
    }

    /**
     * Each call starts its own thread, so several syncs can finish in any order.
     */
    @Override
    public void syncState(int state) {
        // 在子线程中同步状态
        new Thread(new ChannelStateRunnable(this, state)).start();
    }

    @Override
    public void pay(Activity context, CommonSdkChargeInfo chargeInfo) {
        // activity must be stored first, because doPay hosts the payment and reads the app key
        // from this.activity, not from context.
        this.activity = context;
        doPay(context, chargeInfo);
    }

    @Override
    public void submitExtendData2(Activity context, CommonSdkExtendData commonSdkExtendData) {
        new Thread(new ExtendDataRunnable(this, context, commonSdkExtendData)).start();
    }

    @Override
    public void init(Activity context, CommonSdkInitInfo commSdkInitInfo, CommonSdkCallBack callBack) {
        this.activity = context;
        this.callBack = callBack;
        LenovoGameApi.doInit(context, "" + PhoneInfoUtil.getAppidLenovo(context));
        // Success is reported as soon as doInit returns, without waiting for any result from the
        // library.
        callBack.initOnFinish("初始化成功", 0);
    }

    @Override
    public void login(Activity context, CommonSdkLoginInfo loginParam) {
        this.activity = context;
        // loginTime is reset on every login, and switchAccount resets it too because it calls
        // login. ExtendDataRunnable measures elapsed time from this value.
        loginTime = System.currentTimeMillis();
        PhoneInfoUtil.isFirst = true;
        LenovoGameApi.doAutoLogin(context, new LenovoAuthListener(this));
    }

    @Override
    public void setFloatMenuVisible(Activity context, boolean visible) {
    }

    @Override
    public void setLogEnabled(boolean enabled) {

    }

    @Override
    public boolean exit(Activity context) {
        this.activity = context;
        LenovoGameApi.doQuit(context, new LenovoQuitListener(this));
        // The quit outcome arrives later, through LenovoQuitListener.
        return true;
    }

    /**
     * waresid is parsed with Integer.valueOf, so a non-numeric product id throws
     * NumberFormatException before any request is made. The result is delivered to
     * LenovoPayListener.
     */
    protected void doPay(Activity context, CommonSdkChargeInfo chargeInfo) {
        LenovoGameApi.GamePayRequest payRequest = new LenovoGameApi.GamePayRequest();
        LogUtil.log("Constants.NOTIFY_URL_LENOVO---http://netgame.example/platform_api/lenovo_notify.php   PhoneInfoUtil.getAppidLenovo(context)----" + PhoneInfoUtil.getAppidLenovo(context) + "--Integer.valueOf(chargeInfo.getProductId())--" + Integer.valueOf(chargeInfo.getProductId())
                + "---chargeInfo.getOrderId()---" + chargeInfo.getOrderId());
        payRequest.addParam("notifyurl", "http://netgame.example/platform_api/lenovo_notify.php");
        payRequest.addParam("appid", PhoneInfoUtil.getAppidLenovo(context));
        payRequest.addParam("waresid", Integer.valueOf(chargeInfo.getProductId()));
        payRequest.addParam("exorderno", chargeInfo.getOrderId());
        payRequest.addParam("price", chargeInfo.getAmount());
        payRequest.addParam("cpprivateinfo", "none");
        LenovoGameApi.doPay(this.activity, PhoneInfoUtil.getAppkey(this.activity), payRequest, new LenovoPayListener(this));
    }

    @Override
    public void switchAccount(Activity context, CommonSdkLoginInfo loginParam) {
        this.activity = context;
        login(context, loginParam);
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
    }

    @Override
    public boolean hasCustomExit(Activity context) {
        return false;
    }

}
