// Stand-in for the Kotlin Android Extensions plugin: the synthetic view properties of layout
// activity_owner_request_detail that RequestDetailActivity uses, each found by its id.
package kotlinx.android.synthetic.main.activity_owner_request_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obrilix.properlyv2.R

/**
 * Each access here calls findViewById again. The Kotlin Android Extensions plugin instead keeps a
 * view cache in each activity, so every id is looked up once and later reads of the same property
 * return the cached view.
 */
val Activity.complaintBtn: View get() = findViewById(R.id.complaintBtn)
val Activity.cvBottomInvCleaners: CardView get() = findViewById(R.id.cvBottomInvCleaners)
val Activity.cvSendByHost: CardView get() = findViewById(R.id.cvSendByHost)
val Activity.cvTopInvCleaners: CardView get() = findViewById(R.id.cvTopInvCleaners)
val Activity.fixedView: View get() = findViewById(R.id.fixedView)
val Activity.flexibleView: View get() = findViewById(R.id.flexibleView)
val Activity.imgEndLocation: ImageView get() = findViewById(R.id.imgEndLocation)
val Activity.imgPhotosLeft: ImageView get() = findViewById(R.id.imgPhotosLeft)
val Activity.imgStartLocation: ImageView get() = findViewById(R.id.imgStartLocation)
val Activity.imgTasksLeft: ImageView get() = findViewById(R.id.imgTasksLeft)
val Activity.llCost: LinearLayout get() = findViewById(R.id.llCost)
val Activity.llFeedback: LinearLayout get() = findViewById(R.id.llFeedback)
val Activity.llIncompleteTasks: LinearLayout get() = findViewById(R.id.llIncompleteTasks)
val Activity.llPaymentDetails: LinearLayout get() = findViewById(R.id.llPaymentDetails)
val Activity.llProblems: LinearLayout get() = findViewById(R.id.llProblems)
val Activity.llRequiredSkills: LinearLayout get() = findViewById(R.id.llRequiredSkills)
val Activity.llSendMore: LinearLayout get() = findViewById(R.id.llSendMore)
val Activity.llVerificationAndTasks: LinearLayout get() = findViewById(R.id.llVerificationAndTasks)
val Activity.llVerificationPhotos: LinearLayout get() = findViewById(R.id.llVerificationPhotos)
val Activity.missingFeedbackCount: TextView get() = findViewById(R.id.missingFeedbackCount)
val Activity.requiredSkillsRecycler: RecyclerView get() = findViewById(R.id.requiredSkillsRecycler)
val Activity.swipeContainer_OwnerDashboard_InProgress: SwipeRefreshLayout get() = findViewById(R.id.swipeContainer_OwnerDashboard_InProgress)
val Activity.thumbDownCount: TextView get() = findViewById(R.id.thumbDownCount)
val Activity.thumbsUpCount: TextView get() = findViewById(R.id.thumbsUpCount)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.txtActualEndDate: TextView get() = findViewById(R.id.txtActualEndDate)
val Activity.txtActualEndTime: TextView get() = findViewById(R.id.txtActualEndTime)
val Activity.txtActualStartDate: TextView get() = findViewById(R.id.txtActualStartDate)
val Activity.txtActualStartTime: TextView get() = findViewById(R.id.txtActualStartTime)
val Activity.txtBillableTime: TextView get() = findViewById(R.id.txtBillableTime)
val Activity.txtComment: TextView get() = findViewById(R.id.txtComment)
val Activity.txtDuration: TextView get() = findViewById(R.id.txtDuration)
val Activity.txtIncompleteTasks: TextView get() = findViewById(R.id.txtIncompleteTasks)
val Activity.txtJobCost: TextView get() = findViewById(R.id.txtJobCost)
val Activity.txtMilage: TextView get() = findViewById(R.id.txtMilage)
val Activity.txtPaymentAmount: TextView get() = findViewById(R.id.txtPaymentAmount)
val Activity.txtPaymentDate: TextView get() = findViewById(R.id.txtPaymentDate)
val Activity.txtPaymentStatus: TextView get() = findViewById(R.id.txtPaymentStatus)
val Activity.txtPhotos: TextView get() = findViewById(R.id.txtPhotos)
val Activity.txtProblemCount: TextView get() = findViewById(R.id.txtProblemCount)
val Activity.txtProblemCountString: TextView get() = findViewById(R.id.txtProblemCountString)
val Activity.txtPropertyTitle: TextView get() = findViewById(R.id.txtPropertyTitle)
val Activity.txtRequestPreview: TextView get() = findViewById(R.id.txtRequestPreview)
val Activity.txtStartJob: TextView get() = findViewById(R.id.txtStartJob)
val Activity.txtTasksLeft: TextView get() = findViewById(R.id.txtTasksLeft)
val Activity.txtVerificationCounts: TextView get() = findViewById(R.id.txtVerificationCounts)
val Activity.viewRequestCard: View get() = findViewById(R.id.viewRequestCard)
