/*
 * Base activity that inflates a view binding, sets it as content, optionally styles the system
 * bars, then calls initView; subclasses supply the binding factory and share a subscription
 * container and a lazily built loading holder.
 */
package com.meldelia.hcp.base

import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.billy.android.loading.Gloading
import com.gyf.immersionbar.ImmersionBar
import com.meldelia.hcp.R

import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewBindingActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB
    val disposable: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Built on first read by wrapping this activity, so the first showLoading or dismissLoading
     * creates it.
     */
    val mLoadingHolder: Gloading.Holder? by lazy {
        initLoadingHolder()
    }

    abstract val getViewBinding: (LayoutInflater) -> VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so subclasses must not read it before this line.
        this.binding = getViewBinding(layoutInflater)
        setContentView(this.binding.root)
        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
        // Runs last, once content and bars are in place.
        initView(savedInstanceState)
    }

    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 是否使用沉浸式,默认false
     */
    protected open fun isImmersionBarEnabled(): Boolean {
        return false
    }


    open fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.black)
            .navigationBarDarkIcon(false)
            .init()
    }

    protected open fun initLoadingHolder(): Gloading.Holder {
        return Gloading.getDefault().wrap(this)
    }

    open fun showLoading() {
        mLoadingHolder?.showLoading()
    }

    open fun dismissLoading() {
        mLoadingHolder?.showLoadSuccess()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every added subscription while keeping the container usable.
        disposable.clear()

    }
}
