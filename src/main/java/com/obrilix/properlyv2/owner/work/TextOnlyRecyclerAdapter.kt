/*
 * Shows a list of JobTask notes as inline editable text rows and keeps a blank trailing row for
 * typing new tasks. refresh adopts a task list and adds that blank row when needed; itemCount, not
 * objects.size, is what the RecyclerView sees, and only refresh and addTask update it. Edits,
 * Enter and backspace write notes into objects, add or remove tasks, and call listener.save. Edit
 * mode shows drag handles and remove buttons, and onItemMove reorders rows other than the trailing
 * one. setIMM must be called before any row is tapped or edited, because the listeners dereference
 * imm with !!.
 */
package com.obrilix.properlyv2.owner.work

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.fre.FREManager
import com.obrilix.properlyv2.classes.misc.ui.drag.RecyclerItemTouchHelper
import com.obrilix.properlyv2.model.subclasses.JobTask

import java.util.Collections

class TextOnlyRecyclerAdapter(private val context: Context, internal val listener: TextTaskInterface?, objects: ArrayList<JobTask>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), RecyclerItemTouchHelper {
    /**
     * Lags objects.size after a list change until the next refresh or addTask call.
     */
    internal var itemCount: Int = 0
    private var imm: InputMethodManager? = null
    internal var objects: ArrayList<JobTask> = ArrayList()
    /**
     * Index of the row that takes focus when it is next bound; -1 means none.
     */
    private var focusPosition: Int = -1
    private var showKeyBoard: Boolean = false
    /**
     * Row whose checkbox gets the first-run tip on its next bind; -1 means none.
     */
    private var frePosition = -1

    /**
     * Rebinding every row lets each one switch between its normal and edit look.
     */
    var isEditMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Holder currently styled as the trailing blank row; toEmptyTask restyles it when another
     * holder takes that role.
     */
    private var last: ListViewHolder? = null

    /**
     * refresh may call addTask here, so listener.save can run while the adapter is still being
     * built.
     */
    init {
        refresh(objects)
    }

    /**
     * Every read builds a new task with a fresh unique object id and an empty note.
     */
    private val emptyJobTask: JobTask
        get() {
            val task = JobTask(HashMap())
            task.objectId = ProperlyHelper.generateUniqueObjectId()
            task.note = ""
            return task
        }

    /**
     * True for an empty list; otherwise true only when the last note still has text after trimming
     * characters up to space. A null note gives false. For example, a last note of " \t" trims to
     * "", so Enter does not add a second blank row.
     */
    private val canAddTask
        get() = if (itemCount != 0) objects[itemCount - 1]
            .note?.trim { it <= ' ' }?.isNotEmpty() ?: false else true

    /**
     * This class calls save, the one-argument addTask, startDrag and scrollToBottom; it never
     * calls the two-argument addTask.
     */
    interface TextTaskInterface {
        fun save()
        fun addTask(showKeyboard: Boolean): Boolean
        fun startDrag(viewHolder: RecyclerView.ViewHolder)
        fun scrollToBottom()
        fun addTask(showKeyboard: Boolean, focus: Boolean): Boolean
    }

    /**
     * Example: with 3 tasks the new one sits at index 3, focusPosition becomes 3 if focus is true,
     * itemCount becomes 4, and notifyItemInserted(3) is sent.
     */
    fun addTask(showKeyboard: Boolean, focus: Boolean) {
        objects.add(emptyJobTask)
        focusPosition = if (focus) (objects.size - 1) else -1
        showKeyBoard = showKeyboard
        itemCount = objects.size
        notifyItemInserted(itemCount - 1)
        listener?.save()
    }

    /**
     * Removes every task with a matching id, duplicates included. It refreshes only when something
     * was removed, which re-adds a blank tail if needed, but it always saves.
     */
    private fun removeTask(taskId: String?) {
        var found = false
        val objectsIterator = objects.iterator()
        while (objectsIterator.hasNext()) {
            val o = objectsIterator.next()
            if (o.objectId == taskId) {
                objectsIterator.remove()
                found = true
            }
        }
        if (found) refresh()
        listener?.save()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ListViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_text_only_list, parent, false))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ListViewHolder) {
            val holder = viewHolder
            holder.ref = position
            val task = objects[position]
            when {
                // lastItem is checked first, so the trailing row keeps its entry look even in edit
                // mode.
                holder.lastItem() -> holder.toEmptyTask()
                isEditMode -> holder.toEdit()
                else -> holder.toNormalTask()
            }

            holder.taskId = task.objectId

            holder.editText.setOnClickListener {
                imm!!.showSoftInput(holder.editText, InputMethodManager.SHOW_FORCED)
            }

            holder.textView.text = task.note

            // The old watcher is detached before setText, so filling a recycled row does not write
            // this note into another task, and watchers do not pile up.
            holder.textWatcher?.let { holder.editText.removeTextChangedListener(it) }
            holder.editText.setText(task.note)

            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    // Uses the position at edit time rather than the bound position, so edits
                    // still reach the right task after rows move.
                    val adapterPosition = viewHolder.adapterPosition
                    if (adapterPosition < itemCount) objects[adapterPosition].note = s.toString()
                    // Marks that this edit emptied the field, so the key-up of the same backspace
                    // press does not also delete the row.
                    if (s.isEmpty()) holder.justEmpty = true
                    listener?.save()
                }
            }
            holder.editText.addTextChangedListener(watcher)
            holder.textWatcher = watcher

            // Typing into the trailing row turns it into a regular row and appends a new unfocused
            // blank row beneath it.
            holder.editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    holder.editText.imeOptions = EditorInfo.IME_ACTION_DONE
                    holder.editText.setSelection(holder.editText.text.length)
                    if (holder.lastItem()) {
                        if (isEditMode) holder.toEdit() else holder.toNormalTask()
                        addTask(false, false)
                    }
                }
            }

            // IME_NULL covers a hardware Enter. An empty row is removed; otherwise a task is added
            // only when the last note is non-blank, and if it is not, the list scrolls to the
            // bottom instead.
            holder.editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    imm!!.hideSoftInputFromWindow(holder.editText.windowToken, 0)
                    val edit = holder.editText.text
                    if (edit.isEmpty()) {
                        removeTask(holder.taskId)
                    } else if (canAddTask) {
                        listener!!.addTask(false)
                    } else {
                        listener!!.scrollToBottom()
                    }
                    return@setOnEditorActionListener true
                }
                false
            }

            holder.editText.setOnKeyListener { _, keyCode, event ->
                val adapterPosition = viewHolder.adapterPosition
                // Only key-up events are handled, so each press acts once.
                if (event.action == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        imm!!.hideSoftInputFromWindow(holder.editText.windowToken, 0)
                        if (canAddTask) {
                            listener!!.addTask(false)
                        }
                        return@setOnKeyListener true
                    } else if (keyCode == KeyEvent.KEYCODE_DEL
                            && itemCount > adapterPosition) {
                        // Backspace only removes a task whose text is blank
                        if (objects[adapterPosition].note != null
                                && objects[adapterPosition].note!!.trim { it <= ' ' }.isNotEmpty()) {
                            return@setOnKeyListener false
                        }
                        // Never removes the only row. After "a" is erased, the key-up of that
                        // press just clears justEmpty, and the next backspace removes the task.
                        if (itemCount > 1) {
                            if (!holder.justEmpty) {
                                removeTask(objects[adapterPosition].objectId)
                                imm!!.hideSoftInputFromWindow(holder.editText.windowToken, 0)
                            } else holder.justEmpty = false

                            return@setOnKeyListener true
                        }
                    }
                }
                false
            }

            // Prefers the activity from App and falls back to casting the adapter's context.
            // Resetting frePosition makes the tip appear on one bind only.
            if (position == frePosition) {
                if (App.getCurrentContext() is AppCompatActivity) {
                    FREManager.getInstance()
                            .show(App.getCurrentContext() as AppCompatActivity,
                                    FREManager.HOST_FRE_TEXT_CHECK_TASK,
                                    holder.checkBox,
                                    true)
                } else {
                    FREManager.getInstance()
                            .show(context as AppCompatActivity,
                                    FREManager.HOST_FRE_TEXT_CHECK_TASK,
                                    holder.checkBox,
                                    true)
                }
                frePosition = -1
            }

            // The keyboard is shown 100 ms after focus is requested. focusPosition is cleared on
            // both paths, so later rebinds do not take focus back.
            if (focusPosition != -1 && position == focusPosition) {
                holder.editText.requestFocus()
                if (showKeyBoard)
                    holder.editText.postDelayed(
                            {
                                imm!!.showSoftInput(holder.editText, InputMethodManager.SHOW_FORCED)
                                focusPosition = -1
                            }, 100)
                else
                    focusPosition = -1
            }

            // If a tip is already queued, the tap clears all tips; otherwise it flags this row and
            // rebinds it, which runs the tip block above.
            holder.checkBox.setOnClickListener {
                if (FREManager.getInstance().isTipInQue(FREManager.HOST_FRE_TEXT_CHECK_TASK))
                    FREManager.getInstance().cleanUpAll()
                else {
                    frePosition = viewHolder.adapterPosition
                    notifyItemChanged(frePosition)
                }
            }

            holder.dragHandle.setOnTouchListener { _, event ->
                if (isEditMode && event.action == MotionEvent.ACTION_DOWN) {
                    listener?.startDrag(viewHolder)
                }
                // Returning false lets the touch carry on to the view.
                false
            }

            holder.remove.setOnClickListener {
                if (isEditMode) {
                    removeTask(holder.taskId)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * The local copy shadows the property. Moves from or onto the trailing row are ignored.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        val itemCount = itemCount
        if (fromPosition != itemCount - 1 && toPosition != itemCount - 1) {
            // Adjacent swaps shift each item in between by one place. Example: moving 1 to 3 swaps
            // (1,2) and then (2,3), so the old items 2 and 3 end up at 1 and 2.
            if (fromPosition < toPosition) {
                var i = fromPosition
                while (i < toPosition) {
                    Collections.swap(objects, i, i + 1)
                    i++
                }
            } else {
                var i = fromPosition
                while (i >= toPosition + 1) {
                    Collections.swap(objects, i, i - 1)
                    i--
                }
            }
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    /**
     * Swipe-to-dismiss does nothing here.
     */
    override fun onItemDismiss(position: Int) {}

    /**
     * An inner class, so it reads the adapter's itemCount, isEditMode and last.
     */
    inner class ListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var editText: EditText = view.findViewById(R.id.edtListItem)
        var textView: TextView = view.findViewById(R.id.txtListItem)
        var checkBox: ImageView = view.findViewById(R.id.checkBox)
        var remove: ImageView
        var dragHandle: ImageView
        var plus: ImageView
        var taskId: String? = null
        var ref: Int = 0
        var justEmpty: Boolean = false
        var textWatcher: TextWatcher? = null

        init {
            remove = view.findViewById(R.id.imgRemove)
            dragHandle = view.findViewById(R.id.imgDragHandle)
            plus = view.findViewById(R.id.imgNewTask)
            textView.visibility = View.GONE
            remove.visibility = View.GONE
            dragHandle.visibility = View.GONE
            plus.visibility = View.GONE
            // -1 until onBindViewHolder sets the bound position.
            ref = -1
        }

        /**
         * Only the last row takes this look. The holder that held it before is restored to its
         * edit or normal look first.
         */
        fun toEmptyTask() {
            if (lastItem()) {
                if (last != null) {
                    if (isEditMode)
                        last!!.toEdit()
                    else
                        last!!.toNormalTask()
                }
                last = this
                checkBox.visibility = View.GONE
                plus.visibility = View.VISIBLE
                dragHandle.visibility = View.GONE
                remove.visibility = View.GONE
                editText.setHint(R.string.enter_text)
            }
        }

        fun toNormalTask() {
            checkBox.visibility = View.VISIBLE
            plus.visibility = View.GONE
            dragHandle.visibility = View.GONE
            remove.visibility = View.GONE
            editText.hint = ""
        }

        fun lastItem(): Boolean {
            // Uses the current adapter position, so the answer follows moves and inserts rather
            // than the position at bind time.
            return adapterPosition == itemCount - 1
        }

        /**
         * The checkbox is hidden on every row, but only non-trailing rows get the remove and drag
         * controls.
         */
        fun toEdit() {
            checkBox.visibility = View.GONE
            if (!lastItem()) {
                remove.visibility = View.VISIBLE
                dragHandle.visibility = View.VISIBLE
                plus.visibility = View.GONE
                editText.hint = ""
            }
        }
    }

    fun setIMM(imm: InputMethodManager) {
        this.imm = imm
    }

    // Keeps an empty task at the end of the list to type new tasks into
    fun refresh(tasks: ArrayList<JobTask>? = null) {
        // A given list is assigned, not copied, so later changes act on the caller's list.
        // TextUtils.isEmpty treats null or "" as empty, so a whitespace-only last note gets a new
        // blank task appended. Example: ["a", ""] gives itemCount 2, and ["a"] gains a blank task.
        if (tasks != null) objects = tasks
        if (objects.size != 0 && TextUtils.isEmpty(objects[objects.size - 1].note)) {
            itemCount = objects.size
            notifyDataSetChanged()
        } else {
            addTask(false, false)
        }
    }

    fun getItem(position: Int): JobTask? {
        // Returns null for any index outside 0 to objects.size - 1; the bound is objects.size, not
        // itemCount.
        return if (position > -1 && position < objects.size) objects[position] else null
    }
}
