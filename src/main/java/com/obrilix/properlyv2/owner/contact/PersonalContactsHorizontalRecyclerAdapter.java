/*
 * Feeds a horizontal strip whose first cell is an invite/add tile and whose remaining cells are
 * contacts, shifted so position i shows contacts.get(i - 1). refresh supplies the list and the
 * count; until then the strip is empty. Binding shows name, picture or initials and an optional
 * suggested badge. A contact tap either reports a block through CanProceedListener, reports the
 * current user via meSelected, or selects a professional through ContactDataHandler and the
 * listeners. The context is probed for ProfessionalSelectedListener and ContactDeselectedListener
 * at construction.
 */
package com.obrilix.properlyv2.owner.contact;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.model.Contact;
import com.obrilix.properlyv2.model.datalayer.ContactDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PersonalContactsHorizontalRecyclerAdapter extends RecyclerView.Adapter<PersonalContactsHorizontalRecyclerAdapter.CustomViewHolder>
 {
    private Context context;
    private int layoutResourceId;
    /**
     * When true, contact taps also register the contact with ContactDataHandler and pass true as
     * the last argument of the selection callbacks.
     */
    private boolean selecting;
    private ProfessionalSelectedListener listener;
    private RecyclerViewItemClickListener addCleanerListener;
    private SelectContactsFragment.ContactDeselectedListener contactDeselectListener;
    private List<Contact> contacts = new ArrayList<>();
    /**
     * Contacts size plus one for the add tile; set only by refresh, so it stays zero until the
     * first refresh.
     */
    private int itemCount;
    private AlertDialog alertDialog;
    private CanProceedListener canProceedListener;
    /**
     * Together with topMarketProperty, a false value blocks taps on suggested contacts.
     */
    private boolean hasOfferedPrice = true;
    /**
     * Current user's id, fetched on the first contact bind and then cached for the adapter's
     * lifetime.
     */
    private String userId;
    private boolean topMarketProperty = false;

    public PersonalContactsHorizontalRecyclerAdapter(Context context, int layoutResourceId, boolean selecting, boolean topMarketProperty, RecyclerViewItemClickListener addCleanerListener) {
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.selecting = selecting;
        this.addCleanerListener = addCleanerListener;
        this.topMarketProperty = topMarketProperty;
        // Both listeners are optional: a context implementing neither leaves them null and the
        // related callbacks are skipped.
        if (context instanceof ProfessionalSelectedListener) {
            this.listener = (ProfessionalSelectedListener) context;
        }
        if (context instanceof SelectContactsFragment.ContactDeselectedListener) {
            this.contactDeselectListener = (SelectContactsFragment.ContactDeselectedListener) context;
        }
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //Inflate the layout, initialize the View Holder
        CustomViewHolder cp;

        // Type 1 is a contact cell; type 0, used only at position 0, is the add tile, whose holder
        // looks up llClick alone.
        if (i == 1) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutResourceId, null);
            cp = new CustomViewHolder(v, false);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contact_horizontal_add, null);
            cp = new CustomViewHolder(v, true);
        }

        return cp;

    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {

        // Tapping the add tile reports TYPE_INVITE with an empty object id.
        if (i == 0) {
            customViewHolder.llClick.setOnClickListener(v -> {
                if (addCleanerListener != null) {
                    addCleanerListener.onItemClick(v, "", RecyclerViewItemClickListener.TYPE_INVITE);
                }
            });
        } else {
            final Contact contact = contacts.get(i - 1);
            // The holder records which contact it was bound for so the asynchronous picture
            // callback can tell whether it has since been rebound.
            customViewHolder.id = contact.getObjectId();
            customViewHolder.contactImageView.setTag(contact.getObjectId());
            if (userId == null) {
                userId = UserRepository.Companion.getInstance().getUser().getObjectId();
            }
            // The "me" label is added when the contact's user data id equals the current user's
            // id.
            if (contact.getUserData().getUserId().equals(userId)) {
                customViewHolder.contactNameView.setText(contact.getUserData().getFirstName() + " " + contact.getUserData().getLastName() + " " + context.getString(R.string.h_assignjob_me));
            } else {
                customViewHolder.contactNameView.setText(contact.getUserData().getFirstName() + " " + contact.getUserData().getLastName());
            }

            final String firstName = contact.getUserData().getFirstName();
            if (contact.getUserData().getPictureUrl() != null && contact.getUserData().getPictureUrl().length() > 0) {
                customViewHolder.txtContactInitials.setVisibility(View.GONE);

                ProperlyHelper.getPictureFile(context, contact.getUserData().getPictureUrl(), "profile", (pictureLoaded, getFile) -> {
                    // Loads into the image only if the holder still belongs to this contact or has
                    // no id; a mismatch means it was rebound, and the result is logged and
                    // dropped.
                    if (TextUtils.isEmpty(customViewHolder.id) || customViewHolder.id.equals(contact.getObjectId())) {
                        if (pictureLoaded) {
                            Picasso.with(context).load(getFile).fit().centerCrop().into(customViewHolder.contactImageView);
                        } else {
                            ProperlyHelper.setContactInitials(context, customViewHolder.txtContactInitials, customViewHolder.contactImageView, firstName);
                        }
                    } else {
                        Log.e("PICASSO", "WRONG VIEWHOLDER");
                    }
                }, false);
            } else {
                ProperlyHelper.setContactInitials(context, customViewHolder.txtContactInitials, customViewHolder.contactImageView, firstName);
            }

            customViewHolder.llClick.setOnClickListener(v -> {
                // Resolves the contact from the layout position at tap time, again offset by the
                // add tile.
                Contact selectedContact = contacts.get(customViewHolder.getLayoutPosition() - 1);
                // A suggested contact cannot be picked on a top-market property until a price has
                // been offered; the block is reported as canProceed(false) and nothing else
                // happens.
                if (selectedContact.isSuggested() && (!hasOfferedPrice  && topMarketProperty)) {
                    if (canProceedListener != null) {
                        canProceedListener.canProceed(false);
                    }
                    return;
                }
                // Here the current user is recognised by comparing the contact id with the user's
                // object id.
                if (selectedContact.getContactId().equals(UserRepository.Companion.getInstance().getUser().getObjectId())) {
                    if (listener != null) {
                        // Passes false and selecting to the parameters the interface names
                        // canDeselect and canPickMe.
                        listener.meSelected(selectedContact.getObjectId(), false, selecting);
                    }
                } else {
                    if (selecting) {
                        ContactDataHandler.Companion.getInstance().selectContact(selectedContact);
                    }
                    // The TYPE_PERSONAL notification and the suggested-contact callback fire only
                    // when a ProfessionalSelectedListener is present.
                    if (listener != null) {
                        listener.myProSelected(selectedContact.getObjectId(), selectedContact.getContactId(), false, selecting);
                        if (addCleanerListener != null) {
                            addCleanerListener.onItemClick(v, "", RecyclerViewItemClickListener.TYPE_PERSONAL);
                        }
                        if (contactDeselectListener != null) {
                            if (selectedContact.isSuggested()) {
                                contactDeselectListener.suggestedSPselected(selectedContact.getObjectId());
                            }
                        }
                    }
                }
            });

            //show suggested badge
            if (UserRepository.Companion.getInstance().getUser() != null) {
                // Badge visibility is set only for hosts on top-market properties; otherwise it
                // keeps whatever state the inflated or recycled view already had.
                if (topMarketProperty && UserRepository.Companion.getInstance().getUser().isHost()) {
                    if (contact.isSuggested()) {
                        customViewHolder.proBadge.setVisibility(View.VISIBLE);
                    } else {
                        customViewHolder.proBadge.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }


    class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected ImageView contactImageView;
        protected TextView contactNameView;
        private TextView txtContactInitials;
        private TextView proBadge;
        private LinearLayout llClick;
        String id;

        public CustomViewHolder(View view, boolean skipInit) {
            super(view);
            if (!skipInit) {
                this.contactImageView = view.findViewById(R.id.imgProfile);
                this.contactNameView = view.findViewById(R.id.txtName);
                this.txtContactInitials = view.findViewById(R.id.txtContactImgInitials);
                this.proBadge = view.findViewById(R.id.proBadge);
            }
            this.llClick = view.findViewById(R.id.llClick);
        }


        @Override
        public void onClick(View v) {

        }

    }


    /**
     * Keeps the caller's list reference and redraws all cells; later changes to that list appear
     * only after another refresh or notify.
     */
    public void refresh(List<Contact> contactsList) {
        this.contacts = contactsList;
        itemCount = contactsList.size() + 1;
        notifyDataSetChanged();
    }

    /**
     * Takes effect on the next bind or tap; no redraw is triggered.
     */
    public void setTopMarketProperty(boolean topMarketOn) {
        this.topMarketProperty = topMarketOn;
    }

    /**
     * Read at tap time, so it applies to the next tap without a redraw.
     */
    public void setHasOfferedPrice(boolean hasOfferedPrice) {
        this.hasOfferedPrice = hasOfferedPrice;
    }

    public void setCanProceedListener(CanProceedListener canProceedListener) {
        this.canProceedListener = canProceedListener;
    }
}
