/*
 * Shows a searchable, pull-to-refresh list of skills, opening a skill on tap and offering an
 * assign-job option on an action click. onViewCreated builds the adapter and view model, and
 * onActivityCreated then attaches that adapter to the recycler view, so that order is required.
 * Skill data reaches the adapter through a LiveData observer that refresh re-registers, each time
 * reapplying the last search text held in mFilterString. The options menu sets up a SearchView
 * whose text filters the adapter and whose expand and collapse hide and restore collected menu
 * items.
 */
package com.obrilix.properlyv2.shared.skills.list

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.core.view.MenuItemCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.EmptyRecyclerView
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler
import com.obrilix.properlyv2.classes.misc.MySwipeLayout
import com.obrilix.properlyv2.model.data.SkillData
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler
import com.obrilix.properlyv2.model.datalayer.Status
import com.obrilix.properlyv2.model.datalayer.UserRepository
import com.obrilix.properlyv2.owner.assign.AssignJobActivity
import com.obrilix.properlyv2.shared.skills.view.SkillViewActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SkillListFragment : Fragment() {

    /**
     * Created once in initVar and reattached by initViews whenever the view is rebuilt.
     */
    private var mRecyclerAdapter: SkillListRecyclerAdapter? = null
    private var mSearchView: SearchView? = null

    private var mViewModel: SkillViewModel? = null
    /**
     * Last search text; refresh passes it to the adapter so new data arrives already filtered.
     */
    private var mFilterString: String? = ""

    /**
     * Set from setUserVisibleHint; while false, onCreateOptionsMenu skips all search setup.
     */
    var fragmentVisible = false

    /**
     * The adapter receives whichever listener is set here when initVar runs; assigning a new one
     * later does not reach an existing adapter.
     */
    var skillListViewListener: SkillListClickListener = object : SkillListClickListener {
        override fun onActionClick(skillData: SkillData) {

            context?.let { context ->
                AlertDialog.Builder(context)
                        .setTitle(skillData.skillTitle)
                        .setItems(R.array.skillRequireOption) { _, which ->
                            if (which == 0) {
                                startAssignJobActivity(skillData)
                            }
                        }.create().show()
            }
        }

        override fun onItemClick(skillData: SkillData) {
            viewSkill(skillData)
        }
    }

    /**
     * Resource ids applied to the search field's hint text and, through reflection, to its cursor.
     */
    private val mSearchHintColor = R.color.white
    private val mSearchCursorDrawable = R.drawable.cursor_white
    /**
     * Items hidden while the search view is expanded; items for the ids in mMenuItemsHideIds are
     * added on each menu creation.
     */
    private val mMenuItemsHide = ArrayList<MenuItem>()
    private val mMenuItemsHideIds = ArrayList<Int>()


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_skills, container, false)
    }

    /**
     * onActivityCreated runs after onViewCreated, so initViews finds the adapter that initVar
     * made.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initVar()
    }

    /**
     * Init the global variables and recycler adapter and populate the recycler view
     */
    private fun initVar() {
        // The null check means a rebuilt view reuses the existing adapter and view model instead
        // of creating new ones.
        if (mViewModel == null) {
            val optionsMenu: Boolean
            val ignoreCompletion: Boolean

            // Missing arguments leave both flags false, the same as newInstance() with no
            // parameters.
            if (arguments != null) {
                optionsMenu = requireArguments().getBoolean("optionsMenu", false)
                ignoreCompletion = requireArguments().getBoolean("completion", false)
            } else {
                optionsMenu = false
                ignoreCompletion = false
            }

            // Options are only offered to users who can create jobs
            var showPopupMenuOnLongClick = false
            // For example, optionsMenu true with a null user, or with a user whose canCreateJob is
            // false, still leaves the long-click popup off.
            if (optionsMenu) {

                val user = UserRepository.getInstance().getUser()
                if (user != null && user.canCreateJob()) {
                    showPopupMenuOnLongClick = true
                }
            }

            mRecyclerAdapter = SkillListRecyclerAdapter(
                    context,
                    skillListViewListener,
                    showPopupMenuOnLongClick,
                    ignoreCompletion)

            // Scoped to this fragment, so later lookups through this fragment get the same
            // SkillViewModel back.
            mViewModel = ViewModelProvider(this, SkillViewModelFactory(SkillDataHandler.getInstance()))[SkillViewModel::class.java]
            refresh()
        }

    }

    /**
     * Get the skills and populate the recycler view, called on init and refresh button pressed
     */
    fun refresh() {
        // Does nothing until initVar has created the view model.
        mViewModel?.let { viewModel ->
            viewModel.getSkills().removeObservers(viewLifecycleOwner)
            viewModel.getSkills().observe(viewLifecycleOwner, { list ->
                if (list != null) {
                    // Null emissions are skipped, so the adapter keeps its current rows until a
                    // real list arrives.
                    mRecyclerAdapter!!.refresh(mFilterString, list)
                }
            })
        }
    }

    /**
     * Requests the full skill if needed and starts SkillViewActivity with the skill id
     * @param skill skill to be viewed
     */
    fun viewSkill(skill: SkillData) {

        // Skills whose steps are already loaded open at once; others are fetched by id first.
        if (skill.stepsLoaded) {
            startSkillViewActivity(skill.skillId)
        } else {
            SkillDataHandler.getInstance().loadSkillById(skill.skillId) { _, errorMessage ->

                if (errorMessage == null) {
                    // The load finishes later and the fragment may have been removed by then, and
                    // starting an activity from a detached fragment throws.
                    if (isAdded) {
                        startSkillViewActivity(skill.skillId)
                    }
                } else {
                    // The toast is posted on the main dispatcher and dropped if the fragment has
                    // lost its context by then.
                    GlobalScope.launch(Dispatchers.Main) {
                        val ctx = context ?: return@launch
                        Toast.makeText(
                                ctx,
                                R.string.sorry_something_went_wrong_please_try_again_later,
                                Toast.LENGTH_SHORT)
                                .show()
                    }
                }
            }
        }
    }

    /**
     * Starts the assignmentJobActivity with just the given skill
     * @param skillData skill to pass through
     */
    fun startAssignJobActivity(skillData: SkillData) {
        val intent = Intent(context, AssignJobActivity::class.java)
        val skills = ArrayList<SkillData>()
        skills.add(skillData)

        // Despite the key name, the extra carries a one-item list of SkillData objects.
        intent.putExtra("skillIds", skills)
        startActivity(intent)
    }

    /**
     * Starts the SkillViewActivity with the given skill id
     * @param skillId id of the skill
     */
    private fun startSkillViewActivity(skillId: String) {
        val intent = Intent(activity, SkillViewActivity::class.java)
        intent.putExtra("skillId", skillId)
        // If SkillViewActivity is already in the task, CLEAR_TOP closes the activities above it
        // rather than pushing another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /** A skill a link asks to open: it opens once the list is loaded, since a list stored later drops its steps. */
    var skillToView: String? = null

    override fun onResume() {
        super.onResume()

        // Runs only once initVar has made the view model; refresh reattaches the list observer
        // before the load is observed.
        mViewModel?.let { viewModel ->
            refresh()
            viewModel.loadSkills().observe(viewLifecycleOwner) { resource ->
                val skillId = skillToView
                // Either SUCCESS or ERROR ends the wait, so a failed load still tries to open the
                // linked skill.
                if (resource.status != Status.LOADING && skillId != null) {
                    // Cleared before viewSkill so later emissions do not open the same skill
                    // again.
                    skillToView = null
                    // Only the id is known, so the SkillData gets an empty second field; viewSkill
                    // fetches the skill by id unless this object reports stepsLoaded.
                    viewSkill(SkillData(skillId, ""))
                }
            }
        }
    }

    /**
     * Get all views and set clicks, text, and on click listeners
     */
    private fun initViews() {
        // Without this the fragment's onCreateOptionsMenu is never called.
        setHasOptionsMenu(true)
        requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view)
                .setEmptyView(requireView().findViewById(R.id.empty_view))
        requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(activity)
        // mRecyclerAdapter is already set here because onViewCreated ran initVar first.
        requireView().findViewById<EmptyRecyclerView>(R.id.recycler_view).adapter = mRecyclerAdapter

        requireView().findViewById<MySwipeLayout>(R.id.swipeContainer).setColorSchemeResources(R.color.colorPrimary, R.color.white)
        // A pull re-registers the list observer and starts a load; the spinner stops on SUCCESS or
        // ERROR, while LOADING leaves it running.
        requireView().findViewById<MySwipeLayout>(R.id.swipeContainer).setOnRefreshListener {
            refresh()
            mViewModel?.loadSkills()?.observe(viewLifecycleOwner, { resource ->

                if (resource.status === Status.SUCCESS) {
                    requireView().findViewById<MySwipeLayout>(R.id.swipeContainer).isRefreshing = false
                } else if (resource.status == Status.ERROR) {
                    requireView().findViewById<MySwipeLayout>(R.id.swipeContainer).isRefreshing = false
                    // On ERROR the message also goes to ErrorMessageHandler once the spinner has
                    // stopped.
                    ErrorMessageHandler.handleAWSerror(resource.message)
                }
            })
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only recorded here; onCreateOptionsMenu reads it the next time the menu is built.
        fragmentVisible = isVisibleToUser
    }

    /**
     * Create option menu search and back button return
     * @param menu
     * @param inflater
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (!fragmentVisible)
            return   //Only when visible to user

        menuItemIdsToItems(menu)
        val item = menu.findItem(R.id.search)
        val item2 = menu.findItem(R.id.action_profile)

        // Hide the profile item while searching
        if (item2 != null && mMenuItemsHide.indexOf(item2) == -1) {
            // The indexOf check keeps repeated menu builds from adding the profile item twice.
            mMenuItemsHide.add(item2)
        }

        // Search is set up only when both the search item and the SearchManager exist; otherwise
        // the menu stays as inflated.
        val searchManager = requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager?

        if (item != null && searchManager != null) {
            mSearchView = MenuItemCompat.getActionView(item) as SearchView

            // setSearchableInfo ties the view to the host activity's searchable configuration.
            mSearchView?.let { searchView ->
                searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))

                (searchView.findViewById<View>(R.id.search_src_text) as EditText)
                        .setHintTextColor(ActivityCompat.getColor(requireContext(), mSearchHintColor))

                // The magnifier is both hidden and given no drawable, so no icon shows beside the
                // field.
                searchView.findViewById<ImageView>(R.id.search_mag_icon).isVisible = false
                searchView.findViewById<ImageView>(R.id.search_mag_icon)
                        .setImageDrawable(null)

                // Non-iconified and with unlimited max width, the field opens expanded across all
                // available width as soon as the action view appears.
                searchView.isIconified = false
                searchView.setIconifiedByDefault(false)
                searchView.maxWidth = Int.MAX_VALUE
                searchView.queryHint = getString(android.R.string.search_go)

                MenuItemCompat.setOnActionExpandListener(item, object : MenuItemCompat.OnActionExpandListener {
                    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                        // Expanding hides the collected items, such as the profile entry;
                        // collapsing shows them again and rebuilds the menu.
                        toggleMenuItems(false)
                        return true
                    }

                    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                        toggleMenuItems(true)
                        // The activity check avoids requireActivity throwing if the fragment is
                        // detached when the view collapses.
                        if (activity != null) {
                            requireActivity().invalidateOptionsMenu()
                        }
                        return true
                    }
                })
                // Fires on both gaining and losing focus, hiding the keyboard either way.
                searchView.setOnFocusChangeListener { _, _ ->
                    hideKeyboard()
                }

                val listener: SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
                    override fun onQueryTextChange(cs: String): Boolean {
                        // Saved so a later refresh filters new data by the same text; returning
                        // false lets SearchView do its default handling.
                        mFilterString = cs
                        mRecyclerAdapter?.let { adapter -> adapter.filter.filter(cs) }
                        return false
                    }

                    override fun onQueryTextSubmit(query: String): Boolean {
                        // Submitting filters like typing; returning false also lets SearchView run
                        // its default submit action.
                        mFilterString = query
                        mRecyclerAdapter?.let { adapter -> adapter.filter.filter(query) }
                        return false
                    }
                }
                searchView.setOnQueryTextListener(listener)
                val searchEditText: AutoCompleteTextView? = searchView.findViewById(R.id.search_src_text)
                if (searchEditText != null) {
                    // Set the cursor drawable through the private TextView field
                    try {
                        // Reflection may fail if the field is absent or blocked; the empty catch
                        // then leaves the default cursor in place.
                        val mCursorDrawableRes = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                        mCursorDrawableRes.isAccessible = true
                        mCursorDrawableRes.set(searchEditText, mSearchCursorDrawable)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Go through the ids and save the items
     * @param menu
     */
    private fun menuItemIdsToItems(menu: Menu) {
        // Ids with no item in this menu are skipped.
        for (id in mMenuItemsHideIds) {
            if (menu.findItem(id) != null) {
                mMenuItemsHide.add(menu.findItem(id))
            }
        }
    }

    /**
     * Hide/show menu items when search expanded/closed
     * @param show true (will show), false (will hide)
     */
    private fun toggleMenuItems(show: Boolean) {
        // Only items collected in mMenuItemsHide change; all others keep their visibility.
        for (item in mMenuItemsHide) {
            item.isVisible = show
        }

    }

    /**
     * Hide the soft keyboard of the search view
     */
    fun hideKeyboard() {
        val v: View?

        if (mSearchView != null) {
            // The search view's window token identifies the keyboard to hide; with no search view
            // this does nothing.
            v = mSearchView
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Flags 0 hide the keyboard regardless of how it was shown.
            imm.hideSoftInputFromWindow(v?.windowToken, 0)
        }
    }

    companion object {
        fun newInstance(): SkillListFragment {
            // Both flags default to false: completion is not ignored and there is no long-click
            // popup.
            val ignoreCompletion = false
            val optionsMenu = false

            return newInstance(ignoreCompletion, optionsMenu)
        }

        /**
         * Keeps the long-click popup off while letting the caller choose whether completion is
         * ignored.
         */
        fun newInstance(ignoreCompletion: Boolean): SkillListFragment {
            val optionsMenu = false

            return newInstance(ignoreCompletion, optionsMenu)
        }

        /**
         * newInstance(true) arrives here with completion true and optionsMenu false, so the
         * adapter gets ignoreCompletion true and showPopupMenuOnLongClick false.
         */
        fun newInstance(ignoreCompletion: Boolean, optionsMenu: Boolean): SkillListFragment {

            val args = Bundle()
            // The keys must match the names initVar reads back with getBoolean.
            args.putSerializable("optionsMenu", optionsMenu)
            args.putSerializable("completion", ignoreCompletion)

            val fragment = SkillListFragment()
            fragment.arguments = args
            return fragment
        }

    }
}
