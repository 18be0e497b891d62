/*
 * One shared instance. CallbackHelper.notifyLoginSuccess overwrites it on every login before
 * handing its JSON to the game, so userId, userName and channelId describe the latest login.
 */
package cn.draritro.commonsdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel login that the game gets, as JSON, with its login success.
 */
public class CommonBackLoginInfo {
    private static final CommonBackLoginInfo instance = new CommonBackLoginInfo();
    public String userId;
    public String userName;
    public String channelId;
    public String timestamp;

    public static CommonBackLoginInfo getInstance() {
        return instance;
    }

    @Override
    public String toString() {
        try {
            // Null fields are left out of the JSON. put throws only for a null key or a non-finite
            // number, and neither can occur here.
            return new JSONObject().put("userId", userId).put("userName", userName)
                    .put("channelId", channelId).put("timestamp", timestamp).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
