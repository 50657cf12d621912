/*
 * Displays a searchable list of ListItem rows in a RecyclerView, with a checkbox and a picture for
 * each row. mMainList is the full list and mDisplayList is what is shown. The inner filter builds
 * the shown list from the search text, then tells the listener and redraws. Row taps flip the
 * checkbox and report the new state to the listener, which owns selection. Pictures are fetched
 * asynchronously, falling back to contact initials or a placeholder layout.
 */
package com.obrilix.properlyv2.owner.calendar.filter.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.imagehandling.CallbackInterface;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class ListItemAdapter extends RecyclerView.Adapter<ListItemAdapter.ListItemView> implements Filterable {

    private ArrayList<ListItem> mMainList = new ArrayList<>();
    private ArrayList<ListItem> mDisplayList = new ArrayList<>();
    private Context mContext;
    private ListItemFilter mFilter;
    private ListItemSelectionListener mListener;

    public ListItemAdapter(Context context, ArrayList<ListItem> sourceList, ListItemSelectionListener listener) {
        mContext = context;
        // Both lists start as the caller's own list object, not copies, so changes the presenter
        // makes to it show up here.
        mMainList = sourceList;
        mDisplayList = sourceList;
        mListener = listener;
    }

    @Override
    public ListItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_image_title_selection, parent, false);
        return new ListItemView(view);
    }

    @Override
    public void onBindViewHolder(ListItemView holder, int position) {
        // setData runs first because it picks the image view that loadImage draws into.
        holder.setData(mDisplayList.get(position));
        holder.loadImage();
    }

    @Override
    public int getItemCount() {
        return mDisplayList.size();
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null)
            mFilter = new ListItemFilter();
        return mFilter;
    }

    public ArrayList<ListItem> getCurrentList() {
        // Returns the shown list itself, so callers see exactly the filtered rows.
        return mDisplayList;
    }

    public void updateMainList(ArrayList<ListItem> list) {
        // Does not redraw; the display only changes once the filter is run again.
        mMainList = list;
    }

    public void setListener(ListItemSelectionListener listener) {
        mListener = listener;
    }

    private class ListItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty search shows the main list object itself.
            if (TextUtils.isEmpty(constraint)) {
                results.count = mMainList.size();
                results.values = mMainList;
            } else {
                // Collect the matching ListItems and feed them to the display list
                ArrayList<ListItem> concernedList = new ArrayList<>();
                for (ListItem item : mMainList) {
                    // Example: "Oak" is lowered to "oak" and matches a row whose search string is
                    // "Oak Lodge 12 High St".
                    if (item.contains(constraint.toString().toLowerCase())) {
                        concernedList.add(item);
                    }
                }
                results.values = concernedList;
                results.count = concernedList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the main thread after performFiltering, so the listener sees
            // the new list before the redraw.
            mDisplayList = (ArrayList<ListItem>) results.values;
            mListener.itemsFiltered();
            notifyDataSetChanged();
        }
    }

    class ListItemView extends RecyclerView.ViewHolder {

        private TextView mTitle;
        private TextView mSubTitle;
        private AppCompatCheckBox mCheckbox;
        private ConstraintLayout mClickableConstraint;
        private ImageView mImage;
        private ListItem data;
        private CircleImageView mCircleImage;
        private ImageView mMainImageView;
        private RelativeLayout mNoImageLayout;
        private TextView mImageInitials;

        public ListItemView(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.textTitle);
            mSubTitle = itemView.findViewById(R.id.textSubTitle);
            mImageInitials = itemView.findViewById(R.id.txtImgInitials);
            mCheckbox = itemView.findViewById(R.id.checkBox);
            mCircleImage = itemView.findViewById(R.id.imageViewCircle);
            mImage = itemView.findViewById(R.id.imageView);
            mClickableConstraint = itemView.findViewById(R.id.constraintClickable);
            mNoImageLayout = itemView.findViewById(R.id.rlNoImage);
            // Square image by default; setData switches to the round one for contacts.
            mMainImageView = mImage;

            setListItemClickListener(mClickableConstraint);
            setListItemClickListener(mCheckbox);
        }

        private void setListItemClickListener(View element) {
            element.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A checkbox toggles itself before onClick, so only taps elsewhere in the row
                    // flip it here; either way the listener gets the state after the tap.
                    if (!(view instanceof AppCompatCheckBox)) {
                        mCheckbox.setChecked(!mCheckbox.isChecked());
                    }
                    mListener.itemSelected(data, mCheckbox.isChecked());
                }
            });
        }

        public void setData(ListItem data) {
            this.data = data;
            mTitle.setText(data.getTitle() != null ? data.getTitle() : "");
            if (!TextUtils.isEmpty(data.getSubTitle())) {
                mSubTitle.setVisibility(View.VISIBLE);
                mSubTitle.setText(data.getSubTitle());
            } else {
                mSubTitle.setVisibility(View.GONE);
            }
            mCheckbox.setChecked(data.isSelected());

            mMainImageView = mImage;
            // Contacts use the round image view and every other type uses the square one; the
            // unused one is hidden.
            if (data.getType().equals("contacts")) {
                mMainImageView = mCircleImage;
                mImage.setVisibility(View.GONE);
            } else {
                mCircleImage.setVisibility(View.GONE);
            }
            mMainImageView.setVisibility(View.VISIBLE);
        }

        private void loadImage() {
            // Clears any initials or placeholder left from the row this holder showed before.
            mImageInitials.setVisibility(View.GONE);
            mNoImageLayout.setVisibility(View.GONE);
            mMainImageView.setVisibility(View.VISIBLE);

            if (data.getPictureUrl() != null && data.getPictureUrl().length() > 0) {
                // Fetches the file for the URL through ProperlyHelper; on success Picasso scales
                // it to fill the view, and on failure the fallback is shown.
                ProperlyHelper.getPictureFile(App.getCurrentContext(), data.getPictureUrl(), "profile", new CallbackInterface() {
                    @Override
                    public void done(boolean success, File result) {
                        if (success) {
                            Picasso.with(App.getCurrentContext()).load(result).fit().centerCrop().into(mMainImageView);
                        } else {
                            loadBackupImage();
                        }
                    }
                }, false);
            } else {
                loadBackupImage();
            }
        }

        private void loadBackupImage() {
            // Contacts get initials drawn from the title text; other rows hide the image and show
            // the no-image layout.
            if (data.getType().equals("contacts")) {
                ProperlyHelper.setContactInitials(
                        App.getCurrentContext(),
                        mImageInitials,
                        mMainImageView,
                        mTitle.getText().toString());
            } else {
                mMainImageView.setVisibility(View.GONE);
                mNoImageLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
