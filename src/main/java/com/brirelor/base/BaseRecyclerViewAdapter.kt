package com.brirelor.base

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import android.arch.lifecycle.MutableLiveData
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

/**
 * base adapter custom live data, diff state
 *
 * @param <D> Type custom data
 * @param <M> Type ViewModel
 * @param <T> Type holder adapter custom
 */
abstract class BaseRecyclerViewAdapter<D, M : BaseViewModel, T : BaseRecyclerViewAdapter.BaseHolder<D, M>>
    : RecyclerView.Adapter<T>() {

    val mData by lazy { MutableLiveData<List<D>>() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T {
        val binding = onCreate(parent, viewType)
        val holder = onNewInstanceHolder(binding)
        // Each holder is the lifecycle owner of its own binding, so LiveData in the item layout
        // follows attach and detach of that row.
        binding.lifecycleOwner = holder
        return holder
    }

    /**
     * Init new binding view need attach
     *
     * @return binding with mBinding
     */
    abstract fun onCreate(parent: ViewGroup, viewType: Int): ViewDataBinding

    override fun getItemCount(): Int {
        return mData.value?.size ?: 0
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        // getOrNull passes null instead of throwing when the position is past the end of the list.
        mData.value?.let { holder.bind(it.getOrNull(position)) }
    }

    override fun onViewAttachedToWindow(holder: T) {
        super.onViewAttachedToWindow(holder)
        holder.markAttach()
    }

    override fun onViewDetachedFromWindow(holder: T) {
        super.onViewDetachedFromWindow(holder)
        holder.markDetach()
    }

    override fun onViewRecycled(holder: T) {
        super.onViewRecycled(holder)
    }

    /**
     * Despite the name, no diff is computed; the whole list is redrawn. Passing null empties the
     * adapter.
     */
    fun updateDiff(data: List<D>?) {
        mData.value = data
        notifyDataSetChanged()
    }

    abstract fun onNewInstanceHolder(binding: ViewDataBinding): T

    open class BaseHolder<D, M : BaseViewModel>(private val mBinding: ViewDataBinding) :
        RecyclerView.ViewHolder(mBinding.root),
        LifecycleOwner {
        private val lifecycleRegistry = LifecycleRegistry(this)

        var mViewModel: M? = null

        init {
            // The row starts inactive, so bound LiveData does not deliver until the view is
            // attached.
            lifecycleRegistry.markState(Lifecycle.State.INITIALIZED)
        }

        open fun markAttach() {
            lifecycleRegistry.markState(Lifecycle.State.STARTED)
        }

        open fun markDetach() {
            // CREATED pauses the bindings observed through this holder; they resume when the view
            // is attached again (DESTROYED would drop them for good).
            lifecycleRegistry.markState(Lifecycle.State.CREATED)
        }

        override fun getLifecycle(): Lifecycle = lifecycleRegistry

        open fun bind(t: D?) {
            // binding variable ids for the view model and the context
            mViewModel?.let { mBinding.setVariable(5, it) }
            itemView.run { context?.let { mBinding.setVariable(1, it) } }
        }
    }
}
