/*
 * Lets the user edit a group's alias. The field is filled from the "name" extra and focused, and
 * the keyboard opens after a delay. Submit sends the text to the server under the
 * "my__group__alias" key for the "groupId" extra and closes the screen on success.
 * GroupSetActivity reloads its config in onResume, which is how the new alias appears there.
 */
package com.dorbevan.android.yunpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.KeyboardUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.hjq.toast.ToastUtils;

public class GroupChangeNameActivity extends BaseActivity{

    private ImageView back;
    private EditText editText;
    private LinearLayout subLinearLayout;
    /**
     * These extra keys must match the ones read in initView and in the submit handler.
     */
    public static void startActivity(Context context,String name,String groupId) {
        Intent intent = new Intent(context, GroupChangeNameActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("groupId",groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_name);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView(){
        back = findViewById(R.id.back);
        editText = findViewById(R.id.edit);
        subLinearLayout = findViewById(R.id.btn_sub);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The Handler is created on the main thread, so the Runnable runs there 500 ms later. It
        // is not removed if the screen finishes first.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                KeyboardUtils.showKeyboard(GroupChangeNameActivity.this, editText);
            }

        }, 500);
        editText.setText(getIntent().getStringExtra("name"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        subLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty text is rejected; text made only of spaces passes and is sent.
                if(TextUtils.isEmpty(editText.getText())){
                    ToastUtils.show("请输入内容");
                }else{
                    // ""+ turns the Editable into a String. On success the screen closes; on error
                    // RxSubUtils handles the message and the screen stays open.
                    disposable.add(RetrofitUtils.getApiUrl(1).chatPutConfig(getIntent().getStringExtra("groupId"),"my__group__alias",""+editText.getText())
                            .compose(RxUtils.handleResult())
                            .subscribeWith(new RxSubUtils<Object>(disposable) {

                                @Override
                                protected void _onNext(Object o) {
                                    finish();
                                }

                                @Override
                                protected void _onError(String message) {
                                    super._onError(message);
                                }
                            }));
                }

            }
        });
    }
}
