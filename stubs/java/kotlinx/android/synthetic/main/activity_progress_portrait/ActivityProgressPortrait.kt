// Stand-in for the Kotlin Android Extensions plugin: the synthetic view properties of layout
// activity_progress_portrait that JobProgressPortraitActivity uses, each found by its id.
package kotlinx.android.synthetic.main.activity_progress_portrait

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.obrilix.properlyv2.R

/**
 * Each access calls findViewById anew. The Kotlin Android Extensions plugin caches found views per
 * activity, so each id is looked up only once.
 */
val Activity.activity_main: View get() = findViewById(R.id.activity_main)
val Activity.dividerHeaderPreview: View get() = findViewById(R.id.dividerHeaderPreview)
val Activity.drawerLayout: DrawerLayout get() = findViewById(R.id.drawerLayout)
val Activity.imgCommentToggle: ImageView get() = findViewById(R.id.imgCommentToggle)
val Activity.imgMoreToggle: ImageView get() = findViewById(R.id.imgMoreToggle)
val Activity.imgOverviewToggle: ImageView get() = findViewById(R.id.imgOverviewToggle)
val Activity.imgReportProblemToggle: ImageView get() = findViewById(R.id.imgReportProblemToggle)
val Activity.imgVerificationListToggle: ImageView get() = findViewById(R.id.imgVerificationListToggle)
val Activity.lVItems: ListView get() = findViewById(R.id.lVItems)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.txtAppVersion: TextView get() = findViewById(R.id.txtAppVersion)
val Activity.txtChecklistTitle: TextView get() = findViewById(R.id.txtChecklistTitle)
val Activity.txtPreviewHeader: TextView get() = findViewById(R.id.txtPreviewHeader)
val Activity.txtSlideCounter: TextView get() = findViewById(R.id.txtSlideCounter)
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
