/*
 * Binds contact rows in the personal contacts list: name with an optional "me" suffix, photo or
 * initials, invite or last-used status, and a pro badge. Rows are grouped under sticky headers
 * keyed on the first letter of the first name. The constructor observes the property list so the
 * pro badge can appear only while at least one property has a market id. refresh replaces the main
 * list and re-runs the filter with the given string. Binding and headers read from mDisplayList by
 * position.
 */
package com.obrilix.properlyv2.owner.contact.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler;
import com.obrilix.properlyv2.classes.misc.ui.chips.ClickableTagFlowLayout;
import com.obrilix.properlyv2.model.Contact;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.User;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.owner.checklistLibrary.JobsDiffCallback;
import com.obrilix.properlyv2.owner.search.AbstractDiffCallback;
import com.obrilix.properlyv2.owner.search.AbstractSearchRecyclerAdapter;
import com.obrilix.properlyv2.owner.search.ListItemClickListener;
import com.obrilix.properlyv2.owner.search.SearchViewHolder;
import com.obrilix.properlyv2.owner.search.Searchable;
import com.squareup.picasso.Picasso;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.GregorianCalendar;
import java.util.List;

/**
 * Adapter that handles the data set and views for the personal contacts list, with sticky
 * letter headers, updating and filtering.
 */
public class PersonalContactsRecyclerAdapter extends AbstractSearchRecyclerAdapter
        implements StickyRecyclerHeadersAdapter<PersonalContactsRecyclerAdapter.CustomHeaderViewHolder>, Filterable {

    /**
     * Set by the property observer: true while any observed property has a non-empty marketId.
     */
    private boolean hasProProperty = false;
    /**
     * Set from outside through setNotSelectedProProperty; the pro badge is hidden while this is
     * false.
     */
    private boolean notSelectedProProperty = true;

    public PersonalContactsRecyclerAdapter(Context context, int layoutResourceId, ListItemClickListener listener) {
        super(context, layoutResourceId, listener);
        // check if we have Pro property to display icon
        LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
        if (lifecycleOwner != null) {
            // Observing with this lifecycle owner means updates arrive only while the owner is
            // active. Each emission rescans the whole list.
            PropertyDataHandler.Companion.getInstance().getPropertyListSync().observe(lifecycleOwner, properties -> {
                if (properties != null && !properties.isEmpty()) {
                    for (Property property : properties) {
                        if (property.marketId != null && !property.marketId.isEmpty()) {
                            hasProProperty = true;
                            notifyDataSetChanged();
                            // Returns on the first property with a market id, so the fallback
                            // below runs only when none has one.
                            return;
                        }
                    }
                }
                // Reached for a null, empty or market-less property list. A redraw is requested
                // here too, so badges already shown are cleared.
                hasProProperty = false;
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(mLayoutResourceId, null);

        final ContactsViewHolder viewHolder = new ContactsViewHolder(v);

        // getLayoutPosition is read at click time rather than captured at bind time, so the click
        // resolves to whichever contact the holder shows now.
        v.setOnClickListener(view -> {
            Contact contact = (Contact) mDisplayList.get(viewHolder.getLayoutPosition());
            mListener.onItemClick(view, contact.getObjectId(), contact.getContactId());
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SearchViewHolder holder, final int position) {
        final Contact contact = (Contact) mDisplayList.get(position);
        final ContactsViewHolder viewHolder = (ContactsViewHolder) holder;
        // Tagging the holder with the contact id lets the async picture callback below detect that
        // the holder was rebound meanwhile.
        viewHolder.setId(contact.getObjectId());
        User user = UserRepository.Companion.getInstance().getUser();
        String userId = user != null ? user.getObjectId() : null;
        // If there is no current user, userId is null and equals returns false, so no "me" suffix
        // is added.
        if (contact.getUserData().getUserId().equals(userId)) {
            viewHolder.mContactNameView.setText(contact.getUserData().getFirstName() + " " + contact.getUserData().getLastName() + " " + mContext.getString(R.string.h_assignjob_me));
        } else {
            viewHolder.mContactNameView.setText(contact.getUserData().getFirstName() + " " + contact.getUserData().getLastName());
        }
        final String id = contact.getObjectId();
        final String firstName = contact.getUserData().getFirstName();
        if (contact.getUserData().getPictureUrl() != null && contact.getUserData().getPictureUrl().length() > 0) {
            viewHolder.mTxtContactInitials.setVisibility(View.GONE);
            // Initials are hidden before the picture is fetched; the callback either loads the
            // local image or restores initials.
            ProperlyHelper.getPictureFile(mContext, contact.getUserData().getPictureUrl(),
                    "profile", (isLocal, imageFile) -> {
                        // Skip if the holder has been rebound to another contact meanwhile
                        if (!TextUtils.isEmpty(viewHolder.getId()) && !viewHolder.getId().equals(id)) {
                            return;
                        }

                        //If picture in storage found
                        if (isLocal) {
                            Picasso.with(mContext)
                                    .load(imageFile)
                                    .fit()
                                    .centerCrop()
                                    .into(viewHolder.mContactImageView);
                        } else {
                            // When no local file is available, initials are shown instead of a
                            // picture.
                            ProperlyHelper.setContactInitials(
                                    mContext,
                                    viewHolder.mTxtContactInitials,
                                    viewHolder.mContactImageView,
                                    firstName);
                        }
                    }, false);
        } else {
            ProperlyHelper.setContactInitials(
                    mContext,
                    viewHolder.mTxtContactInitials,
                    viewHolder.mContactImageView,
                    firstName);
        }

        if (contact.getUserData().isSignedUp()) {
            // Signed-up contacts show "last used on" only for a positive timestamp; otherwise the
            // status line is hidden.
            if (contact.getLastJobSent() != null && contact.getLastJobSent().getTime() > 0) {
                viewHolder.mTxtInviteStatus.setTextColor(ActivityCompat.getColor(mContext, R.color.medium_grey));
                // The date is formatted with the device's default time zone, taken from a new
                // GregorianCalendar.
                viewHolder.mTxtInviteStatus.setText(mContext.getString(R.string.last_used_on) + " " + DateTimeFormatHandler.getDateTimeFormater("date_short", (new GregorianCalendar()).getTimeZone()).format(contact.getLastJobSent()));
                viewHolder.mTxtInviteStatus.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTxtInviteStatus.setVisibility(View.GONE);
            }
        } else {
            // Contacts not signed up always show the pending text in the primary colour, whatever
            // their last job date.
            viewHolder.mTxtInviteStatus.setTextColor(ActivityCompat.getColor(mContext, R.color.colorPrimary));
            viewHolder.mTxtInviteStatus.setText(mContext.getString(R.string.invite_pending));
            viewHolder.mTxtInviteStatus.setVisibility(View.VISIBLE);
        }

        // The pro badge needs all three: a property with a market id, notSelectedProProperty true,
        // and a suggested contact. Every other case hides it, so recycled rows are reset.
        if (hasProProperty && notSelectedProProperty) {
            if (contact.isSuggested()) {
                viewHolder.proBadge.setVisibility(View.VISIBLE);
            } else {
                viewHolder.proBadge.setVisibility(View.GONE);
            }
        } else {
            viewHolder.proBadge.setVisibility(View.GONE);
        }

        setAnimation(holder.itemView, position);
        Log.i("IMG_URL", "" + contact.getUserData().getPictureUrl());
    }

    /**
     * Takes effect only on the next bind, since no redraw is requested here.
     */
    public void setNotSelectedProProperty(boolean notSelectedProProperty) {
        this.notSelectedProProperty = notSelectedProProperty;
    }

    @Override
    public long getHeaderId(int i) {
        Contact contact = (Contact) mDisplayList.get(i);
        String firstName = contact.getUserData().getFirstName().toUpperCase();

        try {
            // The first letter is parsed as a base-36 digit, so "A" gives 10 and "Z" gives 35, and
            // contacts sharing a first letter share a header. An empty first name gives "", which
            // makes parseLong throw and falls back to bytesToLong, returning 0.
            return Long.parseLong(firstName.substring(0, Math.min(1, firstName.length())), 36);
        } catch (NumberFormatException e) {
            // Characters that are not base-36 digits, such as "-", fall through to a byte-based
            // id; "-" is one byte, 45.
            return bytesToLong(firstName.substring(0, Math.min(1, firstName.length())));
        }
    }

    /**
     * Packs the string's bytes little-endian into a long, masking each byte to 0–255 so it does
     * not sign-extend. Example: bytes [0x41, 0x02] give 0x41 + 0x02·256 = 577. Only a single
     * character is passed here, so at most a few bytes are used.
     */
    public static long bytesToLong(String s) {
        byte[] data = s.getBytes();
        long value = 0;
        for (int k = 0; k < (data.length); k++) {
            value += (((long) data[k]) & 0xffL) << (8 * k);

        }

        return value;
    }

    @Override
    public CustomHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Inflating with the parent but attachToRoot false resolves the header's layout params
        // against the list without adding it to the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_header, parent, false);
        return new CustomHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(CustomHeaderViewHolder holder, int position) {
        Contact contact = (Contact) mDisplayList.get(position);
        String firstName = contact.getUserData().getFirstName().toUpperCase();
        // The header shows the upper-cased first letter, or nothing for an empty first name,
        // matching the grouping in getHeaderId.
        holder.mTxtHeader.setText(firstName.substring(0, Math.min(1, firstName.length())));
    }

    @Override
    public void refresh(String filterString, List<Searchable> m) {
        // A null filter string is normalised to "" before it is stored and applied.
        if (filterString == null)
            filterString = "";

        mFilterString = filterString;
        // The main list's contents are replaced in place rather than the list reference being
        // swapped.
        mMainList.clear();
        mMainList.addAll(m);

        // Filtering runs with the stored string over the new contents.
        getFilter().filter(filterString);
    }

    class ContactsViewHolder extends SearchViewHolder {
        protected ImageView mContactImageView;
        protected TextView mContactNameView;
        protected TextView mTxtInviteStatus;
        private TextView mTxtContactInitials;
        private ClickableTagFlowLayout mServicesLayout;
        private TextView proBadge;

        public ContactsViewHolder(View itemView) {
            super(itemView);

            mContactImageView = (ImageView) itemView.findViewById(R.id.contactImageView);
            mContactNameView = (TextView) itemView.findViewById(R.id.contactNameView);
            mTxtInviteStatus = (TextView) itemView.findViewById(R.id.txtInfo);
            mTxtContactInitials = (TextView) itemView.findViewById(R.id.txtContactImgInitials);
            mServicesLayout = (ClickableTagFlowLayout) itemView.findViewById(R.id.tflServices);
            proBadge = (TextView) itemView.findViewById(R.id.proBadge);
            // The services chip layout is hidden on every contact row.
            mServicesLayout.setVisibility(View.GONE);
        }
    }

    class CustomHeaderViewHolder extends RecyclerView.ViewHolder {
        protected TextView mTxtHeader;

        public CustomHeaderViewHolder(View itemView) {
            super(itemView);
            mTxtHeader = (TextView) itemView.findViewById(R.id.txtCleaner_jobs_header_listview_date);
        }
    }

    @Override
    protected AbstractDiffCallback getDiffCallback(List<Searchable> oldList, List<Searchable> newList) {
        // Diffing between old and new lists is delegated to JobsDiffCallback.
        return new JobsDiffCallback(oldList, newList);
    }
}
