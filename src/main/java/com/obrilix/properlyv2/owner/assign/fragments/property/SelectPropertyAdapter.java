/*
 * Shows properties in a searchable list and lets the user pick one, marked with a check. refresh
 * stores the full list and re-runs the filter. onBindViewHolder draws each row and checks the row
 * whose id matches the pre-selected id. The first tap on any row moves the check there, records
 * its id and reports it to AssignListener; the shared selected flag then blocks further taps for
 * the life of the adapter.
 */
package com.obrilix.properlyv2.owner.assign.fragments.property;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.owner.assign.AssignListener;
import com.obrilix.properlyv2.owner.checklistLibrary.JobsDiffCallback;
import com.obrilix.properlyv2.owner.search.AbstractDiffCallback;
import com.obrilix.properlyv2.owner.search.AbstractSearchRecyclerAdapter;
import com.obrilix.properlyv2.owner.search.SearchViewHolder;
import com.obrilix.properlyv2.owner.search.Searchable;

import java.util.List;

public class SelectPropertyAdapter extends AbstractSearchRecyclerAdapter {

    /**
     * The row currently showing the check, kept so a tap can clear the old row before checking the
     * new one.
     */
    private CustomViewHolder mPreSelectedPropertyViewHolder;

    private String mPreSelectedPropertyId;

    private AssignListener mAssignListener;

    /**
     * Set on the first tap and never reset here, so each adapter reports only one selection.
     */
    private boolean selected = false;

    public SelectPropertyAdapter(Context context, int layoutResourceId, AssignListener assignListener, final String preSelectedPropertyId) {
        super(context, layoutResourceId, null);

        mAssignListener = assignListener;
        mPreSelectedPropertyId = preSelectedPropertyId;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(mLayoutResourceId, null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        if (holder instanceof CustomViewHolder) {
            final CustomViewHolder h = (CustomViewHolder) holder;

            // Items come from the filtered display list, so positions refer to filtered results,
            // not the full list.
            final Property item = (Property) mDisplayList.get(position);

            h.txtAddress1.setText(item.getTitle());
            h.txtAddress2.setText(item.getAddress().getAddress2());

            // The badge is shown for properties with a non-empty market id and hidden explicitly
            // otherwise, because recycled rows keep their previous visibility.
            if(item.marketId != null && !item.marketId.isEmpty()) {
                h.proBadge.setVisibility(View.VISIBLE);
            } else {
                h.proBadge.setVisibility(View.GONE);
            }

            // check pre-selected property so we can show a check
            if (!TextUtils.isEmpty(mPreSelectedPropertyId) && item.getObjectId().equals(mPreSelectedPropertyId)) {
                // Each bind of the matching row records that holder again, so the reference
                // follows the row as views are recycled.
                mPreSelectedPropertyViewHolder = h;
                h.showCheck();
            } else {
                // Non-matching rows are cleared explicitly for the same recycling reason.
                h.hideCheck();
            }

            h.rlClickable.setOnClickListener(v -> {
                // Example: with id A pre-selected, tapping row B clears A's check, checks B,
                // stores B's id and reports B. A later tap on A does nothing because selected is
                // already true.
                if (!selected) {
                    selected = true;

                    // if a previously selected property has a check... get rid of it
                    if (mPreSelectedPropertyViewHolder != null && mPreSelectedPropertyViewHolder != h) {
                        mPreSelectedPropertyViewHolder.hideCheck();
                    }

                    mPreSelectedPropertyViewHolder = h;
                    h.showCheck();
                    mPreSelectedPropertyId = item.getObjectId();

                    // return property id to the listener
                    if (mAssignListener != null) {
                        mAssignListener.propertySelected(mPreSelectedPropertyId);
                    }
                }
            });
            setAnimation(h.itemView, position);
        }
    }

    @Override
    public void refresh(String filterString, List<Searchable> list) {
        if (filterString == null)
            filterString = "";


        // A null filter becomes an empty string. The main list is replaced wholesale, then the
        // current filter string is applied to it.
        mFilterString = filterString;
        mMainList.clear();
        mMainList.addAll(list);
        getFilter().filter(filterString);
    }

    @Override
    protected AbstractDiffCallback getDiffCallback(List<Searchable> old, List<Searchable> newList) {
        return new JobsDiffCallback(old, newList);
    }

    private class CustomViewHolder extends SearchViewHolder {

        protected TextView txtAddress1, txtAddress2, proBadge;
        protected ImageView imgCheck;
        protected RelativeLayout rlClickable;

        public CustomViewHolder(View itemView) {
            super(itemView);

            txtAddress1 = itemView.findViewById(R.id.txtAddress1);
            txtAddress2 = itemView.findViewById(R.id.txtAddress2);
            imgCheck = itemView.findViewById(R.id.imgCheck);
            rlClickable = itemView.findViewById(R.id.rlClickable);
            proBadge = itemView.findViewById(R.id.proBadge);
        }

        public void showCheck() {
            if (imgCheck != null) {
                imgCheck.setVisibility(View.VISIBLE);
            }
        }

        public void hideCheck() {
            if (imgCheck != null) {
                // INVISIBLE rather than GONE keeps the check's space, so the row text does not
                // shift when the check toggles.
                imgCheck.setVisibility(View.INVISIBLE);
            }
        }
    }
}
