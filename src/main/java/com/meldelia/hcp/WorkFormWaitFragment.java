/*
 * Shows a paged list of patient forms from formList, called with the fixed first argument "2", and
 * lets the user narrow it to one topic and step chosen in a two-column picker. getTopList loads
 * every topic with its steps into topList and into the picker's parallel lists option1Items and
 * option2Items. Choosing a topic that has steps stores topicCode and stepCode, resets pageNum to 1
 * and calls getList, which sends those codes as the filter. Each page of results is handed to
 * BaseListFragment's handlerListData together with the shared list and adapter. getList
 * subscriptions are held in listDisposables until the view is destroyed, and changeWay clears the
 * filter again.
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
import androidx.recyclerview.widget.RecyclerView;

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
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.adapter.PatientFormListAdapter;
import com.meldelia.hcp.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 待填写
 */
public class WorkFormWaitFragment extends BaseListFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";

    /**
     * Built over list in initView; the same list and adapter pair is passed to handlerListData on
     * every page.
     */
    private PatientFormListAdapter adapter;
    private List<PatientFormBean> list = new ArrayList<>();
    /**
     * Topics parsed from the last successful getMyTopicAndStep response; cleared and refilled on
     * each success.
     */
    private List<MyStepBean> topList = new ArrayList<>();
    /**
     * Read from the ARG_PARAM1 argument in onCreate; stays 0 when no arguments were set.
     */
    private int index;
    private LinearLayout summaryRow;
    private LinearLayout pickerRow;
    private TextView topicNameView;
    private TextView stepNameView;
    /**
     * Both codes are null until a picker choice, and "" after changeWay; getList sends them as the
     * topic and step filter either way.
     */
    private String topicCode;
    private String stepCode;
    /**
     * Rebuilt on every tap of pickerRow, so it always shows the current option lists.
     */
    private OptionsPickerView topicStepPicker;
    /**
     * Holds only getList subscriptions; clearing it in onDestroyView stops pending responses from
     * touching views that are gone.
     */
    private final CompositeDisposable listDisposables = new CompositeDisposable();
    /**
     * Parallel to option2Items: option2Items.get(i) holds the steps of option1Items.get(i), which
     * is what the picker's second column relies on.
     */
    private ArrayList<MyStepBean> option1Items = new ArrayList<>();
    private ArrayList<ArrayList<MyStepBean.childrenBean>> option2Items = new ArrayList<ArrayList<MyStepBean.childrenBean>>();

    public WorkFormWaitFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment WorkFormWaitFragment.
     */
    public static WorkFormWaitFragment newInstance(int param1) {
        // Passing the value through arguments, not a field, lets the framework restore it when it
        // recreates the fragment with the empty constructor.
        WorkFormWaitFragment fragment = new WorkFormWaitFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was made with the plain constructor instead of newInstance.
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient_send, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // recyclerView, refreshLayout and llNoData are inherited from BaseListFragment and must be
        // set before initRecycler or initRecyclerNoAuto runs.
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        llNoData = view.findViewById(R.id.ll_no_data);
        pickerRow = view.findViewById(R.id.ll_title_layout);
        summaryRow = view.findViewById(R.id.lineLayout_top);

        topicNameView = view.findViewById(R.id.tv_detail);
        stepNameView = view.findViewById(R.id.tv_right_btn);
        adapter = new PatientFormListAdapter(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Stays hidden until a topic that has steps is chosen.
        summaryRow.setVisibility(View.GONE);
        pickerRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicStepPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Empty until getTopList has succeeded, so a choice made before then does
                        // nothing.
                        if (option1Items.isEmpty()) {
                            return;
                        }
                        summaryRow.setVisibility(View.VISIBLE);
                        MyStepBean topicAndSteps = option1Items.get(options1);
                        // A topic without steps only shows a toast and hides the row; topicCode
                        // and stepCode keep their earlier values and the list is not reloaded.
                        if (topicAndSteps.children.size() > 0) {
                            // options2 indexes the children of the chosen topic, the same list that
                            // option2Items holds at options1.
                            MyStepBean.childrenBean step = topicAndSteps.children.get(options2);
                            topicNameView.setText(topicAndSteps.name);
                            stepNameView.setText(step.name);
                            topicCode = topicAndSteps.id;
                            stepCode = step.id;
                            // Starts the filtered results from the first page, whatever page was
                            // loaded before.
                            pageNum = 1;
                            getList();
                        } else {
                            ToastUtils.showShortToast("该主题未设置阶段");
                            summaryRow.setVisibility(View.GONE);
                        }

                    }
                }).setTitleText("")
                        .setTextColorCenter(getResources().getColor(R.color.c_5f5ecf)) //设置选中项文字颜色
                        .setCancelText("取消")//取消按钮文字
                        .setCancelColor(getResources().getColor(R.color.c_9BA0A7))//取消按钮文字颜色
                        .setSubmitText("确定")//确认按钮文字
                        .setSubmitColor(getResources().getColor(R.color.c_5f5ecf))//确定按钮文字颜色
                        .setSelectOptions(0).build();
                // For example, with option1Items = [A, B] and option2Items = [[a1], [b1, b2]],
                // picking B in the first column offers b1 and b2 in the second.
                topicStepPicker.setPicker(option1Items, option2Items);
                topicStepPicker.show();
            }
        });
        // When RouterConstant.NOW_ACTIVITY names WorkPatientActivity, initRecyclerNoAuto is used
        // and the posted Runnable calls getList 200 ms later on the UI thread; otherwise
        // initRecycler is used.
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
        // Topics are fetched once per view creation, independent of the form list.
        getTopList();
    }

    /**
     * 主题列表
     */
    private void getTopList() {
        // The request runs on the io scheduler and its result is handled on the main thread.
        RetrofitUtils.getApiUrl().getMyTopicAndStep().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<JsonElement>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<JsonElement> data) {
                        // Any other status leaves topList and both option lists as they were.
                        if (data.status == 200) {
                            JsonObject data1 = data.data.getAsJsonObject();
                            Iterator<JsonElement> i = data1.getAsJsonArray("result").iterator();
                            // All three lists are cleared before refilling so repeated loads never
                            // duplicate topics.
                            topList.clear();
                            option1Items.clear();
                            option2Items.clear();
                            while (i.hasNext()) {
                                JsonElement next = i.next();
                                topList.add(new Gson().fromJson(next, MyStepBean.class));
                            }

                            if (topList.size() > 0) {
                                for (MyStepBean topic : topList) {
                                    option1Items.add(topic);
                                    // Each topic's children are copied into a new ArrayList to
                                    // match the element type of option2Items that setPicker takes.
                                    ArrayList<MyStepBean.childrenBean> steps = new ArrayList<>();
                                    for (MyStepBean.childrenBean step : topic.children) {
                                        steps.add(step);
                                    }
                                    option2Items.add(steps);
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
        // Reloads on every resume with whatever pageNum, topicCode and stepCode are current.
        getList();
    }

    @Override
    public void getList() {
        // Requests page pageNum with 10 rows per page, filtered by the current topicCode and
        // stepCode.
        RetrofitUtils.getApiUrl().formList("2",pageNum, 10, topicCode, stepCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<JsonElement>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can dispose a request still in flight.
                        listDisposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<JsonElement> data) {
                        if (data.status == 200) {
                            JsonObject data1 = data.data.getAsJsonObject();
                            // The rows sit under data.result.list in the response body.
                            JsonObject result = data1.getAsJsonObject("result");
                            Iterator<JsonElement> i = result.getAsJsonArray("list").iterator();
                            List<PatientFormBean> bufflist = new ArrayList<>();
                            while (i.hasNext()) {
                                JsonElement next = i.next();
                                bufflist.add(new Gson().fromJson(next, PatientFormBean.class));
                            }
                            // bufflist holds only this page's rows; merging them into list and
                            // refreshing the adapter is left to handlerListData.
                            handlerListData(list, bufflist, adapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both the pull-to-refresh and the load-more indicators are stopped,
                        // marked as failed, because the caller could have been either one.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        // clear rather than dispose keeps the container usable, since the fragment can create a
        // new view and call getList again.
        listDisposables.clear();
        super.onDestroyView();
    }

    /**
     * Clears the topic and step filter, hides the filter row and reloads page 1. The null check
     * allows a call before onCreateView has run, but getList is still called then.
     */
    public void changeWay() {
        if (summaryRow != null) {
            summaryRow.setVisibility(View.GONE);
        }
        topicCode = "";
        stepCode="";
        pageNum = 1;
        getList();
    }
}
