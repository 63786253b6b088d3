/*
 * Loads and edits a single-choice questionnaire for one patient, step and topic, tagged
 * "EORTC-QLQ-HN35". Both requests go to the endpoint URL passed in as tableUrl and dereference
 * caseBean, so the caller must supply it. If any subject in the loaded data already holds a stored
 * answer, getList preselects it and shows the screen read-only with tvRight; otherwise tvSave is
 * shown and editing is open. tvRight switches the adapter to edit mode, and tvSave runs saveTable.
 * saveTable collects one answer per subject, requires at least one selection, and finishes the
 * activity when the server returns status 1.
 */
package com.meldelia.hcp.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.BaseActivity;
import com.dorbevan.android.yunpay.bean.CaseBean;
import com.dorbevan.android.yunpay.bean.RadioResBean;
import com.dorbevan.android.yunpay.bean.SavePatientBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.google.gson.Gson;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.RadioListAdapter;
import com.meldelia.hcp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 单选题列表
 */
public class RadioListActivity extends BaseActivity {
    private ImageView back;
    private RecyclerView recyclerView;
    private RadioListAdapter adapter;
    private TextView tvTitle;
    private TextView tvRight;

    private TextView tvSave;
    /**
     * Shared with the adapter. getList clears and refills it, and saveTable reads it back through
     * adapter.getData().
     */
    private List<RadioResBean.RadioBean.SubjectBean> list = new ArrayList<>();
    private String tableUrl;
    private CaseBean caseBean;
    /**
     * themeCode is known only after a load response arrives; saveTable sends whatever value it
     * holds at that moment.
     */
    private String themeCode;

    /**
     * tableUrl is passed as a string extra and caseBean as a Serializable in a bundle; both are
     * read back in initView.
     */
    public static void startActivity(Context context, String url, CaseBean caseBean) {
        Intent intent = new Intent(context, RadioListActivity.class);
        intent.putExtra("tableUrl", url);
        Bundle bundle = new Bundle();
        bundle.putSerializable("caseBean", caseBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_list);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);

        View llSearch = findViewById(R.id.ll_search);
        // INVISIBLE hides the search bar but keeps its space in the layout.
        llSearch.setVisibility(View.INVISIBLE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("生活质量量表");
        tvRight = findViewById(R.id.tv_right);
        recyclerView = findViewById(R.id.recycler_view);
        tvSave = findViewById(R.id.tv_save);

        // Shown by default; getList later swaps it with tvSave depending on whether stored answers
        // exist.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters edit mode by hiding the edit button, showing save and unlocking the
                // adapter.
                tvRight.setVisibility(View.GONE);
                tvSave.setVisibility(View.VISIBLE);
                adapter.setEdit(true);
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTable();
            }
        });
        tvSave.setVisibility(View.GONE);

        tableUrl = getIntent().getStringExtra("tableUrl");
        caseBean = (CaseBean) getIntent().getSerializableExtra("caseBean");

        adapter = new RadioListAdapter(list, true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(RadioListActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Called only after the adapter is attached, because the response callback updates it.
        getList();
    }

    private void saveTable() {
        // Values are Objects because answerList below is a list rather than a string.
        Map<String, Object> map = new HashMap<>();
        map.put("patientCode", caseBean.patientCode);
        map.put("stepCode", caseBean.stepCode);
        map.put("topicCode", caseBean.topicCode);
        map.put("themeCode", themeCode);
        map.put("themeTag", "EORTC-QLQ-HN35");

        // Builds one answer entry per subject, in adapter order.
        List<RadioResBean.RadioBean.SubjectBean.SubjectItemList> subjectItemLists = new ArrayList<>();
        for (RadioResBean.RadioBean.SubjectBean subjectBean : adapter.getData()) {
            RadioResBean.RadioBean.SubjectBean.SubjectItemList subjectItemList = new RadioResBean.RadioBean.SubjectBean.SubjectItemList();
            subjectItemList.subjectCode = subjectBean.subjectCode;
            // If several options are marked, the last selected one wins. A subject with no
            // selection is still sent, carrying only its subjectCode.
            for (RadioResBean.RadioBean.SubjectBean.SubjectItemList item : subjectBean.subjectItemList) {
                if (item.isSelect) {
                    subjectItemList.itemCode = item.itemCode;
                    subjectItemList.isSelect = item.isSelect;
                }
            }

            subjectItemLists.add(subjectItemList);
        }

        map.put("answerList", subjectItemLists);

        // Saving is allowed once any single subject is answered, so partly filled forms pass this
        // check; only an entirely empty form shows the prompt.
        boolean select = false;
        for (RadioResBean.RadioBean.SubjectBean.SubjectItemList item : subjectItemLists) {
            if (item.isSelect) {
                select = true;
            }
        }

        if (!select) {
            ToastUtils.showShortToast("请完善表单信息");
            return;
        }

        // The map is serialized with Gson and sent as a UTF-8 JSON body to the caller-supplied
        // URL.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));

        disposable.add(
                RetrofitUtils.getApiUrl(1)
                        .saveTable(tableUrl, body)
                        .compose(RxUtils.handleResult())
                        .subscribeWith(new RxSubUtils<SavePatientBean>(disposable) {
                            @Override
                            protected void _onNext(SavePatientBean res) {
                                // The server message is always shown; the screen closes only on
                                // status 1 and stays open for correction otherwise.
                                if (res != null) {
                                    ToastUtils.showShortToast(res.msg);
                                    if (res.status == 1) {
                                        finish();
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Posts the patient, step and topic codes plus the theme tag as JSON to fetch the subjects and
     * any saved answers.
     */
    public void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("patientCode", caseBean.patientCode);
        map.put("stepCode", caseBean.stepCode);
        map.put("topicCode", caseBean.topicCode);
        map.put("themeTag", "EORTC-QLQ-HN35");

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));

        disposable.add(RetrofitUtils.getApiUrl(1)
                .loadRadioTable(tableUrl, body)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<RadioResBean>(disposable) {
                    @Override
                    protected void _onNext(RadioResBean bean) {
                        // Only successful responses with data update the screen; anything else
                        // leaves the current state unchanged.
                        if (bean != null && bean.status == 1 && bean.data != null) {
                            // Defaults to the editable state; the loop below flips it if a saved
                            // answer is found.
                            tvRight.setVisibility(View.GONE);
                            tvSave.setVisibility(View.VISIBLE);
                            themeCode = bean.data.themeCode;
                            List<RadioResBean.RadioBean.SubjectBean> subjectList = bean.data.subjectList;
                            if (subjectList != null) {
                                for (RadioResBean.RadioBean.SubjectBean subjectBean : subjectList) {
                                    // The first examList entry's itemCode is taken as the stored
                                    // answer. Marking the matching option and switching to
                                    // read-only happens for any one subject that has it, which
                                    // locks the whole form.
                                    if (subjectBean.examList != null && !subjectBean.examList.isEmpty()) {
                                        String itemCode = subjectBean.examList.get(0).itemCode;

                                        if (!TextUtils.isEmpty(itemCode)) {
                                            tvRight.setVisibility(View.VISIBLE);
                                            tvSave.setVisibility(View.GONE);
                                            adapter.setEdit(false);
                                            for (RadioResBean.RadioBean.SubjectBean.SubjectItemList item : subjectBean.subjectItemList) {
                                                if (TextUtils.equals(item.itemCode, itemCode)) {
                                                    item.isSelect = true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Replaces the list contents in place and then notifies the adapter,
                            // which holds the same list instance.
                            list.clear();
                            if (subjectList != null) {
                                list.addAll(subjectList);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                })
        );
    }
}
