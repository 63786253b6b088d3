/*
 * Runs a paged pull-to-refresh list. initRecycler sets up the refresh layout so that a pull resets
 * pageNum to 1 and a load-more raises it, and each then calls getList. handlerListData takes a
 * fetched page, merges it into the list, notifies the adapter and sets the empty view and
 * no-more-data state. llNoData, recyclerView and refreshLayout must be assigned before
 * initRecycler runs, and pageNum decides whether a page replaces the list or extends it.
 */
package com.meldelia.hcp;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.BaseActivity;
import com.dorbevan.android.yunpay.view.MyRefreshHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Collections;
import java.util.List;

public abstract class BaseListActivity<T> extends BaseActivity {

    public LinearLayout llNoData;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * 1-based page index; while it is 1, the next page handed to handlerListData replaces the list
     * instead of appending.
     */
    public int pageNum = 1;

    public void initRecycler() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));

        
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                llNoData.setVisibility(View.GONE);
                getList();
            }
        });
        ClassicsFooter ff = new ClassicsFooter(this);
        // A zero finish duration closes the footer with no delay once loading ends.
        ff.setFinishDuration(0);
        refreshLayout.setRefreshFooter(ff);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getList();
            }
        });

        // Fires the refresh listener after a 20 ms delay, so page 1 loads without a user pull.
        refreshLayout.autoRefresh(20);
    }

    /**
     * 把一页数据合并进列表，并更新刷新、加载更多和空数据的状态
     *
     * @param cur  当前列表
     * @param data 新加载的一页数据
     */
    @SuppressLint("NotifyDataSetChanged")
    public void handlerListData(List<T> cur, List<T> data, RecyclerView.Adapter mAdapter) {
        llNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        refreshLayout.finishRefresh();
        // An empty page 1 swaps the list for the no-data view; an empty later page only ends the
        // load-more.
        if (data == null || data.size() == 0) {
            if (pageNum == 1) {
                llNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                refreshLayout.finishLoadMore();
            }
        }
        // A null page is treated as empty so that the addAll and size checks below do not throw.
        if (data == null) {
            data = Collections.emptyList();
        }


        if (pageNum == 1) {
            cur.clear();
            cur.addAll(data);
            mAdapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore();
        } else {
            cur.addAll(data);
            mAdapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore();
        }

        // Fewer than 10 items marks the end. A page of 7, or an empty page, sets no-more-data; a
        // page of 10 re-enables load-more.
        if (data.size() < 10) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setNoMoreData(false);
        }


    }


    public abstract void getList();

}
