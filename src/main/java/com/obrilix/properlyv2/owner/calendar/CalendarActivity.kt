/*
 * Chooses between two fragments for main_content from the "isHistory" extra: a
 * CalendarListFragment with the history sort type, or a JobsFragment. Both receive the
 * "propertyId" and "title" extras unchanged. The title extra becomes the toolbar title for the
 * calendar, and the subtitle under a fixed history title otherwise; the up arrow finishes the
 * activity.
 */
package com.obrilix.properlyv2.owner.calendar

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.datalayer.EventDataHandler

/**
 * A property's calendar (the JobsFragment tabs), or with "isHistory" the single history list.
 * Without a "propertyId" it covers every property.
 */
class CalendarActivity : ProperlyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contacts_container)

        val isHistory = intent.getBooleanExtra("isHistory", false)
        // May be null, for example when no property was chosen; it is passed to the fragment as
        // is.
        val propertyId = intent.getStringExtra("propertyId")
        val title = intent.getStringExtra("title")

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (isHistory) {
            supportActionBar?.setTitle(R.string.h_activity_list_title_history)
            supportActionBar?.subtitle = title
        } else {
            supportActionBar?.title = title
        }

        // After recreation the fragment manager restores the fragment placed earlier, so a new one
        // is built only on a first creation.
        if (savedInstanceState == null) {
            // type 3 is the history list
            val fragment = if (isHistory) CalendarListFragment.newInstance(EventDataHandler.SORT_TYPE_HISTORY, propertyId, title)
            else JobsFragment.newInstance(propertyId, title)
            supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
