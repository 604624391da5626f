/*
 * Checks two data-bound lists. AnnuairesAdapter rows must show their names, report the tapped
 * position and still follow their view model after being detached and reattached. The step BI
 * layout's levels list must get a LevelsAdapter, with a title and a spinner of structures for each
 * level.
 */
package com.brirelor.adapters

import android.app.Activity
import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import com.brirelor.R
import com.brirelor.adapters.crm.annuaire.AnnuairesAdapter
import com.brirelor.adapters.crm.atelier.LevelsAdapter
import com.brirelor.databinding.FragmentStepBiReportBinding
import com.brirelor.databinding.ItemAnnuaireBinding
import com.brirelor.objects.crm.OuvrageStructure
import com.brirelor.objects.crm.OuvrageStructureLevel
import com.brirelor.objects.crm.annuaire.AnnuaireAnnuaire
import com.brirelor.viewmodels.crm.annuaire.ItemAnnuaireViewModel
import com.brirelor.viewmodels.crm.atelier.StepBIViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.AbstractMap.SimpleEntry

@RunWith(RobolectricTestRunner::class)
class ListAdaptersTest {
    /**
     * A set-up Activity per test instance supplies the views' context and window.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Assumes every direct child is a TextView, as each annuaire row is.
     */
    private fun texts(group: ViewGroup) = (0 until group.childCount).map { (group.getChildAt(it) as TextView).text.toString() }

    @Test
    fun annuairesShowTheirNamesAndAClickGivesItsPosition() {
        val clicks = mutableListOf<Int>()
        val adapter = AnnuairesAdapter { clicks.add(it) }
        val list = RecyclerView(activity, null)
        activity.setContentView(list)
        list.adapter = adapter
        adapter.updateDiff(listOf("Acme", "Borel").map { AnnuaireAnnuaire().apply { name = it } })

        assertEquals(listOf("Acme", "Borel"), texts(list))
        list.getChildAt(1).performClick()
        assertEquals(listOf(1), clicks)

        // a row detached and attached again still follows its view model
        val row = list.getChildAt(0)
        list.removeView(row)
        list.addView(row, 0)
        // mItemModel is read by reflection since it is not public; DataBindingUtil.bind returns
        // the binding already tied to the row.
        val model = ItemAnnuaireBinding::class.java.getDeclaredField("mItemModel").apply { isAccessible = true }
            .get(DataBindingUtil.bind<ItemAnnuaireBinding>(row)) as ItemAnnuaireViewModel
        // Setting the model's annuaire directly must change the reattached row's text without
        // going through the adapter.
        model.annuaire.value = AnnuaireAnnuaire().apply { name = "Cyan" }
        assertEquals("Cyan", (row as TextView).text.toString())
    }

    @Test
    fun theReportsLevelsShowTheirTitleAndStructures() {
        val level = OuvrageStructureLevel().apply { title = "Building" }
        val structures = listOf("Hall A", "Hall B").map { OuvrageStructure().apply { title = it } }
        val stepBI = StepBIViewModel()
        // Each entry pairs a level with its structures, here one level with two.
        stepBI.mLevelsAndStructs.value = listOf(SimpleEntry(level, structures))
        val binding = DataBindingUtil.inflate<FragmentStepBiReportBinding>(LayoutInflater.from(activity), R.layout.fragment_step_bi_report, null, false)
        binding.stepBI = stepBI

        // Checked right after stepBI is assigned, with the binding never attached to a window.
        assertTrue(binding.mRvStructAndLevel.adapter is LevelsAdapter)
        // Each level row holds its title TextView first and its structures Spinner second, whose
        // items print as the structure titles.
        val row = binding.mRvStructAndLevel.getChildAt(0) as ViewGroup
        assertEquals("Building", (row.getChildAt(0) as TextView).text.toString())
        val spinner = row.getChildAt(1) as Spinner
        assertEquals(listOf("Hall A", "Hall B"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() })
    }
}
