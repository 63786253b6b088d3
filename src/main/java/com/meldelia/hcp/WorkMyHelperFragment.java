/*
 * Shows the helper-managed patient list from getConsumersByRespHcp, page by page, filtered by cut,
 * which the two tabs set to 1 or -1. Tapping a tab restyles both tabs, resets the page, empties
 * the list and reloads; changeWay does the same as tapping the first tab. onResume reloads page 1
 * with the current cut, and each page is merged into list through BaseListFragment's
 * handlerListData.
 */
package com.meldelia.hcp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.bean.MyPatientListBean;
import com.dorbevan.android.yunpay.fragment.BaseListFragment;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.adapter.WorkMyPatientAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 协助管理的患者
 */
public class WorkMyHelperFragment extends BaseListFragment {
    private WorkMyPatientAdapter adapter;
    /**
     * Shared with the adapter; emptied and redrawn on every tab switch before the new request.
     */
    private List<MyPatientListBean.ResultBean.List> list = new ArrayList<>();
    private TextView perfectTextView, pernofeactTextView;
    private LinearLayout perfeactLinearLayout, pernofeactLinearLayout;
    /**
     * 1 for the first tab and -1 for the second; sent as the last argument of
     * getConsumersByRespHcp.
     */
    private int cut;
    private int index;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";

    public WorkMyHelperFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment WorkMyHelperFragment.
     */
    public static WorkMyHelperFragment newInstance(int param1) {
        WorkMyHelperFragment fragment = new WorkMyHelperFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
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
        View view = inflater.inflate(R.layout.fragment_helper_patient, container, false);
        initView(view);
        // Set after initView, so the request that onResume makes next uses cut 1.
        cut = 1;
        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        // Draws a vertical divider between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        refreshLayout = view.findViewById(R.id.refreshLayout);
        llNoData = view.findViewById(R.id.ll_no_data);
        perfectTextView = view.findViewById(R.id.perfect);
        pernofeactTextView = view.findViewById(R.id.perfect_no);
        perfeactLinearLayout = view.findViewById(R.id.perfect_linearlayout);
        pernofeactLinearLayout = view.findViewById(R.id.perfect_no_linearlayout);
        TextView noText = view.findViewById(R.id.no_text);
        // Text shown by the empty-state view when there are no rows.
        noText.setText("您暂时没有患者");
        perfeactLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen tab gets bg_topinfo_btn with white text; the other gets
                // bg_work_my_patient with gray 0xFFBDBDBD text.
                perfeactLinearLayout.setBackgroundResource(R.drawable.bg_topinfo_btn);
                perfectTextView.setTextColor(Color.WHITE);
                pernofeactLinearLayout.setBackgroundResource(R.drawable.bg_work_my_patient);
                pernofeactTextView.setTextColor(0XFFBDBDBD);
                cut = 1;
                pageNum = 1;
                // Clearing and notifying before the request keeps the previous tab's rows from
                // showing while the new page loads.
                list.clear();
                adapter.notifyDataSetChanged();
                getList();
            }
        });
        pernofeactLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pernofeactLinearLayout.setBackgroundResource(R.drawable.bg_topinfo_btn);
                pernofeactTextView.setTextColor(Color.WHITE);
                perfeactLinearLayout.setBackgroundResource(R.drawable.bg_work_my_patient);
                perfectTextView.setTextColor(0XFFBDBDBD);
                cut = -1;
                pageNum = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getList();
            }
        });
        // The label "协助管理" is passed to the adapter together with the list and context.
        adapter = new WorkMyPatientAdapter(list, "协助管理", getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        initRecycler();
    }

    /**
     * Needs the view to exist, since it uses the tab views and the adapter without null checks.
     */
    public void changeWay() {
        perfeactLinearLayout.setBackgroundResource(R.drawable.bg_topinfo_btn);
        perfectTextView.setTextColor(Color.WHITE);
        pernofeactLinearLayout.setBackgroundResource(R.drawable.bg_work_my_patient);
        pernofeactTextView.setTextColor(0XFFBDBDBD);
        cut = 1;
        pageNum = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        getList();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume with the current cut.
        pageNum = 1;
        getList();
    }


    @Override
    public void getList() {
        // Uses getApiUrl(1) with an empty first argument and 10 rows per page; the subscription
        // goes into the inherited disposable, which RxSubUtils also receives.
        disposable.add(RetrofitUtils.getApiUrl(1).getConsumersByRespHcp("", pageNum, 10, cut)
                .compose(RxUtils.handleResult()).subscribeWith(new RxSubUtils<MyPatientListBean>(disposable) {
                    @Override
                    protected void _onNext(MyPatientListBean myPatientListBean) {
                        // handleResult has already unwrapped the response, so the page's rows are
                        // at result.list.
                        handlerListData(list, myPatientListBean.result.list, adapter);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Only defers to RxSubUtils' default error handling.
                        super._onError(message);
                    }
                })
        );
    }
}
