/*
 * Shows one report as its BI step, its list of pieces and its VL step. onCreate puts the report,
 * taken from the arguments or newly built, into ReportFormViewModel's LiveData. initComponents
 * fills the step view models from the local tables and sets up the validator spinner, then
 * loadData builds one row per stored piece. Opening a piece pushes PiecesFormFragment and rebuilds
 * the rows when its view is destroyed. The listeners write gamme and validator choices back into
 * the same report object, then either save it locally or send it through StepVLViewModel.
 */
package com.brirelor.fragments.crm.atelier.report_control

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast
import com.brirelor.R
import com.brirelor.activities.crm.CRMMainActivity
import com.brirelor.controls.ApiListener
import com.brirelor.controls.db.crm.atelier.AtelierManageStoreAdapter
import com.brirelor.controls.db.crm.atelier.AtelierReportTableAdapter
import com.brirelor.controls.db.crm.atelier.FournisseurTableAdapter
import com.brirelor.controls.db.crm.atelier.GammeTableAdapter
import com.brirelor.controls.db.crm.atelier.OuvrageStructLevelTableAdapter
import com.brirelor.controls.db.crm.atelier.OuvrageStructTableAdapter
import com.brirelor.controls.db.crm.atelier.OuvrageTableAdapter
import com.brirelor.controls.db.crm.atelier.ReportPieceTableAdapter
import com.brirelor.controls.db.crm.atelier.ValidatorTableAdapter
import com.brirelor.controls.ws.crm.BaseCRMTask
import com.brirelor.databinding.FragmentStepBiReportBinding
import com.brirelor.databinding.FragmentStepVlReportBinding
import com.brirelor.databinding.ItemPiecePcAtelierBinding
import com.brirelor.fragments.crm.atelier.report_control.childs.pc_childs.PiecesFormFragment
import com.brirelor.fragments.main.BaseFragment
import com.brirelor.objects.crm.atelier.AtelierReport
import com.brirelor.objects.crm.atelier.AtelierStore
import com.brirelor.objects.crm.atelier.ReportPiece
import com.brirelor.viewmodels.crm.atelier.ReportFormViewModel
import com.brirelor.viewmodels.crm.atelier.StepBIViewModel
import com.brirelor.viewmodels.crm.atelier.StepVLViewModel
import com.brirelor.viewmodels.crm.atelier.pc_childs.PieceHolderViewModel

/**
 * The report screen for the report in PiecesFormFragment.ARGS_REPORT (a new report without one): its BI step, its pieces, each
 * opening the piece form, and the validation step.
 */
class ReportFormFragment : BaseFragment() {

    /**
     * The three view models are scoped to this fragment by ViewModelProviders, so they outlive a
     * view rebuild. mBinding is replaced each time onCreateView runs.
     */
    private lateinit var mReport: ReportFormViewModel
    private lateinit var mStepBI: StepBIViewModel
    private lateinit var mStepVL: StepVLViewModel
    private lateinit var mBinding: FragmentStepBiReportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mReport = ViewModelProviders.of(this).get(ReportFormViewModel::class.java)
        mStepBI = ViewModelProviders.of(this).get(StepBIViewModel::class.java)
        mStepVL = ViewModelProviders.of(this).get(StepVLViewModel::class.java)
        // A missing argument means a new report: mIsUpdate is false and a blank AtelierReport is
        // used.
        val report = arguments?.getSerializable(PiecesFormFragment.ARGS_REPORT) as AtelierReport?
        mReport.mIsUpdate = report != null
        // randomNumber gets the update flag and the report, and its return value becomes the live
        // report. This runs on every onCreate.
        mReport.mReportLive.value = mStepBI.randomNumber(mReport.mIsUpdate, report ?: AtelierReport())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_report_form, container, false)
        // The BI binding is inflated straight into its frame, and the lifecycle owner lets its
        // LiveData expressions follow this fragment.
        mBinding = FragmentStepBiReportBinding.inflate(inflater, root.findViewById(R.id.mFlStepBI), true)
        mBinding.lifecycleOwner = this
        mBinding.setReport(mReport)
        mBinding.setStepBI(mStepBI)
        // The VL layout binds nothing itself: its VariablesBinding only stores the report under id
        // 9.
        DataBindingUtil.inflate<FragmentStepVlReportBinding>(inflater, R.layout.fragment_step_vl_report, root.findViewById(R.id.mFlStepVL), true)
                .setVariable(9, mReport)
        return root
    }

    override fun initComponents() {
        val context = requireView().context
        mStepBI.mOuvrages.value = OuvrageTableAdapter.getInstance(context).all
        // mEntities receives the same list loaded for mOuvrages, not a second query.
        mStepBI.mEntities.value = mStepBI.mOuvrages.value
        mStepBI.mGammes.value = GammeTableAdapter.getInstance(context).all
        mStepBI.mFournisseurs.value = FournisseurTableAdapter.getInstance(context).all
        val structures = OuvrageStructTableAdapter.getInstance(context).all
        // Each level is paired with the structures whose levelId equals its id. Levels 1 and 2
        // with structures levelId 1, 1 and 3 give 1 to two structures and 2 to an empty list, and
        // the structure with levelId 3 is left out.
        mStepBI.mLevelsAndStructs.value = OuvrageStructLevelTableAdapter.getInstance(context).all
                .associateWith { level -> structures.filter { it.levelId == level.id } }.entries.toList()
        mStepVL.mValidators.value = ValidatorTableAdapter.getInstance(context).all
        // The spinner wraps the mValidators list itself, so spinner position i is index i in that
        // list, which the selection listener relies on.
        requireView().findViewById<Spinner>(R.id.mSpinnerValidator).adapter =
                ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, mStepVL.mValidators.value!!)
        val report = mReport.mReportLive.value!!
        // indexOfFirst gives -1 when no validator matches, and that is coerced to 0. Ids 4 and 7
        // with validatorId 7 select position 1; with a null validatorId they select 0.
        requireView().findViewById<Spinner>(R.id.mSpinnerValidator)
                .setSelection(mStepVL.mValidators.value!!.indexOfFirst { it.id == report.validatorId }.coerceAtLeast(0))
        // Saving is enabled only with a gamme and a positive quantity: gammeId 3 with
        // quantityTotal 0 gives false.
        mReport.mActiveSaveBl.value = report.gammeId > 0 && report.quantityTotal > 0
        loadData()
    }

    override fun loadData() {
        val list = requireView().findViewById<LinearLayout>(R.id.mLlPieces)
        // Old rows are cleared first because loadData runs again every time a piece form closes.
        list.removeAllViews()
        for (piece in ReportPieceTableAdapter.getInstance(list.context).getByReportId(mReport.mReportLive.value!!.rapportId)) {
            val row = DataBindingUtil.inflate<ItemPiecePcAtelierBinding>(layoutInflater, R.layout.item_piece_pc_atelier, list, true)
            row.lifecycleOwner = this
            // Each row gets its own PieceHolderViewModel, created directly and not through
            // ViewModelProviders. The row's lifecycle owner is what lets it observe mPiece.
            row.setVariable(8, PieceHolderViewModel().apply { mPiece.value = piece })
            // a piece never controlled (status 0) has no saved forms to reload: it opens as a control to do
            row.root.setOnClickListener { openPiece(piece, piece.status != 0) }
        }
    }

    /**
     * The report is passed as it stands in the LiveData, together with the piece and the update
     * flag under ARGS_IS_UPDATE.
     */
    private fun openPiece(piece: ReportPiece, update: Boolean) {
        val args = Bundle()
        args.putSerializable(PiecesFormFragment.ARGS_REPORT, mReport.mReportLive.value)
        args.putSerializable(PiecesFormFragment.ARGS_PIECE_REPORT, piece)
        args.putBoolean(PiecesFormFragment.ARGS_IS_UPDATE, update)
        val fragment = Fragment.instantiate(context, PiecesFormFragment::class.java.name, args) as PiecesFormFragment
        val activity = activity as CRMMainActivity
        // The title is captured before the piece form can change it and restored when that form's
        // view is destroyed, whether or not data changed.
        val navTitle = activity.navTitle
        fragment.setmOnDestroyViewListenerWithDataChanged(object : OnDestroyViewListenerWithDataChanged {
            override fun onDestroyView(dataChanged: Boolean, data: Any?) {
                activity.setNavTitle(navTitle)
                // Rebuilding all rows from the table picks up pieces added or changed in the form.
                loadData()
            }
        })
        activity.addFragmentBackStack(fragment, R.id.frame_main, R.anim.trans_right_to_left_in, R.anim.trans_right_to_left_out,
                R.anim.trans_left_to_right_in, R.anim.trans_left_to_right_out)
    }

    override fun addListener() {
        // The gamme choice is written into the same report object. Reassigning it to mReportLive
        // runs observers again, because LiveData dispatches even when the instance is unchanged.
        mStepBI.mSelectedGamme.observe(this, Observer { gamme ->
            val report = mReport.mReportLive.value
            if (gamme != null && report != null) {
                report.gammeId = gamme.id
                report.gammeTitle = gamme.title
                // calculateControl runs after the new gamme id and title are in the report.
                mStepBI.calculateControl(report)
                // Same rule as in initComponents, recomputed because gammeId may have changed.
                mReport.mActiveSaveBl.value = report.gammeId > 0 && report.quantityTotal > 0
                mReport.mReportLive.value = report
            }
        })
        // Writes the current report to the local table only; nothing is sent from here.
        mBinding.mBtnSaveBI.setOnClickListener { AtelierReportTableAdapter.getInstance(it.context).update(mReport.mReportLive.value) }
        // A blank piece opens with update false.
        requireView().findViewById<View>(R.id.mBtnNewPiece).setOnClickListener { openPiece(ReportPiece(), false) }
        requireView().findViewById<Spinner>(R.id.mSpinnerValidator).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position maps straight into mValidators because the spinner's adapter wraps
                // that same list.
                mStepVL.mSelectedValidator.value = mStepVL.mValidators.value?.get(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        requireView().findViewById<View>(R.id.mBtnValidate).setOnClickListener { button ->
            val report = mReport.mReportLive.value!!
            // Before any selection, the report's validator id becomes null.
            report.validatorId = mStepVL.mSelectedValidator.value?.id
            // The listener is replaced on every click, and its toasts use the button's context.
            mStepVL.mApiListener = object : ApiListener<List<AtelierReport>> {
                override fun onConnectionSuccess(pTask: BaseCRMTask<*>?, pData: List<AtelierReport>?) {
                    Toast.makeText(button.context, R.string.report_sent, Toast.LENGTH_LONG).show()
                }

                override fun onConnectionError(pTask: BaseCRMTask<*>?, pException: Exception?) {
                    Toast.makeText(button.context, pException?.message, Toast.LENGTH_LONG).show()
                }
            }
            // the echoes carry the status as sent; the send may have moved it on (1 becomes 2)
            mStepVL.mOnSendReportFinish = { reports ->
                reports?.forEach { it.rapportStatut = report.rapportStatut; AtelierReportTableAdapter.getInstance(button.context).update(it) }
                mReport.mReportLive.value = report
            }
            // The report's store is looked up by storeId among the stored stores; when none
            // matches, a blank AtelierStore is sent.
            mStepVL.onValidate(report, AtelierManageStoreAdapter.getInstance(button.context).all.firstOrNull { it.id == report.storeId }
                    ?: AtelierStore())
        }
    }
}
