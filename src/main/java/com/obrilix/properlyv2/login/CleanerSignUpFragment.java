/*
 * Runs the cleaner sign-up form: it fills the fields from the fragment arguments, checks them on
 * the device, and then calls the Parse cloud function "signUpWithUserId". On success it switches
 * to the session token that comes back, stores the user in UserRepository, tells Mixpanel, and
 * asks the host to open the cleaner activity. On failure it shows the server's message inline, and
 * an "EmailNotUnique" error appears on the login-instead link instead. The host activity must
 * implement OnFragmentInteractionListener, which onAttach enforces. A progress dialog is shown
 * only when the host is a ProperlyBaseActivity.
 */
package com.obrilix.properlyv2.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.standarddialogs.StandardDialogHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.obrilix.properlyv2.shared.CommunicationHandler;
import com.obrilix.properlyv2.webview.WebViewActivity;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.roomorama.countrypicker.CountryPicker;

import java.util.HashMap;
import java.util.Locale;

public class CleanerSignUpFragment extends Fragment {
    /**
     * Host activity, set in onAttach. It receives loginInstead with the typed email and
     * startCleanerActivity after a successful sign-up.
     */
    private OnFragmentInteractionListener mListener;

    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText emailEditText;
    private EditText passwordEditText;
    private EditText phoneEditText;
    private TextView txtTermsOfService;
    private TextView txtErrorMessage;
    private TextView txtLoginInstead;
    private TextView txtCountryCode;
    private Button btnSignUp;
    /**
     * Read from the "userId" argument, becoming "" when absent, and sent unchanged as the "userId"
     * cloud parameter.
     */
    private String userId;

    /**
     * Assigned in onCreateView after the country-code click listener is set, which is safe because
     * that listener runs only on a later tap.
     */
    CountryPicker picker;

    public CleanerSignUpFragment() {
        // Required empty public constructor
    }

    /**
     * Puts only "email" (empty) in the arguments, so onCreateView falls back to "" for the names
     * and phone, "+1" for the country code and "" for userId.
     */
    public static CleanerSignUpFragment newInstance() {
        CleanerSignUpFragment fragment = new CleanerSignUpFragment();
        Bundle args = new Bundle();
        args.putString("email", "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation of the fragment, including re-creation after a configuration
        // change, so the screen event can be sent more than once.
        MixpanelHandler.getInstance().showCleanerSignUpScreen();
    }


    /**
     * Bundle.getString(key, default) returns the default both for a missing key and for a stored
     * null, so null names or phone show as empty fields.
     */
    public static CleanerSignUpFragment newInstance(String email, String firstName, String lastName, String phoneNumber, String countryCode, String userId) {
        CleanerSignUpFragment fragment = new CleanerSignUpFragment();
        Bundle args = new Bundle();
        args.putString("email", email);
        args.putString("firstName", firstName);
        args.putString("lastName", lastName);
        args.putString("phoneNumber", phoneNumber);
        args.putString("countryCode", countryCode);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up_cleaner, container, false);

        firstNameEditText = (EditText) view.findViewById(R.id.firstNameEditText);
        lastNameEditText = (EditText) view.findViewById(R.id.lastNameEditText);
        emailEditText = (EditText) view.findViewById(R.id.emailEditText);
        passwordEditText = (EditText) view.findViewById(R.id.passwordEditText);
        phoneEditText = (EditText) view.findViewById(R.id.phoneEditText);
        txtTermsOfService = (TextView) view.findViewById(R.id.txtTermsOfService);
        txtErrorMessage = (TextView) view.findViewById(R.id.txtErrorMessage);
        txtLoginInstead = (TextView) view.findViewById(R.id.txtLoginInstead);
        txtCountryCode = (TextView) view.findViewById(R.id.txtCountryCode);

        btnSignUp = (Button) view.findViewById(R.id.btnSignup);

        btnSignUp.setOnClickListener((View v) -> {
            signUp();
        });

        txtLoginInstead.setOnClickListener((View v) -> {
            mListener.loginInstead(emailEditText.getText().toString());
        });

        // Both factory methods set arguments, so getArguments() is expected to be non-null here.
        emailEditText.setText(getArguments().getString("email", ""));
        firstNameEditText.setText(getArguments().getString("firstName", ""));
        lastNameEditText.setText(getArguments().getString("lastName", ""));
        phoneEditText.setText(getArguments().getString("phoneNumber", ""));

        // A missing or empty code falls to the else branch, so for example a countryCode of ""
        // shows "+1".
        if (getArguments().getString("countryCode") != null && getArguments().getString("countryCode").length() > 0) {
            txtCountryCode.setText(getArguments().getString("countryCode", "+1"));
        } else {
            txtCountryCode.setText("+1");
        }

        userId = getArguments().getString("userId", "");

        txtCountryCode.setOnClickListener(v -> {
            picker.show(getChildFragmentManager(), "COUNTRY_PICKER");
        });

        // The picker's second callback value goes through
        // CommunicationHandler.getCallingCodeByCountryCode, and the result replaces the shown code
        // that signUp later sends as countryCode.
        picker = CountryPicker.newInstance(getString(R.string.country));
        picker.setListener((s, s1) -> {
            Log.i("Country", s);
            Log.i("Code", s1);
            txtCountryCode.setText(CommunicationHandler.getCallingCodeByCountryCode(getActivity(), s1));
            picker.dismiss();
        });

        // Builds the sentence "<prefix> <terms> <and> <privacy>", where each link text is wholly
        // covered by clickable, black and underline spans. SPAN_EXCLUSIVE_EXCLUSIVE keeps the
        // spans from growing onto text added next to them.
        String clickableTextTerms = getString(R.string.terms_of_service);
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString ss1 = new SpannableString(clickableTextTerms);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                viewTerm();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        };
        ss1.setSpan(clickableSpan, 0, clickableTextTerms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, clickableTextTerms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        ss1.setSpan(underlineSpan, 0, clickableTextTerms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String clickableTextPrivacy = getString(R.string.privacy_policy);
        SpannableString ss2 = new SpannableString(clickableTextPrivacy);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                viewPrivacy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        };
        ss2.setSpan(clickableSpan2, 0, clickableTextPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, clickableTextPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan2 = new UnderlineSpan();
        ss2.setSpan(underlineSpan2, 0, clickableTextPrivacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The spans set on ss1 and ss2 are kept when appended, so only those two pieces react to
        // taps.
        builder.append(getString(R.string.signup_create_account_tos))
                .append(" ")
                .append(ss1)
                .append(" ")
                .append(getString(R.string.and))
                .append(" ")
                .append(ss2);

        txtTermsOfService.setText(builder, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the ClickableSpan onClick methods never fire. The highlight
        // color sets the background shown while a link is pressed.
        txtTermsOfService.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermsOfService.setHighlightColor(Color.BLACK);

        return view;
    }

    /**
     * Clears old messages, then checks every field without stopping at the first failure, so all
     * errors show at once. For example, an empty first name plus password "abc" (3 < 6) flags both
     * fields. The email is not checked here and is sent as typed.
     */
    private void signUp() {
        txtLoginInstead.setVisibility(View.GONE);
        txtErrorMessage.setVisibility(View.GONE);

        boolean error = false;

        if (firstNameEditText.getText().length() == 0) {
            firstNameEditText.setError(getString(R.string.signup_login_error_firstname_missing));
            error = true;
        }

        if (lastNameEditText.getText().length() == 0) {
            lastNameEditText.setError(getString(R.string.signup_login_error_lastname_missing));
            error = true;
        }

        if (passwordEditText.getText().length() < 6) {
            passwordEditText.setError(getString(R.string.signup_signup_error_password_too_short));
            error = true;
        }

        // A phone number needs at least 4 characters, so "123" is rejected and "1234" passes.
        if (phoneEditText.getText().length() < 4) {
            phoneEditText.setError(getString(R.string.signup_login_error_phone_incomplete));
            error = true;
        }

        if (!error) {
            signUpCF(firstNameEditText.getText().toString(),
                    lastNameEditText.getText().toString(),
                    emailEditText.getText().toString(),
                    passwordEditText.getText().toString(),
                    phoneEditText.getText().toString(),
                    txtCountryCode.getText().toString());
        }
    }

    /**
     * Role is always 1 and the language comes from the default locale, for example "en".
     * countryCode is the shown text, for example "+1".
     */
    private void signUpCF(String firstName, String lastName, String email, String password, String phone, String countryCode) {
        HashMap<String, Object> params = new HashMap();
        params.put("firstName", firstName);
        params.put("lastName", lastName);
        params.put("email", email);
        params.put("password", password);
        params.put("role", 1);
        params.put("language", Locale.getDefault().getLanguage());
        params.put("number", phone);
        params.put("countryCode", countryCode);
        params.put("userId", userId);

        // The dialog opens before the request and is closed at the end of the outer callback, on
        // both the success and error paths.
        initProgressDialog();

        // The success result must carry "sessionToken". becomeInBackground then makes that session
        // the current ParseUser.
        ParseCloud.callFunctionInBackground("signUpWithUserId", params, (FunctionCallback<HashMap>) (result, parseException) -> {
            if (parseException == null) {
                ParseUser.becomeInBackground((String) result.get("sessionToken"), (user, e) -> {
                    if (user != null) {
                        // The cast assumes the current ParseUser is an instance of the app's User
                        // subclass. The user is stored before the host is asked to start the
                        // cleaner activity.
                        UserRepository.Companion.getInstance().setUser((User) user);
                        mListener.startCleanerActivity();

                        // role 1 is the cleaner role sent on sign-up
                        if (((User)user).getRole() == 1) {
                            // Mixpanel alias is used for a role of 1 and identify for any other
                            // role, both keyed by the user's objectId.
                            MixpanelHandler.getInstance().mixpanel.alias(user.getObjectId(), null);
                        } else {
                            MixpanelHandler.getInstance().mixpanel.identify(user.getObjectId());
                        }

                        MixpanelHandler.getInstance().cleanerSignUpDone();
                    } else if (isAdded()) {
                        // A fragment that left its activity while the session started has no screen to answer.
                        new StandardDialogHandler(getActivity(), getString(R.string.error), getString(R.string.we_encountered_problem_loggin_into_the_system_please_try_again_later), App.getMainContext().getResources().getString(R.string.ok), null).show();
                    }
                });
            } else {
                // The error code and message are both parsed from the exception's localized
                // message. When no code is found, nothing is shown and only the dialog is closed.
                String errorCode = ErrorMessageHandler.getErrorCode(parseException.getLocalizedMessage());
                if (errorCode != null) {
                    if (errorCode.equals("EmailNotUnique")) {
                        // Putting the server message on the login-instead link lets a tap pass the
                        // typed email to loginInstead.
                        txtLoginInstead.setVisibility(View.VISIBLE);
                        txtLoginInstead.setText(ErrorMessageHandler.getErrorMessage(parseException.getLocalizedMessage()));
                    } else {
                        txtErrorMessage.setVisibility(View.VISIBLE);
                        txtErrorMessage.setText(ErrorMessageHandler.getErrorMessage(parseException.getLocalizedMessage()));
                    }
                }
            }

            // This runs right after becomeInBackground starts, so on success the dialog closes
            // before the session switch completes.
            dismissProgressDialog();
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement the listener fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Does nothing when the host is not a ProperlyBaseActivity, so this screen shows no dialog in
     * that case.
     */
    protected void dismissProgressDialog() {
        if (getActivity() != null && getActivity() instanceof ProperlyBaseActivity) {
            ((ProperlyBaseActivity)getActivity()).dismissProgressDialog();
        }
    }

    /**
     * Uses the "preparing account" text (R.string.c_preparing_account) as the dialog message.
     */
    private void initProgressDialog() {
        if (getActivity() != null && getActivity() instanceof ProperlyBaseActivity) {
            ((ProperlyBaseActivity)getActivity()).initProgressDialog(R.string.c_preparing_account);
        }
    }

    /**
     * Opens WebViewActivity with the terms URL from ProperlyParseConfig and a title as the "url"
     * and "title" extras. viewPrivacy does the same with the privacy policy.
     */
    private void viewTerm() {
        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.putExtra("url", ProperlyParseConfig.getInstance().getTermsOfServiceUrl());
        i.putExtra("title", getResources().getString(R.string.terms_of_service));
        startActivity(i);
    }

    private void viewPrivacy() {
        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.putExtra("url", ProperlyParseConfig.getInstance().getPrivacyPolicyUrl());
        i.putExtra("title", getResources().getString(R.string.privacy_policy));
        startActivity(i);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the soft keyboard using the root view's window token, and is skipped when there is
        // no activity or no view yet.
        if (getActivity() != null) {
            if (getView() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        }
    }
}
