/*
 * Shows a full-screen message chosen by the "type" extra and reports the user's choice back to the
 * caller. onCreate reads the "type", "note" and "jobId" extras, then sets the icon, title,
 * description and which of the Cancel, Start and Ok buttons are shown for that type; some pricing
 * types also send an analytics event. Cancel returns RESULT_CANCELED. Start returns RESULT_OK with
 * the type. Ok either opens RequestRIActivity when a jobId was passed, or returns RESULT_OK with
 * the type and may show a rating dialog through checkSpecialOKCase instead of closing.
 */
package com.obrilix.properlyv2.classes.misc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.analytics.ReviewHandler;
import com.obrilix.properlyv2.model.Subscription;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.owner.inspection.RequestRIActivity;

public class WarningDialogActivity extends ProperlyBaseActivity {
    /**
     * Read once in onCreate; when non-null, Ok opens RequestRIActivity for this job instead of
     * returning a result to the caller.
     */
    private String jobId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frefull_screen);

        jobId = getIntent().getStringExtra("jobId");

        String type = getIntent().getStringExtra("type");
        String[] note = getIntent().getStringArrayExtra("note");

        // A one-element default keeps note[0] in the timeWarning case valid and gives the format
        // calls an argument array when the caller sent no notes.
        if (note == null) {
            note = new String[]{""};
        }

        // Without a type there is no content to show, so the activity closes before any view is
        // looked up. A non-null type that matches no case still gets the listeners below, with the
        // layout's default texts and button visibility.
        if (type == null) {
            finish();
            return;
        }

        ImageView imgIcon = (ImageView) findViewById(R.id.imgWarningIcon);
        TextView txtTitle = (TextView) findViewById(R.id.txtWarningTitle);
        TextView txtDesc = (TextView) findViewById(R.id.txtWarningDesc);
        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        Button btnStart = (Button) findViewById(R.id.btnStart);
        Button btnOk = (Button) findViewById(R.id.btnOk);

        // Each case sets the visible buttons itself. timeWarning and locationWarning leave
        // visibility as the layout defines it, and jobSentToProSPDialog sets no description.
        switch (type) {
            case "pricing_pro":
                imgIcon.setImageResource(R.drawable.ic_big_upgradetopro);
                txtTitle.setText(R.string.h_pricing_warning_pro_title);
                txtDesc.setText(getString(R.string.h_pricing_warning_pro_desc));
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);

                MixpanelHandler.getInstance().PricingProFeature();

                break;
            case "pricing_upgrade":
                imgIcon.setImageResource(R.drawable.ic_big_upgrade);
                txtTitle.setText(R.string.h_pricing_warning_upgrade_title);
                // The description is formatted with the current user's full name, so a user "Ana"
                // "Lee" gives the argument "Ana Lee".
                txtDesc.setText(String.format(getString(R.string.h_pricing_warning_upgrade_desc), UserRepository.Companion.getInstance().getUser().getFirstname() + " " + UserRepository.Companion.getInstance().getUser().getLastName()));
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);

                MixpanelHandler.getInstance().PricingUpgradePlan();

                break;
            case "pricing_job_sent":
                Subscription subscription = UserRepository.Companion.getInstance().getUser().getSubscription();
                imgIcon.setImageResource(R.drawable.ic_big_sendjob);
                // Both counts are passed as strings; with 3 of 5 jobs used the title gets "3" and
                // "5".
                txtTitle.setText(String.format(getString(R.string.h_pricing_warning_send_jobs_limit_title), subscription.getJobsUsedMonth() + "", subscription.getAllowedJobsMonth() + ""));
                // Equal counts pick the limit text with the plan title. Otherwise the remaining
                // count is passed, e.g. allowed 5 minus used 3 gives 2. The analytics call below
                // receives the same difference, which is 0 at the limit.
                if (subscription.getJobsUsedMonth() == subscription.getAllowedJobsMonth()) {
                    txtDesc.setText(String.format(getString(R.string.h_pricing_warning_send_jobs_limit_desc), subscription.getCurrentPlanTitle()));
                } else {
                    txtDesc.setText(String.format(getString(R.string.h_pricing_warning_send_jobs_limit_more_jobs_desc), subscription.getAllowedJobsMonth() - subscription.getJobsUsedMonth(), subscription.getCurrentPlanTitle()));
                }
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);

                MixpanelHandler.getInstance().PricingLimitReached(subscription.getAllowedJobsMonth() - subscription.getJobsUsedMonth());
                break;
            case "pricing_no_more_jobs":
                Subscription subscriptionNoJobsLeft = UserRepository.Companion.getInstance().getUser().getSubscription();
                imgIcon.setImageResource(R.drawable.ic_big_warning);
                txtTitle.setText(R.string.h_pricing_warning_send_jobs_limit_reached_title);
                txtDesc.setText(String.format(getString(R.string.h_pricing_warning_send_jobs_limit_reached_desc), subscriptionNoJobsLeft.getAllowedJobsMonth() + "", subscriptionNoJobsLeft.getCurrentPlanTitle()));
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);

                break;
            case "timeWarning":
                imgIcon.setImageResource(R.drawable.ic_report_problem_teal);
                txtTitle.setText(R.string.h_send_job_warning_time_title);
                // Uses the first two notes, substituting an empty string when only one was sent.
                txtDesc.setText(String.format(getString(R.string.h_send_job_warning_time_desc), note[0], note.length > 1 ? note[1] : ""));
                break;
            case "locationWarning":
                imgIcon.setImageResource(R.drawable.ic_location_pin_teal);
                txtTitle.setText(R.string.h_send_job_warning_location_title);
                // The cast to Object[] spreads the notes into separate format arguments instead of
                // passing the whole array as a single argument.
                txtDesc.setText(getString(R.string.h_send_job_warning_location_desc, (Object[]) note));
                break;
            case "jobSentDialog":
                imgIcon.setImageResource(R.drawable.ic_big_sent_teal);
                btnOk.setVisibility(View.VISIBLE);
                txtTitle.setText(R.string.request_sent);
                txtDesc.setText(getString(R.string.h_assign_job_sent_dialog_desc));
                btnCancel.setVisibility(View.GONE);
                btnStart.setVisibility(View.GONE);
                break;
            case "jobSentToProSPDialog":
                imgIcon.setImageResource(R.drawable.ic_big_sent_teal);
                btnOk.setVisibility(View.VISIBLE);
                txtTitle.setText(R.string.request_sent);
                btnCancel.setVisibility(View.GONE);
                btnStart.setVisibility(View.GONE);
                break;
            case "invSentDialog":
                imgIcon.setImageResource(R.drawable.ic_big_sent_teal);
                txtTitle.setText(R.string.invite_sent);
                // Two texts joined by a blank line; only the second is formatted, with the notes
                // spread as arguments.
                txtDesc.setText(getString(R.string.h_invite_sent_text1) + "\n\n" + String.format(getString(R.string.h_invite_sent_text2), (Object[]) note));
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);
                break;
            case "editRequestDialog":
                imgIcon.setImageResource(R.drawable.ic_edit_teal);
                btnOk.setVisibility(View.GONE);
                txtTitle.setText(R.string.h_activity_request_edit);
                txtDesc.setText(getString(R.string.h_activity_request_edit_desc));
                btnCancel.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.VISIBLE);
                btnStart.setText(R.string._continue);
                break;
            case "ri_action":
                imgIcon.setImageResource(R.drawable.ic_big_sent_teal);
                txtTitle.setText(R.string.h_ri_scheduled_title);
                txtDesc.setText(R.string.h_ri_scheduled_desc);
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);

                break;
            case "ri_action_payment_failed":
                imgIcon.setImageResource(R.drawable.ic_big_warning);
                txtTitle.setText(R.string.error);
                txtDesc.setText(R.string.h_ri_payment_failed_desc);
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);

                break;
        }

        // Cancel closes with RESULT_CANCELED and no data.
        btnCancel.setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });
        final String finalType1 = type;
        // Start returns RESULT_OK with the type, plus requestId and eventId copied from the
        // launching intent when present, so the caller can act on the same item.
        btnStart.setOnClickListener(v -> {
            Intent i = new Intent();
            i.putExtra("type", finalType1);
            if (getIntent().getStringExtra("requestId") != null) {
                i.putExtra("requestId", getIntent().getStringExtra("requestId"));
            }

            if (getIntent().getStringExtra("eventId") != null) {
                i.putExtra("eventId", getIntent().getStringExtra("eventId"));
            }
            setResult(Activity.RESULT_OK, i);
            finish();
        });

        String finalType3 = type;
        btnOk.setOnClickListener(v -> {
            // With a jobId, Ok opens RequestRIActivity and finishes without setting a result.
            if (jobId != null) {
                Intent i = new Intent(WarningDialogActivity.this, RequestRIActivity.class);
                i.putExtra("jobId", jobId);
                startActivity(i);
                finish();
            } else {
                Intent i = new Intent();
                i.putExtra("type", finalType3);
                setResult(Activity.RESULT_OK, i);
                // The result is set before the check; when the rating dialog is shown, the
                // activity is not finished here.
                if (!checkSpecialOKCase(finalType3)) {
                    finish();
                }
            }
        });
    }

    /**
     * Returns true only for jobSentDialog or pricing_job_sent, and only when ReviewHandler allows
     * the dialog for the current user and it has just been shown; otherwise it returns false and
     * the caller finishes.
     */
    private boolean checkSpecialOKCase(String type) {
        if (type.equals("jobSentDialog") || type.equals("pricing_job_sent")) {
            if (ReviewHandler.canDialogBeShown(this, UserRepository.Companion.getInstance().getUser())) {
                ReviewHandler.showRatingDialog(this);
                return true;
            }
        }
        return false;
    }


}
