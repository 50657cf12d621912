/*
 * A DialogButton that can open a confirmation dialog when it is picked. The constructor first lets
 * DialogButton set the title and mId, then setupNextDialog reads mId to load the follow-up texts.
 * showNextDialog opens that follow-up through StandardDialogHandler.
 */
package com.obrilix.properlyv2.classes.misc.standarddialogs;

import android.content.Context;

import com.obrilix.properlyv2.R;

// DialogButton with possible next dialog
public class ProgressDialogButton extends DialogButton {

    // Dialog variables
    private boolean nextDialog = false;
    /**
     * Follow-up dialog texts, filled in only for the ids that set nextDialog and left null for the
     * rest.
     */
    private String nextDialogTitle;
    private String nextDialogMessage;
    private String nextDialogBtnPositive;
    private String nextDialogBtnNegative;

    public ProgressDialogButton(Context context, int id) {
        super(context, id);
        // Must run after super, because the switch reads mId.
        setupNextDialog(context);
    }

    /**
     * Only finish, reset and onboarding finish get a follow-up dialog. Any other id leaves
     * nextDialog false.
     */
    private void setupNextDialog(Context context) {
        switch (mId) {
            case DialogButton.CLEANER_FINISHJOB:
                nextDialog = true;
                nextDialogTitle = context.getString(R.string.c_work_finish_job_warning_title);
                nextDialogMessage = context.getString(R.string.c_work_finish_job_warning_description);
                nextDialogBtnPositive = context.getString(R.string.h_job_jobdetail_finish);
                nextDialogBtnNegative = context.getString(R.string._continue);
                break;
            case DialogButton.CLEANER_RESETJOB:
                nextDialog = true;
                nextDialogTitle = context.getString(R.string.c_work_reset_job_warning_title);
                nextDialogMessage = context.getString(R.string.c_work_reset_job_warning_description);
                nextDialogBtnPositive = context.getString(R.string.ok);
                nextDialogBtnNegative = context.getString(R.string.cancel);
                break;
            case DialogButton.HOST_ONBOARDING_FINISHJOB:
                nextDialog = true;
                nextDialogTitle = context.getString(R.string.c_work_finish_job_warning_title);
                nextDialogMessage = context.getString(R.string.h_onboarding_finish_job_warning);
                nextDialogBtnPositive = context.getString(R.string.h_job_jobdetail_finish);
                nextDialogBtnNegative = context.getString(R.string._continue);
                break;
        }
    }

    /**
     * Passes mId as specialCase, so confirming reports this button's own id and declining reports
     * NEGATIVE. Without a follow-up dialog nothing is shown and the listener is not called.
     */
    public void showNextDialog(Context context, StandardDialogListener listener) {
        if (nextDialog) {
            StandardDialogHandler myActiveDialog = new StandardDialogHandler(context, nextDialogTitle, nextDialogMessage, nextDialogBtnPositive, nextDialogBtnNegative, listener, this.mId);
            myActiveDialog.show();
        }
        return;
    }
}
