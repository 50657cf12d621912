/*
 * Shows the sign-in form, checks that an email was entered, and posts the credentials to the
 * backend "login" endpoint through APIHandler. A successful reply carries a session token, which
 * ParseUser.becomeInBackground turns into the current user. That user is stored in UserRepository,
 * the host activity is told through OnFragmentInteractionListener.loginCheck, and the Parse
 * installation is linked to the user and saved. Failures are sorted by the error code parsed from
 * the exception message into the sign-up hint, the inline error label or a toast. Progress dialogs
 * are delegated to the host when it is a ProperlyBaseActivity.
 */
package com.obrilix.properlyv2.login;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.standarddialogs.StandardDialogHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.cloud.api.APIHandler;
import com.obrilix.properlyv2.cloud.api.APIHashMapCallback;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.parse.ParseConnector;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

import java.util.HashMap;

/**
 *
 * This is the Fragment class responsible for Login process. It creates a Login Screen.
 *
 */

public class LoginFragment extends Fragment {

    /**
     * Set when a login attempt starts and cleared only when local validation rejects it; the
     * network paths leave it as set.
     */
    boolean loggingIn = false;

    private int count = 0;
    private long startMillis = 0;

    /**
     * Bundle key for the email that pre-fills the form, written by both factories and read back in
     * onCreateView.
     */
    private static final String ARG_EMAIL = "email";

    private EditText emailEditText;
    private EditText passwordEditText;
    private LinearLayout llCreateAccount;
    private TextView txtErrorMessage;
    private TextView txtForgotPassword;
    private TextView txtSignUpInstead;
    private TextView txtStaging;
    private Button btnLogin;
    private ImageView properlyLogo;

    private OnFragmentInteractionListener mListener;

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * newInstance() method sets the arguments to the Fragment
     *
     * @return A LoginFragment with passed arguments.
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        // An empty email makes the field start blank; values passed through setArguments are kept
        // when the system recreates the fragment.
        args.putString(ARG_EMAIL, "");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * newInstance() method sets the arguments to the Fragment
     *
     * @return A LoginFragment with passed arguments.
     */
    public static LoginFragment newInstance(String email) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        // A null email still yields an empty field, because getString with a default returns the
        // default for a null value as well as a missing key.
        args.putString(ARG_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * onCreateView() method creates the view of the Login Fragment and contains onClickListeners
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
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        emailEditText = (EditText) view.findViewById(R.id.emailEditText);
        passwordEditText = (EditText) view.findViewById(R.id.pwEditText);
        llCreateAccount = (LinearLayout) view.findViewById(R.id.llCreateAccount);
        txtErrorMessage = (TextView) view.findViewById(R.id.txtErrorMessage);
        txtForgotPassword = (TextView) view.findViewById(R.id.txtForgotPassword);
        txtSignUpInstead = (TextView) view.findViewById(R.id.txtSignUpInstead);
        txtStaging = (TextView) view.findViewById(R.id.txtStaging);
        properlyLogo = (ImageView) view.findViewById(R.id.properlyLogo);
        btnLogin = (Button) view.findViewById(R.id.btnLogin);




        // getArguments() is non-null only when the fragment was built by one of the newInstance
        // factories.
        String email = getArguments().getString(ARG_EMAIL, "");
        emailEditText.setText(email);

        // Both the sign-up hint and the create-account row pass the typed email to the host so it
        // can carry over to sign-up; these handlers dereference mListener directly, so they need a
        // host that implements OnFragmentInteractionListener.
        txtSignUpInstead.setOnClickListener(view1 -> {
            mListener.signUpInstead(emailEditText.getText().toString());
        });
        llCreateAccount.setOnClickListener(view12 -> {
            mListener.signUpInstead(emailEditText.getText().toString());
        });

        txtForgotPassword.setOnClickListener(view13 -> {

            // Replaces this screen inside fragment_container and adds the swap to the back stack,
            // so Back returns to the login form; the four animations are enter, exit, and the pair
            // used when popping back.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                    R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            transaction.replace(R.id.fragment_container, ForgotPasswordFragment.newInstance(emailEditText.getText().toString()), "forgotPassword").addToBackStack(null).commit();

        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        // When App.build equals 2 the environment label is hidden; any other value shows the name
        // ParseConnector.getEnvironmentBuildName returns for it.
        if (App.build == 2) {
            txtStaging.setVisibility(View.GONE);
        } else {
            txtStaging.setText(ParseConnector.getEnvironmentBuildName(App.build));
        }

        properlyLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return view;
    }

    /**
     * login() method performs all the initial checks for the login process
     *
     */
    private void login() {
        loggingIn = true;
        // Hides server messages from an earlier attempt so a stale error never sits beside a new
        // one.
        txtErrorMessage.setVisibility(View.GONE);
        txtSignUpInstead.setVisibility(View.GONE);

        boolean errors = false;
        // Only the email's emptiness is checked locally; the password is sent as typed, even when
        // empty, and any server complaint comes back through loginCF's error branch.
        if (emailEditText.getText().length() == 0) {
            emailEditText.setError(App.getCurrentContext().getString(R.string.signup_login_error_email_phone_invalid));
            errors = true;
        }
        if (!errors) {
            loginCF(emailEditText.getText().toString(), passwordEditText.getText().toString());
        } else {
            loggingIn = false;
        }
    }

    /**
     * loginCF() method utilizes the APIHandler to get the requested callback from Properly Cloud
     *
     * @param email The entered user email
     * @param password The entered user password
     */
    private void loginCF(String email, String password) {
        // Without connectivity no request is made and only a toast appears; no progress dialog has
        // been opened, so none needs dismissing.
        if (CheckNetwork.checkInternet(getActivity())) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // The server receives the email under the key "username".
            params.put("username", email);
            params.put("password", password);

            // Opened before the request; every failure branch below dismisses it, while on success
            // it stays up until the host reacts to loginCheck or onDestroy removes it.
            initProgressDialog();

            APIHandler.getInstance().legacyPostRequest("login", params, new APIHashMapCallback() {
                @Override
                public void onResult(HashMap result, Throwable e) {

                    if (e == null) {

                        // Exchanges the returned sessionToken for the current ParseUser; a null
                        // user leads to the generic login-problem dialog instead of proceeding.
                        ParseUser.becomeInBackground((String) result.get("sessionToken"), (user, parseException) -> {
                            User u = (User) user;
                            if (u != null) {
                                // The user is stored before loginCheck so the host can read it,
                                // and the installation is linked to it afterwards in the
                                // background.
                                UserRepository.Companion.getInstance().setUser(u);
                                if (mListener != null) {
                                    mListener.loginCheck();
                                }
                                registerParseUserToPush(u);
                            } else {
                                dismissProgressDialog();
                                new StandardDialogHandler(getActivity(), App.getCurrentContext().getString(R.string.error),
                                        App.getCurrentContext().getString(R.string.we_encountered_problem_loggin_into_the_system_please_try_again_later), App.getCurrentContext().getString(R.string.ok), null).show();
                            }
                        });


                    } else {
                        String errorCode = ErrorMessageHandler.getErrorCode(e.getLocalizedMessage());

                        // The code is parsed from the exception's localized message;
                        // UserNotFoundEmail, UserNotActive and UserNotSignedUp put their message
                        // on the clickable sign-up hint, steering the user to sign-up, while any
                        // other code uses the plain error label.
                        if (errorCode != null) {
                            if (errorCode.equals("UserNotFoundEmail") || errorCode.equals("UserNotActive") || errorCode.equals("UserNotSignedUp")) {
                                txtSignUpInstead.setVisibility(View.VISIBLE);
                                txtSignUpInstead.setText(ErrorMessageHandler.getErrorMessage(e.getLocalizedMessage()));
                            } else {
                                txtErrorMessage.setVisibility(View.VISIBLE);
                                txtErrorMessage.setText(ErrorMessageHandler.getErrorMessage(e.getLocalizedMessage()));
                            }
                        } else {
                            // A message with no parseable code is reported with the no-internet
                            // toast.
                            Toast.makeText(getActivity(), App.getCurrentContext().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                        dismissProgressDialog();
                    }
                }
            });

        } else {
            Toast.makeText(getActivity(), App.getCurrentContext().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Links the installation to the given user only when a current user exists, then saves the
     * installation either way; the outcome is only logged under the tag "inst".
     */
    private void registerParseUserToPush(ParseUser user) {
        if(ParseUser.getCurrentUser() != null) {
            ParseInstallation.getCurrentInstallation().put("user", user);
        }
        ParseInstallation.getCurrentInstallation().saveInBackground(e -> {
            if (e==null){
                Log.i("inst","success");
            } else {
                Log.e("inst",e.getMessage());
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
        // mListener stays null when the host does not implement the interface, and the loginCheck
        // call in loginCF is then skipped.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    /**
     * onDetach() is called when the Fragment is detached from Activity
     *
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks arriving after detachment do not reach the old host through this
        // field.
        mListener = null;
    }

    /**
     * onDestroy() is called when the Fragment is destroyed
     *
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a progress dialog left open by a login that succeeded or was still in flight.
        dismissProgressDialog();
    }

    /**
     * dismissProgressDialog() is called to remove a progress dialog
     *
     */
    protected void dismissProgressDialog() {
        // Acts only while attached to a ProperlyBaseActivity; after detachment or under another
        // host the call does nothing.
        if (getActivity() != null && (getActivity() instanceof ProperlyBaseActivity)) {
            ((ProperlyBaseActivity)getActivity()).dismissProgressDialog();
        }
    }

    /**
     * initProgressDialog() is called to display a progress dialog with a message
     *
     */
    private void initProgressDialog() {
        // Shows the base activity's dialog with the logging-in message.
        if (getActivity() != null && (getActivity() instanceof ProperlyBaseActivity)) {
            ((ProperlyBaseActivity)getActivity()).initProgressDialog(R.string.logging_in);
        }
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
