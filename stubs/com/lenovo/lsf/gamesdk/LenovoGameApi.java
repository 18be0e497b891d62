package com.lenovo.lsf.gamesdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import cn.draritro.server.StandInServer;

/**
 * Stand-in for Lenovo's game SDK (a sign-in and billing service): it signs in as the account it
 * holds, with a token that the server stand-in hands out, and its pay answers unpaid (1002) unless
 * a test sets paid.
 */
public class LenovoGameApi {
    public interface IAuthResult {
        void onFinished(boolean success, String token);
    }

    public interface IPayResult {
        void onPayResult(int resultCode, String orderid, String content);
    }

    public interface IQuitCallback {
        void onFinished(String content);
    }

    public static class GamePayRequest {
        public final Map<String, Object> params = new HashMap<String, Object>();

        public void addParam(String key, Object value) {
            params.put(key, value);
        }
    }

    /** The account that a sign-in gets; null makes it fail. */
    public static String account = "lenovo_10001";
    public static String appId;
    public static boolean paid;
    public static GamePayRequest lastPayRequest;

    public static void doInit(Activity activity, String appId) {
        LenovoGameApi.appId = appId;
    }

    public static void doAutoLogin(Activity activity, IAuthResult result) {
        result.onFinished(account != null, account == null ? null : StandInServer.handOutToken(account));
    }

    /**
     * appKey and the activity are ignored and nothing is charged: the answer comes from paid
     * alone, while Lenovo's SDK takes the player through its payment.
     */
    public static void doPay(Activity activity, String appKey, GamePayRequest request, IPayResult result) {
        lastPayRequest = request;
        result.onPayResult(paid ? 1001 : 1002, String.valueOf(request.params.get("exorderno")), paid ? "支付成功" : "未支付");
    }

    public static void doQuit(Activity activity, IQuitCallback callback) {
        callback.onFinished("quit");
    }
}
