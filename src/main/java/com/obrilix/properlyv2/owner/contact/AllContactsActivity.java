/*
 * Places a searchable ListSearchFragment of the owner's contacts into main_content. A
 * PersonalContactsPresenter is built around the fragment, and the "isPro" extra is passed to it,
 * before the fragment is committed. The activity inflates the search menu item for the fragment
 * and finishes on the up arrow.
 */
package com.obrilix.properlyv2.owner.contact;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.owner.contact.list.PersonalContactsPresenter;
import com.obrilix.properlyv2.owner.search.ListSearchFragment;

/**
 * The full, searchable list of the owner's contacts. "isPro" tells whether the contacts are shown
 * for a pro property.
 */
public class AllContactsActivity extends ProperlyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_container);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.contacts);

        ListSearchFragment fragment = ListSearchFragment.newInstance(true);
        new PersonalContactsPresenter(fragment, null, false, true, false)
                .setNotSelectedProProperty(getIntent().getBooleanExtra("isPro", false));
        // There is no savedInstanceState guard here, so a recreation commits a new fragment and
        // presenter, and replace keeps only one. The "contacts" tag lets other code find the
        // fragment with findFragmentByTag.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment, "contacts").commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The list fragment fills this search item.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
