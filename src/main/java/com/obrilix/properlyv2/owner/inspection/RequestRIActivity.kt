/*
 * Hosts RequestRIFragment for the job id passed in the launching intent and sets up the toolbar's
 * back navigation. When launched as a deep link, closing by navigation or by the fragment's
 * actions first sends a close broadcast so listeners on that channel can react.
 */
package com.obrilix.properlyv2.owner.inspection

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.obrilix.properlyv2.R

class RequestRIActivity : AppCompatActivity() {
    /**
     * Defaults to true, so an intent without the "ri_activity" extra is treated as a deep link and
     * will broadcast on close.
     */
    private var launchedFromDeepLink = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_riactivity)
        initToolbar()
        
        val jobId = intent.getStringExtra("jobId")
        launchedFromDeepLink = intent.getBooleanExtra("ri_activity", true)
        supportFragmentManager.beginTransaction()
            .replace(R.id.riContainer, RequestRIFragment.newInstance(jobId)).commit()
    }

    private fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.request_remote_inspection)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_24)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // Broadcast goes out before the back press finishes the activity.
            sendCloseBroadcast()
            onBackPressed()
        }
    }

    /**
     * Public because the fragment calls it before finishing; sends nothing when the launch extra
     * was false.
     */
    fun sendCloseBroadcast() {
        if (launchedFromDeepLink) {
            Intent("ri_channel").apply {
                putExtra("ri_close", "close")
                // An implicit broadcast with action "ri_channel"; only receivers registered for
                // that action get the "ri_close" extra.
                sendBroadcast(this)
            }
        }
    }
}
