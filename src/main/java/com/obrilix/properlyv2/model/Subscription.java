/*
 * Wraps a Parse "Subscription" record holding a plan's monthly job quota and usage, plan ID and
 * title, renewal and expiration dates and a list of enabled feature names. The two job-count
 * setters only set in-memory overrides that the getters prefer over the stored fields. A
 * successful refreshInBackground fetch reverts unsaved changes and resets both overrides to -1, so
 * the getters return the fetched values again.
 */
package com.obrilix.properlyv2.model;

import com.parse.GetCallback;
import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Date;
import java.util.List;

@ParseClassName(value = "Subscription")
public class Subscription extends ParseObject {

    // Local overrides; -1 means "use the stored value".
    public int tempAllowedJobsMonth = -1;
    public int tempJobsUsedMonth = -1;

    public Subscription() {

    }

    public int getAllowedJobsMonth() {
        // Any override of 0 or more wins and anything below 0 falls back to the stored field.
        // Example: after setAllowedJobsMonth(5) this returns 5 until a refresh or
        // setAllowedJobsMonth(-1).
        return tempAllowedJobsMonth > -1 ? tempAllowedJobsMonth : getInt("allowedJobsMonth");
    }

    public int getJobsUsedMonth() {
        return tempJobsUsedMonth > -1 ? tempJobsUsedMonth : getInt("jobsUsedMonth");

    }

    public void setAllowedJobsMonth(int allowedJobsMonths) {

        // Never calls put, so saving the record does not send this value; setJobsUsedMonth works
        // the same way.
        this.tempAllowedJobsMonth = allowedJobsMonths;

    }

    public void setJobsUsedMonth(int jobsUsedMonth) {

        this.tempJobsUsedMonth = jobsUsedMonth;
    }

    public String getCurrentPlanId() {
        return has("currentPlanId") ? getString("currentPlanId") : "";
    }

    public String getCurrentPlanTitle() {
        return has("currentPlanTitle") ? getString("currentPlanTitle") : "";
    }

    public Date getNextRenewal() {
        // A missing date yields the current time of the call, not null; getExpiration does the
        // same.
        return has("nextRenewal") ? getDate("nextRenewal") : new Date();
    }

    public Date getExpiration() {
        return has("expiration") ? getDate("expiration") : new Date();
    }

    public boolean isFeatureEnabled(String pricingFeature) {

        List<String> features = getList("features");
        // A missing features list counts as every feature disabled.
        if (features != null && features.contains(pricingFeature)) {
            return true;
        }
        return false;
    }

    public boolean isSkillLibraryEnabled() {
        return isFeatureEnabled("skillsLibrary");
    }

    public void refreshInBackground() {
        // Casting null picks the GetCallback overload below, so a successful fetch still resets
        // the overrides.
        refreshInBackground((GetCallback<Subscription>) null);
    }

    /**
     * Drops unsaved local changes and clears both overrides, so getters return the freshly fetched
     * values. Key by key: revert() would also walk the user this subscription points to, which a
     * running fetch of that user may be filling on another thread.
     */
    private void refreshed() {
        // Copying the keys into an array lets the loop walk a fixed snapshot while revert runs.
        for (String key : keySet().toArray(new String[0])) {
            revert(key);
        }
        setAllowedJobsMonth(-1);
        setJobsUsedMonth(-1);
    }

    public void refreshInBackground(final GetCallback<Subscription> callback) {
        fetchInBackground(new GetCallback<Subscription>() {

            @Override
            public void done(Subscription object, ParseException e) {

                // Overrides are reset only on success; on failure they stay, and the callback
                // still receives the exception.
                if (e == null) {
                    refreshed();
                }

                if (callback != null) {
                    callback.done(object, e);
                }

            }

        });

    }

}
