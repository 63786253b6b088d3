/*
 * Fills each video row of a BaseQuickAdapter with title, duration, saved playback progress, Aria
 * download state and a playing or idle icon. Progress is read from ShareUtils under item.name.
 * Download state is looked up by a key built from item.url with query and fragment removed.
 * convert writes download_url and taskId back into the item, so other code that reads those fields
 * sees the values from the most recent bind.
 */
package com.dorbevan.android.yunpay.adapter;

import android.graphics.Color;
import android.net.Uri;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.ShareUtils;
import com.dorbevan.android.yunpay.bean.ContentBean;
import com.dorbevan.android.yunpay.common.ContextProvider;
import com.dorbevan.android.yunpay.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MuemAdapter extends BaseQuickAdapter<ContentBean.videosBean, BaseViewHolder> {

    public MuemAdapter(List<ContentBean.videosBean> list) {
        super(R.layout.layout_item_meum, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean.videosBean item) {
        helper.setText(R.id.tv_title, item.title);
        // Stored progress in seconds, defaulting to 0L, where zero means no history and only the
        // total shows. For example, a stored 95 displays secToTime(95) + "/" + duration. The int
        // cast truncates values beyond the int range.
        long history = ShareUtils.getValue(ContextProvider.get(), item.name, 0L);
        if (history == 0) {
            helper.setText(R.id.tv_duration, item.duration);
        } else {
            String durationTime = TimeUtils.secToTime((int) history);
            helper.setText(R.id.tv_duration, durationTime + "/" + item.duration);
        }
        Uri uri = Uri.parse(item.url);
        // The download key keeps only scheme, host with port and encoded path. Query and fragment
        // are dropped, so URLs that differ only in those map to the same task.
        item.download_url = uri.getScheme() + "://" + uri.getEncodedAuthority() + uri.getEncodedPath();
        // -1 means no download task. It is reset on every bind so an item never keeps an id from
        // an earlier lookup.
        item.taskId = -1;
        DownloadEntity entity = Aria.download(this).getFirstDownloadEntity(item.download_url);
        if (entity != null) {
            item.taskId = entity.getId();
        }
        if (item.taskId != -1) {
            // show download state
            helper.setBackgroundColor(R.id.tv_click_download, Color.parseColor("#FFFFFF"));
            helper.setTextColor(R.id.tv_click_download, Color.parseColor("#525252"));
            // Fetches the entity again by id to read its completion flag, which picks between the
            // finished label and the in-progress label.
            DownloadEntity downloadEntity = Aria.download(this).getDownloadEntity(item.taskId);
            String showTxt = downloadEntity.isComplete() ? "下载完成" : "正在下载";
            helper.setText(R.id.tv_click_download, showTxt);
        } else {
            // show not download tip
            helper.setBackgroundResource(R.id.tv_click_download, R.drawable.bg_click_download);
            helper.setTextColor(R.id.tv_click_download, Color.parseColor("#FFFFFF"));
            helper.setText(R.id.tv_click_download, "点击下载");
        }
        // isCurrentSelected alone picks the playing icon. Both branches set an icon so recycled
        // rows don't keep the old one.
        if (item.isCurrentSelected) {
            helper.setImageResource(R.id.play_status, R.drawable.ic_item_playing);
        } else {
            helper.setImageResource(R.id.play_status, R.drawable.ic_item_play);
        }
    }
}
