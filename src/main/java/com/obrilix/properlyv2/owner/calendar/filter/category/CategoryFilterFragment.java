/*
 * Fragment view for a category filter page. It shows a header, an "n of max" counter, a select-all
 * row, the item list and a done button. It forwards clicks to the presenter, and the presenter
 * drives the widgets through the contract setters. The presenter is attached by setPresenter; it
 * takes the view on every onResume and drops it on every onPause, so updates reach the widgets
 * only while the fragment is resumed. Pressing the toolbar up button commits the selection with
 * done() and then goes back.
 */
package com.obrilix.properlyv2.owner.calendar.filter.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;

import java.util.ArrayList;

public class CategoryFilterFragment extends Fragment implements CategoryFilterContract.View {
    private TextView mSelectionCount, mSelectAllText, mClearAll, mHeader;
    private CheckBox mCheckBoxAll;
    private RecyclerView mRecyclerView;
    private Button mButtonDone;
    private ConstraintLayout mSelectAllLayout;
    /**
     * Set by the presenter's constructor; it is null before that.
     */
    private CategoryFilterContract.Presenter mPresenter;

    public CategoryFilterFragment() {
    }

    public static CategoryFilterFragment newInstance() {
        return  new CategoryFilterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onOptionsItemSelected would not receive the home button press handled
        // below.
        setHasOptionsMenu(true);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        android.view.View root = inflater.inflate(R.layout.fragment_owner_calendar_filter_properties_cleaners, container, false);

        // Views must be looked up before initListeners attaches click handlers to them.
        initViews(root);
        initListeners();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped if no presenter has been attached yet; the fragment then shows the empty
        // inflated layout.
        if(mPresenter != null) {
            mPresenter.takeView(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mPresenter != null) {
            mPresenter.dropView();
        }
    }

    private void initViews(android.view.View root) {
        mHeader = root.findViewById(R.id.txtProperty);
        mSelectionCount = root.findViewById(R.id.txtSelectedCount);
        mSelectAllLayout = root.findViewById(R.id.layoutCheckAll);
        mCheckBoxAll = root.findViewById(R.id.checkBoxAll);
        mSelectAllText = root.findViewById(R.id.txtAll);
        mRecyclerView = root.findViewById(R.id.recyclerView);
        mClearAll = root.findViewById(R.id.txtClearAll);
        mButtonDone = root.findViewById(R.id.buttonDone);
    }

    private void initListeners() {
        // Called when user click on clearAll Button
        mClearAll.setOnClickListener(view -> mPresenter.clearAll());
        // Called when user click on the select all row or checkbox
        android.view.View.OnClickListener checkOnClickListener = view -> {
            // A tap on the checkbox has already toggled it, so only a tap on the surrounding row
            // flips it here; both paths then send the new checked state.
            if (!(view instanceof AppCompatCheckBox)) {
                mCheckBoxAll.setChecked(!mCheckBoxAll.isChecked());
            }
            mPresenter.selectAll(mCheckBoxAll.isChecked());
        };
        mSelectAllLayout.setOnClickListener(checkOnClickListener);
        mCheckBoxAll.setOnClickListener(checkOnClickListener);

        // Called when user click done button
        mButtonDone.setOnClickListener(view -> mPresenter.done());
    }

    @Override
    public void showInternetToast() {
        // The message comes from the application context while the toast is shown in the host
        // activity.
        Toast.makeText(getActivity(), App.getCurrentContext().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Commits the current selection before leaving, so closing with up applies the filter
            // just as the done button does.
            case android.R.id.home:
                mPresenter.done();
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(CategoryFilterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setSelectionCount(int selectedItems, int totalItems) {
        // Negative inputs are clamped to 0 before formatting, e.g. (-1, 5) shows as 0 of 5.
        if(selectedItems < 0) {
            selectedItems = 0;
        }
        if(totalItems < 0) {
            totalItems = 0;
        }
        mSelectionCount.setText(getString(R.string.h_filter_number_of_selection_android, selectedItems, totalItems));
    }

    @Override
    public void setAllSelectedCheckBox(boolean allSelected) {
        // setChecked does not fire OnClickListener, so presenter updates here do not loop back
        // into selectAll.
        mCheckBoxAll.setChecked(allSelected);
    }

    @Override
    public void setAllSelectString(int allSelectedString) {
        mSelectAllText.setText(allSelectedString);
    }

    @Override
    public void setAdapter(CategoryItemsAdapter adapter) {
        // A new layout manager is installed with each adapter, because takeView supplies a fresh
        // adapter on every resume.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setHeader(int header) {
        mHeader.setText(header);
    }

    @Override
    public void saveFilter(ArrayList<String> selectedProperty) {

    }
}
