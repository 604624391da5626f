/*
 * Drives CRMApi and a SaveFormBaseTask subclass against a CrmServiceStandIn loaded from
 * sample-data.json. A saved report must appear in the next list, and a section's answers posted
 * through the task must come back; once the server is stopped, the error callback must get the
 * failure. Each test gets a fresh server in start().
 */
package com.brirelor

import android.os.Looper
import com.brirelor.api.CRMApi
import com.brirelor.controls.ApiListener
import com.brirelor.controls.ws.crm.BaseCRMTask
import com.brirelor.controls.ws.crm.SaveFormBaseTask
import com.brirelor.objects.Form
import com.brirelor.objects.FormQuestion
import com.brirelor.objects.FormQuestionItem
import com.brirelor.objects.crm.atelier.AtelierReport
import com.brirelor.standin.CrmServiceStandIn
import com.brirelor.utils.SharedPreferenceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.FileReader
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class CRMApiRoundTripTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: CrmServiceStandIn

    @Before
    fun start() {
        server = FileReader("stubs/com/brirelor/standin/sample-data.json").use { CrmServiceStandIn(it, 0) }
        // The server's url() becomes the service URL that the API calls below are sent to.
        SharedPreferenceHelper.getInstance(app).serviceUrl = server.url()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun savedReportAppearsInTheNextListAndUpdatesAnswerTheirId() {
        val api = CRMApi(app)
        assertEquals(listOf(1001, 1002, 1003, 1004), api.workShopListReport("7")!!.map { it.rapportNumber })
        // The save returns exactly one report, and its id, 5, is then the fifth id listed.
        val saved = api.workShopReportSave("7", AtelierReport().apply { rapportNumber = 1005 })!!.single()
        assertEquals(5, saved.rapportId)
        assertEquals(listOf(1, 2, 3, 4, 5), api.workShopListReport("7")!!.map { it.rapportId })
        assertEquals(1, api.workShopReportPieceNoTDestructiveControlUpdate("7", Form()))
        assertEquals(listOf("101", "102", "103"), api.getDynamicformGetQuestion("7", "VI").filter { it.formId == 11L }.map { it.id })
    }

    @Test
    fun sectionAnswersGoUpThroughTheTaskAndAServerErrorReachesTheListener() {
        val child = FormQuestion().apply { id = "c1"; sectionId = 3; answers.add(FormQuestionItem().apply { id = "1002" }) }
        val section = FormQuestion().apply { id = "s1"; type = "SE"; childQuestions.add(child) }
        val results = mutableListOf<Any?>()
        val listener = object : ApiListener<List<FormQuestionItem>> {
            override fun onConnectionSuccess(task: BaseCRMTask<*>, data: List<FormQuestionItem>?) { results += data }
            override fun onConnectionError(task: BaseCRMTask<*>, exception: Exception) { results += exception }
        }
        // One execute both posts the section through submitQuestion and reads the answers back, so
        // the listener sees the result of the read.
        class Submit : SaveFormBaseTask<List<FormQuestionItem>>(app, listener, "7") {
            override fun callApiMethod(): List<FormQuestionItem> {
                submitQuestion(section, 55, 0)
                return mApi.dynamicformListResponseQuestion(0, 55)
            }
        }
        // get() waits for the background part; idling the main looper then delivers the listener
        // callback, so results is read only after it.
        Submit().execute().get()
        shadowOf(Looper.getMainLooper()).idle()
        val answer = (results.single() as List<*>).single() as FormQuestionItem
        // The child's answer comes back with the child's id as questionId and the child's section,
        // 3.
        assertEquals(listOf("1002", "c1", 3L), listOf(answer.id, answer.questionId, answer.sectionId))

        server.stop()
        Submit().execute().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(results[1] is IOException)
    }
}
