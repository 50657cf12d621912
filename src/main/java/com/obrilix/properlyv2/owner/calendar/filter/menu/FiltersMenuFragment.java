package com.obrilix.properlyv2.owner.calendar.filter.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ActivityUtils;

/**
 * View for a filter menu. Its presenter arrives through setPresenter, which the presenter's
 * constructor calls.
 */
public class FiltersMenuFragment extends Fragment implements FiltersMenuContract.View {

    // Our member variable to store which presenter we are using for this fragment
    private FiltersMenuContract.Presenter mPresenter;

    // Our list items
    private RecyclerView mRecyclerView;

    private TextView mTextHeader;
    private TextView mClearAllTextView;
    private Button mDoneBtn;

    // Required empty public constructor
    public FiltersMenuFragment() {
        // Intentionally blank
    }

    /**
     * Create the new fragment
     *
     * @return Our new FiltersMenuFragment
     */
    public static FiltersMenuFragment newInstance() {
        // Return new fragment
        return new FiltersMenuFragment();
    }

    // Set the presenter
    @Override
    public void setPresenter(FiltersMenuContract.Presenter presenter) {
        mPresenter = presenter;
    }

    // Monitor pause and resume for dropping the presenter load
    @Override
    public void onResume() {
        super.onResume();

        // takeView rebuilds items and the adapter on every resume, so the list reflects map
        // changes made while a sub-screen was on top.
        if (mPresenter != null) {
            // Initiate the presenter again
            mPresenter.takeView(FiltersMenuFragment.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // After dropView, the presenter ignores filter changes until the next resume.
        if (mPresenter != null) {
            // Drop the presenter during pause
            mPresenter.dropView();
        }
    }

    // Fragment has options menu on create
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Required for onCreateOptionsMenu and the home button handling to be called.
        setHasOptionsMenu(true);
    }

    // Create the view and return it respectively
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create the layout from the current layout
        View view = inflater.inflate(R.layout.fragment_owner_calendar_filter_main, container, false);

        initViews(view);
        initListeners();

        // Return our view object
        return view;
    }

    /**
     * Initialise the views and their local visual values
     */
    public void initViews(View layout) {
        // Set the RecyclerView
        this.mRecyclerView = layout.findViewById(R.id.recyclerView);

        this.mTextHeader = layout.findViewById(R.id.txtHeader);
        this.mClearAllTextView = layout.findViewById(R.id.txtClearAll);
        this.mDoneBtn = layout.findViewById(R.id.btnDone);
    }

    // Attach button listeners
    public void initListeners() {
        // Listeners are attached once per view creation, and the presenter is looked up only when
        // clicked.
        this.mClearAllTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clearAll();
            }
        });

        this.mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.done();
            }
        });
    }

    // Clear the old menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items added by the activity or earlier fragments, so this screen shows no menu
        // items.
        menu.clear();
    }

    // Allow option back button to work
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The up button behaves like the back button.
                getActivity().onBackPressed();
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void showInternetToast() {
        // Override default
    }

    @Override
    public void setAdapter(FilterMenuItemsAdapter adapter) {
        // A new layout manager is set each time, since takeView passes a new adapter on every
        // resume.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setHeader(int stringRes) {
        mTextHeader.setText(stringRes);
    }

    @Override
    public void setClearAll(int stringRes) {
        mClearAllTextView.setText(stringRes);
    }

    @Override
    public void setDoneButton(int stringRes) {
        mDoneBtn.setText(stringRes);
    }

    @Override
    public void toggleDoneButton(boolean enabled) {
        mDoneBtn.setEnabled(enabled);
    }

    @Override
    public void showFragment(Fragment fragment) {
        // A null fragment is ignored.
        if (fragment != null) {
            ActivityUtils.addFragmentToActivity(getActivity().getSupportFragmentManager(), fragment, R.id.contentFrame, true);
        }
    }

    @Override
    public void popFragmentBackStack() {
        // Pops the most recent back stack entry, which closes the current sub-screen or menu.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void finishActivity(boolean returnFilters) {
        if (returnFilters) {
            getActivity().setResult(Activity.RESULT_OK);
        }

        getActivity().finish();
    }
}
