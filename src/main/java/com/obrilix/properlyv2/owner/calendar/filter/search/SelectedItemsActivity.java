/*
 * Shows the current selection on its own screen so the user can uncheck items. It reads the
 * serialized items and a title resource id from the launch intent, adds a ListItemSearchFragment
 * to the content frame and binds a SelectedListItemsPresenter to it. When no items arrive, it
 * finishes immediately. The back key goes through the presenter's done(), which returns the
 * unchecked items as the result and finishes.
 */
package com.obrilix.properlyv2.owner.calendar.filter.search;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ActivityUtils;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;

import java.util.ArrayList;

public class SelectedItemsActivity extends ProperlyBaseActivity {

    /**
     * Stays null when the activity finishes early because it received no items.
     */
    SelectedListItemsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_list_items_selected);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("");

        ArrayList<ListItem> selectedItems = (ArrayList<ListItem>) getIntent().getSerializableExtra("list_items");

        if (selectedItems != null && selectedItems.size() != 0) {
            // Falls back to the properties title when the intent carries no title.
            int title = getIntent().getIntExtra("title", R.string.selected_properties);
            ListItemSearchFragment listFragment = ListItemSearchFragment.newInstance();

            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), listFragment, R.id.contentFrame);

            // Created after the fragment is added; its constructor turns the fragment's search
            // menu off before the menu is built.
            presenter = new SelectedListItemsPresenter(listFragment, selectedItems, title);
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything shows an empty options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; the presenter's done() is what sets the result and finishes the
        // activity.
        presenter.done();
    }
}
