package com.brirelor.activities.crm

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.widget.TextView
import com.brirelor.R
import com.brirelor.controls.ExtendedApiListener
import com.brirelor.controls.db.crm.atelier.AtelierReportTableAdapter
import com.brirelor.controls.ws.crm.BaseCRMTask
import com.brirelor.controls.ws.crm.LoadAtelierDataTask
import com.brirelor.controls.ws.crm.LoadDigitalDataNewTask
import com.brirelor.controls.ws.main.GetLanguageDeviceWSControl
import com.brirelor.dialogs.LoadingDialog
import com.brirelor.fragments.crm.atelier.report_control.ReportFormFragment
import com.brirelor.fragments.crm.atelier.report_control.childs.pc_childs.PiecesFormFragment
import com.brirelor.utils.ConfigsDataHelper
import com.brirelor.utils.SharedPreferenceHelper
import com.brirelor.viewmodels.SplashViewModel
import java.util.concurrent.Executors

/**
 * Hosts the workshop screens: a title over frame_main, where each screen goes on the back stack under its class
 * name. On start it fetches the translations, syncs the workshop and digital data of the session user behind a
 * loading dialog, then shows the report named by EXTRA_REPORT_ID (the first stored one without it; a new report
 * when there is none). Back on the piece form goes through its onBack, on another stacked screen returns to the
 * screen below, and on the report screen leaves.
 */
class CRMMainActivity : FragmentActivity() {

    companion object {
        const val EXTRA_REPORT_ID = "report_id"
    }

    private lateinit var mLoading: LoadingDialog
    /**
     * Holds the latest percent of each sync by listener index. The title shows their average, e.g.
     * 40 and 100 give 70 %.
     */
    private val mProgress = IntArray(2)
    /**
     * Counts the syncs still running. The report opens when this reaches zero.
     */
    private var mSyncsLeft = 2

    val navTitle: String?
        get() = findViewById<TextView>(R.id.mTvNavTitle).text?.toString()

    fun setNavTitle(title: String?) {
        findViewById<TextView>(R.id.mTvNavTitle).text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crm_main)
        mLoading = LoadingDialog(this)
        // The dialog can't be cancelled, so nothing can be touched until both syncs end.
        mLoading.setCancelable(false)
        mLoading.show()

        val splash = SplashViewModel()
        splash.mTAConfigs = ConfigsDataHelper.getInstance(this)
        splash.mWSGetLanguage = GetLanguageDeviceWSControl(this)
        splash.getLanguage()

        val userId = SharedPreferenceHelper.getInstance(this).crmUserId
        // Indexes 0 and 1 pick the mProgress slot. Each task gets its own pool of four threads.
        LoadAtelierDataTask(this, SyncListener<Void>(0), userId, Executors.newFixedThreadPool(4)).execute()
        LoadDigitalDataNewTask(this, SyncListener<Void?>(1), userId, Executors.newFixedThreadPool(4)).execute()
    }

    private inner class SyncListener<T>(private val index: Int) : ExtendedApiListener<T> {
        override fun onUpdate(pTask: BaseCRMTask<*>?, pProgress: Int) {
            mProgress[index] = pProgress
            mLoading.setTitle("${mProgress.sum() / 2} %")
        }

        override fun onConnectionSuccess(pTask: BaseCRMTask<*>?, pData: T) = onSyncEnd()

        /**
         * A failed sync also counts as ended, so the screen opens on whatever is already stored.
         */
        override fun onConnectionError(pTask: BaseCRMTask<*>?, pException: Exception?) = onSyncEnd()
    }

    private fun onSyncEnd() {
        // Returns until the second of the two syncs ends, whether it succeeded or failed.
        if (--mSyncsLeft > 0) return
        mLoading.dismiss()
        val reports = AtelierReportTableAdapter.getInstance(this).all
        // An id with no match gives null, the same as an empty table.
        val report = if (intent.hasExtra(EXTRA_REPORT_ID)) reports.firstOrNull { it.rapportId == intent.getIntExtra(EXTRA_REPORT_ID, 0) }
                else reports.firstOrNull()
        val args = Bundle()
        args.putSerializable(PiecesFormFragment.ARGS_REPORT, report)
        // Zero animation ids mean no transition animation.
        addFragmentBackStack(Fragment.instantiate(this, ReportFormFragment::class.java.name, args), R.id.frame_main, 0, 0, 0, 0)
    }

    override fun onBackPressed() {
        val top = fragmentManager.findFragmentById(R.id.frame_main)
        // When onBack returns false, the piece form stays open and the press is consumed.
        if (top is PiecesFormFragment && !top.onBack()) return
        // The bottom entry is the report screen, so the activity finishes instead of popping it.
        if (fragmentManager.backStackEntryCount > 1) fragmentManager.popBackStack() else finish()
    }

    fun addFragmentBackStack(fragment: Fragment, containerId: Int, enter: Int, exit: Int, popEnter: Int, popExit: Int) {
        // The class name serves as both tag and back-stack name, so popToFragment takes a class
        // name.
        val name = fragment.javaClass.name
        fragmentManager.beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit)
                .add(containerId, fragment, name)
                .addToBackStack(name)
                .commit()
    }

    /**
     * With flags 0 the pop stops above the named entry. With POP_BACK_STACK_INCLUSIVE it pops that
     * entry too.
     */
    fun popToFragment(name: String, flags: Int) {
        fragmentManager.popBackStack(name, flags)
    }
}
