/*
 * Carries one resolved deep link: an ordered list of DeepLinkSegments for each context name, plus
 * the extra-data map it was built with. DeepLinkPathBuilder fills it in, and readers look up their
 * own context.
 */
package com.obrilix.properlyv2.parse.deeplinks;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class DeepLinkPath implements Serializable {

    private HashMap<String, ArrayList<DeepLinkSegment>> mPathComponents = new HashMap<>();
    private HashMap<String, Object> mExtraData;

    public DeepLinkPath(HashMap extraData) {
        mExtraData = extraData;
    }

    /**
     * Appends to the context's existing list, or starts a new one when the key is absent or maps
     * to null, so repeated calls keep their call order.
     */
    public void addPathSegment(String context, DeepLinkSegment segment) {
        ArrayList<DeepLinkSegment> segments = new ArrayList<>();

        if (mPathComponents.containsKey(context) && mPathComponents.get(context) != null) {
            segments = mPathComponents.get(context);
        }

        segments.add(segment);
        mPathComponents.put(context, segments);
    }

    public boolean checkForSegment(String context) {
        return mPathComponents.containsKey(context) && mPathComponents.get(context) != null && !mPathComponents.get(context).isEmpty();
    }

    /**
     * Returns null for a context that has no entry.
     */
    public ArrayList<DeepLinkSegment> getSegments(String activity) {
        return mPathComponents.get(activity);
    }

    public String getExtraDataString(String key) {
        String data = null;

        // Returns null unless the key is non-empty and maps to a String; non-String values are not
        // converted.
        if (!TextUtils.isEmpty(key) && hasExtraData() && mExtraData.containsKey(key) && mExtraData.get(key) instanceof String) {
            data = (String) mExtraData.get(key);
        }
        return data;
    }

    public boolean hasExtraData() {
        return (mExtraData != null && !mExtraData.isEmpty());
    }
}
