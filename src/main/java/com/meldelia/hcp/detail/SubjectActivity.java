/*
 * Shows a BaijiaAdapterFragment for the id extra, with a back control that closes the screen
 * through a ButterKnife-bound click handler.
 */
package com.meldelia.hcp.detail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldelia.hcp.R;
import com.meldelia.hcp.home.BaijiaAdapterFragment;

public class SubjectActivity extends AppCompatActivity {
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        // Read before initView, which passes it to the fragment; it is null if the extra is
        // absent.
        id = getIntent().getStringExtra("id");
        // Must follow setContentView, because binding looks up the back view in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        BaijiaAdapterFragment mFragment = BaijiaAdapterFragment.newInstance(id);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragment).commit();

    }

    /**
     * The generated binder wires this to the back view and calls it on debounced clicks.
     */
    @OnClick(R.id.back)
    public void BackBt() {
        finish();
    }
}
