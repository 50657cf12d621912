// Part of the com.parse.livequery stand-in (parse-livequery-android is not served): reads what the
// LiveQuery client needs from the real Parse SDK's package-level API (keys, a query's class name
// and where clause, objects from event JSON).
package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveQueryHelper {

    private LiveQueryHelper() {
    }

    public static String applicationId() {
        return ParsePlugins.get().applicationId();
    }

    public static String clientKey() {
        return ParsePlugins.get().clientKey();
    }

    /** The query as LiveQuery subscribes to it: {"className": ..., "where": {...}}. */
    public static JSONObject subscriptionQuery(ParseQuery<?> query) throws JSONException {
        JSONObject state = query.getBuilder().build().toJSON(PointerEncoder.get());
        return new JSONObject()
                .put("className", state.getString("className"))
                .put("where", state.getJSONObject("where"));
    }

    public static <T extends ParseObject> T objectFromJSON(JSONObject json, String className) {
        return ParseObject.fromJSON(json, className, ParseDecoder.get());
    }
}
