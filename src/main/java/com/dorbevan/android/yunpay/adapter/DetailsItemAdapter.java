/*
 * Shows detail images in a list and, when one is tapped, opens the ImagePreview full-screen viewer
 * over the imageDataSource URL list. The viewer starts at the tapped image and offers
 * drag-to-close and a download button. The row bean's name is used both as the Glide source and as
 * the key looked up in imageDataSource, so the two lists must hold the same URL strings. The
 * download handler requests SD card permission when it is missing.
 */
package com.dorbevan.android.yunpay.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.view.listener.OnDownloadClickListener;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.DetailsImageBean;
import com.dorbevan.android.yunpay.common.permission.PermissionManager;
import com.dorbevan.android.yunpay.common.permission.RequestPermissionCallback;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

import java.util.List;

public class DetailsItemAdapter extends BaseQuickAdapter<DetailsImageBean, BaseViewHolder> {
    /**
     * Full URL list handed to the previewer; it is supplied by the caller, not derived from the
     * adapter's rows.
     */
    private List<String> imageDataSource;
    /**
     * Must be an Activity when a download is tapped, because the permission request casts it.
     */
    private Context context;

    public DetailsItemAdapter(Context context, List<DetailsImageBean> list, List<String> imageDataSource) {
        super(R.layout.item_details_image, list);
        this.context = context;
        this.imageDataSource = imageDataSource;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DetailsImageBean item) {
        RCImageView image = helper.getView(R.id.iv_img);
        Glide.with(helper.itemView)
                .load(item.name)
                .into(image);
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImagePreview
                        .getInstance()
                        .setContext(context)
                        .setImageList(imageDataSource)//图片url数组
                        .setIndex(imageDataSource.indexOf(item.name))
                        .setShowDownButton(true)
                        .setEnableDragClose(true)
                        .setEnableUpDragClose(true)
                        .setDownIconResId(R.drawable.ic_download_bt)
                        .setDownloadClickListener(new OnDownloadClickListener() {
                            @Override
                            public void onClick(Activity activity, View view, int position) {
                                // The request is made only when the permission is absent, and it
                                // is performed on the adapter's stored context rather than the
                                // activity passed into this callback.
                                if (!PermissionManager.hasSDCardPermission()) {
                                    PermissionManager.requestSDCardPermission().perform((Activity) context, new RequestPermissionCallback() {
                                        @Override
                                        public void onGranted() {

                                        }

                                        @Override
                                        public void onDenied() {

                                        }
                                    });
                                }
                            }

                            @Override
                            public boolean isInterceptDownload() {
                                return false;
                            }
                        })
                        .start();
            }
        });
    }
}
