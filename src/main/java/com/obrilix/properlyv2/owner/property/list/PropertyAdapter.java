/*
 * Shows Property objects as cards in a searchable RecyclerView list. onCreateViewHolder inflates
 * the card layout, and PropertyViewHolder looks up its child views once per inflated view.
 * onBindViewHolder fills a card from the item at that position in the filtered display list: the
 * title and address lines, the picture, the sample overlay and the shared-property icon. A tap on
 * a card passes the property's object id to the listener. refresh replaces the main list and then
 * applies the current filter string again through the inherited filter.
 */
package com.obrilix.properlyv2.owner.property.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.obrilix.properlyv2.owner.checklistLibrary.JobsDiffCallback;
import com.obrilix.properlyv2.owner.search.AbstractDiffCallback;
import com.obrilix.properlyv2.owner.search.AbstractSearchRecyclerAdapter;
import com.obrilix.properlyv2.owner.search.ListItemClickListener;
import com.obrilix.properlyv2.owner.search.SearchViewHolder;
import com.obrilix.properlyv2.owner.search.Searchable;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PropertyAdapter extends AbstractSearchRecyclerAdapter {

    /**
     * Fixed at construction. When true, bind shows the top spacer on row 0 and hides it on every
     * other row. When false, the adapter never touches the spacer, so it keeps its layout default.
     */
    private boolean selecting;

    PropertyAdapter(Context context, boolean selecting, ListItemClickListener listener) {
        super(context, R.layout.properties_cardview, listener);
        this.selecting = selecting;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the parent's layout params are not applied at inflate
        // time.
        View v = LayoutInflater.from(mContext).inflate(R.layout.properties_cardview, null);
        return new PropertyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder searchHolder, int position) {

        // A holder of any other type is left unbound.
        if (searchHolder instanceof PropertyViewHolder) {

            PropertyViewHolder holder = (PropertyViewHolder) searchHolder;



            if(selecting) {
                if (position == 0) {
                    holder.mMarginTop.setVisibility(View.VISIBLE);
                } else {
                    holder.mMarginTop.setVisibility(View.GONE);
                }
            }

            // The cast assumes every entry in mDisplayList is a Property.
            final Property property = (Property) mDisplayList.get(position);

            // Records which property this holder is showing now; the image callback below compares
            // against it.
            holder.setId(property.getObjectId());

            // The lambda captures this property, so a recycled holder reports the id of its latest
            // bind; extra is always null.
            holder.mRlClickable.setOnClickListener(view -> mListener.onItemClick(view, property.getObjectId(), null));

            holder.mTxtAddress1.setText(property.getTitle());
            holder.mTxtAddress2.setText(property.getAddress().getAddress2());

            // Show alternate property address instead of default if it exists

            if(property.hasUserTitle()) {
                // With a user title, the title moves to the top line and the built address name
                // takes the first address line.
                holder.mTxtAddress1.setText(property.getAddress().buildDisplayedName());
                holder.mTxtAddress0.setText(property.getTitle());
                holder.mTxtAddress0.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtAddress0.setVisibility(View.GONE);
            }

            // Both null and an empty marketId hide the pro container.
            if(property.marketId != null && !property.marketId.isEmpty()) {
                Log.d("Market", property.marketId);
                holder.proAddress.setText(property.getAddress().buildDisplayedName());
                holder.proContainer.setVisibility(View.VISIBLE);
            } else {
                holder.proContainer.setVisibility(View.GONE);
            }

      /* --------------------- Checklist count Icon --------------------- */

            holder.mTxtChecklistCount.setVisibility(View.GONE);


            // Load the hosts selected property image
            if (property.getPropertyPictureUrl() != null && property.getPropertyPictureUrl().length() > 0) {
                // The old bitmap is cleared first, so a recycled holder does not show the previous
                // property's picture while this one loads.
                holder.mRlNoImage.setVisibility(View.GONE);
                holder.mImgPropertyImage.setImageBitmap(null);

                // The id is captured at bind time so the async callback can tell whether the
                // holder has been rebound since.
                final String cachedObjectId = property.getObjectId();
                ProperlyHelper.getPictureFile(mContext, property.getPropertyPictureUrl(), "small", (result, data) -> {
                    // Paints only on success, and only if the holder's id is empty or still
                    // matches. Example: a holder is bound to A, then rebound to B before A's file
                    // arrives; its id is now B, not A, so A's picture is dropped.
                    if ((TextUtils.isEmpty(holder.getId()) || holder.getId().equals(cachedObjectId)) && result) {

                        // This is not an instantaneous painting but property items that need to be drawn appear to be smooth by the time they do appear
                        Picasso.with(mContext).load(data).into(holder.mImgPropertyImage);
                    }
                }, false);
            } else {
                // With no picture URL the placeholder appears, except for sample properties.
                holder.mImgPropertyImage.setImageBitmap(null);
                if (!property.isSample()) {
                    holder.mRlNoImage.setVisibility(View.VISIBLE);
                }
            }

            // A sample always hides the placeholder and shows the overlay, whether or not it has a
            // picture.
            if (property.isSample()) {
                holder.mRlNoImage.setVisibility(View.GONE);
                holder.mRlSampleOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.mRlSampleOverlay.setVisibility(View.GONE);
            }


            // The shared icon appears only when a user is loaded and does not own the property by
            // its owner role; with no user it stays hidden.
            if (UserRepository.Companion.getInstance().getUser() != null &&
                    !UserRepository.Companion.getInstance().getUser().isOwnerProperty(property.getOwnerRole())) {
                holder.mImgSharedProperty.setVisibility(View.VISIBLE);
            } else {
                holder.mImgSharedProperty.setVisibility(View.GONE);
            }

            setAnimation(searchHolder.itemView, position);
        }

    }

    @Override
    protected AbstractDiffCallback getDiffCallback(List<Searchable> oldList, List<Searchable> newList) {
        // The current mDisplayList is the old side of the comparison.
        return new JobsDiffCallback(mDisplayList, newList);
    }

    @Override
    public void refresh(String filterString, List newItems) {
        // A null filter becomes "", so the stored filter string is never null.
        mFilterString = filterString == null ? "" : filterString;
        // The main list is cleared and then refilled in place. newItems must not be null, because
        // addAll throws on null.
        mMainList.clear();
        mMainList.addAll(newItems);

        getFilter().filter(mFilterString);
    }

    class PropertyViewHolder extends SearchViewHolder {
        View mRootLayout;
        RelativeLayout mRlClickable;
        TextView mTxtAddress0;
        protected TextView mTxtAddress1;
        protected TextView mTxtAddress2;
        ImageView mImgPropertyImage;
        RelativeLayout mRlNoImage;
        RelativeLayout mMarginTop;
        ImageView mImgSharedProperty;
        TextView mTxtChecklistCount;
        RelativeLayout mRlSampleOverlay;
        LinearLayout proContainer;
        TextView proAddress;


        public PropertyViewHolder(View v) {
            super(v);
            mRootLayout = v;
            mRlClickable = (RelativeLayout) v.findViewById(R.id.rlClickable);
            mTxtAddress0 = (TextView) v.findViewById(R.id.txtAddress0);
            mTxtAddress1 = (TextView) v.findViewById(R.id.txt_address1);
            mTxtAddress2 = (TextView) v.findViewById(R.id.txt_address2);
            mImgPropertyImage = (ImageView) v.findViewById(R.id.image);
            mImgSharedProperty = (ImageView) v.findViewById(R.id.imgSharedProperty);
            mTxtChecklistCount = (TextView) v.findViewById(R.id.txtChecklistCount);
            mRlSampleOverlay = (RelativeLayout) v.findViewById(R.id.rlSampleOverlay);
            mRlNoImage = (RelativeLayout) v.findViewById(R.id.rlNoImage);
            mMarginTop = (RelativeLayout) v.findViewById(R.id.rlMarginTop);
            proContainer = (LinearLayout) v.findViewById(R.id.proContainer);
            proAddress = (TextView) v.findViewById(R.id.txtAddressPro);
        }
    }
}
