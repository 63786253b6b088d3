/*
 * Lists the cached download groups held by DownloadManager, one row per DownloadVideoBean. A user
 * can open a group's detail screen or, in edit mode, check groups and delete them. initData
 * rebuilds mData from getAllCachedVideos and drops groups that have no videos. initView binds the
 * adapter and click handlers to that same list. The activity's isEdit flag and each bean's isEdit
 * and isChecked flags are set together before the adapter is notified. The activity registers with
 * Aria in onCreate and unregisters in onDestroy, and running only logs progress.
 */
package com.dorbevan.android.yunpay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.dorbevan.android.yunpay.adapter.DownloadListAdapter;
import com.dorbevan.android.yunpay.bean.DownloadVideoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadActivity extends AppCompatActivity {

    private View empty_layout;
    private TextView edit;
    private View layout_bottom;
    private TextView delete;
    private CheckBox check_all;
    private RecyclerView recyclerView;
    private DownloadListAdapter adapter;
    private boolean isEdit;
    /**
     * The single list instance handed to the adapter. initData clears and refills it in place
     * rather than replacing it, so the adapter always reads the current contents.
     */
    private List<DownloadVideoBean> mData =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        edit=findViewById(R.id.edit);
        recyclerView=findViewById(R.id.download_list);
        layout_bottom = findViewById(R.id.layout_bottom);
        delete = findViewById(R.id.delete);
        check_all = findViewById(R.id.check_all);
        empty_layout = findViewById(R.id.empty_layout);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initData runs before initView so the adapter is built over a filled list. At this point
        // adapter is still null, so initData skips notifying it.
        initData();
        initView();
        // Paired with unRegister in onDestroy.
        Aria.download(this).register();
    }



    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadListAdapter(mData);
        recyclerView.setAdapter(adapter);
        /**
         * item点击事件
         */
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // In edit mode a row tap clicks the row's checkbox instead of opening the detail
                // screen, so selection goes through the checkbox's own click handling.
                if (isEdit){
                    CheckBox viewById = (CheckBox) adapter.getViewByPosition(position, R.id.checkbox);
                    viewById.performClick();
                    return;
                }

                Intent intent = new Intent(DownloadActivity.this, DownloadDetailListActivity.class);
                // contentId is the key DownloadDetailListActivity uses to look the group up again
                // in getAllCachedVideos.
                intent.putExtra("contentId",mData.get(position).contentId);
                startActivity(intent);
            }
        });

        if(mData==null||mData.size()==0){
            empty_layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            empty_layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        //编辑点击事件
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode cannot be entered while there are no groups.
                if(mData==null||mData.size()==0){
                    return;
                }
                // Flips both the activity flag and every bean's isEdit, then redraws all rows with
                // a single notifyDataSetChanged.
                if(isEdit){
                    edit.setText("编辑");
                    layout_bottom.setVisibility(View.GONE);
                    // 更新数据成为非编辑状态
                    for (DownloadVideoBean videoBean : mData) {
                        videoBean.isEdit=false;
                    }
                    isEdit=false;

                }else{
                    edit.setText("取消");
                    layout_bottom.setVisibility(View.VISIBLE);
                    isEdit=true;
                    // 更新数据成为编辑状态
                    for (DownloadVideoBean videoBean : mData) {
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
                // Sets isChecked on every group to the box's new state, so unchecking select-all
                // also clears any single selections.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).isChecked=isChecked;
                }
                adapter.notifyDataSetChanged();
            }
        });
        //删除
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks DownloadManager to remove each checked group and never edits mData
                // inside the loop, so indexes stay valid. initData then rebuilds the list from the
                // manager.
                for (int i = 0; i < mData.size(); i++) {
                    if(mData.get(i).isChecked){
                        DownloadManager.getInstance().removeTaskGroup(mData.get(i));
                    }
                }
                initData();
                /**
                 * 变更为常规状态
                 */
                layout_bottom.setVisibility(View.GONE);
                edit.setText("编辑");
                isEdit=false;
                // 更新数据成为非编辑状态
                for (DownloadVideoBean videoBean : mData) {
                    videoBean.isEdit=false;
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * 获取缓存的下载数据并赋值
     */
    private  void initData(){
        // The list is cleared first because it is refilled in place. If the map is null, the list
        // is left empty and only the adapter is refreshed.
        mData.clear();
        Map<String, DownloadVideoBean> allCachedVideos = DownloadManager.getInstance().getAllCachedVideos();
        if(allCachedVideos==null){
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // Row order follows the map's keySet iteration order.
        for (String s : allCachedVideos.keySet()) {
            mData.add(allCachedVideos.get(s));
        }
        int count=0;
        // Groups whose videos list is null or empty are removed from the manager. If any were
        // removed, initData calls itself to reload the list after those removals. Example: with 3
        // cached groups, one of them empty, count is 1, so the list is reloaded. The outer call
        // then notifies the adapter and sets the empty state from the reloaded list.
        for (DownloadVideoBean videoBean : mData) {
            if(videoBean.videos==null||videoBean.videos.size()==0){
                DownloadManager.getInstance().removeTaskGroup(videoBean);
                count++;
            }
        }
        if(count>0){
            initData();
        }

        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }

        // An empty list shows empty_layout and hides the RecyclerView; a non-empty list does the
        // reverse.
        if(mData==null||mData.size()==0){
            empty_layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else {
            empty_layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reached through the listener proxy on each running event; it only logs speed and percent.
     */
    public void running(DownloadTask task){
        Log.d("DownloadActivity", "running"+task.getConvertSpeed()+"||||"+task.getPercent());

    }
    @Override
    protected void onDestroy() {
        Aria.download(this).unRegister();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back leaves edit mode instead of closing the screen. setEditFalse resets
        // the label, the bottom bar and each bean's isEdit, but leaves isChecked unchanged.
        if (isEdit) {
            setEditFalse();
            isEdit = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        super.onBackPressed();
    }
       /**
     * 更新为常规状态
     */
    private void setEditFalse() {
        edit.setText("编辑");
        layout_bottom.setVisibility(View.GONE);
        for (DownloadVideoBean videoBean : mData) {
            videoBean.isEdit = false;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // recyclerView is assigned in onCreate, so after onCreate initData runs a second time
        // here. Each later resume re-reads the groups from DownloadManager.
        if(recyclerView!=null){
            initData();
        }
    }
}
