/*
 * Shows a refreshable list of patients with an add icon that opens AddPatientActivity. The list
 * data does not come from a request: getList fills the adapter with ten default IconBean objects
 * each time, passed through handlerListData from BaseListActivity.
 */
package com.meldelia.hcp.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorbevan.android.yunpay.bean.home.IconBean;
import com.meldelia.hcp.BaseListActivity;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.MyPatientAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyPatientActivity extends BaseListActivity {
    private ImageView back;
    private MyPatientAdapter adapter;
    private List<IconBean> list = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyPatientActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_patient);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        // Inherited list fields, set before initRecycler() runs.
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        llNoData = findViewById(R.id.ll_no_data);
        findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPatientActivity.startActivity(MyPatientActivity.this);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new MyPatientAdapter(list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        initRecycler();
    }

    /**
     * Builds ten empty IconBean objects per call; nothing is fetched, so every load yields the
     * same ten default rows.
     */
    @Override
    public void getList() {
        List<IconBean> result = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            IconBean bean = new IconBean();
            result.add(bean);
        }

        // Passes the built list with the backing list and adapter to the base class helper.
        handlerListData(list, result, adapter);
    }
}
