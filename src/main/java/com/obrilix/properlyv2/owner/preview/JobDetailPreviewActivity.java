/*
 * Builds a preview screen for a job request from the extras the caller put in the launching
 * Intent, then hands every value to a JobDetailPreviewFragment placed in the shared fragment
 * container. The Intent is the only input, so each extra name read here must match what the
 * launching screen writes. The toolbar title depends on the ri_action flag, and the Up button
 * closes the screen.
 */
package com.obrilix.properlyv2.owner.preview;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.model.data.JobData;
import com.obrilix.properlyv2.model.data.SkillData;
import com.calravan.api.graphql.type.JobStartTimeType;

import java.util.ArrayList;
import java.util.Date;

public class JobDetailPreviewActivity extends ProperlyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        // The jobIds extra must be a serialized ArrayList, or the cast throws ClassCastException;
        // the element type is not checked until the fragment uses the items.
        ArrayList<JobData> jobIds = (ArrayList<JobData>) getIntent().getSerializableExtra("jobIds");
        String eventId = getIntent().getStringExtra("eventId");
        // When the skillIds extra is absent, skillIds stays null and is passed to the fragment as
        // null.
        ArrayList<SkillData> skillIds = getIntent().hasExtra("skillIds") ? (ArrayList<SkillData>) getIntent().getSerializableExtra("skillIds") : null;
        String propertyId = getIntent().getStringExtra("propertyId");
        String requestId = getIntent().getStringExtra("requestId");
        Date startTime = (Date) getIntent().getSerializableExtra("start_time");
        Date endTime = (Date) getIntent().getSerializableExtra("end_time");
        // Missing numeric and boolean extras fall back to 0, 0.0 and false, so an absent ri_action
        // gives the review-request title.
        int duration = getIntent().getIntExtra("duration", 0);
        String type = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        String note = getIntent().getStringExtra("note");
        double offeredPrice = getIntent().getDoubleExtra("offered_price", 0.0);
        boolean riAction = getIntent().getBooleanExtra("ri_action", false);
        boolean riNext = getIntent().getBooleanExtra("ri_next", false);


        Toolbar toolbar = (Toolbar) findViewById(io.intercom.android.R.id.toolbar);
        if (riAction) {
            toolbar.setTitle(R.string.request_remote_inspection);
        } else {
            toolbar.setTitle(R.string.h_assignjob_review_job_request);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The type extra must be the exact name of a JobStartTimeType constant, because valueOf
        // throws on a null or unknown name before any fragment is built; replace swaps out
        // whatever fragment already sits in the container.
        getSupportFragmentManager().beginTransaction().replace(
                R.id.fragment_container,
                JobDetailPreviewFragment.newInstance(
                        title,
                        startTime,
                        endTime,
                        duration,
                        JobStartTimeType.valueOf(type),
                        note,
                        propertyId,
                        requestId,
                        jobIds,
                        offeredPrice,
                        false,
                        eventId,
                        skillIds,
                        false,
                        riAction,
                        false,
                        riNext)
        ).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this activity, returning to whichever screen launched it, and reports the
        // item as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
