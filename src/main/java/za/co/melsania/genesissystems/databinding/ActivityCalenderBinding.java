/*
 * Binds the activity_calender layout to typed fields: an EventsCalendar, a top LinearLayout, and a
 * FloatingActionMenu with two FloatingActionButtons, the last three from the clans fab library.
 * Both inflate methods funnel into bind, which finds each child by id in a fixed order. bind
 * either returns a binding with every field filled or logs the failing id and throws.
 */
package za.co.melsania.genesissystems.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.events.calendar.views.EventsCalendar;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import unnamed.ErrorLogger;
import unnamed.ViewFinder;

import za.co.melsania.genesissystems.R;

/**
 * Holds five public view fields and a private root, all final and set only through bind.
 */
public final class ActivityCalenderBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EventsCalendar eventsCalendar;

    @NonNull
    public final LinearLayout pageTop;

    /**
     * These are the clans fab FloatingActionButton, not the Material one used in
     * ActivityAuthBinding; a Material button under this id would fail the cast.
     */
    @NonNull
    public final FloatingActionButton subImport;

    @NonNull
    public final FloatingActionButton subNew;

    @NonNull
    public final FloatingActionMenu vwActions;

    private ActivityCalenderBinding(@NonNull RelativeLayout rootView,
                                    @NonNull EventsCalendar eventsCalendar, @NonNull LinearLayout pageTop,
                                    @NonNull FloatingActionButton subImport,
                                    @NonNull FloatingActionButton subNew,
                                    @NonNull FloatingActionMenu vwActions) {
        this.rootView = rootView;
        this.eventsCalendar = eventsCalendar;
        this.pageTop = pageTop;
        this.subImport = subImport;
        this.subNew = subNew;
        this.vwActions = vwActions;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCalenderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the caller places the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCalenderBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout params here. Attaching happens next and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_calender, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCalenderBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so the code after the labeled block can name the view
        // that broke the chain.
        int id;
        missingId: {
            id = R.id.eventsCalendar;
            EventsCalendar eventsCalendar = (EventsCalendar) ViewFinder.findRequiredView(id, rootView);
            if (eventsCalendar == null) {
                break missingId;
            }

            id = R.id.pageTop;
            LinearLayout pageTop = (LinearLayout) ViewFinder.findRequiredView(id, rootView);
            if (pageTop == null) {
                break missingId;
            }

            id = R.id.subImport;
            FloatingActionButton subImport = (FloatingActionButton) ViewFinder.findRequiredView(id, rootView);
            if (subImport == null) {
                break missingId;
            }

            id = R.id.subNew;
            FloatingActionButton subNew = (FloatingActionButton) ViewFinder.findRequiredView(id, rootView);
            if (subNew == null) {
                break missingId;
            }

            id = R.id.vwActions;
            // vwActions is checked last, so a layout lacking both the sub buttons and the menu
            // reports subImport.
            FloatingActionMenu vwActions = (FloatingActionMenu) ViewFinder.findRequiredView(id, rootView);
            if (vwActions == null) {
                break missingId;
            }

            // The root cast assumes the top element of activity_calender is a RelativeLayout.
            return new ActivityCalenderBinding((RelativeLayout) rootView, eventsCalendar, pageTop,
                    subImport, subNew, vwActions);
        }
        // Logs the missing view's resource name and throws NullPointerException.
        ErrorLogger.logError("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
