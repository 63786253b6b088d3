/*
 * Shows one patient's profile, looked up by the "account" string passed in the launching intent.
 * onCreate binds the layout, and initView wires the back and popup buttons, reads the account and
 * calls getAccountWay. That method makes a single network request. Its callback fills each text
 * view, using an empty string for null fields, builds a four-column image grid from
 * comma-separated names, and marks one of the two sex icons. The request is held in the inherited
 * disposable container, and nothing is drawn when the response is not successful.
 */
package com.dorbevan.android.yunpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.adapter.DetailsItemAdapter;
import com.dorbevan.android.yunpay.bean.AccountBean;
import com.dorbevan.android.yunpay.bean.DetailsImageBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.pop.JbStartPop;
import com.dorbevan.android.yunpay.util.AppUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RongPatientDetailsActivity extends BaseActivity {

  private TextView nameText;
  private TextView cityText;
  private TextView cardText;
  private TextView birthdayText;
  private TextView phoneText;
  private ImageView mamImageView;
  private ImageView womanImageView;
  private ImageView back;
  private String changeStr;
  private TextView detailsText;
  /**
   * Looked up only inside the response callback, and only when images are present, so it stays
   * null for patients without images.
   */
  public RecyclerView bottomRecyclerView;

  /**
   * Static, so the list is shared by every instance of this activity and outlives it. It is
   * replaced only when a response carries images.
   */
  private static List<DetailsImageBean> detailsList = new ArrayList<>();

  /**
   * Created in the same branch as bottomRecyclerView, and rebuilt on each response that carries
   * images.
   */
  private DetailsItemAdapter adapter;

  /**
   * Taken from the "account" extra and sent unchanged to getConsumerInfo. It is null if the
   * activity was launched without that extra.
   */
  private String account;

  /**
   * The receiving side reads the value back under the same "account" key in initView.
   */
  public static void startActivity(Context context, String account) {
    Intent intent = new Intent(context, RongPatientDetailsActivity.class);
    intent.putExtra("account", account);
    context.startActivity(intent);
  }

  public static void startActivity(Context context, String account, String changeStr) {
    Intent intent = new Intent(context, RongPatientDetailsActivity.class);
    intent.putExtra("account", account);
    intent.putExtra("changeStr", changeStr);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rongpatient_details);
    initView();
  }

  /**
   * All views are bound before the request starts, because the response callback writes straight
   * into these fields.
   */
  private void initView() {
    back = findViewById(R.id.back);
    nameText = findViewById(R.id.tv_name);
    birthdayText = findViewById(R.id.tv_birthday);
    phoneText = findViewById(R.id.tv_phone);
    cityText = findViewById(R.id.tv_city);
    cardText = findViewById(R.id.tv_idcard);
    mamImageView = findViewById(R.id.man);
    womanImageView = findViewById(R.id.wo_man);
    detailsText = findViewById(R.id.tv_patient_details);
    ImageView right_icon = findViewById(R.id.right_icon);
    right_icon.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            JbStartPop jbPop = new JbStartPop(RongPatientDetailsActivity.this);
            jbPop.showPopupWindow();
          }
        });
    back.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });
    account = getIntent().getStringExtra("account");
    getAccountWay();
  }

  /**
   * The request comes from getApiUrl(1).getConsumerInfo(account) and passes through
   * RxUtils.handleResult. The subscriber is added to disposable, the same container handed to
   * RxSubUtils, so the request's lifetime is tied to that container.
   */
  private void getAccountWay() {
    disposable.add(
        RetrofitUtils.getApiUrl(1)
            .getConsumerInfo(account)
            .compose(RxUtils.handleResult())
            .subscribeWith(
                new RxSubUtils<AccountBean>(disposable) {
                  @Override
                  protected void _onNext(AccountBean accountBean) {
                    // When success is true, result is read without a null check. When it is false,
                    // every view keeps its layout default.
                    if (accountBean.success) {
                      if (accountBean.result.name == null) {
                        nameText.setText("");
                      } else {
                        nameText.setText(accountBean.result.name);
                      }
                      if (accountBean.result.idcard == null) {
                        cardText.setText("");
                      } else {
                        cardText.setText(accountBean.result.idcard);
                      }
                      if (accountBean.result.birthday == null) {
                        birthdayText.setText("");
                      } else {
                        String birth_day = accountBean.result.birthday;
                        // Values containing "T" are converted by AppUtils.DateTZ2NormalSub; any
                        // other value is shown exactly as received.
                        if (accountBean.result.birthday.contains("T")) {
                          birth_day = AppUtils.DateTZ2NormalSub(accountBean.result.birthday);
                        }
                        birthdayText.setText(birth_day);
                      }
                      if (accountBean.result.phone == null) {
                        phoneText.setText("");
                      } else {
                        phoneText.setText(accountBean.result.phone);
                      }
                      // A null province blanks the line even when a city is set. A null city keeps
                      // the dash, so province "A" shows as "A-".
                      if (accountBean.result.provinceName == null) {
                        cityText.setText("");
                      } else {
                        cityText.setText(
                            accountBean.result.provinceName
                                + "-"
                                + (accountBean.result.cityName == null
                                    ? ""
                                    : accountBean.result.cityName));
                      }
                      if (accountBean.result.diseases == null) {
                        detailsText.setText("");
                      } else {
                        detailsText.setText(accountBean.result.diseases);
                      }
                      // Only the first element of diseasesImgs is used, split on commas:
                      // "a.jpg,b.jpg" gives two names. A string made only of commas splits to
                      // nothing, and the return then skips the sex icons below.
                      if (accountBean.result.diseasesImgs != null
                          && accountBean.result.diseasesImgs.length > 0) {
                        // 加载病例
                        detailsList = new ArrayList<>();
                        List<String> imgStringList =
                            Arrays.asList(accountBean.result.diseasesImgs[0].split(","));
                        if (imgStringList.size() == 0) {
                          return;
                        } else {
                          for (int i = 0; i < imgStringList.size(); i++) {
                            DetailsImageBean detailsImage = new DetailsImageBean();
                            detailsImage.name = imgStringList.get(i);
                            detailsList.add(detailsImage);
                          }
                          // The adapter gets both the beans and the raw strings, which are in the
                          // same order and of the same size. The grid has four columns, so five
                          // images take two rows.
                          bottomRecyclerView = findViewById(R.id.bottom_recyclerview);
                          adapter =
                              new DetailsItemAdapter(
                                  RongPatientDetailsActivity.this, detailsList, imgStringList);
                          bottomRecyclerView.setLayoutManager(
                              new GridLayoutManager(RongPatientDetailsActivity.this, 4));
                          bottomRecyclerView.setAdapter(adapter);
                        }
                      }
                      // Sex 1 selects the first icon and 2 the second. Any other value leaves both
                      // icons as the layout set them.
                      if (accountBean.result.sex == 1) {
                        mamImageView.setImageDrawable(getResources().getDrawable(R.drawable.yes_select));
                        womanImageView.setImageDrawable(getResources().getDrawable(R.drawable.no_select));
                      }
                      if (accountBean.result.sex == 2) {
                        womanImageView.setImageDrawable(getResources().getDrawable(R.drawable.yes_select));
                        mamImageView.setImageDrawable(getResources().getDrawable(R.drawable.no_select));
                      }
                    }
                  }

                  // Errors are passed on to RxSubUtils only; no view is changed.
                  @Override
                  protected void _onError(String message) {
                    super._onError(message);
                  }
                }));
  }
}
