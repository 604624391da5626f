/*
 * Holds the LiveData state of one workshop report step: lists of ouvrages, entities, structure
 * levels, gammes and suppliers, each with its current selection. The autocomplete listener maps
 * the picked text back to a Gamme. That selection drives calculateControl, which fills in the
 * report's control quantity.
 */
package com.brirelor.viewmodels.crm.atelier

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.view.View
import android.widget.AdapterView

import com.brirelor.objects.crm.Fournisseur
import com.brirelor.objects.crm.Ouvrage
import com.brirelor.objects.crm.OuvrageStructure
import com.brirelor.objects.crm.OuvrageStructureLevel
import com.brirelor.objects.crm.atelier.AtelierReport
import com.brirelor.objects.crm.atelier.Gamme

import java.util.Random

import kotlin.math.roundToInt

open class StepBIViewModel : ViewModel() {

    var mOuvrages = MutableLiveData<List<Ouvrage>>()
    var mSelectedTypeId = MutableLiveData<Ouvrage>()

    var mEntities = MutableLiveData<List<Ouvrage>>()
    var mSelectedEntity = MutableLiveData<Ouvrage>()

    var mLevelsAndStructs = MutableLiveData<List<Map.Entry<OuvrageStructureLevel,List<OuvrageStructure>>>>()

    var mGammes = MutableLiveData<List<Gamme>>()
    var mSelectedGamme = MutableLiveData<Gamme>()

    var mFournisseurs = MutableLiveData<List<Fournisseur>>()
    var mSelectedFournisseur = MutableLiveData<Fournisseur>()

    /**
     * Matches by case-insensitive title equality. If no title matches, the selection becomes null;
     * if the gamme list itself is null, the selection is left unchanged.
     */
    var mAutoCompleteListener: AdapterView.OnItemClickListener =
            object : AdapterView.OnItemClickListener {

                override fun onItemClick(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
                    val selectedItem:String? = adapterView.adapter?.getItem(i)?.toString()?.toLowerCase()
                    mGammes.value?.apply {
                        mSelectedGamme.value = this.find {
                            (it.title ?: "").toLowerCase()  == selectedItem
                        }
                    }


                }
            }

    fun calculateControl(atelierReport: AtelierReport?) {
        val qte = atelierReport?.quantityTotal ?: 0
        val criticPercent = if (mSelectedGamme.value != null) mSelectedGamme.value?.criticPercent ?: 0f else 0f

        // The control quantity is the critic percentage of the total, rounded: 15% of 42 is 6.3,
        // which gives 6. It is 0 with no selected gamme or no percentage, and a null report is
        // left untouched.
        atelierReport?.quantityControl = (criticPercent / 100 * qte).roundToInt()
    }

    /**
     * Only a new report (mIsUpdate false) whose rapportNumber is 0 gets a random non-negative
     * number below Integer.MAX_VALUE. Existing numbers are kept, and the same object is returned.
     */
    fun randomNumber(mIsUpdate: Boolean, atelierReport: AtelierReport?): AtelierReport? {
        atelierReport?.apply {
            if (!mIsUpdate) {
                rapportNumber = if(rapportNumber == 0)Random().nextInt(Integer.MAX_VALUE) else rapportNumber
            }
        }
        return atelierReport
    }

    fun displaySre(atelierReport: AtelierReport?):Int{
        // A null report or status counts as 0, so the result is VISIBLE only with a non-empty SRE
        // user and a status of 3 or more.
        if(!(atelierReport?.rapportSREUser.isNullOrEmpty()) && atelierReport?.rapportStatut?: 0> 2)
            return View.VISIBLE
        return View.GONE
    }


}
