package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for WeChat's SDK: the calls the game makes to WeChat.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /**
     * WeChat's own sendReq takes any BaseReq, not only PayReq.
     */
    boolean sendReq(PayReq req);
}
