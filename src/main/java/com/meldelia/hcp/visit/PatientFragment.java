/*
 * Shows a paged, refreshable patient list inside the base list fragment and sends item actions to
 * other screens. The index argument from newInstance is kept in onCreate, given to
 * PatientListAdapter, and decides what an item click does. Every resume starts an auto refresh of
 * the refresh layout. getList fetches one page of ten for the inherited pageNum and hands the
 * records to handlerListData together with the shared list and adapter. Item actions open a route,
 * open PatientDetailActivity with a bean copied from the item, or fetch the full detail first and
 * then open InputPatientActivity.
 */
package com.meldelia.hcp.visit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.bean.PatientItemBean;
import com.dorbevan.android.yunpay.bean.PatientListBean;
import com.dorbevan.android.yunpay.fragment.BaseListFragment;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.PatientListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link PatientFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PatientFragment extends BaseListFragment {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Read from the param1 argument. It stays 0 when the fragment is created without arguments,
     * and 0 selects the routing branch on item clicks.
     */
    private int index;
    private PatientListAdapter adapter;
    private List<PatientListBean.PatientListItem> list = new ArrayList<>();
    private String patientName;
    private String cardNo;
    private String phone;
    private String busTopicCode;

    public PatientFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PatientFragment.
     */
    public static PatientFragment newInstance(int param1) {
        PatientFragment fragment = new PatientFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the public constructor is used directly, which leaves index at
        // 0.
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_patient, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // recyclerView, refreshLayout and llNoData are inherited fields. They are assigned here so
        // they are set before initRecycler, which runs last.
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        llNoData = view.findViewById(R.id.ll_no_data);
        adapter = new PatientListAdapter(list, index);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PatientListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PatientListBean.PatientListItem item, int pos) {
                // With index 0 only pos 0 does anything: it opens the type=1 patient route with
                // the patient code. Other pos values are ignored.
                if (index == 0) {
                    if (pos == 0) {
                        RouterUtils.RouterActivity("/pages/work/patient?type=1", item.getPatientCode());
                    }
                } else {
                    if (pos == 0) {
                        // Copies the list item's fields one by one into a PatientItemBean. The
                        // patient code and topic code copied here become the detail screen's id
                        // and topicCode, and the other fields fill its views until its own request
                        // returns.
                        PatientItemBean bean = new PatientItemBean();
                        bean.set_id(item.get_id());
                        bean.setGender(item.getGender());
                        bean.setAddress(item.getAddress());
                        bean.setAgreeDate(item.getAgreeDate());
                        bean.setAgreeFlag(item.getAgreeFlag());
                        bean.setBeginDate(item.getBeginDate());
                        bean.setBusTopicNum(item.getBusTopicNum());
                        bean.setCardNo(item.getCardNo());
                        bean.setHeight(item.getHeight());
                        bean.setWeight(item.getWeight());
                        bean.setInpatientNo(item.getInpatientNo());
                        bean.setOutpatientNo(item.getOutpatientNo());
                        bean.setBirthday(item.getBirthday());
                        bean.setEndDate(item.getEndDate());
                        bean.setNativePlace(item.getNativePlace());
                        bean.setPatientCode(item.getPatientCode());
                        bean.setPatientName(item.getPatientName());
                        bean.setPhone(item.getPhone());
                        bean.setPinyin(item.getPinyin());
                        bean.setResearchCompany(item.getResearchCompany());
                        bean.setResearchFinish(item.getResearchFinish());
                        bean.setTestCode(item.getTestCode());
                        bean.setTopicCode(item.getTopicCode());
                        bean.setTopicName(item.getTopicName());
                        bean.setTopics(item.getTopics());
                        // The third argument becomes changeStr on the detail screen. Because it is
                        // non-null, that screen does not request its case list. The item's account
                        // is passed as userId.
                        PatientDetailActivity.startActivity(getContext(), bean, "主题库", item.getPatientName(), item.getAccount());

                    } else if (pos == 1) {
                        // Fetches the full record first, using the same path pattern as the detail
                        // screen. For example, patient code P01 and topic T9 give
                        // /srapi/ky-account/patients/P01?topic=T9.
                        disposable.add(RetrofitUtils.getApiUrl(1).getPatientDetail("/srapi/ky-account/patients/" + item.getPatientCode() + "?topic=" + item.getTopicCode())
                                .compose(RxUtils.handleResult())
                                .subscribeWith(new RxSubUtils<PatientItemBean>(disposable) {
                                    @Override
                                    protected void _onNext(PatientItemBean s) {
                                        if (s != null) {
                                            // The list item's topic name and code overwrite
                                            // whatever the response held before
                                            // InputPatientActivity opens. A null response opens
                                            // nothing.
                                            s.setTopicName(item.getTopicName());
                                            s.setTopicCode(item.getTopicCode());
                                            InputPatientActivity.startActivity(getContext(), s);
                                        }
                                    }
                                }));
                    }
                }
            }
        });
        initRecycler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume with a 20 millisecond delay, so the list reloads when the user
        // returns from any screen opened above.
        refreshLayout.autoRefresh(20);
    }

    @Override
    public void getList() {
        // Page size is fixed at 10. The four filter fields are sent as currently held, and pageNum
        // comes from the base class.
        disposable.add(RetrofitUtils.getApiUrl(1).getPatientList(pageNum, 10, busTopicCode, cardNo, phone, patientName)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<PatientListBean>(disposable) {
                    @Override
                    protected void _onNext(PatientListBean result) {
                        handlerListData(list, result.records, adapter);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                    }
                }));
    }

}
