package com.meldelia.hcp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.meldelia.hcp.databinding.ActivityEmptyBinding;

/** The blank page that UniActivity opens under a uni-app page. */
public class EmptyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityEmptyBinding.inflate(getLayoutInflater()).getRoot());
    }
}
