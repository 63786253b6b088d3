/*
 * Shows the videos of one cached download group, chosen by the contentId extra, with live
 * progress. It offers per-video pause and resume, a group-wide start or stop button, and an edit
 * mode for deleting videos. initData looks the group up in DownloadManager, and initView builds
 * the adapter over that same bean and wires the handlers. initTopBt sets the top button from each
 * video's Aria entity state. Aria callbacks arrive through the listener proxy, update the speed,
 * size and progress of the videos matching the download URL, then refresh those rows.
 */
package com.dorbevan.android.yunpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.dorbevan.android.yunpay.adapter.DownloadDetailListAdapter;
import com.dorbevan.android.yunpay.bean.ContentBean;
import com.dorbevan.android.yunpay.bean.DownloadVideoBean;
import com.dorbevan.android.yunpay.common.ContextProvider;
import com.dorbevan.android.yunpay.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class DownloadDetailListActivity extends AppCompatActivity {

    private String contentId;
    private TextView edit;
    private TextView bt_download;
    private View empty_layout;
    private RecyclerView recyclerView;
    private DownloadDetailListAdapter adapter;
    /**
     * The group bean shared with the adapter; its videos list is edited in place by delete and
     * updated by the task callbacks.
     */
    private DownloadVideoBean mData;
    private boolean isEdit;
    private View layout_bottom;
    private TextView delete;
    private CheckBox check_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_detail_list);
        bt_download = findViewById(R.id.bt_download);
        layout_bottom = findViewById(R.id.layout_bottom);
        delete = findViewById(R.id.delete);
        check_all = findViewById(R.id.check_all);
        edit =findViewById(R.id.edit);
        empty_layout = findViewById(R.id.empty_layout);
        // Registered before the group is loaded; each callback returns early while mData is null.
        Aria.download(this).register();
        try {
            // Without the extra, contentId stays null and is used as-is for the group lookup.
            contentId = getIntent().getStringExtra("contentId");
        }catch (Exception e){
            e.printStackTrace();
        }
        recyclerView=findViewById(R.id.download_list);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView returns early when mData is null, so a missing group leaves no adapter or
        // handlers. setEditFalse then resets the label and bar, and clears isEdit and isChecked on
        // every video.
        initData();
        initView();
        setEditFalse();
        initTopBt();
    }

    private  void initData(){
        // A missing group leaves mData null, which selects the empty layout below.
        mData = DownloadManager.getInstance().getAllCachedVideos().get(contentId);
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        if(mData==null|| mData.videos==null||mData.videos.size()==0){
            empty_layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            empty_layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void initTopBt() {
        // Videos with no Aria entity are skipped. The button shows only if some entity's state is
        // not 1, and keeps the label 全部暂停 only if every found entity has state 4. Example: states
        // 4 and 2 make it visible and labelled 全部开始.
        if(mData==null){
            return;
        }
        bt_download.setVisibility(View.GONE);
        String text="全部暂停";
        for (ContentBean.videosBean videos : mData.videos) {
            DownloadEntity firstDownloadEntity = Aria.download(this).getFirstDownloadEntity(videos.download_url);
            if(firstDownloadEntity!=null){
                int state = firstDownloadEntity.getState();

                if(state!=1){
                    bt_download.setVisibility(View.VISIBLE);
                }
                if(state!=4){
                    text="全部开始";
                }
            }
        }

        bt_download.setText(text);
    }

    private void initView() {
        if(mData==null){
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadDetailListAdapter(mData);
        recyclerView.setAdapter(adapter);
        /**
         * 展示全部开始和全部暂停
         */
        bt_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action follows the current label: 全部开始 resumes all tasks through
                // DownloadManager, anything else stops all Aria tasks. The label flips at once
                // rather than waiting for callbacks.
                String charSequence = bt_download.getText().toString();
                if(charSequence.equals("全部开始")){
                    DownloadManager.getInstance().resumeAllTask();
                    bt_download.setText("全部暂停");
                }else {
                    Aria.download(this).stopAllTask();
                    bt_download.setText("全部开始");
                }
            }
        });

        //编辑点击事件
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode needs at least one video.
                if(mData==null||mData.videos.size()==0){
                    return;
                }
                if(isEdit){
                    edit.setText("编辑");
                    layout_bottom.setVisibility(View.GONE);
                    // 更新数据成为非编辑状态
                    for (ContentBean.videosBean videos : mData.videos) {
                        videos.isEdit=false;
                    }
                    isEdit=false;

                }else{
                    edit.setText("取消");
                    layout_bottom.setVisibility(View.VISIBLE);
                    isEdit=true;
                    // 更新数据成为编辑状态
                    for (ContentBean.videosBean videoBean : mData.videos) {
                        videoBean.isEdit=true;
                    }
                }

                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
            }
        });

        //底部全选点击事件监听
        check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sets isChecked on every video to the select-all box's new state.
                for (int i = 0; i < mData.videos.size(); i++) {
                    mData.videos.get(i).isChecked=isChecked;
                }
                adapter.notifyDataSetChanged();
            }
        });
        //删除
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks from the last index down, so removing a video never shifts an index still
                // to be visited. Example: with videos 0 to 2 and 0 and 2 checked, 2 is removed
                // first and index 0 still names the right video. Each removed video is also
                // removed from DownloadManager under contentId, and its flags are cleared.
                for (int i = mData.videos.size()-1; i >=0; i--) {
                    if(mData.videos.get(i).isChecked){
                        ContentBean.videosBean videosBean = mData.videos.get(i);
                        DownloadManager.getInstance().removeTask(mData.videos.get(i),contentId);
                        videosBean.isChecked=false;
                        videosBean.isEdit=false;
                        mData.videos.remove(videosBean);
                        adapter.notifyDataSetChanged();
                    }
                }
                /**
                 * 变更为常规状态
                 */
                layout_bottom.setVisibility(View.GONE);
                edit.setText("编辑");
                isEdit=false;
                // 更新数据成为非编辑状态
                for (ContentBean.videosBean videoBean : mData.videos) {
                    videoBean.isEdit=false;
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Deleting the last video also removes the whole group from DownloadManager.
                if(mData.videos.size()==0){
                    DownloadManager.getInstance().removeTaskGroup(mData);
                }
                if(mData==null|| mData.videos==null||mData.videos.size()==0){
                    empty_layout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    empty_layout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

            }
        });
        /**
         * item点击事件
         */
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // In edit mode a tap clicks the row's checkbox instead of acting on the download.
                if (isEdit){
                    CheckBox viewById = (CheckBox) adapter.getViewByPosition(position, R.id.checkbox);
                    viewById.performClick();
                    return;
                }

                ContentBean.videosBean videosBean = mData.videos.get(position);
                // Rows with no Aria entity ignore taps. A completed download opens
                // MsgDetailActivity with the group's contentId. Otherwise the entity's state
                // decides whether to stop or resume.
                DownloadEntity firstDownloadEntity = Aria.download(this).getFirstDownloadEntity(videosBean.download_url);
                if (firstDownloadEntity == null) {
                    return;
                }
                if (firstDownloadEntity.isComplete()) {
                    Intent intent = new Intent(DownloadDetailListActivity.this, MsgDetailActivity.class);
                    intent.putExtra("id", mData.contentId);
                    startActivity(intent);
                } else {
                    if (firstDownloadEntity.getState() == 4) {//运行中，则暂停
                        Aria.download(this).load(firstDownloadEntity.getId()).stop();
                    }
                    if (firstDownloadEntity.getState() == 2) {//暂停中则继续
                        Aria.download(this).load(firstDownloadEntity.getId()).resume();
                    }
                }

            }
        });
    }

    public void onTaskRunning(DownloadTask task){
        if (mData == null) {
            return;
        }
        // Matches videos by download URL. Each match gets the task's speed, file size and percent,
        // and only that row is refreshed by index.
        String url = task.getEntity().getUrl();
        for (int i = 0; i < mData.videos.size(); i++) {
            if(url.equals(mData.videos.get(i).download_url)){
                mData.videos.get(i).download_speed=task.getConvertSpeed();
                mData.videos.get(i).file_size=task.getEntity().getConvertFileSize();
                mData.videos.get(i).progress=task.getPercent();
                adapter.notifyItemChanged(i);
            }
        }


    }

    /**
     * 现在我们提交的完成仅仅是下载完成
     */
    public void onTaskComplete(DownloadTask task){
        if (mData == null) {
            return;
        }
        String url = task.getEntity().getUrl();
        for (int i = 0; i < mData.videos.size(); i++) {
            ContentBean.videosBean videosBean = mData.videos.get(i);
            if(url.equals(videosBean.download_url)){
                // For a finished video, the speed text becomes a watch status. It is read from
                // ShareUtils by the video name with a default of 0. A value of 0 means unwatched.
                // A formatted time equal to duration means watched to the end; anything else shows
                // position/duration.
                int position = (int) ShareUtils.getValue(ContextProvider.get(),videosBean.name,0L);
                if(position==0){
                    videosBean.download_speed="未观看";
                }else {
                    String s = TimeUtils.secToTime(position);
                    if(s.equals(videosBean.duration)){
                        videosBean.download_speed="已看完";
                    }else {
                        videosBean.download_speed=s+"/"+videosBean.duration;
                    }

                }


                videosBean.file_size=task.getEntity().getConvertFileSize();
                // Progress is set to 100 regardless of the task's percent, and the row is replaced
                // through setData.
                videosBean.progress=100;
                adapter.setData(i, videosBean);
            }
        }
    }

    public void onTaskStop(DownloadTask task){
        if (mData == null) {
            return;
        }
        String url = task.getEntity().getUrl();
        for (int i = 0; i < mData.videos.size(); i++) {
            ContentBean.videosBean videosBean = mData.videos.get(i);
            if(url.equals(videosBean.download_url)){
                // A stopped video keeps its current percent and shows the paused label in place of
                // a speed.
                videosBean.download_speed="已暂停";
                videosBean.file_size=task.getEntity().getConvertFileSize();
                videosBean.progress=task.getPercent();
                adapter.setData(i, videosBean);
            }
        }
    }
    @Override
    protected void onDestroy() {
        Aria.download(this).unRegister();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // isEdit only becomes true through the edit handler, which initView installs only after
        // creating the adapter, so adapter is set here. setEditFalse clears both isEdit and
        // isChecked on every video.
        if (isEdit) {
            setEditFalse();
            adapter.notifyDataSetChanged();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 更新为常规状态
     */
    private void setEditFalse() {
        // The label, flag and bar are reset even with no group loaded; per-video flags are cleared
        // only when mData exists.
        edit.setText("编辑");
        isEdit = false;
        layout_bottom.setVisibility(View.GONE);
        if (mData == null) {
            return;
        }
        for (ContentBean.videosBean videoBean : mData.videos) {
            videoBean.isEdit = false;
            videoBean.isChecked = false;

        }
    }
}
