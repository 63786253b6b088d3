/*
 * Uses the token bean from a request to upload the images held in the activity's toBeSubmitMap
 * through ossUtil.uploadAndGetUrl. Each image with a non-blank path starts its own upload. On
 * completion the image receives its key, name and URL, waitForUploadImageCount is decreased and
 * onUploadPhotoComplete is called. Token, upload and URL failures hide the loading state, with a
 * toast for the upload and URL cases, but never decrease the count.
 */
package com.meldelia.hcp.user

import com.dorbevan.android.yunpay.http.HttpObserver
import com.billy.android.loading.Gloading
import com.meldelia.hcp.model.bean.QiNiuTokenBean
import com.meldelia.hcp.utils.OnUploadFullListener
import com.meldelia.hcp.utils.ToastUtils

import io.reactivex.disposables.Disposable

class UploadPhotoObserver(
    private val activity: UserProfileFullActivity,
    holder: Gloading.Holder?
) : HttpObserver<QiNiuTokenBean>(holder) {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        activity.disposable.add(d)
    }

    override fun onSuccess(t: QiNiuTokenBean?) {
        if (t == null) {
            return
        }
        val entities = activity.toBeSubmitMap.values
        entities.forEach { entity ->
            entity.images?.forEach {

                val path = it.path
                if (path.isNullOrBlank()) {
                    // return@forEach skips only this image, and the loop continues with the next
                    // one.
                    return@forEach
                }
                // showLoading runs once per started upload; every callback below except
                // onUploadCompleted and onUploadProgress calls dismissLoading.
                activity.showLoading()
                activity.ossUtil.uploadAndGetUrl(
                    path,
                    entity.prefix,
                    entity.uploadType,
                    t,
                    object : OnUploadFullListener {
                        override fun onComplete(key: String?, fileName: String?, url: String?, type: String?) {
                            activity.dismissLoading()
                            // `it` is the image from the inner loop, not the entity, and null
                            // results are stored as empty strings.
                            it.key = key.orEmpty()
                            it.name = fileName.orEmpty()
                            it.url = url.orEmpty()
                            // Decreased only on success, so a failed image is never subtracted
                            // from the count.
                            activity.waitForUploadImageCount -= 1
                            activity.onUploadPhotoComplete()
                        }

                        override fun onGetTokenFailure(
                            throwable: Throwable?,
                            errCode: Int,
                            errMessage: String?
                        ) {
                            activity.dismissLoading()
                        }

                        override fun onUploadCompleted(key: String?, fileName: String?) {
                        }


                        override fun onUploadFailed(key: String?, fileName: String?, errMessage: String?) {
                            activity.dismissLoading()
                            ToastUtils.showShortToast(errMessage)
                        }

                        override fun onUploadProgress(fileName: String?, percent: Double) {
                        }

                        override fun onGetUrlFailure(
                            throwable: Throwable?,
                            errCode: Int,
                            errMessage: String?
                        ) {
                            activity.dismissLoading()
                            ToastUtils.showShortToast(errMessage)
                        }

                    },
                    "pri"
                )
            }
        }
    }

    override fun onFailure(e: Throwable?, code: Int, msg: String?) {
        super.onFailure(e, code, msg)
        ToastUtils.showShortToast(msg)
    }

}
