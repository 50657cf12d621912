/*
 * Shows the badges named in the launching Intent's "badges" string list on a RecyclerView.
 * onCreate builds a BadgeDetailPresenter from that list and the current user's host flag, and the
 * presenter's constructor registers itself here through setPresenter. From then on, onResume hands
 * this activity to the presenter with takeView, which calls back into showBadges. onPause releases
 * it with dropView. When the extra is missing or null the activity finishes instead of building a
 * presenter.
 */
package com.obrilix.properlyv2.owner.contact.badges;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.model.datalayer.UserRepository;
import com.google.common.base.Preconditions;

import java.util.ArrayList;

public class BadgeDetailActivity extends ProperlyBaseActivity implements BadgeDetailContract.View {
    private BadgeDetailContract.Presenter mPresenter;

    //region User Interface variables
    // Views
    private RecyclerView mRecyclerView;
    // Adapters
    private BadgeDetailAdapter mBadgeDetailAdapter;
    //endregion

    //region Activity Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badges_detail);

        // Indicate to our Utility class the current context
        App.setCurrentContext(this);

        //region setup the action bar and the window layout
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeButtonEnabled(true);
        // An empty title leaves only the up/home arrow on the toolbar.
        supportActionBar.setTitle("");
        //endregion

        // Configure UI layout
        initViews();

        // initialize our badge data
        if(getIntent().hasExtra("badges") && getIntent().getStringArrayListExtra("badges") != null) {
            // The presenter's constructor already calls setPresenter on this activity, so
            // mPresenter is set both there and by this assignment to the same object.
            mPresenter = new BadgeDetailPresenter(getIntent().getStringArrayListExtra("badges"), UserRepository.Companion.getInstance().getUser().isHost(), this);
        } else {
            // we cant do anything without badges, so close the screen
            finish();
        }
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.recycler_view); }

    @Override
    protected void onResume() {
        super.onResume();

        // takeView immediately calls showBadges, so the list is rebuilt with a new adapter on
        // every resume, not only on first creation.
        mPresenter.takeView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clearing the presenter's view reference on pause keeps it from holding this activity
        // while the activity is not in the foreground.
        mPresenter.dropView();
    }
    //endregion

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // finishAfterTransition lets a shared-element return transition play before
                // closing where the platform supports it; on older API levels it just finishes.
                ActivityCompat.finishAfterTransition(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showBadges(ArrayList<String> mBadges, boolean isHost) {
        // A new adapter is built on each call; the adapter itself decides order and which
        // identifiers appear, using the configured badge order and the host flag.
        mBadgeDetailAdapter = new BadgeDetailAdapter(this, R.layout.badge_detail_view, mBadges, isHost);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(BadgeDetailActivity.this);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mBadgeDetailAdapter);
        // Disabling nested scrolling stops this list from taking part in nested scrolling with an
        // enclosing scrolling container.
        mRecyclerView.setNestedScrollingEnabled(false);
        mBadgeDetailAdapter.notifyDataSetChanged();
    }

    @Override public void showInternetToast() {
        Toast.makeText(BadgeDetailActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
    }

    @Override
    public void setPresenter(BadgeDetailContract.Presenter presenter) {
        // checkNotNull throws a NullPointerException for a null presenter instead of storing it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }
}
