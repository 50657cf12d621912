/*
 * Pairs a title and description with a values map that supplies the feedback's current value, best
 * value and progress state.
 */
package com.obrilix.properlyv2.model.data;

import java.util.HashMap;

public class FeedbackItem {
    private String mDescription;
    private String mTitle;
    private HashMap mMap;

    public FeedbackItem(String title, String description, HashMap map) {
        mDescription = description;
        mTitle = title;
        mMap = map;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public int getValue() {
        // Gives -1 when profileValue is absent or null.
        if (mMap.containsKey("profileValue") && mMap.get("profileValue") != null) {
            return (int) mMap.get("profileValue");
        }

        return -1;
    }

    public int getBest() {
        // Assumes bestValue is present as an Integer; unlike getValue, there is no fallback here.
        return (int) mMap.get("bestValue");
    }

    public String getProgressState() {
        return (String) mMap.get("progressState");
    }
}
