package com.obrilix.properlyv2.owner.property.list;

/**
 * Interface for the property selected
 */
public interface PropertySelectListener {
    /**
     * Receives the objectId of the property tapped in selecting mode.
     */
    void propertySelected(String objectId);
}
