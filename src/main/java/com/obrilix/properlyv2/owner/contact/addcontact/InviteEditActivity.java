/*
 * Lets the user edit a contact's name, email and phone, then resend that contact's invitation
 * through the Parse Cloud function "resendInvite". onCreate binds the views, then looks up the
 * contact by the "objectId" intent extra through ContactDataHandler. If the contact has no object
 * id, it reloads the contact list, logs the case and closes. The send menu action is enabled only
 * while the email or phone field has text, and a text watcher keeps that state current. On success
 * it opens WarningDialogActivity with the contact's first name and finishes; on failure it shows
 * the error and stays open for another try.
 */
package com.obrilix.properlyv2.owner.contact.addcontact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler;
import com.obrilix.properlyv2.classes.misc.EmailValidator;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.classes.misc.ui.WarningDialogActivity;
import com.obrilix.properlyv2.model.Contact;
import com.obrilix.properlyv2.model.ContactParse;
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler;
import com.obrilix.properlyv2.shared.CommunicationHandler;
import com.parse.ParseCloud;
import com.roomorama.countrypicker.CountryPicker;

import java.util.HashMap;

public class InviteEditActivity extends ProperlyBaseActivity implements View.OnClickListener {

  EditText edtFirstName, edtLastName, edtEmail, edtPhone;
  TextView txtCountryCode;
  CountryPicker picker;
  String objectId;
  Contact contact;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_owner_invite_resend);

    initViews();
    initVar();
    // The log records whether the activity was restored from saved state (1) or started fresh (0)
    // when the contact lacked an id.
    if (contact.getObjectId() == null) {
      ContactDataHandler.Companion.getInstance().loadContactList();
      CrashlyticsHandler.logPossibleRecreationNullPointer(getClass().getName(), savedInstanceState == null ? 0 : 1, "contact");
      finish();
    } else {
      setViews();
    }
  }

  private void initVar() {
    objectId = getIntent().getStringExtra("objectId");
    contact = ContactDataHandler.Companion.getInstance().getContactById(objectId);
    setViews();
  }

  private void initViews() {
    Toolbar toolbar = findViewById(io.intercom.android.R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle(R.string.resent_invite);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    txtCountryCode = findViewById(R.id.txtCountryCode);
    edtFirstName = findViewById(R.id.edtFirstName);
    edtLastName = findViewById(R.id.edtLastName);
    edtEmail = findViewById(R.id.edtEmail);
    edtPhone = findViewById(R.id.edtPhoneNumber);
    // The picker is created in setViews, which runs later in onCreate, so it exists before any
    // click can reach this lambda.
    txtCountryCode.setOnClickListener((view) -> {
      picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
    });

  }

  private void setViews() {
    String afName = "";
    String alName = "";
    String acCode = "";
    String aPhone = "";
    String aEmail = "";
    // Each field falls back to an empty string when the user data or the value is null.
    if (contact.getUserData() != null && contact.getUserData().getFirstName() != null) {
      afName = contact.getUserData().getFirstName();
    }
    if (contact.getUserData() != null && contact.getUserData().getLastName() != null) {
      alName = contact.getUserData().getLastName();
    }
    if (contact.getUserData() != null && contact.getUserData().getPhoneCountryCode() != null) {
      acCode = contact.getUserData().getPhoneCountryCode();
    }
    if (contact.getUserData() != null && contact.getUserData().getPhoneRegionalNumber() != null) {
      aPhone = contact.getUserData().getPhoneRegionalNumber();
    }
    if (contact.getUserData() != null && contact.getUserData().getEmail() != null) {
      aEmail = contact.getUserData().getEmail();
    }

    edtFirstName.setText(afName);
    edtLastName.setText(alName);
    // The country code text is replaced only when one is stored, so otherwise the layout's default
    // text stays.
    if (acCode.length() > 0) {
      txtCountryCode.setText(acCode);
    }
    edtPhone.setText(aPhone);
    edtEmail.setText(aEmail);

    // The watchers are attached after the fields are filled, and the menu is refreshed once
    // explicitly so the send action reflects the loaded values.
    edtEmail.addTextChangedListener(validationWatcher);
    edtPhone.addTextChangedListener(validationWatcher);
    invalidateOptionsMenu();

    picker = CountryPicker.newInstance(getString(R.string.country));
    picker.setListener((name, code) -> {
      Log.i("Country", name);
      Log.i("Code", code);
      // The code returned by the picker is mapped to a calling code before it is shown.
      txtCountryCode.setText(CommunicationHandler.getCallingCodeByCountryCode(this, code));
      picker.dismiss();
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_send_request, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Home closes the screen and consumes the event; the send action runs sendInvite and then
      // falls through to the superclass.
      case android.R.id.home:
        finish();
        return true;
      case R.id.action_send:
        sendInvite();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Item 0 is taken to be the send action of menu_send_request. It is disabled only when both
    // fields are empty: for example, a phone of "5" with an empty email enables it.
    if (edtEmail.getText().length() <= 0 && edtPhone.getText().length() <= 0) {
      menu.getItem(0).setEnabled(false);
    } else {
      menu.getItem(0).setEnabled(true);
    }
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.txtCountryCode:
        picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
        break;
    }
  }

  TextWatcher validationWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Refresh the send action's enabled state; a paste can fill an empty field at once
      invalidateOptionsMenu();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  private void sendInvite() {
    // Checks run in order: network, first name, last name, then the email format, which is checked
    // only when an email was entered. The phone number is not validated.
    if (CheckNetwork.checkInternet(this)) {
      EmailValidator emailValidator = new EmailValidator();
      if (edtFirstName.getText().toString().length() == 0) {
        Toast.makeText(this, getResources().getString(R.string.h_contact_newcontact_firstname_missing), Toast.LENGTH_LONG).show();
      } else if (edtLastName.getText().toString().length() == 0) {
        Toast.makeText(this, getResources().getString(R.string.h_contact_newcontact_lastname_missing), Toast.LENGTH_LONG).show();
      } else if (edtEmail.getText().toString().length() > 0 && !emailValidator.validate(edtEmail.getText().toString().toLowerCase())) {
        Toast.makeText(this, getResources().getString(R.string.please_enter_a_valid_email), Toast.LENGTH_LONG).show();
      } else {
        initProgressDialog(getString(R.string.sending_invite) + "...");
        HashMap<String, Object> params = new HashMap<>();
        // The contact id and both names are always sent. The email and phone are added only when
        // they are non-blank after trimming.
        params.put("contactId", contact.getObjectId());
        params.put("firstName", edtFirstName.getText().toString());
        params.put("lastName", edtLastName.getText().toString());

        if (edtEmail.getText().toString().trim().length() > 0) {
          params.put("email", edtEmail.getText().toString().trim());
        }
        if (edtPhone.getText().toString().trim().length() > 0) {
          // The country code is sent only together with a phone number, taken from whatever the
          // code view currently shows.
          params.put("phoneCountryCode", txtCountryCode.getText());
          params.put("phoneRegionalNumber", edtPhone.getText().toString().trim());
        }
        ParseCloud.callFunctionInBackground("resendInvite", params, (object, e) -> {
          ContactParse parseOb = (ContactParse) object;
          // The progress dialog is dismissed whether the call succeeded or failed.
          dismissProgressDialog();

          if (e == null) {

            // The server result becomes a new contact, so the list, which still holds the old one,
            // sees the change; its first name is read for the confirmation screen.
            contact = new Contact(parseOb);
            Intent intent = new Intent(this, WarningDialogActivity.class);
            intent.putExtra("type", "invSentDialog");
            // The confirmation screen receives the first name from the returned contact, not from
            // the edited field.
            intent.putExtra("note", new String[]{contact.getUserData().getFirstName()});
            startActivity(intent);
            finish();
          } else {
            // The activity stays open with its fields intact so the user can correct them and send
            // again.
            ErrorMessageHandler.toastErrorMessage(e.getMessage());
          }
        });
      }
    } else {
      Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
    }
  }
}
