/*
 * Binds a video card with its title, view count and cover image. The cover's aspect ratio is set
 * through a ConstraintSet that is cloned from the row's layout, edited, and then applied back.
 */
package com.meldelia.hcp.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dorbevan.android.yunpay.util.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelia.hcp.R
import com.meldelia.hcp.model.bean.VideoBean

class VideoListAdapter : BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_user_videos) {

    override fun convert(holder: BaseViewHolder, item: VideoBean) {

        holder.setText(R.id.tvTitle, item.title)
                .setText(R.id.tvViewCount, item.viewCount.toString())

        val videoWidth = item.videoWidth ?: 100
        val videoHeight = item.videoHeight ?: 100
        val clVideo = holder.getView<ConstraintLayout>(R.id.clVideo)

        val constraintSet = ConstraintSet()
        constraintSet.clone(clVideo)//赋值已存在的布局约束到constraintSet
        // Keeps the video's own ratio unless it is narrower than 3:4. For 160x90, 90*0.75=67.5 is
        // below 160, so the ratio is "160:90". For 100x200, 150 is not below 100, so it becomes
        // "3:4". Missing sizes default to 100 each, which gives "100:100".
        constraintSet.setDimensionRatio(R.id.ivCover, when {
            videoHeight * 0.75F < videoWidth -> "$videoWidth:$videoHeight"
            else -> "3:4"
        })

        GlideUtils.loadImage(context, item.picture, holder.getView<ImageView>(R.id.ivCover))

        constraintSet.applyTo(clVideo)

    }

}
