/*
 * Launches CRMMainActivity through AtelierFixture on the sample data and checks what the start
 * leaves behind: stored translations, synced gammes and team, the loading dialog closed at 100 %,
 * and the report form showing report #1001 with its gamme. Each test's server is stopped
 * afterwards.
 */
package com.brirelor.activities.crm

import android.net.Uri
import android.widget.TextView
import com.brirelor.AtelierFixture
import com.brirelor.AtelierFixture.findAll
import com.brirelor.R
import com.brirelor.controls.db.crm.atelier.GammeTableAdapter
import com.brirelor.dialogs.LoadingDialog
import com.brirelor.fragments.crm.atelier.report_control.ReportFormFragment
import com.brirelor.utils.TranslationsDataHelper
import com.brirelor.widgets.CustomAutoComplete
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.brirelor.controls.db.crm.digital.ContentProviderDB as Digital

@RunWith(RobolectricTestRunner::class)
class CRMMainActivityTest {
    @After
    fun stop() = AtelierFixture.server.stop()

    @Test
    fun startFetchesTranslationsSyncsThenShowsTheFirstReport() {
        val activity = AtelierFixture.launch()

        // With an empty default, this fails unless the translation itself was stored.
        assertEquals("Pièce à contrôler", TranslationsDataHelper.getInstance(activity).getTranslation("piece_to_control", "").value)
        assertEquals(listOf("Bride DN100", "Vanne V40"), GammeTableAdapter.getInstance(activity).all.map { it.title })
        assertEquals(1, activity.contentResolver.query(Uri.withAppendedPath(Digital.CONTENT_URI, "team"), null, null, null, null)!!.use { it.count })
        // Exactly one LoadingDialog must have been shown; it is checked after closing, with its
        // title still at the last progress.
        val loading = ShadowDialog.getShownDialogs().single { it is LoadingDialog }
        assertFalse(loading.isShowing)
        assertEquals("100 %", shadowOf(loading).title)

        val screen = activity.fragmentManager.findFragmentById(R.id.frame_main) as ReportFormFragment
        // Searches only the BI step's subtree, so texts elsewhere on the screen cannot satisfy the
        // checks.
        val stepBI = screen.requireView().findViewById<android.view.View>(R.id.mFlStepBI)
        assertTrue(findAll<TextView>(stepBI).any { it.text.toString() == "#1001" })
        assertEquals("Bride DN100", findAll<CustomAutoComplete>(stepBI).single().text.toString())
    }
}
