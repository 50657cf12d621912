/*
 * Declares the feedback screen's contract: the view receives stats on the first load and after a
 * refresh and builds its own adapter, and the presenter adds a refresh call.
 */
package com.obrilix.properlyv2.cleaner.feedback;

import com.obrilix.properlyv2.classes.misc.ui.BasePresenter;
import com.obrilix.properlyv2.classes.misc.ui.BaseView;

import java.util.ArrayList;

public interface CleanerFeedbackContract {
    interface View extends BaseView<Presenter> {
        void setStats(ArrayList stats);
        void refreshDone(ArrayList stats);
        void setAdapter();
    }


    interface Presenter extends BasePresenter<View> {
        void refresh();
    }
}
