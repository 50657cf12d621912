/*
 * Walks the signed-in user through phone verification in two dialogs. showVerificationPrompt asks
 * whether to verify now, and on yes opens showVerificationInput. That method asks the Parse cloud
 * function requestPhoneVerificationCode to send a code and shows four one-digit boxes.
 * setListeners moves focus between the boxes as digits are typed or deleted, and evaluateCode
 * joins them and sends the result to redeemPhoneVerificationCode. The boxes, their list and the
 * input dialog are static fields shared by these methods, so showVerificationInput must assign
 * them before setListeners or evaluateCode runs, and each new call replaces the previous ones.
 */
package com.obrilix.properlyv2.shared;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.cleaner.profile.editcomponents.EditDataActivity;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.parse.ParseCloud;

import java.util.ArrayList;
import java.util.HashMap;

public class PhoneNumberVerifier {

    /**
     * The four one-digit boxes, assigned from the inflated layout by showVerificationInput and
     * linked to each other by setListeners.
     */
    private static EditText firstChar;
    private static EditText secondChar;
    private static EditText thirdChar;
    private static EditText fourthChar;

    /**
     * Input dialog kept in a field so the redeem callback in evaluateCode can dismiss it once the
     * code is accepted.
     */
    private static AlertDialog verificationInputDialog;


    /**
     * Boxes in order first to fourth; evaluateCode concatenates their text in this order to form
     * the code.
     */
    private static ArrayList<EditText> editTexts;

    /**
     * No-op click listener given to setButton so the buttons exist; the real handlers are attached
     * through getButton after show, which keeps the dialog from closing on its own.
     */
    private static DialogInterface.OnClickListener empty = (dialog, which) -> {
    };


    /**
     * Shows the verify-now or later prompt on the current activity. It returns without showing
     * anything when there is no connection, or when the current context is not an
     * AppCompatActivity or is finishing, since a dialog needs a live activity window.
     */
    public static void showVerificationPrompt() {


        if (!CheckNetwork.checkInternet(App.getCurrentContext())) {
            return;
        }

        if (!(App.getCurrentContext() instanceof AppCompatActivity) || ((AppCompatActivity) App.getCurrentContext()).isFinishing()) {
            return;
        }

        AlertDialog alertDialog = new AlertDialog.Builder(App.getCurrentContext()).create();
        alertDialog.setCanceledOnTouchOutside(false);

        if (UserRepository.Companion.getInstance().getUser().isHost()) {
            alertDialog.setMessage(App.getCurrentContext().getString(R.string.h_we_need_to_verify_phone));
        } else {
            alertDialog.setMessage(App.getCurrentContext().getString(R.string.c_we_need_to_verify_phone));
        }

        alertDialog.setTitle(App.getCurrentContext().getString(R.string.verify_your_phone_number));

        alertDialog.setCancelable(false);

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, App.getCurrentContext().getString(R.string.verify_later),
                empty);

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, App.getCurrentContext().getString(R.string.phone_number_verify_now),
                empty);

        alertDialog.show();

        // getButton only returns the button after show. Replacing its click listener here means a
        // tap with no connection shows a toast and leaves the prompt open, instead of the dialog
        // closing automatically.
        Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setOnClickListener(v -> {

            if (!CheckNetwork.checkInternet(App.getMainContext())) {
                Toast.makeText(App.getMainContext(), App.getMainContext().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            } else {

                // The input dialog is built on the main context rather than the current one, and
                // the prompt is dismissed only after the input dialog has been opened.
                showVerificationInput(App.getMainContext());

                alertDialog.dismiss();
            }

        });

        Button negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negative.setOnClickListener(v -> alertDialog.dismiss());

    }


    /**
     * Asks the server to send a code, then builds and shows the code-entry dialog on context. The
     * request is fired in the background with empty params and its result is not awaited, so the
     * dialog appears whether or not sending succeeded.
     */
    public static void showVerificationInput(final Context context) {
        // Request a phone verification code
        HashMap<String, String> params = new HashMap<>();
        ParseCloud.callFunctionInBackground("requestPhoneVerificationCode", params);

        verificationInputDialog = new AlertDialog.Builder(context).create();
        verificationInputDialog.setTitle(context.getString(R.string.verify_your_phone_number));
        verificationInputDialog.setMessage(App.getCurrentContext().getString(R.string.profile_verify_phone_dialog_desc));

        View dialogView = LayoutInflater.from(context).inflate(R.layout.code_input_view, verificationInputDialog.getListView());

        editTexts = new ArrayList<>();

        firstChar = (EditText) dialogView.findViewById(R.id.firstCharEdt);
        editTexts.add(firstChar);

        secondChar = (EditText) dialogView.findViewById(R.id.secondCharEdt);
        editTexts.add(secondChar);

        thirdChar = (EditText) dialogView.findViewById(R.id.thirdCharEdt);
        editTexts.add(thirdChar);

        fourthChar = (EditText) dialogView.findViewById(R.id.fourthCharEdt);
        editTexts.add(fourthChar);

        // Must follow the four findViewById calls, because the watchers reference the static box
        // fields.
        setListeners(context);

        verificationInputDialog.setView(dialogView);
        verificationInputDialog.setCanceledOnTouchOutside(false);

        DialogInterface.OnClickListener empty = (dialog, which) -> {
        };

        verificationInputDialog.setButton(DialogInterface.BUTTON_POSITIVE, App.getCurrentContext().getString(R.string.verify),
                empty);

        verificationInputDialog.setButton(DialogInterface.BUTTON_NEGATIVE, App.getCurrentContext().getString(R.string.cancel),
                empty);

        for (int i = 0; i < editTexts.size(); i++) {
            // Each box keeps at most one character and gets a numeric single-line keyboard with a
            // Done action; evaluateCode relies on every box holding exactly one character.
            editTexts.get(i).setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(1)});
            editTexts.get(i).setImeOptions(EditorInfo.IME_ACTION_DONE);
            editTexts.get(i).setInputType(InputType.TYPE_CLASS_NUMBER);
            editTexts.get(i).setRawInputType(Configuration.KEYBOARD_12KEY);
            editTexts.get(i).setSingleLine(true);
        }

        //show the dialog once it is configured.
        verificationInputDialog.show();

        // As in the prompt, the buttons are looked up after show so Verify can run evaluateCode
        // without the dialog closing, letting the user retry after an error toast.
        Button positive = verificationInputDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positive.setOnClickListener(v -> {
            evaluateCode(editTexts, context);
        });

        Button negative = verificationInputDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negative.setOnClickListener(v -> verificationInputDialog.dismiss());

        //set focus on first pin dialog automatically but not call keyboard.
        firstChar.requestFocus();

        //call keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(firstChar, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * Gives the boxes auto-advance: typing a character moves focus to the next box and clearing
     * one moves it back to the previous box. The first box only moves forward and the fourth only
     * moves back, and Done on the fourth submits the code just like the Verify button.
     */
    private static void setListeners(final Context context) {

        firstChar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() == 1) {
                    secondChar.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        secondChar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() == 1) {
                    thirdChar.requestFocus();
                } else if (s.length() == 0) {
                    firstChar.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        thirdChar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() == 1) {
                    fourthChar.requestFocus();
                } else if (s.length() == 0) {
                    secondChar.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        fourthChar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() == 0) {
                    thirdChar.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        fourthChar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    evaluateCode(editTexts, context);
                }
                return false;
            }
        });
    }

    /**
     * Builds the code from the four boxes and redeems it; the progress dialog shown first is
     * dismissed on each failure path and after the server answers. Example: boxes 1, 2, 3, 4 give
     * inputCode 1234, which matches the pattern and is sent as the code parameter; if the second
     * box is empty, isListNum turns false and only the error toast appears.
     */
    private static void evaluateCode(ArrayList<EditText> editTexts, final Context context) {

        initProgressDialog();

        String inputCode = "";

        boolean isListNum = true;

        for (int i = 0; i < editTexts.size(); i++) {

            if (editTexts.get(i).getText().toString().length() == 1) {
                inputCode += editTexts.get(i).getText().toString();
            } else {
                isListNum = false;
            }
        }

        if (isListNum) {

            // The joined text must match the regular expression [1-9]{4}; anything else shows the
            // same error toast as an empty box, with no server call.
            if (inputCode.trim().toUpperCase().matches("[1-9]{4}")) { // if code numeric
                // Redeem the entered code
                HashMap<String, String> params = new HashMap<>();
                params.put("code", inputCode.toUpperCase());
                // On success the cached user is refetched in the background, the input and
                // progress dialogs close, and the context is finished, which requires it to be an
                // EditDataActivity for the cast. On a server error the input dialog stays open for
                // another try.
                ParseCloud.callFunctionInBackground("redeemPhoneVerificationCode", params, (o, e) -> {
                    if (e == null) {
                        UserRepository.Companion.getInstance().getUser().fetchInBackground();
                        verificationInputDialog.dismiss();
                        dismissProgressDialog();
                        ((EditDataActivity) context).finish();
                    } else {
                        Toast.makeText(App.getCurrentContext(), App.getCurrentContext().getString(R.string.error_phone_verification_code_issue), Toast.LENGTH_LONG).show();
                        dismissProgressDialog();
                    }
                });
            } else {
                Toast.makeText(App.getCurrentContext(), App.getCurrentContext().getString(R.string.error_phone_verification_code_issue), Toast.LENGTH_LONG).show();
                dismissProgressDialog();
            }
        } else {
            Toast.makeText(App.getCurrentContext(), App.getCurrentContext().getString(R.string.error_phone_verification_code_issue), Toast.LENGTH_LONG).show();
            dismissProgressDialog();
        }
    }

    /**
     * These two helpers show and dismiss the progress dialog only when the current context is a
     * ProperlyBaseActivity; otherwise both do nothing.
     */
    private static void initProgressDialog() {
        if (App.getCurrentContext() != null && App.getCurrentContext() instanceof ProperlyBaseActivity) {
            ((ProperlyBaseActivity) App.getCurrentContext()).initProgressDialog();
        }
    }

    private static void dismissProgressDialog() {
        if (App.getCurrentContext() != null && App.getCurrentContext() instanceof ProperlyBaseActivity) {
            ((ProperlyBaseActivity) App.getCurrentContext()).dismissProgressDialog();
        }
    }

}
