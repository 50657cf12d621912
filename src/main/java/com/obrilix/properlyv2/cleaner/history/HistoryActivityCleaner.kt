/*
 * Sets up the toolbar with an up arrow and the R.string.job_history title, then places
 * HistoryFragment in the single fragment container.
 */
package com.obrilix.properlyv2.cleaner.history

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity

/**
 * The cleaner's past jobs, shown by HistoryFragment.
 */
class HistoryActivityCleaner : ProperlyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.job_history)

        // On recreation the fragment manager restores the existing fragment. Replacing it again
        // would discard that restored instance and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, HistoryFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow just finishes this activity, returning to the screen below it.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
