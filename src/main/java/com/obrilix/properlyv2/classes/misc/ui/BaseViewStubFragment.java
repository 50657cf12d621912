/*
 * Fragment that shows a placeholder layout with a progress bar and later swaps its ViewStub for
 * the subclass's real layout. Inflation happens 200 ms after onCreateView if the fragment is
 * already marked visible, or when setUserVisibleHint(true) arrives later. mHasInflated and a null
 * stub stop a second inflation. onDestroyView resets both, so a recreated view inflates again.
 * Subclasses supply the layout id and get the inflated view and the saved state.
 */
package com.obrilix.properlyv2.classes.misc.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.R;

public abstract class BaseViewStubFragment extends Fragment {
    public boolean mHasInflated = false;
    private Bundle mSavedInstanceState;
    private ViewStub mViewStub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_viewstub, container, false);
        mViewStub = (ViewStub) view.findViewById(R.id.fragmentViewStub);
        mViewStub.setLayoutResource(getViewStubLayoutResource());

        // The saved state is kept so that the deferred inflation, which can run after this method
        // returns, still gets the bundle.
        mSavedInstanceState = savedInstanceState;
        if (getUserVisibleHint() && !mHasInflated) {
            new Handler().postDelayed(() -> {
                // A ViewStub drops its parent once inflated, so a null parent means it was already
                // replaced. A null stub means onDestroyView ran before the delay ended.
                if (mViewStub != null && mViewStub.getParent() != null) { // To prevent error from dead views
                    onCreateViewAfterViewStubInflated(mViewStub.inflate(), mSavedInstanceState);
                    afterViewStubInflated(view);
                }
            }, 200);
        }

        return view;
    }

    protected abstract int getViewStubLayoutResource();

    protected abstract void onCreateViewAfterViewStubInflated(View inflatedView, Bundle savedInstanceState);

    protected void afterViewStubInflated(View originalViewContainerWithViewStub) {
        // The flag is only set here, after the subclass callback, so the subclass sees the new
        // view before the flag turns true.
        mHasInflated = true;

        // getView() can be null when this is reached through setUserVisibleHint, so the progress
        // bar is hidden only when a container is given.
        if (originalViewContainerWithViewStub != null)
            originalViewContainerWithViewStub.findViewById(R.id.inflateProgressbar).setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A null stub means no view exists yet or it was destroyed. In that case inflation
            // waits for onCreateView.
            if (mViewStub != null && !mHasInflated) {
                onCreateViewAfterViewStubInflated(mViewStub.inflate(), mSavedInstanceState);
                afterViewStubInflated(getView());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both lets the next onCreateView inflate a fresh stub for the new view
        // hierarchy.
        mHasInflated = false;
        mViewStub = null;
    }
}
