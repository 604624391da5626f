/*
 * Checks atelier form storage. The first test saves an ND form through ReportReportFormViewModel
 * and reads the result through FormQuestionAnswersTableAdapter. A save replaces the answers of
 * each plain question and of each section child, keyed by the child's section id. Answers filed
 * under another section id stay. The second test stores Form rows through ReportFormTableAdapter
 * and checks how they are keyed by response id, grouped by form id and filtered on pereID.
 */
package com.brirelor.controls.db

import android.os.Looper
import com.brirelor.application.IApplication
import com.brirelor.controls.db.crm.atelier.ReportFormTableAdapter
import com.brirelor.controls.db.crm.profile.FormQuestionAnswersTableAdapter
import com.brirelor.objects.Form
import com.brirelor.objects.FormQuestion
import com.brirelor.objects.FormQuestionItem
import com.brirelor.viewmodels.crm.atelier.pc_childs.ReportReportFormViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
class ReportFormTest {
    private val app = IApplication.mInstance

    private fun item(id: String) = FormQuestionItem().apply { this.id = id }

    @Test
    fun savingAnNdFormReplacesItsAnswersPerQuestionAndPerSectionChild() {
        val answers = FormQuestionAnswersTableAdapter.getInstance(app)
        // Earlier answers of form 9001: one for plain question q1, and two for child c1 under
        // section q2, with section ids 3 and 4.
        answers.add(item("old"), "q1", 9001)
        answers.add(item("old"), "c1", 9001, "q2", 3)
        answers.add(item("other section"), "c1", 9001, "q2", 4)
        val plain = FormQuestion().apply { id = "q1"; this.answers.add(item("x")) }
        val child = FormQuestion().apply { id = "c1"; sectionId = 3; this.answers.add(item("y")) }
        val section = FormQuestion().apply { id = "q2"; type = "SE"; childQuestions.add(child) }
        // AsyncTask work then runs at once on the calling thread, so the save has finished before
        // the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        val model = ReportReportFormViewModel()
        model.mForm.value = Form().apply { savedId = 9001 }
        model.saveFormReport(listOf(plain, section), null, "7")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("x"), answers.getAnswers("q1", 9001, 0).map { it.id })
        // The child's new answer replaces only the row of section 3, the child's sectionId.
        assertEquals(listOf("y"), answers.getAnswers("c1", 9001, "q2", 3).map { it.id })
        assertEquals(listOf("other section"), answers.getAnswers("c1", 9001, "q2", 4).map { it.id })
    }

    @Test
    fun reportFormRowsKeyOnTheResponseIdGroupByFormAndFilterOnPereId() {
        val forms = ReportFormTableAdapter.getInstance(app)
        fun form(id: Long, response: String?, pere: Int) = Form().apply { this.id = id; projectId = "P"; type = "ND"; responseId = response; pereID = pere }
        // Form 1 appears twice, once with responseId "77" and once with none. Form 2 has an empty
        // responseId and pereID 1. Form 3 has pereID 5.
        forms.add(listOf(form(1, "77", 0), form(1, null, 0), form(2, "", 1), form(3, null, 5)))

        // getById finds a row by its response id: 77 returns the row stored with responseId "77".
        assertEquals(77L, forms.getById(77).savedId)
        // With false, getBySection returns one row per form id, in id order 1, 2, 3.
        assertEquals(listOf(1L, 2L, 3L), forms.getBySection("P", "ND", false).map { it.id })
        // With true, getByProjectId keeps the rows with pereID 0, both rows of form 1. With false
        // it keeps form 2, with pereID 1. Form 3, with pereID 5, is in neither list.
        assertEquals(listOf(1L, 1L), forms.getByProjectId("P", "ND", true).map { it.id })
        assertEquals(listOf(2L), forms.getByProjectId("P", "ND", false).map { it.id })

        // The row stored without a response id reads back with responseId "0". Updating it sets
        // its responseId to its own savedId.
        val unsent = forms.getByProjectId("P", "ND", true).single { it.responseId == "0" }
        forms.update(unsent.apply { description = "seen" })
        assertEquals(listOf("seen", "${unsent.savedId}"), forms.getById(unsent.savedId).let { listOf(it.description, it.responseId) })
    }
}
