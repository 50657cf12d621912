/*
 * Shows a list dialog with mileage, time and cost choices, and forwards the picked position to the
 * context when that context implements MyFragmentInterface. The dialog is built and shown in one
 * static call, and nothing is kept between calls.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport.cost

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

import com.obrilix.properlyv2.R

class CostTypeDialog {

    companion object {
        fun showDialog(context: Context) {
            var mListener: MyFragmentInterface? = null

            val builder = AlertDialog.Builder(context)
            if (context is MyFragmentInterface) {
                mListener = context
            }

            builder.setTitle(R.string.cost_title)

            val distance = context.resources.getString(R.string.milage)
            val time = context.resources.getString(R.string.time)
            val cost = context.resources.getString(R.string.cost)
            val list = arrayOf<CharSequence?>(distance, time, cost)
            // which is the list position (0 mileage, 1 time, 2 cost), and isView is always false
            // here. A context that does not implement the interface gets no callback.
            builder.setItems(list) { _: DialogInterface?, which: Int ->
                mListener?.onButtonClick(which, false) }

            builder.setNegativeButton("CANCEL"
            ) { dialog1: DialogInterface, _: Int -> dialog1.cancel() }

            val dialog2 = builder.create()
            dialog2.show()
        }
    }

    interface MyFragmentInterface {
        fun onButtonClick(id: Int, isView: Boolean)
    }
}
