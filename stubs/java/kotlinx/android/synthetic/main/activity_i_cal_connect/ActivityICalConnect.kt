// Stand-in for the Kotlin Android Extensions plugin: the synthetic view properties of layout
// activity_i_cal_connect that ICalConnectActivity uses, each found by its id.
package kotlinx.android.synthetic.main.activity_i_cal_connect

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.obrilix.properlyv2.R

val Activity.checkInDateContainer: View get() = findViewById(R.id.checkInDateContainer)
val Activity.checkInTime: TextView get() = findViewById(R.id.checkInTime)
val Activity.checkOutTime: TextView get() = findViewById(R.id.checkOutTime)
val Activity.checkoutDateContainer: View get() = findViewById(R.id.checkoutDateContainer)
val Activity.connectButton: View get() = findViewById(R.id.connectButton)
val Activity.iCalLinkEditTxt: EditText get() = findViewById(R.id.iCalLinkEditTxt)
val Activity.iCalTitleEditTxt: EditText get() = findViewById(R.id.iCalTitleEditTxt)
