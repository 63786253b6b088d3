// Stand-in for zxing-lite 2.1.1 (com.king.zxing), whose CameraX dependencies the registry does not serve.
package com.king.zxing;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;

import com.google.zxing.Result;

/**
 * A scanning screen: shows getLayoutId(), finds the preview (getPreviewViewId()) and the
 * viewfinder (getViewfinderViewId()), then initCameraScan() and startCamera(). Plain: the camera
 * is a device, so no scan result arrives by itself.
 */
public class CaptureActivity extends AppCompatActivity implements CameraScan.OnScanResultCallback {

    protected PreviewView previewView;
    protected ViewfinderView viewfinderView;
    protected View ivFlashlight;
    private CameraScan mCameraScan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (isContentView(layoutId)) {
            setContentView(layoutId);
        }
        initUI();
    }

    public void initUI() {
        previewView = findViewById(getPreviewViewId());
        int viewfinderViewId = getViewfinderViewId();
        if (viewfinderViewId != 0) {
            viewfinderView = findViewById(viewfinderViewId);
        }
        int flashlightId = getFlashlightId();
        if (flashlightId != 0) {
            ivFlashlight = findViewById(flashlightId);
        }
        initCameraScan();
        startCamera();
    }

    public void initCameraScan() {
        mCameraScan = createCameraScan(previewView);
        mCameraScan.setOnScanResultCallback(this);
    }

    public CameraScan createCameraScan(PreviewView previewView) {
        return new DefaultCameraScan();
    }

    public void startCamera() {
        if (mCameraScan != null) {
            mCameraScan.startCamera();
        }
    }

    private void releaseCamera() {
        if (mCameraScan != null) {
            mCameraScan.release();
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }

    public boolean isContentView(int layoutId) {
        return layoutId != 0;
    }

    /** The screen's layout; 0 here, the stand-in has no resources of its own. */
    public int getLayoutId() {
        return 0;
    }

    public int getPreviewViewId() {
        return 0;
    }

    public int getViewfinderViewId() {
        return 0;
    }

    public int getFlashlightId() {
        return 0;
    }

    public CameraScan getCameraScan() {
        return mCameraScan;
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        return false;
    }
}
