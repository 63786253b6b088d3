/*
 * Shows a screen where the user reorders two lists by dragging in an edit mode: text tabs in a
 * wrapping top list and app icons in a five-column bottom grid. The static startActivity fills the
 * icon lists before the screen shows. Tabs come from a cached JSON string, or from a network
 * request when that string is empty, and initView builds the views only once the tabs are loaded.
 * Each list has a working copy, shared by its adapter and drag helper, and a saved copy. Saving
 * copies working into saved, stores both orders and posts a HomeEvent; cancelling refills working
 * from saved.
 */
package com.meldelia.hcp.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.BaseActivity;
import com.dorbevan.android.yunpay.bean.home.IconBean;
import com.dorbevan.android.yunpay.bean.home.TabBean;
import com.dorbevan.android.yunpay.event.HomeEvent;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.LoginUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.AppCenterAdapter;
import com.meldelia.hcp.adapter.AppIconCenterAdapter;
import com.meldelia.hcp.view.AutoLineFeedLayoutManager;
import com.meldelia.hcp.view.MyItemTouchHelper;
import com.meldelia.hcp.view.OnRecyclerItemClickListener;
import com.meldelia.hcp.view.TextItemTouchHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppCenterActivity extends BaseActivity {

    public RecyclerView topRecyclerView;
    public RecyclerView bottomRecyclerView;
    public TextView subView;
    private AppCenterAdapter adapter;
    public TextView titleView;
    public TextView editView;
    public ImageView backImageView;
    private ItemTouchHelper mItemTouchHelper;
    private ItemTouchHelper mTextItemTouchHelper;
    /**
     * The icon named 更多 is kept here instead of in either icon list, so it never appears in the
     * grid or gets dragged; save appends it back as the last entry of the stored icon order.
     */
    private static IconBean iconBeanMore;
    /**
     * tabBeans is the working order changed by dragging; savedTabBeans is the last saved order that
     * cancel restores.
     */
    private List<TabBean> tabBeans = new ArrayList<>();
    private List<TabBean> savedTabBeans = new ArrayList<>();

    /**
     * iconBeans is the working order changed by dragging; savedIconBeans is the last saved order that
     * cancel restores. Both hold the same IconBean objects.
     */
    private static List<IconBean> iconBeans = new ArrayList<>();
    private static List<IconBean> savedIconBeans = new ArrayList<>();
    private AppIconCenterAdapter iconListAdapter;
    /**
     * Set only when the tab request is made; stays null when tabs come from the cache.
     */
    private Disposable tabDisposable;
    /**
     * Fills static lists, so the adapter built later in initView picks up the icons passed here.
     */
    public static void startActivity(Context context, List<IconBean> iconBeanList) {
        context.startActivity(new Intent(context, AppCenterActivity.class));
        // An empty list leaves both icon lists and iconBeanMore as the previous call left them.
        if (iconBeanList.size() > 0) {
            iconBeans.clear();
            savedIconBeans.clear();
            for (int i = 0; i < iconBeanList.size(); i++) {
                IconBean iconBean = iconBeanList.get(i);
                // The name must match exactly; every other icon goes into both lists as the same
                // object, in the order given.
                if (iconBean.name.equals("更多")) {
                    iconBeanMore = iconBean;
                } else {
                    iconBeans.add(iconBean);
                    savedIconBeans.add(iconBean);
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Disposing stops a pending tab request from calling onNext or onError after the screen is
        // gone.
        if (tabDisposable != null) {
            tabDisposable.dispose();
        }
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_appcenter);
        // A non-empty cached tab string skips the network and builds the screen at once.
        String biaoQian = LoginUtils.getBiaoQian();
        if (biaoQian.length() > 0) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<TabBean>>() {
            }.getType();
            // Parsing twice gives the saved list its own objects, separate from the ones in the
            // working list.
            tabBeans = gson.fromJson(biaoQian, type);
            savedTabBeans = gson.fromJson(biaoQian, type);
            // Must follow the list fill, because the adapters and drag helpers keep references to
            // these list objects; reassigning tabBeans afterwards would leave them showing the old
            // list.
            initView();
        } else {
            // The request runs on the io scheduler and its result is handled on the main thread,
            // so the views can be touched in the callbacks.
            RetrofitUtils.getApiUrl().getTab()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse<JsonElement>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            tabDisposable = d;
                        }

                        @Override
                        public void onNext(BaseResponse<JsonElement> response) {

                            // Only a status of 0 with an array body builds the screen; any other
                            // reply, or an error, reports the failure and closes the screen.
                            if (response.status == 0 && response.data.isJsonArray()) {
                                JsonArray jsonArray = response.data.getAsJsonArray();
                                // savedTabBeans is not cleared because on this path it is still
                                // the empty list created with the field.
                                tabBeans.clear();
                                for (JsonElement json : jsonArray) {
                                    // Each element is parsed twice so the working and saved lists
                                    // hold separate objects, as on the cached path.
                                    tabBeans.add(new Gson().fromJson(json, TabBean.class));
                                    savedTabBeans.add(new Gson().fromJson(json, TabBean.class));
                                }
                                initView();
                            } else {
                              int status=  response.status;
                                Toast.makeText(AppCenterActivity.this, "标签加载失败", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(AppCenterActivity.this, "标签加载失败", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * 初始化UI 和控件
     */
    private void initView() {

        //上方  标签   RecyclerView 控件初始化
        topRecyclerView = findViewById(R.id.expanded_recyclerview);
        // Tabs flow left to right and wrap onto new lines.
        AutoLineFeedLayoutManager layoutManager = new AutoLineFeedLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        topRecyclerView.setLayoutManager(layoutManager);
        adapter = new AppCenterAdapter(this, tabBeans);
        topRecyclerView.setAdapter(adapter);


        subView = findViewById(R.id.subtext);

        //底部  所有应用  RecyclerView 控件初始化
        bottomRecyclerView = findViewById(R.id.bottom_recyclerview);
        iconListAdapter = new AppIconCenterAdapter(iconBeans);
        bottomRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        bottomRecyclerView.setAdapter(iconListAdapter);

        // 图标
        mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHelper(this, iconBeans, iconListAdapter));
        // The helper shares iconBeans and the adapter, so each drag changes the working order that
        // save later copies.
        mItemTouchHelper.attachToRecyclerView(bottomRecyclerView);

        ///文字标签
        mTextItemTouchHelper = new ItemTouchHelper(new TextItemTouchHelper(this, tabBeans, adapter));
        // Shares tabBeans with the tag adapter, so dragged tab order lands in the working list.
        mTextItemTouchHelper.attachToRecyclerView(topRecyclerView);

        topRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(topRecyclerView) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Drag starts only in edit mode, when the button no longer reads 编辑, and never
                // from the first tab, which therefore stays fixed.
                if (editView.getText().equals("编辑") || vh.getLayoutPosition() == 0) {

                } else {
                    mTextItemTouchHelper.startDrag(vh); //编辑模式下长按开始拖动
                    Vibrator vibrator = (Vibrator) AppCenterActivity.this.getSystemService(
                            Context.VIBRATOR_SERVICE);
                    // Below API 26 the drag still starts but without vibration.
                    if (Build.VERSION.SDK_INT >= 26) { // 26 8.0
                        // A 70 ms pulse at amplitude 5 on the 1 to 255 scale.
                        vibrator.vibrate(VibrationEffect.createOneShot(70, 5));
                    }
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }//点击

        });
        bottomRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(bottomRecyclerView) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {//长按
                // Same edit-mode check as the tab list, but every icon position can be dragged.
                if (editView.getText().equals("编辑")) {
                } else {
                    mItemTouchHelper.startDrag(vh); //编辑模式下长按开始拖动
                    Vibrator vibrator = (Vibrator) AppCenterActivity.this.getSystemService(
                            Context.VIBRATOR_SERVICE);
                    if (Build.VERSION.SDK_INT >= 26) { // 26 8.0
                        vibrator.vibrate(VibrationEffect.createOneShot(70, 5));
                    }

                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }//点击

        });



        titleView = findViewById(R.id.tv_title);
        // This view serves as the cancel button and is shown only while editing.
        titleView.setVisibility(View.GONE);
        editView = findViewById(R.id.tv_title2);


        backImageView = findViewById(R.id.back);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Cancel leaves edit mode and throws away every drag since the last save.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //取消
                editView.setText("编辑");
                editView.setSelected(false);
                backImageView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
                subView.setVisibility(View.GONE);
                // The lists are cleared and refilled rather than replaced, so the adapters and
                // drag helpers keep pointing at them.
                iconBeans.clear();
                tabBeans.clear();
                for (TabBean tabBean : savedTabBeans) {
                    tabBeans.add(tabBean);
                }

                for (IconBean iconBean : savedIconBeans) {
                    iconBeans.add(iconBean);
                }

                // Each static flag is set before its notifyDataSetChanged call, so the rebound
                // rows read the new mode.
                AppIconCenterAdapter.isInEditing = false;
                iconListAdapter.notifyDataSetChanged();
                AppCenterAdapter.isInEditing = false;
                adapter.notifyDataSetChanged();
            }
        });


        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state is the edit-mode flag; it is flipped first so the branch
                // below reacts to the new state.
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {//相反的，模拟点击编辑
                    editView.setText("保存");
                    backImageView.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                    subView.setVisibility(View.VISIBLE);
                    AppIconCenterAdapter.isInEditing = true;
                    iconListAdapter.notifyDataSetChanged();
                    AppCenterAdapter.isInEditing = true;
                    adapter.notifyDataSetChanged();
                } else {//模拟点击保存
                    editView.setText("编辑");
                    editView.setSelected(false);
                    backImageView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.GONE);
                    subView.setVisibility(View.GONE);
                    AppIconCenterAdapter.isInEditing = false;
                    iconListAdapter.notifyDataSetChanged();
                    AppCenterAdapter.isInEditing = false;
                    adapter.notifyDataSetChanged();

                    // After this the saved lists hold the same objects in the same order as the
                    // working lists.
                    savedIconBeans.clear();
                    savedTabBeans.clear();
                    for (TabBean tabBean : tabBeans) {
                        savedTabBeans.add(tabBean);
                    }

                    for (IconBean iconBean : iconBeans) {
                        savedIconBeans.add(iconBean);
                    }
                    Log.d("dddd", " fromPosition = " + tabBeans);

                    LoginUtils.setBiaoQian(new Gson().toJson(tabBeans));
                    // A copy is used so that appending iconBeanMore does not add it to the working
                    // list shown in the grid.
                    List<IconBean> iconBeanList= new ArrayList(iconBeans);
                    iconBeanList.add(iconBeanMore);
                    LoginUtils.setIcon(new Gson().toJson(iconBeanList));
                    // Posted after both orders are stored, so a receiver reading LoginUtils gets
                    // the new tabs and icons.
                    EventBus.getDefault().post(new HomeEvent("成功"));//通知首页修改标签和修改应用排序
                }
            }
        });
    }

}
