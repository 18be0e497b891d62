/*
 * pareJson builds an instance from a login JSON's access_token. It throws JSONException when the
 * text is not JSON or has no access_token. The getter returns the token as parsed.
 */
package cn.draritro.commonsdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The access token of a Qihoo login.
 */
public class TokenInfo {
    private String accessToken;

    public static TokenInfo pareJson(String json) throws JSONException {
        TokenInfo tokenInfo = new TokenInfo();
        tokenInfo.accessToken = new JSONObject(json).getString("access_token");
        return tokenInfo;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
