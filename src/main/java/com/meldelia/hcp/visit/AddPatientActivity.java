/*
 * Shows a two-tab screen for adding a patient: a ViewPager2 holds two fragments and a
 * TabLayoutMediator binds the tab strip to it, labelling each tab from the same label list used to
 * build the tabs. A separate add button opens InputPatientActivity. Leaving by the back icon or
 * the system back key reopens PatientListActivity with the id and topic name held by MyApp, but
 * only when RouterConstant.NOW_ACTIVITY names this class.
 */
package com.meldelia.hcp.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dorbevan.android.yunpay.BaseActivity;
import com.dorbevan.android.yunpay.bean.RouterConstant;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.meldelia.hcp.MyApp;
import com.meldelia.hcp.R;

import java.util.ArrayList;
import java.util.List;

public class AddPatientActivity extends BaseActivity {
    private ImageView back;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Page fragments in tab order; createFragment returns these same instances by index, so this
     * order must match the label list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddPatientActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patient);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp2);

        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputPatientActivity.startActivity(AddPatientActivity.this, null);

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only marks the screen to close, so the check and the startActivity call
                // below still run.
                finish();
                if (TextUtils.equals(RouterConstant.NOW_ACTIVITY, "com.meldelia.hcp.visit.AddPatientActivity")) {
                    PatientListActivity.startActivity(AddPatientActivity.this, MyApp.getInstance().id, MyApp.getInstance().topicName);
                }
            }
        });
        // Labels read twice, once to add tabs here and again in onConfigureTab, so position 0 and
        // 1 must line up with the fragments list.
        final List tabDatas = new ArrayList<String>();
        tabDatas.add("患者库");
        tabDatas.add("主题库");
        for (Object tabData : tabDatas) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabData.toString());
            tabLayout.addTab(tab);
        }
        fragments.add(PatientWordFragment.newInstance(0));
        fragments.add(PatientFragment.newInstance(1));

        // With only two pages, a limit of 3 keeps both fragments created while either one is
        // shown.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FragmentStateAdapter(AddPatientActivity.this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        // attach() rebuilds the tabs from the adapter, so the labels shown come from
        // onConfigureTab; true makes the mediator repopulate tabs when the adapter's data changes.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(((String) tabDatas.get(position)));
            }
        });
        tabLayoutMediator.attach();
    }

    @Override
    public void onBackPressed() {
        // Same condition as the back icon: the list screen is started before super.onBackPressed()
        // closes this one.
        if (TextUtils.equals(RouterConstant.NOW_ACTIVITY, "com.meldelia.hcp.visit.AddPatientActivity")) {
            PatientListActivity.startActivity(AddPatientActivity.this, MyApp.getInstance().id, MyApp.getInstance().topicName);
        }
        super.onBackPressed();

    }
}
