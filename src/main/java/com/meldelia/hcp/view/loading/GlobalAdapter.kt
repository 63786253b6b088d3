/*
 * Hands Gloading a LoadingStatusView set to the requested status.
 */
package com.meldelia.hcp.view.loading

import android.view.View
import com.billy.android.loading.Gloading

class GlobalAdapter : Gloading.Adapter {

    override fun getView(holder: Gloading.Holder?, convertView: View?, status: Int): View {
        // Reuses convertView only when it is already a LoadingStatusView; otherwise a new one is
        // built.
        val view = (convertView as? LoadingStatusView)
            ?: let {
                LoadingStatusView(holder?.context)
            }
        view.setStatus(status)
        return view
    }
}
