/*
 * Runs a two-step phone verification screen. In the first step the user types a regional number
 * and picks a calling code. Tapping the shared button saves both values on the current user with a
 * partial update, asks the cloud function to send a code, and swaps the layout to four
 * single-character code boxes. In the second step the boxes are joined and checked to be four
 * digits, then redeemed through another cloud function. On success the activity returns RESULT_OK
 * and finishes, and in host-onboarding mode it first records onboarding as finished. The `state`
 * field routes the single button between the two steps.
 */
package com.obrilix.properlyv2.shared.verify;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.login.hostOnboarding.HostOnBoardingActivity;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.shared.CommunicationHandler;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.roomorama.countrypicker.CountryPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VerifyPhoneNumberActivity extends ProperlyBaseActivity {
    private EditText firstChar;
    private EditText secondChar;
    private EditText thirdChar;
    private EditText fourthChar;
    private LinearLayout llCode;
    /**
     * Holds the four code boxes in the order initView adds them, and evaluateCode joins them in
     * that order, so that order sets the digit order of the code.
     */
    private ArrayList<EditText> edittexts = new ArrayList<>();
    private RelativeLayout rlPhone;
    private CountryPicker picker;
    private EditText edtPhone;
    private TextView txtCountryCode, txtDescription;
    private Button button;

    /**
     * 0 means the phone entry step and 1 means the code entry step; it becomes 1 only after the
     * partial user update succeeds and is never set back to 0.
     */
    private int state =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone_number);
        // initView may call finish() and return early when there is no user, yet the listener
        // setup below still runs; every view it uses is looked up before that early return.
        initView();
        setCodeListeners();
        edtPhoneNumberListener();
        buttonListener();
    }

    private void buttonListener() {
        button.setOnClickListener(view -> {
            // State 1 is tested before state 0, so a tap in the phone step cannot fall through
            // into code evaluation, even though the two branches are not else-linked.
            if(state == 1){
                evaluateCode(edittexts);
            }

            if(state == 0){
                savePhoneNumber();
            }
        });
    }

    private void savePhoneNumber() {
        HashMap<String, Object> params = new HashMap<>();
        // Both values are stored as raw text; the country code is whatever the label shows, from
        // the picker, the device country or the user's saved value.
        params.put("phoneRegionalNumber", edtPhone.getText().toString());
        params.put("phoneCountryCode", txtCountryCode.getText().toString());
        initProgressDialog();
        UserRepository.Companion.getInstance().getUser().updatePartialUserData(params, (object, e) -> {
            User user = object;
            // Only success moves the screen to the code step; on failure state stays 0, so the
            // next tap retries the save.
            if (e == null) {
                UserRepository.Companion.getInstance().setUser(user);
                // The code request has no callback, so the layout switches to code entry without
                // waiting for the send to finish.
                ParseCloud.callFunctionInBackground("requestPhoneVerificationCode", new HashMap<>());
                button.setText(getString(R.string.done));
                rlPhone.setVisibility(View.GONE);
                llCode.setVisibility(View.VISIBLE);
                state=1;
                txtDescription.setText(getString(R.string.h_phone_verification_code_title, edtPhone.getText().toString()));
                dismissProgressDialog();
            } else {
                ErrorMessageHandler.toastErrorMessage(e.getMessage());
                dismissProgressDialog();
            }
        });
    }

    private void initView() {
        // The toolbar is looked up by an id from the Intercom library's resource class rather than
        // the app's own.
        Toolbar toolbar = findViewById(io.intercom.android.R.id.toolbar);
        toolbar.setTitleTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_WindowTitle);
        toolbar.setTitleTextColor(ActivityCompat.getColor(this, R.color.white));
        toolbar.setTitle(getString(R.string.verify_your_phone_number));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        button  = findViewById(R.id.button);
        llCode = findViewById(R.id.llCode);
        rlPhone = findViewById(R.id.llPhone);
        txtDescription= findViewById(R.id.txtDescription);

        firstChar = findViewById(R.id.firstCharEdt);
        edittexts.add(firstChar);
        secondChar =findViewById(R.id.secondCharEdt);
        edittexts.add(secondChar);
        thirdChar = findViewById(R.id.thirdCharEdt);
        edittexts.add(thirdChar);
        fourthChar = findViewById(R.id.fourthCharEdt);
        edittexts.add(fourthChar);
        for(int i =0 ;  i<edittexts.size() ; i++){
            // LengthFilter(1) caps each box at one character, which the focus watchers in
            // setCodeListeners depend on to detect a completed box.
            edittexts.get(i).setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(1)});
            edittexts.get(i).setImeOptions(EditorInfo.IME_ACTION_DONE);
            edittexts.get(i).setInputType(InputType.TYPE_CLASS_NUMBER);
            edittexts.get(i).setRawInputType(Configuration.KEYBOARD_12KEY);
            edittexts.get(i).setSingleLine(true);
        }
        // The code row stays hidden until the phone number has been saved.
        llCode.setVisibility(View.GONE);

        edtPhone = findViewById(R.id.edtProfile_phone);
        txtCountryCode =  findViewById(R.id.edtProfile_countryCode);

        // The button starts disabled and is enabled later either by a stored number or by the text
        // watcher once more than four characters are typed.
        button.setEnabled(false);

        picker = CountryPicker.newInstance(getString(R.string.country));
        picker.setListener((name, code) -> {
            txtCountryCode.setText(CommunicationHandler.getCallingCodeByCountryCode(this,code));
            // Dismiss the dialog.
            picker.dismiss();
        });

        // The calling code from DataHandler is only a default; the user's stored phoneCountryCode
        // set further down overwrites it when present.
        String countryCode = DataHandler.getInstance().getCountryCode();
        if(countryCode.length() > 0){
            txtCountryCode.setText(CommunicationHandler.getCallingCodeByCountryCode(this,countryCode));
        }
        txtCountryCode.setOnClickListener(view -> picker.show(getSupportFragmentManager(), "COUNTRY_PICKER"));

        User user = UserRepository.Companion.getInstance().getUser();
        // Without a user the activity closes, skipping the prefill and the description text.
        if(user == null){
            finish();
            return;
        }

        if(user.getPhoneRegionalNumber() != null && user.getPhoneRegionalNumber().length() > 0){
            // The text watcher is not attached yet at this point, so the button is enabled
            // directly; any non-empty stored number enables it, even one of four or fewer
            // characters.
            edtPhone.setText(user.getPhoneRegionalNumber());
            button.setEnabled(true);
        }

        if(user.getPhoneCountryCode() != null && user.getPhoneCountryCode().length() > 0){
            txtCountryCode.setText(user.getPhoneCountryCode());
        }

        // The same extra later decides whether a successful redemption also marks host onboarding
        // as finished.
        if(getIntent().getBooleanExtra("isHostOnboarding", false)){
            txtDescription.setText(getString(R.string.onboarding_phone_verification_desc));
        }else {
            txtDescription.setText(getString(R.string.h_verify_phone_number_description));
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // this takes the user 'back', as if they pressed the left-facing triangle icon on the main android toolbar.
        switch (item.getItemId()) {
            case android.R.id.home:
                ActivityCompat.finishAfterTransition(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The watchers chain the focus between boxes: a box reaching one character moves focus
     * forward, and a box becoming empty moves it back; the first box has no backward move and the
     * fourth has no forward move.
     */
    private void setCodeListeners(){
        firstChar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() == 1){
                    secondChar.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        secondChar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() == 1){
                    thirdChar.requestFocus();
                }else if(charSequence.length() == 0){
                    firstChar.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        thirdChar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() == 1){
                    fourthChar.requestFocus();
                }else if(charSequence.length() == 0){
                    secondChar.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        fourthChar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() == 0){
                    thirdChar.requestFocus();;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        fourthChar.setOnEditorActionListener((view, actionId, keyEvent) -> {
            // Done on the last box submits the code directly, without going through the button and
            // its state check.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                evaluateCode(edittexts);
            }
            // Returning false leaves the action unconsumed, so the default IME handling still
            // runs.
            return false;
        });
    }

    /**
     * Shows the progress dialog first, and every exit path dismisses it. For example, boxes
     * "1","2","","4" set canContinue to false and show the error toast, while "1","2","3","4" give
     * "1234" and go on to redemption.
     */
    private void evaluateCode(ArrayList<EditText> edittexts) {
        initProgressDialog();
        String code = "";
        boolean canContinue = true;
        for(int i=0; i< edittexts.size(); i++){
            if(edittexts.get(i).getText().toString().length() == 1){
                code+= edittexts.get(i).getText().toString();
            }else{
                canContinue = false;
            }
        }

       if(canContinue){
           // The regex requires exactly four ASCII digits, so a non-digit that reaches a box, such
           // as a letter made upper case by AllCaps, is rejected here before any network call.
           if(code.trim().toUpperCase().matches("[0-9]{4}"))
           {
               Map<String, Object> params = new HashMap<>();
               params.put("code", code.toUpperCase());

               ParseCloud.callFunctionInBackground("redeemPhoneVerificationCode", params, (result, parseException) -> {
                   if (parseException == null) {
                       // The user refresh is started but not awaited before the result is set and
                       // the activity finishes.
                       UserRepository.Companion.getInstance().getUser().fetchInBackground();
                       setResult(RESULT_OK);
                       if(getIntent().getBooleanExtra("isHostOnboarding", false)){
                           // The onboarding step is saved locally before hostFRESeen is called,
                           // and that callback dismisses the dialog and finishes whether or not it
                           // got an error.
                           getSharedPreferences("hostOnboarding", MODE_PRIVATE).edit().putInt("hostOnboardingCurrentStep", HostOnBoardingActivity.Companion.getSTEP_FINISHED()).apply();
                           ParseCloud.callFunctionInBackground("hostFRESeen", new HashMap<>(), new FunctionCallback<Object>() {
                               @Override
                               public void done(Object object, ParseException e) {
                                   dismissProgressDialog();
                                   finish();
                               }
                           });
                       }else{
                           dismissProgressDialog();
                           finish();
                       }
                   } else {
                       // After a failed redemption the screen stays on the code step with the
                       // boxes unchanged, so the user can edit them and submit again.
                       Toast.makeText(App.getCurrentContext(), App.getCurrentContext().getString(R.string.error_phone_verification_code_issue), Toast.LENGTH_LONG).show();
                        dismissProgressDialog();
                   }
               });
           }
           else {
               Toast.makeText(App.getCurrentContext(), App.getCurrentContext().getString(R.string.error_phone_verification_code_issue), Toast.LENGTH_LONG).show();
               dismissProgressDialog();
           }

       }else{
           Toast.makeText(App.getCurrentContext(), App.getCurrentContext().getString(R.string.error_phone_verification_code_issue), Toast.LENGTH_LONG).show();
          dismissProgressDialog();
       }

    }

    private void edtPhoneNumberListener() {
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button needs at least five characters: "1234" keeps it disabled and "12345"
                // enables it; the count comes from the field itself, which holds the same text as
                // charSequence.
                if (edtPhone.getText().length() > 4) {
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
