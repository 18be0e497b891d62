package com.sandglass.game;

import android.app.Activity;
import android.text.TextUtils;

import com.sandglass.game.interf.SGCallbackInf;
import com.sandglass.game.interf.SGUserListenerInf;
import com.sandglass.game.model.SGGameConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.draritro.server.StandInServer;

/**
 * Stand-in for Linyou's (sandglass) SDK, a sign-in and billing service. It keeps each call in
 * calls, signs in as the account it holds with a token that the server stand-in hands out, tells
 * the user listener, and its pay answers unpaid (-1) unless a test sets paid.
 */
public class SGGameProxy {
    private static final SGGameProxy instance = new SGGameProxy();
    /** The account that a sign-in gets; null makes it fail. */
    public String account = "linyou_20001";
    public boolean paid;
    public SGGameConfig config;
    public final List<String> calls = new ArrayList<String>();
    private SGUserListenerInf userListener;

    public static SGGameProxy instance() {
        return instance;
    }

    private void record(String call, Object... args) {
        calls.add(args.length == 0 ? call : call + Arrays.asList(args));
    }

    public void initWithConfig(Activity activity, SGGameConfig config, SGCallbackInf callback) {
        record("initWithConfig");
        this.config = config;
        boolean valid = !TextUtils.isEmpty(config.productId) && !TextUtils.isEmpty(config.signKey);
        callback.onCallBack(valid ? 0 : -1, valid ? "初始化成功" : "缺少productId或signKey");
    }

    public void setUserListener(Activity activity, SGUserListenerInf listener) {
        userListener = listener;
    }

    public void applicationInit(Activity activity) {
        record("applicationInit");
    }

    public void onCreate(Activity activity) {
        record("onCreate");
    }

    private void signIn(String call) {
        record(call);
        userListener.onLogin(account == null ? -1 : 0, account == null ? null : StandInServer.handOutToken(account));
    }

    public void login(Activity activity, Object extra) {
        signIn("login");
    }

    public void changeAccount(Activity activity, Object extra) {
        userListener.onLogout();
        signIn("changeAccount");
    }

    public void logout(Activity activity, Object extra) {
        record("logout");
        userListener.onLogout();
    }

    /**
     * Nothing is charged and the activity is ignored: the answer comes from paid alone, while the
     * real SDK takes the player through its payment.
     */
    public void payFixed(Activity activity, String name, String productId, int amount, int count, String extra,
            SGCallbackInf callback) {
        record("payFixed", name, productId, amount, count, extra);
        callback.onCallBack(paid ? 0 : -1, paid ? "支付成功" : "未支付");
    }

    public void payUnFixed(Activity activity, String name, String productId, int amount, int count, String extra,
            SGCallbackInf callback) {
        record("payUnFixed", name, productId, amount, count, extra);
        callback.onCallBack(paid ? 0 : -1, paid ? "支付成功" : "未支付");
    }

    public void exit(Activity activity, SGCallbackInf callback) {
        record("exit");
        callback.onCallBack(0, "退出游戏");
    }

    public void initServer(Activity activity, String serverId, SGCallbackInf callback) {
        record("initServer", serverId);
        callback.onCallBack(0, "服务器" + serverId + "已初始化");
    }

    public void createRole(Activity activity, String roleId, String desc, String extra, SGCallbackInf callback) {
        record("createRole", roleId, desc, extra);
        callback.onCallBack(0, "角色" + roleId + "已创建");
    }

    public void upgradeRole(Activity activity, String roleId, String level, String desc, String extra,
            SGCallbackInf callback) {
        record("upgradeRole", roleId, level, desc, extra);
        callback.onCallBack(0, "角色" + roleId + "升到" + level + "级");
    }

    public void submitExtendData(Activity activity, Map<?, ?> data) {
        record("submitExtendData", data);
    }

    public void showFloatMenu(Activity activity) {
        record("showFloatMenu");
    }

    public void hideFloatMenu(Activity activity) {
        record("hideFloatMenu");
    }

    public void onResume(Activity activity) {
        record("onResume");
    }

    public void onStop(Activity activity) {
        record("onStop");
    }

    public void onDestroy(Activity activity) {
        record("onDestroy");
    }
}
