/*
 * Detects taps on the sticky section headers that a StickyRecyclerHeadersDecoration draws over the
 * list, since drawn headers are not child views and get no touches of their own. Events from
 * onInterceptTouchEvent go to a GestureDetector, whose SingleTapDetector maps a tap to a header
 * position. It clicks the header's button when the tap falls inside it, then notifies the
 * registered OnHeaderClickListener. No event is intercepted until setOnHeaderClickListener has
 * been given a non-null listener.
 */
package com.obrilix.properlyv2.owner.activity;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class StickyHeaderHistoryListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector mTapDetector;
    private final RecyclerView mRecyclerView;
    private final StickyRecyclerHeadersDecoration mDecor;

    private OnHeaderClickListener mOnHeaderClickListener;

    public StickyHeaderHistoryListener(final RecyclerView recyclerView, final StickyRecyclerHeadersDecoration decor) {
        mTapDetector = new GestureDetector(recyclerView.getContext(), new SingleTapDetector());
        mRecyclerView = recyclerView;
        mDecor = decor;
    }

    /**
     * Throws IllegalStateException when the RecyclerView's adapter does not implement
     * StickyRecyclerHeadersAdapter; it is called on every header tap.
     */
    public StickyRecyclerHeadersAdapter getAdapter() {
        if (mRecyclerView.getAdapter() instanceof StickyRecyclerHeadersAdapter) {
            return (StickyRecyclerHeadersAdapter) mRecyclerView.getAdapter();
        } else {
            throw new IllegalStateException("A RecyclerView with " + "StickyRecyclerHeadersTouchListener" + " requires a " + "StickyRecyclerHeadersAdapter");
        }
    }

    /**
      * Set a OnHeaderClickListener to detect clicks on headers.
      */
    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    //region RecyclerView.OnItemTouchListener Methods

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView view, final MotionEvent e) {
        // Returns true only when the detector reports an event as handled, meaning a single tap on
        // a header or a double tap, so the RecyclerView takes that event from its children; other
        // events pass through.
        return mOnHeaderClickListener != null && mTapDetector.onTouchEvent(e);
    }

    /**
     * Empty because the work happens in the detector during interception.
     */
    @Override
    public void onTouchEvent(final RecyclerView view, final MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(final boolean b) {
    }

    //endregion

    /**
      * Implement to receive callbacks when a header is clicked.
      */
    public interface OnHeaderClickListener {
        void onHeaderClick(View header, int position, long headerId);
    }

    private class SingleTapDetector extends GestureDetector.SimpleOnGestureListener {
        /**
         * Double taps are reported as handled, so their events are intercepted as well.
         */
        @Override
        public boolean onDoubleTap(final MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent e) {

            // -1 means no header lies under the tap point.
            final int position = mDecor.findHeaderPositionUnder((int) e.getX(), (int) e.getY());

            if (position != -1) {
                final View headerView = mDecor.getHeaderView(mRecyclerView, position);
                final long headerId = getAdapter().getHeaderId(position);

                // Each header layout must contain a Button with id btnHeader. getHitRect gives its
                // bounds relative to the button's parent.
                Button headerButton = (Button) headerView.findViewById(R.id.btnHeader);
                Rect btnBounds = new Rect();
                headerButton.getHitRect(btnBounds);
                // Adding each ancestor's left and top up to headerView turns the bounds into
                // header coordinates, e.g. a button at (10,5) inside a parent at (30,0) gives
                // (40,5).
                for (View v = (View) headerButton.getParent(); v != headerView; v = (View) v.getParent()) {
                    btnBounds.offset(v.getLeft(), v.getTop());
                }
                // The header's left and top edges are found by stepping one pixel at a time left
                // and up from the tap while the same header is still underneath. For example, a
                // tap at x=120 over a header starting at x=20 ends at headerLeft=20, so the tap
                // lies 100 pixels into the header.
                int headerLeft = (int) e.getX();
                int headerTop = (int) e.getY();
                while (mDecor.findHeaderPositionUnder(headerLeft - 1, (int) e.getY()) == position) {
                    headerLeft--;
                }
                while (mDecor.findHeaderPositionUnder((int) e.getX(), headerTop - 1) == position) {
                    headerTop--;
                }
                // The button click runs before the header listener, so a tap on the button fires
                // both.
                if(btnBounds.contains((int) e.getX() - headerLeft, (int) e.getY() - headerTop)){
                    headerButton.callOnClick();
                }

                // The listener is non-null here because onInterceptTouchEvent feeds the detector
                // only after a listener is set.
                mOnHeaderClickListener.onHeaderClick(headerView, position, headerId);

                mRecyclerView.playSoundEffect(SoundEffectConstants.CLICK);
                // Forwards the tap event to the header view so it can react to it as well.
                headerView.onTouchEvent(e);

                // Returning true marks the tap as handled, which makes onInterceptTouchEvent
                // return true for it.
                return true;
            }

            return false;
        }
    }

}
