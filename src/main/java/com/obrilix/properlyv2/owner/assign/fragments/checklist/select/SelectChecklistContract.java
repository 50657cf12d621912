/*
 * MVP contract for the checklist selection screen. View lists the UI operations a presenter can
 * drive, such as banners, setting the list adapter, showing a job's details and toggling the
 * no-checklist checkbox. Presenter takes the view along with user events such as closing the
 * banner, picking a checklist from the detail view or choosing no checklist.
 */
package com.obrilix.properlyv2.owner.assign.fragments.checklist.select;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.classes.misc.ui.BasePresenter;
import com.obrilix.properlyv2.classes.misc.ui.BaseView;
import com.obrilix.properlyv2.model.data.JobData;

public interface SelectChecklistContract {
    interface View extends BaseView<Presenter> {
        Context getContext();
        void processDuplicatedJob(String propertyId, JobData selectedChecklist);
        void showBanner(int titleText);
        void hideBanner();
        void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter);
        void showDetailView(JobData data, boolean isTouchable);
        void toggleNoChecklistCheckbox(int imageId);
        void overrideNoChecklistText(int text);
        void startActivity(Intent intent);
    }

    interface Presenter extends BasePresenter<View> {
        void bannerClosed();
        void checklistSelectedFromDetailView(JobData checklist);
        void noChecklist();
        void overrideNoChecklistString(int text);
    }
}
