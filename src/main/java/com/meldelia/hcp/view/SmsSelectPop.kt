/*
 * Shows a popup from layout_sms_select with three text options; it slides in from the bottom and
 * slides out to the bottom. The popup listens to clicks on all three options and forwards each
 * one, with this popup and the tapped view, to the lambda given to setOnClickListener. The caller
 * tells options apart by view, for example by comparing it with getTvTakePhoto(). Nothing in this
 * click handling dismisses the popup, so the lambda must do that if needed.
 */
package com.meldelia.hcp.view

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.meldelia.hcp.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class SmsSelectPop(context: Context) : BasePopupWindow(context), View.OnClickListener {

    private var tvTakePhoto: TextView? = null
    private var tvUploadPhoto: TextView? = null
    private var tvCancel: TextView? = null

    init {
        setContentView(R.layout.layout_sms_select)

        tvTakePhoto = findViewById(R.id.tvTakePhoto)
        tvUploadPhoto = findViewById(R.id.tvUploadPhoto)
        tvCancel = findViewById(R.id.tvCancel)

        tvTakePhoto?.setOnClickListener(this)
        tvUploadPhoto?.setOnClickListener(this)
        tvCancel?.setOnClickListener(this)
    }

    fun getTvTakePhoto(): TextView? {
        return tvTakePhoto
    }

    fun getTvUploadPhoto(): TextView? {
        return tvUploadPhoto
    }

    fun getTvCancel(): TextView? {
        return tvCancel
    }

    //设置弹出动画
    override fun onCreateShowAnimation(): Animation? {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    //设置退出动画
    override fun onCreateDismissAnimation(): Animation? {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }

    /**
     * Each setOnClickListener call replaces it, so only the latest lambda receives clicks.
     */
    private var clickListener: ((SmsSelectPop, View) -> Unit)? = null

    interface OnClickListener {
        fun onClick(popupView: SmsSelectPop, view: View)
    }


    /**
     * With no lambda set, taps on the options do nothing.
     */
    override fun onClick(v: View) {
        clickListener?.invoke(this, v)
    }

    fun setOnClickListener(clickListener: (SmsSelectPop, View) -> Unit) {
        this.clickListener = clickListener
    }
}
