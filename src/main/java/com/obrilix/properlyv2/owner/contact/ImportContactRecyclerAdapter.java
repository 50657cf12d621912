/*
 * Shows the imported contact names as a one-text-per-row list with sticky letter headers, and
 * reports taps to ImportContact by layout position. Each row's header id comes from its uppercased
 * first character, so consecutive rows sharing an initial share one header, whose view shows that
 * character.
 */
package com.obrilix.properlyv2.owner.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

public class ImportContactRecyclerAdapter extends RecyclerView.Adapter<ImportContactRecyclerAdapter.CustomViewHolder>

        implements StickyRecyclerHeadersAdapter<ImportContactRecyclerAdapter.CustomHeaderViewHolder>
{
    private ArrayList<String> contactNames;
    private ImportContact.ContactSelectListener listener;
    private int layoutResourceId;
    public ImportContactRecyclerAdapter(Context mContext, int layoutResourceId, ArrayList<String> contactNames, ImportContact.ContactSelectListener contactSelectListener) {

        this.layoutResourceId = layoutResourceId;
        this.contactNames = contactNames;
        this.listener = contactSelectListener;

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        //Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResourceId,null);
        // Inflated without a parent, so layout params are set here to fill the list width.
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        CustomViewHolder customViewHolder = new CustomViewHolder(v);
        // The position is read at click time rather than captured, so a recycled holder reports
        // its current row.
        v.setOnClickListener(v1 -> listener.onItemClick(v1, customViewHolder.getLayoutPosition()));

        return customViewHolder;

    }


    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position)
    {
        customViewHolder.contactNameView.setText(contactNames.get(position));

    }

    @Override
    public int getItemCount() {
        return this.contactNames.size();
    }



    class CustomViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {

        protected TextView contactNameView;

        public CustomViewHolder(View view) {
            super(view);
            this.contactNameView = (TextView) view.findViewById(R.id.contactName_View);


        }


        @Override
        public void onClick(View v) {

        }

}
    /**
     * A first character that is a letter or digit maps to its base-36 value, e.g. "a" → "A" → 10
     * and "7" → 7; any other character falls back to bytesToLong, e.g. "+" → 43.
     */
    @Override
    public long getHeaderId(int position) {
        long search;
        try{

            search = Long.parseLong(""+contactNames.get(position).toUpperCase().substring(0, 1), 36);
        }
        catch (NumberFormatException  e) {
            search = bytesToLong(contactNames.get(position).toUpperCase().substring(0,1));
        }
        return search;
    }
    /**
     * Packs the default-charset bytes of s little-endian, each masked to 0–255; e.g. UTF-8 "É" is
     * C3 89, giving 0xC3 + (0x89 << 8) = 35267.
     */
    public static long bytesToLong(String s) {
        byte[] b = s.getBytes();
        long num = 0;
        for(int idx=0; idx<b.length; ++idx) {
            num += ((long)b[idx] & 0xff) << (8*idx);
        }
        return num;
    }

    @Override
    public CustomHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.superheader_bold_subheader_caps_normal, parent, false);

        return new CustomHeaderViewHolder(v) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(CustomHeaderViewHolder customHeaderViewHolder, int position) {
        // Shows the same uppercased first character that getHeaderId grouped on.
        customHeaderViewHolder.txtSubHeader.setText(""+contactNames.get(position).toUpperCase().substring(0, 1));
    }

    class CustomHeaderViewHolder extends RecyclerView.ViewHolder
    {

        protected TextView txtSuperHeader;
        protected TextView txtSubHeader;

        public CustomHeaderViewHolder(View view) {
            super(view);
            txtSuperHeader = (TextView)view.findViewById(R.id.txtSuperHeader);

            txtSubHeader = (TextView)view.findViewById(R.id.txtSubHeader);
            // Only the sub header carries the letter.
            txtSuperHeader.setVisibility(View.GONE);

        }
    }

}
