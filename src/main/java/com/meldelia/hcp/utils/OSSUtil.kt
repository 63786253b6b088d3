/*
 * Uploads local image files to Qiniu storage with upload tokens fetched from the app's config API,
 * and can then ask that API for a URL of the stored file. uploadFull and uploadWithoutUrl look up
 * a token cached per key and fetch one if it is absent. They then call the token-taking upload,
 * which builds the object key and hands the file to the Qiniu UploadManager. Results return
 * through OnUploadFullListener or OnUploadListener. One instance shares the token cache and the
 * upload counter across calls, and the manager with its HTTPS configuration is created lazily on
 * the first upload.
 */
package com.meldelia.hcp.utils

import com.dorbevan.android.yunpay.http.HttpObserver
import com.dorbevan.android.yunpay.http.RetrofitUtils
import com.dorbevan.android.yunpay.util.LoginUtils
import com.dorbevan.android.yunpay.util.RxUtils
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.meldelia.hcp.api.ConfigService
import com.meldelia.hcp.model.bean.QiNiuTokenBean
import java.io.File
import java.util.HashMap

class OSSUtil {

    private val defaultConfig: Configuration by lazy {
        Configuration.Builder()
                .useHttps(true)
                .build()
    }

    private val uploadManager: UploadManager by lazy {
        UploadManager(defaultConfig)
    }

    /**
     * Upload tokens stored by config key. Only uploadFull adds entries and nothing here removes
     * them, so a cached token is reused for as long as the instance lives.
     */
    private val tokenMap = HashMap<String, QiNiuTokenBean>()

    private var uploadCount = 0


    fun upload(filePath: String, prefix: String, type: String, token: String, completionHandler: UpCompletionHandler, progressHandler: UpProgressHandler?) {
        val file = File(filePath)
        // A missing path or a directory returns without calling either handler, so listeners
        // receive no callback at all.
        if (!file.exists() || file.isDirectory) {
            return
        }
        // Example: prefix "avatar", user 42, type "front" gives "avatar/42-front-<millis>-<n>.jpg".
        // The suffix is always .jpg; n counts this instance's uploads, so that two images of one
        // type started in the same millisecond (front and back) get keys of their own.
        val key = "${prefix}/${LoginUtils.getUserId()}-${type}-${System.currentTimeMillis()}-${uploadCount++}.jpg"
        val uploadOptions = UploadOptions(null, null, false, progressHandler, null)
        uploadManager.put(filePath, key, token, completionHandler, uploadOptions)
    }


    /**
     * Subscribes at once, and the observer receives the QiNiuTokenBean for key or a failure.
     */
    fun getQiNiuToken(key: String, observer: HttpObserver<QiNiuTokenBean>) {
        RetrofitUtils.getInstance().getApiService(ConfigService::class.java)
            .getQiNiuConfig(key)
            .compose(RxUtils.ioMain())
            .subscribe(observer)
    }

    /**
     * fileName here is the object key that upload generated; expires defaults to 3600 and is
     * passed positionally after the named arguments.
     */
    fun getQiNiuUrl(key: String, fileName: String, expires:Int = 3600, observer: HttpObserver<String>) {
        RetrofitUtils.getInstance().getApiService(ConfigService::class.java)
            .getQiNiuUrl(fileName = fileName, key = key, expires)
            .compose(RxUtils.ioMain())
            .subscribe(observer)
    }

    /** 根据回调接先获取第token、然后上传、最后获取图片全路径 */
    fun uploadFull(key: String, filePath: String, prefix: String, uploadType: String, onUploadFullListener: OnUploadFullListener?) {
        val tokenBean = tokenMap[key]
        // On a cache miss the token is fetched and stored under key. A null body reports
        // onGetTokenFailure with code -1, and nothing is uploaded.
        if (tokenBean == null) {
            getQiNiuToken(key, object : HttpObserver<QiNiuTokenBean>() {
                override fun onSuccess(t: QiNiuTokenBean?) {
                    if (t == null) {
                        onUploadFullListener?.onGetTokenFailure(IllegalArgumentException(), -1, "entity is null")
                        return
                    }
                    tokenMap[key] = t
                    uploadAndGetUrl(filePath = filePath, prefix = prefix, uploadType = uploadType, t = t, onUploadFullListener = onUploadFullListener, key = key)
                }

                override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                    super.onFailure(e, code, msg)
                    onUploadFullListener?.onGetTokenFailure(e, code, msg)
                }
            })
        } else {
            uploadAndGetUrl(filePath = filePath, prefix = prefix, uploadType = uploadType, t = tokenBean, onUploadFullListener = onUploadFullListener, key = key)
        }
    }

    /**
     * In the completion lambda fileName is the object key Qiniu reports, for example
     * avatar/42-front-<millis>-0.jpg, while key stays the token config key.
     */
    fun uploadAndGetUrl(filePath: String, prefix: String, uploadType: String, t: QiNiuTokenBean, onUploadFullListener: OnUploadFullListener?, key: String) {
        upload(filePath, prefix, uploadType, t.token, { fileName, info, _ ->
            if (info.isOK) {
                onUploadFullListener?.onUploadCompleted(fileName = fileName, key = key)
                // onUploadCompleted fires before the URL request, so a listener sees it even when
                // onGetUrlFailure follows. A null or blank URL counts as a failure with code -1.
                getQiNiuUrl(key = key, fileName = fileName, observer = object : HttpObserver<String>() {
                    override fun onSuccess(url: String?) {
                        if (url.isNullOrBlank()) {
                            onUploadFullListener?.onGetUrlFailure(IllegalArgumentException(), -1, "url is null")
                        } else {
                            onUploadFullListener?.onComplete(fileName = fileName, url = url, key = key, type = uploadType)
                        }
                    }

                    override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                        super.onFailure(e, code, msg)
                        onUploadFullListener?.onGetUrlFailure(e, code, msg)
                    }
                })
            } else {
                // The upload failed with Qiniu's info.error, so no URL is requested.
                onUploadFullListener?.onUploadFailed(fileName = fileName, err = info.error, key = key)
            }
        }, { fileName, percent ->
            onUploadFullListener?.onUploadProgress(fileName, percent)
        })
    }


    /** 根据回调接先获取第token、然后上传 */
    fun uploadWithoutUrl(key: String, filePath: String, prefix: String, uploadType: String, onUploadListener: OnUploadListener?) {
        val tokenBean = tokenMap[key]

        if (tokenBean == null) {
            getQiNiuToken(key, object : HttpObserver<QiNiuTokenBean>() {
                override fun onSuccess(t: QiNiuTokenBean?) {
                    if (t == null) {
                        onUploadListener?.onGetTokenFailure(IllegalArgumentException(), -1, "entity is null")
                        return
                    }
                    // Unlike uploadFull, the fetched token is not put into tokenMap, so every
                    // cache miss here fetches again.
                    upload(filePath, prefix, uploadType, t, onUploadListener, key)
                }

                override fun onFailure(e: Throwable?, code: Int, msg: String?) {
                    super.onFailure(e, code, msg)
                    onUploadListener?.onGetTokenFailure(e, code, msg)
                }
            })
        } else {
            upload(filePath, prefix, uploadType, tokenBean, onUploadListener, key)
        }
    }

    /**
     * Unwraps t.token and maps Qiniu's result onto OnUploadListener as either completed or failed,
     * with no URL step.
     */
    fun upload(filePath: String, prefix: String, uploadType: String, t: QiNiuTokenBean, onUploadListener: OnUploadListener?, key: String) {

        upload(
            filePath, prefix, uploadType, t.token,
            { fileName, info, _ ->
                if (info.isOK) {
                    onUploadListener?.onUploadCompleted(fileName = fileName, key = key)
                } else {
                    onUploadListener?.onUploadFailed(fileName = fileName, err = info.error, key = key)
                }
            },
            { key, percent ->
                onUploadListener?.onUploadProgress(key, percent)
            }
        )
    }
}
