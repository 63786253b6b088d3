/*
 * Lists the videos of a content item in a cache popup and marks each one with a status icon. The
 * icon is hidden when DownloadManager has no cached entry for the video's download URL. Otherwise
 * it shows the cached icon when Aria reports that URL's download complete, and the downloading
 * icon if not. For items without a download_speed value, the download URL is rebuilt from the
 * playback URL before the lookup.
 */
package com.dorbevan.android.yunpay.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.dorbevan.android.yunpay.DownloadManager;
import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.ContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CachePopListAdapter extends BaseQuickAdapter<ContentBean.videosBean, BaseViewHolder> {
    private List<ContentBean.videosBean> mData;

    public CachePopListAdapter(List<ContentBean.videosBean> data) {
        super(R.layout.layout_cached_pop_item, data);
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentBean.videosBean item) {
        helper.setText(R.id.video_name, item.title);
        //加载状态依赖url 和 download_speed字段，普通缓存的视频，从url拿到download_url
        if (TextUtils.isEmpty(item.download_speed)) {
            Uri uri = Uri.parse(item.url);
            item.download_url = uri.getScheme() + "://" + uri.getEncodedAuthority() + uri.getEncodedPath();
        }

        if (DownloadManager.getInstance().getCachedVideoByUrl(item.download_url) == null) {
            helper.setVisible(R.id.im_statu, false);
        } else {
            helper.setVisible(R.id.im_statu, true);
            if (isLocalVideo(item.url)) {
                helper.setImageResource(R.id.im_statu, R.drawable.ic_cached);
            } else {
                helper.setImageResource(R.id.im_statu, R.drawable.ic_downloading);
            }
        }
    }

    /**
     * Strips the URL the same way as convert, then asks Aria for the first download entity for it;
     * no entity counts as not local.
     */
    private boolean isLocalVideo(String url) {
        Uri uri = Uri.parse(url);
        String downloadUrl = uri.getScheme() + "://" + uri.getEncodedAuthority() + uri.getEncodedPath();
        DownloadEntity downloadEntity = Aria.download(this).getFirstDownloadEntity(downloadUrl);
        if (downloadEntity != null) {
            return downloadEntity.isComplete();
        }
        return false;
    }
}
