/*
 * Drives the atelier report screen in CRMMainActivity. AtelierFixture launches the activity on a
 * given report and records the server calls. Helpers find the fragment in frame_main, its step BI
 * container, the report number in the first TextViewCustom and the visibility of the SRE date
 * label. The tests save a new report after a gamme pick, check when the SRE date shows, and open a
 * piece's form from the report. They also validate a report online, then offline, where it goes to
 * WaitForSendAtelierReportTableAdapter instead of the server. Each test stops the fixture's server
 * afterwards.
 */
package com.brirelor.fragments.crm.atelier.report_control

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import com.brirelor.AtelierFixture
import com.brirelor.AtelierFixture.findAll
import com.brirelor.AtelierFixture.idle
import com.brirelor.R
import com.brirelor.activities.crm.CRMMainActivity
import com.brirelor.controls.db.crm.atelier.AtelierReportTableAdapter
import com.brirelor.controls.db.crm.atelier.WaitForSendAtelierReportTableAdapter
import com.brirelor.fragments.crm.atelier.report_control.childs.pc_childs.PiecesFormFragment
import com.brirelor.widgets.ButtonTranslated
import com.brirelor.widgets.CustomAutoComplete
import com.brirelor.widgets.EditTextWithFocus
import com.brirelor.widgets.TextViewCustom
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReportFormFragmentTest {
    @After
    fun stop() = AtelierFixture.server.stop()

    private fun CRMMainActivity.top() = fragmentManager.findFragmentById(R.id.frame_main)
    private fun CRMMainActivity.stepBI() = top().view.findViewById<View>(R.id.mFlStepBI)
    /**
     * The first TextViewCustom of step BI shows the number as "#" followed by the report number.
     */
    private fun CRMMainActivity.number() = findAll<TextViewCustom>(stepBI()).first().text.toString()
    /**
     * The label is found by its text, so changing its wording breaks this helper.
     */
    private fun CRMMainActivity.sreDateVisibility() = findAll<TextView>(stepBI()).single { it.text == "SRE date" }.visibility

    @Test
    fun gammePickSetsTheControlQuantityAndSaveStoresTheNewReportWithItsNumber() {
        // reportId 0 opens a new report, which already shows a number other than #0.
        val activity = AtelierFixture.launch(reportId = 0)
        val number = activity.number()
        assertNotEquals("#0", number)
        // onEditorAction commits the typed total as when the user presses the action key.
        findAll<EditTextWithFocus>(activity.stepBI()).single { it.id == R.id.mEdtTotalQuantity }.apply { setText("7"); onEditorAction(0) }
        val gamme = findAll<CustomAutoComplete>(activity.stepBI()).single()
        // A ListView over the autocomplete's adapter gives the position of "Bride DN100" and a
        // real parent for the click listener.
        val list = ListView(activity).apply { adapter = gamme.adapter }
        gamme.onItemClickListener.onItemClick(list, null, (0 until list.count).first { list.getItemAtPosition(it) == "Bride DN100" }, 0)
        idle()
        // Step BI has a single ButtonTranslated, the save.
        findAll<ButtonTranslated>(activity.stepBI()).single().performClick()

        val saved = AtelierReportTableAdapter.getInstance(activity).all.single { it.rapportId == 0 }
        // The gamme pick sets gammeId 1 and control quantity 1, and the typed total 7 is kept. The
        // number shown before saving matches the stored report number.
        assertEquals(listOf(1, 7, 1, "#" + saved.rapportNumber), listOf(saved.gammeId, saved.quantityTotal, saved.quantityControl, number))
    }

    @Test
    fun sreDateShowsOnlyAboveStatusTwoWithAnSreUser() {
        // Report 4 shows the SRE date and report 2 hides it.
        assertEquals(View.VISIBLE, AtelierFixture.launch(reportId = 4).sreDateVisibility())
        assertEquals(View.GONE, AtelierFixture.launch(reportId = 2, restart = false).sreDateVisibility())
    }

    @Test
    fun piecesShowTheirEquipmentOrThePlaceholderAndOpenTheirForm() {
        val activity = AtelierFixture.launch()
        val rows = findAll<TextView>(activity.top().view.findViewById(R.id.mLlPieces))
        // A piece with equipment shows equipment and place on two lines. A piece without equipment
        // shows the placeholder.
        assertEquals(listOf("EQ-001\nZone A", "Pièce à contrôler"), rows.map { it.text.toString() })
        (rows[0].parent as View).performClick()
        idle()
        val form = activity.top() as PiecesFormFragment
        assertEquals("EQ-001", form.requireView().findViewById<TextView>(R.id.mCtvInstances).text.toString())
        // The piece form shows the piece's equipment and does not let it be changed.
        assertFalse(form.requireView().findViewById<View>(R.id.mCtvInstances).isEnabled)
    }

    @Test
    fun validationSendsTheReportWithItsValidatorOnlineThenStoresItsNewStatusAndQueuesItOffline() {
        val activity = AtelierFixture.launch(reportId = 2)
        val view = activity.top().view
        view.findViewById<View>(R.id.mBtnValidate).performClick()
        idle()
        // status 1, stored validator "8", the second one
        val sent = AtelierFixture.server.calls.single { it[0] == "WorkShopReportSave" }[1]
        // The request body must name report 2 and validator "8".
        assertEquals(listOf(true, true), listOf(sent.contains("\"rapportId\":2,"), sent.contains("\"validatorId\":\"8\"")))
        // After the send succeeds, the stored status is 2.
        assertEquals(2, AtelierReportTableAdapter.getInstance(activity).all.single { it.rapportId == 2 }.rapportStatut)
        assertEquals(activity.getString(R.string.report_sent), ShadowToast.getTextOfLatestToast())

        val calls = AtelierFixture.server.calls.size
        // Clearing the active network puts the screen offline.
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // Position 0 of the spinner is validator "7".
        view.findViewById<Spinner>(R.id.mSpinnerValidator).setSelection(0)
        idle()
        view.findViewById<View>(R.id.mBtnValidate).performClick()
        // No new server call: the report is queued with the chosen validator instead.
        assertEquals(calls, AtelierFixture.server.calls.size)
        assertEquals("7", WaitForSendAtelierReportTableAdapter.getInstance(activity).getReport(2).validatorId)
    }
}
