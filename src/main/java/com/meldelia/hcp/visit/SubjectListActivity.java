/*
 * Loads, shows and saves one patient's present-illness form. The form is found by the tableUrl
 * path and by the patient, step and topic codes in the passed CaseBean. initView builds nineteen
 * fixed symptom entries and calls getList; if the server reports success with no data, the screen
 * opens for editing, and otherwise it opens read-only with the returned record. The visibility of
 * tvRight is the mode flag: visible means read-only and gone means editing. saveTable posts the
 * form as JSON to saveTable or updateTable and closes the screen when the status is 1.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.BaseActivity;
import com.dorbevan.android.yunpay.bean.CaseBean;
import com.dorbevan.android.yunpay.bean.CaseListBean;
import com.dorbevan.android.yunpay.bean.SavePatientBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.SubjectListAdapter;
import com.meldelia.hcp.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SubjectListActivity extends BaseActivity {
    private ImageView back;
    private TextView tvTitle;
    private LinearLayout llSearch;
    private EditText searchEdit;
    private ImageView ivAdd;
    private TextView tvRight;
    private RecyclerView recyclerView;
    private List<SubjectBean> list = new ArrayList<>();
    private SubjectListAdapter adapter;
    private RelativeLayout rlHaveLayout;
    private ImageView ivHave;
    private RelativeLayout rlNoLayout;
    private ImageView ivNoHave;
    /**
     * -1  nothing selected
     * 0   "no" selected
     * 1   "yes" selected
     */
    private int isHave = -1;
    private EditText etZd;
    private TextView tvZdrq;
    private TextView tvBllx;
    private EditText etBlfx;
    private EditText etBlLx;
    private LinearLayout llDateLayout;
    private LinearLayout llBllxLayout;
    private TextView tvSave;
    /**
     * This is the record that loadTable returned, or null when nothing has been saved yet; null
     * makes saveTable create a new record and leaves the code key out of the body.
     */
    private CaseListBean.CaseResBean bean;
    private String tableUrl;
    private CaseBean caseBean;

    /**
     * The CaseBean travels as a Serializable extra and must not be null, because getList and
     * saveTable read its codes without a null check.
     */
    public static void startActivity(Context context, String tableUrl, CaseBean caseBean) {
        Intent intent = new Intent(context, SubjectListActivity.class);
        intent.putExtra("tableUrl", tableUrl);
        Bundle bundle = new Bundle();
        bundle.putSerializable("caseBean", caseBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_list);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        // ll_search is hidden with INVISIBLE, which keeps its space in the layout; it is looked up
        // again below as llSearch.
        findViewById(R.id.ll_search).setVisibility(View.INVISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("现病史录入");
        llSearch = findViewById(R.id.ll_search);
        searchEdit = findViewById(R.id.search_edit);
        ivAdd = findViewById(R.id.iv_add);
        tvRight = findViewById(R.id.tv_right);
        recyclerView = findViewById(R.id.recycler_view);
        rlHaveLayout = findViewById(R.id.rl_have_layout);
        ivHave = findViewById(R.id.iv_have);
        rlNoLayout = findViewById(R.id.rl_no_layout);
        ivNoHave = findViewById(R.id.iv_no_have);
        etZd = findViewById(R.id.et_zd);
        tvZdrq = findViewById(R.id.tv_zdrq);
        tvBllx = findViewById(R.id.tv_bllx);
        etBlfx = findViewById(R.id.et_blfx);
        etBlLx = findViewById(R.id.et_bllx);
        llDateLayout = findViewById(R.id.ll_date_layout);
        llBllxLayout = findViewById(R.id.ll_bllx_layout);
        tvSave = findViewById(R.id.tv_save);
        // The plus icon gives way to the text action in tvRight, and from here on tvRight's
        // visibility is the read-only flag that the click handlers and setData check.
        ivAdd.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // To enter edit mode, tvRight must be hidden before setData runs, because setData
                // reads that visibility to make the text fields focusable and to put the adapter
                // into edit mode.
                tvRight.setVisibility(View.GONE);
                tvSave.setVisibility(View.VISIBLE);
                setData();
            }
        });
        llDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored in read-only mode, that is while tvRight is still visible.
                if (tvRight.getVisibility() == View.VISIBLE) return;
                Calendar selectedDate = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // While the label still shows the placeholder text, parsing throws a
                    // ParseException, which is caught, so the picker opens on today's date; a
                    // saved yyyy-MM-dd date opens the picker on that day.
                    selectedDate.setTime(format.parse(tvZdrq.getText().toString().trim()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                TimePickerView pvTime = new TimePickerBuilder(SubjectListActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The picked date is written back with the same yyyy-MM-dd pattern that
                        // the parse above uses, so reopening the picker starts from that date.
                        tvZdrq.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd"));
                    }
                })
                        .setTitleText("")
                        .setCancelText("取消")
                        .setCancelColor(getResources().getColor(R.color.c_9BA0A7))
                        .setSubmitText("确定")
                        .setSubmitColor(getResources().getColor(R.color.c_5f5ecf))
                        .setDate(selectedDate)
                        .build();
                pvTime.show();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTable();
            }
        });
        rlHaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The yes/no choice is kept as a pair of radio images plus isHave, and both rows
                // ignore taps in read-only mode.
                if (tvRight.getVisibility() == View.VISIBLE) return;
                ivHave.setImageResource(R.drawable.radioed);
                ivNoHave.setImageResource(R.drawable.radio);
                isHave = 1;
            }
        });
        rlNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvRight.getVisibility() == View.VISIBLE) return;
                ivHave.setImageResource(R.drawable.radio);
                ivNoHave.setImageResource(R.drawable.radioed);
                isHave = 0;
            }
        });
        // The extras are read before getList is called, because getList needs both tableUrl and
        // caseBean.
        tableUrl = getIntent().getStringExtra("tableUrl");
        caseBean = (CaseBean) getIntent().getSerializableExtra("caseBean");
        // The saved value mainExplain stores the positions of the entries, 0 to 18, so this order
        // must match earlier saves. The last entry, at index 18, is the free-text one, and its
        // text travels as mainExplainOther.
        SubjectBean subjectBean = new SubjectBean();
        subjectBean.name = "鼻塞";
        list.add(subjectBean);
        SubjectBean subjectBean1 = new SubjectBean();
        subjectBean1.name = "涕中带血";
        list.add(subjectBean1);
        SubjectBean subjectBean2 = new SubjectBean();
        subjectBean2.name = "鼻出血";
        list.add(subjectBean2);
        SubjectBean subjectBean3 = new SubjectBean();
        subjectBean3.name = "鼻内异味";
        list.add(subjectBean3);
        SubjectBean subjectBean4 = new SubjectBean();
        subjectBean4.name = "耳闷";
        list.add(subjectBean4);
        SubjectBean subjectBean5 = new SubjectBean();
        subjectBean5.name = "耳鸣";
        list.add(subjectBean5);
        SubjectBean subjectBean6 = new SubjectBean();
        subjectBean6.name = "耳聋";
        list.add(subjectBean6);
        SubjectBean subjectBean7 = new SubjectBean();
        subjectBean7.name = "头痛";
        list.add(subjectBean7);
        SubjectBean subjectBean8 = new SubjectBean();
        subjectBean8.name = "吞咽困难";
        list.add(subjectBean8);
        SubjectBean subjectBean9 = new SubjectBean();
        subjectBean9.name = "呛咳";
        list.add(subjectBean9);
        SubjectBean subjectBean10 = new SubjectBean();
        subjectBean10.name = "声嘶";
        list.add(subjectBean10);
        SubjectBean subjectBean11 = new SubjectBean();
        subjectBean11.name = "眼干";
        list.add(subjectBean11);
        SubjectBean subjectBean12 = new SubjectBean();
        subjectBean12.name = "视力下降";
        list.add(subjectBean12);
        SubjectBean subjectBean13 = new SubjectBean();
        subjectBean13.name = "复视";
        list.add(subjectBean13);
        SubjectBean subjectBean14 = new SubjectBean();
        subjectBean14.name = "斜视";
        list.add(subjectBean14);
        SubjectBean subjectBean15 = new SubjectBean();
        subjectBean15.name = "面颊痛";
        list.add(subjectBean15);
        SubjectBean subjectBean16 = new SubjectBean();
        subjectBean16.name = "面部麻木";
        list.add(subjectBean16);
        SubjectBean subjectBean17 = new SubjectBean();
        subjectBean17.name = "颈部肿块";
        list.add(subjectBean17);
        SubjectBean subjectBean18 = new SubjectBean();
        subjectBean18.name = "其他";
        list.add(subjectBean18);
        // tvRight was made visible above, so the adapter starts read-only; setData changes it once
        // the load finishes or editing begins.
        adapter = new SubjectListAdapter(list, tvRight.getVisibility() == View.VISIBLE ? false : true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The load starts only after the list is filled, because the response handler indexes into
        // that list.
        getList();
    }

    private void saveTable() {
        Map<String, Object> map = new HashMap<>();
        if (null != bean)
            map.put("code", bean.code);
        map.put("diagnosis", etZd.getText().toString().trim());
        // The diagnosis date is left out while the label still shows the placeholder text.
        if (!TextUtils.equals(tvZdrq.getText().toString(), "请选择诊断日期"))
            map.put("diagnosisDate", tvZdrq.getText().toString());
        String mainExplain1 = "";
        // The indices of checked entries are joined with commas. For example, checking entries 0,
        // 2 and 18 builds 0,2,18, with a trailing comma that is trimmed below; with nothing
        // checked the value stays an empty string.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect)
                mainExplain1 = mainExplain1 + i + ",";
        }
        if (!TextUtils.isEmpty(mainExplain1))
            mainExplain1 = mainExplain1.substring(0, mainExplain1.length() - 1);
        map.put("mainExplain", mainExplain1);
        String mainExplainOther = "";
        // The text of the last entry is sent only when that entry is checked; otherwise an empty
        // string is sent.
        if (list.get(list.size() - 1).isSelect) {
            mainExplainOther = list.get(list.size() - 1).value;
        }
        map.put("mainExplainOther", mainExplainOther);
        map.put("pathologyType", etBlfx.getText().toString().trim());
        map.put("tnmClinicalStage", etBlLx.getText().toString().trim());
        map.put("patientCode", caseBean.patientCode);
        // reportYesNo is left out entirely while nothing is chosen (isHave -1); otherwise 1 is
        // sent as "1" and 0 as "0".
        if (isHave != -1) {
            String reportYesNo1 = "";
            if (isHave == 1)
                reportYesNo1 = "1";
            else if (isHave == 0)
                reportYesNo1 = "0";
            map.put("reportYesNo", reportYesNo1);
        }
        map.put("stepCode", caseBean.stepCode);
        map.put("topicCode", caseBean.topicCode);
        // The form is refused only when the date, the symptoms, the pathology type and the TNM
        // stage are all empty; the diagnosis text and the yes/no choice are not part of this test.
        // Nothing is sent when it is refused.
        if (TextUtils.equals(tvZdrq.getText().toString(), "请选择诊断日期") && TextUtils.isEmpty(mainExplain1) && TextUtils.isEmpty(etBlfx.getText().toString().trim())
                && TextUtils.isEmpty(etBlLx.getText().toString().trim())) {
            ToastUtils.showShortToast("表单不能为空");
            return;
        }
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(map));
        // With no loaded record the body goes to saveTable, and with one it goes to updateTable.
        // Both branches show the server's message and close the screen only when status is 1.
        if (null == bean)
            disposable.add(RetrofitUtils.getApiUrl(1).saveTable(tableUrl, requestBody)
                    .compose(RxUtils.handleResult())
                    .subscribeWith(new RxSubUtils<SavePatientBean>(disposable) {
                        @Override
                        protected void _onNext(SavePatientBean savePatientBean) {
                            if (null != savePatientBean) {
                                ToastUtils.showShortToast(savePatientBean.msg);
                                if (savePatientBean.status == 1)
                                    finish();
                            }
                        }
                    }));
        else
            disposable.add(RetrofitUtils.getApiUrl(1).updateTable(tableUrl, requestBody)
                    .compose(RxUtils.handleResult())
                    .subscribeWith(new RxSubUtils<SavePatientBean>(disposable) {
                        @Override
                        protected void _onNext(SavePatientBean savePatientBean) {
                            if (null != savePatientBean) {
                                ToastUtils.showShortToast(savePatientBean.msg);
                                if (savePatientBean.status == 1)
                                    finish();
                            }
                        }
                    }));
    }

    /**
     * The same three codes that saveTable sends pick which saved form to load from tableUrl.
     */
    public void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("patientCode", caseBean.patientCode);
        map.put("stepCode", caseBean.stepCode);
        map.put("topicCode", caseBean.topicCode);
        Gson gson = new Gson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(map));
        disposable.add(RetrofitUtils.getApiUrl(1).loadTable(tableUrl, requestBody)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<CaseListBean>(disposable) {
                    @Override
                    protected void _onNext(CaseListBean caseListBean) {
                        if (null != caseListBean) {
                            // Status 1 with null data means nothing is saved yet, so the screen
                            // goes straight to edit mode. Any other response is shown read-only,
                            // and its data, which may itself be null, becomes bean.
                            if (caseListBean.status == 1 && null == caseListBean.data) {
                                tvRight.setVisibility(View.GONE);
                                tvSave.setVisibility(View.VISIBLE);
                            } else {
                                tvRight.setVisibility(View.VISIBLE);
                                tvSave.setVisibility(View.GONE);
                                bean = caseListBean.data;
                            }
                            // setData runs in both branches, so the focus settings and the adapter
                            // mode follow the mode just chosen.
                            setData();
                        }
                    }
                }));
    }

    private void setData() {
        if (null != bean) {
            if (!TextUtils.isEmpty(bean.mainExplain)) {
                // mainExplain is the comma list written by saveTable; each piece must parse as an
                // integer from 0 to 18 to index the fixed list, so 0,2,18 checks the first, third
                // and last entries.
                List<String> index = Arrays.asList(bean.mainExplain.split(","));
                for (String n : index) {
                    list.get(Integer.valueOf(n)).isSelect = true;
                }
            }
            // index 18 is the free-text "other" entry
            if (!TextUtils.isEmpty(bean.mainExplain) && bean.mainExplain.contains("18")) {
                list.get(18).value = bean.mainExplainOther;
            }
            // The saved yes/no value sets both the radio image and isHave, so a later save sends
            // the same choice unless the user changes it.
            if (TextUtils.equals("1", bean.reportYesNo)) {
                ivHave.setImageResource(R.drawable.radioed);
                isHave = 1;
            } else if (TextUtils.equals("0", bean.reportYesNo)) {
                ivNoHave.setImageResource(R.drawable.radioed);
                isHave = 0;
            }else {
                ivHave.setImageResource(R.drawable.radio);
                ivNoHave.setImageResource(R.drawable.radio);
                isHave = -1;
            }
            etZd.setText(bean.diagnosis);
            // An empty saved date brings back the placeholder, which saveTable then recognises and
            // leaves out.
            tvZdrq.setText(TextUtils.isEmpty(bean.diagnosisDate)?"请选择诊断日期":bean.diagnosisDate);
            etBlfx.setText(bean.pathologyType);
            etBlLx.setText(bean.tnmClinicalStage);
        }
        // In read-only mode the three text fields are made unfocusable so they cannot be typed
        // into; in edit mode they can take focus again and each asks for focus in turn.
        if (tvRight.getVisibility() == View.VISIBLE) {
            etZd.setFocusable(false);
            etBlfx.setFocusable(false);
            etBlLx.setFocusable(false);
            etZd.setFocusableInTouchMode(false);
            etBlfx.setFocusableInTouchMode(false);
            etBlLx.setFocusableInTouchMode(false);
        } else {
            etZd.setFocusable(true);
            etBlfx.setFocusable(true);
            etBlLx.setFocusable(true);
            etZd.setFocusableInTouchMode(true);
            etBlfx.setFocusableInTouchMode(true);
            etBlLx.setFocusableInTouchMode(true);
            etZd.requestFocus();
            etBlfx.requestFocus();
            etBlLx.requestFocus();
        }
        // The adapter's edit flag is the inverse of tvRight's visibility, so the symptom rows
        // match the text fields.
        adapter.setEdit(tvRight.getVisibility() != View.VISIBLE ? true : false);
    }
}
