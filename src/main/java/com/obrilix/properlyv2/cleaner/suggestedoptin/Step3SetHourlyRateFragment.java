/*
 * Final rate screen. It pre-fills the user's saved price, shows a currency derived from a country
 * code kept in preferences, and refreshes that code from a network lookup. The done button hands
 * the rate, country code and currency code to the host activity, which must implement
 * OnFragmentInteractionListener.
 */
package com.obrilix.properlyv2.cleaner.suggestedoptin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.DecimalDigitsInputFilter;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.shared.CommunicationHandler;

import org.json.JSONException;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link Step3SetHourlyRateFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Step3SetHourlyRateFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    private Button doneButton;
    private EditText editText;
    private TextView txtCurrency;
    /**
     * Read when the fragment is constructed, through the app's main context rather than the host.
     */
    private SharedPreferences sharedPreferences = App.getMainContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    /**
     * Empty when neither preferences nor the network lookup has supplied a code.
     */
    private String countryCode;

    public Step3SetHourlyRateFragment() {
        // Required empty public constructor
    }

    public static Step3SetHourlyRateFragment newInstance() {
        return new Step3SetHourlyRateFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_step3_set_hourly_rate, container, false);

        doneButton = (Button) mView.findViewById(R.id.doneButton);
        // editText is assigned below, but clicks arrive only after onCreateView returns. Empty or
        // unparsable text sends a rate of 0 instead of failing, for example "" gives 0.
        doneButton.setOnClickListener(view -> {
            try {
                mListener.onFragmentDone(Double.parseDouble(editText.getText().toString()), countryCode, ProperlyHelper.getCurrencyCode(countryCode));
            } catch (NumberFormatException nfe) {
                mListener.onFragmentDone(0, countryCode, ProperlyHelper.getCurrencyCode(countryCode));
            }
        });

        editText = (EditText) mView.findViewById(R.id.editText);
        editText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(8, 2)});
        double userPrice = UserRepository.Companion.getInstance().getUser().getPrice();
        // Only a positive saved price is shown, so a price of 0 leaves the field empty.
        if (userPrice > 0) {
            editText.setText("" + userPrice);
        }

        txtCurrency = (TextView) mView.findViewById(R.id.currencyTextField);
        countryCode = sharedPreferences.getString("phoneCountryCode", "");
        // An empty stored code leaves the currency label as laid out until the network reply
        // arrives.
        if (countryCode.length() > 0) {
            txtCurrency.setText(ProperlyHelper.getCurrencyCode(countryCode));
        }
        getCountryCodeVolley();

        return mView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time with a
        // RuntimeException.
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
        mListener = null;
    }

    private void getCountryCodeVolley() {
        CommunicationHandler.getCountryCodeVolley(
                response -> {
                    try {
                        if (response.has("country_code")) {
                            String newCountryCode = response.get("country_code").toString();
                            String currencyCode = ProperlyHelper.getCurrencyCode(newCountryCode);

                            // Replaces the code only when none was known or it changed. It then
                            // stores the new code and updates the label, and JSON errors are
                            // ignored.
                            if ((countryCode.length() == 0) || (!newCountryCode.equals(countryCode))) {
                                countryCode = newCountryCode;
                                DataHandler.getInstance().stringToSharedPref("phoneCountryCode", newCountryCode);
                                txtCurrency.setText(currencyCode);
                            }
                        }
                    } catch (JSONException e) {
                    }
                });
    }

}
