/*
 * Lets the user pick one device contact and returns its details to the calling activity as a
 * result. Once READ_CONTACTS is available, a background task reads the contacts provider. It
 * builds one map per contact that has a phone number or email, and collects display names in a
 * collator-sorted set. On completion it builds the list and toolbar. A tap maps the row position
 * back through the same set to a name and then to the stored map, whose fields become intent
 * extras before the activity finishes with RESULT_OK.
 */
package com.obrilix.properlyv2.owner.contact;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.EmailValidator;
import com.obrilix.properlyv2.classes.misc.stickyheaders.DividerDecoration;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.TreeSet;

public class ImportContact extends ProperlyBaseActivity {

    Intent intent;
    /**
     * One raw map per imported contact, keyed by the integer CONTACT_* constants below; replaced
     * as a whole when the background read completes.
     */
    private ArrayList<HashMap> contacts = new ArrayList<>();
    /**
     * Display names of listed contacts, ordered by the default-locale Collator; names the collator
     * treats as equal are stored once, so such contacts share one row and a tap resolves to the
     * first matching map.
     */
    private Collection<String> contactName = new TreeSet<>(Collator.getInstance());
    /**
     * Autoboxed Integer keys into each contact map; the values only need to be distinct.
     */
    private final int CONTACT_ID = 0;
    private final int CONTACT_DISPLAY_NAME = 1;
    private final int CONTACT_FAMILY_NAME = 2;
    private final int CONTACT_GIVEN_NAME = 3;
    private final int CONTACT_EMAIL = 4;
    private final int CONTACT_COUNTRY_CODE = 5;
    private final int CONTACT_NUMBER = 6;
    private final int CONTACT_PHOTO = 7;

    private RecyclerView mRecyclerView;

    private ImportContactRecyclerAdapter mRecyclerAdapter;

    private StickyRecyclerHeadersDecoration headersDecor;

    private final int REQUEST_CODE_ASK_PERMISSIONS_CONTACTS = 703;

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_importcontact);
        // Runtime permission checks exist only from API 23; below that the install-time grant lets
        // the read start immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(checkSelfPermission(Manifest.permission.READ_CONTACTS) !=
                    PackageManager.PERMISSION_GRANTED){
                // Loading is deferred to onRequestPermissionsResult; if the user denies, no task
                // runs and the list is never built.
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_ASK_PERMISSIONS_CONTACTS);
            }else{
                initProgressDialog();
                new readContactsTask().execute();
            }
        }else{
            //APIs lower than Marshmallow, so do it straight away
            initProgressDialog();
            new readContactsTask().execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the adapter over a copy of the sorted name set taken now, so row positions match the
     * order the click listener rebuilds from contactName; must run after the background read has
     * filled that set.
     */
    private void initViews() {
        mRecyclerAdapter = new ImportContactRecyclerAdapter(ImportContact.this, R.layout.importcontact_cardview,new ArrayList<>(contactName), contactSelectListener);

        mRecyclerView = findViewById(R.id.importContactRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ImportContact.this));
        // Sticky headers group consecutive rows with equal header ids, so the sorted name order
        // keeps same-initial rows under one header.
        headersDecor = new StickyRecyclerHeadersDecoration(mRecyclerAdapter);

        mRecyclerView.addItemDecoration(headersDecor);
        mRecyclerView.addItemDecoration(new DividerDecoration(ImportContact.this));
        mRecyclerView.setAdapter(mRecyclerAdapter);

    }

    private void setViews() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.h_contact_newcontact_import_contacts));


    }

    /**
     * Runs on the task's worker thread. For each Contacts row it issues separate queries for the
     * structured name, the phone rows and the email rows. Only contacts left with a non-empty
     * phone number or raw email are returned, and each returned contact's trimmed display name is
     * also added to contactName as a side effect.
     */
    private ArrayList readContacts() {
        ArrayList<HashMap> contactList = new ArrayList();
        String contactId = "";
        String displayName = "";
        String givenName = "";
        String familyName = "";
        String emailAddress = "";
        String phoneCountryCodeVal = "";
        String phoneNumber = "";

        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        // Loop for every contact in the phone


        if (cursor.getCount() > 0) {

            while (cursor.moveToNext()) {

                contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                String[] whereNameParams = new String[]{contactId,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE};
                // The first structured-name data row supplies given and family name, either of
                // which may come back null and is guarded when stored.
                Cursor nameCursor = contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                        whereNameParams,
                        null);

                if (nameCursor.moveToFirst()) {
                    givenName = nameCursor.getString(nameCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                    familyName = nameCursor.getString(nameCursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                } else {
                    // Reset so a contact without a name row does not inherit the previous
                    // contact's names.
                    givenName = "";
                    familyName = "";
                }
                nameCursor.close();

                // HAS_PHONE_NUMBER is read as a numeric string, such as "1", and parsed before
                // comparing.
                if (Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    Cursor phoneCursor = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                    emailAddress = "";
                    phoneNumber = "";
                    // Each pass overwrites phoneNumber, so with several numbers the last row
                    // returned is the one kept.
                    while (phoneCursor.moveToNext()) {



                         phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        Uri person = ContentUris.withAppendedId(
                                ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId));

                         Uri imagePath = Uri.withAppendedPath(person, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);


                    }
                    phoneCursor.close();
                } else {
                    //in case of no number just set emailAddress to blank to prevent nullpointer exception
                    emailAddress = "";

                    phoneNumber = "";

                }
                // Only the first email row is read; a null address leaves emailAddress at the
                // empty string set earlier.
                Cursor emailCursor = contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contactId}, null);
                if (emailCursor.moveToFirst()) {
                    String address = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
                    if (address != null)
                        emailAddress = address;
                }
                emailCursor.close();
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                phoneNumber = phoneNumber.trim();
                phoneCountryCodeVal = "";

                try {

                    // Splits an international number into country code and national number. Trace:
                    // "0049 (30) 1234-567" normalizes to "0049 30 1234567", the 00 prefix becomes
                    // "+49 30 1234567", and parsing gives country code 49 and national number
                    // 301234567, stored as "+49" and "301234567". A number without a leading +
                    // after this step is kept as is, with an empty country code.
                    if(phoneNumber.trim().length()>0){
                        if(normalizeNumber(phoneNumber).length()>=2 && normalizeNumber(phoneNumber).substring(0, 2).equals("00"))
                            phoneNumber = "+" + normalizeNumber(phoneNumber).substring(2);
                        if(phoneNumber.trim().charAt(0)=='+'){

                            // The region only matters for numbers without an international prefix;
                            // US is used when the configured locale has no country.
                            String countryCode = App.getMainContext().getResources().getConfiguration().locale.getCountry();
                            if (countryCode==null || countryCode.length()==0)
                                countryCode="US";

                            Phonenumber.PhoneNumber number = phoneUtil.parse(phoneNumber, countryCode);

                            phoneCountryCodeVal = "+"+number.getCountryCode();

                            if(phoneCountryCodeVal.length()>1)
                                phoneNumber = Long.toString(number.getNationalNumber());

                        }


                    }
                } catch (NumberParseException e) {

                    // On a parse failure the number keeps the form reached so far and the country
                    // code stays empty; the contact is still considered below.
                    e.printStackTrace();
                }
                //proceed to showing the contact only when there is emailAddress or number associated
                if (phoneNumber.length() > 0 || emailAddress.length() > 0) {
                    HashMap contact = new HashMap();
                    contact.put(CONTACT_ID, contactId);


                    contact.put(CONTACT_DISPLAY_NAME, displayName.trim());


                    if(familyName != null)
                    {
                        contact.put(CONTACT_FAMILY_NAME, familyName);

                    }

                    else
                        contact.put(CONTACT_FAMILY_NAME, "");


                    if(givenName != null)
                    {
                        contact.put(CONTACT_GIVEN_NAME, givenName);

                    }

                    else
                        contact.put(CONTACT_GIVEN_NAME, "");

                    contact.put(CONTACT_NUMBER, phoneNumber.toLowerCase().trim());


                    contact.put(CONTACT_COUNTRY_CODE, phoneCountryCodeVal);


                    EmailValidator emailValidator = new EmailValidator();
                    // Validation comes after the inclusion test, so a contact whose only data is
                    // an address failing validation is still listed, with empty email and number.
                    boolean valid = emailValidator.validate(emailAddress.toLowerCase().trim());


                    if (valid)
                        contact.put(CONTACT_EMAIL, emailAddress);

                    else
                        contact.put(CONTACT_EMAIL, "");
                    // The set drops collator-equal names while contactList keeps every contact, so
                    // the two can differ in size.
                    contactName.add(displayName.trim());
                    contactList.add(contact);
                }

            }
        }
        cursor.close();

        return contactList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
           case REQUEST_CODE_ASK_PERMISSIONS_CONTACTS:
                // An empty results array means the request was interrupted; anything but a grant
                // leaves the screen without a list.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initProgressDialog();
                    new readContactsTask().execute();

                }
        }
    }


    /**
     * Linear search for the first map whose display name equals name exactly; when none matches it
     * returns the first map in the list.
     */
    private HashMap findContactByName(String name) {
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).get(CONTACT_DISPLAY_NAME).toString().equals(name))
                return contacts.get(i);
        }
        return contacts.get(0);
    }

    private ContactSelectListener contactSelectListener = new ContactSelectListener() {
        @Override
        public void onItemClick(View v, int position) {
            // Rebuilds the sorted name list to turn the adapter position into a name; this matches
            // the rows because contactName is not changed after initViews copied it.
            HashMap contactObject = findContactByName(new ArrayList<String>(contactName).get(position));

            intent = new Intent();
            // Each extra is added only when its field is non-empty, so missing keys mean blank.
            // Email and phone are lowercased with spaces stripped; names are only trimmed.
            if (((String) contactObject.get(CONTACT_EMAIL)).length() > 0)
            {
                intent.putExtra("email", ((String) contactObject.get(CONTACT_EMAIL)).toLowerCase().trim().replace(" ", ""));

            }

            if (((String) contactObject.get(CONTACT_NUMBER)).length() > 0)
            {
                intent.putExtra("phone", ((String) contactObject.get(CONTACT_NUMBER)).toLowerCase().trim().replace(" ", ""));
            }

            if (((String) contactObject.get(CONTACT_GIVEN_NAME)).length() > 0)
            {
                intent.putExtra("firstName", ((String) contactObject.get(CONTACT_GIVEN_NAME)).trim());
            }

            if (((String) contactObject.get(CONTACT_FAMILY_NAME)).length() > 0)
            {
                intent.putExtra("lastName", ((String) contactObject.get(CONTACT_FAMILY_NAME)).trim());
            }

            // Stored codes are either empty or "+" plus digits, so a length above 1 means a code
            // was parsed.
            if (((String) contactObject.get(CONTACT_COUNTRY_CODE)).length() > 1)
            {
                intent.putExtra("phoneCountryCode", ((String) contactObject.get(CONTACT_COUNTRY_CODE)));
            }

            setResult(RESULT_OK, intent);

            finish();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:

                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
    interface ContactSelectListener {
        void onItemClick(View v, int position);
    }

    /**
     * Runs readContacts off the main thread, then publishes the result, builds the views and
     * dismisses the progress dialog that was opened before execute.
     */
    class readContactsTask extends AsyncTask<Void, Void, ArrayList> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected ArrayList doInBackground(Void... params) {


            return readContacts();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(ArrayList contactList) {
            super.onPostExecute(contactList);
            contacts = contactList;
            initViews();
            setViews();
            dismissProgressDialog();

        }


    }


    /**
     * Strips dashes, parentheses and # but keeps spaces and +, e.g. "(555) 010-0199" becomes "555
     * 0100199".
     */
    public String normalizeNumber(String orgNumber){

        return orgNumber.replace("-", "").replace("(", "").replace(")", "").replace("#", "");
    }

    @Override
    protected void onDestroy() {
        // Also dismissed here because the activity can be destroyed before onPostExecute runs.
        dismissProgressDialog();
        super.onDestroy();
    }

}
