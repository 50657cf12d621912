/*
 * Displays a list of plain strings as chips, reusing the mini service chip layout. The adapter
 * keeps its own copy of the strings, and getCount reads that copy's size directly. Replacing the
 * contents through refresh and calling notifyDataChanged is therefore enough to redraw.
 */
package com.obrilix.properlyv2.classes.misc.ui.chips;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obrilix.properlyv2.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;

public class TagChipsAdapter extends TagAdapter<String> {
    private ArrayList<String> tagChips = new ArrayList<>();

    public TagChipsAdapter(ArrayList<String> tagChips) {
        super(new ArrayList<>());
        // Copies the strings, so later changes to the caller's list are not seen here.
        this.tagChips.addAll(tagChips);
    }

    @Override
    public View getView(FlowLayout parent, int position, String t) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chip_service_mini, parent, false);

        // With no item passed in, the tag comes from this adapter's own copy.
        if (t == null)
            t = tagChips.get(position);

        TextView tvTag = (TextView) view.findViewById(R.id.txtName);
        tvTag.setText(t);
        return view;
    }

    @Override
    public int getCount() {
        return tagChips.size();
    }

    @Override
    public String getItem(int position) {
        return tagChips.get(position);
    }

    /**
     * Replaces every tag with the new list and returns its size; an empty list clears the chips.
     */
    public int refresh(ArrayList<String> newTagChips) {
        tagChips.clear();
        tagChips.addAll(newTagChips);
        notifyDataChanged();
        return tagChips.size();
    }
}
