/*
 * Checks that the data binding lookup resolves each listed layout to its generated binding class
 * by two routes. DataBindingUtil.inflate resolves it by layout id. DataBindingUtil.bind resolves
 * it for a view inflated by a plain LayoutInflater, which it can only recognise by the tag on the
 * root view. The map pairs each layout resource with the binding class expected. Both routes are
 * checked for one layout before the next, so the first mismatch names the failing pair.
 */
package com.brirelor.databinding

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.LayoutInflater
import com.brirelor.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBindingLookupTest {
    @Test
    fun eachLayoutGivesItsBindingByIdAndByRootTag() {
        // Layouts with a data binding root are listed here, each with the binding class both
        // lookups must give.
        val layouts = mapOf(
            R.layout.fragment_annuaire_detail to FragmentAnnuaireDetailBinding::class.java,
            R.layout.fragment_atelier_store to FragmentAtelierStoreBinding::class.java,
            R.layout.fragment_crm_annuaire to FragmentCrmAnnuaireBinding::class.java,
            R.layout.fragment_list_article to FragmentListArticleBinding::class.java,
            R.layout.fragment_pc_piece_atelier to FragmentPcPieceAtelierBinding::class.java,
            R.layout.fragment_pc_report_atelier to FragmentPcReportAtelierBinding::class.java,
            R.layout.fragment_piece_form_atelier to FragmentPieceFormAtelierBinding::class.java,
            R.layout.fragment_report_report_form_atelier to FragmentReportReportFormAtelierBinding::class.java,
            R.layout.fragment_step_bi_report to FragmentStepBiReportBinding::class.java,
            R.layout.fragment_step_ed_report to FragmentStepEdReportBinding::class.java,
            R.layout.fragment_step_pc_report to FragmentStepPcReportBinding::class.java,
            R.layout.fragment_step_vl_report to FragmentStepVlReportBinding::class.java,
            R.layout.item_annuaire to ItemAnnuaireBinding::class.java,
            R.layout.item_gamme_doc_control_atelier to ItemGammeDocControlAtelierBinding::class.java,
            R.layout.item_gamme_doc_control_new_atelier to ItemGammeDocControlNewAtelierBinding::class.java,
            R.layout.item_piece_form_dimensionel_atelier to ItemPieceFormDimensionelAtelierBinding::class.java,
            R.layout.item_piece_form_nondes_atelier to ItemPieceFormNondesAtelierBinding::class.java,
            R.layout.item_piece_form_visuel_atelier to ItemPieceFormVisuelAtelierBinding::class.java,
            R.layout.item_piece_pc_atelier to ItemPiecePcAtelierBinding::class.java,
            R.layout.item_report_atelier to ItemReportAtelierBinding::class.java,
            R.layout.item_report_holder_steppc_atelier to ItemReportHolderSteppcAtelierBinding::class.java,
            R.layout.item_struct_level_atelier to ItemStructLevelAtelierBinding::class.java,
            R.layout.item_table_view_cell to ItemTableViewCellBinding::class.java,
            R.layout.item_table_view_column_header to ItemTableViewColumnHeaderBinding::class.java,
            R.layout.item_table_view_row_header to ItemTableViewRowHeaderBinding::class.java)
        // The inflater comes from the Robolectric application, with no activity. Every layout is
        // inflated without a parent and not attached.
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        for ((layout, binding) in layouts) {
            // inflate knows the layout id, so the binding is chosen by id.
            assertEquals(binding, DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false).javaClass)
            // bind only has the inflated view, so the binding is chosen by the layout tag that
            // data binding sets on the root view. The class must match the one found by id.
            assertEquals(binding, DataBindingUtil.bind<ViewDataBinding>(inflater.inflate(layout, null, false)).javaClass)
        }
    }
}
