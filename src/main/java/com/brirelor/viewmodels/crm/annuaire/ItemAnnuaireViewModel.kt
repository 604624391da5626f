/*
 * Holds one AnnuaireAnnuaire in LiveData for observers; it is null until a caller sets it.
 */
package com.brirelor.viewmodels.crm.annuaire

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.brirelor.base.BaseViewModel
import com.brirelor.objects.crm.annuaire.AnnuaireAnnuaire

class ItemAnnuaireViewModel(app: Application) : BaseViewModel(app) {
    val annuaire = MutableLiveData<AnnuaireAnnuaire>()
}
