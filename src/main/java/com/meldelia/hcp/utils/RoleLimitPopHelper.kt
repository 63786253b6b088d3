/*
 * Gates actions by a role string: an allowed role runs the caller's LimitCallback.action, any
 * other gets a ConfirmPopup whose left option leads toward completing the profile. A blank
 * waitRole sends that option to UserTypeActivity; otherwise ARouter opens the certification or
 * user-info page depending on role.
 */
package com.meldelia.hcp.utils

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.meldelia.hcp.R
import com.meldelia.hcp.user.UserTypeActivity
import com.meldelia.hcp.view.ConfirmPopup

object RoleLimitPopHelper {

    /**
     * Only a waitRole of "hcp" reaches the role check; any other value, null included, just toasts
     * hcp_limit and never calls back.
     */
    fun roleHcpWaitRoleHcpLimit(context: Context?, role: String?, waitRole: String?, callback: LimitCallback) {
        if (waitRole == "hcp") {
            roleHcpLimit(context, role, waitRole, callback)
        } else {
            ToastUtils.showShortToast(context?.getString(R.string.hcp_limit))
        }
    }

    /**
     * Accepts "info" and "hcp"; any other role, null included, gets the popup.
     */
    fun roleInfoLimit(context: Context?, role: String?, waitRole: String?, callback: LimitCallback) {
        if (role == "info" || role == "hcp") {
            callback.action()
        } else {
            showRoleLimitPop(context, role, waitRole)
        }
    }

    fun roleHcpLimit(context: Context?, role: String?, waitRole: String?, callback: LimitCallback) {
        if (role == "hcp") {
            callback.action()
        } else {
            showRoleLimitPop(context, role, waitRole)
        }
    }

    fun showRoleLimitPop(context: Context?, role: String?, waitRole: String?) {
        context?.apply {
            val roleLimitPop = ConfirmPopup<Unit>(this).setMsg(
                getString(R.string.role_limit)
            )
                .setLeftText(getString(R.string.to_be_perfect))
                .setOnOptionClickListener { p, _, _, left, _ ->
                    if (left && checkWaitRole(context, waitRole)) {
                        // A role of "vistor" goes to certification, every other role to user info.
                        if (role == "vistor") {
                            ARouter.getInstance().build("/app/hcp/cert").navigation()
                        } else {
                            ARouter.getInstance().build("/app/hcp/userInfo").navigation()
                        }
                    }
                    // Runs for either button, so each click closes the popup.
                    p.dismiss()
                }
            roleLimitPop.showPopupWindow()
        }
    }

    /**
     * 是否需要认证，需要的话跳转到用户界面
     */
    private fun checkWaitRole(context: Context?, waitRole: String?): Boolean {
        // A null or blank waitRole opens the user type screen and returns false so no ARouter
        // route follows.
        if (waitRole.isNullOrBlank()) {
            context?.startActivity(Intent(context, UserTypeActivity::class.java))
            return false
        }
        return true
    }
}
