/*
 * Shows a dismissable popup with a horizontal, page-snapping carousel of home pop items. Below it
 * is a row of gray dots with a red dot that slides along them. The gray dots are built first, one
 * per item. A one-shot layout listener then measures the distance between the first two dots into
 * `mPointWidth`. The scroll listener turns the carousel's horizontal offset into the red dot's
 * left margin. With a single item both indicator views are hidden and the red dot is never moved.
 */
package com.dorbevan.android.yunpay.pop;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.adapter.HomepopAdapter;
import com.dorbevan.android.yunpay.bean.home.PophomeBean;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.dorbevan.android.yunpay.util.TimeUtils;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class HomeGlertPop extends BasePopupWindow {
    private RecyclerView recycler;
    private LinearLayout mIndicatorContainer;
    private ImageView mRedDot;
    /**
     * Distance in pixels between the left edges of two neighbouring gray dots, which is one dot's
     * width plus its 10 px margin; it stays 0 until layout has been measured, so the red dot does
     * not move before then.
     */
    private int mPointWidth;
    private Context context;
    private List<PophomeBean> pophomeBeanList;
    private View index1;
    private View index2;
    public HomeGlertPop(Context context,List<PophomeBean> pophomeBeanList) {
        super(context);
        this.context=context;
        this.pophomeBeanList=pophomeBeanList;
        setContentView(createPopupById(R.layout.homepop_layout));
    }

    @Override
    public void onViewCreated(View contentView) {
        recycler=(RecyclerView)contentView.findViewById(R.id.home_recycler);
        mIndicatorContainer = findViewById(R.id.indicator_container);
        mRedDot = findViewById(R.id.red_dot);

        // Only hides the indicator; the gray dot is still added below.
        if (pophomeBeanList.size() == 1){
            mRedDot.setVisibility(View.GONE);
            mIndicatorContainer.setVisibility(View.GONE);
        }
        // The dots must exist before layout runs, because the layout listener reads children 0 and
        // 1 of the container.
        initIndicatorGrayDot();
        contentView.findViewById(R.id.pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with the button records the current date through `LoginUtils.setAdvert`;
                // dismissing by tapping an item does not.
                LoginUtils.setAdvert(TimeUtils.getCurrentTimeYMD());
                dismiss();
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        HomepopAdapter adapter=new HomepopAdapter(pophomeBeanList);
        recycler.setAdapter(adapter);
        // Snapping stops each swipe on a whole page, so the offset divided by the width below
        // lands on a whole page index at rest.
        new PagerSnapHelper().attachToRecyclerView(recycler);
        adapter.setOnItemClickListener(new HomepopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.dorbevan.android.yunpay.bean.home.PophomeBean item, int position) {
                // Items without a link ignore the tap and leave the popup open.
                if (item.link==null||TextUtils.isEmpty(item.link)) return;
                RouterUtils.RouterLink(item.link,item.name);
                dismiss();
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("TAG", "dx：" + dx);
                Log.d("TAG", "dy：" + dy);
                Log.d("TAG","computeHorizontalScrollOffset："+recyclerView.computeHorizontalScrollOffset());

                // For example, a width of 1000 and an offset of 1500 give page 1 with pageOffset
                // 0.5; with `mPointWidth` 30 the red dot's left margin is 30*0.5+1*30 = 45.
                int totalDx=recyclerView.computeHorizontalScrollOffset();
                int recyclerViewWidth=recyclerView.getWidth();
                //当前位置
                int position = totalDx / recyclerViewWidth;
                //偏移比例
                float pageOffset = (float) (totalDx % recyclerViewWidth) / (float)recyclerViewWidth;
                Log.d("TAG","pageOffset："+pageOffset);
                if (pophomeBeanList.size()!=1){
                    int leftMargin = (int) (mPointWidth*pageOffset+position*mPointWidth);
                    // The cast assumes the red dot sits directly in a `RelativeLayout`.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRedDot.getLayoutParams();
                    params.leftMargin = leftMargin;
                    mRedDot.setLayoutParams(params);
                }
            }
        });
        mRedDot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 执行时，布局已经完成了
                if (pophomeBeanList.size() != 1){
                    // Runs after layout so `getLeft` returns real positions; it needs at least two
                    // dots, which the size check guarantees when the list is non-empty.
                    int pointWidthd = mIndicatorContainer.getChildAt(1).getLeft() - mIndicatorContainer.getChildAt(0).getLeft();
                    mPointWidth = pointWidthd;
                    Log.d("TAG","两个小圆点之间的间距："+mPointWidth);
                    // Removed once measured so later layout passes do not measure again.
                    mRedDot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

    }
    public void initIndicatorGrayDot(){
        for(int i = 0; i<pophomeBeanList.size(); i++){
            ImageView grayDot = (ImageView) new ImageView(context);
            grayDot.setBackgroundResource(R.drawable.shape_home);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Every dot after the first gets a 10 px left gap, which is part of the spacing
            // measured into `mPointWidth`.
            if(i > 0){
                params.leftMargin = 10;
            }
            grayDot.setLayoutParams(params);
            mIndicatorContainer.addView(grayDot);
        }
    }
}
