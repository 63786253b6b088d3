/*
 * Shows a paged list of word content items in a pull-to-refresh RecyclerView, with a no-data view
 * as a fallback. onCreateView builds the list, the adapter and the refresh listeners, then starts
 * a refresh. Each pull resets pageNum to 1 and each load-more increments it. Both then call
 * getList, which fetches ten items per page for tabId and tagid. The result either replaces the
 * shared list (page 1) or is appended to it, and the footer's no-more-data state is set from the
 * size of that page. refreshData lets callers switch tagid and trigger a fresh load.
 */
package com.dorbevan.android.yunpay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.adapter.WordAdapter;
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

public class WordFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String tabId;
    private String tagid;
    private String mParam1 = "";

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private WordAdapter adapter;
    private LinearLayout llNoData;

    /**
     * This is a 1-based page index that getList sends as the page number. Load-more moves it
     * forward, and a failed later page moves it back.
     */
    private int pageNum = 1;
    /**
     * This list is handed to WordAdapter once. getList only changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<ContentListBean.Doc> list = new ArrayList<>();

    public WordFragment() {
        // Required empty public constructor
    }

    public static WordFragment newInstance(String id) {
        // The one-argument form passes an empty code, so tagid comes from the arguments as an
        // empty string.
        return newInstance(id, "");
    }

    public static WordFragment newInstance(String id, String code) {
        WordFragment fragment = new WordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, id);
        args.putString(ARG_PARAM2, code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so tabId and tagid are read from the arguments only after
        // initView has asked for the delayed refresh. getList reads these fields when the refresh
        // fires, not when it is requested.
        if (getArguments() != null) {
            tabId = getArguments().getString(ARG_PARAM1);
            tagid = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bl, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recycler_view);
        llNoData = view.findViewById(R.id.ll_no_data);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter = new WordAdapter(list);
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setRefreshHeader(new MyRefreshHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull always restarts at page 1 and hides the no-data view until the response
                // decides it again.
                pageNum = 1;
                llNoData.setVisibility(View.GONE);
                getList();
            }
        });
        // A finish duration of 0 closes the footer with no pause after each load.
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()).setFinishDuration(0));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number moves forward before the fetch; _onError steps it back if that
                // page fails.
                pageNum++;
                getList();
            }
        });

        refreshData(tagid);
    }


    public void refreshData(String tagid) {
        this.tagid = tagid;
        // autoRefresh with a 20 ms delay shows the header and fires onRefresh, which resets
        // pageNum and calls getList. Callers therefore never fetch directly.
        refreshLayout.autoRefresh(20);
    }

    private void getList() {
        // This asks for 10 items on page pageNum, and the empty strings fill the other query
        // arguments. The subscription is kept in disposable, which is also handed to RxSubUtils.
        disposable.add(RetrofitUtils.getApiUrl().getWordContent("", 10, pageNum, "", tabId, tagid)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<ContentListBean>(disposable) {
                    @Override
                    protected void _onNext(ContentListBean result) {
                        refreshLayout.finishRefresh();

                        llNoData.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // The no-data view depends on totalDocs being zero, not on how many docs
                        // this page holds.
                        if (result.totalDocs == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }

                        // Page 1 replaces the list and a later page appends to it. Only the
                        // later-page branch closes the load-more footer.
                        if (pageNum == 1) {
                            list.clear();
                            list.addAll(result.docs);
                            adapter.notifyDataSetChanged();
                        } else {
                            list.addAll(result.docs);
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishLoadMore();
                        }
                        // A short page ends paging. With 10 requested, a page of 7 docs sets
                        // no-more-data, while exactly 10 keeps load-more open even if the next
                        // page turns out empty.
                        if (result.docs.size() < 10) {
                            refreshLayout.setNoMoreData(true);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                            refreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        super._onError(msg);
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
