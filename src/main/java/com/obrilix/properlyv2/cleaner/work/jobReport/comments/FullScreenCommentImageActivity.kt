/*
 * Shows one comment picture full screen in a zoomable view. It reads the "image" extra and asks
 * ProperlyHelper for that picture's "original" file. When that succeeds, Picasso loads the local
 * path into the view, fitted and centered inside.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport.comments

import android.os.Bundle
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.App
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.squareup.picasso.Picasso
import it.sephiroth.android.library.imagezoom.ImageViewTouch

class FullScreenCommentImageActivity : ProperlyBaseActivity() {

    private var imgFullScreen: ImageViewTouch? = null
    private var imgUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shared_fullscreen_image)
        initView()
        // initView must run before loadImage, because the load callback dereferences imgFullScreen
        // with !!.
        initVar()
        loadImage()
    }

    private fun initVar() {
        imgUrl = intent.getStringExtra("image")
    }

    private fun initView() {
        imgFullScreen = findViewById(R.id.imgFullScreen)
    }

    private fun loadImage() {
        ProperlyHelper.getPictureFile(this, imgUrl, "original", { success, localPath ->
            if (success) {
                // When the file can't be fetched, nothing is loaded and the view stays empty.
                val requestCreator = Picasso.with(App.getCurrentContext()).load(localPath).fit().centerInside()
                requestCreator.into(imgFullScreen!!)
            }
        }, false)
    }


}
