/*
 * Shows the HTML description of one skill with tappable links. newInstance puts the skill id in
 * the arguments, and onCreate reads it back. Once the view exists, initViewModel takes the
 * activity-scoped SkillViewViewModel built with the SkillDataHandler singleton, hides main_content
 * and observes getSkill for that id. Each non-null skill is stored, rendered by setViews and then
 * revealed; a null value leaves the content hidden. The host is kept as a
 * JobProgressActionListener and a TempStandardDialogExtender when it implements them, and both are
 * cleared on detach.
 */
package com.obrilix.properlyv2.shared.skills.view

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.linkifyHtml
import com.obrilix.properlyv2.classes.misc.standarddialogs.TempStandardDialogExtender
import com.obrilix.properlyv2.cleaner.work.JobProgressActionListener
import com.obrilix.properlyv2.model.Skill
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler

class SkillDescriptionFragment : Fragment() {
    companion object {
        fun newInstance(skillId: String): SkillDescriptionFragment =
                SkillDescriptionFragment()
                        .apply {
                            arguments = Bundle()
                                    .apply {
                                        putString("skillId", skillId)
                                    }
                        }
    }

    private var mSkillId: String? = null
    private var mSkill: Skill? = null
    private var mListener: JobProgressActionListener? = null
    private var mViewModel: SkillViewViewModel? = null
    private var tempStandardDialogExtenderListner: TempStandardDialogExtender? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key leaves mSkillId null, and the mSkillId!! in initViewModel then throws.
            mSkillId = it.getString("skillId")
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
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_skill_description, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is JobProgressActionListener) {
            mListener = context
        }
        // The two checks are independent, so one host may fill both fields.
        if (context is TempStandardDialogExtender) {
            tempStandardDialogExtenderListner = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
        tempStandardDialogExtenderListner = null
    }

    private fun initViewModel() {
        // With no activity nothing runs, so the content keeps its layout-defined visibility.
        activity?.let { fragmentActivity ->
            mViewModel = ViewModelProvider(
                    fragmentActivity,
                    SkillViewViewModelFactory(SkillDataHandler.getInstance())
            )
                    .get(SkillViewViewModel::class.java)
            // Hidden until the first skill arrives, so an empty layout is never shown.
            requireView().findViewById<ConstraintLayout>(R.id.main_content).visibility = View.GONE
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed; a
            // rebuilt view registers a fresh one.
            mViewModel!!.getSkill(mSkillId!!).observe(
                    viewLifecycleOwner,
                    { skill ->
                        skill?.let {
                            mSkill = skill
                            setViews()
                            // Shown only after setViews, so the text is in place when the content
                            // appears.
                            requireView().findViewById<ConstraintLayout>(R.id.main_content).visibility = View.VISIBLE
                        }
                    })
        }
    }

    private fun setViews() {
        // LinkMovementMethod lets the link spans react to taps; without it the links are styled
        // but inert.
        requireView().findViewById<TextView>(R.id.txt_description).movementMethod = LinkMovementMethod.getInstance()
        // Newlines become <br> because HTML rendering ignores raw line breaks. A skill without a
        // description shows empty text.
        requireView().findViewById<TextView>(R.id.txt_description).text = linkifyHtml(mSkill!!.description.orEmpty().replace("\n", "<br>"), 15)
    }
}
