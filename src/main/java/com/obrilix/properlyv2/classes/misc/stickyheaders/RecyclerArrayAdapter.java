/*
 * Base RecyclerView adapter that enables stable ids and uses each item's adapter position as its
 * id.
 */
package com.obrilix.properlyv2.classes.misc.stickyheaders;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerArrayAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public RecyclerArrayAdapter() {
        super();
        setHasStableIds(true);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }
}
