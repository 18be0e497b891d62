/*
 * Acts as the game for both SDKs at once. onCreate starts the platform SDK's init and login and
 * the channel's init and login, and every other method is a callback that records its answer as a
 * line in results. The platform login's result leads to a pay of 6 for that user. A channel login
 * with code 0 leads to createOrder on a new thread.
 */
package cn.draritro.example;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.api.SdkChannel;
import cn.draritro.commonsdk.channel.LenovoChannel;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;
import cn.draritro.sdk.KkkSdkCore;
import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.entry.KkkPayInfo;
import cn.draritro.sdk.entry.KkkinitInfo;
import cn.draritro.sdk.entry.LoginResult;

/**
 * A short game: the platform's SDK for init, login and a pay of 6, and the Lenovo channel for
 * init, login and an order. What comes back goes to results.
 */
public class GameActivity extends Activity implements LoginCallBack, CommonSdkCallBack {
    /**
     * Synchronized because lines come from the UI thread and from the order thread started in
     * loginOnFinish, while ExampleRun reads the list from the test thread.
     */
    final List<String> results = Collections.synchronizedList(new ArrayList<String>());
    private final KkkSdkCore sdk = new KkkSdkCore();
    private final SdkChannel channel = new LenovoChannel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On each side init comes before login. The platform login reports to onLoginFinish; the
        // channel reports to the CommonSdkCallBack methods below.
        sdk.init(this, new KkkinitInfo("1001", "2001", false, 0, 100));
        sdk.login(this, this);
        channel.init(this, new CommonSdkInitInfo(), this);
        channel.login(this, new CommonSdkLoginInfo());
    }

    @Override
    public void onLoginFinish(LoginResult result) {
        results.add("login: " + result.userName + ", uid " + result.uid);
        KkkPayInfo payInfo = new KkkPayInfo();
        payInfo.setUserName(result.userName);
        payInfo.setRoleId("role-1");
        payInfo.setServerId("s1");
        payInfo.setServerName("一区");
        payInfo.setClientSecret("game-secret");
        payInfo.setAmount(6);
        sdk.pay(this, payInfo);
    }

    @Override
    public void initOnFinish(String message, int code) {
        results.add("channel init: " + code + " " + message);
    }

    @Override
    public void loginOnFinish(final String result, int code) {
        results.add("channel login: " + code + " " + result);
        if (code == 0) {
            final CommonSdkChargeInfo charge = new CommonSdkChargeInfo();
            charge.setAmount(6);
            charge.setProductId("1");
            charge.setProductName("60元宝");
            // createOrder blocks on the server, so it runs off the UI thread. Its answer, null
            // included, is recorded under the prefix that ExampleRun waits for.
            new Thread(() -> results.add("channel order: " + channel.createOrder(charge, this))).start();
        }
    }

    @Override
    public void chargeOnFinish(String message, int code) {
        results.add("channel charge: " + code + " " + message);
    }

    @Override
    public void exitViewOnFinish(String message, int code) {
        results.add("channel exit: " + code + " " + message);
    }
}
