/*
 * Shows a list of CategoryItem rows, each with a title and a checkbox, in a RecyclerView, and
 * reports every tick change to a CategoryItemSelectionListener. The adapter holds the caller's
 * list by reference: getCurrentList hands back that same list, and updateList swaps it and redraws
 * every row. Each view holder keeps the item it last bound, so a click reports the item now shown
 * in that reused row, together with the checkbox state after the click.
 */
package com.obrilix.properlyv2.owner.calendar.filter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;

import java.util.ArrayList;

public class CategoryItemsAdapter extends RecyclerView.Adapter<CategoryItemsAdapter.CategoryItemView> {

    /**
     * Items are read only in onBindViewHolder, so a row's tick after rebinding comes from the
     * item's isSelected flag, not from earlier clicks on the checkbox.
     */
    private ArrayList<CategoryItem> mList;

    private Context mContext;
    private CategoryItemSelectionListener mListener;

    public CategoryItemsAdapter(Context context, ArrayList<CategoryItem> initialData,
                                 CategoryItemSelectionListener listener) {
        mList = new ArrayList<>();

        mContext = context;
        mList = initialData;
        mListener = listener;
    }

    @Override
    public CategoryItemView onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_filter_list_single_line, viewGroup, false);
        return new CategoryItemView(view);
    }

    @Override
    public void onBindViewHolder(CategoryItemView listItemView, int position) {
        listItemView.setData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public ArrayList<CategoryItem> getCurrentList() {
        return mList;
    }

    /**
     * Replaces the whole list and redraws all rows, since notifyDataSetChanged carries no per-item
     * change information.
     */
    public void updateList(ArrayList<CategoryItem> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setListener(CategoryItemSelectionListener listener) {
        mListener = listener;
    }

    // View class that will display items
    class CategoryItemView extends RecyclerView.ViewHolder {
        
        private TextView mTitle;
        private AppCompatCheckBox mCheckbox;
        private ConstraintLayout mClickableConstraint;

        private CategoryItem data;

        public CategoryItemView(View view) {
            super(view);

            mTitle = view.findViewById(R.id.txtHeader);
            mCheckbox = view.findViewById(R.id.checkBox);
            mClickableConstraint = view.findViewById(R.id.constraintClickable);

            setListItemClickListener(mClickableConstraint);
            setListItemClickListener(mCheckbox);
        }

        private void setListItemClickListener(View clickableView){
            clickableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A checkbox flips its own state before its click listener runs, so only a tap
                    // on the surrounding row is flipped here; flipping in both cases would undo
                    // every checkbox tap.
                    if (!(v instanceof AppCompatCheckBox)){
                        mCheckbox.setChecked(!mCheckbox.isChecked());
                    }

                    mListener.itemSelected(data, mCheckbox.isChecked());
                }
            });
        }

        public void setData(CategoryItem listItem) {
            data = listItem;

            mTitle.setText(listItem.getTitle());
            mCheckbox.setChecked(listItem.isSelected());
        }
    }
}
