/*
 * Abstract base for paged list fragments; T is the item type. A subclass assigns refreshLayout,
 * recyclerView and llNoData, then calls initRecycler to fetch at once or initRecyclerNoAuto to
 * wait for the user. In both, refresh sets pageNum to 1, load-more raises it, and then the
 * subclass's getList runs. handlerListData takes one fetched page, merges it into the list the
 * adapter shows, and sets the empty view and the footer state from the page number and the sizes.
 */
package com.dorbevan.android.yunpay.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.view.MyRefreshHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment {

    /**
     * 1-based page number that getList is expected to send with its request.
     */
    public int pageNum = 1;
    /**
     * This field and the next two must be assigned before either init method runs, because the
     * listeners and handlerListData use them.
     */
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout llNoData;

    /**
     * Same wiring as initRecycler but without the automatic refresh, so nothing loads until a pull
     * or a later autoRefresh.
     */
    public void initRecyclerNoAuto(){
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                llNoData.setVisibility(View.GONE);
                getList();
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()).setFinishDuration(0));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is raised before getList so that getList requests the next page.
                pageNum++;
                getList();
            }
        });
    }

    public void initRecycler(){
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                llNoData.setVisibility(View.GONE);
                getList();
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()).setFinishDuration(0));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                getList();
            }
        });
        // Starts a refresh after 20 ms, which goes through onRefresh and therefore fetches page 1.
        refreshLayout.autoRefresh(20);
    }


    abstract public void getList();



    /**
     * allList is the list the adapter shows and list is the page just fetched. A null page is
     * treated as empty.
     */
    public void handlerListData(List<T> allList, List<T> list, RecyclerView.Adapter adapter){
        llNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
        if(list == null || list.size() == 0){
            // Replacing null with an empty list lets the addAll and size checks below run
            // unchanged.
            if (list == null) list = new ArrayList<>();
            if(pageNum == 1){
                llNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else{
                refreshLayout.finishLoadMore();
            }
        }
        // Page 1 replaces allList and later pages append to it. Both branches close the load-more
        // footer.
        if(pageNum == 1){
            allList.clear();
            allList.addAll(list);
            adapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore();
        }else{
            allList.addAll(list);
            adapter.notifyDataSetChanged();
            refreshLayout.finishLoadMore();
        }
        // Pages hold 10 items, so fewer than 10 overall or on the last page means the end. With
        // 12 items, load-more is switched off once the last page has brought 2.
        if (allList.size()<10 || list.size()<10){
            refreshLayout.setNoMoreData(true);
        }else {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setNoMoreData(false);
        }
    }
}
