package com.obrilix.properlyv2.owner.property.photos

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler

/**
 * Swipeable full-screen album of the photos of the property named by "propertyId", opened at
 * "clickedPosition".
 */
class PropertyFullScreenAlbumActivity : ProperlyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_property_fullscreen_album)

        val property = PropertyDataHandler.getInstance().getPropertyById(intent.getStringExtra("propertyId"))
        if (property == null) {
            finish()
            return
        }
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = PhotoPagerAdapter(supportFragmentManager, property)
        // After a recreation the pager restores the page the user swiped to.
        if (savedInstanceState == null) {
            viewPager.currentItem = intent.getIntExtra("clickedPosition", 0)
        }
    }
}
