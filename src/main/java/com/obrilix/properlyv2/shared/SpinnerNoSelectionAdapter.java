/*
 * Lets a spinner start on a prompt row instead of its first real item. Each call at a position
 * above 0 goes to the wrapped adapter one position lower. Position 0 is answered here: the prompt
 * layout, a null item, id -1 and a disabled row. Data-set observers are registered straight on the
 * wrapped adapter, so its change notifications reach the spinner unchanged.
 */
package com.obrilix.properlyv2.shared;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a spinner adapter behind one extra row at position 0, which shows nothingSelectedLayout
 * while nothing is chosen and is left out of the drop-down. Position n maps to the wrapped n - 1.
 */
public class SpinnerNoSelectionAdapter implements SpinnerAdapter, ListAdapter {
    private final SpinnerAdapter mAdapter;
    private final int mNothingSelectedLayout;
    private final Context mContext;

    /**
     * nothingSelectedLayout is a layout resource id, inflated afresh for each prompt row. context
     * both inflates it and builds the blank drop-down view.
     */
    public SpinnerNoSelectionAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, Context context) {
        mAdapter = spinnerAdapter;
        mNothingSelectedLayout = nothingSelectedLayout;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are not recycled: the prompt row and the wrapped rows have different layouts.
        if (position == 0) {
            return LayoutInflater.from(mContext).inflate(mNothingSelectedLayout, parent, false);
        }
        return mAdapter.getView(position - 1, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // A plain empty View stands in for the prompt in the drop-down list, and isEnabled
            // keeps that position from being picked.
            return new View(mContext);
        }
        return mAdapter.getDropDownView(position - 1, null, parent);
    }

    @Override
    public int getCount() {
        int count = mAdapter.getCount();
        // No prompt row is added when the wrapped adapter is empty, e.g. 3 items give 4 rows but 0
        // items give 0, so a spinner without data shows no lone prompt.
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : mAdapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // -1 marks the prompt row, which has no wrapped id.
        return position == 0 ? -1 : mAdapter.getItemId(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type is enough because getView and getDropDownView never reuse
        // convertView, so prompt and item layouts are never handed back for each other.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // Delegated rather than derived from getCount; both agree, since an empty wrapped adapter
        // also gives zero rows here.
        return mAdapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because position 0 is disabled, as isEnabled shows.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }
}
