package com.tenpay.android.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;

import java.util.Map;

/**
 * Stand-in for Tenpay's pay service, a billing service: not installed unless a test says so; its
 * install prompt is a dialog; pay answers the handler with the URL-encoded JSON result, statusCode
 * 0 only when a test set paid.
 */
public class TenpayServiceHelper {
    public static boolean installed;
    public static boolean paid;
    public static Map<String, String> lastPay;
    private final Context context;

    public TenpayServiceHelper(Context context) {
        this.context = context;
    }

    public void setLogEnabled(boolean enabled) {
    }

    /**
     * Ignores the version and the phone: the answer is only the installed flag, where Tenpay's
     * helper looks for its service on the device.
     */
    public boolean isTenpayServiceInstalled(int version) {
        return installed;
    }

    public void installTenpayService(DialogInterface.OnCancelListener listener, String path) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage("请先安装财付通安全支付服务")
                .setOnCancelListener(listener).create();
        dialog.show();
    }

    public int pay(Map<String, String> params, Handler handler, int what) {
        lastPay = params;
        boolean valid = params.get("token_id") != null && params.get("bargainor_id") != null;
        String result = "{\"statusCode\":\"" + (valid && paid ? "0" : "66200003") + "\",\"info\":\""
                + (valid && paid ? "支付成功" : "未支付") + "\",\"result\":null}";
        handler.obtainMessage(what, Uri.encode(result)).sendToTarget();
        return 0;
    }
}
