/*
 * Shows a paged list of content documents filtered by two keys, with an optional strip of tags
 * above it. Arguments are read in onCreate, the views and adapter are bound in onCreateView, and
 * the tag request starts from onViewCreated. Only after that response arrives does initRecycler
 * from the base class run. Tapping a tag stores its id in mParam2 and triggers a refresh of the
 * layout, and getList sends mParam1 and mParam2 with each page request. The docs list is handed
 * both to the adapter and to handlerListData, so both work on one list object.
 */
package com.meldelia.hcp.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.bean.TagBean;
import com.dorbevan.android.yunpay.bean.home.ContentListBean;
import com.dorbevan.android.yunpay.fragment.BaseListFragment;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.dorbevan.android.yunpay.view.TabLayoutExpandView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.ShoushujpAdapter;
import com.meldelia.hcp.detail.ShouShuActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ShoushujpFragment extends BaseListFragment<ContentListBean.Doc> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * mParam1 keys both the tag request and the content request. mParam2 is the secondary filter:
     * it starts as the second argument and is replaced by the id of any tapped tag.
     */
    private String mParam1;
    private String mParam2;
    private ShoushujpAdapter adapter;
    private TabLayoutExpandView expandView;

    /**
     * The same instance is given to the adapter at construction and to handlerListData on every
     * page, so it must not be reassigned.
     */
    private List<ContentListBean.Doc> docs = new ArrayList<>();

    public ShoushujpFragment() {
    }

    /**
     * Passes an empty string as the second key, so content requests send "" as their last filter
     * until a tag is picked.
     */
    public static ShoushujpFragment newInstance(String param1) {
        return newInstance(param1, "");
    }

    public static ShoushujpFragment newInstance(String param1, String param2) {
        ShoushujpFragment fragment = new ShoushujpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shoushujp, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        llNoData = view.findViewById(R.id.ll_no_data);
        recyclerView = view.findViewById(R.id.recycler_view);
        expandView = view.findViewById(R.id.tab_layout_expand);

        initRecyclerView();
    }

    private void initRecyclerView() {
        // The layout depends on the host. Only a ShouShuActivity whose title equals one of the two
        // listed strings gets a single-column list and the adapter built with 2. Any other title,
        // or any other host, gets a two-column grid with the default adapter.
        if (getActivity() instanceof ShouShuActivity) {
            String title = ((ShouShuActivity) getActivity()).title;
            if (TextUtils.equals("文献速递", title) || TextUtils.equals("指南共识", title)) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                adapter = new ShoushujpAdapter(docs, 2);
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                adapter = new ShoushujpAdapter(docs);
            }
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            adapter = new ShoushujpAdapter(docs);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so expandView and the recycler already exist when the tag
        // response arrives.
        getTabList();
    }

    private void getTabList() {
        disposable.add(RetrofitUtils.getApiUrl()
                .getTabTag(mParam1).compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<List<TagBean>>(disposable) {
                    @Override
                    protected void _onNext(List<TagBean> tagBeans) {
                        // A null or empty tag list hides the strip but still calls initRecycler,
                        // so the content list is set up in either case.
                        if (tagBeans == null || tagBeans.size() < 1) {
                            expandView.setVisibility(View.GONE);
                            initRecycler();
                            return;
                        }
                        expandView.setVisibility(View.VISIBLE);
                        expandView.setData(tagBeans);
                        expandView.setListener(new TabLayoutExpandView.ImgClickListener() {
                            @Override
                            public void onImgClick(TagBean text, int pos) {
                                // Only mParam2 changes and mParam1 stays fixed, so later content
                                // requests filter by the tapped tag's id while keeping the first
                                // key.
                                mParam2 = text.id;
                                // The argument 20 is the delay SmartRefreshLayout waits before it
                                // starts refreshing.
                                refreshLayout.autoRefresh(20);
                            }
                        });
                        initRecycler();
                    }
                }));
    }

    @Override
    public void getList() {
        // Requests the inherited pageNum with a page size of 10. The fifth and sixth arguments
        // carry mParam1 and mParam2, and the other string arguments are sent empty.
        RetrofitUtils.getApiUrl().getHomeContent("", 10, pageNum, "", mParam1, mParam2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<ContentListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the same inherited container that holds the tag request.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<ContentListBean> response) {
                        handlerListData(docs, response.data.docs, adapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both finish calls get false, so the layout ends the refresh or load-more
                        // as failed and the list is left as it was.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
