/*
 * Copies every known field out of one JSON answer at construction and keeps nothing else from the
 * JSON; the pay code reads only the fields that its pay type needs.
 */
package cn.draritro.sdk.entry;

import org.json.JSONObject;

/**
 * The server's answer to a prepay or an order request. Which fields are set depends on the pay
 * type: tn for UnionPay, tokenId, bargainorId and tenpayVersion for Tenpay, the app and prepay
 * values for WeChat, orderInfo for Alipay.
 */
public class PayOrder {
	public int code;
	public String message;
	public String orderInfo;
	public String tn;
	public String tokenId;
	public String bargainorId;
	public String tenpayVersion;
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String sign;
	public String nonceStr;
	public long timestamp;

	public PayOrder(JSONObject json) {
		// A missing code reads as -1, never as success; missing text fields become null.
		code = json.optInt("code", -1);
		message = json.optString("message", null);
		orderInfo = json.optString("order_info", null);
		tn = json.optString("tn", null);
		tokenId = json.optString("token_id", null);
		bargainorId = json.optString("bargainor_id", null);
		tenpayVersion = json.optString("tenpay_version", null);
		appId = json.optString("appid", null);
		partnerId = json.optString("partnerid", null);
		prepayId = json.optString("prepayid", null);
		packageValue = json.optString("package", null);
		sign = json.optString("sign", null);
		nonceStr = json.optString("noncestr", null);
		// No fallback is given here, so a missing timestamp becomes 0.
		timestamp = json.optLong("timestamp");
	}
}
