package com.meldelia.hcp.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.billy.android.loading.Gloading
import com.gyf.immersionbar.components.SimpleImmersionOwner
import com.gyf.immersionbar.components.SimpleImmersionProxy

import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewBindingFragment<VB : ViewBinding> : Fragment(), SimpleImmersionOwner {
    lateinit var binding: VB
    val disposable: CompositeDisposable by lazy { CompositeDisposable() }
    var mLoadingHolder: Gloading.Holder? = null
        get() {
            if (field == null) field = initLoadingHolder()
            return field
        }
    /**
     * Each lifecycle override below calls super, then forwards to this proxy.
     */
    private val mSimpleImmersionProxy = SimpleImmersionProxy(this)

    abstract val getViewBinding: (LayoutInflater, ViewGroup?, Boolean) -> VB

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = getViewBinding(inflater, container, false)
        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
    }

    abstract fun initView(savedInstanceState: Bundle?)

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subscriptions end with the view, not the fragment. The cleared container is reused if
        // the view is created again, and the loading holder is made anew for the new root.
        disposable?.clear()
        mLoadingHolder = null
    }

    override fun onDestroy() {
        super.onDestroy()
        mSimpleImmersionProxy.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mSimpleImmersionProxy.onHiddenChanged(hidden)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mSimpleImmersionProxy.onConfigurationChanged(newConfig)
    }

    /**
     * 是否使用沉浸式,默认false
     */
    override fun immersionBarEnabled(): Boolean {
        return false
    }


    /**
     * This is empty. Subclasses that enable immersion put their bar setup here.
     */
    override fun initImmersionBar() {}


    /**
     * This reads binding.root, so mLoadingHolder must not be read before onCreateView. It is built
     * on first read and wraps the root of the view that is current then.
     */
    protected open fun initLoadingHolder(): Gloading.Holder {
        return Gloading.getDefault().wrap(binding.root)
    }

    open fun showLoading() {
        mLoadingHolder?.showLoading()
    }

    open fun dismissLoading() {
        mLoadingHolder?.showLoadSuccess()
    }
}
