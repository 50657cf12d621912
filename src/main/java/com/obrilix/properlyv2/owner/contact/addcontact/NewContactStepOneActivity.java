/*
 * Collects an email address or a phone number for a new contact, either typed or imported from the
 * device contacts, and asks the Parse cloud function findContact whether a matching profile
 * exists. A phone number is paired with the calling code shown in txtCountryCode. That code starts
 * from a stored country code, is refreshed by a network lookup in onCreate, and can be changed
 * through a country picker. An imported contact fills the phone field, the calling code and the
 * name fields, then runs the same lookup at once. A match opens ContactFoundActivity, otherwise
 * NewContactStepTwoActivity receives the entered values, and an OK result from either is passed
 * back to this activity's caller before it finishes.
 */
package com.obrilix.properlyv2.owner.contact.addcontact;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.EmailValidator;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.IntentKeys;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.model.Profile;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.shared.CommunicationHandler;
import com.google.android.material.textfield.TextInputLayout;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.roomorama.countrypicker.CountryPicker;

import java.util.HashMap;

import org.json.JSONException;

public class NewContactStepOneActivity extends ProperlyBaseActivity implements View.OnClickListener{

    /**
     * Request code for the contact picker started in startChooser and handled in onActivityResult.
     */
    private static final int CODE_IMPORT_CONTACT = 215;

    private LinearLayout llContactTab;
    private EditText edtEmailAddress;
    private EditText edtPhoneNumber;
    /**
     * Holds the phone entry row; its visibility decides whether the phone or the email input is on
     * screen.
     */
    private LinearLayout llNumber = null;
    private TextInputLayout textInputLayoutEmail = null;
    private Button btnNext;
    private TextView mTxtInputDescription = null;
    private TextView txtUseEmailInstead = null;

    private TextView txtCountryCode;
    private CountryPicker picker;

    /**
     * Request code for the runtime READ_CONTACTS prompt, matched again in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS_CONTACTS = 703;


    /**
     * True while at least one of the two input fields has text, kept in step by the text watchers.
     */
    private boolean done = false;

    /**
     * Read from the launching intent and passed on to both follow-up screens and to the analytics
     * events.
     */
    private boolean fromAssignFlow = false;

    /**
     * Country code whose calling code is shown by default; the country picker changes only the
     * shown text, not this field.
     */
    private String countryCode;

    /**
     * Given and family name of an imported contact; they stay null until an import or resetValues
     * sets them.
     */
    private String firstName;
    private String lastName;

    /**
     * Set when the current values came from the contact picker, so that a cancelled follow-up
     * screen clears them.
     */
    private boolean contactImport = false;
    private boolean isEmailEntered;
    private boolean isPhoneEntered;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_owner_contacts_addnew_step1);
        // Defaults to false when the extra is absent, which is the plain contacts flow.
        fromAssignFlow = getIntent().getBooleanExtra("fromAssignFlow", false);

        MixpanelHandler.getInstance().inviteContactStart(fromAssignFlow);

        initViews();
        initListeners();

        // Both fields start empty, so the done state starts off.
        disableDone();

        countryCode = DataHandler.getInstance().getCountryCode();

        // An empty stored code leaves the layout's default text in place until the network lookup
        // answers.
        if (countryCode.length() > 0){
            String countryCodeName = CommunicationHandler.getCallingCodeByCountryCode(this, countryCode);
            txtCountryCode.setText(countryCodeName);
        }

        // When the lookup returns JSON with country_code, it replaces the shown calling code only
        // if no code was stored or the stored one differs. The new value is also written to shared
        // preferences under phoneCountryCode. A JSON error leaves the earlier code untouched.
        CommunicationHandler.getCountryCodeVolley((object) -> {
            try {
                if (object.has("country_code")) {
                    String result = object.get("country_code").toString();

                    if (countryCode.length() == 0 || !countryCode.equals(result)){
                        String countryCodeName = CommunicationHandler.getCallingCodeByCountryCode(this, result);

                        DataHandler.getInstance().stringToSharedPref("phoneCountryCode", result);

                        countryCode = result;
                        txtCountryCode.setText(countryCodeName);
                    }
                }
            } catch (JSONException ignored) {
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();

        // Set on every resume, so the shared context points at this activity again after returning
        // from a child screen.
        App.setCurrentContext(this);
    }

    private void initViews(){
        final Toolbar toolbar = findViewById( R.id.toolbar);
        setSupportActionBar( toolbar );
        getSupportActionBar().setTitle(R.string.h_contact_newcontact_invite_cleaner);

        getSupportActionBar().setHomeButtonEnabled( true );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        llContactTab = findViewById(R.id.llOwner_Contacts);

        edtEmailAddress = findViewById(R.id.edtOwner_Contacts_NewContacts_EmailAddress);
        edtPhoneNumber = findViewById(R.id.edtOwner_Contacts_NewContacts_PhoneNumber);
        txtCountryCode = findViewById(R.id.edtOwner_Contacts_NewContacts_PhoneNumber_CountryCode);

        mTxtInputDescription = findViewById(R.id.textView35);

        textInputLayoutEmail = findViewById(R.id.input_layout2);
        // The phone row is the default entry mode, so the email input starts hidden.
        textInputLayoutEmail.setVisibility(View.GONE);
        llNumber = findViewById(R.id.llNumber);

        btnNext = findViewById(R.id.btnOwnersContacts_NewContacts_Next);
        btnNext.setOnClickListener((v) -> parseFindContact());
        txtUseEmailInstead = findViewById(R.id.txtUseEmailInstead);
        // Switches between phone and email entry and updates the toggle label and the hint text.
        // Only visibility changes: text already typed in the hidden field stays and is still read
        // by parseFindContact.
        txtUseEmailInstead.setOnClickListener((v) -> {
            if (llNumber.getVisibility() == View.VISIBLE){
                llNumber.setVisibility(View.GONE);
                textInputLayoutEmail.setVisibility(View.VISIBLE);
                txtUseEmailInstead.setText(getString(R.string.use_phone_instead));
                mTxtInputDescription.setText(R.string.h_invite_contact_email_description);
            } else {
                llNumber.setVisibility(View.VISIBLE);
                textInputLayoutEmail.setVisibility(View.GONE);
                txtUseEmailInstead.setText(getString(R.string.use_email_instead));
                mTxtInputDescription.setText(R.string.h_invite_contact_phone_description);
            }
        });
    }

    private void initListeners() {
        edtEmailAddressListener();
        edtPhoneNumberListener();

        // The calling code view is the only view wired to this activity's onClick, which opens the
        // picker.
        txtCountryCode.setOnClickListener(this);

        picker = CountryPicker.newInstance("Select Country");

        //Set Listener
        picker.setListener((name, code) -> {
            Log.i("Country", name);
            Log.i("Code", code);
            txtCountryCode.setText(CommunicationHandler.getCallingCodeByCountryCode(this, code));
            // dismiss country picker
            picker.dismiss();
        });

        // From Android M on, READ_CONTACTS must be granted at runtime. Without it the permission
        // prompt is shown first, and the picker opens from onRequestPermissionsResult. On older
        // versions the install-time grant allows opening the picker directly.
        llContactTab.setOnClickListener((v) -> {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasReadContactsPermission = checkSelfPermission(Manifest.permission.READ_CONTACTS);
                if (hasReadContactsPermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[] {Manifest.permission.READ_CONTACTS},REQUEST_CODE_ASK_PERMISSIONS_CONTACTS);
                } else {
                    startChooser();
                }
            } else {
                startChooser();
            }
        });
    }

    /**
     * Setting the type to Phone.CONTENT_TYPE makes the picker list phone numbers, so the returned
     * URI points at a single phone data row rather than a whole contact.
     */
    private void startChooser() {
        //Start intent for contact picker
        Intent phoneIntent = new Intent(Intent.ACTION_PICK,Contacts.CONTENT_URI);
        phoneIntent.setType(Phone.CONTENT_TYPE);
        startActivityForResult(phoneIntent, CODE_IMPORT_CONTACT);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS_CONTACTS:
                // Only a granted result opens the picker. A denial or an empty result array does
                // nothing, and the user can tap the contacts row again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startChooser();
                }
            break;
        }
    }


    private void enableDone(){
        done = true;
    }

    private void disableDone() {
        done = false;
    }

    private void edtEmailAddressListener(){
        // Recomputes isEmailEntered on each change and combines it with the phone flag. For
        // example, clearing the email while a phone number is present keeps done true. The options
        // menu is invalidated in both branches so it is rebuilt from the new state.
        edtEmailAddress.addTextChangedListener( new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // if it's 0, any text field is empty, disable button
                isEmailEntered = !(edtEmailAddress.getText().length() == 0);
                if (isEmailEntered || isPhoneEntered) {
                    enableDone();
                    NewContactStepOneActivity.this.invalidateOptionsMenu();
                } else {
                    disableDone();
                    NewContactStepOneActivity.this.invalidateOptionsMenu();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    private void edtPhoneNumberListener(){
        // Mirror of the email watcher for the phone field; both share the same pair of flags, so
        // either field alone is enough for done.
        edtPhoneNumber.addTextChangedListener( new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // if it's 0, any text field is empty, disable button
                isPhoneEntered = !(edtPhoneNumber.getText().length() == 0);
                if (isEmailEntered || isPhoneEntered) {
                    enableDone();
                    NewContactStepOneActivity.this.invalidateOptionsMenu();
                } else {
                    disableDone();
                    NewContactStepOneActivity.this.invalidateOptionsMenu();
                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void parseFindContact(){
        // The email field's window token identifies the whole window, so the keyboard is hidden
        // whichever field has focus.
        this.hideKeyboard(edtEmailAddress);
        EmailValidator emailValidator = new EmailValidator();

        // The email is checked only when one was typed, and in lower case. An invalid address
        // stops here with a toast, and no network call is made.
        if (edtEmailAddress.getText().toString().length() > 0 && !emailValidator.validate(edtEmailAddress.getText().toString().toLowerCase()) ){
            Toast.makeText(this, getResources().getString(R.string.please_enter_a_valid_email), Toast.LENGTH_LONG).show();
        } else {
            if (CheckNetwork.checkInternet(this)) {
                initProgressDialog();

                // Each value is sent only when its field has text. The phone goes as the regional
                // number plus the shown calling code, for example 2079460000 with +44.
                HashMap<String, Object> params = new HashMap<>();
                if (edtEmailAddress.getText().toString().length() > 0) {
                    params.put("email", edtEmailAddress.getText().toString().toLowerCase());
                }

                if (edtPhoneNumber.getText().toString().length() > 0) {
                    params.put("phoneRegionalNumber", edtPhoneNumber.getText().toString());
                    params.put("phoneCountryCode", txtCountryCode.getText().toString());
                }

                ParseCloud.callFunctionInBackground("findContact", params, new FunctionCallback<HashMap<String, Object>>() {
                    public void done(HashMap<String, Object> result, ParseException e) {
                        if (e == null) {
                            // Any result whose contact entry is not a Profile, including a missing
                            // entry, is handled as "not found" and goes to step two.
                            if (result.get("contact") instanceof Profile) {

                                ((Profile) result.get("contact")).pinInBackground();

                                Intent intent = new Intent(NewContactStepOneActivity.this, ContactFoundActivity.class);
                                intent.putExtra("objectId", ((Profile) result.get("contact")).getObjectId());
                                intent.putExtra("fromAssignFlow", fromAssignFlow);
                                // The found-contact screen always uses the assign-flow request
                                // code; onActivityResult treats both codes the same way.
                                startActivityForResult(intent, IntentKeys.REQUEST_CODE_ASSIGN_FLOW);

                                dismissProgressDialog();
                                MixpanelHandler.getInstance().inviteContactFind(!fromAssignFlow ? "contacts" : "assignJob", true);

                            } else {
                                dismissProgressDialog();
                                Intent intent = new Intent(NewContactStepOneActivity.this, NewContactStepTwoActivity.class);
                                // Passes the raw field values, with the email lowercased. The
                                // names are filled only after a contact import and may be empty or
                                // null for manual entry.
                                intent.putExtra("phone", edtPhoneNumber.getText().toString());
                                intent.putExtra("phoneCountryCode", txtCountryCode.getText().toString());
                                intent.putExtra("email", edtEmailAddress.getText().toString().toLowerCase());
                                intent.putExtra("lastName", lastName);
                                intent.putExtra("firstName", firstName);
                                intent.putExtra("fromAssignFlow", fromAssignFlow);

                                if (fromAssignFlow) {
                                    startActivityForResult(intent, IntentKeys.REQUEST_CODE_ASSIGN_FLOW);
                                } else {
                                    startActivityForResult(intent, IntentKeys.REQUEST_CODE_ADD_NEW_CONTACT);
                                }

                                MixpanelHandler.getInstance().inviteContactFind(!fromAssignFlow ? "contacts" : "assignJob", false);

                            }
                        } else {
                            dismissProgressDialog();
                            try {
                                // The Parse message is mapped to a user-facing text. If that
                                // mapping throws, a generic error toast is shown instead.
                                Toast.makeText(NewContactStepOneActivity.this, ErrorMessageHandler.getErrorMessage(e.getMessage()), Toast.LENGTH_SHORT).show();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Toast.makeText(NewContactStepOneActivity.this, R.string.error_app_generic, Toast.LENGTH_SHORT).show();
                            }
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The assign-flow and new-contact cases fall through to shared handling.
        switch (requestCode) {

            case IntentKeys.REQUEST_CODE_ASSIGN_FLOW:
            case IntentKeys.REQUEST_CODE_ADD_NEW_CONTACT:
                // An OK from a child screen is forwarded to this activity's caller, with the
                // child's data when present, and this screen closes so the whole flow ends.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        setResult(RESULT_OK, data);
                    } else {
                        setResult(RESULT_OK);
                    }
                    finish();
                } else if (contactImport){
                    resetValues();
                }

            break;

            case CODE_IMPORT_CONTACT:
                // Result of the contact picker
                if (resultCode == RESULT_OK) {
                    // The names are cleared before parsing, so a contact without a name row does
                    // not keep the names from a previous import.
                    contactImport = true;
                    firstName = "";
                    lastName = "";
                    handleContactSelection(data);
                } else {
                    resetValues();
                }
            break;

        }
    }

    private void handleContactSelection(Intent data) {
        if (data != null) {
            Uri contactData = data.getData();
            if (null != contactData) {
                Cursor cursorID = null;
                Cursor cursorName = null;
                try {
                    // Reads the number and the owning contact id from the phone data row the
                    // picker returned. Phone.NUMBER is the same column as DATA1, which is why the
                    // read below finds it in this projection.
                    cursorID = getContentResolver().query(contactData,
                            new String[]{ContactsContract.Contacts.Data.DATA1, ContactsContract.Data.CONTACT_ID}, null,
                            null, null);

                    String contactID = null;
                    String contactNumber = null;

                    if (cursorID != null && cursorID.moveToFirst()) {

                        contactID = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Data.CONTACT_ID));

                        contactNumber = cursorID.getString(cursorID.getColumnIndex(Phone.NUMBER));

                    }

                    firstName = "";
                    lastName = "";

                    String[] projection    = new String[] {StructuredName.GIVEN_NAME, StructuredName.FAMILY_NAME};
                    String   selection     = ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
                    // Restricts the data rows to the structured-name row of the same contact. Only
                    // the first row, in given-name order, is used.
                    String[] selectionArgs = new String[] {StructuredName.CONTENT_ITEM_TYPE, contactID};
                    String   sortOrder     = StructuredName.GIVEN_NAME;

                    cursorName = getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, sortOrder);

                    if (cursorName != null) {
                        if (cursorName.moveToNext()) {
                            firstName = cursorName.getString(cursorName.getColumnIndex(StructuredName.GIVEN_NAME));
                            lastName = cursorName.getString(cursorName.getColumnIndex(StructuredName.FAMILY_NAME));
                        }
                    }


                    // Starts from the calling code already on screen. It is kept when the "+"
                    // number below cannot be parsed.
                    String callingCode = txtCountryCode.getText().toString();
                    final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    String phoneNumber = contactNumber;
                    phoneNumber = phoneNumber.trim();

                    if (phoneNumber.length() > 0){

                        // Strips dashes, brackets and hashes only to test for the 00 international
                        // prefix. For example, "0044-20-7946-0000" becomes "+442079460000". A
                        // number without that prefix keeps its separators.
                        if (normalizeNumber(phoneNumber).length() >= 2 && normalizeNumber(phoneNumber).substring(0, 2).equals("00")) {
                            phoneNumber = "+" + normalizeNumber(phoneNumber).substring(2);
                        }

                        if (phoneNumber.trim().charAt(0) == '+'){


                            // Default region for parsing; an empty locale country falls back to
                            // US. A number starting with "+" carries its own calling code anyway.
                            String currentCountry = App.getMainContext().getResources().getConfiguration().locale.getCountry();
                            if (currentCountry == null || currentCountry.length() == 0) currentCountry = "US";

                            try {

                                Phonenumber.PhoneNumber caller = phoneUtil.parse(phoneNumber, currentCountry);
                                // getCountryCode gives the calling code as an int, and the next
                                // line turns it into a string. For "+44 20 7946 0000" this gives
                                // the calling code "+44", and the national number 2079460000 replaces
                                // the field text. countryCode itself keeps the value read in onCreate.
                                callingCode = String.valueOf(caller.getCountryCode());

                                callingCode = "+" + callingCode;

                                if (callingCode.length() > 1) {
                                    phoneNumber = Long.toString(caller.getNationalNumber());
                                }

                            } catch (NumberParseException e) {
                                // A "+" number that cannot be parsed is kept as written, including
                                // the "+", and the shown calling code keeps its earlier value.
                                e.printStackTrace();
                            }

                        } else {
                            // Default

                            String currentCountry = App.getMainContext().getResources().getConfiguration().locale.getCountry();

                            // A number without "+" or 00 is taken as local, so the calling code
                            // comes from the stored countryCode rather than from the number.
                            callingCode = CommunicationHandler.getCallingCodeByCountryCode(this, countryCode);
                        }

                    }

                    // A non-empty number is written to the field, where the phone watcher sets the
                    // done state. The lookup then starts immediately, so an import needs no tap on
                    // Next. An empty number clears everything instead.
                    if (phoneNumber.length() > 0) {

                        edtPhoneNumber.setText(phoneNumber.toLowerCase().trim());

                        txtCountryCode.setText(callingCode);

                        parseFindContact();

                    } else {
                        resetValues();
                    }

                } finally {
                    // Both cursors are closed here even if a query or the parsing above throws.
                    if (cursorID != null) {
                        cursorID.close();
                    }
                    if (cursorName != null) {
                        cursorName.close();
                    }

                }

            }

        }

    }

    /**
     * Restores the empty manual-entry state. The shown calling code goes back to the one for
     * countryCode, undoing any picker or import choice. Clearing the fields fires both watchers,
     * which turns done off.
     */
    private void resetValues() {
        contactImport = false;
        firstName = "";
        lastName = "";
        edtEmailAddress.setText("");
        edtPhoneNumber.setText("");
        txtCountryCode.setText(CommunicationHandler.getCallingCodeByCountryCode(this, countryCode));
    }

    private void hideKeyboard(EditText edtHide){
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtHide.getWindowToken(), 0);
    }

    /**
     * Removes only "-", "(", ")" and "#"; spaces and other characters stay. For example, "(020)
     * 7946-0000#" gives "020 79460000".
     */
    public String normalizeNumber(String phoneNumber) {
        phoneNumber = phoneNumber.replace("-", "");
        phoneNumber = phoneNumber.replace("(", "");
        phoneNumber = phoneNumber.replace(")", "");
        phoneNumber = phoneNumber.replace("#", "");
        return phoneNumber;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up button closes this screen without setting a result, so the caller
            // receives RESULT_CANCELED.
            case android.R.id.home: {
                finish();
                return true;
            }

            default:
                return super.onOptionsItemSelected( item );
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.edtOwner_Contacts_NewContacts_PhoneNumber_CountryCode:
                // The tag lets the fragment manager track the picker dialog; its selection is
                // handled by the listener set in initListeners.
                picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
                break;
        }
    }

}
