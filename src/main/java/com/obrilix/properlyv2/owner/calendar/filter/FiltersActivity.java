/*
 * Hosts the calendar filter screen: it sets up a toolbar whose up button starts as a close icon,
 * adds the filter menu fragment to the content frame, and binds a FiltersMenuPresenter to that
 * fragment. The presenter gets the filters that DataHandler returns for the property id passed in
 * the launching intent. A back stack listener swaps the up indicator as category screens are
 * pushed and popped, so the close icon shows only on the root menu.
 */
package com.obrilix.properlyv2.owner.calendar.filter;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ActivityUtils;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.model.datalayer.DataHandler;
import com.obrilix.properlyv2.owner.calendar.filter.menu.FiltersMenuFragment;
import com.obrilix.properlyv2.owner.calendar.filter.menu.FiltersMenuPresenter;

public class FiltersActivity extends ProperlyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_calendar_filters);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar); // use the toolbar as action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true); // display up button
        actionBar.setHomeButtonEnabled(true);// enable home button
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close_black); // change the up indicator
        actionBar.setTitle(""); // remove the title

        // Read without a default, so a missing extra passes null on to both getFilters and the
        // presenter.
        String propertyId = getIntent().getStringExtra("propertyId");

        // Runs after every push or pop; the indicator is recomputed from the current entry count
        // rather than toggled, so repeated changes cannot drift.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // A resource id of 0 tells the action bar to use the theme's default up arrow, which
            // is shown while any filter page is on the back stack.
            int indicator = 0;
            if(getSupportFragmentManager().getBackStackEntryCount() == 0) {
                indicator = R.drawable.ic_close_black;
            }

            // show the close indicator only when the back stack is empty
            if(getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(indicator);
            }
        });

        FiltersMenuFragment filtersFragment = FiltersMenuFragment.newInstance();
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), filtersFragment, R.id.contentFrame);
        // The presenter is not stored in a field here; it is created after the fragment
        // transaction has been requested.
        new FiltersMenuPresenter(filtersFragment, DataHandler.getInstance().getFilters(propertyId), propertyId);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates nothing but returns true, so the activity adds no menu items of its own; the up
        // button is still dispatched to fragments that opted into options menus.
        return true;
    }
}
