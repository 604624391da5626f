/*
 * Saves four translation templates, then checks the text that ReathlesationFormListAdapter writes
 * for forms of each list type and status, with [FORM], [USER] and [DATE] taken from the form's
 * fields. It also checks that tapping an unbound row reports no form.
 */
package com.brirelor.adapters

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.brirelor.adapters.crm.ReathlesationFormListAdapter
import com.brirelor.objects.Form
import com.brirelor.utils.TranslationsDataHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReathlesationFormListAdapterTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds a fresh list and adapter for the type, parses each JSON string into a Form with Gson
     * and returns the row texts in order.
     */
    private fun rows(type: Int, vararg forms: String): List<String> {
        val list = RecyclerView(context, null)
        val adapter = ReathlesationFormListAdapter(type) {}
        list.adapter = adapter
        adapter.setFormList(forms.map { Gson().fromJson(it, Form::class.java) })
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun rowsShowTheTranslatedTextOfTheirTypeAndStatus() {
        TranslationsDataHelper.getInstance(context).save(mapOf(
            "rat_await_text" to "[FORM] answered by [USER] on [DATE]",
            "rat_await_text2" to "[FORM] awaits [USER] ([DATE])",
            "rat_open_text1" to "[FORM] open for [USER] until [DATE]",
            "rat_closed_text" to "[FORM] closed by [USER] on [DATE]"
        ).map { (k, v) -> JsonObject().apply { addProperty("key", k); addProperty("value", v) } })
        // 2021-03-15 and 2021-04-02 at noon UTC
        val form = """{"title":"Audit","userName":"Marc","responseDate":1615809600000,"dispoDay":1617364800000"""

        // Type 1: status 1 uses rat_await_text2 and leaves [DATE] as it is, while status 0 uses
        // rat_await_text with responseDate.
        assertEquals(listOf("Audit awaits Marc ([DATE])", "Audit answered by Marc on 15/03/2021"),
            rows(1, "$form,\"status\":1}", "$form,\"status\":0}"))
        // Type 2: a form without responseDate uses rat_open_text1 with dispoDay; one with it shows
        // the key rat_open_text2, which has no saved translation.
        assertEquals(listOf("Audit open for Marc until 02/04/2021", "rat_open_text2"),
            rows(2, """{"title":"Audit","userName":"Marc","dispoDay":1617364800000}""", "$form}"))
        // Type 3 takes its date from dispoDay.
        assertEquals(listOf("Audit closed by Marc on 02/04/2021"), rows(3, "$form}"))
        // Type 4 gives one empty row.
        assertEquals(listOf(""), rows(4, "$form}"))

        // a row tapped while its position is unknown (-1) gives no form
        val clicked = mutableListOf<Form>()
        val adapter = ReathlesationFormListAdapter(1) { clicked += it }
        adapter.setFormList(listOf(Form()))
        adapter.onCreateViewHolder(RecyclerView(context, null), 0).itemView.performClick()
        assertEquals(listOf<Form>(), clicked)
    }
}
