/*
 * Shows the tasks of one job step as an editable, reorderable list and writes the non-blank ones
 * back to the step. The step arrives serialized in the arguments that newInstance builds. onCreate
 * takes the step's task list and hands it to the adapter. onCreateView wires up the list, the drag
 * helper and the add button. onPause calls save, which filters the adapter's items, stores them on
 * the step and passes the step to the host listener. The adapter calls back through the
 * task-interface methods to add tasks, start drags and scroll.
 */
package com.obrilix.properlyv2.owner.work

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.ui.drag.ListItemTouchHelperCallback
import com.obrilix.properlyv2.model.subclasses.JobStep
import com.obrilix.properlyv2.model.subclasses.JobTask
import com.google.android.material.floatingactionbutton.FloatingActionButton

class TextStepFragment : Fragment(), TextOnlyRecyclerAdapter.TextTaskInterface {
    private var recyclerView: RecyclerView? = null

    private var mJobInstructionsListener: JobInstructionsListener? = null

    private var step: JobStep? = null
    private var tasks: ArrayList<JobTask>? = null

    private var mRecyclerAdapter: TextOnlyRecyclerAdapter? = null
    private var mTouchHelper: ItemTouchHelper? = null

    /**
     * Edit mode lives on the adapter, so reading it returns false and setting it does nothing
     * until onCreate has created the adapter.
     */
    var isEditMode: Boolean
        get() = mRecyclerAdapter?.isEditMode ?: false
        set(editMode) {
            if (mRecyclerAdapter != null) mRecyclerAdapter!!.isEditMode = editMode
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The listener is set only when the host implements JobInstructionsListener; otherwise
        // save still filters the tasks but reports the step to no one.
        if (context is JobInstructionsListener) {
            mJobInstructionsListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()

        mJobInstructionsListener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one newInstance writes.
        step = arguments!!.getSerializable("job_step") as JobStep
        // With no step, tasks falls back to an empty list, so the adapter always gets a non-null
        // list.
        tasks = if (step != null) step!!.tasks else ArrayList()

        val imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        mRecyclerAdapter = TextOnlyRecyclerAdapter(App.getCurrentContext(), this, tasks!!)
        // The input method manager is passed to the adapter only when the system returns one.
        if (imm != null) mRecyclerAdapter!!.setIMM(imm)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_owner_text_only_step, container, false)

        recyclerView = view.findViewById(R.id.textOnlyRecyclerView)
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.adapter = mRecyclerAdapter

        // The drag callback is built on the adapter, and startDrag below forwards the adapter's
        // drag requests to this helper.
        val callback = ListItemTouchHelperCallback(mRecyclerAdapter)
        mTouchHelper = ItemTouchHelper(callback)
        mTouchHelper!!.attachToRecyclerView(recyclerView)

        val fab = view.findViewById<FloatingActionButton>(R.id.fab)
        fab.setOnClickListener {
            // While the text-check tip is queued, a tap dismisses all tips instead of adding a
            // task.
            if (FREManager.getInstance().isTipInQue(FREManager.HOST_FRE_TEXT_CHECK_TASK)) {
                FREManager.getInstance().cleanUpAll()
            } else {
                addTask(true)
            }
        }
        fab.visibility = View.GONE

        val background = view.findViewById<View>(R.id.background)
        background.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        return view
    }

    override fun onPause() {
        super.onPause()

        // Saving here means leaving the screen stores the list and notifies the listener before
        // the tips are cleared.
        save()

        FREManager.getInstance().cleanUpAll()
    }

    override fun save() {
        if (step != null) {
            if (mRecyclerAdapter != null) {
                // Keep only tasks whose note is not blank
                val newTasks = ArrayList<JobTask>()
                // For example, notes "Mop", "   " and null leave the step with only the "Mop"
                // task, because the trim also strips spaces and control characters.
                for (i in 0 until mRecyclerAdapter!!.itemCount) {
                    val task = mRecyclerAdapter!!.getItem(i)
                    if (task?.note != null) {
                        val note = task.note
                        val trimmed = note!!.trim { it <= ' ' }
                        if (trimmed.length > 0) newTasks.add(task)
                    }
                }
                // The filtered list replaces tasks, and the listener is called even when there is
                // no adapter to filter.
                tasks = newTasks
                step!!.tasks = tasks!!
            }

            if (mJobInstructionsListener != null) {
                mJobInstructionsListener!!.save(step)
            }
        }
    }

    override fun addTask(showKeyboard: Boolean, focus: Boolean): Boolean {
        mRecyclerAdapter!!.addTask(showKeyboard, focus)

        // The scroll is posted 100 ms later instead of run at once. It targets position itemCount,
        // one past the last index, which brings the list to its end.
        recyclerView!!.postDelayed({
            recyclerView!!.smoothScrollToPosition(mRecyclerAdapter!!.itemCount)
        }, 100)

        return true
    }

    override fun addTask(showKeyboard: Boolean): Boolean {
        // The one-argument form always asks for focus.
        return addTask(showKeyboard, true)
    }

    override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        if (mTouchHelper != null) {
            mTouchHelper!!.startDrag(viewHolder)
        }
    }

    override fun scrollToBottom() {
        recyclerView!!.smoothScrollToPosition(mRecyclerAdapter!!.itemCount)
    }

    companion object {

        fun newInstance(step: JobStep): TextStepFragment {
            val f = TextStepFragment()
            val args = Bundle()
            args.putSerializable("job_step", step)
            f.arguments = args
            return f
        }
    }
}
