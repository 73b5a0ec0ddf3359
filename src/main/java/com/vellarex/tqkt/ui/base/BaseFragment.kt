/*
 * Gives subclasses a data binding inflated from layoutId() and a view model whose class comes from
 * the subclass's first generic argument. onViewCreated builds the view model, then calls initView
 * and then createObserver.
 */
package com.vellarex.tqkt.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * A fragment with the data binding of layoutId() and the view model named by its first type
 * argument.
 */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {
    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createObserver()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        return mDatabind.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Holds only when the concrete fragment directly extends BaseFragment with concrete type
        // arguments; with an intermediate non-generic subclass, genericSuperclass is a plain Class
        // and this cast throws.
        val type = javaClass.genericSuperclass as ParameterizedType
        // The view model is scoped to this fragment and survives configuration changes for as long
        // as the fragment does.
        mViewModel = ViewModelProvider(this).get(type.actualTypeArguments[0] as Class<VM>)
        initView(savedInstanceState)
        createObserver()
    }
}
