/*
 * Fills an empty-state layout inside the given view with an icon, a title and a message; the
 * calendar variant also sets up the main action button. The view must contain every id looked up
 * here.
 */
package com.obrilix.properlyv2.classes.misc;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrilix.properlyv2.R;

public class EmptyViewHandler {

    public static void setEmptyView(View view, int imgIcon, String title, String body) {
        // -1 means no icon. Otherwise the icon is set and made visible; with -1 its visibility is
        // left as the layout sets it.
        if (imgIcon != -1) {
            ImageView imgEmpty = view.findViewById(R.id.imgEmptyView);
            imgEmpty.setImageResource(imgIcon);
            imgEmpty.setVisibility(View.VISIBLE);
        }
        // A null or empty title hides the title view instead of showing blank text.
        if (!TextUtils.isEmpty(title)) {
            TextView txtEmptyMessage = view.findViewById(R.id.txtEmptyTitle);
            txtEmptyMessage.setText(title);
        } else {
            view.findViewById(R.id.txtEmptyTitle).setVisibility(View.GONE);
        }
        TextView txtEmptyMessage = view.findViewById(R.id.txtEmptyMessage);
        txtEmptyMessage.setText(body);
    }

    /**
     * The secondary button is hidden. The main button gets its text and listener in every case,
     * and only its visibility depends on historyButtonVisible.
     */
    public static void setCalendarEmptyView(boolean historyButtonVisible, View view, String description, String historyButtonText, String title, int icon, View.OnClickListener listener) {
        setEmptyView(view, icon, title, description);
        view.findViewById(R.id.btnEmptySub).setVisibility(View.GONE);

        Button actionButton = view.findViewById(R.id.btnEmptyMain);
        actionButton.setText(historyButtonText);
        actionButton.setOnClickListener(listener);

        if (historyButtonVisible)
            actionButton.setVisibility(View.VISIBLE);
        else
            actionButton.setVisibility(View.GONE);
    }
}
