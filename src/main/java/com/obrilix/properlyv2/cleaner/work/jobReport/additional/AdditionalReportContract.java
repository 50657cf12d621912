/*
 * Links the additional report view and presenter. The presenter receives local photo paths through
 * addPicture, and the view shows a picture count and can reset its UI.
 */
package com.obrilix.properlyv2.cleaner.work.jobReport.additional;

import com.obrilix.properlyv2.classes.misc.ui.BasePresenter;
import com.obrilix.properlyv2.classes.misc.ui.BaseView;

public interface AdditionalReportContract {

    interface View extends BaseView<Presenter> {
        void setPictureCounter(int length);

        void clearUI();
    }

    interface Presenter extends BasePresenter<View> {

        void addPicture(String mPhotoLocalPath);
    }

}
