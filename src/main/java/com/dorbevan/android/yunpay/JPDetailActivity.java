/*
 * Shows one category's contents on a screen of its own. It reads the title and category id from
 * the launching intent, shows the title in the header, and hosts a TeamDetailFragment built from
 * that id.
 */
package com.dorbevan.android.yunpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dorbevan.android.yunpay.fragment.TeamDetailFragment;

/**
 * Boutique ("精品专区") category detail (route /rongim/hcp/jpdetail, extras "tabId" and "title"):
 * the category's paged contents, through TeamDetailFragment's getJPList mode.
 */
public class JPDetailActivity extends BaseActivity {

    /**
     * The category id goes under "tabId", the key the route also uses.
     */
    public static void startActivity(Context context, String id, String title) {
        Intent intent = new Intent(context, JPDetailActivity.class);
        intent.putExtra("tabId", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jp_detail);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String title = getIntent().getStringExtra("title");
        // A missing or empty title keeps whatever title the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }

        // Without the extra this is null, and it is handed on unchanged.
        String tabId = getIntent().getStringExtra("tabId");
        FragmentTransaction ftr = getSupportFragmentManager().beginTransaction();
        // replace, not add: when the activity is recreated, onCreate runs again and this swaps out
        // the restored fragment instead of stacking a second copy.
        ftr.replace(R.id.fragment_container, TeamDetailFragment.newInstance("", "", tabId));
        ftr.commit();
    }
}
