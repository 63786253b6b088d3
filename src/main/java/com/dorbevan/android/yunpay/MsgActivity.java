/*
 * Loads the message centre page by page into one list that the adapter shows and that the refresh,
 * load-more and tap handlers all read and change. pageNum is the page that the next getList asks
 * for. Refresh sets it back to 1, load-more raises it, and a failed request lowers it again. Each
 * answer either replaces the list (page 1) or adds to it, then switches the empty view and the
 * no-more-data state. Taps are watched alongside the row clicks, so an unread row can also be
 * marked read on the server.
 */
package com.dorbevan.android.yunpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.adapter.MsgAdapter;
import com.dorbevan.android.yunpay.bean.MsgBean;
import com.dorbevan.android.yunpay.bean.MsgItemBean;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.dorbevan.android.yunpay.view.MyRefreshHeader;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Message centre: the user's messages, 10 a page, unread ones marked by MsgAdapter. A tap on an
 * unread row marks it read (readMessage); MsgAdapter itself follows the row's link.
 */
public class MsgActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout llNoData;
    private MsgAdapter adapter;
    /**
     * The same object is handed to MsgAdapter, so it is changed in place (clear, addAll, setRead)
     * and never reassigned; a new list here would leave the adapter showing the old one.
     */
    private List<MsgItemBean> list = new ArrayList<>();
    /**
     * The page is 1-based and is the page of the request in flight or of the last one made.
     */
    private int pageNum = 1;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MsgActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        initView();
        // The first load runs with pageNum still 1, so it fills an empty list.
        getList();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        llNoData = findViewById(R.id.ll_no_data);

        adapter = new MsgAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Watches taps without consuming them, so the row's own click (its link) still runs.
        GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    // NO_POSITION comes while the adapter is between updates. Only a row with read
                    // 0 sends a request, so a tap on a row already read costs nothing.
                    if (position != RecyclerView.NO_POSITION && list.get(position).getRead() == 0) {
                        readMessage(position);
                    }
                }
                return false;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                detector.onTouchEvent(e);
                // Returning false leaves the touch with the row, so MsgAdapter's own click still
                // follows the link; the detector only looks on.
                return false;
            }
        });

        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        // A finish duration of 0 hides the footer as soon as loading ends, with no pause on its
        // finished state.
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setFinishDuration(0));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes _onNext clear the list before adding, so a refresh replaces the
                // rows rather than adding to them.
                pageNum = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the call, and _onError lowers it on failure. For
                // example, showing page 2, load-more asks for 3; if that fails pageNum goes back
                // to 2, and the next load-more asks for 3 again.
                pageNum++;
                getList();
            }
        });
    }

    private void getList() {
        // The page size of 10 must stay equal to the 10 in the setNoMoreData check below, or the
        // last page is misjudged.
        disposable.add(RetrofitUtils.getApiUrl().getMsgList(pageNum, 10)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<MsgBean>(disposable) {
                    @Override
                    protected void _onNext(MsgBean msgBean) {
                        // Both finish calls are made on every answer, because the same callback
                        // serves the first load, a refresh and a load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // For example, 10 rows are shown and load-more returns 4 for page 2:
                        // nothing is cleared, the list holds 14 rows, and 4 < 10 stops further
                        // loading.
                        if (pageNum == 1) {
                            list.clear();
                        }
                        if (msgBean.docs != null) {
                            list.addAll(msgBean.docs);
                        }
                        adapter.notifyDataSetChanged();
                        // A page shorter than 10 is the last one.
                        refreshLayout.setNoMoreData(msgBean.docs == null || msgBean.docs.size() < 10);
                        // The empty view and the list swap visibility, so exactly one of them
                        // shows.
                        llNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        recyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The guard keeps a failed first page or refresh at 1, so pageNum never
                        // drops to 0.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }));
    }

    /**
     * Marks one message read on the server (body {"id": message id}); the row loses its dot once
     * the server agrees.
     */
    private void readMessage(int position) {
        // The item is held by reference, so the answer updates this message even if the list has
        // been reloaded meanwhile.
        MsgItemBean item = list.get(position);
        JsonObject object = new JsonObject();
        object.addProperty("id", item.getId());
        // This call skips RxUtils.handleResult and reads the raw BaseResponse, so it checks the
        // status itself below.
        disposable.add(RetrofitUtils.getApiUrl().readMessage(RequestBody.create(object.toString(),
                MediaType.parse("application/json; charset=utf-8")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> response) {
                        // Only status 0 marks the row read; any other status leaves the dot with
                        // no message to the user.
                        if (response.status == 0) {
                            item.setRead(1);
                            // The index is looked up again because a refresh may have moved or
                            // dropped the item; -1 means it is gone and nothing is redrawn.
                            int index = list.indexOf(item);
                            if (index >= 0) {
                                adapter.notifyItemChanged(index);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request is only logged; the row stays unread and a later tap
                        // tries again.
                        throwable.printStackTrace();
                    }
                }));
    }
}
