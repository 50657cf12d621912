/*
 * Edits first name, last name, email, phone number and calling code. onCreate reads the cached
 * user, and onCreateView binds the fields; setView fills them and picks a calling code when no
 * phone is stored. The country picker replaces the code. Saving runs saveMenuAction, then
 * checkData for validation, then saveUser, then onUserUpdated, which stores the returned user and
 * either asks for phone verification or closes the activity.
 */
package com.obrilix.properlyv2.cleaner.profile.editcomponents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.shared.CommunicationHandler;
import com.obrilix.properlyv2.shared.PhoneNumberVerifier;
import com.parse.ParseException;
import com.roomorama.countrypicker.CountryPicker;

import java.util.HashMap;

import org.json.JSONException;

public class ContactInfoFragment extends AbstractSaveFragment {

    private EditText edtFirstName;
    private EditText edtLastName;
    private EditText edtEmail;
    private EditText edtPhone;
    private TextView txtCountryCode;
    private User user;

    /**
     * The picker is created after setView has already attached the click listener that shows it;
     * this works because the listener reads the field only when tapped.
     */
    private CountryPicker picker;


    public ContactInfoFragment() {
        // Required empty public constructor
    }

    public static ContactInfoFragment newInstance() {
        ContactInfoFragment fragment = new ContactInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        user = UserRepository.Companion.getInstance().getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_profile_contact_info, container, false);


        edtFirstName = view.findViewById(R.id.edtProfile_firstname);
        edtLastName = view.findViewById(R.id.edtProfile_lastname);
        edtEmail = view.findViewById(R.id.edtProfile_email);
        edtPhone = view.findViewById(R.id.edtProfile_phone);

        txtCountryCode = view.findViewById(R.id.edtProfile_countryCode);

        setView();

        picker = CountryPicker.newInstance(getString(R.string.country));

        picker.setListener((name, code) -> {
            // The picker reports a country code, and CommunicationHandler turns it into the
            // calling code shown in txtCountryCode.
            txtCountryCode.setText(CommunicationHandler.getCallingCodeByCountryCode(getContext(), code));
            picker.dismiss();
        });

        return view;
    }

    private void setView() {
        edtFirstName.setText(user.getFirstname());
        edtLastName.setText(user.getLastName());
        edtEmail.setText(user.getEmail());
        edtPhone.setText(user.getPhoneRegionalNumber());
        txtCountryCode.setText(user.getPhoneCountryCode());

        txtCountryCode.setOnClickListener(v -> picker.show(getFragmentManager(), "COUNTRY_PICKER"));

        // With no stored phone number, the calling code comes from the country code DataHandler
        // holds; if that is empty, the US calling code is set at once and is overwritten when the
        // lookup returns a "country_code".
        if (user.getPhoneRegionalNumber().length() == 0) {

            String countryCode = DataHandler.getInstance().getCountryCode();
            if (countryCode.length() > 0) {
                txtCountryCode.setText(CommunicationHandler.getCallingCodeByCountryCode(getContext(), countryCode));
            } else {
                txtCountryCode.setText(CommunicationHandler.getCallingCodeByCountryCode(getContext(), "US"));
                CommunicationHandler.getCountryCodeVolley(result -> {
                    try {
                        if (result.has("country_code")) {
                            String countryCodeFetched = result.get("country_code").toString();
                            if (countryCode.length() == 0 || !countryCode.equals(countryCodeFetched)) {
                                String code = CommunicationHandler.getCallingCodeByCountryCode(getContext(), countryCodeFetched);
                                // The fetched country code is also written to shared preferences
                                // under "phoneCountryCode" before the field is updated.
                                DataHandler.getInstance().stringToSharedPref("phoneCountryCode", countryCodeFetched);
                                txtCountryCode.setText(code);
                            }
                        }
                    } catch (JSONException ex) {
                    }

                });
            }
        }
    }

    /**
     * Rules are checked in order, and the first one that fails shows its toast and stops the save.
     * Whitespace-only input counts as blank because of trim. Blank phone and blank email give the
     * email-or-phone error. A filled email with a blank first name gives the name error. A phone
     * of "5551234" with an empty calling code gives the missing-country-code error.
     */
    private void checkData() {

        if (edtPhone.getText().toString().trim().length() == 0 && edtEmail.getText().toString().trim().length() == 0) {
            Toast.makeText(getActivity(), getString(R.string.email_or_phone_required), Toast.LENGTH_LONG).show();
        } else if ((edtFirstName.getText() == null || edtFirstName.getText().toString().trim().length() < 1) || (edtLastName.getText() == null || edtLastName.getText().toString().trim().length() < 1)) {
            Toast.makeText(getActivity(), getString(R.string.s_change_name_length_error), Toast.LENGTH_LONG).show();
        } else if (edtPhone.getText().toString().trim().length() > 0 && txtCountryCode.getText().toString().trim().length() == 0) {
            Toast.makeText(getActivity(), getString(R.string.country_code_missing), Toast.LENGTH_LONG).show();
        } else {

            saveUser();
        }
    }

    private void saveUser() {
        if (CheckNetwork.checkInternet(getActivity())) {
            initProgressDialog();
            // The values are sent as typed, untrimmed, even though validation trimmed them.
            HashMap<String, Object> profile = new HashMap<>();
            profile.put("firstName", edtFirstName.getText().toString());
            profile.put("lastName", edtLastName.getText().toString());
            profile.put("email", edtEmail.getText().toString());
            profile.put("phoneRegionalNumber", edtPhone.getText().toString());
            profile.put("phoneCountryCode", txtCountryCode.getText().toString());
            // Computed before the request, while user still holds the old values. It is true only
            // when a phone is entered and either the number text differs or the lowercased calling
            // code differs from the stored code. An unchanged number and an unchanged code give
            // false.
            boolean phoneNumberChanged = edtPhone.getText().toString().trim().length() > 0 && (!edtPhone.getText().toString().equals(user.getPhoneRegionalNumber()) || !txtCountryCode.getText().toString().toLowerCase().equals(user.getPhoneCountryCode()));

            user.updatePartialUserData(profile, (object, e) ->
                    onUserUpdated(phoneNumberChanged, object, e));
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }


    public void onUserUpdated(boolean phoneNumberChanged, User object, ParseException e) {

        if (e == null) {

            // The returned user replaces the repository copy, so screens that read it later see
            // the saved values.
            UserRepository.Companion.getInstance().setUser(object);

            // A changed phone that is not yet verified opens the verification input and leaves the
            // activity open instead of finishing it.
            if (phoneNumberChanged && !object.isPhoneVerified()) {
                // user didnt verify before, let's try now
                PhoneNumberVerifier.showVerificationInput(getActivity());
            } else {

                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.profile_updated), Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }
            // Both success branches dismiss the progress dialog here, including after finish() was
            // called.
            dismissProgressDialog();
        } else {
            ErrorMessageHandler.toastErrorMessage(e.getMessage());
            dismissProgressDialog();
        }
    }


    @Override
    void saveMenuAction() {
        checkData();
    }
}
