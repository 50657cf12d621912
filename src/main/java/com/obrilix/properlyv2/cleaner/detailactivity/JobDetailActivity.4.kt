package com.obrilix.properlyv2.cleaner.detailactivity

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_SKILLS
import com.obrilix.properlyv2.classes.misc.fre.FREDialogListener
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.data.SkillData
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler
import com.obrilix.properlyv2.shared.skills.SkillDataRecyclerAdapter
import com.obrilix.properlyv2.shared.skills.list.SkillListClickListener
import com.obrilix.properlyv2.shared.skills.list.SkillViewModel
import com.obrilix.properlyv2.shared.skills.list.SkillViewModelFactory
import com.obrilix.properlyv2.shared.skills.view.SkillViewActivity
import com.calravan.api.graphql.type.JobStatus
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class JobDetailActivity : ProperlyBaseActivity(), View.OnClickListener, FREDialogListener {
    private var mJobRequest: JobRequest? = null
    private var mRequiredSkills: ArrayList<SkillData>? = null
    private var mSkillViewModel: SkillViewModel? = null
    private var mSkillsAdapter: SkillDataRecyclerAdapter? = null
    private var mJobRequestStatus: JobStatus? = null

    companion object {
        private fun showNetPriceExplanation(activity: JobDetailActivity, view: View) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.net_price))
            builder.setMessage(activity.getString(R.string.c_pro_net_price_explanation))
            builder.setPositiveButton(
                activity.resources.getString(R.string.ok)
            ) { dialog, _ ->
                dialog.dismiss()
            }
            // The dialog cannot be dismissed by back or an outside tap, only through OK.
            builder.setCancelable(false)
            builder.create().show()
        }

        private fun showNetPriceMessage(activity: JobDetailActivity, view: View) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(R.string.net_price)
            builder.setPositiveButton(
                activity.resources.getString(R.string.ok)
            ) { dialog, which -> onNetPriceDialogOk(dialog, which) }
            builder.setCancelable(false)
            builder.create().show()
        }
    }

    private fun setSkillsView() {
        if (mJobRequest != null) {
            if (mJobRequest!!.skillsRequired()) {
                if (mRequiredSkills != null) {
                    // A same-sized list is kept rather than replaced, so completion state merged
                    // in by updateSkills survives later calls.
                    if (mRequiredSkills!!.size != mJobRequest!!.requiredSkills!!.size) mRequiredSkills =
                        mJobRequest!!.requiredSkills
                } else mRequiredSkills = mJobRequest!!.requiredSkills
                findViewById<LinearLayout>(R.id.llRequiredSkills).visibility = View.VISIBLE

                findViewById<RecyclerView>(R.id.requiredSkillsRecycler).layoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.requiredSkillsRecycler).isNestedScrollingEnabled = false
                val clickListener = object : SkillListClickListener {
                    override fun onItemClick(skillData: SkillData) {
                        // Skills whose steps are already loaded open at once. Otherwise they are
                        // loaded first.
                        if (skillData.stepsLoaded) startSkillViewActivity(skillData.skillId)
                        else {
                            SkillDataHandler.instance.loadSkillById(skillData.skillId){skillRes, error ->
                                if(error == null) {
                                    startSkillViewActivity(skillData.skillId)
                                }
                                else {
                                    val activity = this@JobDetailActivity
                                    GlobalScope.launch(Dispatchers.Main) {
                                        openSkillAfterLoad(activity)
                                    }
                                }
                            }
                        }
                    }
                }

                // The adapter is built only once. Later calls reattach it to the recycler and let
                // the observer refresh its contents.
                if (mSkillsAdapter == null) {
                    mSkillsAdapter = SkillDataRecyclerAdapter(mRequiredSkills!!, SkillDataRecyclerAdapter.SkillCompletedSate.SHOW, clickListener)
                    // The limit equals the list size, so no required skill is hidden in the
                    // compressed view.
                    mSkillsAdapter!!.setCompressedLimit(mRequiredSkills!!.size)
                }
                findViewById<RecyclerView>(R.id.requiredSkillsRecycler).adapter = mSkillsAdapter

                mJobRequest?.let {
                    val requiredIDs = it.requiredSkillsIds
                    // Observed with this activity's lifecycle, so the callback runs on every new
                    // emission while the activity is active.
                    getSkillViewModel().getSkillsByIds(requiredIDs).observe(this@JobDetailActivity) { skillList ->
                        if(mSkillsAdapter != null) {
                            val foundSkillIDs: MutableList<String> = mutableListOf<String>()
                            val skillApiToUpdate = skillList.map { skill ->
                                foundSkillIDs += skill.skillId
                                skill.toSkillData() }
                            // The merge runs before refresh so the adapter shows the updated
                            // fields.
                            updateSkills(skillApiToUpdate)
                            mSkillsAdapter!!.refresh(mRequiredSkills!!)
                            // These are required skills whose IDs the view model did not return,
                            // so they are not known locally.
                            val skillMissingBackendSkills: MutableList<SkillData> = mutableListOf<SkillData>().apply {
                                mRequiredSkills!!.forEach {  skillData ->
                                    if (!foundSkillIDs.contains(skillData.skillId)) {
                                        add(skillData)
                                    }
                                }
                            }
                            val skillMissingBackendSkillIDs = skillMissingBackendSkills.map { it.skillId }
                            // Ask the backend only once for required skills not found locally
                            if(skillMissingBackendSkillIDs.isNotEmpty() && !backendSkillsChecked) {
                                // The flag is set before the load because the observer fires again
                                // when results arrive. If the backend also lacks a skill, this
                                // stops another request on every emission.
                                backendSkillsChecked = true
                                getSkillViewModel().loadSkillsById(ArrayList(skillMissingBackendSkillIDs))
                            }
                        }
                    }
                }
            } else findViewById<LinearLayout>(R.id.llRequiredSkills).visibility = View.GONE
        }
    }

    /**
     * This flag lives only as long as this activity instance.
     */
    private var backendSkillsChecked: Boolean = false

    private fun updateSkills(updatedList: List<SkillData>) {
        if (mRequiredSkills != null) {
            for (skill in updatedList) {
                // Skills are matched by ID and only the first match is updated. Returned skills
                // that are not required are ignored.
                mRequiredSkills!!.firstOrNull { it.skillId == skill.skillId }?.let {
                    it.update(skill)
                }
            }
        }
    }

    private fun requiredSkillsCompleted(): Boolean {
        // A null list counts as completed, and an empty list also returns true.
        if(mRequiredSkills == null) return true
        mRequiredSkills!!.forEach { if(!it.completed) return false }
        return true
    }

    private fun getSkillViewModel(): SkillViewModel {
        // The view model is created lazily. ViewModelProvider gives back the same instance for
        // this activity across configuration changes.
        if(mSkillViewModel == null) mSkillViewModel = ViewModelProvider(this@JobDetailActivity, SkillViewModelFactory(
            SkillDataHandler.instance)).get(SkillViewModel::class.java)
        return mSkillViewModel!!
    }

    private fun startSkillViewActivity(skillId: String) {
        AnalyticsHandler.getInstance().openSkill(EVENT_ORIGIN_SKILLS.job_detail,skillId, mJobRequestStatus)
        val skillIntent = Intent(this, SkillViewActivity::class.java)
        skillIntent.putExtra("skillId", skillId)
        // The cast selects the Serializable overload of putExtra and still allows a null status.
        skillIntent.putExtra("status", mJobRequestStatus as Serializable?)
        // If SkillViewActivity is already in the task, the activities above it are cleared instead
        // of stacking a second copy.
        skillIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(skillIntent)
    }
}
