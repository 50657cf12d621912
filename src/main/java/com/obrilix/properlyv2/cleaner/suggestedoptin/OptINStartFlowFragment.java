/*
 * Inflates the start page and routes its single button to the host activity. The listener is
 * captured in onAttach and dropped in onDetach, so it is only usable while the fragment is
 * attached.
 */
package com.obrilix.properlyv2.cleaner.suggestedoptin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.R;

/**
 * First page of the opt-in flow: explains the listing and starts the steps at the profile photo
 * (page 0). The host activity must implement {@link OnFragmentInteractionListener}.
 */
public class OptINStartFlowFragment extends Fragment {
    /**
     * Set only between onAttach and onDetach, and null outside that window.
     */
    private OnFragmentInteractionListener mListener;

    public OptINStartFlowFragment() {
        // Required empty public constructor
    }

    public static OptINStartFlowFragment newInstance() {
        return new OptINStartFlowFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_opt_in_start_flow, container, false);

        Button startButton = mView.findViewById(R.id.startButton);
        // The listener is read when the tap happens, not when the view is created. 0 is the page
        // index passed to the host.
        startButton.setOnClickListener(view -> mListener.onFragmentInteraction(0));

        return mView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here makes a host without the listener crash as soon as the fragment attaches,
        // rather than on the first tap.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the fragment from holding on to a detached activity.
        mListener = null;
    }
}
