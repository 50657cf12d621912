/*
 * Shows the account-creation form, validates first name, last name, password length and email
 * format locally, and posts the data to the backend "signupnewuser" endpoint through APIHandler.
 * The session token in a successful reply becomes the current ParseUser, which is stored in
 * UserRepository and reported to the host through OnFragmentInteractionListener.loginCheck. Errors
 * parsed from the exception message either reveal a login-instead link for a duplicate email or
 * fill the inline error label. The terms line is built from clickable spans that open
 * WebViewActivity with URLs from ProperlyParseConfig. The host must implement
 * OnFragmentInteractionListener, and progress dialogs appear only when it is a
 * ProperlyBaseActivity.
 */
package com.obrilix.properlyv2.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.standarddialogs.StandardDialogHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.cloud.api.APIHandler;
import com.obrilix.properlyv2.cloud.api.APIHashMapCallback;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.obrilix.properlyv2.webview.WebViewActivity;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Locale;

/**
 *
 * This is the Fragment class responsible for SignUp process. It creates a SignUp Screen.
 *
 */

public class SignUpFragment extends Fragment {

    /**
     * Bundle key for the pre-filled email, written by both factories and read in onCreateView.
     */
    private static final String ARG_EMAIL = "email";

    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText emailEditText;
    private EditText passwordEditText;
    private TextView txtTermsOfService;
    private TextView txtErrorMessage;
    private TextView txtLoginInstead;
    private Button btnSignUp;

    private OnFragmentInteractionListener mListener;

    public SignUpFragment() {
        // Required empty public constructor
    }

    /**
     * newInstance() method sets the arguments to the Fragment
     *
     * @return A SignUpFragment with passed arguments
     */
    public static SignUpFragment newInstance() {
        SignUpFragment fragment = new SignUpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, "");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * newInstance() method sets the arguments to the Fragment
     *
     * @param email the user email
     * @return A SignUpFragment with passed arguments
     */
    public static SignUpFragment newInstance(String email) {
        SignUpFragment fragment = new SignUpFragment();
        Bundle args = new Bundle();
        // A null email still yields an empty field, because getString with a default also returns
        // the default for a null value.
        args.putString(ARG_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onCreate() method is called when the Fragment is created
     *
     * @param savedInstanceState The saved state, or null
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * onCreateView() method creates the view of the SignUp Fragment and
     * contains onClickListeners
     *
     * @param inflater Inflates the fragment layout.
     * @param container The parent view of the layout.
     * @param savedInstanceState Required but unused.
     * @return View The rendered view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);

        Toolbar toolbar = (Toolbar) view.findViewById(io.intercom.android.R.id.toolbar);
        toolbar.setTitle(R.string.signup_splash_button_create_account);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's Back arrow pops the fragment back stack, returning to the screen
                // that added this one.
                getFragmentManager().popBackStack();
            }
        });

        firstNameEditText = (EditText) view.findViewById(R.id.firstNameEditText);
        lastNameEditText = (EditText) view.findViewById(R.id.lastNameEditText);
        emailEditText = (EditText) view.findViewById(R.id.emailEditText);
        passwordEditText = (EditText) view.findViewById(R.id.passwordEditText);
        txtTermsOfService = (TextView) view.findViewById(R.id.txtTermsOfService);
        txtErrorMessage = (TextView) view.findViewById(R.id.txtErrorMessage);
        txtLoginInstead = (TextView) view.findViewById(R.id.txtLoginInstead);
        btnSignUp = (Button) view.findViewById(R.id.btnSignup);

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signUp();
            }
        });

        txtLoginInstead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the typed email to the host so the login form can be pre-filled; mListener
                // is always set here because onAttach rejects hosts without the interface.
                mListener.loginInstead(emailEditText.getText().toString());
            }
        });

        // Arguments exist only when the fragment was built through newInstance.
        String email = getArguments().getString(ARG_EMAIL, "");
        emailEditText.setText(email);

        //Terms of service
        String termsText = getString(R.string.terms_of_service);

        // Assembles "<intro> <terms> <and> <privacy>" from string resources joined by single
        // spaces, with the two link phrases as separate spannables so each gets its own click
        // target.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString tosString = new SpannableString(termsText);

        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View textView) {
                viewTerm();
            }
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
            }
        };

        // The click, color and underline spans each cover the whole phrase, e.g. a 16-character
        // phrase gets spans on 0 to 16; EXCLUSIVE_EXCLUSIVE keeps them from growing over text
        // inserted at either edge.
        tosString.setSpan(clickableSpan, 0, termsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tosString.setSpan(new ForegroundColorSpan(Color.BLACK), 0 , termsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        tosString.setSpan(underlineSpan, 0 , termsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Privacy policy
        String privacyText = getString(R.string.privacy_policy);

        SpannableString privacyString = new SpannableString(privacyText);

        // Reusing the variable does not affect the terms link, because the first span object stays
        // attached to tosString.
        clickableSpan = new ClickableSpan() {
            public void onClick(View textView) {
                viewPrivacy();
            }
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
            }
        };

        privacyString.setSpan(clickableSpan, 0, privacyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyString.setSpan(new ForegroundColorSpan(Color.BLACK), 0 , privacyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        underlineSpan = new UnderlineSpan();
        privacyString.setSpan(underlineSpan, 0 , privacyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder
                .append(getString(R.string.signup_create_account_tos))
                .append(" ")
                .append(tosString)
                .append(" ")
                .append(getString(R.string.and))
                .append(" ")
                .append(privacyString);

        txtTermsOfService.setText(builder, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the phrases would look
        // like links but clicks would not fire.
        txtTermsOfService.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the color drawn behind a link while it is pressed.
        txtTermsOfService.setHighlightColor(Color.BLACK);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stores an empty string under "refreshed" in the default preferences each time the view
        // is created; commit() writes synchronously, so the log below reads the value just stored.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.edit().putString("refreshed", "").commit();

        Log.d("Refreshed",
                prefs.getString("refreshed", ""));
        }

    /**
     * signUp() method performs all the initial checks for the SignUp process
     *
     */

    private void signUp() {
        txtLoginInstead.setVisibility(View.GONE);
        // Hides server messages from an earlier attempt before revalidating.
        txtErrorMessage.setVisibility(View.GONE);

        // Every check runs even after one fails, so all invalid fields show their errors at once
        // rather than one per tap.
        boolean errors = false;

        if (firstNameEditText.getText().length() == 0) {
            firstNameEditText.setError(getString(R.string.signup_login_error_firstname_missing));
            errors = true;
        }

        if (lastNameEditText.getText().length() == 0) {
            lastNameEditText.setError(getString(R.string.signup_login_error_lastname_missing));
            errors = true;
        }

        // A password needs at least 6 characters: "abcde" (5) is rejected, "abcdef" (6) passes.
        if (passwordEditText.getText().length() < 6) {
            passwordEditText.setError(getString(R.string.signup_signup_error_password_too_short));
            errors = true;
        }

        // matches() requires the whole text to fit Patterns.EMAIL_ADDRESS, so a leading or
        // trailing space makes an otherwise valid address fail.
        boolean emailMatches = Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText()).matches();

        if (!emailMatches) {
            emailEditText.setError(getString(R.string.signup_error_invalid_email));
            errors = true;
        }

        // Values are sent as typed, without trimming, and only when every check passed.
        if (!errors) {
            //backend signup
            signUpCF(firstNameEditText.getText().toString(), lastNameEditText.getText().toString(), emailEditText.getText().toString(), passwordEditText.getText().toString());
        }

    }

    /**
     * signUpCF() method utilizes the APIHandler to get the requested callback from Properly Cloud
     *
     * @param firstName The entered first name
     * @param lastName The entered last name
     * @param email The entered user email
     * @param password The entered user password
     */
    private void signUpCF(String firstName, String lastName, String email, String password) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("firstName", firstName);
        params.put("lastName", lastName);
        params.put("email", email);
        params.put("password", password);
        // role is sent as the fixed value 1, and language as the device locale's language code,
        // e.g. "en" for an English locale.
        params.put("role", 1);
        params.put("language", Locale.getDefault().getLanguage());

        initProgressDialog();

        APIHandler.getInstance().legacyPostRequest("signupnewuser", params, new APIHashMapCallback() {
            @Override
            public void onResult(HashMap result, Throwable e) {
                if (e == null) {

                    // Exchanges the returned sessionToken for the current ParseUser; a non-null
                    // user is stored in UserRepository before loginCheck so the host can read it.
                    ParseUser.becomeInBackground((String) result.get("sessionToken"), (user, parseException) -> {
                        User u = (User) user;
                        if (u != null) {
                            UserRepository.Companion.getInstance().setUser(u);
                            mListener.loginCheck();
                        } else if (isAdded()) {
                            // A fragment that left its activity while the session started has no screen to answer.
                            new StandardDialogHandler(getActivity(), getString(R.string.error),
                                    getString(R.string.we_encountered_problem_loggin_into_the_system_please_try_again_later), App.getMainContext().getResources().getString(R.string.ok), null).show();
                        }
                    });

                } else {

                    // The code comes from the exception's localized message; EmailNotUnique puts
                    // its message on the login-instead link so the user can switch to logging in
                    // with that email, and a null code shows no message at all.
                    String errorCode = ErrorMessageHandler.getErrorCode(e.getLocalizedMessage());
                    if (errorCode != null) {
                        if (errorCode.equals("EmailNotUnique")) {
                            txtLoginInstead.setVisibility(View.VISIBLE);
                            txtLoginInstead.setText(ErrorMessageHandler.getErrorMessage(e.getLocalizedMessage()));
                        } else {
                            txtErrorMessage.setVisibility(View.VISIBLE);
                            txtErrorMessage.setText(ErrorMessageHandler.getErrorMessage(e.getLocalizedMessage()));
                        }
                    }
                }
                // Runs for every outcome; on success it closes the dialog right after
                // becomeInBackground is started, before that call's callback runs.
                dismissProgressDialog();
            }
        });
    }



    /**
     * onAttach() is called when the Fragment is attached to its context
     *
     * @param context The context of the Fragment
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Fails at attach time, so later mListener uses need no null check.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * dismissProgressDialog() is called to remove a progress dialog
     *
     */
    protected void dismissProgressDialog() {
        if (getActivity() != null && (getActivity() instanceof ProperlyBaseActivity)) {
            ((ProperlyBaseActivity)getActivity()).dismissProgressDialog();
        }
    }

    /**
     * initProgressDialog() is called to display a progress dialog
     *
     */
    private void initProgressDialog() {
        // Uses the base activity's default dialog, without the logging-in message LoginFragment
        // passes.
        if (getActivity() != null && (getActivity() instanceof ProperlyBaseActivity)) {
            ((ProperlyBaseActivity)getActivity()).initProgressDialog();
        }
    }

    private void viewTerm() {
        // Opens WebViewActivity with "url" and "title" extras; the URL is read from
        // ProperlyParseConfig at click time.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", ProperlyParseConfig.getInstance().getTermsOfServiceUrl());
        intent.putExtra("title", getResources().getString(R.string.terms_of_service));
        startActivity(intent);
    }

    private void viewPrivacy() {
        // Same as viewTerm, with the privacy-policy URL and title.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", ProperlyParseConfig.getInstance().getPrivacyPolicyUrl());
        intent.putExtra("title", getResources().getString(R.string.privacy_policy));
        startActivity(intent);
    }

    /**
     * onPause() method is called whenever the view loses focus
     *
     */

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen pauses, doing nothing if there is no activity or
        // view.
        if (getActivity() != null && getView() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }
}
