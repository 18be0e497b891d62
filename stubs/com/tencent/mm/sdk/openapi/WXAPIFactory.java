package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for WeChat's SDK, a billing service: WeChat is installed and new enough unless a test
 * says otherwise, and it takes a request only for the app id that was registered. Sending is not
 * paying: the payment itself is not part of it.
 */
public class WXAPIFactory {
    public static class StandIn implements IWXAPI {
        /**
         * Fixed flags here; WeChat's SDK checks the phone instead.
         */
        public boolean installed = true;
        public boolean supported = true;
        public String registeredAppId;
        public PayReq sent;

        @Override
        public boolean registerApp(String appId) {
            registeredAppId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return installed;
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return installed && supported;
        }

        @Override
        public boolean sendReq(PayReq req) {
            if (registeredAppId == null || !registeredAppId.equals(req.appId)) {
                return false;
            }
            sent = req;
            return true;
        }
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        StandIn api = new StandIn();
        api.registeredAppId = appId;
        return api;
    }
}
