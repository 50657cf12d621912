/*
 * Shows as small chips the display names of the configured services whose keys appear in the
 * selected list. refresh() reads the service maps from ProperlyParseConfig and keeps those whose
 * first key is in selectedServices, using the first value as the chip text. itemCount then sets
 * what getCount reports until the next refresh.
 */
package com.obrilix.properlyv2.classes.misc.ui.chips;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ServicesMiniChipsAdapter extends TagAdapter<ServicesMiniChipsAdapter.ServicesMiniChip> {
    private ArrayList<ServicesMiniChip> servicesChips = new ArrayList<>();
    private ArrayList<String> selectedServices = new ArrayList<>();
    private int itemCount = 0;

    /**
     * The list is kept by reference, so changes the caller makes to it take effect at the next
     * refresh().
     */
    public ServicesMiniChipsAdapter(ArrayList<String> selectedServices) {
        super(new ArrayList<>());
        this.selectedServices = selectedServices;
    }

    @Override
    public View getView(FlowLayout parent, int position, ServicesMiniChip t) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chip_service_mini, parent, false);

        // With no item passed in, the chip comes from this adapter's own list.
        if (t == null)
            t = servicesChips.get(position);

        TextView tvServiceName = (TextView) view.findViewById(R.id.txtName);
        tvServiceName.setText(t.getChipText());

        // Logs each chip's text under the tag "CleanerName".
        Log.d("CleanerName", t.getChipText());
        return view;
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public ServicesMiniChip getItem(int position) {
        return servicesChips.get(position);
    }

    public int refresh() {
        servicesChips.clear();

        // Each service map is read through its first key and first value. For example, a map
        // holding key "k" and value "Name" yields a chip reading "Name" when "k" is in
        // selectedServices.
        ArrayList<HashMap<String, String >> availableServices = ProperlyParseConfig.getInstance().getServices();

        if (availableServices != null) {
            for (HashMap<String, String> service : availableServices) {
                // add service chip if selected
                if (selectedServices.contains(service.keySet().iterator().next()))
                    servicesChips.add(new ServicesMiniChip(service.values().iterator().next()));
            }
        }


        itemCount = servicesChips.size();
        notifyDataChanged();
        return itemCount;
    }

    /**
     * A non-static inner class holding only the text shown on one chip.
     */
    class ServicesMiniChip implements Serializable {
        private String chipText;

        ServicesMiniChip(String string) {
            this.chipText = string;
        }

        String getChipText() {
            return this.chipText;
        }
    }
}
