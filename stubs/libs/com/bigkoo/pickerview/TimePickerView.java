// Stand-in for the unpublished com.bigkoo.pickerview library (Android-PickerView, not served by any registry): only the members this app calls.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date. Plain version of the wheel picker: Android's date dialog, starting at setDate(..)
 * and limited to setRangDate(..); the chosen day (at midnight) goes to the listener together with
 * the view passed to show(..). Only year/month/day are picked (the app's setType asks for no time).
 */
public class TimePickerView {
    private final Builder builder;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show(final View v) {
        Calendar start = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(builder.context, (picker, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(year, month, day);
            if (builder.listener != null) {
                builder.listener.onTimeSelect(chosen.getTime(), v);
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        if (builder.startDate != null) {
            dialog.getDatePicker().setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            dialog.getDatePicker().setMaxDate(builder.endDate.getTimeInMillis());
        }
        dialog.show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second to pick; the date dialog picks the first three. */
        public Builder setType(boolean[] type) {
            return this;
        }

        /** Wheel labels; the date dialog has its own. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** Wheel styling; the date dialog has no divider. */
        public Builder setDividerColor(int color) {
            return this;
        }

        /** Wheel styling; the date dialog uses the theme's text size. */
        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** Where the wheel would be attached (null: the activity's window); a dialog needs none. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
