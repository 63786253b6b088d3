/*
 * Shows a paged list of research topics in a RecyclerView with pull-to-refresh, and reloads from
 * the first page each time the screen resumes. getList asks for page pageNum with ten items per
 * page. It passes the records, the shared list and the adapter to the inherited handlerListData.
 * On failure it stops whichever refresh gesture is active, and on the first page it shows the
 * empty view. Both the toolbar back button and the system back key also bring MainActivity forward
 * when RouterConstant.NOW_ACTIVITY names AddPatientActivity.
 */
package com.meldelia.hcp.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.bean.ResearchBean;
import com.dorbevan.android.yunpay.bean.RouterConstant;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.BaseListActivity;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.ResearchListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ResearchActivity extends BaseListActivity {
    private ImageView back;
    /**
     * The same list object is given to the adapter when it is created and to handlerListData on
     * each response.
     */
    private List<ResearchBean.ResearchItem> list = new ArrayList<>();
    private ResearchListAdapter adapter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ResearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_research);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        // refreshLayout, recyclerView and llNoData are inherited fields; they are bound here
        // because the getList callbacks and initRecycler use them.
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        llNoData = findViewById(R.id.ll_no_data);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finish() has already been called, but in that one case MainActivity is also
                // started by class name with FLAG_ACTIVITY_BROUGHT_TO_FRONT.
                if (TextUtils.equals(RouterConstant.NOW_ACTIVITY, "com.meldelia.hcp.visit.AddPatientActivity")) {
                    Intent intent = new Intent();
                    intent.setClassName(ResearchActivity.this, "com.meldelia.hcp.MainActivity");//要跳转的项目名和包名以及页面路径
                    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(intent);
                }
            }
        });
        adapter = new ResearchListAdapter(list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        initRecycler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because pageNum is reset here, every return to this screen asks for the first page
        // again, and so does the first display after onCreate.
        pageNum = 1;
        getList();
    }

    @Override
    public void getList() {
        disposable.add(RetrofitUtils.getApiUrl(1).getTopicsList(pageNum, 10)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<ResearchBean>(disposable) {
                    @Override
                    protected void _onNext(ResearchBean researchBean) {
                        handlerListData(list, researchBean.records, adapter);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // pageNum shows which gesture made the request: page 1 means a refresh or
                        // the first load, so the empty view replaces the list; a later page only
                        // stops the load-more spinner and keeps the rows already shown.
                        if (pageNum == 1){
                            refreshLayout.finishRefresh();
                            llNoData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else {
                            refreshLayout.finishLoadMore();
                        }
                        // Any error message that contains the substring 400 ends both gestures,
                        // opens LinkAccountActivity and closes this screen.
                        if (message.contains("400")) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            llNoData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            LinkAccountActivity.startActivity(ResearchActivity.this);
                            finish();
                        }
                    }
                }));
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.equals(RouterConstant.NOW_ACTIVITY, "com.meldelia.hcp.visit.AddPatientActivity")) {
            Intent intent = new Intent();
            intent.setClassName(this, "com.meldelia.hcp.MainActivity");//要跳转的项目名和包名以及页面路径
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
        }
        // super.onBackPressed() runs whether or not MainActivity was started, so this screen
        // closes in either case.
        super.onBackPressed();
    }
}
