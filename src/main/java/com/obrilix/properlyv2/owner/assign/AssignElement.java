/*
 * Drives one row of the job-assignment form: the id chooses which field the row stands for and the
 * state chooses its icon, header text and colors. The constructor binds the row's child views and
 * applies the id's label. Callers then move the row between states with empty, next, dataSet or
 * dataProSet; each one stores the state, sets header color and label visibility, and calls
 * setAppearance to pick the icon and decide whether the header keeps the caller's text or shows
 * the id's prompt. The request-inspection row is laid out by riSetup, which both the label step
 * and the appearance step call.
 */
package com.obrilix.properlyv2.owner.assign;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class AssignElement {
    /**
     * Row ids. setAppearance and setSuperHeader switch on them with no default branch, so a row
     * built with any other id keeps its layout's icon and text and only gets its changed marker
     * updated.
     */
    public static final String ID_PROPERTY = "property";
    public static final String ID_CHECKLIST = "checklist";
    public static final String ID_TITLE = "title";
    public static final String ID_SKILL = "skill";
    public static final String ID_CLEANERS = "cleaners";
    public static final String ID_TIME = "time";
    public static final String ID_DURATION = "duration";
    public static final String ID_END_TIME = "endTime";
    public static final String ID_MESSAGE = "message";
    public static final String ID_PRICE = "price";
    public static final String ID_RI = "request_inspection";

    /**
     * Icon rule in most cases: STATE_SET and STATE_SET_EMPTY give the filled icon, STATE_NOT_SET
     * the inactive one, and STATE_NEXT, STATE_PRO and STATE_DISABLED the teal one unless a case
     * overrides it. STATE_SET_EMPTY and STATE_DISABLED can only come in through dataSet(int, ...).
     */
    public static final int STATE_NOT_SET = 0;
    public static final int STATE_SET = 1;
    public static final int STATE_SET_EMPTY = 2;
    public static final int STATE_NEXT = 3;
    public static final int STATE_PRO = 4;
    public static final int STATE_DISABLED = 5;

    private String id;
    private int state = STATE_NOT_SET;
    /**
     * Read only by the TIME case of setSuperHeader, where it picks the label and which divider is
     * shown.
     */
    private boolean flexible = false;
    private boolean changed = false;

    private View mainView;
    private View divider;
    private View dividerShort;
    private ImageView mainIcon;
    private ImageView endIcon;
    private ImageView changedIcon;

    /**
     * Both flags are read only by the PRICE case of setAppearance. Their setters don't refresh the
     * view, so a new price prompt appears only on the next empty, next or dataSet call.
     */
    private boolean mpProviderSelected = false;
    private boolean isProJob = false;

    private TextView proBadge;
    private TextView superHeader;
    private TextView mainHeader;
    /**
     * Public. Within this class it is only shown, hidden, enabled and unchecked, all by riSetup.
     */
    public SwitchMaterial requestRISwitch;

    public AssignElement(View mView, String id) {
        this.id = id;
        this.mainView = mView;

        mainIcon = mainView.findViewById(R.id.mainIcon);
        endIcon = mainView.findViewById(R.id.endIcon);
        changedIcon = mainView.findViewById(R.id.changedIcon);
        superHeader = mainView.findViewById(R.id.txtSuperHeader);
        proBadge = mainView.findViewById(R.id.proBadge);
        mainHeader = mainView.findViewById(R.id.txtMainHeader);
        divider = mainView.findViewById(io.intercom.android.R.id.divider);
        dividerShort = mainView.findViewById(R.id.dividerShort);
        requestRISwitch = mainView.findViewById(R.id.RISwitch);
        // Runs after every view is bound because it writes to them. For ID_RI it also runs riSetup
        // while state is still STATE_NOT_SET, so the switch starts shown and enabled.
        setSuperHeader();
    }

    public boolean isProJob() {
        return isProJob;
    }

    public void setProJob(boolean proJob) {
        isProJob = proJob;
    }

    public boolean isMpProviderSelected() {
        return mpProviderSelected;
    }

    public void setMpProviderSelected(boolean mpProviderSelected) {
        this.mpProviderSelected = mpProviderSelected;
    }

    /**
     * Reapplies the label at once. A TIME row switches between the start-after label with the
     * short divider and the start-time label with the full divider.
     */
    public void setFlexible(boolean flexible) {
        this.flexible = flexible;
        setSuperHeader();
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
        setSuperHeader();
    }

    /**
     * Puts the row back to its prompt: label hidden, header in the inactive color, and
     * setAppearance writing the id's prompt text. The previous title is replaced for every id
     * except END_TIME, whose whole row is hidden instead.
     */
    public void empty() {
        state = STATE_NOT_SET;
        superHeader.setVisibility(View.GONE);
        endIcon.setVisibility(View.GONE);
        mainHeader.setTextColor(ActivityCompat.getColor(App.getCurrentContext(), R.color.inactive));
        setAppearance();
    }

    /**
     * Same steps as empty, but STATE_NEXT gives the teal icon and the prompt in the primary color.
     */
    public void next() {
        state = STATE_NEXT;
        superHeader.setVisibility(View.GONE);
        endIcon.setVisibility(View.GONE);
        mainHeader.setTextColor(ActivityCompat.getColor(App.getCurrentContext(), R.color.colorPrimary));
        setAppearance();
    }

    /**
     * Hides only the label and end icon. State, icon and text stay as they are, and setAppearance
     * is not run.
     */
    public void showHideRI() {
        superHeader.setVisibility(View.GONE);
        endIcon.setVisibility(View.GONE);
    }

    public void dataSet(String title) {
        dataSet(STATE_SET, title);
    }

    /**
     * With STATE_PRO the given title survives only on PROPERTY and CLEANERS rows. Other ids
     * replace it with their prompt, and an END_TIME row is hidden.
     */
    public void dataProSet(String title) {
        dataSet(STATE_PRO, title);
    }

    /**
     * A null title keeps the current header text. setAppearance may still replace the text.
     * Example: dataSet(STATE_SET_EMPTY, "Deep clean") on an ID_TITLE row writes the title, then
     * the TITLE case sees state != STATE_SET and writes the set_job_title prompt over it. Only
     * STATE_SET keeps the text for every id that sets header text, except RI.
     */
    public void dataSet(int state, String title) {
        if (title != null) {
            mainHeader.setText(title);
        }

        dataSetPost(state);
    }

    public void dataSet(SpannableString title) {
        dataSet(STATE_SET, title);
    }

    public void dataSet(int state, SpannableString title) {
        if (title != null) {
            // The SPANNABLE buffer type keeps the spans, such as styled parts, on the header.
            mainHeader.setText(title, TextView.BufferType.SPANNABLE);
        }
        dataSetPost(state);
    }

    /**
     * Shared tail of each dataSet overload. The state is stored first because setAppearance reads
     * it. The color lookup goes through App.getCurrentContext(), so a current context must exist.
     * For ID_RI, riSetup hides the label again.
     */
    private void dataSetPost(int state) {
        this.state = state;
        superHeader.setVisibility(View.VISIBLE);
        mainHeader.setTextColor(ActivityCompat.getColor(App.getCurrentContext(), R.color.black));
        setAppearance();
    }

    /**
     * For each id, picks the icon from the state and then decides whether to overwrite mainHeader
     * with the id's prompt string. Which states keep the caller's text differs by id.
     */
    private void setAppearance() {
        switch (this.id) {
            case ID_PROPERTY:
                if (this.state == STATE_SET || this.state == STATE_SET_EMPTY) {
                    mainIcon.setImageResource(R.drawable.tab_properties);
                } else if (this.state == STATE_NOT_SET) {
                    mainIcon.setImageResource(R.drawable.tab_properties_inactive);
                } else {
                    mainIcon.setImageResource(R.drawable.tab_properties_teal);
                }

                // PRO keeps the caller's property name, but SET_EMPTY does not.
                if (this.state != STATE_SET && this.state != STATE_PRO) {
                    mainHeader.setText(R.string.h_fre_property_title);
                }

                // PRO replaces the teal icon chosen above with the filled one and shows the badge.
                if (this.state == STATE_PRO){
                    proBadge.setVisibility(View.VISIBLE);
                    mainIcon.setImageResource(R.drawable.tab_properties);
                } else {
                    proBadge.setVisibility(View.GONE);
                }
                break;

            case ID_CHECKLIST:
                if (this.state == STATE_SET || this.state == STATE_SET_EMPTY) {
                    mainIcon.setImageResource(R.drawable.tab_jobs_grey);
                } else if (this.state == STATE_NOT_SET) {
                    mainIcon.setImageResource(R.drawable.tab_jobs_inactive);
                } else {
                    mainIcon.setImageResource(R.drawable.tab_jobs_teal);
                }

                // Checklist and skill rows also keep the caller's text on SET_EMPTY, unlike the
                // property row.
                if (this.state != STATE_SET && this.state != STATE_SET_EMPTY) {
                    mainHeader.setText(R.string.h_assign_choose_checklist);
                }
                break;
            case ID_TITLE:
                if (this.state == STATE_SET || this.state == STATE_SET_EMPTY) {
                    mainIcon.setImageResource(R.drawable.ic_jobtitle_grey);
                } else if (this.state == STATE_NOT_SET) {
                    mainIcon.setImageResource(R.drawable.ic_jobtitle_inactive);
                } else {
                    mainIcon.setImageResource(R.drawable.ic_jobtitle_teal);
                }
                if (this.state != STATE_SET) {
                    mainHeader.setText(R.string.set_job_title);
                }
                break;
            case ID_SKILL:
                if (this.state == STATE_SET || this.state == STATE_SET_EMPTY) {
                    mainIcon.setImageResource(R.drawable.ic_baseline_assignment_grey);
                } else if (this.state == STATE_NOT_SET) {
                    mainIcon.setImageResource(R.drawable.ic_baseline_assignment_inactive);
                } else {
                    mainIcon.setImageResource(R.drawable.ic_baseline_assignment_teal);
                }
                if (this.state != STATE_SET && this.state != STATE_SET_EMPTY) {
                    mainHeader.setText(R.string.h_assign_choose_skills_optional);
                }
                break;
            case ID_CLEANERS:
                if (this.state == STATE_SET || this.state == STATE_SET_EMPTY) {
                    mainIcon.setImageResource(R.drawable.ic_cleaner_grey);
                    // Only the CLEANERS row shows endIcon as part of its appearance. Other ids
                    // leave it to empty, next, showHideRI or toggleEndIcon.
                    endIcon.setVisibility(View.VISIBLE);
                } else if (this.state == STATE_NOT_SET) {
                    mainIcon.setImageResource(R.drawable.ic_cleaner_inactive);
                    endIcon.setVisibility(View.GONE);
                    proBadge.setVisibility(View.GONE);
                } else {
                    endIcon.setVisibility(View.GONE);
                    proBadge.setVisibility(View.GONE);
                    mainIcon.setImageResource(R.drawable.ic_cleaner_teal);
                    toggleEndIcon(false);
                }

                if (this.state != STATE_SET && this.state != STATE_PRO) {
                    mainHeader.setText(R.string.h_assign_select_cleaners);
                }

                // PRO replaces the teal icon from the else branch with the grey one and shows
                // endIcon and the badge again, so a pro cleaner row looks like a set row with a
                // badge.
                if (this.state == STATE_PRO){
                    mainIcon.setImageResource(R.drawable.ic_cleaner_grey);
                    endIcon.setVisibility(View.VISIBLE);
                    proBadge.setVisibility(View.VISIBLE);
                } else {
                    proBadge.setVisibility(View.GONE);
                }
                break;
            case ID_DURATION:
                if (this.state == STATE_SET || this.state == STATE_SET_EMPTY) {
                    mainIcon.setImageResource(R.drawable.ic_duration_grey);
                } else if (this.state == STATE_NOT_SET) {
                    mainIcon.setImageResource(R.drawable.ic_duration_inactive);
                } else {
                    mainIcon.setImageResource(R.drawable.ic_duration_teal);
                }
                if (this.state != STATE_SET) {
                    mainHeader.setText(R.string.h_assign_set_duration);
                }
                break;
            case ID_PRICE:
                if (this.state == STATE_SET || this.state == STATE_SET_EMPTY) {
                    mainIcon.setImageResource(R.drawable.ic_price_grey);
                } else if (this.state == STATE_NOT_SET) {
                    mainIcon.setImageResource(R.drawable.ic_price_inactive);
                } else {
                    mainIcon.setImageResource(R.drawable.ic_price_teal);
                }
                if (this.state != STATE_SET) {
                    // Cases: a pro job with the provider flag set gets h_offered_price. A pro job
                    // without it gets the required prompt. A job that isn't pro gets the optional
                    // prompt whatever mpProviderSelected holds.
                    if (mpProviderSelected && isProJob()){
                        mainHeader.setText(R.string.h_offered_price);
                    } else if (isProJob()) {
                        mainHeader.setText(R.string.h_assign_offered_price_required);
                    } else {
                        mainHeader.setText(R.string.h_assign_offered_price_optional);
                    }
                }
                break;
            case ID_TIME:
                if (this.state == STATE_SET || this.state == STATE_SET_EMPTY) {
                    mainIcon.setImageResource(R.drawable.ic_starttime_grey);
                } else if (this.state == STATE_NOT_SET) {
                    mainIcon.setImageResource(R.drawable.ic_starttime_inactive);
                } else {
                    mainIcon.setImageResource(R.drawable.ic_starttime_teal);
                }
                if (this.state != STATE_SET) {
                    mainHeader.setText(R.string.h_assign_set_start_time);
                }
                break;
            case ID_END_TIME:
                // The row has no icon or text logic here. It is shown only in STATE_SET, so empty,
                // next and dataProSet all hide it.
                if (this.state == STATE_SET) {
                    mainView.setVisibility(View.VISIBLE);
                } else {
                    mainView.setVisibility(View.GONE);
                }
                break;
            case ID_MESSAGE:
                if (this.state == STATE_SET || this.state == STATE_SET_EMPTY) {
                    mainIcon.setImageResource(R.drawable.ic_message_grey);
                } else if (this.state == STATE_NOT_SET) {
                    mainIcon.setImageResource(R.drawable.ic_message_inactive);
                } else {
                    mainIcon.setImageResource(R.drawable.ic_message_teal);
                }

                if (this.state != STATE_SET) {
                    mainHeader.setText(R.string.h_assign_write_message_optional);
                }
                break;
            case ID_RI:
                riSetup();
                break;
        }
    }

    /**
     * Reached from both setSuperHeader and setAppearance, so it runs on construction, on
     * setFlexible and setChanged, and on every state change. Each run rebuilds the header from the
     * resource string, so the suffix is never appended twice.
     */
    private void riSetup(){
        mainHeader.setVisibility(View.VISIBLE);
        requestRISwitch.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        // The resource text is set first so that getText returns it and the fixed price suffix can
        // be appended to it.
        mainHeader.setText(R.string.request_remote_inspection);
        String mainHeaderText = mainHeader.getText().toString() + " (US $5)";
        mainHeader.setText(mainHeaderText);
        requestRISwitch.setVisibility(View.VISIBLE);
        requestRISwitch.setEnabled(true);
        mainIcon.setVisibility(View.INVISIBLE);
        divider.setVisibility(View.VISIBLE);
        // DISABLED hides the whole row content and unchecks the switch, so an earlier check does
        // not survive. Any other state makes the row visible and enabled again on the next run.
        if (state == STATE_DISABLED){
            mainHeader.setVisibility(View.GONE);
            mainHeader.setText(R.string.request_remote_inspection);
            requestRISwitch.setVisibility(View.GONE);
            requestRISwitch.setChecked(false);
            mainIcon.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        // Runs in every RI state, so the RI row never shows its label, even right after
        // dataSetPost made it visible.
        superHeader.setVisibility(View.GONE);
    }

    /**
     * Changes endIcon without changing state. A later setAppearance on a CLEANERS row sets it
     * again. Does nothing if the layout has no endIcon.
     */
    public void toggleEndIcon(boolean active) {
        if (endIcon != null) {
            endIcon.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the small label text above the header for each id. Its visibility is left to empty,
     * next and dataSetPost. Every path ends by syncing changedIcon with changed.
     */
    private void setSuperHeader() {
        switch (this.id) {
            case ID_PROPERTY:
                superHeader.setText(R.string.property);
                break;
            case ID_CHECKLIST:
                superHeader.setText(R.string.checklist);
                break;
            case ID_TITLE:
                superHeader.setText(R.string.job_title);
                break;
            case ID_SKILL:
                superHeader.setText(R.string.required_skills);
                break;
            case ID_CLEANERS:
                superHeader.setText(R.string.properly_contacts);
                break;
            case ID_DURATION:
                superHeader.setText(R.string.h_job_assignjob_duration);
                break;
            case ID_PRICE:
                superHeader.setText(R.string.h_offered_price);
                break;
            case ID_TIME:
                if (flexible) {
                    dividerShort.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);
                    superHeader.setText(R.string.start_after);
                } else {
                    dividerShort.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                    superHeader.setText(R.string.h_job_assignjob_start_time);
                }
                break;
            case ID_END_TIME:
                // INVISIBLE rather than GONE, so the icon still takes up its space in the layout.
                mainIcon.setVisibility(View.INVISIBLE);
                superHeader.setText(R.string.finish_before);
                break;
            case ID_MESSAGE:
                superHeader.setText(R.string.c_request_requestdetail_message);
                break;
            case ID_RI:
                riSetup();
                break;
        }

        changedIcon.setVisibility(changed ? View.VISIBLE : View.GONE);
    }
}
