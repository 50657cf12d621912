package com.obrilix.properlyv2.classes;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;

import com.cloudinary.android.MediaManager;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.model.CleanerRequestParse;
import com.obrilix.properlyv2.model.ContactParse;
import com.obrilix.properlyv2.model.EventParse;
import com.obrilix.properlyv2.model.JobInstructionsParse;
import com.obrilix.properlyv2.model.JobParse;
import com.obrilix.properlyv2.model.JobRequestParse;
import com.obrilix.properlyv2.model.Profile;
import com.obrilix.properlyv2.model.PropertyParse;
import com.obrilix.properlyv2.model.Subscription;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.parse.ParseConnector;
import com.parse.Parse;
import com.parse.ParseObject;
import com.parse.ParsePush;

import java.util.HashMap;

import io.branch.referral.Branch;
import io.intercom.android.sdk.Intercom;

/**
 * The application: keeps the environment and the two context slots, and sets up Parse and the
 * SDKs the screens use later. WorkManager initialises itself on first use from
 * getWorkManagerConfiguration.
 */
public class App extends Application implements Configuration.Provider {

    /**
     * Environment: 0 develop, 1 staging, 2 production, 3 sandbox, 4 everest. Read in onCreate from
     * the "environment" key of the "settings" preferences; production when none was picked.
     */
    public static int build = 2;

    /**
     * Application-wide context for resources, preferences and system services. Public like build,
     * so Kotlin reads it as App.mainContext.
     */
    public static Context mainContext;
    /**
     * The screen in front, for dialogs, toasts and starting activities. Each activity sets it.
     */
    public static Context currentContext;

    public static Context getMainContext() {
        return mainContext;
    }

    public static void setMainContext(Context context) {
        mainContext = context;
    }

    public static Context getCurrentContext() {
        return currentContext;
    }

    public static void setCurrentContext(Context context) {
        currentContext = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setMainContext(getApplicationContext());
        setCurrentContext(getApplicationContext());
        build = getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("environment", 2);

        ParseObject.registerSubclass(User.class);
        ParseObject.registerSubclass(Profile.class);
        ParseObject.registerSubclass(Subscription.class);
        ParseObject.registerSubclass(PropertyParse.class);
        ParseObject.registerSubclass(JobParse.class);
        ParseObject.registerSubclass(JobInstructionsParse.class);
        ParseObject.registerSubclass(ContactParse.class);
        ParseObject.registerSubclass(EventParse.class);
        ParseObject.registerSubclass(JobRequestParse.class);
        ParseObject.registerSubclass(CleanerRequestParse.class);
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(ParseConnector.getApplicationId(build))
                .clientKey(ParseConnector.getClientKey(build))
                .server(ParseConnector.getServerUrl(build))
                .enableLocalDataStore()
                .build());
        // Logout unsubscribes from the same channel.
        ParsePush.subscribeInBackground("global");

        ProperlyHelper.init(this);

        HashMap<String, Object> cloudinaryConfig = new HashMap<>();
        cloudinaryConfig.put("cloud_name", Config.CLOUDINARY_CLOUD_NAME);
        MediaManager.init(this, cloudinaryConfig);
        Intercom.initialize(this, Config.INTERCOM_API_KEY, Config.INTERCOM_APP_ID);
        Branch.getAutoInstance(this);
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
