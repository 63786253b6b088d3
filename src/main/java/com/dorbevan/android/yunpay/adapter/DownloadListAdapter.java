/*
 * Binds each download group (a DownloadVideoBean holding several videos) to an item_download row.
 * The thumbnail comes from the first video, falling back to the group's own thumb. If any video
 * has an Aria entity that is not complete, the title becomes the caching label and the group title
 * moves to the subtitle; otherwise only the group title is shown. The progress bar is always
 * hidden, and the edit checkbox mirrors and updates isChecked.
 */
package com.dorbevan.android.yunpay.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.arialyy.aria.core.Aria;
import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.ContentBean;
import com.dorbevan.android.yunpay.bean.DownloadVideoBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DownloadListAdapter extends BaseQuickAdapter<DownloadVideoBean, BaseViewHolder> {
    public DownloadListAdapter(List<DownloadVideoBean> data) {
        super(R.layout.item_download, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadVideoBean item) {
        String thumb = "";
        // An empty videos list leaves thumb empty, which selects the group thumb below.
        if (item.videos.size() > 0) {
            thumb = item.videos.get(0).thumb;
        }
        ImageView image = helper.getView(R.id.thumb);
        CheckBox checkBox = helper.getView(R.id.checkbox);
        ProgressBar progressBar = helper.getView(R.id.progress);
        progressBar.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(thumb)) {
            thumb = item.thumb;
        }
        Glide.with(helper.itemView)
                .load(thumb)
                .into(image);
        boolean isAllPause = true;
        // Videos with no Aria entity do not count as downloading. The loop stops at the first
        // unfinished download.
        for (ContentBean.videosBean bean : item.videos) {
            if (Aria.download(this).getFirstDownloadEntity(bean.download_url) != null
                    && !Aria.download(this).getFirstDownloadEntity(bean.download_url).isComplete()) {  // 下载状态
                isAllPause = false;
                break;
            }
        }
        if (isAllPause) {
            helper.setText(R.id.title, item.title);
            helper.setVisible(R.id.title_sub, false);
        } else {
            helper.setText(R.id.title, "正在缓存");
            helper.setVisible(R.id.title_sub, true);
            helper.setText(R.id.title_sub, item.title);
        }
        if (item.isEdit) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        // Detach the old listener before restoring the checked state, so a recycled row does not
        // write into the previous bean.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isChecked = isChecked;
            }
        });
    }
}
