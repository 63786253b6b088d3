/*
 * Shows the user's bound assistants in a paged list; tapping an entry unbinds it. onResume resets
 * pageNum to 1 and calls getList, so the list loads on first display and reloads after returning
 * from the add or search screens; onCreate only builds the views. getList fetches one page of 10
 * with getMyAssistantList and hands it, with the shared list and adapter, to handlerListData. An
 * unbind that returns a non-null result reloads from page 1.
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

import com.dorbevan.android.yunpay.bean.MyStartWorkBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.google.gson.JsonElement;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.adapter.MyListStartAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能:我的护理助手
 */

public class MyStartWorkActivity extends BaseListActivity {

    private ImageView back;
    private TextView addTextView;
    private MyListStartAdapter adapter;
    private List<MyStartWorkBean.ResultBean.List> list = new ArrayList<>();
    private TextView kDataText;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context,MyStartWorkActivity.class));
    }

    /**
     * Same launch as the no-argument version, with a name extra added to the intent.
     */
    public static void startActivity(Context context,String name) {
        Intent intent=new Intent(context,MyStartWorkActivity.class);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.getFlags();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_startwork);
        initView();
    }

    private void initView() {
        back= findViewById(R.id.back);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(
                new DividerItemDecoration(MyStartWorkActivity.this, DividerItemDecoration.VERTICAL));
        llNoData = findViewById(R.id.ll_no_data);

        // Opens the recommendation screen; a binding made there appears when onResume reloads this
        // list.
        addTextView=(TextView)findViewById(R.id.tv_add);
        addTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendStartWorkActivity.startActivity(MyStartWorkActivity.this);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A fixed label for the shared adapter class; the search screen passes a different one.
        adapter=new MyListStartAdapter(list,"我的助手");
        adapter.setOnItemClickListener(new MyListStartAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MyStartWorkBean.ResultBean.List assistant) {
                // Unbinds by the tapped row's _id. Only a non-null result after handleResult
                // triggers the reload.
                disposable.add(RetrofitUtils.getApiUrl(1).unbindAssistatnt(assistant._id)
                        .compose(RxUtils.handleResult())
                        .subscribeWith(new RxSubUtils<JsonElement>(disposable) {
                            @Override
                            protected void _onNext(JsonElement _result) {
                                if (null!=_result){
                                    // Reset to page 1, so the reload asks for the first page again
                                    // rather than the page loaded last.
                                    pageNum=1;
                                    getList();
                                }
                            }

                        }));
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyStartWorkActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        initRecycler();
    }

    /**
     * Reads pageNum but never changes it, so callers set the page first.
     */
    @Override
    public void getList() {
        disposable.add(RetrofitUtils.getApiUrl(1).getMyAssistantList(
                pageNum,
                10)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<MyStartWorkBean>(disposable) {
                    @Override
                    protected void _onNext(MyStartWorkBean _result) {
                        handlerListData(list,_result.result.list,adapter);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this is the initial load as well.
        pageNum=1;
        getList();
    }
}
