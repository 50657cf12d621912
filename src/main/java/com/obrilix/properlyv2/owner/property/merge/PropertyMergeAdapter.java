/*
 * Binds each PropertyMergeBlock to a card whose layout depends on whether every property in the
 * block is already merged. Merged cards show only the number of properties. Other cards list each
 * unmerged property with its partner and job count, and offer a merge button. The button calls the
 * Parse cloud function mergeProperties with the block's ids, then points each property's mergedTo
 * at the returned property, saves them on a background thread, records the merged property on the
 * block and redraws the list. Progress dialogs are passed to the hosting activity when it is a
 * ProperlyBaseActivity.
 */
package com.obrilix.properlyv2.owner.property.merge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.PropertyParse;
import com.obrilix.properlyv2.model.data.Partner;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for the property merge block list
 */
public class PropertyMergeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the same list instance the activity built, so changes to its blocks show up on the
     * next redraw.
     */
    ArrayList<PropertyMergeBlock> mergeBlocks;
    private Context context;
    private int resourceId;

    private final int TYPE_MERGED = 0;
    private final int TYPE_MERGE_NEEDED = 1;

    public PropertyMergeAdapter(Context context, ArrayList<PropertyMergeBlock> mergeBlocks, int resourceId) {
        this.mergeBlocks = mergeBlocks;
        this.resourceId = resourceId;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // merged() is true when every property in the block reports isMerged, and also for a block
        // with no properties.
        if (mergeBlocks.get(position).merged())
            return TYPE_MERGED;
        else
            return TYPE_MERGE_NEEDED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(resourceId, null);
        CustomViewHolder viewHolder = new CustomViewHolder(itemView);
        // Visibility is fixed here, once per view type; onBindViewHolder later reads
        // llMergeableProperties' visibility to tell which kind of card it is binding.
        if (viewType == TYPE_MERGED) {
            viewHolder.llMergeableProperties.setVisibility(View.GONE);
            viewHolder.txtMergeCount.setVisibility(View.VISIBLE);
            viewHolder.btnMerge.setVisibility(View.GONE);
        } else {
            viewHolder.llMergeableProperties.setVisibility(View.VISIBLE);
            viewHolder.txtMergeCount.setVisibility(View.GONE);
            viewHolder.btnMerge.setVisibility(View.VISIBLE);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CustomViewHolder) {
            final PropertyMergeBlock mergeBlock = mergeBlocks.get(position);
            CustomViewHolder viewHolder = (CustomViewHolder) holder;
            viewHolder.txtTitle.setText(mergeBlock.getTitle());

            // A visible property list marks a merge-needed card; any other card is treated as
            // merged and only gets its count text.
            if (viewHolder.llMergeableProperties.getVisibility() == View.VISIBLE) {

                // The listener captures this position's block; a recycled holder gets a new
                // listener on its next bind.
                viewHolder.btnMerge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initProgressDialog();
                        HashMap<String, Object> params = new HashMap<>();

                        // getPropertyIds builds the id list from the block's properties the first
                        // time it is called, if no list exists yet.
                        params.put("propertyIds", mergeBlock.getPropertyIds());
                        ParseCloud.callFunctionInBackground("mergeProperties", params, new FunctionCallback<HashMap>() {
                            @Override
                            public void done(HashMap object, ParseException e) {
                                if (e == null) {
                                    MixpanelHandler.getInstance().hostMergePropertiesClick();
                                    // The cloud function's reply map carries the resulting
                                    // property under "property"; its object id becomes the
                                    // mergedTo value of every property in the block.
                                    Property property = new Property((PropertyParse) object.get("property"));

                                    for (Property propertyParse : mergeBlock.getProperties()) {
                                        propertyParse.setMergedTo(property.getObjectId());
                                    }

                                    // Saving runs on a plain new thread, so the list refresh below
                                    // does not wait for it to finish.
                                    new Thread(() -> PropertyDataHandler.Companion.getInstance().updateProperties(mergeBlock.getProperties())).start();

                                    // setMergedProperty falls back to the block's first property
                                    // when the result is null or the block's merged property is
                                    // flagged deleted.
                                    mergeBlock.setMergedProperty(property);
                                    // A full refresh asks getItemViewType again for each row, so
                                    // this card can be rebuilt with the merged layout.
                                    notifyDataSetChanged();

                                    PropertyDataHandler.Companion.getInstance().loadPropertyList();
                                }
                                // The dialog is closed on failure too; a failed merge shows no
                                // message and leaves the block unchanged.
                                dismissProgressDialog();
                            }
                        });
                    }
                });

                // Holders are recycled, so rows added during an earlier bind are removed before
                // this block's rows are added.
                viewHolder.llMergeableProperties.removeAllViews();

                for (int i = 0; i < mergeBlock.getPropertyCount(); i++) {
                    Property property = mergeBlock.getProperties().get(i);
                    if (!property.isMerged()) {
                        View itemView = LayoutInflater.from(context).inflate(R.layout.item_property_merge_single, null);
                        // An empty key is used when the property has no partner; if the config
                        // maps the key to a Partner, that partner's title replaces the raw key.
                        String partnerAgency = "";
                        if (property.getPartner() != null && property.getPartner().length() > 0) {
                            partnerAgency = property.getPartner();
                        }
                        Partner partner = ProperlyParseConfig.getInstance().getPartner(partnerAgency);
                        if (partner != null) {
                            partnerAgency = partner.getTitle();
                        }
                        // The partner text is appended with no separator, so a title "Flat 1" with
                        // partner title "P" is shown as "Flat 1P".
                        String address = property.getTitle() + partnerAgency;
                        ((TextView) itemView.findViewById(R.id.txtTitle)).setText(address);
                        // Comes from the block's jobCounts map; the block returns 0 for any id it
                        // has no count for.
                        final int jobs = mergeBlock.getJobCount(property.getObjectId());
                        ((TextView) itemView.findViewById(R.id.txtChecklistCount)).setText("" + jobs + " " + context.getResources().getQuantityString(R.plurals.checklist, jobs));

                        // The test uses the block index, not the number of rows added. If the last
                        // property is merged and skipped, the last visible row keeps its
                        // separator.
                        if (i == mergeBlock.getPropertyCount() - 1)
                            itemView.findViewById(R.id.separator).setVisibility(View.GONE);
                        viewHolder.llMergeableProperties.addView(itemView);
                    }
                }
            } else {
                // The count covers every property in the block, for example "3 " followed by the
                // merged-property string.
                viewHolder.txtMergeCount.setText(mergeBlock.getPropertyCount() + " " + context.getString(R.string.h_merge_property_merged_property));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mergeBlocks.size();
    }

    /**
     * Both dialog helpers do nothing when the context is not a ProperlyBaseActivity.
     */
    protected void dismissProgressDialog() {
        if (context != null && context instanceof ProperlyBaseActivity) {
            ((ProperlyBaseActivity) context).dismissProgressDialog();
        }
    }

    private void initProgressDialog() {
        if (context != null && context instanceof ProperlyBaseActivity) {
            ((ProperlyBaseActivity) context).initProgressDialog();
        }
    }


    /**
     * View holder for the list items
     */
    class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView txtTitle, txtMergeCount;
        protected LinearLayout llMergeableProperties;
        protected Button btnMerge;
        private CardView cv;

        /**
         * All child views are looked up once here; the fields are read on every bind.
         */
        public CustomViewHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.cv);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtMergeCount = itemView.findViewById(R.id.txtMergeCount);
            llMergeableProperties = itemView.findViewById(R.id.llMergeableProperties);
            btnMerge = itemView.findViewById(R.id.btnMerge);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
