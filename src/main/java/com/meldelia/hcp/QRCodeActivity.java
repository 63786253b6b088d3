/*
 * Scans QR codes with the camera and routes each decoded text by substring. A text containing
 * "/api/scanLogin" sends a step 1 login request with the code's key and then opens
 * ScanLoginActivity. A text containing "/pages/main/video_detail" opens MsgDetailActivity with an
 * id, and anything else opens ScanErrorActivity. initCameraScan sets up the decoder, and
 * onScanResultCallback runs for each decoded result until analysis is switched off.
 */
package com.meldelia.hcp;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dorbevan.android.yunpay.MsgDetailActivity;
import com.dorbevan.android.yunpay.http.BaseResponse;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.google.gson.JsonObject;
import com.google.zxing.Result;
import com.king.zxing.CaptureActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.MultiFormatAnalyzer;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class QRCodeActivity extends CaptureActivity {



    @Override
    public void initCameraScan() {
        super.initCameraScan();



        // Only QR code hints are used, and decoding is limited to a centred area scaled by 0.8
        // instead of the full frame; both offsets are 0, so the area is not shifted.
        DecodeConfig config = new DecodeConfig();
        config.setHints(DecodeFormatManager.QR_CODE_HINTS)
                .setFullAreaScan(false)
                .setAreaRectRatio(0.8f)
                .setAreaRectVerticalOffset(0)
                .setAreaRectHorizontalOffset(0);
        // The analyzer built from config decodes each frame; a hit vibrates, and auto zoom may
        // enlarge small codes.
        getCameraScan()
                .setVibrate(true)
                .setNeedAutoZoom(true)
                .setAnalyzer(new MultiFormatAnalyzer(config));



        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // Branches are tested in order with contains, so a text holding both paths is handled as a
        // login.
        String scanResult = result.getText();
        if (scanResult.contains("/api/scanLogin")) {

            // Every branch turns image analysis off first, so later frames cannot fire this
            // callback again while a request or screen change is pending.
            getCameraScan().setAnalyzeImage(false);
            Uri uri = Uri.parse(scanResult);
            String key = uri.getQueryParameter("key");

            // Built before the request and final, so the observer below can start it.
            final Intent intent = new Intent(this, ScanLoginActivity.class);
            intent.putExtra("key", key);

            if (!TextUtils.isEmpty(key)) {
                JsonObject params = new JsonObject();
                params.addProperty("key", key);
                params.addProperty("step", 1);
                // The body is the JSON {"key":"abc","step":1}; the response body itself is never
                // read.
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
                                // The confirmation screen opens only after a step 1 response
                                // arrives. On error, the scan error screen opens.
                                startActivity(intent);
                                finish();

                            }

                            @Override
                            public void onError(Throwable e) {
                                startActivity(new Intent(QRCodeActivity.this, ScanErrorActivity.class));
                                finish();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } else if (scanResult.contains("/pages/main/video_detail")) {
            getCameraScan().setAnalyzeImage(false);
            Uri uri = Uri.parse(scanResult);
            String id = uri.getQueryParameter("id");
            if (TextUtils.isEmpty(id)) {
                // Takes everything after the first '?'; with no '?', indexOf gives -1 and the
                // whole text is scanned.
                String query = scanResult.substring(scanResult.indexOf("?") + 1);
                if (!TextUtils.isEmpty(query)) {
                    String[] params = query.split("&");
                    for (String param : params) {
                        if (param.startsWith("id=")) {
                            id = param.substring(3);
                            break;
                        }
                    }
                }
            }
            Intent intent = new Intent(this, MsgDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
            finish();
        }
 else {
            getCameraScan().setAnalyzeImage(false);
            startActivity(new Intent(this, ScanErrorActivity.class));
            finish();
        }


        // Returning true tells CaptureActivity the result was handled here, so its own default
        // result handling is skipped.
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_qrcode_activity;
    }

    @Override
    public int getPreviewViewId() {
        return R.id.previewView;
    }

    @Override
    public int getViewfinderViewId() {
        return R.id.viewfinderView;
    }
}
