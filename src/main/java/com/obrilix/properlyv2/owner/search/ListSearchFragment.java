/*
 * Shows a searchable property list as the passive view of a presenter, which pushes adapters,
 * empty-view content, banners, progress and refresh state in through the view methods. The
 * presenter is bound in onResume and unbound in onPause. Text typed into the toolbar SearchView
 * goes to the presenter's filter on every change and on submit. Expanding the search action hides
 * a collected set of menu items, and collapsing brings them back. When created for properties, a
 * PRO tooltip appears once any observed property carries a non-empty market id, and stays until
 * the user dismisses it.
 */
package com.obrilix.properlyv2.owner.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.EmptyRecyclerView;
import com.obrilix.properlyv2.classes.misc.EmptyViewHandler;
import com.obrilix.properlyv2.classes.misc.fre.FREManager;
import com.obrilix.properlyv2.classes.misc.stickyheaders.DividerDecoration;
import com.obrilix.properlyv2.domain.marketplace.helper.MarketplaceHelperKt;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;
import com.obrilix.properlyv2.owner.property.list.PropertyListPresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class ListSearchFragment extends Fragment implements ListSearchContract.View {

    /**
     * Assigned only through setPresenter; every use is null-checked because lifecycle and menu
     * callbacks can run before a presenter is set.
     */
    protected ListSearchContract.Presenter mPresenter;
    private SearchView mSearchView;
    private ProgressBar mProgressBar;
    private SwipeRefreshLayout mSwipeContainer;
    /**
     * These hold resource ids, not resolved colors or drawables, and are read only in
     * onCreateOptionsMenu, so the setters take effect the next time the menu is built.
     */
    private int mSearchHintColor = R.color.white;
    private int mSearchCursorDrawable = R.drawable.cursor_white;
    private int mSearchIconResId;
    private DividerDecoration mDividerDecor;
    private LinearLayout mLlBannerContainer;
    /**
     * Ids registered in mMenuItemsHideIds are resolved into MenuItem objects here each time the
     * menu is built; these items are hidden while the search action is expanded.
     */
    private ArrayList<MenuItem> mMenuItemsHide = new ArrayList<>();
    private ArrayList<Integer> mMenuItemsHideIds = new ArrayList<>();
    /**
     * Copied from the "optionsMenu" argument when a presenter is set.
     */
    private boolean optionsMenuInternal = false;
    private View tooltipView, mAdBanner;
    private TextView toolTipText, proBadge;
    private ImageView tooltipAction;
    /**
     * True only when the two-argument factory was given true; it gates the PRO tooltip.
     */
    private boolean isOnProperty = false;
    private AlertDialog dialog;

    /**
     * Subclasses may swap the layout, but it must contain every id looked up in onCreateView,
     * because those lookups are used without null checks.
     */
    protected int layoutResourceId = R.layout.fragment_search;

    public static ListSearchFragment newInstance() {
        return newInstance(false);
    }

    /**
     * The flag is read back in setPresenter, where true turns on the options menu and forces
     * isVisible.
     */
    public static ListSearchFragment newInstance(boolean optionsMenu) {
        ListSearchFragment fragment = new ListSearchFragment();
        Bundle args = new Bundle();
        args.putBoolean("optionsMenu", optionsMenu);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The String parameter is never read and only keeps this overload apart from the
     * single-boolean one; the flag is stored under "isPro" and read in onCreate.
     */
    public static ListSearchFragment newInstance(boolean isTransactionOnProperties, String overload) {
        ListSearchFragment fragment = new ListSearchFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPro", isTransactionOnProperties);
        fragment.setArguments(args);
        return fragment;
    }

    public EmptyRecyclerView mRecyclerView;
    private View mEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            isOnProperty = getArguments().getBoolean("isPro", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(layoutResourceId, container, false);
        mEmptyView = rootView.findViewById(R.id.inventory_empty_view);
        mRecyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setItemAnimator(new SlideInUpAnimator());

        mSwipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mSwipeContainer.setColorSchemeResources(
                R.color.colorPrimary,
                R.color.white);

        mLlBannerContainer = rootView.findViewById(R.id.llBannerContainer);
        // Starts hidden; the presenter shows it through toggleBannerContainer.
        mLlBannerContainer.setVisibility(View.GONE);

        mProgressBar = rootView.findViewById(R.id.progressBar);
        mAdBanner = rootView.findViewById(R.id.adBannerLayout);

        tooltipView = rootView.findViewById(R.id.properly_pro_tooltip);
        // These children are looked up inside the tooltip view, not the root, so they must belong
        // to that included layout.
        toolTipText = tooltipView.findViewById(R.id.tooltip_text);
        tooltipAction = tooltipView.findViewById(R.id.toolbar_tip_notification);
        proBadge = tooltipView.findViewById(R.id.badge);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // takeView here pairs with dropView in onPause, so the presenter is bound only while the
        // fragment is resumed.
        if (mPresenter != null) {
            mPresenter.takeView(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view lifecycle owner ties the subscription to the current view, so
        // emissions stop reaching the tooltip views once that view is destroyed.
        PropertyDataHandler.Companion.getInstance().getPropertyListSync().observe(getViewLifecycleOwner(), properties -> {
            if (!isOnProperty || properties == null || properties.isEmpty())
                return;
            // One property with a non-empty marketId is enough. For example, a list whose market
            // ids are null and empty shows nothing, while adding one property with any non-empty
            // id shows the tip and stops the scan there.
            for (Property property : properties)
                if (property.marketId != null && !property.marketId.isEmpty()) {
                    setTooltipViewVisibility();
                    return;
                }
        });
    }

    private void setTooltipViewVisibility() {
        // The tip keeps showing on each emission until its action icon is tapped, which records it
        // in FREManager so later calls take the hide branch.
        if (!FREManager.getInstance().isTipAlreadyShown(FREManager.HOST_PROPERTIES_PRO_TIP)) {
            toolTipText.setText(getString(R.string.h_pro_tooltip));
            tooltipView.setVisibility(View.VISIBLE);
            // Tapping the body opens the PRO dialog; only the action icon dismisses the tip for
            // good.
            tooltipView.setOnClickListener(v -> inflateProDialog());

            //Show PRO label
            proBadge.setVisibility(View.VISIBLE);
            tooltipAction.setOnClickListener(v -> {
                FREManager.getInstance().setTipAlreadyShown(FREManager.HOST_PROPERTIES_PRO_TIP);
                tooltipView.setVisibility(View.GONE);
            });
        } else {
            tooltipView.setVisibility(View.GONE);
        }
    }

    private void inflateProDialog() {
        // Kept in a field so onDestroy can dismiss it; each tap replaces the reference with a new
        // dialog.
        dialog = MarketplaceHelperKt.proBadgePopUp(requireContext());
        dialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView. Only the property list presenter gets its menu enabled here;
        // other presenters rely on the "optionsMenu" argument read in setPresenter.
        if (mPresenter instanceof PropertyListPresenter)
            refreshOptionsMenu();
    }

    public void refreshOptionsMenu() {
        // invalidateOptionsMenu makes the activity rebuild its menu, which calls
        // onCreateOptionsMenu again, but the search view is built only when isVisible is true.
        setHasOptionsMenu(true);
        if (getActivity() != null) getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mPresenter != null) {
            mPresenter.dropView();
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Lets the presenter react when a pager or host shows or hides this fragment's menu.
        if (mPresenter != null) {
            mPresenter.menuVisibilityChanged(visible);
        }
    }

    @Override
    public void dismissSwipeContainerDelayed(long delay) {
        // A main-looper handler runs the dismissal on the UI thread after delay milliseconds,
        // whichever thread the caller is on.
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(this::dismissSwipeContainer, delay);
    }

    @Override
    public void dismissSwipeContainer() {
        if (mSwipeContainer != null) mSwipeContainer.setRefreshing(false);
    }

    @Override
    public void setAdapter(AbstractSearchRecyclerAdapter adapter) {
        // Defaults to a vertical LinearLayoutManager on the host activity.
        if (mRecyclerView != null)
            setAdapter(adapter, new LinearLayoutManager(getActivity()));
    }

    @Override
    public void setAdapter(AbstractSearchRecyclerAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void setAdapter(AbstractSearchRecyclerAdapter adapter, RecyclerView.ItemDecoration dividerDecoration) {
        if (mRecyclerView != null) {
            // The decoration is added rather than replaced, so each call stacks one more
            // decoration on the list.
            mRecyclerView.addItemDecoration(dividerDecoration);
            setAdapter(adapter);
        }
    }

    @Override
    public void setUpEmptyView(int imageId, int textTitle, int textDescription) {
        if (mRecyclerView != null && mEmptyView != null) {
            // The title and description arrive as string resource ids and are resolved here before
            // reaching the helper.
            EmptyViewHandler.setEmptyView(mEmptyView, imageId, getString(textTitle), getString(textDescription));
            mRecyclerView.setEmptyView(mEmptyView);
        }
    }

    @Override
    public void hideKeyboard() {
        if (mSearchView != null) {
            // The window token comes from the search view, so this does nothing until the menu has
            // built mSearchView.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
        }
    }

    @Override
    public void setSupportActionBarTitle(int id) {
        if (getActivity() != null && getActivity() instanceof AppCompatActivity
                && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {

            // Invalidating first rebuilds the menu for the new title's screen.
            getActivity().invalidateOptionsMenu();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(id));
        }
    }

    @Override
    public void toggleProgressBar(int visible) {
        if (mProgressBar != null) mProgressBar.setVisibility(visible);
    }

    @Override
    public void addBanner(View banner) {
        if (mPresenter != null) {
            // removeAllViews before addView keeps at most one banner in the container; nothing
            // happens while no presenter is set.
            if (mLlBannerContainer != null && banner != null) {
                mLlBannerContainer.removeAllViews();
                mLlBannerContainer.addView(banner);
            }
        }
    }

    @Override
    public void toggleBannerContainer(int visibility) {
        if (mLlBannerContainer != null) mLlBannerContainer.setVisibility(visibility);
    }

    @Override
    public boolean isBannerContainerVisible() {
        // Returns false when the container does not exist.
        return mLlBannerContainer != null && mLlBannerContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void finishActivityWithResult(int resultCode, Intent data) {
        if (getActivity() != null) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        }
    }

    @Override
    public void pressBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void showDialogFragment(String tag, DialogFragment fragment) {
        // The child fragment manager scopes the dialog to this fragment.
        fragment.show(getChildFragmentManager(), tag);
    }

    @Override
    public void toggleRefreshListener(boolean on) {
        if (mSwipeContainer != null) mSwipeContainer.setEnabled(on);
    }

    @Override
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        if (mSwipeContainer != null) mSwipeContainer.setOnRefreshListener(listener);
    }

    @Override
    public void setSearchHintColor(int color) {
        mSearchHintColor = color;
    }

    @Override
    public void setSearchCursorDrawable(int drawable) {
        mSearchCursorDrawable = drawable;
    }

    @Override
    public void toggleNestedScrolling(boolean enable) {
        if (mRecyclerView != null) mRecyclerView.setNestedScrollingEnabled(enable);
    }

    @Override
    public void showInternetToast() {
        Toast.makeText(getActivity(), App.getCurrentContext().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
    }

    @Override
    public void setPresenter(ListSearchContract.Presenter presenter) {
        mPresenter = presenter;

        // Read when the presenter is bound, not in onCreate, so the factory must have set the
        // arguments before setPresenter is called.
        optionsMenuInternal = getArguments() != null && getArguments().getBoolean("optionsMenu", false);

        if (optionsMenuInternal) {
            setHasOptionsMenu(true);
            // Forcing isVisible lets onCreateOptionsMenu build the search view even if
            // setUserVisibleHint is never called.
            isVisible = true;
        }
    }

    @Override
    public void startActivity(Class<?> clazz, Bundle bundle) {
        // -1 marks "no flags".
        startActivity(clazz, bundle, -1);
    }

    @Override
    public void startActivity(Class<?> clazz, Bundle bundle, int flags) {
        Intent intent = new Intent(getContext(), clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        // Because -1 is the marker, a flags value with every bit set can never be added.
        if(flags != -1)
            intent.addFlags(flags);
        startActivity(intent);
    }

    /**
     * Gate for onCreateOptionsMenu; set by setUserVisibleHint or forced true in setPresenter.
     */
    boolean isVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // When not visible, the search view and its listeners are not built at all.
        if (isVisible) {
            // Ids are resolved against this menu instance; the profile item joins the hide list
            // too, with indexOf preventing duplicates.
            menuItemIdsToItems(menu);
            MenuItem searchItem = menu.findItem(R.id.search);
            MenuItem moreItem = menu.findItem(R.id.action_profile);
            if (moreItem != null && mMenuItemsHide.indexOf(moreItem) == -1)
                mMenuItemsHide.add(moreItem);

            SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
            if (searchItem != null && searchManager != null) {
                // The action view is cast straight to the AndroidX SearchView, so the menu item
                // must declare that class.
                mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
                mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                EditText searchPlate = mSearchView.findViewById(androidx.appcompat.R.id.search_src_text);
                // mSearchHintColor is a color resource id, resolved here.
                searchPlate.setHintTextColor(getResources().getColor(mSearchHintColor));

                ImageView searchMagIcon = mSearchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
                // Hides the magnifier inside the search plate and clears its image.
                searchMagIcon.setVisibility(View.GONE);
                searchMagIcon.setImageDrawable(null);

                // Opens the field expanded and lets it take the full toolbar width.
                mSearchView.setIconified(false);
                mSearchView.setIconifiedByDefault(false);
                mSearchView.setMaxWidth(Integer.MAX_VALUE);
                mSearchView.setQueryHint(getString(android.R.string.search_go));
                MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        toggleMenuItems(false);
                        if (mPresenter != null) {
                            mPresenter.searchMenuItemChanged(true);
                        }
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Collapsing restores the hidden items and invalidates the menu, which
                        // runs onCreateOptionsMenu again and rebuilds the search view.
                        toggleMenuItems(true);
                        if (getActivity() != null) {
                            getActivity().invalidateOptionsMenu();
                        }
                        if (mPresenter != null) {
                            mPresenter.searchMenuItemChanged(false);
                        }
                        return true;
                    }
                });

                // Any focus change, gained or lost, hides the keyboard.
                mSearchView.setOnFocusChangeListener((view, b) -> hideKeyboard());

                SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Each keystroke filters the list; returning false leaves the SearchView's
                        // default handling in place.
                        if (mPresenter != null) {
                            mPresenter.filter(newText);
                        }
                        return false;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Submit filters the same way; returning false lets the SearchView carry
                        // out its default submit action as well.
                        if (mPresenter != null) {
                            mPresenter.filter(query);
                        }
                        return false;
                    }
                };

                mSearchView.setOnQueryTextListener(queryTextListener);

                // Set the cursor drawable through reflection, as there is no public setter
                AutoCompleteTextView searchTextView = mSearchView.findViewById(androidx.appcompat.R.id.search_src_text);
                if (searchTextView != null) {
                    try {
                        // Looks up TextView's private cursor field; if it is absent or
                        // inaccessible on the running platform, the exception is swallowed and the
                        // default cursor stays.
                        Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                        mCursorDrawableRes.setAccessible(true);
                        mCursorDrawableRes.set(searchTextView, mSearchCursorDrawable);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    private void toggleMenuItems(boolean visible) {
        // Null entries are skipped, so stale items cannot throw here.
        for (MenuItem menuItem : mMenuItemsHide) {
            if (menuItem != null) menuItem.setVisible(visible);
        }
    }

    @Override
    public void addMenuItemsHideId(int menuItemId) {
        // indexOf compares boxed Integers with equals, so each id is stored once; ids must be
        // added before the menu is built to take effect.
        if (mMenuItemsHideIds.indexOf(menuItemId) == -1)
            mMenuItemsHideIds.add(menuItemId);
    }

    @Override
    public View getAdBanner() {
        return mAdBanner;
    }

    private void menuItemIdsToItems(Menu menu) {
        for (Integer id : mMenuItemsHideIds) {
            // Ids missing from the current menu are skipped.
            if (menu.findItem(id) != null)
                mMenuItemsHide.add(menu.findItem(id));
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from outliving the fragment.
        if (dialog != null)
            dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public Fragment getLifeCycleOwner() {
        // Returns the fragment, not its view lifecycle owner, so anything tied to it spans every
        // view the fragment creates.
        return this;
    }
}
