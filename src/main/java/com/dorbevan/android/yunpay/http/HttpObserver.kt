/*
 * Turns the BaseResponse stream of an RxJava call into success and failure callbacks, and drives
 * an optional Gloading holder: it shows loading on subscribe, then success or failed once the
 * result arrives. onNext passes the data to onSuccess only for the two success statuses. Any other
 * status, and every error reaching onError, goes through exceptionHandler, which maps the
 * throwable to a code and message and hands them to onFailure. Subclasses must implement onSuccess
 * and may override onFailure or exceptionHandler.
 */
package com.dorbevan.android.yunpay.http

import android.util.MalformedJsonException
import com.dorbevan.android.yunpay.common.GsonParser
import com.dorbevan.android.yunpay.common.net.BaseException
import com.dorbevan.android.yunpay.constant.ApiConstants
import com.dorbevan.android.yunpay.util.LoginUtils
import com.billy.android.loading.Gloading
import com.google.gson.JsonSyntaxException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import org.json.JSONException
import retrofit2.HttpException

abstract class HttpObserver<T>(val loadingHolder: Gloading.Holder? = null) : Observer<BaseResponse<T>> {

    override fun onSubscribe(d: Disposable) {
        loadingHolder?.showLoading()
    }

    override fun onNext(response: BaseResponse<T>) {
        // A response counts as success when its status equals either success constant. Anything
        // else is wrapped in a BaseException carrying the server's status and message, which
        // exceptionHandler maps back to that same pair.
        if (response.status == ApiConstants.CODE_SUCCESS_0 || response.status == ApiConstants.CODE_SUCCESS_200) {
            loadingHolder?.showLoadSuccess()
            onSuccess(response.data)
        } else {
            loadingHolder?.showLoadFailed()
            exceptionHandler(BaseException(response.status, response.message))
        }
    }

    override fun onError(e: Throwable) {
        loadingHolder?.showLoadFailed()
        exceptionHandler(e)
    }

    override fun onComplete() {
    }

    abstract fun onSuccess(t: T?)

    /**
     * The default only clears the stored token when the code is 401. For an HTTP error whose body
     * parses, the code is the body's status rather than the HTTP one, so it is the server's own
     * code that must be 401.
     */
    open fun onFailure(e: Throwable?, code: Int, msg: String?) {
        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            LoginUtils.clearToken()
        }
    }

    /**
     * Cast different Exception to code and msg
     */
    open fun exceptionHandler(e: Throwable?) {
        val httpException: Pair<Int, String?> = when (e) {
            is UnknownHostException, is java.net.SocketException -> Pair(-1, "网络不可用")
            is SocketTimeoutException -> Pair(-1, "请求网络超时")
            is HttpException -> convertStatusCode(e)
            is javax.net.ssl.SSLHandshakeException -> Pair(-1, "SSL证书错误")
            is BaseException -> Pair(e.code, e.message)
            is ParseException, is JSONException, is MalformedJsonException, is NumberFormatException, is JsonSyntaxException -> Pair(-1, "数据解析错误")
            else -> Pair(-1, "未知错误")
        }
        onFailure(e = e, code = httpException.first, msg = httpException.second)
    }

    /**
     * Prefers the status and message read from the error body. If the response is null, or reading
     * or parsing the body throws, the catch falls back to the HTTP code: 503 gives a fixed
     * server-error message, and a code outside 300..599 keeps the exception's own message.
     */
    fun convertStatusCode(httpException: HttpException): Pair<Int, String?> {
        return try {
            val body = httpException.response()!!.errorBody()
            val response = GsonParser.fromJSONObject(body?.string(), BaseResponse::class.java)
            Pair(response.status, response.message)
        } catch (exception: Exception) {
            when {
                httpException.code() in 500..599 -> Pair(httpException.code(), "服务器处理请求出错")
                httpException.code() in 400..499 -> Pair(httpException.code(), "服务器无法处理请求")
                httpException.code() in 300..399 -> Pair(httpException.code(), "请求被重定向到其他页面")
                else -> Pair(httpException.code(), httpException.message())
            }
        }
    }

}
