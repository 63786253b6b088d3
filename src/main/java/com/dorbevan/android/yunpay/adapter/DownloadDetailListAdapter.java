/*
 * Binds the individual videos of one DownloadVideoBean to item_download rows with thumbnail,
 * title, file size, an edit-mode checkbox, a progress bar and a status line. For a video that Aria
 * reports complete, the status line is rebuilt from the playback position saved through ShareUtils
 * under the video's name. For an Aria task in state 3 it shows the waiting label. Otherwise the
 * download_speed text already on the bean is shown. The checkbox writes straight into the bean's
 * isChecked.
 */
package com.dorbevan.android.yunpay.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.ShareUtils;
import com.dorbevan.android.yunpay.bean.ContentBean;
import com.dorbevan.android.yunpay.bean.DownloadVideoBean;
import com.dorbevan.android.yunpay.common.ContextProvider;
import com.dorbevan.android.yunpay.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DownloadDetailListAdapter extends BaseQuickAdapter<ContentBean.videosBean, BaseViewHolder> {
    /**
     * Parent download group; its thumb is the fallback when a video has none of its own.
     */
    private DownloadVideoBean mData;

    public DownloadDetailListAdapter(DownloadVideoBean data) {
        super(R.layout.item_download, data.videos);
        mData = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ContentBean.videosBean item) {
        ImageView image = helper.getView(R.id.thumb);
        String thumb = item.thumb;
        if (TextUtils.isEmpty(thumb)) {
            thumb = mData.thumb;
        }
        Glide.with(helper.itemView)
                .load(thumb)
                .into(image);
        helper.setText(R.id.title, item.title);
        ProgressBar progressBar = helper.getView(R.id.progress);
        TextView statuesTextView = helper.getView(R.id.speed);
        TextView size = helper.getView(R.id.size);
        size.setText(item.file_size);
        CheckBox checkBox = helper.getView(R.id.checkbox);
        // Clearing the listener before setChecked keeps the restored state of a recycled row from
        // firing the previous item's listener and flipping that item's isChecked.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked);
        if (item.isEdit) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isChecked = isChecked;
            }
        });
        // Aria is queried again for the same URL in each check; a null entity skips both branches
        // and leaves download_speed unchanged.
        if (Aria.download(this).getFirstDownloadEntity(item.download_url) != null
                && Aria.download(this).getFirstDownloadEntity(item.download_url).isComplete()) {
            // Returns 0 when no position has been stored for this name, which selects the
            // not-watched label.
            long lastTime = ShareUtils.getValue(ContextProvider.get(), item.name, 0l);
            if (lastTime == 0) {
                item.download_speed = "未观看";
            } else {
                String timeStr = TimeUtils.secToTime((int) lastTime);
                // Finishing is detected by exact string equality with duration, so the saved
                // position must format to the same text. Any other position is shown as
                // position/duration.
                if (timeStr.equals(item.duration)) {
                    item.download_speed = "已看完";
                } else {
                    item.download_speed = timeStr + "/" + item.duration;
                }
            }
        } else if (Aria.download(this).getFirstDownloadEntity(item.download_url) != null && Aria.download(this).getFirstDownloadEntity(item.download_url).getState() == 3) {
            // 3: waiting task state
            item.download_speed = "等待中";
        }
        // Only the paused label gets the highlight colour; every other status, including the
        // labels set above, uses the grey.
        if ("已暂停".equals(item.download_speed)) {
            statuesTextView.setTextColor(Color.parseColor("#6D61CA"));
        } else {
            statuesTextView.setTextColor(Color.parseColor("#848484"));
        }

        if (Aria.download(this).getFirstDownloadEntity(item.download_url) != null && Aria.download(this).getFirstDownloadEntity(item.download_url).isComplete()) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        // A progress of 0 or 100 hides the bar and any other value shows it, whatever the
        // completed check above set; for example, 45 shows a bar at 45.
        if (item.progress == 100 || item.progress == 0) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(item.progress);
        statuesTextView.setText(item.download_speed);
    }
}
