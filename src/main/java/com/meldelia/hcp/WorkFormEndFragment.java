/*
 * Lists patient forms page by page from formList, called with "3" as its first argument and ten
 * items per request. A topic and one of its steps, picked in a two-level picker, can filter the
 * list. getTopList fills topList, option1Items and option2Items from getMyTopicAndStep. The picker
 * reads the two option lists, and a choice stores topicCode and stepCode, resets pageNum to 1 and
 * calls getList, which hands each parsed page to handlerListData with list and adapter. The
 * inherited fields recyclerView, refreshLayout, llNoData and pageNum come from BaseListFragment;
 * initView assigns the first three, and it must run before getList or changeWay touch any view.
 */
package com.meldelia.hcp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorbevan.android.yunpay.bean.MyStepBean;
import com.dorbevan.android.yunpay.bean.PatientFormBean;
import com.dorbevan.android.yunpay.bean.RouterConstant;
import com.dorbevan.android.yunpay.fragment.BaseListFragment;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.meldelia.hcp.adapter.PatientFormListAdapter;
import com.meldelia.hcp.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Use the {@link WorkFormEndFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WorkFormEndFragment extends BaseListFragment {
    /**
     * Bundle key that newInstance writes index under and onCreate reads it back from.
     */
    private static final String ARG_PARAM1 = "param1";
    private int index;
    /**
     * Backing list shared with the adapter; getList's results reach it only through
     * handlerListData.
     */
    private List<PatientFormBean> list = new ArrayList<>();
    private PatientFormListAdapter adapter;
    private LinearLayout summaryRow;
    private LinearLayout pickerRow;
    private TextView topicNameView;
    private TextView stepNameView;
    private OptionsPickerView topicStepPicker;
    /**
     * Both codes start as null and stay null until a topic with at least one step is chosen;
     * changeWay sets them to empty strings instead.
     */
    private String topicCode;
    private String stepCode;

    private List<MyStepBean> topList = new ArrayList<>();
    /**
     * Kept aligned with option2Items, since entry i of option2Items holds the steps of entry i
     * here, the shape setPicker needs for two linked columns. Example: topic A with steps s1 and
     * s2, plus topic B with none, gives [A, B] and [[s1, s2], []].
     */
    private ArrayList<MyStepBean> option1Items = new ArrayList<>();
    private ArrayList<ArrayList<MyStepBean.childrenBean>> option2Items = new ArrayList<>();

    public WorkFormEndFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment WorkFormEndFragment.
     */
    public static WorkFormEndFragment newInstance(int index) {
        WorkFormEndFragment fragment = new WorkFormEndFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, as when built with the constructor instead of newInstance, index
            // stays 0.
            index = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_patient_send, container, false);
        // initView runs before the view is returned, so all view fields are set before onResume
        // can call getList.
        initView(view);
        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        llNoData = view.findViewById(R.id.ll_no_data);
        // Clicking pickerRow opens the chooser; summaryRow then shows the chosen topic in
        // tv_detail and the step in tv_right_btn.
        pickerRow = view.findViewById(R.id.ll_title_layout);
        summaryRow = view.findViewById(R.id.lineLayout_top);
        topicNameView = view.findViewById(R.id.tv_detail);
        stepNameView = view.findViewById(R.id.tv_right_btn);

        adapter = new PatientFormListAdapter(list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // The summary row stays hidden until a topic with a step has been chosen.
        summaryRow.setVisibility(View.GONE);
        pickerRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is rebuilt on every click from the current option lists. While the
                // lists are empty, a toast is shown and the topics are requested again, and the
                // user has to click once more after they arrive.
                if (option1Items.isEmpty()) {
                    ToastUtils.showShortToast("加载中，请稍后重试");
                    getTopList();
                    return;
                }
                topicStepPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        summaryRow.setVisibility(View.VISIBLE);
                        // options1 indexes option1Items and options2 indexes that topic's step
                        // column; in the A and B example, choosing B leaves no step to read.
                        MyStepBean topicAndSteps = option1Items.get(options1);
                        // A topic without steps cannot filter the list, so the summary row is
                        // hidden again and the earlier topicCode and stepCode stay in effect for
                        // later loads.
                        if (topicAndSteps.children.size() > 0) {
                            MyStepBean.childrenBean step = topicAndSteps.children.get(options2);
                            topicNameView.setText(topicAndSteps.name);
                            stepNameView.setText(step.name);
                            topicCode = topicAndSteps.id;
                            stepCode = step.id;
                            // A new filter restarts paging at the first page before the request.
                            pageNum = 1;
                            getList();
                        } else {
                            ToastUtils.showShortToast("该主题未设置阶段");
                            summaryRow.setVisibility(View.GONE);
                        }
                    }
                })
                        .setTitleText("")
                        .setTextColorCenter(getResources().getColor(R.color.c_5f5ecf)) //设置选中项文字颜色
                        .setCancelText("取消")//取消按钮文字
                        .setCancelColor(getResources().getColor(R.color.c_9BA0A7))//取消按钮文字颜色
                        .setSubmitText("确定")//确认按钮文字
                        .setSubmitColor(getResources().getColor(R.color.c_5f5ecf))//确定按钮文字颜色
                        .setSelectOptions(0)
                        .build();

                topicStepPicker.setPicker(option1Items, option2Items);//二级选择器
                topicStepPicker.show();
            }
        });

        // Compares RouterConstant.NOW_ACTIVITY with a fixed class name. Under WorkPatientActivity,
        // the recycler is set up with initRecyclerNoAuto and the first page is requested 200 ms
        // later; otherwise initRecycler is used.
        if (TextUtils.equals(RouterConstant.NOW_ACTIVITY, "com.meldelia.hcp.WorkPatientActivity")) {
            initRecyclerNoAuto();
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getList();
                }
            }, 200);
        } else {
            initRecycler();
        }
        // Topics are requested on every view creation so the picker usually has data by the first
        // click.
        getTopList();
    }

    private void getTopList() {
        RetrofitUtils.getApiUrl().getMyTopicAndStep()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<JsonElement>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<JsonElement> response) {
                        // Only status 200 changes the lists; any other status, or an error, leaves
                        // the previous topics in place.
                        if (response.status == 200) {
                            Iterator<JsonElement> iterator = response.data.getAsJsonObject().getAsJsonArray("result").iterator();
                            // All three lists are cleared before refilling, so repeated calls
                            // never stack duplicate topics and the two option lists stay the same
                            // length.
                            topList.clear();
                            option1Items.clear();
                            option2Items.clear();
                            while (iterator.hasNext()) {
                                JsonElement element = iterator.next();
                                // Each element of the data.result array is mapped to MyStepBean on
                                // its own.
                                topList.add(new Gson().fromJson(element, MyStepBean.class));
                            }
                            if (topList.size() > 0) {
                                for (MyStepBean bean : topList) {
                                    option1Items.add(bean);
                                    ArrayList<MyStepBean.childrenBean> beans = new ArrayList<>();
                                    // Copies the children into a new ArrayList to match
                                    // option2Items' element type, one list per topic even when it
                                    // is empty.
                                    for (MyStepBean.childrenBean bean1 : bean.children) {
                                        beans.add(bean1);
                                    }
                                    option2Items.add(beans);
                                }
                            }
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

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume with the current pageNum and filters, in addition to any load
        // started from initView.
        getList();
    }

    @Override
    public void getList() {
        // The arguments are "3", the current page, a page size of 10, then the topic and step
        // codes, which may be null, empty or chosen ids.
        RetrofitUtils.getApiUrl().formList("3", pageNum, 10, topicCode, stepCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<JsonElement>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<JsonElement> response) {
                        if (response.status == 200) {
                            // The forms are read from the list array inside data.result, and each
                            // is mapped to PatientFormBean.
                            Iterator<JsonElement> iterator = response.data.getAsJsonObject().getAsJsonObject("result").getAsJsonArray("list").iterator();
                            List<PatientFormBean> data = new ArrayList<>();
                            while (iterator.hasNext()) {
                                JsonElement element = iterator.next();
                                data.add(new Gson().fromJson(element, PatientFormBean.class));
                            }
                            // handlerListData, inherited from BaseListFragment, receives the
                            // parsed page together with the shared list and adapter.
                            handlerListData(list, data, adapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request a toast is shown, and both the refresh and the
                        // load-more indicators end as unsuccessful.
                        ToastUtils.showShortToast("加载失败，请重试");
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Clears the filters to "" rather than null, hides the summary row and reloads page 1.
     */
    public void changeWay() {
        summaryRow.setVisibility(View.GONE);
        topicCode = "";
        stepCode = "";
        pageNum = 1;
        getList();
    }
}
