/*
 * Shows an invited contact's name, email or phone in a full-screen dialog. From there the user can
 * call, text or email the contact, resend the invitation through the "resendInvite" cloud
 * function, open InviteEditActivity, or delete the contact through "removeContact". Arguments
 * supply the contact id, a hide flag and optional UserData. initVars resolves these against the
 * ContactDataHandler cache, initViews binds the layout, and setViews fills it on each resume.
 * Progress dialogs appear only when the host activity is a ProperlyBaseActivity.
 */
package com.obrilix.properlyv2.owner.contact.addcontact;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler;
import com.obrilix.properlyv2.classes.misc.EmailValidator;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.classes.misc.ui.WarningDialogActivity;
import com.obrilix.properlyv2.model.Contact;
import com.obrilix.properlyv2.model.ContactParse;
import com.obrilix.properlyv2.model.data.UserData;
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.shared.CommunicationHandler;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;

public class InviteStatusFragment extends DialogFragment {

    /**
     * Taken from the arguments first, otherwise from the cached contact. When both are missing,
     * onCreateView closes the host activity and setViews is never called.
     */
    private UserData userData;
    /**
     * The contact id from the arguments. It is the cache lookup key, the "contactId" sent to both
     * cloud functions and the "objectId" extra passed to InviteEditActivity.
     */
    private String objectId;
    private TextView txtInvNotice;
    private TextView txtName;
    private TextView txtPhoneEmail;
    private RelativeLayout imgCall;
    private RelativeLayout imgSMS;
    private RelativeLayout imgEmail;
    private LinearLayout llPhone;
    private LinearLayout llEmail;
    private Button btnResendInv;
    private ImageView moreButton;

    /**
     * When true, the title bar (rlTitle) is hidden.
     */
    private boolean hide;

    /**
     * The cached contact for objectId, or null when the lookup finds nothing. It controls whether
     * the more button shows, and a successful resend replaces it.
     */
    private Contact contact;

    /**
     * Runs after the dialog exists, so its window can be stretched to fill the screen instead of
     * wrapping the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Carries no UserData, so the screen depends on the contact being in ContactDataHandler's
     * cache.
     */
    public static InviteStatusFragment newInstance(final String contactId, final boolean hide) {
        final InviteStatusFragment frag = new InviteStatusFragment();
        final Bundle args = new Bundle();
        args.putString("contactId", contactId);
        args.putBoolean("hide", hide);
        frag.setArguments(args);
        return frag;

    }
    /**
     * The serialized UserData passed here takes precedence over the cached contact's data in
     * initVars.
     */
    public static InviteStatusFragment newInstance(String contactId, UserData userData, boolean hide) {
        InviteStatusFragment fragment = new InviteStatusFragment();
        Bundle args = new Bundle();
        args.putString("contactId", contactId);
        args.putBoolean("hide", hide);
        args.putSerializable("userData", userData);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Must run before the dialog's content is set, which DialogFragment does after this
            // method returns.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View v = inflater.inflate(R.layout.fragment_owner_invite_sent, container, false);

        // initVars has to run first because initViews reads hide and contact.
        initVars();
        initViews(v);

        // With nothing to display, this reloads the contact list and logs a possible recreation
        // problem (0 for a fresh start, 1 when state was restored). It then finishes the host, and
        // the views stay unfilled because onResume skips setViews.
        if (userData == null) {
            ContactDataHandler.Companion.getInstance().loadContactList();
            CrashlyticsHandler.logPossibleRecreationNullPointer(getClass().getName(), savedInstanceState == null ? 0 : 1, "contact");

            if ( getActivity() != null ) {
                getActivity().finish();
            }
        }
        if (getDialog() != null){
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard matters because userData stays null on the path where onCreateView finishes
        // the activity.
        if (userData != null) {
            setViews();
        }
    }

    private void initVars() {
        objectId = getArguments().getString("contactId");
        hide = getArguments().getBoolean("hide", false);
        contact = ContactDataHandler.Companion.getInstance().getContactById(objectId);
        userData = (UserData) getArguments().getSerializable("userData");
        // The UserData argument wins; the contact's data is only a fallback.
        if (userData == null && contact != null) {
            userData = contact.getUserData();
        }
    }

    private void initViews(View v) {
        txtInvNotice = (TextView) v.findViewById(R.id.txtInvSent_Notice);
        txtPhoneEmail = (TextView) v.findViewById(R.id.txtPhoneEmail);
        txtName = (TextView) v.findViewById(R.id.txtName);
        imgCall = v.findViewById(R.id.imgPhone);
        imgEmail = v.findViewById(R.id.imgMail);
        imgSMS = v.findViewById(R.id.imgText);
        llEmail = v.findViewById(R.id.llEmail);
        llPhone = v.findViewById(R.id.llPhone);
        btnResendInv = (Button) v.findViewById(R.id.btnResendInvite);
        RelativeLayout rlTitle = v.findViewById(R.id.rlTitle);

        if (hide) {
            rlTitle.setVisibility(View.GONE);
        }
        ImageView imgClose = v.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(view -> {
            dismiss();
        });

        moreButton = v.findViewById(R.id.imgMore);
        moreButton.setOnClickListener(view -> {
            showContactOptions();
        });

        // Edit and delete act on a stored contact, so the options button is hidden when there is
        // no cached contact or it has no objectId.
        if (contact == null || contact.getObjectId() == null) {
            moreButton.setVisibility(View.GONE);
        }
    }


    private void setViews() {
        // Null names become empty strings so the text built below never contains "null".
        String firstName = userData.getFirstName() == null ? "" : userData.getFirstName();
        String lastName = userData.getLastName() == null ? "" : userData.getLastName();

        // The same name fills both placeholders of the notice, first name preferred. For example,
        // with no first name and last name "Smith", both placeholders read "Smith".
        if (firstName.length() > 0) {
            txtInvNotice.setText( getResources().getString(R.string.h_invite_sent_description, firstName, firstName) );
        } else {
            txtInvNotice.setText( getResources().getString(R.string.h_invite_sent_description, lastName, lastName) );
        }
        // The subtitle shows the email when one is present and falls back to the phone.
        if (userData.getEmail() != null && userData.getEmail().length() > 0) {
            txtPhoneEmail.setText(userData.getEmail());
        } else {
            txtPhoneEmail.setText(userData.getPhone());
        }

        // An empty first name leaves a leading space, e.g. " Smith".
        txtName.setText(firstName + " " + lastName);

        // Each channel gets a click listener only when its value is non-empty; otherwise its row
        // and icons are hidden.
        if (userData.getEmail() != null && userData.getEmail().length() > 0) {
            imgEmail.setOnClickListener(sendEmailListener);
        } else {
            llEmail.setVisibility(View.GONE);
            imgEmail.setVisibility(View.GONE);
        }
        if (userData.getPhone() != null && userData.getPhone().length() > 0) {
            imgCall.setOnClickListener(callPhoneListener);
            imgSMS.setOnClickListener(sendTextListener);
        } else {
            llPhone.setVisibility(View.GONE);
            imgSMS.setVisibility(View.GONE);
            imgCall.setVisibility(View.GONE);
        }

        btnResendInv.setOnClickListener(resendInviteListener);

        // Users without contact-edit rights lose both resend and the options menu. This runs on
        // every resume after the visibility set in initViews.
        if ( !UserRepository.Companion.getInstance().getUser().canEditContacts()) {
            btnResendInv.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
        }

    }

    private void showContactOptions() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(userData.getFirstName() + " " + userData.getLastName())
                .setItems(R.array.contactOptionsReInvite, (dialog, which) -> {
                    // Item 0 edits and item 1 asks to delete; any other index does nothing.
                    switch (which) {
                        case 0:
                            edit();
                            break;
                        case 1:
                            deleteContactDialog();
                            break;

                    }
                });

        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void deleteContact() {
        HashMap<String, String> params = new HashMap<>();
        params.put("contactId", objectId);

        // Checked before the progress dialog appears, so an offline tap only shows a toast.
        if (CheckNetwork.checkInternet(getActivity())) {
            initProgressDialog(getString(R.string.loading));
            ParseCloud.callFunctionInBackground("removeContact", params, (object, e) -> {
                // Dismissed before the branch so the progress dialog closes on both success and
                // error.
                dismissProgressDialog();
                if (e == null) {
                    Toast.makeText(getActivity(), R.string.h_contact_contactdetail_contact_deleted, Toast.LENGTH_SHORT).show();
                    // Reloading the list drops the deleted contact from the cached data before
                    // this dialog closes.
                    ContactDataHandler.Companion.getInstance().loadContactList();
                    dismiss();
                } else {
                    ErrorMessageHandler.toastErrorMessage(e.getMessage());
                }
            });


        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    private void edit() {
        // Editing needs a connection; offline, only a toast is shown and nothing opens.
        if (CheckNetwork.checkInternet(getContext())) {
            Intent intent = new Intent(getContext(), InviteEditActivity.class);


            intent.putExtra("objectId", objectId);
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Confirms before deleting: yes calls deleteContact, while no just closes the prompt.
     */
    private void deleteContactDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
        builder.setMessage( R.string.h_contact_deletecontact_warning );

        builder.setPositiveButton( getResources().getString( R.string.yes ),
                (dialog, which) -> deleteContact()
        );

        builder.setNegativeButton( getResources().getString( R.string.no ),
                (dialog, which) -> {
                    // Left empty on purpose
                }
        );
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Has an effect only when the host is a ProperlyBaseActivity; any other host gets no progress
     * UI.
     */
    protected void dismissProgressDialog() {
        if (getActivity() != null) {
            if (getActivity() instanceof ProperlyBaseActivity) {
                ((ProperlyBaseActivity) getActivity()).dismissProgressDialog();
            }
        }
    }
    /**
     * Appends "..." to the given text before showing it, and is a no-op for hosts that are not a
     * ProperlyBaseActivity.
     */
    private void initProgressDialog(String text) {
        if (getActivity() != null) {
            if (getActivity() instanceof ProperlyBaseActivity) {
                ((ProperlyBaseActivity) getActivity()).initProgressDialog(text + "...");
            }
        }
    }


    /**
     * These read userData when clicked, not when created, so they use whatever userData holds at
     * that moment.
     */
    private View.OnClickListener sendTextListener = view -> CommunicationHandler.sendText(getContext(), userData.getPhone());
    private View.OnClickListener callPhoneListener = view -> CommunicationHandler.callPhone(getContext(), userData.getPhone());
    private View.OnClickListener sendEmailListener = view -> CommunicationHandler.sendEmail(getContext(), userData.getEmail());


    /**
     * Checks the connection, then validates the data in order and stops at the first failure with
     * a toast. Only valid data is sent to the cloud.
     */
    View.OnClickListener resendInviteListener = v -> {

        if (CheckNetwork.checkInternet(getActivity())) {
            final EmailValidator emailValidator = new EmailValidator();

            // First and last name are both required, and a missing first name is reported before a
            // missing last name.
            if (userData.getFirstName() == null || userData.getFirstName().length() == 0) {
                Toast.makeText(getActivity(), getResources().getString(R.string.h_contact_newcontact_firstname_missing), Toast.LENGTH_LONG).show();
            } else if (userData.getLastName() == null || userData.getLastName().length() == 0) {
                Toast.makeText(getActivity(), getResources().getString(R.string.h_contact_newcontact_lastname_missing), Toast.LENGTH_LONG).show();
            } else if (userData.getEmail() != null && userData.getEmail().length() > 0 && !emailValidator.validate(userData.getEmail().toLowerCase())) {
                Toast.makeText(getActivity(), getResources().getString(R.string.please_enter_a_valid_email), Toast.LENGTH_LONG).show();
            } else {
                initProgressDialog(getString(R.string.sending_invite));

                // Sends the current names, email and split phone fields; any of the email and
                // phone values may be null here.
                HashMap<String, Object> params = new HashMap<>();
                params.put("contactId", objectId);
                params.put("firstName", userData.getFirstName());
                params.put("lastName", userData.getLastName());
                params.put("email", userData.getEmail());
                params.put("phoneCountryCode", userData.getPhoneCountryCode());
                params.put("phoneRegionalNumber", userData.getPhoneRegionalNumber());


                ParseCloud.callFunctionInBackground("resendInvite", params, (object, e) -> {
                    // The result is cast to ContactParse before the error check, so this cast also
                    // runs when e is set.
                    ContactParse contact = (ContactParse) object;
                    dismissProgressDialog();
                    if (e == null) {
                        // Replaces the fragment's cached contact (not the local variable of the
                        // same name) rather than changing the one the contact list shows.
                        InviteStatusFragment.this.contact = new Contact(contact);
                        // Opens WarningDialogActivity as an "invSentDialog" with the contact's
                        // first name as its note. This dialog stays open behind it.
                        final Intent intent = new Intent(getActivity(), WarningDialogActivity.class);
                        intent.putExtra("type", "invSentDialog");
                        intent.putExtra("note", new String[]{userData.getFirstName()});

                        startActivity(intent);
                    } else {
                        ErrorMessageHandler.toastErrorMessage(e.getMessage());
                    }
                });
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    };
}
