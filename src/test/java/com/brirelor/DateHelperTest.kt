/*
 * Checks DateHelper.calculateListWeekOfYear, which hands its week set to a callback, by waiting
 * for that callback and noting whether it ran on the main looper.
 */
package com.brirelor

import android.os.Looper
import com.brirelor.helper.DateHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class DateHelperTest {
    /**
     * Polls up to 100 times, 20 ms apart, idling the main looper so a posted callback can run;
     * with no result it returns null and skips the thread check.
     */
    private fun weeks(begin: Calendar, end: Calendar): Set<String>? {
        var result: Set<String>? = null
        var onMain = false
        DateHelper.calculateListWeekOfYear(begin, end) {
            result = it
            onMain = Looper.myLooper() == Looper.getMainLooper()
        }
        for (i in 0 until 100) {
            if (result != null) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        if (result != null) assertTrue(onMain)
        return result
    }

    @Test
    fun distinctWeeksBetweenTwoDatesOnTheMainThread() {
        val begin = GregorianCalendar(2026, Calendar.MARCH, 1)
        val end = GregorianCalendar(2026, Calendar.MARCH, 20)
        // Each of the twenty days from begin gives its WEEK_OF_YEAR, computed on clones so begin
        // itself is not moved.
        val expected = (0..19).map {
            (begin.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, it) }[Calendar.WEEK_OF_YEAR].toString()
        }.toSet()
        assertEquals(expected, weeks(begin, end))
        // The helper must leave the caller's begin calendar unchanged.
        assertEquals(GregorianCalendar(2026, Calendar.MARCH, 1), begin)
    }

    @Test
    fun beginAfterEndGivesNoWeek() {
        assertEquals(emptySet<String>(),
            weeks(GregorianCalendar(2026, Calendar.MAY, 2), GregorianCalendar(2026, Calendar.MAY, 1)))
    }
}
