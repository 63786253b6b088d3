/*
 * Takes the token bean delivered by an HttpObserver request and uses it to upload one avatar file
 * through the activity's ossUtil, then submits the result. The subscription is added to the
 * activity's disposable collection, and a null token ends the flow silently. When the upload
 * completes, the returned key and file name become a new ImageEntity set as the avatar of a fresh
 * UserProfileEntity, which is passed with the local path to activity.submit.
 */
package com.meldelia.hcp.user

import com.dorbevan.android.yunpay.http.HttpObserver
import com.meldelia.hcp.model.bean.QiNiuTokenBean
import com.meldelia.hcp.model.entity.ImageEntity
import com.meldelia.hcp.model.entity.ImageToUploadEntity
import com.meldelia.hcp.model.entity.UserProfileEntity
import com.meldelia.hcp.utils.OnUploadListener
import com.meldelia.hcp.utils.ToastUtils

import io.reactivex.disposables.Disposable

class UploadAvatarObserver(
    private val activity: UserProfileFullActivity,
    private val path: String,
    private val entity: ImageToUploadEntity
) : HttpObserver<QiNiuTokenBean>() {
    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        activity.disposable.add(d)
    }

    override fun onSuccess(t: QiNiuTokenBean?) {
        if (t == null) {
            return
        }
        activity.ossUtil.upload(path, entity.prefix, entity.uploadType, t, object : OnUploadListener {
            override fun onGetTokenFailure(
                throwable: Throwable?,
                errCode: Int,
                errMessage: String?
            ) {
                ToastUtils.showShortToast(errMessage)
            }

            override fun onUploadFailed(key: String?, fileName: String?, errMessage: String?) {
                ToastUtils.showShortToast(errMessage)
            }

            override fun onUploadCompleted(key: String?, fileName: String?) {
                val profileEntity = UserProfileEntity()
                // A null key or file name becomes an empty string, so ImageEntity always gets
                // non-null values.
                val imageEntity = ImageEntity(key.orEmpty(), fileName.orEmpty())
                profileEntity.avatar = imageEntity
                activity.submit(profileEntity, path)
            }

            override fun onUploadProgress(fileName: String?, percent: Double) {
            }

        }, "pub")
    }

    override fun onFailure(e: Throwable?, code: Int, msg: String?) {
        super.onFailure(e, code, msg)
        ToastUtils.showShortToast(msg)
    }
}
