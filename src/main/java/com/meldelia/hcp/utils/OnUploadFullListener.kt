/*
 * Callbacks for the token, upload and URL stages of OSSUtil.uploadFull. onComplete carries the
 * URL, and each stage has its own failure method.
 */
package com.meldelia.hcp.utils

interface OnUploadFullListener {
    fun onUploadProgress(fileName: String?, percent: Double)
    fun onUploadCompleted(key: String?, fileName: String?)
    fun onUploadFailed(key: String?, fileName: String?, err: String?)
    fun onGetUrlFailure(e: Throwable?, code: Int, msg: String?)
    fun onComplete(key: String?, fileName: String?, url: String?, type: String?)
    fun onGetTokenFailure(e: Throwable?, code: Int, msg: String?)
}
