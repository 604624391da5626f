package com.brirelor.fragments.crm.atelier.report_control

import com.brirelor.fragments.main.BaseFragment

/** The report screen, the back-stack entry that the piece form returns to. */
class ReportFormFragment : BaseFragment() {
    override fun initComponents() {
    }

    override fun addListener() {
    }
}
