/*
 * Shows the success screen after profile completion, with an isFull flag from start() choosing
 * between two layouts. When false, it offers a link to the partial profile editor; when true, it
 * swaps the headline, hides the extra text and link, and restyles the back button. Each button
 * closes this screen.
 */
package com.meldelia.hcp.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.meldelia.hcp.R
import com.meldelia.hcp.base.BaseViewBindingActivity
import com.meldelia.hcp.databinding.ActivityUserProfileCompleteBinding
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

/**
 *
 *  Description:完善资料success
 *
 */
class UserProfileCompleteActivity :
    BaseViewBindingActivity<ActivityUserProfileCompleteBinding>() {

    companion object {
        fun start(context: Context, isFull: Boolean) {
            val intent = Intent(context, UserProfileCompleteActivity::class.java)
            // The "isFull" key must match the one read back in initView.
            intent.putExtra("isFull", isFull)
            context.startActivity(intent)
        }
    }

    override val getViewBinding: (LayoutInflater) -> ActivityUserProfileCompleteBinding
        get() = ActivityUserProfileCompleteBinding::inflate

    private var isFull = false

    /**
     * 初始化view
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Falls back to false when the extra or the intent is missing.
        isFull = intent?.getBooleanExtra("isFull", false) ?: false
        binding.titleBar.setListener { _, action, _ ->
            when (action) {
                CommonTitleBar.ACTION_LEFT_TEXT -> {
                    finish()
                }
                else -> {
                }
            }
        }
        if (isFull) {
            binding.tvComplete.text = getString(R.string.auth_complete_4)
            // INVISIBLE keeps the text's space in the layout, whereas GONE below removes the link
            // entirely.
            binding.textView11.visibility = View.INVISIBLE
            binding.tvToUpdate.visibility = View.GONE
            binding.tvBackHome.setBackgroundResource(R.drawable.sel_g_a9a8f8_5f5ecf_c_32_enable)
            binding.tvBackHome.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
        binding.tvToUpdate.setOnClickListener {
            UserProfilePartialActivity.start(this, "")
            // Finishing here means going back from the editor does not return to this screen.
            finish()
        }
        binding.tvBackHome.setOnClickListener {
            finish()
        }
    }
}
