/*
 * Base fragment that forwards its lifecycle and visibility callbacks to an ImmersionBar
 * SimpleImmersionProxy and owns a CompositeDisposable for subclass requests. The disposable exists
 * only between onViewCreated and onDestroyView. It is created after super.onViewCreated, and
 * onDestroyView clears it and sets it to null. Subclasses must therefore call super.onViewCreated
 * before they use it and must not touch it once the view is gone. initImmersionBar is empty and
 * immersionBarEnabled returns false; a subclass that wants bar styling overrides both.
 */
package com.dorbevan.android.yunpay.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;

import io.reactivex.disposables.CompositeDisposable;

public class BaseFragment extends Fragment implements SimpleImmersionOwner {

    /**
     * The proxy is built with this fragment as its owner, so it can call initImmersionBar and
     * immersionBarEnabled back.
     */
    private SimpleImmersionProxy simpleImmersionProxy = new SimpleImmersionProxy(this);
    /**
     * Public so subclasses and their anonymous callbacks can add subscriptions. It is null before
     * onViewCreated and after onDestroyView.
     */
    public CompositeDisposable disposable;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new container for each view, so a view created again after onDestroyView gets a usable
        // disposable.
        disposable = new CompositeDisposable();
    }


    /**
     * This override and the ones after it each call super first and then pass the same argument to
     * the proxy.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        simpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        simpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        simpleImmersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        simpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        simpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // clear disposes every pending subscription, so no result arrives to update views that are
        // already destroyed.
        disposable.clear();
        disposable = null;
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

}
