/*
 * Fills one row per user with name, hospital, avatar and a follow button whose selected state and
 * text both come from isFollowed.
 */
package com.meldelia.hcp.adapter

import android.widget.ImageView
import android.widget.TextView
import com.dorbevan.android.yunpay.util.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.meldelia.hcp.R
import com.meldelia.hcp.model.bean.VideoUserInfoBean

class UserFollowAdapter : BaseQuickAdapter<VideoUserInfoBean, BaseViewHolder>(R.layout.item_user_follows) {

    override fun convert(holder: BaseViewHolder, item: VideoUserInfoBean) {
        holder.setText(R.id.tvUsername, item.hcpName)
                .setText(R.id.tvInfo, item.hospitalName)

        // Only an explicit false counts as not followed. Null is treated like true, so the button
        // is selected and shows the followed text, and the branch below agrees with this.
        holder.getView<TextView>(R.id.tvFollow).isSelected = item.isFollowed != false
        if (item.isFollowed == false) {
            holder.getView<TextView>(R.id.tvFollow).text = context.getString(R.string.follow)
        } else {
            holder.getView<TextView>(R.id.tvFollow).text = context.getString(R.string.followed)
        }

        GlideUtils.loadImage(context, item.avatar, holder.getView<ImageView>(R.id.civAvatar), R.drawable.default_avator)
    }

}
