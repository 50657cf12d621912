/*
 * Shows a cleaner's response to a job request: the cleaner's name, photo, status and note, plus
 * buttons to call, text or email them. onCreate reads the contact id, status and note from the
 * launching Intent and looks the contact up through ContactDataHandler. It then fills the views
 * and hides actions for which the contact has no phone number or email. Taps on the three icons go
 * to onClick, which hands the contact's phone or email to CommunicationHandler, and the toolbar's
 * home button finishes the activity.
 */
package com.obrilix.properlyv2.owner.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.model.Contact;
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler;
import com.obrilix.properlyv2.shared.CommunicationHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

public class RequestDetail_CleanerResponseActivity extends ProperlyBaseActivity implements View.OnClickListener{
    private AppBarLayout appBarLayout;

    private String cleanerStatus, cleanerNote;
    private TextView txtCleanerName, txtCleanerStatus, txtCleanerNote;
    private ImageView imgCleanerPhoto, imgDial, imgSMS, imgEmail;
    private LinearLayout llCleanerResponse;

    private Contact contact;
    private String contactId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting view and Layout
        setContentView(R.layout.activity_owner_jobrequest_cleanerresponse);

        // get data from previous activity
        contactId = getIntent().getStringExtra("objectId");
        // Status and note come from the Intent extras, not from the contact, so they show whatever
        // the caller passed; a missing extra gives null.
        cleanerStatus = getIntent().getStringExtra("status");
        cleanerNote = getIntent().getStringExtra("note");

        // getting instance of Contact data handler
        contact = ContactDataHandler.Companion.getInstance().getContactById(contactId);

        // Setting up Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Makes the toolbar's up arrow appear and deliver android.R.id.home to
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appBarLayout = findViewById(R.id.appBar);
        // Keeps the app bar flat on this screen.
        setToolbarElevation(false);

        // Instantiating all views
        txtCleanerStatus = (TextView) findViewById(R.id.txtOwner_Request_RequestDetails_Response_CleanerStatus);
        txtCleanerName = (TextView) findViewById(R.id.txtOwner_Request_RequestDetails_Response_CleanerName);
        txtCleanerNote = (TextView) findViewById(R.id.txtOwner_Request_RequestDetail_Response_CleanerNote);
        imgCleanerPhoto = (ImageView) findViewById(R.id.imgOwner_Request_RequestDetails_Response_CleanerImage);
        imgDial = (ImageView) findViewById(R.id.imgOwner_Request_RequestDetails_Response_Call);
        imgSMS = (ImageView) findViewById(R.id.imgOwner_Request_RequestDetails_Response_Message);
        imgEmail = (ImageView) findViewById(R.id.imgOwner_Request_RequestDetails_Response_Mail);
        llCleanerResponse = (LinearLayout) findViewById(R.id.llCleanerResponse);

        //Setting on Click listeners
        imgDial.setOnClickListener(this);
        imgSMS.setOnClickListener(this);
        imgEmail.setOnClickListener(this);

        // hide contact actions for which the contact has no email or phone
        if (contact.getUserData().getEmail() != null && contact.getUserData().getEmail().length() > 0) {
            imgEmail.setVisibility(View.VISIBLE);
        } else {
            imgEmail.setVisibility(View.GONE);
        }
        // The phone number controls both the SMS and dial icons, since onClick passes getPhone to
        // both actions.
        if (contact.getUserData().getPhone() != null && contact.getUserData().getPhone().length() > 0) {
            imgSMS.setVisibility(View.VISIBLE);
            imgDial.setVisibility(View.VISIBLE);
        } else {
            imgSMS.setVisibility(View.GONE);
            imgDial.setVisibility(View.GONE);
        }

        // String concatenation turns a null first or last name into the text "null".
        txtCleanerName.setText(contact.getUserData().getFirstName()+" "+contact.getUserData().getLastName());
        if (cleanerNote != null && cleanerNote.length() > 0) {
            txtCleanerNote.setText(cleanerNote);
        } else {
            // With no note, the whole note section is hidden, not just its text.
            llCleanerResponse.setVisibility(View.GONE);
        }

        // check status
        txtCleanerStatus.setText(cleanerStatus);

        // Add contact profile picture
        if (contact.getUserData().getPictureUrl() != null && contact.getUserData().getPictureUrl().length() > 0) {
            // The picture is fetched through ProperlyHelper with a callback; on success Picasso
            // loads the returned file into the image view, fitted and center-cropped. On failure
            // the view keeps its current image.
            ProperlyHelper.getPictureFile(RequestDetail_CleanerResponseActivity.this, contact.getUserData().getPictureUrl(), "profile", (success, file) -> {
                if(success){
                    Picasso.with(RequestDetail_CleanerResponseActivity.this).load(file).fit().centerCrop().into(imgCleanerPhoto);
                }
            }, false);
        } else {
            // With no picture URL, a grey profile placeholder is shown.
            imgCleanerPhoto.setImageResource(R.drawable.ic_profile_sm_grey);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the three contact icons register this listener in onCreate, so the default branch
        // does nothing.
        switch (v.getId()) {

            case R.id.imgOwner_Request_RequestDetails_Response_Call:
                CommunicationHandler.callPhone(RequestDetail_CleanerResponseActivity.this, contact.getUserData().getPhone());
                break;

            case R.id.imgOwner_Request_RequestDetails_Response_Mail:
                CommunicationHandler.sendEmail(RequestDetail_CleanerResponseActivity.this, contact.getUserData().getEmail());
                break;
            case R.id.imgOwner_Request_RequestDetails_Response_Message:
                CommunicationHandler.sendText(RequestDetail_CleanerResponseActivity.this, contact.getUserData().getPhone());
                break;

            default:
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow finishes this activity instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Sets the app bar elevation to 4 or 0 pixels. This runs only on API 21 and later, where
     * View.setElevation exists, and earlier versions keep their default.
     */
    private void setToolbarElevation(boolean enabled){
        if(enabled){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appBarLayout.setElevation(4);
            }
        }
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appBarLayout.setElevation(0);
            }
        }
    }
}
