package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's SDK, a billing service: pays an order string and answers its
 * resultStatus, 9000 only when a test set paid, 6001 (not paid) otherwise, 4000 for no order.
 */
public class PayTask {
    public static boolean paid;
    public static String lastOrder;

    public PayTask(Activity activity) {
    }

    /**
     * Answers from paid alone, while Alipay's payV2 pays through Alipay.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrder = orderInfo;
        Map<String, String> result = new HashMap<String, String>();
        String status = TextUtils.isEmpty(orderInfo) ? "4000" : paid ? "9000" : "6001";
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "支付成功" : "4000".equals(status) ? "订单错误" : "未支付");
        return result;
    }
}
