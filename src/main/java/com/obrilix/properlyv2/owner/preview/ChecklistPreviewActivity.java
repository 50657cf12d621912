/*
 * Full-screen host that pages through the steps of one checklist in preview mode. The intent
 * supplies the job data list, the checklist index and a starting step. When UserRepository returns
 * a user, onCreate binds views and listeners and builds a StepFragmentPagerAdapter over the list;
 * otherwise it logs and closes. Pages can ask it for a step by index through PreviewStepHandler.
 * The timeline button, the done button and back all finish with a result that carries the current
 * page and the checklist index.
 */
package com.obrilix.properlyv2.owner.preview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler;
import com.obrilix.properlyv2.classes.misc.fre.FREManager;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.cleaner.work.ViewPagerCustomDuration;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.data.JobData;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.model.subclasses.JobStep;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class ChecklistPreviewActivity extends ProperlyBaseActivity implements PreviewStepHandler {

    private final int TIMELINE_RETURN_CODE = 13;

    private final String TAG = "Host_Preview_FullScreen";
    private RelativeLayout rlStartResume, rlContact;
    private ImageView imgTimeline, imgReportProblem, imgShowContact, imgTooltip;

    private boolean error = false;
    private TextView txtDone;

    public StepFragmentPagerAdapter adapter;
    public ViewPagerCustomDuration viewPager;
    private int currentChecklist = 0;
    private ArrayList<JobData> jobDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cleaneractivity_fullscreen);
        // The status bar color calls need API 21, so older versions keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        initVars();
        User current_user = UserRepository.Companion.getInstance().getUser();
        // Without a user nothing is bound; the branch below logs a possible recreation null
        // pointer and finishes.
        if (current_user != null && !error) {
            initViews();
            initListeners();
            setViewpagerAdapter();
            // A recreated activity finds the flag written by onSaveInstanceState and hides the
            // start, contact, problem and tooltip controls here; a fresh start hides the same
            // controls through setViews.
            if (savedInstanceState != null && savedInstanceState.getBoolean("consecutiveOnCreate", false)) {
                rlStartResume.setVisibility(View.GONE);
                imgShowContact.setVisibility(View.GONE);
                imgReportProblem.setVisibility(View.GONE);
                imgTooltip.setVisibility(View.GONE);

            } else {
                setViews();
            }
        } else {
            CrashlyticsHandler.logPossibleRecreationNullPointer(getClass().getName(), savedInstanceState != null, "request", "progress", "job");
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Marks the saved state so the next onCreate can tell it is a recreation.
        outState.putBoolean("consecutiveOnCreate", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Checklist index the adapter was built for; it starts at 0, and setViewpagerAdapter brings it
     * in line with currentChecklist.
     */
    private int mCurrentChecklist = 0;

    private void initVars() {
        // Missing extras default to step 0 and checklist 0; the list extra has no fallback and is
        // null when absent.
        selectedStepIndex = getIntent().getIntExtra("step_number", 0);
        currentChecklist = getIntent().getIntExtra("currentChecklist", 0);
        jobDataList = (ArrayList<JobData>) getIntent().getSerializableExtra("jobIds");

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Writes the fragment manager's state to standard output whenever this persistable variant
        // of state saving runs.
        getSupportFragmentManager().dump("", null, new PrintWriter(System.out, true), null);
    }


    private View.OnClickListener Timeline = v -> finishActivityWithResult();
    /**
     * Done clears the FREManager state before leaving; the timeline button leaves without doing
     * that.
     */
    private View.OnClickListener Done = v -> {
        FREManager.getInstance().cleanUp();
        evaluateExit();
    };

    private void initListeners() {
        imgTimeline.setOnClickListener(Timeline);
        txtDone.setOnClickListener(Done);
    }

    private void initViews() {
        imgShowContact = findViewById(R.id.img_contact);
        imgReportProblem = findViewById(R.id.report_problem);
        imgTooltip = findViewById(R.id.imgTooltip);
        rlContact = findViewById(R.id.rl_contact);
        // The contact row is made visible here, while setViews later hides the contact image.
        rlContact.setVisibility(View.VISIBLE);
        txtDone = findViewById(R.id.txtDone);
        rlStartResume = findViewById(R.id.rlStartResume);
        viewPager = findViewById(R.id.view_pager);
        imgTimeline = findViewById(R.id.imgTimeline);
    }

    private void setViews() {
        rlStartResume.setVisibility(View.GONE);
        imgShowContact.setVisibility(View.GONE);
        imgReportProblem.setVisibility(View.GONE);
        imgTooltip.setVisibility(View.GONE);
    }

    private int selectedStepIndex = 0;

    private void setViewpagerAdapter() {
        // The adapter is built in preview mode for mCurrentChecklist, which is still 0 on the
        // first call. refreshData then gets the intent's checklist, and if that checklist differs,
        // the adapter is set on the pager a second time.
        adapter = new StepFragmentPagerAdapter(getSupportFragmentManager(), jobDataList, true, mCurrentChecklist);
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
        adapter.refreshData(currentChecklist);
        if (mCurrentChecklist != currentChecklist) {
            viewPager.setAdapter(adapter);
        }
        mCurrentChecklist = currentChecklist;
        // A step index of -1 falls back to the first page with the default scroll. Any other index
        // jumps straight there without animation, so step_number 3 opens page 3.
        if (selectedStepIndex != -1) {
            viewPager.setCurrentItem(selectedStepIndex, false);
        } else {
            viewPager.setCurrentItem(0);
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        setViews();
        // Registers this activity as the app-wide current context on every resume.
        App.setCurrentContext(this);
    }


    private void finishActivityWithResult() {
        Intent intent = new Intent();
        // Returns RESULT_OK with the pager's current page and the checklist index the adapter was
        // set to.
        intent.putExtra("job_position", viewPager.getCurrentItem());
        intent.putExtra("currentChecklist", mCurrentChecklist);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        evaluateExit();
    }

    private void evaluateExit() {
        finishActivityWithResult();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public JobStep getStep(int stepIndex) {
        // A null list, a null checklist entry or a step index past the end yields an empty JobStep
        // built from an empty map, so callers get an object instead of null.
        if (jobDataList != null && jobDataList.get(currentChecklist) != null && jobDataList.get(currentChecklist).getSteps().size() > stepIndex) {
            return jobDataList.get(currentChecklist).getSteps().get(stepIndex);
        } else
            return new JobStep(new HashMap<>());
    }
}
