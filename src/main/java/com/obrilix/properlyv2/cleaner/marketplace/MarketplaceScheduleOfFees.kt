/*
 * Shows the marketplace schedule of fees. Once the view exists, it marks the text "15%" in red
 * through makeTextLink with an empty click action. The agree button pops the host activity's back
 * stack, which detaches this page, and onDetach then restores the become-pro title.
 */
package com.obrilix.properlyv2.cleaner.marketplace

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.domain.marketplace.helper.makeTextLink

class MarketplaceScheduleOfFees(val listener: JoinProInterface? = null) : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_marketplace_schedule_of_fees, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because requireView() throws until onCreateView
        // has returned the view.
        init()
    }

    private fun init() {
        makeTextLink(requireView().findViewById<TextView>(R.id.scheduleFeesText), "15%", false, Color.RED) {}
        requireView().findViewById<Button>(R.id.agreeTnCButton)
                .setOnClickListener {
                    (activity as JoinProAcceptanceFormActivity).supportFragmentManager.popBackStack()
                }
    }

    /**
     * Restores the become-pro title whenever this page is detached, by agreeing or by back
     * navigation. A page the framework made again (no listener) tells its host activity.
     */
    override fun onDetach() {
        super.onDetach()
        (listener ?: activity as JoinProInterface).setActionBarTitle(getString(R.string.become_pro))
    }
}
