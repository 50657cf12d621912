/*
 * Assembles the job progress menu and resolves button titles. The full list always has five
 * entries in a fixed order: index, one finish variant, pause, reset, cancel. The no-index variant
 * builds that list and then drops the first entry. Titles come from string resources keyed by the
 * DialogButton id.
 */
package com.obrilix.properlyv2.classes.misc.standarddialogs;

import android.content.Context;

import com.obrilix.properlyv2.R;

import java.util.ArrayList;

public class DialogHelper {


    /**
     * Only the first vararg flag is read. When it is true, HOST_ONBOARDING_FINISHJOB takes the
     * place of CLEANER_FINISHJOB in the same second slot.
     */
    public static ArrayList<ProgressDialogButton> getFullProgressDialogButtons(Context context, boolean... isHostOnboardingJob) {
        // Check if the flag for the onboarding job has been set. If not, the default is false
        final boolean isOnBoardingTask = ((isHostOnboardingJob.length >= 1)) ? isHostOnboardingJob[0] : false;

        ArrayList<ProgressDialogButton> forDisplay = new ArrayList<>();
        // CLEANER_INDEX must stay first, because getNoIndexProgressDialogButtons removes index 0.
        forDisplay.add(new ProgressDialogButton(context, DialogButton.CLEANER_INDEX));



        if(isOnBoardingTask){
            forDisplay.add(new ProgressDialogButton(context, DialogButton.HOST_ONBOARDING_FINISHJOB));
        }else{
            forDisplay.add(new ProgressDialogButton(context, DialogButton.CLEANER_FINISHJOB));
        }


        forDisplay.add(new ProgressDialogButton(context,DialogButton.CLEANER_PAUSEJOB));
        forDisplay.add(new ProgressDialogButton(context, DialogButton.CLEANER_RESETJOB));
        forDisplay.add(new ProgressDialogButton(context, DialogButton.CLEANER_CANCEL));

        return forDisplay;
    }

    public static ArrayList<ProgressDialogButton> getNoIndexProgressDialogButtons(Context context, boolean... isHostOnboardingJob) {
        // Check if the flag for the onboarding job has been set. If not, the default is false
        final boolean isOnBoardingTask = ((isHostOnboardingJob.length >= 1)) ? isHostOnboardingJob[0] : false;


        // The flag is re-read here and forwarded, so both methods agree on which finish entry is
        // used. The result has four entries.
        ArrayList<ProgressDialogButton> forDisplay = getFullProgressDialogButtons(context,isOnBoardingTask);
        // Remove index (needs to be first position in array)
        forDisplay.remove(0);
        return forDisplay;
    }

    /**
     * Both finish ids share one title string. POSITIVE, NEGATIVE, NEUTRAL and any other unmapped
     * id keep -1 and return the fixed text "Button".
     */
    public static String getButtonTitleById(Context context, int id) {
        int textRefId = -1;
        switch (id) {
            case DialogButton.CLEANER_INDEX:
                textRefId = R.string.h_cleaner_back_to_index;
                break;
            case DialogButton.CLEANER_FINISHJOB:
                textRefId = R.string.c_work_finish_job_long;
                break;
            case DialogButton.CLEANER_PAUSEJOB:
                textRefId = R.string.c_work_pause_job;
                break;
            case DialogButton.CLEANER_RESETJOB:
                textRefId = R.string.c_work_restart_job;
                break;
            case DialogButton.CLEANER_CANCEL:
                textRefId = R.string.cancel;
                break;

            case DialogButton.HOST_ONBOARDING_FINISHJOB:
                textRefId = R.string.c_work_finish_job_long;
                break;
        };

        return (textRefId > -1) ? context.getResources().getString(textRefId) : "Button";
    }
}
