/*
 * Holds a title and an integer id for one dialog choice. The ids are the constants below: 1 to 3
 * for plain dialog buttons, and 11 to 16 for the job progress menu. The Context constructor fills
 * in the title from DialogHelper.getButtonTitleById.
 */
package com.obrilix.properlyv2.classes.misc.standarddialogs;

import android.content.Context;

public class DialogButton {

    public static final int POSITIVE = 1;
    public static final int NEGATIVE = 2;
    public static final int NEUTRAL = 3;

    public static final int CLEANER_FINISHJOB = 11;
    public static final int CLEANER_PAUSEJOB = 12;
    public static final int CLEANER_RESETJOB = 13;
    public static final int CLEANER_CANCEL = 14;
    public static final int CLEANER_INDEX = 15;

    public static final int HOST_ONBOARDING_FINISHJOB = 16;

    protected String mTitle;
    protected int mId;

    // Constructor without title
    public DialogButton(Context context, int id) {
        // Any id without a mapped string gets the literal title "Button".
        this(DialogHelper.getButtonTitleById(context, id), id);
    }

    // Constructor with title
    public DialogButton(String title, int id) {
        mTitle = title;
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getId() {
        return mId;
    }
}
