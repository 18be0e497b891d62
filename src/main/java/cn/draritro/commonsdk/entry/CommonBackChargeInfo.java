/*
 * Starts at statusCode -1, so nothing counts as finished until the field is written; toString
 * renders both fields as JSON.
 */
package cn.draritro.commonsdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pay result as the game gets it: statusCode 0 is a finished payment.
 */
public class CommonBackChargeInfo {
    public int statusCode = -1;
    public String desc;

    @Override
    public String toString() {
        try {
            // put with a null desc leaves the key out, as org.json does for null values.
            return new JSONObject().put("statusCode", statusCode).put("desc", desc).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
