package com.dorbevan.android.yunpay.util;

import com.dorbevan.android.yunpay.constant.ApiConstants;
import com.dorbevan.android.yunpay.http.BaseResponse;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers for the ApiService calls: request on io, result on the main thread.
 */
public class RxUtils {

    /**
     * Unwraps the envelope of a Flowable call. A success status (0 or 200, as the converter and
     * HttpObserver count it) hands on {@code data}; any other status fails with a
     * {@link ServerException} carrying the server's message. A success without data fails with
     * RxJava's "onNext called with null" error, which RxSubUtils passes to _onError without a toast.
     */
    public static <T> FlowableTransformer<BaseResponse<T>, T> handleResult() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    if (response.status == ApiConstants.CODE_SUCCESS_0 || response.status == ApiConstants.CODE_SUCCESS_200) {
                        return Flowable.<T>create(emitter -> {
                            emitter.onNext(response.data);
                            emitter.onComplete();
                        }, BackpressureStrategy.BUFFER);
                    }
                    return Flowable.<T>error(new ServerException(response.message));
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * For the Observable calls whose observer (HttpObserver) reads the envelope itself.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> ioMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A response whose status is not a success one; {@code msg} is the server's message.
     */
    public static class ServerException extends Exception {
        public String msg;

        public ServerException(String msg) {
            super(msg);
            this.msg = msg;
        }
    }
}
