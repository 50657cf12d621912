/*
 * Lets the user edit their profile bio, either as a step with a next/done button or as a screen
 * saved from the host's menu. onCreate takes the cached user from UserRepository, and onCreateView
 * fills the text field from it. The button path hands the bio to the host through OnBioSetListener
 * and then calls the interaction listener. The save path runs saveMenuAction, then onBioUpdated,
 * then onBioFetched, which closes the host activity. Both host listeners are set in onAttach and
 * cleared in onDetach.
 */
package com.obrilix.properlyv2.cleaner.profile.editcomponents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.ScreenDimension;
import com.obrilix.properlyv2.cleaner.suggestedoptin.OnFragmentInteractionListener;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.parse.ParseException;

import java.util.HashMap;

public class AboutMeFragment extends AbstractSaveFragment {

    private OnFragmentInteractionListener mListener;
    private OnBioSetListener onBioSetListener;

    private EditText edtBio;


    private User user;


    public AboutMeFragment() {
        // Required empty public constructor
    }

    /**
     * The "isNext" argument is read in onCreateView: true shows the button, false hides it, and
     * EditDataActivity always passes false.
     */
    public static AboutMeFragment newInstance(boolean nextBtn) {
        AboutMeFragment fragment = new AboutMeFragment();
        Bundle args = new Bundle();
        args.putBoolean("isNext", nextBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user is read once here, and onCreateView and saveMenuAction both dereference it, so
        // the repository must already hold a user when this fragment is created.
        user = UserRepository.Companion.getInstance().getUser();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_profile_about, container, false);
        LinearLayout contentWrapper = view.findViewById(R.id.llScrollContent);
        nextButton = view.findViewById(R.id.btnAboutMeNext);
        if (getArguments().getBoolean("isNext")) {
            // setPadding takes pixels, so 60 is multiplied by the screen scale: at a scale of 2.0
            // the bottom padding is 120 pixels, leaving room below the content for the visible
            // button.
            contentWrapper.setPadding(0, 0, 0, (int) ((60) * ScreenDimension.getScale()));
            nextButton.setVisibility(View.VISIBLE);

            if(!ProperlyParseConfig.getInstance().isSuggestedCleanersHourlyRateEnabled()){
                nextButton.setText(getString(R.string.done));
            }else {
                nextButton.setText(getString(R.string.next));
            }
        } else {
            nextButton.setVisibility(View.GONE);
        }


        // The click handler reads edtBio when it runs, not when it is created, so assigning edtBio
        // below is enough because no click can happen before the view is returned.
        nextButton.setOnClickListener(v -> {
            if (onBioSetListener != null)
                onBioSetListener.bioSet(edtBio.getText().toString());

            if (mListener != null)
                mListener.onFragmentInteraction(4);
        });

        edtBio = view.findViewById(R.id.edtBio);
        edtBio.setText(user.getBio());

        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host may implement either listener, both or neither; a field left null is skipped by
        // the click handler.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }

        if (context instanceof OnBioSetListener) {
            onBioSetListener = (OnBioSetListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing both references keeps a detached fragment from calling back into an activity it
        // no longer belongs to.
        mListener = null;
        onBioSetListener = null;
    }


    public interface OnBioSetListener {
        void bioSet(String bio);
    }


    @Override
    void saveMenuAction() {
        if (CheckNetwork.checkInternet(getActivity())) {
            initProgressDialog();
            HashMap<String, Object> profile = new HashMap<>();
            profile.put("bio", edtBio.getText().toString());
            // Only the "bio" key is sent, and the progress dialog stays up until onBioUpdated or
            // onBioFetched dismisses it.
            user.updatePartialUserData(profile, this::onBioUpdated);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * On success the user is fetched again before the screen closes; on failure the server message
     * is shown and the progress dialog is dismissed here, because no fetch will follow.
     */
    public void onBioUpdated(User object, ParseException e) {
        if (e == null) {
            user.fetchInBackground(this::onBioFetched);
        } else {
            ErrorMessageHandler.toastErrorMessage(e.getMessage());
            dismissProgressDialog();
        }
    }


    public void onBioFetched(User object, ParseException e) {
        dismissProgressDialog();

        // getActivity() returns null if the fragment was detached while the request was pending,
        // and then the toast and finish are skipped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.profile_updated), Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }
}
