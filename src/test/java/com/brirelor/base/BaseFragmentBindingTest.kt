/*
 * Defines AnnuaireScreen, a BaseFragmentBinding subclass with empty hooks, and adds it to a bare
 * activity. This checks that the base class inflates getLayoutId into the container, creates a
 * view model of the class passed in, and sets both that model and the fragment on the binding.
 */
package com.brirelor.base

import android.app.Activity
import com.brirelor.R
import com.brirelor.databinding.FragmentCrmAnnuaireBinding
import com.brirelor.viewmodels.crm.annuaire.ItemAnnuaireViewModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

class AnnuaireScreen : BaseFragmentBinding<FragmentCrmAnnuaireBinding, ItemAnnuaireViewModel>(ItemAnnuaireViewModel::class.java) {
    override fun getLayoutId() = R.layout.fragment_crm_annuaire
    override fun initComponents() {}
    override fun addListener() {}
}

@RunWith(RobolectricTestRunner::class)
class BaseFragmentBindingTest {
    @Test
    fun aSubclassShowsItsLayoutWithItsViewModelAndItselfBound() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = AnnuaireScreen()
        // commitNow makes the fragment create its view before the checks below run.
        activity.fragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        val binding = screen.mBinding!!
        assertSame(activity.findViewById(android.R.id.content), binding.root.parent)
        assertNotNull(screen.mViewModel)
        assertSame(screen.mViewModel, binding.getVariable(7))
        assertSame(screen, binding.getVariable(4))
    }
}
