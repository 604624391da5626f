package com.brirelor.adapters

import android.arch.lifecycle.ViewModel
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import com.brirelor.objects.Form
import com.brirelor.viewmodels.crm.atelier.pc_childs.ControllerPieceFormViewModel

/**
 * Adapter over mData with a view model and a binding kept per position. Subclasses that show other rows than
 * forms store them in mData through an unchecked cast.
 */
abstract class BaseAdapterRv<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    /**
     * Its size is the item count. Subclasses fill and clear it directly.
     */
    val mData: MutableList<Form> = ArrayList()
    val sparseViewModel = ViewModelSparseArray()
    /**
     * Bindings are keyed by position, not by item, so entries no longer match once rows move.
     */
    val cacheBindings = SparseArray<ViewDataBinding>()

    override fun getItemCount() = mData.size

    /**
     * Returns null when no binding is cached for the position.
     */
    fun getCacheBinding(position: Int): ViewDataBinding? = cacheBindings.get(position)

    /** Any view model by position; reads give the form rows' ControllerPieceFormViewModel, else null. */
    class ViewModelSparseArray {
        private val store = SparseArray<ViewModel>()

        // A view model of another type, though accepted by put, reads back as null.
        operator fun get(key: Int) = store.get(key) as? ControllerPieceFormViewModel

        fun put(key: Int, value: ViewModel) = store.put(key, value)
    }
}
