/*
 * Holds an observable form together with a plain integer type that starts at 1, kept as ViewModel
 * state.
 */
package com.brirelor.viewmodels.crm.atelier.pc_childs

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.brirelor.objects.Form

class ControllerPieceFormViewModel : ViewModel() {

    var mType = 1
    var mForm = MutableLiveData<Form>()

}
