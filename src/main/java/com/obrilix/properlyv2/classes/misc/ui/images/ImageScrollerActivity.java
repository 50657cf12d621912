/*
 * Shows a vertical list that the presenter builds from the launching Intent, under a toolbar whose
 * up arrow goes back. onCreate creates an ImageScrollerPresenter, and that constructor passes
 * itself back through setPresenter. onResume then attaches this view so the presenter pushes its
 * adapter and title, and onPause detaches it. mPresenter starts as null and is set only by that
 * callback.
 */
package com.obrilix.properlyv2.classes.misc.ui.images;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;

public class ImageScrollerActivity extends ProperlyBaseActivity implements ImageScrollerContract.View {


    RecyclerView mRecyclerView;
    ImageScrollerContract.Presenter mPresenter = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recylcer);
        mRecyclerView = findViewById(R.id.recyclerView);
        // The instance is not kept here, because the constructor calls setPresenter, which fills
        // mPresenter before onResume runs.
        new ImageScrollerPresenter(this, getIntent());

        // Add the Toolbar to the Activity
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume makes the presenter set the adapter and title again; the presenter reuses
        // one adapter, so the list data is not rebuilt.
        if (mPresenter != null) mPresenter.takeView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching on pause keeps the presenter from calling into this activity while it is
        // paused.
        if (mPresenter != null) mPresenter.dropView();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(final ImageScrollerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setAdapter(final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        if (mRecyclerView != null) {
            // A new LinearLayoutManager is set each time the presenter attaches. mRecyclerView is
            // null only before onCreate has looked it up.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showInternetToast() {
    }

    @Override
    public void setTitle(final String title) {
        if (getSupportActionBar() != null) {
            // An empty or null title falls back to the generic property photos string, so the bar
            // does not show blank text.
            if (!TextUtils.isEmpty(title)) getSupportActionBar().setTitle(title);
            else getSupportActionBar().setTitle(R.string.h_property_photos);
        }

    }

    @Override
    public Context getContext() {
        return this;
    }
}
