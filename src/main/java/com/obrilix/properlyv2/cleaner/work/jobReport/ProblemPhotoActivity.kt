/*
 * Shows the photo paths from the "url" extra in a grid, lets the adapter mark photos as deleted,
 * and returns the deleted paths under "url" with RESULT_OK. The deletion list lives in the
 * adapter; onSaveInstanceState stores it under "deleted", and onCreate merges it back into the
 * newly built adapter. Both the back button and the toolbar home button finish with the same
 * result. The floating action button in the layout is hidden.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrilix.properlyv2.R
import com.obrilix.properlyv2.classes.misc.ui.MarginDecoration
import com.obrilix.properlyv2.model.JobRequest
import com.obrilix.properlyv2.model.datalayer.RequestsDataHandler
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.Serializable

class ProblemPhotoActivity : AppCompatActivity() {
    var urls = ArrayList<String>()
    var mRecyclerAdapter: ProblemGridRecyclerAdapter? = null
    var mRequest: JobRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_problem_photo)
        // This must run before the saved deletions are restored, because the restore writes into
        // the list held by the adapter that initVar creates.
        initVar()
        // Deletions made before the activity was recreated are still returned on exit.
        savedInstanceState?.getStringArrayList("deleted")?.let { mRecyclerAdapter!!.getDeletes().addAll(it) }
        setView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the same list that onBackPressed returns, so a recreated screen resumes with the
        // earlier deletions.
        outState.putStringArrayList("deleted", mRecyclerAdapter!!.getDeletes())
    }

    fun initVar() {
        urls = intent.getSerializableExtra("url") as ArrayList<String>
        // The adapter receives the urls list object read from the intent.
        mRecyclerAdapter = ProblemGridRecyclerAdapter(this, R.layout.deletable_gridviewitem, urls)
        mRequest = RequestsDataHandler.getInstance().getRequestByID(intent.getStringExtra("requestId"))
    }

    fun setView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.galleryCamera)
        findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
        findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycler_view).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(MarginDecoration(this))
        // One column is about 120 dp wide, converted to pixels with the screen density.
        val dpWidth = resources.displayMetrics.density * 120
        val widthPixels = windowManager.defaultDisplay.width
        // Integer truncation drops the remainder: at density 2 and a width of 1080 px, 1080 / 240
        // = 4.5, which gives 4 columns.
        val columns = (widthPixels / dpWidth).toInt()
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(this, columns)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mRecyclerAdapter
        mRecyclerAdapter?.notifyDataSetChanged()
        // Hidden, so this screen only views and deletes photos and cannot add them.
        findViewById<FloatingActionButton>(R.id.fab).visibility = View.GONE
    }

    override fun onBackPressed() {
        val intent = Intent()
        // The key "url" is reused for the output, but the value is only the deleted paths, not the
        // full list.
        intent.putExtra("url", mRecyclerAdapter!!.getDeletes() as Serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                val intent = Intent()
                intent.putExtra("url", mRecyclerAdapter!!.getDeletes() as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
