package com.dorbevan.android.yunpay;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dorbevan.android.yunpay.bean.RouterConstant;
import com.dorbevan.android.yunpay.pop.LoadingPop;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's plain activities: one CompositeDisposable for the requests of this screen, disposed
 * with it, and a loading popup.
 */
public class BaseActivity extends AppCompatActivity {

    public CompositeDisposable disposable;
    private LoadingPop loadingPop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposable = new CompositeDisposable();
        // The screen now open, by class name; fragments compare it to know their host
        // (e.g. "com.meldelia.hcp.WorkPatientActivity" in WorkForm*Fragment).
        RouterConstant.NOW_ACTIVITY = getClass().getName();
    }

    public void showLoading() {
        if (loadingPop == null) {
            loadingPop = new LoadingPop(this);
        }
        loadingPop.showPopupWindow();
    }

    public void hideLoading() {
        if (loadingPop != null) {
            loadingPop.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        disposable.dispose();
        super.onDestroy();
    }
}
