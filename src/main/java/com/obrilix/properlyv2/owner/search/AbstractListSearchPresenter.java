/*
 * Base presenter for a searchable list screen. The constructor registers it with its view and may
 * set a search cursor drawable. takeView attaches a swipe listener that routes to onSwipeRefresh,
 * and subclasses supply item clicks, refreshes and Observer updates. filter only stores the text,
 * so subclasses decide when to apply it.
 */
package com.obrilix.properlyv2.owner.search;

import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.base.Preconditions;

import java.util.Observable;
import java.util.Observer;

public abstract class AbstractListSearchPresenter implements ListSearchContract.Presenter, Observer {

    protected ListSearchContract.View mView;

    /**
     * Never null, because filter turns null or empty input into an empty string.
     */
    protected String mFilterString = "";

    protected boolean firstStartup = true;

    /**
     * Taken from the constructor and kept for subclasses.
     */
    protected boolean selecting = false;

    protected SearchViewChangedListener mSearchViewChangedListener;

    /**
     * Each method reference is created once, so every view attached through takeView gets the same
     * listener instance.
     */
    private SwipeRefreshLayout.OnRefreshListener mSwipeRefreshListener = this::onSwipeRefresh;

    private ListItemClickListener mItemClickListener = this::onItemClick;

    public AbstractListSearchPresenter(ListSearchContract.View view, boolean selecting) {
        // -1 means no custom cursor drawable is set.
        this(view, selecting, -1);
    }

    public AbstractListSearchPresenter(ListSearchContract.View view, boolean selecting, int searchCursorDrawableResource) {
        // Guava's checkNotNull throws a NullPointerException with this message on a null view,
        // before the presenter registers itself.
        this.mView = Preconditions.checkNotNull(view, "ListViewFragment cannot be null");
        mView.setPresenter(this);
        this.selecting = selecting;
        if (searchCursorDrawableResource != -1) {
            mView.setSearchCursorDrawable(searchCursorDrawableResource);
        }
    }

    @Override
    public void takeView(ListSearchContract.View view) {
        // Accepts null, in which case no listener is attached.
        mView = view;
        if (mView != null) {
            mView.setRefreshListener(mSwipeRefreshListener);
        }
    }

    @Override
    public void dropView() {
        this.mView = null;
    }

    @Override
    public void filter(String filterString) {
        mFilterString = TextUtils.isEmpty(filterString) ? "" : filterString;
    }

    @Override
    public void searchMenuItemChanged(boolean isExpanded) {
        // Expansion changes are ignored when no listener has been registered.
        if (mSearchViewChangedListener != null) {
            mSearchViewChangedListener.searchMenuChanged(isExpanded);
        }
    }

    /**
     * Empty hooks that subclasses can override.
     */
    @Override
    public void bottomAction() {

    }

    @Override
    public void menuVisibilityChanged(boolean isVisible) {

    }

    public ListItemClickListener getRecyclerViewItemClickListener() {
        return mItemClickListener;
    }

    public void setSearchViewChangedListener(SearchViewChangedListener listener) {
        mSearchViewChangedListener = listener;
    }

    @Override
    public abstract void update(Observable observable, Object o);

    /**
     * Clicked on an Item in this view
     */
    protected abstract void onItemClick(View view, String id, String extraInfo);

    /**
     * Refresh the presenter
     */
    protected abstract void onSwipeRefresh();
}
