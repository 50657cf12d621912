/*
 * Sends analytics events and people-profile updates to Mixpanel through one shared handler.
 * getInstance builds the handler on first use and binds its client to the production or staging
 * project token according to App.build. instantiateMixPanel then ties that client to a signed-in
 * user, at most once. Each named event method builds a small property map and hands it to track,
 * which copies the map, adds a "platform" entry and submits it on a new thread. mixpanelIncrement
 * instead updates a people counter and flushes on the caller's thread, and getDateDiff is a static
 * helper that turns the gap between two dates into whole units.
 */
package com.obrilix.properlyv2.classes.misc;

import android.app.Activity;
import android.util.Log;

import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.model.User;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.mixpanel.android.mpmetrics.OnMixpanelUpdatesReceivedListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MixpanelHandler {
    private static final String PROJECT_TOKEN_PROD = "YOUR_MIXPANEL_PROD_TOKEN";
    private static final String PROJECT_TOKEN_STAGING = "YOUR_MIXPANEL_STAGING_TOKEN";
    /**
     * Created on the first getInstance call. instantiateMixPanel reads this field directly, so
     * getInstance must have run before that method is called.
     */
    private static MixpanelHandler mInstance;
    /**
     * The client that every event and profile update goes through; getInstance sets it right after
     * constructing the handler.
     */
    public MixpanelAPI mixpanel;
    //mixpanel should only be instantiated once.
    private boolean mixpanelInstantiated = false;

    /**
     * No method in this class reads these values; they are public strings that callers pass into
     * event methods.
     */
    public static final String SOURCE_LIST = "list";
    public static final String SOURCE_PROFILE = "profile";
    public static final String SOURCE_MAP = "map";
    public static final String SOURCE_NEW = "new";
    public static final String SOURCE_UPCOMING = "upcoming";
    public static final String SOURCE_HISTORY = "history";
    public static final String SOURCE_NOW = "now";
    public static final String SOURCE_MARKETPLACE = "marketplace";
    public static final String SOURCE_CREATE = "create";
    public static final String SOURCE_JOBDETAIL = "jobDetail";
    public static final String SOURCE_JOBDETAIL_RESPONSE = "jobDetail_Response";
    public static final String SOURCE_ACCEPTED = "accepted";



    /**
     * Private, so the only way to get a handler is through getInstance.
     */
    private MixpanelHandler() {
    }

    /**
     * Only the first call chooses the token, so the choice is fixed for the life of the process. A
     * later change to App.build has no effect because mInstance is already set.
     */
    public static MixpanelHandler getInstance() {
        if (mInstance == null) {
            mInstance = new MixpanelHandler();
            // build 2 is the production build
            if(App.build == 2){
                mInstance.mixpanel = MixpanelAPI.getInstance(App.getMainContext(), PROJECT_TOKEN_PROD);
            }else {
                mInstance.mixpanel = MixpanelAPI.getInstance(App.getMainContext(), PROJECT_TOKEN_STAGING);
            }
        }
        return mInstance;
    }

    /**
     * Each call starts its own thread, so events fired close together are not guaranteed to reach
     * the client in call order. A copy of the map (an empty one for null) gets the "platform"
     * entry, so the caller's map is left as it is.
     */
    public void track(final String trackType, final Map eventProperty) {
        // The copy is taken on the calling thread, before the worker starts. Entries the caller
        // adds or removes after track returns therefore never reach this event, and the worker
        // never touches the caller's map.
        final Map properties = eventProperty == null ? new HashMap() : new HashMap(eventProperty);
        (new Thread(() -> {
            Log.i("Mixpanel Track", trackType);
            // Written to the private copy on the worker thread. It replaces any "platform" value
            // the caller supplied, so every event reports android.
            properties.put("platform","android");
            mixpanel.trackMap(trackType,properties);
        })).start();
    }

    /**
     * Unlike track, this runs on the calling thread and calls flush straight after the increment,
     * which sends queued data now. The increment goes to the people profile, which is tied to a
     * user once instantiateMixPanel has identified one. For example, mixpanelIncrement("jobs", 1)
     * adds 1 to that profile's jobs value.
     */
    public void mixpanelIncrement(String type, double increment) {
        mixpanel.getPeople().increment(type,increment);
        mixpanel.flush();
    }

    /**
     * Repeat calls do nothing once the flag is set, so the update listener below is registered at
     * most once and a notification is not shown twice. While the client is null the body is
     * skipped and the flag stays false, so a later call can still run it. user must be non-null
     * when the body runs, because its object id is read directly.
     */
    public void instantiateMixPanel(User user) {
        if (!mInstance.mixpanelInstantiated && mInstance.mixpanel != null) {
            // The event stream and the people profile are both keyed to the same object id, so
            // events and profile properties such as appOs attach to one user.
            mInstance.mixpanel.identify(user.getObjectId());
            mInstance.mixpanel.getPeople().identify(user.getObjectId());
            mInstance.mixpanel.getPeople().set("appOs", "android");

            mInstance.mixpanel.getPeople().addOnMixpanelUpdatesReceivedListener(new OnMixpanelUpdatesReceivedListener() {
                @Override
                public void onMixpanelUpdatesReceived() {
                    // The current context is not always an Activity when updates arrive.
                    // showNotificationIfAvailable takes an Activity to display on, so in that case
                    // the update is skipped.
                    if (App.getCurrentContext() instanceof Activity) {
                        Log.v("Mixpanel Update", "onMixpanelUpdatesReceived");
                        mInstance.mixpanel.getPeople().showNotificationIfAvailable((Activity) App.getCurrentContext());
                    }
                }
            });

            mInstance.mixpanelInstantiated = true;
        }

    }

    /**
     * Both values are sent as given: a boolean under loggedIn and the integer role code under
     * role.
     */
    public void AppOpen(boolean isLogin, int role) {
        Map properties = new HashMap();
        properties.put("loggedIn", isLogin);
        properties.put("role", role);
        track("App opened", properties);

    }

    public void PageChange(String whereTo) {
        Map properties = new HashMap();
        properties.put("page", whereTo);
        track("Page Change", properties);

    }

    public void SettingsProfilePage(int role) {
        Map properties = new HashMap();
        properties.put("role", role);
        track("Settings Profile Page", properties);

    }

    /**
     * Passing null or an empty map gives the same result, because track sends a map whose only
     * entry is "platform".
     */
    public void Logout() {
        track("logout", null);
    }

    public void PricingProFeature() {
        Map properties = new HashMap();
        track("Pricing Pro Feature", properties);
    }

    public void PricingLimitReached(int numOfLimitReached) {
        Map properties = new HashMap();
        properties.put("remainingJobRequests", numOfLimitReached);
        track("Pricing Limit Reached", properties);
    }

    public void PricingUpgradePlan() {
        Map properties = new HashMap();
        track("Pricing Upgrade Plan", properties);
    }

    /**
     * The started, picture and address steps send no properties. Only CreatePropertyCreated
     * carries the new property's id.
     */
    public void CreatePropertyStarted() {
        track("Create Property Started", null);
    }

    public void CreatePropertyPicture() {
        track("Create Property Picture", null);
    }

    public void CreatePropertyAddress() {
        track("Create Property Address", null);
    }

    public void CreatePropertyCreated(String propertyId) {
        Map properties = new HashMap();
        properties.put("propertyId", propertyId);
        track("Create Property Created", properties);
    }

    public void PropertyEditDetails(String propertyId) {
        Map properties = new HashMap();
        properties.put("propertyId", propertyId);
        track("Property Edit Details", properties);
    }

    public void PropertyDelete(String propertyId) {
        Map properties = new HashMap();
        properties.put("propertyId", propertyId);
        track("Property Delete", properties);
    }

    public void PropertyEditAddress() {
        track("Edit Property Address", null);
    }

    /**
     * The assign-flow flag is sent as true or false under the "from" key.
     */
    public void inviteContactStart(boolean isFromAssignFlow) {
        Map properties = new HashMap();
        properties.put("from", isFromAssignFlow);
        track("Invite Contact Start", properties);

    }

    /**
     * Whether the contact already has an account is recorded in the event name, not in a property.
     * The same properties go out under either name.
     */
    public void inviteContactFind(String phoneEmail, boolean isExistingUser) {
        Map properties = new HashMap();
        properties.put("from", phoneEmail);
        if (isExistingUser)
            track("Invite Contact Existing", properties);
        else
            track("Invite Contact New", properties);
    }

    public void AddContactSuccessful(boolean isNew) {
        Map properties = new HashMap();
        properties.put("newUser", isNew);
        track("Add Contact Successful", properties);

    }

    public void JobRequestSeen(String jobRequestId) {
        Map properties = new HashMap();
        properties.put("jobRequestId", jobRequestId);
        track("JobRequest Seen", properties);

    }

    /**
     * isAccepting true sends reply "accept" and false sends "decline", alongside the job request
     * id.
     */
    public void CleanerReplyJobRequest(boolean isAccepting, String jobRequestId) {
        HashMap properties = new HashMap();
        if (isAccepting)
            properties.put("reply", "accept");
        else
            properties.put("reply", "decline");

        properties.put("jobRequestId", jobRequestId);
        track("Cleaner Reply JobRequest", properties);
    }

    public void CleanerJobPreview(String jobRequestId) {
        Map properties = new HashMap();
        properties.put("jobRequestId", jobRequestId);
        track("Cleaner Job Preview", properties);
    }

    public void CleanerJobStart(String jobRequestId) {
        Map properties = new HashMap();
        properties.put("jobRequestId", jobRequestId);
        track("Cleaner Job Start", properties);
    }

    public void CleanerJobResume(String jobRequestId) {
        Map properties = new HashMap();
        properties.put("jobRequestId", jobRequestId);
        track("Cleaner Job Resume", properties);
    }

    /**
     * type is passed through unchanged next to the job request id, so the contact method is
     * whatever string the caller gives.
     */
    public void CleanerJobContactHost(String jobRequestId, String type) {
        HashMap properties = new HashMap();
        properties.put("jobRequestId", jobRequestId);
        properties.put("type", type);
        track("Cleaner Job Contact Host", properties);

    }

    public void CleanerJobTimeline(String jobRequestId) {
        HashMap properties = new HashMap();
        properties.put("jobRequestId", jobRequestId);
        track("Cleaner Job Timeline", properties);
    }

    public void CleanerOpenMap(String jobRequestId) {
        HashMap properties = new HashMap();
        properties.put("jobRequestId", jobRequestId);
        track("Cleaner Open Map", properties);
    }

    /**
     * tick carries isPinDone exactly as given, so both marking and unmarking a pin produce this
     * same event.
     */
    public void CleanerJobTickPin(String jobProgressId, boolean isPinDone) {
        Map properties = new HashMap();
        properties.put("jobProgressId", jobProgressId);
        properties.put("tick", isPinDone);
        track("Cleaner Job Tick Pin", properties);
    }

    public void CleanerJobTakeVerificationPicture(String jobProgressId) {
        HashMap properties = new HashMap();
        properties.put("jobProgressId", jobProgressId);
        track("Cleaner Job Take Verification Picture", properties);
    }

    public void CleanerJobReportProblem(String jobRequestId) {
        HashMap properties = new HashMap();
        properties.put("jobRequestId", jobRequestId);
        track("Cleaner Job Report Problem", properties);
    }

    /**
     * The caller's map is sent with the "platform" entry.
     */
    public void CleanerJobFinish(Map properties) {
        track("Cleaner Job Finish", properties);
    }

    public void CleanerReviewJob(String jobRequestId) {
        HashMap properties = new HashMap();
        properties.put("jobRequestId", jobRequestId);
        track("Cleaner Review Job", properties);
    }

    public void CleanerOpenJob(String source, String jobRequestId) {
        HashMap properties = new HashMap();
        properties.put("source", source);
        properties.put("jobRequestId", jobRequestId);
        track("Cleaner Open Job", properties);

    }

    //Host EventDetail

    public void HostChecklistEditDescription() {
        Map properties = new HashMap();
        track("Checklist Edit Description", properties);
    }

    public void ChecklistDescriptionEditDone() {
        Map properties = new HashMap();
        track("Checklist Edit Description Done", properties);
    }

    public void HostChecklistAddSlide() {
        Map properties = new HashMap();
        track("Checklist Add Slide", properties);
    }

    public void HostChecklistOpenSlide() {
        Map properties = new HashMap();
        track("Checklist Open Slide", properties);
    }

    public void HostChecklistEditSlide() {
        Map properties = new HashMap();
        track("Checklist Edit Slide", properties);
    }

    public void HostChecklisteEditSlidesSave() {
        Map properties = new HashMap();
        track("Checklist Edit Slides Save", properties);
    }

    public void HostChecklisteSlideDuplicate(int numOfSlides) {
        Map properties = new HashMap();
        track("Checklist Slide Duplicate", properties);
    }

    public void HostChecklistePhotoDelete(int numOfSlides) {
        Map properties = new HashMap();
        track("Checklist Slide Delete", properties);
    }

    //Host Schedule Job
    public void ChecklistCreated(String jobId) {
        // The jobId argument is sent under the "checklistId" key, as in the other checklist events
        // below.
        Map properties = new HashMap();
        properties.put("checklistId", jobId);
        track("Checklist Created", properties);
    }

    public void ChecklistAddPin(String jobId) {
        Map properties = new HashMap();
        properties.put("checklistId", jobId);
        track("Checklist Add Pin", properties);
    }

    public void ChecklistAddPinNote(String jobId) {
        Map properties = new HashMap();
        properties.put("checklistId", jobId);
        track("Checklist Add Pin Note", properties);
    }

    public void ChecklistDelete(String jobId) {
        Map properties = new HashMap();
        properties.put("checklistId", jobId);
        track("Checklist Delete", properties);
    }

    // Host Activity
    public void HostActivityOpenVerificationPictures() {
        Map properties = new HashMap();
        track("Host Activity Open Verification Pictures", properties);
    }

    public void HostActivityOpenProblems() {
        Map properties = new HashMap();
        track("Host Activity Open Problems", properties);
    }

    public void HostActivityOpenIncomplete() {
        Map properties = new HashMap();
        track("Host Activity Open Incomplete", properties);
    }

    /**
     * eventId is sent under the "jobRequestId" key, the same key the cleaner-side events use.
     */
    public void HostActivityOpen(String eventId) {
        HashMap properties = new HashMap();
        properties.put("jobRequestId", eventId);
        track("Host Activity Open", properties);
    }

    //Host Partner
    public void partnerOpen(String partner) {
        HashMap properties = new HashMap();
        properties.put("partner", partner);
        track("Partner Open", properties);
    }

    public void partnerConnectStart(String partner) {
        HashMap properties = new HashMap();
        properties.put("partner", partner);
        track("Partner Connect Start", properties);
    }

    public void partnerReimport() {
        Map properties = new HashMap();
        track("Partner Re-Import", properties);
    }

    public void partnerDisconnect() {
        Map properties = new HashMap();
        track("Partner Disconnect", properties);
    }

    /**
     * The type argument is recorded under the "step" key.
     */
    public void partnerImport(String type) {
        HashMap properties = new HashMap();
        properties.put("step", type);
        track("Partner Import", properties);
    }

    public void partnerConnectSuccess() {
        Map properties = new HashMap();
        track("Partner Connect Success", properties);
    }

    public void partnerConnectError() {
        Map properties = new HashMap();
        track("Partner Connect Error", properties);
    }

    public static final String FRE_START_CONNECTED = "connected";
    public static final String FRE_START_NOT_CONNECTED = "not_connected";

    public void hostFREStart() {
        Map properties = new HashMap();
        track("Host FRE Start", properties);
    }

    public static final String FRE_ACTION_MANUAL = "manual";
    public static final String FRE_ACTION_SKIP = "skip";
    public static final String FRE_ACTION_CLEANER = "cleaner";
    public static final String FRE_ACTION_OAUTH = "oAuth";

    public static final String FRE_SELECT_PROPERTY_CREATE = "create";
    public static final String FRE_SELECT_PROPERTY_LIST = "list";

    /**
     * Both overloads send the same event name. This one adds an "account" entry; the one-argument
     * version leaves that key out entirely rather than sending it as null.
     */
    public void hostFREStartAction(String account, String source) {
        HashMap properties = new HashMap();
        properties.put("type", source);
        properties.put("account", account);
        track("Host FRE Start Action", properties);
    }

    public void hostFREStartAction(String source) {
        HashMap properties = new HashMap();
        properties.put("type", source);
        track("Host FRE Start Action", properties);
    }


    public void AssignJobSent(int amountOfAssignees,String jobId,Date selectedDate,String from) {
        Map properties = new HashMap();
        // eventId is added only when from is non-null, so events without it simply lack the key.
        if (from !=null){
            properties.put("eventId", from);
        }
        properties.put("checklistId",jobId);
        properties.put("numOfCleaners",amountOfAssignees);

        Date now = new Date();
        // daysToJob is now minus selectedDate in whole days, computed by getDateDiff. A job about
        // two days ahead gives -2, and one three days past gives 3. selectedDate must be non-null
        // because getDateDiff reads it directly.
        properties.put("daysToJob",getDateDiff(selectedDate,now, TimeUnit.DAYS));


        track("Assign Job Sent", properties);
    }

    /**
     * Both overloads share one event name. This one records the caller's action value, while the
     * one-argument version always sends "new".
     */
    public void assignJobFlowStarted(String source, String skip) {
        HashMap properties = new HashMap();
        properties.put("source",source);
        properties.put("action",skip);
        track("Assign Job Flow Started", properties);
    }

    public void assignJobFlowStarted(String source) {
        HashMap properties = new HashMap();
        properties.put("source",source);
        properties.put("action","new");
        track("Assign Job Flow Started", properties);
    }

    public void assignJobShowCleaners() {
        Map properties = new HashMap();
        track("Assign Job Show Cleaners", properties);
    }

    public void assignJobSelectCleaner(boolean isSuggested) {
        HashMap properties = new HashMap();
        properties.put("suggested", isSuggested);
        track("Assign Job Select Cleaner", properties);
    }

    public void assignJobViewSuggestedConfirmed() {
        Map properties = new HashMap();
        track("Assign Job View Suggested Confirmed", properties);
    }

    public void assignJobViewSuggested() {
        Map properties = new HashMap();
        track("Assign Job View Suggested", properties);
    }


    public void assignJobAddedMyself() {
        Map properties = new HashMap();
        track("Assign Job Added Myself", properties);
    }

    public void assignJobPreviewChecklist() {
        Map properties = new HashMap();
        track("Assign Job Preview Checklist", properties);
    }

    public void AssignSelectJob(String id) {
        Map properties = new HashMap();
        properties.put("jobId", id);
        track("Assign Select Job", properties);

    }

    public void AssignSelectProperty(String id) {
        Map properties = new HashMap();
        properties.put("propertyId", id);
        track("Assign Select Property", properties);

    }

    public void EventSkipped(String id) {
        Map properties = new HashMap();
        properties.put("eventId", id);
        track("Event Skipped", properties);
    }

    public void TabChanged(String type) {
        Map properties = new HashMap();
        properties.put("tab",type);
        track("Tab Changed", properties);
    }

    /**
     * currentStep is sent unchanged as "step", so each step the caller reports becomes a separate
     * event sharing one name.
     */
    public void suggestedCleanerJoinStep(int currentStep) {
        HashMap properties = new HashMap();
        properties.put("step",currentStep);
        track("Suggested Cleaner Join", properties);
    }

    /**
     * sendInvites is reported under the "optIn" key.
     */
    public void suggestedCleanerJoinCompleted(boolean sendInvites) {
        HashMap properties = new HashMap();
        properties.put("optIn",sendInvites);
        track("Suggested Cleaner Join Completed", properties);
    }

    //Tutorial Carousel
    public void carouselStarted() {
        Map properties = new HashMap();
        track("Carousel Started",  properties);
    }
    /**
     * Skip and swipe both go through carouselAction, so both report the same "Carousel Action"
     * event and are told apart by the type property. position is sent as carousel_page without
     * adjustment.
     */
    public void carouselActionSkip(int position) {
        carouselAction(position, "skip");
    }
    public void carouselActionSwipe(int position) {
        carouselAction(position, "swipe");
    }
    private void carouselAction(int position,String type) {
        HashMap properties = new HashMap();
        properties.put("type",type);
        properties.put("carousel_page",position);
        track("Carousel Action", properties);
    }

    public void showLoginScreen() {
        Map properties = new HashMap();
        track("Show Log In Screen",  properties);
    }

    public void loginComplete() {
        Map properties = new HashMap();
        track("Log In Complete",  properties);
    }

    public void showSignUpScreen() {
        Map properties = new HashMap();
        track("Show Sign Up Screen",  properties);
    }
    public void signUpDone() {
        Map properties = new HashMap();
        track("Sign Up Complete",  properties);
    }
    public void showCleanerSignUpScreen() {
        Map properties = new HashMap();
        track("Show Cleaner Sign Up Screen",  properties);
    }
    public void cleanerSignUpDone() {
        Map properties = new HashMap();
        track("Cleaner Sign Up Complete",  properties);
    }



    /**
     * The integer role code is sent as given.
     */
    public void toggleMode(int role) {
        HashMap properties = new HashMap();
        properties.put("role",role);
        track("Toggle Mode", properties);
    }

    public void mergePropertiesOpen() {
        Map properties = new HashMap();
        track("Merge Properties Open",  properties);
    }

    /**
     * The two overloads send different events: with no argument the banner is recorded as shown,
     * and with the boolean the answer is recorded as "Property Duplicate Banner Action".
     */
    public void hostMergeMergeBannerShown() {
        Map properties = new HashMap();
        track("Property Duplicate Banner Shown",  properties);

    }

    public void hostMergeMergeBannerShown(boolean accept) {
        HashMap properties = new HashMap();
        properties.put("answer",accept);
        track("Property Duplicate Banner Action", properties);
    }

    public void hostMergePropertiesClick() {
        Map properties = new HashMap();
        track("Merge Property Success",  properties);

    }

    /**
     * Any role other than 1 counts as a cleaner share, including unexpected values such as 0.
     */
    public void shareApp(String from,int role) {
        HashMap properties = new HashMap();
        properties.put("source",from);
        // role 1 is the host role
        if(role==1) {
            track("Host share", properties);
        }else {
            track("Cleaner share", properties);
        }
    }

    /**
     * The caller's map is sent with the "platform" entry.
     */
    public void UpdateUser(HashMap map) {
        track("Update User",  map);
    }

    /**
     * Returns date2 minus date1, so the sign depends on argument order. TimeUnit.convert truncates
     * toward zero: 36 hours gives 1 day and -36 hours gives -1. The long result is then narrowed
     * to int. A null date throws a NullPointerException.
     */
    public static int getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        long diffInMillies = date2.getTime() - date1.getTime();
        return (int) timeUnit.convert(diffInMillies,TimeUnit.MILLISECONDS);
    }
}
