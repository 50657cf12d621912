/*
 * Presenter variant that fills the list with the assignable checklists of one property. On the
 * first takeView it builds a SelectChecklistViewModel and observes that property's checklists. It
 * wraps each Job in a JobData and hands the list to the inherited adapter.
 */
package com.obrilix.properlyv2.owner.assign.fragments.checklist.select;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.obrilix.properlyv2.model.Job;
import com.obrilix.properlyv2.model.data.JobData;
import com.obrilix.properlyv2.model.datalayer.JobDataHandler;
import com.obrilix.properlyv2.owner.contact.list.SelectChecklistViewModel;
import com.obrilix.properlyv2.owner.contact.list.SelectChecklistViewModelFactory;

import java.util.ArrayList;

public class SelectChecklistPropertyPresenter extends SelectChecklistPresenter {
    private String mPropertyId;
    private SelectChecklistViewModel mSelectChecklistViewModel;

    public SelectChecklistPropertyPresenter(SelectChecklistContract.View view, String propertyId, ArrayList<JobData> data, AssignChecklistHolderListener listener, boolean canEdit) {
        super(view, new ArrayList<>(), data, listener, canEdit, propertyId);
        mPropertyId = propertyId;
    }

    @Override
    public void takeView(SelectChecklistContract.View view) {
        super.takeView(view);

        // This guard means a repeated takeView creates no second view model and adds no second
        // observer.
        if(mSelectChecklistViewModel == null) {
            SelectChecklistViewModelFactory checklistViewModelFactory = new SelectChecklistViewModelFactory(JobDataHandler.Companion.getInstance());
            // mView must be a Fragment, because it is cast here as the ViewModel owner and below
            // as the lifecycle owner for observe.
            mSelectChecklistViewModel = new ViewModelProvider((Fragment) mView, checklistViewModelFactory).get(SelectChecklistViewModel.class);

            mSelectChecklistViewModel.getAssignableChecklistsByProperty(mPropertyId).observe((Fragment) mView, jobs -> {
                ArrayList<JobData> jobDatas = new ArrayList<>();

                for(Job job : jobs){
                    jobDatas.add(new JobData(job));
                }

                // refresh() must follow updateData so the adapter's cached count and its rows
                // match the new list.
                mAdapter.updateData(jobDatas);
                mAdapter.refresh();
            });
        }
    }
}
