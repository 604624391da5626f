/*
 * Drives one screen for entering or editing a piece inside an atelier report, with three
 * collapsible lists of forms (sections "VI", "DM", "ND"), each backed by a ControlerFormsAdapter
 * numbered 1, 2 and 3. Fragment arguments fill a shared PieceFormViewModel, and loadData puts the
 * forms and instances into it for the adapters and the data-bound layout to show. Activity results
 * and permission results are passed to the one form-question layout recorded in the companion's
 * shared map. Saving works out the piece status from every form, writes the piece and then its
 * answers under the piece id, and returns to ReportFormFragment.
 */
package com.brirelor.fragments.crm.atelier.report_control.childs.pc_childs

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brirelor.R
import com.brirelor.activities.crm.CRMMainActivity
import com.brirelor.adapters.crm.atelier.ControlerFormsAdapter
import com.brirelor.application.IApplication
import com.brirelor.controls.db.crm.atelier.InstanceTableAdapter
import com.brirelor.controls.db.crm.atelier.ReportInstanceFormTableAdapter
import com.brirelor.controls.db.crm.atelier.ReportPieceTableAdapter
import com.brirelor.controls.db.crm.atelier.form.FormTableAdapter
import com.brirelor.databinding.FragmentPieceFormAtelierBinding
import com.brirelor.dialogs.LoadingDialog
import com.brirelor.dialogs.crm.FormMessageDialog
import com.brirelor.fragments.crm.atelier.report_control.ReportFormFragment
import com.brirelor.fragments.main.BaseFragment
import com.brirelor.objects.Form
import com.brirelor.objects.FormQuestion
import com.brirelor.objects.crm.atelier.AtelierReport
import com.brirelor.objects.crm.atelier.ReportPiece
import com.brirelor.utils.TranslationsDataHelper
import com.brirelor.viewmodels.crm.atelier.pc_childs.PieceFormViewModel
import com.brirelor.views.HeaderViewClient
import com.brirelor.views.formquestion.FormQuestionsLayout
import com.brirelor.widgets.ButtonTranslated
import com.brirelor.widgets.CustomAutoComplete

/**
 * Acts as the FormQuestionsLayout callback, so start-activity and permission requests from
 * question layouts go through this fragment and their results come back here.
 */
class PiecesFormFragment : BaseFragment(), FormQuestionsLayout.FormQuestionLayoutCallBack {


    companion object {
        const val ARGS_REPORT = "atelier_report"
        const val ARGS_IS_UPDATE = "is_update"
        const val ARGS_PIECE_REPORT = "atelier_piece_report"
        /**
         * Section codes passed to getBySection; each one feeds one view-model list and one
         * adapter.
         */
        const val FORM_VI = "VI"
        const val FORM_DM = "DM"
        const val FORM_ND = "ND"

        /**
         * The row whose question layout waits for a result: section number to adapter position.
         * Shared across all instances because it lives in the companion object; a row that asks
         * replaces the previous one, so the map holds one entry at most.
         */
        @JvmField
        var mCurrentDynamicQuestion: MutableMap<Int, Int>? = object : LinkedHashMap<Int, Int>() {
            // Clearing before every put is what keeps at most one entry, so onActivityResult can
            // always read entry 0.
            override fun put(key: Int, value: Int): Int? {
                clear()
                return super.put(key, value)
            }
        }

        /**
         * Replaces the shared map with any map given, which drops the clear-on-put behaviour
         * unless the caller supplies it.
         */
        fun setMCurrentDynamicQuestion(mCurrentDynamicQuestion: MutableMap<Int, Int>?) {
            this.mCurrentDynamicQuestion = mCurrentDynamicQuestion
        }

        fun getMCurrentDynamicQuestion(): MutableMap<Int, Int>? {
            return PiecesFormFragment.mCurrentDynamicQuestion
        }
    }

    /**
     * Section adapters numbered 1, 2 and 3 at construction; those numbers are the keys the result
     * routing below matches.
     */
    private var mVIAdapter: ControlerFormsAdapter? = null
    private var mDMAdapter: ControlerFormsAdapter? = null
    private var mNDAdapter: ControlerFormsAdapter? = null

    private lateinit var mLoading: LoadingDialog
    private lateinit var mViewModel: PieceFormViewModel

    /**
     * Launching from the fragment rather than the activity makes the result arrive in this
     * fragment's onActivityResult.
     */
    override fun onStartActivityForResult(
        formQuestionsLayout: FormQuestionsLayout?,
        intent: Intent?,
        requestCode: Int
    ) {
        startActivityForResult(intent, requestCode)
    }

    override fun onRequestPermission(
        formQuestionsLayout: FormQuestionsLayout?,
        permission: Array<out String>?,
        requestCode: Int
    ) {
        // A null permission array throws here.
        requestPermissions(permission!!, requestCode)
    }

    override fun setBtnBackground(formQuestionsLayout: FormQuestionsLayout?, button: View?) {
        if (button != null) {
            button.setBackgroundResource(R.drawable.bg_crm_button)
        }
    }

    override fun getButtonTextColor(formQuestionsLayout: FormQuestionsLayout?): Int {
        return Color.WHITE
    }

    /**
     * Limit changes need no action on this screen.
     */
    override fun onLimitChanged(
        question: FormQuestion?,
        isEditting: Boolean,
        isValid: Boolean
    ) {

    }

    /**
     * Reads the single map entry: the key picks the adapter, and the value is used as an index
     * into that adapter's cacheBindings keys; the key found there looks up the cached binding
     * whose mDynamicQuestions layout gets the result. For example, {2 -> 0} sends it to the first
     * cached row of the DM adapter. With an empty map or a key outside 1..3, the result is
     * dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (getMCurrentDynamicQuestion() != null && getMCurrentDynamicQuestion()?.isNotEmpty()!!) {
            getMCurrentDynamicQuestion()?.entries?.elementAt(0)?.let {
                when (it.key) {
                    1 -> {
                        mVIAdapter?.cacheBindings?.keyAt(it.value)?.let { position ->
                            mVIAdapter?.getCacheBinding(position)?.root?.findViewById<FormQuestionsLayout>(com.sikiwis.INSEPFFBS.R.id.mDynamicQuestions)?.onActivityResult(requestCode, resultCode, data)
                        }
                    }
                    2 -> {
                        mDMAdapter?.cacheBindings?.keyAt(it.value)?.let { position ->
                            mDMAdapter?.getCacheBinding(position)?.root?.findViewById<FormQuestionsLayout>(com.sikiwis.INSEPFFBS.R.id.mDynamicQuestions)?.onActivityResult(requestCode, resultCode, data)
                        }
                    }
                    3 -> {
                        mNDAdapter?.cacheBindings?.keyAt(it.value)?.let { position ->
                            mNDAdapter?.getCacheBinding(position)?.root?.findViewById<FormQuestionsLayout>(com.sikiwis.INSEPFFBS.R.id.mDynamicQuestions)?.onActivityResult(requestCode, resultCode, data)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Same routing as onActivityResult, but the base handling runs first.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (getMCurrentDynamicQuestion() != null && getMCurrentDynamicQuestion()?.isNotEmpty()!!) {
            getMCurrentDynamicQuestion()?.entries?.elementAt(0)?.let {
                when (it.key) {
                    1 -> {
                        mVIAdapter?.cacheBindings?.keyAt(it.value)?.let { position ->
                            mVIAdapter?.getCacheBinding(position)?.root?.findViewById<FormQuestionsLayout>(com.sikiwis.INSEPFFBS.R.id.mDynamicQuestions)?.onRequestPermissionsResult(requestCode, permissions, grantResults)
                        }
                    }
                    2 -> {
                        mDMAdapter?.cacheBindings?.keyAt(it.value)?.let { position ->
                            mDMAdapter?.getCacheBinding(position)?.root?.findViewById<FormQuestionsLayout>(com.sikiwis.INSEPFFBS.R.id.mDynamicQuestions)?.onRequestPermissionsResult(requestCode, permissions, grantResults)
                        }
                    }
                    3 -> {
                        mNDAdapter?.cacheBindings?.keyAt(it.value)?.let { position ->
                            mNDAdapter?.getCacheBinding(position)?.root?.findViewById<FormQuestionsLayout>(com.sikiwis.INSEPFFBS.R.id.mDynamicQuestions)?.onRequestPermissionsResult(requestCode, permissions, grantResults)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Arguments are required (the !! throws without them); a missing report or piece argument
     * leaves the LiveData null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProviders.of(this).get(PieceFormViewModel::class.java)
        mViewModel.mOnFormQuestionsCallback = this

        arguments!!.let {
            mViewModel.mIsUpdate = it.getBoolean(ARGS_IS_UPDATE, false)
            mViewModel.mReport.value = it.getSerializable(ARGS_REPORT) as AtelierReport?
            mViewModel.mPieceReport.value = it.getSerializable(ARGS_PIECE_REPORT) as ReportPiece?
        }

        mViewModel.mPieceReport.value?.let {
            // Only a piece with no id yet (new) takes storeId and reportId from the report, and
            // gets 0 when the report is null.
            if (it.id == null && mViewModel.mPieceReport.value != null) {
                mViewModel.mPieceReport.value!!.storeId = mViewModel.mReport.value?.storeId ?: 0
                mViewModel.mPieceReport.value!!.reportId = mViewModel.mReport.value?.rapportId ?: 0
            }
        }

        // Save is enabled when an instance is chosen (id > 0) and localisation is set; otherwise
        // it follows isSerie. For example, instanceId 5 with an empty localisation gives isSerie,
        // and null isSerie gives false. The observer in addListener applies the same rule again.
        mViewModel.mActivatedSave.apply {
            (mViewModel.mPieceReport.value?.instanceId ?: 0).let {
                value = if (it > 0 && !mViewModel.mPieceReport.value?.localisation.isNullOrEmpty()) {
                    true
                } else {
                    mViewModel.mPieceReport.value?.isSerie ?: false
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is built on a freshly inflated view; setting lifecycleOwner below lets the
        // layout follow the view model's LiveData.
        val rootView = DataBindingUtil.bind<FragmentPieceFormAtelierBinding>(inflater.inflate(R.layout.fragment_piece_form_atelier, container, false))

        rootView?.lifecycleOwner = this
        rootView?.model = mViewModel
        return rootView?.root
    }

    /**
     * Builds the three vertical lists and their adapters, then loads data only once the adapters
     * exist.
     */
    override fun initComponents() {
        mLoading = LoadingDialog(context)
        mLoading.setCancelable(false)
        (activity as CRMMainActivity?)?.setNavTitle(TranslationsDataHelper.getInstance(activity).getTranslation("tab_rapportpiece", "tab_rapportpiece").value)

        requireView().findViewById<RecyclerView>(R.id.mRvVisuel)?.apply {
            layoutManager = LinearLayoutManager(this@PiecesFormFragment.context, LinearLayoutManager.VERTICAL, false)
        }
        // The null third argument gives the VI and DM sections no form-opening action; only ND
        // gets one.
        mVIAdapter = ControlerFormsAdapter(
                mViewModel, 1, null
        )

        requireView().findViewById<RecyclerView>(R.id.mRvVisuel)?.adapter = mVIAdapter

        requireView().findViewById<RecyclerView>(R.id.mRvDimensionel)?.apply {
            layoutManager = LinearLayoutManager(this@PiecesFormFragment.context, LinearLayoutManager.VERTICAL, false)
        }
        mDMAdapter = ControlerFormsAdapter(
                mViewModel, 2, null
        )

        requireView().findViewById<RecyclerView>(R.id.mRvDimensionel)?.adapter = mDMAdapter

        requireView().findViewById<RecyclerView>(R.id.mRvNondes)?.apply {
            layoutManager = LinearLayoutManager(this@PiecesFormFragment.context, LinearLayoutManager.VERTICAL, false)
        }

        mNDAdapter = ControlerFormsAdapter(
                mViewModel, 3
        ) { pForm, pCallback ->
            val pArgs = Bundle()
            pArgs.putSerializable("args_form", pForm)
            val pieceReportFormFragment = Fragment.instantiate(context, PieceReportFormFragment::class.java.name, pArgs) as PieceReportFormFragment
            // The current title is captured before the child replaces it, so it can be restored
            // later.
            val navTitle = (activity as CRMMainActivity?)?.navTitle
            pieceReportFormFragment.setmOnDestroyViewListenerWithDataChanged(object : BaseFragment.OnDestroyViewListenerWithDataChanged {
                override fun onDestroyView(dataChanged: Boolean, data: Any?) {
                    // Restore the title replaced by the child screen
                    (activity as CRMMainActivity?)?.setNavTitle(navTitle)
                    pCallback?.invoke(dataChanged, data as Form)
                }
            })

            (activity as CRMMainActivity?)?.addFragmentBackStack(pieceReportFormFragment, R.id.frame_main
                    , R.anim.trans_right_to_left_in, R.anim.trans_right_to_left_out
                    , R.anim.trans_left_to_right_in, R.anim.trans_left_to_right_out)
        }
        requireView().findViewById<RecyclerView>(R.id.mRvNondes)?.adapter = mNDAdapter

        loadData()
    }

    /**
     * In update mode the saved answers are read by piece id; otherwise blank forms are read by the
     * report's gammeId. A null id becomes the string "null" through toString, while id 12 becomes
     * "12".
     */
    override fun loadData() {
        super.loadData()
        if (mViewModel.mIsUpdate) {
            mViewModel.mVisuels.value = ReportInstanceFormTableAdapter.getInstance(context).getBySection(mViewModel.mPieceReport.value?.id.toString(), FORM_VI, false)
            mViewModel.mDimensionels.value = ReportInstanceFormTableAdapter.getInstance(context).getBySection(mViewModel.mPieceReport.value?.id.toString(), FORM_DM, false)
            mViewModel.mNondess.value = ReportInstanceFormTableAdapter.getInstance(context).getBySection(mViewModel.mPieceReport.value?.id.toString(), FORM_ND, false)
        } else {
            mViewModel.mVisuels.value = FormTableAdapter.getInstance(context).getBySection(mViewModel.mReport.value?.gammeId.toString(), FORM_VI, false)
            mViewModel.mDimensionels.value = FormTableAdapter.getInstance(context).getBySection(mViewModel.mReport.value?.gammeId.toString(), FORM_DM, false)
            mViewModel.mNondess.value = FormTableAdapter.getInstance(context).getBySection(mViewModel.mReport.value?.gammeId.toString(), FORM_ND, false)
        }

        // Full instance list; the autocomplete selection is looked up in it.
        mViewModel.mInstances.value = InstanceTableAdapter.getInstance(context).all
    }

    /**
     * Each header toggles only its own list; the other listeners are set up here too.
     */
    override fun addListener() {
        requireView().findViewById<HeaderViewClient>(R.id.mHeaderVisuel)?.setOnClickListener {
            requireView().findViewById<HeaderViewClient>(R.id.mHeaderVisuel)?.toggleShow(requireView().findViewById(R.id.mRvVisuel))
        }

        requireView().findViewById<HeaderViewClient>(R.id.mHeaderDimensionel)?.setOnClickListener {
            requireView().findViewById<HeaderViewClient>(R.id.mHeaderDimensionel)?.toggleShow(requireView().findViewById(R.id.mRvDimensionel))
        }

        requireView().findViewById<HeaderViewClient>(R.id.mHeaderNondes)?.setOnClickListener {
            requireView().findViewById<HeaderViewClient>(R.id.mHeaderNondes)?.toggleShow(requireView().findViewById(R.id.mRvNondes))
        }

        // An instance can be picked only for a new piece; in update mode the choice stays fixed.
        if (!mViewModel.mIsUpdate) {
            requireView().findViewById<CustomAutoComplete>(R.id.mCtvInstances)?.setOnItemClickListener { pAdapterView, _, pI, _ ->
                val selection = pAdapterView.adapter?.getItem(pI)?.toString()?.toLowerCase()
                mViewModel.mInstances.value?.let {
                    // Matching ignores case, and a null lequip counts as ""; with no match the
                    // selection becomes null, which the observer ignores.
                    mViewModel.mSelectedInstance.value = it.firstOrNull {
                        (it.lequip
                                ?: "").toLowerCase() == selection
                    }
                }
            }
        }

        // Copies the chosen instance onto the piece, resets status to 1 and works out the save
        // state again.
        mViewModel.mSelectedInstance.observe(this, Observer {
            if (it != null) {
                mViewModel.mPieceReport.value?.instanceId = it.instanceId
                mViewModel.mPieceReport.value?.lequip = it.lequip ?: ""
                mViewModel.mPieceReport.value?.status = 1
                mViewModel.mActivatedSave.apply {
                    (mViewModel.mPieceReport.value?.instanceId ?: 0).let {
                        value = if (it > 0 && !mViewModel.mPieceReport.value?.localisation.isNullOrEmpty()) {
                            true
                        } else {
                            mViewModel.mPieceReport.value?.isSerie ?: false
                        }
                    }
                }
                // Sets the same object again so that observers and the binding see the changed
                // fields.
                mViewModel.mPieceReport.value = mViewModel.mPieceReport.value
            }
        })

        // Status 2 means every form passed, otherwise 1; a new piece (id null or 0) is inserted
        // and gets the returned id, and an existing one is updated.
        requireView().findViewById<ButtonTranslated>(R.id.mBtnSave)?.setOnClickListener {
            // The piece is AQ only when every form of the three sections is OK and AQ
            var isAQ = true

            val visuelAdapter = mVIAdapter
            val dimensionelAdapter = mDMAdapter
            val ndAdapter = mNDAdapter

            if (visuelAdapter != null && dimensionelAdapter != null && ndAdapter != null) {
                // Each section stops at its first failing form, and an empty section fails
                // nothing. For example, VI all passing, DM empty and one ND form with isReportIsAQ
                // false gives status 1. A null isReportIsOk throws.
                for (i in 0 until visuelAdapter.itemCount) {
                    val data = visuelAdapter.mData[i]
                    if (!data.isReportIsOk!! || !data.isReportIsAQ) {
                        isAQ = false
                        break
                    }
                }

                for (i in 0 until dimensionelAdapter.itemCount) {
                    val data = dimensionelAdapter.mData[i]
                    if (!data.isReportIsOk!! || !data.isReportIsAQ) {
                        isAQ = false
                        break
                    }
                }

                for (i in 0 until ndAdapter.itemCount) {
                    val data = ndAdapter.mData[i]
                    if (!data.isReportIsOk!! || !data.isReportIsAQ) {
                        isAQ = false
                        break
                    }
                }
            } else {
                // If any adapter is missing, the piece cannot be AQ.
                isAQ = false
            }


            mViewModel.mPieceReport.value?.status = if (isAQ) 2 else 1

            if ((mViewModel.mPieceReport.value?.id ?: 0) == 0) {
                mViewModel.mPieceReport.value?.id = ReportPieceTableAdapter.getInstance(IApplication.mInstance).add(mViewModel.mPieceReport.value)
            } else {
                ReportPieceTableAdapter.getInstance(IApplication.mInstance).update(mViewModel.mPieceReport.value)
            }

            // Answers are saved only after the piece row, since they are stored under its id.
            val pieceReportId = mViewModel.mPieceReport.value?.id!!.toString()
            mVIAdapter?.saveFormQuestions(pieceReportId)
            mDMAdapter?.saveFormQuestions(pieceReportId)
            mNDAdapter?.saveFormQuestions(pieceReportId)

            activity?.let {
                (it as CRMMainActivity).popToFragment(ReportFormFragment::class.java.name, 0)
            }
        }

        requireView().findViewById<ButtonTranslated>(R.id.mBtnCancel)?.setOnClickListener { onBack() }
    }


    /**
     * Asks before leaving: choice 0 runs the full save through the save button, and choice 1 pops
     * the back stack without saving. The method returns false at once, before the user answers.
     */
    fun onBack(): Boolean {
        val msgDialog = FormMessageDialog(context, object : FormMessageDialog.CallBack {
            override fun onButtonClicked(which: Int) {
                when (which) {
                    0 -> requireView().findViewById<ButtonTranslated>(R.id.mBtnSave)?.performClick()
                    1 -> {
                        fragmentManager!!.popBackStack()
                    }
                }
            }
        })

        msgDialog.show()

        return false
    }

    override fun onDestroyView() {
        // Empties the shared map, so a later fragment starts with nothing to route.
        getMCurrentDynamicQuestion()?.clear()
        super.onDestroyView()
    }

}
