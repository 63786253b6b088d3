/*
 * Feeds a mixed home list of BaseBean items using two layouts: item type 1 maps to home_item_ad
 * and type 2 to home_list_item. convert switches on the holder's view type and then checks the
 * item's class. A type 1 row can show either an AdBean, which hides the subtitle and time rows and
 * routes through its link, or a ContentListBean.Doc, which fills the title, subtitle, time and
 * counts. Type 2 rows bind only Doc items. Every click leaves the list through RouterUtils.
 */
package com.meldelia.hcp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dorbevan.android.yunpay.bean.home.AdBean;
import com.dorbevan.android.yunpay.bean.home.BaseBean;
import com.dorbevan.android.yunpay.bean.home.ContentListBean;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gcssloop.widget.RCImageView;
import com.meldelia.hcp.R;

import java.util.List;

public class RecommentListAdapter extends BaseMultiItemQuickAdapter<BaseBean, BaseViewHolder> {
    public RecommentListAdapter(@Nullable List<BaseBean> data) {
        super(data);
        // Registers which layout each item type code inflates; both registrations happen here,
        // before any row is created.
        addItemType(1, R.layout.home_item_ad);
        addItemType(2, R.layout.home_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        // The view type comes from the item's type code, so a type 1 row may still hold either of
        // two bean classes.
        switch (helper.getItemViewType()) {
            case 1://广告
                if (item instanceof AdBean) {
                    AdBean adBean = (AdBean) item;
                    ImageView im_ad = helper.getView(R.id.im_ad);
                    Glide.with(helper.itemView).load(adBean.thumb).into(im_ad);
                    // The ad branch hides the subtitle and time rows because a recycled row may
                    // have shown them for a Doc.
                    helper.setGone(R.id.tv_subtitle, true);
                    helper.setGone(R.id.layout_time, true);
                    helper.setText(R.id.tv_title, adBean.title);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the ad's link and title to RouterUtils.RouterLink.
                            RouterUtils.RouterLink(adBean.link, adBean.title);
                        }
                    });
                }
                if (item instanceof ContentListBean.Doc) {
                    ContentListBean.Doc doc = (ContentListBean.Doc) item;
                    helper.setText(R.id.tv_title, doc.title1);
                    helper.setText(R.id.tv_subtitle, doc.title2);
                    // Hides the subtitle only when title2 is empty, and turns the time row back on
                    // in case an ad bind on this recycled row hid it.
                    helper.setGone(R.id.tv_subtitle, TextUtils.isEmpty(doc.title2));
                    helper.setVisible(R.id.layout_time, true);
                    RCImageView im_ad = helper.getView(R.id.im_ad);
                    Glide.with(helper.itemView).load(doc.thumb).into(im_ad);
                    helper.setText(R.id.tv_time,doc.date);
                    // Concatenation turns each count into text, for example 42 becomes "42".
                    helper.setText(R.id.tv_watch_people  , ""+doc.readNum);
                    helper.setText(R.id.tv_favorite_people, ""+doc.favorites);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both Doc branches open the same route, keyed by the doc's id.
                            RouterUtils.RouterActivity("/rongim/hcp/media", doc.id);
                        }
                    });
                }
                break;
            case 2://图文信息流
                // Only Doc items are bound here; an item of any other class leaves the row's views
                // as they were.
                if (item instanceof ContentListBean.Doc) {
                    ContentListBean.Doc doc = (ContentListBean.Doc) item;
                    helper.setText(R.id.title, doc.title1);
                    helper.setText(R.id.sub_title, doc.title2);
                    RCImageView im_content = helper.getView(R.id.im_content);
                    Glide.with(helper.itemView).load(doc.thumb).into(im_content);
                    helper.setText(R.id.tv_time,doc.date);
                    helper.setText(R.id.tv_watch_people  , ""+doc.readNum);
                    helper.setText(R.id.tv_favorite_people, ""+doc.favorites);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RouterUtils.RouterActivity("/rongim/hcp/media", doc.id);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
