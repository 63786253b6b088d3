/*
 * Shows an expert team's introduction text, passed in under the "desc" extra, on a screen whose
 * back button closes it.
 */
package com.dorbevan.android.yunpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The full introduction of an expert team ("更多" on the team's home tab).
 */
public class TeamInfoActivity extends BaseActivity {

    /**
     * The "desc" key set here must match the one onCreate reads.
     */
    public static void startActivity(Context context, String desc) {
        Intent intent = new Intent(context, TeamInfoActivity.class);
        intent.putExtra("desc", desc);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_info);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tvDesc = findViewById(R.id.tv_desc);
        // A missing extra gives null, and setText(null) shows an empty text.
        tvDesc.setText(getIntent().getStringExtra("desc"));
    }
}
