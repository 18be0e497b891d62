/*
 * Turns the Tenpay result message into a dialog for the user. The message object is a URL-encoded
 * JSON string. After decoding, statusCode "0" shows the success dialog. A missing or other code, a
 * JSON parse error, or an unexpected message code all show the same failure message.
 */
package cn.draritro.sdk;

import android.os.Handler;
import android.os.Message;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import cn.draritro.sdk.dialog.DialogUtil;
import cn.draritro.sdk.util.Logger;

class TenpayResultHandler extends Handler {
	final TenpayPayment payment;

	TenpayResultHandler(TenpayPayment payment) {
		this.payment = payment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case TenpayPayment.MSG_PAY_RESULT:
			String statusCode = null;
			String info = null;
			String result = null;
			String strRet = (String) msg.obj;
			Logger.log("strRet" + strRet);
			// The one-argument URLDecoder.decode uses the platform default encoding.
			String strRetDecode = URLDecoder.decode(strRet);
			Logger.log("strRet -- > " + strRetDecode);
			
			try {
				JSONObject resultJson = new JSONObject(strRetDecode);
				if (resultJson != null) {
					statusCode = resultJson.isNull("statusCode") ? null : resultJson
							.getString("statusCode");
					info = resultJson.isNull("info") ? null : resultJson
							.getString("info");
					result = resultJson.isNull("result") ? null : resultJson
							.getString("result");
					
					// The status is compared as a string, so a JSON number 0 also matches, because
					// getString converts it to "0".
					if(statusCode != null && "0".equals(statusCode))
					{
						DialogUtil.showPaySuccess(payment.activity);
					}
					else
					{
						DialogUtil.showMessage(payment.activity, "支付失败，如发现金额被扣，请联系客服，谢谢!", true);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				DialogUtil.showMessage(payment.activity, "支付失败，如发现金额被扣，请联系客服，谢谢!", true);
			}
			// The fields are logged even after a parse error, in which case each prints as null.
			String msgText = "statusCode = " + statusCode + ", info = " + info
					+ ", result = " + result;
			Logger.log("tenpay result -- > " + msgText);

			break;
		default:
			DialogUtil.showMessage(payment.activity, "支付失败，如发现金额被扣，请联系客服，谢谢!",
					true);
			break;
		}
	}

}
