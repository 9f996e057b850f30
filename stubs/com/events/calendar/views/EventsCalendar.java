/*
 * Stand-in for the events-calendar library's month view (com.events.calendar.views.EventsCalendar),
 * which no registry serves. It shows the platform's month calendar and reports the day the user
 * picks to the callback; the diary screen lists that day's entries.
 */
package com.events.calendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import java.util.Calendar;

public class EventsCalendar extends FrameLayout {
    private final CalendarView month;

    public EventsCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        month = new CalendarView(context);
        addView(month);
    }

    public void setCallback(Callback callback) {
        month.setOnDateChangeListener((view, year, monthOfYear, dayOfMonth) -> {
            Calendar day = Calendar.getInstance();
            day.set(year, monthOfYear, dayOfMonth);
            callback.onDaySelected(day);
        });
    }

    public interface Callback {
        void onDaySelected(Calendar selectedDate);
    }
}
