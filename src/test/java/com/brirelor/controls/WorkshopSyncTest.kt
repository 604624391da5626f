/*
 * Runs LoadAtelierDataTask against a CrmServiceStandIn built from a JSON string with one reply per
 * key, then counts the rows in the atelier tables and reads back the stored form answers and
 * questions. A second run, with a null gamme reply and an extra validator, shows what a sync
 * replaces and what it keeps. A null answer-item reply shows an exception ending the sync.
 */
package com.brirelor.controls

import android.net.Uri
import android.os.Looper
import com.brirelor.application.IApplication
import com.brirelor.controls.db.crm.atelier.ContentProviderDB
import com.brirelor.controls.db.crm.profile.FormQuestionTableAdapter
import com.brirelor.controls.ws.crm.BaseCRMTask
import com.brirelor.controls.ws.crm.LoadAtelierDataTask
import com.brirelor.standin.CrmServiceStandIn
import com.brirelor.utils.SharedPreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.StringReader
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class WorkshopSyncTest {
    private val app = IApplication.mInstance
    /**
     * Atelier provider tables, in the order of the expected row counts below.
     */
    private val tables = listOf("atelier_store", "atelier_report", "ouvrage", "ouvrage_struct", "ouvrage_struct_level", "fournisseur",
        "gamme", "report_doc_control", "gamme_doc_control_type", "report_piece", "gamme_form", "report_form_list", "report_instance_form",
        "instance_equip", "validator")

    /**
     * Gammes, validators and answer items are parameters so each test can vary them; passing the
     * text null makes that reply a JSON null.
     */
    private fun data(gammes: String, validators: String, items: String = """[{"id": "c1", "questionId": "101", "responseId": "501"}]""") = """{"WorkShopList": [{"id": 1, "storeProfile": "SRE"}],
        "WorkShopListReport": [{"rapportId": 1}], "WorkShopListOuvrage": [{"id": 1}], "WorkShopListOuvrageItem": [{"id": 2}],
        "WorkShopListOuvrageItemLevel": [{"id": 3}], "WorkShopListFournisseur": [{"id": 4}], "WorkShopListGamme": $gammes,
        "WorkShopListGammeDocControl": [{"id": 5, "reportId": 1}], "WorkShopListReportDocControl": [{"id": 6, "reportId": 1}],
        "WorkShopListGammeDocControlType": [{"id": 7}], "WorkShopListReportPiece": [{"id": 8, "reportId": 1}],
        "WorkShopListGammeForm": [{"id": 11, "projectId": "2", "type": "VI", "responseId": "501"}],
        "WorkShopListReportForm": [{"id": 12, "reportId": 1, "projectId": "2", "type": "ND", "responseId": "502"}],
        "WorkShopListReportInstanceForm": [{"id": 11, "projectId": "8", "type": "VI", "responseId": "503"}],
        "GetDynamicformGetQuestion": [{"id": "101", "formId": 11, "type": "CB", "section": "VI"},
            {"id": "102", "formId": 11, "type": "SE", "section": "VI"}, {"id": "103", "formId": 11, "parentId": "102", "section": "VI"},
            {"id": "201", "formId": 12, "type": "TX", "section": "ND"}],
        "DynamicformGetQuestionItem": [{"id": "i1", "questionId": "101", "section": "VI"}],
        "DynamicformGetQuestionLinkedItem": [{"first": "101", "second": "201", "section": "VI"}],
        "DynamicformListResponseQuestion": [{"id": "a1", "questionId": "101", "responseId": 501}, {"id": "a2", "questionId": "201", "responseId": 502}],
        "OuvrageFormResponseListQuestionAnnuaire": [{"id": "n1", "questionId": "101", "responseId": "501"}],
        "DynamicformListResponseQuestionItem": $items,
        "DynamicformListResponseQuestionGroup": [{"id": 1, "questionId": "102"}, {"id": 2, "questionId": "102"}],
        "DynamicformListResponseQuestionGroupQuestion": [{"id": "g1", "linkedQuestionId": "102", "sectionId": 4, "responseId": "501"}],
        "WorkShopListIntance": [{"instanceId": 9}], "WorkShopListValidator": $validators}"""

    /**
     * Counts one atelier table's rows, optionally filtered by an SQL where clause.
     */
    private fun rows(table: String, where: String? = null) =
        app.contentResolver.query(Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, table), null, where, null, null)!!.use { it.count }

    /**
     * Ids of the answers stored under one form_id in the profile provider's form_question_answers
     * table, sorted by id.
     */
    private fun answerIds(formId: Long) = app.contentResolver.query(Uri.withAppendedPath(
        com.brirelor.controls.db.crm.profile.ContentProviderDB.CONTENT_URI, "form_question_answers"), arrayOf("id"), "form_id=$formId", null, "id")!!
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    /** true, or the error that ended the sync */
    private fun sync(data: String, progress: MutableList<Int> = mutableListOf()): Any? {
        val server = CrmServiceStandIn(StringReader(data), 0)
        SharedPreferenceHelper.getInstance(app).serviceUrl = server.url()
        var end: Any? = null
        // Progress values are kept in the order they arrive; end stays null only until one of the
        // two outcomes fires.
        val listener = object : ExtendedApiListener<Void> {
            override fun onUpdate(task: BaseCRMTask<*>, value: Int) { progress += value }
            override fun onConnectionSuccess(task: BaseCRMTask<*>, data: Void?) { end = true }
            override fun onConnectionError(task: BaseCRMTask<*>, e: Exception) { end = e }
        }
        // The task gets its own single-thread executor; the loop idles the main looper every 5 ms,
        // for up to 30 seconds, so that posted callbacks can run.
        LoadAtelierDataTask(app, listener, "7", Executors.newSingleThreadExecutor()).execute()
        val deadline = System.currentTimeMillis() + 30_000
        while (end == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The server is stopped even when the deadline passes, and in that case null is returned.
        server.stop()
        return end
    }

    @Test
    fun syncFillsEveryTableAndTheFormAnswersThenASecondRunReplacesThem() {
        val progress = mutableListOf<Int>()
        assertEquals(true, sync(data("[{\"id\": 5}]", "[{\"id\": \"10\"}]"), progress))
        // Progress never goes down and ends at 100.
        assertEquals(progress.sorted(), progress)
        assertEquals(100, progress.last())
        // report_doc_control is the only table expected to hold two rows.
        assertEquals(listOf(1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 1, 1, 1), tables.map { rows(it) })
        // Four answers end up under 501, each from a different reply in data.
        assertEquals(listOf("a1", "c1", "g1", "n1"), answerIds(501))
        assertEquals(listOf("a2"), answerIds(502))
        val questions = FormQuestionTableAdapter.getInstance(app).getQuestions(11, 501, true)
        // Only 101 and 102 come back at the top level; 103, which names 102 as its parent, does
        // not.
        assertEquals(listOf("101", "102"), questions.map { it.id })
        // Question 101 lists its item i1, then its linked question 201, then its three answers.
        assertEquals(listOf("i1", "201", "a1", "n1", "c1"), questions[0].let { q -> q.items.map { it.id } + q.linkedQuestions.map { it.id } + q.answers.map { it.id } })
        // The single child of 102 carries section 4, the sectionId given with g1.
        assertEquals(listOf(4L), questions[1].childQuestions.map { it.sectionId })

        assertEquals(true, sync(data("null", "[{\"id\": \"10\"}, {\"id\": \"11\"}]")))
        // Only validator grows, to two rows, so a null gamme reply leaves gamme's earlier row in
        // place.
        assertEquals(listOf(1, 1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 1, 1, 2), tables.map { rows(it) })
        // The remaining gamme row is still the one with id 5.
        assertEquals(1, rows("gamme", "json LIKE '{\"id\":5%'"))
        assertEquals(listOf("a1", "c1", "g1", "n1"), answerIds(501))
        assertEquals(2, FormQuestionTableAdapter.getInstance(app).getQuestions(11, 0, false).size)
    }

    @Test
    fun aFormWhoseAnswersCannotBeReadEndsTheSyncWithItsError() {
        // The null item reply ends the sync through onConnectionError with a NullPointerException.
        assertTrue(sync(data("[{\"id\": 5}]", "[]", items = "null")) is NullPointerException)
    }
}
