/*
 * Base fragment that inflates a data-binding layout chosen by getLayoutId and creates a view model
 * of type clazzM. It links both into the binding and prepares a loading dialog. onDestroyView
 * clears both references afterwards.
 */
package com.brirelor.base

import android.arch.lifecycle.ViewModelProvider
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brirelor.application.IApplication
import com.brirelor.dialogs.LoadingDialog
import com.brirelor.fragments.main.BaseFragment

abstract class BaseFragmentBinding<V : ViewDataBinding, M : BaseViewModel> constructor(private val clazzM: Class<M>) :
    BaseFragment() {
    var mLoading: LoadingDialog? = null
    var mBinding: V? = null
    var mViewModel: M? = null

    abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setupBinding(inflater, container)
        mLoading = LoadingDialog(context)
        // The dialog cannot be dismissed with back, so only code can close it.
        mLoading?.setCancelable(false)
        return mBinding?.root
    }

    private fun setupBinding(inflater: LayoutInflater, container: ViewGroup?) {
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(IApplication.mInstance)
        // A new instance is created on every onCreateView and is not kept in a ViewModelStore, so
        // its state does not carry over when the view is recreated.
        mViewModel = factory.create(clazzM)
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // LiveData used in the layout then updates only while this fragment's lifecycle is active.
        mBinding?.lifecycleOwner = this
        // binding variable ids for the view model and the fragment itself
        mBinding?.setVariable(7, mViewModel)
        mBinding?.setVariable(4, this)
    }

    override fun onDestroyView() {
        // Subclasses must not use mBinding or mViewModel after this point, since both are null.
        mViewModel = null
        mBinding = null
        super.onDestroyView()
    }
}
