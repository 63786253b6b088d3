// Stand-in for zxing-lite 2.1.1 (com.king.zxing), whose CameraX dependencies the registry does not serve.
package com.king.zxing;

import com.google.zxing.Result;
import com.king.zxing.analyze.Analyzer;

/**
 * Camera scanning settings and the result callback. Plain: the camera is a device, so
 * startCamera() opens nothing and no result is delivered by itself.
 */
public abstract class CameraScan {

    /** Gets each decoded result; true means it was handled. */
    public interface OnScanResultCallback {
        boolean onScanResultCallback(Result result);
    }

    public abstract CameraScan setOnScanResultCallback(OnScanResultCallback callback);

    public abstract CameraScan setAnalyzer(Analyzer analyzer);

    public abstract CameraScan setAnalyzeImage(boolean analyze);

    public abstract CameraScan setVibrate(boolean vibrate);

    public abstract CameraScan setPlayBeep(boolean playBeep);

    public abstract CameraScan setNeedAutoZoom(boolean needAutoZoom);

    public abstract CameraScan setNeedTouchZoom(boolean needTouchZoom);

    public abstract void startCamera();

    public abstract void stopCamera();

    public abstract void release();
}
