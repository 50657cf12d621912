// Stand-in for times-square's CalendarPickerView (the modified copy the app used, with setRowSpacingDp
// and drawDividers): a scrolling list of month grids. Days from init's first date up to (not
// including) its last date can be picked in SINGLE, MULTIPLE or RANGE mode; taps are reported to the
// OnDateSelectedListener, and a completed range selects every day in it.
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

public class CalendarPickerView extends ListView {
    public enum SelectionMode {
        SINGLE, MULTIPLE, RANGE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            clearSelectedDates();
            return this;
        }

        public FluentInitializer setRowSpacingDp(int dp) {
            rowSpacingPx = Math.round(dp * getResources().getDisplayMetrics().density);
            adapter.notifyDataSetChanged();
            return this;
        }

        public FluentInitializer drawDividers(boolean draw) {
            setDividerHeight(draw ? 1 : 0);
            return this;
        }
    }

    private static final int PICKED = 0xFF2F6FD6, IN_RANGE = 0xFFCFE0FA, DISABLED = 0xFF9E9E9E;
    private final List<Calendar> months = new ArrayList<>();
    private final TreeSet<Date> picked = new TreeSet<>();
    private final MonthAdapter adapter = new MonthAdapter();
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
    private Date minDate, maxDate;
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private int rowSpacingPx;
    private Typeface dateTypeface;
    private OnDateSelectedListener listener;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    private static Calendar dayOf(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * No argument checks here: times-square throws IllegalArgumentException for a null date or a
     * minDate not before maxDate, while here such a minDate just leaves no day selectable.
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        this.minDate = dayOf(minDate).getTime();
        this.maxDate = maxDate;
        selectionMode = SelectionMode.SINGLE;
        picked.clear();
        months.clear();
        Calendar month = dayOf(minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        for (; month.getTime().before(maxDate); month.add(Calendar.MONTH, 1))
            months.add((Calendar) month.clone());
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setDateTypeface(Typeface typeface) {
        dateTypeface = typeface;
        adapter.notifyDataSetChanged();
    }

    private boolean selectable(Date day) {
        return minDate != null && !day.before(minDate) && day.before(maxDate);
    }

    private boolean rangeComplete() {
        return selectionMode == SelectionMode.RANGE && picked.size() == 2;
    }

    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>(picked);
        if (rangeComplete()) {
            dates.clear();
            for (Calendar day = dayOf(picked.first()); !day.getTime().after(picked.last()); day.add(Calendar.DAY_OF_MONTH, 1))
                dates.add(day.getTime());
        }
        return dates;
    }

    // Picks a day in the current mode and returns the picked days this drops.
    private List<Date> pick(Date day) {
        List<Date> dropped = new ArrayList<>();
        if (selectionMode == SelectionMode.SINGLE || rangeComplete()
                || (selectionMode == SelectionMode.RANGE && !picked.isEmpty() && day.before(picked.first()))) {
            dropped.addAll(picked);
            picked.clear();
        }
        picked.add(day);
        adapter.notifyDataSetChanged();
        return dropped;
    }

    public boolean selectDate(Date date) {
        // Null or out-of-range dates give false here; times-square's selectDate throws
        // IllegalArgumentException for them instead.
        if (date == null || !selectable(dayOf(date).getTime())) return false;
        pick(dayOf(date).getTime());
        return true;
    }

    public boolean scrollToDate(Date date) {
        if (date == null) return false;
        Calendar day = dayOf(date);
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).get(Calendar.YEAR) == day.get(Calendar.YEAR) && months.get(i).get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                setSelection(i);
                return true;
            }
        }
        return false;
    }

    public void clearSelectedDates() {
        picked.clear();
        adapter.notifyDataSetChanged();
    }

    private void dayTapped(Date day) {
        // A tap on a picked day unselects it in every mode but a complete range; times-square
        // unselects on a repeat tap only in MULTIPLE mode.
        if (picked.contains(day) && !rangeComplete()) {
            picked.remove(day);
            adapter.notifyDataSetChanged();
            if (listener != null) listener.onDateUnselected(day);
            return;
        }
        List<Date> dropped = pick(day);
        if (listener != null) {
            for (Date d : dropped)
                if (!d.equals(day)) listener.onDateUnselected(d);
            listener.onDateSelected(day);
        }
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout month = convertView != null ? (LinearLayout) convertView : newMonthView();
            bindMonth(month, months.get(position));
            return month;
        }

        private LinearLayout newMonthView() {
            Context context = getContext();
            float density = getResources().getDisplayMetrics().density;
            LinearLayout month = new LinearLayout(context);
            month.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.BLACK);
            title.setTextSize(16);
            title.setPadding(0, Math.round(8 * density), 0, Math.round(8 * density));
            // No row of weekday names follows the title, unlike times-square's month view.
            month.addView(title);
            for (int r = 0; r < 6; r++) {
                LinearLayout row = new LinearLayout(context);
                for (int d = 0; d < 7; d++) {
                    TextView cell = new TextView(context);
                    cell.setGravity(Gravity.CENTER);
                    cell.setMinHeight(Math.round(40 * density));
                    cell.setOnClickListener(v -> {
                        if (v.getTag() != null) dayTapped((Date) v.getTag());
                    });
                    row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                month.addView(row);
            }
            return month;
        }

        private void bindMonth(LinearLayout month, Calendar first) {
            ((TextView) month.getChildAt(0)).setText(monthFormat.format(first.getTime()));
            List<Date> selected = getSelectedDates();
            Calendar day = (Calendar) first.clone();
            day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
            for (int r = 0; r < 6; r++) {
                LinearLayout row = (LinearLayout) month.getChildAt(r + 1);
                row.setPadding(0, 0, 0, rowSpacingPx);
                boolean rowInMonth = false;
                for (int d = 0; d < 7; d++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                    TextView cell = (TextView) row.getChildAt(d);
                    Date date = day.getTime();
                    boolean inMonth = day.get(Calendar.MONTH) == first.get(Calendar.MONTH);
                    boolean isPicked = inMonth && picked.contains(date);
                    boolean inRange = inMonth && selected.contains(date);
                    rowInMonth |= inMonth;
                    cell.setText(inMonth ? String.valueOf(day.get(Calendar.DAY_OF_MONTH)) : "");
                    cell.setTag(inMonth && selectable(date) ? date : null);
                    cell.setTypeface(dateTypeface);
                    // No cell is styled as today, unlike times-square, which marks the current
                    // date.
                    cell.setBackgroundColor(isPicked ? PICKED : inRange ? IN_RANGE : Color.TRANSPARENT);
                    cell.setTextColor(isPicked ? Color.WHITE : cell.getTag() != null ? Color.BLACK : DISABLED);
                }
                row.setVisibility(rowInMonth ? View.VISIBLE : View.GONE);
            }
        }
    }
}
