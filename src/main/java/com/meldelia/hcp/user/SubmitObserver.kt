/*
 * Observes a submit request on behalf of UserProfileFullActivity, registering its subscription in
 * the activity's disposable collection. On success it stores the returned token and id, then
 * either confirms and finishes the activity or, when an avatar entity was passed, only copies
 * avatarPath into the activity's profile bean.
 */
package com.meldelia.hcp.user

import com.dorbevan.android.yunpay.http.HttpObserver
import com.dorbevan.android.yunpay.util.LoginUtils
import com.billy.android.loading.Gloading
import com.meldelia.hcp.R
import com.meldelia.hcp.model.bean.UserAuthBean
import com.meldelia.hcp.model.entity.UserProfileEntity
import com.meldelia.hcp.utils.ToastUtils

import io.reactivex.disposables.Disposable

/**
 * 提交
 */
class SubmitObserver(
    private val activity: UserProfileFullActivity,
    private val avatarEntity: UserProfileEntity?,
    private val avatarPath: String?,
    holder: Gloading.Holder?
) : HttpObserver<UserAuthBean>(holder) {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        activity.disposable.add(d)
    }

    override fun onSuccess(t: UserAuthBean?) {
        LoginUtils.updateToken(t?.token, t?.id)
        if (avatarEntity == null) {
            ToastUtils.showShortToast(activity.getString(R.string.submit_success))
            activity.finish()
        } else {
            // The screen stays open here and nothing is toasted.
            activity.userProfileBean?.avatar = avatarPath
        }
    }

    override fun onFailure(e: Throwable?, code: Int, msg: String?) {
        super.onFailure(e, code, msg)
        ToastUtils.showShortToast(msg)
    }
}
