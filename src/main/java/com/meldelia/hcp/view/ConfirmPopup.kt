/*
 * Builds a two-button confirmation dialog on BasePopupWindow from layout_confirm: a message, a
 * left button bound to tv_pop_confirm and a right one bound to tv_pop_cancel. Setters return the
 * popup so calls chain before showPopupWindow. Both buttons report through one listener that gets
 * the popup, the clicked view, the stored arg and left/right flags, so the handler decides when to
 * dismiss.
 */
package com.meldelia.hcp.view

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.meldelia.hcp.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

/**
 * T is only the type of arg, which is handed back unchanged to the listener.
 */
class ConfirmPopup<T>(context: Context) : BasePopupWindow(context), View.OnClickListener {
    var tvMsg: TextView? = null
        private set
    var tvLeftView: TextView? = null
        private set
    var tvRightView: TextView? = null
        private set
    var dividerVer: View? = null
        private set
    var dividerHor: View? = null
        private set
    /**
     * Stays null until setOnOptionClickListener is called; until then clicks do nothing and the
     * popup stays open.
     */
    private var onOptionClickListener: ((window: ConfirmPopup<T>, v: View?, arg: T?, left: Boolean, right: Boolean) -> Unit)? = null
    var arg: T? = null

    init {
        setContentView(R.layout.layout_confirm)
        tvMsg = findViewById(R.id.tv_pop_msg)
        tvLeftView = findViewById<TextView>(R.id.tv_pop_confirm)?.apply {
            setOnClickListener(this@ConfirmPopup)
        }
        tvRightView = findViewById<TextView>(R.id.tv_pop_cancel)?.apply {
            setOnClickListener(this@ConfirmPopup)
        }
        dividerVer = findViewById(R.id.divider_v)
        dividerHor = findViewById(R.id.divider_h)
    }

    /**
     * A blank message hides the text view rather than leaving an empty line.
     */
    fun setMsg(msg: String): ConfirmPopup<T> {
        if (msg.isBlank()) {
            tvMsg?.visibility = View.GONE
        } else {
            tvMsg?.text = msg
            tvMsg?.visibility = View.VISIBLE
        }
        return this
    }

    /**
     * Blank text hides this button and the vertical divider; the horizontal divider goes only if
     * the right button's text is already blank, so hiding both buttons needs both setters, and the
     * second call is the one that removes it.
     */
    fun setLeftText(lText: String): ConfirmPopup<T> {
        tvLeftView?.text = lText
        if (lText.isBlank()) {
            tvLeftView?.visibility = View.GONE
            dividerVer?.visibility = View.GONE
            if (tvRightView?.text?.isBlank() == true) {
                dividerHor?.visibility = View.GONE
            }
        }
        return this
    }

    fun setLeftTextColor(color: Int): ConfirmPopup<T> {
        tvLeftView?.setTextColor(ContextCompat.getColor(context, color))
        return this
    }

    /**
     * Mirror of setLeftText with the sides swapped.
     */
    fun setRightText(rText: String): ConfirmPopup<T> {
        tvRightView?.text = rText
        if (rText.isBlank()) {
            tvRightView?.visibility = View.GONE
            dividerVer?.visibility = View.GONE
            if (tvLeftView?.text?.isBlank() == true) {
                dividerHor?.visibility = View.GONE
            }
        }
        return this
    }

    fun setRightTextColor(color: Int): ConfirmPopup<T> {
        tvRightView?.setTextColor(ContextCompat.getColor(context, color))
        return this
    }

    /**
     * Show and dismiss both scale about the centre.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig.CENTER)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig.CENTER)
            .toDismiss()
    }

    /**
     * tv_pop_confirm reports left, tv_pop_cancel reports right; clicks from any other view are
     * ignored.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tv_pop_cancel -> {
                onOptionClickListener?.invoke(this, v, arg, false, true)
            }
            R.id.tv_pop_confirm -> {
                onOptionClickListener?.invoke(this, v, arg, true, false)
            }
        }
    }

    fun setOnOptionClickListener(onOptionClickListener: (window: ConfirmPopup<T>, v: View?, arg: T?, left: Boolean, right: Boolean) -> Unit): ConfirmPopup<T> {
        this.onOptionClickListener = onOptionClickListener
        return this
    }

}
