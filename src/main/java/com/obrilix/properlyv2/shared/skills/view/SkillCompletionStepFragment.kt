/*
 * Final step of a skill that shows whether all its tasks are done and, if so, lets the user
 * complete the skill through the host activity. The fragment is built by newInstance with the
 * skill id in its arguments and keeps the host as a SkillViewListener when it implements that
 * interface. Once the view exists it takes the activity-scoped SkillStepViewModel, hides the main
 * layout and observes the skill. A non-null skill reveals the layout and fills it through
 * setViews; a null one reloads the request list, logs the case and finishes the activity.
 */
package com.obrilix.properlyv2.shared.skills.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.CrashlyticsHandler
import com.obrilix.properlyv2.model.Skill
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler

class SkillCompletionStepFragment : Fragment() {
    companion object {
        fun newInstance(skillId: String): SkillCompletionStepFragment =
                SkillCompletionStepFragment()
                        .apply {
                            arguments = Bundle()
                                    .apply {
                                        // This key must match the one read in onCreate.
                                        putString("skillId", skillId)
                                    }
                        }
    }

    private var mSkillId: String? = null
    private var mSkill: Skill? = null

    private var mListener: SkillViewListener? = null

    private var mViewModel: SkillStepViewModel? = null
    private var mSetupOwner: LifecycleOwner? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When the host does not implement SkillViewListener, the listener stays null and
        // completeSkill does nothing.
        if (context is SkillViewListener) {
            mListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if the arguments lack the skillId key; with no arguments at all the id
            // stays null.
            mSkillId = it.getString("skillId")!!
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_skill_completion_step, container, false)
    }

    private fun initViewModel() {
        // Setup runs only once per fragment view.
        if (mSetupOwner !== viewLifecycleOwner) {
            // Comparing owners by identity means a view rebuilt from the back stack has a new
            // owner, so setup runs again and registers the observer against that new owner.
            mSetupOwner = viewLifecycleOwner
            requireView().findViewById<ConstraintLayout>(R.id.fragment_main).visibility = View.GONE
            // The ViewModel is scoped to the activity, so any fragment that asks the same activity
            // for SkillStepViewModel gets this instance; with no activity, nothing is observed and
            // the layout stays hidden.
            activity?.let { fragmentActivity ->
                mViewModel = ViewModelProvider(
                        fragmentActivity,
                        SkillStepViewModelFactory()
                )
                        .get(SkillStepViewModel::class.java)

                // LiveData delivers its current value on subscribe, so an already-loaded skill
                // fills the views right away.
                mViewModel!!.getSkill().observe(viewLifecycleOwner, Observer { skill ->
                    // Update the UI.
                    skill?.let {
                        requireView().findViewById<ConstraintLayout>(R.id.fragment_main).visibility = View.VISIBLE
                        mSkill = skill
                        setViews()
                    }?: run {
                        // A null skill ends the screen: the request list is reloaded, the case is
                        // logged and the activity closes.
                        RequestsDataHandler.getInstance().loadRequestList()
                        CrashlyticsHandler.logPossibleRecreationNullPointer(this::class.java.name, 1, "request", "progress")
                        requireActivity().finish()
                    }
                })
            }
        }
    }

    fun setViews() {
        mSkill?.let {
            mViewModel?.let {
                // Task state chooses between the success and failure texts and images below.
                val allTasksDone = mViewModel!!.areAllTasksDone()
                if (allTasksDone) {
                    requireView().findViewById<TextView>(R.id.txtSkillStatusTitle).text = getString(R.string.success)
                    requireView().findViewById<TextView>(R.id.txtSkillStatusDescription).text = getString(R.string.skill_complete_desc)
                    requireView().findViewById<ImageView>(R.id.imgSkillStatus).setImageResource(R.drawable.ic_skill_completion_success)
                    // This branch runs only when allTasksDone is true, so the button is enabled
                    // here.
                    requireView().findViewById<AppCompatButton>(R.id.btnBottomAction).isEnabled = allTasksDone
                    requireView().findViewById<AppCompatButton>(R.id.btnBottomAction).setOnClickListener {
                        completeSkill()
                    }
                } else {
                    // No click handler is set on this path; the disabled button cannot fire.
                    requireView().findViewById<ImageView>(R.id.imgSkillStatus).setImageResource(R.drawable.ic_skill_completion_failure)
                    requireView().findViewById<TextView>(R.id.txtSkillStatusTitle).text = getString(R.string.uh_oh)
                    requireView().findViewById<TextView>(R.id.txtSkillStatusDescription).text = getString(R.string.skill_not_complete_desc)
                    requireView().findViewById<AppCompatButton>(R.id.btnBottomAction).isEnabled = false
                }
                // An already-completed skill disables the button even after the success branch:
                // with all tasks done and isComplete true, the success text shows but the button
                // cannot be pressed.
                if (mSkill!!.isComplete) {
                    requireView().findViewById<AppCompatButton>(R.id.btnBottomAction).isEnabled = false
                }
            }
        }
    }


    fun completeSkill() {
        // Delegates to the host activity; a no-op when it does not implement SkillViewListener.
        mListener?.completeSkill()
    }
}
