/*
 * Lists directory entries through a data-bound item layout, giving each row its own
 * ItemAnnuaireViewModel. The base adapter calls onCreate to inflate the binding and
 * onNewInstanceHolder to wrap it. Clicks report the row's position rather than the entry itself.
 */
package com.brirelor.adapters.crm.annuaire

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.LayoutInflater
import android.view.ViewGroup

import com.brirelor.R
import com.brirelor.application.IApplication
import com.brirelor.base.BaseRecyclerViewAdapter
import com.brirelor.databinding.ItemAnnuaireBinding
import com.brirelor.objects.crm.annuaire.AnnuaireAnnuaire
import com.brirelor.viewmodels.crm.annuaire.ItemAnnuaireViewModel

class AnnuairesAdapter(
        private val onClick: (Int) -> Unit
) : BaseRecyclerViewAdapter<AnnuaireAnnuaire, ItemAnnuaireViewModel, AnnuairesAdapter.AnnuaireHolder>() {
    override fun onCreate(parent: ViewGroup, viewType: Int): ViewDataBinding {
        return DataBindingUtil.inflate<ItemAnnuaireBinding>(
                LayoutInflater.from(parent.context), R.layout.item_annuaire, parent, false)
    }

    /**
     * The cast holds only because onCreate always inflates an ItemAnnuaireBinding.
     */
    override fun onNewInstanceHolder(binding: ViewDataBinding): AnnuaireHolder = AnnuaireHolder(binding as ItemAnnuaireBinding)

    inner class AnnuaireHolder(private val binding: ItemAnnuaireBinding) :
            BaseRecyclerViewAdapter.BaseHolder<AnnuaireAnnuaire, ItemAnnuaireViewModel>(binding) {

        init {
            // Passes the holder's position at the moment of the click. The caller has to map it
            // back to an entry.
            itemView.setOnClickListener { onClick(adapterPosition) }
        }

        override fun bind(data: AnnuaireAnnuaire?) {
            // A new view model is built on every bind, so nothing carries over from the entry this
            // holder showed before. Data may be null and is stored unchanged before super.bind
            // runs.
            mViewModel = ItemAnnuaireViewModel(IApplication.mInstance)
            mViewModel?.annuaire?.value = data
            super.bind(data)
        }
    }
}
