/*
 * Wraps one AlertDialog built entirely in the constructor; show() must be called to display it.
 * Every constructor makes the dialog non-cancelable, so it closes only through a button or item.
 * Each choice reports an integer to the listener, and that integer is a DialogButton id except in
 * the specialCase constructor. The list constructor turns ProgressDialogButtons into menu items
 * and may chain into a button's follow-up dialog or an extender instead of reporting at once.
 */
package com.obrilix.properlyv2.classes.misc.standarddialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public class StandardDialogHandler {

	// Variables
	private AlertDialog alertDialog;



    /**
     * This will create a dialog with a single positive button
     * @param context
     * @param dialogTitle
     * @param dialogMessage
     * @param btnTitle
     * @param listener
     */
    public StandardDialogHandler(Context context, String dialogTitle, String dialogMessage, String btnTitle, final StandardDialogListener listener)    {


        // A title or message that is null or empty is left off the dialog rather than set blank.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);

        // Handle Title
        if (dialogTitle != null && dialogTitle.length() > 0 ) {
            mBuilder.setTitle(dialogTitle);
        }
        if (dialogMessage != null && dialogMessage.length() > 0 ) {
            mBuilder.setMessage(dialogMessage);
        }
        // A null listener is allowed; the button then only closes the dialog.
        mBuilder.setPositiveButton(btnTitle, (dialog, which) -> {
                if (listener != null)
                    listener.done(DialogButton.POSITIVE);
        });
        // Back presses and outside touches do not close the dialog, so the listener always hears
        // from a button.
        mBuilder.setCancelable(false);

        alertDialog = mBuilder.create();
    }

    public void show(){
	    alertDialog.show();
    }


	/**
	 * Two-button version: positive reports POSITIVE and negative reports NEGATIVE.
	 */
	public StandardDialogHandler(Context context, String dialogTitle, String dialogMessage, String btnPositive, String btnNegative, final StandardDialogListener listener)	{

		// Build dialog
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);

		// Handle Title
		if (dialogTitle != null && dialogTitle.length() > 0 ) {
			mBuilder.setTitle(dialogTitle);
		}
		if (dialogMessage != null && dialogMessage.length() > 0 ) {
			mBuilder.setMessage(dialogMessage);
		}
		mBuilder.setPositiveButton(btnPositive, (dialog, which) -> {
            if (listener != null)
                listener.done(DialogButton.POSITIVE);
		});
		mBuilder.setNegativeButton(btnNegative, (dialog, which) -> {
            if (listener != null)
                listener.done(DialogButton.NEGATIVE);
		});
		mBuilder.setCancelable(false);

		alertDialog = mBuilder.create();
	}

    /**
     * The positive button reports specialCase instead of POSITIVE, so the caller can tell which
     * action was confirmed. ProgressDialogButton passes its own id here.
     */
    public StandardDialogHandler(Context context, String dialogTitle, String dialogMessage, String btnPositive, String btnNegative, final StandardDialogListener listener, final int specialCase) {

        // Build dialog
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);

        // Handle Title
        if (dialogTitle != null && dialogTitle.length() > 0) {
            mBuilder.setTitle(dialogTitle);
        }
        if (dialogMessage != null && dialogMessage.length() > 0) {
            mBuilder.setMessage(dialogMessage);
        }
        mBuilder.setPositiveButton(btnPositive, (dialog, which) -> {
            if (listener != null) listener.done(specialCase);
        });
        mBuilder.setNegativeButton(btnNegative, (dialog, which) -> {
            if (listener != null) listener.done(DialogButton.NEGATIVE);
        });
        mBuilder.setCancelable(false);

        alertDialog = mBuilder.create();

    }

	// Constructor with three buttons in dialog
	public StandardDialogHandler(Context context, String dialogTitle, String dialogMessage, String btnPositive, String btnNegative, String btnNeutral, final StandardDialogListener listener)	{

		// Build dialog
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);

		// Handle Title
		if (dialogTitle != null && dialogTitle.length() > 0 ) {
			mBuilder.setTitle(dialogTitle);
		}
		if (dialogMessage != null && dialogMessage.length() > 0 ) {
			mBuilder.setMessage(dialogMessage);
		}
		mBuilder.setPositiveButton(btnPositive, (dialog, which) -> {
            if (listener != null)
                listener.done(DialogButton.POSITIVE);
		});
		mBuilder.setNegativeButton(btnNegative, (dialog, which) -> {
            if (listener != null)
                listener.done(DialogButton.NEGATIVE);
		});
		// Neutral reports NEUTRAL.
		mBuilder.setNeutralButton(btnNeutral, (dialog, which) -> {
            if (listener != null)
                listener.done(DialogButton.NEUTRAL);
		});
		mBuilder.setCancelable(false);

		alertDialog = mBuilder.create();
	}

	/**
	 * Shows the buttons as a list in the given order. showNotQuiteFinishedYet decides whether
	 * finish choices go through a warning step, and the extender, when not null, handles that
	 * step.
	 */
	public StandardDialogHandler(final Context context, final ArrayList<ProgressDialogButton> buttons,  final StandardDialogListener listener, final boolean showNotQuiteFinishedYet, final TempStandardDialogExtender tempStandardDialogExtenderListner) {

		// Create array with button titles
		CharSequence buttonsAr[] = new CharSequence [buttons.size()];
		// Item positions match list indexes, so buttons.get(buttonPosition) in the click handler
		// returns the tapped button.
		for (int i = 0; i < buttons.size(); i++) {
			buttonsAr[i] = buttons.get(i).getTitle();
		}

		// Build dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// The handler reads the alertDialog field, which is assigned at the end of the
		// constructor, before any click can happen.
		builder.setItems(buttonsAr, (dialog, buttonPosition) -> {

            // Cleared by the switch for choices that report their id at once.
            boolean showFeedbackBanner = true;

            // Get button
            ProgressDialogButton button = buttons.get(buttonPosition);

            // Handle dialog dismiss
            switch (button.getId()) {
                // Closes the menu and reports CLEANER_INDEX straight to the listener.
                case DialogButton.CLEANER_INDEX:
                    showFeedbackBanner = false;
                    alertDialog.dismiss();
                    break;
                // Reports its id at once, with no follow-up dialog.
                case DialogButton.CLEANER_PAUSEJOB:
                    showFeedbackBanner = false;
                    break;
                // With no tasks left, finishing needs no "tasks left" warning.
                case DialogButton.CLEANER_FINISHJOB:
                // When showNotQuiteFinishedYet is false, the finish id is reported at once with no
                // warning.
                case DialogButton.HOST_ONBOARDING_FINISHJOB:
                    showFeedbackBanner = showNotQuiteFinishedYet;
                    break;
                // Cancel keeps the flag true and goes to showNextDialog, which has no follow-up
                // for this id, so the listener is not called.
                case DialogButton.CLEANER_CANCEL:
                    alertDialog.dismiss();
                    break;
            }

            // Check if it is a button with an optional next dialog
            if (showFeedbackBanner) {

                // Finish job choices need additional handling, but for all other choices we need to check if there is an additional step (dialog)
                if ((button.getId() == DialogButton.CLEANER_FINISHJOB || button.getId() == DialogButton.HOST_ONBOARDING_FINISHJOB) && tempStandardDialogExtenderListner != null) {
                    // The extender takes over the finish flow and gets the listener to report on
                    // its own.
                    tempStandardDialogExtenderListner.checkFeedbackBeforeFinish(button, context, listener);
                } else {
                    // Reset, and finish when no extender is set, open the button's own
                    // confirmation dialog. The id then comes from that dialog's positive button.
                    button.showNextDialog(context, listener);
                }
            } else {
                // If no next dialog exists, return button ID directly
                if (listener != null) {
                    listener.done(button.getId());
                }
            }
		});
		builder.setCancelable(false);

		alertDialog = builder.create();
	}
}
