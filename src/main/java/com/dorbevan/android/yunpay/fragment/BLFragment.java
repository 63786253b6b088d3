/*
 * Shows a paged, vertical list of ContentListBean.Doc items from getWordContent, requested 10 at a
 * time for the tabId and tagid taken from the fragment arguments. onCreateView inflates the layout
 * and calls initView, which wires the pull-to-refresh header and the load-more footer and then
 * starts a delayed automatic refresh. Each refresh or load-more calls getList, which adds the
 * request to the CompositeDisposable that BaseFragment creates in onViewCreated. The fragment owns
 * the list that BlAdapter displays, so each result is cleared into or appended to that list and
 * the adapter is notified. pageNum is the page being fetched: a refresh sets it to 1, load-more
 * raises it, and a failed later page lowers it again.
 */
package com.dorbevan.android.yunpay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.adapter.BlAdapter;
import com.dorbevan.android.yunpay.bean.home.ContentListBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.dorbevan.android.yunpay.view.MyRefreshHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BLFragment extends BaseFragment{

    /**
     * Bundle keys: the first holds the value read into tabId, the second the value read into
     * tagid.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String tabId;
    private String mParam1 = "";
    private String tagid;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout llNoData;
    private int pageNum = 1;
    private BlAdapter adapter;
    /**
     * The same list object is handed to BlAdapter, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<ContentListBean.Doc> list = new ArrayList<>();

    /**
     * Passes an empty string as the second argument, so tagid starts out empty.
     */
    public static BLFragment newInstance(String param1) {
        return newInstance(param1, "");
    }
    /**
     * Both values travel in the arguments Bundle so they survive re-creation of the fragment;
     * onViewCreated reads them back.
     */
    public static BLFragment newInstance(String param1, String param2) {
        BLFragment fragment = new BLFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * super.onViewCreated runs first because it creates the disposable that getList adds requests
     * to.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            tabId = getArguments().getString(ARG_PARAM1);
            tagid = getArguments().getString(ARG_PARAM2);
        }
    }

    public BLFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container (false), because the fragment
        // machinery adds it.
        View v = inflater.inflate(R.layout.fragment_bl, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        refreshLayout = v.findViewById(R.id.refreshLayout);
        recyclerView = v.findViewById(R.id.recycler_view);
        llNoData = v.findViewById(R.id.ll_no_data);

        LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutmanager);
        // The adapter takes the field list itself, so the clear and addAll calls in getList are
        // what it shows after notifyDataSetChanged.
        adapter = new BlAdapter(list);
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and hides the empty view before fetching, so
                // getList replaces the list rather than appending.
                pageNum = 1;
                llNoData.setVisibility(View.GONE);
                getList();
            }
        });
        // A finish duration of 0 closes the footer with no delay once a page has loaded.
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()).setFinishDuration(0));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is 1-based and goes up here; a pull to refresh resets it to 1.
                pageNum++;
                getList();
            }
        });
        // Runs inside onCreateView, before onViewCreated has read the arguments. getList runs only
        // after the 20 ms autoRefresh delay, and by then onViewCreated has set tabId, tagid and
        // the disposable.
        refreshData(tagid);
    }

    /**
     * Stores a new tagid and starts a pull-to-refresh after 20 ms. That refresh resets pageNum to
     * 1, so the list for the new tag replaces the old one.
     */
    public void refreshData(String tagid) {
        this.tagid = tagid;
        refreshLayout.autoRefresh(20);
    }

    private void getList() {
        // The request asks for 10 items of page pageNum. That 10 is the same figure as the
        // short-page check in _onNext. Adding the subscription to disposable lets BaseFragment
        // cancel it in onDestroyView.
        disposable.add(RetrofitUtils.getApiUrl().getWordContent("",10,pageNum,"",tabId,tagid)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<ContentListBean>(disposable) {
                    @Override
                    protected void _onNext(ContentListBean data) {
                        // The header is closed on every result, whether the request came from a
                        // refresh or from load-more.
                        refreshLayout.finishRefresh();
                        llNoData.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // With no results, page 1 swaps the list for the empty view, and a later
                        // page only closes the footer. Both cases still fall through to the list
                        // update below.
                        if(data.totalDocs == 0){
                            if(pageNum == 1){
                                llNoData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }else{
                                refreshLayout.finishLoadMore();
                            }
                        }
                        // Page 1 replaces the contents; later pages append and close the load-more
                        // footer.
                        if(pageNum == 1){
                            list.clear();
                            list.addAll(data.docs);
                        }else{
                            list.addAll(data.docs);
                            refreshLayout.finishLoadMore();
                        }
                        adapter.notifyDataSetChanged();
                        // A short page ends paging. If page 3 brings 7 docs, load-more is marked
                        // as having no more data. A full page of 10 keeps it open, so the end is
                        // only seen after a short or empty page.
                        if (data.docs.size()<10){
                            refreshLayout.setNoMoreData(true);
                        }else {
                            refreshLayout.setEnableLoadMore(true);
                            refreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        super._onError(msg);
                        // The header is closed whichever kind of request failed.
                        refreshLayout.finishRefresh();
                        // Only a failed first page shows the empty view. A failed later page steps
                        // pageNum back, closes the footer and keeps the list already shown.
                        if(pageNum == 1){
                            llNoData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else{
                            pageNum--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                }));
    }

}
