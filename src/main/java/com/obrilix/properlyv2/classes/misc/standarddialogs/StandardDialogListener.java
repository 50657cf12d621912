/*
 * Receives the id of the choice the user picked.
 */
package com.obrilix.properlyv2.classes.misc.standarddialogs;

public interface StandardDialogListener {

	void done(int ID);
}
