/*
 * Shows a ShoushujpFragment for the given tabId below a title bar; startActivity passes tabId and
 * title as extras. initView sets the title when it is non-empty and makes both the title text and
 * the back icon close the screen. getList fetches tags for tabId through the Retrofit API. When
 * any tags come back, it shows an expandable tag strip whose taps swap in a fragment filtered by
 * the tapped tag's id; a null or empty result hides the strip.
 */
package com.meldelia.hcp.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dorbevan.android.yunpay.BaseActivity;
import com.dorbevan.android.yunpay.bean.TagBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.dorbevan.android.yunpay.view.TabLayoutExpandView;
import com.meldelia.hcp.R;
import com.meldelia.hcp.home.ShoushujpFragment;
import com.meldelia.hcp.utils.ToastUtils;

import java.util.List;

public class ShouShuActivity extends BaseActivity {

    private ImageView back;//返回
    private FrameLayout fragmentContainer;//fragment
    private TextView tvTitle;//标题
    public String title;
    private String tabId;
    private TabLayoutExpandView expandView;


    /**
     * The extra keys written here are the ones initView reads; a missing extra comes back as null.
     */
    public static void startActivity(Context context, String tabId, String title) {
        Intent intent = new Intent(context, ShouShuActivity.class);
        intent.putExtra("tabId", tabId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_shu);

        initView();
    }

    private void initView() {

        back = findViewById(R.id.back);
        fragmentContainer = findViewById(R.id.fragment_container);
        tvTitle = findViewById(R.id.tv_title);
        expandView = findViewById(R.id.tab_layout_expand);

        title = getIntent().getStringExtra("title");
        // A null or empty title leaves the text the layout supplies.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        // The title text doubles as a close control, alongside the back icon.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // May be null if the extra was absent; it is handed unchanged to the fragment.
        tabId = getIntent().getStringExtra("tabId");


        // Shows the unfiltered list for tabId, with no tag selected.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, ShoushujpFragment.newInstance(tabId));
        fragmentTransaction.commit();
    }


    /**
     * The request is registered in the inherited disposable container, and the same container is
     * given to the subscriber.
     */
    private void getList() {
        //获取二级标签
        disposable.add(RetrofitUtils.getApiUrl()
                .getTabTag(tabId)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<List<TagBean>>(disposable) {
                    @Override
                    protected void _onNext(List<TagBean> data) {
                        // Every successful response first puts back the unfiltered fragment,
                        // resetting any tag selection before the strip is refilled.
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fragment_container, ShoushujpFragment.newInstance(tabId));
                        fragmentTransaction.commit();
                        // At least one tag is needed to show the strip; null or an empty list
                        // falls to the else branch and hides it.
                        if (data != null && data.size() >= 1) {

                            expandView.setVisibility(View.VISIBLE);
                            expandView.setData(data);
                            expandView.setListener(new TabLayoutExpandView.ImgClickListener() {
                                @Override
                                public void onImgClick(TagBean tag, int position) {
                                    ToastUtils.showShortToast(tag.name);

                                    // Each tap replaces the current fragment with a new one
                                    // filtered by the tag's id, and the transaction is not added
                                    // to the back stack.
                                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, ShoushujpFragment.newInstance(tabId, tag.id)).commit();
                                }
                            });
                        } else {
                            expandView.setVisibility(View.GONE);
                        }
                    }
                }));

    }
}
