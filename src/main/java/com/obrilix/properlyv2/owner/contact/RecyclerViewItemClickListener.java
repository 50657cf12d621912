/*
 * Click callback for contact strips, tagging each tap with an object id and one of the type
 * strings below.
 */
package com.obrilix.properlyv2.owner.contact;

import android.view.View;

public interface RecyclerViewItemClickListener {

    String TYPE_INVITE = "invite";
    String TYPE_PERSONAL = "personal";
    String TYPE_SHOW_ALL = "show_all";
    String TYPE_COMMUNITY = "community";
    String TYPE_ME = "me";

    void onItemClick(View v, String objectId, String type);

}
