package co.torvobex.bubbleshooter.new_.util;

import java.util.Calendar;

public class DateUtils {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * True when today's local calendar date is later than the date of the given time, i.e. a new
     * day has begun since then. A time in the future gives false.
     */
    public static boolean isNewDaySince(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return now.get(Calendar.YEAR) > then.get(Calendar.YEAR);
        }
        return now.get(Calendar.DAY_OF_YEAR) > then.get(Calendar.DAY_OF_YEAR);
    }
}
