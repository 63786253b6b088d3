/*
 * Shows a searchable, paged list of patients for one topic. It is launched with a topic id and
 * name, which are also copied into the MyApp singleton. getList fetches page pageNum, 10 rows at a
 * time, filtered by the trimmed search text, and passes the records to the inherited
 * handlerListData. onResume, every text change, the search key and a successful add each reset
 * pageNum to 1 before calling getList. Item clicks branch on the position argument the adapter
 * passes: 0 opens the patient detail screen, and 1 adds the patient through add2MyPatient and
 * reloads. Both back paths go to ResearchActivity when the shared RouterConstant.NOW_ACTIVITY
 * names AddPatientActivity.
 */
package com.meldelia.hcp.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorbevan.android.yunpay.bean.PatientItemBean;
import com.dorbevan.android.yunpay.bean.PatientListBean;
import com.dorbevan.android.yunpay.bean.PatientResBean;
import com.dorbevan.android.yunpay.bean.RouterConstant;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.KeyboardUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.meldelia.hcp.BaseListActivity;
import com.meldelia.hcp.MyApp;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.PatientListAdapter;
import com.meldelia.hcp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择患者列表
 */
public class PatientListActivity extends BaseListActivity {
    private ImageView back;
    private EditText etSearch;
    private PatientListAdapter adapter;
    /**
     * Backing list owned by the adapter; handlerListData fills this same instance, so it must not
     * be reassigned.
     */
    private List<PatientListBean.PatientListItem> list = new ArrayList<>();

    /**
     * The extras "id" and "topicName" are read back in initView; either may be null if the caller
     * passes null.
     */
    public static void startActivity(Context context, String id, String topicName) {
        Intent intent = new Intent(context, PatientListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("topicName", topicName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_list);
        initView();
    }

    /**
     * id is the topic id sent with every getTopicsPatients request. Both fields are filled from
     * the launching intent in initView.
     */
    private String id;
    private String topicName;

    private void initView() {
        back = findViewById(R.id.back);
        // refreshLayout, recyclerView and llNoData are inherited from BaseListActivity and are
        // assigned here, ahead of the initRecycler() call below.
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        llNoData = findViewById(R.id.ll_no_data);

        ImageView ivAdd = findViewById(R.id.iv_add);
        etSearch = findViewById(R.id.search_edit);

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPatientActivity.startActivity(PatientListActivity.this);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The activity finishes first and then starts ResearchActivity. This happens only
                // when PatientWordFragment has set the shared flag to the AddPatientActivity class
                // name.
                if (TextUtils.equals(RouterConstant.NOW_ACTIVITY, "com.meldelia.hcp.visit.AddPatientActivity")) {
                    ResearchActivity.startActivity(PatientListActivity.this);
                }
            }
        });

        id = getIntent().getStringExtra("id");
        topicName = getIntent().getStringExtra("topicName");
        // Each launch overwrites the topic held on the app-wide MyApp instance.
        MyApp.getInstance().id = id;
        MyApp.getInstance().topicName = topicName;
        adapter = new PatientListAdapter(list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PatientListActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        initRecycler();

        adapter.setOnItemClickListener(new PatientListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PatientListBean.PatientListItem item, int position) {
                if (position == 0) {
                    PatientItemBean patientItemBean = new PatientItemBean();
                    patientItemBean.setTopics(item.getTopics());
                    patientItemBean.setTopicCode(item.getTopicCode());
                    patientItemBean.setTopicName(topicName);
                    patientItemBean.setPatientCode(item.getPatientCode());
                    // Passes the patient code, topic id, topic name, two null arguments, the
                    // patient name and the account.
                    PatientDetailActivity.startActivity(PatientListActivity.this, item.getPatientCode(), id, topicName, null, null,
                            item.getPatientName(), item.getAccount());
                } else if (position == 1) {
                    // patientCode, patientName, cardNo and phone are always sent. Birthday, gender
                    // and address are added only when they are non-empty, so blank values are left
                    // out rather than sent as empty strings.
                    Map<String, String> map = new HashMap<>();
                    map.put("patientCode", item.getPatientCode());
                    map.put("patientName", item.getPatientName());
                    map.put("cardNo", item.getCardNo());
                    map.put("phone", item.getPhone());
                    if (!TextUtils.isEmpty(item.getBirthday())) {
                        map.put("birthday", item.getBirthday());
                    }
                    if (!TextUtils.isEmpty(item.getGender())) {
                        map.put("gender", item.getGender());
                    }
                    if (!TextUtils.isEmpty(item.getAddress())) {
                        map.put("address", item.getAddress());
                    }
                    // The subscription is kept in disposable. On success a toast is shown and the
                    // list reloads from page 1 so the new state appears.
                    disposable.add(RetrofitUtils.getApiUrl(1)
                            .add2MyPatient(map)
                            .compose(RxUtils.handleResult())
                            .subscribeWith(new RxSubUtils<Object>(disposable) {
                                @Override
                                protected void _onNext(Object o) {
                                    ToastUtils.showShortToast("加入成功");
                                    pageNum = 1;
                                    getList();
                                }
                            })
                    );
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, down to each typed character, starts a new page-1 request; getList
                // drops responses whose keyword is stale.
                pageNum = 1;
                getList();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reloads only for the enter key (IME_NULL) or the search action, and only when a
                // key event is present. It returns false in every case, so the default editor
                // handling still runs.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null) {
                        KeyboardUtils.hideKeyboard(PatientListActivity.this, etSearch);
                        pageNum = 1;
                        getList();
                    }
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen becomes visible, including its first display.
        pageNum = 1;
        getList();
    }

    @Override
    public void getList() {
        // Captures the keyword at request time so the response can be matched against it.
        final String keyword = etSearch.getText().toString().trim();
        disposable.add(RetrofitUtils.getApiUrl(1)
                .getTopicsPatients(id, pageNum, 10, keyword)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<PatientResBean>(disposable) {
                    @Override
                    protected void _onNext(PatientResBean myPatientBean) {
                        // Drops out-of-order responses. Typing "ab" fires requests for "a" and
                        // "ab"; if the "a" reply arrives last, the box now holds "ab", so that
                        // reply is ignored.
                        if (!TextUtils.equals(keyword, etSearch.getText().toString().trim())) {
                            return;
                        }
                        handlerListData(list, myPatientBean.data.records, adapter);
                    }

                    @Override
                    protected void _onError(String msg) {
                        super._onError(msg);
                    }
                })
        );
    }

    @Override
    public void onBackPressed() {
        // Same redirect as the back icon, run before the default back handling finishes the
        // activity.
        if (TextUtils.equals(RouterConstant.NOW_ACTIVITY, "com.meldelia.hcp.visit.AddPatientActivity")) {
            ResearchActivity.startActivity(PatientListActivity.this);
        }
        super.onBackPressed();
    }
}
