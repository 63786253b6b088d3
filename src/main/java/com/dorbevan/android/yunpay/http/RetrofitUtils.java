/*
 * Builds the app's HTTP layer: three OkHttp clients and three Retrofit instances on one base URL,
 * kept in nested holder classes that are created when first used. The static getApiUrl methods
 * cache an ApiService for the default Retrofit and for the where == 1 Retrofit. The instance
 * methods create services of any class on either instance. download streams a file to disk through
 * the download client and emits progress percentages along the way. Every client adds
 * HeaderInterceptor, uses 8-second read, connect and write timeouts, and retries on connection
 * failure.
 */
package com.dorbevan.android.yunpay.http;

import com.dorbevan.android.yunpay.api.ApiService;
import com.dorbevan.android.yunpay.api.DownloadService;
import com.dorbevan.android.yunpay.http.interceptor.HeaderInterceptor;
import com.dorbevan.android.yunpay.http.interceptor.HttpLoggingInterceptor;
import com.dorbevan.android.yunpay.util.CustomGsonConverterFactory;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {
    private static final String TAG = "RetrofitUtils";

    /**
     * The JVM initializes this class the first time one of its fields is accessed, which builds
     * all three clients once without explicit locking.
     */
    private static class OkHttpHolder {
        /**
         * The logging interceptor is built, but loggable(false) turns its output off.
         */
        private static final OkHttpClient CLIENT = new OkHttpClient().newBuilder()
                .readTimeout(8000, TimeUnit.MILLISECONDS)
                .connectTimeout(8000, TimeUnit.MILLISECONDS)
                .writeTimeout(8000, TimeUnit.MILLISECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new LoggingInterceptor.Builder()//构建者模式
                        .loggable(false) //是否开启日志打印
                        .setLevel(Level.BASIC) //打印的等级
                        .log(4)
                        .request("Request") // 请求的Tag
                        .response("Response")// 响应的Tag
                        .build())
                .retryOnConnectionFailure(true)
                .build();
        /**
         * This has the same settings as CLIENT but uses the project's own HttpLoggingInterceptor
         * at BODY level, which setEnableLog(false) keeps silent.
         */
        private static final OkHttpClient SRAPI_CLIENT = new OkHttpClient().newBuilder()
                .readTimeout(8000, TimeUnit.MILLISECONDS)
                .connectTimeout(8000, TimeUnit.MILLISECONDS)
                .writeTimeout(8000, TimeUnit.MILLISECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new HttpLoggingInterceptor.Builder()
                        .setTag("hcp")  //日志TAG标记
                        .setEnableLog(false) //启用或禁用打印日志
                        .setPrintLevel(HttpLoggingInterceptor.Level.BODY)  //日志打印级别
                        .build())
                .retryOnConnectionFailure(true)
                .build();
        /**
         * This client carries only the header interceptor and no logging interceptor.
         */
        private static final OkHttpClient DOWNLOAD_CLIENT = new OkHttpClient().newBuilder()
                .readTimeout(8000, TimeUnit.MILLISECONDS)
                .connectTimeout(8000, TimeUnit.MILLISECONDS)
                .writeTimeout(8000, TimeUnit.MILLISECONDS)
                .addInterceptor(new HeaderInterceptor())
                .retryOnConnectionFailure(true)
                .build();
    }

    private static class RetrofitHolder {
        /**
         * The base URL can be overridden with the hcp.api.base system property; otherwise the
         * built-in default is used.
         */
        private static final String API_URL = System.getProperty("hcp.api.base", "https://api.example");

        private static final Retrofit API_RETROFIT = new Retrofit.Builder()
                .client(OkHttpHolder.CLIENT)
                .baseUrl(API_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .build();
        /**
         * This instance uses the stock GsonConverterFactory, while the other two use
         * CustomGsonConverterFactory. Responses here are therefore parsed without that custom
         * converter.
         */
        private static final Retrofit SRAPI_RETROFIT = new Retrofit.Builder()
                .client(OkHttpHolder.SRAPI_CLIENT)
                .baseUrl(API_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        private static final Retrofit DOWNLOAD_RETROFIT = new Retrofit.Builder()
                .client(OkHttpHolder.DOWNLOAD_CLIENT)
                .baseUrl(API_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .build();
    }

    private static ApiService apiService;
    private static ApiService apiServiceNew;

    /**
     * where == 1 gives the service cached here. Any other value gives getApiUrl()'s, as
     * getRetrofit maps it to the same API_RETROFIT.
     */
    public static ApiService getApiUrl(int where) {
        if (where != 1) {
            return getApiUrl();
        }
        // This is double-checked locking. The outer null test skips the lock once the field is
        // set, and the inner test stops two threads from both creating the service.
        if (apiServiceNew == null) {
            synchronized (RetrofitUtils.class) {
                if (apiServiceNew == null) {
                    apiServiceNew = new RetrofitUtils().getRetrofit(where);
                }
            }
        }
        return apiServiceNew;
    }

    public static ApiService getApiUrl() {
        if (apiService == null) {
            synchronized (RetrofitUtils.class) {
                if (apiService == null) {
                    // getRetrofit(0) picks API_RETROFIT. The same class lock that guards
                    // apiServiceNew also guards this field.
                    apiService = new RetrofitUtils().getRetrofit(0);
                }
            }
        }
        return apiService;
    }

    private static RetrofitUtils retrofitUtils = null;

    /**
     * This is a lazily created shared instance. The static getApiUrl methods do not use it; they
     * make their own instances just to call getRetrofit.
     */
    public static RetrofitUtils getInstance() {
        if (retrofitUtils == null) {
            synchronized (RetrofitUtils.class) {
                if (retrofitUtils == null) {
                    retrofitUtils = new RetrofitUtils();
                }
            }
        }
        return retrofitUtils;
    }

    private RetrofitUtils() {
    }

    public ApiService getRetrofit(int where) {
        // Each call creates a new service proxy; getApiUrl is the path that caches one.
        return (where == 1 ? RetrofitHolder.SRAPI_RETROFIT : RetrofitHolder.API_RETROFIT).create(ApiService.class);
    }

    private DownloadService getDownloadService() {
        return RetrofitHolder.DOWNLOAD_RETROFIT.create(DownloadService.class);
    }

    /**
     * This generic form creates service interfaces of any class on the SRAPI instance rather than
     * the default one.
     */
    public <T> T getSrApiService(Class<T> clazz) {
        return RetrofitHolder.SRAPI_RETROFIT.create(clazz);
    }

    public <T> T getApiService(Class<T> clazz) {
        return RetrofitHolder.API_RETROFIT.create(clazz);
    }

    public Observable<Double> download(String fileName, String url) {
        // The request runs on the io scheduler, and flatMap turns the single response body into a
        // stream of progress values.
        return getDownloadService().download(url).subscribeOn(Schedulers.io())
                .flatMap(body -> Observable.create(emitter -> {
                    InputStream is = null;
                    byte[] buf = new byte[8192];
                    int len;
                    FileOutputStream fos = null;
                    try {
                        long total = body.contentLength();
                        // Without a positive content length no percentage can be computed. The
                        // body is closed and the stream fails before any file is opened.
                        if (total <= 0) {
                            body.close();
                            emitter.onError(new Exception("file length is zero!"));
                            return;
                        }
                        long sum = 0;
                        is = body.byteStream();
                        File file = new File(fileName);
                        fos = new FileOutputStream(file);
                        // The body is copied in 8 KB chunks, with a running percentage emitted
                        // after each write. For example, with a total of 16384 and two full reads,
                        // the values are 50.0 and then 100.0.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // 下载中
                            emitter.onNext(sum * 100.0 / total);
                        }
                        fos.flush();
                        emitter.onComplete();
                    } catch (Exception e) {
                        emitter.onError(e);
                    } finally {
                        // Each stream is closed in its own try, so a failure while closing the
                        // input still lets the output be closed.
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                            emitter.onError(e);
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                            emitter.onError(e);
                        }
                    }
                }));
    }
}
