/*
 * Holds one report piece as LiveData and builds its label text from a status value.
 */
package com.brirelor.viewmodels.crm.atelier.pc_childs

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.brirelor.application.IApplication
import com.brirelor.objects.crm.atelier.ReportPiece
import com.brirelor.utils.TranslationsDataHelper

class PieceHolderViewModel : ViewModel() {

    var mPiece = MutableLiveData<ReportPiece>()
     /**
      * A null or zero status gives the translated piece_to_control text; any other status joins
      * the piece's lequip and localisation on two lines.
      */
     fun showText(status : Int?) : String{
           if((status?:0) == 0)
               return TranslationsDataHelper.getInstance(IApplication.mInstance).getTranslation("piece_to_control", "piece_to_control").value
            else
                  return "${mPiece.value?.lequip}\n${mPiece.value?.localisation}"
     }
}
