/*
 * Links a platform account: the save button checks that both fields are non-empty, sends them to
 * kyCheck, and branches on the returned code. Code -20 shows a LinkAccountPop in mode 0 and keeps
 * the screen open; code -10 shows it in mode 1, whose click runs getApply to call kyRegister with
 * the same fields. Every other code, 0 included, shows a success toast and closes the screen, as
 * does a successful register. Each request is added to the inherited disposable.
 */
package com.meldelia.hcp.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbevan.android.yunpay.BaseActivity;
import com.dorbevan.android.yunpay.bean.LinkCheckBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.meldelia.hcp.R;
import com.meldelia.hcp.utils.ToastUtils;
import com.meldelia.hcp.view.LinkAccountPop;

/**
 * 关联账户
 */
public class LinkAccountActivity extends BaseActivity {
    private ImageView back;
    private EditText etAccount, etPwd;
    private TextView tvSave;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LinkAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_account);
        initView();
    }

    private void initView() {
        back = findViewById(R.id.back);
        etAccount = findViewById(R.id.et_account);
        etPwd = findViewById(R.id.et_pwd);
        tvSave = findViewById(R.id.tv_save);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is taken as typed with no trimming, so input of only spaces passes the
                // emptiness checks.
                String account = etAccount.getText().toString();
                String pwd = etPwd.getText().toString();
                // The account is checked first, so with both fields empty only the account prompt
                // is shown.
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showShortToast("请输入平台账号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showShortToast("请输入平台密码");
                    return;
                }
                disposable.add(RetrofitUtils.getApiUrl(1)
                        .kyCheck(account, pwd)
                        .compose(RxUtils.<LinkCheckBean>handleResult())
                        .subscribeWith(new RxSubUtils<LinkCheckBean>(disposable) {
                            @Override
                            protected void _onNext(LinkCheckBean result) {
                                // The first test is true for every code except -10; so -10 goes to
                                // the else branch, -20 goes to the inner branch, and any other
                                // value, such as 0 or 5, falls through to the success toast.
                                if (result.code == 0 || result.code != -10) {
                                    // Mode 0 popup with no listener; returning here leaves the
                                    // screen open.
                                    if (result.code == -20) {
                                        LinkAccountPop pop = new LinkAccountPop(LinkAccountActivity.this, 0);
                                        pop.showPopupWindow();
                                        return;
                                    }
                                } else {
                                    // Mode 1 popup; its click listener is the only path in this
                                    // class to getApply.
                                    LinkAccountPop pop = new LinkAccountPop(LinkAccountActivity.this, 1);
                                    pop.showPopupWindow();
                                    pop.setOnClickListener(new LinkAccountPop.onClickListener() {
                                        @Override
                                        public void onClick() {
                                            getApply();
                                        }
                                    });
                                    return;
                                }
                                ToastUtils.showShortToast("登陆成功");
                                finish();
                            }

                            // Only defers to RxSubUtils' own error handling.
                            @Override
                            protected void _onError(String message) {
                                super._onError(message);
                            }
                        })
                );
            }
        });
    }

    /**
     * Re-reads both fields when the popup is clicked, so any edits made after the check are what
     * gets registered.
     */
    private void getApply() {
        String account = etAccount.getText().toString();
        String pwd = etPwd.getText().toString();
        disposable.add(RetrofitUtils.getApiUrl(1)
                .kyRegister(account, pwd)
                .compose(RxUtils.handleResult())
                .subscribeWith(new RxSubUtils<Object>(disposable) {
                    @Override
                    protected void _onNext(Object result) {
                        // The result body is ignored; any value reaching _onNext counts as
                        // success.
                        ToastUtils.showShortToast("注册成功");
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                    }
                })
        );

    }

}
