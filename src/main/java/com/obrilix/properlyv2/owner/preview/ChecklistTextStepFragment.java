/*
 * Preview page for a text-only step: it lists the step's tasks in a RecyclerView and shows a
 * "more" bar while the last task is not fully on screen. The bar is checked again when scrolling
 * stops and when the page becomes visible to the user. It is also checked once after the first
 * layout if an earlier check ran before the bar existed. Tapping the bar scrolls to the last task.
 */
package com.obrilix.properlyv2.owner.preview;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.cleaner.work.landscape.TextFragmentListAdapter;
import com.obrilix.properlyv2.model.data.JobData;

import java.util.ArrayList;

public class ChecklistTextStepFragment extends AbstractPreviewFragment {

    private RecyclerView mListRecycler;
    private LinearLayout mLlMore;
    private TextFragmentListAdapter mListAdapter;

    /**
     * Set when llMoreCheck ran before mLlMore was bound, so onCreateView knows to check again
     * after layout.
     */
    private boolean llMoreNull = false;

    public ChecklistTextStepFragment() {
    }

    public static ChecklistTextStepFragment newInstance(int number, ArrayList<JobData> jobDataList, int currentChecklist, String checklistName, boolean isPreview) {
        ChecklistTextStepFragment fragment = new ChecklistTextStepFragment();
        fragment.setArguments(AbstractPreviewFragment.newBundle(number, jobDataList, currentChecklist, checklistName, isPreview));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayoutResourceId = R.layout.fragment_cleaner_text_only_step;
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        mListRecycler = rootView.findViewById(R.id.fragment_cleaner_text_only_step_recyclerview);
        mListRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives mTasks as resolved in the base onCreate.
        mListAdapter = new TextFragmentListAdapter(getContext(), mTasks, null, true, null);
        mListRecycler.setAdapter(mListAdapter);
        mListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // recycler view scrolling stop
                    // This listener is registered before mLlMore is assigned below, but it only
                    // fires on a later scroll, by which time the bar is bound.
                    if (!allElementsVisible()) {
                        mLlMore.setVisibility(View.VISIBLE);
                    } else {
                        mLlMore.setVisibility(View.GONE);
                    }
                }
            }
        });

        mLlMore = rootView.findViewById(R.id.llMore);
        mLlMore.setOnClickListener(v -> {
            if (mListRecycler != null && mListRecycler.getLayoutManager() != null) {
                mListRecycler.getLayoutManager().smoothScrollToPosition(mListRecycler, null, mListAdapter.getItemCount() - 1);
            }
        });

        //llMore hasn't been set to visible during setViews early enough
        if (llMoreNull) {
            // One-shot listener: it posts the check to the main thread so the check runs after the
            // current layout pass, then unregisters itself, using the older method name below API
            // 16.
            mListRecycler.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                llMoreCheck();
                            });

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                mListRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                mListRecycler.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            llMoreCheck();
        }
    }

    @Override
    void setViews() {
        super.setViews();
        // Pushes the task list into the adapter after the base class has filled the header.
        refresh();
    }

    /**
     * A missing or empty list counts as fully visible. Otherwise the last completely visible
     * position must be the final index. With 10 items and a last visible position of 6, or
     * NO_POSITION when no item fits entirely, the result is false.
     */
    public boolean allElementsVisible() {
        boolean fullyCompletelyVisible = true;
        if (mListRecycler != null && mListRecycler.getAdapter().getItemCount() != 0) {
            int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) mListRecycler.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastCompletelyVisibleItemPosition == RecyclerView.NO_POSITION || lastCompletelyVisibleItemPosition != mListRecycler.getAdapter().getItemCount() - 1) {
                fullyCompletelyVisible = false;
            }
        }
        return fullyCompletelyVisible;
    }

    private void llMoreCheck() {
        //llMore hasn't been set to visible during setViews early enough
        if (mLlMore != null) {
            if (!allElementsVisible()) {
                mLlMore.setVisibility(View.VISIBLE);
            } else {
                mLlMore.setVisibility(View.GONE);
            }
            llMoreNull = false;
        } else {
            llMoreNull = true;
        }
    }

    void refresh() {
        // Does nothing until both the adapter and the task list exist.
        if (mListAdapter != null && mTasks != null)
            mListAdapter.setListItems(mTasks);
    }
}
