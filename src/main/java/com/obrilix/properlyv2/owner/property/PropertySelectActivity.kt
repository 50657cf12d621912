package com.obrilix.properlyv2.owner.property

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.owner.property.list.PropertyListPresenter
import com.obrilix.properlyv2.owner.property.list.PropertySelectListener
import com.obrilix.properlyv2.owner.search.ListSearchFragment

/**
 * Searchable property list in selecting mode. A tap returns the property's id as "propertyId"
 * with RESULT_OK.
 */
class PropertySelectActivity : ProperlyBaseActivity(), PropertySelectListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.h_select_property)

        // The presenter registers itself on the fragment, so a new pair replaces any restored one.
        val fragment = ListSearchFragment.newInstance(true)
        PropertyListPresenter(fragment, true, this)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun propertySelected(objectId: String) {
        val data = Intent()
        data.putExtra("propertyId", objectId)
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
