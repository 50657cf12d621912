package com.obrilix.properlyv2.shared.address;

/**
 * A representation of a Google Places address to use in the autocomplete
 * adapter.
 */
public class PlaceAutoCompleteItem {

    private CharSequence placeId;
    private CharSequence description;

    /**
     * Constructor
     *
     * @param placeId The google place id of the item
     * @param description The name of the item
     */
    public PlaceAutoCompleteItem(final CharSequence placeId,
                                 final CharSequence description) {
        this.placeId = placeId;
        this.description = description;
    }

    /**
     * Used for the row text and for the text placed in the field once a row is picked. A null
     * description gives "" instead of "null".
     */
    @Override
    public String toString() {
        if (description == null) {
            return "";
        }
        return description.toString();
    }

    /**
     * @return The google places id
     */
    public String getPlaceId() {
        // Null for the manual entry row, which the adapter creates without a place id.
        return placeId == null ? null : placeId.toString();
    }
}
