/*
 * A process-wide singleton that sets up the app's data layer and acts as a front for the per-area
 * data handlers. The first getInstance call does the one-time setup: it starts the offline image
 * service and Google APIs, checks blur-library support, opens the Room-backed DBWrapper and the
 * "settings" preferences, enqueues the two background sync services, requests the country code and
 * tags analytics with the Parse user. A lock-guarded set of running backend function names lets
 * resetData wait until no function is in flight before wiping lists, preferences, the SQL cache
 * and the GraphQL cache. Logout tears the same state down and nulls the singleton, so the next
 * getInstance repeats the full setup.
 */
package com.obrilix.properlyv2.model.datalayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.OfflineImageHandler;
import com.obrilix.properlyv2.classes.misc.ApiHandler;
import com.obrilix.properlyv2.classes.misc.BlurredBackgroundBuilder;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.StringParserOBJ;
import com.obrilix.properlyv2.classes.misc.analytics.ReviewHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.cloud.CloudSyncBackgroundService;
import com.obrilix.properlyv2.cloud.graphql.GraphQLHandler;
import com.obrilix.properlyv2.login.LoginFlowActivity;
import com.obrilix.properlyv2.model.Event;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.sqllite.AppDatabase;
import com.obrilix.properlyv2.model.datalayer.sqllite.DBWrapper;
import com.obrilix.properlyv2.model.datalayer.sqllite.HelperCallback;
import com.obrilix.properlyv2.model.datalayer.sqllite.ServerSyncBackgroundService;
import com.obrilix.properlyv2.owner.calendar.filter.filters.FilterObject;
import com.obrilix.properlyv2.parse.ParseConnector;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.obrilix.properlyv2.shared.CommunicationHandler;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.parse.ParseCloud;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseUser;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Observer;
import java.util.Set;

public class DataHandler {
    /**
     * Area keys for addObserver and deleteObserver. Only REQUESTS, PROPERTY, JOBS, CONTACTS and
     * EVENT have a case in those switches; any other value matches nothing and the call does
     * nothing.
     */
    public final static int REQUESTS = 0;
    public final static int PROPERTY = 1;
    public final static int JOBS = 2;
    public final static int CONTACTS = 3;
    public final static int JOBPROGRESS = 4;
    public final static int JOBDETAIL = 5;
    public final static int REQUEST_DETAIL = 6;
    public final static int BOOKINGS = 7;
    public final static int EVENT = 8;
    public final static String HARDREFRESH = "hardRefresh";
    /**
     * Key in the "settings" file under which resetData stores the date of the last hard refresh,
     * as text from StringParserOBJ.
     */
    private final static String LAST_HARD_REFRESH_DATE = "last_hard_refresh_date";

    /**
     * Created by the first getInstance call and set back to null at the end of logout's UI
     * callback.
     */
    private static DataHandler mInstance;
    private String mCountryCode;
    private User userInfo;
    /**
     * Names of backend functions in progress. resetData waits until this set is empty, so each
     * name added must later be removed or the reset thread waits forever.
     */
    private Set<String> runningBackendFunctions;
    /**
     * Guards runningBackendFunctions and is also the monitor for resetData's wait and
     * removeRunningFunction's notifyAll.
     */
    private final Object lock = new Object();
    /**
     * The three counts are in-memory caches of "settings" keys. A value of 0 means not loaded yet,
     * so each getter rereads preferences while its field is 0.
     */
    private int jobsCount;
    private int propertiesCount;
    private int jobsDoneCount;
    private SharedPreferences sharedPreferences;
    /**
     * Static and written only during the first getInstance call, before the instance itself
     * exists.
     */
    private static boolean rsslibrary_supported;
    private DBWrapper dbWrapper;

    private DataHandler() {
    }

    public static DataHandler getInstance() {
        if (null == mInstance) {
            try {
                // Both catches log and let setup continue. IllegalStateException is a
                // RuntimeException, so the first catch takes it and the second takes every other
                // unchecked exception.
                OfflineImageHandler.getInstance().startService(App.getCurrentContext());
            } catch (IllegalStateException e) {
                CrashlyticsHandler.logException("DataHandler Offline Image Service", e.getMessage(), e);
            } catch (RuntimeException e) {
                CrashlyticsHandler.logException("DataHandler Offline Image Service", e.getMessage(), e);
            }

            ApiHandler.getInstance().initGoogleApis();

            // Blur support needs an SDK level above LOLLIPOP_MR1 (API 22) and a
            // BlurredBackgroundBuilder.getInstance() call that doesn't throw; any exception there
            // marks it unsupported.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                try {
                    BlurredBackgroundBuilder.getInstance();
                    rsslibrary_supported = true;
                } catch (Exception e) {
                    Log.e("RSSupport Library", String.valueOf(e.getMessage()));
                    rsslibrary_supported = false;
                }
            } else {
                rsslibrary_supported = false;
            }
            // mInstance is assigned before its fields are filled, so the sync services started
            // below run against an instance that already holds the set, the DBWrapper and the
            // preferences.
            mInstance = new DataHandler();
            ProperlyParseConfig.getInstance();
            mInstance.runningBackendFunctions = Collections.synchronizedSet(new HashSet<String>());
            mInstance.dbWrapper = new DBWrapper(AppDatabase.Companion.getDatabase(App.getCurrentContext()), App.getCurrentContext());
            // This is the same "settings" file that logout clears completely and
            // clearSharedPreferences clears except for customBranding.
            mInstance.sharedPreferences = App.getMainContext().getSharedPreferences("settings", Context.MODE_PRIVATE);

            mInstance.startLocalSyncService();
            mInstance.startLocalCloudSyncService();

            // Fetches the country code at startup; getCountryCode makes the same request again
            // whenever the stored value is empty.
            CommunicationHandler.getCountryCodeVolley(CommunicationHandler.getSimpleCountryCodeSaveResponse());

            // Analytics and crash reporting get a user id only when a Parse session already
            // exists.
            if (ParseUser.getCurrentUser()!=null) {
                MixpanelHandler.getInstance().instantiateMixPanel((User) ParseUser.getCurrentUser());
                FirebaseCrashlytics.getInstance().setUserId(ParseUser.getCurrentUser().getObjectId());
                FirebaseCrashlytics.getInstance().setCustomKey("environment", ParseConnector.getEnvironmentBuildName(App.build));
            }
            ReviewHandler.initReviewDialogMonitor(App.getCurrentContext());
        }


        return mInstance;
    }

    public void startLocalSyncService() {
        // The running flag keeps a second job from being enqueued while one is active; the job
        // gets an empty Intent with no extras.
        if (!ServerSyncBackgroundService.running) {
            ServerSyncBackgroundService.enqueueWork(App.getCurrentContext(), new Intent());
        }
    }

    public void startLocalCloudSyncService() {
        if (!CloudSyncBackgroundService.running) {
            CloudSyncBackgroundService.enqueueWork(App.getCurrentContext(), new Intent());
        }
    }

    public boolean isFunctionCurrentlyRunning(String functionName) {

        // The set is already synchronized, but taking lock here keeps this read ordered with
        // resetData, which holds lock for its whole wipe.
        synchronized (lock) {
            return runningBackendFunctions.contains(functionName);
        }

    }

    public void addRunningFunction(String functionName) {
        synchronized (lock) {
            runningBackendFunctions.add(functionName);
        }
    }

    public void removeRunningFunction(String functionName) {
        synchronized (lock) {
            runningBackendFunctions.remove(functionName);
            // Wakes resetData's waiting thread so it rechecks whether the set is now empty.
            lock.notifyAll();
        }
    }



    public void addObserver(int area, Observer o) {
        switch (area) {
            case REQUESTS:
                RequestsDataHandler.Companion.getInstance().addObserver(o);
                break;
            case PROPERTY:
                PropertyDataHandler.Companion.getInstance().addObserver(o);
                break;
            case JOBS:
                JobDataHandler.Companion.getInstance().addObserver(o);
                break;
            case CONTACTS:
                ContactDataHandler.Companion.getInstance().addObserver(o);
                break;
            case EVENT:
                EventDataHandler.getInstance().addObserver(o);
                break;
        }

    }

    /**
     * Must be called with the same area used in addObserver, since each area keeps its observers
     * in a separate handler.
     */
    public void deleteObserver(int area, Observer o) {
        switch (area) {
            case REQUESTS:
                RequestsDataHandler.Companion.getInstance().deleteObserver(o);
                break;
            case PROPERTY:
                PropertyDataHandler.Companion.getInstance().deleteObserver(o);

                break;
            case JOBS:
                JobDataHandler.Companion.getInstance().deleteObserver(o);
                break;
            case CONTACTS:
                ContactDataHandler.Companion.getInstance().deleteObserver(o);
                break;
            case EVENT:
                EventDataHandler.getInstance().deleteObserver(o);
                break;
        }
    }


    /**
     * These event methods pass straight through to the EventDataHandler singleton and add no logic
     * of their own.
     */
    public void loadHistoryEventList() {
        EventDataHandler.getInstance().loadHistoryEventList();
    }

    public List<Event> getSortedEvents(int filter, String id) {
        return EventDataHandler.getInstance().getSortedEvents(filter, id);
    }

    public ArrayList<String> getReminderNames() {
        return EventDataHandler.getInstance().getEventsReminderNames();
    }

    public void loadEventList() {
        EventDataHandler.getInstance().loadEventList();
    }

    public void setFilters(String eventsFragKey, HashMap<String, FilterObject> eventsFilters) {
        EventDataHandler.getInstance().setFilters(eventsFragKey, eventsFilters);
    }

    public HashMap<String, FilterObject> getFilters(String eventFragKey) {
        return EventDataHandler.getInstance().getFilters(eventFragKey);
    }

    /**
     * Steps run in this order: end the Intercom session, show progress, log out analytics, detach
     * the user from the installation, clear the lists and the GraphQL cache and client, unpin,
     * unsubscribe from push, clear preferences, and then log out of Parse asynchronously. The
     * handler resets, the SQL cache clear and the move to login all happen in that logout
     * callback.
     */
    public void logout(final ProperlyBaseActivity activity) {
        Intercom.client().logout();
        activity.initProgressDialog();
        MixpanelHandler.getInstance().Logout();
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.remove("user");
        installation.saveInBackground();
        clearData();
        GraphQLHandler.getInstance().clearCache();
        GraphQLHandler.resetClient();
        // If unpinning throws, the error is logged and logout carries on with the push
        // unsubscribe, the preference clears and the Parse logout.
        try {
            ParseUser.unpinAll();
            ParseObject.unpinAll();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log("DataHander " + e.getMessage());
            Log.v("Logout Unpin Error", String.valueOf(e.getMessage()));
        }
        ParsePush.unsubscribeInBackground("global");
        // Unlike clearSharedPreferences, this clears both files completely, so customBranding is
        // removed too.
        App.getMainContext().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().clear().apply();
        App.getMainContext().getSharedPreferences("hostOnboarding", Context.MODE_PRIVATE).edit().clear().apply();
        PreferenceManager.getDefaultSharedPreferences(App.getMainContext()).edit().putString("refreshed", null).apply();
        // The callback runs whether or not the logout failed. The handlers are reset before the
        // error is checked, so a failed logout still clears local state, and the error is only
        // logged.
        ParseUser.logOutInBackground(e -> {
            UserRepository.Companion.getInstance().setUser(null);
            ContactDataHandler.Companion.getInstance().reset();
            SkillDataHandler.Companion.getInstance().reset();
            JobDataHandler.Companion.getInstance().reset();
            PropertyDataHandler.Companion.getInstance().reset();
            RequestsDataHandler.Companion.getInstance().reset();
            EventDataHandler.getInstance().reset();
            dbWrapper.clearSQLCache();

            // startSplash is called through mInstance before it is nulled. After that, the next
            // getInstance call rebuilds the singleton and restarts the services.
            activity.runOnUiThread(() -> {
                activity.dismissProgressDialog();
                mInstance.startSplash(activity);
                mInstance = null;
            });
            if (e != null) {
                Log.v("LOGOUT", String.valueOf(e.getMessage()));
            }
            return;
        });
    }


    public void startSplash(ProperlyBaseActivity activity) {
        Intent openStartingPoint = new Intent(activity, LoginFlowActivity.class);
        // CLEAR_TOP with CLEAR_TASK starts login in a fresh task, so the back stack of the
        // signed-in screens is dropped.
        openStartingPoint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.finish();
        activity.startActivity(openStartingPoint);
    }


    public void resetData(final Date lastHardRefresh) {
        // Runs on its own thread because the wait below can block for as long as backend functions
        // keep running.
        Thread t = new Thread() {
            @Override
            public void run() {
                super.run();
                // Holding lock for the whole wipe also blocks addRunningFunction callers until the
                // wipe ends, so a new function can't begin halfway through.
                synchronized (lock) {
                    // Wait until no backend function is running before wiping local data
                    while (runningBackendFunctions.size() != 0) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            // An interrupt is only printed and the loop checks again, so only an
                            // empty set ends the wait.
                            e.printStackTrace();
                        }
                    }
                    clearData();
                    clearSharedPreferences();
                    dbWrapper.clearSQLCache();
                    GraphQLHandler.getInstance().clearCache();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Written after clearSharedPreferences has cleared the same "settings" file,
                    // so this date survives the reset.
                    editor.putString(LAST_HARD_REFRESH_DATE, StringParserOBJ.objectToString(lastHardRefresh));
                    editor.apply();

                    // Resetting the handlers, showing the toast and restarting the launch activity
                    // are posted to the main looper, because a toast and UI work need the main
                    // thread.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        ContactDataHandler.Companion.getInstance().reset();
                        JobDataHandler.Companion.getInstance().reset();
                        SkillDataHandler.Companion.getInstance().reset();
                        PropertyDataHandler.Companion.getInstance().reset();
                        RequestsDataHandler.Companion.getInstance().reset();
                        EventDataHandler.getInstance().reset();

                        Toast.makeText(App.getMainContext(), "Refreshing Data", Toast.LENGTH_LONG).show();

                        Intent i = App.getMainContext().getPackageManager()
                                .getLaunchIntentForPackage(App.getMainContext().getPackageName());
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Starts this app's own launch intent with CLEAR_TOP, which brings the app
                        // back to its entry screen after the wipe.
                        App.getMainContext().startActivity(i);
                    });

                }
            }
        };
        t.start();
    }


    public void resetPropertyDataHandler() {
        PropertyDataHandler.Companion.getInstance().reset();
    }


    /**
     * A stored count of 0 can't be cached, so each call with a real zero reads preferences again;
     * it still returns 0.
     */
    public int getJobsDoneCount() {
        if (jobsDoneCount == 0) {
            jobsDoneCount = this.sharedPreferences.getInt("jobsDoneCount", 0);
        }
        return jobsDoneCount;
    }

    public int getJobsCount() {
        if (this.jobsCount == 0) {
            jobsCount = this.sharedPreferences.getInt("jobsCount", 0);
        }
        return jobsCount;
    }

    public int getPropertiesCount() {
        if (propertiesCount == 0) {
            propertiesCount = this.sharedPreferences.getInt("propertiesCount", 0);
        }
        return propertiesCount;
    }


    public void setJobsCount(int jobsCount) {
        // Values of zero or below are ignored. For example, setJobsCount(0) leaves a stored 5 in
        // place, while the other two setters store any value, 0 included.
        if (jobsCount > 0) {
            this.jobsCount = jobsCount;
            this.sharedPreferences.edit().putInt("jobsCount", jobsCount).apply();
        }
    }

    public void setJobsDoneCount(int jobsDoneCount) {
        this.jobsDoneCount = jobsDoneCount;
        this.sharedPreferences.edit().putInt("jobsDoneCount", jobsDoneCount).apply();
    }

    public void setPropertiesCount(int propertiesCount) {
        this.propertiesCount = propertiesCount;
        this.sharedPreferences.edit().putInt("propertiesCount", propertiesCount).apply();
    }

    public boolean isRsslibrarySupported() {
        return rsslibrary_supported;
    }

    /**
     * Only the property, request, contact and event lists are cleared here; the job and skill
     * handlers are reset later in the logout and resetData callbacks.
     */
    private void clearData() {
        PropertyDataHandler.Companion.getInstance().clearList();
        RequestsDataHandler.Companion.getInstance().clearList();
        ContactDataHandler.Companion.getInstance().clearList();
        EventDataHandler.getInstance().clearList();
    }

    public DBWrapper getDbWrapper() {
        return dbWrapper;
    }

    public void addProperty(Property property, HelperCallback<Property> propertyHelperCallback) {
        PropertyDataHandler.Companion.getInstance().addProperty(property, propertyHelperCallback);
    }

    /**
     * Missing keys read back as "", so the length check is what triggers a new request. This call
     * doesn't wait for that request and returns the empty value right away.
     */
    public String getCountryCode() {
        mCountryCode = getSharedPrefString("phoneCountryCode");
        if (mCountryCode == null || mCountryCode.length() == 0) {
            CommunicationHandler.getCountryCodeVolley(CommunicationHandler.getSimpleCountryCodeSaveResponse());
        }
        return mCountryCode;
    }


    /**
     * Uses commit, which writes synchronously, unlike the apply calls elsewhere. A null key, a
     * null value or preferences not yet set up skips the write without any error.
     */
    public void stringToSharedPref(String key, String
            value) {
        if (sharedPreferences != null && key != null && value != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }


    /**
     * A missing key returns "" rather than null.
     */
    public String getSharedPrefString(String key) {
        return this.sharedPreferences.getString(key, "");

    }

    public void clearSharedPreferences() {

        SharedPreferences sharedPreferences = App.getMainContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // customBranding is read before the clear and then written back with the same editor, so
        // it is the one "settings" key that a reset keeps.
        String branding = sharedPreferences.getString("customBranding", "");
        editor.clear().apply();
        editor.putString("customBranding", branding).apply();

        // Resets the stored date in each of the five area handlers.
        JobDataHandler.Companion.getInstance().resetDate();
        PropertyDataHandler.Companion.getInstance().resetDate();
        ContactDataHandler.Companion.getInstance().resetDate();
        RequestsDataHandler.Companion.getInstance().resetDate();
        EventDataHandler.getInstance().resetDate();
    }

    /**
     * Returns false when the preferences are not set up yet, so nothing is treated as pending.
     */
    private boolean referrerNeedsPosting() {
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean("branch_sync", false);
        }
        return false;
    }

    public void processReferrer(final String referrerObject, boolean postImmediately) {
        // When the post is deferred or there is no network, the referrer is kept as pending. For
        // example, processReferrer(x, false) stores branch_sync=true and branchObject=x, and a
        // later processSavedReferrer with network posts x.
        if (!postImmediately || !CheckNetwork.checkInternet(App.getMainContext())) {
            sharedPreferences.edit().putBoolean("branch_sync", true).putString("branchObject", referrerObject).apply();
            return;
        }
        final HashMap<String, Object> params = new HashMap<>();
        params.put("branchObject", referrerObject);
        params.put("os", "android");

        ParseCloud.callFunctionInBackground("setReferrerFromBranchLink", params,
                (value, e) -> {
                    if (e == null) {
                        // Success only turns the pending flag off and leaves the last branchObject
                        // in place; failure marks it pending again for processSavedReferrer.
                        sharedPreferences.edit().putBoolean("branch_sync", false).apply();
                    } else {
                        sharedPreferences.edit().putBoolean("branch_sync", true).putString("branchObject", referrerObject).apply();
                    }
                });
    }

    public void processSavedReferrer() {
        // Posts only when a referrer is pending and the network check passes, so offline calls
        // leave the pending flag unchanged.
        if (referrerNeedsPosting() && CheckNetwork.checkInternet(App.getMainContext())) {
            String referrerObject = sharedPreferences.getString("branchObject", "");
            processReferrer(referrerObject, true);
        }
    }

    public Event getEventByEventId(String id) {
        return EventDataHandler.getInstance().getEventByEventId(id);
    }
}
