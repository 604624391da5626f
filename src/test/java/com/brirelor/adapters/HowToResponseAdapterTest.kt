/*
 * Inserts one how-to legend row for question 7 and response 2, then binds two responses through
 * HowToResponseAdapter. It checks the row texts, the configured colours, the visibility of the
 * legend icon and the arguments passed to the click callback.
 */
package com.brirelor.adapters

import android.content.ContentValues
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.brirelor.R
import com.brirelor.adapters.main.howto.response.HowToResponseAdapter
import com.brirelor.controls.db.main.ContentProviderDB
import com.brirelor.controls.db.main.HowToTableAdapter
import com.brirelor.objects.howto.HowToResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HowToResponseAdapterTest {
    /**
     * All responses share question 7, the question id of the inserted legend.
     */
    private fun response(id: Long, text: String) = HowToResponse().apply {
        howToQuestionId = 7
        howToResponseId = id
        howToResponseText = text
    }

    @Test
    fun rowsTakeTheConfiguredColoursAndShowTheLegendIconOnlyWhereThereAreLegends() {
        val context = RuntimeEnvironment.getApplication()
        context.contentResolver.insert(Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, HowToTableAdapter.TABLE_NAME),
            ContentValues().apply {
                put(HowToTableAdapter.COL_QUESTION_ID, 7)
                put(HowToTableAdapter.COL_RESPONSE_ID, 2)
                put(HowToTableAdapter.COL_TEXT, "legend")
            })
        val clicks = mutableListOf<Pair<Long, Boolean>>()
        val adapter = HowToResponseAdapter { response, onIcon -> clicks.add(response.howToResponseId to onIcon) }
        val list = RecyclerView(context, null)
        list.adapter = adapter
        adapter.setData(listOf(response(1, "No"), response(2, "Yes")))

        // Rows are read straight from the list's children in adapter order: row 0 is No and row 1
        // is Yes.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val icons = rows.map { it.findViewById<View>(R.id.mImgInformation) }
        assertEquals("Yes", rows[1].findViewById<TextView>(com.sikiwis.INSEPFFBS.R.id.mTvTitle).text.toString())
        // Only response 2 has a legend, so only the second row shows its icon.
        assertEquals(listOf(View.GONE, View.VISIBLE), icons.map { it.visibility })
        // configs.xml: color_nav 1565C0, color_nav_text FFFFFF, color_active 2E7D32
        assertEquals(0xFF1565C0.toInt(), (rows[0].findViewById<View>(R.id.mRlTextView).background as GradientDrawable).color!!.defaultColor)
        assertEquals(Color.WHITE, rows[0].findViewById<TextView>(com.sikiwis.INSEPFFBS.R.id.mTvTitle).currentTextColor)
        assertEquals(0xFF2E7D32.toInt(), (icons[1].background as GradientDrawable).color!!.defaultColor)

        // The row tap reports (2, false) and the icon tap (2, true): the callback gets the
        // response and whether the icon was hit.
        rows[1].performClick()
        icons[1].performClick()
        // a row whose position is unknown (-1) gives nothing
        adapter.onCreateViewHolder(list, 0).itemView.apply { performClick(); findViewById<View>(R.id.mImgInformation).performClick() }
        // Exactly these two entries mean the unbound holder's taps added nothing.
        assertEquals(listOf(2L to false, 2L to true), clicks)
    }
}
