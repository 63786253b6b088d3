/*
 * Binds each upload slot, preferring the local path over the url. With no image it shows the add
 * icon and the tip text, clears the picture and disables tvRemake. With an image it hides those
 * views, enables tvRemake and loads the picture into ivImage. In both cases ivDelete stays visible
 * only while showDelete is true.
 */
package com.meldelia.hcp.user

import android.widget.ImageView

import com.dorbevan.android.yunpay.util.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelia.hcp.R

class ImageUploadAdapter(da: MutableList<ImageUploadEntity>) :
    BaseQuickAdapter<ImageUploadEntity, BaseViewHolder>(R.layout.item_upload_photo, da) {

    override fun convert(holder: BaseViewHolder, item: ImageUploadEntity) {
        val localPath = item.imageEntity?.path
        val url = item.imageEntity?.url
        // A blank local path falls back to the url, e.g. path "" with url "u" gives "u".
        val path = if (localPath.isNullOrBlank()) url else localPath
        if (path.isNullOrBlank()) {
            // setGone(id, false) makes the view visible.
            holder.setGone(R.id.ivAdd, false)
                .setGone(R.id.tvAddTip, false)
                .setText(R.id.tvAddTip, item.desc)
                .setImageResource(R.id.ivImage, 0)
                .setEnabled(R.id.tvRemake, false)
            // Both branches set the delete icon's visibility from showDelete.
            holder.setGone(R.id.ivDelete, !item.showDelete)
        } else {
            holder.setGone(R.id.ivAdd, true)
                .setGone(R.id.tvAddTip, true)
                .setEnabled(R.id.tvRemake, true)
            GlideUtils.loadImage(context, path, holder.getView<ImageView>(R.id.ivImage), 0)
            holder.setGone(R.id.ivDelete, !item.showDelete)
        }
    }
}
