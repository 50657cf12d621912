package com.obrilix.properlyv2.classes.misc.fre;

/**
 * Listener for First Run Experience dialogs.
 */
public interface FREDialogListener {

    /**
     * Method called when a dialog is confirmed
     */
    void done(int frePosition, int screenPosition);
}
