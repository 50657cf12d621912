/*
 * Hosts an address-picking fragment inside this screen and can show a next button that saves
 * through it. onCreateView reads the "isNext" argument to set up the button, then places a
 * fragment obtained from MapHandler into the map container and keeps a reference to it. Both the
 * button and saveMenuAction pass the save straight to that inner fragment, so neither works before
 * the view has been created.
 */
package com.obrilix.properlyv2.cleaner.profile.editcomponents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.cleaner.suggestedoptin.OnFragmentInteractionListener;
import com.obrilix.properlyv2.cleaner.suggestedoptin.address.OptInAddressFragment;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.obrilix.properlyv2.shared.maps.MapHandler;

public class LocationFragment extends AbstractSaveFragment {

    private OnFragmentInteractionListener mListener;
    /**
     * Assigned in onCreateView and null until then.
     */
    private OptInAddressFragment addressFragment;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment LocationFragment.
     */
    public static LocationFragment newInstance(boolean nextBtn) {
        LocationFragment fragment = new LocationFragment();
        Bundle args = new Bundle();
        // Read back in onCreateView to decide whether the next button is shown and wired.
        args.putBoolean("isNext", nextBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void saveMenuAction() {

        // addressFragment is assigned only in onCreateView, so this relies on the view already
        // having been created.
        addressFragment.saveMenuAction();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_step2_select_location, container, false);
        nextButton = (Button) view.findViewById(R.id.btnNextLocation);
        if(getArguments().getBoolean("isNext")) {
                // When this config flag is off, the button reads "done" instead of its layout
                // text; its click behaviour is the same either way.
                if(!ProperlyParseConfig.getInstance().isSuggestedCleanersHourlyRateEnabled())
                {
                    nextButton.setText(getString(R.string.done));
                }
                nextButton.setOnClickListener(v -> {
                    if (addressFragment != null) {
                        addressFragment.saveMenuAction();
                    }
                });
        }
        else
        {
                nextButton.setVisibility(View.GONE);
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        // The first argument is true when the current user has no stored location yet.
        addressFragment = MapHandler.getOptInAddressFragment(UserRepository.Companion.getInstance().getUser().getLocation() == null , 1);

        // Uses the activity's fragment manager with a tag, so the inner fragment can be found by
        // that tag later; commit only schedules the transaction, so the inner fragment is attached
        // after this method returns.
        transaction
                .replace(R.id.map_content, addressFragment, "setaddress")
                .commit();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
