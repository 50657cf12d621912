/*
 * Base adapter for a searchable list that keeps every item in mMainList and the visible items in
 * mDisplayList. A filter matches items against the lowercased query. Each result is diffed against
 * the shown list on a new thread, then swapped in and dispatched on the thread that owns the
 * Handler. A deque of pending results lets only one diff run at a time: lists that arrive
 * meanwhile wait, and when a diff ends only the newest waiting list is processed. Items slide in
 * the first time a position further down the list is bound.
 */
package com.obrilix.properlyv2.owner.search;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public abstract class AbstractSearchRecyclerAdapter extends RecyclerView.Adapter<SearchViewHolder> implements Filterable {

    protected Context mContext;

    /**
     * The full set that the filter searches; an empty query shows it as it is.
     */
    protected List<Searchable> mMainList = new ArrayList<>();

    /**
     * Replaced only in the post that follows a finished diff, never changed in place here.
     */
    protected List<Searchable> mDisplayList = new ArrayList<>();

    protected ListItemClickListener mListener;

    protected AbstractSearchFilter mSearchFilter;

    protected String mFilterString = "";

    protected int mLayoutResourceId;

    /**
     * Highest position animated so far; -1 means none, so position 0 animates first.
     */
    protected int mLastPosition = -1;

    /**
     * Newest result sits on top, since push adds to the front; a size above one means a diff is
     * already running.
     */
    protected Deque<List<Searchable>> mPendingUpdatesQueue = new ArrayDeque<>();

    public AbstractSearchRecyclerAdapter(Context context, int layoutResourceId, ListItemClickListener listener) {
        this.mLayoutResourceId = layoutResourceId;
        this.mListener = listener;
        this.mContext = context;
    }

    @Override
    public void onViewDetachedFromWindow(final SearchViewHolder holder) {
        // Stops any running slide so a detached, recycled view does not carry it on.
        holder.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return mDisplayList.size();
    }

    public void setClickListener(ListItemClickListener viewItemClickListener) {
        this.mListener = viewItemClickListener;
    }

    /**
     * Animate the view as it enters the screen
     *
     * @param viewToAnimate item to animate after binding
     * @param position      of Item inside the RecyclerView
     */
    protected void setAnimation(View viewToAnimate, int position) {
        // Only positions beyond the highest one animated so far slide in. After 0 to 5 have
        // animated, binding 3 does nothing, while binding 6 animates and sets mLastPosition to 6.
        if (position > mLastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.recycler_slide_up);
            viewToAnimate.startAnimation(animation);
            mLastPosition = position;
        }
    }

    public abstract void refresh(String filterString, List<Searchable> searchables);

    /**
     * Get the current Filter that will be used to show desired items in the recycler view
     *
     * @return active Filter on this adapter
     */
    @Override
    public Filter getFilter() {
        // Creates the default filter lazily on first use.
        if (mSearchFilter == null) {
            setSearchFilter(new AbstractSearchFilter());
        }
        return mSearchFilter;
    }

    /**
     * Set a different Filter in case the default search filter does not comply with your expectations
     *
     * @param searchFilter an extension of AbstractSearchFilter
     */
    public void setSearchFilter(AbstractSearchFilter searchFilter) {
        mSearchFilter = searchFilter;
    }

    public class AbstractSearchFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // An empty query returns mMainList itself. Any other query scans a copy and passes the
            // lowercased text to fitsFilter, so how each item matches is up to its Searchable.
            if (TextUtils.isEmpty(charSequence)) {
                filterResults.count = mMainList.size();
                filterResults.values = mMainList;
            } else {
                ArrayList<Searchable> filteredList = new ArrayList<>();
                for (Searchable searchable : new ArrayList<>(mMainList)) {
                    if (searchable.fitsFilter(charSequence.toString().toLowerCase())) {
                        filteredList.add(searchable);
                    }
                }
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Queues the result. If another list is already queued, a diff is running and this one
            // waits; otherwise its diff starts now.
            ArrayList<Searchable> filteredList = (ArrayList<Searchable>) filterResults.values;
            if (mPendingUpdatesQueue == null) {
                return;
            }
            mPendingUpdatesQueue.push(filteredList);
            if (mPendingUpdatesQueue.size() > 1) {
                return;
            }
            dispatchChangesAsync(filteredList);
        }
    }

    private void dispatchChangesAsync(final List<Searchable> newList) {
        // The Handler binds to the calling thread's looper, so the result is applied on the thread
        // that started the dispatch.
        final Handler handler = new Handler();
        new Thread(() -> {
            // Copies newList so the list being diffed and then shown is separate from the one held
            // in the queue.
            List<Searchable> newListToDisplay = new ArrayList<>();
            newListToDisplay.addAll(newList);

            // Diffs against mDisplayList as read on the background thread.
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(getDiffCallback(mDisplayList, newListToDisplay));

            // Post result to main thread
            handler.post(() -> {
                // Swaps the list before dispatching, so the item count already matches the new
                // list when the notifications arrive.
                mDisplayList = newListToDisplay;
                diffResult.dispatchUpdatesTo(getSelf());

                // Removes the finished list. If more came in, only the top one survives: with the
                // queue at [C, B, A] when A finishes, A is removed, C is popped, B is dropped, and
                // C is pushed back so the size stays one while C is diffed.
                mPendingUpdatesQueue.remove(newList);
                /* If there are more updates enqueued */
                if (mPendingUpdatesQueue.size() > 0) {
                    // get next updates
                    List<Searchable> lastState = mPendingUpdatesQueue.pop();
                    // discard previous updates
                    mPendingUpdatesQueue.clear();
                    mPendingUpdatesQueue.push(lastState);
                    // recursive call
                    dispatchChangesAsync(lastState);
                }
            });
        }).start();
    }

    /**
     * Subclasses decide content equality; AbstractDiffCallback already matches items by filter id.
     */
    protected abstract AbstractDiffCallback getDiffCallback(List<Searchable> oldList, List<Searchable> newList);

    /**
     * Target for dispatching diff updates from inside the posted lambda.
     */
    protected AbstractSearchRecyclerAdapter getSelf() {
        return this;
    }

    @Override
    public abstract void onBindViewHolder(@NonNull SearchViewHolder holder, int position);

    @NonNull
    @Override
    public abstract SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

}
