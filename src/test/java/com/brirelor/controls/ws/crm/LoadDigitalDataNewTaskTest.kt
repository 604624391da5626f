/*
 * Runs LoadDigitalDataNewTask against a server built from JSON replies keyed by call name, then
 * counts the rows the task left in the digital and profile providers. The sync helper points the
 * service URL at that server and runs the task on its own executor. It waits up to 30 seconds,
 * then idles the main looper so the listener receives progress and the end. Tests switch modules
 * on through CRMConfigsHelper and SharedPreferenceHelper first, and seed a pending reath response
 * to see whether it is pushed. The server's calls list shows which requests were made.
 */
package com.brirelor.controls.ws.crm

import android.net.Uri
import android.os.Looper
import com.brirelor.application.IApplication
import com.brirelor.controls.ExtendedApiListener
import com.brirelor.controls.db.crm.digital.EventTableAdapter
import com.brirelor.controls.db.crm.digital.ReathResponseTableAdapter
import com.brirelor.controls.db.crm.profile.FormSaveTableAdapter
import com.brirelor.objects.Form
import com.brirelor.standin.CrmServiceStandIn
import com.brirelor.utils.CRMConfigsHelper
import com.brirelor.utils.SharedPreferenceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.StringReader
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import com.brirelor.controls.db.crm.digital.ContentProviderDB as Digital
import com.brirelor.controls.db.crm.profile.ContentProviderDB as Profile

@RunWith(RobolectricTestRunner::class)
class LoadDigitalDataNewTaskTest {
    private val app = IApplication.mInstance
    /**
     * Replies per call name: teams 5 and 6, profiles for users 7 and 5, and one form 40 with
     * response 400. There is also an awaiting form 41 with response 410, intel 9 with step rows
     * for intels 9 and 8, and a manager reath response 60.
     */
    private val server = CrmServiceStandIn(StringReader("""{
        "GetDigitalTeamList": [{"id": 5}, {"id": 6}], "GetDigitalGroup": [{"id": 1}],
        "CrmMyProfileGetDatas": [{"id": "d7", "userId": "7"}, {"id": "d5", "userId": "5"}],
        "GetProfileFormQuestions": [{"id": "p1", "answers": [{"id": "a1"}]}],
        "GetProfileFormQuestionsGroup": [{"id": "g1", "answers": [{"id": "ga1"}]}],
        "GetProfileFormQuestionItem": [{"id": "i1", "questionId": "p1", "checked": true}],
        "GetDataRepositoryList": [{"id": 3, "section": "CF"}],
        "GetDataRepositoryConfig": [{"id": "c3", "drId": 3}], "GetDataRepositoryGetData": [{"id": "v3", "drId": 3}],
        "GetDynamicformGetQuestion": [{"id": "q1", "formId": 40, "type": "CB", "section": "CF"}],
        "ProfileGetFormList": [{"id": 40, "responseId": "400"}], "GetProfileFormResponse": [{"id": "400"}],
        "GetProfileResponseQuestionItems": [{"id": "r1", "questionId": "q1", "responseId": "400"}],
        "DynamicformListResponseQuestionDataRepository": [{"responseId": "400"}],
        "GetProfileFormAwaiting": [{"id": 41, "responseId": "410", "projectId": "1"}],
        "GetOuvrageFormResponseListQuestion": [{"id": "o1", "responseId": "410"}],
        "GetFormEvent": [{"id": 1}], "ProfileGetEventList": [{"id": 2}], "GetTimeSheet": [{"id": 1}],
        "DigitalGroupIntelList": [{"id": 9, "status": 1}],
        "DigitalGroupIntelQuestionStep2ListIntel": [{"id": 91, "intelId": 9}, {"id": 81, "intelId": 8}],
        "ReathlGetResponseListManager": [{"id": 60, "responseId": "600", "status": 2}]}"""), 0)
    private val reath = ReathResponseTableAdapter.getInstance(app)
    /**
     * A reath response not yet sent: responseId "0" and status 1, the status getByStatus(1)
     * selects.
     */
    private val pending = Form().apply { id = 61; responseId = "0"; status = 1 }

    @After
    fun stop() = server.stop()

    private fun rows(provider: Uri, table: String, where: String? = null, vararg args: String): Int =
        app.contentResolver.query(Uri.withAppendedPath(provider, table), null, where, args, null)!!.use { it.count }

    /**
     * Every progress value the task reported, in order. The tests expect the last one to be 100.
     */
    private val progress = mutableListOf<Int>()

    /** true, or the error that ended the sync */
    private fun sync(service: CrmServiceStandIn = server): Any? {
        // The task reads its address from this preference, so it must be set before the task
        // starts.
        SharedPreferenceHelper.getInstance(app).serviceUrl = service.url()
        // Stays null if neither end callback has run by the time the looper is idled.
        var end: Any? = null
        val listener = object : ExtendedApiListener<Void?> {
            override fun onUpdate(task: BaseCRMTask<*>, value: Int) { progress += value }
            override fun onConnectionSuccess(task: BaseCRMTask<*>, data: Void?) { end = true }
            override fun onConnectionError(task: BaseCRMTask<*>, e: Exception) { end = e }
        }
        // the task and the items it hands on make their server calls without the main thread, which then only
        // delivers the progress and the end
        LoadDigitalDataNewTask(app, listener, "7", Executors.newSingleThreadExecutor()).execute().get(30, TimeUnit.SECONDS)
        // Runs the callbacks posted to the main thread. Without it end would still be null.
        shadowOf(Looper.getMainLooper()).idle()
        return end
    }

    @Test
    fun pushesPendingReathThenFillsTheEnabledModules() {
        listOf(CRMConfigsHelper.PROFILE_INFO, CRMConfigsHelper.TIME_SHEET, CRMConfigsHelper.PROFILE_FORM,
            CRMConfigsHelper.EVENT, CRMConfigsHelper.PROFILE_INTEL).forEach { CRMConfigsHelper.getInstance(app).setConfig(it, true) }
        // With "RA" in the specific module list, the pending reath response is sent.
        SharedPreferenceHelper.getInstance(app).specificModuleList = setOf("RA")
        reath.add(listOf(pending))

        assertEquals(true, sync())
        assertEquals(100, progress.last())
        // SaveReathResponse is the first call, so pending answers are pushed before anything is
        // downloaded.
        assertEquals("SaveReathResponse", server.calls.first()[0])
        // The local id under which the awaiting form with response "410" was saved, the key of its
        // question answers.
        val saveId = FormSaveTableAdapter.getInstance(app).idAndReponseId["410"].toString()
        mapOf(
            "team" to 2, "digital_group" to 1, "event" to 1, "timesheet" to 1, "intel" to 1, "reath_response" to 2
        ).forEach { (table, count) -> assertEquals(table, count, rows(Digital.CONTENT_URI, table)) }
        // Intel 9 is stored with one step row.
        assertEquals(1, rows(Digital.CONTENT_URI, "intel_response", "key=?", "9"))
        // Each table must hold exactly one row for each listed key. For example, profile_data
        // holds one row each for users 5 and 7.
        mapOf(
            "profile_data" to arrayOf("5", "7"), "dr_config" to arrayOf("3"), "dr_data" to arrayOf("3"),
            "form_question_answers3" to arrayOf("400"), "dr_answer3" to arrayOf("400"),
            "form_question_answers2" to arrayOf(saveId), "form_save" to arrayOf("3")
        ).forEach { (table, keys) -> keys.forEach { assertEquals(table + it, 1, rows(Profile.CONTENT_URI, table, "key=?", it)) } }
        // Form response 400 is stored with status 1.
        assertEquals(1, rows(Profile.CONTENT_URI, "profile_form_response", "id=? AND status=1", "400"))
        // the questions, group questions, answers and checked items of the two teams and of the user, each once
        assertEquals(6, rows(Profile.CONTENT_URI, "profile_form_question"))
        assertEquals(6, rows(Profile.CONTENT_URI, "profile_form_question_answers", "key=?", "p1"))
        assertEquals(3, rows(Profile.CONTENT_URI, "profile_form_question_answers", "key=?", "g1"))
        // Row 61 no longer has status 1. The only row that has it now carries responseId "601".
        assertEquals(listOf("601"), reath.getByStatus(1).map { it.responseId })
    }

    @Test
    fun leavesTheTablesOfDisabledModules() {
        // An event row present before the sync, with the EVENT module left off.
        EventTableAdapter.getInstance(app).add(listOf(mapOf("id" to "old")))
        reath.add(listOf(pending))

        assertEquals(true, sync())
        assertEquals(100, progress.last())
        assertEquals(1, rows(Digital.CONTENT_URI, "event", "id=?", "old"))
        // Without the RA module the pending row 61 stays unsent.
        assertEquals(listOf(61L), reath.getByStatus(1).map { it.id })
        // Neither the reath push nor the event download reached the server.
        assertEquals(listOf<String>(), server.calls.map { it[0] }.filter { it == "SaveReathResponse" || it == "ProfileGetEventList" })
        // The two teams are still stored with these modules off.
        assertEquals(2, rows(Digital.CONTENT_URI, "team"))
    }

    @Test
    fun anItemThatFailsEndsTheSyncWithItsError() {
        CRMConfigsHelper.getInstance(app).setConfig(CRMConfigsHelper.PROFILE_FORM, true)
        // Replies where a section question of form 40 is present and
        // GetProfileResponseQuestionGroups answers null. The sync must end through
        // onConnectionError with a NullPointerException.
        val failing = CrmServiceStandIn(StringReader("""{"ProfileGetFormList": [{"id": 40, "responseId": "400"}],
            "GetDynamicformGetQuestion": [{"id": "q2", "formId": 40, "type": "SE", "section": "CF"}],
            "GetProfileResponseQuestionGroups": null}"""), 0)
        // The @After method stops only server, so this second server is stopped here even when the
        // assertion fails.
        try {
            assertTrue(sync(failing) is NullPointerException)
        } finally {
            failing.stop()
        }
    }
}
