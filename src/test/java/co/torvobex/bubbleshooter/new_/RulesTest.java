/*
 * Checks two utility rules with plain JUnit and no game launch: DateUtils.isNewDaySince counts any
 * time before today's local midnight as a new day, and TextUtil.getCommaFormat groups digits in
 * threes.
 */
package co.torvobex.bubbleshooter.new_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import co.torvobex.bubbleshooter.new_.util.DateUtils;
import co.torvobex.bubbleshooter.new_.util.TextUtil;
import java.util.Calendar;
import org.junit.Test;

/** Rules the map and the daily reward rest on. */
public class RulesTest {
    @Test
    public void aNewDayBeginsAtLocalMidnight() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        // The milliseconds stay as now, so this instant lies one to two seconds past midnight and
        // two seconds back is always yesterday.
        today.set(Calendar.SECOND, 1);
        assertFalse(DateUtils.isNewDaySince(today.getTimeInMillis()));
        assertTrue(DateUtils.isNewDaySince(today.getTimeInMillis() - 2000));
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        // The last day of last year has a day-of-year at least today's, so this passes only if the
        // year counts too.
        lastYear.set(Calendar.DAY_OF_YEAR, lastYear.getActualMaximum(Calendar.DAY_OF_YEAR));
        assertTrue(DateUtils.isNewDaySince(lastYear.getTimeInMillis()));
    }

    @Test
    public void countsAreCommaGrouped() {
        assertEquals("0", new TextUtil().getCommaFormat(0));
        assertEquals("12,500", new TextUtil().getCommaFormat(12500));
        assertEquals("1,234,567", new TextUtil().getCommaFormat(1234567));
    }
}
