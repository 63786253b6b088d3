/*
 * Inflates the loading layout into a centred vertical LinearLayout and shows it only for status 1.
 * The message view may be absent, and its setters then do nothing.
 */
package com.meldelia.hcp.view.loading

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.meldelia.hcp.R

class LoadingStatusView(context: Context?) : LinearLayout(context) {

    private val progressBar: ProgressBar

    private val mTextView: TextView?

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.layout_loading, this, true)
        // The layout must contain progressBar, or construction throws.
        progressBar = findViewById(R.id.progressBar)!!
        // If tvMsg is missing, mTextView stays null.
        mTextView = findViewById(R.id.tvMsg)
    }

    fun setMsgViewVisibility(visible: Boolean) {
        if (mTextView != null) {
            mTextView.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun setMsgViewText(charSequence: CharSequence?) {
        if (mTextView != null) {
            mTextView.text = charSequence
        }
    }

    fun setStatus(status: Int) {
        // Only status 1 (loading) keeps this view shown
        visibility = if (status == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
