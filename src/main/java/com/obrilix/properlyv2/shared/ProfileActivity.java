/*
 * Shows the signed-in user's profile screen, choosing a cleaner or owner profile fragment from the
 * user's role, and offers menu actions for tutorials, help pages, Intercom conversations and
 * logout. Logout goes through a confirmation dialog whose result comes back to this activity
 * through done, and only there is DataHandler asked to log out.
 */
package com.obrilix.properlyv2.shared;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.standarddialogs.DialogButton;
import com.obrilix.properlyv2.classes.misc.standarddialogs.StandardDialogHandler;
import com.obrilix.properlyv2.classes.misc.standarddialogs.StandardDialogListener;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.cleaner.profile.CleanerProfileFragment;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.owner.profile.OwnerProfileFragment;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.obrilix.properlyv2.webview.WebViewActivity;
import com.google.android.material.appbar.AppBarLayout;

import io.intercom.android.sdk.Intercom;

public class ProfileActivity extends ProperlyBaseActivity implements StandardDialogListener {

    private Toolbar toolbar;

    private OwnerProfileFragment ownerProfileFragment;

    /**
     * Sets up the toolbar with an up button and picks the profile fragment; with no current user
     * the activity finishes at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getString(R.string.profile));

        // remove the app bar elevation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setElevation exists only from Lollipop on, hence the version check.
            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBar);
            appBarLayout.setElevation(0);
        }

        if (UserRepository.Companion.getInstance().getUser() != null) {
            // The chosen fragment replaces whatever is in fragment_container under the tag
            // profile, after an analytics call whose argument differs by role (2 for cleaners, 1
            // otherwise).
            if (UserRepository.Companion.getInstance().getUser().isCleaner()) {
                MixpanelHandler.getInstance().SettingsProfilePage(2);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, CleanerProfileFragment.newInstance(), "profile").commit();
            } else {
                MixpanelHandler.getInstance().SettingsProfilePage(1);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, OwnerProfileFragment.newInstance(), "profile").commit();
            }
        } else {
            finish();
        }
    }

    /**
     * Back and the toolbar's up arrow both simply finish this activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Tutorials and FAQ open WebViewActivity with a url and title extra, with FAQ picking the
     * cleaner or host help URL by role. Contact us opens Intercom's conversation list, logout asks
     * for confirmation, and unknown items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_tutorials:
                Intent tutorialsActivity = new Intent(this, WebViewActivity.class);
                tutorialsActivity.putExtra("url", ProperlyParseConfig.getInstance().getTutorialUrl());
                tutorialsActivity.putExtra("title", getResources().getString(R.string.profile_help_tutorials));
                startActivity(tutorialsActivity);
                return true;
            case R.id.action_faq:
                Intent helpActivity = new Intent(this, WebViewActivity.class);
                if (UserRepository.Companion.getInstance().getUser().isCleaner()) {
                    helpActivity.putExtra("url", ProperlyParseConfig.getInstance().getCleanerHelpUrl());
                } else {
                    helpActivity.putExtra("url", ProperlyParseConfig.getInstance().getHostHelpUrl());
                }
                helpActivity.putExtra("title", getResources().getString(R.string.profile_help_faq));
                startActivity(helpActivity);
                return true;
            case R.id.action_contact_us:
                Intercom.client().displayConversationsList();
                return true;
            case R.id.action_logout:
                logout();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }

    /**
     * The confirmation dialog is shown only when a network connection is available; offline the
     * user gets a toast and nothing else happens. This activity is passed as the listener, so the
     * answer arrives in done.
     */
    private void logout() {
        if (CheckNetwork.checkInternet(this)) {
            new StandardDialogHandler(this,
                    getString(R.string.logout),
                    getString(R.string.warning_title_logout),
                    getString(R.string.yes),
                    getString(R.string.no),
                    this).show();
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the dialog's result: the positive button starts logout through DataHandler with
     * this activity, while 0 and any other value leave the user logged in.
     */
    @Override
    public void done(int buttonPushed) {
        switch (buttonPushed) {
            case DialogButton.POSITIVE:
                DataHandler.getInstance().logout(this);
                break;
            case 0:
                // do nothing
                break;
        }
    }

}
