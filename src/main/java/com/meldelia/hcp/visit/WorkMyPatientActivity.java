/*
 * Shows a paged, refreshable list of patients fetched through getConsumersByHcp, with two tab-like
 * buttons that switch a filter value and reload from page one. onCreate sets the filter to 1 and
 * wires the views, the adapter and the base-class list fields. onResume then loads page one each
 * time the screen comes forward. Each response is merged into the shared list by the base class's
 * handlerListData together with the adapter. Tapping the search field opens a search screen, and
 * tapping a row opens a tag screen whose mode depends on whether the patient already has tags.
 */
package com.meldelia.hcp.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.bean.MyPatientListBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.BaseListActivity;
import com.meldelia.hcp.MyPatientSearchActivity;
import com.meldelia.hcp.MyPatientTagActivity;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.WorkMyPatientAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkMyPatientActivity extends BaseListActivity {

    private ImageView back;//返回
    private LinearLayout perfeactLinearLayout;//点击后变色
    private LinearLayout pernofeactLinearLayout;//点击后变色
    private TextView perfectTextView;//点击后变色
    private TextView pernofeactTextView;//点击后变色

    /**
     * Filter flag sent as the last argument of every list request: 1 while the first tab is
     * selected, which is the start state, and -1 while the second is.
     */
    private int cut;

    /**
     * Backing data for the adapter. The adapter is built with this same instance and it is also
     * passed to handlerListData, so the tab handlers clear it in place rather than replacing it.
     */
    private List<MyPatientListBean.ResultBean.List> list = new ArrayList<>();
    private WorkMyPatientAdapter adapter;

    /**
     * Plain launcher with no extras; the screen takes its starting state from the fields set in
     * onCreate.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, WorkMyPatientActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_my_patient);
        // Start on the first tab. This is set before initView so the first request, made from
        // onResume, already uses it.
        cut = 1;
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        llNoData = findViewById(R.id.ll_no_data);
        perfectTextView = findViewById(R.id.perfect);
        pernofeactTextView = findViewById(R.id.perfect_no);
        perfeactLinearLayout = findViewById(R.id.perfect_linearlayout);
        pernofeactLinearLayout = findViewById(R.id.perfect_no_linearlayout);
        perfeactLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlight this tab, dim the other, then restart from page one. Clearing the list
                // and notifying the adapter empties the screen before the new response arrives, so
                // rows from the other filter are not kept.
                perfeactLinearLayout.setBackgroundResource(R.drawable.bg_topinfo_btn);//按钮的bg
                perfectTextView.setTextColor(0xFFFFFFFF);
                pernofeactLinearLayout.setBackgroundResource(R.drawable.bg_work_my_patient);
                pernofeactTextView.setTextColor(0xFFBDBDBD);
                cut = 1;
                pageNum = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getList();
            }
        });
        pernofeactLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pernofeactLinearLayout.setBackgroundResource(R.drawable.bg_topinfo_btn);
                pernofeactTextView.setTextColor(0xFFFFFFFF);
                perfeactLinearLayout.setBackgroundResource(R.drawable.bg_work_my_patient);
                perfectTextView.setTextColor(0xFFBDBDBD);
                // Same reset as the first tab, but with the filter set to -1.
                cut = -1;
                pageNum = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getList();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView editText = findViewById(R.id.search_text);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same label the adapter is built with.
                MyPatientSearchActivity.startActivity(WorkMyPatientActivity.this, "我的患者");
            }
        });

        adapter = new WorkMyPatientAdapter(list, "我的患者");
        adapter.setOnItemClickListener(new WorkMyPatientAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MyPatientListBean.ResultBean.List item) {
                // A null or empty tags list opens the tag screen in mode "1"; only a non-empty
                // list opens it in mode "2". For example, tags = [] falls through to the last
                // branch and uses "1".
                if (null == item.tags) {
                    //跳转标签页
                    MyPatientTagActivity.startActivity(WorkMyPatientActivity.this, "1", item.account);
                } else if (item.tags.size() > 0) {
                    //我的患者下，点击标签跳到标签列表页
                    MyPatientTagActivity.startActivity(WorkMyPatientActivity.this, "2", item.account);
                } else {
                    //跳转标签页
                    MyPatientTagActivity.startActivity(WorkMyPatientActivity.this, "1", item.account);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Runs only after refreshLayout, recyclerView, llNoData and the adapter have all been
        // assigned, since those fields get their values in this method.
        initRecycler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page one whenever the screen returns to the foreground, including the first
        // start right after onCreate, using whichever filter is currently selected.
        pageNum = 1;
        getList();
    }

    @Override
    public void getList() {
        // Requests ten rows of page pageNum with an empty first argument and the current filter.
        // For example, with the second tab selected on page 1 the call is getConsumersByHcp("", 1,
        // 10, -1). The subscription is added to disposable.
        disposable.add(RetrofitUtils.getApiUrl(1)
                .getConsumersByHcp("", pageNum, 10, cut)
                .compose(RxUtils.<MyPatientListBean>handleResult())
                .subscribeWith(new RxSubUtils<MyPatientListBean>(disposable) {

                    @Override
                    protected void _onNext(MyPatientListBean listBean) {
                        // Hands this page's rows to the base class together with the shared list
                        // and the adapter.
                        handlerListData(list, listBean.result.list, adapter);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors go only to the base subscriber's handling; the list is left as it
                        // was.
                        super._onError(message);
                    }
                }));

    }

}
