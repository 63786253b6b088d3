/*
 * Shows one patient's profile and two lists loaded from the server, and lets the user show or hide
 * extra profile fields or open the patient in InputPatientActivity. onCreate wires the views and
 * takes the patient id and topic code from the launching Intent. Every onResume then fetches form
 * statuses by patient code and the patient detail. A successful detail fetch fills the fields and,
 * unless the Intent carried a changeStr extra, loads the topic case list. The case list and status
 * list are the objects given to CaseListAdapter at construction, so each response refills them in
 * place and calls notifyDataSetChanged.
 */
package com.meldelia.hcp.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.BaseActivity;
import com.dorbevan.android.yunpay.bean.CaseBean;
import com.dorbevan.android.yunpay.bean.PatientItemBean;
import com.dorbevan.android.yunpay.bean.PatientStatusBean;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.CaseListAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PatientDetailActivity extends BaseActivity {
    /**
     * Patient code used in both request URLs and handed to the adapter. It comes from itemBean
     * when one was passed, otherwise from the id extra.
     */
    private String id;
    private String topicCode;
    /**
     * Re-read from the Intent in setData. Any non-null value, such as the one PatientFragment
     * passes, stops the case-list request.
     */
    private String changeStr;
    private String topicName;
    private String name;
    private ImageView back;
    private TextView tvName;
    private TextView tvPy;
    private TextView tvCode;
    private TextView tvCard;
    private TextView tvPhone;
    private EditText tvDate;
    private EditText tvSex;
    private EditText tvHeight;
    private EditText tvWeight;
    private EditText tvArea;
    private EditText tvAddress;
    private EditText tvNumber;
    private EditText tvHospital;
    private LinearLayout llMoreLayout;
    private LinearLayout llExpandLayout;
    private RecyclerView recyclerView;
    private TextView tvChange;
    private LinearLayout llExpand;
    private LinearLayout llEmpty;
    /**
     * Whether llExpand is shown. It starts false to match the GONE set in initView, and both
     * header layouts flip it.
     */
    private boolean isExpand;
    private CaseListAdapter adapter;
    private List<CaseBean> list = new ArrayList<>();
    /**
     * Starts as the Intent's serialized bean, possibly null, and is replaced by the server's bean
     * after each successful detail fetch.
     */
    private PatientItemBean itemBean;
    private List<PatientStatusBean> patientStatusBeanList = new ArrayList<>();
    /**
     * Only ever set from the detail response, so it stays null until getDetail succeeds. The
     * tvChange click falls back to it.
     */
    private PatientItemBean resultBean;

    /**
     * Shorter launch path: only the bean carries the id and topic, so initView reads the patient
     * code, topic code and topic name from it. A null bean here leaves id and topicCode null.
     */
    public static void startActivity(Context context, PatientItemBean itemBean, String topic,String name,String userId) {
        Intent intent = new Intent(context, PatientDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("itemBean", itemBean);
        intent.putExtra("changeStr", topic);
        intent.putExtra("name", name);
        intent.putExtra("userId", userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Full launch path: id, topicCode and topicName are also sent as extras, but initView reads
     * them only when itemBean is null. A non-null bean's fields take precedence over these extras.
     */
    public static void startActivity(Context context, String id, String topicCode, String topicName, PatientItemBean itemBean, String changeStr,String name,String userId) {
        Intent intent = new Intent(context, PatientDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("topicCode", topicCode);
        intent.putExtra("topicName", topicName);
        intent.putExtra("changeStr", changeStr);
        intent.putExtra("name", name);
        intent.putExtra("userId", userId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("itemBean", itemBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_patient);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        tvName = findViewById(R.id.tv_name);
        tvPy = findViewById(R.id.tv_py);
        tvCode = findViewById(R.id.tv_code);
        tvCard = findViewById(R.id.tv_card);
        tvPhone = findViewById(R.id.tv_phone);
        llMoreLayout = findViewById(R.id.ll_more_layout);
        llExpandLayout = findViewById(R.id.ll_expand_layout);
        recyclerView = findViewById(R.id.recycler_view);
        tvChange = findViewById(R.id.tv_change);
        llExpand = findViewById(R.id.ll_expand);
        tvDate = findViewById(R.id.tv_date);
        tvSex = findViewById(R.id.tv_sex);
        tvHeight = findViewById(R.id.tv_height);
        tvWeight = findViewById(R.id.tv_weight);
        tvArea = findViewById(R.id.tv_area);
        tvAddress = findViewById(R.id.tv_address);
        tvNumber = findViewById(R.id.tv_number);
        tvHospital = findViewById(R.id.tv_hospital);
        llEmpty = findViewById(R.id.ll_empty);
        // Collapsed by default. Each header click below hides the clicked header and shows the
        // other, so the pair acts as a two-state toggle.
        llExpand.setVisibility(View.GONE);
        llMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isExpand = !isExpand;
                llExpand.setVisibility(isExpand ? View.VISIBLE : View.GONE);
                llMoreLayout.setVisibility(View.GONE);
                llExpandLayout.setVisibility(View.VISIBLE);
            }
        });
        llExpandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isExpand = !isExpand;
                llExpand.setVisibility(isExpand ? View.VISIBLE : View.GONE);
                llExpandLayout.setVisibility(View.GONE);
                llMoreLayout.setVisibility(View.VISIBLE);
            }
        });
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // After a successful detail fetch, itemBean and resultBean are the same object.
                // The fallback therefore matters when the Intent's bean lacked a topic code and no
                // detail has arrived yet, in which case resultBean is still null.
                if (itemBean != null && !TextUtils.isEmpty(itemBean.getTopicCode())){
                    InputPatientActivity.startActivity(PatientDetailActivity.this, itemBean, true);
                }else {
                    InputPatientActivity.startActivity(PatientDetailActivity.this, resultBean, true);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Identifiers are resolved here, before the adapter is built and before onResume issues
        // requests, because both requests read id and topicCode.
        itemBean = (PatientItemBean) getIntent().getSerializableExtra("itemBean");
        if (itemBean == null) {
            id = getIntent().getStringExtra("id");
            topicCode = getIntent().getStringExtra("topicCode");
            topicName = getIntent().getStringExtra("topicName");
        } else {
            id = itemBean.getPatientCode();
            topicCode = itemBean.getTopicCode();
            topicName = itemBean.getTopicName();
        }
        // The adapter gets the same list and patientStatusBeanList objects that the callbacks
        // later refill, plus the name and userId extras.
        adapter = new CaseListAdapter(list, id, topicName,getIntent().getStringExtra("name"),patientStatusBeanList,getIntent().getStringExtra("userId"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from InputPatientActivity reloads the
        // shown data. Their responses may arrive in either order.
        getFormBypatientCode();
        getDetail();
    }

    private void getFormBypatientCode(){
        RetrofitUtils.getApiUrl().getFormBypatientCode(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<JsonElement>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse<JsonElement> response) {
                        // Only a 200 status replaces the status list; any other status leaves its
                        // previous contents. The data must be an object holding a result array,
                        // and each element is parsed into a PatientStatusBean. For example, a
                        // result of two elements yields two beans and one adapter refresh.
                        if (response.status == 200){
                            JsonArray result = response.data.getAsJsonObject().getAsJsonArray("result");
                            patientStatusBeanList.clear();
                            for (JsonElement json:result){
                                patientStatusBeanList.add(new Gson().fromJson(json, PatientStatusBean.class));
                            }
                            adapter.notifyDataSetChanged();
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

    private void getDetail() {

        // The path is built as /srapi/ky-account/patients/{id}?topic={topicCode}. For example, id
        // P01 and topicCode T9 give /srapi/ky-account/patients/P01?topic=T9.
        disposable.add(RetrofitUtils.getApiUrl(1).getPatientDetail("/srapi/ky-account/patients/" + id + "?topic=" + topicCode)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<PatientItemBean>(disposable) {
                    @Override
                    protected void _onNext(PatientItemBean s) {
                        // A null result leaves the fields and both bean references as they were.
                        if (s != null) {
                            itemBean = s;
                            resultBean = s;
                            setData(s);
                        }
                    }
                }));
    }

    private void setData(PatientItemBean itemBean) {
        tvName.setText(itemBean.getPatientName());
        tvPy.setText(itemBean.getPinyin());
        tvCode.setText(itemBean.getTestCode());
        tvCard.setText(itemBean.getCardNo());
        tvPhone.setText(itemBean.getPhone());
        tvDate.setText(itemBean.getBirthday());
        // Gender code 1 maps to 男, 2 maps to 女, and anything else, including null, maps to 未知.
        tvSex.setText(TextUtils.equals("1", itemBean.getGender()) ? "男" : "2".equals(itemBean.getGender()) ? "女" : "未知");
        tvHeight.setText(itemBean.getHeight());
        tvWeight.setText(itemBean.getWeight());
        tvArea.setText(itemBean.getNativePlace());
        tvAddress.setText(itemBean.getAddress());
        tvNumber.setText(itemBean.getOutpatientNo());
        tvHospital.setText(itemBean.getInpatientNo());
        // Stamps the Intent-derived topic name onto the server bean, which is also the itemBean
        // field, so a later tvChange launch carries it along.
        itemBean.setTopicName(topicName);
        changeStr = getIntent().getStringExtra("changeStr");

        // The case list is therefore requested only after a detail response, and only when no
        // changeStr extra was supplied.
        if(changeStr == null) {
            getList();
        }

    }

    public void getList() {
        // Fetches the case setup for the current topicCode and patient id, then replaces the
        // contents of the list shared with the adapter.
        disposable.add(RetrofitUtils.getApiUrl(1).getTopicSetup(topicCode, id)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<List<CaseBean>>(disposable) {

                    @Override
                    protected void _onNext(List<CaseBean> caseBeans) {
                        // An empty result clears any earlier items and shows the placeholder.
                        if (caseBeans.size() > 0) {
                            llEmpty.setVisibility(View.GONE);
                            list.clear();
                            list.addAll(caseBeans);
                            adapter.notifyDataSetChanged();
                        } else {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            llEmpty.setVisibility(View.VISIBLE);
                        }

                    }
                }));
    }
}
