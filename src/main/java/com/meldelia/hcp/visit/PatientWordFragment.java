/*
 * Paged patient list for one workspace tab. The tab index comes from the newInstance arguments and
 * is also handed to the adapter. Clicks are handled only when the index is 0. Click type 0 sets
 * the shared NOW_ACTIVITY flag and routes to a patient page by the first available account id.
 * Click type 1 fetches the patient's detail and opens InputPatientActivity with a PatientItemBean
 * built from it. getList loads page pageNum, 10 rows at a time, through getPatientData into the
 * inherited handlerListData. If the flag already names AddPatientActivity when the view is built,
 * the first load runs after a 200 ms delay instead of through initRecycler.
 */
package com.meldelia.hcp.visit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorbevan.android.yunpay.bean.PatientDetailKy;
import com.dorbevan.android.yunpay.bean.PatientItemBean;
import com.dorbevan.android.yunpay.bean.PatientWordBean;
import com.dorbevan.android.yunpay.bean.RouterConstant;
import com.dorbevan.android.yunpay.fragment.BaseListFragment;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RouterUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.PatientWordListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台
 */
public class PatientWordFragment extends BaseListFragment {
    /**
     * Bundle key under which newInstance stores the tab index.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Stays 0 when the fragment has no arguments, which enables the click handling below.
     */
    private int index;
    private PatientWordListAdapter adapter;
    private List<PatientWordBean.PatientWordItem> list = new ArrayList<>();

    /**
     * Public no-argument constructor that Android uses when it recreates a fragment; arguments
     * travel only through setArguments.
     */
    public PatientWordFragment() {
    }

    public static PatientWordFragment newInstance(int param1) {
        PatientWordFragment fragment = new PatientWordFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        llNoData = view.findViewById(R.id.ll_no_data);

        // The adapter receives the tab index as well as the shared list.
        adapter = new PatientWordListAdapter(list, index);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new PatientWordListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PatientWordBean.PatientWordItem item, int position) {
                // Clicks in tabs other than index 0 do nothing.
                if (index == 0) {
                    if (position == 0) {
                        // The flag is set before routing. PatientListActivity reads it on back to
                        // reopen ResearchActivity, and initView here reads it to pick the
                        // delayed-load path.
                        RouterConstant.NOW_ACTIVITY = "com.meldelia.hcp.visit.AddPatientActivity";
                        // The id is chosen in priority order: kyPatient.account, then
                        // consumerDetail.account, then consumer._id. If none is present nothing
                        // opens, though the flag has already been set.
                        if (item.kyPatient != null && !TextUtils.isEmpty(item.kyPatient.account)) {
                            RouterUtils.RouterUniActivity("/pages/work/patient?type=1&id=" + item.kyPatient.account);
                        } else if (item.consumerDetail != null && !TextUtils.isEmpty(item.consumerDetail.account)) {
                            RouterUtils.RouterUniActivity("/pages/work/patient?type=1&id=" + item.consumerDetail.account);
                        } else if (item.consumer != null && !TextUtils.isEmpty(item.consumer._id)) {
                            RouterUtils.RouterUniActivity("/pages/work/patient?type=1&id=" + item.consumer._id);
                        }
                    } else if (position == 1) {
                        // Requests the full patient record by the consumerDetail id; the result is
                        // mapped into a PatientItemBean for the input screen.
                        disposable.add(RetrofitUtils.getApiUrl(1)
                                .getPatientDetailKy(item.consumerDetail._id)
                                .compose(RxUtils.handleResult())
                                .subscribeWith(new RxSubUtils<PatientDetailKy>(disposable) {
                                    @Override
                                    protected void _onNext(PatientDetailKy patientDetailKy) {
                                        if (patientDetailKy != null) {
                                            PatientItemBean patientItemBean = new PatientItemBean();
                                            patientItemBean.set_id(patientDetailKy._id);
                                            // String concatenation turns the sex value into its
                                            // text form.
                                            patientItemBean.setGender(patientDetailKy.sex + "");
                                            patientItemBean.setPatientName(patientDetailKy.name);
                                            // Phone and patient code come from the nested account,
                                            // so they stay unset when the account is absent.
                                            if (patientDetailKy.account != null) {
                                                patientItemBean.setPhone(patientDetailKy.account.phone);
                                                patientItemBean.setPatientCode(patientDetailKy.account._id);
                                            }
                                            // Keeps only the date part before "T", e.g.
                                            // "yyyy-MM-ddThh:mm:ss" becomes "yyyy-MM-dd". Values
                                            // without a "T" are not copied at all.
                                            if (!TextUtils.isEmpty(patientDetailKy.birthday) && patientDetailKy.birthday.contains("T")) {
                                                patientItemBean.setBirthday(patientDetailKy.birthday.split("T")[0]);
                                            }
                                            patientItemBean.setCardNo(patientDetailKy.idcard);

                                            InputPatientActivity.startActivity(getContext(), patientItemBean);
                                        }
                                    }
                                })
                        );
                    }
                }
            }
        });
        // When the flag is set, initRecyclerNoAuto replaces initRecycler and getList is posted 200
        // ms later on the RecyclerView.
        if (TextUtils.equals(RouterConstant.NOW_ACTIVITY, "com.meldelia.hcp.visit.AddPatientActivity")) {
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

    }

    @Override
    public void getList() {
        disposable.add(RetrofitUtils.getApiUrl(1)
                .getPatientData(pageNum, 10)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<PatientWordBean>(disposable) {
                    @Override
                    protected void _onNext(PatientWordBean list) {
                        // The fragment field is qualified because the callback parameter named
                        // list shadows it.
                        handlerListData(PatientWordFragment.this.list, list.docs, adapter);
                    }
                })
        );
    }
}
