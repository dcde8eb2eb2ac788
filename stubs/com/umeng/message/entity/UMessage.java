// Stand-in for the Umeng push SDK (not served): only the members this app calls.
// A push message as the stand-in's PushAgent receives it: one flat JSON object.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public String msg_id;
    public String message_id;
    public String display_type;
    public String title;
    public String text;
    public String ticker;
    public String custom;
    public String after_open;
    public int builder_id;
    public Map<String, String> extra;

    /**
     * Reads the fields above from the object; "extra", when present, is an object of strings.
     * A missing display_type counts as a notification.
     */
    public UMessage(JSONObject json) throws JSONException {
        msg_id = json.optString("msg_id", null);
        message_id = json.optString("message_id", null);
        display_type = json.optString("display_type", "notification");
        title = json.optString("title", null);
        text = json.optString("text", null);
        ticker = json.optString("ticker", null);
        custom = json.optString("custom", null);
        after_open = json.optString("after_open", null);
        builder_id = json.optInt("builder_id", 0);
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            extra = new HashMap<String, String>();
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extras.getString(key));
            }
        }
    }
}
