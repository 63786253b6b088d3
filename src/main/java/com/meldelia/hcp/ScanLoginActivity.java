/*
 * Confirmation screen for a scanned login, opened with the QR code's key in the "key" extra. It
 * shows the stored avatar, name and title. The login button sends the step 2 request for that key,
 * and cancel closes the screen without sending anything. Any reply closes the screen, while a
 * request error shows a toast and keeps the screen open so login can be pressed again.
 */
package com.meldelia.hcp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.meldelia.hcp.wxapi.ShareUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ScanLoginActivity extends AppCompatActivity {
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.msg)
    TextView msg;
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login);
        ButterKnife.bind(this);
        // Read before initView and kept for every later postStep call.
        key = getIntent().getStringExtra("key");
        initView();
    }

    private void initView() {
        // Each value is read through ShareUtils.getValue with an empty string default.
        Glide.with(this).load(ShareUtils.getValue(this, "avatar", "")).into(avatar);
        name.setText(ShareUtils.getValue(this, "name", ""));
        msg.setText(ShareUtils.getValue(this, "title", ""));
    }

    @OnClick({R.id.cancel, R.id.login})
    public void doClick(View view) {
        // Both ids are routed here by the binding; any other view id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.login:
                postStep();
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    private void postStep() {
        JsonObject params = new JsonObject();
        params.addProperty("key", key);
        // Step 2 follows the step 1 request that the scan screen sent with the same key.
        params.addProperty("step", 2);
        RetrofitUtils.getApiUrl().postLogin(RequestBody
                .create(params.toString(),
                        MediaType.parse("application/json; charset=utf-8")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ScanLoginActivity.this, "Login failed, please try again",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
