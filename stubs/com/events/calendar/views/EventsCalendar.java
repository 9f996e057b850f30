/*
 * Stand-in for the events-calendar library's month view (com.events.calendar.views.EventsCalendar),
 * which no registry serves. A plain view that layouts and view bindings can hold, so the diary
 * screen runs without the calendar grid.
 */
package com.events.calendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EventsCalendar extends FrameLayout {
    public EventsCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
