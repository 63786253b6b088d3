/*
 * Puts the case list on a screen of its own: the back button closes it, and a BLFragment for the
 * page id taken from the "tabId" extra is placed in fragment_container.
 */
package com.dorbevan.android.yunpay;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.dorbevan.android.yunpay.fragment.BLFragment;

/**
 * Case ("病例") list on its own screen (route /rongim/hcp/bingli, extra "tabId"): hosts BLFragment
 * for that page id.
 */
public class BLActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bl);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A missing extra gives null, which is passed on to BLFragment.newInstance as it is.
        String tabId = getIntent().getStringExtra("tabId");
        FragmentTransaction ftr = getSupportFragmentManager().beginTransaction();
        ftr.replace(R.id.fragment_container, BLFragment.newInstance(tabId));
        ftr.commit();
    }
}
