/*
 * A row of tabs that can be swapped for a grid of the same items shown as tags. setData builds
 * both the TabLayout and the TagFlowLayout from one list, so a position names the same item in
 * data, in the tabs and in the tags. Tapping the right-hand box toggles between them: expanding
 * hides the tabs and fades in the tags with the current tab checked, while collapsing fades them
 * out and selects the tab at pos. The ImgClickListener hears each tab selection.
 */
package com.dorbevan.android.yunpay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.dorbevan.android.yunpay.bean.TagBean;
import com.google.android.material.tabs.TabLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TabLayoutExpandView extends LinearLayout {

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
    private TagAdapter<TagBean> tagAdapter;
    private List<TagBean> data = new ArrayList<>();
    private String tabDefault;
    /**
     * Shared by both modes: first the tab that was selected when the grid opened, then the tag
     * that was picked, which becomes the tab chosen on collapse.
     */
    int pos = 0;

    public TabLayoutExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before initView looks up its children, and initView must run
        // before initData, which sets text and images on them.
        LayoutInflater.from(context).inflate(R.layout.tab_expand_layout, this, true);
        initView();
        initData(context, attrs);
    }

    /**
     * True while the tag grid is shown and the tabs are hidden.
     */
    private boolean isExpand;

    private void initData(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabLayoutExpand);
        String title_left_text = a.getString(R.styleable.TabLayoutExpand_title_left_text);
        tvAllType.setText(title_left_text);
        tabDefault = a.getString(R.styleable.TabLayoutExpand_tab_default);
        Drawable title_right_down_img = a.getDrawable(R.styleable.TabLayoutExpand_title_right_down_img);
        ivRightImg.setImageDrawable(title_right_down_img);
        Drawable title_right_up_img = a.getDrawable(R.styleable.TabLayoutExpand_title_right_up_img);
        // Both arrow drawables are read before recycling and are captured by the click listener,
        // which swaps between them on each toggle.
        a.recycle();
        isExpand = false;
        tvAllType.setVisibility(GONE);
        tlRightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing selects the tab at pos and then reports that item directly; if pos
                // differs from the current tab, onTabSelected reports it too, so the listener can
                // hear the same item twice.
                if (isExpand) {
                    isExpand = false;
                    ivRightImg.setImageDrawable(title_right_down_img);
                    tvAllType.setVisibility(GONE);
                    hideTab();
                    tabLayout.setVisibility(VISIBLE);
                    tabLayout.getTabAt(pos).select();
                    if (listener!=null) {
                        listener.onImgClick(data.get(pos),pos);
                    }
                } else {
                    isExpand = true;
                    ivRightImg.setImageDrawable(title_right_up_img);
                    tvAllType.setVisibility(VISIBLE);
                    showTab();
                    tabLayout.setVisibility(GONE);
                    // Remember the current tab so its tag is checked; setSelectedList marks it and
                    // onChanged redraws the grid.
                    pos = tabLayout.getSelectedTabPosition();
                    // The white colour resource is read as its text value and parsed back into a
                    // colour int.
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
        a.setDuration(500);
        linearLayout.startAnimation(a);
    }

    private void hideTab() {
        AlphaAnimation a = new AlphaAnimation(1, 0);
        // A 50 ms fade-out; an AlphaAnimation does not change visibility, so the container is set
        // to GONE only once the fade ends.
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

    public void setData(List<TagBean> mydata) {
        pos = 0;
        if (mydata.size() > 0) {
            // Without a tab_default attribute, a non-empty list gets an extra item named 全部 at
            // index 0. It is inserted into the caller's own list, so each of the caller's indexes
            // shifts up by one.
            if (TextUtils.isEmpty(tabDefault)) {
                TagBean tagBean = new TagBean();
                tagBean.name = "全部";
                mydata.add(0, tagBean);
            }
        }
        // data is refilled before any tab is added, because onTabSelected reads data by tab
        // position.
        data.clear();
        data.addAll(mydata);
        tagAdapter = new TagAdapter<TagBean>(mydata) {

            @Override
            public View getView(FlowLayout parent, int position, TagBean t) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.
                        item_tab_layout_tag, flowlayout, false);
                tv.setText(t.name);
                return tv;
            }
        };
        // Expects a non-empty list: with an empty one, mydata.get(0) throws.
        tagAdapter.setSelected(pos, mydata.get(pos));
        flowlayout.setAdapter(tagAdapter);
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tags can only be tapped while the grid is expanded, so performClick runs the
                // collapse branch; for example, tapping the third tag sets pos to 2 and leaves tab
                // 2 selected.
                pos = position;
                tlRightLayout.performClick();
                return true;
            }
        });

        tabLayout.removeAllTabs();
        for (TagBean t : mydata) {
            TabLayout.Tab tab = tabLayout.newTab();
            // Without tab_default, each tab uses a custom text view with 1-pixel side margins;
            // with it, tabs use plain text and get the indicator and colours set below.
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
            // Adding the first tab to an empty TabLayout selects it, which already reports item 0
            // to the listener.
            tabLayout.addTab(tab);
        }
        if (!TextUtils.isEmpty(tabDefault)) {
            tabLayout.setSelectedTabIndicatorHeight(5);
            tabLayout.setSelectedTabIndicatorColor(getContext().getColor(R.color.color_635DC1));
            tabLayout.setTabTextColors(getContext().getColor(R.color.color_4A4A4A), getContext().getColor(R.color.color_5F5ECF));
        }
        // pos is 0 here, so this reselects the first tab and does not notify the listener a second
        // time.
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
                if (listener!=null) {
                    // Reports the item at the selected position; the tabs and data come from the
                    // same list in the same order, so the index lines up.
                    listener.onImgClick(data.get(tabLayout.getSelectedTabPosition()),tabLayout.getSelectedTabPosition());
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
        void onImgClick(TagBean tagBean, int pos);
    }

    public void setListener(ImgClickListener listener) {
        this.listener = listener;
    }

    public void setTabIndex(int pos) {
        // pos must be a valid tab index, since getTabAt returns null otherwise. Choosing a tab
        // other than the current one notifies the listener through onTabSelected.
        tabLayout.getTabAt(pos).select();
    }
}
