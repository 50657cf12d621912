/*
 * Shows the owner's edit-profile menu: rows for the photo, contact information and about-me
 * sections each open the same EditDataActivity. A different type string in the Intent tells
 * EditDataActivity which section to edit. onCreate sets up the toolbar, looks up the three rows
 * and only then attaches their click handlers. Up behaves like the back button.
 */
package com.obrilix.properlyv2.owner.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.cleaner.profile.editcomponents.EditDataActivity;

public class OwnerEditProfileActivity extends ProperlyBaseActivity {

    /**
     * These row views are null until initViews runs and are set once per onCreate.
     */
    private LinearLayout llProfilePhoto;
    private LinearLayout llContactInformation;
    private LinearLayout llAboutMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_edit_profile);

        setSupportActionBar((Toolbar) findViewById(io.intercom.android.R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.s_setting_edit_profile));

        // initViews must run before setViews, because setViews calls setOnClickListener on these
        // fields and would throw NullPointerException while they are unset.
        initViews();
        setViews();
    }


    private void initViews() {
        llProfilePhoto = (LinearLayout) findViewById(R.id.llProfilePhoto);
        llContactInformation = (LinearLayout) findViewById(R.id.llContactInformation);
        llAboutMe = (LinearLayout) findViewById(R.id.llAboutMe);
    }

    private void setViews() {
        this.llProfilePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfilePhotoView();
            }
        });
        this.llContactInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContactInformationView();
            }
        });
        this.llAboutMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAboutMeView();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up triggers onBackPressed, but the item is still passed to the superclass, and the
        // superclass result is what gets returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the profile photo view
     */
    private void openProfilePhotoView() {
        // The type extra is the only data sent; infoPhoto, infoContact and infoAbout are the three
        // values this screen uses to pick a section.
        Intent intent = new Intent(this, EditDataActivity.class);
        intent.putExtra("type", "infoPhoto");
        this.startActivity(intent);
    }

    /**
     * Opens the contact information view
     */
    private void openContactInformationView() {
        Intent intent = new Intent(this, EditDataActivity.class);
        intent.putExtra("type", "infoContact");
        this.startActivity(intent);
    }

    /**
     * Opens the about me view
     */
    private void openAboutMeView() {
        Intent intent = new Intent(this, EditDataActivity.class);
        intent.putExtra("type", "infoAbout");
        this.startActivity(intent);
    }

}
