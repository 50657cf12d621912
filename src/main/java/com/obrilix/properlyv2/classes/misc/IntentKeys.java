/*
 * Gathers the keys and codes that other classes share when storing and reading values by name, so
 * every place names an entry through one constant instead of retyping a literal. The class holds
 * only public static final fields, with no methods or state. The String constants are matched
 * exactly and case-sensitively, and the int constants are request and permission codes. Java
 * copies compile-time constant values into each class that reads them, so a changed value takes
 * effect only in classes compiled again against it.
 */
package com.obrilix.properlyv2.classes.misc;

public class IntentKeys {

    // General Intent Keys
    public static final String DATA = "data";
    /**
     * Most values are camelCase, but some, such as request_code and do_job, use underscores; a
     * lookup must use the exact string, so reuse the constant rather than retyping its value.
     */
    public static final String AD_PROPERTY_PAGE = "propertyPage";
    public static final String AD_CHECKLIST_PAGE = "checklistLibraryPage";
    public static final String AD_CUSTOM_BRANDING = "customBranding";
    public static final String AD_CUSTOM_BRANDING_ID = "customBrandingId";
    public static final String AD_CALENDAR_PAGE = "calendarPage";
    public static final String AD_SKILLS_PAGE = "skillsLibrary";
    public static final String AD_CLEANER_PAGE = "cleanerPage";
    public static final String TYPE = "type";
    public static final String DELETE = "delete";
    public static final String REMOVE = "remove";
    public static final String STATUS = "status";
    /**
     * Despite its name, REQUEST_CODE is a String key; the int request codes are the REQUEST_CODE_
     * constants further down, and those are values, not keys.
     */
    public static final String REQUEST_CODE = "request_code";
    public static final String ACTIVITY_HISTORY = "isHistory";
    public static final String ACTIVITY_SORT = "sort";
    public static final String ID_USER = "userId";
    public static final String ID_JOB = "jobId";
    public static final String ID_JOBS = "jobIds";
    public static final String ID_REQUEST = "requestId";
    public static final String ID_TASK = "taskId";
    public static final String ID_EVENT = "eventId";
    public static final String ID_CONTACT = "contactId";
    public static final String ID_PROPERTY = "propertyId";
    public static final String ID_BOOKING = "bookingId";
    public static final String ID_SKILL = "skillId";
    public static final String ID_SKILLS = "skillIds";
    public static final String ID_PROFILE = "profileId";
    public static final String ID_JOBINSTRUCTION = "jobInstructionId";
    public static final String ID_OBJECT = "objectId";
    public static final String USER_DATA = "userData";
    /**
     * Several BL_ values differ in form from their names: BL_PROPERTYPHOTO is hasPropertyPhoto,
     * BL_BACK_TO_JOB starts with a capital B, and BL_PHOTO_NUMBERING below is photo_numbers.
     */
    public static final String BL_FIRST_LAUNCH = "firstLaunch";
    public static final String BL_LOAD_COMPROS = "loadComPros";
    public static final String BL_MAIN = "main";
    public static final String BL_PUBLISHED = "published";
    public static final String BL_COMPLETION = "completion";
    public static final String BL_EDIT = "edit";
    public static final String BL_DO_JOB = "do_job";
    public static final String BL_PROPERTYPHOTO = "hasPropertyPhoto";
    public static final String BL_HIDE = "hide";
    public static final String BL_STARTDATE = "startDate";
    public static final String BL_LIMITED = "isLimited";
    public static final String BL_NEWJOB = "isNewJob";
    public static final String BL_SUGGESTED = "isSuggested";
    public static final String BL_PREVIEW = "isPreview";
    public static final String BL_VERIFICATION = "isVerification";
    public static final String BL_SELECTING = "isSelecting";
    public static final String BL_ASSIGNABLE = "assignable";
    public static final String BL_HIDE_TITLE = "hideTitle";
    public static final String BL_EXIT = "exit";
    public static final String BL_LOAD_INSTRUCTIONS = "load_instructions";
    public static final String BL_NEW_ADDRESS = "newAddress";
    public static final String BL_ACCEPT = "isAccept";
    public static final String BL_BACK_TO_JOB = "BackToJob";
    public static final String BL_NEXT = "isNext";
    public static final String BL_CONNECT = "connect";
    public static final String BL_RETAKE = "retake";
    public static final String BL_LOGOUT = "logout";
    public static final String BL_REFRESH = "refresh";
    public static final String BL_OPTIONS_MENU = "optionsMenu";
    public static final String BL_DEEPLINK = "isDeepLink";
    public static final String BL_FOR_RESULT = "forResult";
    public static final String BL_INDEPENDENT = "independent";
    public static final String BL_FRE = "fre";
    public static final String NUMBER = "number";
    public static final String MODE = "mode";
    public static final String SECTION = "section";
    public static final String INDEX = "index";
    public static final String POSITION = "position";
    public static final String BL_PHOTO_NUMBERING = "photo_numbers";
    public static final String ORIENTATION = "orientation";
    /**
     * Unlike the keys around them, these two are boolean values, with landscape as true and
     * portrait as false; a boolean read with false as its default therefore cannot tell a missing
     * entry from portrait.
     */
    public static final boolean ORIENTATION_LANDSCAPE = true;
    public static final boolean ORIENTATION_PORTRAIT = false;
    public static final String NOTE = "note";
    public static final String IMAGE = "image";
    public static final String URL = "url";
    public static final String MESSAGE = "message";
    public static final String CURRENCY_SYMBOL = "currency_symbol";
    public static final String COUNTRY_CODE = "country_code";

    // FRE
    public static final String FRE_PROPERTIES = "propertyFRE";
    /**
     * Values in this block mix suffixed forms such as propertyFRE with prefixed ones such as
     * isFreProperty, so copy each one as written.
     */
    public static final String FRE_SKILLS_LIBRARY = "skillsLibrary";
    public static final String FRE_CALENDAR = "calendarFRE";
    public static final String FRE_CHECKLIST_LIBRARY = "checklistLibrary";
    public static final String FRE_CHECKLISTS = "checkListFRE";
    public static final String FRE_CREATE_PROPERTY = "isFreProperty";
    public static final String FRE_CREATE_CHECKLIST = "isFreChecklist";
    public static final String FRE_SAMPLE_PROPERTY = "samplePropertyFRE";
    public static final String FRE_BADGES_HOST = "badgesFREHost";
    public static final String FRE_BADGES_CLEANER = "badgesFRECleaner";
    public static final String FRE_FEEDBACK_HOST = "feedbackFREHost";
    public static final String FRE_FEEDBACK_CLEANER = "feedbackFRECleaner";
    public static final String FRE_SEND_JOB_REQUEST = "sendJobRequestFRE";
    public static final String FRE_INVITE_SERIVCE_PROVIDER = "inviteServiceProviderFRE";

    // Host-Onboarding
    public static final String HOST_ONBOARDING_CURRENT_STEP = "hostOnboardingCurrentStep";
    public static final String HOST_ONBOARDING_GETTING_STARTED_TRACKED = "hostOnboardingGettingStartedTracked";
    public static final String IS_HOST_ONBOARDING = "isHostOnboarding";
    public static final String IS_PRO = "isPro";

    // Paywall Intents
    public static final String PRICING_FEATURE_SEVERITY = "problemSeverity";
    public static final String PRICING_FEATURE_PRO_PARTNERS = "proPartners";
    public static final String PRICING_FEATURE_MULTIPLE_CHECKLISTS = "multipleChecklists";
    public static final String PROPERTY_TITLE = "propertyTitle";
    public static final String TOP_MARKET_PROPERTY = "topMarketProperty";
    public static final String TOTAL_CHECKLISTS = "totalChecklists";
    public static final String JOB_TITLE = "job_title";
    public static final String IS_HOST = "isHost";
    /**
     * Two more WARNING_PRICING_ constants sit further down beside the job warnings, and all four
     * values start with pricing_.
     */
    public static final String WARNING_PRICING_NO_MORE_JOBS = "pricing_no_more_jobs";
    public static final String WARNING_PRICING_PRO = "pricing_pro";

    // Checklists
    public static final String CURRENT_CHECKLIST = "currentChecklist";
    public static final String EDIT_JOB = "edit_job";
    /**
     * The stored value is listSuggestedCleaner, so anything that reads this entry by its literal
     * must use that string, not the constant's name.
     */
    public static final String LIST = "listSuggestedCleaner";
    public static final String LIST_ITEMS = "list_items";
    public static final String CHECKLIST_NAME = "checklistName";
    public static final String ONBOARDING_VIDEO_URL = "onBoardingVideoURL";
    public static final String DEEPLINKPATH = "deepLinkPath";
    public static final String IS_SUGGESTED = "isSuggested";
    public static final String DUPLICATE_JOB = "duplicate_job";
    public static final String DIALOG_JOB_SENT = "jobSentDialog";
    public static final String DIALOG_JOB_SENT_TO_PRO_SP = "jobSentToProSPDialog";
    public static final String DIALOG_EDIT_REQUEST = "editRequestDialog";
    public static final String DIALOG_INVITE_SENT = "invSentDialog";
    public static final String IS_VIEW = "isView";
    /**
     * The trailing underscore is part of the value, so any key built by appending to it keeps the
     * separator.
     */
    public static final String JOB = "job_";
    public static final String VIEW = "view";
    public static final String FEATURE_JOB_IMAGE_HISTORY = "jobImageHistory";

    // RI
    public static final String ID_RI_ACTION = "ri_action";
    public static final String ID_RI_ACTION_PAYMENT_FAILED = "ri_action_payment_failed";
    public static final String ID_RI_ON_NEXT_SCREEN = "ri_next";
    public static final String LAUNCH_RI_ACTIVITY = "ri_activity";
    public static final String PRO_LAUNCHED_FROM = "pro_launched_from";
    public static final String CLEAN_STATUS = "clean_status";
    /**
     * CONTACT_COUNTRY_CODE (phoneCountryCode) and the general COUNTRY_CODE (country_code) are
     * different strings, so the two never read each other's entry; CONTACT_NUMBER is simply phone.
     */
    public static final String CONTACT_FIRST_NAME = "firstName";
    public static final String CONTACT_LAST_NAME = "lastName";
    public static final String CONTACT_PICTURE_URL = "pictureUrl";
    public static final String CONTACT_NUMBER = "phone";
    public static final String CONTACT_REGIONAL_NUMBER = "phoneRegionalNumber";
    public static final String CONTACT_EMAIL = "email";
    public static final String CONTACT_COUNTRY_CODE = "phoneCountryCode";
    public static final String LIMITATION = "limitation";

    /**
     * From here the int constants are codes, not keys. Every value in this set, HOST_ONBORADING
     * below included, differs from the others, so a result or permission callback can be told
     * apart by its code. A new code must avoid all of them, and if passed to
     * startActivityForResult from a fragment activity it must fit in the lower 16 bits; every
     * current value does.
     */
    public static final int REQUEST_CODE_ASSIGN_FLOW = 13;
    public static final int REQUEST_CODE_ASSIGN_FLOW_DIALOG = 31;
    public static final int REQUEST_CODE_TASK_NOTE = 66;
    public static final int REQUEST_PROPERTY_SELECT = 574;
    public static final int REQUEST_CODE_FILTER = 99;
    public static final int REQUEST_CODE_PROFILE = 111;
    public static final int REQUEST_CODE_PM_STRIPE_ADD_CARD = 212;
    public static final int REQUEST_CODE_IMAGE = 203;
    public static final int REQUEST_CODE_PROPERTY_PHOTO = 204;
    public static final int REQUEST_CODE_TEMPLATES = 498;
    public static final int REQUEST_CODE_OVERVIEW = 321;
    public static final int REQUEST_CODE_FULLSCREEN_ACTIVITY = 689;
    public static final int REQUEST_CODE_ADDRESS = 33;
    public static final int REQUEST_CODE_ADD_NEW_CONTACT = 105;
    public static final int REQUEST_CODE_MP_PROFILE = 222;
    public static final int REQUEST_CODE_ADD_CONTACT_OVERLAY = 314;
    public static final int REQUEST_CODE_CHECKLIST_DESC = 64;
    public static final int REQUEST_CODE_EDIT_JOB = 354;
    public static final int REQUEST_CODE_COLLAB = 987;
    public static final int REQUEST_CODE_DUPLICATE_JOB = 387;
    public static final int REQUEST_CODE_WARNING = 666;
    public static final int REQUEST_CODE_SELECTED_ITEMS = 843;
    public static final int REQUEST_CODE_EDIT = 692;
    public static final int REQUEST_CODE_SELECT_CONTACT = 778;
    public static final int REQUEST_CODE_WEBVIEW_CONNECT = 424;
    public static final int PERMISSION_LOCATION = 101;

    /**
     * An int code kept apart from the request codes above, yet distinct from each of them.
     */
    public static final int HOST_ONBORADING = 888;

    /**
     * String keys resume here.
     */
    public static final String STEP_NUMBER = "step_number";
    public static final String STEP_TITLE = "step_title";
    public static final String JOB_STEPS = "job_steps";
    public static final String JOB_STEP = "job_step";
    /**
     * WARNING_JOB_TIME and WARNING_JOB_LOCATION use camelCase, while the two pricing warnings
     * beside them use the pricing_ prefix with underscores.
     */
    public static final String WARNING_JOB_TIME = "timeWarning";
    public static final String WARNING_JOB_LOCATION = "locationWarning";
    public static final String WARNING_PRICING_JOB_SENT = "pricing_job_sent";
    public static final String WARNING_PRICING_UPGRADE_ACCOUNT = "pricing_upgrade";
    public static final String NO_CHECKLIST = "noChecklist";
    public static final String IS_COPY = "isCopy";

    public static final String OWNER_ROLE = "owner_role";

    // Job Reference
    public static final String REFERENCE_URL = "reference_url";
    public static final String VERIFICATION_URL = "verification_url";

    // Plans
    public static final String PLAN_TRIAL = "trial";
    public static final String PLAN_CUSTOM = "custom";
    public static final String PLAN_LEGACY = "legacy";
    public static final String STRIPE_SIGNUP_ONLY = "stripeSignUpOnly";

    public static final String ADDRESS = "address";
    /**
     * Address parts use bare words (street, apt, city, state, zip, country), and none of them
     * equals any other value in the class; check a new key against them the same way, as STATUS
     * (status) sits close to ADDRESS_STATE (state).
     */
    public static final String ADDRESS_STREET = "street";
    public static final String ADDRESS_APT = "apt";
    public static final String ADDRESS_CITY = "city";
    public static final String ADDRESS_STATE = "state";
    public static final String ADDRESS_ZIP = "zip";
    public static final String ADDRESS_COUNTRY = "country";
    public static final String ADDRESS_ADDRESS_ARRAY = "AddressArray";
    public static final String ADDRESS_ZOOM_LEVEL = "zoomLevel";
    public static final String LATLNG = "latlng";
    public static final String ADDRESS_LOCATION = "location";
    public static final String ADDRESS_MANUAL_ENTRY = "manualEntry";

    // Contact
    public static final String ORIGIN = "origin";
    public static final String COMMENT_NOTIFICATION = "commentNotification";

    // Preference
    public static final String TIMEZONE = "timeZone";
    public static final String HAS_OFFERED_PRICE = "offered_price";
    public static final String OFFERED_PRICE = "offered_price";
    /**
     * These two add a suffix to offered_price, so each gets its own entry apart from the base key.
     */
    public static final String OFFERED_PRICE_CURRENCY = "offered_price_currency";
    public static final String IS_OFFERED_PRICE_MANDATORY = "offered_price_mandatory";

    /**
     * JOB_POSITION (job_position) and POSITION (position) are separate keys.
     */
    public static final String JOB_POSITION = "job_position";
    // Job Card Visualization
    public static final String VIEW_NAME  = "viewName";
    public static final String COST_OBJECT = "costObject";
    public static final String COST_TYPE = "costType";

    // Deep Linking
    public static final String BRANCH_OBJECT = "branchObject";
    /**
     * The leading plus sign belongs to the key; without it the string is a different key that
     * lookups through this constant will not find.
     */
    public static final String BRANCH_BL_LINK = "+clicked_branch_link";
    public static final String BRANCH_BL_SYNC = "branch_sync";
    public static final String BRANCH_LOGIN_TOKEN = "loginToken";
    public static final String BRANCH_LOGIN_USERNAME = "loginUsername";
    public static final String BRANCH_TTL = "ttl";
    public static final String BRANCH_CREATED_AT = "createdAt";

    // Tool Runner
    public static final String SELECTED_PHOTOS = "selectedPhotos";
    public static final String TEMPLATES = "templates";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String DURATION = "duration";
    public static final String SIZE = "size";
    public static final String DATE = "date";
    /**
     * START_TIME and END_TIME are snake_case, while BL_STARTDATE above is startDate, so they are
     * distinct keys.
     */
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String START_JOB = "startJob";
    public static final String BADGES = "badges";

    // Tooltip
    public static final String TOOLTIP_ID = "tooltip_id";

}
