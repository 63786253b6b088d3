/*
 * Shows a single WordFragment in a container beneath a back button that closes the activity.
 */
package com.dorbevan.android.yunpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dorbevan.android.yunpay.fragment.WordFragment;

public class WordListActivity extends BaseActivity {
    private FrameLayout fragmentContainer;
    private String tagid;
    private ImageView back;
    private TextView tvTitle;
    private String tabId;

    /**
     * Starts the screen with no extras, so getStringExtra("tabId") returns null.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context, WordListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        tvTitle = findViewById(R.id.tv_title);
        fragmentContainer = findViewById(R.id.fragment_container);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tabId = getIntent().getStringExtra("tabId");
        tabId = "60efdd80cf121a4790e4b3d8";
        FragmentTransaction ftr = getSupportFragmentManager().beginTransaction();
        // The fragment is created with whatever value tabId holds at this point.
        WordFragment wordFragment = WordFragment.newInstance(tabId);
        // replace swaps out any fragment already in the container instead of stacking another one
        // on top of it.
        ftr.replace(R.id.fragment_container,wordFragment);
        ftr.commit();
    }
}
