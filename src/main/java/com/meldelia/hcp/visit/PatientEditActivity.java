/*
 * Shows the patient edit layout and wires only the back arrow, which finishes the activity. The
 * title, add icon and right-hand text are looked up here but given no behaviour.
 */
package com.meldelia.hcp.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevan.android.yunpay.BaseActivity;
import com.meldelia.hcp.R;

public class PatientEditActivity extends BaseActivity {

    private ImageView back;
    private TextView tvTitle;
    private ImageView ivAdd;
    private TextView tvRight;

    /**
     * Passes no extras, so the screen opens with only what the layout itself shows.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PatientEditActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_patient);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivAdd = findViewById(R.id.iv_add);
        tvRight = findViewById(R.id.tv_right);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
