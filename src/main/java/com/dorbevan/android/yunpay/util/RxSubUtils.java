/*
 * Base RxJava subscriber that forwards each item to the subclass's _onNext and turns failures into
 * toasts plus an optional _onError callback. RxUtils.ServerException failures show their msg, and
 * other errors show their message unless it mentions "onNext", "http" or "HTTP". When
 * AppUtils.isConnected() is false, a network prompt is shown in place of the message. onComplete
 * does nothing.
 */
package com.dorbevan.android.yunpay.util;

import android.content.Context;

import com.hjq.toast.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxSubUtils<T> extends DisposableSubscriber<T> {

    private Context mContext;
    private CompositeDisposable compositeDisposable;
    private String msg;

    public RxSubUtils(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    public RxSubUtils(CompositeDisposable compositeDisposable, Context context) {
        this(compositeDisposable, context, "请稍后...");
    }

    public RxSubUtils(CompositeDisposable compositeDisposable, Context context, String msg) {
        this.compositeDisposable = compositeDisposable;
        this.mContext = context;
        this.msg = msg;
    }

    @Override
    public void onStart() {
        // DisposableSubscriber's default onStart requests Long.MAX_VALUE, so upstream is not
        // throttled.
        super.onStart();
    }

    @Override
    public void onNext(T t) {
        //转交给子类实现
        _onNext(t);
    }

    /**
     * 封装的方法，方便处理返回结果
     *
     * @param t 返回结果
     */
    protected abstract void _onNext(T t);

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();

        // When offline, a server error only shows the network prompt, and _onError is not called.
        if (e instanceof RxUtils.ServerException) {
            if (AppUtils.isConnected()) {
                // Messages containing "onNext" are not toasted but are still passed to _onError.
                if (!((RxUtils.ServerException) e).msg.contains("onNext")) {
                    ToastUtils.show(((RxUtils.ServerException) e).msg);
                }
                _onError(((RxUtils.ServerException) e).msg);
            } else {
                ToastUtils.show("请检查网络");
            }
        } else {
            if (AppUtils.isConnected()) {
                // A null message is replaced by "" so the contains checks below cannot throw.
                String error = e.getMessage() == null ? "" : e.getMessage().trim();
                if (!error.contains("onNext") && !error.contains("http") && !error.contains("HTTP")) {
                    ToastUtils.show(e.getMessage());
                }
            } else {
                ToastUtils.show("请检查网络");
            }

            // An "Unauthorized" message clears the token and opens login (as HttpObserver does on a
            // 401) and skips _onError, whether or not the device is connected.
            if (e.getMessage() != null && e.getMessage().contains("Unauthorized")) {
                LoginUtils.clearToken();
                return;
            }
            _onError(e.getMessage());
        }
    }

    /**
     * Default is a no-op. The message may be null for non-server errors whose Throwable has no
     * message.
     */
    protected void _onError(String message) {
    }

}
