/*
 * Process-wide singleton that tracks two things: whether merged properties exist on the backend,
 * and whether local properties share titles. The merges flag is loaded from shared preferences at
 * creation and refreshed by a backend query, which runs again on each evaluatePropertyCouples call
 * until one query succeeds. evaluatePropertyCouples adds a PropertySetItem for every property to a
 * HashSet. Items hash by title, and equals treats same-title, different-id items as equal while
 * recording both in propertyCouples, so the couple map is filled as a side effect of HashSet.add.
 * parseQueryList groups Parse rows into PropertyMergeBlocks by their mergedTo id.
 */
package com.obrilix.properlyv2.owner.property.merge;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.PropertyParse;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PropertyMergeValidator {

    //Instance Variables
    private static PropertyMergeValidator instance;

    private boolean mergesExist;
    private boolean couplesExist;
    private boolean backendChecked;


    /**
     * Trimmed title mapped to (object id to item) for every title shared by properties with
     * different ids; PropertySetItem.equals fills it.
     */
    private HashMap<String, HashMap<String, PropertySetItem>> propertyCouples;

    private HashSet<PropertySetItem> propertyHashSet;

    private final String MERGES_EXIST = "merges_exist";

    private SharedPreferences sharedPreferences;

    public boolean isBackendChecked() {
        return backendChecked;
    }

    public void setBackendChecked(boolean backendChecked) {
        this.backendChecked = backendChecked;
    }

    public PropertyMergeValidator() {
        propertyCouples = new HashMap<>();
        propertyHashSet = new HashSet<>();
        sharedPreferences = App.getMainContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The stored value is used until backendCheck's first successful answer replaces it.
        mergesExist = sharedPreferences.getBoolean(MERGES_EXIST, false);
        backendCheck();
    }

    public static PropertyMergeValidator getInstance() {
        if (instance == null)
            instance = new PropertyMergeValidator();
        return instance;
    }

    public void evaluatePropertyCouples(List<Property> propertyList) {
        // Both collections are cleared first, because equals only adds entries and couples from an
        // earlier list would otherwise remain.
        propertyCouples.clear();
        propertyHashSet.clear();
        for (Property property : propertyList) {
            // For example, ids a and b both titled "Flat 1": adding b meets a in the same bucket,
            // equals returns true and records {a, b} under "Flat 1", and b is not added to the
            // set. A third "Flat 1" item is compared against a and joins the same entry.
            propertyHashSet.add(new PropertySetItem(property.getObjectId(), property.getTitle()));
        }

        // The set shrinks only when an add was rejected as equal, so three properties with two
        // sharing a title give a set of 2 and couplesExist true.
        couplesExist = propertyList.size() != propertyHashSet.size();
        if (!this.backendChecked)
            backendCheck();
    }

    public HashMap<String, HashMap<String, PropertySetItem>> getPropertyCouples() {
        return propertyCouples;
    }

    public void setMergesExist(boolean mergesExist) {
        // Preferences are written only when the value changes; apply() stores it asynchronously.
        if (this.mergesExist != mergesExist)
            sharedPreferences.edit().putBoolean(MERGES_EXIST, mergesExist).apply();
        this.mergesExist = mergesExist;
    }

    public boolean couplesExist() {
        return couplesExist;
    }

    public boolean mergesExist() {
        return mergesExist;
    }

    public void backendCheck() {
        ParseQuery<PropertyParse> propertyParseQuery = PropertyParse.getQuery();
        propertyParseQuery.whereExists("mergedTo");
        // Rows flagged deleted are excluded here, so this count can differ from the merge screen's
        // own query.
        propertyParseQuery.whereNotEqualTo("deleted", true);
        propertyParseQuery.orderByAscending("title");
        propertyParseQuery.findInBackground(new FindCallback<PropertyParse>() {
            @Override
            public void done(List<PropertyParse> objects, ParseException e) {
                if (e == null) {
                    // The blocks are built only to count them; merges exist only when at least one
                    // group's target is found locally.
                    if (objects.size() > 0 && parseQueryList(objects).size() > 0)
                        PropertyMergeValidator.getInstance().setMergesExist(true);
                    else
                        PropertyMergeValidator.getInstance().setMergesExist(false);

                    // Set only on success; after a failed query it stays false, so the next
                    // evaluatePropertyCouples call queries again.
                    PropertyMergeValidator.this.setBackendChecked(true);
                }
            }
        });
    }

    public ArrayList<PropertyMergeBlock> parseQueryList(List<PropertyParse> objects) {
        ArrayList<PropertyMergeBlock> propertyMergeBlocks = new ArrayList<>();
        HashMap<String, PropertyMergeBlock> tempBlocks = new HashMap<>();

        for (PropertyParse object : objects) {
            // A fresh empty block is made for every row and thrown away when a block for this
            // mergedTo id already exists.
            PropertyMergeBlock block = new PropertyMergeBlock(null, new ArrayList<Property>());
            if (tempBlocks.containsKey(object.getMergedTo())) {
                block = tempBlocks.get(object.getMergedTo());
            }
            block.addProperty(new Property(object));
            tempBlocks.put(object.getMergedTo(), block);
        }

        Set<String> objectIds = tempBlocks.keySet();

        for (String objectId : objectIds) {
            PropertyMergeBlock mergeBlock = tempBlocks.get(objectId);
            Property property = PropertyDataHandler.Companion.getInstance().getPropertyById(objectId);
            // Groups whose mergedTo id is not a property known to PropertyDataHandler are left out
            // of the result.
            if (property != null) {
                mergeBlock.setMergedProperty(property);
                propertyMergeBlocks.add(mergeBlock);
            }
        }

        return propertyMergeBlocks;
    }

    /**
     * This is an inner, non-static class so that equals can write to the enclosing instance's
     * propertyCouples.
     */
    public class PropertySetItem {

        private String objectId, title;

        public PropertySetItem(String objectId, String title) {
            this.objectId = objectId;
            // The title is trimmed so that titles differing only by surrounding spaces collide; a
            // null title throws NullPointerException.
            this.title = title.trim();
        }

        @Override
        public boolean equals(Object obj) {
            // The cast assumes obj is a PropertySetItem; anything else throws ClassCastException.
            PropertySetItem item = (PropertySetItem) obj;
            if (item.title.equals(this.title) && !item.objectId.equals(this.objectId))
            {
                HashMap<String, PropertySetItem> titleCouples = new HashMap<String, PropertySetItem>();
                if (propertyCouples.containsKey(this.title))
                    titleCouples = propertyCouples.get(this.title);
                if (!titleCouples.containsKey(this.objectId))
                    titleCouples.put(this.objectId, this);
                if (!titleCouples.containsKey(item.objectId))
                    titleCouples.put(item.objectId, item);

                propertyCouples.put(this.title, titleCouples);

                return true;
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Hashing on the title alone puts same-title items in the same bucket, which is what
            // makes HashSet call equals for them.
            return this.title.hashCode();
        }
    }
}
