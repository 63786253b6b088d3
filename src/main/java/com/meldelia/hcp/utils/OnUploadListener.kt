/*
 * Callbacks for OSSUtil.uploadWithoutUrl: token failure, upload progress, and upload success or
 * failure, with no URL stage.
 */
package com.meldelia.hcp.utils

interface OnUploadListener {
    fun onUploadProgress(fileName: String?, percent: Double)
    fun onUploadCompleted(key: String?, fileName: String?)
    fun onUploadFailed(key: String?, fileName: String?, err: String?)
    fun onGetTokenFailure(e: Throwable?, code: Int, msg: String?)
}
