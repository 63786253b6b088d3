/*
 * Shows the video list of one piece of content and lets the user play or download each video.
 * newInstance packs the list and content metadata into arguments, onCreate unpacks them, and
 * initView marks the current item and wires the adapter's click handlers. A row tap posts a
 * PlayVideoBean on the default EventBus and moves the selection to that row. A download tap checks
 * the role, the item's is_download flag and storage permission, then records a trimmed
 * download_url and hands the item to DownloadManager. Aria callbacks are registered in
 * onViewCreated and dropped in onDestroyView, and they match tasks back to items through that
 * download_url.
 */
package com.dorbevan.android.yunpay.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.dorbevan.android.yunpay.DownloadManager;
import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.ShareUtils;
import com.dorbevan.android.yunpay.adapter.MuemAdapter;
import com.dorbevan.android.yunpay.bean.ContentBean;
import com.dorbevan.android.yunpay.bean.PlayVideoBean;
import com.dorbevan.android.yunpay.common.ContextProvider;
import com.dorbevan.android.yunpay.common.permission.PermissionManager;
import com.dorbevan.android.yunpay.common.permission.RequestPermissionCallback;
import com.dorbevan.android.yunpay.pop.CommonAlertPop;
import com.dorbevan.android.yunpay.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MuemFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    /**
     * Shared with the adapter, so flag changes made here show up after notifyDataSetChanged
     * without copying the list.
     */
    private ArrayList<ContentBean.videosBean> datalist;
    private RecyclerView recyclerView;
    private String currentPlayUrlName;
    private MuemAdapter adapter;
    /**
     * Passed unchanged to DownloadManager.start with each download.
     */
    private String contentId, title, thumb;

    /**
     * The list must be serializable and non-empty, because initView reads its first item when no
     * current name is given.
     */
    public static MuemFragment newInstance(Serializable data, String contentId, String title, String thumb, String currentPlayUrlName) {
        MuemFragment fragment = new MuemFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, data);
        args.putString(ARG_PARAM2, contentId);
        args.putString(ARG_PARAM3, title);
        args.putString(ARG_PARAM4, thumb);
        args.putString(ARG_PARAM5, currentPlayUrlName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast: the list comes back as whatever newInstance stored under this key.
            datalist = (ArrayList<ContentBean.videosBean>) getArguments().getSerializable(ARG_PARAM1);
            contentId = getArguments().getString(ARG_PARAM2);
            title = getArguments().getString(ARG_PARAM3);
            thumb = getArguments().getString(ARG_PARAM4);
            currentPlayUrlName = getArguments().getString(ARG_PARAM5);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_muem, container, false);
        recyclerView = root.findViewById(R.id.recycler_view);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs the recyclerView found in onCreateView, so this cannot move before that
        // call.
        initView();

        // Registration comes after initView, so Aria callbacks, which touch the adapter, arrive
        // only once it exists.
        Aria.download(this)
                .register();

    }

    /**
     * 设置当前播放的视频名称，修改对应item的表示，并且更新列表
     */
    public void setCurrentPlayUrlName(String fileName) {

        // fileName must be non-null, since equals is called on it. Each item is set or cleared, so
        // a name that is not in the list leaves nothing selected.
        currentPlayUrlName = fileName;
        for (ContentBean.videosBean data : datalist) {
            if (fileName.equals(data.name)) {

                data.isCurrentSelected = true;
            } else {
                data.isCurrentSelected = false;
            }

        }
        // initView calls this before it creates the adapter, so adapter is still null on that
        // first call.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    private void showRoleVerifyDialog(String role) {

        AppUtils.showRoleVerifyDialog(getActivity(), role);
    }


    private void initView() {

        // The empty-name branch only sets item 0 and leaves the other flags as they came in the
        // list.
        if (TextUtils.isEmpty(currentPlayUrlName)) {
            datalist.get(0).isCurrentSelected = true;
        } else {
            setCurrentPlayUrlName(currentPlayUrlName);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MuemAdapter(datalist);
        recyclerView.setAdapter(adapter);
        // Without this registration the child-click listener below never fires for the download
        // label.
        adapter.addChildClickViewIds(R.id.tv_click_download);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.tv_click_download) {
                    String role = ShareUtils.getValue(ContextProvider.get(), "role", "");
                    // A stored role of "vistor" gets the role dialog and no download.
                    if ("vistor".equals(role)) {

                        showRoleVerifyDialog(role);
                        return;
                    }

                    if (!datalist.get(position).is_download) {

                        CommonAlertPop popWin = new CommonAlertPop(getActivity(), "提示", "本视频不支持下载", "我知道了", null);
                        popWin.setPopupGravity(Gravity.CENTER);
                        popWin.showPopupWindow();
                        return;
                    }
                    // When permission is missing, the request callbacks do nothing, so the user
                    // has to tap again after granting it.
                    if (PermissionManager.hasSDCardPermission()) {
                        if (view instanceof TextView) {


                            // Only a label that currently reads exactly this text starts a
                            // download. Any other text leaves the tap without effect.
                            if (((TextView) view).getText().toString().equals("点击下载")) {
                                Uri uri = Uri.parse(datalist.get(position).url);
                                // Keeps only the scheme, host with port and encoded path, so any
                                // query or fragment is dropped. onTaskStart and taskComplete find the
                                // item by comparing the task URL with this value.
                                datalist.get(position).download_url = uri.getScheme() + "://" + uri.getEncodedAuthority() + uri.getEncodedPath()
                                ;
                                DownloadManager.getInstance().start(datalist.get(position), contentId, title, thumb);

                            }
                        }

                    } else {
                        PermissionManager.requestSDCardPermission().perform(getActivity(), new RequestPermissionCallback() {
                            @Override
                            public void onGranted() {

                            }

                            @Override
                            public void onDenied() {

                            }
                        });
                    }

                }
            }
        });

        // Plays the tapped row by posting a bean for an EventBus subscriber, then makes it the
        // only selected item.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                String url = datalist.get(position).url;

                PlayVideoBean playVideoBean = new PlayVideoBean();
                playVideoBean.url = url;
                playVideoBean.thumb = datalist.get(position).thumb;

                // The value saved under the item's name is scaled by 1000, so a saved 90 becomes
                // 90000. An item with nothing saved yields 0.
                playVideoBean.record_position = ShareUtils.getValue(ContextProvider.get(), datalist.get(position).name, 0L) * 1000L;
                playVideoBean.position = position;
                EventBus.getDefault().post(playVideoBean);
                for (ContentBean.videosBean data : datalist) {
                    data.isCurrentSelected = false;
                }
                datalist.get(position).isCurrentSelected = true;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Links a started task to its item by comparing the task URL with the download_url stored on
     * tap. Items whose download_url is null never match. It stops at the first match, so only one
     * item gets the task id.
     */
    @Download.onTaskStart
    protected void onTaskStart(DownloadTask task) {

        String downloadUrl = task.getEntity().getUrl();
        for (ContentBean.videosBean data : datalist) {
            if (downloadUrl.equals(data.download_url)) {
                data.taskId = task.getDownloadEntity().getId();
                adapter.notifyDataSetChanged();
                break;
            }

        }

    }

    @Download.onTaskRunning
    protected void onTaskRunning(DownloadTask task) {

    }


    /**
     * Makes no data change. It only refreshes the list so rows can redraw the finished state, and
     * only when the task matches an item.
     */
    @Download.onTaskComplete
    protected void taskComplete(DownloadTask task) {

        String downloadUrl = task.getEntity().getUrl();
        for (ContentBean.videosBean data : datalist) {
            if (downloadUrl.equals(data.download_url)) {

                adapter.notifyDataSetChanged();
                break;
            }

        }

    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onViewCreated, so no callback reaches an adapter whose
        // view is gone.
        Aria.download(this).unRegister();
        super.onDestroyView();


    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until the view is created, and refreshing here picks up changes made
        // while the fragment was paused.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
