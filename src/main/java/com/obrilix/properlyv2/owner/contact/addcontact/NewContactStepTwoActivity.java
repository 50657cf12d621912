/*
 * Second step of adding a contact: it shows name, email and phone fields prefilled from intent
 * extras, enables sending once names are entered, and sends the details to Parse Cloud functions.
 * On send, isContactModified picks the route. Changed email, phone or code first calls
 * findContact, which opens ContactFoundActivity when a Profile matches and otherwise falls through
 * to addContact. Unchanged details go straight to addContact. A successful addContact ends in
 * done, which returns the new contact's id, shows an invitation-sent dialog and closes the screen.
 */
package com.obrilix.properlyv2.owner.contact.addcontact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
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
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.IntentKeys;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.classes.misc.ui.WarningDialogActivity;
import com.obrilix.properlyv2.model.Contact;
import com.obrilix.properlyv2.model.ContactParse;
import com.obrilix.properlyv2.model.Profile;
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler;
import com.obrilix.properlyv2.shared.CommunicationHandler;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.roomorama.countrypicker.CountryPicker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnClickListener only to open the country picker from the code label; the send button
 * uses a lambda instead.
 */
public class NewContactStepTwoActivity extends ProperlyBaseActivity implements View.OnClickListener {

    /**
     * The name fields start as the lastName and firstName extras and are overwritten with the
     * typed names just before addContact is called.
     */
    private String familyName;
    private String givenName;
    private String email;
    private String phone;
    /**
     * Raw phoneCountryCode extra, null when absent; it is the baseline for the code comparison and
     * is sent as is when the phone row is hidden.
     */
    private String countryCode;

    private EditText edtFirstName, edtLastName, edtPhoneNumber, edtEmailAddress;

    /**
     * Each flag records whether its name field holds non-blank text; checkButton needs both to be
     * true to enable send.
     */
    private boolean isFirstNameEntered, isLastNameEntered;
    private TextView txtCountryCode;

    /**
     * Contact built from the addContact response and handed to done.
     */
    Contact c;
    private Button btnSend;
    private CountryPicker picker;
    /**
     * Read from the fromAssignFlow extra; when true the created contact is also selected in
     * ContactDataHandler, and the find event is tagged assignJob.
     */
    private boolean fromAssignFlow;

    /**
     * These rows are shown only when a first or last name extra is non-empty; their visibility
     * decides whether parseCreateContact sends typed values or the intent's email and phone.
     */
    private LinearLayout llPhoneNumber;
    private LinearLayout llEmailAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_contacts_addnew_step2);

        // Order matters: initViews reads the fields initVar sets, and the text watchers are
        // attached only after the prefilled text is in place, so they do not fire for it.
        initVar();
        initViews();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        App.setCurrentContext(NewContactStepTwoActivity.this);
    }

    private void initVar() {
        email = getIntent().getStringExtra("email");
        phone = getIntent().getStringExtra("phone");
        countryCode = getIntent().getStringExtra("phoneCountryCode");

        // Each name stays null unless its extra is supplied, and initViews uses that to decide
        // whether to prefill and show the contact rows.
        if(getIntent().getStringExtra("firstName") != null) {
            givenName = getIntent().getStringExtra("firstName");
        }

        if(getIntent().getStringExtra("lastName") != null) {
            familyName = getIntent().getStringExtra("lastName");
        }

        fromAssignFlow = getIntent().getBooleanExtra("fromAssignFlow", false);

        isLastNameEntered = false;
        isFirstNameEntered = false;
    }

    private void initViews() {
        Toolbar toolbarActionBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbarActionBar);

        getSupportActionBar().setTitle(R.string.h_contact_newcontact_invite_cleaner);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        llPhoneNumber = findViewById(R.id.llPhoneNumber);
        llEmailAddress = findViewById(R.id.llEmailAddress);
        edtFirstName = (EditText) findViewById(R.id.edtOwner_Contacts_NewContacts_FirstName);
        edtLastName = (EditText) findViewById(R.id.edtOwner_Contacts_NewContacts_LastName);
        edtPhoneNumber = (EditText) findViewById(R.id.edtPhoneNumber);
        edtEmailAddress = (EditText) findViewById(R.id.edtEmail);
        txtCountryCode = (TextView) findViewById(R.id.txtCountryCode);
        btnSend = (Button) findViewById(R.id.button2);
        // Stays disabled until checkButton or the prefill check below sees enough input.
        btnSend.setEnabled(false);


        // Makes the same choice as the baseline in isContactModified: extra text is shown as is,
        // otherwise the lookup result is shown.
        if (getIntent().hasExtra("phoneCountryCode")) {
            txtCountryCode.setText(getIntent().getStringExtra("phoneCountryCode"));
        } else {
            txtCountryCode.setText(CommunicationHandler.getCallingCodeByCountryCode(NewContactStepTwoActivity.this, countryCode));
        }

        if(givenName != null) {
            edtFirstName.setText(givenName);
            // Set by hand because the watchers are not attached yet.
            isFirstNameEntered = edtFirstName.getText().toString().trim().length() > 0;
            invalidateOptionsMenu();
        }

        if(familyName != null) {
            edtLastName.setText(familyName);
            isLastNameEntered = edtLastName.getText().toString().trim().length() > 0;
            invalidateOptionsMenu();
        }

        edtEmailAddress.setText(email);

        edtPhoneNumber.setText(phone);

        // Example: a firstName extra of "Ana" with no lastName shows both rows, and a prefilled
        // phone or email enables send although isLastNameEntered is false. The next name edit runs
        // checkButton, which disables send until both names are filled.
        if ((givenName != null && givenName.length() > 0) || (familyName != null && familyName.length() > 0)) {
            llPhoneNumber.setVisibility(View.VISIBLE);
            llEmailAddress.setVisibility(View.VISIBLE);
            if (edtPhoneNumber.getText().length() > 0 || edtEmailAddress.getText().length() > 0) {
                btnSend.setEnabled(true);
            }

        } else {
            llPhoneNumber.setVisibility(View.GONE);
            llEmailAddress.setVisibility(View.GONE);
        }


    }

    private void initListeners() {
        edtFirstNameListener();
        edtLastNameListener();
        txtCountryCode.setOnClickListener(this);
        // A picked code goes through the same lookup before display, so the label holds the
        // lookup's output rather than the raw code.
        picker = CountryPicker.newInstance("Select Country");
        picker.setListener((name, code) -> {
            Log.i("Country", name);
            Log.i("Code", code);
            txtCountryCode.setText(CommunicationHandler.getCallingCodeByCountryCode(NewContactStepTwoActivity.this, code));
            picker.dismiss();
        });

        // Unchanged details skip the lookup and create the contact directly; any change first asks
        // findContact whether a matching profile exists.
        btnSend.setOnClickListener(view -> {
            if (isContactModified()) {
                parseFindContact();
            } else {
                parseCreateContact();
            }
        });

    }

    private void edtFirstNameListener() {
        edtFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Whitespace-only input counts as empty.
                isFirstNameEntered = edtFirstName.getText().toString().trim().length() > 0;
                checkButton();

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void edtLastNameListener() {
        edtLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                isLastNameEntered = edtLastName.getText().toString().trim().length() > 0;
                checkButton();

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Only the two names are checked here; email and phone are not required to enable send.
     */
    private void checkButton() {
        if (isLastNameEntered && isFirstNameEntered) {
            btnSend.setEnabled(true);
        } else {
            btnSend.setEnabled(false);
        }
    }

    private void done(Contact c) {
        // Only in the assign flow is the new contact also marked as selected in the shared
        // ContactDataHandler.
        if (fromAssignFlow) {
            ContactDataHandler.Companion.getInstance().selectContact(c);
        }
        Intent i = new Intent();
        i.putExtra("contactId", c.getObjectId());
        // The result is set before finish so the caller receives the new objectId under contactId.
        setResult(RESULT_OK, i);
        Intent intent = new Intent(NewContactStepTwoActivity.this, WarningDialogActivity.class);
        intent.putExtra("type", "invSentDialog");
        // The dialog's note array carries the contact's first name.
        intent.putExtra("note", new String[]{c.getUserData().getFirstName()});
        startActivity(intent);
        finish();
    }

    private void hideKeyboard(EditText edtHide) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(edtHide.getWindowToken(), 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Reports the menu as ready without calling super.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Up navigation leaves the flow with RESULT_CANCELED.
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                return true;

            case R.id.action_done:
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtCountryCode:
                picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
                break;
            default:
                break;
        }
    }

    private boolean isContactModified() {
        // Any difference from the intent values counts as a change. Example: with no email extra
        // the field shows "", and "".equals(null) is false, so the find path runs even if nothing
        // was typed. The code baseline repeats the choice made in initViews, so an untouched label
        // compares equal.
        return !edtEmailAddress.getText().toString().equals(email) ||
                !edtPhoneNumber.getText().toString().equals(phone) ||
                !txtCountryCode.getText().toString().equals(getIntent().hasExtra("phoneCountryCode") ? countryCode : CommunicationHandler.getCallingCodeByCountryCode(NewContactStepTwoActivity.this, countryCode));
    }

    private void parseCreateContact() {
        hideKeyboard(edtFirstName);

        // The prefill path can enable send with only one name filled, so these toasts stop the
        // request before any network work.
        if (edtFirstName.getText().toString().length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.h_contact_newcontact_firstname_missing), Toast.LENGTH_LONG).show();
            return;
        }

        if (edtLastName.getText().toString().length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.h_contact_newcontact_lastname_missing), Toast.LENGTH_LONG).show();
            return;
        }

        if (CheckNetwork.checkInternet(this)) {
            initProgressDialog(getString(R.string.sending_invite) + "...");

            givenName = edtFirstName.getText().toString();
            familyName = edtLastName.getText().toString();
            Map<String, Object> request = new HashMap<>();
            request.put("firstName", givenName);
            request.put("lastName", familyName);

            // Hidden fields: send the email and phone passed in with the intent.
            if (llEmailAddress.getVisibility() == View.GONE && email != null && email.length() > 0) {
                request.put("email", email);
            }

            // A hidden phone row sends the raw countryCode extra, not the label text.
            if (llPhoneNumber.getVisibility() == View.GONE && phone != null && phone.length() > 0) {
                request.put("phoneRegionalNumber", phone);
                request.put("phoneCountryCode", countryCode);
            }

            // Visible fields: send what was entered.
            if (llEmailAddress.getVisibility() == View.VISIBLE && edtEmailAddress.getText().toString().length() > 0) {
                // Typed email is lowercased before sending; the typed phone is sent unchanged,
                // paired with the label text as its code.
                request.put("email", edtEmailAddress.getText().toString().toLowerCase());
            }

            if (llPhoneNumber.getVisibility() == View.VISIBLE && edtPhoneNumber.getText().toString().length() > 0) {
                request.put("phoneRegionalNumber", edtPhoneNumber.getText().toString());
                request.put("phoneCountryCode", txtCountryCode.getText().toString());
            }

            // Also asks addContact to send an invitation.
            request.put("sendInvite", true);

            ParseCloud.callFunctionInBackground("addContact", request, new FunctionCallback<HashMap>() {
                @Override
                public void done(HashMap object, ParseException e) {
                    // The progress dialog is dismissed on both success and failure.
                    dismissProgressDialog();
                    if (e == null) {
                        MixpanelHandler.getInstance().AddContactSuccessful(true);
                        MixpanelHandler.getInstance().mixpanelIncrement("numOfContacts", 1.0);
                        // The response's contact entry is cast to ContactParse and wrapped; done
                        // then reads its objectId and first name.
                        c = new Contact((ContactParse) object.get("contact"));
                        NewContactStepTwoActivity.this.done(c);
                    } else {
                        ErrorMessageHandler.toastErrorMessage(e.getMessage());
                        MixpanelHandler.getInstance().AddContactSuccessful(false);
                    }
                }
            });
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    private void parseFindContact() {
        // Only contact details are sent here, without a network check; empty fields are left out
        // of the request.
        initProgressDialog(getString(R.string.loading) + "...");

        Map<String, Object> request = new HashMap<>();

        if (edtEmailAddress.getText().toString().length() > 0) {
            request.put("email", edtEmailAddress.getText().toString().toLowerCase());
        }

        if (edtPhoneNumber.getText().toString().length() > 0) {
            request.put("phoneRegionalNumber", edtPhoneNumber.getText().toString());
            request.put("phoneCountryCode", txtCountryCode.getText().toString());
        }

        ParseCloud.callFunctionInBackground("findContact", request, new FunctionCallback<HashMap>() {
            @Override
            public void done(HashMap object, ParseException e) {
                if (e == null) {

                    // A response whose contact is not a Profile, including a missing one, moves on
                    // to creation with the same typed data without dismissing the loading dialog
                    // first.
                    if (object.get("contact") instanceof Profile) {
                        dismissProgressDialog();
                        // Contact is Found, move to Found Activity
                        ((Profile) object.get("contact")).pinInBackground();

                        // The found profile is pinned locally before its objectId is passed on,
                        // and the result returns under REQUEST_CODE_ASSIGN_FLOW.
                        Intent intent = new Intent(NewContactStepTwoActivity.this, ContactFoundActivity.class);
                        intent.putExtra("objectId", ((Profile) object.get("contact")).getObjectId());
                        intent.putExtra("fromAssignFlow", fromAssignFlow);
                        startActivityForResult(intent, IntentKeys.REQUEST_CODE_ASSIGN_FLOW);

                        // The event is tagged assignJob or contacts depending on the flow.
                        MixpanelHandler.getInstance().inviteContactFind(fromAssignFlow ? "assignJob" : "contacts" , true);
                    } else {
                        parseCreateContact();
                    }
                } else {
                    dismissProgressDialog();
                    try {
                        // The error text is expected to be JSON holding localizedMessage; if
                        // parsing fails, no toast appears and only stack traces are printed.
                        JSONObject message = new JSONObject(e.getMessage());
                        Toast.makeText(NewContactStepTwoActivity.this, message.getString("localizedMessage"), Toast.LENGTH_SHORT).show();
                    } catch (Exception submitEx) {
                        submitEx.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        });
    }

}
