/*
 * Connects a ViewModel that holds the Form with a FormQuestionsLayout that edits the answers.
 * onCreate puts the Form from the arguments into the ViewModel and makes that same object the
 * result data. BaseFragment then calls initComponents, which loads the stored questions into the
 * layout, and addListener, which wires Save. The layout's permission and camera requests go out
 * through this fragment, so their results come back to its overrides, which pass them straight to
 * the layout.
 */
package com.brirelor.fragments.crm.atelier.report_control.childs.pc_childs

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brirelor.R
import com.brirelor.activities.crm.CRMMainActivity
import com.brirelor.controls.ApiListener
import com.brirelor.controls.db.crm.profile.FormQuestionTableAdapter
import com.brirelor.controls.ws.crm.BaseCRMTask
import com.brirelor.databinding.FragmentReportReportFormAtelierBinding
import com.brirelor.fragments.main.BaseFragment
import com.brirelor.objects.Form
import com.brirelor.objects.FormQuestion
import com.brirelor.utils.SharedPreferenceHelper
import com.brirelor.viewmodels.crm.atelier.pc_childs.ReportReportFormViewModel
import com.brirelor.views.formquestion.FormQuestionsLayout
import java.util.Date

/**
 * The questions of one ND form ("args_form"). Save stores the answers under the form's saved id (a form never
 * stored takes the time as its id, as the piece form does) and closes the screen, which reports the change and
 * the form to its listener.
 */
class PieceReportFormFragment : BaseFragment(), FormQuestionsLayout.FormQuestionLayoutCallBack {

    private lateinit var mViewModel: ReportReportFormViewModel
    private lateinit var mQuestions: FormQuestionsLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProviders.of(this).get(ReportReportFormViewModel::class.java)
        // A missing argument leaves null, and later steps then fall back to a null title, id 0 and
        // savedId 0. The same object becomes mResultData, so the listener gets it back with any
        // savedId given at Save.
        mViewModel.mForm.value = arguments?.getSerializable("args_form") as Form?
        mResultData = mViewModel.mForm.value
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentReportReportFormAtelierBinding>(inflater, R.layout.fragment_report_report_form_atelier, container, false)
        // Without a lifecycle owner, bound LiveData values would not refresh the layout.
        binding.lifecycleOwner = this
        binding.setVariable(7, mViewModel)
        return binding.root
    }

    override fun initComponents() {
        val form = mViewModel.mForm.value
        (activity as CRMMainActivity?)?.setNavTitle(form?.title)
        mQuestions = requireView().findViewById(com.sikiwis.INSEPFFBS.R.id.mDynamicQuestions)
        // A stored form passes its savedId and true; a form never stored passes 0 and false.
        val questions = FormQuestionTableAdapter.getInstance(context).getQuestions(form?.id ?: 0, form?.savedId ?: 0, (form?.savedId ?: 0) > 0)
        mQuestions.init(form, questions, Color.BLACK, this)
    }

    override fun addListener() {
        requireView().findViewById<View>(R.id.mBtnSave).setOnClickListener {
            // Only a form never stored gets a new id: the current time in milliseconds. If the
            // save reports an error, the screen stays open and a second tap reuses that same id.
            mViewModel.mForm.value?.let { if (it.savedId == 0L) it.savedId = Date().time }
            mViewModel.saveFormReport(mQuestions.data, object : ApiListener<Boolean> {
                override fun onConnectionSuccess(pTask: BaseCRMTask<*>?, pData: Boolean?) {
                    // Set before popping, so when BaseFragment.onDestroyView runs the listener
                    // receives true together with the form.
                    mDataChanged = true
                    fragmentManager?.popBackStack()
                }

                override fun onConnectionError(pTask: BaseCRMTask<*>?, pException: Exception?) {
                }
            }, SharedPreferenceHelper.getInstance(context).crmUserId)
        }
    }

    /**
     * Started from the fragment so the result arrives in onActivityResult below.
     */
    override fun onStartActivityForResult(formQuestionsLayout: FormQuestionsLayout?, intent: Intent?, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    override fun onRequestPermission(formQuestionsLayout: FormQuestionsLayout?, permission: Array<out String>?, requestCode: Int) {
        requestPermissions(permission!!, requestCode)
    }

    override fun setBtnBackground(formQuestionsLayout: FormQuestionsLayout?, button: View?) {
        button?.setBackgroundResource(R.drawable.bg_crm_button)
    }

    override fun getButtonTextColor(formQuestionsLayout: FormQuestionsLayout?) = Color.WHITE

    override fun onLimitChanged(question: FormQuestion?, isEditting: Boolean, isValid: Boolean) {
    }

    /**
     * Every result goes to the layout, which acts only on its own picture request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mQuestions.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        mQuestions.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
