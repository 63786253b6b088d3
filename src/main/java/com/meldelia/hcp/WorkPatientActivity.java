/*
 * Checks the form service before showing a three-tab form screen, and builds the tabs only when
 * that check passes. onCreate sends one formList request on the io scheduler and handles the reply
 * on the main thread. A true success flag calls initView, while a 400 status code inside a failed
 * body sends the user to LinkAccountActivity and closes this screen. initView joins a ViewPager2
 * of three fragments to the TabLayout and, on each tab selection, calls that page's changeWay. The
 * request's Disposable is kept so onDestroy can cancel it if the screen closes first.
 */
package com.meldelia.hcp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dorbevan.android.yunpay.BaseActivity;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meldelia.hcp.utils.ToastUtils;
import com.meldelia.hcp.visit.LinkAccountActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WorkPatientActivity extends BaseActivity {
    private ImageView back;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set in onSubscribe and disposed in onDestroy, so a reply arriving after the activity is gone
     * does not reach its views.
     */
    private Disposable probeDisposable;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, WorkPatientActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_patients);

        // Only the outcome of this request is used; the rows it returns are not read.
        RetrofitUtils.getApiUrl().formList("2",1,10,"","")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<JsonElement>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        probeDisposable = d;

                    }

                    @Override
                    public void onNext(BaseResponse<JsonElement> baseResponse) {
                        // Any status other than 200 does nothing, so the tabs stay unbuilt. A
                        // failed request says so and closes the screen, to be opened again.
                        if (baseResponse.status == 200){
                            JsonObject jsonObject = baseResponse.data.getAsJsonObject();
                            // String.valueOf prints the JSON value as written. A JSON true becomes
                            // "true" and parses true. A missing key gives "null", and a quoted
                            // string gives text with quote marks; both parse false.
                            Boolean ifSuccess = Boolean.valueOf(Boolean.parseBoolean(String.valueOf(jsonObject.getAsJsonPrimitive("success"))));
                            if (ifSuccess){
                                initView();
                            }else{
                                // A numeric statusCode prints as 400 and matches; any other code
                                // leaves the screen open without tabs.
                                String errorCode = String.valueOf(jsonObject.getAsJsonObject("msg").getAsJsonObject("response").getAsJsonPrimitive("statusCode"));
                                if (errorCode.equals("400")){
                                    LinkAccountActivity.startActivity(WorkPatientActivity.this);
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast("加载失败，请重试");
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        back = findViewById(R.id.back);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp2);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Titles by position. There must be an entry for each fragment, since onConfigureTab reads
        // this list by index.
        List<String> tabDatas = new ArrayList<>();
        tabDatas.add("已发送");
        tabDatas.add("待审核");
        tabDatas.add("已完成");

        for (String str : tabDatas) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(str);
            tabLayout.addTab(tab);
        }

        // The order here must match the casts in onTabSelected: WorkFormSendFragment at 0,
        // WorkFormWaitFragment at 1, WorkFormEndFragment at 2.
        fragments.add(WorkFormSendFragment.newInstance(0));
        fragments.add(WorkFormWaitFragment.newInstance(1));
        fragments.add(WorkFormEndFragment.newInstance(2));



        // A limit above the page count keeps all three pages created once they are built.
        viewPager.setOffscreenPageLimit(4);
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

        // attach rebuilds the tab strip from the adapter, replacing the tabs added above, and
        // keeps tab and page selection in step both ways.
        new TabLayoutMediator(tabLayout, viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(tabDatas.get(position));
            }
        }).attach();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                    // Any position other than 0 or 1 is cast to WorkFormEndFragment, so adding a
                    // fourth page needs another branch here.
                    if (tab.getPosition() == 0){
                        ((WorkFormSendFragment)fragments.get(tab.getPosition())).changeWay();
                    }else if (tab.getPosition() == 1){
                        ((WorkFormWaitFragment)fragments.get(tab.getPosition())).changeWay();
                    }else {
                        ((WorkFormEndFragment)fragments.get(tab.getPosition())).changeWay();
                    }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Tab 0 is the selected one once the tabs are built, so selecting tab 1 runs
        // onTabSelected, moves the pager to the second page and calls that page's changeWay.
        tabLayout.getTabAt(1).select();
    }

    @Override
    protected void onDestroy() {
        // Null when the activity is destroyed before the request subscribed.
        if (probeDisposable != null) {
            probeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
