/*
 * Binds the presenter's FilterMenuItem list to RecyclerView rows. The list is held by reference,
 * so presenters change it in place and then call notifyDataSetChanged. Taps on a row and on its
 * checkbox go back to the FilterListener with the row's key.
 */
package com.obrilix.properlyv2.owner.calendar.filter.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;

import java.util.ArrayList;

public class FilterMenuItemsAdapter extends RecyclerView.Adapter<FilterMenuItemsAdapter.FilterItemView> {

    //Our member variables
    ArrayList<FilterMenuItem> mItems;
    FilterListener mListener;
    /**
     * Fixed at construction, so changing it needs a new adapter.
     */
    boolean isCheckBoxShown;

    public FilterMenuItemsAdapter(ArrayList<FilterMenuItem> items, FilterListener listener, boolean hasCheckBox) {
        mListener = listener;
        mItems = items;
        isCheckBoxShown = hasCheckBox;
    }

    @NonNull
    @Override
    public FilterItemView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Create a new view
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_filter_list, parent, false);

        return new FilterItemView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterItemView holder, int position) {
        holder.updateData(mItems.get(position), isCheckBoxShown);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    // Our ViewHolder class
    // Declare our views
    class FilterItemView extends RecyclerView.ViewHolder {

        View mMainLayout;
        TextView mHeader;
        TextView mSubHeader;
        AppCompatCheckBox mItemCheckBox;
        String mKey;
        View mSeparator;

        FilterItemView(View view) {
            super(view);

            // Assign views using ID
            // Assign main layout
            mMainLayout = view;

            // Assign other layout elements
            mHeader = view.findViewById(R.id.txtHeader);
            mSubHeader = view.findViewById(R.id.txtSubHeader);
            mItemCheckBox = view.findViewById(R.id.checkBox);
            mSeparator = view.findViewById(R.id.separator);
        }

        void updateData(final FilterMenuItem item, boolean hasCheckBox2) {
            mHeader.setText(item.getHeaderString());
            mSubHeader.setText(item.getSubHeaderString());

            // Listeners are set again on every bind because holders are recycled across positions.
            // The lambdas read mKey only when clicked.
            mItemCheckBox.setVisibility(hasCheckBox2 ? View.VISIBLE : View.GONE);
            // The checkbox listener below passes the state from before the click. A deactivated
            // row sends true, which the presenter treats as checked and uses to remove the filter;
            // an active row sends false.
            mKey = item.getKey();

            // Handling clicks
            // Open action, forward to presenters show, the key as its tag
            mMainLayout.setOnClickListener(v -> mListener.showFragment(mKey));

            // Change the value
            mItemCheckBox.setOnClickListener(v -> mListener.categoryChecked(mKey, item.isDeactivated()));

            mSeparator.setVisibility(item.isSeparatorHidden() ? View.GONE : View.VISIBLE);

            // setChecked does not fire the click listener, so binding never calls back into the
            // presenter.
            mItemCheckBox.setChecked(!item.isDeactivated());
        }
    }
}
