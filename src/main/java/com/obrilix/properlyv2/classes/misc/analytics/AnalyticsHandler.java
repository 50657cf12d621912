/*
 * Sends app usage events and user properties to Firebase Analytics through one lazily created
 * handler. The static tracker is shared by the handler and its static helpers, and it is only
 * created when App.build equals 1. Every logging method checks it first, so while it is null each
 * call returns without logging. getInstance creates the handler and the tracker together, and
 * initialization also attaches the current user's id. Helpers reduce a JobStatus to the coarser
 * JOB_STATUS_ENUM and a job to a checklist type; callers and the event methods put these into
 * event bundles.
 */
package com.obrilix.properlyv2.classes.misc.analytics;

import android.os.Bundle;

import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.model.Job;
import com.obrilix.properlyv2.model.data.JobData;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calravan.api.graphql.type.JobStatus;

public class AnalyticsHandler {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AnalyticsHandler instance;
    /**
     * Static, so the handler and the static helpers all use the same tracker. It stays null until
     * initGoogleAnalytics runs in a build where App.build is 1.
     */
    private static FirebaseAnalytics tracker;

    /**
     * Tracker setup runs only when the handler is first created. Later calls do not retry it, so a
     * tracker skipped then stays null unless initGoogleAnalytics is called directly.
     */
    public static AnalyticsHandler getInstance() {
        if (instance == null) {
            instance = new AnalyticsHandler();
            initGoogleAnalytics();
        }
        return instance;
    }

    public static void initGoogleAnalytics() {

        // A second call does nothing once the tracker exists, and builds other than 1 never get a
        // tracker. App.getCurrentContext must return a usable context at this point.
        if (tracker == null && App.build == 1) {
            // Obtain the shared Tracker instance.
            tracker = FirebaseAnalytics.getInstance(App.getCurrentContext());
            // Attaches the user id right away if a user is already loaded; if none is, updateUser
            // has to be called again later.
            updateUser();
        }
    }

    /**
     * Can be called again after the logged-in user changes, so later events carry the new object
     * id. It does nothing without a tracker or without a loaded user.
     */
    public static void updateUser() {

        if (tracker != null && UserRepository.Companion.getInstance().getUser() != null) {
            // Send change to Tracker
            tracker.setUserId(UserRepository.Companion.getInstance().getUser().getObjectId());
        }
    }

    /**
     * Both properties are stored as strings: "true" or "false" for the first, and "host" or
     * "cleaner" for the role, so every non-host is recorded as cleaner.
     */
    public void setUserRoles(boolean isHost, boolean isProperlyUser){
        if (tracker != null) {
            // Send change to Tracker
            tracker.setUserProperty("properly_user", isProperlyUser ? "true" : "false");
            tracker.setUserProperty("role", isHost ? "host" : "cleaner");
        }
    }

    /**
     * loginStart and loginEnd log the same "sign_up" event, told apart only by the action
     * parameter, "Start" or "Completed".
     */
    public void loginStart() {

        if (tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Start");
            tracker.logEvent("sign_up", bundle);
        }
    }

    public void loginEnd() {
        if (tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "Completed");
            tracker.logEvent("sign_up", bundle);
        }
    }

    /**
     * Logged with no parameters.
     */
    public void appOpen() {
        if (tracker != null) {
            tracker.logEvent("app_open", null);
        }
    }

    /**
     * The origin enum must be non-null because name() is called on it. The checklist id and type
     * are optional and left out of the bundle when null. The type goes under the "my_library" key.
     */
    public void assignJobEvent(EVENT_ORIGIN_ASSIGN_ENUM event_origin_assign_enum, String checklistId, CHECKLIST_TYPE_ENUM checklist_type_enum) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("event_origin", event_origin_assign_enum.name());

            if(checklistId != null){
                bundle.putString("checklist_id", checklistId);
            }

            if(checklist_type_enum != null){
                bundle.putString("my_library", checklist_type_enum.name());
            }

            tracker.logEvent("send_job_launched", bundle);
        }
    }

    /**
     * Collapses server statuses into fewer buckets: PENDING, PENDINGCHANGES and VIEWED all become
     * pending, DECLINEDCHANGES becomes declined, and either cancel status becomes canceled. A
     * status not listed leaves the result null. A null jobStatus throws NullPointerException,
     * because Java switches on an enum through its ordinal.
     */
    public JOB_STATUS_ENUM getJobStatusEnum(JobStatus jobStatus){

        JOB_STATUS_ENUM job_status_enum = null;
        switch (jobStatus) {
            case ACCEPTED:
                job_status_enum = JOB_STATUS_ENUM.accepted;
                break;
            case PENDING:
            case PENDINGCHANGES:
            case VIEWED:
                job_status_enum = JOB_STATUS_ENUM.pending;
                break;
            case INPROGRESS:
                job_status_enum = JOB_STATUS_ENUM.in_progress;
                break;
            case DECLINED:
            case DECLINEDCHANGES:
                job_status_enum = JOB_STATUS_ENUM.declined;
                break;
            case CANCELEDBYHOST:
            case CANCELEDBYCLEANER:
                job_status_enum = JOB_STATUS_ENUM.canceled;
                break;
            case FINISHED:
                job_status_enum = JOB_STATUS_ENUM.finished;
                break;
        }

        return job_status_enum;
    }

    /**
     * The event is still sent when the status maps to null; only the job_status parameter is left
     * out then.
     */
    public void jobDetailEvent(JobStatus jobStatus) {
        if (tracker != null) {

            JOB_STATUS_ENUM job_status_enum = getJobStatusEnum(jobStatus);

            Bundle bundle = new Bundle();

            if(job_status_enum != null) {
                bundle.putString("job_status", job_status_enum.name());
            }

            tracker.logEvent("job_launched", bundle);
        }
    }

    /**
     * Being published takes priority over being property independent. For example, a published,
     * independent job gives branded_library, an unpublished independent one gives my_library, and
     * a job that is neither gives property.
     */
    public static CHECKLIST_TYPE_ENUM getChecklistTypeFromJob(Job job){
        CHECKLIST_TYPE_ENUM checklist_type_enum = CHECKLIST_TYPE_ENUM.property;
        if(job.isPublished()){
            checklist_type_enum = CHECKLIST_TYPE_ENUM.branded_library;
        }else{
            if(job.isPropertyIndependent()){
                checklist_type_enum = CHECKLIST_TYPE_ENUM.my_library;
            }
        }

        return checklist_type_enum;
    }

    /**
     * Same rule as getChecklistTypeFromJob, but having publisher data stands in for being
     * published.
     */
    public static CHECKLIST_TYPE_ENUM getChecklistTypeFromJobData(JobData job){
        CHECKLIST_TYPE_ENUM checklist_type_enum = CHECKLIST_TYPE_ENUM.property;
        if(job.getPublisherData() != null){
            checklist_type_enum = CHECKLIST_TYPE_ENUM.branded_library;
        }else{
            if(job.isPropertyIndependent()){
                checklist_type_enum = CHECKLIST_TYPE_ENUM.my_library;
            }
        }

        return checklist_type_enum;
    }

    /**
     * Both enum arguments must be non-null because name() is called on them. checklistId is put
     * into the bundle as given, with no null check.
     */
    public void checklistSelected(EVENT_ORIGIN_CHECKLIST_SELECTED_ENUM event_origin_checklist_selected_enum, String checklistId, CHECKLIST_TYPE_ENUM checklist_type_enum) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("event_origin", event_origin_checklist_selected_enum.name());
            bundle.putString("checklist_id", checklistId);
            bundle.putString("my_library", checklist_type_enum.name());

            tracker.logEvent("checklist_selected", bundle);
        }
    }

    /**
     * Takes the same arguments and builds the same bundle as checklistCopied, apart from the copy
     * count.
     */
    public void checklistOpened(EVENT_ORIGIN_CHECKLIST_OPENED_COPIED_ENUM event_origin_checklist_opened_copied_enum, String checklistId, CHECKLIST_TYPE_ENUM checklist_type_enum) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("event_origin", event_origin_checklist_opened_copied_enum.name());
            bundle.putString("checklist_id", checklistId);
            bundle.putString("my_library", checklist_type_enum.name());

            tracker.logEvent("checklist_opened", bundle);
        }
    }

    /**
     * Unlike the other checklist events, the origin is optional here, but the checklist type is
     * still required.
     */
    public void checklistPreviewed(EVENT_ORIGIN_CHECKLIST_PREVIEW_ENUM event_origin_checklist_preview_enum, String checklistId, CHECKLIST_TYPE_ENUM checklist_type_enum) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            if(event_origin_checklist_preview_enum != null){
                bundle.putString("event_origin", event_origin_checklist_preview_enum.name());
            }
            bundle.putString("checklist_id", checklistId);
            bundle.putString("my_library", checklist_type_enum.name());

            tracker.logEvent("checklist_previewed", bundle);
        }
    }


    public void checklistOverView() {
        if (tracker != null) {

            tracker.logEvent("checklist_step_overviewed", null);
        }
    }

    public void checklistCopied(EVENT_ORIGIN_CHECKLIST_OPENED_COPIED_ENUM event_origin_checklist_opened_copied_enum, String checklistId, CHECKLIST_TYPE_ENUM checklist_type_enum) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("event_origin", event_origin_checklist_opened_copied_enum.name());
            bundle.putString("checklist_id", checklistId);
            bundle.putString("my_library", checklist_type_enum.name());
            // The property count is always 1, whatever the copy really covered.
            bundle.putInt("checklist_copy_number_of_properties", 1);

            tracker.logEvent("checklist_copied", bundle);
        }
    }

    /**
     * Both enums must be non-null. The checklist type again goes under the "my_library" key.
     */
    public void checklistEditContent(CHECKLIST_TYPE_ENUM checklist_type_enum, CHECKLIST_CONTENT_TYPE_ENUM checklistContentTypeEnum) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("checklist_content_type", checklistContentTypeEnum.name());
            bundle.putString("my_library", checklist_type_enum.name());

            tracker.logEvent("checklist_edit_content", bundle);
        }
    }

    /**
     * The mapped status is used without a null check. So jobStatus must be one of the statuses
     * getJobStatusEnum handles, or a NullPointerException is thrown. This differs from
     * jobDetailEvent, which drops the parameter instead.
     */
    public void chatOpened(EVENT_ORIGIN_OPEN_CHAT_PROPERTY_DETAILS_ENUM event_origin_open_chat_property_details_enum, JobStatus jobStatus) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("job_status", getJobStatusEnum(jobStatus).name());
            bundle.putString("event_origin", event_origin_open_chat_property_details_enum.name());

            tracker.logEvent("chat_opened", bundle);
        }
    }

    public void propertyDetailsOpened(EVENT_ORIGIN_OPEN_CHAT_PROPERTY_DETAILS_ENUM event_origin_open_chat_property_details_enum) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("event_origin", event_origin_open_chat_property_details_enum.name());

            tracker.logEvent("property_details_opened", bundle);
        }
    }

    /**
     * Has the same jobStatus precondition as chatOpened, because the mapped status is dereferenced
     * directly.
     */
    public void jobChecklistPreviewed(EVENT_ORIGIN_JOB_CHECKLIST_PREVIEW_ENUM event_origin_checklist_preview_enum, JobStatus jobStatus) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("job_status", getJobStatusEnum(jobStatus).name());
            bundle.putString("event_origin", event_origin_checklist_preview_enum.name());

            tracker.logEvent("job_checklist_previewed", bundle);
        }
    }

    /**
     * The boolean is sent as the name of a STATE_VALUE constant, not as a raw true or false.
     */
    public void startJobToggleSelected(boolean value) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("state", value ? STATE_VALUE.state_true.name() : STATE_VALUE.state_false.name());

            tracker.logEvent("job_start_mode_toggled", bundle);
        }
    }

    /**
     * Uses toString() instead of name(), so the enum's own string form is what gets sent. The
     * origin is always the fixed text "onboarding".
     */
    public void onBoardingRoleSelected(STATE_VALUE_ONBOARDING state_VALUE_onboarding) {

        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("state", state_VALUE_onboarding.toString());
            bundle.putString("event_origin", "onboarding");

            tracker.logEvent("role_selected", bundle);
        }
    }

    public void onBoardingBegun() {
        if (tracker != null) {
            tracker.logEvent("onboarding_begun", null);
        }
    }

    /**
     * The origin enum must be non-null. onBoardingResumed, onBoardingCreateProperty and
     * onBoardingJobStarted follow the same pattern with other event names.
     */
    public void onBoardingQuit(EVENT_ORIGIN_ONBOARDING event_origin_onboarding) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("event_origin", event_origin_onboarding.name());

            tracker.logEvent("onboarding_quit", bundle);
        }
    }

    public void onBoardingResumeShown() {
        if (tracker != null) {
            tracker.logEvent("onboarding_resume_shown", null);
        }
    }

    public void onBoardingResumeDismissed() {
        if (tracker != null) {
            tracker.logEvent("onboarding_resume_dismissed", null);
        }
    }

    public void onBoardingResumed(EVENT_ORIGIN_ONBOARDING event_origin_onboarding) {
        if (tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putString("event_origin", event_origin_onboarding.name());

            tracker.logEvent("onboarding_resumed", bundle);
        }
    }

    /**
     * The completion status goes under the "job_status" key, the same key the job events use.
     */
    public void onBoardingFinished(STATUS_COMPLETION job_status_onboarding) {
        if (tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putString("job_status", job_status_onboarding.name());

            tracker.logEvent("onboarding_completed", bundle);
        }
    }

    public void onBoardingImportProperties() {

        if (tracker != null) {
            tracker.logEvent("onboarding_import_properties", null);
        }
    }

    public void onBoardingImportPropertiesViaBrowser() {

        if (tracker != null) {
            tracker.logEvent("onboarding_import_properties_via_browser", null);
        }
    }

    public void onBoardingPropertiesImported() {

        if (tracker != null) {
            tracker.logEvent("onboarding_properties_imported", null);
        }
    }

    public void onBoardingCreateProperty(EVENT_ORIGIN_ONBOARDING event_origin_onboarding) {

        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("event_origin", event_origin_onboarding.name());

            tracker.logEvent("onboarding_create_property", bundle);

        }
    }

    public void onBoardingPropertyCreated() {

        if (tracker != null) {
            tracker.logEvent("onboarding_property_created", null);
        }
    }

    public void onBoardingSelectProperty() {

        if (tracker != null) {
            tracker.logEvent("onboarding_select_property", null);
        }
    }


    public void onBoardingJobStarted(EVENT_ORIGIN_ONBOARDING event_origin_onboarding) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("event_origin", event_origin_onboarding.name());

            tracker.logEvent("onboarding_job_started", bundle);
        }
    }

    public void onBoardingtaskFreCompleted() {

        if (tracker != null) {

            tracker.logEvent("onboarding_task_fre_completed", null);
        }
    }


    public void openSkillList(EVENT_ORIGIN_SKILLS event_origin_skills) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("event_origin", event_origin_skills.name());

            tracker.logEvent("skill_list_opened", bundle);
        }
    }

    /**
     * Leaves the job_status parameter out of the event.
     */
    public void openSkill(EVENT_ORIGIN_SKILLS event_origin_skills, String skillId) {
        openSkill(event_origin_skills, skillId, null);
    }

    /**
     * The skill id uses the camelCase key "skillId", unlike the snake_case keys elsewhere in this
     * class.
     */
    public void openSkill(EVENT_ORIGIN_SKILLS event_origin_skills, String skillId, JobStatus jobStatus) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("event_origin", event_origin_skills.name());
            bundle.putString("skillId", skillId);

            if(jobStatus != null)
            {
                // The server's raw value is sent, except that INPROGRESS is replaced by
                // "in_progress". That matches the in_progress name that getJobStatusEnum produces;
                // every other status keeps its raw value.
                String status = jobStatus.rawValue();
                if(jobStatus.equals(JobStatus.INPROGRESS)){
                    status = "in_progress";
                }
                bundle.putString("job_status", status);
            }

            tracker.logEvent("skill_opened", bundle);
        }
    }

    public void arrivedOnSkillCompletion(STATUS_COMPLETION status_completion) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("state", status_completion.name());

            tracker.logEvent("arrived_on_skill_completion", bundle);
        }
    }

    /**
     * Uses the same status mapping as openSkill, but has no origin parameter.
     */
    public void skillCompleted(String skillId, JobStatus jobStatus) {
        if (tracker != null) {

            Bundle bundle = new Bundle();

            bundle.putString("skillId", skillId);

            if(jobStatus != null)
            {
                String status = jobStatus.rawValue();
                if(jobStatus.equals(JobStatus.INPROGRESS)){
                    status = "in_progress";
                }
                bundle.putString("job_status", status);
            }

            tracker.logEvent("skill_completed", bundle);
        }
    }

    public void referrer(String referrer)
    {
    }

    public void jobStartNotCompletedSkills() {
        if (tracker != null) {
            tracker.logEvent("attempted_to_open_job_without_completing_skills", null);
        }
    }

    public void proToolTipOpened(String origin) {
        if (tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putString("event_origin", origin);

            tracker.logEvent("pro_explanation_opened", bundle);
        }
    }

    public void proToolTipDismissed(String origin) {
        if (tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putString("event_origin", origin);

            tracker.logEvent("pro_explanation_dismissed", bundle);
        }
    }

    public void proExplanationOpened(String link_typ) {
        if (tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putString("link_type", link_typ);

            tracker.logEvent("pro_explanation_link_opened", bundle);
        }
    }

    public void proPriceExplanationOpened(String origin) {
        if (tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putString("event_origin", origin);

            tracker.logEvent("pro_price_explanation_opened", bundle);
        }
    }

    public void addRemovePayment(String origin) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("event_origin", origin);

            tracker.logEvent("pro_payment_method_launched", bundle);
        }
    }

    /**
     * The caller supplies the event name itself, and the bundle stays empty; bankAccountsEvents
     * works the same way.
     */
    public void paymentMethodsEvents(String method) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            tracker.logEvent(method, bundle);
        }
    }

    public void joinProMarketPlaceLaunched(String origin) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("event_origin", origin);

            tracker.logEvent("join_pro_launched", bundle);
        }
    }

    public void joinProMarketBankAccountLaunched(String origin) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("event_origin", origin);

            tracker.logEvent("join_pro_bank_account_launched", bundle);
        }
    }

    public void joinProMarketAbandoned(String origin) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("event_origin", origin);

            tracker.logEvent("join_pro_abandoned", bundle);
        }
    }

    public void bankAccountsEvents(String method) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            tracker.logEvent(method, bundle);
        }
    }

    public void verificationPictureTaken(String connectivity) {
        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("connectivity", connectivity);

            tracker.logEvent("verification_picture_taken", bundle);
        }
    }

    /**
     * The two times are logged as given, in whatever unit the caller measured. imageSize is
     * unboxed for putInt, so a null value throws NullPointerException.
     */
    public void verificationPictureUpload(String connectivity, long timeTakenToUpload, long timeLapsedSincePictureTaken, Integer imageSize) {

        if (tracker != null) {

            Bundle bundle = new Bundle();
            bundle.putString("connectivity", connectivity);
            bundle.putLong("time_taken_to_upload", timeTakenToUpload);
            bundle.putLong("time_lapsed_since_picture_taken", timeLapsedSincePictureTaken);
            bundle.putInt("image_size", imageSize);

            tracker.logEvent("verification_picture_uploaded", bundle);
        }
    }
}
