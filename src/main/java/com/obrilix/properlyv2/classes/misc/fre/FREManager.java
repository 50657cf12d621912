/*
 * Queues and plays first-run tips one at a time. The anchored `show` builds a TourGuide overlay
 * for a known key and appends it to a static queue. `showNextGuideMap` plays only the queue head,
 * and only while the static `isTourOn` flag is false. Tapping an overlay calls `cleanUp`, which
 * removes the head, persists its key as seen and clears the flag; `showNextGuideMap` then starts
 * the next entry, so tips appear in the order they were requested. Seen keys are kept in
 * SharedPreferences and mirrored in an in-memory list that is loaded once per process. The two
 * context-based `show` overloads skip the queue and instead launch a full-screen activity or an
 * AlertDialog.
 */
package com.obrilix.properlyv2.classes.misc.fre;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelperKt;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler;
import com.obrilix.properlyv2.classes.misc.ui.FREFullScreenActivity;
import com.obrilix.properlyv2.classes.misc.ui.ToolTipManager;
import com.obrilix.properlyv2.classes.misc.ui.WarningDialogActivity;

import java.util.ArrayList;
import java.util.HashMap;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.Overlay.Style;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

/**
 * All tip state (preferences, seen list, queue and tour flag) is static, so every instance shares
 * one queue, whether it came from `getInstance` or the public constructor. Only the context and
 * the two host flags are per instance.
 */
public class FREManager {
    // Cleaner Prompts
    public static final int CLEANER_WELCOME_PROMPT = 0;

    /**
     * Keys double as persistence ids: `setTipAlreadyShown` stores a key under the name TG_ plus
     * the key with the key as value, e.g. `CLEANER_WORK_PIN` as TG_8 holding 8.
     */
    public static final int CLEANER_REQUEST_ITEM = 2;
    public static final int CLEANER_JOBREQUEST_PROPERTY_IMAGE = 3;
    public static final int CLEANER_JOBREQUEST_RESPONSE = 4;
    public static final int CLEANER_WORK_SWIPE = 5;
    public static final int CLEANER_WORK_PREVIEW_DONE = 6;
    public static final int CLEANER_WORK_STARTJOB = 7;
    public static final int CLEANER_WORK_PIN = 8;
    public static final int CLEANER_JOBREQUEST_OPEN_JOB = 10;
    /**
     * At 99 this key is outside the 0 to 59 range that `init` probes directly, so a stored entry
     * for it is reloaded only if ToolTipManager lists it among its ids.
     */
    public static final int CLEANER_JOBREQUEST_ACCEPTED = 99;
    public static final int CLEANER_OPTIN_BANNER = 36;

    /*
    Full Screen FRE Overlay
     */
    public static final int HOST_FRE_FULL_SCREEN_PROPERTIES = 45;
    /**
     * Keys in this group are handled by the context-based `show` overloads, which start an
     * activity rather than queue an anchored tooltip.
     */
    public static final int HOST_FRE_FULL_SCREEN_SAMPLE_PROPERTY = 46;
    public static final int HOST_FRE_FULL_SCREEN_CHECKLIST = 47;
    public static final int HOST_FRE_FULL_SCREEN_CALENDAR = 48;
    public static final int HOST_FRE_FULL_SCREEN_SERVICE_PRO = 49;
    public static final int HOST_FRE_FULL_SCREEN_SEND_JOB = 50;
    public static final int HOST_FRE_FULL_SCREEN_BADGES = 51;
    public static final int CLEANER_FRE_FULL_SCREEN_BADGES = 52;
    public static final int CLEANER_FRE_FULL_SCREEN_FEEDBACK = 53;
    public static final int HOST_FRE_FULL_SCREEN_FEEDBACK = 54;
    public static final int HOST_FRE_FULL_SCREEN_CHECKLIST_LIBRARY = 57;
    public static final int HOST_MULTIPLE_CHECKLIST_BANNER = 56;



    /**
     * Property Services
     */
    public static final int HOST_PROPERTY_TAB = 11;
    /**
     * `showNextGuideMap` sets its pointer flag only for three keys: `HOST_PROPERTY_CREATE_JOB`,
     * `HOST_PROPERTY_PROPERTY_DETAIL` and `HOST_PROPERTY_PROPERTY_PHOTO`.
     */
    public static final int HOST_PROPERTY_ITEM = 12;
    public static final int HOST_PROPERTY_CREATE_JOB = 13;
    public static final int HOST_PROPERTY_PROPERTY_DETAIL = 14;
    public static final int HOST_PROPERTY_PROPERTY_PHOTO = 15;


    /**
     * Bookings Services
     */
    public static final int HOST_ACTIVITY_TAB = 16;
    public static final int HOST_ACTIVITY_BOOKING_TAB = 17;
    public static final int HOST_ACTIVITY_BOOKING_ACTION = 18;
    public static final int HOST_PHOTO_LIBRARY = 19;
    public static final int HOST_PHOTO_LIBRARY_ADD_PHOTO = 20;
    public static final int HOST_JOB_REARRANGE_PHOTO = 21;
    public static final int HOST_WORK_DRAG_DROP = 22;
    public static final int HOST_WORK_PIN = 23;
    public static final int HOST_WORK_PIN_PENCIL = 24;
    public static final int HOST_WORK_PHOTO = 25;
    public static final int HOST_JOB_SEND = 26;
    /**
     * Values 60 and up are beyond `init`'s direct scan of 0 to 59, so their seen state survives a
     * restart only through ToolTipManager's id list.
     */
    public static final int HOST_PROPERTIES_PRO_TIP = 60;
    public static final int HOST_SELECT_SERVICE_PRO_TIP = 61;

    public static final int HOST_ADD_CONTACT = 27;
    public static final int HOST_JOB_CREATE_FIRST_JOB = 28;
    public static final int HOST_CREATE_PROPERTY = 29;
    public static final int HOST_CREATE_CHECKLIST = 30;
    public static final int HOST_FIRST_CHECKLIST_CREATED = 31;
    /**
     * 210 sits out of numeric order but is queued like any other anchored key; as with the keys at
     * 60 and above, restart persistence depends on ToolTipManager's id list.
     */
    public static final int HOST_JOB_TAP_PHOTO = 210;
    public static final int HOST_FIRST_CHECKLIST_PICTURE = 32;
    public static final int HOST_MERGE_PROMPT = 33;
    public static final int HOST_PROPERTY_DETAILS_INFO = 34;
    public static final int HOST_FRE_FRAME_INFO = 37;
    public static final int HOST_FRE_FULLSCREEN_ARROW_LEFT = 38;
    public static final int HOST_FRE_FULLSCREEN_ARROW_RIGHT = 39;
    public static final int HOST_FRE_FULLSCREEN_PINS = 40;
    public static final int HOST_FRE_TEXT_CHECK_TASK = 43;
    public static final int HOST_ASSIGN_MULTIPLE_CONTACTS_TIP = 41;
    public static final int HOST_ASSIGN_NO_CONTACTS_TIP = 42;
    public static final int HOST_CALENDAR_FILTER_HINT = 55;

    /**
     * Handled by the dialog overload of `show`, which marks this key seen only when the dialog's
     * button is pressed.
     */
    public static final int HOST_WELCOME_PROMPT = 10;
    public static final int HOST_JOB_NOTIFICATION_PROMPT = 35;
    public static final int HOST_FIRST_JOB_TASK = 58;

    /**
     * Unlike the other full-screen keys, `show(Context, int)` never marks this one seen, so each
     * call launches the activity again.
     */
    public static final int HOST_FRE_FILL_SCREEN_SKILLS_LIBRARY = 100;

    public static final int HOST_ASSIGN_SELECT_SKILL = 59;




    /**
     * Field names of each queue entry map: TOURGUIDE holds the built guide, VIEW its anchor, KEY
     * the tip key, IS_PLAYING whether it is on screen. DIALOG is read by `showNextGuideMap` for
     * entries without a TOURGUIDE, though `show` writes only the other four.
     */
    public enum SEQUENCE_KEY {
        TOURGUIDE, DIALOG, VIEW, KEY, IS_PLAYING
    }

    /**
     * Prefix for each persisted key, giving names such as TG_12 for `HOST_PROPERTY_ITEM`.
     */
    private static final String SHARED_PREFS_PREFIX = "TG_";
    public static final String TOOLTIP_PREFERENCE = "ToolTipPrefs";
    public static final String CHECKLIST_PREFERENCE = "ChecklistPrefs";


    /**
     * Preferences file named by `TOOLTIP_PREFERENCE`, opened once in `init` and shared by every
     * instance.
     */
    private static SharedPreferences sPrefs;

    /**
     * Exclusive upper bound of the keys `init` reads directly: keys 0 through 59 are probed one by
     * one.
     */
    private static final int TOOLTIP_COUNT = 60;

    private static FREManager mInstance;

    private Context mActivity;
    /**
     * In-memory mirror of the persisted seen keys. `isTipAlreadyShown` reads only this list, which
     * is why every constructor runs `init` before any `show` call can use it.
     */
    private static ArrayList<Integer> seenTips;
    /**
     * True while the queue head is on screen. `showNextGuideMap` refuses to start another entry
     * until `cleanUp` or `tempCleanUp` clears it, which keeps tips from stacking.
     */
    private static boolean isTourOn;
    /**
     * FIFO of pending tips: index 0 is the entry playing or next to play, new entries go on the
     * end, and `cleanUp` and `tempCleanUp` remove from the front.
     */
    public static ArrayList<HashMap> guideMapQue = new ArrayList<>();
    /**
     * Per-instance flags; inside this class they are only read and written through their getters
     * and setters.
     */
    private boolean hostFreFlowShowing = false;
    private boolean hostFreNewProperty = false;

    /**
     * Lazily creates one shared instance bound to the `App.getCurrentContext()` value at the first
     * call. Later calls return that same instance even if the current context has since changed.
     */
    public static FREManager getInstance() {
        if (mInstance == null) {
            mInstance = new FREManager(App.getCurrentContext());
        }
        return mInstance;
    }

    /**
     * Keeps the context used for string lookups, then loads the seen state unless an earlier
     * instance already did.
     */
    public FREManager(Context activity) {
        mActivity = activity;
        init(activity);
    }

    /**
     * Loads seen keys once per process: the null guard makes later constructors reuse the static
     * list instead of rereading preferences.
     */
    private void init(Context activity) {
        if (sPrefs == null || seenTips == null) {
            sPrefs = activity.getSharedPreferences(TOOLTIP_PREFERENCE, Context.MODE_PRIVATE);
            seenTips = new ArrayList<>();
            for (int i = 0; i < TOOLTIP_COUNT; i++) {
                // A stored value is the key itself, so p equals i when the entry exists and -1
                // when it is absent; e.g. if TG_14 holds 14, then 14 is added.
                int p = sPrefs.getInt(SHARED_PREFS_PREFIX + String.valueOf(i), -1);
                if (p > -1) seenTips.add(p);
            }
            // Keys outside 0 to 59 are restored only through this id list. An id that is also
            // below 60 gets added twice, which the `contains` lookups tolerate.
            for (int i : ToolTipManager.Companion.getInstance().getFREManagerIds()) {
                int p = sPrefs.getInt(SHARED_PREFS_PREFIX + String.valueOf(i), -1);
                if (p > -1) seenTips.add(p);
            }
        }
    }


    /**
     * Non-forced shortcut: the tip is skipped when it is already seen or already queued.
     */
    public FREManager show(AppCompatActivity activity, int key, View view) {
        return show(activity, key, view, false);
    }

    /**
     * Builds an overlay for key anchored on view and queues it. force bypasses both the seen and
     * queued checks, so a forced key can be queued more than once. Keys with no case here queue
     * nothing but still reach `showNextGuideMap`, which may start an older queued entry. Returns
     * this for chaining.
     */
    public FREManager show(AppCompatActivity activity, int key, View view, boolean force) {
        boolean updated = false;
        // && binds tighter than ||, so this reads as force || (not seen and not queued).
        if (force || !isTipAlreadyShown(key) && !isTipInQue(key)) {
            // A null anchor returns before anything is built or queued, so the key stays unseen
            // and can be shown on a later call.
            if(view == null) return this;
            // A fresh guide per call; it only appears on screen once `showNextGuideMap` calls
            // `playOn` with the stored anchor.
            TourGuide guideMap = TourGuide.init(activity);
            int[] viewLocation = new int[2];
            // Screen coordinates of the anchor, read only by the two pin cases to pick the tooltip
            // gravity.
            view.getLocationOnScreen(viewLocation);
            switch (key) {

                // Each case sets the text, gravity and hole shape. The overlay click runs
                // `cleanUp` and then `showNextGuideMap`, retiring this tip as seen and starting
                // the next one. The order matters: `showNextGuideMap` does nothing while
                // `isTourOn` is still true.
                case HOST_PROPERTY_ITEM:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.h_fre_tap_property_complete_profile))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false))
                            .setOverlay(new Overlay().setStyle(Style.Rectangle).setOnClickListener(view12 -> {
                                cleanUp();
                                showNextGuideMap();
                            }));
                    // Only cases that set this flag get their guide queued after the switch.
                    updated = true;
                    break;

                case HOST_WORK_PHOTO:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.h_fre_full_frame_take_photo))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(Gravity.BOTTOM))
                            .setOverlay(new Overlay().setStyle(Style.Circle).setOnClickListener(v -> {

                                // `cleanUp` acts on the queue head, which is this guide only while
                                // it is still first in the queue.
                                cleanUp();
                                showNextGuideMap();

                                // If no next tip took over, this guide's own overlay is also
                                // removed directly, covering the case where `cleanUp` did nothing
                                // because `isTourOn` was already false.
                                if (!isTourOn || guideMapQue.size() == 0) {
                                    guideMap.cleanUp();
                                }
                            }));
                    updated = true;
                    break;

                case HOST_FIRST_CHECKLIST_PICTURE:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.h_fre_job_detail_no_frame))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(Gravity.BOTTOM | Gravity.RIGHT))
                            .setOverlay(new Overlay().setStyle(Style.Circle).setOnClickListener(v -> {

                                cleanUp();
                                showNextGuideMap();

                            }));
                    updated = true;
                    break;


                case HOST_ACTIVITY_BOOKING_TAB:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.h_fre_booking_tab))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(Gravity.BOTTOM | Gravity.RIGHT))
                            .setOverlay(new Overlay().setStyle(Style.Circle).setOnClickListener(v -> {

                                cleanUp();
                                showNextGuideMap();

                            }));
                    updated = true;
                    break;

                case HOST_ACTIVITY_BOOKING_ACTION:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.h_fre_booking_action))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(Gravity.BOTTOM))
                            .setOverlay(new Overlay().setStyle(Style.Rectangle).setOnClickListener(v -> {

                                cleanUp();
                                showNextGuideMap();

                            }));
                    updated = true;
                    break;
                case HOST_PROPERTY_CREATE_JOB:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.h_fre_property_job))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(Gravity.BOTTOM))
                            .setOverlay(new Overlay().setStyle(Style.Rectangle).setOnClickListener(v -> {

                                cleanUp();
                                showNextGuideMap();
                            }));
                    updated = true;
                    break;
                case HOST_FIRST_JOB_TASK:
                    // The hole radius is set to 25 scaled dp on the same Overlay object that is
                    // attached below.
                    Overlay overlay = new Overlay();
                    overlay.setStyle(Style.Circle);
                    overlay.mHoleRadius = ProperlyHelperKt.scaledDp(25f);
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.task_completion_fre_text))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(Gravity.BOTTOM | Gravity.RIGHT))
                            .setOverlay(overlay.setStyle(Style.Circle).setOnClickListener(v -> {
                                // The analytics event fires before `cleanUp`, so the tap is
                                // recorded before the tip is dropped from the queue.
                                AnalyticsHandler.getInstance().onBoardingtaskFreCompleted();
                                cleanUp();
                                showNextGuideMap();

                            }));
                    updated = true;
                    break;
                // `getString` directly on the context gives the same text as going through
                // `getResources()`, as the neighbouring cases do.
                case HOST_FRE_TEXT_CHECK_TASK:
                    overlay = new Overlay();
                    overlay.setStyle(Style.Circle);
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getString(R.string.h_fullscreen_text_check_task_fre))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(Gravity.TOP | Gravity.END))
                            .setOverlay(new Overlay().setStyle(Style.Circle).setOnClickListener(v -> {

                                cleanUp();
                                showNextGuideMap();

                            }));
                    updated = true;
                    break;

                // Calendar filter hint: a circular hole with the tooltip placed below and to the
                // left, advanced on tap like the other tips.
                case HOST_CALENDAR_FILTER_HINT:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.h_filter_tool_tip))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(Gravity.BOTTOM | Gravity.LEFT))
                            .setOverlay(new Overlay().setStyle(Style.Circle).setOnClickListener(v -> {
                                cleanUp();
                                showNextGuideMap();
                            }));
                    updated = true;
                    break;
                case HOST_JOB_TAP_PHOTO:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.h_fre_tap_frame_to_view_fullscreen))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(Gravity.BOTTOM | Gravity.RIGHT))
                            .setOverlay(new Overlay().setStyle(Style.Rectangle).setOnClickListener(v -> {
                                cleanUp();
                                showNextGuideMap();

                            }));
                    updated = true;
                    break;
                // One of the three keys that `showNextGuideMap` plays with the pointer shown.
                case HOST_PROPERTY_PROPERTY_DETAIL:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getString(R.string.h_fre_property_detail))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(Gravity.BOTTOM))
                            .setOverlay(new Overlay().setStyle(Style.Rectangle).setOnClickListener(view1 -> {
                                cleanUp();
                                showNextGuideMap();

                            }));
                    updated = true;
                    break;
                case HOST_PROPERTY_PROPERTY_PHOTO:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getString(R.string.h_fre_property_photos))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(Gravity.BOTTOM))
                            .setOverlay(new Overlay().setStyle(Style.Rectangle).setOnClickListener(view1 -> {
                                cleanUp();
                                showNextGuideMap();

                            }));
                    updated = true;
                    break;
                case HOST_PHOTO_LIBRARY_ADD_PHOTO:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.h_fre_add_photo))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(Gravity.TOP | Gravity.LEFT))
                            .setOverlay(new Overlay().setStyle(Style.Circle).setOnClickListener(v -> {

                                cleanUp();
                                showNextGuideMap();
                            }));
                    updated = true;
                    break;
                case HOST_JOB_REARRANGE_PHOTO:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.h_fre_rerrange_frames))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(Gravity.BOTTOM | Gravity.RIGHT))
                            .setOverlay(new Overlay().setStyle(Style.Rectangle).setOnClickListener(v -> {

                                cleanUp();
                                showNextGuideMap();

                            }));
                    updated = true;
                    break;
                case HOST_WORK_DRAG_DROP:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.h_fre_fullscreen_drag_and_drop_pin))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(Gravity.TOP | Gravity.RIGHT))
                            .setOverlay(new Overlay().setStyle(Style.Circle).setOnClickListener(v -> {

                                cleanUp();
                                showNextGuideMap();

                            }));
                    updated = true;
                    break;
                case HOST_WORK_PIN:
                    // The tooltip side is computed by GravityNormalization from the anchor's
                    // on-screen point, so it follows where the pin sits on screen.
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setGravity(Gravity.BOTTOM | Gravity.RIGHT)
                                    .setDescription(mActivity.getResources().getString(R.string.h_fre_fullscreen_tap_pin))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(GravityNormalization.adjustGravity(new Point(viewLocation[0], viewLocation[1]))))
                            .setOverlay(new Overlay().setStyle(Style.Circle).setOnClickListener(v -> {

                                cleanUp();
                                showNextGuideMap();

                            }));
                    updated = true;
                    break;

                case HOST_JOB_SEND:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.h_fre_send_job))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(Gravity.TOP))
                            .setOverlay(new Overlay().setStyle(Style.Rectangle).setOnClickListener(v -> {

                                cleanUp();
                                showNextGuideMap();

                            }));
                    updated = true;
                    break;
                case HOST_ADD_CONTACT:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.h_fre_invite_service_pro))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(Gravity.TOP | Gravity.LEFT))
                            .setOverlay(new Overlay().setStyle(Style.Circle).setOnClickListener(v -> {

                                cleanUp();
                                showNextGuideMap();

                            }));
                    updated = true;
                    break;

                // Cleaner tips use the same click-to-advance pattern as the host tips above.
                case CLEANER_REQUEST_ITEM:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getString(R.string.c_fre_request_listview))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setGravity(Gravity.BOTTOM)
                                    .setShadow(false))
                            .setOverlay(new Overlay().setStyle(Style.Rectangle).setOnClickListener(v -> {

                                cleanUp();
                                showNextGuideMap();

                            }));
                    updated = true;
                    break;

                case CLEANER_JOBREQUEST_PROPERTY_IMAGE:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.c_fre_tap_to_preview_description))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setGravity(Gravity.BOTTOM)
                                    .setShadow(false))
                            .setOverlay(new Overlay().setStyle(Style.Rectangle).setOnClickListener(v -> {
                                cleanUp();
                                showNextGuideMap();
                            }));
                    updated = true;
                    break;

                case CLEANER_JOBREQUEST_RESPONSE:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.c_fre_request_accept))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setGravity(Gravity.TOP)
                                    .setShadow(false))
                            .setOverlay(new Overlay().setStyle(Style.Rectangle).setOnClickListener(v -> {
                                cleanUp();
                                showNextGuideMap();
                            }));
                    updated = true;
                    break;


                case CLEANER_JOBREQUEST_OPEN_JOB:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.c_fre_tap_open_job))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)

                                    .setGravity(Gravity.TOP)
                                    .setShadow(false))
                            .setOverlay(new Overlay().setStyle(Style.Rectangle).setOnClickListener(v -> {

                                cleanUp();
                                showNextGuideMap();
                            }));
                    updated = true;
                    break;


                // As with `HOST_WORK_PIN`, the gravity is derived from the pin's screen position
                // captured in viewLocation.
                case CLEANER_WORK_PIN:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.c_fre_fullscreen_pin))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(GravityNormalization.adjustGravity(new Point(viewLocation[0], viewLocation[1]))))
                            .setOverlay(new Overlay().setStyle(Style.Circle).setOnClickListener(v -> {

                                cleanUp();
                                showNextGuideMap();
                            }));
                    updated = true;
                    break;

                case CLEANER_WORK_PREVIEW_DONE:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.c_fre_fullscreen_preview_done))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setGravity(Gravity.LEFT | Gravity.BOTTOM)
                                    .setShadow(false))
                            .setOverlay(new Overlay().setStyle(Style.Circle).setOnClickListener(v -> {

                                cleanUp();
                                showNextGuideMap();

                            }));
                    updated = true;
                    break;

                case CLEANER_WORK_STARTJOB:
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getResources().getString(R.string.c_fre_fullscreen_startjob))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setGravity(Gravity.TOP)
                                    .setShadow(false))
                            .setOverlay(new Overlay().setStyle(Style.Rectangle).setOnClickListener(v -> {

                                cleanUp();
                                showNextGuideMap();
                            }));
                    updated = true;
                    break;

                case HOST_FRE_FULLSCREEN_ARROW_LEFT:
                case HOST_FRE_FULLSCREEN_ARROW_RIGHT:
                    // The tooltip goes on the side opposite the arrow: LEFT yields
                    // RIGHT|CENTER_VERTICAL and RIGHT yields LEFT|CENTER_VERTICAL.
                    int arrowGravity = key == HOST_FRE_FULLSCREEN_ARROW_LEFT ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    overlay = new Overlay();
                    overlay.setStyle(Style.Circle);
                    // A 70 scaled dp circular hole, well above the 25 dp used for the first-task
                    // tip.
                    overlay.mHoleRadius = ProperlyHelperKt.scaledDp(70f);
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getString(R.string.h_fullscreen_change_slides_fre))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(arrowGravity))
                            .setOverlay(overlay.setOnClickListener(v -> {
                                // Dismissing either arrow tip during a tour marks both as seen
                                if(isTourOn && guideMapQue.size()>0){
                                    // `cleanUp` below also marks the head's own key, so both
                                    // arrows end up seen whichever one was actually queued.
                                    setTipAlreadyShown(HOST_FRE_FULLSCREEN_ARROW_LEFT);
                                    setTipAlreadyShown(HOST_FRE_FULLSCREEN_ARROW_RIGHT);
                                }
                                cleanUp();
                                showNextGuideMap();
                                // Same fallback as the work-photo tip: the captured guide is
                                // cleaned up itself when no next entry started playing.
                                if (!isTourOn || guideMapQue.size() == 0) {
                                    guideMap.cleanUp();
                                }
                            }));
                    updated = true;
                    break;
                case HOST_FRE_FULLSCREEN_PINS:
                    overlay = new Overlay();
                    overlay.setStyle(Style.Circle);
                    guideMap.with(TourGuide.Technique.Click)
                            .setToolTip(new ToolTip().setTitle(null)
                                    .setDescription(mActivity.getString(R.string.h_fullscreen_fre_drag_a_pin))
                                    .setBackgroundDrawable(ToolTip.PRIMARY_COLOR)
                                    .setShadow(false)
                                    .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL))
                            .setOverlay(new Overlay().setStyle(Style.Rectangle).setOnClickListener(v -> {

                                cleanUp();
                                showNextGuideMap();

                                if (!isTourOn || guideMapQue.size() == 0) {
                                    guideMap.cleanUp();
                                }
                            }));
                    updated = true;
                    break;
                // Unknown keys leave updated false, so nothing is added to the queue.
                default:

            }

            // Entries start as not playing; `showNextGuideMap` sets IS_PLAYING when it plays the
            // head.
            if (updated) {
                HashMap map = new HashMap();
                map.put(SEQUENCE_KEY.TOURGUIDE, guideMap);
                map.put(SEQUENCE_KEY.VIEW, view);
                map.put(SEQUENCE_KEY.KEY, key);
                map.put(SEQUENCE_KEY.IS_PLAYING, false);
                guideMapQue.add(map);
            }

            // Runs even when nothing was queued, so an already pending head starts if no tour is
            // on.
            showNextGuideMap();
        }
        return this;
    }

    public void showNextGuideMap() {
        showNextGuideMap(false);
    }

    /**
     * Plays the queue head when the queue is non-empty and either no tour is on or force is set.
     * force replays the head even while it is already showing, which `updateView` uses to redraw
     * on a new anchor. Only index 0 is ever played.
     */
    public void showNextGuideMap(boolean force) {
        if (guideMapQue.size() > 0 && (!isTourOn || force)) {
            // Pointer only for the three property detail keys; e.g. `HOST_PROPERTY_ITEM` (12)
            // plays with false.
            boolean showPointer = (int) guideMapQue.get(0).get(SEQUENCE_KEY.KEY) == HOST_PROPERTY_CREATE_JOB ||
                    (int) guideMapQue.get(0).get(SEQUENCE_KEY.KEY) == HOST_PROPERTY_PROPERTY_DETAIL ||
                    (int) guideMapQue.get(0).get(SEQUENCE_KEY.KEY) == HOST_PROPERTY_PROPERTY_PHOTO;
            // TourGuide entries play on their stored anchor view; any other entry is treated as a
            // Dialog under DIALOG.
            if (guideMapQue.get(0).containsKey(SEQUENCE_KEY.TOURGUIDE))
                ((TourGuide) guideMapQue.get(0).get(SEQUENCE_KEY.TOURGUIDE)).playOn((View) guideMapQue.get(0).get(SEQUENCE_KEY.VIEW), showPointer);
            else ((Dialog) guideMapQue.get(0).get(SEQUENCE_KEY.DIALOG)).show();
            // Set even when a forced call replays a head that was already playing.
            guideMapQue.get(0).put(SEQUENCE_KEY.IS_PLAYING, true);
            // Blocks further starts until `cleanUp` or `tempCleanUp` runs.
            isTourOn = true;
        }
    }

    /**
     * Checks the in-memory list only, never the preferences file.
     */
    public boolean isTipAlreadyShown(int key) {
        return seenTips.contains(key);
    }

    /**
     * Clears the in-memory list only; the TG_ entries stay in preferences. For the rest of this
     * process every key reads as unseen until set again, and the next process start restores the
     * stored ones.
     */
    public void tempClearSeen(){
        seenTips.clear();
    }

    /**
     * Linear scan of the queued entries by KEY, stopping at the first match.
     */
    public boolean isTipInQue(int key) {
        boolean isInQue = false;
        for (HashMap map : guideMapQue) {
            if ((int) map.get(SEQUENCE_KEY.KEY) == key) {
                isInQue = true;
                break;
            }
        }
        return isInQue;
    }

    /**
     * `apply()` writes to disk asynchronously while the list is updated at once, so
     * `isTipAlreadyShown` sees the change immediately. Repeated calls add the key again; lookups
     * still work.
     */
    public void setTipAlreadyShown(int key) {
        sPrefs.edit().putInt(SHARED_PREFS_PREFIX + String.valueOf(key), key).apply();
        seenTips.add(key);
    }

    /**
     * Retires the head: removes its overlay, marks its key seen and clears the tour flag. It does
     * nothing when no tour is on, so a second call after the head is gone cannot drop the next
     * entry unplayed.
     */
    public void cleanUp() {
        if (isTourOn && guideMapQue.size() > 0) {
            ((TourGuide) guideMapQue.get(0).get(SEQUENCE_KEY.TOURGUIDE)).cleanUp();
            guideMapQue.get(0).put(SEQUENCE_KEY.IS_PLAYING, false);
            setTipAlreadyShown((int) guideMapQue.get(0).get(SEQUENCE_KEY.KEY));
            guideMapQue.remove(0);
            // Clearing the flag is what lets the following `showNextGuideMap` start the next
            // entry.
            isTourOn = false;
        }
    }

    /**
     * Same as `cleanUp` but leaves the key unmarked, so the tip can be queued and shown again
     * later.
     */
    public void tempCleanUp() {
        if (isTourOn && guideMapQue.size() > 0) {
            ((TourGuide) guideMapQue.get(0).get(SEQUENCE_KEY.TOURGUIDE)).cleanUp();
            guideMapQue.get(0).put(SEQUENCE_KEY.IS_PLAYING, false);
            guideMapQue.remove(0);
            isTourOn = false;
        }
    }

    /**
     * Removes every queued guide's overlay and empties the queue without marking any key seen.
     */
    public void cleanUpAll() {
        for (HashMap map : guideMapQue)
            ((TourGuide) map.get(SEQUENCE_KEY.TOURGUIDE)).cleanUp();

        isTourOn = false;
        // A new list rather than `clear()`, so a reference still held to the old list keeps its
        // entries.
        guideMapQue = new ArrayList<>();
    }

    /**
     * Callback shape for asking that the tip for key be shown anchored on view.
     */
    public interface FREListener {
        void showFre(int key, View view);
    }


    /**
     * Launches FREFullScreenActivity with a type extra naming the screen, then marks the key seen
     * straight away, so the screen is not relaunched even if the user leaves it early. Keys
     * without a case do nothing, and the tour queue is never touched.
     */
    public void show(Context context, final int key) {
        if (!isTipAlreadyShown(key)) {
            switch (key) {
                case HOST_FRE_FULL_SCREEN_PROPERTIES: {
                    Intent intent = new Intent(context, FREFullScreenActivity.class);
                    intent.putExtra("type", "propertyFRE");
                    context.startActivity(intent);
                    setTipAlreadyShown(HOST_FRE_FULL_SCREEN_PROPERTIES);
                    break;
                }
                case HOST_FRE_FULL_SCREEN_SAMPLE_PROPERTY: {
                    Intent intent = new Intent(context, FREFullScreenActivity.class);
                    intent.putExtra("type", "samplePropertyFRE");
                    context.startActivity(intent);
                    setTipAlreadyShown(HOST_FRE_FULL_SCREEN_SAMPLE_PROPERTY);
                    break;
                }
                case HOST_FRE_FULL_SCREEN_CHECKLIST: {
                    Intent intent = new Intent(context, FREFullScreenActivity.class);
                    intent.putExtra("type", "checkListFRE");
                    context.startActivity(intent);
                    setTipAlreadyShown(HOST_FRE_FULL_SCREEN_CHECKLIST);
                    break;
                }
                case HOST_FRE_FULL_SCREEN_CHECKLIST_LIBRARY: {
                    Intent intent = new Intent(context, FREFullScreenActivity.class);
                    intent.putExtra("type", "checklistLibrary");
                    context.startActivity(intent);
                    setTipAlreadyShown(HOST_FRE_FULL_SCREEN_CHECKLIST_LIBRARY);
                    break;
                }
                case HOST_FRE_FILL_SCREEN_SKILLS_LIBRARY: {
                    Intent intent = new Intent(context, FREFullScreenActivity.class);
                    intent.putExtra("type", "skillsLibrary");
                    context.startActivity(intent);
                    break;
                }



                case HOST_FRE_FULL_SCREEN_CALENDAR: {
                    Intent intent = new Intent(context, FREFullScreenActivity.class);
                    intent.putExtra("type", "calendarFRE");
                    context.startActivity(intent);
                    setTipAlreadyShown(HOST_FRE_FULL_SCREEN_CALENDAR);
                    break;
                }
                case HOST_FRE_FULL_SCREEN_SERVICE_PRO: {
                    Intent intent = new Intent(context, FREFullScreenActivity.class);
                    intent.putExtra("type", "inviteServiceProviderFRE");
                    context.startActivity(intent);
                    setTipAlreadyShown(HOST_FRE_FULL_SCREEN_SERVICE_PRO);
                    break;
                }
                case HOST_FRE_FULL_SCREEN_SEND_JOB: {
                    Intent intent = new Intent(context, FREFullScreenActivity.class);
                    intent.putExtra("type", "sendJobRequestFRE");
                    context.startActivity(intent);
                    setTipAlreadyShown(HOST_FRE_FULL_SCREEN_SEND_JOB);
                    break;
                }
                case HOST_FRE_FULL_SCREEN_BADGES: {
                    Intent intent = new Intent(context, FREFullScreenActivity.class);
                    intent.putExtra("type", "badgesFREHost");
                    context.startActivity(intent);
                    setTipAlreadyShown(HOST_FRE_FULL_SCREEN_BADGES);
                    break;
                }
                case CLEANER_FRE_FULL_SCREEN_BADGES: {
                    Intent intent = new Intent(context, FREFullScreenActivity.class);
                    intent.putExtra("type", "badgesFRECleaner");
                    context.startActivity(intent);
                    setTipAlreadyShown(CLEANER_FRE_FULL_SCREEN_BADGES);
                    break;
                }
                case CLEANER_FRE_FULL_SCREEN_FEEDBACK: {
                    Intent intent = new Intent(context, FREFullScreenActivity.class);
                    intent.putExtra("type", "feedbackFRECleaner");
                    context.startActivity(intent);
                    setTipAlreadyShown(CLEANER_FRE_FULL_SCREEN_FEEDBACK);
                    break;
                }
                case HOST_FRE_FULL_SCREEN_FEEDBACK: {
                    Intent intent = new Intent(context, FREFullScreenActivity.class);
                    intent.putExtra("type", "feedbackFREHost");
                    context.startActivity(intent);
                    setTipAlreadyShown(HOST_FRE_FULL_SCREEN_FEEDBACK);
                    break;
                }
                default:
                    break;
            }
        }
    }


    /**
     * Creates an AlertDialog up front, then handles the key in one of two ways. Full-screen keys
     * start WarningDialogActivity and are marked seen at launch. Prompt keys get a non-cancelable
     * dialog whose button usually marks the key seen and calls `listener.done(key, -1)`. Returns
     * this whether or not anything was shown.
     */
    public FREManager show(final Context context, final int key, final FREDialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        if (!isTipAlreadyShown(key)) {

            // Cleared by every branch that starts an activity and by the default, so only the
            // dialog cases reach `dialog.show()`.
            boolean showFRE = true;

            switch (key) {

                case HOST_FRE_FULL_SCREEN_PROPERTIES: {
                    showFRE = false;
                    Intent intent = new Intent(context, WarningDialogActivity.class);
                    intent.putExtra("type", "propertyFRE");
                    context.startActivity(intent);
                    setTipAlreadyShown(HOST_FRE_FULL_SCREEN_PROPERTIES);
                    break;
                }
                case HOST_FRE_FULL_SCREEN_SAMPLE_PROPERTY: {
                    showFRE = false;
                    Intent intent = new Intent(context, WarningDialogActivity.class);
                    intent.putExtra("type", "samplePropertyFRE");
                    context.startActivity(intent);
                    setTipAlreadyShown(HOST_FRE_FULL_SCREEN_SAMPLE_PROPERTY);
                    break;
                }
                case HOST_FRE_FULL_SCREEN_CHECKLIST: {
                    showFRE = false;
                    Intent intent = new Intent(context, WarningDialogActivity.class);
                    intent.putExtra("type", "checkListFRE");
                    context.startActivity(intent);
                    setTipAlreadyShown(HOST_FRE_FULL_SCREEN_CHECKLIST);
                    break;
                }
                case HOST_FRE_FULL_SCREEN_CALENDAR: {
                    showFRE = false;
                    Intent intent = new Intent(context, WarningDialogActivity.class);
                    intent.putExtra("type", "calendarFRE");
                    context.startActivity(intent);
                    setTipAlreadyShown(HOST_FRE_FULL_SCREEN_CALENDAR);
                    break;
                }
                case HOST_FRE_FULL_SCREEN_SEND_JOB: {
                    showFRE = false;
                    Intent intent = new Intent(context, WarningDialogActivity.class);
                    intent.putExtra("type", "sendJobRequestFRE");
                    context.startActivity(intent);
                    setTipAlreadyShown(HOST_FRE_FULL_SCREEN_SEND_JOB);
                    break;
                }
                case HOST_FRE_FULL_SCREEN_SERVICE_PRO: {
                    showFRE = false;
                    Intent intent = new Intent(context, WarningDialogActivity.class);
                    intent.putExtra("type", "inviteServiceProviderFRE");
                    context.startActivity(intent);
                    setTipAlreadyShown(HOST_FRE_FULL_SCREEN_SERVICE_PRO);
                    break;
                }
                case HOST_WELCOME_PROMPT: {
                    // With both outside taps and back disabled, the button is the only way to
                    // close the dialog, so its seen mark cannot be skipped.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.setMessage(mActivity.getResources().getString(R.string.h_fre_welcome_description));
                    dialog.setTitle(mActivity.getResources().getString(R.string.h_fre_welcome));
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, App.getCurrentContext().getString(R.string.ok).toUpperCase(), (dialog1, which) -> {
                        dialog.dismiss();
                        setTipAlreadyShown(key);
                        listener.done(key, -1);
                    });
                    break;
                }
                case HOST_PHOTO_LIBRARY: {
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.setMessage(mActivity.getResources().getString(R.string.h_fre_photo_library_description));
                    dialog.setTitle(mActivity.getResources().getString(R.string.h_fre_photo_library));
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, App.getCurrentContext().getString(R.string.ok).toUpperCase(), (dialog1, which) -> {
                        dialog.dismiss();
                        setTipAlreadyShown(key);
                        listener.done(key, -1);
                    });
                    break;
                }
                case HOST_JOB_CREATE_FIRST_JOB: {
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.setMessage(mActivity.getResources().getString(R.string.h_fre_create_job_description));
                    dialog.setTitle(mActivity.getResources().getString(R.string.h_fre_create_job));
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, App.getCurrentContext().getString(R.string.ok).toUpperCase(), (dialog1, which) -> {
                        dialog.dismiss();
                        setTipAlreadyShown(key);
                        listener.done(key, -1);
                    });
                    break;
                }
                case HOST_FIRST_CHECKLIST_CREATED: {
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.setMessage(mActivity.getResources().getString(R.string.h_fre_first_checklist_message));
                    dialog.setTitle(mActivity.getResources().getString(R.string.h_fre_first_checklist_title));
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, App.getCurrentContext().getString(R.string.ok).toUpperCase(), (dialog1, which) -> {
                        dialog.dismiss();
                        setTipAlreadyShown(key);
                    });

                    // For this key any dismissal marks it seen, not just the button, and no
                    // listener call is made.
                    dialog.setOnDismissListener(dialog1 -> setTipAlreadyShown(key));
                    break;
                }
                // This case never marks the key seen, so the dialog appears on every call with
                // this key.
                case CLEANER_JOBREQUEST_ACCEPTED: {
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.setTitle(mActivity.getResources().getString(R.string.c_fre_job_invited));
                    dialog.setMessage(mActivity.getResources().getString(R.string.c_fre_job_invited_description));
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, App.getCurrentContext().getString(R.string.close).toUpperCase(), (dialog1, which) -> {
                        dialog.dismiss();
                        listener.done(key, -1);
                    });
                    break;
                }
                case CLEANER_WELCOME_PROMPT: {
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.setMessage(mActivity.getResources().getString(R.string.c_fre_welcome_description));
                    dialog.setTitle(mActivity.getResources().getString(R.string.c_fre_welcome));
                    // Uses the next string for its button label; otherwise the same flow as the
                    // host welcome prompt.
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, App.getCurrentContext().getString(R.string.next).toUpperCase(), (dialog1, which) -> {
                        dialog.dismiss();
                        setTipAlreadyShown(key);
                        listener.done(key, -1);
                    });
                    break;
                }
                default:
                    showFRE = false;
                    break;
            }
            // `BadTokenException` is thrown when the window the dialog would attach to is no
            // longer valid, e.g. after the activity finished; it is reported by toast instead of
            // crashing.
            if (context != null && dialog != null && showFRE)
                try{
                    dialog.show();
                }catch (WindowManager.BadTokenException e){
                    ErrorMessageHandler.toastErrorMessage(e.getMessage());
                }
        }
        return this;
    }

    /**
     * Stored per instance: callers using `getInstance` share one value, but a separately
     * constructed manager keeps its own.
     */
    public boolean isHostFreNewProperty() {
        return hostFreNewProperty;
    }

    public void setHostFreNewProperty(boolean hostFreNewProperty) {
        this.hostFreNewProperty = hostFreNewProperty;
    }

    public void setHostFreFlowShowing(boolean hostFreFlowShowing) {
        this.hostFreFlowShowing = hostFreFlowShowing;
    }

    public boolean isHostFreFlowShowing() {
        return hostFreFlowShowing;
    }


    /**
     * The net effect is the same as `setHostFreFlowShowing(false)`.
     */
    public void turnHostFREOff(){
        if(hostFreFlowShowing)
            this.hostFreFlowShowing = false;
    }

    /**
     * Public form of the overlay click path: retire the head as seen, then start the next entry.
     */
    public void next(){
        cleanUp();
        showNextGuideMap();
    }

    /**
     * Rebinds the anchor of each queued entry with this key whose view differs, then forces a
     * replay. The replay always targets the queue head, so it redraws the updated entry only when
     * that entry is first. With several matching entries the head is replayed once per changed
     * entry.
     */
    public void updateView(int key, View view){
        if(guideMapQue != null && guideMapQue.size() > 0){
            for(HashMap map : guideMapQue){
                if((int) map.get(SEQUENCE_KEY.KEY) == key && map.get(SEQUENCE_KEY.VIEW) != view){
                    map.put(SEQUENCE_KEY.VIEW, view);
                    showNextGuideMap(true);
                }
            }
        }
    }



}
