/*
 * Starts a Tenpay payment for a server order. pay() copies the token and bargainor ids and
 * requires a token of at least 32 characters. If the service version the order names is not
 * installed, it asks the helper to install it. Otherwise it passes both ids to the helper's pay
 * call, and the result arrives at TenpayResultHandler as message MSG_PAY_RESULT.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.tenpay.android.service.TenpayServiceHelper;

import java.util.HashMap;
import java.util.Map;

import cn.draritro.sdk.entry.PayOrder;
import cn.draritro.sdk.util.Logger;

class TenpayPayment {
	private String tokenId;
	private String bargainorId;
	Activity activity;
	private PayOrder payOrder;
	
	public TenpayPayment(Activity activity, PayOrder order){
		this.activity = activity;
		this.payOrder = order;
	}
	
	/**
	 * handler的消息码值.
	 */
	protected static final int MSG_PAY_RESULT = 100;
	/**
	 * 回调的handler.
	 */
	protected Handler handler = new TenpayResultHandler(this);
			
	public void pay(){
		tokenId = payOrder.tokenId;
		bargainorId = payOrder.bargainorId;
		//初始化支付sdk
		Logger.log("mTokenId-->" + tokenId);
		Logger.log("mBargainorId-->" + bargainorId);
		// A null token, or a short one such as 20 characters, only shows a toast and starts no
		// payment.
		if (tokenId != null && tokenId.length() >= 32) {
			TenpayServiceHelper tenpayServiceHelper = new TenpayServiceHelper(activity);
			tenpayServiceHelper.setLogEnabled(false);
			// tenpayVersion is parsed with Integer.valueOf, so a non-numeric value throws
			// NumberFormatException here.
			if (!tenpayServiceHelper.isTenpayServiceInstalled(Integer.valueOf(payOrder.tenpayVersion))){
				tenpayServiceHelper.installTenpayService(new TenpayCancelListener(this), "/sdcard/test");
			}else{
				//调用财付通支付sdk接口发起支付
				Map<String, String> requestParams = new HashMap<String, String>();
				requestParams.put("token_id", tokenId);
				requestParams.put("bargainor_id", bargainorId);
				Logger.log("mHandler = " + handler);
				Logger.log("MSG_PAY_RESULT = " + MSG_PAY_RESULT);
				// The returned flag is only logged; the outcome is handled by the handler.
				int flag = tenpayServiceHelper.pay(requestParams, handler, MSG_PAY_RESULT);
				Logger.log("flag = " + flag);
			}
		} else {
			Toast.makeText(activity, "订单号为空或位数不对，请检查输入的订单号！", Toast.LENGTH_SHORT).show();
		}
		
	}
}
