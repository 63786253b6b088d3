/*
 * Lets the user pick one SMS template and send it. initView loads templates from
 * AssistantgetSmsTemplate into list; tapping a row marks it as the only selected item and stores
 * its index in p; the send button posts that template's content with the id extra through sendSms
 * and closes on success. A permission helper and its result callback sit beside this flow and
 * route a granted result to sendSMSS.
 */
package com.meldelia.hcp.visit;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevan.android.yunpay.BaseActivity;
import com.dorbevan.android.yunpay.bean.CodeModeBean;
import com.dorbevan.android.yunpay.bean.NoteBean;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.util.RxSubUtils;
import com.dorbevan.android.yunpay.util.RxUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.meldelia.hcp.R;
import com.meldelia.hcp.adapter.NoteAdapter;
import com.meldelia.hcp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NoteActivity extends BaseActivity {


    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int SEND_SMS = 100;
    private RecyclerView recyclerView;
    private NoteAdapter adapter;
    private List<CodeModeBean.Result> list = new ArrayList<>();
    private EditText etContent;
    private ImageView back, ivAdd;
    private TextView tvTitle, tvRight;
    /**
     * Index of the selected template in list, -1 until a row is tapped.
     */
    private int p = -1;

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, NoteActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_list);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivAdd = findViewById(R.id.iv_add);
        tvRight = findViewById(R.id.tv_right);
        back = findViewById(R.id.back);
        TextView tvSend = findViewById(R.id.tv_send);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new NoteAdapter(this, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // All flags are cleared first so that exactly one row is selected after each tap.
                for (CodeModeBean.Result i : list) {
                    i.setSelect(false);
                }
                list.get(position).setSelect(true);
                // A full refresh is used because the previously selected row, at any position,
                // also changed.
                adapter.notifyDataSetChanged();
                p = position;
            }
        });
        ((TextView) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read once here and captured by the send listener, so every send uses the id the screen
        // was opened with.
        String id = getIntent().getStringExtra("id");

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No selection means no request; the toast is shown instead.
                if (p == -1) {
                    ToastUtils.showShortToast("请输入短信内容");
                    return;
                }
                // The tapped template's content becomes the message body; nothing from etContent
                // is sent.
                CodeModeBean.Result result = list.get(p);
                disposable.add(RetrofitUtils.getApiUrl(1)
                        .sendSms(id, result.content)
                        .compose(RxUtils.<NoteBean>handleResult())
                        .subscribeWith(new RxSubUtils<NoteBean>(disposable) {
                            @Override
                            protected void _onNext(NoteBean result) {
                                // A reply with success false leaves the screen open for another
                                // attempt.
                                if (result.success) {
                                    ToastUtils.showShortToast("短信发送成功");
                                    finish();
                                } else {
                                    ToastUtils.showShortToast("短信发送失败");
                                }
                            }
                        })
                );
            }
        });

        // Fired as soon as the view is set up; if success is false the list stays as it was, which
        // is empty on first load.
        disposable.add(RetrofitUtils.getApiUrl(1)
                .AssistantgetSmsTemplate()
                .compose(RxUtils.<CodeModeBean>handleResult())
                .subscribeWith(new RxSubUtils<CodeModeBean>(disposable) {
                    @Override
                    protected void _onNext(CodeModeBean result) {
                        if (result.success) {
                            // Cleared before adding so a repeat load replaces rows instead of
                            // appending duplicates.
                            list.clear();
                            for (CodeModeBean.Result i : result.result) {
                                list.add(i);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                })
        );
    }


    /**
     * Does nothing below API 23; on 23 and above it checks CALL_PHONE and, when that is not
     * granted, asks for SEND_SMS under request code SEND_SMS and returns, otherwise it calls
     * sendSMSS.
     */
    private void requestPermission() {
        //判断Android版本是否不低于23
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(NoteActivity.this, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(NoteActivity.this, new String[]{Manifest.permission.SEND_SMS}, SEND_SMS);
                return;
            } else {
                sendSMSS();
            }
        }
    }

    private void sendSMSS() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only SEND_SMS is handled here; the first grant result alone decides between sendSMSS and
        // a denial toast, and any other code goes to the superclass.
        switch (requestCode) {
            case SEND_SMS:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendSMSS();
                } else {
                    Toast.makeText(NoteActivity.this, "CALL_PHONE Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
