/*
 * Shows one landscape step screen: a background picture sized to 16:9 with a same-sized overlay,
 * on which a StaticPin is placed for each job task taken from the launching intent. onCreate sets
 * the layout and a black status bar. initVar must then run before setView, because setView reads
 * the picture URL, task list and preview flag that initVar fills in. The picture arrives
 * asynchronously through ProperlyHelper and Picasso, while the pins are added to the overlay at
 * once.
 */
package com.obrilix.properlyv2.cleaner.work.landscape

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper
import com.obrilix.properlyv2.classes.misc.ui.AspectRatioHelper
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity
import com.obrilix.properlyv2.model.subclasses.JobTask
import com.obrilix.properlyv2.pinprocessor.StaticPin
import com.squareup.picasso.Picasso

class LandscapeStepActivity : ProperlyBaseActivity() {


    var pictureUrl: String? = null
    var mJobTasks: ArrayList<JobTask>? = null
    var preview = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_landscape_step_static)


        //status bar coloring
        if (Build.VERSION.SDK_INT >= 21) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.BLACK
        }

        initVar()


        setView()

    }

    fun initVar() {

        pictureUrl = intent.getStringExtra("image")
        // The "job_step" extra must be present and hold an ArrayList of JobTask; a missing extra
        // makes this cast throw.
        mJobTasks = intent.getSerializableExtra("job_step") as ArrayList<JobTask>
        preview = intent.getBooleanExtra("isPreview", false)

    }

    fun setView() {

        val imgStepBackground = findViewById<ImageView>(R.id.imgStepBackground)
        // Image and overlay get the same 16:9 layout parameters so pin positions on the overlay
        // line up with the picture; the requestLayout calls below apply them.
        imgStepBackground.layoutParams = AspectRatioHelper.instance.calculate16By9Dimensions(
            findViewById<ImageView>(R.id.imgStepBackground).layoutParams
        )
        findViewById<RelativeLayout>(R.id.rlPinOverlay).layoutParams = AspectRatioHelper.instance.calculate16By9Dimensions(
            findViewById<RelativeLayout>(R.id.rlPinOverlay).layoutParams
        )
        findViewById<ImageView>(R.id.imgStepBackground).requestLayout()
        findViewById<RelativeLayout>(R.id.rlPinOverlay).requestLayout()


        Log.e(
            "VIEWX_DIM",
            "${ProperlyHelper.getCurrentHeight()} ${ProperlyHelper.getCurrentWidth()}"
        )

        //putting main picture
        ProperlyHelper.getPictureFile(this, pictureUrl, "large", { done, file ->

            if (done) {
                // The file is loaded only when the fetch reports done; fit scales it to the view's
                // measured bounds.
                Picasso.with(this)
                    .load(file)
                    .fit()
                    .into(findViewById<ImageView>(R.id.imgStepBackground))
            }

        }, false)


        // Clearing the overlay first keeps pins from being added twice if setView runs again.
        findViewById<RelativeLayout>(R.id.rlPinOverlay).removeAllViews()

        //pins
        for (task in mJobTasks!!) {

            // A task with neither an icon nor a valid location is skipped; one with a location but
            // no icon is drawn with the "custom" icon.
            if (TextUtils.isEmpty(task.icon) && !task.hasValidLocation()) {
                continue
            }

            if (TextUtils.isEmpty(task.icon)) {
                task.icon = "custom"
            }

            val pin = StaticPin(this@LandscapeStepActivity, task, findViewById<RelativeLayout>(R.id.rlPinOverlay))
            if(preview){
                pin.ignoreState()
            }
            // In preview the pin ignores task state; its image-view dimensions are set before
            // init.
            pin.setImageViewDimensions(findViewById<ImageView>(R.id.imgStepBackground))
            pin.init()

        }

        findViewById<RelativeLayout>(R.id.rlClose).setOnClickListener {
            finish()
        }

    }
}
