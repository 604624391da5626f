/*
 * Keeps the state of a piece form as LiveData: the edited piece, its report, the selected
 * equipment instance, and lists of forms and instances. It also provides two view listeners that
 * write user input into the piece. Each listener changes the current piece in place, recomputes
 * whether saving is allowed, and then re-posts the piece so observers refresh. Saving is allowed
 * when the piece has a positive instance id and a non-empty localisation, or when it is marked as
 * serial.
 */
package com.brirelor.viewmodels.crm.atelier.pc_childs

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.text.Editable
import android.widget.CompoundButton

import com.brirelor.R
import com.brirelor.application.IApplication
import com.brirelor.objects.Form
import com.brirelor.objects.crm.atelier.AtelierReport
import com.brirelor.objects.crm.atelier.ReportPiece
import com.brirelor.objects.crm.ouvrage.treeview.InstanceEquip
import com.brirelor.utils.TranslationsDataHelper
import com.brirelor.views.formquestion.FormQuestionsLayout
import com.brirelor.widgets.EditTextWithFocus

class PieceFormViewModel : ViewModel() {

    var mIsUpdate = false
    var mOnFormQuestionsCallback : FormQuestionsLayout.FormQuestionLayoutCallBack? = null
    var mTranslation = TranslationsDataHelper.getInstance(IApplication.mInstance)
    var mActivatedSave = MutableLiveData<Boolean>()
    var mPieceReport = MutableLiveData<ReportPiece>()
    var mReport = MutableLiveData<AtelierReport>()
    var mSelectedInstance = MutableLiveData<InstanceEquip>()

    var mVisuels = MutableLiveData<List<Form>>()
    var mDimensionels = MutableLiveData<List<Form>>()
    var mNondess = MutableLiveData<List<Form>>()
    var mInstances = MutableLiveData<List<InstanceEquip>>()

    /**
     * Only the mCbSerie checkbox is handled; any other button leaves the piece untouched and
     * nothing is re-posted.
     */
    var mListenerOnCheckedChange = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            val elem = mPieceReport.value
            val confirm = when(button!!.id){
                R.id.mCbSerie -> {
                    // The update is skipped when the piece already matches the checkbox; with no
                    // piece, the save flag is still set and ends up false because the instance id
                    // defaults to 0.
                    if(elem == null || elem.isSerie != isChecked) {
                        elem?.isSerie = isChecked
                        // Example: instance id 7 with an empty localisation gives false until the
                        // box is checked, then true.
                        mActivatedSave.value = ((mPieceReport.value?.instanceId ?: 0) > 0 && !mPieceReport.value?.localisation.isNullOrEmpty()) || elem?.isSerie == true
                    }
                    true
                }
                else -> {
                    false
                }
            }

            if(confirm)
                mPieceReport.value = elem
        }
    }

    var mInputListener = object : EditTextWithFocus.InputEventListener {
        override fun onInputCompleted(editText: EditTextWithFocus?, editable: Editable?) {
            val elem = mPieceReport.value
            val confirm = when(editText!!.id){
                R.id.mEdtLocalisation -> {
                    if(editable.toString() != (elem?.localisation ?: ""))
                        elem?.localisation = editable.toString()
                    // The flag is recomputed even when the text is unchanged, so it matches the
                    // current piece after every completed input.
                    mActivatedSave.value = ((elem?.instanceId ?: 0) > 0 && !elem?.localisation.isNullOrEmpty()) || mPieceReport.value?.isSerie == true
                    true
                }
                else -> {
                    false
                }
            }

            if(confirm)
                mPieceReport.value = elem
        }
    }


}
