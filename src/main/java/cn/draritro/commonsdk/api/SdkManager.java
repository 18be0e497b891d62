/*
 * Turns channel data into form parameters for the platform server and posts them with ApiClient to
 * one of four channel/ paths. Each request carries uid and channel from params, plus fields of its
 * own. Only createOrder returns the raw answer, and only verifyToken reads it. Nothing is kept
 * between calls.
 */
package cn.draritro.commonsdk.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.sdk.api.ApiClient;

/**
 * The channels' calls to the platform's server. Each blocks, so it runs off the UI thread.
 */
public class SdkManager {
    private final Context context;

    private SdkManager(Context context) {
        // Keeps only the application context, so an instance built from an Activity does not hold
        // on to that Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns a fresh instance on every call. Instances share nothing, so a caller can create one
     * per request.
     */
    public static SdkManager getInstance(Context context) {
        return new SdkManager(context);
    }

    private static Map<String, String> params(String userId, String channelId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", userId);
        params.put("channel", channelId);
        return params;
    }

    /**
     * The server's JSON answer, with the new order's order_id; null when it can't be reached.
     */
    public String createOrder(CommonSdkChargeInfo chargeInfo, String channelId) {
        Map<String, String> params = params(chargeInfo.getUid(), channelId);
        // The int is sent as its decimal text, so an amount of 6 goes as "6".
        params.put("amount", String.valueOf(chargeInfo.getAmount()));
        params.put("product_id", chargeInfo.getProductId());
        params.put("product_name", chargeInfo.getProductName());
        params.put("role_id", chargeInfo.getRoleId());
        params.put("callback_info", chargeInfo.getCallBackInfo());
        return ApiClient.getInstance(context).post("channel/order", params);
    }

    /**
     * The user id of the channel account that the token was handed to, or null.
     */
    public String verifyToken(String token) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        String answer = ApiClient.getInstance(context).post("channel/verify", params);
        try {
            // A null answer, an answer without user_id, and an answer that is not JSON all end as
            // null, so callers see one failure value.
            return answer == null ? null : new JSONObject(answer).optString("user_id", null);
        } catch (JSONException e) {
            return null;
        }
    }

    public void syncState(String userId, int code, String channelId) {
        Map<String, String> params = params(userId, channelId);
        params.put("code", String.valueOf(code));
        // The server's answer is dropped, so a failed post is not reported.
        ApiClient.getInstance(context).post("channel/state", params);
    }

    public void submitExtendData(String userId, CommonSdkExtendData data, String seconds, String channelId) {
        Map<String, String> params = params(userId, channelId);
        params.put("role_id", data.getRoleId());
        params.put("role_name", data.getRoleName());
        params.put("role_level", data.getRoleLevel());
        // The getters are spelled servce, but the parameters go out as server_id and server_name.
        params.put("server_id", data.getServceId());
        params.put("server_name", data.getServceName());
        params.put("seconds", seconds);
        ApiClient.getInstance(context).post("channel/extend", params);
    }
}
