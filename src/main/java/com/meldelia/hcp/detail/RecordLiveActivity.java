/*
 * Hosts one of three list fragments below a title bar. startActivity packs tabId, tabIndex and
 * tabName into the intent, and initView reads them back, builds the fragments and shows the one at
 * tabIndex. The title shows the passed tabName, and tapping the title row closes the screen.
 */
package com.meldelia.hcp.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorbevan.android.yunpay.BaseActivity;
import com.meldelia.hcp.R;
import com.meldelia.hcp.home.LiveFragment;
import com.meldelia.hcp.home.PrefectureFragment;
import com.meldelia.hcp.home.ZksulanFragment;

import java.util.ArrayList;
import java.util.List;

public class RecordLiveActivity extends BaseActivity {

    private LinearLayout llTitle;
    private ImageView back;
    private TextView tvTitle;
    private FrameLayout fragmentContainer;
    /**
     * Starts empty and is replaced with the built list in initView.
     */
    private List<Fragment> fragmentList = new ArrayList();
    private List<String> titles = new ArrayList<>();
    private int tabIndex = 0;//index of the fragment to show
    private String tabId;
    private String tabName;


    /**
     * The extra keys here must match the ones read in initView, or the values arrive as defaults.
     */
    public static void startActivity(Context context, String tabId, int tabIndex, String tabName) {
        Intent intent = new Intent(context, RecordLiveActivity.class);
        intent.putExtra("tabId", tabId);
        intent.putExtra("tabIndex", tabIndex);
        intent.putExtra("tabName", tabName);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_live);

        initView();
    }

    private void initView() {
        llTitle = findViewById(R.id.ll_title);
        back = findViewById(R.id.back);
        tvTitle = findViewById(R.id.tv_title);
        fragmentContainer = findViewById(R.id.fragment_container);

        // The whole title row acts as the close control.
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Defaults to 0 when the extra is absent. It must be 0, 1 or 2, the indexes of
        // fragmentList, for the get call below to succeed.
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        tabId = getIntent().getStringExtra("tabId");
        tabName = getIntent().getStringExtra("tabName");

        // Order fixes the index mapping: 0 is LiveFragment, 1 is PrefectureFragment, 2 is
        // ZksulanFragment. For example, tabIndex 1 shows PrefectureFragment.
        fragmentList = new ArrayList();
        fragmentList.add(LiveFragment.newInstance(tabId));
        fragmentList.add(PrefectureFragment.newInstance(tabId, tabName));
        fragmentList.add(ZksulanFragment.newInstance(tabId, tabName));

        titles = new ArrayList<>();
        titles.add("近期直播");
        titles.add("精品专区");
        titles.add("品牌专区");
        titles.add("专刊速览");

        // If tabName was not passed, it is null and the title shows empty text.
        tvTitle.setText(tabName);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in the container and puts the selected one in its
        // place.
        fragmentTransaction.replace(R.id.fragment_container, fragmentList.get(tabIndex));
        fragmentTransaction.commit();

    }
}
