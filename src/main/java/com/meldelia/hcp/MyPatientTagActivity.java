/*
 * Lets the user choose tags for one patient and sends the chosen set to the server. initView loads
 * every tag with getTags into the shared list. All tags start selected when the id extra is the
 * string "2", and none otherwise. Tapping a row flips that tag's select flag. The send button
 * posts the selected tags with the name extra as the consumer and closes the screen on status 200;
 * back and cancel close it without sending.
 */
package com.meldelia.hcp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.BaseActivity;
import com.dorbevan.android.yunpay.bean.MyTagBean;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.meldelia.hcp.adapter.MyTagAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @功能: 我的患者标签
 */

public class MyPatientTagActivity extends BaseActivity {

    private ImageView back;
    private MyTagAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Tag rows shared with MyTagAdapter. Each item's select flag is what the row shows and what
     * the send button reads.
     */
    private List<MyTagBean.Result> list = new ArrayList<>();

    /**
     * id decides the initial selection when tags load; name is sent as the consumer value.
     */
    public static void startActivity(Context context,String id,String name) {
        Intent intent = new Intent(context,MyPatientTagActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tag);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_send=(TextView)findViewById(R.id.tv_send);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no tags loaded nothing is sent; with tags loaded but none selected, an
                // empty list is still posted.
                if (list.size()>0){
                    List<Map<String, Object>> listMap=new ArrayList<>();
                    for (MyTagBean.Result result:list
                         ) {
                        if (result.select){
                            Map<String, Object> lm = new HashMap<String, Object>();
                            lm.put("tagid", result._id);
                            lm.put("tagname", result.name);
                            listMap.add(lm);
                        }
                    }
                    // Gson serialises this map. With one tag selected the body holds a consumer
                    // key with the name extra and a list key with one object carrying that tag's
                    // _id as tagid and its name as tagname.
                    Map<String, Object> m = new HashMap<String, Object>();
                    m.put("consumer", getIntent().getStringExtra("name"));
                    m.put("list",listMap);

                    RetrofitUtils.getApiUrl().postChangetags(
                             RequestBody.create(new Gson().toJson(m),MediaType.parse("application/json; charset=utf-8"))
                    )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BaseResponse<JsonElement>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Kept in the activity's composite along with its other
                                    // subscriptions.
                                    disposable.add(d);
                                }

                                @Override
                                public void onNext(BaseResponse<JsonElement> result) {
                                    // Only status 200 closes the screen; any other status leaves
                                    // it open with the user's selection intact.
                                    if (result.status==200){
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failure shows the throwable's message in a short toast and
                                    // keeps the screen open.
                                    Toast.makeText(MyPatientTagActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        adapter = new MyTagAdapter(MyPatientTagActivity.this,list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Flips only the tapped tag; notifyDataSetChanged then redraws every row.
                boolean selected=list.get(position).select;
                list.get(position).setSelect(!selected);
                adapter.notifyDataSetChanged();
            }
        });
        TextView cancel=(TextView)findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyPatientTagActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Runs once per creation. The reply replaces the list's contents only when success is
        // true, so on a false flag the list stays empty.
        disposable.add(RetrofitUtils.getApiUrl(1).getTags(
                )
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<MyTagBean>(disposable) {
                    @Override
                    protected void _onNext(MyTagBean result) {
                        if (result.success){
                            list.clear();
                            for (MyTagBean.Result r:result.result
                                 ) {
                                // Evaluated for each tag, and the id extra must be present.
                                // Example: id "2" with three tags gives three selected rows, so
                                // pressing send right away posts all three.
                                if (getIntent().getStringExtra("id").equals("2")){
                                    r.setSelect(true);
                                }else {
                                    r.setSelect(false);
                                }
                                list.add(r);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }
}
