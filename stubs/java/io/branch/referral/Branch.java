// Stand-in for the Branch SDK's Branch (the deep-link service can't be had): a session counts as a
// clicked link only when the opening URI carries Branch's link_click_id parameter; the link data
// are then that URI's query parameters. Otherwise no link was clicked.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {

    private static Branch instance;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    private Branch() {
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static synchronized Branch getInstance() {
        return instance;
    }

    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        BranchError error = null;
        try {
            boolean clicked = data != null && data.isHierarchical() && data.getQueryParameter("link_click_id") != null;
            params.put("+clicked_branch_link", clicked);
            if (clicked) {
                params.put("~referring_link", data.toString());
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            }
        } catch (JSONException e) {
            error = new BranchError(e.getMessage());
        }
        BranchError result = error;
        new Handler(Looper.getMainLooper()).post(() -> callback.onInitFinished(result == null ? params : null, result));
        return result == null;
    }

    public void logout() {
    }
}
