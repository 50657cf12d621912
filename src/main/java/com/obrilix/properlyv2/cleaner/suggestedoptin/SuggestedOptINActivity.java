/*
 * Runs a step-by-step flow that collects a cleaner's photo, offered services, bio, location and,
 * when enabled, an hourly rate, then sends them in one partial user update with
 * listSuggestedCleaner set to true. onFragmentInteraction swaps the step fragments into one
 * container and records the current step in page. The step fragments report back through the
 * listener callbacks, which fill the fields that callComProMethod reads when it submits. An intent
 * extra "page" opens a single step directly; in that mode back closes the activity, and a submit
 * from the services step sends the user's stored price and no bio. After a successful save the
 * user is fetched again and the activity finishes.
 */
package com.obrilix.properlyv2.cleaner.suggestedoptin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.cleaner.profile.editcomponents.AboutMeFragment;
import com.obrilix.properlyv2.cleaner.profile.editcomponents.LocationFragment;
import com.obrilix.properlyv2.cleaner.profile.editcomponents.ProfilePhotoFragment;
import com.obrilix.properlyv2.cleaner.profile.editcomponents.ServicesFragment;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.data.AddressObject;
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.obrilix.properlyv2.shared.address.OnAddressSuccessListener;
import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;

import java.util.ArrayList;
import java.util.HashMap;

public class SuggestedOptINActivity extends ProperlyBaseActivity implements OnFragmentInteractionListener,
        OnAddressSuccessListener, AboutMeFragment.OnBioSetListener, ServicesFragment.OnServicesSetListener {


    /**
     * Sent as "price". It stays 0.0 unless onFragmentDone sets it, and is replaced by the user's
     * stored price for a direct services submit.
     */
    private double price = 0.0;
    private String currencyCode, countryCode;
    /**
     * Current step, from -1 for the start screen up to 4 for the hourly rate; checkBack decrements
     * it to choose the title and to decide when to finish.
     */
    private int page = -1;
    /**
     * True when the intent named a starting step. It is not put in the saved state but is worked
     * out again from the intent on each onCreate.
     */
    private boolean direct = false;
    /**
     * Set only by onAddressSuccess; when null, the submit uses the user's stored location.
     */
    private LatLng latLng;

    private ArrayList<String> selectedServices = new ArrayList<>();
    private String bio = "";
    /**
     * Comes from the location step; when null, callComProMethod falls back to the user's address
     * and then to the last request address.
     */
    private AddressObject addressObject;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggested_opt_in);

        // A missing extra gives -1, the start screen, and leaves direct false; any other value,
        // e.g. 1, opens that step on its own.
        page = getIntent().getIntExtra("page", -1);
        if (page != -1)
            direct = true;

        // After a recreation, the restored page, bio and services override the extra.
        // addressObject, latLng and price are not saved, so they start empty again.
        if (savedInstanceState != null) {
            page = savedInstanceState.getInt("page", page);
            bio = savedInstanceState.getString("bio", "");
            ArrayList<String> services = savedInstanceState.getStringArrayList("selectedServices");
            if (services != null)
                selectedServices = services;
        }

        setView();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page", page);
        outState.putString("bio", bio);
        outState.putStringArrayList("selectedServices", selectedServices);
    }




    private void setView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.c_market_place_join_header_3);

        // Starts at the step given by the extra, or at the start screen for -1, unless a restored
        // fragment is already shown.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null)
            onFragmentInteraction(page);
    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow takes the same path as the back button.
        if (id == android.R.id.home) {
            checkBack();
        } else
            return super.onOptionsItemSelected(item);

        return true;
    }



    //--- mixed function to control step
    //--- -1 will go to start
    //--- 0 will go to upload photo
    //--- 1 will go to services
    //--- 2 will go to write about me
    //--- 3 will go to location
    //--- 4 will go to hourly rate or call api
    @Override
    public void onFragmentInteraction(int p) {

        // Hides any soft keyboard left open by the previous step before the container is switched.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        switch (p) {
            // The start screen is not added to the back stack and does not change page, so backing
            // out of it closes the activity.
            case -1:
                MixpanelHandler.getInstance().suggestedCleanerJoinStep(1);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, OptINStartFlowFragment.newInstance(), "optinstart")
                        .commit();
                break;

            // Steps 0 to 3 each record page and push one back-stack entry, which checkBack later
            // pops one at a time.
            case 0:
                MixpanelHandler.getInstance().suggestedCleanerJoinStep(2);
                page = 0;
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, ProfilePhotoFragment.newInstance(true), "optinstep1")
                        .addToBackStack(null)
                        .commit();
                getSupportActionBar().setTitle(getString(R.string.c_market_place_add_photo_header));
                break;

            case 1:
                MixpanelHandler.getInstance().suggestedCleanerJoinStep(3);
                page = 1;
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, ServicesFragment.newInstance(true), "optinstep2")
                        .addToBackStack(null)
                        .commit();
                getSupportActionBar().setTitle(getString(R.string.services));
                break;

            case 2:
                MixpanelHandler.getInstance().suggestedCleanerJoinStep(4);
                page = 2;
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, AboutMeFragment.newInstance(true), "optinstep3")
                        .addToBackStack(null)
                        .commit();
                getSupportActionBar().setTitle(getString(R.string.c_edit_about_me));
                break;

            case 3:
                MixpanelHandler.getInstance().suggestedCleanerJoinStep(5);
                page = 3;
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, LocationFragment.newInstance(true), "optinstep4")
                        .addToBackStack(null)
                        .commit();
                getSupportActionBar().setTitle(getString(R.string.c_market_place_location_header));
                break;

            case 4:
                MixpanelHandler.getInstance().suggestedCleanerJoinStep(6);
                // Submits at once when the hourly-rate step is turned off in config, or when a
                // direct entry is on the services step. For example, direct with page 1 never
                // shows the rate screen, so the price later comes from the user.
                if (!ProperlyParseConfig.getInstance().isSuggestedCleanersHourlyRateEnabled() ||
                        (direct && page == 1))
                    callComProMethod();
                else {
                    page = 4;
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, Step3SetHourlyRateFragment.newInstance(), "optinstep5")
                            .addToBackStack(null)
                            .commit();
                    getSupportActionBar().setTitle(getString(R.string.c_market_place_hourly_rate_header));
                }
                break;
        }

    }




    @Override
    public void onBackPressed() {
        checkBack();
    }


    /**
     * Turns a back press into a move to the previous step by decrementing page and setting that
     * step's title.
     */
    private void checkBack() {
        // For a direct entry or the start screen, super.onBackPressed runs first. It pops the top
        // fragment-manager entry, or closes the activity when the back stack is empty. Otherwise
        // each step below pops one entry itself.
        if (direct || page == -1)
            super.onBackPressed();

        // A direct entry shows only one step, so back ends the activity.
        if (direct)
            finish();
        else {
            // Trace: from page 2 (about me), page becomes 1, the services title is set and one
            // entry is popped. From page 0, it becomes -1 and the join title returns.
            page--;
            switch (page) {
                // Reached from the start screen (page -1), after super.onBackPressed above has
                // already run.
                case -2:
                    finish();
                    break;

                case -1:
                    getSupportActionBar().setTitle(getString(R.string.c_market_place_join_title_new));
                    getSupportFragmentManager().popBackStack();
                    break;

                case 0:
                    getSupportActionBar().setTitle(getString(R.string.c_market_place_add_photo_header));
                    getSupportFragmentManager().popBackStack();
                    break;

                case 1:
                    getSupportActionBar().setTitle(getString(R.string.services));
                    getSupportFragmentManager().popBackStack();
                    break;

                case 2:
                    getSupportActionBar().setTitle(getString(R.string.c_edit_about_me));
                    getSupportFragmentManager().popBackStack();
                    break;

                case 3:
                    // The location step is never on the back stack (about me goes on to step 4),
                    // so it is skipped without a pop.
                    checkBack();
                    break;
            }
        }
    }



    @Override
    public void onFragmentDone(double pr, String cntryCode, String crCode) {
        // Called by the hourly-rate step; the country code comes before the currency code in the
        // arguments.
        this.price = pr;
        this.currencyCode = crCode;
        this.countryCode = cntryCode;
        callComProMethod();
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Handles only request code 9000 with RESULT_OK. It passes the first entry of
            // pickedImagesKey to the photo step, which is found by its tag "optinstep1".
            if (requestCode == 9000) {
                ProfilePhotoFragment profilePhotoFragment = (ProfilePhotoFragment) getSupportFragmentManager().findFragmentByTag("optinstep1");
                profilePhotoFragment.updateImage(data.getStringArrayExtra("pickedImagesKey")[0]);
            }
        }
    }




    @Override
    public void onAddressSuccess(Bundle bundle) {

        // A null bundle leaves the flow on the location step. Otherwise the address and
        // coordinates are stored, and step 4 decides between the rate screen and submitting.
        if (bundle != null) {
            this.addressObject = (AddressObject) bundle.getSerializable("address");
            this.latLng = bundle.getParcelable("latlng");
            onFragmentInteraction(4);
        }
    }




    private void callComProMethod() {

        // Builds one parameter map for updatePartialUserData from the collected fields, falling
        // back to the user's stored values for anything the steps did not supply.
        User user = UserRepository.Companion.getInstance().getUser();
        HashMap<String, Object> params = new HashMap<>();
        params.put("listSuggestedCleaner", true);

        // Coordinates from the location step take priority over the user's stored location.
        if (latLng != null)
            params.put("location", new ParseGeoPoint(latLng.latitude, latLng.longitude));
        else
            params.put("location", user.getLocation());

        if (addressObject == null) {
            addressObject = user.getAddressObject();
        }
        // This first put may store null or the raw object, but each branch below replaces
        // "address" with a map.
        params.put("address", addressObject);

        if (addressObject != null) {
            params.put("address", addressObject.getHashMap());
            if (addressObject.getCity() != null)
                params.put("city", addressObject.getCity());
            else
                params.put("city", "");
        } else {
            // With no address on the user either, the last address used for a request is tried;
            // failing that, an empty map and an empty city are sent.
            AddressObject lastAddress = RequestsDataHandler.Companion.getInstance().getLastAddress();
            if (lastAddress != null) {
                params.put("address", lastAddress.getHashMap());
                if (lastAddress.getCity() != null)
                    params.put("city", lastAddress.getCity());
                else
                    params.put("city", "");
            } else {
                params.put("address", new HashMap<>());
                params.put("city", "");
            }
        }


        // Currency and country come from the rate step when it ran; otherwise the user's stored
        // values fill them.
        if (currencyCode == null) {
            currencyCode = user.getCurrency();
        }
        if (countryCode == null) {
            countryCode = user.getCountryCode();
        }

        params.put("currency", currencyCode);
        params.put("country", countryCode);
        // Bio is left out for a direct services submit, so the empty default bio is not sent.
        if (!(direct && page == 1))
            params.put("bio", bio);
        params.put("offeredServices", selectedServices);

        // When opened directly on the services step, keep the user's current price
        if (direct && page == 1)
            price = user.getPrice();

        // Without the rate step, and outside a direct services entry, price stays 0.0.
        params.put("price", price);

        initProgressDialog();
        // A progress dialog covers the request and is dismissed in the callback before the result
        // is checked.
        UserRepository.Companion.getInstance().getUser().updatePartialUserData(params, (result, e) -> {
            dismissProgressDialog();
            if (e == null) {
                MixpanelHandler.getInstance().suggestedCleanerJoinCompleted(true);
                // The activity finishes once the re-fetch returns, whether or not that fetch
                // failed.
                UserRepository.Companion.getInstance().getUser().fetchInBackground((object, e1) -> finish());
            } else {
                // On failure the message is shown and the activity stays open on the current step.
                ErrorMessageHandler.toastErrorMessage(e.getMessage());
            }
        });
    }




    @Override
    public void bioSet(String bio) {
        // Null becomes an empty string, so the "bio" parameter is never null.
        if (bio != null)
            this.bio = bio;
        else
            this.bio = "";
    }




    @Override
    public void servicesSet(ArrayList<String> servicesList) {
        // Null becomes an empty list, which keeps offeredServices non-null in the update.
        if (servicesList != null)
            this.selectedServices = servicesList;
        else
            this.selectedServices = new ArrayList<>();
    }
}
