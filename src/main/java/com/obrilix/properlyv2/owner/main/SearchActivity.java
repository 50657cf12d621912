/*
 * Shows the search layout and, when the activity was started with the platform search action,
 * reads the query text from the intent's SearchManager.QUERY extra.
 */
package com.obrilix.properlyv2.owner.main;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;

public class SearchActivity extends ProperlyBaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        // Verify the action and get the query
        Intent intent = getIntent();
        // Intents with any other action, or with no action, skip the query lookup.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
        }
    }
}
