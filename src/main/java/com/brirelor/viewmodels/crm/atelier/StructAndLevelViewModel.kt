package com.brirelor.viewmodels.crm.atelier

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.brirelor.objects.crm.OvourageStructure
import com.brirelor.objects.crm.OvourageStructureLevel

/**
 * Holds one structure level with its structures, matching one entry of
 * StepBIViewModel.mLevelsAndStructs.
 */
class StructAndLevelViewModel:ViewModel(){
    var mLevel:MutableLiveData<OvourageStructureLevel> = MutableLiveData()
    var mStructs:MutableLiveData<List<OvourageStructure>> = MutableLiveData()
}
