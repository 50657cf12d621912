/*
 * Supplies one tappable chip per service for a TagFlowLayout and tracks which service ids are
 * chosen. refresh rebuilds the chips from the services in ProperlyParseConfig, marking a chip
 * selected if its id is in the list passed to the constructor, and sets the count the layout
 * reads. Tapping a chip flips its state, adds or removes its id in that same list, restyles the
 * chip and hands the list to the listener.
 */
package com.obrilix.properlyv2.cleaner.profile.editcomponents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ServicesAdapter extends TagAdapter<ServicesAdapter.ServicesChip> {
    private Context context;
    /**
     * Rebuilt by refresh; getItem and getView read from this list rather than the one given to the
     * superclass.
     */
    private ArrayList<ServicesChip> servicesChips = new ArrayList<>();
    /**
     * The same list object the caller passed in; chip taps change it in place.
     */
    private ArrayList<String> selectedServices = new ArrayList<>();
    /**
     * Stays 0 until refresh is called, so the layout shows no chips before then.
     */
    private int itemCount = 0;
    private ServiceSelectedListener serviceSelectedListener;

    public ServicesAdapter(Context context, ArrayList<String> services, ServiceSelectedListener listener) {
        // The superclass gets an empty list; getCount and getItem are overridden to use
        // servicesChips instead.
        super(new ArrayList<>());
        this.serviceSelectedListener = listener;
        selectedServices = services;
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, ServicesChip object) {
        final View servicesChipView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chip_service, parent, false);
        // Falls back to the chip at this position when the layout passes no object.
        if(object == null) object = servicesChips.get(position);
        final TextView txtName = (TextView) servicesChipView.findViewById(R.id.txtName);
        final RelativeLayout relativeLayout = (RelativeLayout) servicesChipView.findViewById(R.id.background);
        txtName.setText(object.getChipText());
        evaluateServicesChip(object, relativeLayout, txtName);
        ServicesChip finalObject = object;
        servicesChipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing: the chip is neither toggled nor restyled.
                if (serviceSelectedListener != null) {
                    finalObject.toggle();
                    // The contains checks keep each id in the list at most once; selecting a chip
                    // whose id is already listed adds nothing.
                    if (!finalObject.isSelected() && selectedServices.contains(finalObject.chipId))
                        selectedServices.remove(finalObject.chipId);
                    else if (finalObject.isSelected() && !selectedServices.contains(finalObject.chipId))
                        selectedServices.add(finalObject.chipId);
                    evaluateServicesChip(finalObject, relativeLayout, txtName);

                    serviceSelectedListener.serviceSelected(selectedServices);
                }
            }
        });
        return servicesChipView;
    }

    private void evaluateServicesChip(ServicesChip servicesChip, RelativeLayout background, TextView txtName) {
        int backgroundResId;
        int textAppearance;
        if (servicesChip.isSelected()) {
            backgroundResId = R.drawable.rounded_corner_height_50dp_orange;
            textAppearance = R.style.largeOrange;
        } else {
            backgroundResId = R.drawable.rounded_corner_height_50dp_grey;
            textAppearance = R.style.largeBlack;
        }
        background.setBackgroundResource(backgroundResId);
        // The single-argument setTextAppearance exists only from API 23; older versions need the
        // Context overload.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            txtName.setTextAppearance(textAppearance);
        } else {
            txtName.setTextAppearance(context, textAppearance);
        }
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public ServicesChip getItem(int position) {
        return servicesChips.get(position);
    }

    public int refresh() {

        servicesChips.clear();
        ArrayList<HashMap<String, String>> services = ProperlyParseConfig.getInstance().getServices();
        if (services != null) {
            for (HashMap<String, String> service : services) {
                // Each config entry is a map whose first key is taken as the service id and whose
                // first value is taken as the chip label; for an entry {"a": "A"} the chip has id
                // "a" and text "A".
                boolean selected = selectedServices.contains(service.keySet().iterator().next());
                servicesChips.add(new ServicesChip(service.keySet().iterator().next(), service.values().iterator().next(), selected));
            }
        }
        itemCount = servicesChips.size();
        // Tells the flow layout to rebuild its views from the new count.
        notifyDataChanged();
        return itemCount;
    }

    /**
     * Serializable value for one chip; only selected changes after construction.
     */
    class ServicesChip implements Serializable {
        private String chipText;
        private String chipId;
        private boolean selected;

        ServicesChip(String id, String chipText, boolean selected) {
            this.chipId = id;
            this.chipText = chipText;
            this.selected = selected;
        }

        String getChipText() {
            return chipText;
        }

        public boolean isSelected() {
            return selected;
        }

        public void toggle() {
            selected = !selected;
        }
    }

    interface ServiceSelectedListener {
        void serviceSelected(ArrayList<String> servicesIds);
    }
}
