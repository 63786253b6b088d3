// Stand-in for zxing-lite 2.1.1 (com.king.zxing), whose CameraX dependencies the registry does not serve.
package com.king.zxing;

import com.king.zxing.analyze.Analyzer;

/** Keeps the settings; there is no camera to start. */
public class DefaultCameraScan extends CameraScan {

    private OnScanResultCallback callback;
    private Analyzer analyzer;
    private boolean analyzeImage = true;
    private boolean vibrate;
    private boolean playBeep;
    private boolean needAutoZoom;
    private boolean needTouchZoom = true;
    private boolean started;

    @Override
    public CameraScan setOnScanResultCallback(OnScanResultCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public CameraScan setAnalyzer(Analyzer analyzer) {
        this.analyzer = analyzer;
        return this;
    }

    @Override
    public CameraScan setAnalyzeImage(boolean analyze) {
        this.analyzeImage = analyze;
        return this;
    }

    public boolean isAnalyzeImage() {
        return analyzeImage;
    }

    @Override
    public CameraScan setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    @Override
    public CameraScan setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    @Override
    public CameraScan setNeedAutoZoom(boolean needAutoZoom) {
        this.needAutoZoom = needAutoZoom;
        return this;
    }

    @Override
    public CameraScan setNeedTouchZoom(boolean needTouchZoom) {
        this.needTouchZoom = needTouchZoom;
        return this;
    }

    /**
     * This only sets the flag. The library's DefaultCameraScan binds a CameraX preview and image
     * analysis here, which is how frames reach the analyzer and results reach the callback.
     */
    @Override
    public void startCamera() {
        started = true;
    }

    @Override
    public void stopCamera() {
        started = false;
    }

    @Override
    public void release() {
        started = false;
        callback = null;
    }
}
