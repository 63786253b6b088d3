/*
 * Searches the current provider's patients by name and shows the results in a paged list. The name
 * extra chooses between two endpoints. Each text edit, and each key-down of the keyboard's search
 * action, clears the list, resets pageNum to 1, increments searchSeq and calls getSearchList.
 * getList, the base class hook, repeats the current query at whatever pageNum holds. searchSeq is
 * shared state that lets only replies to the newest search reach handlerListData, which receives
 * the shared list and adapter.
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

import com.dorbevan.android.yunpay.bean.MyPatientListBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.KeyboardUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.adapter.WorkMyPatientAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能: 搜索患者
 */

public class MyPatientSearchActivity extends BaseListActivity {

    public EditText searchEdit;
    private ImageView clearText;
    private TextView close;

    private WorkMyPatientAdapter adapter;

    private List<MyPatientListBean.ResultBean.List> list = new ArrayList<>();

    /**
     * Incremented for every new search; each request captures it as seq, and its reply is applied
     * only if no newer search has started since. Example: typing "a" then "ab" makes it 1 then 2,
     * so a late reply for "a" (seq 1) is dropped.
     */
    private int searchSeq;

    /**
     * Holds the name extra; getSearchList compares it with a fixed label to choose
     * getConsumersByHcp or getConsumersByRespHcp, and the extra must be present because equals is
     * called on it.
     */
    private String name;

    /**
     * The name passed here is both the endpoint selector read in onCreate and the label given to
     * WorkMyPatientAdapter in initView.
     */
    public static void startActivity(Context context,String name) {
        Intent intent = new Intent(context,MyPatientSearchActivity.class);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypatient_search);
        initView();

        // Read in onCreate, before any user input can reach the listeners that lead to
        // getSearchList.
        name=getIntent().getStringExtra("name");

        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();

        // Posted with a 500 ms delay, so the keyboard is requested after onCreate has returned
        // rather than during it.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                KeyboardUtils.showKeyboard(MyPatientSearchActivity.this,searchEdit);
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
                new DividerItemDecoration(MyPatientSearchActivity.this, DividerItemDecoration.VERTICAL));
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
                // Empty text starts no search and leaves the last results on screen. Text of only
                // spaces passes this check, is trimmed to empty in getSearchList, and clears the
                // list there.
                if (!TextUtils.isEmpty(searchEdit.getText().toString())){
                    list.clear();
                    adapter.notifyDataSetChanged();
                    pageNum=1;
                    // Marks every earlier request as stale before the new one is sent.
                    searchSeq++;
                    getSearchList(searchEdit.getText().toString().trim());
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // IME_NULL is the action id for an Enter key. Only the ACTION_DOWN event runs the
                // search, so its matching up event does not search a second time.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (null != event && event.getAction() == KeyEvent.ACTION_DOWN) {
                        KeyboardUtils.hideKeyboard(MyPatientSearchActivity.this,searchEdit);
                        list.clear();
                        adapter.notifyDataSetChanged();
                        pageNum=1;
                        searchSeq++;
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

        // The adapter and handlerListData share the same list instance, so clearing the list and
        // calling notifyDataSetChanged empties the view at once.
        adapter=new WorkMyPatientAdapter(list,getIntent().getStringExtra("name"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyPatientSearchActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        initRecycler();
    }

    private void getSearchList(String name) {
        // An empty query sends no request; instead an empty page is passed to handlerListData with
        // the shared list and adapter.
        if (TextUtils.isEmpty(name)){
            List<MyPatientListBean.ResultBean.List> childList=new ArrayList<>();
            handlerListData(list,childList,adapter);
            return;
        }
        // Captured for the reply callbacks and compared with searchSeq when the reply arrives.
        final int seq = searchSeq;
        // Both branches send the trimmed query with the current pageNum and a page size of 10.
        if (this.name.equals("我的患者")){
            disposable.add(RetrofitUtils.getApiUrl(1).getConsumersByHcp(
                    name,
                    pageNum,
                    10,
                    1)
                    .compose(RxUtils.handleResult())
                    .subscribeWith(new RxSubUtils<MyPatientListBean>(disposable) {
                        @Override
                        protected void _onNext(MyPatientListBean _result) {
                            if (seq != searchSeq) return;
                            handlerListData(list,_result.result.list,adapter);
                        }

                        @Override
                        protected void _onError(String message) {
                            super._onError(message);
                        }
                    }));
        }else {
            disposable.add(RetrofitUtils.getApiUrl(1).getConsumersByRespHcp(
                    name,
                    pageNum,
                    10,
                    1)
                    .compose(RxUtils.handleResult())
                    .subscribeWith(new RxSubUtils<MyPatientListBean>(disposable) {
                        @Override
                        protected void _onNext(MyPatientListBean _result) {
                            if (seq != searchSeq) return;
                            handlerListData(list,_result.result.list,adapter);
                        }

                        @Override
                        protected void _onError(String message) {
                            super._onError(message);
                        }
                    }));
        }

    }

    /**
     * Reruns the current query at whatever pageNum holds without incrementing searchSeq, so its
     * reply is kept unless a new search begins meanwhile.
     */
    @Override
    public void getList() {
        getSearchList(searchEdit.getText().toString().trim());
    }
}
