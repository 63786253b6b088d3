/*
 * Plain error screen opened when a scanned code is not recognised or the step 1 login request
 * fails; both back controls close it.
 */
package com.meldelia.hcp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class ScanErrorActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_error);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.im_back, R.id.tv_back})
    public void finishSelf() {
        finish();
    }
}
