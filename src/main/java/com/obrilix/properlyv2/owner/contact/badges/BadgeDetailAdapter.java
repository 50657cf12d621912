/*
 * Turns a list of earned badge identifiers into RecyclerView rows ordered by the badge order from
 * ProperlyParseConfig. Earned badges get black icons and styles. Badges in the config order that
 * were not earned get grey icons and inactive styles, and only when the viewer is not a host;
 * hosts see only earned badges. Icons are looked up by drawable name at bind time, and titles and
 * descriptions come from setText.
 */
package com.obrilix.properlyv2.owner.contact.badges;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;

import java.util.ArrayList;

public class BadgeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Built once in the constructor; later changes to the list passed in are not reflected here.
     */
    private ArrayList<BadgeObject> badgeObjects;
    private int layoutResourceId;
    private boolean host;

    // Creating a Constructor
    BadgeDetailAdapter(Context context, int layoutResourceId, ArrayList data, boolean host) {
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.badgeObjects = new ArrayList<>();
        ProperlyParseConfig config = ProperlyParseConfig.getInstance();
        // Iterating the config order rather than the input list sets the row order and drops
        // identifiers the config does not list. Example: order [a, b, c] and data [b] gives grey
        // a, black b, grey c for a non-host, and only black b for a host. Duplicates in data add
        // no extra rows.
        for (String identifier : config.getBadgeOrder()) {
            // indexOf compares with equals, so matching against the config order is
            // case-sensitive, unlike the lower-cased lookup in setText.
            if (data.indexOf(identifier) > -1) {
                this.badgeObjects.add(new BadgeObject(identifier, true));
            } else if (!host) {
                this.badgeObjects.add(new BadgeObject(identifier, false));
            }
        }
        this.host = host;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating Layout
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, null);

        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CustomViewHolder) {
            CustomViewHolder customViewHolder = (CustomViewHolder) holder;
            ImageView mIcon = customViewHolder.mIcon;
            TextView mTitle, mDescription;
            mTitle = customViewHolder.mTitle;
            mDescription = customViewHolder.mDescription;
            Group mGroup = customViewHolder.mGroup;
            BadgeObject object = badgeObjects.get(position);
            String color;
            // These styles apply to earned badges; the else branch switches both to the inactive
            // styles for unearned ones.
            int titleStyle = R.style.extraLargeBlack;
            int descriptionStyle = R.style.largeBlack;
            if (object.black) {
                color = "black";
            } else {
                color = "grey";
                titleStyle = R.style.extraLargeInactive;
                descriptionStyle = R.style.largeInactive;
            }
            // The drawable name is built from the identifier and colour, e.g.
            // "ic_badge_loved_grey" for an unearned "loved" badge. getIdentifier returns 0 when no
            // drawable has that name.
            int imgResource = App.getMainContext().getResources().getIdentifier("ic_badge_" + object.badge + "_" + color, "drawable", context.getPackageName());
            if (imgResource == 0) {
                // With no matching icon, the whole constraint Group is hidden rather than showing
                // an empty image.
                mGroup.setVisibility(View.GONE);
            } else {
                // The Group is set visible again explicitly because recycled holders may have been
                // hidden for an earlier row.
                mGroup.setVisibility(View.VISIBLE);
                mIcon.setImageDrawable(ActivityCompat.getDrawable(context, imgResource));
            }
            // setTextAppearance(int) exists only from API 23 (M); below that, the deprecated
            // Context overload is the one available.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                mTitle.setTextAppearance(context, titleStyle);
                mDescription.setTextAppearance(context, descriptionStyle);
            } else {
                mTitle.setTextAppearance(titleStyle);
                mDescription.setTextAppearance(descriptionStyle);
            }
            setText(customViewHolder, object.badge);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null.
        return (null != badgeObjects ? badgeObjects.size() : 0);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mTitle, mDescription;
        ImageView mIcon;
        Group mGroup;

        /**
         * Caches the row's child views once so binding does not repeat findViewById for each row.
         */
        public CustomViewHolder(View view) {
            super(view);

            mTitle = view.findViewById(R.id.txtTitle);
            mDescription = view.findViewById(R.id.txtDescription);
            mIcon = view.findViewById(R.id.imgIcon);
            mGroup = view.findViewById(R.id.badgesGroup);

        }

        @Override
        public void onClick(View v) {
        }
    }

    private void setText(CustomViewHolder viewHolder, String identifier) {
        // Unknown badges show their identifier as title and no description
        String title = identifier;
        String description = "";
        // Matching on the lower-cased identifier means "Loved" and "loved" resolve to the same
        // strings. The "experienced" and "punctuality" identifiers map to differently named string
        // resources (b_expert, b_punctual).
        switch (identifier.toLowerCase()) {
            case "properly101":
                title = context.getString(R.string.b_properly_101);
                description = context.getString(R.string.b_properly_101_desc);
                break;
            case "checklistchampion":
                title = context.getString(R.string.b_checklist_champion);
                description = context.getString(R.string.b_checklist_champion_desc);
                break;
            case "experienced":
                title = context.getString(R.string.b_expert);
                description = context.getString(R.string.b_expert_desc);
                break;
            case "punctuality":
                title = context.getString(R.string.b_punctual);
                description = context.getString(R.string.b_punctual_desc);
                break;
            case "fastresponder":
                title = context.getString(R.string.b_fast_responder);
                description = context.getString(R.string.b_fast_responder_desc);
                break;
            case "loved":
                title = context.getString(R.string.b_loved);
                description = context.getString(R.string.b_loved_desc);
                break;
        }
        viewHolder.mTitle.setText(title);
        viewHolder.mDescription.setText(description);
    }

    /**
     * One row's data: black is true when the user earned the badge and false for an unearned badge
     * shown greyed out.
     */
    private class BadgeObject {
        String badge;
        boolean black;

        BadgeObject(String badge, boolean black) {
            this.badge = badge;
            this.black = black;
        }
    }
}
