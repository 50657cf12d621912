/*
 * Shows a searchable skill list for a job in two sections: required skills passed in through the
 * intent, and the remaining skills from a shared view model. initVar reads the intent extras and
 * subscribes to the view model's live data, and each observer refreshes its own adapter with the
 * current filter string and sets section visibility. The options-menu search view writes
 * mFilterString and filters both adapters, so later data updates keep the same query. Clicking a
 * skill loads its steps if needed, then opens SkillViewActivity with the skill id and the origin
 * job status.
 */
package com.obrilix.properlyv2.cleaner.work.portrait

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler
import com.obrilix.properlyv2.classes.misc.analytics.EVENT_ORIGIN_SKILLS
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.Skill
import com.obrilix.properlyv2.model.data.SkillData
import com.obrilix.properlyv2.model.datalayer.SkillDataHandler
import com.obrilix.properlyv2.shared.skills.list.SkillListClickListener
import com.obrilix.properlyv2.shared.skills.list.SkillListRecyclerAdapter
import com.obrilix.properlyv2.shared.skills.list.SkillViewModel
import com.obrilix.properlyv2.shared.skills.list.SkillViewModelFactory
import com.obrilix.properlyv2.shared.skills.view.SkillViewActivity
import com.calravan.api.graphql.type.JobStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.reflect.Field

class SkillLibraryJobActivity: ProperlyBaseActivity(), SkillListClickListener {

    /**
     * The main adapter is created once in initVar; the required adapter stays null unless the
     * intent carries a non-empty skill list, which is why the view setters and query listeners
     * check for null first.
     */
    private var mRecyclerAdapterMain: SkillListRecyclerAdapter? = null
    private var mRecyclerAdapterRequired: SkillListRecyclerAdapter? = null
    private var mSearchView :SearchView? = null

    /**
     * Empty unless required skills were passed in; it drives excluding those skills from the main
     * list, the main header text and the empty view.
     */
    private var mRequiredSkillIds: ArrayList<String> = ArrayList()

    /**
     * Read from the "status" extra and forwarded to analytics and to SkillViewActivity; null when
     * the extra is absent.
     */
    private var mOriginJobStatus: JobStatus? = null

    private var mViewModel: SkillViewModel? = null

    /**
     * Last query text, passed to every refresh so data arriving after a search is shown already
     * filtered.
     */
    private var mFilterString: String = ""
    private val mSearchHintColor: Int = R.color.white
    private val mSearchCursorDrawable : Int = R.drawable.cursor_white

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_job_skills_library)

        setSupportActionBar( findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.skills_library)

        initViews()
        initVar()
    }

    private fun initViews() {
        findViewById<RecyclerView>(R.id.recyclerMainSkills).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerMainSkills).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recyclerRequiredSkills).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerRequiredSkills).isNestedScrollingEnabled = false
    }

    private fun initVar() {
        // The factory injects the SkillDataHandler singleton; ViewModelProvider returns the same
        // view model for this activity across configuration changes.
        if (mViewModel == null) mViewModel = ViewModelProvider(this, SkillViewModelFactory(SkillDataHandler.getInstance())).get(SkillViewModel::class.java)

        if (intent.hasExtra("status")) mOriginJobStatus = intent.getSerializableExtra("status") as JobStatus
        // The "skillIds" extra is a list of SkillData, of which only the ids are kept; for
        // example, three entries give three ids, while an empty list leaves the required section
        // without an adapter, so it never shows.
        if (intent.getSerializableExtra("skillIds") != null) {
            val providedSkillsArray = (intent.getSerializableExtra("skillIds") as ArrayList<SkillData>)
            if (providedSkillsArray.isNotEmpty()) {
                mRecyclerAdapterRequired = SkillListRecyclerAdapter(this, this, false, false)
                mRequiredSkillIds = ArrayList(providedSkillsArray.map { it.skillId })
                // The view model returns Skill objects, which are converted with toSkillData
                // before reaching the required adapter.
                mViewModel!!.getSkillsByIds(mRequiredSkillIds).observe(this, { updatedList ->
                    setRequiredSkillsView(updatedList.map { it.toSkillData() })
                })
            }
        }

        // Guard so the main adapter and its observer are set up only once.
        if (mRecyclerAdapterMain == null) {
            mRecyclerAdapterMain = SkillListRecyclerAdapter(this, this, false, false)
            mViewModel!!.getSkills().observe(this, {updatedList ->
                setMainSkillsView(updatedList)
            })
        }
    }

    /**
     * Hides the required section on an empty result; otherwise attaches the adapter on the first
     * non-empty list and refreshes it with the current filter.
     */
    private fun setRequiredSkillsView(updatedList: List<SkillData>) {
        if (mRecyclerAdapterRequired != null) {
            if (updatedList.isEmpty()) {
                findViewById<ConstraintLayout>(R.id.layoutRequiredSkills).visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.layoutRequiredSkills).visibility = View.VISIBLE
                if (findViewById<RecyclerView>(R.id.recyclerRequiredSkills).adapter == null) findViewById<RecyclerView>(R.id.recyclerRequiredSkills).adapter = mRecyclerAdapterRequired
                mRecyclerAdapterRequired!!.refresh(mFilterString, updatedList)
            }
        }
    }

    /**
     * When required skills exist, the header text is shown and those skills are removed from this
     * list; for ids [a, b] and skills [a, c, d], the adapter receives [c, d].
     */
    private fun setMainSkillsView(updatedList: List<Skill>) {
        if (mRecyclerAdapterMain != null) {
            if (updatedList.isEmpty()) {
                findViewById<ConstraintLayout>(R.id.layoutMainSkills).visibility = View.GONE
            } else {
                findViewById<ConstraintLayout>(R.id.layoutMainSkills).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtMainSkills).visibility = if (mRequiredSkillIds.isNotEmpty()) View.VISIBLE else View.GONE
                if (findViewById<RecyclerView>(R.id.recyclerMainSkills).adapter == null) findViewById<RecyclerView>(R.id.recyclerMainSkills).adapter = mRecyclerAdapterMain
                mRecyclerAdapterMain!!.refresh(mFilterString,
                    if (mRequiredSkillIds.isNotEmpty()) updatedList.filterNot { mRequiredSkillIds.contains(it.skillId) } else updatedList )
            }
            // Uses the unfiltered list, so emptiness means the view model returned no skills at
            // all.
            checkEmptyView(updatedList.isEmpty())
        }
    }

    private fun checkEmptyView(mainSkillsEmpty: Boolean) {
        // The empty view appears only when no required skills were passed in and the main list is
        // empty; with required ids present, it stays hidden.
        findViewById<View>(R.id.empty_view).visibility = if (mRequiredSkillIds.isEmpty() && mainSkillsEmpty) View.VISIBLE else View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_search_white, menu)
        val menuItem = menu.findItem(R.id.search)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager?

        if (menuItem != null && searchManager != null) {
            // The search view takes its searchable info from this activity's component and is
            // restyled through the AppCompat internal view ids.
            mSearchView = MenuItemCompat.getActionView(menuItem) as SearchView
            mSearchView!!.setSearchableInfo(searchManager.getSearchableInfo(componentName))
            val searchEditText: EditText = mSearchView!!.findViewById<View>(R.id.search_src_text) as EditText
            searchEditText.setHintTextColor(ActivityCompat.getColor(this, mSearchHintColor))
            // The magnifier icon is hidden and its drawable cleared, leaving only the text field.
            val search = mSearchView!!.findViewById<ImageView>(R.id.search_mag_icon)
            search.apply {
                visibility = View.GONE
                setImageDrawable(null)
            }
            // Keeps the field expanded with no width cap, so it fills the toolbar.
            mSearchView!!.isIconified = false
            mSearchView!!.setIconifiedByDefault(false)
            mSearchView!!.maxWidth = Int.MAX_VALUE
            mSearchView!!.queryHint = getString(android.R.string.search_go)

            MenuItemCompat.setOnActionExpandListener(menuItem, object : MenuItemCompat.OnActionExpandListener {
                override fun onMenuItemActionExpand(
                    item: MenuItem
                ): Boolean {
                    return true
                }

                // Collapsing invalidates the menu, so onCreateOptionsMenu runs again and rebuilds
                // the search view.
                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    invalidateOptionsMenu()
                    return true
                }
            })

            // Any focus change, whether focus is gained or lost, hides the soft keyboard.
            mSearchView!!.setOnFocusChangeListener { _, _ -> hideKeyboard() }

            val queryTextListener: SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
                // Both callbacks store the text and filter both adapters; returning false leaves
                // the default handling to SearchView.
                override fun onQueryTextChange(cs: String): Boolean {
                    mFilterString = cs
                    if (mRecyclerAdapterMain != null) mRecyclerAdapterMain!!.filter.filter(cs)
                    if (mRecyclerAdapterRequired != null) mRecyclerAdapterRequired!!.filter.filter(cs)
                    return false
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    mFilterString = query
                    if (mRecyclerAdapterMain != null) mRecyclerAdapterMain!!.filter.filter(query)
                    if (mRecyclerAdapterRequired != null) mRecyclerAdapterRequired!!.filter.filter(query)
                    return false
                }
            }
            mSearchView!!.setOnQueryTextListener(queryTextListener)

            val searchTextView: AutoCompleteTextView? = mSearchView!!.findViewById<View>(R.id.search_src_text) as AutoCompleteTextView?
            if (searchTextView != null) {
                try {
                    // Writes the private TextView field mCursorDrawableRes through reflection; any
                    // exception is swallowed and the default cursor remains.
                    val mCursorDrawableRes: Field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                    mCursorDrawableRes.setAccessible(true)
                    mCursorDrawableRes.set(searchTextView, mSearchCursorDrawable) // Replaces the cursor drawable with the white cursor via reflection
                } catch (e: Exception) {
                }
            }


        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home acts as back, and the superclass still gets the item afterwards.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onItemClick(skillData: SkillData) {
        // Skills whose steps are already loaded open directly; otherwise the data handler loads
        // the skill first and the screen opens only if no error message comes back.
        if (skillData.stepsLoaded)
            startSkillViewActivity(skillData.skillId)
        else
            SkillDataHandler.getInstance().loadSkillById(skillData.skillId) skillDataCallback@{ skill: Skill?, errorMsg: String? ->
                if (errorMsg == null) {
                    startSkillViewActivity(skillData.skillId)
                } else {
                    // The callback's thread is not known, so the failure toast is dispatched to
                    // the main thread.
                    GlobalScope.launch(Dispatchers.Main) {
                        Toast.makeText(this@SkillLibraryJobActivity, R.string.sorry_something_went_wrong_please_try_again_later, Toast.LENGTH_SHORT).show()
                    }
                }
            }
    }

    /**
     * Delegates to the interface's default implementation.
     */
    override fun onActionClick(data: SkillData)  = super<SkillListClickListener>.onActionClick(data)

    private fun startSkillViewActivity(skillId: String) {
        AnalyticsHandler.getInstance().openSkill(EVENT_ORIGIN_SKILLS.inside_job, skillId, mOriginJobStatus)
        val intentSkill = Intent(this@SkillLibraryJobActivity, SkillViewActivity::class.java)
        intentSkill.putExtra("skillId", skillId)
        if (mOriginJobStatus != null) intentSkill.putExtra("status", mOriginJobStatus!!)
        // CLEAR_TOP means that if SkillViewActivity is already in the task, the activities above
        // it are finished and that instance receives this intent.
        intentSkill.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intentSkill)
    }

    fun hideKeyboard() {
        // Does nothing until the menu has created the search view, since its window token is
        // needed.
        if (mSearchView != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(mSearchView!!.windowToken, 0)
        }
    }
}
