/*
 * Searches care providers by name and lets the user bind one of the results as an assistant. Text
 * edits and the keyboard's search action both call getSearchList. It disposes the request held in
 * searchDisposable before sending a new one, so only the latest query's page reaches
 * handlerListData. getList, the base class hook, repeats the current query at the current pageNum.
 * Tapping a result calls bindAssistatnt; on status 200 it opens MyStartWorkActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.meldelia.hcp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.bean.MyStartWorkBean;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.KeyboardUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.google.gson.JsonElement;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.adapter.MyListStartAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能: 搜索护理助手
 */

public class MyStartSearchActivity extends BaseListActivity {

    public EditText searchEdit;
    private ImageView clearText;
    private TextView close;

    private MyListStartAdapter adapter;

    private List<MyStartWorkBean.ResultBean.List> list = new ArrayList<>();

    /**
     * The search request in flight. Disposing it before each new search keeps an older reply from
     * landing after a newer one; it is also added to the inherited disposable composite.
     */
    private Disposable searchDisposable;



    public static void startActivity(Context context) {
        context.startActivity(new Intent(context,MyStartSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystart_search);
        initView();
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();

        // Posted with a 500 ms delay, so the keyboard is requested after onCreate has returned
        // rather than during it.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                KeyboardUtils.showKeyboard(MyStartSearchActivity.this,searchEdit);
            }
        }, 500L);

    }

    private void initView() {
        searchEdit = findViewById(R.id.search_edit);
        clearText = findViewById(R.id.clear_text);
        close = findViewById(R.id.close);
        refreshLayout= findViewById(R.id.refreshLayout);
        recyclerView= findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(
                new DividerItemDecoration(MyStartSearchActivity.this, DividerItemDecoration.VERTICAL));
        llNoData= findViewById(R.id.ll_no_data);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text starts no search and leaves the last results on screen. Spaces alone
                // pass this check and are trimmed to an empty query in getSearchList.
                if (!TextUtils.isEmpty(searchEdit.getText().toString())){
                    list.clear();
                    adapter.notifyDataSetChanged();
                    pageNum=1;
                    getSearchList(searchEdit.getText().toString().trim());
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Any non-null event runs the search, whether key down or key up.
                    // getSearchList disposes the previous request, so only the last call's reply
                    // is applied. Unlike the text watcher, this path leaves the list and pageNum
                    // as they are.
                    if (null != event) {
                        KeyboardUtils.hideKeyboard(MyStartSearchActivity.this,searchEdit);
                        getSearchList(searchEdit.getText().toString().trim());
                    }
                }
                // Returning false lets the editor's default handling of the action continue.
                return false;
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });

        // The second argument is a fixed label; MyStartWorkActivity passes a different one to the
        // same adapter class.
        adapter=new MyListStartAdapter(list,"推荐助手");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyStartSearchActivity.this);
        adapter.setOnItemClickListener(new MyListStartAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MyStartWorkBean.ResultBean.List assistant) {
                // Binds the tapped provider by its _id. Only a status of 200 leads anywhere; other
                // statuses and errors leave the search screen as it is.
                RetrofitUtils.getApiUrl().bindAssistatnt(assistant._id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResponse<JsonElement>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(BaseResponse<JsonElement> result) {
                                if (result.status==200){
                                    Bundle bundle=new Bundle();
                                    Intent intent=new Intent(MyStartSearchActivity.this, MyStartWorkActivity.class);
                                    // If MyStartWorkActivity is already in the task, the
                                    // activities above it, this one included, are closed. Either
                                    // way its onResume requests page 1 of the assistant list
                                    // again.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        initRecycler();
    }

    private void getSearchList(String name) {
        // Runs first, even for an empty query, so a slow reply cannot refill the list after it has
        // been cleared.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // An empty query sends no request and passes an empty page to handlerListData.
        if (TextUtils.isEmpty(name)){
            List<MyStartWorkBean.ResultBean.List> childList=new ArrayList<>();
            handlerListData(list,childList,adapter);
            return;
        }
        // Asks for the trimmed name at the current pageNum with a page size of 10.
        searchDisposable = RetrofitUtils.getApiUrl(1).getHcpListByName(
                name,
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
                });
        // Tracked in two places: searchDisposable so the next search can cancel it, and the
        // composite that holds the activity's other subscriptions.
        disposable.add(searchDisposable);
    }

    /**
     * Repeats the current trimmed query at whatever pageNum the caller has set.
     */
    @Override
    public void getList() {
        getSearchList(searchEdit.getText().toString().trim());
    }
}
