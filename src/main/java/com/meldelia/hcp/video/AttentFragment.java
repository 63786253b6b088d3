/*
 * Shows a paged, refreshable list of hot accounts in a RecyclerView. onCreateView inflates the
 * layout and binds views into fields inherited from BaseListFragment. onViewCreated then builds
 * the adapter over the list field and hands the rest of the recycler setup to initRecycler.
 * Whenever the base class asks for data through getList, getHotList requests a page of ten items
 * for the current pageNum. It passes the result, together with the list and adapter, to
 * handlerListData. Requests are added to the inherited disposable, so they share its lifetime.
 */
package com.meldelia.hcp.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.bean.AttentListBean;
import com.dorbevan.android.yunpay.fragment.BaseListFragment;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.AttentItemAdapter;
import com.meldelia.hcp.view.CustomRefreshHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link AttentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AttentFragment extends BaseListFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments in onCreate. It stays 0 if the fragment was created without
     * arguments.
     */
    private int index = 0;
    private String mParam2;

    private TextView tvTips;
    private AttentItemAdapter adapter;
    /**
     * Backing store for the adapter. The same instance is handed to handlerListData, so fetched
     * items reach the adapter through it.
     */
    private List<AttentListBean.AttentItem> list = new ArrayList<>();
    private boolean isHaveFollow = true;

    public AttentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param index Parameter 1.
     * @return A new instance of fragment AttentFragment.
     */
    public static AttentFragment newInstance(int index) {
        AttentFragment fragment = new AttentFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_attent, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // recyclerView, refreshLayout and llNoData are not declared in this class, so these
        // assignments fill fields of BaseListFragment that its list handling uses.
        recyclerView = view.findViewById(R.id.recycler_view);

        tvTips = view.findViewById(R.id.tv_tips);
        tvTips.setVisibility(View.VISIBLE);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        llNoData = view.findViewById(R.id.ll_no_data);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shares the list with handlerListData and the inherited disposable, so items added on
        // each fetch show up in this adapter.
        adapter = new AttentItemAdapter(list,disposable);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setonRecyclerItemClickListener(new AttentItemAdapter.onRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(AttentListBean.AttentItem docs) {
            }
        });

        initRecycler();

        refreshLayout.setRefreshHeader(new CustomRefreshHeader(getContext()));
    }

    @Override
    public void getList(){
        getHotList();
    }

    private void getHotList(){
        // Server 1, page pageNum, ten items per page. The page number is a field of the base
        // class, not of this fragment.
        disposable.add(RetrofitUtils.getApiUrl(1)
                .accountHot(pageNum,10)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<AttentListBean>(disposable) {

                    @Override
                    protected void _onNext(AttentListBean attentListBean) {
                        handlerListData(list, attentListBean.docs,adapter);
                    }

                    @Override
                    protected void _onError(String s) {
                        super._onError(s);
                        // Ends the pull-to-refresh animation so a failed request does not leave
                        // the header spinning.
                        refreshLayout.finishRefresh();
                    }
                })
        );
    }
}
