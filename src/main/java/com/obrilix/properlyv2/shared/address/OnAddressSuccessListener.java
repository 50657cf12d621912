package com.obrilix.properlyv2.shared.address;

import android.os.Bundle;

/**
 * Interface to get notified if a user clicked on one of the autocomplete results.
 */
public interface OnAddressSuccessListener {

    /**
     * Delivers the result bundle to the caller
     *
     * @param resultBundle The result bundle
     */
    void onAddressSuccess(Bundle resultBundle);
}
