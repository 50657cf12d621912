/*
 * Hosts a single profile edit fragment, chosen by the "type" intent extra, and sends the save menu
 * action to that fragment. It also receives the image-picker result for the photo fragment and, as
 * OnAddressSuccessListener, the address result of the location step. It builds a partial profile
 * update from that address result, fetches the user again and then finishes.
 */
package com.obrilix.properlyv2.cleaner.profile.editcomponents;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.data.AddressObject;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.shared.address.OnAddressSuccessListener;
import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;

import java.util.HashMap;

public class EditDataActivity extends ProperlyBaseActivity implements OnAddressSuccessListener {
    /**
     * These values are both the accepted "type" extras and the fragment tags used later to find
     * the fragment again.
     */
    public static final String INFO_CONTACT = "infoContact";
    public static final String INFO_SERVICES = "infoServices";
    public static final String INFO_LOCATION = "infoLocation";
    public static final String INFO_ABOUT = "infoAbout";
    public static final String INFO_PHOTO = "infoPhoto";
    private String contentId;
    private AbstractSaveFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_data);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.s_setting_edit_profile));

        // contentId must be one of the five INFO_ constants: a null extra makes the string switch
        // throw NullPointerException, and any other value leaves mainFragment null when the
        // transaction is built.
        contentId = getIntent().getStringExtra("type");

        setContent();
    }

    private void setContent() {

        switch (contentId) {
            case INFO_CONTACT:
                mainFragment = ContactInfoFragment.newInstance();
                getSupportActionBar().setTitle(getString(R.string.c_edit_contact_information));
                break;
            case INFO_SERVICES:
                // Every fragment here is created with false, so the step button stays hidden and
                // saving goes through the menu.
                mainFragment = ServicesFragment.newInstance(false);

                getSupportActionBar().setTitle(getString(R.string.services));
                break;
            case INFO_LOCATION:
                mainFragment = LocationFragment.newInstance(false);
                getSupportActionBar().setTitle(getString(R.string.location));
                break;
            case INFO_ABOUT:
                mainFragment = AboutMeFragment.newInstance(false);
                getSupportActionBar().setTitle(getString(R.string.c_edit_about_me));

                break;
            case INFO_PHOTO:
                mainFragment = ProfilePhotoFragment.newInstance(false);
                getSupportActionBar().setTitle(getString(R.string.c_edit_profile_photo));

                break;
        }
        // The fragment is tagged with contentId so onOptionsItemSelected and onActivityResult can
        // find it through the fragment manager.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mainFragment, contentId).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // There is no return after onBackPressed, so the home item also falls through to the
            // save check and to super.
            onBackPressed();
        }
        if (item.getItemId() == R.id.action_save) {
            // The fragment is looked up by tag rather than taken from the field, which is what the
            // fragment manager currently holds under that tag.
            AbstractSaveFragment mainFragment = (AbstractSaveFragment) getSupportFragmentManager().findFragmentByTag(contentId);
            mainFragment.saveMenuAction();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result for request code 9000, the first entry of the "pickedImagesKey" array
        // goes to the fragment tagged INFO_PHOTO, so that fragment must be the one shown.
        if (resultCode == RESULT_OK && requestCode == 9000) {

            ((ProfilePhotoFragment) getSupportFragmentManager().findFragmentByTag(INFO_PHOTO)).cacheImage(data.getStringArrayExtra("pickedImagesKey")[0]);
        }
    }

    @Override
    public void onAddressSuccess(Bundle bundle) {

        if (bundle != null) {

            AddressObject address = (AddressObject) bundle.getSerializable("address");
            LatLng latlng = bundle.getParcelable("latlng");
            String country = bundle.getString("country");
            HashMap<String, Object> profile = new HashMap<>();
            final User user = UserRepository.Companion.getInstance().getUser();
            if (user != null) {

                if (latlng != null) {
                    profile.put("location", new ParseGeoPoint(latlng.latitude, latlng.longitude));
                }
                if (address != null) {
                    profile.put("address", address.getHashMap());
                }
                if (!TextUtils.isEmpty(country)) {
                    profile.put("country", country);
                }
                // The map was just created and never holds these keys, so radius 15 and zoomLevel
                // 10 are always sent.
                if (!profile.containsKey("radius")) {
                    profile.put("radius", 15);
                }
                if (!profile.containsKey("zoomLevel")) {
                    profile.put("zoomLevel", 10);
                }

                profile.put("listSuggestedCleaner", user.isListedSuggestedCleaner());
                initProgressDialog();
                user.updatePartialUserData(profile, this::onAddressUpdated);
            }
        }
    }

    /**
     * The progress dialog is dismissed before the refetch, and the activity closes only after
     * onAddressFetched. One specific error code shows a fixed apology message; every other error
     * shows the server message.
     */
    public void onAddressUpdated(User object, ParseException e) {
        dismissProgressDialog();
        if (e == null) {

            User user = UserRepository.Companion.getInstance().getUser();
            user.fetchInBackground(this::onAddressFetched);

        } else {

            if (e.getCode() == 666) {
                Toast.makeText(this, getString(R.string.oops_sorry), Toast.LENGTH_SHORT).show();
            } else {
                ErrorMessageHandler.toastErrorMessage(e.getMessage());
            }
        }
    }

    /**
     * Closes the activity once the user refetch completes.
     */
    public void onAddressFetched(User object, ParseException e) {

        finish();
    }
}
