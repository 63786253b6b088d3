/*
 * Shows recommended videos in a two-column staggered grid that loads further pages. getList
 * requests page pageNum with a page size of 20 and passes the returned docs to handlerListData.
 * handlerListData replaces the list on page 1 or appends on later pages, then sets the refresh
 * layout's load-more state. pageNum, disposable and the refresh, recycler and empty-state views
 * come from BaseListActivity, and initView assigns those views.
 */
package com.meldelia.hcp.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbevan.android.yunpay.SearchActivity;
import com.dorbevan.android.yunpay.bean.VideoListBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.meldelia.hcp.BaseListActivity;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.VideoListItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseListActivity{
    /**
     * Backing list shared with the adapter; handlerListData changes it in place and then notifies
     * the adapter, so the field must not be reassigned.
     */
    private List<VideoListBean.Doc> list = new ArrayList<>();
    private VideoListItemAdapter adapter;
    private ImageView back;
    private TextView tvTitle;
    private LinearLayout llSearch;
    private EditText searchEdit;

    /**
     * Static entry point that needs only a Context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, VideoListActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        initView();
        initRecycler();
    }

    @Override
    public void getList() {
        // The subscription is added to disposable so it is held with the activity's other
        // subscriptions. After the default error handling, a message containing "Unauthorized"
        // also routes to the login page.
        disposable.add(
                RetrofitUtils.getApiUrl(1)
                        .getRecommendsList(pageNum + "", 20)
                        .compose(RxUtils.<VideoListBean>handleResult())
                        .subscribeWith(new RxSubUtils<VideoListBean>(disposable) {
                            @Override
                            protected void _onNext(VideoListBean videoListBean) {
                                handlerListData(videoListBean.docs);
                            }

                            @Override
                            protected void _onError(String message) {
                                super._onError(message);
                                if (message.contains("Unauthorized")) {
                                    RouterUtils.RouterActivity("/app/hcp/login");
                                }
                            }
                        })
        );
    }

    private void initView() {
        back = findViewById(R.id.back);
        tvTitle = findViewById(R.id.tv_title);
        llSearch = findViewById(R.id.ll_search);
        searchEdit = findViewById(R.id.search_edit);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        llNoData = findViewById(R.id.ll_no_data);
        // Both the back icon and the title close the screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Clicking the search field opens SearchActivity instead of taking input here.
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startActivity(VideoListActivity.this, true);
            }
        });
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new VideoListItemAdapter(list);
        // Stable ids make RecyclerView rely on the adapter's item ids to match items across
        // notifyDataSetChanged.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
    }

    public void handlerListData(List<VideoListBean.Doc> data) {
        // Resets to showing the list and ends the pull-to-refresh animation before looking at the
        // data.
        llNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
        if (data == null || data.size() == 0) {
            // An empty first page shows the no-data view; an empty later page only ends the
            // load-more spinner.
            if (pageNum == 1) {
                llNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                refreshLayout.finishLoadMore();
            }
        }
        // 无数据时按空列表处理
        if (data == null) {
            data = new ArrayList<>();
        }
        // Page 1 replaces the whole list, as after a refresh; later pages append to it.
        if (pageNum == 1) {
            list.clear();
            list.addAll(data);
            adapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore();
        } else {
            list.addAll(data);
            adapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore();
        }

        // A page with fewer than 10 items, such as 7, marks the end of the data, and a null result
        // counts as zero items; 10 or more re-enables loading more.
        if (data.size() < 10) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setNoMoreData(false);
        }
    }
}
