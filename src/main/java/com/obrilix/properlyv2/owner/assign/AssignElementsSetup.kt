/*
 * Builds one clickable row per assign field of AssignJobActivity into its fragment container and
 * records each AssignElement under its field key. After all rows exist, the activity initializes
 * its state and refreshes its views. If the request_inspection element has a switch, toggling it
 * re-runs the activity's element evaluation.
 */
package com.obrilix.properlyv2.owner.assign

import android.view.View
import android.widget.LinearLayout
import com.obrilix.properlyv2.R

class AssignElementsSetup (private val activity: AssignJobActivity
) {
    suspend fun run() {
        for (fieldRef in activity.mAssignFields) {
            // Inflated without attaching, so the container only supplies layout params and the
            // view is added explicitly below.
            val view = activity.layoutInflater.inflate(
                R.layout.item_assign_element, activity.findViewById<LinearLayout>(
                    R.id.fragmentContainer
                ), false
            )
            view.setOnClickListener(View.OnClickListener { activity.elementSelected(fieldRef) })
            val element = AssignElement(view, fieldRef)
            activity.mAssignElements[fieldRef] = element
            activity.findViewById<LinearLayout>(R.id.fragmentContainer)!!.addView(view)
        }
        activity.initVar()
        activity.updateViews()
        val requestRIElement = activity.mAssignElements["request_inspection"]
        if (requestRIElement?.requestRISwitch != null) {
            requestRIElement!!.requestRISwitch!!.setOnCheckedChangeListener { buttonView, isChecked ->
                activity.evaluateElements()
            }
        }
    }
}
