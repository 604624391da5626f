/*
 * Shows structure levels, one row per map entry that pairs a level with its structures, taken from
 * the base adapter's mData. Each row binds a StructAndLevelViewModel to the item layout. View
 * models are kept in sparseViewModel, keyed by adapter position, so rebinding a position reuses
 * the same instance and updates its values.
 */
package com.brirelor.adapters.crm.atelier

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.brirelor.R
import com.brirelor.adapters.BaseAdapterRv
import com.brirelor.databinding.ItemStructLevelAtelierBinding
import com.brirelor.objects.crm.OuvrageStructure
import com.brirelor.objects.crm.OuvrageStructureLevel
import com.brirelor.viewmodels.crm.atelier.StructAndLevelViewModel

class LevelsAdapter : BaseAdapterRv<LevelsAdapter.LevelHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelHolder {
        val binding: ItemStructLevelAtelierBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_struct_level_atelier, parent, false)
        return LevelHolder(binding)
    }

    override fun onBindViewHolder(holder: LevelHolder, position: Int) {
        // The unchecked cast requires every element of mData to be a mutable map entry from a
        // level to its list of structures. Any other element fails here at bind time.
        holder.bindData(mData[position] as MutableMap.MutableEntry<OuvrageStructureLevel, MutableList<OuvrageStructure>>)
    }

    inner class LevelHolder(private val binding: ItemStructLevelAtelierBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(levelAndStruct: Map.Entry<OuvrageStructureLevel, List<OuvrageStructure>>) {
            // Reuse the view model cached for this position, or create one
            val viewModel = (sparseViewModel[adapterPosition] ?: StructAndLevelViewModel()) as StructAndLevelViewModel
            // Both LiveData values are overwritten on each bind, so a reused view model never
            // keeps the previous entry's level or structures.
            viewModel.mLevel.value = levelAndStruct.key
            viewModel.mStructs.value = levelAndStruct.value

            binding.level = viewModel
            // The cache is keyed by position, not by level. If the data is reordered, a position
            // keeps its old view model, which is then filled with the new entry.
            sparseViewModel.put(adapterPosition, viewModel)
        }
    }

}
