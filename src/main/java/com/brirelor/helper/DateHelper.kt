/*
 * Computes the set of week-of-year numbers covered by a date range without blocking the caller,
 * and hands the set back through a callback. calculateListWeekOfYear starts an AsyncTask. Its
 * background step expands the range into one Calendar per day with getListCalendar and reads
 * WEEK_OF_YEAR from each day. onPostExecute then passes the result to onFinish on the UI thread.
 */
package com.brirelor.helper

import android.os.AsyncTask
import java.util.Calendar

class DateHelper {

    companion object {

        /**
         * Week numbers are strings deduplicated in a Set, so a 10-day range that crosses one week
         * boundary gives two entries; if begin is after end, the set is empty.
         */
        fun calculateListWeekOfYear(begin:Calendar,end:Calendar,onFinish:(Set<String>) -> Unit){

            object : AsyncTask<Void, Void, Set<String>>() {
                override fun doInBackground(vararg params: Void?): Set<String> {
                    // week numbers of every day between begin and end
                    return getListCalendar(begin, end).map { getWeekOfYear(it).toString() }.toSet()
                }

                override fun onPostExecute(result: Set<String>) {
                    onFinish(result)
                }
            }.execute()

        }

        private fun getWeekOfYear(calendar:Calendar):Int{
            return calendar[Calendar.WEEK_OF_YEAR]
        }

        private fun getListCalendar(begin:Calendar,end:Calendar):List<Calendar>{
            val currentCalendar = (begin.clone() as Calendar)
            val mCalendars = mutableListOf<Calendar>()
            // The range includes end: the loop stops only once the cursor is strictly after end,
            // time of day included. Cloning begin leaves the caller's Calendar unchanged.
            while (!currentCalendar.after(end)){

                // Each day is cloned because the cursor is mutated right after.
                mCalendars.add((currentCalendar.clone() as Calendar))
                currentCalendar.add(Calendar.DAY_OF_MONTH,1)
            }

            return mCalendars
        }

    }
}
