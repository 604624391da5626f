/*
 * A date field that can be filled only through a DatePickerDialog. A tap opens the picker on the
 * date parsed from the current text, or on today if the text is empty. The chosen day is then
 * passed to setDate together with this view. dateFormat reads the text back, and date gives
 * callers mTime in the same shape.
 */
package com.brirelor.views

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.DatePicker
import com.brirelor.setDate
import com.brirelor.widgets.EditTextWithFocus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class EditTextWithCalendar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EditTextWithFocus(context, attrs, defStyleAttr) {
    /**
     * The text must match this pattern exactly, including the literal +02:00 ending. If it
     * doesn't, the click handler's parse throws ParseException, and nothing here catches it.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+'02:00", Locale.getDefault())

    /**
     * This starts at construction time, and nothing in this class changes it afterwards.
     */
    var mTime: Long = Date().time

    /**
     * This uses the device's default time zone, unlike dateFormat, and appends +02:00 whatever
     * that zone is. For example, an mTime of 0 in a UTC zone gives 1970-01-01T00:00:00+02:00.
     */
    val date: String
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(
            Date(
                mTime
            )
        ) + "+02:00"

    init {
        dateFormat.timeZone = TimeZone.getTimeZone("fr/FR")
        // Not focusable so the text is only set through the date picker rather than typed; a
        // tap still reaches the click listener (a disabled view would get no click).
        isFocusable = false

        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val today = Date().time

                val date: Long = if (getText().toString().length == 0) {
                    today
                } else {
                    val date: Date = dateFormat.parse(this@EditTextWithCalendar.text.toString())
                    date.time
                }

                var calendar = Calendar.getInstance()
                calendar.timeInMillis = date

                DatePickerDialog(
                    context, object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(
                            view: DatePicker,
                            year: Int,
                            month: Int,
                            dayOfMonth: Int
                        ) {
                            calendar.clear()
                            // A fresh instance keeps the current time of day, because set only
                            // replaces the year, month and day. DatePicker and Calendar both count
                            // months from zero, so the month passes through unchanged.
                            calendar = Calendar.getInstance()
                            calendar.set(year, month, dayOfMonth)

                            setDate(this@EditTextWithCalendar, calendar.timeInMillis)
                        }
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
        })
    }
}
