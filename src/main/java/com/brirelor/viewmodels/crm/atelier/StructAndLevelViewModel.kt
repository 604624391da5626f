/*
 * Holds one structure level and its structures as LiveData, matching one entry of the
 * level-to-structures list in StepBIViewModel.
 */
package com.brirelor.viewmodels.crm.atelier

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.brirelor.objects.crm.OuvrageStructure
import com.brirelor.objects.crm.OuvrageStructureLevel

class StructAndLevelViewModel:ViewModel(){
    var mLevel:MutableLiveData<OuvrageStructureLevel> = MutableLiveData()
    var mStructs:MutableLiveData<List<OuvrageStructure>> = MutableLiveData()
}
