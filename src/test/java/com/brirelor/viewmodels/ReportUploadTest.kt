/*
 * Drives StepVLViewModel.onValidate under Robolectric against a server object and checks which
 * operations reach it, in what order and with what JSON bodies. Each test seeds the database
 * through the table adapters and calls validate. validate runs the model, idles the main looper
 * and returns the operation name of every call recorded so far, while body parses the bodies of
 * one operation. start points the service URL at the server and runs AsyncTasks inline, so a whole
 * upload finishes inside validate. The listener keeps delivered reports in result and rethrows
 * errors, so a failing call fails the test.
 */
package com.brirelor.viewmodels

import android.net.ConnectivityManager
import android.os.Looper
import com.brirelor.application.IApplication
import com.brirelor.controls.ApiListener
import com.brirelor.controls.db.crm.atelier.AtelierReportTableAdapter
import com.brirelor.controls.db.crm.atelier.ReportDocControlTableAdapter
import com.brirelor.controls.db.crm.atelier.ReportFormTableAdapter
import com.brirelor.controls.db.crm.atelier.ReportInstanceFormTableAdapter
import com.brirelor.controls.db.crm.atelier.ReportPieceTableAdapter
import com.brirelor.controls.db.crm.atelier.WaitForSendAtelierReportTableAdapter
import com.brirelor.controls.db.crm.profile.FormQuestionAnswersTableAdapter
import com.brirelor.controls.db.crm.profile.FormQuestionTableAdapter
import com.brirelor.controls.ws.crm.BaseCRMTask
import com.brirelor.objects.Form
import com.brirelor.objects.FormQuestion
import com.brirelor.objects.FormQuestionItem
import com.brirelor.objects.crm.atelier.AtelierReport
import com.brirelor.objects.crm.atelier.AtelierStore
import com.brirelor.objects.crm.atelier.GammeDocControl
import com.brirelor.objects.crm.atelier.ReportPiece
import com.brirelor.standin.CrmServiceStandIn
import com.brirelor.utils.SharedPreferenceHelper
import com.brirelor.viewmodels.crm.atelier.StepVLViewModel
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.StringReader

@RunWith(RobolectricTestRunner::class)
class ReportUploadTest {
    private val app = IApplication.mInstance
    private lateinit var server: CrmServiceStandIn
    /**
     * Written only by the success callback in validate; if no success arrives it stays null, and
     * result!! then fails the test.
     */
    private var result: List<AtelierReport>? = null

    @Before
    fun start() {
        server = CrmServiceStandIn(StringReader("{}"), 0)
        SharedPreferenceHelper.getInstance(app).serviceUrl = server.url()
        SharedPreferenceHelper.getInstance(app).crmUserId = "7"
        // Each AsyncTask body runs at once on the calling thread, so by the time validate idles
        // the looper only posted results are left to deliver.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
    }

    @After
    fun stop() = server.stop()

    /**
     * validatorId "7" matches the crmUserId that start stores.
     */
    private fun report(id: Int, status: Int) = AtelierReport().apply { rapportId = id; rapportStatut = status; validatorId = "7"; isRapportIsSRE = true }

    private fun validate(report: AtelierReport, profile: String? = null): List<String> {
        val model = StepVLViewModel()
        model.mApiListener = object : ApiListener<List<AtelierReport>> {
            override fun onConnectionSuccess(task: BaseCRMTask<*>, data: List<AtelierReport>?) { result = data }
            // Rethrowing makes any server error surface as a test failure instead of being
            // swallowed.
            override fun onConnectionError(task: BaseCRMTask<*>, e: Exception) = throw e
        }
        model.onValidate(report, AtelierStore().apply { storeProfile = profile })
        // Idling runs the callbacks posted to the main thread, so the listener has fired before
        // the call list is read.
        shadowOf(Looper.getMainLooper()).idle()
        // calls keeps growing across every validate in one test, so a later validate also returns
        // the names from earlier ones.
        return server.calls.map { it[0] }
    }

    /**
     * Keeps calls whose first element is the operation and parses their second element as a JSON
     * object; a body that is not an object makes asJsonObject throw.
     */
    private fun body(operation: String) = server.calls.filter { it[0] == operation }.map { JsonParser.parseString(it[1]).asJsonObject }

    @Test
    fun newReportGoesUpWithItsFormsDocsPiecesAndAnswersThenSaveEnd() {
        val answers = FormQuestionAnswersTableAdapter.getInstance(app)
        // Form 12 hangs on report 1 itself with responseId 502, and its answer below is stored
        // under 502 to match.
        ReportFormTableAdapter.getInstance(app).add(listOf(Form().apply { id = 12; reportId = 1; type = "ND"; responseId = "502" }))
        ReportDocControlTableAdapter.getInstance(app).add(listOf(GammeDocControl().apply { id = 5; reportId = 1 }))
        val piece = ReportPieceTableAdapter.getInstance(app).add(ReportPiece().apply { reportId = 1 })
        for ((formId, type) in listOf(11L to "VI", 13L to "DM", 14L to "ND")) {
            // Forms 11, 13 and 14 go on the piece just added; for form 11 this gives responseId
            // "5011" and savedId 70 + 11 = 81.
            val form = Form().apply { id = formId; this.type = type; responseId = "50$formId"; savedId = 70L + formId }
            ReportInstanceFormTableAdapter.getInstance(app).add(form, "$piece")
        }
        for (formId in listOf(12L, 11L, 13L, 14L)) {
            FormQuestionTableAdapter.getInstance(app).add(listOf(FormQuestion().apply { id = "q$formId"; this.formId = formId }), "VI")
            // Form 12 keys its answer by 502 and the others by 70 + formId, which gives 81, 83 and
            // 84, the savedIds set above.
            answers.add(FormQuestionItem().apply { id = "a$formId" }, "q$formId", if (formId == 12L) 502 else 70L + formId)
        }

        // The ND report form 12 goes first, as a non-destructive update with its answers, before
        // the form, doc-control and piece updates. Then each piece form VI, DM and ND sends its
        // control update followed by its answers, and WorkShopReportSaveEnd closes the sequence.
        assertEquals(listOf("WorkShopReportSave", "WorkShopReportPieceNoTDestructiveControlUpdate", "DynamicformSaveResponseQuestion",
            "WorkShopReportFormUpdate", "WorkShopReportDocControlUpdate", "WorkShopReportPieceUpdate",
            "WorkShopReportPieceVisualControlUpdate", "DynamicformSaveResponseQuestion",
            "WorkShopReportPieceDimensionalControlUpdate", "DynamicformSaveResponseQuestion",
            "WorkShopReportPieceNoTDestructiveControlUpdate", "DynamicformSaveResponseQuestion", "WorkShopReportSaveEnd"), validate(report(1, 0)))
        // Answers must follow the same form order 12, 11, 13, 14, and single() throws if a call
        // carries more or fewer than one answer.
        assertEquals(listOf("q12 a12", "q11 a11", "q13 a13", "q14 a14"), body("DynamicformSaveResponseQuestion").map {
            it["questionId"].asString + " " + it["answers"].asJsonArray.single().asJsonObject["id"].asString })
        assertEquals(listOf(1), result!!.map { it.rapportId })
    }

    @Test
    fun statusOneEndsWithTheValidateCallAndIsKeptAsStatusTwo() {
        // Here WorkShopReportSave is followed by WorkShopReportValidate, with no piece, form or
        // answer calls.
        assertEquals(listOf("WorkShopReportSave", "WorkShopReportValidate"), validate(report(3, 1)))
        assertEquals(1, body("WorkShopReportValidate").single()["validation"].asInt)
        // The list has exactly one element, so the local table must hold only this report, now
        // stored at status 2.
        assertEquals(listOf(2), AtelierReportTableAdapter.getInstance(app).all.map { it.rapportStatut })
    }

    @Test
    fun statusTwoGoesToSreOrAqByStoreProfileAndStatusThreeCloses() {
        // Calls accumulate, so the list checked below holds the SRE and AQ validations of these
        // two calls ahead of the close. No WorkShopReportSave is expected for status 2 or 3.
        validate(report(4, 2), "SRE")
        validate(report(4, 2), "UAQ")
        assertEquals(listOf("WorkShopReportValidateSRE", "WorkShopReportValidateAQ", "WorkShopReportClose"), validate(report(4, 3)))
    }

    @Test
    fun offlineTheReportIsQueuedOnceThenUpdated() {
        // With no active network the following validations are expected to reach no server at all.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        validate(report(5, 0))
        // Because calls accumulate, this empty list covers the status-0 validation above as well.
        assertEquals(emptyList<String>(), validate(report(5, 1)))
        val queue = WaitForSendAtelierReportTableAdapter.getInstance(app)
        // A single row at status 1 means the second validation replaced the queued status-0 entry
        // instead of adding a row.
        assertEquals(listOf(1), queue.all.map { it.rapportStatut })
        assertEquals(1, queue.getReport(5)!!.rapportStatut)
    }
}
