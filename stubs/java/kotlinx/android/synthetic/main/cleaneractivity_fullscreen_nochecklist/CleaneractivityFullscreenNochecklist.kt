// Stand-in for the Kotlin Android Extensions plugin: the synthetic view properties of layout
// cleaneractivity_fullscreen_nochecklist that NoCheckListDetailActivity uses, each found by its id.
package kotlinx.android.synthetic.main.cleaneractivity_fullscreen_nochecklist

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.obrilix.properlyv2.R

/**
 * Every access here runs findViewById again, whereas the plugin's synthetic properties cache each
 * found view per activity.
 */
val Activity.btnFinishJob: Button get() = findViewById(R.id.btnFinishJob)
val Activity.imgCloseContact: ImageView get() = findViewById(R.id.imgCloseContact)
val Activity.imgContact: ImageView get() = findViewById(R.id.imgContact)
val Activity.imgDial: ImageView get() = findViewById(R.id.imgDial)
val Activity.imgEmail: ImageView get() = findViewById(R.id.imgEmail)
val Activity.imgOnwerPhoto: ImageView get() = findViewById(R.id.imgOnwerPhoto)
val Activity.imgReportProblem: ImageView get() = findViewById(R.id.imgReportProblem)
val Activity.imgSMS: ImageView get() = findViewById(R.id.imgSMS)
val Activity.main_content: View get() = findViewById(R.id.main_content)
val Activity.rlCLeanerPreview: RelativeLayout get() = findViewById(R.id.rlCLeanerPreview)
val Activity.rlHostPreview: RelativeLayout get() = findViewById(R.id.rlHostPreview)
val Activity.rlInProgress: RelativeLayout get() = findViewById(R.id.rlInProgress)
val Activity.rlReview: RelativeLayout get() = findViewById(R.id.rlReview)
val Activity.rlvContact: RelativeLayout get() = findViewById(R.id.rlvContact)
val Activity.txtCleaner_IndividualStep_Done: TextView get() = findViewById(R.id.txtCleaner_IndividualStep_Done)
val Activity.txtOwnerName: TextView get() = findViewById(R.id.txtOwnerName)
