/*
 * Feeds an address autocomplete drop-down from a fixed list of place suggestions given at
 * construction. The constructor keeps at most the first four and can append an "enter address
 * manually" row whose place id is null. The filter never queries or narrows anything: for any
 * non-null constraint it returns the adapter's own current list, and publishing stores that list
 * back. getCount and getItem read that list directly, not ArrayAdapter's internal storage.
 */
package com.obrilix.properlyv2.shared.address;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.android.volley.RequestQueue;
import com.obrilix.properlyv2.R;

import java.util.ArrayList;

/**
 * Autocomplete adapter for google maps places results.
 */
public class WebServiceAutocompleteAdapter extends ArrayAdapter implements
        Filterable {

    /**
     * The cap is applied before the manual row is added, so up to five rows appear. For example,
     * six suggestions become four plus the manual row.
     */
    private static final int MAX_RESULTS = 4;

    private ArrayList<PlaceAutoCompleteItem> resultList;
    private RequestQueue queue;
    private boolean manualEntryPossible = true;

    /**
     * Constructor
     *
     * @param context         The application context.
     * @param textViewResId   The resource id.
     * @param resultList      List of google places autocomplete items
     * @param manualEntryPossible Manual address entry possible
     */
    public WebServiceAutocompleteAdapter(final Context context,
                                         final int textViewResId, final ArrayList<PlaceAutoCompleteItem> resultList, final boolean manualEntryPossible) {
        super(context, textViewResId);
        // A list of four or fewer is kept as the caller's own object, so adding the manual row and
        // clear() change the caller's list. A longer list is copied from its first four items.
        this.resultList = resultList;
        if (resultList.size() > MAX_RESULTS) {
            this.resultList = new ArrayList<>(resultList.subList(0, MAX_RESULTS));
        }
        this.manualEntryPossible = manualEntryPossible;
        if (manualEntryPossible) {
            addManualEntryItem();
        }
    }

    @Override
    public int getCount() {
        // The super constructor gets no objects, so the count must come from resultList, which
        // publishResults can set to null.
        return resultList == null ? 0 : resultList.size();
    }

    @Override
    public PlaceAutoCompleteItem getItem(final int index) {
        return resultList.get(index);
    }

    /**
     * The null place id marks this row as manual entry, and getPlaceId returns null for it.
     */
    public void addManualEntryItem() {
        resultList.add(new PlaceAutoCompleteItem(null,
                getContext().getResources().getString(
                        R.string.h_property_setaddress_enteraddressmanually)));
    }

    @Override
    public void clear() {
        if (resultList == null) {
            return;
        }
        resultList.clear();
        notifyDataSetInvalidated();
    }


    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(
                    final CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // Apart from the null check, the constraint is ignored. A null constraint leaves
                // values null and count 0.
                if (constraint != null && resultList != null) {

                    filterResults.values = resultList;
                    filterResults.count = resultList.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(final CharSequence constraint,
                                          final FilterResults results) {
                // The list is replaced with the filter's values. After a null constraint this sets
                // resultList to null, and then every later filtering pass also yields an empty
                // result.
                resultList = (ArrayList<PlaceAutoCompleteItem>) results.values;
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }
}
