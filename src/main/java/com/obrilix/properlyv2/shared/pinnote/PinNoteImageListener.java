/*
 * Callback through which the image pager reports the URL of a tapped image to its host.
 */
package com.obrilix.properlyv2.shared.pinnote;

public interface PinNoteImageListener {
    void imageSelected(String url);
}
