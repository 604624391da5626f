package com.brirelor.viewmodels.crm.atelier

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.text.Editable
import com.brirelor.R
import com.brirelor.objects.crm.atelier.AtelierReport
import com.brirelor.widgets.EditTextWithFocus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The report of the report screen; the BI step's fields write into it. */
class ReportFormViewModel : ViewModel() {
    var mIsNotReadOnly = true
    var mIsUpdate = false
    var mReportLive = MutableLiveData<AtelierReport>()
    var mActiveSaveBl = MutableLiveData<Boolean>()

    var mInputListener = object : EditTextWithFocus.InputEventListener {
        override fun onInputCompleted(editText: EditTextWithFocus?, editable: Editable?) {
            val report = mReportLive.value ?: return
            val text = editable?.toString() ?: ""
            when (editText?.id) {
                R.id.mEdtNumOT -> report.rapportOTNum = text
                R.id.mEdtNumOrder -> report.rapportOrderNum = text
                R.id.mEdtNumPoste -> report.rapportPosteNum = text
                R.id.mEdtTotalQuantity -> report.quantityTotal = text.toIntOrNull() ?: 0
                else -> return
            }
            // Save needs a gamme and something to control
            mActiveSaveBl.value = report.gammeId > 0 && report.quantityTotal > 0
            mReportLive.value = report
        }
    }

    /** A new report picks its gamme; an update keeps it. */
    fun howToEnableGamme(report: AtelierReport?) = !mIsUpdate

    fun getDate(time: Long): String = if (time == 0L) "" else SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(Date(time))
}
