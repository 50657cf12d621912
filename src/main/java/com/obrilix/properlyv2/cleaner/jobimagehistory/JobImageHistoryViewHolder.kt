/*
 * Holds the image, title, date and note views of one history row, found once when the holder is
 * created; the casts throw if the layout lacks these ids or types.
 */
package com.obrilix.properlyv2.cleaner.jobimagehistory

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obrilix.properlyv2.R
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

class JobImageHistoryViewHolder(view: View) : ChildViewHolder(view) {
    val imgView = view.findViewById(R.id.imgView) as ImageView
    val txtTitle = view.findViewById(R.id.txtChecklistTitle) as TextView
    val txtDate = view.findViewById(R.id.txtDate) as TextView
    val txtNote = view.findViewById(R.id.txtNote) as TextView
}
