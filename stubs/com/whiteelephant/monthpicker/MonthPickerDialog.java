/*
 * Stand-in for the month picker library's MonthPickerDialog (com.whiteelephant.monthpicker, not
 * served). Like the real one, an AlertDialog made by its Builder: a month picker and a year picker
 * (tagged "month" and "year") within the builder's year range, starting at the activated month and
 * year; OK hands the chosen month (0-based) and year to OnDateSetListener.onDateSet, and turning
 * either picker is reported to its changed-listener. build() refuses a range or activated date
 * that doesn't fit, as the real one does. Only the members the app calls.
 */
package com.whiteelephant.monthpicker;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

public class MonthPickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    public interface OnMonthChangedListener {
        void onMonthChanged(int selectedMonth);
    }

    public interface OnYearChangedListener {
        void onYearChanged(int selectedYear);
    }

    private MonthPickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener onDateSet;
        private int month;
        private int year;
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        private String title;
        private OnMonthChangedListener onMonthChanged;
        private OnYearChangedListener onYearChanged;

        public Builder(Context context, OnDateSetListener onDateSetListener, int activatedYear, int activatedMonth) {
            this.context = context;
            this.onDateSet = onDateSetListener;
            this.year = activatedYear;
            this.month = activatedMonth;
        }

        public Builder setActivatedMonth(int activatedMonth) {
            month = activatedMonth;
            return this;
        }

        public Builder setActivatedYear(int activatedYear) {
            year = activatedYear;
            return this;
        }

        public Builder setMinYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnMonthChangedListener(OnMonthChangedListener listener) {
            onMonthChanged = listener;
            return this;
        }

        public Builder setOnYearChangedListener(OnYearChangedListener listener) {
            onYearChanged = listener;
            return this;
        }

        public MonthPickerDialog build() {
            if (minYear > maxYear) throw new IllegalArgumentException("Minimum year is greater than maximum year");
            if (year < minYear || year > maxYear) throw new IllegalArgumentException("Activated year is out of range");
            if (month < 0 || month > 11) throw new IllegalArgumentException("Activated month is out of range");

            // Two plain NumberPickers stand in for the library's own month and year views, so the
            // look and touch handling differ from the library even though the range, starting
            // values and callbacks follow its Builder.
            final NumberPicker months = new NumberPicker(context);
            months.setTag("month");
            months.setMinValue(0);
            months.setMaxValue(11);
            months.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
            months.setValue(month);
            // NumberPicker calls this for each value it passes while being scrolled, so one turn
            // of the picker can report several months in a row, where the library reports the
            // single month that was picked.
            months.setOnValueChangedListener((picker, oldValue, newValue) -> {
                if (onMonthChanged != null) onMonthChanged.onMonthChanged(newValue);
            });
            final NumberPicker years = new NumberPicker(context);
            years.setTag("year");
            years.setMinValue(minYear);
            years.setMaxValue(maxYear);
            years.setValue(year);
            years.setOnValueChangedListener((picker, oldValue, newValue) -> {
                if (onYearChanged != null) onYearChanged.onYearChanged(newValue);
            });
            LinearLayout view = new LinearLayout(context);
            view.addView(months);
            view.addView(years);

            MonthPickerDialog dialog = new MonthPickerDialog(context);
            dialog.setTitle(title);
            dialog.setView(view);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                    (d, which) -> onDateSet.onDateSet(months.getValue(), years.getValue()));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                    (d, which) -> d.dismiss());
            return dialog;
        }
    }
}
