/*
 * Shows a form to request a password reset. A non-empty entry is sent as "username" to the Parse
 * cloud function "resetPasswordForUsername". On success it shows a toast and pops itself off the
 * back stack, or delays the pop to onResume if the state is already saved. On failure it shows the
 * server message in an error text that, when tapped, asks the host to switch to sign-up with the
 * typed text. The host must implement OnFragmentInteractionListener, and onDetach clears that
 * link.
 */
package com.obrilix.properlyv2.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;

public class ForgotPasswordFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    private EditText emailEditText;
    private Button btnLogin;
    private TextView txtErrorMessage;
    /**
     * Set when a successful reply arrives after the state is saved. onResume clears it and pops
     * once.
     */
    private boolean popOnResume;

    public ForgotPasswordFragment() {
        // Required empty public constructor
    }

    /**
     * Stores no "email", so onCreateView leaves the field empty.
     */
    public static ForgotPasswordFragment newInstance() {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static ForgotPasswordFragment newInstance(String email) {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        Bundle args = new Bundle();
        args.putString("email", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);

        // The toolbar is found by an id from io.intercom.android.R, so the inflated layout must
        // contain a view with that id. Its back arrow pops the back stack.
        Toolbar toolbar = (Toolbar) view.findViewById(io.intercom.android.R.id.toolbar);
        toolbar.setTitle(R.string.reset_password_forgot);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        emailEditText = (EditText) view.findViewById(R.id.emailEditText);
        // Only a non-null "email" argument is copied into the field.
        if (getArguments().getString("email") != null) {
            emailEditText.setText(getArguments().getString("email"));
        }
        txtErrorMessage = (TextView) view.findViewById(R.id.txtErrorMessage);
        // Tapping the error text hands the current entry to signUpInstead.
        txtErrorMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.signUpInstead(emailEditText.getText().toString());
            }
        });
        btnLogin = (Button) view.findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so any non-empty text, whether email or phone, goes
                // to the server as the username.
                if (emailEditText.getText().length() == 0) {
                    emailEditText.setError(getString(R.string.signup_login_error_email_phone_invalid));
                } else {
                    forgotPasswordCF(emailEditText.getText().toString());
                }
            }
        });

        return view;
    }

    private void forgotPasswordCF(String userName) {
        HashMap<String, Object> params = new HashMap();
        params.put("username", userName);

        // Hides any earlier error before the new request.
        txtErrorMessage.setVisibility(View.GONE);

        initProgressDialog();

        ParseCloud.callFunctionInBackground("resetPasswordForUsername", params, new FunctionCallback<HashMap>() {
            @Override
            public void done(HashMap user, ParseException e) {
                // A fragment that left its activity while the request ran has no screen to answer.
                if (!isAdded()) {
                    return;
                }
                if (e == null) {
                    Toast.makeText(getActivity(), getString(R.string.s_reset_password_description), Toast.LENGTH_LONG).show();
                    // On success the fragment leaves the screen by popping the back stack, or when
                    // the screen comes back if it was stopped meanwhile.
                    if (isStateSaved()) {
                        popOnResume = true;
                    } else {
                        getFragmentManager().popBackStack();
                    }
                } else {
                    // The code and message are parsed from the localized message. With no code, no
                    // error is shown.
                    String errorCode = ErrorMessageHandler.getErrorCode(e.getLocalizedMessage());
                    if (errorCode != null) {
                        txtErrorMessage.setVisibility(View.VISIBLE);
                        txtErrorMessage.setText(ErrorMessageHandler.getErrorMessage(e.getLocalizedMessage()));
                    }
                }

                // Closed on both branches, but skipped when the early return for a detached
                // fragment runs.
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before popping, so a later resume does not pop a second time.
        if (popOnResume) {
            popOnResume = false;
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // Drops the host reference so a detached fragment does not keep the activity.
        mListener = null;
    }

    protected void dismissProgressDialog() {
        if (getActivity() != null && getActivity() instanceof ProperlyBaseActivity) {
            ((ProperlyBaseActivity)getActivity()).dismissProgressDialog();
        }
    }

    /**
     * Calls the no-argument form of the host's initProgressDialog, unlike the sign-up screen,
     * which passes a message.
     */
    private void initProgressDialog() {
        if (getActivity() != null && getActivity() instanceof ProperlyBaseActivity) {
            ((ProperlyBaseActivity)getActivity()).initProgressDialog();
        }
    }
}
