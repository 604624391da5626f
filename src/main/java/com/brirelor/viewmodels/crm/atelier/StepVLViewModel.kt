/*
 * Validation step of a workshop report. It sends the report at once when a network is connected
 * and otherwise stores it in a local wait-for-send table. It also holds the validator list and its
 * selection, plus static helpers that turn a report or a store profile into a display status code.
 * mApiListener is passed to the sending task, so it must be set before an online onValidate.
 */
package com.brirelor.viewmodels.crm.atelier

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.brirelor.application.IApplication
import com.brirelor.controls.ApiListener
import com.brirelor.controls.db.crm.atelier.WaitForSendAtelierReportTableAdapter
import com.brirelor.controls.ws.crm.atelier.SendWorkShopReport
import com.brirelor.objects.crm.atelier.AtelierReport
import com.brirelor.objects.crm.atelier.AtelierStore
import com.brirelor.objects.crm.atelier.Validator
import com.brirelor.utils.SharedPreferenceHelper
import com.brirelor.utils.TranslationsDataHelper
import com.brirelor.utils.Utils

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

class StepVLViewModel : ViewModel() {

    var mOnSendReportFinish:((List<AtelierReport>?)->Unit)? = null
    lateinit var mApiListener: ApiListener<List<AtelierReport>>

    internal var NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors()
    /**
     * The pool has the core count as its core size, twice that as its maximum and a 60-second idle
     * timeout. Because the queue is unbounded, no threads beyond the core size are ever created.
     */
    internal var mExecutor = ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES * 2, 60L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>())


    var mValidators:MutableLiveData<List<Validator>> = MutableLiveData()
    var mSelectedValidator:MutableLiveData<Validator> = MutableLiveData()

    var translation = TranslationsDataHelper.getInstance(IApplication.mInstance)

    fun onValidate(report: AtelierReport,store: AtelierStore){

        if(Utils.isNetworkConnected(IApplication.mInstance)){
            //online
            SendWorkShopReport(mutableListOf(report),store,mApiListener,mOnSendReportFinish).execute()
        }else{
            //offline
            val mAtelierReportTA = WaitForSendAtelierReportTableAdapter.getInstance(IApplication.mInstance)

            // Keyed by rapportId, so a report that is already queued is updated rather than added
            // twice.
            if(mAtelierReportTA.getReport(report.rapportId) == null){
                mAtelierReportTA.add(report)
            }else{
                mAtelierReportTA.update(report)
            }

        }

    }

    companion object {

        @JvmStatic
        fun howToShowStatus1( atelierReport: AtelierReport?):Int{
            if(atelierReport != null && atelierReport.validatorId == SharedPreferenceHelper.getInstance(IApplication.mInstance).getCRMUserId()){
                if(atelierReport.isRapportIsSRE)
                    return 1
                if(atelierReport.isAQ)
                    return 2
                if(!atelierReport.isRapportIsSRE && !atelierReport.isAQ)
                    return 3
            }
            return 0
        }

        @JvmStatic
        fun howToShowStatus2(atelierStore: AtelierStore?):Int{
            // A null store or profile becomes the empty string, so it maps to 3.
            return when(atelierStore?.storeProfile ?: ""){
                "SRE" -> 1//SRE
                "UAQ" -> 2//AQ
                else -> 3//Simple user
            }
        }

    }

    fun howToShowSupReturn(gammeStatusEquip:String?):Boolean{
        // True only for exactly "NEU"; a null or empty value never matches.
        return !(gammeStatusEquip.isNullOrEmpty()) && gammeStatusEquip == "NEU"
    }


}
