/*
 * Loads one team's detail using the "id" extra, shows its header image, and builds a tab strip in
 * which each tab owns a TeamDetailFragment stacked in one container. All fragments are added once;
 * selecting a tab hides every fragment, shows the chosen one, and restyles each tab through
 * setTabLayout using activeTab. The title bar background fades in from transparent as the page
 * scrolls. The share button fetches share data for the loaded team and opens a bottom popup.
 * teamDetailBean stays null until the detail request succeeds, and both sharing and tab building
 * wait for it.
 */
package com.dorbevan.android.yunpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorbevan.android.yunpay.bean.ShareBean;
import com.dorbevan.android.yunpay.bean.TeamListBean;
import com.dorbevan.android.yunpay.bean.TeamTypeBean;
import com.dorbevan.android.yunpay.fragment.TeamDetailFragment;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.pop.SharePop;
import com.dorbevan.android.yunpay.util.AppUtils;
import com.dorbevan.android.yunpay.util.GlideUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TeamDetailActivity extends BaseActivity {

    /**
     * The fragment currently shown; selecting its tab again does nothing.
     */
    private Fragment currentFragment;
    private RelativeLayout rlLayoutTitle;
    /**
     * Indexed in step with teamDetailBean.tabs after the leading tab is inserted, so a tab
     * position is also a fragment index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ImageView ivHead;
    private TabLayout tabLayout;
    private FrameLayout fragmentContainer;
    /**
     * Index of the highlighted tab. setTabLayout compares each tab index with it, so it must be
     * updated before restyling.
     */
    private int activeTab = 0;
    private NestedScrollView scrollView;
    public TeamListBean teamDetailBean;
    private ImageView ivBack, ivShare;

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pages restored after a recreation are removed; they are added again once the detail loads.
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.fragment_container) {
                    restored.remove(f);
                }
            }
            // commitNow runs the removal at once, so the stale pages are gone before initTabLayout
            // adds fresh ones to the same container.
            restored.commitNow();
        }
        // Lets the layout draw beneath the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_team_detail);
        initView();
    }


    private void initView() {
        ivHead = findViewById(R.id.iv_head);
        ivBack = findViewById(R.id.iv_back);
        ivShare = findViewById(R.id.iv_share);
        tabLayout = findViewById(R.id.tab_layout);
        fragmentContainer = findViewById(R.id.fragment_container);
        scrollView = findViewById(R.id.scrollView);
        rlLayoutTitle = findViewById(R.id.rl_layout_title);
        // Fully transparent at start; the scroll listener raises the alpha as the page moves.
        rlLayoutTitle.getBackground().setAlpha(0);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int newPosition, int i2, int oldPosition) {
                // top is the pixel value AppUtils.dip2px returns for 209, and alpha grows linearly
                // from 0 at the top of the page to 255 at that offset. If top is 627, a scroll of
                // 313 gives 313/627 ≈ 0.499, so the alpha is (int)(0.499*255) = 127.
                int top = AppUtils.dip2px(TeamDetailActivity.this, 209);
                if (newPosition <= 0) {
                    rlLayoutTitle.getBackground().setAlpha(0);
                } else if (newPosition > 0 && newPosition < top) {
                    float alpha = (float) newPosition / top * (1 / 1f);// 算出总体的比例
                    rlLayoutTitle.getBackground().setAlpha((int) (alpha * 255));//再把值最大值255相乘,得出的就是透明度的值
                } else {
                    // At or past top the bar stays fully opaque.
                    rlLayoutTitle.getBackground().setAlpha(255);
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // activeTab is set before the guard so that setTabLayout below highlights this
                // tab.
                activeTab = tab.getPosition();
                // Keeps fragments.get within range. teamDetailBean is non-null here because tabs
                // are only added after the detail loads.
                if (activeTab >= teamDetailBean.tabs.size()) {
                    return;
                }
                Fragment currentF = fragments.get(tab.getPosition());
                if (currentF == currentFragment) return;
                currentFragment = currentF;
                int len = fragments.size();
                for (int i = 0; i < len; i++) {
                    // Each fragment is hidden in its own transaction and the selected one is shown
                    // in a later one; commits run in order, so the show takes effect last.
                    getSupportFragmentManager().beginTransaction().hide(fragments.get(i)).commit();
                    if (tabLayout.getTabAt(i) != null) {
                        setTabLayout(tabLayout.getTabAt(i).getCustomView(), i);
                    }
                }
                getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is nothing to share until the detail has loaded.
                if (teamDetailBean == null) {
                    return;
                }
                // Requests share data for the loaded team; the other two arguments are passed as
                // they stand.
                disposable.add(RetrofitUtils.getApiUrl().getShare(teamDetailBean.id, "3", "")
                        .compose(RxUtils.handleResult())
                        .subscribeWith(new RxSubUtils<ShareBean>(disposable) {
                            @Override
                            protected void _onNext(ShareBean shareBean) {
                                SharePop sharePop = new SharePop(TeamDetailActivity.this, shareBean);
                                sharePop.setPopupGravity(Gravity.BOTTOM);
                                sharePop.setOutSideDismiss(true);
                                sharePop.showPopupWindow();
                            }
                        }));
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The id extra set by startActivity selects the team. Without a result, _onNext never
        // runs, so no tabs are built and the share button does nothing.
        disposable.add(RetrofitUtils.getApiUrl().getTeamDetail(getIntent().getStringExtra("id"))
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<TeamListBean>(disposable) {
                    @Override
                    protected void _onNext(TeamListBean teamDetailBean) {
                        GlideUtils.loadImage(TeamDetailActivity.this, teamDetailBean.thumb, ivHead);
                        // The field is assigned before initTabLayout because that method reads the
                        // field, not this parameter.
                        TeamDetailActivity.this.teamDetailBean = teamDetailBean;
                        initTabLayout();
                    }
                }));

    }

    private void initTabLayout() {
        // With no tabs list nothing is built, although the header image has already been
        // requested.
        if (teamDetailBean != null && teamDetailBean.tabs != null) {
            TeamTypeBean tab = new TeamTypeBean();
            tab.name = "主页";
            // Inserts a leading tab into the server's list itself, so tab indexes line up with the
            // fragment list built next.
            teamDetailBean.tabs.add(0, tab);

            int l = teamDetailBean.tabs.size();
            for (int i = 0; i < l; i++) {
                // The leading page is created with the team id from the extra; the others get each
                // tab's own id.
                if (i == 0) {
                    fragments.add(TeamDetailFragment.newInstance(teamDetailBean.tabs.get(i).name,
                            getIntent().getStringExtra("id")));
                } else {
                    fragments.add(TeamDetailFragment.newInstance(teamDetailBean.tabs.get(i).name,
                            teamDetailBean.tabs.get(i).id));
                }
            }
            FragmentTransaction ftr = getSupportFragmentManager().beginTransaction();
            int len = fragments.size();
            for (int i = 0; i < len; i++) {
                // Only fragments not yet attached are added, all in one transaction.
                if (!fragments.get(i).isAdded()) {

                    ftr.add(R.id.fragment_container, fragments.get(i));
                }
            }
            ftr.commit();


            // Tabs are rebuilt from scratch, and the first one is the active one.
            tabLayout.removeAllTabs();
            activeTab = 0;
            for (int i = 0, length = fragments.size(); i < length; i++) {
                TabLayout.Tab tab1 = tabLayout.newTab();
                // Inflated without a parent, then taken by the TabLayout as the tab's custom view.
                View tabTitleView = LayoutInflater.from(this).inflate(R.layout.team_tab_layout, null);
                TextView tabContentText = tabTitleView.findViewById(R.id.tab_content_text);
                tabContentText.setText(teamDetailBean.tabs.get(i).name);
                View tabLine = tabTitleView.findViewById(R.id.tab_line);
                // The underline is shown and the text fake-bolded only on the active tab, matching
                // what setTabLayout applies on later selections.
                if (i == activeTab) {
                    tabLine.setVisibility(View.VISIBLE);
                } else {
                    tabLine.setVisibility(View.GONE);
                }
                if (i == activeTab) {
                    tabContentText.getPaint().setFakeBoldText(true);
                } else {
                    tabContentText.getPaint().setFakeBoldText(false);
                }
                tab1.setCustomView(tabTitleView);
                // Adding the first tab to an empty TabLayout selects it, which calls onTabSelected
                // for position 0. fragments is already filled by then, so the first page is shown
                // and the rest are hidden.
                tabLayout.addTab(tab1);
            }
        }
    }

    /**
     * Restyles one tab's custom view against activeTab, showing the underline and bold text only
     * when i equals it.
     */
    private void setTabLayout(View tabTitleView, int i) {
        TextView tabContentText = tabTitleView.findViewById(R.id.tab_content_text);
        View tabLine = tabTitleView.findViewById(R.id.tab_line);
        if (i == activeTab) {
            tabLine.setVisibility(View.VISIBLE);
        } else {
            tabLine.setVisibility(View.GONE);
        }
        if (i == activeTab) {
            tabContentText.getPaint().setFakeBoldText(true);
        } else {
            tabContentText.getPaint().setFakeBoldText(false);
        }
    }
}
