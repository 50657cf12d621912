/*
 * Lets the user pick a date range for the calendar filter, using a CalendarPickerView in range
 * mode, start and end labels and a row of week-day headers. Picking dates or tapping done or reset
 * calls the presenter, which stores the dates and calls back showStartDate, showEndDate or
 * clearDatePicker. The presenter arrives through setPresenter, is attached in onResume and
 * detached in onPause, so it redraws this view only while the fragment is resumed. Each resume
 * repaints the headers, labels and picker from the presenter's stored dates.
 */
package com.obrilix.properlyv2.owner.calendar.filter.date;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler;
import com.obrilix.properlyv2.owner.calendar.filter.menu.FilterListener;
import com.squareup.timessquare.CalendarPickerView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateRangeFragment extends Fragment implements DateRangeContract.View {

    private final int DAYS_PER_WEEK = 7;

    private DateRangeContract.Presenter mPresenter;

    private CalendarPickerView mCalendarPicker;
    private TextView mStartDateTextView;
    private TextView mEndDateTextView;
    private WeekDaysView mWeekRow;
    private Button mButtonDone;
    private TextView mResetTextView;

    private FilterListener mFilterListener;

    // Formatters:
    private DateFormat weekDayDateFormat = DateTimeFormatHandler.getDateTimeFormater("day_week_short");
    /**
     * Both formatters are looked up by key when the fragment object is created; the short-day one
     * draws the start and end labels, and the week-day one the header cells.
     */
    private DateFormat singleDayShortDateFormat = DateTimeFormatHandler.getDateTimeFormater("day_and_short_date");

    public DateRangeFragment() {

    }

    public static DateRangeFragment newInstance() {
        return new DateRangeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host is kept as filter listener only when it implements FilterListener; otherwise
        // the field stays null.
        if (context instanceof FilterListener) {
            mFilterListener = (FilterListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mFilterListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_owner_calendar_filter_date, container, false);

        initViews(root);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Attaching triggers takeView, which redraws the week row, labels and picker each time the
        // screen returns to the foreground; with no presenter set, nothing is redrawn.
        if (mPresenter != null) mPresenter.takeView(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Detaching stops the presenter from touching views while paused; its stored dates stay
        // for the next takeView.
        if (mPresenter != null) mPresenter.dropView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    private void initViews(View root) {
        // setup UI
        mCalendarPicker = root.findViewById(R.id.calendar_view);
        mStartDateTextView = root.findViewById(R.id.txtStartDate);
        mEndDateTextView = root.findViewById(R.id.txtEndDate);
        mWeekRow = root.findViewById(R.id.calendarRowWeek);
        mButtonDone = root.findViewById(R.id.buttonDone);
        mResetTextView = root.findViewById(R.id.txtClearAll);

        // setup calendar date picker:
        Calendar inTwoYears = Calendar.getInstance();
        inTwoYears.add(Calendar.YEAR, 2);

        // Selectable days run from yesterday to two years from now, counted from the moment the
        // view is built.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        // The picker's selection is the source of truth for the presenter, which reads the first
        // and last entries of the list it gets as start and end.
        mCalendarPicker.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Place the selected dates in the presenter
                mPresenter.setDates(mCalendarPicker.getSelectedDates());
            }

            @Override
            public void onDateUnselected(Date date) {
                // Check if there are any selected dates left and clear the start and end date if not
                if(mCalendarPicker.getSelectedDates().size() == 0)
                {
                    mPresenter.setDates(mCalendarPicker.getSelectedDates());
                }
            }
        });

        mCalendarPicker.init(yesterday.getTime(), inTwoYears.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE).setRowSpacingDp(4).drawDividers(false);
        mCalendarPicker.setDateTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        mButtonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.done();
            }
        });

        mResetTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clearAll();
            }
        });
    }

    @Override
    public void showStartDate(Date startDate)
    {
        // A null date shows the placeholder string instead, which is how clearAll and an empty
        // selection reset the label.
        if(startDate != null)
            mStartDateTextView.setText(singleDayShortDateFormat.format(startDate));
        else
            mStartDateTextView.setText(getString(R.string.start_date));
    }

    @Override
    public void showEndDate(Date endDate)
    {
        if(endDate != null)
            mEndDateTextView.setText(singleDayShortDateFormat.format(endDate));
        else
            mEndDateTextView.setText(getString(R.string.end_date));
    }

    @Override
    public void clearDatePicker() {
        mCalendarPicker.clearSelectedDates();
    }

    /**
     * Reads the current locale and setup week days accordingly
     */
    @Override
    public void showWeekDays() {
        int i = 0;

        Locale deviceLocale = Locale.getDefault();
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        // Calendar numbers days from 1 for Sunday to 7 for Saturday, so a Monday-first locale
        // gives 2.
        int firstDayOfWeek = calendar.getFirstDayOfWeek();

        // based on current locale check if week days are in right to left or left to right orientation
        String displayName = deviceLocale.getDisplayName(deviceLocale);
        // Direction is judged from the first character of the locale's name written in its own
        // language; for an Arabic locale that is an Arabic letter, which counts as right to left.
        int directionality = Character.getDirectionality(displayName.charAt(0));
        boolean isOrientationRightToLeft = directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;

        for (; i < DAYS_PER_WEEK; i++) {
            // get week days index that respect the start day of the week specified in the user locale
            calendar.set(Calendar.DAY_OF_WEEK, getDayOfWeek(firstDayOfWeek, i, isOrientationRightToLeft));
            // Cells are filled by index, so the row must hold at least seven TextViews;
            // WeekDaysView creates exactly seven.
            TextView textView = (TextView) mWeekRow.getChildAt(i);

            textView.setText(weekDayDateFormat.format(calendar.getTime()));
            textView.setTextColor(ActivityCompat.getColor(getContext(), R.color.black));
        }
    }

    /**
     * Returns the day of week shown at the given position of the week row,
     * mirrored for right to left locales.
     */
    private int getDayOfWeek(int startDay, int addingNumber, boolean isOrientationRightToLeft) {
        // In left to right order, position i shows startDay + i, so position 0 is the locale's
        // first day.
        final int dayOfWeek = startDay + addingNumber;

        // With a Monday start (2) in right to left order, position 0 gives (2 + 7 - 2 - 0) % 7 + 1
        // = 1, Sunday, and position 6 gives (2 + 7 - 2 - 6) % 7 + 1 = 2, Monday.
        int newDayOfWeek;
        // Mirrors the row for right to left. Position 0 gets the last day of the week and
        // position 6 gets the start day, wrapped into 1 to 7.
        if (isOrientationRightToLeft) newDayOfWeek = (startDay + DAYS_PER_WEEK - 2 - addingNumber) % DAYS_PER_WEEK + 1;
        else newDayOfWeek = dayOfWeek;
        return newDayOfWeek;
    }

    @Override
    public void showSelectedDates(Date startDate, Date endDate) {
        // The picker is null until onCreateView has run, so an earlier call does nothing.
        if(mCalendarPicker != null) {
            if(startDate != null) mCalendarPicker.selectDate(startDate);
            // The end is selected only when it falls after the start, so an end equal to the start
            // leaves just the start selected.
            if(endDate != null && (startDate == null || endDate.after(startDate))) {
                mCalendarPicker.selectDate(endDate);
                mCalendarPicker.scrollToDate(startDate);
            }
        }
    }

    @Override
    public void showInternetToast() {
        // The message text is read through the app-wide context, while the toast is shown on this
        // fragment's activity.
        Toast.makeText(getActivity(), App.getCurrentContext().getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
    }

    @Override
    public void setPresenter(DateRangeContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
