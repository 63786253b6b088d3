/*
 * Shows a refreshable list of StartWorkBean results fetched from getRecommendListByAssistants and
 * lets the user bind one of them. initView wires the views, adapter and click handlers and then
 * calls initRecycler. getList empties the list and reloads it through handlerListData. Tapping a
 * row sends bindAssistatnt with that row's _id and closes the screen when the reply status is 200,
 * while the search bar opens MyStartSearchActivity.
 */
package com.meldelia.hcp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.bean.StartWorkBean;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.google.gson.JsonElement;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.adapter.MyStartPatientAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecommendStartWorkActivity extends BaseListActivity {


    private MyStartPatientAdapter adapter;
    private ImageView back;

    /**
     * Handed to the adapter at construction; getList clears and refills this same object.
     */
    private List<StartWorkBean.Result> list = new ArrayList<>();
    private TextView subTitle;

    /**
     * Opens this screen from the given context with no extras.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RecommendStartWorkActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_startwork);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        // refreshLayout, recyclerView and llNoData are inherited fields, assigned here before
        // initRecycler runs at the end of this method.
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        llNoData = findViewById(R.id.ll_no_data);

        LinearLayout ll_reference = findViewById(R.id.ll_search);
        subTitle = findViewById(R.id.sub_title);
        ll_reference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyStartSearchActivity.startActivity(RecommendStartWorkActivity.this);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        adapter = new MyStartPatientAdapter(list, "推荐助手");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter.setOnItemClickListener(new MyStartPatientAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(StartWorkBean.Result bean) {
                // Binds the tapped row by its _id; the screen closes only on status 200, while
                // other statuses and request errors leave it open.
                RetrofitUtils.getApiUrl().bindAssistatnt(bean._id).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResponse<JsonElement>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(BaseResponse<JsonElement> jsonElementBaseResponse) {
                                if (jsonElementBaseResponse.status == 200) {
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });


        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        initRecycler();

    }

    @Override
    public void getList() {
        // Clearing and notifying first means rows from the previous load are gone before the new
        // result is added.
        list.clear();
        adapter.notifyDataSetChanged();
        // The subscription is added to the inherited disposable container, which is also handed to
        // RxSubUtils.
        disposable.add(RetrofitUtils.getApiUrl(1).getRecommendListByAssistants().compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<StartWorkBean>(disposable) {
                    @Override
                    protected void _onNext(StartWorkBean bean) {
                        handlerListData(list, bean.result, adapter);
                        // The subtitle shows only when the result has at least one entry: 3
                        // results show it, 0 hide it.
                        if (bean.result.size() > 0) {
                            subTitle.setVisibility(View.VISIBLE);
                        } else {
                            subTitle.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors are left to the default handling in RxSubUtils.
                        super._onError(message);
                    }
                }));
    }
}
