package com.obrilix.properlyv2.owner.property

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.shared.address.OnAddressSuccessListener
import com.obrilix.properlyv2.shared.address.SetAddressFragment
import com.obrilix.properlyv2.shared.maps.MapHandler

/**
 * Creates a property ("newAddress" true: address first, then PropertyNewEditFragment) or edits the
 * one named by "propertyId". Both fragments handle the save and home items of the menu inflated
 * here; PropertyNewEditFragment sets RESULT_OK with "propertyId" and finishes after a save.
 */
class PropertyEditActivity : ProperlyBaseActivity(), OnAddressSuccessListener {

    companion object {
        private const val ID_FRAGMENT_ADD_ADDRESS = "ADD_ADDRESS"
        private const val ID_FRAGMENT_REVIEW_ADDRESS = "REVIEW_ADDRESS"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // After a recreation the fragment manager restores the shown fragment and its back stack.
        if (savedInstanceState == null) {
            if (intent.getBooleanExtra("newAddress", false)) {
                supportActionBar!!.setTitle(R.string.h_fre_add_property)
                setFragment(MapHandler.getSetAddressFragment(true, SetAddressFragment.MODE_PROPERTY), ID_FRAGMENT_ADD_ADDRESS, false)
            } else {
                // Without a "newAddress" argument the fragment reads the intent and edits "propertyId".
                setFragment(PropertyNewEditFragment.newInstance(Bundle()), ID_FRAGMENT_REVIEW_ADDRESS, false)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onAddressSuccess(bundle: Bundle?) {
        // The address fragment hands over address, latlng, propertyTitle, timeZone and
        // country_code; back returns to it from the property form.
        if (bundle != null) {
            bundle.putBoolean("newAddress", true)
            setFragment(PropertyNewEditFragment.newInstance(bundle), ID_FRAGMENT_REVIEW_ADDRESS, true)
        }
    }

    private fun setFragment(fragment: Fragment, name: String, addToBackstack: Boolean) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment, name)
        if (addToBackstack) {
            fragmentTransaction.addToBackStack(null)
        }
        fragmentTransaction.commit()
    }
}
