/*
 * Pages a calendar one week at a time between a start and an end date, using the current date when
 * CalendarUtils rejects either. The constructor fixes the page count with
 * CalendarUtils.countWeeks. instantiateItem walks months forward from startDate, summing the week
 * rows each month's grid spans, to map a position to a month and a row inside it. Each built
 * MonthPageView reports to calendarView, is kept in pageViews at its position and is added to the
 * container.
 */
package unnamed;

import android.content.Context;
import android.util.MonthDisplayHelper;
import android.view.View;

import com.events.calendar.views.EventsCalendar;

import java.util.Calendar;

public final class CalendarPagerAdapter extends BasePagerAdapter {

    /**
     * Indexed by page position; instantiateItem overwrites an entry each time it builds that page,
     * and destroyItem leaves the entry in place.
     */
    public final MonthPageView[] pageViews;
    public final int pageCount;
    public final Calendar startDate;
    public final Context context;
    public final EventsCalendar calendarView;

    public CalendarPagerAdapter(EventsCalendar calendarView,
                                Calendar startDate,
                                Calendar endDate) {
        super();
        this.calendarView = calendarView;
        context = calendarView.getContext();
        if (!CalendarUtils.isValidStartDate(startDate)) {
            startDate = Calendar.getInstance();
        }
        this.startDate = startDate;
        if (!CalendarUtils.isValidEndDate(endDate)) {
            endDate = Calendar.getInstance();
        }
        pageCount = CalendarUtils.countWeeks(startDate, endDate);
        pageViews = new MonthPageView[
                pageCount];
    }

    @Override
    public MonthPageView instantiateItem(PagerContainer container, int position) {
        MonthDisplayHelper helper = new MonthDisplayHelper(startDate.get(Calendar.YEAR),
                startDate.get(Calendar.MONTH),
                CalendarUtils.weekSpec);

        Calendar firstDay = Calendar.getInstance();

        // Find the month that contains the page's week.
        boolean found = false;
        int weekCount = 0, daysInMonth;
        while (!found) {
            int offsetDays = helper.getOffset();
            daysInMonth = helper.getNumberOfDaysInMonth();
            // A month's grid needs ceil((leading offset + days) / 7) rows, e.g. offset 3 and 31
            // days give ceil(34 / 7) = 5, so a week split across two months is counted once in
            // each.
            weekCount += Math.ceil((offsetDays + daysInMonth) / 7f);
            if ((position + 1) <= weekCount) {
                // Only the date fields change; the time of day taken from getInstance is kept.
                firstDay.set(helper.getYear(), helper.getMonth(), 1);
                found = true;
            }

            helper.nextMonth();
        }

        helper = new MonthDisplayHelper(startDate.get(Calendar.YEAR),
                startDate.get(Calendar.MONTH),
                CalendarUtils.weekSpec);

        found = false;
        int weekOffset = 0, defaultWeekOffset=0;
        while (!found) {
            int offsetDays = helper.getOffset();
            daysInMonth = helper.getNumberOfDaysInMonth();
            defaultWeekOffset = (int) Math.ceil((offsetDays + daysInMonth) / 7f);
            weekOffset += defaultWeekOffset;
            if ((position + 1) <= weekOffset) {
                found = true;
            }
            helper.nextMonth();
        }
        // Gives the page's 1-based row inside the found month: with two 5-row months and position
        // 6, weekOffset ends at 10 and defaultWeekOffset at 5, so the result is 5 - (10 - 6) + 1 =
        // 2.
        int totalWeeks = defaultWeekOffset - (weekOffset - position) + 1;

        MonthPageView pVi = new MonthPageView(context, firstDay, CalendarUtils.weekSpec, totalWeeks);
        pVi.setCallback(calendarView);
        pageViews[position] = pVi;
        container.addView(pVi);

        return pVi;
    }

    @Override
    public void destroyItem(PagerContainer container, Object view) {
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
