/*
 * Hosts the searchable, selectable item list for both the main filter screen and the
 * selected-items screen. It implements the contract's View and forwards toolbar search,
 * select-all, clear-all, done and count taps to the presenter. The presenter is attached in
 * onResume and dropped in onPause. Selected items go to SelectedItemsActivity for result. The
 * items the user removes there come back through onActivityResult, or, when this fragment is
 * hosted by that activity, are returned as its result.
 */
package com.obrilix.properlyv2.owner.calendar.filter.search;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.IntentKeys;
import com.obrilix.properlyv2.owner.calendar.filter.menu.FilterListener;
import com.obrilix.properlyv2.owner.calendar.filter.menu.SeparatorDecoration;

import java.util.ArrayList;

public class ListItemSearchFragment extends Fragment implements ListItemSearchContract.View {

    /**
     * Keys passed to FilterListener.filterSet to say which filter changed; the property presenter
     * reports under PROPERTIES.
     */
    public static final String PROPERTIES = "properties";
    public static final String CONTACTS = "contacts";

    /**
     * Set from outside through setPresenter; the click and search listeners call it without a null
     * check, so it must be set before the user can interact.
     */
    private ListItemSearchContract.Presenter mPresenter;
    /**
     * Stays null unless the host context implements FilterListener, and is cleared again on
     * detach.
     */
    private FilterListener mFilterListener;

    private TextView mHeader;
    private TextView mSelectionCount;
    private TextView mSelectAllText;
    private ConstraintLayout mSelectAllLayout;
    private TextView mClearAll;
    private RecyclerView mRecyclerView;
    private CheckBox mCheckBoxAll;
    private Group mNonViewOnlyGroup;
    private Button mDoneButton;

    private SearchView mSearchView;
    /**
     * Read only when the options menu is built, so setMenuVisible(false) has to come before that
     * to hide the search item.
     */
    private boolean isMenuVisible = true;


    /**
     * True only while the search action view is expanded; it keeps text changes made while
     * collapsed from filtering.
     */
    private boolean mSearchMenuItemExpanded;

    public static ListItemSearchFragment newInstance() {
        return new ListItemSearchFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FilterListener) {
            mFilterListener = (FilterListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFilterListener = null;
    }

    public ListItemSearchFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_owner_calendar_filter_properties_cleaners, container, false);
        initViews(root);
        initListeners();
        return root;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Attaching here and dropping in onPause means the presenter only drives the view while it
        // is in the foreground.
        if (mPresenter != null) {
            mPresenter.takeView(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.dropView();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // When the menu is hidden, mSearchView stays null.
        if (isMenuVisible) {
            inflater.inflate(R.menu.menu_search, menu);
            SearchManager searchManager =
                    (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);

            MenuItem searchItem = menu.findItem(R.id.search);
            mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            mSearchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getActivity().getComponentName()));

            // search_plate, search_src_text and search_mag_icon are view ids inside the AppCompat
            // SearchView layout.
            mSearchView.findViewById(R.id.search_plate)
                    .setBackgroundColor(ActivityCompat.getColor(getContext(), R.color.white));

            EditText searchEditText = mSearchView.findViewById(R.id.search_src_text);
            searchEditText.setHintTextColor(getResources().getColor(R.color.grey));

            ImageView magImage = mSearchView.findViewById(R.id.search_mag_icon);
            magImage.setVisibility(View.GONE);
            magImage.setImageDrawable(null);

            // Shows the input field expanded at once, and the maximum width lets it fill the
            // toolbar.
            mSearchView.setIconified(false);
            mSearchView.setIconifiedByDefault(false);
            mSearchView.setMaxWidth(Integer.MAX_VALUE);
            mSearchView.setQueryHint(getString(android.R.string.search_go));

            MenuItemCompat.OnActionExpandListener expandListener = new MenuItemCompat.OnActionExpandListener() {

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    //switch to search mode
                    mPresenter.toggleSearchMode(true);
                    mSearchMenuItemExpanded = true;
                    // Returning true lets the expand or collapse go ahead.
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    //switch to normal mode
                    mPresenter.toggleSearchMode(false);
                    mSearchMenuItemExpanded = false;
                    return true;
                }
            };
            MenuItemCompat.setOnActionExpandListener(searchItem, expandListener);
            // Runs on both gaining and losing focus, so the soft keyboard is hidden either way.
            mSearchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    hideKeyboard();
                }
            });

            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    mPresenter.filter(query);
                    // Returning false leaves the default submit handling to the SearchView after
                    // filtering.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (mSearchMenuItemExpanded) {
                        mPresenter.filter(newText);
                    }
                    return false;
                }
            };

            mSearchView.setOnQueryTextListener(queryTextListener);
        }
    }

    private void initViews(View root) {
        mHeader = root.findViewById(R.id.txtHeader);
        mSelectionCount = root.findViewById(R.id.txtSelectedCount);
        mSelectAllLayout = root.findViewById(R.id.layoutCheckAll);
        mCheckBoxAll = root.findViewById(R.id.checkBoxAll);
        mSelectAllText = root.findViewById(R.id.txtAll);
        mRecyclerView = root.findViewById(R.id.recyclerView);
        mClearAll = root.findViewById(R.id.txtClearAll);
        mNonViewOnlyGroup = root.findViewById(R.id.groupNonViewOnly);
        mDoneButton = root.findViewById(R.id.btnDone);
    }

    private void initListeners() {

        mSelectionCount.setOnClickListener(view -> {
            mPresenter.openShowSelectedActivity();
        });

        mClearAll.setOnClickListener(view -> mPresenter.clearAll());

        View.OnClickListener checkboxListener = view -> {
            //a click on the surrounding layout toggles the checkbox; a direct checkbox click has already toggled it
            if (!(view instanceof AppCompatCheckBox)) {
                mCheckBoxAll.setChecked(!mCheckBoxAll.isChecked());
            }
            // Reads the box after any toggle, so both the layout path and the checkbox path pass
            // the new state.
            mPresenter.selectAll(mCheckBoxAll.isChecked());
        };

        mSelectAllLayout.setOnClickListener(checkboxListener);
        mCheckBoxAll.setOnClickListener(checkboxListener);

        mDoneButton.setOnClickListener(view -> mPresenter.done());
    }

    @Override
    public void showInternetToast() {
        Toast.makeText(getActivity(), App.getCurrentContext().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
    }

    @Override
    public void setPresenter(ListItemSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setSelectionCount(int selectedCount, int totalCount, boolean showArrow) {
        // Negative counts are clamped to zero before formatting, so -1 of 5 shows as 0 of 5.
        if (selectedCount < 0) {
            selectedCount = 0;
        }
        if (totalCount < 0) {
            totalCount = 0;
        }
        int countHint = R.string.h_filter_number_of_selection_android;
        int color = R.color.grey;
        // The arrow variant uses the primary color to mark the count as tappable; otherwise it is
        // grey.
        if (showArrow) {
            countHint = R.string.h_filter_number_of_selection_see_android;
            color = R.color.colorPrimary;
        }
        mSelectionCount.setText(getString(countHint, selectedCount, totalCount));
        mSelectionCount.setTextColor(ActivityCompat.getColor(getContext(), color));
    }

    @Override
    public void setAdapter(ListItemAdapter listAdapter) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each call adds another separator decoration with 16-unit margins on both sides.
        mRecyclerView.addItemDecoration(SeparatorDecoration.with(getContext()).setMargin(16, 16).build());
        mRecyclerView.setAdapter(listAdapter);
    }

    @Override
    public void setAllSelectedCheckBox(boolean allSelected) {
        mCheckBoxAll.setChecked(allSelected);
    }

    @Override
    public void setAllSelectString(String allSelectedString) {
        mSelectAllText.setText(allSelectedString);
    }

    @Override
    public void setMenuVisible(boolean isVisible) {
        isMenuVisible = isVisible;
    }

    @Override
    public void toggleSearchModeVisibility(int hideOrVisibility) {
        // The header and clear-all link share one visibility value.
        mHeader.setVisibility(hideOrVisibility);
        mClearAll.setVisibility(hideOrVisibility);
    }

    @Override
    public void toggleViewOnlyMode(int viewOnlyMode) {
        // Hides or shows the whole group of controls that are not meant for view-only use.
        mNonViewOnlyGroup.setVisibility(viewOnlyMode);
    }

    @Override
    public void hideKeyboard() {
        if (mSearchView != null) {
            // Hides the keyboard opened for the search view's window; nothing happens when no
            // search view was built.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
        }
    }

    @Override
    public void openSeeAllActivity(ArrayList<ListItem> selectedItems, int totalNumber) {
        Intent intent = new Intent(getContext(), SelectedItemsActivity.class);
        intent.putExtra("size", totalNumber);
        intent.putExtra("list_items", selectedItems);
        // The header tag is unboxed to int, so setHeaderTag must have run before this screen is
        // opened.
        intent.putExtra("title", (int) mHeader.getTag());
        // The result returns to onActivityResult under the same request code.
        startActivityForResult(intent, IntentKeys.REQUEST_CODE_SELECTED_ITEMS);
    }

    @Override
    public void returnSeeAllActivity(ArrayList<ListItem> removedItems) {
        if (getActivity() != null) {
            // Reuses the activity's launch intent when there is one as the result carrier, adding
            // the removed items under list_items.
            Intent intent = getActivity().getIntent();
            if (intent == null)
                intent = new Intent();

            intent.putExtra("list_items", removedItems);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for the selected-items request are handled; a cancel leaves the
        // selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IntentKeys.REQUEST_CODE_SELECTED_ITEMS) {
                ArrayList<ListItem> allItems = (ArrayList<ListItem>) data.getSerializableExtra("list_items");
                if (allItems != null) {
                    // The returned list holds the items unchecked on the other screen. It may be
                    // empty, and then doneOnResume still runs.
                    mPresenter.deselectItems(allItems);
                    mPresenter.doneOnResume();
                }
            }
        }
    }

    @Override
    public void clearAll() {
        // Collapses the search view and clears its query.
        mSearchView.onActionViewCollapsed();
    }

    @Override
    public void setHeader(int header) {
        mHeader.setText(header);
    }

    @Override
    public void setHeaderTag(int headerTag) {
        // The tag keeps the string resource id that openSeeAllActivity sends as the other screen's
        // title.
        mHeader.setTag(headerTag);
    }

    @Override
    public void setDoneButton(int textId) {
        mDoneButton.setText(textId);

    }

    @Override
    public void saveFilter(ArrayList<String> selectedCleaners) {

    }
}
