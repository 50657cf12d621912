/*
 * Lays out its children as equal columns across one row and serves as the week-day header above
 * the calendar. The constructor adds seven styled TextViews, whose text is filled in elsewhere.
 * Measuring and layout both split the inner width at width * i / 7, so the columns tile the row
 * exactly.
 */
package com.obrilix.properlyv2.owner.calendar.filter.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrilix.properlyv2.R;

public class WeekDaysView extends ViewGroup {

    private final static int DAYS_PER_WEEK = 7;

    public WeekDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);

        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            TextView textView = new TextView(new ContextThemeWrapper(getContext(),
                    R.style.CustomCalendarCell_CellDateTextStyle));
            // Children copy this row's drawable state, such as pressed or selected.
            textView.setDuplicateParentStateEnabled(true);
            addView(textView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mTitleWeekHeight = 0;

        int width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight());
        int children = getChildCount();
        for (int i = 0; i < children; i++) {
            // Setting the measured values to resize the cell to its parent's 1/7. Well segmented!
            View view = getChildAt(i);
            // Integer edges spread the rounding: for a 100 px inner width the edges are 0, 14, 28,
            // 42, 57, 71, 85, 100, so the widths are 14, 14, 14, 15, 14, 14, 15 and add up to
            // exactly 100.
            int cellWidth = ((width * (i + 1)) / DAYS_PER_WEEK) - ((width * (i + 0)) / DAYS_PER_WEEK);
            // A cell's height may not exceed its width, and the row takes the tallest cell's
            // height plus vertical padding.
            view.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST));
            if (view.getMeasuredHeight() > mTitleWeekHeight) {
                mTitleWeekHeight = view.getMeasuredHeight();
            }
        }
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), mTitleWeekHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = Math.max(0, b - t - getPaddingTop() - getPaddingBottom());
        int width = Math.max(0, r - l - getPaddingLeft() - getPaddingRight());

        int children = getChildCount();
        for (int i = 0; i < children; i++) {
            View view = getChildAt(i);
            // Uses the same edges as onMeasure, so the cells touch with no gaps and fill the
            // height inside the padding.
            l = ((width * (i + 0)) / DAYS_PER_WEEK);
            r = ((width * (i + 1)) / DAYS_PER_WEEK);
            view.layout(getPaddingLeft() + l, getPaddingTop(), getPaddingLeft() + r, getPaddingTop() + height);
        }
    }

}
