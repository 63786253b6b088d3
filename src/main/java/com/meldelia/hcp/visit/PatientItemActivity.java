/*
 * Shows three blank CaseBean entries through RecordItemAdapter. An edit icon opens
 * PatientEditActivity and a back arrow finishes the activity. Nothing is read from the launching
 * Intent and no request is made, so what the list shows depends only on how the adapter renders
 * empty beans.
 */
package com.meldelia.hcp.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.BaseActivity;
import com.dorbevan.android.yunpay.bean.CaseBean;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.RecordItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class PatientItemActivity extends BaseActivity {

    private ImageView back;
    private ImageView ivEdit;
    private TextView tvTitle;
    private ImageView ivAdd;
    private TextView tvRight;
    private RecyclerView recyclerView;
    private RecordItemAdapter adapter;
    private List<CaseBean> list = new ArrayList<>();

    /**
     * Passes no extras, because the screen needs no input to build its list.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PatientItemActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_item);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivAdd = findViewById(R.id.iv_add);
        tvRight = findViewById(R.id.tv_right);
        back = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recycler_view);
        ivEdit = findViewById(R.id.iv_edit);
        // Opens the edit screen on top of this one, which stays in the back stack underneath.
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatientEditActivity.startActivity(PatientItemActivity.this);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Three default-constructed beans fill the list before the adapter is created. Changing
        // this count changes the number of entries RecordItemAdapter receives.
        for (int i = 0; i < 3; i++) {
            CaseBean bean = new CaseBean();
            list.add(bean);
        }
        adapter = new RecordItemAdapter(list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
}
