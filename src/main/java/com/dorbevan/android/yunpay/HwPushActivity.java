/*
 * Shows the activity_hw_push layout and does nothing more, with no state or handlers of its own.
 */
package com.dorbevan.android.yunpay;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class HwPushActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hw_push);
    }
}
