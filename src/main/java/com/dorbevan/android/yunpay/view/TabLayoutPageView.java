/*
 * The same tab-and-tag switcher, typed for TagPageBean items. One list feeds both the TabLayout
 * and the TagFlowLayout, so an index refers to the same item in each. The right-hand box flips
 * between showing the tabs and showing the tag grid, and the ImgClickListener receives the item
 * and position of each tab selection. Unlike its sibling, setData here does not reset pos, so a
 * reloaded list reopens on the index chosen before.
 */
package com.dorbevan.android.yunpay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.home.TagPageBean;
import com.google.android.material.tabs.TabLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TabLayoutPageView extends LinearLayout {

    private TabLayout tabLayout;
    private LinearLayout linearLayout;
    /*全部文字*/
    private TextView tvAllType;
    /*点击展开正方形*/
    private RelativeLayout tlRightLayout;
    /*tag流式布局*/
    private TagFlowLayout flowlayout;
    /*向下的三角形*/
    private ImageView ivRightImg;
    private TagAdapter<TagPageBean> tagAdapter;
    private List<TagPageBean> data = new ArrayList<>();
    private String tabDefault;
    /**
     * Index of the chosen item; it starts at 0 and survives later setData calls.
     */
    int pos = 0;

    public TabLayoutPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflate first, then look up the children in initView, then apply the XML attributes to
        // them in initData.
        LayoutInflater.from(context).inflate(R.layout.tab_expand_layout, this, true);
        initView();
        initData(context, attrs);
    }

    /**
     * False while the tabs are showing, true while the tag grid is showing.
     */
    private boolean isExpand;

    private void initData(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabLayoutExpand);
        String title_left_text = a.getString(R.styleable.TabLayoutExpand_title_left_text);
        tvAllType.setText(title_left_text);
        tabDefault = a.getString(R.styleable.TabLayoutExpand_tab_default);
        Drawable title_right_down_img = a.getDrawable(R.styleable.TabLayoutExpand_title_right_down_img);
        ivRightImg.setImageDrawable(title_right_down_img);
        // The down and up arrows are kept as locals captured by the click listener, so they stay
        // usable after recycle.
        Drawable title_right_up_img = a.getDrawable(R.styleable.TabLayoutExpand_title_right_up_img);
        a.recycle();
        isExpand = false;
        tvAllType.setVisibility(GONE);
        tlRightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapse: show the tabs again, select the tab at pos and hand that item to the
                // listener. When this changes the selected tab, onTabSelected also reports it.
                if (isExpand) {
                    isExpand = false;
                    ivRightImg.setImageDrawable(title_right_down_img);
                    tvAllType.setVisibility(GONE);
                    hideTab();
                    tabLayout.setVisibility(VISIBLE);
                    tabLayout.getTabAt(pos).select();
                    if (listener != null) {
                        listener.onImgClick(data.get(pos), pos);
                    }
                } else {
                    isExpand = true;
                    ivRightImg.setImageDrawable(title_right_up_img);
                    tvAllType.setVisibility(VISIBLE);
                    showTab();
                    tabLayout.setVisibility(GONE);
                    // Expand: the tag matching the current tab is checked before the grid is
                    // redrawn.
                    pos = tabLayout.getSelectedTabPosition();
                    // Parses the white colour resource's text value into a colour int.
                    flowlayout.setBackgroundColor(Color.parseColor(getResources().getString(R.color.white)));
                    if (tagAdapter != null) {
                        tagAdapter.setSelectedList(pos);
                        flowlayout.onChanged();
                    }
                }
            }
        });
    }

    private void showTab() {
        linearLayout.setVisibility(VISIBLE);
        AlphaAnimation a = new AlphaAnimation(0, 1);
        // The grid is made visible before a 500 ms fade-in; collapsing uses a 50 ms fade-out and
        // hides the grid when that ends.
        a.setDuration(500);
        linearLayout.startAnimation(a);
    }

    private void hideTab() {
        AlphaAnimation a = new AlphaAnimation(1, 0);
        a.setDuration(50);
        linearLayout.startAnimation(a);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                linearLayout.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public void setData(List<TagPageBean> mydata) {
        // When no tab_default is set, a leading 全部 item is inserted into the caller's list itself,
        // so it appears first in both tabs and tags.
        if (mydata.size() > 0) {
            if (TextUtils.isEmpty(tabDefault)) {
                TagPageBean tagBean = new TagPageBean();
                tagBean.name = "全部";
                mydata.add(0, tagBean);
            }

        }
        // Fill data before building tabs, because the first added tab is selected at once and
        // onTabSelected looks it up in data.
        data.clear();
        data.addAll(mydata);
        tagAdapter = new TagAdapter<TagPageBean>(mydata) {

            @Override
            public View getView(FlowLayout parent, int position, TagPageBean t) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.
                        item_tab_layout_tag, flowlayout, false);
                tv.setText(t.name);
                return tv;
            }
        };
        // Because pos is kept from earlier, the new list must have more than pos items; for
        // example, with pos 3, a list that ends up with three items makes mydata.get(3) throw.
        tagAdapter.setSelected(pos, mydata.get(pos));
        flowlayout.setAdapter(tagAdapter);
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only reachable while the grid is open, so performClick collapses it onto the
                // tapped position.
                pos = position;
                tlRightLayout.performClick();
                return true;
            }
        });

        tabLayout.removeAllTabs();
        for (TagPageBean t : mydata) {
            TabLayout.Tab tab = tabLayout.newTab();
            // Custom text views with 1-pixel side margins when tab_default is absent; plain text
            // tabs styled below when it is present.
            if (TextUtils.isEmpty(tabDefault)) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.tab_layout, flowlayout, false);
                TextView tabTv = view.findViewById(R.id.tab_tv);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tabTv.getLayoutParams(); //取控件textView当前的布局参数
                linearParams.rightMargin = 1;
                linearParams.leftMargin = 1;
                tabTv.setLayoutParams(linearParams);//使设置好的布局参数应用到控件
                tabTv.setText(t.name);
                tab.setCustomView(tabTv);
            } else {
                tab.setText(t.name);
            }
            // The first tab added to the emptied TabLayout becomes selected, notifying the
            // listener for item 0.
            tabLayout.addTab(tab);
        }
        if (!TextUtils.isEmpty(tabDefault)) {
            tabLayout.setSelectedTabIndicatorHeight(5);
            // Context.getColor(int) exists only from API 23 (M), so on older devices the indicator
            // and text colours stay as the layout defines them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tabLayout.setSelectedTabIndicatorColor(getContext().getColor(R.color.color_635DC1));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tabLayout.setTabTextColors(getContext().getColor(R.color.color_4A4A4A), getContext().getColor(R.color.color_5F5ECF));
            }
        }
        // When pos is above 0, this moves the selection off the auto-selected first tab, so the
        // listener also hears the item at pos.
        tabLayout.getTabAt(pos).select();
    }

    private void initView() {
        tvAllType = findViewById(R.id.tv_all_type);
        tabLayout = findViewById(R.id.tab_layout);
        tlRightLayout = findViewById(R.id.tl_right_layout);
        flowlayout = findViewById(R.id.flowlayout);
        ivRightImg = findViewById(R.id.iv_right_img);
        linearLayout = findViewById(R.id.ll_tab);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (listener != null) {
                    // The selected position indexes data directly, because tabs and data come from
                    // the same list.
                    listener.onImgClick(data.get(tabLayout.getSelectedTabPosition()), tabLayout.getSelectedTabPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void setImageDrawable(Drawable drawable) {
        if (ivRightImg != null) {
            ivRightImg.setImageDrawable(drawable);
        }
    }

    public void setText(String title) {
        if (tvAllType != null) {
            tvAllType.setText(title);
        }
    }

    private ImgClickListener listener;

    public interface ImgClickListener {
        void onImgClick(TagPageBean tagBean, int pos);
    }

    public void setListener(ImgClickListener listener) {
        this.listener = listener;
    }

    public void setTabIndex(int pos) {
        // pos must be below the tab count, since getTabAt returns null beyond it; selecting a
        // different tab notifies the listener.
        tabLayout.getTabAt(pos).select();
    }
}
