package com.qihoo.gamecenter.sdk.matrix;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.ArrayList;
import java.util.List;

import cn.draritro.server.StandInServer;

/**
 * Stand-in for Qihoo's game SDK, a sign-in and billing service. It keeps each intent it gets and
 * answers by its function_code: a login (257) or switch (258) as the account it holds, with an
 * access token that the server stand-in hands out; a pay (1025) unpaid unless a test sets paid; a
 * token call (2052) with errno 0 for a token that was handed out; anything else with errno 0.
 */
public class Matrix {
    /** The account that a sign-in gets; null makes it fail. */
    public static String account = "qihoo_30001";
    public static boolean paid;
    public static boolean initialized;
    public static final List<Intent> intents = new ArrayList<Intent>();

    public static void init(Context context) {
        initialized = true;
    }

    public static void destroy(Context context) {
        initialized = false;
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        invokeActivity(context, intent, callback);
    }

    /**
     * Answers at once on the caller's thread and starts no activity, while Qihoo's SDK opens its
     * own screens for sign-in and pay.
     */
    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        intents.add(intent);
        switch (intent.getIntExtra("function_code", 0)) {
            case 257:
            case 258:
                callback.onFinished(account == null ? "{\"errno\":-1}"
                        : "{\"errno\":0,\"data\":{\"access_token\":\"" + StandInServer.handOutToken(account) + "\"}}");
                break;
            case 1025:
                callback.onFinished(paid ? "{\"error_code\":0,\"error_msg\":\"支付成功\"}" : "{\"error_code\":1,\"error_msg\":\"未支付\"}");
                break;
            case 2052:
                boolean known = StandInServer.tokenOwner(intent.getStringExtra("access_token")) != null;
                callback.onFinished(known ? "{\"errno\":0}" : "{\"errno\":1}");
                break;
            default:
                callback.onFinished("{\"errno\":0}");
        }
    }
}
