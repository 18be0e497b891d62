/*
 * Sends a WeChat Pay request built from a server order through the shared IWXAPI from
 * KkkSdkCore.getWxApi, which init registers only when an app id is configured.
 */
package cn.draritro.sdk;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import cn.draritro.sdk.dialog.DialogUtil;
import cn.draritro.sdk.entry.PayOrder;
import cn.draritro.sdk.util.ToastUtil;

public class WeixinPayment {
	private Activity activity;
	private PayOrder payOrder;
	private PayReq payReq;
	final IWXAPI api;
	
	public WeixinPayment(Activity activity, PayOrder order){
		this.activity = activity;
		this.payOrder = order;
		payReq = new PayReq();
		api = KkkSdkCore.getWxApi(activity);
	}
	
	/**
	 * The checks run in order: client installed, API supported, then PayReq.checkArgs on the
	 * copied fields. Each failure shows its own message. A false return from sendReq only shows a
	 * toast, and the timestamp is converted to a string for PayReq.
	 */
	public void pay(){
		payReq.appId = payOrder.appId;
		payReq.partnerId = payOrder.partnerId;
		payReq.prepayId = payOrder.prepayId;
		payReq.packageValue = payOrder.packageValue;
		payReq.sign = payOrder.sign;
		payReq.nonceStr = payOrder.nonceStr;
		payReq.timeStamp = String.valueOf(payOrder.timestamp);
		if(!api.isWXAppInstalled()) {
			DialogUtil.showMessage(activity, "对不起，请您先安装微信客户端再再尝试该支付！~", false);

		}else if(!api.isWXAppSupportAPI()) {
			DialogUtil.showMessage(activity, "对不起，您的微信版本不支持，请更新后重试！~", false);
		}else if(payReq.checkArgs()){
			if(!api.sendReq(payReq)){
				ToastUtil.show(activity,"微信支付失败，建议您稍后重试，或者选择其他支付方式！~");
			}
		}else{
			ToastUtil.show(activity,"参数不合法");
		}
	}
}
