/*
 * Offers take photo, upload photo and cancel in a popup from layout_image_select that slides in
 * from the bottom and out to it. All three options forward taps to one lambda with the popup and
 * the clicked view, so the caller tells them apart through the getters or view ids and handles
 * dismissal itself.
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

class ImageSelectPop(context: Context): BasePopupWindow(context), View.OnClickListener {
    private var tvTakePhoto: TextView? = null
    private var tvUploadPhoto: TextView? = null
    private var tvCancel: TextView? = null
    private var clickListener: ((ImageSelectPop, View?) -> Unit)? = null

    init {
        setContentView(R.layout.layout_image_select)
        tvTakePhoto = findViewById(R.id.tvTakePhoto)
        tvUploadPhoto = findViewById(R.id.tvUploadPhoto)
        tvCancel = findViewById(R.id.tvCancel)
        tvTakePhoto?.setOnClickListener(this)
        tvUploadPhoto?.setOnClickListener(this)
        tvCancel?.setOnClickListener(this)
    }

    /**
     * Exposed so callers can match the clicked view or restyle the options.
     */
    fun getTvTakePhoto() = tvTakePhoto

    fun getTvUploadPhoto() = tvUploadPhoto

    fun getTvCancel() = tvCancel

    /**
     * Replaces any earlier lambda; until one is set, taps do nothing.
     */
    fun setOnClickListener(clickListener: (ImageSelectPop, View?) -> Unit) {
        this.clickListener = clickListener
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }

    /**
     * Every tap, whichever option, goes to the same lambda; nothing here dismisses the popup.
     */
    override fun onClick(v: View?) {
        clickListener?.invoke(this, v)
    }

    interface OnClickListener {
        fun onClick(popupView: ImageSelectPop, view: View?)
    }

}
