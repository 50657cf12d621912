/*
 * Supplies badge views to a FlowLayout tag view. Nothing is shown until refresh() is called: it
 * rebuilds the badge list from the configured order, keeping only earned ids, and sets the count
 * that the layout reads. Each view is inflated in small or normal size and hidden when no drawable
 * matches the badge.
 */
package com.obrilix.properlyv2.classes.misc.ui.badges;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;

public class BadgeAdapter extends TagAdapter<Badge> {
    private ArrayList<Badge> badges = new ArrayList<>();
    private ArrayList<String> earnedBadgeIds = new ArrayList<>();
    /**
     * Stays 0 until refresh() runs, so the adapter reports no items before that call.
     */
    private int itemCount = 0;
    private boolean small = false;

    public BadgeAdapter(ArrayList<String> ids, boolean small) {
        // The superclass gets an empty list; the data lives in badges and is exposed through
        // getCount and getItem.
        super(new ArrayList<>());

        earnedBadgeIds = ids;
        this.small = small;
    }
    @Override
    public View getView(FlowLayout parent, int position, Badge t) {
        int id = small ? R.layout.badge_small : R.layout.badge;
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(id, parent, false);

        // Falls back to this adapter's own list when the layout passes no item.
        Badge item = t == null ? badges.get(position) : t;

        ImageView imBadge = view.findViewById(R.id.imgBadge);
        int resId = App.getMainContext().getResources().getIdentifier(item.getBadgeDrawableName(), "drawable", parent.getContext().getPackageName());
        // getIdentifier returns 0 when no drawable has that name, so the badge is hidden rather
        // than shown without an image.
        if(resId == 0) {
            view.setVisibility(View.GONE);
        } else {
            imBadge.setImageDrawable(ActivityCompat.getDrawable(parent.getContext(), resId));
        }

        return view;
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public Badge getItem(int position) {
        return badges.get(position);
    }

    /**
     * Badges follow the config order, not the order of the earned ids. An id listed twice in the
     * config is added twice. Returns the new count after notifying the layout.
     */
    public int refresh() {
        badges.clear();

        ArrayList<String> orderedBadges = ProperlyParseConfig.getInstance().getBadgeOrder();

        if(orderedBadges != null) {
            for (String id : orderedBadges) {
                if (earnedBadgeIds.contains(id)) {
                    badges.add(new Badge(id));
                }
            }
        }
        itemCount = badges.size();

        notifyDataChanged();
        return itemCount;
    }
}
