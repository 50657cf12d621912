/*
 * Full-screen intro screen whose content is chosen by the "type" string extra. The activity
 * finishes at once when the extra is absent. Each known type sets the icon, title and description,
 * and shows only the OK button. An unknown type leaves the layout's own defaults. OK and Start
 * return RESULT_OK to the caller. Cancel finishes without setting a result. The checklist-library
 * case builds a tappable HTML link from a URL held in ProperlyParseConfig.
 */
package com.obrilix.properlyv2.classes.misc.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;

public class FREFullScreenActivity extends ProperlyBaseActivity {

    private ImageView imageView;
    private TextView txtWarningTitle, txtWarningDesc;
    private Button btnCancel, btnStart, btnOk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_warning);

        // The type must be read before the switch. Switching on a null String throws a
        // NullPointerException, which is why a missing extra ends the activity first.
        String type = getIntent().getStringExtra("type");
        if (type == null) {
            finish();
            return;
        }

        // These lookups run only for a non-null type. The early return skips them, so the fields
        // stay unset when the activity is closing.
        imageView = (ImageView) findViewById(R.id.imgWarningIcon);
        txtWarningTitle = (TextView) findViewById(R.id.txtWarningTitle);
        txtWarningDesc = (TextView) findViewById(R.id.txtWarningDesc);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnStart = (Button) findViewById(R.id.btnStart);
        btnOk = (Button) findViewById(R.id.btnOk);

        // Matching is exact and case-sensitive. Each case sets the same three visibilities: Cancel
        // and Start gone, OK visible.
        switch (type) {
            case "checkListFRE":
                imageView.setImageResource(R.drawable.ic_checklist_fre);
                txtWarningTitle.setText(R.string.h_fre_checklist);
                txtWarningDesc.setText(R.string.h_fre_checklist_desc);
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);
                break;
            case "calendarFRE":
                imageView.setImageResource(R.drawable.ic_fre_calendar);
                txtWarningTitle.setText(R.string.h_fre_your_calendar);
                txtWarningDesc.setText(R.string.h_fre_calendar_desc);
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);
                break;
            case "propertyFRE":
                imageView.setImageResource(R.drawable.ic_fre_property_details);
                txtWarningTitle.setText(R.string.h_property_propertydetail_header);
                txtWarningDesc.setText(R.string.h_fre_property_details_desc);
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);
                break;
            // The host and cleaner badge screens share the icon and title and differ only in the
            // description string.
            case "badgesFREHost":
                imageView.setImageResource(R.drawable.ic_fre_badges);
                txtWarningTitle.setText(R.string.b_introducing_badges);
                txtWarningDesc.setText(R.string.b_badge_fre_host_desc);
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);
                break;
            case "feedbackFREHost":
                imageView.setImageResource(R.drawable.ic_fre_thumbs);
                txtWarningTitle.setText(R.string.feedback_fre_host_title);
                txtWarningDesc.setText(R.string.feedback_fre_host_desc);
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);
                break;
            case "sendJobRequestFRE":
                imageView.setImageResource(R.drawable.ic_fre_job_request);
                txtWarningTitle.setText(R.string.h_fre_send_a_job_request);
                txtWarningDesc.setText(R.string.h_fre_job_request_desc);
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);
                break;
            case "samplePropertyFRE":
                imageView.setImageResource(R.drawable.ic_fre_properties);
                txtWarningTitle.setText(R.string.h_fre_sample_property);
                txtWarningDesc.setText(R.string.h_fre_sample_property_desc);
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);
                break;
            // This is the only case that builds its description at runtime instead of from a plain
            // string resource.
            case "checklistLibrary":
                imageView.setImageResource(R.drawable.ic_fre_checklist_library);
                txtWarningTitle.setText(R.string.host_fre_checklist_lib_title);
                // The description is the localized text followed by an anchor tag. The href is the
                // checklist-library link from ProperlyParseConfig, and the link text is the
                // help-and-learning-center string.
                String msg = getString(R.string.host_fre_checklist_lib_desc) + " <a href='" +
                        ProperlyParseConfig.getInstance().getFRELink(ProperlyParseConfig.FRE_URL_CHECKLIST_LIBRARY)
                        + "'>" + getString(R.string.help_and_learning_center) + "</a>";
                // Html.fromHtml turns the anchor into a URL span, so the string itself is shown as
                // formatted text, not raw markup.
                txtWarningDesc.setText(Html.fromHtml(msg));
                // Without LinkMovementMethod the link would be drawn but taps on it would do
                // nothing.
                txtWarningDesc.setMovementMethod(LinkMovementMethod.getInstance());
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);
                break;
            case "inviteServiceProviderFRE":
                imageView.setImageResource(R.drawable.ic_fre_service_provider);
                txtWarningTitle.setText(R.string.h_fre_invite_service_pro);
                txtWarningDesc.setText(R.string.h_fre_invite_cleaner_desc);
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);
                break;
            case "badgesFRECleaner":
                imageView.setImageResource(R.drawable.ic_fre_badges);
                txtWarningTitle.setText(R.string.b_introducing_badges);
                txtWarningDesc.setText(R.string.b_badge_fre_cleaner_desc);
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);
                break;
            case "feedbackFRECleaner":
                imageView.setImageResource(R.drawable.ic_fre_thumbs);
                txtWarningTitle.setText(R.string.feedback_fre_cleaner_title);
                txtWarningDesc.setText(R.string.feedback_fre_cleaner_desc);
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);
                break;
        }

        // Finishing without setResult leaves the default result, so the caller gets
        // RESULT_CANCELED.
        btnCancel.setOnClickListener((view) -> finish());
        // Start behaves like OK and reports RESULT_OK.
        btnStart.setOnClickListener((view) -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
        // OK is the only button that any case makes visible.
        btnOk.setOnClickListener((view) -> {
            setResult(Activity.RESULT_OK);
            finish();
        });
    }
}
