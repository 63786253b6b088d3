/*
 * Screen for editing one profile text, either good-at or introduction, chosen by a type extra,
 * with the result returned to the caller through startActivityForResult. start packs the type and
 * any non-blank content into the intent. initView reads them back, sets label, hint and a
 * 200-character limit, and keeps a live count and the submit button's enabled state in step with
 * the text. Submitting trims the text, writes it into the same intent under content and returns
 * RESULT_OK.
 */
package com.meldelia.hcp.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater

import androidx.fragment.app.FragmentActivity

import com.meldelia.hcp.R
import com.meldelia.hcp.base.BaseViewBindingActivity
import com.meldelia.hcp.databinding.ActivityUserProfilePartialSecondBinding
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class UserProfilePartialSecondActivity :
    BaseViewBindingActivity<ActivityUserProfilePartialSecondBinding>() {

    companion object {
        const val TYPE_GOOD_AT = 1040
        const val TYPE_INTRODUCTION = 1041
        fun start(context: FragmentActivity, type: Int, content: String? = null, reqCode: Int) {
            val intent = Intent(context, UserProfilePartialSecondActivity::class.java)
            intent.putExtra("type", type)
            // Blank content is left out, so initView reads null and the field starts empty.
            if (content.isNullOrBlank().not()) {
                intent.putExtra("content", content)
            }
            context.startActivityForResult(intent, reqCode)
        }
    }

    private var type = TYPE_GOOD_AT

    private var content: String? = null

    override val getViewBinding: (LayoutInflater) -> ActivityUserProfilePartialSecondBinding =
        ActivityUserProfilePartialSecondBinding::inflate

    override fun initView(savedInstanceState: Bundle?) {
        type = intent?.getIntExtra("type", TYPE_GOOD_AT) ?: TYPE_GOOD_AT
        content = intent?.getStringExtra("content")
        binding.titleBar.setListener { view, action, _ ->
            if (action == CommonTitleBar.ACTION_LEFT_TEXT) {
                finish()
            }
        }
        // A type matching neither constant skips both branches, leaving the layout's own label,
        // hint and filters.
        when (type) {
            TYPE_GOOD_AT -> {
                binding.tvName.text = getString(R.string.good_at_input)
                binding.etContent.hint = getString(R.string.good_at_hint)
                binding.etContent.filters = arrayOf(InputFilter.LengthFilter(200))
                binding.tvLimit.text = getString(R.string.count_limit_format, 0, 200)
            }
            TYPE_INTRODUCTION -> {
                binding.tvName.text = getString(R.string.introduction_input)
                binding.etContent.hint = getString(R.string.introduction_hint)
                binding.etContent.filters = arrayOf(InputFilter.LengthFilter(200))
                binding.tvLimit.text = getString(R.string.count_limit_format, 0, 200)
            }
        }
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // For example, 12 typed characters format count_limit_format with 12 and 200.
                binding.tvLimit.text = getString(R.string.count_limit_format, s?.length ?: 0, 200)
                // Whitespace-only text also disables submit, matching the trim applied on submit.
                binding.tvSubmit.isEnabled = s.isNullOrBlank().not()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding.tvSubmit.setOnClickListener {
            val content = binding.etContent.text.toString().trim()
            // Reuses the launching intent, so the type extra is returned alongside content.
            intent.putExtra("content", content)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Set after the watcher is attached, so the counter and submit button reflect the
        // prefilled text right away.
        binding.etContent.setText(content)
    }


}
