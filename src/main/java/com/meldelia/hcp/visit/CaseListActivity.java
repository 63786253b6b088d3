/*
 * Lists case records for one topic and patient, reusing the patient list layout with its search
 * bar and add icon hidden and a new title set. The two codes arrive as intent extras, are read in
 * initView before the adapter is built, and then feed both the adapter and the request in getList.
 * Results go through the base class helper handlerListData together with the backing list and
 * adapter.
 */
package com.meldelia.hcp.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorbevan.android.yunpay.bean.CaseBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.meldelia.hcp.BaseListActivity;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.CaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CaseListActivity extends BaseListActivity {
    private String topicCode;
    private String patientCode;
    private ImageView back;
    private CaseListAdapter adapter;
    private List<CaseBean> list = new ArrayList<>();

    public static void startActivity(Context context, String topicCode, String patientCode) {
        Intent intent = new Intent(context, CaseListActivity.class);
        intent.putExtra("topicCode", topicCode);
        intent.putExtra("patientCode", patientCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares activity_patient_list with the patient list screen, which is why the search bar
        // and add icon are turned off below.
        setContentView(R.layout.activity_patient_list);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        findViewById(R.id.ll_search).setVisibility(View.GONE);

        // These fields belong to BaseListActivity and must be assigned before initRecycler() is
        // called at the end of initView.
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        llNoData = findViewById(R.id.ll_no_data);

        ImageView ivAdd = findViewById(R.id.iv_add);
        // The add icon is hidden here, but its click handler below is still attached and would
        // open AddPatientActivity.
        ivAdd.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("病例维护");

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPatientActivity.startActivity(CaseListActivity.this);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra yields null, which then goes unchanged into both the adapter and
        // getTopicSetup.
        topicCode = getIntent().getStringExtra("topicCode");
        patientCode = getIntent().getStringExtra("patientCode");

        // Only patientCode reaches the adapter; the remaining arguments are fixed as empty strings
        // and an empty status list.
        adapter = new CaseListAdapter(list, patientCode, "", "", new ArrayList<>(), "");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Called only after the layout manager and adapter are set on recyclerView.
        initRecycler();

    }

    /**
     * Overrides the base class list hook; each call sends getTopicSetup with the stored topicCode
     * and patientCode.
     */
    @Override
    public void getList() {
        // The request is added to disposable so it is tied to this screen's lifetime.
        disposable.add(RetrofitUtils.getApiUrl(1)
                .getTopicSetup(topicCode, patientCode)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<List<CaseBean>>(disposable) {
                    @Override
                    protected void _onNext(List<CaseBean> result) {
                        // The returned cases are passed with the shared list and adapter to
                        // handlerListData from BaseListActivity.
                        handlerListData(list, result, adapter);
                    }
                })
        );
    }
}
