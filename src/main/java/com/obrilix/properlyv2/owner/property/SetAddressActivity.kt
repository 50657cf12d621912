package com.obrilix.properlyv2.owner.property

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.Toolbar
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.shared.address.SetAddressFragment
import com.obrilix.properlyv2.shared.maps.MapHandler

/**
 * Address picker for an existing property form. The fragment reads "address" and "latlng" from
 * this intent and, on save, returns them with RESULT_OK together with propertyTitle, timeZone and
 * country_code.
 */
class SetAddressActivity : ProperlyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.h_property_setaddress_setaddress)

        // The address fragment retains itself, so it is added only once.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, MapHandler.getSetAddressFragment(false, SetAddressFragment.MODE_PROPERTY))
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return super.onCreateOptionsMenu(menu)
    }
}
