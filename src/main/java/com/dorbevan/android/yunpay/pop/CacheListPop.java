/*
 * Presents a downloadable episode list for one piece of content, starts downloads through
 * DownloadManager and shows the Aria task count as a badge. onViewCreated saves the inflated view
 * and calls refreshView, which builds a new adapter over the caller's list and wires the close,
 * open-downloads, per-item and download-all handlers. Both download paths first block users whose
 * stored role is "vistor" and then require SD card permission. The contentID, title and thumb
 * given to the constructor are passed along with each download started.
 */
package com.dorbevan.android.yunpay.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.dorbevan.android.yunpay.DownloadActivity;
import com.dorbevan.android.yunpay.DownloadManager;
import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.ShareUtils;
import com.dorbevan.android.yunpay.adapter.CachePopListAdapter;
import com.dorbevan.android.yunpay.bean.ContentBean;
import com.dorbevan.android.yunpay.common.ContextProvider;
import com.dorbevan.android.yunpay.common.permission.PermissionManager;
import com.dorbevan.android.yunpay.common.permission.RequestPermissionCallback;
import com.dorbevan.android.yunpay.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CacheListPop extends BasePopupWindow {
    private Context context;
    /**
     * Kept by reference, so the download-all handler rewrites download_url on the caller's own
     * beans.
     */
    private List<ContentBean.videosBean> list;
    private View contentView;

    private String contentID;
    private String title;
    private String thumb;

    /**
     * The download count badge is assigned in refreshView and read by the click handlers, which
     * only run after that assignment.
     */
    TextView text_download_count;

    public CacheListPop(Context context, String contentID, List<ContentBean.videosBean> list,
            String title,
            String thumb) {
        super(context);
        this.contentID = contentID;
        this.list = list;
        this.context = context;
        this.title = title;
        this.thumb = thumb;
        setContentView(createPopupById(R.layout.layout_download_pop));
    }

    @Override
    public void onViewCreated(View contentView) {
        this.contentView = contentView;
        // refreshView looks everything up in contentView, so contentView must be stored first.
        refreshView();
    }

    /**
     * Each call creates a fresh adapter and binds every listener again, so it can be called again
     * to redraw the list and badge from the current state.
     */
    public void refreshView() {
        RecyclerView view_video = contentView.findViewById(R.id.recycler_view_video);
        view_video.setLayoutManager(new LinearLayoutManager(context));
        CachePopListAdapter adapter = new CachePopListAdapter(list);
        view_video.setAdapter(adapter);

        TextView scan_cache = contentView.findViewById(R.id.scan_cache);
        ImageView close = contentView.findViewById(R.id.close);

        // Tapping the topview area dismisses the popup, as the close icon does.
        contentView.findViewById(R.id.topview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        scan_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the downloads screen without dismissing this popup.
                context.startActivity(new Intent(context, DownloadActivity.class));
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The checks run in order: visitor role, then the per-video download flag, then
                // storage permission, then whether the URL is already cached; the first failing
                // check ends the tap.
                String role = ShareUtils.getValue(ContextProvider.get(), "role", "");
                if ("vistor".equals(role)) {
                    showRoleVerifyDialog(role);
                    return;
                }
                // Videos not flagged is_download get a centered alert whose button only closes it,
                // since no handler is passed.
                if (!list.get(position).is_download) {
                    CommonAlertPop commonAlertPop =
                            new CommonAlertPop(context, "提示", "本视频不支持下载", "我知道了", null);
                    commonAlertPop.setPopupGravity(Gravity.CENTER);
                    commonAlertPop.showPopupWindow();
                    return;
                }
                if (PermissionManager.hasSDCardPermission()) {
                    // An already cached URL is left alone; only a new one starts a download and
                    // redraws that row so its state updates.
                    if (DownloadManager.getInstance().getCachedVideoByUrl(list.get(position).download_url)
                            == null) {
                        DownloadManager.getInstance()
                                .start(list.get(position), contentID, title, thumb);
                        adapter.notifyItemChanged(position);
                        // Here the badge is only ever shown and updated to the size of Aria's task
                        // list; it is hidden only at the end of refreshView.
                        if (Aria.download(this).getTaskList() != null) {
                            if (Aria.download(this).getTaskList().size() > 0) {
                                text_download_count.setVisibility(View.VISIBLE);
                                text_download_count.setText(
                                        "" + Aria.download(this).getTaskList().size());
                            }
                        }
                    }
                } else {
                    // Without permission the tap only triggers the request, and both callbacks are
                    // empty, so the user must tap again after granting.
                    PermissionManager.requestSDCardPermission()
                            .perform((Activity) context, new RequestPermissionCallback() {
                                @Override
                                public void onGranted() {
                                    // 授权成功
                                }

                                @Override
                                public void onDenied() {
                                    // 授权失败
                                }
                            });
                }
            }
        });

        TextView download_all = contentView.findViewById(R.id.download_all);
        text_download_count = contentView.findViewById(R.id.text_download_count);
        download_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler applies the same visitor-role and permission gates as the item
                // handler.
                String role = ShareUtils.getValue(ContextProvider.get(), "role", "");
                if ("vistor".equals(role)) {
                    showRoleVerifyDialog(role);
                    return;
                }
                if (PermissionManager.hasSDCardPermission()) {
                    for (ContentBean.videosBean bean : list) {
                        Uri uri = Uri.parse(bean.url);
                        bean.download_url = uri.getScheme() + "://" + uri.getEncodedAuthority() + uri.getEncodedPath();
                        // A new URL starts a download only for videos flagged is_download; an
                        // existing task is resumed unless it is already complete.
                        if (!Aria.download(this).taskExists(bean.download_url)) {
                            if (bean.is_download) {
                                DownloadManager.getInstance().start(bean, contentID, title, thumb);
                            }
                        } else {
                            DownloadEntity downloadEntity = Aria.download(this)
                                    .getFirstDownloadEntity(bean.download_url);
                            if (!downloadEntity.isComplete()) {
                                Aria.download(this).load(downloadEntity.getId()).resume();
                            }
                        }
                        // Replaces the row at this bean's index so the adapter redraws its state.
                        adapter.setData(list.indexOf(bean), bean);
                    }
                    if (Aria.download(this).getTaskList() != null) {
                        if (Aria.download(this).getTaskList().size() > 0) {
                            text_download_count.setVisibility(View.VISIBLE);
                            text_download_count.setText(
                                    "" + Aria.download(this).getTaskList().size());
                        }
                    }
                } else {
                    PermissionManager.requestSDCardPermission()
                            .perform((Activity) context, new RequestPermissionCallback() {
                                @Override
                                public void onGranted() {
                                    // 授权成功
                                }

                                @Override
                                public void onDenied() {
                                    // 授权失败
                                }
                            });
                }
            }
        });
        // Sets the initial badge state: visible with the task count when Aria has any tasks,
        // otherwise hidden.
        if (Aria.download(this).getTaskList() != null && Aria.download(this).getTaskList().size() > 0) {
            text_download_count.setVisibility(View.VISIBLE);
            text_download_count.setText("" + Aria.download(this).getTaskList().size());
        } else {
            text_download_count.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to AppUtils with the role string that caused the block.
     */
    private void showRoleVerifyDialog(String role) {
        AppUtils.showRoleVerifyDialog(context, role);
    }

}
