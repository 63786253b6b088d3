/*
 * Shows one patient's profile read-only, loaded by account. startActivity puts the account in the
 * intent, and initView binds the views, reads the account back and calls getAccountWay, which
 * fetches the record through getConsumerInfo. Missing text fields show as empty, and the birthday
 * is reformatted when it contains a T. The first entry of diseasesImgs is split into a four-column
 * grid of images, and the sex value picks which of two markers is drawn as selected. Nothing is
 * filled in when the reply's success flag is false.
 */
package com.meldelia.hcp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.BaseActivity;
import com.dorbevan.android.yunpay.adapter.DetailsItemAdapter;
import com.dorbevan.android.yunpay.bean.AccountBean;
import com.dorbevan.android.yunpay.bean.DetailsImageBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.AppUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkPatientDetailsActivity extends BaseActivity {
    private ImageView back;
    private TextView nameText,birthdayText,cardText,phoneText,cityText, detailsText;
    private ImageView womanImageView,mamImageView;
    /**
     * Looked up only when there are images to show, so it stays null otherwise.
     */
    public RecyclerView bottomRecyclerView;
    private DetailsItemAdapter adapter;
    /**
     * Static, so every instance of this activity shares it; each load with images replaces it with
     * a new list instead of adding to the old one.
     */
    private static List<DetailsImageBean> detailsList = new ArrayList<>();
    private String account;

    public static void startActivity(Context context,String account) {
        Intent intent = new Intent(context, WorkPatientDetailsActivity.class);
        intent.putExtra("account",account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_details);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        nameText = findViewById(R.id.tv_name);
        birthdayText = findViewById(R.id.tv_birthday);
        phoneText  =findViewById(R.id.tv_phone);
        cityText = findViewById(R.id.tv_city);
        cardText = findViewById(R.id.tv_idcard);
        mamImageView = findViewById(R.id.man);
        womanImageView = findViewById(R.id.wo_man);
        detailsText = findViewById(R.id.tv_patient_details);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Null when the activity is started without the extra; getAccountWay passes it on
        // unchecked.
        account = getIntent().getStringExtra("account");
        getAccountWay();
    }

    //我的患者信息
    private void getAccountWay(){
        // Registered with the base class's disposable so the request is disposed along with the
        // base class's others.
        disposable.add(RetrofitUtils.getApiUrl(1).getConsumerInfo(account)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<AccountBean>(disposable) {
                    @Override
                    protected void _onNext(AccountBean accountBean) {
                        // Each null text field below is shown as empty. For the area, a null
                        // province blanks it even when a city is present, and province A with a
                        // null city shows as A-.
                        if (accountBean.success){
                            //获取患者基本信息
                            //name
                            if (accountBean.result.name == null){
                                nameText.setText("");
                            }else {
                                nameText.setText(accountBean.result.name);
                            }

                            //idCard
                            if (accountBean.result.idcard == null) cardText.setText("");
                            else cardText.setText(accountBean.result.idcard);


                            //birth
                            if (accountBean.result.birthday == null) birthdayText.setText("");
                            else {
                                // Only values containing T go through AppUtils.DateTZ2NormalSub; a
                                // value without it is shown as received.
                                if (accountBean.result.birthday.contains("T")){
                                    birthdayText.setText(AppUtils.DateTZ2NormalSub(accountBean.result.birthday));
                                }else birthdayText.setText(accountBean.result.birthday);
                            }

                            //phone
                            if (accountBean.result.phone == null) phoneText.setText("");
                            else phoneText.setText(accountBean.result.phone);

                            //cityArea
                            if (accountBean.result.provinceName == null) cityText.setText("");
                            else cityText.setText(accountBean.result.provinceName + "-" + (accountBean.result.cityName == null ? "" : accountBean.result.cityName));

                            //details
                            if (accountBean.result.diseases == null) detailsText.setText("");
                            else detailsText.setText(accountBean.result.diseases);


                            //details image
                            if (accountBean.result.diseasesImgs != null && accountBean.result.diseasesImgs.length>0) {

                                // Only the first entry of diseasesImgs is read and split on
                                // commas, so "a.jpg,b.jpg" gives two beans named a.jpg and b.jpg.
                                detailsList = new ArrayList<>();
                                List<String> stringList = Arrays.asList(accountBean.result.diseasesImgs[0].split(","));
                                // String.split drops trailing empty parts, so an entry of only
                                // commas gives an empty list. The return then leaves _onNext
                                // early, and the sex markers below are not set.
                                if (stringList.size() == 0) return;
                                for (int i = 0; i < stringList.size(); i++) {
                                    DetailsImageBean bean1 = new DetailsImageBean();
                                    bean1.name = stringList.get(i);
                                    detailsList.add(bean1);
                                }

                                bottomRecyclerView = findViewById(R.id.bottom_recyclerview);

                                // The adapter receives both the bean list and the raw list of
                                // names.
                                adapter = new DetailsItemAdapter(WorkPatientDetailsActivity.this, detailsList, stringList);

                                // Four images per row.
                                bottomRecyclerView.setLayoutManager(new GridLayoutManager(WorkPatientDetailsActivity.this, 4));
                                bottomRecyclerView.setAdapter(adapter);
                            }

                            // 1 marks the first image and 2 the second; any other value leaves
                            // both as the layout draws them.
                            if (accountBean.result.sex==1) {
                                mamImageView.setImageDrawable(getResources().getDrawable(R.drawable.yes_select));
                                womanImageView.setImageDrawable(getResources().getDrawable(R.drawable.no_select));
                            }
                            if (accountBean.result.sex==2){
                                womanImageView.setImageDrawable(getResources().getDrawable(R.drawable.yes_select));
                                mamImageView.setImageDrawable(getResources().getDrawable(R.drawable.no_select));
                            }
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        super._onError(msg);
                    }
                })
        );
    }
}
