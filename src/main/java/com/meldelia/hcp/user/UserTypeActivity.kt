/*
 * Lets the user pick one of three roles and passes the chosen role string to
 * UserProfileBasicActivity when tvNext is tapped. Each tile click marks only its own tile
 * selected, stores its role in waitRole and enables tvNext.
 */
package com.meldelia.hcp.user

import android.os.Bundle
import android.view.LayoutInflater

import com.dorbevan.android.yunpay.util.LoginUtils
import com.meldelia.hcp.base.BaseViewBindingActivity
import com.meldelia.hcp.databinding.ActivityUserTypeBinding
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class UserTypeActivity : BaseViewBindingActivity<ActivityUserTypeBinding>() {

    /**
     * Holds "hcp", "company" or "medicine", whichever tile was tapped last; tvNext reads it at the
     * moment of the tap.
     */
    private var waitRole = "hcp"

    override val getViewBinding: (LayoutInflater) -> ActivityUserTypeBinding
        get() = ActivityUserTypeBinding::inflate

    override fun initView(savedInstanceState: Bundle?) {
        // Only the left-text action is handled, and it goes through the overridden onBackPressed,
        // so the login check applies here too.
        binding.titleBar.setListener { _, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_TEXT) {
                onBackPressed()
            }
        }

        binding.clTM.setOnClickListener {
            selectHcp()
        }
        binding.clTMs.setOnClickListener {
            waitRole = "company"
            binding.clTM.isSelected = false
            binding.clTE.isSelected = false
            binding.clTMs.isSelected = true
            binding.tvNext.isEnabled = true
        }
        binding.clTE.setOnClickListener {
            waitRole = "medicine"
            binding.clTM.isSelected = false
            binding.clTE.isSelected = true
            binding.clTMs.isSelected = false
            binding.tvNext.isEnabled = true
        }
        binding.tvNext.setOnClickListener {
            UserProfileBasicActivity.start(this, waitRole)
        }
        // Runs after the listeners are set, so the screen opens with clTM selected and tvNext
        // already enabled.
        selectHcp()
    }

    private fun selectHcp() {
        waitRole = "hcp"
        binding.clTM.isSelected = true
        binding.clTE.isSelected = false
        binding.clTMs.isSelected = false
        binding.tvNext.isEnabled = true
    }

    // Without a login, going back only clears the stored token.
    override fun onBackPressed() {
        if (LoginUtils.isLogin()) {
            super.onBackPressed()
        } else {
            LoginUtils.clearToken()
        }
    }
}
