/*
 * Collects a patient's details on one form, which is either blank or prefilled from a
 * PatientItemBean passed in the Intent, and saves them through up to three chained requests.
 * onCreate wires the subject, birthday and sex pickers and prefills the form. initView finds the
 * views, attaches the save handler and starts loading the topic list into topics. On save the
 * required fields are validated and action sends savePatient; on success addPatient links the
 * returned patient code to every topic in topicsSelect, and getBindPatient sends the identity
 * fields and closes the screen once that last call reports 200. topicsSelect, isSubChange and
 * itemBean are shared between the pickers, the prefill and the save path.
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

import com.dorbevan.android.yunpay.BaseActivity;
import com.dorbevan.android.yunpay.bean.AddPatientBean;
import com.dorbevan.android.yunpay.bean.PatientItemBean;
import com.dorbevan.android.yunpay.bean.ResearchBean;
import com.dorbevan.android.yunpay.bean.SavePatientBean;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.meldelia.hcp.MyApp;
import com.meldelia.hcp.R;
import com.meldelia.hcp.utils.ToastUtils;
import com.meldelia.hcp.view.AddPatientPop;
import com.meldelia.hcp.view.SelectSubjectPop;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The save path reads every value back from the widgets rather than from itemBean, so whatever
 * text the form shows at save time is what gets sent.
 */
public class InputPatientActivity extends BaseActivity {

    private ImageView back;//返回
    private LinearLayout llSubjectLayout;//选择主题去
    private TextView tvSubject;//主题
    private EditText etName;//姓名
    private EditText etNameSx;//姓名缩写
    private EditText etCode;//编号
    private EditText etCardCode;//身份证号
    private LinearLayout llBirthdayLayout;//出生日期
    private TextView tvBirthday;//出生日期
    private LinearLayout llSexLayout;//性别
    private TextView tvSex;//性别
    private LinearLayout llHeightLayout;//身高
    private EditText etHeight;//身高
    private EditText etWeight;//体重
    private EditText etArea;//籍贯
    private EditText etAddress;//住址
    private TextView tvSave;//保存
    private EditText etPhone;//电话
    private EditText etNumber;//门诊号
    private EditText etHospital;//住院号
    /**
     * Every topic loaded by getTopicsList; the subject popup reports its picks as indexes into
     * this list, and each item's select flag carries the marks shown in the popup.
     */
    private List<ResearchBean.ResearchItem> topics = new ArrayList<>();//所有的主题
    /**
     * Topics the saved patient is bound to in addPatient; every onCreate branch seeds it with the
     * app's current topic, and each non-empty popup confirm replaces its contents.
     */
    private List<ResearchBean.ResearchItem> topicsSelect = new ArrayList<>();//选中的主题
    private TextView tvTitle;
    private ImageView ivSubRight;
    /**
     * Read from the isChange extra; true skips the confirm popup on save and picks the edit title
     * when a bean is prefilled.
     */
    private boolean isChangeFlag;//是否是修改
    private String id;
    /**
     * Sent as the topic field only when a patient is saved with no itemBean at all and this holds
     * text.
     */
    private String topicCode;
    /**
     * Patient passed in the Intent, or null for a blank form; its patientCode decides whether
     * action updates an existing record, and the sex picker writes its choice back into its
     * gender.
     */
    PatientItemBean itemBean;


    /**
     * Opens the form without the isChange extra, so isChangeFlag reads its default of false and
     * saving asks for confirmation first.
     */
    public static void startActivity(Context context, PatientItemBean itemBean) {
        Intent intent = new Intent(context, InputPatientActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("itemBean", itemBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument form, but also stores the flag under isChange so onCreate can read
     * it.
     */
    public static void startActivity(Context context, PatientItemBean itemBean, boolean isChangeFlag) {
        Intent intent = new Intent(context, InputPatientActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("itemBean", itemBean);
        bundle.putBoolean("isChange", isChangeFlag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_patient);
        // initView must run first: it binds the view fields that every listener below uses and
        // starts the topic request.
        initView();
        isChangeFlag = getIntent().getBooleanExtra("isChange", false);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llSubjectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens only while the subject text is empty or isSubChange is true; a
                // prefilled patient starts with the app topic name and isSubChange false, so
                // tapping does nothing there, while the blank-form branch below sets isSubChange.
                if (TextUtils.isEmpty(tvSubject.getText().toString()) || isSubChange) {
                    // Marks are only set here, never cleared, so a mark from an earlier opening
                    // stays until the text override below resets it. Topics whose names match the
                    // patient's own topics are marked; otherwise the topic whose code equals the
                    // app's current id is marked.
                    if (topics.size() > 0 && itemBean != null && itemBean.getTopics() != null) {
                        for (ResearchBean.ResearchItem topic : topics) {
                            for (PatientItemBean.Topics topics : itemBean.getTopics()) {
                                if (TextUtils.equals(topic.getTopicName(), topics.topicName)) {
                                    topic.setSelect(true);
                                }
                            }
                        }
                    } else {
                        //没有选中主题时 已自己选中的主题为固定主题
                        for (ResearchBean.ResearchItem topic : topics) {
                            if (TextUtils.equals(topic.getTopicCode(), MyApp.getInstance().id)) {
                                topic.setSelect(true);
                            }
                        }
                    }
                    // Text already in the subject overrides the marks above. A topic is selected
                    // exactly when its name equals one of the comma-separated names in that text.
                    if (!TextUtils.isEmpty(tvSubject.getText().toString())) {
                        for (ResearchBean.ResearchItem topic : topics) {
                            // For the text "A,C" the split gives [A, C], so topics named A and C
                            // end up marked and every other topic unmarked; a topic name that
                            // itself contains a comma can never match.
                            if (Arrays.asList(tvSubject.getText().toString().split(",")).contains(topic.getTopicName())) {
                                topic.setSelect(true);
                            } else {
                                topic.setSelect(false);
                            }
                        }
                    }
                    // If getTopicsList has not returned yet, topics is still empty and the popup
                    // offers no choices.
                    SelectSubjectPop pop = new SelectSubjectPop(InputPatientActivity.this, topics);
                    pop.showPopupWindow();
                    pop.setOnClickListener(new SelectSubjectPop.onClickListener() {
                        @Override
                        public void onClick(List<Integer> integers) {
                            // An empty confirm leaves the text and topicsSelect unchanged but
                            // clears isSubChange, which blocks reopening while the subject text is
                            // non-empty.
                            if (integers.size() > 0) {
                                String name = "";
                                // topicsSelect is replaced by the picks of this confirm.
                                topicsSelect.clear();
                                for (Integer integer : integers) {
                                    // Each pick appends its name and a comma: picks 0 and 2 named
                                    // A and C give "A,C,", and the substring below trims the
                                    // trailing comma to "A,C".
                                    name = name + topics.get(integer).getTopicName() + ",";
                                    topicsSelect.add(topics.get(integer));
                                }
                                if (!TextUtils.isEmpty(name)) {
                                    tvSubject.setText(name.substring(0, name.length() - 1));
                                    isSubChange = true;
                                }
                            } else {
                                isSubChange = false;
                            }
                        }
                    });
                }
            }
        });
        llBirthdayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cal defaults to now; if the text is not a yyyy-MM-dd date, such as placeholder
                // text, the parse throws, the stack trace is printed and the picker opens on
                // today.
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    cal.setTime(sdf.parse(tvBirthday.getText().toString().trim()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                //时间选择器，只控制到日期
                TimePickerView pvTime = new TimePickerBuilder(InputPatientActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Written back in the same yyyy-MM-dd pattern, so the next opening parses
                        // it and starts on the chosen day.
                        tvBirthday.setText(DateTimeHelper.formatToString(date, "yyyy-MM-dd"));
                    }
                })
                        .setTitleText("")
                        .setCancelText("取消")
                        .setCancelColor(getResources().getColor(R.color.c_9BA0A7))
                        .setSubmitText("确定")
                        .setSubmitColor(getResources().getColor(R.color.c_5f5ecf))
                        .setDate(cal)
                        .build();
                pvTime.show();
            }
        });
        // Picker options; wherever the code converts, 男 maps to gender "1" and 女 to "2".
        final ArrayList<String> sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        llSexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preselected row is 0 for a blank form or for gender "1", otherwise 1, so a
                // patient with a null or unknown gender opens on the second option.
                int i = 0;
                if (itemBean != null) {
                    i = !TextUtils.equals("1", itemBean.getGender()) ? 1 : 0;
                }
                OptionsPickerView sexPicker = new OptionsPickerBuilder(InputPatientActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvSex.setText(sexList.get(options1));
                        if (itemBean != null) {
                            // Only itemBean is updated here; the save path reads tvSex instead.
                            itemBean.setGender(TextUtils.equals("男", sexList.get(options1)) ? "1" : "2");
                        }
                    }
                })
                        .setTitleText("")
                        .setCancelText("取消")
                        .setCancelColor(getResources().getColor(R.color.c_9BA0A7))
                        .setSubmitText("确定")
                        .setSubmitColor(getResources().getColor(R.color.c_5f5ecf))
                        .setSelectOptions(i)
                        .build();
                sexPicker.setPicker(sexList);//添加数据源
                sexPicker.show();
            }
        });
        final ArrayList<String> heights = new ArrayList<>();
        float h = 100;
        for (int i = 0; i < 2000; i++) {
            h = h + 0.1f;
            heights.add(String.format("%.1f", h) + "");
        }
        // Read after the listeners are built; they touch itemBean only when clicked, by which time
        // this assignment has run.
        itemBean = (PatientItemBean) getIntent().getSerializableExtra("itemBean");
        // A bean without an account prefills every field, a bean with an account copies only the
        // phone, and no bean leaves the form blank. Each branch seeds topicsSelect with the app's
        // current topic, so a save without using the popup still binds the patient to it.
        if (itemBean != null && itemBean.getAccount() == null) {
            tvSubject.setText(MyApp.getInstance().topicName);
            ResearchBean.ResearchItem item = new ResearchBean.ResearchItem();
            item.setTopicCode(MyApp.getInstance().id);
            item.setTopicName(MyApp.getInstance().topicName);
            topicsSelect.add(item);
            etName.setText(itemBean.getPatientName());
            etNameSx.setText(itemBean.getPinyin());
            etCode.setText(itemBean.getTestCode());
            // An existing test code locks the code field against edits.
            if (!TextUtils.isEmpty(itemBean.getTestCode())) {
                etCode.setEnabled(false);
            }
            etCardCode.setText(itemBean.getCardNo());
            etPhone.setText(itemBean.getPhone());
            tvBirthday.setText(itemBean.getBirthday());
            // Gender "1" shows 男, "2" shows 女, and anything else, including null, shows 未知, which
            // action later sends as an empty gender.
            tvSex.setText(!TextUtils.equals("1", itemBean.getGender()) ? "2".equals(itemBean.getGender()) ? "女" : "未知" : "男");
            etHeight.setText(TextUtils.isEmpty(itemBean.getHeight()) ? "" : itemBean.getHeight());
            etWeight.setText(TextUtils.isEmpty(itemBean.getWeight()) ? "" : itemBean.getWeight());
            etArea.setText(TextUtils.isEmpty(itemBean.getNativePlace()) ? "" : itemBean.getNativePlace());
            etAddress.setText(TextUtils.isEmpty(itemBean.getAddress()) ? "" : itemBean.getAddress());
            etNumber.setText(TextUtils.isEmpty(itemBean.getOutpatientNo()) ? "" : itemBean.getOutpatientNo());
            etHospital.setText(TextUtils.isEmpty(itemBean.getInpatientNo()) ? "" : itemBean.getInpatientNo());
            tvTitle.setText(isChangeFlag ? "修改信息" : "添加患者");
            // ivSubRight is hidden in both prefilled branches, where isSubChange stays false and
            // the subject row does not open the popup.
            ivSubRight.setVisibility(View.INVISIBLE);
        } else if (itemBean != null && itemBean.getAccount() != null) {
            etPhone.setText(itemBean.getAccount().phone);
            tvSubject.setText(MyApp.getInstance().topicName);
            ivSubRight.setVisibility(View.INVISIBLE);
            ResearchBean.ResearchItem item = new ResearchBean.ResearchItem();
            item.setTopicCode(MyApp.getInstance().id);
            item.setTopicName(MyApp.getInstance().topicName);
            topicsSelect.add(item);
        } else {
            tvSubject.setText(MyApp.getInstance().topicName);
            // Only the blank form lets the subject popup open over the prefilled app topic.
            isSubChange = true;
            ResearchBean.ResearchItem item = new ResearchBean.ResearchItem();
            item.setTopicCode(MyApp.getInstance().id);
            item.setTopicName(MyApp.getInstance().topicName);
            topicsSelect.add(item);
        }

    }

    private void initView() {
        back = findViewById(R.id.back);
        llSubjectLayout = findViewById(R.id.ll_subject_layout);
        tvSubject = findViewById(R.id.tv_subject);
        etName = findViewById(R.id.et_name);
        etNameSx = findViewById(R.id.et_name_sx);
        etCode = findViewById(R.id.et_code);
        etCardCode = findViewById(R.id.et_card_code);
        llBirthdayLayout = findViewById(R.id.ll_birthday_layout);
        tvBirthday = findViewById(R.id.tv_birthday);
        llSexLayout = findViewById(R.id.ll_sex_layout);
        tvSex = findViewById(R.id.tv_sex);
        llHeightLayout = findViewById(R.id.ll_height_layout);
        etHeight = findViewById(R.id.et_height);
        etWeight = findViewById(R.id.et_weight);
        etArea = findViewById(R.id.et_area);
        etAddress = findViewById(R.id.et_address);
        tvSave = findViewById(R.id.tv_save);
        etPhone = findViewById(R.id.et_phone);
        etNumber = findViewById(R.id.et_number);
        etHospital = findViewById(R.id.et_hospital);
        tvTitle = findViewById(R.id.tv_title);
        ivSubRight = findViewById(R.id.iv_sub_right);

        // Checks run in order and stop at the first failure with its own toast: name, code, ID
        // number present and exactly 18 characters, then phone present and exactly 11 characters;
        // only the lengths are checked, not the characters.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.showShortToast("请填写姓名");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.showShortToast("请填写编号");
                    return;
                }
                String card = etCardCode.getText().toString();
                if (TextUtils.isEmpty(card)) {
                    ToastUtils.showShortToast("请填写身份证号");
                    return;
                }
                if (card.length() != 18) {
                    ToastUtils.showShortToast("请填写正确的身份证号");
                    return;
                }
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast("请填写联系方式");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtils.showShortToast("请填写正确的联系方式");
                    return;
                }
                // Edits save at once; additions first show AddPatientPop and save only from its
                // click callback.
                if (isChangeFlag) {
                    action();
                } else {
                    AddPatientPop pop = new AddPatientPop(InputPatientActivity.this, 1);
                    pop.showPopupWindow();
                    pop.setOnClickListener(new AddPatientPop.onClickListener() {
                        @Override
                        public void onClick() {
                            action();
                        }
                    });
                }
            }
        });
        // Started after the save listener is attached; topics fills asynchronously, so the subject
        // popup sees an empty list until this returns.
        getTopicsList();
    }

    /**
     * Builds the savePatient form from the widgets along one of three paths, chosen by whether
     * itemBean exists and has a patientCode; each path hands a success status of 1 to addPatient,
     * with the returned data as the patient code.
     */
    private void action() {
        Map<String, String> map = new HashMap<>();
        if (itemBean != null) {
            // Existing patient: patientCode is sent, and each other field only when its widget has
            // text, so a cleared field is left out rather than sent empty; this path does not
            // check topicsSelect.
            if (!TextUtils.isEmpty(itemBean.getPatientCode())) {
                map.put("patientCode", itemBean.getPatientCode());
                if (!TextUtils.isEmpty(etName.getText().toString())) {
                    map.put("patientName", etName.getText().toString());
                }
                if (!TextUtils.isEmpty(etNameSx.getText().toString())) {
                    map.put("pinyin", etNameSx.getText().toString());
                }
                if (!TextUtils.isEmpty(etCode.getText().toString())) {
                    map.put("testCode", etCode.getText().toString());
                }
                if (!TextUtils.isEmpty(etCardCode.getText().toString())) {
                    map.put("cardNo", etCardCode.getText().toString());
                }
                if (!TextUtils.isEmpty(etPhone.getText().toString())) {
                    map.put("phone", etPhone.getText().toString());
                }
                if (!TextUtils.isEmpty(tvBirthday.getText().toString())) {
                    // The birthday placeholder text is sent as an empty value instead of as a
                    // date.
                    map.put("birthday", TextUtils.equals("请选择出生日期", tvBirthday.getText().toString()) ? "" : tvBirthday.getText().toString());
                }
                if (!TextUtils.isEmpty(tvSex.getText().toString())) {
                    // A sex text other than 男 or 女, such as 未知, is sent as an empty gender.
                    map.put("gender", TextUtils.equals("男", tvSex.getText().toString()) ? "1" : TextUtils.equals("女", tvSex.getText().toString()) ? "2" : "");
                }
                if (!TextUtils.isEmpty(etHeight.getText().toString())) {
                    map.put("height", TextUtils.equals("请选择身高", etHeight.getText().toString()) ? "" : etHeight.getText().toString());
                }
                if (!TextUtils.isEmpty(etWeight.getText().toString())) {
                    map.put("weight", etWeight.getText().toString());
                }
                if (!TextUtils.isEmpty(etArea.getText().toString())) {
                    map.put("nativePlace", etArea.getText().toString());
                }
                if (!TextUtils.isEmpty(etAddress.getText().toString())) {
                    map.put("address", etAddress.getText().toString());
                }
                if (!TextUtils.isEmpty(etNumber.getText().toString())) {
                    map.put("outpatientNo", etNumber.getText().toString());
                }
                if (!TextUtils.isEmpty(etHospital.getText().toString())) {
                    map.put("inpatientNo", etHospital.getText().toString());
                }
                disposable.add(RetrofitUtils.getApiUrl(1).savePatient(map)
                        .compose(RxUtils.<SavePatientBean>handleResult())
                        .subscribeWith(new RxSubUtils<SavePatientBean>(disposable) {
                            @Override
                            protected void _onNext(SavePatientBean savePatientBean) {
                                // On any status other than 1 the server message is shown and this
                                // path keeps the screen open.
                                if (savePatientBean.status == 1) {
                                    addPatient(savePatientBean.data);
                                } else {
                                    ToastUtils.showShortToast(savePatientBean.msg);
                                    Observable.just("").delay(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(String s) {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                                }
                            }
                        }));
            } else {
                // Bean without a patientCode is saved as a new patient: every field is sent, empty
                // ones as empty strings, with an empty patientCode.
                if (topicsSelect.size() == 0) {
                    ToastUtils.showShortToast("请选择主题");
                    return;
                }
                map.put("patientCode", "");
                map.put("patientName", etName.getText().toString());
                map.put("pinyin", etNameSx.getText().toString());
                map.put("testCode", etCode.getText().toString());
                map.put("cardNo", etCardCode.getText().toString());
                map.put("phone", etPhone.getText().toString());
                map.put("birthday", TextUtils.equals("请选择出生日期", tvBirthday.getText().toString()) ? "" : tvBirthday.getText().toString());
                map.put("gender", TextUtils.equals("男", tvSex.getText().toString()) ? "1" : TextUtils.equals("女", tvSex.getText().toString()) ? "2" : "");
                map.put("height", TextUtils.equals("请选择身高", etHeight.getText().toString()) ? "" : etHeight.getText().toString());
                map.put("weight", etWeight.getText().toString());
                map.put("nativePlace", etArea.getText().toString());
                map.put("address", etAddress.getText().toString());
                map.put("outpatientNo", etNumber.getText().toString());
                map.put("inpatientNo", etHospital.getText().toString());
                disposable.add(RetrofitUtils.getApiUrl(1).savePatient(map)
                        .compose(RxUtils.<SavePatientBean>handleResult())
                        .subscribeWith(new RxSubUtils<SavePatientBean>(disposable) {
                            @Override
                            protected void _onNext(SavePatientBean savePatientBean) {
                                if (savePatientBean.status == 1) {
                                    addPatient(savePatientBean.data);
                                } else {
                                    ToastUtils.showShortToast(savePatientBean.msg);
                                    // Unlike the update path, a failed save here closes the screen
                                    // 2 seconds after the toast, with the delay run on the io
                                    // scheduler and finish on the main thread.
                                    Observable.just("").delay(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {
                                        }

                                        @Override
                                        public void onNext(String s) {
                                            finish();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                                }
                            }
                        }));
            }
        } else {
            // No bean at all: the same request as the previous branch, plus the topic field when
            // topicCode has text.
            if (topicsSelect.size() == 0) {
                ToastUtils.showShortToast("请选择主题");
                return;
            }
            map.put("patientCode", "");
            map.put("patientName", etName.getText().toString());
            map.put("pinyin", etNameSx.getText().toString());
            map.put("testCode", etCode.getText().toString());
            map.put("cardNo", etCardCode.getText().toString());
            map.put("phone", etPhone.getText().toString());
            map.put("birthday", TextUtils.equals("请选择出生日期", tvBirthday.getText().toString()) ? "" : tvBirthday.getText().toString());
            map.put("gender", TextUtils.equals("男", tvSex.getText().toString()) ? "1" : TextUtils.equals("女", tvSex.getText().toString()) ? "2" : "");
            map.put("height", TextUtils.equals("请选择身高", etHeight.getText().toString()) ? "" : etHeight.getText().toString());
            map.put("weight", etWeight.getText().toString());
            map.put("nativePlace", etArea.getText().toString());
            map.put("address", etAddress.getText().toString());
            map.put("outpatientNo", etNumber.getText().toString());
            map.put("inpatientNo", etHospital.getText().toString());
            if (!TextUtils.isEmpty(topicCode)) {
                map.put("topic", topicCode);
            }
            disposable.add(RetrofitUtils.getApiUrl(1).savePatient(map)
                    .compose(RxUtils.<SavePatientBean>handleResult())
                    .subscribeWith(new RxSubUtils<SavePatientBean>(disposable) {
                        @Override
                        protected void _onNext(SavePatientBean savePatientBean) {
                            if (savePatientBean.status == 1) {
                                addPatient(savePatientBean.data);
                            } else {
                                ToastUtils.showShortToast(savePatientBean.msg);
                                // Same delayed close after a failed save as the branch above.
                                Observable.just("").delay(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        finish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                            }
                        }
                    }));
        }
    }

    /**
     * True when the subject popup may reopen over existing subject text; set for a blank form and
     * after a non-empty pick, cleared by an empty confirm.
     */
    private boolean isSubChange;

    //获取项目主题列表
    private void getTopicsList() {
        // The loading indicator is hidden on both success and error, so a failed request does not
        // leave it showing.
        showLoading();
        disposable.add(RetrofitUtils.getApiUrl(1).getTopicsList(1, 100)
                .compose(RxUtils.<ResearchBean>handleResult())
                .subscribeWith(new RxSubUtils<ResearchBean>(disposable) {
                    @Override
                    protected void _onNext(ResearchBean researchBean) {
                        // Clearing before adding keeps the popup's indexes aligned with a single
                        // copy of the records.
                        topics.clear();
                        topics.addAll(researchBean.records);
                        hideLoading();
                    }

                    @Override
                    protected void _onError(String error) {
                        super._onError(error);
                        hideLoading();
                    }
                }));

    }

    /**
     * 患者绑定主题
     *
     * @param patientCode
     */
    private void addPatient(String patientCode) {
        // One entry per selected topic, all with the same patient code; for two selected topics
        // the JSON body is an array of two objects.
        List<AddPatientBean> patientBeans = new ArrayList<>();
        for (ResearchBean.ResearchItem item : topicsSelect) {
            AddPatientBean patientBean = new AddPatientBean();
            patientBean.patientCode = patientCode;
            patientBean.topicCode = item.getTopicCode();
            patientBeans.add(patientBean);
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The list goes out as a raw JSON body, unlike the form map sent by savePatient.
        RequestBody body = RequestBody.create(mediaType, new Gson().toJson(patientBeans));
        disposable.add(RetrofitUtils.getApiUrl(1).add2Topic(body)
                .compose(RxUtils.<SavePatientBean>handleResult())
                .subscribeWith(new RxSubUtils<SavePatientBean>(disposable) {
                    @Override
                    protected void _onNext(SavePatientBean savePatientBean) {
                        // The server message is shown whatever the outcome; only status 1 goes on
                        // to the bind request.
                        ToastUtils.showShortToast(savePatientBean.msg);
                        if (savePatientBean != null && savePatientBean.status == 1) {
                            getBindPatient(patientCode);
                        }
                    }
                }));
    }

    /**
     * Last step of a save: sends the identity fields read again from the widgets, with the same
     * gender and birthday conversions as action, and calls getApiUrl with no argument, unlike the
     * other requests.
     */
    private void getBindPatient(final String patientCode) {
        RetrofitUtils.getApiUrl().bindPatientCode(patientCode, etName.getText().toString(),
                etCardCode.getText().toString(), etPhone.getText().toString(),
                TextUtils.equals("男", tvSex.getText().toString()) ? "1" : TextUtils.equals("女", tvSex.getText().toString()) ? "2" : "",
                TextUtils.equals("请选择出生日期", tvBirthday.getText().toString()) ? "" : tvBirthday.getText().toString(),
                etAddress.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<JsonElement>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<JsonElement> response) {
                        // Any other status, and any error, shows a message and the screen stays open.
                        if (response.status == 200) {
                            // This endpoint signals success with 200 rather than the 1 checked
                            // after savePatient and add2Topic; a save whose three requests all
                            // succeed closes the screen only here.
                            finish();
                        } else {
                            ToastUtils.showShortToast("绑定失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast("绑定失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
