/*
 * Drives the piece form of an atelier report, opened from ReportFormFragment by the new piece
 * button or by a piece's row. It checks what the form saves through ReportPieceTableAdapter,
 * ReportInstanceFormTableAdapter and FormQuestionTableAdapter. Each test launches the activity
 * afresh through AtelierFixture, and pieces rereads report 1's pieces on each access. The form has
 * visual, dimensional and non-destructive lists, each row holding a FormQuestionsLayout. Helpers
 * reach a list's first row, its questions and the nth EditText of a view. Navigation is checked
 * through the fragment in frame_main, the nav title and the dialogs of cancel and back.
 */
package com.brirelor.fragments.crm.atelier.report_control.childs.pc_childs

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.brirelor.AtelierFixture
import com.brirelor.AtelierFixture.findAll
import com.brirelor.AtelierFixture.idle
import com.brirelor.R
import com.brirelor.activities.crm.CRMMainActivity
import com.brirelor.application.IApplication
import com.brirelor.controls.db.crm.atelier.ReportInstanceFormTableAdapter
import com.brirelor.controls.db.crm.atelier.ReportPieceTableAdapter
import com.brirelor.controls.db.crm.profile.FormQuestionTableAdapter
import com.brirelor.fragments.crm.atelier.report_control.ReportFormFragment
import com.brirelor.fragments.main.BaseFragment
import com.brirelor.objects.crm.atelier.ReportPiece
import com.brirelor.viewmodels.crm.atelier.pc_childs.PieceHolderViewModel
import com.brirelor.views.formquestion.FormQuestionsLayout
import com.brirelor.widgets.CustomAutoComplete
import com.brirelor.widgets.EditTextWithFocus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PiecesFormFragmentTest {
    private lateinit var activity: CRMMainActivity
    /**
     * A getter, so every read queries the table again after a save.
     */
    private val pieces get() = ReportPieceTableAdapter.getInstance(IApplication.mInstance).getByReportId(1)

    @Before
    fun setUp() {
        activity = AtelierFixture.launch()
    }

    @After
    fun stop() = AtelierFixture.server.stop()

    // "new piece", or the report screen's row of the piece
    private fun open(piece: ReportPiece?): PiecesFormFragment {
        // A row is matched by the text PieceHolderViewModel builds for that piece and status, the
        // same text the report list shows.
        val report = topFragment()!!.requireView()
        if (piece == null) report.findViewById<View>(R.id.mBtnNewPiece).performClick()
        else findAll<TextView>(report.findViewById(R.id.mLlPieces)).single { it.text == PieceHolderViewModel().apply { mPiece.value = piece }.showText(piece.status) }
                .let { it.parent as View }.performClick()
        // The fragment change is posted to the main looper; idling lets it finish before the new
        // top fragment is read.
        idle()
        return topFragment() as PiecesFormFragment
    }

    /**
     * Only the first child of the RecyclerView, the row these tests fill.
     */
    private fun PiecesFormFragment.row(list: Int) = requireView().findViewById<RecyclerView>(list).getChildAt(0)
    /**
     * The question layout's id comes from a library R class, not the app's.
     */
    private fun PiecesFormFragment.questions(list: Int) = row(list).findViewById<FormQuestionsLayout>(com.sikiwis.INSEPFFBS.R.id.mDynamicQuestions)
    private fun View.field(index: Int) = findAll<EditText>(this)[index]
    /**
     * The nullable cast allows frame_main to hold no fragment.
     */
    private fun topFragment() = activity.fragmentManager.findFragmentById(R.id.frame_main) as BaseFragment?

    private fun back() {
        // A full key press, down then up, since Activity back handling acts on the up event.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) activity.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        idle()
    }

    private fun pickInstanceAndPlace(fragment: PiecesFormFragment, lequip: String, place: String) {
        val instances = fragment.requireView().findViewById<CustomAutoComplete>(R.id.mCtvInstances)
        val list = ListView(activity).apply { adapter = instances.adapter }
        // Picks the instance by its displayed text, through a ListView over the same adapter.
        instances.onItemClickListener.onItemClick(list, null, (0 until list.count).first { list.getItemAtPosition(it).toString() == lequip }, 0)
        idle()
        // An instance alone leaves save disabled; the place has to be entered as well.
        assertFalse(fragment.requireView().findViewById<View>(R.id.mBtnSave).isEnabled)
        fragment.requireView().findViewById<EditTextWithFocus>(R.id.mEdtLocalisation).apply { setText(place); onEditorAction(0) }
        idle()
    }

    @Test
    fun newPieceIsSavedWithItsFormsAndAnswersThenUpdateReloadsThem() {
        // A new piece loads the gamme's blank forms: three visual questions, one dimensional and
        // two ND.
        val fragment = open(null)
        assertEquals("Pièce du rapport", activity.navTitle)
        assertEquals(listOf("101", "102", "103"), fragment.questions(R.id.mRvVisuel).data.map { it.id })
        assertEquals(listOf("111"), fragment.questions(R.id.mRvDimensionel).data.map { it.id })
        assertEquals(listOf("121", "122"), fragment.questions(R.id.mRvNondes).data.map { it.id })
        assertFalse(fragment.requireView().findViewById<View>(R.id.mBtnSave).isEnabled)
        pickInstanceAndPlace(fragment, "EQ-002", "Zone B")
        assertTrue(fragment.requireView().findViewById<View>(R.id.mBtnSave).isEnabled)

        // Marks the visual form OK and AQ, gives it a description and answers its first field.
        fragment.row(R.id.mRvVisuel).findViewById<CheckBox>(R.id.mScConformite).isChecked = true
        fragment.row(R.id.mRvVisuel).findViewById<CheckBox>(R.id.mCbIsAQ).isChecked = true
        fragment.row(R.id.mRvVisuel).findViewById<EditTextWithFocus>(com.sikiwis.INSEPFFBS.R.id.mEdtDescription).apply { setText("Rayure légère"); onEditorAction(0) }
        fragment.questions(R.id.mRvVisuel).field(0).setText("RAS")
        fragment.requireView().findViewById<View>(R.id.mBtnSave).performClick()
        idle()

        assertTrue(topFragment() is ReportFormFragment)
        val piece = pieces.single { it.lequip == "EQ-002" }
        // A piece saved with only the visual form checked gets status 1.
        assertEquals(listOf("Zone B", "1", "2"), listOf(piece.localisation, piece.status.toString(), piece.instanceId.toString()))
        val visual = ReportInstanceFormTableAdapter.getInstance(activity).getBySection(piece.id.toString(), "VI", false).single()
        assertEquals(listOf(11L, true, true, "Rayure légère"), listOf(visual.id, visual.isReportIsOk, visual.isReportIsAQ, visual.description))
        // The first field belongs to question 102. Its answer is stored under form 11 and the
        // visual form's savedId.
        assertEquals("RAS", FormQuestionTableAdapter.getInstance(activity).getQuestions(11, visual.savedId, true).single { it.id == "102" }.answers.single().title)
        // The ND form is stored as well, as one row.
        assertEquals(1, ReportInstanceFormTableAdapter.getInstance(activity).getBySection(piece.id.toString(), "ND", false).size)

        // every form OK and AQ: status 2; the instance stays
        val update = open(piece)
        // Reopening loads the stored answer back into the field.
        assertEquals("RAS", (update.questions(R.id.mRvVisuel).field(0) as TextView).text.toString())
        // An existing piece cannot change its instance.
        assertFalse(update.requireView().findViewById<View>(R.id.mCtvInstances).isEnabled)
        for (list in listOf(R.id.mRvDimensionel, R.id.mRvNondes)) {
            update.row(list).findViewById<CheckBox>(R.id.mScConformite).isChecked = true
            update.row(list).findViewById<CheckBox>(R.id.mCbIsAQ).isChecked = true
        }
        update.requireView().findViewById<View>(R.id.mBtnSave).performClick()
        idle()
        assertEquals(2, pieces.single { it.id == piece.id }.status)
        // Saving again updates the visual form row instead of adding a second one.
        assertEquals(1, ReportInstanceFormTableAdapter.getInstance(activity).getBySection(piece.id.toString(), "VI", false).size)
    }

    private fun cancel(fragment: PiecesFormFragment, button: Int) {
        // Cancel asks in an AlertDialog. In these tests the positive button saves the piece and
        // the negative one leaves without saving.
        fragment.requireView().findViewById<View>(R.id.mBtnCancel).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    @Test
    fun cancelOrBackLeavesOrSavesThePieceStillToControlAndHeadersToggleTheirLists() {
        val before = pieces.size
        open(null)
        // Back on a new piece first shows the dialog; the fragment stays until the dialog is
        // answered.
        back()
        assertTrue(topFragment() is PiecesFormFragment)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(topFragment() is ReportFormFragment)
        // Leaving through the negative button adds no piece.
        assertEquals(before, pieces.size)

        // status 0: the gamme's blank forms, and saving updates that piece
        val todo = pieces.single { it.status == 0 }
        val fragment = open(todo)
        assertEquals(listOf("101", "102", "103"), fragment.questions(R.id.mRvVisuel).data.map { it.id })
        val list = fragment.requireView().findViewById<View>(R.id.mRvDimensionel)
        val header = fragment.requireView().findViewById<View>(R.id.mHeaderDimensionel).findViewById<View>(R.id.mRlContainer)
        // Each click on the section header's container toggles its list between gone and visible.
        header.performClick()
        assertEquals(View.GONE, list.visibility)
        header.performClick()
        assertEquals(View.VISIBLE, list.visibility)
        pickInstanceAndPlace(fragment, "EQ-001", "Zone C")
        // Saving from the cancel dialog updates the existing piece to status 1 and adds none.
        cancel(fragment, AlertDialog.BUTTON_POSITIVE)
        assertTrue(topFragment() is ReportFormFragment)
        assertEquals(before, pieces.size)
        assertEquals(listOf("EQ-001", "Zone C", 1), pieces.single { it.id == todo.id }.let { listOf(it.lequip, it.localisation, it.status) })
        // Back on the report screen finishes the activity.
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ndFormSavesItsAnswersAndTheRowReloadsThemWithTheTitleBack() {
        val fragment = open(null)
        // The ND form is opened once and left by back, which returns to the piece form.
        fragment.row(R.id.mRvNondes).findViewById<View>(R.id.mBtnView).performClick()
        idle()
        back()
        assertTrue(topFragment() is PiecesFormFragment)
        fragment.row(R.id.mRvNondes).findViewById<View>(R.id.mBtnView).performClick()
        idle()
        // The second opening is the one that saves.
        val nd = topFragment() as PieceReportFormFragment
        assertEquals("Contrôle non destructif", activity.navTitle)
        nd.requireView().findViewById<FormQuestionsLayout>(com.sikiwis.INSEPFFBS.R.id.mDynamicQuestions).field(0).setText("Ultrasons")
        nd.requireView().findViewById<View>(R.id.mBtnSave).performClick()
        idle()

        assertTrue(topFragment() is PiecesFormFragment)
        assertEquals("Pièce du rapport", activity.navTitle)
        // The row's question layout is read again after the save. It must show the answer both in
        // its data and in its field.
        val reloaded = fragment.questions(R.id.mRvNondes)
        assertEquals("Ultrasons", reloaded.data.single { it.id == "121" }.answers.single().title)
        assertEquals("Ultrasons", (reloaded.field(0) as TextView).text.toString())
    }

    @Test
    fun pictureResultsReachTheRowThatAskedLast() {
        // A new piece is opened and left through the negative button before the one under test.
        cancel(open(null), AlertDialog.BUTTON_NEGATIVE)
        val fragment = open(null)
        val shadow = shadowOf(activity)
        for (list in listOf(R.id.mRvVisuel, R.id.mRvNondes)) {
            // CheckBox extends Button, so the filter leaves only the question's picture button.
            findAll<Button>(fragment.questions(list)).single { it !is CheckBox }.performClick()
            // A granted camera permission with request code 7001 makes the fragment start an image
            // capture intent.
            fragment.onRequestPermissionsResult(7001, arrayOf(android.Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.nextStartedActivityForResult.intent.action)
        }
        // One result with request code 7002 arrives after both rows asked. It reaches ND question
        // 122, the row that asked last.
        fragment.onActivityResult(7002, Activity.RESULT_OK, Intent().setData(Uri.parse("file:///photos/nd.jpg")))

        assertEquals(listOf("file:///photos/nd.jpg"), fragment.questions(R.id.mRvNondes).data.single { it.id == "122" }.answers.map { it.title })
        // Visual question 103, which asked first, gets nothing.
        assertTrue(fragment.questions(R.id.mRvVisuel).data.single { it.id == "103" }.answers.isEmpty())
    }
}
