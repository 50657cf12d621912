/*
 * Edits the services a user offers. onCreate reads the current user and its offered service ids.
 * onCreateView builds a ServicesAdapter around that list, and the adapter reports each change
 * through serviceSelected, which keeps the next button enabled only while at least one service is
 * chosen. In a multi-step flow the next button hands the list to the activity's listeners. In edit
 * mode saveMenuAction writes the list to the user as offeredServices, refetches the user, then
 * closes the activity.
 */
package com.obrilix.properlyv2.cleaner.profile.editcomponents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.cleaner.suggestedoptin.OnFragmentInteractionListener;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.parse.ParseException;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServicesFragment extends AbstractSaveFragment implements ServicesAdapter.ServiceSelectedListener {

    private User user;
    /**
     * Starts as the user's offeredServices and is the list the adapter edits in place.
     */
    private ArrayList<String> selectedServices;

    private OnFragmentInteractionListener mListener;
    /**
     * Set in onAttach only when the host activity implements the interface.
     */
    private OnServicesSetListener servicesSetListener;

    private ServicesAdapter servicesAdapter;
    private TagFlowLayout tagFlowLayout;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ServicesFragment.
     */
    public static ServicesFragment newInstance(boolean nextBtn) {
        ServicesFragment fragment = new ServicesFragment();
        Bundle args = new Bundle();
        args.putBoolean("isNext", nextBtn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserRepository.Companion.getInstance().getUser();
        this.selectedServices = user.getOfferedServices();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_edit_profile_services, container, false);
        nextButton = (Button) view.findViewById(R.id.btnNextLocation);
        // The button is hidden outside the multi-step flow, but its enabled state is still set
        // below.
        if (!getArguments().getBoolean("isNext")) {
            nextButton.setVisibility(View.GONE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
        // Runs before the adapter exists, so it reflects the services loaded in onCreate.
        updateButton();
        tagFlowLayout = view.findViewById(R.id.tflServices);
        servicesAdapter = new ServicesAdapter(getContext(), selectedServices, ServicesFragment.this);
        tagFlowLayout.setAdapter(servicesAdapter);
        // Builds the chips now; without this call the adapter's count stays 0.
        servicesAdapter.refresh();

        nextButton.setOnClickListener(v -> {
            // Checked again here; an empty list produces only the error toast, and neither
            // listener is called.
            if (selectedServices.size() > 0) {
                if (servicesSetListener != null) {
                    servicesSetListener.servicesSet(selectedServices);
                }
                if (mListener != null) {
                    // Each listener is optional; if one is missing the other still runs.
                    mListener.onFragmentInteraction(2);
                }
            } else {
                Toast.makeText(getActivity(), R.string.c_services_error_message, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
        if (context instanceof OnServicesSetListener) {
            servicesSetListener = (OnServicesSetListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        servicesSetListener = null;
    }

    private void updateButton() {
        if (selectedServices.size() > 0) {
            nextButton.setEnabled(true);
        } else nextButton.setEnabled(false);
    }

    @Override
    void saveMenuAction() {
        if (CheckNetwork.checkInternet(getActivity())) {
            initProgressDialog();
            HashMap hMap = new HashMap();
            // The whole current list is sent, replacing the stored offeredServices field.
            hMap.put("offeredServices", selectedServices);
            user.updatePartialUserData(hMap,
                    (success, parseException) -> ServicesFragment.this.onServicesUpdated(success, parseException));
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * After a successful write, chains a refetch of the user; on failure it shows the error and
     * removes the progress dialog without closing.
     */
    public void onServicesUpdated(User u, ParseException e) {
        if (e == null) {
            user.fetchInBackground(
                    (success, parseException) -> ServicesFragment.this.onServicesRefreshed((User) success, parseException));
        } else {
            ErrorMessageHandler.toastErrorMessage(e.getMessage());
            dismissProgressDialog();
        }

    }

    /**
     * Ends the save flow once the refetch returns; the activity checks allow for a fragment that
     * has already been detached.
     */
    public void onServicesRefreshed(User u, ParseException e) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.profile_updated), Toast.LENGTH_SHORT).show();
        }
        dismissProgressDialog();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void serviceSelected(ArrayList<String> servicesIds) {
        // The adapter passes back the list it changes, so this keeps the field pointing at that
        // list and refreshes the button state.
        this.selectedServices = servicesIds;
        updateButton();
    }

    /**
     * Implemented by a host activity that wants the chosen ids when next is pressed.
     */
    public interface OnServicesSetListener {
        void servicesSet(ArrayList<String> servicesIds);
    }
}
