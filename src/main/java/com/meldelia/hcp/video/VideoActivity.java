/*
 * Hosts the video page: a tab bar of three labels over a ViewPager2 whose pages are a
 * VideoFragment, an AttentRootFragment and another VideoFragment, built once and held in the
 * fragments list. The intent extras from startActivity choose the starting tab and the video index
 * passed to both video pages. Selecting a tab restarts playback on a video page or refreshes the
 * follow page. setFull, called from the feed adapter, hides the header and blocks swiping, and
 * back in landscape on a video tab leaves full screen instead of closing the page.
 */
package com.meldelia.hcp.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dorbevan.android.yunpay.BaseActivity;
import com.dorbevan.android.yunpay.SearchActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.meldelia.hcp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：视频页
 */
public class VideoActivity extends BaseActivity {
    private LinearLayout llHeadWrap;
    private LinearLayout llHead;
    private ImageView ivBack;
    private TabLayout tabLayout;
    private ImageView ivSearch;

    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager2 viewPager;

    private int indexTab = 0;

    /**
     * Pass tabIndex 0 to 2, matching the tab order, since it is later used to select a tab.
     */
    public static void startActivity(Context context, int tabIndex, int indexVideo) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("indexTab", tabIndex);
        intent.putExtra("indexVideo", indexVideo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent status bar lets the video layout extend under it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        setContentView(R.layout.activity_video);

        initView();
    }

    private void initView() {
        viewPager = findViewById(R.id.vp2);
        llHead = findViewById(R.id.ll_head);
        ivBack = findViewById(R.id.iv_back);
        tabLayout = findViewById(R.id.tab_layout);
        ivSearch = findViewById(R.id.iv_search);
        llHeadWrap = findViewById(R.id.ll_head_wrap);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startActivity(VideoActivity.this, true);
            }
        });

        indexTab = getIntent().getIntExtra("indexTab", -1);

        List<String> tabDatas = new ArrayList<>();
        tabDatas.add("喜欢");
        tabDatas.add("关注");
        tabDatas.add("推荐");

        for (String tabStr : tabDatas) {
            TabLayout.Tab item = tabLayout.newTab();
            item.setText(tabStr);
            tabLayout.addTab(item);
        }

        // The boolean is true only for the page matching the starting tab; both video pages get
        // the same indexVideo.
        fragments.add(VideoFragment.newInstance(indexTab == 0, getIntent().getIntExtra("indexVideo", 0))); // 喜欢
        // The labels added above mean "like", "follow" and "recommend"; the order of these pages
        // must match them, because the tab listener casts by position.
        fragments.add(AttentRootFragment.newInstance(false)); // 关注
        fragments.add(VideoFragment.newInstance(indexTab == 2,  getIntent().getIntExtra("indexVideo", 0))); // 推荐

        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instances, so the activity can call methods on the same
                // fragments the pager shows.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        // Links tab selection to pager swipes; true refreshes the tabs when the adapter data
        // changes, and labels come from tabDatas by position.
        new TabLayoutMediator(tabLayout, viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabDatas.get(position));
            }
        }).attach();


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 and 2 are VideoFragments, whose onResume is called directly to
                // restart playback; position 1 is the follow page, told to reload its data.
                if (tab.getPosition() == 0 || tab.getPosition() == 2) { // 刷新播放
                    ((VideoFragment) fragments.get(tab.getPosition())).onResume();
                } else { // 更新数据
                    ((AttentRootFragment) fragments.get(tab.getPosition())).changeData(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs after the listener is attached, so moving to a tab other than the current one
        // triggers that tab's refresh.
        tabLayout.getTabAt(indexTab).select();
    }

    /**
     * In full screen the header is hidden and swiping is disabled so horizontal gestures do not
     * change the page.
     */
    public void setFull(boolean isFull) {
        llHeadWrap.setVisibility(isFull ? View.GONE : View.VISIBLE);
        viewPager.setUserInputEnabled(!isFull);
    }

    @Override
    public void onBackPressed() {
        // In portrait, back closes the page as usual.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        } else {
            // In landscape on a video page, back only leaves full screen by resetting both the
            // fragment and this activity; on the follow page it closes as usual.
            if (fragments.get(tabLayout.getSelectedTabPosition()) instanceof VideoFragment) {
                ((VideoFragment) fragments.get(tabLayout.getSelectedTabPosition())).setFull(false);
                setFull(false);
            } else {
                super.onBackPressed();
            }
        }

    }
}
