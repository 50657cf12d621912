/*
 * Shows the owner's property merge list: groups of properties that already share a merge target,
 * plus groups of same-title properties that could still be merged. On create it queries Parse for
 * rows with a mergedTo value, lets PropertyMergeValidator group them into blocks, and stores
 * whether any merge exists. It then folds in the validator's title couples, either adding each
 * couple to the block with the same trimmed title or opening a new block. All blocks are sorted by
 * title and handed to PropertyMergeAdapter, and the progress dialog opened before the query is
 * closed in its callback.
 */
package com.obrilix.properlyv2.owner.property.merge;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.MixpanelHandler;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.model.PropertyParse;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PropertyMergeActivity extends ProperlyBaseActivity {

    private PropertyMergeAdapter mergeAdapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_property_merge);

        recyclerView = findViewById(R.id.rvMergeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        MixpanelHandler.getInstance().mergePropertiesOpen();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.h_merge_properties);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initProgressDialog();

        ParseQuery<PropertyParse> propertyParseQuery = PropertyParse.getQuery();
        // Only rows with a mergedTo value are fetched; unlike the validator's backendCheck, rows
        // flagged deleted are not filtered out here.
        propertyParseQuery.whereExists("mergedTo");
        propertyParseQuery.orderByAscending("title");
        propertyParseQuery.findInBackground(new FindCallback<PropertyParse>() {
            @Override
            public void done(List<PropertyParse> objects, ParseException e) {
                if (e == null) {

                    // parseQueryList drops any group whose merge target is not found in the local
                    // PropertyDataHandler, so propertyMergeBlocks can be empty even when objects
                    // is not.
                    ArrayList<PropertyMergeBlock> propertyMergeBlocks = PropertyMergeValidator.getInstance().parseQueryList(objects);

                    // The flag is kept in the validator, which also writes it to shared
                    // preferences whenever the value changes.
                    if (objects.size() > 0 && propertyMergeBlocks.size() > 0)
                        PropertyMergeValidator.getInstance().setMergesExist(true);
                    else
                        PropertyMergeValidator.getInstance().setMergesExist(false);

                    // Keys are trimmed titles shared by two or more properties with different ids,
                    // as recorded during the validator's last evaluatePropertyCouples run.
                    Set<String> titleKeys = PropertyMergeValidator.getInstance().getPropertyCouples().keySet();

                    for (String titleKey : titleKeys) {
                        HashMap<String, PropertyMergeValidator.PropertySetItem> properties = PropertyMergeValidator.getInstance().getPropertyCouples().get(titleKey);
                        boolean foundTitleBlock = false;
                        for (PropertyMergeBlock propertyMergeBlock : propertyMergeBlocks) {
                            // A block's title is the title of its first property, so a couple
                            // joins an existing block only when that title matches the couple's
                            // key after trimming both.
                            if (propertyMergeBlock.getTitle().trim().equals(titleKey.trim())) {
                                propertyMergeBlock.addProperties(properties);
                                foundTitleBlock = true;
                                break;
                            }
                        }

                        if (!foundTitleBlock) {
                            // The new block has no merged property yet. Couple ids missing from
                            // the local data handler are skipped, and the block's title becomes an
                            // empty string if none of them resolve.
                            propertyMergeBlocks.add(new PropertyMergeBlock(null, PropertyMergeValidator.getInstance().getPropertyCouples().get(titleKey)));
                        }
                    }

                    Collections.sort(propertyMergeBlocks, new Comparator<PropertyMergeBlock>() {
                        @Override
                        public int compare(PropertyMergeBlock o1, PropertyMergeBlock o2) {
                            // String.compareTo is case sensitive, so, for example, "Zeta" sorts
                            // before "alpha".
                            return o1.getTitle().compareTo(o2.getTitle());
                        }
                    });
                    mergeAdapter = new PropertyMergeAdapter(PropertyMergeActivity.this, propertyMergeBlocks, R.layout.item_property_merge_block);
                    recyclerView.setAdapter(mergeAdapter);
                    // Marking the backend as checked stops evaluatePropertyCouples from starting
                    // another backendCheck query.
                    PropertyMergeValidator.getInstance().setBackendChecked(true);
                } else {
                    Toast.makeText(PropertyMergeActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
                // Dismissed on success and on failure; after a failed query no adapter is set, the
                // list stays empty and the error message is shown.
                dismissProgressDialog();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
