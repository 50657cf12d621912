/*
 * Shows the cleaner's edit-profile menu and the marketplace listing switch. Four rows each open
 * EditDataActivity with a different "type" extra. Turning the switch on calls OptInManager
 * straight away. Turning it off first shows a yes/no dialog, and this activity, as the dialog's
 * listener, either carries on with the opt-out or puts the switch back in done. If OptInManager
 * reports failure, the callback resets the switch to the user's stored listing state. The
 * marketplace row is shown only when the profile has at least two completed job requests, checked
 * on creation and again after a background refetch of the profile.
 */
package com.obrilix.properlyv2.cleaner.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.standarddialogs.DialogButton;
import com.obrilix.properlyv2.classes.misc.standarddialogs.StandardDialogHandler;
import com.obrilix.properlyv2.classes.misc.standarddialogs.StandardDialogListener;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.cleaner.profile.editcomponents.EditDataActivity;
import com.obrilix.properlyv2.cleaner.suggestedoptin.OptInManager;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * Implements StandardDialogListener so the opt-out confirmation dialog reports the pressed button
 * back through done.
 */
public class CleanerEditProfileActivity extends ProperlyBaseActivity implements StandardDialogListener {
    private LinearLayout llProfilePhoto;
    private LinearLayout llContactInformation;
    private LinearLayout llServices;
    private LinearLayout llAboutMe;
    private LinearLayout llLocation;
    private LinearLayout llMarketPlace;
    /**
     * Mirrors the marketplace listing. Whenever code resets it, its change listener is detached
     * first so the reset does not start a new opt-in or opt-out.
     */
    private Switch switchComPro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        Toolbar toolbar = findViewById(io.intercom.android.R.id.toolbar); // Attaching the layout to the toolbar object
        setSupportActionBar(toolbar);// Setting toolbar as the ActionBar with setSupportActionBar() call
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.s_setting_edit_profile));

        // initViews must run first, because setViews dereferences every field it binds.
        initViews();
        setViews();


    }

    private void initViews(){
        llProfilePhoto = findViewById(R.id.llProfilePhoto);
        llContactInformation = findViewById(R.id.llContactInformation);
        llServices = findViewById(R.id.llServices);
        llAboutMe = findViewById(R.id.llAboutMe);
        llLocation = findViewById(R.id.llLocation);
        llMarketPlace = findViewById(R.id.llMarketPlace);
        switchComPro = findViewById(R.id.switchComPro);
    }

    private void setViews(){
        llProfilePhoto.setOnClickListener(view -> openProfilePhotoView());
        llContactInformation.setOnClickListener(view -> openContactInformationView());
        llServices.setOnClickListener(view -> openServicesView());
        llAboutMe.setOnClickListener(view -> openAboutMeView());
        // The location row is always hidden here and gets no click listener.
        llLocation.setVisibility(View.GONE);


        // The stored state is applied before the listener is attached, so this initial setChecked
        // triggers neither the opt-in nor the dialog.
        switchComPro.setChecked(UserRepository.Companion.getInstance().getUser().isListedSuggestedCleaner());

        switchComPro.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking only asks for confirmation; the actual opt-out waits for done with the
            // positive button.
            if (!isChecked){
                showOptOutConfirmDialog();
            }else{
                marketPlaceSwitch(true);
            }
        });

        // Availability to opt in to market place ( minimum 2 jobs done )
        if (UserRepository.Companion.getInstance().getUser() != null && UserRepository.Companion.getInstance().getUser().getProfile() != null) {
            // With 1 done request the row is hidden; with 2 or more it is shown. Tapping the row
            // flips the switch, which runs the same listener as tapping the switch itself.
            if (UserRepository.Companion.getInstance().getUser().getProfile().getJobRequestsDone() >= 2) {
                llMarketPlace.setVisibility(View.VISIBLE);
                llMarketPlace.setOnClickListener(view -> {
                    switchComPro.setChecked(!switchComPro.isChecked());
                });
            } else {
                llMarketPlace.setVisibility(View.GONE);
            }

            //refetch the profile and refresh the market place visibility
            UserRepository.Companion.getInstance().getUser().getProfile().fetchInBackground((parseObject, parseException) -> refreshMarketPlaceVisibility(parseObject, parseException));

        } else {
            llMarketPlace.setVisibility(View.GONE);
        }
    }

    /**
     * Re-applies the two-job threshold after the profile refetch. It reads the profile through
     * ParseUser.getCurrentUser() rather than the passed object. If that user or its profile is
     * null, visibility is left as it was.
     */
    public void refreshMarketPlaceVisibility(ParseObject parseObject, ParseException parseException) {
        User user = (User) ParseUser.getCurrentUser();

        if (user != null && user.getProfile() != null) {
            if (user.getProfile().getJobRequestsDone() >= 2) {
                llMarketPlace.setVisibility(View.VISIBLE);
                llMarketPlace.setOnClickListener(view -> switchComPro.setChecked(!switchComPro.isChecked()));
            } else {
                llMarketPlace.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showOptOutConfirmDialog(){
        // This activity is passed as the listener, so the Yes/No choice arrives in done.
        StandardDialogHandler standardDialogHandler = new StandardDialogHandler(this, getString(R.string.leave_the_marketplace_dialog_title),
                getString(R.string.leave_the_marketplace_dialog_description), getString(R.string.yes),
                getString(R.string.no), this);
        standardDialogHandler.show();
    }

    private void openProfilePhotoView(){
        Intent intent = new Intent(this, EditDataActivity.class);
        // The "type" extra is the only thing that differs between the four editors launched from
        // this screen.
        intent.putExtra("type", "infoPhoto");
        startActivity(intent);
    }

    private void openContactInformationView(){
        Intent intent = new Intent(this, EditDataActivity.class);
        intent.putExtra("type", "infoContact");
        startActivity(intent);
    }

    private void openServicesView(){
        Intent intent = new Intent(this, EditDataActivity.class);
        intent.putExtra("type", "infoServices");
        startActivity(intent);
    }

    private void openAboutMeView(){
        Intent intent = new Intent(this, EditDataActivity.class);
        intent.putExtra("type", "infoAbout");
        startActivity(intent);
    }

    /**
     * On success the switch keeps the position the user chose. On failure it is forced back to
     * isListedSuggestedCleaner with the listener detached. For example, a failed opt-in leaves the
     * user unlisted while the switch is checked, so it is unchecked.
     */
    private OptInManager.OptInCallback optInCallback = new OptInManager.OptInCallback() {
        @Override
        public void result(boolean success) {
            if (!success){
                switchComPro.setOnCheckedChangeListener(null);
                if (!UserRepository.Companion.getInstance().getUser().isListedSuggestedCleaner() && switchComPro.isChecked()){
                    switchComPro.setChecked(false);
                }else if (UserRepository.Companion.getInstance().getUser().isListedSuggestedCleaner() && !switchComPro.isChecked()){
                    switchComPro.setChecked(true);
                }
                // Reattaches the same listener that setViews installs.
                switchComPro.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (!isChecked){
                        showOptOutConfirmDialog();
                    }else{
                        marketPlaceSwitch(true);
                    }
                });
            }
        }
    };

    private void marketPlaceSwitch(boolean addToSearch) {
        // addToSearch is true when opting in and false when opting out.
        OptInManager.getInstance().startProcess(this, optInCallback, addToSearch);
    }

    @Override
    public void done(int btnType) {
        // A positive answer confirms leaving the marketplace. Any other button re-checks the
        // switch with the listener detached, which cancels the opt-out without calling
        // OptInManager.
        if(btnType==DialogButton.POSITIVE){
            marketPlaceSwitch(false);
        }
        else {
            switchComPro.setOnCheckedChangeListener(null);
            switchComPro.setChecked(true);
            switchComPro.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!isChecked){
                    showOptOutConfirmDialog();
                }else{
                    marketPlaceSwitch(true);
                }
            });
        }
    }
}
