/*
 * Shows an app update popup with the release notes, then downloads the new APK with a progress bar
 * and offers to install it. The constructor stores the context and version data and inflates the
 * layout, and onViewCreated binds the views and click handlers. Tapping update asks for storage
 * permission and then calls startDownloadFile, whose observer switches the popup between its
 * button, progress and install states on the main thread. localFilePath is written when the
 * download starts and read by the install button, which only appears after the download completes.
 */
package com.dorbevan.android.yunpay.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbevan.android.yunpay.R;
import com.dorbevan.android.yunpay.bean.VersionBean;
import com.dorbevan.android.yunpay.common.ApplicationUtil;
import com.dorbevan.android.yunpay.common.ContextProvider;
import com.dorbevan.android.yunpay.http.RetrofitUtils;
import com.dorbevan.android.yunpay.common.permission.PermissionManager;
import com.dorbevan.android.yunpay.common.permission.RequestPermissionCallback;
import com.hjq.toast.ToastUtils;
import com.liys.view.LineProView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import razerdp.basepopup.BasePopupWindow;

/**
 * 更新提示弹窗
 */
public class UpdateAlertPop extends BasePopupWindow {

    private static Handler handler = new Handler();
    /**
     * Empty until startDownloadFile sets the target path; the install handler passes whatever
     * value is here.
     */
    private String localFilePath="";

    private Context context;
    private VersionBean versionBean;
    private View.OnClickListener buttonClick;

    /**
     * context must be an Activity, because the update click casts it to Activity to request
     * permission.
     */
    public UpdateAlertPop(Context context, VersionBean versionBean, View.OnClickListener buttonClick) {
        super(context);
        this.context = context;
        this.versionBean = versionBean;
        this.buttonClick = buttonClick;

        setContentView(createPopupById(R.layout.layout_dialog_update));
    }

    @Override
    public void onViewCreated(View contentView) {
        TextView titleTv = contentView.findViewById(R.id.tv_update_title);
        titleTv.setText("版本更新啦！");
        TextView contentTv = contentView.findViewById(R.id.tv_update_content);
        // versionBean.android must be non-null here; a null or empty content shows as an empty
        // string.
        contentTv.setText(TextUtils.isEmpty(versionBean.android.content)?"":versionBean.android.content);

        LinearLayout llBtn = contentView.findViewById(R.id.ll_btn);
        TextView noUpdateTv = contentView.findViewById(R.id.tv_no_update);
        TextView updateTv = contentView.findViewById(R.id.tv_update);
        LineProView proView = contentView.findViewById(R.id.progress);
        TextView tvDown = contentView.findViewById(R.id.tv_down);
        TextView tvInstall = contentView.findViewById(R.id.tv_install);

        // A force value of 1 hides the dismiss button, so the update cannot be skipped; any other
        // value lets the user close the popup.
        if (versionBean.android.force == 1) {//强制更新
            //必须更新
            noUpdateTv.setVisibility(View.GONE);
        } else {//可选更新
            noUpdateTv.setVisibility(View.VISIBLE);
        }

        contentTv.setText(versionBean.android.content);

        noUpdateTv.setOnClickListener(view -> dismiss());

        updateTv.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(versionBean.android.url)) {
                // The download starts only after storage permission is granted; a denial just
                // shows a toast and leaves the popup unchanged.
                PermissionManager.requestSDCardPermission().perform(((Activity) context), new RequestPermissionCallback() {
                    @Override
                    public void onGranted() {
                        startDownloadFile(titleTv, llBtn, proView, tvDown, tvInstall);
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.show("存储权限被拒绝！");
                    }
                });
            } else {
                ToastUtils.show("服务器地址有误");
            }
        });

        tvInstall.setOnClickListener(view1 -> {
            // Without permission to install packages, the user is sent to this app's
            // unknown-sources settings page and must tap install again after returning.
            if (PermissionManager.hasInstallPackagePermission()) {
                ApplicationUtil.installApk(localFilePath,"com.meldelia.hcp.provider");
            } else {
                Uri packageURI = Uri.parse("package:" + context.getApplicationContext().getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                context.startActivity(intent);
            }
        });
    }

    private void startDownloadFile(TextView titleTv, LinearLayout llBtn, LineProView proView, TextView tvDown, TextView tvInstall) {
        if (versionBean != null && versionBean.android != null && !versionBean.android.url.isEmpty()) {
            // The file name is fixed in the external cache directory, so each download overwrites
            // the previous APK.
            localFilePath = new File(ContextProvider.get().getExternalCacheDir(), "hcp_app.apk").getAbsolutePath();
            // The download runs on the io scheduler and reports Double progress values, which are
            // observed on the main thread so the callbacks can update views.
            RetrofitUtils.getInstance().download(localFilePath, versionBean.android.url).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Double>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Switches to download mode before the first progress value arrives,
                            // hiding the button row.
                            titleTv.setText("新版本下载");

                            llBtn.setVisibility(View.GONE);
                            proView.setVisibility(View.VISIBLE);
                            tvDown.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNext(Double aDouble) {
                            proView.setProgress(aDouble);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Restores the original title and button row so the user can retry or
                            // dismiss.
                            ToastUtils.show("下载安装包失败！");
                            e.printStackTrace();

                            titleTv.setText("版本更新啦！");
                            proView.setVisibility(View.GONE);
                            tvDown.setVisibility(View.GONE);
                            llBtn.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onComplete() {
                            // The button row stays hidden, so installing is the only action left.
                            titleTv.setText("新版本下载成功！");

                            proView.setVisibility(View.GONE);
                            tvDown.setVisibility(View.GONE);
                            tvInstall.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            ToastUtils.show("服务器地址有误");
        }
    }
}
