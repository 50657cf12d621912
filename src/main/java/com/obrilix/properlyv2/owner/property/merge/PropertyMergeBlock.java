/*
 * Holds one group of properties together with the property they are, or will be, merged into. The
 * properties and propertyIds lists are kept in step so that adding a property twice, by the same
 * object or by the same id, is ignored. The title is taken from the first property, or from the
 * merged property when the group is empty. One constructor takes a ready list; the other resolves
 * an id map through PropertyDataHandler and drops ids it cannot find. Whether the group counts as
 * merged is worked out from each property's isMerged state.
 */
package com.obrilix.properlyv2.owner.property.merge;

import android.os.AsyncTask;

import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class PropertyMergeBlock {
    Property mergedProperty;
    ArrayList<Property> properties;
    ArrayList<String> propertyIds;
    /**
     * Job counts keyed by property object id; getJobCount returns 0 for any id without an entry.
     */
    HashMap<String, Integer> jobCounts;
    String title;

    /**
     * When set, setMergedProperty uses the first property in the group instead of the one it is
     * given.
     */
    boolean mergedPropertyDeleted;

    public PropertyMergeBlock(Property mergedProperty, ArrayList<Property> properties) {
        this.mergedProperty = mergedProperty;
        this.properties = properties;
        // This constructor leaves propertyIds null; addProperty and getPropertyIds create it when
        // first needed.
        countPropertiesJobs(properties);
        setTitle();
    }

    /**
     * Properties are added in the key set's HashMap iteration order, which also decides which
     * property supplies the title.
     */
    public PropertyMergeBlock(Property mergedProperty, HashMap<String, PropertyMergeValidator.PropertySetItem> properties) {
        Set<String> objectIds = properties.keySet();
        ArrayList<Property> array = new ArrayList<>();
        propertyIds = new ArrayList<>();
        for (String objectId : objectIds) {
            Property property = PropertyDataHandler.Companion.getInstance().getPropertyById(objectId);
            if (property != null) {
                array.add(property);
                propertyIds.add(property.getObjectId());
                countPropertyJobs(property.getObjectId());
            }
        }
        this.mergedProperty = mergedProperty;
        this.properties = array;
        setTitle();
    }

    public void addProperty(Property property) {
        if (properties == null)
            properties = new ArrayList<>();
        if (propertyIds == null)
            propertyIds = new ArrayList<>();
        // A property is skipped when it is already in the list by equality or its object id is
        // already recorded.
        if (!properties.contains(property) && !propertyIds.contains(property.getObjectId())) {
            properties.add(property);
            propertyIds.add(property.getObjectId());
            countPropertyJobs(property.getObjectId());
            // A group created with an empty list starts with an empty title, so the first property
            // added through here supplies the title.
            if (title == null || title.length() == 0)
                setTitle();
        }
    }

    public void addProperties(HashMap<String, PropertyMergeValidator.PropertySetItem> properties) {
        Set<String> objectIds = properties.keySet();
        for (String objectId : objectIds) {
            Property property = PropertyDataHandler.Companion.getInstance().getPropertyById(objectId);
            // This requires properties and propertyIds to be non-null, which holds for groups
            // built through the id-map constructor or after an addProperty call.
            if (property != null && !this.properties.contains(property) && !propertyIds.contains(property.getObjectId())) {
                this.properties.add(property);
                propertyIds.add(property.getObjectId());
                countPropertyJobs(property.getObjectId());
            }
        }
    }

    private void countPropertiesJobs(ArrayList<Property> properties) {
        if (properties != null) {
            for (Property property : properties) {
                countPropertyJobs(property.getObjectId());
            }
        }
    }

    private void countPropertyJobs(String objectId) {
        final String objId = objectId;
        // Runs on AsyncTask's executor and only writes a -1 entry, and only when jobCounts exists.
        AsyncTask.execute(() -> {
            if (objId != null) {
                if (jobCounts != null)
                    jobCounts.put(objId, -1);
            }

        });
    }

    /**
     * properties must be non-null here; a group with no properties and no merged property gets an
     * empty title.
     */
    private void setTitle() {
        if (properties.size() > 0)
            title = properties.get(0).getTitle();
        else if (mergedProperty != null)
            title = mergedProperty.getTitle();
        else
            title = "";
    }

    public void setMergedProperty(Property mergedProperty) {
        // The fallback reads index 0, so it throws IndexOutOfBoundsException when the group has no
        // properties.
        if (mergedPropertyDeleted || mergedProperty == null)
            this.mergedProperty = properties.get(0);
        else
            this.mergedProperty = mergedProperty;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    /**
     * Returns false at the first unmerged property; an empty group counts as merged.
     */
    public boolean merged() {
        for (Property property : properties) {
            if (!property.isMerged())
                return false;
        }
        return true;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The list is built from properties only on the first call and reused afterwards.
     */
    public ArrayList<String> getPropertyIds() {
        if (propertyIds == null) {
            propertyIds = new ArrayList<>();
            for (Property property : properties) {
                propertyIds.add(property.getObjectId());
            }
        }
        return propertyIds;
    }

    public ArrayList<Property> getProperties() {
        if (properties == null) {
            properties = new ArrayList<>();
        }
        return properties;
    }

    public int getJobCount(String objectId) {
        if (jobCounts != null && jobCounts.get(objectId) != null)
            return jobCounts.get(objectId);
        return 0;
    }

    public boolean isMergedPropertyDeleted() {
        return mergedPropertyDeleted;
    }

    public void setMergedPropertyDeleted(boolean mergedPropertyDeleted) {
        this.mergedPropertyDeleted = mergedPropertyDeleted;
    }
}
