/*
 * Hosts two list pages in a pager under two tabs, with a search entry that follows the selected
 * tab. initView adds WorkMyPatientFragment and WorkMyHelperFragment to a ViewPager2 and joins it
 * to the TabLayout. On each selection it records the position in selectTab and calls the shown
 * page's changeWay. That call goes through pageFragment, which looks in the fragment manager
 * first, so after recreation it reaches the instance the pager shows.
 */
package com.meldelia.hcp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dorbevan.android.yunpay.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class WorkPatientHelperActivity extends BaseActivity {
    private ImageView back;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Updated on every tab selection. Tab 0 sends the first title to the search screen, and any
     * other tab sends the second.
     */
    private int selectTab;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, WorkPatientHelperActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_helper);
        selectTab = 0;
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp2);

        TextView search = findViewById(R.id.search_text);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPatientSearchActivity.startActivity(WorkPatientHelperActivity.this,selectTab == 0 ?"我的患者":"协助管理");
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<String> tabDatas = new ArrayList<>();

        tabDatas.add("我的患者");
        tabDatas.add("协助管理");

        for (String str : tabDatas) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(str);
            tabLayout.addTab(tab);
        }

        // The order must match the casts in onTabSelected: WorkMyPatientFragment at 0,
        // WorkMyHelperFragment at 1.
        fragments.add(WorkMyPatientFragment.newInstance(0));
        fragments.add(WorkMyHelperFragment.newInstance(1));

        // Greater than the two pages, so both stay created once built.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        // attach rebuilds the tab strip from the adapter, replacing the tabs added above, with
        // titles taken from tabDatas by position.
        new TabLayoutMediator(tabLayout, viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabDatas.get(position));
            }
        }).attach();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab = tab.getPosition();
                // Any position other than 0 is cast to WorkMyHelperFragment.
                if (tab.getPosition() == 0) {
                    ((WorkMyPatientFragment) pageFragment(tab.getPosition())).changeWay();
                }

                else {
                    ((WorkMyHelperFragment) pageFragment(tab.getPosition())).changeWay();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tab 0 is already selected after attach, so this counts as a reselection and
        // onTabSelected does not run; the first page loads through its own onResume instead.
        tabLayout.getTabAt(0).select();
    }

    /**
     * Returns the page fragment the pager holds at the position, which after recreation is the
     * restored instance rather than the one in the list.
     */
    private Fragment pageFragment(int position) {
        // FragmentStateAdapter tags each page with f plus its item id, and with the default
        // getItemId that id is the position, so page 1 is found as f1.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("f" + position);
        return restored != null ? restored : fragments.get(position);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
