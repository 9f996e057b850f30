/*
 * Sets exact wake-up alarms that broadcast to a given receiver class. scheduleNext moves the
 * target into a weekday 07:00 to 17:00 window before setting it, while scheduleNextMin uses the
 * raw offset. Both use request code 1001 with FLAG_UPDATE_CURRENT, so a new call for the same
 * receiver class replaces the earlier pending alarm, whichever method set it.
 */
package za.co.melsania.genesissystems.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import unnamed.ResultUtils;

//====================================================
public class AlarmScheduler {
    //====================================================
    public static void scheduleNext(Context context, int minutesAhead, Class<?> receiverClass) {
        try {
            Calendar nextJob = Calendar.getInstance();
            nextJob.add(Calendar.MINUTE, minutesAhead);
            // Example: Friday 16:50 plus 15 minutes gives 17:05, which adjustToValidTime moves to
            // Monday 07:00.
            adjustToValidTime(nextJob);
            Intent Intent = new Intent(context, receiverClass);
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 1001, Intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextJob.getTimeInMillis(), alarmIntent);
        } catch (Exception e) {
            ResultUtils.logError(e, new StringBuilder("AlarmScheduler ERROR:"), "EXAMPLE-APP");
        }
    }
  //====================================================
  public static void scheduleNextMin(Context context, int minutesAhead, Class<?> receiverClass) {
    try {
      // minutesAhead * 60 is computed as an int before the long multiply. For example, 5 minutes
      // gives 300000 ms after now.
      long nextJobTime = System.currentTimeMillis() + (minutesAhead * 60 * 1000L);
      Intent intent = new Intent(context, receiverClass);
      PendingIntent alarmIntent = PendingIntent.getBroadcast(
        context,
        1001,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextJobTime, alarmIntent);
    } catch (Exception e) {
      ResultUtils.logError(e, new StringBuilder("AlarmScheduler ERROR:"), "EXAMPLE-APP");
    }
  }
  //====================================================
    private static void adjustToValidTime(Calendar cal) {
        try {
            // Weekend days are checked before the hour, so Saturday 10:00 becomes Monday 07:00
            // whatever its time. Weekday times from 07:00 up to 16:59 are left unchanged.
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            // Saturday → Monday
            if (dayOfWeek == Calendar.SATURDAY) {
                cal.add(Calendar.DAY_OF_MONTH, 2);
                setToStartOfDay(cal);
            }
            // Sunday → Monday
            else if (dayOfWeek == Calendar.SUNDAY) {
                cal.add(Calendar.DAY_OF_MONTH, 1);
                setToStartOfDay(cal);
            }
            // Before 7:00 → set to 7
            else if (hour < 7) {
                setToStartOfDay(cal);
            }
            // After 17:00 → next day 7
            else if (hour >= 17) {
                // The loop carries a Friday evening past Saturday and Sunday. Monday to Thursday
                // evenings need no iteration.
                cal.add(Calendar.DAY_OF_MONTH, 1);
                // Skip weekend
                while (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ||
                        cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }
                setToStartOfDay(cal);
            }
        } catch (Exception e) {
            // If adjustment throws, the error is logged and the calendar is used as far as it was
            // already changed.
            ResultUtils.logError(e, new StringBuilder("AlarmScheduler ERROR:"), "EXAMPLE-APP");
        }
    }
  //====================================================
    private static void setToStartOfDay(Calendar cal) {
        // Only hour, minute and second are set, and the day chosen by the caller stays.
        cal.set(Calendar.HOUR_OF_DAY, 7);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
    }
  //====================================================
}
//====================================================
