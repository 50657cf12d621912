/*
 * Model for the backend "Profile" class. A static loader fetches cleaner feedback stats from a
 * cloud function and caches them in shared preferences. Getters turn absent fields into defaults:
 * 0 for counts, -1 for the response and accuracy metrics, "" for strings, and empty lists for
 * collections. The Stripe checks read a nested paymentProcessors JSON object. selected and isPro
 * are kept in memory, and isPro is recomputed from marketplaceOptedInOut each time it is read.
 */
package com.obrilix.properlyv2.model;

import android.text.TextUtils;

import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.StringParserOBJ;
import com.obrilix.properlyv2.model.data.UserData;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.sqllite.HelperCallback;
import com.parse.FunctionCallback;
import com.parse.ParseClassName;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@ParseClassName("Profile")
public class Profile extends ParseObject {

    /**
     * Shared-preference key under which the serialized stats list is cached.
     */
    private final static String CLEANER_STATS_PREF = "cleanerStats";
    private boolean selected = false;
    private boolean isPro = false;

    public static ParseQuery<Profile> getQuery() {
        return ParseQuery.getQuery(Profile.class);
    }


    /**
     * The callback may fire twice: first with the cached stats, then with the cloud result. The
     * cloud result is passed even on error, when it may be null, and the cache is overwritten only
     * on success. The cached path does not null-check callback, so callback must be non-null
     * whenever a cache exists.
     */
    public static void loadStats(final HelperCallback<ArrayList> callback) {
        // deliver cached stats first, then refresh them from the cloud
        ArrayList<HashMap> localStats = (ArrayList) StringParserOBJ.stringToObject(DataHandler.getInstance().getSharedPrefString(CLEANER_STATS_PREF));
        // Without a cache, the cloud result is the only delivery.
        if(localStats != null){
            callback.ready(localStats);
        }
        // The cloud function is called with an empty parameter map, and its result is delivered as
        // an ArrayList.
        ParseCloud.callFunctionInBackground("getCleanerFeedbackMetrics", new HashMap(), new FunctionCallback<Object>() {
            @Override
            public void done(Object object, ParseException e) {
                ArrayList<HashMap> result = (ArrayList) object;
                if(callback != null){
                    callback.ready(result);
                }
                if(e != null){
                    ErrorMessageHandler.toastErrorMessage(e.getMessage());
                } else {
                    // The cache is rewritten only after a successful call, so a failed call keeps
                    // the previous stats for the next load.
                    DataHandler.getInstance().stringToSharedPref(CLEANER_STATS_PREF, StringParserOBJ.objectToString(result));
                }
            }
        });
    }

    /**
     * Returns 0 when the value is absent or is not stored as an Integer; a stored 4.5, for
     * example, gives 0.
     */
    public int getRating() {
        if(containsKey("rating")){
            if(get("rating") instanceof Integer){
                return getInt("rating");
            } else {
                return 0;
            }
        }
        return 0;
    }

    public void setRating(int rating) {
        put("rating", rating);
    }

    public double getScore() {
        return getDouble("score");
    }

    public User getUser(){
        return (User) getParseUser("user");
    }

    /**
     * Prefers the user pointer and falls back to the userData map. Returns null when neither is
     * present.
     */
    public String getUserId(){
        if(getUser() != null){
            return getUser().getObjectId();
        } else if(getUserData() != null){
            return getUserData().getUserId();
        }
        return null;
    }

    public void setUser(User user){
        put("user", user);
    }

    public UserData getUserData(){
        if(has("userData")){
            return new UserData((HashMap) get("userData"));
        } else {
            return null;
        }
    }

    public void setUserData(UserData userData){
        put("userData", userData);
    }

    public int getJobRequestsDone(){
        if(containsKey("numOfJobRequestsDone")){
            return getInt("numOfJobRequestsDone");
        }
        return 0;
    }

    public Boolean getmarketplaceEligible(){
        if(containsKey("marketplaceEligible")){
            return getBoolean("marketplaceEligible");
        }
        return false;
    }

    /**
     * True as soon as the paymentProcessors key exists, whatever it contains.
     */
    public Boolean getStripeEnabled(){
        if(containsKey("paymentProcessors")){
            return true;
        }
        return false;
    }

    /**
     * True only when paymentProcessorStripe exists and has a non-null stripeCustomerId. A missing
     * Stripe entry throws JSONException, which is caught, so the result is false.
     */
    public Boolean hasStripeId(){
        if(getStripeEnabled()){
            JSONObject paymentProcessors = getJSONObject("paymentProcessors");
            if(paymentProcessors != null){
                try {
                    JSONObject stripeProcessor = paymentProcessors.getJSONObject("paymentProcessorStripe");
                    return !stripeProcessor.isNull("stripeCustomerId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Reads the Stripe entry's enabled flag. A missing entry or flag lands in the catch and gives
     * false.
     */
    public Boolean isPaymentProcessorStripeEnabled(){
        if(getStripeEnabled()){
            JSONObject paymentProcessors = getJSONObject("paymentProcessors");
            if(paymentProcessors != null){
                try {
                    JSONObject stripeProcessor = paymentProcessors.getJSONObject("paymentProcessorStripe");
                    return stripeProcessor.getBoolean("enabled");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public String getmarketplaceOptedInOut(){
        if(containsKey("marketplaceOptedInOut")){
            return getString("marketplaceOptedInOut");
        }
        return "";
    }

    public Boolean getListSuggestedCleaner(){
        if(containsKey("listSuggestedCleaner")){
            return getBoolean("listSuggestedCleaner");
        }
        return false;
    }

    public int getJobRequestsDone_PastMonth(){
        if(containsKey("numOfJobRequestsDone30")){
            return getInt("numOfJobRequestsDone30");
        }
        return 0;
    }

    public int getProperties() {
        if(containsKey("numOfProperties")){
            return getInt("numOfProperties");
        }

        return 0;
    }

    public int getNumOfHosts() {
        if(containsKey("numOfHosts")){
            return getInt("numOfHosts");
        }
        return 0;
    }
    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Whenever the stored value is non-null, it overrides setPro. For example, an absent field
     * gives "", so isPro becomes false even after setPro(true). The match on "optedIn" ignores
     * case.
     */
    public boolean isPro() {
        if (getmarketplaceOptedInOut() != null) {
            this.isPro = getmarketplaceOptedInOut().equalsIgnoreCase("optedIn");
        }

        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public double getPrice() {
        if (containsKey("price")) {
            return getDouble("price");
        }
        return 0d;
    }

    public String getCurrency() {
        if(has("currency")){
            return getString("currency");
        }
        return "";
    }

    public String getCountryCode() {
        if(has("country")){
            return getString("country");
        }
        return "";
    }


    /**
     * Skips items that are not strings and strings that are empty. A missing field gives an empty
     * list.
     */
    public ArrayList<String> getReferenceImages () {
        if(has("propertyPhotos")){
            ArrayList<String> images = new ArrayList<>();
            ArrayList list = (ArrayList) get("propertyPhotos");
            for(Object o:list ){
                if(o instanceof String){
                    String s = (String) o;
                    if(!TextUtils.isEmpty(s))
                        images.add(s);
                }
            }
            return images;
        }
        return new ArrayList<>();
    }

    /**
     * A missing or null field gives a new empty list.
     */
    public ArrayList<String> getOfferedServices () {
        if(has("offeredServices") && get("offeredServices") != null){
            return (ArrayList<String>) get("offeredServices");
        } else {
            return new ArrayList<>();
        }
    }

    public ArrayList<String> getBadges() {
        if(has("badges") && get("badges") != null){
            return (ArrayList<String>) get("badges");
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Uses the object's updatedAt time as the stats timestamp.
     */
    public Date getLastStatsUpdate() {
        return getUpdatedAt();
    }

    /**
     * -1 marks an absent metric so it is not confused with a real 0; the same holds for response
     * rate, accuracy and cancelation rate.
     */
    public int getResponseTime() {
        if(containsKey("responseTime")){
            return getInt("responseTime");
        }
        return -1;
    }

    public int getResponseRate() {
        if(containsKey("responseRate")){
            return getInt("responseRate");
        }
        return -1;
    }

    public int getAccuracy() {
        if(containsKey("accuracy")){
            return getInt("accuracy");
        }
        return -1;
    }

    public int getCancelationRate() {
        if(containsKey("cancelationRate")){
            return getInt("cancelationRate");
        }
        return -1;
    }

    public String getActiveVersions(){
        return getString("activeVersions");
    }
}
