package com.obrilix.properlyv2.owner.assign.fragments.skill

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_SKILLS
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.model.Skill
import com.obrilix.properlyv2.model.data.SkillData
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler
import com.obrilix.properlyv2.owner.assign.AssignListener
import com.obrilix.properlyv2.owner.search.AbstractListSearchPresenter
import com.obrilix.properlyv2.owner.search.AbstractSearchRecyclerAdapter
import com.obrilix.properlyv2.owner.search.ListSearchContract
import com.obrilix.properlyv2.shared.skills.list.SkillViewModel
import com.obrilix.properlyv2.shared.skills.list.SkillViewModelFactory
import com.obrilix.properlyv2.shared.skills.view.SkillViewActivity

import java.util.Observable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Presents the interaction/logic in relations to the UI and data layer
 *
 *
 * Extends [AbstractListSearchPresenter]
 */
class SelectSkillPresenter : AbstractListSearchPresenter, SelectSkillAdapter.ItemListener {

    protected var mAdapter: SelectSkillAdapter? = null
    private val mSelectedSkills = ArrayList<SkillData>()
    private var mViewModel: SkillViewModel? = null
    private val mAssignListener: AssignListener

    /**
     * Gets information that will populate views and allows modifying data layer
     *
     * @param view            UI implementing the view contract
     * @param mAssignListener communicates with listener in assign owner fragment
     * @param selectedSkills  contains the [SkillData] that are already selected
     */
    constructor(view: ListSearchContract.View?, mAssignListener: AssignListener, selectedSkills: ArrayList<SkillData>?) : super(view, true) {
        this.mAssignListener = mAssignListener
        if (selectedSkills != null) {
            // Copies the entries, so later toggles never change the caller's list.
            mSelectedSkills.addAll(selectedSkills)
        }
        // Assumes the superclass stored the given view in mView, so a null view throws here.
        mView!!.setPresenter(this)
    }

    /**
     * UI uses this method to inform presenter it is ready to bind the data
     *
     * @param view UI
     */
    override fun takeView(view: ListSearchContract.View) {
        mView = view
        if (mView != null) {
            mView!!.toggleProgressBar(View.GONE)
            mView!!.setSearchHintColor(R.color.medium_grey)

            // The adapter is built once and kept across dropView and takeView, so the selection
            // and the completion flag survive the view being re-attached.
            if (mAdapter == null) {
                val context = mView!!.getContext()
                mAdapter = SelectSkillAdapter(context, R.layout.item_skill_detailed, this)

                mAdapter!!.updateSelectedList(mSelectedSkills)

                if (mView!!.getArguments() != null) {
                    val arguments = mView!!.getArguments()
                    // When the arguments have no "completion" entry, completion is hidden.
                    mAdapter!!.showCompletion(arguments!!.getBoolean("completion", false))
                }
            }

            // ViewModelProvider returns the same SkillViewModel for the same owner, so a
            // re-attached view sees the data it already loaded.
            if (mViewModel == null) {
                val owner = mView!!.getLifeCycleOwner()
                val factory = SkillViewModelFactory(SkillDataHandler.getInstance())
                mViewModel = ViewModelProvider(owner, factory).get(SkillViewModel::class.java)
            }

            refresh()
            mView!!.setAdapter(mAdapter as AbstractSearchRecyclerAdapter)
            addTooltip()
        }
    }

    /**
     * Adds a tooltip that acts like a hint when not yet shown to the user
     */
    private fun addTooltip() {
        // The tip is marked as shown only when the close icon is tapped, so it reappears on each
        // takeView until dismissed.
        if (mView != null && !FREManager.getInstance().isTipAlreadyShown(FREManager.HOST_ASSIGN_SELECT_SKILL)) {
            val inflater = LayoutInflater.from(mView!!.getContext())
            val tooltip = inflater.inflate(R.layout.tooltip_icon_text_action, null)
            val message = tooltip.findViewById<TextView>(R.id.tooltip_message)
            val closeTip = tooltip.findViewById<ImageView>(R.id.tooltip_close)
            message.setText(R.string.skill_tooltip_selection)

            closeTip.setOnClickListener {
                if (mView != null) {
                    mView!!.toggleBannerContainer(View.GONE)
                    FREManager.getInstance().setTipAlreadyShown(FREManager.HOST_ASSIGN_SELECT_SKILL)
                }
            }

            mView!!.addBanner(tooltip)
            mView!!.toggleBannerContainer(View.VISIBLE)
        }
    }

    /**
     * Updates list with new data if view model is found
     */
    private fun refresh() {
        if (mViewModel != null && mView != null) {
            var skillLiveData = mViewModel!!.getSkills()
            // Clears any earlier observer first, so repeated refreshes (swipe, or takeView again)
            // don't stack observers that each refresh the adapter.
            skillLiveData.removeObservers(mView!!.getLifeCycleOwner())

            skillLiveData = mViewModel!!.getSkills()
            skillLiveData.observe(mView!!.getLifeCycleOwner(), { skills ->
                if (skills != null) {
                    if (mAdapter != null) {
                        mAdapter!!.refresh(mFilterString, skills)
                        Log.d("Skills", skills.size.toString())
                    }
                }
            })
        }
    }

    /**
     * Unbinds any view components / reference of the view from presenter
     */
    override fun dropView() {
        // Only the view reference is dropped. The adapter, view model and selection stay for the
        // next takeView.
        mView = null
    }

    override fun onSwipeRefresh() {
        refresh()
    }

    /**
     * Shows a dialog with the options available for the skill
     *
     * @param skill whose options are shown
     */
    override fun actionSelected(skill: Skill) {
        if (mView != null) {
            val context = mView!!.getContext()
            val builder = AlertDialog.Builder(context)
            builder.setTitle(skill.title)
                    .setItems(R.array.skillViewOption, { dialog, which ->
                        if (which == 0) {
                            viewSkill(skill)
                        }
                    })
            val dialog = builder.create()
            dialog.show()
        }
    }

    /**
     * Toggles the selection of a skill and updates the adapter
     *
     * @param skill has been selected
     */
    override fun skillSelected(skill: Skill) {
        val skillData = skill.toSkillData()

        // Toggling works only if SkillData equality compares by value, since toSkillData builds a
        // new object on every call.
        if (mSelectedSkills.contains(skillData)) {
            mSelectedSkills.remove(skillData)
        } else {
            mSelectedSkills.add(skillData)
        }

        mAdapter?.updateSelectedList(mSelectedSkills)
    }

    /**
     * Passes the selected skills to the listener
     */
    override fun bottomAction() {
        // Passes the presenter's own list, not a copy, so later toggles also change what the
        // listener received.
        mAssignListener.skillsSelected(mSelectedSkills)
    }

    /**
     * Ensures that skill data is loaded and starts activity to view skill
     *
     * @param skill to be viewed
     */
    private fun viewSkill(skill: Skill) {

        if (skill.areStepsLoaded()) {
            startSkillViewActivity(skill.skillId)

        } else {
            // Loads the steps before opening the skill. On success only the id is passed on, and
            // loadedSkill is not used.
            SkillDataHandler.getInstance().loadSkillById(skill.skillId) { loadedSkill, error ->
                if (error == null) {
                    startSkillViewActivity(skill.skillId)
                } else {
                    if (mView != null) {
                        // Shows the error toast on the main thread through Dispatchers.Main.
                        GlobalScope.launch(Dispatchers.Main) {
                            val view = mView ?: return@launch
                            Toast.makeText(view.getContext(), R.string.sorry_something_went_wrong_please_try_again_later, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the view to open [SkillViewActivity]
     *
     * @param skillId id of the skill to open
     */
    private fun startSkillViewActivity(skillId: String) {
        if (mView != null) {
            AnalyticsHandler.getInstance().openSkill(EVENT_ORIGIN_SKILLS.skill_selection, skillId)

            val bundle = Bundle()
            bundle.putString("skillId", skillId)
            bundle.putBoolean("edit", false)
            mView!!.startActivity(SkillViewActivity::class.java, bundle)
        }
    }

    /**
     * Filters the list from the query text
     *
     * @param filterString used query to filter list
     */
    override fun filter(filterString: String?) {
        super.filter(filterString)
        // The adapter filters the rows it already holds, and refresh later passes mFilterString
        // along with new data.
        mAdapter?.getFilter()?.filter(filterString)
    }

    override fun update(o: Observable?, arg: Any?) {

    }

    override fun onItemClick(view: View?, objectId: String?, extra: String?) {

    }
}
