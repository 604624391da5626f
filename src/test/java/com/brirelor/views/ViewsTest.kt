/*
 * Builds custom views under Robolectric with native graphics and checks them through their child
 * views, clicks and dialogs. pixel renders an ImageView's drawable into a 24×24 bitmap so one
 * drawn colour can be read back. tap sends a down/up pair and idles the main looper, so click
 * handling and the dialogs it opens are done before the test looks. The calendar test sets the
 * field's text, opens the picker and confirms a new date, then reads both the text and mTime
 * written back.
 */
package com.brirelor.views

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brirelor.R
import com.brirelor.views.consignation.HeaderViewConsignation
import com.brirelor.views.emat.button.RedButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * NATIVE graphics mode is what makes drawing into a Bitmap produce real pixels that pixel can
 * read.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun pixel(image: ImageView, x: Int, y: Int): Int {
        val bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)
        // Bounds must be set first: a drawable with empty bounds draws nothing, and every pixel
        // would stay transparent (0).
        image.drawable.setBounds(0, 0, 24, 24)
        image.drawable.draw(Canvas(bitmap))
        return bitmap.getPixel(x, y)
    }

    @Test
    fun headersToggleTheViewBelowAndRecolour() {
        val below = View(context)
        val team = HeaderViewTeamV2(context)
        var clicks = 0
        // Clicks on the inner container are expected to reach this outer listener, which counts
        // them and toggles below.
        team.setOnClickListener { clicks++; team.toggleShow(below) }
        // The first click hides the visible view and the second shows it again, so clicks ends at
        // 2.
        team.findViewById<View>(R.id.mRlContainer).performClick()
        assertEquals(View.GONE, below.visibility)
        team.findViewById<View>(R.id.mRlContainer).performClick()
        assertEquals(View.VISIBLE, below.visibility)
        assertEquals(2, clicks)

        val consignation = HeaderViewConsignation(context)
        // Toggled directly, with no click; below was VISIBLE after the last toggle, so it becomes
        // GONE.
        consignation.toggleShow(below)
        assertEquals(View.GONE, below.visibility)
        consignation.changeColor(Color.RED)
        assertEquals(Color.RED, consignation.findViewById<TextView>(R.id.mTvTitleHeader).currentTextColor)
        // the arrow path of ic_arrow_up_down is filled with the new colour
        assertEquals(Color.RED, pixel(consignation.findViewById(R.id.mImgArrow), 12, 11))
    }

    @Test
    fun redButtonShowsItsTextAndClicksOnlyWhileEnabled() {
        // The text attribute is expected to end up in the button's mTvText child.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.text, "Valider").build()
        val button = RedButton(context, attrs)
        assertEquals("Valider", button.findViewById<TextView>(R.id.mTvText).text.toString())
        var clicks = 0
        button.setOnClickListener { clicks++ }
        val container = button.findViewById<View>(R.id.mRlContainer)
        // The click made while disabled must not reach the listener; only the one after
        // re-enabling counts, so clicks ends at 1.
        button.isEnabled = false
        container.performClick()
        button.isEnabled = true
        container.performClick()
        assertEquals(1, clicks)
    }

    private fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        // Down and up at the same point (5, 5), 50 ms apart, make one short tap inside the field.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTapOnTheCalendarFieldPicksItsDate() {
        // The field sits in a set-up activity's content, so it is attached to a window when
        // touched and builds its dialog from an activity context.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditTextWithCalendar(activity)
        activity.setContentView(field)
        shadowOf(Looper.getMainLooper()).idle()

        tap(field)
        // With empty text the picker should open on today; day-of-year folds the 0-based month and
        // the day into one number to compare.
        val today = Calendar.getInstance()
        var picker = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker
        assertEquals(today.get(Calendar.YEAR), picker.year)
        assertEquals(today.get(Calendar.DAY_OF_YEAR), Calendar.getInstance().apply { set(picker.year, picker.month, picker.dayOfMonth) }.get(Calendar.DAY_OF_YEAR))

        // From this text the picker should open on 15 March 2021, which DatePicker reports as
        // month 2 because months count from 0.
        field.setText("2021-03-15T10:00:00+02:00")
        tap(field)
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker = dialog.datePicker
        assertEquals(listOf(2021, 2, 15), listOf(picker.year, picker.month, picker.dayOfMonth))
        // updateDate(2022, 6, 4) is 4 July 2022, so the text must start with "2022-07-04" and
        // mTime must decode back to 2022, 6, 4.
        dialog.updateDate(2022, 6, 4)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2022-07-04", field.text.toString().substring(0, 10))
        val picked = Calendar.getInstance().apply { timeInMillis = field.mTime }
        assertEquals(listOf(2022, 6, 4), listOf(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH)))
    }
}
