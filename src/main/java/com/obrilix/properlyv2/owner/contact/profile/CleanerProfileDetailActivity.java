/*
 * Hosts the cleaner profile screen. On first creation it reads the launch extras, adds a detail
 * fragment to the content frame and builds the presenter that drives it. The presenter binds
 * itself to the fragment, so the activity keeps no presenter reference. The options menu offers
 * delete only for an editable contact that is not the local user. The delete item and the up
 * button go through the fragment and the activity transition.
 */
package com.obrilix.properlyv2.owner.contact.profile;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.ActivityUtils;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.model.Contact;
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;

public class CleanerProfileDetailActivity extends ProperlyBaseActivity {

    /**
     * Found by the contactId extra and used only to decide whether the delete menu appears; the
     * presenter looks the contact up on its own.
     */
    private Contact mContact;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaner_profile_detail);
        // The presenter's delete path checks connectivity with App.getCurrentContext(), so this
        // screen must be registered before any delete can run.
        App.setCurrentContext(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setTitle("");

        // When the fragment manager has restored a fragment, this lookup finds it, and no second
        // fragment or presenter is added on top of it.
        CleanerProfileDetailFragment cleanerProfileDetailFragment =
                (CleanerProfileDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if (cleanerProfileDetailFragment == null) {
            String profileId = getIntent().getStringExtra("profileId");
            String userId = getIntent().getStringExtra("userId");
            String contactId = getIntent().getStringExtra("contactId");
            String propertyId = getIntent().getStringExtra("propertyId");
            // Absent boolean extras fall back to false and an absent position to 0, so a plain
            // launch opens in send-job mode and not in preview.
            boolean isSelecting = getIntent().getBooleanExtra("isSelecting", false);
            boolean isPreview = getIntent().getBooleanExtra("isPreview", false);
            int position = getIntent().getIntExtra("position", 0);
            boolean isPro = getIntent().getBooleanExtra("isPro", false);
            boolean isSuggested = getIntent().getBooleanExtra("isSuggested", false);
            mContact = ContactDataHandler.Companion.getInstance().getContactById(contactId);

            CleanerProfileDetailFragment mCleanerProfileDetailFragment = CleanerProfileDetailFragment.newInstance(isPro, isSuggested);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mCleanerProfileDetailFragment, R.id.contentFrame);

            // The constructor calls setPresenter on the fragment, which is how the fragment
            // reaches this presenter after this local variable goes out of scope.
            CleanerProfileContract.Presenter mPresenter = new CleanerProfileDetailPresenter(UserRepository.Companion.getInstance(),
                    ContactDataHandler.Companion.getInstance(), mCleanerProfileDetailFragment, contactId, profileId, propertyId, userId);

            // These flags must be set before the fragment hands its view to the presenter, because
            // takeView reads them to choose the action button and preview state.
            if (isSelecting) {
                mPresenter.setSelecting();
            }
            if (isPreview) {
                mPresenter.setPreview();
            }
            mPresenter.setPosition(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both conditions must hold. A user without edit rights, a missing contact or the user's
        // own contact entry gets no delete item.
        if (UserRepository.Companion.getInstance().getUser().canEditContacts() &&
                (mContact != null && !mContact.isLocalUser())) {
            getMenuInflater().inflate(R.menu.menu_contact_delete, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                // No fragment reference is kept, so it is looked up again here. The delete item is
                // only inflated on the path that also adds the fragment.
                CleanerProfileDetailFragment cleanerProfileDetailFragment =
                        (CleanerProfileDetailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
                cleanerProfileDetailFragment.deleteContactDialog();
                return true;
            case android.R.id.home:
                // Finishing after the transition lets any shared-element transition run in reverse
                // before the activity closes.
                ActivityCompat.finishAfterTransition(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
