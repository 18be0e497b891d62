package com.tencent.mm.sdk.modelpay;

import android.text.TextUtils;

/**
 * Stand-in for WeChat's SDK: a pay request, whose values all must be given.
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    public boolean checkArgs() {
        for (String value : new String[] { appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign }) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }
}
